/*
 * Checks SDCardUtils by name. A file absent at first exists after saveFile, and a second save
 * under the same name replaces the bytes that getFile returns.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.utils.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDCardUtilsTest {
	@Test
	public void savedFileIsKeptAndReturned() throws Exception {
		assertFalse(SDCardUtils.checkFileExits("sdtest.json"));
		SDCardUtils.saveFile("sdtest.json", "[1,2,3]".getBytes());
		assertTrue(SDCardUtils.checkFileExits("sdtest.json"));
		SDCardUtils.saveFile("sdtest.json", "[4]".getBytes());
		assertArrayEquals("[4]".getBytes(), SDCardUtils.getFile("sdtest.json"));
	}
}

/*
 * Checks ScoreSubmit against a GameCenterServer started for each test. A good submit stores the
 * score under the saved user id and calls onSuccess. A failure calls onFailed with a code when a
 * listener is set, and shows a toast otherwise.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.server.GameCenterServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreSubmitTest {
	GameCenterServer server;
	Context app = RuntimeEnvironment.getApplication();
	List<String> calls = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		server = new GameCenterServer().start();
		// URL_PRE is static, so each test points it at its own server.
		ConnectAPI.URL_PRE = server.url();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Lets the background task run and its answer reach the main thread. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 1000 times, 10 ms apart, which is about 10 s. Each pass idles the main
		// looper so that posted answers run. If done never holds, the loop just ends and the
		// test's own asserts report it.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void submit(boolean listen, int score) throws InterruptedException {
		// Counts listener calls plus toasts before the submit. Waiting for that sum to grow treats
		// either a callback or a toast as the answer.
		int n = calls.size() + ShadowToast.shownToastCount();
		ScoreSubmit s = new ScoreSubmit();
		if (listen)
			s.setOnSubmitScoreListener(new ScoreSubmit.onSubmitScoreListener() {
				public void onSuccess() {
					calls.add("success");
				}

				public void onFailed(int errorCode) {
					calls.add("failed " + errorCode);
				}
			});
		s.submit(app, score);
		await(() -> calls.size() + ShadowToast.shownToastCount() > n);
	}

	@Test
	public void submitRecordsTheScoreAndCallsOnSuccess() throws Exception {
		submit(true, 1234);
		assertEquals(Arrays.asList("success"), calls);
		assertEquals(Arrays.asList(1234L), server.scores.get(GameCenterPrefences.getUserID()));
	}

	@Test
	public void failuresGoToTheListenerElseToAToast() throws Exception {
		String url = server.url();
		// A path the server does not serve gives code 1 and the plain failure toast. With the
		// server stopped, the code is 2 and the toast names the network.
		ConnectAPI.URL_PRE = url + "nothing/";
		submit(true, 1);
		submit(false, 1);
		assertEquals("Submit Score Failed.", ShadowToast.getTextOfLatestToast());
		server.stop();
		ConnectAPI.URL_PRE = url;
		submit(true, 1);
		submit(false, 1);
		assertEquals("Submit Score Failed(Not Available Network)", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("failed 1", "failed 2"), calls);
		// Only the two submits made without a listener showed toasts.
		assertEquals(2, ShadowToast.shownToastCount());
		// Starts a new server so that the @After stop has a running one to stop.
		server = new GameCenterServer().start();
	}
}

/*
 * Stores and reads named files in one folder on external storage, marked with a .nomedia file.
 * createDIR makes the folder and the marker only when the marker is missing. saveFile and getFile
 * call it before each access so the folder exists.
 */
package com.doodlemobile.gamecenter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SDCardUtils {
	private static final String SDCARD_DIR = android.os.Environment.getExternalStorageDirectory() + "/doodlemobile_platform/";
	private static final String NOMEDIA_FILE = SDCARD_DIR + ".nomedia";
	public static boolean createDIR(){
		if(SDCardUtils.hasNoMedia()){
			return true;
		}
		File file = new File(NOMEDIA_FILE);
		try {
			file.getParentFile().mkdirs();
			// Exceptions while creating the marker are only printed, so the method still returns
			// true.
			try {
				file = new File(NOMEDIA_FILE);
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static boolean hasSDCard(){
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	public static boolean hasDIR(){
		File file = new File(SDCARD_DIR);
		if(file.exists()){
			return true;
		}
		else{
			return false;
		}
		
	}
	public static boolean hasNoMedia(){
		File file = new File(NOMEDIA_FILE);
		if(file.exists()){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	public static void saveFile(String name,byte[] data) throws Exception{
		SDCardUtils.createDIR();
		OutputStream outputStream = new FileOutputStream(SDCARD_DIR + name);
		try {
			outputStream.write(data);
		} finally {
			outputStream.close();
		}
	}
	public static byte[] getFile(String name) throws Exception{
		SDCardUtils.createDIR();
		InputStream in = new FileInputStream(SDCARD_DIR + name);
		try {
			// available() is taken as the file size and a single read() fills the buffer; an empty
			// file gives a zero-length array.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			return buffer;
		} finally {
			in.close();
		}
	}
	public static boolean checkFileExits(String name){
		return new File(SDCARD_DIR + name).exists();
	}
}

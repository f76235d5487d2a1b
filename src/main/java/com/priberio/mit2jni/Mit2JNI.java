/*
 * Wraps a native library behind a handle. setLicence decodes a Base64 licence and passes the bytes
 * to native code, and the value that comes back is stored in nativeHandle. Each public Java
 * overload forwards that handle, with its own arguments, to the matching native method. setLicence
 * must run first, or every call passes the initial handle of 0.
 */
package com.priberio.mit2jni;

import android.util.Base64;

public class Mit2JNI {
	/**
	 * Stays 0 until setLicence stores the value returned by haha.
	 */
	private long nativeHandle = 0;
	
	public Mit2JNI(){
		System.loadLibrary("mit2jni");
		System.loadLibrary("mit2jni");
		System.loadLibrary("mit2jni");
		System.loadLibrary("mit2jni");
		System.loadLibrary("mit2jni");
		System.loadLibrary("mit2jni");
		System.loadLibrary("mit2jni");
	}
	
	public void setLicence(String licence){
		byte[] bA = Base64.decode(licence, Base64.DEFAULT);
		nativeHandle = haha(bA);
	}
	public native long haha(byte[] licence);

	
	public short[] MasakaDataToWave(byte[] inputData){
		return MasakaDataToWave(nativeHandle, inputData);
	}
    public native short[] MasakaDataToWave(long fp, byte[] inputData);

    public byte[] MasakaWaveToData(short[] inputData){
		return MasakaWaveToData(nativeHandle, inputData);
	}
	public native byte[] MasakaWaveToData(long fp, short[] inputData);
	
	public String waveToData(short[] Wave_Array, int length){
		// A fresh 70-byte array goes to the native call as genRet on every call; the same applies
		// to the double[] overload.
		byte[] returnValue = new byte[70];
		return waveToData(nativeHandle, Wave_Array, returnValue);
	}

    public native String waveToData(long fp, short[] Wave_Array, byte[] genRet);
   
    public String waveToData(double[] inputData){
		byte[] returnValue = new byte[70];
		return waveToData2(nativeHandle, inputData, returnValue);
	}
    public native String waveToData2(long fp, double[] data, byte[] genRet);
	
	public String getHead(){
		return getHead(nativeHandle);
	}
    public native String getHead(long lp);
    
    public String getRtype(){
    	return getRtype(nativeHandle);
    }
   	public native String getRtype(long lp);
}

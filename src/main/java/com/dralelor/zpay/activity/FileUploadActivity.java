/*
 * Runs PhotoManagerActivity as it is, except that every handler message is ignored; onCreate only
 * defers to the parent.
 */
package com.dralelor.zpay.activity;

import android.os.Bundle;
import android.os.Message;

import com.dralelor.net.fileupload.PhotoManagerActivity;

public class FileUploadActivity extends PhotoManagerActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void handleMessage(Message msg) {
	}
}

/*
 * Minimal activity over BaseNetActivity whose handleMessage is sealed as final and ignores every
 * message it receives.
 */
package com.dralelor.zpay.base;

import android.os.Bundle;
import android.os.Message;

import com.dralelor.net.base.BaseNetActivity;

public class BaseActivity extends BaseNetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void handleMessage(Message msg) {
		
	}
}

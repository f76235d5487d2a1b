/*
 * On construction, stores the given Context, its package name and the device manufacturer, model
 * and OS release in shared Static_Var fields; other behaviour comes from Masaka.
 */
package com.priberio.rsmit;

import android.content.Context;

import com.priberio.masaka.Masaka;
import com.priberio.settings.Static_Var;

public class RSMIT extends Masaka{
	
	public RSMIT(Context mContext){
		Static_Var.mContext = mContext;
		Static_Var.appID = mContext.getPackageName();
		Static_Var.MANUFACTURER = android.os.Build.MANUFACTURER;
		Static_Var.MODEL = android.os.Build.MODEL;
		Static_Var.VERSIONRELEASE = android.os.Build.VERSION.RELEASE;
	}
}

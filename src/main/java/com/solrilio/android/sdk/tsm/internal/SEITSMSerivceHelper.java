/*
 * Calls loadInstall on an SEITSM2ServiceImpl by reflection, reaching it even when it is not public
 * through setAccessible. One overload derives the parameter types from the arguments, and the
 * other takes them from the caller. Any failure is logged and rethrown as a plain Exception
 * holding only the message, so the original type and stack trace are lost.
 */
package com.solrilio.android.sdk.tsm.internal;

import android.util.Log;

import com.solrilio.android.sdk.tsm.SEITSM2Service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SEITSMSerivceHelper
{
  private static final String TAG_LOG = "SEITSMSerivceHelper";
  
  public static Object loadInstall(SEITSM2Service service, Object... params)
    throws Exception
  {
        try {
            Class<?> clazz=Class.forName("com.solrilio.android.sdk.tsm.SEITSM2ServiceImpl");
            // Each type is the argument's runtime class, and getDeclaredMethod needs an exact
            // match. A null argument throws NullPointerException, and an Integer argument for an
            // int parameter gives NoSuchMethodException.
            Class[] paramsTypes=new Class[params.length];
            for(int i=0;i<params.length;i++){
                paramsTypes[i]=params[i].getClass();
            }
            Method method=clazz.getDeclaredMethod("loadInstall",paramsTypes);
            method.setAccessible(true);
            return method.invoke(service, params);
        }catch(InvocationTargetException ex)
        {
        	Throwable targetException=ex.getTargetException();
        	String msgstr="Failed to reflect load install,InvocationTargetException error msg: " + targetException.getMessage();
        	Log.e("SEITSMSerivceHelper", msgstr);
        	// This throw is not caught by the next catch clause, which covers only the try block.
        	throw new Exception(targetException.getMessage());
        }
        catch(Exception e) 
        {
        	String msgstr="Failed to reflect load install,Exception error msg: " + e.getMessage();
            Log.e("SEITSMSerivceHelper", msgstr);
		    throw new Exception(e.getMessage());
	    }
  }
  
	/**
	 * Use this form for null arguments or for primitive or supertype parameters.
	 */
	public static Object loadInstall(SEITSM2Service service, Object[] params, Class[] paramsTypes)
			throws Exception {
		try {
			Class<?> clazz = Class
					.forName("com.solrilio.android.sdk.tsm.SEITSM2ServiceImpl");
			Method method = clazz.getDeclaredMethod("loadInstall",
					paramsTypes);
			method.setAccessible(true);
			return method.invoke(service, params);
		} catch (InvocationTargetException ex) {
			Throwable targetException = ex.getTargetException();
			String msgstr = "Failed to reflect load install,InvocationTargetException error msg: "
					+ targetException.getMessage();
			Log.e(TAG_LOG, msgstr);
			throw new Exception(targetException.getMessage());
		} catch (Exception e) {
			String msgstr = "Failed to reflect load install,Exception error msg: "
					+ e.getMessage();
			Log.e(TAG_LOG, msgstr);
			throw new Exception(e.getMessage());
		}
	}
}

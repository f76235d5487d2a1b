/*
 * Handles the login button. Without a key, a tap only requests a random key, so no login happens
 * on that tap. With a key, it validates the input and starts login when the input is valid. Clicks
 * on other view ids are ignored.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.PayLoginActivity;

public final class PayLoginClickListener implements View.OnClickListener
{
    private PayLoginActivity activity;

    public PayLoginClickListener(PayLoginActivity activities)
    {
        activity = activities;
    }
    
    public final void onClick(View v)
    {
        switch (v.getId())
        {
        	//发起登录请求
            case R.id.user_login_button:
            	//如果密钥还没有请求到
            	if (!PayLoginActivity.isKeyReady(activity))
            	{
            		//请求密钥
            		PayLoginActivity.requestRandomKey(PayLoginActivity.getNetHelper(activity));
            		break;
            	}
            	else 
            	{
            		//检查数据的输入有效性
            		boolean isValid = PayLoginActivity.isInputValid(activity);
            		if (isValid)
            		{
            			//开始登录
            			PayLoginActivity.startLogin(activity);
            		}
            	}
              break;
        }
    }
}

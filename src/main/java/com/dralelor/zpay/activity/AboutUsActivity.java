/*
 * Shows the About page: it inflates the about layout into the base container, sets the title and
 * the app version, and offers a handler that opens the phone dialer.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.PhoneUtil;

public class AboutUsActivity extends BaseMyFunctionActivity {
	private TextView tv_version;


	@Override
	public final void initViews() {
		titleText.setText(getResources().getString(R.string.mine_about_us));
		// Relies on initLayout having bound tv_version first; the version name is shown with a
		// leading V.
		tv_version.setText("V" + PhoneUtil.getVersionName());
	}
	
	@Override
	public final void handleMessage(Message msg) {
	}

	@Override
	public final void initLayout() {
		View contentView = View.inflate(self,R.layout.activity_about_us,null);
		tv_version = (TextView) contentView.findViewById(R.id.tv_version);
		contentContainer.addView(contentView);
	}

	public void callService(View view){
		// ACTION_DIAL only fills in the dialer and the user must still press call, so no call
		// permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel://4000000000")));
	}
}

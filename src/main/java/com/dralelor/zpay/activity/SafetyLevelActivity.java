/*
 * Shows the user's security settings: an authentication grade from the server, a fingerprint
 * switch, an SMS switch held in gestureSwitch, and icons for verification and gesture-password
 * state. initLayout finds the views and sets the switches from the fingerprint manager and the
 * logged-in user's send flag. onResume checks the login, sets the gesture icon from the stored
 * preference and requests getPerCstAuthInfo. handleMessage applies the replies: the grade reply
 * sets the grade label, and the openOrCloseSmsValidCode reply flips the SMS switch and
 * CommonUtil's send flag together.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.switchbutton.SwitchButton;
import com.talletia.utils.str.StringUtils;
import com.garsatec.service.ZTEFingerprintManager;

import unnamed.AllVerifiedAction;
import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.FingerprintDialog;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.SafetyLevelPwdTouchListener;
import unnamed.SafetyLevelSwitchTouchListener;
import unnamed.ToastUtil;
import unnamed.UserProfile;

public class SafetyLevelActivity extends BaseMyFunctionActivity {

	/**
	 * Indexed by the grade number from the server. The last entry is used for any grade that is
	 * not an integer from 0 to 4.
	 */
	private static String[] gradeNames = { "未完成", "弱", "中", "强", "已认证", "获取失败" };

	private View contentView;
	private View fingerprintRow;
	private TextView authGradeText, titleText3, fingerprintIcon, verifyIcon, gestureIcon;
	private RelativeLayout fingerprintLayout;
	private SwitchButton fingerprintSwitch, gestureSwitch;

	public static SwitchButton getFingerprintSwitch(SafetyLevelActivity activity) {
		return activity.fingerprintSwitch;
	}

	private void setIconDrawable(TextView view, boolean isChecked) {
		Drawable d = getResources().getDrawable(isChecked ? R.drawable.on_icon : R.drawable.off_icon);
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum width and height first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		view.setCompoundDrawables(d, null, null, null);
	}

	public static SwitchButton getGestureSwitch(SafetyLevelActivity activity) {
		return activity.gestureSwitch;
	}

	private void setAuthGrade(String message) {
		int index;
		// "3" shows index 3. A non-numeric value like "x", or an out-of-range one like "7", falls
		// back to index 5.
		try {
			index = Integer.parseInt(message);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			index = gradeNames.length - 1;
		}
		if (index > 4 || index < 0) {
			index = gradeNames.length - 1;
		}
		authGradeText.setText(gradeNames[index]);
	}

	private void setGestureChecked(boolean checked) {
		// Keeps the switch and its icon in step; every change to the gesture switch in this class
		// goes through here.
		gestureSwitch.setChecked(checked);
		setIconDrawable(gestureIcon, checked);
	}

	public static View getContentView(SafetyLevelActivity activity) {
		return activity.contentView;
	}

	/**
	 * 更改手势密码设置状态显示
	 */

	private void setGestureStatus(boolean isSetPassword) {
		// Only the verify icon changes; no switch is touched.
		setIconDrawable(verifyIcon, isSetPassword);
	}

	public static ApiClient getHelper(SafetyLevelActivity activity) {
		return activity.apiClient;
	}

	@Override
	public final void initViews() {
		titleText.setText(getResources().getString(R.string.safety_level));
	}

	@Override
	public final void handleMessage(Message msg) {
		// The base class handles the message before the replies specific to this screen.
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				RequestParams requestParams = (RequestParams) ((ApiResponse2) msg.obj).data;
				// A successful toggle reply flips the switch to the opposite of its current state
				// and writes the new state to CommonUtil's send flag.
				if ("openOrCloseSmsValidCode.app".equals(requestParams.getRequestUri())) {
					if (gestureSwitch.isChecked()) {
						setGestureChecked(false);
						CommonUtil.setSendFlag(false);
					} else {
						setGestureChecked(true);
						CommonUtil.setSendFlag(true);
					}
					showToastById(R.string.gesture_sms_succeed);
				} else if ("getPerCstAuthInfo.app".equals(requestParams.getRequestUri())) {
					RequestParams p = (RequestParams) requestParams.getValue("data");
					// A grade reply without data leaves the label unchanged.
					if (p != null) {
						setAuthGrade(p.getString("authGrade"));
					}
				}
			}

			break;
		default:
			break;
		}
	}

	public final void setFingerprintChecked(boolean checked) {
		fingerprintSwitch.setChecked(checked);
		setIconDrawable(fingerprintIcon, checked);
	}

	@Override
	public final void initLayout() {
		contentView = View.inflate(self, R.layout.activity_safety_level, null);
		titleText3 = (TextView) contentView.findViewById(R.id.titleText3);
		authGradeText = (TextView) contentView.findViewById(R.id.tv_auth_grade);
		// The verified state from CommonUtil picks the on or off icon for this row.
		setIconDrawable(titleText3, CommonUtil.isVerified());

		fingerprintIcon = (TextView) contentView.findViewById(R.id.iv_is_fingerprint);
		fingerprintLayout = (RelativeLayout) contentView.findViewById(R.id.rl_fingerprint_switch);
		fingerprintRow = contentView.findViewById(R.id.rl_set_fingerprint);
		gestureIcon = (TextView) contentView.findViewById(R.id.iv_is_gesture);
		verifyIcon = (TextView) contentView.findViewById(R.id.iv_verify_icon);

		gestureSwitch = (SwitchButton) contentView.findViewById(R.id.gestureSwitch);
		fingerprintSwitch = (SwitchButton) contentView.findViewById(R.id.fingerprintSwitch);

		contentContainer.addView(contentView);

		ZTEFingerprintManager mFprintManager = ZTEFingerprintManager.getManager();
		// Without a fingerprint manager, both fingerprint rows are hidden and the switch gets no
		// touch listener.
		if (mFprintManager == null) {
			fingerprintLayout.setVisibility(View.GONE);
			fingerprintRow.setVisibility(View.GONE);
		} else {
			// The manager is used only for this check and is released straight away.
			mFprintManager.release();
			if (FingerprintDialog.hasBoundFingerprint()) {
				setFingerprintChecked(true);
			} else {
				// When no fingerprint is bound, the stored finger_id is removed so the preference
				// matches the off switch.
				AppPrefs.remove2("finger_id");
				setFingerprintChecked(false);
			}
			fingerprintSwitch.setOnTouchListener(new SafetyLevelSwitchTouchListener(this));
		}

		UserProfile user = CommonUtil.getLoginUser();
		// A missing user, or a user without the send flag, starts the switch off.
		if (user != null && user.isSendFlag()) {
			setGestureChecked(true);
		} else {
			setGestureChecked(false);
		}
		gestureSwitch.setOnTouchListener(new SafetyLevelPwdTouchListener(this));

	}

	/**
	 * 点击“设置手势密码”时响应点击事件
	 */
	public void gesture_onClick(View view) {
		UserProfile user = CommonUtil.getLoginUser();
		if (user == null) {
			return;
		}
		Intent browerIntent = new Intent(self, GesturePwdManagerActivity.class);
		startActivity(browerIntent);
	}

	public void group_onClick(View view) {
		Intent intent = new Intent(self, GroupListActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 获取登录用户的手势信息
		String gesturePwd = (String) AppPrefs.get2("gesture_pwd_key", null);
		UserProfile user = CommonUtil.getLoginUser();
		String mobile = null;
		if (user == null || StringUtils.isEmpty(user.getMobileNo())) {
			// finish() does not return from this method, so the grade request below is still sent.
			ToastUtil.showToast(this.getApplicationContext(), R.string.relogin_tip, 3000);
			finish();
		} else {
			mobile = user.getMobileNo();
			if (!StringUtils.isEmpty(gesturePwd)) {
				String[] arrayGesturePwd = gesturePwd.split(";");
				if (arrayGesturePwd.length > 1 && arrayGesturePwd[0].equals(mobile)) {
					setGestureStatus(true);
				} else {
					setGestureStatus(false);
				}
			} else {
				setGestureStatus(false);
			}

		}

		RequestParams params = new RequestParams();
		params.setRequestUri("getPerCstAuthInfo.app");
		// The reply is handled in the getPerCstAuthInfo branch of handleMessage, so the grade
		// refreshes on every resume.
		apiClient.sendRequest(params);

	}

	public void verify_onClick(View view) {
		queryUserInfo(new AllVerifiedAction(this));
	}

}

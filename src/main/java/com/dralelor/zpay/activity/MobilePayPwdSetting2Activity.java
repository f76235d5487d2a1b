/*
 * Second step of setting the mobile payment password: the password is typed twice and sent only if
 * both entries match. onInputFinished moves from the first grid to the second, then calls
 * submitPassword. If no random key is ready, submitPassword fetches one first. The getRandomKey
 * reply sets that key on both grids and calls submitPassword again to compare and send. A mismatch
 * or a what-3 message restarts the screen, and a setMobilePayPwd reply shows success and finishes.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.pswview.GridPasswordView;
import com.dralelor.zpay.view.pswview.GridPasswordView.PasswordChangeListener;

import unnamed.ApiResponse2;
import unnamed.RequestParams;

/**
 * 支付密码设置第二步(再次密码输入)
 */
public class MobilePayPwdSetting2Activity extends BaseMyFunctionActivity
		implements PasswordChangeListener {
	/**
	 * True only after a non-null random key has been set on both grids; cleared by what 3 and what
	 * 4.
	 */
	private boolean keyReady;// 秘钥生成标记
	private TextView titleText2;// 副标题
	private GridPasswordView firstPwdView, secondPwdView;
	private boolean firstStep = true;

	@Override
	public final void initViews() // 初始化界面
	{
		titleText.setText(getResources().getString(R.string.mobilepaypwdsetting));
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			ApiResponse2 response = (ApiResponse2) msg.obj;
			RequestParams requestParams = (RequestParams) response.data;
			if (requestParams != null) {
				if ("setMobilePayPwd.app".equals(requestParams.getRequestUri())) {
					showToastById(R.string.setSuccess);
					finish();
				} else if ("getRandomKey.app"
						.equals(requestParams.getRequestUri())) // 随机数
				{
					RequestParams reqParams = (RequestParams) requestParams.getValue("data");
					if (reqParams != null) {
						String randomKey = reqParams.getString("randomKey");
						// A reply without randomKey leaves keyReady false, so the next submit asks
						// for a key again.
						if (randomKey == null) {
							showToastById(R.string.netErrorInfo);
						} else {
							firstPwdView.setCipherKey(randomKey);
							secondPwdView.setCipherKey(randomKey);
							keyReady = true;
							submitPassword();
						}
					}
				}
			}
			break;
		// There is no break here, so restarting also falls into case 4 and clears keyReady.
		case 3:
			restartActivity();
		case 4:
			keyReady = false;
			break;
		default:
			break;
		}
	}

	@Override
	public final void initLayout() // 初始化布局
	{
		View view = View.inflate(self, R.layout.activity_mobile_pay_pwd_set2,
				null); // 填充布局
		titleText2 = (TextView) view.findViewById(R.id.titleText2);
		firstPwdView = (GridPasswordView) view.findViewById(R.id.firstPwdView);
		secondPwdView = (GridPasswordView) view
				.findViewById(R.id.secondPwdView);
		firstPwdView.setOnPasswordChangedListener(this);
		secondPwdView.setOnPasswordChangedListener(this);
		toggleInputView();

		contentContainer.addView(view);// 添加到内容容器
	}

	@Override
	public final void onPasswordChanged() {
	}

	@Override
	public final void onInputFinished() {
		// The first completed entry only switches grids; the second one triggers submission.
		if (firstStep) {
			firstStep = false;
			System.out.println("=======11111=========");
			titleText2.setText("再次输入密码");
			toggleInputView();
		} else {
			System.out.println("========222222========");
			submitPassword();
		}
	}

	private void toggleInputView() {
		if (firstStep) {
			// The hidden grid's keyboard is stopped before the other grid is shown, so only one
			// keyboard takes input.
			secondPwdView.stopKeyboard();
			firstPwdView.setVisibility(View.VISIBLE);
			secondPwdView.setVisibility(View.GONE);
			firstPwdView.startKeyboard();
		} else {
			firstPwdView.stopKeyboard();
			firstPwdView.setVisibility(View.GONE);
			secondPwdView.setVisibility(View.VISIBLE);
			secondPwdView.startKeyboard();
		}
	}

	private void submitPassword() {
		if (!keyReady) {
			requestRandomKey(requestSender);// 获取随机数
		} else {
			boolean flag = true;
			// The comparison runs only once the key is set. On a mismatch the screen restarts and
			// nothing is sent.
			if (!firstPwdView.getPassword().equals(secondPwdView.getPassword())) {
				showToast("两次输入的密码不一致，请重新输入");
				flag = false;
				restartActivity();
			}
			if (flag) {
				RequestParams reqParams = new RequestParams();// submit复合参数
				reqParams.setValue("mobilePayPwd", firstPwdView.getPassword());
				reqParams.setRequestUri("setMobilePayPwd.app");
				// customerNo is dropped from the params before sending.
				reqParams.remove("customerNo");
				requestSender.sendRequest(reqParams);// 提交交易
			}
		}
	}

	/**
	 * 重启当前界面
	 */
	private void restartActivity() {
		// Finishing and starting a fresh instance resets firstStep to true and keyReady to false,
		// so both entries and the key are requested again.
		finish();
		startActivity(new Intent(MobilePayPwdSetting2Activity.this,
				getClass()));
	}

}

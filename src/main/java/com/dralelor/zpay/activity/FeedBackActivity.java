/*
 * Collects feedback text and posts it to the feedback page URI through netClient. initLayout wires
 * the input, the character counter and a submit button that starts disabled. The input's changes
 * go to FeedBackTextWatcher, which reaches the counter and button through the static accessors. A
 * success response for that URI shows a toast and closes the screen.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiResponse2;
import unnamed.FeedBackTextWatcher;
import unnamed.PageUris;
import unnamed.RequestParams;

public class FeedBackActivity extends BaseMyFunctionActivity implements View.OnClickListener{
	private TextView countView;//显示输入的字符数的View
	private EditText contentEdit;//反馈意见输入的输入框
	private Button submitButton;//提交按钮；
	@Override
	public void initViews() {
		titleText.setText(this.getResources().getString(R.string.feedback_title));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 2:
			Object obj = msg.obj;
			if(obj instanceof ApiResponse2){
				ApiResponse2 res = (ApiResponse2)obj;
				RequestParams rp = (RequestParams) res.data;
				// Only success for the feedback URI is acted on: a toast is shown and the screen
				// finishes.
				if(PageUris.feedBackPage.equals(rp.getRequestUri())){
					showToast("意见反馈成功");
					FeedBackActivity.this.finish();
				}
				
			}
		}

		
	}

	@Override
	public void initLayout() {
		//加载所需要的布局
		View layout = View.inflate(self,R.layout.feedback_layout, null);
		contentEdit = (EditText) layout.findViewById(R.id.et_feedback_content);
		countView = (TextView) layout.findViewById(R.id.tv_feedback_num);
		submitButton = (Button) layout.findViewById(R.id.bt_feedback_submit);
		// The button starts disabled; nothing in this class enables it again, so that is left to
		// code that reaches it through getSubmitButton.
		submitButton.setEnabled(false);
		
		submitButton.setOnClickListener(this);
		
		contentContainer.addView(layout);
		
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
		
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString();
		// Empty text only shows a toast. Otherwise the text is sent as it is, untrimmed, under the
		// key content.
		if (StringUtils.isEmpty(content)) {
			// 执行输入框提示；
			showToast("反馈意见不能为空");
		}else{
			// 发送请求；
			RequestParams rp = new RequestParams();
			rp.put("content", content);
			rp.setRequestUri(PageUris.feedBackPage);
			netClient.sendRequest(rp);
		}
	}
	
	public static TextView getCountView(FeedBackActivity active) {
		return active.countView;
	}

	public static Button getSubmitButton(FeedBackActivity active) {
		return active.submitButton;
	}
	
}

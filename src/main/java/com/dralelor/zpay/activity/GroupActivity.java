/*
 * Certifies the user as an employee of one company, using an employee number and a PassGuard
 * password field. The confirm button runs group_confire, which checks both fields and calls
 * certify. The first call only requests a random key; the getRandomKey.app reply installs that key
 * in the password field and calls certify again. That second call posts certifyByCompany.app with
 * the field's encrypted output. A successful certification registers this activity with the
 * application and opens GroupResultActivity with the company and employee extras.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.globle.FingerApplication;

import unnamed.ApiResponse2;
import unnamed.RequestParams;

public class GroupActivity extends BaseMyFunctionActivity {
  private EditText numberInput;
  private TextView titleView;
  private PassGuardEdit pwdInput;
  private String employeeId;
  private String enterName;
  private String enterNo;
  private boolean certified;
  /**
   * True once a server key has been set on the password field. certify branches on it and
   * resetInput clears it, so each new attempt fetches a fresh key.
   */
  private boolean keyRequested;
  private View contentView;

  private void certify(String enterNo, String employeeId) {
    if (!this.keyRequested) {
      requestRandomKey(this.apiClient);
    } else {
      RequestParams params = new RequestParams();
      params.put("companyCode", enterNo);
      params.put("employeeId", employeeId);
      // getOutput1 is read only after setCipherKey has run, because keyRequested becomes true only
      // in the getRandomKey.app branch.
      params.put("employeePwd", this.pwdInput.getOutput1());
      params.setRequestUri("certifyByCompany.app");
      this.apiClient.sendRequest(params);
    }
  }

  private void resetInput() {
    // Guards against a call before initLayout has found the views.
    if ((this.numberInput == null) || (this.pwdInput == null)) return;
    this.pwdInput.clear();
    this.keyRequested = false;
    this.pwdInput.requestFocus();
  }

  @Override
  public final void initViews() {
    this.enterNo = getIntent().getStringExtra("enterno");
    this.enterName = getIntent().getStringExtra("entername");
    this.titleView.setText(String.format(ResourceUtils.get(this, R.string.group_tip), new Object[]{this.enterName}));
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
      default:
        break;
      case 2:
        Object payload = msg.obj;
        if ((payload instanceof ApiResponse2)) {
          RequestParams params = (RequestParams) ((ApiResponse2) payload).data;
          if ("certifyByCompany.app".equals(params.getRequestUri())) {
            params.getValue("data");
            this.certified = true;
            ((FingerApplication) getApplication()).registerActivity(this);
            // Clearing the password and the key flag means that coming back to this screen needs a
            // new key before another attempt.
            resetInput();
            Intent intent = new Intent(this, GroupResultActivity.class);
            intent.putExtra("enterno", this.enterNo);
            intent.putExtra("entername", this.enterName);
            // Key b carries the certified flag, which GroupResultActivity reads with a default of
            // false.
            intent.putExtra("b", this.certified);
            intent.putExtra("id", this.employeeId);
            startActivity(intent);
          } else if ("getRandomKey.app".equals(params.getRequestUri())) {
            payload = (RequestParams) params.getValue("data");
            if (payload != null) {
              String randomKey = ((RequestParams) payload).getString("randomKey");
              // A reply without randomKey stops with a toast. A reply with no data object ends
              // silently and leaves keyRequested false.
              if (randomKey == null) {
                showToastById(R.string.request_failure);
                return;
              }
              this.pwdInput.setCipherKey(randomKey);
              this.keyRequested = true;
              certify(this.enterNo, this.employeeId);
            }
          }
          break;
        }
        // a message without a response object resets the input like a failure
      case 3:
        resetInput();
        break;
    }
  }

  @Override
  public final void initLayout() {
    this.titleText.setText(R.string.group_title2);
    this.contentView = View.inflate(this.self, R.layout.activity_group, null);
    this.contentContainer.addView(this.contentView);
    this.numberInput = ((EditText) this.contentView.findViewById(R.id.group_number_input));
    this.titleView = ((TextView) this.contentView.findViewById(R.id.group_info_tv));
    this.numberInput.setInputType(EditorInfo.TYPE_CLASS_PHONE);
    this.pwdInput = ((PassGuardEdit) this.contentView.findViewById(R.id.group_pwd_input));
    setupPassGuard(this.pwdInput);
  }

  public void group_confire(View view) {
    this.employeeId = this.numberInput.getText().toString();
    if (TextUtils.isEmpty(this.employeeId)) {
      this.numberInput.setError("请输入工号");
    } else if (TextUtils.isEmpty(this.pwdInput.getText().toString())) {
      this.pwdInput.setError("请输入密码");
    } else {
      certify(this.enterNo, this.employeeId);
    }
  }
}

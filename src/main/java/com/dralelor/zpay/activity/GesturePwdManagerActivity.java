/*
 * Settings screen that turns the gesture lock on or off and starts a pattern change. onResume and
 * onActivityResult set the switch position from the gesture_pwd_key preference, and updateSwitch
 * keeps the switch, status icon and detail section in step. Touches on the switch go to a
 * GesturePwdTouchListener built with this activity. The static accessors expose the switch, the
 * API client and the password dialog to other classes. A verifyPwd.app reply in handleMessage
 * deletes the stored pattern, turns the switch off and stops the lock manager.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.switchbutton.SwitchButton;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.GesturePwdTouchListener;
import unnamed.GestureLockManager;
import unnamed.PassGuardDialog;
import unnamed.RequestParams;
import unnamed.ToastUtil;
import unnamed.UserProfile;

public class GesturePwdManagerActivity extends BaseMyFunctionActivity {
  private TextView statusView;
  private LinearLayout detailLayout;
  private SwitchButton switchButton;
  private PassGuardDialog pwdDialog;

  public static SwitchButton getSwitchButton(GesturePwdManagerActivity activity) {
    return activity.switchButton;
  }

  public static void setPwdDialog(GesturePwdManagerActivity activity, PassGuardDialog dialog) {
    activity.pwdDialog = dialog;
  }

  /**
   * The single place that changes the switch state. The icon needs explicit bounds because
   * setCompoundDrawables draws nothing without them, and the detail section is shown only while
   * the switch is enabled.
   */
  private void updateSwitch(boolean enabled) {
    this.switchButton.setChecked(enabled);
    Drawable icon = getResources().getDrawable(enabled ? R.drawable.gesture_pwd_on : R.drawable.gesture_pwd_off);
    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    this.statusView.setCompoundDrawables(icon, null, null, null);
    if (enabled) {
      this.detailLayout.setVisibility(View.VISIBLE);
    } else {
      this.detailLayout.setVisibility(View.GONE);
    }
  }

  public static ApiClient getApiClient(GesturePwdManagerActivity activity) {
    return activity.apiClient;
  }

  public static PassGuardDialog getPwdDialog(GesturePwdManagerActivity activity) {
    return activity.pwdDialog;
  }

  @Override
  public final void initViews() {
    this.titleText.setText(getResources().getString(R.string.gesture_pwd_manage));
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        break;
      case 2:
        Object payload = msg.obj;
        // Only ApiResponse2 payloads are read; their data is cast to RequestParams, and its URI
        // tells which request the reply belongs to.
        if ((payload instanceof ApiResponse2)) {
          RequestParams params = (RequestParams) ((ApiResponse2) payload).data;
          // Removing the preference here is what the next onResume reads, so the switch stays off
          // after returning to this screen.
          if ("verifyPwd.app".equals(params.getRequestUri())) {
            AppPrefs.remove2("gesture_pwd_key");
            updateSwitch(false);
            if (this.pwdDialog != null) {
              this.pwdDialog.dismiss();
            }
            if (GestureLockManager.attach(this) != null) {
              GestureLockManager.attach(this).stop();
            }
          }
          // The dialog still receives every reply, including a verifyPwd.app reply after the
          // dismiss above, because the field is not cleared.
          if (this.pwdDialog != null) {
            this.pwdDialog.handleResponse(params);
          }
        }
        break;
      default:
        // Any what other than 1 or 2 resets the dialog's key state with false.
        if (this.pwdDialog != null) {
          this.pwdDialog.resetKeyState(false);
        }
        break;
    }
  }

  @Override
  public final void initLayout() {
    View contentView = View.inflate(this.self, R.layout.activity_gesture_pwd_manager, null);
    this.detailLayout = ((LinearLayout) contentView.findViewById(R.id.gesture_modify_layout));
    this.statusView = ((TextView) contentView.findViewById(R.id.gesture_status_tv));
    this.switchButton = ((SwitchButton) contentView.findViewById(R.id.gesture_switch));
    this.contentContainer.addView(contentView);
    this.switchButton.setOnTouchListener(new GesturePwdTouchListener(this));
  }

  public void modifyGesturePwd(View view) {
    Intent intent = new Intent(this, GesturePwdActivity.class);
    intent.putExtra("last_pager_param", "from_modify");
    // Request code 1 is the one onActivityResult checks for.
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        String storedValue = (String) AppPrefs.get2("gesture_pwd_key", null);
        // Here any non-empty stored value turns the switch on, without the mobile-number match
        // that onResume applies; a result other than RESULT_OK leaves the switch unchanged.
        if (!StringUtils.isEmpty(storedValue)) {
          updateSwitch(true);
          GestureLockManager.attach(this);
        } else {
          updateSwitch(false);
        }
      }
    } else
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    String storedValue = (String) AppPrefs.get2("gesture_pwd_key", null);
    UserProfile user = CommonUtil.getLoginUser();
    // For example, a stored value whose first ';' part is a different mobile number shows the
    // switch off. With no logged-in user or no mobile number, the screen shows a toast and closes.
    if ((user != null) && (!StringUtils.isEmpty(user.getMobileNo()))) {
      if ((!StringUtils.isEmpty(storedValue)) && (storedValue.split(";").length > 1) && (storedValue.split(";")[0].equals(user.getMobileNo())))
        updateSwitch(true);
      else
        updateSwitch(false);
    } else {
      ToastUtil.showToast(getApplicationContext(), R.string.get_userinfo_failure, 3000);
      finish();
    }
  }
}

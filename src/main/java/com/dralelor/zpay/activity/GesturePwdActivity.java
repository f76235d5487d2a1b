/*
 * Shows the gesture-lock screen and chooses between setting a new pattern and checking a stored
 * one. onCreate and onNewIntent both run applyIntent, which reads the caller tag from the
 * last_pager_param extra and looks up the stored pattern for the logged-in user. It then sets the
 * prompt texts and the state, and hands the lock view to a GestureLockHandler built with this
 * activity. The static accessors are how other classes read or change this activity's private
 * state, pattern fields and views. Logout replies arrive in handleMessage, which clears the stored
 * pattern and the login and returns to the login screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.view.GestureLockView;
import com.talletia.utils.str.StringUtils;

import unnamed.ActivityStack;
import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.GestureLockHandler;
import unnamed.GestureLockManager;
import unnamed.Logger2;
import unnamed.RequestParams;
import com.qrcode.scan.CommonUtil;
import unnamed.UserInfoParser;
import unnamed.ToastUtil;
import unnamed.UserProfile;

public class GesturePwdActivity extends BaseNetActivity {
  private GestureLockView lockView;
  /**
   * Compared against the three mode fields below; applyIntent sets it to setupMode, then to
   * verifyMode when a stored pattern exists.
   */
  private int state;
  private TextView tipView;
  private int setupMode = 1;
  private int confirmMode = 2;
  private int verifyMode = 3;
  /**
   * Pattern kept between steps; starts null and is read or written in this class only through the
   * static accessors.
   */
  private String tempPwd = null;
  private TextView actionView;
  private String lastPager;
  /**
   * Pattern part of the stored gesture_pwd_key value; stays null when nothing is stored for the
   * current mobile number.
   */
  private String savedPwd;
  private int retryLimit = 5;
  private ImageView iconView;
  private TextView nameView;
  private LinearLayout infoLayout;

  public static int getState(GesturePwdActivity activity) {
    return activity.state;
  }

  public static void setState(GesturePwdActivity activity, int state) {
    activity.state = state;
  }

  public static void setTempPwd(GesturePwdActivity activity, String tempPwd) {
    activity.tempPwd = tempPwd;
  }

  public static int getSetupMode(GesturePwdActivity activity) {
    return activity.setupMode;
  }

  public static void setRetryLimit(GesturePwdActivity activity, int retryLimit) {
    activity.retryLimit = retryLimit;
  }

  public static TextView getTipView(GesturePwdActivity activity) {
    return activity.tipView;
  }

  public static String getTempPwd(GesturePwdActivity activity) {
    return activity.tempPwd;
  }

  public static int getConfirmMode(GesturePwdActivity activity) {
    return activity.confirmMode;
  }

  public static int getVerifyMode(GesturePwdActivity activity) {
    return activity.verifyMode;
  }

  public static String getLastPager(GesturePwdActivity activity) {
    return activity.lastPager;
  }

  public static String getSavedPwd(GesturePwdActivity activity) {
    return activity.savedPwd;
  }

  public static TextView getActionView(GesturePwdActivity activity) {
    return activity.actionView;
  }

  public static int getRetryLimit(GesturePwdActivity activity) {
    return activity.retryLimit;
  }

  public static void doLogout(GesturePwdActivity activity) {
    activity.requestLogout();
  }

  public void closeGesture(View view) {
    finish();
  }

  private void applyIntent(Intent intent) {
    this.lastPager = intent.getStringExtra("last_pager_param");
    String storedValue = (String) AppPrefs.get2("gesture_pwd_key", null);
    UserProfile user = CommonUtil.getLoginUser();
    if ((user != null) && (!StringUtils.isEmpty(user.getMobileNo()))) {
      // The stored value is split on ';' and accepted only with at least two parts whose first
      // equals the user's mobile number. For parts [mobile, pattern, extra] the pattern comes from
      // index 1 and the rest is ignored. A value saved under another number leaves savedPwd null,
      // so the screen asks for a new pattern.
      if ((!StringUtils.isEmpty(storedValue)) && (storedValue.split(";").length > 1) && (storedValue.split(";")[0].equals(user.getMobileNo()))) {
        this.savedPwd = storedValue.split(";")[1];
      }
      GestureLockManager lockManager = GestureLockManager.attach(this);
      if (lockManager != null) {
        lockManager.setLocked(false);
      }
    } else {
      ToastUtil.showToast(getApplicationContext(), R.string.get_userinfo_failure, 3000);
      finish();
    }
    // Reset before the views are read, so a repeated applyIntent from onNewIntent starts again
    // from setupMode unless a stored pattern moves it to verifyMode.
    this.state = this.setupMode;
    this.lockView = ((GestureLockView) findViewById(R.id.lock_view));
    this.tipView = ((TextView) findViewById(R.id.tip_view));
    this.actionView = ((TextView) findViewById(R.id.action_view));
    this.infoLayout = ((LinearLayout) findViewById(R.id.gesture_phone_info_layout));
    this.iconView = ((ImageView) findViewById(R.id.gesture_phone_image_view));
    this.nameView = ((TextView) findViewById(R.id.gesture_phone_name_view));
    ImageButton leftButton = (ImageButton) findViewById(R.id.left_ib);
    setup: {
      // The tags from_login, from_modify and from_setting hide the phone and avatar header. Any
      // other tag, including a missing extra, shows the header and hides the back button.
      if (("from_login".equals(this.lastPager)) || ("from_modify".equals(this.lastPager)) || ("from_setting".equals(this.lastPager))) {
        this.infoLayout.setVisibility(View.GONE);
      } else {
        this.infoLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        UserProfile loginUser = CommonUtil.getLoginUser();
        if (loginUser == null) {
          // without a user only the gesture listener is attached
          finish();
          break setup;
        }
        if (!StringUtils.isEmpty(loginUser.getMobileNo())) {
          this.nameView.setText(CommonUtil.maskText(loginUser.getMobileNo(), 3, 6));
        }
        if (!UserInfoParser.isBlank(CommonUtil.getAvatarUrl())) {
          this.apiClient.displayImage(this.iconView, CommonUtil.getAvatarUrl());
        }
      }
      if (TextUtils.isEmpty(this.savedPwd)) {
        this.tipView.setText("请设置手势密码");
        if ("from_login".equals(this.lastPager)) {
          leftButton.setVisibility(View.INVISIBLE);
          // This label text is also the string onClick compares against, so both must change
          // together; the same holds for the forgotten-pattern label below.
          this.actionView.setText("跳过此步骤");
        } else {
          this.actionView.setVisibility(View.GONE);
        }
      } else {
        if ("from_modify".equals(this.lastPager)) {
          this.tipView.setText("请输入原手势密码");
        } else {
          this.tipView.setText("请输入手势密码");
        }
        if ("from_setting".equals(this.lastPager)) this.actionView.setVisibility(View.GONE);
        else
          this.actionView.setText("忘记手势密码?");
        // Giving the lock view the stored pattern and switching to verifyMode makes the next
        // finished gesture a check rather than a new entry.
        this.lockView.setFirstKey(this.savedPwd);
        this.state = this.verifyMode;
      }
    }
    this.lockView.setOnGestureFinishListener(new GestureLockHandler(this, this.lockView));
  }

  private void requestLogout() {
    RequestParams params = new RequestParams();
    params.setRequestUri("logout.app");
    this.apiClient.sendRequest(params);
  }

  @Override
  public final void handleMessage(Message msg) {
    // Any ApiResponse2 whose what is not 1 removes the stored pattern and login data, opens the
    // login screen and calls ActivityStack.finishAll. A what of 1 is ignored.
    if ((msg.obj instanceof ApiResponse2)) {
      if (msg.what != 1) {
        AppPrefs.remove2("gesture_pwd_key");
        CommonUtil.clearLoginInfo();
        startActivity(new Intent(this, UserLoginActivity.class));
        ActivityStack.getInstance();
        ActivityStack.finishAll();
        finish();
      }
    }
  }

  public void onClick(View view) {
    // The action is chosen by the view's current text, as set in applyIntent. The
    // forgotten-pattern label sends logout.app, and its reply leads to the login screen through
    // handleMessage.
    String label = ((TextView) view).getText().toString();
    if (label.equals("跳过此步骤")) {
      startActivity(new Intent(this, MainActivity2.class));
      finish();
    } else {
      if (label.equals("忘记手势密码?"))
        requestLogout();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gesture_pwd_unlock);
    applyIntent(getIntent());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed unless lastPager is from_modify or from_setting. Since from_welcom and
    // from_login are neither of those, the result is the same for them as for a null tag: Back is
    // swallowed.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (("from_welcom".equals(this.lastPager)) || ("from_login".equals(this.lastPager)) || ((!"from_modify".equals(this.lastPager)) && (!"from_setting".equals(this.lastPager)))))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger2.logErrorMessage("---onNewIntent--");
    // Re-runs the whole setup for the new extras, reloading the stored pattern and looking up the
    // views and listener again.
    applyIntent(intent);
  }
}

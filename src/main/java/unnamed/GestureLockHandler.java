/*
 * Drives the gesture-password screen after each drawn gesture. The activity's state is compared
 * with the setup, confirm and verify mode values the activity supplies. Setup records a first
 * pattern, confirm saves it when the second pattern matches, and verify checks a saved pattern
 * against a retry limit. The exit route (main screen, login, or a result back to the caller)
 * depends on the activity's last-page tag. Patterns are stored as MD5 hex under gesture_pwd_key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.GesturePwdActivity;
import com.dralelor.zpay.activity.MainActivity2;
import com.dralelor.zpay.activity.UserLoginActivity;
import com.dralelor.zpay.view.GestureLockView;
import com.talletia.utils.str.StringUtils;

public class GestureLockHandler
{
  public final GesturePwdActivity activity;
  public final GestureLockView lockView;

  public GestureLockHandler(GesturePwdActivity pwdActivity, GestureLockView gestureView)
  {
    this.lockView = gestureView;
    this.activity = pwdActivity;
  }

  /**
   * Each branch below tests a different mix of matched and state and returns, so at most one runs
   * per gesture.
   */
  public void handleGesture(boolean matched, String key)
  {
    // In setup mode a pattern of fewer than four points, e.g. three, is rejected and the view
    // reset. Other modes accept short keys.
    if ((key.length() < 4) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getSetupMode(this.activity)))
    {
      this.lockView.setCanContinue(false);
      this.lockView.resetPath();
      this.lockView.setResult(false);
      ToastUtil.showToast(this.activity, "连接点不能少于4个", 3000);
      return;
    }
    GesturePwdActivity.getTipView(this.activity).setTextColor(this.activity.getResources().getColor(R.color.gesture_tip_text));
    // A first pattern in setup mode: its hash becomes both the temporary password and the view's
    // first key, then the state moves to confirm.
    if ((!matched) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getSetupMode(this.activity)))
    {
      GesturePwdActivity.setTempPwd(this.activity, FingerprintDialog.md5(key));
      this.lockView.setFirstKey(GesturePwdActivity.getTempPwd(this.activity));
      GesturePwdActivity.getTipView(this.activity).setText("请重复输入手势密码");
      this.lockView.setCanContinue(true);
      GesturePwdActivity.setState(this.activity, GesturePwdActivity.getConfirmMode(this.activity));
      return;
    }
    // On a match in confirm mode, the state switches to verify, the pattern is saved for the
    // logged-in user, and the screen leaves by the last-page route.
    if ((matched) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getConfirmMode(this.activity)))
    {
      GesturePwdActivity.setState(this.activity, GesturePwdActivity.getVerifyMode(this.activity));
      UserProfile user = CommonUtil.getLoginUser();
      if (user != null)
      {
        // Stored as "<mobile number>;<md5 of key>".
        AppPrefs.putString("gesture_pwd_key", user.getMobileNo() + ";" + FingerprintDialog.md5(key));
        if ("from_modify".equals(GesturePwdActivity.getLastPager(this.activity)))
          ToastUtil.showToast(this.activity.getApplicationContext(), "修改成功", 3000);
        else
          ToastUtil.showToast(this.activity.getApplicationContext(), "设置成功", 3000);
        if ("from_login".equals(GesturePwdActivity.getLastPager(this.activity)))
        {
          this.activity.startActivity(new Intent(this.activity, MainActivity2.class));
          this.activity.finish();
        }
        else
        {
          this.activity.setResult(Activity.RESULT_OK);
          this.activity.finish();
        }
        return;
      }
      // No logged-in user: go back to the login screen
      this.activity.startActivity(new Intent(this.activity, UserLoginActivity.class));
      ActivityStack.getInstance();
      ActivityStack.finishAll();
      this.activity.finish();
      return;
    }
    // Mismatch in confirm mode shows a red error, clears the first key and returns to setup, so
    // the user draws both patterns again.
    if ((!matched) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getConfirmMode(this.activity)))
    {
      GesturePwdActivity.getTipView(this.activity).setTextColor(this.activity.getResources().getColor(android.R.color.holo_red_dark));
      GesturePwdActivity.getTipView(this.activity).setText("两次输入手势密码不一样,请重新输入");
      this.lockView.setCanContinue(false);
      this.lockView.setFirstKey("");
      GesturePwdActivity.setState(this.activity, GesturePwdActivity.getSetupMode(this.activity));
      return;
    }
    // Verify succeeded against a non-empty saved password. from_welcom opens the main screen,
    // from_modify switches to setup for a new pattern, and any other origin returns RESULT_OK.
    if ((!StringUtils.isEmpty(GesturePwdActivity.getSavedPwd(this.activity))) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getVerifyMode(this.activity)) && (matched))
    {
      if ("from_welcom".equals(GesturePwdActivity.getLastPager(this.activity)))
      {
        this.activity.startActivity(new Intent(this.activity, MainActivity2.class));
        this.activity.finish();
        return;
      }
      if ("from_modify".equals(GesturePwdActivity.getLastPager(this.activity)))
      {
        GesturePwdActivity.getActionView(this.activity).setVisibility(View.GONE);
        GesturePwdActivity.getTipView(this.activity).setText("原手势校验成功，请输入新手势密码");
        this.lockView.setFirstKey("");
        this.lockView.setCanContinue(true);
        this.lockView.setResult(false);
        GesturePwdActivity.setState(this.activity, GesturePwdActivity.getSetupMode(this.activity));
        return;
      }
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
      return;
    }
    // Each failed verify lowers the retry limit before testing it, so with a limit of 1 the first
    // failure reaches 0.
    if ((!StringUtils.isEmpty(GesturePwdActivity.getSavedPwd(this.activity))) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getVerifyMode(this.activity)) && (!matched))
    {
      GesturePwdActivity.getTipView(this.activity).setTextColor(this.activity.getResources().getColor(android.R.color.holo_red_dark));
      // Example: a limit of 5 becomes 4, and the tip shows 4 through the
      // tip_gesturepwd_input_error format.
      int remaining = -1 + GesturePwdActivity.getRetryLimit(this.activity);
      GesturePwdActivity.setRetryLimit(this.activity, remaining);
      if (remaining <= 0)
      {
        // At zero, a modify flow just closes the screen; any other flow logs out through the
        // activity.
        if ("from_modify".equals(GesturePwdActivity.getLastPager(this.activity)))
        {
          ToastUtil.showToast(this.activity.getApplicationContext(), "原手势密码输入错误，修改失败", 3000);
          this.activity.finish();
          return;
        }
        ToastUtil.showToast(this.activity.getApplicationContext(), "错误次数过多，请重新登录", 3000);
        GesturePwdActivity.doLogout(this.activity);
        return;
      }
      TextView tipView = GesturePwdActivity.getTipView(this.activity);
      tipView.setText(this.activity.getString(R.string.tip_gesturepwd_input_error, new Object[] { Integer.valueOf(GesturePwdActivity.getRetryLimit(this.activity)) }));
    }
  }
}

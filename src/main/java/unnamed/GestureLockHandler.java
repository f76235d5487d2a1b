package unnamed;

import android.content.Intent;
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

  public GestureLockHandler(GesturePwdActivity paramGesturePwdActivity, GestureLockView paramGestureLockView)
  {
    this.lockView = paramGestureLockView;
    this.activity = paramGesturePwdActivity;
  }

  public void handleGesture(boolean paramBoolean, String paramString)
  {
    if ((paramString.length() < 4) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getSetupMode(this.activity)))
    {
      this.lockView.setCanContinue(false);
      this.lockView.resetPath();
      this.lockView.setResult(false);
      ToastUtil.showToast(this.activity, "连接点不能少于4个", 3000);
      return;
    }
    GesturePwdActivity.getTipView(this.activity).setTextColor(this.activity.getResources().getColor(2131296358));
    if ((!paramBoolean) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getSetupMode(this.activity)))
    {
      GesturePwdActivity.setTempPwd(this.activity, FingerprintDialog.md5(paramString));
      this.lockView.setFirstKey(GesturePwdActivity.getTempPwd(this.activity));
      GesturePwdActivity.getTipView(this.activity).setText("请重复输入手势密码");
      this.lockView.setCanContinue(true);
      GesturePwdActivity.setState(this.activity, GesturePwdActivity.getConfirmMode(this.activity));
      return;
    }
    if ((paramBoolean) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getConfirmMode(this.activity)))
    {
      GesturePwdActivity.setState(this.activity, GesturePwdActivity.getVerifyMode(this.activity));
      UserProfile localUserProfile = CommonUtil.getLoginUser();
      if (localUserProfile != null)
      {
        AppPrefs.putString("gesture_pwd_key", localUserProfile.getMobileNo() + ";" + FingerprintDialog.md5(paramString));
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
          this.activity.setResult(-1);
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
    if ((!paramBoolean) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getConfirmMode(this.activity)))
    {
      GesturePwdActivity.getTipView(this.activity).setTextColor(this.activity.getResources().getColor(android.R.color.holo_red_dark));
      GesturePwdActivity.getTipView(this.activity).setText("两次输入手势密码不一样,请重新输入");
      this.lockView.setCanContinue(false);
      this.lockView.setFirstKey("");
      GesturePwdActivity.setState(this.activity, GesturePwdActivity.getSetupMode(this.activity));
      return;
    }
    if ((!StringUtils.isEmpty(GesturePwdActivity.getSavedPwd(this.activity))) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getVerifyMode(this.activity)) && (paramBoolean))
    {
      if ("from_welcom".equals(GesturePwdActivity.getLastPager(this.activity)))
      {
        this.activity.startActivity(new Intent(this.activity, MainActivity2.class));
        this.activity.finish();
        return;
      }
      if ("from_modify".equals(GesturePwdActivity.getLastPager(this.activity)))
      {
        GesturePwdActivity.getActionView(this.activity).setVisibility(8);
        GesturePwdActivity.getTipView(this.activity).setText("原手势校验成功，请输入新手势密码");
        this.lockView.setFirstKey("");
        this.lockView.setCanContinue(true);
        this.lockView.setResult(false);
        GesturePwdActivity.setState(this.activity, GesturePwdActivity.getSetupMode(this.activity));
        return;
      }
      this.activity.setResult(-1);
      this.activity.finish();
      return;
    }
    if ((!StringUtils.isEmpty(GesturePwdActivity.getSavedPwd(this.activity))) && (GesturePwdActivity.getState(this.activity) == GesturePwdActivity.getVerifyMode(this.activity)) && (!paramBoolean))
    {
      GesturePwdActivity.getTipView(this.activity).setTextColor(this.activity.getResources().getColor(android.R.color.holo_red_dark));
      int i = -1 + GesturePwdActivity.getRetryLimit(this.activity);
      GesturePwdActivity.setRetryLimit(this.activity, i);
      if (i <= 0)
      {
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
      TextView localTextView = GesturePwdActivity.getTipView(this.activity);
      String str = this.activity.getString(2131624018, new Object[] { Integer.valueOf(GesturePwdActivity.getRetryLimit(this.activity)) });
      localTextView.setText(str);
    }
  }
}

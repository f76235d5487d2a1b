package unnamed;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.SafetyLevelActivity;
import com.talletia.utils.str.StringUtils;

final class PayPasswordCallback
  implements PasswordInputListener
{
  private FingerprintCallback callback;
  private final int requestCode;

  PayPasswordCallback(FingerprintCallback paramFingerprintCallback, int paramInt)
  {
    this.callback = paramFingerprintCallback;
    this.requestCode = paramInt;
  }

  public final void onPasswordEntered(String paramString1, String paramString2, boolean paramBoolean)
  {
    UserProfile localUserProfile = CommonUtil.getLoginUser();
    if ((localUserProfile == null) || (StringUtils.isEmpty(localUserProfile.getMobileNo())))
    {
      ToastUtil.showToast(this.callback.dialog.activity, "登录信息缺失，设置失败", 3000);
      return;
    }
    String str1 = localUserProfile.getMobileNo();
    int i = this.requestCode;
    String str2 = PhoneUtil.getDeviceId2(this.callback.dialog.activity);
    String str3 = FingerprintDialog.md5(str1 + i + str2);
    AppPrefs.putString("finger_id", i + ";" + str3);
    ToastUtil.showToast(this.callback.dialog.activity, "指纹支付已设置成功", 3000);
    if ((this.callback.dialog.activity instanceof SafetyLevelActivity))
      ((SafetyLevelActivity)this.callback.dialog.activity).setFingerprintChecked(true);
  }
}

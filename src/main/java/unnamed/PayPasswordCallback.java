/*
 * Binds the matched fingerprint once the pay password is entered. It stores "<fingerprint id>;<MD5
 * of mobile + id + device id>" under finger_id, the value hasBoundFingerprint reads. It needs a
 * logged-in user with a mobile number; otherwise only a toast shows. A SafetyLevelActivity host
 * gets its fingerprint switch turned on.
 */
package unnamed;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.SafetyLevelActivity;
import com.talletia.utils.str.StringUtils;

final class PayPasswordCallback
  implements PasswordInputListener
{
  private FingerprintCallback callback;
  private final int requestCode;

  PayPasswordCallback(FingerprintCallback fingerprintCallback, int fingerIndex)
  {
    this.callback = fingerprintCallback;
    this.requestCode = fingerIndex;
  }

  public final void onPasswordEntered(String password, String payCode, boolean showPassword)
  {
    UserProfile user = CommonUtil.getLoginUser();
    if ((user == null) || (StringUtils.isEmpty(user.getMobileNo())))
    {
      ToastUtil.showToast(this.callback.dialog.activity, "登录信息缺失，设置失败", 3000);
      return;
    }
    String mobileNo = user.getMobileNo();
    int fingerIndex = this.requestCode;
    String deviceId = PhoneUtil.getDeviceId2(this.callback.dialog.activity);
    // Example: mobile 555, id 2 and device d hash the string "5552d".
    String digest = FingerprintDialog.md5(mobileNo + fingerIndex + deviceId);
    AppPrefs.putString("finger_id", fingerIndex + ";" + digest);
    ToastUtil.showToast(this.callback.dialog.activity, "指纹支付已设置成功", 3000);
    if ((this.callback.dialog.activity instanceof SafetyLevelActivity))
      ((SafetyLevelActivity)this.callback.dialog.activity).setFingerprintChecked(true);
  }
}

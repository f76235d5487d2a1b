package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dralelor.zpay.globle.FingerApplication;
import com.dralelor.zpay.view.switchbutton.SwitchButton;
import com.talletia.utils.algorithm.Encryptions;
import com.talletia.utils.str.StringUtils;
import com.garsatec.service.ZTEFingerprintManager;

import java.security.MessageDigest;

public final class FingerprintDialog extends Dialog
{
  Activity activity;
  private MainThreadCallback callback = new FingerprintCallback(this);
  static FingerprintDialog instance;
  TextView statusText;

  private FingerprintDialog(Activity paramActivity, int paramInt)
  {
    super(paramActivity, 2131558407);
    this.activity = paramActivity;
  }

  public static FingerprintDialog getInstance()
  {
    return instance;
  }

  public static FingerprintDialog show(SwitchButton paramSwitchButton, Activity paramActivity, boolean paramBoolean, String paramString, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2)
  {
    if (instance != null)
    {
      instance.dismiss();
      instance = null;
    }
    View localView = LayoutInflater.from(paramActivity).inflate(2130968656, null);
    instance = new FingerprintDialog(paramActivity, 2131558407);
    instance.setContentView(localView);
    instance.setCancelable(false);
    instance.setCanceledOnTouchOutside(false);
    FingerprintDialog localFingerprintDialog = instance;
    Window localWindow = instance.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localLayoutParams.width = ((int)(0.85D * localWindow.getWindowManager().getDefaultDisplay().getWidth()));
    localWindow.setGravity(17);
    localWindow.setAttributes(localLayoutParams);
    Button localButton1 = (Button)instance.findViewById(2131231054);
    if (0 != 0)
      localButton1.setOnClickListener(null);
    else
      localButton1.setOnClickListener(new FingerDismissListener());
    Button localButton2 = (Button)instance.findViewById(2131231055);
    if (paramOnClickListener2 != null)
      localButton2.setOnClickListener(paramOnClickListener2);
    else
      localButton2.setOnClickListener(new CancelDismissListener());
    instance.statusText = ((TextView)instance.findViewById(2131230856));
    TextView localTextView = (TextView)instance.findViewById(2131230857);
    localTextView.setOnClickListener(new OpenFingerprintSettingsListener2(paramActivity));
    ZTEFingerprintManager localZTEFingerprintManager = ZTEFingerprintManager.getManager();
    if (localZTEFingerprintManager == null)
    {
      instance.dismiss();
    }
    else
    {
      int[] arrayOfInt = localZTEFingerprintManager.getIds();
      localZTEFingerprintManager.release();
      if ((arrayOfInt != null) && (arrayOfInt.length != 0))
      {
        localTextView.setVisibility(8);
        instance.statusText.setText(paramActivity.getString(2131624310));
        ((FingerApplication)paramActivity.getApplication()).dispatch(instance.callback);
      }
      else
      {
        // No enrolled fingerprints: offer the link to the system settings
        localTextView.setVisibility(0);
        instance.statusText.setText(paramActivity.getString(2131624312));
      }
    }
    return instance;
  }

  public static String md5(String paramString)
  {
    byte[] arrayOfByte = paramString.getBytes();
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.update(arrayOfByte);
      String str = Encryptions.byte2HexStr(localMessageDigest.digest());
      if (str != null)
        paramString = str;
      return paramString;
    }
    catch (Exception localException)
    {
      Logger2.logError(localException);
    }
    return paramString;
  }

  public static boolean hasBoundFingerprint()
  {
    try
    {
      // Stored as "<fingerprint id>;<hash>"
      String str = (String)AppPrefs.get2("finger_id", null);
      if (!StringUtils.isEmpty(str))
      {
        String[] arrayOfString = str.split(";");
        if (arrayOfString.length == 2)
        {
          ZTEFingerprintManager localZTEFingerprintManager = ZTEFingerprintManager.getManager();
          if (localZTEFingerprintManager == null)
            return false;
          int[] arrayOfInt = localZTEFingerprintManager.getIds();
          localZTEFingerprintManager.release();
          if ((arrayOfInt != null) && (arrayOfInt.length != 0))
          {
            int k = Integer.valueOf(arrayOfString[0]).intValue();
            for (int j = 0; j < arrayOfInt.length; j++)
            {
              if (arrayOfInt[j] == k)
                return true;
            }
            return false;
          }
          return false;
        }
      }
      return false;
    }
    catch (Exception localException)
    {
      Logger2.logError(localException);
    }
    return false;
  }

  public final void dismiss()
  {
    try
    {
      if (instance != null)
      {
        super.dismiss();
        ((FingerApplication)this.activity.getApplication()).cancelDispatch(instance.callback);
        instance = null;
      }
      return;
    }
    catch (Exception localException)
    {
      Logger2.logError(localException);
    }
  }
}

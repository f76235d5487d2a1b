/*
 * Shows a fingerprint prompt dialog and checks whether a stored fingerprint binding still matches
 * an enrolled fingerprint. The live dialog is kept in the static instance field, which the
 * listener classes use to dismiss it. show replaces any earlier dialog, wires the buttons and
 * settings link, and reads the enrolled ids from the fingerprint manager. With ids, it hands the
 * shared callback to the application's dispatch. dismiss cancels that dispatch and clears
 * instance. md5 turns a string into a hex digest.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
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
  /**
   * The dialog currently built, or null. show sets it and dismiss clears it.
   */
  static FingerprintDialog instance;
  TextView statusText;

  private FingerprintDialog(Activity hostActivity, int themeResId)
  {
    super(hostActivity, R.style.dialog_toast_diy_style);
    this.activity = hostActivity;
  }

  public static FingerprintDialog getInstance()
  {
    return instance;
  }

  /**
   * Builds the dialog and returns it without calling show. If no fingerprint manager exists,
   * dismiss clears instance, so the returned value is then null unless dismiss failed.
   */
  public static FingerprintDialog show(SwitchButton switchButton, Activity hostActivity, boolean flag, String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener)
  {
    // The earlier dialog is dismissed first, so its fingerprint dispatch is cancelled before a new
    // one starts.
    if (instance != null)
    {
      instance.dismiss();
      instance = null;
    }
    View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_fingerprint, null);
    instance = new FingerprintDialog(hostActivity, R.style.dialog_toast_diy_style);
    instance.setContentView(contentView);
    instance.setCancelable(false);
    instance.setCanceledOnTouchOutside(false);
    FingerprintDialog localFingerprintDialog = instance;
    Window window = instance.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Width is 85% of the display width, e.g. 918 px on a 1080 px display.
    params.width = ((int)(0.85D * window.getWindowManager().getDefaultDisplay().getWidth()));
    window.setGravity(Gravity.CENTER);
    window.setAttributes(params);
    Button sureButton = (Button)instance.findViewById(R.id.btn_sure_recharge);
    if (0 != 0)
      sureButton.setOnClickListener(null);
    else
      sureButton.setOnClickListener(new FingerDismissListener());
    Button cancelButton = (Button)instance.findViewById(R.id.btn_cancel_recharge);
    // Without a caller-supplied listener, the cancel button just dismisses the dialog.
    if (cancelListener != null)
      cancelButton.setOnClickListener(cancelListener);
    else
      cancelButton.setOnClickListener(new CancelDismissListener());
    instance.statusText = ((TextView)instance.findViewById(R.id.tv_fingerprint_status));
    TextView settingsText = (TextView)instance.findViewById(R.id.tv_fingerprint_settings);
    // The settings link opens the system fingerprint settings and then closes this dialog.
    settingsText.setOnClickListener(new OpenFingerprintSettingsListener2(hostActivity));
    ZTEFingerprintManager manager = ZTEFingerprintManager.getManager();
    if (manager == null)
    {
      instance.dismiss();
    }
    else
    {
      int[] ids = manager.getIds();
      // The manager is released right after the ids are read, and only the id array is used after
      // that.
      manager.release();
      if ((ids != null) && (ids.length != 0))
      {
        // With enrolled fingerprints, the settings link is hidden and the shared callback is
        // dispatched to wait for a finger.
        settingsText.setVisibility(View.GONE);
        instance.statusText.setText(hostActivity.getString(R.string.lock_show_finger_tip));
        ((FingerApplication)hostActivity.getApplication()).dispatch(instance.callback);
      }
      else
      {
        // No enrolled fingerprints: offer the link to the system settings
        settingsText.setVisibility(View.VISIBLE);
        instance.statusText.setText(hostActivity.getString(R.string.lock_show_no_finger_tip));
      }
    }
    return instance;
  }

  /**
   * Hex-encodes, through byte2HexStr, the MD5 digest of input's bytes in the platform default
   * charset.
   */
  public static String md5(String input)
  {
    byte[] bytes = input.getBytes();
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(bytes);
      String hex = Encryptions.byte2HexStr(digest.digest());
      if (hex != null)
        input = hex;
      return input;
    }
    catch (Exception e)
    {
      Logger2.logError(e);
    }
    return input;
  }

  /**
   * Returns true only when the stored finger_id value splits on ';' into exactly two parts and the
   * first part, parsed as an int, equals one of the currently enrolled ids. Example: "3;h" with
   * enrolled ids {1,3} gives true, and with {1,2} gives false. A missing manager, no enrolled ids,
   * a non-numeric id or any caught exception gives false.
   */
  public static boolean hasBoundFingerprint()
  {
    try
    {
      // Stored as "<fingerprint id>;<hash>"
      String stored = (String)AppPrefs.get2("finger_id", null);
      if (!StringUtils.isEmpty(stored))
      {
        String[] parts = stored.split(";");
        if (parts.length == 2)
        {
          ZTEFingerprintManager manager = ZTEFingerprintManager.getManager();
          if (manager == null)
            return false;
          int[] ids = manager.getIds();
          manager.release();
          if ((ids != null) && (ids.length != 0))
          {
            int boundId = Integer.valueOf(parts[0]).intValue();
            for (int j = 0; j < ids.length; j++)
            {
              if (ids[j] == boundId)
                return true;
            }
            return false;
          }
          return false;
        }
      }
      return false;
    }
    catch (Exception e)
    {
      Logger2.logError(e);
    }
    return false;
  }

  /**
   * Acts only while instance is set, so a second call does nothing. It closes the window, cancels
   * the callback dispatch through the application, then clears instance. Exceptions are logged,
   * not thrown.
   */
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
    catch (Exception e)
    {
      Logger2.logError(e);
    }
  }
}

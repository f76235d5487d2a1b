/*
 * Builds a non-cancelable pay-password dialog and handles its two buttons. show must run before
 * onClick or fillPassword, because it creates the dialog and input field and stores the
 * ContentCallback. On OK, non-empty text goes to the callback only if the application's
 * addUniqueKey accepts it. Otherwise a tick_exist toast shows and the dialog stays open. Cancel
 * dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.globle.FingerApplication;

public final class FingerprintPayDialog
  implements View.OnClickListener
{
  private Activity activity;
  private FingerApplication app;
  private ContentCallback callback;
  private ThemedDialog dialog;
  private EditText passwordInput;
  private String password;

  public FingerprintPayDialog(Activity hostActivity)
  {
    this.app = ((FingerApplication)hostActivity.getApplication());
    this.activity = hostActivity;
  }

  /**
   * Returns the dialog without showing it; the caller must call show on the result.
   */
  public final ThemedDialog show(ContentCallback contentCallback)
  {
    this.callback = contentCallback;
    View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_fingerprint_pay, null);
    this.dialog = new ThemedDialog(this.activity, R.style.dialog_toast_diy_style);
    Window window = this.dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    window.getWindowManager().getDefaultDisplay();
    contentView.findViewById(R.id.btn_fingerprint_pay_ok).setOnClickListener(this);
    contentView.findViewById(R.id.btn_fingerprint_pay_cancel).setOnClickListener(this);
    this.passwordInput = ((EditText)contentView.findViewById(R.id.et_fingerprint_pay_input));
    this.dialog.setContentView(contentView, params);
    this.dialog.setCancelable(false);
    this.dialog.setCanceledOnTouchOutside(false);
    return this.dialog;
  }

  public final void fillPassword(String text)
  {
    this.passwordInput.setText(text);
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_fingerprint_pay_ok:
      // Empty input or a missing callback returns here, leaving the dialog open.
      this.password = this.passwordInput.getText().toString();
      if ((!TextUtils.isEmpty(this.password)) && (this.callback != null))
      {
        if (this.app.addUniqueKey(this.password))
        {
          this.callback.onContentEntered(this.password);
          // This break, like Cancel's, reaches the dismiss below, so only an accepted entry or
          // Cancel closes the dialog.
          break;
        }
        ToastUtil.showToast(this.activity, ResourceUtils.get(this.activity, R.string.tick_exist), 1000);
      }
      return;
    case R.id.btn_fingerprint_pay_cancel:
      break;
    default:
      return;
    }
    this.dialog.dismiss();
  }
}

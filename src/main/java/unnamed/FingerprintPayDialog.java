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

  public FingerprintPayDialog(Activity paramActivity)
  {
    this.app = ((FingerApplication)paramActivity.getApplication());
    this.activity = paramActivity;
  }

  public final ThemedDialog show(ContentCallback paramContentCallback)
  {
    this.callback = paramContentCallback;
    View localView = LayoutInflater.from(this.activity).inflate(2130968648, null);
    this.dialog = new ThemedDialog(this.activity, 2131558407);
    Window localWindow = this.dialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.getWindowManager().getDefaultDisplay();
    localView.findViewById(2131231028).setOnClickListener(this);
    localView.findViewById(2131231029).setOnClickListener(this);
    this.passwordInput = ((EditText)localView.findViewById(2131231027));
    this.dialog.setContentView(localView, localLayoutParams);
    this.dialog.setCancelable(false);
    this.dialog.setCanceledOnTouchOutside(false);
    return this.dialog;
  }

  public final void fillPassword(String paramString)
  {
    this.passwordInput.setText(paramString);
  }

  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131231028:
      this.password = this.passwordInput.getText().toString();
      if ((!TextUtils.isEmpty(this.password)) && (this.callback != null))
      {
        if (this.app.addUniqueKey(this.password))
        {
          this.callback.onContentEntered(this.password);
          break;
        }
        ToastUtil.showToast(this.activity, ResourceUtils.get(this.activity, 2131624371), 1000);
      }
      return;
    case 2131231029:
      break;
    default:
      return;
    }
    this.dialog.dismiss();
  }
}

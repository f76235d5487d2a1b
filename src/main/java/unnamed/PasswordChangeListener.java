/*
 * Keyboard callback for a PayNumPswView. Cancel drops the input focus and hides the keyboard;
 * retry resets the entered password.
 */
package unnamed;

import com.dralelor.zpay.view.PayNumPswView;

public final class PasswordChangeListener
  implements PasswordKeyboardListener
{
  private PayNumPswView view;

  public PasswordChangeListener(PayNumPswView pswView)
  {
    this.view = pswView;
  }

  public final void onCancel()
  {
    PayNumPswView.getInputView(this.view).clearFocus();
    PayNumPswView.setKeyboardVisible(this.view, false);
  }

  public final void onRetry()
  {
    this.view.resetInput();
  }
}

/*
 * Shows a fixed message as a toast with duration 3000 in the BaseView's context when run.
 */
package unnamed;

import com.dralelor.zpay.base.BaseView;

public final class ToastRunnable implements Runnable
{
    public ToastRunnable(BaseView baseView2, String string3)
    {
        view = baseView2;
        message = string3;
    }
    private final String message;

    private BaseView view;
    @Override
    public final void run()
    {
        ToastUtil.showToast(view.context, message, 3000);
    }
}

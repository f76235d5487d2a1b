/*
 * Shows a string resource as a toast with duration 3000 in the BaseView's context; the id is
 * resolved to text only when the runnable runs.
 */
package unnamed;

import com.dralelor.zpay.base.BaseView;

public final class ToastResRunnable implements Runnable
{
    public ToastResRunnable(BaseView baseView2, int i)
    {
        view = baseView2;
        resId = i;
    }

    private BaseView view;

    private final int resId;

    @Override
    public final void run()
    {
        ToastUtil.showToast(view.context, view.context.getString(resId), 3000);
    }
}

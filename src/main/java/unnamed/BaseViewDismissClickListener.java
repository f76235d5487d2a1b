/*
 * Dismiss button for a BaseView dialog: it calls BaseView.sendCancelBroadcast for the view, then
 * closes the ToastDialog if one is showing.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.base.BaseView;

public final class BaseViewDismissClickListener implements View.OnClickListener
{
    public BaseViewDismissClickListener(BaseView baseView2)
    {
        view = baseView2;
    }

    private BaseView view;

    @Override
    public final void onClick(View clickedView)
    {
        BaseView.sendCancelBroadcast(view);
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
    }
}

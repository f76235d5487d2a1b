/*
 * Finishes its BaseCardDetailActivity, closing that screen when the view this listener is attached
 * to is tapped.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.base.BaseCardDetailActivity;

public final class FinishOnClickListener2 implements View.OnClickListener
{
    public FinishOnClickListener2(BaseCardDetailActivity baseCardDetailActivity2)
    {
        activity = baseCardDetailActivity2;
    }

    private BaseCardDetailActivity activity;

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}

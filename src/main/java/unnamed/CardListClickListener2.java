/*
 * Handles the tap that opens the first card in MenuResources.cardAids. It hides the empty-list
 * image, then either shows an already-opened toast or resets defaults and shows the opening
 * notice.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.CardListActivity;

public final class CardListClickListener2 implements View.OnClickListener
{
    private CardListActivity activity;
    
    public CardListClickListener2(CardListActivity activitys)
    {
        activity = activitys;
    }
    
    public final void onClick(View arg0)
    {
        CardListActivity.getEmptyImage(activity).setVisibility(View.INVISIBLE);
        // The map value is unboxed directly, so the first AID needs an entry before this runs.
        if ((Boolean)CardListActivity.getCardMap(activity).get(MenuResources.cardAids[0]))
        {
            ToastUtil.showToast(activity, "卡片已经开通", 500);
        }
        else
        {
        	activity.resetDefaults(0, 0, 0);
            activity.openCardNotice();
        }
    }
}

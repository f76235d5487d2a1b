/*
 * Handles a tap on the card detail screen by comparing the current card's number with two fixed
 * card identifiers and, on a match, handing off to WalletHelper.launchCmbPay or launchCmbDetail
 * before closing the detail screen.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.CardDetailActivity;

//进入卡片详情的点击功能
public final class CardDetailClickListener2 implements View.OnClickListener
{
    private CardDetailActivity activity;
    
    public CardDetailClickListener2(CardDetailActivity activitys)
    {
        activity = activitys;
    }
    
    public final void onClick(View arg0)
    {
        // A null card item, or a card number that matches neither identifier, leaves the tap with
        // no effect and the screen open.
        if (null != CardDetailActivity.getCardItem(activity))
        {
            if ("A0000003330101010003080000030801".equals(CardDetailActivity.getCardItem(activity).getCardNo()))
            {
                WalletHelper.launchCmbPay(activity, "main", 0);
                activity.finish();
            }
            else if ("A0000003330101020003080000030801".equals(CardDetailActivity.getCardItem(activity).getCardNo()))
            {
                WalletHelper.launchCmbDetail(activity, "main");
                activity.finish();
            }
        }
    }
}

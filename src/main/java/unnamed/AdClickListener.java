/*
 * Handles taps on an ad image by its local resource id: the cards ad switches the host's content
 * to page 1, the card-pay ad asks the server to open app "2", and any other ad does nothing.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.MainActivity2;

final class AdClickListener implements View.OnClickListener
{
  private AdFragment fragment;

  AdClickListener(AdFragment adFragment)
  {
    this.fragment = adFragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (R.drawable.ad_cards == this.fragment.adItem.getImageResId())
    {
      ((MainActivity2)this.fragment.activity).getContentFragment().setCurrentPage(1);
    }
    else if (R.drawable.ad_cardpay == this.fragment.adItem.getImageResId())
    {
      // openType is read back by AdFragment.handleMessage when the openApp.app reply arrives, and
      // it chooses how the returned url is opened.
      this.fragment.openType = "2";
      RequestParams params = new RequestParams();
      params.put("appId", "2");
      params.setRequestUri("openApp.app");
      this.fragment.apiClient.sendRequest(params);
    }
  }
}

package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.MainActivity2;

final class AdClickListener implements View.OnClickListener
{
  private AdFragment fragment;

  AdClickListener(AdFragment paramAdFragment)
  {
    this.fragment = paramAdFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The action is chosen by the item's image resource id. Any id other than these two makes a
    // tap do nothing.
    if (2130837512 == this.fragment.adItem.getImageResId())
    {
      ((MainActivity2)this.fragment.activity).getContentFragment().setCurrentPage(1);
    }
    else if (2130837511 == this.fragment.adItem.getImageResId())
    {
      // openType is set before sending so that AdFragment's reply handler knows how to open the
      // returned URL.
      this.fragment.openType = "2";
      RequestParams localrc = new RequestParams();
      localrc.put("appId", "2");
      localrc.setRequestUri("openApp.app");
      this.fragment.apiClient.sendRequest(localrc);
    }
  }
}

/*
 * Handles taps on items of an adapter view whose entries may be AdItem objects. An item with an
 * app id is recorded as the owner's selectedItem and opened through an openApp.app request
 * carrying that id. Otherwise, an item with an activity class is launched through
 * BaseNetActivity.queryUserInfo with an AppLaunchTask. Null and non-AdItem entries are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dralelor.net.base.BaseNetActivity;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Read by AppLaunchTask to reach the activity that starts the item's screen.
	 */
	HomeFragment owner;
	
	ItemClickListener(HomeFragment owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (null != item && item instanceof AdItem) {
			AdItem ad = (AdItem) item;
			// An app id takes priority: the activity-class path below is skipped even when both
			// are set.
			if (null != ad.getAppId()) {
				this.owner.selectedItem = ad;
				RequestParams params = new RequestParams();
				params.put("appId", ad.getAppId());
				params.setRequestUri("openApp.app");
				this.owner.helper.sendRequest(params);
				return;
			}
			
			// Nothing happens for an item with neither an app id nor an activity class, or when
			// the host is not a BaseNetActivity.
			if (ad.getActivityClass() != null && null != this.owner.activity && this.owner.activity instanceof BaseNetActivity) {
				((BaseNetActivity) this.owner.activity).queryUserInfo(new AppLaunchTask(this, ad));
			}
		}
	}
}

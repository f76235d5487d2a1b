/*
 * A deferred action whose onEvent opens the tapped ad item's activity class, using the activity of
 * the screen that owns the item listener.
 */
package unnamed;

import android.content.Intent;

final class AppLaunchTask extends PayAuthAction {
	private ItemClickListener parent;
	private final AdItem item;
	
	AppLaunchTask(ItemClickListener parent, AdItem ad) {
		this.parent = parent;
		this.item = ad;
	}
	
	@Override
	public final void onEvent() {
		this.parent.owner.activity.startActivity(new Intent(this.parent.owner.activity, this.item.getActivityClass()));
	}
}

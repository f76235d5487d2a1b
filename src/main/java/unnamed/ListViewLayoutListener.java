/*
 * One-time layout listener that records the footer's measured height on the XListView.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dralelor.net.view.XListView;

public final class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private XListView listView;
	
	public ListViewLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onGlobalLayout() {
		XListView.setFooterHeight(listView, XListView.getFooterView(listView).getHeight());
		// Removing itself after the first pass keeps later layouts from setting the height again.
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}

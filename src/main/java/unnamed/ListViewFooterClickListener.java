/*
 * Footer click handler that asks the given XListView to load more items through its static
 * loadMore.
 */
package unnamed;

import android.view.View;

import com.dralelor.net.view.XListView;

public final class ListViewFooterClickListener implements View.OnClickListener {

	private XListView listView;
	
	public ListViewFooterClickListener(XListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void onClick(View view) {
		XListView.loadMore(listView);
	}

}

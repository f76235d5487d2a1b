package unnamed;

import android.widget.AbsListView;

/**
 * Extension of AbsListView.OnScrollListener.
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {

}

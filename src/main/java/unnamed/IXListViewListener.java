/*
 * Listener contract for requests to refresh a list or to load more items.
 */
package unnamed;

public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}

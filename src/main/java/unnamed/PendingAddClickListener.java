/*
 * Click handler for the pending list's action button that only shows a fixed toast text through
 * the host fragment.
 */
package unnamed;

import android.view.View;

final class PendingAddClickListener implements View.OnClickListener {
    private PendingListFragment host;

    PendingAddClickListener(PendingListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.showToast("待添加");
    }
}

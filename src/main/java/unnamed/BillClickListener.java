/*
 * Opens BillActivity when the home screen's bill action button is clicked, using the host
 * fragment's activity both as context and to start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.BillActivity;

final class BillClickListener implements View.OnClickListener {
    private HomeFragment host;

    BillClickListener(HomeFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        host.activity.startActivity(new Intent(host.activity, BillActivity.class));
    }
}

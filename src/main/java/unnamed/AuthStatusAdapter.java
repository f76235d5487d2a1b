/*
 * Feeds a list view with one row per record, showing each record's entername value and a verified
 * or unverified label taken from its status value. Rows reuse recycled views through a holder
 * stored in the view's tag, so the two text views are looked up only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class AuthStatusAdapter extends BaseAdapter {
  private Context context;
  private List records;

  public AuthStatusAdapter(Context context, List records) {
    this.context = context;
    this.records = records;
  }

  public final int getCount() {
    return records.size();
  }

  public final Object getItem(int position) {
    return records.get(position);
  }
  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View view, ViewGroup parent) {
    AuthStatusHolder holder;
    if (view == null) {
      holder = new AuthStatusHolder(this);
      view = View.inflate(context, R.layout.auth_status_list_item, null);

      holder.nameText = ((TextView)view.findViewById(R.id.tv_auth_status_name));
      holder.statusText = ((TextView)view.findViewById(R.id.tv_auth_status_result));
      view.setTag(holder);
    } else {
      holder = (AuthStatusHolder)view.getTag();
    }

    holder.nameText.setText(((RequestParams)this.records.get(position)).getString("entername"));
    
    String status = ((RequestParams)this.records.get(position)).getString("status");
    // Only the exact string "1" yields the verified label; any other value, such as "0" or "",
    // yields the unverified one. Records must be RequestParams, and a null status throws
    // NullPointerException here.
    holder.statusText.setText(status.equals("1") ? "已认证" : "未认证");

    return view;
  }
}

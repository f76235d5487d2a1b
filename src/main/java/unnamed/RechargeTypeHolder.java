/*
 * Holds one recharge row's icon, title and description views, found once when the holder is built
 * around the inflated row, so binding only sets their contents.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RechargeTypeHolder extends RecyclerView.ViewHolder {
  public ImageView icon;
  public TextView title;
  public TextView description;

  public RechargeTypeHolder(RechargeTypeAdapter adapter, View view) {
    super(view);
    icon = (ImageView)view.findViewById(R.id.recharge_type_icon);
    title = (TextView)view.findViewById(R.id.item_title);
    description = (TextView)view.findViewById(R.id.tv_description);
  }
}

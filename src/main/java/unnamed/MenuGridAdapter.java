/*
 * Fills a grid of menu tiles from AdItem entries, setting each tile's icon, label and background
 * from the item and loading a remote image into the icon when the item has a URL. Tiles are
 * recycled through a holder in the tag. Fields that are null or zero leave whatever the recycled
 * tile showed before, since nothing resets them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class MenuGridAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private int layoutId;
	private ApiClient imageLoader;

	public MenuGridAdapter(Context context, List items, int layoutId, ApiClient client) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = R.layout.menu_grid_item;
		imageLoader = client;
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// Elements must be AdItem instances or this cast throws ClassCastException; a null list
		// returns null.
		return items == null ? null : (AdItem) items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		MenuItemHolder2 holder;
		if (view == null) {
			view = inflater.inflate(this.layoutId, parent, false);    
			holder = new MenuItemHolder2(this);
			holder.icon = (ImageView) view.findViewById(R.id.iv_menu_item_icon);
			holder.label = (TextView) view.findViewById(R.id.tv_menu_item_label);
			holder.background = (LinearLayout) view.findViewById(R.id.ll_menu_grid_item_background);
			view.setTag(holder);
		} else {
			holder = (MenuItemHolder2) view.getTag();
		}
		Object item = getItem(position);
		if((item != null) && (item instanceof AdItem)) {
			AdItem ad = (AdItem) item;
			if(ad.getIconResId() != 0) {
				holder.icon.setImageResource(ad.getIconResId());
			}
			if(ad.getLabel() != null) {
				holder.label.setText(ad.getLabel());
			}
			String color = ad.getColor();
			if(color != null) {
				// For the color "#3A7BD5", the second argument is ButtonStyles.defaultColor
				// followed by "3A7BD5", with the hash dropped.
				Drawable drawable = ButtonStyles.createStateDrawable(
						color, 
						ButtonStyles.defaultColor + color.replace("#", ""), null, null);
				holder.background.setBackgroundDrawable(drawable);
			}
			// This runs after the color background, so the tile at position 4 always gets the
			// last-item background, whatever its color.
			if (position == 4) {
				holder.background.setBackgroundResource(R.drawable.menu_item_last_bg);
			}
			String url = ad.getImageUrl();
			if(url != null) {
				// This targets the same icon view set from the resource above and passes btn_xml
				// for both drawable slots.
				this.imageLoader.displayImage(holder.icon, url, new int[] { R.drawable.btn_xml, R.drawable.btn_xml });
			}
		}
		return view;
	}
}

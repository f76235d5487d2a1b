/*
 * Keeps a tile's icon, label and background views so recycled tiles skip lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuItemHolder2 {
	ImageView icon;
	TextView label;
	LinearLayout background;

	MenuItemHolder2(MenuGridAdapter adapter) {}
}

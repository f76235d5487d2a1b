/*
 * List adapter that always shows exactly one disabled row holding a hint text, for a list with
 * nothing else to show. getView inflates the no-content layout once and caches its hint TextView
 * in a DataHolder stored as the view's tag. Recycled views then skip findViewById and only get
 * their text reset.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qrcode.scan.DataHolder;
import com.dralelor.net.R;

public final class EmptyContentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private String hint;

    public EmptyContentAdapter(Context context, String hint) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.hint = hint;
    }

    /**
     * Returning false here and in isEnabled makes the single row non-clickable, with no selection
     * drawn.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // getItem returns null, so the position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHolder holder = null;

        if (convertView == null) {
            // Inflating with a null parent means the root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.xlistview_nocontent, null);
            holder = new DataHolder(this);
            holder.hintView = (TextView) convertView.findViewById(R.id.xlistview_no_content_hint_textview);
            convertView.setTag(holder);
        } else {
            holder = (DataHolder) convertView.getTag();
        }

        // The text is set on both fresh and recycled views, so a reused row always shows this
        // adapter's hint.
        holder.hintView.setText(hint);
        return convertView;
    }
}

/*
 * Supplies a RecyclerView with three recharge options from parallel static arrays of icons, titles
 * and descriptions, and routes row clicks to a RechargeActionHandler. Each created row gets a
 * pressed-state background built from a darkened copy of its layout background. The handler also
 * reads iconIds to turn a clicked position into an app id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class RechargeTypeAdapter extends RecyclerView.Adapter {
	public static final Integer[] iconIds = {
			R.drawable.ic_recharge_credit, 
			R.drawable.ic_recharge_coupon, 
			R.drawable.ic_recharge_fee
	};
	private static final String[] titles = {"手机话费充值", "Q币充值", "手机流量充值"};
	
	private static final String[] descriptions = {"在线充值更便宜更划算", "大量Q币来袭", "每个月总有那么几天流量不够"};
	
	RechargeActionHandler listener;
	private Context context;

	public RechargeTypeAdapter(Context context) {
		this.context = context;
	}
	
	public final void setListener(RechargeActionHandler listener) {
		this.listener = listener;
	}

	/**
	 * The count comes from titles, so iconIds and descriptions must be at least as long or binding
	 * throws.
	 */
	public int getItemCount() {
		return this.titles.length;
	}
	
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RechargeTypeHolder destHolder = (RechargeTypeHolder)holder;
		destHolder.icon.setImageResource(iconIds[position]);
		destHolder.title.setText(titles[position]);
		destHolder.description.setText(descriptions[position]);
		// Rows bound before setListener get no click listener. A null listener also leaves any
		// listener from an earlier bind on a recycled row.
		if(this.listener != null) {
			destHolder.itemView.setOnClickListener(new RechargeClickListener(this, destHolder, position));
		}
	}

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
    	View view = View.inflate(context, R.layout.recharge_type_list_item, null);
		Drawable bg = view.getBackground();
		if (bg != null) {
			// pressed state shows a slightly darkened copy of the background
			StateListDrawable sld = new StateListDrawable();
			// The layout background must be a BitmapDrawable, otherwise this cast throws
			// ClassCastException.
			Bitmap bmp = ((BitmapDrawable) bg).getBitmap();  
			Bitmap grayBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);  
			ColorMatrix cMatrix = new ColorMatrix();
			// Each color channel drops by 10, clamped at 0, while alpha is unchanged: a pixel of
			// (200, 150, 100) becomes (190, 140, 90).
			cMatrix.set(new float[] {  
		        1,0,0,0,-10,
		        0,1,0,0,-10,  
		        0,0,1,0,-10,  
		        0,0,0,1,0
			});
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			Canvas canvas = new Canvas(grayBmp);
			canvas.drawBitmap(bmp, 0, 0, paint);
			Drawable grayD = new BitmapDrawable(grayBmp);
			// A StateListDrawable uses the first matching entry, so pressed-and-enabled must come
			// before enabled-only; the empty set covers every other state.
			sld.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, grayD); 
			sld.addState(new int[] {android.R.attr.state_enabled}, bg); 
			sld.addState(new int[] {}, bg);  
			view.setBackground(sld);
		}
    
    return new RechargeTypeHolder(this, view);
}
}

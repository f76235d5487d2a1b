/*
 * Forwards a click on a recharge row to the adapter's current handler, using the position captured
 * when the row was bound.
 */
package unnamed;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener{
	private final RechargeTypeHolder holder;
	private RechargeTypeAdapter adapter;
	private final int position;
	
	RechargeClickListener(RechargeTypeAdapter adapater, RechargeTypeHolder holder, int position){
		this.adapter = adapater;
		this.holder = holder;
		this. position = position;
	}
	
	@Override
	public void onClick(View view) {
		adapter.listener.onRechargeSelected(this.position);		
	}
	
}

package unnamed;

import android.view.View;

import com.dralelor.zpay.view.pswview.GridPasswordView;

/**
 * A tap on the row of digit boxes opens the secure number keyboard.
 */
public final class GridPasswordClickListener implements View.OnClickListener {
	private GridPasswordView view;

	public GridPasswordClickListener(GridPasswordView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		GridPasswordView.showKeyboard(view);
	}
}

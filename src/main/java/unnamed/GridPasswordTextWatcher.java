package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dralelor.zpay.view.pswview.GridPasswordView;

/**
 * Mirrors the hidden secure edit into the digit boxes: one dot per typed digit, the focus index
 * on the next empty box; then tells the view's listener.
 */
public final class GridPasswordTextWatcher implements TextWatcher {
	private GridPasswordView view;

	public GridPasswordTextWatcher(GridPasswordView view) {
		this.view = view;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		TextView[] boxes = GridPasswordView.getBoxViews(view);
		int typed = Math.min(s.length(), GridPasswordView.getPasswordLength(view));
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setText(i < typed ? "\u25cf" : "");
		}
		GridPasswordView.setFocusIndex(view, typed);
		GridPasswordView.notifyInputChanged(view);
	}
}

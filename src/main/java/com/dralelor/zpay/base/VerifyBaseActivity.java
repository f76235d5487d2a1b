/*
 * Base for verification screens. initLayout inflates a header of five progress checkboxes, places
 * the subclass's createContentView output in the frame beneath it, and adds the whole layout to
 * the inherited content container. initViews only sets the title. Subclasses mark progress through
 * checkItems.
 */
package com.dralelor.zpay.base;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qrcode.scan.R;

public abstract class VerifyBaseActivity extends BaseMyFunctionActivity {
	
	private LinearLayout rootLayout;
	private CheckBox firstCheckBox;
	private CheckBox secondCheckBox;
	private CheckBox thirdCheckBox;
	private CheckBox fourthCheckBox;
	private CheckBox fifthCheckBox;
	private FrameLayout contentFrame;
	
	public abstract View createContentView();
	
	@Override
	public final void initViews() {
		titleText.setText(R.string.verify_check);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

	@Override
	public final void initLayout() {
		// Runs from the parent's onCreate before initViews, so createContentView is called during
		// onCreate, once the title bar views are bound.
		View layout = View.inflate(this, R.layout.verify_content, null);
		rootLayout = (LinearLayout) layout.findViewById(R.id.kyc_root_layout);
		firstCheckBox = (CheckBox) rootLayout.findViewById(R.id.kyc_icon_first);
		secondCheckBox = (CheckBox) rootLayout.findViewById(R.id.kyc_icon_second);
		thirdCheckBox = (CheckBox) rootLayout.findViewById(R.id.kyc_icon_third);
		fourthCheckBox = (CheckBox) rootLayout.findViewById(R.id.kyc_icon_fourth);
		fifthCheckBox = (CheckBox) rootLayout.findViewById(R.id.kyc_icon_fifth);
		contentFrame = (FrameLayout) layout.findViewById(R.id.content_frame);
		contentFrame.addView(createContentView());
		contentContainer.addView(layout);
	}
	
	/**
	 * Levels check a growing set of boxes in the order first, fourth, second, then fifth, third:
	 * level 2 checks three boxes and level 3 checks all five. Any other value changes nothing, and
	 * no box is ever unchecked here.
	 */
	protected final void checkItems(int level){
		switch (level) {
		case 1:
			firstCheckBox.setChecked(true);
			break;
		case 2:
			firstCheckBox.setChecked(true);
			fourthCheckBox.setChecked(true);
			secondCheckBox.setChecked(true);
			break;
		case 3:
			firstCheckBox.setChecked(true);
			fourthCheckBox.setChecked(true);
			secondCheckBox.setChecked(true);
			fifthCheckBox.setChecked(true);
			thirdCheckBox.setChecked(true);
			break;
		default:
			break;
		}
	}
}

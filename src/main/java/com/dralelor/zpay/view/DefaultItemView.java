/*
 * A settings-style row built from default_item_layout, with a description text, a content text, an
 * arrow and an optional switch. The constructor reads the title, arrow flag and switch flag from
 * the DefItem attributes and sets visibility and layout rules once; later calls only change texts,
 * listeners and switch state. Every switch-related method checks showSwitch first, because
 * switchButton is looked up only when that flag was set and stays null otherwise.
 */
package com.dralelor.zpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelor.zpay.view.switchbutton.SwitchButton;
import com.talletia.smartpay.R;

import unnamed.CheckChangeListener;
import unnamed.CheckToggleTouchListener;

@SuppressLint({"InflateParams", "Recycle"})
public class DefaultItemView extends RelativeLayout {
    private Context context;
    private View rootView;
    private String title;
    private TextView descView;
    private ImageView arrowView;
    private TextView contentView;
    private SwitchButton switchButton;
    private boolean showSwitch;
    private boolean showArrow;

    public DefaultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.DefItem);
        // Indices 0, 1 and 2 are the positions of the DefItem attributes, read as the title, the
        // arrow flag and the switch flag; missing flags default to false.
        this.title = typeArray.getString(0);

        showArrow = typeArray.getBoolean(1, false);
        showSwitch = typeArray.getBoolean(2, false);

        typeArray.recycle();
        // Passing this as the root attaches the layout's views directly under this view.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.default_item_layout, this);

        descView = (TextView) rootView.findViewById(R.id.layout_defItem_desc);
        if (this.title != null) {

            descView.setText(this.title);
        }

        // 判断是否显示控件
        arrowView = (ImageView) rootView.findViewById(R.id.layout_defItem_arrow_ImageView);
        contentView = (TextView) rootView.findViewById(R.id.layout_defItem_content_TextView);
        if (showArrow) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            // Without the arrow, the content text is pinned to the parent's right edge instead.
            LayoutParams tvparams = (LayoutParams) contentView.getLayoutParams();
            tvparams.addRule(ALIGN_PARENT_RIGHT);
            contentView.setLayoutParams(tvparams);
        }

        if (showSwitch) {
            switchButton = (SwitchButton) rootView.findViewById(R.id.layout_def_switch_Switch);
            switchButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the space of the arrow and content, and the switch hides the arrow
            // even when showArrow was also set.
            arrowView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    public final String getContentText() {
        String contenttext = contentView.getText().toString();
        return contenttext;
    }

    public void setContentText(String str) {
        contentView.setText(str);
    }

    public void setDescText(String str) {
        descView.setText(str);
    }

    public void setOnClicke(OnClickListener ocl) {
        // The listener goes on the inner default_item_float_linear container, not on this view
        // itself.
        RelativeLayout difainf = (RelativeLayout) rootView.findViewById(R.id.default_item_float_linear);
        difainf.setOnClickListener(ocl);
    }

    public final boolean isChecked() {
        if (showSwitch) {
            return this.switchButton.isChecked();
        }
        // With no switch configured the row always reports unchecked, and setChecked below does
        // nothing.
        return false;
    }

    public void setChecked(boolean checked) {
        if (showSwitch) {
            this.switchButton.setChecked(checked);
        }
    }

    public void setOnTouchListen(OnTouchListener otl) {
        if (showSwitch) {
            this.switchButton.setOnTouchListener(otl);
        }
    }

    public void setSwitchCheck(CheckChangeListener listener) {
        if (showSwitch) {
            // Replaces any listener set through setOnTouchListen, since a view keeps only one
            // touch listener; the wrapper gets this row and the listener.
            this.switchButton.setOnTouchListener(new CheckToggleTouchListener(this,listener));
        }
    }

    // Returns null when the row was built without showSwitch.
    public static SwitchButton getSwitchButton(DefaultItemView obj) {
        return obj.switchButton;
    }
}

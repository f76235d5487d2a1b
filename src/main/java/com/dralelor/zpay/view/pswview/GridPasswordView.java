/*
 * Lays out a row of six digit boxes for PIN entry, while the digits are actually typed into a
 * PassGuardEdit field that has its own number keyboard. The constructor reads colours from
 * attributes, builds the border and divider drawables, then calls initBoxes. initBoxes creates the
 * boxes, sets the field up for six encrypted digits, and attaches a text watcher and a click
 * listener that are both built with this view. The static helpers take the view as an argument,
 * expose its private focus index, boxes and length, and fire listener events. setCipherKey and the
 * keyboard methods pass straight through to the field.
 */
package com.dralelor.zpay.view.pswview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.talletia.smartpay.R;

import unnamed.GridPasswordClickListener;
import unnamed.GridPasswordTextWatcher;

public class GridPasswordView extends LinearLayout
{
  /**
   * Hears each change of the typed digits (and the keyboard opening), and the last digit typed.
   */
  public interface PasswordChangeListener
  {
    void onPasswordChanged();

    void onInputFinished();
  }

  private TextWatcher textWatcher;
  /**
   * Starts at -1 until setFocusIndex stores a value; within this class only getFocusIndex reads
   * it.
   */
  private int focusIndex = -1;
  private LayoutInflater inflater;
  private int backgroundColor;
  private int strokeColor;
  private int strokeWidth;
  private int textColor;
  /**
   * TextView.setTextSize treats this value as scaled pixels (sp).
   */
  private int textSize = 20;
  private int passwordLength;
  private Drawable dividerDrawable;
  private Drawable backgroundDrawable;
  private PasswordChangeListener passwordListener;
  private Context context;
  private PassGuardEdit passwordEdit;
  private TextView[] boxViews;
  private View.OnClickListener clickListener = new GridPasswordClickListener(this);

  public GridPasswordView(Context ctx)
  {
    this(ctx, null);
  }

  public GridPasswordView(Context ctx, AttributeSet attrs)
  {
    this(ctx, attrs, 0);
  }

  public GridPasswordView(Context ctx, AttributeSet attrs, int defStyleAttr)
  {
    super(ctx, attrs, defStyleAttr);
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    this.strokeWidth = 1;
    // Attribute index 0 is the stroke colour, 1 the background and 2 the text colour, and each
    // falls back to the default given here when unset. The TypedArray is recycled right after
    // these reads.
    TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView, defStyleAttr, 0);
    this.textColor = typedArray.getColor(2, Color.BLACK);
    this.strokeColor = typedArray.getColor(0, -1433892728);
    this.backgroundColor = typedArray.getColor(1, Color.WHITE);
    typedArray.recycle();
    this.dividerDrawable = new ColorDrawable(this.strokeColor);
    GradientDrawable background = new GradientDrawable();
    background.setColor(this.backgroundColor);
    background.setStroke(this.strokeWidth, this.strokeColor);
    this.backgroundDrawable = background;
    // Must be set before the box array is sized and before initBoxes loops over it. The
    // setMaxLength(6) call and the six-digit regex in initBoxes have to stay equal to this value.
    this.passwordLength = 6;
    this.boxViews = new TextView[this.passwordLength];
    // The whole row gets a single 1-pixel border in the stroke colour. The dividers between boxes
    // use that same colour, so the grid lines match the border.
    super.setBackground(this.backgroundDrawable);
    // LinearLayout's own dividers are turned off, and the row is horizontal. Dividers are added as
    // separate views in initBoxes instead.
    setShowDividers(SHOW_DIVIDER_NONE);
    setOrientation(HORIZONTAL);
    initBoxes();
  }

  // Notifies the listener, then opens the secure keyboard.
  public static void showKeyboard(GridPasswordView view)
  {
    if (view.passwordListener != null)
    {
      view.passwordListener.onPasswordChanged();
    }
    view.passwordEdit.StartPassGuardKeyBoard();
  }

  public static void setFocusIndex(GridPasswordView view, int index)
  {
    view.focusIndex = index;
  }

  public static int getFocusIndex(GridPasswordView view)
  {
    return view.focusIndex;
  }

  public static TextView[] getBoxViews(GridPasswordView view)
  {
    return view.boxViews;
  }

  public static int getPasswordLength(GridPasswordView view)
  {
    return view.passwordLength;
  }

  public static void notifyInputChanged(GridPasswordView view)
  {
    if (view.passwordListener != null)
    {
      view.passwordListener.onPasswordChanged();
      // Completion is checked only while a listener is set. With six boxes, onInputFinished fires
      // right after onPasswordChanged once getOutputCode returns 6.
      if (view.getOutputCode() == view.passwordLength)
      {
        view.passwordListener.onInputFinished();
      }
    }
  }

  // Builds one text box per digit, separated by divider views, and sets up the secure input field.
  private void initBoxes()
  {
    this.textWatcher = new GridPasswordTextWatcher(this);
    this.inflater.inflate(R.layout.gridpasswordview, this);
    this.passwordEdit = new PassGuardEdit(this.context, null);
    for (int i = 0; i < this.passwordLength; i++)
    {
      if (i > 0)
      {
        View dividerView = this.inflater.inflate(R.layout.gridpassword_divider, null);
        // Each divider is strokeWidth (1 px) wide and full height, and none comes before the first
        // box, so six boxes get five dividers.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(this.strokeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerView.setBackground(this.dividerDrawable);
        addView(dividerView, dividerParams);
      }
      TextView boxView = (TextView)this.inflater.inflate(R.layout.gridpassword_textview, null);
      boxView.setTextColor(this.textColor);
      boxView.setTextSize(this.textSize);
      // A zero width with weight 1 makes the row split its remaining width equally among the
      // boxes.
      addView(boxView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
      this.boxViews[i] = boxView;
    }
    this.passwordEdit.useNumberPad(true);
    this.passwordEdit.setMaxLength(6);
    this.passwordEdit.setEncrypt(true);
    this.passwordEdit.setButtonPress(true);
    this.passwordEdit.setMatchRegex("^([0-9]){6}");
    this.passwordEdit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
    this.passwordEdit.setWatchOutside(true);
    this.passwordEdit.initPassGuardKeyBoard();
    this.passwordEdit.addTextChangedListener(this.textWatcher);
    // A click anywhere on the row goes to clickListener, which was created with this view when the
    // field was initialised.
    setOnClickListener(this.clickListener);
  }

  public final String getPassword()
  {
    return this.passwordEdit.getOutput1();
  }

  public final int getOutputCode()
  {
    return this.passwordEdit.getOutput3();
  }

  public final void stopKeyboard()
  {
    this.passwordEdit.StopPassGuardKeyBoard();
  }

  public final void startKeyboard()
  {
    this.passwordEdit.StartPassGuardKeyBoard();
  }

  public final boolean requestInputFocus()
  {
    return this.passwordEdit.requestFocus();
  }

  public final boolean isKeyboardShowing()
  {
    return this.passwordEdit.isKeyBoardShowing();
  }

  public void setCipherKey(String cipherKey)
  {
    this.passwordEdit.setCipherKey(cipherKey);
  }

  public void setOnPasswordChangedListener(PasswordChangeListener listener)
  {
    this.passwordListener = listener;
  }
}

package com.dralelor.zpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BankCardInfo2;

/**
 * Row view for one card entry. initViews must run before setValues, because setValues dereferences
 * the child views that initViews looks up.
 */
public class ZTEPayControlItem extends LinearLayout
{
  private BankCardInfo2 itemData;
  private ImageView iconView;
  private ImageView checkMark;
  private TextView titleView;
  private TextView subtitleView;
  private LinearLayout extraLayout;
  private TextView amountView;
  private TextView detailView;
  private Context context;

  public ZTEPayControlItem(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  public ZTEPayControlItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
  }

  public ZTEPayControlItem(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
  }

  /**
   * Inflates the row layout into this view and caches its children. Calling it a second time
   * attaches a second copy of the layout.
   */
  public final void initViews()
  {
    LayoutInflater.from(this.context).inflate(2130968726, this, true);
    this.iconView = ((ImageView)findViewById(2131231257));
    this.checkMark = ((ImageView)findViewById(2131231260));
    this.titleView = ((TextView)findViewById(2131231258));
    this.subtitleView = ((TextView)findViewById(2131231259));
    findViewById(2131231261);
    this.amountView = ((TextView)findViewById(2131231254));
    this.detailView = ((TextView)findViewById(2131231255));
    this.extraLayout = ((LinearLayout)findViewById(2131231256));
  }

  public final BankCardInfo2 getItemData()
  {
    return this.itemData;
  }

  /**
   * Records the entry and sets child visibility by type, where 8 is GONE, 0 is VISIBLE and 4 is
   * INVISIBLE. A null entry throws at the switch.
   */
  public void setValues(BankCardInfo2 bankCardInfo)
  {
    this.itemData = bankCardInfo;

    switch (bankCardInfo.type)
    {
    case 0:
      this.amountView.setVisibility(8);
      this.detailView.setVisibility(8);
      this.extraLayout.setVisibility(0);
      // INVISIBLE still reserves the check mark's space in the row.
      this.checkMark.setVisibility(4);
      break;
    case 1:
      this.amountView.setVisibility(8);
      this.detailView.setVisibility(8);
      this.extraLayout.setVisibility(0);

      if (bankCardInfo.quickPay)
      {
        this.checkMark.setVisibility(0);
        break;
      }
      this.checkMark.setVisibility(4);
      break;
    // Type 4 returns early, so the icon, title and subtitle keep their previous values. Other
    // unlisted types leave visibility untouched but still set the icon and texts.
    case 4:
      this.detailView.setVisibility(0);
      this.amountView.setVisibility(8);
      this.extraLayout.setVisibility(8);
      return;
    default:
      break;
    }
    this.iconView.setImageResource(bankCardInfo.icon);
    this.titleView.setText(bankCardInfo.bankName);
    this.subtitleView.setText(bankCardInfo.bankAccount);
  }
}

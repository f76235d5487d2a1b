/*
 * Shows one selectable row of a payment-method list. After construction, initViews must be called
 * to inflate the row layout and find its child views; only then can setValues fill the row from a
 * BankCardInfo2 entry. setValues keeps the entry for getItemData and shows or hides the amount,
 * detail, extra block and check mark according to the entry's type field. The three constructors
 * only store the context, so nothing is inflated until initViews runs.
 */
package com.dralelor.zpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;

import unnamed.BankCardInfo2;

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

  public ZTEPayControlItem(Context ctx)
  {
    super(ctx);
    this.context = ctx;
  }

  public ZTEPayControlItem(Context ctx, AttributeSet attrs)
  {
    super(ctx, attrs);
    this.context = ctx;
  }

  public ZTEPayControlItem(Context ctx, AttributeSet attrs, int defStyleAttr)
  {
    super(ctx, attrs, defStyleAttr);
    this.context = ctx;
  }

  /**
   * Must run before setValues, since until then every view field is null and setValues throws.
   * Passing true as attachToRoot adds the inflated children directly under this LinearLayout.
   */
  public final void initViews()
  {
    LayoutInflater.from(this.context).inflate(R.layout.pay_control_item, this, true);
    this.iconView = ((ImageView)findViewById(R.id.control_icon));
    this.checkMark = ((ImageView)findViewById(R.id.control_check));
    this.titleView = ((TextView)findViewById(R.id.control_title));
    this.subtitleView = ((TextView)findViewById(R.id.control_subtitle));
    findViewById(R.id.control_arrow);
    this.amountView = ((TextView)findViewById(R.id.control_amount));
    this.detailView = ((TextView)findViewById(R.id.control_detail));
    this.extraLayout = ((LinearLayout)findViewById(R.id.control_extra));
  }

  public final BankCardInfo2 getItemData()
  {
    return this.itemData;
  }

  /**
   * Records the entry and sets child visibility by type. A null entry throws at the switch.
   */
  public void setValues(BankCardInfo2 bankCardInfo)
  {
    this.itemData = bankCardInfo;

    switch (bankCardInfo.type)
    {
    case 0:
      this.amountView.setVisibility(GONE);
      this.detailView.setVisibility(GONE);
      this.extraLayout.setVisibility(VISIBLE);
      this.checkMark.setVisibility(INVISIBLE);
      break;
    case 1:
      this.amountView.setVisibility(GONE);
      this.detailView.setVisibility(GONE);
      this.extraLayout.setVisibility(VISIBLE);

      // Type 1 differs from type 0 only here: the check mark shows when quickPay is set.
      if (bankCardInfo.quickPay)
      {
        this.checkMark.setVisibility(VISIBLE);
        break;
      }
      this.checkMark.setVisibility(INVISIBLE);
      break;
    // Type 4 returns early, so the icon, title and subtitle keep whatever they showed before.
    // Types not listed skip the switch, leave all visibilities unchanged, and only get the icon
    // and text update below.
    case 4:
      this.detailView.setVisibility(VISIBLE);
      this.amountView.setVisibility(GONE);
      this.extraLayout.setVisibility(GONE);
      return;
    default:
      break;
    }
    this.iconView.setImageResource(bankCardInfo.icon);
    this.titleView.setText(bankCardInfo.bankName);
    this.subtitleView.setText(bankCardInfo.bankAccount);
  }
}

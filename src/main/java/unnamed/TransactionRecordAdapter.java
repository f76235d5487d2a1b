/*
 * Lists transaction records, reading each row's type, date, amount, direction and balance from a
 * record by positions in the keys array. Type codes become fixed Chinese labels, the amount is
 * shown without its sign and colored by direction, and the balance fills a summary line.
 * setRecords replaces the list and appendRecords extends it, both refreshing the view; rows are
 * recycled through a holder in the tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qrcode.scan.ResourceUtils;

import java.util.List;

public final class TransactionRecordAdapter extends BaseAdapter {
  public List records;
  private Context context;
  private String[] keys;
  private LayoutInflater inflater;

  public TransactionRecordAdapter(Context context, List records, String[] keys){
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.records = records;
    this.keys = keys;
  }

  public final void setRecords(List newRecords) {
    this.records = newRecords;
    this.notifyDataSetChanged();
  }

  /**
   * A null current list or an empty batch only shows a toast. Otherwise the batch is added in
   * place, so the list must accept addAll, and a null batch throws.
   */
  public final void appendRecords(List newRecords) {
    if ((this.records == null) || (newRecords.size() == 0)) {
      ToastUtil.showToast(this.context, "tip", 3000);
    } else {
      this.records.addAll(newRecords);
      this.notifyDataSetChanged();
    }
  }

  public final int getCount() {
    return this.records.size();
  }

  public final Object getItem(int position) {
    return this.records.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View view, ViewGroup groupview) {
    TransactionRecordHolder holder;
    if (view == null) {
      holder = new TransactionRecordHolder(this);
      view = this.inflater.inflate(R.layout.list_item_txn, null);
      holder.typeText = ((TextView)view.findViewById(R.id.tv_txn_type));
      holder.dateText = ((TextView)view.findViewById(R.id.tv_txn_date));
      holder.amountText = ((TextView)view.findViewById(R.id.tv_txn_amount));
      holder.summaryText = ((TextView)view.findViewById(R.id.tv_balance_info));
      view.setTag(holder);
    } else {
      holder = (TransactionRecordHolder)view.getTag();
    }

    // Reads keys[0], keys[1], keys[2], keys[4] and keys[6], so the keys array needs at least seven
    // entries.
    String type = ((RequestParams)records.get(position)).getString(keys[0]);
    // Codes are compared exactly in a fixed chain. For example, "31" passes 00, 10, 20 and 30 and
    // takes the online-refund-to-card label, while an unlisted code such as "99" falls to the
    // final "other" label. A null type throws.
    String typeName =  (type.equals("00")) ? "充值" : "" + 
        ((type.equals("10")) ? "账户支付" : "" + 
        ((type.equals("20")) ? "转账" : "" + 
        ((type.equals("30")) ? "退款到账户" : "" + 
        ((type.equals("31")) ? "线上退款到卡" : "" + 
        ((type.equals("32")) ? "线下退款到卡" : "" + 
        ((type.equals("60")) ? "提现" : "" + 
        ((type.equals("70")) ? "结算" : "" + 
        ((type.equals("80")) ? "缴费" : "" + 
        ((type.equals("92")) ? "充值卡充值" : "" + 
        ((type.equals("81")) ? "分润" : "" + 
        ((type.equals("90")) ? "调账" : "" + 
        ((type.equals("91")) ? "为预付卡充值" : "其他"))))))))))));
    holder.typeText.setText(typeName);

    String date = ((RequestParams)records.get(position)).getString(keys[1]);
    String formattedDate = FormatUtils.formatDate(date, "yyyy-MM-dd");
    holder.dateText.setText(formattedDate);

    // show the amount without sign and with a leading zero
    String dealAmount = ((RequestParams)records.get(position)).getString(keys[2]);
    // replace drops every minus sign, and then a bare decimal gains a leading zero: "-.5" becomes
    // ".5" and then "0.5", while "12.30" stays as it is.
    if (dealAmount.startsWith("-")) {
      dealAmount = dealAmount.replace("-", "");
      if (dealAmount.startsWith(".")) {
        dealAmount = "0" + dealAmount;
      }
    } else if (dealAmount.startsWith(".")) {
      dealAmount = "0" + dealAmount;
    }

    String dealType = ((RequestParams)records.get(position)).getString(keys[4]);
    // Direction "1" shows the credit format in green and "0" shows the charge format in red. Any
    // other value leaves the recycled row's previous amount text and color.
    if (dealType.equals("1")) {
      holder.amountText.setText(String.format(ResourceUtils.get(this.context, R.string.prompt_credit_amount), FormatUtils.formatAmount(dealAmount)));
      holder.amountText.setTextColor(ResourceUtils.getColor(this.context, R.color.green));
    } else if (dealType.equals("0")) {
      holder.amountText.setText(String.format(ResourceUtils.get(this.context, R.string.prompt_charge_amount), FormatUtils.formatAmount(dealAmount)));
      holder.amountText.setTextColor(ResourceUtils.getColor(this.context, R.color.red));
    }

    String balance = ((RequestParams)records.get(position)).getString(keys[6]);
    holder.summaryText.setText(String.format(ResourceUtils.get(this.context, R.string.prompt_balance_summary), FormatUtils.formatAmount(balance)));
    return view;
  }
}

/*
 * A payment-method picker that appears as a bottom popup. load stores the anchor view and amount,
 * initView builds and shows the PopupWindow, and show sends a balance query (unless inquiry is
 * off) and a bank account list query. Replies come back through handleMessage with what equal to
 * 2, and the request URI decides which part is filled in: the card list, or the balance row whose
 * enabled state compares the amount with the balance. deskType picks both the account type that is
 * queried and how cards are filtered. The static accessors read private fields of a given
 * instance.
 */
package com.dralelor.zpay.view;

import com.qrcode.scan.R;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelor.zpay.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse2;
import unnamed.BankCardInfo;
import unnamed.DimPayTypeWindow;
import unnamed.DimPayTypeWindowAlt;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.PayItemListener;
import unnamed.PayTypeClickListener;
import unnamed.PayTypeItemClickListener;
import unnamed.PayTypeKeyListener;
import unnamed.Refreshable;
import unnamed.RequestParams;
import unnamed.RestorePayTypeWindow;
import unnamed.SelectableCardAdapter;

public class PayTypeView extends BaseView implements Refreshable {
    private View parentView;

    private String balance;
    private String bafId;
    private String content;
    private String accType;
    /**
     * Handed to the adapter in initView; handleMessage refills this same list in place and then
     * notifies the adapter, so the list must not be replaced with a new object.
     */
    private List bankAccList = new ArrayList();
    /**
     * "1" and "2" are the only desk types the code reacts to; any other value adds no cards and
     * sets no account type.
     */
    private String deskType = "1";
    /**
     * Stays -1 until setRechengOrWithDraw is called; it is only stored here and read back through
     * the static accessor.
     */
    private int rechengOrWithDraw = -1;
    /**
     * When true, show also sends the balance query; when false, only the card list is requested
     * and the balance row stays hidden.
     */
    private boolean inquiry = true;
    private int screenHeight;
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView closeButton;
    private LinearLayout bankListLayout;
    private ListView bankListView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private LinearLayout balanceLayout;
    private TextView balanceText;
    private ImageView payTypeIcon;
    private ImageView balanceIcon;
    private TextView tipText;
    private SelectableCardAdapter bankAdapter;
    private PayItemListener callback;
    private RelativeLayout rootLayout;
    private View.OnClickListener clickListener = new PayTypeClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new PayTypeItemClickListener(this);
    private Context context;

    public PayTypeView(Context mContext) {
        super(mContext);
        super.setCallBack(this);
        context = mContext;
    }

    public PayTypeView(Context mContext, AttributeSet mAttrSet) {
        super(mContext, mAttrSet);
        super.setCallBack(this);
        context = mContext;
    }

    /**
     * Only this constructor sets callback, so with the other two getCallback returns null.
     */
    public PayTypeView(Context mContext, PayItemListener listener) {
        super(mContext);
        super.setCallBack(this);
        context = mContext;
        callback = listener;
    }
    
    @Override
    public final void refresh2() {
        super.refresh2();
    }
    
    @Override
    public final void refresh() {
    	// Does nothing if initView has not run yet.
    	if(popupWindow != null)
    		popupWindow.dismiss();
    }

    @Override
    public final void handleMessage(Message e) {
        super.handleMessage(e);
        // Only message type 2 carries query replies here; every other type gets only the base
        // class handling.
        switch(e.what) {
            case 2: {
                final ApiResponse2 response = (ApiResponse2)e.obj;
                final RequestParams params = (RequestParams)response.data;
                // A reply without a "data" value is ignored entirely, including the popup update.
                if(params != null && params.getValue("data") != null) {
                	String requestUri = params.getRequestUri();
                	if("bankAccListQuery.app".equals(requestUri)) {
                		 final RequestParams data = (RequestParams)params.getValue("data");
                		 if(data != null) {
                			 try {
                		            	List list = (List)data.getValue("bankAccList");
                		            	// A missing or empty list leaves the cards from an earlier
                		            	// reply in place, because the clear happens only inside
                		            	// this branch.
                		            	if(list != null && list.size() > 0) {
                		            		bankAccList.clear();
                		            		for(int i = 0; i < list.size(); i++) {
                		            			RequestParams bankAcc = (RequestParams)list.get(i);
                		            			BankCardInfo bankCardInfo = new BankCardInfo();
                		            			bankCardInfo.setBankAcc(bankAcc.getString("bankAcc"));
                		            			bankCardInfo.setBank(bankAcc.getString("bank"));
                		            			bankCardInfo.setCardType(bankAcc.getString("cardType"));
                		            			// Flags are compared as strings, so a missing field,
                		            			// or any value other than the matching digit, gives
                		            			// false.
                		            			bankCardInfo.setSetAccFlag("0".equals(bankAcc.getString("setaccflag")));
                		            			bankCardInfo.setBafId(bankAcc.getString("bafId"));
                		            			bankCardInfo.setIconCode(bankAcc.getString("iconCode"));
                		            			bankCardInfo.setMostUsed("1".equals(bankAcc.getString("mostused")));
                		            			bankCardInfo.setQuickPay("1".equals(bankAcc.getString("quickpay")));
                		            			bankCardInfo.setSafeBank("0".equals(bankAcc.getString("safeBankTag")));
                		            			// A missing limit field makes toString throw, and
                		            			// the catch below then logs it and refreshes the
                		            			// adapter with whatever cards were added so far.
                		            			bankCardInfo.setWithdrawLimit(bankAcc.getValue("withdrawLimit").toString());
                		            			bankCardInfo.setWithdrawDayMax(bankAcc.getValue("withdrawDayMax").toString());
                		            			bankCardInfo.setWithdrawDayTimesMax(bankAcc.getValue("withdrawDayTimesMax").toString());
                		            			// Desk type "1" keeps every card but clears its
                		            			// safe-bank flag.
                		            			if(deskType.equals("1")) {
                		            				bankCardInfo.setSafeBank(false);
                			        				bankAccList.add(bankCardInfo);
                		            			} else {
                	                           // desk type "2" only keeps the first safe bank card
                	                           if(deskType.equals("2") && bankCardInfo.isSafeBank()) {
                		                          bankAccList.add(bankCardInfo);
                		                          // Leaves the loop, so at most one card is listed
                		                          // under desk type "2".
                		                          break;
                	                           }
                		                      }
                                        }
                                        // Marks the card chosen earlier through setBafId as
                                        // selected in the refilled list.
                                        if(bafId != null) {
                                            // bankAdapter exists only after initView, so responses
                                            // must not arrive before it runs.
                                            bankAdapter.setSelectedId(bafId);
                                        }
                                        // Resizes the list view from its children so it fits
                                        // inside the fixed-height popup.
                                        setListViewHeightBasedOnChildren(bankListView);
                                        bankAdapter.notifyDataSetChanged();
                                        // The card section is only ever made visible here, never
                                        // hidden, so it stays shown after a later empty reply.
                                        if(bankAccList.size() > 0) {
                                            bankListLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // With desk type "2" and no safe card, the empty area asks the
                                    // user to add one.
                                    if(deskType.equals("2") && bankAccList.size() == 0) {
                                        emptyText.setText(context.
                                                getString(R.string.add_safacard));
                                        // 8 is View.GONE, so the empty layout is only switched on
                                        // if it is currently gone.
                                        if(emptyLayout.getVisibility() == 8) {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Under desk type "1" the empty area is shown whatever the
                                    // card count.
                                    if(deskType.equals("1")) {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                    // Re-lays out the popup so the changed visibility and list
                                    // height take effect.
                                    popupWindow.update();
                            } catch(Exception ex) {
                                Logger2.logError(ex);
                                if(bankAdapter != null) {
                                    bankAdapter.notifyDataSetChanged();
                                }
                            }
                		 }
                	} else if("accBalQuery.app".equals(requestUri)) {
                            try {
                                RequestParams data = (RequestParams)params.getValue("data");
                                if(data != null && data.containsKey("balance")) {
                                    balance = data.getString("balance");
                                    balanceText.setText(String.format(getResources().getString(R.string.tip_activity_pay_money), 
                                            FormatUtils.formatAmount(balance)));
                                    // content is the amount passed to setContent. A null or
                                    // non-numeric amount or balance throws here, so the catch
                                    // shows an error toast instead of the balance row.
                                    double d3 = Double.parseDouble(content);
                                    double d4 = Double.parseDouble(balance);
                                    balanceLayout.setVisibility(View.VISIBLE);
                                    // Balance payment is refused only when the amount is larger
                                    // than the balance. For example, amount 100.00 with balance
                                    // 50.00 disables the row and dims it to 0.3, while equal
                                    // values leave it enabled at full opacity.
                                    balanceLayout.setEnabled(!(d3 > d4));
                                    balanceLayout.setAlpha(d3 > d4 ? 0.3f : 1f);
                                    balanceIcon.setImageResource(
                                            deskType.equals("2") ? R.drawable.icon_safe_balance : R.drawable.icon_balance);
                                    tipText.setText(deskType.equals("2") ? 
                                            R.string.transaction_balance : R.string.control_balance);
                                }
                            } catch(Exception e1) {
                                showMessageById(R.string.toast_tip_app_error);
                                Logger2.logError(e1);
                                // Leaves the switch and skips the popup update below.
                                break;
                            }

                            popupWindow.update();
                	}
                }
            	break;
            }
            default : {
            	break;
            }
        }
    }
    
    public final void initView() {
        // The layout is inflated on every call, but its views are wired up only when no popup
        // exists yet.
        popupView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.pay_type_view, null);
        if(popupWindow == null) {
            rootLayout = ((RelativeLayout)popupView.findViewById(R.id.pay_type_root));
            closeButton = ((ImageView)popupView.findViewById(R.id.btnClose));
            bankListLayout = ((LinearLayout)popupView.findViewById(R.id.bank_list_layout));
            bankListView = ((ListView)popupView.findViewById(R.id.bank_list));
            emptyLayout = ((LinearLayout)popupView.findViewById(R.id.empty_layout));
            emptyText = ((TextView)popupView.findViewById(R.id.add_bank));
            balanceLayout = ((LinearLayout)popupView.findViewById(R.id.balance_pay));
            balanceText = ((TextView)popupView.findViewById(R.id.balance_text));
            balanceIcon = ((ImageView)popupView.findViewById(R.id.balance_icon));
            tipText = ((TextView)popupView.findViewById(R.id.balance_tip));
            payTypeIcon = ((ImageView)popupView.findViewById(R.id.pay_type_icon));
            payTypeIcon.setVisibility(View.GONE);
            bankAdapter = new SelectableCardAdapter(context, bankAccList);
            bankListView.setAdapter(bankAdapter);
            bankListView.setOnItemClickListener(itemClickListener);
            closeButton.setOnClickListener(clickListener);
            emptyText.setOnClickListener(clickListener);
            balanceLayout.setOnClickListener(clickListener);
            new DisplayMetrics();
            // The popup fills the width (-1 is MATCH_PARENT) and 0.703125 of the screen height;
            // for example, a 1280-pixel-high screen gives 1280 × 0.703125 = 900 pixels.
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            popupWindow = new PopupWindow(popupView, -1, (int)(((float)screenHeight) * 0.703125f));
        }

        ((Activity)context).runOnUiThread(new DimPayTypeWindow(this));
        // The key listener and the flags below are set again on each call, so a reused popup gets
        // them too.
        rootLayout.setOnKeyListener(new PayTypeKeyListener(this));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 80 is Gravity.BOTTOM; parentView must already be set through setContent, which load does
        // before calling this.
        popupWindow.showAtLocation(parentView, 80, 0, 0);
    }

    public final void show() {
        RequestParams request;
        // Desk type "1" queries account type "01" and "2" queries "06"; any other desk type leaves
        // accType as it was, which is null on first use.
        if(deskType.equals("1")) {
            accType = "01";
        }
        else if(deskType.equals("2")) {
            accType = "06";
        }

        if(inquiry) {
        	request = new RequestParams();
        	request.setEnabled(true);
        	request.setSubmitted(true);
        	request.setValue("accType", accType);
            request.setRequestUri("accBalQuery.app");
            netClient.sendRequest(request);
        }

        // The card list is requested on every show, whatever the value of inquiry.
        request = new RequestParams();
        request.setEnabled(false);
        request.setSubmitted(true);
        request.setRequestUri("bankAccListQuery.app");
        netClient.sendRequest(request);
    }

    public final void load() {
    	// The order matters: initView needs parentView, and the response handling needs the views
    	// that initView creates.
    	setContent(this.parentView, this.content);
        initView();
        show();
    }

    /**
     * Which runnable goes to the UI thread depends on whether a PayView instance exists; when one
     * does, its popup is shown again first.
     */
    public final void close() {
        if(PayView.instance == null) {
            ((Activity)context).runOnUiThread(new RestorePayTypeWindow(this));
        }
        else {
            PayView.instance.reshowPopup();
            ((Activity)context).runOnUiThread(new DimPayTypeWindowAlt(this));
        }

        // refresh2 runs only when the popup is actually showing, so calling close a second time
        // does nothing more here.
        if(popupWindow != null && popupWindow.isShowing()) {
        	super.refresh2();
            popupWindow.dismiss();
        }
    }

    /**
     * These static accessors give outside code read access to private state of the instance passed
     * in.
     */
    public static String getDeskType(PayTypeView payTypeView) {
        return payTypeView.deskType;
    }
    
    public static Context getContext(PayTypeView payTypeView) {
        return payTypeView.context;
    }

    public static String getContent(PayTypeView payTypeView) {
        return payTypeView.content;
    }

    public static String getBalance(PayTypeView payTypeView) {
        return payTypeView.balance;
    }

    public static PayItemListener getCallback(PayTypeView view) {
        return view.callback;
    }

    public static int getRechengOrWithDraw(PayTypeView payTypeView) {
        return payTypeView.rechengOrWithDraw;
    }

    /**
     * Stored until a card list reply arrives, when it picks the selected card in the adapter.
     */
    public void setBafId(String bafId) {
        this.bafId = bafId;
    }

    /**
     * The first argument becomes the anchor for showAtLocation, and the second is the amount
     * string that handleMessage parses and compares with the balance.
     */
    public void setContent(View str, String isMax) {
    	this.parentView = str;
        this.content = isMax;
    }

    /**
     * Must be set before show and before replies arrive, since both the query and the card
     * filtering read it.
     */
    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public void setInquiry(boolean enabled) {
        this.inquiry = enabled;
    }

    public void setPayType(int type) {
        // Type 0 shows the icon and any other value hides it. This needs initView to have run first.
        if(type == 0) {
            payTypeIcon.setVisibility(View.VISIBLE);
        }
        else {
            payTypeIcon.setVisibility(View.GONE);
        }

        // Relies on initView having created the popup; before that this call throws.
        popupWindow.update();
    }

    public void setRechengOrWithDraw(int i) {
        this.rechengOrWithDraw = i;
    }


}

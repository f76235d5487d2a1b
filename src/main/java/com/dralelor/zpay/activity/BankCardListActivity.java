/*
 * Lists the user's bank cards, or shows an empty message when there are none. Every resume asks
 * BankCardCache for the card list. The bankAccListQuery.app reply is turned into BankCardInfo
 * objects in cardList, which the adapter displays. getCardList exposes that same list to other
 * classes.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse2;
import unnamed.BankCardCache;
import unnamed.BankCardInfo;
import unnamed.BankItemAdapter;
import unnamed.CardItemClickListener;
import unnamed.CardListClickListener;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.ToastUtil;

public class BankCardListActivity extends BaseMyFunctionActivity {
	private View contentView;
	private TextView emptyView;
	private ListView cardListView;
	private BankItemAdapter cardAdapter;
	/**
	 * Shared with BankItemAdapter and rebuilt in place, so the adapter never needs a new list.
	 */
	private List cardList = new ArrayList();
	private BankCardCache listHelper = new BankCardCache();
	
	private View.OnClickListener addCardClickListener = new CardListClickListener(this);
	
	@SuppressWarnings("rawtypes")
	private AdapterView.OnItemClickListener cardItemClickListener = new CardItemClickListener(this);
	
	@SuppressWarnings("rawtypes")
	public static List getCardList(BankCardListActivity self){
		return self.cardList;
	}

	@Override
	public final void initViews() {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Object rpcObj = msg.obj;
			if(rpcObj instanceof ApiResponse2){
				ApiResponse2 response2 = (ApiResponse2) rpcObj;
				RequestParams reqParams = (RequestParams)response2.data;
				if ("bankAccListQuery.app".equals(reqParams.getRequestUri())) {
					try{
						RequestParams data = (RequestParams)reqParams.get("data");
						List items = (List)data.getValue("bankAccList");
						// Cleared before the rebuild so that a refreshed reply does not duplicate
						// cards.
						cardList.clear();
						try{
							if(items!=null&&items.size()>0){
								for(int i = 0,len=items.size();i<len;i++){
									RequestParams item = (RequestParams)items.get(i);
									BankCardInfo card2 = new BankCardInfo();
									card2.setBankAccount(item.getString("bankAcc"));
									card2.setBankName(item.getString("bank"));
									card2.setCardType(item.getString("cardType"));
									// A setaccflag of 0 marks the default card and a quickpay of 1
									// marks quick pay; any other value, null included, means
									// false.
									card2.setDefaultAccount("0".equals(item.getString("setaccflag")));
									card2.setBafId(item.getString("bafId"));
									card2.setIconCode(item.getString("iconCode"));
									card2.setQuickPay("1".equals(item.getString("quickpay")));
									cardList.add(card2);
								}						
								
								cardListView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
								
								// Called only after the loop, so the list appears with all its
								// cards at once.
								cardAdapter.notifyDataSetChanged();
							}else{
								cardListView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						}catch(Exception e){
							Logger2.logError(e);
						}
					}catch(Exception e){
						ToastUtil.showToast(this, R.string.message_net_error_notice, 3000);
						Logger2.logError(e);
					}
				}
			}
			break;
		}
	}

	@Override
	public final void initLayout() {
		titleText.setText("银行卡");
		rightIcon.setVisibility(View.VISIBLE);
		// The back button and the right icon share one listener object.
		backButton.setOnClickListener(addCardClickListener);
		rightIcon.setOnClickListener(addCardClickListener);
		contentView = View.inflate(self, R.layout.activity_bank_list, null);
		contentContainer.addView(contentView);
		emptyView = (TextView) contentView.findViewById(R.id.card_list_empty);
		cardListView = (ListView) contentView.findViewById(R.id.card_list_view);
		cardAdapter = new BankItemAdapter(this, cardList);
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(cardItemClickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requests the list on every resume, so cards added elsewhere appear on return.
		listHelper.requestBankCards(client, true);
	}
}

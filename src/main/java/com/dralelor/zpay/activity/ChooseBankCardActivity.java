/*
 * Shows the user's bank accounts in a ListView and lets them pick one or go on to add a card. Each
 * onResume asks BankCardCache to request the account list through netClient. The success message
 * (what == 2) for bankAccListQuery.app is parsed into BankCardInfo objects in the bankCards list,
 * which the adapter shares. Item clicks go to ChooseBankCardItemListener. Tapping the add row
 * opens BankCardObligeActivity.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankCardCache;
import unnamed.BankCardInfo;
import unnamed.ApiResponse2;
import unnamed.CardListAdapter2;
import unnamed.ChooseBankCardItemListener;
import unnamed.Logger2;
import unnamed.RequestParams;

/**
 * 选择银行卡；
 */
public class ChooseBankCardActivity extends BaseMyFunctionActivity implements View.OnClickListener{

	private List bankCards = new ArrayList();
	private BankCardCache pageTracker = new BankCardCache();
	private View contentView;
	private ListView listView;
	private CardListAdapter2 adapter;
	private RelativeLayout addCardLayout;
	/**
	 * Set from the neet_check_shortcut extra, which defaults to true when absent. Code outside the
	 * class reads it through isNeedCheckShortcut.
	 */
	private boolean needCheckShortcut = true;
	public static boolean isNeedCheckShortcut(ChooseBankCardActivity active){
		return active.needCheckShortcut;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new ChooseBankCardItemListener(this);
	
	@Override
	public void initViews() {
		needCheckShortcut = this.getIntent().getBooleanExtra("neet_check_shortcut", true);
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// 请求成功；
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				ApiResponse2 res = (ApiResponse2)obj;
				RequestParams rs = (RequestParams) res.data;
				// Only success responses for bankAccListQuery.app are handled; other successful
				// requests are ignored here.
				if ("bankAccListQuery.app".equals(rs.getRequestUri())) {
					// 银行卡查询接口；
					List xs = (List)((RequestParams) rs.getValue("data")).getValue("bankAccList");
					// The list is cleared before parsing, and the adapter holds this same list. So
					// a null bankAccList leaves an empty list on screen after the notify below.
					bankCards.clear();
					if (xs!=null) {
						// A single try covers the loop. A bad entry stops parsing there: cards
						// already added stay, later ones are dropped, and the adapter is still
						// notified.
						try {
							for (int i = 0, n = xs.size(); i < n; i++) {
								RequestParams bankCard = (RequestParams) xs.get(i);
								BankCardInfo card = new BankCardInfo();
								card.setBankAcc(bankCard.getString("bankAcc"));
								card.setBank(bankCard.getString("bank"));
								card.setCardType(bankCard.getString("cardType"));
								// setaccflag "0" marks the default card and quickpay "1" marks
								// quick pay. Any other value, null included, gives false.
								card.setDefault("0".equals(bankCard.getString("setaccflag")));
								card.setBafId(bankCard.getString("bafId"));
								card.setIconCode(bankCard.getString("iconCode"));
								card.setQuickPay("1".equals(bankCard.getString("quickpay")));
								bankCards.add(card);
							}
							
						} catch (Exception e) {
							Logger2.logError(e);
						}
					}
					adapter.notifyDataSetChanged();
				}
				
			}
			break;
		}
	}
	@Override
	public void initLayout() {
		titleText.setText("选择银行卡");
		contentView = View.inflate(self, R.layout.choose_bank_card_layout, null);
		contentContainer.addView(contentView);
		listView = (ListView) contentView.findViewById(R.id.lv_choose_bankcard_listView);
		listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.light_gray)));
		listView.setDividerHeight(2);
		// The adapter is built over bankCards itself, which is why handleMessage fills that list
		// in place rather than replacing it.
		adapter = new CardListAdapter2(this, bankCards);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		addCardLayout = (RelativeLayout) contentView.findViewById(R.id.rl_choose_bankcard_add_card);
		addCardLayout.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is requested on every resume, so it reloads whenever the screen returns to the
		// foreground, for example after BankCardObligeActivity closes.
		pageTracker.requestBankCards(netClient ,true );
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.rl_choose_bankcard_add_card:
			// 开通银行卡；
			this.startActivity(new Intent(this, BankCardObligeActivity.class));
			break;
			

		default:
			break;
		}
		
		
		
	}
	
}

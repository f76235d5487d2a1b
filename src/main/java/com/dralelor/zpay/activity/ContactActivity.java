/*
 * Shows a paged list of transfer contacts and returns the one the user taps to the calling screen.
 * contactsQuery.app is requested page by page. The success message (what == 2) replaces the
 * adapter's records for page 1 and appends them for later pages. Messages 3 and 4 only reset the
 * list state. Pull-to-refresh and load-more come from XListView through onRefresh and onLoadMore,
 * which move pageNo. refreshListState stops the indicators and shows the load-more footer while
 * another page exists. An empty first page swaps in a placeholder adapter.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.qrcode.scan.R;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.net.view.XListView;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.EmptyContentAdapter;
import unnamed.FormatUtils;
import unnamed.IXListViewListener;
import unnamed.KeyValueAdapter;
import unnamed.Logger2;
import unnamed.PagedResponse;
import unnamed.RequestParams;
import unnamed.ToastUtil;

/**
 * 查询联系人列表
 * 
 */
public class ContactActivity extends BaseMyFunctionActivity implements
		IXListViewListener, AdapterView.OnItemClickListener {

	private String startDate = FormatUtils.getDateAfterDays(-365, "yyyyMMdd");
	private String endDate = FormatUtils.getDateAfterDays(0, "yyyyMMdd");
	private String totalCount;
	private String recordCount;
	private XListView listView;
	private KeyValueAdapter contactAdapter;
	private List contactList;
	/**
	 * pageNo is the 1-based page last requested. onRefresh resets it to 1, onLoadMore advances it,
	 * and a failed load-more steps it back.
	 */
	protected int pageNo = 1;
	/**
	 * The page size comes from the query_page_size preference and defaults to 10.
	 */
	protected int pageSize = (Integer) AppPrefs.get2("query_page_size", 10);
	private View contentView;
	private EmptyContentAdapter placeholderAdapter;
	private String[] fieldNames = new String[] { "recName", "recAcc",
			"customerNo" };

	/**
	 * Both values are sent as strings. Callers pass the page number as beginPos, not a row offset.
	 */
	private void requestContacts(String beginPos, String pageSize) {
		RequestParams requestParams = new RequestParams();
		requestParams.setBsCode("contactsQuery");
		requestParams.put("beginPos", beginPos);
		requestParams.put("pageSize", pageSize);
		requestParams.setRequestUri("contactsQuery.app");
		netClient.sendRequest(requestParams);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2: {
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				ApiResponse2 res = (ApiResponse2) obj;
				RequestParams requestParam = (RequestParams) res.data;
				if ("contactsQuery.app".equals(requestParam
						.getRequestUri())) {
					try {
						PagedResponse pagedResponse = new PagedResponse(
								requestParam, "contactsInfList");
						contactList = pagedResponse.getListItems();
						// recordCount receives the total-page value and totalCount the
						// current-page value. refreshListState compares the two to decide whether
						// another page exists.
						totalCount = pagedResponse.getCurrentPageValue();
						recordCount = pagedResponse.getTotalPageValue();
						// 设置adapter
						if (contactAdapter == null) {
							contactAdapter = new KeyValueAdapter(this,
									contactList, fieldNames);
						}

						if (pageNo == 1) {
							contactAdapter.setRecords(contactList);
						} else {
							contactAdapter.appendRecords(contactList);
						}
						contactAdapter.notifyDataSetChanged();
						refreshListState();
						// An empty first page swaps in the placeholder adapter with the no-history text.
						if (contactList.size() == 0 && pageNo == 1) {
							listView.setAdapter(placeholderAdapter);
						} else {
							listView.setAdapter(contactAdapter);
							// After an append this scrolls to the first new row. With 10 rows
							// shown and 10 arriving, records holds 20 and the selection is 20 - 10
							// = 10. On page 1 the selection is 0.
							listView.setSelection(contactAdapter.records.size() - contactList.size());
						}
					} catch (Exception e) {
						ToastUtil.showToast(this, R.string.query_failed, 3000);
						Logger2.logError(e);
					}
				}
			}
		}
		case 3:
		case 4: {
			// A load-more that failed brought no page, so the counter goes back to the last page
			// that came.
			if (XListView.isPullLoading(listView)) {
				pageNo -= 1;
			}
			refreshListState();
		}
		}
	}

	private void refreshListState() {
		// Both indicators are stopped and the refresh time is stamped, whichever request just
		// finished.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.getDateAfterDays(0,
				"yyyy-MM-dd HH:mm:ss"));

		try {
			// For example, total "3" against current "1" enables load-more and shows the footer,
			// while "1" against "1" hides it. A null or non-numeric value, as before any response
			// arrives, falls into the catch and hides the footer.
			if (Integer.valueOf(recordCount) > Integer.valueOf(totalCount)) {
				listView.setPullLoadEnable(true);
				listView.showFooter();
			} else {
				listView.hideFooter();
			}
		} catch (Exception e) {
			Logger2.logError(e);
			listView.hideFooter();
		}
	}

	@Override
	public void initViews() {
		// Sends the request for page 1 with the stored page size, then builds the placeholder that
		// shows the no-history text when that page comes back empty.
		requestContacts(pageNo + "", pageSize + "");
		placeholderAdapter = new EmptyContentAdapter(this, ResourceUtils.get(this,
				R.string.no_trsanfer_history));
	}

	@Override
	public void initLayout() {
		titleText.setText(ResourceUtils.get(this,
				R.string.contacts_record));
		contentView = View.inflate(this, R.layout.contacts_activity_layout,
				null);
		contentContainer.addView(contentView);
		listView = (XListView) contentView
				.findViewById(R.id.xlv_contacts_list);

		// An adapter over an empty list exists from the start, so onItemClick can read its records
		// before any response. handleMessage then keeps this adapter instead of creating a new
		// one.
		List records = new ArrayList();
		contactAdapter = new KeyValueAdapter(this, records, fieldNames);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.hideFooter();
	}

	@Override
	public void onRefresh() {
		// Page 1 is requested and the counter reset, so the response replaces the records instead
		// of appending.
		requestContacts("1", pageSize + "");
		pageNo = 1;
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after pageNo and advances the counter, so the response is appended.
		requestContacts(pageNo + 1 + "", pageSize + "");
		pageNo += 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position p maps to record p - 1. Positions past the last record, such as the
		// footer, are ignored.
		if (position - 1 >= contactAdapter.records.size()) {
			return;
		}
		String contactNameHide = ((RequestParams) contactAdapter.records
				.get(position - 1)).getValue(fieldNames[0]).toString();
		String mobileNumber = ((RequestParams) contactAdapter.records
				.get(position - 1)).getValue(fieldNames[1]).toString();
		Intent intent = new Intent();
		intent.putExtra("contactNameHide", contactNameHide);
		intent.putExtra("contactAccount", mobileNumber);
		// Returns the contact's recName and recAcc to the caller under result code 1 and closes
		// the screen.
		this.setResult(1, intent);
		this.finish();
	}

}

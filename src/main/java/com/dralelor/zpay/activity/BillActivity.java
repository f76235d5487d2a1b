/*
 * Shows the user's payment orders and income records in two paged, pull-to-refresh lists switched
 * by tabs. Each list has its own page counter; onRefresh and onLoadMore send the query for
 * whichever panel is visible and change that counter, and handleMessage merges the returned page
 * into that list's adapter. pageCount and totalCount are shared by both lists and hold whichever
 * page arrived last, and refreshLists reads them to show or hide the footer. Tapping a row copies
 * its fields into a CardDetail or CardInfo and opens the matching detail screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.net.view.XListView;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.CardDetail;
import unnamed.CardInfo;
import unnamed.EmptyContentAdapter;
import unnamed.FormatUtils;
import unnamed.IXListViewListener;
import unnamed.Logger2;
import unnamed.PagedResponse;
import unnamed.RequestParams;
import unnamed.ToastUtil;
import unnamed.TransactionListAdapter;
import unnamed.TransactionRecordAdapter;

/**
 * 账单
 * 
 */
public class BillActivity extends BaseMyFunctionActivity implements IXListViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
	

    /** 内容视图 */
    private View contentView;

    /**
     * Tab labels; their selected state follows the visible panel.
     */
    private TextView paymentTab, incomeTab;

	/**
	 * Only the latest page of payment rows as returned; the adapter holds every row loaded so far.
	 */
	private List payRecords;

    /**
     * Only the latest page of income rows; incomeAdapter holds the full set.
     */
    private List incomeRecords;

    /** 付款订单列表适配器 */
    private TransactionListAdapter paymentAdapter;
    /** 收款记录列表适配器 */
    private TransactionRecordAdapter incomeAdapter;

    /** 付款详情界面 */
    private Intent paymentDetailIntent;
    /** 收款详情界面 */
    private Intent incomeDetailIntent;

    /** 付款数据显示内容 */
    private RelativeLayout paymentPanel;
    /** 收款数据显示内容 */
    private RelativeLayout incomePanel;
    /** 付款数据列表框 */
    private XListView paymentList;
    /** 收款数据列表框 */
    private XListView incomeList;

    /** 无数据时的列表适配器 */
    private EmptyContentAdapter emptyAdapter;

    /**
     * Chooses which adapter onItemClick reads; starts on payments and changes only on a tab click.
     */
    private boolean showingPayment = true;

    /** 当前页 */
    private String pageCount;
    /** 总页数 */
    private String totalCount;
    /** 付款 */
    private int paymentPage = 1;
    /** 收款 */
    private int incomePage = 1;

    /**
     * Both lists use the same stored query_page_size, defaulting to 10, read once when the
     * activity is created.
     */
    private int paymentPageSize=(Integer) AppPrefs.get2("query_page_size", 10);
    
    private int incomePageSize=(Integer) AppPrefs.get2("query_page_size", 10);
    
    /** 付款列表 */
    private String[] paymentFields = new String[] { "goodsInf", "createTime", "trxAmount", "orderStatus",
            "orderType", "orderSerialNo" ,"merchantId","orderNo"};
    /**收款列表*/
    private String[] incomeFields = new String[] { "trsType", "createTime", "amount", "serialNo", "tradeFlg",
            "tradeSerialNo","avaBalance" };

  

    /**
     * Sends empty begin and end dates; unlike the payment query, it sets no business code.
     */
    private void queryIncome(String currentPage, String pageSize) {
        RequestParams params = new RequestParams();
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.setRequestUri("accTradeQuery.app");
        // 发送请求
        requestClient.sendRequest(params);
    }

    /**
     * 查询最新付款订单
     */
    private void queryPayment(String currentPage, String pageSize) {
    	RequestParams params = new RequestParams();
    	params.setBsCode("transOrderQuery");
    	params.put("beginDate", "");
    	params.put("endDate", "");
    	params.put("currentPage", currentPage);
    	params.put("pageSize", pageSize);
    	params.setRequestUri("transOrderQuery.app");
        // 发送请求
        requestClient.sendRequest(params);
    }

    /**
     * Called after either list's response or error, so both lists stop their spinners and get the
     * same refresh time; pagedList is the list whose page just came (null after an error).
     */
    private void refreshLists(XListView pagedList) {
        // A load-more that failed brought no page, so its counter goes back to the last page that
        // came.
        if (pagedList == null && XListView.isPullLoading(paymentList)) {
            paymentPage -= 1;
        }
        if (pagedList == null && XListView.isPullLoading(incomeList)) {
            incomePage -= 1;
        }
        paymentList.stopRefresh();
        incomeList.stopRefresh();
        incomeList.stopLoadMore();
        paymentList.stopLoadMore();
        // 更新时间
        paymentList.setRefreshTime(FormatUtils.getDateAfterDays(0, "yyyy-MM-dd HH:mm:ss"));
        incomeList.setRefreshTime(FormatUtils.getDateAfterDays(0, "yyyy-MM-dd HH:mm:ss"));
        // 控制上拉加载状态
        try {
            // pageCount and totalCount hold the page that just came, so only its list's footer
            // follows them. Example: current "2", total "5" shows the footer; "5" and "5" hides
            // it. A non-numeric value hides it; a null one leaves it unchanged.
            if (pagedList != null && this.totalCount != null && this.pageCount != null) {
                if (Integer.valueOf(this.totalCount).intValue() > Integer.valueOf(this.pageCount)
                        .intValue()) {
                    pagedList.setPullLoadEnable(true);
                    pagedList.showFooter();
                } else {
                    pagedList.hideFooter();
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
            pagedList.hideFooter();
        }
    }

    @Override
    public final void initViews() {

        contentView = View.inflate(this, R.layout.bill, null);
        paymentTab = (TextView) contentView.findViewById(R.id.tvPayment);
        incomeTab = (TextView) contentView.findViewById(R.id.tvIncome);
        paymentPanel = (RelativeLayout) contentView.findViewById(R.id.llPayment);
        incomePanel = (RelativeLayout) contentView.findViewById(R.id.llIncome);
        paymentList = (XListView) contentView.findViewById(R.id.lvPayment);
        incomeList = (XListView) contentView.findViewById(R.id.lvIncome);

        // Load-more starts enabled but with its footer hidden until a reply shows more pages
        // exist.
        paymentList.setPullLoadEnable(true);
        paymentList.setXListViewListener(this);
        paymentList.setOnItemClickListener(this);
        paymentList.hideFooter();

        incomeList.setPullLoadEnable(true);
        incomeList.setXListViewListener(this);
        incomeList.setOnItemClickListener(this);
        incomeList.hideFooter();

        paymentTab.setSelected(true);
        incomeTab.setSelected(false);
        paymentTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);

        // 当前内容作为内容区域去填充
        contentContainer.addView(contentView);

        // Both first pages are requested at once; the replies can arrive in either order and are
        // told apart by URI. onResume also requests the first payment page.
        queryPayment(String.valueOf(paymentPage),String.valueOf(paymentPageSize));
        queryIncome(String.valueOf(incomePage), String.valueOf(incomePageSize));
    }

    /**
     * 处理请求结果
     * 
     * @param msg 返回的请求内容
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                if (msg.obj instanceof ApiResponse2) {
                    RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;
                       
                    if ("transOrderQuery.app".equals(params.getRequestUri())) {
                            try {
                            	// Marks the payment branch in the log.
                            	Log.e("", "transaction");
                            	//获取数据列表
                            	PagedResponse pageResult = new PagedResponse(params, "transOrderList");
                            	payRecords = pageResult.getListItems();
                                // Overwrites the shared page values that the income reply also
                                // sets, so refreshLists judges only this list's page.
                                this.pageCount = pageResult.getCurrentPageValue();
                                this.totalCount = pageResult.getTotalPageValue();
                                
                                // The adapter is made once with the first page received; later
                                // pages reach it through setItems or appendItems.
                                if (paymentAdapter == null) {
                                    // 初始化适配器
                                    paymentAdapter = new TransactionListAdapter(this, payRecords, paymentFields);
                                }

               
                          // Page 1 replaces the rows, even when empty; any other counter value
                          // appends. An empty later page changes no rows.
                          if (payRecords.size() > 0 || paymentPage == 1) {
                            if (paymentPage==1) {
                                // 第一页，替换数据
                            	paymentAdapter.setItems(payRecords);
                            } else {
                                // 追加数据
                            	paymentAdapter.appendItems(payRecords);
                            }
                        }
				                // 刷新数据列表
				                refreshLists(paymentList);
				
				                // 显示到界面
				                if (payRecords.size() == 0 && paymentPage == 1) {
				                    // A single empty-state adapter is shared by both lists.
				                    if (emptyAdapter == null) {
				                        emptyAdapter = new EmptyContentAdapter(this, "暂无数据");
				                    }
				                    paymentList.setAdapter(emptyAdapter);
				                } else {
				                	paymentList.setAdapter(paymentAdapter);
				                	// Scrolls to the first row of the new page: with 20 rows held
				                	// after a 10-row page is appended, the selection is 20 − 10 =
				                	// 10; on page 1 it is 0.
				                	paymentList.setSelection(paymentAdapter.items.size() - payRecords.size());
				                }


                    } catch (Exception e) {
                    	// Any exception while reading the page or updating the list shows
                    	// request_failed and is logged.
                    	ToastUtil.showToast(this, R.string.request_failed, 3000);
                        Logger2.logError(e);
                    }
                    }else if ("accTradeQuery.app".equals(params.getRequestUri())) {
                        // 查询收款结果后的处理
                      try {
                    	Log.e("", "income");
                    	//获取数据列表
                    	PagedResponse pageResult = new PagedResponse(params, "accTradeList");
                    	// Same flow as the payment branch, using the accTradeList key and the
                    	// income counter.
                    	incomeRecords = pageResult.getListItems();
                        this.pageCount = pageResult.getCurrentPageValue();
                        this.totalCount = pageResult.getTotalPageValue();
                        
                        if (incomeAdapter == null) {
                            // 初始化适配器
                            incomeAdapter = new TransactionRecordAdapter(this, incomeRecords, incomeFields);
                        }
                        // The income adapter is attached before the merge and again below once the
                        // empty state is decided.
                        incomeList.setAdapter(incomeAdapter);

		                if (incomeRecords.size() > 0 || incomePage == 1) {
		                    if (incomePage == 1) {
		                        // 第一页，替换数据
		                    	incomeAdapter.setRecords(incomeRecords);
		                    } else {
		                        // 追加数据
		                    	incomeAdapter.appendRecords(incomeRecords);
		                    }
		                }
		
		                // 刷新数据列表
		                refreshLists(incomeList);
		
		                // 显示到界面
		                if (incomeRecords.size() == 0 && incomePage == 1) {
		                    if (emptyAdapter == null) {
		                        emptyAdapter = new EmptyContentAdapter(this, "暂无数据");
		                    }
		                    incomeList.setAdapter(emptyAdapter);
		                } else {
		                	incomeList.setAdapter(incomeAdapter);
		                	// Uses the same arithmetic as the payment list: rows held minus rows
		                	// just received.
		                	incomeList.setSelection(incomeAdapter.records.size() - incomeRecords.size());
		                }
                      } catch (Exception e) {
                    	ToastUtil.showToast(this, R.string.request_failed, 3000);
                        Logger2.logError(e);
                      }
		            }
                }
                break;
            // what 3 and what 4 are handled alike: spinners stop and a pending load-more counter
            // goes back one page.
            case 3:
                // 刷新数据列表
                refreshLists(null);
                break;
            case 4:
                // 刷新列表
                refreshLists(null);
                break;
            default:
                break;
        }
    }

    /**
     * 页面布局
     */
    @Override
    public final void initLayout() {
        // 设置标题
        titleText.setText(R.string.button_recelvepay);
    }

    @Override
    public final void onRefresh() {
    	//付款的界面
        if (paymentPanel.getVisibility() == View.VISIBLE) {
        	// Page 1 is requested and the counter is reset to match, so the next load-more asks
        	// for page 2.
        	queryPayment("1",String.valueOf(paymentPageSize));
            paymentPage = 1;
            //收款界面
        } else if (incomePanel.getVisibility() == View.VISIBLE) {
            queryIncome("1", String.valueOf(incomePageSize));
            incomePage = 1;
        }
    }

    @Override
    public final void onLoadMore() {
    	//付款刷新
        if (paymentPanel.getVisibility() == View.VISIBLE) {
        	// The counter moves ahead as soon as the request is sent; if the request fails,
        	// refreshLists moves it back.
        	queryPayment(String.valueOf(paymentPage + 1),String.valueOf(paymentPageSize));
            paymentPage += 1;
            //收款刷新
        } else if (incomePanel.getVisibility() == View.VISIBLE) {
            queryIncome(String.valueOf(incomePage + 1), String.valueOf(incomePageSize));
            incomePage += 1;
        }
    }

    @Override
    public void onClick(View v) {
        // The hidden panel is made INVISIBLE; onRefresh and onLoadMore test VISIBLE, so they act
        // only on the shown tab.
        switch (v.getId()) {
        //当是付款标签点击
            case R.id.tvPayment:
            	//显示付款
                paymentPanel.setVisibility(View.VISIBLE);
                
            //隐藏收款
                incomePanel.setVisibility(View.INVISIBLE);
            // 改变标签样式
                paymentTab.setSelected(true);
                incomeTab.setSelected(false);
                showingPayment = true;
                break;
            case R.id.tvIncome:
            	//隐藏付款
                paymentPanel.setVisibility(View.INVISIBLE);
            //显示收款
                incomePanel.setVisibility(View.VISIBLE);
            //改变标签颜色
                paymentTab.setSelected(false);
                incomeTab.setSelected(true);
                showingPayment = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showingPayment) {
            // Rows are indexed as position minus one; a position past the held items returns
            // without opening anything.
            if (position - 1 >= paymentAdapter.items.size()) {
                return;
            }
            // A single detail intent is kept and reused; each tap replaces its orderEntity extra.
            if (paymentDetailIntent == null) {
                paymentDetailIntent = new Intent(this, TransDetailActivity.class);
            }
            CardDetail orderEntity = new CardDetail();
            // The tapped row's fields go into the entity through these setters: orderSerialNo to
            // setBankCode, createTime to setBankName, trxAmount to setCardNo, payName to
            // setCardHolder, rcvName to setExpireDate, orderStatus to setCvv, goodsInf to
            // setMobile, merchantId to setIdNo and orderNo to setAddress.
            orderEntity.setBankCode(((RequestParams) paymentAdapter.items.get(position - 1)).getString("orderSerialNo"));
            orderEntity.setBankName(((RequestParams) paymentAdapter.items.get(position - 1)).getString("createTime"));
            orderEntity.setCardNo(((RequestParams) paymentAdapter.items.get(position - 1)).getString("trxAmount"));
            orderEntity.setCardHolder(((RequestParams) paymentAdapter.items.get(position - 1)).getString("payName"));
            orderEntity.setExpireDate(((RequestParams) paymentAdapter.items.get(position - 1)).getString("rcvName"));
            orderEntity.setCvv(((RequestParams) paymentAdapter.items.get(position - 1)).getString("orderStatus"));
            orderEntity.setMobile(((RequestParams) paymentAdapter.items.get(position - 1)).getString("goodsInf"));
            orderEntity.setIdNo(((RequestParams) paymentAdapter.items.get(position - 1)).getString("merchantId"));
            orderEntity.setAddress(((RequestParams) paymentAdapter.items.get(position - 1)).getString("orderNo"));

            paymentDetailIntent.putExtra("orderEntity", orderEntity);
            startActivity(paymentDetailIntent);
        } else {
            if (position - 1 >= incomeAdapter.records.size()) {
                return;
            }
            CardInfo incomeEntity = new CardInfo();

          	// Income rows map the same way: tradeSerialNo to setAccountNo, tradeFlg to setPhoneNo,
          	// amount to setTitle, createTime to setImageUrl, avaBalance to setLinkUrl and trsType
          	// to setRemark.
          	incomeEntity.setAccountNo(((RequestParams) incomeAdapter.records.get(position - 1)).getString("tradeSerialNo"));
          	incomeEntity.setPhoneNo(((RequestParams) incomeAdapter.records.get(position - 1)).getString("tradeFlg"));
          	incomeEntity.setTitle(((RequestParams) incomeAdapter.records.get(position - 1)).getString("amount"));
          	incomeEntity.setImageUrl(((RequestParams) incomeAdapter.records.get(position - 1)).getString("createTime"));
          	incomeEntity.setLinkUrl(((RequestParams) incomeAdapter.records.get(position - 1)).getString("avaBalance"));
          	incomeEntity.setRemark(((RequestParams) incomeAdapter.records.get(position - 1)).getString("trsType"));

            if (incomeDetailIntent == null) {
                // 初始化收款详情
                incomeDetailIntent = new Intent(this, IncomeDetailActivity.class);
            }
            incomeDetailIntent.putExtra("incomeEntity", incomeEntity);
            startActivity(incomeDetailIntent);
        }
    }
    
    @Override
	public void onResume() {
        super.onResume();
		// Returning to the screen (after a cancelled order, say) reloads the payment list from its
		// first page, as a refresh does; the income list is not reloaded.
		queryPayment("1", String.valueOf(paymentPageSize));
		paymentPage = 1;
	}
}

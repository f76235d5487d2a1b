/*
 * Bill page with two paged lists, orders and account trades, each behind its own tab. setupViews
 * builds both XListViews and requests page 1 of each. Replies come back through handleMessage code
 * 2, are told apart by request URI, and replace or extend the matching adapter. Pull-to-refresh
 * and load-more act on whichever tab's layout is visible and move transPage or incomePage before
 * the reply arrives. currentPage, totalPage and repliedListView are shared by both tabs and
 * describe the last successful reply, which refreshLists uses to show or hide the load-more
 * footer.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelor.net.view.XListView;
import com.dralelor.zpay.activity.IncomeDetailActivity;
import com.dralelor.zpay.activity.TransDetailActivity;

import java.util.List;

public final class TransactionListFragment extends BaseTitleView
    implements IXListViewListener, android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    /**
     * Page values from the last parsed reply of either tab, kept as strings; refreshLists parses
     * them as integers.
     */
    private String currentPage;
    private View contentView;
    private RelativeLayout incomeLayout;
    private XListView incomeListView;
    private RelativeLayout transLayout;
    private XListView transListView;
    private TextView transTab;
    private TextView incomeTab;
    /**
     * True while the order tab is shown; onItemClick uses it to choose which adapter a tap reads.
     */
    private boolean transTabSelected = true;
    /**
     * transPage and incomePage are 1-based page counters: load-more advances them before the reply
     * comes, and refresh sets them back to 1.
     */
    private int transPage;
    private int incomePage;
    private int transPageSize;
    private int incomePageSize;
    private List transactionList;
    private List incomeList;
    private String totalPage;
    private TransactionListAdapter transactionAdapter;
    private TransactionRecordAdapter incomeAdapter;
    /**
     * The list the last successful reply filled; refreshLists changes only this list's footer.
     */
    private XListView repliedListView;
    /**
     * A single placeholder adapter, created on first need and shared by both lists for an empty
     * first page.
     */
    private EmptyContentAdapter emptyAdapter;
    /**
     * Detail intents are created on the first tap and reused; each tap overwrites their extra.
     */
    private Intent incomeDetailIntent;
    private Intent transDetailIntent;
    /**
     * Field keys handed to the two list adapters.
     */
    private String transFields[];
    private String incomeFields[];

    public TransactionListFragment(Activity activity)
    {
        super(activity);
        FormatUtils.getDateAfterDays(-365, "yyyyMMdd");
        FormatUtils.getDateAfterDays(0, "yyyyMMdd");
        transPage = 1;
        incomePage = 1;
        // Both page sizes come from the query_page_size preference, with 10 as the default passed
        // to AppPrefs.get2.
        transPageSize = ((Integer)AppPrefs.get2("query_page_size", Integer.valueOf(10))).intValue();
        incomePageSize = ((Integer)AppPrefs.get2("query_page_size", Integer.valueOf(10))).intValue();
        transFields = (new String[] {
            "goodsInf", "createTime", "trxAmount", "orderStatus", "orderType", "orderSerialNo", "merchantId", "orderNo"
        });
        incomeFields = (new String[] {
            "trsType", "createTime", "amount", "serialNo", "tradeFlg", "tradeSerialNo", "avaBalance"
        });
    }

    private void requestIncome(String page, String pageSize)
    {
        RequestParams params = new RequestParams();
        // Income query: empty begin and end dates, with page and size sent as decimal strings.
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("currentPage", page);
        params.put("pageSize", pageSize);
        params.setRequestUri("accTradeQuery.app");
        helper.sendRequest(params);
    }

    private void requestTransactions(String page, String pageSize)
    {
        RequestParams params = new RequestParams();
        params.setBsCode("transOrderQuery");
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("currentPage", page);
        params.put("pageSize", pageSize);
        params.setRequestUri("transOrderQuery.app");
        helper.sendRequest(params);
    }

    /**
     * Stops the spinners on both lists, whichever request finished. currentPage and totalPage hold
     * the latest reply, so only the footer of the list that reply belongs to is updated.
     */
    private void refreshLists()
    {
        transListView.stopRefresh();
        incomeListView.stopRefresh();
        incomeListView.stopLoadMore();
        transListView.stopLoadMore();
        // Both lists get the same refresh time text, built by getDateAfterDays with an offset of
        // 0.
        transListView.setRefreshTime(FormatUtils.getDateAfterDays(0, "yyyy-MM-dd HH:mm:ss"));
        incomeListView.setRefreshTime(FormatUtils.getDateAfterDays(0, "yyyy-MM-dd HH:mm:ss"));
        try
        {
            // Before any reply has been parsed, both values are null and the footers keep their
            // state.
            if(totalPage != null && currentPage != null)
            {
                // Allow loading more only while pages remain
                if(Integer.valueOf(totalPage).intValue() > Integer.valueOf(currentPage).intValue())
                {
                    // Example: totalPage "3" and currentPage "2" re-enable load-more and show the
                    // footer; "2" and "2" hide it.
                    repliedListView.setPullLoadEnable(true);
                    repliedListView.showFooter();
                } else
                {
                    repliedListView.hideFooter();
                }
            }
        }
        catch(Exception exception)
        {
            // A page value that is not a number hides that list's footer.
            Logger2.logError(exception);
            repliedListView.hideFooter();
        }
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 2:
            Object obj = message.obj;
            if(obj instanceof ApiResponse2)
            {
                // The reply's data is used as RequestParams; its request URI says which query
                // answered.
                RequestParams reply = (RequestParams)((ApiResponse2)obj).data;
                if("transOrderQuery.app".equals(reply.getRequestUri()))
                    try
                    {
                        Log.e("", "transaction");
                        // PagedResponse is built over the reply with the transOrderList name, and
                        // the rows and page values are read from it.
                        PagedResponse response = new PagedResponse(reply, "transOrderList");
                        transactionList = response.getListItems();
                        currentPage = response.getCurrentPageValue();
                        totalPage = response.getTotalPageValue();
                        // Marks the order list as the one refreshLists updates.
                        repliedListView = transListView;
                        // Created on the first reply and reused after, so later replies only
                        // change its rows.
                        if(transactionAdapter == null)
                            transactionAdapter = new TransactionListAdapter(activity, transactionList, transFields);
                        // Page 1 always replaces the rows, even with none; a later page appends
                        // only when it brought rows.
                        if(transactionList.size() > 0 || transPage == 1)
                            if(transPage == 1)
                                transactionAdapter.setItems(transactionList);
                            else
                                transactionAdapter.appendItems(transactionList);
                        // Runs before the empty check so the spinners stop even when the
                        // placeholder is shown.
                        refreshLists();
                        // An empty first page swaps in the placeholder
                        // adapter.
                        if(transactionList.size() == 0 && transPage == 1)
                        {
                            if(emptyAdapter == null)
                                emptyAdapter = new EmptyContentAdapter(activity, "\u6682\u65E0\u6570\u636E");
                            transListView.setAdapter(emptyAdapter);
                        } else
                        {
                            // With 20 rows held after appending 10, the selection below is 20 - 10
                            // = 10; after page 1 it is 0, the top.
                            transListView.setAdapter(transactionAdapter);
                            // Scrolls to the first row of the new page.
                            transListView.setSelection(transactionAdapter.items.size() - transactionList.size());
                        }
                    }
                    catch(Exception e)
                    {
                        // Any failure in parsing or filling shows a generic error toast; if it
                        // came before refreshLists, the spinners keep running.
                        ToastUtil.showToast(activity, R.string.toast_tip_app_error, 3000);
                        Logger2.logError(e);
                    }
                else
                if("accTradeQuery.app".equals(reply.getRequestUri()))
                    try
                    {
                    Log.e("", "income");
                    // Same steps for the income tab, with the accTradeList name and the records of
                    // TransactionRecordAdapter.
                    PagedResponse response = new PagedResponse(reply, "accTradeList");
                    incomeList = response.getListItems();
                    currentPage = response.getCurrentPageValue();
                    totalPage = response.getTotalPageValue();
                    // Marks the income list as the one refreshLists updates.
                    repliedListView = incomeListView;
                    // Same flow as the order tab, including its catch for a parse failure.
                    if(incomeAdapter == null)
                        incomeAdapter = new TransactionRecordAdapter(activity, incomeList, incomeFields);
                    incomeListView.setAdapter(incomeAdapter);
                    if(incomeList.size() > 0 || incomePage == 1)
                        if(incomePage == 1)
                            incomeAdapter.setRecords(incomeList);
                        else
                            incomeAdapter.appendRecords(incomeList);
                    refreshLists();
                    // The placeholder shows only when page 1 came back empty; an empty later page
                    // keeps the rows already shown.
                    if(incomeList.size() == 0 && incomePage == 1)
                    {
                        if(emptyAdapter == null)
                            emptyAdapter = new EmptyContentAdapter(activity, "\u6682\u65E0\u6570\u636E");
                        incomeListView.setAdapter(emptyAdapter);
                    } else
                    {
                        incomeListView.setAdapter(incomeAdapter);
                        // Selection works as on the order tab, using records in place of items.
                        incomeListView.setSelection(incomeAdapter.records.size() - incomeList.size());
                    }
                    }
                    catch(Exception e)
                    {
                        ToastUtil.showToast(activity, R.string.toast_tip_app_error, 3000);
                        Logger2.logError(e);
                    }
            }
            return;

        // Codes 3 and 4 stop the spinners and re-evaluate the footers. A load-more that failed
        // brought no page, so its counter goes back to the last page that came.
        case 4:
        case 3:
            // Example: a failed load-more from page 1 left transPage at 2, and this puts it back
            // to 1.
            if(XListView.isPullLoading(transListView))
                transPage = transPage - 1;
            if(XListView.isPullLoading(incomeListView))
                incomePage = incomePage - 1;
            // Footers are judged again from the last successful reply's page values.
            refreshLists();
            return;
        }
    }

    public final void setupViews()
    {
        contentView = View.inflate(activity, R.layout.bill, null);
        transTab = (TextView)contentView.findViewById(R.id.tvPayment);
        incomeTab = (TextView)contentView.findViewById(R.id.tvIncome);
        transLayout = (RelativeLayout)contentView.findViewById(R.id.llPayment);
        incomeLayout = (RelativeLayout)contentView.findViewById(R.id.llIncome);
        transListView = (XListView)contentView.findViewById(R.id.lvPayment);
        incomeListView = (XListView)contentView.findViewById(R.id.lvIncome);
        // Both lists start with load-more on but the footer hidden until a reply shows that more
        // pages remain.
        transListView.setPullLoadEnable(true);
        transListView.setXListViewListener(this);
        transListView.setOnItemClickListener(this);
        transListView.hideFooter();
        incomeListView.setPullLoadEnable(true);
        incomeListView.setXListViewListener(this);
        incomeListView.setOnItemClickListener(this);
        incomeListView.hideFooter();
        transTab.setSelected(true);
        incomeTab.setSelected(false);
        transTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);
        contentContainer.addView(contentView);
        // Both counters start at 1, so the first requests ask for page "1" of each tab.
        requestTransactions((new StringBuilder()).append(transPage).toString(), (new StringBuilder()).append(transPageSize).toString());
        requestIncome((new StringBuilder()).append(incomePage).toString(), (new StringBuilder()).append(incomePageSize).toString());
    }

    /**
     * Only the order tab is refetched on return, from page 1.
     */
    public final void onResumeView()
    {
        super.onResumeView();
        // Resetting first makes the reply replace the order rows instead of appending them.
        transPage = 1;
        requestTransactions((new StringBuilder()).append(transPage).toString(), (new StringBuilder()).append(transPageSize).toString());
    }

    public final void onRefresh()
    {
        // Only the visible tab refreshes; if neither layout is visible, nothing is sent.
        if(transLayout.getVisibility() == View.VISIBLE)
        {
            requestTransactions("1", (new StringBuilder()).append(transPageSize).toString());
            // Back to page 1 so the reply replaces the rows.
            transPage = 1;
            return;
        }
        if(incomeLayout.getVisibility() == View.VISIBLE)
        {
            requestIncome("1", (new StringBuilder()).append(incomePageSize).toString());
            incomePage = 1;
        }
    }

    public final boolean isBlocking()
    {
        // Each call opens the home tab and answers true.
        openHomeTab();
        return true;
    }

    /**
     * Requests counter + 1 and moves the counter to that page. For example, from 1, page "2" is
     * requested and transPage becomes 2.
     */
    public final void onLoadMore()
    {
        if(transLayout.getVisibility() == View.VISIBLE)
        {
            requestTransactions((new StringBuilder()).append(1 + transPage).toString(), (new StringBuilder()).append(transPageSize).toString());
            transPage = transPage + 1;
            return;
        }
        // The income tab is tried only when the order layout is not visible.
        if(incomeLayout.getVisibility() == View.VISIBLE)
        {
            requestIncome((new StringBuilder()).append(1 + incomePage).toString(), (new StringBuilder()).append(incomePageSize).toString());
            incomePage = incomePage + 1;
        }
    }

    /**
     * transTabSelected records the choice for onItemClick.
     */
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.tvPayment: 
            transLayout.setVisibility(View.VISIBLE);
            // INVISIBLE hides a layout but does not count as VISIBLE, which is what onRefresh and
            // onLoadMore test to pick a tab.
            incomeLayout.setVisibility(View.INVISIBLE);
            transTab.setSelected(true);
            incomeTab.setSelected(false);
            transTabSelected = true;
            return;

        case R.id.tvIncome: 
            transLayout.setVisibility(View.INVISIBLE);
            incomeLayout.setVisibility(View.VISIBLE);
            transTab.setSelected(false);
            incomeTab.setSelected(true);
            // The break leads to the flag assignment below, which only this case reaches; other
            // ids return first.
            break;
        }
        transTabSelected = false;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Positions are offset by one because of the list header
        if(transTabSelected)
        {
            // Rejects the header at 0 and any position past the rows; with 10 rows, positions 1 to
            // 10 map to items 0 to 9.
            if(position < 1 || position > transactionAdapter.items.size())
                return;
            if(transDetailIntent == null)
                transDetailIntent = new Intent(activity, TransDetailActivity.class);
            // The order is carried in a CardDetail under unrelated setter names, for example
            // setBankCode holds orderSerialNo and setCardNo holds trxAmount, and is sent as the
            // orderEntity extra.
            CardDetail cardDetail = new CardDetail();
            cardDetail.setBankCode(((RequestParams)transactionAdapter.items.get(position - 1)).getString("orderSerialNo"));
            cardDetail.setBankName(((RequestParams)transactionAdapter.items.get(position - 1)).getString("createTime"));
            cardDetail.setCardNo(((RequestParams)transactionAdapter.items.get(position - 1)).getString("trxAmount"));
            // payName and rcvName are read from the row though they are not among transFields.
            cardDetail.setCardHolder(((RequestParams)transactionAdapter.items.get(position - 1)).getString("payName"));
            cardDetail.setExpireDate(((RequestParams)transactionAdapter.items.get(position - 1)).getString("rcvName"));
            cardDetail.setCvv(((RequestParams)transactionAdapter.items.get(position - 1)).getString("orderStatus"));
            cardDetail.setMobile(((RequestParams)transactionAdapter.items.get(position - 1)).getString("goodsInf"));
            cardDetail.setIdNo(((RequestParams)transactionAdapter.items.get(position - 1)).getString("merchantId"));
            cardDetail.setAddress(((RequestParams)transactionAdapter.items.get(position - 1)).getString("orderNo"));
            transDetailIntent.putExtra("orderEntity", cardDetail);
            activity.startActivity(transDetailIntent);
            return;
        }
        // Income tab: the same bounds rule, against incomeAdapter.records.
        if(position < 1 || position > incomeAdapter.records.size())
            return;
        // Trade fields are carried in a CardInfo under unrelated setter names, for example
        // setTitle holds amount and setLinkUrl holds avaBalance, and are sent as the incomeEntity
        // extra.
        CardInfo cardInfo = new CardInfo();
        cardInfo.setAccountNo(((RequestParams)incomeAdapter.records.get(position - 1)).getString("tradeSerialNo"));
        cardInfo.setPhoneNo(((RequestParams)incomeAdapter.records.get(position - 1)).getString("tradeFlg"));
        cardInfo.setTitle(((RequestParams)incomeAdapter.records.get(position - 1)).getString("amount"));
        cardInfo.setImageUrl(((RequestParams)incomeAdapter.records.get(position - 1)).getString("createTime"));
        cardInfo.setLinkUrl(((RequestParams)incomeAdapter.records.get(position - 1)).getString("avaBalance"));
        cardInfo.setRemark(((RequestParams)incomeAdapter.records.get(position - 1)).getString("trsType"));
        if(incomeDetailIntent == null)
            incomeDetailIntent = new Intent(activity, IncomeDetailActivity.class);
        incomeDetailIntent.putExtra("incomeEntity", cardInfo);
        activity.startActivity(incomeDetailIntent);
    }
}

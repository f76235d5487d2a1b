/*
 * Lists the user's cloud pay cards, querying them on a background thread that runs
 * SeConnectRunnable for an applet ID from MenuResources.cardAids. initViews creates the item list
 * and map, then starts the first query. refreshList shows either the RecyclerView or an empty
 * placeholder and attaches the right-icon click handler. openCardNotice starts the open-card
 * screen, and any result from it clears the list and queries again. The SE connection held in the
 * public seConnection field is shut down and cleared on pause and on destroy. Static accessors and
 * setters expose the private state to code outside the class.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.wallet.PayCardManager;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CardListAdapter;
import unnamed.CardListClickListener2;
import unnamed.CardListHandler;
import unnamed.CardListItemDecoration;
import unnamed.LoadingDialogHelper;
import unnamed.Logger2;
import unnamed.MenuResources;
import unnamed.PayCardInfo;
import unnamed.SeConnectRunnable;

public class CardListActivity extends BaseMyFunctionActivity {
    private ImageView emptyImage;

    private TextView emptyText;

    private RecyclerView recyclerView;

    @SuppressWarnings("rawtypes")
    private Map cardMap;

    private ArrayList cardItems;

    private PayCardManager cardManager;

    private View contentView;

    /**
     * pageIndex starts at 0 and is reset to 0 before each requery in onActivityResult. Other code
     * reads and changes it through getPageIndex and setPageIndex.
     */
    private int pageIndex = 0;

    private boolean decorationAdded = false;

    private Intent intent;

    private Bundle bundle;

    /**
     * The icon, type and name start as the first entries of the MenuResources tables and are
     * passed to the open-card screen. cardType also serves as the request code.
     */
    private int cardIconId = MenuResources.badgeIcons[0];

    private int cardType = MenuResources.defaultSelection[0];

    private String cardName = MenuResources.cardNames[0];

    private Handler handler = new CardListHandler(this);

    public SEConnection seConnection;

    @Override
    public void handleMessage(Message msg) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews() {
        // The list and map are created before startQuery, so they exist by the time the background
        // query runs.
        loadingHelper = new LoadingDialogHelper(this);
        cardItems = new ArrayList();
        cardMap = new HashMap();
        // The first query always uses the first applet ID in MenuResources.cardAids.
        startQuery(MenuResources.cardAids[0]);
    }

    public void resetDefaults(int icon, int type, int name) {
        cardIconId = MenuResources.badgeIcons[0];
        cardName = MenuResources.cardNames[0];
        cardType = MenuResources.defaultSelection[0];
    }

    @Override
    public void initLayout() {
        titleText.setText("云闪付卡");
        rightIcon.setVisibility(View.VISIBLE);
        contentView = View.inflate(self, R.layout.card_list_layout, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_card_list);
        emptyImage = (ImageView) contentView.findViewById(R.id.iv_emptyCard);
        emptyText = (TextView) contentView.findViewById(R.id.tv_empty_card_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentContainer.addView(contentView);
    }

    /**
     * Switches between the placeholder and the list. INVISIBLE keeps the hidden views' layout
     * space, unlike GONE.
     */
    private void showEmptyView(boolean showEmpty) {
        if (showEmpty) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyImage.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 开通卡片；
     */
    public void openCardNotice() {
        bundle = new Bundle();
        intent = new Intent(CardListActivity.this,OpenCardNoticActivity.class);
        bundle.putInt("ivId", cardIconId);
        bundle.putInt("cardType", cardType);
        bundle.putString("cardName", cardName);
        bundle.putString("cardReference", "main");
        intent.putExtras(bundle);
        // The request code is the card type, but onActivityResult does not look at it and
        // requeries on any result, cancellation included.
        startActivityForResult(intent, cardType);
        
    }

    // 查询卡片；
    private void startQuery(String cardType) {
        // Each call starts its own thread running SeConnectRunnable with this activity and the
        // given applet ID.
        new Thread(new SeConnectRunnable(this,cardType)).start();
    }

    
    /**
     * 查询结果，刷新卡片列表；
     * */
    public void refreshList(){
        // The right icon gets its click listener only here, so it has no listener until
        // refreshList first runs.
        rightIcon.setOnClickListener(new CardListClickListener2(this));
        Logger2.logErrorMessage("--CardItems size--!!!!!!!!!!!!!!!!!!!!!!!!!!!" +  cardItems.size() );
        // A null or empty list shows the placeholder. Otherwise a new CardListAdapter is set over
        // the same cardItems list on every refresh.
        if (cardItems == null || cardItems.size() == 0 ) {
            showEmptyView(true);
        }else{
            // addItemDecoration adds one more decoration on every call, so this flag limits it to
            // the first non-empty refresh and keeps item spacing from growing.
            if (!decorationAdded) {
                recyclerView.addItemDecoration(new CardListItemDecoration(this));
                decorationAdded = true;
            }
            recyclerView.setAdapter(new CardListAdapter(cardItems, this));
            showEmptyView(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result code, the old items and page index are cleared and the
        // query restarts from the first applet ID.
        cardItems.clear();
        pageIndex = 0;
        startQuery(MenuResources.cardAids[0]);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause and onDestroy both shut down and clear the connection. The null check keeps the
        // later call from shutting it down a second time.
        if (seConnection != null) {
            seConnection.shutdown();
            seConnection = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (seConnection != null) {
            seConnection.shutdown();
            seConnection = null;
        }
    }

    @Override
    protected void onResume() {
        // Resuming neither reconnects nor requeries. A query starts only from initViews,
        // onActivityResult or queryCards.
        super.onResume();
    }

    public static LoadingDialogHelper getHelper(CardListActivity active) {
        return active.loadingHelper;
    }

    public static Handler getHandler(CardListActivity active) {
        return active.handler;
    }

    public static Map getCardMap(CardListActivity active) {
        return active.cardMap;
    }

    public static PayCardManager getCardManager(CardListActivity active) {
        return active.cardManager;
    }

    public static ArrayList getCardItems(CardListActivity active) {
        return active.cardItems;
    }

    public static ImageView getEmptyImage(CardListActivity active) {
        return active.emptyImage;
    }

    public static int getPageIndex(CardListActivity active) {
        return active.pageIndex;
    }

    public static void setPageIndex(CardListActivity active, int pageIndex) {
        active.pageIndex = pageIndex;
    }

    public static void setCardManager(CardListActivity active, PayCardManager cardManager) {
        active.cardManager = cardManager;
    }
    
    /**
     * Maps an applet ID to display data: the first ID gets the first badge icon and name, the
     * second ID gets the second, and any other ID leaves the item unchanged. cardType must be
     * non-null, because equals is called on it.
     */
    public static void applyCardTypeStyle(CardListActivity activity ,String cardType ,PayCardInfo cardItem){
        if (cardType.equals(MenuResources.cardAids[0])) {
            cardItem.setIcon(activity.getResources().getDrawable(MenuResources.badgeIcons[0]));
            cardItem.setName(MenuResources.cardNames[0]);
        } else if(cardType.equals(MenuResources.cardAids[1])){
            cardItem.setIcon(activity.getResources().getDrawable(MenuResources.badgeIcons[1]));
            cardItem.setName(MenuResources.cardNames[1]);
        }
    }

    /**
     * Lets code outside the class start a query for any applet ID through the private startQuery.
     */
    public static void queryCards(CardListActivity activity, String cardType) {
        activity.startQuery(cardType);
    }

}

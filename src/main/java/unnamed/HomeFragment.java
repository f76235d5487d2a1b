/*
 * Builds the home tab: a banner pager over TabPagerAdapter.AD_IMAGES with a circle indicator, and
 * a three-column menu grid built from the R.array.modules titles. The first three grid entries
 * name an activity to open directly, while later ones carry an appId for an openApp.app request.
 * handleMessage turns the reply into a local web page, a recharge screen or a notice page, using
 * selectedItem to choose. Adapters are created on the first initViews call and reused afterwards.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dralelor.zpay.activity.AgreementActivity;
import com.dralelor.zpay.activity.MainActivity2;
import com.dralelor.zpay.activity.MyCaptureActivity;
import com.dralelor.zpay.activity.SoundActivity;
import com.dralelor.zpay.activity.ThirdPartyRechargeActivity;
import com.dralelor.zpay.activity.TransferActivity;
import com.dralelor.zpay.activity.WebPageModuleActivity;
import com.dralelor.zpay.utils.MyGridView;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class HomeFragment extends BaseUpdateView {
    private LinearLayout bannerEmpty;
    /**
     * Grid item last chosen. handleMessage reads its appId to pick the screen for the returned URL
     * and its name for the notice page, and it handles a null value.
     */
    AdItem selectedItem;
    private MenuGridAdapter gridAdapter;
    private View contentView;
    private String[] titles;
    private TabPagerAdapter bannerAdapter;

    @Override
    public void initViews() {
        super.initViews();
        contentView = View.inflate(activity, R.layout.fragment_home2, null);
        bannerEmpty = contentView.findViewById(R.id.empty_banner);
        container.addView(contentView);
        setActionButton(new BillClickListener(HomeFragment.this), R.drawable.ic_qrcode3, R.string.bill);

        // Each banner image becomes an AdItem named with its index; indices 0 to 2 get their own
        // link, and any further index reuses the link of index 1.
        int[] adImages = TabPagerAdapter.AD_IMAGES;
        List<AdItem> adList = new ArrayList<>();
        for (int i = 0; i < adImages.length; i++) {
            AdItem item = new AdItem();
            item.setIcon(adImages[i]);
            item.setName("广告" + i);
            switch (i) {
                case 0:
                    item.setUrl("https://www.baidu.com");
                    break;
                case 1:
                    item.setUrl("https://www.company.example");
                    break;
                case 2:
                    item.setUrl("https://www.github.com");
                    break;
                default:
                    item.setUrl("https://www.company.example");
                    break;
            }
            adList.add(item);
        }
        if (bannerAdapter == null) {
            // The cast requires the host activity to be MainActivity2; the pager's fragments go
            // into the child fragment manager of its content fragment.
            bannerAdapter = new TabPagerAdapter(((MainActivity2) activity).getContentFragment().getChildFragmentManager(), adList);
            // The empty-banner view is shown only when there are no ad images. Once an adapter
            // exists it is reused, and the list built above is not used.
            if (adList.size() == 0) {
                bannerEmpty.setVisibility(View.VISIBLE);
            } else {
                bannerEmpty.setVisibility(View.GONE);
            }
        } else {
            bannerEmpty.setVisibility(View.GONE);
        }
        ViewPager viewPager2 = (ViewPager) contentView.findViewById(R.id.vp_ad);
        viewPager2.setAdapter(bannerAdapter);
        CirclePageIndicator indicator2 = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
        // setViewPager needs the pager to already have an adapter, which is why this call comes
        // after setAdapter.
        indicator2.setViewPager(viewPager2);
        setupGrid(contentView);
    }

    private void setupGrid(View contentView) {
        MyGridView gridView = contentView.findViewById(R.id.grid_view);
        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.main_scroll);
        List<AdItem> adItemList = new ArrayList<>();
        titles = activity.getResources().getStringArray(R.array.modules);
        int i;
        for (i = 0; i < titles.length; ++i) {
            // Item ids are 1-based strings, so the title at index 0 gets id 1.
            AdItem item = new AdItem(String.valueOf(i + 1), titles[i]);
            // Entries 0 to 2 open a local activity, and entries 3 to 7 get only an appId used for
            // an openApp.app request. Any title past index 7 gets neither an icon nor a target.
            switch (i) {
                case 0:
                    item.setIcon(R.drawable.ic_transfer);
                    item.setTargetActivity(TransferActivity.class);
                    break;
                case 1:
                    item.setIcon(R.drawable.ic_credit);
                    item.setTargetActivity(SoundActivity.class);
                    break;
                case 2:
                    item.setIcon(R.drawable.ic_scan);
                    item.setTargetActivity(MyCaptureActivity.class);
                    break;
                case 3:
                    item.setIcon(R.drawable.ic_phone_bill);
                    item.setAppId("6");
                    break;
                case 4:
                    item.setIcon(R.drawable.ic_city_card);
                    item.setAppId("2");
                    break;
                case 5:
                    item.setIcon(R.drawable.ic_offline_pay);
                    item.setAppId("3");
                    break;
                case 6:
                    item.setIcon(R.drawable.ic_loan);
                    item.setAppId("5");
                    break;
                case 7:
                    item.setIcon(R.drawable.ic_gas);
                    item.setAppId("4");
                    break;
            }
            adItemList.add(item);
        }

        // fill the last row of the three-column grid with blank cells
        i = adItemList.size() % 3;
        // Blanks needed to complete the row: 8 items leave remainder 2 and add 1 blank, 7 items
        // add 2, and 9 items add none.
        int ii = i == 0 ? 0 : 3 - i;
        for (i = 0; i < ii; ++i) {
            // Blank cells have id -1, an empty title and only a background drawable.
            AdItem item = new AdItem("-1", "");
            item.setIcon(R.drawable.bg_grid_item);
            adItemList.add(item);
        }

        // Built only once; on later calls the freshly built item list is discarded and the first
        // adapter is kept.
        if (gridAdapter == null) {
            this.gridAdapter = new MenuGridAdapter(activity, adItemList, R.layout.item_main_grid, helper);
        }
        gridView.setAdapter(this.gridAdapter);
        // Returns the scroll view to the top after the grid is attached.
        scrollView.smoothScrollTo(0, 0);

        gridView.setOnItemClickListener(new ItemClickListener(HomeFragment.this));
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public HomeFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2: {
                Object object = message.obj;
                // Only ApiResponse2 objects whose request URI is openApp.app are handled; the URL
                // sits under the url key of the nested data map.
                if (object instanceof ApiResponse2) {
                    ApiResponse2 response = (ApiResponse2) object;
                    RequestParams data = (RequestParams) response.data;
                    if ("openApp.app".equals(data.getRequestUri())) {
                        try {
                            RequestParams params = (RequestParams) data.getValue("data");
                            if (params != null && params.containsKey("url")) {
                                String url = params.getString("url");
                                // appId 2 opens the URL through the local asset loader page,
                                // passing the URL and the page_error title as UTF-8 URL-encoded
                                // query values. Every other case hands the raw URL to
                                // ThirdPartyRechargeActivity.
                                if (selectedItem != null && "2".equals(selectedItem.getAppId())) {
                                    String targetUrl = "file:///android_asset/widget/load.html?url="
                                            + URLEncoder.encode(url, "utf-8") + "&title="
                                            + URLEncoder.encode(activity.getString(R.string.page_error), "utf-8");
                                    activity.startActivity(new Intent(activity, WebPageModuleActivity.class).putExtra("startUrl", targetUrl));
                                } else {
                                    activity.startActivity(new Intent(activity, ThirdPartyRechargeActivity.class).putExtra("urlKey", url));
                                }
                            }
                        } catch (Exception e) {
                            // A bad cast, an encoding failure or a failed activity start all land
                            // here, showing open_app_error and logging the error.
                            showToastById(R.string.open_app_error);
                            Logger2.logError(e);
                        }
                    }
                }

            }
            break;
            case 3: {
                ApiResponse2 response = (ApiResponse2) message.obj;
                RequestParams data = (RequestParams) response.data;
                if (data != null && "openApp.app".equals(data.getRequestUri())) {
                    // the requested app is unavailable: show the local notice page
                    if (response.code.equalsIgnoreCase("JAPPCM01") || response.code.equalsIgnoreCase("JAPPCM02")) {
                        Intent intent = new Intent(this.activity, AgreementActivity.class);
                        // Falls back to an empty title and app name when no item is selected.
                        intent.putExtra("web_title", this.selectedItem != null ? this.selectedItem.getName() : "");
                        intent.putExtra("load_local_url", "file:///android_asset/html/noAppPage/index.html?appname=" + (this.selectedItem != null ? this.selectedItem.getName() : ""));
                        activity.startActivity(intent);
                    }
                }

            }
            break;
            default:
                break;
        }
    }
}

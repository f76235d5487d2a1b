/*
 * Shows the recharge types in a vertical RecyclerView whose clicks go to a RechargeActionHandler
 * bound to this fragment. openApp sends an openApp.app request carrying the chosen appId through
 * helper. handleMessage acts only on replies to that request URI, opening
 * ThirdPartyRechargeActivity with the url from the reply. Back presses lead to the home tab.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralelor.zpay.activity.ThirdPartyRechargeActivity;

public final class OpenAppFragment extends BaseTitleView {
    private View contentView;
    private RecyclerView recyclerView;

    @Override
    public void setupViews() {
        contentView = View.inflate(activity, R.layout.fragment_open_app, null);
        recyclerView = contentView.findViewById(R.id.recycler_view_open_app);
        contentView.findViewById(R.id.tv_empty_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RechargeTypeAdapter adapter = new RechargeTypeAdapter(activity);
        adapter.setListener(new RechargeActionHandler(OpenAppFragment.this));
        recyclerView.setAdapter(adapter);
        // Adds a 35-pixel gap below each row.
        recyclerView.addItemDecoration(new OpenAppItemDecoration(OpenAppFragment.this));

        contentContainer.addView(contentView);
    }

    @Override
    public boolean isBlocking() {
        openHomeTab();
        return true;
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2: {

                Object object = message.obj;
                if (object instanceof ApiResponse2) {
                    ApiResponse2 response = (ApiResponse2) object;
                    RequestParams data = (RequestParams) response.data;
                    // Replies to other request URIs are ignored; a missing data map or url key
                    // does nothing, and a failed cast shows open_app_error.
                    if ("openApp.app".equals(data.getRequestUri())) {
                        try {
                            RequestParams params = (RequestParams) data.getValue("data");
                            if (params != null && params.containsKey("url")) {
                                String url = params.getString("url");
                                activity.startActivity(new Intent(activity, ThirdPartyRechargeActivity.class).putExtra("urlKey", url));
                            }
                        } catch (Exception e) {
                            showToast(R.string.open_app_error);
                            Logger2.logError(e);
                        }
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    public void openApp(String id) {
        // The request holds only the appId key; the url comes back through handleMessage with what
        // 2.
        RequestParams params = new RequestParams();
        params.put("appId", id);
        params.setRequestUri("openApp.app");
        helper.sendRequest(params);
    }

    public OpenAppFragment(Activity activity) {
        super(activity);
    }
}

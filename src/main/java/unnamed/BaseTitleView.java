/*
 * Base for a titled page hosted in MainActivity: it inflates a layout with a centred title, a left
 * button and a content frame that subclasses fill in setupViews. Its ApiClient posts request
 * events to a Handler whose callback, BaseTitleViewHandler, drives the loading dialog and toasts
 * and then passes each message on to handleMessage here. The left button opens the navigation
 * drawer, and refreshData cancels pending requests on the client.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralelor.zpay.activity.MainActivity;

public abstract class BaseTitleView
{
    public Activity activity;

    private ImageButton backButton;
    protected ApiClient helper;
    public View rootView;

    protected LoadingDialogHelper viewHelper;

    public FrameLayout contentContainer;
    public TextView titleText;
    /**
     * Built during field initialization, which runs before the constructor body, so the handler
     * already exists when it is passed to ApiClient.
     */
    private Handler handler = new Handler(new BaseTitleViewHandler(this));

    public BaseTitleView(Activity hostActivity)
    {
        this.activity = hostActivity;
        this.helper = new ApiClient(this.activity, this.handler);
        this.viewHelper = new LoadingDialogHelper(this.activity);
        this.rootView = View.inflate(this.activity, R.layout.base_title_view, null);
        this.titleText = ((TextView)this.rootView.findViewById(R.id.title_center));
        this.backButton = ((ImageButton)this.rootView.findViewById(R.id.title_action));
        this.contentContainer = ((FrameLayout)this.rootView.findViewById(R.id.page_container));
        // DrawerOpenClickListener casts the activity to MainActivity, so this view assumes that
        // host.
        backButton.setOnClickListener(new DrawerOpenClickListener(this));
    }

    public final void openHomeTab() {
        // On any other host this does nothing; on MainActivity it jumps the content pager to tab 0
        // without animation.
        if (!(this.activity instanceof MainActivity))
            return;
        ((MainActivity)this.activity).getContentFragment().pager.setCurrentItem(0, false);
    }
    public final void showToast(int resId)
    {
        ToastUtil.showToast(this.activity, this.activity.getString(resId), 3000);
    }
    protected void handleMessage(Message msg) {}

    public void onMessageReceived(String message) {}

    public void refreshData()
    {
        if (this.helper != null)
            helper.cancelRequests();
    }

    public abstract void setupViews();

    public void onResumeView() {}

    public boolean isBlocking()
    {
        return false;
    }
}

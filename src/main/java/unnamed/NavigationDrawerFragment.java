/*
 * Side drawer of MainActivity. It builds the header and menu list, shows the logged-in user's
 * masked name and mobile number with an avatar, and turns menu taps into page switches on the main
 * ViewPager, where a menu position is also the pager index. createContentView has to run first,
 * since it captures the pager and the page list from MainActivity's content fragment, which
 * onFirstVisible, onItemClick and the helper listeners rely on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.activity.MainActivity;
import com.dralelor.zpay.activity.UserLoginActivity;
import com.dralelor.zpay.view.CircleImageView;

import java.util.List;

public final class NavigationDrawerFragment extends BaseFragment
    implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * Package-private so MenuClickListener and ItemSwitchTask can switch pages and close the
     * drawer.
     */
    ViewPager viewPager;
    MainActivity mainActivity;
    /**
     * The content fragment's page list; entry i is the page at pager index i.
     */
    public List menuItems;
    private View contentView;
    private TextView loginPromptView;
    private LinearLayout loggedInLayout;
    private TextView accountText;
    private CircleImageView avatarView;
    private TextView cardText;
    private ListView menuList;

    public NavigationDrawerFragment()
    {
    }

    public final View createContentView()
    {
        // The cast requires the host activity to be a MainActivity.
        mainActivity = (MainActivity)activity;
        viewPager = mainActivity.getContentFragment().pager;
        menuItems = mainActivity.getContentFragment().pages;
        contentView = View.inflate(activity, R.layout.fragment_navigation_drawer, null);
        avatarView = (CircleImageView)contentView.findViewById(R.id.drawer_avatar);
        loggedInLayout = (LinearLayout)contentView.findViewById(R.id.drawer_user_layout);
        loginPromptView = (TextView)contentView.findViewById(R.id.drawer_login_tip);
        cardText = (TextView)contentView.findViewById(R.id.drawer_name);
        accountText = (TextView)contentView.findViewById(R.id.drawer_account);
        menuList = (ListView)contentView.findViewById(R.id.drawer_menu_list);
        return contentView;
    }

    protected final void handleMessage(Message message)
    {
    }

    public final void onFirstVisible()
    {
        MenuAdapter menuadapter = new MenuAdapter(this);
        menuList.setAdapter(menuadapter);
        // The fragment handles menu taps itself; the header gets its own MenuClickListener.
        menuList.setOnItemClickListener(this);
        ((LinearLayout)contentView.findViewById(R.id.drawer_header)).setOnClickListener(new MenuClickListener(this));
    }

    public final boolean needsLazyLoad()
    {
        // Besides answering true, each call logs and closes the drawer.
        Log.e(getClass().getSimpleName(), "onBackPressed");
        mainActivity.drawerLayout.closeDrawer(3);
        return true;
    }

    /**
     * PaymentMenuPage and SettingsPager open without a login. WebPayFragment also goes through
     * queryUserInfo. Any other page needs a logged-in user, or the login screen opens instead.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        BaseTitleView basetitleview = null;
        // With no page list or a null entry, the tap switches pages with no login check.
        if(menuItems != null)
            basetitleview = (BaseTitleView)menuItems.get(i);
        if(basetitleview != null)
        {
            if(!(basetitleview instanceof PaymentMenuPage) && !(basetitleview instanceof SettingsPager))
            {
                Activity activity1 = getActivity();
                if(CommonUtil.getLoginUser() != null)
                {
                    if(basetitleview instanceof WebPayFragment)
                    {
                        // Only a BaseNetActivity host can run queryUserInfo; with any other host
                        // the tap does nothing and the drawer stays open.
                        if(activity1 instanceof BaseNetActivity)
                            ((BaseNetActivity)activity1).queryUserInfo(new ItemSwitchTask(this, i));
                    } else
                    {
                        viewPager.setCurrentItem(i, false);
                        mainActivity.drawerLayout.closeDrawer(3);
                    }
                } else
                {
                    // A logged-out user gets a toast and the login screen while the drawer stays
                    // open.
                    ToastUtil.showToast(getActivity(), R.string.notlogin, 3000);
                    activity1.startActivity(new Intent(activity1, UserLoginActivity.class));
                }
            } else
            {
                viewPager.setCurrentItem(i, false);
                mainActivity.drawerLayout.closeDrawer(3);
            }
            return;
        } else
        {
            viewPager.setCurrentItem(i, false);
            mainActivity.drawerLayout.closeDrawer(3);
            return;
        }
    }

    public final void onResume()
    {
        super.onResume();
        // Runs on every resume so the header follows logins and logouts made elsewhere.
        UserProfile userprofile = CommonUtil.getLoginUser();
        if(userprofile == null)
        {
            loggedInLayout.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);
            return;
        }
        loggedInLayout.setVisibility(View.VISIBLE);
        loginPromptView.setVisibility(View.GONE);
        // A missing real name shows the not-authenticated text; a present one is masked with
        // arguments 0 and 0, and the mobile number below with 3 and 6.
        if(TextUtils.isEmpty(userprofile.getRealName()))
            cardText.setText(R.string.tip_activity_authstatus_noauth);
        else
            cardText.setText(CommonUtil.maskText(userprofile.getRealName(), 0, 0));
        accountText.setText(CommonUtil.maskText(userprofile.getMobileNo(), 3, 6));
        // With no avatar URL the view keeps whatever image it had.
        if(!UserInfoParser.isBlank(CommonUtil.getAvatarUrl()))
            apiClient.displayImage(avatarView, CommonUtil.getAvatarUrl());
    }
}

/*
 * Watches the guide pager and, when the last page (as counted by GuideActivity.getPageIds) is
 * selected, attaches a GuideStartClickListener to that page's view so a tap there ends the guide.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dralelor.zpay.activity.GuideActivity;

//引导页面左右滑动切换页面点击功能
public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
	GuideActivity activity;
    
    public GuidePageChangeListener(GuideActivity activitys)
    {
    	activity = activitys;
    }
    
    public final void onPageScrollStateChanged(int arg0)
    {
    }
    
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }
    
    //移动到最后一项将最后一个界面点击对象设置为GuideStartClickListener
    public final void onPageSelected(int arg0)
    {
        // With three page ids, selecting index 2 attaches the listener; selecting it again sets a
        // fresh listener that replaces the previous one.
        if (arg0 == GuideActivity.getPageIds().length - 1)
        {
           ((View) activity.pageViews.get(arg0)).setOnClickListener(new GuideStartClickListener(this));
        }
    }
}

/*
 * Pager adapter that serves GuideActivity's pageViews list directly, so each page object is the
 * View itself and isViewFromObject compares by identity. The page count follows the list size, and
 * a null list counts as zero.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dralelor.zpay.activity.GuideActivity;

public final class GuidePagerAdapter extends PagerAdapter
{
    private GuideActivity activity;
    
    public GuidePagerAdapter(GuideActivity act)
    {
        activity = act;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
       ((ViewPager) container).removeView((View) activity.pageViews.get(position));
    }

    @Override
    public final int getCount()
    {
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
       ((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
       // Returning the same view that was just added is what lets isViewFromObject match it.
       return activity.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
       return view == object;
    }
}

/*
 * Base fragment that keeps a handle to its host activity, builds its whole view from the
 * subclass's createContentView, and calls onFirstVisible from onActivityCreated. Lazy loading is
 * reported as off unless a subclass overrides needsLazyLoad.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment
        extends NetFragment
{
    public Activity activity;

    public void onFirstVisible() {}

    public boolean needsLazyLoad()
    {
        return false;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        onFirstVisible();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the field is null in any code that runs before this callback.
        this.activity = getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflater, container and saved state are ignored, so the subclass must build and
        // return the complete view itself.
        return createContentView();
    }

    public abstract View createContentView();

    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }
}

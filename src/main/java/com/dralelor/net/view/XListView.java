/*
 * The header's layout height is the pull state. While row 0 is first, onTouchEvent turns each move
 * into header height through PULL_RATIO. On release it either snaps the header to its content's
 * height and calls onRefresh, or collapses it to 0. The footer side adds upward travel into
 * pulledUp and compares it with footerHeight, and loadMore is where a load actually starts.
 * refreshing and pullLoading keep a second refresh or load from starting until stopRefresh or
 * stopLoadMore clears them. Static helpers let outside listener classes reach the private footer
 * state.
 */
package com.dralelor.net.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralelor.net.R;

import unnamed.IXListViewListener;
import unnamed.ListViewFooterClickListener;
import unnamed.ListViewLayoutListener;

/**
 * List with pull-down-to-refresh and load-more. The header row grows as the list is pulled down at
 * its top; let go past the header's full height and the owner's onRefresh runs. The footer row
 * loads more when tapped, or when pulled up by its own height. The owner calls stopRefresh and
 * stopLoadMore once its reply has arrived. Header and footer are rows 0 and count - 1.
 */
public class XListView extends ListView {

    /** Pulling moves the header by this part of the finger's way. */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    /**
     * -1 means no gesture is being followed. The first event after a release sets it, so the first
     * delta is 0.
     */
    private float lastY = -1;

    private View headerView;
    private View headerContent;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    /**
     * Set on a release past full height and cleared only by stopRefresh. While it is true, the
     * header stays at full height and pulling leaves its hint alone.
     */
    private boolean refreshing;

    private View footerView;
    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    /** Measured once the footer is first shown on screen. */
    private int footerHeight;
    /**
     * Upward finger travel gathered in one gesture while the last row is shown. It never goes
     * below 0.
     */
    private float pulledUp;
    private boolean pullLoadEnable;
    private boolean pullLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = View.inflate(context, R.layout.xlistview_header, null);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The header starts at height 0, so nothing shows until it is pulled. Its inner content
        // keeps its own height, which headerFullHeight reads.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Passing false makes the header row not selectable.
        addHeaderView(headerView, null, false);

        footerView = View.inflate(context, R.layout.xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        addFooterView(footerView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Whether the footer offers to load more; tapping it then loads more. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // null removes the tap handler when loading is disabled.
        footerContent.setOnClickListener(enable ? new ListViewFooterClickListener(this) : null);
        if (enable) {
            setFooterState(false);
        }
    }

    public void showFooter() {
        footerContent.setVisibility(View.VISIBLE);
        // The layout listener is registered only while footerHeight is still 0.
        if (footerHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));
        }
    }

    public void hideFooter() {
        footerContent.setVisibility(View.GONE);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderState(false);
            // Collapses the header fully. Without a refresh under way, the call does nothing.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            // The hint that loadMore hid becomes visible again through setFooterState.
            footerProgress.setVisibility(View.INVISIBLE);
            setFooterState(false);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.xlistview_header_last_time) + " " + time);
    }

    /** Starts loading the next page, unless that is already under way. */
    public static void loadMore(XListView list) {
        // pullLoading turns a second call into a no-op until stopLoadMore. With no listener
        // nothing starts, and pullLoading stays false.
        if (!list.pullLoading && list.listener != null) {
            list.pullLoading = true;
            list.footerHint.setVisibility(View.INVISIBLE);
            list.footerProgress.setVisibility(View.VISIBLE);
            list.listener.onLoadMore();
        }
    }

    /** Whether a load-more is under way: started and not yet stopped. */
    public static boolean isPullLoading(XListView list) {
        return list.pullLoading;
    }

    public static View getFooterView(XListView list) {
        return list.footerView;
    }

    public static void setFooterHeight(XListView list, int height) {
        list.footerHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events can arrive before any DOWN has been seen, so lastY is seeded from the first one.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            pulledUp = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            int shown = headerView.getLayoutParams().height;
            // The header takes the move only while row 0 is first and the header is already open
            // or the finger goes down. Otherwise the move falls to the footer check.
            if (getFirstVisiblePosition() == 0 && (shown > 0 || deltaY > 0)) {
                // Example: a header at 30 px and a 36 px downward move give 30 + 36/1.8 = 50 px.
                // Upward moves shrink it, and setHeaderHeight clamps it at 0.
                setHeaderHeight((int) (shown + deltaY / PULL_RATIO));
                if (!refreshing) {
                    setHeaderState(headerView.getLayoutParams().height > headerFullHeight());
                }
                // Keeps the list at its top so the growing header stays in view.
                setSelection(0);
            } else if (getLastVisiblePosition() == getCount() - 1) {
                if (footerHeight == 0) {
                    // shown while below the rows, the footer is measured once it is on screen
                    footerHeight = footerView.getHeight();
                }
                if (canLoadMore()) {
                    // deltaY is negative when the finger moves up, so upward travel adds. For
                    // example, moves of -20 then -30 give 50, and downward moves reduce it but
                    // never below 0.
                    pulledUp = Math.max(0, pulledUp - deltaY);
                    setFooterState(pulledUp > footerHeight);
                }
            }
            break;
        default:
            // UP, CANCEL and any other action end the gesture.
            lastY = -1;
            if (getFirstVisiblePosition() == 0 && headerView.getLayoutParams().height > 0) {
                if (!refreshing && headerView.getLayoutParams().height > headerFullHeight()) {
                    refreshing = true;
                    headerArrow.setVisibility(View.INVISIBLE);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerHint.setText(R.string.xlistview_header_hint_loading);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // During a refresh the header stays at full height as a loading row. Otherwise it
                // closes.
                setHeaderHeight(refreshing ? headerFullHeight() : 0);
            }
            // Checked after the header branch. pulledUp is then reset, so the next gesture starts
            // from 0.
            if (canLoadMore() && pulledUp > footerHeight) {
                loadMore(this);
            }
            pulledUp = 0;
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Pulling to load needs loading enabled, none running, a measured footer and visible footer
     * content.
     */
    private boolean canLoadMore() {
        return pullLoadEnable && !pullLoading && footerHeight > 0
                && footerContent.getVisibility() == View.VISIBLE;
    }

    private int headerFullHeight() {
        // Reads the inner content's layout-params height, not a measured height.
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    /** ready: let go now and the list refreshes. */
    private void setHeaderState(boolean ready) {
        headerArrow.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.INVISIBLE);
        // The arrow turns 180 degrees when a release would refresh.
        headerArrow.setRotation(ready ? 180 : 0);
        headerHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
    }

    /** ready: let go now and more is loaded. */
    private void setFooterState(boolean ready) {
        footerHint.setVisibility(View.VISIBLE);
        footerHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }
}

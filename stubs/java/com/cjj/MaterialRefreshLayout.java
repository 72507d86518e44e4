// Stand-in for com.cjj.MaterialRefreshLayout (MaterialRefreshLayout library, not served):
// a FrameLayout around one scrollable child. Pulling down while the list is at its top calls
// onRefresh; pulling up while it is at its end (with setLoadMore(true)) calls onRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public MaterialRefreshLayout(Context context) {
        super(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Only clears the flag that keeps onRefresh from firing twice; the stub draws no progress
     * header, so nothing is hidden, unlike the library, where finishing a refresh also retracts
     * its animated header.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View target = target(this);
            if (dy > slop() && !target.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -slop() && loadMore && !target.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (child != null) {
                    // The child just follows half the drag; no refresh header or progress
                    // indicator appears during the pull, as it does in the library.
                    child.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (child != null) {
                    child.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || listener == null) {
                    break;
                }
                float distance = 60 * getResources().getDisplayMetrics().density;
                if (dy > distance && !refreshing) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else if (dy < -distance && loadMore && !loadingMore) {
                    loadingMore = true;
                    listener.onRefreshLoadMore(this);
                }
                break;
        }
        return true;
    }

    private float slop() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    // The first visible list or scroll view inside, else the view itself.
    private View target(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    View found = target(child);
                    if (found instanceof AbsListView || found instanceof ScrollView) {
                        return found;
                    }
                }
            }
        }
        return view;
    }
}

/*
 * A HorizontalScrollView that ScrollViewLayout uses in horizontal mode to hold the same
 * ContentLayout the vertical scroller normally holds. Children added or removed from outside are
 * routed into that ContentLayout. setContentLayout and detachContentLayout use the super versions
 * to attach or remove the ContentLayout itself. Scroll and over-scroll callbacks go to a
 * ScrollEventDispatcher, and the programmatic flag filters out scroll changes caused by scrollTo.
 */
package com.dorrobex.view.scroll;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dorrobex.engine.ui.widget.container.ContentLayout;

public class HorizontalScrollLayout extends HorizontalScrollView {

    private ScrollEventDispatcher scrollListener;
    private ContentLayout contentLayout;
    private boolean programmatic;

    public HorizontalScrollLayout(Context context) {
        super(context);
        setFillViewport(true);
        setNestedScrollingEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Returns the layout even after removing it, so the caller can reattach it elsewhere; returns
     * null if none was ever set.
     */
    ContentLayout detachContentLayout() {
        if (contentLayout != null) {
            super.removeView(contentLayout);
        }
        return contentLayout;
    }

    void setContentLayout(ContentLayout layout) {
        contentLayout = layout;
        super.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setScrollListener(ScrollEventDispatcher listener) {
        scrollListener = listener;
    }

    @Override
    public void addView(View child) {
        // Until a content layout is set, added views are dropped.
        if (contentLayout != null) {
            contentLayout.addView(child);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollListener != null) {
            scrollListener.onOverScroll(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Works the same way as ScrollViewLayout: a scrollTo from code hides only its own scroll
        // change, and the flag then resets.
        if (!programmatic && scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
        programmatic = false;
    }

    @Override
    public void removeView(View view) {
        if (contentLayout != null) {
            contentLayout.removeView(view);
        }
    }

    @Override
    public void removeViewAt(int i) {
        if (contentLayout != null) {
            // Goes through the overridden removeView, so the index counts children of the content
            // layout, not of this scroller.
            removeView(contentLayout.getChildAt(i));
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        programmatic = true;
        super.scrollTo(x, y);
        // A scroll to the current position makes no scroll change, so the flag is cleared here.
        programmatic = false;
    }
}

/*
 * A NestedScrollView that scrolls vertically by default and can switch to horizontal scrolling by
 * moving its single ContentLayout into an inner HorizontalScrollLayout. Children added or removed
 * from outside go to that ContentLayout. The super versions of addView and removeView only attach
 * the ContentLayout or the horizontal wrapper. Scroll changes go to a shared ScrollEventDispatcher
 * unless they come from scrollTo or fullScroll, and setScrollEnabled can switch off touch
 * scrolling.
 */
package com.dorrobex.view.scroll;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.ui.widget.container.ContentLayout;
import com.dorrobex.engine.ui.widget.flex.params.FlexLayoutParams;
import com.dorrobex.view.refresh.RefreshLayout;

public class ScrollViewLayout extends NestedScrollView {

    private ScrollEventDispatcher scrollListener;
    private ContentLayout contentLayout;
    private HorizontalScrollLayout horizontalLayout;
    private boolean scrollEnabled = true;
    private boolean scrollWithAnimation = false;
    private boolean horizontalMode;
    // set while scrolling from code so the following scroll change is not reported
    private boolean programmatic;

    public ScrollViewLayout(ModuleContext context) {
        this(context.getContext());
    }

    /**
     * Starts in vertical mode with a fresh ContentLayout as its only child.
     */
    public ScrollViewLayout(Context context) {
        super(context);
        setFillViewport(true);
        setNestedScrollingEnabled(false);
        setVerticalScrollBarEnabled(true);
        setContentLayout(new ContentLayout(context));
    }


    private void setRefreshLayout(RefreshLayout refreshLayout) {
    }

    public ScrollEventDispatcher getScrollListener() {
        return scrollListener;
    }

    public void scrollToEdge(int direction) {
        fullScroll(direction);
    }

    void setContentLayout(ContentLayout layout) {
        contentLayout = layout;
        super.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * In horizontal mode the inner scroller gets the same dispatcher. If horizontal mode is
     * entered later, enableHorizontalMode passes the dispatcher on itself.
     */
    public void setScrollListener(ScrollEventDispatcher listener) {
        scrollListener = listener;
        if (getHorizontalMode()) {
            horizontalLayout.setScrollListener(scrollListener);
        }
    }

    public void setScrollEnabled(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public void addView(View child) {
        // A RefreshLayout child goes to setRefreshLayout instead of the content layout.
        if (child instanceof RefreshLayout) {
            setRefreshLayout((RefreshLayout) child);
        } else {
            if (horizontalMode) {
                ((FlexLayoutParams) child.getLayoutParams()).setFlexShrink(0f);
            }
            contentLayout.addView(child);
        }
    }

    public void setScrollWithAnimation(boolean scrollWithAnimation) {
        this.scrollWithAnimation = scrollWithAnimation;
    }

    public boolean getScrollWithAnimation() {
        return scrollWithAnimation;
    }

    /**
     * Moves the content layout out of the horizontal wrapper, sets flex direction 2 and makes it
     * this view's child again. It does nothing if the view is already vertical, and the wrapper is
     * kept for reuse.
     */
    public void disableHorizontalMode() {
        if (horizontalMode) {
            horizontalMode = false;
            if (horizontalLayout != null) {
                super.removeView(horizontalLayout);
                ContentLayout layout = horizontalLayout.detachContentLayout();
                if (layout != null) {
                    layout.setFlexDirection(2);
                    setContentLayout(layout);
                }
            }
        }
    }

    /**
     * Detaches the content layout, sets flex direction 0 and align-items 0, and reparents it into
     * the wrapper, which then becomes this view's only child. The wrapper is created once and
     * reused on later switches.
     */
    public void enableHorizontalMode() {
        if (!horizontalMode) {
            horizontalMode = true;
            if (horizontalLayout == null) {
                horizontalLayout = new HorizontalScrollLayout(getContext());
            }
            horizontalLayout.setScrollListener(scrollListener);
            ContentLayout layout = detachContentLayout();
            if (layout != null) {
                layout.setFlexDirection(0);
                layout.setAlignItems(0);
                horizontalLayout.setContentLayout(layout);
            }
            super.addView(horizontalLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public boolean getHorizontalMode() {
        return horizontalMode;
    }

    /**
     * Uses super.removeView because the overridden removeView only touches the content layout's
     * children.
     */
    ContentLayout detachContentLayout() {
        super.removeView(contentLayout);
        return contentLayout;
    }

    @Override
    public boolean fullScroll(int direction) {
        programmatic = true;
        boolean scrolled = super.fullScroll(direction);
        // Already at that edge nothing scrolls, and no scroll change would clear the flag.
        if (!scrolled) {
            programmatic = false;
        }
        return scrolled;
    }

    /**
     * Feeds the scrollHeight and scrollWidth event fields as the content layout's pixel edges
     * within its parent.
     */
    public int getContentBottom() {
        return contentLayout.getBottom();
    }

    public int getContentRight() {
        return contentLayout.getRight();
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
        if (!programmatic && scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
        programmatic = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, touches are consumed without scrolling, so the event is not
        // passed on.
        return scrollEnabled ? super.onTouchEvent(ev) : true;
    }

    @Override
    public void removeView(View view) {
        contentLayout.removeView(view);
    }

    @Override
    public void removeViewAt(int i) {
        // The index counts children of the content layout, not of this view.
        removeView(contentLayout.getChildAt(i));
    }

    @Override
    public void scrollTo(int x, int y) {
        programmatic = true;
        super.scrollTo(x, y);
        // A scroll to the current position makes no scroll change, so the flag is cleared here.
        programmatic = false;
    }
}

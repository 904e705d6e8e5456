/*
 * Registers the "scroll-view" view type. createView builds a ScrollViewLayout, horizontal when
 * scroll-x is true, and attributes go through a shared ScrollAttrModule. The bridge calls
 * scrollTo, scrollToX and scrollToY are dispatched by name. listen turns scroll subscriptions into
 * flags on one ScrollEventDispatcher per view, created on first use. Positions arrive in dp and
 * are converted to pixels, and in horizontal mode scrollRow moves the inner row along with the
 * outer view.
 */
package com.dorrobex.view.scroll;

import android.support.annotation.CallSuper;
import android.view.View;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.util.DimenUtil;
import com.dorrobex.engine.text.StringUtil;
import com.dorrobex.engine.callback.CallbackContext;
import com.dorrobex.engine.property.PropertyHandler;
import com.dorrobex.engine.ui.BridgeUtil;
import com.dorrobex.engine.ui.ViewModule;

public class ScrollViewModule extends ViewModule {

    /**
     * One attribute module serves every view this module creates.
     */
    private final ScrollAttrModule<ScrollViewLayout> attrModule;
    private static String[] SCROLL_METHODS = new String[]{"scrollTo", "scrollToX", "scrollToY"};

    public ScrollViewModule(ModuleContext moduleContext) {
        super(moduleContext);
        attrModule = new ScrollAttrModule<>(moduleContext);
    }

    /**
     * Any value other than "upper", including "lower", scrolls to the bottom.
     */
    private int parseEdge(String edge) {
        switch (edge) {
            case "upper":
                return View.FOCUS_UP;
            case "lower":
                return View.FOCUS_DOWN;
            default:
                return View.FOCUS_DOWN;
        }
    }

    /**
     * Deferred through the scope's postDelayed with zero delay, so the edge scroll runs in a later
     * message rather than during the current call.
     */
    private void postFullScroll(final ScrollViewLayout view, final int direction) {
        getScope().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.scrollToEdge(direction);
            }
        }, 0L);
    }

    /**
     * Also used by ScrollAttrModule for scroll-top. Posting to the view's queue makes the smooth
     * scroll run after the current call returns.
     */
    static void postSmoothScroll(final ScrollViewLayout view, final int x, final int y) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.smoothScrollTo(x, y);
            }
        });
    }

    /**
     * In horizontal mode the row scrolls inside the HorizontalScrollLayout, the view's only child,
     * because the ScrollViewLayout itself keeps x at 0. In vertical mode this does nothing.
     */
    private void scrollRow(ScrollViewLayout view, final int x, boolean animated) {
        if (view.getHorizontalMode()) {
            // The cast relies on enableHorizontalMode having made the HorizontalScrollLayout the
            // first child.
            final HorizontalScrollLayout row = (HorizontalScrollLayout) view.getChildAt(0);
            if (animated) {
                row.post(new Runnable() {
                    @Override
                    public void run() {
                        row.smoothScrollTo(x, 0);
                    }
                });
            } else {
                row.scrollTo(x, 0);
            }
        }
    }

    /**
     * Picks one target in priority order: position (an edge), then view (an element id), then x
     * and y offsets in dp. animated defaults to true and also sets smooth scrolling on the view.
     * For a view target the offset is the target's right edge in horizontal mode or its bottom
     * edge otherwise, in pixels; a target with bottom 600 scrolls a vertical view to y=600. An id
     * that finds no view does nothing.
     */
    private void handleScrollTo(ScrollViewLayout view, AttrMap params) {
        boolean animated = params.optBoolean("animated", true);
        int x = 0, y = 0;
        view.setSmoothScrollingEnabled(animated);
        String edge = params.optString("position");
        if (!StringUtil.isEmpty(edge)) {
            if (animated) {
                postFullScroll(view, parseEdge(edge));
            } else {
                view.scrollToEdge(parseEdge(edge));
            }
        } else {
            String viewId = params.optString("view");
            if (!StringUtil.isEmpty(viewId)) {
                View target = queryViewById(viewId);
                if (target != null) {
                    if (view.getHorizontalMode()) {
                        x = target.getRight();
                    } else {
                        y = target.getBottom();
                    }
                    scrollRow(view, x, animated);
                    if (animated) {
                        postSmoothScroll(view, x, y);
                    } else {
                        view.scrollTo(x, y);
                    }
                }
            } else {
                // A missing x or y defaults to 0 dp, so params with only x=50 scroll to dpToPx(50)
                // horizontally and 0 vertically.
                x = DimenUtil.dpToPx(params.optFloat("x", 0f));
                y = DimenUtil.dpToPx(params.optFloat("y", 0f));
                scrollRow(view, x, animated);
                if (animated) {
                    postSmoothScroll(view, x, y);
                } else {
                    view.scrollTo(x, y);
                }
            }
        }
    }

    @CallSuper
    public void handleScrollListen(String id, ScrollViewLayout view, String event, boolean added) {
        switch (event) {
            case "scroll":
                toggleScrollEvent(view, added);
                return;
            case "refresherrefresh":
                toggleRefresherRefresh(view, added);
                return;
            case "refresherrestore":
                toggleRefresherRestore(view, added);
                return;
            case "scrolltolower":
                toggleScrollToLower(view, added);
                return;
            case "scrolltoupper":
                toggleScrollToUpper(view, added);
                return;
        }
        super.listen(id, view, event, added);
    }

    private void toggleScrollEvent(ScrollViewLayout view, boolean added) {
        getOrCreateListener(view).setScrollEventEnabled(added);
    }

    /**
     * Creating the dispatcher also attaches it to the view, so later toggles for the same view
     * reuse it and keep its other flags.
     */
    private ScrollEventDispatcher getOrCreateListener(ScrollViewLayout view) {
        ScrollEventDispatcher dispatcher = view.getScrollListener();
        if (dispatcher == null) {
            dispatcher = new ScrollEventDispatcher(getScope(), view);
            view.setScrollListener(dispatcher);
        }
        return dispatcher;
    }

    private void scrollToX(ScrollViewLayout view, AttrMap params) {
        // x is read with getFloat, without the default that scrollTo uses.
        int x = DimenUtil.dpToPx(params.getFloat("x"));
        boolean animated = params.optBoolean("animated", true);
        view.setSmoothScrollingEnabled(animated);
        scrollRow(view, x, animated);
        if (animated) {
            postSmoothScroll(view, x, 0);
        } else {
            view.scrollTo(x, 0);
        }
    }

    private void toggleScrollToLower(ScrollViewLayout view, boolean added) {
        getOrCreateListener(view).setLowerEventEnabled(added);
    }

    private void scrollToY(ScrollViewLayout view, AttrMap params) {
        int y = DimenUtil.dpToPx(params.getFloat("y"));
        boolean animated = params.optBoolean("animated", true);
        view.setSmoothScrollingEnabled(animated);
        // Resets the horizontal row to 0, so scrollToY also returns a horizontal view to its
        // start.
        scrollRow(view, 0, animated);
        if (animated) {
            postSmoothScroll(view, 0, y);
        } else {
            view.scrollTo(0, y);
        }
    }

    private void toggleScrollToUpper(ScrollViewLayout view, boolean added) {
        getOrCreateListener(view).setUpperEventEnabled(added);
    }

    private void toggleRefresherRefresh(ScrollViewLayout view, boolean added) {

    }

    private void toggleRefresherRestore(ScrollViewLayout view, boolean added) {

    }

    /**
     * Unknown method names do nothing, and every call returns null.
     */
    public Object invokeScrollMethod(ScrollViewLayout view, String methodName, AttrMap params, CallbackContext context) {
        switch (methodName) {
            case "scrollToX":
                scrollToX(view, params);
                return null;
            case "scrollTo":
                handleScrollTo(view, params);
                return null;
            case "scrollToY":
                scrollToY(view, params);
                return null;
        }
        return null;
    }


    public PropertyHandler<ScrollViewLayout> getScrollHandler(ScrollViewLayout view) {
        return attrModule;
    }

    public ScrollViewLayout createScrollView(AttrMap map) {
        // Only scroll-x is read at creation; other attributes go through the attribute module's
        // set.
        ScrollViewLayout layout = new ScrollViewLayout(getScope());
        Boolean value = map.getBoolean("scroll-x");
        if (value != null && value) {
            layout.enableHorizontalMode();
        }
        return layout;
    }


    @Override
    public Object getBridgeObject() {
        // Exposes exactly the three method names that invokeScrollMethod handles.
        return BridgeUtil.createBridgeObject(SCROLL_METHODS);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getScrollHandler((ScrollViewLayout) view);
    }

    @Override
    public String getType() {
        return "scroll-view";
    }

    @Override
    public Object call(Object target, String methodName, AttrMap params, CallbackContext context) {
        return invokeScrollMethod((ScrollViewLayout) target, methodName, params, context);
    }

    @Override
    public void listen(String id, Object target, String event, boolean added) {
        handleScrollListen(id, (ScrollViewLayout) target, event, added);
    }

    @Override
    public View createView(AttrMap params) {
        return createScrollView(params);
    }
}

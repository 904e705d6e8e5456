/*
 * Turns scroll callbacks from ScrollViewLayout and HorizontalScrollLayout into engine events
 * emitted on the layout's EventEmitter. Each event kind is sent only while the flag set by the
 * module's listen handling is on. Scroll events carry offsets and content size converted to dp.
 * scrolltoupper and scrolltolower share one throttle timestamp.
 */
package com.dorrobex.view.scroll;

import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.callback.EventEmitter;
import com.dorrobex.engine.ui.event.EventParams;

class ScrollEventDispatcher {

    private ModuleContext moduleContext;
    private EventEmitter emitter;
    private final ScrollViewLayout scrollLayout;

    private boolean scrollEventEnabled;
    private boolean lowerEventEnabled;
    private boolean upperEventEnabled;

    private long lastEventTime;

    /**
     * One params object is reused and overwritten for every scroll event.
     */
    private final EventParams params = new EventParams();

    public ScrollEventDispatcher(ModuleContext context, ScrollViewLayout layout) {
        moduleContext = context;
        scrollLayout = layout;
        emitter = moduleContext.getEventCenter().getEmitter(scrollLayout);
    }

    private void emitScrollToLower() {
        if (lowerEventEnabled && emitter != null) {
            if (isThrottleElapsed()) {
                emitter.emit("scrolltolower", null);
            }
        }
    }

    private void emitScroll(int l, int t) {
        // A position of exactly (0,0) emits nothing.
        if (scrollEventEnabled && (l != 0 || t != 0)) {
            if (emitter != null) {
                int scrollLeft = moduleContext.toDp(l);
                int scrollTop = moduleContext.toDp(t);
                params.put("scrollLeft", scrollLeft);
                params.put("scrollTop", scrollTop);
                params.put("x", scrollLeft);
                params.put("y", scrollTop);
                params.put("deltaX", 0);
                params.put("deltaY", 0);
                int scrollHeight = moduleContext.toDp(scrollLayout.getContentBottom());
                int scrollWidth = moduleContext.toDp(scrollLayout.getContentRight());
                params.put("scrollHeight", scrollHeight);
                params.put("scrollWidth", scrollWidth);
                emitter.emit("scroll", params);
            }
        }
    }

    private void emitScrollToUpper() {
        if (upperEventEnabled && emitter != null) {
            if (isThrottleElapsed()) {
                emitter.emit("scrolltoupper", null);
            }
        }
    }

    /**
     * Updates the timestamp on every call, even when it refuses, so a steady stream keeps being
     * dropped. With calls at T, T+20 and T+40 ms, only the call at T passes, because each gap is
     * 20 ms, which is not over 32.
     */
    private boolean isThrottleElapsed() {
        long current = System.currentTimeMillis();
        boolean result = current - lastEventTime > 32;
        lastEventTime = current;
        return result;
    }


    public void onScroll(int l, int t, int oldl, int oldt) {
        emitScroll(l, t);
    }

    public void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A clamped over-scroll with positive scrollY means the bottom edge; a scrollY of 0 means
        // the top, whether or not it was clamped.
        if (clampedY && scrollY > 0) {
            emitScrollToLower();
        } else if (scrollY == 0) {
            emitScrollToUpper();
        }
    }

    public void setScrollEventEnabled(boolean scrollEventEnabled) {
        this.scrollEventEnabled = scrollEventEnabled;
    }

    public void setLowerEventEnabled(boolean lowerEventEnabled) {
        this.lowerEventEnabled = lowerEventEnabled;
    }

    public void setUpperEventEnabled(boolean upperEventEnabled) {
        this.upperEventEnabled = upperEventEnabled;
    }
}

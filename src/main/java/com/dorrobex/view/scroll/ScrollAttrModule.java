/*
 * Applies and reads scroll-view attributes for a ScrollViewLayout or a subclass T. set walks every
 * key of the incoming AttrMap and dispatches it by name to one apply method, which reads the value
 * back from the same map. Several attributes accept both a dashed and a camel-case spelling, and
 * the dashed key wins when both are present. get answers "offsetY" itself and delegates every
 * other name to ViewAttrModule.get.
 */
package com.dorrobex.view.scroll;

import android.view.View;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.util.DimenUtil;
import com.dorrobex.engine.ui.ViewAttrModule;

public class ScrollAttrModule<T extends ScrollViewLayout> extends ViewAttrModule {

    public ScrollAttrModule(ModuleContext context) {
        super(context);
    }


    /**
     * A null value leaves the mode unchanged; true switches the view into horizontal mode and
     * false back to vertical.
     */
    private void applyScrollX(T view, AttrMap map) {
        Boolean value;
        if (map.containsKey("scroll-x")) {
            value = map.getBoolean("scroll-x");
        } else {
            value = map.getBoolean("scrollX");
        }
        if (value != null) {
            if (value) {
                view.enableHorizontalMode();
            } else {
                view.disableHorizontalMode();
            }
        }
    }

    /**
     * scroll-y is the inverse of scroll-x: true selects vertical mode and false horizontal. Each
     * key triggers its own call, so when both are present the key processed last decides the mode.
     */
    private void applyScrollY(T view, AttrMap map) {
        Boolean value;
        if (map.containsKey("scroll-y")) {
            value = map.getBoolean("scroll-y");
        } else {
            value = map.getBoolean("scrollY");
        }
        if (value != null) {
            if (value) {
                view.disableHorizontalMode();
            } else {
                view.enableHorizontalMode();
            }
        }
    }

    private void applyHorizontalScrollBar(T view, AttrMap map) {
        Boolean value = map.getBoolean("scrollXBar");
        if (value != null) {
            view.setHorizontalScrollBarEnabled(value);
        }
    }

    private void applyVerticalScrollBar(T view, AttrMap map) {
        Boolean value = map.getBoolean("scrollYBar");
        if (value != null) {
            view.setVerticalScrollBarEnabled(value);
        }
    }

    /**
     * Sets both bars at once, so it overrides scrollXBar and scrollYBar, or is overridden by them,
     * depending on which key is processed last.
     */
    private void applyScrollBars(T view, AttrMap map) {
        Boolean value = map.getBoolean("show-scrollbar");
        if (value != null) {
            view.setVerticalScrollBarEnabled(value);
            view.setHorizontalScrollBarEnabled(value);
        }
    }

    private void applyBounces(T view, AttrMap map) {
        Boolean value = map.getBoolean("bounces");
    }

    /**
     * The value is in dp and is converted with DimenUtil.dpToPx before scrolling. Whether the
     * scroll animates depends on the view's current scroll-with-animation flag, so that attribute
     * only counts if it has already been applied. A non-animated scrollTo on ScrollViewLayout
     * raises no scroll event.
     */
    private void applyScrollTop(T view, AttrMap map) {
        Integer value = map.getInteger("scroll-top");
        if (value != null) {
            int offset = DimenUtil.dpToPx(value);
            if (view.getScrollWithAnimation()) {
                ScrollViewModule.postSmoothScroll(view, 0, offset);
            } else {
                view.scrollTo(0, offset);
            }
        }
    }

    private void applyScrollWithAnimation(T view, AttrMap map) {
        Boolean value = map.getBoolean("scroll-with-animation");
        if (value != null) {
            view.setScrollWithAnimation(value);
        }
    }

    private void applyScrollEnabled(T view, AttrMap map) {
        Boolean value;
        if (map.containsKey("scroll-enabled")) {
            value = map.getBoolean("scroll-enabled");
        } else {
            value = map.getBoolean("scrollEnabled");
        }
        if (value != null) {
            view.setScrollEnabled(value);
        }
    }

    private void applyScrollToTop(T view, AttrMap map) {
        Boolean value = map.getBoolean("scrollToTop");
    }

    private void applyUpperThreshold(T view, AttrMap map) {
        Float value = map.getFloat("upperThreshold");
    }

    private void applyLowerThreshold(T view, AttrMap map) {
        Float value = map.getFloat("lowerThreshold");
    }

    /**
     * Converts the view's vertical pixel scroll offset back to dp.
     */
    public Object readProperty(T view, String name) {
        if (name.equals("offsetY")) {
           return DimenUtil.pxToDp(view.getScrollY());
        }
        return super.get(view, name);
    }

    /**
     * Keys are applied in the order AttrMap.keys returns them. That order matters where one key
     * depends on another, as scroll-top does on scroll-with-animation.
     */
    public void applyProperties(T view, AttrMap map) {
        for (String attr : map.keys()) {
            applyProperty(attr, map, view);
        }
    }

    /**
     * Keys without a case fall through and do nothing; a subclass can override this to handle more
     * keys.
     */
    protected void applyProperty(String attr, AttrMap map, T view) {
        switch (attr) {
            case "scroll-with-animation":
                applyScrollWithAnimation(view, map);
                return;
            case "scroll-x":
            case "scrollX":
                applyScrollX(view, map);
                return;
            case "scroll-y":
            case "scrollY":
                applyScrollY(view, map);
                return;
            case "scroll-top":
                applyScrollTop(view, map);
                return;
            case "scrollXBar":
                applyHorizontalScrollBar(view, map);
                return;
            case "scrollYBar":
                applyVerticalScrollBar(view, map);
                return;
            case "show-scrollbar":
                applyScrollBars(view, map);
                return;
            case "bounces":
                applyBounces(view, map);
                return;
            case "scroll-enabled":
            case "scrollEnabled":
                applyScrollEnabled(view, map);
                return;
            case "scrollToTop":
                applyScrollToTop(view, map);
                return;
            case "upperThreshold":
                applyUpperThreshold(view, map);
                return;
            case "lowerThreshold":
                applyLowerThreshold(view, map);
                return;
        }
    }

    @Override
    public Object get(View view, String name) {
        // The cast erases to ScrollViewLayout, so a view of any other class throws
        // ClassCastException here.
        return readProperty((T) view, name);
    }

    @Override
    public void set(View view, AttrMap map) {
        applyProperties((T) view, map);
    }
}

/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.ui.widget.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorrobex.engine.ModuleContext;

/**
 * The flex container, here a LinearLayout: a column unless a row is set.
 */
public class ContentLayout extends LinearLayout {

    public ContentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ContentLayout(ModuleContext context) {
        this(context.getContext());
    }

    /** Flex numbering: 0 and 1 are a row, 2 and 3 a column. */
    public void setFlexDirection(int flexDirection) {
        setOrientation(flexDirection < 2 ? HORIZONTAL : VERTICAL);
    }

    /** 0 (flex-start) puts the children at the start of the cross axis. */
    public void setAlignItems(int alignItems) {
        if (alignItems == 0) {
            setGravity(Gravity.TOP | Gravity.START);
        }
    }
}

/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.ui.widget.flex.params;

import android.widget.LinearLayout;

public class FlexLayoutParams extends LinearLayout.LayoutParams {

    private float flexShrink = 1f;

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    public float getFlexShrink() {
        return flexShrink;
    }

    public void setFlexShrink(float flexShrink) {
        this.flexShrink = flexShrink;
    }
}

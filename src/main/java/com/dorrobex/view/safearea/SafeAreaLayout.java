package com.dorrobex.view.safearea;

import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.util.DimenUtil;
import com.dorrobex.engine.ui.widget.container.ContentLayout;

public class SafeAreaLayout extends ContentLayout {

    private int[] windowLocation = new int[2];
    private boolean topPaddingApplied;

    Runnable topOffsetRunnable = new Runnable() {
        @Override
        public void run() {
            applyTopPadding();
        }
    };

    public SafeAreaLayout(ModuleContext context) {
        super(context);
    }

    private boolean hasChildren(){
        return getChildCount() > 0;
    }

    /**
     * Runs at most once per instance because topPaddingApplied is never reset. With no children the
     * view's own height becomes 25dp; with children the same 25dp becomes top padding.
     */
    private void applyTopPadding() {
        if (!topPaddingApplied) {
            topPaddingApplied = true;
            int height = DimenUtil.dpToPx(25);
            if(!hasChildren()){
                getLayoutParams().height = height;
                requestLayout();
            }else{
                setPadding(0, height, 0, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationInWindow(windowLocation);
        // A window top of 5px or less counts as touching the top edge. The change is posted so it
        // runs after this layout pass instead of inside it.
        if (windowLocation[1] <= 5){
            post(topOffsetRunnable);
        }
    }
}

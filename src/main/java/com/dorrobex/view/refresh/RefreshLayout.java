package com.dorrobex.view.refresh;

import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.ui.widget.container.ContentLayout;

/**
 * Container of the "refresh" type. Placed in a scroll-view it is handed to
 * ScrollViewLayout.setRefreshLayout instead of the content.
 */
public class RefreshLayout extends ContentLayout {

    public RefreshLayout(ModuleContext context) {
        super(context);
    }
}

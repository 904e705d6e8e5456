/*
 * Plugs the "refresh" view type into the engine's ViewModule contract. Each generic override casts
 * its Object or View argument to RefreshLayout and forwards to a matching typed method. createView
 * builds a RefreshLayout on the module's scope, and listen goes through handleRefreshListen.
 */
package com.dorrobex.view.refresh;

import android.view.View;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.callback.CallbackContext;
import com.dorrobex.engine.property.PropertyHandler;
import com.dorrobex.engine.ui.ViewModule;

public class RefreshModule extends ViewModule {

    public RefreshModule(ModuleContext moduleContext) {
        super(moduleContext);
    }

    public PropertyHandler<RefreshLayout> getRefreshHandler(RefreshLayout view) {
        return null;
    }

    public RefreshLayout createRefresh(AttrMap map) {
        return new RefreshLayout(getScope());
    }

    public Object invokeRefreshMethod(RefreshLayout refresh, String name, AttrMap params, CallbackContext context) {
        return null;
    }

    public void handleRefreshListen(String id, RefreshLayout refresh, String event, boolean added) {
        // Every subscription reaches the base ViewModule.listen first, before any event-specific
        // case is checked.
        super.listen(id, refresh, event, added);
        switch (event) {
            case "scroll":
                return;
        }
    }


    @Override
    public PropertyHandler getProHandler(Object view) {
        // The cast throws ClassCastException if a view of any other class reaches this module.
        return getRefreshHandler((RefreshLayout) view);
    }

    @Override
    public Object call(Object target, String methodName, AttrMap params, CallbackContext context) {
        return invokeRefreshMethod((RefreshLayout) target, methodName, params, context);
    }

    @Override
    public void listen(String id, Object target, String event, boolean added) {
        handleRefreshListen(id, (RefreshLayout) target, event, added);
    }

    @Override
    public String getType() {
        return "refresh";
    }

    @Override
    public View createView(AttrMap params) {
        return createRefresh(params);
    }
}

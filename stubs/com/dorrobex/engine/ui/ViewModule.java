/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.ui;

import android.view.View;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.callback.CallbackContext;
import com.dorrobex.engine.property.PropertyHandler;

/**
 * A view type's module: the engine creates its views, sets attributes, calls methods by name and
 * registers script listeners through it.
 */
public abstract class ViewModule {

    private final ModuleContext scope;

    public ViewModule(ModuleContext scope) {
        this.scope = scope;
    }

    public ModuleContext getScope() {
        return scope;
    }

    public abstract String getType();

    public abstract View createView(AttrMap params);

    public abstract PropertyHandler getProHandler(Object view);

    public void set(View view, AttrMap map) {
        PropertyHandler handler = getProHandler(view);
        if (handler != null) {
            handler.set(view, map);
        }
    }

    public void listen(String id, Object target, String event, boolean added) {
        scope.getEventCenter().listen(id, (View) target, event, added);
    }

    public Object call(Object target, String methodName, AttrMap params, CallbackContext context) {
        return null;
    }

    public Object getBridgeObject() {
        return null;
    }

    public AttrMap getDefault() {
        return null;
    }

    public View queryViewById(String id) {
        return scope.getView(id);
    }
}

/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.ui;

import android.view.View;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.property.PropertyHandler;

/**
 * Base of a module's attribute handler. The stand-in has no generic view attributes: it applies
 * nothing and reads null.
 */
public class ViewAttrModule<T extends View> implements PropertyHandler<T> {

    public ViewAttrModule(ModuleContext context) {
    }

    @Override
    public void set(T view, AttrMap map) {
    }

    @Override
    public Object get(T view, String name) {
        return null;
    }
}

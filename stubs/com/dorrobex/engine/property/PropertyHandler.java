/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.property;

import android.view.View;

import com.dorrobex.engine.AttrMap;

public interface PropertyHandler<T extends View> {

    void set(T view, AttrMap map);

    Object get(T view, String name);
}

/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.callback;

import android.view.View;

import com.dorrobex.engine.ui.event.EventParams;

/**
 * Emits one view's events to its event center's receiver.
 */
public class EventEmitter {

    private final EventCenter center;
    private final View view;

    EventEmitter(EventCenter center, View view) {
        this.center = center;
        this.view = view;
    }

    public void emit(String event, EventParams params) {
        center.deliver(view, event, params);
    }
}

/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.callback;

import android.view.View;

import com.dorrobex.engine.ui.event.EventParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the script's listeners by view id and hands emitted events to the script side.
 */
public class EventCenter {

    /** The script side that gets what the views emit. */
    public interface Receiver {
        void onEvent(View view, String event, EventParams params);
    }

    private final Map<String, Set<String>> listeners = new HashMap<>();
    private Receiver receiver;

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public EventEmitter getEmitter(View view) {
        return new EventEmitter(this, view);
    }

    public void listen(String id, View view, String event, boolean added) {
        Set<String> events = listeners.get(id);
        if (events == null) {
            events = new HashSet<>();
            listeners.put(id, events);
        }
        if (added) {
            events.add(event);
        } else {
            events.remove(event);
        }
    }

    public boolean isListening(String id, String event) {
        Set<String> events = listeners.get(id);
        return events != null && events.contains(event);
    }

    void deliver(View view, String event, EventParams params) {
        if (receiver != null) {
            receiver.onEvent(view, event, params);
        }
    }
}

/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorrobex.engine.callback.EventCenter;
import com.dorrobex.engine.util.DimenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's scope: its Android context, its event center and its views by script id.
 */
public class ModuleContext {

    private final Context context;
    private final EventCenter eventCenter = new EventCenter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, View> views = new HashMap<>();

    public ModuleContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    public int toDp(int px) {
        return DimenUtil.pxToDp(px);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void putView(String id, View view) {
        views.put(id, view);
    }

    public View getView(String id) {
        return views.get(id);
    }
}

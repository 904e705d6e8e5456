/*
 * Checks the refresh module: its view keeps added children, its listen passes every event to the
 * event center, and its call answers null for "refresh". It also checks that adding the refresh
 * view to a scroll-view neither gives it a parent nor puts it into the scroll content at index 0.
 */
package com.dorrobex.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.callback.CallbackContext;
import com.dorrobex.view.scroll.ScrollViewModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshModuleTest {

    @Test
    public void refreshHoldsChildrenRegistersEveryEventAndStaysOutOfScrollContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleContext scope = new ModuleContext(activity);
        RefreshModule module = new RefreshModule(scope);
        RefreshLayout refresh = (RefreshLayout) module.createView(new AttrMap());
        refresh.addView(new TextView(activity));
        assertEquals(1, refresh.getChildCount());

        // Unlike the scroll module, which keeps its scroll event to itself, this module registers
        // both scroll and refresh with the event center.
        module.listen("r", refresh, "scroll", true);
        module.listen("r", refresh, "refresh", true);
        assertTrue(scope.getEventCenter().isListening("r", "scroll"));
        assertTrue(scope.getEventCenter().isListening("r", "refresh"));
        assertNull(module.call(refresh, "refresh", new AttrMap(), new CallbackContext()));

        ViewGroup scroll = (ViewGroup) new ScrollViewModule(scope).createView(new AttrMap());
        scroll.addView(refresh);
        // The scroll-view takes the refresh view aside, so the refresh view has no parent and the
        // content container stays empty.
        assertNull(refresh.getParent());
        assertEquals(0, ((ViewGroup) scroll.getChildAt(0)).getChildCount());
    }
}

/*
 * Shows a safe-area as a window's content, with or without an action bar, and checks the 25dp (50
 * px at xhdpi) it reserves at the top. With children the 25dp becomes top padding; when empty it
 * becomes the view's own height. The helper makes the activity visible and then idles the main
 * looper, so layout has run before anything is asserted.
 */
package com.dorrobex.view.safearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** At density 2, 25dp is 50px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SafeAreaModuleTest {

    /** A safe-area laid out as a window's content, at its top unless the window has an action bar. */
    private static SafeAreaLayout show(boolean actionBar, boolean withChild) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        if (!actionBar) {
            // Without an action bar the content view starts at the top of the window, which is the
            // only place the safe-area reserves space.
            controller.get().setTheme(android.R.style.Theme_Material_NoActionBar);
        }
        Activity activity = controller.create().get();
        SafeAreaModule module = new SafeAreaModule(new ModuleContext(activity));
        SafeAreaLayout view = (SafeAreaLayout) module.createView(module.getDefault());
        module.set(view, new AttrMap());
        if (withChild) {
            view.addView(new TextView(activity));
        }
        activity.setContentView(view);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void atTheTopItTakes25dpAsPaddingWithChildrenAndAsHeightWithout() {
        SafeAreaLayout parent = show(false, true);
        assertEquals(50, parent.getPaddingTop());
        assertTrue(parent.getHeight() > 50);

        SafeAreaLayout empty = show(false, false);
        assertEquals(50, empty.getHeight());
        assertEquals(0, empty.getPaddingTop());
        // A child added after the first layout, followed by a relayout, still gets no padding, so
        // the empty case's height never turns into padding later.
        empty.addView(new TextView(empty.getContext()));
        empty.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, empty.getPaddingTop());
    }

    @Test
    public void belowAnActionBarItKeepsItsSize() {
        SafeAreaLayout view = show(true, true);
        // Under an action bar the view is not at the window top, so its top padding stays 0.
        assertEquals(0, view.getPaddingTop());
    }

}

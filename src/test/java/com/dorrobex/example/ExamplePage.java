/*
 * Builds a page the way the engine does, with a safe-area view holding a scroll-view of eight
 * 150x120dp items plus a refresh container. It then drives the scroll module through attribute
 * sets, method calls and finger drags, and prints the state after each step. The receiver set on
 * the event center prints every event the modules emit. Each step idles the main looper so that
 * posted layout and animated scrolls have run before any value is read. Nothing is asserted; the
 * run only prints output.
 */
package com.dorrobex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.ui.widget.flex.params.FlexLayoutParams;
import com.dorrobex.engine.util.DimenUtil;
import com.dorrobex.view.refresh.RefreshModule;
import com.dorrobex.view.safearea.SafeAreaModule;
import com.dorrobex.view.scroll.ScrollViewLayout;
import com.dorrobex.view.scroll.ScrollViewModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Plays the page engine's part on a Robolectric device: builds a page from the three modules,
 * drives them the engine's way and prints what comes back. Run: mvn test -Dtest=ExamplePage
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ExamplePage {

    /**
     * Takes alternating key/value arguments, and every key must be a String. An odd count throws
     * ArrayIndexOutOfBoundsException when it reaches the last key. Keys keep their put order
     * because AttrMap is a LinkedHashMap.
     */
    private static AttrMap attrs(Object... pairs) {
        AttrMap map = new AttrMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Simulates a finger drag of dy px from (200, 600): one down event, then ten moves that each
     * add a tenth of dy, then an up event at the end point. For example, dy -4000 moves in steps
     * of 400 px, and all events share one timestamp.
     */
    private static void drag(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 600, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 200, 600 + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 200, 600 + dy, 0));
    }

    @Test
    public void run() throws InterruptedException {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme must be set before create() so that the window has no action bar.
        // SafeAreaModuleTest shows that the top padding is only added when the safe-area sits at
        // the top of the window.
        controller.get().setTheme(android.R.style.Theme_Material_NoActionBar);
        Activity activity = controller.create().get();
        ModuleContext scope = new ModuleContext(activity);
        scope.getEventCenter().setReceiver((view, event, params) -> System.out.println("event " + event + " " + params));

        SafeAreaModule safeAreaModule = new SafeAreaModule(scope);
        ScrollViewModule scrollModule = new ScrollViewModule(scope);
        RefreshModule refreshModule = new RefreshModule(scope);
        ViewGroup safeArea = (ViewGroup) safeAreaModule.createView(safeAreaModule.getDefault());
        ScrollViewLayout scroll = (ScrollViewLayout) scrollModule.createView(attrs());
        for (int i = 0; i < 8; i++) {
            TextView item = new TextView(activity);
            item.setText("Item " + i);
            item.setLayoutParams(new FlexLayoutParams(DimenUtil.dpToPx(150), DimenUtil.dpToPx(120)));
            scope.putView("item" + i, item);
            scroll.addView(item);
        }
        // As RefreshModuleTest checks, the refresh view added here goes neither into the scroll
        // content nor under any parent.
        scroll.addView(refreshModule.createView(attrs()));
        safeArea.addView(scroll);
        activity.setContentView(safeArea);
        controller.start().resume().visible();
        // Runs the layout pass so the safe-area padding exists before it is printed; at xhdpi,
        // 25dp prints as 50 px.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("safe-area top padding: " + safeArea.getPaddingTop() + " px");

        // The first set switches to horizontal mode with the scroll bar hidden, the second
        // switches back to vertical, and the third sets scroll-top 60. Since scroll-top is in dp,
        // that is 120 px at density 2, and offsetY reads back in dp.
        for (AttrMap map : new AttrMap[]{attrs("scroll-x", true, "show-scrollbar", false), attrs("scroll-x", false),
                attrs("scroll-top", 60)}) {
            scrollModule.set(scroll, map);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("set " + map + ": horizontal " + scroll.getHorizontalMode() + ", scroll bar "
                    + scroll.isVerticalScrollBarEnabled() + ", offsetY " + scrollModule.getProHandler(scroll).get(scroll, "offsetY"));
        }
        // Methods and params pair up by index. The second call scrolls to the view registered as
        // item3. The scrollToY call has no animated key, so it animates, and the looper must idle
        // before offsetY is read.
        String[] methods = {"scrollTo", "scrollTo", "scrollToY"};
        AttrMap[] params = {attrs("y", 200, "animated", false), attrs("view", "item3", "animated", false), attrs("y", 100)};
        for (int i = 0; i < methods.length; i++) {
            scrollModule.call(scroll, methods[i], params[i], null);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(methods[i] + " " + params[i] + ": offsetY " + scrollModule.getProHandler(scroll).get(scroll, "offsetY"));
        }

        // The scroll test shows these three events are kept by the scroll module itself instead of
        // reaching the event center, and they arrive through the receiver.
        for (String event : new String[]{"scroll", "scrolltolower", "scrolltoupper"}) {
            scrollModule.listen("list", scroll, event, true);
        }
        System.out.println("drag to the bottom");
        // A 4000 px upward drag overshoots the end of the content. The 40 ms sleep lets the next
        // edge event through, because the scroll test shows scrolltolower and scrolltoupper are
        // emitted at most once per 32 ms.
        drag(scroll, -4000);
        Thread.sleep(40);
        System.out.println("drag back to the top");
        drag(scroll, 4000);
        System.out.println("bridge methods: " + scrollModule.getBridgeObject());
    }
}

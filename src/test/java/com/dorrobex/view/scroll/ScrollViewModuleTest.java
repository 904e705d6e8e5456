/*
 * Drives ScrollViewModule as the engine does at density 2, where 1dp is 2 px: it creates views,
 * sets attributes, calls bridge methods, registers listeners and drags. Each test builds a
 * laid-out page of ten 100dp items registered in the scope as item0 to item9. The receiver set in
 * setUp records each emitted event name in order and copies the params of the latest scroll event,
 * and tests read both after drags. Idling the main looper runs layout and animated scrolls.
 */
package com.dorrobex.view.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.ui.widget.flex.params.FlexLayoutParams;
import com.dorrobex.engine.util.DimenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives ScrollViewModule the way the engine does, at density 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ScrollViewModuleTest {

    /**
     * Event names in emit order; tests clear the list between phases.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * A HashMap copy of the latest scroll event's params; it stays null until a scroll event
     * arrives.
     */
    private Map<String, Object> lastScroll;
    private Activity activity;
    private ModuleContext scope;
    private ScrollViewModule module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        scope = new ModuleContext(activity);
        scope.getEventCenter().setReceiver((view, event, params) -> {
            events.add(event);
            if (event.equals("scroll")) {
                lastScroll = new HashMap<>(params);
            }
        });
        module = new ScrollViewModule(scope);
    }

    /**
     * Takes alternating String keys and values; the map keeps put order, which set relies on when
     * keys conflict.
     */
    private static AttrMap attrs(Object... pairs) {
        AttrMap map = new AttrMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A laid-out scroll-view holding ten 100dp square items, "item0" to "item9". */
    private ScrollViewLayout page(AttrMap attrs) {
        ScrollViewLayout view = (ScrollViewLayout) module.createView(attrs);
        for (int i = 0; i < 10; i++) {
            TextView item = new TextView(activity);
            item.setLayoutParams(new FlexLayoutParams(DimenUtil.dpToPx(100), DimenUtil.dpToPx(100)));
            scope.putView("item" + i, item);
            view.addView(item);
        }
        // Ten items of 200 px make 2000 px of content at density 2. Idling after setContentView
        // lays it out so the scroll range exists.
        activity.setContentView(view);
        idle();
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag of (dx, dy) px in ten moves. */
    private static void drag(View view, int dx, int dy) {
        // Starts at (300, 400), and each move adds a tenth of the offset; for example, dy -600
        // gives steps of -60 px.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE,
                    300 + dx * step / 10f, 400 + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 300 + dx, 400 + dy, 0));
    }

    /**
     * Every bridge method is expected to answer null.
     */
    private void call(ScrollViewLayout view, String method, AttrMap params) {
        assertNull(module.call(view, method, params, null));
    }

    @Test
    public void createdViewKeepsChildrenInItsContent() {
        ScrollViewLayout view = page(attrs());
        // Children added to the scroll-view live in an inner LinearLayout, reached here through
        // item0's parent.
        LinearLayout content = (LinearLayout) scope.getView("item0").getParent();
        assertSame(view, content.getParent());
        assertEquals(LinearLayout.VERTICAL, content.getOrientation());
        // Removals on the scroll-view act on the content, so ten minus two leaves eight children
        // with item2 first.
        view.removeViewAt(0);
        view.removeView(scope.getView("item1"));
        assertEquals(8, content.getChildCount());
        assertSame(scope.getView("item2"), content.getChildAt(0));
    }

    @Test
    public void scrollXAtCreationMakesARowOfChildrenThatDoNotShrink() {
        // In horizontal mode the content sits in a HorizontalScrollLayout as a row. Each child's
        // flexShrink becomes 0 so the items keep their 100dp width.
        page(attrs("scroll-x", true));
        View item = scope.getView("item0");
        LinearLayout content = (LinearLayout) item.getParent();
        assertTrue(content.getParent() instanceof HorizontalScrollLayout);
        assertEquals(LinearLayout.HORIZONTAL, content.getOrientation());
        assertEquals(0f, ((FlexLayoutParams) item.getLayoutParams()).getFlexShrink(), 0f);
    }

    @Test
    public void attributesSwitchModeBarsScrollAndTouchInMapOrder() {
        ScrollViewLayout view = page(attrs());
        // Keys apply in map order. show-scrollbar true comes after scrollYBar false and re-enables
        // the vertical bar, while scrollXBar false, applied last, disables the horizontal one.
        module.set(view, attrs("scrollX", true, "scrollYBar", false, "show-scrollbar", true, "scrollXBar", false));
        assertTrue(view.getHorizontalMode());
        assertTrue(view.isVerticalScrollBarEnabled());
        assertFalse(view.isHorizontalScrollBarEnabled());
        module.set(view, attrs("scrollY", true));
        idle();
        assertFalse(view.getHorizontalMode());

        // scroll-top 150 comes before scroll-with-animation, so it jumps straight to 300 px. The
        // animation flag then makes the later set of 100 animate, reaching 200 px only after
        // idling.
        module.set(view, attrs("scroll-top", 150, "scroll-with-animation", true, "bounces", true));
        assertEquals(300, view.getScrollY());
        module.set(view, attrs("scroll-top", 100));
        assertEquals(300, view.getScrollY());
        idle();
        assertEquals(200, view.getScrollY());

        // scroll-enabled false follows scrollEnabled true and wins, so a 600 px drag leaves
        // scrollY at 200. Setting scrollEnabled true alone allows dragging again.
        module.set(view, attrs("scrollEnabled", true, "scroll-enabled", false));
        drag(view, 0, -600);
        assertEquals(200, view.getScrollY());
        module.set(view, attrs("scrollEnabled", true));
        drag(view, 0, -600);
        assertTrue(view.getScrollY() > 200);
    }

    @Test
    public void hyphenatedKeyWinsNullKeepsModeAndSwitchingKeepsChildrenAndListener() {
        ScrollViewLayout view = page(attrs());
        // When both spellings are present, the hyphenated key decides whatever the order. Here
        // scroll-x true beats the later scrollX false, and further on scroll-y true beats the
        // earlier scrollY false.
        module.set(view, attrs("scroll-x", true, "scrollX", false));
        assertTrue(view.getHorizontalMode());
        // Null values leave the current mode unchanged.
        module.set(view, attrs("scroll-x", null, "scroll-y", null));
        assertTrue(view.getHorizontalMode());
        module.set(view, attrs("scrollY", false, "scroll-y", true));
        assertFalse(view.getHorizontalMode());
        // Switching back to vertical puts the same content under the scroll-view again, with all
        // ten children in order.
        LinearLayout content = (LinearLayout) scope.getView("item0").getParent();
        assertSame(view, content.getParent());
        assertEquals(LinearLayout.VERTICAL, content.getOrientation());
        for (int i = 0; i < 10; i++) {
            assertSame(scope.getView("item" + i), content.getChildAt(i));
        }

        // A listener registered in vertical mode still fires after switching to horizontal. The
        // sideways drag emits scroll with scrollTop 0 and a positive scrollLeft.
        module.listen("s", view, "scroll", true);
        module.set(view, attrs("scroll-y", false));
        idle();
        drag(view, -600, 0);
        assertEquals("scroll", events.get(0));
        assertEquals(0, lastScroll.get("scrollTop"));
        assertTrue((Integer) lastScroll.get("scrollLeft") > 0);
    }

    @Test
    public void offsetYIsReadInDpAndOtherNamesGoToTheBase() {
        ScrollViewLayout view = page(attrs());
        // 300 px reads as 150 for offsetY. The width name falls through to the base handler, which
        // answers null.
        view.scrollTo(0, 300);
        assertEquals(150, module.getProHandler(view).get(view, "offsetY"));
        assertNull(module.getProHandler(view).get(view, "width"));
    }

    @Test
    public void methodsScrollToPositionThenViewThenOffset() {
        ScrollViewLayout view = page(attrs());
        // The bridge exposes exactly these three names, in this order.
        assertEquals(Arrays.asList("scrollTo", "scrollToX", "scrollToY"), module.getBridgeObject());
        // The largest reachable scrollY: the content bottom minus the view height.
        int bottom = view.getContentBottom() - view.getHeight();

        // position wins over view and y: lower jumps to the bottom and upper to 0.
        call(view, "scrollTo", attrs("position", "lower", "view", "item2", "y", 10, "animated", false));
        assertEquals(bottom, view.getScrollY());
        call(view, "scrollTo", attrs("position", "upper", "animated", false));
        assertEquals(0, view.getScrollY());
        // view wins over y, and an id not registered in the scope leaves the position where it
        // was.
        call(view, "scrollTo", attrs("view", "item2", "y", 10, "animated", false));
        assertEquals(600, view.getScrollY());
        call(view, "scrollTo", attrs("view", "missing", "y", 10, "animated", false));
        assertEquals(600, view.getScrollY());
        // With no view or position key, y is taken in dp: 10 gives 20 px, and scrollToY 120 gives
        // 240 px. In vertical mode, scrollToX with x 0 leaves scrollY at 0.
        call(view, "scrollTo", attrs("x", 0, "y", 10, "animated", false));
        assertEquals(20, view.getScrollY());
        call(view, "scrollToY", attrs("y", 120, "animated", false));
        assertEquals(240, view.getScrollY());
        call(view, "scrollToX", attrs("x", 0, "animated", false));
        assertEquals(0, view.getScrollY());

        // Without an animated key the scroll animates: scrollY stays 0 until idle, then reaches
        // 50dp, which is 100 px.
        call(view, "scrollTo", attrs("y", 50));
        assertEquals(0, view.getScrollY());
        idle();
        assertEquals(100, view.getScrollY());
    }

    @Test
    public void methodsScrollTheRowInHorizontalMode() {
        // In horizontal mode the methods scroll the row at child 0 rather than the view itself; x
        // 100 gives 200 px.
        ScrollViewLayout view = page(attrs("scroll-x", true));
        View row = view.getChildAt(0);
        call(view, "scrollToX", attrs("x", 100, "animated", false));
        assertEquals(200, row.getScrollX());
        call(view, "scrollTo", attrs("view", "item3", "animated", false));
        assertEquals(800, row.getScrollX());
        call(view, "scrollTo", attrs("x", 50));
        assertEquals(800, row.getScrollX());
        idle();
        assertEquals(100, row.getScrollX());
    }

    @Test
    public void dragEmitsScrollInDpWhileScrollFromCodeDoesNot() {
        ScrollViewLayout view = page(attrs());
        module.listen("s", view, "scroll", true);
        // Scrolls from code, whether by method or by attribute, emit nothing; only drags do.
        call(view, "scrollToY", attrs("y", 100));
        idle();
        module.set(view, attrs("scroll-top", 50));
        assertTrue(events.isEmpty());

        // Scroll params are in dp: scrollTop and y equal the position, scrollHeight is 10 × 100dp
        // = 1000, and scrollWidth is the view width in dp.
        drag(view, 0, -300);
        assertEquals("scroll", events.get(0));
        int top = DimenUtil.pxToDp(view.getScrollY());
        assertEquals(top, lastScroll.get("scrollTop"));
        assertEquals(top, lastScroll.get("y"));
        assertEquals(0, lastScroll.get("scrollLeft"));
        assertEquals(1000, lastScroll.get("scrollHeight"));
        assertEquals(DimenUtil.pxToDp(view.getWidth()), lastScroll.get("scrollWidth"));

        // Removing the listener stops scroll events for later drags.
        module.listen("s", view, "scroll", false);
        events.clear();
        drag(view, 0, -300);
        assertTrue(events.isEmpty());
    }

    @Test
    public void overScrollEmitsLowerAndUpperAtMostOncePer32ms() throws InterruptedException {
        ScrollViewLayout view = page(attrs());
        module.listen("s", view, "scrolltolower", true);
        module.listen("s", view, "scrolltoupper", true);
        // A 3000 px upward drag overshoots the bottom and emits one scrolltolower. An immediate
        // second drag emits nothing because fewer than 32 ms have passed. After a 40 ms sleep the
        // next drag emits again, and dragging down emits scrolltoupper.
        drag(view, 0, -3000);
        assertEquals(Collections.singletonList("scrolltolower"), events);
        drag(view, 0, -3000);
        assertEquals(1, events.size());
        Thread.sleep(40);
        drag(view, 0, -3000);
        assertEquals(Arrays.asList("scrolltolower", "scrolltolower"), events);
        Thread.sleep(40);
        drag(view, 0, 3000);
        assertEquals("scrolltoupper", events.get(2));

        // Removing one listener silences only that event.
        module.listen("s", view, "scrolltolower", false);
        events.clear();
        Thread.sleep(40);
        drag(view, 0, -3000);
        assertTrue(events.isEmpty());
    }

    @Test
    public void onlyOtherEventsReachTheEnginesListen() {
        ScrollViewLayout view = page(attrs());
        // Only tap is expected to reach the event center; the module keeps the five scroll and
        // refresher events to itself.
        for (String event : new String[]{"scroll", "scrolltolower", "scrolltoupper", "refresherrefresh",
                "refresherrestore", "tap"}) {
            module.listen("s", view, event, true);
            assertEquals(event.equals("tap"), scope.getEventCenter().isListening("s", event));
        }
    }
}

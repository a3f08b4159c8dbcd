/*
 * Exercises small helpers of package unnamed one at a time, building each one directly instead of
 * through a screen: the cradle cut into a shape edge, a calendar day click, a delayed post, the
 * dropdown touch listener and a font load callback. Native graphics mode is on, so
 * Path.approximate gives real points for the shape. HandlerHolder's fields are static, so the
 * delayed-post test sets all of them itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.datepicker.MaterialCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    /**
     * Builds one edge 200 long with the given cradle width and interpolation and returns the
     * bounds of its points. approximate yields triples of fraction, x and y, so x and y sit at
     * offsets 1 and 2. The bounds start at the origin, which is therefore always inside them.
     */
    private static RectF edge(float cradleWidth, float interpolation) {
        CradleShape shape = new CradleShape(20, 5, 0);
        shape.cradleWidth = cradleWidth;
        ShapePath shapePath = new ShapePath();
        shape.buildEdgePath(200, 100, interpolation, shapePath);
        RectF bounds = new RectF(0, 0, 0, 0);
        float[] points = shapePath.path.approximate(0.1f);
        for (int i = 0; i < points.length; i += 3) {
            bounds.union(points[i + 1], points[i + 2]);
        }
        return bounds;
    }

    @Test
    public void cradleIsCutIntoTheEdgeOnlyWhenItHasWidthAndDepth() {
        // With no width or no interpolation, the edge stays a flat line along y 0 from x 0 to 200.
        assertEquals(new RectF(0, 0, 200, 0), edge(0, 1));
        assertEquals(new RectF(0, 0, 200, 0), edge(10, 0));
        // With both set, the edge still spans 200 but dips to about 25 below the line.
        RectF cradle = edge(10, 1);
        assertEquals(200, cradle.width(), 0.01);
        assertEquals(25, cradle.bottom, 0.5);
    }

    @Test
    public void dayClickShowsItsMonthInTheShownYearAndSelectsDays() {
        // Starts on March 2024 in the year view.
        MonthCalendar calendar = new MonthCalendar(CalendarMonth.create(3, 2024),
                MaterialCalendar.CalendarSelector.YEAR);
        // Clicking with 7 moves to month 7 of the shown year, 2024, and switches back to day
        // selection.
        new DayClickListener(new CalendarHolder(calendar), 7).onClick(null);
        assertEquals(7, calendar.currentMonth.month);
        assertEquals(2024, calendar.currentMonth.year);
        assertEquals(MaterialCalendar.CalendarSelector.DAY, calendar.selector);
    }

    @Test
    public void delayedPostRunsOneNowAndOneAfter200Ms() {
        List<String> ran = new ArrayList<>();
        // Running with no handler must not throw.
        HandlerHolder.handler = null;
        new DelayedPostRunnable().run();
        HandlerHolder.handler = new Handler(Looper.getMainLooper());
        HandlerHolder.runnable = () -> ran.add("now");
        HandlerHolder.delayedRunnable = () -> ran.add("later");
        new DelayedPostRunnable().run();
        // At 199 ms only the immediate post has run; the delayed one needs the full 200.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertEquals(List.of("now"), ran);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("now", "later"), ran);
    }

    @Test
    public void releaseTogglesTheDropdownAndClearsTheDirtyFlag() {
        // The popup can only show once the text view is attached to a window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AutoCompleteTextView textView = new AutoCompleteTextView(activity);
        textView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        activity.setContentView(textView);
        DropdownAdapter adapter = new DropdownAdapter();
        DropdownAdapter.setDropdownDirty(adapter, true);
        DropdownTouchListener listener = new DropdownTouchListener(adapter, textView);
        long now = SystemClock.uptimeMillis();

        // While the adapter is dirty, a touch down shows nothing; the release then opens the
        // dropdown and clears the flag.
        listener.onTouch(textView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(textView.isPopupShowing());
        listener.onTouch(textView, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(textView.isPopupShowing());
        assertFalse(DropdownAdapter.isDropdownDirty(adapter));
        // A second release closes the open dropdown.
        listener.onTouch(textView, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(textView.isPopupShowing());
    }

    @Test
    public void loadedFontTakesTheHoldersStyleAndFailuresStillEndLoading() {
        TextStyleHolder holder = new TextStyleHolder();
        holder.textStyle = Typeface.BOLD;
        // Slot 0 receives the loaded typeface, and slot 1 receives the failure reason.
        Object[] told = new Object[2];
        FontLoadCallback callback = new FontLoadCallback(holder, new FontRequestListener() {
            public void onFontLoaded(Typeface typeface, boolean synchronous) { told[0] = typeface; }
            public void onFontFailed(int reason) { told[1] = reason; }
        });
        // The default typeface comes back bold because the holder asks for BOLD, and the holder
        // keeps the same object that was passed on.
        callback.onFontRetrieved(Typeface.DEFAULT);
        assertTrue(((Typeface) told[0]).isBold());
        assertSame(holder.font, told[0]);
        assertTrue(holder.fontResolved);

        // Reset first, so the failure path is shown to set the flag itself.
        holder.fontResolved = false;
        callback.onFontRetrievalFailed(-3);
        assertEquals(-3, told[1]);
        assertTrue(holder.fontResolved);
    }
}

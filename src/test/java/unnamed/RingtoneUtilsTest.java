/*
 * Checks RingtoneUtils' duration text and its percent arithmetic.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RingtoneUtilsTest {

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("2:05", RingtoneUtils.formatDuration(context, 125));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("1:02:05", RingtoneUtils.formatDuration(context, 3725));
    }

    @Test
    public void percentAndSeekPositionWorkInWholeSeconds() {
        assertEquals(25, RingtoneUtils.computePercent(45500, 180000));
        // 180500 ms counts as 180 s, so 25 percent is 45 s, not 45125 ms.
        assertEquals(45000, RingtoneUtils.scaleByPercent(25, 180500));
    }
}

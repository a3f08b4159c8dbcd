/*
 * A callback pair for a font request: either the loaded Typeface and whether it arrived
 * synchronously, or a failure reason code.
 */
package unnamed;

import android.graphics.Typeface;

public interface FontRequestListener {

    void onFontLoaded(Typeface typeface, boolean synchronous);

    void onFontFailed(int reason);
}

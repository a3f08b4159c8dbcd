/*
 * Plain mutable fields: fontResolved stays false and font stays null until something sets them.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A text style and the font resolved for it.
 */
public class TextStyleHolder {
    public int textStyle;
    public Typeface font;
    public boolean fontResolved;
}

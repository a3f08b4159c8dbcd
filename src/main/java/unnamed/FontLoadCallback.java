package unnamed;

import android.graphics.Typeface;

/**
 * Applies the holder's text style to a loaded font before handing it to the listener.
 */
public class FontLoadCallback  extends TypefaceCallback {
    public final FontRequestListener callback;
    public final TextStyleHolder holder;

    public  FontLoadCallback( TextStyleHolder styleHolder,  FontRequestListener listener)
    {
        holder = styleHolder;
        callback = listener;
    }


    @Override
    public void onTypefaceLoaded(Typeface typeface)
    {
        typeface = Typeface.create(typeface, holder.textStyle);
        holder.font = typeface;
        holder.fontResolved = true;
        callback.onFontLoaded(holder.font, false);
    }

    @Override
    public void onLoadFailed(int i)
    {
        // fontResolved is set on failure too, so it marks that loading has ended, not that it
        // succeeded.
        holder.fontResolved = true;
        callback.onFontFailed(i);
    }
}

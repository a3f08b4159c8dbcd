/*
 * Receives the outcome of an asynchronous font load and records it in the shared TextStyleHolder
 * before telling the listener. On success the holder's text style is applied to the loaded
 * typeface and the result stored and forwarded; on failure only the reason is forwarded.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class FontLoadCallback  extends ResourcesCompat.FontCallback {
    public final FontRequestListener callback;
    public final TextStyleHolder holder;

    public  FontLoadCallback( TextStyleHolder styleHolder,  FontRequestListener listener)
    {
        holder = styleHolder;
        callback = listener;
    }


    @Override
    public void onFontRetrieved(Typeface typeface)
    {
        holder.font = Typeface.create(typeface, holder.textStyle);
        holder.fontResolved = true;
        callback.onFontLoaded(holder.font, false);
    }

    @Override
    public void onFontRetrievalFailed(int reason)
    {
        // fontResolved is set on failure as well, so the holder counts as settled even with no
        // font stored.
        holder.fontResolved = true;
        callback.onFontFailed(reason);
    }
}

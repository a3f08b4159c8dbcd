package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Font callback whose results androidx's font loading hands to onTypefaceLoaded and onLoadFailed.
 */
public abstract class TypefaceCallback extends ResourcesCompat.FontCallback {

    public abstract void onTypefaceLoaded(Typeface typeface);

    public abstract void onLoadFailed(int reason);

    @Override
    public void onFontRetrieved(Typeface typeface) {
        onTypefaceLoaded(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        onLoadFailed(reason);
    }
}

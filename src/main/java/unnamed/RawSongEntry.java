/*
 * Pairs two resource ids, a string and a raw file, both fixed at construction.
 */
package unnamed;

/**
 * A bundled tone's title string and raw resource.
 */
public class RawSongEntry {
    public final int titleResId;
    public final int rawResId;

    public RawSongEntry(int titleResId, int rawResId) {
        this.titleResId = titleResId;
        this.rawResId = rawResId;
    }
}

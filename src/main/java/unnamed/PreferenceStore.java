/*
 * Opens the private preferences file named after the package and keeps one shared Editor; changes
 * made through it are stored only on commit or apply. getStringList copies a stored set into a new
 * list, which is empty for an absent key and in no fixed order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The app's shared preferences, with string sets read as lists.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public ArrayList<String> getStringList(String key) {
        return new ArrayList<>(preferences.getStringSet(key, new HashSet<String>()));
    }
}

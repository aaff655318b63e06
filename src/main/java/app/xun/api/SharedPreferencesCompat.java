/*
 * Stores a set of strings in SharedPreferences as one joined string and splits it back into an
 * insertion-ordered set. The delimiter is read from the same preferences under a fixed key and
 * defaults to a comma.
 */
package app.xun.api;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SharedPreferencesCompat {

    public static Set<String> getStringSet(SharedPreferences sharedPreferences,  final String key) {
        Set<String> out = new LinkedHashSet<String>();
        final String base = sharedPreferences.getString(key, null);
        if (StringUtils.isNotEmpty(base)) {
            // String.split treats the delimiter as a regular expression and drops trailing empty
            // parts. The LinkedHashSet removes repeats, so "a,b,a" reads back as [a, b].
            out.addAll(Arrays.asList(base.split(sharedPreferences.getString("com.example.delimiter", ","))));
        }
        return out;
    }

    public static void putStringSet(SharedPreferences sharedPreferences, final String key,
                   final Set<String> stringSet) {
        String concat = StringUtils.join(stringSet.toArray(),
                sharedPreferences.getString("com.example.delimiter", ","));

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, concat);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}

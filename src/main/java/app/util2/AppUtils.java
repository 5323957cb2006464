/*
 * Stateless helpers for number formatting, dp-to-pixel conversion and loading the country list
 * from a bundled JSON asset.
 */
package app.util2;

import android.content.Context;

import com.google.gson.Gson;

import app.logging3.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import sg.galreno.lib.streaming.model.Country;

/**
 * Helpers
 */
public class AppUtils {

    static {
        // Number suffix table; it is built but not used further.
        TreeMap<Long, String> suffixes = new TreeMap<>();
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "m");
        suffixes.put(1_000_000_000L, "b");
        suffixes.put(1_000_000_000_000L, "t");
        suffixes.put(1_000_000_000_000_000L, "p");
        suffixes.put(1_000_000_000_000_000_000L, "e");
    }

    /**
     * Pads single-digit values with a leading zero, so 7 gives "07" while 12 stays "12".
     */
    public static String formatTwoDigits(int i) {
        return i <= 9 ? "0" + i : String.valueOf(i);
    }

    public static int dpToPx(final float dp) {
        if (android.content.res.Resources.getSystem() == null) {
            return 0;
        }
        // Uses the system display density and truncates toward zero, so 2.5 dp at density 3.0 is
        // 7.5, which gives 7.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reads the whole country_code.json asset as UTF-8 and parses it with Gson into a Country
     * array. The result is a fixed-size list backed by that array.
     */
    public static List<Country> loadCountries(Context context) {
        String json = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("country_code.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer, StandardCharsets.UTF_8);
            is.close();
        } catch (IOException ex) {
            // An I/O failure is only logged, which leaves json null for the parse below.
            Logger2.logException(ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger2.logException(e);
                }
            }
        }
        Country[] countryArray = new Gson().fromJson(json, Country[].class);
        return Arrays.asList(countryArray);
    }
}

/*
 * Static helpers with no state of their own: number and currency formatting, reflective reads of
 * private members, intents that open links or the store, keyboard hiding and theme attribute
 * lookup. The reflective helpers use plain reflection below API 28 and HiddenApiBypass from 28 on,
 * and pass any throwable through sneakyThrow so callers see the original exception undeclared.
 */
package app.tracking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.logging3.Logger2;
import extensions.FieldNamePredicate;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.lsposed.hiddenapibypass.HiddenApiBypass;

public final class AppUtils {
    /**
     * SGD ignores maxFractionDigits and showCurrencyCode, e.g. 3.5 gives "S$3.50" and -3.5 gives
     * "S$-3.50"; USD gives "USD $3.50" or "$3.50" by showCurrencyCode; other codes use the device
     * locale's currency format, and a null or unknown code makes Currency.getInstance throw.
     */
    public static String formatCurrency(float amount, String currencyCode, int maxFractionDigits, boolean showCurrencyCode,
            int defaultsMask) {
        // Each set bit of defaultsMask replaces one of the preceding parameters with its default
        if ((defaultsMask & 1) != 0) {
            currencyCode = "SGD";
        }
        if ((defaultsMask & 2) != 0) {
            maxFractionDigits = 2;
        }
        if ((defaultsMask & 4) != 0) {
            showCurrencyCode = false;
        }
        String formatted;
        if ("SGD".equals(currencyCode)) {
            formatted = String.format(Locale.US, "S$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(amount)}, 1));
        } else if ("USD".equals(currencyCode)) {
            formatted = String.format(Locale.US, showCurrencyCode ? "USD $%.2f" : "$%.2f",
                    Arrays.copyOf(new Object[]{Float.valueOf(amount)}, 1));
        } else {
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            currencyInstance.setMaximumFractionDigits(maxFractionDigits);
            currencyInstance.setCurrency(Currency.getInstance(currencyCode));
            formatted = currencyInstance.format(Float.valueOf(amount));
        }
        return formatted;
    }

    /**
     * Input that is not a SparseArray is ignored and cleared references are skipped; each value
     * must be a WeakReference, and below API 28 the object's own class must declare clearState,
     * since getDeclaredMethod skips superclasses; failures are rethrown unchecked.
     */
    public static final void clearSavedStates(Object savedStates) {
        try {
            SparseArray sparseArray = savedStates instanceof SparseArray ? (SparseArray) savedStates : null;
            if (sparseArray != null) {
                int size = sparseArray.size();
                for (int i = 0; i < size; i++) {
                    Object state = ((WeakReference) sparseArray.valueAt(i)).get();
                    if (state != null) {
                        Class<?> cls = state.getClass();
                        // Below API 28 the method is found and called directly; from 28 on, the
                        // call goes through HiddenApiBypass.invoke instead.
                        if (Build.VERSION.SDK_INT < 28) {
                            Method declaredMethod = cls.getDeclaredMethod("clearState", new Class[0]);
                            declaredMethod.setAccessible(true);
                            declaredMethod.invoke(state, new Object[0]);
                        } else {
                            HiddenApiBypass.invoke(cls, state, "clearState");
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final <T> Object getFieldValue(Class<T> cls, String fieldName, Object target) {
        try {
            if (Build.VERSION.SDK_INT < 28) {
                Field declaredField = cls.getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                return declaredField.get(target);
            }
            // The first instance field with a matching name is taken; if none matches,
            // Optional.get throws NoSuchElementException, which is rethrown as is.
            Field field = (Field) HiddenApiBypass.getInstanceFields(cls).stream().filter(new FieldNamePredicate(fieldName)).findFirst().get();
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The int and long overloads never show a fraction, e.g. 1234567 gives "1,234,567" with US
     * symbols; separators follow the default locale.
     */
    public static final String formatDecimal(int value) {
        return new DecimalFormat("#,###.##").format(Integer.valueOf(value));
    }

    public static final boolean isNotBlank(CharSequence charSequence) {
        // Null, "" and whitespace-only text all give false.
        return (charSequence == null || StringsKt.isBlank(charSequence)) ? false : true;
    }

    public static final void openPlayStore(Activity activity) {
        String packageName = activity.getApplicationContext().getPackageName();
        try {
            // Tries the store app first. If nothing handles market links, the logger
            // receives the exception and the web page opens instead; a failure there is not
            // caught.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Logger2.log(e);
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Whether the url is an RTMP ingest url that ends in a stream key. */
    public static final boolean checkLetsLive(String url) {
        return url != null && url.startsWith("rtmp") && url.lastIndexOf('/') > url.indexOf("//") + 1 && !url.endsWith("/");
    }

    public static final void openUrl(Activity activity, String url) {
        // Unlike openPlayStore, a url no app can handle throws ActivityNotFoundException to the
        // caller.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    public static final String formatDecimal(float value) {
        // Rounds to at most two places, e.g. 1234.567f gives "1,234.57" and 2.5f gives "2.5".
        return new DecimalFormat("#,###.##").format(Float.valueOf(value));
    }

    public static final void hideKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing happens.
        if (currentFocus != null) {
            InputMethodManager systemService = (InputMethodManager) activity.getSystemService("input_method");
            systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static final String formatNumber(float value) {
        // The cast truncates and clamps, so 3.0f gives "3", 3.456f gives "3.46", 3e9f fails the
        // test and gives "3000000000.00", and NaN gives "NaN".
        int intValue = (int) value;
        if (value == intValue) {
            return String.valueOf(intValue);
        }
        return String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
    }

    public static final String formatDecimal(long value) {
        return new DecimalFormat("#,###.##").format(value);
    }

    public static final int resolveResourceId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // Stays 0 when the theme does not define the attribute.
        return typedValue.resourceId;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable leaves unchanged; the return type
        // only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

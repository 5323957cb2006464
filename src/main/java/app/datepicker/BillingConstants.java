/*
 * Holds a retry limit and a set of lowercase string codes for purchase outcomes as public static
 * fields. It also has a static initializer that queries the external storage directory when the
 * class is first loaded.
 */
package app.datepicker;

import android.os.Environment;

import java.io.File;
import java.util.Objects;

public class BillingConstants {

    static {
        // Storage locations are resolved here; the results are not kept.
        Environment.getExternalStorageDirectory().getPath();
        // This block runs once, when the class is first initialized and before any field read
        // returns. Each call only evaluates the storage directory, and both locals are dropped at
        // the end of the block.
        Environment.getExternalStorageDirectory().getPath();
        Environment.getExternalStorageDirectory().getPath();
        Objects.toString(Environment.getExternalStorageDirectory());
        String separator = File.separator;
        Objects.toString(Environment.getExternalStorageDirectory());
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Objects.toString(Environment.getExternalStorageDirectory());
        Objects.toString(Environment.getExternalStorageDirectory());
        Objects.toString(externalStorageDirectory);
        Objects.toString(Environment.getExternalStorageDirectory());
    }

    /**
     * This field is public and not final, so any code may change the limit for every later reader.
     * It starts at 10.
     */
    public static int RETRY_LIMIT = 10;

    public static String INITIATED_PURCHASE = "initiated_purchase";
    public static String OK_STATUS = "ok";
    public static String SERVICE_TIMEOUT= "service_timeout";
    public static String FEATURE_NOT_SUPPORTED = "feature_not_supported";
    public static String SERVICE_DISCONNECTED = "service_disconnected";
    public static String USER_CANCELLED = "user_cancelled";
    public static String SERVICE_UNAVAILABLE = "service_unavailable";
    public static String BILLING_UNAVAILABLE = "billing_unavailable";
    public static String ITEM_UNAVAILABLE = "item_unavailable";
    public static String DEVELOPER_ERROR = "developer_error";
    public static String ERROR = "error";
    public static String ITEM_ALREADY_OWNED = "item_already_owned";
    public static String ITEM_NOT_OWNED = "item_not_owned";
    public static String UNKNOWN_PURCHASE_ERROR = "unknown_purchase_error";
}

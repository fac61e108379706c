package com.apps.PropertyManagerRentTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Constants and small helpers shared by the screens. Dates are stored as "dd/MM/yyyy" text and
 * shown in the pattern saved under "dateformat" in the "settings" preferences.
 */
public class Global {

    /**
     * Folder (under Documents, or the storage root on old versions) that backups are written to.
     */
    public static final String APP_FOLDER = "PropertyManagerRentTracker";

    /**
     * Payment type labels. A tenant's payment type code starts at 1, so code n is shown as
     * PAYMENT_TYPE[n - 1].
     */
    public static final String[] PAYMENT_TYPE = {"Daily", "Weekly", "Semi-monthly", "Monthly",
            "Quarterly", "Semi-annual", "Annual"};

    /**
     * Payment type codes in the same order as PAYMENT_TYPE: 1 is Daily, 4 is Monthly, 7 is Annual.
     */
    public static final int[] PAYMENT_TYPE_CONSTANT = {1, 2, 3, 4, 5, 6, 7};

    /**
     * The form dates are stored in. Daily payments are matched and move-in dates are split on
     * this text, so it stays zero-padded day/month/year.
     */
    private static final String DB_DATE_FORMAT = "dd/MM/yyyy";

    private static final String DEFAULT_DISPLAY_FORMAT = "MM/DD/YYYY";

    /**
     * Longest side, in pixels, of an image after getResizedBitmap.
     */
    private static final int MAX_IMAGE_SIZE = 600;

    private static final int IMAGE_QUALITY = 90;

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Compresses the bitmap to JPEG bytes for a blob column. A null bitmap gives null.
     */
    public static byte[] convertBitmapToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, stream);
        return stream.toByteArray();
    }

    /**
     * Scales the bitmap down so that its longer side is at most MAX_IMAGE_SIZE, keeping its
     * aspect ratio. A smaller bitmap is returned as it is, and null gives null.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_IMAGE_SIZE && height <= MAX_IMAGE_SIZE) {
            return bitmap;
        }
        float ratio = (float) width / (float) height;
        int newWidth;
        int newHeight;
        if (ratio > 1) {
            newWidth = MAX_IMAGE_SIZE;
            newHeight = Math.max(1, Math.round(MAX_IMAGE_SIZE / ratio));
        } else {
            newHeight = MAX_IMAGE_SIZE;
            newWidth = Math.max(1, Math.round(MAX_IMAGE_SIZE * ratio));
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Converts a stored date ("dd/MM/yyyy", or unpadded "d/M/yyyy") to the display pattern.
     * Text that does not parse is returned unchanged, and null gives "".
     */
    public static String displayformatDate(Context context, String date) {
        return convertDate(date, DB_DATE_FORMAT, getDisplayFormat(context));
    }

    /**
     * Converts a date in the display pattern to the stored zero-padded "dd/MM/yyyy". Text that
     * does not parse (an empty field, for example) is returned unchanged, and null gives "".
     */
    public static String db_changeFormatDate(Context context, String date) {
        return convertDate(date, getDisplayFormat(context), DB_DATE_FORMAT);
    }

    /**
     * The "dateformat" setting with D and Y lowered, as the screens do: in SimpleDateFormat D is
     * day-of-year and Y is week-year, so "MM/DD/YYYY" becomes "MM/dd/yyyy".
     */
    private static String getDisplayFormat(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String format = sp.getString("dateformat", DEFAULT_DISPLAY_FORMAT);
        if (format == null) {
            format = DEFAULT_DISPLAY_FORMAT;
        }
        return format.replaceAll("D", "d").replaceAll("Y", "y");
    }

    private static String convertDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        String text = date.trim();
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern);
            // Not lenient, so text in another order (a day of 31 read as a month) fails instead of
            // rolling over into a wrong date.
            from.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = from.parse(text, position);
            if (parsed == null || position.getIndex() != text.length()) {
                return date;
            }
            return new SimpleDateFormat(toPattern).format(parsed);
        } catch (IllegalArgumentException e) {
            // a stored pattern SimpleDateFormat does not accept
            return date;
        }
    }
}

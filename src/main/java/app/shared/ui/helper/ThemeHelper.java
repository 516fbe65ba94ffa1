package app.shared.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

/**
 * Screen and cursor helpers used by the splash screen.
 */
public class ThemeHelper {

    /**
     * Opens the next screen in place of the current one.
     */
    public static void startScreen(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
        activity.finish();
    }

    public static int countRows(Cursor cursor, String message) {
        int count = cursor.getCount();
        Log.d("ThemeHelper", message + count);
        return count;
    }

    public static String buildMessage(String message) {
        return "rows " + message;
    }
}

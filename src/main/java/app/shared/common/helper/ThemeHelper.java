package app.shared.common.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Button;

import com.LANLAVEL.Util.SessionManager;
import com.LANLAVEL.Util.ToastC;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours, drawables and request parameters shared by the document screens.
 */
public class ThemeHelper {

    public static GradientDrawable createRoundedDrawable(int shape, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static void applyThemeColor(SessionManager sessionManager, GradientDrawable drawable) {
        drawable.setColor(Color.parseColor(sessionManager.getThemeBackgroundColor()));
    }

    public static void applyDefaultColor(SessionManager sessionManager, GradientDrawable drawable) {
        drawable.setColor(Color.parseColor(sessionManager.getDefaultBackgroundColor()));
    }

    public static void applyThemeTextColor(SessionManager sessionManager, Button button) {
        button.setTextColor(Color.parseColor(sessionManager.getThemeTextColor()));
    }

    public static void applyDefaultTextColor(SessionManager sessionManager, Button button) {
        button.setTextColor(Color.parseColor(sessionManager.getDefaultTextColor()));
    }

    public static void showNoInternet(Fragment fragment, int stringRes, Activity activity) {
        ToastC.show(activity, fragment.getString(stringRes));
    }

    public static HashMap<String, String> createParams(String key1, String value1, String key2, String value2) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    /**
     * Adds one field and gives back the prefix that logParams writes before the fields.
     */
    public static String addParam(Map<String, String> params, String key, String value, String logPrefix) {
        params.put(key, value);
        return logPrefix;
    }

    public static void logParams(Map<String, String> params, String logPrefix) {
        Log.d("ThemeHelper", logPrefix + params);
    }
}

/*
 * Two static helpers show a toast: show uses the short duration and showToast the long one.
 */
package com.LANLAVEL.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastC {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

package com.LANLAVEL.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Stack;

public class GlobalData {
    /**
     * Screen numbers to return to; goBack pops the top one.
     */
    public static Stack<Integer> backStack = new Stack<>();
    public static int currentFragment;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Files live under the base URL that the event list sent.
     */
    public static String getFileBaseUrl(SessionManager sessionManager) {
        return sessionManager.getBaseUrl();
    }
}

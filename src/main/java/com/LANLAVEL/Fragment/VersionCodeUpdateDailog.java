/*
 * Blocking dialog for a required update: back and outside touches cannot dismiss it, and its only
 * button, OK, finishes the host activity.
 */
package com.LANLAVEL.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that a newer version of the app must be installed.
 */
public class VersionCodeUpdateDailog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the DialogFragment rather than on the AlertDialog, because DialogFragment applies
        // its own cancelable flag to the dialog it shows.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Update required")
                .setMessage("A newer version of this app is available. Please install it to continue.")
                .setPositiveButton("OK", (dialog, which) -> getActivity().finish())
                .create();
    }
}

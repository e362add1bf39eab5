/*
 * Dialog button listener for a ComAlertDialogFragment that finishes the host activity whichever
 * button is pressed, as which is ignored.
 */
package com.kj2100.xhkjtk.fragment;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }

    final ComAlertDialogFragment fragment;

    FinishOnClickListener(ComAlertDialogFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Rebuilds PasswordEditText.SavedState from a Parcel through SavedState's Parcel constructor, and
 * creates arrays of the requested size for the Parcelable framework.
 */
package com.kj2100.xhkjtk.view;

import android.os.Parcel;
import android.os.Parcelable;

final class PasswordEditTextSavedStateCreator implements Parcelable.Creator<PasswordEditText.SavedState> {
    @Override
    public PasswordEditText.SavedState createFromParcel(Parcel in) {
        return new PasswordEditText.SavedState(in);
    }

    @Override
    public PasswordEditText.SavedState[] newArray(int size) {
        return new PasswordEditText.SavedState[size];
    }
}

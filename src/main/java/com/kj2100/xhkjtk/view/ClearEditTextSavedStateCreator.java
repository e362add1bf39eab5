/*
 * Rebuilds ClearEditText.SavedState from a Parcel through SavedState's Parcel constructor, and
 * allocates typed arrays of the requested size for the Parcelable framework.
 */
package com.kj2100.xhkjtk.view;

import android.os.Parcel;
import android.os.Parcelable;

final class ClearEditTextSavedStateCreator implements Parcelable.Creator<ClearEditText.SavedState> {
    @Override
    public ClearEditText.SavedState createFromParcel(Parcel in) {
        return new ClearEditText.SavedState(in);
    }

    @Override
    public ClearEditText.SavedState[] newArray(int size) {
        return new ClearEditText.SavedState[size];
    }
}

/*
 * Keeps a PasswordEditText's compound drawables and password transformation in step with its text,
 * acting only after each edit.
 */
package com.kj2100.xhkjtk.view;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final PasswordEditText editText;

    PasswordTextWatcher(PasswordEditText et) {
        this.editText = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With text present, an error state is cleared by restoring only the original left
        // drawable and then showing the drawables again. Otherwise the drawables are shown if they
        // are hidden.
        if (s.length() > 0) {
            if (editText.hasError) {
                editText.setCompoundDrawables(editText.originalLeftDrawable, null, null, null);
                editText.hasError = false;
                editText.updateCompoundDrawables(true);
            }
            if (!editText.drawableShown)
                editText.updateCompoundDrawables(true);
        } else {
            // Emptied text always turns password visibility off and reapplies the transformation
            // before hiding the drawables.
            editText.passwordVisible = false;
            editText.updateTransformation();
            editText.updateCompoundDrawables(false);
        }
    }
}

/*
 * Keeps one fill-in answer in sync with its text field: after each edit it records in the owning
 * adapter's checkedItems whether the field has text, then copies the text into the answer entity
 * as its submitted options. The two empty callbacks exist only because TextWatcher requires them.
 */
package com.kj2100.xhkjtk.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.kj2100.xhkjtk.bean.AnswerBean;

class AnswerTextWatcher implements TextWatcher {
    final QuestionSubVPAdapter owner;
    final int position;
    final AnswerBean.AnswerResultsEntity answer;

    AnswerTextWatcher(QuestionSubVPAdapter questionSubVPAdapter, int position, AnswerBean.AnswerResultsEntity answer) {
        this.owner = questionSubVPAdapter;
        this.position = position;
        this.answer = answer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text, even a single space, records true, and clearing the field records
        // false; the key is position plus startOffset when subNumbered, otherwise bigIndex for
        // every field of the item.
        if (s.length() > 0) {
            if (owner.subNumbered) {
                owner.checkedItems.append(position + owner.startOffset, true);
            } else {
                owner.checkedItems.append(owner.bigIndex, true);
            }
        } else {
            if (owner.subNumbered) {
                owner.checkedItems.append(position + owner.startOffset, false);
            } else {
                owner.checkedItems.append(owner.bigIndex, false);
            }
        }
        answer.setSubmitOptions(s.toString());
    }
}

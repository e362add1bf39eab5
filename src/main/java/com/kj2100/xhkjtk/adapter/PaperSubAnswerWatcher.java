/*
 * TextWatcher for a free-text answer box. After each edit it records in the adapter's
 * answeredFlags whether the box holds text, and stores the whole text as the entity's submitted
 * options.
 */
package com.kj2100.xhkjtk.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.kj2100.xhkjtk.bean.CombinationAnswerBean;

class PaperSubAnswerWatcher implements TextWatcher {

    final PaperSubVPAdapter adapter;
    final int position;
    final CombinationAnswerBean.AnswerResultsEntity entity;

    PaperSubAnswerWatcher(PaperSubVPAdapter adapter, int position, CombinationAnswerBean.AnswerResultsEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // The key is position plus startIndex, so position 2 with startIndex 5 writes key 7.
            // Clearing the box writes false to the same key rather than removing it.
            adapter.answeredFlags.append(position + adapter.startIndex, true);
        } else {
            adapter.answeredFlags.append(position + adapter.startIndex, false);
        }
        entity.setSubmitOptions(s.toString());
    }
}

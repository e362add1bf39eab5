/*
 * Click listener for one option row of OptionNumberAdapter. It passes the holder's option view and
 * the position captured at construction to the adapter's listener, and does nothing while no
 * listener is set.
 */
package com.kj2100.xhkjtk.adapter;

import android.view.View;

class PaperBigItemClickListener implements View.OnClickListener {

    final PaperBigVPAdapter.OptionNumberAdapter adapter;
    final PaperBigVPAdapter.OptionNumberAdapter.OptionHolder innerHolder;
    final int position;

    PaperBigItemClickListener(PaperBigVPAdapter.OptionNumberAdapter adapter, PaperBigVPAdapter.OptionNumberAdapter.OptionHolder innerHolder, int position){
        this.adapter = adapter;
        this.innerHolder = innerHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(innerHolder.optionView, position);
        }
    }
}

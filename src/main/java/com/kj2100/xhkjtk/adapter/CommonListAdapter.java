/*
 * Base BaseAdapter for a list of T with one row layout. getView gets a CommonViewHolder from
 * CommonViewHolder.get, passes it with the row's item to the subclass's convert, and returns the
 * holder's convert view. A subclass only implements convert.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseAdapter {

    protected int position;
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int layoutId;

    public CommonListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Holds the position of the most recent getView call and is overwritten on each call.
        this.position = position;
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);

        convert(holder, getItem(position), position);

        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);

}

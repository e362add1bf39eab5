/*
 * Inflates a list row once and hands back the same holder each time the list recycles that row
 * view, so each child id is looked up at most once per row. get either builds a fresh holder,
 * whose constructor stores itself as the view's tag, or reads that tag back from a recycled view.
 * findView caches found children in a SparseArray, and every setter goes through it.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 通用的ViewHolder
 */

public class CommonViewHolder {
    //存放ListView 各条目中的View
    private SparseArray<View> views;
    //ListView 的条目
    private View convertView;
    //ListView 条目的位置
    private int position;

    //构造一个新的View
    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        // position is only stored here and refreshed by get; nothing in this class reads it.
        this.position = position;
        this.views = new SparseArray<>();
        // attachToRoot is false: the caller returns the view and the list adds it itself, while
        // parent still supplies the layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list passes the view back as
        // convertView.
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position){
        if (convertView == null)
        {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been built by this class, or the cast fails. Only position
        // changes here; the cached children stay valid because the layout is the same.
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    /**
     * 拿到一个View
     * @param viewId
     * @param <T>
     * @return
     */
    public  <T extends View> T findView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            // A miss costs one findViewById and the result is cached. A null result is stored too,
            // so the next call sees null again and repeats the lookup.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: T is inferred from the assignment, so asking for the wrong view type
        // throws ClassCastException at the caller.
        return (T) view;
    }

    public View getConvertView(){
        return convertView;
    }

    /**
     * 为TextView设置文字内容
     * @param viewId
     * @param text
     * @return
     */
    public CommonViewHolder setTextViewText(int viewId, String text){
        TextView tv = findView(viewId);
        tv.setText(text);
        // Returning this lets calls be chained; the other setters return nothing.
        return this;
    }

    /**
     * 为Button设置文字内容
     * @param viewId
     * @param text
     */
    public void setButtonText(int viewId, String text){
        Button button = findView(viewId);
        button.setText(text);
    }

    /**
     * 为CheckBox设置文字内容
     * @param viewId
     * @param text
     */
    public void setCheckBoxText(int viewId, String text){
        CheckBox checkBox = findView(viewId);
        checkBox.setText(text);
    }

    /**
     * 为ImageViwe 设置资源图片
     * @param viewId
     * @param resourceId
     */
    public void setImageViewResource(int viewId, int resourceId){
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resourceId);
    }

    /**
     * 为ImageButton设置资源图片
     * @param viewId
     * @param resourceId
     */
    public void setImageButtonResource(int viewId, int resourceId){
        ImageButton imageButton = findView(viewId);
        imageButton.setImageResource(resourceId);
    }

    /**
     * 设置checkBox的选中状态
     * @param viewId
     * @param checked
     */
    public void setCheckedState(int viewId, Boolean checked){
        CheckBox checkBox = findView(viewId);
        // checked is unboxed to boolean, so it must not be null.
        checkBox.setChecked(checked);
    }

    /**
     * 设置progress的值
     * @param viewId
     * @param progress
     */
    public void setProgressValue(int viewId, int progress){
        ProgressBar progressBar = findView(viewId);
        progressBar.setProgress(progress);
    }

}

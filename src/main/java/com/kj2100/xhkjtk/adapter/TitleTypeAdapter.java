/*
 * Lists exam categories in a ListView and marks the one whose QPID matches the stored selection
 * with a check icon tinted in the primary colour. The selection is read from SharedPreferencesUtil
 * at construction. selectItem writes a new selection back and redraws the list, and getView sets
 * or clears the icon on every row it binds.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.TitleTypeBean;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 考试分类界面的ListView适配器
 */

public class TitleTypeAdapter extends BaseAdapter {
    /**
     * 考试分类的标签
     */
    private List<TitleTypeBean> titles;

    /**
     * 上下文
     */
    private Context context;
    /**
     * One shared drawable instance, placed on whichever row is selected.
     */
    private Drawable checkIcon;
    /**
     * 最后一次处于选中的考试分类ID
     */
    private String selectedId;

    public TitleTypeAdapter(Context context, List<TitleTypeBean> titles) {
        this.titles = titles;
        this.context = context;

        // Wrapped before tinting so DrawableCompat.setTint applies the tint on all API levels.
        checkIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.context, R.drawable.ic_check_circle_white_24dp));
        DrawableCompat.setTint(checkIcon, ContextCompat.getColor(this.context, R.color.colorPrimary));


        // getView calls equals on this value, so the stored id is expected to be non-null.
        selectedId = SharedPreferencesUtil.getQPID();
    }

    /**
     * 选中了对应的item项
     * @param view
     * @param position
     */
    public void selectItem(View view, int position) {

        // 给View添加一个右侧的选中图标
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);

        // 记录最新的选中分类ID
        selectedId = titles.get(position).getQPID();
        // 缓存选中的考试分类ID
        SharedPreferencesUtil.setQPID(selectedId);

        // 刷新显示内容
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleTypeViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new TitleTypeViewHolder();
            // The row layout's root is itself the TextView, so the inflated view is cast directly.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_titletypelist, null);
            viewHolder.titleView = (TextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder  = (TitleTypeViewHolder) convertView.getTag();
        }

        // Repeated for reused rows; the holder from the tag already holds this same view.
        viewHolder.titleView = (TextView) convertView;
        viewHolder.titleView.setText(titles.get(position).getQPName());

        // 选中item，改变对应item前的图片状态
        // 选中状态下添加右侧选中图标；非选中录下去除图标
        if (selectedId.equals(titles.get(position).getQPID())) {
            // Both branches are needed because a recycled row may still carry the icon from a
            // previously selected category.
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
        } else {
            viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    /**
     * ViewHolder
     */
    private class TitleTypeViewHolder {
        TextView titleView;
    }
}

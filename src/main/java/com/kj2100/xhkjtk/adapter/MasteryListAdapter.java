/*
 * Lists mastery entries, one row each, showing a name, an accuracy line and a star rating. getView
 * reuses convertView. On first inflation it stores the three child views in a MasteryViewHolder
 * set as the view's tag, so findViewById runs only for new rows.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.MasteryBean;

import java.util.List;

public class MasteryListAdapter extends BaseAdapter {

    private Context context;
    private List<MasteryBean.DirectorySitesMasterTestListEntity> masteryList;


    public MasteryListAdapter(Context context, List<MasteryBean.DirectorySitesMasterTestListEntity> directorySitesMasterTestList) {
        this.context = context;
        this.masteryList = directorySitesMasterTestList;
    }

    @Override
    public int getCount() {
        return masteryList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return masteryList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MasteryViewHolder holder;
        if (convertView == null) {
            holder = new MasteryViewHolder();
            // Inflating with a null parent means the layout_* attributes on the layout's root
            // element are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_mastery, null);
            holder.ratingBar = convertView.findViewById(R.id.rb_item_masterylist);
            holder.titleView = convertView.findViewById(R.id.tv_item_masterylist_title);
            holder.childView = convertView.findViewById(R.id.tv_item_masterylist_child);
            convertView.setTag(holder);
        } else {
            holder = (MasteryViewHolder) convertView.getTag();
        }
        holder.titleView.setText(masteryList.get(position).getDirectory_SitesName());

        String accuracy = masteryList.get(position).getDriectory_Sites_CorrectRate();
        // A null or empty rate shows 未做习题. Otherwise the rate is wrapped in a red font tag and
        // rendered by Html.fromHtml, so "85%" shows 正确率：85% with the number in red.
        if (TextUtils.isEmpty(accuracy)){
            holder.childView.setText("未做习题");
        }else {
            holder.childView.setText(Html.fromHtml("正确率：" + "<font color='#FF0000'>" + accuracy + "</font>"));
        }

        String proficiency = masteryList.get(position).getDirectory_SitesTestFrequency();
        // The value must be an integer string, or parseInt throws; "3" sets three stars. When
        // empty, the row shows no stars.
        if (!TextUtils.isEmpty(proficiency)) {
            holder.ratingBar.setRating(Integer.parseInt(proficiency));
        } else {
            // The explicit reset matters because a reused row would otherwise keep the previous
            // item's rating.
            holder.ratingBar.setRating(0);
        }
        return convertView;
    }


    /**
     * Caches the row's child views so that reused rows skip the view lookups.
     */
    private class MasteryViewHolder {

        TextView titleView;
        TextView childView;
        RatingBar ratingBar;

    }
}

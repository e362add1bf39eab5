/*
 * Feeds an ExpandableListView, with chapters as groups and their exam sites as children, reading
 * everything from the list passed in. Group rows show the chapter name, an expand or collapse icon
 * and the site count. Child rows show the site name, its correct rate and a star rating from its
 * test frequency. Ids are plain positions and hasStableIds is false, so rows are matched by
 * position only. The owner marks a clicked site through the two public selection fields, and must
 * refresh the list itself for the grey highlight to move.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.QuestionDirectoryBean;

import java.util.List;

/**
 * 章节目录：章为一级，考点为二级；最近点过的考点显示为灰色
 */
public class ChapterExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private Drawable collapsedIcon;
    private Drawable expandedIcon;
    private List<QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity> chapters;
    /**
     * The clicked site, set by the list's owner; -1 while none is picked.
     */
    public int selectedGroupPosition = -1;
    public int selectedChildPosition = -1;

    public ChapterExpandableAdapter(Context context, List<QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity> chapters) {
        this.context = context;
        this.chapters = chapters;

        // Each icon is wrapped and tinted once here, and the same Drawable is shared by every
        // group header, so a tint change would show on all of them.
        collapsedIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_add_circle_outline_blue_24dp));
        DrawableCompat.setTint(collapsedIcon, ContextCompat.getColor(context, R.color.colorPrimary));
        expandedIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_remove_circle_outline_blue_24dp));
        DrawableCompat.setTint(expandedIcon, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every chapter needs a non-null site list, because this count and getChild both index it
        // directly.
        return chapters.get(groupPosition).getDirectory_Sites_List().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getDirectory_Sites_List().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so an id only identifies a row while the list keeps its order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field is set again below, so no stale
        // chapter shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groupview_main, parent, false);
        }
        QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity chapter = chapters.get(groupPosition);
        TextView title = convertView.findViewById(R.id.tv_item_title_group);
        title.setText(chapter.getChapterName());
        // The left drawable follows isExpanded on each bind, so toggling a group swaps the icon
        // when the list redraws that header.
        title.setCompoundDrawablesWithIntrinsicBounds(isExpanded ? expandedIcon : collapsedIcon, null, null, null);
        ((TextView) convertView.findViewById(R.id.tv_item_subtitle_group))
                .setText(Html.fromHtml("考点<font color='#FF0000'>" + chapter.getDirectory_SitesCount() + "</font>个"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_childview_main, parent, false);
        }
        QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity.DirectorySitesListEntity site =
                (QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity.DirectorySitesListEntity) getChild(groupPosition, childPosition);
        TextView title = convertView.findViewById(R.id.tv_item_title_child);
        title.setText(site.getDirectory_SitesName());
        // Both positions must match. With selection (1, 2), only child 2 of group 1 turns grey,
        // and the initial -1 matches no row.
        boolean selected = groupPosition == selectedGroupPosition && childPosition == selectedChildPosition;
        title.setTextColor(selected ? Color.GRAY : Color.BLACK);
        ((TextView) convertView.findViewById(R.id.tv_item_subtitle_child))
                .setText(Html.fromHtml("正确率：<font color='#FF0000'>" + site.getDirectory_SitesCorrectRate() + "</font>"));
        // The test frequency is the star count and must be an integer string.
        ((RatingBar) convertView.findViewById(R.id.rb_item_child_main))
                .setRating(Integer.parseInt(site.getDirectory_SitesTestFrequency()));
        return convertView;
    }
}

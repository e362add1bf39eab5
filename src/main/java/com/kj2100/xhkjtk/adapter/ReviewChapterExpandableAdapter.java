/*
 * Supplies an ExpandableListView with chapters as groups and their test sites as children, for
 * either the wrong-question list or the favorites list. sourceActivity picks the wording: the
 * exact string WrongQuestionListActivity gives wrong-question labels and any other value gives
 * favorite labels, though both read the same count fields. Group and child rows are recycled
 * through holders stored in the view tag, and group and child IDs are just positions.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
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
import com.kj2100.xhkjtk.bean.QuestionListBean;

import java.util.List;

// Adapter/数据项适配器（继承BaseExpandableListAdapter）
public class ReviewChapterExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows and to load and tint the icons.
     */
    private Context context;
    private Drawable collapsedIcon;
    private Drawable expandedIcon;
    /**
     * Every child method reads each chapter's site list by index, so that list must be non-null
     * for any group the list view asks about.
     */
    private List<QuestionListBean.ReviewTheWrongQuestionDirectorySitesChapterListEntity> chapters;
    /**
     * Compared with equals on every row bind, so it must not be null.
     */
    private String sourceActivity;

    /**
     * 构造方法
     * @param chapters    试题的章
     * @param context           上下文
     * @param sourceActivity    来源界面
     */
    public ReviewChapterExpandableAdapter(Context context,
                                          List<QuestionListBean.ReviewTheWrongQuestionDirectorySitesChapterListEntity> chapters,
                                          String sourceActivity) {
        this.chapters = chapters;
        this.context = context;
        this.sourceActivity = sourceActivity;

        // Wrapping before setTint lets the tint apply on every API level; both icons take
        // colorPrimary.
        collapsedIcon = ContextCompat.getDrawable(context, R.drawable.ic_add_circle_outline_blue_24dp);
        collapsedIcon = DrawableCompat.wrap(collapsedIcon);
        DrawableCompat.setTint(collapsedIcon, ContextCompat.getColor(this.context, R.color.colorPrimary));

        expandedIcon = ContextCompat.getDrawable(context, R.drawable.ic_remove_circle_outline_blue_24dp);
        expandedIcon = DrawableCompat.wrap(expandedIcon);
        DrawableCompat.setTint(expandedIcon, ContextCompat.getColor(this.context, R.color.colorPrimary));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list view deliver child clicks to its child click listener.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are plain positions and change when data changes, which matches this false.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // On first use the row is inflated and its views cached in a holder kept as the tag;
        // recycled rows get the holder back instead of calling findViewById again.
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(
                    R.layout.item_groupview_main, null);
            groupViewHolder.title = convertView
                    .findViewById(R.id.tv_item_title_group);
            groupViewHolder.subtitle = convertView
                    .findViewById(R.id.tv_item_subtitle_group);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.title.setText(chapters.get(groupPosition).getChapterName());
        // The icon follows the isExpanded flag the list view passes in, so no expansion state is
        // kept here.
        if (isExpanded) {
            //展开状态
            groupViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(expandedIcon, null, null, null);
        } else {
            //折叠状态
            groupViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(collapsedIcon, null, null, null);
        }
        String subtitle;

        // Both wordings show getWrongChapterQuestionCount; only the label differs, and the count
        // is drawn in red through the font tag that Html.fromHtml renders.
        if (sourceActivity.equals("WrongQuestionListActivity")) {
            subtitle = "共错题<font color='#FF0000'>" + chapters.get(groupPosition).getWrongChapterQuestionCount() + "</font>道";
        } else {
            subtitle = "共收藏<font color='#FF0000'>" + chapters.get(groupPosition).getWrongChapterQuestionCount() + "</font>道";
        }
        groupViewHolder.subtitle.setText(Html.fromHtml(subtitle));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_childview_main, null);
            childViewHolder.rating = convertView
                    .findViewById(R.id.rb_item_child_main);
            childViewHolder.title = convertView
                    .findViewById(R.id.tv_item_title_child);
            childViewHolder.subtitle = convertView
                    .findViewById(R.id.tv_item_subtitle_child);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.title.setText(chapters.get(groupPosition)
                .getReviewTheWrongQuestionDirectory_SitesList().get(childPosition).getDirectory_SitesName());
        //考点下的错题/收藏数量
        String correctRate = chapters.get(groupPosition)
                .getReviewTheWrongQuestionDirectory_SitesList().get(childPosition).getWrongDirectory_SitesCorrectRateQuestionCount();
        // correctRate holds the per-site count of wrong or collected questions, shown in red
        // followed by the question unit.
        String str;
        if (sourceActivity.equals("WrongQuestionListActivity")) {
            str = "错题：<font color='#FF0000'>" + correctRate + "道</font>";
        } else {
            str = "收藏：<font color='#FF0000'>" + correctRate + "道</font>";
        }
        childViewHolder.subtitle.setText(Html.fromHtml(str));

        //获得星星的数量
        int stars = Integer.parseInt(chapters.get(groupPosition).getReviewTheWrongQuestionDirectory_SitesList().get(childPosition).getDirectory_SitesTestFrequency());
        // The star count is parsed from the site's test-frequency string, so a non-numeric value
        // throws NumberFormatException before the rating is set.
        childViewHolder.rating.setRating(stars);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Throws when the chapter's site list is null, a case that getChild does tolerate.
        return chapters.get(groupPosition).getReviewTheWrongQuestionDirectory_SitesList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<QuestionListBean.ReviewTheWrongQuestionDirectorySitesChapterListEntity.ReviewTheWrongQuestionDirectorySitesListEntity> smallList
                = chapters.get(groupPosition).getReviewTheWrongQuestionDirectory_SitesList();
        // For a null or empty site list getChild returns the boxed Integer 0 instead of a site
        // entity, so callers must check the type before casting.
        if (smallList != null && smallList.size() > 0) {
            return smallList.get(childPosition);
        } else {
            return 0;
        }
    }

    /**
     * Holders cache a row's views: group rows have title and subtitle, and child rows add the
     * rating bar.
     */
    private class GroupViewHolder {
        TextView title;
        TextView subtitle;
    }

    private class ChildViewHolder {
        RatingBar rating;
        TextView title;
        TextView subtitle;
    }
}

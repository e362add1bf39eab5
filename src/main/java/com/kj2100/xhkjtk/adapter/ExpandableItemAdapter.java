/*
 * Binds a two-level RecyclerView list of chapters and their test sites, with group rows of type
 * TYPE_GROUP and child rows of type TYPE_CHILD. Key-chapter group rows show a lock icon and a
 * share button and report clicks to the share listener. Other group rows show a plus or minus icon
 * and call toggleExpand, which keeps one group open, tracks its position in expandedPosition and
 * scrolls it to the top through the shared LinearLayoutManager.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.data.bean.DirectoryBean;
import com.kj2100.xhkjtk.utils.AppInfo;

import java.util.List;

/**
 * 为二级列表联动以及折叠封装的adapter
 */

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /*二级列表联动折叠item的类型*/
    public static final int TYPE_GROUP = 0;
    /**
     * The constructor registers a layout for each of these view types, and each item's getItemType
     * must return one of them for convert to bind it.
     */
    public static final int TYPE_CHILD = 1;

    /*二级列表联动折叠正在展开的一级菜单位置*/
    private int expandedPosition = 0;

    /**
     * Compared with the site ID of every child row in convert; the matching row is drawn in gray
     * and all others in black.
     */
    public String selectedSiteId;

    private LinearLayoutManager layoutManager;

    private Drawable collapsedIcon;
    private Drawable expandedIcon;
    private Drawable lockIcon;

    /**
     * Read when a key-chapter row is bound, so it must be set before binding; while it is null
     * those rows get no click handler.
     */
    private OnShareClickListener shareClickListener;

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface OnShareClickListener {
        void onShareClick(String chapterID);
    }

    public ExpandableItemAdapter(Context context,
                                 LinearLayoutManager layoutManager,
                                 List<MultiItemEntity> data) {
        super(data);
        this.layoutManager = layoutManager;
        addItemType(TYPE_GROUP, R.layout.item_groupview_main);
        addItemType(TYPE_CHILD, R.layout.item_childview_main);

        // Wrapping before setTint lets the tint apply on every API level; both toggle icons take
        // colorPrimary, while the lock icon keeps its own colors.
        collapsedIcon = ContextCompat.getDrawable(context, R.drawable.ic_add_circle_outline_blue_24dp);
        collapsedIcon = DrawableCompat.wrap(collapsedIcon);
        DrawableCompat.setTint(collapsedIcon, ContextCompat.getColor(context, R.color.colorPrimary));

        expandedIcon = ContextCompat.getDrawable(context, R.drawable.ic_remove_circle_outline_blue_24dp);
        expandedIcon = DrawableCompat.wrap(expandedIcon);
        DrawableCompat.setTint(expandedIcon, ContextCompat.getColor(context, R.color.colorPrimary));

        lockIcon = ContextCompat.getDrawable(context, R.drawable.ic_lock);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_GROUP:
                final int position = helper.getAdapterPosition();
                DirectoryBean.ChapterListBean groupBean = (DirectoryBean.ChapterListBean) item;
                //考点数量
                helper.setText(R.id.tv_item_subtitle_group, Html.fromHtml("考点<font color='#FF0000'>" + groupBean.getDirectory_SitesCount() + "</font>个"));
                AppCompatTextView title = helper.getView(R.id.tv_item_title_group);
                title.setText(groupBean.getChapterName());
                // Key chapters, flagged by the string "1", never expand from a click; their row
                // click goes to onShareClick with the chapter ID.
                if (TextUtils.equals(groupBean.getChapterIsTheyKeyChapters(), "1")) {
                    //重点章节：显示锁图标和分享
                    title.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                    helper.setVisible(R.id.tv_item_share_group, true);
                    if (shareClickListener != null) {
                        helper.itemView.setOnClickListener(view -> {
                            shareClickListener.onShareClick(groupBean.getChapterID());
                        });
                    }
                } else {
                    Drawable drawable = groupBean.isExpanded() ? expandedIcon : collapsedIcon;
                    title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    helper.setVisible(R.id.tv_item_share_group, false);
                    helper.itemView.setOnClickListener(view -> {
                        toggleExpand(position);
                    });
                }
                break;
            case TYPE_CHILD:
                DirectoryBean.ChapterListBean.DirectorySitesListBean childBean = (DirectoryBean.ChapterListBean.DirectorySitesListBean) item;
                // The subtitle is blank for users who are not logged in, and the rating is parsed
                // from the test-frequency string, so a non-numeric value throws
                // NumberFormatException.
                String correctRate = childBean.getDirectory_SitesCorrectRate();
                helper.setText(R.id.tv_item_title_child, childBean.getDirectory_SitesName())
                        .setTextColor(R.id.tv_item_title_child, TextUtils.equals(selectedSiteId, childBean.getDirectory_SitesID()) ? Color.GRAY : Color.BLACK)
                        .setText(R.id.tv_item_subtitle_child, AppInfo.isNotLogin() ? "" : Html.fromHtml("正确率：<font color='#FF0000'>" + correctRate + "</font>"))
                        .setRating(R.id.rb_item_child_main, Integer.parseInt(childBean.getDirectory_SitesTestFrequency()));
                break;
            default:
                break;
        }

    }

    /**
     * 点击了一级item，展开该position上的二级菜单，查询当前是否有已经展开的二级菜单，
     *
     * @param position 被点击的一级列表位置
     */
    public void toggleExpand(int position) {
        // No group counts as open while expandedPosition is 0 or less, so the clicked group is
        // simply expanded and recorded; every expand and collapse call here passes false for the
        // library's animate flag.
        if (expandedPosition <= 0) {//没有已展开的position
            expand(position, false);
            expandedPosition = position;
            layoutManager.scrollToPositionWithOffset(expandedPosition, 0);
            return;
        }

        /*点击的position等于已展开的position*/
        if (position == expandedPosition) {
            collapse(position, false);
            layoutManager.scrollToPositionWithOffset(expandedPosition, 0);
            expandedPosition = 0;
            return;
        }

        /*点击的position大于已展开的position*/
        if (position > expandedPosition) {
            /*获取上一个position位置的数据对象*/
            MultiItemEntity multiItemEntity = getItem(position - 1);
            // The row just above the clicked group is read before anything changes; if getItem
            // finds nothing there the click is ignored.
            if (null == multiItemEntity) {
                return;
            }
            // The lower, clicked group is expanded first while its position is still valid;
            // collapsing the upper group afterwards removes its children and shifts the clicked
            // group up.
            expand(position, false);
            // Example: group A at 2 is open with children at 3 to 5 and group B at 6 is clicked; B
            // expands, A collapses and B moves to 3, and the item read from 5 is A's child, whose
            // parent position 2 plus one gives 3.
            collapse(expandedPosition, false);
            /*获取被展开的位置*/
            expandedPosition = getParentPosition(multiItemEntity) + 1;

        } else {
            // When the clicked group lies above the open one, collapsing first removes only rows
            // below it, so position stays right for the expand and for expandedPosition.
            collapse(expandedPosition, false);
            expand(position, false);
            expandedPosition = position;
        }
        // A zero offset pins the newly expanded group to the top edge of the list.
        layoutManager.scrollToPositionWithOffset(expandedPosition, 0);
    }
}

/*
 * Lists promotions, each row holding a nested list of check boxes for its courses. The outer
 * convert binds a row's title, tip and details link. It then hands the row's position to a fresh
 * inner ChapterAdapter, which reads and writes the selection state kept in the outer lists. Each
 * box gets a PromotionCheckListener built with its inner adapter. setOnCheckBoxCheckedListener
 * stores a callback that takes a whole promotion.
 */
package com.kj2100.xhkjtk.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.bean.PromotionCheckedTag;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：优惠活动详情列表适配器. One row per promotion, its courses as check boxes: box 0 (the group
 * box) is the whole package, the first course entry; the others are single courses. The selection of
 * each row lives in the three parallel lists below, indexed by row, so it outlives recycled views.
 */
public class PromotionDetailsAdapter extends CommonListAdapter<PromotionDetailsBean> {

    final Activity activity;
    /**
     * Per row: the row's check boxes by course position.
     */
    final List<SparseArray<CheckBox>> chapterBoxes = new ArrayList<>();
    /**
     * Per row: checked state by course position, filled with false for every position up front.
     */
    final List<SparseBooleanArray> checkStates = new ArrayList<>();
    /**
     * Per row: a copy of the bean whose course list holds only the selected courses.
     */
    final List<PromotionDetailsBean> clonedBeans = new ArrayList<>();
    OnCheckBoxCheckedListener checkListener;

    public PromotionDetailsAdapter(Activity activity, List<PromotionDetailsBean> items, int layoutId) {
        super(activity, items, layoutId);
        this.activity = activity;
        // State is built once from the items given here and looked up by row position. So the
        // adapter's rows must keep the same order and count afterwards.
        for (PromotionDetailsBean bean : items) {
            chapterBoxes.add(new SparseArray<>());
            SparseBooleanArray states = new SparseBooleanArray();
            for (int i = 0; i < bean.getCourse_IntroductionList().size(); i++) {
                // Every course position starts unchecked, so a later get(i) finds an explicit
                // false for each index.
                states.append(i, false);
            }
            checkStates.add(states);
            PromotionDetailsBean clonedBean = bean.cloneBean();
            // The copy's course list is emptied so that it begins with nothing selected.
            clonedBean.getCourse_IntroductionList().clear();
            clonedBeans.add(clonedBean);
        }
    }

    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener listener) {
        this.checkListener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, PromotionDetailsBean bean, int position) {
        holder.setTextViewText(R.id.tv_item_promotiondetails_title, bean.getFlightName());
        holder.setTextViewText(R.id.tv_item_promotiondetails_tip, bean.getTipMessage());
        holder.findView(R.id.tv_item_promotiondetails_details).setOnClickListener(new PromotionDetailClickListener(this, bean));
        ListView courseList = holder.findView(R.id.lv_item_promotiondetails_course);
        // A new inner adapter on every bind is harmless, since it only holds references to this
        // row's shared state in the outer lists.
        courseList.setAdapter(new ChapterAdapter(this, bean, position));
    }

    public interface OnCheckBoxCheckedListener {
        void onChecked(PromotionDetailsBean promotion);
    }

    /**
     * The course boxes of the row at rowPosition. It keeps no state of its own: boxes, checkedStates
     * and clonedBean are that row's entries in the outer lists.
     */
    static class ChapterAdapter extends BaseAdapter {
        final PromotionDetailsAdapter outer;
        final PromotionDetailsBean bean;
        final PromotionDetailsBean clonedBean;
        final SparseArray<CheckBox> boxes;
        final SparseBooleanArray checkedStates;
        final int rowPosition;

        ChapterAdapter(PromotionDetailsAdapter outer, PromotionDetailsBean bean, int rowPosition) {
            this.outer = outer;
            this.bean = bean;
            this.rowPosition = rowPosition;
            this.clonedBean = outer.clonedBeans.get(rowPosition);
            this.boxes = outer.chapterBoxes.get(rowPosition);
            this.checkedStates = outer.checkStates.get(rowPosition);
        }

        /**
         * True when every single course, i.e. every box after the group box, is checked.
         */
        boolean isAllChecked() {
            // Starts at 1 to skip the group box. With a group box plus courses 1 and 2 all present
            // and 1 and 2 checked, it returns true. With only the group box present, the loop
            // never runs and it also returns true.
            for (int i = 1; i < getCount(); i++) {
                if (!checkedStates.get(i)) {
                    return false;
                }
            }
            return true;
        }

        boolean isAnyChecked() {
            // Unlike isAllChecked, this includes position 0, so a checked group box on its own
            // counts.
            for (int i = 0; i < getCount(); i++) {
                if (checkedStates.get(i)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return bean.getCourse_IntroductionList().size();
        }

        @Override
        public PromotionDetailsBean.CourseIntroductionListEntity getItem(int position) {
            return bean.getCourse_IntroductionList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a bare CheckBox built with the outer adapter's context. A recycled view
            // can be cast directly because this adapter never returns any other view type.
            CheckBox box = convertView != null ? (CheckBox) convertView : new CheckBox(outer.context);
            PromotionDetailsBean.CourseIntroductionListEntity course = getItem(position);
            box.setText(course.getActivityName() + "  ¥" + course.getActivityPrice());
            // The tag marks position 0 as the group box and carries the row's course position.
            box.setTag(new PromotionCheckedTag(position == 0, position));
            // Restored from the saved state, because a recycled box still shows the check of the
            // position it last displayed.
            box.setChecked(checkedStates.get(position));
            box.setOnClickListener(new PromotionCheckListener(this));
            // The latest view for each position replaces the stored one, so boxes holds the most
            // recently bound box per position.
            boxes.put(position, box);
            return box;
        }
    }
}

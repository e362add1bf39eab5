/*
 * Click listener for one chapter's checkboxes that keeps the boxes, checkedStates and the
 * clonedBean's course list in step. The group box sets every box; a child box updates its own
 * state and then box 0, which tracks the all-selected state. After any selection the other
 * chapters are cleared, and the chapter's clonedBean is always reported through the outer
 * checkListener.
 */
package com.kj2100.xhkjtk.adapter;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import com.kj2100.xhkjtk.bean.PromotionCheckedTag;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;

class PromotionCheckListener implements View.OnClickListener {

    final PromotionDetailsAdapter.ChapterAdapter group;

    PromotionCheckListener(PromotionDetailsAdapter.ChapterAdapter group) {
        this.group = group;
    }


    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        boolean isChecked = checkBox.isChecked();
        PromotionCheckedTag tag = (PromotionCheckedTag) checkBox.getTag();

        // The group box copies its state to every box; when checked, the clone holds only the
        // first course entry, which stands for the whole chapter.
        if (tag.isGroup()) {
            for (int i = 0; i < group.boxes.size(); i++) {
                group.boxes.get(i).setChecked(isChecked);
                group.checkedStates.append(i, isChecked);
            }

            if (isChecked) {
                //全选状态
                group.clonedBean.getCourse_IntroductionList().clear();
                group.clonedBean.getCourse_IntroductionList().add(group.bean.getCourse_IntroductionList().get(0));
            } else {
                //全未选状态
                group.clonedBean.getCourse_IntroductionList().clear();
            }

        } else {
            // The click has already toggled the box, so this sets the state it already has.
            checkBox.setChecked(isChecked);
            group.checkedStates.append(tag.getPosition(), isChecked);
            // With all children checked, box 0 is forced on and the clone is cut to entry 0, as in
            // the group path. Otherwise box 0 goes off and the clone is rebuilt from true states:
            // states {0: false, 1: true, 2: false, 3: true} give entries 1 and 3.
            if (group.isAllChecked()) {
                //全选状态
                //选中第一个
                CheckBox box = group.boxes.get(0);
                box.setChecked(true);
                group.checkedStates.append(0, true);

                group.clonedBean.getCourse_IntroductionList().clear();
                group.clonedBean.getCourse_IntroductionList().add(group.bean.getCourse_IntroductionList().get(0));
            } else {
                //非全选
                CheckBox box = group.boxes.get(0);
                box.setChecked(false);

                group.checkedStates.append(0, false);

                group.clonedBean.getCourse_IntroductionList().clear();
                for (int i = 0; i < group.checkedStates.size(); i++) {
                    if (group.checkedStates.get(i)) {
                        group.clonedBean.getCourse_IntroductionList().add(group.bean.getCourse_IntroductionList().get(i));
                    }
                }
            }

        }


        // Any selection here clears every other chapter's boxes, states and cloned list. Only the
        // group at rowPosition is kept.
        if (group.isAnyChecked()) {
            //有选中 清除其他组

            for (int i = 0; i < group.outer.chapterBoxes.size(); i++) {
                // The current chapter keeps its selection.
                if (i == group.rowPosition)
                    continue;

                ((PromotionDetailsBean) group.outer.clonedBeans.get(i)).getCourse_IntroductionList().clear();
                SparseBooleanArray childCheckedStates = group.outer.checkStates.get(i);
                SparseArray<CheckBox> childBoxes = group.outer.chapterBoxes.get(i);

                for (int j = 0; j < childBoxes.size(); j++) {
                    childBoxes.get(j).setChecked(false);
                    childCheckedStates.append(j, false);
                }


            }
        }


        // Runs on every click, so an emptied clone is reported too.
        group.outer.checkListener.onChecked(group.clonedBean);
    }
}

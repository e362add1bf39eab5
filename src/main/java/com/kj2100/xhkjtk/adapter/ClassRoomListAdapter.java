/*
 * List adapter that binds each ClassRoomBean row, inflated from item_classlist, by loading the
 * teacher picture URL into the row's image view through GlideUtils.
 */
package com.kj2100.xhkjtk.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.app.GlideUtils;
import com.kj2100.xhkjtk.data.bean.ClassRoomBean;

import java.util.List;

public class ClassRoomListAdapter extends BaseQuickAdapter<ClassRoomBean, BaseViewHolder> {
    public ClassRoomListAdapter(@Nullable List<ClassRoomBean> data) {
        super(R.layout.item_classlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassRoomBean item) {
        // Memory and disk caching are both off, so the picture is fetched again on every bind;
        // dontAnimate stops the fade effect when recycled rows are rebound.
        GlideUtils.with(helper.itemView)
                .load(item.getCourseClassRoomTeacherPicUrl())
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into((ImageView) helper.getView(R.id.iv_item_class_image));


    }
}

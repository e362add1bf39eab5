/*
 * Binds each promotion row through CommonListAdapter. It sets the title and time text on the
 * holder, then loads the promotion image into the row's ImageView through GlideUtils' request
 * manager with animation turned off.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.app.GlideUtils;
import com.kj2100.xhkjtk.bean.PromotionBean;

import java.util.List;

/**
 * 类描述：优惠活动列表适配器
 */
public class PromotionListAdapter extends CommonListAdapter<PromotionBean> {

    public PromotionListAdapter(Context context, List<PromotionBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, PromotionBean promotionBean, int position) {

        holder.setTextViewText(R.id.tv_title_item_promotionlist, promotionBean.getCourse_ActivityTitle());
        holder.setTextViewText(R.id.tv_time_item_promotionlist, promotionBean.getCourse_ActivitvAddTime());

        GlideUtils.getRequestManager(context)
                .load(promotionBean.getCourse_ActivityImgURL())
                .dontAnimate()
                .override(holder.getConvertView().getWidth())

                .into((ImageView) holder.findView(R.id.iv_item_promotionlist));

    }
}

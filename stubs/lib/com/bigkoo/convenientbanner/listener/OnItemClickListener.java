// Stand-in for ConvenientBanner 2.x (not served by any registry): click on a banner page, given the
// index of its data item.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

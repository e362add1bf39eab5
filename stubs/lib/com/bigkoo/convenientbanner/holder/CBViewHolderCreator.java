// Stand-in for ConvenientBanner 2.x (not served by any registry): makes a new Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}

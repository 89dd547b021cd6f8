/* Stand-in for ConvenientBanner's page click listener (position in the item list). */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

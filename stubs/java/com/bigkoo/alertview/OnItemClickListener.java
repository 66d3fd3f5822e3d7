// Stand-in for the AlertView library (not served by any registry): button tap callback.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}

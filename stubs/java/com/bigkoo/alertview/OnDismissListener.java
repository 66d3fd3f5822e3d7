// Stand-in for the AlertView library (not served by any registry): dismissal callback.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}

// Stand-in for AlertView's dismiss listener (com.bigkoo.alertview.OnDismissListener).
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}

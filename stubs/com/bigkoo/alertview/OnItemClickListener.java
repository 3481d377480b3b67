// Stand-in for AlertView's item listener (com.bigkoo.alertview.OnItemClickListener).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}

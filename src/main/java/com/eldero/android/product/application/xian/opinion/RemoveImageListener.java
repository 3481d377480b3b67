/*
 * Removes the tapped photo from the activity's path list and brings back the "1" add placeholder
 * once there is room again, then redraws the grid.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;

class RemoveImageListener implements View.OnClickListener {
    final MyOpinionActivity.PhotoAdapter owner;
    final int index;

    RemoveImageListener(MyOpinionActivity.PhotoAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.selectedPaths == null || owner.activity.selectedPaths.size() < 1) {
            return;
        }
        owner.activity.selectedPaths.remove(index);
        // "1" 为添加按钮的占位项
        if (owner.activity.selectedPaths.size() == 0) {
            owner.activity.selectedPaths.add("1");
        } else {
            // Example: removing a from [a, b, c] leaves [b, c]; its last entry is a path, so "1"
            // is appended, giving [b, c, "1"].
            if (owner.activity.selectedPaths.size() <= 2) {
                if (!owner.activity.selectedPaths.get(owner.activity.selectedPaths.size() - 1).equals("1")) {
                    owner.activity.selectedPaths.add("1");
                }
            }
        }
        owner.refresh();
    }
}

/*
 * Caches child view lookups in a SparseArray stored as the parent's tag, so repeated findView
 * calls with the same id skip findViewById. The parent's tag must be unused or already hold this
 * cache, or the cast fails.
 */
package com.eldero.android.platform.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 将findViewById的结果缓存在父View的tag中
 */

public class ViewFinder {

    public static <T extends View> T findView(View parentView, int viewId) {
        SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parentView.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            childView = parentView.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }

}

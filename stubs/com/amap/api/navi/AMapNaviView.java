// Stand-in for AMap navi's AMapNaviView (com.amap.api.navi.AMapNaviView): a renderer that shows the route being navigated as text.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;

public class AMapNaviView extends FrameLayout {
    private final TextView text;
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("正在规划路线");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).views.add(this);
        post(() -> {
            if (listener != null) {
                listener.onNaviViewLoaded();
            }
        });
    }

    /**
     * Does nothing in this stub, while the SDK's view resumes the map it draws on; onPause below
     * is empty in the same way.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).views.remove(this);
    }

    void show(AMapNaviPath path) {
        text.setText("全程" + path.getAllLength() + "米，约" + Math.max(1, path.getAllTime() / 60) + "分钟");
    }

    void showRemaining(int metres) {
        text.setText("剩余" + metres + "米");
    }
}

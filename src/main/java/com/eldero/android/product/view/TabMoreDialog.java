/*
 * Bottom dialog that lists channel entries in a grid, each with a network-loaded icon and a name;
 * tapping an entry opens it through WrapFragmentActivity.intent. TabAdapter reads the dialog's
 * channel list and loads icons with GlideUtils. TabIconLoadListener routes each loaded icon back
 * to applyTint, which tints it by selected and pressed state. The pos constructor argument becomes
 * the window's vertical offset from the bottom.
 */
package com.eldero.android.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;

import java.util.List;

/**
 * 首页分类更多弹窗
 */

public class TabMoreDialog extends android.support.v7.app.AlertDialog {

    private Context context;
    /**
     * The constructor keeps the caller's list reference, and the adapter and click handler read it
     * directly.
     */
    private List<IndexFrameEntity.ChannelsBean> items;
    /**
     * Applied as lp.y; with BOTTOM gravity, it lifts the dialog that many pixels above the bottom
     * edge.
     */
    private int position;

    public TabMoreDialog(@NonNull Context context, List<IndexFrameEntity.ChannelsBean> items, int pos) {
        super(context);
        this.items = items;
        this.context = context;
        this.position = pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_tabmore);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.white);

        WindowManager wm = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        lp.y = this.position;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Width, gravity and y set on lp take effect only when the attributes are applied here.
        window.setAttributes(lp);

        initGrid();
    }

    private void initGrid() {
        GridView grid = (GridView) findViewById(R.id.dialog_more_gridview);

        TabAdapter adapter = new TabAdapter();
        if (grid == null) {
            return;
        }
        grid.setAdapter(adapter);
        // The context is cast to Activity, so the dialog must be created with an Activity context.
        // pos indexes items directly, matching getItemId.
        grid.setOnItemClickListener((parent, view, pos, id) -> WrapFragmentActivity.intent((Activity) context, items.get(pos)));
    }

    /**
     * Inner class, so it reads items and context from the enclosing dialog; the private
     * constructor limits creation to TabMoreDialog.
     */
    class TabAdapter extends BaseAdapter {

        private TabAdapter() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // A recycled cell is reused and only a missing one is inflated; the icon and text are
            // rebound on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_home_tab, parent, false);
            }

            IndexFrameEntity.ChannelsBean channel = items.get(pos);
            ImageView img = (ImageView) convertView.findViewById(R.id.tab_iv);
            TextView tv = (TextView) convertView.findViewById(R.id.tab_tv);

            loadIcon(img, channel.getFirstpic());
            tv.setText(channel.getName());

            return convertView;
        }

        private void loadIcon(final ImageView imageView, String url) {
            GlideUtils.ImageLoadBuilder b = new GlideUtils.ImageLoadBuilder();
            b.setImageView(imageView);
            b.setUrl(url);
            b.setListener(new TabIconLoadListener(TabAdapter.this, imageView));
            b.load();
        }

        /**
         * Selected and pressed states get the app theme color, and every other state gets #A0998E.
         * The same drawable fills all three StateListDrawable entries, so only the tint differs.
         * Order matters because the first matching state wins, and the empty set last matches
         * anything.
         */
        void applyTint(Drawable drawable, ImageView iv) {
            int checkedColor = ContextCompat.getColor(context, R.color.app_theme_color);
            int pressedColor = ContextCompat.getColor(context, R.color.app_theme_color);
            int normalColor = Color.parseColor("#A0998E");
            int[] colors = new int[]{checkedColor, pressedColor, normalColor};

            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_pressed};
            states[2] = new int[]{};

            ColorStateList colorList = new ColorStateList(states, colors);

            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(states[0], drawable);
            stateDrawable.addState(states[1], drawable);
            stateDrawable.addState(states[2], drawable);

            Drawable.ConstantState constantState = stateDrawable.getConstantState();
            // A fresh copy from the constant state is wrapped and mutated so the tint list does
            // not alter drawables sharing that state; without a constant state, the
            // StateListDrawable itself is wrapped.
            Drawable wrap = DrawableCompat.wrap(constantState != null ? constantState.newDrawable() : stateDrawable).mutate();
            DrawableCompat.setTintList(wrap, colorList);
            iv.setImageDrawable(wrap);
        }
    }
}

/*
 * Builds a focusable popup, closed by outside touches, that lists areas for selection and is
 * paired with a MaskPopup that closes whenever this popup closes. The constructor inflates the
 * list layout, sets up the window and installs an AreaAdapter over the shared areas field. It also
 * installs an AreaItemClickListener, which fills nameView and codeView and notifies the
 * OnAreaSelectedListener. setAreas replaces the list and refreshes the adapter. An empty list
 * shows a single hint row in place of areas.
 */
package com.eldero.android.product.application.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区/部门选择PopupWindow
 **/
public class AreaPopup extends PopupWindow {

    /**
     * Set through setListener; it is called with the tapped position after the popup has been
     * dismissed.
     */
    AreaPopup.OnAreaSelectedListener listener;
    private View contentView;
    private ListView deptList;
    private Context context;
    private AreaPopup.AreaAdapter adapter;
    /**
     * AreaDismissListener calls dismiss on this mask, so it has to be non-null by the time this
     * popup closes.
     */
    MaskPopup popup = null;
    /**
     * Package-visible so the adapter and the click listener read the same list; setAreas replaces
     * it by reference.
     */
    List<AreaEntity> areas = new ArrayList<>();
    TextView nameView;
    TextView codeView;

    public AreaPopup(Context context, MaskPopup popup, TextView nameView, TextView codeView) {
        super(context);
        this.context = context;
        this.nameView = nameView;
        this.codeView = codeView;
        this.popup = popup;
        initView();
    }

    private void initAdapter() {
        adapter = new AreaAdapter();
        deptList.setAdapter(adapter);
        deptList.setOnItemClickListener(new AreaItemClickListener(this));
    }

    public void setListener(AreaPopup.OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The list must be non-null, because the adapter calls areas.size() on every count and row.
     */
    public void setAreas(List<AreaEntity> areas) {
        this.areas = areas;
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_dept, null);
        deptList = (ListView) contentView.findViewById(R.id.dept_list);
        setContentView(contentView);

        deptList.setCacheColorHint(0);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // ARGB colour: white with alpha 0xE6, so slightly translucent.
        ColorDrawable dw = new ColorDrawable(0xE6FFFFFF);
        setBackgroundDrawable(dw);
        // This must run after deptList is looked up above, since initAdapter sets the adapter and
        // click listener on it.
        initAdapter();
        setOnDismissListener(new AreaDismissListener(this));
    }

    class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 没有数据时显示一条提示
            if (areas.size() == 0) {
                // Reporting 1 for an empty list makes room for the hint row that getView draws.
                return 1;
            }else {
                return areas.size();
            }
        }

        @Override
        public Object getItem(int arg0) {
            return areas.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AreaPopup.AreaAdapter.AreaViewHolder holder;
            // A recycled row carries its holder in the tag, so findViewById runs only once for
            // each inflated row.
            if (convertView == null) {
                holder = new AreaPopup.AreaAdapter.AreaViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_dept_list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (AreaPopup.AreaAdapter.AreaViewHolder) convertView.getTag();
            }
            // This repeats the empty check in getCount, so position 0 of an empty list gets the
            // hint text and no areas lookup.
            if (areas.size() != 0){
                AreaEntity entity = areas.get(position);
                holder.titleView.setText(entity.getName());
            }else {
                holder.titleView.setText("该地区无可投诉部门");
            }

            return convertView;
        }

        class AreaViewHolder {
            TextView titleView;
        }
    }

    public interface OnAreaSelectedListener {
        void onSelect(int position);
    }
}

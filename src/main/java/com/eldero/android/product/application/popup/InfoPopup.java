/*
 * Shows a focusable popup that lists info entries by title. Tapping an entry writes its title and
 * code into nameView and codeView and closes the popup, which in turn closes the paired MaskPopup.
 * setInfos replaces the shared infos list and refreshes InfoAdapter, whose row count equals the
 * list size, so an empty list shows no rows. No selection callback exists, and the caller reads
 * the result from the two text views.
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
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息条目选择PopupWindow
 **/
public class InfoPopup extends PopupWindow {

    private View contentView;
    private ListView deptList;
    private Context context;
    private InfoAdapter adapter;
    /**
     * InfoDismissListener calls dismiss on this mask, so it has to be set by the time this popup
     * closes.
     */
    MaskPopup popup = null;
    /**
     * Shared by reference with InfoAdapter and InfoItemClickListener; setInfos replaces it without
     * copying.
     */
    List<InfoListEntity.InfoEntity> infos = new ArrayList<>();
    TextView nameView;
    TextView codeView;

    public InfoPopup(Context context, MaskPopup popup, TextView nameView, TextView codeView) {
        super(context);
        this.context = context;
        this.nameView = nameView;
        this.codeView = codeView;
        this.popup = popup;
        initView();
    }

    private void initAdapter() {
        adapter = new InfoAdapter();
        deptList.setAdapter(adapter);
        deptList.setOnItemClickListener(new InfoItemClickListener(this));
    }

    /**
     * The list must be non-null, since getCount calls infos.size().
     */
    public void setInfos(List<InfoListEntity.InfoEntity> infos) {
        this.infos = infos;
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
        ColorDrawable dw = new ColorDrawable(0xE6FFFFFF);
        setBackgroundDrawable(dw);
        // This must run after deptList is looked up above, since initAdapter attaches to it.
        initAdapter();
        setOnDismissListener(new InfoDismissListener(this));
    }

    class InfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int arg0) {
            return infos.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoAdapter.InfoViewHolder holder;
            // The ListView asks only for positions below getCount, which is infos.size(), so this
            // lookup stays in range.
            InfoListEntity.InfoEntity entity = infos.get(position);
            // A recycled row reuses the holder stored in its tag, so the title view is looked up
            // once per inflated row.
            if (convertView == null) {
                holder = new InfoAdapter.InfoViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_dept_list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (InfoAdapter.InfoViewHolder) convertView.getTag();
            }
            holder.titleView.setText(entity.getInfotitle());

            return convertView;
        }

        class InfoViewHolder {
            TextView titleView;
        }
    }
}

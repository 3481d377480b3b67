/*
 * Lets the user pick a location keyword for the map, either by tapping one of the entries passed
 * in or by typing a search term. It is started for a result with request code 100. It replies with
 * result code 200 and the chosen entity under "ENTITY", or with 300 and the typed text under
 * "STR". The entries come from the "LIST" intent extra and are shown by the inner adapter, which
 * reads the activity's resources field.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.KeyboardUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.main.base.XaBaseActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MapHotKeyActivity extends XaBaseActivity {
    @ViewInject(R.id.home_search_img)
    private ImageView searchIcon;
    @ViewInject(R.id.search_et)
    EditTextWithDelete searchEdit;
    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.dept_list)
    private ListView listView;
    private HotKeyAdapter adapter;
    private List<ColumnEntity.ResourceEntity> resources = new ArrayList<ColumnEntity.ResourceEntity>();

    /**
     * The list travels as a Serializable extra, which matches getSerializableExtra in initData,
     * and the caller's onActivityResult sees request code 100.
     */
    public static void intentActivity(Activity activity, ArrayList<ColumnEntity.ResourceEntity> list){
        Intent intent = new Intent(activity, MapHotKeyActivity.class);
        intent.putExtra("LIST", list);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initData() {
        resources = (List<ColumnEntity.ResourceEntity>) getIntent().getSerializableExtra("LIST");
        // The adapter is created in initView, so this refresh depends on initView having run
        // first.
        adapter.refresh();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backLayout.setOnClickListener(view -> finish());

        adapter = new HotKeyAdapter();
        listView.setAdapter(adapter);
        // The clicked position indexes resources directly, which matches the adapter because
        // getCount and getItem read the same list.
        listView.setOnItemClickListener((v1, v2, position, identify) -> {
            Intent intent = new Intent();
            intent.putExtra("ENTITY", resources.get(position));
            setResult(200, intent);
            finish();
        });
        // MapSearchClickListener handles the search icon and is given this activity.
        searchIcon.setOnClickListener(new MapSearchClickListener(MapHotKeyActivity.this));
        //键盘搜索监听
        searchEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The keyboard is hidden on every editor action, including actions that are not
            // treated as a search.
            KeyboardUtils.hideKeyboard(MapHotKeyActivity.this);
            // Send, Done, or a hardware Enter key-down counts as a search. The event is null for
            // soft keyboard actions, so it is checked before use.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                // Blank or whitespace-only text shows a toast and keeps the screen open. Otherwise
                // the untrimmed text is returned.
                if (!searchEdit.getText().toString().trim().equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("STR", searchEdit.getText().toString());
                    setResult(300, intent);
                    finish();
                } else {
                    ToastUtils.showToast(getString(R.string.search_toast_two));
                }
                // Returning true marks the action as consumed, and other actions return false so
                // default handling applies.
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_hot_keys;
    }

    @Override
    public void setPresenter() {

    }

    class HotKeyAdapter extends BaseAdapter {

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return resources.size();
        }

        @Override
        public Object getItem(int i) {
            return resources.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ColumnEntity.ResourceEntity resourceEntity = resources.get(position);
            HotKeyViewHolder viewHolder;
            if (view == null) {
                viewHolder = new HotKeyViewHolder();
                // Inflating with a null parent means the list does not supply layout parameters
                // for the row's root.
                view = LayoutInflater.from(MapHotKeyActivity.this)
                        .inflate(R.layout.search_app_item, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.appname);
                view.setTag(viewHolder);
            } else {
                viewHolder = (HotKeyViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(resourceEntity.getResourceName());
            return view;
        }

        class HotKeyViewHolder {
            TextView nameView;
        }
    }
}

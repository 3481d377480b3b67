/*
 * Download-settings screen that lists every category from the offline DAO and marks those found
 * among the cached resources as subscribed ("1"); unsubscribed entries are set to "2". The user
 * can toggle one category, toggle all at once, or toggle a Wi-Fi switch. Both switches are written
 * to the "Weimenhui" preferences as soon as they change. The chosen categories are kept in
 * selectList and are saved through the DAO only on the top back button or the back key, which then
 * return result code 44. onResume reads prefs, so it depends on initView having opened them first.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.info.adapter.OfflineListAdapter;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.offline.common.model.ResourceManager;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OfflineSetting extends BaseActivity {

    @ViewInject(R.id.list)
    private ListView listView;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.setting_wifi)
    private ImageView wifiImage;
    @ViewInject(R.id.open_img)
    private ImageView openImage;
    private Boolean wifiOn, allOn;
    private SharedPreferences prefs;

    private ResourceManager loader;
    private Handler handler;

    private OfflineListAdapter adapter;
    private OfflineResourceDao cateDao;
    private ArrayList<CateEntity> allList = new ArrayList<CateEntity>();
    private ArrayList<CateEntity> curList = new ArrayList<CateEntity>();
    /**
     * Categories currently marked "1"; it must stay in step with the flags in allList, because the
     * all switch compares its size with allList.size().
     */
    private ArrayList<CateEntity> selectList = new ArrayList<CateEntity>();

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_list;
    }

    @Override
    public void setPresenter() {
    }

    /**
     * Also sets the static OfflineMyList.isWhere flag, which is shared with that class.
     */
    private void initPrefsAndTitle() {
        OfflineMyList.isWhere = true;
        prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
        titleText.setText("下载设置");
    }

    @Override
    public void initView() {
        initPrefsAndTitle();
        handler = new SettingHandler(this);
        cateDao = new OfflineResourceDao(this);
        // allList comes from the database and curList from the cached resources; they are matched
        // only by category id below.
        allList = cateDao.getAllList();
        loader = new ResourceManager(this, handler);
        curList = loader.loadCachedResources();

        // Each category in allList whose id appears anywhere in curList is flagged "1". This is a
        // nested scan of allList × curList comparisons, for example 10 × 4 = 40.
        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < curList.size(); j++) {
                if (curList.get(j).getCateId().equals(allList.get(i).getCateId())) {
                    allList.get(i).setIsSubed("1");
                }
            }
        }
        adapter = new OfflineListAdapter(allList, OfflineSetting.this);
        listView.setAdapter(adapter);
        refreshSelection();
    }

    /**
     * Adds every "1" category to selectList without clearing it first. It runs once, from
     * initView; a second call would add duplicates. The all image turns off when nothing is
     * selected and on when everything is selected; a partial selection leaves the image as it was.
     */
    private void refreshSelection() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        for (int i = 0; i < allList.size(); i++) {
            if ("1".equals(allList.get(i).getIsSubed())) {
                selectList.add(allList.get(i));
            }
        }
        if (selectList == null || selectList.size() == 0) {
            openImage.setBackgroundResource(R.drawable.offline_off);
        } else {
            if (selectList.size() == allList.size()) {
                openImage.setBackgroundResource(R.drawable.offline_on);
            }
        }
    }

    /**
     * Flips the tapped category between "1" and "2" and keeps selectList in step. It then syncs
     * the all switch and stores it: fewer selected than exist means off, and equal means on.
     * Example: 5 categories with 4 selected; tapping the fifth gives 5 == 5, so allOn becomes
     * true.
     */
    @Event(value = R.id.list, type = AdapterView.OnItemClickListener.class)
    private void listchildListener(AdapterView<?> parent, View view, int position, long id) {
        CateEntity cateEntity = allList.get(position);
        if ("1".equals(cateEntity.getIsSubed())) {
            cateEntity.setIsSubed("2");
            selectList.remove(cateEntity);
        } else {
            cateEntity.setIsSubed("1");
            selectList.add(cateEntity);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (selectList == null || selectList.size() < allList.size()) {
            openImage.setBackgroundResource(R.drawable.offline_off);
            allOn = false;
            prefs.edit().putBoolean("issetting_all", allOn).apply();
        } else {
            if (selectList.size() == allList.size()) {
                openImage.setBackgroundResource(R.drawable.offline_on);
                allOn = true;
                prefs.edit().putBoolean("issetting_all", allOn).apply();
            }
        }
    }

    /**
     * Persists the selection with a fresh DAO and returns 44 to the caller; onKeyDown repeats the
     * same steps for the back key.
     */
    @Event(value = {R.id.top_back_btn})
    private void top_back_btnOnClick(View view) {
        OfflineResourceDao cateDao = new OfflineResourceDao(this);
        cateDao.saveSelectList(selectList);
        setResult(44, new Intent());
        finish();
    }

    @Event(value = {R.id.setting_wifi})
    private void setting_wifiOnClick(View view) {
        // wifiOn is only assigned in onResume and here, so this click relies on onResume having
        // run.
        if (wifiOn) {
            wifiImage.setBackgroundResource(R.drawable.offline_off);
            wifiOn = false;
            prefs.edit().putBoolean("issetting_wifi", wifiOn).apply();
        } else {
            wifiImage.setBackgroundResource(R.drawable.offline_on);
            wifiOn = true;
            prefs.edit().putBoolean("issetting_wifi", wifiOn).apply();

        }
    }

    @Event(value = {R.id.open_img})
    private void open_imgOnClick(View view) {

        // Turning all off sets each "1" category to "2" and removes each category from selectList.
        if (allOn) {
            openImage.setBackgroundResource(R.drawable.offline_off);
            allOn = false;
            prefs.edit().putBoolean("issetting_all", allOn).apply();
            for (int i = 0; i < allList.size(); i++) {
                if ("1".equals(allList.get(i).getIsSubed())) {
                    allList.get(i).setIsSubed("2");
                }
                selectList.remove(allList.get(i));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            openImage.setBackgroundResource(R.drawable.offline_on);
            allOn = true;
            prefs.edit().putBoolean("issetting_all", allOn).apply();
            // Turning all on rebuilds selectList from scratch, so it ends with exactly
            // allList.size() entries, all flagged "1".
            selectList.clear();
            for (int i = 0; i < allList.size(); i++) {
                if (!"1".equals(allList.get(i).getIsSubed())) {
                    allList.get(i).setIsSubed("1");
                }
                selectList.add(allList.get(i));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves and finishes in the same way as the top back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OfflineResourceDao cateDao = new OfflineResourceDao(this);
            cateDao.saveSelectList(selectList);
            setResult(44, new Intent());
            finish();
        }
        // False is returned for every key, back or not, so this method never reports a key as
        // consumed.
        return false;
    }

    @Override
    protected void onResume() {
        // Both switches default to off when they were never stored, and the images are repainted
        // to match the stored flags.
        wifiOn = prefs.getBoolean("issetting_wifi", false);
        allOn = prefs.getBoolean("issetting_all", false);
        if (wifiOn) {
            wifiImage.setBackgroundResource(R.drawable.offline_on);
        } else {
            wifiImage.setBackgroundResource(R.drawable.offline_off);
        }
        if (allOn) {
            openImage.setBackgroundResource(R.drawable.offline_on);
        } else {
            openImage.setBackgroundResource(R.drawable.offline_off);
        }
        super.onResume();
    }

}

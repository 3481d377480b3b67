/*
 * Lists service places from an AMap cloud search. Each row shows a numbered title, the address and
 * a phone number from the item's custom fields, and has three tap targets. The row opens the
 * detail screen, the arrow opens a bottom dialog to navigate in the app, Baidu or Tencent, and the
 * phone icon dials the number or offers a choice of numbers. latLng, worktime, matter, currentKey
 * and currentValue are shared scratch fields that binding, the dialogs and this package's
 * listeners overwrite in turn.
 */
package com.eldero.android.product.application.map.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.cloud.CloudItem;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.main.activity.XaMapDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiAdapter extends BaseAdapter {
    /**
     * setItems stores the caller's list itself, and the listeners index into it by position.
     */
    ArrayList<CloudItem> items = new ArrayList<>();
    /**
     * Static, so a location set through any instance is seen by every instance and sent to every
     * detail screen.
     */
    static LatLng myLocation;
    Activity activity;
    String worktime, matter;
    /**
     * Holds the target of the latest dialog or detail request; the navigation handlers read it
     * when tapped, after showMapSelectDialog has set it.
     */
    LatLng latLng;
    Object currentKey;
    Object currentValue;

    public PoiAdapter(Activity activity) {
        this.activity = activity;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new PoiViewHolder();
            // Inflating against the parent with attachToRoot false applies the row's XML layout
            // params and leaves attaching to the ListView.
            view = LayoutInflater.from(activity).inflate(R.layout.info_map_address, parent, false);
            holder.container = view.findViewById(R.id.banshi_rl);
            holder.title = view.findViewById(R.id.banshi_title);
            holder.address = view.findViewById(R.id.banshi_address);
            holder.phone = view.findViewById(R.id.banshi_phone);
            holder.arrowIcon = view.findViewById(R.id.jiantou);
            holder.phoneIcon = view.findViewById(R.id.phone);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PoiViewHolder) view.getTag();
        }
        // Clears the phone text, then fills it only when the item has a "telephone" field.
        holder.phone.setText("");
        // Also writes worktime, so after binding the field holds the value from the last bound row
        // that had one.
        for (Map.Entry<String, String> entry : items.get(position).getCustomfield().entrySet()) {
            currentKey = entry.getKey();
            currentValue = entry.getValue();
            if(currentKey.toString().equals("telephone")){
                String phone =  currentValue.toString();
                holder.phone.setText(phone);
            }else if(currentKey.toString().equals("worktime")){
                worktime = currentValue.toString();
            }
        }

        // Numbers are 1-based: position 0 with title "A" shows "1.A".
        holder.title.setText((position+1)+"."+items.get(position).getTitle());
        holder.address.setText(items.get(position).getSnippet());

        // Listeners are replaced on every bind, so a recycled row acts on its current position.
        holder.container.setOnClickListener(new PoiItemClickListener(this,position));
        // The lambda needs an effectively final reference, and holder is assigned more than once
        // above.
        PoiViewHolder finalHolder = holder;
        holder.arrowIcon.setOnClickListener(v -> {
            showMapSelectDialog(position, finalHolder);

        });

        holder.phoneIcon.setOnClickListener(v -> {
            // Starts empty, so an item without a telephone field leads to no action below.
            String[] split = new String[0];
            for (Map.Entry<String, String> entry : items.get(position).getCustomfield().entrySet()) {
                currentKey = entry.getKey();
                currentValue = entry.getValue();
                if(currentKey.toString().equals("telephone")){
                    String phone =  currentValue.toString();
                    // Numbers are separated by "、": "111、222" splits into two entries and opens
                    // the choice dialog, while a single number is dialled directly.
                    split=phone.split("、");
                }
            }
            if (split != null && split.length > 0){
                if(split.length==1){
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed until the user confirms.
                    Intent intent01 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + split[0]));
                    intent01.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent01);
                }else {
                    showTelDialog(split);

                }
            }

        });

        return view;
    }

    /**
     * Static entry point that PoiItemClickListener uses to reach the private openMapDetail.
     */
    static void startMapDetail(PoiAdapter adapter, CloudItem cloudItem) {
        adapter.openMapDetail(cloudItem);
    }

    public void setItems(ArrayList<CloudItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void setMyLocation(LatLng myLocation){
        this.myLocation = myLocation;
    }
    class PoiViewHolder {
        private TextView title;
        private TextView address;
        private TextView phone;
        private RelativeLayout container;
        private ImageView arrowIcon;
        private ImageView phoneIcon;
        private PoiViewHolder() {
        }
    }

    /**
     * Builds a bottom sheet with one 50dp row per number. Tapping a row opens the dialer for that
     * number and closes the sheet, and the cancel text just closes it.
     */
    public void showTelDialog(String[] tel){
        Dialog  dialog = new Dialog(activity, R.style.NormalDialogStyle);
        View view = View.inflate(activity, R.layout.map_tel_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The content is at least 23% of the screen height, and the window spans the full screen
        // width and sits at the bottom with the shared dialog animation.
        view.setMinimumHeight((int)(ScreenUtils.getScreenHeight() * 0.23f));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        TextView canceltextView = view.findViewById(R.id.cancel);
        LinearLayout linearLayout = view.findViewById(R.id.ll_tel);
        canceltextView.setOnClickListener(v -> dialog.dismiss());
        for(int i=0;i< tel.length;i++){
            View tel_item = View.inflate(activity, R.layout.map_tel_item, null);
            TextView textView = tel_item.findViewById(R.id.txt_tel);
            ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50.0f));
            textView.setLayoutParams(params);
            // Copied into a local so that each row's lambda keeps its own number.
            String phone =tel[i];
            textView.setText(phone);
            textView.setOnClickListener(v -> {
                Intent intent01 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent01.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent01);
                dialog.dismiss();
            });
            linearLayout.addView(tel_item);
        }
        dialog.show();
    }

    /**
     * Shows a bottom sheet of navigation choices for one item. The in-app option is always shown.
     * The Baidu and Tencent options, with their divider lines, appear only when that app's package
     * is installed.
     */
    public void showMapSelectDialog(int position, PoiViewHolder finalHolder) {
        String adress=items.get(position).getSnippet();
        Dialog  dialog = new Dialog(activity, R.style.NormalDialogStyle);
        View view = View.inflate(activity, R.layout.map_select_dialog, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView gaodemap = view.findViewById(R.id.gaode_tv);
        TextView baidumap = view.findViewById(R.id.baidu_tv);
        TextView tecentmap = view.findViewById(R.id.tecent_tv);
        TextView line_tow = view.findViewById(R.id.line_two);
        TextView line_three = view.findViewById(R.id.line_three);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int)(ScreenUtils.getScreenHeight() * 0.23f));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        //判断是否有第三方地图 根据有无显示
        if(isAppInstalled(activity,XaMapDetailActivity.BAIDUMAP_PACKAGENAME)){//百度地图
            baidumap.setVisibility(View.VISIBLE);
            line_tow.setVisibility(View.VISIBLE);
        }else {
            baidumap.setVisibility(View.GONE);
            line_tow.setVisibility(View.GONE);

        }
        if(isAppInstalled(activity,XaMapDetailActivity.QQMAP_PACKAGENAME)){//腾讯地图
            tecentmap.setVisibility(View.VISIBLE);
            line_three.setVisibility(View.VISIBLE);
        }else {
            tecentmap.setVisibility(View.GONE);
            line_three.setVisibility(View.GONE);

        }
        cancel.setOnClickListener(new DialogDismissListener(this,dialog));
        // Stored in the shared field, which the handlers below read when tapped, so a later dialog
        // or detail request changes the target they use.
        latLng = new LatLng(items.get(position).getLatLonPoint().getLatitude(),items.get(position).getLatLonPoint().getLongitude());
        gaodemap.setOnClickListener(new NavigateClickListener(this,dialog,position));
        baidumap.setOnClickListener(v -> {
            dialog.dismiss();
            // Packs the coordinates under "LAT" and "LNG", the keys that openBaiduMap and
            // openTencentMap read.
            Map<String, Object> map = new HashMap<>();
            map.put("LAT", latLng.latitude);
            map.put("LNG", latLng.longitude);
            openBaiduMap(activity, map, adress);
        });
        tecentmap.setOnClickListener(v -> {
            dialog.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("LAT", latLng.latitude);
            map.put("LNG", latLng.longitude);
            openTencentMap(activity, map, adress);
        });
        dialog.show();
    }

    /**
     * Collects telephone, worktime and matter from the custom fields, then opens the detail screen
     * with the item's title, address and coordinates and the shared myLocation. worktime and
     * matter are reset to null first, so an item that lacks them sends null instead of an earlier
     * item's value.
     */
    private void openMapDetail(CloudItem cloudItem){
        String tel = "";
        worktime = null;
        matter = null;
        for (Map.Entry<String, String> entry : cloudItem.getCustomfield().entrySet()) {
            currentKey = entry.getKey();
            currentValue = entry.getValue();
            if(currentKey.toString().equals("telephone")){
                tel = currentValue.toString();
            }else if(currentKey.toString().equals("worktime")){
                worktime = currentValue.toString();
            }else if(currentKey.toString().equals("matter")){
                matter = currentValue.toString();
            }
        }
        // Also moves the shared latLng field to this item.
        latLng = new LatLng(cloudItem.getLatLonPoint().getLatitude(),cloudItem.getLatLonPoint().getLongitude());
        Intent intent = new Intent(activity, XaMapDetailActivity.class);
        intent.putExtra("title", cloudItem.getTitle());
        intent.putExtra("adress", cloudItem.getSnippet());
        intent.putExtra("tel", tel);
        intent.putExtra("worktime", worktime);
        intent.putExtra("LatLng", latLng);
        intent.putExtra("MYLatLng", myLocation);
        intent.putExtra("matter", matter);
        activity.startActivity(intent);
    }
    //判断手机是否安装百度地图或者腾讯地图
    private boolean isAppInstalled(Context context,String  packageName){
        // Collects the names of all installed packages and checks whether the given name is among
        // them; flag 0 asks for no extra package details.
        final PackageManager packageManager= context.getPackageManager();
        List<PackageInfo> packageInfos= packageManager.getInstalledPackages(0);
        List<String> packageNames= new ArrayList<>();
        if(packageInfos != null){
            for(int i=0;i<packageInfos.size();i++){
                 final String name= packageInfos.get(i).packageName;
                 packageNames.add(name);
            }
        }
        return packageNames.contains(packageName);
    }
    //百度地图
    private static void openBaiduMap(Activity activity, Map<String, Object> targetMap, String qidian) {
        try {
            // Builds a Baidu geocoder URI from the target latitude and longitude, with the address
            // as the display name and gcj02, the coordinate system AMap uses, as the coordinate
            // type.
            String target = "baidumap://map/geocoder?location=" + targetMap.get("LAT") + "," + targetMap.get("LNG")
                    + "&name=" + qidian + "&coord_type=gcj02";
            Uri uri = Uri.parse(target);
            Intent intent = new Intent();
            // The package restriction sends the URI only to the Baidu app. If it cannot be
            // started, the exception is caught and logged.
            intent.setPackage(XaMapDetailActivity.BAIDUMAP_PACKAGENAME);
            intent.setData(uri);
            activity.startActivity(intent);

        } catch (Exception e) {
            Log.e("debug",e.getMessage());
        }
    }

    //腾讯地图
    private static void openTencentMap(Activity activity, Map<String, Object> imap, String qidian) {

        try {
            // Builds a Tencent driving route to the address and coordinates. With no package set,
            // any app that handles this URI scheme may receive it; failures are logged, not
            // rethrown.
            String route = "qqmap://map/routeplan?type=drive&to=" + qidian + "&tocoord="
                    + imap.get("LAT") + "," + imap.get("LNG") + "&referer={城市便民平台}";
            Uri uri = Uri.parse(route);
            Intent intent = new Intent();
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("debug",e.getMessage());
        }

    }
}

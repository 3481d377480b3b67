/*
 * Feeds a ListView with news rows built from InfoEntity items and picks one of four row layouts
 * per position: a column header, a large top-picture row just after a header, a left-picture row,
 * or a text-only row. getItemViewType decides the layout from the item's infoId and image URL, and
 * it also reloads the data-saving flag from shared preferences. getView calls it first, so
 * loadImage sees that fresh flag and either loads the first image URL through GlideUtils or shows
 * the default drawable. Numeric time strings are turned into relative text by DateUtils, and
 * header taps go to an optional ResourceListener.
 */
package com.eldero.android.product.base.card.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.DateUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter {

    private Activity activity;
    private List<InfoListEntity.InfoEntity> items;
    /**
     * Pixels per density-independent pixel, taken from densityDpi over the 160 dpi baseline and
     * set once in the constructor.
     */
    double density;
    /**
     * Boxed flag that getItemViewType refreshes on every call; loadImage unboxes it, so it must be
     * read there before any image is loaded.
     */
    private Boolean saveFlowOpen;
    private ResourceListener resourceListener;

    int screenHeight;
    int screenWidth;

    public InfoListAdapter(Activity activity) {
        items = new ArrayList<>();
        this.activity = activity;
        initScreenMetrics();
    }

    /**
     * Reads the default display's metrics through the activity, so the activity must already have
     * a window manager when the adapter is built.
     */
    private void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // Example: 480 dpi gives 480 / 160.0 = 3.0, so 10 dp would be 30 px.
        Double density = densityDpi / 160.0;
        this.density = density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    public void setResourceListener(ResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    /**
     * These rows hold no player, so there is nothing to stop when the page is hidden.
     */
    public void pause() {
    }

    /**
     * Told the resource id of a column row whose header is tapped.
     */
    public interface ResourceListener {
        void typeClick(String resourceId);
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * on the next layout pass; notifyDataSetChanged makes the list rebind now.
     */
    public void setItems(List<InfoListEntity.InfoEntity> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not follow an item when setItems reorders or
        // replaces the list.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoListEntity.InfoEntity entity = items.get(position);
        String imageurl = entity.getImageurl();
        String time = entity.getTime();
        String infotitle = entity.getInfotitle();
        String source = entity.getSource();
        // The type picks the layout to inflate. Because getViewTypeCount and getItemViewType are
        // overridden, a recycled convertView only arrives for the same type, so the casts in each
        // branch match the layout that was inflated.
        int type = getItemViewType(position);
        switch (type) {
            case viewTypeTop:
                // Inflating with a null parent drops the root LayoutParams of the layout; a
                // recycled view is rebound rather than inflated again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_top, null);
                }
                ImageView image = (ImageView) ViewFinder.findView(convertView, R.id.card_item_image);
                TextView title = (TextView) ViewFinder.findView(convertView, R.id.card_item_title);
                TextView ttime = (TextView) ViewFinder.findView(convertView, R.id.card_item_time);
                RelativeLayout rl = (RelativeLayout) ViewFinder.findView(convertView, R.id.card_bottom_r1);
                String showtime = "";
                // A null or empty time is shown as it is; any other value must parse as a long, or
                // parseLong throws.
                if(time != null && !"".equals(time)){
                    showtime = DateUtils.formatRelativeTime(Long.parseLong(time));
                }else{
                    showtime = time;
                }
                String imgurlshow = "";
                // A comma-separated URL list shows only its first entry; for "a.jpg,b.jpg" the row
                // loads "a.jpg".
                if(imageurl.contains(",")){
                    String[] imgurls = imageurl.split(",");
                    imgurlshow = imgurls[0];
                }else{
                    imgurlshow = imageurl;
                }
                title.setText(infotitle);
                ttime.setText(showtime);
                loadImage(image,imgurlshow);

                break;
            // Same time and first-image handling as the top row, plus the source label.
            case viewTypeLeftPic:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_leftpic, null);
                }
                ImageView nimage = (ImageView) ViewFinder.findView(convertView, R.id.card_infolist_item_image);
                TextView ntitle = (TextView) ViewFinder.findView(convertView, R.id.card_infolist_item_title);
                TextView ntime = (TextView) ViewFinder.findView(convertView, R.id.card_infolist_item_time);
                TextView nsource = (TextView) ViewFinder.findView(convertView, R.id.card_infolist_item_source);
                String lshowtime = "";
                if(time != null && !"".equals(time)){
                    lshowtime = DateUtils.formatRelativeTime(Long.parseLong(time));
                }else{
                    lshowtime = time;
                }
                String limgurlshow = "";
                if(imageurl.contains(",")){
                    String[] limgurls = imageurl.split(",");
                    limgurlshow = limgurls[0];
                }else{
                    limgurlshow = imageurl;
                }
                ntitle.setText(infotitle);
                ntime.setText(lshowtime);
                nsource.setText(source);
                loadImage(nimage,limgurlshow);
                break;
            // Text-only rows bind title, time and source and load no image.
            case viewTypeNoPic:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_nopic, null);
                }
                TextView ptitle = (TextView) ViewFinder.findView(convertView, R.id.card_infolist_item_title);
                TextView ptime = (TextView) ViewFinder.findView(convertView, R.id.card_infolist_item_time);
                TextView psource = (TextView) ViewFinder.findView(convertView, R.id.card_infolist_item_source);
                String nppshowtime = "";
                if(time != null && !"".equals(time)){
                    nppshowtime = DateUtils.formatRelativeTime(Long.parseLong(time));
                }else{
                    nppshowtime = time;
                }
                ptitle.setText(infotitle);
                ptime.setText(nppshowtime);
                psource.setText(source);
                break;
            case viewTypeColumn:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_column, null);
                }
                LinearLayout topLayout = (LinearLayout) ViewFinder.findView(convertView, R.id.card_top_ll);
                TextView topName = (TextView) ViewFinder.findView(convertView, R.id.card_title);
                TextView topDate = (TextView) ViewFinder.findView(convertView, R.id.card_time);
                // The listener is set again on each bind, so a recycled header reports the
                // resource id of the item it now shows; with no ResourceListener set, a tap does
                // nothing.
                topLayout.setOnClickListener(v -> {
                    if (resourceListener != null) {
                        resourceListener.typeClick(entity.getResourceId());
                    }
                });
                String cohowtime = "";
                if(time != null && !"".equals(time)){
                    cohowtime = DateUtils.formatRelativeTime(Long.parseLong(time));
                }else{
                    cohowtime = time;
                }
                String infoType = entity.getInfoType();
                // infoType picks what the header shows: "0" shows name and time, "1" time only,
                // "2" name only, and "3" hides the whole header bar.
                if ("0".equals(infoType)){
                    topLayout.setVisibility(View.VISIBLE);
                    topName.setVisibility(View.VISIBLE);
                    topDate.setVisibility(View.VISIBLE);
                    topName.setText(entity.getResName());
                    topDate.setText(cohowtime);
                } else if ("1".equals(infoType)){
                    topLayout.setVisibility(View.VISIBLE);
                    topName.setVisibility(View.GONE);
                    topDate.setVisibility(View.VISIBLE);
                    topDate.setText(cohowtime);
                } else if ("2".equals(infoType)){
                    topLayout.setVisibility(View.VISIBLE);
                    topName.setVisibility(View.VISIBLE);
                    topDate.setVisibility(View.GONE);
                    topName.setText(entity.getResName());
                } else if ("3".equals(infoType)){
                    topLayout.setVisibility(View.GONE);
                }

                break;
        }
        return convertView;
    }


    /**
     * Must stay equal to the number of view-type constants below, because ListView requires every
     * getItemViewType result to lie in the range 0 to count minus one.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private final int viewTypeTop = 0;
    private final int viewTypeLeftPic = 1;
    private final int viewTypeNoPic = 2;
    private final int viewTypeColumn = 3;

    /**
     * Example for items [header with empty infoId, A with image, B without image]: position 0
     * gives viewTypeColumn, position 1 follows a header and gives viewTypeTop, and position 2 has
     * no image and gives viewTypeNoPic. A first item that has an infoId is always a left-picture
     * row, even when its image URL is empty.
     */
    @Override
    public int getItemViewType(int position) {
        // 没有infoId的为栏目行；紧跟栏目行之后的为顶部大图行；其余按是否有图片区分
        saveFlowOpen = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        String imgurl = items.get(position).getImageurl();
        String infoId = items.get(position).getInfoId();
        if (infoId == null || "".equals(infoId)) {
            return viewTypeColumn;
        }
        if (position > 0) {
            String preInfoId = items.get(position - 1).getInfoId();
            if (preInfoId == null || "".equals(preInfoId)) {
                return viewTypeTop;
            } else {
                if (StringUtils.isEmpty(imgurl)) {
                    return viewTypeNoPic;
                } else {
                    return viewTypeLeftPic;
                }
            }
        } else {
            return viewTypeLeftPic;
        }
    }

    public List<InfoListEntity.InfoEntity> getItems() {
        return items;
    }

    /**
     * With the data-saving setting on, no network request is made and the placeholder drawable is
     * set directly. Otherwise Glide loads the URL and uses that same drawable as both placeholder
     * and error image.
     */
    private void loadImage(ImageView imageView, String imgurl) {
        if (!saveFlowOpen) {
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(imageView);
            builder.setUrl(imgurl);
            builder.setPlaceholder(R.drawable.general_default_imagebg2_1);
            builder.setError(R.drawable.general_default_imagebg2_1);
            builder.load2();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }
}

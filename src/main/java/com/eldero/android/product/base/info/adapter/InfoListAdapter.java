/*
 * Supplies list rows for offline news items. getItemViewType maps each OfflineInfo's listtype, and
 * for some types whether it has a picture, to a layout kind. getView inflates or reuses the
 * matching layout and fills in the title, the formatted time, the source and a read-state title
 * colour. It then decodes pictures synchronously from files under the offline download folder for
 * that item's resource id. Picture paths come from the comma-separated picture field. Screen width
 * and density are read once in the constructor and size the three-picture, big-picture and mixed
 * layouts.
 */
package com.eldero.android.product.base.info.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.TimeFormatUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 离线资讯列表
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType and switched on in getView. ListView uses them as
     * indices into its recycled-view pools, so they must stay within 0 to getViewTypeCount()-1,
     * that is 0 to 9.
     */
    private final int typeOnlyTitle = 0;
    private final int typeTitleTime = 1;
    private final int typeNoPic = 2;
    private final int typeLeftPic = 3;
    private final int typeRightPic = 4;
    private final int typeThreePic = 5;
    private final int typeBigPic = 6;
    private final int typeLeftOneRightTwo = 7;
    private final int typeLeftTwoRightOne = 8;
    private final int typeLeftPicSecond = 9;
    /**
     * Computed as densityDpi / 160, so 1.0 at 160 dpi and 3.0 at 480 dpi; multiplying a dp margin
     * by it gives pixels.
     */
    double density;//当前设备的密度
    int screenHeight;//当前设备的屏幕高度
    int screenWidth;//当前设备的屏幕宽度
    private ArrayList<OfflineInfo> items;//资讯列表
    private Activity activity;

    /**
     * Screen metrics are read here once and never refreshed, so a later change in screen size,
     * such as rotation, does not resize the image cells unless a new adapter is built.
     */
    public InfoListAdapter(ArrayList<OfflineInfo> items, Activity activity) {
        this.activity = activity;
        this.items = items;
        initScreenMetrics();
    }

    /**
     * Returns the decoded bitmap when the file exists, otherwise null. An exception during
     * decoding is swallowed and also yields null, so callers pass null to setImageBitmap, which
     * clears the view. The image is decoded at full size on the calling thread.
     */
    private Bitmap loadBitmap(String filename) {
        Bitmap bitmap = null;
        try {
            File f = new File(filename);
            if (f.exists()) {
                bitmap = BitmapFactory.decodeFile(filename);
            }
        } catch (Exception e) {
        }
        return bitmap;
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
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    /**
     * Must cover every id that getItemViewType can return; an id at or above this count would
     * break ListView's recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Uses null-safe "x".equals(listtype), so a null or unknown listtype falls to the final else
     * and gives typeTitleTime. Listtypes "4", "5" and "10" also drop to typeTitleTime when the
     * picture field is null or empty, so a picture layout is never chosen for them without a path.
     * Example: "5" with "a.jpg" gives typeRightPic (4), and "5" with "" gives typeTitleTime (1).
     * Listtypes "6" to "9" pick their layouts without checking pictures, and "10" reuses
     * typeLeftPic.
     */
    @Override
    public int getItemViewType(int position) {// 分类型

        OfflineInfo info = (OfflineInfo) items.get(position);
        String picurl = info.getVc_infopic();
        String listtype = info.getListtype();

        if ("1".equals(listtype)) {// 只有标题
            return typeOnlyTitle;
        } else if ("2".equals(listtype)) {// 标题+日期
            return typeTitleTime;
        } else if ("3".equals(listtype)) {// 没有图片 标题+摘要+日期
            return typeNoPic;
        } else if ("4".equals(listtype)) {// 标题+日期+左图
            if (picurl == null || "".equals(picurl)) {
                return typeTitleTime;
            }
            return typeLeftPic;
        } else if ("5".equals(listtype)) {// 标题+日期+右图
            if (picurl == null || "".equals(picurl)) {
                return typeTitleTime;
            }
            return typeRightPic;
        } else if ("6".equals(listtype)) {// 标题+日期+3小图
            return typeThreePic;
        } else if ("7".equals(listtype)) {// 标题+大图
            return typeBigPic;
        } else if ("8".equals(listtype)) {// 标题+日期+左1右2
            return typeLeftOneRightTwo;
        } else if ("9".equals(listtype)) {// 标题+日期+左2右1
            return typeLeftTwoRightOne;
        } else if ("10".equals(listtype)) {// 标题+日期+左图
            if (picurl == null || "".equals(picurl)) {
                return typeTitleTime;
            }
            return typeLeftPic;
        } else {
            return typeTitleTime;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case assigns view; only the default case leaves convertView as it came in.
        View view = null;
        int type = getItemViewType(position);//看看这个位置是什么布局的
        OfflineInfo info = (OfflineInfo) getItem(position);//拿到这条资讯
        String title = info.getVc_infotitle();
        String content = info.getVc_infosubtext();
        // The time must be non-null and its text must parse as a long, or this line or the next
        // throws and the whole row fails to bind.
        String date = info.getVc_infotime().toString();
        String date2 = TimeFormatUtils.formatTime(Long.parseLong(date));
        String pics = info.getVc_infopic();
        String pic1 = "";
        String pic2 = "";
        String pic3 = "";
        String bigpic = "";

        if ((pics != null) && (!"".equals(pics))) {
            // Keeps at most three paths, and later entries are ignored. Example:
            // "a_middle.jpg,b.jpg" gives pic1 "a_middle.jpg", pic2 "b.jpg", pic3 "" and bigpic
            // "a_big.jpg". String.split drops trailing empty entries, so "a.jpg," yields one entry
            // and only pic1 is set.
            if (pics.contains(",")) {
                String[] picList = pics.split(",");
                bigpic = picList[0].replaceAll("_middle", "_big");
                if (picList.length == 1) {
                    pic1 = picList[0];
                } else if (picList.length == 2) {
                    pic1 = picList[0];
                    pic2 = picList[1];
                } else if (picList.length >= 3) {
                    pic1 = picList[0];
                    pic2 = picList[1];
                    pic3 = picList[2];
                }

            } else {
                // A single path with no comma fills pic1 and bigpic only, and pic2 and pic3 stay
                // empty.
                bigpic = pics.replaceAll("_middle", "_big");
                pic1 = pics;
            }
        }

        boolean isRead = info.isB_isRead();//是否已读
        String source = info.getSource();//来源

        // Each case inflates only when convertView is null and otherwise rebinds it in place. This
        // is safe because ListView hands back only views created for the same getItemViewType
        // value, so the ids looked up below exist in the reused view.
        switch (type) {
            case typeOnlyTitle://只有标题的
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_onlytitle, null);
                } else {
                    view = convertView;
                }
                TextView onlyTitle = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                onlyTitle.setText(info.getVc_infotitle());

                // Both colours are set explicitly because a recycled view may still carry the
                // previous item's read colour.
                if (isRead) {// 已读
                    onlyTitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    onlyTitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                break;

            case typeTitleTime:// 标题+时间+来源
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_titletime, null);
                } else {
                    view = convertView;
                }
                TextView typeTitletime_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView typeTitletime_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                TextView typeTitletime_source = (TextView) ViewFinder.findView(view, R.id.infolist_item_source);
                ImageView titletime_icon = (ImageView) ViewFinder.findView(view, R.id.infotype_icon);


                typeTitletime_title.setText(title);
                typeTitletime_time.setText(date2);
                typeTitletime_source.setText(source);

                if (isRead) {// 已读
                    typeTitletime_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    typeTitletime_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                break;

            case typeNoPic:// 标题+摘要+时间
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_nopic, null);
                } else {
                    view = convertView;
                }
                TextView title_nopic = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView content_nopic = (TextView) ViewFinder.findView(view, R.id.infolist_item_content);
                TextView time_nopic = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                ImageView type_nopic = (ImageView) ViewFinder.findView(view, R.id.infotype_icon);


                // Titles longer than 25 chars are cut and an ellipsis is added. Example: a 30-char
                // title shows its first 25 chars followed by "…". Length counts UTF-16 units.
                if (title.length() > 25) {
                    title_nopic.setText(title.subSequence(0, 25) + "…");
                } else {
                    title_nopic.setText(title);
                }
                content_nopic.setText(content);
                time_nopic.setText(date2);


                if (isRead) {// 已读
                    title_nopic.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    title_nopic.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                break;

            case typeLeftPic:// 标题+时间+来源+左图
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_leftpic, null);
                } else {
                    view = convertView;
                }
                TextView typeLeft_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView typeleft_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                TextView typeleft_source = (TextView) ViewFinder.findView(view, R.id.infolist_item_source);
                ImageView typeleft_img = (ImageView) ViewFinder.findView(view, R.id.infolist_item_image);
                ImageView leftpic_icon = (ImageView) ViewFinder.findView(view, R.id.infotype_icon);

                typeLeft_title.setText(title);
                typeleft_time.setText(date2);
                typeleft_source.setText(source);

                if (isRead) {// 已读
                    typeLeft_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    typeLeft_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                // Changes "./x.jpg" into "/x.jpg" so it can be appended to the resource folder.
                // The path becomes offlineDownloadPath + "/res" + id + "/" + id + "/x.jpg"; for
                // example, id 12 and "./a.jpg" give offlineDownloadPath/res12/12/a.jpg.
                String imgurl1 = pic1.replace("./", "/");


                Bitmap map = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + imgurl1);
                // A null bitmap from loadBitmap clears any picture left in a recycled row.
                typeleft_img.setImageBitmap(map);

                break;

            case typeRightPic:// 标题+时间+来源+右图
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_rightpic, null);
                } else {
                    view = convertView;
                }
                TextView typeRight_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView typeRight_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                TextView typeRight_source = (TextView) ViewFinder.findView(view, R.id.infolist_item_source);
                ImageView typeRight_img = (ImageView) ViewFinder.findView(view, R.id.infolist_item_image);
                ImageView rightpic_icon = (ImageView) ViewFinder.findView(view, R.id.infotype_icon);

                typeRight_title.setText(title);
                typeRight_time.setText(date2);
                typeRight_source.setText(source);
                if (isRead) {// 已读
                    typeRight_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    typeRight_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }

                // Same path rule as the left-picture case, using the first picture.
                String imgurl2 = pic1.replace("./", "/");
                Bitmap map2 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid() + imgurl2);
                typeRight_img.setImageBitmap(map2);


                break;

            case typeThreePic: // 标题+日期+三图
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_threepic, null);
                } else {
                    view = convertView;
                }

                TextView threepic_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                ImageView threepic_img1 = (ImageView) ViewFinder.findView(view, R.id.imageView1);
                ImageView threepic_img2 = (ImageView) ViewFinder.findView(view, R.id.imageView2);
                ImageView threepic_img3 = (ImageView) ViewFinder.findView(view, R.id.imageView3);
                LinearLayout threepic_line1 = (LinearLayout) ViewFinder.findView(view, R.id.linear1);
                LinearLayout threepic_line2 = (LinearLayout) ViewFinder.findView(view, R.id.linear2);
                LinearLayout threepic_line3 = (LinearLayout) ViewFinder.findView(view, R.id.linear3);
                TextView threepic_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                TextView threepic_source = (TextView) ViewFinder.findView(view, R.id.infolist_item_source);

                ImageView type_threepic = (ImageView) ViewFinder.findView(view, R.id.infotype_icon);


                threepic_title.setText(title);
                if (isRead) {// 已读
                    threepic_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    threepic_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }

                threepic_time.setText(date2);
                threepic_source.setText(source);


                // 设置布局参数
                int width = (int) (screenWidth - density * 40) / 3;
                // width, computed just above, is the screen width less 40dp split into three
                // tiles, and height keeps a 4:3 ratio. Example: on a 1080px-wide screen at density
                // 3.0, (int)(1080 - 120) / 3 = 320 wide and 320 * 3 / 4 = 240 tall.
                int height = width * 3 / 4;
                LinearLayout.LayoutParams threepic_param = new LinearLayout.LayoutParams(width, height);
                threepic_line1.setLayoutParams(threepic_param);
                threepic_line2.setLayoutParams(threepic_param);
                threepic_line3.setLayoutParams(threepic_param);


                // With fewer than three pictures, pic2 or pic3 is empty and its path stops at the
                // resource folder itself. BitmapFactory cannot decode a folder, so that slot gets
                // null and shows nothing.
                String imgurl_th1 = pic1.replace("./", "/");
                Bitmap threepic_map1 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + imgurl_th1);
                threepic_img1.setImageBitmap(threepic_map1);

                String imgurl_th2 = pic2.replace("./", "/");//相对路径同级目录，前面要加斜杠"/"
                Bitmap threepic_map2 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + imgurl_th2);
                threepic_img2.setImageBitmap(threepic_map2);

                String imgurl_th3 = pic3.replace("./", "/");
                Bitmap threepic_map3 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + imgurl_th3);
                threepic_img3.setImageBitmap(threepic_map3);


                break;

            case typeBigPic: // 标题+大图

                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_bigpic, null);
                } else {
                    view = convertView;
                }
                TextView bigpic_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_first_text);
                ImageView bigpic_img = (ImageView) ViewFinder.findView(view, R.id.infolist_item_first_img);

                bigpic_title.setText(title);
                if (isRead) {// 已读
                    bigpic_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    bigpic_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }

                // 设置布局参数
                int width2 = (int) (screenWidth - density * 20);
                // width2 is the screen width less 20dp, and height2 keeps a 16:9 ratio with
                // integer division. Example: 1080px at density 3.0 gives 1020 wide and 1020 * 9 /
                // 16 = 573 tall.
                int height2 = width2 * 9 / 16;
                LinearLayout.LayoutParams bigpic_param = new LinearLayout.LayoutParams(width2, height2);
                bigpic_img.setLayoutParams(bigpic_param);

                // 添加图片
                String bigurl_th1 = bigpic.replace("./", "/");
                // Uses bigpic, the first path with "_middle" replaced by "_big", so this layout
                // reads the larger file variant from the same folder. With no picture the path is
                // the bare folder, and the view is cleared.
                Bitmap bigpic_map = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + bigurl_th1);
                bigpic_img.setImageBitmap(bigpic_map);


                break;

            case typeLeftOneRightTwo: // 标题+日期+(左一右二)
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_leftonerighttwo, null);
                } else {
                    view = convertView;
                }

                TextView lor_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView lor_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                ImageView lor_pic1 = (ImageView) ViewFinder.findView(view, R.id.bigimage);
                ImageView lor_pic2 = (ImageView) ViewFinder.findView(view, R.id.small1);
                ImageView lor_pic3 = (ImageView) ViewFinder.findView(view, R.id.small2);

                // 设置标题和日期
                lor_title.setText(title);
                if (isRead) {// 已读
                    lor_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    lor_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                lor_time.setText(date2);

                // 设置布局参数
                int width3 = (int) ((screenWidth - density * 9.5) * 2 / 3);
                // The large image takes two thirds of the screen width less 9.5dp at 4:3, and each
                // small image takes half its width and half its height, so two small images stack
                // beside it. Example: 1080px at density 3.0 gives (int)(1051.5 * 2 / 3) = 701 by
                // 525, and 350 by 262 for each small image.
                int height3 = width3 * 3 / 4;
                int width_2 = width3 / 2;
                int height_2 = height3 / 2;
                LinearLayout.LayoutParams lor_param_big = new LinearLayout.LayoutParams(width3, height3);
                LinearLayout.LayoutParams lor_param_small = new LinearLayout.LayoutParams(width_2, height_2);
                lor_pic1.setLayoutParams(lor_param_big);
                lor_pic2.setLayoutParams(lor_param_small);
                lor_pic3.setLayoutParams(lor_param_small);

                // 添加图片
                String lor_url_1 = pic1.replace("./", "/");
                // pic1 goes to the large bigimage view, and pic2 and pic3 go to small1 and small2.
                Bitmap lor1_map = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + lor_url_1);
                lor_pic1.setImageBitmap(lor1_map);

                String lor_url_2 = pic2.replace("./", "/");//相对路径同级目录，前面要加斜杠"/"
                Bitmap lor_map2 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + lor_url_2);
                lor_pic2.setImageBitmap(lor_map2);

                String lor_url_3 = pic3.replace("./", "/");
                Bitmap lor_map3 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + lor_url_3);
                lor_pic3.setImageBitmap(lor_map3);

                break;

            case typeLeftTwoRightOne: // 标题+日期+(左二右一)
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_lefttworightone, null);
                } else {
                    view = convertView;
                }


                TextView ltor_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView ltor_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                ImageView ltor_pic1 = (ImageView) ViewFinder.findView(view, R.id.small1);
                ImageView ltor_pic2 = (ImageView) ViewFinder.findView(view, R.id.small2);
                ImageView ltor_pic3 = (ImageView) ViewFinder.findView(view, R.id.bigimage);

                // 设置标题和日期
                ltor_title.setText(title);
                if (isRead) {// 已读
                    ltor_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    ltor_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                ltor_time.setText(date2);

                // 设置布局参数
                int width4 = (int) ((screenWidth - density * 9.5) * 2 / 3);
                // Same sizing as the left-one-right-two case. Here ltor_pic3, bound to
                // R.id.bigimage, is the large view and gets pic1, while small1 and small2 get pic2
                // and pic3.
                int height4 = width4 * 3 / 4;
                int width_3 = width4 / 2;
                int height_3 = height4 / 2;
                LinearLayout.LayoutParams ltor_param_big = new LinearLayout.LayoutParams(width4, height4);
                LinearLayout.LayoutParams ltor_param_small = new LinearLayout.LayoutParams(width_3, height_3);
                ltor_pic3.setLayoutParams(ltor_param_big);
                ltor_pic1.setLayoutParams(ltor_param_small);
                ltor_pic2.setLayoutParams(ltor_param_small);

                // 添加图片：第一张放大图，其余两张放小图
                String ltor_url_1 = pic1.replace("./", "/");
                Bitmap ltor1_map = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + ltor_url_1);
                ltor_pic3.setImageBitmap(ltor1_map);

                String ltor_url_2 = pic2.replace("./", "/");//相对路径同级目录，前面要加斜杠"/"
                Bitmap ltor_map2 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + ltor_url_2);
                ltor_pic1.setImageBitmap(ltor_map2);

                String ltor_url_3 = pic3.replace("./", "/");
                Bitmap ltor_map3 = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + ltor_url_3);
                ltor_pic2.setImageBitmap(ltor_map3);

                break;

            // Uses the same layout file and the same picture-path rule as typeLeftPic.
            case typeLeftPicSecond: // 标题+日期+左图
                if (convertView == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_leftpic, null);
                } else {
                    view = convertView;
                }


                TextView lps_title = (TextView) ViewFinder.findView(view, R.id.infolist_item_title);
                TextView lps_time = (TextView) ViewFinder.findView(view, R.id.infolist_item_time);
                TextView lps_source=(TextView)ViewFinder.findView(view,R.id.infolist_item_source);
                ImageView lps_img = (ImageView) ViewFinder.findView(view, R.id.infolist_item_image);
                ImageView lps_icon = (ImageView) ViewFinder.findView(view, R.id.infotype_icon);

                lps_title.setText(title);
                lps_time.setText(date2);

                if (isRead) {// 已读
                    lps_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
                } else {
                    lps_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
                }
                String lps_url = pic1.replace("./", "/");

                Bitmap lps_map = loadBitmap(UrlConstants.offlineDownloadPath
                        + "/res" + info.getI_inforesourceid() + "/" + info.getI_inforesourceid()
                        + lps_url);
                lps_img.setImageBitmap(lps_map);

                break;
            // For any type id without a case, convertView is returned unchanged, which may be
            // null.
            default:
                view = convertView;
                break;
        }
        return view;
    }

    /***
     * 读取当前设备的高度 宽度
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // densityDpi / 160 is the dp-to-pixel factor; for example 320 dpi gives 2.0. widthPixels
        // and heightPixels are the display size in pixels at the moment of this call.
        density = ((double) dm.densityDpi) / ((double) 160);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

}

/*
 * Renders a mixed news list in a ListView, choosing one of sixteen row layouts per entry and
 * playing audio for audio rows through one shared MediaPlayer. setInfoList and appendInfoList
 * supply the entries. getItemViewType maps each entry's listType, and sometimes its image URL, to
 * a layout id, and also refreshes the save-flow preference that every image load checks. getView
 * splits the comma-separated image URLs, reuses or inflates the row, and binds it. A tap on an
 * audio row goes through playAudio into togglePlayback, which tracks the playing row and state,
 * marks that entity's isVideoShow flag and refreshes the list so getView can set the row's icon
 * and restart its progress timer.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.DateUtils;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Turns off lint's API-level warnings for every member of the adapter.
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {
    /**
     * These ids are what getItemViewType returns. They must stay distinct and inside 0..15,
     * because ListView only accepts view types below getViewTypeCount and recycles a row only into
     * another row of the same id.
     */
    private final int typeOnlyTitle = 0;//仅标题
    private final int typeTitleTime = 1;//标题+发布时间+来源
    private final int typeNoPic = 2;//标题+摘要+发布时间
    private final int typeLeftPic = 3;//标题+左侧图+发布时间+来源
    private final int typeRightPic = 4;//标题+右侧图+发布时间+来源
    private final int typeThreePic = 5;//标题+三图+发布时间+来源
    private final int typeBigPic = 6;//大图+标题
    private final int typeLeftOneRightTwo = 7;//标题+左大图右小图+发布时间
    private final int typeLeftTwoRightOne = 8;//标题+左小图右大图+发布时间
    private final int typeTitleTimeComment = 9;//标题+左侧图+发布时间+评论数
    private final int typeBigVideo = 10;//标题+视频
    private final int typeLeftVideo = 11;//标题+左侧视频图+发布时间+来源
    private final int typeTitleTimeIcon = 12;//标题+发布时间+图+状态标签
    private final int typeAudio = 13;//标题+图+发布时间+音频+时长
    private final int typeColumnMore = 14;//栏目更多的展示样式
    private final int typeBanshi = 15;//办事事项的展示样式

    /**
     * setInfoList keeps the caller's list object itself, not a copy. appendInfoList and the
     * isVideoShow flags set during playback therefore change the caller's list too.
     */
    List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
    private List<InfoListEntity.InfoEntity> backupList = new ArrayList<>();
    Activity activity;
    private OnResourceClickListener resourceListener;
    /**
     * Re-read from preferences on every getItemViewType call and null until the first one.
     * loadThumbnail and loadImage unbox it, so they depend on getView calling getItemViewType
     * before it loads any image.
     */
    private Boolean saveFlowOpen;
    /**
     * Static, so every adapter instance shares one player. It is created lazily in togglePlayback.
     * getView dereferences it for an audio row whose entity is marked isVideoShow.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Index of the audio row last passed to togglePlayback, or -1 before any tap. togglePlayback
     * compares it with the tapped position to decide between a pause/resume and a fresh load.
     */
    private int playingPosition = -1;
    /**
     * 0 means idle or failed, 1 means playing, 2 means paused. togglePlayback pauses only from 1;
     * from 2 a tap on the same item calls start(), and from 0 it loads the source again.
     */
    private int playState = 0;
    /**
     * The timer and its task are both non-null only while a progress task is scheduled.
     * cancelTimers clears both, and startProgressTimer makes new ones only when the task is null.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Length of the current audio in whole seconds, set in the prepared callbacks as getDuration()
     * / 1000, for example 185400 ms becomes 185. currentPosition is reset to 0 on each load and
     * failure. getView passes both to formatDuration for a paused row.
     */
    int duration;
    int currentPosition = 0;

    /**
     * The activity is the Context for inflating rows, resolving colours and opening audio data
     * sources.
     */
    public InfoListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list by reference and redraws every row. The list must be non-null, because
     * getCount and getItem call it directly.
     */
    public void setInfoList(List<InfoListEntity.InfoEntity> infoList) {
        this.infoList = infoList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    /**
     * Returns the position as the id, so ids are not stable across list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants, 0 through 15, or ListView rejects the larger
        // ids.
        return 16;
    }

    @Override
    public int getItemViewType(int position) {
        // Reading the preference here means a toggle of save-flow mode takes effect on the next
        // layout pass without rebuilding the adapter.
        saveFlowOpen = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        InfoListEntity.InfoEntity entity = infoList.get(position);
        String imageurl = entity.getImageurl();
        String listType = entity.getListType();
        // The literal is the receiver of each equals call, so a null listType safely falls through
        // to the null/empty check further down.
        if ("1".equals(listType)) {
            return typeOnlyTitle;
        } else if ("2".equals(listType)) {
            return typeTitleTime;
        } else if ("3".equals(listType)) {
            return typeNoPic;
        } else if ("4".equals(listType)) {
            // Layouts 4 and 5 need an image. Without a URL they fall back to the title-time row,
            // so listType "4" with an empty imageurl returns 1, not 3.
            if (imageurl == null || "".equals(imageurl)) {
                return typeTitleTime;
            } else {
                return typeLeftPic;
            }
        } else if ("5".equals(listType)) {
            if (imageurl == null || "".equals(imageurl)) {
                return typeTitleTime;
            } else {
                return typeRightPic;
            }
        } else if ("6".equals(listType)) {
            return typeThreePic;
        } else if ("7".equals(listType)) {
            return typeBigPic;
        } else if ("8".equals(listType)) {
            return typeLeftOneRightTwo;
        } else if ("9".equals(listType)) {
            return typeLeftTwoRightOne;
        } else if ("10".equals(listType)) {
            return typeTitleTimeComment;
        } else if ("11".equals(listType)) {
            return typeBigVideo;
        } else if ("12".equals(listType)) {
            return typeLeftVideo;
        } else if ("13".equals(listType)) {
            return typeTitleTimeIcon;
        } else if ("14".equals(listType)) {
            return typeAudio;
        } else if (listType == null || "".equals(listType)) {
            return typeColumnMore;
        } else if ("11111".equals(listType)) {//办事事项
            return typeBanshi;
        } else {
            // Any unrecognised code, such as "15", renders as the title-time row.
            return typeTitleTime;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type must be computed first, because that call also refreshes saveFlowOpen, which
        // the image loaders below read.
        int type = getItemViewType(position);

        InfoListEntity.InfoEntity entity = infoList.get(position);
        String infotitle = entity.getInfotitle();
        String resName = entity.getResName();
        String infotSubtitle = entity.getTitleSubtext();
        // A non-empty time is parsed as a long before formatting, so a non-numeric value throws
        // NumberFormatException. When StringUtils reports it empty, the time shows blank.
        String infotime = StringUtils.isEmpty(entity.getTime()) ? "" : DateUtils.formatRelativeTime(Long.parseLong(entity.getTime()));
        String infoType = entity.getInfoType();
        String poitype = entity.getPoitype();
        String imageurl = entity.getImageurl();
        String thumbnailImageUrl = "";
        String bigImageUrl = "";
        String smallImageUrl1 = "";
        String smallImageUrl2 = "";
        // Example: "a_middle.jpg,b.jpg,c.jpg" gives thumbnail a_middle.jpg, small images b.jpg and
        // c.jpg, and big image a_big.jpg. A single URL without commas fills only the thumbnail and
        // the big image. Any URL after the third is ignored.
        if (imageurl != null && !"".equals(imageurl)) {
            if (imageurl.contains(",")) {
                // String.split drops trailing empty pieces, so "a_middle.jpg," yields one element
                // and takes the length-1 branch.
                String[] split = imageurl.split(",");
                // Only the first URL gets a big variant, made by swapping "_middle" for "_big".
                // "_middle" has no regex metacharacters, so replaceAll matches it literally.
                bigImageUrl = split[0].replaceAll("_middle", "_big");
                if (split.length == 1) {
                    thumbnailImageUrl = split[0];
                } else if (split.length == 2) {
                    thumbnailImageUrl = split[0];
                    smallImageUrl1 = split[1];
                } else if (split.length >= 3) {
                    thumbnailImageUrl = split[0];
                    smallImageUrl1 = split[1];
                    smallImageUrl2 = split[2];
                }
            } else {
                thumbnailImageUrl = imageurl;
                bigImageUrl = imageurl.replaceAll("_middle", "_big");
            }
        }
        boolean infoRead = entity.isRead();
        String infoSource = entity.getSource();
        // At most one holder is assigned per call, the one for this row's type. The rest stay
        // null.
        OnlyTitleHolder onlyTitleHolder = null;
        TitleTimeHolder titleTimeHolder = null;
        NoPicHolder noPicHolder = null;
        LeftPicHolder leftPicHolder = null;
        RightPicHolder rightPicHolder = null;
        ThreePicHolder threePicHolder = null;
        BigPicHolder bigPicHolder = null;
        LeftOneRightTwoHolder leftOneRightTwoHolder = null;
        LeftTwoRightOneHolder leftTwoRightOneHolder = null;
        CommentHolder commentHolder = null;
        BigVideoHolder bigVideoHolder = null;
        LeftVideoHolder leftVideoHolder = null;
        int commentcount = entity.getCommentcount();
        String videoUrl = entity.getUrl();
        // Each branch except typeTitleTimeIcon and typeAudio reuses convertView through its tag.
        // The cast in the else branch is safe only because ListView passes back views built for
        // the same type id.
        switch (type) {
            case typeOnlyTitle:
                if (convertView == null) {
                    onlyTitleHolder = new OnlyTitleHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, parent, false);
                    onlyTitleHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    convertView.setTag(onlyTitleHolder);
                } else {
                    onlyTitleHolder = (OnlyTitleHolder) convertView.getTag();
                }
                onlyTitleHolder.titleView.setText(entity.getInfotitle());
                // Every branch that writes the colour sets it in both cases, so a recycled view
                // never keeps a read or unread colour from its previous entry.
                if (infoRead) {
                    onlyTitleHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    onlyTitleHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case typeTitleTime:
                if (convertView == null) {
                    titleTimeHolder = new TitleTimeHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, parent, false);
                    titleTimeHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    titleTimeHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    titleTimeHolder.sourceView = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    titleTimeHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(titleTimeHolder);
                } else {
                    titleTimeHolder = (TitleTimeHolder) convertView.getTag();
                }
                // setTypeIcon decides whether the time view shows the time text or a type icon, so
                // it runs on every bind, not only at inflate.
                setTypeIcon(infoType, poitype, infotime, titleTimeHolder.timeView);
                titleTimeHolder.titleView.setText(infotitle);
                titleTimeHolder.sourceView.setText(infoSource);
                if (infoRead) {
                    titleTimeHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    titleTimeHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case typeNoPic:
                if (convertView == null) {
                    noPicHolder = new NoPicHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, parent, false);
                    noPicHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    noPicHolder.contentView = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    noPicHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    noPicHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(noPicHolder);
                } else {
                    noPicHolder = (NoPicHolder) convertView.getTag();
                }
                setTypeIcon(infoType, poitype, infotime, noPicHolder.timeView);
                // Titles longer than 25 UTF-16 characters are cut to 25 and get an ellipsis. A
                // 30-character title shows its first 25 characters plus "…".
                if (infotitle.length() > 25) {
                    infotitle = infotitle.subSequence(0, 25) + "…";
                }
                noPicHolder.titleView.setText(infotitle);
                noPicHolder.contentView.setText(infotSubtitle);
                if (infoRead) {
                    noPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    noPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case typeLeftPic:
                if (convertView == null) {
                    leftPicHolder = new LeftPicHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    leftPicHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    leftPicHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    leftPicHolder.sourceView = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    leftPicHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    leftPicHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(leftPicHolder);
                } else {
                    leftPicHolder = (LeftPicHolder) convertView.getTag();
                }
                setTypeIcon(infoType, poitype, infotime, leftPicHolder.timeView);
                leftPicHolder.titleView.setText(infotitle);
                leftPicHolder.sourceView.setText(infoSource);
                if (infoRead) {
                    leftPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    leftPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadThumbnail(leftPicHolder.imageView, thumbnailImageUrl);
                break;
            case typeRightPic:
                if (convertView == null) {
                    rightPicHolder = new RightPicHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_rightpic, parent, false);
                    rightPicHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    rightPicHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    rightPicHolder.sourceView = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    rightPicHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    rightPicHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(rightPicHolder);
                } else {
                    rightPicHolder = (RightPicHolder) convertView.getTag();
                }
                setTypeIcon(infoType, poitype, infotime, rightPicHolder.timeView);
                rightPicHolder.titleView.setText(infotitle);
                rightPicHolder.sourceView.setText(infoSource);
                if (infoRead) {
                    rightPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    rightPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadThumbnail(rightPicHolder.imageView, thumbnailImageUrl);
                break;
            case typeThreePic:
                if (convertView == null) {
                    threePicHolder = new ThreePicHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, parent, false);
                    threePicHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    threePicHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
                    threePicHolder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
                    threePicHolder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
                    threePicHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    threePicHolder.sourceView = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    threePicHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(threePicHolder);
                } else {
                    threePicHolder = (ThreePicHolder) convertView.getTag();
                }
                setTypeIcon(infoType, poitype, infotime, threePicHolder.timeView);
                threePicHolder.titleView.setText(infotitle);
                if (infoRead) {
                    threePicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    threePicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                threePicHolder.sourceView.setText(infoSource);
                // The three images share the screen width minus 44dp. Each is given a height of
                // two thirds of one third of that width. Example at 1080 px and density 3: 1080 -
                // 132 = 948, a third is 316, and the height is 316 * 2 / 3 = 210 px.
                int imageAllWide = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44);
                int imageSmallWide = imageAllWide / 3;
                // One LayoutParams object is shared by the three image views, each with width
                // MATCH_PARENT and the computed height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSmallWide * 2 / 3);
                threePicHolder.imageView1.setLayoutParams(layoutParams);
                threePicHolder.imageView2.setLayoutParams(layoutParams);
                threePicHolder.imageView3.setLayoutParams(layoutParams);
                // When the entry has fewer than three URLs, the missing slots get "", and the
                // loader shows the default image there.
                loadThumbnail(threePicHolder.imageView1, thumbnailImageUrl);
                loadThumbnail(threePicHolder.imageView2, smallImageUrl1);
                loadThumbnail(threePicHolder.imageView3, smallImageUrl2);
                break;
            case typeBigPic:
                if (convertView == null) {
                    bigPicHolder = new BigPicHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, parent, false);
                    bigPicHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
                    bigPicHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_first_img);
                    convertView.setTag(bigPicHolder);
                } else {
                    bigPicHolder = (BigPicHolder) convertView.getTag();
                }
                bigPicHolder.titleView.setText(infotitle);
                if (infoRead) {
                    bigPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    bigPicHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                // The big image is full screen width and half as tall, for example 1080 x 540 px.
                int screenWide = ScreenUtils.getScreenWidth();
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWide, screenWide / 2);
                bigPicHolder.imageView.setLayoutParams(layoutParams1);
                loadImage(bigPicHolder.imageView, bigImageUrl);
                break;
            case typeLeftOneRightTwo:
                if (convertView == null) {
                    leftOneRightTwoHolder = new LeftOneRightTwoHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, parent, false);
                    leftOneRightTwoHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    leftOneRightTwoHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    leftOneRightTwoHolder.bigImage = (ImageView) convertView.findViewById(R.id.bigimage);
                    leftOneRightTwoHolder.smallImage1 = (ImageView) convertView.findViewById(R.id.small1);
                    leftOneRightTwoHolder.smallImage2 = (ImageView) convertView.findViewById(R.id.small2);
                    convertView.setTag(leftOneRightTwoHolder);
                } else {
                    leftOneRightTwoHolder = (LeftOneRightTwoHolder) convertView.getTag();
                }

                leftOneRightTwoHolder.titleView.setText(infotitle);
                if (infoRead) {
                    leftOneRightTwoHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    leftOneRightTwoHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                leftOneRightTwoHolder.timeView.setText(infotime);

                // Screen width minus 34dp is split so the big image takes two thirds at a 3:2
                // ratio. Each small image is half as wide, and two of them plus a 10dp gap fill
                // the big image's height. At 1080 px and density 3: 978 available, big 652 x 434,
                // small 326 x 202.
                int imageAllWide2 = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34);
                int bigImageWide = imageAllWide2 * 2 / 3;
                int bigImageHeight = bigImageWide * 2 / 3;
                int smallImageWide = bigImageWide / 2;
                int smallImageHeight = (bigImageHeight - DensityUtils.dp2px(10)) / 2;

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(bigImageWide, bigImageHeight);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(smallImageWide, smallImageHeight);
                leftOneRightTwoHolder.bigImage.setLayoutParams(layoutParams2);
                leftOneRightTwoHolder.smallImage1.setLayoutParams(layoutParams3);
                leftOneRightTwoHolder.smallImage2.setLayoutParams(layoutParams3);
                loadThumbnail(leftOneRightTwoHolder.bigImage, thumbnailImageUrl);
                loadThumbnail(leftOneRightTwoHolder.smallImage1, smallImageUrl1);
                loadThumbnail(leftOneRightTwoHolder.smallImage2, smallImageUrl2);
                break;
            case typeLeftTwoRightOne:
                if (convertView == null) {
                    leftTwoRightOneHolder = new LeftTwoRightOneHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, parent, false);
                    leftTwoRightOneHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    leftTwoRightOneHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    leftTwoRightOneHolder.smallImage1 = (ImageView) convertView.findViewById(R.id.small1);
                    leftTwoRightOneHolder.smallImage2 = (ImageView) convertView.findViewById(R.id.small2);
                    leftTwoRightOneHolder.bigImage = (ImageView) convertView.findViewById(R.id.bigimage);
                    convertView.setTag(leftTwoRightOneHolder);
                } else {
                    leftTwoRightOneHolder = (LeftTwoRightOneHolder) convertView.getTag();
                }

                leftTwoRightOneHolder.titleView.setText(infotitle);
                if (infoRead) {
                    leftTwoRightOneHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    leftTwoRightOneHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                leftTwoRightOneHolder.timeView.setText(infotime);

                // Same sizes as the left-big variant. Only the inflated layout decides which side
                // the big image sits on.
                int imageAllWide3 = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34);
                int bigImageWide3 = imageAllWide3 * 2 / 3;
                int bigImageHeight3 = bigImageWide3 * 2 / 3;
                int smallImageWide3 = bigImageWide3 / 2;
                int smallImageHeight3 = (bigImageHeight3 - DensityUtils.dp2px(10)) / 2;

                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(bigImageWide3, bigImageHeight3);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(smallImageWide3, smallImageHeight3);
                leftTwoRightOneHolder.bigImage.setLayoutParams(layoutParams4);
                leftTwoRightOneHolder.smallImage1.setLayoutParams(layoutParams5);
                leftTwoRightOneHolder.smallImage2.setLayoutParams(layoutParams5);
                loadThumbnail(leftTwoRightOneHolder.bigImage, thumbnailImageUrl);
                loadThumbnail(leftTwoRightOneHolder.smallImage1, smallImageUrl1);
                loadThumbnail(leftTwoRightOneHolder.smallImage2, smallImageUrl2);
                break;
            case typeTitleTimeComment:
                if (convertView == null) {
                    commentHolder = new CommentHolder();
                    // Reuses the left-picture layout. Its own type id keeps these views from being
                    // recycled into typeLeftPic rows, which expect a LeftPicHolder tag.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    commentHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    commentHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    commentHolder.sourceView = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    commentHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    commentHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(commentHolder);
                } else {
                    commentHolder = (CommentHolder) convertView.getTag();
                }
                setTypeIcon(infoType, poitype, infotime, commentHolder.timeView);
                commentHolder.titleView.setText(infotitle);
                // The source slot shows the comment count, for example 12 becomes "12评". A count
                // of zero or less clears it so a recycled row does not show a stale count.
                if (commentcount > 0) {
                    commentHolder.sourceView.setText(commentcount + "评");
                } else {
                    commentHolder.sourceView.setText("");
                }

                if (infoRead) {
                    commentHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    commentHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadThumbnail(commentHolder.imageView, thumbnailImageUrl);
                break;
            case typeBigVideo:
                if (convertView == null) {
                    bigVideoHolder = new BigVideoHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigvideo, parent, false);
                    bigVideoHolder.titleView = convertView.findViewById(R.id.infolist_item_first_text);
                    bigVideoHolder.videoPlayer = convertView.findViewById(R.id.infolist_item_video);
                    convertView.setTag(bigVideoHolder);
                } else {
                    bigVideoHolder = (BigVideoHolder) convertView.getTag();
                }
                bigVideoHolder.titleView.setText(infotitle);
                // The fullscreen orientation is a static setting on the player class, so setting
                // it here affects every JZ player in the app, not only this row.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                // Binds the video URL in list-window mode with an empty title. The URL comes from
                // the entity's general url field.
                bigVideoHolder.videoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                bigVideoHolder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // In save-flow mode the thumbnail is left as it is, unlike loadImage, which would
                // put the default image there.
                if (!saveFlowOpen) {
                    loadImage(bigVideoHolder.videoPlayer.thumbImageView, bigImageUrl);
                }
                break;
            case typeLeftVideo:
                if (convertView == null) {
                    leftVideoHolder = new LeftVideoHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftvideo, parent, false);
                    leftVideoHolder.titleView = convertView.findViewById(R.id.infolist_item_title);
                    leftVideoHolder.timeView = convertView.findViewById(R.id.infolist_item_time);
                    leftVideoHolder.sourceView = (TextView) convertView.findViewById(R.id.infolist_item_source);
                    leftVideoHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    leftVideoHolder.typeIconView = (ImageView) convertView.findViewById(R.id.infotype_icon);
                    convertView.setTag(leftVideoHolder);
                } else {
                    leftVideoHolder = (LeftVideoHolder) convertView.getTag();
                }
                setTypeIcon(infoType, poitype, infotime, leftVideoHolder.timeView);
                leftVideoHolder.titleView.setText(infotitle);
                leftVideoHolder.sourceView.setText(infoSource);
                if (infoRead) {
                    leftVideoHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    leftVideoHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadThumbnail(leftVideoHolder.imageView, thumbnailImageUrl);
                break;
            case typeTitleTimeIcon:
                // This layout is inflated anew on every bind and convertView is ignored, so no
                // holder is kept for it.
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime_i, parent, false);
                TextView title_i = (TextView) ViewFinder.findView(convertView, R.id.infolist_item_title);
                TextView time_i = (TextView) ViewFinder.findView(convertView, R.id.infolist_item_time);
                TextView item_state = (TextView) ViewFinder.findView(convertView, R.id.item_state);
                ImageView image_i = (ImageView) ViewFinder.findView(convertView, R.id.infolist_item_image);

                title_i.setText(infotitle);
                time_i.setText(infotime);
                String infoColor = entity.getTagcolor();
                String infostate = entity.getTagname();
                loadThumbnail(image_i, thumbnailImageUrl);
                // The state tag is hidden when it has no name. When it has one, the tag colour
                // must be a string Color.parseColor accepts, such as "#FF6600", or parseColor
                // throws IllegalArgumentException.
                if (infostate == null || infostate.equals("")) {
                    item_state.setVisibility(View.GONE);
                } else {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText(infostate);
                    item_state.setTextColor(Color.parseColor(infoColor));
                }

                break;
            case typeAudio:
                String audio = entity.getAudiourl();
                // Audio rows are also inflated fresh on every bind. A rebind after
                // notifyDataSetChanged therefore hands togglePlayback and the timer new view
                // objects.
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic_audio, parent, false);
                TextView title_v = (TextView) ViewFinder.findView(convertView, R.id.infolist_item_title);
                TextView time_v = (TextView) ViewFinder.findView(convertView, R.id.infolist_item_time);
                ImageView image_v = (ImageView) ViewFinder.findView(convertView, R.id.infolist_item_image);
                RelativeLayout rl_iv_audio = (RelativeLayout) ViewFinder.findView(convertView, R.id.rl_iv_audio);
                ImageView iv_audio = (ImageView) ViewFinder.findView(convertView, R.id.iv_audio);
                String audiotime = entity.getAudiotime();
                TextView audio_longtime = (TextView) ViewFinder.findView(convertView, R.id.audio_longtime);
                // The stored duration text is the default. The marked row overwrites it below with
                // the live or paused progress.
                audio_longtime.setText(audiotime);

                // The listener captures this bind's position, URL and views. togglePlayback
                // updates these particular views in its first-load and pause/resume paths.
                rl_iv_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(audio, position, iv_audio, audio_longtime, v);
                    }
                });
                // isVideoShow is set only by the prepared callbacks, on the row being played.
                // Other rows always take the else branch.
                if (entity.isVideoShow) { //点击播放后的item
                    if (mediaPlayer.isPlaying()) {
                        iv_audio.setImageResource(R.drawable.audio_state_stop);
                        // The running task was bound to the TextView of an earlier inflate. It is
                        // cancelled first because startProgressTimer does nothing while a task
                        // exists, and the new one must write to this row's fresh TextView.
                        cancelTimers();
                        startProgressTimer(audio_longtime);
                    } else {
                        iv_audio.setImageResource(R.drawable.audio_state_initial);
                        // A paused or stopped row shows static progress, for example
                        // currentPosition 75 and duration 200 display "01:15/03:20".
                        audio_longtime.setText(formatDuration(currentPosition, duration));
                        cancelTimers();
                    }
                } else { //未点击的item
                    // Every row that isn't the marked one shows the audio_state_playing drawable.
                    iv_audio.setImageResource(R.drawable.audio_state_playing);
                }
                title_v.setText(infotitle);
                time_v.setText(infotime);
                loadThumbnail(image_v, thumbnailImageUrl);
                break;
            case typeColumnMore:

                // No holder here. The views are looked up again on every bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_column_more, parent, false);
                }
                TextView titleText = (TextView) convertView.findViewById(R.id.class_title);
                TextView moreText = (TextView) convertView.findViewById(R.id.class_more);
                titleText.setText(entity.getResName());
                // Setting the listener on every bind replaces the old one, so a recycled header
                // reports the resource id of the entry it now shows.
                moreText.setOnClickListener(v -> {
                    // A tap that ClickUtils reports as too soon after the last one is ignored. The
                    // listener must be set through setResourceListener before the first tap, since
                    // it is called without a null check.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    resourceListener.onResourceClick(entity.getResourceId());
                });
                break;
            case typeBanshi:
                // Declared inside the case because this branch's holder is needed nowhere else.
                BanshiHolder banshiHolder = null;
                if (convertView == null) {
                    banshiHolder = new BanshiHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_banshi, parent, false);
                    banshiHolder.rootLayout = convertView.findViewById(R.id.banshi_rl);
                    banshiHolder.titleView = convertView.findViewById(R.id.banshi_title);
                    banshiHolder.sourceView = convertView.findViewById(R.id.banshi_source);
                    banshiHolder.collectIcon = convertView.findViewById(R.id.collect_img);
                    banshiHolder.collectText = convertView.findViewById(R.id.collect_tv);
                    banshiHolder.guideButton = convertView.findViewById(R.id.banshi_zhinan);
                    banshiHolder.onlineButton = convertView.findViewById(R.id.banshi_zaixian);
                    banshiHolder.appointButton = convertView.findViewById(R.id.banshi_yuyue);
                    convertView.setTag(banshiHolder);
                } else {
                    banshiHolder = (BanshiHolder) convertView.getTag();
                }
                banshiHolder.titleView.setText(infotitle);
                // The source line shows the entry's resource name, not its source field.
                banshiHolder.sourceView.setText(resName);
                break;
        }
        return convertView;
    }

    /**
     * Each holder caches the views of one layout and is stored as the row's tag, which saves
     * repeated findViewById calls on recycled rows.
     */
    private class OnlyTitleHolder {
        private TextView titleView = null;
    }

    private class TitleTimeHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView sourceView = null;
        private ImageView typeIconView = null;
    }

    private class NoPicHolder {
        private TextView titleView = null;
        private TextView contentView = null;
        private TextView timeView = null;
        private ImageView typeIconView = null;
    }

    /**
     * Has the same fields as RightPicHolder and CommentHolder, but getView casts the tag to the
     * exact class, so the holder class must match the type that inflated the view.
     */
    private class LeftPicHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView sourceView = null;
        private ImageView imageView = null;
        private ImageView typeIconView = null;
    }

    private class RightPicHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView sourceView = null;
        private ImageView imageView = null;
        private ImageView typeIconView = null;
    }

    private class ThreePicHolder {
        private TextView titleView = null;
        private ImageView imageView1 = null;
        private ImageView imageView2 = null;
        private ImageView imageView3 = null;
        private TextView timeView = null;
        private TextView sourceView = null;
        private ImageView typeIconView = null;
    }

    private class BigPicHolder {
        private TextView titleView = null;
        private ImageView imageView = null;
    }

    private class LeftOneRightTwoHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private ImageView bigImage = null;
        private ImageView smallImage1 = null;
        private ImageView smallImage2 = null;
    }

    private class LeftTwoRightOneHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private ImageView smallImage1 = null;
        private ImageView smallImage2 = null;
        private ImageView bigImage = null;
    }

    /**
     * Holds the left-picture layout's views for comment rows. The source view shows the comment
     * count.
     */
    private class CommentHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView sourceView = null;
        private ImageView imageView = null;
        private ImageView typeIconView = null;
    }

    /**
     * The static holders carry no hidden reference to the adapter. The non-static ones above do.
     */
    private static class BigVideoHolder {
        private TextView titleView = null;
        private JZVideoPlayerStandard videoPlayer = null;
    }

    private static class LeftVideoHolder {
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView sourceView = null;
        private ImageView imageView = null;
        private ImageView typeIconView = null;
    }

    /**
     * Holds every view of the service-item layout, though getView binds only the title and source.
     */
    private static class BanshiHolder {
        private TextView titleView = null;
        private TextView sourceView = null;
        private ImageView collectIcon = null;
        private TextView collectText = null;

        private RelativeLayout rootLayout = null;
        private Button guideButton = null;
        private Button onlineButton = null;
        private Button appointButton = null;
    }

    /**
     * 加载列表缩略图，省流量模式下只显示默认图
     */
    private void loadThumbnail(ImageView imageView, String url) {
        // Uses the same default drawable as placeholder, as error image and as the save-flow
        // substitute. A thumbnail slot therefore always shows either the loaded image or that one
        // default.
        if (!saveFlowOpen) {
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(imageView);
            builder.setUrl(url);
            builder.setPlaceholder(R.drawable.general_default_imagebg3_2);
            builder.setError(R.drawable.general_default_imagebg3_2);
            builder.load2();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

    /**
     * 加载大图，省流量模式下只显示默认图
     */
    private void loadImage(ImageView imageView, String url) {
        // Same pattern as loadThumbnail but with the general_default_imagebg2_1 drawable. It
        // serves the full-width picture and video thumbnails.
        if (!saveFlowOpen) {
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(imageView);
            builder.setUrl(url);
            builder.setPlaceholder(R.drawable.general_default_imagebg2_1);
            builder.setError(R.drawable.general_default_imagebg2_1);
            builder.load2();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }

    /**
     * Receives the resource id when a column header's "more" link is tapped. It must be set before
     * any such tap.
     */
    public void setResourceListener(OnResourceClickListener resourceListener) {
        this.resourceListener = resourceListener;

    }

    public interface OnResourceClickListener {
        void onResourceClick(String resourceId);
    }

    /**
     * Adds to whichever list the adapter holds, so existing positions and playingPosition keep
     * their meaning. If setInfoList was given the caller's list, that list grows too.
     */
    public void appendInfoList(List<InfoListEntity.InfoEntity> infoList) {
        this.infoList.addAll(infoList);
        this.notifyDataSetChanged();
    }

    /** 根据文稿类型，重新设置时间textview的图标和文字
     * @param infoType 文稿类型
     * @param poitype 位置类型
     * @param infotime 设置的时间文本
     * @param timeView listItem时间的view
     */
    private void setTypeIcon(String infoType, String poitype, String infotime, TextView timeView) {
        // Every path sets both the drawable and the text, so a recycled time view never keeps an
        // icon or text from its previous row. Types 5 through 9 replace the time with an icon
        // only, and type 7 uses the street icon when poitype is "3" and the map icon otherwise.
        if ("5".equals(infoType)) {//链接地址
            timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_link_icon, 0, 0, 0);
            timeView.setText("");
        } else if ("6".equals(infoType)) {//视频
            timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_video_icon, 0, 0, 0);
            timeView.setText("");
        } else if ("7".equals(infoType)) {
            if("3".equals(poitype)){
                timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsstreet_icon, 0, 0, 0);
                timeView.setText("");
            }else{
                timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsmap_icon, 0, 0, 0);
                timeView.setText("");
            }
        } else if ("8".equals(infoType) || "9".equals(infoType)) {//话题
            timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_topic_icon, 0, 0, 0);
            timeView.setText("");
        } else {
            timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timeView.setText(infotime);
        }
    }

    /** 资讯音频播放 */
    public void playAudio(String infourl, int position, ImageView iv_audio, TextView audio_longtime, View v) {
        // The connection is checked before the URL. Offline, an empty URL shows the network
        // message, not the missing-file one.
        if (NetworkUtils.isConnected()) {
            if (StringUtils.isEmpty(infourl)) {
                ToastUtils.showToast("音频文件不存在");
            } else {
                togglePlayback(infourl, position, iv_audio, audio_longtime);
            }
        } else {
            ToastUtils.showToast("当前网络不给力");
        }
    }

    /** 处理播放事件 */
    private void togglePlayback(String audioUrl, int position, ImageView iv_audio, TextView audio_longtime) {
        // The string is parsed into a Uri for setDataSource. Its variable name imagePath is kept
        // as is.
        Uri imagePath = Uri.parse(audioUrl);
        // A setDataSource failure stops here: the first player is dropped, a replacement player
        // is left idle with state 0.
        if (mediaPlayer == null) {// 初始化
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(activity, imagePath);
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                ToastUtils.showToast("音频播放失败");
                return;
            }
            // Preparation is asynchronous. Start, duration, state, timer and the row flag are all
            // set in the prepared callback, never on this path.
            mediaPlayer.prepareAsync();
            // This first-load path updates the tapped row's own icon and timer directly, without
            // notifyDataSetChanged. The position check guards against the list shrinking while the
            // player prepares.
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                duration = mediaPlayer.getDuration() / 1000;
                playState = 1;
                currentPosition = 0;
                startProgressTimer(audio_longtime);
                iv_audio.setImageResource(R.drawable.audio_state_stop);
                if (position < infoList.size()) {
                    infoList.get(position).isVideoShow = true;
                }
            });
            // On a playback error the player is reset, every row is unmarked and the list is
            // redrawn, so no audio row keeps a stop icon or a running timer. Returning false tells
            // MediaPlayer the error was not handled here.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mediaPlayer.reset();
                playState = 0;
                for (InfoListEntity.InfoEntity infoEntity : infoList) {
                    infoEntity.isVideoShow = false;
                }
                currentPosition = 0;
                notifyDataSetChanged();
                ToastUtils.showToast("音频播放失败");
                return false;
            });
        } else {
            // Switching rows, or tapping again after a failure, always builds a new player. The
            // old one is stopped if it was playing, and is always released.
            if (position != playingPosition || playState == 0) { //当点击了另外一个item时
                if (mediaPlayer.isPlaying()) { //先停止并释放当前播放的
                    mediaPlayer.stop();
                    // Cancelling stops the old row's progress updates before the new source loads.
                    cancelTimers();
                }
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(activity, imagePath); //直接重新设置资源文件，并重头开始
                } catch (IOException e) {
                    // The old player is already released and the new one stays assigned, so the
                    // next tap skips the first-load branch. State 0 forces that tap to reload.
                    e.printStackTrace();
                    playState = 0;
                    for (InfoListEntity.InfoEntity infoEntity : infoList) {
                        infoEntity.isVideoShow = false;
                    }
                    currentPosition = 0;
                    notifyDataSetChanged();
                    ToastUtils.showToast("音频播放失败");
                    return;
                }
                mediaPlayer.prepareAsync();
                // This path does not touch the tapped row's views. It marks the row and calls
                // notifyDataSetChanged, and the rebind in getView then sees isVideoShow with
                // isPlaying true, sets the stop icon and starts the timer on the new TextView.
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer.start();
                    duration = mediaPlayer.getDuration() / 1000;//音频总长度（秒）
                    playState = 1;
                    for (InfoListEntity.InfoEntity infoEntity : infoList) {
                        infoEntity.isVideoShow = false;
                    }
                    if (position < infoList.size()) {
                        infoList.get(position).isVideoShow = true;
                    }
                    currentPosition = 0;
                    notifyDataSetChanged();
                });
                // Same cleanup as the first-load error handler, but without the failure toast.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mediaPlayer.reset();
                    playState = 0;
                    for (InfoListEntity.InfoEntity infoEntity : infoList) {
                        infoEntity.isVideoShow = false;
                    }
                    currentPosition = 0;
                    notifyDataSetChanged();
                    return false;
                });
            } else {
                // State 2 resumes with start(); state 0 is handled by the reload branch above.
                if (playState == 1) {
                    //正在播放，则暂停
                    mediaPlayer.pause();
                    // Pausing keeps the player prepared and keeps currentPosition, so a later tap
                    // resumes with start() instead of reloading.
                    playState = 2;
                    iv_audio.setImageResource(R.drawable.audio_state_initial);
                    cancelTimers();
                } else {
                    // Reached only with playState 2, a paused player. It restarts the progress
                    // timer on this bind's TextView.
                    mediaPlayer.start();
                    playState = 1;
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    startProgressTimer(audio_longtime);
                }
            }
        }
        // Recorded as soon as a load is started, before preparation finishes. The early returns on
        // a setDataSource failure skip this line.
        playingPosition = position;
    }

    /** 格式化时间，返回 mm:ss/mm:ss */
    String formatDuration(int currentPosition, int duration) {
        // Each part is zero-padded to two digits but minutes are not capped. For example 5 and 200
        // give "00:05/03:20", and a duration of 3725 gives "62:05".
        String minuteCurrent = currentPosition / 60 + "";
        if (minuteCurrent.length() == 1) {
            minuteCurrent = "0" + minuteCurrent;
        }
        String secondCurrent = currentPosition % 60 + "";
        if (secondCurrent.length() == 1) {
            secondCurrent = "0" + secondCurrent;
        }
        String minuteDuration = duration / 60 + "";
        if (minuteDuration.length() == 1) {
            minuteDuration = "0" + minuteDuration;
        }
        String secondDuration = duration % 60 + "";
        if (secondDuration.length() == 1) {
            secondDuration = "0" + secondDuration;
        }
        String text = minuteCurrent + ":" + secondCurrent + "/" + minuteDuration + ":" + secondDuration;
        return text;
    }

    /** 创建计时器 */
    public void startProgressTimer(final TextView audio_longtime) {
        // Does nothing while a task is scheduled. To move progress to another TextView, callers
        // first call cancelTimers, as getView does.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            // The task is given this adapter and the row's TextView. It runs at once and then
            // every 1000 ms on the Timer's own background thread.
            progressTask = new VideoTimerTask(this, audio_longtime);
            progressTimer.schedule(progressTask, 0, 1000);
        }
    }

    /** 释放计时器 */
    final void cancelTimers() {
        if (progressTimer != null) {
            // A cancelled java.util.Timer can't schedule again, so both fields are nulled and
            // startProgressTimer builds fresh ones next time.
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * 暂停播放音频
     */
    public void pausePlayer() {
        // Pauses only an actually playing player and leaves the row icon alone. The marked row's
        // next rebind in getView sees the player not playing and shows the initial icon and the
        // frozen progress.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 2;
            cancelTimers();
        }
    }

    /**
     * Returns the live list, so changes made through it appear in the adapter after the next
     * notifyDataSetChanged.
     */
    public List<InfoListEntity.InfoEntity> getInfoList() {
        return infoList;
    }
}

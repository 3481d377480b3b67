/*
 * Shows a full-width bottom sheet offering photo, album, optional video and cancel. Each button's
 * listener gets this dialog and reaches back into its package-visible cordova and plugin fields.
 * The sheet either launches an activity whose result goes to the plugin under one of the request
 * codes below, or leaves the plugin to handle a permission request. photoFile is static state
 * shared with whoever reads the captured photo afterwards.
 */
package app.ui.chooser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jssdklib.R;
import com.eldero.android.product.application.xian.opinion.paike.activity.MYMultilmageselectactivity;
import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.IntentUtils;

import app.location.amap.ApiConstants;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class ChooseImageDialog extends AppCompatDialog {

    /**
     * Public and static, so it outlives the dialog, and each takePhoto call replaces it. The file
     * to read after the camera returns is whatever the last call left here.
     */
    public static File photoFile;
    /**
     * The plugin receives these codes back from startActivityForResult to tell album (1), photo
     * (2) and video (3) results apart.
     */
    public static int albumRequestCode = 1; //新定义的调用相册相关的请求码
    public static int photoRequestCode = 2; //新定义的调用拍照相关的请求码
    public static int videoRequestCode = 3; //新定义的调用摄像的请求码
    CordovaInterface cordova;
    CordovaPlugin plugin;
    private Context context;
    /**
     * Decides only whether the video button is shown, as set in initViews.
     */
    private boolean showVideo = false;  //是否显示录像功能，默认不显示，传入true则显示

    public ChooseImageDialog(Context context, CordovaPlugin plugin, CordovaInterface cordova, boolean showVideo) {
        super(context);
        this.context = context;
        this.plugin = plugin;
        this.cordova = cordova;
        this.showVideo = showVideo;
    }

    private void initViews() {
        TextView takeVideo = (TextView) this.findViewById(R.id.takevideo);
        TextView takePhoto = (TextView) this.findViewById(R.id.takephoto);
        TextView album = (TextView) this.findViewById(R.id.album);
        TextView cancle = (TextView) this.findViewById(R.id.cancle);
        // The exact device model string is matched against ApiConstants.blockedDevices; a match
        // hides the photo button and relabels the album button.
        String abc = Build.MODEL;
        takeVideo.setVisibility(showVideo ? View.VISIBLE : View.GONE);  //默认不显示录像
        if (Arrays.asList(ApiConstants.blockedDevices).contains(abc)) {        //当手机是部分机型时屏蔽照相功能
            takePhoto.setVisibility(View.GONE);
            album.setText("拍照或者选择相册");
            album.setBackgroundResource(R.drawable.jssdk_choose_dialog_center_selector);
        } else {
            takePhoto.setVisibility(View.VISIBLE);
            album.setText("从相册中选取");
            takePhoto.setBackgroundResource(R.drawable.jssdk_choose_dialog_top_selector);
            album.setBackgroundResource(R.drawable.jssdk_choose_dialog_bottom_selector);
        }
        // Each listener dismisses the dialog before acting, so none of these actions can run twice
        // from one sheet.
        takePhoto.setOnClickListener(new TakePhotoClickListener(this));
        album.setOnClickListener(new AlbumClickListener(this));
        takeVideo.setOnClickListener(new RecordVideoClickListener(this));
        cancle.setOnClickListener(new ImageDialogCancelClickListener(this));
    }

    /**
     * 打开相册，支持多选图片,最多限6张
     */
    public void openAlbum() {
        // The picker gets a selection limit of 6 through its EXTRA_SELECT_COUNT extra, and its
        // result comes back to the plugin under albumRequestCode.
        Intent intent = new Intent(cordova.getActivity(), MYMultilmageselectactivity.class);
        intent.putExtra(MYMultilmageselectactivity.EXTRA_SELECT_COUNT, 6);
        cordova.startActivityForResult(plugin,intent,albumRequestCode);
    }

    /**
     * 启动系统录像功能，最大长度15S
     */
    public void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 录制一段小视频
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        cordova.startActivityForResult(plugin, intent,videoRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jssdk_choose_image_dialog);

        // Tapping outside closes the sheet without going through the cancel button's listener.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // Without a window, initViews is skipped, so no button gets a listener.
        if (window == null)
            return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();// 获取屏幕、宽、像素
        m.getDefaultDisplay().getMetrics(d);
        // Stretches the sheet across the screen, so on a 1080-pixel-wide display the window is
        // 1080 px wide.
        p.width = d.widthPixels;
        window.setAttributes(p);
        this.initViews();
    }

    public void takePhoto() {
        try {
            // If creation throws, photoFile keeps the value from an earlier call, and the check
            // below then tests that older file.
            photoFile = FileUtils.createTmpFile(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The camera intent writes into photoFile, so it has to exist before launch; otherwise a
        // toast is shown and nothing starts.
        if (photoFile != null && photoFile.exists()) {
            cordova.startActivityForResult(plugin, IntentUtils.cameraIntent(photoFile),photoRequestCode);
        } else {
            Toast.makeText(context, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
}

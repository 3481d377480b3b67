/*
 * Shows a full-width bottom sheet for recording a video, picking one, or cancelling, and wires its
 * three buttons to listeners that reach back into the package-visible cordova and plugin fields.
 * Results go to the plugin under the two request codes below. These codes are separate from
 * ChooseImageDialog's, where 3 also means video but 2 means photo.
 */
package app.ui.chooser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldero.android.jssdklib.R;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class ChooseVideoDialog extends AppCompatDialog {

    /**
     * Recording and picking results both come back to the same plugin, which tells them apart by
     * these codes.
     */
    public static int captureVideoRequestCode = 3; //拍摄视频的请求码
    public static int chooseVideoRequestCode = 2; //选择视频的请求码
    CordovaInterface cordova;
    CordovaPlugin plugin;

    public ChooseVideoDialog(Context context, CordovaPlugin plugin, CordovaInterface cordova) {
        super(context);
        this.plugin = plugin;
        this.cordova = cordova;
    }

    private void initViews() {
        TextView takeVideo = (TextView) this.findViewById(R.id.takevideo);
        TextView chooseVideo = (TextView) this.findViewById(R.id.choosevideo);
        TextView cancel = (TextView) this.findViewById(R.id.cancle);

        // The record listener checks the camera permission before calling captureVideo.
        takeVideo.setOnClickListener(new CaptureVideoClickListener(this));
        chooseVideo.setOnClickListener(new ChooseVideoClickListener(this));
        cancel.setOnClickListener(new VideoDialogCancelClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jssdk_choose_video_dialog);

        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // Without a window, initViews is skipped, so the buttons stay without listeners.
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
        // Makes the sheet span the screen's pixel width, the same as the image dialog.
        p.width = d.widthPixels;
        window.setAttributes(p);
        this.initViews();
    }

    /**
     * 启动系统录像功能，最大长度15S
     */
    public void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 录制一段小视频
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        cordova.startActivityForResult(plugin, intent, captureVideoRequestCode);
    }
}

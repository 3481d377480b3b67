/*
 * Shows a startup screen with a countdown ring, then opens HomeSlideActivity when the countdown
 * ends or the user taps to skip. After the required permissions are granted, initData starts a
 * 4-second SplashCountDownTimer, checks for an app update and asks the presenter for fresh splash
 * info; the presenter answers through showSplash, showLocalPic and the download result methods.
 * permissionRequester is created in initView and used by initData and the save-image click stream.
 * The timer is cancelled on skip, stop and destroy so openHome does not run after the user has
 * left.
 */
package com.eldero.android.product.base.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.BarUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.widget.RoundProgressBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.update.AppUpdater;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ViewInject;

/**
 * 开机启动页面
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {
    // 跳转
    @ViewInject(R.id.splash_jump_rl)
    private RelativeLayout jumpLayout;
    @ViewInject(R.id.splash_round_pb)
    private RoundProgressBar roundProgressBar;
    @ViewInject(R.id.splash_bg_iv)
    private ImageView bgImageView;
    @ViewInject(R.id.splash_title_tv)
    private TextView titleTextView;
    @ViewInject(R.id.splash_download_iv)
    private ImageView downloadImageView;


    private SplashCountDownTimer countDownTimer;
    private RxPermissions permissionRequester;
    /**
     * Link of the current splash picture; empty until showSplash sets it, and gotolinkOnClick
     * ignores it while null or empty.
     */
    private String linkUrl="";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenterImpl();
    }

    @Override
    protected void initData() {
        // Resets the stored CHECK_TIME value to zero each time the splash starts.
        SpUtils.getDefaultInstance().put("CHECK_TIME", Long.valueOf(0L));
        // RxPermissions emits a single true only when all four permissions are granted.
        permissionRequester.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindToLifecycle())
                .subscribe(isGranted -> {
                    if (isGranted) {
                        jumpLayout.setVisibility(View.VISIBLE);

                        // 4000 ms with a 40 ms interval gives up to about 100 ticks, each adding
                        // one to the progress ring, and onFinish sets it to 100 before opening
                        // home.
                        countDownTimer = new SplashCountDownTimer(4000, 40, this);
                        countDownTimer.start();
                        detach(); // 检测
                        requestSplash();
                    } else {
                        // When any permission is refused only this dialog is shown; no timer
                        // starts and the screen does not move on to home.
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.app_name) + "APP需要使用手机号码、IMEI、IMSI、网络卫星定位、拍照录像、文件访问等权限，以此保障您的正常使用，请到‘设置-应用管理-" + getString(R.string.app_name) + "-权限管理’中设置！")
                                .setPositiveButton("知道了", (click, w) -> click.dismiss())
                                .show();
                    }
                });
    }
    private void detach(){
        AppUpdater.getInstance().checkUpdate("splash",this, null);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarVisibility(this, false);
        // Must be created before downloadIvOnClick, which builds its click stream with this
        // requester.
        permissionRequester = new RxPermissions(this);
        // The skip control stays hidden until the permissions are granted and the countdown
        // starts.
        jumpLayout.setVisibility(View.GONE);
        presenter.loadLocalSplash();
        downloadIvOnClick();
    }

    // 点击跳转
    public void jumpRlOnClick(View view) {
        // Cancelling first keeps onFinish from opening home a second time after the skip.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        openHome();
    }
    /**
     * Opens the home screen and closes the splash screen.
     */
    private void openHome(){
        Intent intent = new Intent(this, HomeSlideActivity.class);
        startActivity(intent);
        finish();
    }
    // 点击链接
    public void gotolinkOnClick(View view) {
        if(linkUrl!=null&&!"".equals(linkUrl)){
            WebviewActivity.intentActivity(this, linkUrl, "", "", "0");
        }
    }
    private void requestSplash(){
        presenter.fetchSplashInfo();
    }
    // 保存
    public void downloadIvOnClick(){
        // Only the first click in each 500 ms window passes, then write-storage permission is
        // checked; a grant saves the current splash image and a refusal shows a toast.
        RxView.clicks(downloadImageView)
                .compose(bindToLifecycle())
                .throttleFirst(500L,TimeUnit.MILLISECONDS)
                .compose(permissionRequester.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(result->{
                    if(result){
                        presenter.saveSplashImage();
                    }else{
                        ToastUtils.showToast("您没有授权，请在设置中打开授权");
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Lets the presenter release what it holds once the view is gone.
        presenter.releaseResources();
        bgImageView = null;
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The splash finishes itself 500 ms after leaving the foreground, so returning to the app
        // does not land on it again.
        new Handler().postDelayed(this::finish,500);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Drives the progress ring; it holds the activity only through a WeakReference and checks it
     * on every callback, so a pending timer does not keep a destroyed activity alive.
     */
    private static class SplashCountDownTimer extends CountDownTimer {

        private WeakReference<SplashActivity> activityRef;
        private int tickCount = 0;

        SplashCountDownTimer(long millisInFuture, long countDownInterval, SplashActivity activity) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            if (this.activityRef.get() != null) {
                this.activityRef.get().roundProgressBar.setProgress(100);
                this.activityRef.get().openHome();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (this.activityRef.get() != null) {
                tickCount++;
                this.activityRef.get().roundProgressBar.setProgress(tickCount);
            }
        }
    }

    @Override
    public void showSplash(SplashInfo info) {
        // Only the first picture is used; its link is kept for gotolinkOnClick and its text, when
        // non-empty, fades in over 500 ms.
        SplashInfo.SplashPic splashPic = info.getPics().get(0);
        linkUrl = splashPic.getLink();
        if(splashPic.getText()!=null&&!"".equals(splashPic.getText())){
            titleTextView.setText(splashPic.getText());
            // 渐现动画
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            set.addAnimation(animation);
            titleTextView.startAnimation(set);
        }
    }

    @Override
    public void showLocalPic(String path) {
        // A non-empty local path is shown as the background along with the save button; otherwise
        // the save button is hidden and the window falls back to the default splash drawable.
        if(path!=null&&!"".equals(path)){
            downloadImageView.setVisibility(View.VISIBLE);
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(bgImageView);
            builder.setUrl(path);
            builder.load();
        } else {
            downloadImageView.setVisibility(View.GONE);
            bgImageView.setImageDrawable(null);
            getWindow().setBackgroundDrawableResource(R.drawable.splash_defaule_bg);
        }
    }

    @Override
    public void downloadSuccess() {
        Snackbar.make(downloadImageView,"图片已保存",Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void downloadFailed() {
        Snackbar.make(downloadImageView,"图片保存失败",Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Manages offline download of category packages: it lists locally cached categories, checks them
 * for updates, and downloads, unzips and parses each selected category's zip. initView builds the
 * UI and a MyListHandler that is also given to the requester and updater objects, shows the cached
 * list, requests categories and sends the cached ids and zip times for an update check.
 * offlineCheck toggles between starting a DownloadTask for the list entry at currentIndex and
 * cancelling the running one. The task streams the zip to disk, posts a message per chunk to
 * mHandler and a 202 message when done, and zipFile unpacks and parses the package at
 * currentIndex. Many flags, several of them static, are reset together before each round started
 * from the settings screen or the update button.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import com.norlario.android.utilslibrary.NetworkUtils;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.common.FileUtils;
import com.eldero.android.product.base.offline.common.model.ResourceManager;
import com.eldero.android.product.base.offline.common.model.ResourceRequester;
import com.eldero.android.product.base.offline.core.request.ResourceUpdater;
import com.eldero.android.product.base.offline.common.model.ResponseHolder;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.info.adapter.OfflineDownloadListAdapter;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xutils.view.annotation.ViewInject;

public class OfflineMyList extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.my_offline_info_list)
    ListView offlineInfoList;
    @ViewInject(R.id.top_offline_set)
    private Button offlineSetButton;
    // 进度条
    @ViewInject(R.id.my_offline_progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.top_back_btn)
    private RelativeLayout topBackLayout;

    @ViewInject(R.id.download_clear)
    private RelativeLayout downloadClearLayout;

    @ViewInject(R.id.download_setting)
    private RelativeLayout downloadSettingLayout;

    @ViewInject(R.id.popwin)
    LinearLayout popWindow;

    @ViewInject(R.id.nodata_layout)
    private LinearLayout noDataLayout;

    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;

    @ViewInject(R.id.my_offline_add)
    private TextView addTextView;

    // 下载时的布局
    @ViewInject(R.id.startdownload_state)
    RelativeLayout downloadStateLayout;
    @ViewInject(R.id.startdownload_progress)
    ProgressBar downloadProgressBar;
    @ViewInject(R.id.startdownload_no)
    TextView downloadNoText;
    @ViewInject(R.id.startdownload_text)
    TextView downloadStatusText;
    @ViewInject(R.id.startdownload_pro)
    TextView downloadProText;
    @ViewInject(R.id.startdownload_cancel)
    private TextView downloadCancelText;
    @ViewInject(R.id.startdownload_explode)
    TextView downloadExplodeText;

    @ViewInject(R.id.updatedownload)
    Button updateButton;

    ResourceManager cacheManager;
    private ResourceRequester downloadHelper;
    OfflineResourceDao offlineDao;

    OfflineDownloadListAdapter downloadAdapter;

    DownloadTask downloadTask;
    private ResponseHolder jsonParser;

    int pageSize;

    // 各种标记位
    public static Boolean isWhere = false;
    /**
     * These flags are static, so their values are shared by every instance and remain set after
     * the activity finishes. onBack clears updateAll for that reason.
     */
    public static Boolean isUpdate = true; // 是否为更新
    public static Boolean isUp = false;

    public static Boolean updateAll = false;    // 是否点击了全部更新
    public static Boolean updateSingle = false;    // 是否点击了单个更新
    public static Boolean isLoading = false;

    public static Boolean isShow = false;

    Timer clearTimer;
    Timer updateTimer;
    Handler mHandler;
    private Boolean isWifi;

    ArrayList<CateEntity> currentList = new ArrayList<>(); // 当前正在显示的list
    ArrayList<CateEntity> downloadList = new ArrayList<>(); // 准备下载或正在下载的list
    ArrayList<CateEntity> cateList = new ArrayList<>();
    ArrayList<CateEntity> updateList = new ArrayList<>(); // 待更新列表
    ArrayList<CateEntity> unfinishedList = new ArrayList<>(); // 未下载完成的list
    ArrayList<CateEntity> tempList = new ArrayList<>();
    ArrayList<CateEntity> selectedList = new ArrayList<>(); // 保存选中的资源
    /**
     * Index into the list being downloaded. startDownload and zipFile both read the entry at this
     * index, and each new round resets it to 0.
     */
    int currentIndex = 0;
    public int positionUpdate = 0;
    boolean isDownloading = false; // 记录是否正在下载
    /**
     * When set, the read loop stops but still closes the file, and the task returns null, which
     * posts the 202 message.
     */
    boolean isCancelled = false; // 是否取消下载
    boolean isZipped = false; // 是否已解压
    boolean isPaused = false;
    /**
     * Checked before each chunk is written; when false, the task returns "stop" without closing
     * the streams.
     */
    boolean keepRunning = true; // 是否继续运行
    public int downloadNum = 0;
    String stateFlag = "0";
    String pendingText;
    // contentLength是下载zip文件的总大小， downloadedBytes是已经下载的文件大小
    long contentLength;
    /**
     * Running byte count, increased by each chunk's size and reset to 0 on cancel and before each
     * round. contentLength comes from the response entity and can be negative when the server
     * sends no length.
     */
    int downloadedBytes;
    /**
     * Replaced by each DownloadTask constructor, so it is null until the first task exists. Every
     * caller first checks that downloadTask is non-null and RUNNING.
     */
    private Handler taskHandler;
    private SharedPreferences preferences;
    private String idsText;
    private ArrayList<String> idList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    private String timesText;
    CateEntity selectedEntity = new CateEntity();
    ArrayList<CateEntity> pendingList = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener = new MyListItemClickListener(this);

    final void showView() {
        // Reloads currentList from the cache and builds a new adapter on each call, passing the
        // current isShow. Callers therefore set isShow before calling; onActivityResult sets it to
        // false and initView sets it to true.
        pageSize = 50;
        currentList = cacheManager.loadCachedResources();

        progressBar.setVisibility(View.GONE);

        downloadAdapter = new OfflineDownloadListAdapter(currentList, OfflineMyList.this, mHandler, isShow);
        offlineInfoList.setAdapter(downloadAdapter);

        if (currentList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    public void OffDownloadOff(ArrayList<CateEntity> selectEntity) {
        // The selection is saved to selectedList before branching. Off WiFi, unlike OffDownloadOn,
        // this asks for confirmation instead of refusing.
        selectedList = selectEntity;
        if (NetworkUtils.isWifiConnected()) {
            offlineCheck(selectedList);
        } else {
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.cancle, null)
                    .setNegativeButton("继续下载", new OfflineCheckDialogListener(this))
                    .setMessage("当前非WiFi网络，是否继续下载？")
                    .show();
        }
    }

    public void OffDownloadOn(ArrayList<CateEntity> selectEntity) {
        // Used when the WiFi-only setting is on: off WiFi it only shows a toast and starts
        // nothing.
        if (NetworkUtils.isWifiConnected()) {
            offlineCheck(selectEntity);
        } else {
            Toast.makeText(getApplicationContext(), "当前非WiFi网络,请设置！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_mylist;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        initWidgets();
        mHandler = new MyListHandler(this);
        offlineDao = new OfflineResourceDao(this);
        // Set before showView so the first adapter is built with it.
        isShow = true;
        showView();

        downloadHelper = new ResourceRequester(this, mHandler);
        downloadHelper.requestCategories();
        // updateManager must exist before updateData on the next line calls checkUpdate.
        updateManager = new ResourceUpdater(this, mHandler);
        updateData();

        offlineInfoList.setOnItemClickListener(itemClickListener);

        topBackLayout.setOnClickListener(this);
        offlineSetButton.setOnClickListener(this);
        downloadClearLayout.setOnClickListener(this);
        downloadSettingLayout.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        downloadCancelText.setOnClickListener(this);
        offlineInfoList.setOnTouchListener(new HideViewOnTouchListener(this));
        updateButton.setOnClickListener(this);
    }

    @Override
    public void setPresenter() {

    }

    public void offlineCheck(ArrayList<CateEntity> selectEntity) {

        // Acts as a toggle. The first call starts a download; a call while isDownloading is true
        // cancels it. cancel(true) interrupts the task only if it is RUNNING, while isCancelled
        // also stops the read loop.
        if (!isDownloading) {

            // 开始下载
            isCancelled = false;
            isDownloading = true;
            startDownload(selectEntity);
        } else {

            // 取消下载
            isCancelled = true;
            downloadedBytes = 0;
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                downloadTask.cancel(true);
            }
            downloadStatusText.setText("准备下载");
            isDownloading = false;
            downloadStateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 33, which both settings launches in onClick use, with result 44 starts a
        // fresh round over every cached category.
        if (requestCode == 33 && resultCode == 44) {
            updateTimer = new Timer();
            // 一切重置
            currentIndex = 0;
            isLoading = true;
            isDownloading = false;
            isCancelled = false;
            isZipped = false;
            isPaused = false;
            keepRunning = true;
            updateSingle = false;
            isUpdate = false;
            isUp = false;
            stateFlag = "0";
            downloadedBytes = 0;
            downloadNum = 0;

            downloadNoText.setText("");
            downloadStatusText.setText("");
            downloadProText.setText("");

            downloadStateLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            isShow = false;
            showView();
            popWindow.setVisibility(View.GONE);

            // The "issetting_wifi" preference chooses between the WiFi-only path and the path that
            // confirms off WiFi.
            isWifi = preferences.getBoolean("issetting_wifi", false);

            downloadNum = currentList.size();
            // downloadList refers to currentList itself, and downloadNum is the count later passed
            // to parseInBackground.
            downloadList = currentList;
            if (downloadList.size() > 0) {
                if (isWifi) {
                    OffDownloadOn(currentList);
                } else {
                    OffDownloadOff(currentList);
                }
            }
        }
    }

    private void initWidgets() {
        titleTxt.setText("离线");
        downloadExplodeText.setVisibility(View.GONE);
        cacheManager = new ResourceManager(this, mHandler);
        jsonParser = new ResponseHolder(this);
        preferences = getSharedPreferences("Weimenhui",
                Context.MODE_PRIVATE);
    }

    public void onBack() {

        // A running task is sent message 111 on its own handler before the activity finishes.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Message msg = taskHandler.obtainMessage();
            msg.what = 111;
            taskHandler.sendMessage(msg);
        }
        updateAll = false;

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                onBack();
                break;
            case R.id.top_offline_set:
                if (popWindow.isShown()) {
                    popWindow.setVisibility(View.GONE);
                } else {
                    popWindow.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.download_clear:
                clearTimer = new Timer();
                // Clearing first sends the running task message 111. The progress dialog is shown
                // only while the window has focus. issetting_all is saved as false, then
                // cacheManager starts the clearing work with the new timer and mHandler.
                if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    Message msg = taskHandler.obtainMessage();
                    msg.what = 111;
                    taskHandler.sendMessage(msg);
                }
                if (hasWindowFocus()) {
                    progressDialog = ProgressDialog.show(this, "",
                            getString(R.string.offline_clearnow));
                }
                // 数据表按照不下载全部处理
                preferences.edit().putBoolean("issetting_all", false).commit();
                cacheManager.startBackgroundTasks(clearTimer, OfflineMyList.this, mHandler);// 清除数据
                break;
            case R.id.download_setting:

                if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    Message msg = taskHandler.obtainMessage();
                    msg.what = 111;
                    taskHandler.sendMessage(msg);
                }

                // Any running task is sent message 111 before the settings screen opens. Its
                // result returns through onActivityResult with request code 33.
                Intent intent = new Intent();
                intent.setClass(OfflineMyList.this, OfflineSetting.class);
                startActivityForResult(intent, 33);
                break;
            case R.id.my_offline_add:
                Intent intent2 = new Intent();
                intent2.setClass(OfflineMyList.this, OfflineSetting.class);
                startActivityForResult(intent2, 33);
                break;
            case R.id.startdownload_cancel:
                // Cancel sends message 222 to a running task, then reloads the cached list and
                // sends a new update check.
                if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    Message msg = taskHandler.obtainMessage();
                    msg.what = 222;
                    taskHandler.sendMessage(msg);
                }
                isShow = true;
                currentList = cacheManager.loadCachedResources();
                updateData();
                break;
            case R.id.updatedownload:
                updateTimer = new Timer();
                // 一切重置
                isShow = true;
                isLoading = true;
                currentIndex = 0;
                isDownloading = false;
                isCancelled = false;
                isZipped = false;
                isPaused = false;
                keepRunning = true;
                isUp = true;
                isUpdate = true;
                updateAll = true;
                updateSingle = false;
                stateFlag = "0";
                downloadedBytes = 0;
                downloadNum = 0;
                downloadNoText.setText("");
                downloadStatusText.setText("");
                downloadProText.setText("");
                downloadStateLayout.setVisibility(View.GONE);
                popWindow.setVisibility(View.GONE);
                // Nothing starts unless updateList has entries. offlineCheck receives updateList
                // directly, so the task downloads its first entry; downloadNum and downloadList
                // are assigned after the task is started.
                if (updateList.size() > 0) {
                    offlineCheck(updateList);
                    downloadNum = updateList.size();
                    downloadList = updateList;
                }
                break;
            default:
                break;
        }
    }

    @Override
    // 监听用户点击系统"返回键 "
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event, with repeat count 0, runs onBack and is consumed; repeats
        // from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // 监听用户点击屏幕任意位置，判定是否操作pop窗口，消失即可
    public boolean onTouchEvent(MotionEvent event) {
        // Both touch-down and touch-up hide the popup, and the event is still passed to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popWindow.setVisibility(View.GONE);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popWindow.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    // 收集未下载完成的资源
    public void reDown() {
        // An entry counts as unfinished when its CateTime is null or empty.
        unfinishedList.clear();
        for (int i = 0; i < currentList.size(); i++) {
            if (TextUtils.isEmpty(currentList.get(i).getCateTime())) {
                unfinishedList.add(currentList.get(i));
            }
        }

    }

    private ResourceUpdater updateManager;
    ProgressDialog progressDialog;

    public void updateData() {
        // With no cached categories, no update check is sent.
        if (currentList.size() > 0) {
            idList.clear();
            timeList.clear();
            for (int i = 0; i < currentList.size(); i++) {
                idList.add(currentList.get(i).getCateId());
                timeList.add(currentList.get(i).getZipTime());
            }
            // ArrayList.toString gives text like "[12, 7]"; removing the brackets and spaces
            // leaves "12,7". The id and time strings are built in the same order, so their
            // positions match.
            idsText = idList.toString();
            idsText = idsText.replace("[", "");
            idsText = idsText.replace("]", "");
            idsText = idsText.replace(" ", "");

            timesText = timeList.toString();
            timesText = timesText.replace("[", "");
            timesText = timesText.replace("]", "");
            timesText = timesText.replace(" ", "");
            // 检查当前离线状态下的数据是否有需要更新
            updateManager.checkUpdate(idsText, timesText);
        }
    }

    public void zipFile(ArrayList<CateEntity> selectEntity) {
        String jsonData;
        try {
            // For category id 12, this unpacks zipPath + "res12.zip" into offlineDownloadPath +
            // "/res12" and then reads "/res12/12/json.txt" inside it.
            FileUtils.unzip(UrlConstants.zipPath + "res" + selectEntity.get(currentIndex).getCateId() + ".zip",
                    UrlConstants.offlineDownloadPath + "/res" + selectEntity.get(currentIndex).getCateId(), mHandler);
            jsonData = FileUtils.readFile(UrlConstants.offlineDownloadPath + "/res" + selectEntity.get(currentIndex).getCateId() + "/"
                    + selectEntity.get(currentIndex).getCateId() + "/json.txt");
            // Non-empty JSON is parsed in the background with the current index and total count.
            // isZipped becomes true either way, but an exception skips that and leaves it
            // unchanged.
            if (jsonData != null && !"".equals(jsonData)) {
                jsonParser.parseInBackground(jsonData, mHandler, currentIndex,
                        downloadNum);

                isZipped = true;
            } else {
                isZipped = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * DownloadTask下载线程，用来后台下载zip包
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        private CateEntity entity;
        DownloadTask(CateEntity mentity) {
            entity = mentity;
            // The handler is bound to the main looper, and each new task replaces the activity's
            // taskHandler.
            taskHandler = new InnerMessageHandler(this, getMainLooper(), OfflineMyList.this);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            String baseUrl = UrlBuilder.getInstance().buildOfflineDownloadUrl(String.valueOf(entity.getCateId()));
            HttpGet getRequest = new HttpGet(baseUrl);
            HttpParams httpParameters = httpClient.getParams();
            // Connecting may take up to 10 seconds, and each socket read may wait up to 30
            // seconds.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            try {
                HttpResponse getResponse = httpClient.execute(getRequest);
                final int returnCode = getResponse.getStatusLine().getStatusCode();
                if (returnCode == HttpStatus.SC_OK) {
                    // The returned contents
                    InputStream taskContent = getResponse.getEntity().getContent();
                    contentLength = getResponse.getEntity().getContentLength();
                    // Create the target directory and file
                    File zipPath = new File(UrlConstants.zipPath);
                    if (!zipPath.exists()) {
                        zipPath.mkdirs();
                    }
                    File zipFile = new File(UrlConstants.zipPath + "res"
                            + entity.getCateId() + ".zip");
                    FileOutputStream outPutStream = new FileOutputStream(zipFile);
                    byte[] temp = new byte[1024];
                    int size;
                    // Reads in 1024-byte chunks and posts message 101 for each one. A 5000-byte
                    // file therefore produces at least 5 messages, because a read may return fewer
                    // bytes.
                    while ((size = taskContent.read(temp)) != -1) {
                        if (!keepRunning) {
                            return "stop";
                        }
                        if (isCancelled) {
                            break;
                        }
                        outPutStream.write(temp, 0, size);
                        downloadedBytes = downloadedBytes + size;
                        Message pMessage = mHandler.obtainMessage();
                        pMessage.what = 101;
                        mHandler.sendMessage(pMessage);
                    }

                    // Close the content
                    if (taskContent != null) {
                        taskContent.close();
                    }
                    outPutStream.flush();
                    outPutStream.close();

                } else {
                    return "badNet";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "badNet";
            } finally {
                // Runs on every exit, including the early "stop" and "badNet" returns, so the
                // connection manager is always shut down.
                httpClient.getConnectionManager().shutdown();
            }

            // A null result means the download finished and leads to message 202; a non-200
            // response ends as "badNet".
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // "badNet" and "stop" both clear isDownloading, updateAll and isLoading and hide the
            // progress layout. Any other result posts message 202 to mHandler.
            if ("badNet".equals(result)) {
                // 直接回到刷新列表界面
                isDownloading = false;
                updateAll = false;
                isLoading = false;
                downloadStateLayout.setVisibility(View.GONE);
                Toast.makeText(OfflineMyList.this,
                        getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
            } else if ("stop".equals(result)) {
                // 直接回到刷新列表界面
                isDownloading = false;
                updateAll = false;
                isLoading = false;
                downloadStateLayout.setVisibility(View.GONE);
                downloadExplodeText.setVisibility(View.GONE);
                Toast.makeText(OfflineMyList.this, "停止下载",
                        Toast.LENGTH_SHORT).show();
            } else {
                // finished executing the task
                Message finishMG = mHandler.obtainMessage();
                finishMG.what = 202;
                mHandler.sendMessage(finishMG);
                super.onPostExecute(result);
            }

        }
    }

    private void startDownload(ArrayList<CateEntity> selectList) {
        // The OfflineCheckThread starts only when isUpdate is false, as onActivityResult sets it;
        // the update button sets it to true.
        if (!isUpdate){
            new OfflineCheckThread(OfflineMyList.this).start();
        }
        updateButton.setVisibility(View.GONE);
        downloadStateLayout.setVisibility(View.VISIBLE);
        isDownloading = true;
        // Each task downloads only the entry at currentIndex, and it runs with no arguments
        // because doInBackground ignores its parameters.
        downloadTask = new DownloadTask(selectList.get(currentIndex));
        downloadTask.execute(new String[0]);
    }

}

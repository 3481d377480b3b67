/*
 * Collects a complaint (department, item, public choice, free text and up to three pictures) and
 * sends it through the opinion presenter. initView resolves the signed-in user and wires the views
 * and the three dropdown popups. initData then reads the stored area code and asks the presenter
 * for a list; results come back through the OpinionView callbacks such as showArea and
 * showRefreshList. Pictures come from the camera or a picker through onActivityResult and are
 * shown by the inner adapter with a trailing "1" add slot. On submit, the first picture is posted
 * as a signed multipart upload when pictures exist; otherwise presenter.submit is called directly,
 * and the presenter's success or failure callback closes the progress dialog.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.IntentUtils;
import com.norlario.android.utilslibrary.KeyboardUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.popup.AreaPopup;
import com.eldero.android.product.application.popup.InfoPopup;
import com.eldero.android.product.application.popup.MaskPopup;
import com.eldero.android.product.application.popup.YesNoPopup;
import com.eldero.android.product.application.view.RoundCornerImageView;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;
import com.eldero.android.product.application.xian.opinion.OpinionItem;
import com.eldero.android.product.application.xian.opinion.OpinionListAdapter;
import com.eldero.android.product.application.xian.opinion.OpinionPresenter;
import com.eldero.android.product.application.xian.opinion.OpinionPresenterBase;
import com.eldero.android.product.application.xian.opinion.OpinionView;
import com.eldero.android.product.application.xian.opinion.paike.activity.MYMultilmageselectactivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;

import app.network.api.ApiClientFactory;
import app.network.api.UploadApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;

/**
 * Serves as the presenter's view and as the click listener for the three dropdown labels;
 * setPresenter fills the presenter field typed by the generic base.
 */
public class MyComplaintActivity extends BaseActivity<OpinionPresenterBase> implements OpinionView, View.OnClickListener {

    boolean hasSpecialChars = false;
    /**
     * Built with this activity and attached to opinionEdit in initView.
     */
    private TextWatcher textWatcher = new OpinionTextWatcher(this);
    private boolean isAreaLoaded = false;
    private boolean isSubmitted = false;
    /**
     * Decides how the grid draws entries other than the slot. "0" is the start value and treats
     * each entry as an image file; "1" is set only after a Matisse result (request 4) and draws a
     * video frame instead.
     */
    private String pickMode = "0";

    /**
     * Picture paths in pick order plus the "1" add-slot marker. Its size sets the picker limit in
     * pickImages, hides the video buttons in showCameraDialog and decides which entries
     * submitOpinion uploads.
     */
    List<String> selectedImages = new ArrayList<>();
    /**
     * Used by submitOpinion: when the list has fewer than three entries, the last one is taken to
     * be the add slot and dropped before uploading.
     */
    private final int maxImageCount = 3;

    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.tv_count_pic)
    TextView tv_count_pic;
    @ViewInject(R.id.tv_opinionsize)
    TextView tv_opinionsize;
    /**
     * Form snapshots filled in initView and at submit time.
     */
    private String opinionText = "";
    private String userName = "";
    private String userPhone = "";

    @ViewInject(R.id.et_opinion)
    EditText opinionEdit;

    @ViewInject(R.id.im_submit)
    Button im_submit;
    @ViewInject(R.id.im_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.opinion_list)
    private ImageView opinionListView;
    @ViewInject(R.id.line_two)
    private View lineTwo;
    @ViewInject(R.id.line_three)
    private View lineThree;
    @ViewInject(R.id.line_four)
    private View lineFour;
    /**
     * Created only in submitOpinion. toastFailed shows nothing while it is still null, so
     * presenter errors before any submit are silent.
     */
    private ProgressDialog progressDialog;

    private OpinionListAdapter listAdapter;
    SelectedImageAdapter imageAdapter;
    /**
     * Rebuilt from selectedImages on each submit with the add slot removed; submitOpinion passes
     * only the first file to uploadImage.
     */
    ArrayList<File> selectedFiles;

    UserInfoEntity userInfoEntity;
    String lastAcceptedText;
    /**
     * Set to 0 only after the first upload call has been queued.
     */
    int uploadIndex = 0;
    int pendingCount = 0;

    List<String> deptList = new ArrayList<>();
    List<String> tagList = new ArrayList<>();

    /**
     * Loaded from shared preferences in initData; areaCode goes with each list load and with the
     * direct submit.
     */
    private String areaIid = "";
    String areaCode = "";
    List<AreaEntity> areaList = new ArrayList<>();
    List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();

    /**
     * A single mask shared by the three dropdown popups. Each popup writes its choice into a
     * visible label and a paired id label.
     */
    private MaskPopup dataHelper = null;

    private AreaPopup areaPopup = null;
    InfoPopup titlePopup = null;
    private YesNoPopup ispublicPopup = null;
    private String deptCode = "";
    private String titleCode = "";
    /**
     * Copied from the id labels at submit time; all three must be non-empty before the form is
     * sent.
     */
    private String deptNameText = "";
    private String titleIdText = "";
    private String ispublicText = "";

    @ViewInject(R.id.txt_dept)
    private TextView deptView;
    @ViewInject(R.id.dept_idview)
    TextView deptIdView;

    @ViewInject(R.id.txt_title)
    TextView titleView;
    @ViewInject(R.id.title_idview)
    TextView titleIdView;

    @ViewInject(R.id.txt_ispublic)
    private TextView ispublicView;
    @ViewInject(R.id.ispublic_idview)
    TextView ispublicIdView;

    @ViewInject(R.id.gr_paike_image)
    GridView imageGrid;

    RxPermissions permissions;
    /**
     * File path for the camera app. It is saved and restored with instance state so
     * onActivityResult can still find it if the activity is recreated while the camera is open.
     */
    private String photoPath;


    @Override
    protected int getContentViewId() {
        return R.layout.my_complaint_activity;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Fills every @ViewInject field, so it must run before any view below is touched.
        x.view().inject(this);
        // LoginManager gets a null second argument and is only asked for the stored user; null
        // means nobody is signed in.
        userInfoEntity = new LoginManager(getApplicationContext(), null).getCurrentUser();
        if (userInfoEntity !=null){
            // An empty profile name falls back to the login id.
            if(userInfoEntity.getName().equals("")){
                userName = userInfoEntity.getLoginid();
            }else{
                userName = userInfoEntity.getName();
            }

            userPhone = userInfoEntity.getPhone();
        }else{
            // The login screen opens on top but setup here continues; initData finishes this
            // activity while the user is still null.
            startActivity(new Intent(MyComplaintActivity.this,
                    XaUserLoginActivity.class));
        }
        backLayout.setOnClickListener(new FinishClickListener(this));
        // The submit button uses its own listener object holding this activity; the switch in
        // onClick handles only the three dropdown labels.
        im_submit.setOnClickListener(new ReloadClickListener(this));

        // Opens the user's submitted list with the same "2" literal that submitOpinion passes to
        // the presenter.
        opinionListView.setOnClickListener(view -> MyOpinionListActivity.intentActivity(this, "2"));

        // Returning false lets the touch reach the EditText as usual. The listener only restores
        // the cursor that the outside-tap handling hides.
        opinionEdit.setOnTouchListener((view, motionEvent) -> {
            opinionEdit.setFocusable(true);
            opinionEdit.setCursorVisible(true);
            return false;
        });

        new Handler().post(() -> {

        });

        opinionEdit.addTextChangedListener(textWatcher);



        listAdapter = new OpinionListAdapter(this);
        imageAdapter = new SelectedImageAdapter();
        // "1" marks the add-picture slot at the end of the grid
        selectedImages.add("1");
        imageGrid.setAdapter(imageAdapter);

        dataHelper = new MaskPopup(this);

        // Each popup gets the shared mask and the label pair it fills. submitOpinion later reads
        // deptIdView, titleIdView and ispublicIdView as the form's values.
        areaPopup = new AreaPopup(this, dataHelper, deptView, deptIdView);
        titlePopup = new InfoPopup(this, dataHelper, titleView, titleIdView);
        ispublicPopup = new YesNoPopup(this, dataHelper, ispublicView, ispublicIdView);

        deptView.setOnClickListener(this);

        titleView.setOnClickListener(this);

        ispublicView.setOnClickListener(this);
    }

    final void takePhoto() {

        // The request is bound to the activity lifecycle. A single granted flag covers both
        // permissions together.
        permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(this.bindToLifecycle())
                .subscribe(granted -> {
                    if (granted) {
                        File cameraDir = StorageUtils.getExternalCacheDir(Environment.DIRECTORY_PICTURES);
                        // With no external cache directory the method ends without any message.
                        if (cameraDir == null) return;
                        // The current milliseconds name the file, as in <millis>.jpg, so each shot
                        // gets a new path. Request code 1 sends the result to the camera branch of
                        // onActivityResult.
                        photoPath = cameraDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        startActivityForResult(IntentUtils.cameraIntent(new File(photoPath)), 1);
                    } else {
                        ToastUtils.showToast("相机权限申请失败");
                    }
                });
    }

    final void pickImages() {
        Intent intent = new Intent(this, MYMultilmageselectactivity.class);
        // The limit counts the add slot: ["1"] allows 3, [a, "1"] allows 2 and [a, b, "1"] allows
        // 1. Request code 3 routes the answer back.
        intent.putExtra("photo_size", 4 - selectedImages.size());
        startActivityForResult(intent, 3);
    }

    AlertDialog cameraDialog;

    final void showCameraDialog() {
        // The AlertDialog is used as a bottom sheet: its window content is replaced after show()
        // and then stretched to the display width.
        cameraDialog = new AlertDialog.Builder(this).create();
        cameraDialog.setCanceledOnTouchOutside(true);
        final Window window = cameraDialog.getWindow();
        cameraDialog.show();
        window.setContentView(R.layout.xa_choose_camera);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing ALT_FOCUSABLE_IM and asking for visible, resizing soft input keeps the keyboard
        // usable while the sheet is open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(null);
        WindowManager m = getWindowManager();
        int dd = m.getDefaultDisplay().getWidth();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        LinearLayout takephoto = (LinearLayout) window
                .findViewById(R.id.tx_takephoto);
        LinearLayout takevideo = (LinearLayout) window
                .findViewById(R.id.tx_takevideo);
        LinearLayout choosephoto = (LinearLayout) window
                .findViewById(R.id.choose_image);
        LinearLayout choosevideo = (LinearLayout) window
                .findViewById(R.id.choose_video);
        TextView quxiao = (TextView) window.findViewById(R.id.tx_quxiao);
        int c = selectedImages.size();
        // More than one entry means at least one picture sits before the add slot, so only the
        // picture options stay visible.
        if (c > 1) {
            takevideo.setVisibility(View.GONE);
            choosevideo.setVisibility(View.GONE);
        }
        // Only the take-photo, choose-photo and cancel rows get listeners here, and each listener
        // object is given this activity.
        takephoto.setOnClickListener(new TakePhotoClickListener(this));
        choosephoto.setOnClickListener(new CameraPermissionListener(this));
        quxiao.setOnClickListener(new DismissClickListener(this));

    }

    final void submitOpinion() {

        // Values come from the id labels the popups fill, not from the visible text.
        deptNameText = deptIdView.getText().toString();
        titleIdText = titleIdView.getText().toString();
        ispublicText = ispublicIdView.getText().toString();
        opinionText = opinionEdit.getText().toString().trim();

        // Text that is empty after trimming is rejected before the dropdowns are checked.
        if ("".equals(opinionText)) {
            ToastUtils.showToast(R.string.opinion_contont_error);
        } else if (!StringUtils.isEmpty(deptNameText)
                &&!StringUtils.isEmpty(titleIdText)
                &&!StringUtils.isEmpty(ispublicText)) {
            KeyboardUtils.hideSoftInput(MyComplaintActivity.this);
            // Tapping outside cancels the dialog; the presenter callbacks dismiss it when a submit
            // ends.
            progressDialog = ProgressDialog.show(MyComplaintActivity.this, "", getString(R.string.please_wait_opinion));
            progressDialog.setCanceledOnTouchOutside(true);
            selectedFiles = new ArrayList<>();
            List<String> picTemp = new ArrayList<>();
            picTemp.addAll(selectedImages);
            // Drops the trailing add slot: ["1"] becomes [] and [a, "1"] becomes [a]. With three
            // entries nothing is dropped here, so [a, b, "1"] is handled after the loop.
            if(picTemp.size()<maxImageCount && picTemp.size()>=1){
                picTemp.remove(picTemp.size()-1);
            }

            for(int i=0;i < picTemp.size();i++){
                File temp = new File(picTemp.get(i));
                selectedFiles.add(temp);
            }
            // Second pass for three entries. If the last path is the "1" marker it is removed,
            // turning [a, b, "1"] into [a, b]; three real pictures are left as they are.
            if(selectedFiles.size()>1){
                if(selectedFiles.get(picTemp.size()-1).getPath().equals("1")){
                    selectedFiles.remove(picTemp.size()-1);
                }
            }

            // With pictures, only the first file is uploaded here and the form values go to the
            // upload callback. Without pictures, the form goes straight to the presenter with an
            // empty last argument.
            if (selectedFiles.size() != 0) {
                uploadImage(userName,userPhone,opinionText, userInfoEntity.getUser_no(),selectedFiles.get(0));
                uploadIndex = 0;


            } else {
                // Reads the id labels again and takes the phone from the user entity rather than
                // from userPhone.
                presenter.submit("2", deptIdView.getText().toString(),
                        titleIdView.getText().toString(), areaCode,
                        ispublicIdView.getText().toString(), userName, userInfoEntity.getPhone(),
                        opinionText, userInfoEntity.getUser_no(), "");
            }
        } else {
            ToastUtils.showToast("投诉信息不完整,请选择后提交");
        }
    }
    final void uploadImage(String username, String usermoblie, String content, String user_no, File file) {
        // The signature is EncryptUtils output over the current milliseconds, a fixed constant and
        // the device id used as app key. The same milliseconds are sent as a string beside it.
        String appkey = UrlConstants.deviceId;
        long currentTime = System.currentTimeMillis();
        String sgin = EncryptUtils.encrypt(currentTime + "SIGN_SALT_PLACEHOLDER" + appkey);
        UploadApi api = ApiClientFactory.intance.create(UploadApi.class);
        Map<String, RequestBody> bodys = new HashMap<>();
        // The whole file becomes one part body with the generic multipart/form-data media type.
        RequestBody picBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The key closes the quoted field name and appends a filename clause. Written into a
        // Content-Disposition name value, it sends the part as field picfile with the file's own
        // name as filename.
        bodys.put("picfile\"; filename=\"" + file.getName(), picBody);
        Log.i("ComplaintUpload",file.getName() + " " + file.getPath() );
        // The callback gets this activity and the form values; when pictures exist, no form submit
        // happens in this method.
        api.uploadFiles("http://portal.example/jmopenxa/interfaces/jssdkfileup.do", appkey, String.valueOf(currentTime), sgin, bodys)
                .enqueue(new ImageUploadCallback(MyComplaintActivity.this,username,usermoblie,content,user_no));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down decides whether to drop the keyboard. A tap outside the focused
        // EditText hides its cursor and the soft input, then the event is dispatched normally so
        // the tapped view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                opinionEdit.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions skip the base method: the window gets them first, and onTouchEvent runs
        // when no view consumes them, the same order the base dispatch uses.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs when no view consumed the event. On finger-down it hides the keyboard for the
        // focused view with HIDE_NOT_ALWAYS, which leaves a keyboard shown with SHOW_FORCED open.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            opinionEdit.setCursorVisible(false);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies strictly outside it. For a
     * field at (40, 300) sized 600 by 200, a tap at (100, 350) gives false and one at (100, 600)
     * gives true; null or any other view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // The field's window position is compared with the event's x and y, which at activity
            // dispatch use the same window origin; a touch exactly on an edge counts as outside.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {
        // The defaults shown apply when nothing is stored under these keys.
        areaIid = SpUtils.getDefaultInstance().getString("area_iid", "1");
        areaCode = SpUtils.getDefaultInstance().getString("area_code",
                "610100000000");
        if (userInfoEntity == null) {
            // Not signed in: initView has opened the login screen, and the form needs a user both
            // for its department list and for submitting.
            finish();
            return;
        }
        // An xa type of "1" loads list "1"; any other value loads list "2".
        if (userInfoEntity.getXa_type().equals("1")) {
            presenter.loadSceneList("1", areaCode);
        } else {
            presenter.loadSceneList("2", areaCode);
        }
        // The listener gets this activity and is set after the load has been requested.
        areaPopup.setListener(new ComplaintAreaSelectListener(this));
    }

    /**
     * Builds the full URL through UrlBuilder and fetches it with an xUtils GET. The callback gets
     * this activity and the values passed in, not the fields.
     */
    public void requestaliUrl(String url, String userName, String userPhone, String opinionText, String openid) {
        url = UrlBuilder.getInstance().buildScaliUrl(url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new FileUploadCallback(MyComplaintActivity.this,
                userName,userPhone,opinionText,openid));
    }

    @Override
    public void setPresenter() {
        presenter = new OpinionPresenter();
    }

    @Override
    public void showArea(List<AreaEntity> areaEntities) {
        // The list is stored even when it is empty or null, but the popup is updated only for a
        // non-empty list, so an empty answer keeps its earlier areas.
        this.areaList = areaEntities;
        if (areaList != null && areaList.size() > 0) {
            areaPopup.setAreas(areaList);
        }
    }

    @Override
    public void showMore(List<OpinionItem> opinionItems) {
        listAdapter.addItems(opinionItems);
    }

    @Override
    public void showRefreshError() {

    }

    @Override
    public void showDetail(OpinionItem opinionItem) {

    }

    @Override
    public void showRefresh(List<OpinionItem> opinionItems) {
        listAdapter.setItems(opinionItems);

    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> infoEntities) {
        // Each new list resets the visible item label to its prompt. An empty or null list only
        // shows a toast and leaves the popup's earlier items in place.
        titleView.setText("请选择事项");
        this.infoList = infoEntities;
        if(infoList!=null && infoList.size()>0){
                titlePopup.setInfos(infoList);

        } else {
            ToastUtils.showToast("该部门下暂无事项");
        }
    }

    @Override
    public void showMoreError() {

    }

    @Override
    public void toastFailed(String failedStr) {
        // Both the dismissal and the message need a dialog created by a submit.
        if (progressDialog != null) {
            progressDialog.dismiss();
            ToastUtils.showToast(failedStr);
        }

    }

    @Override
    public void toastSuccessed(String successStr) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Success closes the form; the message is shown after finish().
        finish();
        ToastUtils.showToast(successStr);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across recreation; onRestoreInstanceState reads it back.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photo_path");
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs photoPath to still be set and the file to exist; otherwise it
        // returns quietly.
        if (resultCode == RESULT_OK && requestCode == 1 && photoPath != null) {
            File file = new File(photoPath);
            if (!file.exists()) {
                return;
            }

            Luban luban = Luban.get(this);
            luban.load(file);
            // Gear 3 is the compression level passed to Luban. The callback receives this activity
            // and the source file.
            luban.putGear(3);
            luban.setCompressListener(new ComplaintPhotoCompressCallback(this, file));
            luban.launch();
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            List<String> list = new ArrayList<String>();
            ArrayList<String> selectList = data.getStringArrayListExtra(
                    MYMultilmageselectactivity.EXTRA_RESULT);
            // Each picked path is compressed separately. A missing file returns at once, so later
            // paths are skipped while earlier ones are already compressing.
            for (int index = 0; index < selectList.size(); index++) {
                File file = new File(selectList.get(index));
                if (!file.exists()) {
                    return;
                }
                Luban luban = Luban.get(this);
                luban.load(file);
                luban.putGear(3);
                luban.setCompressListener(new ComplaintPhotoCompressCallbackCopy(this, file));
                luban.launch();
            }

        } else if (resultCode == RESULT_OK && requestCode == 4) {
            // The Matisse result replaces the whole list and switches to video mode, so the "1"
            // add slot is gone unless the result contains it. Setting the adapter again rebuilds
            // the grid.
            List<String> list = Matisse.obtainPathResult(data);
            pickMode = "1";
            selectedImages.clear();
            selectedImages.addAll(list);
            imageAdapter.refresh();
            imageGrid.setAdapter(imageAdapter);
        }
    }

    private void loadImage(String imgurl, ImageView view) {

        // A failed load shows the add-image drawable, and CENTER_CROP fills the cell.
        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.add_img)
                .setFadeIn(true)
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        x.image().bind(view, imgurl, options);
    }


    @Override
    public void onClick(View view) {
        // Each dropdown is anchored under its divider line and given that line's width.
        switch (view.getId()) {
            case R.id.txt_dept:
                areaPopup.setWidth(lineTwo.getWidth());
                areaPopup.showAsDropDown(lineTwo);
                break;
            case R.id.txt_title:
                // The item popup needs a department first; a department label that is blank or
                // only whitespace shows a prompt instead.
                if(!StringUtils.isSpace(deptView.getText().toString())){
                    titlePopup.setWidth(lineThree.getWidth());
                    titlePopup.showAsDropDown(lineThree);
                }else{
                    ToastUtils.showToast("请先选择部门");
                }
                break;
            case R.id.txt_ispublic:
                ispublicPopup.setWidth(lineFour.getWidth());
                ispublicPopup.showAsDropDown(lineFour);
                break;
            default:
                break;
        }
    }



    /**
     * Grid adapter over selectedImages. Each cell is the add slot, an image or a video frame,
     * depending on its entry and on pickMode.
     */
    class SelectedImageAdapter extends BaseAdapter {
        // 供点击监听访问所在的Activity
        final MyComplaintActivity activity = MyComplaintActivity.this;

        public SelectedImageAdapter(){

        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count includes the add slot, so an empty form shows one cell.
            return selectedImages.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so listeners and
            // visibility never carry over from another position.
            View view = LayoutInflater.from(MyComplaintActivity.this).inflate(R.layout.xa_opinion_image, null);
            RoundCornerImageView ri = (RoundCornerImageView) view.findViewById(R.id.ri_add_image);
            ImageView remove = (ImageView) view.findViewById(R.id.iv_delete);
            // Every cell gets a delete listener for its position; the slot cell hides the button
            // instead.
            remove.setOnClickListener(new RemovePhotoClickListener(this,position));
            if (selectedImages.get(position).equals("1")) {
                remove.setVisibility(View.GONE);
                ri.setOnClickListener(new ComplaintImageAddListener(this));
            } else {
                // In image mode, an existing file is loaded into the cell, a missing one keeps the
                // layout default, and a tap opens the preview for that position.
                if(pickMode == "0") {
                    File file = new File(selectedImages.get(position));
                    if (file.exists()) {
                        loadImage(file.getPath(), ri);
                    }
                    ri.setOnClickListener(new ComplaintImagePreviewListener(this,position,file));
                }
                else{
                    // In video mode, the delete button is forced visible and the cell shows a
                    // representative frame read from the path on the calling thread.
                    remove.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(selectedImages.get(position));
                    ri.setImageBitmap(media.getFrameAtTime());
                }
            }

            return view;
        }
    }

}

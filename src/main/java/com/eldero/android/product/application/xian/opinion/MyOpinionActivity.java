/*
 * Screen for writing an opinion with up to three images and submitting it. initView shows masked
 * contact details, wires the listeners and seeds the grid's list with a "1" entry that stands for
 * the add cell. Captured or picked images are compressed into selectedPaths. submit() then uploads
 * them one by one through uploadFile and UploadCallback, which calls requestaliUrl, and
 * AliUrlCallback finally calls the presenter's submit. The fields uploadIndex, urlIndex,
 * uploadResults and fileUrls are the shared state of that chain, and the presenter's reply arrives
 * in toastSuccessed or toastFailed.
 */
package com.eldero.android.product.application.xian.opinion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.norlario.android.utilslibrary.StorageUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.view.RoundCornerImageView;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.my.activity.MyOpinionListActivity;
import com.eldero.android.product.application.xian.opinion.paike.activity.MYMultilmageselectactivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.util.StringMasker;
import com.tbruyelle.rxpermissions.RxPermissions;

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

import retrofit2.Call;

public class MyOpinionActivity extends BaseActivity<OpinionPresenterBase> implements OpinionView {
    @ViewInject(R.id.im_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.contacts)
    private TextView contacts;
    @ViewInject(R.id.contacts_phone)
    private TextView contactsPhone;
    @ViewInject(R.id.opinion_list)
    private ImageView opinionListView;
    @ViewInject(R.id.tips_rl)
    private RelativeLayout tipsLayout;

    @ViewInject(R.id.tips_img)
    ImageView tipsImage;
    @ViewInject(R.id.et_opinion)
    EditText opinionEdit;
    @ViewInject(R.id.gr_paike_image)
    GridView imageGrid;
    @ViewInject(R.id.im_submit)
    Button im_submit;
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.tv_count_pic)
    TextView tv_count_pic;
    @ViewInject(R.id.tv_opinionsize)
    TextView tv_opinionsize;

    private ProgressDialog progressDialog;
    private OpinionListAdapter listAdapter;

    /**
     * Rebuilt by submit from selectedPaths without the placeholder. Its positions must match
     * uploadResults and fileUrls.
     */
    ArrayList<File> imageFiles;
    /**
     * Last text accepted by InputTextWatcher. It is restored when an emoji is typed.
     */
    String previousText;
    boolean inputLimited = false;//防止输入 表情代码
    private boolean firstReservedFlag =false;
    private boolean secondReservedFlag =false;
    /**
     * Set to "1" only by the result for request code 4, which replaces the list with media paths.
     * PhotoAdapter then shows video frames.
     */
    private String mediaMode = "0"; // 0为图TU  1为视频
    private String photoPath;
    private String opinionText;

    AlertDialog dialog;
    PhotoAdapter imageAdapter;
    /**
     * Backing list for the image grid. It holds file paths plus a "1" entry marking the add cell
     * while fewer than three images are chosen.
     */
    List<String> selectedPaths = new ArrayList<String>();
    private final int maxImageCount = 3;
    /**
     * Index of the file being uploaded, advanced by UploadCallback.
     */
    int uploadIndex = 0;
    /**
     * Index of the upload result whose address is being fetched, advanced by AliUrlCallback.
     */
    int urlIndex = 0;
    List<String> uploadResults = new ArrayList<>();
    List<String> fileUrls = new ArrayList<>();
    String areaCode = "";
    RxPermissions permissions;

    UserInfoEntity userInfoEntity;
    private String userName;
    private String userPhone;


    @Override
    protected void initData() {
        // Falls back to the default code when none is stored. The value is passed with every
        // submit.
        areaCode = SpUtils.getDefaultInstance().getString("area_code","610100000000");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        org.xutils.x.view().inject(MyOpinionActivity.this);
        // Posted so the runnable reads the image width after the first layout pass.
        tipsImage.post(new ImageLayoutRunnable(MyOpinionActivity.this));
        userInfoEntity = new LoginManager(getApplicationContext(),null).getCurrentUser();
        if (userInfoEntity != null) {
            // Without a name, the masked login id is shown. These masked strings are also what
            // submit later sends as userName and userPhone.
            if(StringUtils.isEmpty(userInfoEntity.getName())){
                userName = StringMasker.maskAllExceptFirstTwo(userInfoEntity.getLoginid());
            }else{
                userName = StringMasker.maskAllExceptLastChar(userInfoEntity.getName());
            }
            contacts.setText(userName);
            userPhone = StringMasker.maskIdNumber(userInfoEntity.getPhone());
            contactsPhone.setText(userPhone);
        }

        //返回、取消
        backLayout.setOnClickListener(new CloseClickListener(MyOpinionActivity.this));

        //x取消
        tipsLayout.setOnClickListener(view -> tipsLayout.setVisibility(View.GONE));

        //提交
        im_submit.setOnClickListener(new SubmitClickListener(MyOpinionActivity.this));

        opinionListView.setOnClickListener(view -> MyOpinionListActivity.intentActivity(MyOpinionActivity.this, "1"));

        opinionEdit.setOnTouchListener((view, event) -> {
            opinionEdit.setFocusable(true);
            opinionEdit.setCursorVisible(true);
            // Returning false lets the EditText still handle the touch itself.
            return false;
        });

        new Handler().post(() -> {

        });

        //设置输入框监听，输入内容长度判断
        opinionEdit.addTextChangedListener(textWatcher);


        listAdapter = new OpinionListAdapter(MyOpinionActivity.this);

        //图片
        imageAdapter = new PhotoAdapter();
        // Seeds the placeholder, so the grid starts as a single add cell.
        selectedPaths.add("1");
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * Field initialisers run when the activity is constructed, before initView, so the watcher
     * already exists when it is attached.
     */
    private TextWatcher textWatcher = new InputTextWatcher(MyOpinionActivity.this);

    /**
     * Shows one cell per selectedPaths entry: the add cell for "1", an image preview in image
     * mode, or a video frame otherwise.
     */
    class PhotoAdapter extends BaseAdapter{
        // 供点击监听访问所在的Activity
        final MyOpinionActivity activity = MyOpinionActivity.this;

        public PhotoAdapter() {}

        //数据刷新
        public void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return selectedPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            RoundCornerImageView imageView;
            // A new cell is inflated on every call, so each cell's listeners are bound to the
            // current position.
            view = LayoutInflater.from(MyOpinionActivity.this).inflate(R.layout.xa_opinion_image, null);
            imageView = view.findViewById(R.id.ri_add_image);
            ImageView deleteButton = view.findViewById(R.id.iv_delete);
            deleteButton.setOnClickListener(new RemoveImageListener(this, position));
            // The placeholder cell hides its delete button and opens the add flow when tapped.
            if(selectedPaths.get(position).equals("1")){
                deleteButton.setVisibility(View.GONE);
                imageView.setOnClickListener(new AddImageListener(this));
            }else{
                if(mediaMode == "0"){
                    File file = new File(selectedPaths.get(position));
                    if(file.exists()){
                        // Missing files are not loaded, but the cell still gets a preview
                        // listener.
                        loadImage(file.getPath(),imageView);
                    }
                    imageView.setOnClickListener(new PreviewImageListener(this, position, file));
                }else{
                    deleteButton.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(selectedPaths.get(position));
                    // Reads a frame from the selected media file to use as its thumbnail.
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();

                    imageView.setImageBitmap(bitmap);
                }
            }
            return view;
        }
    }

    private void loadImage(String imageUrl, ImageView imageView) {
        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.add_img)
                .setFadeIn(true)
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        org.xutils.x.image().bind(imageView, imageUrl, options);
    }

    /**
     * 打开相册
     */
    final void openAlbum(){
        final Intent intent = new Intent(MyOpinionActivity.this, MYMultilmageselectactivity.class);

        //需要给该界面传一个int 选择照片数量
        intent.putExtra("photo_size",4-selectedPaths.size());
        // The picked paths come back in onActivityResult under request code 3.
        startActivityForResult(intent,3);
    }

    /**
     * 显示相机的Dialog，可选择拍照或者选择照片
     */
    final void showPhotoDialog(){
        //显示相机操作
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);//设置点击dialog外围，消失
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.xa_choose_camera);
        window.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(null); // 去除边框

        //设置dialog的显示宽度
        WindowManager m = this.getWindowManager();
        m.getDefaultDisplay().getWidth();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Stretches the bottom sheet to the full screen width.
        p.width = (int) (d.getWidth());    //宽度设置为屏幕
        window.setAttributes(p);     //设置生效

        LinearLayout takePotoLayout = (LinearLayout) window.findViewById(R.id.tx_takephoto);
        LinearLayout takeVideoLayout = (LinearLayout) window.findViewById(R.id.tx_takevideo);
        LinearLayout choosePicLayout = (LinearLayout) window.findViewById(R.id.choose_image);
        LinearLayout chooseVideoLayout = (LinearLayout) window.findViewById(R.id.choose_video);
        TextView dissmissBtn = (TextView) window.findViewById(R.id.tx_quxiao);

        //当图片或者视频的数量大于1时，隐藏掉视频的两个按钮
        if(selectedPaths.size()>1)
        {
            takeVideoLayout.setVisibility(View.GONE);
            chooseVideoLayout.setVisibility(View.GONE);
        }
        takePotoLayout.setOnClickListener(new PopupDismissListener(MyOpinionActivity.this));

        choosePicLayout.setOnClickListener(new CameraClickListener(MyOpinionActivity.this));
        dissmissBtn.setOnClickListener(new DismissClickListener(MyOpinionActivity.this));
    }



    //点击提交
    final void submit() {
        // The text is trimmed, so input made only of whitespace counts as empty.
        opinionText = opinionEdit.getText().toString().trim();
        if ("".equals(opinionText)) {
            ToastUtils.showToast(R.string.opinion_contont_error);
        } else {
			KeyboardUtils.hideKeyboard(this);
			progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait_opinion));
            progressDialog.setCanceledOnTouchOutside(true);
			imageFiles = new ArrayList<>();
			List<String> fileList = new ArrayList<>();
			fileList.addAll(selectedPaths);
			// Drops the trailing entry while fewer than three are present. ["a", "1"] leaves
			// ["a"], and ["1"] leaves nothing. ["a", "b", "1"] is not trimmed here; the check
			// below catches it.
			if (fileList.size() < maxImageCount && fileList.size() >= 1) {
				fileList.remove(fileList.size() - 1);
			}
			for (int i = 0; i < fileList.size(); i++) {
				imageFiles.add(new File(fileList.get(i)));
			}
			if (imageFiles.size() > 1) {
				// Removes a placeholder still at the end of three entries. ["a", "b", "1"] becomes
				// two files, while ["a", "b", "c"] is kept whole.
				if (imageFiles.get(fileList.size() - 1).getPath().equals("1")) {
					imageFiles.remove(fileList.size() - 1);
				}
			}
			// An empty user number is sent when no user is logged in.
			String userNo = userInfoEntity != null ? userInfoEntity.getUser_no() : "";
			if (imageFiles.size() == 0) {
                // With no images, the opinion is submitted directly with an empty attachment
                // string.
                presenter.submit("1", "", "", areaCode, "1", userName, userPhone, opinionText, userNo,"");
			} else {
                // Starts the chain with the first file; UploadCallback uploads the rest in order.
                uploadFile(userName, userPhone, opinionText, userNo, imageFiles.get(0));
				// The upload runs asynchronously, so this reset happens before its callback reads
				// uploadIndex.
				uploadIndex = 0;
			}
        }
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(this.bindToLifecycle()).subscribe(granted -> {
            if (granted) {
                // Without a cache directory, no photo is taken and nothing is shown.
                File file = StorageUtils.getExternalCacheDir(Environment.DIRECTORY_PICTURES);
				if (file == null)
					return;
				// The path is kept in a field because the camera result for request code 1 carries
				// no path. onSaveInstanceState also preserves it.
				photoPath = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
				startActivityForResult(IntentUtils.cameraIntent(new File(photoPath)), 1);
			} else {
                ToastUtils.showToast("相机权限申请失败");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, the keyboard is hidden if the focused view is an EditText and the touch
        // lands outside it. The event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                opinionEdit.setCursorVisible(false);//取消编辑框焦点
                contacts.setCursorVisible(false);
                contactsPhone.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent if the window does
        // not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch point lies outside its on-screen
     * rectangle. The comparisons are strict, so a touch exactly on an edge counts as outside. For
     * example, with left 0 and width 100, x = 0 counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            int top = 0;
            int left = 0;
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //判断点击点是否在EditText的区域
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.product_opinion;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path if the activity is recreated while the camera app is in
        // front.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photo_path");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera photo is compressed at gear 3, and CompressListener adds the result to the
        // grid.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && photoPath != null) {// 拍照返回
            File file = new File(photoPath);//获取拍照后图片储存路径
            if (file.exists()) {
                top.zibin.luban.Luban luban = top.zibin.luban.Luban.get(this);
                luban.load(file);
                luban.putGear(3);
                luban.setCompressListener(new CompressListener(this, file));
                luban.launch();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            List<String> pressPaths = new ArrayList<>();

            // Request 3 is the in-app album picker; its paths come back under EXTRA_RESULT.
            ArrayList<String> prePathsImage = data.getStringArrayListExtra(MYMultilmageselectactivity.EXTRA_RESULT);
            for (int i = 0; i < prePathsImage.size(); i++) {
                final File file = new File(prePathsImage.get(i));
                // A missing file stops the loop, so the remaining picked paths are not compressed.
                if (!file.exists()) {
                    return;
                }
                top.zibin.luban.Luban luban = top.zibin.luban.Luban.get(this);
                luban.load(file);
                luban.putGear(3);
                // Each picked image gets its own compressor and listener.
                luban.setCompressListener(new ImageCompressListener(this, file));
                luban.launch();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4){
                // The list is replaced entirely, placeholder included, and the grid switches to
                // video mode.
                List<String> mSelectedPaths = com.zhihu.matisse.Matisse.obtainPathResult(data);
                mediaMode = "1"; // 为1时是视频

            selectedPaths.clear();
                selectedPaths.addAll(mSelectedPaths);

                imageAdapter.refresh();
                imageGrid.setAdapter(imageAdapter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches not consumed by any view hide the keyboard and the cursors whenever
            // something has focus.
            if (getCurrentFocus() != null &&
                    getCurrentFocus().getWindowToken() != null) {
                opinionEdit.setCursorVisible(false);
                contacts.setCursorVisible(false);
                contactsPhone.setCursorVisible(false);
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 通过第一次上传的接口获取的jsonarr来调用获得网址的接口
     *
     * @param picJsonArray
     */
    public void requestaliUrl(String picJsonArray, String userName, String userPhone, String opinionText, String userNo) {
        // Builds the address-lookup request from a single upload result. AliUrlCallback handles
        // the reply and chains the next lookup.
        String url = UrlBuilder.getInstance().buildScaliUrl(picJsonArray);
        RequestParams params = new RequestParams(url);
        org.xutils.x.http().get(params, new AliUrlCallback(MyOpinionActivity.this, userName, userPhone, opinionText, userNo));
    }

    @Override
    public void setPresenter() {
        presenter = new OpinionPresenter();
    }

    @Override
    public void showMore(List<OpinionItem> list) {
        listAdapter.addItems(list);
    }

    @Override
    public void showRefresh(List<OpinionItem> list) {
        listAdapter.setItems(list);
    }

    @Override
    public void toastFailed(String msg) {
        // The message is shown only once a submit has created the progress dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void toastSuccessed(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Success closes the screen and then shows the message.
        finish();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showArea(List<AreaEntity> list) { }

    @Override
    public void showRefreshError() { }

    @Override
    public void showMoreError() { }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) { }

	@Override
	public void showDetail(OpinionItem item) { }

	/**
	 * Retrofit上传单个文件
	 *
	 * @param userName
	 * @param userPhone
	 * @param opinionText
	 * @param userNo
	 * @param file
	 */
	final void uploadFile(String userName, String userPhone, String opinionText, String userNo, File file) {
        String deviceId = UrlConstants.deviceId;
        long currentTime = System.currentTimeMillis();
        // The signature is computed from this timestamp, a fixed string and the device id. The
        // same timestamp is sent alongside it.
        String rawSign = currentTime + "YOUR_SIGN_SALT" + deviceId;
        String signature = EncryptUtils.encrypt(rawSign);

        // 使用 Retrofit 创建 API 实例
        UploadApi api = ApiClientFactory.intance.create(UploadApi.class);

        // 构建 Part 参数
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The map key carries the field name picfile followed by the file's name.
        params.put("picfile\"; filename=\"" + file.getName(), fileBody); // 文件字段名

        Log.i("upload", file.getName() +" "+file.getPath());
        String imgUploadUrl = "http://upload.example/jmopen/interfaces/jssdkfileup.do";
        // 使用 Retrofit 发起请求
        Call<String> call = api.uploadFiles(
                imgUploadUrl,
                deviceId,
                String.valueOf(currentTime),
                signature,
                params
        );

        // Each upload gets a new UploadCallback carrying the same submit details.
        call.enqueue(new UploadCallback(MyOpinionActivity.this, userName, userPhone, opinionText, userNo));
    }

}

/*
 * Hosts an image selector fragment, collects the chosen file paths and returns them to the caller
 * under EXTRA_RESULT. onCreate reads the limit and mode from the launch intent, sets up the done
 * button only in multi mode, and adds the fragment with the same options. The fragment reports
 * picks through the Callback methods, which update selectedPaths. Single picks and camera shots
 * finish the activity at once, while multi mode waits for the done button or the back action.
 */
package com.eldero.android.product.application.xian.opinion.paike.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.eldero.android.product.R;
import com.eldero.android.widget.choose_image.ImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;

public class MYMultilmageselectactivity extends AppCompatActivity implements ImageSelectorFragment.Callback {

  /**
   * 最大图片选择次数，int类型
   */
  public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * Static, so every instance shares it and it keeps the last photo_size read; the
     * maxSelectCount initializer uses the value left by the previous launch until onCreate
     * overwrites both.
     */
    private static int photoSize = 3;
  /**
   * 图片选择模式，int类型，默认多选
   */
  public static final String EXTRA_SELECT_MODE = "select_count_mode";
  /**
   * 是否显示相机，boolean类型，默认显示
   */
  public static final String EXTRA_SHOW_CAMERA = "show_camera";
  /**
   * 默认选择集
   */
  public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
  /**
   * 单选
   */
  public static final int MODE_SINGLE = 0;
  /**
   * 多选
   */
  public static final int MODE_MULTI = 1;
  /**
   * 返回结果的集合
   */
  public static final String EXTRA_RESULT = "select_result";
  /**
   * ConfirmClickListener reads this list and hands it back; in multi mode it may be replaced by
   * the intent's default list.
   */
  ArrayList<String> selectedPaths = new ArrayList<>();
  private Button commitButton;
  //最大图片选择数量
  private int maxSelectCount = photoSize;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme has to be set before setContentView to apply to the inflated layout.
    setTheme(R.style.MIS_NO_ACTIONBAR);
    setContentView(R.layout.mis_activity_default);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(Color.BLACK);
    }
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    toolbar.setTitle("");//去掉标题
    toolbar.setNavigationOnClickListener(new CancelClickListener(this));

    int mode; //图片选择模式
    Intent intent = getIntent();
    photoSize = intent.getIntExtra("photo_size",3);
    // An explicit EXTRA_SELECT_COUNT wins over photo_size: with photo_size 5 and no count extra,
    // the limit is 5.
    maxSelectCount = intent.getIntExtra(EXTRA_SELECT_COUNT,photoSize);
    mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
    boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
    if (mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)){
      selectedPaths = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);

    }
    commitButton = (Button) findViewById(R.id.commit);
    if (mode == MODE_MULTI) {
      updateCommitButton(selectedPaths);
      commitButton.setVisibility(View.VISIBLE);
      commitButton.setOnClickListener(new ConfirmClickListener(this));
    } else {
      commitButton.setVisibility(View.GONE);
    }

    // On recreation the fragment manager restores the existing fragment, so adding it again would
    // stack a second copy.
    if (savedInstanceState == null) {
      Bundle bundle = new Bundle();
      bundle.putInt(EXTRA_SELECT_COUNT, maxSelectCount);
      bundle.putInt(EXTRA_SELECT_MODE, mode);
      bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
      bundle.putStringArrayList(EXTRA_DEFAULT_SELECTED_LIST, selectedPaths);

      getSupportFragmentManager().beginTransaction()
          .add(R.id.image_grid, Fragment.instantiate(this, ImageSelectorFragment.class.getName(), bundle))
          .commit();
    }


  }
  /**
   * Enables the button only when paths are selected, and labels it through a format string
   * resource with the selected count and the maximum as arguments.
   */
  private void updateCommitButton(ArrayList<String> stringArrayList) {
    int selectedCount = 0;
    if (stringArrayList != null && stringArrayList.size() > 0) {
      selectedCount = stringArrayList.size();
      commitButton.setEnabled(true);
    } else {
      commitButton.setText(R.string.mis_action_done);
      commitButton.setEnabled(false);
    }
    commitButton.setText(getString(R.string.mis_action_button_string,
        getString(R.string.mis_action_done),
        selectedCount,
        maxSelectCount));
  }

  /**
   * Single mode returns the accumulated list with the new path appended and finishes with
   * RESULT_OK.
   */
  @Override public void onSingleImageSelected(String path) {
    Intent data = new Intent();
    selectedPaths.add(path);
    data.putStringArrayListExtra(EXTRA_RESULT, selectedPaths);
    setResult(RESULT_OK, data);
    finish();
  }

  @Override public void onImageSelected(String path) {
    // The contains check keeps a path from being listed twice if the fragment reports it again.
    if (!selectedPaths.contains(path)) {
      selectedPaths.add(path);
    }
    updateCommitButton(selectedPaths);
  }

  @Override public void onImageUnselected(String path) {
    if (selectedPaths.contains(path)) {
      selectedPaths.remove(path);
    }
    updateCommitButton(selectedPaths);
  }

  /**
   * A null file is ignored and the picker stays open.
   */
  @Override public void onCameraShot(File imageFile) {
    if (imageFile != null) {
      // Asks the media scanner to index the new photo so that it appears in galleries.
      sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

      Intent data = new Intent();
      selectedPaths.add(imageFile.getAbsolutePath());
      data.putStringArrayListExtra(EXTRA_RESULT, selectedPaths);
      setResult(RESULT_OK,data);
      finish();
    }
  }
}

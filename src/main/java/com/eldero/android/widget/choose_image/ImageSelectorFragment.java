// Stands in for the vendored MultiImageSelector grid fragment: a plain list of the device's pictures plus a camera row.
package com.eldero.android.widget.choose_image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures of the media store; the first row takes a photo. Choices are reported to the
 * hosting activity, which implements Callback. Arguments: "max_select_count", "select_count_mode"
 * (0 single, 1 multi), "show_camera", "default_list".
 */
public class ImageSelectorFragment extends Fragment {

    /**
     * Implemented by the hosting activity. onAttach casts the activity to this type, so an
     * activity that does not implement it fails with a ClassCastException when the fragment
     * attaches.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private static final int REQUEST_CAMERA = 100;
    /**
     * Existing picture paths, newest first, without the camera row. While the camera row is shown,
     * the list position minus one indexes into it.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Paths chosen in multi mode, seeded from "default_list"; clicks can only grow it while its
     * size is below max.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private Callback callback;
    /**
     * Target file of the photo being taken. It is kept through the "camera_file" state key, so
     * onActivityResult still has it if the fragment is rebuilt while the camera is open.
     */
    private File cameraFile;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (Callback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("camera_file", cameraFile.getPath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to defaults: up to 9 pictures, multi mode, and the camera
        // row shown.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final int max = args.getInt("max_select_count", 9);
        final boolean multi = args.getInt("select_count_mode", 1) == 1;
        final boolean showCamera = args.getBoolean("show_camera", true);
        if (args.getStringArrayList("default_list") != null) {
            selected.addAll(args.getStringArrayList("default_list"));
        }
        List<String> rows = new ArrayList<>();
        // The camera row is a plain text entry at position 0, so every picture row is shifted by
        // one while it is shown.
        if (showCamera) rows.add("拍摄照片");
        // Only the file path column is read, newest first. Rows whose path is null or whose file
        // no longer exists are skipped.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) paths.add(path);
            }
            cursor.close();
        }
        rows.addAll(paths);
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, rows));
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        if (multi) {
            for (int i = 0; i < paths.size(); i++) {
                // Checks the rows of the default picks. For example, with the camera row shown,
                // paths index 2 is list position 3.
                if (selected.contains(paths.get(i))) list.setItemChecked(showCamera ? i + 1 : i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera row only when it is shown; otherwise it is the first
                // picture.
                if (showCamera && position == 0) {
                    takePhoto();
                    return;
                }
                String path = paths.get(showCamera ? position - 1 : position);
                if (!multi) {
                    callback.onSingleImageSelected(path);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                    callback.onImageUnselected(path);
                } else if (selected.size() < max) {
                    selected.add(path);
                    callback.onImageSelected(path);
                } else {
                    ((ListView) parent).setItemChecked(position, false);
                }
            }
        });
        return list;
    }

    private void takePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // The millisecond timestamp keeps file names apart between shots. The public DCIM folder
        // is created first if it is absent.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // the camera hands its picture back in the result's "data" extra
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * Writes the picture as JPEG at quality 90. A failed open or write returns false instead of
     * throwing, and the stream is closed either way.
     */
    private static boolean save(Bitmap picture, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled shot, a null result or a missing "data" extra leaves picture null, so
            // nothing is saved or reported.
            Bitmap picture = resultCode == Activity.RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            if (picture != null && save(picture, cameraFile)) {
                callback.onCameraShot(cameraFile);
            }
        }
    }
}

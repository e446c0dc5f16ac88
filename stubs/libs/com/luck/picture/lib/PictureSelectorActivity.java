// Stand-in replacement for PictureSelector 2.2's picker screen (not served by any registry): lists the device's images or videos
// (MediaStore) to pick up to the maximum, or takes one with the camera, and returns the picks as PictureSelector.obtainMultipleResult reads them.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CONFIG = "PictureSelectorConfig";
    private static final int REQUEST_CAMERA = 909;
    private static final int REQUEST_PERMISSION = 910;

    private PictureSelectionConfig config;
    private final List<LocalMedia> medias = new ArrayList<>();
    private ListView listView;
    private TextView doneView;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = PictureSelectionConfig.getCleanInstance();
        }
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        if (config.camera) {
            if (savedInstanceState == null && requestMissing(Manifest.permission.CAMERA)) {
                startCamera();
            }
            return;
        }
        setContentView(buildViews());
        if (requestMissing(readPermissions())) {
            loadMedia();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(cancel);
        TextView title = new TextView(this);
        title.setText(config.mimeType == PictureConfig.TYPE_VIDEO ? "选择视频" : "选择图片");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (config.isCamera) {
            TextView camera = new TextView(this);
            camera.setText(config.mimeType == PictureConfig.TYPE_VIDEO ? "录像" : "拍照");
            camera.setPadding(pad, pad, pad, pad);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (requestMissing(Manifest.permission.CAMERA)) {
                        startCamera();
                    }
                }
            });
            bar.addView(camera);
        }
        doneView = new TextView(this);
        doneView.setPadding(pad, pad, pad, pad);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChecked();
            }
        });
        bar.addView(doneView);
        root.addView(bar);

        listView = new ListView(this);
        listView.setChoiceMode(config.maxSelectNum > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (config.maxSelectNum <= 1) {
                    List<LocalMedia> one = new ArrayList<>();
                    one.add(medias.get(position));
                    finishWith(one);
                    return;
                }
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > config.maxSelectNum) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + config.maxSelectNum + "个", Toast.LENGTH_SHORT).show();
                }
                updateDone();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        updateDone();
        return root;
    }

    private void updateDone() {
        int count = listView != null ? listView.getCheckedItemCount() : 0;
        doneView.setText(config.maxSelectNum > 1 ? "完成(" + count + "/" + config.maxSelectNum + ")" : "");
    }

    private String[] readPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{config.mimeType == PictureConfig.TYPE_VIDEO
                    ? "android.permission.READ_MEDIA_VIDEO" : "android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Returns true when all are granted; otherwise asks for them and continues in onRequestPermissionsResult. */
    private boolean requestMissing(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSION);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        boolean camera = false;
        for (String permission : permissions) {
            camera |= Manifest.permission.CAMERA.equals(permission);
        }
        if (camera) {
            startCamera();
        } else {
            loadMedia();
        }
    }

    private void loadMedia() {
        medias.clear();
        List<String> labels = new ArrayList<>();
        boolean video = config.mimeType == PictureConfig.TYPE_VIDEO;
        if (config.mimeType != PictureConfig.TYPE_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PictureConfig.TYPE_IMAGE, labels);
        }
        if (config.mimeType != PictureConfig.TYPE_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PictureConfig.TYPE_VIDEO, labels);
        }
        listView.setAdapter(new ArrayAdapter<>(this, config.maxSelectNum > 1
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, labels));
        updateDone();
        if (medias.isEmpty()) {
            Toast.makeText(this, video ? "没有视频" : "没有图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void query(Uri uri, int type, List<String> labels) {
        boolean video = type == PictureConfig.TYPE_VIDEO;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                if (path == null || (!config.isGif && "image/gif".equals(mime))) {
                    continue;
                }
                long duration = video ? cursor.getLong(2) : 0;
                LocalMedia media = new LocalMedia(path, duration, type, mime);
                media.position = medias.size();
                medias.add(media);
                String name = new File(path).getName();
                labels.add(video ? name + "  " + (duration / 1000) + "\"" : name);
            }
        } catch (Exception e) {
            Toast.makeText(this, "无法读取媒体库", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void returnChecked() {
        List<LocalMedia> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < medias.size(); i++) {
            if (checked.get(i)) {
                picked.add(medias.get(i));
            }
        }
        if (picked.size() < Math.max(config.minSelectNum, 1)) {
            Toast.makeText(this, "请至少选择" + Math.max(config.minSelectNum, 1) + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(picked);
    }

    private void startCamera() {
        boolean video = config.mimeType == PictureConfig.TYPE_VIDEO;
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (config.camera) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
            cameraUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        LocalMedia media = resultCode == RESULT_OK && cameraUri != null ? readCameraResult(cameraUri) : null;
        if (media != null) {
            List<LocalMedia> one = new ArrayList<>();
            one.add(media);
            finishWith(one);
            return;
        }
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (Exception ignored) {
            }
            cameraUri = null;
        }
        if (config.camera) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private LocalMedia readCameraResult(Uri uri) {
        boolean video = config.mimeType == PictureConfig.TYPE_VIDEO;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new LocalMedia(cursor.getString(0), video ? cursor.getLong(2) : 0,
                        video ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE, cursor.getString(1));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void finishWith(List<LocalMedia> picked) {
        for (LocalMedia media : picked) {
            // no compression or crop here: the picked file stands for the compressed one
            if (config.isCompress) {
                media.setCompressPath(media.getPath());
            }
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(picked));
        finish();
    }
}

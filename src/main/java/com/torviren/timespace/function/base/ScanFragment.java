/*
 * Full-screen QR scanner. It asks for the camera permission, starts a ZXing scanner view once the
 * permission is granted, and returns the first non-empty decoded text to its hosting activity. If
 * the permission is refused it shows a toast and finishes the activity. onPause and onResume stop
 * and restart the camera, and two flags make sure the camera is restarted only after initScanner
 * started it and onPause later stopped it.
 */
package com.torviren.timespace.function.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanFragment extends BaseAppFragment implements ZXingScannerView.ResultHandler {


    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.zxing)
    ZXingScannerView zxing;
    Unbinder unbinder;
    /**
     * Set once initScanner has started the camera; until then onPause only stops the preview.
     */
    private boolean scannerReady;
    /**
     * True from an onPause that stopped the camera until the next onResume, which starts it again
     * and clears the flag.
     */
    private boolean cameraReleased;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("扫一扫");
        // The subscriber gets true only when the CAMERA permission was granted; the scanner is set
        // up only on that branch.
        addDisposable(new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                .compose(RxTransformers.applyDefault())
                .subscribe(b -> {
                    if (!b) {
                        showToastRes(R.string.app_permission_camera);
                        getActivity().finish();
                    } else {
                        initScanner();
                    }
                }));
    }

    private void initScanner() {
        zxing.setResultHandler(this);
        List<BarcodeFormat> formats = new ArrayList<>();
        // Only QR codes are decoded; other barcode formats are ignored.
        formats.add(BarcodeFormat.QR_CODE);
        zxing.setFormats(formats);
        zxing.setSquareViewFinder(true);
        zxing.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        zxing.startCamera();
        scannerReady = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraReleased) {
            zxing.startCamera();
            cameraReleased = false;
        }
        // Runs on every resume, including the first one before the permission answer arrives, and
        // passes this fragment as the result handler.
        zxing.resumeCameraPreview(this);
    }

    @Override
    public void onPause() {
        zxing.stopCameraPreview();
        if (scannerReady) {
            zxing.stopCamera();
            cameraReleased = true;
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        zxing.stopCamera();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void handleResult(Result result) {
        String resultString = result.getText();
        // An empty decode resumes the preview and scanning goes on. A non-empty one is returned
        // under the extra key scan_result with RESULT_OK, and the activity closes.
        if (StringUtils.isEmpty(resultString)) {
            zxing.resumeCameraPreview(this);
        } else {
            Intent intent = new Intent();
            intent.putExtra("scan_result", resultString);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}

// Stand-in replacement for PictureSelector 2.2 (not served by any registry): the options of one selection.
package com.luck.picture.lib.config;

import java.io.Serializable;

public final class PictureSelectionConfig implements Serializable {
    public int mimeType;
    public boolean camera;
    public int themeStyleId;
    public int maxSelectNum;
    public int minSelectNum;
    public int minimumCompressSize;
    public int cropCompressQuality;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public boolean isCamera;
    public boolean isGif;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean freeStyleCropEnabled;

    private void reset() {
        mimeType = PictureConfig.TYPE_IMAGE;
        camera = false;
        themeStyleId = 0;
        maxSelectNum = 9;
        minSelectNum = 0;
        minimumCompressSize = 100;
        cropCompressQuality = 90;
        aspect_ratio_x = 0;
        aspect_ratio_y = 0;
        isCamera = true;
        isGif = false;
        enableCrop = false;
        isCompress = false;
        freeStyleCropEnabled = false;
    }

    public static PictureSelectionConfig getCleanInstance() {
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.reset();
        return config;
    }
}

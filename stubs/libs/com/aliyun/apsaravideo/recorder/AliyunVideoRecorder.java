// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): the recorder screen.
// No recorder can run here, so it closes at once with RESULT_CANCELED and no video.
package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.os.Bundle;

public class AliyunVideoRecorder extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

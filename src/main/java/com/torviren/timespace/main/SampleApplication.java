/*
 * Tinker's loader application. It starts TinkerLoader and delegates lifecycle calls to
 * MainApplication, which it names by class string.
 */
package com.torviren.timespace.main;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(7, "com.torviren.timespace.main.MainApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

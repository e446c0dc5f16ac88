// Stand-in replacement for Banner 1.4 (not served by any registry): creates the view for one banner item and fills it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface BannerLoaderInterface<T extends View> extends Serializable {

    void displayBanner(Context context, Object path, T view);

    T createView(Context context, Object path);
}

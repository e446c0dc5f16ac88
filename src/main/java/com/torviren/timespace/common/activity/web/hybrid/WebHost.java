/*
 * Contract through which a host launches intents, supplies a context, closes the page and receives
 * web results.
 */
package com.torviren.timespace.common.activity.web.hybrid;

import android.content.Context;
import android.content.Intent;

public interface WebHost {
	void startActivity(Intent intent);

	Context getContext();

	void finishPage();

	void onWebResult(Intent intent);
}

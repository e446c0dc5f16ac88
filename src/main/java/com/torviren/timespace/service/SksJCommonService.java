/*
 * Declares an app-owned subclass of JPush's JCommonService that adds no behaviour.
 */
package com.torviren.timespace.service;

import cn.jpush.android.service.JCommonService;

public class SksJCommonService extends JCommonService {
}

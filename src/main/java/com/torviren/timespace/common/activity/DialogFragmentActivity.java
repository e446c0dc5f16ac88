package com.torviren.timespace.common.activity;

/**
 * Dialog形式的FragmentActivity
 */
public class DialogFragmentActivity extends FragmentActivity {
}

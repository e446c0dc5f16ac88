/*
 * Holds the title text that NewsTitleBinder shows in the header row.
 */
package com.torviren.timespace.function.home.newstitle;

public class NewsTitleItem {

    String title;

    public NewsTitleItem(String s) {
        title = s;
    }
}

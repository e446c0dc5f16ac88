/*
 * Extends the generic list callbacks with the two outcomes of a mark-read request: success for one
 * message id, or an error text.
 */
package com.torviren.timespace.function.message;

import com.torviren.timespace.function.base.ListView;

public interface MessageListView<T> extends ListView<T> {

    void onMessageRead(int messageId);

    void showReadError(String message);
}

/*
 * Converts one spinner item into the text shown in its row.
 */
package com.torviren.timespace.common.view.spinner;

public interface ItemTextFormatter<T> {
  String format(T item);
}

/*
 * After each change, deletes spaces, control characters and anything beyond printable ASCII from
 * the text, then moves the cursor back by the number of characters removed before it.
 */
package com.torviren.timespace.common.view.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 密码输入框用：去掉输入的空白字符和非 ASCII 字符（如汉字、表情），光标留在原处。
 */
public class EditTextWatcher implements TextWatcher {

    private final EditText editText;

    private boolean editing;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from s fires this callback again; the flag makes that nested call return at
        // once.
        if (editing) {
            return;
        }
        editing = true;
        int removedBeforeCursor = 0;
        int cursor = editText.getSelectionEnd();
        // 从后往前删，前面的下标不受影响
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c <= ' ' || c > '~') {
                s.delete(i, i + 1);
                if (i < cursor) {
                    removedBeforeCursor++;
                }
            }
        }
        editing = false;
        // For example, "ab c" with the cursor at 4 loses the space at index 2, so the cursor goes
        // to 3. A cursor of -1 means there is no selection, and the move is skipped.
        if (removedBeforeCursor > 0 && cursor >= 0) {
            editText.setSelection(Math.max(0, Math.min(cursor - removedBeforeCursor, s.length())));
        }
    }
}

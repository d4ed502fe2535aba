/*
 * Keeps only digits in a text field, and also '.' when the filter was built with type 1; every
 * other character is dropped. Android passes each edit's inserted range to filter, and the
 * returned string replaces that range.
 */
package com.jalnerel.train.ui.expand;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入类型
 */
public class NumberFilter implements InputFilter {
    int type;

    public NumberFilter(int type) {
        this.type = type;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 输入的字符
        if (source.length() > 0) {
            // Collects the kept characters in their order, so pasting "a1.5" gives "15", or "1.5"
            // when type is 1.
            String unFilterStr = "";
            for (int i = start; i < end; i++) {
                Character filterStr = source.charAt(i);
                switch (filterStr) {
                    // 仅当 type 为 1 时允许小数点
                    case '.':
                        if (type == 1) {
                            unFilterStr += filterStr;
                        }
                        break;
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        unFilterStr += filterStr;
                        break;
                    default:
                        break;
                }
            }
            return unFilterStr;
        } else {
            // Returning null tells Android to keep the edit as it is, which covers deletions
            // because their source is empty.
            return null;
        }
    }
}

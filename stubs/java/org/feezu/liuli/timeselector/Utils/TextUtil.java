// Stand-in for the time selector library's TextUtil: the null-or-empty check the app uses.
package org.feezu.liuli.timeselector.Utils;

public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

package com.jalnerel.train.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks of user input: resident ID card numbers, mobile phone numbers, money amounts and digits.
 */
public class IdCardUtil {
    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final Pattern PHONE_NO = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    private static final Pattern DIGITAL = Pattern.compile("^\\d+$");

    /** Weights of the first 17 digits of an 18-digit ID card number. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder of the weighted sum modulo 11. */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtil() {
    }

    /**
     * True for a 15-digit number with a valid yyMMdd birth date, or an 18-digit number with a valid
     * yyyyMMdd birth date and a matching check character (last 'X' in either case).
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (ID_CARD_15.matcher(idCard).matches()) {
            return isDate("19" + idCard.substring(6, 12));
        }
        if (!ID_CARD_18.matcher(idCard).matches() || !isDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * True for an 11-digit mainland mobile number, e.g. "13812345678".
     */
    public static boolean isPhoneNo(String phoneNo) {
        return phoneNo != null && PHONE_NO.matcher(phoneNo).matches();
    }

    /**
     * True for a non-negative amount in yuan with at most two decimals, e.g. "0", "12", "12.5",
     * "12.50". Leading zeros, signs and a trailing point are rejected.
     */
    public static boolean isMoney(String money) {
        return money != null && MONEY.matcher(money).matches();
    }

    /**
     * True when str is one or more of the digits 0 to 9.
     */
    public static boolean isDigital(String str) {
        return str != null && DIGITAL.matcher(str).matches();
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}

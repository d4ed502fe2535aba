/*
 * Static helpers that format the current time or a timestamp into fixed patterns and parse strings
 * in "yyyy-MM-dd", "yyyy.MM.dd" or "yyyy.MM.dd HH:mm". They also shift dates by days, weeks or
 * months, compute ages, format durations and open a TimeSelector dialog. Every method that parses
 * or formats creates its own SimpleDateFormat per call, so no formatter state is shared, and they
 * all use the default time zone and locale. Parse failures are printed and become "", null, 0 or
 * the current time, depending on the method. isToday, isYestoday and isThisWeek compare their
 * input against strings built by getDate, getLastDay, getLastWeekDate and getQiantianDate, so
 * inputs must use the same pattern. Age text flows from getUserAgeByBirthDay to getNeturalAge,
 * which uses getMonthsOfAge and isEndOfMonth.
 */
package com.jalnerel.train.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

public class DateUtils {

    private static int limitNumEachDay;

    /**
     * Reparses a "yyyy-MM-dd" string and reuses the same formatter via applyPattern to print a
     * two-digit month and day with the 月 and 日 suffixes. An unparsable string gives "".
     */
    public static String getCNStr(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(timeStr);
            sdf.applyPattern("MM月dd日");
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 获取当前时间的字符串
     *
     * @return
     */
    public static String getCurrentDateString() {

        try {
            Date d = new Date();
            // The "yyyy.MM.dd HH:mm" output is the pattern that getInterval, getDateFromStr and
            // getTimeFromStr parse, so this result can be passed straight back to them.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            return sdf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取两个时间值的时间差
     *
     * @return
     */
    public static long getInterval(String startDateText, String endDateText) {

        // A null or empty argument on either side returns 0, the same value a parse failure gives,
        // so callers cannot tell those cases apart from two equal times.
        if (startDateText == null || "".equals(startDateText)) {
            return 0L;
        }

        if (endDateText == null || "".equals(endDateText)) {
            return 0L;
        }

        long beginMills = 0L;
        long endMills = 0L;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            beginMills = sdf.parse(startDateText).getTime();
            endMills = sdf.parse(endDateText).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }

        // The result is in milliseconds and is negative when the end precedes the start; 10:00 and
        // 10:30 on the same day give 1800000.
        long diff = endMills - beginMills;
        return diff;
    }

    /**
     * 获取当前时间的字符串
     *
     * @return
     */
    public static String getDate() {

        try {
            Date d = new Date();
            // isToday compares against this "yyyy-MM-dd" string, so changing the pattern here
            // changes isToday too.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            return sdf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取上周的日期
     *
     * @return
     */
    public static String getLastWeekDate() {

        // 取时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.add carries into the month and year, so early in January the result falls in
        // the previous year.
        c.add(Calendar.WEEK_OF_YEAR, -1);

        d = c.getTime();

        return format.format(d);
    }


    /**
     * 取得当前周的星期
     * @return
     */
    public static int getCurrentWeek() {

        // DAY_OF_WEEK is renumbered so that Monday is 1 and Sunday is 7 only when the locale's
        // week starts on Sunday. With any other first day, the raw value (Sunday 1, Saturday 7) is
        // returned unchanged.
        boolean isFirstSunday = (Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY);

        //星期日 为1 、星期一为2
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        if(isFirstSunday){
            weekday = weekday - 1;
            // Sunday's raw 1 drops to 0 and is moved to 7; Wednesday's raw 4 becomes 3.
            if(weekday == 0){
                weekday = 7;
            }
        }

        return weekday;
    }

    public static String getCurrentTimeStr(){
        try {
            Date d = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            return sdf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null rather than "" when formatting throws, unlike getCurrentDateString.
        return null;
    }


    /**
     * 获取上月的日期
     *
     * @return
     */
    public static String getLastMonthDay() {

        // 取时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // When the previous month lacks the current day-of-month, Calendar clamps to that month's
        // last day; the 31st after a 30-day month becomes the 30th.
        c.add(Calendar.MONTH, -1);

        d = c.getTime();

        return format.format(d);
    }

    /**
     * 获取昨天的日期
     *
     * @return
     */
    public static String getLastDay() {

        // 取时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_YEAR, -1);

        d = c.getTime();

        return format.format(d);
    }

        /**
         * 获取指定日期的前一天或后一天的日期
         *
         * @param start  开始时的时间戳
         * @param offset  偏移量，0当前，负值相对于起始日期为往前的天数，增加为向后的天数。如：-1前一天，5表示往后5天
         * @return
         */
    public static String getOffsetDay(long start, int offset) {

        // 取时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        // The offset may be negative or longer than a month because add carries into the month and
        // year; an offset of 5 from the 30th of a 31-day month lands on the 4th of the next month.
        c.add(Calendar.DAY_OF_YEAR, offset);
        return format.format(c.getTime());
    }

    /**
     * 根据字符串形式的生日计算当前年龄
     * @param birth
     * @return
     */
    public static String getUserAgeByBirthDay(String birth) {

        if (null == birth) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;
        try {
            d = format.parse(birth);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(d);

        // Only years (index 0) and months (index 1) reach the text, and the day count in index 2
        // is dropped. getNeturalAge may shift now back a month, which does no harm because now is
        // not read again here.
        int[] ages = getNeturalAge(born, now);
        String age ="";
        // Under one year only months are shown; otherwise years and months appear, so a total of
        // 37 months becomes 3 years and 1 month.
        if(ages[0] == 0){

            age = ""+ages[1] + "个月";
        }else{

            age = ""+ages[0] + "岁"+ages[1]+"个月";
        }

        return age;
    }

    /**
     * 根据传入的两个日历，计算年、月、日差并返回差值
     *
     * @param born
     * @param now
     * @return
     */
    public static int[] getNeturalAge(Calendar born, Calendar now) {

        // Returns {years, months, days}: the total month count is split by 12, and days are
        // counted within the last, unfinished month.
        int bornDay = born.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int resultDay = 0;
        int resultMonth = 0;

        if (bornDay <= nowDay) { // 生日的 天 小于等于 当前的天 如：生日1号，现在日期2号

            resultMonth = getMonthsOfAge(born, now);
            // When the days of month line up, both counts are direct: born on the 1st and now the
            // 5th of the same month gives 0 months and 4 days, which becomes 5 below.
            resultDay = nowDay - bornDay;
            if (resultMonth == 0) {

                resultDay = resultDay + 1; // 计算是否满一天
            }
        }
        else {// bornDay > nowDay 生日的 天 大于 当前的天 如：生日15号，现在日期13号

            if (isEndOfMonth(born)) {
                // 生日是当月最后一天

                if (isEndOfMonth(now)) {

                    resultMonth = getMonthsOfAge(born, now);
                    resultDay = 0;
                }
                else { // 当前天不是当月最后一天

                    // This moves the caller's now calendar back one month in place, so a caller
                    // reusing it sees the shifted month. The month count then leaves out the
                    // unfinished current month.
                    now.add(Calendar.MONTH, -1); // 设置为上个月

                    resultMonth = getMonthsOfAge(born, now);
                    // Born on the 31st, now the 15th two months later: now moves to the previous
                    // month, giving 1 month and 15 + 1 = 16 days.
                    resultDay = nowDay +1;
                }
            }
            else { // 生日天不是当月最后一天

                if (isEndOfMonth(now)) {// 当前天已经是当月最后一天，例如：生日15号，现在日期30号

                    // A month-end "now" counts as a completed month even though bornDay is larger,
                    // so the day count is 0.
                    resultMonth = getMonthsOfAge(born, now);
                    resultDay = 0;
                }
                else {
                    now.add(Calendar.MONTH, -1); // 设置为上个月
                    resultMonth = getMonthsOfAge(born, now);
                    // Days run from the birth day-of-month in the previous month up to now. Born
                    // the 15th, now the 13th two months later, with a 28-day previous month, gives
                    // 1 month and 13 + 28 - 15 = 26 days.
                    int monthEndDate = now.getActualMaximum(Calendar.DAY_OF_MONTH);
                    resultDay = nowDay;
                    // If the previous month is no longer than the birth day-of-month, only nowDay
                    // is counted.
                    if(monthEndDate > bornDay){
                        resultDay = nowDay +  monthEndDate - bornDay ;
                    }
                }
            }

        }

        // The total months are split into years and leftover months; 37 becomes 3 and 1.
        int[] result = { resultMonth / 12, resultMonth % 12, resultDay };
        return result;
    }

    /**
     * 俩个日历之间间隔月份
     *
     * @param start
     *            开始月份
     * @param now
     *            现在的月份
     * @return 间隔的月份
     */
    public static int getMonthsOfAge(Calendar start, Calendar now) {

        int start_year = start.get(Calendar.YEAR);
        int start_month = start.get(Calendar.MONTH);
        int now_year = now.get(Calendar.YEAR);
        int now_month = now.get(Calendar.MONTH);

        // Only month boundaries count and days are ignored; the result goes negative when start is
        // after now. November of one year to February of the next gives 12 + (1 - 10) = 3.
        int monthsOfAge = (now_year - start_year) * 12 + (now_month - start_month);

        return monthsOfAge;
    }

    /**
     * 判断一个日历是不是当月最后一天
     *
     * @param calendar
     * @return
     */
    public static boolean isEndOfMonth(Calendar calendar) {

        // getActualMaximum gives the real length of that calendar's month, so February in a leap
        // year ends on the 29th.
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * 从指定的字符串中获取日期
     * @param dateStr
     * @return
     */
    public static String getDateFromStr(String dateStr) {

        if(null == dateStr){
            return null;
        }

        // Input must match "yyyy.MM.dd HH:mm". Null input or a parse failure gives null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date d = null;

        try {
            d = format.parse(dateStr);

            // The time part is dropped, leaving "yyyy-MM-dd", which is the pattern isToday and
            // isYestoday compare against.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            return sdf1.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从指定的字符串中获取时间
     * @param dateStr
     * @return
     */
    public static String getTimeFromStr(String dateStr) {

        if(null == dateStr){
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date d = null;

        try {
            d = format.parse(dateStr);

            // Uses the same input pattern as getDateFromStr but keeps only the hour and minute.
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            return sdf1.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断一个String格式的时间是否是当天
     * @param date
     * @return
     */
    public static boolean isToday(String date){

        String today = getDate();

        // Uses exact string equality, so the argument must be "yyyy-MM-dd" with no time part; a
        // null argument gives false.
        return today.equals(date);
    }

    /**
     * 判断一个String格式的时间是否是昨天
     * @param date
     * @return
     */
    public static boolean isYestoday(String date){

        String yesterday = getLastDay();

        return yesterday.equals(date);
    }

    /**
     * 判断一个String格式的时间是否是本周
     * @param date
     * @return
     */
    public static boolean isThisWeek(String date){

        String thisweek = getLastWeekDate();
        String qiantian = getQiantianDate();

        // Comparing the strings works because both bounds are zero-padded "yyyy-MM-dd". The range
        // runs from seven days ago up to, but not including, the day before yesterday, so the last
        // three days are excluded. A null date throws NullPointerException.
        return ((date.compareTo(thisweek)) >= 0 && (date.compareTo(qiantian)) < 0 );
    }

    /**
     * 获取前天的日期
     *
     * @return
     */
    public static String getQiantianDate() {

        // 取时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_YEAR, -2);

        d = c.getTime();

        return format.format(d);
    }

    /**
     * 判断是否为合法的时间 规则：xx:xx  xx表示时分 如11:11
     *
     * @param time 待判断时间String
     * @return boolean 是时间格式  返回true
     */
    public static boolean isTime(String time) {

        if(time == null)
            return false;

        // Accepts hours 0 to 23 and minutes 0 to 59, each with an optional leading zero, so "9:5"
        // and "23:59" match while "24:00" and "12:60" do not.
        String RULE_TIME = "^([0-1]?\\d|2[0-3]):([0-5]?\\d)$";

        Pattern pattern = Pattern.compile(RULE_TIME);
        Matcher matcher = pattern.matcher(time);
        return matcher.matches();
    }

    /**
     * 根据字符串得到一个日历对象（仅日期到天）
     * @param birthday
     * @return
     */
    public static Calendar formatDateStr(String birthday){

        // Empty, null or unparsable input gives null; otherwise the calendar sits at midnight of
        // that day in the default time zone.
        if (TextUtils.isEmpty(birthday)) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;
        try {
            d = format.parse(birthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  null;
    }

    /**
     * 获取当前时间的字符串
     *
     * @return
     */
    public static String getDateOnly() {

        try {
            Date d = new Date();
            // This overload uses a dash, unlike the two overloads below, which format "MM.dd".
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
            return sdf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取距离指定日期若干天后的日期
     *
     * @return
     */
    public static String getDateOnly(String dateStr, int timesToAdd) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parses "yyyy-MM-dd" and passes the midnight timestamp to the long overload, so the
            // output switches to "MM.dd". Any exception, parse failure included, gives null.
            Date date = format.parse(dateStr);
            long start = date.getTime();
            return getDateOnly(start,timesToAdd);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取距离开始日期后的日期
     *
     * @return
     * @param offset
     */
    public static String getDateOnly(long start, int offset) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd");
        try {

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(start);
            c.add(Calendar.DAY_OF_YEAR, offset);

            return sdf1.format(c.getTime());


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * 初始化秒数，返回分、秒的时间 秒转化为时分形式
     * @param seconds 秒数
     * @return
     */
    public static String secToTime(int seconds) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (seconds <= 0)
            return "00:00";
        else {
            // Under one hour the result is "mm:ss", so 125 gives "02:05". From 3600 up it is
            // "HH:mm:ss": 3725 is 62 minutes, which makes hour 1, minute 2 and second 5, so
            // "01:02:05".
            minute = seconds / 60;
            if (minute < 60) {
                second = seconds % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // From 360000 seconds (100 hours) up, the value is capped at the largest one this
                // format can show.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = seconds - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String sec2Time(int time) {

        if (time < 0) {
            return "00:00";
        }

        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;

        // The input is in milliseconds: 3725000 gives "01:02:05" and 65000 gives "01:05". Hours
        // are not capped and can run past two digits.
        second = time / 1000;
        second = second % 60;
        minute = (time / 1000) / 60;
        minute = minute % 60;
        hour = (time / 1000) / 3600;

        if (hour > 0) {

            timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        else {

            timeStr = String.format("%02d:%02d", minute, second);
        }

        return timeStr;
    }

    /**
     * 格式化时间
     * @param timeStr
     * @return
     */
    public static String unitFormat(int timeStr) {

        // Pads only 0 to 9 to two digits; negative and larger values print as they are.
        if (timeStr >= 0 && timeStr < 10) {
            return "0" + Integer.toString(timeStr);
        } else {
            return "" + timeStr;
        }

    }


    /**
     * 将一个时间戳转为日期
     *
     * @param timesamp
     * @return
     */
    public static String toDate(long timesamp) {

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        d.setTime(timesamp);
        return sdf.format(d);
    }


    /**
     * 将一个时间戳转为日期的年份
     *
     * @param timesamp
     * @return
     */
    public static String getOnlyYear(long timesamp) {

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        d.setTime(timesamp);
        String res = sdf.format(d);

        // The year is formatted before the zero check, so a zero timestamp returns the fixed label
        // instead of the epoch year.
        if (timesamp == 0l) {
            res = "至今";
        }

        return res;
    }

    /**
     * 将一个时间戳转为日期的年份.月份
     *
     * @param timesamp
     * @return
     */
    public static String getYearMonth(long timesamp) {

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        d.setTime(timesamp);
        String res = sdf.format(d);

        // Follows the same zero-timestamp rule as getOnlyYear.
        if (timesamp == 0l) {
            res = "至今";
        }

        return res;
    }

    /**
     * 将一个日期转为时间戳
     *
     * @param dateStr
     * @return
     */
    public static long toLong(String dateStr) {

        // Uses the dotted pattern and returns seconds, not milliseconds. If parsing fails, d keeps
        // the current time, so the current epoch seconds are returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date d = new Date();
        try {
            d = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d.getTime() / 1000;
    }

    /**
     * 将一个时间戳转为日期
     *
     * @param timesamp
     * @return
     */
    public static String toSysMsgDate(long timesamp) {

        Date d = new Date();
        // The pattern puts two spaces between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd  HH:mm");
        d.setTime(timesamp);
        return sdf.format(d);
    }

    /**
     * 获取当前时间的字符串
     *
     * @return
     */
    public static String getVideoPath() {

        try {
            Date d = new Date();
            // Gives fourteen digits with no separators, so these strings sort in time order within
            // one time zone.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
            return sdf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将一个时间戳转为日期
     *
     * @param timesamp
     * @return
     */
    public static String myAchievetoDate(long timesamp) {

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        d.setTime(timesamp);
        return sdf.format(d);
    }

    /**
     * Fallback range in "yyyy-MM-dd HH:mm" form, used when the caller passes an empty start or
     * end.
     */
    private static String DEFAULT_START_TIME = "2016-01-01 00:00";
    private static String DEFAULT_END_TIME = "2099-12-31 23:59";

    /**
     * Fills empty bounds with the defaults, builds the selector and presets its date, then turns
     * off looping. Mode and title are applied only when given; the dialog is then shown and
     * returned so the caller keeps a reference.
     */
    public static TimeSelector showTimeSelected(Context context, String title, TimeSelector.Mode mode, String start,
            String end, long startTime, TimeSelector.ResultHandler handler) {

        if (TextUtil.isEmpty(start)) {
            start = DEFAULT_START_TIME;
        }

        if (TextUtil.isEmpty(end)) {
            end = DEFAULT_END_TIME;
        }


        TimeSelector timeSelector = new TimeSelector(context, handler, start, end);

        timeSelector.setSelectedDate(startTime);


        //不允许选择循环
        timeSelector.setIsLoop(false);


        //显示时间的模式设置
        if (mode != null) {

            timeSelector.setMode(mode);

        }
        //自定义标题或使用默认
        if (!TextUtils.isEmpty(title)) {

            timeSelector.setTitle(title);
        }

        timeSelector.show();

        return timeSelector;
    }


    public static TimeSelector showTimeSelected(Context context, String title, TimeSelector.Mode mode,
            long startTime, TimeSelector.ResultHandler handler) {

        return showTimeSelected(context, title, mode, DEFAULT_START_TIME, DEFAULT_END_TIME, startTime, handler);
    }

    public static String getRecordDate(){

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int seconds = calendar.get(Calendar.SECOND);

        StringBuilder sb = new StringBuilder();
        // Calendar.MONTH is zero-based, hence month+1. The fields are not zero-padded, so the
        // string's length varies with the date and time.
        sb.append(year).append(month+1).append(day).append(hour).append(minute).append(seconds);


        return sb.toString();
    }

}

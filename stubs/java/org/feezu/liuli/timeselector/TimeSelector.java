// Stand-in for the time selector library: a dialog of number pickers (year, month and, in YMDHM,
// day, hour, minute) bounded by the start and end times ("yyyy-MM-dd HH:mm"); OK hands the chosen
// time to the ResultHandler as text in that format and as epoch milliseconds.
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public enum Mode {
        YM, YMDHM
    }

    public interface ResultHandler {
        void timeHandle(String time, long millis);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    // Calendar fields in picker order, with the wheel's own offset (months show 1-12)
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private Mode mode = Mode.YMDHM;
    private boolean loop = true;
    private String title;
    private NumberPicker[] pickers;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start.setTimeInMillis(parse(startDate));
        end.setTimeInMillis(parse(endDate));
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        selected.setTimeInMillis(start.getTimeInMillis());
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedDate(long millis) {
        selected.setTimeInMillis(millis);
        clamp();
    }

    private void clamp() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    public void show() {
        int count = mode == Mode.YM ? 2 : FIELDS.length;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        pickers = new NumberPicker[count];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < count; i++) {
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    set(index, newVal);
                    refresh();
                }
            });
            pickers[i] = picker;
            layout.addView(picker, lp);
        }
        if (mode == Mode.YM) {
            // Only year and month are chosen: the time is the first of that month at 00:00
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        refresh();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null) {
                            long millis = selected.getTimeInMillis();
                            handler.timeHandle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(millis), millis);
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private static int shown(int field, int value) {
        return field == Calendar.MONTH ? value + 1 : value;
    }

    private void set(int index, int shownValue) {
        int field = FIELDS[index];
        int value = field == Calendar.MONTH ? shownValue - 1 : shownValue;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day valid in the new month (31 Jan -> Feb gives 28/29, not March)
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clamp();
    }

    /** Sets each wheel's bounds from the range and the fields before it, then its value. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            NumberPicker picker = pickers[i];
            // order the two calls so the wheel never holds a min above its max
            if (shown(field, min) > picker.getMaxValue()) {
                picker.setMaxValue(shown(field, max));
                picker.setMinValue(shown(field, min));
            } else {
                picker.setMinValue(shown(field, min));
                picker.setMaxValue(shown(field, max));
            }
            picker.setValue(shown(field, value));
            picker.setWrapSelectorWheel(loop && max > min);
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }
}

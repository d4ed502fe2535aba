// Stand-in for the address linkage library's picker: a bottom PopupWindow with province, city and
// county wheels over the lists it is given (cities by province, counties by city); confirming
// reports the three names. Data may be handed in from any thread; the wheels are filled on show.
package com.lijunhuayc.addresslinkage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SelectAddressPopWindow extends PopupWindow {

    public interface OnAddressSelectedListener {
        void onCallBack(String province, String city, String county);
    }

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;
    private volatile List<String> provinces = Collections.emptyList();
    private volatile Map<String, List<String>> cityMap = Collections.emptyMap();
    private volatile Map<String, List<String>> countyMap = Collections.emptyMap();
    private volatile String[] wanted = {null, null, null};
    private OnAddressSelectedListener listener;

    public SelectAddressPopWindow(Context context) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = barButton(context, "确定", pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallBack(current(provincePicker), current(cityPicker), current(countyPicker));
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = wheel(context, wheels);
        cityPicker = wheel(context, wheels);
        countyPicker = wheel(context, wheels);
        root.addView(wheels);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(null);
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static TextView barButton(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void initData(List<String> provinceList, Map<String, List<String>> cityMap,
                         Map<String, List<String>> countyMap) {
        this.provinces = provinceList != null ? provinceList : Collections.<String>emptyList();
        this.cityMap = cityMap != null ? cityMap : Collections.<String, List<String>>emptyMap();
        this.countyMap = countyMap != null ? countyMap : Collections.<String, List<String>>emptyMap();
    }

    /** The names the wheels start on when shown; a name not in the lists starts on the first entry. */
    public void setSelectedAddress(String province, String city, String county) {
        wanted = new String[]{province, city, county};
    }

    public void setAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        String[] start = wanted;
        fill(provincePicker, provinces, start[0]);
        fillCities(start[1], start[2]);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void fillCities(String city, String county) {
        fill(cityPicker, listOf(cityMap, current(provincePicker)), city);
        fillCounties(county);
    }

    private void fillCounties(String county) {
        fill(countyPicker, listOf(countyMap, current(cityPicker)), county);
    }

    private static List<String> listOf(Map<String, List<String>> map, String key) {
        List<String> list = map.get(key);
        return list != null ? list : Collections.<String>emptyList();
    }

    /** Puts the names on the wheel (one blank entry when there are none) and selects wanted. */
    private static void fill(NumberPicker picker, List<String> names, String wanted) {
        List<String> values = new ArrayList<>(names);
        if (values.isEmpty()) {
            values.add("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        int index = values.indexOf(wanted);
        picker.setValue(index < 0 ? 0 : index);
    }

    private static String current(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        return values == null ? "" : values[picker.getValue()];
    }
}

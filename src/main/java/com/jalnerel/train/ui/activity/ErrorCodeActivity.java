/*
 * Shows fault codes as an expandable list grouped by code, with a side letter index and a
 * five-character search box, and caches the list in a private file. On start, requestVersion
 * fetches the server's list version. If that version matches the saved one and the cache file has
 * content, the cached JSON is parsed. Otherwise requestDate downloads the full list, and hadleData
 * writes it to the file and commits the pending version. Both paths end in initView, which builds
 * the letter index and the adapter from the shared mDatas list, and search and the index bar both
 * read from that list.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.errorcode.ErrorCodeData;
import com.jalnerel.train.model.errorcode.ErrorCodeDataBean;
import com.jalnerel.train.model.errorcode.ErrorCodeItems;
import com.jalnerel.train.model.errorcode.ErrorCodeVersion;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomMyLetterListView;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 类描述： 故障代码查询
 */
public class ErrorCodeActivity extends BaseNetCompatActivity implements CustomMyLetterListView.OnTouchingLetterChangedListener, View.OnTouchListener, TextView.OnEditorActionListener {


    /**
     * These fields are filled by the view binder when the layout is bound and set back to null by
     * its unbind.
     */
    @Bind(R.id.tv_letter)
    TextView mTvLetter;
    @Bind(R.id.el_error_code)
    ExpandableListView mListView;
    @Bind(R.id.ll_letter)
    LinearLayout mLetter;
    @Bind(R.id.et_error_code)
    EditText mEtError;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mRlNoNet;

    /**
     * Replaced as a whole either by the parsed cache or by the downloaded list. It is read by
     * initView, the letter index, search and onTouchingLetterChanged.
     */
    private ArrayList<ErrorCodeData> mDatas;
    /**
     * Posted on mHandler to hide the large letter overlay one second after the index was last
     * touched.
     */
    private OverlayThread overlayThread;
    private ErrorExpandAdapter mAdapter;
    /**
     * Name of the private app file that writeTxtToFile fills and getString reads back.
     */
    private String file_name = "error_code";
    private InputMethodManager mInputManager;
    /**
     * Holds a newer server version until the matching list has been stored. hadleData then saves
     * it to preferences and resets it to null.
     */
    private String mPendingVersion;

    @Override
    protected int initLayout() {
        return R.layout.activity_errorcode;
    }

    @Override
    protected void init() {
        // Preferences must be ready before the version callback reads or writes
        // "errorcode_version".
        DataSharedPerferences.InitDataShared(mContext);
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        requestVersion();
        mDatas = new ArrayList<>();
        overlayThread = new OverlayThread();
    }

    /**
     * 请求数据
     */
    private void requestVersion() {
        // Without a network, show the retry panel and stop. Tapping the panel calls requestVersion
        // again through OnClick.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mRlNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mRlNoNet.setVisibility(View.GONE);

            Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "https://www.errcode-service.example/v2/errcode/list/version?token=" + mApplication.getToken();
        BaseVolleyRequest columnRequest = new BaseVolleyRequest(Request.Method.GET, url,
                ErrorCodeVersion.class, new Response.Listener<ErrorCodeVersion>() {
            @Override
            public void onResponse(ErrorCodeVersion response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    // The version matches the saved one, so the cached file should hold the
                    // current list.
                    if (response.getData().equals(DataSharedPerferences.getString("errorcode_version", ""))){
                        String s = getString();
                        // getString returns an empty string when the file is missing or
                        // unreadable, which sends this case to a full download.
                        if (!TextUtil.isEmpty(s)){
                            mDatas = fromJson2List(s, ErrorCodeData.class);
                            initView();
                        }else {
                            requestDate();
                            // Here the version is saved immediately, while the other branch defers
                            // saving through mPendingVersion until the list arrives.
                            DataSharedPerferences.setString("errorcode_version", response.getData());
                        }
                    }else {
                        // The preference is only updated in hadleData, so if this download fails
                        // the old version stays saved and the next start fetches again.
                        mPendingVersion = response.getData();
                        requestDate();
                    }
                } else if (null != response) {
                    // The server answered with a failure, so show its message. The loading dialog
                    // is already dismissed and no view is built.
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error mDatas keeps its previous contents and initView is not
                // called.
                MyToast.showToast("获取数据失败");
                dismissLoadingDialog();
            }
        });
        columnRequest.setParams(map);
        executeRequest(columnRequest);

    }
    /**
     * 传入一个class类，然后解析成object对象。并存入到List列表当中。
     *
     * @param json 数据
     * @param cls  object数组的类名
     * @return object数组
     */
    public  <T> ArrayList<T> fromJson2List(String json, Class<T> cls) {
        // Parses json as a top-level JSON array and converts each element to cls on its own. For
        // example, a two-object array gives a list of two. Gson throws if the input is not an
        // array.
        ArrayList<T> mList = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            mList.add(new Gson().fromJson(elem, cls));
        }
        return mList;
    }

    /**
     * Downloads the full code list and passes a successful response to hadleData.
     */
    private void requestDate() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "https://www.errcode-service.example/v2/errcode/list?token=" + mApplication.getToken();
        BaseVolleyRequest columnRequest = new BaseVolleyRequest(Request.Method.GET, url,
                ErrorCodeDataBean.class, new Response.Listener<ErrorCodeDataBean>() {
            @Override
            public void onResponse(ErrorCodeDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    hadleData(response);
                } else if (null != response) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("获取数据失败");
                dismissLoadingDialog();
            }
        });
        columnRequest.setParams(map);
        executeRequest(columnRequest);

    }

    private void hadleData(ErrorCodeDataBean response) {
        mDatas = response.getData();
        // The list is re-serialised and written to the cache file before the pending version is
        // committed.
        writeTxtToFile(gson.toJson(mDatas));
        if (mPendingVersion != null) {
            DataSharedPerferences.setString("errorcode_version", mPendingVersion);
            mPendingVersion = null;
        }
        initView();
    }
    public void writeTxtToFile(String strcontent) {
        try {
            // MODE_PRIVATE replaces any existing file, so each call overwrites the whole cache.
            // The finally block closes the stream even if write throws. An IOException is only
            // printed and the caller is not told.
            FileOutputStream out = mContext.openFileOutput(file_name, Context.MODE_PRIVATE);
            try {
                byte[] bytes = strcontent.getBytes("UTF-8");
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getString(){
        // Reads the whole file in 1024-byte chunks. For example, a 2500-byte file takes reads of
        // 1024, 1024 and 452 bytes, then -1 ends the loop. If opening or reading throws, whatever
        // bytes were gathered so far are decoded, possibly none.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len = 0;
        FileInputStream fis = null;

        try {
            fis = mContext.openFileInput(file_name);
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len); //先写到内存里面
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        byte[] data = out.toByteArray();    //得到所有的字节
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    private void initView() {
        // An empty list shows the no-content panel, but the index bar and adapter are still built.
        if (mDatas.size()>0){
            mRlNoContent.setVisibility(View.GONE);
        }else {
            mRlNoContent.setVisibility(View.VISIBLE);
        }
        // The search box listeners are attached only here, so search responds only after data has
        // loaded.
        mEtError.setOnTouchListener(this);
        mEtError.setOnEditorActionListener(this);
        addLetterView(mDatas);
        mAdapter = new ErrorExpandAdapter(mContext,mDatas);
        mListView.setAdapter(mAdapter);
        //隐藏自带的展开图标
        mListView.setGroupIndicator(null);
    }

    private void addLetterView(ArrayList<ErrorCodeData> datas) {
        // Old index views are removed first, so calling initView again replaces the bar instead of
        // stacking another one.
        mLetter.removeAllViews();
        List<String> list = Lists.newArrayList();
        // Collects distinct first characters in list order, not sorted. For example, codes
        // "B1001", "B2001" and "C0001" give ["B", "C"].
        for (int i = 0;i<datas.size();i++){
            if (!list.contains(datas.get(i).getCode().substring(0,1)))
                list.add(datas.get(i).getCode().substring(0,1));
        }
        CustomMyLetterListView mLetterListView = new CustomMyLetterListView(mContext,list.toArray(new String[list.size()]));
        mLetterListView.setOnTouchingLetterChanged(this);
        mLetter.addView(mLetterListView);
    }

    //选中右侧字母
    @Override
    public void onTouchingLetterChanged(String s) {
        // Each letter change cancels the pending hide and schedules a new one, so the overlay
        // disappears one second after the last change.
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        if (mHandler != null) {
            mHandler.removeCallbacks(overlayThread);
            mHandler.postDelayed(overlayThread, 1000);
        }
        //自动定位
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getCode().substring(0,1).equals(s)) {
                mListView.setSelectedGroup(i);
                return;
            }
        }
    }

    /**
     * Returning true consumes every touch event, so the EditText's own touch handling does not
     * run. Each event, whether down, move or up, schedules its own timer.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //将光标移到最后
        mEtError.setSelection(mEtError.getText().toString().length());

        // mInputManager is assigned in init. The keyboard is shown on a Timer thread 300 ms after
        // the touch, and onEditorAction uses it to hide the keyboard.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtError, 0);
                // Cancelling after the single run ends that timer's background thread.
                timer.cancel();
            }
        }, 300);
        return true;
    }

    //展示搜索结果
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Reacts to the keyboard's search action or to an Enter key event. For editor actions,
        // event can be null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String s = mEtError.getText().toString();
            mInputManager.hideSoftInputFromWindow(mEtError.getWindowToken(), 0);
            // Exactly five characters are required, and the input is upper-cased so "b1001"
            // matches "B1001". The method returns true whether or not a search runs.
            if (s.length() == 5){
                search(s.toUpperCase());
            }else {
                MyToast.showToast("请输入5位故障码");
            }

        }
        return true;
    }

    /**
     * Scans every group and then its children, skipping groups whose items are null. The first
     * exact code match opens the detail screen with the same extras as a row tap. If nothing
     * matches, only a toast is shown.
     */
    private void search(String s) {
        for (int i = 0;i<mDatas.size();i++){
            for (int j = 0;mDatas.get(i).getItems()!=null && j < mDatas.get(i).getItems().size();j++){
                if (mDatas.get(i).getItems().get(j).getCode().equals(s)){
                    Intent intent = new Intent(mContext,ErrorCodeDetailsActivity.class);
                    intent.putExtra("title",mDatas.get(i).getItems().get(j).getCode());
                    intent.putExtra("id",mDatas.get(i).getItems().get(j).getId());
                    startActivity(intent);
                    return;
                }
            }
        }
        MyToast.showToast("没有该故障码");
    }

    /**
     * Bound to the retry panel and the cancel button. The retry panel repeats the version check,
     * and cancel leaves the screen.
     */
    @Nullable
    @OnClick({R.id.rl_no_network, R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network:
                requestVersion();
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Posted to the handler rather than run on its own thread. The null check covers the field
     * being cleared by unbind before the delayed run.
     */
    private class OverlayThread implements Runnable{
        @Override
        public void run() {
            if (mTvLetter != null){
                mTvLetter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the given list at construction, so later reassignments of mDatas do not change the
     * rows shown. initView creates a new adapter for each load.
     */
    class ErrorExpandAdapter extends BaseExpandableListAdapter {

        private ArrayList<ErrorCodeData> errorCodeDatas = new ArrayList<>();

        public ErrorExpandAdapter(Context context, ArrayList<ErrorCodeData> datas) {
            super();
            errorCodeDatas.addAll(datas);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Assumes items are non-null. getChildrenCount reports zero children for null items,
            // so this is only reached for groups that have items.
            return errorCodeDatas.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_car_models, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_car_model);
            view.setBackgroundResource(R.color.coloc_forum_divider);
            // Tapping a child opens the detail screen with the code as title and its id, like a
            // search hit.
            final ErrorCodeItems item = (ErrorCodeItems) getChild(groupPosition,childPosition);

            if (item != null) {
                textView.setText(item.getCode());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,ErrorCodeDetailsActivity.class);
                        intent.putExtra("title",item.getCode());
                        intent.putExtra("id",item.getId());
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return errorCodeDatas.get(groupPosition).getItems() ==null ? 0:errorCodeDatas.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return errorCodeDatas.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return errorCodeDatas == null ? 0 : errorCodeDatas.size();
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_car_name);
            TextView word = (TextView) view.findViewById(R.id.tv_word);


            ErrorCodeData data = (ErrorCodeData) getGroup(groupPosition);

            if (data != null) {
                // The letter header is shown only when the first character differs from the
                // previous group's. For example, groups "B1", "B2" and "C1" show the letter on B1
                // and C1 but not on B2.
                word.setText(data.getCode().substring(0,1));
                textView.setText(data.getCode());
                if (groupPosition != 0) {
                    ErrorCodeData data2 = (ErrorCodeData) getGroup(groupPosition - 1);
                    if (data.getCode().substring(0,1).equals(data2.getCode().substring(0,1))) {
                        word.setVisibility(View.GONE);
                    } else {
                        word.setVisibility(View.VISIBLE);
                    }
                } else {
                    word.setVisibility(View.VISIBLE);
                }
            }

            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as not selectable, so taps are handled only by the listener set on
            // each row in getChildView.
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

}

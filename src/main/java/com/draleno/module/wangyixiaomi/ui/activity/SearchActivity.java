/*
 * Runs the question search screen. A query from the input box must be non-empty after trimming and
 * must contain no character from SPECIAL_CHARS, and a valid query from the search button opens the
 * web results page. Every accepted query, from the button or the Enter key, is moved to the top of
 * the in-memory historyList shown by the list view and is also saved through HistoryRecordStore,
 * which preloads that list on creation. After each change the list view's height is recomputed
 * with ListViewHelper, and the clear-history text is shown while history exists.
 */
package com.draleno.module.wangyixiaomi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.DelayedTextWatcher;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.wangyixiaomi.R;
import com.draleno.module.wangyixiaomi.ui.adapter.SearchAdapter;
import com.draleno.module.wangyixiaomi.ui.history.HistoryRecordStore;
import com.draleno.module.wangyixiaomi.util.ListViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {


    private TextView goBackView;
    private TextView searchView;
    private EditText inputEditText;
    public ListView problemListView;
    public TextView clearHistoryView;

    public HistoryRecordStore historyManager;

    private SearchAdapter historyAdapter;
    private List<String> historyList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initViews must run before bindListeners, which uses the views it finds.
        initViews();
        bindListeners();
    }

    /**
     * 搜索词中不允许的特殊字符
     */
    private static final Pattern SPECIAL_CHARS = Pattern.compile("[ ,//`,//~,//!,//@,/#,//$,//%,//^,//+,//*,//&,////,///,//?,//|,//:,//.,//<,//>,//{,//},//(,//),//'',//;,//=,/\"]");

    /**
     * 输入内容中是否含有特殊字符
     */
    private boolean containsSpecialChars(Matcher matcher) {
        // find reports a match for any single character of the SPECIAL_CHARS class anywhere in the
        // text. The class includes a space, so a trimmed query like "a b" is rejected. find
        // advances the matcher, so each check uses a fresh matcher.
        return matcher.find();
    }

    private void bindListeners() {
        goBackView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        //返回
        goBackView = (TextView) findViewById(R.id.tvGoBack);
        //搜索
        searchView = (TextView) findViewById(R.id.tvSearch);
        //清除历史记录
        clearHistoryView = (TextView) findViewById(R.id.tvClearHistory);

        inputEditText = (EditText) findViewById(R.id.etInputProblem);
        // 搜索框的回车事件
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按下回车键
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    // Enter consumes the event even when the input is empty or rejected, so the
                    // key does nothing further in the box. A valid query is only recorded in
                    // history here, without opening the results page.
                    String inputValue = inputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(inputValue) || containsSpecialChars(SPECIAL_CHARS.matcher(inputValue))) {
                        return true;
                    }
                    addToHistory(inputValue);
                    historyManager.addRecord(inputValue);
                    clearHistoryView.setVisibility(View.VISIBLE);
                    ListViewHelper.setListViewHeight(problemListView);
                    return true;
                }
                return false;
            }

        });
        //添加搜索文字改变时的延迟时间
        inputEditText.addTextChangedListener(new DelayedTextWatcher(this, inputEditText, 300));


        // Second watcher, registered alongside the delayed one; both receive every edit.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Uses the untrimmed length, so the search text turns red as soon as any character
                // is present, even a space, and grey again when the box is empty.
                int length = s.length();
                if (length > 0) {
                    searchView.setTextColor(Color.parseColor("#e62828"));
                } else {
                    searchView.setTextColor(Color.parseColor("#999999"));
                }
            }
        });


        problemListView = (ListView) findViewById(R.id.lvProblemListView);
        // 历史记录管理工具
        historyManager = new HistoryRecordStore(this);
        // Saved records are loaded into historyList before the adapter is built, so the first
        // layout shows them; with no records, the clear button keeps the visibility set by the
        // layout.
        List<String> allRecord = historyManager.getRecords();
        if (allRecord.size() > 0) {
            historyList.addAll(allRecord);
            clearHistoryView.setVisibility(View.VISIBLE);
        }
        historyAdapter = new SearchAdapter(this, historyList);
        problemListView.setAdapter(historyAdapter);
        // Called after the adapter is set so the height matches the loaded rows.
        ListViewHelper.setListViewHeight(problemListView);
    }

    /**
     * 每次点击搜索按钮的时候添加到历史记录，并去重
     *
     * @param inputValue 搜索值
     */
    public void addToHistory(String inputValue) {
        // Drops existing copies of the value, then inserts it at index 0 so the latest search
        // comes first. Example: [b, a, c] with a becomes [a, b, c]; with d it becomes [d, b, a,
        // c].
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).equals(inputValue)) {
                historyList.remove(i);
            }
        }
        historyList.add(0, inputValue);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        //返回
        if (view.getId() == R.id.tvGoBack) {
            finish();
        }
        //搜索
        else if (view.getId() == R.id.tvSearch) {
            try {
                String inputValue = inputEditText.getText().toString().trim();
                Matcher matcher = SPECIAL_CHARS.matcher(inputValue);
                //检查输入内容是否合法
                if (TextUtils.isEmpty(inputValue)) {
                    ToastUtil.showToast(SearchActivity.this, "请输入问题关键词", Toast.LENGTH_LONG);
                    return;
                }
                if (containsSpecialChars(matcher)) {
                    ToastUtil.showToast(SearchActivity.this, "你输入的内容里包含特殊字符，请重新输入。", Toast.LENGTH_LONG);
                    return;
                }
                //跳入对应的搜索结果界面
                Intent i = new Intent("com.transfar.android.WebPageDisplayActivity");
                // The results page is opened before history is updated. If any step in the try
                // block throws, the catch discards the exception and the remaining history steps
                // are skipped.
                i.setPackage(DeviceUtils.getPackageName(this));
                i.putExtra("webViewType", WebViewType.ecarIMSearch);
                i.putExtra("keywords", inputValue);
                startActivity(i);
                //保存搜索值到历史列表
                addToHistory(inputValue);
                //保存搜索记录，方便下次在搜索页面点击
                historyManager.addRecord(inputValue);
                //搜索看历史记录后，一直保持显示状态，
                clearHistoryView.setVisibility(View.VISIBLE);
                //对历史记录中的列表进行高度的矫正，为了保持listview在搜索页面显示的完整性
                ListViewHelper.setListViewHeight(problemListView);
            } catch (Exception e) {

            }

        }
        //清除历史记录
        else if (view.getId() == R.id.tvClearHistory) {
            // Clears both copies of history, the stored records and the in-memory list, then
            // refreshes the adapter and the height so the list view shows no rows.
            clearHistoryView.setVisibility(View.GONE);
            //清除保存的历史记录
            historyManager.clearAll();
            //清除表格中显示的历史记录
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            //从新计算高度
            ListViewHelper.setListViewHeight(problemListView);
        }
    }


}

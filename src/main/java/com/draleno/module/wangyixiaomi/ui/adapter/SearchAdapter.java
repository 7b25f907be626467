/*
 * Feeds the search suggestions list. Each row shows one keyword, and rows are recycled through a
 * holder kept as the view's tag. Tapping a row opens the web page activity in this app's package
 * with the search web view type and the keyword. It then updates the owning SearchActivity: the
 * keyword is added to its history and to its history manager, the clear-history view is shown and
 * the problem list is resized. The adapter therefore depends on those public SearchActivity fields
 * being set before any tap.
 */
package com.draleno.module.wangyixiaomi.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.wangyixiaomi.R;
import com.draleno.module.wangyixiaomi.ui.activity.SearchActivity;
import com.draleno.module.wangyixiaomi.util.ListViewHelper;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private List<String> keywords;
    private SearchActivity activity;

    public SearchAdapter(SearchActivity activity, List<String> keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    public String getKeyword(int position) {
        return keywords.get(position);
    }

    /**
     * The constructor stores the holder as the view's tag, and getView casts it back from there
     * for recycled rows.
     */
    public class SearchHolder {
        public TextView text;

        public SearchHolder(View view) {
            text = (TextView) view.findViewById(R.id.tvKeyword);
            view.setTag(this);
        }
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getKeyword(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_search, null);
            new SearchHolder(view);
        }
        // Positions beyond the list leave the view as it was, so a recycled row keeps its previous
        // text and listener.
        if (position < keywords.size()) {
            SearchHolder holder = ((SearchHolder) view.getTag());
            holder.text.setText(keywords.get(position));

            // The keyword is read from the list at tap time, not at bind time, so a change to the
            // list between binding and tapping shows up in the keyword used.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到搜索内容
                    Intent intent = new Intent("com.transfar.android.WebPageDisplayActivity");
                    intent.setPackage(DeviceUtils.getPackageName(activity));
                    intent.putExtra("webViewType", WebViewType.ecarIMSearch);
                    intent.putExtra("keywords", keywords.get(position));
                    activity.startActivity(intent);
                    // The keyword goes to both the activity's addToHistory and its historyManager.
                    activity.addToHistory(keywords.get(position));
                    activity.historyManager.addRecord(keywords.get(position));
                    //设置清理按钮显示
                    activity.clearHistoryView.setVisibility(View.VISIBLE);
                    //重新设置问题列表高度
                    ListViewHelper.setListViewHeight(activity.problemListView);
                }
            });
        }
        return view;
    }
}

/*
 * Feeds a list view with label strings. Each row shows one label, in red for three fixed category
 * labels and grey for all others. Tapping a row starts the web page activity by its action name,
 * restricted to this app's package, and passes the label as keywords with the label web view type.
 * Rows are recycled through a holder stored as the view's tag.
 */
package com.draleno.module.wangyixiaomi.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.wangyixiaomi.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

    private List<String> labels;
    private Activity activity;

    public LabelAdapter(Activity activity, List<String> labels) {
        this.activity = activity;
        this.labels = labels;
    }

    public String getLabel(int position) {
        return labels.get(position);
    }

    /**
     * The constructor tags the row view with the holder itself, so getView can read it back from
     * getTag when Android hands in a recycled row.
     */
    private class LabelHolder {
        public TextView text;

        public LabelHolder(View view) {
            text = (TextView) view.findViewById(R.id.tvPro);
            view.setTag(this);
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getLabel(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_page_load, null);
            new LabelHolder(view);
        }
        // A position outside the list leaves the view untouched, so a recycled row would keep its
        // old text and click listener.
        if (labels.size() > position) {
            LabelHolder labelHolder1 = ((LabelHolder) view.getTag());
            final String label = labels.get(position);

            labelHolder1.text.setText(labels.get(position));
            // Exact string match, so these three labels are red and any variant in spacing or
            // wording stays grey.
            if (label.equals("个人信息问题") || label.equals("发货常见问题") || label.equals("货单管理问题")) {
                labelHolder1.text.setTextColor(Color.parseColor("#E62828"));
            } else {
                labelHolder1.text.setTextColor(Color.parseColor("#555555"));
            }
            // The listener is replaced on every bind, so a recycled row opens the label it now
            // shows. The label is captured as a final value at bind time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("com.transfar.android.WebPageDisplayActivity");
                    intent.setPackage(DeviceUtils.getPackageName(activity));
                    Log.e("contextString", label);
                    intent.putExtra("webViewType", WebViewType.ecarIMLabel);
                    intent.putExtra("keywords", label);
                    activity.startActivity(intent);
                }
            });
        }
        return view;
    }
}

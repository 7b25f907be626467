/*
 * Lets the user write a note for the driver and toggle two preset labels, then returns both to the
 * caller. onCreate reads the earlier text from the extra "msg" and the earlier label list from
 * "selected_label". showLoading2 then binds the views and restores that state. onClick toggles
 * label 1 or 2 in selectedLabels and restyles the label view. Pressing the title bar's right
 * button builds the combined message, hands msg, allMsg and selected_label back through setResult,
 * and finishes.
 */
package tf56.goodstaxiowner.view.module.sendgoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.MyEditText;

public class RemarkActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Text passed in as the extra "msg"; a null or empty value leaves the editor blank.
     */
    private String message;
    private MyEditText remarkEdit;
    private TextView label1View, label2View;
    /**
     * Selected label codes, 1 or 2, in tap order; this order sets the order of the phrases in
     * allMsg. onClick adds a value only when it is absent, and onCreate may replace the whole list
     * with the caller's.
     */
    private List<Integer> selectedLabels = new ArrayList<>();
    /**
     * Listener for the title bar's right button, registered in onCreate.
     */
    TitleBar.OnTitleBarRightClickedListener rightClickListener = new TitleBar.OnTitleBarRightClickedListener() {

        // Confirms the note. If the trimmed text is blank and no label is selected, it only shows
        // a toast asking for a remark and the screen stays open. Otherwise it appends, in list
        // order, "轻拿轻放" for code 1 and "需搬运，价格面议" for code 2, each after a comma unless the
        // message so far is still empty. Example: text "fragile" with labels [2,1] gives
        // "fragile,需搬运，价格面议,轻拿轻放"; empty text with [1,2] gives "轻拿轻放,需搬运，价格面议".
        @Override
        public void onTitleBarRightClicked(View v) {
            if (remarkEdit.getMyEditText().trim().equals("") && selectedLabels.size() < 1) {
                TipUtil.showToast("请输入备注信息！", false);
            } else {
                String remarkMsg = remarkEdit.getMyEditText().trim();
                String allMsg = remarkMsg;
                List<Integer> mList = selectedLabels;
                // Codes other than 1 and 2 add nothing to allMsg.
                for (int i = 0; i < mList.size(); i++) {
                    if (remarkMsg.equals("")) {
                        if (mList.get(i) == 1) {
                            if (allMsg.equals("")) {
                                allMsg = allMsg + "轻拿轻放";
                            } else {
                                allMsg = allMsg + "," + "轻拿轻放";
                            }
                        }
                        if (mList.get(i) == 2) {
                            if (allMsg.equals("")) {
                                allMsg = allMsg + "需搬运，价格面议";
                            } else {
                                allMsg = allMsg + "," + "需搬运，价格面议";
                            }

                        }
                    } else {
                        if (mList.get(i) == 1) {
                            allMsg = allMsg + "," + "轻拿轻放";
                        }
                        if (mList.get(i) == 2) {
                            allMsg = allMsg + "," + "需搬运，价格面议";
                        }
                    }
                }

                Intent intent = new Intent();
                // msg holds only the trimmed typed text, without label phrases; allMsg holds the
                // combined string.
                intent.putExtra("msg", remarkMsg);
                intent.putExtra("allMsg", allMsg);
                // The cast holds because the field starts as an ArrayList and
                // getIntegerArrayListExtra returns one.
                intent.putIntegerArrayListExtra("selected_label",
                        (ArrayList<Integer>) selectedLabels);
                // The caller receives RESULT_OK and these extras in onActivityResult once finish()
                // closes this screen.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Binds the editor and both label views, registers this activity as their click listener, and
     * restores state from message and selectedLabels. It must run after setContentView and after
     * the extras are read, since findViewById needs the content view.
     */
    private void showLoading2() {
        remarkEdit = (MyEditText) findViewById(R.id.edit_remark);
        label1View = (TextView) findViewById(R.id.txt_label1);
        label2View = (TextView) findViewById(R.id.txt_label2);
        label1View.setOnClickListener(this);
        label2View.setOnClickListener(this);

        if (message != null && !message.equals("")) {
            int length = message.length();
            remarkEdit.setExistText(message);
        }
        // Only selected labels are restyled here; unselected ones keep the look from the layout.
        if (selectedLabels.contains(1)) {
            label1View.setBackgroundResource(R.drawable.text_labels_selected);
            // Padding is set again after the background because setting a background drawable can
            // replace the view's padding; 20 dp on the sides and 10 dp top and bottom are
            // converted to device pixels.
            label1View.setPadding(ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F),
                    ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F));
            label1View.setTextColor(getResources().getColor(R.color.white));
        }
        if (selectedLabels.contains(2)) {
            label2View.setBackgroundResource(R.drawable.text_labels_selected);
            label2View.setPadding(ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F),
                    ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F));
            label2View.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected String getTitleText() {
        return "给司机的留言";
    }

    /**
     * Toggles the tapped label. A selected code is removed and its view gets the plain background
     * with theme-coloured text; otherwise the code is appended and the view gets the selected
     * background with white text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_label1:
                if (selectedLabels.contains(1)) {
                    // Integer.valueOf makes this remove(Object), which drops the value 1;
                    // remove(1) would remove by index instead.
                    selectedLabels.remove(Integer.valueOf(1));
                    label1View.setBackgroundResource(R.drawable.text_labels);
                    label1View.setPadding(ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F),
                            ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F));
                    label1View.setTextColor(getResources().getColor(R.color.theme_btn_color));
                } else {
                    selectedLabels.add(1);
                    label1View.setBackgroundResource(R.drawable.text_labels_selected);
                    label1View.setPadding(ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F),
                            ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F));
                    label1View.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.txt_label2:
                if (selectedLabels.contains(2)) {
                    selectedLabels.remove(Integer.valueOf(2));
                    label2View.setBackgroundResource(R.drawable.text_labels);
                    label2View.setPadding(ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F),
                            ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F));
                    label2View.setTextColor(getResources().getColor(R.color.theme_btn_color));
                } else {
                    selectedLabels.add(2);
                    label2View.setBackgroundResource(R.drawable.text_labels_selected);
                    label2View.setPadding(ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F),
                            ViewUtils.dpToPx(TfApplication.getInstance(), 20.0F), ViewUtils.dpToPx(TfApplication.getInstance(), 10.0F));
                    label2View.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remark_dialog);
        // The extras are read before showLoading2 so the restored text and label highlights match
        // what the caller passed.
        message = getIntent().getStringExtra("msg");
        // Without "selected_label" the empty list from the field initialiser is kept.
        if (getIntent().hasExtra("selected_label")) {
            selectedLabels = getIntent().getIntegerArrayListExtra("selected_label");
        }
        getTitleBar().setRightText("确定");
        getTitleBar().setOnTitleBarRightClickedListener(rightClickListener);
        showLoading2();
    }
}

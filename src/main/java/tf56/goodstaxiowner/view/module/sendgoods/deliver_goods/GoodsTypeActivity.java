/*
 * Shows a list of goods types handed in by the caller as parallel name and icon lists, lets the
 * user mark one, and returns the choice to the caller as an activity result. onCreate reads the
 * lists, the preselected index and any earlier free-text name from the intent, then builds the
 * list. selectedPosition is shared by the click listener, the adapter's highlighting and the two
 * paths that finish the screen. A tap on index 12 opens a text dialog whose confirm button returns
 * position, name and the typed text. The title bar's confirm button returns position and name with
 * an empty free-text name.
 */
package tf56.goodstaxiowner.view.module.sendgoods.deliver_goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.titlebar.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.InputLimitWatcher;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class GoodsTypeActivity extends MobileActivity {

    /**
     * Names and icon resource ids are parallel lists: entry i of each describes row i, so getView
     * needs an icon at every index that has a name.
     */
    List<String> items = new ArrayList<String>();
    List<Integer> imageIds = new ArrayList<Integer>();
    /**
     * -1 means nothing is chosen; the title bar confirm refuses to finish while it stays below
     * zero.
     */
    int selectedPosition = -1;
    private String elseName = "";
    private ConfigurableDialog inputDialog = null;

    @Override
    protected String getTitleText() {
        return "货物类型";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras replace the empty lists created at declaration; position defaults to -1
        // when the caller passes none, so no row starts highlighted.
        items = getIntent().getStringArrayListExtra("listt");
        imageIds = getIntent().getIntegerArrayListExtra("imglist");
        selectedPosition = getIntent().getIntExtra("position", -1);
        elseName = getIntent().getStringExtra("elsename");
        setContentView(R.layout.optionaldialog_list);
        getTitleBar().setRightText("确定");
        getTitleBar().setOnTitleBarRightClickedListener(confirmListener);
        initOpList();
    }

    private ListView opList;
    private void initOpList() {
        opList = (ListView) findViewById(R.id.op_list);
        final SelectAdapter adapter = new SelectAdapter(items, imageIds);
        opList.setAdapter(adapter);
        opList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before notifyDataSetChanged so that the redrawn rows compare
                // against the new selection and the highlight moves.
                selectedPosition = position;
                adapter.notifyDataSetChanged();

                // entry 12 is the "other" type, which asks for a free-text name
                if(position ==12){
                    MobclickAgent.onEvent(GoodsTypeActivity.this, "on_GoodsType_other");
                    showInputDialog();
                }

            }
        });
    }

    private void showInputDialog(){
        // A dialog still showing from an earlier tap is dismissed first, so only one input dialog
        // is open at a time.
        if(inputDialog!= null&&inputDialog.isShowing()){
            inputDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(GoodsTypeActivity.this);
        View view = inflater.inflate(R.layout.infotype_else_layout, null);
        final EditText editText = (EditText)  view.findViewById(R.id.infotype_else_edt);
        // Prefills the field with the elsename the caller passed in, so the user sees the earlier
        // free text instead of an empty box.
        if(elseName!=null&&!elseName.equals("")){
            editText.setText(elseName);
        }
        editText.addTextChangedListener(new InputLimitWatcher(10, editText, null));
        inputDialog = new BaseDialog.Builder(GoodsTypeActivity.this)
                .setTitle("输入货物名称")
                .setContentView(view)
                .addNegativeButton(getString(R.string.message_CANCEL), null)
                .addPositiveButton(getString(R.string.message_YES), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {


                        // An empty entry only shows a toast and returns true without setting a
                        // result. A non-empty one returns the selected index (12, since only that
                        // row opens this dialog), that row's list name and the typed text, then
                        // finishes.
                        if(editText.getText().toString().equals("")){
                            TipUtil.showToast("请输入货物类型",false);
                            return true;
                        }else{
                            Intent intent=new Intent();
                            intent.putExtra("position", selectedPosition);
                            intent.putExtra("name", items.get(selectedPosition));
                            intent.putExtra("elsename", editText.getText().toString());
                            setResult(Activity.RESULT_OK,intent);
                            GoodsTypeActivity.this.finish();
                            return false;
                        }

                    }
                })
                .create();
        inputDialog.show();
    }

    TitleBar.OnTitleBarRightClickedListener confirmListener = new TitleBar.OnTitleBarRightClickedListener() {
        @Override
        public void onTitleBarRightClicked(View v) {
            Intent intent=new Intent();
            // Stops the screen from finishing with no row chosen, where items.get(-1) would
            // otherwise fail.
            if (selectedPosition<0) {
                TipUtil.showToast("请选择货物类型！", false);
                return;
            }
            intent.putExtra("position", selectedPosition);
            intent.putExtra("name", items.get(selectedPosition));
            // The free-text name is always sent empty on this path, so only the dialog's confirm
            // button carries typed text back.
            intent.putExtra("elsename", "");

            setResult(Activity.RESULT_OK,intent);
            GoodsTypeActivity.this.finish();
        }
    };
    /**
     * Binds each name and icon to a row, and marks the row equal to the activity's
     * selectedPosition with red text and a visible check icon; every other row gets grey text and
     * a hidden check icon.
     */
    public class SelectAdapter extends BaseAdapter{
        List<String> items = new ArrayList<String>();
        List<Integer> imageIds = new ArrayList<Integer>();

        public SelectAdapter(List<String> items, List<Integer> imageIds) {
            this.items = items;
            this.imageIds = imageIds;
        }

        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a view is inflated and its child views cached in a ViewHolder tag
            // only when none is given, and later calls reuse that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsTypeActivity.this).inflate(R.layout.item_optional, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.textView1);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_optional_img);
                viewHolder.selectedIconView = (ImageView) convertView.findViewById(R.id.item_optional_img_selected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String s = (String) getItem(position);
            if (s != null) {
                viewHolder.nameView.setText(s);
                viewHolder.iconView.setImageDrawable(getResources().getDrawable(imageIds.get(position)));
            }

            // Both branches set color and visibility because a recycled view may still carry the
            // highlight of the row it showed before.
            if (selectedPosition == position) {
                viewHolder.nameView.setTextColor(Color.parseColor("#E62828"));
                viewHolder.selectedIconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                viewHolder.selectedIconView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Keeps the three child views of one row so a recycled row needs no new findViewById calls.
     */
    class ViewHolder{
        TextView nameView;
        ImageView iconView;
        ImageView selectedIconView;
    }
}

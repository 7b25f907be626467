/*
 * Shows a fixed list of bank names with icons and returns the tapped bank's name to the calling
 * screen. onCreate fills bankList first and then builds the ListView, so the adapter can read the
 * list directly by position. Tapping a row puts that bank's name into the result and closes the
 * screen.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class SelectBankActivity extends BaseActivity{
    private ListView listView;
    /**
     * Filled once by initBankList, in display order. Row positions index straight into it for both
     * drawing and the click result.
     */
    private List<BankItem> bankList = new ArrayList<SelectBankActivity.BankItem>();
    
    /**
     * Adds thirteen entries, each pairing a drawable with its display name. The list order is the
     * on-screen order. Each call appends again, so it must run only once per activity.
     */
    private void initBankList(){
        bankList.add(new BankItem(R.drawable.chinaw, "中国银行"));
        bankList.add(new BankItem(R.drawable.gongshangw, "中国工商银行"));
        bankList.add(new BankItem(R.drawable.jianshew, "中国建设银行"));
        bankList.add(new BankItem(R.drawable.nongyew, "中国农业银行"));
        bankList.add(new BankItem(R.drawable.guangdaw, "中国光大银行"));
        bankList.add(new BankItem(R.drawable.jiaotongw, "交通银行"));
        bankList.add(new BankItem(R.drawable.minshengw, "民生银行"));
        bankList.add(new BankItem(R.drawable.youzhengw, "中国邮政储蓄银行"));
        bankList.add(new BankItem(R.drawable.guangfaw, "广发银行"));
        bankList.add(new BankItem(R.drawable.nongcunw, "农村信用合作社"));
        bankList.add(new BankItem(R.drawable.huaxiaw, "华夏银行"));
        bankList.add(new BankItem(R.drawable.zhongxinw, "中信银行"));
        bankList.add(new BankItem(R.drawable.zhaoshangw, "招商银行"));
    }

    /**
     * Expects setContentView to have run already, because it looks up R.id.listView in the
     * inflated layout.
     */
    private void initListView(){
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
			    Intent i =new Intent();
                Bundle bundle = new Bundle();
                // The key is "bandName", spelled as here; the caller must read it with the same
                // key.
                bundle.putString("bandName", bankList.get(position).getName());
                i.putExtras(bundle);
                //通过intent对象返回结果，必须要调用一个setResult方法
                setResult(1, i);
                finish();
            }
        });
        
        // The adapter holds no data of its own; it reads bankList, so the list must be filled
        // before the adapter is set.
        BankAdapter bankAdapter = new BankAdapter();
        listView.setAdapter(bankAdapter);
    }

    /**
     * Adapts bankList for the ListView. Count, item and id all come from the same position in that
     * list.
     */
    private class BankAdapter extends BaseAdapter{
        public BankAdapter() {
            
        }
        
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankItem bankItem = getBank(position);
            
            BankViewHolder bankViewHolder = null;
            // A recycled row already carries its holder as a tag, so only new rows are inflated
            // and have their views looked up.
            if(convertView==null){
                bankViewHolder = new BankViewHolder();
                convertView = LayoutInflater.from(SelectBankActivity.this).inflate(R.layout.banditme, null);
                bankViewHolder.bindViews(convertView);
                convertView.setTag(bankViewHolder);
            }else{
                bankViewHolder = (BankViewHolder) convertView.getTag();
            }
            
            // Icon and name are set on every call, recycled rows included, so a reused row never
            // shows the previous bank.
            bankViewHolder.icon.setImageResource(bankItem.getIcon());
            bankViewHolder.name.setText(bankItem.getName());
            
            return convertView;
        }

        @Override
        public int getCount() {
            return bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return getBank(position);
        }

        public BankItem getBank(int position){
            return bankList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The id is just the position. For example, the fourth row has id 3.
            return position;
        }
        
    }
    
    
    
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bankaccount);
        // The list has to be filled before initListView wires the adapter and click handler that
        // index into it.
        initBankList();
        initListView();
    }
    
    private class BankItem{
        private int icon;
        private String name;
        public BankItem(int icon, String name) {
            super();
            this.icon = icon;
            this.name = name;
        }
        public int getIcon() {
            return icon;
        }
        
        public String getName() {
            return name;
        }
    }
    
    /**
     * Caches the row's icon and name views so that getView avoids calling findViewById each time a
     * row is reused.
     */
    private class BankViewHolder{
        public ImageView icon;
        public TextView name;
        
        public void bindViews(View view){
            this.icon = (ImageView) view.findViewById(R.id.icn_img);
            this.name = (TextView) view.findViewById(R.id.bandname);
        }
    }
}

/*
 * Displays one bank card's holder name, number, bank, branch and location, taken from the
 * Me_watch_entry serialized under "watch_entry" in the starting intent, which is how
 * BankCardActivity launches it. The window title bar is removed before the layout is set.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.mywalletapi.Me_watch_entry;

import tf56.goodstaxiowner.R;

public class BankCardDetailActivity extends BaseActivity{

    private TextView nameView;
    private TextView numberView;
    private TextView bankNameView;
    private TextView branchView;
    private TextView addressView;

    /**
     * Binds the five text views and fills them only when the entry is present; otherwise they keep
     * their layout defaults. Province and city each go through StringUtils.toSafeString and are
     * joined with no separator.
     */
    private void showBankCard(){
        nameView = (TextView) findViewById(R.id.band_username);
        numberView = (TextView) findViewById(R.id.bandNum);
        bankNameView = (TextView) findViewById(R.id.bandName);
        branchView = (TextView) findViewById(R.id.band_adress);
        addressView = (TextView) findViewById(R.id.addressOfThe);
        Me_watch_entry entry = (Me_watch_entry) getIntent().getExtras().getSerializable("watch_entry");
        if(entry!=null){
            nameView.setText(entry.getRealname());
            numberView.setText(entry.getBankcardnumber());
            bankNameView.setText(entry.getBankname());
            branchView.setText(entry.getBranchbankname());
            addressView.setText(StringUtils.toSafeString(entry.getProvince()) + StringUtils.toSafeString(entry.getCity()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bankcard);
        showBankCard();
    }
}

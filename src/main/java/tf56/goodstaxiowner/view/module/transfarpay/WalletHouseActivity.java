/*
 * Wallet home screen: shows the account's usable balance and a grid of wallet modules read from a
 * raw config resource. onCreate binds the balance text, loads the module list and then builds the
 * grid over that list. Each onResume sends an account query through WalletPresenter and shows a
 * loading dialog. showAccountBalance formats the result into balanceText. Grid taps open the
 * module's target activity, and some positions first require a real-name authentication check.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.mywalletapi.AccountNumber;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.module.ModuleHouseController;
import tf56.goodstaxiowner.framework.module.ModuleItem;
import tf56.goodstaxiowner.framework.module.ModuleWalletAdapter;
import tf56.goodstaxiowner.utils.AuthUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.transfarpay.wallet2.WalletPresenter;

public class WalletHouseActivity extends MobileActivity {
    private List<ModuleItem>  moduleList;
    private ModuleWalletAdapter moduleAdapter;
    private GridView gridView = null;
    private ConfigurableDialog progressDialog = null;
    WalletPresenter walletPresenter = null;
    TextView    balanceText;

    /**
     * Only binds balanceText. It must run before showAccountBalance can be called, or the text
     * update would have no view to write to.
     */
    private void  showLoading2()
    {
        balanceText = (TextView)findViewById(R.id.tv_zhanghuyue);
    }

    private void initGridView(){

        // The adapter gets the moduleList loaded by loadModules, so loadModules must run first.
        moduleAdapter = new ModuleWalletAdapter(this,moduleList);

        gridView = (GridView) findViewById(R.id.gridView);

        gridView.setAdapter(moduleAdapter);



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Intent intent;//界面跳转类
                //判断是否通过实名制认证
                if (position == 4 || position == 3 || position == 1){
                    if (AuthUtils.AuthGuard.checkAuthenticated(WalletHouseActivity.this, false)){
                        // The target activity comes from the module entry at the same position as
                        // the tapped cell.
                        intent = new Intent(WalletHouseActivity.this, moduleList.get(position).getClassName());
                        startActivity(intent);
                    }

                }
                else {
                    intent = new Intent(WalletHouseActivity.this, moduleList.get(position).getClassName());
                    startActivity(intent);
                }

            }
        });
    }



    /**
     * Builds the query from a timestamp check code, the logged-in session's account number, party
     * id and token, and the stored fingerprint. The fingerprint defaults to "" if none is saved.
     * The dialog is shown right after the request is issued.
     */
    private void loadAccountInfo() {
        String checkCode = CheckUtils.getTimestamp();
        String account_number = UserSession.getLoginResult().getAccountNumber();
        String partyId = UserSession.getLoginResult().getPartyid();
        String app_stoken  = UserSession.getLoginResult().getApp_stoken();
        String frms_fingerprint = SaveDataUtil.getString("sp_frms_fingerprint", "");
        walletPresenter.queryAccount(checkCode,account_number,partyId,app_stoken, frms_fingerprint,"Android","ehuodi","0303010101");
        LoadingDialog.show(this,true);
    }

    /**
     * Reads the "WalletModuleList" entries from R.raw.module_config. If any reflection exception
     * is thrown, it is printed and moduleList stays empty, so the grid shows no cells.
     */
    private void loadModules() {
        moduleList = new ArrayList<>();
        ModuleHouseController controller = new ModuleHouseController(this,R.raw.module_config);
        try {
            moduleList.addAll(controller.readModuleList("WalletModuleList"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    public void showAccountBalance(AccountNumber accountNumber) {

        // A null result leaves whatever balance text was already shown.
        if (accountNumber == null) {
            return;

        }
        else
        {

            // The usable amount arrives as a string and is parsed to a double.
            double moneyDouble = Double.parseDouble(accountNumber.getUsableamount()); //取到可用金额

            String money;
            // A zero amount is shown as the fixed text "0.00". Any other amount is formatted to
            // two decimals, so "12.5" becomes "12.50", and the suffix is added to either.
            if (moneyDouble == 0) {

                money = "0.00";

            } else {

                money = String.format("%.2f", moneyDouble);


            }
            balanceText.setText(money+"元");

        }
    }


    @Override
	protected String getTitleText() {

		return "我的钱包";
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_home_layout);
        walletPresenter = new WalletPresenter(this);



        // Order matters here: bind the balance view, load the modules, then build the grid that
        // uses them.
        showLoading2();
        loadModules();
        initGridView();

    }

    @Override
    public void onResume() {
        // The balance is queried on every resume, so it refreshes after returning from any module
        // screen.
        loadAccountInfo();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

/*
 * Shows the logged-in user's bank cards in a swipe-menu list loaded through BankCardPresenter with
 * a signed request, and lets each card be opened in detail, deleted, or picked as the selected
 * card. onCreate builds the views before the first request and then registers a receiver that
 * reloads the list when a bind-success broadcast arrives. The public setBankCards, deleteBankCard
 * and updateEmptyView methods update the shared bankCards list and the empty view. A delete swipe
 * stores its row in clickedPosition, which deleteBankCard later reads to remove that same row.
 * When opened with type 1, tapping a card saves its number under "bankcardnumber" and returns
 * instead of opening details.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.rpc.response.mywalletapi.Me_watch_entry;
import com.draleno.module.transferview.ui.view.TopTitleView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tf56.goodstaxiowner.R;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.pull_refresh.swipe.SwipeMenu;
import tf56.goodstaxiowner.view.module.pull_refresh.swipe.SwipeMenuCreator;
import tf56.goodstaxiowner.view.module.pull_refresh.swipe.SwipeMenuItem;
import tf56.goodstaxiowner.view.module.pull_refresh.swipe.SwipeMenuListView;
import tf56.goodstaxiowner.view.module.transfarpay.wallet2.BankCardPresenter;

public class BankCardActivity extends BaseActivity implements TopTitleView.RightTextClickListener {

    /**
     * Backing list for the adapter; setBankCards clears and refills this same instance, so the
     * adapter keeps seeing it.
     */
    private List<Me_watch_entry> bankCards = new ArrayList<>();
    BankCardPresenter presenter;
    /**
     * Row whose delete request is in flight; deleteBankCard removes this index, so it must still
     * point at that card when deleteBankCard runs.
     */
    private int clickedPosition;
    private FrameLayout emptyView;
    /**
     * Value of the "type" intent extra, -1 when absent; only 1 switches item taps into selection
     * mode.
     */
    private int entryType;

    /**
     * Produces a 14-digit timestamp from year down to second; the US locale keeps the digits ASCII
     * for signing.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BankCardReceiver receiver;

    private void registerBankCardReceiver() {
        receiver = new BankCardReceiver();
        IntentFilter intentFilter = new IntentFilter("bind_bank_card_sucess");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Builds the parameter map, signs it with SignUtils.buildSign, and passes the presenter the
     * same timestamp, fingerprint, source code and terminal that went into the signature. A
     * loading dialog is shown first.
     */
    private void requestBankCards() {
        LoadingDialog.show(this);
        // The stored client fingerprint, or an empty string when none is saved.
        String cliendfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        Date nowtime = new Date();
        String time = dateFormat.format(nowtime);
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", time);
        params.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
        params.put("partyid",UserSession.getLoginResult().getPartyid());
        params.put("clientdfp", cliendfp);
        params.put("sourcecode", "0301010101");
        params.put("terminal", "Android");
        String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
        presenter.loadBankCards(time, sign, cliendfp, "0301010101", "Android");
    }

    TopTitleView titleView;

    /**
     * Must run before requestBankCards, because setBankCards and deleteBankCard use the adapter
     * and emptyView set up here.
     */
    private void initViews() {
        titleView = (TopTitleView) findViewById(R.id.tpTopTitleView);
        titleView.setOnRightTextClick(this);
        emptyView = (FrameLayout) findViewById(R.id.d_nodata);
        listView = (SwipeMenuListView) findViewById(R.id.listview);
        adapter = new BankCardAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The adapter reports only view type 0, so every row gets the same two-item menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenuItems(menu);
                        break;
                }
            }

            @SuppressLint("ResourceAsColor")
            private void createMenuItems(SwipeMenu menu) {
                SwipeMenuItem qiehaoItem = new SwipeMenuItem(getApplicationContext());
                qiehaoItem.setBackground(R.color.bg_color_layoutw);
                qiehaoItem.setWidth(ConvertUtils.dpToPx(BankCardActivity.this,90.0F));
                qiehaoItem.setTitle("详情");
                qiehaoItem.setTitleColor(BankCardActivity.this.getResources().getColor(
                        R.color.font_color_grayw));
                qiehaoItem.setTitleSize(20);
                menu.addMenuItem(qiehaoItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.bg_color_hongw);
                deleteItem.setWidth(ConvertUtils.dpToPx(BankCardActivity.this,90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(20);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 opens the detail screen for the swiped card, and index 1 sends a signed
                // delete request.
                switch (index) {
                    case 0:
                        Intent intent2 = new Intent(BankCardActivity.this,BankCardDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("watch_entry",(Serializable) bankCards.get(position));
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case 1:
                        // Stored before the request so the later deleteBankCard call removes the
                        // row that was swiped.
                        clickedPosition = position;
                        LoadingDialog.show(BankCardActivity.this);
                        String cliendfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
                        Date nowtime = new Date();
                        String time = dateFormat.format(nowtime);
                        Map<String, String> params2 = new HashMap<>();
                        params2.put("appid", "YOUR_APP_ID");
                        params2.put("timestamp", time);
                        params2.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
                        params2.put("partyid",UserSession.getLoginResult().getPartyid());
                        // The card's account id is both signed here and sent as its own argument
                        // to the presenter.
                        params2.put("partybankaccountid",bankCards.get(clickedPosition).getPartybankaccountid());
                        params2.put("clientdfp", cliendfp);
                        params2.put("sourcecode", "0301010101");
                        params2.put("terminal", "Android");
                        String sign2 = SignUtils.buildSign(params2, SignUtils.SIGN_KEY);
                        presenter.deleteBankCard(time, sign2, bankCards.get(clickedPosition).getPartybankaccountid(),
                                cliendfp, "0301010101", "Android");
                        break;
                }
            }
        });
    }

    private BankCardAdapter adapter;

    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            // In selection mode the tapped card's number becomes the stored selection, result code
            // 1 is returned with extra ty=1, and the screen closes. Otherwise the card is passed
            // to BankCardDetailActivity under "watch_entry".
            if(entryType == 1){
                PreferenceUtils.putString("bankcardnumber", bankCards.get(position).getBankcardnumber());
                Intent intent=new Intent();
                intent.putExtra("ty", 1);
                setResult(1,intent);
                finish();
            }else{
                Intent intent = new Intent(BankCardActivity.this,BankCardDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("watch_entry",(Serializable) bankCards.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    };
    private SwipeMenuListView listView;

    /**
     * Replaces the list contents; null or empty input leaves the list empty. The empty view is
     * hidden only when cards exist.
     */
    public void setBankCards(List<Me_watch_entry> bankCards) {
        this.bankCards.clear();
        if (bankCards != null && bankCards.size() > 0) {
            this.bankCards.addAll(bankCards);
        }
        if (this.bankCards.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the whole list on the bind-success action, so a newly bound card appears without a
     * manual refresh.
     */
    class BankCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("bind_bank_card_sucess".equals(intent.getAction())) {
                // 重新请求银行卡
                requestBankCards();
            }
        }

    }


    /**
     * Clears the stored selection if it was the removed card, then drops the row and shows the
     * empty view after the last card goes. For example, with three cards, deleting index 1 leaves
     * two, and the former index 2 becomes index 1.
     */
    public void deleteBankCard(){
        if(PreferenceUtils.getString("bankcardnumber", "").equals(bankCards.get(clickedPosition).getBankcardnumber())){
            PreferenceUtils.remove("bankcardnumber");
        }
        bankCards.remove(clickedPosition);
        adapter.notifyDataSetChanged();
        if(bankCards.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty view when there are no cards; it never hides it.
     */
    public void updateEmptyView(){
        if(bankCards == null || bankCards.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads bankCards directly, so any change to that list needs notifyDataSetChanged.
     */
    class BankCardAdapter extends BaseAdapter {

        public Me_watch_entry getEntry(int position) {
            return bankCards.get(position);
        }

        @Override
        public int getCount() {
            return bankCards.size();
        }

        @Override
        public Object getItem(int pos) {
            return getEntry(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Row ids are positions, so they change when a row above is removed.
            return pos;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            try {
                if (view == null) {
                    view = View.inflate(getApplicationContext(),R.layout.bankcardlist_item, null);
                    new BankCardViewHolder(view);
                }
                Me_watch_entry entry = getEntry(position);
                BankCardViewHolder holder = (BankCardViewHolder) view.getTag();
                // The stored selected card is highlighted yellow. Other rows are set back to white
                // because a recycled view keeps its previous color.
                if(PreferenceUtils.getString("bankcardnumber", "").equals(entry.getBankcardnumber())){
                    holder.layoutView.setBackgroundColor(Color.YELLOW);
                }else{
                    holder.layoutView.setBackgroundColor(Color.WHITE);
                }
                holder.nameView.setText(getEntry(position).getBankname());

                // Shows the last four characters of the card number, for example "1234567890"
                // gives "7890". Numbers shorter than four stay whole after
                // StringUtils.toSafeString.
                String tailNum = StringUtils.toSafeString(getEntry(position).getBankcardnumber());
                if (!TextUtils.isEmpty(getEntry(position).getBankcardnumber()) && getEntry(position).getBankcardnumber().length() >= 4) {
                    tailNum = getEntry(position).getBankcardnumber().substring(getEntry(position).getBankcardnumber().length() - 4, getEntry(position).getBankcardnumber().length());
                }

                holder.tailNumView.setText("尾号" + tailNum);

                // The logo resource is chosen from the bank name by BankIconMapper.
                holder.logoView.setBackgroundResource(BankIconMapper.bankIconRes(getEntry(position).getBankname()));
            } catch (Resources.NotFoundException e) {
            } catch (Exception e) {
            }
            return view;
        }
        class BankCardViewHolder {

            TextView tailNumView;
            TextView nameView;
            ImageView logoView;
            LinearLayout layoutView;

            /**
             * Looks up the four row views once and stores itself as the view's tag for later
             * getView calls.
             */
            public BankCardViewHolder(View view) {
                tailNumView = (TextView) view.findViewById(R.id.band_weihao);
                nameView = (TextView) view.findViewById(R.id.band_name);
                logoView = (ImageView) view.findViewById(R.id.imgBankCard);
                layoutView = (LinearLayout)view.findViewById(R.id.layBankCard);
                view.setTag(this);
            }

        }
    }

    /**
     * Sets the content view and creates the presenter before initViews. It then loads cards and
     * only after that registers the receiver.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcardlist);
        presenter = new BankCardPresenter(BankCardActivity.this);
        entryType = getIntent().getIntExtra("type",-1);
        initViews();
        requestBankCards();
        registerBankCardReceiver();
    }

    @Override
    public void onRightTextClick() {
        //进入新增银行卡页面
        startActivityForResult(new Intent(this, NewbankcardActivity.class), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}

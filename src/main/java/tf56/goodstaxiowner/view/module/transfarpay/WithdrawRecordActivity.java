/*
 * Shows the user's withdrawal records in a pull-to-refresh list, loaded ten at a time from
 * MyWalletApi.selectAccountWithdrawOrderList. The first start and each pull call onRefresh, which
 * requests offset 0 after a delay; scrolling to the bottom requests the next offset. loadPage
 * builds and signs the parameters, requestRecords sends them, and the callback appends rows to
 * records, updates pageOffset and totalCount, and clears the busy flags. Scroll and refresh both
 * check requesting before they start a load.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.mywalletapi.WidthdrawRecordEntry;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;

public class WithdrawRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private RecordAdapter adapter;
    private View footerView;
    private FrameLayout emptyView;
    private List<WidthdrawRecordEntry> records = new ArrayList<WidthdrawRecordEntry>();
    /**
     * Offset of the last page that arrived; the next page asks for pageOffset + 10.
     */
    private int pageOffset = 0;
    /**
     * Set when a refresh load starts and cleared when its first page arrives; while it is set, the
     * next successful result replaces records instead of adding to them.
     */
    public boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Set when an empty page arrives, or a 没有记录 reply for offset 0; it stops scroll paging until
     * the next refresh.
     */
    private boolean noMoreData = false;
    /**
     * True from sending a request until onComplete; scroll and refresh skip loading while it is
     * set.
     */
    private boolean requesting = false;
    /**
     * Request timestamp of fourteen digits, year down to second, which is also part of the
     * signature.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    private DecimalFormat amountFormat = new DecimalFormat("######0.00");
    /**
     * Total record count taken from the server's pageCount; 0 means unknown and turns off the
     * end-of-list check in loadPage.
     */
    private int totalCount = 0;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checked only when the scroll state changes, not on every scroll step; the bottom
            // counts as reached when the last record's position is the last visible one.
            boolean atBottom = view.getLastVisiblePosition() == records.size() - 1;
            if (atBottom && !requesting && !noMoreData) {
                // The footer is added once per load-more cycle, and onComplete removes it.
                if (!loadingMore) {
                    loadingMore = true;
                    listView.addFooterView(footerView);
                }
                // The offset steps by the page size, giving 0, 10, 20 and so on, and is stored in
                // onSuccess once that page arrives. The step must stay equal to pageSize "10" below.
                loadPage(String.valueOf(pageOffset + 10));
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * 加载更多数据
     *
     * @param skipCount 跳过记录数
     */
    private void loadPage(String skipCount) {
        //没有更多记录的判断
        if (!refreshing && totalCount != 0 && records != null && records.size() >= totalCount) {
            // Paging stops once the list holds totalCount rows: with a pageCount of 25 and 25
            // records shown, a further scroll only shows this toast and resets the flags that a
            // finished request would reset.
            ToastUtil.showToast(this, "没有更多记录", 0);
            listView.removeFooterView(footerView);
            refreshLayout.setRefreshing(false);
            loadingMore = false;
            requesting = false;
            return;
        }
        Date now = new Date();
        String timestamp = timestampFormat.format(now);
        String clientDfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        String sourceCode = "0301010101";
        String terminal = "Android";

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("timestamp", timestamp);
        paramMap.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
        paramMap.put("partyid", UserSession.getLoginResult().getPartyid());
        paramMap.put("pageSize", "10");
        paramMap.put("skipCount", skipCount);
        paramMap.put("clientdfp", clientDfp);
        paramMap.put("sourcecode", sourceCode);
        paramMap.put("terminal", terminal);

        // The signature covers all nine map entries, so each must equal the value passed to
        // requestRecords below; adding or changing a request field means changing it in both
        // places.
        String sign = SignUtils.buildSign(paramMap, SignUtils.SIGN_KEY);

        requestRecords(timestamp, sign, skipCount, "10", clientDfp, sourceCode, terminal);
    }

    /**
     * 初始化公共控件
     */
    private void initViews() {
        emptyView = (FrameLayout) findViewById(R.id.d_nodata);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.red, R.color.holo_green_light, R.color.holo_blue_bright, R.color.holo_orange_light);
        refreshLayout.setProgressViewOffset(true, 0, 50);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new RecordAdapter();
        footerView = View.inflate(this, R.layout.bottomviewlayoutw, null);
        listView.setOnScrollListener(scrollListener);
        // Adding the footer before setAdapter makes the ListView wrap the adapter, so on older
        // Android versions the footer can be added again later; it is removed at once so that it
        // shows only while more rows load.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        // Starts the first load through the same delayed path as a pull.
        onRefresh(); //初始化加载页面
    }

    /**
     * Shows one row per entry in records and reads that list directly, so notifyDataSetChanged
     * must follow each change to it.
     */
    class RecordAdapter extends BaseAdapter {
        public WidthdrawRecordEntry getRecord(int position) {
            return records.get(position);
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.presentrecord_item, null);
                new ViewHolder(convertView);
            }
            if (this.getCount() > position) {
                WidthdrawRecordEntry record = getRecord(position);
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // Drops the last three characters, counted on the trimmed length: a 19-character
                // value keeps its first 16.
                String date = !TextUtils.isEmpty(record.getInputdate()) ? record.getInputdate().substring(0, record.getInputdate().trim().length() - 3) : "";
                String state = !TextUtils.isEmpty(record.getStatus()) ? record.getStatus() : "";
                String amount = "";
                String amountCount = "0.0";
                if (!TextUtils.isEmpty(record.getAmount())) {
                    // Amounts are parsed through Float and then Double, so a value that is not a
                    // number throws NumberFormatException here.
                    amount = String.valueOf(Float.parseFloat(record.getAmount()));
                }
                if (!TextUtils.isEmpty(record.getAmountcount())) {
                    amountCount = String.valueOf(Float.parseFloat(record.getAmountcount()));
                }
                holder.dateView.setText(date);
                holder.statusView.setText(state);
                // amount wins; amountcount is shown only when amount is empty, and it defaults to
                // 0.0, shown as ¥0.00. An amount of 12.5 shows as ¥12.50.
                if (!TextUtils.isEmpty(amount)) {
                    holder.amountView.setText("¥" + amountFormat.format(Double.parseDouble(amount)));
                } else {
                    holder.amountView.setText("¥" + amountFormat.format(Double.parseDouble(amountCount)));
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView dateView;
            public TextView statusView;
            public TextView amountView;

            public ViewHolder(View root) {
                dateView = (TextView) root.findViewById(R.id.tvDate);
                statusView = (TextView) root.findViewById(R.id.tvInTreatment);
                amountView = (TextView) root.findViewById(R.id.tvAmountMoney);
                root.setTag(this);
            }
        }
    }

    /**
     * 网络请求
     *
     * @param timestamp  时间戳
     * @param sign       签名
     * @param skipCount  跳过的条数
     * @param pageSize   页长
     * @param clientDfp  设备指纹
     * @param sourceCode 来源
     * @param terminal   终端
     */
    public void requestRecords(String timestamp, String sign, final String skipCount, String pageSize, String clientDfp,
                               String sourceCode, String terminal) {
        // The callback is built first and is sent only if the check below passes; its onComplete
        // resets the flags that loadPage and the scroll listener test.
        ApiCallback<MyWalletApiBase<List<WidthdrawRecordEntry>>> cb = new ApiCallback<MyWalletApiBase<List<WidthdrawRecordEntry>>>(this) {
            @Override
            public void onSuccess(MyWalletApiBase<List<WidthdrawRecordEntry>> result) {
                if (result.isError() && !TextUtils.isEmpty(result.getMessage())) {
                    // An authorityFailure reply only shows a re-login toast; records and flags
                    // stay as they are until onComplete.
                    if (result.getMessage().equals("authorityFailure")) {
                        ToastUtil.showToast(WithdrawRecordActivity.this, "权限失效，请重新登录！", 0);
                    } else {
                        int offset = Integer.parseInt(skipCount);
                        String errMsg = StringUtils.toSafeString(result.getMessage());
                        // 没有记录 on the first page means the user has no records, so the empty view
                        // is shown and paging stops; on later pages the message only appears as a
                        // toast.
                        if (errMsg.equals("没有记录") && offset == 0) {
                            noMoreData = true;
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(WithdrawRecordActivity.this, result.getMessage() + "", 0);
                        }
                    }
                } else if (!result.isError() && result.getData() != null) {
                    // Stored only on success, so a failed page leaves pageOffset unchanged and the
                    // next scroll asks for the same offset again.
                    pageOffset = Integer.parseInt(skipCount);
                    List<WidthdrawRecordEntry> newRecords = result.getData();
                    // pageCount is kept only when it parses to a positive number; 0 or a bad value
                    // leaves the earlier total in place.
                    if (ConvertUtils.parseIntOrDefault(result.getPageCount(), 0) > 0) {
                        totalCount = ConvertUtils.parseIntOrDefault(result.getPageCount(), 0);
                    }
                    if (refreshing) {
                        // Clearing here, and not when the refresh starts, keeps the old rows
                        // visible until the new first page arrives.
                        records.clear();
                        refreshing = false;
                        if (newRecords.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                    if (newRecords.size() == 0) {
                        noMoreData = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server ends each page with a summary row (only amountcount set), so
                        // the last row is dropped: 10 records and the summary give 10 rows. A
                        // lone row is kept.
                        if (newRecords.size() > 1) {//多余一条记录
                            newRecords.remove(newRecords.size() - 1);//去掉最后一条
                        }
                        records.addAll(newRecords);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<List<WidthdrawRecordEntry>>> call, boolean isCancelled) {
                super.onComplete(call, isCancelled);
                // Removes the footer, stops the spinner and clears the busy flags once the call
                // completes.
                listView.removeFooterView(footerView);
                refreshLayout.setRefreshing(false);
                loadingMore = false;
                requesting = false;
            }
        };
        // RecordAdapter.getCount() returns records.size(), so the modulo is 0 whenever records is
        // non-empty. A request therefore goes out while refreshing or once records holds rows, and
        // requesting is set only then.
        if (refreshing || (records.size() != 0 && records.size() % adapter.getCount() == 0)) {
            requesting = true;
            ApiFactory.create(MyWalletApi.class).selectAccountWithdrawOrderList("YOUR_APP_ID", timestamp, sign,
                    UserSession.getLoginResult().getApp_stoken(), UserSession.getLoginResult().getPartyid(),
                    pageSize, skipCount, clientDfp, sourceCode, terminal).enqueue(cb);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.presentrecord);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // The load starts one second after the pull; if a request is still running at that point,
        // only the spinner is stopped and nothing reloads.
        new Handler().postDelayed(new Runnable() {//延迟一秒再加载第一页
            @Override
            public void run() {
                if (!requesting) {
                    // These are reset before loadPage, so its end-of-list check is skipped and the
                    // result replaces the list.
                    pageOffset = 0;
                    refreshing = true;
                    noMoreData = false;
                    loadPage(String.valueOf(pageOffset));
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }
}

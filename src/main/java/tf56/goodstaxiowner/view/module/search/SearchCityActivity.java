/*
 * Lets the user pick a city from a sorted full list, from four hot-city buttons and the
 * current-location row in the list header, or from a search dialog that matches typed text against
 * city names and their pinyin. onCreate reads the business and load type extras, builds the views
 * and asks the presenter to load cities behind a loading dialog. updateCityList receives the
 * loaded names; it fills the pinyin map that the search uses and the sorted list behind the main
 * adapter. Every path that picks a city posts it as a sticky SearchText event and finishes the
 * activity. Lifecycle calls and clicks are logged through AspectJ join points, and view clicks
 * first pass a fast-click guard.
 */
package tf56.goodstaxiowner.view.module.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.draleno.module.transferview.ui.view.TopTitleView;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.SearchCityPresenter;
import tf56.goodstaxiowner.ui.adapter.CityListAdapter;
import tf56.goodstaxiowner.ui.adapter.SearchCityAdapter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.search.events.SearchText;

public class SearchCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TopTitleView titleView;
    private LinearLayout searchLayout;
    private ListView cityListView;
    /**
     * Created in initViews; it loads the cities and shows or hides the keyboard for the search
     * field.
     */
    SearchCityPresenter cityHelper;

    /**
     * Built over cityNames, which updateCityList clears and refills in place and never reassigns,
     * so the list given to this adapter stays the same object.
     */
    CityListAdapter cityAdapter;

    // save cities
    List<String> cityNames = new ArrayList<>();

    // 保存 城市和 拼音 的映射关系
    Map<String, String> cityPinyin = new HashMap<>();
    // 保存筛选出来的结果
    List<String> filteredCities = new ArrayList<>();

    /**
     * Assigned in showSearchDialog from the dialog's layout, so filterCities can only use it once
     * a dialog has been built.
     */
    View noDataView;


    /**
     * Replaced each time the search bar is tapped; onDestroy dismisses it if it is still showing.
     */
    Dialog searchDialog;

    /**
     * Created once in initViews over filteredCities and attached to every new dialog's list, so
     * results are not cleared when a dialog closes.
     */
    BaseAdapter resultAdapter;
    ListView resultListView;

    /**
     * Read from the intent extras; passed to the presenter's loadCities and added to the
     * event-point log texts.
     */
    String businessType, loadType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Any Throwable from the body is rethrown unchanged through sneakyThrow.
            AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search_activity);
            // Order matters: readIntentExtras fills the two types and initViews creates
            // cityHelper, and requestCities needs both; running it earlier would pass null types
            // or throw a NullPointerException.
            readIntentExtras();
            initViews();
            // 获取数据
            requestCities();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            AopEventTracker.getInstance().logFragmentHide(Factory.makeJP(onDestroyJoinPoint, this, this));
            if (null != searchDialog && searchDialog.isShowing()) {
                searchDialog.dismiss();
            }
            super.onDestroy();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void requestCities() {
        // The loading dialog stays up until updateCityList dismisses it.
        LoadingDialog.show(this);

        searchHelperLoad();
    }

    private void searchHelperLoad() {
        cityHelper.loadCities(this, businessType, loadType);
    }

    private void readIntentExtras() {
        businessType = getIntent().getStringExtra("business_type");
        loadType = getIntent().getStringExtra("load_type");
    }

    private void initViews() {
        cityHelper = new SearchCityPresenter();
        titleView = (TopTitleView) findViewById(R.id.tpTopTitleView);
        // The title's right-hand text acts as a close button.
        titleView.setOnRightTextClick(new TopTitleView.RightTextClickListener() {
            @Override
            public void onRightTextClick() {
                finish();
            }
        });
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        cityListView = (ListView) findViewById(R.id.lst_citys);
        // As a list header this row scrolls with the city list and takes position 0 of the list's
        // adapter.
        View headerView = LayoutInflater.from(this).inflate(R.layout.search_city_activity_header_view, null);
        headerView.findViewById(R.id.tv_hangzhou).setOnClickListener(this);
        headerView.findViewById(R.id.tv_shanghai).setOnClickListener(this);
        headerView.findViewById(R.id.tv_chengdu).setOnClickListener(this);
        headerView.findViewById(R.id.tv_wuhan).setOnClickListener(this);


        headerView.findViewById(R.id.ll_location_city).setOnClickListener(this);


        TextView locationCityTextView = (TextView) headerView.findViewById(R.id.tv_location_city);
        // Drops every 市 from the session city, e.g. 杭州市 shows as 杭州; a null or empty city shows
        // blank.
        locationCityTextView.setText(TextUtils.isEmpty(UserSession.currentCity) ? "" : UserSession.currentCity.replace("市", ""));

        cityListView.addHeaderView(headerView);

        cityAdapter = new CityListAdapter(this, cityNames);
        cityListView.setAdapter(cityAdapter);

        cityListView.setOnItemClickListener(this);


        resultAdapter = new SearchCityAdapter(this, filteredCities);
    }

    private void showSearchDialog() {
        // Only one dialog exists at a time; a new view, text listener and result list are built on
        // every call.
        if (null != searchDialog && searchDialog.isShowing()) {
            searchDialog.dismiss();
            searchDialog = null;
        }
        View rootView = LayoutInflater.from(this).inflate(R.layout.search_city_list, null);
        noDataView = rootView.findViewById(R.id.ll_nodata);
        // add text change listener
        EditText searchEditText = (EditText) rootView.findViewById(R.id.ed_input);
        searchEditText.addTextChangedListener(searchTextWatcher);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        resultListView = (ListView) rootView.findViewById(R.id.lst_result);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(this);
        PopupDialog dialogView = new PopupDialog();
        searchDialog = dialogView.createDialog(this, rootView);
        // Two listener objects share the new EditText: showing the dialog opens the keyboard and
        // dismissing it hides it.
        searchDialog.setOnDismissListener(new DialogStateListener(searchEditText));
        searchDialog.setOnShowListener(new DialogStateListener(searchEditText));
        searchDialog.show();
    }

    /**
     * 筛选城市
     *
     * @param keyword
     */
    private void filterCities(String keyword) {
        // The list is cleared and the adapter notified on every path, so the dialog never shows
        // results from the previous keyword.
        filteredCities.clear();
        // An empty keyword or no loaded cities hides both the result list and the no-data view,
        // leaving only the input.
        if (TextUtils.isEmpty(keyword) || null == cityPinyin || cityPinyin.size() == 0) {
            resultAdapter.notifyDataSetChanged();
            resultListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            return;
        }

        // Entries come in HashMap order, so results are unsorted apart from exact matches, which
        // are moved to the front.
        for (Iterator<Map.Entry<String, String>> it = cityPinyin.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> item = it.next();
            String cityName = item.getKey();
            String pinyin = item.getValue();
            keyword = keyword.toLowerCase(); // 全部换成小写的
            // Example with keyword 杭州: the city 杭州 equals it and goes to index 0, while 杭州湾 only
            // starts with it and is appended at the end.
            if (cityName.toUpperCase().equals(keyword) || cityName.toLowerCase().equals(keyword)) {
                // 城市全名与关键词相同时放在首位
                filteredCities.add(0, cityName);
            } else {
                // 否则如果以搜索关键词开头, 则显示在结果中
                if (cityName.toUpperCase().startsWith(keyword) || pinyin.toLowerCase().startsWith(keyword)) {
                    filteredCities.add(cityName);
                }
            }
        }
        if (null != resultAdapter) {
            resultAdapter.notifyDataSetChanged();
        }
        resultListView.setVisibility(View.VISIBLE);
        // 缺省提示
        if (filteredCities == null || filteredCities.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Null or empty input leaves the map and list empty but still dismisses the loading dialog and
     * refreshes the adapter. A duplicate name keeps one map entry but appears twice in cityNames.
     */
    public void updateCityList(List<String> cities) {
        cityPinyin.clear();
        if (null != cities && cities.size() > 0) {
            for (String cityName : cities) {
                // Pinyin is computed once per city here, so filterCities does not convert names on
                // each keystroke.
                cityPinyin.put(cityName, ConvertUtils.toPinyin(cityName));
            }
        }
        LoadingDialog.dismiss();
        cityNames.clear();

        if (null != cities && cities.size() > 0) {
            for (String item : cities) {
                cityNames.add(item);
            }
        }
        if (cityNames.size() > 0) {
            // 从新排序
            Comparator<Object> chineseNameComparator = new Comparator() {
                public int compareNames(String o1, String o2) {
                    return Collator.getInstance().compare(o1, o2);
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareNames((String) o1, (String) o2);
                }
            };
            Collections.sort(cityNames, chineseNameComparator);
        }
        cityAdapter.notifyDataSetChanged();

    }


    /**
     * Ties the soft keyboard to the dialog's lifetime for one EditText.
     */
    class DialogStateListener implements Dialog.OnDismissListener, Dialog.OnShowListener {
        EditText searchEditText;

        public DialogStateListener(EditText searchEditText) {
            this.searchEditText = searchEditText;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            cityHelper.hideKeyboard(searchEditText, SearchCityActivity.this);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            cityHelper.showKeyboard(searchEditText, SearchCityActivity.this);
        }
    }

    /**
     * Only afterTextChanged acts: each edit reruns filterCities on the whole current text.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            filterCities(s.toString());
        }
    };

    /**
     * A sticky post keeps the latest SearchText in EventBus, so a subscriber that registers after
     * this activity closes still gets it.
     */
    private void openCityResult(String cityName) {
        SearchText sc = new SearchText(cityName);
        EventBus.getDefault().postSticky(sc);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            AopEventTracker.getInstance().logItemClick(Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)}));
            // lst_result has no break, so once the dialog is dismissed a result click runs the
            // same code as a click in the main list.
            switch (parent.getId()) {
                case R.id.lst_result:
                    if (null != searchDialog && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                case R.id.lst_citys:
                    // The main list's adapter includes the header at position 0, and its item
                    // there is null, so a tap on the header row stops at the null check.
                    String cityName = (String) parent.getAdapter().getItem(position);
                    if (null == cityName) {
                        break;
                    }

                    LogBackUtil.setEventPoint("DEV", "Location", 30, "选择城市-热门城市-" + cityName + " " + businessType + "-" + loadType);
                    openCityResult(cityName);
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the join point for this call and hands it to aroundViewClick, which decides
        // whether proceedViewClick runs.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static handler that holds the real click logic; all instance state is reached through the
     * activity parameter.
     */
    private static final void proceedViewClick(SearchCityActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.ll_search:
                activity.showSearchDialog();
                break;
            case R.id.tv_hangzhou:
            case R.id.tv_shanghai:
            case R.id.tv_chengdu:
            case R.id.tv_wuhan:
                // The city sent is the button's own text, so relabelling a hot-city button changes
                // the city chosen.
                String cityName = ((TextView) v).getText().toString();
                // finish only schedules closing, so the log call below still runs.
                activity.openCityResult(cityName);
                LogBackUtil.setEventPoint("DEV", "Location", 29, "选择城市-热门城市-" + cityName + " " + activity.businessType + "-" + activity.loadType);
                break;
            case R.id.ll_location_city:
                LogBackUtil.setEventPoint("DEV", "Location", 28, "选择城市-当前定位城市 " + activity.businessType + "-" + activity.loadType);
                // The tap is logged even when no current city is known, but then no event is
                // posted and the screen stays open.
                if (!TextUtils.isEmpty(UserSession.currentCity)) {
                    activity.openCityResult(UserSession.currentCity.replace("市", ""));
                }
                break;
            case R.id.tv_cancel:
                if (null != activity.searchDialog && activity.searchDialog.isShowing()) {
                    activity.searchDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Filled once by the static block, before any instance can call onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onItemClickJoinPoint;

    // builds the AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("SearchCityActivity.java", SearchCityActivity.class);
        // Parameter types and names are colon-separated lists, as in the onItemClick signature
        // with four of each.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.search.SearchCityActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 75);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.search.SearchCityActivity", "", "", "", "void"), 180);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.search.SearchCityActivity", "android.view.View", "v", "", "void"), 125);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.module.search.SearchCityActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 290);
    }

    static {
        // Runs once when the class loads, so the join point fields are set before any lifecycle
        // call uses them.
        initJoinPoints();
    }

    // skips the click when the same target was clicked again too quickly
    private static final void aroundViewClick(SearchCityActivity searchCityActivity, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Object target = null;
        Log.e("AopClick", "aroundViewClick");
        if (proceedingJoinPoint.getArgs().length != 0) {
            target = proceedingJoinPoint.getArgs()[0];
        }
        // Runs the click unless a target is stored from the previous call, this target is that
        // same object and AopEventTracker reports a fast click; a different view always proceeds.
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(searchCityActivity, view, proceedingJoinPoint);
                // Updated only when a click actually ran.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // A Throwable from the handler is printed and not rethrown, and lastClickTime is
                // then left unchanged.
                throwable.printStackTrace();
            }
        }
        // The target is stored on every call, skipped or not; a WeakReference does not keep the
        // view from being collected.
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and this method always throws, so the RuntimeException return type
        // only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

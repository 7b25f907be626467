/*
 * Hosts one WebView page whose address depends on the WebViewType in the launching intent, and
 * bridges that page to native screens, sharing and QQ/WeChat callbacks. onCreate reads the type
 * and builds the WebView through initWebView. setupPageUrl then assembles the URL from preloaded
 * addresses, or from the base URL plus session and intent parameters, and loadUrl loads it. Page
 * scripts call back through the EhuodiJavaSCript object registered as "AndroidFunction", and
 * shouldOverrideUrlLoading sends custom links to activities and off-site links to the browser.
 * currentUrl, titleHistory and shareInfo are shared by these paths, and back handling pops
 * titleHistory in step with WebView history.
 */
package tf56.goodstaxiowner.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.config.AppConfig;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.titlebar.TitleBar.OnTitleBarRightClickedListener;
import com.draleno.module.wangyixiaomi.chat.QiYuServiceLauncher;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.component.UrlBuilder;
import tf56.goodstaxiowner.ui.activity.EarnGoldBeenActivity;
import tf56.goodstaxiowner.ui.activity.GoldBeenDetailActivity;
import tf56.goodstaxiowner.ui.activity.GoldPrizeRecordActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.transfarpay.WalletHouseActivity;
import tf56.goodstaxiowner.view.widget.dialog.InviteDialog;
import tf56.goodstaxiowner.vo.PreloadH5Url;
import tf56.goodstaxiowner.vo.StringHolder;

/**
 * 公共WebView页面
 */
public class BaseWebView extends MobileActivity implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * Static, so every instance shares it: the first instance whose onResume sees it true reloads
     * its own currentUrl and clears the flag for all of them.
     */
    public static boolean reloadOnResume = false;


    private static Logger log = LoggerFactory.getLogger("BaseWebView");

    private ProgressBar progressBar;

    /**
     * Holds the URL built by setupPageUrl and put in common form by loadUrl. onResume reloads it
     * and shouldOverrideUrlLoading compares link hosts against it. In-page navigation and the
     * bridge's load() call never change it.
     */
    private String currentUrl;


    /**
     * Created in onCreate after super.onCreate, and handed to the online service launcher by
     * callOnLineService.
     */
    private Handler handler;

    /**
     * 当前可以加载的Web页面类型
     */
    private WebViewType webViewType = WebViewType.ownerAppAct;

    /**
     * 加载Url的WebView
     */
    private WebView webView;
    /**
     * 当前的宿主Activity
     */
    private Activity hostActivity;

    /**
     * 分享的图片路径
     */
    private String picPath;

    /**
     * webView打开内部链接的时候保存title栈
     */
    List<String> titleHistory = new ArrayList<>();

    /**
     * 分享时的分享内容保存对象
     */
    private StringHolder shareInfo = new StringHolder();

    /**
     * Static and created in onCreate only while still null, so one instance serves every page of
     * this class. onActivityResult forwards results only when creation succeeded.
     */
    public static Tencent tencent;
    /**
     * 标题栏右侧钱包点击事件
     */
    OnTitleBarRightClickedListener walletListener = new OnTitleBarRightClickedListener() {

        @Override
        public void onTitleBarRightClicked(View v) {
            // Reports the wallet click to Umeng analytics before opening WalletHouseActivity;
            // setupPageUrl attaches this listener only for the huodicoin page.
            MobclickAgent.onEvent(BaseWebView.this, "AOP020201");
            Intent intent = new Intent();
            intent.setClass(BaseWebView.this, WalletHouseActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 标题栏右侧分享点击事件
     */
    OnTitleBarRightClickedListener shareListener = new OnTitleBarRightClickedListener() {

        @Override
        public void onTitleBarRightClicked(View v) {
            // Reads shareInfo at click time, so the dialog shows whatever the page last stored
            // through showShare or triggerShareEvent.
            new InviteDialog(BaseWebView.this, shareInfo, qqListener, wxApi).show();
        }
    };
    /**
     * 微信分享SDK
     */
    public IWXAPI wxApi;

    /**
     * Chooses currentUrl from webViewType and collects query parameters in paramsMap, then loads
     * the result and adds the WebView to the layout's R.id.linear container. For most types a
     * non-empty preloaded address from UserSession wins. Otherwise AppConfig.baseUrl is used and a
     * "pagekey" parameter names the page. This method must run after initWebView, because loadUrl
     * uses the WebView created there.
     */
    private void setupPageUrl(View viewContent) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        RelativeLayout base_rl = (RelativeLayout) viewContent
                .findViewById(R.id.linear);

        String selectCity =UserSession.getString(this, "selectCity");
        String selectRegion =UserSession.getString(this, "selectRegion");


        // Drops the last character whatever it is, so "杭州市" (length 3) becomes substring(0, 2),
        // "杭州"; a one-character value becomes empty.
        if (CheckUtils.isNotEmpty(selectCity)) {//去掉后面的"市"
            selectCity = selectCity.substring(0, selectCity.length() - 1);
        }
        if (CheckUtils.isNotEmpty(selectRegion)) {//去掉后面的"区"
            selectRegion = selectRegion.substring(0, selectRegion.length() - 1);
        }
        // preloadH5Url stays null when the session holds none, and every branch below checks for
        // null before reading it.
        PreloadH5Url preloadH5Url = null;
        if (UserSession.getPreloadH5Url() != null) {
            preloadH5Url = UserSession.getPreloadH5Url();
        }

        switch (webViewType) {

            case payExplain://支付说明
                paramsMap.put("city", selectCity);
                paramsMap.put("region", selectRegion);
                // An intent extra overrides the session location here; breakbulk below follows the
                // same rule for longitude and latitude.
                if (getIntent().hasExtra("longitude")) {
                    paramsMap.put("longitude", getIntent().getStringExtra("longitude"));
                } else {
                    paramsMap.put("longitude", UserSession.longitude);
                }
                if (getIntent().hasExtra("latitude")) {
                    paramsMap.put("latitude", getIntent().getStringExtra("latitude"));
                } else {
                    paramsMap.put("latitude", UserSession.latitude);
                }
                paramsMap.put("areacode", UserSession.getString(this, "selectedentitycode"));
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getPayExplain())) {
                    this.currentUrl = preloadH5Url.getPayExplain();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "payExplain");
                }
                break;

            case breakbulk:
                paramsMap.put("city", selectCity);
                paramsMap.put("region", selectRegion);
                if (getIntent().hasExtra("longitude")) {
                    paramsMap.put("longitude", getIntent().getStringExtra("longitude"));
                } else {
                    paramsMap.put("longitude", UserSession.longitude);
                }
                if (getIntent().hasExtra("latitude")) {
                    paramsMap.put("latitude", getIntent().getStringExtra("latitude"));
                } else {
                    paramsMap.put("latitude", UserSession.latitude);
                }
                paramsMap.put("areacode", UserSession.getString(this, "selectedentitycode"));
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getBreakbulk())) {
                    this.currentUrl = preloadH5Url.getBreakbulk();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "breakbulk");
                }
                break;
            case ownerAppHelp://货主帮助
                paramsMap.put("city", selectCity);
                paramsMap.put("region", selectRegion);
                // Unlike payExplain and breakbulk, this page always takes the session location and
                // ignores intent extras.
                paramsMap.put("longitude", UserSession.longitude);
                paramsMap.put("latitude", UserSession.latitude);
                paramsMap.put("areacode", UserSession.getString(this, "selectedentitycode"));
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerAppHelp())) {
                    this.currentUrl = preloadH5Url.getOwnerAppHelp();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "ownerAppHelp");
                }
                break;

            case ownerAppRule://货主规则
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerAppRule())) {
                    this.currentUrl = preloadH5Url.getOwnerAppRule();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "ownerAppRule");
                }
                break;

            case ownerAppInsure:
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerAppInsure())) {
                    this.currentUrl = preloadH5Url.getOwnerAppInsure();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "ownerAppInsure");
                }
                break;

            case ownerAppAct:
                paramsMap.put("longitude", UserSession.longitude);
                paramsMap.put("latitude", UserSession.latitude);
                paramsMap.put("areacode", UserSession.getString(this, "selectedentitycode"));
                // ownerAppAct is also the default type, so this line runs whenever the intent
                // carries no webViewType. It reads the token from the logged-in session.
                paramsMap.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerAppAct())) {
                    this.currentUrl = preloadH5Url.getOwnerAppAct();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "ownerAppAct");
                }
                break;

            case jindou:
                // Replaces the share text and listener set in onCreate, because setupPageUrl runs
                // after them; the right button then opens GoldBeenDetailActivity.
                getTitleBar().setRightText("金豆明细");
                getTitleBar().setOnTitleBarRightClickedListener(new OnTitleBarRightClickedListener() {

                    @Override
                    public void onTitleBarRightClicked(View v) {
                        Intent intent = new Intent();
                        intent.setClass(BaseWebView.this, GoldBeenDetailActivity.class);
                        startActivity(intent);
                    }
                });
                paramsMap.put("partyid", UserSession.getLoginResult().getPartyid());
                paramsMap.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerGoldenLottery())) {
                    this.currentUrl = preloadH5Url.getOwnerGoldenLottery();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "ownerGoldenLottery");
                }
                break;
            case invitationAward:
                paramsMap.put("partyid", UserSession.getLoginResult().getPartyid());
                paramsMap.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getInvitationAward())) {
                    this.currentUrl = preloadH5Url.getInvitationAward();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "invitationAward");
                }
                break;
            case jifen:
                paramsMap.put("partyid", UserSession.getLoginResult().getPartyid());
                paramsMap.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getIntegralStore())) {
                    this.currentUrl = preloadH5Url.getIntegralStore();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "integralStore");
                }
                break;

            case ecarIMSearch:

                // Without a "keywords" extra this branch sets nothing, so currentUrl stays empty
                // and the fallback after the switch chooses the URL instead.
                if (getIntent().hasExtra("keywords")) {
                    String keywords = getIntent().getExtras().getString("keywords");
                    paramsMap.put("keywords", keywords);
                    if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getEcarIMSearch())) {
                        this.currentUrl = preloadH5Url.getEcarIMSearch();
                    } else {
                        this.currentUrl = AppConfig.baseUrl;
                        paramsMap.put("pagekey", "ecarIMSearch");
                    }
                    paramsMap.put("nt", StringUtils.defaultIfEmpty(
                            DeviceUtils.getPhoneNumber(this), "mobile"));
                }

                break;
            case ecarIMLabel:
                // As with ecarIMSearch, every parameter here is added only when "keywords" is
                // present; otherwise the fallback below picks the URL.
                if (getIntent().hasExtra("keywords")) {
                    paramsMap.put("city", selectCity);
                    paramsMap.put("longitude", UserSession.longitude);
                    paramsMap.put("latitude", UserSession.latitude);
                    paramsMap.put("areacode", UserSession.getString(this, "selectedentitycode"));
                    /** 查询关键字 **/
                    String keywords = getIntent().getExtras().getString("keywords");
                    paramsMap.put("keywords", keywords);
                    /** 手机号，取不到时用 "mobile" **/
                    paramsMap.put("nt", StringUtils.defaultIfEmpty(
                            DeviceUtils.getPhoneNumber(this), "mobile"));
                    if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getEcarIMLabel())) {
                        this.currentUrl = preloadH5Url.getEcarIMLabel();
                    } else {
                        this.currentUrl = AppConfig.baseUrl;
                        paramsMap.put("pagekey", "ecarIMLabel");
                    }
                }
                break;

            case jiandu:

                if (getIntent().hasExtra("keywords")) {
                    String keywords = getIntent().getExtras().getString("keywords");
                    if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerIndependent())) {
                        this.currentUrl = preloadH5Url.getOwnerIndependent();
                    } else {
                        this.currentUrl = AppConfig.baseUrl;
                        paramsMap.put("pagekey", "ownerIndependent");
                    }
                }

                break;

            case introNew:
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getIntroNew())) {
                    this.currentUrl = preloadH5Url.getIntroNew();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "introNew");
                }
                break;

            case huodicoin:
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getHuodicoin())) {
                    this.currentUrl = preloadH5Url.getHuodicoin();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "huodicoin");
                }
                // Swaps the share action for the wallet entry; backClick and onKeyDown make the
                // right button visible again when this page navigates back.
                getTitleBar().setRightText(getString(R.string.wallet_title));
                getTitleBar().setOnTitleBarRightClickedListener(walletListener);

                break;
            case emptyingPayment:
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getEmptyingPayment())) {
                    this.currentUrl = preloadH5Url.getEmptyingPayment();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "emptyingPayment");
                }
                break;
            case wuhanBreakbulk:// 武汉专线
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getWuhanBreakbulk())) {
                    this.currentUrl = preloadH5Url.getWuhanBreakbulk();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "wuhanBreakbulk");
                }
                // routeid is passed on only when the launcher supplied it.
                if (getIntent().hasExtra("routeid")) {
                    String routeId = getIntent().getStringExtra("routeid");
                    paramsMap.put("routeid", routeId);
                }
                break;
            case huodicoinRule:
                if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getHuodicoinRule())) {
                    this.currentUrl = preloadH5Url.getHuodicoinRule();
                } else {
                    this.currentUrl = AppConfig.baseUrl;
                    paramsMap.put("pagekey", "huodicoinRule");
                }
                break;
            // Uses the address the caller passed as "house_path" as is, with no preloaded or base
            // URL; when the extra is absent the fallback below applies.
            case otherWebType:
                if (getIntent().hasExtra("house_path")) {
                    this.currentUrl = getIntent().getStringExtra("house_path");
                }
                break;
            // This type and signingProtocol take the preloaded value with no base-URL branch, so a
            // null or empty value also ends in the fallback.
            case onlineCollection:
                if (preloadH5Url != null) {
                    this.currentUrl = preloadH5Url.getOnlineCollection();
                }
                break;
            case signingProtocol:
                if (preloadH5Url != null) {
                    this.currentUrl = preloadH5Url.getSigningProtocol();
                }
                break;
            default:
                break;
        }

        // Catches every case that left currentUrl empty: a missing extra, missing preload data, or
        // a type with no branch. It then uses the help address, or the base URL with pagekey
        // "payExplain" when that address is absent. Parameters already collected for the chosen
        // type stay in paramsMap.
        if (TextUtils.isEmpty(currentUrl)) {
            if (preloadH5Url != null && CheckUtils.isNotEmpty(preloadH5Url.getOwnerAppHelp())) {
                this.currentUrl = preloadH5Url.getOwnerAppHelp();
            } else {
                this.currentUrl = AppConfig.baseUrl;
                paramsMap.put("pagekey", "payExplain");
            }
        }
        // Parameters are appended first; loadUrl then applies UrlBuilder.buildCommonUrl to the
        // combined URL and stores that as currentUrl.
        currentUrl = UrlBuilder.appendMapParams(paramsMap, currentUrl);

        // Adds the same WebView instance that initWebView created; loadUrl only starts the load
        // before returning it.
        base_rl.addView(loadUrl(currentUrl));
    }

    /**
     * 加载URL并返回加载了该URL的WebView对象
     *
     * @param url 传递进来的Url，必要的时候[填充参数]
     * @return 加载了Url的WebView对象
     */
    public WebView loadUrl(String url) {

        // Overwrites currentUrl with the common form, so later host checks and onResume reloads
        // use exactly the URL handed to the WebView.
        currentUrl = UrlBuilder.buildCommonUrl(url);
        webView.loadUrl(currentUrl);

        return webView;
    }

    @Override
    public void backClick(View v) {
        // Closes the activity when there is no WebView history; otherwise it steps back one page
        // and restores the previous title. Example: titleHistory ["Home", "Detail"] becomes
        // ["Home"] and the bar shows "Home"; with one entry the list and the title are left
        // unchanged.
        if (webView == null || !webView.canGoBack()) {
            finish();
        } else {
            // The huodicoin page puts the wallet entry on the right button, so going back shows
            // that button again.
            if (webViewType == WebViewType.huodicoin) {
                getTitleBar().rightButton.setVisibility(View.VISIBLE);
            }
            webView.goBack();
            if (titleHistory != null && titleHistory.size() > 1) {
                titleHistory.remove(titleHistory.size() - 1);
                setTitleText(titleHistory.get(titleHistory.size() - 1));
            }
        }
    }

    /**
     * 初始化[WebView][ProgressBar]的属性
     *
     * @param viewContent
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(View viewContent) {

        // The progress bar comes from the inflated layout, while the WebView is built here in code
        // and only added to the container later by setupPageUrl.
        progressBar = (ProgressBar) viewContent.findViewById(R.id.progeressBar);

        webView = new WebView(this);
        WebSettings ws = webView.getSettings();
        // JavaScript is needed for the AndroidFunction bridge registered below; DOM storage lets
        // pages use the Web Storage API.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // Appends " ehuodi ehuodiOwner/" and the app version name to the default agent, e.g.
        // version 3.2.0 gives "<default> ehuodi ehuodiOwner/3.2.0" on every request.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(
                userAgent + " ehuodi ehuodiOwner/"
                        + DeviceUtils.getVersionName(this));
        webView.requestFocus();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Lays the WebView out below the progress bar, filling the rest of the container.
        rl.addRule(RelativeLayout.BELOW, R.id.progeressBar);
        webView.setLayoutParams(rl);
        // Exposes EhuodiJavaSCript to page scripts as window.AndroidFunction; only its
        // @JavascriptInterface methods can be called from JavaScript.
        webView.addJavascriptInterface(new EhuodiJavaSCript(), "AndroidFunction");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

                // Activity.setProgress expects 0 to 10000, so the WebView's 0 to 100 is scaled by
                // 100, e.g. 42 becomes 4200.
                hostActivity.setProgress(newProgress * 100);
                // Each update shows the bar and raises it above the WebView; at 100 it is hidden
                // until the next load reports progress.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.bringToFront();

                progressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
                // Each received title is shown and pushed onto titleHistory, which the back
                // handlers pop. The list is never cleared, so it grows with every title the page
                // reports.
                setTitleText(title);
                titleHistory.add(title);
            }

        });

        // webViewClient below decides which links stay inside this WebView.
        webView.setWebViewClient(webViewClient);
    }

    WebChromeClient chromeClient = new WebChromeClient() {

    };

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url", url);

            // ehuodi:// 协议的链接跳转到对应的原生页面
            if ("ehuodi://ehuodiapp/goldaccess".equals(url)) {

                Intent intent = new Intent();
                intent.setClass(BaseWebView.this, EarnGoldBeenActivity.class);
                startActivity(intent);

            } else if ("ehuodi://ehuodiapp/goldrecord".equals(url)) {

                Intent intent = new Intent();
                intent.setClass(BaseWebView.this, GoldPrizeRecordActivity.class);
                startActivity(intent);

            } else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
                // A link off the opened page's site goes to the browser, away from the AndroidFunction bridge.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            } else {
                // Same-host http(s) links and any other scheme stay inside the WebView. The host
                // check uses currentUrl: with currentUrl on host A, a link to host B opens in the
                // browser, while another path on host A loads here.
                return false;
            }

            // Reached only after one of the three branches above started an activity.
            return true;
        }
    };

    /**
     * JS与Android对接
     */
    public class EhuodiJavaSCript {

        /**
         * Page scripts call these methods on a background thread, not the UI thread, which is why
         * the WebView calls below are posted with runOnUiThread.
         */
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void goBack() {
            // WebView methods must run on the UI thread, so navigation is posted there.
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.goBack();
                }
            });
        }

        @JavascriptInterface
        public void goForward() {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.goForward();
                }
            });
        }

        @JavascriptInterface
        public void reload() {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            TipUtil.showToast(msg, false);
        }

        @JavascriptInterface
        public void showShare(String title, String con, String tUrl, String iUrl) {
            // Stores the four share fields in order (title, content, target URL, image URL);
            // shareListener and handleRightClick read them later.
            shareInfo.setFirst(title);
            shareInfo.setSecond(con);
            shareInfo.setThird(tUrl);
            shareInfo.setFourth(iUrl);

            runOnUiThread(new Runnable() {
                public void run() {
                    // Reveals the share button that onCreate hid. The call is posted to the UI
                    // thread because views may only be changed there.
                    getTitleBar().rightButton.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void triggerShareEvent(final String shareTitle,
                                      final String shareContent, final String targetUrl, final String imgUrl,
                                      final String qq, final String wxq) {

            runOnUiThread(new Runnable() {
                public void run() {
                    // With a non-empty qq value the dialog gets all six values directly and
                    // shareInfo is left untouched. Otherwise the four fields replace shareInfo,
                    // wxq is not passed on, and the dialog reads shareInfo.
                    if (CheckUtils.isNotEmpty(qq)) {
                        new InviteDialog(BaseWebView.this, shareTitle, shareContent, targetUrl, imgUrl, qq, wxq, qqListener, wxApi).show();
                    } else {
                        shareInfo.setFirst(shareTitle);
                        shareInfo.setSecond(shareContent);
                        shareInfo.setThird(targetUrl);
                        shareInfo.setFourth(imgUrl);
                        new InviteDialog(BaseWebView.this, shareInfo, qqListener, wxApi).show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void lockOpen() {
            Message message = new Message();
            message.arg1 = 0;
        }

        @JavascriptInterface
        public void unLockOpen() {
            Message message = new Message();
            message.arg1 = 1;
        }

        @JavascriptInterface
        public String getPicPath() {
            return picPath;
        }

        @JavascriptInterface
        public String getpartyId() {
            // Returns the party id of the logged-in session.
            return UserSession.getLoginResult().getPartyid();
        }

        @JavascriptInterface
        public void showDatePicker(String tag) {
            Message message = Message.obtain();
            message.what = 291;
            message.obj = tag;
        }

        @JavascriptInterface
        public void load(final String url) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Loads the given URL without UrlBuilder.buildCommonUrl and without updating
                    // currentUrl, so the host check still compares against the starting page.
                    webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void callOnLineService() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Passes the handler created in onCreate to the launcher.
                    QiYuServiceLauncher.openService(BaseWebView.this, handler);
                }
            });
        }

        @JavascriptInterface
        public void backToLogin() {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards QQ results to the SDK, which reports them to qqListener; this is skipped when
        // Tencent.createInstance failed or never ran.
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqListener);
        }

        switch (requestCode) {
            default:
                break;
        }
    }

    /**
     * Reports the outcome of QQ calls as short toasts; onActivityResult and every InviteDialog
     * opened here use it.
     */
    IUiListener qqListener = new IUiListener() {

        @Override
        public void onError(UiError e) {
            TipUtil.showToast("失败", false);
        }

        @Override
        public void onComplete(Object o) {
            TipUtil.showToast("成功", false);

        }

        @Override
        public void onCancel() {
            TipUtil.showToast(getString(R.string.cancel), false);
        }
    };

    @SuppressLint("InlinedApi")
    Runnable noopRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the page opening through AopEventTracker, using the onCreate join point built in
        // the static block below.
        AopEventTracker aopEventTracker = AopEventTracker.getInstance();
        JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        aopEventTracker.logFragmentOpen(joinPoint);

        hostActivity = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before super.onCreate, so the type is set before anything else runs; without the
        // extra the page stays ownerAppAct.
        if (getIntent().hasExtra("webViewType")) {
            webViewType = (WebViewType) getIntent().getSerializableExtra(
                    "webViewType");
        }

        super.onCreate(savedInstanceState);

        handler = new Handler();

        {
            //实例化QQ与微信SDK
            if (tencent == null) {
                try {
                    // A creation failure is only logged and leaves tencent null, which
                    // onActivityResult checks.
                    tencent = Tencent.createInstance(
                            "YOUR_QQ_APP_ID", this);
                } catch (Exception e) {
                    log.error("Tencent createInstance failed", e);
                }
            }
            // Unlike the shared tencent, a WeChat API object is created and registered for each
            // instance; onNewIntent uses it to route WeChat callbacks here.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            View viewContent = LayoutInflater.from(this).inflate(
                    R.layout.activity_base_web, null);

            setContentView(viewContent);

            // initWebView must come before setupPageUrl, which loads a URL into the WebView
            // created here.
            initWebView(viewContent);
            //右侧分享按钮
            getTitleBar().setRightText("分享");
            getTitleBar().setOnTitleBarRightClickedListener(shareListener);
            // The share entry starts hidden; a page reveals it by calling showShare.
            getTitleBar().rightButton.setVisibility(View.GONE);

            setupPageUrl(viewContent);
        }
    }

    @Override
    protected void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
        AopEventTracker.getInstance().logFragmentStart(joinPoint);

        // Lets other screens ask for one reload of the starting URL. The flag is cleared even when
        // currentUrl is null, so each request fires at most once.
        if (reloadOnResume) {
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            }
            reloadOnResume = false;
        }

        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current; handleIntent then passes any WeChat result in the
        // intent to onReq or onResp on this activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        TipUtil.showToast("微信回调", false);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        log.info("callback!!!!!!");
        String result;

        // Maps the WeChat result code to a short key shown as a long toast; any code other than
        // the three listed becomes "errcode_unknown".
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "errcode_success";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "errcode_cancel";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "errcode_deny";
                break;
            default:
                result = "errcode_unknown";
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the current URL contains "view", "edit" or "add", the page steps back without
            // popping titleHistory or touching the right button.
            if (webView != null && webView.canGoBack() && webView.getUrl() != null && (webView.getUrl().contains("view") || webView.getUrl().contains("edit") || webView.getUrl().contains("add"))) {
                webView.goBack();//退到上个界面
                return true;
            }
            // Otherwise the key mirrors backClick: it returns true after going back, or finishes
            // and still passes the key to super.onKeyDown.
            if (webView == null) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    if (webViewType == WebViewType.huodicoin) {
                        getTitleBar().rightButton.setVisibility(View.VISIBLE);
                    }
                    webView.goBack();
                    if (titleHistory != null && titleHistory.size() > 1) {
                        titleHistory.remove(titleHistory.size() - 1);
                        setTitleText(titleHistory.get(titleHistory.size() - 1));
                    }
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Join point descriptors are built once when the class loads and passed to Factory.makeJP in
     * each tracked method.
     */
    private static final JoinPoint.StaticPart onCreatePoint;
    private static final JoinPoint.StaticPart onDestroyPoint;
    private static final JoinPoint.StaticPart onClickPoint;
    private static final JoinPoint.StaticPart onResumePoint;

    static {
        Factory makeJP = new Factory("BaseWebView.java", BaseWebView.class);
        // The modifier string follows java.lang.reflect.Modifier, so "4" means protected and "1"
        // means public.
        onCreatePoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.webview.BaseWebView", "android.os.Bundle", "savedInstanceState", "", "void"), 93);
        onDestroyPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.webview.BaseWebView", "", "", "", "void"), 735);
        onClickPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.webview.BaseWebView", "android.view.View", "v", "", "void"), 778);
        onResumePoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.webview.BaseWebView", "", "", "", "void"), 787);
    }

    @Override
    protected void onDestroy() {
        // Tracking runs before super.onDestroy. Afterwards the WebView is cleared, removed from
        // its parent and destroyed, because WebView.destroy expects the view to be out of the view
        // hierarchy first.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks go through aroundViewClick, which decides whether handleRightClick runs.
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 处理右键被点击
     */
    private static final void handleRightClick(BaseWebView target, View view,
                                               JoinPoint jp) throws Throwable {
        // Logs every click it receives, then acts only on the title bar's right text view; other
        // view ids are ignored.
        AopEventTracker.getInstance().logViewClick(jp);

        switch (view.getId()) {
            case R.id.titlebar_right_tv:

                // Opens the same dialog as shareListener, built from the stored shareInfo.
                new InviteDialog(target, target.shareInfo, target.qqListener, target.wxApi).show();

                break;
        }
    }

    // 同一对象的快速重复点击不再处理
    private static final void aroundViewClick(BaseWebView target, View view,
                                              JoinPoint jp, AopEventTracker tracker, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewClick");
        // The first join point argument is the clicked view. The click is handled when no view is
        // remembered, when it differs from the last one, or when AopEventTracker.isFastClick
        // returns false. The clicked view is then remembered through a weak reference in every
        // case, so it is not kept alive.
        Object[] switchObj = pjp.getArgs();
        Object empty = (switchObj.length == 0) ? null : switchObj[0];
        if (AopEventTracker.getPageRef() == null || empty != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleRightClick(target, view, (JoinPoint) pjp);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // A failure in handleRightClick is printed and swallowed, and lastClickTime is
                // then not updated.
                e.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(empty));
    }
}

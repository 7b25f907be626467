/*
 * Hosts a WebView that loads either a URL or an inline HTML form from the launch intent, and gives
 * the page a JavaScript bridge named tf56 through which it can start a WeChat app payment, clear
 * its history or close the screen. onCreate clears cookies, configures the WebView and then loads
 * the page from the intent extras. PageLoadClient disables the view while a page loads and
 * dismisses the loading dialog five seconds after the page finishes. The create, stop and destroy
 * lifecycle calls are reported to AopEventTracker, and the screen closes whenever it is stopped
 * because onStop calls finish.
 */
package com.draleno.module.weixin.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.resources.R;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import events.WXQueryDialogEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 核心WebView页面
 */
public class CommonWebViewActivity extends Activity {

    private WebView webView;
    /**
     * True when the "url" extra holds HTML markup to load inline, rather than an address to
     * navigate to.
     */
    private boolean isBaseUrl;
    /**
     * Static, so it holds the title from the most recently loaded intent and is shared by every
     * instance.
     */
    private static String pageTitle;
    static final Logger logger = LoggerFactory.getLogger("CommonWebViewActivity");
    /**
     * Created with the activity on the main thread; the bridge methods post to it so that WebView
     * calls and finish run on that thread.
     */
    private Handler handler = new Handler();
    private boolean isShowTitle = true;
    private boolean isShowRightImg = false;

    /**
     * Launches with an empty title.
     */
    public static void start(Context context, boolean isBaseUrl, String url) {
        start(context, isBaseUrl, url, "");
    }

    /**
     * Packs the values under the keys that loadPageFromIntent reads back; these helpers never set
     * isShowTitle or isShowRightImg, so those flags keep their defaults unless a caller adds them.
     */
    public static void start(Context context, boolean isBaseUrl, String urlstr,String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", urlstr);
        bundle.putString("title", title);
        bundle.putBoolean("isBaseUrl", isBaseUrl);
        Intent intent = new Intent(context,CommonWebViewActivity.class).putExtras(bundle);
        context.startActivity(intent);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        // PageLoadClient toggles the view's enabled state around each load and dismisses the
        // loading dialog.
        webView.setWebViewClient(new PageLoadClient());
        webView.requestFocus();
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置页面自适应
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(true);//支持缩放
        // Pages are always fetched from the network instead of the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDatabaseEnabled(true);
        // Fixed at 100 percent so that the system font scale does not resize page text.
        webSetting.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, HTTP subresources on an HTTPS page are blocked.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSetting.setAppCacheEnabled(true);
        // HTML5 DOM storage
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        // Page scripts reach CommonWebviewUtil's @JavascriptInterface methods as window.tf56, for
        // example tf56.finishPage().
        webView.addJavascriptInterface(new CommonWebviewUtil(), "tf56");
    }

    public void clearCookies() {
        // removeAllCookie clears the cookies of every site used by this app's WebViews, not only
        // this page's.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    protected void loadPageFromIntent() {
        Bundle args = getIntent().getExtras();
        // With no extras at all, nothing is loaded and the WebView stays blank.
        if (args != null) {
            String url = args.getString("url");
            pageTitle = args.getString("title");
            isBaseUrl = args.getBoolean("isBaseUrl");
            if(args.containsKey("isShowTitle")){
                isShowTitle = args.getBoolean("isShowTitle");
            }
            if(args.containsKey("isShowRightImg")){
                isShowRightImg = args.getBoolean("isShowRightImg");
            }
            // An empty or missing url also skips loading.
            if(!TextUtils.isEmpty(url)){
                if (!TextUtils.isEmpty(pageTitle)) {
                }
                if (isBaseUrl) {
                    // "url" holds an HTML form here; submit it automatically once loaded
                    String appendJs = "<script>document.forms[0].submit();</script></body></html>";
                    // Example: "<form ...>...</form></body></html>" becomes the same form followed
                    // by the submit script; if the exact sequence "</body></html>" is absent
                    // (other case, or whitespace between the tags), nothing is replaced and the
                    // form is shown without being submitted.
                    String newUrl4WebView = url.replace("</body></html>", appendJs);
                    webView.loadDataWithBaseURL("file://", newUrl4WebView, "text/html", "UTF-8", "about:blank");
                }else{
                    // Plain navigation; because a WebViewClient is set, redirects and followed
                    // links stay inside this WebView.
                    webView.loadUrl(url);
                }
            }
        }
    }

    /**
     * Static descriptors of the three tracked lifecycle methods, built once in the static
     * initializer; each lifecycle call wraps one of them, together with the current instance, into
     * a JoinPoint for AopEventTracker.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onStopJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonWebViewActivity.java", CommonWebViewActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.weixin.ui.activity.CommonWebViewActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 87);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.weixin.ui.activity.CommonWebViewActivity", "", "", "", "void"), 103);
        onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "com.draleno.module.weixin.ui.activity.CommonWebViewActivity", "", "", "", "void"), 306);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // Order matters here: cookies are cleared before any load, and initWebView must run before
        // loadPageFromIntent because initWebView assigns webView.
        clearCookies();
        initWebView();
        loadPageFromIntent();
    }


    /**
     * 简化acitiityJS交互类
     */
    public class CommonWebviewUtil {

        /**
         * 微信APP支付接口
         */
        @JavascriptInterface
        public void appWxPay(String tokenid) {
            // Called by page JavaScript on the WebView's bridge thread, not the main thread. It
            // builds a unified-order request from the token and starts payment through PayPlugin.
            // It then signals listeners through a package-scoped broadcast and an EventBus event,
            // and closes this page one second later.
            logger.info("appWxPay tokenid:{}", tokenid);
            RequestMsg msg = null;
            msg = new RequestMsg();
            msg.setTokenId(tokenid);//微信统一下单标识
            msg.setTradeType(MainApplication.WX_APP_TYPE);
            // The app id sent with the order depends on whether the device reports a test
            // environment.
            if (DeviceUtils.isTestEnvironment(BaseApplication.getInstance())) {
                msg.setAppId("YOUR_WX_APP_ID_A");//应用ID
            } else {
                msg.setAppId("YOUR_WX_APP_ID_B");//应用ID
            }
            PayPlugin.unifiedAppPay(CommonWebViewActivity.this, msg);
            Intent intent = new Intent("WXQUERYACTION");
            // Restricting the broadcast to this package keeps other apps from receiving it.
            intent.setPackage(getPackageName());
            CommonWebViewActivity.this.sendBroadcast(intent);
            EventBus.getDefault().post(new WXQueryDialogEvent());
            logger.info("post WXQueryDialogEvent  发送 显示弹窗 eventbus");
            LoadingDialog.dismiss();

            // finish runs on the main thread one second later through the handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }

        @JavascriptInterface
        public void clearWebviewHistory() {
            logger.info("clearWebviewHistory");
            // WebView methods must be called on the thread that created the view, so the call is
            // posted to the main-thread handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void finishPage() {
            logger.info("finishPage");
            // Posted to the main thread, like clearWebviewHistory.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        super.onDestroy();
        // Tears the WebView down in steps: it clears the cache including disk files, removes child
        // views, hides the view and dismisses any loading dialog, then destroys it after
        // ViewConfiguration's zoom-controls timeout. An IllegalArgumentException thrown by destroy
        // is printed rather than crashing the app.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.getSettings().setBuiltInZoomControls(true);
            long sleepTime = ViewConfiguration.getZoomControlsTimeout();
            webView.setVisibility(View.GONE);
            LoadingDialog.dismiss();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.destroy();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }, sleepTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first event of a back press is handled: it steps back through the web history,
        // or finishes when there is none; repeated back events and all other keys get the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // Re-enables the input that onPageStarted turned off.
            webView.setEnabled(true);
            logger.info("onPageFinished url:{}", url);
            // The view is shown and the loading dialog dismissed 5000 ms after each page finishes,
            // not immediately; any exception in that step is only printed.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        webView.setVisibility(View.VISIBLE);
                        LoadingDialog.dismiss();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 5000);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            logger.info("onPageStarted url:{}", url);
            // The view stays disabled until onPageFinished enables it again.
            webView.setEnabled(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; the page is not reloaded here, so a new url in it is
        // shown only if something reads getIntent again.
        setIntent(intent);
    }

    @Override
    protected void onStop() {
        JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentStop(joinPoint);
        super.onStop();
        // Finishing on stop closes the screen whenever it leaves the foreground, for example when
        // another activity covers it fully or the user goes home.
        finish();
    }

}

/*
 * Loads the URI from the launching intent's data into a WebView, showing a loading image and
 * progress bar until a title or page-finished event reveals the page. A load error swaps in a
 * no-network panel, and tapping that panel retries once the network is back. Links that contain
 * the app-launch tokens are parsed as intent URIs and started. Downloads go either to an outside
 * viewer check or to the shared download queue. A fixed title from the intent, and the error flag
 * once set, both keep page titles out of the title bar, while the back key and the title-bar back
 * area step through WebView history before finishing.
 */
package org.zn.reward.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jz.virtual.download.DownloadDialogHelperUtil;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.BrowserSettings;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.ToastUtil;
import org.jz.virtual.utils.Tools;
import org.zn.reward.FloatWindowService;
import org.zn.reward.R;
import org.zn.reward.html.HtmlJSInterface;
import org.zn.reward.utils.ToastN;

/**
 * The lint suppression covers the addJavascriptInterface call in initWebView, which exposes an
 * HtmlJSInterface object to page scripts.
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity{
    /**
     * Substrings checked in shouldOverrideUrlLoading; a URL containing either is treated as an
     * intent URI that launches an app.
     */
    public static final String CONSTANT_OPENAPP = "openapp";
    public static final String CONSTANT_STARTAPP = "startapp";
    /**
     * Fallback page loaded when an app-launch link that contains CONSTANT_JDMOBILE resolves to no
     * installed activity.
     */
    public static final String CONSTANT_JD_SITE = "https://m.jd.com/";
    public static final String CONSTANT_JDMOBILE = "jdmobile";
    /**
     * Intent extra for a fixed title; when it is present, page titles and the error title never
     * overwrite it.
     */
    public static final String TITLE_KEY = "title_key";
    /**
     * Substring looked for in a download's MIME type before an outside app is considered.
     */
    public static final String VIDEO = "video";

    private ImageView mLoading;
    /**
     * Data URI of the launching intent; if it is null or empty, initWebView sets no clients and
     * loads nothing.
     */
    private Uri getUri;
    /**
     * Extra read once in initView; when it equals the literal "goldValueListener", onResume asks
     * the page to refresh.
     */
    private String goldValueListener;
    private WebView mWebView;
    private LinearLayout noNetView;
    private Activity mActivity;
    private ProgressBar progressBar;
    private String titleStr;
    private boolean mClickLoad;

    private LinearLayout mBack;
    private TextView mTitle;
    /**
     * Set on the first load error and read by setTitle so later titles do not replace the error
     * title.
     */
    private AtomicBoolean isNetError = new AtomicBoolean(false);

    /**
     * Hides the soft keyboard before navigating, then goes back one history entry, or finishes
     * when there is none.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.app_bar_title_parent){//返回
                hideKeyboard();
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    finish();
                }
            }
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.webview_layout;
    }

    /**
     * mActivity is assigned before initView because the listeners built there use it for network
     * checks, toasts and package lookups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        canSlipFinish = true;
        initView();
    }


    /**
     * Views are looked up before initTitle writes to mTitle, and the intent is read before
     * initWebView, which depends on getUri.
     */
    @Override
    public void initView() {
        noNetView = (LinearLayout) findViewById(R.id.no_net_layout);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        mLoading  = (ImageView) findViewById(R.id.webview_loading);

        mBack = (LinearLayout)findViewById(R.id.app_bar_title_parent);
        mTitle = (TextView)findViewById(R.id.app_bar_title);
        initTitle();
        //返回箭头
        mBack.setOnClickListener(mClickListener);
        // Retry tap: while offline the panel stays up with a toast; otherwise the panel is hidden
        // and the current page is reloaded.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtils.getInstance().isAvailable(mActivity)) {
                    showNoNetView();
                    ToastN.showNormalToast(mActivity, R.string.no_net_title);
                } else {
                    dismissNoNetView();
                    progressBar.setVisibility(View.VISIBLE);
                    mWebView.reload();
                }
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        //load html
        Intent intent = getIntent();
        getUri = intent.getData();
        goldValueListener = intent.getStringExtra("goldValueListener");
        initWebView();
    }

    /**
     * A non-empty titleStr here blocks both page titles in setTitle and the error title in
     * onReceivedError.
     */
    private void initTitle(){
        if(getIntent()!=null){
            titleStr = getIntent().getStringExtra(TITLE_KEY);
            if(!TextUtils.isEmpty(titleStr)){
                mTitle.setText(titleStr);
            }
        }
    }

    /**
     * init the webview
     */
    private void initWebView(){
        mWebView = (WebView) findViewById(R.id.webview_detail);
        if (getUri != null && !TextUtils.isEmpty(getUri.toString())) {
            setWebViewSetting(mWebView);

            mWebView.setWebChromeClient(new ProgressChromeClient());
            mWebView.setWebViewClient(new PageLoadClient());
            mWebView.setDownloadListener(mDownloadListener);

            // Added before loadUrl so the first page already sees the injected object under the
            // name HtmlJSInterface.
            mWebView.addJavascriptInterface(new HtmlJSInterface(this),"HtmlJSInterface");
            mWebView.loadUrl(getUri.toString());
        }
    }

    /**
     * Decides per download whether an outside app should get the URL or it goes into the download
     * queue.
     */
    private DownloadListener mDownloadListener = new DownloadListener(){

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // The outside-app path is tried only for non-attachment responses whose MIME type
            // contains "video"; otherwise, or if no outside handler resolves, the file is queued.
            // Example: "video/mp4" with disposition "inline" and a resolvable player goes to
            // tryOpenWithExternalApp, which then queues through startDownload.
            if (isNotAttachment(contentDisposition) && mimetype.contains(VIDEO) && tryOpenWithExternalApp(url, contentDisposition, mimetype)) {
            } else {
                enqueueDownload(url, contentDisposition, mimetype);
            }
        }

        // Builds an ACTION_VIEW intent with the URL and MIME type and resolves it among default
        // activities; it returns true whenever some handler other than this activity exists,
        // whether the intent was started or the file was queued.
        private boolean tryOpenWithExternalApp(String url, String contentDisposition, String mimetype) {
            boolean success = false;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResolveInfo resolveInfo = mActivity.getPackageManager().resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (isExternalHandler(resolveInfo)) {
                if (isM3u8Mime(mimetype)) {
                    mActivity.startActivity(intent);
                    onExternalOpened();
                } else {
                    startDownload(url, contentDisposition, mimetype, intent);
                }
                success = true;
            }
            return success;
        }

        private boolean isNotAttachment(String contentDisposition) {
            // Case-insensitive check of the first 10 characters, so "Attachment; filename=a.mp4"
            // counts as an attachment, while a null disposition does not.
            return contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10);
        }

        private boolean isM3u8Mime(String mimetype) {
            return mimetype.equalsIgnoreCase("application/x-mpegurl")
                || mimetype.equalsIgnoreCase("application/vnd.apple.mpegurl");
        }

        private void onExternalOpened() {
        }

        // A resolved handler counts as outside when its package or class name differs from this
        // activity's; a null resolve result gives false.
        private boolean isExternalHandler(ResolveInfo resolveInfo) {
            boolean result = false;
            if (resolveInfo != null) {
                ComponentName cn = mActivity.getComponentName();
                String currentPackageName = cn.getPackageName();
                String currentClassName = cn.getClassName();

                String otherPackageName = resolveInfo.activityInfo.packageName;
                String otherClassName = resolveInfo.activityInfo.name;

                result = !currentPackageName.equals(otherPackageName)
                    || !currentClassName.equals(otherClassName);
            }
            return result;
        }

        private void startDownload(String url, String contentDisposition, String mimetype, Intent intent) {
            enqueueDownload(url, contentDisposition, mimetype);

        }

        // A true result from checkDownloadPreconditions means an error, so nothing is queued;
        // otherwise the file name is guessed from the URL, disposition and MIME type before the
        // task is queued and the toast is shown.
        private void enqueueDownload(String url, String contentDisposition, String mimetype) {

            if (checkDownloadPreconditions(mActivity)) {
                return;
            }
            try {
                String realTetFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                Log.v("fanfanfsss","fileName" +realTetFileName);
                String realTetUrl = url;
                DownloadDialogHelperUtil.getInstance().enqueueTask(realTetUrl, realTetFileName,false);
                ToastUtil.makeTextShort(WebViewActivity.this,
                    getString(R.string.dialog_download_toast));

            } catch (Exception e) {
            }
        }

        /**
         * Returns true when the download cannot start (no network or no SD card).
         */
        private boolean checkDownloadPreconditions(Context context) {
            // Both checks always run, so with no network and no SD card two toasts appear and the
            // result is true.
            boolean hasError = false;
            if (!NetWorkUtils.getInstance().isAvailable(context)) {
                ToastN.showNormalToast(context, R.string.no_network);
                hasError = true;
            }
            if (!Tools.isExistSDCard()) {
                ToastN.showNormalToast(context,R.string.no_sdcard_exit);
                hasError = true;
            }
            return hasError;
        }
    };

    /**
     * Protected so a subclass can replace the shared BrowserSettings setup for this WebView.
     */
    protected void setWebViewSetting(WebView mWebView){
        BrowserSettings.getInstance().initNavigationWebView(mWebView);
    }

    /**
     * Progress values below 100 move the bar; at 100 it is left alone, because onPageFinished
     * hides it.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress != 100) {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(view);
            showWebView();
        }
    }

    private class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mClickLoad = true;
            //支持app跳转
            if(url.contains(CONSTANT_STARTAPP) || url.contains(CONSTANT_OPENAPP)){
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    Intent selector = intent.getSelector();
                    if (selector != null) {
                        selector.addCategory("android.intent.category.BROWSABLE");
                        selector.setComponent(null);
                    }
                    if(intent.resolveActivity(mActivity.getPackageManager()) != null)
                    {
                        startActivity(intent);
                        mActivity.finish();
                    }else{
                        if(url.contains(CONSTANT_JDMOBILE)){
                            mWebView.loadUrl(CONSTANT_JD_SITE);
                        }
                    }
                    return true;
                } catch (Exception e) {
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(view);
            progressBar.setVisibility(View.GONE);
            showWebView();
        }

        //页面加載開始
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
            showNoNetView();
            isNetError.set(true);
            if(TextUtils.isEmpty(titleStr)){
                mTitle.setText(R.string.webview_activity_no_net_title);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void showWebView(){
        mLoading.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the current URL when the page has no title.
     */
    private String getTitle(final WebView view) {
        if(TextUtils.isEmpty(view.getTitle())) {
            return view.getUrl();
        }
        return view.getTitle();
    }

    /**
     * Writes the page title only while there is no fixed title and no load error, and skips empty
     * results.
     */
    private void setTitle(final WebView view) {
        if(TextUtils.isEmpty(titleStr) && !isNetError.get()) {
            final String title = getTitle(view);
            if(!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){//返回
            if(mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must call
     * resumeTimers.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    /**
     * Runs on every resume, the first one included, and calls refreshData() in whatever page is
     * loaded at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        mWebView.onResume();
        if("goldValueListener".equals(goldValueListener)) {
            mWebView.loadUrl("javascript:refreshData()");
        }
    }

    /**
     * The WebView is destroyed before the base teardown and its reference is dropped.
     */
    @Override
    protected void onDestroy() {
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    public void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoNetView() {
        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (mWebView != null && mWebView.hasFocus()) {
            hideInput(mWebView);
        }
    }
    /**
     * 隐藏输入法
     */
    private void hideInput(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HomeActivity.CODE_OVERLAY_ASSIST && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ToastN.showNormalToast(this, getString(R.string.detection_no_float_granted));
            } else {
                initFloatService();
                int score = getIntent().getIntExtra("score", 10);
                ToastN.showMultiColorToast(this,getResources().getString(R.string.open_floatWindow_success),getResources().getString(R.string.score_suffix,Integer.toString(score)));
            }
        }
    }

    private void initFloatService() {
        startService(new Intent(this, FloatWindowService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}

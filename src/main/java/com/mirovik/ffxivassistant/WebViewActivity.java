/*
 * Shows either a built-in asset HTML page chosen by the "type" extra or a URL passed in the
 * intent, titled from the intent. When a page finishes loading, a script gives every img element a
 * click handler that calls JsInterface.openImage. That shows the image in a zoomable PhotoView
 * over the page. Back, from the button or the system key, first closes that image, then steps back
 * in web history, and only then leaves.
 */
package com.mirovik.ffxivassistant;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {

    View loadingView;
    PhotoView photoView;
    LinearLayout imageLayout;
    TextView loadingText;
    Handler handler;
    /**
     * Set up in onCreate with five load threads and a 10 MB (10 × 1024 × 1024 bytes) disk cache.
     */
    private FinalBitmap finalBitmap;
    private WebView webView;
    private ImageView backButton;
    private int type;
    private TextView titleView;

    private void loadContent() {
        type = getIntent().getIntExtra("type", 0);
        String urlAsset = "";
        String titleName = getIntent().getStringExtra("title");
        String definedUrl = getIntent().getStringExtra("url");
        switch (type) {
            case 0:
                urlAsset = "file:///android_asset/adventure.html";
                break;
            case 1:
                urlAsset = "file:///android_asset/profession.html";
                break;
            case 2:
                urlAsset = "file:///android_asset/interface.html";
                break;
            case 3:
                urlAsset = "file:///android_asset/task.html";
                break;
            case 4:
                urlAsset = "file:///android_asset/characteristic.html";
                break;
            case 5:
                urlAsset = "file:///android_asset/map.html";
                break;
            case 6:
                urlAsset = "file:///android_asset/userguide.html";
                break;
            case 7:
                urlAsset = "file:///android_asset/bag.html";
                break;
            case 8:
                urlAsset = "file:///android_asset/fight.html";
                break;
        }
        // A non-null "url" extra wins over type; type 3 with no url loads task.html.
        if (definedUrl == null)
            definedUrl = urlAsset;
        webView.loadUrl(definedUrl);
        titleView.setText(titleName);
    }

    private void bindViews() {
        imageLayout = (LinearLayout) findViewById(R.id.image_ll);
        photoView = (PhotoView) findViewById(R.id.origin_image);
        loadingText = (TextView) findViewById(R.id.loading_tv);
        loadingView = findViewById(R.id.loading_view);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        photoView.setOnViewTapListener(this);
        // The name imagelistner must match window.imagelistner in the injected script.
        webView.addJavascriptInterface(new JsInterface(this), "imagelistner");
        // Shows load progress in loadingText as a percentage, e.g. "45%".
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                loadingText.setText(newProgress + "%");
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // html加载完成之后，安插js代码
                injectImageClickScript();
                // The loading overlay stays up one second after the page finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                }, 1000);
            }

        });
    }

    // 注入js函数监听
    final void injectImageClickScript() {
        // The script runs once per finished page, so only img elements already in the document get
        // the click handler.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }

    /**
     * Returns true only when nothing was handled here. An open image is closed first; otherwise
     * web history goes back one step. Callers leave the screen only on true.
     */
    private boolean handleBack() {
        boolean ret = false;
        if (photoView.isShown()) {
            hideImageView();
        } else if (webView.canGoBack())
            webView.goBack();
        else ret = true;
        return ret;
    }

    @Override
    public void onBackPressed() {
        if (handleBack())
            super.onBackPressed();
    }

    /**
     * Hides the overlay and drops the bitmap reference, then asks for garbage collection so the
     * large image can be released.
     */
    private void hideImageView() {
        imageLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        photoView.setImageBitmap(null);
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (handleBack())
                    finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Created on the main thread, so Runnables posted from JsInterface run there.
        handler = new Handler();
        finalBitmap = FinalBitmap.create(this);
        finalBitmap.configBitmapLoadThreadSize(5);
        finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
        bindViews();
        loadContent();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        hideImageView();
    }

    /**
     * Bridge exposed to page scripts; openImage is called on the WebView's script thread, so all
     * view changes are posted to the activity's handler.
     */
    class JsInterface {

        final WebViewActivity activity;

        JsInterface(WebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openImage(final String url) {
            activity.handler.post(new Runnable() {

                @Override
                public void run() {
                    System.out.println(url);
                    activity.imageLayout.setVisibility(View.VISIBLE);
                    activity.photoView.setVisibility(View.VISIBLE);
                    if (url.startsWith("file:///android_asset")) {
                        String realUrl = url.replace("file:///android_asset", "assets:/");
                        ImageLoader.getInstance().displayImage(realUrl, activity.photoView);
                    } else ImageLoader.getInstance().displayImage(url, activity.photoView);
                }
            });
        }
    }
}

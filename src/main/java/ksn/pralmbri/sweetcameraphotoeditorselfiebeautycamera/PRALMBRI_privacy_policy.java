/*
 * Shows the page named by the privacy string resource in a WebView with JavaScript and zoom
 * controls enabled, and keeps the screen on while it is open.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

public class PRALMBRI_privacy_policy extends Activity{

    /**
     * The nested class shadows the platform name inside this activity, which is why the superclass
     * is written in full. It keeps the default behaviour, and having any client set makes the
     * WebView load followed links itself.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    WebView wv;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_privacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wv=findViewById(R.id.wv);
        WebSettings webSettings=wv.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient());

        wv.loadUrl(getResources().getString(R.string.privacy));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. Home is then started so back always
        // lands on a fresh home screen.
        super.onBackPressed();
        startActivity(new Intent(this,PRALMBRI_Home.class));
        finish();
    }
}

/*
 * Makes the back key step back through a WebView's history. On key-down with history available it
 * goes back and consumes the event; otherwise it returns false so the back press is handled
 * elsewhere.
 */
package brisalor.com.tbnpacificlive;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public final class WebViewBackKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final WebView webView = (WebView) v;
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }
}

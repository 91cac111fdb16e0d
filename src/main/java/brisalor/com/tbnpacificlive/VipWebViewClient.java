/*
 * Once a page finishes loading, hides the VIP activity's progress bar and makes the web view
 * visible, so the page is revealed only after loading completes.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class VipWebViewClient extends WebViewClient {
    public final VIPActivity activity;

    public VipWebViewClient(VIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Display web view elements after webpage is fully loaded
        this.activity.progressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }
}

/*
 * Shows a remote VIP page in a WebView inside a fragment, and shows mainLayout instead when there
 * was no network at creation. onCreateView inflates the view, sizes the header and menu button
 * through updateLayoutSizes, then either restores a saved WebView or calls loadVipPage. It also
 * records in pendingReload whether it started offline. onResume, also reached from
 * setMenuVisibility, reloads the page while pendingReload is set and clears the flag once the
 * network is back. onSaveInstanceState and onViewStateRestored carry the WebView's state through
 * the bundle.
 */
package brisalor.com.tbnpacificlive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class VIPActivity extends Fragment {

    public WebView webView;

    public View rootView;

    public ConstraintLayout mainLayout;
    public ProgressBar progressBar;
    /**
     * True while the page still needs a reload because it was first loaded offline. The boxed flag
     * is set in onCreateView, which runs before onResume, so onResume finds it set when it unboxes
     * it.
     */
    public Boolean pendingReload;
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Reruns the reload check when the fragment is made visible while already resumed; the
        // isResumed guard keeps onResume from running before the fragment has started.
        if (menuVisible && isResumed()) onResume();
    }

    @Override
    public void onResume() {

        super.onResume();

        Activity context = getActivity();

        try {
            InputMethodManager inp = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = context.getCurrentFocus();

            if (v != null) {
                // Closes any keyboard left open by the focused view. Failures are only printed, so
                // the reload check below still runs.
                Objects.requireNonNull(inp).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Retried on every resume until the network is up. For example, creating the fragment
        // offline sets the flag; a resume while still offline reloads and keeps it; the first
        // resume online reloads and clears it.
        if (pendingReload) {
            webView.reload();
            if (AppUtils.isNetworkAvailable(requireContext())) {
                pendingReload = false;
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_vip, container, false);

        if (!AppUtils.isTablet(getActivity())) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Checked once here; both the visibility choice below and the reload in onResume key off
        // this value.
        pendingReload = !AppUtils.isNetworkAvailable(requireContext());
        mainLayout = rootView.findViewById(R.id.activityLayout);
        // Needs rootView already inflated; it doesn't touch webView, so it can run before webView
        // is looked up.
        updateLayoutSizes();
        webView = rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.parseColor("#12120f"));

        if (savedInstanceState != null) {
            // The restored page gets the same clients and settings that loadVipPage gives.
            webView.setWebViewClient(new VipWebViewClient(this));
            webView.setWebChromeClient(new FullscreenChromeClient(this));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.restoreState(savedInstanceState);
        } else {
            loadVipPage();
        }

        webView.setOnKeyListener(new WebViewBackKeyListener());

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Layout params are in pixels, so 140 takes a different share of the screen at each
        // density.
        progressBar.getLayoutParams().width = 140;
        progressBar.getLayoutParams().height = 140;

        // Offline: the WebView and progress bar are hidden and mainLayout is shown. Online: the
        // reverse.
        if (pendingReload) {
            setContentHidden(true);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            setContentHidden(false);
            mainLayout.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    /**
     * Attaches both clients, each given this fragment, and turns on JavaScript and file access
     * before loading, so they apply from the first page on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadVipPage() {
        webView.setWebViewClient(new VipWebViewClient(this));
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl("https://www.broadcaster.example/vip/vip");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the WebView's history in the bundle that onCreateView and onViewStateRestored
        // read back.
        webView.saveState(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) webView.restoreState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the tablet sizes for the new orientation.
        updateLayoutSizes();
    }

    /**
     * True hides both the WebView and the progress bar, false shows both; this method toggles them
     * together.
     */
    public void setContentHidden(boolean value) {
        if (value) {
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the header alpha and the menu button's look and click handler on every call. On tablets
     * the sizes depend on orientation: portrait gives a 420 px header, 28 sp username text and a
     * 420 by 120 button; landscape gives 560, 32 and 560 by 160. Phones keep the sizes from the
     * layout file.
     */
    public void updateLayoutSizes() {

        ImageView headerImage = rootView.findViewById(R.id.headerImage);
        headerImage.setAlpha(0.7f);

        Button button = rootView.findViewById(R.id.menuButton);
        button.setBackgroundResource(R.drawable.rounded_orange);
        // Relies on MainActivity.instance and its menuDrawer being set when the button is
        // tapped.
        button.setOnClickListener(v -> MainActivity.instance.menuDrawer.openDrawer(GravityCompat.START));

        if (AppUtils.isTablet(getContext())) {
            TextView username = rootView.findViewById(R.id.vipUsername);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                headerImage.getLayoutParams().width = 420;
                headerImage.getLayoutParams().height = 420;

                username.setTextSize(28);

                button.getLayoutParams().width = 420;
                button.getLayoutParams().height = 120;
            } else {
                headerImage.getLayoutParams().width = 560;
                headerImage.getLayoutParams().height = 560;

                username.setTextSize(32);

                button.getLayoutParams().width = 560;
                button.getLayoutParams().height = 160;
            }
        }
    }

}

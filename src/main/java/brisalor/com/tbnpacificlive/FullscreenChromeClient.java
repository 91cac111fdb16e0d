package brisalor.com.tbnpacificlive;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public final class FullscreenChromeClient extends WebChromeClient {
    public final VIPActivity activity;

    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public int savedOrientation;
    public int savedUiVisibility;

    public FullscreenChromeClient(VIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then onHide it is called
        if (customView != null) {
            this.onHideCustomView();
            return;
        }


        customView = view;
        customViewCallback = callback;

        // Saved before the immersive flags below are applied, so onHideCustomView can restore the
        // earlier state.
        savedUiVisibility = this.activity.requireActivity().getWindow().getDecorView().getSystemUiVisibility();
        // Tablets keep their orientation and only record it, while phones rotate freely and return
        // to portrait on hide.
        if (AppUtils.isTablet(this.activity.requireActivity())) {
            // Remember the current orientation
            savedOrientation = this.activity.requireActivity().getRequestedOrientation();
        } else {
            // Let the sensor rotate freely
            this.activity.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        // add the custom view to the decor view
        ((FrameLayout) this.activity.requireActivity().getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // enter immersive full screen
        this.activity.requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onHideCustomView() {
        // remove the custom view and notify the callback
        ((FrameLayout) this.activity.requireActivity().getWindow().getDecorView()).removeView(this.customView);

        // Cleared before the callback so a later onShowCustomView sees no view present.
        customView = null;
        customViewCallback.onCustomViewHidden();

        // apply the immersive flags, then restore the saved UI visibility
        this.activity.requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // revert back to original settings
        this.activity.requireActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        // set orientation according to device type
        if (AppUtils.isTablet(this.activity.requireActivity())) {
            // savedOrientation is only written on tablets, which is also the only case that reads
            // it.
            this.activity.requireActivity().setRequestedOrientation(savedOrientation);
        } else {
            this.activity.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}

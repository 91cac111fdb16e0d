/*
 * Fragment that lists the shows in AppConstants.slotD.allShows with a search field above them, and
 * picks one of three layouts when its view is built. Offline, the search field and primaryText are
 * hidden and emptyLayout shows, with a back button that calls retry. Online, the search is shown;
 * but if the first of today's shows is titled "EPG Data Unavailable", the field is greyed, takes
 * no typing and hintText appears. Typed queries go to a SearchQueryListener and touches on the
 * list to a TouchListener, each given this fragment.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callbacks.ItemCallback;
import touch.TouchListener;

/**
 * Search screen over AppConstants.slotD.allShows, with an offline state and a locked state
 * for missing schedule data.
 */
public class SearchActivity extends Fragment {

    public View rootView;

    public boolean initialized = true;
    /**
     * Set once in onCreateView from the network check.
     */
    public boolean offline = false;
    /**
     * True when the first of slotD.todayShows is titled "EPG Data Unavailable"; set only in
     * onCreateView.
     */
    public boolean showUnavailable = false;

    public SearchView searchView;
    public ProgrammeAdapter resultsAdapter;
    public TextView hintText;
    public TextView primaryText;
    public TextView secondaryText;
    public ConstraintLayout emptyLayout;

    /**
     * Copy of slotD.allShows handed to resultsAdapter; retry refills this same object.
     */
    public final ArrayList<Program> items = new ArrayList<>();

    public final void setEmptyStateHidden(boolean hidden) {
        if (hidden) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies backgroundVisibility to primaryText and searchView.
     */
    public final void setSearchVisibility(int backgroundVisibility, boolean visible) {
        if (!visible) {
            searchView.setVisibility(backgroundVisibility);
        } else {
            searchView.setVisibility(View.VISIBLE);
        }

        primaryText.setVisibility(backgroundVisibility);
        searchView.setVisibility(backgroundVisibility);
    }

    public final void setSearchInputLocked(boolean locked) {
        // TYPE_NULL stops the field taking typed text, and half alpha greys it while it stays on
        // screen with hintText.
        if (locked) {
            searchView.setInputType(InputType.TYPE_NULL);
            searchView.setAlpha(0.5f);
            searchView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
        } else {
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.setAlpha(1f);
            searchView.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final int orientation = newConfig.orientation;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_search, container, false);
        if (!AppUtils.isTablet(getActivity())) requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        // Stays 0 when the theme has no action bar size, so contentHeight is then the full display
        // height.
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (requireActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // The theme gives a dimension; complexToDimensionPixelSize turns it into pixels with
            // this display's metrics.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // Height left below the action bar, in pixels: a 1920-pixel display with a 168-pixel bar
        // gives 1752, and the two text views below are placed at y 876.
        int contentHeight = size.y - actionBarHeight;

        final ImageView bgImageView = rootView.findViewById(R.id.search_logo_iv);
        bgImageView.setAlpha(0.7f);

        final Button backButton = rootView.findViewById(R.id.back_search_button);
        backButton.setBackgroundResource(R.drawable.back_arrow);
        // The button calls retry whichever layout the screen is in.
        backButton.setOnClickListener(v -> retry());

        if (AppUtils.isTablet(getContext())) {
            bgImageView.getLayoutParams().width = 420;
            bgImageView.getLayoutParams().height = 420;

            final TextView emptyStateTv = rootView.findViewById(R.id.empty_state_tv);
            emptyStateTv.setTextSize(28);

            backButton.getLayoutParams().width = 420;
            backButton.getLayoutParams().height = 120;
        }

        emptyLayout = rootView.findViewById(R.id.search_empty_layout);

        hintText = rootView.findViewById(R.id.hint_tv);

        // Starts hidden; the state checks below decide what shows.
        setEmptyStateHidden(true);
        hintText.setVisibility(View.INVISIBLE);

        // Read once here; the branch below picks the offline or online layout from it.
        offline = !AppUtils.isNetworkAvailable(requireContext());

        items.addAll(AppConstants.slotD.allShows);
        resultsAdapter = new ProgrammeAdapter(items, getContext(), new ItemCallback(19, this));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        final RecyclerView recyclerView = rootView.findViewById(R.id.search_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(resultsAdapter);
        recyclerView.setOnTouchListener(new TouchListener(this));

        searchView = rootView.findViewById(R.id.search_sv);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        primaryText = rootView.findViewById(R.id.offline_tv);
        primaryText.setX(0);
        // setX(0) and setY put the view's top-left corner at the left edge, halfway down the
        // content area.
        primaryText.setY((float) (contentHeight / 2.0));

        secondaryText = rootView.findViewById(R.id.secondary_tv);
        secondaryText.setX(0);
        secondaryText.setY((float) (contentHeight / 2.0));
        secondaryText.setVisibility(View.INVISIBLE);

        if (offline) {
            setSearchVisibility(View.INVISIBLE, false);
            setEmptyStateHidden(false);
        } else {
            setSearchVisibility(View.VISIBLE, false);
            setEmptyStateHidden(true);

            // Needs slotD.todayShows to hold at least one show, or get(0) throws.
            if (AppConstants.slotD.todayShows.get(0).title.equals("EPG Data Unavailable")) {
                showUnavailable = true;
            }

            if (showUnavailable) {
                // Order matters: this hides primaryText and the field, then setSearchInputLocked
                // shows the field again, greyed, so only primaryText stays hidden.
                setSearchVisibility(View.INVISIBLE, true);
                setSearchInputLocked(true);
            }
        }

        if (AppUtils.isTablet(getContext())) {
            primaryText.setTextSize(30);
            secondaryText.setTextSize(30);
        }

        AppConstants.slotD.context = getContext();

        return rootView;
    }
    /**
     * The offline panel's button: online, reloads the schedule and shows the search again;
     * offline, says so.
     */
    public final void retry() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            AppUtils.refreshSchedule(requireContext());
            // Refilled in place, the list resultsAdapter was built with, then the adapter redraws
            // every row.
            items.clear();
            items.addAll(AppConstants.slotD.allShows);
            resultsAdapter.notifyDataSetChanged();
            setSearchVisibility(View.VISIBLE, false);
            setEmptyStateHidden(true);
        } else {
            AppUtils.showMessageDialog(getContext(), "Connection Offline", "Please try again later");
        }
    }

}

/*
 * Fragment that lists the programmes held in AppConstants.myList, with swipe handling on each row
 * and an empty panel shown in place of the list when there are none. onCreateView builds the list
 * and its adapter over a local copy, items, and queues refreshTask on handler; onDestroyView
 * removes that task again. onResume reloads the stored programmes and calls refreshList, which
 * swaps list and empty panel, saves the programmes and refills items for the adapter.
 */
package brisalor.com.tbnpacificlive;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.SwipeActionListener;
import callbacks.ItemCallback;
import tasks.TaskRunnable;

public class MyListActivity extends Fragment {

    public View rootView;

    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;

    public final Handler handler = new Handler();
    public final TaskRunnable refreshTask = new TaskRunnable(this);

    /**
     * Copy of AppConstants.myList that the adapter shows; refreshList refills this same object
     * rather than assigning a new one.
     */
    public final ArrayList<Program> items = new ArrayList<>();
    public ScheduleAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_my_list, container, false);

        // Phones are held in portrait; tablets are left unlocked here.
        if (!AppUtils.isTablet(getActivity())) requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        emptyLayout = rootView.findViewById(R.id.empty_layout);

        items.addAll(AppConstants.myList);
        adapter = new ScheduleAdapter(items, getContext(), new ItemCallback(18, this));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        final SwipeDecorationCallback swipeDecorationCallback = new SwipeDecorationCallback(getContext(), new SwipeActionListener(this));
        final ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeDecorationCallback);

        // Attach the swipe helper to the list, first detaching it from any list it was attached to
        // When the helper is already on this list nothing runs; repeating the attach would add the
        // helper and its touch listener a second time.
        swipeHelper.attachToRecyclerView(recyclerView);

        if (AppUtils.isTablet(getContext())) {
            final ImageView emptyLogo = rootView.findViewById(R.id.logo_iv);
            // Layout parameter sizes are in pixels, so the logo is 420 by 420 pixels on every
            // tablet density, while setTextSize below takes scaled pixels.
            emptyLogo.getLayoutParams().width = 420;
            emptyLogo.getLayoutParams().height = 420;

            final TextView myListTv = rootView.findViewById(R.id.my_list);
            myListTv.setTextSize(30);
        }

        AppConstants.slotE.context = getContext();
        // The first run of refreshTask comes AppConstants.refreshIntervalMs milliseconds after the
        // view is built.
        handler.postDelayed(refreshTask, AppConstants.refreshIntervalMs);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs before refreshList, which reads AppConstants.myList and saves it again.
        AppUtils.loadProgrammes(getContext());
        refreshList();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The queued refresh goes with the view it would update; onCreateView queues it again.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Needs the views and adapter set by onCreateView. INVISIBLE rather than GONE keeps each
     * view's space in the layout while the other one shows.
     */
    public final void refreshList() {
        if (AppConstants.myList.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }

        AppUtils.saveProgrammes(getContext());

        // Cleared before refilling, so entries added in onCreateView or an earlier refresh appear
        // once, not twice.
        items.clear();
        items.addAll(AppConstants.myList);
        adapter.notifyDataSetChanged();
    }
}

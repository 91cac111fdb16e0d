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
import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.SwipeActionListener;
import recycler.HelperCallback;
import recycler.HelperGestureListener;
import recycler.HelperTouchListener;
import recycler.ItemHolder;
import recycler.ItemSwipeHelper;
import recycler.ReturnAnimation;
import support.GestureHelper;
import support.ItemCallback;
import tasks.TaskRunnable;

/**
 * Shows the saved programme list, with swipe actions on each row and an empty-state layout when
 * the list holds nothing.
 */
public class MyListActivity extends q_2 {

    public View rootView;

    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;

    public final Handler handler = new Handler();
    public final TaskRunnable refreshTask = new TaskRunnable(24, this);

    /**
     * Working copy of AppConstants.myList given to the adapter; refreshList refills this same
     * object rather than replacing it, so the adapter keeps pointing at it.
     */
    public final ArrayList<Programme> items = new ArrayList<>();
    public ScheduleAdapter adapter;

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_my_list, container, false);

        // Phones are locked to portrait; tablets keep whatever orientation the system picks.
        if (!AppUtils.isTablet(h())) G().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        emptyLayout = rootView.findViewById(R.id.empty_layout);

        // Rows are seeded before the adapter is built, so the first layout already shows the saved
        // programmes.
        items.addAll(AppConstants.myList);
        adapter = new ScheduleAdapter(items, j(), new ItemCallback(18, this));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        final SwipeDecorationCallback swipeDecorationCallback = new SwipeDecorationCallback(j(), new SwipeActionListener(1, this));
        final ItemSwipeHelper swipeHelper = new ItemSwipeHelper(swipeDecorationCallback);

        // Attach the swipe helper to the list, first detaching it from any list it was attached to
        final RecyclerView previousView = swipeHelper.recyclerView;
        // When the helper is already on this list nothing runs; repeating the attach would add the
        // helper and its touch listener a second time.
        if (previousView != recyclerView) {
            final HelperTouchListener touchListener = swipeHelper.touchListener;
            // Teardown of the previous list: unregister the helper and its listeners, cancel
            // running return animations, release the velocity tracker and drop the gesture objects
            // so nothing still reacts to the old view.
            if (previousView != null) {
                previousView.W(swipeHelper);
                previousView.C.remove(touchListener);
                // Cleared only while it still holds this helper's listener; any other value is
                // left in place.
                if (previousView.D == touchListener) {
                    previousView.D = null;
                }
                final ArrayList<?> attachListeners = previousView.N;
                if (attachListeners != null) {
                    attachListeners.remove(swipeHelper);
                }
                final ArrayList<?> returnAnimations = swipeHelper.returnAnimations;
                for (int i = returnAnimations.size() - 1; i >= 0; i--) {
                    final ReturnAnimation animation = (ReturnAnimation) returnAnimations.get(0);
                    animation.animator.cancel();
                    final ItemHolder holder = animation.holder;
                    HelperCallback.clearView(holder);
                }
                returnAnimations.clear();
                swipeHelper.activeChild = null;
                final VelocityTracker velocityTracker = swipeHelper.velocityTracker;
                if (velocityTracker != null) {
                    // A recycled tracker goes back to the pool and must not be touched again, so
                    // the reference is dropped at once.
                    velocityTracker.recycle();
                    swipeHelper.velocityTracker = null;
                }
                final HelperGestureListener gestureListener = swipeHelper.gestureListener;
                if (gestureListener != null) {
                    gestureListener.active = false;
                    swipeHelper.gestureListener = null;
                }
                if (swipeHelper.gestureDetector != null) {
                    swipeHelper.gestureDetector = null;
                }
            }
            swipeHelper.recyclerView = recyclerView;
            if (recyclerView != null) {
                // Swipe thresholds come from the new list's resources and view configuration, so
                // they are recomputed on every attach.
                final Resources resources = recyclerView.getResources();
                swipeHelper.swipeEscapeVelocity = resources.getDimension(2131165342);
                swipeHelper.swipeMaxVelocity = resources.getDimension(2131165341);
                swipeHelper.touchSlop = ViewConfiguration.get(swipeHelper.recyclerView.getContext()).getScaledTouchSlop();
                swipeHelper.recyclerView.g(swipeHelper);
                swipeHelper.recyclerView.C.add(touchListener);
                final RecyclerView attachedView = swipeHelper.recyclerView;
                // This list is created lazily and can still be null on first use.
                if (attachedView.N == null) {
                    attachedView.N = new ArrayList<>();
                }
                attachedView.N.add(swipeHelper);
                swipeHelper.gestureListener = new HelperGestureListener(swipeHelper);
                swipeHelper.gestureDetector = new GestureHelper(swipeHelper.recyclerView.getContext(), swipeHelper.gestureListener);
            }
        }

        // Tablets get a 420 px square logo (layout params are in pixels) and 30 sp title text.
        if (AppUtils.isTablet(j())) {
            final ImageView emptyLogo = rootView.findViewById(R.id.logo_iv);
            emptyLogo.getLayoutParams().width = 420;
            emptyLogo.getLayoutParams().height = 420;

            final TextView myListTv = rootView.findViewById(R.id.my_list);
            myListTv.setTextSize(30);
        }

        AppConstants.slotE.context = j();
        // Posted once here, to run after AppConstants.refreshIntervalMs milliseconds.
        handler.postDelayed(refreshTask, AppConstants.refreshIntervalMs);

        return rootView;
    }

    @Override
    public final void A() {
        super.A();
        AppUtils.loadProgrammes(j());
        refreshList();
    }

    /**
     * Switches between list and empty layout (INVISIBLE keeps their space in the layout), saves
     * AppConstants.myList, then copies it into items.
     */
    public final void refreshList() {
        if (AppConstants.myList.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        }

        AppUtils.saveProgrammes(j());

        // Clearing first stops rows from piling up across repeated calls.
        items.clear();
        items.addAll(AppConstants.myList);
        adapter.c();
    }
}

/*
 * Screen with seven day tabs over the shared schedule in AppConstants.slotF: when
 * ScheduleAdapter.showBadge is set it is titled TV GUIDE and uses today's and the coming days'
 * lists, otherwise CATCH UP with the weekDay lists. onCreate fills dayLists with seven of those
 * lists and dayLabels with matching names, then shows the list at selectedIndex through
 * currentItems and adapter. A tap on a day button goes through buttonClicked to selectDay, which
 * copies that day into currentItems. A swipe-down calls onRefresh, which, online, runs slotF's
 * load steps, rebuilds both lists in the same order and reopens the current tab; offline it calls
 * AppUtils.refreshSchedule instead.
 */
package brisalor.com.tbnpacificlive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import callbacks.ItemCallback;

public class TVScheduleActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once in onCreate; onRefresh reads it to choose between rebuilding and
     * AppUtils.refreshSchedule.
     */
    public boolean offline = false;

    /**
     * Seven day lists, index i matching dayButton i and dayLabels entry i; the entries are slotF's
     * own lists, not copies.
     */
    public final ArrayList<ArrayList<Program>> dayLists = new ArrayList<>();

    public ScheduleAdapter adapter;
    /**
     * What the adapter shows: a separate list, so clearing it in selectDay leaves slotF's lists
     * intact.
     */
    public final ArrayList<Program> currentItems = new ArrayList<>();

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText;

    public Button dayButton0;
    public Button dayButton1;
    public Button dayButton2;
    public Button dayButton3;
    public Button dayButton4;
    public Button dayButton5;
    public Button dayButton6;

    /**
     * Takes a copy of the ScheduleManager's label list, so the remove and replaceAll
     * calls leave slotF.todayDayNames and slotF.weekDayNames as they are.
     */
    public List<String> dayLabels = new ArrayList<>();

    /**
     * Open tab, 0 to 6; onRefresh reopens it after rebuilding.
     */
    public int selectedIndex = 0;

    /**
     * Zero, used below as list index 0.
     */
    public static final int FLAG_NONE = 0;

    /**
     * Swipe-to-refresh callback. It ends with setRefreshing(false) in both branches, which stops
     * the spinner; offline it leaves dayLists and the tabs as they were.
     */
    @Override
    public final void onRefresh() {
        final ScheduleManager slotF = AppConstants.slotF;
        // Cleared before the locals below are read; they hold whatever list objects the fields
        // point to now, so a later step that assigned new lists to those fields would leave the
        // locals on the old ones.
        slotF.clearAll();

        // What counts is the field each local reads: the lists are added below in the same field
        // order as onCreate, day1Shows to day7Shows or weekDay1Shows to weekDay8Shows.
        final ArrayList<Program> sunday = slotF.weekDay7Shows;
        final ArrayList<Program> saturday = slotF.weekDay6Shows;
        final ArrayList<Program> friday = slotF.weekDay5Shows;
        final ArrayList<Program> thursday = slotF.weekDay4Shows;
        final ArrayList<Program> wednesday = slotF.weekDay3Shows;
        final ArrayList<Program> tuesday = slotF.weekDay2Shows;
        final ArrayList<Program> monday = slotF.day6Shows;
        final ArrayList<Program> sixthDay = slotF.day5Shows;
        final ArrayList<Program> fifthDay = slotF.day4Shows;
        final ArrayList<Program> afterTomorrow = slotF.day3Shows;
        final ArrayList<Program> tomorrow = slotF.day2Shows;
        final ArrayList<Program> currentDay = slotF.day1Shows;

        if (!offline) {

            // Emptied only on the online path, so offline the old tabs stay in place.
            dayLists.clear();

            // slotF's steps run in this order before any list is gathered.
            slotF.loadRows();
            slotF.updateClock();
            slotF.normalizeRows();
            slotF.loadToday();
            slotF.updateNowShowing();
            slotF.loadWeek();
            slotF.categorizeShows();

            if (ScheduleAdapter.showBadge) {
                titleText.setText("TV GUIDE");

                if (slotF.wrapAround) {
                    // Index 0 of day1Shows gets the first of slotF.todayShows, which needs
                    // todayShows to be non-empty.
                    currentDay.add(FLAG_NONE, slotF.todayShows.get(0));
                    dayLists.add(currentDay);
                    dayLists.add(tomorrow);
                    dayLists.add(afterTomorrow);
                    dayLists.add(fifthDay);
                    dayLists.add(sixthDay);
                    dayLists.add(monday);
                    dayLists.add(slotF.day7Shows);

                    dayLabels = new ArrayList<>(slotF.todayDayNames);
                    // With wrapAround the first name is dropped, otherwise the last;
                    // updateDayLabels reads indexes 0 to 6, so eight names leave the seven it
                    // needs.
                    dayLabels.remove(FLAG_NONE);
                } else {
                    dayLists.add(slotF.todayShows);
                    dayLists.add(currentDay);
                    dayLists.add(tomorrow);
                    dayLists.add(afterTomorrow);
                    dayLists.add(fifthDay);
                    dayLists.add(sixthDay);
                    dayLists.add(monday);

                    dayLabels = new ArrayList<>(slotF.todayDayNames);
                    dayLabels.remove(dayLabels.size() - 1);
                }
            } else {
                titleText.setText("CATCH UP");

                if (slotF.hasNextShow) {
                    dayLists.add(tuesday);
                    dayLists.add(wednesday);
                    dayLists.add(thursday);
                    dayLists.add(friday);
                    dayLists.add(saturday);
                    dayLists.add(sunday);
                    dayLists.add(slotF.weekDay8Shows);

                    dayLabels = new ArrayList<>(slotF.weekDayNames);
                    dayLabels.remove(FLAG_NONE);
                } else {
                    dayLists.add(slotF.weekDay1Shows);
                    dayLists.add(tuesday);
                    dayLists.add(wednesday);
                    dayLists.add(thursday);
                    dayLists.add(friday);
                    dayLists.add(saturday);
                    dayLists.add(sunday);

                    dayLabels = new ArrayList<>(slotF.weekDayNames);
                    dayLabels.remove(dayLabels.size() - 1);
                }
            }

            // Upper-cased as in onCreate.
            dayLabels.replaceAll(new UpperCaseOperator());
            updateDayLabels();

            // Reopens the tab the user had, with its rebuilt list; the button colours are left as
            // they were.
            selectDay(selectedIndex, dayLists.get(selectedIndex));
        } else {
            AppUtils.refreshSchedule(this);
        }

        swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_schedule_activity);

        // Phones are held in portrait and tablets in landscape.
        if (!AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Width in pixels, as Display.getSize reports it.
        double widthDp = size.x;

        offline = !AppUtils.isNetworkAvailable(this);

        titleText = findViewById(R.id.title_tv);

        swipeRefresh = findViewById(R.id.tv_schedule_srl);
        // This activity is the refresh listener, so a pull down runs onRefresh.
        swipeRefresh.setOnRefreshListener(this);

        if (ScheduleAdapter.showBadge) {

            titleText.setText("TV GUIDE");

            final ScheduleManager slotF = AppConstants.slotF;

            if (slotF.wrapAround) {

                // Once only: an earlier screen or refresh may have put it in the shared list already.
                if (slotF.day1Shows.isEmpty() || slotF.day1Shows.get(0) != slotF.todayShows.get(0)) slotF.day1Shows.add(0, slotF.todayShows.get(0));
                dayLists.add(slotF.day1Shows);
                dayLists.add(slotF.day2Shows);
                dayLists.add(slotF.day3Shows);
                dayLists.add(slotF.day4Shows);
                dayLists.add(slotF.day5Shows);
                dayLists.add(slotF.day6Shows);
                dayLists.add(slotF.day7Shows);

                // With wrapAround tab 0 is day1Shows and the first name is dropped; in the other
                // branch tab 0 is todayShows and the last name goes. The size checks keep remove
                // from throwing on a short list, though updateDayLabels still needs seven names.
                dayLabels = new ArrayList<>(slotF.todayDayNames);
                if (!dayLabels.isEmpty()) dayLabels.remove(FLAG_NONE);
            } else {
                dayLists.add(slotF.todayShows);
                dayLists.add(slotF.day1Shows);
                dayLists.add(slotF.day2Shows);
                dayLists.add(slotF.day3Shows);
                dayLists.add(slotF.day4Shows);
                dayLists.add(slotF.day5Shows);
                dayLists.add(slotF.day6Shows);

                dayLabels = new ArrayList<>(slotF.todayDayNames);
                if (dayLabels.size() > 1) dayLabels.remove(dayLabels.size() - 1);
            }
        } else {

            titleText.setText("CATCH UP");

            ScheduleManager slotF = AppConstants.slotF;

            // The same split for CATCH UP: with hasNextShow the tabs are weekDay2Shows to
            // weekDay8Shows and the first name is dropped, otherwise weekDay1Shows to
            // weekDay7Shows and the last.
            if (slotF.hasNextShow) {

                dayLists.add(slotF.weekDay2Shows);
                dayLists.add(slotF.weekDay3Shows);
                dayLists.add(slotF.weekDay4Shows);
                dayLists.add(slotF.weekDay5Shows);
                dayLists.add(slotF.weekDay6Shows);
                dayLists.add(slotF.weekDay7Shows);
                dayLists.add(slotF.weekDay8Shows);

                dayLabels = new ArrayList<>(slotF.weekDayNames);
                if (!dayLabels.isEmpty()) {
                    dayLabels.remove(FLAG_NONE);
                }
            } else {
                dayLists.add(slotF.weekDay1Shows);
                dayLists.add(slotF.weekDay2Shows);
                dayLists.add(slotF.weekDay3Shows);
                dayLists.add(slotF.weekDay4Shows);
                dayLists.add(slotF.weekDay5Shows);
                dayLists.add(slotF.weekDay6Shows);
                dayLists.add(slotF.weekDay7Shows);

                dayLabels = new ArrayList<>(slotF.weekDayNames);
                if (dayLabels.size() > 1) dayLabels.remove(dayLabels.size() - 1);
            }
        }

        // selectedIndex is 0 here; this copies tab 0 into currentItems before the adapter is built
        // over it.
        currentItems.addAll(dayLists.get(selectedIndex));

        // Upper-cases the labels in place.
        dayLabels.replaceAll(new UpperCaseOperator());
        // The buttons must be found before updateDayLabels, which sets their text.
        dayButton0 = findViewById(R.id.day_0_button);
        dayButton1 = findViewById(R.id.day_1_button);
        dayButton2 = findViewById(R.id.day_2_button);
        dayButton3 = findViewById(R.id.day_3_button);
        dayButton4 = findViewById(R.id.day_4_button);
        dayButton5 = findViewById(R.id.day_5_button);
        dayButton6 = findViewById(R.id.day_6_button);

        updateDayLabels();

        // Each button is a seventh of the screen width and two thirds as tall as wide: on a
        // 1080-pixel screen that is 154 by 102 pixels, the doubles cut down to int.
        dayButton0.setWidth((int) (widthDp / 7.0));
        dayButton1.setWidth((int) (widthDp / 7.0));
        dayButton2.setWidth((int) (widthDp / 7.0));
        dayButton3.setWidth((int) (widthDp / 7.0));
        dayButton4.setWidth((int) (widthDp / 7.0));
        dayButton5.setWidth((int) (widthDp / 7.0));
        dayButton6.setWidth((int) (widthDp / 7.0));

        dayButton0.setHeight((int) (widthDp * 2.0 / 21.0));
        dayButton1.setHeight((int) (widthDp * 2.0 / 21.0));
        dayButton2.setHeight((int) (widthDp * 2.0 / 21.0));
        dayButton3.setHeight((int) (widthDp * 2.0 / 21.0));
        dayButton4.setHeight((int) (widthDp * 2.0 / 21.0));
        dayButton5.setHeight((int) (widthDp * 2.0 / 21.0));
        dayButton6.setHeight((int) (widthDp * 2.0 / 21.0));

        dayButton0.setOnClickListener(this::buttonClicked);
        dayButton1.setOnClickListener(this::buttonClicked);
        dayButton2.setOnClickListener(this::buttonClicked);
        dayButton3.setOnClickListener(this::buttonClicked);
        dayButton4.setOnClickListener(this::buttonClicked);
        dayButton5.setOnClickListener(this::buttonClicked);
        dayButton6.setOnClickListener(this::buttonClicked);

        if (AppUtils.isTablet(this)) {
            // Text size in scaled pixels for tablets.
            final float textSize = (float) 21.0;

            dayButton0.setTextSize(textSize);
            dayButton1.setTextSize(textSize);
            dayButton2.setTextSize(textSize);
            dayButton3.setTextSize(textSize);
            dayButton4.setTextSize(textSize);
            dayButton5.setTextSize(textSize);
            dayButton6.setTextSize(textSize);
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView = findViewById(R.id.tv_schedule_rv);
        // Built after currentItems holds tab 0, so the first layout shows that day.
        adapter = new ScheduleAdapter(currentItems, this, new ItemCallback(20, this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        AppConstants.slotF.context = this;
    }

    /**
     * Records the tab both in the static ScheduleAdapter.selectedTab, shared by every instance,
     * and in selectedIndex, then copies shows into currentItems. The shows list itself is not
     * kept, so later changes to it appear only after the next selectDay.
     */
    public final void selectDay(int index, final List<Program> shows) {
        ScheduleAdapter.selectedTab = index;

        selectedIndex = index;

        currentItems.clear();
        currentItems.addAll(shows);
        // notifyDataSetChanged redraws every row, as the whole list may differ.
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs dayLabels to hold at least seven entries and the seven buttons found; fewer labels
     * make get throw.
     */
    public final void updateDayLabels() {
        dayButton0.setText(dayLabels.get(0));
        dayButton1.setText(dayLabels.get(1));
        dayButton2.setText(dayLabels.get(2));
        dayButton3.setText(dayLabels.get(3));
        dayButton4.setText(dayLabels.get(4));
        dayButton5.setText(dayLabels.get(5));
        dayButton6.setText(dayLabels.get(6));
    }

    /**
     * Maps each of the seven button ids to its tab index, selects that tab, colours its button
     * white and the rest grey, then scrolls to the top. Any other view reaching here throws.
     */
    @SuppressLint("NonConstantResourceId")
    public final void buttonClicked(View v) {
        switch (v.getId()) {
            case R.id.day_0_button -> {
                selectDay(0, dayLists.get(0));

                dayButton0.setTextColor(Color.parseColor("#FFFFFF"));
                dayButton1.setTextColor(Color.parseColor("#999999"));
                dayButton2.setTextColor(Color.parseColor("#999999"));
                dayButton3.setTextColor(Color.parseColor("#999999"));
                dayButton4.setTextColor(Color.parseColor("#999999"));
                dayButton5.setTextColor(Color.parseColor("#999999"));
                dayButton6.setTextColor(Color.parseColor("#999999"));
            }
            case R.id.day_1_button -> {
                selectDay(1, dayLists.get(1));

                dayButton0.setTextColor(Color.parseColor("#999999"));
                dayButton1.setTextColor(Color.parseColor("#FFFFFF"));
                dayButton2.setTextColor(Color.parseColor("#999999"));
                dayButton3.setTextColor(Color.parseColor("#999999"));
                dayButton4.setTextColor(Color.parseColor("#999999"));
                dayButton5.setTextColor(Color.parseColor("#999999"));
                dayButton6.setTextColor(Color.parseColor("#999999"));
            }
            case R.id.day_2_button -> {
                selectDay(2, dayLists.get(2));

                dayButton0.setTextColor(Color.parseColor("#999999"));
                dayButton1.setTextColor(Color.parseColor("#999999"));
                dayButton2.setTextColor(Color.parseColor("#FFFFFF"));
                dayButton3.setTextColor(Color.parseColor("#999999"));
                dayButton4.setTextColor(Color.parseColor("#999999"));
                dayButton5.setTextColor(Color.parseColor("#999999"));
                dayButton6.setTextColor(Color.parseColor("#999999"));
            }
            case R.id.day_3_button -> {
                selectDay(3, dayLists.get(3));

                dayButton0.setTextColor(Color.parseColor("#999999"));
                dayButton1.setTextColor(Color.parseColor("#999999"));
                dayButton2.setTextColor(Color.parseColor("#999999"));
                dayButton3.setTextColor(Color.parseColor("#FFFFFF"));
                dayButton4.setTextColor(Color.parseColor("#999999"));
                dayButton5.setTextColor(Color.parseColor("#999999"));
                dayButton6.setTextColor(Color.parseColor("#999999"));
            }
            case R.id.day_4_button -> {
                selectDay(4, dayLists.get(4));

                dayButton0.setTextColor(Color.parseColor("#999999"));
                dayButton1.setTextColor(Color.parseColor("#999999"));
                dayButton2.setTextColor(Color.parseColor("#999999"));
                dayButton3.setTextColor(Color.parseColor("#999999"));
                dayButton4.setTextColor(Color.parseColor("#FFFFFF"));
                dayButton5.setTextColor(Color.parseColor("#999999"));
                dayButton6.setTextColor(Color.parseColor("#999999"));
            }
            case R.id.day_5_button -> {
                selectDay(5, dayLists.get(5));

                dayButton0.setTextColor(Color.parseColor("#999999"));
                dayButton1.setTextColor(Color.parseColor("#999999"));
                dayButton2.setTextColor(Color.parseColor("#999999"));
                dayButton3.setTextColor(Color.parseColor("#999999"));
                dayButton4.setTextColor(Color.parseColor("#999999"));
                dayButton5.setTextColor(Color.parseColor("#FFFFFF"));
                dayButton6.setTextColor(Color.parseColor("#999999"));
            }
            case R.id.day_6_button -> {
                selectDay(6, dayLists.get(6));

                dayButton0.setTextColor(Color.parseColor("#999999"));
                dayButton1.setTextColor(Color.parseColor("#999999"));
                dayButton2.setTextColor(Color.parseColor("#999999"));
                dayButton3.setTextColor(Color.parseColor("#999999"));
                dayButton4.setTextColor(Color.parseColor("#999999"));
                dayButton5.setTextColor(Color.parseColor("#999999"));
                dayButton6.setTextColor(Color.parseColor("#FFFFFF"));
            }
            default -> throw new RuntimeException("Unknown button ID");
        }

        // Back to the first show, since the list now holds a different day.
        recyclerView.scrollToPosition(0);
    }
}

/*
 * Builds the live-TV home screen from the shared schedule in AppConstants.slotB: a rounded header
 * banner and logo, a pager of up to four show banners, three live-channel buttons and up to five
 * horizontal schedule rows. onCreateView sizes every view from the screen width and density and
 * copies today's programmes into todayPrograms. It then calls buildSections unless offline or the
 * guide has no data. refreshEpg, run by pull-to-refresh, reloads slotB and rebuilds the rows, and
 * two WatchCarouselTask instances are posted on the handler. The instance is retained across
 * configuration changes, so its final lists are reset whenever the view is rebuilt.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

import callbacks.ItemCallback;

public class WatchActivity extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public View rootView;

    public SwipeRefreshLayout refreshLayout;

    public ScrollView scrollView;
    public ConstraintLayout epgLayout;
    public ConstraintLayout loadingLayout;

    public ViewPager bannerPager;

    public DisplayMetrics displayMetrics;
    /**
     * Display width in pixels, read once in onCreateView and used for the banner and button sizes.
     */
    public double screenWidth;

    /**
     * Set from the network check at creation and on each reloading refreshEpg run.
     */
    public boolean offline = false;
    /**
     * Set when today's first programme carries the placeholder title; nothing in this class sets
     * it back to false.
     */
    public boolean noEpgData = false;

    /**
     * When false, the next refreshEpg reloads whatever the clock says; refreshEpg then resets it
     * to true.
     */
    public boolean canRefresh = true;

    /**
     * Banner names chosen for the pager, at most four; kept across view rebuilds because the
     * instance is retained.
     */
    public final ArrayList<String> bannerNames = new ArrayList<>();
    public final ArrayList<Program> todayPrograms = new ArrayList<>();
    public ArrayList<Genre> sections = new ArrayList<>();
    /**
     * Horizontal managers made in onCreateView: index 0 serves the first row's initial adapter,
     * and indices 1 to 5 go to the rows in buildSections.
     */
    public final ArrayList<RecyclerView.LayoutManager> layoutManagers = new ArrayList<>();

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper.
     */
    public final Handler handler = new Handler();

    /**
     * Row views in layout order; buildSections matches section i to sectionLists[i] and
     * sectionTitles[i].
     */
    public final ArrayList<RecyclerView> sectionLists = new ArrayList<>();
    public final ArrayList<TextView> sectionTitles = new ArrayList<>();

    /**
     * Both tasks are posted with different delays at the end of onCreateView; the int argument
     * tells them apart.
     */
    public final WatchCarouselTask shortRefresh = new WatchCarouselTask(this, 0);
    public final WatchCarouselTask longRefresh = new WatchCarouselTask(this, 1);

    public WatchActivity() {}

    /**
     * Reversed sense: true makes the loading layout invisible, and false makes it visible.
     */
    public void setLoadingVisible(boolean value) {
        if (value) {
            loadingLayout.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reversed sense: true hides epgLayout, and false shows it.
     */
    public void setEpgVisible(boolean value) {
        if (value) {
            epgLayout.setVisibility(View.INVISIBLE);
        } else {
            epgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reversed sense: true hides the scroll view, and false shows it.
     */
    public void setScrollVisible(boolean value) {
        if (value) {
            scrollView.setVisibility(View.INVISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, at 10:35 the minute ends in '5', so the schedule reloads; at 10:37 the call
     * only resets canRefresh and stops the refresh spinner.
     */
    public void refreshEpg() {

        // The fifth character of HH:mm is the minute's units digit, which the check below reads.
        String time = AppUtils.formatDate(new Date(), "HH:mm");

        // Reload only on five-minute marks, unless a reload was forced
        if (time.charAt(4) == '0' || time.charAt(4) == '5' || !canRefresh) {

            // slotB is shared state that buildBanners and buildSections also read, so it is
            // cleared and then rebuilt by these steps in this order.
            ScheduleManager s = AppConstants.slotB;
            s.clearAll();
            boolean online = AppUtils.isNetworkAvailable(requireContext());
            offline = !online;

            if (online) {
                // Hides the loading layout before the reload.
                setLoadingVisible(true);
                s.loadRows();
                s.updateClock();
                s.normalizeRows();
                s.loadToday();
                s.updateNowShowing();
                s.loadWeek();
                s.categorizeShows();
                s.fillCategoryPlaceholders();

                // When today has a single real entry, that entry is put in front of day1Shows, and
                // todayShows becomes that same list object. For example, 1 today entry plus 6
                // next-day entries gives 7, with today's entry first.
                if (s.todayShows.size() == 1) {
                    if (!s.todayShows.get(0).title.equals("EPG Data Unavailable")) {
                        if (!s.day1Shows.isEmpty()) {
                            Program p = s.todayShows.get(0);
                            s.day1Shows.add(0, p);
                            s.todayShows = s.day1Shows;
                        }
                    }
                }

                // Placeholder title: scrollView is hidden and epgLayout shown. Otherwise the
                // reverse, and the rows are rebuilt from the new data.
                if (s.todayShows.get(0).title.equals("EPG Data Unavailable")) {
                    noEpgData = true;

                    setScrollVisible(true);
                    setEpgVisible(false);
                } else {
                    setScrollVisible(false);
                    setEpgVisible(true);
                    todayPrograms.clear();
                    todayPrograms.addAll(s.todayShows);

                    buildSections();
                }
            } else {
                // Offline: the stored schedule is refreshed, the loading layout shown and
                // scrollView hidden.
                AppUtils.refreshSchedule(getContext());
                setLoadingVisible(false);
                setScrollVisible(true);
            }
        }

        // Runs on every call, reload or not, so the swipe spinner stops even when the reload was
        // skipped.
        canRefresh = true;
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        refreshEpg();
    }

    /**
     * Walks AppConstants.bannerNames in its current order and strips the "_tv_banner" suffix from
     * each name. It then looks for the first show in slotB.allShows whose logo resource name
     * matches. A match with airings today is added until bannerNames holds four; for example,
     * "abc_tv_banner" matches a show whose logo name is "abc".
     */
    public void buildBanners() {

        for (int i = 0; i < AppConstants.bannerNames.length; i++) {
            String s = AppConstants.bannerNames[i].replace("_tv_banner", "");

            int index = -1;

            for (int j = 0; j < AppConstants.slotB.allShows.size(); j++) {
                Program p = AppConstants.slotB.allShows.get(j);
                String s2 = AppUtils.toLogoResourceName(p.title, p.category, p.tags);
                if (s.equals(s2)) {
                    index = j;
                    break;
                }
            }
            if (index != -1) {
                // The cap counts names kept from earlier calls, since bannerNames is not cleared
                // here.
                if (bannerNames.size() < 4 && !AppConstants.slotB.allShows.get(index).todayAirings.isEmpty()) {
                    bannerNames.add(AppConstants.bannerNames[i]);
                }
            }
        }

        // A new adapter replaces any earlier one on the pager.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), bannerNames);
        bannerPager.setAdapter(bannerPagerAdapter);
    }

    /**
     * Inserting at 0 gives TODAY, NEWS & CULTURE, LOCAL & ABROAD. NOTEWORTHY, then CHRISTMAS, then
     * EASTER each go in at index 1, and TEACHING is appended only when NOTEWORTHY is a
     * placeholder. With all present the list is TODAY, EASTER, CHRISTMAS, NOTEWORTHY, NEWS &
     * CULTURE, LOCAL & ABROAD, and the trim below drops LOCAL & ABROAD.
     */
    public void buildSections() {

        // Banners are built only when none are held, so later rebuilds keep the pager as it is.
        if (bannerNames.isEmpty()) {
            buildBanners();
        }
        // A fresh list on each call, so sections from an earlier build don't carry over.
        sections = new ArrayList<>();
        sections.add(0, new Genre("LOCAL & ABROAD", AppConstants.slotB.pacificShows.size(), AppConstants.slotB.pacificShows, 0));
        sections.add(0, new Genre("NEWS & CULTURE", AppConstants.slotB.newsShows.size(), AppConstants.slotB.newsShows, 0));
        sections.add(0, new Genre("TODAY", AppConstants.slotB.todayShows.size(), AppConstants.slotB.todayShows, 0));

        // A list whose first entry has the placeholder title is treated as having no shows.
        if (!AppConstants.slotB.noteworthyShows.get(0).title.equals("EPG Data Unavailable")) {
            sections.add(1, new Genre("NOTEWORTHY", AppConstants.slotB.noteworthyShows.size(), AppConstants.slotB.noteworthyShows, 0));
        } else {
            sections.add(new Genre("TEACHING", AppConstants.slotB.teachingShows.size(), AppConstants.slotB.teachingShows, 0));
        }
        if (!AppConstants.slotB.christmasShows.get(0).title.equals("EPG Data Unavailable")) {
            sections.add(1, new Genre("CHRISTMAS", AppConstants.slotB.christmasShows.size(), AppConstants.slotB.christmasShows, 0));
        }
        if (!AppConstants.slotB.easterShows.get(0).title.equals("EPG Data Unavailable")) {
            sections.add(1, new Genre("EASTER", AppConstants.slotB.easterShows.size(), AppConstants.slotB.easterShows, 0));
        }

        // Loop through our sections, removing any that contain only a single item with value "EPG Data Unavailable".
        // When offline, keep all sections.
        if (AppUtils.isNetworkAvailable(requireContext())) {
            for (int i = 0; i < sections.size(); i++) {
                // Only the section is removed; the sections after it move up a row, and the rows
                // left over are hidden below.
                if (sections.get(i).programmes.size() == 1 && sections.get(i).programmes.get(0).title.equals("EPG Data Unavailable")) {
                    sectionTitles.get(i).setVisibility(View.GONE);
                    sectionLists.get(i).setVisibility(View.GONE);
                    sections.remove(i);
                    // Steps back so the section shifted into slot i is also checked.
                    i--;
                }
            }
        }
        // The layout holds five rows, so sections past them are left out.
        while (sections.size() > sectionLists.size()) {
            sections.remove(sections.size() - 1);
        }

        boolean isFirst = true;

        for (int i = 0; i < sections.size(); i++) {

            int id = sectionLists.get(i).getId();
            // Only the first row's adapter gets isFirst true.
            if (i > 0) {
                isFirst = false;
            }

            ScheduleAdapter adapter = new ScheduleAdapter(sections.get(i).programmes, isFirst, getContext(),
                                                          new ItemCallback(id, this));

            sectionTitles.get(i).setText(sections.get(i).name);

            sectionLists.get(i).setVisibility(View.VISIBLE);
            // Uses manager i + 1 because manager 0 is already attached to the first row's initial
            // adapter, and a LayoutManager can serve only one RecyclerView at a time.
            sectionLists.get(i).setLayoutManager(layoutManagers.get(i + 1));
            sectionLists.get(i).setAdapter(adapter);

            sectionTitles.get(i).setVisibility(View.VISIBLE);
            sectionLists.get(i).setVisibility(View.VISIBLE);
            // densityDpi / 160 is integer division: 480 dpi gives 3, so 24 becomes 72 px, while
            // 420 dpi truncates to 2.
            AppUtils.setViewMargins(sectionTitles.get(i), 24 * (displayMetrics.densityDpi / 160), 22 * (displayMetrics.densityDpi / 160), 0);
            AppUtils.setViewMargins(sectionLists.get(i), 10 * (displayMetrics.densityDpi / 160), 0, 10 * (displayMetrics.densityDpi / 160));
        }

        // If there are fewer sections than the max, hide the ones we're not using
        if (sections.size() < sectionTitles.size()) {
            // Hides rows from the bottom up. With 3 sections and 5 rows, i = 0 hides row 4 and i =
            // 1 hides row 3.
            for (int i = 0; i < sectionTitles.size() - sections.size(); i++) {
                sectionTitles.get(sectionTitles.size() - i - 1).setVisibility(View.GONE);
                sectionLists.get(sectionLists.size() - i - 1).setVisibility(View.GONE);
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        rootView = inflater.inflate(R.layout.fragment_watch, container, false);

        // Permits every operation on the calling thread, so StrictMode flags none of the work run
        // on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Phones are locked to portrait, tablets to landscape.
        if (!AppUtils.isTablet(getActivity())) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenWidth = size.x;

        displayMetrics = getResources().getDisplayMetrics();
        // Fills displayMetrics from the default display; its densityDpi scales every density-based
        // offset below.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        scrollView = rootView.findViewById(R.id.scrollLayout);
        epgLayout = rootView.findViewById(R.id.epgLayout);
        loadingLayout = rootView.findViewById(R.id.activityLayout);

        refreshLayout.setOnRefreshListener(this);

        ImageView headerImage = rootView.findViewById(R.id.headerImage);
        headerImage.setAlpha(0.7f);

        Button button = rootView.findViewById(R.id.menuButton);
        button.setBackgroundResource(R.drawable.rounded_orange);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        // Each control gets its own WatchClickListener code: 0 to 2 for the channel buttons, 3 for
        // this menu button and 4 for the logo.
        button.setOnClickListener(new WatchClickListener(this, 3));

        if (AppUtils.isTablet(getContext())) {
            headerImage.getLayoutParams().width = 420;
            headerImage.getLayoutParams().height = 420;

            TextView username = rootView.findViewById(R.id.vipUsername);
            username.setTextSize(28);

            button.getLayoutParams().width = 420;
            button.getLayoutParams().height = 120;
        }

        // Pick a random generic banner
        String[] bannerChoices = AppConstants.genericBanners;
        // Arrays.asList is backed by the array, so this shuffles AppConstants.genericBanners in
        // place before the first entry is taken.
        Collections.shuffle(Arrays.asList(bannerChoices));
        String selectedBanner = bannerChoices[0];
        int bannerHeaderResource;
        // Any name other than generic_banner_1 uses banner 2.
        if (selectedBanner.equals("generic_banner_1")) {
            bannerHeaderResource = R.drawable.generic_banner_1;
        } else {
            bannerHeaderResource = R.drawable.generic_banner_2;
        }

        Bitmap defaultBanner = ((BitmapDrawable) getResources().getDrawable(bannerHeaderResource)).getBitmap();
        int width = defaultBanner.getWidth();
        int height = defaultBanner.getHeight();
        Bitmap thumb;

        // getConfig can return null; requireNonNull fails at once rather than passing null on.
        thumb = Bitmap.createBitmap(width, height, Objects.requireNonNull(defaultBanner.getConfig()));

        Canvas canvas = new Canvas(thumb);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(defaultBanner, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, defaultBanner.getWidth(), defaultBanner.getHeight());
        // Paints the banner through a shader into a bitmap of the same size, as a rounded
        // rectangle with 35 px corner radii; the corners outside it are left undrawn.
        canvas.drawRoundRect(rectF, 35f, 35f, paint);

        ImageView topBanner = rootView.findViewById(R.id.topBanner);
        // Example: a 1080 px wide screen gives (1080 - 30) × 0.3114 = 326 px for both bounds.
        topBanner.setMinimumHeight((int) ((screenWidth - 30) * 0.3114));
        topBanner.setMaxHeight((int) ((screenWidth - 30) * 0.3114));
        topBanner.setImageBitmap(thumb);
        TextView topBannerText = rootView.findViewById(R.id.topBannerText);
        topBannerText.setX(15f);
        if (AppUtils.isTablet(getContext())) {
            topBannerText.setTextSize(30);
        }

        // Prepare the thumbnail so its rounded like the rest of the UI
        Bitmap thumbBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.tbn_logo)).getBitmap();
        width = thumbBitmap.getWidth();
        height = thumbBitmap.getHeight();
        thumb = Bitmap.createBitmap(width, height, Objects.requireNonNull(thumbBitmap.getConfig()));
        canvas = new Canvas(thumb);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(thumbBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        rectF = new RectF(0f, 0f, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        // Same rounding as the banner, with 25 px radii for the logo.
        canvas.drawRoundRect(rectF, 25f, 25f, paint);
        ((RelativeLayout) rootView.findViewById(R.id.imageLayout)).setX(15f);
        ImageView tbnLogo = rootView.findViewById(R.id.tbnLogo);
        tbnLogo.setImageBitmap(thumb);
        tbnLogo.setOnClickListener(new WatchClickListener(this, 4));

        // Refreshes the stored schedule so slotB holds data before its lists are read.
        AppUtils.refreshSchedule(getContext());

        ScheduleManager s = AppConstants.slotB;
        s.context = getContext();
        s.fillCategoryPlaceholders();

        // Same single-entry rule as in refreshEpg, so both paths present today's list alike.
        if (s.todayShows.size() == 1) {
            if (!s.todayShows.get(0).title.equals("EPG Data Unavailable")) {
                if (!s.day1Shows.isEmpty()) {
                    Program p = s.todayShows.get(0);
                    s.day1Shows.add(0, p);
                    s.todayShows = s.day1Shows;
                }
            }
        }

        // Cleared first: todayPrograms is a final field that lives as long as the
        // instance.
        todayPrograms.clear();
        todayPrograms.addAll(s.todayShows);
        setLoadingVisible(true);
        setEpgVisible(true);
        offline = !AppUtils.isNetworkAvailable(requireContext());

        // Example: 1080 px at 480 dpi gives (1080 - 144) × 0.3114 = 291 px. This value is the
        // pager height and the base for the button height.
        int height1 = (int) ((screenWidth - (48 * (displayMetrics.densityDpi / 160))) * 0.3114);
        bannerPager = rootView.findViewById(R.id.bannerPager);
        bannerPager.getLayoutParams().width = (int) (screenWidth - (48 * (displayMetrics.densityDpi / 160)));
        bannerPager.getLayoutParams().height = height1;
        // At 480 dpi the pager sits at x = 72, y = 45.
        bannerPager.setX(24 * (displayMetrics.densityDpi / 160));
        bannerPager.setY(15 * (displayMetrics.densityDpi / 160));
        bannerPager.requestLayout();
        bannerPager.setBackgroundResource(R.drawable.rounded_grey);
        // Keeps all four possible banner pages alive at once.
        bannerPager.setOffscreenPageLimit(4);
        // Shuffles AppConstants.bannerNames in place, so buildBanners can pick a different set of
        // up to four on each creation.
        Collections.shuffle(Arrays.asList(AppConstants.bannerNames));
        buildBanners();
        bannerPager.setCurrentItem(0);

        TabLayout pageIndicators = rootView.findViewById(R.id.tabDots);
        pageIndicators.setupWithViewPager(bannerPager, false);
        pageIndicators.getLayoutParams().width = (int) (screenWidth * 0.15);
        // Centres the dots: the width is 15% of the screen and x is half the width minus 7.5%. On
        // 1080 px that is 162 px wide, starting at 459.
        pageIndicators.setX((float) ((screenWidth / 2.0) - (screenWidth * 0.075)));

        // Now add text for the EPG button
        SpannableStringBuilder sb = new SpannableStringBuilder();  // LIVE button next to red dot
        // The red dot and the white text are separate spans in one string, so one button shows
        // both colours.
        SpannableString spannableString1 = new SpannableString("\u25CF");
        spannableString1.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableString1.length(), 0);
        sb.append(spannableString1);
        SpannableString spannableString2 = new SpannableString(" LIVE  ");
        spannableString2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString2.length(), 0);
        sb.append(spannableString2);

        Button epgButton1 = rootView.findViewById(R.id.liveChannel0);
        epgButton1.setText(sb);
        // Example: 1080 px at 480 dpi gives 360 - 96 = 264 px per button.
        epgButton1.getLayoutParams().width = (int) ((screenWidth / 3.0) - ((32 * (displayMetrics.densityDpi / 160))));
        epgButton1.getLayoutParams().height = height1 / 3;
        AppUtils.setViewMargins(epgButton1, 24 * (displayMetrics.densityDpi / 160), 0, 0);
        epgButton1.setOnClickListener(new WatchClickListener(this, 0));

        Button epgButton2 = rootView.findViewById(R.id.liveChannel1);
        epgButton2.getLayoutParams().width = (int) ((screenWidth / 3.0) - ((32 * (displayMetrics.densityDpi / 160))));
        epgButton2.getLayoutParams().height = height1 / 3;
        epgButton2.setX(epgButton1.getWidth());
        AppUtils.setViewMargins(epgButton2, 24 * (displayMetrics.densityDpi / 160), 0, 0);
        epgButton2.setOnClickListener(new WatchClickListener(this, 1));

        Button epgButton3 = rootView.findViewById(R.id.liveChannel2);
        epgButton3.getLayoutParams().width = (int) ((screenWidth / 3.0) - ((32 * (displayMetrics.densityDpi / 160))));
        epgButton3.getLayoutParams().height = height1 / 3;
        epgButton3.setX(epgButton2.getWidth());
        AppUtils.setViewMargins(epgButton3, 24 * (displayMetrics.densityDpi / 160), 0, 0);
        epgButton3.setOnClickListener(new WatchClickListener(this, 2));

        // Overrides the heights set from height1 above with 50 or 45 times the density factor; for
        // example, 45 × 3 = 135 px on a phone at 480 dpi.
        if (AppUtils.isTablet(getContext())) {
            epgButton1.getLayoutParams().height = 50 * (displayMetrics.densityDpi / 160);
            epgButton2.getLayoutParams().height = 50 * (displayMetrics.densityDpi / 160);
            epgButton3.getLayoutParams().height = 50 * (displayMetrics.densityDpi / 160);
        } else {
            epgButton1.getLayoutParams().height = 45 * (displayMetrics.densityDpi / 160);
            epgButton2.getLayoutParams().height = 45 * (displayMetrics.densityDpi / 160);
            epgButton3.getLayoutParams().height = 45 * (displayMetrics.densityDpi / 160);
        }

        LinearLayoutManager[] layoutManager = {null, null, null, null, null, null, null, null, null, null, null, null};
        for (int i = 0; i < 12; i++) {
            layoutManager[i] = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        }
        // A kept instance's lists still hold the previous view's managers and views: start afresh.
        layoutManagers.clear();
        sectionTitles.clear();
        sectionLists.clear();
        Collections.addAll(layoutManagers, layoutManager);

        TextView[] sectionTitleArray = {null, null, null, null, null};
        sectionTitleArray[0] = rootView.findViewById(R.id.sectionTitle);
        sectionTitleArray[1] = rootView.findViewById(R.id.sectionTitle1);
        sectionTitleArray[2] = rootView.findViewById(R.id.sectionTitle2);
        sectionTitleArray[3] = rootView.findViewById(R.id.sectionTitle3);
        sectionTitleArray[4] = rootView.findViewById(R.id.sectionTitle4);

        Collections.addAll(sectionTitles, sectionTitleArray);

        RecyclerView[] sectionListArray = {null, null, null, null, null};
        sectionListArray[0] = rootView.findViewById(R.id.sectionList);
        sectionListArray[1] = rootView.findViewById(R.id.sectionList1);
        sectionListArray[2] = rootView.findViewById(R.id.sectionList2);
        sectionListArray[3] = rootView.findViewById(R.id.sectionList3);
        sectionListArray[4] = rootView.findViewById(R.id.sectionList4);

        // The first row starts with todayPrograms through a GenreAdapter on manager 0.
        // buildSections replaces it with a ScheduleAdapter when it runs.
        GenreAdapter adapter = new GenreAdapter(todayPrograms, getContext(), new ItemCallback(21, this), 0);
        sectionListArray[0].setLayoutManager(layoutManagers.get(0));
        sectionListArray[0].setAdapter(adapter);
        Collections.addAll(sectionLists, sectionListArray);

        AppUtils.setViewMargins(sectionTitleArray[0], 24 * (displayMetrics.densityDpi / 160), 18 * (displayMetrics.densityDpi / 160), 0);
        AppUtils.setViewMargins(sectionListArray[0], 10 * (displayMetrics.densityDpi / 160), 18 * (displayMetrics.densityDpi / 160), 10 * (displayMetrics.densityDpi / 160));

        if (AppUtils.isTablet(getContext())) {
            // Tablets use 0.3090 in place of 0.3114 for the pager height.
            int bannerHeight = (int) ((size.x - (48 * (displayMetrics.densityDpi / 160))) * 0.3090);

            // Adjust for tablets
            bannerPager.getLayoutParams().width = size.x - (48 * (displayMetrics.densityDpi / 160));
            bannerPager.getLayoutParams().height = bannerHeight;
            bannerPager.setX(24 * (displayMetrics.densityDpi / 160));
            bannerPager.requestLayout();

            sectionTitleArray[0].setTextSize(28);
            for (int i = 0; i < sectionTitles.size(); i++) {
                sectionTitles.get(i).setTextSize(28);
            }

            epgButton1.setTextSize(30);
            epgButton2.setTextSize(30);
            epgButton3.setTextSize(30);

            pageIndicators.getLayoutParams().width = (int) (screenWidth * 0.15);
            pageIndicators.setX((float) ((screenWidth / 2.0) - (screenWidth * 0.075)));

            // Scrolls back to the top after resizing.
            scrollView.smoothScrollTo(0, 0);
        }

        // Offline: scrollView is hidden and the loading layout shown. Online: the loading layout
        // is hidden, and the rows are built unless the guide has no data.
        if (offline) {
            setScrollVisible(true);
            setLoadingVisible(false);
        } else {
            setLoadingVisible(true);

            // noEpgData may already be true from an earlier build of this retained instance.
            if (todayPrograms.get(0).title.equals("EPG Data Unavailable")) {
                noEpgData = true;
            }

            if (noEpgData) {
                setScrollVisible(true);
                setEpgVisible(false);
            } else {
                setScrollVisible(false);
                setEpgVisible(true);
                buildSections();
            }
        }

        // The short task fires after 1/4.8 of AppConstants.refreshIntervalMs and the long one
        // after five intervals, which is 24 times later.
        handler.postDelayed(shortRefresh, (long) (AppConstants.refreshIntervalMs / 4.8));
        handler.postDelayed(longRefresh, 5L * AppConstants.refreshIntervalMs);

        // Keeps this object across configuration changes, so onCreateView runs again on the same
        // instance with its fields intact.
        setRetainInstance(true);

        return rootView;
    }

}

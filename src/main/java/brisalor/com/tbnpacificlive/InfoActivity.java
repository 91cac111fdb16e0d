/*
 * Shows the detail screen for one programme. onCreate swaps the static selectedShow for the
 * showList entry with the same title. It then splits that entry's airings into the
 * upcomingSessions and airedSessions row lists and fills the poster, title, subtitle, description
 * and episode list from them. Phones are held in portrait and tablets in landscape, and tablets
 * get sizes and absolute positions computed from the screen width and density. showEpisodesTab and
 * showInfoTab switch between the episode list and the description and record the choice in
 * showingEpisodes, so onConfigurationChanged can re-apply it. onResume looks the show up in My
 * List again to pick the favourite icon.
 */
package brisalor.com.tbnpacificlive;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import callbacks.ItemCallback;

public class InfoActivity extends AppCompatActivity {
    /**
     * Read in onCreate and then replaced by the showList entry whose title matches; onResume and
     * onConfigurationChanged use the replaced object.
     */
    public static Program selectedShow;
    /**
     * Raw list of Program objects; only the entries' titles are compared here, and a title found
     * nowhere leaves selectedShow unchanged.
     */
    public static List showList;
    /**
     * One Integer per upcomingSessions row, the row's field at index 5 divided by 60 with integer
     * division; handed to EpisodeAdapter together with the rows.
     */
    public final ArrayList sessionNumbers = new ArrayList();
    /**
     * Rows from weekAirings, plus the now-showing row when its slot is already past; each row is a
     * List of strings and its index 5 must parse as an int.
     */
    public final ArrayList upcomingSessions = new ArrayList();
    /**
     * Rows from todayAirings, plus the now-showing row when its slot is not yet past; only the
     * first row is read here, for the Next Airing line.
     */
    public final ArrayList airedSessions = new ArrayList();
    /**
     * Position of selectedShow in AppConstants.myList matched by title, or -1 when absent;
     * recomputed on every onResume.
     */
    public int favoriteIndex = -1;
    public DisplayMetrics dm;
    public ScrollView scrollView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public ImageView posterImage;
    public RecyclerView episodeList;
    public Button episodesTab;
    public Button infoTab;
    /**
     * Set false by onCreate when there are no upcomingSessions; both tabs are then hidden and the
     * description is shown directly.
     */
    public boolean hasUpcoming = true;
    /**
     * Which of showEpisodesTab or showInfoTab ran last, re-applied by onConfigurationChanged on a
     * return to portrait.
     */
    public boolean showingEpisodes = true;
    public ImageButton favoriteButton;
    public ImageButton notifyButton;
    /**
     * Width in pixels read once in onCreate; every later size here is a fraction of it, and it is
     * not re-read on rotation.
     */
    public double screenWidth;
    public LinearLayout detailsLayout;
    /**
     * Prefix placed before the description: empty when there are upcoming rows, TBA when there are
     * no rows at all, otherwise the first aired row's day and time.
     */
    public String nextAiringText;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In Configuration, orientation 1 is portrait and 2 is landscape; any other value leaves
        // the layout as it is.
        switch (newConfig.orientation) {
            case 1:
                // Both sizes come from the screenWidth measured in onCreate, so the poster is half
                // that width while its height is 0.5625 of the full width; for 1920 that gives 960
                // by 1080.
                this.posterImage.getLayoutParams().width = (int) this.screenWidth / 2;
                this.posterImage.getLayoutParams().height = (int) (this.screenWidth * 0.5625D);
                this.posterImage.setClipToOutline(false);
                ViewGroup.LayoutParams detailsParams = this.detailsLayout.getLayoutParams();
                detailsParams.width = (int) this.screenWidth;
                // -2 is WRAP_CONTENT, so the details block grows with its text.
                detailsParams.height = -2;
                this.detailsLayout.getLayoutParams().width = (int) this.screenWidth;
                // Reassigning the params requests a new layout, so the changed size takes effect.
                this.detailsLayout.setLayoutParams(detailsParams);
                this.episodeList.getLayoutParams().width = (int) (this.screenWidth * 0.8D);
                // Clears the horizontal offset that the landscape branch gives the list.
                this.episodeList.setX(0.0F);
                // Re-applies the saved tab so that the list and description visibility match
                // showingEpisodes after rotation.
                if (this.showingEpisodes) {
                    this.showEpisodesTab();
                } else {
                    this.showInfoTab();
                }
                break;
            case 2:
                // Poster at 80% of the width in 16:9; with a screenWidth of 1920 that is 1536 by
                // 864, and the details block gets the same height.
                this.posterImage.getLayoutParams().width = (int) (this.screenWidth * 0.8D);
                this.posterImage.getLayoutParams().height = (int) (this.screenWidth * 0.8D * 0.5625D);
                this.posterImage.setImageResource(selectedShow.imageResId);
                this.posterImage.setClipToOutline(false);
                this.detailsLayout.getLayoutParams().width = (int) (this.screenWidth * 0.1D);
                this.detailsLayout.getLayoutParams().height = (int) (this.screenWidth * 0.8D * 0.5625D);
                this.episodeList.getLayoutParams().width = (int) (this.screenWidth * 0.8D);
                // Shifting the list by 10% of the width centres its 80% span: for 1920, x is 192
                // and the list ends at 1728.
                this.episodeList.setX((float) (this.screenWidth * 0.1D));
                // The same 10% figure is used here as a vertical offset for the description.
                this.descriptionView.setY((float) (this.screenWidth * 0.1D));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_info);
        // For requested orientation, 1 is portrait and 0 is landscape, so phones stay portrait and
        // tablets landscape.
        if (!AppUtils.isTablet(this)) {
            this.setRequestedOrientation(1);
        } else {
            this.setRequestedOrientation(0);
        }

        Point size = new Point();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // getSize gives the usable display size in pixels, which may leave out system bars;
        // screenHeight is used only by the tablet landscape layout.
        display.getSize(size);
        this.screenWidth = size.x;
        double screenHeight = size.y;
        this.dm = this.getResources().getDisplayMetrics();
        // Refreshes dm from the display; only densityDpi is read from it below.
        this.getWindowManager().getDefaultDisplay().getMetrics(this.dm);
        AppUtils.loadProgrammes(this);
        int i;
        // Swaps the static selectedShow for the showList programme with the same title, so the
        // rows and flags below come from that entry; with no match the original object is kept.
        for (i = 0; i < showList.size(); ++i) {
            if (((Program) showList.get(i)).title.equals(selectedShow.title)) {
                selectedShow = (Program) showList.get(i);
                break;
            }
        }

        // Now, formatted to the minute and parsed back, so that both dates compared below go
        // through parseDateTime.
        Date dateObject = AppUtils.parseDateTime(AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm"));
        Date d2 = AppUtils.parseDateTime(selectedShow.slotKey);
        this.upcomingSessions.addAll(selectedShow.weekAirings);
        this.airedSessions.addAll(selectedShow.todayAirings);
        // A single airing is listed as a session row of its own, before or after now
        if (selectedShow.nowShowing) {
            // Field order matches the other session rows read here: index 0 is the day, 4 the
            // time, and 5 the value that is divided by 60.
            String[] dummy = new String[]{selectedShow.day, selectedShow.date, selectedShow.caption, selectedShow.slotKey, selectedShow.time, selectedShow.episode};

            // A slot earlier than now goes to the front of upcomingSessions; a slot at or after
            // now goes to the front of airedSessions.
            if (d2.getTime() < dateObject.getTime()) {
                this.upcomingSessions.add(0, Arrays.asList(dummy));
            } else {
                this.airedSessions.add(0, Arrays.asList(dummy));
            }
        }

        for (i = 0; i < this.upcomingSessions.size(); ++i) {
            // Integer division: a field of "3600" gives 60 and "90" gives 1; a non-numeric field
            // throws NumberFormatException and stops onCreate.
            this.sessionNumbers.add(Integer.parseInt((String) ((List) this.upcomingSessions.get(i)).get(5)) / 60);
        }

        if (this.sessionNumbers.isEmpty()) {
            // Keeps at least one number for the adapter when there are no rows, using the show's
            // own episode field.
            this.sessionNumbers.add(Integer.parseInt(selectedShow.episode) / 60);
        }

        String programTitle = "Sessions";
        // Singular only for exactly one row; zero rows still reads "0 Sessions".
        if (this.upcomingSessions.size() == 1) {
            programTitle = "Session";
        }

        // 0.5625 is 9/16, so the poster is full width in 16:9: 1080 pixels wide gives 607 high
        // after the int cast.
        double calculatedHeight = 0.5625D * (double) size.x;
        this.posterImage = this.findViewById(R.id.img_program);
        this.posterImage.getLayoutParams().width = size.x;
        this.posterImage.getLayoutParams().height = (int) calculatedHeight;
        this.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default poster is set first and then at once replaced by the show's image.
        this.posterImage.setImageResource(R.drawable.poster);
        this.posterImage.setImageResource(selectedShow.imageResId);
        this.posterImage.setClipToOutline(true);
        this.titleView = this.findViewById(R.id.title);
        this.titleView.setText(selectedShow.title);
        this.subtitleView = this.findViewById(R.id.subtitle);
        this.subtitleView.setText(this.upcomingSessions.size() + " " + programTitle + " | " + selectedShow.category + " | " + selectedShow.rating);
        this.detailsLayout = this.findViewById(R.id.details_layout);
        this.favoriteButton = this.findViewById(R.id.btnFavorite);
        // The second argument tells the one listener class which control was pressed: 0 favourite,
        // 1 notify, 2 episodes tab, 3 info tab.
        this.favoriteButton.setOnClickListener(new InfoActionListener(this, 0));
        this.notifyButton = this.findViewById(R.id.notify_button);
        this.notifyButton.setOnClickListener(new InfoActionListener(this, 1));
        LinearLayout tabLayout = this.findViewById(R.id.button_layout);
        this.episodesTab = this.findViewById(R.id.episodes_button);
        this.episodesTab.setOnClickListener(new InfoActionListener(this, 2));
        this.infoTab = this.findViewById(R.id.info_button);
        this.infoTab.setOnClickListener(new InfoActionListener(this, 3));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        Program show = selectedShow;
        // The adapter receives the upcomingSessions and sessionNumbers lists themselves, so both
        // are completed before this point.
        EpisodeAdapter adapter = new EpisodeAdapter(show.imageResId, this.upcomingSessions, show.nowShowing, this.sessionNumbers, this, new ItemCallback(17, this));
        this.episodeList = this.findViewById(R.id.episode_list);
        this.episodeList.setLayoutManager(layoutManager);
        this.episodeList.setAdapter(adapter);
        if (this.upcomingSessions.isEmpty()) {
            this.hasUpcoming = false;
        }

        this.nextAiringText = "";
        // The description carries a Next Airing line only when nothing is upcoming; the first
        // aired row supplies the day at index 0 and the time at index 4.
        if (this.airedSessions.isEmpty() && !this.hasUpcoming) {
            this.nextAiringText = "Next Airing: TBA\n\n";
        } else if (!this.airedSessions.isEmpty() && !this.hasUpcoming) {
            this.nextAiringText = "Next Airing: " + ((List) this.airedSessions.get(0)).get(0) + " " + ((List) this.airedSessions.get(0)).get(4) + "\n\n";
        }

        this.descriptionView = this.findViewById(R.id.description);
        this.descriptionView.setText(this.nextAiringText + selectedShow.description);
        this.descriptionView.setAlpha(0.9F);
        this.scrollView = this.findViewById(R.id.scroll);
        // With upcoming rows, the description starts hidden behind the episode list; without them,
        // the tabs are removed and the description stays visible.
        if (this.hasUpcoming) {
            this.descriptionView.setVisibility(View.INVISIBLE);
        } else {
            this.episodesTab.setVisibility(View.GONE);
            this.infoTab.setVisibility(View.GONE);
        }

        if (AppUtils.isTablet(this)) {
            this.titleView.setTextSize(30.0F);
            this.subtitleView.setTextSize(20.0F);
            this.descriptionView.setTextSize(24.0F);
            // densityDpi / 160 is integer division, so the scale is a whole number: 320 dpi gives
            // 2 and 110 pixels, while 240 dpi gives 1 and 55.
            this.favoriteButton.getLayoutParams().width = this.dm.densityDpi / 160 * 55;
            this.favoriteButton.getLayoutParams().height = this.dm.densityDpi / 160 * 55;
            this.notifyButton.getLayoutParams().width = this.dm.densityDpi / 160 * 55;
            this.notifyButton.getLayoutParams().height = this.dm.densityDpi / 160 * 55;
            this.episodesTab.setTextSize(18.0F);
            this.episodesTab.getLayoutParams().width = this.dm.densityDpi / 160 * 90;
            this.infoTab.setTextSize(18.0F);
            this.infoTab.getLayoutParams().width = this.dm.densityDpi / 160 * 90;
            int orientation = this.getResources().getConfiguration().orientation;
            // Anything other than portrait drops the details block and tabs and places views at
            // absolute positions.
            if (orientation != 1) {
                this.detailsLayout.setVisibility(View.GONE);
                this.episodesTab.setVisibility(View.GONE);
                this.infoTab.setVisibility(View.GONE);
                int margin;
                if (this.hasUpcoming) {
                    // 4 is INVISIBLE; the view is made VISIBLE again once placed, so this layout
                    // shows the list and the description side by side.
                    this.descriptionView.setVisibility(4);
                    margin = 20;
                    float length = 15.0F;
                    int spacing = 15;
                    // Left column, 47.6% of the width, stacked downwards: each view's y is the one
                    // above plus its height plus a gap, so the order of these statements matters.
                    this.posterImage.setX((float) margin);
                    this.posterImage.setY(length);
                    this.posterImage.getLayoutParams().width = (int) (this.screenWidth * 0.476D);
                    // For a screenWidth of 1920, the poster is 913 by 513 pixels.
                    this.posterImage.getLayoutParams().height = (int) (this.screenWidth * 0.476D * 0.5625D);
                    this.titleView.setX(30.0F);
                    this.titleView.setY(this.posterImage.getY() + (float) this.posterImage.getLayoutParams().height + (float) spacing);
                    this.titleView.getLayoutParams().width = (int) (this.screenWidth * 0.476D);
                    this.titleView.getLayoutParams().height = this.dm.densityDpi / 160 * 40;
                    this.subtitleView.setX(30.0F);
                    // Here the gap is multiplied before dividing, so at 240 dpi, 240 * 15 / 160
                    // gives 22, while the title's gap above is a flat 15 pixels.
                    this.subtitleView.setY(this.titleView.getY() + (float) this.titleView.getLayoutParams().height + (float) (this.dm.densityDpi * spacing / 160));
                    this.subtitleView.getLayoutParams().width = (int) (this.screenWidth * 0.476D);
                    this.subtitleView.getLayoutParams().height = this.dm.densityDpi / 160 * 30;
                    this.favoriteButton.setX(30.0F);
                    this.favoriteButton.setY(this.subtitleView.getY() + (float) this.subtitleView.getLayoutParams().height + (float) (this.dm.densityDpi * spacing / 160));
                    this.favoriteButton.getLayoutParams().width = this.dm.densityDpi / 160 * 50;
                    this.favoriteButton.getLayoutParams().height = this.dm.densityDpi / 160 * 50;
                    // The notify button sits 75 scaled units to the right of the favourite
                    // button's x.
                    this.notifyButton.setX((float) (30 + this.dm.densityDpi / 160 * 75));
                    this.notifyButton.setY(this.subtitleView.getY() + (float) this.subtitleView.getLayoutParams().height + (float) (this.dm.densityDpi * spacing / 160));
                    this.notifyButton.getLayoutParams().width = this.dm.densityDpi / 160 * 50;
                    this.notifyButton.getLayoutParams().height = this.dm.densityDpi / 160 * 50;
                    this.descriptionView.setX(30.0F);
                    this.descriptionView.setY(this.favoriteButton.getY() + (float) this.favoriteButton.getLayoutParams().height + (float) (this.dm.densityDpi * spacing / 160));
                    this.descriptionView.getLayoutParams().width = (int) (this.screenWidth * 0.476D);
                    // Fills the rest of the column down to 45 pixels above the bottom of the
                    // measured height.
                    this.descriptionView.getLayoutParams().height = (int) (screenHeight - (double) this.descriptionView.getY() - 45.0D);
                    this.descriptionView.setVisibility(View.VISIBLE);
                    // The episode list sits right of the poster with a 30-pixel gap; at 1920 wide
                    // it starts at 963 and is 977 wide, filling the rest of the row.
                    this.episodeList.setX(this.posterImage.getX() + (float) this.posterImage.getLayoutParams().width + 30.0F);
                    this.episodeList.setY(15.0F);
                    this.episodeList.getLayoutParams().width = (int) (this.screenWidth - (double) this.posterImage.getLayoutParams().width - 30.0D);
                    this.episodeList.getLayoutParams().height = (int) (screenHeight - 60.0D);
                } else {
                    // Without upcoming rows there is one centred column, 70% wide, starting at 15%
                    // of the width.
                    this.posterImage.setX((float) (this.screenWidth * 0.15D));
                    this.posterImage.setY(15.0F);
                    this.posterImage.getLayoutParams().width = (int) (this.screenWidth * 0.7D);
                    this.posterImage.getLayoutParams().height = (int) (this.screenWidth * 0.7D * 0.5625D);
                    this.titleView.setX((float) (this.screenWidth * 0.15D));
                    this.titleView.setY(this.posterImage.getY() + (float) this.posterImage.getLayoutParams().height + (float) (this.dm.densityDpi * 15 / 160));
                    this.titleView.getLayoutParams().width = (int) (this.screenWidth - 30.0D);
                    this.titleView.getLayoutParams().height = this.dm.densityDpi / 160 * 40;
                    this.subtitleView.setX((float) (this.screenWidth * 0.15D));
                    this.subtitleView.setY(this.titleView.getY() + (float) this.titleView.getLayoutParams().height + (float) (this.dm.densityDpi * 15 / 160));
                    this.subtitleView.getLayoutParams().width = (int) (this.screenWidth - 30.0D);
                    this.subtitleView.getLayoutParams().height = this.dm.densityDpi / 160 * 30;
                    this.subtitleView.setTextSize(22.0F);
                    // Both buttons are centred in the left 15% margin: x is 7.5% of the width
                    // minus half the 70-unit button, so at 1920 wide and 320 dpi, 144 - 70 gives
                    // 74 and the 140-pixel button centres on 144.
                    this.favoriteButton.setX((float) (this.screenWidth * 0.075D - (double) (this.dm.densityDpi / 160 * 35)));
                    this.favoriteButton.setY((float) (this.dm.densityDpi / 160 * 70));
                    this.favoriteButton.getLayoutParams().width = this.dm.densityDpi / 160 * 70;
                    this.favoriteButton.getLayoutParams().height = this.dm.densityDpi / 160 * 70;
                    this.notifyButton.setX((float) (this.screenWidth * 0.075D - (double) (this.dm.densityDpi / 160 * 35)));
                    this.notifyButton.setY((float) (this.dm.densityDpi / 160 * 180));
                    this.notifyButton.getLayoutParams().width = this.dm.densityDpi / 160 * 70;
                    this.notifyButton.getLayoutParams().height = this.dm.densityDpi / 160 * 70;
                    this.descriptionView.setX((float) (this.screenWidth * 0.15D - 2.0D));
                    this.descriptionView.setY(this.subtitleView.getY() + (float) this.subtitleView.getLayoutParams().height + (float) (this.dm.densityDpi * 17 / 160));
                    this.descriptionView.getLayoutParams().width = (int) (this.screenWidth * 0.7D);
                    this.descriptionView.setTextSize(36.0F);
                }
            }
        }

        // Starts the page at the top once the views above are sized.
        this.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs before the search below, which reads AppConstants.myList.
        AppUtils.loadProgrammes(this);

        // Found again each time: the show may have left My List while this screen was away.
        this.favoriteIndex = -1;
        for (int i = 0; i < AppConstants.myList.size(); ++i) {
            if (((Program) AppConstants.myList.get(i)).title.equals(selectedShow.title)) {
                this.favoriteIndex = i;
                break;
            }
        }

        // Filled icon when the show is found, outline icon otherwise.
        if (this.favoriteIndex != -1) {
            this.favoriteButton.setImageResource(R.drawable.ic_favorite_png);
        } else {
            this.favoriteButton.setImageResource(R.drawable.ic_favorite_border_png);
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the description's space in the layout; the page also
     * scrolls back to the top.
     */
    public final void showEpisodesTab() {
        this.showingEpisodes = true;
        this.episodesTab.setTextColor(Color.WHITE);
        this.infoTab.setTextColor(Color.parseColor("#999999"));
        this.episodeList.setVisibility(View.VISIBLE);
        this.descriptionView.setVisibility(View.INVISIBLE);
        this.scrollView.scrollTo(0, 0);
    }

    /**
     * Mirror of showEpisodesTab, except that the scroll position is left alone.
     */
    public final void showInfoTab() {
        this.showingEpisodes = false;
        this.episodesTab.setTextColor(Color.parseColor("#999999"));
        this.infoTab.setTextColor(Color.WHITE);
        this.episodeList.setVisibility(View.INVISIBLE);
        this.descriptionView.setVisibility(View.VISIBLE);
    }
}

/*
 * Fragment that shows programme genres as a two-column grid of tiles built from the categorised
 * lists in AppConstants.slotC. onCreateView sizes the loading and retry controls, hides the
 * content wrapper and title, and fills genreList through buildGenreList before handing it to
 * GenreAdapter. buildGenreList fixes the tile order, drops empty genres and adds seasonal ones.
 * retry reloads the schedule and repeats that build on the same list object given to the adapter,
 * then calls notifyDataSetChanged.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callbacks.ItemCallback;

public class GenreActivity extends Fragment {
    public GenreAdapter adapter;
    public final ArrayList<Genre> genreList = new ArrayList<>();
    public ConstraintLayout constraintLayout;
    public TextView titleView;

    public boolean firstLoad = true;

    public View rootView;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_genre, container, false);


        // Phones are locked to portrait; tablets keep whatever orientation the activity allows.
        if (!AppUtils.isTablet(this.getActivity()))
            this.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final Display display = ((WindowManager) this.requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Get active display dimensions
        Point size = new Point();
        display.getSize(size);

        final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ImageView imageView = rootView.findViewById(R.id.loadingImageView);
        imageView.setAlpha(0.7f);


        // The retry button belongs to the offline panel with the loading image and is styled in
        // code as a red pill with white text.
        Button button = rootView.findViewById(R.id.button_retry);
        button.setBackgroundResource(R.drawable.pill_button_red);
        final String text_color = "#FFFFFF";
        button.setTextColor(Color.parseColor(text_color));
        button.setOnClickListener(v -> retry());

        // Tablets get fixed pixel sizes: a 420x420 loading image, a 420x120 button and 28sp
        // message text.
        if (AppUtils.isTablet(this.getContext())) {
            imageView.getLayoutParams().width = 420;
            imageView.getLayoutParams().height = 420;

            TextView textView = rootView.findViewById(R.id.textView);
            textView.setTextSize(28);

            button.getLayoutParams().width = 420;
            button.getLayoutParams().height = 120;
        }

        constraintLayout = rootView.findViewById(R.id.layoutWrapper);
        titleView = rootView.findViewById(R.id.titleTextView);
        // Hide content until data has been retrieved from the internet
        constraintLayout.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);

        AppUtils.isNetworkAvailable(this.requireContext());
        // The field outlives the view: a rebuilt view starts from an empty list.
        genreList.clear();
        buildGenreList();
        // GenreProgrammesActivity builds the same adapter class with different callback and mode
        // arguments (16 and 2).
        adapter = new GenreAdapter(genreList, this.getContext(), new ItemCallback(15, this), 1);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return this.rootView;
    }

    /**
     * Only adds to genreList, so callers clear it first. With Noteworthy available and every list
     * non-empty, the order is Noteworthy, News & Culture, Local & Abroad, Teaching, Talk Shows,
     * Educational, Special Broadcast, Music & Worship, Entertainment, Lifestyle. Easter and
     * Christmas, when present, come before all of these, Easter first.
     */
    public final void buildGenreList() {
        // Create genre items based on categorised lists
        final ScheduleManager schedule = AppConstants.slotC;

        // Add genres in order
        final Genre c1 = new Genre("Teaching",
                schedule.teachingShows.size(), schedule.teachingShows, 2131231238);
        genreList.add(c1);

        final Genre c2 = new Genre("Talk Shows",
                schedule.talkShows.size(), schedule.talkShows, R.drawable.banner_famous_sim);
        genreList.add(c2);

        final Genre c3 = new Genre("Educational",
                schedule.educationalShows.size(), schedule.educationalShows, 2131230964);
        genreList.add(c3);

        final Genre c4 = new Genre("Special Broadcast",
                schedule.specialBroadcastShows.size(), schedule.specialBroadcastShows, R.drawable.banner_fki);
        genreList.add(c4);

        final Genre c5 = new Genre("Music & Worship",
                schedule.musicShows.size(), schedule.musicShows, 2131231154);
        genreList.add(c5);

        final Genre c6 = new Genre("Entertainment",
                schedule.entertainmentShows.size(), schedule.entertainmentShows, R.drawable.banner_myth_or_truth);
        genreList.add(c6);

        final Genre c7 = new Genre("Lifestyle",
                schedule.lifestyleShows.size(), schedule.lifestyleShows, R.drawable.banner_inspired_asian);
        genreList.add(c7);

        // Regional and news genres go to the front
        final Genre c8 = new Genre("Local & Abroad",
                schedule.pacificShows.size(), schedule.pacificShows, R.drawable.banner_rural_voices);
        genreList.add(0, c8);
        final Genre c9 = new Genre("News & Culture",
                schedule.newsShows.size(), schedule.newsShows, R.drawable.banner_pacific_bound);
        // Each front insertion goes ahead of the previous one, so News & Culture ends up before
        // Local & Abroad.
        genreList.add(0, c9);

        // A list whose first entry is titled "EPG Data Unavailable" is treated as a placeholder
        // for missing data, not as programmes.
        if (!schedule.noteworthyShows.isEmpty() && !schedule.noteworthyShows.get(0).title.equals("EPG Data Unavailable")) {
            // Adds 'Noteworthy' as the first tab when its EPG data is available
            final Genre c10 = new Genre("Noteworthy",
                    schedule.noteworthyShows.size(), schedule.noteworthyShows, R.drawable.banner_luhu_yaya);
            genreList.add(0, c10);
        } else {
            // Otherwise fills the space with the Praise genre
            final Genre c11 = new Genre("Praise",
                    schedule.promotionShows.size(), schedule.promotionShows, R.drawable.banner_praise);
            // This Praise tile is added without checking promotionShows. If that list is empty its
            // count is 0, the loop below removes it again, and the re-add check that follows adds
            // nothing.
            genreList.add(c11);
        }

        // If the programme list is empty for a particular genre, remove the genre from the GridView
        boolean positionWasRemoved = false;
        // Decrementing i after a removal re-checks the slot the next genre has shifted into. With
        // counts [0, 0, 5], i=0 removes the first, goes back to 0, removes the second, and the 5
        // stays.
        for (int i = 0; i < genreList.size(); i++) {
            if (genreList.get(i).count == 0) {
                genreList.remove(i);
                i--;
                positionWasRemoved = true;
            }
        }

        // Re-add Praise when a genre was removed, unless the Noteworthy fallback above added it
        if (positionWasRemoved && genreList.stream().noneMatch(genre -> genre.name.equals("Praise"))) {
            // Praise is appended only when its list has real entries, so an empty or
            // placeholder-only promotion list adds nothing.
            if (!schedule.promotionShows.isEmpty()) {
                if (!schedule.promotionShows.get(0).title.equals("EPG Data Unavailable")) {
                    final Genre c11 = new Genre("Praise",
                            schedule.promotionShows.size(), schedule.promotionShows, R.drawable.banner_praise);
                    genreList.add(c11);
                }
            }
        }

        // Adds conditional special event shows
        if (!schedule.christmasShows.isEmpty()) {
            // Seasonal genres are added after the empty-genre pass, so these emptiness and
            // placeholder checks are all that keep empty ones out. Easter, inserted at the front
            // last, ends up ahead of Christmas.
            if (!schedule.christmasShows.get(0).title.equals("EPG Data Unavailable")) {
                final Genre c12 = new Genre("Christmas",
                        schedule.christmasShows.size(), schedule.christmasShows, R.drawable.banner_why_a_manger);
                genreList.add(0, c12);
            }
        }
        if (!schedule.easterShows.isEmpty()) {
            if (!schedule.easterShows.get(0).title.equals("EPG Data Unavailable")) {
                final Genre c13 = new Genre("Easter",
                        schedule.easterShows.size(), schedule.easterShows, R.drawable.banner_ufo_jesus);
                genreList.add(0, c13);
            }
        }
    }

    /**
     * The offline panel's retry button: online, reloads the schedule and rebuilds the tiles;
     * offline, says so.
     */
    public final void retry() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            AppUtils.refreshSchedule(requireContext());
            // Clearing first matters because buildGenreList only adds; without it every tile would
            // appear twice.
            genreList.clear();
            buildGenreList();
            adapter.notifyDataSetChanged();
            // Returns the content to the hidden state that onCreateView starts from.
            constraintLayout.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        } else {
            AppUtils.showMessageDialog(getContext(), "Connection Offline", "Please try again later");
        }
    }

}

/*
 * Binds one of three row kinds, chosen once per adapter by viewType rather than per item: 0 shows
 * Program posters in item_poster, 1 shows Genre tiles in item_genre_landscape, and any other value
 * shows Program rows in item_genre_programme. onCreateViewHolder, onBindViewHolder and
 * getItemCount all switch on the same viewType, so items must hold Program objects for 0 and the
 * default and Genre objects for 1, or the casts in binding throw. Taps reach ItemClickListener as
 * types 1, 2 and 3, which map the position back to the owning activity's list.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import callbacks.ItemCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class GenreAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Context context;
    /**
     * Kept as Object and cast to ItemCallback when each holder is created; a null callback passes
     * the cast, and ItemClickListener then ignores taps.
     */
    public final Object callback;
    /**
     * Fixed for the adapter's lifetime and used in place of the per-item type RecyclerView passes
     * to onCreateViewHolder, so every row of one adapter has the same layout.
     */
    public final int viewType;

    public GenreAdapter(List items, Context context, Object callback, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    // Inflate item layout and create ViewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0:
                // Inflate the custom layout
                View contactView0 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_poster, parent, false);

                // Throws ClassCastException here if the callback object is not an ItemCallback.
                final ItemCallback callback0 = (ItemCallback) this.callback;

                PosterViewHolder holder0 = new PosterViewHolder(contactView0);

                AlphaAnimation alphaAnim0 = new AlphaAnimation(1.0f, 0.6f);
                (alphaAnim0).setDuration(200);


                holder0.poster = (ImageView) contactView0.findViewById(R.id.poster);
                holder0.badge = (ImageView) contactView0.findViewById(R.id.badge);
                holder0.flag = (ImageView) contactView0.findViewById(R.id.indicator);
                holder0.titleView = (TextView) contactView0.findViewById(R.id.title);

                contactView0.setOnClickListener(new ClickEventListener(1));
                // The view keeps only the last listener set, so this ItemClickListener with type 1
                // is what handles taps on poster rows.
                contactView0.setOnClickListener(new ItemClickListener(holder0, callback0, 1));
                return holder0;

            case 1:
                // Inflate the custom layout
                View contactView1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_genre_landscape, parent, false);

                final ItemCallback callback1 = (ItemCallback) this.callback;

                GenreViewHolder holder1 = new GenreViewHolder(contactView1);

                AlphaAnimation alphaAnim1 = new AlphaAnimation(1.0f, 0.6f);
                (alphaAnim1).setDuration(200);


                holder1.container = (LinearLayout) contactView1.findViewById(R.id.container);
                holder1.poster = (ImageView) contactView1.findViewById(R.id.poster);
                holder1.titleView = (TextView) contactView1.findViewById(R.id.genre_title);

                contactView1.setOnClickListener(new ClickEventListener(2));
                // Replaces the listener set just above; genre taps reach ItemClickListener as type
                // 2.
                contactView1.setOnClickListener(new ItemClickListener(holder1, callback1, 2));
                return holder1;

            default:
                // Inflate the custom layout
                View contactView2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_genre_programme, parent, false);

                final ItemCallback callback2 = (ItemCallback) this.callback;

                GenreProgrammeViewHolder holder2 = new GenreProgrammeViewHolder(contactView2);

                AlphaAnimation alphaAnim2 = new AlphaAnimation(1.0f, 0.6f);
                (alphaAnim2).setDuration(200);


                holder2.container = (LinearLayout) contactView2.findViewById(R.id.container);
                holder2.poster = (ImageView) contactView2.findViewById(R.id.poster);
                holder2.titleView = (TextView) contactView2.findViewById(R.id.programme_title);

                contactView2.setOnClickListener(new ClickEventListener(3));
                // Replaces the listener set just above; programme taps reach ItemClickListener as
                // type 3.
                contactView2.setOnClickListener(new ItemClickListener(holder2, callback2, 3));
                return holder2;
        }
    }

    // Bind the data to the Views which have been inflated
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                PosterViewHolder holder0 = (PosterViewHolder) viewHolder;

                // Badge and flag are hidden on every bind because recycled holders keep the
                // visibility left by an earlier row.
                holder0.poster.setImageResource(R.drawable.missing_poster);
                holder0.poster.setClipToOutline(true);
                holder0.badge.setVisibility(View.INVISIBLE);
                holder0.flag.setVisibility(View.INVISIBLE);

                holder0.poster.setImageResource(((Program) this.items.get(position)).imageResId);
                holder0.titleView.setText(((Program) this.items.get(position)).title);
                // Tablets enlarge the title to 24 scaled pixels; phones keep the size from the
                // layout.
                if (AppUtils.isTablet(this.context)) {
                    holder0.titleView.setTextSize(24);
                }
                return;

            case 1:
                GenreViewHolder holder1 = (GenreViewHolder) viewHolder;
                final Context context1 = this.context;

                Point pwr1 = new Point();
                WindowManager windowManager1 = (WindowManager) context1.getSystemService(Context.WINDOW_SERVICE);
                windowManager1.getDefaultDisplay().getSize(pwr1);
                int screenWidth1 = (int) (pwr1.x);
                // Extra container height in density units added under the poster: 60 on tablets,
                // 60 - 35 = 25 on phones.
                int cy1 = 60;

                DisplayMetrics displayMetrics1 = context1.getResources().getDisplayMetrics();
                int dens1 = displayMetrics1.densityDpi;
                // Poster width comes from the full screen width: 1080 pixels gives 463 (1080 ×
                // 0.429 = 463.3), and the 9/16 height below is then 260.
                int wdt1 = (int) (screenWidth1 * 0.429);
                ImageView poster1 = holder1.poster;
                TextView title1 = holder1.titleView;
                View container1 = holder1.container;

                poster1.setImageResource(R.drawable.missing_poster);
                poster1.setClipToOutline(true);
                poster1.setImageResource(((Genre) this.items.get(position)).imageRes);
                poster1.setAlpha(0.4f);
                poster1.getLayoutParams().width = wdt1;
                poster1.getLayoutParams().height = (int) (wdt1 * 0.5625);
                if (AppUtils.isTablet(context1)) {
                    // densityDpi / DENSITY_DEFAULT is integer division by 160, so the scale is
                    // truncated: 480 dpi gives 3, but 420 dpi gives 2.
                    container1.getLayoutParams().height = poster1.getLayoutParams().height + (dens1 / DisplayMetrics.DENSITY_DEFAULT) * cy1;
                } else {
                    // Phone example at 480 dpi: 260 + 3 × 25 = 335 pixels for the container.
                    container1.getLayoutParams().height = poster1.getLayoutParams().height + (dens1 / DisplayMetrics.DENSITY_DEFAULT) * (cy1 - 35);
                }
                String genreTitle1 = ((Genre) this.items.get(position)).name;
                title1.getLayoutParams().width = wdt1;
                // Genre names are shown in upper case and centred across the poster width.
                title1.setText(genreTitle1.toUpperCase());
                title1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                if (AppUtils.isTablet(context1)) {
                    title1.setTextSize(28);
                }
                return;

            default:
                GenreProgrammeViewHolder holder2 = (GenreProgrammeViewHolder) viewHolder;
                // The cast requires the context to be a GenreProgrammesActivity; any other context
                // throws ClassCastException here.
                final Context context2 = (GenreProgrammesActivity) this.context;

                Point pwr2 = new Point();
                WindowManager windowManager2 = (WindowManager) context2.getSystemService(Context.WINDOW_SERVICE);
                windowManager2.getDefaultDisplay().getSize(pwr2);
                int screenWidth2 = (int) (pwr2.x);
                // Extra container height under the poster: 110 on tablets, 110 - 50 = 60 on
                // phones, scaled with the same truncated density factor as the genre tiles.
                int cy2 = 110;

                DisplayMetrics displayMetrics2 = context2.getResources().getDisplayMetrics();
                int dens2 = displayMetrics2.densityDpi;
                int wdt2 = (int) (screenWidth2 * 0.429);
                ImageView poster2 = holder2.poster;
                TextView title2 = holder2.titleView;
                View container2 = holder2.container;

                poster2.setImageResource(R.drawable.missing_poster);
                poster2.setClipToOutline(true);
                poster2.setImageResource(((Program) this.items.get(position)).imageResId);
                poster2.setAlpha(0.8f);
                poster2.getLayoutParams().width = wdt2;
                poster2.getLayoutParams().height = (int) (wdt2 * 0.5625);
                if (AppUtils.isTablet(context2)) {
                    container2.getLayoutParams().height = poster2.getLayoutParams().height + (dens2 / DisplayMetrics.DENSITY_DEFAULT) * cy2;
                } else {
                    // Phone example at 480 dpi on a 1080-pixel screen: 260 + 3 × 60 = 440 pixels.
                    container2.getLayoutParams().height = poster2.getLayoutParams().height + (dens2 / DisplayMetrics.DENSITY_DEFAULT) * (cy2 - 50);
                }
                String programmeTitle2 = ((Program) this.items.get(position)).title;
                title2.getLayoutParams().width = wdt2;
                title2.setText(programmeTitle2);
                // Programme titles keep their case and are start-aligned, unlike the centred
                // upper-case genre titles; tablets use 32 scaled pixels.
                title2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                if (AppUtils.isTablet(context2)) {
                    title2.setTextSize(32);
                }
                return;
        }
    }

    // Return the total count of items
    @Override
    public final int getItemCount() {
        // Every viewType returns the full list size, so the count depends only on items.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
}

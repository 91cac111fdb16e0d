/*
 * Fills item_schedule rows for an InfoActivity's upcoming sessions, sizing each poster from the
 * screen and building the title and subtitle from per-row lists. Each row gets a
 * ScheduleViewHolder whose taps reach ItemClickListener as type 4, which reads the tapped position
 * against the activity's upcoming sessions and starts playback. items and durations are read at
 * the same position, so durations needs at least as many entries as items.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import callbacks.ItemCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Each element is itself a List: index 0 is the title, 1 the time slot and 4 the subtitle text
     * used when binding.
     */
    public final List items;
    /**
     * Boxed, so a null value throws NullPointerException when onBindViewHolder unboxes it in the
     * first-row check.
     */
    public final Boolean highlightFirst;
    public final InfoActivity activity;
    public final ItemCallback callback;
    public final List durations;
    public final int imageRes;

    public EpisodeAdapter(int imageRes, ArrayList items, Boolean highlightFirst, ArrayList durations, InfoActivity activity, ItemCallback callback) {
        this.imageRes = imageRes;
        this.items = items;
        this.highlightFirst = highlightFirst;
        this.durations = durations;
        this.activity = activity;
        this.callback = callback;
    }

    // Return the total count of items
    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Bind the data to the Views which have been inflated
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScheduleViewHolder holder = (ScheduleViewHolder) viewHolder;
        final Context context = this.activity;

        Point pwr = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(pwr);

        ImageView poster = holder.poster;
        ImageView indicator = holder.indicator;
        ImageView badge = holder.badge;
        TextView title = holder.titleView;
        TextView subtitle = holder.subtitleView;

        poster.setImageResource(R.drawable.missing_poster);
        poster.setClipToOutline(true);
        poster.setImageResource(this.imageRes);
        poster.setAlpha(0.8f);
        int wdt;
        if (AppUtils.isTablet(context)) {
            // Size from the shorter screen side on tablets
            if (pwr.x > pwr.y) {
                // Landscape case: a 2560 × 1600 screen gives 1600 × 0.3 × 0.7 = 336 pixels.
                wdt = (int) (pwr.y * 0.3 * 0.7);
            } else {
                wdt = (int) (pwr.x * 0.3 * 0.7);
            }
            poster.setX(12);
        } else {
            // Phones use the full width: 1080 pixels gives 1080 × 0.429 × 0.7 = 324.3, truncated
            // to 324.
            wdt = (int) (pwr.x * 0.429 * 0.7);
        }
        poster.getLayoutParams().width = wdt;
        // Height is 9/16 of the width, so a 324-pixel poster is 182 high.
        poster.getLayoutParams().height = (int) (poster.getLayoutParams().width * 0.5625);
        String timeSlot = (String) ((List) items.get(position)).get(1);
        // Drops the last five characters of the slot string; a slot shorter than five characters
        // throws StringIndexOutOfBoundsException.
        String time = timeSlot.substring(0, timeSlot.length() - 5);
        title.setText((String) ((List) items.get(position)).get(0) + " - " + time);
        // The duration comes from the parallel durations list and is shown with an m suffix.
        subtitle.setText((String) ((List) items.get(position)).get(4) + "  |  " + durations.get(position) + "m");
        // Only the first row can show the indicator, and only when highlightFirst is true; other
        // rows are set INVISIBLE explicitly because recycled holders keep the visibility from
        // their last bind.
        if (this.highlightFirst && position == 0) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
        // Indicator and badge scale with the poster: for 324 the indicator is 106 by 32 and the
        // badge 97 square.
        indicator.getLayoutParams().width = (int) (0.33 * wdt);
        indicator.getLayoutParams().height = (int) (0.33 * wdt * 0.3);
        badge.getLayoutParams().width = (int) (wdt * 0.3);
        badge.getLayoutParams().height = badge.getLayoutParams().width;
        badge.setAlpha(1.0f);
        badge.setVisibility(View.VISIBLE);
    }

    // Inflate item layout and create ViewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);

        final ItemCallback callback = this.callback;

        ScheduleViewHolder holder = new ScheduleViewHolder(view);

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.6f);
        alphaAnim.setDuration(200);

        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.schedule_container);
        holder.poster = (ImageView) view.findViewById(R.id.poster);
        holder.indicator = (ImageView) view.findViewById(R.id.indicator);
        holder.badge = (ImageView) view.findViewById(R.id.badge);
        holder.titleView = (TextView) view.findViewById(R.id.schedule_title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);

        view.setOnClickListener(new ClickEventListener(4));
        // A view keeps only one click listener, so this ItemClickListener replaces the
        // ClickEventListener set just before it and handles taps as type 4.
        view.setOnClickListener(new ItemClickListener(holder, callback, 4));
        return holder;
    }

}

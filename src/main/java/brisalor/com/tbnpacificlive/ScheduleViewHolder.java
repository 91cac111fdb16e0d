/*
 * Holds the views of one schedule row, which EpisodeAdapter sets when the row is created;
 * ItemClickListener casts to it for type 4 and for any unrecognised type. CLICK_STATE is always
 * zero.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public static final int CLICK_STATE;
    public static final int defaultType = 0;

    public RelativeLayout container;
    public ImageView poster;
    public ImageView indicator;
    public ImageView badge;
    public TextView titleView;
    public TextView subtitleView;

    static {
        CLICK_STATE = 0;
    }

    public ScheduleViewHolder(View view) {
        super(view);
    }
}

package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import n0.d0_2;

/**
 * Holder for programme_row in ScheduleAdapter type 0. Its fields are null until ScheduleAdapter.e
 * assigns them.
 */
public final class ScheduleViewHolder extends d0_2
{
    public static final int defaultType = 0;

    public RelativeLayout container;
    public ImageView poster;
    public ImageView badge;
    public TextView titleView;
    public TextView subtitleView;

    public ScheduleViewHolder(View view)
    {
        super(view);
    }
}

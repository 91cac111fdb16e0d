package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.d0_2;

public final class ScheduleViewHolder extends d0_2 {
    /**
     * Always 0. Only ClickEventListener reads it, for type 4.
     */
    public static final int CLICK_STATE;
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

package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.d0_2;

public final class PosterViewHolder extends d0_2 {
    /**
     * Always 0. Only ClickEventListener reads it, for type 1.
     */
    public static final int CLICK_STATE;
    public ImageView badge,poster,flag;
    public TextView titleView;

    static {
        CLICK_STATE = 0;
    }

    public PosterViewHolder(View view) {
        super(view);
    }
}

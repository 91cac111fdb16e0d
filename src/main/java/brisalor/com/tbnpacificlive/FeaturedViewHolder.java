/*
 * Holds a featured row's poster, badge, two text views and container; ItemClickListener type 5
 * casts to it for the tapped position, and CLICK_STATE is always zero.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FeaturedViewHolder extends RecyclerView.ViewHolder {
    public static final int CLICK_STATE;
    public ImageView poster,badge;
    public TextView titleView,subtitleView;
    public RelativeLayout container;

    static {
        CLICK_STATE = 0;
    }

    public FeaturedViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds a poster row's image, badge, flag and title; GenreAdapter fills it for viewType 0, and
 * ItemClickListener type 1 reads its position.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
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

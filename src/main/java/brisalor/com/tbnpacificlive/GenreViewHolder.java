/*
 * Holds a genre tile's poster, title and container; GenreAdapter fills it for viewType 1, and
 * ItemClickListener type 2 reads its position to pick the genre.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GenreViewHolder extends RecyclerView.ViewHolder {
    public static final int CLICK_STATE;
    public ImageView poster;
    public TextView titleView;
    public LinearLayout container;

    static {
        CLICK_STATE = 0;
    }

    public GenreViewHolder(View view) {
        super(view);
    }
}

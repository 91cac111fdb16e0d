/*
 * Feeds a RecyclerView with Program cards and exposes a ProgrammeFilter built on this adapter for
 * searching. Each bind sizes the card from the screen width and shows the poster, title and
 * episode count. It shows the badge for shows airing now and swaps unavailable titles for a fixed
 * label. The row count stays 0 until the shared loaded flag turns true.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemCallback;

public final class ProgrammeAdapter extends RecyclerView.Adapter implements Filterable
{
    /**
     * Static, so one flag gates every instance; while it is false getItemCount() reports 0 rows whatever
     * items holds.
     */
    public static Boolean loaded = false;

    public final List items;
    public final Context context;
    public final ItemCallback clickListener;
    /**
     * This adapter's own copy of the shared unavailable titles, read only in onBindViewHolder.
     */
    public final ArrayList unavailableTitles = new ArrayList(AppConstants.unavailableTitles);
    public final ProgrammeFilter filter;

    @Override
    public final int getItemCount()
    {
        return loaded ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ProgrammeViewHolder viewHolder = (ProgrammeViewHolder) holder;
        Context context = this.context;

        // "window" is the WINDOW_SERVICE name, and getSize gives the display size in pixels.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int cardWidth;

        // Tablets use 0.3 of the screen width and phones 0.429: on a 1080-pixel phone the card is
        // (int) 463.32 = 463 pixels wide.
        if(AppUtils.isTablet(context))
            cardWidth = (int) (displaySize.x * 0.3);
        else
            cardWidth = (int) (displaySize.x * 0.429);

        ImageView poster = viewHolder.poster;
        TextView subtitleView = viewHolder.subtitleView;
        TextView titleView = viewHolder.titleView;
        ImageView badge = viewHolder.badge;

        poster.setImageResource(R.drawable.placeholder);
        poster.setClipToOutline(true);
        poster.setImageResource(((Program) items.get(position)).imageResId);
        poster.setAlpha(0.8f);
        poster.getLayoutParams().width = cardWidth;
        // 0.5625 is 9/16, so the poster is 16:9: a width of 463 gives a height of 260.
        poster.getLayoutParams().height = (int) (poster.getLayoutParams().width * 0.5625);

        titleView.setText(((Program) items.get(position)).title);

        // No airings give an empty subtitle, one gives "1 EPISODE" and three give "3 EPISODES".
        subtitleView.setText(((Program) items.get(position)).weekAirings.isEmpty() ? "" : (((Program) items.get(position)).weekAirings.size() == 1 ? ((Program) items.get(position)).weekAirings.size() + " EPISODE" : ((Program) items.get(position)).weekAirings.size() + " EPISODES"));

        // The badge is 0.37 of the card width, and its height is 0.315 of its own width: a 463
        // card gives 171 by 53.
        badge.getLayoutParams().width = (int) (cardWidth * 0.37);
        badge.getLayoutParams().height = (int) (badge.getLayoutParams().width * 0.315);

        if (((Program) items.get(position)).nowShowing)
            badge.setVisibility(View.VISIBLE);
        else
            badge.setVisibility(View.INVISIBLE);

        // On tablets the offsets and heights scale by densityDpi / 160 in integer division, so 320
        // dpi gives 2 and 480 dpi gives 3. At 320 dpi the container is the poster height plus 64
        // pixels.
        if (AppUtils.isTablet(context))
        {
            viewHolder.container.getLayoutParams().height = poster.getLayoutParams().height + ((32 * (displayMetrics.densityDpi / 160)));
            poster.setX(8 * (displayMetrics.densityDpi / 160));
            poster.setY(8 * (displayMetrics.densityDpi / 160));

            badge.setX(13 * (displayMetrics.densityDpi / 160));
            titleView.setX(10 * (displayMetrics.densityDpi / 160));

            titleView.setTextSize(32);
            titleView.getLayoutParams().height = (40 * (displayMetrics.densityDpi / 160));

            subtitleView.setX(10 * (displayMetrics.densityDpi / 160));
            subtitleView.setTextSize(24);
            subtitleView.getLayoutParams().height = (40 * (displayMetrics.densityDpi / 160));
        }

        // An exact, case-sensitive match against the copied titles. It runs last, so the label
        // overrides the title set above.
        int index = unavailableTitles.indexOf(((Program) items.get(position)).title);

        if (index != -1)
            titleView.setText("PROGRAMME UNAVAILABLE");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies only
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.programme_row, parent, false);

        ProgrammeViewHolder viewHolder = new ProgrammeViewHolder(view);

        new AlphaAnimation(1.0f, 0.6f).setDuration(200);

        // The child views are looked up once here and reused on every bind.
        viewHolder.container = view.findViewById(R.id.container);
        viewHolder.poster = view.findViewById(R.id.poster);
        viewHolder.badge = view.findViewById(R.id.badge);
        viewHolder.titleView = view.findViewById(R.id.titleView);
        viewHolder.subtitleView = view.findViewById(R.id.subtitleView);
        view.setOnClickListener(new ClickEventListener(6));
        view.setOnClickListener(new ItemClickListener(viewHolder, clickListener, 6));

        return viewHolder;
    }

    public ProgrammeAdapter(ArrayList items, Context context, ItemCallback clickListener)
    {
        // The list is kept as given, not copied, so the caller's changes show up on the next bind.
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        filter = new ProgrammeFilter(this);
    }

    @Override
    public final Filter getFilter()
    {
        return filter;
    }
}

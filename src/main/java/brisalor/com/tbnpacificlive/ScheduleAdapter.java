/*
 * Binds Program lists to RecyclerView rows in one of three layouts, each picked once by the
 * constructor and stored in viewType. Every branch of onBindViewHolder sizes its card from the
 * display width, loads the poster and texts from the Program at that position and decides the
 * badge. onCreateViewHolder inflates the matching row layout and routes clicks through an
 * ItemClickListener that wraps the stored ItemCallback. The static showBadge and selectedTab are
 * shared by all instances and steer only the schedule layout's badge.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemCallback;

/**
 * One adapter with three layouts, fixed by the constructor used: 0 for schedule rows, 1 for
 * channel cards and 2 for featured rows. listener, host and extra hold different types per layout
 * and are cast in onBindViewHolder and onCreateViewHolder.
 */
public final class ScheduleAdapter extends RecyclerView.Adapter
{
    /**
     * Static, so setting it affects every schedule adapter at its next bind; types 1 and 2 never
     * read it.
     */
    public static Boolean showBadge = true;

    /**
     * Defaults to 0. The schedule layout shows its badge only while this is 0.
     */
    public static int selectedTab;

    /**
     * onCreateViewHolder ignores the type argument it receives, so the layout comes from this
     * field alone.
     */
    public final int viewType;

    /**
     * Types 0 and 2 hold an ItemCallback here and type 1 holds a Context; host is a Context for types 0
     * and 2 and a Boolean for type 1. extra is the unavailable-title copy for types 0 and 2 and an
     * ItemCallback for type 1.
     */
    public final Object listener;
    public final Object host;
    public final Object extra;

    /**
     * Kept as given, not copied; each bind casts the entry at the position to Program.
     */
    public final List items;

    @Override
    public final int getItemCount()
    {
        // Every branch returns items.size(), so the count is the same for each layout and follows
        // the list directly.
        switch (viewType)
        {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (viewType)
        {
            case 0:
                ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;
                // The cast holds because only the type 0 constructor, whose parameter is a
                // TVScheduleActivity, sets viewType to 0.
                TVScheduleActivity tvScheduleActivity = (TVScheduleActivity) host;

                // "window" is the WINDOW_SERVICE name. The size is in pixels and feeds the card
                // width below.
                Display display = ((WindowManager) tvScheduleActivity.getSystemService("window")).getDefaultDisplay();
                Point displaySize = new Point();
                display.getSize(displaySize);
                DisplayMetrics displayMetrics = tvScheduleActivity.getResources().getDisplayMetrics();

                int cardWidth;

                // Tablets use 0.3 of the width and phones 0.429: a 1080-pixel phone gives 463 and
                // a 1600-pixel tablet gives 480.
                if (AppUtils.isTablet(tvScheduleActivity))
                    cardWidth = (int) (displaySize.x * 0.3);
                else
                    cardWidth = (int) (displaySize.x * 0.429);

                ImageView scheduleImageView = scheduleViewHolder.poster;
                TextView scheduleSubtitleView = scheduleViewHolder.subtitleView;
                TextView scheduleTitleView = scheduleViewHolder.titleView;
                ImageView scheduleBadge = scheduleViewHolder.badge;

                scheduleImageView.setImageResource(R.drawable.placeholder);
                scheduleImageView.setClipToOutline(true);
                scheduleImageView.setImageResource(((Program) items.get(position)).imageResId);
                scheduleImageView.setAlpha(0.8f);
                scheduleImageView.getLayoutParams().width = cardWidth;
                // 0.5625 is 9/16, which keeps the poster 16:9: a width of 463 gives a height of
                // 260.
                scheduleImageView.getLayoutParams().height = (int) (scheduleImageView.getLayoutParams().width * 0.5625);

                scheduleTitleView.setText(((Program) items.get(position)).title);
                // Schedule rows show the Program's subtitle, not an episode count.
                scheduleSubtitleView.setText(((Program) items.get(position)).subtitle);

                // The badge is 0.37 of the card width, and its height is 0.315 of its own width: a
                // 463 card gives 171 by 53.
                scheduleBadge.getLayoutParams().width = (int) (cardWidth * 0.37);
                scheduleBadge.getLayoutParams().height = (int) (scheduleBadge.getLayoutParams().width * 0.315);

                // Only the first row of tab 0 gets the badge, and only while showBadge is true.
                // With selectedTab at 1, every row hides it.
                if(selectedTab == 0 && showBadge && position == 0)
                    scheduleBadge.setVisibility(View.VISIBLE);
                else
                    scheduleBadge.setVisibility(View.INVISIBLE);

                // densityDpi / 160 is integer division, so 320 dpi gives 2 and 420 dpi also gives
                // 2. At 2 the container is the poster height plus 64 pixels and the poster sits 16
                // pixels in.
                if (AppUtils.isTablet(tvScheduleActivity))
                {
                    scheduleViewHolder.container.getLayoutParams().height = scheduleImageView.getLayoutParams().height + ((32 * (displayMetrics.densityDpi / 160)));
                    scheduleImageView.setX(8 * (displayMetrics.densityDpi / 160));
                    scheduleImageView.setY(8 * (displayMetrics.densityDpi / 160));

                    scheduleBadge.setX(13 * (displayMetrics.densityDpi / 160));
                    scheduleTitleView.setX(12 * (displayMetrics.densityDpi / 160));

                    scheduleTitleView.setTextSize(32);
                    scheduleTitleView.getLayoutParams().height = (40 * (displayMetrics.densityDpi / 160));

                    scheduleSubtitleView.setX(12 * (displayMetrics.densityDpi / 160));
                    scheduleSubtitleView.setTextSize(24);
                    scheduleSubtitleView.getLayoutParams().height = (40 * (displayMetrics.densityDpi / 160));
                }

                // extra holds this adapter's copy of the unavailable titles. An exact,
                // case-sensitive match replaces the title set above with a fixed label.
                int scheduleLabelIndex = ((ArrayList) extra).indexOf(((Program) items.get(position)).title);

                if (scheduleLabelIndex != -1)
                    scheduleTitleView.setText("PROGRAMME UNAVAILABLE");
                break;
            case 1:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                // For type 1 the Context lives in listener, because its constructor stores the
                // context there and the isChannel flag in host.
                Context channelActivity = (Context) listener;

                Display display_that = ((WindowManager) channelActivity.getSystemService("window")).getDefaultDisplay();
                Point size = new Point();
                display_that.getSize(size);
                DisplayMetrics metrics_that = channelActivity.getResources().getDisplayMetrics();

                int width;

                if (AppUtils.isTablet(channelActivity))
                    width = (int) (size.x * 0.3);
                else
                    width = (int) (size.x * 0.429);

                View channelContainer = channelViewHolder.container;
                ImageView overlay = channelViewHolder.overlay;
                ImageView channelBadge = channelViewHolder.badge;
                TextView channelTitleView = channelViewHolder.titleView;
                ImageView channelImageView = channelViewHolder.poster;

                // The container adds 20 density units to the poster width and 30 to its 16:9
                // height. At width 463 and factor 3 it is 523 wide and (int) (294.19 + 90) = 384
                // high.
                channelContainer.getLayoutParams().width = width + (20 * (metrics_that.densityDpi / 160));
                channelContainer.getLayoutParams().height = (int) (channelContainer.getLayoutParams().width * 0.5625 + (30 * (metrics_that.densityDpi / 160)));
                channelImageView.setImageResource(R.drawable.placeholder);
                channelImageView.setClipToOutline(true);
                channelImageView.setImageResource(((Program) items.get(position)).imageResId);
                channelImageView.setAlpha(0.8f);
                channelImageView.getLayoutParams().width = width;
                channelImageView.getLayoutParams().height = (int) (channelImageView.getLayoutParams().width * 0.5625);

                // host is the isChannel flag: true shows the subtitle and false shows the title. A
                // null flag throws on unboxing.
                if ((Boolean) host)
                    channelTitleView.setText(((Program) items.get(position)).subtitle);
                else
                    channelTitleView.setText(((Program) items.get(position)).title);

                channelTitleView.getLayoutParams().width = (int) (width);
                channelTitleView.setAlpha(0.9f);

                // Only tablets change the text size; phones keep the size set in the layout.
                if (AppUtils.isTablet(channelActivity))
                    channelTitleView.setTextSize(24);

                // The channel icon is square at 0.3 of the width and is then hidden, as is the
                // overlay below, so channel cards never show either in this method.
                channelBadge.getLayoutParams().width = channelBadge.getLayoutParams().height = (int) (width * 0.3);
                channelBadge.setAlpha(0.9f);
                channelBadge.setVisibility(View.INVISIBLE);

                // Sized like the programme badge: 0.37 of the width, with a height of 0.315 of
                // that.
                overlay.getLayoutParams().width = (int) (width * 0.37);
                overlay.getLayoutParams().height = (int) (overlay.getLayoutParams().width * 0.315);
                overlay.setVisibility(View.INVISIBLE);
                // Channel cards skip the unavailable-title check, so their titles show as stored.
                break;
            default:
                FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holder;
                // Type 2 keeps its Context in host, as type 0 does.
                Context featuredActivity = (Context) host;

                Display display_this = ((WindowManager) featuredActivity.getSystemService("window")).getDefaultDisplay();
                Point point_this = new Point();
                display_this.getSize(point_this);
                DisplayMetrics metrics = featuredActivity.getResources().getDisplayMetrics();

                int itemWidth;

                if(AppUtils.isTablet(featuredActivity))
                    itemWidth = (int) (point_this.x * 0.3);
                else
                    itemWidth = (int) (point_this.x * 0.429);

                ImageView featuredImageView = featuredViewHolder.poster;
                ImageView featuredBadge = featuredViewHolder.badge;
                TextView featuredSubtitleView = featuredViewHolder.subtitleView;
                TextView featuredTitleView = featuredViewHolder.titleView;

                featuredImageView.setImageResource(R.drawable.placeholder);
                featuredImageView.setClipToOutline(true);
                featuredImageView.setImageResource(((Program) items.get(position)).imageResId);
                featuredImageView.setAlpha(0.8f);
                featuredImageView.getLayoutParams().width = itemWidth;
                featuredImageView.getLayoutParams().height = (int) (featuredImageView.getLayoutParams().width * 0.5625);

                featuredTitleView.setText(((Program) items.get(position)).title);

                // The episode count comes from weekAirings: none gives an empty subtitle, one
                // gives "1 EPISODE" and four give "4 EPISODES".
                featuredSubtitleView.setText(((Program) items.get(position)).weekAirings.isEmpty() ? "" : (((Program) items.get(position)).weekAirings.size() == 1 ? ((Program) items.get(position)).weekAirings.size() + " EPISODE" : ((Program) items.get(position)).weekAirings.size() + " EPISODES"));

                // Unlike the schedule layout, the badge here follows the Program's nowShowing flag
                // on any row and ignores showBadge and selectedTab.
                if(((Program) items.get(position)).nowShowing)
                    featuredBadge.setVisibility(View.VISIBLE);
                else
                    featuredBadge.setVisibility(View.INVISIBLE);

                // Uses the same integer density factor as the schedule rows, including the 12-unit
                // text offset.
                if (AppUtils.isTablet(featuredActivity))
                {
                    featuredViewHolder.container.getLayoutParams().height = featuredImageView.getLayoutParams().height + (32 * (metrics.densityDpi / 160));
                    featuredImageView.setX(8 * (metrics.densityDpi/ 160));
                    featuredImageView.setY(8 * (metrics.densityDpi/ 160));

                    featuredBadge.setX(13 * (metrics.densityDpi / 160));
                    featuredTitleView.setX(12 * (metrics.densityDpi / 160));

                    featuredTitleView.setTextSize(32);
                    featuredTitleView.getLayoutParams().height = (40 * (metrics.densityDpi / 160));

                    featuredSubtitleView.setX(12 * (metrics.densityDpi / 160));
                    featuredSubtitleView.setTextSize(24);
                    featuredSubtitleView.getLayoutParams().height = (40 * (metrics.densityDpi / 160));
                }

                // The same exact-match unavailable check as type 0, run against this adapter's
                // copy.
                int featuredLabelIndex = ((ArrayList) extra).indexOf(((Program) items.get(position)).title);

                if (featuredLabelIndex != -1)
                    featuredTitleView.setText("PROGRAMME UNAVAILABLE");
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        View view;
        ScheduleViewHolder scheduleViewHolder;

        // Types 0 and 2 share programme_row, while type 1 inflates channel_row, which has
        // different view ids.
        switch (viewType)
        {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.programme_row, parent, false);
                // Types 0 and 2 keep their callback in listener.
                ItemCallback scheduleClickListener = (ItemCallback) listener;
                scheduleViewHolder = new ScheduleViewHolder(view);
                new AlphaAnimation(1.0f, 0.6f).setDuration(200);
                scheduleViewHolder.container = view.findViewById(R.id.container);
                scheduleViewHolder.poster = view.findViewById(R.id.poster);
                scheduleViewHolder.badge = view.findViewById(R.id.badge);
                scheduleViewHolder.titleView = view.findViewById(R.id.titleView);
                scheduleViewHolder.subtitleView = view.findViewById(R.id.subtitleView);
                view.setOnClickListener(new ClickEventListener(7));
                // The number passed to ItemClickListener differs per layout: 7 here, 0 for
                // channels and 5 for featured rows.
                view.setOnClickListener(new ItemClickListener(scheduleViewHolder, scheduleClickListener, 7));
                return scheduleViewHolder;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_row, parent, false);
                // extra holds an ItemCallback only for type 1.
                ItemCallback channelClickListener = (ItemCallback) extra;
                ChannelViewHolder channelViewHolder = new ChannelViewHolder(view);
                new AlphaAnimation(1.0f, 0.6f).setDuration(200);
                // In channel_row the holder's badge field gets channelIcon and its overlay field
                // gets the view with id badge. onBindViewHolder sizes them as the icon and the
                // overlay.
                channelViewHolder.container = view.findViewById(R.id.channelContainer);
                channelViewHolder.poster = view.findViewById(R.id.poster);
                channelViewHolder.badge = view.findViewById(R.id.channelIcon);
                channelViewHolder.overlay = view.findViewById(R.id.badge);
                channelViewHolder.titleView = view.findViewById(R.id.channelTitle);
                view.setOnClickListener(new ClickEventListener(0));
                view.setOnClickListener(new ItemClickListener(channelViewHolder, channelClickListener, 0));
                return channelViewHolder;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.programme_row, parent, false);
                ItemCallback itemClickListener = (ItemCallback) listener;
                FeaturedViewHolder featuredViewHolder = new FeaturedViewHolder(view);
                new AlphaAnimation(1.0f, 0.6f).setDuration(200);
                featuredViewHolder.container = view.findViewById(R.id.container);
                featuredViewHolder.poster = view.findViewById(R.id.poster);
                featuredViewHolder.badge = view.findViewById(R.id.badge);
                featuredViewHolder.titleView = view.findViewById(R.id.titleView);
                featuredViewHolder.subtitleView = view.findViewById(R.id.subtitleView);
                view.setOnClickListener(new ClickEventListener(5));
                view.setOnClickListener(new ItemClickListener(featuredViewHolder, itemClickListener, 5));
                return featuredViewHolder;
        }
    }

    /**
     * Type 1 stores its arguments in this order: isChannel into host, the context into listener
     * and the callback into extra.
     */
    public ScheduleAdapter(List items, Boolean isChannel, Context context, ItemCallback itemClickListener)
    {
        viewType = 1;

        this.items = items;
        host = isChannel;
        listener = context;
        extra = itemClickListener;
    }

    /**
     * The overload is picked by the static argument type. A context typed as TVScheduleActivity
     * gets this type 0 constructor, while the same activity passed as a plain Context gets type 2.
     */
    public ScheduleAdapter(ArrayList items, TVScheduleActivity context, ItemCallback itemClickListener)
    {
        viewType = 0;

        // Each schedule or featured adapter gets its own copy of the shared unavailable titles.
        extra = new ArrayList(AppConstants.unavailableTitles);
        this.items = items;
        host = context;
        listener = itemClickListener;
    }

    /**
     * Type 2 is the featured layout. It takes any Context, and like type 0 its items must be an
     * ArrayList, while type 1 accepts any List.
     */
    public ScheduleAdapter(ArrayList items, Context context, ItemCallback itemClickListener)
    {
        viewType = 2;

        extra = new ArrayList(AppConstants.unavailableTitles);
        this.items = items;
        host = context;
        listener = itemClickListener;
    }
}

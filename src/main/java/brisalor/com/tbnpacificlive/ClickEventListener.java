/*
 * Click listener keyed by an integer type, numbered the same way as ItemClickListener, where each
 * value from zero to six maps to one view holder class and any other value falls back to
 * ScheduleViewHolder. Adapters attach it to an item view just before attaching ItemClickListener.
 */
package brisalor.com.tbnpacificlive;

import android.view.View;

public final class ClickEventListener implements View.OnClickListener {
    /**
     * Fixed at construction; EpisodeAdapter passes 4 and GenreAdapter passes 1, 2 or 3, matching
     * the ItemClickListener type set on the same view.
     */
    public final int type;


    public ClickEventListener(int type) {
        this.type = type;
    }

    // Only reads the static state of the holder class matching the type; has no other effect
    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                int state = ChannelViewHolder.CLICK_STATE;
                break;
            }
            case 1: {
                int state = PosterViewHolder.CLICK_STATE;
                break;
            }
            case 2: {
                int state = GenreViewHolder.CLICK_STATE;
                break;
            }
            case 3: {
                int state = GenreProgrammeViewHolder.CLICK_STATE;
                break;
            }
            case 4: {
                int state = ScheduleViewHolder.CLICK_STATE;
                break;
            }
            case 5: {
                int state = FeaturedViewHolder.CLICK_STATE;
                break;
            }
            case 6: {
                int state = ProgrammeViewHolder.CLICK_STATE;
                break;
            }
            default: {
                int state = ScheduleViewHolder.CLICK_STATE;
                break;
            }
        }
    }
}

/*
 * Handles a tap on a list row by reading the holder's adapter position, mapping it to a programme
 * or genre held by the activity that owns the callback, and opening the next screen. The type
 * picks one of eight branches, each casting the holder and the callback's owner to a fixed pair of
 * classes, so the type must match both the holder created and the activity that made the callback.
 * Each branch ignores the tap when the callback is null or the position is -1, and shows an
 * offline dialog when no network is available. Selections go through static fields set before
 * startActivity; the Intents carry no extras.
 */
package brisalor.com.tbnpacificlive;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import callbacks.ItemCallback;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 is channel rows, 1 poster rows, 2 genres, 3 genre programmes, 4 upcoming sessions, 5
     * featured rows and 6 search results; any other value is treated as a TV schedule row.
     */
    public final int type;
    public final RecyclerView.ViewHolder holder;
    /**
     * Expected to be an ItemCallback whose owner is the activity for the chosen type; kept as
     * Object and cast inside onClick.
     */
    public final Object callback;

    public ItemClickListener(RecyclerView.ViewHolder holder, Object callback, int type) {
        this.type = type;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int position;
        int clickType = this.type;
        RecyclerView.ViewHolder baseViewHolder = this.holder;
        Object callbackObject = this.callback;
        switch (clickType) {
            case 0: {
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) baseViewHolder;
                ItemCallback itemRef = (ItemCallback) callbackObject;
                // getAdapterPosition returns -1 when the holder has no current adapter position,
                // for example during a data update, so such taps are dropped.
                if (itemRef != null && (position = channelViewHolder.getAdapterPosition()) != -1) {
                    WatchActivity watchActivity = (WatchActivity) itemRef.owner;
                    int listId = itemRef.id;
                    // sectionLists and sections are indexed alike: the list whose view id equals
                    // the callback id gives the section index, and the tapped position indexes
                    // that section's programmes.
                    ArrayList lists = watchActivity.sectionLists;
                    if (AppUtils.isNetworkAvailable(watchActivity.requireContext())) {
                        // Find the section whose list was clicked
                        for (int index = 0; index < lists.size(); index++) {
                            if (((RecyclerView) lists.get(index)).getId() == listId) {
                                InfoActivity.selectedShow = watchActivity.sections.get(index).programmes.get(position);
                                break;
                            }
                        }
                        // If no list id matches, selectedShow keeps whatever value it held before,
                        // and that show is opened. Channel and poster taps take showList from
                        // slotB; types 3, 5, 6 and the default use slotD.
                        InfoActivity.showList = AppConstants.slotB.allShows;
                        watchActivity.startActivity(new Intent(watchActivity.getContext(), InfoActivity.class));
                    } else {
                        AppUtils.showMessageDialog(watchActivity.getContext(), "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            case 1: {
                PosterViewHolder posterViewHolder = (PosterViewHolder) baseViewHolder;
                ItemCallback itemCallback = (ItemCallback) callbackObject;
                if (itemCallback != null && (position = posterViewHolder.getAdapterPosition()) != -1) {
                    WatchActivity watchActivity = (WatchActivity) itemCallback.owner;
                    if (AppUtils.isNetworkAvailable(watchActivity.requireContext())) {
                        // The position indexes todayPrograms directly, so the poster rows must
                        // list the same programmes in the same order.
                        InfoActivity.selectedShow = watchActivity.todayPrograms.get(position);
                        InfoActivity.showList = AppConstants.slotB.allShows;
                        watchActivity.startActivity(new Intent(watchActivity.getContext(), InfoActivity.class));
                    } else {
                        AppUtils.showMessageDialog(watchActivity.getContext(), "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            case 2: {
                GenreViewHolder genreViewHolder = (GenreViewHolder) baseViewHolder;
                ItemCallback itemCallback2 = (ItemCallback) callbackObject;
                if (itemCallback2 != null && (position = genreViewHolder.getAdapterPosition()) != -1) {
                    GenreActivity genreActivity = (GenreActivity) itemCallback2.owner;
                    if (AppUtils.isNetworkAvailable(genreActivity.requireContext())) {
                        // The tapped Genre is stored statically for GenreProgrammesActivity; the
                        // type 3 branch reads it back to resolve programme taps.
                        GenreProgrammesActivity.currentGenre = (Genre) genreActivity.genreList.get(position);
                        genreActivity.startActivity(new Intent(genreActivity.getContext(), GenreProgrammesActivity.class));
                    } else {
                        AppUtils.showMessageDialog(genreActivity.getContext(), "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            case 3: {
                GenreProgrammeViewHolder genreProgrammeViewHolder = (GenreProgrammeViewHolder) baseViewHolder;
                ItemCallback itemCallback3 = (ItemCallback) callbackObject;
                if (itemCallback3 != null && (position = genreProgrammeViewHolder.getAdapterPosition()) != -1) {
                    GenreProgrammesActivity genreProgrammesActivity = (GenreProgrammesActivity) itemCallback3.owner;
                    // This owner is itself a Context, so it is passed directly rather than through
                    // requireContext.
                    if (AppUtils.isNetworkAvailable(genreProgrammesActivity)) {
                        // Indexes the programmes of the genre chosen in the type 2 branch, so
                        // currentGenre must still hold that genre.
                        InfoActivity.selectedShow = GenreProgrammesActivity.currentGenre.programmes.get(position);
                        InfoActivity.showList = AppConstants.slotD.allShows;
                        genreProgrammesActivity.startActivity(new Intent(genreProgrammesActivity, InfoActivity.class));
                    } else {
                        AppUtils.showMessageDialog(genreProgrammesActivity, "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            case 4: {
                ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) baseViewHolder;
                ItemCallback itemCallback4 = (ItemCallback) callbackObject;
                if (itemCallback4 != null && (position = scheduleViewHolder.getAdapterPosition()) != -1) {
                    InfoActivity infoActivity = (InfoActivity) itemCallback4.owner;
                    // Each session is a List of strings: index 3 is the start time parsed by
                    // AppUtils.parseDateTime, and index 5 is an integer length, where 0 selects
                    // the category default below.
                    ArrayList sessions = infoActivity.upcomingSessions;
                    if (AppUtils.isNetworkAvailable(infoActivity)) {
                        // The parsed time's getTime value divided by 1000 and cast to int gives
                        // the start in whole seconds for the playlist range.
                        int startSeconds = (int) (AppUtils.parseDateTime((String) ((List) sessions.get(position)).get(3)).getTime() / 1000);
                        // Integer.parseInt throws NumberFormatException if index 5 is not a plain
                        // integer.
                        int parseInt = Integer.parseInt((String) ((List) sessions.get(position)).get(5));
                        ScheduleManager scheduleManager = AppConstants.slotB;
                        // A null category throws NullPointerException at the string switch below.
                        String showType = InfoActivity.selectedShow.category;
                        int minutes;
                        // Default duration in minutes depends on the programme type
                        switch (showType) {
                            case "Series":
                            case "Interview":
                            case "Talk Show":
                            case "Testimony":
                                minutes = 60;
                                // pendingCount is stored on slotB and becomes the range length
                                // only when the session's own length is 0; for a Series with
                                // length 0 it is 60 × (refreshIntervalMs / 1000).
                                scheduleManager.pendingCount = (int) ((minutes * (AppConstants.refreshIntervalMs / 1000)) * 1.0d);
                                // streamUrl is a DVR range playlist address built from the start
                                // seconds and the chosen length, and it is assigned before
                                // FullscreenVideoActivity is started.
                                FullscreenVideoActivity.streamUrl = "https://broadcast.tv-stream.example:4430/LiveTV/live/playlist_dvr_range-" + startSeconds + "-" + (parseInt == 0 ? scheduleManager.pendingCount : parseInt) + ".m3u8";
                                infoActivity.startActivity(new Intent(infoActivity, FullscreenVideoActivity.class));
                                break;
                            case "Seasonal Special":
                            case "Special":
                                // Seasonal Special and Special map to 90 minutes; the rest of the
                                // branch matches the 60-minute one.
                                minutes = 90;
                                scheduleManager.pendingCount = (int) ((minutes * (AppConstants.refreshIntervalMs / 1000)) * 1.0d);
                                FullscreenVideoActivity.streamUrl = "https://broadcast.tv-stream.example:4430/LiveTV/live/playlist_dvr_range-" + startSeconds + "-" + (parseInt == 0 ? scheduleManager.pendingCount : parseInt) + ".m3u8";
                                infoActivity.startActivity(new Intent(infoActivity, FullscreenVideoActivity.class));
                                break;
                            case "Movie":
                                minutes = 120;
                                scheduleManager.pendingCount = (int) ((minutes * (AppConstants.refreshIntervalMs / 1000)) * 1.0d);
                                FullscreenVideoActivity.streamUrl = "https://broadcast.tv-stream.example:4430/LiveTV/live/playlist_dvr_range-" + startSeconds + "-" + (parseInt == 0 ? scheduleManager.pendingCount : parseInt) + ".m3u8";
                                infoActivity.startActivity(new Intent(infoActivity, FullscreenVideoActivity.class));
                                break;
                            case "Special Broadcast":
                            case "Exclusive Live Broadcast":
                            case "Past Event":
                                // Live broadcasts and past events use the longest default, 150
                                // minutes.
                                minutes = 150;
                                scheduleManager.pendingCount = (int) ((minutes * (AppConstants.refreshIntervalMs / 1000)) * 1.0d);
                                FullscreenVideoActivity.streamUrl = "https://broadcast.tv-stream.example:4430/LiveTV/live/playlist_dvr_range-" + startSeconds + "-" + (parseInt == 0 ? scheduleManager.pendingCount : parseInt) + ".m3u8";
                                infoActivity.startActivity(new Intent(infoActivity, FullscreenVideoActivity.class));
                                break;
                            default:
                                // Any category not listed above, including ones that differ only
                                // in case or spacing, falls back to 30 minutes.
                                minutes = 30;
                                scheduleManager.pendingCount = (int) ((minutes * (AppConstants.refreshIntervalMs / 1000)) * 1.0d);
                                FullscreenVideoActivity.streamUrl = "https://broadcast.tv-stream.example:4430/LiveTV/live/playlist_dvr_range-" + startSeconds + "-" + (parseInt == 0 ? scheduleManager.pendingCount : parseInt) + ".m3u8";
                                infoActivity.startActivity(new Intent(infoActivity, FullscreenVideoActivity.class));
                                break;
                        }
                    } else {
                        AppUtils.showMessageDialog(infoActivity, "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            case 5: {
                FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) baseViewHolder;
                ItemCallback itemCallback5 = (ItemCallback) callbackObject;
                if (itemCallback5 != null && (position = featuredViewHolder.getAdapterPosition()) != -1) {
                    MyListActivity myListActivity = (MyListActivity) itemCallback5.owner;
                    if (AppUtils.isNetworkAvailable(myListActivity.requireContext())) {
                        // The position indexes AppConstants.myList, cast to Program, so the
                        // featured rows must show that list in the same order.
                        InfoActivity.selectedShow = (Program) AppConstants.myList.get(position);
                        InfoActivity.showList = AppConstants.slotD.allShows;
                        myListActivity.startActivity(new Intent(myListActivity.getContext(), InfoActivity.class));
                    } else {
                        AppUtils.showMessageDialog(myListActivity.getContext(), "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            case 6: {
                ProgrammeViewHolder programmeViewHolder = (ProgrammeViewHolder) baseViewHolder;
                ItemCallback itemCallback6 = (ItemCallback) callbackObject;
                if (itemCallback6 != null && (position = programmeViewHolder.getAdapterPosition()) != -1) {
                    SearchActivity searchActivity = (SearchActivity) itemCallback6.owner;
                    if (AppUtils.isNetworkAvailable(searchActivity.requireContext())) {
                        // The position indexes searchActivity.items, so that list must be in the
                        // same order as the rows on screen.
                        InfoActivity.selectedShow = searchActivity.items.get(position);
                        InfoActivity.showList = AppConstants.slotD.allShows;
                        searchActivity.startActivity(new Intent(searchActivity.getContext(), InfoActivity.class));
                    } else {
                        AppUtils.showMessageDialog(searchActivity.getContext(), "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
            default: {
                // Any type above 6 lands here and expects a ScheduleViewHolder owned by a
                // TVScheduleActivity.
                ScheduleViewHolder tvScheduleViewHolder = (ScheduleViewHolder) baseViewHolder;
                ItemCallback itemCallback7 = (ItemCallback) callbackObject;
                if (itemCallback7 != null && (position = tvScheduleViewHolder.getAdapterPosition()) != -1) {
                    TVScheduleActivity tvScheduleActivity = (TVScheduleActivity) itemCallback7.owner;
                    if (AppUtils.isNetworkAvailable(tvScheduleActivity)) {
                        // Uses the day list at selectedIndex, so the tapped position is read
                        // against whichever day is currently selected.
                        InfoActivity.selectedShow = tvScheduleActivity.dayLists.get(tvScheduleActivity.selectedIndex).get(position);
                        InfoActivity.showList = AppConstants.slotD.allShows;
                        tvScheduleActivity.startActivity(new Intent(tvScheduleActivity, InfoActivity.class));
                    } else {
                        AppUtils.showMessageDialog(tvScheduleActivity, "Connection Offline", "Please check your internet connection.");
                    }
                }
                break;
            }
        }
    }
}

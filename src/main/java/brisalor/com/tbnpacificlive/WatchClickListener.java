/*
 * Routes taps on the watch screen by action code. Codes 0 and any unknown code play the live
 * stream full screen, and 1 and 2 open the TV schedule with showBadge set true or false. Code 3
 * refreshes the programme guide, or reports that the connection is offline.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class WatchClickListener implements View.OnClickListener {
    public final WatchActivity activity;
    public final int action;

    public WatchClickListener(WatchActivity activity, int action) {
        this.action = action;
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        Intent detail;
        switch (this.action) {
            case 0:
                // streamUrl is a static field read by the video screen, so it is set before that
                // activity starts.
                FullscreenVideoActivity.streamUrl = "https://broadcast.stream-host.example:4430/stream/LiveTV/playlist.m3u8";
                detail = new Intent(this.activity.getContext(), FullscreenVideoActivity.class);
                this.activity.startActivity(detail);
                break;
            case 1:
                // This static flag is read by ScheduleAdapter, so it is set before the schedule
                // opens; actions 1 and 2 differ only in its value.
                ScheduleAdapter.showBadge = true;
                detail = new Intent(this.activity.getContext(), TVScheduleActivity.class);
                this.activity.startActivity(detail);
                break;
            case 2:
                ScheduleAdapter.showBadge = false;
                detail = new Intent(this.activity.getContext(), TVScheduleActivity.class);
                this.activity.startActivity(detail);
                break;
            case 3:
                WatchActivity watchActivity = this.activity;
                // When online, offline and canRefresh are cleared before refreshEpg runs;
                // otherwise offline is set and a dialog is shown, with no refresh.
                if (AppUtils.isNetworkAvailable(watchActivity.requireContext())) {
                    watchActivity.offline = false;
                    watchActivity.canRefresh = false;
                    watchActivity.refreshEpg();
                } else {
                    watchActivity.offline = true;
                    Context dialogContext = watchActivity.getContext();
                    String title = "Connection Offline";
                    AppUtils.showMessageDialog(dialogContext, title, "Please try again later");
                }
                break;
            default:
                FullscreenVideoActivity.streamUrl = "https://broadcast.stream-host.example:4430/stream/LiveTV/playlist.m3u8";
                detail = new Intent(this.activity.getContext(), FullscreenVideoActivity.class);
                this.activity.startActivity(detail);

        }

    }
}

/*
 * One Runnable with two jobs chosen by mode, each re-posting itself on the activity's handler so
 * that it repeats until removed. Mode 0 rotates the banner pager through four pages; any other
 * mode refreshes the programme guide.
 */
package brisalor.com.tbnpacificlive;

public final class WatchCarouselTask implements Runnable {
    public final WatchActivity activity;
    public final int mode;

    public WatchCarouselTask(WatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Pages 0 to 3 in turn, then back to 0; any other page is left as it is, but the
                // next run is still posted.
                if (this.activity.bannerPager.getCurrentItem() == 0) {
                    this.activity.bannerPager.setCurrentItem(1);
                } else if (this.activity.bannerPager.getCurrentItem() == 1) {
                    this.activity.bannerPager.setCurrentItem(2);
                } else if (this.activity.bannerPager.getCurrentItem() == 2) {
                    this.activity.bannerPager.setCurrentItem(3);
                } else if (this.activity.bannerPager.getCurrentItem() == 3) {
                    this.activity.bannerPager.setCurrentItem(0);
                }

                // For a refreshIntervalMs of 60000 this delay is 12500 ms, and the refresh path
                // below waits 300000 ms.
                this.activity.handler.postDelayed(this, (long) ((double) AppConstants.refreshIntervalMs / 4.8));
                return;
            default:
                this.activity.refreshEpg();
                this.activity.handler.postDelayed(this, (long) 5 * AppConstants.refreshIntervalMs);
        }

    }
}

/*
 * Holds the activity and only calls its refreshList when the runnable is run.
 */
package tasks;

import brisalor.com.tbnpacificlive.MyListActivity;

/**
 * The delayed My List refresh that MyListActivity posts.
 */
public final class TaskRunnable implements Runnable {
    public final MyListActivity activity;

    public TaskRunnable(MyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshList();
    }
}

/*
 * A data class for one scheduled show, filled field by field by other code and written by Gson
 * into My List. The four-argument constructor sets only time, title, slot key and image, and
 * leaves every other field at its blank default.
 */
package brisalor.com.tbnpacificlive;

import java.util.ArrayList;

/**
 * One airing of a show as ScheduleManager.buildShow fills it. Every String starts empty and both
 * airing lists start empty, so placeholders and Gson copies hold no null. Each airing in
 * weekAirings (past, replayable) and todayAirings (still to come) is [day, date, caption, slotKey,
 * time, episode], episode being the duration in seconds.
 */
public class Program {
    public String date = "";
    public String day = "";
    public String time = "";
    public String title = "";
    public String category = "";
    public String subtitle = "";
    public String description = "";
    public String rating = "";
    public String caption = "";
    public String slotKey = "";
    public String episode = "";
    public String tags = "";
    public boolean nowShowing;
    public int imageResId;
    public ArrayList weekAirings = new ArrayList();
    public ArrayList todayAirings = new ArrayList();

    public Program() {
    }

    public Program(String time, String title, String slotKey, int imageResId) {
        this.time = time;
        this.title = title;
        this.slotKey = slotKey;
        this.imageResId = imageResId;
    }
}

/*
 * Downloads a tab-separated TV schedule, turns each row into a twelve-column entry shifted from
 * Sydney time to the device's zone, and sorts those entries into Program lists. The lists are a
 * day-by-day set, a trimmed list of what is on now and later today, an upcoming-week list and
 * per-category lists. Every list is a public field that one method fills and a later one reads, so
 * the calls need a fixed order: loadRows, normalizeRows, updateClock, then loadToday and loadWeek,
 * then categorizeShows and fillCategoryPlaceholders. The lists are appended to rather than
 * replaced, so a reload needs clearAll first. loadWeek sets currentSlotKey and nextSlotKey, which
 * categorizeShows uses to flag the airing now showing, and loadToday sets wrapAround when today
 * has reached its last show. Empty lists receive the shared unavailableShow entry so each one has
 * a row to display.
 */
package brisalor.com.tbnpacificlive;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class ScheduleManager {
    /**
     * Raw cells per downloaded line, filled by loadRows; after normalizeRows this field refers to
     * the same list object as normalizedRows.
     */
    public ArrayList rows = new ArrayList();
    public final ArrayList normalizedRows = new ArrayList();
    /**
     * Rows built by normalizeRows, each with twelve string columns: date dd/MM/yyyy, day name,
     * HH:mm, title, category, subtitle, description, rating, episode, tags, caption, and a
     * "dd/MM/yyyy HH:mm" slot key used for all time comparisons.
     */
    public ArrayList schedule = new ArrayList();
    /**
     * Rows of the first date in loadToday, trimmed by updateNowShowing so the show on now comes
     * first; after a wrap-around it holds a single Program.
     */
    public ArrayList<Program> todayShows = new ArrayList<>();
    /**
     * Rows matching the second to eighth dates built in loadToday; after a wrap-around each list
     * moves one date earlier, so day1Shows then holds the first date's rows.
     */
    public final ArrayList day1Shows = new ArrayList();
    public final ArrayList day2Shows = new ArrayList();
    public final ArrayList day3Shows = new ArrayList();
    public final ArrayList day4Shows = new ArrayList();
    public final ArrayList day5Shows = new ArrayList();
    public final ArrayList day6Shows = new ArrayList();
    public final ArrayList day7Shows = new ArrayList();
    /**
     * Lists built by loadWeek from its own eight dates; the first holds only slots that have
     * already ended, and the first seven end up in reverse slot order.
     */
    public final ArrayList weekDay1Shows = new ArrayList();
    public final ArrayList weekDay2Shows = new ArrayList();
    public final ArrayList weekDay3Shows = new ArrayList();
    public final ArrayList weekDay4Shows = new ArrayList();
    public final ArrayList weekDay5Shows = new ArrayList();
    public final ArrayList weekDay6Shows = new ArrayList();
    public final ArrayList weekDay7Shows = new ArrayList();
    public final ArrayList weekDay8Shows = new ArrayList();
    /**
     * The week lists concatenated by loadWeek, plus the first show of weekDay8Shows when that list
     * has rows.
     */
    public ArrayList upcomingShows = new ArrayList();
    /**
     * Set by loadWeek when the first week list is empty and the second starts with a real show.
     */
    public Boolean hasNextShow = false;
    /**
     * Category lists filled by categorizeShows from allShows; a show enters one only if it has at
     * least one week airing, and a show can sit in several lists.
     */
    public final ArrayList<Program> noteworthyShows = new ArrayList<>();
    public final ArrayList newsShows = new ArrayList();
    public final ArrayList pacificShows = new ArrayList();
    public final ArrayList teachingShows = new ArrayList();
    public final ArrayList talkShows = new ArrayList();
    public final ArrayList educationalShows = new ArrayList();
    public final ArrayList specialBroadcastShows = new ArrayList();
    public final ArrayList entertainmentShows = new ArrayList();
    public final ArrayList musicShows = new ArrayList();
    public final ArrayList lifestyleShows = new ArrayList();
    public final ArrayList<Program> promotionShows = new ArrayList<>();
    /**
     * One Program per distinct title, built by categorizeShows; each keeps the first Program seen
     * for that title and gathers the others as airing tuples.
     */
    public ArrayList<Program> allShows = new ArrayList<>();
    public final ArrayList<Program> christmasShows = new ArrayList<>();
    public final ArrayList<Program> easterShows = new ArrayList<>();
    /**
     * Today's list followed by the next six day lists, as assembled in loadToday; categorizeShows
     * reads it and removes items from it directly.
     */
    public ArrayList todayGroupShows = new ArrayList();
    /**
     * The today group and the upcoming list after categorizeShows has dropped the last item of
     * each.
     */
    public ArrayList combinedShows = new ArrayList();
    /**
     * Sentinel appended by updateNowShowing so the last real show has a successor to compare
     * against; its time "25:00" is later than any HH:mm within a day.
     */
    public final Program placeholderShow = new Program("25:00", "Title", "01/01 00:00", R.drawable.image_blank);

    /**
     * A single shared instance put into every empty list, so a flag set on it, such as nowShowing,
     * shows in every list that holds it.
     */
    public final Program unavailableShow = new Program("", "EPG Data Unavailable", "", R.drawable.image_epg_unavailable);

    /**
     * True when loadToday rebuilt the day lists one day earlier; categorizeShows then moves the
     * now-showing flag to the show carried over from that earlier day.
     */
    public Boolean wrapAround = false;
    public ArrayList remoteLines;
    public Context context;
    /**
     * Read once when the object is created, so a zone change on the device afterwards is not
     * reflected in the Sydney shift.
     */
    public final String timeZoneId = TimeZone.getDefault().getID();
    /**
     * Both name lists are the same objects as the dayOfWeek lists inside loadToday and loadWeek,
     * so the wrap-around insert and remove in loadToday also change todayDayNames.
     */
    public ArrayList todayDayNames = new ArrayList();
    public ArrayList weekDayNames = new ArrayList();
    /**
     * Set by updateClock as HH:mm and dd/MM/yyyy HH:mm; loadToday and loadWeek parse these, so
     * updateClock must run before either.
     */
    public String currentTime;
    public String currentDateTime;
    public String currentTitle;
    /**
     * Set by loadWeek from the schedule pair that brackets the current time; when no pair matches,
     * the values from the previous call remain, since clearAll does not reset them.
     */
    public String currentSlotKey;
    public String nextSlotKey;
    public int pendingCount;


    /**
     * Builds a fresh Program from schedule row i, mapping each of the twelve columns to a field
     * and picking a drawable by the resource name derived from title, category and tags.
     */
    public final Program buildShow(int i) {
        // The logo name comes from title (column 3), category (column 4) and tags (column 9).
        String iconKey = AppUtils.toLogoResourceName(
                (String) ((List) schedule.get(i)).get(3),
                (String) ((List) schedule.get(i)).get(4),
                (String) ((List) schedule.get(i)).get(9)
        );
        int resId = R.drawable.image_blank;
        try {
            int id = context.getResources().getIdentifier(
                    iconKey, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the blank image is kept;
            // any exception during lookup also leaves the blank image.
            if (id != 0) {
                resId = context.getResources().getIdentifier(
                        iconKey, "drawable", context.getPackageName());
            }
        } catch (Exception ignored) {
        }
        Program show = new Program();
        show.date = (String) ((List) schedule.get(i)).get(0);
        show.day = (String) ((List) schedule.get(i)).get(1);
        show.time = (String) ((List) schedule.get(i)).get(2);
        show.title = (String) ((List) schedule.get(i)).get(3);
        show.category = (String) ((List) schedule.get(i)).get(4);
        show.subtitle = (String) ((List) schedule.get(i)).get(5);
        show.description = (String) ((List) schedule.get(i)).get(6);
        show.rating = (String) ((List) schedule.get(i)).get(7);
        // Columns 10 and 11 are the caption and slot key that normalizeRows appends after the nine
        // data columns.
        show.caption = (String) ((List) schedule.get(i)).get(10);
        show.slotKey = (String) ((List) schedule.get(i)).get(11);
        show.episode = (String) ((List) schedule.get(i)).get(8);
        show.tags = (String) ((List) schedule.get(i)).get(9);
        show.nowShowing = false;
        show.imageResId = resId;
        // Each Program gets its own empty airing lists; categorizeShows adds [day, date, caption,
        // slotKey, time, episode] tuples to them.
        show.weekAirings = new ArrayList();
        show.todayAirings = new ArrayList();
        return show;
    }


    /**
     * Linear scan of allShows for an exact, case-sensitive title match; returns the index of the
     * first match or -1, so a title that repeats in allShows is always found at its earliest
     * position.
     */
    public final int indexOfShow(String title) {
        for (int i = 0; i < allShows.size(); i++) {
            if (((Program) allShows.get(i)).title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    // ======= normalize remote rows to ten columns =======

    public final void normalizeRows() {
        // Forces every raw row to exactly ten cells: short rows are padded with "To Be Advised"
        // and long rows lose cells from the end, so the column reads below cannot go out of range.
        // Example: a 7-cell row gains three padding cells; a 12-cell row loses its last two.
        for (int i = 0; i < rows.size(); i++) {
            if (((List) rows.get(i)).size() < 10) {
                int missing = 10 - ((List) rows.get(i)).size();
                // A copy is made because rows from loadRows come from Arrays.asList, which is
                // fixed-size and rejects add and remove.
                ArrayList padded = new ArrayList((Collection) rows.get(i));
                for (int j = 0; j < missing; j++) {
                    padded.add("To Be Advised");
                }
                normalizedRows.add(padded);
            } else if (((List) rows.get(i)).size() > 10) {
                int extra = ((List) rows.get(i)).size() - 10;
                ArrayList trimmed = new ArrayList((Collection) rows.get(i));
                for (int j = 0; j < extra; j++) {
                    trimmed.remove(trimmed.size() - 1);
                }
                normalizedRows.add(trimmed);
            } else {
                normalizedRows.add(new ArrayList((Collection) rows.get(i)));
            }
        }
        // The old list is cleared before rows is pointed at normalizedRows; from here on both
        // fields name one list.
        rows.clear();
        rows = normalizedRows;
        // A file holding only a header row leaves schedule empty, so every day list later falls
        // back to the unavailable placeholder.
        if (rows.size() == 1 &&
                ((String) ((List) rows.get(0)).get(0)).equals("Date") &&
                ((String) ((List) rows.get(0)).get(1)).equals("Day") &&
                ((String) ((List) rows.get(0)).get(2)).equals("Time")) {
            schedule = new ArrayList();
            return;
        }

        // ======= shift each row from Sydney time to local time and build schedule rows =======

        for (int i = 0; i < rows.size(); i++) {
            // Skip the header row and correct for the difference between local and Sydney time
            if (!((String) ((List) rows.get(i)).get(0)).equals("Day") ||
                    !((String) ((List) rows.get(i)).get(1)).equals("Date") ||
                    !((String) ((List) rows.get(i)).get(2)).equals("Time")) {
                // The offset of the device zone minus the offset of Sydney, both taken at the
                // parsed instant, is added to it. Example: with the device two hours ahead of
                // Sydney the difference is 7,200,000 ms and the instant moves two hours later;
                // with equal offsets it is unchanged. The source date is column 1 and the time
                // column 2, joined by a space.
                Date shiftedDate = Date.from(
                        AppUtils.parseDateTime(((List) rows.get(i)).get(1) + " " + ((List) rows.get(i)).get(2))
                                .toInstant()
                                .plusMillis((int) ((TimeZone.getTimeZone(timeZoneId).getOffset(
                                        AppUtils.parseDateTime(((List) rows.get(i)).get(1) + " " + ((List) rows.get(i)).get(2))
                                                .getTime())) - (TimeZone.getTimeZone("Australia/Sydney").getOffset(
                                        AppUtils.parseDateTime(((List) rows.get(i)).get(1) + " " + ((List) rows.get(i)).get(2))
                                                .getTime())))));


                // The day name and HH:mm are taken from the shifted date, not from the source
                // cells, so a late show can move onto the next day.
                String strDate = AppUtils.formatDate(shiftedDate, "dd/MM/yyyy");
                String dayOfWeek = AppUtils.formatDate(shiftedDate, "E");
                String dayDate = AppUtils.formatDate(shiftedDate, "HH:mm");
                String caption = AppUtils.formatDate(shiftedDate, "E d MMM - HH:mm");

                ArrayList entry = new ArrayList();
                entry.add(strDate);
                entry.add(dayOfWeek);
                entry.add(dayDate);
                // Columns 3 to 9 keep their text unless it is empty or reads "error" in any case;
                // then title, subtitle and description become "To Be Advised", category, rating
                // and episode become "TBA".
                if (((String) ((List) rows.get(i)).get(3)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(3)).equalsIgnoreCase("error")) {
                    entry.add("To Be Advised");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(3));
                }

                if (((String) ((List) rows.get(i)).get(4)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(4)).equalsIgnoreCase("error")) {
                    entry.add("TBA");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(4));
                }
                if (((String) ((List) rows.get(i)).get(5)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(5)).equalsIgnoreCase("error")) {
                    entry.add("To Be Advised");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(5));
                }
                if (((String) ((List) rows.get(i)).get(6)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(6)).equalsIgnoreCase("error")) {
                    entry.add("To Be Advised");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(6));
                }
                if (((String) ((List) rows.get(i)).get(7)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(7)).equalsIgnoreCase("error")) {
                    entry.add("TBA");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(7));
                }
                if (((String) ((List) rows.get(i)).get(8)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(8)).equalsIgnoreCase("error")) {
                    entry.add("TBA");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(8));
                }
                // Empty tags default to "", so the tag contains checks in categorizeShows simply
                // fail for such rows.
                if (((String) ((List) rows.get(i)).get(9)).isEmpty() ||
                        ((String) ((List) rows.get(i)).get(9)).equalsIgnoreCase("error")) {
                    entry.add("");
                } else {
                    entry.add((String) ((List) rows.get(i)).get(9));
                }
                // The slot key combines the shifted date and time, e.g. "05/03/2024 22:00", and
                // sorts rows for the current-show search in loadWeek.
                entry.add(caption);
                entry.add(strDate + " " + dayDate);
                schedule.add(entry);
            }
        }
    }

    /**
     * Captures the current time as HH:mm and dd/MM/yyyy HH:mm strings; each value calls new Date()
     * separately.
     */
    public final void updateClock() {
        String TodayDateStr = AppUtils.formatDate(new Date(), "dd/MM/yyyy");
        String TodayDayStr = AppUtils.formatDate(new Date(), "E");
        currentTime = AppUtils.formatDate(new Date(), "HH:mm");
        currentDateTime = AppUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm");
    }

    // ======= merge today + week lists, flag current show, build category lists =======

    public final void categorizeShows() {
        // Drop the unavailable placeholder
        if (((Program) todayGroupShows.get(0)).title.equals("EPG Data Unavailable")) {
            // Clearing empties the whole group, including later days' shows, when its first entry
            // is the placeholder; the get(0) above relies on loadToday having put at least one
            // entry in the group.
            todayGroupShows.clear();
        }

        // Flag the current show in today's list
        for (int i = 0; i < todayGroupShows.size(); i++) {
            // currentSlotKey comes from loadWeek; if it is still null, equals returns false and
            // nothing is flagged.
            if (((Program) todayGroupShows.get(i)).slotKey.equals(currentSlotKey)) {
                ((Program) todayGroupShows.get(i)).nowShowing = true;
            }
        }

        // These are the same list objects as todayGroupShows and upcomingShows, so the removals
        // below change those fields too.
        ArrayList TodayShows = todayGroupShows;
        ArrayList WeekShows = upcomingShows;


        // Remove the last item of each list
        if (!TodayShows.isEmpty()) {
            // For the today group the last item comes from day6Shows; for the week list it is the
            // first show of weekDay8Shows when loadWeek appended one.
            TodayShows.remove(TodayShows.size() - 1);
        }
        if (!WeekShows.isEmpty()) {
            WeekShows.remove(WeekShows.size() - 1);
        }

        // Combine both lists
        combinedShows.addAll(TodayShows);
        combinedShows.addAll(WeekShows);


        // Merge shows by title, collecting each further airing on the first entry
        allShows = new ArrayList();
        // Today's shows are merged first, so a title airing both today and later in the week keeps
        // today's Program, and its later airings go into that Program's weekAirings.
        for (int i = 0; i < TodayShows.size(); i++) {
            if (!allShows.isEmpty()) {
                // indexOfShow searches allShows, which this loop is building, so only titles
                // already merged are found.
                int existingIndex = indexOfShow(((Program) TodayShows.get(i)).title);
                if (existingIndex == -1) {
                    // Titles listed in AppConstants.unavailableTitles never enter allShows, but
                    // their repeat airings are never attached either because they are never found.
                    if (!AppConstants.unavailableTitles.contains(((Program) TodayShows.get(i)).title)) {
                        ((Program) TodayShows.get(i)).todayAirings.add(Arrays.asList(((Program) TodayShows.get(i)).day, ((Program) TodayShows.get(i)).date, ((Program) TodayShows.get(i)).caption, ((Program) TodayShows.get(i)).slotKey, ((Program) TodayShows.get(i)).time, ((Program) TodayShows.get(i)).episode));
                        allShows.add(((Program) TodayShows.get(i)));
                    }
                } else {
                    ((Program) allShows.get(existingIndex)).todayAirings.add(Arrays.asList(((Program) TodayShows.get(i)).day, ((Program) TodayShows.get(i)).date, ((Program) TodayShows.get(i)).caption, ((Program) TodayShows.get(i)).slotKey, ((Program) TodayShows.get(i)).time, ((Program) TodayShows.get(i)).episode));
                }
            } else if (!AppConstants.unavailableTitles.contains(((Program) TodayShows.get(i)).title)) {
                ((Program) TodayShows.get(i)).todayAirings.add(Arrays.asList(((Program) TodayShows.get(i)).day, ((Program) TodayShows.get(i)).date, ((Program) TodayShows.get(i)).caption, ((Program) TodayShows.get(i)).slotKey, ((Program) TodayShows.get(i)).time, ((Program) TodayShows.get(i)).episode));
                allShows.add(((Program) TodayShows.get(i)));
            }
        }
        // Week shows whose title was not seen today become new entries; repeats add tuples to the
        // existing entry's weekAirings.
        for (int i = 0; i < WeekShows.size(); i++) {
            if (!allShows.isEmpty()) {
                int existingIndex = indexOfShow(((Program) WeekShows.get(i)).title);
                if (existingIndex == -1) {
                    if (!AppConstants.unavailableTitles.contains(((Program) WeekShows.get(i)).title)) {
                        ((Program) WeekShows.get(i)).weekAirings.add(Arrays.asList(((Program) WeekShows.get(i)).day, ((Program) WeekShows.get(i)).date, ((Program) WeekShows.get(i)).caption, ((Program) WeekShows.get(i)).slotKey, ((Program) WeekShows.get(i)).time, ((Program) WeekShows.get(i)).episode));
                        allShows.add(((Program) WeekShows.get(i)));
                    }
                } else {
                    ((Program) allShows.get(existingIndex)).weekAirings.add(Arrays.asList(((Program) WeekShows.get(i)).day, ((Program) WeekShows.get(i)).date, ((Program) WeekShows.get(i)).caption, ((Program) WeekShows.get(i)).slotKey, ((Program) WeekShows.get(i)).time, ((Program) WeekShows.get(i)).episode));
                }
            } else if (!AppConstants.unavailableTitles.contains(((Program) WeekShows.get(i)).title)) {
                ((Program) WeekShows.get(i)).weekAirings.add(Arrays.asList(((Program) WeekShows.get(i)).day, ((Program) WeekShows.get(i)).date, ((Program) WeekShows.get(i)).caption, ((Program) WeekShows.get(i)).slotKey, ((Program) WeekShows.get(i)).time, ((Program) WeekShows.get(i)).episode));
                allShows.add(((Program) WeekShows.get(i)));
            }
        }


        // Each merged show is tested against every category; matches use exact category equality
        // or a substring test on tags, so a tags value containing "Music" anywhere counts.
        for (int i = 0; i < allShows.size(); i++) {
            if (((Program) allShows.get(i)).tags.contains("Noteworthy")) {
                // Shows with no week airing, such as those airing only in today's group, are left
                // out of every category.
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    noteworthyShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("News & Culture") || ((Program) allShows.get(i)).category.equals("Special Report") ||
                    ((Program) allShows.get(i)).tags.contains("News & Culture") || ((Program) allShows.get(i)).tags.contains("Special Report")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    newsShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).tags.contains("Pacific")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    pacificShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Teaching") || ((Program) allShows.get(i)).tags.contains("Teaching")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    teachingShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Talk Show") || ((Program) allShows.get(i)).tags.contains("Talk Show")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    talkShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Educational") || ((Program) allShows.get(i)).tags.contains("Educational")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    educationalShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Special Broadcast") || ((Program) allShows.get(i)).tags.contains("Special Broadcast")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    specialBroadcastShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Entertainment") || ((Program) allShows.get(i)).tags.contains("Entertainment")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    entertainmentShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Music") || ((Program) allShows.get(i)).tags.contains("Music")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    musicShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Lifestyle") || ((Program) allShows.get(i)).tags.contains("Lifestyle")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    lifestyleShows.add(((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).category.equals("Promotion")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    promotionShows.add(((Program) allShows.get(i)));
                }
            }
            // Praise Special shows are inserted at the front, ahead of plain Promotion shows.
            if (((Program) allShows.get(i)).tags.contains("Praise Special")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    promotionShows.add(0, ((Program) allShows.get(i)));
                }
            }
            // Inserting at index 0 leaves the Christmas and Easter lists in reverse order of
            // allShows.
            if (((Program) allShows.get(i)).tags.contains("Christmas")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    christmasShows.add(0, ((Program) allShows.get(i)));
                }
            }
            if (((Program) allShows.get(i)).tags.contains("Easter")) {
                if (!((Program) allShows.get(i)).weekAirings.isEmpty()) {
                    easterShows.add(0, ((Program) allShows.get(i)));
                }
            }
        }

        // The first show titled exactly "Praise" is put at the head of promotionShows even without
        // week airings, so it leads the list.
        int index = -1;
        for (int i = 0; i < allShows.size(); i++) {
            if (((Program) allShows.get(i)).title.equals("Praise")) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            promotionShows.add(0, ((Program) allShows.get(index)));
        }


        // Today's show wrap-around
        int sixAMIndex = -1;
        // After a wrap-around, todayShows holds one Program carried from the earlier day, and the
        // flag is moved to the matching merged show.
        if (wrapAround) {
            for (int i = 0; i < allShows.size(); i++) {
                ((Program) allShows.get(i)).nowShowing = false;
            }
            for (int i = 0; i < allShows.size(); i++) {
                // This reads todayShows.get(0), which loadToday leaves holding exactly one Program
                // whenever it sets wrapAround.
                if (((Program) allShows.get(i)).title.equals(((Program) todayShows.get(0)).title)) {
                    sixAMIndex = i;
                    break;
                }
            }

            // The merged show's own airing is pushed to the front of weekAirings, then its day,
            // date, caption, slot key, time and episode are replaced by those of the carried-over
            // show, so it displays as the one on now.
            if (sixAMIndex != -1) {
                ((Program) todayShows.get(0)).nowShowing = true;
                ((Program) allShows.get(sixAMIndex)).nowShowing = true;
                ((Program) allShows.get(sixAMIndex)).weekAirings.add(0, Arrays.asList(((Program) allShows.get(sixAMIndex)).day, ((Program) allShows.get(sixAMIndex)).date, ((Program) allShows.get(sixAMIndex)).caption, ((Program) allShows.get(sixAMIndex)).slotKey, ((Program) allShows.get(sixAMIndex)).time, ((Program) allShows.get(sixAMIndex)).episode));
                ((Program) allShows.get(sixAMIndex)).day = ((Program) todayShows.get(0)).day;
                ((Program) allShows.get(sixAMIndex)).date = ((Program) todayShows.get(0)).date;
                ((Program) allShows.get(sixAMIndex)).caption = ((Program) todayShows.get(0)).caption;
                ((Program) allShows.get(sixAMIndex)).slotKey = ((Program) todayShows.get(0)).slotKey;
                ((Program) allShows.get(sixAMIndex)).time = ((Program) todayShows.get(0)).time;
                ((Program) allShows.get(sixAMIndex)).episode = ((Program) todayShows.get(0)).episode;
            }
        }

    }

    // ======= show-list placeholder filling - Called by loadToday/loadWeek/updateNowShowing =======

    public final void fillPlaceholders(boolean filmPlaceholders) {
        // With true, the today and seven day lists from loadToday are filled; with false, the
        // eight week lists from loadWeek. Each empty list gets the shared unavailableShow.
        if (filmPlaceholders) {
            if (todayShows.isEmpty()) {
                todayShows.add(unavailableShow);
            }
            if (day1Shows.isEmpty()) {
                day1Shows.add(unavailableShow);
            }
            if (day2Shows.isEmpty()) {
                day2Shows.add(unavailableShow);
            }
            if (day3Shows.isEmpty()) {
                day3Shows.add(unavailableShow);
            }
            if (day4Shows.isEmpty()) {
                day4Shows.add(unavailableShow);
            }
            if (day5Shows.isEmpty()) {
                day5Shows.add(unavailableShow);
            }
            if (day6Shows.isEmpty()) {
                day6Shows.add(unavailableShow);
            }
            if (day7Shows.isEmpty()) {
                day7Shows.add(unavailableShow);
            }
        } else {
            // Current day / Tomorrow Fix
            if (weekDay2Shows.isEmpty()) {
                weekDay2Shows.add(unavailableShow);
            }
            // weekDay2Shows is filled first, so weekDay1Shows gets the placeholder only when
            // tomorrow also has no rows; an empty first list with real rows on the next day stays
            // empty.
            if (weekDay1Shows.isEmpty() && ((Program) weekDay2Shows.get(0)).title.equals("EPG Data Unavailable")) {
                weekDay1Shows.add(unavailableShow);
            }
            if (weekDay3Shows.isEmpty()) {
                weekDay3Shows.add(unavailableShow);
            }
            if (weekDay4Shows.isEmpty()) {
                weekDay4Shows.add(unavailableShow);
            }
            if (weekDay5Shows.isEmpty()) {
                weekDay5Shows.add(unavailableShow);
            }
            if (weekDay6Shows.isEmpty()) {
                weekDay6Shows.add(unavailableShow);
            }
            if (weekDay7Shows.isEmpty()) {
                weekDay7Shows.add(unavailableShow);
            }
            if (weekDay8Shows.isEmpty()) {
                weekDay8Shows.add(unavailableShow);
            }
        }
    }

    /**
     * Call after categorizeShows; because every filler is the same shared object, flags set on it
     * later are seen in all these lists.
     */
    public final void fillCategoryPlaceholders() {
        // Fill any category list that ended up empty so the UI always has at least one row to show.
        if (noteworthyShows.isEmpty()) {
            noteworthyShows.add(unavailableShow);
        }
        if (newsShows.isEmpty()) {
            newsShows.add(unavailableShow);
        }
        if (pacificShows.isEmpty()) {
            pacificShows.add(unavailableShow);
        }
        if (teachingShows.isEmpty()) {
            teachingShows.add(unavailableShow);
        }
        if (talkShows.isEmpty()) {
            talkShows.add(unavailableShow);
        }
        if (educationalShows.isEmpty()) {
            educationalShows.add(unavailableShow);
        }
        if (specialBroadcastShows.isEmpty()) {
            specialBroadcastShows.add(unavailableShow);
        }
        if (entertainmentShows.isEmpty()) {
            entertainmentShows.add(unavailableShow);
        }
        if (musicShows.isEmpty()) {
            musicShows.add(unavailableShow);
        }
        if (lifestyleShows.isEmpty()) {
            lifestyleShows.add(unavailableShow);
        }
        if (promotionShows.isEmpty()) {
            promotionShows.add(unavailableShow);
        }
        if (christmasShows.isEmpty()) {
            christmasShows.add(unavailableShow);
        }
        if (easterShows.isEmpty()) {
            easterShows.add(unavailableShow);
        }
    }

    /**
     * Removes today's shows that started before the one on now and flags the one on now, but only
     * when the network is available; it always ends by filling empty day lists.
     */
    public final void updateNowShowing() {
        String lastProgEndTime;
        if (!todayShows.isEmpty()) {
            // Drop today's shows that started before the one now showing and flag the current one
            int counter = 0;
            if (AppUtils.isNetworkAvailable(context)) {
                // With the sentinel in place, the i + 1 lookup below has a successor for the last
                // real show; at the sentinel itself the && stops before reaching i + 1.
                todayShows.add(placeholderShow);
                lastProgEndTime = "";
                if (!((Program) todayShows.get(0)).title.equals("EPG Data Unavailable")) {
                    for (int i = 0; i < todayShows.size(); i++) {
                        // A show matches if it starts exactly now or now lies strictly between its
                        // start and the next show's start. Example: starts 06:00, 07:30, 09:00 and
                        // now 08:15 match at 07:30.
                        if (currentTime.equals(((Program) todayShows.get(i)).time) ||
                                AppUtils.parseTimeToMinutes(currentTime) > AppUtils.parseTimeToMinutes(((Program) todayShows.get(i)).time) &&
                                        AppUtils.parseTimeToMinutes(currentTime) < AppUtils.parseTimeToMinutes(((Program) todayShows.get(i + 1)).time)) {
                            lastProgEndTime = ((Program) todayShows.get(i)).time;
                            break;
                        }
                    }
                }
                // When nothing matches, e.g. now is before the first show, "00:00" makes the count
                // below zero and no show is removed.
                if (lastProgEndTime.isEmpty()) {
                    lastProgEndTime = "00:00";
                }
                if (!((Program) todayShows.get(0)).title.equals("EPG Data Unavailable")) {
                    for (int i = 0; i < todayShows.size(); i++) {
                        // Counts leading shows that start before the matched one; in the 08:15
                        // example only 06:00 counts, so counter is 1.
                        if (AppUtils.parseTimeToMinutes(lastProgEndTime) > AppUtils.parseTimeToMinutes(((Program) todayShows.get(i)).time)) {
                            counter++;
                        } else {
                            break;
                        }
                    }
                }
                // The sentinel is removed before trimming; counter never includes it because the
                // count stops at the matched show.
                todayShows.remove(todayShows.size() - 1);
                todayShows.subList(0, counter).clear();
                // After trimming, the first remaining entry is flagged, or the shared placeholder
                // when today had no rows.
                if (!todayShows.isEmpty()) {
                    ((Program) todayShows.get(0)).nowShowing = true;
                }
            }

        }
        fillPlaceholders(true);
    }


    // ======= reset all loaded data =======

    public final void clearAll() {
        // Empties every list and the two booleans; context, the time strings and the current and
        // next slot keys are kept.
        remoteLines = null;
        // After normalizeRows, rows and normalizedRows name the same list, so these two calls
        // clear it twice.
        rows.clear();
        normalizedRows.clear();
        schedule.clear();
        todayDayNames.clear();
        weekDayNames.clear();
        weekDay1Shows.clear();
        weekDay2Shows.clear();
        weekDay3Shows.clear();
        weekDay4Shows.clear();
        weekDay5Shows.clear();
        weekDay6Shows.clear();
        weekDay7Shows.clear();
        weekDay8Shows.clear();
        upcomingShows.clear();
        // Assigns Boolean.FALSE to both fields in one statement.
        hasNextShow = wrapAround = Boolean.FALSE;
        todayShows.clear();
        day1Shows.clear();
        day2Shows.clear();
        day3Shows.clear();
        day4Shows.clear();
        day5Shows.clear();
        day6Shows.clear();
        day7Shows.clear();
        todayGroupShows.clear();
        combinedShows.clear();
        allShows.clear();
        noteworthyShows.clear();
        newsShows.clear();
        pacificShows.clear();
        teachingShows.clear();
        talkShows.clear();
        educationalShows.clear();
        specialBroadcastShows.clear();
        entertainmentShows.clear();
        musicShows.clear();
        lifestyleShows.clear();
        promotionShows.clear();
        christmasShows.clear();
        easterShows.clear();

    }

    // ======= download the schedule and split each line on tabs =======

    public final void loadRows() {
        // Reads lines from the schedule URL; no network or any exception leaves remoteLines null
        // and rows empty.
        ArrayList lines = new ArrayList();
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                // The URL can be overridden with the system property schedule.url; otherwise the
                // default address is used.
                URL url = new URL(System.getProperty("schedule.url", "https://www.broadcaster.example/app/ios.txt"));
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(),
                        StandardCharsets.UTF_8));
                while (true) {
                    String line = reader.readLine();
                    // Reading stops at end of stream or at the first empty line, so anything after
                    // a blank line is ignored.
                    if (line == null || line.isEmpty()) {
                        break;
                    }
                    lines.add(line);
                }
                reader.close();
            } catch (Exception e) {
                lines = null;
            }
        } else {
            lines = null;
        }
        remoteLines = lines;

        if (remoteLines != null && !remoteLines.isEmpty()) {
            ArrayList splitRows = new ArrayList();
            for (int i = 0; i < remoteLines.size(); i++) {
                // String.split drops trailing empty strings, so a line ending in blank cells comes
                // out short and normalizeRows pads it with "To Be Advised" rather than the
                // per-column defaults.
                splitRows.add(Arrays.asList(((String) remoteLines.get(i)).split("\t")));
            }
            rows = splitRows;
        } else {
            rows = new ArrayList();
        }
    }

    // ======= sort schedule rows into today and the following days =======

    public final void loadToday() {


        // Builds nine instants from now via DayShiftFunction, formats each as a date and a day
        // name, and puts schedule rows into todayShows and day1Shows to day7Shows by matching both
        // strings; the ninth date is only used after a wrap-around shift.
        Instant from = Instant.now();
        List<Instant> days = IntStream.range(0, 9)
                .mapToObj(new DayShiftFunction(false, from))
                .collect(Collectors.toList());

        ArrayList day = AppUtils.formatDates("dd/MM/yyyy", days);
        // dayOfWeek and todayDayNames are one list, so edits below affect the field.
        ArrayList dayOfWeek = todayDayNames = AppUtils.formatDates("E", days);


        for (int i = 0; i < schedule.size(); i++) {
            // A row must match both date and day name; rows matching none of the first eight dates
            // are dropped.
            if (day.get(0).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(0).equals(((List) schedule.get(i)).get(1))) {
                todayShows.add(buildShow(i));
            } else if (day.get(1).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(1).equals(((List) schedule.get(i)).get(1))) {
                day1Shows.add(buildShow(i));
            } else if (day.get(2).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(2).equals(((List) schedule.get(i)).get(1))) {
                day2Shows.add(buildShow(i));
            } else if (day.get(3).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(3).equals(((List) schedule.get(i)).get(1))) {
                day3Shows.add(buildShow(i));
            } else if (day.get(4).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(4).equals(((List) schedule.get(i)).get(1))) {
                day4Shows.add(buildShow(i));
            } else if (day.get(5).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(5).equals(((List) schedule.get(i)).get(1))) {
                day5Shows.add(buildShow(i));
            } else if (day.get(6).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(6).equals(((List) schedule.get(i)).get(1))) {
                day6Shows.add(buildShow(i));
            } else if (day.get(7).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(7).equals(((List) schedule.get(i)).get(1))) {
                day7Shows.add(buildShow(i));
            }
        }

        // Placeholders go in before updateNowShowing, so its isEmpty check passes and the
        // placeholder itself can be flagged as now showing.
        fillPlaceholders(true);
        updateNowShowing();

        // day7Shows is left out; the group covers today plus the next six days.
        todayGroupShows.addAll(todayShows);
        todayGroupShows.addAll(day1Shows);
        todayGroupShows.addAll(day2Shows);
        todayGroupShows.addAll(day3Shows);
        todayGroupShows.addAll(day4Shows);
        todayGroupShows.addAll(day5Shows);
        todayGroupShows.addAll(day6Shows);

        // After trimming, a single real show left in todayShows means the one on now is today's
        // last, so the lists are rebuilt one day earlier.
        if (todayShows.size() == 1 && !((Program) todayShows.get(0)).title.equals("EPG Data Unavailable") && !day1Shows.isEmpty()) {
            wrapAround = true;
            //Wrap Around Day <--------------------------------------------------------------
            Calendar cal = Calendar.getInstance();
            // Calendar subtracts 24 hours from now to get the earlier date, which is inserted at
            // the front of all three lists.
            cal.add(Calendar.HOUR_OF_DAY, -24);
            days.add(0, cal.getTime().toInstant());
            day.add(0, AppUtils.formatDate(Date.from(days.get(0)), "dd/MM/yyyy"));
            dayOfWeek.add(0, AppUtils.formatDate(Date.from(days.get(0)), "E"));

            // Dropping the last element keeps eight dates, so indices 0 to 7 now cover the earlier
            // day through six days ahead.
            days.remove(days.size() - 1);
            day.remove(day.size() - 1);
            dayOfWeek.remove(dayOfWeek.size() - 1);

            todayShows.clear();
            day1Shows.clear();
            day2Shows.clear();
            day3Shows.clear();
            day4Shows.clear();
            day5Shows.clear();
            day6Shows.clear();
            day7Shows.clear();
            // The same matching as above, one day earlier: todayShows gets the earlier day's rows,
            // day1Shows gets today's, and so on; these rebuilt lists are not refilled with
            // placeholders here.
            for (int i = 0; i < schedule.size(); i++) {
                if (day.get(0).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(0).equals(((List) schedule.get(i)).get(1))) {
                    todayShows.add(buildShow(i));
                } else if (day.get(1).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(1).equals(((List) schedule.get(i)).get(1))) {
                    day1Shows.add(buildShow(i));
                } else if (day.get(2).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(2).equals(((List) schedule.get(i)).get(1))) {
                    day2Shows.add(buildShow(i));
                } else if (day.get(3).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(3).equals(((List) schedule.get(i)).get(1))) {
                    day3Shows.add(buildShow(i));
                } else if (day.get(4).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(4).equals(((List) schedule.get(i)).get(1))) {
                    day4Shows.add(buildShow(i));
                } else if (day.get(5).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(5).equals(((List) schedule.get(i)).get(1))) {
                    day5Shows.add(buildShow(i));
                } else if (day.get(6).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(6).equals(((List) schedule.get(i)).get(1))) {
                    day6Shows.add(buildShow(i));
                } else if (day.get(7).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(7).equals(((List) schedule.get(i)).get(1))) {
                    day7Shows.add(buildShow(i));
                }
            }

            // Only yesterday's last show stays in todayShows, or today's only show (first in
            // todayGroupShows) when yesterday has no rows. categorizeShows matches on its
            // title.
            Program programme = todayShows.isEmpty() ? (Program) todayGroupShows.get(0) : todayShows.get(todayShows.size() - 1);
            todayShows.clear();
            todayShows.add(programme);
        }

    }

    // ======= build the upcoming list for the coming week =======

    public final void loadWeek() {
        // Builds eight dates via DayShiftFunction, sorts schedule rows into the week lists, finds
        // the current and next slot keys, and concatenates the lists into upcomingShows; it reads
        // currentDateTime, so updateClock must run first.
        final Instant from = Instant.now();

        IntStream index = IntStream.range(0, 8);
        final List<Instant> days = index.mapToObj(new DayShiftFunction(true, from))
                .collect(Collectors.toList());
        final ArrayList day = AppUtils.formatDates("dd/MM/yyyy", days);
        // dayOfWeek and weekDayNames are one list.
        final ArrayList dayOfWeek = weekDayNames = AppUtils.formatDates("E", days);


        for (int i = 0; i < schedule.size(); i++) {
            if (day.get(0).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(0).equals(((List) schedule.get(i)).get(1))) {
                // For the first date only, a row is kept when now is past both its start and the
                // next row's start, i.e. its slot has ended. The last schedule row uses its own
                // start as the end. Example: row at 10:00, next at 11:00, now 11:30 is kept; now
                // 10:30 is not.
                Date startTime = AppUtils.parseDateTime((String) ((List) schedule.get(i)).get(11));
                Date now = AppUtils.parseDateTime(currentDateTime);
                Date endTime;
                if (i == schedule.size() - 1 ) {
                    endTime = AppUtils.parseDateTime((String) ((List) schedule.get(i)).get(11));
                } else {
                    endTime = AppUtils.parseDateTime((String) ((List) schedule.get(i + 1)).get(11));
                }
                if (now.getTime() > startTime.getTime() && now.getTime() > endTime.getTime()) {
                    weekDay1Shows.add(buildShow(i));
                }
            } else if (day.get(1).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(1).equals(((List) schedule.get(i)).get(1))) {
                weekDay2Shows.add(buildShow(i));
            } else if (day.get(2).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(2).equals(((List) schedule.get(i)).get(1))) {
                weekDay3Shows.add(buildShow(i));
            } else if (day.get(3).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(3).equals(((List) schedule.get(i)).get(1))) {
                weekDay4Shows.add(buildShow(i));
            } else if (day.get(4).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(4).equals(((List) schedule.get(i)).get(1))) {
                weekDay5Shows.add(buildShow(i));
            } else if (day.get(5).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(5).equals(((List) schedule.get(i)).get(1))) {
                weekDay6Shows.add(buildShow(i));
            } else if (day.get(6).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(6).equals(((List) schedule.get(i)).get(1))) {
                weekDay7Shows.add(buildShow(i));
            } else if (day.get(7).equals(((List) schedule.get(i)).get(0)) && dayOfWeek.get(7).equals(((List) schedule.get(i)).get(1))) {
                weekDay8Shows.add(buildShow(i));
            }
        }


        // Reverse every day's list except the last
        Collections.reverse(weekDay1Shows);
        // After reversal each of these lists runs from its latest slot to its earliest;
        // weekDay8Shows keeps slot order, so its first item is the earliest show of that date.
        Collections.reverse(weekDay2Shows);
        Collections.reverse(weekDay3Shows);
        Collections.reverse(weekDay4Shows);
        Collections.reverse(weekDay5Shows);
        Collections.reverse(weekDay6Shows);
        Collections.reverse(weekDay7Shows);


        ArrayList scheduleRows = schedule;
        String myTime = currentDateTime;

        if (!scheduleRows.isEmpty()) {
            Date myDateTime = AppUtils.parseDateTime(myTime);

            // Scans consecutive schedule pairs for the slot that starts exactly now or brackets
            // now; the last row has no successor and can never be picked.
            for (int i = 0; i < scheduleRows.size() - 1; i++) {
                Date CurrentDate = AppUtils.parseDateTime((String) ((List) scheduleRows.get(i)).get(11));
                Date NextDate = AppUtils.parseDateTime((String) ((List) scheduleRows.get(i + 1)).get(11));

                boolean isCurrentShow = myTime.equals(((List) scheduleRows.get(i)).get(11)) || (
                        (myDateTime.getTime() > CurrentDate.getTime()) && (myDateTime.getTime() < NextDate.getTime()));

                if (isCurrentShow) {
                    currentTitle = (String) ((List) scheduleRows.get(i)).get(3);
                    currentSlotKey = (String) ((List) scheduleRows.get(i)).get(11);
                    nextSlotKey = (String) ((List) scheduleRows.get(i + 1)).get(11);
                    break;
                }
            }
        }

        // Drop a leading entry of today's or tomorrow's list that overlaps the current slot
        if (!weekDay1Shows.isEmpty()) {
            // The first item here is the latest ended slot; it is dropped when it starts after the
            // next slot start, and nextSlotKey must have been set for this parse.
            Date firstShowTime = AppUtils.parseDateTime(((Program) weekDay1Shows.get(0)).slotKey);
            Date nextSlotStart = AppUtils.parseDateTime(nextSlotKey);
            if (firstShowTime.getTime() > nextSlotStart.getTime()) {
                weekDay1Shows.remove(0);
            }
        } else if (weekDay1Shows.isEmpty() && !weekDay2Shows.isEmpty()) {
            // With no ended slots, the next date's first item after reversal is its latest show;
            // it is dropped if its title equals the current one.
            if (((Program) weekDay2Shows.get(0)).title.equals(currentTitle)) {
                weekDay2Shows.remove(0);
            }
        }


        // weekDay8Shows adds only one show, and categorizeShows removes that same trailing item.
        upcomingShows.addAll(weekDay1Shows);
        upcomingShows.addAll(weekDay2Shows);
        upcomingShows.addAll(weekDay3Shows);
        upcomingShows.addAll(weekDay4Shows);
        upcomingShows.addAll(weekDay5Shows);
        upcomingShows.addAll(weekDay6Shows);
        upcomingShows.addAll(weekDay7Shows);

        if (!weekDay8Shows.isEmpty()) {
            upcomingShows.add(weekDay8Shows.get(0));
        }

        // Placeholders are added only after this point, so weekDay2Shows here holds only schedule
        // rows.
        if (weekDay1Shows.isEmpty() && !weekDay2Shows.isEmpty()) {
            if (!Objects.equals(((Program) weekDay2Shows.get(0)).title, "EPG Data Unavailable")) {
                hasNextShow = true;
            }
        }
        // allShows is reset here and rebuilt by categorizeShows, so loadWeek must run before it.
        allShows = new ArrayList();
        // Filling comes after upcomingShows is built, so the week placeholders reach the week
        // lists but not upcomingShows.
        fillPlaceholders(false);

    }


}

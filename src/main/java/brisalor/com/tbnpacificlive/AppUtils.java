/*
 * Static helpers shared across screens: a message dialog, date and time text conversion, the
 * mapping from a show's title, category and channel to a drawable resource name, network and
 * screen-size checks, margin setting, and the My List store. My List lives in AppConstants.myList
 * and is kept as Gson JSON under the "programmes" key of the default shared preferences;
 * loadProgrammes replaces the list from there and saveProgrammes writes it back. refreshSchedule
 * is the main flow. It drives slotA's ScheduleManager through its load steps and copies the result
 * into slots B to F. It then reloads My List and, when online, swaps each saved programme for the
 * fresh scheduled copy with the same title before saving again.
 */
package brisalor.com.tbnpacificlive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Abstract with only static members, so it is used without an instance.
 */
public abstract class AppUtils {

    /**
     * Builds the dialog and shows it at once on the given context, so that context must be able to
     * host a window, such as an Activity. The numeric builder argument is the theme resource id.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder builder;
        // The positive button has no listener; tapping OK just dismisses the dialog.
        builder = new AlertDialog.Builder(context, 2131951943);
        builder.setTitle(title);
        builder.setMessage((CharSequence)message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Returns a new list with one string per element, each made by formatDate with the same
     * pattern; an empty input gives an empty list.
     */
    public static ArrayList formatDates(final String format, final List instants) {
        final ArrayList<String> formatted = new ArrayList<String>();
        for (int i = 0; i < instants.size(); ++i) {
            // Every element must be an Instant, otherwise the cast throws ClassCastException.
            // Output order matches input order.
            formatted.add(formatDate(Date.from((Instant)instants.get(i)), format));
        }
        return formatted;
    }

    /**
     * Pattern letters follow SimpleDateFormat, so "EEE HH:mm" gives a short day name and a 24-hour
     * time; an invalid pattern throws IllegalArgumentException.
     */
    public static String formatDate(Date date, String format) {
        // Uses the default locale and time zone. A new formatter is built on every call.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Builds the name in steps, each able to overwrite the last: the lower-cased title, a TBN logo
     * for unavailable titles, praise_ads for Praise channels, then fixed names for three
     * categories; only then is the text reduced to resource-name characters. title and category
     * are always dereferenced, and tbnName is dereferenced by the Praise check, so none of the
     * three may be null.
     */
    public static String toLogoResourceName(final String title, String category, String tbnName) {
        // Lower-cased first, so unavailableTitles has to hold lower-case entries for its lookup to
        // match.
        String resourceName = title.toLowerCase();
        if (AppConstants.unavailableTitles.contains(resourceName)) {
            // Only the exact channel text "tba_pacific" selects tbn_au; every other channel,
            // including an empty one, gives tbn_pac.
            if (tbnName.equals("tba_pacific")) {
                resourceName = "tbn_au";
            } else {
                resourceName = "tbn_pac";
            }
        }
        // This tests the channel name, not the title. Any name containing "Praise" maps here
        // except one containing "Praise Special".
        if (tbnName.contains("Praise") && !tbnName.contains("Praise Special")) {
            resourceName = "praise_ads";
        }
        // The category checks run last, so a matching category overrides the title,
        // unavailable-title and Praise mappings.
        if (category.equals("Exclusive Live Broadcast")) {
            resourceName = "exclusive_live_broadcast";
        } else if (category.equals("Special Broadcast") || category.equals("Special Report")) {
            resourceName = "tbn_logo_black";
        }

        // Strips punctuation, turns spaces into underscores and puts "a" in front of some digit
        // runs. Android resource names cannot begin with a digit. Example: "Joseph Prince: New
        // Creation" becomes "joseph_prince_new_creation", and "15 Minutes" becomes "a15_minutes".
        // The "50" and "180" replacements apply wherever those digits appear, not only at the
        // start.
        tbnName  = resourceName.replace("\"", "").replace("'", "").replace(".", "").replace("-", "").replace("  ", " ").replace(":", "").replace(" ", "_").replace("50", "a50").replace("180", "a180").replace("15_", "a15_").replace("18_", "a18_").replace("2nd_chance", "a2nd_chance").replace("700_club_interactive", "a700_club_interactive").replace("35_years_of_friends_with_michael_w_smith","a35_years_of_friends_with_michael_w_smith").replace("?", "").replace("!", "").replace("&", "and").replace(",", "").replace("/", "").replace("ú","u");
        return category = tbnName;

    }
    /**
     * Reads text like "25/12/2024 18:30" in the default time zone. The formatter is lenient by
     * default, so an out-of-range field such as day 32 rolls over into the next month instead of
     * failing.
     */
    public static Date parseDateTime(final String source) {
        final String pattern = "dd/MM/yyyy HH:mm";
        try {
            return new SimpleDateFormat(pattern).parse(source);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            // Returns null when the text does not match the pattern, so callers must check for
            // null.
            return null;
        }
    }
    /**
     * Integer.parseInt accepts a sign, so "-1:30" gives -60 + 30 = -30. Hours and minutes have no
     * range check, so "25:99" gives 1500 + 99 = 1599.
     */
    public static int parseTimeToMinutes(final String source) {
        final List pair = Arrays.asList(source.split(":"));
        // Works in hours*60 + minutes, so "07:30" gives 450. Parts after a second colon are
        // ignored. Text without a colon throws.
        return Integer.parseInt((String) pair.get(0)) * 60 + Integer.parseInt((String) pair.get(1));
    }

    /**
     * Looks only at the active network's declared transports. It does not check whether that
     * network has working internet access. With no active network the capabilities are null and
     * the result is false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager != null) {
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                // Transport 1 is Wi-Fi and 0 is cellular. Other transports such as Ethernet or VPN
                // count as unavailable.
                if (networkCapabilities.hasTransport(1)) {
                    return true;
                }
                return networkCapabilities.hasTransport(0);
            }
        }
        return false;
    }

    /**
     * xdpi and ydpi are floats, so the pixel counts are divided without integer truncation. The
     * 7-inch bound is inclusive, so a diagonal of exactly 7.0 counts as a tablet.
     */
    public static boolean isTablet(final Context context) {
        try {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Uses the physical diagonal in inches. For example, 1200×1920 px at 240 dpi is 5×8
            // in, which gives about 9.4 in and counts as a tablet. Any failure counts as a phone.
            if (Math.sqrt(Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0) + Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0)) >= 7.0) {
                return true;
            }
            return false;
        }
        catch (Throwable t) {
            return false;
        }
    }

    /**
     * Replaces AppConstants.myList with the list stored under "programmes", whose element type
     * comes from the generic type that ProgrammeListType carries. Malformed JSON, truncated JSON
     * or text after the list throws JsonSyntaxException before the assignment below runs, so
     * myList keeps its old value.
     */
    public static void loadProgrammes(final Context context) {
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final Gson gson = new Gson();
        final TypeToken programmeListType = new ProgrammeListType();
        final String json = defaultSharedPreferences.getString("programmes", "");
        final TypeToken typeToken = TypeToken.get(programmeListType.getType());
        Object result = null;
        // Parses the stored list the way Gson does; an empty document yields null
        if (json != null) {
            final JsonReader reader = new JsonReader(new StringReader(json));
            reader.setStrictness(Strictness.LEGACY_STRICT);
            // Starts as true so that an EOFException from the first peek is read as an empty
            // document rather than a truncated one.
            boolean isEmpty = true;
            reader.setStrictness(Strictness.LENIENT);
            try {
                reader.peek();
                isEmpty = false;
                // The adapter is looked up from the full generic type, not the raw List, so
                // elements are read as the declared element type.
                final TypeAdapter adapter = gson.getAdapter(typeToken);
                final Class rawType = typeToken.getRawType();
                result = adapter.read(reader);
                final Class wrapperType = Primitives.wrap(rawType);
                // Guards against an adapter returning an object of a different type than List. The
                // raw type is first mapped to its wrapper class.
                if (result != null && !wrapperType.isInstance(result)) {
                    throw new ClassCastException("Type adapter '" + adapter + "' returned wrong type; requested " + rawType
                            + " but got instance of " + String.valueOf(result.getClass())
                            + "\nVerify that the adapter was registered for the correct type.");
                }
            }
            catch (EOFException e) {
                // EOF before the first token means the document was empty, so result stays null.
                // EOF after reading began means truncated JSON and is rethrown.
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            }
            catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            }
            catch (IOException e) {
                throw new JsonSyntaxException(e);
            }
            catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.13.2): " + e.getMessage(), e);
            }
            finally {
                reader.setStrictness(Strictness.LEGACY_STRICT);
            }
            // When the document is a JSON null, result is null and the trailing-content check is
            // skipped.
            try {
                // Anything left after the parsed list is rejected, so trailing text fails the
                // whole load instead of being ignored.
                if (result != null && reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("JSON document was not fully consumed.");
                }
            }
            catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            }
            catch (IOException e) {
                throw new JsonIOException(e);
            }
        }
        AppConstants.myList = (List) result;
        // A missing key, an empty string or a JSON null all end up as an empty list. myList is
        // never left null here.
        if (AppConstants.myList == null) {
            AppConstants.myList = new ArrayList();
        }
    }

    /**
     * Serialises AppConstants.myList and stores the text under "programmes", which loadProgrammes
     * reads back. An empty list is stored as "[]". A null list is stored as the JSON text null,
     * which loadProgrammes turns back into an empty list.
     */
    public static void saveProgrammes(Context context) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        final Gson gson = new Gson();
        final List myList = AppConstants.myList;
        String json;
        // A null list goes through its own write path. The "programmes" key is overwritten either
        // way.
        if (myList == null) {
            final StringBuilder buffer = new StringBuilder();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(Streams.writerForAppendable(buffer)));
            }
            catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = buffer.toString();
        }
        else {
            // Passing the runtime class lets Gson pick the adapter for the concrete list class,
            // and the elements are written from their own runtime classes.
            final Class<?> listClass = myList.getClass();
            final StringBuilder buffer = new StringBuilder();
            try {
                gson.toJson(myList, listClass, gson.newJsonWriter(Streams.writerForAppendable(buffer)));
            }
            catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = buffer.toString();
        }
        edit.putString("programmes", json);
        // apply() writes asynchronously, so a read right after this sees the in-memory value
        // before it reaches disk.
        edit.apply();
    }
    /**
     * Margins are in pixels, as setMargins takes them, so callers must convert from dp first.
     */
    public static void setViewMargins(final View view, final int leftMargin, final int topMargin, final int rightMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            // The bottom margin is always reset to 0. Views without margin params are left
            // unchanged.
            marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
            view.requestLayout();
        }
    }
    /**
     * AppConstants.slotA to slotF must all be non-null. Afterwards all six slots hold the same
     * show data, and each My List entry that matched a scheduled title is the very same Program
     * object as the one in slotA.allShows.
     */
    public static void refreshSchedule(Context context) {
        final ScheduleManager[] otherSchedules = { AppConstants.slotB, AppConstants.slotC, AppConstants.slotD, AppConstants.slotE, AppConstants.slotF };
        final ScheduleManager mainScheduleManager = AppConstants.slotA;
        mainScheduleManager.context = context;
        // Only slotA loads and derives the schedule, in this order. The other slots are filled
        // from it below.
        mainScheduleManager.clearAll();
        mainScheduleManager.loadRows();
        mainScheduleManager.updateClock();
        mainScheduleManager.normalizeRows();
        mainScheduleManager.loadToday();
        mainScheduleManager.updateNowShowing();
        mainScheduleManager.loadWeek();
        mainScheduleManager.categorizeShows();
        // Must run before the replacement loop below, which reads AppConstants.myList.
        AppUtils.loadProgrammes(context);
        // Every target gets identical data from slotA, so the order of the targets does not affect
        // the result.
        for (int i = 0; i < 5; ++i) {
            final ScheduleManager target = otherSchedules[i];
            final ScheduleManager source = AppConstants.slotA;
            // Scalar fields and the group references are shared with slotA; each target gets its
            // own copy of the day names, so one slot's clearAll leaves the others' labels. The
            // target is cleared, then its show lists are filled from slotA with addAll.
            target.clearAll();
            target.currentTime = source.currentTime;
            target.currentDateTime = source.currentDateTime;
            target.todayDayNames = new ArrayList(source.todayDayNames);
            target.weekDayNames = new ArrayList(source.weekDayNames);
            target.todayShows.addAll(source.todayShows);
            target.day1Shows.addAll(source.day1Shows);
            target.day2Shows.addAll(source.day2Shows);
            target.day3Shows.addAll(source.day3Shows);
            target.day4Shows.addAll(source.day4Shows);
            target.day5Shows.addAll(source.day5Shows);
            target.day6Shows.addAll(source.day6Shows);
            target.day7Shows.addAll(source.day7Shows);
            target.allShows.addAll(source.allShows);
            target.noteworthyShows.addAll(source.noteworthyShows);
            target.newsShows.addAll(source.newsShows);
            target.pacificShows.addAll(source.pacificShows);
            target.teachingShows.addAll(source.teachingShows);
            target.talkShows.addAll(source.talkShows);
            target.educationalShows.addAll(source.educationalShows);
            target.specialBroadcastShows.addAll(source.specialBroadcastShows);
            target.entertainmentShows.addAll(source.entertainmentShows);
            target.musicShows.addAll(source.musicShows);
            target.lifestyleShows.addAll(source.lifestyleShows);
            target.promotionShows.addAll(source.promotionShows);
            target.christmasShows.addAll(source.christmasShows);
            target.easterShows.addAll(source.easterShows);
            target.weekDay1Shows.addAll(source.weekDay1Shows);
            target.weekDay2Shows.addAll(source.weekDay2Shows);
            target.weekDay3Shows.addAll(source.weekDay3Shows);
            target.weekDay4Shows.addAll(source.weekDay4Shows);
            target.weekDay5Shows.addAll(source.weekDay5Shows);
            target.weekDay6Shows.addAll(source.weekDay6Shows);
            target.weekDay7Shows.addAll(source.weekDay7Shows);
            target.weekDay8Shows.addAll(source.weekDay8Shows);
            target.wrapAround = source.wrapAround;
            target.hasNextShow = source.hasNextShow;
            target.todayGroupShows = source.todayGroupShows;
            target.upcomingShows = source.upcomingShows;
            target.combinedShows = source.combinedShows;
            target.currentSlotKey = source.currentSlotKey;
            target.currentTitle = source.currentTitle;
            target.nextSlotKey = source.nextSlotKey;
            target.pendingCount = source.pendingCount;
        }
        // Replace saved programmes with their fresh copies from the schedule
        if (!AppConstants.slotA.allShows.isEmpty() && isNetworkAvailable(context)) {
            // The first show in allShows whose title equals the saved one replaces it in place. Size
            // and order are unchanged, so the index stays valid. Unmatched entries are kept as
            // they are.
            for (int i = 0; i < AppConstants.myList.size(); ++i) {
                // The search is linear. With m saved and n scheduled shows a pass costs up to m ×
                // n title comparisons, so 20 saved shows against 500 scheduled ones is 10,000
                // comparisons.
                int matchIndex = 0;
                while (true) {
                    final ScheduleManager mainSchedule = AppConstants.slotA;
                    if (matchIndex >= mainSchedule.allShows.size()) {
                        matchIndex = -1;
                        break;
                    }
                    // Titles must match exactly, case and spacing included. The cast requires
                    // every myList element to be a Program.
                    if (mainSchedule.allShows.get(matchIndex).title.equals(((Program) AppConstants.myList.get(i)).title)) {
                        break;
                    }
                    ++matchIndex;
                }
                if (matchIndex != -1) {
                    final List myList = AppConstants.myList;
                    final ScheduleManager mainSchedule = AppConstants.slotA;
                    myList.remove(i);
                    myList.add(i, (Program) mainSchedule.allShows.get(matchIndex));
                    AppConstants.myList = (myList);
                }
            }
            // The list is saved only on this online path; offline, the reloaded list is left
            // exactly as it was read from storage.
            saveProgrammes(context);
        }
    }
}

/*
 * Holds app-wide shared state as static fields: six ScheduleManager instances, the title variants
 * shown as unavailable, lists of banner names, a refresh interval and the changeable 'My List' of
 * programmes. No field is per instance, so every class reads and writes the same objects.
 */
package brisalor.com.tbnpacificlive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AppConstants
{
    public static final ScheduleManager slotA = new ScheduleManager();
    public static final ScheduleManager slotB = new ScheduleManager();
    public static final ScheduleManager slotC = new ScheduleManager();
    public static final ScheduleManager slotD = new ScheduleManager();
    public static final ScheduleManager slotE = new ScheduleManager();
    public static final ScheduleManager slotF = new ScheduleManager();

    /**
     * Matching against this list uses exact equals, so only these eight casings and trailing-space
     * forms count. The adapters each take their own copy when they are built.
     */
    public static final ArrayList unavailableTitles = new ArrayList<>(Arrays.asList("To Be Advised", "to be advised", "TBA", "tba", "To Be Advised ", "to be advised ", "TBA ", "tba "));

    public static final String[] bannerNames = {
        "dr_john_doe_tv_banner",
        "a_life_of_victory_with_rev_jane_doe_tv_banner",
        "rivercity_church_tv_banner",
        "a700_club_interactive_tv_banner",
        "centerpoint_tv_banner",
        "planetshakers_tv_banner",
        "turning_point_with_richard_roe_tv_banner",
        "mannafest_with_sam_sample_tv_banner",
        "the_dream_centre_tv_banner",
        "pastor_max_example_tv_banner",
        "example_tonight_tv_banner"
    };

    public static final String[] genericBanners = {"generic_banner_1", "generic_banner_2" };

    public static final long refreshIntervalMs = 60000;

    public static List myList = new ArrayList();
}

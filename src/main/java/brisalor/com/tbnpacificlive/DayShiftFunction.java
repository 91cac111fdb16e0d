/*
 * Maps a day count to an instant that many whole 86400-second days after, or before, a fixed base.
 */
package brisalor.com.tbnpacificlive;

import java.time.Instant;
import java.util.function.IntFunction;

public final class DayShiftFunction implements IntFunction<Instant>
{
    public final boolean backwards;
    public final Instant baseInstant;

    @Override
    public final Instant apply(int days)
    {
        // The sum is done in long arithmetic: apply(2) with backwards set gives the base minus
        // 172800 s.
        return baseInstant.plusSeconds((backwards ? -days : days) * 86400L);
    }

    public DayShiftFunction(boolean backwards, Instant baseInstant)
    {
        this.backwards = backwards;
        this.baseInstant = baseInstant;
    }
}

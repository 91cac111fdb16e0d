/*
 * Upper-cases a String using Locale.ROOT, so the result does not depend on the device locale; a
 * non-String argument throws ClassCastException.
 */
package brisalor.com.tbnpacificlive;

import java.util.Locale;
import java.util.function.UnaryOperator;

public final class UpperCaseOperator implements UnaryOperator {

    @Override
    public final Object apply(Object object) {
        String string = (String) object;
        return string.toUpperCase(Locale.ROOT);
    }
}

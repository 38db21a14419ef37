/*
 * Holds one non-null token and checks whether it appears in a comma-separated list. Equality, hash
 * code and string form all use only that value.
 */
package text.tokens;

import java.util.regex.Pattern;

public final class StringTokenSet implements TokenSet {
    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public final String value;

    public StringTokenSet(String value) {
        if (value == null) {
            // Rejecting null here means equals, hashCode and contains never have to handle a null
            // value.
            throw new IllegalArgumentException();
        }
        this.value = value;
    }

    @Override
    public final StringTokenSet copy() {
        return new StringTokenSet(value);
    }

    @Override
    public final boolean contains(String token) {
        // Only space characters are removed, not tabs, before splitting. For example, value "b"
        // and token " a , b" become "a,b", then ["a","b"], which matches.
        String replaced = SPACE_PATTERN.matcher(token).replaceAll("");
        for (String t : COMMA_PATTERN.split(replaced)) {
            if (value.equals(t)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, so equality stays symmetric even for other TokenSet types.
        if (obj != null && StringTokenSet.class == obj.getClass()) {
            return value.equals(((StringTokenSet) obj).value);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}

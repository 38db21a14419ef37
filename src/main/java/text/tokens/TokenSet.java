package text.tokens;

/**
 * A single token value that contains matches against comma-separated lists.
 */
public interface TokenSet {
    /**
     * copy tokens string
     */
    StringTokenSet copy();

    /**
     * token contains check
     *
     * @param token comma-separated token list
     */
    boolean contains(String token);

    String getValue();

    @Override
    String toString();
}

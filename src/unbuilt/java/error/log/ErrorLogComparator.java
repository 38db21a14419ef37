/*
 * Orders ErrorLogEntry objects newest first by comparing the right timestamp to the left: with
 * left 100 and right 200 it returns 1, placing 200 ahead. A null timestamp on the left returns -1;
 * otherwise a null on the right returns 1.
 */
package error.log;

import java.util.Comparator;

public final class ErrorLogComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        ErrorLogEntry entry2 = (ErrorLogEntry) left;
        ErrorLogEntry entry1 = (ErrorLogEntry) right;
        if (entry2.timestamp == null) {
            return -1;
        }
        if (entry1.timestamp == null) {
            return 1;
        }
        return entry1.timestamp.compareTo(entry2.timestamp);
    }
}

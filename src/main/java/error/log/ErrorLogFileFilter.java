/*
 * Accepts file names made of error_log_, one or more digits and .json, such as
 * error_log_1700.json; error_log_.json is rejected because + needs a digit, and the directory
 * argument is ignored.
 */
package error.log;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorLogFileFilter implements FilenameFilter {

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        String pattern = String.format("^%s[0-9]+.json$", "error_log_");
        return str.matches(pattern);
    }
}

/*
 * Formats timestamps as date text, either with a caller's pattern or as a relative label that uses
 * today or yesterday for recent times.
 */
package app.storage

import android.content.Context
import com.obdator.share.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateFormatUtil {

    companion object {

        /**
         * One Calendar is shared by every call, and formatRelativeTime sets its time before each
         * read.
         */
        private val calendar: Calendar = Calendar.getInstance()

        fun formatWithPattern(timestamp: Long, format: String): String {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(timestamp)
        }

        fun formatRelativeTime(context: Context, timestamp: Long): String {
            var formatted = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(timestamp)
            val now = System.currentTimeMillis()
            // Only timestamps at most two days old, or in the future, go on to the weekday test;
            // older ones keep the MMM dd, yyyy text.
            if (now - timestamp <= TimeUnit.DAYS.toMillis(2)) {
                val packageDayOfWeek = calendar.run {
                    this.timeInMillis = timestamp + TimeUnit.DAYS.toMillis(1)
                    this[Calendar.DAY_OF_WEEK]
                }
                val nowDayOfWeek = calendar.run {
                    this.timeInMillis = now
                    this[Calendar.DAY_OF_WEEK]
                }
                // Weekday distance from the day after the timestamp to today, wrapping over the week
                val dayDiff = (nowDayOfWeek - packageDayOfWeek + 7) % 7
                // Example: stamped Monday 10:00 and checked Monday 15:00 gives Tuesday against
                // Monday, so diff 6 and today. Checked Tuesday 09:00 gives diff 0, so yesterday,
                // and any other diff keeps the date.
                if (dayDiff != 0 && dayDiff != 6) {
                    return formatted
                }

                return if (dayDiff == 0) context.getString(R.string.yesterday) else context.getString(
                    R.string.today
                )
            }
            return formatted
        }

    }
}

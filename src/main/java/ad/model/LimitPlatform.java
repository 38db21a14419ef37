/*
 * Room row holding a limit on one ad platform, stored as a start time and a duration; platform_id
 * is the primary key, so the table keeps one row per platform.
 */
package ad.model;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Entity that represents a row with Limit Platforms
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Entity(tableName = "limit_platforms")
public final class LimitPlatform {

    /**
     * Stored as text, while AdImpressionInfo keeps its platform id as an int, so matching the two
     * needs a conversion.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "platform_id")
    public String platformId;

    @ColumnInfo(name = "limit_start_timestamp")
    public long limitStartTimestamp;

    // 广告限制时长
    @ColumnInfo(name = "limit_duration")
    public long limitDuration;

    @Ignore
    @Override
    public final String toString() {
        return "LimitPlatform{" +
                "platformId='" + platformId + '\'' +
                ", limitStartTimestamp=" + limitStartTimestamp +
                ", limitDuration=" + limitDuration +
                '}';
    }
}

/*
 * Room row recording one ad impression with its format, placement, platform, unit, value and time.
 * resolvePlatformId fills in a platform when none was stored, and toString shows that resolved id
 * rather than the raw column.
 */
package ad.model;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Entity(tableName = "AdImpressionInfo")
public final class AdImpressionInfo {

    /**
     * Room assigns a new id on insert while this is 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "chain_id")
    public String chainId;

    // 广告格式
    @ColumnInfo(name = "ad_format")
    public int adFormat;

    // 广告位ID
    @ColumnInfo(name = "placement_id")
    public String placementId;

    // 广告平台
    @ColumnInfo(name = "platform_id")
    public int platformId;

    // 广告单元ID
    @ColumnInfo(name = "unit_id")
    public String unitId;

    // 广告 value
    @ColumnInfo(name = "value")
    public double value;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public final int resolvePlatformId() {
        // Only a stored platformId of 0 with a non-empty unitId is resolved. A unit id starting
        // with "ca-app-pub-" gives 50002 and any other gives 50001, while a null or empty unitId
        // returns 0 unchanged.
        if (platformId == 0 && !TextUtils.isEmpty(unitId)) {
            if (unitId.startsWith("ca-app-pub-")) {
                return 50002;
            } else {
                return 50001;
            }
        }
        return platformId;
    }

    @Override
    public final String toString() {
        return "AdImpressionInfo{" +
                "id=" + id +
                ", chainId='" + chainId + '\'' +
                ", adFormat=" + adFormat +
                ", placementId='" + placementId + '\'' +
                ", platformId=" + resolvePlatformId() +
                ", unitId='" + unitId + '\'' +
                ", value=" + value +
                ", timestamp=" + timestamp +
                '}';
    }
}

/*
 * Binds one AdImpressionInfo to an INSERT into AdImpressionInfo. The placeholder order must match
 * the column list, and null strings bind as SQL NULL. The platform column takes
 * resolvePlatformId() rather than the raw platformId field.
 */
package ads.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbelor.ads.config.db.AdsDatabase;

import ad.model.AdImpressionInfo;

public final class ImpressionInsertAdapter extends EntityInsertionAdapter<AdImpressionInfo> {
  public ImpressionInsertAdapter(AdsDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so a fresh entity with id 0 gets its key from SQLite. OR
    // ABORT makes a constraint clash throw instead of being ignored.
    return "INSERT OR ABORT INTO `AdImpressionInfo` (`id`,`chain_id`,`ad_format`,`placement_id`,`platform_id`,`unit_id`,`value`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AdImpressionInfo value) {
    stmt.bindLong(1, value.id);
    final String _tmpChainId = value.chainId;
    if (_tmpChainId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmpChainId);
    }
    stmt.bindLong(3, value.adFormat);
    final String _tmpPlacementId = value.placementId;
    if (_tmpPlacementId == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmpPlacementId);
    }
    stmt.bindLong(5, value.resolvePlatformId());
    final String _tmpUnitId = value.unitId;
    if (_tmpUnitId == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmpUnitId);
    }
    stmt.bindDouble(7, value.value);
    stmt.bindLong(8, value.timestamp);
  }
}

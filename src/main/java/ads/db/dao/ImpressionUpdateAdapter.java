/*
 * Binds one AdImpressionInfo to an UPDATE that rewrites all eight columns of the row whose id
 * matches. Null strings bind as NULL, and platform_id takes resolvePlatformId().
 */
package ads.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbelor.ads.config.db.AdsDatabase;

import ad.model.AdImpressionInfo;

public final class ImpressionUpdateAdapter extends EntityDeletionOrUpdateAdapter<AdImpressionInfo> {
  public ImpressionUpdateAdapter(AdsDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `AdImpressionInfo` SET `id` = ?,`chain_id` = ?,`ad_format` = ?,`placement_id` = ?,`platform_id` = ?,`unit_id` = ?,`value` = ?,`timestamp` = ? WHERE `id` = ?";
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
    // Placeholder 9 is the WHERE id. It gets the same value as placeholder 1, so a row's key never
    // changes. An entity whose id matches no row updates nothing and adds 0 to handleMultiple's
    // count.
    stmt.bindLong(9, value.id);
  }
}

/*
 * Binds a LimitPlatform's platform_id to delete its row from limit_platforms.
 */
package ads.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbelor.ads.config.db.AdsDatabase;

import ad.model.LimitPlatform;

public final class LimitPlatformDeleteAdapter extends EntityDeletionOrUpdateAdapter<LimitPlatform> {
  public LimitPlatformDeleteAdapter(AdsDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `limit_platforms` WHERE `platform_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LimitPlatform value) {
    final String _tmpPlatformId = value.platformId;
    // A null id binds NULL, and because platform_id = NULL is never true in SQL, no row is
    // deleted.
    if (_tmpPlatformId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _tmpPlatformId);
    }
  }
}

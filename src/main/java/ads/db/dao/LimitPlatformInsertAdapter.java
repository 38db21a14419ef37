/*
 * Binds a LimitPlatform's three fields, in column order, to an insert into limit_platforms. A null
 * platform id binds as NULL.
 */
package ads.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbelor.ads.config.db.AdsDatabase;

import ad.model.LimitPlatform;

public final class LimitPlatformInsertAdapter extends EntityInsertionAdapter<LimitPlatform> {
  public LimitPlatformInsertAdapter(AdsDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE deletes any row the new one clashes with on a unique or primary key before
    // inserting, so a repeated key overwrites instead of throwing.
    return "INSERT OR REPLACE INTO `limit_platforms` (`platform_id`,`limit_start_timestamp`,`limit_duration`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LimitPlatform value) {
    final String _tmpPlatformId = value.platformId;
    if (_tmpPlatformId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _tmpPlatformId);
    }
    stmt.bindLong(2, value.limitStartTimestamp);
    stmt.bindLong(3, value.limitDuration);
  }
}

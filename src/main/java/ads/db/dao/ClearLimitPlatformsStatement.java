/*
 * Shared Room statement that deletes every row of the limit platforms table; Room reuses the
 * compiled statement between acquire and release.
 */
package ads.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.lanbelor.ads.config.db.AdsDatabase;

public final class ClearLimitPlatformsStatement extends SharedSQLiteStatement {
  public ClearLimitPlatformsStatement(AdsDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM LIMIT_PLATFORMS";
    return _query;
  }
}

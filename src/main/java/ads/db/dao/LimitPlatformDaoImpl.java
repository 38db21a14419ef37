/*
 * Holds the database together with an insert adapter, a delete-by-platform adapter and a clear-all
 * statement, all built in the constructor on the same AdsDatabase. LimitPlatformDao declares no
 * methods. The reading path shown is the static converter, which ImpressionQueryCallable calls
 * once per cursor row.
 */
package ads.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanbelor.ads.config.db.AdsDatabase;

import ad.model.LimitPlatform;

@SuppressWarnings("unchecked")
public final class LimitPlatformDaoImpl implements LimitPlatformDao {
  public final RoomDatabase __db;

  public final LimitPlatformInsertAdapter __insertionAdapterOfLimitPlatform;

  public final LimitPlatformDeleteAdapter __deletionAdapterOfLimitPlatform;

  public final ClearLimitPlatformsStatement __preparedStmtOfClearLimitPlatforms;

  public LimitPlatformDaoImpl(AdsDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLimitPlatform = new LimitPlatformInsertAdapter(__db);
    this.__deletionAdapterOfLimitPlatform = new LimitPlatformDeleteAdapter(__db);
    this.__preparedStmtOfClearLimitPlatforms = new ClearLimitPlatformsStatement(__db);
  }

  /**
   * Looks columns up by name; one absent from the cursor returns -1, and its field keeps
   * LimitPlatform's default. platform_id is read as a String here, and a SQL NULL comes back as
   * null.
   */
  public static LimitPlatform __entityCursorConverter_adsDbModelLimitPlatform(LimitPlatformDaoImpl dao, Cursor cursor) {
    final int _cursorIndexOfPlatformId = cursor.getColumnIndex("platform_id");
    final int _cursorIndexOfLimitStartTimestamp = cursor.getColumnIndex("limit_start_timestamp");
    final int _cursorIndexOfLimitDuration = cursor.getColumnIndex("limit_duration");
    final LimitPlatform _entity = new LimitPlatform();
    if (_cursorIndexOfPlatformId != -1) {
      final String _tmpPlatformId;
      _tmpPlatformId = cursor.getString(_cursorIndexOfPlatformId);
      _entity.platformId = _tmpPlatformId;
    }
    if (_cursorIndexOfLimitStartTimestamp != -1) {
      final long _tmpLimitStartTimestamp;
      _tmpLimitStartTimestamp = cursor.getLong(_cursorIndexOfLimitStartTimestamp);
      _entity.limitStartTimestamp = _tmpLimitStartTimestamp;
    }
    if (_cursorIndexOfLimitDuration != -1) {
      final long _tmpLimitDuration;
      _tmpLimitDuration = cursor.getLong(_cursorIndexOfLimitDuration);
      _entity.limitDuration = _tmpLimitDuration;
    }
    return _entity;
  }
}

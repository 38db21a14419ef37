/*
 * Carries out ImpressionDao against the AdImpressionInfo table. Reads run a raw query and map each
 * row through the static converter. Writes go through the insert and update adapters, each wrapped
 * in its own transaction. All three paths share one RoomDatabase and first assert they are not
 * inside a suspending transaction. Cursors, pooled queries and transactions are released or ended
 * in finally blocks, so an exception cannot leave them open.
 */
package ads.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.lanbelor.ads.config.db.AdsDatabase;

import ad.model.AdImpressionInfo;

@SuppressWarnings("unchecked")
public final class ImpressionDaoImpl implements ImpressionDao {
  public final RoomDatabase __db;

  public final ImpressionInsertAdapter __insertionAdapterOfAdImpressionInfo;

  public final ImpressionUpdateAdapter __updateAdapterOfAdImpressionInfo;

  public ImpressionDaoImpl(AdsDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdImpressionInfo = new ImpressionInsertAdapter(__db);
    this.__updateAdapterOfAdImpressionInfo = new ImpressionUpdateAdapter(__db);
  }

  @Override
  public List<AdImpressionInfo> findAll() {
    // Takes zero bind arguments. The query object comes from Room's pool and must be handed back,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AdImpressionInfo", 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count, so an empty table yields an empty list rather than
      // null.
      final List<AdImpressionInfo> _result = new ArrayList<AdImpressionInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_adImpressionInfo(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int adjustImpressions(Collection<AdImpressionInfo> infos) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    // Every update in the batch commits together. If any update throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      // Adds up the rows actually changed. For example, three infos of which only two ids exist in
      // the table give 2.
      _total += __updateAdapterOfAdImpressionInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAds(AdImpressionInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT makes a constraint clash throw here. The success flag is then never set, so this
      // insert is rolled back.
      __insertionAdapterOfAdImpressionInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks columns up by name, so it works for any projection. A column absent from the cursor
   * gives -1, and its field keeps whatever the AdImpressionInfo constructor set.
   */
  public static AdImpressionInfo __entityCursorConverter_adImpressionInfo(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfChainId = cursor.getColumnIndex("chain_id");
    final int _cursorIndexOfAdFormat = cursor.getColumnIndex("ad_format");
    final int _cursorIndexOfPlacementId = cursor.getColumnIndex("placement_id");
    final int _cursorIndexOfPlatformId = cursor.getColumnIndex("platform_id");
    final int _cursorIndexOfUnitId = cursor.getColumnIndex("unit_id");
    final int _cursorIndexOfValue = cursor.getColumnIndex("value");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final AdImpressionInfo _entity = new AdImpressionInfo();
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.id = _tmpId;
    }
    if (_cursorIndexOfChainId != -1) {
      final String _tmpChainId;
      _tmpChainId = cursor.getString(_cursorIndexOfChainId);
      _entity.chainId = _tmpChainId;
    }
    if (_cursorIndexOfAdFormat != -1) {
      final int _tmpAdFormat;
      _tmpAdFormat = cursor.getInt(_cursorIndexOfAdFormat);
      _entity.adFormat = _tmpAdFormat;
    }
    if (_cursorIndexOfPlacementId != -1) {
      final String _tmpPlacementId;
      _tmpPlacementId = cursor.getString(_cursorIndexOfPlacementId);
      _entity.placementId = _tmpPlacementId;
    }
    if (_cursorIndexOfPlatformId != -1) {
      final int _tmpPlatformId;
      _tmpPlatformId = cursor.getInt(_cursorIndexOfPlatformId);
      _entity.platformId = _tmpPlatformId;
    }
    if (_cursorIndexOfUnitId != -1) {
      final String _tmpUnitId;
      _tmpUnitId = cursor.getString(_cursorIndexOfUnitId);
      _entity.unitId = _tmpUnitId;
    }
    if (_cursorIndexOfValue != -1) {
      final double _tmpValue;
      _tmpValue = cursor.getDouble(_cursorIndexOfValue);
      _entity.value = _tmpValue;
    }
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.timestamp = _tmpTimestamp;
    }
    return _entity;
  }
}

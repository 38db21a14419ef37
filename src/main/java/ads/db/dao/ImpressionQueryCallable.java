/*
 * Runs the RoomSQLiteQuery it was given against the dao's database and maps each row to a
 * LimitPlatform through LimitPlatformDaoImpl's static converter. The cursor is closed at the end
 * of every call. The query object goes back to Room's pool only in finalize.
 */
package ads.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ad.model.LimitPlatform;

public final class ImpressionQueryCallable implements Callable<List<LimitPlatform>> {
  public final LimitPlatformDaoImpl dao;
  public final RoomSQLiteQuery _statement;

  public ImpressionQueryCallable(LimitPlatformDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public List<LimitPlatform> call() throws Exception {
    final LimitPlatformDaoImpl dao = this.dao;
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // The list is presized to the row count, so no rows give an empty list.
      final List<LimitPlatform> _result = new ArrayList<LimitPlatform>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(LimitPlatformDaoImpl.__entityCursorConverter_adsDbModelLimitPlatform(dao, _cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    _statement.release();
  }
}

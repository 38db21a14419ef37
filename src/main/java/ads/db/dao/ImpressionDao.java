package ads.db.dao;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;

/**
 * 广告展示数据。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Dao
public interface ImpressionDao {
}

/*
 * Room DAO for limit platforms; it declares no queries.
 */
package ads.db.dao;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Dao
public interface LimitPlatformDao {
}

/*
 * Room DAO for AdImpressionInfo rows. It reads every row, updates a batch by id and reports how
 * many rows changed, and inserts one row. ImpressionDaoImpl carries out each of these calls.
 */
package ads.db.dao;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Collection;
import java.util.List;

import ad.model.AdImpressionInfo;

/**
 * 广告展示数据。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Dao
public interface ImpressionDao {
    @Query("SELECT * FROM AdImpressionInfo")
    List<AdImpressionInfo> findAll();

    /** Returns how many rows were updated. */
    @Update
    int adjustImpressions(Collection<AdImpressionInfo> infos);

    @Insert
    void addAds(AdImpressionInfo info);
}

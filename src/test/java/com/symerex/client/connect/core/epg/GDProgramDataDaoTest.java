package com.symerex.client.connect.core.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.symerex.client.connect.core.AppManager;

import app.client.core.shared.data.db.DaoMaster;
import app.client.core.shared.data.db.DaoSession;
import app.client.core.shared.data.db.GDProgramData;
import app.core.epg.EpgManager;
import app.tv.client.platform.AppRule;

/** EPG programs cached in SQLite through GDProgramDataDao. */
@RunWith(RobolectricTestRunner.class)
public class GDProgramDataDaoTest {
    @Rule
    public AppRule app = new AppRule();

    /** The guide's program at a time is fetched once, cached, then read back from the cache. */
    @Test
    public void theGuidesProgramsAreCachedAndReadBack() {
        EpgManager epg = AppManager.services.getEpgManager();
        // Both times are expected to fall in the same program; the cache count of 1 shows that the
        // second lookup added no row.
        assertEquals("p-morning", epg.getProgramAt("ch1", 1800000100).toBlocking().value().id);
        assertEquals("Morning News", epg.getProgramAt("ch1", 1800000200).toBlocking().value().name);
        assertEquals(1, epg.getProgramCache().count());
    }

    private GDProgramDataDao dao() {
        // A null path gives an in-memory database, so each call starts empty and the tests share
        // no rows.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster master = new DaoMaster(db);
        // false means the tables are created without IF NOT EXISTS, which a new database allows.
        DaoMaster.createAllTables(master.getDatabase(), false);
        DaoSession session = master.newSession();
        return session.getGDProgramDataDao();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void programIsStoredAndReadBackColumnForColumn() {
        GDProgramDataDao dao = dao();
        GDProgramData program = new GDProgramData();
        program.id = "p1";
        program.name = "Evening News";
        program.start_time = 1000;
        program.is_episode = true;
        program.parental_control_minimum_age = 12;
        program.genre_list = Arrays.asList("news", "talk");
        program.offers = Collections.emptyList();
        program.regions = Collections.singletonList("north");
        program.organization = "org";
        long key = dao.insert(program);
        // insert writes the new row key back into the entity.
        assertEquals(Long.valueOf(key), program._id);

        // Without clearing the identity scope, load would hand back the same object instead of
        // reading the row.
        dao.detachAll();
        GDProgramData read = (GDProgramData) dao.load(key);
        assertEquals("p1", read.id);
        assertEquals(1000, read.start_time);
        assertTrue(read.is_episode);
        assertEquals(12, read.parental_control_minimum_age);
        assertEquals(Arrays.asList("news", "talk"), read.genre_list);
        // An empty list comes back empty rather than as NULL.
        assertEquals(Collections.emptyList(), read.offers);
        assertEquals(Collections.singletonList("north"), read.regions);
        assertEquals("org", read.organization);
        assertNull("unset lists stay NULL", read.images);

        List<GDProgramData> byName = dao.queryBuilder().where(GDProgramDataDao.Properties.Name.eq("Evening News")).list();
        assertEquals(1, byName.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unreadableOfferColumnReadsAsEmptyList() {
        GDProgramDataDao dao = dao();
        GDProgramData program = new GDProgramData();
        program.id = "p2";
        long key = dao.insert(program);
        // Raw SQL skips the DAO, so OFFERS holds a value that never went through the DAO's list
        // conversion.
        dao.getDatabase().execSQL("UPDATE GDPROGRAM_DATA SET OFFERS = ? WHERE _id = ?", new Object[] {"not json", key});
        dao.detachAll();
        // Such a value is expected to load as an empty list, neither null nor an error.
        assertEquals(Collections.emptyList(), ((GDProgramData) dao.load(key)).offers);
    }
}

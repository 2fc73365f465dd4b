/*
 * Sets up greenDAO for the EPG cache with a single DAO, GDProgramDataDao, at schema version 1. The
 * constructor registers that DAO class, filling the config map that each new session clones from.
 * createAllTables builds the CREATE TABLE statement from the DAO's properties.
 */
package app.client.core.shared.data.db;

import android.database.sqlite.SQLiteDatabase;

import com.symerex.client.connect.core.epg.GDProgramDataDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Creates the EPG cache table and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The cast through Class<?> gives the wildcard type registerDaoClass and DaoConfig take; it is
     * unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>> PROGRAM_DAO = (Class<? extends AbstractDao<?, ?>>) (Class<?>) GDProgramDataDao.class;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 1);
        // Without this registration the map lookup in DaoSession finds no config.
        registerDaoClass(PROGRAM_DAO);
    }

    /** The table's columns follow GDProgramDataDao.Properties, in ordinal order. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(GDProgramDataDao.TABLENAME).append("\" (");
        Property[] properties = new DaoConfig(db, PROGRAM_DAO).properties;
        for (int i = 0; i < properties.length; i++) {
            Property property = properties[i];
            Class<?> type = property.type;
            // Only Long, long, int and boolean map to INTEGER; any other type, including Integer
            // or Boolean objects and lists, becomes TEXT.
            boolean integer = type == Long.class || type == long.class || type == int.class || type == boolean.class;
            // Example: a Long primary key "_id" and a String column "NAME" give ("_id" INTEGER
            // PRIMARY KEY AUTOINCREMENT,"NAME" TEXT).
            sql.append(i > 0 ? "," : "").append('"').append(property.columnName).append("\" ")
                    .append(integer ? "INTEGER" : "TEXT").append(property.primaryKey ? " PRIMARY KEY AUTOINCREMENT" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, so within a session one row loads
        // as one object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

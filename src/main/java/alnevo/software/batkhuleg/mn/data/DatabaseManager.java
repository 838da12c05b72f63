/*
 * A process-wide singleton that wraps one SQLiteOpenHelper and hands every caller the same
 * writable database. initializeInstance must run first, or getInstance returns null. Every
 * openDatabase must be paired with one closeDatabase, and each method is synchronized on the
 * instance.
 */
package alnevo.software.batkhuleg.mn.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one connection between the tables. Opens are counted, so a nested open/close pair leaves
 * the outer connection working; the last close closes it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCounter = 0;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // Calling this again replaces the manager with a new one whose counter is 0. A connection
        // the old manager opened stays open.
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: the first open gets the helper's database and sets the counter to 1. A nested
        // open returns the same object and makes it 2. The inner close brings it back to 1 and
        // leaves the connection open.
        if (++openCounter == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCounter == 0) {
            database.close();
        }
    }
}

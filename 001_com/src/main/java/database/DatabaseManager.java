/*
 * Shares one writable SQLiteDatabase among callers by reference count. initialize must run before
 * getInstance, which otherwise throws IllegalStateException. The handle is fetched on the first
 * open and closed when the count returns to zero.
 */
package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库并发管理器
 * 每次访问数据库的开始使用{@link #openDatabase()}打开数据库，结束后使用{@link #closeDatabase()}关闭数据库
 */
public class DatabaseManager {

    private static DatabaseManager instance = null;

    private AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase database;
    private static SQLiteOpenHelper helper;

    /**
     * Later calls are ignored, so the first helper passed in stays in use even if a different one
     * is given.
     */
    public static synchronized void initialize(final SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // The get() > 0 check stops surplus closes from driving the count negative; with the count
        // at 0, a close does nothing.
        if (refCount.get() > 0 && refCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    public synchronized void forceClose(){
        if (refCount.get() !=0){
            refCount.set(0);
            if (database!=null&&database.isOpen()){
                database.close();
            }
        }
    }
}

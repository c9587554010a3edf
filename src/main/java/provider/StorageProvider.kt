/*
 * Hands out storage objects built over shared underlying stores. getStorage wraps the one
 * SdkDatabase, getPersistentStorage opens the same preferences file that DataStore uses, and
 * getRepository keeps one CoreRepository per SdkInstance. DbStorage writes through DbAdapter,
 * which turns a failed insert into -1.
 */
package provider

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import logging.Logger
import query.QueryParams
import sdk.SdkInstance
import state.LocalState
import storage.SdkDatabase

/**
 * Hands out the library's storage: its database, its preferences and the core repository.
 */
object StorageProvider {
    /**
     * Keyed by identity, because SdkInstance does not override equals. SdkInstanceManager hands
     * out one instance, so there is one repository.
     */
    private val repositories = HashMap<SdkInstance, CoreRepository>()

    fun getStorage(context: Context) = DbStorage(SdkDatabase.getInstance(context))

    fun getPersistentStorage(context: Context, sdkInstance: SdkInstance) =
        PersistentStorage(context.getSharedPreferences(SdkDatabase.PREFERENCES, Context.MODE_PRIVATE))

    /**
     * Synchronized, so two threads asking at once cannot build two repositories for one instance.
     */
    @Synchronized
    fun getRepository(context: Context, sdkInstance: SdkInstance) =
        repositories.getOrPut(sdkInstance) { CoreRepository(sdkInstance) }
}

class DbAdapter(val dbHelper: SQLiteOpenHelper) {
    val tag = "Core_DbAdapter"

    /** The new row's id, or -1 when the insert fails. */
    fun insert(table: String, values: ContentValues): Long = try {
        dbHelper.writableDatabase.insert(table, null, values)
    } catch (e: Exception) {
        Logger.error("$tag insert() : ", e)
        -1L
    }
}

class DbStorage(dbHelper: SQLiteOpenHelper) {
    val dbAdapter = DbAdapter(dbHelper)

    /**
     * A null selection matches every row. The caller must close the returned cursor.
     */
    fun query(table: String, queryParams: QueryParams): Cursor? = dbAdapter.dbHelper.readableDatabase.query(
        table, queryParams.projection, queryParams.selection?.selection, queryParams.selection?.args,
        null, null, queryParams.orderBy
    )

    /**
     * Each row is inserted on its own. A failed row gives -1, which is dropped, and the remaining
     * rows still go in.
     */
    fun insertAll(table: String, values: List<ContentValues>) = values.forEach { dbAdapter.insert(table, it) }

    /**
     * A null WHERE clause deletes every row. The number of deleted rows is returned.
     */
    fun deleteAll(table: String) = dbAdapter.dbHelper.writableDatabase.delete(table, null, null)
}

class PersistentStorage(val preferences: SharedPreferences) {
    /**
     * apply writes to disk in the background, but the new value is visible in memory at once.
     */
    fun putLong(value: Long, key: String) = preferences.edit().putLong(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()
}

class CoreRepository(private val sdkInstance: SdkInstance) {
    class TriggerStatus(val isTriggerEnabled: Boolean)

    private val eventState = LocalState()

    fun getTriggerStatus() = TriggerStatus(sdkInstance.config.triggerEnabled)

    fun getEventState() = eventState
}

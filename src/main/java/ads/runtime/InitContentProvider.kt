/*
 * Content provider used only as a startup hook. Android creates declared providers as the app
 * process starts, and onCreate hands the context to the subclass's initialize.
 */
package ads.runtime

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

internal abstract class InitContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // If context is null, initialize is skipped, but true is still returned so the provider
        // counts as loaded.
        context?.let(::initialize)
        return true
    }

    /**
     * Every data operation is a no-op: queries and getType return null, and writes report zero
     * affected rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    abstract fun initialize(context: Context)
}

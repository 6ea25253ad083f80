/*
 * Reads the Settings.Secure ANDROID_ID through the context's content resolver and lowercases it
 * with the invariant-locale helper.
 */
package app.device

import android.content.Context
import android.provider.Settings
import app.util.toLowerCaseInvariant

class AndroidIdProvider(private val context: Context) {

    fun getAndroidId(): String? =
        Settings.Secure
            .getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            .toLowerCaseInvariant()
}

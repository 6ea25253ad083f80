/*
 * Reads the app's manifest meta-data once, at construction, and pulls the application key string
 * out of it.
 */
package app.waterfall

import android.os.Bundle
import app.device.AppInfoHelper

class ApplicationKeyReader(applicationInfoHelper: AppInfoHelper) {
    val bundle: Bundle? = applicationInfoHelper.getAppMetaData()

    companion object {
        // Returns null when the meta-data bundle is absent or does not contain the key.
        @JvmStatic
        fun readApplicationKey(reader: ApplicationKeyReader) = reader.bundle
            ?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
    }
}

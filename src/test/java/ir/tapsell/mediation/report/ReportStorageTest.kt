/*
 * Checks the report storage of the registered AdController: adding the same report twice keeps
 * one, and reaching the stored-report cap clears what was kept.
 */
package ir.tapsell.mediation.report

import ads.runtime.MediationRegistry
import app.core.AdController
import app.util.Clock
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.MediationHost
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportStorageTest {
    private fun click() = Report.Impression.Clicked("r", "wf", "zone", "config", ConnectionType.Wifi, AdNetwork.Name.Legacy,
        null, Clock.millis(5), DeviceTimeInfo(null, null, "UTC", true, true))

    @Test
    fun duplicatesAreDroppedAndTheCapWipesTheStore() {
        // The config fragment sets maxStoredReportsCount to 2, which is the cap the later steps
        // reach.
        MediationHost(emptyMap(), config = ""","maxStoredReportsCount":2,"mediationReportInterval":600000""")
        val storage = MediationRegistry.getComponent(AdController::class.java)!!.reportStorage
        val first = click()
        storage.addReport(first)
        // The same instance added twice still leaves one report.
        storage.addReport(first)
        assertEquals(1, storage.reports.size)
        // A report built from the same values still counts as a new one, so the size is 2.
        storage.addReport(click())
        assertEquals(2, storage.reports.size)
        val third = click()
        // With two reports stored, a third wipes the store and is then kept alone.
        storage.addReport(third)
        assertEquals(listOf(third), storage.reports.toList())
    }
}

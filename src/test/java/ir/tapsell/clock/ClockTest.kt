package ir.tapsell.clock

import ads.runtime.PersistentStorage
import android.os.SystemClock
import ir.tapsell.clock.internal.ntp.NtpClockService
import ir.tapsell.clock.internal.ntp.NtpResponseCache
import ir.tapsell.clock.internal.ntp.SntpClient
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ntp.NtpStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.net.DatagramSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClockTest {
    private val offset = 3_600_000L

    /** The clock as LazyTapsellClock builds it, over a fresh storage (a new process) and the given hosts. */
    private fun clock(hosts: List<String>): Pair<NtpClockService, NtpTapsellClock> {
        val storage = PersistentStorage(MoshiAdapters(), RuntimeEnvironment.getApplication())
        val local = SystemTimeClock()
        val service = NtpClockService(
            SntpClient(local, DnsHostResolver(), DefaultUdpSocketFactory()), local,
            NtpResponseCache(ClockCacheStorage(storage), local), LogcatSyncLogger(), hosts, 1000, 60_000, 60_000, 5000,
        )
        return service to NtpTapsellClock(service, local)
    }

    private fun assertAhead(expected: Long, clock: TapsellClock) =
        assertEquals(expected.toDouble(), (clock.currentTimeMillis() - System.currentTimeMillis()).toDouble(), 500.0)

    @Test
    fun syncGivesTheHostTimeAndACachedOffsetOutlivesARestart() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)) // the device has been up a while; Robolectric starts it at 100 ms
        val stub = NtpStub(offset)
        val (service, clock) = clock(listOf(stub.host()))
        assertTrue(service.sync())
        assertAhead(offset, clock)
        stub.stop()
        Thread.sleep(1500) // the storage writes its values to the preferences after 500 ms
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500)) // Robolectric's elapsed time stands still otherwise

        val (_, restarted) = clock(listOf(unreachableHost()))
        assertTrue(restarted.time.timeSinceLastNtpSyncMs != null)
        assertAhead(offset, restarted)
    }

    @Test
    fun unreachableHostLeavesTheDeviceClock() {
        val (service, clock) = clock(listOf(unreachableHost()))
        assertFalse(service.sync())
        assertNull(clock.time.timeSinceLastNtpSyncMs)
        assertAhead(0, clock)
    }

    @Test
    fun aCachedAnswerFromBeforeARebootIsDropped() {
        val local = SystemTimeClock()
        val cache = NtpResponseCache(ClockCacheStorage(PersistentStorage(MoshiAdapters(), RuntimeEnvironment.getApplication())), local)
        // Answered ten minutes ago by the wall clock, at the elapsed time the device shows now: it has rebooted since.
        cache.update(SntpClient.Response(System.currentTimeMillis() - 600_000, SystemClock.elapsedRealtime(), offset, 0, local))
        assertNull(cache.get())
    }

    private fun unreachableHost() = DatagramSocket().use { "127.0.0.1:${it.localPort}" }
}

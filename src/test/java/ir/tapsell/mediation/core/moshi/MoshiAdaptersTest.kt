/*
 * Checks the MoshiAdapters setup: a round trip of RequestResponse, a failure on a missing key, how
 * untyped JSON numbers are read, and the defaults of billboard models once ModelTypeRegistrar is
 * configured.
 */
package ir.tapsell.mediation.core.moshi

import app.billboard.ModelTypeRegistrar
import com.squareup.moshi.JsonDataException
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.unity.RequestResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoshiAdaptersTest {
    private val moshi = MoshiAdapters()

    @Test
    fun modelRoundTripsThroughItsHandWrittenAdapter() {
        val json = moshi.toJson(RequestResponse::class.java, RequestResponse("r1", "ad-1"))
        // The expected string fixes the key order to requestId first, then adId.
        assertEquals("""{"requestId":"r1","adId":"ad-1"}""", json)
        assertEquals(RequestResponse("r1", "ad-1"), moshi.adapter(RequestResponse::class.java).fromJson(json))
    }

    @Test(expected = JsonDataException::class)
    fun missingRequiredKeyFailsParsing() {
        // adId is left out, and the expected JsonDataException marks it as required.
        moshi.adapter(RequestResponse::class.java).fromJson("""{"requestId":"r1"}""")
    }

    @Test
    fun configNumbersKeepIntegersAsLongAndReadExponentsAsDouble() {
        val config = moshi.adapter(Any::class.java).fromJson("""{"count":3,"ratio":0.5,"limit":1e5}""")
        // 3 stays an integer and becomes 3L, 0.5 is a Double, and 1e5 becomes 100000.0 as a Double
        // even though its value is whole.
        assertEquals(mapOf("count" to 3L, "ratio" to 0.5, "limit" to 100000.0), config)
    }

    @Test
    fun billboardModelsTakeTheDefaultsOfKeysLeftOut() {
        // The registrar is configured before the Placeholder and TriggerTime adapters are
        // requested, so a "type" key selects the subclass.
        moshi.configure(ModelTypeRegistrar)
        val placeholders = moshi.adapter(Placeholder::class.java)
        assertEquals(Placeholder.Dots(null, null, null), placeholders.fromJson("""{"type":"DOTS"}"""))
        assertEquals(Placeholder.Circular(null, null, null), placeholders.fromJson("""{"type":"CIRCULAR"}"""))
        val trigger = moshi.adapter(TriggerTime::class.java).fromJson("""{"type":"ELEMENT_RELATIVE","elementTag":"cta","state":"CLICK"}""")
        // The JSON has no delay, so it must default to a zero duration.
        assertEquals(0L, (trigger as TriggerTime.ElementRelative).delay.toMillis())
    }
}

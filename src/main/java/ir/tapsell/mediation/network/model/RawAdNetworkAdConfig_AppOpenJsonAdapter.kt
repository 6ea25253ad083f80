package ir.tapsell.mediation.network.model

import f1.h_2
import f1.m_2
import f1.s_2
import f1.v_2
import g1.b_2
import ir.tapsell.mediation.RequestHelper
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import app.util.Duration

class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: v_2) :
    h_2<RawAdNetworkAdConfig.AppOpen>() {
    /**
     * Indices run from adNetwork 0 to options 4. Bit 4 (0x10) of mask tracks options, the fifth
     * constructor parameter.
     */
    private val options: m_2.b_2 =
        m_2.b_2.a("adNetwork", "zoneId", "gapTime", "timeout", "options")
    /**
     * This String adapter also reads and writes zoneId, and gapTimeAdapter likewise serves
     * timeout.
     */
    private val adNetworkAdapter: h_2<String> =
        RequestHelper.adapter(moshi, String::class.java, "adNetwork",
            "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")
    private val gapTimeAdapter: h_2<Duration> =
        RequestHelper.adapter(moshi, Duration::class.java, "gapTime",
            "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")
    private val optionsAdapter: h_2<AdOptions> =
        RequestHelper.adapter(moshi, AdOptions::class.java, "options",
            "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")
    /**
     * The constructor is cached once found. A race between threads only repeats the lookup and
     * stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

    override fun b(reader: m_2): RawAdNetworkAdConfig.AppOpen {
        reader.c()
        // All bits start set, meaning "use the default". Only options has a default, so only bit 4
        // is ever cleared, and only when options is read.
        var mask = -1
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptions? = null
        while (reader.i()) {
            when (reader.C(this.options)) {
                0 -> {
                    adNetwork = adNetworkAdapter.b(reader) ?: throw b_2.w(
                        "adNetwork",
                        "adNetwork",
                        reader
                    )
                }
                1 -> {
                    zoneId = adNetworkAdapter.b(reader) ?: throw b_2.w(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                }
                2 -> {
                    gapTime = gapTimeAdapter.b(reader) ?: throw b_2.w(
                        "gapTime",
                        "gapTime",
                        reader
                    )
                }
                3 -> {
                    timeout = gapTimeAdapter.b(reader) ?: throw b_2.w(
                        "timeout",
                        "timeout",
                        reader
                    )
                }
                4 -> {
                    options = optionsAdapter.b(reader) ?: throw b_2.w(
                        "options_",
                        "options",
                        reader
                    )
                    // Clearing bit 4 records that options came from JSON, so the defaulting
                    // constructor must not replace it with AdOptions.NoOptions.
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.G()
                    reader.H()
                }
            }
        }
        reader.f()
        // Every defaulted parameter was present, so the primary constructor can be used.
        return if (mask == 0xffffffef.toInt()) {
            // 0xffffffef is -1 with bit 4 cleared. options was read non-null in that case, so the
            // cast cannot fail.
            RawAdNetworkAdConfig.AppOpen(
                adNetwork = adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
                timeout = timeout ?: throw b_2.o("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen>? = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the five properties, then the Int mask, then one more
                // parameter that receives null below.
                localConstructor = RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Duration::class.java, Duration::class.java, AdOptions::class.java, Int::class
                        .javaPrimitiveType, b_2.c
                )
                this.constructorRef = localConstructor
            }
            // Missing required fields still throw here. options may be null, and with bit 4 set
            // the constructor substitutes its default.
            localConstructor!!.newInstance(
                adNetwork ?: throw b_2.o("adNetwork", "adNetwork", reader),
                zoneId ?: throw b_2.o("zoneId", "zoneId", reader),
                gapTime ?: throw b_2.o("gapTime", "gapTime", reader),
                timeout ?: throw b_2.o("timeout", "timeout", reader),
                options,
                mask,
                null
            )
        }
    }

    override fun j(writer: s_2, value: RawAdNetworkAdConfig.AppOpen?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.l("adNetwork")
        adNetworkAdapter.j(writer, value.adNetwork)
        writer.l("zoneId")
        adNetworkAdapter.j(writer, value.zoneId)
        writer.l("gapTime")
        gapTimeAdapter.j(writer, value.gapTime)
        writer.l("timeout")
        gapTimeAdapter.j(writer, value.timeout)
        writer.l("options")
        optionsAdapter.j(writer, value.options)
        writer.g()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkAdConfig.AppOpen")
            append(')')
        }
    }
}

/*
 * Converts TriggerTime.Exact to and from a JSON object with the keys delay and id. Unknown keys
 * are skipped, explicit nulls throw, and a stored id overwrites the random triggerId after
 * construction. When delay is absent, the reflective default-arguments constructor supplies
 * Clock.millis(0).
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.util.Duration
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.Exact
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

  private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "delay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The constructor is cached after the first read that lacks delay.
   */
  @Volatile
  private var constructorRef: Constructor<Exact>? = null

  override fun fromJson(reader: JsonReader): Exact {
    var delay: Duration? = null
    var id: String? = null
    // Bit 0 stands for delay, the only constructor parameter, and it stays set until delay is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          delay = delayAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("delay", "delay", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so this holds exactly when delay was read.
    if (mask0 == 0xfffffffe.toInt()) {
      return Exact(
        delay = delay!!
      ).apply {
        this.triggerId = id ?: this.triggerId
      }
    } else {
      // The delay is missing: use the synthetic constructor that fills in its default.
      val localConstructor = this.constructorRef ?:
          Exact::class.java.getDeclaredConstructor(Duration::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          delay,
          mask0,
          null).apply {
        // Without an id in the JSON, the UUID generated during construction is kept.
        this.triggerId = id ?: this.triggerId
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Exact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.name("id")
    // Writing triggerId as id lets fromJson restore the same identity on the next read.
    stringAdapter.toJson(writer, value.triggerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TriggerTime.Exact").append(')')
  }
}

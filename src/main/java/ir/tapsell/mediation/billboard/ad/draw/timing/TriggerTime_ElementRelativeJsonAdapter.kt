/*
 * Converts TriggerTime.ElementRelative to and from a JSON object with the keys elementTag, state,
 * delay and id. fromJson accepts the keys in any order, skips unknown ones and rejects explicit
 * nulls. It throws if elementTag or state is absent, and a missing delay sends construction
 * through the reflective default-arguments constructor. After construction the read id, if any,
 * replaces the random triggerId, and toJson writes all four keys so a round trip keeps the same
 * id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.util.Duration
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_ElementRelativeJsonAdapter(moshi: Moshi) :
  JsonAdapter<ElementRelative>() {
  /**
   * For these keys selectName returns the index 0 to 3, and -1 for any other key, matching the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state",
      "delay", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "elementTag")

  private val stateAdapter: JsonAdapter<ElementRelative.ElementState> =
      moshi.adapter(ElementRelative.ElementState::class.java, emptySet(), "state")

  private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "delay")

  /**
   * The constructor is looked up reflectively on the first read that lacks delay, then reused; a
   * race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ElementRelative>? = null

  override fun fromJson(reader: JsonReader): ElementRelative {
    var elementTag: String? = null
    var state: ElementRelative.ElementState? = null
    var delay: Duration? = null
    var id: String? = null
    // There is one bit per constructor parameter, and a set bit means "use the default". Only
    // delay, the third parameter, has a default, so bit 2 (value 4) is the one that matters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          elementTag = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("elementTag", "elementTag", reader)

        }
        1 -> state = stateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("state", "state", reader)
        2 -> {
          delay = delayAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("delay", "delay", reader)
          // This clears bit 2: -1 and 0xfffffffb leaves 0xfffffffb, which marks delay as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when delay was read, so delay!! cannot fail and the plain constructor
    // applies.
    if (mask0 == 0xfffffffb.toInt()) {
      return ElementRelative(
        elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        delay = delay!!
      ).apply {
        this.triggerId = id ?: this.triggerId
      }
    } else {
      // A defaulted parameter is missing: use the synthetic constructor that fills in defaults.
      val localConstructor = this.constructorRef ?:
          ElementRelative::class.java.getDeclaredConstructor(String::class.java,
          ElementRelative.ElementState::class.java, Duration::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Here delay is null and bit 2 is still set, so the constructor substitutes Clock.millis(0);
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          delay,
          mask0,
          null).apply {
        this.triggerId = id ?: this.triggerId
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: ElementRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.name("id")
    stringAdapter.toJson(writer, value.triggerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative").append(')')
  }
}

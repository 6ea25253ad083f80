/*
 * Converts Size to and from a JSON object with portrait and landscape keys, both handled by the
 * adapter for Size.OrientationSize. fromJson marks each key it reads in a bit mask. When both keys
 * were read it calls the constructor directly. Otherwise it calls the cached default-argument
 * constructor so that missing orientations get their defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> =
      moshi.adapter(Size.OrientationSize::class.java, emptySet(), "portrait")

  @Volatile
  private var constructorRef: Constructor<Size>? = null

  /**
   * 26 is the exact length of the built string.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Size").append(')') }

  override fun fromJson(reader: JsonReader): Size {
    var portrait: Size.OrientationSize? = null
    var landscape: Size.OrientationSize? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          portrait = orientationSizeAdapter.fromJson(reader)
          // Both keys reject a JSON null, so a key that was read always yields a non-null value.
          if (portrait == null) {
              throw Util.unexpectedNull("portrait", "portrait", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          landscape = orientationSizeAdapter.fromJson(reader)
          if (landscape == null) {
              throw Util.unexpectedNull("landscape", "landscape", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both clear, so both keys appeared.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Size(
        portrait = portrait as Size.OrientationSize,
        landscape = landscape as Size.OrientationSize
      )
    } else {
      // For example, JSON with only portrait leaves mask0 at 0xfffffffe, so bit 1 makes the
      // constructor replace the passed null landscape with a new OrientationSize.
      val localConstructor: Constructor<Size> = this.constructorRef ?:
          Size::class.java.getDeclaredConstructor(Size.OrientationSize::class.java,
          Size.OrientationSize::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        portrait,
        landscape,
        mask0,
        null
      )
    }
  }

  /**
   * Writes both keys in options order; a null Size is rejected rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: Size?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, value_.portrait)
    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, value_.landscape)
    writer.endObject()
  }
}

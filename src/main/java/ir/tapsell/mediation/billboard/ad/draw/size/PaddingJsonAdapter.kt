/*
 * Converts between Padding and a JSON object with four integer keys, left, top, right and bottom,
 * all handled by one Int adapter. fromJson tracks the keys it reads in a bit mask. It calls the
 * Padding constructor directly when every key is present, and otherwise calls the cached
 * default-argument constructor by reflection.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaddingJsonAdapter(moshi: Moshi) : JsonAdapter<Padding>() {
  private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right",
      "bottom")

  /**
   * Shared by all four keys, since each is an Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "left")

  @Volatile
  private var constructorRef: Constructor<Padding>? = null

  /**
   * 29 is the exact length: 21 for the prefix, 7 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Padding").append(')') }

  override fun fromJson(reader: JsonReader): Padding {
    // Locals start at 0 rather than null because reflection cannot pass null to a primitive int
    // parameter; for a missing key the set mask bit makes the constructor ignore this 0.
    var left: Int? = 0
    var top: Int? = 0
    var right: Int? = 0
    var bottom: Int? = 0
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
          left = intAdapter.fromJson(reader)
          // A JSON null for any of the four keys throws instead of being stored.
          if (left == null) {
              throw Util.unexpectedNull("left", "left", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          top = intAdapter.fromJson(reader)
          if (top == null) {
              throw Util.unexpectedNull("top", "top", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          right = intAdapter.fromJson(reader)
          if (right == null) {
              throw Util.unexpectedNull("right", "right", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bottom = intAdapter.fromJson(reader)
          if (bottom == null) {
              throw Util.unexpectedNull("bottom", "bottom", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 clears exactly the four low bits, so every key was read, and each !! holds
    // because a bit is cleared only after its null check.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Padding(
        left = left!!,
        top = top!!,
        right = right!!,
        bottom = bottom!!
      )
    } else {
      // For example, {"left": 4} gives mask0 0xfffffffe, so top, right and bottom come from the
      // constructor's defaults.
      val localConstructor: Constructor<Padding> = this.constructorRef ?:
          Padding::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        left,
        top,
        right,
        bottom,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Padding?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("left")
    intAdapter.toJson(writer, value_.left)
    writer.name("top")
    intAdapter.toJson(writer, value_.top)
    writer.name("right")
    intAdapter.toJson(writer, value_.right)
    writer.name("bottom")
    intAdapter.toJson(writer, value_.bottom)
    writer.endObject()
  }
}

/*
 * Converts Size.OrientationSize to and from a JSON object with width, height, dimensionRatio and
 * padding, each nullable and read through its own adapter, except that width and height share one.
 * fromJson records the keys it reads in a bit mask and chooses between the direct constructor and
 * the cached default-argument constructor. toJson writes the four keys in the same order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Size_OrientationSizeJsonAdapter(moshi: Moshi) :
  JsonAdapter<Size.OrientationSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding")

  /**
   * Used for both width and height, which share the DimensionSize type.
   */
  private val widthAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "width")

  private val dimensionRatioAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding?> = moshi.adapter(Padding::class.java, emptySet(),
      "padding")

  /**
   * Filled on the first call that needs it and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<Size.OrientationSize>? = null

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')') }

  override fun fromJson(reader: JsonReader): Size.OrientationSize {
    reader.beginObject()
    var mask0 = -1
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // There is no null check here: an explicit JSON null is stored and still clears the bit,
          // unlike the keys read by SizeJsonAdapter.
          width = widthAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          height = widthAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dimensionRatio = dimensionRatioAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          padding = paddingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The direct call is used only when all four low bits are clear, meaning every key appeared.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Size.OrientationSize(
        width = width,
        height = height,
        dimensionRatio = dimensionRatio,
        padding = padding
      )
    } else {
      // For example, {"padding": null} yields mask0 0xfffffff7, so bits 0 to 2 make the
      // constructor use the null defaults declared on OrientationSize for width, height and
      // dimensionRatio.
      val localConstructor: Constructor<Size.OrientationSize> = this.constructorRef ?:
          Size.OrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
          DimensionSize::class.java, String::class.java, Padding::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        width,
        height,
        dimensionRatio,
        padding,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Size.OrientationSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    widthAdapter.toJson(writer, value_.width)
    writer.name("height")
    widthAdapter.toJson(writer, value_.height)
    writer.name("dimensionRatio")
    dimensionRatioAdapter.toJson(writer, value_.dimensionRatio)
    writer.name("padding")
    paddingAdapter.toJson(writer, value_.padding)
    writer.endObject()
  }
}

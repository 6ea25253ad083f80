/*
 * Reads and writes MediaSize.MediaOrientationSize as a JSON object with five keys, passing each
 * value to a Moshi adapter fetched once in the constructor. fromJson records the keys it reads in
 * a bit mask. It then either calls the constructor directly or calls Kotlin's default-argument
 * constructor by reflection, which it looks up once and caches in constructorRef.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.utils.view.ResizeMode
import java.lang.reflect.Constructor

public class MediaSize_MediaOrientationSizeJsonAdapter(moshi: Moshi) :
  JsonAdapter<MediaSize.MediaOrientationSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding", "resizeMode")

  /**
   * Serves both width and height, since both are DimensionSize.
   */
  private val widthAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "width")

  private val dimensionRatioAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding?> = moshi.adapter(Padding::class.java,
      emptySet(), "padding")

  private val resizeModeAdapter: JsonAdapter<ResizeMode?> =
      moshi.adapter(ResizeMode::class.java, emptySet(), "resizeMode")

  /**
   * Holds the default-argument constructor once found; volatile so threads see a stored value, and
   * concurrent first calls just repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null

  /**
   * 52 is the exact length of the result: 21 for the prefix, 30 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
    var resizeMode: ResizeMode? = null
      reader.beginObject()
    // Every bit starts set; bit n is cleared once option n is read, so the bits still set mark
    // parameters left to their defaults.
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
        4 -> {
          resizeMode = resizeModeAdapter.fromJson(reader)
          // resizeMode is the only key here that rejects a JSON null, and its bit is cleared only
          // after this check, so a cleared bit always means a non-null value.
          if (resizeMode == null) {
              throw Util.unexpectedNull("resizeMode", "resizeMode", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has exactly the low five bits clear, so this branch runs only when all five keys
    // were present.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MediaSize.MediaOrientationSize(
        width = width,
        height = height,
        dimensionRatio = dimensionRatio,
        padding = padding,
        resizeMode = resizeMode as ResizeMode
      )
    } else {
      // For example, JSON with only width and resizeMode leaves mask0 at 0xffffffee, so bits 1 to
      // 3 make the constructor use defaults for height, dimensionRatio and padding; the trailing
      // null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MediaSize.MediaOrientationSize> =
          this.constructorRef ?:
              MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
          DimensionSize::class.java, DimensionSize::class.java, String::class.java,
          Padding::class.java, ResizeMode::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        width,
        height,
        dimensionRatio,
        padding,
        resizeMode,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaSize.MediaOrientationSize?) {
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
    writer.name("resizeMode")
    resizeModeAdapter.toJson(writer, value_.resizeMode)
    writer.endObject()
  }
}

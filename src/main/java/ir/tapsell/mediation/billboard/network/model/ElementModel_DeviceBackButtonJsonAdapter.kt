/*
 * Converts the DeviceBackButton element model to and from JSON with Moshi. fromJson reads each
 * known name into a local variable and hands each value to a per-type adapter that is fetched once
 * from the Moshi instance at construction. It throws when a required value is null or missing. A
 * bitmask records which defaulted constructor parameters the JSON supplied: when all of them were
 * supplied, the primary constructor is called; otherwise the Kotlin defaults constructor is looked
 * up by reflection, cached, and called with the mask. toJson writes all twelve fields back under
 * the same JSON names.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.DeviceBackButton
import java.lang.reflect.Constructor

@Suppress("ClassName", "RedundantVisibilityModifier", "unused")
public class ElementModel_DeviceBackButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceBackButton>() {
  /**
   * The order of these names fixes the indices selectName returns in fromJson. The JSON names
   * bgColor and txtColor map to the properties backgroundColor and textColor.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "text", "bgColor",
      "txtColor", "txtFontName")

  /**
   * One instance serves tag, text and txtFontName, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * One instance serves both bgColor and txtColor.
   */
  private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(),
      "backgroundColor")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ElementModel.DeviceBackButton").append(')') }

  /**
   * Filled by the first fromJson call that needs defaults, then reused. Volatile so that other
   * threads see the stored constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<DeviceBackButton>? = null

  public override fun fromJson(reader: JsonReader): DeviceBackButton {
    // Each cleared bit marks a defaulted constructor parameter that the JSON supplied, and the bit
    // index equals the parameter's position: size 1, position 2, text 8, bgColor 9, txtColor 10,
    // txtFontName 11. Starting at -1 leaves every bit set, which means every default is used.
    var mask0 = -1
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var text: String? = null
    var backgroundColor: Color? = null
    var textColor: Color? = null
    var txtFontName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A tag that is present but null fails here at once. A tag that is absent is caught
            // after the loop.
            tag = stringAdapter.fromJson(reader)
            if (tag == null) {
                throw Util.unexpectedNull("tag", "tag", reader)
            }
        }
        1 -> {
            size = sizeAdapter.fromJson(reader)
            if (size == null) {
                throw Util.unexpectedNull("size", "size", reader)
            }

            // Clears bit 1, so -1 becomes 0xfffffffd.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            position = positionAdapter.fromJson(reader)
            if (position == null) {
                throw Util.unexpectedNull("position", "position", reader)
            }

            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            visibility = visibilityAdapter.fromJson(reader)
            if (visibility == null) {
                throw Util.unexpectedNull("visibility", "visibility", reader)
            }
        }
        4 -> {
            appearTime = appearTimeAdapter.fromJson(reader)
            if (appearTime == null) {
                throw Util.unexpectedNull("appearTime", "appearTime", reader)
            }
        }
        // hideTime accepts null and has no mask bit, so an absent value also ends up null.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> {
            mandatory = booleanAdapter.fromJson(reader)
            if (mandatory == null) {
                throw Util.unexpectedNull("mandatory", "mandatory", reader)
            }
        }
        7 -> {
            onClick = onClickAdapter.fromJson(reader)
            if (onClick == null) {
                throw Util.unexpectedNull("onClick", "onClick", reader)
            }
        }
        8 -> {
            text = stringAdapter.fromJson(reader)
            if (text == null) {
                throw Util.unexpectedNull("text", "text", reader)
            }

            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            // A JSON null is kept and still clears bit 9, so the constructor receives null instead
            // of its default.
            backgroundColor = colorAdapter.fromJson(reader)

            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            textColor = colorAdapter.fromJson(reader)

            mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            txtFontName = stringAdapter.fromJson(reader)
            if (txtFontName == null) {
                // The first argument is the property name and the second is the JSON key.
                throw Util.unexpectedNull("textFontName", "txtFontName", reader)
            }

            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 1, 2 and 8 to 11 are all cleared, meaning all six defaulted fields
    // were read. If text is missing, for example, bit 8 stays set, the mask is 0xfffff1f9, and the
    // reflective path is taken. The casts below hold because every cleared bit for size, position,
    // text and txtFontName follows a non-null check.
    if (mask0 == 0xfffff0f9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeviceBackButton(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size as Size,
          position = position as Position,
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          text = text as String,
          backgroundColor = backgroundColor,
          textColor = textColor,
          txtFontName = txtFontName as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<DeviceBackButton> = this.cachedConstructor ?:
          DeviceBackButton::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
              Position::class.java, Visibility::class.java, TriggerTime::class.java,
              TriggerTime::class.java, Boolean::class.javaPrimitiveType,
              OnClick::class.java, String::class.java, Color::class.java, Color::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Concurrent calls may each look the constructor up; every lookup yields the same
              // constructor, and the last one stored is kept.
              this.cachedConstructor = it }
      // Arguments follow the constructor's parameter order. mask0 tells the defaults constructor
      // which parameters to replace with their defaults, and the trailing null fills the marker
      // parameter. Required fields still throw here if they were absent.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size,
          position,
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          text,
          backgroundColor,
          textColor,
          txtFontName,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: DeviceBackButton?) {
    if (value == null) {
      // Only non-null values can be written; the message points callers to nullSafe() for nullable
      // values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Fields are written in the same order and under the same JSON names as options, so the output
    // reads back through fromJson.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTime)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("txtColor")
    colorAdapter.toJson(writer, value.textColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.txtFontName)
    writer.endObject()
  }
}

/*
 * Converts between JSON objects and ElementModel.Progress, a progress element with a tag, layout,
 * timing, a click action, animations, two colors and three flags. fromJson matches each key to an
 * index in options and decodes it with the per-type adapter built once from the shared Moshi
 * instance. For each of the four properties that the constructor can default, reading the key
 * clears one bit of mask. After the object ends, a fully cleared set of those bits calls the
 * constructor directly; otherwise the synthetic defaults constructor is looked up once, cached,
 * and given the mask. toJson writes the same fourteen keys in options order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import color.Color
import java.lang.reflect.Constructor

public class ElementModel_ProgressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Progress>() {
  /**
   * The order of keys here fixes the index that selectName returns, so every case number in
   * fromJson and every mask bit depends on it; inserting a key would shift them all.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "progressColor", "trackColor", "indeterminate", "horizontal", "fill")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> =
      moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> =
      moshi.adapter(Position::class.java, emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> =
      moshi.adapter(Visibility::class.java, emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

  /**
   * Declared nullable, and fromJson does no null check for hideTime, so an explicit JSON null or
   * an absent key both leave it null.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

  /**
   * Shared by mandatory, indeterminate and horizontal.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> =
      moshi.adapter(OnClick::class.java, emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")

  /**
   * Shared by progressColor and trackColor, both of which may end up null.
   */
  private val colorAdapter: JsonAdapter<Color?> =
      moshi.adapter(Color::class.java, emptySet(), "progressColor")

  /**
   * Boxed Boolean type, so fill can hold a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fill")

  @Volatile
  private var constructorRef: Constructor<ElementModel.Progress>? = null

  override fun toString(): String =
      StringBuilder(43).append("GeneratedJsonAdapter(").append("ElementModel.Progress").append(')').toString()

  override fun fromJson(reader: JsonReader): ElementModel.Progress {
    // The synthetic constructor takes primitive booleans for these two, so they start non-null;
    // passing null there would make newInstance fail on unboxing.
    var indeterminate: Boolean? = false
    var horizontal: Boolean? = false
    // All 32 bits are set. Each defaulted property that is read clears its bit (8, 11, 12 or 13),
    // and any bit still set tells the synthetic constructor to use the Kotlin default for that
    // parameter.
    var mask = -1
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var progressColor: Color? = null
    var trackColor: Color? = null
    var fill: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the JSON is decoded again, and the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // A key not in options returns -1, and both its name and its value are skipped, so
          // unknown fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tag = stringAdapter.fromJson(reader)
          // This rejects an explicit JSON null; an absent key is caught only after the loop, by
          // missingProperty.
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          size = sizeAdapter.fromJson(reader)
          if (size == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }
        }
        2 -> {
          position = positionAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }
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
        5 -> {
          hideTime = hideTimeAdapter.fromJson(reader)
        }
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
          appearAnimations = appearAnimationsAdapter.fromJson(reader)
          if (appearAnimations == null) {
            throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          }
          // Clearing bit 8 marks appearAnimations as supplied, so its constructor default is not
          // used.
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          progressColor = colorAdapter.fromJson(reader)
        }
        10 -> {
          trackColor = colorAdapter.fromJson(reader)
        }
        11 -> {
          indeterminate = booleanAdapter.fromJson(reader)
          if (indeterminate == null) {
            throw Util.unexpectedNull("indeterminate", "indeterminate", reader)
          }
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          horizontal = booleanAdapter.fromJson(reader)
          if (horizontal == null) {
            throw Util.unexpectedNull("horizontal", "horizontal", reader)
          }
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          // A null fill still clears bit 13, so an explicit null replaces the default, while an
          // absent key keeps the default.
          fill = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 13).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -14593 is -1 with bits 8, 11, 12 and 13 cleared (-1 - 256 - 2048 - 4096 - 8192), meaning all
    // four defaulted keys were present. If only appearAnimations were absent, mask would be -14593
    // + 256 = -14337, and the else branch would run.
    if (mask == -14593) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.Progress(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations as List<Animation>,
          progressColor,
          trackColor,
          indeterminate!!,
          horizontal!!,
          fill)
    } else {
      // Reflectively invoke the synthetic defaults constructor (invoked if any default value is missing), using a cache variable for the constructor.
      var localConstructor: Constructor<ElementModel.Progress>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter list mirrors the Kotlin constructor, followed by an Int mask and the
        // default-constructor marker. The types must match exactly, or getDeclaredConstructor
        // throws NoSuchMethodException.
        localConstructor = ElementModel.Progress::class.java.getDeclaredConstructor(String::class.java,
            Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
            TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
            List::class.java, Color::class.java, Color::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Required properties still go through missingProperty here, so a missing tag fails the same
      // way on both paths. mask selects the defaults, and the trailing null fills the marker
      // parameter.
      return localConstructor!!.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          progressColor,
          trackColor,
          indeterminate,
          horizontal,
          fill,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ElementModel.Progress?) {
    // The adapter rejects null values; callers that need null support wrap it with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nullable ones included, in options order, so the output reads
    // back through fromJson with the same indices. Whether null values appear in the output is
    // decided by the writer's null settings.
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
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("progressColor")
    colorAdapter.toJson(writer, value.progressColor)
    writer.name("trackColor")
    colorAdapter.toJson(writer, value.trackColor)
    writer.name("indeterminate")
    booleanAdapter.toJson(writer, value.indeterminate)
    writer.name("horizontal")
    booleanAdapter.toJson(writer, value.horizontal)
    writer.name("fill")
    nullableBooleanAdapter.toJson(writer, value.fill)
    writer.endObject()
  }
}

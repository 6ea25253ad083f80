/*
 * Converts ElementModel.Button to and from JSON with Moshi, delegating each field to an adapter
 * resolved once from the Moshi instance. fromJson matches keys by their position in options and
 * reads each into a local. It records in a bitmask which constructor parameters that have defaults
 * were actually present. It then builds the object directly if all of them arrived, or otherwise
 * through the synthetic defaults constructor, which it finds by reflection and caches. toJson
 * writes all nineteen keys in a fixed order with the same adapters, mapping short JSON names such
 * as bgColor back to the longer property names.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.billboard.Ellipsize
import app.billboard.Alignment
import color.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

/**
 * All nested adapters are resolved in the constructor, so each adapter instance is bound to the
 * Moshi it was created with and pays the lookup cost once.
 */
internal class ElementModel_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Button>() {
  /**
   * selectName returns the index of a name in this list, and the when branches in fromJson are
   * keyed on those indexes, so reordering or inserting a name means renumbering the branches.
   */
  val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "text", "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize", "txtMaxLines", "txtEllipsize", "removeFontPadding", "shape")
  /**
   * Shared by the tag, text and txtFontName fields for both reading and writing.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(),
      "size")

  val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * Primitive boolean type, matching the primitive mandatory parameter passed to the defaults
   * constructor.
   */
  val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "mandatory")

  val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  /**
   * One color adapter serves both bgColor and txtColor.
   */
  val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java,
      emptySet(), "backgroundColor")

  val alignmentAdapter: JsonAdapter<Alignment> = moshi.adapter(Alignment::class.java,
      emptySet(), "textAlignment")

  val dimensionSizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "textSize")

  /**
   * Boxed Integer type so the nullable textMaxLines can hold null; removeFontPadding below uses
   * the boxed Boolean for the same reason.
   */
  val maxLinesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "textMaxLines")

  val ellipsizeAdapter: JsonAdapter<Ellipsize> = moshi.adapter(Ellipsize::class.java,
      emptySet(), "textEllipsize")

  val removeFontPaddingAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "removeFontPadding")

  val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  /**
   * Filled lazily on the first reflective construction; volatile so other threads see it, and if
   * two threads race they both resolve the same constructor.
   */
  @Volatile
  var constructorRef: Constructor<ElementModel.Button>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')')
  }

  /**
   * Fields without defaults that are non-null are checked twice: a JSON null throws unexpectedNull
   * while reading, and an absent key throws missingProperty at construction.
   */
  override fun fromJson(reader: JsonReader): ElementModel.Button {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var text: String? = null
    var backgroundColor: Color? = null
    var textColor: Color? = null
    var textFontName: String? = null
    var alignment: Alignment? = null
    var textSize: DimensionSize? = null
    var textMaxLines: Int? = null
    var textEllipsize: Ellipsize? = null
    var removeFontPadding: Boolean? = null
    var shape: Shape? = null
    // Bit i stands for constructor parameter i; it starts set (use default) and is cleared when
    // that key is read, e.g. size is parameter 1, so reading it leaves 0xfffffffd.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
            reader)
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
              reader)
          // Cleared only after the non-null check passes, which is what makes the later cast of
          // size safe.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
        // hideTime accepts null and has no mask bit, so it is passed through as read, or null when
        // the key is absent.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Bits 8 through 18 follow the constructor order from appearAnimations to shape.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // A JSON null still clears the bit, so an explicit null overrides the default rather
          // than falling back to it.
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          textColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          textFontName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textFontName", "txtFontName", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          alignment = alignmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textAlignment", "txtAlignment", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          textSize = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          textMaxLines = maxLinesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          textEllipsize = ellipsizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          removeFontPadding = removeFontPaddingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          shape = shapeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfff800f9 is -1 with bits 1, 2 and 8–18 cleared, meaning every defaulted parameter was
    // supplied; if only shape were missing, bit 18 stays set, the mask is 0xfffc00f9 and the
    // reflective branch runs instead.
    if (mask0 == 0xfff800f9.toInt()) {
      // All parameters with defaults are set, we can call the constructor directly.
      return ElementModel.Button(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size as Size,
          position = position as Position,
          visibility = visibility ?: throw Util.missingProperty("visibility",
              "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime",
              "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
              reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          text = text as String,
          backgroundColor = backgroundColor,
          textColor = textColor,
          textFontName = textFontName as String,
          alignment = alignment as Alignment,
          textSize = textSize,
          textMaxLines = textMaxLines,
          textEllipsize = textEllipsize,
          removeFontPadding = removeFontPadding,
          shape = shape
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ElementModel.Button> = this.constructorRef ?:
          ElementModel.Button::class.java.getDeclaredConstructor(String::class.java,
          Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType,
          OnClick::class.java, List::class.java, String::class.java, Color::class.java,
          Color::class.java, String::class.java, Alignment::class.java, DimensionSize::class.java,
          Int::class.javaObjectType, Ellipsize::class.java, Boolean::class.javaObjectType,
          Shape::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter type list must match the declared constructor exactly, including the
          // trailing int mask and the marker type, or getDeclaredConstructor throws.
          this.constructorRef = it
        }
      // Absent defaulted values go in as null and are replaced by their defaults according to the
      // set bits of mask0; the final null fills the marker parameter.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size,
          position,
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          text,
          backgroundColor,
          textColor,
          textFontName,
          alignment,
          textSize,
          textMaxLines,
          textEllipsize,
          removeFontPadding,
          shape,
          mask0,
          null
      )
    }
  }

  /**
   * Writes keys in the same order as options, using the short JSON names, so reading the output of
   * toJson back in hits the same branches.
   */
  override fun toJson(writer: JsonWriter, value: ElementModel.Button?) {
    // Only a null root value is rejected here; wrapping the adapter with nullSafe handles that
    // case before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is always named; whether the nullable fields then appear with null values depends
    // on the writer's null-serialization setting.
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
    mandatoryAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
    // The same color adapter writes both color fields, mirroring fromJson.
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("txtColor")
    colorAdapter.toJson(writer, value.textColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.textFontName)
    writer.name("txtAlignment")
    alignmentAdapter.toJson(writer, value.alignment)
    writer.name("txtSize")
    dimensionSizeAdapter.toJson(writer, value.textSize)
    writer.name("txtMaxLines")
    maxLinesAdapter.toJson(writer, value.textMaxLines)
    writer.name("txtEllipsize")
    ellipsizeAdapter.toJson(writer, value.textEllipsize)
    writer.name("removeFontPadding")
    removeFontPaddingAdapter.toJson(writer, value.removeFontPadding)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    // Closes the object opened by beginObject; a failing nested adapter leaves the writer
    // mid-object.
    writer.endObject()
  }
}

/*
 * Converts an Icon element to and from a JSON object with Moshi. Reading matches each key against
 * a fixed name table and hands the value to a per-type adapter. For each of four defaulted
 * properties that appears, it clears a bit in an int mask. After the object ends, the mask decides
 * between calling the Icon constructor directly and calling its defaults constructor by
 * reflection, which is looked up once and cached. Writing emits all fourteen keys in table order.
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
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Icon

import java.lang.reflect.Constructor

import color.Color

/**
 * Every field adapter is resolved once here from the given Moshi instance, so nested adapter
 * lookups do not repeat on each read or write.
 */
class ElementModel_IconJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Icon>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches in fromJson: "tag" is 0 and "shape" is 13.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "name",
      "secondaryName", "color", "backgroundColor", "shape")

  /**
   * Serves both "tag" and "name", since both are non-null strings.
   */
  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Typed nullable so a JSON null for "hideTime" is kept instead of rejected; the secondaryName,
   * color and shape adapters follow the same pattern.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * Built from a parameterized List<Animation> type, so the array's elements are decoded as
   * Animation values.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter<List<Animation>>(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  private val secondaryNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "secondaryName")

  private val colorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java, emptySet(), "color")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(), "shape")

  /**
   * Holds the reflective defaults constructor after its first lookup and is volatile so other
   * threads see the stored reference. Concurrent first reads may each look it up, and the last
   * write wins.
   */
  @Volatile
  private var constructorRef: Constructor<Icon>? = null

  /**
   * Each property waits in a nullable local until the object ends, so whether a required key is
   * missing is checked only after the whole object is read.
   */
  override fun fromJson(reader: JsonReader): Icon {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var name: String? = null
    var secondaryName: String? = null
    var color: Color? = null
    var backgroundColor: Color? = null
    var shape: Shape? = null
    // Starts with every bit set. Reading appearAnimations, secondaryName, backgroundColor or shape
    // clears bit 8, 10, 12 or 13, which is that property's constructor parameter index, so a bit
    // still set later means use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in the options table are skipped together with their whole value, so unknown
          // fields do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        // For required keys an explicit JSON null throws here, while an absent key is caught only
        // after the loop by missingProperty. A repeated key overwrites the earlier value.
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
            reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("visibility", "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appearTime", "appearTime", reader)
        // No mask bit is touched here or for color, so when these keys are absent they are passed
        // to the constructor as null.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Clears bit 8 (0x100) only after a non-null list was read, which is why the direct
          // constructor call can cast appearAnimations without a null check.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> name = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        10 -> {
          secondaryName = secondaryNameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> color = colorAdapter.fromJson(reader)
        12 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          shape = shapeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffcaff is -1 with bits 8, 10, 12 and 13 cleared (0x3500 removed). If only "shape" was
    // absent, the mask is 0xffffeaff, so this test fails and the reflective path runs with bit 13
    // set.
    if (mask0 == 0xffffcaff.toInt()) {
      // Every property with a default value was present, so the primary constructor is called directly
      return Icon(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          secondaryName = secondaryName,
          color = color,
          backgroundColor = backgroundColor,
          shape = shape
      )
    }
    // Reflectively invoke the synthetic defaults constructor; the mask marks which defaulted
    // properties were absent and take their default values
    val localConstructor: Constructor<Icon> = this.constructorRef ?:
        ElementModel.Icon::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
        Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java,
        Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java, String::class.java,
        String::class.java, Color::class.java, Color::class.java, Shape::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the lookup signature: the fourteen properties, then the mask, then null for
    // the marker parameter. Absent defaulted properties are passed as null, and the Kotlin
    // defaults constructor substitutes their defaults wherever the mask bit is set.
    return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        size ?: throw Util.missingProperty("size", "size", reader),
        position ?: throw Util.missingProperty("position", "position", reader),
        visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime,
        mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations,
        name ?: throw Util.missingProperty("name", "name", reader),
        secondaryName,
        color,
        backgroundColor,
        shape,
        mask0,
        null
    )
  }

  /**
   * Passing a null Icon throws instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Icon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as the options table. The shared string adapter writes
    // both tag and name, and the color adapter writes both color and backgroundColor.
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("name")
    tagAdapter.toJson(writer, value_.name)
    writer.name("secondaryName")
    secondaryNameAdapter.toJson(writer, value_.secondaryName)
    writer.name("color")
    colorAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the built text: 21 characters for the prefix, 17 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ElementModel.Icon").append(')') }
}

/*
 * Converts a JSON object to and from an ElementModel.Video with Moshi, handing each property to an
 * adapter that is obtained once from the Moshi instance at construction. Reading accepts the
 * fourteen named properties in any order and stores them in local variables. It rejects explicit
 * nulls for non-nullable properties and records in a bit mask which of four defaulted properties
 * appeared. When all four appeared, the primary constructor is called directly; otherwise a
 * reflective constructor that takes the mask is looked up, cached and used, so absent properties
 * get their declared defaults. Writing emits all fourteen names in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

import color.Color

public class ElementModel_VideoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ElementModel.Video>() {
  /**
   * selectName returns a position in this list, so the numbers in the when branches of fromJson
   * must stay aligned with it. Adding a name means adding a branch and, for a defaulted property,
   * a mask bit.
   */
  public val options: Options = Options.of("tag", "position", "visibility", "appearTime",
      "hideTime", "mandatory", "onClick", "appearAnimations", "size", "shutterBackgroundColor",
      "keepShutterOnVideoRender", "keepContentOnPlayerReset", "url", "placeholder")

  /**
   * Also reused for url, since both are non-null strings.
   */
  public val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  public val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  public val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  public val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Typed nullable, and hideTime is read without a null check, so an explicit JSON null stays
   * null.
   */
  public val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * Shared by mandatory, keepShutterOnVideoRender and keepContentOnPlayerReset, the three boolean
   * properties.
   */
  public val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  public val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  public val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  public val sizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java,
      emptySet(), "size")

  public val shutterBackgroundColorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java,
      emptySet(), "shutterBackgroundColor")

  public val placeholderAdapter: JsonAdapter<Placeholder?> =
      moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")

  /**
   * Holds the reflective constructor, filled by the first read that lacks a defaulted property. It
   * is volatile so other threads see the stored reference; if two threads race, both look up the
   * same constructor, so storing it twice does no harm.
   */
  @Volatile
  public var constructorRef: Constructor<ElementModel.Video>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Video").append(')')
  }

  override fun fromJson(reader: JsonReader): ElementModel.Video {
    var tag: String? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var size: MediaSize? = null
    var shutterBackgroundColor: Color? = null
    // Starts as false rather than null because reflection passes it to a primitive boolean
    // parameter, which would reject null. When the key is absent, the mask bit makes the
    // constructor apply its own default, so this false is ignored.
    var keepShutterOnVideoRender: Boolean? = false
    var keepContentOnPlayerReset: Boolean? = false
    var url: String? = null
    var placeholder: Placeholder? = null
    // Each bit stands for a constructor parameter position, and a set bit asks the mask-taking
    // constructor to use that parameter's default. Starting at -1 sets every bit. Reading
    // appearAnimations (7), keepShutterOnVideoRender (10), keepContentOnPlayerReset (11) or
    // placeholder (13) clears that bit, so a body containing none of those four keys leaves mask0
    // at -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options.
      when (reader.selectName(options)) {
        // Util.unexpectedNull builds the exception thrown when a non-nullable property's key is
        // present with a JSON null; an absent key is caught later by missingProperty.
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> position = positionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("position", "position", reader)
        2 -> visibility = visibilityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("visibility", "visibility", reader)
        3 -> appearTime = appearTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appearTime", "appearTime", reader)
        4 -> hideTime = hideTimeAdapter.fromJson(reader)
        5 -> mandatory = mandatoryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mandatory", "mandatory", reader)
        6 -> onClick = onClickAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("onClick", "onClick", reader)
        7 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // The compiler knows that `appearAnimations` is non-null now
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> size = sizeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("size", "size", reader)
        // This property has no mask bit and no default path, so an absent key and an explicit null
        // both leave it null in the object.
        9 -> shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
        10 -> {
          keepShutterOnVideoRender = mandatoryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("keepShutterOnVideoRender", "keepShutterOnVideoRender",
              reader)
          // The compiler knows that `keepShutterOnVideoRender` is non-null now
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          keepContentOnPlayerReset = mandatoryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("keepContentOnPlayerReset", "keepContentOnPlayerReset",
              reader)
          // The compiler knows that `keepContentOnPlayerReset` is non-null now
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> url = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        // Unlike hideTime, placeholder has a mask bit. An explicit null clears the bit and yields
        // null, while an absent key leaves the bit set so the constructor default applies.
        13 -> {
          placeholder = placeholderAdapter.fromJson(reader)
          // Marks `placeholder` as read so its default value is not used
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes nested objects or arrays whole, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All parameters with default values were read, so the constructor is called directly
    if (mask0 == 0xffffd37f.toInt()) {
      // 0xffffd37f is -1 with bits 7, 10, 11 and 13 cleared (together 0x2C80), so this branch runs
      // only when all four defaulted keys were read. The casts below hold because a cleared bit
      // means the variable was assigned a non-null value.
      @Suppress("UNCHECKED_CAST") return ElementModel.Video(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime = hideTime ,
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations = appearAnimations as List<Animation>,
        size = size ?: throw Util.missingProperty("size", "size", reader),
        shutterBackgroundColor = shutterBackgroundColor ,
        keepShutterOnVideoRender = keepShutterOnVideoRender as Boolean,
        keepContentOnPlayerReset = keepContentOnPlayerReset as Boolean,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        placeholder = placeholder,
      )
    } else {
      // The parameter types mirror the primary constructor, followed by an int for the mask and
      // the DefaultConstructorMarker type that Kotlin adds to constructors with default arguments.
      // If they stop matching, getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor = constructorRef ?: ElementModel.Video::class.java.getDeclaredConstructor(
          String::class.java, Position::class.java, Visibility::class.java,
          TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
          OnClick::class.java, List::class.java, MediaSize::class.java, Color::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Placeholder::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // Required properties are still checked here, and a missing one throws before construction.
      // appearAnimations may be null here, but only when its mask bit is set, in which case the
      // constructor ignores the argument and uses its default.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          size ?: throw Util.missingProperty("size", "size", reader),
          shutterBackgroundColor,
          keepShutterOnVideoRender,
          keepContentOnPlayerReset,
          url ?: throw Util.missingProperty("url", "url", reader),
          placeholder,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Every property is written, nullable ones included. They pass through their adapters, so
   * whether a null value appears in the output depends on the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: ElementModel.Video?) {
    // A null input is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    mandatoryAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("shutterBackgroundColor")
    shutterBackgroundColorAdapter.toJson(writer, value_.shutterBackgroundColor)
    writer.name("keepShutterOnVideoRender")
    // Written with the shared boolean adapter, matching how it is read.
    mandatoryAdapter.toJson(writer, value_.keepShutterOnVideoRender)
    writer.name("keepContentOnPlayerReset")
    mandatoryAdapter.toJson(writer, value_.keepContentOnPlayerReset)
    writer.name("url")
    // url goes through the string adapter it shares with tag.
    tagAdapter.toJson(writer, value_.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}

/*
 * Converts the Webview element model to and from JSON with Moshi. It keeps one child adapter per
 * field type. fromJson matches each name by its index in the option list and hands the value to
 * the matching child adapter. An Int mask records whether appearAnimations, the only parameter
 * with a default, was supplied. The mask then decides whether Webview is built with its normal
 * constructor or with a reflective defaults constructor, which is cached in constructorRef. toJson
 * writes all twelve fields in one fixed order.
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
import ir.tapsell.mediation.billboard.network.model.ElementModel.Webview
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST", "DEPRECATION")
internal class ElementModel_WebviewJsonAdapter(moshi: Moshi) :
    JsonAdapter<Webview>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must stay in
   * step with the numbered branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "loadUrl", "loadContent", "contentType")

  /**
   * This one String adapter reads and writes tag, loadUrl and loadContent.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(),
      "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * It uses the same TriggerTime class as appearTime but is typed as nullable, because fromJson
   * lets hideTime be null while appearTime is rejected when null.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * The adapter is built for the parameterized type List<Animation>, so each element is read and
   * written as an Animation.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")

  private val contentTypeAdapter: JsonAdapter<Webview.ContentType> = moshi.adapter(Webview.ContentType::class.java, emptySet(), "contentType")

  @Volatile
  private var constructorRef: Constructor<Webview>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ElementModel.Webview").append(')')
  }

  override fun fromJson(reader: JsonReader): Webview {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var loadUrl: String? = null
    var loadContent: String? = null
    var contentType: Webview.ContentType? = null
    // All bits start set, so -1 means no defaulted parameter has been supplied yet. Bit 8 (0x100)
    // stands for appearAnimations, the ninth constructor parameter counting from zero.
    var `mask`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for a non-null field throws unexpectedNull. A field that is
            // absent is caught later by missingProperty.
            tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
            size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
            position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                "position", reader)
        }
        3 -> {
            visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "visibility", "visibility", reader)
        }
        4 -> {
            appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "appearTime", "appearTime", reader)
        }
        5 -> {
            // hideTime is the only field whose null is kept instead of being rejected.
            hideTime = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
            mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                "mandatory", reader)
        }
        7 -> {
            onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
                "onClick", reader)
        }
        8 -> {
            appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
            // Clears bit 8 to mark appearAnimations as supplied. For example, -1 and 0xfffffeff
            // gives 0xfffffeff, which is the value the check after the loop looks for.
            `mask` = `mask` and 0xfffffeff.toInt()
        }
        9 -> {
            loadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadUrl",
                "loadUrl", reader)
        }
        10 -> {
            loadContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadContent",
                "loadContent", reader)
        }
        11 -> {
            contentType = contentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "contentType", "contentType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, including any nested object or array, are
          // consumed so that reading carries on with the next field.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffeff only when appearAnimations was read. Otherwise it is still -1 and
    // the defaults constructor has to fill in the default. In both branches, any other missing
    // required field still throws missingProperty.
    if (`mask` == 0xfffffeff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Webview(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          loadUrl = loadUrl ?: throw Util.missingProperty("loadUrl", "loadUrl", reader),
          loadContent = loadContent ?: throw Util.missingProperty("loadContent", "loadContent",
              reader),
          contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Webview> = this.constructorRef ?:
          Webview::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
              Position::class.java, Visibility::class.java, TriggerTime::class.java,
              TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
              List::class.java, String::class.java, String::class.java, Webview.ContentType::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so that later calls skip the getDeclaredConstructor lookup.
        this.constructorRef = it
      }
      // appearAnimations may be null here. The mask passed as the second-last argument has bit 8
      // still set, which tells the constructor to use the declared default in place of that null.
      // The last argument fills the marker parameter and is passed as null.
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
          loadUrl ?: throw Util.missingProperty("loadUrl", "loadUrl", reader),
          loadContent ?: throw Util.missingProperty("loadContent", "loadContent", reader),
          contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
          `mask`,
          null
      )
    }
  }

  /**
   * A null value throws at once. Callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Webview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written, including hideTime whether or not it is set. Output therefore always
    // has all twelve names in this order, regardless of the order of names in the input JSON.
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
    writer.name("loadUrl")
    stringAdapter.toJson(writer, value.loadUrl)
    writer.name("loadContent")
    stringAdapter.toJson(writer, value.loadContent)
    writer.name("contentType")
    contentTypeAdapter.toJson(writer, value.contentType)
    writer.endObject()
  }
}

/*
 * Converts one page of an ad response between JSON and AdResponseModel.PageModel with Moshi,
 * handing each field to a child adapter taken from the Moshi instance at construction. fromJson
 * reads the names in any order and rejects explicit nulls for the non-nullable fields. Once the
 * object closes, it calls the primary constructor, or a reflective defaults constructor when
 * completeTime or pauseLayout was absent; that constructor is looked up once and then cached.
 * toJson writes all six fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import java.lang.reflect.Constructor

class AdResponseModel_PageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel.PageModel>() {
  /**
   * selectName returns the position of a name in this list, so this order must match the when
   * branches in fromJson, where 0 is tag and 5 is pauseLayout.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
      emptySet(), "elements")

  private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(),
      "backgroundColor")

  private val dismissTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "completeTime")

  private val pauseLayoutAdapter: JsonAdapter<AdResponseModel.PageModel.PauseLayout> =
      moshi.adapter(AdResponseModel.PageModel.PauseLayout::class.java, emptySet(), "pauseLayout")

  /**
   * Filled on the first fromJson call that needs default values; if two threads race, both only
   * repeat the same lookup and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AdResponseModel.PageModel>? = null

  /**
   * Capacity 47 is exactly the length of the result: 21 characters of prefix, 25 of class name and
   * 1 closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel").append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel = reader.run {
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Color? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: AdResponseModel.PageModel.PauseLayout? = null
    // Each set bit marks a constructor parameter left to its default, and only bit 4
    // (completeTime) and bit 5 (pauseLayout) are ever cleared. With both present, -1 loses 0x10
    // and 0x20 and becomes 0xffffffcf; with only completeTime it is 0xffffffef, and the defaults
    // constructor is used.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          skipName()
          // Unknown names are dropped together with their whole value, so extra fields do not fail
          // the parse.
          skipValue()
        }
        0 -> {
          tag = stringAdapter.fromJson(this)
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", this)
          }
        }
        1 -> {
          elements = elementsAdapter.fromJson(this)
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", this)
          }
        }
        2 -> {
          backgroundColor = colorAdapter.fromJson(this)
          if (backgroundColor == null) {
            throw Util.unexpectedNull("backgroundColor", "backgroundColor", this)
          }
        }
        // dismissTime is nullable and has no default bit, so an absent field and an explicit null
        // both leave it null.
        3 -> dismissTime = dismissTimeAdapter.fromJson(this)
        4 -> {
          completeTime = completeTimeAdapter.fromJson(this)
          if (completeTime == null) {
            throw Util.unexpectedNull("completeTime", "completeTime", this)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(this)
          // An explicit JSON null still clears the bit, so null is passed instead of the
          // constructor's default for pauseLayout.
          mask0 = mask0 and 0x00000020.inv()
        }
        else -> Unit
      }
    }
    endObject()
    // Both defaulted properties were present, so the primary constructor can be used directly.
    if (mask0 == 0xffffffcf.toInt()) {
      @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      AdResponseModel.PageModel(
        tag = tag ?: throw Util.missingProperty("tag", "tag", this),
        elements = elements ?: throw Util.missingProperty("elements", "elements", this),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", this),
        dismissTime = dismissTime,
        completeTime = completeTime as TriggerTime,
        pauseLayout = pauseLayout
      )
    } else {
      // The defaults constructor takes the six fields plus the int mask and a marker, and it
      // applies the declared defaults to every parameter whose bit is still set in mask0.
      val localConstructor: Constructor<AdResponseModel.PageModel> =
          this@AdResponseModel_PageModelJsonAdapter.constructorRef ?:
          AdResponseModel.PageModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Color::class.java, TriggerTime::class.java, TriggerTime::class.java,
          AdResponseModel.PageModel.PauseLayout::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this@AdResponseModel_PageModelJsonAdapter.constructorRef = it
      }
      // completeTime and pauseLayout may be null here; their values are ignored wherever the mask
      // bit is set, and the final null fills the marker slot.
      @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", this),
          elements ?: throw Util.missingProperty("elements", "elements", this),
          backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", this),
          dismissTime,
          completeTime,
          pauseLayout,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are always written in options order, whatever order they were read in.
    writer.run {
      beginObject()
      name("tag")
      stringAdapter.toJson(writer, value.tag)
      name("elements")
      elementsAdapter.toJson(writer, value.elements)
      name("backgroundColor")
      colorAdapter.toJson(writer, value.backgroundColor)
      name("dismissTime")
      dismissTimeAdapter.toJson(writer, value.dismissTime)
      name("completeTime")
      completeTimeAdapter.toJson(writer, value.completeTime)
      name("pauseLayout")
      pauseLayoutAdapter.toJson(writer, value.pauseLayout)
      endObject()
    }
  }
}

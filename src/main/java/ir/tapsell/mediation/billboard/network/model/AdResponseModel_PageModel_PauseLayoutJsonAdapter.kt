/*
 * Converts a page's pause layout between JSON and AdResponseModel.PageModel.PauseLayout with
 * Moshi. All four fields are required and non-null, so fromJson needs no default mask and no
 * reflective constructor. It collects each field, throws if any is absent, then calls the primary
 * constructor directly. toJson writes the fields back in the order of the options list.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class AdResponseModel_PageModel_PauseLayoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {
  /**
   * Positions in this list are the selectName results handled in fromJson, from 0 for appearTime
   * to 3 for elements.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * Shared by appearTime and dismissTime, which have the same list type.
   */
  private val triggerTimeListAdapter: JsonAdapter<List<TriggerTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TriggerTime::class.java),
      emptySet(), "appearTime")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
      emptySet(), "elements")

  /**
   * Capacity 59 matches the result: 21 characters of prefix, 37 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout").append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout = reader.run {
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    beginObject()
    while (hasNext()) {
      // An explicit null fails in its branch with unexpectedNull, while a name never seen fails
      // after endObject with missingProperty; a name given twice keeps its last value.
      when (selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          skipName()
          // Unknown names are skipped together with their values, so extra fields do not fail the
          // parse.
          skipValue()
        }
        0 -> {
          appearTime = triggerTimeListAdapter.fromJson(this)
          if (appearTime == null) {
            throw Util.unexpectedNull("appearTime", "appearTime", this)
          }
        }
        1 -> {
          dismissTime = triggerTimeListAdapter.fromJson(this)
          if (dismissTime == null) {
            throw Util.unexpectedNull("dismissTime", "dismissTime", this)
          }
        }
        2 -> {
          windowDimLevel = floatAdapter.fromJson(this)
          if (windowDimLevel == null) {
            throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", this)
          }
        }
        3 -> {
          elements = elementsAdapter.fromJson(this)
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", this)
          }
        }
        else -> Unit
      }
    }
    endObject()
    // The checks run in argument order, so when several fields are missing the error names the
    // first of them, starting with appearTime.
    AdResponseModel.PageModel.PauseLayout(
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", this),
        dismissTime = dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime", this),
        windowDimLevel = windowDimLevel ?: throw Util.missingProperty("windowDimLevel",
            "windowDimLevel", this),
        elements = elements ?: throw Util.missingProperty("elements", "elements", this)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel.PauseLayout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("appearTime")
      triggerTimeListAdapter.toJson(writer, value.appearTime)
      name("dismissTime")
      triggerTimeListAdapter.toJson(writer, value.dismissTime)
      name("windowDimLevel")
      floatAdapter.toJson(writer, value.windowDimLevel)
      name("elements")
      elementsAdapter.toJson(writer, value.elements)
      endObject()
    }
  }
}

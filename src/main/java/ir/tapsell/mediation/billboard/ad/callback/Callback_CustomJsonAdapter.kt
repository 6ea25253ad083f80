/*
 * Converts Callback.Custom to and from a JSON object with six required keys, passing each value to
 * a Moshi adapter fetched once in the constructor. fromJson matches incoming keys against options
 * by index, holds the values in nullable locals, and builds the object only after the whole object
 * is read. toJson writes the same six keys in a fixed order. The adapter keeps no state between
 * calls.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {
  /**
   * Positions here are the indices that fromJson branches on: "tag" is 0 and "triggerTime" is 5.
   * Reordering this list without changing the when branches stores values in the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport", "triggerTime")

  /**
   * Used for both tag and url; booleanAdapter below likewise serves both report flags.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "tryCount")

  val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "successReport")

  val triggerTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "triggerTime")

  /**
   * Capacity 37 is the exact length of the result: 21 characters of prefix, 15 for
   * "Callback.Custom" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Callback.Custom").append(')')
  }

  override fun fromJson(reader: JsonReader): Callback.Custom {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    var triggerTime: TriggerTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and a repeated key overwrites the earlier value. An explicit
      // JSON null throws at once instead of reaching the missing-key check.
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        2 -> tryCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("tryCount",
            "tryCount", reader)
        3 -> successReport = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("successReport",
            "successReport", reader)
        4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("failureReport",
            "failureReport", reader)
        5 -> triggerTime = triggerTimeAdapter.fromJson(reader) ?: throw unexpectedNull("triggerTime",
            "triggerTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed, since skipping only the name would leave its value in front of
          // the next selectName call.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and the first such field in argument order
    // throws. For example, an object lacking url and triggerTime reports url.
    return Callback.Custom(
        tag = tag ?: throw missingProperty("tag", "tag", reader),
        url = url ?: throw missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw missingProperty("successReport", "successReport",
            reader),
        failureReport = failureReport ?: throw missingProperty("failureReport", "failureReport",
            reader),
        triggerTime = triggerTime ?: throw missingProperty("triggerTime", "triggerTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Callback.Custom?) {
    // Only non-null values are written, so a nullable Callback.Custom needs nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("tryCount")
    intAdapter.toJson(writer, value.tryCount)
    writer.name("successReport")
    booleanAdapter.toJson(writer, value.successReport)
    writer.name("failureReport")
    booleanAdapter.toJson(writer, value.failureReport)
    writer.name("triggerTime")
    triggerTimeAdapter.toJson(writer, value.triggerTime)
    writer.endObject()
  }
}

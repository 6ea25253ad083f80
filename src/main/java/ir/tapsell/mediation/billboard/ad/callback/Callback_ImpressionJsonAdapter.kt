/*
 * Serializes Callback.Impression to and from a JSON object with the same five required keys as
 * Callback.Failure. Values are read in any key order, unknown keys are skipped, and construction
 * waits until the object is fully read. Writing emits tag, url, tryCount, successReport and
 * failureReport in that order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class Callback_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Impression>() {
  /**
   * The when branches in fromJson rely on this order, from 0 for "tag" to 4 for "failureReport".
   */
  val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "tryCount")

  val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "successReport")

  /**
   * Sized 41: 21 characters of prefix, 19 for "Callback.Impression" and 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Callback.Impression").append(')')
  }

  override fun fromJson(reader: JsonReader): Callback.Impression {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null throws here with unexpectedNull. A key that never appears is caught only
      // by missingProperty after the loop.
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        2 -> tryCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("tryCount",
            "tryCount", reader)
        3 -> successReport = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("successReport",
            "successReport", reader)
        4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("failureReport",
            "failureReport", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Values of unknown keys, including nested objects or arrays, are consumed whole so the
          // loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first absent field in this argument order is reported. For example, missing tryCount and
    // failureReport reports tryCount.
    return Callback.Impression(
        tag = tag ?: throw missingProperty("tag", "tag", reader),
        url = url ?: throw missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw missingProperty("successReport", "successReport",
            reader),
        failureReport = failureReport ?: throw missingProperty("failureReport", "failureReport",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Callback.Impression?) {
    // A null value throws; callers that need a JSON null wrap this adapter with nullSafe().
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
    writer.endObject()
  }
}

/*
 * Converts Callback.Click to and from a JSON object with exactly the keys tag, url, tryCount,
 * successReport and failureReport. fromJson reads keys in any order into nullable locals, then
 * builds the object once the object ends; toJson writes all five in a fixed order. The three value
 * adapters are resolved from the given Moshi once, in the constructor, and reused.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Callback_ClickJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Callback.Click>() {
  /**
   * The order of these names fixes the indexes selectName returns, 0 for tag up to 4 for
   * failureReport, so the when branches below must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  /**
   * One string adapter serves both tag and url; the last argument only names the field in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "successReport")

  public override fun fromJson(reader: JsonReader): Callback.Click {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1 and are skipped with their values; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws right away, unlike a missing key, which is only detected
          // after the object ends.
          tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        2 -> {
          tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount", "tryCount",
              reader)
        }
        3 -> {
          successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport",
              "successReport", reader)
        }
        4 -> {
          failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport",
              "failureReport", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the five keys still null here was absent, and missingProperty throws naming it; for
    // example, an object with only tag and url fails on tryCount.
    return Callback.Click(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport",
            "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport",
            "failureReport", reader)
    )
  }

  /**
   * Null input throws at once; a nullable writer would need this adapter wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, `value_`: Callback.Click?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, `value_`.tag)
    writer.name("url")
    stringAdapter.toJson(writer, `value_`.url)
    writer.name("tryCount")
    intAdapter.toJson(writer, `value_`.tryCount)
    writer.name("successReport")
    booleanAdapter.toJson(writer, `value_`.successReport)
    writer.name("failureReport")
    booleanAdapter.toJson(writer, `value_`.failureReport)
    writer.endObject()
  }

  /**
   * The capacity 36 matches the result's length: 21 characters for "GeneratedJsonAdapter(", 14 for
   * "Callback.Click" and 1 for ")".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Callback.Click").append(')') }
}

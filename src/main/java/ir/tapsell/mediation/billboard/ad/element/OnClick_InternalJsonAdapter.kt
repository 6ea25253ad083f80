/*
 * Reads and writes OnClick.Internal as a JSON object with one required key, action, whose value is
 * decoded by Moshi's adapter for the InternalAction enum. fromJson skips unknown keys and throws
 * when action is null or absent. toJson rejects a null value and writes only action.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class OnClick_InternalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnClick.Internal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  /**
   * The delegate is looked up once per adapter instance and reused for every call. With Moshi's
   * default enum handling, a value such as "MUTE" maps to the constant of the same name.
   */
  private val actionAdapter: JsonAdapter<OnClick.Internal.InternalAction> =
      moshi.adapter(OnClick.Internal.InternalAction::class.java, emptySet(), "action")

  override fun fromJson(reader: JsonReader): OnClick.Internal {
    var action: OnClick.Internal.InternalAction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
      }
    }
    reader.endObject()
    return OnClick.Internal(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')') }
}

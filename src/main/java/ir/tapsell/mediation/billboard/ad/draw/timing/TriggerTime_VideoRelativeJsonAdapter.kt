/*
 * Converts TriggerTime.VideoRelative to and from a JSON object with the keys videoTag, position
 * and id. Neither constructor parameter has a default, so fromJson needs no bitmask or reflective
 * constructor. It reads keys in any order, skips unknown ones, and throws on explicit nulls or on
 * a missing videoTag or position. It then overwrites the random triggerId with the read id if one
 * is present.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_VideoRelativeJsonAdapter(moshi: Moshi) :
  JsonAdapter<VideoRelative>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

  /**
   * This adapter is shared by both string fields, videoTag and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoTag")

  /**
   * Reading and writing the sealed PlaybackPosition is left to whatever adapter the Moshi instance
   * resolves for that type.
   */
  private val positionAdapter: JsonAdapter<VideoRelative.PlaybackPosition> =
      moshi.adapter(VideoRelative.PlaybackPosition::class.java, emptySet(), "position")

  override fun fromJson(reader: JsonReader): VideoRelative {
    var videoTag: String? = null
    var position: VideoRelative.PlaybackPosition? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> videoTag = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("videoTag", "videoTag", reader)
        1 -> position = positionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("position", "position", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoRelative(
      videoTag = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader),
      position = position ?: throw Util.missingProperty("position", "position", reader)
    ).apply {
      // An absent id keeps the UUID generated during construction.
      this.triggerId = id ?: this.triggerId
    }
  }

  override fun toJson(writer: JsonWriter, value: VideoRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoTag")
    stringAdapter.toJson(writer, value.videoTag)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("id")
    // Writing triggerId as id lets a later fromJson restore the same trigger identity.
    stringAdapter.toJson(writer, value.triggerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative").append(')')
  }
}

/*
 * Maps a log tag to its string value, for joining tag names.
 */
package ads.runtime

import logging.Tag

object LogItemNameMapper : (Tag) -> String {
    override fun invoke(tag: Tag): String {
        return tag.value
    }
}

/*
 * Accepts a Context on construction, but stores no fields and exposes no members.
 */
package app.banner

import android.content.Context

public class BannerContext(
    context: Context
) {

}

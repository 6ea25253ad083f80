/*
 * Carries intent fields as strings; isService and packageName may be null.
 */
package app.billboard

data class IntentData(
    val actionType: String,
    val uri: String,
    val isService: String?,
    val requestCode: String,
    val packageName: String?
)

/*
 * Supplies a new GlideImageLoader on every call, as a zero-argument factory.
 */
package app.billboard

object DefaultInstanceProvider : () -> GlideImageLoader {
    override fun invoke(): GlideImageLoader {
        return GlideImageLoader()
    }
}

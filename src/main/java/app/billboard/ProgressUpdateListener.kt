package app.billboard

internal class ProgressUpdateListener(private val progressView: ProgressIndicatorView) :
    (ProgressState) -> Unit {
    /**
     * A total of zero or less shows 0 instead of dividing by zero. For example, 3 of 4 gives 75.
     */
    override fun invoke(progress: ProgressState) {
        // Update progress as a percentage of the total
        progressView.progress = if (progress.total > 0) {
            (progress.current * 100 / progress.total).toInt()
        } else {
            0
        }
    }
}

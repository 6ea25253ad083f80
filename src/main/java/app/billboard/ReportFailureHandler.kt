package app.billboard

import logging.Logger2

class ReportFailureHandler(val sender: ShowRetryAction) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger2.error(LogTags.tag, LogTags.subTag, "Failure trying to send callback reports.", error)
        // After logging, the pending reports are handed back to the queue.
        sender.queue.requeue(sender.pending)
    }
}

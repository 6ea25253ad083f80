package app.billboard

import logging.Logger2

class ReportFailureHandler(val sender: ShowRetryAction) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger2.error(LogTags.tag, LogTags.subTag, "Failure trying to send callback reports.", error)
        // After logging, the chunk is marked failed on the gate, so the task retries.
        sender()
    }
}

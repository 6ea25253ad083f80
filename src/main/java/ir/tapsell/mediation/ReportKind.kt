package ir.tapsell.mediation

/** The "type" label of a report. */
enum class ReportKind { FILL, REFILL, IMPRESSION, REVENUE }

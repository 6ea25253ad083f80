package app.billboard

/** The drawable a ProgressIndicatorView shows: a circular arc or a horizontal bar. */
internal sealed interface IndicatorType

/*
 * The severity levels a record can carry, listed from TRACE to WTF.
 */
package logging

enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR, WTF }

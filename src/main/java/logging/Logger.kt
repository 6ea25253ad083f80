/*
 * Routes log records through a level filter to registered handlers and then to an optional parent
 * logger, with optional time-window aggregation by key. Callers either use the level-named
 * shortcuts, which build a record and pass it to process, or take a record from a factory, chain
 * setters and flags, and call emit. Records carrying an aggregation key are queued on the IO
 * executor, buffered in timersByTag and released by a per-key sampled channel held in
 * pendingByTag. The shown code touches the handler list and both maps only while holding the
 * Logger's monitor.
 */
package logging

import observable.ChangeChannel
import observable.logErrors
import ads.runtime.TaskExecutors
import app.util.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * A logger built with a parent forwards each record that passes its own levelFilter to that parent
 * after its own handlers, so each logger in a chain filters independently.
 */
abstract class Logger(
    private val parent: Logger? = null,
    private var levelFilter: LogLevel = LogLevel.TRACE
) {
    /**
     * Public list; addHandler and removeHandler change it under the Logger monitor, the same lock
     * dispatch holds while iterating, so other threads' changes wait for a running dispatch.
     */
    val handlers = ArrayList<LogHandler>()
    /**
     * Holds one sampled channel per aggregation key while its window is open; while a key is
     * present here, later records with that key are only appended and signalled.
     */
    private val pendingByTag = linkedMapOf<String, ChangeChannel<Boolean>>()
    /**
     * Records buffered per aggregation key for the open window, in arrival order, so first() is
     * the record that opened the window.
     */
    private val timersByTag = linkedMapOf<String, MutableList<LogRecord>>()

    /**
     * Stands for a whole window of records sharing a key: logs holds them all, while message,
     * tags, level, throwable and overrideLevel come from the window's first record.
     */
    inner class LogAggregate(
        val logs: List<LogRecord>,
        message: String?,
        tags: Set<Tag>,
        level: LogLevel,
        throwable: Throwable?,
        overrideLevel: LogLevel?
    ) : LogRecord(message, tags, level, throwable, overrideLevel) {

        // Ignores the request and leaves aggregationKey null, so an aggregate passed on to a
        // parent's process is dispatched there directly instead of being queued again.
        override fun aggregate(
            key: String,
            time: Duration,
            aggregator: (LogAggregate) -> Unit
        ): LogAggregate {
            return this
        }
    }

    /**
     * Inner class, so each record is bound to the Logger that created it and emit always goes to
     * that logger's process.
     */
    open inner class LogRecord(
        message: String? = "",
        tags: Set<Tag> = setOf(),
        val level: LogLevel,
        throwable: Throwable? = null,
        overrideLevel: LogLevel? = null,
        logData: Map<String, Any?> = mapOf()
    ) {

        var message = message
            private set
        var tags = tags
            private set
        var throwable = throwable
            private set
        var overrideLevel = overrideLevel
            private set
        var data = logData
            private set
        /**
         * Set only through the mark methods; in the shown code urgent and flushNow of a window's
         * first record are copied onto its aggregate.
         */
        var urgent = false
            private set
        var flushNow = false
            private set
        var sticky = false
            private set

        fun markUrgent(): LogRecord {
            urgent = true
            return this
        }

        fun markFlushNow(): LogRecord {
            flushNow = true
            return this
        }

        fun markSticky(): LogRecord {
            sticky = true
            return this
        }

        /**
         * Set together by aggregate; a non-null key is what makes process queue the record instead
         * of dispatching it.
         */
        var aggregationKey: String? = null
            private set
        /**
         * Window length in milliseconds, turned back into a Duration with TimeUnit.MILLISECONDS
         * when the channel is sampled.
         */
        var aggregationTime: Long? = null
            private set
        var aggregator: ((LogAggregate) -> Unit)? = null
            private set
        private val time = Calendar.getInstance().time

        /**
         * Only the first record of a window shapes it: later records with the same key are
         * buffered, but their aggregator and time are never read.
         */
        open fun aggregate(
            key: String,
            time: Duration,
            aggregator: (LogAggregate) -> Unit
        ): LogRecord {
            aggregationKey = key
            aggregationTime = time.toMillis()
            this.aggregator = aggregator
            return this
        }

        open fun setMessage(value: String): LogRecord {
            this.message = value
            return this
        }

        fun setOverrideLevel(logLevel: LogLevel): LogRecord {
            this.overrideLevel = logLevel
            return this
        }

        /**
         * Converts data to a mutable copy when the current map is not a MutableMap, then writes
         * the entry; a repeated key replaces its earlier value.
         */
        open fun putData(key: String, value: Any?): LogRecord {
            if (data !is MutableMap<*, *>) {
                data = data.toMutableMap()
            }
            (data as MutableMap<String, Any?>)[key] = value
            return this
        }

        fun setThrowable(value: Throwable): LogRecord {
            throwable = value
            return this
        }

        /**
         * Builds a new set each time; since Tag equality follows its string, adding an existing
         * tag leaves tags unchanged.
         */
        fun addTag(tag: String): LogRecord {
            tags = tags + Tag(tag)
            return this
        }

        fun addTags(vararg tag: String): LogRecord {
            tags = tags + tag.map { Tag(it) }
            return this
        }

        /**
         * Goes through process, so builder-made records get the same level filter and aggregation
         * as the shortcut methods; emitting a record twice processes it twice.
         */
        fun emit() {
            process(this)
        }
    }

    // Collects records sharing an aggregation key and dispatches them together once the sampling window elapses.
    private fun queueAggregate(logRecord: LogRecord) = TaskExecutors.executeIo { synchronized(this@Logger) {
        // Runs on the IO executor and takes the same lock that process holds.
        val aggregationKey = logRecord.aggregationKey
        val aggregationTime = logRecord.aggregationTime
        if (aggregationKey != null && aggregationTime != null) {
            // Creates the buffer for a key that has no open window.
            if (!timersByTag.containsKey(aggregationKey)) {
                timersByTag[aggregationKey] = mutableListOf()
            }

            timersByTag[aggregationKey]?.add(logRecord)

            // The first record of a key opens the window: the channel's callback captures this
            // record, so its message, tags, level and aggregator decide what the whole window
            // dispatches.
            if (!pendingByTag.containsKey(aggregationKey)) {
                val observable = ChangeChannel<Boolean>()
                observable
                    .sample(Duration(aggregationTime, TimeUnit.MILLISECONDS))
                    .logErrors { synchronized(this@Logger) {
                        try {
                            val logs = timersByTag[aggregationKey]!!
                            // A lone record in the window is dispatched unchanged and its
                            // aggregator is not called. Example: three records with key k inside
                            // one window give one LogAggregate whose logs has size 3, one
                            // aggregator call and one dispatch.
                            if (logs.size < 2) {
                                dispatch(logRecord)
                            } else {
                                val aggregate = LogAggregate(
                                    logs,
                                    logRecord.message,
                                    logRecord.tags,
                                    logRecord.level,
                                    logRecord.throwable,
                                    logRecord.overrideLevel
                                )
                                if (logs.first().flushNow) {
                                    aggregate.markFlushNow()
                                }
                                if (logs.first().urgent) {
                                    aggregate.markUrgent()
                                }

                                // The aggregator can reshape the aggregate, for example with
                                // setMessage or putData, before handlers see it.
                                logRecord.aggregator?.invoke(aggregate)
                                dispatch(aggregate)
                            }
                        } catch (e: Exception) {
                            // A failure while building or dispatching becomes an untagged ERROR
                            // record; it has no aggregation key, so process dispatches it at once
                            // under the lock already held.
                            process(
                                LogRecord(
                                    message = e.message ?: "",
                                    level = LogLevel.ERROR,
                                    throwable = e
                                )
                            )
                        }

                        // Cleared after dispatch and also after a failure, so the next record with
                        // this key opens a new window and channel.
                        timersByTag.remove(aggregationKey)
                        pendingByTag.remove(aggregationKey)
                    } }
                pendingByTag[aggregationKey] = observable
            }
            // Every record signals the channel; the value true carries nothing, since the callback
            // reads the buffered list instead.
            pendingByTag[aggregationKey]?.emit(true)
        }
    } }

    @Synchronized
    private fun dispatch(logRecord: LogRecord) {
        // Repeats the threshold check because records also arrive here from the aggregation
        // callback, not only from process.
        if (logRecord.level >= levelFilter) {
            handlers.forEach { handler -> handler.log(logRecord) }
            // The parent runs its own process, so its filter applies and a record still holding an
            // aggregation key is aggregated again in the parent's own window.
            parent?.process(logRecord)
        }
    }

    @Synchronized
    private fun process(logRecord: LogRecord) {
        // Rejects early so filtered records never enter an aggregation buffer.
        if (logRecord.level < levelFilter) return

        if (logRecord.aggregationKey != null) {
            queueAggregate(logRecord)
        } else {
            dispatch(logRecord)
        }
    }

    @Synchronized
    fun addHandler(handler: LogHandler): Boolean {
        return handlers.add(handler)
    }

    @Synchronized
    fun removeHandler(handler: LogHandler): Boolean {
        return handlers.remove(handler)
    }

    /**
     * The shortcuts below build a record with the given tags and spread the data pairs into its
     * map; when data repeats a key, the last pair wins.
     */
    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.DEBUG,
                logData = mapOf(*data)
            )
        )
    }

    fun debug(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag)),
                level = LogLevel.DEBUG,
                logData = mapOf(*data)
            )
        )
    }

    /**
     * Tags go into a set, so repeated tag strings yield fewer tags, e.g. "net", "net", "io" gives
     * two.
     */
    fun debug(tag: String, subTag: String, tag3: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag), Tag(tag3)),
                level = LogLevel.DEBUG,
                logData = mapOf(*data)
            )
        )
    }

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.INFO,
                logData = mapOf(*data)
            )
        )
    }

    fun info(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag)),
                level = LogLevel.INFO,
                logData = mapOf(*data)
            )
        )
    }

    /**
     * The record factories log nothing by themselves; the caller fills in the record and must call
     * emit.
     */
    fun errorRecord(): LogRecord {
        return LogRecord(level = LogLevel.ERROR)
    }

    fun infoRecord(): LogRecord {
        return LogRecord(level = LogLevel.INFO)
    }

    fun warnRecord(): LogRecord {
        return LogRecord(level = LogLevel.WARN)
    }

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.ERROR,
                logData = mapOf(*data)
            )
        )
    }

    /**
     * Leaves message null, so only the throwable and data describe the event.
     */
    fun error(tag: String, throwable: Throwable?, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = null,
                tags = setOf(Tag(tag)),
                level = LogLevel.ERROR,
                throwable = throwable,
                logData = mapOf(*data)
            )
        )
    }

    fun error(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag)),
                level = LogLevel.ERROR,
                logData = mapOf(*data)
            )
        )
    }

    fun error(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.ERROR,
                throwable = exception,
                logData = mapOf(*data)
            )
        )
    }

    fun error(tag: String, subTag: String, tag3: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag), Tag(tag3)),
                level = LogLevel.ERROR,
                logData = mapOf(*data)
            )
        )
    }

    fun error(tag: String, subTag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag)),
                level = LogLevel.ERROR,
                throwable = exception,
                logData = mapOf(*data)
            )
        )
    }

    fun error(tag: String, subTag: String, tag3: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag), Tag(tag3)),
                level = LogLevel.ERROR,
                throwable = exception,
                logData = mapOf(*data)
            )
        )
    }

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.WARN,
                logData = mapOf(*data)
            )
        )
    }

    fun warn(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag)),
                level = LogLevel.WARN,
                logData = mapOf(*data)
            )
        )
    }

    /**
     * Uses LogLevel.WTF with the same tag, throwable and data handling as error.
     */
    fun wtf(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.WTF,
                throwable = exception,
                logData = mapOf(*data)
            )
        )
    }

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag)),
                level = LogLevel.TRACE,
                logData = mapOf(*data)
            )
        )
    }

    fun trace(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag)),
                level = LogLevel.TRACE,
                logData = mapOf(*data)
            )
        )
    }

    fun trace(tag: String, subTag: String, tag3: String, message: String, vararg data: Pair<String, Any?>) {
        process(
            LogRecord(
                message = message,
                tags = setOf(Tag(tag), Tag(subTag), Tag(tag3)),
                level = LogLevel.TRACE,
                logData = mapOf(*data)
            )
        )
    }
}

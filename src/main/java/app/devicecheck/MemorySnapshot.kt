/*
 * Holds total and available memory and the low-memory flag, printed as MemoryInfo.
 */
package app.devicecheck

data class MemorySnapshot(
    val totalMemory: Long?,
    val freeMemory: Long?,
    val lowMemory: Boolean?,
) {
    override fun toString(): String =
        "MemoryInfo(total=$totalMemory, free=$freeMemory, lowMemory=$lowMemory)"
}

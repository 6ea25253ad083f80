/*
 * Supplies the lazy memory snapshot by delegating to DeviceInfoProvider.readMemoryInfo.
 */
package app.devicecheck

internal class MemoryInfoProvider(private val provider: DeviceInfoProvider) :
    Function0<MemorySnapshot?> {
    override fun invoke(): MemorySnapshot? = DeviceInfoProvider.readMemoryInfo(provider)
}

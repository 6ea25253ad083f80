/*
 * Wraps a raw IBinder as a client for the advertising-id service interface and builds each call by
 * hand. Each call obtains a request and a reply parcel and writes the interface token. It then
 * transacts with a method code, rethrows any remote exception carried in the reply, reads the
 * answer and recycles both parcels in finally.
 */
package ads.runtime

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

class AdvertisingIdBinder(private val AdInfoIBinder: IBinder) : IInterface {

    override fun asBinder(): IBinder {
        return AdInfoIBinder
    }


    @Throws(RemoteException::class)
    fun getAdvertisingId(): String {
        val parcel: Parcel = Parcel.obtain()
        val parcel2: Parcel = Parcel.obtain()
        return try {
            parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            // Method code 1 sends nothing beyond the token, and flag 0 makes this call block until
            // the reply arrives.
            asBinder().transact(1, parcel, parcel2, 0)
            parcel2.readException()
            // readString can return null, and toString turns that into the text "null" instead of
            // throwing.
            parcel2.readString().toString()
        } finally {
            parcel.recycle()
            parcel2.recycle()
        }
    }


    @Throws(RemoteException::class)
    fun isLimitAdTrackingEnabled(): Boolean {
        val parcel: Parcel = Parcel.obtain()
        val parcel2: Parcel = Parcel.obtain()
        return try {
            parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            // One int argument, 1, is written after the token, and any nonzero int in the reply
            // reads as true.
            parcel.writeInt(1)
            asBinder().transact(2, parcel, parcel2, 0)
            parcel2.readException()
            parcel2.readInt() != 0
        } finally {
            parcel.recycle()
            parcel2.recycle()
        }
    }
}

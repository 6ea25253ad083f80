/*
 * Converts a set of permission names to and from their stored form, an array of UTF-8 byte arrays.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class PermissionsProtobufConverter : ProtobufConverter<AdNetworks, LocationPermissions> {
    override fun fromModel(value: AdNetworks) = LocationPermissions().apply {
        this.enabledLocationProviders = value.permissions.map {
            it.toByteArray(charset = Charsets.UTF_8)
        }.toTypedArray()
    }

    /**
     * A null array reads back as an empty set, and duplicate entries collapse into one.
     */
    override fun toModel(value: LocationPermissions) = AdNetworks(
        value.enabledLocationProviders?.map { String(it, charset = Charsets.UTF_8) }?.toSet() ?: emptySet()
    )
}

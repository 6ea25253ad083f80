/*
 * Converts a permissions model to and from its protobuf message, turning each permission string
 * into UTF-8 bytes on encode and back into a string on decode.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class RemotePermissionsProtobufConverter : ProtobufConverter<PermissionsModel, PermissionsProto> {

    override fun fromModel(input: PermissionsModel): PermissionsProto = encodePermissions(input)

    override fun toModel(input: PermissionsProto): PermissionsModel = decodePermissions(input)

    fun encodePermissions(input: PermissionsModel) = PermissionsProto().apply {
        permissions = input.permissions.map { permission ->
            permission.encodeToByteArray()
        }.toTypedArray()
    }

    /**
     * A null array gives an empty set, and duplicate strings merge into one entry.
     */
    fun decodePermissions(input: PermissionsProto) = PermissionsModel(
        permissions = input.permissions?.map { permission ->
            permission.decodeToString()
        }?.toSet().orEmpty()
    )
}

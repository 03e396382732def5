/*
 * Four serializable boolean flags, one each for name, phone, birthdate and address.
 */
package cz.syrerio.app.service.register

import java.io.Serializable

data class RegisterRequiredData(
    val name: Boolean,
    val phone: Boolean,
    val birthdate: Boolean,
    val address: Boolean,
) : Serializable

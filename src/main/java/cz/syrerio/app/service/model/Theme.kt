package cz.syrerio.app.service.model

/**
 * The app's colours, as Android colour ints.
 */
data class Theme(
    val textColor: Int,
    val linkColor: Int,
)

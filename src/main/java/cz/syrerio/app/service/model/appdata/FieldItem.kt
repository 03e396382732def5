package cz.syrerio.app.service.model.appdata

/**
 * One item of a select or checkbox field.
 */
data class FieldItem(val name: String)

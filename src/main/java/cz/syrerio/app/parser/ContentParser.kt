package cz.syrerio.app.parser

import cz.syrerio.app.service.model.Theme

/**
 * Wraps HTML content into a whole page styled by the theme's colours.
 */
class ContentParser(
    private val theme: Theme,
    private val content: String
) {

    fun parse(): String =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body { color: ${css(theme.textColor)}; } a { color: ${css(theme.linkColor)}; }</style>" +
            "</head><body>$content</body></html>"

    private fun css(color: Int) = String.format("#%06X", color and 0xFFFFFF)
}

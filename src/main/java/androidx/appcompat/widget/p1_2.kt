package androidx.appcompat.widget

import logging.Logger

/**
 * Logs a caught exception: the tag and the message are appended to the builder, and the text is
 * logged with the exception.
 */
object p1_2 {
    fun c(builder: StringBuilder, tag: String, message: String, exception: Exception) {
        builder.append(tag).append(message)
        Logger.error(builder.toString(), exception)
    }
}

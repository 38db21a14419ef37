/*
 * Sends the SDK's logging through one java.util.logging Logger, named "AmberAdSdk". Each helper
 * passes a message and an optional throwable to it at a fixed level, and several helpers under
 * different names share the same level.
 */
package com.lanbelor.ads.utils

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The SDK's log; AmberAdSdk.logLevel sets what it prints.
 */
object AdLogger {
    @JvmField
    val logger: Logger = Logger.getLogger("AmberAdSdk")

    /**
     * This is the same Logger object as logger, so callers can use either name.
     */
    @JvmField
    val LOGGER: Logger = logger

    @JvmStatic @JvmOverloads
    fun verbose(msg: String?, t: Throwable? = null) = logger.log(Level.FINEST, msg, t)

    /**
     * logFine, debug and logDebug all log at FINE.
     */
    @JvmStatic @JvmOverloads
    fun logFine(msg: String?, t: Throwable? = null) = logger.log(Level.FINE, msg, t)

    @JvmStatic @JvmOverloads
    fun debug(msg: String?, t: Throwable? = null) = logger.log(Level.FINE, msg, t)

    @JvmStatic @JvmOverloads
    fun logDebug(msg: String?, t: Throwable? = null) = logger.log(Level.FINE, msg, t)

    @JvmStatic @JvmOverloads
    fun logConfig(msg: String?, t: Throwable? = null) = logger.log(Level.CONFIG, msg, t)

    /**
     * log, info and logInfo all log at INFO.
     */
    @JvmStatic @JvmOverloads
    fun log(msg: String?, t: Throwable? = null) = logger.log(Level.INFO, msg, t)

    @JvmStatic @JvmOverloads
    fun info(msg: String?, t: Throwable? = null) = logger.log(Level.INFO, msg, t)

    @JvmStatic @JvmOverloads
    fun logInfo(msg: String?, t: Throwable? = null) = logger.log(Level.INFO, msg, t)

    /**
     * warn and logWarning log at WARNING, while error and logError below log at SEVERE.
     */
    @JvmStatic @JvmOverloads
    fun warn(msg: String?, t: Throwable? = null) = logger.log(Level.WARNING, msg, t)

    @JvmStatic @JvmOverloads
    fun logWarning(msg: String?, t: Throwable? = null) = logger.log(Level.WARNING, msg, t)

    @JvmStatic @JvmOverloads
    fun error(msg: String?, t: Throwable? = null) = logger.log(Level.SEVERE, msg, t)

    @JvmStatic @JvmOverloads
    fun logError(msg: String?, t: Throwable? = null) = logger.log(Level.SEVERE, msg, t)
}

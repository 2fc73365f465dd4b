package app.client.connect.core.config

import java.util.concurrent.ConcurrentHashMap

/**
 * Numeric settings the server configuration hands the client, by key. A key never set reads 0.
 */
class AppConfig {

    private val longs = ConcurrentHashMap<String, Long>()

    fun getLong(key: String): Long = longs[key] ?: 0L

    fun putLong(key: String, value: Long) {
        longs[key] = value
    }
}

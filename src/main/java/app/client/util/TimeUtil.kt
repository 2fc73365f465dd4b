package app.client.util

import com.symerex.client.util.ServerClock

object TimeUtil {

    /** Server time in seconds, the unit of program and recording times. */
    @JvmStatic
    fun now(): Long = ServerClock.getInstance().currentTimeMillis() / 1000
}

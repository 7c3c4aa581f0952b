package com.vallelix.util

import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * The current time rounded to the nearest full or half hour, e.g. 10:14 gives 10:00, 10:15 gives
 * 10:30 and 23:50 gives 00:00.
 */
fun nearestHalfHour(): LocalTime {
    // Seconds are dropped first, so 10:14:59 counts as 10:14 and rounds down.
    val now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
    val minutesPastHalfHour = now.minute % 30
    return if (minutesPastHalfHour < 15) {
        now.minusMinutes(minutesPastHalfHour.toLong())
    } else {
        // LocalTime wraps past midnight, so 23:50 gives 00:00 of no particular day.
        now.plusMinutes((30 - minutesPastHalfHour).toLong())
    }
}

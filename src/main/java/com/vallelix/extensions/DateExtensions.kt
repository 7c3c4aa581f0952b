package com.vallelix.extensions

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/** Day, month and year, e.g. "05 Mar 2024". */
val DATE_FORMATTER_DAY_MONTH_YEAR: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")

/**
 * HH runs 0–23, so 14:30 stays "14:30".
 */
private val TIME_FORMATTER_24: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
/**
 * h runs 1–12 without a leading zero, and a adds the AM/PM marker. With no locale given, the
 * default locale at creation names the marker and the month.
 */
private val TIME_FORMATTER_12: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")

/** The time as "14:30" with [is24HourFormat], otherwise as "2:30 PM". */
fun LocalTime.formatBy24(is24HourFormat: Boolean): String =
    format(if (is24HourFormat) TIME_FORMATTER_24 else TIME_FORMATTER_12)

/** The same wall-clock time in the device's zone, as a [Date]. */
fun LocalDateTime.toDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())

/** The time in the device's zone as an ISO-8601 string with offset, e.g. "2024-03-05T14:30:00+01:00". */
fun LocalDateTime.toZonedIsoString(): String =
    atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

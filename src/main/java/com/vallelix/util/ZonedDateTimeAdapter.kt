/*
 * Gson adapter in which a ZonedDateTime goes out as one JSON string made by the formatter and
 * comes back parsed with that same formatter.
 */
package com.vallelix.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** Writes and reads a ZonedDateTime as text in the given format. */
internal class ZonedDateTimeAdapter(private val formatter: DateTimeFormatter) : TypeAdapter<ZonedDateTime>() {
    override fun write(out: JsonWriter, value: ZonedDateTime) {
        out.value(formatter.format(value))
    }

    /**
     * A null token or text that does not match the format throws.
     */
    override fun read(reader: JsonReader): ZonedDateTime = ZonedDateTime.parse(reader.nextString(), formatter)
}

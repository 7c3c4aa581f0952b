package com.vallelix.usecase.kvi

/** An analytics event. */
sealed class Event {

    /** An event with a name and text properties; a property may have no value. */
    data class SimpleEvent(
        val eventName: String,
        val props: Map<String, String?>
    ) : Event()
}

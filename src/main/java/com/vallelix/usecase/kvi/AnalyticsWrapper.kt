package com.vallelix.usecase.kvi

import com.vallelix.util.Logger

/**
 * The app's analytics. No analytics service is connected: each event is recorded in the log under
 * the tag "Analytics".
 */
class AnalyticsWrapper(private val logger: Logger) {

    init {
        // Set once when this wrapper is created, before any event is logged.
        logger.setTag(TAG)
    }

    fun logEvent(event: Event) {
        when (event) {
            is Event.SimpleEvent -> logger.info("${event.eventName} ${event.props}")
        }
    }

    /** Called at log-out; with no service connected there is nothing kept to clear. */
    fun clearAll() {
        logger.logBreadcrumbs("Analytics cleared")
    }

    companion object {
        private const val TAG = "Analytics"
    }
}

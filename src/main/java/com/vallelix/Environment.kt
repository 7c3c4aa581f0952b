package com.vallelix

/** Where the app's server and push service are: read from assets/environment.properties. */
data class Environment(
    val baseUrl: String,
    val pushKey: String,
    val pushSecret: String
)

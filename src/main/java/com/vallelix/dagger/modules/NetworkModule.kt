package com.vallelix.dagger.modules

import android.content.Context
import com.vallelix.Environment
import java.util.Properties

object NetworkModule {

    private const val ENVIRONMENT_FILE = "environment.properties"

    @JvmStatic
    fun getEnvironment(context: Context): Environment {
        val properties = Properties()
        context.assets.open(ENVIRONMENT_FILE).use { properties.load(it) }
        return Environment(
            baseUrl = properties.getProperty("base_url"),
            pushKey = properties.getProperty("push_key"),
            pushSecret = properties.getProperty("push_secret")
        )
    }
}

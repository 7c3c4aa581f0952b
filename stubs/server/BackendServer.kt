// Replacement for the app's server, which can't be had here (test sources only): a MockWebServer
// on the host and port of the app's base_url (assets/environment.properties) that serves the
// app's API through Routes from fresh ServerState seeded from seed.json; and the session that a
// sign-in would have stored, for the start command and the tests.
package com.vallelix.server

import android.content.Context
import com.vallelix.VallelixApplication
import com.vallelix.dagger.modules.NetworkModule
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.util.SharedStorageUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockWebServer
import java.net.InetAddress

object BackendServer {

    private var server: MockWebServer? = null

    /** The state of the running server, which tests may read and change. */
    lateinit var state: ServerState
        private set

    /** Starts the server with the seeded state, in place of one that is running. */
    @JvmStatic
    fun start(context: Context): ServerState {
        stop()
        val url = NetworkModule.getEnvironment(context).baseUrl.toHttpUrl()
        val gson = NetworkModule.provideGson()
        state = ServerState.fromSeed(gson)
        server = MockWebServer().apply {
            dispatcher = Routes(state, gson)
            start(InetAddress.getByName(url.host), url.port)
        }
        return state
    }

    @JvmStatic
    fun stop() {
        server?.shutdown()
        server = null
    }

    /**
     * Stores what a sign-in as the seeded active user would have stored: the access token, the
     * network and the account, and the user's profile as the active user.
     */
    @JvmStatic
    fun storeSession(context: Context) {
        SharedStorageUtils(context).apply {
            setAccessToken(state.accessToken)
            setNetworkEid(state.networkEid)
            setAccountId(state.activeUser.accountId)
        }
        val dbHandler = VallelixApplication.appComponent.dbHandler
        dbHandler.addNetwork(NetworkModule.provideGson().fromJson(state.network(state.networkEid), NetworkResponse::class.java))
        dbHandler.replaceUser(state.userResponse(state.activeUserEid), true)
    }
}

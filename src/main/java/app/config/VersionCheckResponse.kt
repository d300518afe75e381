/*
 * Maps a version-check and configuration response through Gson. data holds ConfigData, which nests
 * VersionCheck (update and deprecation flags, message and links), ServerInfo and Keys carrying an
 * RSA public key string. Private setters mean these values can only be filled from parsing, not
 * assigned by callers. The companion builds the request headers that identify this app build.
 */
package app.config

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.Serializable
import java.util.HashMap

class VersionCheckResponse : BaseResponse() {
    @SerializedName("data")
    var data: ConfigData? = null
        private set

    /**
     * isSuccess exposes this flag read-only, and it keeps the false initializer unless the JSON
     * sets it.
     */
    @SerializedName("success")
    private var success = false
    fun isSuccess() = success

    /**
     * Being inner, each of these nested instances holds a reference to an enclosing
     * VersionCheckResponse.
     */
    inner class ConfigData : Serializable {
        @SerializedName("versionCheck")
        var versionCheck: VersionCheck? = null
            private set

        @SerializedName("serverInfo")
        private var serverInfo: ServerInfo? = null

        @SerializedName("keys")
        var keys: Keys? = null
            private set

        @SerializedName("landingUrl")
        private var landingUrl: String? = null
    }

    inner class VersionCheck : Serializable {
        @SerializedName("update")
        var update: Boolean? = null
            private set

        @SerializedName("deprecation")
        var deprecation: Boolean? = null
            private set

        @SerializedName("message")
        var message: String? = null
            private set

        @SerializedName("url")
        var url: String? = null
            private set

        @SerializedName("uri")
        var uri: String? = null
            private set
    }

    inner class ServerInfo : Serializable {
        @SerializedName("time")
        private var time: String? = null

        @SerializedName("timeZone")
        private var timeZone: String? = null
    }

    inner class Keys : Serializable {
        @SerializedName("rsa")
        var rsa: RsaKey? = null
            private set
    }

    inner class RsaKey : Serializable {
        @SerializedName("public")
        var publicKey: String? = null
            private set
    }

    companion object {
        /**
         * Returns a new map on each call. bundleId, buildNumber and version are fixed literals,
         * while distributionChannel is read from a string resource through Base.get() at call
         * time.
         */
        fun buildHeaders(): Map<String, String> {
            val options = HashMap<String, String>()
            options["bundleId"] = "ir.mimelin.android"
            options["distributionChannel"] = Base.get().getString(R.string.distribution_channel)
            options["buildNumber"] = "531"
            options["version"] = "5.3.1"
            return options
        }
    }
}

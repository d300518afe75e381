package ir.mimelin.android

/**
 * The build settings that Gradle generates for an Android build. Both can be set for a run or a
 * test through system properties, read on every access: "mimelin.buildType" (default "release")
 * and "mimelin.baseUrl" (default the real server). The "local" build type lets the API clients
 * speak plain HTTP, e.g. -Dmimelin.buildType=local -Dmimelin.baseUrl=http://127.0.0.1:8080/api/.
 */
object BuildConfig {
    val BUILD_TYPE: String
        get() = System.getProperty("mimelin.buildType") ?: "release"

    /**
     * Base URL of the API; Retrofit needs the trailing slash.
     */
    val BASE_URL: String
        get() = System.getProperty("mimelin.baseUrl") ?: "https://backend.example/api/"
}

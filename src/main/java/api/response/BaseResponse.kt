package api.response

import java.io.Serializable

/**
 * Common supertype of the API models. It holds no fields, so each model names its own keys;
 * being Serializable, any model can travel in an Intent or Bundle.
 */
open class BaseResponse : Serializable

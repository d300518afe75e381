/*
 * An empty Serializable reply model on which Gson sets no fields.
 */
package api.response

class ReferResponse : BaseResponse()

package bime

import api.response.BaseResponse

/**
 * The car brands and models insurance is offered for.
 */
class BimeCarsResponse : BaseResponse()

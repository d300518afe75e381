package dana

import api.response.BaseResponse

/**
 * The link to a Mehr-e-Dana insurance policy's PDF.
 */
class DanaPdfResponse : BaseResponse()

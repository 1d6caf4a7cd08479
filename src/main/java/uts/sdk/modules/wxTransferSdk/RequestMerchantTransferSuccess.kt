/*
 * Describes a request that WeChat accepted for launch. requestMerchantTransfer sets result to
 * "invoked", leaves extMsg and errStr empty, and fills businessType with its fixed constant.
 */
package uts.sdk.modules.wxTransferSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class RequestMerchantTransferSuccess(
    result: String,
    extMsg: String,
    errStr: String,
    businessType: String
) : UTSObject() {
    @JsonNotNull
    var result: String
    @JsonNotNull
    var extMsg: String
    @JsonNotNull
    var errStr: String
    @JsonNotNull
    var businessType: String
    
    init {
        this.result = result
        this.extMsg = extMsg
        this.errStr = errStr
        this.businessType = businessType
    }
}

/*
 * Holds the typed inputs for requestMerchantTransfer: merchant id, app id and package string, each
 * rejected when empty, plus optional success and fail callbacks. If a callback is null, nothing is
 * told about that outcome.
 */
package uts.sdk.modules.wxTransferSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class RequestMerchantTransferOptions(
    mchId: String,
    appId: String,
    packageInfo: String,
    success: ((RequestMerchantTransferSuccess) -> Unit)? = null,
    fail: ((RequestMerchantTransferFail) -> Unit)? = null
) : UTSObject() {
    @JsonNotNull
    var mchId: String
    @JsonNotNull
    var appId: String
    @JsonNotNull
    var packageInfo: String
    var success: ((RequestMerchantTransferSuccess) -> Unit)? = null
    var fail: ((RequestMerchantTransferFail) -> Unit)? = null
    
    init {
        this.mchId = mchId
        this.appId = appId
        this.packageInfo = packageInfo
        this.success = success
        this.fail = fail
    }
}

/*
 * Launches WeChat's merchant-transfer business view and reports the result through the caller's
 * callbacks. requestMerchantTransfer checks, in order, for a current activity, non-empty
 * mchId/appId/packageInfo, an installed WeChat and a high enough WeChat support API level, and
 * fails with codes -1 to -4 at the first check that does not pass. If all pass, it sends a
 * WXOpenBusinessView request and reports success, or -5 if sendReq returns false. The ByJs
 * functions let script callers reach the same logic.
 */
package uts.sdk.modules.wxTransferSdk

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.dcloud.uts.compareTo
import io.dcloud.uts.indexOf
import io.dcloud.uts.UTSAndroid

import java.net.URLEncoder

val isSupported: () -> Boolean = fun (): Boolean {
    return UTSAndroid.getUniActivity() != null
}

/**
 * Each path calls at most one callback and then returns. Because fail is called with ?.invoke, a
 * null fail callback drops the error silently.
 */
val requestMerchantTransfer: (options: RequestMerchantTransferOptions) -> Unit = fun(options): Unit {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        options.fail?.invoke(
            RequestMerchantTransferFail(
                errCode = -1,
                errMsg = "当前无有效 Activity"
            )
        )
        return
    }
    val mchId = options.mchId
    val appId = options.appId
    val packageInfo = options.packageInfo
    if (mchId.isEmpty() || appId.isEmpty() || packageInfo.isEmpty()) {
        options.fail?.invoke(
            RequestMerchantTransferFail(
                errCode = -2,
                errMsg = "mchId/appId/packageInfo 不能为空"
            )
        )
        return
    }

    // The API object is created and registered first because the install and version queries below
    // go through it.
    val api = WXAPIFactory.createWXAPI(activity, appId, true)
    api.registerApp(appId)
    if (!api.isWXAppInstalled()) {
        options.fail?.invoke(
            RequestMerchantTransferFail(
                errCode = -3,
                errMsg = "未安装微信客户端"
            )
        )
        return
    }
    val supportValue = api.getWXAppSupportAPI()
    // A support value of 671100210 fails with -4, while 671100211 or more passes.
    if (supportValue < MIN_WX_VERSION) {
        options.fail?.invoke(
            RequestMerchantTransferFail(
                errCode = -4,
                errMsg = "当前微信版本过低，请升级微信至最新版本"
            )
        )
        return
    }
    val encodedPackage = ensureUrlEncoded(packageInfo)
    val req = WXOpenBusinessView.Req()
    req.businessType = BUSINESS_TYPE
    // Only the package value is URL-encoded, and mchId and appId go into the query unchanged.
    req.query = "mchId=${mchId}&appId=${appId}&package=${encodedPackage}"
    val invoked = api.sendReq(req)
    if (invoked) {
        options.success?.invoke(
            RequestMerchantTransferSuccess(
                result = "invoked",
                extMsg = "",
                errStr = "",
                businessType = BUSINESS_TYPE
            )
        )
    } else {
        options.fail?.invoke(
            RequestMerchantTransferFail(
                errCode = -5,
                errMsg = "调起微信客户端失败"
            )
        )
    }
}

val BUSINESS_TYPE: String = "requestMerchantTransfer"
val MIN_WX_VERSION: Number = 671100211

// A value with '%' but no '=' or '&' is taken as already encoded.
fun ensureUrlEncoded(pkg: String): String {
    // Worked cases: "a%2Fb" is returned as is, "prepay_id=wx1" becomes "prepay_id%3Dwx1", and "a
    // b" becomes "a+b", since URLEncoder turns spaces into plus signs.
    val hasPercent = pkg.indexOf("%") >= 0
    val hasEquals = pkg.indexOf("=") >= 0
    val hasAmp = pkg.indexOf("&") >= 0
    return if (hasPercent && !hasEquals && !hasAmp) {
        pkg
    } else {
        URLEncoder.encode(pkg, "UTF-8")
    }
}

fun isSupportedByJs(): Boolean {
    return isSupported()
}

/**
 * Turns the script object into typed options and wraps each UTSCallback in a lambda. Reading a
 * lateinit string that was never set throws UninitializedPropertyAccessException.
 */
fun requestMerchantTransferByJs(options: RequestMerchantTransferOptionsJSONObject) {
    requestMerchantTransfer(
        RequestMerchantTransferOptions(
            mchId = options.mchId,
            appId = options.appId,
            packageInfo = options.packageInfo,
            success = { r -> options.success?.invoke(r) },
            fail = { r -> options.fail?.invoke(r) }
        )
    )
}

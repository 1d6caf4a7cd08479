// Stand-in for the WeChat app on the device, under Robolectric: the installed package com.tencent.mm
// with the signature that the OpenSDK checks, and the provider that receives its requests.
package uts.sdk.modules.wxTransferSdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WeChatApp : ContentProvider() {
    // What the last openBusinessView request carried, as the SDK sent it.
    var received: String? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? {
        // Only openBusinessView is recorded; its selection args are read in the order appId,
        // businessType, query.
        if (uri.path == "/openBusinessView") received = "appId=${args!![0]} businessType=${args[1]} query=${args[2]}"
        return null
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        // Installs WeChat reporting openSdkVersion; nothing is installed for 0.
        fun install(openSdkVersion: Int): WeChatApp {
            // With 0 the package stays absent, so the SDK sees WeChat as not installed.
            if (openSdkVersion != 0) {
                // The expected signature is read from the OpenSDK itself, so the fake package
                // passes its check without hard-coding the value.
                val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
                shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                    packageName = "com.tencent.mm"
                    signatures = arrayOf(Signature(signature))
                    applicationInfo = ApplicationInfo().apply {
                        packageName = "com.tencent.mm"
                        // This meta-data entry is where the installed WeChat's version is read;
                        // values below MIN_WX_VERSION give -4.
                        metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", openSdkVersion) }
                    }
                })
            }
            // The provider is registered even when nothing is installed, so received stays null in
            // that case.
            return Robolectric.setupContentProvider(WeChatApp::class.java, "com.tencent.mm.sdk.comm.provider")
        }
    }
}

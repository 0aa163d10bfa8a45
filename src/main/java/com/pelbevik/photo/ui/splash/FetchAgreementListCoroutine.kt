/*
 * Downloads the protocol configuration and stores each agreement URL in PrefsStore under a key
 * picked by its protocolType; any exception is swallowed, so previously stored URLs stay as they
 * were.
 */
package com.pelbevik.photo.ui.splash

import app.util.common.PrefsStore
import com.app.network.HttpClientManager

/**
 * 获取协议配置
 */
suspend fun fetchAgreementList() {
    try {
        val response = HttpClientManager(2).service.getProtocolConfig()
        if (response.code == 200 && response.data != null) {
            // Null items and types outside 1, 2, 7, 8, 10 and 11 are skipped; when two items share
            // a type, the later URL overwrites the earlier one.
            for (item in response.data) {
                if (item?.protocolType == 1) {
                    PrefsStore.putString("privacy_agreement", item.protocolUrl)
                }
                if (item?.protocolType == 2) {
                    PrefsStore.putString("user_agreement", item.protocolUrl)
                }
                if (item?.protocolType == 7) {
                    PrefsStore.putString("sdk_list_agreement", item.protocolUrl)
                }
                if (item?.protocolType == 8) {
                    PrefsStore.putString("detailed_list_agreement", item.protocolUrl)
                }
                if (item?.protocolType == 10) {
                    PrefsStore.putString("agreement_vip", item.protocolUrl)
                }
                if (item?.protocolType == 11) {
                    PrefsStore.putString("renewal_vip", item.protocolUrl)
                }
            }
        }
    } catch (e: Exception) {
        // 忽略错误
    }
}

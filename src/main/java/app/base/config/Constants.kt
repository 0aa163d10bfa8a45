/*
 * Collects const string keys and one int flag in a single object; as const vals they are inlined
 * into each caller at compile time.
 */
package app.base.config

/**
 * 应用常量集中管理
 */
object Constants {

    /**
     * AppPrefs in this package has its own appConfigName with a different value, and AppPrefs
     * reads its store through that one, not this.
     */
    const val appConfigName = "dwdksyxj"

    const val tokenKey = "token"
    const val accessTokenKey = "access_token"
    const val isLoginKey = "is_login"

    const val wechatAppId = "wx_app_id_placeholder"
    const val typeKey = "type"
    const val defaultFlag = 1

    const val userAgreementKey = "user_agreement"
    const val privacyAgreementKey = "privacy_agreement"
    const val sdkListAgreementKey = "sdk_list_agreement"
    const val vipAgreementKey = "agreement_vip"
    const val detailedListAgreementKey = "detailed_list_agreement"
    const val renewalVipKey = "renewal_vip"

    const val notifaKey = "Notifa"
    const val registrationIdKey = "registration_id"

    const val loginNoTipsKey = "login_no_tips"

    const val homeDisplayTypeKey = "homeDisplayType"
}

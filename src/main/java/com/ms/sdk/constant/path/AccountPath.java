/*
 * Holds route strings for account, login, policy and protocol actions as public constants, grouped
 * by the text before the slash. Each value is a prefix/action pair, and the string is all the
 * constant carries, so renaming a constant changes nothing while editing a value changes which
 * route is named. Several names and prefixes do not line up, so check the value before reusing
 * one.
 */
package com.ms.sdk.constant.path;

public class AccountPath {

    /**
     * 直接登录接口前缀
     */
    public static final String ROUTE_ACCOUNT_DIRECT_PHONE_LOGIN = "directAccount/phoneLogin";

    /**
     * Same directAccount prefix as the phone login route; this one and the next two cover phone
     * bind lookups and verification codes.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_QUERY_PHONE_BIND_ACCOUNT = "directAccount/queryPhoneBindAccount";

    public static final String ROUTE_ACCOUNT_DIRECT_GET_VERIFY_CODE = "directAccount/getVerificationCode";

    public static final String ROUTE_ACCOUNT_DIRECT_CHECK_VERIFY_CODE = "directAccount/checkVerifyCode";

    /**
     * Username, QQ, WeChat, Jiguang and guest logins each get their own directAccount action.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_USERNAME_LOGIN = "directAccount/userNameLogin";

    public static final String ROUTE_ACCOUNT_DIRECT_QQ_LOGIN = "directAccount/qqLogin";

    public static final String ROUTE_ACCOUNT_DIRECT_WECHAT_LOGIN = "directAccount/wechatLogin";

    public static final String ROUTE_ACCOUNT_DIRECT_JIGUANG_LOGIN = "directAccount/jgLogin";

    public static final String ROUTE_ACCOUNT_DIRECT_GUEST_LOGIN = "directAccount/guestLogin";

    /**
     * WeChat info sync and third-party user info lookups, still under directAccount.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_SYNC_WECHAT_INFO = "directAccount/syncWechatInfo";

    public static final String ROUTE_ACCOUNT_DIRECT_THIRD_PARTY_USER_INFO = "directAccount/getThirdPartyUserInfo";

    /**
     * Password set, change and reset routes; reset sits below autoLogin and logout rather than
     * beside the others.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_SET_PASSWORD = "directAccount/setPassWord";

    public static final String ROUTE_ACCOUNT_DIRECT_CHANGE_PASSWORD = "directAccount/changePassWord";

    public static final String ROUTE_ACCOUNT_DIRECT_AUTO_LOGIN = "directAccount/autoLogin";

    public static final String ROUTE_ACCOUNT_DIRECT_LOGOUT = "directAccount/logout";

    public static final String ROUTE_ACCOUNT_DIRECT_RESET_PASSWORD = "directAccount/resetPassWord";

    /**
     * Phone bind and rebind under directAccount, distinct from account/bindPhone further down.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_BIND_PHONE = "directAccount/bindPhone";

    public static final String ROUTE_ACCOUNT_DIRECT_CHANGE_BIND_PHONE = "directAccount/changeBindPhone";

    /**
     * Despite the ACCOUNT_DIRECT name this value uses the policy prefix, like the two
     * authentication routes after it.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_REAL_NAME_INFO = "policy/realNameInfo";

    /**
     * 政策接口前缀
     */
    public static final String ROUTE_ACCOUNT_DIRECT_AUTHENTICATION = "policy/authentication";

    /**
     * 政策接口前缀
     */
    public static final String ROUTE_ACCOUNT_AUTHENTICATION = "policy/showAuthentication";

    /**
     * 协议接口前缀
     */
    public static final String ROUTE_ACCOUNT_DIRECT_USER_AGREEMENT = "protocol/getUserProtocol";

    /**
     * 协议接口前缀
     */
    public static final String ROUTE_ACCOUNT_DIRECT_PRIVATE_AGREEMENT = "protocol/getPrivateProtocol";

    /**
     * 获取用户地区位置
     */
    public static final String ROUTE_ACCOUNT_DIRECT_USER_REGION_LOCATION = "directAccount/getRegionLocation";

    /**
     * 账号信息接口前缀
     */
    public static final String ROUTE_ACCOUNT_LOGINED_USER_INFO = "login/getMSLDAccount";

    /**
     * Same action as the one above with a String suffix; the two values differ, so they name
     * separate routes.
     */
    public static final String ROUTE_ACCOUNT_LOGINED_USER_INFO_STRING = "login/getMSLDAccountString";

    public static final String ROUTE_MODIFY_PLAYER_FLAG = "directAccount/modifyPlayerFlag";

    /**
     * Both use directAccount even though the nearby getters use login.
     */
    public static final String ROUTE_REFRESH_USER_INFO  = "directAccount/refreshUserInfo";
    /**
     * 获取当前登录的玩家ID
     */
    public static final String ROUTE_GET_PLAYER_ID            = "login/getPlayerId";

    /**
     * 是否是未成年人
     */
    public static final String ROUTE_IS_MINOR            = "login/isMinor";

    /**
     * 是否游客登录
     */
    public static final String ROUTE_IS_GUESTLOGIN           = "login/isGuestLogin";

    /**
     * 是否乐抖登录
     */
    public static final String ROUTE_IS_LEDOU_LOGIN           = "login/isLedouLogin";

    /**
     * The login-prefixed getters continue from here down to the player id list; most use a get or
     * is action.
     */
    public static final String ROUTE_GET_LOGINTYPE           = "login/getLoginType";

    /**
     * Constant name and value differ: ROUTE_PLAYER_AGE holds login/getAge.
     */
    public static final String ROUTE_PLAYER_AGE               = "login/getAge";

    public static final String ROUTE_GET_IS_NEW_PLAYER           = "login/isNewPlayer";


    public static final String ROUTE_GET_CERTIFICATION           = "login/getCertification";

    public static final String ROUTE_GET_USER_ID            = "login/getUserId";

    public static final String ROUTE_GET_ACCESS_TOKEN               = "login/getAccessToken";

    public static final String ROUTE_GET_OPEN_ID                    = "login/getOpenId";

    public static final String ROUTE_IS_LOGINED                     = "login/isLogined";

    public static final String ROUTE_GET_TOKEN_TYPE                 = "login/getTokenType";

    public static final String ROUTE_GET_CHANNEL_OPEN_ID            = "login/getChannelOpenId";

    public static final  String ROUTE_GET_ZXB_PI                    = "login/getZXBPi";

    /**
     * Names a list action, distinct from the single-value login/getPlayerId above.
     */
    public static final  String ROUTE_USER_PLAYER_ID_LIST           = "login/getPlayerIdList";

    /**
     * 账号模块接口前缀
     */
    public static final String ROUTE_ACCOUNT_LOGIN = "account/login";

    /**
     * Guest and auto login under the account prefix, separate from the directAccount routes with
     * the same actions.
     */
    public static final String ROUTE_ACCOUNT_GUEST_LOGIN = "account/guestLogin";

    public static final String ROUTE_ACCOUNT_AUTO_LOGIN = "account/autoLogin";

    public static final String ROUTE_ACCOUNT_BIND_PHONE = "account/bindPhone";

    public static final String ROUTE_ACCOUNT_DELETE = "account/deleteAccount";

    /**
     * Named ACCOUNT like its neighbours, but its value uses the directAccount prefix.
     */
    public static final String ROUTE_ACCOUNT_AFTER_DELETEACCOUNT = "directAccount/afterDeleteAccount";


    /**
     * 登入登出接口前缀
     */
    public static final String ROUTE_DLOG_LOGIN_REQUEST = "login/dlogLoginRequest";

    /**
     * These four names do not match their values: POLICY_PURE holds guestExperienceLimit and
     * POLICY_LIST holds minorExperienceLimitRelogin, so search by value.
     */
    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_PURE = "account/guestExperienceLimit";

    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_AUTHENTICATION = "account/policyAuthentication";

    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_LIMIT_TIPS = "account/minorExperienceLimit";

    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_LIST = "account/minorExperienceLimitRelogin";

    /**
     * UI接口前缀
     */
    public static final String ROUTE_ACCOUNT_USER_CENTER = "account/userCenter";

    /**
     * The show routes differ from the get routes above only in the action text, for example
     * protocol/showUserProtocol versus protocol/getUserProtocol.
     */
    public static final String ROUTE_ACCOUNT_USER_AGREEMENT = "protocol/showUserProtocol";

    public static final String ROUTE_ACCOUNT_PRIVATE_AGREEMENT = "protocol/showPrivateProtocol";

    public static final String ROUTE_SHOW_PROTOCOL_CONFIRM_VIEW = "protocol/confirmProtocol";

    /**
     * Columbus相关
     */
    public static final String ROUTE_COLUMBUS_ACCOUNT_UI_LOGIN = "columbusAccountUI/login";

    /**
     * Facebook, Google, guest and auto login routes reuse the directAccount prefix; the last two
     * carry an os prefix on the action, which keeps them distinct from directAccount/guestLogin
     * and directAccount/autoLogin.
     */
    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_FACEBOOK_LOGIN = "directAccount/facebookLogin";

    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_GOOGLE_LOGIN = "directAccount/googleLogin";

    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_GUEST_LOGIN = "directAccount/osGuestLogin";

    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_AUTO_LOGIN = "directAccount/osAutoLogin";
}

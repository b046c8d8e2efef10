package com.ms.sdk.constant.code;

/**
 * sdk通知码
 */
public class NotifyCode {

    /* ************************ 通知码 **************************************** */

    /**
     * 切换账号
     */
    public static final int SWITCH_ACCOUNT = 1;
    /**
     * 登出状态
     */
    public static final int LOGOUT = 2;
    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 3;
    /**
     * [未成年]游戏时长限制
     */
    public static final int POLICY_MINORS_PLAYTIMELIMIT = 4;
    /**
     * [游客]游戏时长限制
     */
    public static final int POLICY_NO_AUTH_PLAYTIMELIMIT = 5;
    /**
     * [未成年]游戏支付限制
     */
    public static final int POLICY_MINORS_PAYMENTLIMIT = 6;
    /**
     * 游客游戏支付限制
     */
    public static final int POLICY_NO_AUTH_PAYMENTLIMIT = 7;

    /**
     * 账号信息更新
     */
    public static final int ACCOUNTINFO_UPDATED = 8;
    /**
     * MsPush收到消息
     */
    public static final int MSPUSH_ON_NOTIFYMESSAGE = 9;

    /**
     * OpenInstall唤醒
     */
    public static final int OPENINSTALL_WAKEUP_WITH_PARAME = 10;

    /**
     * [未成年]宵禁时间
     */
    public static final int POLICY_MINORS_CURFEWLIMIT = 11;

    /**
     * 删除账号
     */
    public static final int DELETE_ACCOUNT = 12;

    /**
     * 充值回调
     */
    public static final int PAY_ORDER_SUCCESS = 13;

    /* ************************ 内部通知码 ************************************** */

    /**
     * 初始化成功内部通知码
     */
    public static final int INNER_CODE_INIT_SUCCESS = 0x1000 + 1;

    /**
     * 登陆成功内部通知码
     */
    public static final int INNER_CODE_LOGIN_SUCCESS = 0x1000 + 2;

    /**
     * 切换账号内部通知码
     */
    public static final int INNER_CODE_SWITCH_ACCOUNT = 0x1000 + 3;

    /**
     * 登出内部通知码
     */
    public static final int INNER_CODE_LOGOUT = 0x1000 + 4;

    /**
     * 刷新账号内部通知码
     */
    public static final int INNER_CODE_REFRESH_ACCOUNT = 0x1000 + 5;

    /**
     * 获取在线配置内部通知码
     */
    public static final int INNER_CODE_ONLINE_CONFIG_SUCCESS = 0x1000 + 6;

    /**
     * 渠道切换账号内部通知码
     */
    public static final int INNER_CODE_CHANNEL_SWITCH_ACCOUNT = 0x1000 + 7;

    /**
     * 账号信息更新
     */
    public static final int INNER_CODE_ACCOUNTINFO_UPDATED = 0x1000 + 8;

    /**
     * 渠道认证更新通知内部通知码
     */
    public static final int INNER_CODE_CHANNEL_CERTIFICATION_UPDATA = 0x1000 + 9;

    /**
     * 删除游戏内的的账号
     */
    public static final int INNER_CODE_DELETE_ACCOUNT = 0x1000 + 10;

    /**
     * 注销标识
     */
    public static final int INNER_CODE_CANCELLATION_FLAG = 0x1000 + 11;

}

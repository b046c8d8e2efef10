/*
 * Static entry point for game log reporting. Each event method builds one bean from its string
 * arguments and hands it to ReportManager with a short label, while ParamMannager holds the shared
 * login and character state. init runs its setup on DlogThreadPool and sets the initialized flag
 * only once the filter, parameter and report managers are ready, then reports a device-start
 * event. playerLogin and playerLogout bracket a session and start or stop the heartbeat.
 * ApplicationOnCreate adds lifecycle hooks that resend logout and login on background and
 * foreground switches, but only while a player is logged in.
 */
package com.ms.sdk.plugin.dlog;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.plugin.dlog.mannager.FilterManager;
import com.ms.sdk.plugin.dlog.mannager.LifecycleManager;
import com.ms.sdk.plugin.dlog.mannager.ParamMannager;
import com.ms.sdk.plugin.dlog.mannager.ReportManager;
import com.ms.sdk.plugin.dlog.modle.ActivityFlowBean;
import com.ms.sdk.plugin.dlog.modle.CharacterActsBean;
import com.ms.sdk.plugin.dlog.modle.CharacterLevelupBean;
import com.ms.sdk.plugin.dlog.modle.CharacterLoginBean;
import com.ms.sdk.plugin.dlog.modle.CustomEventFlowBean;
import com.ms.sdk.plugin.dlog.modle.DeviceStartBean;
import com.ms.sdk.plugin.dlog.modle.ExtensionBean;
import com.ms.sdk.plugin.dlog.modle.FunnelAnalysisBean;
import com.ms.sdk.plugin.dlog.modle.GamePlaymodeBean;
import com.ms.sdk.plugin.dlog.modle.ItemFlowBean;
import com.ms.sdk.plugin.dlog.modle.ItemMoneyFlowBean;
import com.ms.sdk.plugin.dlog.modle.MoneyFlowBean;
import com.ms.sdk.plugin.dlog.modle.NumberString;
import com.ms.sdk.plugin.dlog.modle.PlayerLoginBean;
import com.ms.sdk.plugin.dlog.modle.PlayerLogoutBean;
import com.ms.sdk.plugin.dlog.modle.RoundFlowBean;
import com.ms.sdk.plugin.dlog.utils.ContextCache;
import com.ms.sdk.plugin.dlog.utils.DlogLog;
import com.ms.sdk.plugin.dlog.utils.DlogThreadPool;

/**
 * 游戏日志收集sdk入口
 * dlog_game_character_login	登录成功登记
 * dlog_game_character_acts	角色事件
 * dlog_game_character_levelup	角色等级变化事件
 * dlog_game_playmode	玩法模式打点
 */
public class Dlog {
    /**
     * 是否初始化标记
     */
    private static volatile boolean initialized = false;

    /**
     * 是否已初始化
     *
     * @return boolean
     */
    public static boolean isInitialized() {
        // This is still false right after init returns, because init only queues its setup on
        // DlogThreadPool; it turns true once that task has prepared the managers.
        return initialized;
    }

    /**
     * ApplicationOnCreate
     *
     * @param application 上下文
     */
    public static void ApplicationOnCreate(Application application) {
        // The lifecycle callback added below only fires after this registration with the
        // Application. It does not depend on init, but it does nothing until a player has logged
        // in.
        LifecycleManager.getInstance().register(application);
        LifecycleManager.getInstance().addCallBack(new LifecycleManager.CallBack() {
            @Override
            public void background() {
                // Without a logged-in player there is no session to close, so background switches
                // are ignored.
                if (!ParamMannager.getInstance().isLogin()) {
                    return;
                }
                DlogLog.d(TAG, "应用回到后台,上报PlayerLogout");
                // Going to the background reports a PlayerLogout event but leaves ParamMannager's
                // login state unchanged, so the next foreground switch still sees a logged-in
                // player.
                ReportManager.getInstance().report("应用回到后台,上报PlayerLogout", new PlayerLogoutBean("PlayerLogout"));
            }

            @Override
            public void foreground() {
                if (!ParamMannager.getInstance().isLogin()) {
                    return;
                }
                DlogLog.d(TAG, "应用回到前台,上报PlayerLogin");
                // The PlayerLoginBean that playerLogin gave to ParamMannager is fetched, passed
                // through update() and reported again, so a resumed session reuses that stored
                // bean instead of building a new one.
                ReportManager.getInstance().report("应用回到前台,上报PlayerLogin", ParamMannager.getInstance().getPlayerLoginBean().update());
            }
        });
    }

    /**
     * 初始化方法,进行发送上报数据渠道。
     *
     * @param context   上下文
     * @param appId     游戏标识
     * @param appKey    appKey
     * @param channelID 渠道id
     * @param deviceId  deviceId
     * @param sdkVersion  sdk版本
     * @param oaid  oaid
     */
    public static void init(final Context context,
                            final String     appId,
                            final String     appKey,
                            final String     channelID,
                            final String     deviceId,
                            final String     sdkVersion,
                            final String     oaid) {
        DlogLog.d(TAG, "execute init");

        // init returns at once. The steps below run later on the pool thread in the listed order,
        // and the caller gets no signal when they finish apart from isInitialized.
        DlogThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The context is cached first so the managers set up below can reach it.
                ContextCache.set(context);
                // The appKey goes to FilterManager before any report is made from this task.
                FilterManager.getInstance().init(appKey);
                ParamMannager.getInstance().init(context, appId, appKey, channelID, deviceId, sdkVersion, oaid);
                // wake() follows ParamMannager.init, so the parameters are in place before
                // ReportManager resumes.
                ReportManager.getInstance().wake();
                // The flag is set before the DeviceStart report, so isInitialized already returns
                // true when that first event is submitted.
                initialized = true;
                ReportManager.getInstance().report("init", new DeviceStartBean("DeviceStart"));
            }
        });
    }

    /**
     * 登陆方法
     *
     * @param playerId            游戏平台玩家id
     * @param areaId              游戏平台游戏区唯一标识
     * @param characterId         角色独立id,由游戏生成
     * @param characterName       角色名
     * @param loginType           登陆渠道
     * @param registerFlag        是否新注册用户
     * @return 是否方法调用成功   true成功,false失败.
     */
    public synchronized static boolean playerLogin(String playerId,
                                      String areaId,
                                      String characterId,
                                      String characterName,
                                      String loginType,
                                      String registerFlag) {
        // Both session methods are synchronized on the class, so a login and a logout never
        // interleave. A null or empty playerId rejects the login with false and changes no state.
        if (TextUtils.isEmpty(playerId)) {
            return false;
        }
        // A second login while a session is active returns true without reporting. The earlier
        // player and character data stay in place until playerLogout clears them.
        if (ParamMannager.getInstance().isLogin()) {
            return true;
        }
        PlayerLoginBean playerLoginBean = new PlayerLoginBean("PlayerLogin");
        playerLoginBean.setLogin_type(loginType);
        playerLoginBean.setReg_flag(registerFlag);
        // Stores the player, area, character and the login bean before reporting. The foreground
        // hook later resends this same bean.
        ParamMannager.getInstance().login(playerId, areaId, characterId, characterName, playerLoginBean);
        ReportManager.getInstance().report("playerLogin", playerLoginBean);
        // The heartbeat starts only after a first login that got past both checks; playerLogout
        // stops it.
        ReportManager.getInstance().wakeHeartBeat();
        return true;
    }

    /**
     * 登出方法
     */
    public synchronized static void playerLogout() {
        // Logging out without an active session does nothing: no report is sent and the heartbeat
        // is left alone.
        if (!ParamMannager.getInstance().isLogin()) {
            return;
        }
        // The heartbeat is stopped before the logout report is queued, so no heartbeat follows the
        // PlayerLogout event.
        ReportManager.getInstance().sleepHeartBeat();
        ReportManager.getInstance().report("playerLogout", new PlayerLogoutBean("PlayerLogout"), new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Login state is cleared only when the report finishes, on success and on failure
                // alike, so isLogin stays true until ReportManager calls back.
                ParamMannager.getInstance().logout();
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                ParamMannager.getInstance().logout();
            }
        });
    }

    /**
     * 登陆角色日志
     *
     * @param userCombineId          用户账号
     * @param serverId               账号拥有的区服角色信息
     * @param characterId            角色 id
     * @param characterName          角色名
     * @param level                  角色等级
     * @param ext_str_1              预留参数 1
     * @param ext_map                预留参数 2
     */
    public static void characterLogin(String userCombineId,
                                      String serverId,
                                      String characterId,
                                      String characterName,
                                      String level,
                                      String ext_str_1,
                                      String ext_map) {
        // Stores the user, server, character and level in ParamMannager before building the bean;
        // the bean itself receives only the two reserved fields.
        ParamMannager.getInstance().addCharacterParams(userCombineId,serverId, characterId, characterName, level);
        // The event name is the table name, unlike the flow methods, which use short names
        // such as MoneyFlow.
        CharacterLoginBean bean = new CharacterLoginBean("dlog_game_character_login");
        bean.setExt_map(ext_map);
        bean.setExt_str1(ext_str_1);
        ReportManager.getInstance().report("characterLogin", bean);
    }

    public static void characterActs(String userCombineId,
                                     String serverId,
                                     String level,
                                     String actionType,
                                     String careerId,
                                     String careerName,
                                     String gender,
                                     String ext_str_1,
                                     String ext_map) {
        // Only the account, server and level are refreshed here; the character id and name are
        // passed as null.
        ParamMannager.getInstance().addCharacterParams(userCombineId,serverId, null, null, level);
        CharacterActsBean bean = new CharacterActsBean("dlog_game_character_acts");
        // The action type is wrapped as a numeric field, while the career id, career name and
        // gender stay plain strings.
        bean.setOpt_type(NumberString.create(actionType));
        bean.setCareer_id(careerId);
        bean.setCareer_name(careerName);
        bean.setGender(gender);
        bean.setExt_map(ext_map);
        bean.setExt_str1(ext_str_1);
        ReportManager.getInstance().report("characterActs", bean);
    }

    /**
     * 上传角色等级变化事件
     *
     * @param before_level            变化前等级
     * @param phaseId                 等级变化阶段
     * @param before_data             变化前等级数值
     * @param after_data              变化后等级数值
     * @param dwOtime                 变化消耗时间
     * @param reason                  角色等级变化原因
     * @param subReson                二级原因
     * @param ext_str_1               预留参数 1
     * @param ext_map                 预留参数 2
     */
    public static void characterLevelup(String before_level,
                                        String phaseId,
                                        String before_data,
                                        String after_data,
                                        String dwOtime,
                                        String reason,
                                        String subReson,
                                        String ext_str_1,
                                        String ext_map) {
        CharacterLevelupBean bean = new CharacterLevelupBean("dlog_game_character_levelup");
        bean.setPhase_id(phaseId);
        // All four numbers go through NumberString.create. before_data and after_data fill the
        // experience fields, and dwOtime becomes use_duration.
        bean.setBefore_level(NumberString.create(before_level));
        bean.setBefore_exp(NumberString.create(before_data));
        bean.setAfter_exp(NumberString.create(after_data));
        bean.setUse_duration(NumberString.create(dwOtime));
        // The reason and sub-reason are passed through as text.
        bean.setReason(reason);
        bean.setSub_reason(subReson);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);

        ReportManager.getInstance().report("characterLevelup", bean);
    }

    /**
     * 货币日志表
     * 通过该表记录游戏内各项货币流转
     * @param moneyOperateId             日志标识
     * @param money_after                货币变动后数值
     * @param money_change               货币变动
     * @param money_change_reason        货币变动原因
     * @param money_change_sub_reason    货币变动二级原因
     * @param money_change_type          货币变动类型
     * @param money_type                 货币类型
     * @param ext_str_1                  预留参数
     * @param ext_map                    预留参数
     */
    public static void moneyFlow(String moneyOperateId,
                                 String money_after,
                                 String money_change,
                                 String money_change_reason,
                                 String money_change_sub_reason,
                                 String money_change_type,
                                 String money_type,
                                 String ext_str_1,
                                 String ext_map) {
        // This event uses no character parameters. moneyOperateId becomes opt_id. The balance
        // after the change, the change amount and the change type are numeric, while the reasons
        // and the currency type stay strings.
        MoneyFlowBean bean = new MoneyFlowBean("MoneyFlow");
        bean.setOpt_id(moneyOperateId);
        bean.setAfter_currency_num(NumberString.create(money_after));
        bean.setCurrency_change_num(NumberString.create(money_change));
        bean.setCurrency_change_reason(money_change_reason);
        bean.setCurrency_change_sub_reason(money_change_sub_reason);
        bean.setCurrency_change_type(NumberString.create(money_change_type));
        bean.setCurrency_type(money_type);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("moneyFlow", bean);
    }
    /**
     * 道具日志表
     * 通过该表记录游戏内各项道具流转,消耗,回收以及产出行为
     *
     * @param itemOperateId              操作标识
     * @param item_type                  道具类型
     * @param item_id                    道具 id
     * @param item_after                 物品交易后的数量
     * @param item_change                在物品交易中发生改变的物品数量
     * @param item_change_reason         物品道具变化一级原因
     * @param item_change_sub_reason     物品道具变化二级原因
     * @param item_change_type           物品变化类型
     * @param item_lv                    物品等级
     * @param item_quality               物品品质
     * @param ext_str_1                  预留参数 1
     * @param ext_map                    预留参数 2
     */
    public static void itemFlow(String itemOperateId,
                                String item_type,
                                String item_id,
                                String item_after,
                                String item_change,
                                String item_change_reason,
                                String item_change_sub_reason,
                                String item_change_type,
                                String item_lv,
                                String item_quality,
                                String ext_str_1,
                                String ext_map) {
        // Besides the counts and the change type, item_lv is also wrapped as numeric, while
        // item_type, item_id and item_quality are passed as plain strings.
        ItemFlowBean bean = new ItemFlowBean("ItemFlow");
        bean.setOpt_id(itemOperateId);

        bean.setItem_type(item_type);
        bean.setItem_id(item_id);
        bean.setAfter_item_num(NumberString.create(item_after));
        bean.setItem_change_num(NumberString.create(item_change));
        bean.setItem_change_reason(item_change_reason);
        bean.setItem_change_sub_reason(item_change_sub_reason);
        bean.setItem_change_type(NumberString.create(item_change_type));
        bean.setItem_level(NumberString.create(item_lv));
        bean.setItem_quality(item_quality);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("itemFlow", bean);
    }

    /**
     * 道具购买日志表
     *
     * @param itemMoneyOperateId              操作标识
     * @param item_type                       道具类型
     * @param item_id                         道具 id
     * @param item_num                        购买道具数量
     * @param money_num                       购买道具支付数量
     * @param money_type                      购买道具支付类型
     * @param mall_type                       商店类型
     * @param shop_id                         商店 id
     * @param ext_str_1                       预留参数 1
     * @param ext_map                         预留参数 2
     */
    public static void itemMoneyFlow(String itemMoneyOperateId,
                                     String item_type,
                                     String item_id,
                                     String item_num,
                                     String money_num,
                                     String money_type,
                                     String mall_type,
                                     String shop_id,
                                     String ext_str_1,
                                     String ext_map) {
        // item_num and money_num are the only numeric fields; money_type maps to currency_type,
        // and the mall type and shop id stay strings.
        ItemMoneyFlowBean bean = new ItemMoneyFlowBean("ItemMoneyFlow");
        bean.setOpt_id(itemMoneyOperateId);
        bean.setItem_type(item_type);
        bean.setItem_id(item_id);
        bean.setItem_num(NumberString.create(item_num));
        bean.setCurrency_num(NumberString.create(money_num));
        bean.setCurrency_type(money_type);
        bean.setMall_type(mall_type);
        bean.setShop_id(shop_id);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("itemMoneyFlow", bean);
    }

    /**
     * 模式事件
     *
     * @param modeOperateId    操作标识
     * @param modeOperateStart 模式状态
     * @param modeType         模式类型
     * @param infoItem         子参数
     * @param playTime         耗时时长
     * @param modeID           模式 ID
     * @param modeName         模式名称
     * @param roleLv           主参数
     * @param mode_result      难度
     * @param failReason       失败原因
     * @param ext_str_1        预留参数 1
     * @param ext_map          预留参数 2
     */
    public static void gamePlayMode(String modeOperateId,
                                    String modeOperateStart,
                                    String modeType,
                                    String infoItem,
                                    String playTime,
                                    String modeID,
                                    String modeName,
                                    String roleLv,
                                    String mode_result,
                                    String failReason,
                                    String ext_str_1,
                                    String ext_map) {

        // Only playTime is numeric. The arguments are remapped: modeOperateStart becomes
        // playmode_status, infoItem the sub parameter, roleLv the main parameter and mode_result
        // the difficulty degree.
        GamePlaymodeBean bean = new GamePlaymodeBean("dlog_game_playmode");
        bean.setOpt_id(modeOperateId);
        bean.setPlaymode_status(modeOperateStart);
        bean.setPlaymode_type(modeType);
        bean.setSub_param(infoItem);
        bean.setUse_duration(NumberString.create(playTime));
        bean.setPlaymode_id(modeID);
        bean.setPlaymode_name(modeName);
        bean.setMain_param(roleLv);
        bean.setDifficult_degree(mode_result);
        bean.setFail_reason(failReason);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("gamePlayMode", bean);

    }

    /**
     * 活动流程日志
     * 通过该表记录游戏内各类活动流程表现行为
     *
     * @param activityOperateId        操作标识
     * @param activity_type            活动类型
     * @param action_type              活动操作类型
     * @param activity_id              活动 ID
     * @param activity_sub_id          二级活动 ID
     * @param activity_scene_id        活动场景 ID
     * @param ext_str_1                预留参数 1
     * @param ext_map                  预留参数 2
     */
    public static void activityFlow(String activityOperateId,
                                    String activity_type,
                                    String action_type,
                                    String activity_id,
                                    String activity_sub_id,
                                    String activity_scene_id,
                                    String ext_str_1,
                                    String ext_map) {
        // Every argument is passed through as a string, with activityOperateId going into opt_id;
        // nothing is converted to a number.
        ActivityFlowBean bean = new ActivityFlowBean("ActivityFlow");
        bean.setOpt_id(activityOperateId);
        bean.setActivity_type(activity_type);
        bean.setAction_type(action_type);
        bean.setActivity_id(activity_id);
        bean.setActivity_sub_id(activity_sub_id);
        bean.setActivity_scene_id(activity_scene_id);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("activityFlow", bean);
    }

    /**
     * 流失分析表
     * 通过该表分析游戏各个节点步骤的玩家流失
     *
     * @param funnel_type            漏斗分析类型
     * @param funnel_main_step_id    漏斗大的事件节点 id
     * @param funnel_sub_step_id     漏斗小的事件节点 id
     * @param ext_str_1              预留参数 1
     * @param ext_map                预留参数 2
     */
    public static void funnelAnalysis(String funnel_type,
                                      String funnel_main_step_id,
                                      String funnel_sub_step_id,
                                      String ext_str_1,
                                      String ext_map) {
        // Every argument is passed through as a string, and this event uses no character
        // parameters from ParamMannager.
        FunnelAnalysisBean bean = new FunnelAnalysisBean("FunnelAnalysis");
        bean.setFunnel_type(funnel_type);
        bean.setFunnel_main_step_id(funnel_main_step_id);
        bean.setFunnel_sub_step_id(funnel_sub_step_id);
        bean.setExt_str1(ext_str_1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("funnelAnalysis", bean);
    }

    /**
     * 自定义上报流,参数名eventId,eventParam,eventParamValue,
     * 这三个参数进行上报
     * @param eventId 自定义事件id
     * @param eventParam 事件参数
     * @param eventParamValue 事件参数值
     * @param ext_str1 预留参数
     * @param ext_map 需要自行转换为json字符串
     */
    public static void customEventFlow(String eventId,
                                       String eventParam,String eventParamValue,String  ext_str1,String ext_map) {
        DlogLog.d(TAG, "execute CustomEvent");
        // Game-side custom events are named CustomEvent, and the same word is used as the report
        // label.
        CustomEventFlowBean bean = new CustomEventFlowBean("CustomEvent");
        bean.setEvent_id(eventId);
        bean.setEvent_param(eventParam);
        bean.setEvent_param_value(eventParamValue);
        bean.setExt_str1(ext_str1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("CustomEvent", bean);
    }

    /**
     * sdk自定义上报流,参数名eventId,eventParam,eventParamValue,
     * 这三个参数进行上报
     * @param eventId 自定义事件id
     * @param eventParam 事件参数
     * @param eventParamValue 事件参数值
     * @param ext_str1 预留参数
     * @param ext_map 需要自行转换为json字符串
     */
    public static void sdkCustomEventFlow(String eventId,
                                       String eventParam,String eventParamValue,String  ext_str1,String ext_map) {
        DlogLog.d(TAG, "execute sdkCustomEvent");
        // Uses the same bean type as customEventFlow. Only the sdkCustomEvent name and label set
        // SDK-originated events apart from the game's own.
        CustomEventFlowBean bean = new CustomEventFlowBean("sdkCustomEvent");
        bean.setEvent_id(eventId);
        bean.setEvent_param(eventParam);
        bean.setEvent_param_value(eventParamValue);
        bean.setExt_str1(ext_str1);
        bean.setExt_map(ext_map);
        ReportManager.getInstance().report("sdkCustomEvent", bean);
    }


    /**
     * 灵活表,事件名为用户拓展的表名字
     * @param eventName 自定义事件名
     * @param ext_map 自定义拓展参数
     * @param log_map 额外日志上报数据
     */
    public static void extensionEvent(String eventName,String ext_map,String log_map) {
        // The caller's eventName becomes the bean's event name as given, so the game chooses the
        // table name. ext_map and log_map are passed through unchecked.
        ExtensionBean bean = new ExtensionBean(eventName);
        bean.setExt_map(ext_map);
        bean.setLog_map(log_map);
        ReportManager.getInstance().report("extensionEvent", bean);
    }

    /**
     * 对局流水日志
     */
    public static void roundFlow(
            String battleID,
            String battleType,
            String roundScore,
            String roundTime,
            String result,
            String rank,
            String gold,
            String ext_str1) {

        // Score, time, rank and gold are numeric, while battleID, battleType and result stay
        // strings. This event takes ext_str1 but has no ext_map argument.
        RoundFlowBean bean = new RoundFlowBean("RoundFlow");
        bean.setBattleID(battleID);
        bean.setBattleType(battleType);
        bean.setRoundScore(NumberString.create(roundScore));
        bean.setRoundTime(NumberString.create(roundTime));
        bean.setResult(result);
        bean.setRank(NumberString.create(rank));
        bean.setGold(NumberString.create(gold));
        bean.setExt_str1(ext_str1);
        ReportManager.getInstance().report("roundFlow", bean);
    }

    /**
     * 日志tag字符串
     */
    public final static String TAG = "DLOG";
}

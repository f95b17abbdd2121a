/*
 * Collects the relative request paths the client sends to the server, each a public static final
 * String with no methods or state. Every value is a two-segment path whose first segment groups
 * the service: most sit under bean, with account, share, collect, article, wine and center for the
 * rest. Because each is a compile-time constant, Java copies its text into any class that reads
 * it, so a changed path reaches callers only after they are recompiled too.
 */
package com.zaltatec.cloud.village.api;

/**
 * The Javadoc numbers the phone-change steps, and the path suffix does not follow that order: step
 * one uses account/reset_mobile_2, step three account/reset_mobile_1 and step four
 * account/reset_mobile, so keep that mapping when renaming or reordering these constants.
 */
public class ApiPath {
    /**
     * 转账(转赠)/取消转赠
     */
    public static final String ARTICLE_TRANS_PATH = "bean/article_trans";
    /**
     * 购物车 购物兑换 个人信息
     */
    public static final String BEAN_HOME_PAGE_PATH = "bean/userinfo";
    /**
     * 创建汇聚密友生能量走步圈接口
     */
    public static final String CREATE_PATH = "bean/create";
    /**
     * The general ranking path, separate from the read, invite and buy rankings that follow, which
     * each have their own bean/..._rank path.
     */
    public static final String RANK_PATH = "bean/rank";
    /**
     * READ_RANK_PATH     竹语点亮/金豆交易/点赞等能量排行
     */
    public static final String READ_RANK_PATH = "bean/read_rank";
    /**
     * 会所
     */
    public static final String INVITE_RANK_PATH = "bean/invite_rank";
    /**
     * 案板
     */
    public static final String SHOPPING_RANK_PATH = "bean/buy_rank";
    /**
     * 竹语点亮/金豆交易/会所/案板次数
     */
    public static final String RANK_NUM_PATH = "bean/stat";

    /**
     * 排行帖子列表
     */
    public static final String ARTICLE_LIST_PATH = "collect/collect";
    /**
     * 常量数据
     */
    public static final String CONSTANTS_PATH = "bean/constants";
    /**
     * 精品竹语置顶
     */
    public static final String STICK_PATH = "article/stick";
    /**
     * 商品列表 wine/wine_list
     */
    public static final String GOODS_LIST_PATH = "wine/wine_list";
    /**
     * 金豆提现/能量提现
     */
    public static final String STORE_EXCHANGE_PATH = "bean/store_exchange";
    /**
     * 金豆充值/能量兑换提现/道具购买
     */
    public static final String STORE_SELL_PATH = "bean/store_sell";
    /**
     * Friend sync and friend rank form a pair under bean, mirroring the energy_sport_steps_sync
     * and energy_sport_rank pair further down; the two sets are distinct strings, so one cannot
     * stand in for the other.
     */
    public static final String FRIENDS_SYNC_PATH = "bean/friends_sync";
    /**
     * Distinct from bean/rank and bean/energy_sport_rank; each ranking has its own path.
     */
    public static final String FRIENDS_RANK_PATH = "bean/friends_rank";
    /**
     * 能量赠送道具
     */
    public static final String PROP_USE_PATH = "bean/prop_use";
    /**
     * 查询某个用户的赠送能量
     */
    public static final String CHECK_ENERGY_PATH = "bean/check";
    /**
     * 领取能量
     */
    public static final String PICK_ENERGY_PATH = "bean/energy_pick";
    /**
     * 领取金豆
     */
    public static final String PICK_BEAN_PATH = "bean/bean_pick";
    /**
     * 金豆明细
     */
    public static final String USERINFO_LOGS_PATH = "bean/userinfo_logs";
    /**
     * 读取道具
     */
    public static final String PROP_LIST_PATH = "bean/prop_list";
    /**
     * 购买道具
     */
    public static final String PROP_BUY_PATH = "bean/prop_buy";
    /**
     * 发送手机验证码（一）用这个接口
     */
    public static final String SEND_VERIFY_CODE_PATH = "account/reset_mobile_2";
    /**
     * 绑定支付宝
     */
    public static final String BIND_ALIPAY_PATH = "account/rebind_aplipay";
    /**
     * 校验旧密码(三)用这个接口
     */
    public static final String CHECK_PASSWORD_PATH = "account/reset_mobile_1";
    /**
     * 更换手机（四）用这个接口
     */
    public static final String CHANGE_PHONE_PATH = "account/reset_mobile";
    /**
     * 好友个人信息
     */
    public static final String FRIENDINFO_PATH = "bean/friendinfo";
    /**
     * 聚聚(同步好友步数信息)
     */
    public static final String ENERGY_SPORT_STEPS_SYNC_PATH = "bean/energy_sport_steps_sync";
    /**
     * 赠送/领取运动排行
     */
    public static final String ENERGY_SPORT_RANK_PATH = "bean/energy_sport_rank";
    /**
     * 点赞/踩 接口
     */
    public static final String ENERGY_SPORT_PRAISE_PATH = "bean/energy_sport_praise";
    /**
     * 能量运动大赛简介
     */
    public static final String CENTER_VILLAGE_PATH = "center/village";
    /**
     * 关注好友
     */
    public static final String SET_INTERESTED_CATE_PATH = "share/addclasshobby";
    /**
     * 添加通讯录
     */
    public static final String ADD_CONTACT_PATH = "share/address";
    /**
     * 取消关注取消关注好友
     */
    public static final String DEL_INTERESTED_CATE_PATH = "share/deleteclasshobby";
    /**
     * 删除通讯录
     */
    public static final String DEL_CONTACT_PATH = "share/deleteaddress";
    /**
     * 验证是否通讯录绑定
     */
    public static final String GET_CONTACTS_PATH = "share/getaddress";
    /**
     * 验证分享
     */
    public static final String GET_SHARE_GOODSINFO_PATH = "share/getsharegoodsinfo";
    /**
     * 分享
     */
    public static final String SHARE_CATE_LIST_PATH = "share/sharelist";
}

package com.zaltatec.cloud.village.base;

public class URL {

	/**
	 * Scheme plus host for every derived address below. url_head, url_head_base and url_head_image
	 * are built from it.
	 */
	public static final String DEMAIN = "http://api.service.example";
	/**
	 * Holds the same host as DEMAIN without the scheme, but as a separate literal. Editing DEMAIN
	 * alone leaves this value on the old host.
	 */
	public static final String DEMAIN_SUFFIX = "api.service.example";

	/**
	 * Not final and given no initializer, so it reads as null until some code assigns it. None of
	 * the addresses built in this class read it.
	 */
	public static String shareDemain;

	public static final String url_head = DEMAIN + "/village/public/";
	/**
	 * Same base as url_head but without the trailing slash, so anything appended here must bring
	 * its own leading slash.
	 */
	public static final String url_head_base = DEMAIN + "/village/public";
	/**
	 * Image folder under the public base, ending in a slash so a file name can be appended
	 * directly.
	 */
	public static final String url_head_image = DEMAIN + "/village/public/images/";

	/**
	 * The only method here whose result is not built from DEMAIN or url_head. It returns a fixed
	 * address on another host, so changing DEMAIN leaves it untouched.
	 */
	public static String chong() {
	return "http://gw.api.qianmi.com/api";
}


	// ================================================================
	// 帐号
	public static String account_regcode() {
		// Account endpoints sit under url_head + "account/". Each call joins the constant base
		// with its path and returns the full address.
		return url_head + "account/regcode";
	}

	public static String account_qq() {
		return url_head + "account/qq";
	}

	public static String account_wx() {
		return url_head + "account/wx";
	}
	//重置密码
	public static String account_retrieve() {
		return url_head + "account/retrieve";
	}


	public static String account_recheckcode() {
		return url_head + "account/recheckcode";
	}

	public static String account_login() {
		return url_head + "account/login";
	}

	public static String account_register() {
		return url_head + "account/register";
	}

	public static String account_secret() {
		return url_head + "account/secret";
	}

	/**
	 * Sits directly under the base with no "account/" folder, although it is placed among the
	 * account paths.
	 */
	public static String android_url() {
		return url_head + "android_url";
	}
	//找回密码
	public static String account_retcode() {
		return url_head + "account/retcode";
	}
	//升级
	public static String center_update(){
		return url_head+"center/update";
	}
	//文章发布
	public static String center_article(){
		return url_head+"center/article";
	}
	//充值余额
	public static String center_money(){
		return url_head+"center/money";
	}
	//提现余额
	public static String center_extract(){
		return url_head+"center/extract";
	}
	//投诉接口
	public static String center_feedback(){
		return url_head+"center/feedback";
	}
	//常见问题
	public static String center_rdetail(){
		return url_head+"center/rdetail";
	}
	//关于我们
	public static String center_edetail(){
		return url_head+"center/edetail";
	}
	//获取android版本
	public static String center_android(){
		return url_head+"center/android";
	}
	//记录列表
	public static String center_record(){
		return url_head+"center/record";
	}
	//账户管理
	public static String center_village(){
		return url_head+"center/village";
	}
	//取消收藏
	public static String center_dela(){
		return url_head+"center/dela";
	}
	//更新社区
	public static String center_updv(){
		return url_head+"center/updv";
	}
	//提现支付宝
	public static String center_alipay(){
		return url_head+"center/alipay";
	}
	//提现财付通
	public static String center_wcpay(){
		return url_head+"center/wcpay";
	}
	//提现财付通
	public static String center_wcpay2(){
		// Differs from center_wcpay only by the trailing "2" in the path. The two return separate
		// endpoints.
		return url_head+"center/wcpay2";
	}
	//查询推广列表
	public static String tuiguang(){
		// Returns the center/tjlog path; the method name and the path do not share a word, so
		// search by path when tracing server calls.
		return url_head+"center/tjlog";
	}
	//申请退款
	public static String tui(){
		// Returns the center/refund address.
		return url_head+"center/refund";
	}




	// ================================================================
	// 砍价
	// 广告砍价列表
	public static String rlis() {
		return url_head + "rlis";
	}

	// 广告砍价
	public static String rej() {
		return url_head + "rej";
	}

	// ================================================================
	// 抢红包
	// 列表
	public static String qiang() {
		return url_head + "qiang";
	}
	// 私密红包
	public static String qiangP() {
		// Private red packets use the "p"-prefixed path pqiang. Sending one likewise uses pred_add
		// rather than red_add.
		return url_head + "pqiang";
	}
	//发送红包
	public static String sendRedPacket() {
		return url_head + "red_add";
	}
	//发送私密红包
	public static String sendPrivateRedPacket() {
		return url_head + "pred_add";
	}

	//历史记录
	public static String history() {
		// Red-packet history maps to the red_log path, not to a folder of its own.
		return url_head + "red_log";
	}

	// ================================================================
	// 文章打赏
	public static String article_reward() {
		// Article endpoints share the "article/" folder under url_head.
		return url_head + "article/reward";
	}

	// 文章投诉
	public static String article_complaint() {
		return url_head + "article/complaint";
	}

	// 文章收藏
	public static String article_collect() {
		return url_head + "article/collect";
	}

	// 文章收藏
	public static String collect_collect() {
		// Unlike article_collect, this points into the separate "collect/" folder.
		return url_head + "collect/collect";
	}

	// 首页列表
	public static String main_acombo() {
		// Home-page endpoints share the "main/" folder.
		return url_head + "main/acombo";
	}

	// 首页推广信息
	public static String main_activity() {
		return url_head + "main/activity";
	}

	// 热榜
	public static String main_hot() {
		return url_head + "main/hot";
	}

	// 系统消息
	public static String main_sysmsg() {
		return url_head + "main/sysmsg";
	}

	// 评论
	public static String main_comment() {
		return url_head + "main/comment";
	}

	// 公共上传
	public static String common_upload() {
		// General upload address in the "common/" folder, apart from the share-specific upload
		// paths below.
		return url_head + "common/upload";
	}


	//===============================================================
	// 分享
	//===============================================================
	//分享列表
	public static String getShareList(){
		// Sharing endpoints mostly use the "share/" folder. However, getVillageAdminListUrl goes
		// to "center/" and getShareUrl to "misc/", so the folder cannot be inferred from the
		// section heading.
		return url_head + "share/sharelist";
	}
	//获取社区管理员列表
	public static String getVillageAdminListUrl(){
		return url_head + "center/adminlist";
	}
	//获取分享积分比例
	public static String getShareProportion(){
		return url_head + "share/proportion";
	}
	//获取分享推荐积分
	public static String getShareTj(){
		return url_head + "share/tj";
	}
	//真实姓名认证
	public static String getSMrzUrl(){
		return url_head + "share/smrz";
	}
	//分享推广
	public static String getShareUrl(){
		return url_head + "misc/shareurl";
	}
	//发布分享
	public static String getPublishShareUrl(){
		return url_head + "share/sharepublish";
	}
	//修改分享
	public static String getPublishModifyShareUrl(){
		return url_head + "share/updateshare";
	}
	//分享详情
	public static String getShareDetails(){
		return url_head + "share/detailshare";
	}
	//分享详情刷新
	public static String getShareDetailsRefresh(){
		return url_head + "share/refresh_share";
	}
	//我的发布列表
	public static String getSharePublishList(){
		return url_head + "share/sharepublish_list";
	}
	//我发布的分享删除
	public static String getMyShareDel(){
		return url_head + "share/share_del";
	}
	//删除照片
	public static String getDelImg(){
		return url_head + "share/del_share_img";
	}
	//分享照片上传
	public static String shareUpload_pic(){
		return url_head + "share/upload_pic";
	}
	//实名照片上传
	public static String shareSmupload_pic(){
		return url_head + "share/smupload_pic";
	}
	//我的分享
	public static String getMyShare(){
		return url_head + "share/myshare";
	}
	//我的分享进行中
	public static String getOrderGoing(){
		return url_head + "share/my_ordergoing";
	}
	//我的分享已完成
	public static String getOrderComplete(){
		return url_head + "share/my_ordercomplete";
	}
	//评论
	public static String getOrderPj(){
		return url_head + "share/publish_pj";
	}
	public static String getOrderSusong(){
		return url_head + "share/tsinfo";
	}
	public static String getOrderTszy(){
		return url_head + "share/tszy";
	}
	//确认收货
	public static String getOrderConfim(){
		return url_head + "share/comfirm_pay";
	}
	//分享者收藏
	public static String getShareCollectURL(){
		return url_head + "share/getmycol";
	}
	//渠道分享提现
	public static String getShareMoneyTX(){
		return url_head + "share/share_money_tx";
	}
	//分享余额支付
	public static String getBalance_pay(){
		// Yields the same address as the URL_SHARE_BALANCE_PAY constant. The two stay equal only
		// if both are edited together.
		return url_head + "share/balance_pay";
	}
	//添加收藏
	public static String setCollection(){
		return url_head + "share/ck_collection";
	}
	//取消收藏
	public static String cancleColleciton(){
		return url_head + "share/cancel_collection";
	}
	//微信支付
	public static String getPayWeiXin(){
		// The two payment-provider addresses both live under "share/" and share the _yj suffix in
		// their paths.
		return url_head + "share/wxoeder_yj";
	}
	//支付宝支付
	public static String getPayAlipay(){
		return url_head + "share/alipay_yj";
	}
	//分享评论列表
	public static String getShareCommentList(){
		return url_head + "share/comment_list";
	}




	//===============================================================
	//  余额转积分
	//===============================================================
	public static String share_yjtx(){
		// Balance-to-points endpoint, placed in the "share/" folder.
		return url_head + "share/yjtx";
	}

	//===============================================================
	//  众投
	//===============================================================
	public static String zhongtou_list(){
		// Crowd-funding list under "zc/". Its log and buy addresses, zhongTouList and zhongTouPay,
		// appear further down in the same folder.
		return url_head + "zc/list";
	}

	//===============================================================
	// 科币相关
	//===============================================================

	/**
	 * 签到领科币
	 */
	public static final String URL_WINE_SIGN = url_head + "wine/sign";

	/**
	 * 签到列表
	 */
	public static final String URL_WINE_WINE_LIST = URL.url_head + "wine/wine_list";

	/**
	 * 科币详情
	 */
	public static final String URL_WINE_WINE_DETAIL = URL.url_head + "wine/wine_detail?id=%s&rid=%s";
	/**
	 *  科币详情 url 无rid
	 */
	public static final String URL_WINE_WINE_DETAIL_NO_RID = URL.url_head + "wine/wine_detail?id=%s";


	/**
	 * 领取科币商品
	 */
	public static final String URL_WINE_ORDER = URL.url_head + "wine/order";

	/**
	 * 科币支付
	 */
	public static final String URL_WINE_PAY = URL.url_head + "wine/pay";

	/**
	 * 删除科币领取订单
	 */
	public static final String URL_WINE_DELETE_ORDER = URL.url_head + "wine/delete_order";

	/**
	 * 个人中心
	 */
	public static final String URL_CENTER_USERINFO = URL.url_head + "center/userinfo?rid=";
	/**
	 * 股份列表
	 */
	public static final String URL_CENTER_STOCK = URL.url_head + "center/stock";

	/**
	 * 分享科币链接
	 */
	public static final String URL_WINE_SHARE_URL = "/village/public/wine/sharedetail?id=";

	/**
	 * 我的分享链接
	 */
	public static final String URL_SHARE_SHARE_URL = "/village/public/share/sharedetail?sp_id=";

	/**
	 *  乐买详情
	 */
	public static final String URL_GOODS_DETAIL_FORMAT = URL.url_head + "happybuy/prdetail?id=%d";

	/**
	 * 乐买列表
	 */
	public static final String URL_GOODS_LIST_FORMAT = URL.url_head + "happybuy/prlist?page=%d&size=10";

	/**
	 * 立即申购付款
	 */
	public static final String URL_HAPPY_BUY_PAY = URL.url_head + "happybuy/ljsg_pay";

	/**
	 * 不开业购付款
	 */
	public static final String URL_BKJ_PAY = URL.url_head + "happybuy/bkj_pay";

	/**
	 * 我的推广
	 */
	public static final String URL_MY_PROMOTE = URL.url_head + "happybuy/my_promote";

	/**
	 * 我的排行
	 */
	public static final String URL_MY_RANK = URL.url_head + "happybuy/my_rank";


	/**
	 * 我的积分
	 */
	public static final String URL_MY_PURCHASE = URL.url_head + "happybuy/my_purchase";


	/**
	 * 积分充值余额
	 */
	public static final String URL_SHARE_BALANCE_PAY = URL.url_head + "share/balance_pay";

	/**
	 * 共享用户积分记录
	 */
	public static final String URL_SHARE_USER_RECORD = URL.url_head + "share/user_record";

	/**
	 * 人人乐购申请提现
	 */
	public static final String URL_SHARE_DRAWBACK = URL.url_head + "share/drawback";

	/**
	 * 好友列表
	 */
	public static final String URL_CHAT_FRIEND_LIST = URL.url_head + "chat/friend_list?uid=";
	/**
	 * 删除用户
	 */
	public static final String URL_CHAT_FRIEND_RM = URL.url_head + "chat/friend_rm";
	/**
	 * 获取用户信息
	 */
	public static final String URL_CHAT_FRIEND_INFO = URL.url_head + "chat/friend_info?f_uid=%s&uid=%s";
	/**
	 * 申请好友
	 */
	public static final String URL_CHAT_FRIEND_ADD = URL.url_head + "chat/friend_add";
	/**
	 * 获取我发送给对方的备注信息
	 */
	public static final String URL_CHAT_FRIEND_MINE = URL.url_head + "chat/friend_mine?uid=%s&f_uid=%s";


	/**
	 * 搜索成员
	 */
	public static final String URL_CHAT_MEMBER_SEARCH = URL.url_head + "chat/member_search?mobile=";

	/**
	 * 我的群组
	 */
	public static final String URL_CHAT_MYGROUP = URL.url_head + "chat/mygroup?uid=";

	/**
	 * 我的小区
	 */
	public static final String URL_CHAT_MYVILLAGE = URL.url_head + "chat/myvillage?uid=";


	/**
	 * 邻居通过群名称查询群信息
	 */
	public static final String URL_CHAT_GROUP_INFO = URL.url_head + "chat/group_info?gid=";

	/**
	 * 接受好友申请
	 */
	public static final String URL_CHAT_FRIEND_DOADD = URL.url_head + "chat/friend_doadd";


	/**
	 * 禁言操作
	 */
	public static final String URL_CHAT_FRIEND_GAG_USER = URL.url_head + "chat/friend_gag_user";

	/**
	 * 小区离开
	 */
	public static final String URL_CHAT_MYVILLAGE_RM = URL.url_head + "chat/myvillage_rm";

	/**
	 * 群成员离开
	 */
	public static final String URL_CHAT_GROUP_MEMBER_RM = URL.url_head + "chat/group_member_rm";

	/**
	 * 群成员添加
	 */
	public static final String URL_CHAT_GROUP_MEMBER_ADD= URL.url_head + "chat/group_member_add";


	/**
	 * 群组解散
	 */
	public static final String URL_CHAT_GROUP_DEL = URL.url_head + "chat/group_del";


	/**
	 * 群成员查询
	 */
	public static final String URL_CHAT_GROUP_MEMBERS = URL.url_head + "chat/group_members?gid=";

	/**
	 * 更新位置
	 */
	public static final String URL_CHAT_UPDATE_POS = URL.url_head + "chat/update_pos";

	/**
	 * 查看更多邻居
	 */
	public static final String URL_CHAT_NEAR = URL.url_head + "chat/near";

	/**
	 * 创建群组
	 */
	public static final String URL_CHAT_GROUP_ADD = URL.url_head + "chat/group_add";

	/**
	 * 更新群组
	 */
	public static final String URL_CHAT_GROUP_UPDATE = URL.url_head + "chat/group_update";



	//================================================================
	public static String getPersons() {
		// Group-chat endpoints use the "gchat/" folder, which is distinct from the "chat/" folder
		// used by the constants above.
		return url_head +"gchat/user_list";
	}

	public static String getAccessToken() {
		return url_head +"/elife/token";
	}

	public static String getToken() {
		return url_head +"gchat/gettoken";
	}

	public static String getArticle() {
		return url_head +"collect/article";
	}
	/**
	 * Returns the same address as the URL_CENTER_STOCK constant, so the stock list has two
	 * separate sources that must be kept in step.
	 */
	public static String guFenList() {
		return url_head +"center/stock";
	}


	/**
	 * Returns gchat/init, in the same folder as the token and user-list addresses above.
	 */
	public static String synchronisePerson() {
		return  url_head +"gchat/init";
	}

	/**
	 * Share, credit and exchange helpers live under "misc/". The credit ranking is the exception
	 * and lives under "share/".
	 */
	public static String getDoShareUrl(){
		return url_head + "misc/doshare";
	}

	public static String getCreditUrl(){
		return url_head + "misc/credit";
	}

	public static String getCreditRankUrl(){
		return url_head + "share/creditranking";
	}

	public static String getExchangeUrl(){
		return url_head + "misc/exchange";
	}

	/**
	 * Area data comes from the "main/" folder, alongside the home-page endpoints.
	 */
	public static String getArea(){
		return url_head + "main/area";
	}

	public static String zhongTouList(){
		return url_head + "zc/logs";
	}

	public static String zhongTouPay(){
		return url_head + "zc/buy";
	}

	/**
	 * Orders for a share item come from share/byspidgetorders.
	 */
	public static String getShareBuyList(){
		return url_head + "share/byspidgetorders";
	}
}

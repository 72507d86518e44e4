/*
 * Collects the app's server addresses as string constants: base URLs for a debug and an online
 * server, relative endpoint paths grouped by feature, and full page addresses. Endpoint paths have
 * no leading slash. Retrofit resolves them against a base URL ending in "/", so the same path
 * works with either server. Service interfaces such as CarInterface put these constants directly
 * into @POST annotations. A few entries are full web or bundled asset addresses, or prefixes that
 * need a value appended, rather than API paths.
 */
package com.evnonia.zzsj.sj.network;

public class ApiInterface {

    /******************[BASE URL]***********************/
    public static final String BASE_URL_DEBUG_HEAD = "http://debug.ridehail.example/";
    /**
     * The debug and online heads differ in scheme and host. Each ends with "/", so appending
     * "api/" yields a well-formed path.
     */
    public static final String BASE_URL_ONLINE_HEAD = "https://api.ridehail.example/";
    /**
     * Retrofit requires a base URL that ends in "/". Without that slash, a relative path would
     * replace the last segment "api" instead of being added after it. Example: BASE_URL_DEBUG +
     * USER_PROFILE resolves to BASE_URL_DEBUG_HEAD + "api/user/profile".
     */
    public static final String BASE_URL_DEBUG = BASE_URL_DEBUG_HEAD + "api/";
    /**
     * Debug and online share every endpoint path, so switching servers changes only the host part
     * of each request URL. Which base is chosen at run time is not set in this class.
     */
    public static final String BASE_URL_ONLINE = BASE_URL_ONLINE_HEAD + "api/";
    /**
     * This separate head builds only the page addresses further down. It is joined with "html/…"
     * file names, not with "api/". URL_ONLINE_SERVICE_AGREEMENT stops at "html/", so a page name
     * goes after it. URL_ONLINE_IDENTIFICATION ends with "uid=" and has no host, so a uid value is
     * appended and the result is resolved against some base. The two URL_OFFLINE entries point at
     * HTML files bundled in the app's assets, not at a server.
     */
    public static final String BASE_URL_AGREEMENT_RULES_HEAD = "http://app.ridehail.example/";

    /*****************[用户接口]************************/
    //获取我的信息
    public static final String USER_PROFILE = "user/profile";
    //修改个人信息
    public static final String USER_CHANGE_PROFILE = "user/change-profile";
    //修改头像
    public static final String USER_CHANGE_AVATAR = "user/change-avatar";
    //修改手机号
    public static final String USER_CHANGE_MOBILE = "user/change-mobile";
    //检查密码
    public static final String USER_CHECK_PASSWORD = "user/check-password";
    //修改密码
    public static final String USER_CHANGE_PASSWORD = "user/change-password";
    //发送验证码
    public static final String USER_SEND_VERIFY_CODE = "user/sendverifycode";
    //根据uid发送验证码
    public static final String USER_SEND_VERIFY_CODE_BY_UID = "user/sendverifycodebyuid";
    //验证验证码并且绑定uid
    public static final String USER_CHECK_VERIFY_CODE_BY_UID = "user/checkverifycodebyuid";
    //找回密码 => 验证验证码
    public static final String USER_CHECK_VERIFY_CODE = "user/checkverifycode";
    //忘记密码
    public static final String USER_FORGET_PASSWORD = "user/forget-password";
    //登录
    public static final String USER_SIGNIN = "user/signin";
    //注销
    public static final String USER_SIGNOUT = "user/signout";
    //注册
    public static final String USER_SIGNUP = "user/signup";
    //查询余额
    public static final String USER_BALANCE = "user/balance";
    //查询余额--历史账单列表
    public static final String USER_MY_BALANCE_LIST = "user/balance-history";
    //查询余额--历史账单汇总
    public static final String USER_MY_BALANCE_LIST_DURING = "user/balance-history-sum";
    //申请身份认证
    public static final String USER_APPLY_CERTIFY = "user/apply-certify";
    //获取身份认证状态
    public static final String USER_MY_CERTIFICATION = "user/my-certification";
    //根据type获取认证状态
    public static final String USER_MY_CERTIFICATION_ALL = "user/my-services";
    //开具发票
    public static final String USER_INVOICE = "user/invoice";
    //意见反馈
    public static final String FEEDBACK_INDEX = "feedback/index";
    //金币记录
    public static final String USER_COIN_HISTORY = "user/coin-history";
    //提交申请成为接单员
    public static final String USER_APPLY_SERVICE = "user/apply-service";
    //用户登陆(通过短信验证码)
    public static final String USER_LOGIN_BY_SMS = "user/siginviasms";
    //推荐基本信息
    public static final String USER_GET_RECOMMEND_BASE_INFO = "share/recommend-basic";
    //推荐佣金明细
    public static final String USER_GET_RECOMMEND_DETAIL = "share/commission-details";
    //推荐团队成员
    public static final String USER_GET_RECOMMEND_MEMBER = "share/team-member";


    /*****************[顺风车接口]************************/
    //发布顺风车
    public static final String CAR_PUBLISH_HITCHING = "shunfengche/publish-shunfengche";
    //查看当前已经发布的订单id
    public static final String ROUTE_GET_LAST_ID = "shunfengche/get-current-shunfengcheid";
    //查看进行中的顺风车
    public static final String GET_HITCH_ROUTE_PUBLISHED = "shunfengche/downwind-stroke";
    //计算顺风车价格
    public static final String ROUTE_GET_PRICE = "price/shunfengche-calculate-price";
    //取消行程
    public static final String CANCEL_ROUTE = "shunfengche/delete-travel";
    //返回顺风车请求乘客列表
    public static final String CAR_HITCHING_GUEST_LIST = "shunfengche/shunfengche-list";
    //我的行程
    public static final String CAR_MY_HITCHING_LIST = "shunfengche/my-shunfengche-list";
    //搜索顺风车乘客
    public static final String SEARCH_GUEST_TRIP = "shunfengche/search-the-trip";
    //发送乘车请求
    public static final String SEND_REQUEST = "shunfengche/riding-request";
    //发送到达出发点的通知
    public static final String SEND_NOTIFICATION_ARRIVED_FROM_POSITION = "shunfengche/upon-confirmed";
    //驾驶员回复
    public static final String MESSAGE_ORDER_REPLY = "shunfengche/reply";
    //根据orderSn获取乘客详细订单信息
    public static final String GET_GUEST_DETAIL_BY_ORDERSN = "shunfengche/stroke-details";
    //获取正在进行中的订单
    public static final String DRIVER_GET_RUNNING_ORDER_ID = "shunfengche/get-underway-order";

    //保存常用路线
    public static final String CAR_ADD_COMMON_ROUTE = "shunfengche/add-common-route";
    //设置常用地址
    public static final String SET_COMMON_POSITION = "shunfengche/commonly-used-address";
    //获取常用地址
    public static final String ACQUIRE_COMMON_POSITION = "shunfengche/acquire-common-address";
    //获取常用路线
    public static final String CAR_COMMON_ROUTE_LIST = "shunfengche/common-route-list";
    //删除常用路线
    public static final String CAR_COMMON_ROUTE_LIST_DELETE = "shunfengche/delete-common-route";

    //顺风车乘客评价
    public static final String GUEST_PRICE_FOR_EVALUATE = "downind/comments";
    //修改行程单状态
    public static final String ORDER_UPDATE_GUEST_STATE = "downind/stroke-status";
    //获取多人行程列表
    public static final String ORDER_HITCH_PEER_GUESTS = "downind/peer-people";
    //是否继续接单
    public static final String ORDER_GET_MORE= "downind/is-orders";
    //获取我的行程
    public static final String ORDER_GET_MY_ROUTE_INFO = "downind/downind-info";

    //获取账单记录-tab
    public static final String DRIVER_BILL_DETAILS = "shunfengche/billing-details-list";
    //获取账单记录详情
    public static final String DRIVER_BILL_DETAIL = "shunfengche/billing-details";
    //获取接单的认证信息
    public static final String DRIVER_DATA_STATE = "shunfengche/certification-status";

    /*****************[订单接口]************************/
    //获取订单价格配置
    public static final String ORDER_PRICE_CONFIG = "order/price-config";
    //获取订单价格配置 v2
    public static final String ORDER_PRICE_CONFIG_V2 = "order/price-config-v2";
    //发布订单
    public static final String ORDER_PUBLISH = "order/publish";
    //我抢的订单
    public static final String ORDER_ACCEPT = "order/accept";
    //查看订单详情
    public static final String ORDER_INFO = "order/info";
    //开始服务
    public static final String ORDER_WORKING = "order/working";
    //结束服务
    public static final String ORDER_WORK_DONE = "order/work-done";
    //取消订单
    public static final String ORDER_CANCEL = "order/cancel";
    //请求付款
    public static final String ORDER_REQUEST_PAY = "order/request-pay";
    //支付
    public static final String ORDER_PAY = "order/pay";
    //优惠券支付
    public static final String COUPON_PAY = "order/coupon-pay";
    //钱包-未付款的订单
    public static final String ORDER_UNPAID = "order/get-unpayed-dache-order";
    //司机支付
    public static final String ORDER_DRIVER_PAY = "order/driver-pay";
    //获取发布订单推送的司机数量
    public static final String ORDER_PUBLISH_PUSH_NUM = "order/order-push-num";
    //客户端同步价格
    public static final String ORDER_SYNC_PRICE = "order/sync-price";
    //确认收款
    public static final String ORDER_CONFIRM_PAY = "order/confirm-pay";

    //我发布的
    public static final String ORDERLIST_PUBLISHED = "orderlist/published";
    //我接到的
    public static final String ORDERLIST_RECEIVED = "orderlist/received";
    //周边的订单
    public static final String ORDERLIST_AROUND = "orderlist/around";


    /*****************[司机车辆相关接口]************************/
    //获取司机的车辆列表
    public static final String DRIVER_CARS = "user/my-car-list";
    //添加司机车辆信息
    public static final String DRIVER_ADD_CAR = "user/add-car";
    //删除司机车辆
    public static final String DRIVER_DELETE_CAR = "user/delete-car";
    //选择司机当前车辆
    public static final String DRIVER_CHOOSE_CAR_CURRENT = "user/switch-car";

    /*****************[同城拼车]****************************/
    //发布拼车信息
    public static final String CAR_PINCHE_PUBLISH = "car/publish-pinche";
    //修改拼车信息
    public static final String CAR_PINCHE_PROFILE_UPDATE = "car/update-pinche-profile";
    //删除拼车信息
    public static final String CAR_PINCHE_DELETE = "car/del-pinche";
    //拼车司机业务完成
    public static final String CAR_PINCHE_FINISH = "car/pinche-work-done";
    //获取拼车列表
    public static final String CAR_PINCHE_LIST = "car/pinche-list";
    //我的拼车列表
    public static final String CAR_PINCHE_LIST_MINE = "car/my-pinche-list";
    //拼车详情
    public static final String CAR_PINCHE_DETAIL = "car/pinche-detail";
    //加入拼车
  	public static final String CAR_PINCHE_JOIN = "car/join-pinche";
    //开始拼车 -> 正在拼车
    public static final String CAR_PINCHE_START = "car/pinche-start";
    //乘客申请回复
    public static final String CAR_PINCHE_REQUEST_REPLY = "car/reply";

    /*****************[优惠券]****************************/
    //我的优惠券数量
    public static final String COUPON_COUNT = "coupon/my-coupon-count";
    //可领取的优惠券
    public static final String COUPON_GET_COUPON = "coupon/can-get-coupon";
    //我的优惠券
    public static final String COUPON_LIST = "coupon/list";
    //获取我的邀请码
    public static final String COUPON_GET_MY_CODE = "user/invite-code";
    //使用邀请码
    public static final String COUPON_USE_CODE = "user/use-invite-code";


    /*****************[公用]****************************/
    //评论
    public static final String COMMENT_SEND = "comment/send";
    //计算价格
    public static final String PRICE_CALCULATE = "price/calculate-price";

    /*****************[消息]****************************/
    //所有消息
    public static final String MESSAGE_ALL = "message/all";
    //未读消息数量
    public static final String MESSAGE_UNREAD_COUNT = "message/unread-count";
    //消息已读
    public static final String MESSAGE_READ = "message/read";
    //系统消息 列表
    public static final String MESSAGE_SYSLIST = "message/syslist";

    /*****************[其他]*****************************/
    //线上客服
    public static final String URL_ONLINE_CUSTOMER_SERVICE = "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID";
    //在线司机指南
    public static final String URL_ONLINE_DRIVER_GUIDE = "http://www.kancloud.cn/example-team/driver-guide/000000";

    //司机服务协议
    public static final String URL_ONLINE_DRIVER_AGREEMENT = BASE_URL_AGREEMENT_RULES_HEAD + "html/driver_user_agreement.html";
    //服务协议
    public static final String URL_ONLINE_SERVICE_AGREEMENT = BASE_URL_AGREEMENT_RULES_HEAD + "html/";
    //法律声明及隐私政策
    public static final String URL_ONLINE_DECLARATION_PRIVACY = BASE_URL_AGREEMENT_RULES_HEAD + "html/declaration_privacy.html";
    //顺风车计价规则
    public static final String URL_ONLINE_HITCH_PRICE_RULE = BASE_URL_AGREEMENT_RULES_HEAD + "html/Ride_pricing_rules.html";
    //司机身份认证..
    public static final String URL_ONLINE_IDENTIFICATION = "web/downwind?agent=android&uid=";
    //钱包提现规则
    public static final String URL_ONLINE_WALLET_WITHDRAW_RULE = BASE_URL_AGREEMENT_RULES_HEAD + "html/Driver_s_rules.html";
    //离线 钱包提现规则
    public static final String URL_OFFLINE_WALLET_RULE = "file:///android_asset/html/mywallet_rule.html";
    //接单员服务评价规则
    public static final String URL_OFFLINE_SERVICE_EVALUATE_RULE = "file:///android_asset/html/serviceevaluate_rule.html";

    /****************[提现]**********************/
    //申请提现
    public static final String WITHDRAW_WITHDRAW="withdraw/bank-card-withdraw";
    //我的钱包-银行卡列表
    public static final String WITHDRAW_CARD_LIST="withdraw/bind-bank-card-list";
    //查看提现申请的状态
    public static final String WITHDRAW_LIST="withdraw/list";
    //查看未提现的金额
    public static final String WITHDRAW_MONEY="withdraw/money";
    //绑定银行卡
    public static final String WITHDRAW_BIND_CARD=" withdraw/bind-bank-card";
    //绑定
    public static final String WITHDRAW_BIND="withdraw/bind";
    //绑定的信息
    public static final String WITHDRAW_BIND_INFO="withdraw/bind-info";


    /*****************[功能接入]*********************/
    //快车
    public static final String CAR_EXPRESS_PUBLISH_ORDER = "car/publish-creation-kuaiche";
    /**
     * The express-ride paths sit under the same "car/" prefix as the carpool, rental and
     * designated-driver groups. Only the segment after the slash tells them apart, so a new path
     * in any of these groups must not reuse an existing segment.
     */
    public static final String CAR_EXPRESS_DRIVER_INFO = "car/get-driver-mobile";

    /*****************[租车]**************************/
    //设置租车价格
    public static final String CAR_RENT_SET_BUS_PRICE="car/set-bus-price";
    //获取车辆详情
    public static final String CAR_RENT_GET_CAR_DETAIL="car/get-car-detail";
    //租车
    public static final String CAR_RENT_CAR="car/rent-car";


    /**
     * The five constants from here on have no comments of their own. What each one does is known
     * only from its "car/…" path.
     */
    public static final String CAR_UPDATE_CAR_PROFILE="car/update-car-profile";
    public static final String CAR_UPDATE_CAR_LOCATION="car/update-car-location";
    /**
     * The constant is named for rent state, but the path it sends is "car/switch-car-state".
     * Requests go by the path value, not the name.
     */
    public static final String CAR_SWITCH_RENT_STATE="car/switch-car-state";
    /**
     * This path differs from DRIVER_CARS ("user/my-car-list") only by its prefix. The two
     * constants reach different endpoints and cannot be swapped.
     */
    public static final String CAR_MY_CAR_LIST="car/my-car-list";
    /**
     * Like every path here, this one relies on the base URL's trailing slash to resolve under
     * "api/".
     */
    public static final String CAR_ON_PINCHE="car/on-the-pinche-car";

    /*****************[租车]**************************/
    //获取租车价格
    public static final String PRICE_RENT="price/get-zuche-price";
    /*****************[代驾]**************************/
    public static final String CAR_APPROPRIATE="car/get-appropriate-car";
    //指定司机
    public static final String CAR_APPOINT_DRIVER="car/appoint-driver";
    //司机退出
    public static final String CAR_CANCEL_DRIVER="car/driver-out";
    //回复车主
    public static final String CAR_RESPONSE_APPOINT_DRIVER="car/response-owner";
    //获取车辆信息
    public static final String CAR_DESIGNATE_DRIVE_INFO="car/get-car-info";
    //切换代驾等待状态
    public static final String CAR_DESIGNATE_DRIVE_SWITCH_STATE="order/switch-daijia-waiting-status";
    //回复车辆信息
    public static final String CAR_DESIGNATE_DRIVE_RESPONSE_INFO="car/response-car-info";
    //提交车辆信息
    public static final String  CAR_DESIGNATE_DRIVE_SUBMIT_CAR_INFO="car/submit-car-info";

}

/*
 * Holds app-wide constants: client identifiers, the external storage paths, and the server and
 * WeChat endpoint URLs. Every URL field is built once, while the class initialises, from baseUrl
 * and apiVersion. address can point those URLs at another server named by the ptu.server system
 * property. Static fields initialise in textual order, so baseUrl must stay declared above every
 * field that concatenates it, or those fields would start with "null".
 */
package app.util;

import android.os.Environment;

public class ApiConfig {
    /**
     * Read only while the URL fields below are built; assigning a new value later leaves the
     * already concatenated strings unchanged.
     */
    static public String apiVersion = "v11";
    /**
     * Plain public statics that any code can read or reassign; nothing else in this class depends
     * on them.
     */
    static public String channelName = "ptqsy_and_wx";
    static public int channelType = 1;
    static public int clientType = 2;
    static public String appSecret="YOUR_APP_SECRET";
    static public String platform="android";

    /**
     * Server address setting: when the system property ptu.server is set (e.g. "http://127.0.0.1:8080"), it takes the
     * place of the scheme://host[:port] of the given address; otherwise the address is returned as it is. The
     * property is read at each call; the fields below read it when this class loads, and HttpUtils applies it again
     * to every request.
     */
    static public String address(String url) {
        String server = System.getProperty("ptu.server");
        // The pattern matches the scheme, "://" and everything up to the first '/' or '?', that
        // is, host and port. For the userinfo address, only the path "/sns/userinfo?" is kept
        // behind the server value. replaceFirst treats '$' and '\' in server as group references
        // and escapes.
        return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/?]*", server);
    }

    /**
     * Evaluated when the class loads, so it is fixed to the external storage directory reported at
     * that moment.
     */
    static public String storageRoot = Environment.getExternalStorageDirectory()+"/ptuqushuiyin";

    static public String imageDir = storageRoot+"/Image";

    /**
     * Has no path, so when ptu.server is set the whole string is replaced by its value.
     */
    static public String baseUrl=address("https://www.appserver.example");

    /**
     * These end with '?' so callers can append query parameters directly; address swaps only their
     * scheme and host.
     */
    static public String wxUserInfoUrl=address("https://api.weixin.qq.com/sns/userinfo?");
    static public String wxAuthUrl=address("https://api.weixin.qq.com/sns/auth?");
    static public String wxRefreshTokenUrl=address("https://api.weixin.qq.com/sns/oauth2/refresh_token?");

    /**
     * Each endpoint is baseUrl + "/index.php/" + apiVersion + a route, so with "v11" this one ends
     * in "/index.php/v11/http/?". Endpoints ending in '?' are ready for a query string to be
     * appended; the others end in '/' or the bare route.
     */
    static public String apiRoot = baseUrl+"/index.php/" + apiVersion+"/http/?";
    static public String loginUrl = baseUrl+"/index.php/" + apiVersion+"/system_user_login/login";
    static public String registerUrl = baseUrl+"/index.php/" + apiVersion+"/system_user_register/add";
    static public String logoutUrl = baseUrl+"/index.php/" + apiVersion+"/system_user_login/logout?";
    static public String updateInfoUrl = baseUrl+"/index.php/" + apiVersion+"/system_user_login/update_info";
    static public String weixinRegisterUrl = baseUrl+"/index.php/" + apiVersion+"/weixinuser_register/index/?";//微信注册
    static public String classGoodsUrl = baseUrl+"/index.php/" + apiVersion+"/goods_factory/get_class_goods/?";//商品列表
    static public String preOrderUrl = baseUrl+"/index.php/" + apiVersion+"/orders_factory/post_pre_order/";//生成订单
    static public String cancelPayOrderUrl = baseUrl+"/index.php/" + apiVersion+"/orders_factory/cancel_pay_order/";//取消订单

    static public String promoteContentUrl = baseUrl+"/index.php/" + apiVersion+"/promote_factory/get_promote_content/";//推广内容
    static public String promoteUserUrl = baseUrl+"/index.php/" + apiVersion+"/promote_factory/get_promote_user/";//推广成员
    static public String userPromoteListUrl = baseUrl+"/index.php/" + apiVersion+"/promote_factory/get_user_promote_list/";//推广记录
    static public String userPromoteOrderListUrl = baseUrl+"/index.php/" + apiVersion+"/promote_factory/get_user_promote_order_list/";//推广订单记录
    static public String invitedCodeUrl = baseUrl+"/index.php/" + apiVersion+"/promote_factory/post_invited_code/";//推广填写推荐码


    static public String userCoinUrl =  baseUrl+"/index.php/" + apiVersion+"/coin_factory/get_user_coin/";//用户鹊币
    static public String prepayGoodsUrl =  baseUrl+"/index.php/" + apiVersion+"/coin_factory/get_prepay_goods_function/";//鹊币充值商品列表
    static public String payCustomerOrderUrl =  baseUrl+"/index.php/" + apiVersion+"/coin_factory/pay_customer_order/";//鹊币充值支付
    static public String coinDrawPreAdjustUrl =  baseUrl+"/index.php/" + apiVersion+"/coin_factory/get_coin_draw_pre_adjust/";//鹊币提领
    static public String userMakeMoneyOrdersUrl =  baseUrl+"/index.php/" + apiVersion+"/coin_factory/get_user_make_money_orders/";//推广分红单
    static public String userDrawMoneyOrdersUrl =  baseUrl+"/index.php/" + apiVersion+"/coin_factory/get_user_draw_money_orders/";//鹊币提领单

    static public String allStickClassUrl =  baseUrl+"/index.php/" + apiVersion+"/goods_class_factory/get_all_stick_class/";//贴纸分类
    static public String stickFromClassIdUrl =  baseUrl+"/index.php/" + apiVersion+"/goods_stick_factory/get_stick_from_class_id/";//贴纸详情

    static public String commonAllStickUrl = baseUrl+"/index.php/" + apiVersion+"/goods_stick_factory/get_common_all_stick_before/";//通用贴纸列表

    static public String commonAllStaticTemplateUrl = baseUrl+"/index.php/" + apiVersion+"/goods_static_template_factory/get_common_all_static_template_before/";//静态模板列表
    static public String staticTemplateFromClassIdUrl = baseUrl+"/index.php/" + apiVersion+"/goods_static_template_factory/get_static_template_from_class_id/";//静态模板详情

    static public String vip100Url =  baseUrl+"/index.php/" + apiVersion+"/system_user_login/get_before_100_vip";//vip列表
    static public String checkTokenUrl =  baseUrl+"/index.php/" + apiVersion+"/system_user_login/check_token";//token校验

    static public String agentInfoUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/get_agent_info";//分销系统代理信息
    static public String isExitAgentAppUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/is_exit_agent_app/";//代理APP是否存在
    /**
     * Ends with the apk_name query key and no value, so a caller appends the name straight after
     * it.
     */
    static public String agentAppViewUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/agent_app_view/?apk_name=";//代理APP详情
    static public String agentUsersListUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/get_agent_users_list";//代理下线列表

    static public String generateAgentAppUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/generate_agent_app";//生成代理APP
    static public String generateAgentCoinOrderUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/generate_agent_coin_order";//生成代理分红金额订单
    static public String agentDrawCoinOrderUrl = baseUrl+"/index.php/" + apiVersion+"/agent_factory/get_agent_draw_coin_order";//获取代理提领分红订单

    /**
     * Routed to coin_factory, not to agent_factory like the agent endpoints around it.
     */
    static public String payAgentOrderUrl = baseUrl+"/index.php/" + apiVersion+"/coin_factory/pay_agent_order";//代理鹊币充值支付


    static public String preRedpacketOrderUrl = baseUrl+"/index.php/" + apiVersion+"/redpacket_factory/get_pre_redpacket_order";//生成红包待支付订单
    static public String openPreRedpacketUrl = baseUrl+"/index.php/" + apiVersion+"/redpacket_factory/open_pre_redpacket";//打开红包
}

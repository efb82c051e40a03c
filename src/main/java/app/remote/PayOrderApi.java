/*
 * Creates and cancels payment orders on the server: the two public creators take the name, web
 * token and agent tag from either user type and pass them to postPayOrder, which posts the order
 * form to ApiConfig.preOrderUrl.
 */
package app.remote;

import app.document.UserProfile;
import app.document.UserSession;
import app.util.ApiConfig;
import app.util.Logger;
import app.wxpay.res.net.HttpUtils;
import app.wxpay.res.pay.PayGoods;

public class PayOrderApi {
	/**
	 * 创建支付平台订单
	 * 
	 * @param good
	 *            商品
	 * @param user
	 *            用户
	 * @param payType
	 *            支付类型
	 * @return 服务器返回结果，web_token为空时返回空串
	 */
	public static String createOrderForUser(PayGoods good, UserSession user,String payType,int payTag) {
		String username = user.getUsername();
		String webtoken = user.getWebToken();
		// For a session user the avatar field supplies the agent tag, and the open id is empty.
		String agentTag = user.getAvatar();
		return postPayOrder(good, payType, agentTag,
				webtoken, "", username,payTag);
	}

	public static String createOrderForWechat(PayGoods good, UserProfile user,
			String payType,int payTag) {
		String openId = user.getOpenid();
		String username = user.getUsername();
		String webtoken = user.getWebToken();
		String agentTag = user.getAgentTag();

		return postPayOrder(good, payType, agentTag,
				webtoken, openId, username,payTag);
	}

	/**
	 * 创建支付平台订单
	 * 
	 * @param good
	 *            商品
	 * @param payType
	 *            支付类型
	 * @param webtoken
	 *            用户登录令便
	 * @param openId
	 *            微信openId
	 * @param username
	 *            用户名
	 * @return 服务器返回结果，web_token为空时返回空串
	 */
	private static String postPayOrder(PayGoods good, String payType,
			String agenttag, String webtoken, String openId, String username,int pay_tag) {
		String url = ApiConfig.preOrderUrl;
		String goodName = good.getName();
		int goodId = good.getGoodId();
		// The price is truncated to an int, so 9.9 becomes 9, and no field value is URL-encoded.
		int price = (int) good.getPrice();

		Logger.log("====web_token set:" + (webtoken != null));
		if (webtoken != null) {
			String param = "name=" + goodName + "&" + "good_id=" + goodId
					+ "&" + "price=" + price + "&" + "user_openid=" + openId
					+ "&" + "user_name=" + username + "&" + "pay_method="
					+ payType + "&" + "agent_tag="
					+ agenttag + "&" + "web_token=" + webtoken + "&"
					+ "mt_id=" + ApiConfig.appSecret+ "&"
					+"pay_tag=" + pay_tag;

			Logger.log("===url:" + url);
			// The logged copy replaces the token with asterisks.
			Logger.log("=====Param:" + param.replace("web_token=" + webtoken, "web_token=***"));
			String result = HttpUtils.post(url, param);

			return result;
		}
		
		return "";
	}
	
	/**
	 * The order id and web token are posted unencoded.
	 */
	public static boolean cancelPayOrder(int orderId, String webToken) {
		String url = ApiConfig.cancelPayOrderUrl;
		String param = "order_id=" + orderId + "&"
					+ "web_token=" + webToken;
		
		String result = HttpUtils.post(url, param);
		Logger.log("=========cancel pay order:" + result); 
		
		// Only a body equal to success, ignoring case, counts; calling the check on the literal
		// means a null reply gives false instead of throwing.
		if ("success".equalsIgnoreCase(result)) {
			return true;
		}
		
		return false;
	}
}

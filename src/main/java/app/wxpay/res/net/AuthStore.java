package app.wxpay.res.net;

import org.json.JSONException;
import org.json.JSONObject;

import app.document.UserProfile;
import app.util.ApiConfig;
import app.util.Logger;

/**
 * Keeps the WeChat access token of the signed-in user and checks or refreshes it at WeChat's sns API.
 */
public class AuthStore {
	/**
	 * Static, so there is one token per process, and it is gone when the process ends.
	 */
	static String accessToken;
	static String openid;
	// time (ms) at which the access token runs out
	static long expiryTime;

	public static boolean saveToken(String accessToken, long expiresIn, String openid) {
		AuthStore.accessToken = accessToken;
		AuthStore.openid = openid;
		// expiresIn is in seconds: 7200 gives now plus 7,200,000 ms.
		AuthStore.expiryTime = System.currentTimeMillis() + expiresIn * 1000L;
		return true;
	}

	// sns/auth answers errcode 0 while the token is valid
	public static boolean isTokenValid(String accessToken, String openid) {
		// A failed request yields "", which JSONObject rejects, so a network error reads as
		// invalid; a reply without errcode also counts as invalid.
		String result = HttpUtils.get(ApiConfig.wxAuthUrl + "access_token=" + accessToken + "&openid=" + openid);
		try {
			return new JSONObject(result).getInt("errcode") == 0;
		} catch (JSONException e) {
			Logger.log(e.toString());
			return false;
		}
	}

	// sns/oauth2/refresh_token gives a new access token (and refresh token) for the refresh token
	public static boolean refreshToken(String openid, String refreshToken) {
		// openid is not sent; it is only stored with the new token.
		String result = HttpUtils.get(ApiConfig.wxRefreshTokenUrl + "appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token&refresh_token=" + refreshToken);
		try {
			JSONObject json = new JSONObject(result);
			// An error reply has no access_token, so getString throws here before the profile is
			// touched.
			String access_token = json.getString("access_token");
			long expires_in = json.getLong("expires_in");
			UserProfile profile = UserProfile.getInstance();
			profile.setAccessToken(access_token);
			profile.setRefreshToken(json.getString("refresh_token"));
			profile.setExpiresIn(expires_in);
			// The profile and the static fields get the same token and lifetime.
			return saveToken(access_token, expires_in, openid);
		} catch (JSONException e) {
			Logger.log(e.toString());
			return false;
		}
	}
}

/*
 * Talks to the account server: each method builds a form-encoded body, sends it through HttpUtils
 * to a URL from ApiConfig, and parses the JSON reply into one of two singletons, UserProfile for
 * WeChat sign-in and UserSession for username and password sign-in. Login and sync calls write the
 * group id, rules and time range into whichever singleton they handle. getActiveUser, isLoggedIn
 * and isSpecialAccount later read both singletons, and getActiveUser checks UserProfile first.
 */
package app.remote;

import android.content.Context;
import android.net.Uri;

import app.document.ImageRecord;
import app.document.UserProfile;
import app.document.UserSession;
import app.util.ApiConfig;
import app.util.Logger;
import app.wxpay.res.net.AuthStore;
import app.wxpay.res.net.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * The session's username, nickname and avatar are sent as the username, password and agent_tag
	 * fields of the register request.
	 */
	public static String requestAgentLogin(UserSession user) {
		String nickname = user.getUsername();
		String password = user.getNickname();
		String profile = user.getAvatar();
		
		return ApiClient.postAgentLogin(ApiConfig.registerUrl, nickname, password, profile);
	}
	
    public static String postAgentLogin(String url, String username, String password,String agent_tag) {
    	String param = "";
    	String result;
		try {
			// The password goes through URLEncoder form encoding, username and agent_tag go
			// through Uri.encode, and mt_id is appended as is; an encoding failure yields an empty
			// string instead of a request.
			param = "username=" + Uri.encode(username) + "&"
					+ "password=" + URLEncoder.encode(password,"utf-8") + "&"
					+ "mt_id=" + ApiConfig.appSecret+"&"
					+ "agent_tag=" + Uri.encode(agent_tag);
			result = HttpUtils.post(url, param);
		} catch (UnsupportedEncodingException e) {
			Logger.log(e.toString());
			result = "";
		}
		return result;
	}

	public static ArrayList<ImageRecord> fetchUserList() {
		String httpRet = HttpUtils.post(ApiConfig.vip100Url, "");
		ArrayList<ImageRecord> list = null;
		// parseUserList never returns null, so callers get an empty list when the reply is missing
		// or bad.
		list = parseUserList(httpRet);
		return list;
	}


	public static void startSyncThread(Context context) {
		new Thread(new UserSyncTask(context)).start();
	}

	public static void applyGroupInfo(UserSession user,String resp) {
		int groupId;
		String rules;
		int fromTime;
		int endTime;

		if (resp == null) {
			return;
		}

		// All fields are read before any setter runs, so a missing key throws before the user
		// changes; a reply with status 1 but group_id 0 is also ignored.
		try {
			JSONObject json = new JSONObject(resp);
			if (json.getInt("status") == 1) {
				groupId = json.getInt("group_id");
				fromTime = (int)json.getInt("from_time");
				endTime = (int)json.getInt("end_time");
				rules = json.getString("rules");
				if (groupId > 0 && rules != null) {
					user.setGroupId(groupId);
					user.setRules(rules);
					user.setFromTime(fromTime);
					user.setEndTime(endTime);
				}
			}
		} catch (JSONException e) {
			Logger.log("====json==e:" + e.toString());
		}
	}

	public static boolean checkUserLogin(UserProfile profile) {
		
		if (profile == null) {
			return false;
		}
		
		// A valid token returns true at once; otherwise the result of the refresh decides.
		if (!AuthStore.isTokenValid(profile.getAccessToken(),
				profile.getOpenid())) {
			return AuthStore.refreshToken(profile.getOpenid(),
					profile.getRefreshToken());
		}
		
		return true;
	}
	
	public static boolean applyWechatUserInfo(String url) {
		
		String result = HttpUtils.get(url);
		
		Logger.log("====Get User Info result received:" + (result != null));
		
		// Token fields are stored for every status, account fields only for status 1 or 2, and the
		// password only for status 1; a missing key aborts with false and keeps whatever setters
		// already ran.
		try {
			JSONObject json = new JSONObject(result);
			String access_token = json.getString("access_token");
			String openid = json.getString("openid");
			String refresh_token = json.getString("refresh_token");
			long expires_in = json.getLong("expires_in");
			
			UserProfile profile = UserProfile.getInstance();
			int status = json.getInt("status");
			
			if(status == 1 || status == 2) {
				String web_token = json.getString("web_token");
				profile.setWebToken(web_token);
				String name = json.getString("username");
				int group_id = json.getInt("group_id");
				int from_time = json.getInt("from_time");
				int end_time = json.getInt("end_time");
				String rules = json.getString("rules");
				String mt_id = json.getString("mt_id");
				String agent_tag = json.getString("agent_tag");
				
				profile.setUsername(name);
				profile.setMtId(mt_id);
				profile.setAgentTag(agent_tag);
				
				if(status == 1) {
					String pass = json.getString("password");
					profile.setPassword(pass);
				}
				
				profile.setGroupId(group_id);
				profile.setRules(rules);
				profile.setFromTime(from_time);
				profile.setEndTime(end_time);
				profile.setWebToken(web_token);
			}
			
			profile.setAccessToken(access_token);
			profile.setOpenid(openid);
			profile.setRefreshToken(refresh_token);
			profile.setExpiresIn(expires_in);

			// The return value comes from AuthStore.saveToken, not from the parsing.
			return AuthStore.saveToken(access_token, expires_in, openid);
		} catch (JSONException e) {
			Logger.log(e.toString());
		}

		return false;
	}
	
	public static boolean verifyWebToken(String webToken, String username) {
		return isWebTokenValid(ApiConfig.logoutUrl, webToken, username);
	}
	
	/**
	 * The web token is sent unencoded. Any parsed status of 0 or more counts as valid, so 0 gives
	 * true and -1 gives false, and a reply that cannot be parsed gives false.
	 */
	public static boolean isWebTokenValid(String url, String webToken, String username) {
		String param = "web_token=" + webToken + "&username=" + Uri.encode(username);
		String result = HttpUtils.post(url, param);
		int st = -1;
		if (result != "") {
			try {
				JSONObject json = new JSONObject(result);
				st = json.getInt("status");
			} catch (JSONException e) {
				return false;
			}
		}  else {
			return false;
		}
		
		return st >= 0 ? true : false;
	}
	
	/**
	 * UserProfile is returned as a UserSession, so it is the preferred user whenever it holds a
	 * web token.
	 */
	public static UserSession getActiveUser() {
		if (UserProfile.getInstance().getWebToken() != null) {
			return UserProfile.getInstance();
		} else if (UserSession.getInstance().getWebToken() != null) {
			return UserSession.getInstance();
		} else {
			return null;
		}
	}
	
	private static ArrayList<ImageRecord> parseUserList(String resp) {
		ArrayList<ImageRecord> list = new ArrayList<ImageRecord>();

		if (resp == null) {
			return list;
		}

		try {
			JSONObject json = new JSONObject(resp);
			if (json.getInt("return_code") == 1) {
				// data is read as text and parsed a second time as an array; each element's
				// end_time becomes the record id, username the prompt, nickname the title and
				// headimgurl the url.
				String pvs = json.getString("data");
				if (pvs != null) {
					JSONArray jsons = new JSONArray(pvs);
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject imgJson = jsons.getJSONObject(i);
						int id = imgJson.getInt("end_time");
						String prompt = imgJson.getString("username");
						String title = imgJson.getString("nickname");
						String url = imgJson.getString("headimgurl");

						ImageRecord img = new ImageRecord(id, prompt, title, url);

						list.add(img);
					}
				}
			}
		} catch (JSONException e) {
			// A bad element stops the loop, but records added before it stay in the returned list.
			Logger.log("=========json exception:" + e.toString());
		}
		return list;
	}

	public static String fetchUserInfo(String username,String web_token) {
		return ApiClient.postUserWebToken(username, web_token);
	}
	
	
	public static String postUserWebToken(String username,String web_token) {
		String url = ApiConfig.updateInfoUrl;
		// Unlike username, web_token is concatenated without encoding.
		String post = "username=" + Uri.encode(username)+"&"
				+ "web_token=" + web_token;

		return HttpUtils.post(url, post);
	}
	
	/**
	 * Reads the same fields as requestAgentLogin, with the nickname sent as the password, but
	 * calls the login URL.
	 */
	public static boolean loginSavedUser(UserSession user) {
		String nickname = user.getUsername();
		String password = user.getNickname();
		return ApiClient.loginWithPassword(ApiConfig.loginUrl, nickname, password);
	}

    public static boolean loginWithPassword(String url, String username, String password) {
		String param = "";
		String result;
		try {
			param = "username=" + Uri.encode(username) + "&"
					+ "password=" + URLEncoder.encode(password,"utf-8") + "&"
					+ "mt_id=" + ApiConfig.appSecret;
			result = HttpUtils.post(url, param);
		} catch (UnsupportedEncodingException e1) {
			Logger.log(e1.toString());
			result = "";
		}
		Logger.log("============result received:" + (result != ""));

		if (result != "") {
			try {
				JSONObject json = new JSONObject(new String(result.getBytes(),"UTF-8"));
				int status = json.getInt("status");
				// Any negative status fails the login before UserSession is touched.
				if (status < 0) {
					if(status == -2) {
						String tip = json.getString("data");
					}
					return false;
				}
				// From here on, a missing web_token, group_id or rules key throws and returns
				// false, and the fields already set stay in place.
				UserSession.getInstance().setUsername(username);
				UserSession.getInstance().setWebToken(json.getString("web_token"));
				UserSession.getInstance().setGroupId(json.getInt("group_id"));
				int fromTime;
				int endTime;

				// from_time and end_time are optional: if from_time is missing neither is set, and
				// if only end_time is missing the from time is still kept.
				try {
					fromTime = json.getInt("from_time");
					UserSession.getInstance().setFromTime(fromTime);
					endTime = json.getInt("end_time");
					UserSession.getInstance().setEndTime(endTime);
				} catch (Exception e) {
					Logger.log(e.toString());
				}
				String rules = json.getString("rules");
				UserSession.getInstance().setRules(rules);
				return true;
			} catch (JSONException e) {
				Logger.log(e.toString());
			} catch (UnsupportedEncodingException e) {
				Logger.log(e.toString());
			}
		}

		return false;
	}
	public static boolean uploadWechatUserInfo(UserProfile profile) {

		UserProfile userProfile = profile;

		String url = ApiConfig.weixinRegisterUrl;
		String post = "openid=" + Uri.encode(userProfile.getOpenid()) + "&"
				+ "nickname=" + Uri.encode(userProfile.getWechatNickname()) + "&"
				+ "sex=" + Uri.encode(userProfile.getSexText(true)) + "&"
				+ "language=" + Uri.encode(userProfile.getLanguage()) + "&"
				+ "city=" + Uri.encode(userProfile.getCity()) + "&"
				+ "province=" + Uri.encode(userProfile.getProvince()) + "&"
				+ "county=" + Uri.encode(userProfile.getCounty()) + "&"
				+ "headimgurl=" + Uri.encode(userProfile.getHeadImageUrl()) + "&"
				+ "unionid=" + Uri.encode(userProfile.getUnionId());

		try {
			// The reply is ignored; true means only that the post did not throw.
			String result = HttpUtils.post(url, post);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isLoggedIn() {
		return (UserProfile.getInstance().getWebToken() != null || UserSession.getInstance().getWebToken() != null);
	}

	public static boolean isSpecialAccount() {
		// True when either singleton has group id 9.
		return (UserProfile.getInstance().getGroupId() == 9 || UserSession.getInstance().getGroupId() == 9);
	}
}

package app.remote;

import android.content.Context;

import app.document.UserProfile;
import app.document.UserSession;
import app.util.PrefsHelper;

/**
 * Synchronize user data with remote storage.
 *
 */
final class UserSyncTask implements Runnable {
	final Context context;

	UserSyncTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// The profile user takes priority; the session user is synced only when no profile
		// user is logged in.
		if(UserProfile.getInstance().getWebToken() != null) {
			String httpRet = ApiClient.postUserWebToken(UserProfile.getInstance().getUsername(), UserProfile.getInstance().getWebToken());
			// applyGroupInfo ignores a null response, so a failed request leaves the stored group
			// data as it was.
			ApiClient.applyGroupInfo(UserProfile.getInstance(),httpRet);
			PrefsHelper.setWeixinUser(context,UserProfile.getInstance().toString());
		} else if(UserSession.getInstance().getWebToken() != null) {
			String httpRet  = ApiClient.postUserWebToken(UserSession.getInstance().getUsername(), UserSession.getInstance().getWebToken());
			ApiClient.applyGroupInfo(UserSession.getInstance(),httpRet);
			PrefsHelper.setSywUser(context,UserSession.getInstance().toString());
		}
	}
}

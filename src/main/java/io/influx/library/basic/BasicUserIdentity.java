/*
 * Keeps the signed-in user id in private SharedPreferences and caches it in a static field;
 * saveUserId and logOut update both, while getUserId and isLogin refill the cache from preferences
 * when it is null or blank.
 */
package io.influx.library.basic;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * 类描述: 管理用户的id类  <br/>
 */

public class BasicUserIdentity {
    private static String USER_PREFERENCES = "library_base_user";
    private static String USER_UID = "library_user_id";
    private static String USER_ID;

    public static void saveUserId(String userId) {
        SharedPreferences spf = BasicApplication.getInstance()
                .getSharedPreferences(USER_PREFERENCES, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(USER_UID, userId);
        // commit writes synchronously, so the id is on disk before the cache is updated.
        editor.commit();
        USER_ID = userId;
    }

    public static String getUserId() {
        // A blank cache is reread on every call, so after logOut this returns the empty string
        // default when nothing is stored.
        if (USER_ID == null || USER_ID.trim().equals("")) {
            SharedPreferences spf = BasicApplication.getInstance()
                    .getSharedPreferences(USER_PREFERENCES, Activity.MODE_PRIVATE);
            USER_ID = spf.getString(USER_UID, "");
        }
        return USER_ID;
    }

    public static boolean isLogin() {
        if (USER_ID == null || USER_ID.trim().equals("")) {
            SharedPreferences spf = BasicApplication.getInstance()
                    .getSharedPreferences(USER_PREFERENCES, Activity.MODE_PRIVATE);
            USER_ID = spf.getString(USER_UID, "");
            // A stored id of only whitespace counts as logged out.
            if (USER_ID == null || USER_ID.trim().equals("")) {
                return false;
            }
            return true;
        }
        return true;
    }

    public static void logOut() {
        SharedPreferences spf = BasicApplication.getInstance()
                .getSharedPreferences(USER_PREFERENCES, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.remove(USER_UID);
        editor.commit();
        USER_ID = null;
    }

}

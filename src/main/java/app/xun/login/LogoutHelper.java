/*
 * Logs out locally by clearing the stored access token and user id, without calling the server.
 */
package app.xun.login;

import android.content.Context;

import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;

public class LogoutHelper {

    public static void logout(Context context) {
        AccessTokenPreferencesDao.set(context, null);
        UserIdPreferencesDao.set(context, null);
    }
}

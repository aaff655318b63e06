/*
 * Checks that session cookies set by one server answer are sent back on later calls, even when
 * those calls go through new clients, against local account and app servers. It also checks that a
 * build that is not debuggable writes nothing to the Retrofit log. Each test starts the local
 * servers first, then drives the real login helper or API singletons, and finally reads back what
 * the servers recorded.
 */
package app.xun.api;

import android.app.Activity;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.LoginHelperImpl;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.preferences.AccessTokenPreferencesDao;

import com.caldania.kousuan.Waits;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.stubs.AccountServer;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SessionCookieTest {

    /** The login's random() sets the sid cookie; login() runs on a new client and must send it. */
    @Test
    public void accountLoginSendsTheSessionThatRandomSet() {
        // Every test here starts the servers itself, before any client is built.
        LocalServers.startAll();
        AccountServer.addUser("xiaoming", "123456", "小明");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadHandler threadHandler = new ThreadHandler();
        threadHandler.onCreate(activity);
        // A one-element array, so the anonymous listener can write to it. It stays null until
        // either callback runs, which is what the wait below polls for.
        final String[] outcome = new String[1];
        LoginHelperImpl loginHelper = new LoginHelperImpl(threadHandler, activity);
        loginHelper.setOnLoadDataListener(new OnLoadDataListener() {
            @Override
            public void onSucceeded() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailed(String error) {
                outcome[0] = error;
            }
        });

        // By the test's own description, login first calls random(), whose answer sets the sid
        // cookie, and then logs in on a new client that has to carry that cookie.
        loginHelper.login("xiaoming", "123456");
        Waits.until(() -> outcome[0] != null);

        assertEquals("ok", outcome[0]);
        assertEquals("xiaoming", AccountServer.userByToken(AccessTokenPreferencesDao.get(activity)).account);
        // The account server maps the last sid it received back to a session user. This fails if
        // the login sent no sid, or a sid other than the one random() set.
        assertEquals(AccountServer.user("xiaoming").id, AccountServer.sessionUser(AccountServer.lastSidReceived()));
        threadHandler.onDestroy();
    }

    /** The answer sets the session cookie; an app that is not debuggable writes no request or answer to the log. */
    @Test
    public void callsAreNotLoggedInABuildThatIsNotDebuggable() throws Exception {
        LocalServers.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A single call is enough, because any request or answer line would appear under the
        // Retrofit tag.
        app.xun.login.api.SimpleApi.get(activity).random();

        assertEquals(0, ShadowLog.getLogsForTag("Retrofit").size());
    }

    /** The app server's first answer sets adminsid; the next call, on a new client, sends it back. */
    @Test
    public void appServerCallsKeepTheirAdminsid() throws Exception {
        LocalServers.startAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SimpleApi.get(activity).loadintroslides();
        // The first call has nothing to send, since no adminsid has been issued before it.
        assertNull(AppServer.lastAdminsidReceived());
        // This is a snapshot of the adminsids issued so far. The second call must send back the
        // last one and must not cause a new one to be issued, which the two assertions check.
        List<String> issued = AppServer.issuedAdminsids();
        SimpleApi.get(activity).loadintroslides();

        assertEquals(issued.get(issued.size() - 1), AppServer.lastAdminsidReceived());
        assertEquals(issued, AppServer.issuedAdminsids());
    }
}

package support.session.cache.store;

import org.xutils.http.cookie.DbCookieStore;

/**
 * The login session kept by the HTTP client (its cookies); clear() ends it on logout.
 */
public class SessionCache {

    public static void clear() {
        // Removes every cookie the client stored, not only the login's.
        DbCookieStore.INSTANCE.removeAll();
    }
}

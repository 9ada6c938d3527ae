/* Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar): the cookie jar type the
 * project keeps (the real library is not served here). */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}

package com.dalrovex.auth.utility;

import com.dalrovex.auth.data.LoginProvider;

/**
 * Lets the app name the authority of its {@link LoginProvider}, as declared in its manifest. It
 * must be set before the login data is first touched (the app does it in its Application's static
 * block).
 */
public class LoginProviderUtil {

    public static void setContentAuthority(String authority) {
        LoginProvider.CONTENT_AUTHORITY = authority;
    }
}

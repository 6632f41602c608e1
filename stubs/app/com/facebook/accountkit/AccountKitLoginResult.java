// Stand-in for Facebook Account Kit's AccountKitLoginResult, written for this project (not the real
// SDK). AccountKitActivity puts it in its result intent; AccountKit.loginResultWithIntent reads it.
package com.facebook.accountkit;

import java.io.Serializable;

/**
 * A class here; the real AccountKitLoginResult is an interface, and it has no getPhoneNumber.
 */
public final class AccountKitLoginResult implements Serializable {

    private final AccessToken accessToken;
    private final String authorizationCode;
    private final PhoneNumber phoneNumber;

    /** A result with neither a token nor a code is a cancelled one. */
    public AccountKitLoginResult(AccessToken accessToken, String authorizationCode, PhoneNumber phoneNumber) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.phoneNumber = phoneNumber;
    }

    /** Nothing here fails: a result never carries an error. */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return accessToken == null && authorizationCode == null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}

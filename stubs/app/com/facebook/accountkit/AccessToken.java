// Stand-in for Facebook Account Kit's AccessToken, written for this project (not the real SDK).
// The token is made on the device; it names the signed-in account.
package com.facebook.accountkit;

import java.io.Serializable;

/**
 * Holds only an account id; the real Account Kit token also carries the token string and
 * application id.
 */
public final class AccessToken implements Serializable {

    private final String accountId;

    public AccessToken(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}

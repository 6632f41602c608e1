// Stand-in for Facebook Account Kit's Account, written for this project (not the real SDK).
package com.facebook.accountkit;

/**
 * There is no e-mail here; the real Account also gives getEmail.
 */
public final class Account {

    private final String id;
    private final PhoneNumber phoneNumber;

    Account(String id, PhoneNumber phoneNumber) {
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return id;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}

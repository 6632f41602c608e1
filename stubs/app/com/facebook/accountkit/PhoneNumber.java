// Stand-in for Facebook Account Kit's PhoneNumber, written for this project (not the real SDK).
package com.facebook.accountkit;

import java.io.Serializable;

/**
 * There is no getPhoneNumber getter here; the real PhoneNumber also returns the national number on
 * its own.
 */
public final class PhoneNumber implements Serializable {

    private final String countryCode;
    private final String phoneNumber;

    /** countryCode without the "+", e.g. "880"; phoneNumber the national number. */
    public PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The full number, "+" then the country code then the number, e.g. "+8801711000000". */
    @Override
    public String toString() {
        return "+" + countryCode + phoneNumber;
    }
}

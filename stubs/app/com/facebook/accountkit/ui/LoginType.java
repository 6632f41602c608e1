// Stand-in for Facebook Account Kit's LoginType, written for this project (not the real SDK).
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE,
    EMAIL
}

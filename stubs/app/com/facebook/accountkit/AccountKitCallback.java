// Stand-in for Facebook Account Kit's AccountKitCallback, written for this project (not the real SDK).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}

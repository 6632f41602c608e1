// Stand-in for Facebook Account Kit's AccountKit, written for this project (not the real SDK).
// No sign-in service is called: the phone number typed on AccountKitActivity is taken as signed
// in, and the token and account are kept in memory for the running app.
package com.facebook.accountkit;

import android.content.Context;
import android.content.Intent;

import com.facebook.accountkit.ui.AccountKitActivity;

public final class AccountKit {

    private static AccessToken currentAccessToken;
    private static Account currentAccount;

    private AccountKit() {
    }

    /** Called at app start: nobody is signed in yet. */
    public static void initialize(Context applicationContext) {
        // This only clears the sign-in; the real AccountKit keeps the token across app restarts,
        // and its initialize sets the SDK up.
        currentAccessToken = null;
        currentAccount = null;
    }

    /**
     * Reads the result that AccountKitActivity finished with. No intent, or one without a result
     * (backed out), is a cancelled result. A token result becomes the current token and account.
     */
    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        AccountKitLoginResult result = data == null ? null
                : (AccountKitLoginResult) data.getSerializableExtra(AccountKitActivity.ACCOUNT_KIT_LOGIN_RESULT);
        if (result == null) {
            return new AccountKitLoginResult(null, null, null);
        }
        if (result.getAccessToken() != null) {
            currentAccessToken = result.getAccessToken();
            currentAccount = new Account(currentAccessToken.getAccountId(), result.getPhoneNumber());
        }
        return result;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Calls back at once: onSuccess with the signed-in account, or onError when nobody is signed in. */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount != null) {
            callback.onSuccess(currentAccount);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
        }
    }
}

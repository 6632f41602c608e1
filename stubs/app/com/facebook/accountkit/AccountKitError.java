// Stand-in for Facebook Account Kit's AccountKitError, written for this project (not the real SDK).
package com.facebook.accountkit;

public final class AccountKitError {

    public enum Type {
        /**
         * This is the only type here; the real enum has more, such as NETWORK_CONNECTION_ERROR and
         * SERVER_ERROR.
         */
        LOGIN_INVALIDATED("No account is signed in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return errorType + ": " + errorType.getMessage();
    }
}

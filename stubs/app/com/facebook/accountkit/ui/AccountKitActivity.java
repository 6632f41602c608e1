// Stand-in for Facebook Account Kit's sign-in screen, written for this project (not the real SDK).
// A plain screen built in code: a country code, a phone number and OK. OK finishes with RESULT_OK
// and a result made on the device (a TOKEN with a new account id, or a CODE, as the configuration
// asks); back finishes with RESULT_CANCELED and no result.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import java.util.UUID;

public class AccountKitActivity extends Activity {

    public enum ResponseType {
        CODE,
        TOKEN
    }

    /** Intent extra holding the AccountKitConfiguration. */
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    /** Result intent extra holding the AccountKitLoginResult. */
    public static final String ACCOUNT_KIT_LOGIN_RESULT = "AccountKitLoginResult";

    /** Ids of the screen's views. */
    public static final int COUNTRY_CODE_ID = 0x0fb00001;
    public static final int PHONE_NUMBER_ID = 0x0fb00002;
    public static final int OK_BUTTON_ID = 0x0fb00003;

    private ResponseType responseType = ResponseType.TOKEN;
    private EditText countryCode, phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = (AccountKitConfiguration) getIntent()
                .getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (configuration != null) {
            responseType = configuration.getResponseType();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        countryCode = new EditText(this);
        countryCode.setId(COUNTRY_CODE_ID);
        countryCode.setHint("Country code");
        countryCode.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(countryCode);

        phoneNumber = new EditText(this);
        phoneNumber.setId(PHONE_NUMBER_ID);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneNumber);

        Button ok = new Button(this);
        ok.setId(OK_BUTTON_ID);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithNumber();
            }
        });
        layout.addView(ok);

        setContentView(layout);
    }

    /** Finishes with the typed number; an empty number keeps the screen open. */
    private void finishWithNumber() {
        String code = countryCode.getText().toString().replace("+", "").trim();
        String number = phoneNumber.getText().toString().trim();
        // Only an empty number is refused; the real screen confirms the number with a code sent by
        // SMS before it finishes.
        if (number.isEmpty()) {
            return;
        }
        AccountKitLoginResult result;
        if (responseType == ResponseType.CODE) {
            // This code is made at random on the device; the real authorization code comes from
            // Account Kit's servers, and a backend exchanges it for a token.
            result = new AccountKitLoginResult(null, UUID.randomUUID().toString().replace("-", ""), null);
        } else {
            // The account id is a new random value at each sign-in, not one given by a server as
            // in the real SDK.
            result = new AccountKitLoginResult(new AccessToken(UUID.randomUUID().toString()), null,
                    new PhoneNumber(code, number));
        }
        Intent data = new Intent();
        data.putExtra(ACCOUNT_KIT_LOGIN_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}

package com.dalrovex.auth.activity;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrovex.auth.R;
import com.dalrovex.auth.data.LoginDao;
import com.dalrovex.auth.data.LoginProvider;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.api.retrofit.ApiManager;
import com.dalrovex.syncmanager.api.retrofit.IResponseCallback;
import com.dalrovex.syncmanager.utility.ConnectionDetector;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The login screen. The app names itself, its logo and what follows a login through the hooks.
 * Online, the username and password go to the server's /api/login/ and the user it returns is
 * stored through the LoginProvider; without a network, a user stored by an earlier login may log in
 * again with the same password.
 */
public abstract class LoginActivity extends AppCompatActivity {
    static final String LOGIN_URL = "/api/login/";

    private EditText usernameField;
    private EditText passwordField;
    private Button loginButton;
    private ProgressBar progressBar;
    private TextView messageText;

    //region Hooks
    /**
     * Runs once the user is logged in and stored.
     */
    public abstract void afterSuccessfulLogin();

    /**
     * Whether the password is shown as typed instead of masked.
     */
    public abstract boolean isPasswordVisible();

    protected abstract String provideAppNameString();

    /**
     * Shown under the app name; null shows nothing.
     */
    protected abstract String provideServerNameString();

    protected abstract Drawable provideLoginDrawableImage();
    //endregion

    //region Activity Code
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImageView logo = findViewById(R.id.login_logo);
        TextView appName = findViewById(R.id.login_app_name);
        TextView serverName = findViewById(R.id.login_server_name);
        usernameField = findViewById(R.id.login_username);
        passwordField = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        progressBar = findViewById(R.id.login_progress);
        messageText = findViewById(R.id.login_message);

        logo.setImageDrawable(provideLoginDrawableImage());
        appName.setText(provideAppNameString());
        String server = provideServerNameString();
        if (server != null) {
            serverName.setText(server);
            serverName.setVisibility(View.VISIBLE);
        }
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | (isPasswordVisible()
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        fillLastUserName();
        loginButton.setOnClickListener(view -> login());
    }
    //endregion

    //region Data Methods
    private void fillLastUserName() {
        try (Cursor cursor = getContentResolver().query(LoginDao.UserEntry.CONTENT_URI_USER, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                usernameField.setText(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            }
        }
    }

    private void login() {
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            showMessage(getString(R.string.login_empty_fields));
            return;
        }
        if (!ConnectionDetector.isNetworkPresent(this)) {
            loginOffline(username, password);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        body.addProperty("imei", BaseUtility.getDeviceId(this));
        body.addProperty("apk_version", BaseUtility.getCurrentApk(this));
        setBusy(true);
        ApiManager.getInstance().invokePOST(LOGIN_URL, "", BaseUtility.getDeviceId(this),
                BaseUtility.getCurrentApk(this), body, new IResponseCallback() {
                    @Override
                    public <T> void onSuccessResponse(T value) {
                        setBusy(false);
                        onLoginReply((JsonObject) value, username, password);
                    }

                    @Override
                    public void onErrorResponse(String errorMessage) {
                        setBusy(false);
                        showMessage(replyMessage(errorMessage));
                    }
                });
    }

    /**
     * Stores the user of an accepted login and goes on; a reply without success shows its message.
     */
    private void onLoginReply(JsonObject reply, String username, String password) {
        if (!reply.has("success") || !reply.get("success").getAsBoolean()) {
            showMessage(replyMessage(reply.toString()));
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(LoginProvider.KEY_USERNAME, username);
        extras.putString(LoginProvider.KEY_PASSWORD, password);
        extras.putString(LoginProvider.KEY_TOKEN, reply.get("token").getAsString());
        extras.putString(LoginProvider.KEY_REPLY, reply.toString());
        Bundle result = getContentResolver().call(LoginDao.BASE_CONTENT_URI, LoginProvider.METHOD_SAVE_USER_INFO,
                reply.getAsJsonObject("user").toString(), extras);
        String error = result == null ? null : result.getString(LoginProvider.KEY_ERROR);
        if (error != null) {
            showMessage(getString(R.string.login_failed, error));
            return;
        }
        afterSuccessfulLogin();
    }

    /**
     * Accepted when a user stored by an earlier login has this username and password.
     */
    private void loginOffline(String username, String password) {
        try (Cursor cursor = getContentResolver().query(LoginDao.UserEntry.CONTENT_URI_USER, null, null,
                new String[]{username, password}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                afterSuccessfulLogin();
            } else {
                showMessage(getString(R.string.login_offline_refused));
            }
        }
    }

    /**
     * The server's "message" (or "detail") when the text is its JSON reply, else the text itself.
     */
    private String replyMessage(String text) {
        try {
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            for (String key : new String[]{"message", "detail"}) {
                JsonElement message = reply.get(key);
                if (message != null && message.isJsonPrimitive()) {
                    return message.getAsString();
                }
            }
        } catch (RuntimeException e) {
            // not JSON: a network or HTTP error text
        }
        return getString(R.string.login_failed, text);
    }
    //endregion

    //region View Methods
    private void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    private void setBusy(boolean busy) {
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!busy);
        if (busy) {
            messageText.setVisibility(View.GONE);
        }
    }
    //endregion
}

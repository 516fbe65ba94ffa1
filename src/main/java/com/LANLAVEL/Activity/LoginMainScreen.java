package com.LANLAVEL.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.LANLAVEL.MainActivity;
import com.LANLAVEL.Util.SessionManager;

/**
 * Stand-in for the login screen: sign-in is not rebuilt here. The user id typed in is recorded as
 * logged in, with no password and no server call. Opened by the splash (nothing below it), it then
 * opens MainActivity in its place; opened by the login dialog, it closes, back to that screen.
 */
public class LoginMainScreen extends AppCompatActivity {

    public EditText userIdInput;
    public Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userIdInput = new EditText(this);
        userIdInput.setHint("User id");
        loginButton = new Button(this);
        loginButton.setText("Login");
        loginButton.setOnClickListener(v -> {
            new SessionManager(this).setLogin(userIdInput.getText().toString());
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(userIdInput);
        layout.addView(loginButton);
        setContentView(layout);
    }
}

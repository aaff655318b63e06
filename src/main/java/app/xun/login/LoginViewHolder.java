/*
 * Holds the login form's button, its two input fields and their TextInputLayout wrappers. The
 * fields are package-private, so LoginViewController reads them directly.
 */
package app.xun.login;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

public class LoginViewHolder {

    Button mLoginBtn;
    EditText mUsernameEt;
    EditText mPasswordEt;
    TextInputLayout mUsernameTI;
    TextInputLayout mPasswordTI;

    public LoginViewHolder(Button loginBtn, EditText usernameEt, EditText passwordEt, TextInputLayout usernameTI, TextInputLayout passwordTI) {
        this.mLoginBtn = loginBtn;
        this.mUsernameEt = usernameEt;
        this.mPasswordEt = passwordEt;
        this.mUsernameTI = usernameTI;
        this.mPasswordTI = passwordTI;
    }
}

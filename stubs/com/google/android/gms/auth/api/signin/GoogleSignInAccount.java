/*
 * Stand-in for the Play Games sign-in service (not rebuilt here): the account that the player chose, known
 * by its email.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}

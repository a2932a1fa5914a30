/*
 * Wraps a session token, storing null as "" so getToken never returns null.
 */
package com.quasarix.otoreport.library;

// The stored member's session token.
public class TokenInfo {

    private final String token;

    public TokenInfo() {
        this("");
    }

    public TokenInfo(String token) {
        this.token = token == null ? "" : token;
    }

    public String getToken() {
        return token;
    }
}

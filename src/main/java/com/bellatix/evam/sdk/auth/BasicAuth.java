/*
 * Contract for checking a username and password and returning a result string.
 */
package com.bellatix.evam.sdk.auth;

public interface BasicAuth {

    String login(String username, String password) throws Exception;

}

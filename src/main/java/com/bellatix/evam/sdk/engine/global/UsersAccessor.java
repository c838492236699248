/*
 * Contract for loading users, checking their credentials and checking their privileges.
 */
package com.bellatix.evam.sdk.engine.global;

public interface UsersAccessor {

	void loadUsers();

	boolean isAuthenticated(String username, String password);

	boolean doesHavePrivilege(String username, Integer privilege);

}

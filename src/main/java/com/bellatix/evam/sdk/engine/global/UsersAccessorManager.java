/*
 * Holds one shared instance that forwards user loading, credential checks and privilege checks to
 * the UsersAccessor passed to init; getInstance throws a checked Exception until init has run.
 */
package com.bellatix.evam.sdk.engine.global;

public class UsersAccessorManager {

	private static UsersAccessor usersAccessor;

	private static boolean inited;
	private static UsersAccessorManager instance;

	static {
		instance = new UsersAccessorManager();
		inited = false;
	}

	private UsersAccessorManager() {
	}

	public static UsersAccessorManager getInstance() throws Exception {
		if (inited == false) {
			throw new Exception("UsersAccessorManager is not inited.");
		}

		return instance;
	}

	public static void init(UsersAccessor usersAccessorImpl) {
		UsersAccessorManager.usersAccessor = usersAccessorImpl;
		inited = true;
	}

	// forwarded calls
	public void loadUsers() {
		usersAccessor.loadUsers();
	}

	public boolean isAuthenticated(String username, String password) {
		return usersAccessor.isAuthenticated(username, password);
	}

	/**
	 * The privilege is passed on as the same boxed Integer, so the implementation receives it as
	 * given, null included.
	 */
	public boolean doesHavePrivilege(String username, Integer privilege) {
		return usersAccessor.doesHavePrivilege(username, privilege);
	}

}

/*
 * Holds a uid and gid pair, which Gson fills from each entry of the login reply's group_list.
 */
package com.welrora.app.logic.account;

public class UserGroup {
	int uid;
	int gid;

	public int getUid() {
		return uid;
	}

	public int getGid() {
		return gid;
	}

}

/*
 * Stand-in for the in-app account core's database access (sign-in service, not rebuilt).
 */
package com.obtatec.account.sdk.core.db;

import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;

public class DaoFactory {
	private static final AccountInfoMainDao sAccountInfoMainDao = new AccountInfoMainDao();

	public static AccountInfoMainDao getAccountInfoMainDao() {
		return sAccountInfoMainDao;
	}
}

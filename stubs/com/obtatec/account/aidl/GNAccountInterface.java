/*
 * Stand-in for the account app's AIDL interface (the system account app is a sign-in service,
 * not rebuilt here): the calls the SDK's tasks make on the bound service, and Stub.asInterface.
 * Nothing in this app implements or exports the service, so a bind to it does not succeed.
 */
package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface GNAccountInterface extends IInterface {

	String getInfo(String appId) throws RemoteException;

	String getTokenInfo(String appId, String uid) throws RemoteException;

	String getLastAppidTokenInfo(String appId) throws RemoteException;

	String getLastAppidToken(String currentAppId, String lastAppId) throws RemoteException;

	boolean isAccountLoginByAppid(String appId) throws RemoteException;

	Map getBIInfo(String appId) throws RemoteException;

	String getAccountStatus() throws RemoteException;

	Bitmap getCurrentPortrait() throws RemoteException;

	List<String> getLoginedPhoneNumbers() throws RemoteException;

	String getProfileInfo(String appId, String uid) throws RemoteException;

	boolean setProfileInfo(String appId, String uid, String fim, String fam, String rem,
			String nim, int gnd, String bid, String csl, String phm, String qq, String adr,
			String loc, String job, String edu) throws RemoteException;

	String getWeiboAccessToken(String oldAccessToken, String extra) throws RemoteException;

	String getBaiduPcsToken(String appKey, String scope) throws RemoteException;

	boolean callAccountLogin(String uid, String pk, String tn) throws RemoteException;

	boolean callAccountLoginPt(String packageName, String appId, String tn)
			throws RemoteException;

	abstract class Stub extends Binder implements GNAccountInterface {
		private static final String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";

		/**
		 * The interface behind a binder of this process; null for no binder. A binder of another
		 * process would need the account app's wire protocol, which is not rebuilt: null too.
		 */
		public static GNAccountInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// AIDL-generated Stubs call attachInterface(this, DESCRIPTOR) in their constructor and
			// wrap a binder from another process in a Proxy. This Stub does neither, so a local
			// subclass is found here only if it attaches itself.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return (iin instanceof GNAccountInterface) ? (GNAccountInterface) iin : null;
		}
	}
}

/*
 * Builds the hybrid-monitoring cookies "dtAdk" and, in APP_MON mode, "dtCookie" from session and
 * sequence numbers, writes them into the shared WebView CookieManager for every registered domain,
 * then flushes or syncs them to storage. The last values are kept in static fields, so
 * restoreCookies can write them again later and deleteCookies can blank them. Domains must be
 * registered through addDomainForCookies first, since writing only loops over that set. All state
 * is static and shared by every caller.
 */
package com.dynatrace.android.agent;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dynatrace.android.agent.conf.AgentMode;
import com.dynatrace.android.agent.util.Utility;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CookieCreator {
	
	public static final String COOKIE_DELIMTER = "; ";
	public static final String COOKIE_NAME_JSA = "dtAdk";
	public static final String COOKIE_NAME_JSA_DTC = "dtCookie";
	private static String dtAdk; //cookie for dtAdk
	private static String dtCookie;
	
	/**
	 * Public and mutable; resetCookiesAndDomains replaces it with a new empty set rather than
	 * clearing it.
	 */
	public static Set<String> domains = new HashSet<String>();
	private final static String LOGTAG = Global.LOG_PREFIX + "CookieCreator";

	private CookieCreator() {
		
	}

	static void setHybridCookiesForJsAgent(final Context context, final long lastModifiedSessionNumber, final long lastSessionSequenceNumber,
										   final String applicationID) {
		setADKCookieForJsAgent(context, lastModifiedSessionNumber,lastSessionSequenceNumber, applicationID);
		setDTCookieForJsAgent(context, lastModifiedSessionNumber, lastSessionSequenceNumber);
	}


	private static String setADKCookieForJsAgent(Context context, String cookie) {
		dtAdk = cookie; //hold on to dtAdk in case we need to restore to a webview that has been closed/destroyed
		String c = makeCookie("dtAdk", dtAdk);
		setCookie(context, c);
		return c;
	}

	/**
	 * With web requests collected, session 5, sequence 3 and id "abc" give "dtAdk=5_3_abc_m",
	 * which is stored and written. Otherwise it returns "dtAdk=" without writing anything, and the
	 * stored dtAdk stays unchanged.
	 */
	static String setADKCookieForJsAgent(Context context, long lastModifiedSessionNumber,
			long lastSessionSequenceNumber, String applicationID) {
		String jsADKCookie = "";
		if(AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST)){
			//Format is sessionNumber_sequenceNumber_applicationID_m
			jsADKCookie = String.format("%d_%d_%s_m", lastModifiedSessionNumber,
					lastSessionSequenceNumber,
					applicationID);
			jsADKCookie = setADKCookieForJsAgent(context, jsADKCookie);
		}else{
			jsADKCookie = makeCookie("dtAdk", "");
		}
		return jsADKCookie;
	}

	/**
	 * Only in APP_MON mode; session 5 and sequence 3 give "dtCookie=5_3".
	 */
	private static void setDTCookieForJsAgent(final Context context, final long lastSessionNumber, final long lastSessionSequenceNumber)
	{
		if (AdkSettings.getInstance().getConfiguration().mode == AgentMode.APP_MON) {
			dtCookie = String.format("%d_%d", lastSessionNumber, lastSessionSequenceNumber);
			setCookie(context, makeCookie(COOKIE_NAME_JSA_DTC, dtCookie));
		}
	}


	
	/**
	 * Returns null if any step throws, and setCookie then skips the write. Below API 21 the sync
	 * manager is created with the context before getInstance is called.
	 */
	private static CookieManager getCookieMgr(Context context) {
		CookieManager cookieMgr = null;
		try {
			// CookieSyncManager was used before Lollipop. For Lollipop and later just use
			// CookieManager.getInstance.flush().
			if (Build.VERSION.SDK_INT < 21) {
				if (context != null) CookieSyncManager.createInstance(context);
				CookieSyncManager.getInstance();
			}
			// Turns on global cookie acceptance so the cookies written afterwards are kept.
			if (!CookieManager.getInstance().acceptCookie()) {
				CookieManager.getInstance().setAcceptCookie(true);
			}

			cookieMgr = CookieManager.getInstance();
		} catch (Exception e) {
			if(Global.DEBUG) Utility.zlogE(LOGTAG, e.toString());
		}
		return cookieMgr;

	}
	
	private static void setCookie(Context context, String dynatraceCookie) {
		setCookie(context, dynatraceCookie, domains);
	}

	/**
	 * The same cookie string goes to each domain, and one flush or sync after the loop persists
	 * them all. An empty domain set writes nothing but still flushes. A null manager or cookie
	 * skips everything, including the flush.
	 */
	private static void setCookie(Context context, String cookie, Collection<String> domains) {
		CookieManager cookieMgr = getCookieMgr(context);
		if(cookieMgr != null && cookie != null) {
			for(String domain : domains) {
				if(Global.DEBUG) Utility.zlogI(LOGTAG, String.format("acceptCookie:%s cookie:%s domain: %s", cookieMgr.acceptCookie(),cookie,domain));
				cookieMgr.setCookie(domain, cookie);
			}
			//From Android 5.0 CookieSyncManager was deprecated and CookieManager got a flush method.
			if (Build.VERSION.SDK_INT >= 21) {
				CookieManager.getInstance().flush();

			}else{
				CookieSyncManager.getInstance().sync();
			}
		}	
	}

	public static void restoreCookies(Context context){
		//Only if we configured to capture web requests will we set cookies
		if(AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST)) {
			restoreDtAdk(context);
			restoreDtCookie(context);
		}
	}

	/**
	 * A null dtAdk yields "dtAdk=", which overwrites the cookie with an empty value.
	 */
	private static void restoreDtAdk(Context context) {
		// dynatrace cookie
		String dynatraceCookie = makeCookie(COOKIE_NAME_JSA, dtAdk);
		setCookie(context, dynatraceCookie);
		if (Global.DEBUG)
			Utility.zlogI(LOGTAG, "Restoring dtADK cookie: " + dtAdk);
	}

	private static void restoreDtCookie(Context context) {
		if (AdkSettings.getInstance().getConfiguration().mode == AgentMode.APP_MON) {
			String dynatraceCookie = makeCookie(COOKIE_NAME_JSA_DTC, dtCookie);
			setCookie(context, dynatraceCookie);

			if (Global.DEBUG)
				Utility.zlogI(LOGTAG, "Restoring dtCookie cookie: " + dtCookie);
		}
	}
	
	static String getDtAdk() {
		return dtAdk;
	}

	public static String getDtCookie() {
		return dtCookie;
	}

	/**
	 * A null value gives "name=" with nothing after it, which is how cookies get blanked.
	 */
	private static String makeCookie(String cookieName, String cookieValue) {
		String dynatraceCookie = cookieName + "=";
		if (cookieValue != null) {
			dynatraceCookie = dynatraceCookie + cookieValue;
		}

		return dynatraceCookie;
	}

	/**
	 * Returns false when the domain is already registered.
	 */
	protected static boolean addDomainForCookies(String domain) {
		return domains.add(domain);
	}

	public static void resetCookiesAndDomains(){
		dtAdk = null;
		dtCookie = null;
		domains = new HashSet<String>();
	}

	/**
	 * Each field is cleared before its cookie is built, so "name=" is written and the WebView
	 * value is blanked. A field that was never set is skipped.
	 */
	public static void deleteCookies(Context context){
		if(dtAdk != null){
			dtAdk = null;
			setCookie(context, makeCookie(COOKIE_NAME_JSA, dtAdk));
		}

		if(dtCookie != null){
			dtCookie = null;
			setCookie(context, makeCookie(COOKIE_NAME_JSA_DTC, dtCookie));
		}
	}

	/**
	 * A static CookieManager setting that allows cookies for file-scheme URLs.
	 */
	public static void allowFileCookies(){
		CookieManager.setAcceptFileSchemeCookies(true);
	}
}

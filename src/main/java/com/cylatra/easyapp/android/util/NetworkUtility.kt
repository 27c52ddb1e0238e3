/*
 * Reports one IP address for the device as a string. getIpAddress asks ConnectivityManager whether
 * Wi-Fi is connected. If it is, it reads the Wi-Fi connection's address through WifiManager;
 * otherwise it takes the first non-loopback address found by walking every network interface. Both
 * lookups are property getters that query system services again on each read.
 */
package com.cylatra.easyapp.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class NetworkUtility(private val context: Context) {
    /**
     * Falls back to the device address when the device reports no Wi-Fi network info.
     */
    fun getIpAddress(): String? {
        val cm =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // A null NetworkInfo does not compare equal to true, so it takes the interface-walk
        // branch.
        return if (info?.isConnected == true) {
            // WiFi
            wifiIpAddress
        } else {
            // Mobile 3G + Others
            deviceIpAddress
        }
    }

    private val wifiIpAddress: String?
        get() {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            // formatIpAddress renders the IPv4 int from WifiInfo as dotted-quad text.
            return Formatter.formatIpAddress(wifiInfo.ipAddress)
        }

    private val deviceIpAddress: String?
        get() {
            try {
                val listAddrs: MutableList<String?> = ArrayList()
                // Interfaces and their addresses are visited in enumeration order, and IPv4 and
                // IPv6 addresses are collected side by side with no preference between them.
                val intfs = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in intfs) {
                    val addrs = Collections.list(intf.inetAddresses)
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            val sAddr = addr.hostAddress.uppercase(
                                Locale.ROOT
                            )
                            val isIPv4 = addr is Inet4Address
                            if (isIPv4) listAddrs.add(sAddr) else {
                                val isIPv6 = addr is Inet6Address
                                if (isIPv6) {
                                    // For example, "FE80::1%WLAN0" becomes "FE80::1".
                                    val delim2 = sAddr.indexOf('%') // drop ip6 zone suffix
                                    listAddrs.add(
                                        (if (delim2 < 0) sAddr else sAddr.substring(
                                            0,
                                            delim2
                                        )).uppercase(Locale.ROOT)
                                    )
                                }
                            }
                        }
                    }
                }
                // Returns the first collected address; an empty list or any exception during the
                // walk yields null.
                for (addr in listAddrs) {
                    return addr
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
}

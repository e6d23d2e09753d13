/*
 * Resolves this machine's IPv4 address through one shared instance. getGlobaIPAddress tries the
 * equios.ip system property, then a non-site-local address from find(true), and then falls back to
 * getPrivateIPAddress. getPrivateIPAddress tries a site-local address from find(false), then the
 * local host's address, and then the loopback literal. find checks interfaces that are up and not
 * loopback, and returns the first matching IPv4 address, so the result depends on the order in
 * which the interfaces are listed.
 */
package jp.co.pelvalix.swc.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * このマシンのIPアドレスを返す。<br>
 * 他のマシンから見えるアドレス(グローバル)と、プライベートアドレスを区別する。
 * システムプロパティ "equios.ip" があればそれをグローバルアドレスとする。
 */
public class IPManager {

	/** インスタンス */
	private static final IPManager sInstance = new IPManager();

	private IPManager() {
	}

	/** @return インスタンス */
	public static IPManager getInstance() {
		return sInstance;
	}

	/**
	 * @return 他のマシンから見えるIPv4アドレス。グローバルが無ければプライベート、それも無ければループバック
	 */
	public String getGlobaIPAddress() {
		String configured = System.getProperty("equios.ip");
		// An empty property counts as unset, so the address is searched for instead.
		if (configured != null && configured.length() > 0) {
			return configured;
		}
		InetAddress global = find(true);
		if (global != null) {
			return global.getHostAddress();
		}
		return getPrivateIPAddress();
	}

	/**
	 * @return プライベートIPv4アドレス。無ければループバック
	 */
	public String getPrivateIPAddress() {
		InetAddress addr = find(false);
		if (addr != null) {
			return addr.getHostAddress();
		}
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			// Reached only when the local host name cannot be resolved.
			return "127.0.0.1";
		}
	}

	/** 稼働中のインタフェースのIPv4アドレスから、グローバル(true)またはプライベート(false)のものを探す */
	private static InetAddress find(boolean global) {
		try {
			Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
			while (ifs != null && ifs.hasMoreElements()) {
				NetworkInterface ni = ifs.nextElement();
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				Enumeration<InetAddress> addrs = ni.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress a = addrs.nextElement();
					// Link-local addresses are skipped in both modes; comparing isSiteLocalAddress
					// with the flag makes true select non-site-local addresses and false select
					// site-local ones.
					if (a instanceof Inet4Address && !a.isLinkLocalAddress()
							&& a.isSiteLocalAddress() != global) {
						return a;
					}
				}
			}
		} catch (SocketException e) {
			// 見つからないものとする
		}
		return null;
	}
}

/*
 * Converts by regular expression between drive-letter paths and administrative-share UNC paths. A
 * local path becomes \\host\X$\rest, using either this machine's name or its address. A UNC path
 * is turned back only when its host is judged to be this machine. Null, and any path that matches
 * neither pattern, come back as they are.
 */
package jp.co.pelvalix.swc.plaf.wapi;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.swc.util.IPManager;

/**
 * ドライブ名のパス("C:\a")と、管理共有のUNCパス("\\ホスト\C$\a")を相互に変換する。<br>
 * ドライブ名で始まらないパス、このマシンを指さないUNCパスはそのまま返す。
 */
public class UNC {

	/** ドライブ名のパス */
	private static final Pattern DRIVE = Pattern.compile("^([A-Za-z]):[\\\\/]?(.*)$");
	/** 管理共有のUNCパス */
	private static final Pattern ADMIN_SHARE = Pattern.compile("^[\\\\/]{2}([^\\\\/]+)[\\\\/]([A-Za-z])\\$(?:[\\\\/](.*))?$");

	private UNC() {
	}

	/**
	 * @param path ローカルのパス
	 * @return このマシンのホスト名を使ったUNCパス
	 */
	public static String localPathToUNCPath(String path) {
		return toUNC(path, hostName());
	}

	/**
	 * @param file ローカルのファイル
	 * @return このマシンのホスト名を使ったUNCパスのファイル
	 */
	public static File localPathToUNCPath(File file) {
		return new File(localPathToUNCPath(file.getPath()));
	}

	/**
	 * @param path ローカルのパス
	 * @return このマシンのIPアドレスを使ったUNCパス
	 */
	public static String localPathToUNCPathByAdress(String path) {
		return toUNC(path, IPManager.getInstance().getGlobaIPAddress());
	}

	/**
	 * @param path UNCパス
	 * @return このマシンを指す管理共有ならドライブ名のパス、それ以外はそのまま
	 */
	public static String uncPathToLocalPath(String path) {
		if (path == null) {
			return null;
		}
		Matcher m = ADMIN_SHARE.matcher(path);
		if (!m.matches() || !isThisMachine(m.group(1))) {
			return path;
		}
		// Forward slashes in the rest become backslashes, and a bare share maps to the drive root.
		// So "\\localhost\d$" gives "D:\", and "//pc/c$/x/y" gives "C:\x\y" when pc is this
		// machine.
		String rest = m.group(3) == null ? "" : m.group(3).replace('/', '\\');
		return m.group(2).toUpperCase() + ":\\" + rest;
	}

	/**
	 * @param file UNCパスのファイル
	 * @return このマシンを指す管理共有ならドライブ名のパスのファイル、それ以外はそのまま
	 */
	public static File uncPathToLocalPath(File file) {
		return new File(uncPathToLocalPath(file.getPath()));
	}

	private static String toUNC(String path, String host) {
		if (path == null) {
			return null;
		}
		Matcher m = DRIVE.matcher(path);
		if (!m.matches()) {
			return path;
		}
		// With host "pc1", "c:/a/b" gives "\\pc1\C$\a\b" and "C:" gives "\\pc1\C$\".
		return "\\\\" + host + "\\" + m.group(1).toUpperCase() + "$\\" + m.group(2).replace('/', '\\');
	}

	private static String hostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}

	private static boolean isThisMachine(String host) {
		// The cheap name and address comparisons run first. Only if they all fail is the host
		// looked up by name, and a host that does not resolve is treated as another machine.
		if (host.equalsIgnoreCase("localhost") || host.equalsIgnoreCase(hostName())
				|| host.equals(IPManager.getInstance().getGlobaIPAddress())
				|| host.equals(IPManager.getInstance().getPrivateIPAddress())) {
			return true;
		}
		try {
			return InetAddress.getByName(host).isLoopbackAddress();
		} catch (UnknownHostException e) {
			return false;
		}
	}
}

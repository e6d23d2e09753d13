/*
 * Static holder of host, address, folder and port settings, set once through initialize and read
 * back from anywhere. A set root folder marks initialization, so a second initialize throws.
 * getPrinterInfoSelector needs that folder and loads printer info from it with LocalPrinterUtility
 * before handing out a PrinterInfoSelector. The two ports are set separately, at any time.
 */
package jp.co.pelvalix.egleg.tfa.util;

import java.io.File;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;

/**
 * TFA(チケット実行側)のシステム情報を保持するクラス
 */
public class TfaSystemInformation {

	private static String sHostName;
	private static String sIPAddress;
	private static File sProcPath;
	private static File sEqRootPath;
	/**
	 * -1 until setPortNo is called.
	 */
	private static int sPortNo = -1;
	private static String sEqPort;

	private TfaSystemInformation() {
	}

	/**
	 * 初期化します。
	 * @param hostName ホスト名
	 * @param ipAddress IPアドレス
	 * @param procPath プロセスのフォルダ
	 * @param eqRootPath システムのルートフォルダ
	 * @throws TfaInitializedException 初期化済みの場合
	 */
	public static synchronized void initialize(String hostName, String ipAddress, File procPath, File eqRootPath)
			throws TfaInitializedException {
		// Only the root folder is checked, so an initialize with a null eqRootPath leaves the
		// class uninitialized and allows another initialize.
		if (null != sEqRootPath) {
			throw new TfaInitializedException("TfaSystemInformation is already initialized.");
		}
		sHostName = hostName;
		sIPAddress = ipAddress;
		sProcPath = procPath;
		sEqRootPath = eqRootPath;
	}

	/** @return システムのルートフォルダ(未初期化ならnull) */
	public static synchronized File getEqRootPath() {
		return sEqRootPath;
	}

	/**
	 * システムのプリンタ情報を読み込み、その選択クラスを返します。
	 * @return プリンタ情報の選択クラス
	 * @throws TfaInitializedException 未初期化、またはプリンタ情報を読めない場合
	 */
	public static synchronized PrinterInfoSelector getPrinterInfoSelector() throws TfaInitializedException {
		if (null == sEqRootPath) {
			throw new TfaInitializedException("TfaSystemInformation is not initialized.");
		}
		try {
			// Runs on every call, so printer info is read again each time a selector is asked for.
			LocalPrinterUtility.initialize(sEqRootPath.getAbsolutePath());
		} catch (OfaException e) {
			// The OfaException message is carried over; the exception itself is not attached as
			// the cause.
			throw new TfaInitializedException("Failed to read the printers. " + e.getMessage());
		}
		return new PrinterInfoSelector();
	}

	/** @param portNo FCのポート番号 */
	public static synchronized void setPortNo(int portNo) {
		sPortNo = portNo;
	}

	/** @param eqPort サーバのポート番号 */
	public static synchronized void setEqPort(String eqPort) {
		sEqPort = eqPort;
	}
}

/*
 * Decides once per process which Truepress printer licence this client holds, and caches the
 * answer in four static Boolean flags. Each is* accessor calls check only while its own flag is
 * null, and one run of check sets all the flags it reaches. The Jet520 and Jet520ex licence keys
 * are read first through the RAPI accessor, and a positive value ends the decision. Only when both
 * are zero are the ZZ and SX keys read, with the registered printer list from getPrinter as a
 * fallback. The system product code then decides how the ZZ and SX values combine.
 */
package jp.co.pelvalix.equios.ui.common.license;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterListRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * プリンタライセンスが取得できるかチェックを行うクラスです。
 */
public class PrinterLicenseChecker {

	/** JetSX　ライセンス保有判定 クラス変数 */
	private static Boolean mSX = null;

	/** ZZ　ライセンス保有判定 クラス変数 */
	private static Boolean mZZ = null;

	/** Jet520　ライセンス保有判定 クラス変数 */
	private static Boolean mJet520 = false;

	/** Jet520ex　ライセンス保有判定 クラス変数 */
	private static Boolean mJet520ex = false;

    /** JetSX プリンタ名定数 */
    private static final String SX_MODEL = "Truepress JetSX";

    /** Truepess Jet520ZZ モデル 定数 */
    private static final String ZZ_MODEL = "Truepress Jet520ZZ";

	

	/**
	 * Returns the cached SX flag, running check first only if no check has stored a value yet.
	 */
	public static boolean isSX(CoreRapiAccessor rapi) {
		if (mSX == null) {
			check(rapi);
		}
		return mSX;
	}
	
	public static boolean isZZ(CoreRapiAccessor rapi) {
		if (mZZ == null) {
			check(rapi);
		}
		return mZZ;
	}

	public static boolean isJet520(CoreRapiAccessor rapi) {
		if (mJet520 == null) {
			check(rapi);
		}
		return mJet520;
	}

	public static boolean isJet520Ex(CoreRapiAccessor rapi) {
		if (mJet520ex == null) {
			check(rapi);
		}
		return mJet520ex;
	}

	/**
	 * ZZ、SX両対応Truepressのライセンス保持を判定します
	 */
	private static void check(CoreRapiAccessor rapi) {
		// The RAPI values are strings; a null or non-numeric value makes new Integer throw, which
		// the empty catch swallows.
		String value = rapi.getRapi().getRapi("BASE-TPJ520_CTRL-LIC");
		String value2 = rapi.getRapi().getRapi("BASE-TPJ520EX_CTRL-LIC");
		int intValue = 0;
		int intValue2 = 0;
		try {
			// If the first parse fails, the second is skipped, so both counts stay 0; if only the
			// second fails, the first keeps its parsed value.
			intValue = new Integer(value);
			intValue2 = new Integer(value2);
		} catch (Exception e) {
		}
		
		// Example: a Jet520 key of "2" sets Jet520 alone and returns, so the ZZ and SX keys are
		// never read.
		if (0 < intValue) {
			mJet520 = true;
			mJet520ex = false;
			mSX = false;
			mZZ = false;
			return;
		}
		
		if (0 < intValue2) {
			mJet520 = false;
			mJet520ex = true;
			mSX = false;
			mZZ = false;
			return;
		}
		
		// This point is reached only when neither Jet520 count is positive.
		String valueTPJ520ZZ = rapi.getRapi().getRapi("BASE-TPJ520ZZ_CTRL-LIC");
		String valueTPJSX = rapi.getRapi().getRapi("BASE-TPJSX_CTRL-LIC");
		int intValueTPJ520ZZ = 0;
		int intValueTPJSX = 0;
		try {
			intValueTPJ520ZZ = new Integer(valueTPJ520ZZ);
			intValueTPJSX = new Integer(valueTPJSX);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Can't analyze license value of ZZ or SX"));
			//取得に失敗した場合にはremoteのコネクトを取りに行く
			PRINTER printerType = getPrinter();
			
			if (printerType == PRINTER.SX) {
				intValueTPJSX = 1;
				intValueTPJ520ZZ = 0;
			} else if (printerType == PRINTER.ZZ) {
				intValueTPJSX = 0;
				intValueTPJ520ZZ = 1;
			}
		}
		
		// Under product code 201, exactly one of SX and ZZ becomes true. SX is chosen only for
		// ZZ=0 and SX>0, so ZZ=1 and SX=1 gives ZZ, and 0 and 0 also gives ZZ.
		if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 201) {
			if (intValueTPJ520ZZ == 0 && intValueTPJSX > 0) {
				mSX = true;
				mZZ = false;
			} else {
				mSX = false;
				mZZ = true;
			}
		} else if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 301) {
			// Under product code 301, each flag follows its own count, so both can be true or both
			// false.
			mSX = (intValueTPJSX > 0) ? true : false;
			mZZ = (intValueTPJ520ZZ > 0) ? true : false;
		}
	}
	
	/**
	 * Returns SX if any printer of the SX model is registered, otherwise ZZ if any ZZ printer is
	 * registered, otherwise null. An OptionalFileException is printed and also yields null.
	 */
	public static PRINTER getPrinter() {
		PRINTER corePrinter = null;

		try {
			PrinterListRemoteAccessor remotePrinterList = ServerFileAccessorHolder.getPrinterList();
			//プリンタリストを取得
			String[] sx = remotePrinterList.getPrinterNameList(SX_MODEL);
			String[] zz = remotePrinterList.getPrinterNameList(ZZ_MODEL);
			if(sx != null && sx.length > 0){
				corePrinter = PRINTER.SX;
			}else if(zz != null && zz.length > 0){
				corePrinter = PRINTER.ZZ;
			}
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}
		
		return corePrinter;
	}
	
	/**
	 * プリンタ設定（Clientライセンス設定用暫定）
	 */
	public enum PRINTER {
		SX, ZZ;
	}
	
}

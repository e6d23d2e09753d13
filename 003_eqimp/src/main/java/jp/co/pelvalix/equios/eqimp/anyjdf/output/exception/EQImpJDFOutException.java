/*
 * Checked exception identified only by an integer error ID; getMErrorMessage maps the two barcode
 * ID constants to fixed English text.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output.exception;

/**
 * EQImpを用いたANY JDF出力処理でのエラーが発生した場合にスローされる例外
 */
public class EQImpJDFOutException extends Exception {

	private int mErrorID = 0;
	
	/** BarcodeUnlicense */
	public static final int ERR_BARCODE_UNLICENSE = 1000;
	/** BarcodeEPSCreate */
	public static final int ERR_BARCODE_EPSCREATE = 1001;
	
	/**
	 * 例外コンストラクタ
	 * @param id エラーID
	 */
	public EQImpJDFOutException(int id) {
		mErrorID = id;
	}

	/**
	 * @return エラーID
	 */
	public int getMErrorID() {
		return mErrorID;
	}
	
	
	/** エラーメッセージ取得
	 * @return エラーメッセージ
	 */
	public String getMErrorMessage() {
		String msg = "";
		
		// Any other ID, including the field's initial 0, matches no case and leaves the message
		// empty.
		switch (mErrorID) {
		case ERR_BARCODE_UNLICENSE:
			msg = "Unlicensed barcode.";
			break;
		case ERR_BARCODE_EPSCREATE:
			msg = "Failed barcode eps create process.";
			break;
		}
		
		return msg;
	}

}

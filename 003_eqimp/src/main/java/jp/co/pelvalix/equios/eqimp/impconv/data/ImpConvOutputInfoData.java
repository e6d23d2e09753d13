/*
 * Describes one reported item: the ImpConvOutputData code it carries, the signature number and
 * strip mark it refers to, and optional text strings. isL1Error and isL2Error classify the item
 * only by matching that code against fixed lists of those constants, so the other fields play no
 * part in the result.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;

/**
 * Infomationを管理するクラス
 */
public class ImpConvOutputInfoData {

	/**
	 * Both numbers start at 0, which matches none of ImpConvOutputData's codes, so isL1Error and
	 * isL2Error both return false for an item whose number was never set.
	 */
	private int mSignatureNo = 0;					/*シグネチャNo*/
	private int mInformationNo = 0;					/*情報NO*/
	private StripMark mStripMark = null;			/*stripmark*/
	/**
	 * Null until set. The setter stores the caller's array and the getter returns that same array,
	 * so later changes to it show up here.
	 */
	private String[] mInformationString = null;		/*情報文字列*/

	/**
	 * シグネチャNoをセット
	 * @param 	signatureNo 	シグネチャNo
	 */
	public void setSignatureNo(int signatureNo){
		mSignatureNo = signatureNo;
	}

	/**
	 * シグネチャNoを取得
	 * @return シグネチャNo
	 */
	public int getSignatureNo(){
		return mSignatureNo;
	}

	/**
	 * 情報NOをセット
	 * @param 	informationNo 情報NO
	 */
	public void setInformationNo(int informationNo) {
		mInformationNo = informationNo;
	}

	/**
	 * 情報文字列をセット
	 * @param 	informationString 情報文字列
	 */
	public void setInformationString(String[] informationString) {
		mInformationString = informationString;
	}

	/**
	 * 情報NOを取得
	 * @return 情報NO
	 */
	public int getInformationNo(){
		return mInformationNo;
	}

	/**
	 * stripMarkをセット
	 * @param 	stripMark 	stripMark
	 */
	public void setStripMark(StripMark stripMark){
		mStripMark = stripMark;
	}

	/**
	 * stripMarkを取得
	 * @return stripMark
	 */
	public StripMark getStripMark(){
		return mStripMark;
	}

	/**
	 * 情報文字列を取得
	 * @return informationString 情報文字列
	 */
	public String[] getInformationString() {
		return mInformationString;
	}

	/**
	 * レベル1エラーか判定
	 * @return true=レベル1エラー
	 */
	public boolean isL1Error(){
		boolean isL1Error = false;
		// For example, 410002 falls through to the shared case and gives true, while 410009 and
		// 410010 are not listed, reach the default and give false.
		switch(mInformationNo){
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_BOTTOM_BINDING:		/*エラー：耳綴じ*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_MULTIPLE_FOLD:		/*エラー：二重折り*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_F2MODE_FREE2:		/*エラー：非独立かつ自由折面付け*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_STEP_AND_REPEART:	/*エラー：台繰り面付け*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_SIGTYPE_FREE1:		/*エラー：断方不明*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_NODEVICE_F2MODE:		/*エラー：出力方式未指定の非独立モード*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_PAGEOPTIMIZE_IMP:	/*エラー：ページ最適化使用不可*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_IMPORT_IMP_SCHEME:	/*エラー：インポジ定型スキーム種類判定不可*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_SADDLE_F2MODE:		/*エラー：中綴じの非独立モード*/
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L1_NOTFOLDCATALOGINCONFIGFILE:	/*コンフィグファイルにフォルダカタログが存在しない*/
			isL1Error = true;
			break;
		default :
			break;
		}
		return isL1Error;
	}

	/**
	 * レベル2（エラー）判定
	 * @return isL2Error レベル2（エラー）であるか判定
	 */
	public boolean isL2Error(){
		boolean isL2Error = false;
		// Only 510001 to 510003 give true. 510004 and every level-1 code give false, so no item is
		// ever reported as both L1 and L2.
		switch(mInformationNo){
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L2_WRITING_FILE:	/* エラー：ファイルの書き込み不可 */
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L2_OUTOF_MEMORY:	/* エラー：メモリ不足 */
		case ImpConvOutputData.IMPCONV_OUTPUTDATA_ERROR_L2_UNKNOWN:			/* エラー：その他のエラー */
			isL2Error = true;
			break;
		default:
			break;
		}
		return isL2Error;
	}
}

package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;

/**
 * マーク設定ダイアログモデルクラス<br>
 * 各ダイアログからモデルでデータを受け取るためのクラス
 *
 */
public class MarkPropertyModel {

	/**
	 * 親情報の種類。
	 */
	public static enum PARENT_TYPE {
		
		/** 折り. */
		FOLD,
		/** 仕上がり. */
		FINISHEDAREA,
		/** 台紙. */
		SHEET,
		/** 刷版. */
		PLATE,
	}
	
    /** 面付けサービス */
    private EQImpositionService mEQImpositionService;
    /** 折ブロックデータ */
    private SignatureData mSignatureData;		
    /** 親情報の種類 */
    private PARENT_TYPE mParentType = PARENT_TYPE.FOLD;
	
	/**
	 * 面付けサービスを取得
	 * @return 面付けサービス
	 */
	public EQImpositionService getEQImpositionService() {
	
		// Null until set; this class never creates the service itself.
		return mEQImpositionService;
	}

	/**
	 * 面付けサービスを設定
	 * @param impositionService 面付けサービス
	 */
	public void setEQImpositionService(EQImpositionService impositionService) {
	
		mEQImpositionService = impositionService;
	}

	/**
	 * 折ブロックデータを取得
	 * @return 折ブロックデータ
	 */
	public SignatureData getSignatureData() {
	
		// Null until setSignatureData is called; MarkPropertyDlg.isSimplex then reports false.
		return mSignatureData;
	}

	/**
	 * 折ブロックデータを設定
	 * @param signatureData 折ブロックデータ
	 */
	public void setSignatureData(SignatureData signatureData) {
	
		mSignatureData = signatureData;
	}

	/**
	 * 親情報の種類を取得。
	 * @return 親情報の種類
	 */
	public PARENT_TYPE getParentType() {
	
		// FOLD when setParentType has never been called.
		return mParentType;
	}

	/**
	 * 親情報の種類を設定。
	 * @param parentType 親情報の種類
	 */
	public void setParentType(PARENT_TYPE parentType) {
	
		mParentType = parentType;
	}
	
}

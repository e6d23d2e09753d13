/*
 * Holds the signature data being edited, a backup copy taken whenever that data is set, the
 * imposition service, and the dialog item update checker. The content pane reads these values to
 * seed every board's SettingModel. clear releases the service.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;

/**
 * 本コンポーネントの持つモデルデータ
 */
public class ImpSettingEditModel {

	// EQImposition サービスのインスタンス
	private EQImpositionService mEQImpositionService;
	private SignatureData mSignatureData;
	/**
	 * Copy of the signature data that getSignatureDataBackup returns, for restoring on cancel; it
	 * is refreshed by each setSignatureData call.
	 */
	private SignatureData mSignatureDataBackup;
	private DialogItemUpdateChecker mDlgItemUpdateChecker;

	/**
	 * ImpSettingEditModelオブジェクトを生成します．
	 * @param data 使用する SignatureData インスタンス
	 */
	public ImpSettingEditModel(SignatureData data) {
		setSignatureData(data);
	}

	/**
	 * 設定中の SignatureData を取得します．
	 * @return SignatureData SignatureDataインスタンス
	 */
	public SignatureData getSignatureData() {
		return mSignatureData;
	}

	/**
	 * キャンセルの場合に戻す SignatureData のバックアップを取得します．
	 * @return SignatureData SignatureDataインスタンス
	 */
	public SignatureData getSignatureDataBackup() {
		return mSignatureDataBackup;
	}

	/**
	 * 対象の SignatureData を設定します．
	 * @param data SignatureDataインスタンス
	 */
	public void setSignatureData(SignatureData data) {
		mSignatureData = data;
		if (data != null) {
			// After cloning, the cover flag and the auto-set-number flag are copied onto the
			// backup explicitly.
			mSignatureDataBackup = data.clone();
			mSignatureDataBackup.setIsCover(data.isCover());
			mSignatureDataBackup.setIsAutoSetNum(data.isAutoSetNum());
		} else {
			// A null argument also clears the backup, so it never refers to earlier data.
			mSignatureDataBackup = null;
		}
	}

	/**
	 * サービスのインスタンスを取得します．
	 */
	public EQImpositionService getEQImpositionService() {
		return mEQImpositionService;
	}

	/**
	 * サービスのインスタンスを設定します．
	 */
	public void setEQImpositionService(EQImpositionService impositionService) {
		mEQImpositionService = impositionService;
	}

	/**
	 * DlgItemUpdateChecker を設定します．
	 * @param checker
	 */
	public void setDlgItemUpdateChecker(DialogItemUpdateChecker checker) {
		mDlgItemUpdateChecker = checker;
	}

	/**
	 * DlgItemUpdateChecker を取得します．
	 */
	public DialogItemUpdateChecker getDlgItemUpdateChecker() {
		return mDlgItemUpdateChecker;
	}


	/**
	 * サービスをクリアして解放します。
	 */
	public void clear() {
		// Clears the service and drops the reference, so a second call does nothing and
		// getEQImpositionService returns null afterwards.
		if (mEQImpositionService != null) {
			mEQImpositionService.clear();
			mEQImpositionService = null;
		}
	}

}

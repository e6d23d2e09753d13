/*
 * Plain holder for one wizard's state. The type and signature data come from the constructor,
 * while the imposition service, update checker and default settings are set by ImpWizardDlg.init
 * right after createModel. Getters return whatever was last set, or null until then.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;

/**
 * インポーズウィザードのモデルクラスです.
 * 
 */
public class ImpWizardModel {

    /** インポーズサービス */
    private EQImpositionService mEQImpositionService;
    /** 折データ */
    private SignatureData mSignatureData;
	/** TYPE */
	private ImpWizardDlg.TYPE mType;
	/** 画面項目の更新状態チェックオブジェクト */
	private DialogItemUpdateChecker mDlgItemUpdateChecker;
    /** 初期値 */
    private DefaultUISettingData mDefaultSettingData;
     /**
	 * コンストラクタです。
	 */
	public ImpWizardModel(ImpWizardDlg.TYPE type, SignatureData sigData) {
        
        // type
        setType(type);
        
        // 折データ
        setSignatureData(sigData);
	}
    
    /**
     * 折データを取得します。
     * 
     * @return 折データ
     */
    public SignatureData getSignatureData() {
        return mSignatureData;
    }
    
    /**
     * 折データを設定します。
     * 
     * @param sigData 折データ
     */
    public void setSignatureData(SignatureData sigData) {
        mSignatureData = sigData;
    }

    /**
     * インポーズサービスを取得します。
     * 
     * @return インポーズサービス
     */
    public EQImpositionService getEQImpositionService() {
        return mEQImpositionService;
    }
    
    /**
     * インポーズサービスを設定します。
     * 
     * @param imposition インポーズサービス
     */
    public void setEQImpositionService(EQImpositionService imposition) {
        mEQImpositionService = imposition;
    }
    
    /**
     * デフォルトユーザー設定データを取得します。
     * 
     * @return デフォルトユーザー設定データ
     */
    public DefaultUISettingData getDefaultUISettingData() {
        return mDefaultSettingData;
    }    
    
    /**
     * デフォルトユーザー設定データを設定します。
     * 
     * @param data デフォルトユーザー設定データ
     */
    public void setDefaultUISettingData(DefaultUISettingData data) {
        mDefaultSettingData = data;
    } 

    /**
	 * インポーズサービスをクリアして解放します.
	 */
	public void clear() {
		// Clears the service and drops the reference, so later calls do nothing and
		// getEQImpositionService returns null; with no service set, nothing happens.
		if(null!=mEQImpositionService){

            mEQImpositionService.clear();
			mEQImpositionService=null;
		}
	}
	
    /**
     * @param type セットする type
     */
    public void setType(ImpWizardDlg.TYPE type) {
        this.mType = type;
    }

    /**
     * @return type
     */
    public ImpWizardDlg.TYPE getType() {
        return this.mType;
    }

	/** 
	 * 画面項目の更新状態チェックオブジェクトを設定します。
	 * @param aChecker DialogItemUpdateChecker
	 */
	public void setDlgItemUpdateChecker(DialogItemUpdateChecker aChecker) {
		mDlgItemUpdateChecker = aChecker;
	}

	/** 
	 * 画面項目の更新状態チェックオブジェクトを取得します。
	 * @return DialogItemUpdateChecker
	 */
	public DialogItemUpdateChecker getDlgItemUpdateChecker() {
		return mDlgItemUpdateChecker;
	}	
}

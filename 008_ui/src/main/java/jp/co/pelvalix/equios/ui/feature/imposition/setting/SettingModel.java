package jp.co.pelvalix.equios.ui.feature.imposition.setting;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionServiceGetter;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;

/**
 * 折り設定モデルクラス.<br>
 * <br>
 * <br>
 */
public class SettingModel
 implements EQImpositionServiceGetter {

    /** 設定モデルの成立有無. */
    private boolean mIsSetting;
    /** EQImpositionService. */
    private EQImpositionService mEQImpositionService;
    /** SignatureData. */
    private SignatureData mSignatureData;
    /** NaviManager クラス. */
    private NaviManager mNaviManager;

    /** 設定ダイアログ編集終了時に変更有無を判断するためのチェッカ. */
    private DialogItemUpdateChecker mDlgItemChecker;

    /**
     * コンストラクタ.<br>
     * <br>
     */
    public SettingModel() {
        // The default constructor creates its own NaviManager, so models built this way never
        // return null from getNaviManager.
        this(new NaviManager());
    }

    /**
     * コンストラクタ.<br>
     * NaviManager クラスを指定
     * <br>
     * @param naviManager NaviManager
     */
    public SettingModel(NaviManager naviManager) {
        // The manager is stored as given; with null, getNaviManager returns null and open() in the
        // setting manager would fail.
        mNaviManager = naviManager;
    }

    /**
     * EQImpositionServiceを取得.<br>
     * @return EQImpositionService
     * @see EQImpositionServiceGetter#getEQImpositionService()
     */
    public EQImpositionService getEQImpositionService() {
        // Null until setEQImpositionService is called.
        return mEQImpositionService;
    }

    /**
     * EQImpositionServiceを設定.<br>
     * @param service EQImpositionService
     */
    public void setEQImpositionService(EQImpositionService service) {
        mEQImpositionService = service;
    }

    /**
     * <b>SignatureData</b>を取得.<br>
     * <br>
     * @return SignatureData
     */
    public SignatureData getSignatureData() {
        // Null until setSignatureData is called; isDetailEdited in the setting manager depends on
        // it.
        return mSignatureData;
    }

    /**
     * <b>SignatureData</b>の設定.<br>
     * <br>
     * @param signatureData 折り情報
     */
    public void setSignatureData(SignatureData signatureData) {
        mSignatureData = signatureData;
    }

    /**
     * <b>モデル成立有無</b>を設定.<br>
     * <br>
     * @param isSetting true:設定済み
     */
    public void setSetting(boolean isSetting) {
        mIsSetting = isSetting;
    }

    /**
     * 成立有無を取得.<br>
     * <br>
     * @return true:設定済み
     */
    public boolean isSetting() {
        // False until setSetting(true) is called; nothing here sets it on its own.
        return mIsSetting;
    }

    /**
     * ダイアログのアイテム差分チェック用オブジェクト.
     *
     * @param dlgItemUpdateChecker アイテム差分チェック用オブジェクト
     */
    public void setDlgItemUpdateChecker(DialogItemUpdateChecker dlgItemUpdateChecker) {
        mDlgItemChecker = dlgItemUpdateChecker;
    }
    /**
     * ダイアログのアイテム差分チェック用オブジェクト
     *
     * @return アイテム差分チェック用オブジェクト
     */
    public DialogItemUpdateChecker getDlgItemUpdateChecker() {
        // Null until setDlgItemUpdateChecker is called.
        return mDlgItemChecker;
    }

    /**
     * ナビ領域のテキスト表示制御.<br>
     * <br>
     * @return NaviManager
     */
    public NaviManager getNaviManager() {
        return mNaviManager;
    }

}

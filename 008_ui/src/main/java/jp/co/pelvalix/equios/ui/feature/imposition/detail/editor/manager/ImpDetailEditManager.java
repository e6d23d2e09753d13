/*
 * Holds one eagerly created shared instance that keeps the imposition data service, the selected
 * signature data and the selected layout document service, all set through the setters, and uses
 * them to renumber page boxes and to run re-flattening. setPageOrder needs all three set. It walks
 * from the prepress sheet detail data down to one sheet, then copies each page's nombre onto the
 * matching page box of the front and back root folds. As a layout document listener, notify reacts
 * to event type 0 by calling the prepress re-flattening method and then forwarding a one-document
 * event 0 to every listener the system window reports, guarded by a static flag against re-entry.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.manager;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;

/**
 * 面付け詳細編集のマネージャクラス<BR><BR>
 */
public class ImpDetailEditManager implements ILayoutDocumentListener {
    /**
     * インスタンス
     */
    private static ImpDetailEditManager mInstance;

    static{
        // Created once when the class loads, so getImpDetailEditManager never returns null and all
        // callers share the same three selected objects.
        mInstance = new ImpDetailEditManager();
    }


    /**
     * 面付けデータサービス
     */
    private EQImpositionService mImpDataService = null;
    /**
     * 選択中のシグネチャデータ
     */
    private SignatureData mSignatureData = null;
    /**
     * 選択中のレイアウトドキュメントサービス
     */
    private LayoutDocumentService mLayoutDocmentService = null;
    
    /**
     * レイアウト同期再フラット化の多重実行防止フラグ
     */
    private static boolean mUpdateExecFlag = false;
    
    /**
     * デフォルトコンストラクタ<BR>
     */
    private ImpDetailEditManager()
    {
    }
    
    /**
     * インスタンスを取得するメソッド
     * @return ImpDetailEditManager マネージャのインスタンス
     */
    public static ImpDetailEditManager getImpDetailEditManager() {
        return mInstance;
    }
    
    /**
     * 面付けデータサービスを取得するメソッド
     * @return mImpDataService 面付けデータサービス
     */
    public EQImpositionService getMImpDataService() {
        return mImpDataService;
    }

    /**
     * 面付けデータサービスを設定するメソッド
     * @param mImpDataService 面付けデータサービス
     */
    public void setMImpDataService(EQImpositionService mImpDataService) {
        this.mImpDataService = mImpDataService;
    }

    /**
     * 選択中のシグネチャデータを取得するメソッド
     * @return mSignatureData 選択中のシグネチャデータ
     */
    public SignatureData getMSignatureData() {
        return mSignatureData;
    }

    /**
     * 選択中のシグネチャデータを設定するメソッド
     * @param mSignatureData 選択中のシグネチャデータ
     */
    public void setMSignatureData(SignatureData mSignatureData) {
        this.mSignatureData = mSignatureData;
    }
    
    /**
     * 選択中のレイアウトドキュメントサービスを取得するメソッド
     * @return mLayoutDocmentService 選択中のレイアウトドキュメントサービス
     */
    public LayoutDocumentService getMLayoutDocmentService() {
        return mLayoutDocmentService;
    }

    /**
     * 選択中のレイアウトドキュメントサービスを設定するメソッド
     * @param mLayoutDocmentService 選択中のレイアウトドキュメントサービス
     */
    public void setMLayoutDocmentService(LayoutDocumentService mLayoutDocmentService) {
        this.mLayoutDocmentService = mLayoutDocmentService;
    }

    /**
     * ページ順序の再設定を行うメソッド
     * @param i_sheetNumber シート番号
     */
    public void setPageOrder(int i_sheetNumber){

        // If any of the three selections is unset, the whole call is a no-op and no page box is
        // touched.
        if((mImpDataService == null) || (mSignatureData == null) || (mLayoutDocmentService == null)) return;

        // The cast requires the service given to setMImpDataService to be an
        // EQImpositionDataService; any other implementation throws ClassCastException here.
        SheetDetailData sheetDetailData = ((EQImpositionDataService)mImpDataService).getPrepressSheetDetailData();;

        if(sheetDetailData == null) return;

        SheetDetailSignature sheetDetailSignature = sheetDetailData.getSheetDetailSignature(mSignatureData.getSignatureID());

        if(sheetDetailSignature == null) return;

        // Only sheet setting 0 is consulted, and its duplicate signature is looked up with the
        // same signature ID as the signature itself.
        SheetDetailDuplicateSignature duplicateSignature = sheetDetailSignature.getSheetDetailSheetSetting(0)
                .getDuplicateSignature(mSignatureData.getSignatureID());

        if(duplicateSignature == null) return;

        SheetDetailSheet sheetDetailSheet = duplicateSignature.getSheetDetailSheet(i_sheetNumber);

        // A null sheet ends the call before either surface is changed.
        if(sheetDetailSheet == null) return;

        /** 表面のアタリガネ設定オブジェクト */
        RefFold frontRootObj = null;
        /** 裏面のアタリガネ設定オブジェクト */
        RefFold backRootObj = null;

        //表面情報設定
        Surface frontSurface = (Surface)mLayoutDocmentService.getFrontSurface();
        if(frontSurface != null){
            frontRootObj = (RefFold)frontSurface.getRootObject();
            if(frontRootObj != null){
                // true selects the front side of the sheet detail; the back pass below uses false.
                SheetDetailSheetSide sheetDetailSheetSide = sheetDetailSheet.getSheetDetailSheetSide(true);
                if(sheetDetailSheetSide != null){
                    // The fold inside the side is chosen by the root object's attribute ID, cast
                    // to int.
                    SheetDetailPageData[][] pageData = sheetDetailSheetSide.getSheetDetailFold((int)frontRootObj.getAttID())
                            .getPageArray();
                    // Every page box in the number-up grid is visited, X columns by Y rows; a 2 x
                    // 2 number-up gives four boxes, indices (0,0) to (1,1).
                    for(int i = 0; i < frontRootObj.getFold().getMNumberUp().getX(); i++){
                        for(int j = 0; j < frontRootObj.getFold().getMNumberUp().getY(); j++){
                            PageBox pageBox = frontRootObj.getFold().getPageBox(i, j);
                            IntXyPair pageLocation = pageBox.getMPageLocation();
                            // The page array is indexed row first, so a box whose page location is
                            // (x=1, y=0) takes the nombre at pageData[0][1]; the grid index (i, j)
                            // only picks the box and plays no part in the lookup.
                            pageBox.setMPageNumber(pageData[pageLocation.getY()][pageLocation.getX()].getNombre());
                        }
                    }
                }
            }
        }

        //裏面情報設定
        Surface backSurface = (Surface)mLayoutDocmentService.getBackSurface();
        // The back pass mirrors the front one and still runs when the front surface, its root
        // object or its side is missing.
        if(backSurface != null){
            backRootObj = (RefFold)backSurface.getRootObject();
            if(backRootObj != null){
                SheetDetailSheetSide sheetDetailSheetSide = sheetDetailSheet.getSheetDetailSheetSide(false);
                if(sheetDetailSheetSide != null){
                    SheetDetailPageData[][] pageData = sheetDetailSheetSide.getSheetDetailFold((int)backRootObj.getAttID())
                            .getPageArray();
                    for(int i = 0; i < backRootObj.getFold().getMNumberUp().getX(); i++){
                        for(int j = 0; j < backRootObj.getFold().getMNumberUp().getY(); j++){
                            PageBox pageBox = backRootObj.getFold().getPageBox(i, j);
                            IntXyPair pageLocation = pageBox.getMPageLocation();
                            pageBox.setMPageNumber(pageData[pageLocation.getY()][pageLocation.getX()].getNombre());
                        }
                    }
                }
            }
        }
    }

    /**
     * 校正用高速再フラット化を行うメソッド
     * @return true:成功　false:失敗
     */
    public boolean execPrepressLayoutFlatting(){
        
        return true;
    }

    /**
     * 本機DB用再フラット化を行うメソッド
     * @return true:成功　false:失敗
     */
    public boolean execPressLayoutFlatting(){

        // There is no null check here, unlike in setPageOrder, so the imposition data service must
        // already be set; true is returned once pressLayoutFlattingAll returns.
        mImpDataService.pressLayoutFlattingAll();
        
        return true;
    }

    /**
     * レイアウトが変更された時のイベントを通知する
     * @param layoutDocuments 対象面付けデータサービスの配列
     * @param eventType イベントタイプ
     */
    public void notify(ILayoutDocument[] layoutDocuments, int eventType) {

        // Only event type 0 is acted on; any other type is ignored.
        if(eventType == 0){
            
            // 多重実行防止
            if (mUpdateExecFlag) {
                // The flag is static, so a notify arriving while one is still running returns at
                // once; this includes the event this manager would get back from the loop below if
                // it is itself among the window's listeners.
                return;
            }
            mUpdateExecFlag = true;
            
            System.err.println("ImpDetailEditManager::notify");
            
            //再フラット化実行
            this.execPrepressLayoutFlatting();
            //表示更新
            ILayoutDocument[] sendDocuments = new ILayoutDocument[1];
            // Listeners are told about the selected layout document service only, not about the
            // documents this notify received; if that service is unset, the array holds null.
            sendDocuments[0] = mLayoutDocmentService;
            
            ILayoutDocumentListener[] listeners = SystemManager.window().getLayoutDocumentListener();
            // Each window listener gets event type 0, the same type that triggers this method.
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].notify(sendDocuments, 0);    
            }
            
            // 多重実行防止解除
            mUpdateExecFlag = false;
        }
    }
}

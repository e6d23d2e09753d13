/*
 * Base for preview listeners that turn an accessory detail record into a loaded mark object for
 * the accessory preview panel. convertToFWObj resolves the mark's file, either locally or from the
 * application server, and creates an object of the matching kind through newFWObjectInstance. It
 * then loads the object from that file and applies adjustments for each kind. Subclasses find the
 * selected record and pass it in.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkCommon;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PreviewListSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * AMarkDetailInfo詳細情報用リスナー抽象実装クラス
 * AMarkDetailInfo詳細情報からFWObjectを取得しプレビュー画面に反映する
 */

public abstract class AccessorySelectionListener extends PreviewListSelectionListener{
	
	/** プレビューパネル */
	private AccessoryPreviewPanel mAccessoryPreview;
	
	/**
	 * コンストラクタ
	 * 
	 * @param previewComponent 反映対象プレビューパネル
	 * @param manager ポップアッププレビューマネージャ
	 */
	public AccessorySelectionListener(AccessoryPreviewPanel previewComponent, 
			PopupPreviewManager manager) {
		super(manager);
		mAccessoryPreview = previewComponent;
	}

	/**
	 * AMarkDetailInfo詳細情報変換
	 * @return マークオブジェクト（データが不正の場合はnull）
	 */
	protected FWObject convertToFWObj(AMarkDetailInfo info){
		if (info == null){
			return null;
		}
		
		// The local path is used only when it names an existing file; otherwise the file URL is
		// tried.
		File file = info.getFilePath() != null ? new File(info.getFilePath()) : null;
        if (file == null || !file.exists()){
        	try{
                // A null or malformed URL string throws here; that exception, like any other in
                // this block, is printed and the file stays unresolved.
                URL fileUrl = new URL(info.getFileURL());
                if(fileUrl != null){
                    String sConnectAPServer = fileUrl.getHost();
                    String sLoginAPServer = ClientRepository.getInstance().getLoginInfo().getHostAddress();

                    //ログインしたAPサーバにファイルUrlのAPサーバが等しい場合のみ
                    if(sConnectAPServer != null && sLoginAPServer != null && sConnectAPServer.equals(sLoginAPServer)){
                        // キャッシュ済の場合は、キャッシュデータのパスを設定する。
                        file = FileMgr.getCachePath(fileUrl);

                        // The cache is checked first, and the resource is fetched through FileMgr
                        // only when no cached file exists.
                        if(file == null || !file.exists()){
                        	//なければ、リソース取得
                            file = FileMgr.getResource(fileUrl);
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
		
		//ファイルが存在するか確認してFWObjに設定
		if (file == null || !file.exists()){
			// Every path that ends without an existing file gives null before any object is
			// created.
			return null;
		}
		
		// A mark type with no mapping gives null, and that null is returned unchanged.
		FWObject fwObj = newFWObjectInstance(info.getMarkType());
		if(fwObj != null){
			try {
				fwObj.load(file.getPath());
				fwObj.updatePositionData();
				//マークの種類毎の処理
				if (fwObj instanceof RegisterMark){
					// Register mark types must arrive as a RegisterMarkDetailInfo for this cast to
					// hold. The loaded mark is stored in that info, and the object returned
					// becomes the one built by modifyRegisterMark.
					RegisterMarkDetailInfo regInfo = (RegisterMarkDetailInfo)info;
					regInfo.setRegisterMark((RegisterMark)fwObj);
					//サイズ、当たり補正
					EQImpStripMarkCommon stripMark = new EQImpStripMarkCommon();
					fwObj = stripMark.modifyRegisterMark(regInfo);
				}
				
				// Colour bars are previewed with automatic clipping switched off.
				if (fwObj instanceof ColorBar){
					((ColorBar)fwObj).setAttAutoClip(false);
				}
				
			} catch (Exception e) {
				// A failure while loading or adjusting is printed, and the object created so far
				// is still returned.
				e.printStackTrace();
			}
		}
		return fwObj;
	}
	
	/**
	 * 付属物種別に従ってFWObjectを取得
	 * @return FWObject（対象外の種別の場合null）
	 */
	protected FWObject newFWObjectInstance(AMarkDetailInfo.MarkDetailType type){

		FWObject fwObj = null;
		// The six register kinds all map to RegisterMark, and each other listed kind maps to its
		// own class; any kind not listed gives null.
		switch (type) {
			case REG_CORNER :	//コーナ
			case REG_FOLD_CENTER :	//中折標準
			case REG_PAGE_CENTER :	//中折面付け 
			case REG_SPREAD :	//見開き
			case REG_FACE_SPREAD : //見開き表
			case REG_CLOSS : //クロス
				fwObj = new RegisterMark();
				break;
				
			case COLORBAR :
				fwObj = new ColorBar();
				break;
				
			case INFORMATION :
				fwObj = new Information();
				break;
				
			case ACCESSORY :
				fwObj = new Accessory();
				break;
				
			case SIMPLE_ACCESSORY :
				fwObj = new AccessoryMark();
				break;
				
			case BARCODE :
				fwObj = new Barcode();
				break;
				
			default :
				fwObj = null;
		}
		
		return fwObj;
	}

	/** 
	 * {@inheritDoc}  
	 */
	public AccessoryPreviewPanel getPreviewPanel() {
		return mAccessoryPreview;
	}
	
}

/*
 * Builds the flat prepress layouts for one flatting request and records the matching sheet-detail
 * entries. The public entry point stores the parameters in the inherited mFlatting field, runs
 * newPrepressLayout, and then prints every error number that run collected. newPrepressLayout
 * walks the sheet list, making a front Fold and RefFold for each sheet and, when a back side is
 * requested, a copied back Fold with a RefFold linked to the front one. After the loop it numbers
 * the layouts, adds them to the imposition document and copies the sheet details into the
 * signature once per duplication. It can then add glue margins at spine positions.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.CommonLineData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkCommon;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PrepressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSetting;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PrepressSurface;
import jp.co.pelvalix.equios.eqimp.make.EQImpCommonLineDataMaker;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;

/**
 * Flat用プリプレスレイアウトクラス
 *
 */
public class EQImpPrepressLayoutFlatting extends EQImpPrepressLayoutCommon {

	/**
	 * デフォルトの文字列
	 */
	private static final String DEF_BLANK = "";

	/**
	 * プリプレスレイアウト生成
	 * @param flatting フラッティングパラメータ
	 * @return true : 正常終了  false : 異常終了
	 */
	public boolean newPrepressLayoutFlatting(EQImpFlattingParams flatting) throws Exception{
		
		boolean ret = false;

		// A null request is reported only on the console, as warning 10000; nothing is recorded in
		// the request and false is returned.
		if (flatting == null) {
			// コンソールにエラー出力を行う
			String msg = "PrepressLayout Flatting Warning [10000]";
			System.out.println(msg);
			return false;
		}
		this.mFlatting = flatting;
		
		// Errors collected during generation are printed below whether or not generation
		// succeeded, so the return value and the printed warnings are separate signals.
		ret = newPrepressLayout();
		//エラー出力
		if (flatting.getErrorNum() > 0) {
		// コンソールにエラー出力を行う
		String msg = null;
			for (int i=0; i<flatting.getErrorNum(); i++) {
				EQImpFlattingError objError = flatting.getError(i);
				msg = "PrepressLayout Flatting Warning [" +objError.getErrorNumber() +"]";
				System.out.println(msg);
			}
		}

		return ret;
	}
	
	/**
	 * プリプレスレイアウトを生成する
	 * @return true : 正常終了 false: 異常終了
	 */
	private boolean newPrepressLayout() {
		
		//シートデータリスト取得
		List<SheetArray> sheetList = mFlatting.getSheetArrayList();
		
		// Each early exit records an error with sheet index -1 and side -1 (no particular sheet):
		// 10002 for missing input, 10001 for a failed calculation.
		if(sheetList.size()<=0) {
			mFlatting.addErrorNumber(-1,-1,10002);
			return false;
		}
		
		//表示セルパラメータリスト
		List<DS_StripCellParams> dispCellParamsList = mFlatting.getDSStripCellParamsList();
		
		if(dispCellParamsList.size()<=0) {
			mFlatting.addErrorNumber(-1,-1,10002);
			return false;
		}
			
		// ImpositionDocumentを作成
		ImpositionDocument impDoc = mFlatting.createImpDoc();
		// null check
		if (impDoc == null) {
			mFlatting.addErrorNumber(-1,-1,10002);
			return false;
		}
		
		//共通線データ作成クラスのインスタンス生成
		mCommonLineDataMaker = new EQImpCommonLineDataMaker(mFlatting.getSheetArrayList());
		if(!mCommonLineDataMaker.execMakeCommonLine(mFlatting.getOverFoldPos())){
			mFlatting.addErrorNumber(-1,-1,10001);
			return false;
		}
		
		PrepressLayout prepressLayout = null;
		PrepressSurface pressSurface = null;

		Fold baseFold = null;
		Fold baseBack = null;
		RefFold refFold = null;
		
		DS_StripCellParams dispCellParams = null;
		
		SheetArray sheet;
		
		
		// top is true only for the first sheet actually built; skipped sheets also clear it, so
		// with sheet type 1 and a target sheet index above 0 no built sheet is treated as top.
		boolean top  = true;
		// Becomes true once any built sheet has a null or DESCENDING order type and is never
		// reset; it chooses forward numbering after the loop, otherwise the layouts are numbered
		// in reverse.
		boolean bsort = false;
		// Holds the layouts in creation order; they are added to the imposition document only
		// after the loop, once the final sheet numbers are known.
		List<PrepressLayout> impositionDocuments = new ArrayList<PrepressLayout>();
		
		//サイン詳細取得
		SheetDetailSignature signature;
		// Sheet type 1 uses a standalone signature that is not added to the sheet-detail data;
		// other types reuse the signature stored under the signature ID, creating and registering
		// one if it is absent.
		if( mFlatting.getSheetType() == 1){
			signature = new SheetDetailSignature();
			signature.setDuplicationNum(0);
			signature.setSignatureID(mFlatting.getSigntureID());
		} else {
			signature = mFlatting.getSheetDetailData().getSheetDetailSignature(mFlatting.getSigntureID());
			if(signature == null){
				signature = new SheetDetailSignature();
				signature.setDuplicationNum(0);
				mFlatting.getSheetDetailData().getSignatureList().add(signature);
			}
		}

		// The sheet setting for this setting number is created if missing or emptied if present,
		// so rerunning the generation replaces earlier sheet details instead of appending to them.
		SheetDetailSheetSetting sheetSetting = signature.getSheetSetting(mFlatting.getSheetSettingDataNo());
		if(sheetSetting == null){
			SheetDetailSheetSetting setting = new SheetDetailSheetSetting();
			setting.setSheetSettingNo(mFlatting.getSheetSettingDataNo());
			signature.addSheetSetting(setting);
		} else {
			sheetSetting.clear();
		}

		SheetDetailSheet sheetD = null;
		SheetDetailSheetSide sheetSideFront = null;
		SheetDetailSheetSide sheetSideBack = null;
		SheetDetailFold foldDFront = null;
		SheetDetailFold foldDBack = null; 
		SheetDetailDuplicateSignature duplicateSignature = new SheetDetailDuplicateSignature();
		List<SheetDetailSheet> list = new ArrayList<SheetDetailSheet>();
		RefFold refFoldFront = null;
		RefFold refFoldBack = null;
		// The base page count comes from the basic data for saddle binding and from the sheet
		// array for any other binding type.
		int basicPageNum = mFlatting.getBasicData().getPageNum();
		if(!mFlatting.getBasicData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
			basicPageNum = mFlatting.getSheetAryPageNum();
		}
		// 1シート分
		for (int i=0; i<sheetList.size(); i++) {
			// シートデータ
			sheet = sheetList.get(i);
			// Per-sheet errors use the 1-based sheet number (i+1) and side 0 for front or 1 for
			// back.
			if(sheet == null){
				mFlatting.addErrorNumber(i+1,0,10002);
				return false;
			}
			
			// With sheet type 1 only the sheet at the fold-catalog index is built; when sheet 0 is
			// skipped, only its base edge numbers are assigned.
			if( (mFlatting.getSheetType() == 1) && (i != mFlatting.getTargetFoldInfo().getFoldCatalogSheetIndex())) {
				if( i == 0 ){
					// 基準エッジペイン割り当て
					makeBaseEdgeNo( sheet );
				}
				top = false;
				continue;
			}
			
			//表示セルパラメータ取得
			dispCellParams = dispCellParamsList.get(i);
			
			//表示セルパラメータ
			if(dispCellParams == null){
				mFlatting.addErrorNumber(i+1,0,10002);
				return false;
			}
			
			//Sortがnullまたは、降順の場合trueフラグをたてる
			if(sheet.getOrderType() == null){
				bsort = true;
			}else if(sheet.getOrderType() == FoldCatalogLoader.OrderType.DESCENDING){
				bsort = true;
			}
			
			// The saddle front and back counts of the duplicate signature come only from the first
			// built sheet.
			if( top ) {
				duplicateSignature.setSaddleFrontNum(sheet.getUpSheetCnt());
				duplicateSignature.setSaddleBackNum(sheet.getDownSheetCnt());
			}
		
			sheetD = new SheetDetailSheet();
			// Starts as having no back side; this is cleared only when a back fold is actually
			// made below.
			sheetD.setNoBackSurface(true);
			
			// ++++++++++++++++++++++++++++++++++++++++++++
			//        表面(Front)のPrepressLayoutを生成
			// ++++++++++++++++++++++++++++++++++++++++++++
			//=================
			//台割位置を取得
			//=================
			IntXyPair numberup = mFlatting.getNumberUp(sheet);
			// The number-up is the page grid (columns × rows) later used to size the page-box and
			// cell-parameter loops.
			if (numberup == null) {
				mFlatting.addErrorNumber(i+1,0,10002);
				return false;
			}

			// 基準寸法
			double[] defaultSize = mFlatting.getDefaultPageSize();
			
			// 分割線
			IntXyPair divideLine = mFlatting.getDivideLine(sheet);

			//========================================================
			// PrepressLayoutのbase Fold のFold(上位Fold)を生成
			//========================================================
			baseFold = new Fold();

			// Every Fold and RefFold takes a fresh ID from the document; these IDs are reused
			// below as setting IDs, base IDs and connection references.
			baseFold.setAttID(impDoc.generateID());
			baseFold.setAttBasePtType(0);
			baseFold.setAttParentBasePtType(0);
			baseFold.setAttLayerID(4);
			baseFold.setMFoldCatalogName(mFlatting.getFoldCatalogName());
			baseFold.setMNumberUp(numberup);
			baseFold.setMFoldType("Normal");
			baseFold.setMBindingDirection(mFlatting.getBindingSide());
			baseFold.setMJogSide(mFlatting.getJogSide());
			baseFold.setMSide("Front");
			baseFold.setMDefaultPageSize(defaultSize);
			// 共通線情報をセット
			baseFold.setMBefFold(mCommonLineDataMaker.checkBefFold(sheet));
			baseFold.setMOverPrint(false);
			baseFold.setMDotGain(false);
			baseFold.setDivideLine(divideLine);

			// Each sheet side holds exactly one fold here (fold count 1).
			sheetSideFront = new SheetDetailSheetSide();
			sheetSideFront.setFoldCnt(1);
			sheetD.addSheetDetailSheetSide(sheetSideFront);

			int sheetDetailID = mFlatting.getSheetDetailData().getSheetDetailID();
			boolean isReplace = false;
			// For sheet type 1, an existing front detail fold is reused unless its real side is
			// already 1 (back). In that case a new front entry is made and isReplace makes the
			// back side reuse the existing entry instead.
			if( mFlatting.getSheetType() == 1) {
				foldDFront = mFlatting.getFrontSheetDetailFold(); 
				if( foldDFront == null) {
					foldDFront = new SheetDetailFold();
				} else {
					if(foldDFront.getRealSheetSide() == 1){
						foldDFront = new SheetDetailFold();
						isReplace = true;
					}
				}
			} else {
				foldDFront = new SheetDetailFold();
			}

			foldDFront.setSheetDetailFoldID(sheetDetailID);
			foldDFront.setRealSheetSide(0);
			foldDFront.setID((int)baseFold.getAttID());
			sheetSideFront.addSheetDetailFold(foldDFront);

			// Builds the page boxes for the front (side 0); the page count chosen above is passed
			// in.
			if(!makePageBox(sheet, dispCellParams, baseFold, 0, foldDFront, basicPageNum)){
				mFlatting.addErrorNumber(i+1,0,10001);
				return false;
			}
			
			// ページボックス情報から連送をセット
			if(!top) {
				// 共通線作成クラスから連送情報を取得
				List<CommonLineData> commonLineList = mCommonLineDataMaker.execMakeCommonLineDataList(sheet);
				// For every sheet but the top one, each common-line entry marks the page box at
				// its page X/Y with its succession flag.
				PageBox pageBox = null;
				for (CommonLineData commonLineData : commonLineList) {
					pageBox = getPageBox(baseFold, commonLineData.getPageBlockData().getPageX(), commonLineData.getPageBlockData().getPageY());
					pageBox.setMIsSuccession(commonLineData.isSuccession());
				}
			}

			// のど情報入力
			if(!makeFoldGutter(sheet, dispCellParams, top, baseFold, mCommonLineDataMaker.getCommonLineList(i))){
				mFlatting.addErrorNumber(i+1,0,10001);
				return false;
			}


			//============
			// 塗り足し取得
			//============
			updatePageBleed(baseFold, 0);
			
			//PageBox情報に表示セルパラメータセット
			if(dispCellParams != null){
				// Attaches cell parameters to every grid position (x < columns, y < rows) that has
				// a page box; positions without a page box are skipped.
				for (int x=0; x<baseFold.getMNumberUp().getX(); x++) {
					for (int y=0; y<baseFold.getMNumberUp().getY(); y++) {
						PageBox pageBox = baseFold.getPageBox(x, y);
						DS_CellParams param = dispCellParams.getCellParams(x, y);
						if(pageBox != null){
							pageBox.setCellParams(param);
						}
					}
				}				
			}

			//================
			//フォールド塗り足し
			//================
			baseFold.setAttBleed(getFoldBleed(baseFold, 0));

			//===============================
			//折マージンを取得して、フォールドへセット
			//===============================
			baseFold.setMFoldMargin(mFlatting.getMargin());

			//=================
			//折詳細を計算
			//=================
			//フォールドオーバーフォールドを取得
			double[] overFold =  getFoldOverFold(baseFold,0);
			
			//折ブランクマージンを取得
			double[] blankMargin = getFoldBlankMargin(baseFold, 0);
			//折ブランクマージン　＝　折ブランクマージン　−　折オーバーフォールド
			blankMargin[0] = blankMargin[0] - overFold[0];
			blankMargin[1] = blankMargin[1] - overFold[1];
			blankMargin[2] = blankMargin[2] - overFold[2]; 
			blankMargin[3] = blankMargin[3] - overFold[3];
			// Each of the four blank-margin entries has the over-fold amount removed, e.g. a blank
			// margin of 10.0 with an over-fold of 3.0 is stored as 7.0, while the over-fold itself
			// is stored separately below.
			baseFold.setMFoldBlankMargin(blankMargin);

			//折オーバーフォールドを設定
			baseFold.setMFoldOverFold(overFold);		
		
			//フォールドサイズを設定
			if(!setFoldSize(baseFold, 0)){
				mFlatting.addErrorNumber(i+1,0,10001);
				return false;
			}
			
			//=================
			//基本フォールドサイズを設定
			//=================
			//基本フォールドサイズを設定
			double[] baseSize = null;
			// The size without the extra option goes to the RefFolds below, while the variant with
			// the flag set to true is stored on the request.
			baseSize = getBaseFoldSize(baseFold,0,false,null);
			mFlatting.setFoldSize(getBaseFoldSize(baseFold,0,true,null));
			
			//フォールドCTM算出
			double[] offset = null;
			// The offset computed for the front side becomes the translation given to the fold's
			// CTM.
			offset = getBaseFoldOffset(baseFold,0,false,null);
			
			if(!setFoldCTM(baseFold,0,offset[0],offset[1])){
				mFlatting.addErrorNumber(i+1,0,10001);
				return false;
			}
			
			//生成したフォールドをPressDataへセットする。
			mFlatting.addFold(baseFold);
			
			//新規 プリプレスレイアウト生成
			prepressLayout = (PrepressLayout) impDoc.createPrepressLayout();
			// The layout gets a front surface now and always gets a back surface below, even when
			// no back fold is made.
			impositionDocuments.add(prepressLayout);
			
			//表面サーフェース生成
			pressSurface = new PrepressSurface();
			pressSurface.setAttFace("Front");
									
			//プリプレスレイアウトに表面サーフェースを設定
			prepressLayout.setFrontSurface(pressSurface);
			
			// ++++++++++++++++++++++++++++++
			//        表面RefFold生成
			// ++++++++++++++++++++++++++++++
			refFold = newRefFold();
			// The RefFold places the fold with no rotation and the same base size as the fold; its
			// sheet index i+1 is provisional and is rewritten after the loop.
			refFold.setAttID(impDoc.generateID());
			refFold.setFold(baseFold);
			// RefFoldの回転を設定する
			refFold.setMRotate(0L);
			
			refFold.setMBaseFoldSize(baseSize);
		
			if( mFlatting.getSheetType() == 1) {
				refFold.setMSectionNumber(mFlatting.getTargetFoldInfo().getSectionNumber());
				refFold.setWorkFlowID(mFlatting.getTargetFoldInfo().getWorkFlowID());
			}
			refFold.setMSignatureIndex(mFlatting.getSignatureIndex());
			refFold.setMSheetIndex( i+1 );
			refFold.setMSide("Front");
			// The setting ID is the fold's own ID, so each RefFold can be matched to the Fold it
			// places.
			refFold.setMSettingID(baseFold.getAttID());				// refold作成時にsettingIDを作成idに合わせる
			refFold.setMSheetSettingNo(mFlatting.getSheetSettingDataNo());
			
			// The last two entries of the RefFold's CTM are zeroed; the fold's own CTM carries the
			// computed offset.
			refFold.getAttCTM()[4] = 0.0;
			refFold.getAttCTM()[5] = 0.0;
			// A sheet flagged as come-and-go with two folds gets a spine count of 2; every other
			// sheet gets 1.
			if(sheet.isComeAndGoTwoFolds()) {
				refFold.setMSpineNum(2);
			} else {
				refFold.setMSpineNum(1);
			}
			//RefFoldサイズ設定
			setRefFoldSize(refFold);
			
			if( mFlatting.getSheetType() == 1) {
				foldDFront.setImpFoldNo(mFlatting.getSheetSettingDataNo() + 1); 
				
				// Press details are filled only while the press base ID is -1, so values already
				// stored on a reused entry are kept; the press base ID is taken from the base ID
				// before that base ID is overwritten below.
				if(foldDFront.getPressBaseID() == -1) {
					foldDFront.setPressJobRoot(mFlatting.getTargetFoldInfo().getJobRootName());
					foldDFront.setPressJobName(mFlatting.getTargetFoldInfo().getJobName());
					foldDFront.setPressProductName(mFlatting.getTargetFoldInfo().getProductName());
					foldDFront.setPressSectionName(mFlatting.getTargetFoldInfo().getSectionName());
					foldDFront.setPressSectionNumber(mFlatting.getTargetFoldInfo().getSectionNumber());
					foldDFront.setPressWorkFlowID(mFlatting.getTargetFoldInfo().getWorkFlowID());
					foldDFront.setPressImpSignatureNo(mFlatting.getTargetFoldInfo().getSignatureNo());
					foldDFront.setPressImpSheetNo(mFlatting.getTargetFoldInfo().getSheetIndex()+1);
					foldDFront.setPressImpFoldNo(mFlatting.getTargetFoldInfo().getFoldNo());
					foldDFront.setPressAllFoldNum(mFlatting.getTargetFoldInfo().getAllFoldNumber());
					foldDFront.setPressBaseID(foldDFront.getBaseID());
					if(!mFlatting.getTargetFoldInfo().isBack()){
						foldDFront.setPressImpSheetSide(0);
					} else {
						foldDFront.setPressImpSheetSide(1);
					}
				}
			}
			// The base ID and RefFold link let the sheet detail be registered against this RefFold
			// after the loop.
			foldDFront.setBaseID((int)refFold.getAttID());
			foldDFront.setSheetSettingNo(mFlatting.getSheetSettingDataNo());
			foldDFront.setRefFold(refFold);
			
			refFoldFront = refFold;
			
			//RefFoldを表面プリプレスサーフェースにセットする。
			pressSurface.setNodeRefFold(refFold);
			
			//裏面サーフェース生成
			pressSurface = new PrepressSurface();
			// The back surface is created here even when the back flag is off; it then has no
			// RefFold, which the glue-margin step below allows for.
			pressSurface.setAttFace("Back");
			
			//プリプレスレイアウトに裏面サーフェースを設定
			prepressLayout.setBackSurface(pressSurface);
			
			
			// 裏面あり時、裏FoldとRefFoldを生成する
			if (mFlatting.isHasBackFlag() ) {
		

				//========================================================
				// PrepressLayoutのbase Fold のFold(上位Fold)を生成
				//========================================================
				//表面Foldを複製
				baseBack = new Fold(baseFold);
				// The back fold starts as a copy of the finished front fold and gets its own ID;
				// makeBackFold then derives the back-side layout from the front.
				baseBack.setAttID(impDoc.generateID());

				sheetSideBack = new SheetDetailSheetSide();
				sheetSideBack.setFoldCnt(1);
				sheetD.addSheetDetailSheetSide(sheetSideBack);
				sheetD.setNoBackSurface(false);
				
				// With isReplace, the entry that was the front detail fold, whose real side is
				// back, is reused for the back side; otherwise the stored back entry is used, or a
				// new one if none exists.
				if(mFlatting.getSheetType() == 1) {
					if(isReplace) {
						foldDBack = mFlatting.getFrontSheetDetailFold();
					} else {
						foldDBack = mFlatting.getBackSheetDetailFold(); 
					}
					if( foldDBack == null) {
						foldDBack = new SheetDetailFold();
					}
				} else {
					foldDBack = new SheetDetailFold();
				}

				foldDBack.setSheetDetailFoldID(sheetDetailID);
				foldDBack.setRealSheetSide(1);
				foldDBack.setID((int)baseBack.getAttID());
				sheetSideBack.addSheetDetailFold(foldDBack);
				
				if(!makeBackFold(sheet, dispCellParams, baseFold, baseBack, foldDBack)){
					mFlatting.addErrorNumber(i+1,1,10001);
					return false;
				}
				// フォールドCTMを設定
				offset = null;
				// The back fold's CTM, over-fold and blank margin are computed for side 1, after
				// makeBackFold, in the same way as for the front.
				double[] backOffset = getBaseFoldOffset(baseBack,1,false,null);				
				setFoldCTM(baseBack, 1,backOffset[0],backOffset[1]);

				//折オーバーフォールドを取得
				overFold =  getFoldOverFold(baseBack,1);
				
				//折ブランクマージンを取得
				blankMargin = getFoldBlankMargin(baseBack, 1);
				//折ブランクマージン　＝　折ブランクマージン　−　折オーバーフォールド
				blankMargin[0] = blankMargin[0] - overFold[0];
				blankMargin[1] = blankMargin[1] - overFold[1];
				blankMargin[2] = blankMargin[2] - overFold[2]; 
				blankMargin[3] = blankMargin[3] - overFold[3];
				
				//ブランクマージン設定を変える
				baseBack.setMFoldBlankMargin(blankMargin);
				
				// 折オーバーフォールドを設定
				baseBack.setMFoldOverFold(overFold);
				
				//PageBox情報に表示セルパラメータセット （裏用）
				if(dispCellParams != null){
					// Uses the same cell-parameter grid as the front, indexed by the back fold's
					// own number-up.
					for (int x=0; x<baseBack.getMNumberUp().getX(); x++) {
						for (int y=0; y<baseBack.getMNumberUp().getY(); y++) {
							PageBox pageBox = baseBack.getPageBox(x, y);
							DS_CellParams param = dispCellParams.getCellParams(x, y);
							if(pageBox != null){
								pageBox.setCellParams(param);
							}
						}
					}
				}
				//生成したフォールドをPressDataへセットする。
				mFlatting.addFold(baseBack);

				// ++++++++++++++++++++++++++++++++++++++++
				//        裏面のRefFold(Back)情報生成
				// ++++++++++++++++++++++++++++++++++++++++
				//RefFold生成
				
				refFold = newRefFold();
				refFold.setAttID(impDoc.generateID());
				refFold.setFold(baseBack);
				refFold.setMRotate(0L);
				
				// The back RefFold reuses the base size computed for the front fold.
				refFold.setMBaseFoldSize(baseSize);
				
				if( mFlatting.getSheetType() == 1) {
					refFold.setMSectionNumber(mFlatting.getTargetFoldInfo().getSectionNumber());
					refFold.setWorkFlowID(mFlatting.getTargetFoldInfo().getWorkFlowID());
				}
				refFold.setMSignatureIndex(mFlatting.getSignatureIndex());
				refFold.setMSheetIndex( i+1 );
				refFold.setMSide("Back");
				refFold.setMSettingID(baseBack.getAttID());	// refold生成時に自分のIDをsettingIDに入れる
				refFold.setMSheetSettingNo(mFlatting.getSheetSettingDataNo());
				
				refFold.getAttCTM()[4] = 0.0;
				refFold.getAttCTM()[5] = 0.0;
				if(sheet.isComeAndGoTwoFolds()) {
					refFold.setMSpineNum(2);
				} else {
					refFold.setMSpineNum(1);
				}
				
				//RefFoldサイズ設定
				setRefFoldSize(refFold);
				
				// 表面と裏面で連動を設定
				refFold.setIsConnect(true);
				// Front and back are linked both ways, for the RefFolds and for their Folds, each
				// storing the partner's ID and object; the glue-margin step later uses this link
				// to move from one side to the other.
				refFold.setAttRefID(refFoldFront.getAttID());
				refFold.setAttConnectObject(refFoldFront);
				refFold.getFold().setIsConnect(true);
				refFold.getFold().setAttRefID(refFoldFront.getFold().getAttID());
				refFold.getFold().setAttConnectObject(refFoldFront.getFold());

				refFoldFront.setIsConnect(true);//連動
				refFoldFront.setAttRefID(refFold.getAttID());
				refFoldFront.setAttConnectObject(refFold);
				refFoldFront.getFold().setIsConnect(true);//連動
				refFoldFront.getFold().setAttRefID(refFold.getFold().getAttID());
				refFoldFront.getFold().setAttConnectObject(refFold.getFold());
				
				if( mFlatting.getSheetType() == 1) {
					foldDBack.setImpFoldNo(mFlatting.getSheetSettingDataNo() + 1); 
					
					// Same one-time fill of press details as for the front entry, including taking
					// the press base ID before the base ID is replaced.
					if(foldDBack.getPressBaseID() == -1) {
						foldDBack.setPressJobRoot(mFlatting.getTargetFoldInfo().getJobRootName());
						foldDBack.setPressJobName(mFlatting.getTargetFoldInfo().getJobName());
						foldDBack.setPressProductName(mFlatting.getTargetFoldInfo().getProductName());
						foldDBack.setPressSectionName(mFlatting.getTargetFoldInfo().getSectionName());
						foldDBack.setPressSectionNumber(mFlatting.getTargetFoldInfo().getSectionNumber());
						foldDBack.setPressWorkFlowID(mFlatting.getTargetFoldInfo().getWorkFlowID());
						foldDBack.setPressImpSignatureNo(mFlatting.getTargetFoldInfo().getSignatureNo());
						foldDBack.setPressImpSheetNo(mFlatting.getTargetFoldInfo().getSheetIndex()+1);
						foldDBack.setPressImpFoldNo(mFlatting.getTargetFoldInfo().getFoldNo());
						foldDBack.setPressAllFoldNum(mFlatting.getTargetFoldInfo().getAllFoldNumber());
						foldDBack.setPressBaseID(foldDBack.getBaseID());
						if(!mFlatting.getTargetFoldInfo().isBack()){
							foldDBack.setPressImpSheetSide(0);
						} else {
							foldDBack.setPressImpSheetSide(1);
						}
					}
				}
				foldDBack.setBaseID((int)refFold.getAttID());
				foldDBack.setSheetSettingNo(mFlatting.getSheetSettingDataNo());
				foldDBack.setRefFold(refFold);
				
				//RefFoldを裏面プリプレスサーフェースにセットする。
				pressSurface.setNodeRefFold(refFold);
				
				// Marks that this layout has a back RefFold, so the numbering step after the loop
				// also renumbers the back one.
				prepressLayout.setAttIsBackCreated(true);
			}
			// The sheet-detail list stays in creation order; only its copy into the duplicate
			// signature may be reversed below.
			list.add(sheetD);
			
			top = false;
		}
		
		// With sheet type 1 exactly one layout was built, so it takes the 1-based target sheet
		// index instead of a running number.
		if( mFlatting.getSheetType() == 1){
			// シートインデックス調整
			impositionDocuments.get(0).setMSheetIndex(mFlatting.getTargetFoldInfo().getSheetIndex() + 1);
			((RefFold)((PrepressSurface)impositionDocuments.get(0).getFrontSurface()).getNodeRefFold()).setMSheetIndex(mFlatting.getTargetFoldInfo().getSheetIndex()+1);
			if(impositionDocuments.get(0).getAttIsBackCreated()) {
				((RefFold)((PrepressSurface)impositionDocuments.get(0).getBackSurface()).getNodeRefFold()).setMSheetIndex(mFlatting.getTargetFoldInfo().getSheetIndex()+1);
			}
			impDoc.addLayout((IFWLayout)impositionDocuments.get(0));
			for( int i=0 ; i<list.size() ; i++){
				duplicateSignature.addSheetDetailSheet(list.get(i));
			}
		}else if( bsort == true){
			// Forward numbering: the layout created at position i gets sheet number i+1, applied
			// to the layout and to its front and back RefFolds.
			for (int i=0; i<impositionDocuments.size(); i++) {
				// シートインデックス調整
				impositionDocuments.get(i).setMSheetIndex(i+1);
				((RefFold)((PrepressSurface)impositionDocuments.get(i).getFrontSurface()).getNodeRefFold()).setMSheetIndex(i+1);
				if(impositionDocuments.get(i).getAttIsBackCreated()) {
					((RefFold)((PrepressSurface)impositionDocuments.get(i).getBackSurface()).getNodeRefFold()).setMSheetIndex(i+1);
				}
				impDoc.addLayout((IFWLayout)impositionDocuments.get(i));
			}
			for( int i=0 ; i<list.size() ; i++){
				duplicateSignature.addSheetDetailSheet(list.get(i));
			}
		}else{
			// Reverse numbering: with 3 layouts, the last created gets sheet number 1 and the
			// first gets 3, and they are added to the document in that reversed order.
			for (int i=0; i<impositionDocuments.size(); i++) {
				// シートインデックス調整
				impositionDocuments.get(impositionDocuments.size()-1-i).setMSheetIndex(i+1);
				((RefFold)((PrepressSurface)impositionDocuments.get(impositionDocuments.size()-1-i).getFrontSurface()).getNodeRefFold()).setMSheetIndex(i+1);
				if(impositionDocuments.get(impositionDocuments.size()-1-i).getAttIsBackCreated()) {
					((RefFold)((PrepressSurface)impositionDocuments.get(impositionDocuments.size()-1-i).getBackSurface()).getNodeRefFold()).setMSheetIndex(i+1);
				}
				impDoc.addLayout((IFWLayout)impositionDocuments.get(impositionDocuments.size()-1-i));
			}
			for( int i=0 ; i<list.size() ; i++){
				duplicateSignature.addSheetDetailSheet(list.get(list.size()-1-i));
			}
		}
		
		// The duplication count decides how many duplicate signatures the sheet setting holds and
		// how many times the detail folds are registered.
		int jcount = mFlatting.getDuplicationNum();

		// The built duplicate signature is always added once, and copies are added for j = 1 to
		// count-1; a count of 3 gives the original plus 2 copies, while a count of 0 still adds
		// the original but registers nothing below.
		signature.getSheetSetting(mFlatting.getSheetSettingDataNo()).addDuplicateSignature(duplicateSignature);
		for(int j=1; j < jcount; j++) {
			signature.getSheetSetting(mFlatting.getSheetSettingDataNo()).addDuplicateSignature(new SheetDetailDuplicateSignature(duplicateSignature));
		}
		signature.setDuplicationNum(jcount);

		// Duplicates are looked up by j plus the signature ID, and every detail fold on every side
		// is registered with its RefFold under that same key.
		for( int j=0; j < jcount; j++) {
			for(SheetDetailSheet sheetDetail : signature.getSheetSetting(mFlatting.getSheetSettingDataNo()).getDuplicateSignature(j+mFlatting.getSigntureID()).getSheetList()) {
				Iterator<?> sideIterator = sheetDetail.getSideList().iterator();
				while(sideIterator.hasNext()){
					SheetDetailSheetSide sheetDetailsheetSide = (SheetDetailSheetSide) sideIterator.next();
					for(SheetDetailFold sheetDetailFold : sheetDetailsheetSide.getFoldList()){
						RefFold refFoldD = sheetDetailFold.getRefFold();
						mFlatting.getSheetDetailData().setSheetDetailFold(refFoldD, sheetDetailFold, (j+mFlatting.getSigntureID()));
					}
				}
			}
		}
		
		// のど部マージン部分作成(のど判定する)
		if(mFlatting.isUseGlueMargin()) {
			// Glue margins are made only when they are enabled and the glue width is positive.
			if( mFlatting.getGlueWidth() > 0 ){
				EQImpStripMarkCommon stripMarkCommon = new EQImpStripMarkCommon();
				// The smallest and largest page numbers of the duplicate signature bound the
				// search for spine-mark positions on each sheet.
				int[] minmaxNombre = duplicateSignature.getMinmaxNombre();
				for( int i = 0 ; i < list.size(); i++ ){
					List<SpineMarkPlaceInfo> muliSpineMarkPlaceInfosFront = stripMarkCommon.searchSpineMarkPageGrid(list.get(i),minmaxNombre[0],minmaxNombre[1], 1);
					// Layouts and sheet details are both kept in creation order, so index i refers
					// to the same sheet in both lists whichever numbering was applied; the back
					// RefFold may be null.
					refFoldFront = ((RefFold)((PrepressSurface)impositionDocuments.get(i).getFrontSurface()).getNodeRefFold());
					refFoldBack = ((RefFold)((PrepressSurface)impositionDocuments.get(i).getBackSurface()).getNodeRefFold());
					for(SpineMarkPlaceInfo spineMarkPlaceInfo : muliSpineMarkPlaceInfosFront){
						RefFold refFold1 = null;
						
						// With a back sheet, the mark goes to whichever RefFold's fold is on the
						// side the mark's minimum lies on (back or front), using the back RefFold
						// only if one exists; without a back sheet it always goes to the front
						// RefFold.
						if( mFlatting.hasBackSheet() ){
							if( spineMarkPlaceInfo.isMinBack() ) {
								if( refFoldFront.getFold().isBack() ){
									refFold1 = refFoldFront;
								} else {
									if( refFoldBack != null ){
										refFold1 = refFoldBack;
									}
								}
							} else {
								if( !refFoldFront.getFold().isBack() ){
									refFold1 = refFoldFront;
								} else {
									if( refFoldBack != null ){
										refFold1 = refFoldBack;
									}
								}
							}
						} else {
							refFold1 = refFoldFront;
						}
						
						// Spine placement uses the chosen RefFold directly; placement on the back
						// of the spine needs the back flag.
						if(mFlatting.getGlueSide().equals(ImpConst.GlueMarginPos.GLUE_SPINE.getName())) {
							if(!makeGlueMargin(refFold1, spineMarkPlaceInfo)){
								// The glue-margin errors here pass the 0-based index i rather than
								// i+1.
								mFlatting.addErrorNumber(i,0,10001);
								return false;
							}
						} else if( mFlatting.isHasBackFlag() ) {
							if(mFlatting.getGlueSide().equals(ImpConst.GlueMarginPos.GLUE_BACK_OF_SPINE.getName())) {
								// For the back of the spine, the linked partner RefFold is used
								// and the mark's minimum-side flag is flipped, so the margin is
								// placed on the other face of the same spine.
								refFold1 = (RefFold) refFold1.getConnectObject();
								spineMarkPlaceInfo.setMinBackFlg(!spineMarkPlaceInfo.isMinBack());
								if(!makeGlueMargin(refFold1, spineMarkPlaceInfo)){
									mFlatting.addErrorNumber(i,1,10001);
									return false;
								}
							}
						}
					}
				}
			}
		}
		// Reaching here means every sheet was built, numbered and registered, and every requested
		// glue margin was made.
		return true;
	}
}

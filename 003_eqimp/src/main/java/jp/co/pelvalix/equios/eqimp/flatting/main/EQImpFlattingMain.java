/*
 * Drives the flattening of one signature. It holds the run's parameters and a press-layout
 * flattener, and calls them in a fixed order. The methods other than the constructor and the three
 * setters read mFlatting, so setLayoutFlatting must be called first. cellparamFlatting resolves
 * the sheet array for the current sheet setting from its fold catalog, then builds or renumbers
 * that sheet's strip cell params. normalFlatting runs prepress layout, then mediaFlatting, which
 * creates the press flattener if needed, then the press layout. checkArea, createAllRefFoldClipBox
 * and the progress methods need that flattener to exist already.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.FoldCatarogSheetArrayMapper;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetArrayMap;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;

/** 自動面付フラット化処理本体
*/

public class EQImpFlattingMain {

	/**
	 * Parameters of the current run, replaced only through setLayoutFlatting; cellparamFlatting
	 * and normalFlatting return false while it is null.
	 */
	private EQImpFlattingParams mFlatting = null;

	/**
	 * Press-layout flattener, null until createPressLayoutFlatting or mediaFlatting creates it;
	 * checkArea, createAllRefFoldClipBox and the progress methods call it without a null check.
	 */
	private EQImpPressLayoutFlatting mPressFlatting = null;

	public EQImpFlattingMain() {
		this.mFlatting = null;
		this.mPressFlatting = null;
	}


	public void setLayoutFlatting(EQImpFlattingParams flatting) {
		this.mFlatting = flatting;
	}

	public void clearPressLayoutFlatting(){
		this.mPressFlatting = null;
	}

	public void createPressLayoutFlatting() {
		this.mPressFlatting = new EQImpPressLayoutFlatting();
	}

	/** 詳細編集情報をクリアする
	 */
	public void clearEditInfo(boolean isDetail, boolean isProgress) {
		SheetSettingData sheetSet = mFlatting.getSigData().getSheetSettingData(mFlatting.getSheetSettingDataNo());

		//両方指定された場合、またはSheetSettingDataが無い場合は何もしない
		if((!isDetail || !isProgress) && mFlatting.getSigData().getSheetSettingDataNum() != 0){
			// Only one kind of edit info is cleared: cell params when isDetail is set, otherwise
			// progress direction when isProgress is set; with both flags false neither branch runs
			// and nothing changes.
			if(isDetail){
				// The sheet number is 1-based (index + 1), matching the numbering updateEditInfo
				// gives the cells.
				EQImpFlattingUtil.updateSheetSettingData_Cell((mFlatting.getSheetSettingDataNo()+1), sheetSet);	//DS_StripCellParamsのみクリア
			}else if(isProgress){
				EQImpFlattingUtil.updateSheetSettingData_Progress(sheetSet, mFlatting.getSigData().hasBack());			//すすみ方向情報のみクリア
			}
		}
	}

	/**詳細編集情報をクリアし折データに従ってフラット化・更新する
	 * @return 処理できた場合true、例外が発生した場合false
	 */
	public boolean cellparamFlatting(){

		if(mFlatting == null){
			return false;
		}

		// Fetched outside the try, so an exception here propagates instead of producing false.
		SheetSettingData sheetSet  = mFlatting.getSigData().getSheetSettingData(mFlatting.getSheetSettingDataNo());

		try{
			FoldCatalogData catData = sheetSet.getFoldCatalog();
			// With a local file the sheet array is derived from the catalog's own map; without one
			// it is looked up by catalog name only.
			if(catData.getLocalFile() != null){
				//SADDLE綴じ折データ利用不可
				if(mFlatting.getBasicData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())
						&& catData.isProhibitSaddleStitch()){
					// The saddle-prohibited case only records an error; resolving the sheet array
					// still continues.
					EQImpFlattingError err = new EQImpFlattingError(13002);
					err.setErrorText(catData.getName());
					mFlatting.getSigData().getErrorData().addFlattingError(err);
				}

				//折データにFMT_MAPをセットしていなければ
				if(catData.getCatalogMap() == null)
					EQImpSignatureProgressMaker.initFoldCatalogData(catData);
				//折配列がセットされていなければ
				else if(catData.getSheetArrayMap().getOriginal() == null){
					// The map exists but has no original arrays yet, so only those are built; a
					// null map is handled wholly by initFoldCatalogData above.
					catData.getSheetArrayMap().setOriginal(FoldProgressMain.initFoldArrays(catData.getCatalogMap()));
				}

				//折配列から該当のコーナーのみを取り出す
				int stichType = ImpConst.StichType.get(mFlatting.getBasicData().getStichType()).getID();
				int jogSide = ImpConst.BagDirection.get(mFlatting.getBasicData().getJogSide()).getID();
				boolean shortGrain = EQImpSignatureProgressMaker.isComeandGo(catData.getSheetArrayMap().getOriginal());
				// True when the signature has no back side.
				boolean isBackFlg = !mFlatting.getSigData().hasBack();
				// The corner key combines stitch side, jog side, grain and the back flag, with the
				// two other arguments fixed to false.
				String idStr = SheetArrayMap.key(
									stichType, jogSide, false, shortGrain, false, isBackFlg);
				// A missing corner is generated into the catalog, then read back with the same key
				// on the next statement.
				if(catData.getSheetArrayMap().get(idStr) == null){
					//コーナーの折配列が見つからない場合、折データから作成する
					EQImpSignatureProgressMaker.updateFoldCatalogData(catData, stichType,jogSide,mFlatting.getSigData().hasBack());
				}
				sheetSet.setSheetAry(catData.getSheetArrayMap().get(idStr));
			}else{
				//ローカルファイルが無い場合はマッピングから折配列を取得する
				List ary = FoldCatarogSheetArrayMapper.getFoldCatarogSheetArray(catData.getName());
				// A null from the mapper leaves the sheet's existing sheet array unchanged.
				if(ary != null)
					sheetSet.setSheetAry(ary);
			}

		}
		catch(Exception ex){
			// Any failure returns false before updateEditInfo, so the cell params are neither
			// rebuilt nor renumbered.
			ex.printStackTrace();
			return false;
		}
		updateEditInfo(mFlatting.getSheetSettingDataNo(), mFlatting.getSigData());
		return true;
	}

	/** 折データに従ってフラット化・更新する
	 * フラット化したAreaを削除フラグがtrueの場合は削除する
	 * @param deleteFold 削除するかどうか
	 * @return mFlattingが未設定の場合false、それ以外はtrue
	 */
	public boolean normalFlatting(boolean deleteFold) throws Exception{
		if(mFlatting == null){
			return false;
		}

		//紙・版面配置
		EQImpPrepressLayoutFlatting mPrePress = new EQImpPrepressLayoutFlatting();
		// Paper and plate placement must run before mediaFlatting, which builds on it.
		mPrePress.newPrepressLayoutFlatting(mFlatting);

		//版・紙面付
		mediaFlatting();

		// mediaFlatting has already created mPressFlatting if it was null, so these calls cannot
		// hit a null flattener.
		if(deleteFold){
			mPressFlatting.deleteFoldPosition(mFlatting);	//FoldAreaのoffsetXX周りを削除
		}
		mPressFlatting.addPressLayoutFlatting(mFlatting);
		// Without a print setting, the print sheet position is corrected from the actual fold
		// areas.
		if(!mFlatting.getPrintSettingData().isPrintSet()){
			//印刷設定が無い場合は実際のFoldAreaの情報で印刷シートの位置補正をする
			mPressFlatting.updateLayoutAreaPosition();
		}

		return true;
	}


	/** 面付け領域をチェックする
	 */
	public void checkArea(){
		mPressFlatting.checkArea(mFlatting);
	}

	/** 折ページとクリップ位置をProxyNoごとに作り直す
	 */
	public void createAllRefFoldClipBox(){
		mPressFlatting.createAllRefFoldClipBox(mFlatting);
	}

	/** 準備状態すべての版面・紙面付をする
	 */
	public void pressProgressFlattingAll() throws Exception {
		mPressFlatting.progressSettingFlatting(mFlatting, true);
	}
	/** 選択状態の準備状態のみ版面・紙面付をする
	 */
	public void pressProgressFlatting() throws Exception {
		mPressFlatting.progressSettingFlatting(mFlatting, false);
	}

	//**********************以下privateメソッド*******************************//

	/** 処理終了時変更されたSheetSettingDataの詳細編集情報を更新する
	 *
	 */
	private void updateEditInfo(int editNo, SignatureData sig){

		// Only sheet setting 0 resets the signature's detail-edit flag; the loop below may set it
		// true again for any sheet.
		if(editNo == 0){
			sig.setIsDetailEdit(false);
		}

		SheetSettingData sheetSet  = sig.getSheetSettingData(editNo);

		List RECList = sheetSet.getDS_StripCellParamsList();
		List sheetAry = sheetSet.getSheetAry();

		// An empty list means no edit info, so a fresh list is built; otherwise the existing cells
		// are kept and only renumbered.
		if(RECList.size() == 0){
			//詳細編集情報が無い場合は新しく作成する

			double pageSize[] = mFlatting.getBasicData().getPageSize();

			//並び順を入れ替える
			double bleed[] = {sheetSet.getPageSettingData().getBleed()[2],
					sheetSet.getPageSettingData().getBleed()[3],
					sheetSet.getPageSettingData().getBleed()[0],
					sheetSet.getPageSettingData().getBleed()[1]};
			// Like bleed above, the margins are reordered so indices 2 and 3 come first: {a,b,c,d}
			// becomes {c,d,a,b}.
			double trimMargin[] = {sheetSet.getPageSettingData().getTrimMargin()[2],
					sheetSet.getPageSettingData().getTrimMargin()[3],
					sheetSet.getPageSettingData().getTrimMargin()[0],
					sheetSet.getPageSettingData().getTrimMargin()[1]};

			double paperWrap = sheetSet.getPageSettingData().getWrapWidth();
			boolean paperWrapPos;
			// Only the front-over-fold wrap position gives false; every other value gives true.
			if(sheetSet.getPageSettingData().getWrapPos().equals(ImpConst.WrapPos.FRONT_OVER_FOLD.getName())){
				paperWrapPos = false;
			}else{
				paperWrapPos = true;
			}
			double paperMilling = sheetSet.getPageSettingData().getMillingWidth();

			// Index 0 is the X creep and index 1 the Y creep; both stay 0 when creep is off or the
			// signature is a cover.
			double creepWide[] = new double[2];
			if(mFlatting.getBasicData().getCreepFlg()
						&& !sig.isCover()){
				// Creep for the whole book's page count, used only in the saddle case.
				double creepXYAmount = mFlatting.getPrintSettingData().calcInitTotalCreep(mFlatting.getBasicData().getPageNum());

				//左右綴じの場合はX方向を使う
				if(mFlatting.getBasicData().getStichType().equals(ImpConst.StichType.LEFT.getName())
						|| mFlatting.getBasicData().getStichType().equals(ImpConst.StichType.RIGHT.getName())){
					//クリープ設定の仕方でサドル・その他で仕込む値が違う
					if(mFlatting.getBasicData().getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())){
						// A specified creep amount uses the clip-area widening regardless of
						// binding type.
						creepWide[0] = mFlatting.getBasicData().getClipAreaWidening();
					}else{
						if(mFlatting.getBasicData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())){
							creepWide[0] = creepXYAmount;	//サドルの場合総ページ数情報だけ
						}else{
							// Non-saddle binding uses the page count of this sheet array instead
							// of the whole book.
							creepWide[0] = mFlatting.getPrintSettingData().calcInitTotalCreep(sheetSet.getSheetAryPageNum());
						}
					}
					// A perpendicular creep is added only for the binding-side-and-jog-edge type.
					if(mFlatting.getBasicData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())){
						//垂直方向の場合のみ垂直方向の値を入れる
						creepWide[1] = mFlatting.getPrintSettingData().calcVerticalInitTotalCreep(sheetSet.getSheetAryPageNum());
					}

				}else{
					//クリープ設定の仕方でサドル・その他で仕込む値が違う
					if(mFlatting.getBasicData().getCreepAmount().equals(ImpConst.CreepAmount.SPECIFY_VALUE.getName())){
						// Top or bottom binding mirrors the branch above: the main creep goes to
						// index 1 and the perpendicular one to index 0.
						creepWide[1] = mFlatting.getBasicData().getClipAreaWidening();
					}else{
						if(mFlatting.getBasicData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())){
							creepWide[1] = creepXYAmount;	//サドルの場合総ページ数情報だけ
						}else{
							creepWide[1] = mFlatting.getPrintSettingData().calcInitTotalCreep(sheetSet.getSheetAryPageNum());
						}
					}
					if(mFlatting.getBasicData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())){
						//垂直方向の場合のみ垂直方向の値を入れる
						creepWide[0] = mFlatting.getPrintSettingData().calcVerticalInitTotalCreep(sheetSet.getSheetAryPageNum());
					}
				}

			}

			// The sheet number is passed 1-based; for editNo 0 the cells get sheet 1.
			RECList = DS_StripCellParams.newInstance(
					sheetAry ,
					pageSize,
					bleed,
					trimMargin,
					paperWrap,
					paperWrapPos,
					paperMilling,
					creepWide,
					(editNo + 1),
					sheetSet.getPageSettingData().getNombrePrefix(),				//対面ノンブル
					sheetSet.getPageSettingData().isUseGlueMargin(),
					sheetSet.getPageSettingData().getGlueSide(),
					sheetSet.getPageSettingData().getGlueWidth()
				);
			sheetSet.setDS_StripCellParamsList(RECList);
			// A freshly built list has no edited cells, so the sheet is marked unedited.
			sheetSet.setIsEditFlg(false);
		}else{
			//すでに詳細編集情報がある場合
			sheetSet.setIsEditFlg(false);

			boolean firstEditRec = false;

			Iterator recIte = RECList.iterator();
			// 1-based position of each cell, reassigned on every run so the order stays consistent
			// after changes.
			int count = 1;

			//編集済みのセルがあれば編集フラグを立てる
			while(recIte.hasNext()){
				DS_StripCellParams rec = (DS_StripCellParams)recIte.next();
				//シート番号のアップデート
				rec.updateSheetFoldNo(count ,editNo+1);
				count++;
				// The flags are set once, at the first edited cell, but the loop continues so
				// every cell is renumbered.
				if(!firstEditRec && rec.isEditCellParams()){
					firstEditRec = true;
					sig.setIsDetailEdit(true);
					sheetSet.setIsEditFlg(true);
				}
			}

		}
	}

	/**
	 * Builds the plate and paper layout, creating the press flattener first if none exists; the
	 * branch depends on whether a press document already exists.
	 */
	public void mediaFlatting() throws Exception{

		if(mPressFlatting == null){
			mPressFlatting = new EQImpPressLayoutFlatting();
		}

		//PressXXの保持がない場合、それまでの面付情報は無い
		if(mFlatting.getPressDoc() == null){

			// No previous layout and a print setting present: the layout is built from the print
			// setting.
			if(mFlatting.getPrintSettingData().isPrintSet()){

				//紙面付をする
				mPressFlatting.newMediaFlatting(mFlatting);

				PressConst.PrintingMethod method = PressConst.PrintingMethod.get(mFlatting.getSigData().getPrintSettingData().getPrintingMethod());
				ImpConst.PrintStyle style = ImpConst.PrintStyle.get(mFlatting.getSigData().getPrintSettingData().getCurrentPrintStyle());

				//デバイス指定ありで片面印刷の場合
				if(method != PressConst.PrintingMethod.NO_DEVICE && style.isSimplex()){

					//各シートの面付一覧を裏面から表面へ移す
					for(int i=0; i<mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum() ; i++){

						EQParamsSheet sheetInfo = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(i);

						DS_StripMarkList paperDS = sheetInfo.getPaperDSStripMarkList();
						if(paperDS != null){
							// Simplex output on a device keeps its layout on the front, so the
							// back-side list is moved there.
							paperDS.backToFront();
						}

						//CTP用面付一覧も同様にする
						if(method  == PressConst.PrintingMethod.CTP){
							// Plate lists are moved only for CTP; other device methods leave them
							// as they are.
							DS_StripMarkList plateDS = sheetInfo.getPlateDSStripMarkList();
							if(plateDS != null){
								plateDS.backToFront();
							}
						}

						DS_StripMarkList foldDS = sheetInfo.getFoldLayoutDSStripMarkList();
						if(foldDS != null){
							foldDS.backToFront();
						}
					}
				}
			}else{

				// No print setting: free-layout signatures get new plate and paper layouts, all
				// other types get the initial press layout.
				if(mFlatting.getSigData() instanceof FreeLayoutSignatureData){
					//自由面付時の版面・紙面付生成処理
					mPressFlatting.newPlatePaper(mFlatting);
				}else{

					/*書面(サドル) COMPOSITION系時の版面・紙面付生成処理 */
					mPressFlatting.initPressLayout(mFlatting);

				}
			}
		}else{	//PressXXがある場合(面付は既存ある)=再計算
			/** 印刷設定がある場合は書面以外のみ更新する */
			if(mFlatting.getPrintSettingData().isPrintSet()){
				// With an existing layout, NormalSignatureData is never touched here; other types
				// are updated when a print setting exists and regenerated otherwise.
				if(!(mFlatting.getSigData() instanceof NormalSignatureData)){
					mPressFlatting.updatePlatePaper(mFlatting);
				}
			}else{
				//自由面付の元データ変更による再面付
				if(!(mFlatting.getSigData() instanceof NormalSignatureData)){
					//自由面付時の版面・紙面付生成処理
					mPressFlatting.newPlatePaper(mFlatting);
				}
			}



		}
	}
}

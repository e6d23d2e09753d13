/*
 * Builds and edits the press layout of a signature. It creates a paper, and optionally a plate,
 * for each sheet's front and back, places reference folds in each sheet's fold layout area from
 * the signature's fold positions, moves or removes them, and rebuilds the per-duplicate sheet
 * detail records and page checks from the placed folds. Most entry points first load parameters
 * into the inherited mFlatting state through initLayoutFlatting, directly or via initPressLayout,
 * updatePlate or updatePaper. They then loop over sheets, calling changePressLayout(s) before
 * inherited helpers that take only a side index, 0 for front and 1 for back. Fold positions and
 * reference folds are tied by ID: placing a fold writes its generated ID into the FoldPosition,
 * and deletion matches and clears those IDs. Front and back folds at the same index are linked as
 * connect objects, and folds on later sheets are overlapped with the same-index fold of the first
 * sheet.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.conv.FoldPosition;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

/**
 * EQImpressionのEQImgData配置フラット化クラス.
 */
public class EQImpPressLayoutFlatting extends EQImpPressLayoutCommon {
	
	/**
	 * コンストラクタ.
	 */
	public EQImpPressLayoutFlatting(){
	}
	
	
	
	
//############################  新規のプレートとペーパーの作成 ############################
	/**
	 * 配置情報を生成する
	 * @param params
	 * @return true:正常終了  false:異常終了
	 */
	public boolean newMediaFlatting(EQImpFlattingParams params){
		
		// パラメータ情報を設定する
		initLayoutFlatting(params);
		// 版有りなら、プレートサイズをチェックする
		boolean isPlateUse = mFlatting.isUsePlate();
		// Both size checks run before createPressDoc, so a rejected call returns false without
		// building a document. The plate size is checked only when plates are in use, the paper
		// size always; a zero or negative width or height in either fails.
		if(isPlateUse){
			if(params.getPrintSettingData().getPlateSize()[0]<=0 || params.getPrintSettingData().getPlateSize()[1]<=0){
				return false;
			}
		}
		// ペーパーもプレートサイズ同様に登録されなければならない
		if(params.getPrintSettingData().getPaperSize()[0]<=0 || params.getPrintSettingData().getPaperSize()[1]<=0){
			return false;
		}
		// PressDocument を生成
		createPressDoc();
		// シートの数だけペーパーを生成
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		// Each iteration builds sheet s: front paper and plate, then back paper and plate when a
		// back side exists. changePressLayout(s) comes first because the helpers below take only a
		// side index.
		for(int s=0;s<sheetNum;s++){
			changePressLayout(s);
			// 印刷部数の設定
			int printRun = mFlatting.getSigData().getPrintRun();
			PressLayout myPress = null;
			myPress = (PressLayout)mFlatting.getPressDoc().getLayout(s);
			if(myPress != null){
				myPress.setPrintRun(printRun);
			}
			
			// プレートとペーパーの基準点を取得
			int plateBase = PressConst.PlatePaperBasePoint.get(mFlatting.getPlateBasePoint()).getID();
			int paperBase = PressConst.PlatePaperBasePoint.get(mFlatting.getPaperBasePoint()).getID();
			// プレート、ペーパーのオフセット値取得
			double[] offset = mFlatting.getPlatePaperOffset();
			// プレートセンタオフセットの設定
			double[] plateOffset = mFlatting.getSigData().getPrintSettingData().getPlateCenterOffset();
			// ペーパーの排除グリッパ値を取得
			boolean isGripper = mFlatting.isExcludeGripper();
			// プレート、ペーパーのグリッパ幅を取得
			double plateGrip = mFlatting.getPlateGripperWidth();
			double paperGrip = mFlatting.getPaperGripperWidth();
			// 穴開きの設定
			boolean isHole = mFlatting.isPunchedHole();
			// ペーパーの生成
			Paper paper = new Paper();
			paper.setAttID(generateID());
			paper.setAttPaperType(1);
			paper.setAttGripperType(1);
			paper.setAttGripperWidth(paperGrip);
			paper.setAttExcludeGripper(isGripper);
			paper.setAttHavePunchHole(isHole);
			paper.setInvalidArea(mFlatting.getPaperInvalidArea());
			// The same plate-paper offset pair is stored both as the paper's base point and as its
			// offset.
			paper.setAttBasePt(new Point2D.Double(offset[0],offset[1]));
			paper.setAttBasePtType(paperBase);
			paper.setAttParentBasePtType(plateBase);
			paper.setAttOffset(new Point2D.Double(offset[0],offset[1]));
			paper.setFace("Front");
			paper.setDocumentPaperReverseGripper(getPaperReverseGripper(0));
			paper.setFoldLayoutBasePtType(PressConst.LayoutBasePoint.get(mFlatting.getLayoutBasePoint()).getID());
			double[] layoutOffset = mFlatting.getLayoutOffset();
			paper.setFoldLayoutOffset(new Point2D.Double(layoutOffset[0],layoutOffset[1]));
			// 流れ方向を設定
			if(PressConst.GrainDirection.X_DIRECTION.getName().equals(params.getPaperDirection())){
				paper.setDirection(0);
			} else {
				paper.setDirection(1);
			}
			// ペーパーをセット
			setPaper(paper,0);
			setPaperSize(0);
			// カットラインを設定
			setCutLine(paper,true);
			// 配置枠を生成する
			addFoldLayout(0);

			if(isPlateUse){
				// プレートの生成
				Plate plate = new Plate();
				plate.setAttID(generateID());
				plate.setAttGripperWidth(plateGrip);
				plate.setInvalidArea(mFlatting.getSigData().getPrintSettingData().getPlateInvalidArea());
				plate.setAttCenterOffset(new Point2D.Double(plateOffset[0],plateOffset[1]));
				plate.setAttBasePtType(plateBase);
				plate.setAttParentBasePtType(plateBase);
				plate.setAttPlateOrigin(plateBase);
				plate.setFace("Front");
				// Parent and anchor links go both ways: the paper records the plate as its parent,
				// and the plate anchors the paper.
				paper.setFWParent(plate);
				plate.addAnchorObject(paper);
				// 表面用のプレートをセットする
				setPlate(plate,0);
				setPlateSize(0);
			}
			
			if(getIsBackCreated()){
			// 裏情報の設定
				boolean isRevStripping = getPaperReverseGripper();
				// The back paper's invalid area is the front one with two entries swapped. With
				// reverse gripper stripping, entries 0 and 1 trade places; otherwise entries 2 and
				// 3 do. For example, {5,10,3,4} becomes {10,5,3,4} or {5,10,4,3}.
				double[] invalidBack = new double[4];
				double[] orig = mFlatting.getPaperInvalidArea();
				if(isRevStripping){
					invalidBack[0] = orig[1];
					invalidBack[1] = orig[0];
					invalidBack[2] = orig[2];
					invalidBack[3] = orig[3];
				} else {
					invalidBack[0] = orig[0];
					invalidBack[1] = orig[1];
					invalidBack[2] = orig[3];
					invalidBack[3] = orig[2];
				}
				// 裏情報の生成
				Paper backpaper = new Paper();
				backpaper.setAttID(generateID());
				backpaper.setAttPaperType(1);
				backpaper.setAttGripperType(1);
				backpaper.setAttGripperWidth(paperGrip);
				backpaper.setAttExcludeGripper(isGripper);
				backpaper.setAttHavePunchHole(isHole);
				backpaper.setInvalidArea(invalidBack);
				backpaper.setAttBasePt(new Point2D.Double(offset[0],offset[1]));
				backpaper.setAttBasePtType(paperBase);
				backpaper.setAttParentBasePtType(plateBase);
				backpaper.setAttOffset(new Point2D.Double(offset[0],offset[1]));
				backpaper.setFace("Back");
				backpaper.setDocumentPaperReverseGripper(getPaperReverseGripper(1));
				backpaper.setFoldLayoutBasePtType(PressConst.LayoutBasePoint.get(mFlatting.getLayoutBasePoint()).getID());
				double[] layBackOffset = mFlatting.getLayoutOffset();
				backpaper.setFoldLayoutOffset(new Point2D.Double(layBackOffset[0],layBackOffset[1]));
				// 流れ方向を設定
				if(PressConst.GrainDirection.X_DIRECTION.getName().equals(params.getPaperDirection())){
					backpaper.setDirection(0);
				} else {
					backpaper.setDirection(1);
				}
				// 裏用ペーパーをセット
				setPaper(backpaper,1);
				// Side 0's size is computed again after the back paper is set, so the front is
				// sized once more with both papers present.
				setPaperSize(1);
				setPaperSize(0);
				// カットラインを設定
				setCutLine(backpaper,false);
				// 裏面の配置領域を生成する
				addFoldLayout(1);
				
				if(isPlateUse){
					// 裏用プレートの生成
					double[] plInvalidArea = mFlatting.getSigData().getPrintSettingData().getPlateInvalidArea();
					// The back plate always swaps entries 2 and 3 of the plate invalid area,
					// whatever the stripping setting: {1,2,3,4} becomes {1,2,4,3}.
					double[] plbackInvalidArea = new double[]{plInvalidArea[0],plInvalidArea[1],
							plInvalidArea[3],plInvalidArea[2]};
					Plate plateback = new Plate();
					plateback.setAttID(generateID());
					plateback.setAttGripperWidth(plateGrip);
					plateback.setInvalidArea(plbackInvalidArea);
					plateback.setAttCenterOffset(new Point2D.Double(plateOffset[0],plateOffset[1]));
					plateback.setAttBasePtType(plateBase);
					plateback.setAttParentBasePtType(plateBase);
					plateback.setAttPlateOrigin(plateBase);
					plateback.setFace("Back");
					backpaper.setFWParent(plateback);
					plateback.addAnchorObject(backpaper);
					// 裏用プレートをセットする
					setPlate(plateback,1);
					setPlateSize(1);
				}
				
				// connectObject runs once per back-created sheet, after papers and plates for both
				// faces exist.
				connectObject();
			}
		}
		
		// Stored flatting errors are cleared only on this success path; the early false returns
		// above leave them as they were.
		clearFlattingError();
		
		return true;
	}
	
	/**
	 * 配置情報を生成する
	 * @param params
	 * @return true:正常終了  false:異常終了
	 */
	public boolean newPlatePaper(EQImpFlattingParams params){
		
		// パラメータ情報をセットする
		initPressLayout(params);
		// シートの数だけペーパーを生成
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		// Unlike newMediaFlatting, no size checks are made here; each paper's size is taken from
		// the base fold of the sheet's first fold position.
		for(int s=0;s<sheetNum;s++){
			changePressLayout(s);
			EQParamsSheet sheet = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(s);
			// Sheets with no fold position lists get no paper at all and are skipped.
			if(sheet.getFoldPositionListAry() == null || sheet.getFoldPositionListAry().size()==0){
				continue;
			}
			// 表／裏 の Surface から最小サイズを設定
			FoldPosition fold = sheet.getFoldPositionListAry().get(0).getFoldPosition(0);
			RefFold refFold = (RefFold)getPrepressSurface(s,0).getNodeRefFold();
			// The fold margin for the position's rotation is set on the surface's fold before the
			// size is computed from that fold.
			refFold.getFold().setMFoldMargin(mFlatting.getFoldMargin(fold.getRotate(),0));
			Fold baseFold = refFold.getFold();
			double[] foldSize = getBaseFoldSize(baseFold,fold.getRealFrontType(),true,null);
			// ペーパーの生成
			Paper paper = new Paper();
			paper.setAttID(generateID());
			// Quarter turns swap width and height. A base size of 210 x 297 with rotation 90 gives
			// a paper of 297 x 210, while rotation 0 or 180 keeps 210 x 297. Any other value
			// leaves the size unset.
			switch(fold.getRotate()){
			case 0:
			case 180:
				paper.setAttSize(new Point2D.Double(foldSize[0],foldSize[1]));
				break;
			case 90:
			case 270:
				paper.setAttSize(new Point2D.Double(foldSize[1],foldSize[0]));
				break;
			}
			paper.setAttBasePtType(2);
			paper.setAttParentBasePtType(2);
			setPaper(paper,0);
			// 裏情報の設定
			if(getIsBackCreated()){
				// The back paper repeats the front steps with side 1, the back fold margin and the
				// real back type, but keeps the front position's rotation.
				RefFold refFoldBack = (RefFold)getPrepressSurface(s,1).getNodeRefFold();
				refFoldBack.getFold().setMFoldMargin(mFlatting.getFoldMargin(fold.getRotate(),1));
				Fold baseFoldBack = refFoldBack.getFold();
				double[] foldSizeBack = getBaseFoldSize(baseFoldBack,fold.getRealBackType(),true,null);
				// 裏情報の生成
				Paper backpaper = new Paper();
				backpaper.setAttID(generateID());
				switch(fold.getRotate()){
				case 0:
				case 180:
					backpaper.setAttSize(new Point2D.Double(foldSizeBack[0],foldSizeBack[1]));
					break;
				case 90:
				case 270:
					backpaper.setAttSize(new Point2D.Double(foldSizeBack[1],foldSizeBack[0]));
					break;
				}
				backpaper.setAttBasePtType(2);
				backpaper.setAttParentBasePtType(2);
				// 裏用ペーパーをセット
				setPaper(backpaper,1);
			}
		}
		clearFlattingError();
		return true;
	}
	
	
	/**
	 * プレートもしくはペーパーの設定をしなおす
	 * @param params
	 */
	public void updatePlatePaper(EQImpFlattingParams params){
		// Nothing is changed when the parameters carry no PressDocument.
		if(params.getPressDoc() == null){
			return;
		}
		modifyPressLayout(params);
		
		// 表面使用か裏面使用かを設定する
		setWorkStyle(params);
		
		// Plates are updated before papers, and each of the two calls reloads the parameters
		// through initLayoutFlatting.
		updatePlate(params);
		
		updatePaper(params);
		
		clearFlattingError();

	}
	
	/**
	 * プレートを再設定する
	 * @param params マスタ情報および、生成されたPressDocument
	 */
	public void updatePlate(EQImpFlattingParams params){
		// For each layout, only the plate gripper width and the plate size are refreshed here.
		initLayoutFlatting(params);
		
		int number = getPressLayoutNum();
		for(int s=0;s<number;s++){
			changePressLayout(s);
			
			// プレートのグリッパ変更
			setPlateGripperWidth(params.getPlateGripperWidth());
			setPlateSize();
			
		}
	}
	
	/**
	 * ペーパーを再設定する
	 * @param params マスタ情報および、生成されたPressDocument
	 */
	public void updatePaper(EQImpFlattingParams params){
		initLayoutFlatting(params);
		
		int number = getPressLayoutNum();
		for(int s=0;s<number;s++){
			changePressLayout(s);
			
			// Each layout's paper settings are reapplied from params in turn: invalid area, punch
			// hole, gripper width, exclude gripper and direction. Size, base point and cut lines
			// come after.
			setPaperInvalidArea(params.getPaperInvalidArea());
			
			setIsPunchedHole(params.isPunchedHole());
			
			// グリッパ幅再設定
			setPaperGripperWidth(params.getPaperGripperWidth());
			
			// 排除グリッパの再設定
			setPaperExcludeGripper(params.isExcludeGripper());
			
			// ペーパーの流れ方向設定
			if(PressConst.GrainDirection.X_DIRECTION.getName().equals(params.getPaperDirection())){
				setPaperDirection(0);
			} else {
				setPaperDirection(1);
			}
			
			setPaperSize();
			
			// The plate base point ID is used both as the parent type and as an argument to
			// calcPaperCenterOffset, together with the given plate-paper offset and the plate
			// center offset from the print settings.
			int plate = PressConst.PlatePaperBasePoint.get(mFlatting.getPlateBasePoint()).getID();
			setPaperBasePoint(plate,
					PressConst.PlatePaperBasePoint.get(mFlatting.getPaperBasePoint()).getID(),
					calcPaperCenterOffset(plate,
							params.getPlatePaperOffset(),
							mFlatting.getSigData().getPrintSettingData().getPlateCenterOffset()));
			
			setCutLine();
			
		}
	}
	
	
	/**
	 * パラメータを設定し、PressDocument を生成する
	 * @param params マスタ情報
	 */
	public void initPressLayout(EQImpFlattingParams params){
		// Parameters are loaded before the document is created; newPlatePaper reads both.
		initLayoutFlatting(params);
		createPressDoc();
	}
	
	/**
	 * レイアウトに折りを追加する
	 * @param params
	 * @return true:正常終了  false:異常終了
	 * @throws Exception 
	 */
	public boolean addPressLayoutFlatting(EQImpFlattingParams params) throws Exception{
		// A null argument prints warning 10000 and returns false before any state is touched.
		// Otherwise the parameterless overload's result is returned.
		if(params == null){
			System.out.println("PrepressLayout Flatting Warning [10000]");
			return false;
		}
		
		initLayoutFlatting(params);

		return addPressLayoutFlatting();
	}
	
	/**
	 * レイアウトから折り情報を削除する
	 * @param params
	 * @return true:正常終了  false:異常終了
	 * @throws Exception 
	 */
	public boolean deletaPressLayoutFlatting(EQImpFlattingParams params) throws Exception{
		if(params == null){
			System.out.println("PrepressLayout Flatting Warning [10000]");
			return false;
		}
		
		initLayoutFlatting(params);
		
		// Reference folds that no longer match any fold position are removed first, and then the
		// layout is modified with the same parameters. The method returns true whatever the
		// deletion returned.
		deletePressLayoutFlatting();
		
		modifyPressLayout(params);
		
		return true;
	}
	
	/**
	 * 引数の折り位置を変更する
	 * @param params ページ編集情報が含まれている
	 * @param foldPos 動かすべき折り位置を表す情報
	 * @return true:正常終了  false:異常終了
	 */
	public boolean moveRefFold(EQImpFlattingParams params,
					List<PreFoldPosition> foldPos){
		
		// 更新用パラメータをセットする
		initLayoutFlatting(params);
		// PreFoldPosition の数分処理を行う
		for(int pos=0;pos<foldPos.size();pos++){
			// For each requested position, every sheet's fold at that fold index and repeat index
			// is moved. The front uses the front lists, and the back uses the back lists when the
			// layout has a back side, so the same indexes apply to all sheets.
			PreFoldPosition preFoldPos = foldPos.get(pos);
			// シートごとに配置を変更
			EQParamsSignature sig = mFlatting.getSigData().getEQParamsSignature();
			int sheetNum = sig.getEQParamsSheetNum();
			for (int s = 0; s < sheetNum; s++) {
				EQParamsSheet sheet = sig.getEQParamsSheet(s);
				FoldPositionList foldPositionList = null;
				foldPositionList = sheet.getFoldPositionList(preFoldPos.getFoldIndex()); // FoldPositionList
				changePressLayout(s);
				PressLayout press = getPressLayout(s); // PressLayout
				moveRefFold(press, 0,foldPositionList.getFoldPosition(preFoldPos.getRepeatIndex()));
				// 裏面もあるなら
				if (press.getAttIsBackCreated()) {
					foldPositionList = sheet.getFoldPositionList_Back(preFoldPos.getFoldIndex());
					moveRefFold(press, 1,foldPositionList.getFoldPosition(preFoldPos.getRepeatIndex()));
				}
			}
		}
		
		return true;
	}

	/**
	 * 現在のシート設定の折り位置を削除する
	 * @param params ページ編集情報が含まれている
	 * @return true:正常終了  false:異常終了
	 */
	public boolean deleteFoldPosition(EQImpFlattingParams params){
		// 更新用パラメータをセットする
		initLayoutFlatting(params);
		
		FoldPositionList foldPositionList = null; // FoldPositionList
		List<RefFold> frontFoldPositionList = null; // 削除する表面の参照折りリスト
		List<RefFold> backFoldPositionList = null; // 削除する裏面の参照折りリスト
		
		// シートごとに配置を変更
		EQParamsSignature sig = mFlatting.getSigData().getEQParamsSignature();
		List<SheetDetailDuplicateSignature> dupList = mFlatting.getSigData().getDuplicateList();
		
		int sheetNum = sig.getEQParamsSheetNum();
		for (int s = 0; s < sheetNum; s++) {
			EQParamsSheet sheet = sig.getEQParamsSheet(s);
			changePressLayout(s);
			
			// 折りオブジェクトを削除

			// 表面
			foldPositionList = sheet.getFoldPositionListAry().get(mFlatting.getSheetSettingDataNo()); // FoldPositionList
			FoldLayoutArea fold = getFoldLayout(0);
			List<RefFold> refFoldList = fold.getRefFoldList();
			frontFoldPositionList = new ArrayList<RefFold>();
			for (int i = 0; i < foldPositionList.getFoldPositionNum(); i++) {
				FoldPosition foldPosition = foldPositionList.getFoldPosition(i);
				// A reference fold ID of zero or less means the position holds no placed fold. A
				// matched position is reset to 0 so it no longer points at the fold being removed.
				if(foldPosition.getRefFoldID()>0){
					for(RefFold rf:refFoldList){
						if(foldPosition.getRefFoldID() == rf.getAttID()){
							frontFoldPositionList.add(rf);
							foldPosition.setRefFoldID(0);
						}
					}
				}
			}
			// Each collected fold is removed from the sheet detail of every duplicate signature
			// and released from the layout area. deleteFold is given an empty keep list.
			for (int i=0;i<frontFoldPositionList.size();i++) {
				RefFold fRefFold = frontFoldPositionList.get(i);

				for(SheetDetailDuplicateSignature dupSig:dupList){
					dupSig.deleteSheetDetailFold((int)fRefFold.getAttID());
				}

				// 実際に処理するのは最後だけ
				if(i==frontFoldPositionList.size()-1){
					deleteFold(fRefFold, new ArrayList<RefFold>());
				}
				fold.releaseAnchorObject(fRefFold);
			}

			// もし裏面があるなら
			if (sheet.getFoldPositionListAry_Back() != null) {
				foldPositionList = sheet.getFoldPositionListAry_Back().get(mFlatting.getSheetSettingDataNo()); // FoldPositionList
				FoldLayoutArea fold_back = getFoldLayout(1);
				List<RefFold> refFoldList_back = fold_back.getRefFoldList(); 
				backFoldPositionList = new ArrayList<RefFold>();
				for (int i = 0; i < foldPositionList.getFoldPositionNum(); i++) {
					FoldPosition foldPosition = foldPositionList.getFoldPosition(i);
					if(foldPosition.getRefFoldID()>0){
						for(RefFold rf:refFoldList_back){
							if(foldPosition.getRefFoldID() == rf.getAttID()){
								backFoldPositionList.add(rf);
								foldPosition.setRefFoldID(0);
							}
						}
					}
				}
				for (int i=0;i<backFoldPositionList.size();i++) {
					RefFold bRefFold = backFoldPositionList.get(i);

					for(SheetDetailDuplicateSignature dupSig:dupList){
						dupSig.deleteSheetDetailFold((int)bRefFold.getAttID());
					}

					// 実際に処理するのは最後だけ
					if(i==backFoldPositionList.size()-1){
						deleteFold(bRefFold, new ArrayList<RefFold>());
					}
					fold_back.releaseAnchorObject(bRefFold);
				}
				
			}
		}
		
		return true;
	}
	
	//##############################  Flattingメインメソッド ##############################
	
	/**
	 * レイアウトに折りを追加する
	 * @return true:正常終了  false:異常終了
	 */
	protected boolean addPressLayoutFlatting(){
		
		// IDテーブルを作る
		createPressGenerateIDTable();
		
		// The ID table is built first. The work style string then decides isDividedWritten, which
		// is passed to every setCTM_DSS call for both sides.
		String workstyle = mFlatting.getSigData().toWorkStyle();
		
		boolean isDividedWritten = isWorkAndBack(workstyle);
		// 変数宣言
		EQParamsSheet sheet = null;
		FoldPositionList foldPositionList = null; // FoldPositionList
		FoldPosition foldPosition = null; // FoldPosition
		Fold foldItem = null; // Fold
		RefFold refFold = null; // 参照折り
		RefFold backRefFold = null;
		Fold backFoldItem = null; // Fold
		// index is the sheet index used to look up template folds. It is refreshed from each list
		// only when the sheet type is 0; otherwise it stays 0.
		int index = 0;
		// 最初のシートを処理中かどうか
		boolean bfr = true;
		// シートごとの参照折りリスト
		List<List<RefFold>> frontSheetFoldList = new ArrayList<List<RefFold>>(); // 表面
		List<List<RefFold>> backSheetFoldList = new ArrayList<List<RefFold>>(); // 裏面
		List<RefFold> frontFoldPositionList = null; // 表面の参照折りリスト
		List<RefFold> backRefFoldList = null; // 裏面と結び付ける表面の参照折りリスト
		List<RefFold> backFoldPositionList = null; // 裏面の参照折りリスト
		
		// シートの数
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		// 基本領域
		double[] area = { 0, 0, 0, 0 };
		// For each sheet, the front layout area is created and one reference fold is placed per
		// position. Then back folds are placed and linked, or the back surface is removed.
		for (int s = 0; s < sheetNum; s++) {
			sheet = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(s);
			changePressLayout(s);
			// 配置枠を生成する
			addFoldLayout(0);
			foldPositionList = sheet.getFoldPositionListAry().get(mFlatting.getSheetSettingDataNo()); // FoldPositionList
			// シートの番号があれば取得
			if (mFlatting.getSheetType() == 0) {
				index = foldPositionList.getSheetIndex(); // 設定地番
			}
			frontFoldPositionList = new ArrayList<RefFold>();
			// 基準折りをセットする
			for (int i = 0; i < foldPositionList.getFoldPositionNum(); i++) {
				foldPosition = foldPositionList.getFoldPosition(i); // FoldPosition
				// 基準折りを取得する
				refFold = getPrepressRefFold(index,foldPosition.getRealFrontType());
				if (refFold == null) {
					mFlatting.addErrorNumber(index,foldPosition.getRealFrontType(), 10005);
					return false;
				}
				// The Fold is taken via cloneFold from the template reference fold before refFold
				// is reassigned to the new reference fold.
				foldItem = cloneFold(refFold);
				// 配置オブジェクトとして追加する
				refFold = newRefFold(refFold);
				// Each placed fold gets a fresh generated ID, layer 4, an all-zero clip box, side
				// "Front" and the position's repeat index.
				refFold.setAttID(generateID());
				refFold.setAttClipBox(area);
				refFold.setAttLayerID(4);
				refFold.setMSide("Front");
				refFold.setMRepeatIndex(foldPosition.getRepeatIndex());
				refFold.setFold(foldItem);
				refFold.classifyObjectWithConvertID();
				modifyObjectListAttID(refFold, null);
				// CTMの設定
				setCTM_DSS(refFold, foldPosition,0, isDividedWritten);
				// 折りリストに登録
				frontFoldPositionList.add(refFold);
				addRefFold(refFold, 0);
				// 折位置に折りIDを設定
				foldPosition.setRefFoldID(refFold.getAttID());
				// 2シート目以降は最初のシートの折りと重ねる
				if (!bfr) {
					// A fold on a later sheet is overlapped both ways with the first sheet's fold
					// at the same index and marked as not the overlap base. A later sheet with
					// more positions than the first makes get(i) throw.
					RefFold baseFoldPosition = frontSheetFoldList.get(0).get(i);
					baseFoldPosition.addOverlapFold(refFold);
					refFold.setIsOverlapBaseFold(false);
					refFold.addOverlapFold(baseFoldPosition);
				}

				// 片面平置き情報が設定されているときは隣り合う折り同士を結び付ける
				if (i > 0 && mFlatting.getSigData().isReverseStripping()) {
					// With reverse stripping, positions are paired as (0,1), (2,3) and so on: each
					// odd index links to the fold before it through ref ID and connect object.
					// With five positions, the fold at index 4 stays unpaired.
					if (i % 2 == 1) {
						RefFold ptherMateRefFoldPositione = frontFoldPositionList.get(i - 1);
						refFold.setAttRefID(ptherMateRefFoldPositione.getAttID());
						refFold.setAttConnectObject(ptherMateRefFoldPositione);
						refFold.setIsConnect(true);
						ptherMateRefFoldPositione.setAttRefID(refFold.getAttID());
						ptherMateRefFoldPositione.setAttConnectObject(refFold);
						ptherMateRefFoldPositione.setIsConnect(true);
					}
				}
			}

			
			setFoldLayoutAreaBleedMargin(0);
			frontSheetFoldList.add(frontFoldPositionList);
			// 裏面もあるなら
			if (sheet.getFoldPositionListAry_Back() != null) {
				// Finding back lists marks the layout as back-created; sheets without them have
				// their back surface removed in the else branch.
				setIsBackCreated(true);

				// 裏面の配置領域を生成する
				addFoldLayout(1);
				foldPositionList = sheet.getFoldPositionListAry_Back().get(mFlatting.getSheetSettingDataNo());
				// シートの番号があれば取得
				if (mFlatting.getSheetType() == 0)
					index = foldPositionList.getSheetIndex(); // 設定地番
				// Back fold i is linked to this sheet's front fold i, so the back list must not
				// have more positions than the front. This also replaces any neighbour link set on
				// the front fold under reverse stripping.
				backRefFoldList = frontSheetFoldList.get(s);
				backFoldPositionList = new ArrayList<RefFold>();
				for (int i = 0; i < foldPositionList.getFoldPositionNum(); i++) {
					foldPosition = foldPositionList.getFoldPosition(i);
					refFold = getPrepressRefFold(index,foldPosition.getRealBackType());
					if (refFold == null) {
						mFlatting.addErrorNumber(index,foldPosition.getRealBackType(), 10005);
						return false;
					}
					backFoldItem = cloneFold(refFold);
					// 配置オブジェクトとして追加する
					refFold = newRefFold(refFold);
					refFold.setAttID(generateID());
					refFold.setAttClipBox(area.clone());
					refFold.setAttLayerID(4);
					refFold.setMSide("Back");
					refFold.setMRepeatIndex(foldPosition.getRepeatIndex());
					refFold.setFold(backFoldItem);
					refFold.classifyObjectWithConvertID();

					// ここで表裏の折り位置同士のリンクが結ばれる
					backRefFold = backRefFoldList.get(i);
					backRefFold.setAttRefID(refFold.getAttID());
					backRefFold.setAttConnectObject(refFold);
					backRefFold.setIsConnect(true);
					refFold.setAttRefID(backRefFold.getAttID());
					refFold.setAttConnectObject(backRefFold);
					refFold.setIsConnect(true);

					// Unlike on the front, the object-list ID update here is given the linked
					// front fold.
					modifyObjectListAttID(refFold, backRefFold);
					// CTMの設定
					setCTM_DSS(refFold, foldPosition, 1, isDividedWritten);
					backFoldPositionList.add(refFold);
					addRefFold(refFold, 1);
					// 折位置に折りIDを設定
					foldPosition.setRefFoldID(refFold.getAttID());
					// 2シート目以降は最初のシートの折りと重ねる
					if (!bfr) {
						// Back overlaps use the first back list recorded, which belongs to the
						// first sheet that had a back side.
						RefFold baseFoldPosition = backSheetFoldList.get(0).get(i);
						baseFoldPosition.addOverlapFold(refFold);
						refFold.setIsOverlapBaseFold(false);
						refFold.addOverlapFold(baseFoldPosition);
					}
				}
				
				setFoldLayoutAreaBleedMargin(1);
				backSheetFoldList.add(backFoldPositionList);
			} else {
				// 裏面折りデータがないケース
				delPressBackSurface();
			}

			// bfr becomes false after the first sheet, whether or not that sheet had a back side.
			bfr = false;
			
		}
		
		return true;
	}
	
	/**
	 * レイアウトから折りを削除する
	 * @return true:正常終了  false:異常終了
	 */
	public boolean deletePressLayoutFlatting(){
		
		// 変数宣言
		FoldPositionList foldPositionList = null; // FoldPositionList
		RefFold refFold = null; // 参照折り
		List<RefFold> frontFoldPositionList = null; // 表面の参照折りリスト
		
		// シートの数
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		EQParamsSheet sheet = null;
		
		List<SheetDetailDuplicateSignature> dupList = mFlatting.getSigData().getDuplicateList();
		
		// シートごとに処理する
		for (int s = 0; s < sheetNum; s++) {
			// For each sheet, the front folds are matched by ID against the fold positions of
			// every sheet setting. Matches are kept and renumbered, and whatever stays unmatched
			// is deleted.
			sheet = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(s);
			changePressLayout(s);
			FoldLayoutArea foldlayout = getFoldLayout(0);
			frontFoldPositionList = foldlayout.getRefFoldList();
			// 折り位置に対応して残す参照折りリスト
			List<RefFold> keepFoldList = new ArrayList<RefFold>();
			for (int i = 0; i < sheet.getFoldPositionListAryNum(); i++) {
				foldPositionList = sheet.getFoldPositionListAry().get(i);
				for (int j = 0; j < foldPositionList.getFoldPositionNum(); j++) {
					FoldPosition foldPosition = foldPositionList.getFoldPosition(j);
					refFold = null;
					// A match is removed from the working list and the search stops at the first
					// fold with that ID, so each fold is kept at most once.
					for (int k = 0; k < frontFoldPositionList.size(); k++) {
						RefFold fp = frontFoldPositionList.get(k);
						if (fp.getAttID() == foldPosition.getRefFoldID()) {
							frontFoldPositionList.remove(k);
							refFold = fp;
							break;
						}
					}
					// 折り位置に対応する参照折りならシート設定番号を更新
					if (refFold != null) {
						RefFold backRef = (RefFold) refFold.getConnectObject();
						// The kept fold, its connected fold and their entries in every duplicate
						// signature get sheet setting number i, the index of the list holding the
						// position; a position found in list 2 sets 2.
						refFold.setMSheetSettingNo(i);
						if(backRef!=null){backRef.setMSheetSettingNo(i);}
						for(SheetDetailDuplicateSignature dupSig:dupList){
							dupSig.setSheetSettingNo((int)refFold.getAttID(), i);
							if(backRef!=null){
								dupSig.setSheetSettingNo((int)backRef.getAttID(), i);
							}
						}
						keepFoldList.add(refFold);
					}
				}
			}
			// 削除していってるので残ってたら
			if (frontFoldPositionList.size() > 0) {
				for(RefFold fp:frontFoldPositionList){
					// With reverse stripping set in the print settings, only the front fold and
					// its sheet detail entries are removed, and its connect object is left alone.
					if (mFlatting.getSigData().getPrintSettingData().isReverseStripping()) {
						for(SheetDetailDuplicateSignature dupSig:dupList){
							dupSig.deleteSheetDetailFold((int)fp.getAttID());
						}
						deleteFold(fp, keepFoldList);
						deletaRefFold(0,fp);
						continue;
					}
					// Otherwise the connected fold is removed too, from the sheet details and from
					// side 1. deleteFold gets the kept folds for the front and null for the back.
					RefFold backFold = (RefFold)fp.getConnectObject();
					for(SheetDetailDuplicateSignature dupSig:dupList){
						dupSig.deleteSheetDetailFold((int)fp.getAttID());
						if(backFold != null){
							dupSig.deleteSheetDetailFold((int)backFold.getAttID());
						}
					}
					deleteFold(fp, keepFoldList);
					deletaRefFold(0,fp);

					if(backFold != null){
						deleteFold(backFold, null);
						deletaRefFold(1,backFold);
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 現在のレイアウトのエリア内に折りがあるかをチェックする
	 * @param params
	 */
	public void checkArea(EQImpFlattingParams params){
		
		// パラメータを設定する
		initLayoutFlatting(params);
		
		// Only the sheet reported by getSheetIndex is checked: paper area then fold area for the
		// front, and the same for the back when it exists.
		int sheetNo = getSheetIndex();
		// 表のチェック
		checkPaperArea(sheetNo,0);
		checkFoldArea(sheetNo, 0);
		
		// 裏面のチェック
		if (getIsBackCreated()) {
			checkPaperArea(sheetNo,1);
			checkFoldArea(sheetNo, 1);
		}
		
		// Errors collected here are appended to params, and then every error in params is printed,
		// including any added before this call.
		if (getErrorNum() > 0) {
			params.addFlattingErrorList(getFlattingErrorList());
		}
		
		if (params.getErrorNum() > 0) {
			for (int i=0; i<params.getErrorNum(); i++) {
				EQImpFlattingError form = params.getError(i);
				System.out.println("checkArea Warning ["+ form.getErrorNumber() + "]");
			}
		}
		
		return;
	}
	
	/**
	 *  ページを連番で振っているかのチェックを行う
	 * @param data
	 */
	public boolean checkPageNumber(SignatureData data){
		// Missing data, a missing duplicate list or an empty one counts as no error; the page
		// error flag is not touched on these returns.
		if(data==null || data.getDuplicateList()==null || data.getDuplicateList().size() ==0){
			return true;
		}
		
		// 先頭の版を対象にする
		SheetDetailDuplicateSignature signature = data.getDuplicateList().get(0);
		if(signature==null){
			return true;
		}
		// シート種別が 1 の場合はページ抜けをチェックしない
		if(mFlatting.getSheetType() == 1){
			mFlatting.setIsPageError(false);
			return true;
		}
		
		// シート設定番号ごとにページ番号を集める
		Map<Object,List<Integer>> pageNoMap = new HashMap<Object,List<Integer>>();
		// Only the first duplicate signature is read. Page nombres from every sheet, side and fold
		// are grouped by the fold's sheet setting number, so each setting is checked on its own.
		for(SheetDetailSheet sheet:signature.getSheetList()){
			for(Object sideObj:sheet.getSideList()){
				SheetDetailSheetSide side = (SheetDetailSheetSide)sideObj;
				for(SheetDetailFold fold:side.getFoldList()){
					List<Integer> pageNolist = pageNoMap.get(fold.getSheetSettingNo());
					if(pageNolist==null){
						pageNolist = new ArrayList<Integer>();
						pageNoMap.put(fold.getSheetSettingNo(),pageNolist);
					}
					// Pages are read column by column through getPageArray()[h][w], over a grid of
					// getMaxWidth by getMaxHeight.
					for(int w=0;w<fold.getMaxWidth();w++){
						for(int h=0;h<fold.getMaxHeight();h++){
							pageNolist.add(fold.getPageArray()[h][w].getNombre());
						}
					}
				}
			}
		}
		boolean isError = false;
		// One gap in any setting is enough. Error 13008 is recorded with -1 for both index values,
		// and the page error flag is set.
		if(pageNoMap.size()>0){
			for(List<Integer> doPageNoList:pageNoMap.values()){
				if(isDropPageNo(doPageNoList)){
					isError = true;
					break;
				}
			}
		}
		
		if(isError){
			mFlatting.addErrorNumber(-1, -1, 13008);
			mFlatting.setIsPageError(true);
			return false;
		} else {
			mFlatting.setIsPageError(false);
			return true;
		}
	}
	
	/**
	 * ページ抜けがあるかチェックする
	 * @param pageNoList
	 * @return
	 */
	private boolean isDropPageNo(List<Integer> pageNoList){
		// The list is sorted in place, and each step from the previous value, starting at 0, must
		// be at most 1. {1,2,3} passes; {1,2,4} fails at 4-2=2; {2,3} fails at 2-0=2. Repeats such
		// as {1,1,2} pass, and an empty list passes.
		Collections.sort(pageNoList);
		Integer preInteger = 0;
		for(Integer check:pageNoList){
			if(check.intValue() - preInteger.intValue() > 1){
				return true; 
			}
			preInteger = check;
		}
		return false;
	}
	
	/**
	 * 全ての参照折りのクリップボックスを生成する
	 * @param params
	 */
	public void createAllRefFoldClipBox(EQImpFlattingParams params) {
		// 表面の処理
		initLayoutFlatting(params);
		// Front clip boxes are always built and back ones only when the current layout has a back
		// side; no loop over sheets is made here.
		createAllRefFoldClipBox(0);
		if (getIsBackCreated()) {
			createAllRefFoldClipBox(1);
		}
	}
	
	/**
	 * 配置済みの参照折りから版ごとのシート詳細情報を作成する
	 * @param params
	 * @param isDeleted
	 */
	public boolean progressSettingFlatting(EQImpFlattingParams params,boolean isDeleted){
		initLayoutFlatting(params);
		
		// 変数宣言
		SheetDetailSheet sheet = null;
		SheetDetailSheetSide side = null;
		SheetDetailFold sheetDetailFold = null;
		boolean isNew = true;
		
		// The count is read before the non-deleted branch replaces it with the duplicate list's
		// size, so the loop below runs the earlier count.
		int duplicationCount = mFlatting.getSigData().getDuplicationNum();
		
		// 削除状態で呼ばれるときは新規に入れ替える
		if(isDeleted){
			// With isDeleted, the stored duplicate signatures are cleared, and each one is rebuilt
			// from scratch and added. Otherwise existing ones are updated in place, and only
			// missing ones are created and added.
			mFlatting.clearDuplicationSigList();
		} else {
			mFlatting.getSigData().setDuplicationNum(mFlatting.getSigData().getDuplicateList().size());
		}
		
		// 版枚数分SheetDetailDuplicateSignatureを生成
		for(int se=0;se<duplicationCount;se++){

			SheetDetailDuplicateSignature se_ds;
			// 削除状態なら新規に生成
			if(isDeleted){
				se_ds = new SheetDetailDuplicateSignature();
			} else {
				isNew = false;
				// Existing signatures are looked up at the loop index plus getSigntureID; with an
				// ID of 3, the first pass looks up 3. The same sum is passed when building new
				// fold entries.
				se_ds = mFlatting.getSigData().getDuplicateSignature(se + mFlatting.getSigntureID());
				if(se_ds == null){
					se_ds = new SheetDetailDuplicateSignature();
					isNew = true;
				}
			}
			
			// シートの数だけシートを登録
			for(int s=0;s<getPressLayoutNum();s++){
				PressLayout press = getPressLayout(s);
				// 既に登録されていれば取得
				sheet = se_ds.getSheetDetailSheet(s);
				if(sheet==null){
					sheet = new SheetDetailSheet();
					sheet.setSheetNo((int)press.getMSheetIndex());
					se_ds.addSheetDetailSheet(sheet);			
				}
				// 表面に注目してリストを取得
				FoldLayoutArea layout = ((PressSurface)press.getFrontSurface()).getNodeFoldLayout();
				// Sides are filled only when the front surface has a fold layout area; the back
				// side is then added only for back-created layouts.
				if(layout!=null){
					// 折り位置リストを取得してリスト作成
					side = sheet.getSheetDetailSheetSide(true);
					if(side==null){
						side = new SheetDetailSheetSide();
						sheet.addSheetDetailSheetSide(side);
						// A newly created front side marks the sheet as having no back surface;
						// creating the back side below clears that flag.
						sheet.setNoBackSurface(true);
					}
					for(RefFold refFold:layout.getRefFoldList()){
						// Fold entries are keyed by reference fold ID. A new entry is built from
						// the sheet detail data for this fold and signature, stores the reference
						// fold ID as base ID and its Fold's ID as ID, and takes side 0 when the
						// Fold's side is "Front", else 1; it also raises the side's fold count. An
						// existing entry only rebinds its reference fold.
						sheetDetailFold = side.getSheetDetailFold((int)refFold.getAttID());
						if(sheetDetailFold==null){
							sheetDetailFold = new SheetDetailFold(mFlatting.getSheetDetailData().getSheetDetailFold(refFold, se+mFlatting.getSigntureID()));
							sheetDetailFold.setRefFold(refFold);
							sheetDetailFold.setBaseID((int)refFold.getAttID());
							sheetDetailFold.setID((int)(refFold.getFold().getAttID()));
							if(refFold.getFold().getMSide().equals("Front")){
								sheetDetailFold.setRealSheetSide(0);
							} else {
								sheetDetailFold.setRealSheetSide(1);
							}
							side.addSheetDetailFold(sheetDetailFold);
							side.setFoldCnt(side.getFoldCnt() + 1);
						} else {
							// 既に登録されている場合は参照折りのみ更新
							sheetDetailFold.setRefFold(refFold);
						}
					}
					// 裏面が有りなら処理
					if(press.getAttIsBackCreated()){
						layout = ((PressSurface)press.getBackSurface()).getNodeFoldLayout();					
						// 折り位置リストを取得してリスト作成
						side = sheet.getSheetDetailSheetSide(false);
						if(side==null){
							side = new SheetDetailSheetSide();
							sheet.addSheetDetailSheetSide(side);
							sheet.setNoBackSurface(false);
						}
						for(RefFold refFold:layout.getRefFoldList()){
							sheetDetailFold = side.getSheetDetailFold((int)refFold.getAttID());
							if(sheetDetailFold==null){
								sheetDetailFold = new SheetDetailFold(mFlatting.getSheetDetailData().getSheetDetailFold(refFold, se+mFlatting.getSigntureID()));
								sheetDetailFold.setRefFold(refFold);
								sheetDetailFold.setBaseID((int)refFold.getAttID());
								sheetDetailFold.setID((int)(refFold.getFold().getAttID()));
								if(refFold.getFold().getMSide().equals("Front")){
									sheetDetailFold.setRealSheetSide(0);
								} else {
									sheetDetailFold.setRealSheetSide(1);
								}
								side.addSheetDetailFold(sheetDetailFold);
								side.setFoldCnt(side.getFoldCnt() + 1);
							} else {
								// 既に登録されている場合は参照折りのみ更新
								sheetDetailFold.setRefFold(refFold);
							}
						}
					}
				}
			}
			
			// Page and nombre totals are recomputed after all sheets are filled, for new and
			// existing signatures alike.
			se_ds.calcAllPageCnt();
			se_ds.calcAllNombleCnt();
			// 新規登録ならここでセットまでもっていく
			if(isNew){
				mFlatting.getSigData().addDuplicateSignature(se_ds);
			}
		}
		
		return true;

	}
	
	/**
	 * 配置枠の位置をマージンボックスに合わせる
	 */
	public void updateLayoutAreaPosition(){
		// initLayoutFlatting is not called here, so this works on whatever mFlatting already
		// holds.
		EQParamsSignature sig = mFlatting.getSigData().getEQParamsSignature();
		for(int s=0;s<sig.getEQParamsSheetNum();s++){
			changePressLayout(s);
			// Entries 4 and 5 of the CTM array are its translation. The front area takes x from
			// margin box entry 2 and the back from entry 3, and both take y from entry 1. The
			// array returned by getAttCTM is written directly, with no setter call.
			double[] ctm = getFoldLayout(0).getAttCTM();
			ctm[4] = mFlatting.getPrintSettingData().getMarginBox()[2];
			ctm[5] = mFlatting.getPrintSettingData().getMarginBox()[1];
			if(getIsBackCreated()){
				double[] backCtm = getFoldLayout(1).getAttCTM();
				backCtm[4] = mFlatting.getPrintSettingData().getMarginBox()[3];
				backCtm[5] = mFlatting.getPrintSettingData().getMarginBox()[1];
			}
		}
	}
	
	
	
	
//##############################################################################################	
// ##################################  内部メソッド　##################################
//##############################################################################################	
	
	/**
	 * 指定ペーパーにカットラインを設定する
	 * @param paper
	 * @param isFront true:表面  false:裏面
	 */
	protected void setCutLine(Paper paper,boolean isFront){
		// The paper-taking overload receives the list only when it has entries; a null or empty
		// list adds no cut lines from here.
		List cutLineList = mFlatting.getCutLineList(isFront);
		if(cutLineList != null && cutLineList.size() > 0){
			setCutLine(cutLineList, paper);
		}
	}
	
	/**
	 * 表裏のカットラインを再設定する
	 */
	protected void setCutLine(){
		// Each side is reset separately through the boolean overload, and a side whose list is
		// null or empty is not touched.
		List cutLineList = mFlatting.getCutLineList(true);
		if(cutLineList != null && cutLineList.size() > 0){
			setCutLine(cutLineList, true);
		}
		List backCutLineList = mFlatting.getCutLineList(false);
		if(backCutLineList != null && backCutLineList.size() > 0){
			setCutLine(backCutLineList, false);
		}
	}
	
}

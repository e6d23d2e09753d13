/*
 * Turns the imposition results held by the data service into output parameters for imposition JDF,
 * which are then handed to the JDF creator. convertImpJDFData first calls makeAllImpFaces to list
 * every sheet side that carries at least one page from the page sequence. It then walks those
 * faces, building one signature output per fold group, one sheet output per sheet in the group,
 * one surface per face and one page output per cell of each fold's page grid. createImpJDF is the
 * second step and writes the JDF from the filled parameter. The fold-group list and signature list
 * are fields reset at the start of every conversion, so results from one call do not leak into the
 * next.
 */
package jp.co.pelvalix.equios.eqimp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.anyjdf.macro.exception.EQImpMacroException;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFCreator;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.MacroDataParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.PageOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SheetOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SignatureOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.StackOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SurfaceOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.exception.EQImpJDFOutException;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpOutputServInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpSurfaceData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF_Layout;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Face_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ImpJDF_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.JobType;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.PO_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Seq;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.SectionKey;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付結果出力処理。
 */

public class EQImpositionOutputService implements EQImpOutputServInterface {

    /** 面付け計算モジュール */
    private EQImpositionDataService mEQImpDataService = null;

    /** 折り丁番号のリスト */
    private List<Integer> mFoldGroupNumbers = null;

    /**出力先の紙情報格納するリスト*/
    private List<SignatureOutParam> mSigOutParamList = null;

    /**
     * Set from the ImpJDF parameter at the start of each convertImpJDFData call.
     */
    private JobType mJobType;

    /**
     * コンストラクタ。mEQImpServiceに面付計算モジュールオブジェクトを格納。
     *
     * @param mEQImpService
     */
    public EQImpositionOutputService(EQImpositionDataService mEQImpService) {
        // The service supplies every signature, sheet and page that the conversion reads; the two
        // lists start empty and are cleared again by each conversion.
        this.mEQImpDataService = mEQImpService;
        mFoldGroupNumbers = new ArrayList<Integer>();
        mSigOutParamList = new ArrayList<SignatureOutParam>();
    }

    /**
     * Fills outParam from the imposition results and returns EQOIF_READ_ERROR when the output path
     * is missing, EQOIF_WRITE_ERROR when the paper size check fails or throws, and EQOIF_COMPLETE
     * otherwise. Only faces returned by makeAllImpFaces are converted; under free page progression
     * they are narrowed further to those in poParam's face list.
     */
    public EQOutputIF convertImpJDFData(ImpJDFOutParam outParam,
            PO_Param poParam, ImpJDF_Param impJDF_Param) throws Exception {

        // コンバートする前にタイプ分け
        mJobType = impJDF_Param.getJobType();

        // フィールドJavaBeansの初期化
        mFoldGroupNumbers.clear();
        // Clearing both lists is required because the else branch in the face loop takes the last
        // entry of mSigOutParamList; stale entries from an earlier call would otherwise receive
        // this job's sheets.
        mSigOutParamList.clear();

        // job名
        outParam.setJobName(impJDF_Param.getJobName());
        // 注文コード
        outParam.setOrderCode(impJDF_Param.getJobOrderNo());

        // 深度
        outParam.setDepth(impJDF_Param.getDepth());

        // 出力先のパス
        if (!poParam.getImp_Path().exists()) {
            // The path check runs before any output flags or signatures are set, so on this return
            // outParam holds only the job name, order code and depth.
            System.err.println(EQOutputIF.EQOIF_READ_ERROR);
            return EQOutputIF.EQOIF_READ_ERROR;
        }

        // Layoutから出力可否を設定する
        List<EQOutputIF_Layout> layout_List = impJDF_Param.getLayout_List();
        // All five flags are reset first, so only the layouts present in this call's list end up
        // enabled, whatever outParam held before.
        outParam.setPlateOutput(false);
        outParam.setBasicOutput(false);
        outParam.setPJobOutput(false);
        outParam.setDividedOutput(false);
        outParam.setVariableOutput(false);

        if (layout_List.contains(EQOutputIF_Layout.EQOIF_LAYOUT_PLATE_ON)) {
            outParam.setPlateOutput(true);
        }
        if (layout_List.contains(EQOutputIF_Layout.EQOIF_LAYOUT_BASIC_ON)) {
            outParam.setBasicOutput(true);
        }
        if (layout_List.contains(EQOutputIF_Layout.EQOIF_LAYOUT_PJOB_ON)) {
            outParam.setPJobOutput(true);
        }
        if (layout_List.contains(EQOutputIF_Layout.EQOIF_LAYOUT_SPLIT_ON)) {
            outParam.setDividedOutput(true);
        }
        if (layout_List.contains(EQOutputIF_Layout.EQOIF_LAYOUT_VARIABLE_ON)) {
            outParam.setVariableOutput(true);
        }
        // エラーチェック
        EQImpDataErrorCheck ePCheck = null;

        // 面付け結果レイアウト設定
        // レイアウト設定ページ
        Page_Seq pageSeq = poParam.get_Page_Seq();

        // Faces come grouped by duplicate signature, sheet by sheet, with the front before the
        // back. The grouping logic in the loop below depends on this order.
        List<Face_Info> faceList = makeAllImpFaces(pageSeq);

        // 面付種別がフリーの場合、出力対象の面のみに絞り込む
        BasicSettingData bsData = mEQImpDataService.getBasicSetting();
        ImpConst.PageProgress pgProgress = ImpConst.PageProgress.get(bsData.getPageProgress());

        // Filtering needs both the free-progression flag and a page progression setting of FREE;
        // if either is missing, every face from makeAllImpFaces is kept.
        if (bsData.isFreeProgressed() && pgProgress == ImpConst.PageProgress.FREE) {
            LoggerHolder.getLogger().verbose(new LogMessage("ImpositionType::=Free, Filtering OutputSurface",
                    "EQImpositionOutputService", "convertImpJDFData"));

            List<Face_Info> printFaceList = poParam.get_Face_List();
            List<Face_Info> filteredFaceList = new ArrayList<Face_Info>(faceList);
            // retainAll on a copy keeps the makeAllImpFaces order, so faces of one fold group stay
            // consecutive, and the face list from poParam is only read.
            filteredFaceList.retainAll(printFaceList);
            faceList = filteredFaceList;
        }

        for (Face_Info faceInfo : faceList) {
            // 折丁番号
            int foldGrupNumber = faceInfo.get_FoldGroup();

            SignatureOutParam sigOutParam = null;
            System.out.println("foldGroup = " + foldGrupNumber);
            // 折丁が新しい場合
            if (mFoldGroupNumbers.indexOf(foldGrupNumber) == -1) {
                mFoldGroupNumbers.add(foldGrupNumber);
                sigOutParam = new SignatureOutParam();
                // 折丁単位面付け結果出力情報の設定
                outParam.addSignatureOutParam(sigOutParam);
                mSigOutParamList.add(sigOutParam);
                // 折丁単位面付け結果の設定
                sigOutParam.setImpositionDocument(mEQImpDataService
                        .impositionDocument(foldGrupNumber, true));
                sigOutParam.setWorkStyleType(mEQImpDataService.getSignatureData(foldGrupNumber).toWorkStyle());
                System.out.println("convertImpJDFData :: workStyleType["+sigOutParam.getWorkStyleType()+"]");
				// 折丁番号を設定
                sigOutParam.setSignatureIndex(foldGrupNumber);
            } else {
                // A fold group already seen is taken to be the last one started. This holds
                // because faces of a group arrive consecutively; interleaved groups would attach
                // sheets to the wrong signature.
                sigOutParam = mSigOutParamList.get(mSigOutParamList.size() - 1);
            }

            // 重複Signature情報を取得
            SheetDetailDuplicateSignature dupSignature = mEQImpDataService
                    .getDuplicateSignature(foldGrupNumber);

            // workStyleの設定
            String workStyle="Normal";
            // Work style defaults to Normal. Ganging jobs and signatures with more than one sheet
            // setting become TwoStripingDiff; otherwise CheckNormal decides, and Normal stays when
            // the signature data is null.
            sigOutParam.setWorkStyle(workStyle);
            if(impJDF_Param.getImpType()==JobType.GANGING){
            	workStyle = "TwoStripingDiff";
                sigOutParam.setWorkStyle(workStyle);
                System.out.println("convertImpJDFData :: workStyle["+workStyle+"]");
            }else if(mEQImpDataService.getSignatureData(foldGrupNumber)!=null){
            	if(mEQImpDataService.getSignatureData(foldGrupNumber).getSheetSettingDataNum()>1){
            		workStyle = "TwoStripingDiff";
            		sigOutParam.setWorkStyle(workStyle);
                    System.out.println("convertImpJDFData :: workStyle["+workStyle+"]");
            	}else{
                    //通常面付の場合、単一のSignatureを新しいスタイルに変換
                	int ret = CheckNormal(dupSignature);
                	// A CheckNormal result of 0 leaves Normal in place; 1, 2 and 3 map to
                	// RepeatedSheet, WorkAndTurn and TwoStripingDiff.
                	switch(ret){
                	case 1:

                		sigOutParam.setWorkStyle("RepeatedSheet");
                		break;
                	case 2:
                		sigOutParam.setWorkStyle("WorkAndTurn");
                		break;
                	case 3:
                		sigOutParam.setWorkStyle("TwoStripingDiff");
                		break;
                	}
                	System.out.println("convertImpJDFData :: workStyle["+sigOutParam.getWorkStyle()+"]");
            	}

            }


            // 折丁中の何枚目の紙か
            int sheetIndex = faceInfo.get_LayerFoldGroupNo();

            // 面付け結果出力情報から対象の枚数のデータを取得
            SheetOutParam sheetOutParam = sigOutParam
                    .getSheetByLaySheetNo(sheetIndex);

            // 紙情報がない場合初めて作成
            if (sheetOutParam == null) {
                // 紙出力情報
                sheetOutParam = new SheetOutParam();
                // リストの終わりに追加
                sigOutParam.addSheetOutParam(sheetOutParam);
            }
            // 折丁中の紙情報
            SheetDetailSheet sheet = dupSignature.getSheetList().get(
                    sheetIndex - 1);

            // 紙管理番号
            sheetOutParam.setSheetNo(sheet.getImpSheetNo());

            // 折丁内連番
            sheetOutParam.setLayoutSheetNo(sheetIndex);

            // JDFのFace情報
            EQOutputIF face = faceInfo.get_Face();
            // The layer number from makeAllImpFaces is one-based, which is why the sheet lookup
            // above subtracts one. The side picked below is index 0 for the front and index 1 for
            // the back.
            SheetDetailSheetSide mSheetDetailSheetSide;

            // 面出力オブジェクトを追加
            SurfaceOutParam surfaceOutParam = new SurfaceOutParam();
            // Every face adds a new surface to its sheet, so a sheet with both sides printed ends
            // up with two surfaces in face order.
            sheetOutParam.addSurfaceOutParam(surfaceOutParam);
            // 表か裏の判定
            if (face.equals(EQOutputIF.EQOIF_FACE_FLONT)) {
                // 表の場合
                // 面裏フラッグを設定
                surfaceOutParam.setBack(false);
                // 表面を取得する
                mSheetDetailSheetSide = sheet.getSideList().get(0);
                // スタックパラムを設定
                setStackOutParam(outParam, sheet);

            } else {
                // 裏の場合
                // 面裏フラッグを設定
                surfaceOutParam.setBack(true);
                // Stack parameters are registered only in the front branch, so a sheet whose front
                // face was filtered out adds no stack entries.
                mSheetDetailSheetSide = sheet.getSideList().get(1);
            }

            // 面ごとに面付け結果のデータを取得
            for (int foldNumber = 0; foldNumber < mSheetDetailSheetSide
                    .getFoldCnt(); foldNumber++) {
                // 現在処理中の排紙予定
                SheetDetailFold fold = mSheetDetailSheetSide.getFoldList().get(
                        foldNumber);

                // 圧着なしの場合
                if (fold.getPressBaseID() == -1) {
                    // A press base ID of -1 means the fold is not pressed and keeps its own
                    // ImpFoldNo. A pressed fold uses the press fold number, which also sets the
                    // logical stack order below.
                    surfaceOutParam.setSheetIndex(fold.getBaseID(),
                            fold.getImpFoldNo());
                } else {
                    surfaceOutParam.setSheetIndex(fold.getBaseID(),
                            fold.getPressImpFoldNo());

                }
                // スパインマークオフセットの設定
                surfaceOutParam.setSpineMarkOffset(fold.getBaseID(),
                        fold.getSpineMarkOffset());

                // 全折数の設定
                if (fold.getPressBaseID() != -1) {
                    // The total fold count is set only for pressed folds.
                    surfaceOutParam.setAllFoldNum(fold.getBaseID(),
                            fold.getPressAllFoldNum());
                }

                // フィード方向ラインのコンテナバッファを作成
                SheetDetailPageData[][] pageArray = fold.getPageArray();

                // ページ配置座標
                int[] pageLocation = new int[2];

                // フィードラインごとに
                for (pageLocation[1] = 0; pageLocation[1] < fold.getMaxHeight(); pageLocation[1]++) {
                    // フィード方向にページごとに
                    for (pageLocation[0] = 0; pageLocation[0] < fold
                            .getMaxWidth(); pageLocation[0]++) {

                        // 該当データ
                        SheetDetailPageData pageData = pageArray[pageLocation[1]][pageLocation[0]];

                        // ページ出力情報を取得
                        PageOutParam pageOutParam = new PageOutParam();

                        // Fold番号を設定
                        pageOutParam.setFoldID(fold.getBaseID());

                        // ページ配置座標を設定
                        pageOutParam.setPageLocation(pageLocation);

                        // 面付結果を設定
                        pageOutParam.setPageTempNo(pageData.getNombre());

                        // 面付け結果のページ番号
                        int pageNumber = pageData.getEditableNumber();

                        // Under free progression the job page number replaces the editable number,
                        // matching the number makeAllImpFaces used to select this face.
                        if (mEQImpDataService.getBasicSetting()
                                .isFreeProgressed()) {
                            pageNumber = pageData.getJobPageNumber();
                        }

                        pageOutParam.setPageSeqNo(pageNumber);

                        // ブランクページ検索
                        pageOutParam.setBlank(false);
                        // A page whose number is not in the layout page sequence is marked blank
                        // but still output, so the grid keeps its full width and height.
                        if (!searchMatchPage(pageSeq, pageNumber)) {
                            pageOutParam.setBlank(true);
                        }

                        // ページのクリープ量
                        pageOutParam.setCreepOffsetX(pageData.getCreepOffsetX());
                        pageOutParam.setCreepOffsetY(pageData.getCreepOffsetY());
                        // The creep matrix point is set only when present; otherwise the page
                        // output keeps its own default.
                        if (pageData.getCreepMatrixPoint() != null) {
                            pageOutParam.setCreepMatrixPoint(pageData.getCreepMatrixPoint());
                        }

                        // ページ配置角度(Rotate + TumblingRotate + BaseRotate)
                        pageOutParam.setPageRotate((pageData.getRotate()
                                + pageData.getTumblingRotate() + pageData
                                .getBaseRotate()) % 360);

                        // Ord is the zero-based nombre, so nombre 3 gives ord 2. The rotation
                        // above sums three angles modulo 360, so 90 + 180 + 180 = 450 gives 90.
                        pageOutParam.setOrd(pageData.getNombre() - 1);
                        if(fold.getPressBaseID() == -1){
                        	 pageOutParam.setLogicalStackOrd(fold.getImpFoldNo());
                        }else{
                        	 pageOutParam.setLogicalStackOrd(fold.getPressImpFoldNo());
                        }

                        // ページ追加
                        surfaceOutParam.addPageOutParam(pageOutParam);

                    }
                }
            }
        }

        // The error check is built only after every signature has been added, since it reads the
        // completed outParam.
        ePCheck = new EQImpDataErrorCheck(outParam);

        // 紙長、紙幅チェック
        EQImpDataErrorCheck.EQImpDataErrorType ret = EQImpDataErrorCheck.EQImpDataErrorType.EQ_PAPER_SIZE_COMPLETE;
        // Paper size is checked only when plate output is on and the parameter asks for the check.
        // Otherwise ret keeps the complete value and the call reports EQOIF_COMPLETE.
        if (outParam.isPlateOutput()) {
            if (impJDF_Param.get_PaperSize_Check()) {
                try {
                    ret = ePCheck.paperSizeCheck();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception in the check is reported as a write error rather than
                    // propagated.
                    return EQOutputIF.EQOIF_WRITE_ERROR;
                }

            }
        }

        if (ret.equals(EQImpDataErrorCheck.EQImpDataErrorType.EQ_PAPER_SIZE_COMPLETE)) {
            return EQOutputIF.EQOIF_COMPLETE;
        } else {
            return EQOutputIF.EQOIF_WRITE_ERROR;
        }
    }

    /**
     * Writes the JDF from an outParam already filled by convertImpJDFData, mapping each failure to
     * a result code instead of throwing.
     */
    public EQOutputIF createImpJDF(File ImpJDF_Path, PO_Param poParam,
            ImpJDFOutParam outParam, Map<SectionKey, MacroDataParam> macroDataMap) {

        // レイアウト設定ページ
        Page_Seq pageSeq = poParam.get_Page_Seq();

        // The three specific exceptions get their own codes. Anything else, including runtime
        // exceptions from the creator, falls to the last catch and becomes a plain write error.
        try {
            // 面付JDFを生成する
            ImpJDFCreator.generateImpJDF(outParam, pageSeq, macroDataMap);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            return EQOutputIF.EQOIF_WRITE_ERROR;
        } catch (EQImpMacroException e) {
			// A macro exception is only mapped to its code, not printed.
			return EQOutputIF.EQOIF_BARCODE_MACRO_ERROR;
		} catch (EQImpJDFOutException e) {
			// 1000: ライセンスエラー、1001: EPS作成エラー
			if(e.getMErrorID()==1000){
				return EQOutputIF.EQOIF_BARCODE_LICENSE_ERROR;
			}else if(e.getMErrorID()==1001){
				return EQOutputIF.EQOIF_BARCODE_CREATEEPS_ERROR;
			}else{
				return EQOutputIF.EQOIF_WRITE_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EQOutputIF.EQOIF_WRITE_ERROR;
		}

        return EQOutputIF.EQOIF_COMPLETE;
    }

    /**
     * 全ての面付け結果から面と紙のペアの面付けされている物だけを抽出する
     *
     * @return
     */
    public List<Face_Info> makeAllImpFaces(Page_Seq pageSeq) {

        // Signatures come from the press signature list, and each one is cast to SignatureData, so
        // every element must be of that type.
        List<SortSignatureData> signatureList = mEQImpDataService.getPressSignatureList();

        List<Face_Info> impFaceList = new ArrayList<Face_Info>();
        // 面付け出力情報
        Face_Info faceInfo;

        for (SortSignatureData signature : signatureList) {
            SignatureData signData = (SignatureData) signature;
            // 折丁の重複数
            int dupNum = signData.getDuplicationNum();

            // Duplicates of a signature use consecutive IDs starting at its own. Signature ID 5
            // with duplication number 2 covers duplicates 5 and 6, and a duplication number of 0
            // adds no faces.
            for (int m = 0; m < dupNum; m++) {
                // 重複Signatureを取得
                SheetDetailDuplicateSignature duplicateSignature = signData
                        .getDuplicateSignature(signData.getSignatureID() + m);

                // ループ,各紙の面のデータを取得
                for (int j = 0; j < duplicateSignature.getSheetList().size(); j++) {
                    // 現在処理している面付け結果
                    SheetDetailSheet sheet = duplicateSignature
                            .getSheetList().get(j);
                    boolean hasPage = false;
                    // 面取得
                    for (int l = 0; l < sheet.getSideList().size(); l++) {
                        SheetDetailSheetSide side = sheet.getSideList()
                                .get(l);
                        // hasPage is reset for each side, so front and back are judged separately
                        // and a sheet can yield zero, one or two faces.
                        hasPage = false;

                        // 現在処理中の面
                        // 面ごとに面付け結果のデータを取得
                        for (SheetDetailFold fold : side.getFoldList()) {
                            // フィード方向ラインのコンテナバッファを作成
                            SheetDetailPageData[][] pageArray = fold
                                    .getPageArray();

                            int height = pageArray.length;
                            for (int k = 0; k < height; k++) {
                                for (SheetDetailPageData pageData : pageArray[k]) {

                                    int pageNumber = pageData
                                            .getEditableNumber();

                                    if (mEQImpDataService.isFreeProgressed()) {
                                        pageNumber = pageData.getJobPageNumber();
                                    }

                                    // The first page found in the sequence is enough to keep the
                                    // side; the breaks below then leave the row, grid and fold
                                    // loops at once.
                                    if (searchMatchPage(pageSeq, pageNumber)) {
                                        hasPage = true;
                                        break;
                                    }
                                }
                                if (hasPage) {
                                    break;
                                }
                            }

                            if (hasPage) {
                                break;
                            }
                        }

                        if (hasPage) {

                            faceInfo = new Face_Info();
                            faceInfo.set_FoldGroup(duplicateSignature
                                    .getDuplicateID());
                            // The fold group is the duplicate ID and the layer number is
                            // one-based; convertImpJDFData uses both to look the signature and
                            // sheet back up.
                            faceInfo.set_LayerFoldGroupNo(j + 1);
                            // Side index 0 is the front; any other index is treated as the back.
                            if (l == 0) {
                                faceInfo.set_Face(EQOutputIF.EQOIF_FACE_FLONT);
                            } else {
                                faceInfo.set_Face(EQOutputIF.EQOIF_FACE_BACK);
                            }

                            impFaceList.add(faceInfo);
                        }
                    }
                }
            }
        }

        return impFaceList;
    }

    /**
    *  折畳をチェックする
    *
    */
    private int  CheckNormal(SheetDetailDuplicateSignature dupSignature){
    	// The result moves up through 0, 1, 2 and 3. It becomes 1 when a side has more than one
    	// fold, 2 when it was 1 and neighbouring folds lie on different real sheet sides, and 3
    	// when neighbouring folds differ in ImpFoldNo or any fold is pressed. Once it is 3,
    	// nothing lowers it.
    	int result =0;
    	for(int j=0;j<dupSignature.getSheetList().size();j++){
    		SheetDetailSheet sheet = dupSignature.getSheetList().get(j);
    		for(int l=0;l<sheet.getSideList().size();l++){
    			SheetDetailSheetSide side = sheet.getSideList().get(l);
    			// 一つの面の折りは一つ以上の可能性;
    			if(side.getFoldList().size()>1&&result==0){
    				result=1;
    			}
    			// tempFold restarts at null for each side, so folds are compared only within one
    			// side.
    			SheetDetailFold tempFold=null;
    			for(SheetDetailFold fold:side.getFoldList()){
    				// 一つ前の折と比較
    				if(tempFold !=null){
    					// 排出順番が違う場合
    					if(tempFold.getImpFoldNo()!=fold.getImpFoldNo()) {
    						result=3;
    					}
    					// 左右反対ならWorkAndTurn
    					if(tempFold.getRealSheetSide()!=fold.getRealSheetSide()&&result==1){
    						// Example: a side with two unpressed folds, both with ImpFoldNo 1 but
    						// on opposite real sides, first sets 1 and then 2, giving WorkAndTurn.
    						result=2;
    					}
    				}
    				// 圧着ありの場合
    				if(fold.getPressBaseID()!=-1){
    					result=3;
    				}

    				tempFold = fold;
    			}
    		}
    	}
    	return result;
    }
    /**
     * 指定ページがTempに存在するか
     *
     * @param pageSeq
     * @return
     */
    public boolean searchMatchPage(Page_Seq pageSeq, int pageNumber) {
        // A linear scan over the sequence; an empty page list returns false, so callers then treat
        // every page as blank.
        List<Page_Info> pageList = pageSeq.get_Page();

        for (int i = 0; i < pageList.size(); i++) {
            int seqNumber = pageList.get(i).get_Page();
            if (pageNumber == seqNumber) {
                return true;
            }
        }

        return false;
    }

    /**
     * セクション情報リストの取得
     *
     * @return
     */
    public List<SectionKey> getSectionKeyList() {
        // Builds one key from the job root, job name, product name and section number of every
        // fold in the surface fold list.
        List<ImpSurfaceData> mSurfaceDataList = mEQImpDataService.createSurfaceFoldList();
        // The set drops keys that SectionKey's equals and hashCode treat as equal, and the
        // returned list follows the set's iteration order, not the fold order.
        Set<SectionKey> sectionKeySet = new HashSet<SectionKey>();
        for (ImpSurfaceData surfaceData : mSurfaceDataList) {
            List<ImpFoldData> foldList = surfaceData.getFoldList();

            for (ImpFoldData impFoldData : foldList) {
                String jobRoot = impFoldData.getJobRoot();
                String jobName = impFoldData.getJobName();
                String productName = impFoldData.getProductName();
                int sectionNumber = impFoldData.getSectionNumber();
				sectionKeySet.add(new SectionKey(jobRoot, jobName, productName, sectionNumber));
            }
        }

        List<SectionKey> sectionKeyList = new ArrayList<SectionKey>();
        sectionKeyList.addAll(sectionKeySet);

        return sectionKeyList;
    }

    /*
     * スタック出力情報を設定
     */
    public void setStackOutParam(ImpJDFOutParam outParam, SheetDetailSheet sheet) {

        // getSheetDetailSheetSide(true) gives the front and false the back; the back may be null
        // and is then skipped.
        SheetDetailSheetSide mSideFront = sheet.getSheetDetailSheetSide(true);
        SheetDetailSheetSide mSideBack = sheet.getSheetDetailSheetSide(false);
        int consumePage = 0;
        for (int j = 0; j < mSideFront.getFoldCnt(); j++) {
            SheetDetailFold foldF = mSideFront.getFoldList().get(j);
            boolean isExist = false;
            // A stack entry is added only once per ImpFoldNo across the whole outParam, so folds
            // already registered by an earlier sheet are skipped.
            for (StackOutParam stackParam : outParam.getStackParamList()) {
                if (stackParam.getLogicalStackOrd() == foldF.getImpFoldNo()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
            	ArrayList<Integer> pageSeq = new ArrayList<Integer>();
				// The front fold's page count is taken first. When the back has a fold with the
				// same ImpFoldNo, that fold's count replaces it, and both calls receive the same
				// pageSeq list.
				consumePage  = foldF.getAllNombleCnt(pageSeq, 0);
                if (mSideBack != null) {
                    SheetDetailFold foldB = mSideBack.getSheetDetailFoldToImpFoldNo(foldF.getImpFoldNo());
                    if (foldB != null) {
						consumePage = foldB.getAllNombleCnt(pageSeq, 0);
                    }
                }
				StackOutParam stackParam = new StackOutParam();
                stackParam.setLogicalStackOrd(foldF.getImpFoldNo());
                stackParam.setConsumePage(consumePage);
                outParam.addStackParam(stackParam);
            }

        }

    }

}

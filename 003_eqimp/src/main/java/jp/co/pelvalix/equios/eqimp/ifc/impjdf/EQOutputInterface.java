/*
 * Runs the output side of an imposition: it opens a stored imposition through an
 * EQImpositionEngine, converts it into ImpJDF output data and writes the ImpJDF. Between calls it
 * keeps the PO and ImpJDF parameters, the output-parameter object, per-section macros and the
 * tiling method as shared state. The expected order is set_PO_Param and set_ImpJDF_Param, then
 * conv_POtoImpJDF, then write_ImpJDF. write_ImpJDF and getSectionKeyList use the engine field,
 * which stays null until conv_POtoImpJDF or one of the size-update methods creates it. Each size
 * update opens its own engine on the given file and replaces the shared one.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.TilingMethod;
import jp.co.pelvalix.equios.eqimp.EQImpositionEngine;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFEvent;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.MacroDataParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SheetOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SignatureOutParam;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpOutputServInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;

public class EQOutputInterface {
	
	private PO_Param mPO_Param;
	private ImpJDF_Param mImpJDF_Param;
	private ImpJDFOutParam mImpJDF_OutParam;
	
	private EQImpositionEngine mEQImpositionEngine = null;

	// 出力インターフェース用のレイアウト情報リスト
	private List<LayoutInfo_forIJTicket> mLayoutInfoList;	

	// セクションごとのマクロ情報
	private Map<SectionKey, MacroDataParam> mMacroMap = new HashMap<SectionKey, MacroDataParam>();
	
	/**
	 * Tiling method handed to the output parameters in write_ImpJDF; it stays null unless
	 * setDivideType is called first.
	 */
	private TilingMethod mDivideType;

	
	/**
	 * Starts with empty parameter objects, and the setters ignore null, so these fields are never
	 * null when conversion reads them.
	 */
	public EQOutputInterface() {
		//	初期化
		mPO_Param = new PO_Param();
		mImpJDF_Param = new ImpJDF_Param();
		mImpJDF_OutParam = new ImpJDFOutParam();
		mLayoutInfoList = new ArrayList<LayoutInfo_forIJTicket>();
	}
	
	/**
	 * PO パラメタのセット
	 * @param _PO_Param PO パラメタ
	 *  
	 */
	public void set_PO_Param(PO_Param _PO_Param) {
		// A null argument is ignored and the previous parameters are kept.
		if (_PO_Param != null) {
			mPO_Param = _PO_Param;
		}
	}

	/**
	 * ImpJDF パラメタのセット
	 * @param _ImpJDF_Param ImpJDF_Param
	 */
	public void set_ImpJDF_Param(ImpJDF_Param _ImpJDF_Param) {
		// Null keeps the current parameters.
		if (_ImpJDF_Param != null) {
			mImpJDF_Param = _ImpJDF_Param;
		}
	}
	
	/**
	 * PO->ImpJDF変換処理（コンバート）を実行
	 * @return EQOutputIF
	 */
	public EQOutputIF conv_POtoImpJDF() {
				
		EQImpOutputServInterface mOutputServ = null;
		
		// Fallback result, raised to COMPLETE once the engine has opened; it is returned only when
		// the later step status is null.
		EQOutputIF mStatus = EQOutputIF.EQOIF_WRITE_ERROR;
		
		EQOutputIF furtherStepStatus = EQOutputIF.EQOIF_WRITE_ERROR;
		
		try {
			
			// 保管フォルダを設定、基準台紙ファイルサイズの格納
			EQImpositionPath imppth = EQImpositionPath.getInstanceForOutput(mPO_Param.getImp_Path());
			imppth.initName();
			mEQImpositionEngine = new EQImpositionEngine(imppth);

			mEQImpositionEngine.openImposition();
			mOutputServ = mEQImpositionEngine.impOutputServInterface();
			mStatus = EQOutputIF.EQOIF_COMPLETE;
			
			// 出力処理の実行
			furtherStepStatus = mOutputServ.convertImpJDFData(mImpJDF_OutParam, mPO_Param, mImpJDF_Param);
			
			// A failed conversion stops here, before any layout information is built.
			if (furtherStepStatus.equals(EQOutputIF.EQOIF_WRITE_ERROR)) {
				
				return EQOutputIF.EQOIF_WRITE_ERROR;
				
			}
			
			// 刷版出力または可変出力の場合はレイアウト情報を作成する
			if (mImpJDF_OutParam.isPlateOutput() && mImpJDF_OutParam.isVariableOutput()) {
				// Together the three branches cover plate output, variable output or both; with
				// neither flag set, no layout list is built and furtherStepStatus keeps the
				// conversion result.
				furtherStepStatus = createLayoutInfo_forIJTicketList();
				
			} else if (mImpJDF_OutParam.isPlateOutput() && !mImpJDF_OutParam.isVariableOutput()) {
				furtherStepStatus = createLayoutInfo_forIJTicketList();
				
			} else if (!mImpJDF_OutParam.isPlateOutput() && mImpJDF_OutParam.isVariableOutput()) {
				furtherStepStatus = createLayoutInfo_forIJTicketList();
			}
									
			if (furtherStepStatus.equals(EQOutputIF.EQOIF_WRITE_ERROR)) {
				
				return EQOutputIF.EQOIF_WRITE_ERROR;
					
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception becomes WRITE_ERROR, including one from the layout step such as
			// indexing an empty signature array.
			return EQOutputIF.EQOIF_WRITE_ERROR;
		
		} finally {
			
			mOutputServ = null;
		}
		
		// Returns the latest step status and falls back to mStatus when that is null; e.g. a
		// COMPLETE conversion with neither plate nor variable output returns that COMPLETE.
		return (furtherStepStatus != null) ? furtherStepStatus : mStatus;
	}
	

	// 出力インターフェース用のレイアウト情報（リスト）を作成する。
	private EQOutputIF createLayoutInfo_forIJTicketList() {
		
		// Builds at most one layout entry, from the first sheet of the first signature; an empty
		// signature array throws out to the caller, which reports WRITE_ERROR, while an empty
		// sheet array is caught below as WRITE_ERROR.
		SignatureOutParam[] signatureOutParam = mImpJDF_OutParam.getSignatureOutParam();
		
		// 先頭の折・台紙のみを処理する
		for (int i = 0; i < 1; i++) {
			
			ImpositionDocument impositionDocument = signatureOutParam[i].getImpositionDocument();
			SheetOutParam[] sheetOutParam = signatureOutParam[i].getSheetOutParam();
			
			for (int j = 0; j < 1; j++) {
				
				try {
					
					LayoutInfo_forIJTicket_Impl layoutInfo_forIJTicket_Impl = new LayoutInfo_forIJTicket_Impl();
					// The entry is added before initialize runs, so a failed entry stays in the
					// list; the list is never cleared, so repeated conversions append further
					// entries.
					mLayoutInfoList.add(layoutInfo_forIJTicket_Impl);
					
					LayoutInfo_forIJTicket_Impl.OutputJDFErrorType resultStatus = layoutInfo_forIJTicket_Impl.initialize(sheetOutParam[j], impositionDocument);
					
					// Only CREATE_JDF_INFO_ERROR stops the run; COMPLETE moves on.
					if (resultStatus.equals(LayoutInfo_forIJTicket_Impl.OutputJDFErrorType.CREATE_JDF_INFO_ERROR)) {
						
						return EQOutputIF.EQOIF_WRITE_ERROR;
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					return EQOutputIF.EQOIF_WRITE_ERROR;
				}
				
			}
			
		}
		
		return EQOutputIF.EQOIF_COMPLETE;
	}

	/**
	 * レイアウト情報リストを取得する
	 * 
	 * @return
	 */
	public List<LayoutInfo_forIJTicket> getLayoutInfo_forIJTicketList() {
		// Returns the field itself rather than a copy; it gains entries only from conversions with
		// plate or variable output.
		return mLayoutInfoList;
	}
	
	
	
	/**
	 * ImpJDF ライトの実行
	 * 
	 * @param _path ストレージパス
	 * @param _ACPath UNCパス
	 *  
	 */
 	public EQOutputIF write_ImpJDF(File _path, File _ACPath) {	
		
		// Both files must be non-null because getPath is called on each, and the engine must
		// already be open, otherwise the property lookup below throws before the try block is
		// reached.
		EQOutputIF mStatus = EQOutputIF.EQOIF_COMPLETE;
		EQImpOutputServInterface mOutputServ = null;
		
		// ストレージパス用のセット
		mImpJDF_OutParam.setOutputPath(_path.getPath());
		System.out.println("DEBUG: write_ImpJDF()" +_path.getPath());
		
		// UNCパス用のセット
		mImpJDF_OutParam.setOutputUNCPath(_ACPath.getPath());
		System.out.println("DEBUG: write_ImpJDF()" +_ACPath.getPath());
		
		//	台紙ファイルパスのセット
		File tpath = mPO_Param.getImp_Path();
		// This is the same PO imposition path that conv_POtoImpJDF used to open the engine.
		mImpJDF_OutParam.setImpTplPath(tpath);
		System.out.println("DEBUG: write_ImpJDF()" + tpath);
		
		//	フォールド数等の為、プロパティファイクランドクラス取得
		IImpPropFindCommand findCommand = mEQImpositionEngine.impositionService().getPropFindCommand();
		// Without a property-find command, the fold and sheet totals are left as the output
		// parameters already hold them.
		if (findCommand != null) {
			
			//	全折の数
			int num = findCommand.getAllFoldNum();
			mImpJDF_OutParam.setMAllFoldNum(num);
			
			//	全台紙の数
			int snum = findCommand.getAllSheetNum();
			mImpJDF_OutParam.setMAllSheetNum(snum);
		}
		
		// This passes null when setDivideType was never called.
		mImpJDF_OutParam.setDivideType(mDivideType);

		try {

			mOutputServ = mEQImpositionEngine.impOutputServInterface();

			if (mOutputServ == null) {
				// A missing output service is reported as FW_ERROR rather than as a write error.
				return EQOutputIF.EQOIF_FW_ERROR;
			}

			// EQImpOutputServInterfaceのcreateImpJDF()をコールする。
			mStatus = mOutputServ.createImpJDF(_path, mPO_Param, mImpJDF_OutParam, mMacroMap);

		} catch (Exception e) {				
			e.printStackTrace();
			// Exceptions from the service become WRITE_ERROR; the path and fold-count setup above
			// runs outside the try, so its exceptions reach the caller.
			mStatus = EQOutputIF.EQOIF_WRITE_ERROR;

		} finally {

			mOutputServ = null;
		}

		return mStatus;		
	}
	
	/**
	 * 出力機能に依存するImpJDF出力情報クラス（ImpJDFOutParam）を取得する。
	 * @return
	 */
	public ImpJDFOutParam getImpJDF_OutParam() {
		return mImpJDF_OutParam;
	}

	/** 
	 * セクションキーのリストを取得する
	 * @return List<SectionKey>
	 * 	セクションキーのリスト
	 */
	public List<SectionKey> getSectionKeyList() {
		// Needs an opened engine; before conv_POtoImpJDF or a size update has run, the engine
		// field is null and this throws NullPointerException.
		return mEQImpositionEngine.impOutputServInterface().getSectionKeyList();
	}
	
	/** 
	 * セクションに対するマクロ情報を設定
	 * @param macroMap
	 * 	マクロ情報
	 */
	public void setSectionMacro(Map<SectionKey, MacroDataParam> macroMap) {
		// Null discards all stored macros; a non-null map is merged in, so earlier sections keep
		// their macros and matching keys are overwritten.
		if (macroMap == null) {
			
			mMacroMap = new HashMap<SectionKey, MacroDataParam>();
			
		} else {
			
			mMacroMap.putAll(macroMap);
		}
	}
	
	/** 
	 * 用紙サイズを更新する
	 * @return 更新結果（失敗時は-1）
	 */
	public int updatePaperSize(File _filePath, double sizeX, double sizeY) {
		
		// Stays -1 when there is no imposition service, the update reports -1, or saving fails;
		// otherwise it holds the update's result.
		int returnValue = -1;
		
		EQImpositionPath imppth = EQImpositionPath.getInstanceForOutput(_filePath);
		imppth.initName();
		// Replaces any engine opened earlier, so later write_ImpJDF or getSectionKeyList calls
		// work on this file.
		mEQImpositionEngine = new EQImpositionEngine(imppth);

		mEQImpositionEngine.openImposition();

		EQImpositionService impService = mEQImpositionEngine.impositionService();
		
		if (impService != null) {

			returnValue = impService.updatePaperSize(sizeX, sizeY);

			// Saving happens only after a successful update.
			if (returnValue != -1) {
				
				// 保存に失敗した場合はエラー
				if (!impService.save()) {
					returnValue = -1;
				}
			}
		}
		
		return returnValue;
	}
	
	/** 
	 * 用紙サイズとページサイズを更新する
	 * @return 更新結果（失敗時は-1）
	 */
	public int updatePaperAndPageSize(File _filePath, double paperSizeX, double paperSizeY, double pageSizeX, double pageSizeY) {
		
		// Paper size is updated first and page size only if that succeeded; the result is the
		// page-size update's value, forced to -1 if saving fails, e.g. paper ok but page -1 gives
		// -1 with nothing saved.
		int returnValue = -1;
		
		EQImpositionPath imppth = EQImpositionPath.getInstanceForOutput(_filePath);
		imppth.initName();
		mEQImpositionEngine = new EQImpositionEngine(imppth);

		mEQImpositionEngine.openImposition();

		EQImpositionService impService = mEQImpositionEngine.impositionService();
		
		if (impService != null) {

			returnValue = impService.updatePaperSize(paperSizeX, paperSizeY);

			if (returnValue != -1) {
				returnValue = impService.updatePageSize(pageSizeX, pageSizeY);
				
				if (returnValue != -1) {
					// 保存に失敗した場合はエラー
					if (!impService.save()) {
						returnValue = -1;
					}
				}
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 出力時（バーコード挿入またはJDF出力）に使用する割り付け方式の設定
	 * @param p_sType 割り付け方式
	 */
	public void setDivideType(TilingMethod p_sType) {
		mDivideType = p_sType;
	}

	/**
	 * 折、ページ、バーコードそれぞれの位置の情報リストを取得
	 * @return ImpJDFEvent型のリスト
	 */
	public List<ImpJDFEvent> getEventInfoList() {
		return mImpJDF_OutParam.getEventInfoList();
	}
}

/*
 * Holds one ImpositionDocument edited by the ganging feature, together with a layout document and
 * the SignatureData it belongs to, and turns its RefFold objects into fold-link targets.
 * replaceMPressDoc stores the document and pushes it into the imposition service under the held
 * SignatureData, so setMSignatureData must be called first. RefFolds are gathered from the RefFold
 * layer of every press layout's front and back, and back ones are deduplicated by job root, job,
 * product and section. A RefFold with no fold set counts as undetermined. commit builds
 * EQImpositionPaths from the undetermined RefFolds and passes them, with the given path, to
 * EQImpositionInterface.gangingFoldLink.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;

/**
 * 連結機能で操作したImpositionDocumentを保持する.
 *
 */
public class GangingSurface {
	/** 揃えたImpositionDocument. */
	private ImpositionDocument mPressDoc = null;
	/** レイアウトドキュメント. */
	private ILayoutDocument mLayoutDoc = null;
	/** 付帯情報. */
	private SignatureData mSignatureData = null;
	
	/**
	 * 揃えたImpositionDocumentを返します.
	 * @return ImpositionDocument
	 */
	public ImpositionDocument getMPressDoc() {
		return mPressDoc;
	}
	/**
	 * 揃えたImpositionDocumentをセットします.
	 * @param aPressDoc ImpositionDocument
	 */
	public void setMPressDoc(ImpositionDocument aPressDoc) {
		this.mPressDoc = aPressDoc;
	}
	/**
	 * レイアウトドキュメントを取得します.
	 * @return ILayoutDocument
	 */
	public ILayoutDocument getMLayoutDoc() {
		return mLayoutDoc;
	}
	/**
	 * レイアウトドキュメントをセットします.
	 * @param aLayoutDoc ILayoutDocument
	 */
	public void setMLayoutDoc(ILayoutDocument aLayoutDoc) {
		this.mLayoutDoc = aLayoutDoc;
	}
	
	/**
	 * ImpositionServiceのもつImpositionDocumentと置き換える.
	 */
	public void replaceMPressDoc(ImpositionDocument aPressDoc, EQImpositionService impoSvc) {
		// The document is stored locally before the service is updated. The cast requires impoSvc
		// to be an EQImpositionDataService, and any other implementation throws
		// ClassCastException.
		setMPressDoc(aPressDoc);
		((EQImpositionDataService)impoSvc).replaceImpositionDocument(mSignatureData, aPressDoc);
	}

	/**
	 * ImpositionLayoutのリストを返します. ImpositionDocument未設定の場合はnull.
	 * @return List<ImpositionLayout>
	 */
	public List<ImpositionLayout> getPressLayoutList() {
		// Returns a new list on each call, and null rather than an empty list when no document is
		// set.
		ImpositionLayout layout;
		if (mPressDoc != null) {
			List<ImpositionLayout> layoutList = new ArrayList<ImpositionLayout>();
			int size = mPressDoc.getLayoutNum();
			for (int i=0; i<size; i++) {
				layout = mPressDoc.getLayout(i);
				layoutList.add(layout);
			}
			return layoutList;
		}
		return null;
	}

	/**
	 * 指定したImpositionLayoutから表あるいは裏のRefFoldレイヤのオブジェクトを取得します.
	 * @param aLayout ImpositionLayout
	 * @param isFront true:表 false:裏
	 * @return RefFoldオブジェクトのリスト
	 */
	@SuppressWarnings("deprecation")
	public List<IFWObject> getRefFoldList(ImpositionLayout aLayout, boolean isFront) {
		// Returns an empty list when the requested side is missing or is not a PressSurface.
		List<IFWObject> foldList = new ArrayList<IFWObject>(); 
		Surface target = null;
		if (isFront) {
			target = aLayout.getFrontSurface();
		} else {
			target = aLayout.getBackSurface();
		}
		
		if (target != null) {
			if (target != null) {
				if (target instanceof PressSurface) {
					// RefFoldレイヤ
					foldList = ((PressSurface)target).getLayerObject(4);
				}
			}
		}
		return foldList;
	}
	/**
	 * すべてのImpositionLayoutから指定した面の内、RefFoldレイヤのオブジェクトを取得します.
	 * @param isFront true:表 false:裏
	 * @return RefFoldオブジェクトのリスト
	 */
	@SuppressWarnings("deprecation")
	public List<IFWObject> getRefFoldList(boolean isFront) {
		// The result holds the RefFold objects of every PressLayout whose requested side is a
		// PressSurface.
		List<IFWObject> foldList = new ArrayList<IFWObject>();
		// Only PressLayouts contribute, and a missing document yields an empty list, unlike
		// getPressLayoutList, which returns null.
		if (mPressDoc != null) {
			int size = mPressDoc.getLayoutNum();
			for (int i=0; i<size; i++) {
				ImpositionLayout layout = mPressDoc.getLayout(i);
				if (layout != null) {
					if (layout instanceof PressLayout) {
						Surface target = null;
						if (isFront) {
							target = layout.getFrontSurface();
						} else {
							target = layout.getBackSurface();
						}
						
						if (target != null) {
							if (target instanceof PressSurface) {
								// RefFoldレイヤ
								foldList.addAll(((PressSurface)target).getLayerObject(4));
							}
						}
					}
				}
			}
		}
		return foldList;
	}
	
	/**
	 * 編集結果をコミットします.
	 * @param path EQImpositionPath
	 * @return true:正常終了, false:異常終了
	 */
	public boolean commit(EQImpositionPath path) {
		// Nothing edited and nothing to link both count as success, and no link call is made in
		// either case.
		if (mPressDoc == null) {
			return true; // 正常終了
		} else {
			// リンク対象を集める
			List<EQImpositionPath> targetInfoList = getCommitTargetList();
			if (targetInfoList.size() == 0) {
				return true; // 正常終了
			} else {
				// The commit result is the result of the fold-link call.
				return EQImpositionInterface.gangingFoldLink(
								path, targetInfoList);
			}
			
		}
	}
	/**
	 * コミットする対象のリストを返します.
	 * 編集対象のImpositionDocumentのRefFoldを参照し、対象のリストを生成します.
	 * ☆非決定のRefFoldが対象です.
	 * @return List<EQImpositionPath>
	 */
	private List<EQImpositionPath> getCommitTargetList() {
		List<EQImpositionPath> targetPathList = new ArrayList<EQImpositionPath>();
		List<RefFold> refFoldList = getRefFoldList();
		// RefFolds that already have a fold are skipped, so only undetermined ones become targets.
		for (RefFold refFold : refFoldList) {
			// 非決定面のみ処理する.
			if (refFold != null) {
				if (!this.isIndeterminationFold(refFold)) {
					continue;
				}
			}

			// リンク情報を設定する.
			try {
				// The section's imposition is the one of its output workflow, as the job model
				// opens it (its cache path, with index 0).
				JobModel job = new JobModel(refFold.getMJobName());
				job.setSelectProductName(refFold.getMProductName());
				EQImpositionPath pressDocPath = new EQImpositionPath(
													job.getImposiService(refFold.getMSectionName())
															.getImpositionPath().getCacheFile(),
													0);
				
				pressDocPath.setJobRootName(refFold.getMJobRootName());
				pressDocPath.setJobName(refFold.getMJobName());
				pressDocPath.setProductName(refFold.getMProductName());
				pressDocPath.setSectionName(refFold.getMSectionName());
				// Each target carries the edited document's ID, with job root, job, product and
				// section taken from its RefFold.
				pressDocPath.setDocumentID(mPressDoc.getDocID());
				
				targetPathList.add(pressDocPath);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		return targetPathList;
	}
	
	/**
	 * 付帯情報[SignatureData]を返します.
	 * @return SignatureData
	 */
	public SignatureData getMSignatureData() {
		return mSignatureData;
	}
	/**
	 * 付帯情報[SignatureData]をセットします.
	 * @param aSignatureData SignatureData
	 */
	public void setMSignatureData(SignatureData aSignatureData) {
		this.mSignatureData = aSignatureData;
	}
	
	/**
	 * 同じRefFoldか判定します.
	 * @param checkFold RefFold
	 * @param baseFold RefFold
	 * @return true:同じ false:違う
	 */
	private boolean isEqualRefFold(RefFold checkFold, RefFold baseFold) {
		// Identity is the four names only, so two RefFolds from the same section count as equal
		// whatever their fold or position.
		if (checkFold.getMJobRootName().equals(baseFold.getMJobRootName())
				&& checkFold.getMJobName().equals(baseFold.getMJobName())
				&& checkFold.getMProductName().equals(baseFold.getMProductName())
				&& checkFold.getMSectionName().equals(baseFold.getMSectionName())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 編集対象のすべてのImpositionDocumentのRefFoldを返します.
	 * @return List<RefFold>
	 */
	private List<RefFold> getRefFoldList() {
		List<RefFold> refFoldList = new ArrayList<RefFold>();
		List<IFWObject> surRefFoldList;
		RefFold checkFold;
		boolean isEntry;
		
		// 表から集める.
		surRefFoldList = this.getRefFoldList(true);
		for (IFWObject refFold : surRefFoldList) {
			refFoldList.add((RefFold)refFold);
		}
		// 裏から集める(すでに登録されていないもの).
		surRefFoldList = this.getRefFoldList(false);
		for (IFWObject refFold : surRefFoldList) {
			checkFold = (RefFold)refFold;
			isEntry = false;
			for (RefFold entry : refFoldList) {
				if (this.isEqualRefFold(checkFold, entry)) {
					isEntry = true;
					break;
				}
			}
			if (!isEntry) {
				refFoldList.add(checkFold);
			}
		}
		
		return refFoldList;
	}
	/**
	 * 編集対象のすべてのImpositionDocumentのRefFold数を返します.
	 * @return int
	 */
	public int getRefFoldCount() {
		// The list is rebuilt from the document on each call, so the count includes repeated front
		// RefFolds.
		return this.getRefFoldList().size();
	}
	
	/**
	 * 非決定のRefFoldかを判定します. Fold未設定の場合の対応.
	 * @param aRefFold RefFold
	 * @return true:非決定(Fold未設定) false:設定済み
	 */
	private boolean isIndeterminationFold(RefFold aRefFold) {
		if (aRefFold.getFold() == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 編集対象の中の非決定RefFoldリストを返します.
	 * @return List<RefFold>
	 */
	private List<RefFold> getIndeterminationFoldList() {
		int refFoldCount = this.getRefFoldCount();
		List<RefFold> indeterminationFoldList = new ArrayList<RefFold>();
		// Each call to getRefFoldList rescans all layouts. The result keeps that list's order and
		// leaves out null entries.
		for (int i=0; i<refFoldCount; i++) {
            if (this.getRefFoldList().get(i) != null
                    && isIndeterminationFold(this.getRefFoldList().get(i))) {
            	indeterminationFoldList.add(this.getRefFoldList().get(i));
            }
		}
		return indeterminationFoldList;
	}
	
	/**
	 * 編集対象の中に非決定RefFoldが存在するかを判定します.
	 * @return true:存在します false:存在しません
	 */
	public boolean hasIndeterminationFold()	{
		// True when at least one non-null RefFold has no fold set.
		return this.getIndeterminationFoldList().size() > 0;
	}
}

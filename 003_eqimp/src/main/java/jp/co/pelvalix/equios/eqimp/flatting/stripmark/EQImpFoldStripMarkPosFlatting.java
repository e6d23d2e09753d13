/*
 * Computes and records accessory marks for each fold of an imposition: register marks, folio
 * marks, spine, collation and orientation marks, with any other accessory kind handed to the
 * superclass. The add, simulation-add and delete entry points each build a list of RefFold objects
 * keyed by sheet-setting number. For each RefFold they point the shared mDSStripMarkList at the
 * matching strip-mark list, set the sheet-setting number on mFlatting and then call initialize,
 * which reads that number. Placement routines append DS_StripMarkGroup objects to that list,
 * taking positions from gutter transforms and page-box angles. For several mark kinds a single
 * mark with no layer is still added when nothing can be placed, so the group exists;
 * getSpineStripMark returns spine marks for one sheet setting as a plain list instead.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.conv.SpineMarkImporter;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.SpineMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputColorInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * <p>折フラット情報にアクセサリー情報を追加</p>
 * <p>注意)折フラット情報は作成されているものとしての処理</p>
 * <p>・アクセサリーの配置座標を算出</p>
 * <p>・EQParamsSignature配下にアクセサリー情報を追加</p>
 * <p>※アクセサリー情報の削除も含む</p>
 */
public class EQImpFoldStripMarkPosFlatting extends EQImpStripMarkPosFlatting {
	/**
	 * Signature whose sheets drive the per-sheet loops of the spine, collation and orientation
	 * inserters. For sheet type 1, initialize builds a one-sheet signature from the front and back
	 * folds; for other types it looks one up in the sheet detail data for the current signature ID
	 * and sheet setting.
	 */
	private SheetDetailDuplicateSignature mSignature = null;
	/**
	 * Sheet setting for the current sheet-setting number. It is read by the folio page-inversion
	 * check, by the jog-edge test that decides head alignment for collation marks, and for the
	 * sheet-array page count used by automatic creep.
	 */
	private SheetSettingData mSheetSettingData = null;
	private int[] mMinMaxNombre = null;
	/**
	 * Gate checked first by isAddSpineMark. initialize raises it unconditionally for sheet type 0,
	 * and for sheet type 1 only when the fold's strip-mark list already holds a group with one of
	 * the four spine source names; initialize only ever sets it to true and never clears it.
	 */
	private boolean mIsAddSpineMark = false;
	/**
	 * Per-sheet arrays of candidate spine-mark places, read with the same index as the signature's
	 * sheets. Only the sheet-type-0 branch of initialize fills it, through mCommon; the create*
	 * helpers return early while it is null.
	 */
	private List<SpineMarkPlaceInfo[]> mSpineMarkPlaceInfoList = null;

	public EQImpFoldStripMarkPosFlatting() {
		super();
	}

	/**
	 * コンストラクタ
	 * @param flatting 製版データフラット処理パラメータ
	 */
	public EQImpFoldStripMarkPosFlatting(EQImpFlattingParams flatting) {
		super(flatting);
	}

	/**
	 * 共通的に使う項目を初期化
	 */
	public void initialize() {
		// Must run after mFlatting's sheet-setting number is set, as each call in this class does,
		// because both this lookup and the signature lookup below depend on that number.
		mSheetSettingData = mFlatting.getSigData().getSheetSettingData(mFlatting.getSheetSettingDataNo());

		// Sheet type 1: no stored signature is used; one sheet is assembled in memory from the
		// front fold and, when present, the back fold, so the per-sheet loops see exactly one
		// sheet.
		if( mFlatting.getSheetType() == 1 ) {

			// 台紙の場合は表裏の折から1枚分のシグニチャを構成する
			mSignature = new SheetDetailDuplicateSignature();
			SheetDetailSheet sheet = new SheetDetailSheet();
			mSignature.addSheetDetailSheet(sheet);

			SheetDetailSheetSide sheetSide1 = new SheetDetailSheetSide();
			sheetSide1.addSheetDetailFold(mFlatting.getFrontSheetDetailFold());
			sheet.addSheetDetailSheetSide(sheetSide1);

			if( null != mFlatting.getBackSheetDetailFold() ) {
				SheetDetailSheetSide sheetSide2 = new SheetDetailSheetSide();
				sheetSide2.addSheetDetailFold(mFlatting.getBackSheetDetailFold());
				sheet.addSheetDetailSheetSide(sheetSide2);
			}else {
				// Without a back fold only one side is added and the sheet is flagged as having no
				// back surface.
				sheet.setNoBackSurface(true);
			}

			// The strip-mark list for this sheet-setting number on EQParams sheet 0 is scanned,
			// and the first group whose source mark name is one of the four spine names enables
			// spine marks and ends the scan.
			DS_StripMarkList list = mFlatting.getSigData()
										.getEQParamsSignature()
										.getEQParamsSheet(0)
										.getFoldPositionList(mFlatting.getSheetSettingDataNo())
										.getDSStripMarkList();

			// 背マークが含まれている場合のみ背マークを追加する
			for( int i=0; i < list.getList().size(); i++ ) {
				DS_StripMarkGroup group = list.getList().get(i);
				String scrMarkName = group.getScrMarkName();

				if( DSStrippingEnum.enumMarkName.ACC_SPINE_COLLATION.getValue().equals(scrMarkName) ||
						DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue().equals(scrMarkName) ||
						DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue().equals(scrMarkName) ||
						DSStrippingEnum.enumMarkName.ACC_SPINE_CLOSEDFOOTSIDE.getValue().equals(scrMarkName) ) {
					mIsAddSpineMark = true;
					break;
				}
			}
			if( !mIsAddSpineMark ) {
				return;
			}
		}else {
			// Other sheet types take the duplicate signature stored under this signature ID and
			// the current sheet setting, so the per-sheet loops walk the real sheets of the
			// signature.
			mSignature = mFlatting.getSheetDetailData().getSheetDetailSignature(mFlatting.getSigntureID())
										.getSheetSetting(mFlatting.getSheetSettingDataNo())
										.getDuplicateSignature(mFlatting.getSigntureID());
		}

		// Only sheet type 0 (binding) builds the spine place list; this always enables spine
		// marks, whatever the strip-mark list holds.
		if( mFlatting.getSheetType() == 0 ) {
			// 背マークの配置情報一覧を作成
			mIsAddSpineMark = true;
			mSpineMarkPlaceInfoList = mCommon.getSpineMarkPlaceInfoList(mFlatting);
		}

	}

	/**
	 * アクセサリーの位置算出(シミュレーション用)
	 */
	public void simAddAccessoryPositionFlatting() throws ServiceException{

		// -------------
		// アクセサリー
		// -------------
		mAccessoryInfo = mFlatting.getMarkSettingData().getFoldAccessoryInfo();
		// Without fold accessory settings nothing is simulated, and the stored selection on
		// mFlatting is left as it was.
		if( null == mAccessoryInfo ) {
			return;
		}

		ImpositionDocument doc = mFlatting.getPressDoc();

		// アクセサリーを配置するRefFoldの一覧
		List<RefFold> selectRefFoldList = new ArrayList<RefFold>();

		// Walks every sheet's front-surface object tree and keeps the first RefFold seen for each
		// sheet-setting number, appending its overlapping folds right after it; later RefFolds
		// with a number already kept are skipped. Unlike the add path, any selection already
		// stored on mFlatting is ignored here.
		int nowSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		for( int i=0; i < nowSheetNum; i++ ) {
			PressLayout layout = (PressLayout)doc.getLayout(i);
			List<FWObject> chList = new ArrayList<FWObject>();
			layout.getFrontSurface().getRootObject().getFWChildList(chList);

			for( FWObject obj : chList ) {
				if( obj instanceof RefFold ) {
					// 同じ台紙設定のRefFoldは1つだけ対象にする
					boolean isNewRefFold = true;

					// The duplicate test also compares the overlap folds appended earlier, so a
					// later base fold sharing an overlap fold's sheet-setting number is dropped
					// too.
					for( RefFold existRefFold : selectRefFoldList ) {
						if( existRefFold.getMSheetSettingNo() == ((RefFold)obj).getMSheetSettingNo() ) {
							isNewRefFold = false;
							break;
						}
					}
					if( isNewRefFold ) {
						selectRefFoldList.add( (RefFold)obj );

						if( ((RefFold)obj).isOverlapBaseFold() ) {
							// 重複元の折の場合は重複している折も追加
							int overlapNum = ((RefFold)obj).getOverlapFoldListNum();
							for( int i2=0; i2 < overlapNum; i2++ ) {
								selectRefFoldList.add( ((RefFold)obj).getOverlapFold(i2) );
							}
						}
					}
				}
			}
		}

		// mSelectRefFold is shared state that the mark builders read for sheet index, repeat index
		// and overlap status, so it is set before anything else for this RefFold.
		for( RefFold selectRefFold : selectRefFoldList ) {
			mSelectRefFold = selectRefFold;

			// RefFold配下のfold
			Fold frontFold = selectRefFold.getFold();
			// Marks are always placed relative to the front fold: a RefFold holding a back fold is
			// redirected to its connected front fold, and skipped when there is none.
			if( frontFold.getMSide().equals("Back") ) {
				frontFold = (Fold)frontFold.getConnectObject();
				if( null == frontFold ) {
					continue;
				}
			}

			// RefFold sheet indexes are 1-based, so index 1 selects EQParams sheet 0. The
			// simulation writes into that sheet's simulation strip-mark list, not into a fold
			// position list.
			int nSheetIndex = (int)selectRefFold.getMSheetIndex() - 1;
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(nSheetIndex).getSimDSStripMarkList();
			// Set before initialize below, which reads this number for the sheet setting and
			// signature.
			mFlatting.setSheetSettingDataNo((int)selectRefFold.getMSheetSettingNo());

			// 台紙の場合は背マーク・フォリオのグループを複製して追加する
			if( mFlatting.getSheetType() == 1 ) {

				List<DS_StripMarkGroup> foldStripMarkGroupList
					= mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(nSheetIndex).
							getFoldDSStripMarkList((int)selectRefFold.getMSheetSettingNo()).getList();

				for( DS_StripMarkGroup foldStripGroup : foldStripMarkGroupList ) {
					if( foldStripGroup.getMarkDetailType().getValue().equals(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION.getValue()) ||
							foldStripGroup.getMarkDetailType().getValue().equals(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION.getValue()) ||
							foldStripGroup.getMarkDetailType().getValue().equals(AMarkDetailInfo.MarkDetailType.SPINE_SPINE.getValue()) ||
							foldStripGroup.getMarkDetailType().getValue().equals(AMarkDetailInfo.MarkDetailType.FOLIO.getValue())) {
						// Each clone's FW object, and its connected object when present, is
						// re-parented to the original's parent and its layer ID shifted by -1000 +
						// 3, e.g. 1005 becomes 8.
						DS_StripMarkGroup foldStripGroupTmp = foldStripGroup.clone();
						for( int i=0; i < foldStripGroupTmp.getDSStripMarkNum(); i++ ) {
							DS_StripMark foldStripMark = foldStripGroup.getDSStripMark(i);
							DS_StripMark foldStripMarkTmp = foldStripGroupTmp.getDSStripMark(i);
							
							foldStripMarkTmp.getFWObject().setFWParent(foldStripMark.getFWObject().getFWParent());
							foldStripMarkTmp.getFWObject().setAttLayerID(foldStripMarkTmp.getFWObject().getAttLayerID()-1000+3);
							if( null != foldStripMarkTmp.getConnectFWObject() ) {
								foldStripMarkTmp.getConnectFWObject().setFWParent(foldStripMark.getConnectFWObject().getFWParent());
								foldStripMarkTmp.getConnectFWObject().setAttLayerID(foldStripMarkTmp.getConnectFWObject().getAttLayerID()-1000+3);
							}							
						}
						mDSStripMarkList.addDSStripMarkGroup(foldStripGroupTmp);
					}
				}
			}

			// Rebuilds sheet setting, signature and spine place information for this RefFold's
			// sheet-setting number before any mark is placed.
			initialize();
			// mLayoutNum uses the same 1-based to 0-based conversion as the sheet index.
			mLayoutNum = (int)selectRefFold.getMSheetIndex() - 1;

			//-------------
			// 折情報
			//-------------
			if (null != mFlatting.getFoldAccessoryOrderSetting()) {
				// An accessory order setting selects the layered path, which places the
				// lower-layer order with default layer 5 and then the upper-layer order with 3;
				// without it the fixed-order path runs.
				foldAccessoryPositionFlatting_Layer(frontFold);
			}else {
				foldAccessoryPositionFlatting(frontFold);
			}
			checkAccessorySetting();
		}
		// The selection is stored on mFlatting so later add and delete calls reuse it rather than
		// rescanning the layouts.
		mFlatting.setSelectRefFoldList(selectRefFoldList);

	}

	/**
	 * アクセサリーの位置算出
	 */
	@Override
	public void addAccessoryPositionFlatting() throws ServiceException{

		// -------------
		// アクセサリー
		// -------------
		mAccessoryInfo = mFlatting.getMarkSettingData().getFoldAccessoryInfo();
		if( null == mAccessoryInfo ) {
			return;
		}
		// With no stored selection, work proceeds only when the fold accessory applies to all
		// folds.
		if( null == mFlatting.getSelectRefFoldList() && !mAccessoryInfo.isAllFold() ) {
			return;
		}

		// アクセサリーを配置するRefFoldの一覧
		List<RefFold> selectRefFoldList = new ArrayList<RefFold>();

		// All-fold mode with no stored selection scans the layouts exactly as the simulation path
		// does, first RefFold per sheet-setting number plus its overlap folds.
		if( null == mFlatting.getSelectRefFoldList() && mAccessoryInfo.isAllFold() ) {
			ImpositionDocument doc = mFlatting.getPressDoc();

			int nowSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
			for( int i=0; i < nowSheetNum; i++ ) {
				PressLayout layout = (PressLayout)doc.getLayout(i);
				List<FWObject> chList = new ArrayList<FWObject>();
				layout.getFrontSurface().getRootObject().getFWChildList(chList);

				for( FWObject obj : chList ) {
					if( obj instanceof RefFold ) {
						// 同じ台紙設定のRefFoldは1つだけ対象にする
						boolean isNewRefFold = true;

						for( RefFold existRefFold : selectRefFoldList ) {
							if( existRefFold.getMSheetSettingNo() == ((RefFold)obj).getMSheetSettingNo() ) {
								isNewRefFold = false;
								break;
							}
						}
						if( isNewRefFold ) {
							selectRefFoldList.add( (RefFold)obj );

							if( ((RefFold)obj).isOverlapBaseFold() ) {
								// 重複元の折の場合は重複している折も追加
								int overlapNum = ((RefFold)obj).getOverlapFoldListNum();
								for( int i2=0; i2 < overlapNum; i2++ ) {
									selectRefFoldList.add( ((RefFold)obj).getOverlapFold(i2) );
								}
							}
						}
					}
				}
			}
		}else {
			// Otherwise the stored selection is deduplicated by sheet-setting number, again
			// appending the overlapping folds of each kept base fold.
			for( RefFold refFold : mFlatting.getSelectRefFoldList() ) {
				// 同じ台紙設定のRefFoldは1つだけ対象にする
				boolean isNewRefFold = true;

				for( RefFold existRefFold : selectRefFoldList ) {
					if( existRefFold.getMSheetSettingNo() == refFold.getMSheetSettingNo() ) {
						isNewRefFold = false;
						break;
					}
				}
				if( isNewRefFold ) {
					selectRefFoldList.add(refFold);

					if( refFold.isOverlapBaseFold() ) {
						// 重複元の折の場合は重複している折も追加
						int overlapNum = refFold.getOverlapFoldListNum();
						for( int i2=0; i2 < overlapNum; i2++ ) {
							selectRefFoldList.add( refFold.getOverlapFold(i2) );
						}
					}
				}
			}
		}

		for( RefFold selectRefFold : selectRefFoldList ) {
			mSelectRefFold = selectRefFold;

			// RefFold配下のfold
			Fold frontFold = selectRefFold.getFold();
			// Unlike the simulation, sheet type 1 keeps a back fold as it is; other sheet types
			// redirect it to the connected front fold and skip it when there is none.
			if( mFlatting.getSheetType() != 1 && frontFold.getMSide().equals("Back") ) {
				frontFold = (Fold)frontFold.getConnectObject();
				if( null == frontFold ) {
					continue;
				}
			}

			// Converts the 1-based RefFold sheet index; the sheet-setting number is used as given
			// to match fold position lists.
			int nSheetIndex = (int)selectRefFold.getMSheetIndex() - 1;
			int nSheetSettingIndex = (int)selectRefFold.getMSheetSettingNo();

			// Points mDSStripMarkList at this sheet's fold position list for the setting, creating
			// an empty one there when absent, so new groups are stored in the sheet data.
			setDSStripMarkList(nSheetIndex, nSheetSettingIndex);

			// The number is set before initialize, which reads it.
			mFlatting.setSheetSettingDataNo(nSheetSettingIndex);
			initialize();
			mLayoutNum = (int)selectRefFold.getMSheetIndex() - 1;

			//-------------
			// 折情報
			//-------------
			if (null != mFlatting.getFoldAccessoryOrderSetting()) {
				foldAccessoryPositionFlatting_Layer(frontFold);
			}else {
				foldAccessoryPositionFlatting(frontFold);
			}
			// Runs after placement while mDSStripMarkList still refers to this RefFold's list,
			// before the next iteration repoints it.
			updateAcsOrder();
			// In this class checkAccessorySetting is overridden with an empty body.
			checkAccessorySetting();
		}
		mFlatting.setSelectRefFoldList(selectRefFoldList);

	}

	/**
	 * 配置されたアクセサリーの削除
	 */
	@Override
	public void deleteAccessoryPositionFlatting() throws ServiceException {

		// -------------
		// アクセサリー
		// -------------
		mAccessoryInfo = mFlatting.getMarkSettingData().getFoldAccessoryInfo();
		if( null == mAccessoryInfo ) {
			return;
		}
		if( null == mFlatting.getSelectRefFoldList() && !mAccessoryInfo.isAllFold() ) {
			return;
		}

		ImpositionDocument doc = mFlatting.getPressDoc();
		// Without a press document there are no placed objects to remove.
		if( null == doc ) {
			return;
		}
		// Cleared at the start of every delete pass.
		mSingleStripMarkGroupList.clear();

		// 削除対象のRefFoldの一覧
		List<RefFold> selectRefFoldList = new ArrayList<RefFold>();
		// 同じ台紙設定を持つ2つ目以降のRefFoldを台紙設定番号ごとにまとめる
		Map<Long, List<RefFold>> ContsingleRefFoldMap = new HashMap<Long, List<RefFold>>();

		// In all-fold mode the first RefFold per sheet-setting number goes to the list and each
		// later one with the same number is collected in ContsingleRefFoldMap under that number;
		// overlap folds are not appended in this branch.
		if( null == mFlatting.getSelectRefFoldList() && mAccessoryInfo.isAllFold() ) {

			int nowSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
			for( int i=0; i < nowSheetNum; i++ ) {
				PressLayout layout = (PressLayout)doc.getLayout(i);
				List<FWObject> chList = new ArrayList<FWObject>();
				layout.getFrontSurface().getRootObject().getFWChildList(chList);

				for( FWObject obj : chList ) {
					if( obj instanceof RefFold ) {
						boolean isNewRefFold = true;

						for( RefFold existRefFold : selectRefFoldList ) {
							if( existRefFold.getMSheetSettingNo() == ((RefFold)obj).getMSheetSettingNo() ) {
								isNewRefFold = false;
								break;
							}
						}
						if( isNewRefFold ) {
							selectRefFoldList.add( (RefFold)obj );
						}else {
							long sheetsettingNo = ((RefFold)obj).getMSheetSettingNo();
							// Example: RefFolds A, B, C, D with numbers 1, 2, 1, 1 give the list
							// [A, B] and the map {1: [C, D]}.
							if( ContsingleRefFoldMap.containsKey(sheetsettingNo) ) {
								List<RefFold> oneSetList = ContsingleRefFoldMap.get(sheetsettingNo);
								oneSetList.add((RefFold)obj);
							}else {

								List<RefFold> oneSetList = new ArrayList<RefFold>();
								oneSetList.add((RefFold)obj);

								ContsingleRefFoldMap.put(sheetsettingNo, oneSetList);
							}
						}
					}
				}
			}
		}else {
			// With a stored selection the same split is made, and here the overlap folds of each
			// kept base fold are also appended to the list.
			for( RefFold refFold : mFlatting.getSelectRefFoldList() ) {
				boolean isNewRefFold = true;

				for( RefFold existRefFold : selectRefFoldList ) {
					if( existRefFold.getMSheetSettingNo() == refFold.getMSheetSettingNo() ) {
						isNewRefFold = false;
						break;
					}
				}
				if( isNewRefFold ) {
					selectRefFoldList.add(refFold);

					if( refFold.isOverlapBaseFold() ) {
						// 重複元の折の場合は重複している折も追加
						int overlapNum = refFold.getOverlapFoldListNum();
						for( int i2=0; i2 < overlapNum; i2++ ) {
							selectRefFoldList.add( refFold.getOverlapFold(i2) );
						}
					}
				}else {
					long sheetsettingNo = refFold.getMSheetSettingNo();
					if( ContsingleRefFoldMap.containsKey(sheetsettingNo) ) {
						List<RefFold> oneSetList = ContsingleRefFoldMap.get(sheetsettingNo);
						oneSetList.add(refFold);
					}else {

						List<RefFold> oneSetList = new ArrayList<RefFold>();
						oneSetList.add(refFold);

						ContsingleRefFoldMap.put(sheetsettingNo, oneSetList);
					}
				}
			}
		}

		// Each selected RefFold is cleared once per sheet index, each time with that sheet's fold
		// strip-mark list for the RefFold's sheet-setting number, so groups are removed from every
		// sheet's list.
		for( RefFold selectRefFold : selectRefFoldList ) {

			mSelectRefFold = selectRefFold;

			int nowSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
			for( int nSheetIndex=0; nSheetIndex < nowSheetNum; nSheetIndex++ ) {
				PressLayout layout = (PressLayout)doc.getLayout(nSheetIndex);

				mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(nSheetIndex).getFoldDSStripMarkList((int)selectRefFold.getMSheetSettingNo());

				// For binding type 0, accessories attached directly to the RefFold are removed,
				// and spine marks on the other RefFolds sharing its sheet-setting number as well.
				if( mFlatting.getSheetType() == 0 ) { // 製本タイプ
					deleteAccessory(selectRefFold);

					// 同じ台紙設定の他のRefFoldに配置された背マークも削除する
					long sheetsettingNo = selectRefFold.getMSheetSettingNo();
					if( ContsingleRefFoldMap.containsKey(sheetsettingNo) ) {
						List<RefFold> oneSetList = ContsingleRefFoldMap.get(sheetsettingNo);
						if( null != oneSetList ) {
							for( RefFold oneRefFold : oneSetList ) {
								deleteSpineMark(oneRefFold);
							}
						}
					}
				}
				// The fold itself is cleared for every sheet type.
				deleteAccessory(selectRefFold.getFold());

				if( mFlatting.getSheetType() == 0 ) { // 製本タイプ
					// ページボックスに配置されたアクセサリーを削除
					List<FWObject> layList = new ArrayList<FWObject>();
					selectRefFold.getFold().getFWChildList(layList);
					for( FWObject fObj : layList ) {
						if( fObj instanceof PageBox  ) {
							deleteAccessory(fObj);
						}
					}
				}
				// When the layout has a back side, the connected RefFold and its fold get the same
				// treatment; the casts take the connected object of a RefFold to be a RefFold.
				if( layout.getAttIsBackCreated() ) {
					IFWObject connectFWObject = selectRefFold.getConnectObject();
					if( null != connectFWObject ) {
						if( mFlatting.getSheetType() == 0 ) { // 製本タイプ
							deleteAccessory(connectFWObject);
							// 同じ台紙設定の他のRefFoldの裏面に配置された背マークも削除する
							long sheetsettingNo = ((RefFold)connectFWObject).getMSheetSettingNo();
							if( ContsingleRefFoldMap.containsKey(sheetsettingNo) ) {
								List<RefFold> oneSetList = ContsingleRefFoldMap.get(sheetsettingNo);
								if( null != oneSetList ) {
									for( RefFold oneRefFold : oneSetList ) {
										// For the other RefFolds of this sheet-setting number,
										// spine marks are removed from their connected objects.
										deleteSpineMark( (RefFold)oneRefFold.getConnectObject() );
									}
								}
							}
						}
						deleteAccessory(((RefFold)connectFWObject).getFold());

						if( mFlatting.getSheetType() == 0 ) { // 製本タイプ
							// ページボックスに配置されたアクセサリーを削除
							List<FWObject> layList = new ArrayList<FWObject>();
							((RefFold)connectFWObject).getFold().getFWChildList(layList);
							for( FWObject fObj : layList ) {
								if( fObj instanceof PageBox  ) {
									deleteAccessory(fObj);
								}
							}
						}
					}
				}

				//-------------
				// 折情報
				//-------------
				List<?>[] acsLayerList = selectRefFold.getFoldLayerList();
				if( acsLayerList.length > 1 ) {
					acsLayerList[1].clear();
				}
				selectRefFold.classifyObjectWithConvertID();

				if( layout.getAttIsBackCreated() ) {
					IFWObject obj = selectRefFold.getConnectObject();
					if( null != obj ) {

						acsLayerList = ((RefFold)obj).getFoldLayerList();
						if( acsLayerList.length > 1 ) {
							acsLayerList[1].clear();
						}
						((RefFold)obj).classifyObjectWithConvertID();
					}
				}

				//-------------
				// 同じ台紙設定の他のRefFold
				//-------------
				if( ContsingleRefFoldMap.containsKey(selectRefFold.getMSheetSettingNo()) ) {
					List<RefFold> oneSetList = ContsingleRefFoldMap.get(selectRefFold.getMSheetSettingNo());
					if( null != oneSetList ) {
						for( RefFold oneRefFold : oneSetList ) {
							acsLayerList = oneRefFold.getFoldLayerList();
							if( acsLayerList.length > 1 ) {
								acsLayerList[1].clear();
							}
							
							oneRefFold.classifyObjectWithConvertID();
							
							if( layout.getAttIsBackCreated() ) {
								IFWObject obj = oneRefFold.getConnectObject();
								if( null != obj ) {

									acsLayerList = ((RefFold)obj).getFoldLayerList();
									if( acsLayerList.length > 1 ) {
										acsLayerList[1].clear();
									}
									((RefFold)obj).classifyObjectWithConvertID();
								}
							}
						}
					}
				}

				// The final bulk removal on the sheet's list passes true for sheet type 1 and
				// false for every other type.
				boolean bTwoUp = false;
				if( mFlatting.getSheetType() == 1 ) { // 台紙
					bTwoUp = true;
				}
				mDSStripMarkList.delectLumpStripMarkGroup(bTwoUp);
				
			}
		}
	}

	/**
	 * Points mDSStripMarkList at the strip-mark list of the first fold position on the given sheet
	 * whose sheet-setting index matches, creating and storing an empty list when it is missing so
	 * groups added later land in the sheet data. If no fold position matches, mDSStripMarkList
	 * keeps whatever it referred to before.
	 */
	private void setDSStripMarkList(int nSheetIndex,int nSheetSettingIndex) {

		for( FoldPositionList folP : mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(nSheetIndex).getFoldPositionListAry() ) {
			if( folP.getSheetSettingIndex() != nSheetSettingIndex ){
				continue;
			}
			mDSStripMarkList = folP.getDSStripMarkList();

			if( mDSStripMarkList == null ) {
				mDSStripMarkList = new DS_StripMarkList();
				folP.setDSStripMarkList(mDSStripMarkList);
			}
			break;
		}
	}

	/**
	 * 折アクセサリーのLayer対応版
	 * @param front 対象Fold
	 * @throws ServiceException 
	 */
	public void foldAccessoryPositionFlatting_Layer(FWObject front) throws ServiceException {

		//下層
		List<AccessoryOrder> lowerLayOrderList = mFlatting.getFoldAccessoryOrderSetting().getLowerLayerAccessoryOrder();	
		// Lower-layer entries are placed first with default layer 5, then upper-layer entries with
		// default 3; for spine and folio marks the layer actually used comes from getLayer given
		// each detail info and this default.
		accessoryFlatting(front, lowerLayOrderList, 5 );

		//上層
		List<AccessoryOrder> upperLayOrderList = mFlatting.getFoldAccessoryOrderSetting().getUpperLayerAccessoryOrder();
		accessoryFlatting(front, upperLayOrderList, 3);

	}

	/**
	 * 製版データフラット情報(折)にアクセサリー情報を出力
	 *  ・折にアクセサリー情報を追加します。
	 * @param front 対象Fold
	 * @throws ServiceException 
	 */
	public void foldAccessoryPositionFlatting(FWObject front) throws ServiceException {

		// Returns without placing anything when mark settings or fold accessory info are missing.
		if( mFlatting.getMarkSettingData() == null
				|| mFlatting.getMarkSettingData().getFoldAccessoryInfo() == null ) {
			return;
		}

		// Fixed order: register marks, then information, other and barcode settings at layer 3;
		// spine and folio marks follow only for binding type 0, the folio at layer 5.
		insertRegisterMark(front); // レジスタマーク

		insertOtherAccessoryAll(front	, mFlatting.getMarkSettingData().getFoldAccessoryInfo().getInformationSetting()		, 3);	//面情報
		insertOtherAccessoryAll(front	, mFlatting.getMarkSettingData().getFoldAccessoryInfo().getOtherAccessorySetting()	, 3);	//その他
		insertOtherAccessoryAll(front	, mFlatting.getMarkSettingData().getFoldAccessoryInfo().getBarCodeSetting()			, 3);	//バーコード

		//背マーク・フォリオは製本の場合のみ作成
		if( mFlatting.getSheetType() == 0 ) {
			insertSpineMark(front	, mFlatting.getMarkSettingData().getFoldAccessoryInfo().getSpineMarkSetting());
			insertFolioMark(front	, mFlatting.getMarkSettingData().getFoldAccessoryInfo().getFolioMarkSetting(), 5);
		}

	}
	
	
	
	/**
	 * アクセサリーをinsertする
	 * 
	 * @param orgParent 対象Fold
	 * @param orderList アクセサリー配置順
	 * @param layID 出力レイヤー
	 * @throws ServiceException
	 */	
	@Override
	protected void accessoryFlatting(FWObject orgParent, List<AccessoryOrder> orderList, int layID ) throws ServiceException {
		
		// Object ID counters per spine kind, carried across detail infos so IDs keep rising within
		// one call; each inserter returns its updated counter.
		int iSpin = 0;
		int iCollation = 0;
		int iOrientaion = 0;

		// The order list is walked from its last entry to its first, so groups are appended to
		// mDSStripMarkList in reverse of the list order.
		for( int i2 = orderList.size()-1 ; i2 >= 0; i2-- ){
			AccessoryOrder ord = orderList.get(i2);
			
			switch ( ord.getType() ) {
			case SPINE_SPINE:
				// Spine-type entries place nothing unless the sheet type is 0.
				if( 0 == mFlatting.getSheetType() ) { // 製本
					List<SpineMarkDetailInfo> infoList = mAccessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_SPINE);
					if( null != infoList && infoList.size() > 0) {
						for( SpineMarkDetailInfo detailInfo : infoList ) {
							// Groups are built but marked disabled when the spine mark setting is
							// not switched on.
							iSpin = insertSpinMark(orgParent	, detailInfo, iSpin, getLayer(detailInfo,layID), !mAccessoryInfo.getSpineMarkSetting().isSet());
						}
					}
				}
				break;
			case SPINE_COLLATION:
				if( 0 == mFlatting.getSheetType() ) { // 製本
					List<SpineMarkDetailInfo> infoList = mAccessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_COLLATION);
					if( null != infoList && infoList.size() > 0) {
						for( SpineMarkDetailInfo detailInfo : infoList ) {
							iCollation = insertCollationMark(orgParent	, detailInfo, iCollation, getLayer(detailInfo,layID), !mAccessoryInfo.getSpineMarkSetting().isSet());
						}
					}
				}
				break;
			case SPINE_ORIENTAION:
				if( 0 == mFlatting.getSheetType() ) { // 製本
					List<SpineMarkDetailInfo> infoList = mAccessoryInfo.getSpineMarkSetting().getSpinMarkDetailInfoList(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION);
					if( null != infoList && infoList.size() > 0) {
						for( SpineMarkDetailInfo detailInfo : infoList ) {
							iOrientaion = insertOrientationMark(orgParent	, detailInfo, iOrientaion, getLayer(detailInfo,layID), !mAccessoryInfo.getSpineMarkSetting().isSet());
						}
					}
				}
				break;
			case FOLIO:
				if( 0 == mFlatting.getSheetType() ) { // 製本
					// Folio marks get the default layer here; insertFolioMark resolves the final
					// layer itself.
					insertFolioMark(orgParent	, mAccessoryInfo.getFolioMarkSetting(), layID);
				}
				break;
			default:
				// Any other accessory type goes to the superclass one entry at a time, wrapped in
				// a single-item list, so it keeps its position in this reverse walk.
				List<AccessoryOrder> tmpAccessoryOrderList = new ArrayList<AccessoryOrder>();
				tmpAccessoryOrderList.add(ord);
				super.accessoryFlatting(orgParent, tmpAccessoryOrderList, layID);
				break;
			} 
		}
	}


	/**
	 * フォリオマークの挿入
	 * @param orgParent 対象Fold
	 * @param setting フォリオマーク設定
	 * @param layID 出力レイヤー
	 */
	public void insertFolioMark(FWObject orgParent, FolioMarkSetting setting, int layID) {

		// The cast requires orgParent to be a Fold; the layer is resolved from the folio detail
		// info and the given default before the marks are built.
		Fold fold = (Fold)orgParent;

		addFolioMark(setting, fold, getLayer(setting.getFolioMarkDetailInfo(), layID));

	}

	/**
	 * フォリオマークを自動挿入
	 * <p>
	 * ・面付単位でフォリオマークを作成します。<br>
	 * ・裏面の折がある場合は裏面にも作成します。
	 * </p>
	 * @param setting {@link FolioMarkSetting}
	 * @param fold 処理対象のFold
	 * @param layID 出力レイヤー
	 */
	private void addFolioMark(FolioMarkSetting setting, Fold fold, int layID) {

		// angle and type carry over from the last page box processed into the placeholder below;
		// when no page box is reached they stay 0.
		AccessoryOrder ord = null;
		int type = 0;
		Point2D.Double location = new Point2D.Double(0, 0);
		int orientation = 0;
		double angle = 0.0f;
		int objectID = 0;

		// One FOLIO group collects every folio mark made for this fold, front and back.
		DS_StripMarkGroup group = new DS_StripMarkGroup(AMarkDetailInfo.MarkDetailType.FOLIO);

		//フォリオ追加
		if( setting.isSet() == true ){

			// 裏面の折がある場合は表裏の2回処理する
			int counter = 1;
			if( fold.getConnectObject() != null ) {
				counter = 2;
			}

			for( int loopCount=0; loopCount<counter; loopCount++ ) {

				//面付単位でフォリオマーク挿入
				for( int n1 = 0; n1 < fold.getMNumberUp().getX(); n1++ ){
					for( int n2 = 0; n2 < fold.getMNumberUp().getY(); n2++ ){

						PageBox page = fold.getPageBox(n1, n2);
						angle = page.getAngle();
						// Pages needing inversion use the reversed anchor type and a reversed
						// folio offset; both branches then rotate the offset by the page angle
						// through revOffset.
						if( mCommon.needFolioPageInversion(page, mSheetSettingData) ) {
							type = mCommon.revBasePtType(setting.getFolioMarkDetailInfo().getAnchor());
							location.setLocation(mCommon.revOffset(mCommon.revFolioOffset(setting.getFolioMarkDetailInfo().getOffset()), (int)angle));		
						}else {
							type = setting.getFolioMarkDetailInfo().getAnchor();
							location.setLocation(mCommon.revOffset(new Point2D.Double(setting.getFolioMarkDetailInfo().getOffset()[0], setting.getFolioMarkDetailInfo().getOffset()[1]), (int)angle));										
						}

						//配置可能な位置か判定する
						if( !mCommon.isFolioAddAble(fold, page, type, location) ) {
							continue;
						}
						
						//クリープ補正
						double clipAreaWidening = mFlatting.getBasicData().getClipAreaWidening();
						
						if( mFlatting.getBasicData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
							if( mFlatting.getBasicData().getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName()) ) {
								clipAreaWidening = mFlatting.getSigData().getPrintSettingData().calcInitTotalCreep(mFlatting.getBasicData().getPageNum());
							}																			
						}else {
							if( mFlatting.getBasicData().getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName()) ) {
								clipAreaWidening = mFlatting.getSigData().getPrintSettingData().calcInitTotalCreep(mSheetSettingData.getSheetAryPageNum());
							}							
						}

						// The creep offset for this page, anchor and angle is added to the
						// location, e.g. location (10, 5) plus creep (0.3, 0) gives (10.3, 5).
						Point2D.Double offsetCreep = mCommon.calcCreepOffset(page.getMCreepOffset(), type, angle, clipAreaWidening);
						location.x += offsetCreep.x;
						location.y += offsetCreep.y;
						
						DS_StripMark objFolio = new DS_StripMark();
						// The fold number is the 0-based sheet-setting number plus 1, and the
						// sheet index converts the RefFold's 1-based index to 0-based.
						objFolio.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
						objFolio.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
						objFolio.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
						objFolio.setMarkName(DSStrippingEnum.enumMarkName.SET.getValue());
						objFolio.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_FOLIOMARK.getValue());
						objFolio.setFWObject( new FolioMark() );
						objFolio.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
						((FolioMark)objFolio.getFWObject()).setObjectID(objectID+1);

						// Object IDs run 1, 2, 3 over all folio marks of both sides of this fold;
						// the same ID is set on the FolioMark object.
						objFolio.setObjectID(objectID+1);
						objectID++;

						objFolio.setMarkDetailType(AMarkDetailInfo.MarkDetailType.FOLIO);
						objFolio.setMarkContext(DSStrippingEnum.enumMarkContext.CELL_PAIR.getValue());
						// 5:下層、3:上層
						if( layID == 5 ){
							objFolio.setScrLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
						}else if( layID == 3 ){
							objFolio.setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
						}else{
							objFolio.setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue());
						}
						objFolio.setScrOriginalMarkURL("");
						objFolio.setScrLocalMarkURL("");

						// The grid point records the page box column and row; the orientation set
						// next is (page angle + folio rotate) mod 360, e.g. 270 + 180 = 450 gives
						// 90.
						objFolio.setGridPoint(new int[]{n1, n2});
						objFolio.setOffset(new double[]{location.x, location.y});

						//ページの角度を加味した向き
						objFolio.setOrientaion( ((int)angle+setting.getFolioMarkDetailInfo().getRotate())%360 );

						// The recorded source anchor is the configured one, while the reference
						// anchor below uses type, which is the reversed anchor on inverted pages.
						objFolio.setScrSpineMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(setting.getFolioMarkDetailInfo().getAnchor()).getValue());

						//RefAnchor
						DS_RefAnchor drRefAnchor = new DS_RefAnchor();
						drRefAnchor.setAnchor(DSStrippingEnum.Anchor.getEnum(type).getValue());
						drRefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
						objFolio.setDS_RefAnchor(drRefAnchor);

						//エリア
						DS_AreaInfoForFolio drAreaInfo = new DS_AreaInfoForFolio();
						drAreaInfo.setIsAreaInfo(setting.getFolioMarkDetailInfo().isAreaSpecified());
						drAreaInfo.setIsWhiteGround(setting.getFolioMarkDetailInfo().isWhiteSheet());
						double[] areaSize = null;
						// An explicit area stores the configured size; otherwise the white ground
						// is turned off and the area falls back to the paper size, then the plate
						// size when the paper size is missing or has a zero side, or before print
						// setup to the layout's paper node or else the RefFold size.
						if( setting.getFolioMarkDetailInfo().isAreaSpecified() ){
							drAreaInfo.setAreaSize(setting.getFolioMarkDetailInfo().getAreaSize());
						}else{
							drAreaInfo.setIsWhiteGround(false);
							
							//エリア指定なしの場合は用紙サイズをエリアとする
							if( this.mFlatting.isPrintSet() ){
								areaSize = this.mFlatting.getPaperSize();
								if( areaSize == null || areaSize[0] == 0.0 || areaSize[1] == 0.0 ){
									areaSize = this.mFlatting.getPlateSize();
								}
							}else{ //印刷設定前の場合は ImpositionDocument から取得
								Paper paper = (Paper)this.mFlatting.getPressDoc().getLayout((int)mSelectRefFold.getMSheetIndex() - 1).getFrontSurface().getNodePaper();
								if( paper != null ){
									areaSize = new double[]{ paper.getAttSize().x, paper.getAttSize().y };
								}else{
									areaSize = new double[]{ mSelectRefFold.getAttSize().x, mSelectRefFold.getAttSize().y };
								}
							}
						}
						objFolio.setDS_AreaInfoForFolio(drAreaInfo);
						
						// The FolioMark size comes from the explicit area when one is set, else
						// from the fallback chosen above.
						if( drAreaInfo.isIsAreaInfo() ){
							areaSize = drAreaInfo.getAreaSize();
						}
						((FolioMark)objFolio.getFWObject()).setAttAreaSize(new Point2D.Double(areaSize[0], areaSize[1]));
						
						//フォント
						DS_FontInfoForFolio drFontInfo = new DS_FontInfoForFolio();
						drFontInfo.setFontName(setting.getFolioMarkDetailInfo().getFontName());
						drFontInfo.setFontSize(setting.getFolioMarkDetailInfo().getFontSize());

						objFolio.setDS_FontInfoForFolio(drFontInfo);

						//色（未設定の場合はプロセス4色のスミ100%）
						DS_OutputColorInfoForFolio drColorInfo = new DS_OutputColorInfoForFolio();
						// Without configured colour, process four-colour is used with black at 100
						// and cyan, magenta and yellow at 0.
						if( setting.getFolioMarkDetailInfo().getColorInfo() !=null ){
							drColorInfo.setColorInfo(setting.getFolioMarkDetailInfo().getColorInfo());
							drColorInfo.setAll(setting.getFolioMarkDetailInfo().getAll());
							drColorInfo.setCyan(setting.getFolioMarkDetailInfo().getCyan());
							drColorInfo.setMagenta(setting.getFolioMarkDetailInfo().getMagenta());
							drColorInfo.setYellow(setting.getFolioMarkDetailInfo().getYellow());
							drColorInfo.setBlack(setting.getFolioMarkDetailInfo().getBlack());
						}else{
							drColorInfo.setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
							drColorInfo.setAll("100");
							drColorInfo.setCyan("0");
							drColorInfo.setMagenta("0");
							drColorInfo.setYellow("0");
							drColorInfo.setBlack("100");
						}

						objFolio.setDS_OutputColorInfoForFolio(drColorInfo);

						//面付内位置
						DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
						// Adsorption point (-1, -1) and the raw configured offset and rotation are
						// stored apart from the creep-adjusted offset set above.
						drAdsorptionInfo.setAdsorptionPoint(-1, -1);
						drAdsorptionInfo.setOffset(new double[]{setting.getFolioMarkDetailInfo().getOffset()[0], setting.getFolioMarkDetailInfo().getOffset()[1]});
						drAdsorptionInfo.setRotate(setting.getFolioMarkDetailInfo().getRotate());

						objFolio.setDS_AdsorptionInfo(drAdsorptionInfo);

						// The side follows the fold being walked, so marks made in the second pass
						// are BACK.
						if( fold.getMSide().equals("Front") ){
							objFolio.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
						}else{
							objFolio.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
						}

						DS_Position drPosition = new DS_Position();
						drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
						drPosition.setRotate(setting.getFolioMarkDetailInfo().getRotate());

						objFolio.setDS_Position(drPosition);

						group.addDSStripMark(objFolio);
					}
				}
				
				
				// Switching happens only after the first of two passes.
				if( loopCount == 0 && counter == 2 ) {
					fold = (Fold)fold.getConnectObject();
				}
			}

		}else{
			group.setIsDisabled(true);

		}

		// 配置されたフォリオが無く、フォリオのグループも無い場合はレイヤー無しのフォリオを1つ作成する
		if( objectID == 0 && !mDSStripMarkList.isFolioGroup() ) {
			DS_StripMark objFolio = new DS_StripMark();
			objFolio.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
			objFolio.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
			objFolio.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
			objFolio.setMarkName(DSStrippingEnum.enumMarkName.SET.getValue());
			objFolio.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_FOLIOMARK.getValue());
			objFolio.setFWObject( new FolioMark() );
			objFolio.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
			((FolioMark)objFolio.getFWObject()).setObjectID(objectID+1);

			objFolio.setObjectID(objectID+1);
			objectID++;

			objFolio.setMarkDetailType(AMarkDetailInfo.MarkDetailType.FOLIO);
			objFolio.setMarkContext(DSStrippingEnum.enumMarkContext.CELL_PAIR.getValue());
			objFolio.setScrLayer( DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue() );
			objFolio.setScrOriginalMarkURL("");
			objFolio.setScrLocalMarkURL("");

			objFolio.setGridPoint(new int[]{0, 0});
			objFolio.setOffset(new double[]{0.0, 0.0});

			objFolio.setOrientaion( ((int)angle+setting.getFolioMarkDetailInfo().getRotate())%360 );

			objFolio.setScrSpineMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(setting.getFolioMarkDetailInfo().getAnchor()).getValue());

			//RefAnchor
			DS_RefAnchor drRefAnchor = new DS_RefAnchor();
			drRefAnchor.setAnchor(DSStrippingEnum.Anchor.getEnum(type).getValue());
			drRefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			objFolio.setDS_RefAnchor(drRefAnchor);

			//エリア
			DS_AreaInfoForFolio drAreaInfo = new DS_AreaInfoForFolio();
			drAreaInfo.setIsAreaInfo(setting.getFolioMarkDetailInfo().isAreaSpecified());
			drAreaInfo.setIsWhiteGround(setting.getFolioMarkDetailInfo().isWhiteSheet());
			double[] areaSize = null;
			if( setting.getFolioMarkDetailInfo().isAreaSpecified() ){
				drAreaInfo.setAreaSize(setting.getFolioMarkDetailInfo().getAreaSize());
			}else{
				drAreaInfo.setIsWhiteGround(false);
				
				//エリア指定なしの場合は用紙サイズをエリアとする
				if( this.mFlatting.isPrintSet() ){
					areaSize = this.mFlatting.getPaperSize();
					if( areaSize == null || areaSize[0] == 0.0 || areaSize[1] == 0.0 ){
						areaSize = this.mFlatting.getPlateSize();
					}
				}else{ //印刷設定前の場合は ImpositionDocument から取得
					Paper paper = (Paper)this.mFlatting.getPressDoc().getLayout((int)mSelectRefFold.getMSheetIndex() - 1).getFrontSurface().getNodePaper();
					if( paper != null ){
						areaSize = new double[]{ paper.getAttSize().x, paper.getAttSize().y };
					}else{
						areaSize = new double[]{ mSelectRefFold.getAttSize().x, mSelectRefFold.getAttSize().y };
					}
				}
			}
			objFolio.setDS_AreaInfoForFolio(drAreaInfo);
			
			if( drAreaInfo.isIsAreaInfo() ){
				areaSize = drAreaInfo.getAreaSize();
			}
			((FolioMark)objFolio.getFWObject()).setAttAreaSize(new Point2D.Double(areaSize[0], areaSize[1]));
			
			//フォント
			DS_FontInfoForFolio drFontInfo = new DS_FontInfoForFolio();
			drFontInfo.setFontName(setting.getFolioMarkDetailInfo().getFontName());
			drFontInfo.setFontSize(setting.getFolioMarkDetailInfo().getFontSize());

			objFolio.setDS_FontInfoForFolio(drFontInfo);

			//面付内位置
			DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
			drAdsorptionInfo.setAdsorptionPoint(-1, -1);
			drAdsorptionInfo.setOffset(new double[]{setting.getFolioMarkDetailInfo().getOffset()[0], setting.getFolioMarkDetailInfo().getOffset()[1]});
			drAdsorptionInfo.setRotate(setting.getFolioMarkDetailInfo().getRotate());

			objFolio.setDS_AdsorptionInfo(drAdsorptionInfo);

			//色（未設定の場合はプロセス4色のスミ100%）
			DS_OutputColorInfoForFolio drColorInfo = new DS_OutputColorInfoForFolio();
			if( setting.getFolioMarkDetailInfo().getColorInfo() !=null ){
				drColorInfo.setColorInfo(setting.getFolioMarkDetailInfo().getColorInfo());
				drColorInfo.setAll(setting.getFolioMarkDetailInfo().getAll());
				drColorInfo.setCyan(setting.getFolioMarkDetailInfo().getCyan());
				drColorInfo.setMagenta(setting.getFolioMarkDetailInfo().getMagenta());
				drColorInfo.setYellow(setting.getFolioMarkDetailInfo().getYellow());
				drColorInfo.setBlack(setting.getFolioMarkDetailInfo().getBlack());
			}else{
				drColorInfo.setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
				drColorInfo.setAll("100");
				drColorInfo.setCyan("0");
				drColorInfo.setMagenta("0");
				drColorInfo.setYellow("0");
				drColorInfo.setBlack("100");
			}

			objFolio.setDS_OutputColorInfoForFolio(drColorInfo);

			if( fold.getMSide().equals("Front") ){
				objFolio.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
			}else{
				objFolio.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
			}

			DS_Position drPosition = new DS_Position();
			drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
			drPosition.setRotate(setting.getFolioMarkDetailInfo().getRotate());

			objFolio.setDS_Position(drPosition);

			group.addDSStripMark(objFolio);
		}
		

		// The group is added only when it holds at least one mark, so a switched-off setting adds
		// nothing when a folio group already exists.
		if( group.getDSStripMarkNum() > 0 ) {
			group.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(group);
		}
	}

	
	/**
	 * Non-layered spine insertion: each detail info from the setting goes to the inserter for its
	 * own mark type at default layer 3, with a separate ID counter per kind.
	 */
	public void insertSpineMark(FWObject orgParent, SpineMarkSetting setting) {
		int countSpin = 0;
		int countCollation = 0;
		int countOrientaion = 0;

		// An empty or missing detail list places nothing.
		List<SpineMarkDetailInfo> infoList = setting.getSpineMarkDetailInfoAll();
		if( null == infoList || infoList.size() <= 0) {
			return;
		}

		for( SpineMarkDetailInfo info : infoList ) {
			switch( info.getMarkType() ) {
			case SPINE_SPINE:
				countSpin = insertSpinMark(orgParent	, info, countSpin, 3, !mAccessoryInfo.getSpineMarkSetting().isSet());
				break;
			case SPINE_COLLATION:
				countCollation = insertCollationMark(orgParent	, info, countCollation, 3, !mAccessoryInfo.getSpineMarkSetting().isSet());
				break;
			case SPINE_ORIENTAION:
				countOrientaion = insertOrientationMark(orgParent	, info, countOrientaion, 3, !mAccessoryInfo.getSpineMarkSetting().isSet());
				break;
			default:
			}
		}
	}


	/**
	 * 背マーク(スピン)の挿入
	 * @param orgParent 対象Fold
	 * @param info 背マーク情報
	 * @param count オブジェクトIDの採番値
	 * @param layid 出力レイヤー
	 * @param isDisenable グループを無効にするか
	 * @return 更新後の採番値
	 */
	private int insertSpinMark(FWObject orgParent, SpineMarkDetailInfo info, int count, int layid, boolean isDisenable) {

		// 重複元の折しか対応していません
		if( !mSelectRefFold.isOverlapBaseFold() ) {
			return count;
		}

		if( !isAddSpineMark(info) ) {
			return count;
		}

		DS_StripMark objSpin = null;
		SpineMark spinMark = null;


		boolean isEmpty = true;
		// For each sheet of the signature the place-info array with the same index is used; sheets
		// without any placeable entry are skipped.
		for( int i=0; i < mSignature.getSheetDetailSheetNum(); i++ ) {

			SpineMarkPlaceInfo[] spinMarkPlaceInfoArray = mSpineMarkPlaceInfoList.get(i);

			if( !isPlaceAble(spinMarkPlaceInfoArray) ) {
				continue;
			}

			try {
				// The mark file is imported afresh for each sheet; a failed import is printed and,
				// if no mark object results, the sheet is skipped.
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}

			if( null == spinMark ) {
				continue;
			}
			// Use type 1 marks a spine mark with valid backbone data, 0 one without.
			if( spinMark.getNodeBackboneMarkData() != null && spinMark.getNodeBackboneMarkData().getAttIsValid() ) {
				spinMark.setUseType(1);
			}else {
				spinMark.setUseType(0);
			}

			// The counter rises for every sheet that reaches this point, even if addSpineMarkGroup
			// then places nothing, e.g. three such sheets give IDs 1, 2 and 3.
			count++;
			spinMark.setObjectID(count);
			// A return of 0 means a group was added for this sheet.
			if( addSpineMarkGroup(orgParent, spinMark, info, spinMarkPlaceInfoArray, layid, isDisenable) == 0 ) {
				isEmpty = false;
			}
		}

		// 配置できなかった場合はレイヤー無しの背マークを1つ作る
		if( isEmpty ) {
			// When no sheet accepted a mark and a mark is available, one mark with no layer at
			// offset (0,0) is added so the group still exists.
			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}
			if( null == spinMark ) {
				return count;
			}
			// Placeholder fields: the no-layer name, bottom-left parent reference anchor,
			// adsorption point (-1, -1), front side, the info's rotation, and the imported mark's
			// own object ID and size.
			objSpin = new DS_StripMark();
			objSpin.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
			objSpin.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
			objSpin.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
			setSpineMarkType(objSpin, info);
			objSpin.setFWObject(spinMark);
			objSpin.setObjectID(objSpin.getFWObject().getObjectID());
			objSpin.setMarkDetailType(info.getMarkType());
			objSpin.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
			objSpin.setScrLayer( DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue() );
			objSpin.setAbsoluteWidth(objSpin.getFWObject().getAttSize().x);
			objSpin.setAbsoluteHeight(objSpin.getFWObject().getAttSize().y);
			objSpin.setScrLineWidth(0);
			objSpin.setScrOriginalMarkURL(info.getFileURL());
			objSpin.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"spinemark")));

			objSpin.setOffset(new double[]{ 0.0, 0.0 });
			objSpin.setOrientaion(info.getRotate());
			objSpin.setIsUseMark(info.isUsedMark());
			DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
			drAdsorptionInfo.setAdsorptionPoint(-1, -1);
			drAdsorptionInfo.setOffset(new double[]{0.0,0.0});
			objSpin.setDS_AdsorptionInfo(drAdsorptionInfo);
			DS_Position drPosition = new DS_Position();
			drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
			drPosition.setRotate(info.getRotate());
			objSpin.setDS_Position(drPosition);

			DS_RefAnchor ds_RefAnchor = new DS_RefAnchor();
			ds_RefAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			ds_RefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			objSpin.setDS_RefAnchor(ds_RefAnchor);
			objSpin.setAnchor(DSStrippingEnum.Anchor.getEnum(spinMark.getAttBasePtType()).getValue());
			objSpin.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());

			DS_StripMarkGroup objSpinGroup = new DS_StripMarkGroup(info.getMarkType());
			objSpinGroup.addDSStripMark(objSpin);
			objSpinGroup.setIsDisabled(isDisenable);
			objSpinGroup.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(objSpinGroup);
		}

		return count;
	}


	/**
	 * コレーションマークの配置
	 * @param orgParent Fold(FWObject)
	 * @param info 背マーク情報
	 * @param count オブジェクトIDの採番値
	 * @param layid 出力レイヤー
	 * @param isDisenable グループを無効にするか
	 * @return 更新後の採番値
	 */
	private int insertCollationMark(FWObject orgParent, SpineMarkDetailInfo info, int count, int layid, boolean isDisenable) {

		// 重複元の折しか対応していません
		if( !mSelectRefFold.isOverlapBaseFold() ) {
			return count;
		}

		if( !isAddSpineMark(info) ) {
			return count;
		}
		
		//天揃えか
		boolean headBag = mSheetSettingData.getJogEdge().equals(ImpConst.BagDirection.HEAD.getName());

		SpineMark spinMark = null;

		boolean isEmpty = true;
		for( int i=0; i < mSignature.getSheetDetailSheetNum(); i++ ) {

			// Sheets flagged come-and-go or go-and-go still import the mark but are not placed.
			boolean comeAndGo = mFlatting.getSheetArray(i).isComeAndGo() || mFlatting.getSheetArray(i).isGoAndGo();

			SpineMarkPlaceInfo[] spinMarkPlaceInfoArray = mSpineMarkPlaceInfoList.get(i);

			if( !isPlaceAble(spinMarkPlaceInfoArray) ) {
				continue;
			}

			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}

			if( null == spinMark ) {
				continue;
			}

			// Use type 2 identifies collation marks.
			spinMark.setUseType(2);

			// 表裏付け替えの台紙には配置しない
			if( !comeAndGo ) {
				// addCollationMarkGroup returns -1 when nothing was placed, leaving count
				// unchanged; otherwise its result, two higher per place entry, replaces count.
				int count2 = addCollationMarkGroup(orgParent, spinMark, info, spinMarkPlaceInfoArray, layid, headBag, isDisenable, count);
				if( count2 != -1 ) {
					isEmpty = false;
					count = count2;
				}
			}
		}

		// 配置できなかった場合はレイヤー無しの背マークを1つ作る
		if( isEmpty ) {

			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}
			if( null == spinMark ) {
				return count;
			}
			DS_StripMark objSpin = new DS_StripMark();
			objSpin.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
			objSpin.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
			objSpin.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
			setSpineMarkType(objSpin, info);
			objSpin.setFWObject(spinMark);
			objSpin.setObjectID(objSpin.getFWObject().getObjectID());
			objSpin.setMarkDetailType(info.getMarkType());
			objSpin.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
			objSpin.setScrLayer( DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue() );
			objSpin.setScrLineWidth(0);
			objSpin.setScrOriginalMarkURL(info.getFileURL());
			objSpin.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"spinemark")));

			objSpin.setOffset(new double[]{ 0.0, 0.0 });
			// Unlike the spine placeholder, orientation is fixed at 0 and no absolute size is
			// stored, while the position rotation still takes the info's rotation.
			objSpin.setOrientaion(0);
			objSpin.setIsUseMark(info.isUsedMark());
			DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
			drAdsorptionInfo.setAdsorptionPoint(-1, -1);
			drAdsorptionInfo.setOffset(new double[]{0.0,0.0});
			objSpin.setDS_AdsorptionInfo(drAdsorptionInfo);

			DS_Position drPosition = new DS_Position();
			drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
			drPosition.setRotate(info.getRotate());
			objSpin.setDS_Position(drPosition);

			DS_RefAnchor ds_RefAnchor = new DS_RefAnchor();
			ds_RefAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			ds_RefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			objSpin.setDS_RefAnchor(ds_RefAnchor);
			objSpin.setAnchor(DSStrippingEnum.Anchor.getEnum(spinMark.getAttBasePtType()).getValue());
			objSpin.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());

			DS_StripMarkGroup objSpinGroup = new DS_StripMarkGroup(info.getMarkType());
			objSpinGroup.addDSStripMark(objSpin);
			objSpinGroup.setIsDisabled(isDisenable);
			objSpinGroup.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(objSpinGroup);
		}
		return count;
	}


	/**
	 * Same flow as insertSpinMark with use type 3 and no backbone check: one object ID per sheet
	 * reached, and one no-layer mark when no sheet placed a group.
	 */
	private int insertOrientationMark(FWObject orgParent, SpineMarkDetailInfo info, int count, int layid, boolean isDisenable) {
		//----------------------------------------
		// Orientaionマーク
		//----------------------------------------
		// 重複元の折しか対応していません
		if( !mSelectRefFold.isOverlapBaseFold() ) {
			return count;
		}

		if( !isAddSpineMark(info) ) {
			return count;
		}

		SpineMark spinMark = null;

		boolean isEmpty = true;
		for( int i=0; i < mSignature.getSheetDetailSheetNum(); i++ ) {

			SpineMarkPlaceInfo[] spinMarkPlaceInfoArray = mSpineMarkPlaceInfoList.get(i);

			if( !isPlaceAble(spinMarkPlaceInfoArray) ) {
				continue;
			}

			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}

			if( null == spinMark ) {
				continue;
			}

			spinMark.setUseType(3);

			count++;
			spinMark.setObjectID(count);
			if( addSpineMarkGroup(orgParent, spinMark, info, spinMarkPlaceInfoArray, layid, isDisenable) == 0 ) {
				isEmpty = false;
			}
		}

		// 配置できなかった場合はレイヤー無しの背マークを1つ作る
		if( isEmpty ) {
			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}
			if( null == spinMark ) {
				return count;
			}
			DS_StripMark objSpin = new DS_StripMark();
			objSpin.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
			objSpin.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
			objSpin.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
			setSpineMarkType(objSpin, info);
			objSpin.setFWObject(spinMark);
			objSpin.setObjectID(objSpin.getFWObject().getObjectID());
			objSpin.setMarkDetailType(info.getMarkType());
			objSpin.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
			objSpin.setScrLayer( DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue() );
			objSpin.setScrLineWidth(0);
			objSpin.setScrOriginalMarkURL(info.getFileURL());
			objSpin.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"spinemark")));

			objSpin.setOffset(new double[]{ 0.0, 0.0 });
			objSpin.setOrientaion(0);
			objSpin.setIsUseMark(info.isUsedMark());
			DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
			drAdsorptionInfo.setAdsorptionPoint(-1, -1);
			drAdsorptionInfo.setOffset(new double[]{0.0,0.0});
			objSpin.setDS_AdsorptionInfo(drAdsorptionInfo);

			DS_Position drPosition = new DS_Position();
			drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
			drPosition.setRotate(info.getRotate());
			objSpin.setDS_Position(drPosition);

			DS_RefAnchor ds_RefAnchor = new DS_RefAnchor();
			ds_RefAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			ds_RefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			objSpin.setDS_RefAnchor(ds_RefAnchor);
			objSpin.setAnchor(DSStrippingEnum.Anchor.getEnum(spinMark.getAttBasePtType()).getValue());
			objSpin.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());

			DS_StripMarkGroup objSpinGroup = new DS_StripMarkGroup(info.getMarkType());
			objSpinGroup.addDSStripMark(objSpin);
			objSpinGroup.setIsDisabled(isDisenable);
			objSpinGroup.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(objSpinGroup);
		}
		return count;
	}

	/**
	 * 背マーク作成が可能であるかの判定をする<br>
	 * @param info SpineMarkDetailInfo
	 * @return 可否
	 */
	private boolean isAddSpineMark(SpineMarkDetailInfo info) {

		// Fails first on the flag set by initialize, then on a missing file path, then when
		// checkAccessoryFileNotExist reports the file missing.
		if( !mIsAddSpineMark ) {
			return false;
		}

		// ファイルパスの情報無しは処理できない
		if( null == info.getFilePath() ) {
			return false;
		}
		// ファイルが存在しない場合は処理できない
		if( checkAccessoryFileNotExist(info) ) {
			return false;
		}

		return true;
	}


	/**
	 * True when at least one place info in the array is placeable; an empty array gives false, so
	 * that sheet is skipped.
	 */
	private boolean isPlaceAble(SpineMarkPlaceInfo[] spinMarkPlaceInfoArray) {
		for( int i=0; i < spinMarkPlaceInfoArray.length; i++ ) {
			if( spinMarkPlaceInfoArray[i].isPlaceAble() ) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 背マークタイプ、マークの意味名、名前の対応付けを行う
	 * @param marker DS_StripMark
	 * @param info SpineMarkDetailInfo
	 */
	private void setSpineMarkType(DS_StripMark marker, AMarkDetailInfo info) {
		// All three kinds share the collation mark name and differ only in source name:
		// SPINE_SPINE maps to the spine-collation source name and SPINE_COLLATION to the
		// closed-foot-side one, both among the names initialize looks for. Other types leave both
		// names unset.
		switch( info.getMarkType() ) {
		case SPINE_SPINE:
			marker.setMarkName(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue());
			marker.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_SPINE_COLLATION.getValue());
			break;
		case SPINE_COLLATION:
			marker.setMarkName(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue());
			marker.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_SPINE_CLOSEDFOOTSIDE.getValue());
			break;
		case SPINE_ORIENTAION:
			marker.setMarkName(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue());
			marker.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue());
			break;
		default:
		}
	}


	/**
	 * Builds one marker per placeable entry, creating the group on the first success. Returns -1
	 * with nothing added when no entry yields a marker, or 0 after applying the disabled flag,
	 * initialising and appending the group. The layer is resolved again through getLayer from the
	 * value passed in.
	 */
	private int addSpineMarkGroup(FWObject orgParent, IFWObject fowObj, SpineMarkDetailInfo info, SpineMarkPlaceInfo[] spinMarkPlaceInfoArray, int markPage, boolean isDisenable) {
		DS_StripMarkGroup markGroup = null;
		for( int i=0; i < spinMarkPlaceInfoArray.length; i++ ) {
			DS_StripMark objSpin = addSpinMark(orgParent, fowObj, info, spinMarkPlaceInfoArray[i], getLayer(info,markPage) );
			if( null == objSpin ) {
				continue;
			}
			if( null == markGroup ) {
				markGroup = new DS_StripMarkGroup(info.getMarkType());
			}
			markGroup.addDSStripMark(objSpin);
		}
		if( null == markGroup ) {
			return -1;
		}

		markGroup.setIsDisabled(isDisenable);
		markGroup.initFlag();
		mDSStripMarkList.addDSStripMarkGroup(markGroup);

		return 0;
	}


	/**
	 * 背マークの配置情報から、マークの配置情報を生成します
	 * @param orgParent 対象Fold
	 * @param fowObj マーク元
	 * @param info マーク情報
	 * @param spinMarkPlaceInfo マーク配置情報
	 * @param markPage 出力レイヤー
	 * @return 作成した背マーク。配置できない場合はnull
	 */
	private DS_StripMark addSpinMark(FWObject orgParent, IFWObject fowObj, SpineMarkDetailInfo info, SpineMarkPlaceInfo spinMarkPlaceInfo, int markPage) {

		if( !spinMarkPlaceInfo.isPlaceAble() ) {
			return null;
		}

		Fold front = (Fold)orgParent;
		// When the min page is on the back side, page boxes and gutters are taken from the
		// connected back fold.
		if( spinMarkPlaceInfo.isMinBack() ) {
			front = (Fold)front.getConnectObject();
		}

		PageBox spinMarkMinPageBox = front.getPageBox(spinMarkPlaceInfo.getMinPagePoint().x, spinMarkPlaceInfo.getMinPagePoint().y);
		PageBox spinMarkMaxPageBox = front.getPageBox(spinMarkPlaceInfo.getMaxPagePoint().x, spinMarkPlaceInfo.getMaxPagePoint().y);

		// Only the min page's angle is used below; the check requires the max page to have the
		// same angle.
		double angle = spinMarkMinPageBox.getAngle();

		// 2つのページの向きが揃っていて、背が並び方向に沿っている場合のみ配置する
		if( angle != spinMarkMaxPageBox.getAngle() ) {
			return null;
		}else {
			// Pages in one column (same x) need an angle of 90 or 270, pages in different columns
			// need 0 or 180; other combinations return null.
			if( spinMarkPlaceInfo.getMinPagePoint().x == spinMarkPlaceInfo.getMaxPagePoint().x ) {
				if( angle == 0 || angle == 180 ) {
					return null;
				}
			}else {
				if( angle == 90 || angle == 270 ) {
					return null;
				}
			}
		}

		// A clone is placed so the source can be reused for further entries; the height is set
		// through the size point of the clone to the min page box height.
		SpineMark objSpineMark = (SpineMark)fowObj.cloneFWObject();
		//height
		objSpineMark. getAttSize(). y = spinMarkMinPageBox.getAttSize().y;


		//-----------------------------------------------------------------------------
		// ガター位置から背マークの配置位置を求める
		//-----------------------------------------------------------------------------
		GutterList hGutterList = front.getMHorizontalGutterList();
		GutterList vGutterList = front.getMVerticalGutterList();
		Gutter spinePlaceGutter = null;
		Gutter collatePlaceGutter = null;

		Point2D.Double foldSpreadSpinePosition = new Point2D.Double();
		// Angle 0: the spine gutter is the horizontal gutter at the larger x of the two pages, and
		// y comes from the vertical gutter after the max page's row.
		if( angle == 0 ) {
			if( spinMarkPlaceInfo.getMaxPagePoint().x > spinMarkPlaceInfo.getMinPagePoint().x ) {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
			}else {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().x);
			}
			collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y+1);

			// x is the gutter's translation (CTM element 4) for the first gutter, translation plus
			// width for the last, and the centre otherwise; e.g. translation 100 and width 10 give
			// 100, 110 or 105.
			if( spinePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			}else if( spinePlaceGutter.getMIndex() == hGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			}else {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x/2d;
			}

			foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];

		}else if( angle == 90 ) {
			if( spinMarkPlaceInfo.getMaxPagePoint().y > spinMarkPlaceInfo.getMinPagePoint().y ) {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);
			}else {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().y);
			}

			if( spinMarkPlaceInfo.isMinBack() ) {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x+1);
			}else {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
			}

			foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;

			if( collatePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];
			}else if( collatePlaceGutter.getMIndex() == vGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;
			}else {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y/2d;
			}

		}else if( angle == 180 ) {
			if( spinMarkPlaceInfo.getMaxPagePoint().x > spinMarkPlaceInfo.getMinPagePoint().x ) {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
			}else {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().x);
			}
			collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);

			if( spinePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			}else if( spinePlaceGutter.getMIndex() == hGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			}else {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x/2d;
			}

			foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;

		}else {

			if( spinMarkPlaceInfo.getMaxPagePoint().y > spinMarkPlaceInfo.getMinPagePoint().y ) {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);
			}else {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().y);
			}

			if( spinMarkPlaceInfo.isMinBack() ) {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
			}else {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x+1);
			}

			foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];

			if( collatePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];
			}else if( collatePlaceGutter.getMIndex() == vGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;
			}else {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y/2d;
			}
		}

		objSpineMark.setAttSpineFoldNo(spinMarkPlaceInfo.getSpineFoldNo());

		//----------------------------------------
		//アクセサリー情報
		//----------------------------------------

		DS_StripMark spinMarker = new DS_StripMark();
		// The fold number is the 0-based sheet-setting number plus 1.
		spinMarker.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
		spinMarker.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
		spinMarker.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
		setSpineMarkType(spinMarker, info);
		spinMarker.setFWObject(objSpineMark);
		spinMarker.setObjectID(spinMarker.getFWObject().getObjectID());
		spinMarker.setMarkDetailType(info.getMarkType());
		spinMarker.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
		// Same 5, 3, other layer mapping as the folio marks.
		if( markPage == 5 ){
			spinMarker.setScrLayer( DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
		}else if( markPage == 3 ){
			spinMarker.setScrLayer( DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
		}else{
			spinMarker.setScrLayer( DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue());
		}
		spinMarker.setAbsoluteWidth(spinMarker.getFWObject().getAttSize().x);
		spinMarker.setAbsoluteHeight(spinMarker.getFWObject().getAttSize().y);
		spinMarker.setScrLineWidth(0);
		spinMarker.setScrOriginalMarkURL(info.getFileURL());
		spinMarker.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"spinemark")));
		DS_RefAnchor ds_RefAnchor = new DS_RefAnchor();
		ds_RefAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
		ds_RefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
		spinMarker.setDS_RefAnchor(ds_RefAnchor);
		spinMarker.setAnchor(DSStrippingEnum.Anchor.getEnum(objSpineMark.getAttBasePtType()).getValue());
		// The side follows the min page: BACK when it lies on the back fold.
		if( spinMarkPlaceInfo.isMinBack() ) {
			spinMarker.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}else {
			spinMarker.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		spinMarker.setScrSpineMarkFoldNo(spinMarkPlaceInfo.getSpineFoldNo());

		// The offset is the gutter position computed above and the orientation the page angle.
		spinMarker.setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
		spinMarker.setOrientaion((int)angle);
		spinMarker.setIsUseMark(info.isUsedMark());

		DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();

		double[] offset = new double[2];
		// The mark's own offset is rotated to the page angle: (2, 5) becomes (5, -2) at 90, (-2,
		// -5) at 180 and (-5, 2) at 270; other angles leave it (0, 0).
		switch((int)angle){//マークのオフセットを角度に合わせて回転
		case 0:
			offset[0] = objSpineMark.getAttOffset().x;
			offset[1] = objSpineMark.getAttOffset().y ;
			break;
		case 90:
			offset[0] = objSpineMark.getAttOffset().y ;
			offset[1] = -objSpineMark.getAttOffset().x;
			break;
		case 180:
			offset[0] = -objSpineMark.getAttOffset().x;
			offset[1] = -objSpineMark.getAttOffset().y ;
			break;
		case 270:
			offset[0] = -objSpineMark.getAttOffset().y ;
			offset[1] = objSpineMark.getAttOffset().x;
			break;
		}
		drAdsorptionInfo.setOffset(offset);
		int gridX = 0;
		int gridY = 0;
		// Grid points interleave gutters and pages: x is (spine gutter index - 1) * 2 at 90 and
		// one less at 270, y is collation gutter index - 1; e.g. index 3 gives x 4 at 90 and 3 at
		// 270.
		if( angle == 90.0 || angle == 270.0 ) {
			if( angle == 90.0 ) {
				gridX = ((int)spinePlaceGutter.getMIndex() - 1) * 2;
			}else {
				gridX = ((int)spinePlaceGutter.getMIndex() - 1) * 2 - 1;
			}
			gridY = (int)collatePlaceGutter.getMIndex() - 1;
			//裏面の場合は反対側から数える
			if( spinMarkPlaceInfo.isMinBack() ) {
				if( angle == 90.0 ) {
					gridX = (hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex()) * 2;
				}else {
					gridX = (hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex()) * 2 - 1;
				}
			}
		}else {
			// For 0 and 180 x is spine gutter index - 1 and y is interleaved, (collation index -
			// 1) * 2 - 1 at 0 and (collation index - 1) * 2 at 180.
			gridX = (int)spinePlaceGutter.getMIndex() - 1;
			if( angle == 0 ) {
				gridY = ((int)collatePlaceGutter.getMIndex() - 1) * 2 - 1;
			}else {
				gridY = ((int)collatePlaceGutter.getMIndex() - 1) * 2;
			}
			//裏面の場合は反対側から数える
			if( spinMarkPlaceInfo.isMinBack() ) {
				gridX = hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex();
			}
		}
		drAdsorptionInfo.setAdsorptionPoint(new int[] {gridX, gridY});
		drAdsorptionInfo.setRotate((int)angle);
		// The same adsorption object is set on the mark clone and on the strip marker.
		objSpineMark.setDS_AdsorptionInfo(drAdsorptionInfo);

		DS_Position drPosition = new DS_Position();
		drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
		drPosition.setRotate(spinMarker.getOrientaion());
		spinMarker.setDS_Position(drPosition);

		spinMarker.setDS_AdsorptionInfo(drAdsorptionInfo);

		return spinMarker;
	}

	/**
	 * Each place entry reserves two IDs: the source gets count + 1 and count ends two higher, so
	 * from 0 the first pair gets 1 and 2 and the next 3 and 4, even where an entry places nothing.
	 * Returns -1 when no pair was built, otherwise the advanced counter after appending one group
	 * holding both marks of every pair.
	 */
	private int addCollationMarkGroup(FWObject orgParent, IFWObject fowObj, SpineMarkDetailInfo info, SpineMarkPlaceInfo[] spinMarkPlaceInfoArray, int markPage, boolean headBag, boolean isDisenable, int count) {
		DS_StripMarkGroup markGroup = null;
		for( int i=0; i < spinMarkPlaceInfoArray.length; i++ ) {

			// コレーションマークはペアで作成するので2つ分採番する
			fowObj.setObjectID(++count);
			count++;
			int layer = getLayer(info,markPage);
			DS_StripMark[] objSpinArray = addCollationMark(orgParent, fowObj, info, spinMarkPlaceInfoArray[i], layer, headBag);

			if( null == objSpinArray ) {
				continue;
			}
			if( null == markGroup ) {
				markGroup = new DS_StripMarkGroup(info.getMarkType());
			}
			for( DS_StripMark spm : objSpinArray ) {
				markGroup.addDSStripMark(spm);
			}
		}
		if( null == markGroup ) {
			return -1;
		}
		markGroup.setIsDisabled(isDisenable);
		markGroup.initFlag();
		mDSStripMarkList.addDSStripMarkGroup(markGroup);

		return count;
	}

	/**
	 * 背マークの配置情報から、ペアになるコレーションマークの配置情報を生成します
	 * @param orgParent 対象Fold
	 * @param fowObj マーク元
	 * @param info マーク情報
	 * @param spinMarkPlaceInfo マーク配置情報
	 * @param layid 出力レイヤー
	 * @param headBag 天揃えか
	 * @return 作成したコレーションマーク。配置できない場合はnull
	 */
	private DS_StripMark[] addCollationMark(FWObject orgParent, IFWObject fowObj, SpineMarkDetailInfo info, SpineMarkPlaceInfo spinMarkPlaceInfo, int layid, boolean headBag) {

		// Same placeability, side and angle checks as addSpinMark; the result is a pair of marks
		// on either side of the spine gutter.
		if( !spinMarkPlaceInfo.isPlaceAble() ) {
			return null;
		}

		Fold front = (Fold)orgParent;
		if( spinMarkPlaceInfo.isMinBack() ) {
			front = (Fold)front.getConnectObject();
		}

		PageBox spinMarkMinPageBox = front.getPageBox(spinMarkPlaceInfo.getMinPagePoint().x, spinMarkPlaceInfo.getMinPagePoint().y);
		PageBox spinMarkMaxPageBox = front.getPageBox(spinMarkPlaceInfo.getMaxPagePoint().x, spinMarkPlaceInfo.getMaxPagePoint().y);

		double angle = spinMarkMinPageBox.getAngle();

		// 2つのページの向きが揃っていて、背が並び方向に沿っている場合のみ配置する
		if( angle != spinMarkMaxPageBox.getAngle() ) {
			return null;
		}else {
			if( spinMarkPlaceInfo.getMinPagePoint().x == spinMarkPlaceInfo.getMaxPagePoint().x ) {
				if( angle == 0 || angle == 180 ) {
					return null;
				}
			}else {
				if( angle == 90 || angle == 270 ) {
					return null;
				}
			}
		}

		//-----------------------------------------------------------------------------
		// 配置に使うガターを求める
		//-----------------------------------------------------------------------------
		GutterList hGutterList = front.getMHorizontalGutterList();
		GutterList vGutterList = front.getMVerticalGutterList();
		Gutter spinePlaceGutter = null;
		Gutter collatePlaceGutter = null;

		Point2D.Double foldSpreadSpinePosition = new Point2D.Double();

		// Gutters are chosen as in addSpinMark, but head alignment flips rows and columns: at 0 it
		// takes the vertical gutter after the max row and otherwise the one at it, 180 is the
		// reverse, and at 90 and 270 the spine gutter shifts by one with head alignment and side.
		if( angle == 0 ) {
			if( spinMarkPlaceInfo.getMaxPagePoint().x > spinMarkPlaceInfo.getMinPagePoint().x ) {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
			}else {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().x);
			}
			if( headBag ) {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y+1);
			}else {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);
			}
			
		}else if( angle == 90 ) {
			if( spinMarkPlaceInfo.getMaxPagePoint().y > spinMarkPlaceInfo.getMinPagePoint().y ) {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);
			}else {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().y);
			}
			
			if( headBag ) {
				if( spinMarkPlaceInfo.isMinBack() ) {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x+1);
				}else {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
				}
			}else {				
				if( spinMarkPlaceInfo.isMinBack() ) {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
				}else {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x+1);
				}
			}

		}else if( angle == 180 ) {
			if( spinMarkPlaceInfo.getMaxPagePoint().x > spinMarkPlaceInfo.getMinPagePoint().x ) {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
			}else {
				spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().x);
			}
			if( headBag ) {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);
			}else {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y+1);
			}
			

		}else {

			if( spinMarkPlaceInfo.getMaxPagePoint().y > spinMarkPlaceInfo.getMinPagePoint().y ) {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().y);
			}else {
				collatePlaceGutter = vGutterList.getGutter(spinMarkPlaceInfo.getMinPagePoint().y);
			}
			
			if( headBag ) {
				if( spinMarkPlaceInfo.isMinBack() ) {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
				}else {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x+1);
				}
			}else {				
				if( spinMarkPlaceInfo.isMinBack() ) {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x+1);
				}else {
					spinePlaceGutter = hGutterList.getGutter(spinMarkPlaceInfo.getMaxPagePoint().x);
				}
				
			}

		}

		// Two marks are built from separate clones of the source so their sizes and adsorption
		// data stay independent.
		boolean minBack = spinMarkPlaceInfo.isMinBack();
		DS_StripMark[] spinMarkerArray = new DS_StripMark[2];

		//-----------------------------------------------------------------------------
		//  ペアになるコレーションマークの作成
		//-----------------------------------------------------------------------------
		spinMarkerArray[0] = new DS_StripMark();
		spinMarkerArray[1] = new DS_StripMark();


		//------------------------------------------------------------------------
		// マーク1
		//------------------------------------------------------------------------
		SpineMark objSpineMark = (SpineMark)fowObj.cloneFWObject();
		// fowSize and fowSize2 are the size points returned by the two clones; their y is set
		// further down to a page width.
		Point2D.Double fowSize = objSpineMark.getAttSize();

		objSpineMark.setAttSpineFoldNo(spinMarkPlaceInfo.getSpineFoldNo());

		spinMarkerArray[0].setFoldNo(mFlatting.getSheetSettingDataNo()+1);
		spinMarkerArray[0].setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
		spinMarkerArray[0].setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
		setSpineMarkType(spinMarkerArray[0], info);
		spinMarkerArray[0].setFWObject(objSpineMark);
		spinMarkerArray[0].setObjectID(spinMarkerArray[0].getFWObject().getObjectID());
		spinMarkerArray[0].setMarkDetailType(info.getMarkType());
		spinMarkerArray[0].setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());

		if( layid == 5 ){
			spinMarkerArray[0].setScrLayer( DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
		}else if( layid == 3 ){
			spinMarkerArray[0].setScrLayer( DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
		}else{
			spinMarkerArray[0].setScrLayer( DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue());
		}
		spinMarkerArray[0].setScrLineWidth(0);
		spinMarkerArray[0].setScrOriginalMarkURL(info.getFileURL());
		spinMarkerArray[0].setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"spinemark")));

		DS_RefAnchor ds_RefAnchor = new DS_RefAnchor();
		ds_RefAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
		ds_RefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
		spinMarkerArray[0].setDS_RefAnchor(ds_RefAnchor);
		spinMarkerArray[0].setAnchor(DSStrippingEnum.Anchor.getEnum(objSpineMark.getAttBasePtType()).getValue());
		if( spinMarkPlaceInfo.isMinBack() ) {
			spinMarkerArray[0].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}else {
			spinMarkerArray[0].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		
		spinMarkerArray[0].setScrSpineMarkFoldNo(spinMarkPlaceInfo.getSpineFoldNo());
		spinMarkerArray[0].setIsUseMark(info.isUsedMark());

		//------------------------------------------------------------------------
		// マーク2
		//------------------------------------------------------------------------
		SpineMark objSpineMark2 = (SpineMark)fowObj.cloneFWObject();
		Point2D.Double fowSize2 = objSpineMark2.getAttSize();
		

		objSpineMark2.setAttSpineFoldNo(spinMarkPlaceInfo.getSpineFoldNo());

		spinMarkerArray[1].setFoldNo(mFlatting.getSheetSettingDataNo()+1);
		spinMarkerArray[1].setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
		spinMarkerArray[1].setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
		setSpineMarkType(spinMarkerArray[1], info);
		spinMarkerArray[1].setFWObject(objSpineMark2);
		// The second mark takes the clone's object ID plus 1, e.g. source ID 3 gives marks 3 and
		// 4.
		spinMarkerArray[1].setObjectID(spinMarkerArray[1].getFWObject().getObjectID()+1);
		spinMarkerArray[1].setMarkDetailType(info.getMarkType());
		spinMarkerArray[1].setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());

		if( layid == 5 ){
			spinMarkerArray[1].setScrLayer( DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
		}else if( layid == 3 ){
			spinMarkerArray[1].setScrLayer( DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
		}else{
			spinMarkerArray[1].setScrLayer( DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue());
		}
		spinMarkerArray[1].setScrLineWidth(0);
		spinMarkerArray[1].setScrOriginalMarkURL(info.getFileURL());
		spinMarkerArray[1].setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"spinemark")));

		DS_RefAnchor ds_RefAnchor2 = new DS_RefAnchor();
		ds_RefAnchor2.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
		ds_RefAnchor2.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
		spinMarkerArray[1].setDS_RefAnchor(ds_RefAnchor2);
		spinMarkerArray[1].setAnchor(DSStrippingEnum.Anchor.getEnum(objSpineMark2.getAttBasePtType()).getValue());
		if( spinMarkPlaceInfo.isMinBack() ) {
			spinMarkerArray[1].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}else {
			spinMarkerArray[1].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		spinMarkerArray[1].setScrSpineMarkFoldNo(spinMarkPlaceInfo.getSpineFoldNo());
		spinMarkerArray[1].setIsUseMark(info.isUsedMark());

		//-----------------------------------------------------------------------------
		//  マークの高さをページ幅に合わせ、ガターの両側に配置
		//-----------------------------------------------------------------------------
		if( angle == 0 ) {
			// Angle 0: each height is a page box width, the min page's width going to the first
			// mark when the max page lies further right on the front, swapped on the back or when
			// the order is reversed. The first mark sits at the gutter's translation turned 270,
			// the second at translation plus width turned 90, both at the same y.
			if( spinMarkPlaceInfo.getMaxPagePoint().x > spinMarkPlaceInfo.getMinPagePoint().x ) {
				if( !minBack ) {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}
			}else {
				if( !minBack ) {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}
			}

			foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];

			// y follows the first, last or middle rule: translation for the first gutter,
			// translation plus height for the last, the centre otherwise.
			if( collatePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];
			}else if( collatePlaceGutter.getMIndex() == vGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;
			}else {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y/2d;
			}

			spinMarkerArray[0].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[0].setOrientaion(270);

			foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;

			if( collatePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];
			}else if( collatePlaceGutter.getMIndex() == vGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;
			}else {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y/2d;
			}

			spinMarkerArray[1].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[1].setOrientaion(90);

		}else if( angle == 90 ) {

			// Angle 90: heights use the same width rule compared on y; both marks share an x from
			// the first, last or middle rule on the spine gutter, the first at translation plus
			// height of the collation gutter turned 180, the second at its translation turned 0.
			if( spinMarkPlaceInfo.getMaxPagePoint().y > spinMarkPlaceInfo.getMinPagePoint().y ) {
				if( !minBack ) {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}
			}else {
				if( !minBack ) {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}
			}

			if( spinePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			}else if( spinePlaceGutter.getMIndex() == hGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			}else {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x/2d;
			}
			foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;

			spinMarkerArray[0].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[0].setOrientaion(180);

			if( spinePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			}else if( spinePlaceGutter.getMIndex() == hGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			}else {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x/2d;
			}
			foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];

			spinMarkerArray[1].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[1].setOrientaion(0);

		}else if( angle == 180 ) {

			// Angle 180 repeats the angle 0 layout: translation with 270 and translation plus
			// width with 90.
			if( spinMarkPlaceInfo.getMaxPagePoint().x > spinMarkPlaceInfo.getMinPagePoint().x ) {
				if( !minBack ) {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}
			}else {
				if( !minBack ) {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}
			}

			foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			if( collatePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];
			}else if( collatePlaceGutter.getMIndex() == vGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;
			}else {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y/2d;
			}

			spinMarkerArray[0].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[0].setOrientaion(270);

			foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			if( collatePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];
			}else if( collatePlaceGutter.getMIndex() == vGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;
			}else {
				foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y/2d;
			}

			spinMarkerArray[1].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[1].setOrientaion(90);

		}else {

			// The remaining angle (270) repeats the angle 90 layout.
			if( spinMarkPlaceInfo.getMaxPagePoint().y > spinMarkPlaceInfo.getMinPagePoint().y ) {
				if( !minBack ) {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}
			}else {
				if( !minBack ) {
					fowSize.y = spinMarkMaxPageBox.getAttSize().x;
					fowSize2.y = spinMarkMinPageBox.getAttSize().x;
				}else {
					fowSize.y = spinMarkMinPageBox.getAttSize().x;
					fowSize2.y = spinMarkMaxPageBox.getAttSize().x;
				}
			}

			if( spinePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			}else if( spinePlaceGutter.getMIndex() == hGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			}else {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x/2d;
			}
			foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5] + collatePlaceGutter.getAttSize().y;

			spinMarkerArray[0].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[0].setOrientaion(180);

			if( spinePlaceGutter.getMIndex() == 1 ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4];
			}else if( spinePlaceGutter.getMIndex() == hGutterList.getGutterNum() ) {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x;
			}else {
				foldSpreadSpinePosition.x = spinePlaceGutter.getAttCTM()[4] + spinePlaceGutter.getAttSize().x/2d;
			}
			foldSpreadSpinePosition.y = collatePlaceGutter.getAttCTM()[5];

			spinMarkerArray[1].setOffset(new double[]{foldSpreadSpinePosition.x, foldSpreadSpinePosition.y});
			spinMarkerArray[1].setOrientaion(0);

		}

		DS_AdsorptionInfo drAdsorptionInfo0 = new DS_AdsorptionInfo();

		// Each mark's own offset is rotated by that mark's orientation, not the page angle; e.g.
		// offset (2, 5) on a mark turned 270 becomes (-5, 2).
		double[] offset = new double[2];
		//orientaion値を元にオフセットを回転
		switch(spinMarkerArray[0].getOrientaion()){
		case 0:
			offset[0] = spinMarkerArray[0].getFWObject().getAttOffset().x;
			offset[1] = spinMarkerArray[0].getFWObject().getAttOffset().y;
			break;
		case 90:
			offset[0] = spinMarkerArray[0].getFWObject().getAttOffset().y;
			offset[1] = -spinMarkerArray[0].getFWObject().getAttOffset().x;
			break;
		case 180:
			offset[0] = -spinMarkerArray[0].getFWObject().getAttOffset().x;
			offset[1] = -spinMarkerArray[0].getFWObject().getAttOffset().y;
			break;
		case 270:
			offset[0] = -spinMarkerArray[0].getFWObject().getAttOffset().y;
			offset[1] = spinMarkerArray[0].getFWObject().getAttOffset().x;
			break;
		}
		drAdsorptionInfo0.setOffset(offset);

		DS_AdsorptionInfo drAdsorptionInfo1 = new DS_AdsorptionInfo();
		double[] offset2 = new double[2];
		switch(spinMarkerArray[1].getOrientaion()){
		case 0:
			offset2[0] = spinMarkerArray[1].getFWObject().getAttOffset().x;
			offset2[1] = spinMarkerArray[1].getFWObject().getAttOffset().y;
			break;
		case 90:
			offset2[0] = spinMarkerArray[1].getFWObject().getAttOffset().y;
			offset2[1] = -spinMarkerArray[1].getFWObject().getAttOffset().x;
			break;
		case 180:
			offset2[0] = -spinMarkerArray[1].getFWObject().getAttOffset().x;
			offset2[1] = -spinMarkerArray[1].getFWObject().getAttOffset().y;
			break;
		case 270:
			offset2[0] = -spinMarkerArray[1].getFWObject().getAttOffset().y;
			offset2[1] = spinMarkerArray[1].getFWObject().getAttOffset().x;
			break;
		}
		drAdsorptionInfo1.setOffset(offset2);

		int gridX0 = 0;
		int gridY0 = 0;
		int gridX1 = 0;
		int gridY1 = 0;
		// At 90 and 270 both marks share x = spine gutter index - 1, with y (collation index - 1)
		// * 2 and one less; e.g. collation index 3 gives 4 and 3.
		if( angle == 90.0 || angle == 270.0 ) {
			gridX0 = (int)spinePlaceGutter.getMIndex()-1;
			gridY0 = ((int)collatePlaceGutter.getMIndex() - 1) * 2;

			gridX1 = (int)spinePlaceGutter.getMIndex()-1;
			gridY1 = ((int)collatePlaceGutter.getMIndex() - 1) * 2 - 1;

			//裏面の場合は反対側から数える
			if( spinMarkPlaceInfo.isMinBack() ) {
				gridX0 = hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex();
				gridX1 = hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex();
			}
		}else {
			// At 0 and 180 x is interleaved as (spine index - 1) * 2 - 1 and (spine index - 1) *
			// 2, e.g. index 3 gives 3 and 4, with y = collation index - 1; back-side marks count x
			// from the far end.
			gridX0 = ((int)spinePlaceGutter.getMIndex() - 1) * 2 - 1;
			gridY0 = (int)collatePlaceGutter.getMIndex() - 1;

			gridX1 = ((int)spinePlaceGutter.getMIndex() - 1) * 2;
			gridY1 = (int)collatePlaceGutter.getMIndex() - 1;

			//裏面の場合は反対側から数える
			if( spinMarkPlaceInfo.isMinBack() ) {
				gridX0 = (hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex()) * 2 - 1;
				gridX1 = (hGutterList.getGutterNum() - (int)spinePlaceGutter.getMIndex()) * 2;
			}

		}

		// Absolute sizes are read after the heights were set above.
		spinMarkerArray[0].setAbsoluteWidth(spinMarkerArray[0].getFWObject().getAttSize().x);
		spinMarkerArray[0].setAbsoluteHeight(spinMarkerArray[0].getFWObject().getAttSize().y);

		spinMarkerArray[1].setAbsoluteWidth(spinMarkerArray[1].getFWObject().getAttSize().x);
		spinMarkerArray[1].setAbsoluteHeight(spinMarkerArray[1].getFWObject().getAttSize().y);
		
		drAdsorptionInfo0.setAdsorptionPoint(new int[] {gridX0, gridY0});
		drAdsorptionInfo1.setAdsorptionPoint(new int[] {gridX1, gridY1});
		
		drAdsorptionInfo0.setRotate(spinMarkerArray[0].getOrientaion());
		drAdsorptionInfo1.setRotate(spinMarkerArray[1].getOrientaion());
		
		objSpineMark.setDS_AdsorptionInfo(drAdsorptionInfo0);
		objSpineMark2.setDS_AdsorptionInfo(drAdsorptionInfo1);
		
		spinMarkerArray[0].setDS_AdsorptionInfo(drAdsorptionInfo0);
		spinMarkerArray[1].setDS_AdsorptionInfo(drAdsorptionInfo1);
		
		DS_Position drPosition = new DS_Position();
		drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
		drPosition.setRotate(spinMarkerArray[0].getOrientaion());
		spinMarkerArray[0].setDS_Position(drPosition);

		DS_Position drPosition2 = new DS_Position();
		drPosition2.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
		drPosition2.setRotate(spinMarkerArray[1].getOrientaion());
		spinMarkerArray[1].setDS_Position(drPosition2);

		return spinMarkerArray;

	}


	/**
	 * <p>レジスタマーク追加</p>
	 * <p>　マークの種類に応じて必要な数のマークを作成し、折単位のグループとして追加します。</p>
	 * @param orgParent 対象Fold
	 * @param info レジマーク構成情報
	 * @param layid 出力レイヤー
	 * @param isDisenable グループを無効にするか
	 * @throws ServiceException 
	 */
	@Override
	protected void addRegisterMark(FWObject orgParent, RegisterMarkDetailInfo info, int layid, boolean isDisenable) throws ServiceException {

		Fold fold = null;

		if( orgParent == null ){
			return;
		}

		if( checkAccessoryFileNotExist(info) ) {
			return;
		}

		// A register mark not yet loaded is loaded from the info once; if it is still missing
		// nothing is placed.
		if( info.getRegisterMark() == null ) {
			info.loadRegisterMark();
			if( null == info.getRegisterMark() ) {
				return;
			}
		}

		// The reverse mode is handed to setupRegisterMark as factor.
		int factor = mFlatting.getReverseMode();

		// modifyRegisterMark supplies the template; each mark below holds a clone of it, plus
		// another clone as its transform mark.
		RegisterMark regm = mCommon.modifyRegisterMark(info);
		fold = (Fold)orgParent;

		int markCount = 0;
		DS_StripMark[] markSpinels = null;

		regm.setIsEditGroup(info.isEdit());
		regm.setAttLayerID(layid);

		regm.setOrgURL(info.getFileURL());

		DS_StripMarkGroup markGroup = new DS_StripMarkGroup(info.getMarkType());

		// Mark counts: corner and fold-centre use 4; page-centre uses 2X + 2Y of the number-up,
		// e.g. 4 x 2 gives 12; spread kinds use 2(X - 1) + 2(Y - 1), e.g. 8; cross uses (X - 1)(Y
		// - 1), e.g. 3.
		switch(info.getMarkType()) {
		case REG_CORNER:
			markCount = 4;
			break;
		case REG_FOLD_CENTER:
			markCount = 4;
			break;
		case REG_PAGE_CENTER:
			//横＊2＋縦＊2
			markCount = fold.getMNumberUp().getX()*2 + fold.getMNumberUp().getY()*2;
			break;
		case REG_FACE_SPREAD:
			markCount = (fold.getMNumberUp().getX()-1)*2 + (fold.getMNumberUp().getY()-1)*2;
			break;
		case REG_SPREAD:
			markCount = (fold.getMNumberUp().getX()-1)*2 + (fold.getMNumberUp().getY()-1)*2;
			break;
		case REG_CLOSS:
			markCount = (fold.getMNumberUp().getX()-1)*(fold.getMNumberUp().getY()-1);
			break;
		default:
			break;
		}

		// A zero count arises for spread kinds on a 1 x 1 number-up, for cross when either
		// dimension is 1, and for unlisted types; only spread and cross kinds then get a
		// placeholder.
		if( markCount == 0 ) {

			if( info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_SPREAD || info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD || info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_CLOSS ) {

				// 配置位置が無くてもレイヤー無しのマークを1つ作成する
				DS_StripMark objMark = new DS_StripMark();

				switch(info.getMarkType()){
				case REG_SPREAD:
					objMark.setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());
					objMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue());
					break;
				case REG_FACE_SPREAD:
					objMark.setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());
					objMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_FACESPREAD.getValue());
					break;
				case REG_CLOSS:
					objMark.setMarkName(DSStrippingEnum.enumMarkName.FOLD_MARK.getValue());
					objMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue());
					break;
				default:
					break;
				}

				// The placeholder uses object ID 1, centre anchors, adsorption point (0, 0) and
				// the no-layer name.
				objMark.setFWObject( (FWObject)regm.cloneFWObject() );
				objMark.setOffset(new double[]{ 0.0, 0.0 });

				objMark.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
				objMark.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
				objMark.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());

				((RegisterMark)objMark.getFWObject()).setTransformRegisterMark(regm.cloneFWObject());
				((RegisterMark)objMark.getFWObject()).setObjectID(1);

				objMark.setObjectID(1);

				objMark.setMarkDetailType(info.getMarkType());
				objMark.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
				objMark.setAbsoluteWidth(info.getWidth());
				objMark.setAbsoluteHeight(info.getHeight());

				objMark.setScrLineWidth(info.getLinewidth());
				objMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue());
				objMark.setScrOriginalMarkURL(info.getFileURL());
				objMark.setScrLocalMarkURL( EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"registermark")) );
				objMark.setIsUseMark(info.isUsedMark());

				DS_RefAnchor drRefAnchor = new DS_RefAnchor();
				drRefAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				drRefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());

				objMark.setDS_RefAnchor(drRefAnchor);
				//基準点
				objMark.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
				drAdsorptionInfo.setAdsorptionPoint(0, 0);
				drAdsorptionInfo.setOffset(new double[]{ 0.0, 0.0 });

				objMark.setDS_AdsorptionInfo(drAdsorptionInfo);

				DS_Position drPosition = new DS_Position();
				drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
				drPosition.setRotate(info.getRotate());

				objMark.setDS_Position(drPosition);

				// Side rule: a SURFACE target or an unconnected fold gives FRONT; a REAR_SURFACE
				// target on a connected fold gives BACK; any other target gives two-sided
				// back-to-back, with a clone for the back when the fold is connected.
				if(AMarkDetailInfo.Target.SURFACE.getName().equals(info.getTarget()) || !fold.isConnect() ){
					objMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
					markGroup.addDSStripMark(objMark);
				}else{
					if(AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(info.getTarget())){
						if( fold.isConnect() ) {
							objMark.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
							markGroup.addDSStripMark(objMark);
						}
					}else{
						objMark.setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
						if( fold.isConnect() ) {
							objMark.setConnectFWObject( (FWObject)regm.cloneFWObject() );
							((RegisterMark)objMark.getConnectFWObject()).setTransformRegisterMark(regm.cloneFWObject());
							objMark.getConnectFWObject().setObjectID(objMark.getObjectID());
						}
						markGroup.addDSStripMark(objMark);
					}
				}
				
				markGroup.setIsDisabled(isDisenable);
				markGroup.initFlag();
				mDSStripMarkList.addDSStripMarkGroup(markGroup);
			}

			return;
		}

		// Entries stay null where a kind makes no mark for that index; setupRegisterMark skips
		// those for spread kinds.
		markSpinels = new DS_StripMark[markCount];

		for( int i=0; i < markCount; i++ ) {

			switch(info.getMarkType()){
			case REG_CORNER:
				markSpinels[i] = new DS_StripMark();
				markSpinels[i].setMarkName(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue());
				markSpinels[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CORNER.getValue());
				markSpinels[i].setFWObject( (FWObject)regm.cloneFWObject() );
				markSpinels[i].setOffset(new double[]{ 0.0, 0.0 });
				break;
			case REG_FOLD_CENTER:
			case REG_PAGE_CENTER:
				markSpinels[i] = new DS_StripMark();
				markSpinels[i].setMarkName(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue());
				if( info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER ) {
					markSpinels[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CENTER.getValue());
				}else {
					markSpinels[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_PAGE_CENTER.getValue());
				}
				markSpinels[i].setFWObject( (FWObject)regm.cloneFWObject() );
				markSpinels[i].setOffset(new double[]{ 0.0, 0.0 });
				break;
			case REG_FACE_SPREAD:
			case REG_SPREAD:

				GutterList verticalGutters = fold.getMVerticalGutterList();
				GutterList horizontalGutters = fold.getMHorizontalGutterList();

				// Indexes split into four runs, top, right, left and bottom, each gutter count - 2
				// long; e.g. 5 horizontal and 4 vertical gutters give runs of 3, 2, 2 and 3.
				int hOffset = horizontalGutters.getGutterNum() - 2;
				int vOffset = verticalGutters.getGutterNum() - 2;
				int vOffset2 = verticalGutters.getGutterNum() - 2;
				int hOffset2 = horizontalGutters.getGutterNum() - 2;

				int index = -1;
				GutterList guttables = null;

				//上辺、右辺、左辺、下辺の順にガターを割り当てる
				if( i < hOffset ) {
					index = i;
					guttables = horizontalGutters;
				}else if( i < hOffset + vOffset ) {
					index = i - hOffset;
					guttables = verticalGutters;
				}else if( i < hOffset + vOffset + vOffset2 ) {
					index = i - (hOffset+vOffset);
					guttables = verticalGutters;
				}else if( (i < hOffset + vOffset + vOffset2 + hOffset2) ){
					index = i - (hOffset+vOffset+vOffset2);
					guttables = horizontalGutters;
				}

				if( index < 0 ) {
					break;
				}

				//ガターのインデックスは1から
				Gutter tmp = guttables.getGutter(index+1);
				// Gutter lists are 1-based, so run index 0 maps to gutter 1.
				if( null == tmp ) {
					break;
				}

				//背に接するガターかどうかで作成するマークを分ける
				if( info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD ) {
					if( !tmp.getMLinkTo().equals("Spine") ) {
						markSpinels[i] = new DS_StripMark();
					}else {
						continue;
					}
				}else {
					if( tmp.getMLinkTo().equals("Spine") ) {
						markSpinels[i] = new DS_StripMark();
					}else {
						continue;
					}
				}

				markSpinels[i].setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());

				if( info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD ) {
					markSpinels[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_FACESPREAD.getValue());
				}else {
					markSpinels[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue());
				}

				markSpinels[i].setFWObject( (FWObject)regm.cloneFWObject() );

				markSpinels[i].setOffset(new double[]{ 0.0, 0.0 });
				break;

			case REG_CLOSS:
				markSpinels[i] = new DS_StripMark();
				markSpinels[i].setMarkName(DSStrippingEnum.enumMarkName.FOLD_MARK.getValue());
				markSpinels[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue());
				markSpinels[i].setFWObject( (FWObject)regm.cloneFWObject() );
				markSpinels[i].setOffset(new double[]{ 0.0, 0.0 });
				break;
			default:
				break;
			}

			if( null == markSpinels[i] ) {
				continue;
			}

			markSpinels[i].setFoldNo(mFlatting.getSheetSettingDataNo()+1);
			markSpinels[i].setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
			markSpinels[i].setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());

			((RegisterMark)markSpinels[i].getFWObject()).setTransformRegisterMark(regm.cloneFWObject());
			((RegisterMark)markSpinels[i].getFWObject()).setObjectID(i+1);

			// Object IDs follow array index plus 1, so gaps remain where entries were skipped.
			markSpinels[i].setObjectID(i+1);

			markSpinels[i].setMarkDetailType(info.getMarkType());
			markSpinels[i].setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
			markSpinels[i].setAbsoluteWidth(info.getWidth());
			markSpinels[i].setAbsoluteHeight(info.getHeight());
			markSpinels[i].setScrLineWidth(info.getLinewidth());
			// Same 5, 3, other layer mapping as the other marks.
			if( layid == 5 ){
				markSpinels[i].setScrLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
			}else if( layid == 3 ){
				markSpinels[i].setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
			}else{
				markSpinels[i].setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER.getValue());
			}
			markSpinels[i].setScrOriginalMarkURL(info.getFileURL());
			markSpinels[i].setScrLocalMarkURL( EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"registermark")) );
			markSpinels[i].setIsUseMark(info.isUsedMark());

			DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
			drAdsorptionInfo.setAdsorptionPoint(0, 0);
			drAdsorptionInfo.setOffset(new double[]{ 0.0, 0.0 });

			markSpinels[i].setDS_AdsorptionInfo(drAdsorptionInfo);
			DS_Position drPosition = new DS_Position();
			drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
			drPosition.setRotate(info.getRotate());
			markSpinels[i].setDS_Position(drPosition);

			if(AMarkDetailInfo.Target.SURFACE.getName().equals(info.getTarget()) || !fold.isConnect() ){
				markSpinels[i].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
				markGroup.addDSStripMark(markSpinels[i]);
			}else{
				if(AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(info.getTarget())){
					if( fold.isConnect() ) {
						markSpinels[i].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
						markGroup.addDSStripMark(markSpinels[i]);
					}
				}else{
					markSpinels[i].setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
					if( fold.isConnect() ) {
						markSpinels[i].setConnectFWObject( (FWObject)regm.cloneFWObject() );
						((RegisterMark)markSpinels[i].getConnectFWObject()).setTransformRegisterMark(regm.cloneFWObject());

						markSpinels[i].getConnectFWObject().setObjectID(markSpinels[i].getObjectID());
					}
					markGroup.addDSStripMark(markSpinels[i]);
				}
			}
		}

		// Grid placement is computed only when at least one mark was added; the group is then
		// given its disabled flag and appended.
		if( markGroup.getDSStripMarkNum() > 0 ) {
			//Gridの配置算出
			setupRegisterMark(markSpinels, fold, info.getMarkType(), factor);

			markGroup.setIsDisabled(isDisenable);
			markGroup.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(markGroup);
		}else {

			// 配置位置が無くてもレイヤー無しのマークを1つ作成する
			if( info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_SPREAD || info.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD ) {

				// When a spread kind placed nothing, one placeholder is added as in the zero-count
				// case; only the two spread kinds get it here.
				DS_StripMark objMark = new DS_StripMark();

				switch(info.getMarkType()){
				case REG_SPREAD:
					objMark.setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());
					objMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue());
					break;
				case REG_FACE_SPREAD:
					objMark.setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());
					objMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_FACESPREAD.getValue());
					break;
				default:
					break;
				}

				objMark.setFWObject( (FWObject)regm.cloneFWObject() );
				objMark.setOffset(new double[]{ 0.0, 0.0 });

				objMark.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
				objMark.setSheetIndex((int)mSelectRefFold.getMSheetIndex()-1);
				objMark.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());

				((RegisterMark)objMark.getFWObject()).setTransformRegisterMark(regm.cloneFWObject());
				((RegisterMark)objMark.getFWObject()).setObjectID(1);

				objMark.setObjectID(1);

				objMark.setMarkDetailType(info.getMarkType());
				objMark.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
				objMark.setAbsoluteWidth(info.getWidth());
				objMark.setAbsoluteHeight(info.getHeight());

				objMark.setScrLineWidth(info.getLinewidth());
				objMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue());
				objMark.setScrOriginalMarkURL(info.getFileURL());
				objMark.setScrLocalMarkURL( EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(info.getFilePath(),"registermark")) );
				objMark.setIsUseMark(info.isUsedMark());

				DS_RefAnchor drRefAnchor = new DS_RefAnchor();
				drRefAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				drRefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());

				objMark.setDS_RefAnchor(drRefAnchor);
				//基準点
				objMark.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				DS_AdsorptionInfo drAdsorptionInfo = new DS_AdsorptionInfo();
				drAdsorptionInfo.setAdsorptionPoint(0, 0);
				drAdsorptionInfo.setOffset(new double[]{ 0.0, 0.0 });

				objMark.setDS_AdsorptionInfo(drAdsorptionInfo);

				DS_Position drPosition = new DS_Position();
				drPosition.setMargin(new double[]{0.0, 0.0, 0.0, 0.0});
				drPosition.setRotate(info.getRotate());

				objMark.setDS_Position(drPosition);

				if(AMarkDetailInfo.Target.SURFACE.getName().equals(info.getTarget()) || !fold.isConnect() ){
					objMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
					markGroup.addDSStripMark(objMark);
				}else{
					if(AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(info.getTarget())){
						if( fold.isConnect() ) {
							objMark.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
							markGroup.addDSStripMark(objMark);
						}
					}else{
						objMark.setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
						if( fold.isConnect() ) {
							objMark.setConnectFWObject( (FWObject)regm.cloneFWObject() );
							((RegisterMark)objMark.getConnectFWObject()).setTransformRegisterMark(regm.cloneFWObject());
							objMark.getConnectFWObject().setObjectID(objMark.getObjectID());
						}

						markGroup.addDSStripMark(objMark);
					}
				}

				markGroup.setIsDisabled(isDisenable);
				markGroup.initFlag();
				mDSStripMarkList.addDSStripMarkGroup(markGroup);
			}
		}
	}

	/**
	 * レジスタマークの配置基準とグリッド位置を設定します。
	 */
	protected void setupRegisterMark(DS_StripMark[] markerArray, Fold fold, AMarkDetailInfo.MarkDetailType markType, int factor) {

		if( markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER) ){
		}

		// Assigns reference anchor, own anchor and grid point per mark; the array order must match
		// the creation order in addRegisterMark.
		switch(markType){
		case REG_CORNER:
		{
			// Corner marks use grid (-1, -1) and pair each parent corner with the opposite corner
			// of the mark: bottom-left with top-right, bottom-right with top-left, top-left with
			// bottom-right, top-right with bottom-left.
			DS_RefAnchor refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[0].setDS_RefAnchor(refAnchor);
			markerArray[0].setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
			markerArray[0].setGridPoint(new int[]{-1, -1});


			refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[1].setDS_RefAnchor(refAnchor);
			markerArray[1].setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
			markerArray[1].setGridPoint(new int[]{-1, -1});


			refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[2].setDS_RefAnchor(refAnchor);
			markerArray[2].setAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
			markerArray[2].setGridPoint(new int[]{-1, -1});


			refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[3].setDS_RefAnchor(refAnchor);
			markerArray[3].setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			markerArray[3].setGridPoint(new int[]{-1, -1});

			break;
		}

		case REG_FOLD_CENTER:
		{
			// Fold-centre marks pair the parent's bottom, right, left and top edge centres with
			// the opposite edge centre of the mark, all at grid (-1, -1).
			DS_RefAnchor refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[0].setDS_RefAnchor(refAnchor);
			markerArray[0].setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
			markerArray[0].setGridPoint(new int[]{-1, -1});


			refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[1].setDS_RefAnchor(refAnchor);
			markerArray[1].setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
			markerArray[1].setGridPoint(new int[]{-1, -1});


			refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[2].setDS_RefAnchor(refAnchor);
			markerArray[2].setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
			markerArray[2].setGridPoint(new int[]{-1, -1});


			refAnchor = new DS_RefAnchor();
			refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			markerArray[3].setDS_RefAnchor(refAnchor);
			markerArray[3].setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
			markerArray[3].setGridPoint(new int[]{-1, -1});

			break;
		}

		case REG_PAGE_CENTER:
		{
			// Page-centre grid points run (i, 0), then (X, i), then (0, i), then (i, Y); e.g. a 2
			// x 1 number-up gives (0,0), (1,0), (2,0), (0,0), (0,1), (1,1).
			int widthCnt = fold.getMNumberUp().getX();
			int heightCnt = fold.getMNumberUp().getY();
			int markCount = 0;
			//上辺、右辺、左辺、下辺の順に配置
			for( int i=0; i<widthCnt; i++){
				markerArray[markCount].setGridPoint(new int[]{i, 0});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[markCount].setDS_RefAnchor(refAnchor);
				markerArray[markCount++].setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
			}
			for( int i=0; i<heightCnt; i++ ){
				markerArray[markCount].setGridPoint(new int[]{widthCnt, i});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[markCount].setDS_RefAnchor(refAnchor);
				markerArray[markCount++].setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
			}
			for( int i=0; i<heightCnt; i++ ){
				markerArray[markCount].setGridPoint(new int[]{0, i});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[markCount].setDS_RefAnchor(refAnchor);
				markerArray[markCount++].setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
			}
			for( int i=0; i<widthCnt; i++){
				markerArray[markCount].setGridPoint(new int[]{i, heightCnt});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[markCount].setDS_RefAnchor(refAnchor);
				markerArray[markCount++].setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
			}

			break;
		}

		case REG_FACE_SPREAD:
		case REG_SPREAD:
		{
			int markCount = 0;

			GutterList verticalGutters = fold.getMVerticalGutterList();
			GutterList horizontalGutters = fold.getMHorizontalGutterList();
			// Walks the same four runs as addRegisterMark, advancing past null entries so each
			// mark keeps its slot; grid points are (i+1, 0), (h-1, i+1), (0, i+1) and (i+1, v-1)
			// for h horizontal and v vertical gutters.
			int hOffset = horizontalGutters.getGutterNum() - 2;
			int vOffset = verticalGutters.getGutterNum() -2;

			int gutterIndex = 0;

			// 作成されなかったマークは飛ばす
			for( int i=0; i < hOffset; i++ ) {
				if( markerArray[gutterIndex] == null ) {
					gutterIndex ++;
					continue;
				}
				markCount ++;

				markerArray[gutterIndex].setGridPoint(new int[]{i+1, 0});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[gutterIndex].setDS_RefAnchor(refAnchor);
				markerArray[gutterIndex++].setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
			}
			for( int i=0; i < vOffset; i++ ) {
				if( markerArray[gutterIndex] == null ) {
					gutterIndex ++;
					continue;
				}
				markCount ++;

				markerArray[gutterIndex].setGridPoint(new int[]{horizontalGutters.getGutterNum()-1, (i+1)});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[gutterIndex].setDS_RefAnchor(refAnchor);
				markerArray[gutterIndex++].setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
			}
			for( int i=0; i < vOffset; i++ ) {
				if( markerArray[gutterIndex] == null ) {
					gutterIndex ++;
					continue;
				}
				markCount ++;

				markerArray[gutterIndex].setGridPoint(new int[]{0, (i+1)});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[gutterIndex].setDS_RefAnchor(refAnchor);
				markerArray[gutterIndex++].setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
			}
			for( int i=0; i < hOffset; i++ ) {
				if( markerArray[gutterIndex] == null ) {
					gutterIndex ++;
					continue;
				}
				markCount ++;

				markerArray[gutterIndex].setGridPoint(new int[]{i+1, verticalGutters.getGutterNum()-1});

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[gutterIndex].setDS_RefAnchor(refAnchor);
				markerArray[gutterIndex++].setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
			}

			break;
		}
		case REG_CLOSS:
		{
			GutterList horizontalGuttersCross = fold.getMHorizontalGutterList();
			// Cross marks start at grid (1, 1) and step x until it reaches horizontal gutter count
			// - 2, then wrap to 1 on the next row; e.g. 5 gutters give (1,1), (2,1), (3,1), (1,2).
			int[] adsrPoint = {1,1};

			// 内側の交点を左から右、下から上の順に配置
			for( int i=0; i < markerArray.length; i++ ) {

				markerArray[i].setGridPoint(new int[]{adsrPoint[0], adsrPoint[1]});

				if( adsrPoint[0] < horizontalGuttersCross.getGutterNum() - 2 ) {
					adsrPoint[0] += 1;
				}else {
					adsrPoint[0] = 1;
					adsrPoint[1] += 1;
				}

				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				markerArray[i].setDS_RefAnchor(refAnchor);
				markerArray[i].setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());

			}

			break;
		}

		default:

		}
	}

	/**
	 * No settings check is made for fold accessories, although the add paths call this after each
	 * RefFold.
	 */
	@Override
	public void checkAccessorySetting() {
	}


	/**
	 * 指定の台紙設定番号のFoldに配置する背マークを作成して返します。
	 * @param sheetSettingNo 台紙設定番号
	 * @param info 背マーク情報
	 * @return 作成した背マークの一覧
	 */
	public List<DS_StripMark> getSpineStripMark(int sheetSettingNo, SpineMarkDetailInfo info) {

		// A fresh AccessoryInfo holding only this detail info, with spine marks switched on,
		// replaces mAccessoryInfo and stays in place after the call.
		mAccessoryInfo = new AccessoryInfo();
		SpineMarkSetting setting = new SpineMarkSetting();
		setting.setIsSet(true);
		setting.addSpinMarkDetailInfo(info);
		mAccessoryInfo.setSpineMarkSetting(setting);

		List<DS_StripMark> list = new ArrayList<DS_StripMark>();

		// Only the fold layout of surface 0's front is searched, and the first RefFold with the
		// requested sheet-setting number is used; none found gives an empty list.
		FoldLayoutArea foldLayout = (FoldLayoutArea)mFlatting.getPressDoc().getFrontSurface(0).getNodeFoldLayout();

		List<FWObject> childList = new ArrayList<FWObject>();
		foldLayout.getFWChildList(childList);

		RefFold refFold = null;
		for( FWObject obj : childList ) {

			if( obj instanceof RefFold ) {
				if( ((RefFold)obj).getMSheetSettingNo() == sheetSettingNo ) {
					refFold = (RefFold)obj;
					break;
				}
			}
		}

		if( refFold == null ) {
			return list;
		}

		// State is set in the order initialize needs: selected RefFold and sheet-setting number
		// first.
		mSelectRefFold = refFold;
		mFlatting.setSheetSettingDataNo(sheetSettingNo);

		initialize();

		// RefFold配下のfold
		Fold front = refFold.getFold();
		// A back fold is redirected to its connected front fold; without one the list comes back
		// empty.
		if( front.getMSide().equals("Back") ) {
			front = (Fold)front.getConnectObject();
			if( null == front ) {
				return list;
			}
		}

		// Each kind appends markers straight to the list, without groups or placeholders.
		switch( info.getMarkType() ) {
		case SPINE_SPINE:
			createSpineMark(front, sheetSettingNo, info, list);
			break;
		case SPINE_COLLATION:
			createCollationMark(front, sheetSettingNo, info, list);
			break;
		case SPINE_ORIENTAION:
			createOrientationMark(front, sheetSettingNo, info, list);
			break;
		default:
		}

		return list;
	}


	/**
	 * Like insertSpinMark without groups or placeholder: it also requires the info to be set and
	 * place information to exist, uses fixed layer 3 and numbers the source once per sheet
	 * reached, but skips the overlap base fold check.
	 */
	private void createSpineMark(FWObject orgParent, int sheetSettingNo, SpineMarkDetailInfo info, List<DS_StripMark> list) {

		if( !isAddSpineMark(info) ) {
			return;
		}
		if( !info.isSet() || null == info.getFilePath() ) {
			return;
		}
		if( null == mSpineMarkPlaceInfoList ) {
			return;
		}

		SpineMark spinMark = null;

		int countSheet = 0;

		for( int i=0; i < mSignature.getSheetDetailSheetNum(); i++ ) {

			int markPage_spinel = 3;

			SpineMarkPlaceInfo[] spinMarkPlaceInfoArray = mSpineMarkPlaceInfoList.get(i);

			if( !isPlaceAble(spinMarkPlaceInfoArray) ) {
				continue;
			}

			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}

			if( null == spinMark ) {
				continue;
			}

			if( spinMark.getNodeBackboneMarkData() != null && spinMark.getNodeBackboneMarkData().getAttIsValid() ) {
				spinMark.setUseType(1);
			}else {
				spinMark.setUseType(0);
			}

			countSheet++;
			// All markers from one sheet share this ID, since each is a clone of the same source.
			spinMark.setObjectID(countSheet);

			for( int i2=0; i2 < spinMarkPlaceInfoArray.length; i2++ ) {

				DS_StripMark spinMarker = addSpinMark(orgParent, spinMark, info, spinMarkPlaceInfoArray[i2], markPage_spinel);
				if( null == spinMarker ) {
					continue;
				}
				list.add(spinMarker);
			}
		}
	}


	/**
	 * Collation counterpart of insertCollationMark without groups or placeholder, at fixed layer
	 * 3; unlike createSpineMark it does not check info.isSet.
	 */
	private void createCollationMark(FWObject orgParent, int sheetSettingNo, SpineMarkDetailInfo info, List<DS_StripMark> list) {

		if( !isAddSpineMark(info) ) {
			return;
		}
		if( null == mSpineMarkPlaceInfoList ) {
			return;
		}
		//天揃えか
		boolean headBag = mSheetSettingData.getJogEdge().equals(ImpConst.BagDirection.HEAD.getName());

		SpineMark spinMark = null;

		int countSheet = 0;
		for( int i=0; i < mSignature.getSheetDetailSheetNum(); i++ ) {

			boolean comeAndGo = mFlatting.getSheetArray(i).isComeAndGo() || mFlatting.getSheetArray(i).isGoAndGo();

			SpineMarkPlaceInfo[] spinMarkPlaceInfoArray = mSpineMarkPlaceInfoList.get(i);

			if( !isPlaceAble(spinMarkPlaceInfoArray) ) {
				continue;
			}

			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}

			if( null == spinMark ) {
				continue;
			}

			spinMark.setUseType(2);
			// 表裏付け替えの台紙には配置しない
			if( !comeAndGo ) {
				for( int i2=0; i2 < spinMarkPlaceInfoArray.length; i2++ ) {

					// コレーションマークはペアで作成するので2つ分採番する
					spinMark.setObjectID(++countSheet);
					// countSheet rises by two per entry, once before and once after the call, so
					// pairs get IDs 1 and 2, then 3 and 4, even when an entry yields no pair.
					DS_StripMark[] corlationMark = addCollationMark(orgParent, spinMark, info, spinMarkPlaceInfoArray[i2], 3, headBag);

					if( null != corlationMark ) {
						for( DS_StripMark objSpin : corlationMark ) {
							list.add(objSpin);
						}
					}
					countSheet++;
				}
			}
		}
	}


	/**
	 * Orientation counterpart of createSpineMark: use type 3, layer 3 and one object ID per sheet
	 * reached, without the isSet check.
	 */
	private void createOrientationMark(FWObject orgParent, int sheetSettingNo, SpineMarkDetailInfo info, List<DS_StripMark> list) {
		//----------------------------------------
		// Orientaionマーク
		//----------------------------------------
		if( !isAddSpineMark(info) ) {
			return;
		}
		if( null == mSpineMarkPlaceInfoList ) {
			return;
		}

		SpineMark spinMark = null;

		int countSheet = 0;

		for( int i=0; i < mSignature.getSheetDetailSheetNum(); i++ ) {

			int markPage_spinel = 3;

			SpineMarkPlaceInfo[] spinMarkPlaceInfoArray = mSpineMarkPlaceInfoList.get(i);

			if( !isPlaceAble(spinMarkPlaceInfoArray) ) {
				continue;
			}

			try {
				spinMark = new SpineMarkImporter(info.getFilePath()).importSpineMark();
			}catch(Exception e) {
				e.printStackTrace();
			}

			if( null == spinMark ) {
				continue;
			}

			spinMark.setUseType(3);

			countSheet++;
			spinMark.setObjectID(countSheet);

			for( int i2=0; i2 < spinMarkPlaceInfoArray.length; i2++ ) {

				DS_StripMark spinMarker = addSpinMark(orgParent, spinMark, info, spinMarkPlaceInfoArray[i2], markPage_spinel);
				if( null == spinMarker ) {
					continue;
				}
				list.add(spinMarker);
			}
		}
	}

}

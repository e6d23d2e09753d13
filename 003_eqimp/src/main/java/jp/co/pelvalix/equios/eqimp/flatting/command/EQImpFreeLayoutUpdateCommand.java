/*
 * Rebuilds the press layout of one signature or of all signatures after their settings, fold
 * positions or edits change, then refreshes accessories, page and nombre counts, sheet names and
 * edit flags. A rebuild reads fold positions, turns them into FoldDetailInfo lists through
 * mPropFindCommand, and runs EQImpFlattingMain either fold by fold (normalFlatting) or, when there
 * are no folds, as a plain media flatting. The resulting press document is stored on the signature
 * manager and read back for progress flatting. updateImposition and layoutFlatting rebuild a
 * single signature. allLayoutFlatting works in two passes: layoutFlattingPrev for every signature,
 * one shared page and nombre recalculation, then layoutFlattingNext for every signature. All
 * methods share mImpositionData and the three helper commands built in setImpositionData, so that
 * method must have run, and clear must not have run since, before any update call.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.FoldPosition;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingMain;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutFlatting;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpStrippingFlatting;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.ColorBarDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SheetName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SignatureName;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付情報の更新処理を行うクラスES側クラス
 *
 */

public class EQImpFreeLayoutUpdateCommand implements IImpLayoutUpdateCommand {

	/**
	 * Passed as the class label in every log message this class writes.
	 */
	private static final String CLASS_NAME = "EQImpFreeLayoutUpdateCommand";

	/** 面付データ */
	protected EQImpositionData mImpositionData = null;

	/** ページサイズ進捗用 */
	protected EQImpPageProgressUpdateCommand mPageProgressUpdater = null;

	/** FoldDetailInfo作成コマンド */
	protected EQImpPropFindCommand mPropFindCommand = null;

	/** 付属物設定コマンド */
	protected EQImpAccessoryCommand mAccessoryCommand = null;

	/**
	 * コンストラクタ
	 *
	 * @param imposiondata
	 *            面付データ
	 */
	public EQImpFreeLayoutUpdateCommand( EQImpositionData imposiondata ) {
		// Delegates to setImpositionData so the helper commands are bound to the same data from
		// the start.
		this.setImpositionData( imposiondata );
	}

	/**
	 * 設定処理
	 * <p>
	 * 面付データを設定し、各種コマンドを作成する
	 *
	 * @param imposiondata
	 *            面付情報
	 */
	public void setImpositionData( EQImpositionData imposiondata ) {
		// Each call replaces the data and builds new helper commands bound to it, so the helpers
		// never keep pointing at an earlier data object.
		this.mImpositionData = imposiondata;

		// The page progress updater is used after every rebuild to recompute page sizes, page
		// counts, nombres and sheet numbers.
		mPageProgressUpdater = new EQImpPageProgressUpdateCommand( imposiondata );
		mPropFindCommand = new EQImpPropFindCommand( imposiondata );

		// The accessory command is used both to refresh accessories after a rebuild and to add
		// accessory settings migrated from loaded files.
		mAccessoryCommand = new EQImpAccessoryCommand( imposiondata );
	}

	/**
	 * 作業データのクリア
	 */
	public void clear() {
		// After clear, every update method dereferences a null field. Call setImpositionData again
		// before reuse. A second clear without that call in between fails at the helper clear
		// calls below.
		this.mImpositionData = null;

		mPageProgressUpdater.clear();
		mPageProgressUpdater = null;

		mPropFindCommand.clear();
		mPropFindCommand = null;

		mAccessoryCommand.clear();
		mAccessoryCommand = null;
	}

	@Override
	public boolean updateImposition( SignatureData signatureData ) {
		// Passes false for the page-info flag. The overload below then also passes false for the
		// remake flag.
		return updateImposition( signatureData, false );
	}

	@Override
	public boolean updateImposition( SignatureData signatureData, boolean isUpdatePageInfo ) {
		// ページ情報の再作成もページ情報更新フラグに合わせる
		boolean isReMakePageInfo = isUpdatePageInfo;
		// The remake flag starts equal to the update flag, and the three-argument overload may
		// still force it to true.
		return updateImposition( signatureData, isUpdatePageInfo, isReMakePageInfo );
	}

	@Override
	public boolean updateImposition( SignatureData signatureData, boolean isUpdatePageInfo, boolean isReMakePageInfo ) {

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --", "updateImposition(SignatureData, boolean, boolean)",
						CLASS_NAME ) );

		// Any exception inside is logged and turned into false. The backups at the end of the
		// block are then skipped.
		try {
			// 再面付フラグが立っている場合は、全体再面付を行う
			if ( mImpositionData.getBasicSettingData().isNeedAllFlatting() ) {
				// When a full re-imposition is pending, the given signature is ignored and every
				// signature is rebuilt with both flags true through updateImpositionAll().
				return updateImpositionAll();
			}

			// For every sheet type except combined sections, each sheet setting takes its binding
			// edge from the stitch type and its jog edge from the jog side of the basic settings
			// before the rebuild. Combined sections keep their per-sheet edges.
			if ( mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID() ) {
				// 単体面付で置き去り設定データを更新
				for ( int ii = 0; ii < signatureData.getSheetSettingDataNum(); ii++ ) {

					SheetSettingData setIng = signatureData.getSheetSettingData( ii );
					setIng.setBindingEdge( mImpositionData.getBasicSettingData().
							getStichType() );
					setIng.setJogEdge( mImpositionData.getBasicSettingData().
							getJogSide() );
				}
			}
			// 各データが更新されている場合は再面付時にページ情報を再作成
			if ( mImpositionData.getBasicSettingData().isChangeJogSide()
					|| mImpositionData.getBasicSettingData().isChangeStichType()
					|| mImpositionData.getBasicSettingData().isChangeBindingType() ) {
				// A change in jog side, stitch type or binding type forces page info to be remade.
				// For example, a call with (true, false) after a jog side change reaches
				// _updateImposition as (true, true).
				isReMakePageInfo = true;
			}
			// 変態面付の処理を行っている場合はページ情報を再作成
			if ( mImpositionData.getBasicSettingData().isTumbleEdit() ) {
				// An active tumble edit also forces page info to be remade, whatever the caller
				// passed.
				isReMakePageInfo = true;
			}

			// 指定したシグネチャの再面付処理
			if ( !_updateImposition( signatureData, isUpdatePageInfo, isReMakePageInfo ) ) {
				// On failure the method returns before the backups, so the basic and print
				// settings keep their previous backup.
				return false;
			}

			// 各データのバックアップ
			mImpositionData.getBasicSettingData().backUp();
			// The backups run only after a successful rebuild, and after the change checks above
			// have read the settings.
			signatureData.getPrintSettingData().backUp();

		} catch ( Exception ne ) {
			LoggerHolder.getLogger().error(
					new LogMessage( "Failed to update imposition.", "updateImposition(SignatureData, boolean, boolean)",
							CLASS_NAME ) );
			// The exception is not rethrown. Callers only see the false result.
			ne.printStackTrace();

			return false;
		}

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --", "updateImposition(SignatureData, boolean, boolean)",
						CLASS_NAME ) );
		return true;
	}

	@Override
	public boolean updateImpositionAll() {
		// The no-argument form rebuilds everything with both page-info flags true.
		return updateImpositionAll( true, true );
	}

	@Override
	public boolean updateImpositionAll( boolean isUpdatePageInfo, boolean isReMakePageInfo ) {
		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --", "updateImpositionAll(boolean, boolean)",
						CLASS_NAME ) );

		try {
			// 再面付するシグネチャは、画面で使われているソート済みのデータを使うようにする。
			mImpositionData.getImpositionErrorData().setSigList( mImpositionData.getSignatureDataAry() );
			// The error data is pointed at the sorted signature array and its per-signature error
			// list is emptied, so errors from this run replace those of any earlier run.
			mImpositionData.getImpositionErrorData().clearSigErrorList();

			// Signatures are walked in the sorted order of the signature list. Each entry is cast
			// to SignatureData, and a failed cast lands in the catch below and returns false.
			for ( SortSignatureData sortSignatureData : mImpositionData.getSignatureDataList().list() ) {

				SignatureData signatureData = (SignatureData)sortSignatureData;

				// This is the same edge copy as in updateImposition, done for each signature in
				// turn.
				if ( mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID() ) {
					// 単体面付で置き去り設定データを更新
					for ( int ii = 0; ii < signatureData.getSheetSettingDataNum(); ii++ ) {

						SheetSettingData setIng = signatureData.getSheetSettingData( ii );
						setIng.setBindingEdge( mImpositionData.getBasicSettingData().
								getStichType() );
						setIng.setJogEdge( mImpositionData.getBasicSettingData().
								getJogSide() );
					}
				}
				// 各データが更新されている場合は再面付時にページ情報を再作成
				if ( mImpositionData.getBasicSettingData().isChangeJogSide()
						|| mImpositionData.getBasicSettingData().isChangeStichType()
						|| mImpositionData.getBasicSettingData().isChangeBindingType() ) {
					// The parameter itself is overwritten. Once forced true it stays true for
					// every later signature in the loop, and the change flags do not change inside
					// the loop anyway.
					isReMakePageInfo = true;
				}
				// 変態面付の処理を行っている場合はページ情報を再作成
				if ( mImpositionData.getBasicSettingData().isTumbleEdit() ) {
					isReMakePageInfo = true;
				}

				// 指定したシグネチャの再面付処理
				if ( !_updateImposition( signatureData, isUpdatePageInfo, isReMakePageInfo ) ) {
					// The first failing signature stops the loop. Signatures rebuilt before it
					// keep their new layout and their print-setting backup, but the basic settings
					// are not backed up.
					return false;
				}

				// バックアップ
				signatureData.getPrintSettingData().backUp();
			}

			// 各データのバックアップ
			mImpositionData.getBasicSettingData().backUp();

		} catch ( Exception ne ) {
			LoggerHolder.getLogger().error(
					new LogMessage( "Failed to update imposition.", "updateImpositionAll(boolean, boolean)",
							CLASS_NAME ) );
			ne.printStackTrace();

			return false;
		}

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --", "updateImpositionAll(boolean, boolean)",
						CLASS_NAME ) );
		return true;
	}

	@Override
	public void updateForEdit( SignatureData signatureData ) {
		// Edit-driven rebuild. Every mark group is flagged as modified, each fold box is resized
		// to the current fold size, and then the whole signature is reflatted through
		// layoutFlatting.
		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --", "updateForEdit(SignatureData)",
						CLASS_NAME ) );

		LoggerHolder.getLogger().notice(
				new LogMessage( "Update SignatureID:" + signatureData.getSignatureID(),
						"updateForEdit(SignatureData)", CLASS_NAME ) );
		// Exceptions are logged and swallowed, so the method returns normally either way. The
		// progress update and the modify flag below run only if no exception came first.
		try {
			// The outer index ii walks the params sheets, and the inner index jj walks that
			// sheet's fold position lists.
			for ( int ii = 0; ii < signatureData.getEQParamsSignature().getEQParamsSheetNum(); ii++ ) {
				// EQParamsSheetDataList からEQParamsSheetプロパティを取り出す。
				EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet( ii );
				// フォルドレイアウト上のマークリストの変更済みを設定

				for ( DS_StripMarkGroup markGroup : eqParamsSheet.getFoldLayoutDSStripMarkList().getList() ) {
					// Mark groups on the fold layout only get the modify flag. The per-fold groups
					// below also get the transformation flag.
					markGroup.setIsModify( true );
				}

				// Fold position list jj is paired with sheet setting jj, and the cell params are
				// taken at index ii of that sheet setting. Each sheet setting therefore needs an
				// entry for every params sheet.
				for ( int jj = 0; jj < eqParamsSheet.getFoldPositionListAryNum(); jj++ ) {
					// FoldPosisionListプロパティを取り出す。
					FoldPositionList foldPosistionList = eqParamsSheet.getFoldPositionList( jj );
					// CellParams情報を取得
					DS_StripCellParams csp = signatureData.getSheetSettingData( jj ).getDS_StripCellParams( ii );

					// フォルドサイズの取得
					Point2D ps = csp.calcFoldSize( true );
					// ClipBox設定
					for ( int kk = 0; kk < foldPosistionList.getFoldPositionNum(); kk++ ) {
						// Only the upper-right corner (indices 2 and 3) of each absolute box is
						// rewritten. The lower-left corner (0 and 1) stays, so every box keeps its
						// origin and takes the fold size.
						FoldPosition foldPosition = foldPosistionList.getFoldPosition( kk );

						// 90, 270度は幅と高さを入れ替え
						boolean isRotate = foldPosition.getRotate() == 90 ||
								foldPosition.getRotate() == 270;

						// AbsoluteBoxの右上座標をフォルドサイズから補正
						foldPosition.getAbsoluteBox()[2] = foldPosition.getAbsoluteBox()[0] +
								(isRotate ? ps.getY() : ps.getX());
						// Example: box origin (10, 20), fold size (100, 150), rotate 90. Index 2
						// becomes 10 + 150 = 160 and index 3 becomes 20 + 100 = 120. With rotate 0
						// they would be 110 and 170.
						foldPosition.getAbsoluteBox()[3] = foldPosition.getAbsoluteBox()[1] +
								(isRotate ? ps.getX() : ps.getY());
					}

					// The front mark groups of each fold position list are marked as both modified
					// and transformed.
					for ( DS_StripMarkGroup markGroup : foldPosistionList.getDSStripMarkList().getList() ) {
						markGroup.setIsModify( true );
						markGroup.setIsTransformation( true );
					}
				}

				// The back fold position lists may be null, and only then are they skipped. Their
				// mark groups get the same two flags as the front ones.
				if ( eqParamsSheet.getFoldPositionListAry_Back() != null ) {
					for ( FoldPositionList backFPL : eqParamsSheet.getFoldPositionListAry_Back() ) {
						for ( DS_StripMarkGroup markGroup : backFPL.getDSStripMarkList().getList() ) {
							markGroup.setIsModify( true );
							markGroup.setIsTransformation( true );
						}
					}
				}

			}

			// The boolean from layoutFlatting is not checked here. updateProgress and setIsModify
			// run whether it returns true or false.
			layoutFlatting( signatureData );

			mPageProgressUpdater.updateProgress();

			// The imposition as a whole is marked modified after the edit has been reflatted.
			mImpositionData.setIsModify( true );

		} catch ( Exception ne ) {
			LoggerHolder.getLogger().error(
					new LogMessage( "Failed to update imposition for edit.", "updateForEdit(SignatureData)",
							CLASS_NAME ) );
			ne.printStackTrace();
		}

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --", "updateForEdit(SignatureData)",
						CLASS_NAME ) );
	}

	@Override
	public void updateEditFlg() {

		// 未実装

	}

	/**
	 * Fully rebuilds one signature. It clears the signature's sheet-detail settings and errors,
	 * builds the fold details, and then flattens either fold by fold through addFoldLayoutFlatting
	 * or as plain media when no folds exist. It then migrates accessory data read from a file and
	 * finishes with the area, page number, page size and edit-flag checks. It returns false only
	 * when the flatting step fails.
	 */
	@Override
	public boolean layoutFlatting( SignatureData signatureData ) {

		SheetDetailSignature sheetDetailSignature =
			mImpositionData.getSheetDetailData().getSheetDetailSignature( signatureData.getSignatureID() );
		// A signature may have no sheet-detail entry yet. In that case nothing is cleared.
		if ( sheetDetailSignature != null ) {

			sheetDetailSignature.getSheetSettingList().clear();
		}

		signatureData.getErrorData().clear();

		// Duplicate-signature info is refreshed before the fold details are built and cleared
		// again once they exist, so it only serves that step.
		signatureData.updateDuplicateSignature();

		List<FoldDetailInfo> foldDetailList = null;

		// 通常面付(シングルDS/SP)
		if ( mImpositionData.getImpositionPath().isSingleDSSP() ) {

			// On the SingleDSSP path, one FoldDetailInfo is remade per sheet setting. The third
			// argument is the 1-based sheet setting number, so index 0 passes 1.
			foldDetailList = new ArrayList<FoldDetailInfo>();

			for ( int jj = 0; jj < signatureData.getSheetSettingDataNum(); jj++ ) {

				FoldDetailInfo foldDetailInfo =
					mPropFindCommand.remakeFoldDetailInfo( signatureData.getSignatureID(),
							signatureData.getSheetSettingData( jj ), jj + 1 );
				foldDetailList.add( foldDetailInfo );
			}

			// 通常面付(DS)
		} else {

			List<TargetFoldInfo> foldList = new ArrayList<TargetFoldInfo>();

			// Every other path collects target folds for the signature into foldList, which is
			// then filtered in place below.
			mPropFindCommand.createTargetFoldInfoList( signatureData, foldList );

			// 重複しない通し紙情報のみを作成
			Set<String> cutNoList = new HashSet<String>();
			// Removal happens in place, and ii is stepped back after each removal so the element
			// that slid into slot ii is examined next. Example: folds (1, side 0), (1, side 1),
			// (2, side 0), (1, side 0) shrink to (1, side 0), (2, side 0).
			for ( int ii = 0; ii < foldList.size(); ii++ ) {

				TargetFoldInfo foldInfo = foldList.get( ii );

				// 再処理は、表面のみ行う
				if ( foldInfo.getSide() != 0 ) {
					// Only side 0 entries are reprocessed. Any other side is dropped.
					foldList.remove( ii-- );
					continue;
				}

				// 重複を発見
				String foldNoString = foldInfo.getFoldNo() + "";
				// Fold numbers are compared as strings through the set, so the first side-0 entry
				// of each number wins and later ones are removed.
				if ( cutNoList.contains( foldNoString ) ) {
					foldList.remove( ii-- );
					continue;
				} else {

					// 新規紙
					cutNoList.add( foldNoString );
				}
			}

			// 再処理対象の通し紙にFoldDetailInfoを付加する
			foldDetailList = mPropFindCommand.createFoldDetailInfoList( foldList, false );
		}

		// 重複情報をクリア
		signatureData.clearDuplicateInfo();

		// 変更前の差し込み位置情報を保持
		List<PreFoldPosition> preFoldPositionList = new EQImpStrippingFlatting().toPreFoldPositionList( signatureData );

		// A null or empty fold detail list means there is no fold to place, so control falls to
		// the media-only branch.
		if ( foldDetailList != null && foldDetailList.size() > 0 ) {

			// 印面のドキュメントを一旦クリアする
			mImpositionData.getImpSignatureManager().setImpDocument( signatureData, null, true );

			// 印面エリアの面付実行
			if ( !addFoldLayoutFlatting( signatureData, foldDetailList, preFoldPositionList ) ) {
				// A failed fold flatting aborts before accessories and checks, and the press
				// document stays cleared by the line above.
				return false;
			}

		} else {
			// Without folds, the media is flattened only when a print setting exists. Otherwise
			// the current press document is left as is, but accessories are still refreshed.
			if ( signatureData.getPrintSettingData().isPrintSet() ) {

				// 印刷設定が指定されている場合のみ、面付処理を行う

				// ES面付を設定
				EQImpFlattingParams flatParams =
					EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );
				// The old press document is deleted first, so mediaFlatting builds a new one and
				// that new document is stored below.
				flatParams.deletePressDoc();

				EQImpFlattingMain flattMain = new EQImpFlattingMain();

				flattMain.setLayoutFlatting( flatParams );

				try {
					flattMain.mediaFlatting();
				} catch ( Exception e ) {
					e.printStackTrace();
					return false;
				}

				// The freshly built press document becomes the signature's document in the
				// signature manager.
				mImpositionData.getImpSignatureManager().setImpDocument( signatureData, flatParams.getPressDoc(), true );
			}
		}
		// 付属物の更新
		mAccessoryCommand.updateAccessory( signatureData.getSignatureID() );
		// A non-null accessory info is the accessory data read with the signature. Files below the
		// higher version threshold are migrated, and at or above it nothing is migrated. Either
		// way, the read data is cleared at the end of the block.
		if ( signatureData.getAcessoryInfo() != null ) {

			// ファイルのアクセサリ情報の持っていたバージョンがv1.00.300.00.00未満の場合
			if ( signatureData.getAcessoryInfo().getOldVersion() < EQDSSUtil.parseFileVersionDouble( "1.00.300.00.00" ) ) {

				// Below the lower threshold only the stored MarkSettingData is applied. Between
				// the two thresholds, finished-area marks and fold marks are converted as well.
				if ( signatureData.getAcessoryInfo().getOldVersion() < EQDSSUtil.parseFileVersionDouble( "1.00.200.00.00" ) ) {

					// 読み込んだ面付ファイルにMarkSettingDataを持っている場合、それを付属物設定する
					if ( signatureData.getMarkSettingData() != null ) {
						mAccessoryCommand.addAccessory( signatureData.getSignatureID(),
								signatureData.getMarkSettingData(), null );
						// The mark setting is cleared once added, so the next rebuild does not add
						// it a second time.
						signatureData.setMarkSettingData( null );
					}
				} else {

					// 読み込んだ面付ファイルにMarkSettingDataを持っている場合、それを付属物設定する
					if ( signatureData.getMarkSettingData() != null ) {
						mAccessoryCommand.addAccessory( signatureData.getSignatureID(),
								signatureData.getMarkSettingData(), null );
						// This is the same one-time application of the stored mark setting as in
						// the older-file branch.
						signatureData.setMarkSettingData( null );
					}

					// 仕上がり領域のマークを付属物として設定
					this.setFoldLayoutMarkSetting( signatureData );

					// 内部（折印）追加設定を設定
					this.setFoldMarkSetting( signatureData );
				}
			}

			// 読み込んだアクセサリ情報のクリア
			signatureData.setAcessoryInfo( null );
			// Common accessory info and fold accessory infos are dropped together with the main
			// info, so the migration above runs at most once per loaded signature.
			signatureData.setCommonAcessoryInfo( null );
			signatureData.getFoldAcessoryInfoList().clear();
		}

		// ES面付を設定
		EQImpFlattingParams flatParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		// 再面付後の情報を作成(終了位置チェック、ページ数チェック)
		EQImpPressLayoutFlatting presslayoutFlatting = new EQImpPressLayoutFlatting();
		// The end-position area check uses fresh params read from the current data and runs before
		// the page number check.
		presslayoutFlatting.checkArea( flatParams );
		// The page number check takes the signature directly rather than the params.
		presslayoutFlatting.checkPageNumber( signatureData );

		// ページサイズ進捗再計算
		mPageProgressUpdater.checkPageSize();

		// 編集フラグを更新
		updateDetailFlg( signatureData );

		// リターン
		return true;
	}

	@Override
	public boolean allLayoutFlatting() {
		// Both flags are only written to the log in the overload below. Its body never reads them
		// otherwise.
		return allLayoutFlatting( false, false );
	}

	@Override
	public boolean allLayoutFlatting( boolean isUpdatePageInfo, boolean isReMakePageInfo ) {

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --", "allLayoutFlatting(boolean, boolean)",
						CLASS_NAME ) );
		LoggerHolder.getLogger().notice(
				new LogMessage( "isClearCellEditInfo:" + isUpdatePageInfo, "allLayoutFlatting(boolean, boolean)",
						CLASS_NAME ) );
		LoggerHolder.getLogger().notice(
				new LogMessage( "isClearPageNoEditInfo;" + isReMakePageInfo, "allLayoutFlatting(boolean, boolean)",
						CLASS_NAME ) );

		try {
			// The same sorted list is walked in both passes, so pass two sees the signatures in
			// the same order as pass one.
			List<SortSignatureData> sigList = mImpositionData.getSignatureDataList().list();

			// 面付全体の面サイズ情報保持データモデルを作成・設定
			mImpositionData.setSheetDetailData( new SheetDetailData() );

			// Pass one runs layoutFlattingPrev for every signature against the new, empty
			// SheetDetailData set just above, before any page or nombre counting.
			for ( SortSignatureData sigData : sigList ) {

				// 印面・アクセサリ面付処理（前処理）を先にすべてのシグネチャに対して行う
				EQImpFlattingMain strippingFlatting = new EQImpFlattingMain();
				// Each signature gets its own EQImpFlattingMain with a freshly created press
				// layout flatting.
				strippingFlatting.createPressLayoutFlatting();

				// One failing signature stops the whole run. Signatures after it are not
				// processed, and pass two never runs.
				if ( !layoutFlattingPrev( strippingFlatting, (SignatureData)sigData ) ) {
					return false;
				}
			}

			// For single (non-combined) sheet types, page counts, nombres, tumble settings and
			// creep offsets are recalculated once. This happens between the two passes, after
			// every signature's pass-one data exists.
			if ( getFlattingSheetType() == 0 ) {

				// 変態面付の設定が変更されている場合
				if ( mImpositionData.getBasicSettingData().isChangeIsTumble() ) {
					// 丁数・ノンブルの再作成が必要なので全データを削除
					mImpositionData.getSheetDetailData().resetNombre();
				}
				//丁数・ページ数を再計算
				mImpositionData.getSheetDetailData().calcAllPageCnt();
				// Page counts are computed before nombre counts, and both run after an optional
				// full nombre reset when the tumble setting changed.
				mImpositionData.getSheetDetailData().calcAllNombleCnt();

				// 面付全体の面サイズ情報作成処理(後処理)
				mPageProgressUpdater.makeSheetDetailProgress();

				// 変態面付の場合、Nombre設定を行う
				mPageProgressUpdater.getSheetDetailMaker().setTumbleBookSetting(
						// モデルデータ
						mImpositionData.getSheetDetailData(),
						mImpositionData.getBasicSettingData().isChangeIsTumble(),
						// 変態面付処理フラグ
						mImpositionData.getBasicSettingData().isTumble(),
						true,
						mImpositionData.getBasicSettingData().getBranchPageNum(),
						true,
						mImpositionData.getBasicSettingData().IsBackToBranchPage(),
						true,
						mImpositionData.getBasicSettingData().IsBranchToBack()
						);

				// クリープオフセット情報をセット
				mPageProgressUpdater.makeSheetDetailCreepOffset();
			}

			// Pass two runs the progress flatting for each signature. Its boolean result is not
			// checked, so the loop always continues to the next signature.
			for ( SortSignatureData sigData : sigList ) {

				// 面付処理（後処理）
				layoutFlattingNext( new EQImpFlattingMain(), (SignatureData)sigData );
			}

			if ( getFlattingSheetType() == 0 ) {
				// Single sheet types recalculate all counts, while combined sections recalculate
				// only page counts.
				mPageProgressUpdater.calcAllCnt();
			} else {
				mPageProgressUpdater.calcAllPageCnt();
			}

			// 通し紙情報の再作成処理
			mPageProgressUpdater.updateImpSheetNo();

			// スパインマーク
			if ( getFlattingSheetType() == 0 ) {
				// 全体面付後、スパインマークのオフセットを更新
				EQImpModifyCommand modifyCommand = new EQImpModifyCommand( mImpositionData, this );
				// Spine mark offsets are updated only for single sheet types and only after every
				// signature is laid out.
				modifyCommand.updateSpineMarkOffset();
			}

		} catch ( Exception e ) {
			LoggerHolder.getLogger().error(
					new LogMessage( "Failed to all layout flatting.", "allLayoutFlatting(boolean, boolean)",
							CLASS_NAME ) );
			e.printStackTrace();
			return false;
		}

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --", "allLayoutFlatting(boolean, boolean)",
						CLASS_NAME ) );
		return true;
	}

	/**
	 * レイアウト面付処理(前処理)
	 *
	 * @param flattMain
	 *            面付情報
	 * @param signatureData
	 *            シグネチャ情報
	 * @return 前処理に成功した場合はtrue,失敗した場合はfalse
	 */
	public boolean layoutFlattingPrev( EQImpFlattingMain flattMain, SignatureData signatureData ) {

		// This mirrors layoutFlatting, but it works on the caller's flattMain and calls
		// addFoldLayoutFlattingPrev, which does no page or progress work. It adds a mark-setting
		// branch for files without accessory info and ends with flattMain.checkArea instead of the
		// page checks.
		SheetDetailSignature sheetDetailSignature =
			mImpositionData.getSheetDetailData().getSheetDetailSignature( signatureData.getSignatureID() );
		// A missing sheet-detail entry is skipped, as in layoutFlatting.
		if ( sheetDetailSignature != null ) {

			sheetDetailSignature.getSheetSettingList().clear();
		}

		signatureData.getErrorData().clear();

		// Duplicate info brackets the fold detail creation here too. It is cleared once the list
		// is built.
		signatureData.updateDuplicateSignature();

		List<FoldDetailInfo> foldDetailList = null;

		// 通常面付(シングルDS/SP)
		if ( mImpositionData.getImpositionPath().isSingleDSSP() ) {

			// This builds one remade fold detail per sheet setting with a 1-based number.
			foldDetailList = new ArrayList<FoldDetailInfo>();

			for ( int jj = 0; jj < signatureData.getSheetSettingDataNum(); jj++ ) {

				FoldDetailInfo foldDetailInfo =
					mPropFindCommand.remakeFoldDetailInfo( signatureData.getSignatureID(),
							signatureData.getSheetSettingData( jj ), jj + 1 );
				foldDetailList.add( foldDetailInfo );
			}

			// 通常面付(DS)
		} else {

			List<TargetFoldInfo> foldList = new ArrayList<TargetFoldInfo>();

			mPropFindCommand.createTargetFoldInfoList( signatureData, foldList );

			// 重複しない通し紙情報のみを作成
			Set<String> cutNoList = new HashSet<String>();
			// This is the same in-place filter as in layoutFlatting: it keeps only side 0 and the
			// first entry of each fold number.
			for ( int ii = 0; ii < foldList.size(); ii++ ) {

				TargetFoldInfo foldInfo = foldList.get( ii );

				// 再処理は、表面のみ行う
				if ( foldInfo.getSide() != 0 ) {
					foldList.remove( ii-- );
					continue;
				}

				// 重複を発見
				String foldNoString = foldInfo.getFoldNo() + "";
				if ( cutNoList.contains( foldNoString ) ) {
					foldList.remove( ii-- );
					continue;
				} else {

					// 新規紙
					cutNoList.add( foldNoString );
				}
			}

			// 再処理対象の通し紙にFoldDetailInfoを付加する
			foldDetailList = mPropFindCommand.createFoldDetailInfoList( foldList, false );
		}

		// 重複情報をクリア
		signatureData.clearDuplicateInfo();

		// 変更前の差し込み位置情報を保持
		List<PreFoldPosition> preFoldPositionList = new EQImpStrippingFlatting().toPreFoldPositionList( signatureData );

		// With fold details present the press document is cleared and rebuilt fold by fold.
		// Otherwise the media branch below runs.
		if ( foldDetailList != null && foldDetailList.size() > 0 ) {

			// 印面のドキュメントを一旦クリアする
			mImpositionData.getImpSignatureManager().setImpDocument( signatureData, null, true );

			// 印面エリアの面付実行
			if ( !addFoldLayoutFlattingPrev( flattMain, signatureData, foldDetailList, preFoldPositionList ) ) {
				// Failure stops before the accessory and flag work.
				return false;
			}

		} else {
			// Media flatting happens only when a print setting exists, and it uses the caller's
			// flattMain.
			if ( signatureData.getPrintSettingData().isPrintSet() ) {

				// 印刷設定が指定されている場合のみ、面付処理を行う

				// ES面付を設定
				EQImpFlattingParams flatParams =
					EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );
				// The previous press document is deleted so the media flatting starts from a new
				// one.
				flatParams.deletePressDoc();

				flattMain.setLayoutFlatting( flatParams );

				try {
					flattMain.mediaFlatting();
				} catch ( Exception e ) {
					e.printStackTrace();
					return false;
				}

				// The new press document is stored on the signature manager.
				mImpositionData.getImpSignatureManager().setImpDocument( signatureData, flatParams.getPressDoc(), true );
			}
		}
		// 付属物の更新
		mAccessoryCommand.updateAccessory( signatureData.getSignatureID() );
		// This is the same loaded-accessory migration as in layoutFlatting, with the two version
		// thresholds.
		if ( signatureData.getAcessoryInfo() != null ) {

			// ファイルのアクセサリ情報の持っていたバージョンがv1.00.300.00.00未満の場合
			if ( signatureData.getAcessoryInfo().getOldVersion() < EQDSSUtil.parseFileVersionDouble( "1.00.300.00.00" ) ) {

				if ( signatureData.getAcessoryInfo().getOldVersion() < EQDSSUtil.parseFileVersionDouble( "1.00.200.00.00" ) ) {

					// 読み込んだ面付ファイルにMarkSettingDataを持っている場合、それを付属物設定する
					if ( signatureData.getMarkSettingData() != null ) {
						mAccessoryCommand.addAccessory( signatureData.getSignatureID(),
								signatureData.getMarkSettingData(), null );
						signatureData.setMarkSettingData( null );
					}
				} else {

					// 読み込んだ面付ファイルにMarkSettingDataを持っている場合、それを付属物設定する
					if ( signatureData.getMarkSettingData() != null ) {
						mAccessoryCommand.addAccessory( signatureData.getSignatureID(),
								signatureData.getMarkSettingData(), null );
						signatureData.setMarkSettingData( null );
					}

					// 仕上がり領域のマークを付属物として設定
					this.setFoldLayoutMarkSetting( signatureData );

					// 内部（折印）追加設定を設定
					this.setFoldMarkSetting( signatureData );
				}
			}

			// 読み込んだアクセサリ情報のクリア
			signatureData.setAcessoryInfo( null );
			// Clearing all three read accessory holders keeps the migration from running again on
			// the next rebuild.
			signatureData.setCommonAcessoryInfo( null );
			signatureData.getFoldAcessoryInfoList().clear();
		} else if ( mImpositionData.getImpositionPath().isMIsDirectMIS() ||
				mImpositionData.getImpositionPath().isSingleDSSP() ) {

			// With no loaded accessory info, the MIS-direct and SingleDSSP paths apply any pending
			// MarkSettingData directly and then drop it.
			if ( signatureData.getMarkSettingData() != null ) {

				mAccessoryCommand.addAccessory( signatureData.getSignatureID(),
						signatureData.getMarkSettingData(), null );
				signatureData.setMarkSettingData( null );
			}
		}

		// ES面付を設定
		EQImpFlattingParams flatParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );
		// Errors from earlier steps are cleared before the area check, so the check reports only
		// its own findings.
		flatParams.clearErrorList();

		// The flatting main is rebound to the fresh params so checkArea sees the current document.
		flattMain.setLayoutFlatting( flatParams );

		// 再面付後の情報を作成(終了位置チェック)
		flattMain.checkArea();

		// 編集フラグを更新
		updateDetailFlg( signatureData );

		// リターン
		return true;
	}

	/**
	 * レイアウト面付処理(本処理)
	 *
	 * @param efMain
	 *            面付情報
	 * @param signatureData
	 *            シグネチャ情報
	 * @return 本処理に成功した場合はtrue,失敗した場合はfalse
	 */
	public boolean layoutFlattingNext( EQImpFlattingMain efMain, SignatureData signatureData ) {

		// 面付処理コマンドを取得
		efMain.createPressLayoutFlatting();

		// The press layout flatting is created on efMain before the progress step, and the result
		// of that step is returned as is.
		return addFoldLayoutFlattingNext( efMain, signatureData );
	}

	/**
	 * 本面付処理(前処理)
	 *
	 * @param flattMain
	 * @param signatureData
	 * @param foldList
	 * @param preFoldPositionList
	 * @return 前処理に成功した場合はtrue,失敗した場合はfalse
	 */
	public boolean addFoldLayoutFlattingPrev( EQImpFlattingMain flattMain, SignatureData signatureData,
			List<FoldDetailInfo> foldList, List<PreFoldPosition> preFoldPositionList ) {

		// エラー情報の初期化
		signatureData.getErrorData().clear();

		// Duplicate-signature info is refreshed before any fold is flattened.
		signatureData.updateDuplicateSignature();

		// FoldLayoutAreaの面付

		//すべてのフォルドに対して面付処理をかける
		EQImpFlattingParams efParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		int printCount = 1;

		// The next unused index in foldList. It advances once for each run of equal fold indices
		// in preFoldPositionList.
		int foldNo = 0;

		// Starting at -1 means the first position is processed unless its fold index is itself -1.
		int properSheetSetting = -1;
		for ( int jj = 0; jj < preFoldPositionList.size(); jj++ ) {

			PreFoldPosition position = preFoldPositionList.get( jj );

			// Only a change of fold index starts a new flatting run. Example: fold indices 0, 0,
			// 1, 1, 1, 2 give three runs paired with foldList[0], [1] and [2]. Indices 0, 1, 0
			// also give three runs, so foldList must hold one entry per change.
			if ( properSheetSetting == position.getFoldIndex() ) {
				continue;
			}
			properSheetSetting = position.getFoldIndex();

			FoldDetailInfo foldDetailInfo = foldList.get( foldNo++ );

			// All four params are overwritten for each run. The same params object and press
			// document carry over between folds.
			efParams.setSheetSettingDataNo( properSheetSetting );
			efParams.setFrontSheetDetailFold( foldDetailInfo.getSheetDetailFold() );
			efParams.setBackSheetDetailFold( foldDetailInfo.getSheetDetailFold_Back() );
			efParams.setTargetFoldInfo( foldDetailInfo.getTargetFoldInfo() );
			try {
				// コマンドパラメータを定義
				flattMain.setLayoutFlatting( efParams );

				// normalFlatting is called with false here and with true in stepAndRepeatFlatting.
				// A false result aborts the remaining folds.
				if ( !flattMain.normalFlatting( false ) ) {
					return false;
				}
			} catch ( OutOfMemoryError ex1 ) {
				ex1.printStackTrace();
				return false;
			} catch ( Exception e ) {
				e.printStackTrace();
				return false;
			}
		}

		// 内分外分を見て、内分の場合はAllRefFoldClipBoxを作成し、パラメータにセットする。
		if ( signatureData.getPrintSettingData().isIgnoreMargin() ) {
			// When margins are ignored, an overall RefFold clip box is built after every fold has
			// been placed.
			flattMain.createAllRefFoldClipBox();
		}

		// 作成したPressImpDocumentをsignatureDataにセットする
		mImpositionData.getImpSignatureManager().setImpDocument( signatureData, efParams.getPressDoc(), true );

		// 単体面付の場合のみ通番設定を行う
		if ( getFlattingSheetType() == 0 ) {

			// For single sheet types, a pending nombre reset is applied to this signature's sheet
			// detail and then cleared, so it happens once. The sheet-detail entry must exist here.
			if ( signatureData.isResetNomble() ) {

				//ノンブルリセットが指定されている場合は
				mImpositionData.getSheetDetailData().getSheetDetailSignature( signatureData.getSignatureID() ).resetNombre();
				signatureData.setIsResetNomble( false );
			}
		}

		// True means every fold flattened without error. Page counts are left to the caller's
		// later passes.
		return true;
	}

	/**
	 * 本面付処理(後処理)
	 *
	 * @param flattMain
	 *            面付コマンド
	 * @param signatureData
	 *            シグネチャーデータ
	 * @return 後処理に成功した場合はtrue,失敗した場合はfalse
	 */
	public boolean addFoldLayoutFlattingNext( EQImpFlattingMain flattMain, SignatureData signatureData ) {

		// Fresh params are built from the current data, so this step sees the document and sheet
		// details left by the earlier passes.
		EQImpFlattingParams efParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		try {
			flattMain.setLayoutFlatting( efParams );

			if ( getFlattingSheetType() == 0 ) {
				// Single sheet types use the all-signature progress flatting, and combined
				// sections use the per-signature one.
				flattMain.pressProgressFlattingAll();
			} else {
				flattMain.pressProgressFlatting();
			}

		} catch ( Exception e ) {
			e.printStackTrace();
			return false;
		}

		return true;
	}


	/**
	 * 面付のコアとなる処理
	 *
	 * @param signatureData
	 * @param foldList
	 * @param preFoldPositionList
	 */
	public boolean addFoldLayoutFlatting( SignatureData signatureData, List<FoldDetailInfo> foldList,
			List<PreFoldPosition> preFoldPositionList ) {

		// This combines the pre-pass and the post-pass for one signature. Between the fold
		// flatting and the progress flatting, it recalculates page counts, nombres, tumble
		// settings and creep offsets across the whole sheet detail data.
		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --",
						"addFoldLayoutFlatting(SignatureData, List<FoldDetailInfo>, List<PreFoldPosition>",
						CLASS_NAME ) );

		// エラー情報の初期化
		signatureData.getErrorData().clear();

		// Duplicate info is refreshed before the folds are flattened.
		signatureData.updateDuplicateSignature();

		// FoldLayoutAreaの面付
		EQImpFlattingMain flattMain = new EQImpFlattingMain();

		// The press layout flatting is cleared here, whereas the two-pass path creates it anew.
		flattMain.clearPressLayoutFlatting();

		//すべてのフォルドに対して面付処理をかける
		EQImpFlattingParams efParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		int printCount = 1;

		int foldNo = 0;

		int properSheetSetting = -1;
		for ( int jj = 0; jj < preFoldPositionList.size(); jj++ ) {

			PreFoldPosition position = preFoldPositionList.get( jj );

			if ( properSheetSetting == position.getFoldIndex() ) {
				continue;
			}
			properSheetSetting = position.getFoldIndex();

			// foldList is consumed in step with each change of fold index, as traced in
			// addFoldLayoutFlattingPrev.
			FoldDetailInfo foldDetailInfo = foldList.get( foldNo++ );

			efParams.setSheetSettingDataNo( properSheetSetting );
			efParams.setFrontSheetDetailFold( foldDetailInfo.getSheetDetailFold() );
			efParams.setBackSheetDetailFold( foldDetailInfo.getSheetDetailFold_Back() );
			efParams.setTargetFoldInfo( foldDetailInfo.getTargetFoldInfo() );
			try {
				// コマンドパラメータを定義
				flattMain.setLayoutFlatting( efParams );

				// A false result from any single fold aborts the method before the document is
				// stored.
				if ( !flattMain.normalFlatting( false ) ) {
					return false;
				}
			} catch ( OutOfMemoryError ex1 ) {
				ex1.printStackTrace();
				return false;
			} catch ( Exception e ) {
				e.printStackTrace();
				return false;
			}
		}

		// 内分外分を見て、内分の場合はAllRefFoldClipBoxを作成し、パラメータにセットする。
		if ( signatureData.getPrintSettingData().isIgnoreMargin() ) {
			// The overall RefFold clip box is built only for signatures that ignore margins.
			flattMain.createAllRefFoldClipBox();
		}

		// 作成したPressImpDocumentをsignatureDataにセットする
		mImpositionData.getImpSignatureManager().setImpDocument( signatureData, efParams.getPressDoc(), true );

		// 単体面付の場合のみ通番設定を行う
		if ( getFlattingSheetType() == 0 ) {

			// The nombre reset is one-shot: the flag is cleared once applied.
			if ( signatureData.isResetNomble() ) {

				//ノンブルリセットが指定されている場合は
				mImpositionData.getSheetDetailData().getSheetDetailSignature( signatureData.getSignatureID() ).resetNombre();
				signatureData.setIsResetNomble( false );
			}

			// 変態面付の設定が変更されている場合
			if ( mImpositionData.getBasicSettingData().isChangeIsTumble() ) {
				// 丁数・ノンブルの再作成が必要なので全データを削除
				mImpositionData.getSheetDetailData().resetNombre();
			}
			// 丁数・ページ数を再計算
			mImpositionData.getSheetDetailData().calcAllPageCnt();
			// Nombre counts depend on page counts, so their order must stay as is. Both run after
			// the optional reset for a tumble change.
			mImpositionData.getSheetDetailData().calcAllNombleCnt();

			// 面付全体の面サイズ情報作成処理(後処理)
			mPageProgressUpdater.makeSheetDetailProgress();

			// 変態面付の場合、Nombre設定を行う
			mPageProgressUpdater.getSheetDetailMaker().setTumbleBookSetting(
					// モデルデータ
					mImpositionData.getSheetDetailData(),
					mImpositionData.getBasicSettingData().isChangeIsTumble(),
					//変態面付処理フラグ
					mImpositionData.getBasicSettingData().isTumble(),
					true,
					mImpositionData.getBasicSettingData().getBranchPageNum(),
					true,
					mImpositionData.getBasicSettingData().IsBackToBranchPage(),
					true,
					mImpositionData.getBasicSettingData().IsBranchToBack()
					);

			// クリープオフセット情報をセット
			mPageProgressUpdater.makeSheetDetailCreepOffset();
		}

		// 面付処理
		efParams.setSignatureData( signatureData );
		// The press document is read back from the signature manager after being stored above, so
		// the progress flatting works on the stored copy.
		efParams.setPressDocument(
				mImpositionData.getImpSignatureManager().getPressImpDocument( signatureData ) );

		try {
			// コマンドを再作成
			flattMain.setLayoutFlatting( efParams );

			// The sheet type chooses between the all-signature and the per-signature progress
			// flatting, as in addFoldLayoutFlattingNext.
			if ( getFlattingSheetType() == 0 ) {
				flattMain.pressProgressFlattingAll();
			} else {
				flattMain.pressProgressFlatting();
			}


		} catch ( Exception e ) {
			e.printStackTrace();
			// A failed progress flatting returns false after the document and sheet details have
			// already been updated.
			return false;
		}

		if ( getFlattingSheetType() == 0 ) {
			// Count recalculation follows the same sheet-type split as allLayoutFlatting.
			mPageProgressUpdater.calcAllCnt();
		} else {
			mPageProgressUpdater.calcAllPageCnt();
		}

		// 通し紙情報の再作成処理
		mPageProgressUpdater.updateImpSheetNo();

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --",
						"addFoldLayoutFlatting(SignatureData, List<FoldDetailInfo>, List<PreFoldPosition>",
						CLASS_NAME ) );

		return true;
	}

	/**
	 * ドロップ後の再面付処理
	 *
	 * @param signatureData
	 *            シグネチャーデータ
	 * @param preFoldPositionList
	 *            更新後の配置情報
	 */
	public void positionFlatting( SignatureData signatureData, List<PreFoldPosition> preFoldPositionList ) {

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --",
						"positionFlatting(SignatureData, List<PreFoldPosition>",
						CLASS_NAME ) );

		// エラー情報の初期化
		signatureData.getErrorData().clear();

		// Only the RefFolds are moved, to the given positions. No fold is reflattened and the edit
		// flags are untouched.
		EQImpPressLayoutFlatting presslayoutFlatting = new EQImpPressLayoutFlatting();

		// ES面付を設定
		EQImpFlattingParams flatParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		// 更新後の配置情報に従ってRefFoldを移動する
		presslayoutFlatting.moveRefFold( flatParams, preFoldPositionList );

		// 再面付後の情報を作成(終了位置チェック、ページ数チェック)
		presslayoutFlatting.checkArea( flatParams );
		// The area check runs before the page number check, followed by the page size
		// recalculation, as after a full rebuild.
		presslayoutFlatting.checkPageNumber( signatureData );

		// ページサイズ進捗再計算
		mPageProgressUpdater.checkPageSize();

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --",
						"positionFlatting(SignatureData, List<PreFoldPosition>",
						CLASS_NAME ) );
	}

	/**
	 * 差し込み解除後の再面付処理
	 *
	 * @param signatureData
	 *            シグネチャーデータ
	 * @param preFoldPositionList
	 *            更新後の配置情報
	 */
	public void deleteFlatting( SignatureData signatureData, List<PreFoldPosition> preFoldPositionList ) {

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --",
						"deleteFlatting(SignatureData, List<PreFoldPosition>",
						CLASS_NAME ) );

		// エラー情報の初期化
		signatureData.getErrorData().clear();

		// ES面付を設定
		EQImpFlattingParams flatParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		EQImpPressLayoutFlatting presslayoutFlatting = new EQImpPressLayoutFlatting();

		// 差し込み解除後のレイアウトファイルを作成
		try {
			// A failure while building the post-removal layout is only printed. Classification and
			// the checks below still run on whatever document the params hold.
			presslayoutFlatting.deletaPressLayoutFlatting( flatParams );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		// 差し込み解除後の各面のオブジェクトを分類し直す
		for ( int ii = 0; ii < flatParams.getPressDoc().getLayoutNum(); ii++ ) {

			// リフレッシュ
			flatParams.getPressDoc().getFrontSurface( ii ).classifyObject();
			// Each layout's front surface is always reclassified, and its back surface only when
			// the layout reports that one was created.
			if ( flatParams.getPressDoc().getLayout( ii ).getAttIsBackCreated() ) {
				flatParams.getPressDoc().getBackSurface( ii ).classifyObject();
			}
		}

		// 再面付後の情報を作成(終了位置チェック、ページ数チェック)
		presslayoutFlatting.checkArea( flatParams );
		// The checks run after reclassification, so they see the surfaces as they stand after the
		// removal.
		presslayoutFlatting.checkPageNumber( signatureData );
		// ページサイズ進捗再計算
		mPageProgressUpdater.checkPageSize();

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --",
						"deleteFlatting(SignatureData, List<PreFoldPosition>",
						CLASS_NAME ) );
	}

	/**
	 * 中面付数追加・Step&Repeat設定後の再面付処理（未実装）
	 *
	 * @param signatureData
	 *            シグネチャーデータ
	 * @param preFoldPositionList
	 *            更新後の配置情報
	 */
	public void modifyFoldFlatting( SignatureData signatureData, List<PreFoldPosition> preFoldPositionList ) {
	}

	/**
	 * Step&Repeat設定を表現する為の再面付処理
	 *
	 * @param signatureData
	 *            シグネチャーデータ
	 * @param foldList
	 *            面付対象の詳細情報
	 * @param sheetSettingDataNo
	 *            対象のシート設定番号
	 */
	public boolean stepAndRepeatFlatting( SignatureData signatureData, List<FoldDetailInfo> foldList, int sheetSettingDataNo ) {

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --",
						"stepAndRepeatFlatting(SignatureData, List<PreFoldPosition>, int",
						CLASS_NAME ) );

		// エラー情報の初期化
		signatureData.getErrorData().clear();

		// Duplicate info is refreshed before the repeated folds are flattened.
		signatureData.updateDuplicateSignature();

		// FoldLayoutAreaの面付
		EQImpFlattingMain flattMain = new EQImpFlattingMain();

		EQImpFlattingParams efParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

		int printCount = 1;

		// Every entry in foldList is flattened against the same sheet setting number, one
		// normalFlatting(true) per entry, with no skipping of repeats.
		for ( int jj = 0; jj < foldList.size(); jj++ ) {

			FoldDetailInfo foldDetailInfo = foldList.get( jj );

			efParams.setSheetSettingDataNo( sheetSettingDataNo );
			efParams.setFrontSheetDetailFold( foldDetailInfo.getSheetDetailFold() );
			efParams.setBackSheetDetailFold( foldDetailInfo.getSheetDetailFold_Back() );
			efParams.setTargetFoldInfo( foldDetailInfo.getTargetFoldInfo() );
			try {
				// コマンドパラメータを定義
				flattMain.setLayoutFlatting( efParams );

				// This path passes true to normalFlatting, unlike the fold-by-fold rebuilds.
				if ( !flattMain.normalFlatting( true ) ) {
					return false;
				}
			} catch ( OutOfMemoryError ex1 ) {
				ex1.printStackTrace();
				return false;
			} catch ( Exception e ) {
				e.printStackTrace();
				return false;
			}

		}

		// アクセサリ情報再面付処理
		mAccessoryCommand.updateAccessory( signatureData.getSignatureID() );

		// 内分外分を見て、内分の場合はAllRefFoldClipBoxを作成し、パラメータにセットする。
		if ( signatureData.getPrintSettingData().isIgnoreMargin() ) {
			// The overall clip box is built only for signatures that ignore margins, after the
			// accessory refresh.
			flattMain.createAllRefFoldClipBox();
		}

		// 再面付後の情報を作成
		flattMain.checkArea();

		// The area check runs before the document is stored on the signature manager.
		mImpositionData.getImpSignatureManager().setImpDocument( signatureData, efParams.getPressDoc(), true );

		// Unlike addFoldLayoutFlatting, the nombre reset and the count recalculations here do not
		// depend on the sheet type.
		if ( signatureData.isResetNomble() ) {

			//ノンブルリセットが指定されている場合は
			mImpositionData.getSheetDetailData().getSheetDetailSignature(
					signatureData.getSignatureID() ).resetNombre();
			signatureData.setIsResetNomble( false );
		}

		if ( mImpositionData.getBasicSettingData().isChangeIsTumble() ) {
			// 丁数・ノンブルの再作成が必要なので全データを削除
			mImpositionData.getSheetDetailData().resetNombre();
		}
		mImpositionData.getSheetDetailData().calcAllPageCnt();
		// Page counts are recomputed first, then nombre counts, after the optional full reset for
		// a tumble change.
		mImpositionData.getSheetDetailData().calcAllNombleCnt();

		// 面付全体の面サイズ情報作成処理(後処理)
		mPageProgressUpdater.makeSheetDetailProgress();

		// 変態面付の場合、Nombre設定を行う
		mPageProgressUpdater.getSheetDetailMaker().setTumbleBookSetting(
				// モデルデータ
				mImpositionData.getSheetDetailData(),
				mImpositionData.getBasicSettingData().isChangeIsTumble(),
				//変態面付処理フラグ
				mImpositionData.getBasicSettingData().isTumble(),
				true,
				mImpositionData.getBasicSettingData().getBranchPageNum(),
				true,
				mImpositionData.getBasicSettingData().IsBackToBranchPage(),
				true,
				mImpositionData.getBasicSettingData().IsBranchToBack()
				);

		// クリープオフセット情報をセット
		mPageProgressUpdater.makeSheetDetailCreepOffset();

		// 面付処理
		efParams.setSignatureData( signatureData );
		// The stored press document is read back for the progress step.
		efParams.setPressDocument(
				mImpositionData.getImpSignatureManager().getPressImpDocument( signatureData ) );

		try {
			// コマンドを再作成
			flattMain.setLayoutFlatting( efParams );

			// The per-signature progress flatting is used regardless of the sheet type.
			flattMain.pressProgressFlatting();

		} catch ( Exception e ) {
			e.printStackTrace();
			return false;
		}


		// All counts are recalculated, whatever the sheet type.
		mPageProgressUpdater.calcAllCnt();

		// 通し紙情報の再作成処理
		mPageProgressUpdater.updateImpSheetNo();


		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --",
						"stepAndRepeatFlatting(SignatureData, List<PreFoldPosition>, int",
						CLASS_NAME ) );
		return true;
	}

	/**
	 * 印面面付処理(印面のみを対象とする)
	 *
	 * @param signatureData
	 *            シグネチャーデータ
	 * @param isUpdatePageInfo
	 * @param isUpdatePageNoInfo
	 *            詳細情報を再作成する場合true
	 * @return 正常終了した場合はtrue
	 */
	private boolean _updateImposition( SignatureData signatureData, boolean isUpdatePageInfo, boolean isUpdatePageNoInfo ) {

		// Single-signature rebuild behind updateImposition. isUpdatePageInfo only appears in the
		// log. The remake flag decides whether fold details are remade from the sheet settings or
		// rebuilt from filtered target folds.
		LoggerHolder.getLogger().notice(
				new LogMessage( "-- begin --",
						"_updateImposition(SignatureData, boolean, boolean)",
						CLASS_NAME ) );
		LoggerHolder.getLogger().notice(
				new LogMessage( "Update SignatureID:" + signatureData.getSignatureID(),
						"_updateImposition(SignatureData, boolean, boolean)", CLASS_NAME ) );
		LoggerHolder.getLogger().notice(
				new LogMessage( "isClearCellEditInfo:" + isUpdatePageInfo,
						"_updateImposition(SignatureData, boolean, boolean)", CLASS_NAME ) );
		LoggerHolder.getLogger().notice(
				new LogMessage( "isClearPageNoEditInfo;" + isUpdatePageNoInfo,
						"_updateImposition(SignatureData, boolean, boolean)", CLASS_NAME ) );

		// A local copy of the remake flag that the checks below can override.
		boolean isUpdatePageNoInfoBackUp = isUpdatePageNoInfo;

		// 組み紙の場合は、詳細情報の再作成は行わない
		if ( mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID() ) {
			// Combined sections never remake fold details from sheet settings, whatever the caller
			// asked. Only the fold-number and inclusion checks below can turn the flag back on.
			isUpdatePageNoInfoBackUp = false;
		}

		SheetDetailSignature sheetDetailSignature = mImpositionData.getSheetDetailData().
				getSheetDetailSignature( signatureData.getSignatureID() );

		if ( sheetDetailSignature != null ) {

			sheetDetailSignature.getSheetSettingList().clear();
		}

		// ES面付を設定
		EQImpStrippingFlatting stripping = new EQImpStrippingFlatting();
		stripping.setBasicSettingData( mImpositionData.getBasicSettingData() );

		List<FoldDetailInfo> foldDetailList = null;
		List<PreFoldPosition> preFoldPositionList = null;

		// Only the first params sheet is checked. When it is absent, no fold details are built and
		// the media branch below runs.
		EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().
				getEQParamsSheet( 0 );
		if ( eqParamsSheet != null ) {

			if ( signatureData.isModifyFoldNo() ) {
				// The fold-number modified flag is consumed here and forces the fold details to be
				// remade.
				signatureData.setIsModifyFoldNo( false );
				// 削除・挿入が行われている場合は詳細情報を再作成する
				isUpdatePageNoInfoBackUp = true;
			}

			// Fold positions are brought up to date first. A true result from the update also
			// forces the fold details to be remade.
			boolean isInclude = stripping.updateFoldPositionList( signatureData,
					mImpositionData.getSheetType() );
			if ( isInclude ) {
				isUpdatePageNoInfoBackUp = true;
			}

			// Fold details are built only when the first params sheet has at least one fold
			// position list.
			if ( eqParamsSheet.getFoldPositionListAryNum() >= 1 ) {

				preFoldPositionList = stripping.toPreFoldPositionList( signatureData );

				// 詳細データを再作成
				if ( isUpdatePageNoInfoBackUp ) {
					// In remake mode, one fold detail is built per sheet setting with a 1-based
					// number, as on the SingleDSSP path.
					foldDetailList = new ArrayList<FoldDetailInfo>();

					for ( int jj = 0; jj < signatureData.getSheetSettingDataNum(); jj++ ) {

						FoldDetailInfo foldDetailInfo =
							mPropFindCommand.remakeFoldDetailInfo( signatureData.getSignatureID(),
									signatureData.getSheetSettingData( jj ), jj + 1 );
						foldDetailList.add( foldDetailInfo );
					}

					// 重複情報をクリア
					signatureData.clearDuplicateInfo();

				} else {

					List<TargetFoldInfo> foldList = new ArrayList<TargetFoldInfo>();

					// Otherwise target folds are collected and filtered in place to side 0 and to
					// the first entry of each fold number.
					mPropFindCommand.createTargetFoldInfoList( signatureData, foldList );

					// 重複しない通し紙情報のみを作成
					Set<String> cutNoList = new HashSet<String>();
					// Each removal steps ii back so the next element is not skipped.
					for ( int ii = 0; ii < foldList.size(); ii++ ) {

						TargetFoldInfo foldInfo = foldList.get( ii );

						// 再処理は、表面のみ行う
						if ( foldInfo.getSide() != 0 ) {
							foldList.remove( ii-- );
							continue;
						}

						// 重複を発見
						String foldNoString = foldInfo.getFoldNo() + "";
						if ( cutNoList.contains( foldNoString ) ) {
							foldList.remove( ii-- );
							continue;
						} else {

							// 新規紙
							cutNoList.add( foldNoString );
						}
					}

					// 再処理対象の通し紙にFoldDetailInfoを付加する
					foldDetailList = mPropFindCommand.createFoldDetailInfoList( foldList, false );

					// 重複情報をクリア
					signatureData.clearDuplicateInfo();
				}

			}
		}

		// Stays true unless a print setting exists with a non-positive plate or paper dimension.
		// Example: paper size (0, 297) makes it false, so media flatting and all post-processing
		// are skipped, yet the method still returns true.
		boolean isValidSize = true;
		if ( foldDetailList != null && foldDetailList.size() != 0 ) {

			// 印面のドキュメントを一旦クリアする
			mImpositionData.getImpSignatureManager().setImpDocument( signatureData, null, true );

			// 印面エリアの面付実行
			if ( !addFoldLayoutFlatting( signatureData, foldDetailList, preFoldPositionList ) ) {
				return false;
			}

		} else {

			// Sizes are checked only for signatures with a print setting. Without one, the media
			// flatting still runs.
			if ( signatureData.getPrintSettingData().isPrintSet() ) {

				// プレートを使用する場合はプレートサイズをチェック
				if ( signatureData.getPrintSettingData().isUsePlate()
						&& ( signatureData.getPrintSettingData().getPlateSize()[ 0 ] <= 0
								|| signatureData.getPrintSettingData().getPlateSize()[ 1 ] <= 0 ) ) {
					isValidSize = false;
				}

				// 用紙サイズをチェック
				if ( signatureData.getPrintSettingData().getPaperSize()[ 0 ] <= 0
						|| signatureData.getPrintSettingData().getPaperSize()[ 1 ] <= 0 ) {
					isValidSize = false;
				}
			}

			if ( isValidSize ) {

				// Media flatting needs at least one params sheet, so an empty signature gets a new
				// one first.
				if ( signatureData.getEQParamsSignature().getEQParamsSheetNum() == 0 ) {

					signatureData.getEQParamsSignature().
					addEQParamsSheet( new EQParamsSheet() );
				}

				EQImpFlattingMain flattMain = new EQImpFlattingMain();

				// The flatting main is cleared and then bound to params whose press document has
				// just been deleted.
				flattMain.clearPressLayoutFlatting();

				EQImpFlattingParams flatParams =
					EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );

				flatParams.deletePressDoc();

				flattMain.setLayoutFlatting( flatParams );

				try {

					flattMain.mediaFlatting();

				} catch ( Exception e ) {

					e.printStackTrace();
					return false;
				}

				// The media-only document becomes the signature's press document.
				mImpositionData.getImpSignatureManager().setImpDocument( signatureData, flatParams.getPressDoc(), true );
			}
		}

		// Accessories, names, edit flags and checks are refreshed only when the sizes were valid.
		if ( isValidSize ) {

			// 付属物の更新
			mAccessoryCommand.updateAccessory( signatureData.getSignatureID() );

			// ES面付を設定
			EQImpFlattingParams flatParams = EQImpFlattingParams.newInstance( mImpositionData, signatureData.getSignatureID() );
			// Errors are cleared before the area check so only its own findings remain.
			flatParams.clearErrorList();

			// 再面付後の情報を作成(終了位置チェック)
			EQImpPressLayoutFlatting presslayoutFlatting = new EQImpPressLayoutFlatting();
			// The order is: area check, names, edit flags, page number check, then page size.
			presslayoutFlatting.checkArea( flatParams );

			// 名前設定
			updateNames( signatureData );

			// 編集フラグを更新
			updateDetailFlg( signatureData );

			// 再面付後の情報を作成(ページ数チェック)
			presslayoutFlatting.checkPageNumber( signatureData );

			// ページサイズ進捗再計算
			mPageProgressUpdater.checkPageSize();
		}

		LoggerHolder.getLogger().notice(
				new LogMessage( "-- end --",
						"_updateImposition(SignatureData, boolean, boolean)",
						CLASS_NAME ) );
		return true;
	}

	/**
	 * 編集フラグの更新
	 *
	 * @param signatureData
	 */
	private void updateDetailFlg( SignatureData signatureData ) {

		// 編集詳細フラグを初期化
		signatureData.setIsDetailEdit( false );
		// StripCellParamsの推敲
		for ( int ii = 0; ii < signatureData.getSheetSettingDataNum(); ii++ ) {

			// Each sheet setting's edit flag is rebuilt from scratch from its cell params, and the
			// signature's detail flag is reset just before this loop.
			SheetSettingData sheetSettingData = signatureData.getSheetSettingData( ii );

			sheetSettingData.setIsEditFlg( false );

			List<DS_StripCellParams> cellParams = sheetSettingData.getDS_StripCellParamsList();
			// A null or empty cell params list leaves the sheet setting flagged as unedited.
			if ( cellParams != null && cellParams.size() > 0 ) {

				for ( int jj = 0; jj < cellParams.size(); jj++ ) {

					// ページ番号、表側/裏側の回転が編集されている場合は詳細編集あり
					if ( cellParams.get( jj ).isEditCellParams(
							DS_CellParams.DS_ATT_TYPE.ATT_PAGE_NUMBER ) ||
							cellParams.get( jj ).isEditCellParams(
									DS_CellParams.DS_ATT_TYPE.ATT_FRONT_ROTATE ) ||
									cellParams.get( jj ).isEditCellParams(
											DS_CellParams.DS_ATT_TYPE.ATT_BACK_ROTATE ) ) {

						// A page number or front/back rotation edit marks both the signature and
						// the sheet setting. The continue skips the general check, which would
						// only set the sheet flag again.
						signatureData.setIsDetailEdit( true );

						sheetSettingData.setIsEditFlg( true );
						continue;
					}

					// その他の項目が編集されている場合はシート設定の編集フラグのみON
					if ( cellParams.get( jj ).isEditCellParams() ) {

						// Any other cell edit marks only the sheet setting. Example: cells with no
						// edit and a non-page, non-rotation edit give a sheet flag of true and a
						// signature flag of false.
						sheetSettingData.setIsEditFlg( true );
					}
				}
			}

		}

		// いずれかのシグネチャが詳細編集されているかをBasicSettingDataに反映
		List<SortSignatureData> sigList = mImpositionData.getSignatureDataList().list();
		// 初期化
		mImpositionData.getBasicSettingData().setIsEditSomeOne( false );
		// The shared "someone edited" flag is recomputed from every signature and is set as soon
		// as the first one with a detail edit is found.
		for ( SortSignatureData editSignatureData : sigList ) {

			if ( ((SignatureData)editSignatureData).isDetailEdit() ) {

				// 1つでもtrueがあった時点で処理を抜ける
				mImpositionData.getBasicSettingData().setIsEditSomeOne( true );
				break;
			}
		}
	}

	/**
	 * 名前設定
	 * <p>
	 * 多重化数に合わせて名前を追加し、先頭の名前に用紙名を設定する
	 *
	 * @param signatureData
	 */
	private void updateNames( SignatureData signatureData ) {

		// The list is changed in place, so the new names become part of the signature's name list
		// directly.
		List<String> nameList = signatureData.getSignatureNameList();

		// 多重化数から名前配列を作成
		int addCount = signatureData.getDuplicationNum() - nameList.size();
		// addCount is the multiplication count minus the current name count. Zero or negative adds
		// nothing and never removes names. Example: count 3 with 1 name adds 2 names.
		for ( int ii = 0; ii < addCount; ii++ ) {

			SignatureName signatureName =
				mImpositionData.getEQImpIDMapRegister().
				getStrippingNameMap().createSignatureName();

			// The size is taken before the add, so a value of 0 identifies the very first name of
			// the signature.
			int sheetCount = nameList.size();

			nameList.add( signatureName.getName() );

			EQParamsSignature eqParamsSignature = signatureData.getEQParamsSignature();
			if ( eqParamsSignature.getEQParamsSheetList() != null ) {

				for ( int jj = 0; jj < eqParamsSignature.getEQParamsSheetNum(); jj++ ) {

					// Every params sheet of a new name gets a generated sheet name, except sheet 0
					// of the first name. That sheet gets the print setting's sheet name only when
					// that name is not null.
					if ( sheetCount != 0 || jj != 0 ) {

						signatureName.createSheetName();
						continue;
					}

					// 先頭の名前の先頭シートには、用紙名が設定されている場合のみ追加
					if ( signatureData.getPrintSettingData().getSheetName() != null ) {

						SheetName sheetName = new SheetName
						( signatureData.getPrintSettingData().getSheetName() );

						signatureName.addSheetName( sheetName );
					}
				}

			}
		}

		// The first name's sheet 0 is always set to the print setting's sheet name, even when it
		// is null. This assumes the name list is not empty.
		mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().
		getSignatureName( signatureData.getSignatureNameList().get( 0 ) ).setSheetName( 0,
				signatureData.getPrintSettingData().getSheetName() );
	}

	/**
	 * 面付タイプの取得
	 *
	 * @return 組み紙の場合1、それ以外は0
	 */
	private int getFlattingSheetType() {

		// This returns 1 for combined sections and 0 for every other sheet type. Callers treat 0
		// as single-sheet handling.
		if ( mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID() ) {
			return 1;
		}

		return 0;
	}

	/**
	 * Mark情報の設定
	 * @param signatureData
	 */
	private void setFoldLayoutMarkSetting( SignatureData signatureData ) {

		// This converts the loaded signature-level accessory info into a finished-area mark
		// setting and adds it with no RefFold list, only when at least one item was copied.
		MarkSettingData accessorySetting = new MarkSettingData();

		FoldLayoutArea faLayout = null;

		List<RegisterMarkDetailInfo> foldAccessoryInfoList = new ArrayList<RegisterMarkDetailInfo>();
		boolean isSet = false;

		AccessoryInfo faiclyInfo = new AccessoryInfo();

		// ここではMarkSetting情報を使う
		int registerMarkSettingInfoSize = signatureData.getAcessoryInfo().
		getRegisterMarkSetting().getRegisterMarkDetailInfoSize();

		// Only the corner, spread, cross and fold-center register mark types are carried over. Any
		// other register mark is dropped.
		for ( int jj = 0; jj < registerMarkSettingInfoSize; jj++ ) {

			RegisterMarkDetailInfo detailInfo = signatureData.getAcessoryInfo().
			getRegisterMarkSetting().getRegisterMarkDetailInfo( jj );

			if ( detailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_CORNER
					|| detailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_SPREAD
					|| detailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_CLOSS
					|| detailInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER ) {

				RegisterMarkDetailInfo info = detailInfo.clone();
				// For register marks the used flag follows each mark's own set flag, while the
				// other accessory kinds below are always marked as used.
				info.setIsUsedMark( detailInfo.isSet() );

				foldAccessoryInfoList.add( info );

			}
		}

		if ( foldAccessoryInfoList.size() > 0 ) {

			// The register setting's set flag and list are filled only when at least one mark
			// passed the filter.
			faiclyInfo.getRegisterMarkSetting().setIsSet( signatureData.getAcessoryInfo().
					getRegisterMarkSetting().isSet() );
			faiclyInfo.getRegisterMarkSetting().setRegisterMarkDetailInfoList( foldAccessoryInfoList );
			isSet = true;
		}

		// Each bar code item is cloned, marked as used, and counts toward adding the setting.
		for ( int jj = 0; jj < signatureData.getAcessoryInfo().getBarCodeSetting().getAccessorySettingSize(); jj++ ) {

			OtherAccessoryDetailInfo infoDetailInfo = signatureData.getAcessoryInfo().getBarCodeSetting().
			getAccessorySetting( jj ).clone();
			infoDetailInfo.setIsUsedMark( true );

			faiclyInfo.getBarCodeSetting().addAccessorySetting( infoDetailInfo );
			isSet = true;
		}

		// The setting-level set flag is copied only when the source has items. Otherwise the new
		// setting keeps its default.
		if ( signatureData.getAcessoryInfo().getBarCodeSetting().getAccessorySettingSize() > 0 ) {
			faiclyInfo.getBarCodeSetting().setIsSet( signatureData.getAcessoryInfo().
					getBarCodeSetting().isSet() );
		}


		for ( int jj = 0; jj < signatureData.getAcessoryInfo().getColorBarSetting().getAccessorySettingSize(); jj++ ) {

			// Color bars are rebuilt as ColorBarDetailInfo by copying each listed field from the
			// source item, with the used flag forced true.
			ColorBarDetailInfo infoDetailInfo = new ColorBarDetailInfo();
			OtherAccessoryDetailInfo colorBarDetailInfo = signatureData.getAcessoryInfo().getColorBarSetting().
			getAccessorySetting( jj );

			infoDetailInfo.setFWObjectID( colorBarDetailInfo.getFWObjectID() );
			infoDetailInfo.setClipBox( colorBarDetailInfo.getClipBox() );
			infoDetailInfo.setIdDisabled( colorBarDetailInfo.isDisabled() );
			infoDetailInfo.setIsEdit( colorBarDetailInfo.isEdit() );
			infoDetailInfo.setFileName( colorBarDetailInfo.getFileName() );
			infoDetailInfo.setFileURL( colorBarDetailInfo.getFileURL() );
			infoDetailInfo.setFilePath( colorBarDetailInfo.getFilePath() );
			infoDetailInfo.setInImpData( colorBarDetailInfo.isInImpData() );
			infoDetailInfo.setMarkType( colorBarDetailInfo.getMarkType() );
			infoDetailInfo.setIsSet( colorBarDetailInfo.isSet() );
			infoDetailInfo.setIsUsedMark( true );
			infoDetailInfo.setTarget( colorBarDetailInfo.getTarget() );
			infoDetailInfo.setRotate( colorBarDetailInfo.getRotate() );
			infoDetailInfo.setAnchor( colorBarDetailInfo.getAnchor() );
			infoDetailInfo.setRefAnchor( colorBarDetailInfo.getRefAnchor() );
			infoDetailInfo.setOffset( colorBarDetailInfo.getOffset() );
			infoDetailInfo.setModifyDate( colorBarDetailInfo.getModifyDate() );

			faiclyInfo.getColorBarSetting().addAccessorySetting( infoDetailInfo );
			isSet = true;
		}

		// The set flag is copied only for a non-empty source.
		if ( signatureData.getAcessoryInfo().getColorBarSetting().getAccessorySettingSize() > 0 ) {
			faiclyInfo.getColorBarSetting().setIsSet( signatureData.getAcessoryInfo().
					getColorBarSetting().isSet() );
		}



		// Information items are cloned and marked as used, like bar codes.
		for ( int jj = 0; jj < signatureData.getAcessoryInfo().getInformationSetting().getAccessorySettingSize(); jj++ ) {

			OtherAccessoryDetailInfo infoDetailInfo = signatureData.getAcessoryInfo().getInformationSetting().
			getAccessorySetting( jj ).clone();
			infoDetailInfo.setIsUsedMark( true );

			faiclyInfo.getInformationSetting().addAccessorySetting( infoDetailInfo );
			isSet = true;
		}

		if ( signatureData.getAcessoryInfo().getInformationSetting().getAccessorySettingSize() > 0 ) {
			faiclyInfo.getInformationSetting().setIsSet( signatureData.getAcessoryInfo().
					getInformationSetting().isSet() );
		}

		// Other accessory items are handled the same way.
		for ( int jj = 0; jj < signatureData.getAcessoryInfo().getOtherAccessorySetting().getAccessorySettingSize(); jj++ ) {

			OtherAccessoryDetailInfo infoDetailInfo = signatureData.getAcessoryInfo().getOtherAccessorySetting().
			getAccessorySetting( jj ).clone();
			infoDetailInfo.setIsUsedMark( true );

			faiclyInfo.getOtherAccessorySetting().addAccessorySetting( infoDetailInfo );
			isSet = true;
		}

		if ( signatureData.getAcessoryInfo().getOtherAccessorySetting().getAccessorySettingSize() > 0 ) {
			faiclyInfo.getOtherAccessorySetting().setIsSet( signatureData.getAcessoryInfo().
					getOtherAccessorySetting().isSet() );
		}

		// The mark setting is added only if any category copied an item, flagged as a
		// finished-area mark.
		if ( isSet ) {

			accessorySetting.setAddFinishedAreaMark( true );
			accessorySetting.setFinishedAreaAccessoryInfo( faiclyInfo );

			// アクセサリ設定を行う
			mAccessoryCommand.addAccessory( signatureData.getSignatureID(), accessorySetting, null );
		}
	}

	/**
	 * Fold Markセッティング
	 * @param signatureData
	 */
	private void setFoldMarkSetting( SignatureData signatureData ) {

		// For each params sheet, accessory info is turned into fold marks for each of its fold
		// position lists and added against the matching RefFolds.
		ImpositionDocument pressDoc = mImpositionData.getImpSignatureManager().
		getPressImpDocument( signatureData.getSignatureID() );

		FoldLayoutArea faLayout = null;
		List<RefFold> refFoldList = null;

		// 用紙ごとにフォルドマークをセットする
		for ( int ii = 0; ii < signatureData.getEQParamsSignature().getEQParamsSheetList().size(); ii++ ) {

			// Layout ii of the press document must exist, and its front surface must be a
			// PressSurface, or this line throws.
			faLayout = ((PressSurface)pressDoc.getLayout( ii ).getFrontSurface()).getNodeFoldLayout();

			EQParamsSheet eqParamsSheet =
				signatureData.getEQParamsSignature().getEQParamsSheetList().get( ii );

			// Params sheets without fold position lists add nothing.
			if ( eqParamsSheet.getFoldPositionListAryNum() > 0 ) {

				for ( FoldPositionList foldPositionList : eqParamsSheet.getFoldPositionListAry() ) {

					boolean isSet = false;

					AccessoryInfo faiclyInfo = new AccessoryInfo();

					List<RegisterMarkDetailInfo> regMarkList = new ArrayList<RegisterMarkDetailInfo>();
					List<SpineMarkDetailInfo> spineMarkList = new ArrayList<SpineMarkDetailInfo>();

					// FoldNo検索
					AccessoryInfo info = signatureData.getFoldAccessoryInfo( foldPositionList.getSheetSettingIndex() );

					// A fold with no accessory info for its sheet setting index adds nothing.
					if ( info != null ) {

						for ( int jj = 0; jj < info.getRegisterMarkSetting().getRegisterMarkDetailInfoSize(); jj++ ) {

							RegisterMarkDetailInfo inlineInfo = info.getRegisterMarkSetting().getRegisterMarkDetailInfo( jj );

							// このFoldPositionListに同じ種類のマークが設定されていない場合のみ追加
							if ( !checkMarkGroup( foldPositionList.getDSStripMarkList(), inlineInfo.getMarkType() ) ) {

								// Register marks are cloned only when this fold's strip marks lack
								// that mark type, and they are marked as unused, unlike the other
								// kinds.
								RegisterMarkDetailInfo detailInfo = inlineInfo.clone();
								detailInfo.setIsUsedMark( false );
								regMarkList.add( detailInfo );
							}
						}

						if ( regMarkList.size() > 0 ) {

							isSet = true;
							faiclyInfo.getRegisterMarkSetting().setIsSet( info.getRegisterMarkSetting().isSet() );
							faiclyInfo.getRegisterMarkSetting().setRegisterMarkDetailInfoList( regMarkList );
						}

						for ( int jj = 0; jj < info.getSpineMarkSetting().getMarkSpinDetailInfoSize(); jj++ ) {

							SpineMarkDetailInfo inlineInfo = info.getSpineMarkSetting().getSpinMarkDetailInfo( jj );

							// このFoldPositionListに同じ種類のマークが設定されていない場合のみ追加
							if ( !checkMarkGroup( foldPositionList.getDSStripMarkList(), inlineInfo.getMarkType() ) ) {

								// Spine marks follow the same type check and are also marked as
								// unused.
								SpineMarkDetailInfo detailInfo = inlineInfo.clone();
								detailInfo.setIsUsedMark( false );
								spineMarkList.add( detailInfo );
							}
						}

						if ( spineMarkList.size() > 0 ) {

							isSet = true;
							faiclyInfo.getSpineMarkSetting().setIsSet( info.getSpineMarkSetting().isSet() );
							faiclyInfo.getSpineMarkSetting().setSpinMarkDetailInfoList( spineMarkList );
						}

						// The folio, bar code, color bar, information and other settings are
						// copied only when the source setting is not set, and the copy's set flag
						// is forced false. Copying the folio detail does not set isSet, so a fold
						// with only a folio mark adds nothing.
						if ( !info.getFolioMarkSetting().isSet() ) {

							if ( info.getFolioMarkSetting().getFolioMarkDetailInfo() != null ) {

								FolioMarkDetailInfo detailInfo = info.getFolioMarkSetting().getFolioMarkDetailInfo();
								FolioMarkDetailInfo copyDetailInfo = detailInfo.clone();
								copyDetailInfo.setIsUsedMark( true );
								faiclyInfo.getFolioMarkSetting().setFolioMarkDetailInfo( copyDetailInfo );
							}

							faiclyInfo.getFolioMarkSetting().setIsSet( false );
						}

						if ( !info.getBarCodeSetting().isSet() ) {

							// Bar code items are cloned and marked as used. Each one counts toward
							// adding the setting.
							for ( int jj = 0; jj < info.getBarCodeSetting().getAccessorySettingSize(); jj++ ) {

								OtherAccessoryDetailInfo infoDetailInfo = info.getBarCodeSetting().
								getAccessorySetting( jj ).clone();
								infoDetailInfo.setIsUsedMark( true );

								faiclyInfo.getBarCodeSetting().addAccessorySetting( infoDetailInfo );
								isSet = true;
							}

							faiclyInfo.getBarCodeSetting().setIsSet( false );
						}

						if ( !info.getColorBarSetting().isSet() ) {

							for ( int jj = 0; jj < info.getColorBarSetting().getAccessorySettingSize(); jj++ ) {

								// Color bars are rebuilt field by field as ColorBarDetailInfo, as
								// in the finished-area conversion.
								ColorBarDetailInfo infoDetailInfo = new ColorBarDetailInfo();
								OtherAccessoryDetailInfo detailInfo = info.getColorBarSetting().
								getAccessorySetting( jj );

								infoDetailInfo.setFWObjectID( detailInfo.getFWObjectID() );
								infoDetailInfo.setClipBox( detailInfo.getClipBox() );
								infoDetailInfo.setIdDisabled( detailInfo.isDisabled() );
								infoDetailInfo.setIsEdit( detailInfo.isEdit() );
								infoDetailInfo.setFileName( detailInfo.getFileName() );
								infoDetailInfo.setFileURL( detailInfo.getFileURL() );
								infoDetailInfo.setFilePath( detailInfo.getFilePath() );
								infoDetailInfo.setInImpData( detailInfo.isInImpData() );
								infoDetailInfo.setMarkType( detailInfo.getMarkType() );
								infoDetailInfo.setIsSet( detailInfo.isSet() );
								infoDetailInfo.setIsUsedMark( true );
								infoDetailInfo.setTarget( detailInfo.getTarget() );
								infoDetailInfo.setRotate( detailInfo.getRotate() );
								infoDetailInfo.setAnchor( detailInfo.getAnchor() );
								infoDetailInfo.setRefAnchor( detailInfo.getRefAnchor() );
								infoDetailInfo.setOffset( detailInfo.getOffset() );
								infoDetailInfo.setModifyDate( detailInfo.getModifyDate() );

								faiclyInfo.getColorBarSetting().addAccessorySetting( infoDetailInfo );
								isSet = true;
							}

							faiclyInfo.getColorBarSetting().setIsSet( false );
						}

						if ( !info.getInformationSetting().isSet() ) {

							for ( int jj = 0; jj < info.getInformationSetting().getAccessorySettingSize(); jj++ ) {

								// Information items are cloned and marked as used.
								OtherAccessoryDetailInfo infoDetailInfo = info.getInformationSetting().
								getAccessorySetting( jj ).clone();
								infoDetailInfo.setIsUsedMark( true );

								faiclyInfo.getInformationSetting().addAccessorySetting( infoDetailInfo );
								isSet = true;
							}

							faiclyInfo.getInformationSetting().setIsSet( false );
						}

						if ( !info.getOtherAccessorySetting().isSet() ) {

							for ( int jj = 0; jj < info.getOtherAccessorySetting().getAccessorySettingSize(); jj++ ) {

								// Other accessory items are cloned and marked as used.
								OtherAccessoryDetailInfo infoDetailInfo = info.getOtherAccessorySetting().
								getAccessorySetting( jj ).clone();
								infoDetailInfo.setIsUsedMark( true );

								faiclyInfo.getOtherAccessorySetting().addAccessorySetting( infoDetailInfo );
								isSet = true;
							}

							faiclyInfo.getOtherAccessorySetting().setIsSet( false );
						}
					}

					// アクセサリ設定を行う
					if ( isSet ) {

						MarkSettingData accessorySetting = new MarkSettingData();

						// The mark setting is flagged as a fold mark and carries this fold's
						// accessory info.
						accessorySetting.setAddFoldMark( true );
						accessorySetting.setFoldAccessoryInfo( faiclyInfo );

						// 対象のRefFoldのListを取得
						refFoldList = getRefFoldList( foldPositionList, faLayout );
						// The RefFold list is null when the front surface has no fold layout, and
						// it is passed through as is.
						mAccessoryCommand.addAccessory( signatureData.getSignatureID(), accessorySetting, refFoldList );
					}
				}
			}
		} // ii
	}

	/**
	 * 重複チェック
	 * @param markGroupList
	 * @param markType
	 * @return 同じ種類のマークグループがある場合true
	 */
	private boolean checkMarkGroup( DS_StripMarkList markGroupList, AMarkDetailInfo.MarkDetailType markType ) {

		// A null or empty list means no duplicate, so the caller adds the mark.
		if ( markGroupList == null || markGroupList.getList().size() == 0 ) {
			return false;
		}

		for ( DS_StripMarkGroup markGroup : markGroupList.getList() ) {

			// The enum values are compared by identity, and the scan stops at the first group of
			// the same type.
			if ( markGroup.getMarkDetailType() == markType ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * FoldPositionListに対応するRefFoldのリストを取得する
	 *
	 * @param folPositionList
	 *            フォルド位置リスト
	 * @param foldLayout
	 *            検索対象のFoldLayoutArea
	 * @return RefFoldのリスト。foldLayoutがnullの場合はnull
	 */
	private List<RefFold> getRefFoldList( FoldPositionList folPositionList, FoldLayoutArea foldLayout ) {

		// No fold layout yields null rather than an empty list.
		if ( foldLayout == null ) {
			return null;
		}

		List<RefFold> refFoldList = new ArrayList<RefFold>();

		List<FWObject> childList = new ArrayList<FWObject>();

		// The layout fills childList with its children, and only the RefFold entries among them
		// are compared below.
		foldLayout.getFWChildList( childList );

		// FoldPositionListがもっているRefFoldIDと一致するRefFoldを取り出す
		for ( FoldPosition foldPosition : folPositionList.getFoldPositionList() ) {

			// For each fold position, the first RefFold whose ID equals its RefFoldID is added.
			// Positions without a match add nothing, and the result follows the order of the fold
			// positions.
			for ( FWObject object : childList ) {

				// RefFoldのみチェック対象
				if ( object instanceof RefFold ) {

					if ( object.getAttID() == foldPosition.getRefFoldID() ) {

						refFoldList.add( (RefFold)object );
						break;
					}
				}
			}
		}

		return refFoldList;
	}
}

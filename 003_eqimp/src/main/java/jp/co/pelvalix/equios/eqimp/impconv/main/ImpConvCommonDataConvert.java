/*
 * Builds the basic data (page count, default page size, binding type, binding side and jog side)
 * when convert runs on common data that lacks it. For each sheet of each signature it connects the
 * content edges, derives content size groups and grid lines, runs a fold group search with the
 * sheet's saddle flag and creates the sheet's repeat data, rejecting combinations that do not fit.
 * The binding found for the first signature that has sheets and for later ones is kept in two
 * variables, checked for consistency and merged into one binding type. Any failure makes convert
 * return false. Only the saddle-with-F->2 case records an error number, and sheets with F->2
 * content add warning 310005 to a list.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvBasicData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentSizeGroup;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldingTable;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvLayoutData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvRepeatData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;

public class ImpConvCommonDataConvert {
	/** 中綴じでF->2モードが含まれているエラー **/
	public static final int COMMONDATA_CONVERT_ERROR_SADDLE_F2MODE              = 1000;

	/** 共通データ **/
	private ImpConvCommonData	 mCommonData = null;

	/** フォールドカタログ検索クラス **/
	private ImpConvFoldCatalogSearch	mFoldCatalogSearch = null;

	/** エラー番号 **/
	private int	mErrorNumber = 0;

	/**
	 * Gets one 310005 entry for each sheet that has an F->2 content size group, so the list can
	 * hold repeats.
	 */
	private List<Integer> mWarningNumberList = new ArrayList<Integer>();

	/** コンストラクタ
	 * @param pCommonData	共通データ
	 * @param pFoldingTable	フォールディングテーブル
	 */
	public ImpConvCommonDataConvert(ImpConvCommonData pCommonData, ImpConvFoldingTable pFoldingTable) {
		mCommonData = pCommonData;
		// One search object serves every sheet; its saddle flag is set before each sheet's search,
		// and its binding side is read after it.
		mFoldCatalogSearch = new ImpConvFoldCatalogSearch(true, pCommonData, pFoldingTable);
	}

	/** 基本データを作成する。 **/
	public boolean 	convert() throws Exception {
		ImpConvLayoutData layoutData = null;				// レイアウトデータ
		// Read before the common data's F->2 flag is cleared at the end, so every sheet's content
		// size groups use the caller's setting.
		boolean			f2Mode = mCommonData.isF2Mode();	// F->2Mode

		String	bindingSide = null;						// 綴じ位置
		String	jogSide = null;							// 丁合い位置

		// 基本データが存在しない場合
		if (mCommonData.getBasicData() == null) {
			// When basic data already exists, none of this block runs and convert returns true
			// without changing anything.
			String	bindingType = null;						// 印刷の仕上り処理（造本)<br>LS/W
			double	defaultPageSize[] = null;				// デフォルトページサイズ<br>LS/Wの生成ページデータの寸法に使用。
			boolean	isFixedPageSize = true;					// 寸法固定／不定<br>LS/Wの生成ページデータの寸法固定／不定に使用。
			String	lastBindingType = null;					// 印刷の仕上り処理（造本後半）<br>LS/CC
			// ------------------------------------------------------------
			// レイアウトデータを取得する。
			// ------------------------------------------------------------
			layoutData = mCommonData.getLayoutData();

			// 最初のフォルドにおけるコンテンツのトリムサイズをデフォルトページサイズにセットする。
			boolean loop;
			// Sums the fold data counts of every sheet seen so far across all signatures and is
			// never reset. It decides whether a saddle-stitched first signature also fixes the
			// binding of the second half.
			int		contentOrdNum = 0;

			// With no signatures the loop is skipped, and basic data is built with a null default
			// page size and no binding type or sides.
			if (layoutData.getSignatureDataNum() > 0) {
				loop = true;
				for (ImpConvSignatureData sd : layoutData.getSignatureDataList()) {

					if (sd.getSheetDataNum() > 0) {
						ImpConvSheetData sheetData;
						boolean isSaddleStitch = false;
						for (int i = 0; i < sd.getSheetDataNum(); i++) {
							sheetData = sd.getSheetDataList().get(i);

							// コンテンツの天地左右が連結されているかをチェックする。
							if (!sheetData.setConnectFB()) {
								loop = false;
								break;
							}
							sheetData.setBindingType();

							// Until the binding of the second half is known, each sheet's own saddle
							// flag is used. After that, the second half's binding type decides for
							// later sheets, so a saddle cover over a perfect-bound body is found.
							if (lastBindingType != null) {
								if (lastBindingType.equals(DSStrippingEnum.enumBindingType.SADDLE_STITCH.getValue())) {
									isSaddleStitch = true;
								} else if (lastBindingType.equals(DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue())) {
									isSaddleStitch = false;
								}
							} else {
								isSaddleStitch = sheetData.isSaddle();
							}

							sheetData.setContentSizeGroup(f2Mode);

							sheetData.setGridLine();

							// The shared search object still holds the previous sheet's flag, so
							// it is set again before each search.
							mFoldCatalogSearch.setIsSaddle (isSaddleStitch);
							if (!mFoldCatalogSearch.foldGroupSearch(sheetData.getContentSizeGroupList())) {
								loop = false;
								break;
							}
							if (isSaddleStitch) {
								for (ImpConvContentSizeGroup laCSGroup : sheetData.getContentSizeGroupList()) {
									if (laCSGroup.isF2Mode()) {
										loop = false;
										mErrorNumber = COMMONDATA_CONVERT_ERROR_SADDLE_F2MODE;
										break;
									}
								}
								// The break in the group loop above only leaves that loop; this
								// one leaves the sheet loop.
								if (loop == false) break;	// 中綴じでF->2モード→処理失敗
							}

							boolean f2ModeWarning = false;
							for (ImpConvContentSizeGroup laCSGroup : sheetData.getContentSizeGroupList()) {
								if (laCSGroup.isF2Mode()) {
									f2ModeWarning = true;
								}
							}
							// F->2モードが含まれている場合、警告を追加する。
							if (f2ModeWarning) {
								this.mWarningNumberList.add(new Integer(310005));
							}

							// ------------------------------------------------------------
							// 一回目のフォルドカタログ検索からbindingSideが取得できた場合
							// ------------------------------------------------------------
							if (bindingSide == null && mFoldCatalogSearch.getBindingSide() != null) {
								// Only the first non-null binding side from any sheet's search is
								// kept. Left maps to jog top, right to bottom and top to right;
								// any other value leaves jogSide null.
								bindingSide = mFoldCatalogSearch.getBindingSide();

								if (bindingSide.equals(DSStrippingEnum.enumBindingEdge.LEFT.getValue())) {
									jogSide = DSStrippingEnum.enumJogEdge.TOP.getValue(); 			// 丁合い位置：Top
								} else if (bindingSide.equals(DSStrippingEnum.enumBindingEdge.RIGHT.getValue())) {
									jogSide = DSStrippingEnum.enumJogEdge.BOTTOM.getValue();		// 丁合い位置：Bottom
								} else if (bindingSide.equals(DSStrippingEnum.enumBindingEdge.TOP.getValue())) {
									jogSide = DSStrippingEnum.enumJogEdge.RIGHT.getValue();			// 丁合い位置：Right
								}
							}

							// シートにおける繰り返しデータを生成する。
							// ・フォルドデータの生成
							// ・コンテンツ、マークの配置情報をシートから取得し、フォルドに設定する。
							sheetData.createRepeatData();
						
							if (!sheetData.isFixedPageSize()) {
								isFixedPageSize = false;
							}
							// Taken from the first sheet that gets here: the trim size of the
							// first front content of its first fold, or, for an F->2 fold, that of
							// its first child fold.
							if (defaultPageSize == null) {
								if (sheetData.getRepeatData().getFoldData(0).isF2Mode()) {
									defaultPageSize = sheetData.getRepeatData().getFoldData(0).getF2FoldDataList().get(0).getFrontContentData(0).getTrimSize();
								} else {
									defaultPageSize = sheetData.getRepeatData().getFoldData(0).getFrontContentData(0).getTrimSize();
								}
							}

							ImpConvRepeatData repeatData = sheetData.getRepeatData();
							// フォルドデータ数を取得する。
							contentOrdNum += repeatData.getFoldDataNum();

							// 繰り返しデータが空かチェックする。
							if (repeatData.getFoldDataNum() > 0) {
								// 中綴じでないシートに中綴じのフォルドがある場合はエラーとする。
								for (ImpConvFoldData laFoldData : repeatData.getFoldDataList()) {
									// A sheet without saddle stitching may not contain a saddle
									// fold; one such fold fails the whole conversion.
									if (!isSaddleStitch && laFoldData.isSaddle()) {
										loop = false;
										break;
									}

								}
							}
							if (loop == false) break;
						}
						if (loop == false) break;

						// ------------------------------------------------------------
						//   このシートの造本
						// ------------------------------------------------------------
						if (bindingType == null) {		// １回目の造本
							// isSaddleStitch holds the value left by this signature's last sheet.
							// If the first signature is saddle-stitched and more than one fold has
							// been seen, the second half is fixed to saddle as well, so every
							// later signature must be saddle-stitched.
							if (isSaddleStitch) {
								bindingType = DSStrippingEnum.enumBindingType.SADDLE_STITCH.getValue();
								if (contentOrdNum > 1) {
									lastBindingType = DSStrippingEnum.enumBindingType.SADDLE_STITCH.getValue();
								}
							} else {
								bindingType = DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue();
							}
						} else {	// ２回目の造本
							// 既存の造本が見つかった（bindingTypeにセットに済み）
							if (lastBindingType == null) {		// 造本後半未設定
								if (isSaddleStitch) {		// ２回目の造本が中綴じ
									lastBindingType = DSStrippingEnum.enumBindingType.SADDLE_STITCH.getValue();
								} else {		// ２回目の造本が無線とじ
									lastBindingType = DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue();
								}
							} else {		// 造本後半設定済み（造本後半と一致しなければエラー）
								// Once the second half is fixed, each later signature must match
								// it. A mismatch breaks out of the signature loop, and convert
								// returns false.
								if (lastBindingType.equals(DSStrippingEnum.enumBindingType.SADDLE_STITCH.getValue())) {			// 造本後半が中綴じ
									if (!isSaddleStitch) {		// 造本が中綴ではない
										loop = false;
										break;
									}
								} else if (lastBindingType.equals(DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue())) {		// 造本後半が無線とじ
									if (isSaddleStitch) {		// 造本が中綴なので
										loop = false;
										break;
									}
								} 
							}
						}
					}
				}
				if (loop == false) {
					return false;
				}
			}

			// コンテンツの折りモード（F->2Mode）はすでに変換を終えているのでfalseとする。
			mCommonData.setIsF2Mode(false);

			ImpConvBasicData basicData = new ImpConvBasicData();

			basicData.setImpositionName(mCommonData.getImpositionName());
			basicData.setPageNum(layoutData.getTotalContentOrdNum());
			basicData.setDefaultPageSize(defaultPageSize);
			basicData.setIsFixedPageSize(isFixedPageSize);

			// 製本タイプ設定
			if (bindingType != null) {
				// Example: a saddle-stitched first signature holding one fold leaves
				// lastBindingType null, a perfect-bound second signature then sets it, and the
				// result becomes perfect bound with cover.
				basicData.setBindingType(bindingType);
				// １つ目：中綴　２つ目：無線➡無線込折とする。
				if (lastBindingType != null && bindingType.equals(DSStrippingEnum.enumBindingType.SADDLE_STITCH.getValue()) && lastBindingType.equals(DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue())) {
					basicData.setBindingType(DSStrippingEnum.enumBindingType.PERFECT_BOUND_WITH_COVER.getValue());
				}
			}

			// 綴じ位置,丁合い位置を設定する。
			if (bindingSide != null) {
				basicData.setBindingSide(bindingSide);
				basicData.setJogSide(jogSide);
			}

			mCommonData.setBasicData(basicData);
		}

		return(true);	// 処理成功
	}



	/** エラー番号を取得する
	 * @return	エラー番号 */
	public int	getErrorNumber() {
		return(this.mErrorNumber);
	}

	public List<Integer> getWarningNumberList() {
		return mWarningNumberList;
	}

}

/*
 * Keeps a signature's own fold setting data together with an optional default set, and chooses
 * between them. getFoldLayoutSettingData_SetCheck returns the default only when the own set is
 * enabled but has no fold position lists while the default has some. initSheetSettingDataList and
 * isReverseStripping go through that choice, whereas getFoldNum, getPageNum and existsFlipFold
 * read the own set directly. The reverse stripping flag is pushed into the superclass and both
 * sets.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;

/**
 * 標準折丁データ
 */
public class NormalSignatureData extends SignatureData {

	private static final long serialVersionUID = 5381923451501475127L;

	/** 
	 * 折り設定データ
	 */
	private FoldLayoutSettingData mFoldLayoutSettingData = new FoldLayoutSettingData();

	/** 
	 * デフォルト折り設定データ
	 */
	private FoldLayoutSettingData mDefaultFoldLayoutSettingData = null;

	/**
	 * コンストラクタ
	 */
	public NormalSignatureData() {
	}

	/**
	 * クローン
	 */
	@Override
	public NormalSignatureData clone() {
		// The own fold settings are cloned, but the default is dropped, so the clone uses its own
		// set until a default is given again.
		NormalSignatureData clone = (NormalSignatureData) super.clone();

		clone.mFoldLayoutSettingData = mFoldLayoutSettingData.clone();
		clone.mDefaultFoldLayoutSettingData = null;

		return clone;
	}

	/**
	 * 折り設定データの取得
	 * @return 折り設定データ
	 */
	public FoldLayoutSettingData getFoldLayoutSettingData() {
		return mFoldLayoutSettingData;
	}

	/**
	 * デフォルト折り設定データの取得
	 * @return デフォルト折り設定データ
	 */
	public FoldLayoutSettingData getDefaultFoldLayoutSettingData() {
		return mDefaultFoldLayoutSettingData;
	}

	/**
	 * デフォルト折り設定データの設定
	 * @param foldLayoutSettingData デフォルト折り設定データ
	 */
	public void setDefaultFoldLayoutSettingData(FoldLayoutSettingData foldLayoutSettingData) {
		mDefaultFoldLayoutSettingData = foldLayoutSettingData;
	}

	/**
	 * 折り設定データの取得<br/>
	 * 使用する折り設定データを返す<br/>
	 * @return 折り設定データ
	 */
	public FoldLayoutSettingData getFoldLayoutSettingData_SetCheck() {
		// May return null only if the default were chosen while null, which
		// isDefaultFoldLayoutSetting rules out.
		return isDefaultFoldLayoutSetting() ? mDefaultFoldLayoutSettingData : mFoldLayoutSettingData;
	}

	/**
	 * デフォルトの折り設定を使用しているかを取得
	 * @return デフォルトの折り設定を使用している場合、true
	 */
	public boolean isDefaultFoldLayoutSetting() {
		// True only when all three hold: own set enabled, default non-null with at least one list,
		// and own set empty; e.g. enabled with zero own lists and two default lists gives true,
		// while a disabled own set always gives false.
		if (mFoldLayoutSettingData.isEnabled()) {
			if (mDefaultFoldLayoutSettingData == null
					|| mDefaultFoldLayoutSettingData.getUIFoldPositionListAry().size() == 0) {
				return false;
			}
			if (mFoldLayoutSettingData.getUIFoldPositionListAry().size() == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 折り設定データの設定
	 * @param foldLayoutSettingData FoldLayoutSettingData
	 */
	public void setFoldLayoutSettingData(FoldLayoutSettingData foldLayoutSettingData) {
		mFoldLayoutSettingData = foldLayoutSettingData;
	}
	
	/**
	 * 用紙設定リスト初期化
	 * @param size ページサイズ
	 * @param bindingEdge bindingEdge
	 * @param jogEdge jogEdge
	 */
	public void initSheetSettingDataList(double[] size, String bindingEdge, String jogEdge) {

		// 折り設定リストの取得
		List<UIFoldPositionList> foldPositionList = getFoldLayoutSettingData_SetCheck().getUIFoldPositionListAry();

		// Existing sheet settings are discarded first, then one SheetSettingData is added per fold
		// position list of the chosen set, in list order.
		this.getSheetSettingDataList().clear();
		for (int i = 0; i < foldPositionList.size(); ++i) {
			SheetSettingData sheetSetting = new SheetSettingData();

			/*
			 * 用紙管理に登録
			 */
			this.getSheetSettingDataList().add(sheetSetting);

			// FoldCatalogDataを設定
			sheetSetting.setFoldCatalog(foldPositionList.get(i).getFoldCatalogData());

			// 標準のページ設定を使用
			sheetSetting.setPageSettingData(this.getPageSettingData());

			// Every sheet gets the same binding and jog edges.
			sheetSetting.setBindingEdge(bindingEdge);
			sheetSetting.setJogEdge(jogEdge);
			
			// ページサイズを設定
			sheetSetting.getPageSettingData().getPageSize()[0] = size[0];
			// size must hold at least two values; index 0 and 1 are written into the page setting
			// returned for this sheet.
			sheetSetting.getPageSettingData().getPageSize()[1] = size[1];
		}
	}

	@Override
	public int getFoldNum() {
		// Counts the own set's lists, not the chosen set's; a null list counts as 0.
		List<UIFoldPositionList> foldList = getFoldLayoutSettingData().getUIFoldPositionListAry();
		
		if (foldList == null) {
			return 0;
		}
		
		return foldList.size();
	}
	
	@Override
	public int getPageNum() {
		// Sums each list's catalog page count, then halves it with integer division unless the
		// work style has a back side, e.g. lists of 8 and 4 pages give 12, or 6 single-sided, and
		// a total of 5 gives 2.
		int pageNum = 0;
		List<UIFoldPositionList> foldPositionListArray = getFoldLayoutSettingData().getUIFoldPositionListAry();
		for (UIFoldPositionList list : foldPositionListArray) {
			pageNum += list.getFoldCatalogData().getPageNum();
		}

		// ワークスタイルが両面でない場合は半分
		if (!EQDSSUtil.hasBackWorkStyle(toWorkStyle())) {
			pageNum /= 2;
		}
		
		return pageNum;
	}

	@Override
	public boolean isReverseStripping() {
		// Reads the flag from whichever set is in use, whereas the setter below writes every set.
		return getFoldLayoutSettingData_SetCheck().isReverseStripping();
	}

	@Override
	public void setIsReverseStripping(boolean isReverseStripping) {
		// Writes the flag to the superclass and to both sets so it stays the same whichever set is
		// chosen later.
		super.setIsReverseStripping(isReverseStripping);
		if (mFoldLayoutSettingData != null) {
			mFoldLayoutSettingData.setIsReverseStripping(isReverseStripping);
		}
		if (mDefaultFoldLayoutSettingData != null) {
			mDefaultFoldLayoutSettingData.setIsReverseStripping(isReverseStripping);
		}
	}

	/**
	 * フリップ折りを定義しているかを取得
	 * @return フリップ折り有りの場合、true
	 */
	@Override
	public boolean existsFlipFold() {
		// Returns true at the first flip position found in any list of the own set.
		List<UIFoldPositionList> foldList = getFoldLayoutSettingData().getUIFoldPositionListAry();
		if (foldList == null) {
			return false;
		}
		
		for (int i = 0; i < foldList.size(); i++) {
			UIFoldPositionList list = foldList.get(i);
			for (int ii = 0; ii < list.getUIFoldPositionNum(); ii++) {
				if (list.getUIFoldPosition(ii).isFlip()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void updateModel(SignatureData data) {
		super.updateModel(data);
		
		// data must be a NormalSignatureData or this cast throws; both settings references are
		// then shared with data, not copied.
		NormalSignatureData m = (NormalSignatureData) data;
		// 折り設定データ
		mFoldLayoutSettingData = m.mFoldLayoutSettingData;
		mDefaultFoldLayoutSettingData = m.mDefaultFoldLayoutSettingData;
	}
}

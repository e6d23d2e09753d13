package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldListInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * フォールドリストを表示するテーブルのモデルを取得します。
 */
public class ImpFoldInfoTableModel extends DefaultTableModel {

	// 列の定義定数
	/** 章カラム座標 */
	public static final int	COLUMN_SECTIONNAME	= 0;

	/** 面番号カラム座標 */
	public static final int	COLUMN_SHEETNO		= 1;

	/** フォールドNo.カラム座標 */
	public static final int	COLUMN_FOLDNO		= 2;

	/** 表面、裏面カラム座標 */
	public static final int	COLUMN_SIDE			= 3;

	/** フォールドカタログカラム座標 */
	public static final int	COLUMN_FLODCATALOG	= 4;

	/** 折数カラム座標 */
	public static final int	COLUMN_NUM			= 5;


	/**
	 * 表示情報が存在しないときに表示する文字列
	 */
	private static final String NO_TEXT = "-";
	
	/** フォールド情報リスト */
	private List<FoldListInfo>	mFoldList;

	/** フォールド数リスト */
	private List<Integer> mNumList;

	/**
	 * 指定されたセル上の値を取得。
	 *
	 * @param rowIndex 行座標
	 * @param colIndex 列座標
	 * @return セル上の値
	 */
	@Override
	public Object getValueAt(int rowIndex, int colIndex) {

		// Each case depends on the fixed COLUMN_* index and must match the column order set in
		// ImpFoldInfoPanel.
		switch (colIndex) {

		// 章名
		case COLUMN_SECTIONNAME:
			return getSectionName(rowIndex);
			// 面番号
		case COLUMN_SHEETNO:
			return getSheetNo(rowIndex);
			// フォールドNo.
		case COLUMN_FOLDNO:
			return getFoldNo(rowIndex);
			// 表面・裏面
		case COLUMN_SIDE:
			return isBack(rowIndex);
			// フォールドカタログ
		case COLUMN_FLODCATALOG:
			return getFoldCatalogName(rowIndex);
		case COLUMN_NUM:
			return getNum(rowIndex);
		default:
			return null;
		}

	}

	/**
	 * 章名を取得
	 * 
	 * @param rowIndex
	 * @return 章名
	 */
	private String getSectionName(final int rowIndex) {
		// フォールド情報
		FoldListInfo info = this.getFoldInfo(rowIndex);

		// 変換して返す
		return info != null ? EQImpositionInterface.getSectionName(info.getSectionNumber()) : NO_TEXT;
	}

	/**
	 * 面番号を取得
	 * 
	 * @param rowIndex
	 * @return 面番号
	 */
	private String getSheetNo(final int rowIndex) {
		// フォールド情報
		FoldListInfo info = this.getFoldInfo(rowIndex);

		return info != null ? String.valueOf(info.getSheetNo()) : NO_TEXT;
	}

	/**
	 * フォールドNo.を取得
	 * 
	 * @param rowIndex
	 * @return フォールドNo.
	 */
	private String getFoldNo(final int rowIndex) {
		// フォールド情報
		FoldListInfo info = getFoldInfo(rowIndex);
		// The sheet index is appended only when the fold spans more than one sheet. For example,
		// fold 3 at sheet index 2 shows "3-2", and a single-sheet fold 3 shows "3".
		return info != null ? String.valueOf(info.getFoldNo()) + (info.getSheetNum() > 1 ? "-" + String.valueOf(info.getSheetIndex()) : "") : NO_TEXT;
	}

	/**
	 * 表面裏面を取得
	 * 
	 * @param rowIndex
	 * @return 「表」「裏」の文字列
	 */
	private String isBack(final int rowIndex) {
		// フォールド情報
		FoldListInfo info = getFoldInfo(rowIndex);

		// Side is returned as localized text because SideIconRenderer compares it with the same
		// resource's word.Back to pick the icon.
		return info != null ? info.isBackFold() ? this.getLangResource().getProperty("word.Back")
			: this.getLangResource().getProperty("word.Front") : NO_TEXT;
	}

	/**
	 * フォールドカタログを取得
	 * 
	 * @param rowIndex
	 * @return フォールドカタログ名
	 */
	private String getFoldCatalogName(final int rowIndex) {
		// フォールド情報
		FoldListInfo info = getFoldInfo(rowIndex);

		return info != null ? info.getFoldCatalogName() : NO_TEXT;
	}

	/**
	 * 折数を取得
	 * 
	 * @param rowIndex
	 * @return 折数
	 */
	private int getNum(final int rowIndex) {
		// フォールド情報
		FoldListInfo info = getFoldInfo(rowIndex);

		// The fold count is the size of the referenced fold ID list. A missing row or a null list
		// gives 0, not "-".
		return info != null && info.getRefFoldIDList() != null ? info.getRefFoldIDList().size() : 0;
	}

	/**
	 * 行数を取得
	 * 
	 * @return 行数
	 */
	@Override
	public int getRowCount() {

		int rowCount = 0;

		// A null fold list means zero rows.
		if (null != mFoldList) {
			rowCount = mFoldList.size();
		}

		return rowCount;
	}

	/**
	 * フォールドリストを設定
	 * 
	 * @param list フォールドリスト[帳]
	 */
	public void setFoldList(final List<FoldListInfo> list) {

		// The list is kept by reference, and no table event is fired here, so callers must notify
		// listeners for the view to refresh.
		this.mFoldList = list;
	}

	/**
	 * フォールド情報を返します。
	 * 
	 * @param index 選択したindex
	 * @return フォールド情報を返します。
	 */
	public FoldListInfo getFoldInfo(final int index) {
		// 帳に対するフォールドリスト
		if (null != mFoldList && 0 <= index && index < mFoldList.size()) {

			// A null list or an out-of-range index returns null, which each column shows as "-" or
			// 0.
			return mFoldList.get(index);
		}

		return null;
	}

	/**
	 * 言語リソースを取得
	 * 
	 * @return 言語リソース
	 */
	private LangResource getLangResource() {

		// 連携固有デザインパッケージ
		String myPackage = "/feature/imposition/imposition.res";
		// The resource is looked up on every call, so text follows the current language.
		LangResource myRes = LangResourceHolder.getResource(myPackage);
		return myRes;
	}
}

package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;

/**
 * 折丁情報テーブルモデルクラス
 *
 *
 */
public class SigListTableModel extends AbstractTableModelEx {

	/**
	 * Status values are bit flags OR-ed together in getValueAt; each flag has its own bit, so one
	 * row can carry several at once.
	 */
	private static final long serialVersionUID = 4114294328535791227L;

	/** カラム index */
	protected static final int COLUMN_STATUS = 0;
	/** カラム index */
	protected static final int COLUMN_NUMBER = 1;
	/** カラム index */
	protected static final int COLUMN_FOLDCATALOG = 2;
	/** カラム index */
	protected static final int COLUMN_SETNUM = 3;

	/** データ種別：ノーマル */
	public static final int SIG_STATUS_NOMAL = 0;
	/** データ種別：エラー */
	public static final int SIG_STATUS_ERROR = 1 << 28;
	/** データ種別：ワーニング */
	public static final int SIG_STATUS_WARNING = 1 << 24;
	/** データ種別：インフォメーション */
	public static final int SIG_STATUS_INFORMATION = 1 << 20;
	/** データ種別：編集済み */
	public static final int SIG_STATUS_EDITED = 1 << 16;
	/** データ種別：部数増減指定対象 */
	public static final int SIG_STATUS_SET_INCREASE_AND_DECREASE_TARGET = 1 << 12;

	/** 折丁情報データ */
	private SignatureData[] mSignatureDatas = null;
	/** 現在編集中 */
	private int mEditingRowIndex = -1;

	/** 表紙折りかどうか */
	public boolean mIsWrapCover = false;

	/** セルの編集可能かどうか */
	private boolean mIsCellEditable = true;

	/** ImpUIStateSetting */
	private ImpUIStateSetting mUISetting;

	/**
	 * コンストラクタ
	 */
	public SigListTableModel() {
	}

	/**
	 * 折丁情報データを設定する
	 * @param signatureDatas 折丁情報データ
	 */
	public void setSignatureData(SignatureData[] signatureDatas) {
		// The array is kept as given, not copied, so the row count and cells follow its current
		// contents.
		mSignatureDatas = signatureDatas;
	}

	/**
	 * 折丁のドキュメントを返却する
	 * @param rowIndex 行番号(0～)
	 * @return 折丁のドキュメント
	 */
	public SignatureData getSignatureData(int rowIndex) {
		// Returns null when no data is set or rowIndex is at or past the end.
		if (mSignatureDatas != null && mSignatureDatas.length > rowIndex ) {
			return mSignatureDatas[ rowIndex ];
		}
		return null;
	}

	/**
	 * The result has one entry per requested row, in the same order; rows past the end give null
	 * entries.
	 */
	public SignatureData[] getSignatureDatas(int[] rowIndex) {
		List<SignatureData> result = new ArrayList<SignatureData>();
		for (int indexCount = 0; indexCount < rowIndex.length; indexCount++) {
			result.add(getSignatureData(rowIndex[indexCount]));
		}
		return result.toArray(new SignatureData[0]);
	}

	/**
	 * 折識別番号を返却する
	 * @param rowIndex 行番号(0～)
	 * @return 折識別番号
	 */
	public String getSigNumber(int rowIndex) {
		// No bounds or null check, so rowIndex must be a valid row of data already set.
		return String.valueOf(mSignatureDatas[rowIndex].getSignatureID());
	}

	/**
	 * 折丁名を返却する
	 * @param rowIndex 行番号(0～)
	 * @return 折丁名
	 */
	public String getSigName(int rowIndex) {
		return mSignatureDatas[rowIndex].toListName();
	}

	/**
	 * 折丁部数を返却する
	 * @param rowIndex 行番号(0～)
	 * @return 折丁部数
	 */
	public String getFoldSetNum(int rowIndex) {
		return String.valueOf(mSignatureDatas[rowIndex].getDuplicationNum());
	}

	/**
	 * レコード数を返却する
	 * @return レコード数
	 */
	public int getRowCount() {
		if (mSignatureDatas == null) {
			return 0;
		}
		return mSignatureDatas.length;
	}

	/**
	 * テーブルモデル:セルデータ取得
	 * @param rowIndex 行
	 * @param columnIndex 列index
	 * @return Object 文字列
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;
		switch(columnIndex) {
		// Only row 0 gets the cover prefix, and only while isSettingCover() is true.
		case COLUMN_NUMBER:
			// 折識別番号
			if (rowIndex == 0 && isSettingCover()) {
				// 表紙
				result = LangResourceHolder.getResource( "/feature/imposition/imposition.res" ).getProperty( "word.Cover" );
				// The localized cover word and the ID are joined with one space.
				result = result + " " + getSigNumber(rowIndex);
			} else {
				result = getSigNumber(rowIndex);
			}
			break;
		case COLUMN_FOLDCATALOG:
			// 折カタログ名
			result = getSigName(rowIndex);
			break;
		case COLUMN_SETNUM:
			// 部数
			result = getFoldSetNum(rowIndex);
			break;
		case COLUMN_STATUS:
			// The flag bits run error > warning > information > edited > set target, so comparing
			// two statuses as ints ranks rows by their most serious flag. For example, error plus
			// edited is (1 << 28) | (1 << 16).
			int status = SIG_STATUS_NOMAL;
			SignatureData data = getSignatureData(rowIndex);
			// A row with no data reports the normal status, 0.
			if (data != null) {
				if (data.getErrorData() != null) {
					int errorNum = data.getErrorData().getErrorType();
					if (EQImpErrorNumber.hasError(errorNum)) {
						status = status | SIG_STATUS_ERROR;
					}
					if (EQImpErrorNumber.hasWarning(errorNum)) {
						status =  status | SIG_STATUS_WARNING;
					}
					if (EQImpErrorNumber.hasInformation(errorNum)) {
						status =  status | SIG_STATUS_INFORMATION;
					}
				}
				if (data.isDetailEdit()) {
					status = status | SIG_STATUS_EDITED;
				}
				if(data.isAutoSetNum()) {
					status = status | SIG_STATUS_SET_INCREASE_AND_DECREASE_TARGET;
				}
			}
			result = status;
			break;
		// An unknown column yields null.
		default:
			break;
		}

		return result;
	}

	/**
	 * 現在表紙折りをかけているかどうかを返却する。
	 * @return 表紙折りをかけているかどうか
	 */
	public boolean isSettingCover() {
		// A cover row needs both the wrap flag and a first signature marked as cover.
		if (!isWrapCover()) {
			return false;
		}
		// 折丁情報データがnullの時は”WrapCover指定”とせず、表紙折り無しとする
		if ((mSignatureDatas == null) || (mSignatureDatas.length == 0)) {
			return false;
		}
		return mSignatureDatas[0].isCover();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int column) {
		// セルが編集可能でない場合
		if (!isCellEditable()) {
			return false;
		}

		// 部数列だけ編集可能
		if (column != COLUMN_SETNUM) {
			return false;
		}
		// 部数設定が無効の場合
		if (!isEnableControl("SignatureSetNum")) {
			return false;
		}

		// This is recorded before the cover check, so it also changes when the edit of row 0 is
		// refused.
		mEditingRowIndex = row;
		// 表紙の部数は変えられない
		return !isSettingCover() || row > 0;
	}

	/**
	 * 現在編集中のrow indexを返却する
	 * @return 現在編集中のrow index
	 */
	public int getEditingRowIndex() {
		return mEditingRowIndex;
	}

	/**
	 * 表紙折りをセットする。
	 * @param isWrapCover 表紙折りかどうか
	 */
	public void setWrapCover(boolean isWrapCover) {
		mIsWrapCover = isWrapCover;
	}

	/**
	 * 表紙折りがセットされているかどうかを返す。
	 * @return 表紙折りがセットされているかどうか
	 */
	public boolean isWrapCover() {
		return mIsWrapCover;
	}


	/**
	 * セルが編集可能かどうかを設定する
	 * @param isCellEditable セルが編集可能かどうか
	 */
	public void setCellEditable(boolean isCellEditable) {
		mIsCellEditable = isCellEditable;
	}

	/**
	 * セルが編集可能かどうかを返す
	 * @return セルが編集可能かどうか
	 */
	public boolean isCellEditable() {
		return mIsCellEditable;
	}

	/**
	 * 折丁データの行番号を確認する
	 * @param signatureData 折丁情報
	 * @return 折丁の行番号(存在しない場合は-1)
	 */
	public int indexOf(SignatureData signatureData) {
		int index = -1;
		for (int i = 0; i < getRowCount(); i++) {
			SignatureData tmpData = getSignatureData(i);
			if (tmpData != null && tmpData.equals(signatureData)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Set ImpUIStateSetting
	 * @param setting
	 */
	public void setImpUIStateSetting(ImpUIStateSetting setting) {
		mUISetting = setting;
	}

	/**
	 * Control button can't be used in current API Mode
	 * @return true: control button be used;false: control button can't be used
	 */
	private boolean isEnableControl(String controlName) {
		// With no UI setting, every control counts as enabled.
		if (mUISetting != null) {
			return mUISetting.isEnableControl(controlName);
		}
		return true;
	}
}

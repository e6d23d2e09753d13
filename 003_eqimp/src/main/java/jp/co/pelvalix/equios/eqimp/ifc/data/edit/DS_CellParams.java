package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCellParams;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpLayoutCommon;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;

/**
 * セルパラメータクラス
 * <P>説明</P>
 * 	ScrCellParamsクラスのアダプタークラス
 * @see ScrCellParams
 */
public class DS_CellParams implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = -5693251737224979836L;
	/**原紙インデックス*/
	private int mSheetNo = 1;
	/**折パターンインデックス*/
	private int mFoldNo = 1;

	/**セルパラメータ*/
	private ScrCellParams mCellParams = null;
	/**編集前のセルパラメータ*/
	private DS_CellParams mOrgCellParams = null;
	/**回転*/
	private int mRotate = 0;
	/** 表面のページデータ */
	private SheetDetailPageData mSheetDetailPageData_F = null;
	/** 裏面のページデータ */
	private SheetDetailPageData mSheetDetailPageData_B = null;
	/**基準面*/
	private DS_PAGE_DIRECTION[] mEdgeDirection = { DS_PAGE_DIRECTION.DIR_TOP, DS_PAGE_DIRECTION.DIR_BOTTOM, DS_PAGE_DIRECTION.DIR_LEFT, DS_PAGE_DIRECTION.DIR_RIGHT };
	/** 置き所定義*/
	private DS_EDGE_TYPE[] mPageDirection = { DS_EDGE_TYPE.EDGE_HEAD, DS_EDGE_TYPE.EDGE_FOOT, DS_EDGE_TYPE.EDGE_SPINE, DS_EDGE_TYPE.EDGE_FACE };

	/**
	 * 基準面　ページを置くセルの上辺に接する面
	 * @return 面
	 */
	public DS_PAGE_DIRECTION getEdgeDirection_Head() {
		// The index order is fixed: 0 head, 1 foot, 2 spine, 3 face. The defaults put top, bottom,
		// left and right in that order.
		return mEdgeDirection[0];
	}

	/**
	 * 基準面　ページを置くセルの下辺に接する面
	 * @return 面
	 */
	public DS_PAGE_DIRECTION getEdgeDirection_Foot() {
		return mEdgeDirection[1];
	}

	/**
	 * 基準面 ページを置くセルの左辺に接する面
	 * @return 面
	 */
	public DS_PAGE_DIRECTION getEdgeDirection_Spine() {
		return mEdgeDirection[2];
	}

	/**
	 * 基準面 ページを置くセルの右辺に接する面
	 * @return 面
	 */
	public DS_PAGE_DIRECTION getEdgeDirection_Face() {
		return mEdgeDirection[3];
	}

	/**
	 * 基準面　ページを置くセルの上辺に接する面
	 * @param direction 面
	 */
	public void setEdgeDirection_Head(DS_PAGE_DIRECTION direction) {
		mEdgeDirection[0] = direction;
	}

	/**
	 * 基準面　ページを置くセルの下辺に接する面
	 * @param direction 面
	 */
	public void setEdgeDirection_Foot(DS_PAGE_DIRECTION direction) {
		mEdgeDirection[1] = direction;
	}
	/**
	 * 基準面 ページを置くセルの左辺に接する面
	 * @param direction 面
	 */
	public void setEdgeDirection_Spine(DS_PAGE_DIRECTION direction) {
		mEdgeDirection[2] = direction;
	}

	/**
	 * 基準面 ページを置くセルの右辺に接する面
	 * @param direction 面
	 */
	public void setEdgeDirection_Face(DS_PAGE_DIRECTION direction) {
		mEdgeDirection[3] = direction;
	}

	/**
	 * 胴付き定義 上辺が接する タテ折り用
	 * @return 上/下辺が接する面
	 */
	public DS_EDGE_TYPE getPageDirection_Top() {
		// The index order is fixed: 0 top, 1 bottom, 2 left, 3 right. The defaults put head, foot,
		// spine and face in that order.
		return mPageDirection[0];
	}

	/**
	 * 胴付き定義 下辺が接する タテ折り用
	 * @return 上/下辺が接する面
	 */
	public DS_EDGE_TYPE getPageDirection_Bottom() {
		return mPageDirection[1];
	}

	/**
	 * 胴付き定義 左辺が接する ヨコ折り用
	 * @return 左/右辺が接する面
	 */
	public DS_EDGE_TYPE getPageDirection_Left() {
		return mPageDirection[2];
	}

	/**
	 * 胴付き定義 右辺が接する ヨコ折り用
	 * @return 左/右辺が接する面
	 */
	public DS_EDGE_TYPE getPageDirection_Right() {
		return mPageDirection[3];
	}

	/**
	 * 胴付き定義 上辺が接する タテ折り用
	 * @param type 上/下辺が接する面
	 */
	public void setPageDirection_Top(DS_EDGE_TYPE type) {
		mPageDirection[0] = type;
	}

	/**
	 * 胴付き定義 下辺が接する タテ折り用
	 * @param type 上/下辺が接する面
	 */
	public void setPageDirection_Bottom(DS_EDGE_TYPE type) {
		mPageDirection[1] = type;
	}

	/**
	 * 胴付き定義 左辺が接する ヨコ折り用
	 * @param type 左/右辺が接する面
	 */
	public void setPageDirection_Left(DS_EDGE_TYPE type) {
		mPageDirection[2] = type;
	}

	/**
	 * 胴付き定義 右辺が接する ヨコ折り用
	 * @param type 左/右辺が接する面
	 */
	public void setPageDirection_Right(DS_EDGE_TYPE type) {
		mPageDirection[3] = type;
	}

	/**
	 * 仕上がり線数値 上辺
	 * @return 上辺の仕上がり線数値
	 */
	public int getTopLineNumber() {
		// The line numbers are indexed by DS_PAGE_DIRECTION.getValue1(), so those values must stay
		// within the four-element array. Each side starts at -1.
		return mLineNumbers[DS_PAGE_DIRECTION.DIR_TOP.getValue1()];
	}

	/**
	 * 仕上がり線数値 下辺
	 * @return 下辺の仕上がり線数値
	 */
	public int getBottomLineNumber() {
		return mLineNumbers[DS_PAGE_DIRECTION.DIR_BOTTOM.getValue1()];
	}

	/**
	 * 仕上がり線数値 左辺
	 * @return 左辺の仕上がり線数値
	 */
	public int getLeftLineNumber() {
		return mLineNumbers[DS_PAGE_DIRECTION.DIR_LEFT.getValue1()];
	}

	/**
	 * 仕上がり線数値 右辺
	 * @return 右辺の仕上がり線数値
	 */
	public int getRightLineNumber() {
		return mLineNumbers[DS_PAGE_DIRECTION.DIR_RIGHT.getValue1()];
	}

	/**
	 * 仕上がり線数値 上辺設定
	 * @param lineNumber 上辺の仕上がり線数値
	 */
	public void setTopLineNumber(int lineNumber) {
		mLineNumbers[DS_PAGE_DIRECTION.DIR_TOP.getValue1()] = lineNumber;
	}

	/**
	 * 仕上がり線数値 下辺設定
	 * @param lineNumber 下辺の仕上がり線数値
	 */
	public void setBottomLineNumber(int lineNumber) {
		mLineNumbers[DS_PAGE_DIRECTION.DIR_BOTTOM.getValue1()] = lineNumber;
	}

	/**
	 * 仕上がり線数値 左辺設定
	 * @param lineNumber 左辺の仕上がり線数値
	 */
	public void setLeftLineNumber(int lineNumber) {
		mLineNumbers[DS_PAGE_DIRECTION.DIR_LEFT.getValue1()] = lineNumber;
	}

	/**
	 * 仕上がり線数値 右辺設定
	 * @param lineNumber 右辺の仕上がり線数値
	 */
	public void setRightLineNumber(int lineNumber) {
		mLineNumbers[DS_PAGE_DIRECTION.DIR_RIGHT.getValue1()] = lineNumber;
	}

	/**
	 * 仕上がり線 Index
	 * @see DS_PAGE_DIRECTION
	 */
	private int[] mLineNumbers = { -1, -1, -1, -1 };

	/**
	 * コンストラクタ
	 */
	public DS_CellParams() {
		// A fresh parameter object is created. The sheet and fold number start at 1 and the
		// rotation at 0.
		mCellParams = new ScrCellParams();
	}
	/**
	 * コンストラクタ
	 * @param cellParams セルパラメータ
	 * @see ScrCellParams
	 */
	public DS_CellParams(ScrCellParams cellParams) {
		// The given object is kept as is, so edits through this wrapper change it too. With null,
		// nearly every accessor throws.
		this.mCellParams = cellParams;
	}
	/**
	 * 複製
	 * @return DS_CellParams コピーオブジェクト
	 */
	public DS_CellParams copy() {
		DS_CellParams cloneCell = new DS_CellParams();
		// The parameters created by the default constructor are replaced with a copy of this
		// object's parameters.
		cloneCell.setCellParams(new ScrCellParams(this.mCellParams));
		if (null != this.mOrgCellParams) {
			// This clears the backup's own backup before copying it. The copy's backup therefore
			// never carries a further backup, and the recursive copy stops one level down. It also
			// changes the backup held by this object, not only the copy.
			this.mOrgCellParams.mOrgCellParams = null;
			cloneCell.setBackUpOrg(this.mOrgCellParams.copy());
		}
		// mRotate is separate from the front and back page rotations, which travel with the copied
		// page data.
		cloneCell.mRotate = this.mRotate;
		if (null != this.mSheetDetailPageData_F) {
			// Page data is copied only when present; a null side stays null in the copy.
			cloneCell.mSheetDetailPageData_F = new SheetDetailPageData(this.mSheetDetailPageData_F);
		}
		if (null != this.mSheetDetailPageData_B) {
			cloneCell.mSheetDetailPageData_B = new SheetDetailPageData(this.mSheetDetailPageData_B);
		}
		cloneCell.mSheetNo = this.mSheetNo;
		cloneCell.mFoldNo = this.mFoldNo;
		// Element-wise copies keep each instance's arrays separate. Assigning the arrays instead
		// would let edits to the copy show up in the original.
		for (int i = 0; i < this.mLineNumbers.length; i++) {
			cloneCell.mLineNumbers[i] = this.mLineNumbers[i];
		}
		for (int i = 0; i < this.mEdgeDirection.length; i++) {
			cloneCell.mEdgeDirection[i] = this.mEdgeDirection[i];
		}
		for (int i = 0; i < this.mPageDirection.length; i++) {
			cloneCell.mPageDirection[i] = this.mPageDirection[i];
		}
		return cloneCell;
	}

	/**
	 * 編集前のセルオブジェクト取得
	 * @return 編集前のセルオブジェクト
	 */
	public DS_CellParams getBackUpOrg() {
		return this.mOrgCellParams;
	}

	/**
	 * 編集前の状態を保持する
	 * @see #mOrgCellParams
	 */
	public void backUpOrg() {
		// Clearing first keeps the old backup out of the snapshot, because copy() only copies a
		// backup when one is present. The new backup therefore has no backup of its own.
		this.mOrgCellParams = null;
		this.mOrgCellParams = this.copy();
	}

	public void setBackUpOrg(DS_CellParams cellParams) {
		this.mOrgCellParams = cellParams;
	}

	/**
	 * 編集前の状態を保持する判定
	 * <p>仕上がりサイズのみ更新</p>
	 */
	public void backUpTrimSize() {
		if (null != this.mOrgCellParams) {
			// When a backup already exists, only its trim size is refreshed and every other field
			// keeps its pre-edit value. When none exists, a full snapshot is taken instead.
			this.mOrgCellParams.setTimSize(this.getTimSize());
		} else {
			this.backUpOrg();
		}
	}

	/**
	 * 編集前のSheetDetailPageDataを保持する
	 */
	public void backUpSheetDetailPageData() {
		// This does nothing when no backup exists. A null page on this side becomes null in the
		// backup. A present page is copied, so later edits here do not reach the backup.
		if (null != this.mOrgCellParams) {
			if (null != this.mSheetDetailPageData_F) {
				this.mOrgCellParams.setSheetDetailPageData_F(new SheetDetailPageData(this.mSheetDetailPageData_F));
			} else {
				this.mOrgCellParams.setSheetDetailPageData_F(null);
			}
			if (null != this.mSheetDetailPageData_B) {
				this.mOrgCellParams.setSheetDetailPageData_B(new SheetDetailPageData(this.mSheetDetailPageData_B));
			} else {
				this.mOrgCellParams.setSheetDetailPageData_B(null);
			}
		}
	}

	/**
	 * セルパラメータオブジェクト取得
	 * @return セルパラメータオブジェクト
	 */
	public ScrCellParams getCellParams() {
		return mCellParams;
	}
	/**
	 * セルパラメータオブジェクト設定
	 * @param cellParams セルパラメータオブジェクト
	 * @see ScrCellParams
	 */
	public void setCellParams(ScrCellParams cellParams) {
		this.mCellParams = cellParams;
	}

	/**
	 * 原紙インデックス設定
	 * @param SheetNo 原紙インデックス
	 */
	public void setSheetNo(int SheetNo) {
		this.mSheetNo = SheetNo;
	}

	/**
	 * 原紙インデックス取得
	 * @return 原紙インデックス
	 */
	public int getSheetNo() {
		return this.mSheetNo;
	}

	/**
	 * 折パターンインデックス設定
	 * @param FoldNo 折パターンインデックス
	 */
	public void setFoldNo(int FoldNo) {
		this.mFoldNo = FoldNo;
	}

	/**
	 * 折パターンインデックス取得
	 * @return 折パターンインデックス
	 */
	public int getFoldNo() {
		return this.mFoldNo;
	}

	/**
	 * 事前回転角度設定
	 * @param rote 事前回転角度
	 */
	public void setRotate(int rote) {
		this.mRotate = rote;
	}

	/**
	 * 事前回転角度取得
	 * @return 事前回転角度
	 */
	public int getRotate() {
		return this.mRotate;
	}

	/**
	 * 事前回転角度設定
	 * @param rotate 事前回転角度
	 */
	public void setPreRotate_F(int rotate) {
		// The page-data accessors use the front or back page data directly and throw
		// NullPointerException while it is null. Only getJobPageNumber_F and getJobPageNumber_B
		// guard against that and return -1.
		this.mSheetDetailPageData_F.setRotate(rotate);
	}

	/**
	 * 事前回転角度取得
	 * @return 事前回転角度
	 */
	public int getPreRotate_F() {
		return this.mSheetDetailPageData_F.getRotate();
	}

	/**
	 * 事前回転角度設定
	 * @param rotate 事前回転角度
	 */
	public void setPreRotate_B(int rotate) {
		this.mSheetDetailPageData_B.setRotate(rotate);
	}

	/**
	 * 事前回転角度取得
	 * @return 事前回転角度
	 */
	public int getPreRotate_B() {
		return this.mSheetDetailPageData_B.getRotate();
	}

	/**
	 * tempPageNo (表) の設定
	 * @param PageNo tempPageNo
	 */
	public void setTempPageNo_F(int PageNo) {
		this.mSheetDetailPageData_F.setNombre(PageNo);
	}

	/**
	 * tempPageNo (表) の取得
	 * @return tempPageNo
	 */
	public int getTempPageNo_F() {
		return this.mSheetDetailPageData_F.getNombre();
	}

	/**
	 * ordPageNo (表) の設定
	 * @param PageNo ordPageNo
	 */
	public void setOrdPageNo_F(int PageNo) {
		this.mSheetDetailPageData_F.setOrder(PageNo);
	}

	/**
	 * ordPageNo (表) の取得
	 * @return ordPageNo
	 */
	public int getOrdPageNo_F() {
		return this.mSheetDetailPageData_F.getOrder();
	}

	/**
	 * backupordPageNo (表) の設定
	 * @param PageNo backupordPageNo
	 */
	public void setBackupOrdPageNo_F(int PageNo) {
		this.mSheetDetailPageData_F.setBackupOrder(PageNo);
	}

	/**
	 * backupordPageNo (表) の取得
	 * @return backupordPageNo
	 */
	public int getBackupOrdPageNo_F() {
		return this.mSheetDetailPageData_F.getBackupOrder();
	}

	/**
	 * tempPageNo (裏) の設定
	 * @param PageNo tempPageNo
	 */
	public void setTempPageNo_B(int PageNo) {
		this.mSheetDetailPageData_B.setNombre(PageNo);
	}

	/**
	 * tempPageNo (裏) の取得
	 * @return tempPageNo
	 */
	public int getTempPageNo_B() {
		return this.mSheetDetailPageData_B.getNombre();
	}

	/**
	 * ordPageNo (裏) の設定
	 * @param PageNo ordPageNo
	 */
	public void setOrdPageNo_B(int PageNo) {
		this.mSheetDetailPageData_B.setOrder(PageNo);
	}

	/**
	 * ordPageNo (裏) の取得
	 * @return ordPageNo
	 */
	public int getOrdPageNo_B() {
		return this.mSheetDetailPageData_B.getOrder();
	}

	/**
	 * SheetPageNo (表) の取得
	 * @return SheetPageNo (表)
	 */
	public int getSheetPageNo_F() {
		return this.mSheetDetailPageData_F.getSheetPageNumber();
	}

	/**
	 * SheetPageNo (裏) の取得
	 * @return SheetPageNo (裏)
	 */
	public int getSheetPageNo_B() {
		return this.mSheetDetailPageData_B.getSheetPageNumber();
	}

	/**
	 * Pageパラメータ(表)のやりとりのために、SheetDetailPageDataに代入
	 * @param SheetPage SheetDetailPageDataオブジェクト
	 */
	public void setSheetDetailPageData_F(SheetDetailPageData SheetPage) {
		this.mSheetDetailPageData_F = SheetPage;
	}
	/**
	 * Pageパラメータ(裏)のやりとりのために、SheetDetailPageDataに代入
	 * @param SheetPage SheetDetailPageDataオブジェクト
	 */
	public void setSheetDetailPageData_B(SheetDetailPageData SheetPage) {
		this.mSheetDetailPageData_B = SheetPage;
	}

	/**
	 * Pageパラメータ（表）取得用
	 * @return SheetDetailPageDataオブジェクト
	 */
	public SheetDetailPageData getSheetDetailPageData_F() {
		return this.mSheetDetailPageData_F;
	}

	/**
	 * Pageパラメータ（裏）取得用
	 * @return SheetDetailPageDataオブジェクト
	 */
	public SheetDetailPageData getSheetDetailPageData_B() {
		return this.mSheetDetailPageData_B;
	}

	/**
	 * ジョブページ番号を取得する。
	 * <p>ページデータが無い場合には-1を返す</p>
	 * @return ジョブページ番号(表面)
	 */
	public int getJobPageNumber_F() {
		if (null == this.mSheetDetailPageData_F) {
			return -1;
		}
		return this.mSheetDetailPageData_F.getJobPageNumber();
	}

	/**
	 * ジョブページ番号を取得する。
	 * <p>ページデータが無い場合には-1を返す</p>
	 * @return ジョブページ番号（裏面）
	 */
	public int getJobPageNumber_B() {
		if (null == this.mSheetDetailPageData_B) {
			return -1;
		}
		return this.mSheetDetailPageData_B.getJobPageNumber();
	}

	/**
	 * セルインデックス取得
	 * @return セルインデックス
	 */
	public int[] getCellIndex() {
		// The index is parsed from the text form held by ScrCellParams. setCellIndex with a row
		// and column stores the row at index 0 and the column at 1.
		return EQDSSUtil.separateIntPluralValue(this.mCellParams.getCellIndex());
	}

	/**
	 * 仕上がりサイズ取得
	 * @return 仕上がりサイズ
	 */
	public double[] getTimSize() {
		// Index 0 is the width and index 1 the height, as the isEditTimSizeWidth and
		// isEditTimSizeHeight checks read them.
		return EQDSSUtil.separateDoublePluralValue(this.mCellParams.getTrimSize());
	}

	/**
	 * 塗り足し天値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 塗り足し天
	 */
	public String getBleedHeadAsString() {
		// The stored text is returned only when EQDSSUtil.enabledNumStr accepts it; otherwise the
		// result is null.
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedHeadAsString())) {
			return this.mCellParams.getBleedHeadAsString();
		}
		return null;
	}

	/**
	 * 塗り足し地値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 塗り足し地
	 */
	public String getBleedFootAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedFootAsString())) {
			return this.mCellParams.getBleedFootAsString();
		}
		return null;
	}

	/**
	 * 塗り足し背値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 塗り足し背
	 */
	public String getBleedSpineAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedSpineAsString())) {
			return this.mCellParams.getBleedSpineAsString();
		}
		return null;
	}

	/**
	 * 塗り足し小口値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 塗り足し小口
	 */
	public String getBleedFaceAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedFaceAsString())) {
			return this.mCellParams.getBleedFaceAsString();
		}
		return null;
	}

	/**
	 * 断ち落とし天値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 断ち落とし天
	 */
	public String getTrimHeadAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getTrimHeadAsString())) {
			return this.mCellParams.getTrimHeadAsString();
		}
		return null;
	}

	/**
	 * 断ち落とし地値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 断ち落とし地
	 */
	public String getTrimFootAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getTrimFootAsString())) {
			return this.mCellParams.getTrimFootAsString();
		}
		return null;
	}

	/**
	 * 断ち落とし背値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 断ち落とし背
	 */
	public String getTrimSpineAsString() {
		// The trim spine reads getSpineAsString and getSpine of ScrCellParams, while the other
		// trim sides use accessors with a Trim prefix.
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getSpineAsString())) {
			return this.mCellParams.getSpineAsString();
		}
		return null;
	}

	/**
	 * 断ち落とし小口値を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 断ち落とし小口
	 */
	public String getTrimFaceAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getTrimFaceAsString())) {
			return this.mCellParams.getTrimFaceAsString();
		}
		return null;
	}

	/**
	 * 押さえ折りを文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 押さえ折り
	 */
	public String getFrontOverfoldAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getFrontOverfoldAsString())) {
			return this.mCellParams.getFrontOverfoldAsString();
		}
		return null;
	}

	/**
	 * 押さえ折りを文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return 押さえ折り
	 */
	public String getBackOverfoldAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBackOverfoldAsString())) {
			return this.mCellParams.getBackOverfoldAsString();
		}
		return null;
	}

	/**
	 * ミリング深度を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return ミリング深度
	 */
	public String getMillingDepthAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getMillingDepthAsString())) {
			return this.mCellParams.getMillingDepthAsString();
		}
		return null;
	}

	/**
	 * カット幅（天）を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return カット幅（天）
	 */
	public String getCutWidthHeadAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getCutWidthHeadAsString())) {
			return this.mCellParams.getCutWidthHeadAsString();
		}
		return null;
	}

	/**
	 * カット幅（地）を文字列で返す
	 * <p>存在しない場合にはnullを返す</p>
	 * @return カット幅（地）
	 */
	public String getCutWidthFootAsString() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getCutWidthFootAsString())) {
			return this.mCellParams.getCutWidthFootAsString();
		}
		return null;
	}

	/**
	 * 塗り足し天値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 塗り足し天
	 */
	public double getBleedHead() {
		// The numeric getters return 0.0 whenever the text form is not accepted, so callers cannot
		// tell an unset value from zero.
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedHeadAsString())) {
			return this.mCellParams.getBleedHead();
		}
		return 0.0;
	}

	/**
	 * 塗り足し地値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 塗り足し地
	 */
	public double getBleedFoot() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedFootAsString())) {
			return this.mCellParams.getBleedFoot();
		}
		return 0.0;
	}

	/**
	 * 塗り足し背値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 塗り足し背
	 */
	public double getBleedSpine() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedSpineAsString())) {
			return this.mCellParams.getBleedSpine();
		}
		return 0.0;
	}

	/**
	 * 塗り足し小口値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 塗り足し小口
	 */
	public double getBleedFace() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBleedFaceAsString())) {
			return this.mCellParams.getBleedFace();
		}
		return 0.0;
	}

	/**
	 * 断ち落とし天値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 断ち落とし天
	 */
	public double getTrimHead() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getTrimHeadAsString())) {
			return this.mCellParams.getTrimHead();
		}
		return 0.0;
	}

	/**
	 * 断ち落とし地値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 断ち落とし地
	 */
	public double getTrimFoot() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getTrimFootAsString())) {
			return this.mCellParams.getTrimFoot();
		}
		return 0.0;
	}

	/**
	 * 断ち落とし背値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 断ち落とし背
	 */
	public double getTrimSpine() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getSpineAsString())) {
			return this.mCellParams.getSpine();
		}
		return 0.0;
	}

	/**
	 * 断ち落とし小口値を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 断ち落とし小口
	 */
	public double getTrimFace() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getTrimFaceAsString())) {
			return this.mCellParams.getTrimFace();
		}
		return 0.0;
	}

	/**
	 * 押さえ折りを返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 押さえ折り
	 */
	public double getFrontOverfold() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getFrontOverfoldAsString())) {
			return this.mCellParams.getFrontOverfold();
		}
		return 0.0;
	}

	/**
	 * 押さえ折りを返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 押さえ折り
	 */
	public double getBackOverfold() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getBackOverfoldAsString())) {
			return this.mCellParams.getBackOverfold();
		}
		return 0.0;
	}

	/**
	 * ミリング深度を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return ミリング深度
	 */
	public double getMillingDepth() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getMillingDepthAsString())) {
			return this.mCellParams.getMillingDepth();
		}
		return 0.0;
	}

	/**
	 * カット幅（天）を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return カット幅（天）
	 */
	public double getCutWidthHead() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getCutWidthHeadAsString())) {
			return this.mCellParams.getCutWidthHead();
		}
		return 0.0;
	}

	/**
	 * カット幅（地）を返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return カット幅（地）
	 */
	public double getCutWidthFoot() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getCutWidthFootAsString())) {
			return this.mCellParams.getCutWidthFoot();
		}
		return 0.0;
	}

	/**
	 * 綴じ辺のクリープを返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return 綴じ辺のクリープ
	 */
	public double getCreepBidingEdge() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getCreepBindingEdgeAsString())) {
			return this.mCellParams.getCreepBindingEdge();
		}
		return 0.0;
	}
	/**
	 * ジョグエッジのクリープを返す
	 * <p>存在しない場合には0.0を返す</p>
	 * @return ジョグエッジのクリープ
	 */
	public double getCreepJogEdge() {
		if (EQDSSUtil.enabledNumStr(this.mCellParams.getCreepJogEdgeAsString())) {
			return this.mCellParams.getCreepJogEdge();
		}
		return 0.0;
	}

	/**
	 * セルインデックス設定
	 * @param inx セルインデックス
	 */
	public void setCellIndex(int[] inx) {
		this.mCellParams.setCellIndex(EQDSSUtil.intArrayToString(inx));
	}

	/**
	 * セルインデックス設定
	 * @param rowInx 行
	 * @param columnInx 列
	 */
	public void setCellIndex(int rowInx, int columnInx) {
		int[] inx = {rowInx, columnInx};
		this.setCellIndex(inx);
	}

	/**
	 * 仕上がりサイズ設定
	 * @param trimSize 仕上がりサイズ
	 */
	public void setTimSize(double[] trimSize) {
		this.mCellParams.setTrimSize(EQDSSUtil.doubleArrayToString(trimSize));
	}

	/**
	 * 塗り足し天値設定
	 * @param bleedHead 塗り足し天値
	 */
	public void setBleedHead(double bleedHead) {
		this.mCellParams.setBleedHead(bleedHead);
	}

	/**
	 * 塗り足し地値設定
	 * @param bleedFoot 塗り足し地値
	 */
	public void setBleedFoot(double bleedFoot) {
		this.mCellParams.setBleedFoot(bleedFoot);
	}

	/**
	 * 塗り足し背値設定
	 * @param bleedSpine 塗り足し背値
	 */
	public void setBleedSpine(double bleedSpine) {
		this.mCellParams.setBleedSpine(bleedSpine);
	}

	/**
	 * 塗り足し小口値設定
	 * @param bleedFace 塗り足し小口値
	 */
	public void setBleedFace(double bleedFace) {
		this.mCellParams.setBleedFace(bleedFace);
	}


	/**
	 * 断ち落とし天値設定
	 * @param trimHead 断ち落とし天値
	 */
	public void setTrimHead(double trimHead) {
		this.mCellParams.setTrimHead(trimHead);
	}

	/**
	 * 断ち落とし地値設定
	 * @param trimFoot 断ち落とし地値
	 */
	public void setTrimFoot(double trimFoot) {
		this.mCellParams.setTrimFoot(trimFoot);
	}

	/**
	 * 断ち落とし背値設定
	 * @param trimSpine 断ち落とし背値
	 */
	public void setTrimSpine(double trimSpine) {
		// This writes through setSpine, the same value that getTrimSpine reads.
		this.mCellParams.setSpine(trimSpine);
	}

	/**
	 * 断ち落とし小口値設定
	 * @param trimFace 断ち落とし小口値
	 */
	public void setTrimFace(double trimFace) {
		this.mCellParams.setTrimFace(trimFace);
	}

	/**
	 * 押さえ折り設定(表)
	 * <p>入力と同時に裏の押さえ折りはクリア</p>
	 * @param overfold 押さえ折り
	 */
	public void setFrontOverfold(double overfold) {
		this.mCellParams.setFrontOverfold(overfold);
		// Front and back overfold are exclusive. Setting one clears the other, so after either
		// setter only one of them holds a value.
		this.mCellParams.setBackOverfold(null);
	}

	/**
	 * 押さえ折り設定(裏)
	 * <p>入力と同時に表の押さえ折りはクリア</p>
	 * @param overfold 押さえ折り
	 */
	public void setBackOverfold(double overfold) {
		this.mCellParams.setBackOverfold(overfold);
		this.mCellParams.setFrontOverfold(null);
	}

	/**
	 * ミリング深度設定
	 * @param MillingDepth ミリング深度
	 */
	public void setMillingDepth(double MillingDepth) {
		this.mCellParams.setMillingDepth(MillingDepth);
	}

	/**
	 * カット幅（天）設定
	 * @param cutWidthHead カット幅（天）
	 */
	public void setCutWidthHead(double cutWidthHead) {
		this.mCellParams.setCutWidthHead(cutWidthHead);
	}

	/**
	 * カット幅（地）設定
	 * @param cutWidthFoot カット幅（地）
	 */
	public void setCutWidthFoot(double cutWidthFoot) {
		this.mCellParams.setCutWidthFoot(cutWidthFoot);
	}

	/**
	 * 綴じ辺のクリープ設定
	 * @param creep 綴じ辺のクリープ
	 */
	public void setCreepBidingEdge(double creep) {
		this.mCellParams.setCreepBindingEdge(creep);
	}

	/**
	 * ジョグエッジのクリープ設定
	 * @param creep ジョグエッジのクリープ
	 */
	public void setCreepJogEdge(double creep) {
		this.mCellParams.setCreepJogEdge(creep);
	}

	/**
	 * 押さえ折りが表か裏かの判定
	 * <p>どちらも未設定の場合は表の押さえ折りを0.0に設定する</p>
	 * @return boolean true:裏面押さえ折り / false:表面押さえ折り
	 */
	public boolean isBackOverFold () {
		// The back value is checked first, so if both hold a number the result is true.
		if (EQDSSUtil.enabledNumStr(getBackOverfoldAsString())) {
			return true;
		}
		if (!EQDSSUtil.enabledNumStr(getFrontOverfoldAsString())) {
			// Reading can change state. When neither overfold holds a number, the front one is set
			// to 0.0, so after this call the front value counts as present.
			setFrontOverfold(0.0);
		}
		return false;
	}


	/**
	 * 仕上がりサイズ削除
	 */
	public void clearTimSize() {
		this.setTimSize(null);
	}

	/**
	 * 塗り足し削除
	 */
	public void clearBleed() {
		this.mCellParams.setBleedFaceByString(null);
		this.mCellParams.setBleedFootByString(null);
		this.mCellParams.setBleedSpineByString(null);
		this.mCellParams.setBleedHeadByString(null);
	}

	/**
	 * 断ち落とし削除
	 */
	public void clearTrim() {
		this.mCellParams.setTrimFaceByString(null);
		this.mCellParams.setTrimFootByString(null);
		this.mCellParams.setSpineByString(null);
		this.mCellParams.setTrimHeadByString(null);
	}

	/**
	 * 押さえ折り削除
	 */
	public void clearFrontOverfold() {
		this.mCellParams.setFrontOverfoldByString(null);
	}
	/**
	 * 押さえ折り削除
	 */
	public void clearBackOverfold() {
		this.mCellParams.setBackOverfoldByString(null);
	}
	/**
	 * カット幅（天）削除
	 */
	public void clearCutWidthHead() {
		this.mCellParams.setCutWidthHeadByString(null);
	}

	/**
	 * カット幅（地）削除
	 */
	public void clearCutWidthFoot() {
		this.mCellParams.setCutWidthFootByString(null);
	}

	/**
	 * 拡張属性が編集されたかチェック
	 * @param attType 拡張属性要素
	 * @return boolean true:編集された/false:編集されてない
	 */
	public boolean isEdit(DS_ATT_TYPE attType) {
		switch (attType) {
		case ATT_TIMSIZE:		// 仕上がりサイズ
			return this.isEditTimSize();
		case ATT_BLEED:			// 塗り足し
			return this.isEditBleed();
		case ATT_TRIM:			// 断ち落とし
			return this.isEditTrim();
		case ATT_FRONTOVERFOLD: // 表押さえ折り
			return this.isEditFrontOverfold();
		case ATT_BACKOVERFOLD: // 裏押さえ折り
			return this.isEditBackOverfold();
		case ATT_MILLINGDEPTH:	// ミリング深度
			return this.isEditMillingDepth();
		case ATT_CUTWIDTHHEAD:	// カット幅（天）
			return this.isEditCutWidthHead();
		case ATT_CUTWIDTHFOOT:	// カット幅（地）
			return this.isEditCutWidthFoot();
		case ATT_PAGE_NUMBER:	// ページ番号
			return this.isEditPageNo();
		case ATT_FRONT_PAGENUMBER: //ページ番号(表)
			return this.isEditPageNo_F();
		case ATT_BACK_PAGENUMBER: // ページ番号(裏)
			return this.isEditPageNo_B();
		case ATT_FRONT_ROTATE: //　表面回転度
			return this.isEditPreRotate_F();
		case ATT_BACK_ROTATE:  // 裏面回転度
			return this.isEditPreRotate_B();
		// Types without a case report false, including ATT_TIMSIZE_WIDTH and ATT_TIMSIZE_HEIGHT. A
		// null type throws NullPointerException at the switch.
		default:
			return false;
		}
	}

	/**
	 * ページ番号が編集されたかどうかの判定（表裏どちらかが編集されているかどうか）
	 * @return true: 表裏いずれかが編集 / false:編集されていない
	 */
	public boolean isEditPageNo() {
		// The front side is checked first. Either side differing from the backup is enough to
		// report an edit.
		if (isEditPageNo_F()) {
			return true;
		}
		if (isEditPageNo_B()) {
			return true;
		}
		return false;
	}
	/**
	 * ページ番号（表）が編集されたかどうかの判定
	 * @return true: 表が編集 / false:編集されていない
	 */
	public boolean isEditPageNo_F() {
		// Without a backup there is nothing to compare with. Every isEdit check reports false
		// until backUpOrg, backUpTrimSize or setBackUpOrg has supplied one.
		if (null == this.mOrgCellParams) {
			return false;
		}
		// Both this object and its backup need front page data here, otherwise getTempPageNo_F
		// throws.
		if (this.getTempPageNo_F() != this.mOrgCellParams.getTempPageNo_F()) {
			return true;
		}
		return false;
	}

	/**
	 * ページ番号（裏）が編集されたかどうかの判定
	 * @return true: 裏が編集 / false:編集されていない
	 */
	public boolean isEditPageNo_B() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.getTempPageNo_B() != this.mOrgCellParams.getTempPageNo_B()) {
			return true;
		}
		return false;
	}

	/**
	 * 仕上がりサイズが編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTimSize() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.isEditTimSizeWidth()) {
			return true;
		}
		if (this.isEditTimSizeHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * 仕上がりサイズ（幅）が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTimSizeWidth() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		// Both trim sizes must parse to at least two values for the width and height comparisons.
		if (this.equalDouble(this.getTimSize()[0], this.mOrgCellParams.getTimSize()[0])) {
			return false;
		}
		return true;
	}

	/**
	 * 仕上がりサイズ（高さ）が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTimSizeHeight() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.equalDouble(this.getTimSize()[1], this.mOrgCellParams.getTimSize()[1])) {
			return false;
		}
		return true;
	}

	/**
	 * 塗り足しが編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditBleed() {

		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.isEditBleedHead()) {
			return true;
		}

		if (this.isEditBleedFoot()) {
			return true;
		}

		if (this.isEditBleedSpine()) {
			return true;
		}

		if (this.isEditBleedFace()) {
			return true;
		}

		return false;
	}

	/**
	 * 塗り足し天が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditBleedHead() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		// Both sides go through the getters that fall back to 0.0. A value that is unset in the
		// backup and 0.0 now, or the reverse, is not reported as edited.
		if (this.equalDouble(this.getBleedHead(), this.mOrgCellParams.getBleedHead())) {
			return false;
		}
		return true;
	}

	/**
	 * 塗り足し地が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditBleedFoot() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getBleedFoot(), this.mOrgCellParams.getBleedFoot())) {
			return false;
		}
		return true;
	}

	/**
	 * 塗り足し背が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditBleedSpine() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getBleedSpine(), this.mOrgCellParams.getBleedSpine())) {
			return false;
		}
		return true;
	}

	/**
	 * 塗り足し小口が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditBleedFace() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getBleedFace(), this.mOrgCellParams.getBleedFace())) {
			return false;
		}
		return true;
	}

	/**
	 * 断ち落としが編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTrim() {

		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.isEditTrimHead()) {
			return true;
		}

		if (this.isEditTrimFoot()) {
			return true;
		}

		if (this.isEditTrimSpine()) {
			return true;
		}

		if (this.isEditTrimFace()) {
			return true;
		}

		return false;
	}

	/**
	 * 断ち落とし天が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTrimHead() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getTrimHead(), this.mOrgCellParams.getTrimHead())) {
			return false;
		}
		return true;
	}

	/**
	 * 断ち落とし地が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTrimFoot() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getTrimFoot(), this.mOrgCellParams.getTrimFoot())) {
			return false;
		}
		return true;
	}

	/**
	 * 断ち落とし背が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTrimSpine() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getTrimSpine(), this.mOrgCellParams.getTrimSpine())) {
			return false;
		}
		return true;
	}

	/**
	 * 断ち落とし小口が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditTrimFace() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getTrimFace(), this.mOrgCellParams.getTrimFace())) {
			return false;
		}
		return true;
	}

	/**
	 * 表押さえ折りが編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditFrontOverfold() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getFrontOverfold(), this.mOrgCellParams.getFrontOverfold())) {
			return false;
		}
		return true;
	}

	/**
	 * 裏押さえ折りが編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditBackOverfold() {
		if (null == this.mOrgCellParams) {
			return false;
		}

		if (this.equalDouble(this.getBackOverfold(), this.mOrgCellParams.getBackOverfold())) {
			return false;
		}
		return true;
	}

	/**
	 * ミリング深度が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditMillingDepth() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.equalDouble(this.getMillingDepth(), this.mOrgCellParams.getMillingDepth())) {
			return false;
		}
		return true;
	}

	/**
	 * カット幅（天）が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditCutWidthHead() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.equalDouble(this.getCutWidthHead(), this.mOrgCellParams.getCutWidthHead())) {
			return false;
		}
		return true;
	}

	/**
	 * カット幅（地）が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditCutWidthFoot() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.equalDouble(this.getCutWidthFoot(), this.mOrgCellParams.getCutWidthFoot())) {
			return false;
		}
		return true;
	}

	/**
	 * 回転度（表）が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditPreRotate_F() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		// Rotation compares as an int with no tolerance, unlike the size values.
		if (this.getPreRotate_F() != this.mOrgCellParams.getPreRotate_F()) {
			return true;
		}
		return false;
	}

	/**
	 * 回転度（裏）が編集されたかチェック
	 * @return boolean true:編集された / false:編集されてない
	 */
	public boolean isEditPreRotate_B() {
		if (null == this.mOrgCellParams) {
			return false;
		}
		if (this.getPreRotate_B() != this.mOrgCellParams.getPreRotate_B()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals( Object obj ) {
		if ( obj instanceof DS_CellParams ) {
			DS_CellParams cellObj = ( DS_CellParams ) obj;

			if ( cellObj.mSheetNo != this.mSheetNo ) return false;
			if ( cellObj.mFoldNo != this.mFoldNo ) return false;
			// Identity is only the sheet number, fold number and the row and column of the cell
			// index; all other settings are ignored. Both cell indexes must parse to at least two
			// values.
			if ( cellObj.getCellIndex()[0] != this.getCellIndex()[0] ) return false;
			if ( cellObj.getCellIndex()[1] != this.getCellIndex()[1] ) return false;

			return true;
		}
		return false;
	}

	/**
	 * 許容誤差内で値が等しいか判定
	 * @param value1 比較値1
	 * @param value2 比較値2
	 * @return true:等しい / false:等しくない
	 */
	private boolean equalDouble(double value1, double value2) {
		double diff = value1 - value2;
		// The comparison is strict less-than. With tolerance t, values that differ by exactly t
		// count as different, while 10.0 and 10.0 plus t/2 count as equal.
		if (Math.abs(diff) < EQImpLayoutCommon.getTolerance()) {
			return true;
		}
		return false;
	}

	/**
	 * 拡張属性指定用(内部用)
	 */
	public static enum DS_ATT_TYPE {
		/** 仕上がりサイズ */
		ATT_TIMSIZE,
		/** 仕上がりサイズ（幅） */
		ATT_TIMSIZE_WIDTH,
		/** 仕上がりサイズ（高さ） */
		ATT_TIMSIZE_HEIGHT,
		/** 塗り足し */
		ATT_BLEED,
		/** 断ち落とし */
		ATT_TRIM,
		/** 押さえ折り */
		ATT_FRONTOVERFOLD,
		/** 押さえ折り */
		ATT_BACKOVERFOLD,
		/** ミリング深度 */
		ATT_MILLINGDEPTH,
		/** カット幅（天） */
		ATT_CUTWIDTHHEAD,
		/** カット幅（地） */
		ATT_CUTWIDTHFOOT,
		/** ページ番号 */
		ATT_PAGE_NUMBER,
		/** ページ番号（表） */
		ATT_FRONT_PAGENUMBER,
		/** ページ番号（裏） */
		ATT_BACK_PAGENUMBER,
		/** 回転度（表） */
		ATT_FRONT_ROTATE,
		/** 回転度（裏） */
		ATT_BACK_ROTATE,
	}

	/**
	 * 面の定義
	 */
	public static enum DS_PAGE_DIRECTION {
		DIR_TOP(0),			// 上
		DIR_BOTTOM(1),		// 下
		DIR_LEFT(2),		// 左
		DIR_RIGHT(3);		// 右
		private int value = 0;
		private DS_PAGE_DIRECTION(int value){
			this.value = value;
		}

		/**
		 * This value is used as an index into mLineNumbers, so it must match positions 0 to 3.
		 */
		public int getValue1() {
			return value;
		}
	}

	/**
	 * 置き所の定義
	 */
	public static enum DS_EDGE_TYPE {
		EDGE_HEAD(0),		// 天
		EDGE_FOOT(1),		// 地
		EDGE_SPINE(2),		// 背
		EDGE_FACE(3);		// 小口
		private int value = 0;
		private DS_EDGE_TYPE(int value){
			this.value = value;
			}
		public int getValue1() {
			return value;
		}
	}
}

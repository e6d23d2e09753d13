/*
 * Models one sheet as a grid of stacks, addressed mSheet[y][x], each stack a list of PageBlockData
 * with index 0 at the bottom, and changes it in place step by step. Folding turns the cells on one
 * side of a line over onto the other side, and cutting splits the working area into blocks kept in
 * mCutBlocks. Overlapping merges one grid into another at an alignment offset. Fold and cut state
 * carries over between calls in fields such as the previous fold lines, the cut line lists, the
 * reverse points and the rotation count. When the sheet is laid RIGHT, the fold and cut methods
 * mirror the grid along X first so their logic runs as for a left-laid sheet. After folding,
 * searchAndSetFinalBlocks and the page-number methods number the resulting stacks, and the gutter
 * and edge methods label their sides.
 */
package jp.co.pelvalix.equios.eqimp.data;

import static jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog.CUT_FROM_BOTTOM;
import static jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog.CUT_FROM_LEFT;
import static jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog.PROC_TYPE_BS_SHEET;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.GutterData.EdgeDirection;
import jp.co.pelvalix.equios.eqimp.data.GutterData.EdgeType;
import jp.co.pelvalix.equios.eqimp.make.BindingConverter.ConvertResult;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain.FirstPage;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain.OverlapType;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain.ReverseDirection;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain.SheetLay;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.DefaultBindingEdge;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.DefineType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldDirection;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldFrom;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldInfoItem;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.Mapkey;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.OrderType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageEdgeType;

/**
 * Holds the fold state of one sheet. Most process methods report failure by printing to standard
 * error and returning false rather than throwing, so a false result can leave the grid partly
 * changed.
 */
public class SheetArray implements Serializable {

	private static final long serialVersionUID = -8959241096402971333L;
	/**
	 * Identifier supplied to the constructor and returned by getRespectId; copy() carries it over.
	 */
	private int mRespectId = 0;
	/** 現在の折丁状態を格納 */
	private List<PageBlockData>[][] mSheet = null;
	/** 処理前のシートの場所 */
	private SheetLay mSheetLay = SheetLay.LEFT;
	/** 折丁の最大Widthを格納 */
	private int mMaxWidth = 0;
	/** 折丁の最大Heightを格納 */
	private int mMaxHeight = 0;
	/** カット線座標Xを格納 */
	private List<Integer> mCutLineListX = new LinkedList<Integer>();
	/**
	 * Row indexes of cut lines, in the order recorded. cuttingProcess appends to this list and to
	 * mCutLineListX on every cut, so the axis that was not cut gets a 0 entry, which the fold code
	 * treats as no cut; setCutLineList appends only the lines it detects.
	 */
	private List<Integer> mCutLineListY = new LinkedList<Integer>();
	/**
	 * Blocks produced by cuttingProcess. Each cut replaces the last block with part A and appends
	 * part B, so n cuts leave n + 1 blocks, addressed by overLappingBlockProcess through names
	 * such as "Block1".
	 */
	private List<List<PageBlockData>[][]> mCutBlocks = new ArrayList<List<PageBlockData>[][]>();
	/** 直前の谷折線座標を格納 */
	private int mBefFoldLineX = 0;
	/**
	 * Row where the last Y fold line lay; the next Y fold starts here unless a later cut line lies
	 * between it and the new line. shiftArrayForYFoldAreaLarge resets it to 0.
	 */
	private int mBefFoldLineY = 0;
	/** 処理完了後のブロックの塊を格納 */
	private List<List<PageBlockData>> mFinalBlocks = new ArrayList<List<PageBlockData>>();
	/** 折カタログ情報オブジェクトを格納 */
	private List<EnumMap<Mapkey, Object>> mProcList = null;

	/** 次の連辺結合処理時に使用する格納用地域 */
	private List<PageBlockData>[][] mTempOverlapSheet = null;
	/**
	 * Map of the array that received the other one in the last overlap.
	 */
	private EnumMap<Mapkey, Object> mTempNextOverlapMap = null;
	/**
	 * Doubled stack sizes that the fold and stack helpers record for the two sides of the last
	 * merge; reverseSheetAndBlock and setPageNumberFromArrayFront swap the two counts on every
	 * call.
	 */
	private int mUpSheetCnt = 0;
	private int mDownSheetCnt = 0;

	/** xデータ折り範囲反転処理の変数 */
	private int mXReversePoint = 0;
	/** yデータ折り範囲反転処理の変数 */
	private int mYReversePoint = 0;
	/** xデータ折り範囲反転処理の変数 */
	private int mXBefRevFoldPoint = 0;
	/** yデータ折り範囲反転処理の変数 */
	private int mYBefRevFoldPoint = 0;

	/** 直前の折り方向を格納 X:FRONT, Y:LEFT 最初:null */
	private FoldFrom mBfFoldFrom = null;
	/** シート回転情報、回転数カウント */
	private int mRotateCnt = 0;

	/** 背グループ情報を格納 */
	private GutterGroupInfo mGutterGroupInfo = new GutterGroupInfo();

	/** 現在の折カタログ のソート タイプを格納 */
	private OrderType mOrderType = null;

	/** 現在の折カタログ のプロセス完了状態のシートを格納 */
	private List<PageBlockData>[][] mProcCompSheet = null;

	/** 連辺結合時に処理対象折側が重畳される側かを格納 */
	private boolean mIsLowerLarge = false;
	private DefineType mDefineType = null;
	private FoldCatalogLoader.FoldCatalogType mFoldCatalogType = null;
	/** デフォルトの綴じ端を格納 */
	private DefaultBindingEdge mDefaultBindingEdge = null;
	/** Come And Go 型であるかどうか格納 */
	private boolean mIsComeAndGo = false;

	/** Go And Go 型であるかどうか格納 */
	private boolean mIsGoAndGo = false;
	/** Come And Go 型が２回の単調折りであるかどうか格納 */
	private boolean mComeAndGoTwoFolds = false;
	/** Come And Go 型が同一ノンブルの場合 */
	private boolean mComeAndGoIdenticalPageNumber = false;
	private String mBindingEdge = null;
	private String mJogEdge = null;
	/** 裏面ありなしを記録 true:あり false:なし */
	private boolean mHasBack = true;
	/** ノンブルナンバーが固定かを記録 */
	private boolean mIsFixedPageNumber = false;
	/**
	 * Starts at (0, 0) and is replaced, not changed, by either setDivideLine overload.
	 */
	private IntXyPair mDivideLine = new IntXyPair(0, 0);

	/**
	 * コンストラクタ
	 */
	public SheetArray(List<PageBlockData>[][] sheet, int respectId, SheetLay sheetLay) {
		this.mRespectId = respectId;
		this.mSheet = sheet;
		// Rows run along Y and columns along X; height is the row count and width the length of
		// the first row, so all rows are expected to share that length.
		this.mMaxHeight = sheet.length;
		this.mMaxWidth = sheet[0].length;
		this.mSheetLay = sheetLay;
	}

	/**
	 * コピーメソッド
	 */
	private SheetArray copy() {
		SheetArray obj = new SheetArray(null, 0, null);
		obj.mRespectId = this.mRespectId;
		// The grid is rebuilt from new lists holding new PageBlockData made from each element, so
		// reordering stacks in the copy leaves this sheet's grid untouched; the cut line lists are
		// rebuilt the same way.
		if (this.mSheet != null) {
			obj.mSheet = new LinkedList[this.mSheet.length][];
			for (int i = 0; i < this.mSheet.length; i++) {
				obj.mSheet[i] = new LinkedList[this.mSheet[i].length];
				for (int j = 0; j < this.mSheet[i].length; j++) {
					obj.mSheet[i][j] = new LinkedList<PageBlockData>();
					for (int k = 0; k < this.mSheet[i][j].size(); k++) {
						obj.mSheet[i][j].add(new PageBlockData(this.mSheet[i][j].get(k)));
					}
				}
			}
		}
		obj.mSheetLay = this.mSheetLay;
		obj.mMaxWidth = this.mMaxWidth;
		obj.mMaxHeight = this.mMaxHeight;
		if (this.mCutLineListX != null) {
			obj.mCutLineListX = new LinkedList<Integer>();
			for (int i = 0; i < this.mCutLineListX.size(); i++) {
				obj.mCutLineListX.add(new Integer(this.mCutLineListX.get(i).intValue()));
			}
		}
		if (this.mCutLineListY != null) {
			obj.mCutLineListY = new LinkedList<Integer>();
			for (int i = 0; i < this.mCutLineListY.size(); i++) {
				obj.mCutLineListY.add(new Integer(this.mCutLineListY.get(i).intValue()));
			}
		}
		if (this.mCutBlocks != null) {
		}
		obj.mBefFoldLineX = this.mBefFoldLineX;
		obj.mBefFoldLineY = this.mBefFoldLineY;
		obj.mUpSheetCnt = this.mUpSheetCnt;
		obj.mDownSheetCnt = this.mDownSheetCnt;
		obj.mXReversePoint = this.mXReversePoint;
		obj.mYReversePoint = this.mYReversePoint;
		obj.mXBefRevFoldPoint = this.mXBefRevFoldPoint;
		obj.mYBefRevFoldPoint = this.mYBefRevFoldPoint;
		obj.mRotateCnt = this.mRotateCnt;
		obj.mOrderType = this.mOrderType;

		if (mProcCompSheet != null) this.copyProcCompleteSheet();

		obj.mIsLowerLarge = this.mIsLowerLarge;
		obj.mDefineType = this.mDefineType;
		obj.mFoldCatalogType = this.mFoldCatalogType;
		obj.mDefaultBindingEdge = this.mDefaultBindingEdge;
		obj.mIsComeAndGo = this.mIsComeAndGo;
		obj.mComeAndGoTwoFolds = this.mComeAndGoTwoFolds;
		obj.mComeAndGoIdenticalPageNumber = this.mComeAndGoIdenticalPageNumber;

		// The copy shares this IntXyPair object with the original rather than building a new one.
		obj.mDivideLine = this.mDivideLine;

		return obj;
	}

	/**
	 * 折プロセス実行メソッド
	 *
	 * @param (int)inLineX
	 * @param (int)inLineY
	 * @param (int)inFoldType
	 * @return (boolean)true:succeed in method false:faild method
	 */
	public boolean foldingProcess(int inLineX, int inLineY, int inFoldType) {
		// Exactly one of inLineX and inLineY must be non-zero; it names the grid line to fold at.
		// Cells between the start of the fold range and the line are mirrored across it onto the
		// cells past it, or, when that side is the larger one, the larger side is folded onto the
		// smaller one instead.
		try {
			// A right-laid sheet is mirrored along X and UP/DOWN are swapped, so the rest runs as
			// on a left-laid sheet; it is mirrored back before each successful return.
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
				if (FoldType.UP.getValue() == inFoldType) {
					inFoldType = FoldType.DOWN.getValue();
				} else if (FoldType.DOWN.getValue() == inFoldType) {
					inFoldType = FoldType.UP.getValue();
				}
			}

			// FoldLineの値判別。(xからfoldと、yfoldの選択)
			if ((inLineX != 0 && inLineY != 0) || (inLineX == 0 && inLineY == 0)) {
				System.err.println("ERROR: foldingProcess() Parameter injustice lineX= " + inLineX
						+ " lineY= " + inLineY);
				return false;
			}

			// シート上の使用中ブロックの最大位置を取得
			int[] maxLine = this.getMaxBlockLine();
			// xWidthの処理 lineX１本動作版
			if (inLineX != 0) {
				// The line may lie anywhere up to the full width.
				if (inLineX < 0 || mMaxWidth < inLineX) {
					System.err.println("ERROR: foldingProcess() Parameter injustice lineX= " + inLineX);
					return false;
				}

				int iStartX = mBefFoldLineX;
				for (int i = mCutLineListX.size() - 1; 0 <= i; i--) {
					if (mCutLineListX.get(i) >= inLineX) continue;
					if (mBefFoldLineX < mCutLineListX.get(i)) {
						iStartX = mCutLineListX.get(i);
					}
					break;
				}

				// Records the axis of this fold; switching from a Y fold to an X fold counts one
				// rotation.
				if (mBfFoldFrom == null) {
					mBfFoldFrom = FoldFrom.FRONT;
				} else if (mBfFoldFrom == FoldFrom.LEFT) {
					mBfFoldFrom = FoldFrom.FRONT;
					mRotateCnt++;
				}

				if (mXReversePoint != 0 &&
						inLineX < mXReversePoint) {
					if (mXBefRevFoldPoint != 0) {
						inLineX = Math.abs((inLineX - mXBefRevFoldPoint));
					}
				}

				if ((maxLine[0] - inLineX) < (inLineX - iStartX)) {
					// Keeps the previous fold line as the reference for later re-expressed lines,
					// because the shift resets mBefFoldLineX to 0.
					mXBefRevFoldPoint = mBefFoldLineX;
					boolean isShifted = this.shiftArrayForXFoldAreaLarge(inLineX, inFoldType);
					if (mSheetLay == SheetLay.RIGHT) {
						reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
					}
					return isShifted;
				} else if (!this.reverseFoldRangeX(inLineX, iStartX)) {
					System.err.println("ERROR: foldingProcess() faild reverseFoldRangeX()");
					return false;
				}

				int iAddLine = Math.abs(inLineX-iStartX);

				// 谷折
				for (int i = 0; i < mMaxHeight; i++) {
					for (int j = iStartX; j < inLineX; j++) {
						// 移動前にPageBlockData内のX座標を折方向に応じて変更。
						changePagePropertyX(mSheet[i][j]);
						if (inFoldType == FoldType.UP.getValue()) {
							foldWithTypeUp(mSheet[i][j], mSheet[i][j+iAddLine]);
						} else {
							foldWithTypeDown(mSheet[i][j], mSheet[i][j+iAddLine]);
						}
					}
				}
				// The next X fold range starts from this line.
				mBefFoldLineX = inLineX;
			// yWidthの処理 lineY１本動作版
			} else if (inLineY != 0) {
				if (inLineY < 0 || mMaxHeight < inLineY) {
					System.err.println("ERROR: foldingProcess() Parametere injustice lineY=" + inLineY);
					return false;
				}

				// Same start search as for X, over the Y cut lines.
				int iStartY = mBefFoldLineY;
				for (int i = mCutLineListY.size() - 1; 0 <= i; i--) {
					if (mCutLineListY.get(i) >= inLineY) continue;
					if (mBefFoldLineY < mCutLineListY.get(i)) {
						iStartY = mCutLineListY.get(i);
					}
					break;
				}

				// Switching from an X fold to a Y fold counts one rotation.
				if (mBfFoldFrom == null) {
					mBfFoldFrom = FoldFrom.LEFT;
				} else if (mBfFoldFrom == FoldFrom.FRONT) {
					mBfFoldFrom = FoldFrom.LEFT;
					mRotateCnt++;
				}

				if (mYReversePoint != 0 &&
						inLineY < mYReversePoint) {
					if (mYBefRevFoldPoint != 0) {
						inLineY = Math.abs((inLineY - mYBefRevFoldPoint));
					}
				}

				// Same larger-side test as for X, using the occupied height.
				if ((maxLine[1] - inLineY) < (inLineY - iStartY)) {
					mYBefRevFoldPoint = mBefFoldLineY;
					boolean isShifted = this.shiftArrayForYFoldAreaLarge(inLineY, inFoldType);
					if (mSheetLay == SheetLay.RIGHT) {
						reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
					}
					return isShifted;
				} else if (!this.reverseFoldRangeY(inLineY, iStartY)) {
					System.err.println("ERROR: foldingProcess() faild reverseFoldRangeY()");
					return false;
				}
				int iAddLine = Math.abs(inLineY-iStartY);

				// 谷折
				for (int i = iStartY; i < inLineY; i++) {
					for (int j = 0 ; j < mSheet[i].length; j++) {
						changePagePropertyY(mSheet[i][j]);
						if (inFoldType == FoldType.UP.getValue()) {
							foldWithTypeUp(mSheet[i][j], mSheet[i+iAddLine][j]);
						} else {
							foldWithTypeDown(mSheet[i][j], mSheet[i+iAddLine][j]);
						}
					}
				}
				mBefFoldLineY = inLineY;
			}
			// Undoes the initial mirror of a right-laid sheet.
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
			}

			return true;
		} catch(Exception e) {
			System.err.println("ERROR: foldingProcess() Exception " + e);
			return false;
		}
	}

	/**
	 * シート上の削り出された最大ブロック縦横位置測定メソッド
	 *
	 * @return (int[])int[2] 0:xLine, 1:yLine
	 */
	public int[] getMaxBlockLine() {
		// Both values are one past the highest non-empty column and row, so an empty sheet gives
		// {0, 0} and a sheet whose only used cell is mSheet[2][4] gives {5, 3}.
		int[] iMaxlines = new int[2];
		iMaxlines[0] = 0;
		iMaxlines[1] = 0;

		for (int i = 0; i < mSheet.length; i++) {
			for (int j = 0; j < mSheet[i].length; j++) {
				if (0 < mSheet[i][j].size()) {
					if (iMaxlines[0] < j+1) iMaxlines[0] = j+1;
					if (iMaxlines[1] < i+1) iMaxlines[1] = i+1;
				}
			}
		}
		return iMaxlines;
	}

	/**
	 * Folds the left part up to inReversePoint over the part to its right, for when the left part
	 * is larger. In each row the first inReversePoint columns are put in reverse order with their
	 * stacks reversed and flipped in X, and each column at or past the point is merged onto column
	 * j - inReversePoint and emptied. Example: width 6, point 4: old columns 3,2,1,0 now sit at 0
	 * to 3, and columns 4 and 5 merge onto old columns 3 and 2.
	 */
	public boolean shiftArrayForXFoldAreaLarge(int inReversePoint, int inFoldType) {
		try {
			// This list is never cleared between rows; reversing it after each row brings that
			// row's columns to the front in reverse order, so its first inReversePoint entries
			// always belong to the current row.
			List<List<PageBlockData>> artmListA = new ArrayList<List<PageBlockData>>();
			for (int i = 0; i < mSheet.length; i++) {
					for (int j = 0 ; j < mSheet[i].length; j++) {
						if (inReversePoint > j) {
							Collections.reverse(mSheet[i][j]);
							changePagePropertyX(mSheet[i][j]);
							setUpperAndLower(mSheet[i][j]);
							artmListA.add(mSheet[i][j]);
						}
					}

					Collections.reverse(artmListA);
					for (int j = 0; j < inReversePoint; j++) {
						mSheet[i][j] = artmListA.get(j);
					}

					for (int j = inReversePoint; j < mSheet[i].length; j++) {
						// UP inserts the stack from the right part underneath the target, DOWN
						// appends it on top.
						if (inFoldType == FoldType.UP.getValue()) {
							mSheet[i][j-inReversePoint].addAll(0, mSheet[i][j]);
						} else {
							mSheet[i][j-inReversePoint].addAll(mSheet[i][j]);
						}
						mSheet[i][j].clear();
						this.setUpperAndLower(mSheet[i][j-inReversePoint]);
					}
			}

			// The sheet now starts at column 0 again, and the reverse point is kept so
			// foldingProcess can re-express later lines before it.
			mBefFoldLineX = 0;
			mXReversePoint = inReversePoint;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Row counterpart of shiftArrayForXFoldAreaLarge: rows below inReversePoint are put in reverse
	 * order with each stack reversed and flipped in Y, then each row at or past the point is
	 * merged onto row i - inReversePoint and emptied.
	 */
	public boolean shiftArrayForYFoldAreaLarge(int inReversePoint, int inFoldType) {
		try {
			List<List<PageBlockData>[]> artmListA = new ArrayList<List<PageBlockData>[]>();
			for (int i = 0; i < mSheet.length; i++) {
				if (inReversePoint > i) {
					for (int j = 0 ; j < mSheet[i].length; j++) {
						Collections.reverse(mSheet[i][j]);
						changePagePropertyY(mSheet[i][j]);
						setUpperAndLower(mSheet[i][j]);
					}
					artmListA.add(mSheet[i]);
				}
			}

			Collections.reverse(artmListA);
			for (int i = 0; i < inReversePoint; i++) {
				mSheet[i] = artmListA.get(i);
			}

			for (int i = inReversePoint; i < mSheet.length; i++) {
				for (int j = 0 ; j < mSheet[i].length; j++) {
					if (inFoldType == FoldType.UP.getValue()) {
						mSheet[i-inReversePoint][j].addAll(0, mSheet[i][j]);
					} else {
						mSheet[i-inReversePoint][j].addAll(mSheet[i][j]);
					}
					mSheet[i][j].clear();
 					this.setUpperAndLower(mSheet[i-inReversePoint][j]);
				}
			}

			mBefFoldLineY = 0;
			mYReversePoint = inReversePoint;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * カット実行メソッド
	 *
	 * @param (int)inLineX
	 * @param (int)inLineY
	 * @param (String)inCutDir
	 * @return (boolean)true:succeed in method false:faild method
	 */
	public boolean cuttingProcess(int inLineX, int inLineY, String inCutDir) {
		// Splits the current area into two blocks at one line and records them in mCutBlocks: with
		// CUT_FROM_BOTTOM the split is at column inLineX, with CUT_FROM_LEFT at row inLineY.
		// Exactly one of the two lines must be non-zero.
		try {
			// A right-laid sheet is mirrored along X so the cut is computed as on a left-laid
			// sheet, and is mirrored back after the cells are assigned.
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
			}

			if ((inLineX != 0 && inLineY != 0) || (inLineX == 0 && inLineY == 0)) {
				System.err.println("ERROR: cuttingProcess() Parameter injustice lineX=" + inLineX + " lineY" +inLineY);
				return false;
			}

			// The area being cut starts at the previous fold lines and spans the full sheet, and
			// is then narrowed by the most recent cut.
			int iBefFoldLineX = mBefFoldLineX;
			int iMaxWidth = mMaxWidth;
			int iBefFoldLineY = mBefFoldLineY;
			int iMaxHeight = mMaxHeight;

			// カットポイントのx Pair対応
			if (!mCutLineListX.isEmpty()) {
				int iLastCutLineX = ((LinkedList<Integer>) mCutLineListX).getLast();
				if (iLastCutLineX != 0) {
					if (iLastCutLineX > inLineX) {
						iMaxWidth = iLastCutLineX;
					} else if (iLastCutLineX < inLineX) {
						if (mBefFoldLineX < iLastCutLineX) {
							iBefFoldLineX = iLastCutLineX;
						}
					}
				}
			}

			// カットポイントのy Pair対応
			if (!mCutLineListY.isEmpty()) {
				int iLastCutLineY = ((LinkedList<Integer>) mCutLineListY).getLast();
				if (iLastCutLineY != 0) {
					if (iLastCutLineY > inLineY) {
						iMaxHeight = iLastCutLineY;
					} else if (iLastCutLineY < inLineY) {
						if (mBefFoldLineY < iLastCutLineY) {
							iBefFoldLineY = iLastCutLineY;
						}
					}
				}
			}

			List<PageBlockData>[][] artsBlockA = null;
			List<PageBlockData>[][] artsBlockB = null;

			// カットラインX
			if (inCutDir.equals(CUT_FROM_BOTTOM.getValue())) {
				// Checked against the previous fold line and the full width, not the narrowed
				// bounds; the line must leave at least the last column to its right.
				if (inLineX < mBefFoldLineX || (mMaxWidth - 1) < inLineX) {
					System.err.println("ERROR: cuttingProcess() Parameter injustice lineX");
					return false;
				}
				// Block A takes the columns from the area start up to inLineX, block B the rest up
				// to the area end, both over the area's rows; a negative size throws and is
				// reported as failure.
				artsBlockA = new List[iMaxHeight-iBefFoldLineY][inLineX-iBefFoldLineX];
				artsBlockB = new List[iMaxHeight-iBefFoldLineY][iMaxWidth -inLineX];
				// The block being split is taken to be the last one: it is replaced by A and B is
				// appended after it.
				if (!mCutBlocks.isEmpty()) {
					mCutBlocks.set((mCutBlocks.size() - 1), artsBlockA);
				} else {
					mCutBlocks.add(artsBlockA);
				}
				mCutBlocks.add(artsBlockB);
			// カットラインY
			} else if (inCutDir.equals(CUT_FROM_LEFT.getValue())) {
				if (inLineY < mBefFoldLineY || (mMaxHeight - 1) < inLineY) {
					System.err.println("ERROR: cuttingProcess() Parameter injustice lineY");
					return false;
				}
				artsBlockA = new List[inLineY-iBefFoldLineY][iMaxWidth -iBefFoldLineX];
				artsBlockB = new List[iMaxHeight-inLineY][iMaxWidth -iBefFoldLineX];
				if (!mCutBlocks.isEmpty()) {
					mCutBlocks.set((mCutBlocks.size() - 1), artsBlockA);
				} else {
					mCutBlocks.add(artsBlockA);
				}
				mCutBlocks.add(artsBlockB);
			}

			// Both axes get an entry on every cut, the unused one being 0.
			mCutLineListX.add(new Integer(inLineX));
			mCutLineListY.add(new Integer(inLineY));

			// カットして前のシートから後ろのシートに移す
			for (int i = iBefFoldLineY; i < iMaxHeight; i++) {
				for (int j = iBefFoldLineX; j < iMaxWidth; j++) {
					if (inCutDir.equals(CUT_FROM_BOTTOM.getValue())) {
						// リボンカット
						if (j < inLineX) {
							artsBlockA[i-iBefFoldLineY][j-iBefFoldLineX] = mSheet[i][j];
						} else {
							artsBlockB[i-iBefFoldLineY][j-inLineX] = mSheet[i][j];
						}
					} else if (inCutDir.equals(CUT_FROM_LEFT.getValue())) {
						// マスカット
						if (i < inLineY) {
							artsBlockA[i-iBefFoldLineY][j-iBefFoldLineX] = mSheet[i][j];
						} else {
							artsBlockB[i-inLineY][j-iBefFoldLineX]  = mSheet[i][j];
						}
					}
				}
			}

			// Because the blocks share those lists, this mirror also reverses and re-flags the
			// stacks held in the blocks, though not the blocks' own column order.
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
			}


			// カット面のエッジステイタスをFORE_EDGEに変更
			if (inCutDir.equals(CUT_FROM_BOTTOM.getValue())) {
				for (int i = 0; i < artsBlockA.length; i++) {
					artsBlockA[i][artsBlockA[i].length-1].get(0).getRightGutter().setEdgeType(GutterData.EdgeType.FORE_EDGE);
				}
				for (int i = 0; i < artsBlockB.length; i++) {
					artsBlockB[i][0].get(0).getLeftGutter().setEdgeType(GutterData.EdgeType.FORE_EDGE);
				}
			} else {
				for (int j = 0; j < artsBlockA[artsBlockA.length-1].length; j++) {
					artsBlockA[artsBlockA.length-1][j].get(0).getTopGutter().setEdgeType(GutterData.EdgeType.FORE_EDGE);
				}
				for (int j = 0; j < artsBlockB[0].length; j++) {
					artsBlockB[0][j].get(0).getBottomGutter().setEdgeType(GutterData.EdgeType.FORE_EDGE);
				}
			}

			return true;
		} catch (Exception e) {
			System.err.println("ERROR: cuttingProcess() Exception " + e);
			return false;
		}
	}

	// Come And Go 型用の折処理
	public boolean cuttingProcessComeAndGo(int inLineX, int inLineY) {
		// FoldLineの値判別。(xからfoldと、yfoldの選択)
		if ((inLineX != 0 && inLineY != 0) || (inLineX == 0 && inLineY == 0)) {
			System.err.println("ERROR: cuttingProcessComeAndGo() Parameter injustice lineX= " + inLineX
					+ " lineY= " + inLineY);
			return false;
		}

		// Folds like foldingProcess, but the fold type is fixed by the lay: UP for a left-laid
		// sheet, DOWN for a right-laid one after mirroring. There is no larger-side shift and no
		// reverse-point handling, and mBfFoldFrom is not updated.
		try {
			// SheetLayがRIGHTの場合は尾折り、それ以外は頭折り
			int inFoldType = FoldType.UP.getValue();
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
				inFoldType = FoldType.DOWN.getValue();
			}

			// xWidthの処理 lineX１本動作版
			if (inLineX != 0) {

				if (inLineX < 0 || mMaxWidth < inLineX) {
					System.err.println("ERROR: cuttingProcessComeAndGo() Parameter injustice lineX= " + inLineX);
					return false;
				}

				// Range start search, range reversal and offset merge follow the same rules as in
				// foldingProcess.
				int iStartX = mBefFoldLineX;
				for (int i = mCutLineListX.size() - 1; 0 <= i; i--) {
					if (mCutLineListX.get(i) >= inLineX) continue;
					if (mBefFoldLineX < mCutLineListX.get(i)) {
						iStartX = mCutLineListX.get(i);
					}
					break;
				}

				// Counts a rotation when the last axis recorded by foldingProcess was Y; since
				// mBfFoldFrom is left unchanged, every such call counts again.
				if (mBfFoldFrom == FoldFrom.LEFT) mRotateCnt++;

				if (!this.reverseFoldRangeX(inLineX, iStartX)) {
					System.err.println("ERROR: cuttingProcessComeAndGo() faild reverseFoldRangeX()");
					return false;
				}

				int iAddLine = Math.abs(inLineX-iStartX);

				// 谷折
				for (int i = 0; i < mMaxHeight; i++) {
					for (int j = iStartX ; j < inLineX; j++) {
						// 移動前にPageBlockData内のX座標を折方向に応じて変更。
						changePagePropertyX(mSheet[i][j]);
						if (inFoldType == FoldType.UP.getValue()) {
							foldWithTypeUp(mSheet[i][j], mSheet[i][j+iAddLine]);
						} else {
							foldWithTypeDown(mSheet[i][j], mSheet[i][j+iAddLine]);
						}
					}
				}
				mBefFoldLineX = inLineX;
			// yWidthの処理 lineY１本動作版
			} else if (inLineY != 0) {
				if (inLineY < 0 || mMaxHeight < inLineY) {
					System.err.println("ERROR: cuttingProcessComeAndGo() Parametere injustice lineY=" + inLineY);
					return false;
				}

				int iStartY = mBefFoldLineY;
				for (int i = mCutLineListY.size() - 1; 0 <= i; i--) {
					if (mCutLineListY.get(i) >= inLineY) continue;
					if (mBefFoldLineY < mCutLineListY.get(i)) {
						iStartY = mCutLineListY.get(i);
					}
					break;
				}

				if (mBfFoldFrom == FoldFrom.FRONT) mRotateCnt++;

				if (!this.reverseFoldRangeY(inLineY, iStartY)) {
					System.err.println("ERROR: cuttingProcessComeAndGo() faild reverseFoldRangeY()");
					return false;
				}

				int iAddLine = Math.abs(inLineY-iStartY);

				// 谷折
				for (int i = iStartY; i < inLineY; i++) {
					for (int j = 0 ; j < mSheet[i].length; j++) {
						changePagePropertyY(mSheet[i][j]);
						if (inFoldType == FoldType.UP.getValue()) {
							foldWithTypeUp(mSheet[i][j], mSheet[i+iAddLine][j]);
						} else {
							foldWithTypeDown(mSheet[i][j], mSheet[i+iAddLine][j]);
						}
					}
				}
				mBefFoldLineY = inLineY;
			}
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
			}
			return true;
		} catch (Exception e) {
			System.err.println("ERROR: cuttingProcessComeAndGo() Exception " + e);
			return false;
		}
	}

	// Go And Go 型用の重ね込み処理

	public boolean cuttingProcessGoAndGo(int inLineX, int inLineY) {

		// FoldLineの値判別。(xからfoldと、yfoldの選択)
		if ((inLineX != 0 && inLineY != 0) || (inLineX == 0 && inLineY == 0)) {
			System.err.println("ERROR: cuttingProcessGoAndGo() Parameter injustice lineX= " + inLineX
					+ " lineY= " + inLineY);
			return false;
		}

		try {
			// SheetLayがRIGHTの場合は尾ふり、それ以外は頭ふり
			boolean inIsHeadFurifuri = true;
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
				inIsHeadFurifuri = false;
			}

			// xWidthの処理 lineX１本動作版
			if (inLineX != 0) {
				if (inLineX < 0 || mMaxWidth < inLineX) {
					System.err.println("ERROR: cuttingProcessGoAndGo() Parameter injustice lineX= " + inLineX);
					return false;
				}

				// 直前のカットラインX座標を設定
				int iStartX = mBefFoldLineX;
				for (int i = mCutLineListX.size() - 1; 0 <= i; i--) {
					if (mCutLineListX.get(i) >= inLineX) continue;
					if (mBefFoldLineX < mCutLineListX.get(i)) {
						iStartX = mCutLineListX.get(i);
					}
					break;
				}

				int iAddLine = Math.abs(inLineX-iStartX);

				// When the cell at the previous fold position and its right neighbour are both
				// occupied, their elements are marked as meeting at a cut edge: an even X fold
				// count gives the facing sides RIGHT and LEFT, an odd count swaps them.
				// setCutLineList later turns such RIGHT/LEFT pairs back into cut lines. A
				// neighbour beyond the sheet throws and is reported as failure.
				if (mSheet[mBefFoldLineY][mBefFoldLineX].size() > 0 &&
						mSheet[mBefFoldLineY][mBefFoldLineX + 1].size() > 0) {
					for (int i = 0; i < mSheet[mBefFoldLineY][mBefFoldLineX].size(); i++) {
						if (mSheet[mBefFoldLineY][mBefFoldLineX].get(i).getFoldCountX()%2 == 0) {
							mSheet[mBefFoldLineY][mBefFoldLineX].get(i).mCutEdge = EdgeDirection.RIGHT;//ステータスをカット面に設定
						} else {
							mSheet[mBefFoldLineY][mBefFoldLineX].get(i).mCutEdge = EdgeDirection.LEFT;//ステータスをカット面に設定
						}
					}
					for (int i = 0; i < mSheet[mBefFoldLineY][mBefFoldLineX + 1].size(); i++) {
						if (mSheet[mBefFoldLineY][mBefFoldLineX + 1].get(i).getFoldCountX()%2 == 0) {
							mSheet[mBefFoldLineY][mBefFoldLineX + 1].get(i).mCutEdge = EdgeDirection.LEFT;//ステータスをカット面に設定
						} else {
							mSheet[mBefFoldLineY][mBefFoldLineX + 1].get(i).mCutEdge = EdgeDirection.RIGHT;//ステータスをカット面に設定
						}
					}
				};

				// 重ね込み
				for (int i = 0; i < mMaxHeight; i++) {
					for (int j = iStartX; j < inLineX; j++) {
						// 頭ふり型
						if (inIsHeadFurifuri) {
							stackUp(mSheet[i][j], mSheet[i][j+iAddLine]);
						// 尾ふり型
						} else {
							stackDown(mSheet[i][j], mSheet[i][j+iAddLine]);
						}
					}
				}

			} else if (inLineY != 0) {
				if (inLineY < 0 || mMaxHeight < inLineY) {
					System.err.println("ERROR: cuttingProcessGoAndGo() Parametere injustice lineY=" + inLineY);
					return false;
				}

				// 直前のカットラインY座標を設定
				int iStartY = mBefFoldLineY;
				for (int i = mCutLineListY.size() - 1; 0 <= i; i--) {
					if (mCutLineListY.get(i) >= inLineY) continue;
					if (mBefFoldLineY < mCutLineListY.get(i)) {
						iStartY = mCutLineListY.get(i);
					}
					break;
				}

				int iAddLine = Math.abs(inLineY-iStartY);

				// Same marking along Y with the cell above: even counts give TOP on the lower cell
				// and BOTTOM on the upper one, odd counts swap them.
				if (mSheet[mBefFoldLineY][mBefFoldLineX].size() > 0 &&
						mSheet[mBefFoldLineY + 1][mBefFoldLineX].size() > 0) {
					for (int i = 0; i < mSheet[mBefFoldLineY][mBefFoldLineX].size(); i++) {
						if (mSheet[mBefFoldLineY][mBefFoldLineX].get(i).getFoldCountY()%2 == 0) {
							mSheet[mBefFoldLineY][mBefFoldLineX].get(i).mCutEdge = EdgeDirection.TOP;//ステータスをカット面に設定
						} else {
							mSheet[mBefFoldLineY][mBefFoldLineX].get(i).mCutEdge = EdgeDirection.BOTTOM;//ステータスをカット面に設定
						}
					}
					for (int i = 0; i < mSheet[mBefFoldLineY + 1][mBefFoldLineX].size(); i++) {
						if (mSheet[mBefFoldLineY + 1][mBefFoldLineX].get(i).getFoldCountY()%2 == 0) {
							mSheet[mBefFoldLineY + 1][mBefFoldLineX].get(i).mCutEdge = EdgeDirection.BOTTOM;//ステータスをカット面に設定
						} else {
							mSheet[mBefFoldLineY + 1][mBefFoldLineX].get(i).mCutEdge = EdgeDirection.TOP;//ステータスをカット面に設定
						}
					}
				}

				// 重ね込み
				for (int i = iStartY; i < inLineY; i++) {
					for (int j = 0 ; j < mSheet[i].length; j++) {
						if (inIsHeadFurifuri) {
							stackUp(mSheet[i][j], mSheet[i+iAddLine][j]);
						} else {
							stackDown(mSheet[i][j], mSheet[i+iAddLine][j]);
						}
					}
				}
			}
			if (mSheetLay == SheetLay.RIGHT) {
				reverseSheetAndBlock(mSheet, ReverseDirection.DIRECTION_X);
			}
			return true;
		} catch (Exception e) {
			System.err.println("ERROR: cuttingProcessGoAndGo() Exception " + e);
			return false;
		}
	}

	/**
	 * 連辺結合処理用メソッド
	 *
	 * @param inNextMap
	 * @param inBefMap
	 * @param inNextArray
	 * @param inBefArray
	 * @param overlapType
	 * @return (boolean)重畳処理の成否
	 */
	 public boolean overLappingProcess(EnumMap<Mapkey, Object> inNextMap, EnumMap<Mapkey, Object> inBefMap,
			 List<PageBlockData>[][] inNextArray, List<PageBlockData>[][] inBefArray,
			 OverlapType overlapType) throws Exception {

		// The next array is A and the previous array B; only the first rows' lengths are read as
		// widths.
		int iWidthA = inNextArray[0].length;
		int iHeightA = inNextArray.length;
		int iWidthB = inBefArray[0].length;
		int iHeightB = inBefArray.length;
		boolean isCutReverse = false;
		ReverseDirection revDir = ReverseDirection.NONE;

		// 連辺結合前に折B（処理後）シート配列を反転
		if ((Boolean)inNextMap.get(Mapkey.BS_REVERSE)) {
			if (overlapType == OverlapType.SHEET) {
				revDir = ReverseDirection.DIRECTION_Y;
			} else {
				revDir = ReverseDirection.DIRECTION_X;
			}
			reverseSheetAndBlock(inNextArray, revDir);
			inNextMap.put(Mapkey.BS_REVERSE, false);
			isCutReverse = true;
		}

		// 連辺結合前に折A（処理対象）シート配列を反転
		if ((Boolean)inBefMap.get(Mapkey.BS_REVERSE)) {
			if (overlapType == OverlapType.SHEET) {
				revDir = ReverseDirection.DIRECTION_Y;
			} else {
				revDir = ReverseDirection.DIRECTION_X;
			}
			reverseSheetAndBlock(inBefArray, revDir);
			inBefMap.put(Mapkey.BS_REVERSE, false);
		}

		List<PageBlockData>[][] addedSheet = null;
		List<PageBlockData>[][] addSheet = null;
		int iRibbonX = 0;
		int iRibbonY = 0;
		boolean isAddToLower = false;

		// 重畳されるシートとされる側の見極め
		if (iWidthA > iWidthB) {
			// 折B（処理後）に折A（処理対象）を重畳する場合
			// 重畳ライン座標は折Aの値を使用
			addSheet = inBefArray;
			addedSheet = inNextArray;
			iRibbonX = (Integer) inBefMap.get(Mapkey.ALIGNMENT_X);
			iRibbonY = (Integer) inBefMap.get(Mapkey.ALIGNMENT_Y);
			mTempNextOverlapMap = inNextMap;

			// 重畳する側の折Aにカットフラグを設定
			for (int i = 0; i < iHeightB; i++) {
				for (int j = 0; j < iWidthB; j++) {
					List<PageBlockData> blockList = inBefArray[i][j];
					for (int k = 0; k < blockList.size(); k++) {
						PageBlockData blockData = blockList.get(k);
						blockData.setCutBlock(true);
						blockData.setCutReverse(isCutReverse);
					}
				}
			}
		} else {
			// 折A（処理対象）に折B（処理後）を重畳する場合
			// 重畳ライン座標は折Bの値を使用
			addSheet = inNextArray;
			addedSheet = inBefArray;
			iRibbonX = (Integer) inNextMap.get(Mapkey.ALIGNMENT_X);
			iRibbonY = (Integer) inNextMap.get(Mapkey.ALIGNMENT_Y);
			mTempNextOverlapMap = inBefMap;
			// In this branch the added stacks go on top of the receiving stacks; mIsLowerLarge
			// records that and is only ever set to true here.
			isAddToLower = true;
			mIsLowerLarge = isAddToLower;

			// 重畳する側の折Bにカットフラグを設定
			for (int i = 0; i < iHeightA; i++) {
				for (int j = 0; j < iWidthA; j++) {
					List<PageBlockData> blockList = inNextArray[i][j];
					for (int k = 0; k < blockList.size(); k++) {
						PageBlockData blockData = blockList.get(k);
						blockData.setCutBlock(true);
						blockData.setCutReverse(isCutReverse);
					}
				}
			}
		}

		// 位置調整用格納場所に情報転送(ブロック間のみ)
		if (overlapType == OverlapType.BLOCK) {
			mGutterGroupInfo.setRibbonAlignmentX(iRibbonX);
			mGutterGroupInfo.setRibbonAlignmentY(iRibbonY);
		}
		// 重畳位置Yのチェック
		if ((addedSheet.length - addSheet.length) < iRibbonY) {
			System.err.println("ERROR: overLappingProcess() Parameter injustice \n"
					+ "alignmentY = " + iRibbonY + "\n"
					+ "addedSheet.length = " + addedSheet.length + "\n"
					+ "addSheet.length = " + addSheet.length);
			return false;
		}
		// 重畳位置Xのチェック
		if ((addedSheet[0].length - addSheet[0].length) < iRibbonX) {
			System.err.println("ERROR: overLappingProcess() Parameter injustice \n"
					+ "alignmentX = " + iRibbonX + "\n"
					+ "addedSheet[0].length = " + addedSheet[0].length + "\n"
					+ "addSheet[0].length = " + addSheet[0].length);
			return false;
		}

		// 左辺
		if ((addedSheet[0].length - iRibbonX) > addSheet[0].length) {
			for (int i = 0; i < addSheet.length; i++) {
				List<PageBlockData> blockArray = addSheet[i][0];
				for (Iterator<PageBlockData> iter = blockArray.iterator(); iter.hasNext();) {
					PageBlockData block = iter.next();
					block.getLeftGutter().setEdgeType(GutterData.EdgeType.GUTTER);
				}
			}
		}

		// 右辺
		if ((addedSheet[0].length - (addSheet[0].length + iRibbonX)) > 0) {
			for (int i = 0; i < addSheet.length; i++) {
				List<PageBlockData> blockArray = addSheet[i][addSheet[0].length-1];
				for (Iterator<PageBlockData> iter = blockArray.iterator(); iter.hasNext();) {
					PageBlockData block = iter.next();
					block.getRightGutter().setEdgeType(GutterData.EdgeType.GUTTER);
				}
			}
		}

		// 下辺
		if ((addedSheet.length - iRibbonY) > addSheet.length) {
			for (int i = 0; i < addSheet[0].length; i++) {
				List<PageBlockData> blockArray = addSheet[0][i];
				for (Iterator<PageBlockData> iter = blockArray.iterator(); iter.hasNext();) {
					PageBlockData block = iter.next();
					block.getBottomGutter().setEdgeType(GutterData.EdgeType.GUTTER);
				}
			}
		}

		// 上辺
		if ((addedSheet.length - (addSheet.length + iRibbonY)) > 0) {
			for (int i = 0; i < addSheet[addSheet.length-1].length; i++) {
				List<PageBlockData> blockArray = addSheet[addSheet.length-1][i];
				for (Iterator<PageBlockData> iter = blockArray.iterator(); iter.hasNext();) {
					PageBlockData block = iter.next();
					block.getTopGutter().setEdgeType(GutterData.EdgeType.GUTTER);
				}
			}
		}

		// Each added stack is merged into the receiving cell at the offset, appended on top when
		// the next array was added onto the previous one and inserted underneath otherwise; the
		// source list is then emptied and the result relinked.
		for (int i = 0; i < addSheet.length; i++) {
			for (int j = 0; j < addSheet[i].length; j++) {
				if (isAddToLower) {
					addedSheet[i+iRibbonY][j+iRibbonX].addAll(addSheet[i][j]);
				} else {
					addedSheet[i+iRibbonY][j+iRibbonX].addAll(0, addSheet[i][j]);
				}
				addSheet[i][j].clear();
				this.setUpperAndLower(addedSheet[i+iRibbonY][j+iRibbonX]);
			}
		}

		// For a sheet overlap the merged result is moved into fresh lists kept in
		// mTempOverlapSheet, read through getTempOverlapSheet, and the receiving array is left
		// empty; a block overlap leaves the result in place inside mCutBlocks.
		if (overlapType == OverlapType.SHEET) {
			mTempOverlapSheet = new List[addedSheet.length][addedSheet[0].length];
			for (int i = 0; i < addedSheet.length; i++) {
				for (int j = 0; j < addedSheet[i].length; j++) {
					mTempOverlapSheet[i][j] = new LinkedList<PageBlockData>();
					mTempOverlapSheet[i][j].addAll(addedSheet[i][j]);
					addedSheet[i][j].clear();
				}
			}
		}

		return true;
	}

	/**
	 * sheet連辺結合処理メソッド
	 *
	 * @param inNextMap
	 * @param inBefMap
	 * @param inNextArray
	 * @param inBefArray
	 * @return (boolean)重畳処理の成否
	 */
	public boolean overLappingSheetProcess(EnumMap<Mapkey, Object> inNextMap, EnumMap<Mapkey, Object> inBefMap,
			List<PageBlockData>[][] inNextArray, List<PageBlockData>[][] inBefArray) {

		// Exceptions from the overlap, including a missing map entry, are printed and turned into
		// false.
		try {
			return overLappingProcess(inNextMap, inBefMap, inNextArray, inBefArray, OverlapType.SHEET);
		} catch (Exception e) {
			System.err.println("ERROR: overLappingSheetProcess() Exception " + e);
			return false;
		}
	}

	/**
	 * block間連辺結合処理メソッド
	 *
	 * @param inNextMap
	 * @param inBefMap
	 * @return (boolean)重畳処理の成否
	 */
	public boolean overLappingBlockProcess(EnumMap<Mapkey, Object> inNextMap, EnumMap<Mapkey, Object> inBefMap) {

		int iIndexType = 0;

		try {

			// ブロック番号チェック
			int iNextIdx = getIntBlockIndex((String) inNextMap.get(Mapkey.OBJECT_NAME));
			int iBefIdx = getIntBlockIndex((String) inBefMap.get(Mapkey.OBJECT_NAME));
			if (iNextIdx == -1 || iBefIdx == -1) {
				System.err.println("ERROR: overLappingBlockProcess() BlockIndex format is injustice");
				return false;
			}

			// ブロック配列チェック
			if (mCutBlocks.isEmpty()) {
				System.err.println("ERROR: overLappingBlockProcess() cutBlocks is empty");
				return false;
			} else if (((mCutBlocks.size() - 1) < iNextIdx) || ((mCutBlocks.size() - 1) < iBefIdx)) {
				System.err.println("ERROR: overLappingBlockProcess() BlockIndex injustice "
						+ "upperBlockIndex=" + iNextIdx + "lowerBlockIndex" + iBefIdx);
				return false;
			}

			List<PageBlockData>[][] nextArray = null;
			List<PageBlockData>[][] befArray = null;

			// ブロックカットの配列結合
			return overLappingProcess(
					inNextMap,
					inBefMap,
					mCutBlocks.get(iNextIdx),
					mCutBlocks.get(iBefIdx),
					OverlapType.BLOCK);
		} catch (Exception e) {
			System.err.println("ERROR: overLappingBlockProcess() Exception " + e);
			return false;
		}
	}

	/**
	 * 連辺結合時のブロックインデックス取得
	 *
	 * @param (String)blkName
	 * @return (int)整数化INDEX
	 */
	public int getIntBlockIndex(String blkName) {

		// Only "Block" followed by digits 1 to 9 is accepted, so "Block3" gives 2 while "Block10"
		// or "Block0" give -1; a null name throws.
		int iIndexValue = -1;
		String regex = "Block[1-9]+";
		if (blkName.matches(regex)) {
			iIndexValue = Integer.parseInt(blkName.substring(5, blkName.length())) - 1;
		}
		return iIndexValue;
	}

	/**
	 * シート/ ブロック　反転用メソッド
	 * @param inArray
	 * @param revDir
	 */
	public void reverseSheetAndBlock(List<PageBlockData>[][] inArray, ReverseDirection revDir) {

		// Mirrors the array in place. Along X each row's column order is reversed and each stack
		// is reversed, flipped in X and relinked; along Y the row order is reversed with each
		// stack flipped in Y. Any other direction leaves the array alone. The up and down counts
		// are swapped in every case, and exceptions are only printed, so callers cannot see a
		// failure.
		List<List<PageBlockData>> timsListA = new ArrayList<List<PageBlockData>>();
		List<List<PageBlockData>[]> timsListB = new ArrayList<List<PageBlockData>[]>();

		try {
			if (revDir == ReverseDirection.DIRECTION_X) {
				for (int i = 0 ; i < inArray.length; i++) {
					for (int j = 0; j < inArray[i].length; j++) {
						Collections.reverse(inArray[i][j]);
						// PDを反転
						changePagePropertyX(inArray[i][j]);
						// Lower Upper情報を再インデックスする。
						setUpperAndLower(inArray[i][j]);
						timsListA.add(inArray[i][j]);
					}

					// timsListA is not cleared between rows; reversing it after each row puts the
					// current row's stacks first in reverse order, so its first entries always
					// belong to that row.
					Collections.reverse(timsListA);
					for (int j = 0 ; j < inArray[i].length; j++) {
						inArray[i][j] = timsListA.get(j);
					}
				}
			} else if (revDir == ReverseDirection.DIRECTION_Y) {
				for (int i = 0 ; i < inArray.length; i++) {
					for (int j = 0; j < inArray[i].length; j++) {
						Collections.reverse(inArray[i][j]);
						// PDを反転
						changePagePropertyY(inArray[i][j]);
						// Lower Upper情報を再インデックスする。
						setUpperAndLower(inArray[i][j]);
					}
					timsListB.add(inArray[i]);
				}
				Collections.reverse(timsListB);
				for (int i = 0 ; i < inArray.length; i++) {
					inArray[i] = timsListB.get(i);
				}
			}

			// 表面と背面のシート数の入替え処理
			int iTemp = mUpSheetCnt;
			mUpSheetCnt = mDownSheetCnt;
			mDownSheetCnt = iTemp;
		} catch (Exception e) {
			System.err.println("ERROR: reverseSheetAndBlock() Exception" + e);
		}
	}

	/**
	 * 反転処理補助メソッド、リストデータの数値を反転
	 *
	 * @param inEndPoint
	 * @param inStartPoint
	 * @return (boolean) 処理成否
	 */
	public boolean reverseFoldRangeX(int inEndPoint, int inStartPoint) {
		// Reverses the column order inside [inStartPoint, inEndPoint) in every row without
		// changing the stacks themselves; an empty range changes nothing. Used before an X fold so
		// that the offset merge mirrors the range.
		try {
			List<List<PageBlockData>> atmListA = new ArrayList<List<PageBlockData>>();
			for (int i = 0 ; i < mSheet.length; i++) {
				for (int j = inStartPoint; j < inEndPoint; j++) {
					atmListA.add(mSheet[i][j]);
				}
				// atmListA keeps the earlier rows; reversing it moves the current row's columns to
				// the front in reverse order, which is what the following loop reads.
				Collections.reverse(atmListA);
				int iTmp = 0;
				for (int j = inStartPoint; j < inEndPoint; j++) {
					mSheet[i][j] = atmListA.get(iTmp);
					iTmp++;
				}
			}
			return true;
		} catch (Exception e) {
			System.err.println("ERROR: reverseFoldRangeX() Exception" + e);
			return false;
		}
	}

	/**
	 * Row counterpart: reverses the order of whole rows inside [inStartPoint, inEndPoint).
	 */
	public boolean reverseFoldRangeY(int inEndPoint, int inStartPoint) {
		try {
			List<List<PageBlockData>[]> atmListA = new ArrayList<List<PageBlockData>[]>();
			for(int i = inStartPoint; i < inEndPoint; i++) {
				atmListA.add(mSheet[i]);
			}
			Collections.reverse(atmListA);
			int iTmp = 0;
			for(int i = inStartPoint; i < inEndPoint; i++) {
				mSheet[i] = atmListA.get(iTmp);
				iTmp++;
			}
			return true;
		} catch (Exception e) {
			System.err.println("ERROR: reverseFoldRangeY() Exception" + e);
			return false;
		}
	}

	/**
	 * PageDataのプロパティ値変更メソッド【X方向】
	 *
	 * @param (LinkedList)inList
	 */
	public void changePagePropertyX(List<PageBlockData> inList) {
		// Applied to a stack before it moves along X: each element is flipped, its X fold count
		// goes up by one, and changeFoldType is called when isOddNumber holds, checked after the
		// increment.
		for (Iterator<PageBlockData> iter = inList.iterator(); iter.hasNext();) {
			PageBlockData pd = iter.next();
			// 表と裏をひっくり返す。
			pd.directionReverseX();
			// foldCntを足す。
			pd.foldCntIncrementX();
			// 左右のGutterをひっくる返す。
			if (pd.isOddNumber()) {
				pd.changeFoldType();
			}
		}
	}

	/**
	 * PageDataのプロパティ値変更メソッド【Y方向】
	 *
	 * @param (LinkedList)inList
	 */
	public void changePagePropertyY(List<PageBlockData> inList) {
		// Y counterpart, used before folds and mirrors along Y.
		for (Iterator<PageBlockData> iter = inList.iterator(); iter.hasNext();) {
			PageBlockData pd = iter.next();
			// 表と裏をひっくり返す。
			pd.directionReverseY();
			// foldCntを足す。
			pd.foldCntIncrementY();
			// 上下のGutterをひっくる返す。
			if (pd.isOddNumber()) {
				pd.changeFoldType();
			}
		}
	}

	/**
	 * 頭折り処理用メソッド<BR>
	 *
	 * @param (LinkedList)離陸シート
	 * @param (LinkedList)着陸シート　
	 */
	public void foldWithTypeUp(List<PageBlockData> inBefSheet, List<PageBlockData> inNextSheet) {
		// The counts are taken before merging, as twice the source and target sizes, and only when
		// the source is non-empty. The source is reversed because folding turns it over, then
		// appended on top of the target and emptied. Example: source [a, b] onto [c] gives [c, b,
		// a], up count 4 and down count 2.
		if (inBefSheet.size() > 0) {
			mUpSheetCnt = (inBefSheet.size() * 2);
			mDownSheetCnt = (inNextSheet.size() * 2);
		}
		Collections.reverse(inBefSheet);
		inNextSheet.addAll(inBefSheet);
		inBefSheet.clear();
		// sheet内のリスト索引の再インデックス<BR>
		this.setUpperAndLower(inNextSheet);
	}

	/**
	 * 尾ふり方法
	 *
	 * @param (LinkedList)離陸シート
	 * @param (LinkedList)着陸シート　
	 */
	public void foldWithTypeDown(List<PageBlockData> inBefSheet, List<PageBlockData> inNextSheet) {
		// Counts are taken only when the target is non-empty, the target's doubled size as up and
		// the source's as down. The reversed source goes underneath: source [a, b] onto [c] gives
		// [b, a, c].
		if (inNextSheet.size() > 0) {
			mUpSheetCnt = (inNextSheet.size() * 2);
			mDownSheetCnt = (inBefSheet.size() * 2);
		}
		Collections.reverse(inBefSheet);
		inNextSheet.addAll(0,inBefSheet);
		inBefSheet.clear();
		// sheet内のリスト索引の再インデックス<BR>
		this.setUpperAndLower(inNextSheet);
	}

	/**
	 * カケコミ方法【UP側】<BR>
	 *
	 * @param (LinkedList)離陸シート
	 * @param (LinkedList)着陸シート　
	 */
	public void stackUp(List<PageBlockData> inBefSheet, List<PageBlockData> inNextSheet) {
		// Like foldWithTypeDown but without reversing: source [a, b] onto [c] gives [a, b, c], the
		// source keeping its order underneath the target.
		if (inNextSheet.size() > 0) {
			mUpSheetCnt = (inNextSheet.size() * 2);
			mDownSheetCnt = (inBefSheet.size() * 2);
		}
		inNextSheet.addAll(0,inBefSheet);
		inBefSheet.clear();
		// sheet内のリスト索引の再インデックス<BR>
		this.setUpperAndLower(inNextSheet);
	}

	/**
	 * カケコミ方法【DOWN側】<BR>
	 *
	 * @param (LinkedList)離陸シート
	 * @param (LinkedList)着陸シート　
	 */
	public void stackDown(List<PageBlockData> inBefSheet, List<PageBlockData> inNextSheet) {
		// The source is appended on top unreversed: [a, b] onto [c] gives [c, a, b]; counts are
		// taken when the source is non-empty.
		if (inBefSheet.size() > 0) {
			mUpSheetCnt = (inBefSheet.size() * 2);
			mDownSheetCnt = (inNextSheet.size() * 2);
		}
		inNextSheet.addAll(inBefSheet);
		inBefSheet.clear();
		// sheet内のリスト索引の再インデックス<BR>
		this.setUpperAndLower(inNextSheet);
	}

	/**
	 * 折丁内のリスト索引の再インデックス<BR>
	 *
	 * @param (LinkedList)listPageData
	 */
	public void setUpperAndLower(List<PageBlockData> listPageData) {
		// Links each element to its neighbours in list order, index 0 being the bottom: element i
		// gets i + 1 as upper and i + 1 gets i as lower. The bottom element is its own lower and
		// the top its own upper, so a single element points to itself both ways; an empty list is
		// left alone. Every reorder of a stack needs this call afterwards.
		for (int i = 0; i < listPageData.size(); i++) {
			PageBlockData currentData = listPageData.get(i);
			if (i == 0) {
				currentData.setLowerPage(currentData);
			}
			if (i != listPageData.size() - 1) {
				PageBlockData tempData = listPageData.get(i+1);
				// setUpper, Lower
				currentData.setUpperPage(tempData);
				tempData.setLowerPage(currentData);
			} else {
				// 最上位シートの無いindexには自分自身を設定
				currentData.setUpperPage(currentData);
			}
		}
	}


	/**
	 * 処理完了ブロック内の奇数回折られたページの向きを戻す
	 */
	public void setFinalFoldDirection() {
		// For each element in the final blocks, undoes the direction flip on each axis whose
		// isOddNumberX or isOddNumberY check holds.
		for (Iterator<List<PageBlockData>> iter = mFinalBlocks.iterator(); iter.hasNext();) {
			List<PageBlockData> listData = iter.next();
			for (Iterator<PageBlockData> iterPd = listData.iterator(); iterPd.hasNext();) {
				PageBlockData pd = iterPd.next();
				if (pd.isOddNumberX()) {
					pd.directionReverseX();
				}
				if (pd.isOddNumberY()) {
					pd.directionReverseY();
				}
			}
		}
	}

	/**
	 * 処理完了ブロックを格納メソッド
	 */
	public void searchAndSetFinalBlocks() {
		// Collects every non-empty stack row by row, left to right, appending to any blocks
		// already collected; for a right-laid sheet the whole list is then reversed.
		for (List<PageBlockData>[] listarray : mSheet) {
			for (List<PageBlockData> list : listarray) {
				if (!list.isEmpty()) {
					mFinalBlocks.add(list);
				}
			}
		}
		if (mSheetLay == SheetLay.RIGHT) {
			Collections.reverse(mFinalBlocks);
		}
	}

	/**
	 * Nombre値セットメソッドSheet　全体
	 *
	 * @param (int)inBindEdge
	 * @param (boolean)is2page
	 * @param (boolean)isHeadFurifuri
	 * @return (FIRST_PAGE)結果
	 */
	public FirstPage setPageNumber(int inBindEdge, boolean is2page, boolean isHeadFurifuri) {
		// Numbers all final blocks in sequence, each block continuing from the next free number
		// left by the previous one. A block is numbered from its first element when inBindEdge is
		// IS_REVERSE and from its last otherwise, and with is2page that choice alternates block by
		// block. mFinalBlocks must not be empty: the result reads the element numbered first in
		// the last block, FRONT_PAGE when its front page number is 1, otherwise BACK_PAGE.
		PageBlockData firstElement = null;
		FirstPage firstPageResult = FirstPage.BACK_PAGE;

		int iCalendarNumb = 0;

		// The block order is reversed in place and stays reversed after this call.
		if (!isHeadFurifuri) {
			Collections.reverse(mFinalBlocks);
		}

		for (Iterator<List<PageBlockData>> blocks = mFinalBlocks.iterator(); blocks.hasNext();) {
			List<PageBlockData> blockList = blocks.next();
			if (inBindEdge == ConvertResult.IS_REVERSE.getValue()) {
				//表紙
				iCalendarNumb = this.setPageNumberFromArrayFront(blockList, iCalendarNumb);
				firstElement = blockList.get(0);
			} else {
				//裏表紙
				iCalendarNumb = this.setPageNumberFromArrayBack(blockList, iCalendarNumb);
				firstElement = blockList.get(blockList.size()-1);
			}

			if (is2page) {
				// ブロックごとに表紙側・裏表紙側を切り替える
				if (inBindEdge == ConvertResult.IS_REVERSE.getValue()){
					inBindEdge = ConvertResult.NOT_REVERSE.getValue();
					continue;
				} else {
					inBindEdge = ConvertResult.IS_REVERSE.getValue();
					continue;
				}
			}
		}

		if (firstElement.getPageNumFront() == 1) {
			firstPageResult = FirstPage.FRONT_PAGE;
		}
		return firstPageResult;
	}

	/**
	 * Nombre値セットメソッド[折丁内のページに連番のNombre値をセット]<BR>
	 * リスト末尾から順にセットする。
	 *
	 * @param (LinkedList)inList
	 * @param (int)iCalNint
	 * @return (int)次の連番開始値
	 */
	public int setPageNumberFromArrayBack(List<PageBlockData> inList, int iCalNint) {

		// Gives each element two consecutive numbers, starting at iCalNint, or at 1 when iCalNint
		// is 0, and walking from the top of the list down. An element for which isOddNumber holds
		// gets the higher number in front, others the lower. Example: two elements from 1: the
		// last gets 1 and 2, the first 3 and 4, and 5 is returned.
		int iNumbFront = 1;

		if (iCalNint != 0) {
			iNumbFront = iCalNint;
		}

		for (int i = inList.size()-1; i >= 0; i--) {

			PageBlockData tmpPage = inList.get(i);

			int iNumbBack = iNumbFront + 1;

			if (tmpPage.isOddNumber()) {
				tmpPage.setNombreFront(iNumbBack);
				tmpPage.setNombreBack(iNumbFront);
			} else {
				tmpPage.setNombreFront(iNumbFront);
				tmpPage.setNombreBack(iNumbBack);
			}
			iNumbFront = iNumbBack + 1;
		}
		return iNumbFront;
	}

	/**
	 *  Nombre値セットメソッド（折丁内のページに連番のNombre値をセット）<BR>
	 *  リスト先頭から順にセットする。
	 *
	 * @param (LinkedList)inList
	 * @param (int)iCalNint
	 * @return (int)次の連番開始値
	 */
	public int setPageNumberFromArrayFront(List<PageBlockData> inList, int iCalNint) {

		// Same pairing, walking from the bottom element up, with the odd case turned round:
		// isOddNumber gives the lower number in front. Unlike the Back variant, each call also
		// swaps the up and down counts.
		int iNumbFront = 1;

		if (iCalNint != 0) {
			iNumbFront = iCalNint;
		}

		for (int i = 0; i < inList.size(); i++) {
			PageBlockData tmpPage = inList.get(i);
			int iNumbBack = iNumbFront + 1;
			if (tmpPage.isOddNumber()) {
				tmpPage.setNombreFront(iNumbFront);
				tmpPage.setNombreBack(iNumbBack);
			} else {
				tmpPage.setNombreFront(iNumbBack);
				tmpPage.setNombreBack(iNumbFront);
			}
			iNumbFront = iNumbBack + 1;
		}
		// 表面と背面のシート数の入替え処理
		int iTemp = mUpSheetCnt;
		mUpSheetCnt = mDownSheetCnt;
		mDownSheetCnt = iTemp;
		return iNumbFront;
	}

	/**
	 * 初丁のノンブル値を修正<BR>
	 */
	public void setPageNumberForFirstPageFront() {
		// 行ごとにノンブルの表裏を入替え、並び順を反転して再設定する

		List<int[]> listIntArray = new ArrayList<int[]>();

		// For each row, the {back, front} pairs of all elements are collected and reversed, then
		// pair i is applied to every element of column i with front and back exchanged. With one
		// element per stack, three columns numbered (1,2), (3,4), (5,6) become (6,5), (4,3),
		// (2,1). Pairs are indexed by column, so they line up column for column only when each
		// stack holds exactly one element.
		for (List<PageBlockData>[] newsList : mSheet) {
			for (List<PageBlockData> blockList : newsList) {
				for (Iterator<PageBlockData> iter = blockList.iterator(); iter.hasNext();) {
					PageBlockData pd = iter.next();
					int[] ibFb = {pd.getNombreBack(), pd.getNombreFront()};
					listIntArray.add(ibFb);
				}
			}
			// Listを反転
			Collections.reverse(listIntArray);
			// 反転したリストを適用
			for (int i = 0; i < newsList.length; i++) {
				List<PageBlockData> blockList = newsList[i];
				int[] ibFb = listIntArray.get(i);
				for (Iterator<PageBlockData> iter=blockList.iterator(); iter.hasNext();) {
					PageBlockData pd = iter.next();
					pd.setNombreFront(ibFb[0]);
					pd.setNombreBack(ibFb[1]);
				}
			}
			// 反転リストをクリア
			listIntArray.clear();
		}
	}

	/**
	 * 裏面なし設定メソッド<BR>
	 * 表ページ番号を昇順に iCalNint から振り直す。
	 * 振り直したページ数に iCalNint を加えた値を返す。
	 */
	public int setNoBackSurface(int iCalNint) {
		// Every element loses its back page number and keeps its front nombre as its back-only
		// nombre. Front page numbers are then renumbered densely in sorted order from iCalNint,
		// equal values sharing one number. Example: iCalNint 5 with fronts 3, 7, 7, 9 gives 5, 6,
		// 6, 7. The return adds the element count, duplicates included, so this case returns 9.
		ArrayList<Integer> frontNombreList = new ArrayList<Integer>();
		ArrayList<PageBlockData> tmpList = new ArrayList<PageBlockData>();
		for (List<PageBlockData>[] blockList: mSheet) {
			for (int j = 0; j < blockList.length; j++) {
				for (Iterator<PageBlockData> iter = blockList[j].iterator(); iter.hasNext();) {
					PageBlockData pageData = iter.next();
					frontNombreList.add(pageData.getPageNumFront());
					// 裏ページ番号を0にし、表ノンブルを裏のみ用ノンブルに設定
					pageData.setPageNumBack(0);
					pageData.setNombreBackOnly(pageData.getNombreFront());
					tmpList.add(pageData);
				}
			}
		}
		Collections.sort(frontNombreList);
		int iBefNombre = 0;
		int iCurrCalNum = 0;
		for (int i = 0; i < frontNombreList.size(); i++) {
			int iNumb = frontNombreList.get(i);
			// 順にリストをサーチ
			for (int j = 0; j < tmpList.size(); j++) {
				PageBlockData pageData = tmpList.get(j);
				if (pageData.getPageNumFront()==iNumb){
					// 連番カウントインクリメント
					if (iBefNombre!=0 && iBefNombre!=iNumb) iCurrCalNum+=1;
					pageData.setPageNumFront(iCurrCalNum + iCalNint);
					iBefNombre = iNumb;
					tmpList.remove(j);
					break;
				}
			}
		}
		// 裏面なしのため下側シート数を0にする
		mDownSheetCnt = 0;

		return (iCalNint + frontNombreList.size());
	}

	/**
	 * 先頭行で空でない列のみを新しいシートに移す
	 */
	public List<PageBlockData>[][] getCurrentWidthSheet() {

		// 初期シートから空のkeyを除外。
		List<List<PageBlockData>> tmpList = new ArrayList<List<PageBlockData>>();
		// Counts the non-empty cells of row 0 and the empty ones before the first non-empty cell;
		// the new array keeps all rows and as many columns as were non-empty, taken from
		// consecutive columns starting at that first one. Example: row 0 [empty, A, B, empty]
		// copies columns 1 and 2. Contents are moved, leaving those cells of mSheet empty.
		int iPossition = 0;
		boolean isListEmpty = true;
		for (int i = 0; i < mSheet[0].length; i++) {
			if (!mSheet[0][i].isEmpty()) {
				tmpList.add(mSheet[0][i]);
				isListEmpty = false;
			} else {
				if (isListEmpty) iPossition++;
			}
		}
		// 新しいシートを生成
		List<PageBlockData>[][] newArray = new LinkedList[mMaxHeight][tmpList.size()];
		// データをコピー。
		for (int i = 0; i < newArray.length; i++) {
			for (int j = 0; j < newArray[i].length; j++) {
				newArray[i][j] = new LinkedList<PageBlockData>();
				newArray[i][j].addAll(mSheet[i][j+iPossition]);
				mSheet[i][j+iPossition].clear();
			}
		}
		return newArray;
	}

	/**
	 * mSheetのステイタス完了版をコピー
	 */
	public void copyProcCompleteSheet() {

		// Snapshot of the current grid sized by mMaxHeight and mMaxWidth, with new lists and a new
		// PageBlockData built from each element, so later reordering of mSheet's lists leaves it
		// unchanged.
		mProcCompSheet = new List[mMaxHeight][mMaxWidth];

		for (int i = 0; i < mSheet.length; i++) {
			for (int j = 0; j < mSheet[i].length; j++) {
				mProcCompSheet[i][j] = new LinkedList<PageBlockData>();
				for (Iterator<PageBlockData> iter = mSheet[i][j].iterator(); iter.hasNext();) {
					PageBlockData pd = iter.next();
					mProcCompSheet[i][j].add(new PageBlockData(pd));
				}
			}
		}
	}

	/**
	 * pageDataが持つリボンリスト情報を設定
	 */
	public void setGutterGroupInfo(boolean isHeadFurifuri) {

		// Every cell must hold at least one element: the fold info entries of its first element
		// assign gutter group numbers to the side each entry's direction names.
		for (int i = 0; i < mSheet.length; i++) {
			for (int j = 0; j < mSheet[i].length; j++) {
				// 折情報の方向ごとに背グループ番号を設定
				PageBlockData pageData = mSheet[i][j].get(0);
				List<int[]> listInt = pageData.getFoldInfoList();
				for (Iterator<int[]> iterListInt = listInt.iterator(); iterListInt.hasNext();) {
					int[] intArray = iterListInt.next();
					if (intArray[FoldInfoItem.DIRECTION.getValue()] == FoldDirection.TOP.getValue()) {
						pageData.getTopGutter().setGroupNumber(intArray[FoldInfoItem.GUTTER.getValue()]);
					} else if (intArray[FoldInfoItem.DIRECTION.getValue()] == FoldDirection.RIGHT.getValue()) {
						pageData.getRightGutter().setGroupNumber(intArray[FoldInfoItem.GUTTER.getValue()]);
					} else if (intArray[FoldInfoItem.DIRECTION.getValue()] == FoldDirection.BOTTOM.getValue()) {
						pageData.getBottomGutter().setGroupNumber(intArray[FoldInfoItem.GUTTER.getValue()]);
					} else if (intArray[FoldInfoItem.DIRECTION.getValue()] == FoldDirection.LEFT.getValue()) {
						pageData.getLeftGutter().setGroupNumber(intArray[FoldInfoItem.GUTTER.getValue()]);
					}
				}
			}
		}

		// Head-type sheets get GUTTER on the left and right sides of every column, other sheets on
		// the top and bottom of every row; only the first element of each stack is changed.
		if (isHeadFurifuri) {
			// ＨＦ用
			for (int i = 0; i < mSheet.length; i++) {
				for (int j = 0; j < mSheet[i].length; j++) {
					setHorizontalGutterEdgeType(j, GutterData.EdgeDirection.LEFT, GutterData.EdgeType.GUTTER);
					setHorizontalGutterEdgeType(j, GutterData.EdgeDirection.RIGHT, GutterData.EdgeType.GUTTER);
				}
			}
		} else {
			// TF用
			for (int i = 0; i < mSheet.length; i++) {
				setVerticalGutterEdgeType(i, GutterData.EdgeDirection.TOP, GutterData.EdgeType.GUTTER);
				setVerticalGutterEdgeType(i, GutterData.EdgeDirection.BOTTOM, GutterData.EdgeType.GUTTER);
			}
		}

		mGutterGroupInfo.setCutLineListX(mCutLineListX);
		mGutterGroupInfo.setCutLineListY(mCutLineListY);

		// 横方向
		// 各要素: X位置, Y位置, 方向, エッジタイプ, 背グループ番号
		for (int i = 0; i < mSheet[0].length+1; i++) {
			PageBlockData pageLeft = null;
			if (i < mSheet[0].length) pageLeft = mSheet[0][i].get(0);
			PageBlockData pageRight = null;
			if ((i-1) >= 0) pageRight = mSheet[0][i-1].get(0);

			List<int[]> lineList = new LinkedList<int[]>();
			if (pageLeft != null) {
				int[] line = new int[] {pageLeft.getPageX(), pageLeft.getPageY(),
						GutterData.EdgeDirection.LEFT.getValue(),
						pageLeft.getLeftGutter().getEdgeType().getValue(),
						pageLeft.getLeftGutter().getGroupNumber()};
				lineList.add(line);
			}
			if (pageRight != null) {
				int[] line = new int[] {pageRight.getPageX(), pageRight.getPageY(),
						GutterData.EdgeDirection.RIGHT.getValue(),
						pageRight.getRightGutter().getEdgeType().getValue(),
						pageRight.getRightGutter().getGroupNumber()};
				lineList.add(line);
			}

			mGutterGroupInfo.getHorizontalGutterLineList().add(lineList);
		}

		// 縦方向
		for (int i = 0;i < mSheet.length+1; i++) {
			PageBlockData pageTop = null;
			if (i < mSheet.length) pageTop = mSheet[i][0].get(0);
			PageBlockData pageBottom = null;
			if (i-1 >= 0) pageBottom = mSheet[i-1][0].get(0);

			List<int[]> lineList = new LinkedList<int[]>();
			if (pageBottom != null) {
				int[] line = new int[] {pageBottom.getPageX(), pageBottom.getPageY(),
						GutterData.EdgeDirection.TOP.getValue(),
						pageBottom.getTopGutter().getEdgeType().getValue(),
						pageBottom.getTopGutter().getGroupNumber()};
				lineList.add(line);
			}
			if (pageTop != null) {
				int[] line = new int[] {pageTop.getPageX(), pageTop.getPageY(),
						GutterData.EdgeDirection.BOTTOM.getValue(),
						pageTop.getBottomGutter().getEdgeType().getValue(),
						pageTop.getBottomGutter().getGroupNumber()};
				lineList.add(line);
			}
			mGutterGroupInfo.getVertivalGutterLineList().add(lineList);
		}

		mGutterGroupInfo.setCommonLineList();
	}


	/**
	 * Marks the outer sides FORE_EDGE: left of column 0, right of the last column, top of the last
	 * row and bottom of row 0. The helpers' results are not checked.
	 */
	public void initForeEdge() {
		// fore Edgeの設定
		this.setHorizontalGutterEdgeType(0, EdgeDirection.LEFT, EdgeType.FORE_EDGE);
		this.setHorizontalGutterEdgeType(mMaxWidth-1, EdgeDirection.RIGHT, EdgeType.FORE_EDGE);
		this.setVerticalGutterEdgeType(mMaxHeight-1, EdgeDirection.TOP, EdgeType.FORE_EDGE);
		this.setVerticalGutterEdgeType(0, EdgeDirection.BOTTOM, EdgeType.FORE_EDGE);
	}

	/**
	 * Sets the left or right side on the first element of column place in every row; any other
	 * direction returns false before changing anything, and an empty stack or out-of-range column
	 * is reported as false.
	 */
	public boolean setHorizontalGutterEdgeType(int place, EdgeDirection inDir, EdgeType inEdgeType) {
		try {
			for (int i = 0; i < mSheet.length; i++) {
				PageBlockData block = mSheet[i][place].get(0);
				if (inDir == EdgeDirection.RIGHT) {
					block.getRightGutter().setEdgeType(inEdgeType);
				} else if (inDir == EdgeDirection.LEFT){
					block.getLeftGutter().setEdgeType(inEdgeType);
				} else{
					System.err.println("ERROR: setHorizontalGutterEdgeType() injustice inEdgeType");
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			System.err.println("ERROR: setHorizontalGutterEdgeType() Exception " + e);
			return false;
		}
	}

	/**
	 * Row counterpart: sets the top or bottom side on the first element of every column in row
	 * place.
	 */
	public boolean setVerticalGutterEdgeType(int place, EdgeDirection inDir, EdgeType inEdgeType) {
		try {
			for (int i = 0; i < mSheet[place].length; i++) {
				PageBlockData block = mSheet[place][i].get(0);
				if (inDir == EdgeDirection.TOP) {
					block.getTopGutter().setEdgeType(inEdgeType);
				} else if (inDir == EdgeDirection.BOTTOM) {
					block.getBottomGutter().setEdgeType(inEdgeType);
				} else {
					System.err.println("ERROR: setVerticalGutterEdgeType() injustice inEdgeType");
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			System.err.println("ERROR: setVerticalGutterEdgeType() Exception " + e);
			return false;
		}
	}

	/**
	 * inEdgeArray holds four group numbers, checked in the order gutter, fore edge, head, bottom.
	 * For the first element of each cell, a fold info entry whose group number matches gives that
	 * edge type to the side its direction names; an entry matching none keeps the type of the
	 * previous entry in the same cell, or null for the first. A direction without a case returns
	 * false with earlier cells already set.
	 */
	public boolean setPageEdgeType(int[] inEdgeArray) {

		try {
			for (int i = 0; i < mSheet.length; i++) {
				for (int j = 0; j < mSheet[i].length; j++) {
					PageBlockData block = mSheet[i][j].get(0);
					List<int[]> foldInfoList = block.getFoldInfoList();

					PageEdgeType edgeType = null;

					// 折カタログに規定されたEdge変更情報に基づく折丁のEdgeTypeを設定
					for (Iterator<int[]> iter = foldInfoList.iterator(); iter.hasNext();) {
						int[] foldInfo = iter.next();
						if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[0]) {
							edgeType = PageEdgeType.GUTTER;
						} else if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[1]) {
							edgeType = PageEdgeType.FORE_EDGE;
						} else if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[2]) {
							edgeType = PageEdgeType.HEAD;
						} else if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[3]) {
							edgeType = PageEdgeType.BOTTOM;
						}

						FoldDirection dirType = FoldDirection.getEnum(foldInfo[FoldCatalogLoader.FoldInfoItem.DIRECTION.getValue()]);
						switch (dirType) {
						case LEFT:
							block.setLeftEdgeType(edgeType);
							break;
						case TOP:
							block.setTopEdgeType(edgeType);
							break;
						case RIGHT:
							block.setRightEdgeType(edgeType);
							break;
						case BOTTOM:
							block.setBottomEdgeType(edgeType);
							break;
						default:
							return false;
						}
					}
				}
			}

			return true;

		} catch (Exception e) {
			System.err.println("ERROR: setPageEdgeType() Exception " + e);
			return false;
		}
	}

	/**
	 * Same matching as setPageEdgeType, written to the converted edge properties instead.
	 */
	public boolean setConvertedPageEdgeType(int[] inEdgeArray) {

		try {
			for (int i = 0; i < mSheet.length; i++) {
				for (int j = 0; j < mSheet[i].length; j++) {
					PageBlockData block = mSheet[i][j].get(0);
					List<int[]> foldInfoList = block.getFoldInfoList();

					PageEdgeType edgeType = null;

					// 折カタログに規定されたEdge変更情報に基づく折丁のEdgeTypeを設定
					for (Iterator<int[]> iter = foldInfoList.iterator(); iter.hasNext();) {
						int[] foldInfo = iter.next();
						if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[0]) {
							edgeType = PageEdgeType.GUTTER;
						} else if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[1]) {
							edgeType = PageEdgeType.FORE_EDGE;
						} else if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[2]) {
							edgeType = PageEdgeType.HEAD;
						} else if (foldInfo[FoldCatalogLoader.FoldInfoItem.GUTTER.getValue()] == inEdgeArray[3]) {
							edgeType = PageEdgeType.BOTTOM;
						}

						FoldDirection dirType = FoldDirection.getEnum(foldInfo[FoldCatalogLoader.FoldInfoItem.DIRECTION.getValue()]);
						switch (dirType) {
						case LEFT:
							block.setConvLeftEdgeType(edgeType);
							break;
						case TOP:
							block.setConvTopEdgeType(edgeType);
							break;
						case RIGHT:
							block.setConvRightEdgeType(edgeType);
							break;
						case BOTTOM:
							block.setConvBottomEdgeType(edgeType);
							break;
						default:
							return false;
						}
					}
				}
			}

			return true;

		} catch (Exception e) {
			System.err.println("ERROR: setPageEdgeType() Exception " + e);
			return false;
		}
	}

	public int getRespectId() {
		return mRespectId;
	}

	public int getMaxHeight() {
		return mMaxHeight;
	}

	public int getMaxWidth() {
		return mMaxWidth;
	}

	/**
	 * Returns the live grid, so changes through it act on this sheet.
	 */
	public List<PageBlockData>[][] getSheet() {
		return mSheet;
	}

	public void setSheet(List<PageBlockData>[][] inSheet) {
		this.mSheet = inSheet;
	}

	public List<List<PageBlockData>> getFinalBlocks() {
		return mFinalBlocks;
	}

	public SheetLay getSheetLay() {
		return mSheetLay;
	}

	public void setSheetLay(SheetLay inSheetLay) {
		this.mSheetLay = inSheetLay;
	}

	public List<EnumMap<Mapkey, Object>> getProcList() {
		return mProcList;
	}

	/**
	 * Besides storing the list, derives mOrderType from the entries after the first. Inside each
	 * BS sheet entry, an object lacking FOLD_CATALOG at the first position means ASCENDING, at the
	 * last DESCENDING, elsewhere UNKNOWN, and a one-object list counts as first. Later matches
	 * overwrite earlier ones, and mOrderType keeps its previous value when none is found.
	 */
	public void setProcList(List<EnumMap<Mapkey, Object>> procList) {
		this.mProcList = procList;

		// 折カタログを持たないBSオブジェクトの位置から並び順を判定
		for (int i = 1; i < procList.size(); i++) {
			EnumMap<Mapkey, Object> processMap = procList.get(i);
			String procType = (String)processMap.get(Mapkey.PROC_TYPE);

			if (procType.equals(PROC_TYPE_BS_SHEET.getValue())) {
				List<EnumMap<Mapkey, Object>> bsList = (List<EnumMap<Mapkey, Object>>)processMap.get(Mapkey.BS_OBJECT_LIST);
				for (int j = 0; j < bsList.size(); j++) {
					EnumMap<Mapkey, Object> bsObject = bsList.get(j);
					if (!bsObject.containsKey(Mapkey.FOLD_CATALOG)) {
						if (j == 0) {
							mOrderType = OrderType.ASCENDING;
						} else if (j == (bsList.size() - 1)) {
							mOrderType = OrderType.DESCENDING;
						} else {
							mOrderType = OrderType.UNKNOWN;
						}
					}

				}
			}
		}
	}

	public List<Integer> getCutLineListX() {
		return mCutLineListX;
	}

	public List<Integer> getCutLineListY() {
		return mCutLineListY;
	}

	/**
	 * Null until a sheet overlap has run.
	 */
	public List<PageBlockData>[][] getTempOverlapSheet() {
		return this.mTempOverlapSheet;
	}

	public EnumMap<Mapkey, Object> getTempNextOverlapMap() {
		return mTempNextOverlapMap;
	}

	public boolean isRotateCntEven() {
		// Zero rotations count as not even: 0 gives false, while 2 and 4 give true.
		if (mRotateCnt != 0 && (mRotateCnt % 2) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLastFoldDirectionY() {
		// True when the last axis recorded by foldingProcess was Y; false before any fold.
		if (mBfFoldFrom == FoldFrom.LEFT) {
			return true;
		} else {
			return false;
		}
	}

	public GutterGroupInfo getGutterGroupInfo() {
		return mGutterGroupInfo;
	}

	public OrderType getOrderType() {
		return mOrderType;
	}

	public List<PageBlockData>[][] getProcCompSheet() {
		return mProcCompSheet;
	}

	public void setProcCompSheet(List<PageBlockData>[][] inProcCompSheet) {
		mProcCompSheet = inProcCompSheet;
	}

	public boolean isLowerLarge() {
		return mIsLowerLarge;
	}

	public void setIsLowerLarge(boolean inIsLowerLarge) {
		mIsLowerLarge = inIsLowerLarge;
	}

	public DefineType getDefineType() {
		return mDefineType;
	}

	public void setDefineType(DefineType inDefineType) {
		mDefineType= inDefineType;
	}

	public FoldCatalogLoader.FoldCatalogType getFoldCatalogType() {
		return mFoldCatalogType;
	}

	public void setFoldCatalogType(FoldCatalogLoader.FoldCatalogType inFoldCatalogType) {
		mFoldCatalogType = inFoldCatalogType;
	}

	public DefaultBindingEdge getDefaultBindingEdge() {
		return mDefaultBindingEdge;
	}

	public void setDefaultBindingEdge(DefaultBindingEdge inBindingEdge) {
		mDefaultBindingEdge = inBindingEdge;
	}

	public boolean isComeAndGo() {
		return mIsComeAndGo;
	}

	public void setIsComeAndGo(boolean inIsComeAndGo) {
		mIsComeAndGo = inIsComeAndGo;
	}

	public boolean isGoAndGo() {
		return mIsGoAndGo;
	}

	public void setIsGoAndGo(boolean inIsGoAndGo) {
		mIsGoAndGo = inIsGoAndGo;
	}

	public boolean isComeAndGoTwoFolds() {
		return mComeAndGoTwoFolds;
	}

	public void setComeAndGoTwoFolds(boolean inComeAndGoTwoFolds) {
		mComeAndGoTwoFolds = inComeAndGoTwoFolds;
	}

	public boolean isComeAndGoIdenticalPageNumber() {
		return mComeAndGoIdenticalPageNumber;
	}

	public void setComeAndGoIdenticalPageNumber(boolean inComeAndGo) {
		mComeAndGoIdenticalPageNumber = inComeAndGo;
	}

	public PageBlockData getPageBlockData(int inX, int inY) {

		// Linear search by page position, row by row and then through each stack; the first match
		// is returned, or null.
		for (int i = 0; i < mMaxHeight; i++) {
			for (int j = 0; j < mMaxWidth; j++) {
				for (Iterator<PageBlockData> iter = mSheet[i][j].iterator(); iter.hasNext();) {
					PageBlockData pd = iter.next();
					if (pd.getPageX() == inX && pd.getPageY() == inY) {
						return pd;
					}
				}
			}
		}
		return null;
	}

	public void setUpSheetCnt(int upSheetCnt) {
		mUpSheetCnt = upSheetCnt;
	}

	public int getUpSheetCnt() {
		return mUpSheetCnt;
	}

	public void setDownSheetCnt(int downSheetCnt) {
		mDownSheetCnt = downSheetCnt;
	}

	public int getDownSheetCnt() {
		return mDownSheetCnt;
	}

	public String getBindingEdge() {
		return mBindingEdge;
	}

	public void setBindingEdge(String inBindingEdge) {
		mBindingEdge = inBindingEdge;
	}

	public String getJogEdge() {
		return mJogEdge;
	}

	public void setJogEdge(String inJogEdge) {
		mJogEdge = inJogEdge;
	}

	public boolean hasBack() {
		return mHasBack;
	}

	public void setHasBack(boolean mHasBack) {
		this.mHasBack = mHasBack;
	}

	public boolean isFixedPageNumber() {
		return mIsFixedPageNumber;
	}

	public void setIsFixedPageNumber(boolean inIsFixedPageNumber) {
		mIsFixedPageNumber = inIsFixedPageNumber;
	}

	public void setCutLineList() {
		// Rebuilds cut lines from the mCutEdge marks set by cuttingProcessGoAndGo, reading the
		// first element in column 0 for rows and in row 0 for columns. A TOP mark followed by
		// BOTTOM in the next row adds row i + 1, and a RIGHT then LEFT pair adds column i + 1.
		// Example: TOP on row 2 and BOTTOM on row 3 add 3. Lines are appended to any existing
		// entries, and each mark found is printed to standard output.
		for (int i = 0; i < mMaxHeight-1; i++) {
			if (mSheet[i][0].get(0).mCutEdge != null) {
				System.out.println("H:" + mSheet[i][0].get(0).mCutEdge + " " + mSheet[i+1][0].get(0).mCutEdge);
				if (mSheet[i][0].get(0).mCutEdge == EdgeDirection.TOP &&
						mSheet[i+1][0].get(0).mCutEdge == EdgeDirection.BOTTOM) {
					mCutLineListY.add(i+1);
				}
			}
		}
		for (int i = 0; i < mMaxWidth-1; i++) {
			if (mSheet[0][i].get(0).mCutEdge != null) {
				System.out.println("W:" + mSheet[0][i].get(0).mCutEdge + " " + mSheet[0][i+1].get(0).mCutEdge);
				if (mSheet[0][i].get(0).mCutEdge == EdgeDirection.RIGHT &&
						mSheet[0][i+1].get(0).mCutEdge == EdgeDirection.LEFT) {
					mCutLineListX.add(i+1);
				}
			}
		}
	}

	public IntXyPair getDivideLine() {
		return mDivideLine;
	}

	public void setDivideLine(IntXyPair inDivideLine) {
		mDivideLine = inDivideLine;
	}

	public void setDivideLine(int[] inStrLine) {
		// Only the first two entries are read, as x then y.
		mDivideLine= new IntXyPair(inStrLine[0], inStrLine[1]);
	}
}

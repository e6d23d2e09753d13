/*
 * Builds common ruling-line data for imposition sheets that span several layers, with the first
 * sheet in the list as the base grid. The constructor reads layer 0's processed sheet, keeps its
 * page blocks per cell and derives a table of edge-number pairs for each X and Y boundary. Callers
 * later tag those boundaries with common line numbers through the set/get pairs.
 * execMakeCommonLineDataList maps another layer's occupied region onto the base grid at its
 * alignment offset, gives each block the base cell's gutter numbers in its own orientation, and
 * adds the block to that base cell. execMakeCommonLine separately scans each layer's first row and
 * first column for fore-edge pages and builds per-layer line lists, which getCommonLineList reads
 * back.
 */
package jp.co.pelvalix.equios.eqimp.make;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.CommonLineData;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageEdgeType;

/**
 * 共通罫線作成データ
 *
 */
public class EQImpCommonLineDataMaker {
	/**
	 * Layers in the given order; index 0 is the base layer, and list indexes are the layer numbers
	 * used by execMakeCommonLine and getCommonLineList.
	 */
	private List<SheetArray> mSheetArrayList = null;

	/**
	 * Full grid size of the layer 0 sheet; unlike mMaxWidth/mMaxHeight, these are not narrowed to
	 * the occupied region.
	 */
	private int mBaseMaxWidth = 0;
	private int mBaseMaxHeight = 0;
	/**
	 * Layer 0 processed blocks by [y][x]; cells that were null or empty stay null.
	 * searchSuccession appends each mapped layer's blocks to the matching cell, so get(0) stays
	 * the base block and the lists grow with every call.
	 */
	private List<PageBlockData>[][] mBasePageBlockList = null;

	/**
	 * 共通罫線 基準ページサイズ上のエッジ番号 配列サイズ [0]=X方向分、[1]=Y方向分
	 * 配列内容 [0]=始点側、[1]=終点側、[2]=共通罫線番号
	 * X方向の罫線サイズ＝ページ幅＋１
	 * Y方向の罫線サイズ＝ページ高さ＋１
	 * 共通罫線が平行する場合のみ共通罫線番号を設定する
	 */
	private List<int[]>[] mBaseEdgeNo = null;

	//1'umレイヤーの共通罫線リスト
	List<CommonLineData> mCommonLineDataList = null;

	//各レイヤーの共通罫線リスト
	List<List<CommonLineData>> mAllCommonLineDataList = null;

	/**
	 * Width and height of the occupied region of the sheet last passed to setSuccessionNum: layer
	 * 0 from the constructor, then each sheet given to execMakeCommonLineDataList.
	 */
	private int mMaxWidth = 0;
	private int mMaxHeight = 0;

	/** 共通罫線のあわせこみX座標。基準ページサイズでの座標*/
	private int mAlignmentX = 0;
	/** 共通罫線のあわせこみY座標。基準ページサイズでの座標*/
	private int mAlignmentY = 0;
	private boolean mIsSuccession = false;

	/**
	 * コンストラクタ。
	 * @param mSheetArrayList 各レイヤーの面付けシート
	 */
	public EQImpCommonLineDataMaker(List<SheetArray> mSheetArrayList) {
		// With one layer or none, the constructor stops here and leaves the edge table and block
		// lists null, so the edge-number accessors return null and the set/get number methods
		// cannot be used.
		this.mSheetArrayList = mSheetArrayList;
		//継ぎのある場合の処理

		if (this.mSheetArrayList.size() <= 1) return;
		SheetArray sheetArray = this.mSheetArrayList.get(0);
		mMaxWidth = sheetArray.getMaxWidth();
		mMaxHeight = sheetArray.getMaxHeight();
		mBaseMaxWidth = mMaxWidth;
		mBaseMaxHeight = mMaxHeight;
		// Sized by the full sheet, not the occupied region, so base cells are later addressed by
		// absolute sheet coordinates.
		mBasePageBlockList = new List[mBaseMaxHeight][mBaseMaxWidth];
		List<PageBlockData>[][] procAryList = sheetArray.getProcCompSheet();
		if (procAryList != null) {
			this.mBaseEdgeNo = new List[2];
			this.mBaseEdgeNo[0] = new ArrayList<int[]>();
			this.mBaseEdgeNo[1] = new ArrayList<int[]>();
			//継ぎサイズを設定する
			setSuccessionNum(this.mSheetArrayList.get(0));

			// Temporary list with one entry per layer 0 block, whose gutter numbers are the cell
			// boundaries: a block in cell (x,y) gets left x, right x+1, bottom y, top y+1. It only
			// serves the boundary lookups below and is cleared afterwards.
			mCommonLineDataList = new ArrayList<CommonLineData>();
			for (int y = 0; y < mBaseMaxHeight; y++) {
				for (int x = 0; x < mBaseMaxWidth; x++) {
					if (procAryList[y][x] == null) continue;
					if (procAryList[y][x].size() > 0) {
						this.mBasePageBlockList[y][x] = procAryList[y][x];
						for (PageBlockData pbd : procAryList[y][x]) {
							CommonLineData commonLineData = new CommonLineData();
							commonLineData.setTopGutterNo(y + 1);
							commonLineData.setBottomGutterNo(y);
							commonLineData.setLeftGutterNo(x);
							commonLineData.setRightGutterNo(x + 1);
							commonLineData.setPageBlockData(pbd);
							this.mCommonLineDataList.add(commonLineData);
						}
					}
				}
			}
			//X方向
			CommonLineData commonLineData = this.getCommonLineData(0, 0);
			// Each boundary entry is [gutter on the lower-index side, gutter on the higher-index
			// side, common line number], with -1 for a side that has no page and -1 as the unset
			// line number. Lookups go by the block's page coordinates, so a block must exist at
			// page (i,0) for each i. Example for width 3 when page coordinates equal cell
			// positions: [-1,0,-1], [1,1,-1], [2,2,-1], [3,-1,-1], which is width plus one
			// entries.
			int[] commonLine = new int[3];
			commonLine[0] = -1;
			commonLine[1] = commonLineData.getLeftGutterNo();
			commonLine[2] = -1;
			this.mBaseEdgeNo[0].add(commonLine);
			for (int i = 0; i < this.mBaseMaxWidth -1; i++) {
				CommonLineData sideCommonLineData1 = this.getCommonLineData(i, 0);
				CommonLineData sideCommonLineData2 = this.getCommonLineData(i +1, 0);
				commonLine = new int[3];
				commonLine[0] = sideCommonLineData1.getRightGutterNo();
				commonLine[1] = sideCommonLineData2.getLeftGutterNo();
				commonLine[2] = -1;
				this.mBaseEdgeNo[0].add(commonLine);
			}
			commonLineData = this.getCommonLineData(this.mBaseMaxWidth -1, 0);
			commonLine = new int[3];
			commonLine[0] = commonLineData.getRightGutterNo();
			commonLine[1] = -1;
			commonLine[2] = -1;
			this.mBaseEdgeNo[0].add(commonLine);
			//Y方向
			commonLineData = this.getCommonLineData(0, 0);
			// The Y table follows the same pattern down column 0: the bottom of the first row,
			// top/bottom pairs between rows, then the top of the last row, giving height plus one
			// entries.
			commonLine = new int[3];
			commonLine[0] = -1;
			commonLine[1] = commonLineData.getBottomGutterNo();
			commonLine[2] = -1;
			this.mBaseEdgeNo[1].add(commonLine);
			for (int i = 0; i < mBaseMaxHeight -1; i++) {
				CommonLineData sideCommonLineData1 = getCommonLineData(0, i);
				CommonLineData sideCommonLineData2 = this.getCommonLineData(0, i +1);
				commonLine = new int[3];
				commonLine[0] = sideCommonLineData1.getTopGutterNo();
				commonLine[1] = sideCommonLineData2.getBottomGutterNo();
				commonLine[2] = -1;
				this.mBaseEdgeNo[1].add(commonLine);
			}
			commonLineData = this.getCommonLineData(0, this.mBaseMaxHeight -1);
			commonLine = new int[3];
			commonLine[0] = commonLineData.getTopGutterNo();
			commonLine[1] = -1;
			commonLine[2] = -1;
			this.mBaseEdgeNo[1].add(commonLine);
			// After this, getCommonLineData finds nothing until execMakeCommonLineDataList refills
			// the list with another layer's blocks.
			mCommonLineDataList.clear();
		} else {
			mBaseEdgeNo = null;
		}
	}

	/**
	 * Writes the edge tables and the current block list to standard output; a list that has not
	 * been built is skipped.
	 */
	public void print() {
		if (mBaseEdgeNo != null) {
			if (mBaseEdgeNo[0] != null) {
				for (int[] baseEdgeNo : mBaseEdgeNo[0]) {
					System.out.println("BaseEdgeNo X [" + baseEdgeNo[2] + "] : [" + baseEdgeNo[0] + "," + baseEdgeNo[1] + "]");
				}
			}
			if (mBaseEdgeNo[1] != null) {
				for (int[] baseEdgeNo : mBaseEdgeNo[1]) {
					System.out.println("BaseEdgeNo Y [" + baseEdgeNo[2] + "] : [" + baseEdgeNo[0] + "," + baseEdgeNo[1] + "]");
				}
			}
		}
		if (mCommonLineDataList != null) {
			for (CommonLineData commonLineData : mCommonLineDataList) {
				// getSuccessionBlock() is read by index, so the entries must come from
				// searchSuccession, which sets it.
				System.out.println("Layer[" + commonLineData.getLayer() + "] Page[" + commonLineData.getPageBlockData().getPageX() + "," + commonLineData.getPageBlockData().getPageY() + "] Block[" + commonLineData.getSuccessionBlock()[0] + "," + commonLineData.getSuccessionBlock()[1] + "] Succession[" + commonLineData.isSuccession() + "] Edge GutterNo[" + commonLineData.getTopGutterNo() + "," + commonLineData.getBottomGutterNo() + "," + commonLineData.getLeftGutterNo() + "," + commonLineData.getRightGutterNo() + "]");
			}
		}
	}

	/**
	 * Index i runs from 0 for the outer left boundary to the width of layer 0 for the outer right
	 * one, as laid out in the constructor; entries added by setCommonLineNumberX come after those.
	 */
	public int[] getBaseEdgeNoX(int i) {
		if (this.mBaseEdgeNo == null) return null;
		return this.mBaseEdgeNo[0].get(i);
	}
	public int[] getBaseEdgeNoY(int i) {
		if (this.mBaseEdgeNo == null) return null;
		return this.mBaseEdgeNo[1].get(i);
	}
	/**
	 * Updates the entry with the same edge pair, or appends a new one when none exists, then
	 * prints the whole state to standard output.
	 */
	public void setCommonLineNumberX(int edgeNo1, int edgeNo2, int commonLineNo) {
		// The pair must match both ends exactly, since only the getter understands -2 wildcards.
		// This needs the table built by the constructor.
		for (int[] baseEdgeNo : this.mBaseEdgeNo[0]) {
			if (baseEdgeNo[0] == edgeNo1 && baseEdgeNo[1] == edgeNo2) {
				baseEdgeNo[2] = commonLineNo;
				print();
				return;
			}
		}
		int[] commonLine = new int[3];
		commonLine[0] = edgeNo1;
		commonLine[1] = edgeNo2;
		commonLine[2] = commonLineNo;
		this.mBaseEdgeNo[0].add(commonLine);
		print();
	}
	/**
	 * Passing -2 for one end makes it a wildcard that matches on the other end only, and the first
	 * match in list order wins. For example, (-2, 0) matches the outer left entry [-1, 0, n].
	 * Returns -1 both when no entry matches and when the match has no number yet.
	 */
	public int getCommonLineNumberX(int edgeNo1, int edgeNo2) {
		for (int[] baseEdgeNo : mBaseEdgeNo[0]) {
			if (edgeNo1 == -2) {
				if (baseEdgeNo[1] == edgeNo2) return baseEdgeNo[2];
			} else if (edgeNo2 == -2) {
				if (baseEdgeNo[0] == edgeNo1) return baseEdgeNo[2];
			} else if (baseEdgeNo[0] == edgeNo1 && baseEdgeNo[1] == edgeNo2) {
				return baseEdgeNo[2];
			}
		}
		return -1;
	}
	/**
	 * Same update-or-append as the X variant, on the Y boundary table, followed by the same print.
	 */
	public void setCommonLineNumberY(int edgeNo1, int edgeNo2, int commonLineNo) {
		for (int[] baseEdgeNo : this.mBaseEdgeNo[1]) {
			if (baseEdgeNo[0] == edgeNo1 && baseEdgeNo[1] == edgeNo2) {
				baseEdgeNo[2] = commonLineNo;
				print();
				return;
			}
		}
		int[] commonLine = new int[3];
		commonLine[0] = edgeNo1;
		commonLine[1] = edgeNo2;
		commonLine[2] = commonLineNo;
		this.mBaseEdgeNo[1].add(commonLine);
		print();
	}
	/**
	 * Same lookup rules as getCommonLineNumberX, including the -2 wildcard, over the Y boundaries.
	 */
	public int getCommonLineNumberY(int edgeNo1, int edgeNo2) {
		for (int[] baseEdgeNo : mBaseEdgeNo[1]) {
			if (edgeNo1 == -2) {
				if (baseEdgeNo[1] == edgeNo2) return baseEdgeNo[2];
			} else if (edgeNo2 == -2) {
				if (baseEdgeNo[0] == edgeNo1) return baseEdgeNo[2];
			} else if (baseEdgeNo[0] == edgeNo1 && baseEdgeNo[1] == edgeNo2) {
				return baseEdgeNo[2];
			}
		}
		return -1;
	}

	/**
	 * SheetArrayデータをチェックし、隣接オペレーションの必要があるならtrueを返す
	 * 該当するシートが存在しない場合に必要な処理
	 * @param sheetArray
	 * @return
	 */
	public boolean checkBefFold(SheetArray sheetArray) {
		// Returns true at the first cell that is null or holds no block. Returns false when every
		// cell in the processed sheet has a block, or when there is no processed sheet.
		List<PageBlockData>[][] procAryList = sheetArray.getProcCompSheet();
		if (procAryList != null) {
			for (int y = 0; y < sheetArray.getMaxHeight(); y++) {
				for (int x = 0; x < sheetArray.getMaxWidth(); x++) {
					if (procAryList[y][x] == null) {
						//包含される座標にページブロックが存在しない
						return true;
					}
					if (procAryList[y][x].size() == 0) {
						//包含される座標にページブロックが存在しない
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns null when the layer has no occupied cell. Otherwise the list is replaced by this
	 * layer's blocks, so the returned list is the shared field and is replaced on the next call.
	 */
	public List<CommonLineData> execMakeCommonLineDataList(SheetArray sheetArray) {
		//SheetArray内継ぎ番号セット、CommonLineDataの作成
		//各レイヤーの継ぎめブロック番号と共通罫線番号を設定
		if (searchSuccession(sheetArray) == false) return null;
		return mCommonLineDataList;
	}

	/**
	 * 継ぎサイズを調べるメソッド。
	 * @param sheetArray
	 * @return ページブロックが存在する最小のX,Y座標 見つからない場合null
	 */
	private int[] setSuccessionNum(SheetArray sheetArray) {
		// xMin/yMin are set at the first occupied cell of the row-major scan, and xMax/yMax follow
		// each later occupied cell, so the size equals the bounding box when the occupied cells
		// form a rectangle. Example: cells (2,1) to (4,2) occupied in a 5 by 5 sheet give width 3,
		// height 2 and return {2,1}.
		int xMin = -1;
		int yMin = -1;
		int xMax = -1;
		int yMax = -1;
		List<PageBlockData>[][] procAryList = sheetArray.getProcCompSheet();
		for (int y = 0; y < sheetArray.getMaxHeight(); y++) {
			for (int x = 0; x < sheetArray.getMaxWidth(); x++) {
				if (procAryList[y][x] == null) continue;
				if (procAryList[y][x].size() > 0) {
					for (int i = 0; i < procAryList[y][x].size(); i++) {
						PageBlockData pageBlockData = procAryList[y][x].get(i);
						// Each processed block copies its id, nombre values and four edge types
						// from the first entry of the unprocessed sheet at its own page
						// coordinates, because later steps read them from the block itself. Each
						// call overwrites them again.
						pageBlockData.setRespectId(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getRespectId());
						// 紙取り管理用データをコピーする
						pageBlockData.setNombreFront(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getNombreFront());
						pageBlockData.setNombreBack(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getNombreBack());
						pageBlockData.setTopEdgeType(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getTopEdgeType());
						pageBlockData.setBottomEdgeType(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getBottomEdgeType());
						pageBlockData.setLeftEdgeType(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getLeftEdgeType());
						pageBlockData.setRightEdgeType(sheetArray.getSheet()[pageBlockData.getPageY()][pageBlockData.getPageX()].get(0).getRightEdgeType());
					}
					if (xMin == -1) {
						xMin = x;
						xMax = x;
					} else {
						xMax = x;
					}
					if (yMin == -1) {
						yMin = y;
						yMax = y;
					} else {
						yMax = y;
					}
				}
			}
		}
		// mMaxWidth and mMaxHeight change only when some cell is occupied; with none, the previous
		// values remain and null is returned.
		if (xMin != -1 && yMin != -1) {
			mMaxWidth = xMax - xMin +1;
			mMaxHeight = yMax - yMin +1;
			return new int[] {xMin, yMin};
		}
		return null;
	}

	/**
	 * 継ぎが存在するか調べるメソッド
	 * @param sheetArray
	 * @return true:継ぎが存在 false:継ぎが存在しない
	 */
	private boolean searchSuccession(SheetArray sheetArray) {
		// This call also refreshes mMaxWidth/mMaxHeight, which set the extent of the loop below.
		int[] xyMin = setSuccessionNum(sheetArray);
		if (xyMin == null) return false;

		this.mCommonLineDataList = new ArrayList<CommonLineData>();
		//転換位置
		int[] startPos = new int[2];
		int[] endPos = new int[2];

		List<PageBlockData>[][] pageBlockDatas = sheetArray.getProcCompSheet();
		//継ぎの転換位置を設定する。
		startPos[0] = sheetArray.getGutterGroupInfo().getAlignmentXToBaseSheet();
		this.mAlignmentX = startPos[0];
		endPos[0] = startPos[0] + this.mMaxWidth -1;
		startPos[1] = sheetArray.getGutterGroupInfo().getAlignmentYToBaseSheet();
		this.mAlignmentY = startPos[1];
		endPos[1] = startPos[1] + this.mMaxHeight -1;

		for (int y = startPos[1]; y <= endPos[1]; y++) {
			for (int x = startPos[0]; x <= endPos[0]; x++) {
				//1つの継ぎに属するブロック数
				int succlen = pageBlockDatas[(y - startPos[1]) + xyMin[1]][(x - startPos[0]) + xyMin[0]].size();
				boolean isSuccession = true;
				// The base cell must hold a layer 0 block, since get(0) is read. The first block
				// keeps supplying the base gutter numbers even after other blocks are appended.
				List<PageBlockData> baseAryData = this.mBasePageBlockList[y][x];
				PageBlockData basePageBlockData = baseAryData.get(0);
				for (int i = 0; i < succlen; i++) {
					PageBlockData pageBlockData = pageBlockDatas[(y - startPos[1]) + xyMin[1]][(x - startPos[0]) + xyMin[0]].get(i);
					int[] gutterNo = new int[4];
					// Each base gutter number goes into the slot of the layer block side whose
					// edge type matches the base side's type, so a layer page turned against the
					// base still gets the right gutter per side. Slots are 0 top, 1 bottom, 2
					// left, 3 right. For example, a base block at page (3,1) whose top type is on
					// the layer block's left puts top gutter 2 into slot 2.
					gutterNo[getEdgeNo(pageBlockData, basePageBlockData.getTopEdgeType())] = basePageBlockData.getPageY() + 1;
					gutterNo[getEdgeNo(pageBlockData, basePageBlockData.getBottomEdgeType())] = basePageBlockData.getPageY();
					gutterNo[getEdgeNo(pageBlockData, basePageBlockData.getLeftEdgeType())] = basePageBlockData.getPageX();
					gutterNo[getEdgeNo(pageBlockData, basePageBlockData.getRightEdgeType())] = basePageBlockData.getPageX() + 1;
					CommonLineData commonLineData = new CommonLineData();
					commonLineData.setEdgeGutter(gutterNo);
					// Only the first block of each cell is marked as starting the succession; the
					// flag turns false for the rest.
					commonLineData.setIsSuccession(isSuccession);
					commonLineData.setReverseEdge();
					int[] pageXY = new int[2];
					pageXY[0] = basePageBlockData.getPageX();
					pageXY[1] = basePageBlockData.getPageY();
					// The block records the base page it was mapped to.
					commonLineData.setSuccessionBlock(pageXY);
					commonLineData.setPageBlockData(pageBlockData);
					this.mCommonLineDataList.add(commonLineData);
					// Appending to the base cell makes later layers see this block in the same
					// cell list.
					baseAryData.add(pageBlockData);
					isSuccession = false;
				}
			}
		}
		return true;
	}
	/**
	 * PageBlockDataからPageEdgeTypeに対応するEdgeNoを取得する
	 * @param pageBlockData
	 * @param pageEdgeType
	 * @return 0=上, 1=下, 2=左, 3=右 該当しない場合-1
	 */
	private int getEdgeNo(PageBlockData pageBlockData, PageEdgeType pageEdgeType) {
		// Sides are tried in top, bottom, left, right order, so if two sides share a type, the
		// first one wins.
		if (pageBlockData.getTopEdgeType() == pageEdgeType) return 0;
		if (pageBlockData.getBottomEdgeType() == pageEdgeType) return 1;
		if (pageBlockData.getLeftEdgeType() == pageEdgeType) return 2;
		if (pageBlockData.getRightEdgeType() == pageEdgeType) return 3;
		return -1;
	}
	/**
	 * PagePosition位置に存在するPageBlockの共通罫線情報を取得
	 * @param pageX X座標
	 * @param pageY Y座標
	 * @return CommonLineData 該当するブロックがない場合null
	 */
	public CommonLineData getCommonLineData(int pageX, int pageY) {
		// Linear search by the block's own page coordinates, not by grid position; the first match
		// is returned.
		for (CommonLineData commonLineData : mCommonLineDataList) {
			if (commonLineData.getPageBlockData().getPageX() == pageX && commonLineData.getPageBlockData().getPageY() == pageY) return commonLineData;
		}
		return null;
	}

	/**
	 * 継ぎの最大幅を取得
	 * @return
	 */
	public int getMaxWidth() {
		// Reflects the last call to setSuccessionNum, not the full sheet width.
		return this.mMaxWidth;
	}
	public int getMaxHeight() {
		return this.mMaxHeight;
	}
	/**
	 * Set by execMakeCommonLineDataList from the sheet's gutter group info; 0 until then.
	 */
	public int getAlignmentX() {
		return this.mAlignmentX;
	}
	public int getAlignmentY() {
		return this.mAlignmentY;
	}
	public boolean isSuccession() {
		return this.mIsSuccession;
	}
	/**
	 * 共通罫線情報リストを取得する
	 * @param layer レイヤー番号
	 * @return List<CommonLineData>
	 * 			レイヤー番号が範囲外の場合null
	 */
	public List<CommonLineData> getCommonLineList(int layer) {
		// Valid only after execMakeCommonLine has built the list; the index is the layer order of
		// the constructor's list.
		if (mAllCommonLineDataList.size() <= layer) return null;
		return mAllCommonLineDataList.get(layer);
	}


	/**
	 * 共通罫線番号を作成して返す
	 * 共通罫線ベース座標を取得し
	 * 各PageBlockが属する基準座標系でのX方向、Y方向の罫線番号を取得する
	 * @param procMode EQImpFlattingParams.VAL_FRONTOVERFOLD 表折り / それ以外 裏折り
	 * @return
	 */
	public boolean execMakeCommonLine(String procMode) {
		// Unlike the constructor, this also runs with a single layer. It reads the unprocessed
		// sheet through getPageBlockData.
		if (mSheetArrayList == null) return false;
	    //面付けシートごとに「上側に共通罫線あり」と「下側に共通罫線あり」の情報を取得し、マップに格納する
		mAllCommonLineDataList = new ArrayList<List<CommonLineData>>();
		SheetArray sheetArray = null;

		// A null sheet stops with false, and only the layers already done stay in
		// mAllCommonLineDataList.
		for (int layer = 0; layer < mSheetArrayList.size(); layer++) {
			sheetArray = mSheetArrayList.get(layer);
			if (sheetArray == null) return false;
			CommonLineData commonLineData = null;
			int kamikakaku = 0;

			//x方向の罫線
			List<CommonLineData> commonLineDataList = new ArrayList<CommonLineData>();
			// X lines come only from row 0: for each column, the first block of the top-row cell
			// decides the line at that column, with HV 0.
			for (int x = 0; x < sheetArray.getMaxWidth(); x++) {
				PageBlockData pageBlockData = this.getPageBlockData(sheetArray, x, 0);
				kamikakaku = 0;
				// The value compared with getUpSheetCnt is the front nombre when the sheet has a
				// back and the back nombre otherwise. Front-over-fold keeps blocks at or below the
				// count; the other mode keeps those above it.
				if (sheetArray.hasBack()) {
					kamikakaku = pageBlockData.getNombreFront();
				} else {
					kamikakaku = pageBlockData.getNombreBack();
				}
				if (procMode.equals(EQImpFlattingParams.VAL_FRONTOVERFOLD)) {
					if (kamikakaku <= sheetArray.getUpSheetCnt()) {
						// A fore edge on the left gives gutter pageX with LR 1, and one on the
						// right gives pageX+1 with LR 0; the left check wins if both match.
						// Example: a right fore edge at pageX 2 gives gutter 3, LR 0.
						if (pageBlockData.getLeftEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(0);
							commonLineData.setGutterNo(pageBlockData.getPageX());
							commonLineData.setLR(1);
							this.addCommonLine(commonLineDataList, commonLineData);
						} else if (pageBlockData.getRightEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(0);
							commonLineData.setGutterNo(pageBlockData.getPageX() +1);
							commonLineData.setLR(0);
							this.addCommonLine(commonLineDataList, commonLineData);
						}
					}
				} else {
					// Same rules as the front-over-fold branch, applied to blocks above the count.
					if (kamikakaku > sheetArray.getUpSheetCnt()) {
						if (pageBlockData.getLeftEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(0);
							commonLineData.setGutterNo(pageBlockData.getPageX());
							commonLineData.setLR(1);
							this.addCommonLine(commonLineDataList, commonLineData);
						} else if (pageBlockData.getRightEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(0);
							commonLineData.setGutterNo(pageBlockData.getPageX() +1);
							commonLineData.setLR(0);
							this.addCommonLine(commonLineDataList, commonLineData);
						}
					}
				}
			}

			// y方向の罫線
			for (int y = 0; y < sheetArray.getMaxHeight(); y++) {
				// Y lines come only from column 0, with HV 1. A top fore edge gives gutter pageY+1
				// with LR 0 and a bottom one gives pageY with LR 1, matching the top = y+1
				// numbering of the constructor.
				PageBlockData pageBlockData = this.getPageBlockData(sheetArray, 0, y);
				kamikakaku = 0;
				if (sheetArray.hasBack()) {
					kamikakaku = pageBlockData.getNombreFront();
				} else {
					kamikakaku = pageBlockData.getNombreBack();
				}
				if (procMode.equals(EQImpFlattingParams.VAL_FRONTOVERFOLD)) {
					if (kamikakaku <= sheetArray.getUpSheetCnt()) {
						if (pageBlockData.getTopEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(1);
							commonLineData.setGutterNo(pageBlockData.getPageY() +1);
							commonLineData.setLR(0);
							this.addCommonLine(commonLineDataList, commonLineData);
						} else if (pageBlockData.getBottomEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(1);
							commonLineData.setGutterNo(pageBlockData.getPageY());
							commonLineData.setLR(1);
							this.addCommonLine(commonLineDataList, commonLineData);
						}
					}
				} else {
					if (kamikakaku > sheetArray.getUpSheetCnt()) {
						if (pageBlockData.getTopEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(1);
							commonLineData.setGutterNo(pageBlockData.getPageY() +1);
							commonLineData.setLR(0);
							this.addCommonLine(commonLineDataList, commonLineData);
						} else if (pageBlockData.getBottomEdgeType() == PageEdgeType.FORE_EDGE) {
							commonLineData = new CommonLineData();
							commonLineData.setLayer(layer);
							commonLineData.setHV(1);
							commonLineData.setGutterNo(pageBlockData.getPageY());
							commonLineData.setLR(1);
							this.addCommonLine(commonLineDataList, commonLineData);
						}
					}
				}
			}
			// One list per layer, added in layer order so the list index equals the layer.
			mAllCommonLineDataList.add(commonLineDataList);
		}
		return true;
	}

	/**
	 * 共通罫線を追加する
	 * 重複した共通罫線は追加しない
	 * @param commonLineDataList
	 * @param commonLineData
	 */
	private void addCommonLine(List<CommonLineData> commonLineDataList, CommonLineData commonLineData) {
		// Duplicates are judged by gutter number, direction and side only; the entry added first
		// is kept.
		for (CommonLineData uzCommonLineData : commonLineDataList) {
			if (uzCommonLineData.getGutterNo() == commonLineData.getGutterNo() && uzCommonLineData.getHV() == commonLineData.getHV() && uzCommonLineData.getLR() == commonLineData.getLR()) return;
		}
		commonLineDataList.add(commonLineData);
	}
	/**
	 * 指定したXYページ位置のPageBlockDataを取得する
	 * @param sheetArray
	 * @param x
	 * @param y
	 * @return 範囲外の場合null
	 */
	private PageBlockData getPageBlockData(SheetArray sheetArray, int x, int y) {
		// Returns the first block of the cell from the unprocessed sheet, not from the processed
		// one, when x and y are below the sheet size.
		if (x < sheetArray.getMaxWidth() && y < sheetArray.getMaxHeight()) {
			return sheetArray.getSheet()[y][x].get(0);
		} else {
			return null;
		}
	}
}

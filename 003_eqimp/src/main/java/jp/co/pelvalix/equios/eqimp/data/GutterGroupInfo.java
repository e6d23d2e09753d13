/*
 * Keeps the horizontal and vertical gutter-line tables of a period table, groups their lines into
 * common lines, and holds ribbon alignment, sheet alignment and the lists of lines to cut. Each
 * line is a list of int[] rows whose columns follow GutterData.EdgeItem. setCommonLineList reads
 * the tables and cut lists, so set those first. It appends groups without clearing earlier ones,
 * so a second call adds the same groups again. The alignment to the base sheet adds the base's
 * sheet alignment to this object's own.
 */
package jp.co.pelvalix.equios.eqimp.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * ギャップ情報のグループを保持するためのクラス<br>
 * 
 */
public class GutterGroupInfo implements Serializable{
	
	private static final long serialVersionUID = -2740079544015490780L;
	
	/**
	 * 読み込んだピリオドテーブルの横ギャップグループデータ<br>
	 */
	private List<List<int[]>> mHorizontalGutterLineList = new ArrayList<List<int[]>>();
	
	/**
	 * 読み込んだピリオドテーブルの縦ギャップグループデータ<br>
	 */
	private List<List<int[]>> mVertivalGutterLineList = new ArrayList<List<int[]>>();
	
	/**
	 * 横ギャップグループデータの共通線<br>
	 */
	private List<List<Integer>> mHorizontalCommonLineList = new ArrayList<List<Integer>>();
	
	/**
	 * 縦ギャップグループデータの共通線<br>
	 */
	private List<List<Integer>> mVertivalCommonLineList = new ArrayList<List<Integer>>();
	
	/**
	 * ページY軸のそろい位置のリボンとのアライメント
	 */
	private int mRibbonAlignmentX = 0;
	
	/**
	 * ページX軸のそろい位置のリボンとのアライメント
	 */
	private int mRibbonAlignmentY = 0;
	
	/**
	 * 製本シートX軸補正位置
	 */
	private int mSheetAlignmentX = 0;
	
	/**
	 * 製本シートY軸補正位置
	 */
	private int mSheetAlignmentY= 0;
	
	/**
	 * 削除すべきX軸共通線のリスト.<br>
	 */
	private List<Integer> mCutLineListX = new LinkedList<Integer>();
	
	/**
	 * 削除すべきY軸共通線のリスト.<br>
	 */
	private List<Integer> mCutLineListY = new LinkedList<Integer>();
	
	/**
	 * 基準に対しての相対シートアライメントX軸
	 */
	private int mAlignmentXToBaseSheet = 0;
	
	/**
	 * 基準に対しての相対シートアライメントY軸
	 */
	private int mAlignmentYToBaseSheet = 0;

	/**
	 * 基準になるギャップ情報
	 */
	private GutterGroupInfo mBaseGutter = null;
	
	/**
	 * コンストラクタ
	 */
	public GutterGroupInfo() {
		// The base starts as this object itself, so until setBaseGutter is called the X alignment
		// to the base sheet is twice mSheetAlignmentX, e.g. 5 gives 10.
		mBaseGutter = this;
	}
	/**
	 * コモンラインの候補の選定を行う.<br>
	 */
	public void setCommonLineList() {
		
		// isLink means two things in turn: first whether the main line is on the cut list, then
		// whether a candidate line matches it.
		boolean isLink = false;
		
		/* 横線の共通線のセット */
		List<Integer> commonLineList = null;
		List<int[]> comparedLins = null;
		List<int[]> refLineData = null;
		
		// Holds every index already placed in a group, so a line that joined an earlier group is
		// never made the start of a new one.
		List<Integer> seekingList = new ArrayList<Integer>();
		for(int mainIndex = 0; mainIndex < mHorizontalGutterLineList.size(); mainIndex++) {
			
			isLink = false;
			
			/* 基準ページ */
			refLineData = mHorizontalGutterLineList.get(mainIndex);
			commonLineList = new LinkedList<Integer>();
			
			if(seekingList.indexOf(mainIndex) == -1) {
				/* 基準線 */
				commonLineList.add(mainIndex);
				seekingList.add(mainIndex);
			} else {
				continue;
			}
			/* 基準線がない場合は無視 */
			if(commonLineList.isEmpty()) {
				continue;
			}
			
			for(int i = 0; i < mCutLineListX.size(); i++) {
				if((mCutLineListX.get(i) != 0) && (mCutLineListX.get(i) == mainIndex)) {
					isLink = true;
					break;
				}
			}
			
			if(!isLink) {
				
				// Only lines after mainIndex are tried, since earlier ones were already grouped or
				// were compared when they were the main line.
				for(int linkIndex = mainIndex + 1; linkIndex < mHorizontalGutterLineList.size(); linkIndex++) {
					
					isLink = true;
					
					comparedLins = mHorizontalGutterLineList.get(linkIndex);
				
					/* Gutterの個数が違う場合は無条件で共通線0となる */
					if(refLineData.size() != comparedLins.size()) {
						continue;
					}
				
					// A candidate on the X cut list is skipped, again ignoring 0 entries.
					for(int i = 0; i < mCutLineListX.size(); i++) {
						if((mCutLineListX.get(i) != 0) && (mCutLineListX.get(i) == linkIndex)) {
							isLink = false;
							break;
						}
					}
					
					if(!isLink) {
						continue;
					}
					
					/* ギャップが無い線は共通線にしない */
					isLink = false;
				
					// Rows are compared by position, and every row must match the reference in
					// DIRECTION, TYPE and GROUP, while PAGE_X and PAGE_Y are ignored. For example,
					// rows {x,y,1,0,2},{x,y,3,0,2} match any line whose two rows hold 1,0,2 and
					// 3,0,2. Two lines with no rows leave isLink false, so they are never joined.
					for(int lineIndex = 0; lineIndex < comparedLins.size(); lineIndex++) {
					
						int[] compter = comparedLins.get(lineIndex);
						int[] itsref = refLineData.get(lineIndex);
						
						if((compter[GutterData.EdgeItem.DIRECTION.getValue()] == itsref[GutterData.EdgeItem.DIRECTION.getValue()]) &&
								(compter[GutterData.EdgeItem.TYPE.getValue()] == itsref[GutterData.EdgeItem.TYPE.getValue()]) &&
								(compter[GutterData.EdgeItem.GROUP.getValue()] == itsref[GutterData.EdgeItem.GROUP.getValue()])) {
							isLink = true;
						} else {
							isLink = false;
							break;
						}
					}
					if(isLink) {
						// The match joins this group and is marked as placed, so the outer loop
						// skips it when it gets there.
						commonLineList.add(linkIndex);
						seekingList.add(linkIndex);
					}
				}
			}	
			
			// The list always holds at least mainIndex, so every line not yet placed adds one
			// group, even a group of one.
			if(!commonLineList.isEmpty()) {
				mHorizontalCommonLineList.add(commonLineList);
			}
		}
		
		/* 縦線の共通線のセット */
		seekingList = new ArrayList<Integer>();
		// Repeats the horizontal pass on the vertical table, using mCutLineListY in place of
		// mCutLineListX.
		for(int mainIndex = 0; mainIndex < mVertivalGutterLineList.size(); mainIndex++) {
			
			isLink = false;
			
			/* 基準ページ */
			refLineData = mVertivalGutterLineList.get(mainIndex);
			commonLineList = new LinkedList<Integer>();
			
			if(seekingList.indexOf(mainIndex) == -1) {
				/* 基準線 */
				commonLineList.add(mainIndex);
				seekingList.add(mainIndex);
			} else {
				continue;
			}
			
			for(int i = 0; i < mCutLineListY.size(); i++) {
				if((mCutLineListY.get(i) != 0) && (mCutLineListY.get(i) == mainIndex)) {
					isLink = true;
					break;
				}
			}
			
			if(!isLink) {
				
				for(int linkIndex = mainIndex + 1; linkIndex < mVertivalGutterLineList.size(); linkIndex++) {
					
					isLink = true; 
					
					comparedLins = mVertivalGutterLineList.get(linkIndex);
				
					/* Gutterの個数が違う場合は無条件で共通線0となる */
					if(refLineData.size() != comparedLins.size()) {
						continue;
					}
					
					for(int i = 0; i < mCutLineListY.size(); i++) {
						if((mCutLineListY.get(i) != 0) && (mCutLineListY.get(i) == linkIndex)) {
							isLink = false;
							break;
						}
					}
				
					if(!isLink) {
						continue;
					}
					
					/* ギャップが無い線は共通線にしない */
					isLink = false;
				
					for(int lineIndex = 0; lineIndex < comparedLins.size(); lineIndex++) {
					
						int[] compter = comparedLins.get(lineIndex);
						int[] itsref = refLineData.get(lineIndex);
						
						if((compter[GutterData.EdgeItem.DIRECTION.getValue()] == itsref[GutterData.EdgeItem.DIRECTION.getValue()]) &&
								(compter[GutterData.EdgeItem.TYPE.getValue()] == itsref[GutterData.EdgeItem.TYPE.getValue()]) &&
								(compter[GutterData.EdgeItem.GROUP.getValue()] == itsref[GutterData.EdgeItem.GROUP.getValue()])) {
							isLink = true;
						} else {
							isLink = false;
							break;
						}
					}
					if(isLink) {
						commonLineList.add(linkIndex);
						seekingList.add(linkIndex);
					}
				}
			}
			// mainIndex is already in seekingList; a second entry makes no difference, because
			// indexOf only checks whether an index is present.
			seekingList.add(mainIndex);
			
			if(!commonLineList.isEmpty()) {
				mVertivalCommonLineList.add(commonLineList);
			}
		}
	}
	
	/**
	 * 横線のギャップの情報を取得.<br>
	 * @return
	 */
	public List<List<int[]>> getHorizontalGutterLineList() {
		return mHorizontalGutterLineList;
	}
	
	/**
	 * 横線のギャップの情報をセット.<br>
	 */
	public void setHorizontalGutterLineList(List<List<int[]>> list) {
		// The list is stored by reference, and setCommonLineList reads it as it is when that
		// method runs.
		mHorizontalGutterLineList = list;
	}
	
	/**
	 * 縦線のギャップの情報を取得.<br>
	 * @return
	 */
	public List<List<int[]>> getVertivalGutterLineList() {
		return mVertivalGutterLineList;
	}
	/**
	 * 縦線のギャップの情報をセット.<br>
	 */
	public void setVertivalGutterLineList(List<List<int[]>> list) {
		mVertivalGutterLineList = list;
	}
	
	/**
	 * 横線の共通線の情報を取得.<br>
	 * @return
	 */
	public List<List<Integer>> getHorizontalCommonLineList() {
		return mHorizontalCommonLineList;
	}
	
	/**
	 * 横線の共通線の情報をセット.<br>
	 */
	public void setHorizontalCommonLineList(List<List<Integer>> list) {
		mHorizontalCommonLineList = list;
	}
	
	/**
	 * 縦線の共通線の情報を取得.<br>
	 * @return
	 */
	public List<List<Integer>> getVertivalCommonLineList() {
		return mVertivalCommonLineList;
	}
	
	/**
	 * 縦線の共通線の情報をセット.<br>
	 */
	public void setVertivalCommonLineList(List<List<Integer>> list) {
		mVertivalCommonLineList = list;
	}
	
	/**
	 * RibbonAlignmentX を取得.
	 */
	public int getRibbonAlignmentX() {
		return mRibbonAlignmentX;
	}
	/**
	 * RibbonAlignmentX をセット.
	 */
	public void setRibbonAlignmentX(int x) {
		mRibbonAlignmentX = x;
	}
	/**
	 * RibbonAlignmentY を取得.
	 */
	public int getRibbonAlignmentY() {
		return mRibbonAlignmentY;
	}
	
	/**
	 * RibbonAlignmentY をセット.
	 */
	public void setRibbonAlignmentY(int y) {
		mRibbonAlignmentY = y;
	}
	
	/**
	 * SheetAlignmentX を取得.
	 */
	public int getSheetAlignmentX() {
		return mSheetAlignmentX;
	}
	
	/**
	 * SheetAlignmentX をセット.
	 */
	public void setSheetAlignmentX(int sheetAlignmentX) {
		mSheetAlignmentX = sheetAlignmentX;
	}
	
	/**
	 * SheetAlignmentY を取得.
	 * @return mSheetAlignmentY
	 */
	public int getSheetAlignmentY() {
		return mSheetAlignmentY;
	}
	
	/**
	 * SheetAlignmentY をセット.
	 */
	public void setSheetAlignmentY(int sheetAlignmentY) {
		mSheetAlignmentY = sheetAlignmentY;
	}
	
	/**
	 * mCutLineListX を取得.
	 */
	public List<Integer>  getCutLineListX() {
		return mCutLineListX;
	}
	
	/**
	 * mCutLineListX をセット.
	 */
	public void setCutLineListX(List<Integer> cutline) {
		mCutLineListX = cutline;
	}
	public List<Integer> getCutLineListY() {
		return mCutLineListY;
	}
	
	/**
	 * mCutLineListY をセット.
	 */
	public void setCutLineListY(List<Integer> cutline) {
		mCutLineListY = cutline;
	}

	public int getAlignmentXToBaseSheet() {

		// Null happens only after setBaseGutter(null). The -1 result looks the same as a real sum
		// of -1.
		if(mBaseGutter == null) {
			return -1;
		}
		
		// Worked out again and stored on every call, e.g. base sheet X 100 and own 20 give 120.
		// This overwrites any value given to setAlignmentXToBaseSheet.
		mAlignmentXToBaseSheet = mBaseGutter.getSheetAlignmentX() + mSheetAlignmentX;
		
		return mAlignmentXToBaseSheet;
	}

	/**
	 * The value lasts only until the next getAlignmentXToBaseSheet call with a non-null base.
	 */
	public void setAlignmentXToBaseSheet(int alignmentXToBaseSheet) {
		this.mAlignmentXToBaseSheet = alignmentXToBaseSheet;
	}

	public int getAlignmentYToBaseSheet() {
		
		if(mBaseGutter == null) {
			return -1;
		}
		
		// Same rule as X: base sheet Y plus own sheet Y, stored on every call.
		mAlignmentYToBaseSheet = mBaseGutter.getSheetAlignmentY() + mSheetAlignmentY;
		
		return mAlignmentYToBaseSheet;
	}

	public void setAlignmentYToBaseSheet(int alignmentYToBaseSheet) {
		this.mAlignmentYToBaseSheet = alignmentYToBaseSheet;
	}

	public GutterGroupInfo getBaseGutter() {
		return mBaseGutter;
	}

	/**
	 * Only one level is followed: the base's own sheet alignment is used, not the base's alignment
	 * to its own base.
	 */
	public void setBaseGutter(GutterGroupInfo baseGutter) {
		this.mBaseGutter = baseGutter;
	}
}

/*
 * Models one folded sheet as a grid of page content records, with gutter lists for each axis,
 * absolute fold position boxes and two layers of mark data, and derives geometry and mark
 * placement from them. checkFoldData sizes the grid from grid lines and writes each page's
 * location. setFoldParams then orders the pages, builds the gutter lists and derives bleed and
 * margin, in that order, and setFoldPosition turns the corner trim boxes into front and back
 * position boxes. getF2FoldDataList splits the sheet into one single-page fold per front page, and
 * getStepAndRepeat gathers those back into a single fold carrying every position. The mark methods
 * group register marks by type and side, retype spread crosses, and turn anchors, offsets and grid
 * points by the sheet rotation; mNumberUp, the gutter lists and the front content list are state
 * shared across all these steps.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumBindingEdge;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumJogEdge;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkContext;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkSide;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumWorkStyle;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [Description]<br>
 * データ設計（Ｆ紙データ）
 */
public class ImpConvFoldData extends ImpConvCommonUtil {

	private boolean mIsF2Mode = false;
	private boolean mIsStepAndRepeat = false;
	private int mFoldNo = -1;
	/**
	 * Grid size: [0] is the number of page columns along x and [1] the number of rows along y.
	 * checkFoldData derives it from the grid lines, and setNumberUp sets it directly. The gutter
	 * arithmetic, the corner lookups of pages (0, 0) and (numberUp[0]-1, numberUp[1]-1), and the
	 * order and direction arrays are all sized from it, so it must agree with the front content
	 * list.
	 */
	private int[] mNumberUp = new int[2];
	private boolean mIsPageDirection = false;

	/**
	 * Four-sided values indexed like the box arrays they are derived from: 0 and 2 are the low and
	 * high x sides, 1 and 3 the low and high y sides. Bleed is how far the clip box reaches past
	 * the trim box at the outer pages. Margin is that bleed, widened by interior gutter blanks
	 * when an axis has more than two pages.
	 */
	private double[] mFoldBleed = new double[4];
	private double[] mFoldMargin = new double[4];
	/**
	 * Starts as a copy of the margin, taken at the end of setFoldBleedMargin, unless
	 * setFoldMarginBox replaces it; getOutputFoldSize adds it to the trimmed size.
	 */
	private double[] mFoldMarginBox = new double[4];
	private String mNombrePrefix;

	/**
	 * Mark layers walked by the grouping, face-spread, snap and rotation methods, always bottom
	 * layer first and then top. Grouping removes duplicate register marks from these lists and
	 * hangs them in the group of a head mark that stays listed.
	 */
	private List<ImpConvMarkData> mBottomLayerMarkList = new ArrayList<ImpConvMarkData>();
	private List<ImpConvMarkData> mTopLayerMarkList = new ArrayList<ImpConvMarkData>();
	
	/**
	 * Separate mark layers filled only through their add methods; none of the processing in this
	 * class reads or changes them.
	 */
	private List<ImpConvMarkData> mFoldLayoutBottomLayerMarkList = new ArrayList<ImpConvMarkData>();
	private List<ImpConvMarkData> mFoldLayoutTopLayerMarkList = new ArrayList<ImpConvMarkData>();

	/**
	 * Page content records for each side. Each record carries its grid location and, for connected
	 * pages, a link to its partner, and every lookup by location scans these lists linearly.
	 * getFirstContentData, getLastContentData and getMinMaxOrd sort the front list in place, so
	 * access by index sees OrdComparator order after any of them has run.
	 */
	private List<ImpConvContentData> mFrontContentList = new ArrayList<ImpConvContentData>();
	private List<ImpConvContentData> mBackContentList = new ArrayList<ImpConvContentData>();

	/**
	 * When false, createGutterData returns at once and keeps whatever entries were added through
	 * addGutterDataX and addGutterDataY instead of rebuilding them.
	 */
	private boolean mIsCreate = true;

	/**
	 * Gutter entries per axis holding blank and bleed widths, two for each page along that axis:
	 * entry 2*i is the low side of column or row i and 2*i+1 its high side. The first and last
	 * entries are the outer edges of the sheet. Each interior gap contributes two entries that
	 * split the distance between neighbouring trim boxes evenly.
	 */
	private List<ImpConvGutterData> mGutterListX = new ArrayList<ImpConvGutterData>();
	private List<ImpConvGutterData> mGutterListY = new ArrayList<ImpConvGutterData>();

	/**
	 * Absolute boxes placing this fold on the sheet, filled by setFoldPosition, getF2FoldDataList
	 * and getStepAndRepeat. Entry 0 of the front list supplies the rotation used by
	 * modifySnapRegisterMark and the offset base used in getF2FoldDataList.
	 */
	private List<ImpConvFoldPositionData> mFrontFoldPositionList = new ArrayList<ImpConvFoldPositionData>();
	private List<ImpConvFoldPositionData> mBackFoldPositionList = new ArrayList<ImpConvFoldPositionData>();

	/**
	 * Catalog settings. While null, setFaceSpread does nothing and getDS_StripCellParams returns
	 * null.
	 */
	private ImpConvCatalogData mCatalogData = null;

	/**
	 * Single-page folds kept for callers; this class only adds to and reads from this list.
	 */
	private List<ImpConvFoldData> mF2FoldDataList = new ArrayList<ImpConvFoldData>();
	private boolean mIsFixedFoldCatalogByConfigFile = false;

	private boolean mIsMappingPageDirection = false;

	/**
	 * [Description]<br>
	 * Ｆ紙の縦横サイズを取得
	 * @param なし
	 * @return double[] : Ｆ紙の縦横サイズ
	 */
	private double[] getFoldSize() {
		// Returns the trimmed width and height: trim sizes of the pages along row 0 for x and down
		// column 0 for y, plus the full gap between each pair of neighbours. Example: two columns
		// of trim width 100 whose trim boxes are 6 apart get blanks of 3 and 3 in the gap, so the
		// width is 100 + 3 + 3 + 100 = 206. The gutter lists must already be built, and each row-0
		// and column-0 cell needs a page.
		double[] foldSize = new double[2];

		// Ｘ軸のトリムサイズを計算
		for (int x = 0;x < this.mNumberUp[0];x++) {
			// Entries (x-1)*2+1 and (x-1)*2+2 are the high side of the previous column and the low
			// side of this one. For x = 1 that is entries 1 and 2, which skips the outer edge at
			// entry 0.
			if (x > 0) {
				int id1 = (x - 1) * 2 + 1;
				int id2 = (x - 1) * 2 + 2;
				ImpConvGutterData gutterData = this.mGutterListX.get(id1);
				foldSize[0] += gutterData.getBlank();
				gutterData = this.mGutterListX.get(id2);
				foldSize[0] += gutterData.getBlank();
			}
			ImpConvContentData contentData = this.getContentData(this.mFrontContentList,x,0);
			// A page turned 90 or 270 degrees lies on its side, so its trim height is what fills
			// the x extent.
			if (contentData.getRotate() == 0 || contentData.getRotate() == 180) {
				foldSize[0] += contentData.getTrimSize()[0];
			} else {
				foldSize[0] += contentData.getTrimSize()[1];
			}
		}
		// Ｙ軸のトリムサイズを計算
		for (int y = 0;y < this.mNumberUp[1];y++) {
			if (y > 0) {
				int id1 = (y - 1) * 2 + 1;
				int id2 = (y - 1) * 2 + 2;
				ImpConvGutterData gutterData = this.mGutterListY.get(id1);
				foldSize[1] += gutterData.getBlank();
				gutterData = this.mGutterListY.get(id2);
				foldSize[1] += gutterData.getBlank();
			}
			ImpConvContentData contentData = this.getContentData(this.mFrontContentList,0,y);
			if (contentData.getRotate() == 0 || contentData.getRotate() == 180) {
				foldSize[1] += contentData.getTrimSize()[1];
			} else {
				foldSize[1] += contentData.getTrimSize()[0];
			}
		}

		return (foldSize);
	}

	/**
	 * [Description]<br>
	 * コンテントデータを取得
	 * @param contentDataList : コンテントデータリスト
	 * @param x : Ｘ軸方向のページ連番
	 * @param y : Ｙ軸方向のページ連番
	 * @return ImpConvContentData : コンテントデータ
	 */
	private ImpConvContentData getContentData(List<ImpConvContentData> contentDataList,int x,int y) {
		// Returns the first record whose page location equals (x, y), or null when none does. Most
		// callers use the result without a null check, so every grid cell they visit needs a
		// record.
		ImpConvContentData contentData = null;

		for (ImpConvContentData cd:contentDataList) {
			if (cd.getPageLocation()[0] == x && cd.getPageLocation()[1] == y) {
				contentData = cd;
				break;
			}
		}

		return (contentData);
	}

	/**
	 * [Description]<br>
	 * コンテントデータを取得
	 * @param contentDataList : コンテントデータリスト
	 * @param x : Ｘ軸方向のページ連番
	 * @param y : Ｙ軸方向のページ連番
	 * @return ImpConvContentData : コンテントデータ
	 */
	private ImpConvContentData getContentDataSearchLocation(List<ImpConvContentData> contentDataList,int x,int y) {
		// Same linear scan as getContentData, but matching the search location. getF2FoldDataList
		// gives each single-page copy its source position here while resetting its page location
		// to (0, 0), and this is how getFoldData finds that copy again.
		ImpConvContentData contentData = null;

		for (ImpConvContentData cd:contentDataList) {
			if (cd.getSearchLocation()[0] == x && cd.getSearchLocation()[1] == y) {
				contentData = cd;
				break;
			}
		}

		return (contentData);
	}

	/**
	 * [Description]<br>
	 * コンテントデータを取得
	 * @param x : Ｘ軸方向のページ連番
	 * @param y : Ｙ軸方向のページ連番
	 * @return ImpConvContentData : コンテントデータ
	 */
	private ImpConvContentData getContentDataSearchLocation(int x,int y) {
		// Searches this fold's own front list; getFoldData calls it on other fold objects.
		return(getContentDataSearchLocation(this.mFrontContentList,x,y));
	}

	/**
	 * [Description]<br>
	 * 面付け 1ページ目のコンテントデータを取得
	 * @param なし
	 * @return ImpConvContentData : コンテントデータ
	 */
	private ImpConvContentData getFirstContentData() {
		// An empty list gives null instead of an exception.
		if (this.mFrontContentList.size() <= 0) {
			return (null);
		}

		// Sorts the shared front list in place with OrdComparator. Afterwards, access by index
		// such as getFrontContentData(int) and getBlankBleedGap() sees the sorted order.
		Collections.sort(this.mFrontContentList, new OrdComparator());

		return (this.mFrontContentList.get(0));
	}

	/**
	 * [Description}<br>
	 * 面付け 最後のコンテントデータを取得
	 * @param なし
	 * @return ImpConvContentData : コンテントデータ
	 */
	private ImpConvContentData getLastContentData() {
		// An empty list gives null instead of an exception.
		if (this.mFrontContentList.size() <= 0) {
			return (null);
		}

		Collections.sort(this.mFrontContentList,new OrdComparator());

		// Last element after the same in-place sort of the shared list.
		return (this.mFrontContentList.get(this.mFrontContentList.size() - 1));
	}

	/**
	 * [Description]<br>
	 * Ｆ紙のマージン、裁ち落しを設定
	 * @param なし
	 * @return なし
	 */
	private void setFoldBleedMargin() {
		// Derives the outer bleed and margin of the sheet and writes them into the two outer
		// entries of each gutter list. It reads interior gutter entries, so it must run after
		// createGutterData, which is the order setFoldParams keeps. Bleed on the low sides comes
		// from page (0, 0) and on the high sides from the last page, each as the distance between
		// that page's clip box and trim box.
		ImpConvContentData firstPageData = null;
		ImpConvContentData lastPageData = null;

		// マージン、裁ち落しの設定 (x軸方向)
		if (this.mNumberUp[0] <= 2) {
			// With one or two columns there is no interior gutter to inspect, so the margin on
			// each x side equals its bleed.
			firstPageData = this.getContentData(this.mFrontContentList,0,0);
			this.mFoldBleed[0] = firstPageData.getTrimBox()[0] - firstPageData.getClipBox()[0];
			lastPageData = this.getContentData(this.mFrontContentList,this.mNumberUp[0] - 1,this.mNumberUp[1] - 1);
			this.mFoldBleed[2] = lastPageData.getClipBox()[2] - lastPageData.getTrimBox()[2];

			this.mFoldMargin[0] = this.mFoldBleed[0];
			this.mFoldMargin[2] = this.mFoldBleed[2];
		} else {
			firstPageData = this.getContentData(this.mFrontContentList,0,0);
			this.mFoldMargin[0] = this.mFoldBleed[0] = firstPageData.getTrimBox()[0] - firstPageData.getClipBox()[0];
			// With more than two columns, the low-x margin grows to the largest blank among gutter
			// entries 3, 7, 11 and so on, below (numberUp[0]-1)*2. For four columns that is entry
			// 3 alone.
			for (int x = 3;x < (this.mNumberUp[0] - 1) * 2;x+=4) {
				ImpConvGutterData gutter = this.mGutterListX.get(x);
				if (this.mFoldMargin[0] < gutter.getBlank()) {
					this.mFoldMargin[0] = gutter.getBlank();
				}
			}
			lastPageData = this.getContentData(this.mFrontContentList,this.mNumberUp[0] - 1,this.mNumberUp[1] - 1);
			this.mFoldMargin[2] = this.mFoldBleed[2] = lastPageData.getClipBox()[2] - lastPageData.getTrimBox()[2];
			// Mirror of the loop above for the high-x margin: it starts at (numberUp[0]-1)*2-2 and
			// steps down by four, so for four columns it reads entries 4 and 0. Entry 0 still
			// holds its provisional value here, because it is only overwritten further down.
			for (int x = (this.mNumberUp[0] - 1) * 2 - 2;x >= 0;x-=4) {
				ImpConvGutterData gutter = this.mGutterListX.get(x);
				if (this.mFoldMargin[2] < gutter.getBlank()) {
					this.mFoldMargin[2] = gutter.getBlank();
				}
			}
		}

		// マージン、裁ち落しの設定 (y軸方向)
		if (this.mNumberUp[1] <= 2) {
			// Same rule on the y axis, using the row count and the y gutter list.
			firstPageData = this.getContentData(this.mFrontContentList,0,0);
			this.mFoldBleed[1] = firstPageData.getTrimBox()[1] - firstPageData.getClipBox()[1];
			lastPageData = this.getContentData(this.mFrontContentList,this.mNumberUp[0] - 1,this.mNumberUp[1] - 1);
			this.mFoldBleed[3] = lastPageData.getClipBox()[3] - lastPageData.getTrimBox()[3];

			this.mFoldMargin[1] = this.mFoldBleed[1];
			this.mFoldMargin[3] = this.mFoldBleed[3];
		} else {
			firstPageData = this.getContentData(this.mFrontContentList,0,0);
			this.mFoldMargin[1] = this.mFoldBleed[1] = firstPageData.getTrimBox()[1] - firstPageData.getClipBox()[1];
			for (int y = 3;y < (this.mNumberUp[1] - 1) * 2;y+=4) {
				ImpConvGutterData gutter = this.mGutterListY.get(y);
				if (this.mFoldMargin[1] < gutter.getBlank()) {
					this.mFoldMargin[1] = gutter.getBlank();
				}
			}
			lastPageData = this.getContentData(this.mFrontContentList,this.mNumberUp[0] - 1,this.mNumberUp[1] - 1);
			this.mFoldMargin[3] = this.mFoldBleed[3] = lastPageData.getClipBox()[3] - lastPageData.getTrimBox()[3];
			for (int y = (this.mNumberUp[1] - 1) * 2 - 2;y >= 0;y-=4) {
				ImpConvGutterData gutter = this.mGutterListY.get(y);
				if (this.mFoldMargin[3] < gutter.getBlank()) {
					this.mFoldMargin[3] = gutter.getBlank();
				}
			}
		}

		// マージンボックスに設定
		this.mFoldMarginBox[0] = this.mFoldMargin[0];
		// The margin box starts equal to the margin; setFoldMarginBox can replace it afterwards.
		this.mFoldMarginBox[1] = this.mFoldMargin[1];
		this.mFoldMarginBox[2] = this.mFoldMargin[2];
		this.mFoldMarginBox[3] = this.mFoldMargin[3];

		// The outer gutter entries take the final margin and bleed. This replaces the provisional
		// values that createGutterData copied from these fields before they were recomputed.
		ImpConvGutterData gutter = this.mGutterListX.get(0);
		gutter.setBlank(this.mFoldMargin[0]);
		gutter.setBleed(this.mFoldBleed[0]);
		gutter = this.mGutterListY.get(0);
		gutter.setBlank(this.mFoldMargin[1]);
		gutter.setBleed(this.mFoldBleed[1]);
		gutter = this.mGutterListX.get(this.mGutterListX.size() - 1);
		gutter.setBlank(this.mFoldMargin[2]);
		gutter.setBleed(this.mFoldBleed[2]);
		gutter = this.mGutterListY.get(this.mGutterListY.size() - 1);
		gutter.setBlank(this.mFoldMargin[3]);
		gutter.setBleed(this.mFoldBleed[3]);
	}

	/**
	 * [Description]<br>
	 * 「抜き」データを作成
	 * @param なし
	 * @return boolean : true
	 */
	private boolean createGutterData() {
		// Rebuilds both gutter lists from the trim and inner clip boxes of neighbouring pages, and
		// returns true on both paths. Gaps are measured only along row 0 for x and down column 0
		// for y, so every row and column is taken to share that spacing. When mIsCreate is false,
		// the method returns before clearing, and externally added entries stay in place.
		if (!this.mIsCreate) {
			return (true);
		}

		// リセット
		this.mGutterListX.clear();
		// The lists are cleared before rebuilding because getF2FoldDataList and the
		// getBlankBleedGap methods call this on every run; without clearing, the entries would
		// pile up and the index arithmetic would break.
		this.mGutterListY.clear();

		// 余白、裁ち落しのリストを作成 (x軸方向)
		ImpConvContentData firstContentData = this.getContentData(this.mFrontContentList,0,0);
		ImpConvContentData lastContentData = this.getContentData(this.mFrontContentList,this.mNumberUp[0] - 1,this.mNumberUp[1] - 1);

		ImpConvContentData currentData = null;
		ImpConvContentData nextData = null;

		double[] trimBox1 = null;
		double[] trimBox2 = null;
		double[] innerClipBox1 = null;
		double[] innerClipBox2 = null;

		// 上下左右
		ImpConvGutterData gutterData = new ImpConvGutterData();
		// The low outer edge is always the first entry of each list. It takes the current field
		// values, which setFoldBleedMargin later overwrites.
		gutterData.setBlank(this.mFoldMargin[0]);
		gutterData.setBleed(this.mFoldBleed[0]);
		this.mGutterListX.add(gutterData);
		gutterData = new ImpConvGutterData();
		gutterData.setBlank(this.mFoldMargin[1]);
		gutterData.setBleed(this.mFoldBleed[1]);
		this.mGutterListY.add(gutterData);

		for (int x = 0;x < this.mNumberUp[0] - 1;x++) {
			currentData = this.getContentData(this.mFrontContentList,x,0);
			nextData = this.getContentData(this.mFrontContentList,x + 1,0);
			trimBox1 = currentData.getTrimBox();
			trimBox2 = nextData.getTrimBox();

			innerClipBox1 = currentData.getInnerClipBox();
			innerClipBox2 = nextData.getInnerClipBox();

			// 左右のデータに分けて抜き幅を設定
			gutterData = new ImpConvGutterData();
			// Each gap is split evenly between its two entries: with the left page trimmed at x =
			// 100 and the right one starting at x = 106, both entries get blank 3. The bleed of
			// each entry is how far that page's inner clip box passes its own trim edge on the gap
			// side.
			gutterData.setBleed(innerClipBox1[2] - trimBox1[2]); // 裁ち落し
			gutterData.setBlank((trimBox2[0] - trimBox1[2]) / 2.0d); // 余白
			this.mGutterListX.add(gutterData);
			// 右側
			gutterData = new ImpConvGutterData();
			gutterData.setBleed(trimBox2[0] - innerClipBox2[0]); // 裁ち落し
			gutterData.setBlank((trimBox2[0] - trimBox1[2]) / 2.0d); // 余白
			this.mGutterListX.add(gutterData);
			}

		// 余白、裁ち落しのリストを作成 (y軸方向)
		for (int y = 0;y < this.mNumberUp[1] - 1;y++) {			
			currentData = this.getContentData(this.mFrontContentList,0,y);
			nextData = this.getContentData(this.mFrontContentList,0,y + 1);
			trimBox1 = currentData.getTrimBox();
			trimBox2 = nextData.getTrimBox();

			innerClipBox1 = currentData.getInnerClipBox();
			innerClipBox2 = nextData.getInnerClipBox();

			// 上下のデータに分けて抜き幅を設定
			gutterData = new ImpConvGutterData();
			gutterData.setBleed(innerClipBox1[3] - trimBox1[3]); // 裁ち落し
			gutterData.setBlank((trimBox2[1] - trimBox1[3]) / 2.0d); // 余白
			this.mGutterListY.add(gutterData);
			// 下側
			gutterData = new ImpConvGutterData();
			gutterData.setBleed(trimBox2[1] - innerClipBox2[1]); // 裁ち落し
			gutterData.setBlank((trimBox2[1] - trimBox1[3]) / 2.0d); // 余白
			this.mGutterListY.add(gutterData);
			}

		// 上下左右
		gutterData = new ImpConvGutterData();
		// The high outer edges close the lists, which gives 2 * numberUp entries per axis.
		gutterData.setBlank(this.mFoldMargin[2]);
		gutterData.setBleed(this.mFoldBleed[2]);
		this.mGutterListX.add(gutterData);
		gutterData = new ImpConvGutterData();
		gutterData.setBlank(this.mFoldMargin[3]);
		gutterData.setBleed(this.mFoldBleed[3]);
		this.mGutterListY.add(gutterData);

		return (true);
	}

	/**
	 * [Description]<br>
	 * ガイド類の信頼中心を修正
	 * @param markData : ガイドデータ
	 * @param rotate : 回転角
	 */
	private void modifyPageCenter(ImpConvMarkData markData,int rotate) {
		// Moves a page-centre register mark group to where it lands after the sheet turns by
		// rotate, changing the grid point, reference anchor and anchor together. A rotation of 0
		// leaves the group as it is.
		if (rotate == 0) {
			return;
		}

		ImpConvMarkData currentMarkData = markData;
		// グループ内の各ガイドのグリッド座標を変換
		int[] newGridPoint = new int[2];
		// Index -1 stands for the group head itself, and 0 onward for each grouped member, so the
		// head and its members get the same treatment.
		for (int id = -1;id < markData.getGroupMarkDataNum();id++) {
			if (id >= 0) {
				currentMarkData = markData.getGroupMarkData(id);
			}
			int[] gridPoint = currentMarkData.getGridPoint();
			// The new grid point depends on which centre edge the mark references. Example with
			// numberUp {3, 2}: a BOTTOM_CENTER mark at grid {1, 0} turned 90 degrees moves to {2,
			// 1}. It then references CENTER_RIGHT with anchor CENTER_LEFT.
			if (currentMarkData.getRefAnchor().equals(Anchor.BOTTOM_CENTER.getValue())) {
				switch (rotate) {
					case 90:
					newGridPoint[0] = this.mNumberUp[1];
					newGridPoint[1] = gridPoint[0];
					currentMarkData.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
					currentMarkData.setAnchor(Anchor.CENTER_LEFT.getValue());
					break;
					case 180:
					newGridPoint[0] = this.mNumberUp[0] - gridPoint[0] - 1;
					newGridPoint[1] = this.mNumberUp[1] - gridPoint[1];
					currentMarkData.setRefAnchor(Anchor.TOP_CENTER.getValue());
					currentMarkData.setAnchor(Anchor.BOTTOM_CENTER.getValue());
					break;
					case 270:
					newGridPoint[0] = 0;
					newGridPoint[1] = this.mNumberUp[0] - gridPoint[0] - 1;
					currentMarkData.setRefAnchor(Anchor.CENTER_LEFT.getValue());
					currentMarkData.setAnchor(Anchor.CENTER_RIGHT.getValue());
					break;
					default:
					break;
				}
			} else if (currentMarkData.getRefAnchor().equals(Anchor.TOP_CENTER.getValue())) {
				switch (rotate) {
					case 90:
					newGridPoint[0] = 0;
					newGridPoint[1] = gridPoint[0];
					currentMarkData.setRefAnchor(Anchor.CENTER_LEFT.getValue());
					currentMarkData.setAnchor(Anchor.CENTER_RIGHT.getValue());
					break;
					case 180:
					newGridPoint[0] = this.mNumberUp[0] - gridPoint[0] - 1;
					newGridPoint[1] = this.mNumberUp[1] - gridPoint[1];
					currentMarkData.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
					currentMarkData.setAnchor(Anchor.TOP_CENTER.getValue());
					break;
					case 270:
					newGridPoint[0] = this.mNumberUp[1];
					newGridPoint[1] = this.mNumberUp[0] - gridPoint[0] - 1;
					currentMarkData.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
					currentMarkData.setAnchor(Anchor.CENTER_LEFT.getValue());
					break;
					default:
					break;
				}
			} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_LEFT.getValue())) {
				switch (rotate) {
					case 90:
					newGridPoint[0] = this.mNumberUp[1] - gridPoint[1] - 1;
					newGridPoint[1] = 0;
					currentMarkData.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
					currentMarkData.setAnchor(Anchor.TOP_CENTER.getValue());
					break;
					case 180:
					newGridPoint[0] = this.mNumberUp[0] - gridPoint[0];
					newGridPoint[1] = this.mNumberUp[1] - gridPoint[1] - 1;
					currentMarkData.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
					currentMarkData.setAnchor(Anchor.CENTER_LEFT.getValue());
					break;
					case 270:
					newGridPoint[0] = gridPoint[1];
					newGridPoint[1] = this.mNumberUp[0];
					currentMarkData.setRefAnchor(Anchor.TOP_CENTER.getValue());
					currentMarkData.setAnchor(Anchor.BOTTOM_CENTER.getValue());
					break;
					default:
					break;
				}
			} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_RIGHT.getValue())) {
				switch (rotate) {
					case 90:
					newGridPoint[0] = this.mNumberUp[1] - gridPoint[1] - 1;
					newGridPoint[1] = this.mNumberUp[0];
					currentMarkData.setRefAnchor(Anchor.TOP_CENTER.getValue());
					currentMarkData.setAnchor(Anchor.BOTTOM_CENTER.getValue());
					break;
					case 180:
					newGridPoint[0] = this.mNumberUp[0] - gridPoint[0];
					newGridPoint[1] = this.mNumberUp[1] - gridPoint[1] - 1;
					currentMarkData.setRefAnchor(Anchor.CENTER_LEFT.getValue());
					currentMarkData.setAnchor(Anchor.CENTER_RIGHT.getValue());
					break;
					case 270:
					newGridPoint[0] = gridPoint[1];
					newGridPoint[1] = 0;
					currentMarkData.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
					currentMarkData.setAnchor(Anchor.TOP_CENTER.getValue());
					break;
					default:
					break;
				}
			}
			currentMarkData.setGridPoint(newGridPoint);
		}
	}

	/**
	 * [Description]<br>
	 * ガイド類の信頼中心を修正
	 * @param markData : ガイドデータ
	 * @param rotate : 回転角
	 */
	private void modifySpreadCross(ImpConvMarkData markData,int rotate) {
		// Turns the grid points of a spread-cross group by rotate. Only marks typed REG_SPREAD
		// also swap their reference anchor and anchor; other types keep theirs. A rotation of 0
		// leaves the group untouched, and as before, index -1 is the head.
		if (rotate == 0) {
			return;
		}

		ImpConvMarkData currentMarkData = markData;
		// グループ内の各ガイドのグリッド座標を変換
		int[] newGridPoint = new int[2];
		for (int id = -1;id < markData.getGroupMarkDataNum();id++) {
			if (id >= 0) {
				currentMarkData = markData.getGroupMarkData(id);
			}
			int[] gridPoint = currentMarkData.getGridPoint();
			// Example with numberUp {4, 2} and grid {1, 1}: a turn of 90 gives {1, 1}, 180 gives
			// {3, 1}, and 270 gives {1, 3}. These formulas, unlike those for page-centre marks,
			// carry no minus one.
			switch (rotate) {
			case 90:
				newGridPoint[0] = this.mNumberUp[1] - gridPoint[1];
				newGridPoint[1] = gridPoint[0];
				if (currentMarkData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
					if (currentMarkData.getRefAnchor().equals(Anchor.BOTTOM_CENTER.getValue())) {
						currentMarkData.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
						currentMarkData.setAnchor(Anchor.CENTER_LEFT.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.TOP_CENTER.getValue())) {
						currentMarkData.setRefAnchor(Anchor.CENTER_LEFT.getValue());
						currentMarkData.setAnchor(Anchor.CENTER_RIGHT.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_LEFT.getValue())) {
						currentMarkData.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
						currentMarkData.setAnchor(Anchor.TOP_CENTER.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_RIGHT.getValue())) {
						currentMarkData.setRefAnchor(Anchor.TOP_CENTER.getValue());
						currentMarkData.setAnchor(Anchor.BOTTOM_CENTER.getValue());
					}
				}
				break;
			case 180:
				newGridPoint[0] = this.mNumberUp[0] - gridPoint[0];
				newGridPoint[1] = this.mNumberUp[1] - gridPoint[1];
				if (currentMarkData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
					if (currentMarkData.getRefAnchor().equals(Anchor.BOTTOM_CENTER.getValue())) {
						currentMarkData.setRefAnchor(Anchor.TOP_CENTER.getValue());
						currentMarkData.setAnchor(Anchor.BOTTOM_CENTER.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.TOP_CENTER.getValue())) {
						currentMarkData.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
						currentMarkData.setAnchor(Anchor.TOP_CENTER.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_LEFT.getValue())) {
						currentMarkData.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
						currentMarkData.setAnchor(Anchor.CENTER_LEFT.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_RIGHT.getValue())) {
						currentMarkData.setRefAnchor(Anchor.CENTER_LEFT.getValue());
						currentMarkData.setAnchor(Anchor.CENTER_RIGHT.getValue());
					}
				}
				break;
			case 270:
				newGridPoint[0] = gridPoint[1];
				newGridPoint[1] = this.mNumberUp[0] - gridPoint[0];
				if (currentMarkData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
					if (currentMarkData.getRefAnchor().equals(Anchor.BOTTOM_CENTER.getValue())) {
						currentMarkData.setRefAnchor(Anchor.CENTER_LEFT.getValue());
						currentMarkData.setAnchor(Anchor.CENTER_RIGHT.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.TOP_CENTER.getValue())) {
						currentMarkData.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
						currentMarkData.setAnchor(Anchor.CENTER_LEFT.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_LEFT.getValue())) {
						currentMarkData.setRefAnchor(Anchor.TOP_CENTER.getValue());
						currentMarkData.setAnchor(Anchor.BOTTOM_CENTER.getValue());
					} else if (currentMarkData.getRefAnchor().equals(Anchor.CENTER_RIGHT.getValue())) {
						currentMarkData.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
						currentMarkData.setAnchor(Anchor.TOP_CENTER.getValue());
					}
				}
			break;
			default:
			break;
			}
			currentMarkData.setGridPoint(newGridPoint);
		}
	}

	/**
	 * [Description]<br>
	 * 面付け情報から対応するＦ紙データを取得
	 * @param foldDataList : Ｆ紙データリスト
	 * @param x : Ｘ軸方向のページ連番
	 * @param y : Ｙ軸方向のページ連番
	 * @return ImpConvFoldData : Ｆ紙データ
	 */
	private ImpConvFoldData getFoldData(List<ImpConvFoldData> foldDataList,int x,int y) {
		// Returns the first fold in the list whose front pages include one with search location
		// (x, y), or null if there is none. This is how the single-page folds made by
		// getF2FoldDataList are matched back to grid cells.
		ImpConvFoldData foldData = null;

		for (ImpConvFoldData fd:foldDataList) {
			if (fd.getContentDataSearchLocation(x,y) != null) {
				foldData = fd;
				break;
			}
		}

		return (foldData);
	}

	/**
	 * [Description]<br>
	 * 基準点を回転させて取得
	 * @param rotate : 回転
	 * @param anchor : 基準点
	 * @return String : 基準点
	 */
	private String rotateMark(int rotate,int anchor) {
		// Maps an anchor code, as returned by Anchor.getIntValue in modifyMarkData, to the anchor
		// it becomes after a turn of rotate degrees. The result starts as the code's own anchor
		// value, so rotations other than 90, 180 and 270, and codes with no case below, leave that
		// value unchanged.
		String retAnchor = Anchor.getEnum(anchor).getValue();

		switch (anchor) {
			case 1 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.CENTER_LEFT.getValue();
					break;
				case 180:
					retAnchor = Anchor.BOTTOM_CENTER.getValue();
					break;
				case 270:
					retAnchor = Anchor.CENTER_RIGHT.getValue();
					break;
				default:
					break;
			}
			break;
			case 2 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.CENTER_RIGHT.getValue();
				break;
				case 180:
					retAnchor = Anchor.TOP_CENTER.getValue();
				break;
				case 270:
					retAnchor = Anchor.CENTER_LEFT.getValue();
				break;
				default:
				break;
			}
			break;
			case 3 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.BOTTOM_CENTER.getValue();
				break;
				case 180:
					retAnchor = Anchor.CENTER_RIGHT.getValue();
				break;
				case 270:
					retAnchor = Anchor.TOP_CENTER.getValue();
				break;
				default:
				break;
			}
			break;
			case 4 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.TOP_CENTER.getValue();
				break;
				case 180:
					retAnchor = Anchor.CENTER_LEFT.getValue();
				break;
				case 270:
					retAnchor = Anchor.BOTTOM_CENTER.getValue();
				break;
				default:
				break;
			}
			break;
			case 5 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.BOTTOM_LEFT.getValue();
				break;
				case 180:
					retAnchor = Anchor.BOTTOM_RIGHT.getValue();
				break;
				case 270:
					retAnchor = Anchor.TOP_RIGHT.getValue();
				break;
				default:
				break;
			}
			break;
			case 6 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.TOP_LEFT.getValue();
				break;
				case 180:
					retAnchor = Anchor.BOTTOM_LEFT.getValue();
				break;
				case 270:
					retAnchor = Anchor.BOTTOM_RIGHT.getValue();
				break;
				default:
				break;
			}
			break;
			case 7 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.BOTTOM_RIGHT.getValue();
				break;
				case 180:
					retAnchor = Anchor.TOP_RIGHT.getValue();
				break;
				case 270:
					retAnchor = Anchor.TOP_LEFT.getValue();
				break;
				default:
				break;
			}
			break;
			case 8 :
			switch (rotate) {
				case 90:
					retAnchor = Anchor.TOP_RIGHT.getValue();
				break;
				case 180:
					retAnchor = Anchor.TOP_LEFT.getValue();
				break;
				case 270:
					retAnchor = Anchor.BOTTOM_LEFT.getValue();
				break;
				default:
				break;
			}
				break;
			default:
				break;
		}

		return (retAnchor);
	}

	/**
	 * [Description]<br>
	 * とじ辺の位置取得
	 * @param なし
	 * @return とじ辺の位置（判定できない場合は-1）
	 */
	public int getBindingSide() {

		// Finds the binding side from where the last page sits relative to the first, both taken
		// in ord order after an in-place sort. A result of -1 means no case matched. The front
		// list must not be empty.
		int bindingSide = -1;

		ImpConvContentData firstData = this.getFirstContentData();
		ImpConvContentData lastData = this.getLastContentData();

		int nextPage = -1;

		// Tries the first page's next progress direction, then its previous one, and stops at the
		// first direction that yields a side.
		for (int i = 0;i < 2;i++) {
			if (i == 0) {
				nextPage = firstData.getNextProgressPosition();
			} else {
				nextPage = firstData.getPrevProgressPosition();
			}

			// Code 0 needs the last page in the same column one row higher in y, code 1 one row
			// lower, code 2 in the same row one column lower in x, and code 3 one column higher.
			// Codes 4 and 5 need it in the same column at row 0 or the last row, and codes 6 and 7
			// in the same row at the last column or column 0. The side then depends on the first
			// page's rotation, and for some rotations on isNumberLower.
			switch (nextPage) {
				case 0:
				if (lastData.getPageLocation()[0] == firstData.getPageLocation()[0] && lastData.getPageLocation()[1] == firstData.getPageLocation()[1] + 1) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = 2;
						break;
						case 90:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
						case 180:
						bindingSide = 3;
						break;
						case 270:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
					}
				}
				break;
				case 1:
				if (lastData.getPageLocation()[0] == firstData.getPageLocation()[0] && lastData.getPageLocation()[1] == firstData.getPageLocation()[1] - 1) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = 3;
						break;
						case 90:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
						case 180:
						bindingSide = 2;
						break;
						case 270:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
					}
				}
				break;
				case 2:
				if (lastData.getPageLocation()[1] == firstData.getPageLocation()[1] && lastData.getPageLocation()[0] == firstData.getPageLocation()[0] - 1) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
						case 90:
						case 180:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
						case 270:
						bindingSide = 3;
						break;
					}
				}
				break;
				case 3:
				// Example: next progress 3, first page at (0, 0) with rotation 0 and isNumberLower
				// true, last page at (1, 0). The adjacency test passes, and the side is 1.
				if (lastData.getPageLocation()[1] == firstData.getPageLocation()[1] && lastData.getPageLocation()[0] == firstData.getPageLocation()[0] + 1) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
						case 90:
						case 180:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
						case 270:
						bindingSide = 2;
						break;
					}
				}
				break;
				case 4:
				if (lastData.getPageLocation()[0] == firstData.getPageLocation()[0] && lastData.getPageLocation()[1] == 0) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = 2;
						break;
						case 90:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
						case 180:
						bindingSide = 3;
						break;
						case 270:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
					}
				}
				break;
				case 5:
				if (lastData.getPageLocation()[0] == firstData.getPageLocation()[0] && lastData.getPageLocation()[1] == this.mNumberUp[1] - 1) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = 3;
						break;
						case 90:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
						case 180:
						bindingSide = 2;
						break;
						case 270:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
					}
				}
				break;
				case 6:
				if (lastData.getPageLocation()[1] == firstData.getPageLocation()[1] && lastData.getPageLocation()[0] == this.mNumberUp[0] - 1) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
						case 90:
						case 180:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
						case 270:
						bindingSide = 3;
						break;
					}
				}
				break;
				case 7:
				if (lastData.getPageLocation()[1] == firstData.getPageLocation()[1] && lastData.getPageLocation()[0] == 0) {
					switch (firstData.getRotate()) {
						case 0:
						bindingSide = firstData.isNumberLower() ? 1 : 0;
						break;
						case 90:
						case 180:
						bindingSide = firstData.isNumberLower() ? 0 : 1;
						break;
						case 270:
						bindingSide = 2;
						break;
					}
				}
				break;
				default:
				break;
			}

			if (bindingSide != -1) {
				break;
			}
		}

		return(bindingSide);
	}

	/**
	 * [Description]<br>
	 * 色合わせマージに対してノンブル反映のレジマークに変更
	 * @param markData : ガイドデータ
	 */
	private void updateRegisterMarkType(ImpConvMarkData markData) {
		// Retypes register marks of the bindery-signature context, leaving corner and cross
		// register marks alone. Snap points 1 to 4 become page-centre marks, and any other snap
		// point becomes a spread cross. Marks of other contexts are not changed.
		if (markData.getMarkContext().equals(enumMarkContext.BINDERY_SIGNATURE.getValue()) && 
			(!MarkDetailType.REG_CORNER.getValue().equals(markData.getMarkType()) && 
			!MarkDetailType.REG_CLOSS.getValue().equals(markData.getMarkType()))) {

			// レジマークの場合
			switch(markData.getSnapPoint()) {
				case 1: // 左
				case 2: // 上
				case 3: // 右
				case 4: // 下
				// 信頼中心ノンプル
				markData.setMarkType(MarkDetailType.REG_PAGE_CENTER.getValue());
				break;
				default:
				// 見開きクロスノンプル
				markData.setMarkType(MarkDetailType.REG_SPREAD.getValue());
				break;
			}
		}
	}

	/**
	 * [Description]<br>
	 * ガイド類のグループ化
	 * @return boolean : パスが異なるガイドが存在した場合true
	 */
	public boolean setMarkDataGroupList() {

		// Collapses duplicate register marks. Within each layer, the first snap register mark of
		// each type and side becomes the group head. Every later mark of the same type and side
		// moves into the head's group and is removed from the layer. Returns true when any
		// member's path differed from its head's path.
		ImpConvMarkData targetMarkData = null;
		ImpConvMarkData cornerRegMarkDataFront = null;
		ImpConvMarkData spreadRegMarkDataFront = null;
		ImpConvMarkData centerRegMarkDataFront = null; // ノンブルレジ
		ImpConvMarkData clossRegMarkDataFront = null;
		ImpConvMarkData cornerRegMarkDataBack = null;
		ImpConvMarkData spreadRegMarkDataBack = null;
		ImpConvMarkData centerRegMarkDataBack = null; // ノンブルレジ
		ImpConvMarkData clossRegMarkDataBack = null;
		ImpConvMarkData markData = null;

		boolean isDifferentPath = false; // ガイドパスが異なっていた場合に置き換え用にtrue

		for (int i = 0;i < 2;i++) {
			List<ImpConvMarkData> markDataList = this.mBottomLayerMarkList;
			if (i == 1) {
				markDataList = this.mTopLayerMarkList;
			}

			// Heads are reset for each layer, so bottom-layer and top-layer marks never share a
			// group.
			cornerRegMarkDataFront = null;
			spreadRegMarkDataFront = null;
			centerRegMarkDataFront = null; // ノンブルレジ
			clossRegMarkDataFront = null;
			cornerRegMarkDataBack = null;
			spreadRegMarkDataBack = null;
			centerRegMarkDataBack = null; // ノンブルレジ
			clossRegMarkDataBack = null;

			for (int j = 0;j < markDataList.size();j++) {
				markData = markDataList.get(j);
				// Types are refreshed before grouping, so a bindery-signature mark is grouped
				// under its new page-centre or spread type.
				if (markData.isSnapRegisterMark()) {

					// レジマークのタイプを更新
					this.updateRegisterMarkType(markData);

					// 各種クロス
					MarkDetailType type = MarkDetailType.getEnum(markData.getMarkType());
					switch (type) {
						case REG_CORNER:
						// Any side value other than FRONT is grouped with the back marks.
						if (markData.getMarkSide().equals(enumMarkSide.FRONT.getValue())) {
							if (cornerRegMarkDataFront != null) {
								// 既にあった場合、グループ化
								targetMarkData = cornerRegMarkDataFront;
								targetMarkData.addGroupMark(markData);
								// Removing the member shifts later marks down one place, so j
								// steps back to visit the mark that moved into this index.
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									// The head is flagged as mixed so that updateMarkPath can
									// rework its path later; isDifferentPath carries the same fact
									// back to the caller.
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								cornerRegMarkDataFront = markData;
							}
						} else {
							if (cornerRegMarkDataBack != null) {
								// 既にあった場合、グループ化
								targetMarkData = cornerRegMarkDataBack;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								cornerRegMarkDataBack = markData;
							}
						}
						break;
						// Same head-and-member grouping as for corner marks, kept separately for
						// each type and side; the page-centre and cross cases below repeat it.
						case REG_SPREAD:
						if (markData.getMarkSide().equals(enumMarkSide.FRONT.getValue())) {
							if (spreadRegMarkDataFront != null) {
								// 既にあった場合、グループ化
								targetMarkData = spreadRegMarkDataFront;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								spreadRegMarkDataFront = markData;
							}
						} else {
							if (spreadRegMarkDataBack != null) {
								// 既にあった場合、グループ化
								targetMarkData = spreadRegMarkDataBack;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								spreadRegMarkDataBack = markData;
							}
						}
						break;
						case REG_PAGE_CENTER:
						if (markData.getMarkSide().equals(enumMarkSide.FRONT.getValue())) {
							if (centerRegMarkDataFront != null) {
								// 既にあった場合、グループ化
								targetMarkData = centerRegMarkDataFront;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								centerRegMarkDataFront = markData;
							}
						} else {
							if (centerRegMarkDataBack != null) {
								// 既にあった場合、グループ化
								targetMarkData = centerRegMarkDataBack;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								centerRegMarkDataBack = markData;
							}
						}
						break;
						case REG_CLOSS :
						if (markData.getMarkSide().equals(enumMarkSide.FRONT.getValue())) {
							if (clossRegMarkDataFront != null) {
								// 既にあった場合、グループ化
								targetMarkData = clossRegMarkDataFront;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								clossRegMarkDataFront = markData;
							}
						} else {
							if (clossRegMarkDataBack != null) {
								// 既にあった場合、グループ化
								targetMarkData = clossRegMarkDataBack;
								targetMarkData.addGroupMark(markData);
								markDataList.remove(j);
								j--;
								// パスが異なっていた場合
								if (!targetMarkData.getMarkPath().equals(markData.getMarkPath())) {
									isDifferentPath = true;
									// パスが違うことが存在するフラグを立てる
									targetMarkData.setIsMixedPath(true);
								}
							} else {
								clossRegMarkDataBack = markData;
							}
						}
						break;
						// Other mark types are not grouped and stay in the layer as they are.
						default :
						break;
					}
				}
			}
		}

		return (isDifferentPath);
	}
	
	/**
	 * [Description]<br>
	 * パスが混在しているガイドデータのパスを更新
	 */
	public void updateMarkPath() {
		// Updates the path of every group head that setMarkDataGroupList flagged as mixed, in both
		// layers. Grouped members were already removed from the layers, so only heads are visited
		// here.
		for (int i = 0; i < 2;i++) {
			List<ImpConvMarkData> markDataList = this.mBottomLayerMarkList;
			if (i == 1) {
				markDataList = this.mTopLayerMarkList;
			}
			for (int j = 0; j < markDataList.size();j++) {
				ImpConvMarkData markData = markDataList.get(j);
				if (markData.isMixedPath()) {
					// ガイドデータのパスを更新
					markData.updateMarkPath();
				}
			}
		}

	}
	
	/**
	 * [Description]<br>
	 * 見開きクロスのうち対称位置にあるものを色合わせ用見開きクロスに変更
	 * 
	 * @param bindEdge	: とじ辺方向
	 * @param jogEdge	: 折方向
	 * @param markDataList	: ガイドデータ
	 */
	public void setFaceSpread (String bindEdge,String jogEdge,List<ImpConvMarkData> markDataList) {

		// Needs catalog data for the gutter codes and the grid size; without it, nothing changes.
		if (this.mCatalogData == null) {
			return;
		}

		// optPageDirection selects which axis the tests below run along. gutterX and gutterY are
		// indexed by each mark's grid point, so a grid point outside those arrays throws.
		boolean optPageDirection = this.mCatalogData.isPageDirection(); // 面付オプション 左右 true 上下 false
		int[] gutterX = this.mCatalogData.getGutterX();
		int[] gutterY = this.mCatalogData.getGutterY();
		// Grid size parsed from the catalog's bindery signature rather than mNumberUp; only its
		// parity is used below.
		int[] numberUp = EQDSSUtil.separateIntPluralValue(this.mCatalogData.getBinderySignature().getNumberUp());

		for (int i = 0;i < markDataList.size();i++) {
			ImpConvMarkData targetMarkData = markDataList.get(i);
			// Only spread-cross heads are processed; grouping has already put their duplicates in
			// the head's group.
			if (targetMarkData.isSnapRegisterMark()) {
				if (targetMarkData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
					// 見開きクロスの場合
					ImpConvMarkData firstMarkData = null;

					ImpConvMarkData currentMarkData = targetMarkData;
					// グループ内の各ガイドのグリッド座標で判定
					int[] gridPoint = new int[2];

					// The group is copied and then emptied, so it can be rebuilt according to
					// which marks keep their type.
					List<ImpConvMarkData> groupMarkList = new ArrayList<ImpConvMarkData>(targetMarkData.getGroupMarkDataList());
					targetMarkData.getGroupMarkDataList().clear();

					int gridNum = groupMarkList.size();
					// As elsewhere, -1 is the head itself and 0 onward its members. A mark becomes
					// REG_FACE_SPREAD when its grid point hits the gutter codes checked below, and
					// the first mark converted collects the later ones in its group.
					for (int j = -1; j < gridNum; j++) {
						if (j >= 0) {
							currentMarkData = groupMarkList.get(j);
						}
						gridPoint = currentMarkData.getGridPoint();
						if (optPageDirection) {
							// 面付けで左右方向の場合
							if (bindEdge.equals(enumBindingEdge.LEFT.getValue()) || bindEdge.equals(enumBindingEdge.RIGHT.getValue())) {
								// Reached only when binding is on the left or right; any other
								// binding edge leaves every mark unchanged. With an even column
								// count, a mark converts when its row gutter code is 3, or when
								// its column gutter code is 0 for a top fold or 1 for any other
								// fold. With an odd count, only row gutter code 3 qualifies.
								if (numberUp[0] % 2 == 0) {
									// 面付のx軸数が偶数の場合
									if (jogEdge.equals(enumJogEdge.TOP.getValue())) {
										// 折方向が上方向、それ以外の場合
										if (gutterY[gridPoint[1]] == 3 || gutterX[gridPoint[0]] == 0 ) {
											currentMarkData.setMarkType(MarkDetailType.REG_FACE_SPREAD.getValue());
											if (firstMarkData == null) {
												firstMarkData = currentMarkData;
											} else {
												firstMarkData.addGroupMark(currentMarkData);
											}
										}
									} else {
										if (gutterY[gridPoint[1]] == 3 || gutterX[gridPoint[0]] == 1) {
											currentMarkData.setMarkType(MarkDetailType.REG_FACE_SPREAD.getValue());
											if (firstMarkData == null) {
												firstMarkData = currentMarkData;
											} else {
												firstMarkData.addGroupMark(currentMarkData);
											}
										}
									}
								} else {
									// 面付のx軸数が奇数の場合
									if (gutterY[gridPoint[1]] == 3) {
										currentMarkData.setMarkType(MarkDetailType.REG_FACE_SPREAD.getValue());
										if (firstMarkData == null) {
											firstMarkData = currentMarkData;
										} else {
											firstMarkData.addGroupMark(currentMarkData);
										}
									}
								}
							}
						} else {
							// 面付けで上下方向の場合
							if (bindEdge.equals(enumBindingEdge.LEFT.getValue()) || bindEdge.equals(enumBindingEdge.RIGHT.getValue())) {
								// The top-to-bottom case swaps the axes. An even row count
								// converts on column gutter code 3, or on row code 0 for a top
								// fold and row code 1 otherwise. An odd row count converts on
								// column code 3 alone.
								if (numberUp[1] % 2 == 0) {
									// 面付のy軸数が偶数の場合
									if (jogEdge.equals(enumJogEdge.TOP.getValue())) {
										// 折方向が上方向、それ以外の場合
										if (gutterX[gridPoint[0]] == 3 || gutterY[gridPoint[1]] == 0 ) {
											currentMarkData.setMarkType(MarkDetailType.REG_FACE_SPREAD.getValue());
											if (firstMarkData == null) {
												firstMarkData = currentMarkData;
											} else {
												firstMarkData.addGroupMark(currentMarkData);
											}
										}
									} else {
										if (gutterX[gridPoint[0]] == 3 || gutterY[gridPoint[1]] == 1) {
											currentMarkData.setMarkType(MarkDetailType.REG_FACE_SPREAD.getValue());
											if (firstMarkData == null) {
												firstMarkData = currentMarkData;
											} else {
												firstMarkData.addGroupMark(currentMarkData);
											}
										}
									}
								} else {
									// 面付のy軸数が奇数の場合
									if (gutterX[gridPoint[0]] == 3) {
										currentMarkData.setMarkType(MarkDetailType.REG_FACE_SPREAD.getValue());
										if (firstMarkData == null) {
											firstMarkData = currentMarkData;
										} else {
											firstMarkData.addGroupMark(currentMarkData);
										}
									}
								}
							}
						}
					}
					if (firstMarkData != null) {
						// 置き換え対象ガイドデータ自身がREG_FACE_SPREADに変換された場合
						if (targetMarkData.getMarkType().equals(MarkDetailType.REG_FACE_SPREAD.getValue())) {
							// The head is processed first, so if it converted it is firstMarkData
							// and already holds the converted members. Its unconverted spread
							// crosses are gathered under the first of them, and that group is
							// attached to the head as its spread mark data.
							ImpConvMarkData firstSpreadMark = null;
							for (int k = 0;k < groupMarkList.size();k++) {
								ImpConvMarkData gropMarkData = groupMarkList.get(k);
								if (gropMarkData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
									if (firstSpreadMark != null) {
										firstSpreadMark.addGroupMark(gropMarkData);
									} else {
										firstSpreadMark = gropMarkData;
									}
								}
							}
							if (firstSpreadMark != null) {
								firstMarkData.setSpreadMarkData(firstSpreadMark);
							}
						} else {
							// The head stayed a spread cross. It takes back its unconverted
							// members, and the face-spread group is attached to it as the spread
							// mark data.
							for (int k = 0;k < groupMarkList.size();k++) {
								ImpConvMarkData gropMarkData = groupMarkList.get(k);
								if (gropMarkData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
									targetMarkData.addGroupMark(gropMarkData);
								}
							}
							targetMarkData.setSpreadMarkData(firstMarkData);
						}
					} else {
						// 変換結果が存在しないため、グループデータ全てを置き換え対象ガイドのデータへ戻す
						for (int k = 0;k < groupMarkList.size();k++) {
							targetMarkData.addGroupMark(groupMarkList.get(k));
						}
					}
				}
			}
		}
	} 

	/**
	 * [Description]<br>
	 * 下層・上層のガイドデータに対して見開きクロスの変更処理を行う
	 * 
	 * @param bindEdge	: とじ辺方向
	 * @param jogEdge	: 折方向
	 */
	public void setFaceSpread (String bindEdge,String jogEdge) {

		// Runs the face-spread conversion over the bottom layer and then the top layer; the early
		// return matches the null check in the list version.
		if (this.mCatalogData == null) {
			return;
		}

		for (int i = 0;i < 2;i++) {
			List<ImpConvMarkData> markDataList = this.mBottomLayerMarkList;
			if (i == 1) {
				markDataList = this.mTopLayerMarkList;
			}
			
			this.setFaceSpread(bindEdge, jogEdge, markDataList);
		}
	} 

	/**
	 * [Description]<br>
	 * 基準点を変更
	 * @param なし
	 * @return なし
	 */
	public void modifySnapRegisterMark() {
		// The rotation of the first front position applies to every mark, so setFoldPosition or
		// addFrontFoldPositionData must have filled that list first. Running after
		// setMarkDataGroupList lets each group head carry its members through the turn.
		int rotation = this.mFrontFoldPositionList.get(0).getRotate();

		for (int i = 0;i < 2;i++) {
			List<ImpConvMarkData> markDataList = this.mBottomLayerMarkList;
			if (i == 1) {
				markDataList = this.mTopLayerMarkList;
			}

			for (int j = 0;j < markDataList.size();j++) {
				ImpConvMarkData markData = markDataList.get(j);
				if (markData.isSnapRegisterMark()) {
					int[] gridPoint = markData.getGridPoint();
					// Register marks whose grid point is (-1, -1) are skipped.
					if (gridPoint[0] != -1 || gridPoint[1] != -1) {
						// Page-centre marks need formulas that depend on the edge; every other
						// snap register type goes through the spread-cross transform.
						if (markData.getMarkType().equals(MarkDetailType.REG_PAGE_CENTER.getValue())) {
							this.modifyPageCenter(markData,rotation);
						} else {
							this.modifySpreadCross(markData,rotation);
						}
					}
				}
			}
		}
	}

	/**
	 * [Description]<br>
	 * 面付けされた順序の最大値と最小値を取得
	 * @param なし
	 * @return 最大値・最小値 [0]:引き込み範囲の最小値 [1]:引き込み範囲の最大値
	 */
	public int[] getMinMaxOrd() {
		// Returns the smallest and largest ord in the front list, widened by connected partners.
		// The list is sorted in place first and must not be empty.
		int[] ret = new int[2]; // ret[0]:引き込み範囲の最小値 ret[1]:引き込み範囲の最大値

		Collections.sort(this.mFrontContentList,new OrdComparator());
		// Only the first page's partner decides the branch; when it has a partner, the last page
		// is taken to have one too. Example: first ord 3 with partner ord 2, and last ord 8 with
		// partner ord 9, give {2, 9}.
		if (this.mFrontContentList.get(0).getConnectContentData() == null) {
			// 連接面なし
			ret[0] = this.mFrontContentList.get(0).getOrd();
			ret[1] = this.mFrontContentList.get(this.mFrontContentList.size() - 1).getOrd();
		} else {
			if (this.mFrontContentList.get(0).getOrd() < this.mFrontContentList.get(0).getConnectContentData().getOrd()) {
				ret[0] = this.mFrontContentList.get(0).getOrd();
			} else {
				ret[0] = this.mFrontContentList.get(0).getConnectContentData().getOrd();
			}
			if (this.mFrontContentList.get(this.mFrontContentList.size() - 1).getOrd() > this.mFrontContentList.get(this.mFrontContentList.size() - 1).getConnectContentData().getOrd()) {
				ret[1] = this.mFrontContentList.get(this.mFrontContentList.size() - 1).getOrd();
			} else {
				ret[1] = this.mFrontContentList.get(this.mFrontContentList.size() - 1).getConnectContentData().getOrd();
			}
		}

		return (ret);
	}

	/**
	 * [Description]<br>
	 * 面付け位置からＦ紙の順序を設定
	 * @param なし
	 * @return int : 設定結果
	 */
	public int setFoldOrd() {
		// Delegates to the inherited setFoldOrd over the front list and returns its result.
		// getF2FoldDataList and the getBlankBleedGap methods call it before rebuilding the
		// gutters.
		return(this.setFoldOrd(this.mFrontContentList));
	}

	/**
	 * [Description]<br>
	 * Ｆ紙の面付け等有効性チェック
	 * @param なし
	 * @return boolean : true...有効
	 */
	public boolean checkFoldData() {
		// Checks that the grid lines all hold the same number of pages, then sets mNumberUp and
		// each page's location. Returns false as soon as a count differs, before mNumberUp is
		// touched.
		boolean isValid = true;

		// Only the first list of grid lines is used: its line count becomes the column count, and
		// the number of pages per line becomes the row count.
		List<List<ImpConvGridLine>> gridLineListList = this.createGridLineList(this.mFrontContentList);

		int lineCount = 0;
		for (int i = 0;i < gridLineListList.get(0).size();i++) {
			// A lineCount of 0 means no count has been taken yet, so a leading line with no pages
			// moves the comparison to the next line.
			if (lineCount == 0) {
				lineCount = gridLineListList.get(0).get(i).getContentDataList().size();
			} else if (lineCount != gridLineListList.get(0).get(i).getContentDataList().size()) { // y軸の個数が均一ではない場合、面付不正
				isValid = false;
				break;
			}
		}

		if (!isValid) {
			return (false);
		}

		this.mNumberUp[0] = gridLineListList.get(0).size();
		this.mNumberUp[1] = lineCount;

		// ページ位置と連接面の位置の設定
		ImpConvContentData currentData = null;
		ImpConvContentData currentPositionedData = null;
		// Each page's search location becomes its page location; every cell of the new grid needs
		// a page with that search location.
		for (int i = 0;i < this.mNumberUp[0];i++) {
			for (int j = 0;j < this.mNumberUp[1];j++) {
				currentData = this.getContentDataSearchLocation(i,j);
				currentPositionedData = this.getContentDataSearchLocation(this.mFrontContentList,i,j);
				currentData.setPageLocation(currentPositionedData.getSearchLocation());
				// A connected partner takes the mirrored column in the same row. With four
				// columns, column 1 pairs with column 2.
				if (currentData.getConnectContentData() != null) {
					currentData.getConnectContentData().setPageLocation(this.mNumberUp[0] - currentData.getPageLocation()[0] - 1,currentData.getPageLocation()[1]);
				}
			}
		}

		return (isValid);
	}

	/**
	 * [Description]<br>
	 * Ｆ紙のパラメータを設定
	 * @param なし
	 * @return なし
	 */
	public void setFoldParams() {
		// The order matters. Pages are ordered first, then the gutter lists are built with
		// provisional outer values, then bleed and margin are derived from those lists and written
		// back into the outer entries. Swapping the last two steps would read stale or missing
		// gutter entries.
		this.setFoldOrd();
		this.createGutterData();
		this.setFoldBleedMargin();
		return;
	}

	/**
	 * [Description]<br>
	 * 面付け上のＦ紙からステップアンドリピートを使用したＦ紙作成
	 * @param なし
	 * @return ImpConvFoldData : ステップアンドリピートされたＦ紙
	 */
	public ImpConvFoldData getStepAndRepeat() {
		// Builds the single-page folds without reversal, so partner boxes sit in their back
		// position lists.
		List<ImpConvFoldData> foldDataList = this.getF2FoldDataList(false);

		// 単票の面データリストを作成
		ImpConvFoldData foldData = null;
		ImpConvFoldPositionData foldPositionData1 = null;
		ImpConvFoldPositionData foldPositionData2 = null;
		List<ImpConvFoldPositionData> frontFoldPositionDataList = new ArrayList<ImpConvFoldPositionData>();
		List<ImpConvFoldPositionData> backFoldPositionDataList = new ArrayList<ImpConvFoldPositionData>();
		// Collects the first front position of each cell, taking rows from the highest y down and
		// columns from left to right, plus the first back position wherever the fold has a back.
		// For a 2 by 2 grid the order is (0,1), (1,1), (0,0), (1,0), numbered 0 to 3 below. Every
		// cell must have a single-page fold.
		for (int y = this.mNumberUp[1] - 1;y >= 0;y--) {
			for (int x = 0;x < this.mNumberUp[0];x++) {
				foldData = this.getFoldData(foldDataList, x, y);
				foldPositionData1 = foldData.getFrontFoldPositionData(0);
				frontFoldPositionDataList.add(foldPositionData1);
				if (foldData.isBack()) {
					foldPositionData2 = foldData.getBackFoldPositionData(0);
					backFoldPositionDataList.add(foldPositionData2);
				}
			}
		}

		// The fold at column 0 of the top row carries the result. Its own first position was
		// already collected, so clearing its list loses nothing.
		foldData = this.getFoldData(foldDataList, 0, this.mNumberUp[1] - 1);

		// 面付け内ループ単票の置き換え
		if (foldData != null) {
			// 表面を置き換え
			foldData.getFrontFoldPositionDataList().clear();
			int repeatNo = 0;
			for (ImpConvFoldPositionData foldPositionData:frontFoldPositionDataList) {
				foldPositionData.setRepeatNo(repeatNo++);
				foldData.addFrontFoldPositionData(foldPositionData);
			}
			// 裏面を追加
			repeatNo = 0;
			// The repeat number restarts at 0 for the back list, so front and back positions with
			// the same number come from the same cell.
			for (ImpConvFoldPositionData foldPositionData:backFoldPositionDataList) {
				foldPositionData.setRepeatNo(repeatNo++);
				foldData.addBackFoldPositionData(foldPositionData);
			}
		}

		// ステップアンドリピートフラグをオンにする
		this.mIsStepAndRepeat = true;

		// The step-and-repeat flag just set belongs to this fold, not to the returned one.
		return (foldData);
	}

	/**
	 * [Description]<br>
	 * 面付け上のＦ紙から単票の面を取り出す
	 * @param isReverse : true:連接面の位置データを表面側に追加する
	 * @return List : 単票Ｆ紙データリスト
	 */
	public List<ImpConvFoldData> getF2FoldDataList(boolean isReverse) {
		// Splits this fold into one single-page fold per front page, paired with its connected
		// page when it has one. Position boxes are computed from this fold's own front and back
		// positions, so setFoldPosition must have run first, with the same isReverse value as
		// here.
		int[] connectPosition = null;
		double[] trimCTM = null;
		double[] trimBox = null;
		double[] trimBox2 = null;
		double[] frameTrimBox = null;
		double[] blank = null;
		double[] clip = null;
	
		// とじ位置の設定
		this.setFoldOrd();
		// 「抜き」データ作成
		this.createGutterData();

		// Ord and gutters are recomputed first, because the blanks below index the gutter lists by
		// page location.
		ImpConvFoldData currentFoldData = null;
		ImpConvContentData currentFrameData = null;

		List<ImpConvFoldData> foldDataList = new ArrayList<ImpConvFoldData>();

		for (ImpConvContentData cd:this.mFrontContentList) {
			// 連接頁の処理
			ImpConvContentData connectData = cd.getConnectContentData();

			// Despite its name, this holds the page's own location, which selects its gutter
			// entries.
			connectPosition = cd.getPageLocation();

			trimBox = cd.getTrimBox();
			trimCTM = null;
			if (connectData != null) {
				trimBox2 = connectData.getTrimBox();
			}

			// Blank on each side comes from the page's own gutter entries: 2x is its low-x side,
			// 2y its low-y side, and 2x+1 and 2y+1 the high sides. The new fold gets these blanks
			// as both bleed and margin; the setters copy the values, so the two stay independent.
			blank = new double[4];
			blank[0] = this.mGutterListX.get(connectPosition[0] * 2).getBlank();
			blank[1] = this.mGutterListY.get(connectPosition[1] * 2).getBlank();
			blank[2] = this.mGutterListX.get(connectPosition[0] * 2 + 1).getBlank();
			blank[3] = this.mGutterListY.get(connectPosition[1] * 2 + 1).getBlank();

			double[] innerClip = cd.getInnerGap();

			// 単票のＦ紙データを設定
			currentFoldData = new ImpConvFoldData();
			currentFoldData.setNumberUp(1, 1);
			currentFoldData.setIsPageDirection(this.mIsPageDirection);
			currentFoldData.setFoldBleed(blank);
			currentFoldData.setFoldMargin(blank);

			// positionNo is the front position used by the first page. It advances to 1 when a
			// reversed partner takes the next front position.
			int positionNo = 0;
			ImpConvFoldPositionData fpd1 = this.getFrontFoldPositionData(positionNo);
			double[] foldBox = fpd1.getAbsoluteBox();
			double[] offset = new double[2];
			// The offset is the low corner of this fold's position box plus the bleed on the sides
			// the rotation brings to that corner: rotation 90 uses bleed 3 and 0, 180 uses 2 and
			// 3, and 270 uses 1 and 2.
			switch (fpd1.getRotate()) {
				case 0:
				offset[0] = foldBox[0] + this.getFoldBleed()[0];
				offset[1] = foldBox[1] + this.getFoldBleed()[1];
				break;
				case 90:
				offset[0] = foldBox[0] + this.getFoldBleed()[3];
				offset[1] = foldBox[1] + this.getFoldBleed()[0];
				break;
				case 180:
				offset[0] = foldBox[0] + this.getFoldBleed()[2];
				offset[1] = foldBox[1] + this.getFoldBleed()[3];
				break;
				case 270:
				offset[0] = foldBox[0] + this.getFoldBleed()[1];
				offset[1] = foldBox[1] + this.getFoldBleed()[2];
				break;
				default :
				break;
			}
			double[] foldBox2 = null;
			double[] foldBox1 = new double[4];
			// The page's trim box, grown by its blanks and moved by the offset. Example: trim box
			// {10, 20, 110, 170}, blanks of 3 on every side and offset {50, 60} give {57, 77, 163,
			// 233}.
			foldBox1[0] = trimBox[0] - blank[0] + offset[0];
			foldBox1[1] = trimBox[1] - blank[1] + offset[1];
			foldBox1[2] = trimBox[2] + blank[2] + offset[0];
			foldBox1[3] = trimBox[3] + blank[3] + offset[1];

			// Copy of the page placed at (0, 0) of the new 1 by 1 grid. Its search location keeps
			// the source position so that getFoldData can find this fold again.
			currentFrameData = new ImpConvContentData(cd);
			currentFrameData.setPageLocation(0, 0);
			currentFrameData.setSearchLocation(connectPosition[0], connectPosition[1]);
			currentFrameData.setIsRepeatContent(false);
			currentFrameData.setIsReverseStripping(isReverse);

			// CTMの再設定
			trimCTM = currentFrameData.getTrimCTM();
			// The translation parts of the trim transform place the page just inside the new
			// blanks. Turned pages also add the trim size along the axis the turn flips; for
			// example, rotation 90 adds the trim height to x.
			switch (currentFrameData.getRotate()) {
				case 0:
				trimCTM[4] = blank[0];
				trimCTM[5] = blank[1];

				break;
				case 90:
				trimCTM[4] = blank[0] + currentFrameData.getTrimSize()[1];
				trimCTM[5] = blank[1];
				break;
				case 180:
				trimCTM[4] = blank[0] + currentFrameData.getTrimSize()[0];
				trimCTM[5] = blank[1] + currentFrameData.getTrimSize()[1];
				break;
				case 270:
				trimCTM[4] = blank[0];
				trimCTM[5] = blank[1] + currentFrameData.getTrimSize()[0];
				break;
				default :
				break;
			}

			// トンボ座標の再設定
			frameTrimBox = currentFrameData.getTrimBox();
			// The clip box is rebuilt as the trim box grown by the page's inner gap. Values are
			// written into the returned arrays and are not passed back through a setter.
			clip = currentFrameData.getClipBox();
			clip[0] = frameTrimBox[0] - innerClip[0];
			clip[1] = frameTrimBox[1] - innerClip[1];
			clip[2] = frameTrimBox[2] + innerClip[2];
			clip[3] = frameTrimBox[3] + innerClip[3];

			currentFoldData.addFrontContentData(currentFrameData);

			// A connected page goes on the back of the single fold, mirrored: its low-x blank is
			// the first page's high-x blank, and the reverse.
			if (connectData != null) {
				ImpConvContentData currentFrameData2 = null;

				trimBox2 = connectData.getTrimBox();

				double[] innerClip2 = connectData.getInnerGap();

				// With isReverse, the partner's position is the next front entry, because
				// setFoldPosition(true) lays out front and back boxes alternately. Otherwise it is
				// the back entry at the same index.
				if (isReverse) {
					positionNo++;
					fpd1 = this.getFrontFoldPositionData(positionNo);
				} else {
					fpd1 = this.getBackFoldPositionData(positionNo);
				}
				foldBox = fpd1.getAbsoluteBox();
				offset = new double[2];
				switch (fpd1.getRotate()) {
				case 0:
					offset[0] = foldBox[0] + this.getFoldBleed()[0];
					offset[1] = foldBox[1] + this.getFoldBleed()[1];
					break;
				case 90:
					offset[0] = foldBox[0] + this.getFoldBleed()[3];
					offset[1] = foldBox[1] + this.getFoldBleed()[0];
					break;
				case 180:
					offset[0] = foldBox[0] + this.getFoldBleed()[2];
					offset[1] = foldBox[1] + this.getFoldBleed()[3];
					break;
				case 270:
					offset[0] = foldBox[0] + this.getFoldBleed()[1];
					offset[1] = foldBox[1] + this.getFoldBleed()[2];
					break;
				default:
					break;
				}
				foldBox2 = new double[4];
				// blank[2] and blank[0] are swapped relative to foldBox1, because the partner is
				// seen from the other side.
				foldBox2[0] = trimBox2[0] - blank[2] + offset[0];
				foldBox2[1] = trimBox2[1] - blank[1] + offset[1];
				foldBox2[2] = trimBox2[2] + blank[0] + offset[0];
				foldBox2[3] = trimBox2[3] + blank[3] + offset[1];

				currentFrameData2 = new ImpConvContentData(connectData);
				currentFrameData2.setPageLocation(0, 0);
				currentFrameData2.setSearchLocation(connectData.getPageLocation()[0],
						connectData.getPageLocation()[1]);
				currentFrameData2.setIsRepeatContent(false);
				currentFrameData2.setIsReverseStripping(isReverse);

				// CTMの置き換え
				trimCTM = currentFrameData2.getTrimCTM();
				// Same translation rules as for the first page, measured from the swapped blank;
				// the turned cases add the first page's trim size.
				switch (currentFrameData2.getRotate()) {
					case 0:
						trimCTM[4] = blank[2];
						trimCTM[5] = blank[1];
						break;
					case 90:
						trimCTM[4] = blank[2] + currentFrameData.getTrimSize()[1];
						trimCTM[5] = blank[1];
						break;
					case 180:
						trimCTM[4] = blank[2] + currentFrameData.getTrimSize()[0];
						trimCTM[5] = blank[1] + currentFrameData.getTrimSize()[1];
						break;
					case 270:
						trimCTM[4] = blank[2];
						trimCTM[5] = blank[1] + currentFrameData.getTrimSize()[0];
						break;
					default:
						break;
				}

				// トンボ座標の置き換え
				frameTrimBox = currentFrameData2.getTrimBox();
				clip = currentFrameData2.getClipBox();
				clip[0] = frameTrimBox[0] - innerClip2[0];
				clip[1] = frameTrimBox[1] - innerClip2[1];
				clip[2] = frameTrimBox[2] + innerClip2[2];
				clip[3] = frameTrimBox[3] + innerClip2[3];

				currentFoldData.addBackContentData(currentFrameData2);

				// The two partner copies are linked to each other in both directions.
				currentFrameData.setConnetContentData(currentFrameData2);
				currentFrameData2.setConnetContentData(currentFrameData);
			}

			// The single fold orders its own page. When getOrder reports 2 for its only cell, the
			// fold is marked as flipped.
			currentFoldData.setFoldOrd();
			boolean isFlip = false;
			if (currentFoldData.getOrder()[0][0] == 2) {
				isFlip = true;
			}

			// fpd1 is the last position read, which is the partner's position when there is a
			// partner. Example: position rotation 90 and page rotation 270 give (90 + 270) % 360 =
			// 0.
			int rotate = (fpd1.getRotate() + currentFrameData.getRotate()) % 360;
			ImpConvFoldPositionData fpd = new ImpConvFoldPositionData();
			fpd.setAbsoluteBox(foldBox1);
			fpd.setRotate(rotate);
			fpd.setIsFlip(isFlip);
			currentFoldData.addFrontFoldPositionData(fpd);
			if (connectData != null) {
				fpd = new ImpConvFoldPositionData();
				fpd.setAbsoluteBox(foldBox2);
				// On quarter turns the partner's box turns the other way, so 90 becomes 270; it
				// always takes the opposite flip.
				if (rotate == 90 || rotate == 270) {
					fpd.setRotate((rotate + 180) % 360);
				} else {
					fpd.setRotate(rotate);
				}
				if (isFlip) {
					fpd.setIsFlip(false);
				} else {
					fpd.setIsFlip(true);
				}

				if (isReverse) {
					currentFoldData.addFrontFoldPositionData(fpd);
				} else {
					currentFoldData.addBackFoldPositionData(fpd);
				}
			}

			// The remaining front positions are repeats of the fold. Each gets a box computed the
			// same way, reusing the rotation and flip found for the first position.
			int positionNum = this.getFrontFoldPositionDataNum();
			for (int i = positionNo + 1; i < positionNum; i++) {
				// 2面目以降の座標を移動
				fpd1 = this.getFrontFoldPositionData(i);
				foldBox = fpd1.getAbsoluteBox();
				offset = new double[2];
				switch (fpd1.getRotate()) {
					case 0:
						offset[0] = foldBox[0] + this.getFoldBleed()[0];
						offset[1] = foldBox[1] + this.getFoldBleed()[1];
						break;
					case 90:
						offset[0] = foldBox[0] + this.getFoldBleed()[3];
						offset[1] = foldBox[1] + this.getFoldBleed()[0];
						break;
					case 180:
						offset[0] = foldBox[0] + this.getFoldBleed()[2];
						offset[1] = foldBox[1] + this.getFoldBleed()[3];
						break;
					case 270:
						offset[0] = foldBox[0] + this.getFoldBleed()[1];
						offset[1] = foldBox[1] + this.getFoldBleed()[2];
						break;
					default:
						break;
				}
				foldBox1 = new double[4];
				foldBox1[0] = trimBox[0] - blank[0] + offset[0];
				foldBox1[1] = trimBox[1] - blank[1] + offset[1];
				foldBox1[2] = trimBox[2] + blank[2] + offset[0];
				foldBox1[3] = trimBox[3] + blank[3] + offset[1];

				fpd = new ImpConvFoldPositionData();
				fpd.setAbsoluteBox(foldBox1);
				fpd.setRotate(rotate);
				fpd.setIsFlip(isFlip);
				currentFoldData.addFrontFoldPositionData(fpd);

				if (connectData != null) {
					if (isReverse) {
						// When reversed, the partner's box is the next front entry, so the loop
						// consumes positions in pairs.
						i++;
						fpd1 = this.getFrontFoldPositionData(i);
					} else {
						fpd1 = this.getBackFoldPositionData(i);
					}
					foldBox = fpd1.getAbsoluteBox();
					offset = new double[2];
					switch (fpd1.getRotate()) {
						case 0:
							offset[0] = foldBox[0] + this.getFoldBleed()[0];
							offset[1] = foldBox[1] + this.getFoldBleed()[1];
							break;
						case 90:
							offset[0] = foldBox[0] + this.getFoldBleed()[3];
							offset[1] = foldBox[1] + this.getFoldBleed()[0];
							break;
						case 180:
							offset[0] = foldBox[0] + this.getFoldBleed()[2];
							offset[1] = foldBox[1] + this.getFoldBleed()[3];
							break;
						case 270:
							offset[0] = foldBox[0] + this.getFoldBleed()[1];
							offset[1] = foldBox[1] + this.getFoldBleed()[2];
							break;
						default:
							break;
					}
					foldBox2 = new double[4];
					foldBox2[0] = trimBox2[0] - blank[2] + offset[0];
					foldBox2[1] = trimBox2[1] - blank[1] + offset[1];
					foldBox2[2] = trimBox2[2] + blank[0] + offset[0];
					foldBox2[3] = trimBox2[3] + blank[3] + offset[1];
					fpd = new ImpConvFoldPositionData();
					fpd.setAbsoluteBox(foldBox2);
					if (rotate == 90 || rotate == 270) {
						fpd.setRotate((rotate + 180) % 360);
					} else {
						fpd.setRotate(rotate);
					}
					if (isFlip) {
						fpd.setIsFlip(false);
					} else {
						fpd.setIsFlip(true);
					}

					if (isReverse) {
						currentFoldData.addFrontFoldPositionData(fpd);
					} else {
						currentFoldData.addBackFoldPositionData(fpd);
					}
				}
			}

			// One single-page fold is added per front page, in the front list's current order.
			foldDataList.add(currentFoldData);
		}

		return (foldDataList);
	}

	/**
	 * [Description]<br>
	 * 設定ファイルによるＦ紙カタログ固定フラグを取得
	 * @return boolean : 固定フラグ
	 */
	public boolean isFixedFoldCatalogByConfigFile() {
		return (this.mIsFixedFoldCatalogByConfigFile);
	}

	/**
	 * [Description]<br>
	 * 設定ファイルによるＦ紙カタログ固定フラグを設定
	 * @param isFixedFoldCatalogByConfigFile : 固定フラグ
	 */
	public void setIsFixedFoldCatalogByConfigFile(boolean isFixedFoldCatalogByConfigFile) {
		this.mIsFixedFoldCatalogByConfigFile = isFixedFoldCatalogByConfigFile;
	}

	/**
	 * [Description]<br>
	 * 先頭ページの余白・裁ち落し・ミーリング深さを取得（90度単位の向きのみ考慮）
	 * @return double[] : [0-3]余白 [4-7]裁ち落し [8-11]ミーリング深さ
	 */
	public double[] getBlankBleedGapNoRotate() {
		// Returns blank, bleed and milling depth around the page at (0, 0), read from its gutter
		// entries after rebuilding them. Rotations 0 and 180 keep the side order, while 90 and 270
		// both shift the sides by one place, so ret[0] is the low-y value. Any other rotation
		// returns all zeros.
		this.setFoldOrd();
		this.createGutterData();

		// A page must exist at (0, 0).
		ImpConvContentData contentData = this.getFrontContentData(0, 0);
		int[] location = contentData.getPageLocation();

		ImpConvGutterData[] gutters = new ImpConvGutterData[4];
		gutters[0] = this.mGutterListX.get(location[0] * 2);
		gutters[1] = this.mGutterListY.get(location[1] * 2);
		gutters[2] = this.mGutterListX.get(location[0] * 2 + 1);
		gutters[3] = this.mGutterListY.get(location[1] * 2 + 1);

		double[] blank = new double[4];
		blank[0] = gutters[0].getBlank();
		blank[1] = gutters[1].getBlank();
		blank[2] = gutters[2].getBlank();
		blank[3] = gutters[3].getBlank();
		double[] bleed = new double[4];
		bleed[0] = gutters[0].getBleed();
		bleed[1] = gutters[1].getBleed();
		bleed[2] = gutters[2].getBleed();
		bleed[3] = gutters[3].getBleed();
		double[] millingDepth = new double[4];
		millingDepth[0] = gutters[0].getMillingDepth();
		millingDepth[1] = gutters[1].getMillingDepth();
		millingDepth[2] = gutters[2].getMillingDepth();
		millingDepth[3] = gutters[3].getMillingDepth();

		double[] ret = new double[12];
		switch (contentData.getRotate()) {
			case 0:
			case 180:
				ret[0] = blank[0];
				ret[1] = blank[1];
				ret[2] = blank[2];
				ret[3] = blank[3];
				ret[4] = bleed[0];
				ret[5] = bleed[1];
				ret[6] = bleed[2];
				ret[7] = bleed[3];
				ret[8] = millingDepth[0];
				ret[9] = millingDepth[1];
				ret[10] = millingDepth[2];
				ret[11] = millingDepth[3];
				break;
			case 90:
			case 270:
				ret[0] = blank[1];
				ret[1] = blank[2];
				ret[2] = blank[3];
				ret[3] = blank[0];
				ret[4] = bleed[1];
				ret[5] = bleed[2];
				ret[6] = bleed[3];
				ret[7] = bleed[0];
				ret[8] = millingDepth[1];
				ret[9] = millingDepth[2];
				ret[10] = millingDepth[3];
				ret[11] = millingDepth[0];
				break;
			default:
				break;
		}

		return (ret);
	}

	/**
	 * [Description]<br>
	 * 指定ページの余白・裁ち落し・ミーリング深さをページの向きに合わせて取得
	 * @param x : Ｘ軸方向のページ連番
	 * @param y : Ｙ軸方向のページ連番
	 * @return double[] : [0-3]余白 [4-7]裁ち落し [8-11]ミーリング深さ
	 */
	public double[] getBlankBleedGap(int x, int y) {
		// Like the version above, but for the page at (x, y), with a distinct shift for each
		// rotation. The sides move by rotate/90 places, so for 180, ret[0] is the high-x blank and
		// ret[1] the high-y blank.
		this.setFoldOrd();
		this.createGutterData();

		ImpConvContentData contentData = this.getFrontContentData(x, y);
		int[] location = contentData.getPageLocation();

		ImpConvGutterData[] gutters = new ImpConvGutterData[4];
		gutters[0] = this.mGutterListX.get(location[0] * 2);
		gutters[1] = this.mGutterListY.get(location[1] * 2);
		gutters[2] = this.mGutterListX.get(location[0] * 2 + 1);
		gutters[3] = this.mGutterListY.get(location[1] * 2 + 1);

		double[] blank = new double[4];
		blank[0] = gutters[0].getBlank();
		blank[1] = gutters[1].getBlank();
		blank[2] = gutters[2].getBlank();
		blank[3] = gutters[3].getBlank();
		double[] bleed = new double[4];
		bleed[0] = gutters[0].getBleed();
		bleed[1] = gutters[1].getBleed();
		bleed[2] = gutters[2].getBleed();
		bleed[3] = gutters[3].getBleed();
		double[] millingDepth = new double[4];
		millingDepth[0] = gutters[0].getMillingDepth();
		millingDepth[1] = gutters[1].getMillingDepth();
		millingDepth[2] = gutters[2].getMillingDepth();
		millingDepth[3] = gutters[3].getMillingDepth();

		double[] ret = new double[12];
		switch (contentData.getRotate()) {
			case 0:
				ret[0] = blank[0];
				ret[1] = blank[1];
				ret[2] = blank[2];
				ret[3] = blank[3];
				ret[4] = bleed[0];
				ret[5] = bleed[1];
				ret[6] = bleed[2];
				ret[7] = bleed[3];
				ret[8] = millingDepth[0];
				ret[9] = millingDepth[1];
				ret[10] = millingDepth[2];
				ret[11] = millingDepth[3];
				break;
			case 90:
				ret[0] = blank[1];
				ret[1] = blank[2];
				ret[2] = blank[3];
				ret[3] = blank[0];
				ret[4] = bleed[1];
				ret[5] = bleed[2];
				ret[6] = bleed[3];
				ret[7] = bleed[0];
				ret[8] = millingDepth[1];
				ret[9] = millingDepth[2];
				ret[10] = millingDepth[3];
				ret[11] = millingDepth[0];
				break;
			case 180:
				ret[0] = blank[2];
				ret[1] = blank[3];
				ret[2] = blank[0];
				ret[3] = blank[1];
				ret[4] = bleed[2];
				ret[5] = bleed[3];
				ret[6] = bleed[0];
				ret[7] = bleed[1];
				ret[8] = millingDepth[2];
				ret[9] = millingDepth[3];
				ret[10] = millingDepth[0];
				ret[11] = millingDepth[1];
				break;
			case 270:
				ret[0] = blank[3];
				ret[1] = blank[0];
				ret[2] = blank[1];
				ret[3] = blank[2];
				ret[4] = bleed[3];
				ret[5] = bleed[0];
				ret[6] = bleed[1];
				ret[7] = bleed[2];
				ret[8] = millingDepth[3];
				ret[9] = millingDepth[0];
				ret[10] = millingDepth[1];
				ret[11] = millingDepth[2];
				break;
			default:
				break;
		}

		return (ret);
	}

	/**
	 * [Description]<br>
	 * 表面リスト先頭ページの余白・裁ち落し・ミーリング深さをページの向きに合わせて取得
	 * @return double[] : [0-3]余白 [4-7]裁ち落し [8-11]ミーリング深さ
	 */
	public double[] getBlankBleedGap() {
		// Same result for whichever page is first in the front list at call time; the methods that
		// sort that list in place change which page that is.
		this.setFoldOrd();
		this.createGutterData();

		ImpConvContentData contentData = this.mFrontContentList.get(0);
		int[] location = contentData.getPageLocation();

		ImpConvGutterData[] gutters = new ImpConvGutterData[4];
		gutters[0] = this.mGutterListX.get(location[0] * 2);
		gutters[1] = this.mGutterListY.get(location[1] * 2);
		gutters[2] = this.mGutterListX.get(location[0] * 2 + 1);
		gutters[3] = this.mGutterListY.get(location[1] * 2 + 1);

		double[] blank = new double[4];
		blank[0] = gutters[0].getBlank();
		blank[1] = gutters[1].getBlank();
		blank[2] = gutters[2].getBlank();
		blank[3] = gutters[3].getBlank();
		double[] bleed = new double[4];
		bleed[0] = gutters[0].getBleed();
		bleed[1] = gutters[1].getBleed();
		bleed[2] = gutters[2].getBleed();
		bleed[3] = gutters[3].getBleed();
		double[] millingDepth = new double[4];
		millingDepth[0] = gutters[0].getMillingDepth();
		millingDepth[1] = gutters[1].getMillingDepth();
		millingDepth[2] = gutters[2].getMillingDepth();
		millingDepth[3] = gutters[3].getMillingDepth();

		double[] ret = new double[12];
		switch (contentData.getRotate()) {
			case 0:
				ret[0] = blank[0];
				ret[1] = blank[1];
				ret[2] = blank[2];
				ret[3] = blank[3];
				ret[4] = bleed[0];
				ret[5] = bleed[1];
				ret[6] = bleed[2];
				ret[7] = bleed[3];
				ret[8] = millingDepth[0];
				ret[9] = millingDepth[1];
				ret[10] = millingDepth[2];
				ret[11] = millingDepth[3];
				break;
			case 90:
				ret[0] = blank[1];
				ret[1] = blank[2];
				ret[2] = blank[3];
				ret[3] = blank[0];
				ret[4] = bleed[1];
				ret[5] = bleed[2];
				ret[6] = bleed[3];
				ret[7] = bleed[0];
				ret[8] = millingDepth[1];
				ret[9] = millingDepth[2];
				ret[10] = millingDepth[3];
				ret[11] = millingDepth[0];
				break;
			case 180:
				ret[0] = blank[2];
				ret[1] = blank[3];
				ret[2] = blank[0];
				ret[3] = blank[1];
				ret[4] = bleed[2];
				ret[5] = bleed[3];
				ret[6] = bleed[0];
				ret[7] = bleed[1];
				ret[8] = millingDepth[2];
				ret[9] = millingDepth[3];
				ret[10] = millingDepth[0];
				ret[11] = millingDepth[1];
				break;
			case 270:
				ret[0] = blank[3];
				ret[1] = blank[0];
				ret[2] = blank[1];
				ret[3] = blank[2];
				ret[4] = bleed[3];
				ret[5] = bleed[0];
				ret[6] = bleed[1];
				ret[7] = bleed[2];
				ret[8] = millingDepth[3];
				ret[9] = millingDepth[0];
				ret[10] = millingDepth[1];
				ret[11] = millingDepth[2];
				break;
			default:
				break;
		}

		return (ret);
	}

	/**
	 * [Description]<br>
	 * ガイドのオフセットを回転
	 * @param rotate : 回転角
	 * @param offset : オフセット
	 * @return double[] : 回転後のオフセット
	 */
	public double[] rotateMarkOffset(int rotate, double[] offset) {
		// Turns an offset vector by a quarter-turn multiple about the origin: (2, 5) at 90 becomes
		// (-5, 2), and at 270 becomes (5, -2). Other rotations return {0, 0}.
		double[] ret = new double[2];

		switch (rotate) {
			case 0:
				ret[0] = offset[0];
				ret[1] = offset[1];
				break;
			case 90:
				ret[0] = -offset[1];
				ret[1] = offset[0];
				break;
			case 180:
				ret[0] = -offset[0];
				ret[1] = -offset[1];
				break;
			case 270:
				ret[0] = offset[1];
				ret[1] = -offset[0];
				break;
			default:
				break;
		}

		return (ret);
	}

	/**
	 * [Description]<br>
	 * 領域サイズを基準にガイドのオフセットを回転
	 * @param rotate : 回転角
	 * @param size : 領域サイズ
	 * @param offset : オフセット
	 * @return double[] : 回転後のオフセット
	 */
	public double[] rotateMarkOffset(int rotate, double[] size, double[] offset) {
		// Same turn, measured inside an area of the given size so the result stays in that area's
		// coordinates. With size {200, 300}, offset {20, 50} at 90 becomes {250, 20}. Other
		// rotations return {0, 0}.
		double[] ret = new double[2];

		switch (rotate) {
			case 0:
				ret[0] = offset[0];
				ret[1] = offset[1];
				break;
			case 90:
				ret[0] = size[1] - offset[1];
				ret[1] = offset[0];
				break;
			case 180:
				ret[0] = size[0] - offset[0];
				ret[1] = size[1] - offset[1];
				break;
			case 270:
				ret[0] = offset[1];
				ret[1] = size[0] - offset[0];
				break;
			default:
				break;
		}

		return (ret);
	}

	/**
	 * [Description]<br>
	 * 下層・上層のガイドデータを回転
	 * @param rotate : 回転角
	 * @param isReverseSide : true:ガイドの表裏を反転
	 * @param sheetData : 用紙データ
	 */
	public void rotateMarkData(int rotate, boolean isReverseSide, ImpConvSheetData sheetData) {
		// Both layers receive the same turn, bottom layer first.
		this.rotateMarkInMarkList(rotate, isReverseSide, this.mBottomLayerMarkList, sheetData);
		this.rotateMarkInMarkList(rotate, isReverseSide, this.mTopLayerMarkList, sheetData);
	}

	/**
	 * [Description]<br>
	 * ガイドデータリスト内のガイドを回転
	 * @param rotate : 回転角
	 * @param isReverseSide : true:ガイドの表裏を反転
	 * @param markDataList : ガイドデータリスト
	 * @param sheetData : 用紙データ
	 */
	private void rotateMarkInMarkList(int rotate, boolean isReverseSide, List<ImpConvMarkData> markDataList, ImpConvSheetData sheetData) {
		// && binds tighter than ||. A mark is therefore turned when it is neither a snap register
		// mark nor in the bindery-signature context, or when its type is none of the seven
		// register types listed.
		for (ImpConvMarkData markData:markDataList) {
			// 折丁のレジマーク以外を対象とする
			if (!markData.isSnapRegisterMark()
					&& !markData.getMarkContext().equals(enumMarkContext.BINDERY_SIGNATURE.getValue())
					|| !markData.getMarkType().equals(MarkDetailType.REG_CLOSS.getValue())
					&& !markData.getMarkType().equals(MarkDetailType.REG_CORNER.getValue())
					&& !markData.getMarkType().equals(MarkDetailType.REG_FACE_SPREAD.getValue())
					&& !markData.getMarkType().equals(MarkDetailType.REG_FOLD_CENTER.getValue())
					&& !markData.getMarkType().equals(MarkDetailType.REG_OTHER.getValue())
					&& !markData.getMarkType().equals(MarkDetailType.REG_PAGE_CENTER.getValue())
					&& !markData.getMarkType().equals(MarkDetailType.REG_SPREAD.getValue())) {
				// The side is read before any swap, so the rotation chosen below follows the
				// mark's original side.
				enumMarkSide side = enumMarkSide.getEnum(markData.getMarkSide());
				enumWorkStyle workStyle = enumWorkStyle.getEnum(sheetData.getWorkStyle());

				// isReverseSide swaps front and back on the mark itself; this does not change the
				// rotation picked from the original side.
				if (isReverseSide) {
					if (markData.getMarkSide().equals(enumMarkSide.BACK.getValue())) {
						markData.setMarkSide(enumMarkSide.FRONT.getValue());
					} else {
						markData.setMarkSide(enumMarkSide.BACK.getValue());
					}
				}

				int markRotate;
				// Back-side marks turn by rotate, or by rotate plus 180, depending on the sheet's
				// work style; work-and-turn adds 180 only when the sheet is flipped in x.
				// Front-side marks, and unknown work styles after a warning, turn by the inverse
				// angle, so 90 becomes 270.
				if (side.equals(enumMarkSide.BACK)) {
					switch (workStyle) {
						case WORK_AND_BACK:
						case LEFT_RIGHT_TURN_FOR_INKJET:
							markRotate = rotate;
							break;
						case PERFECTING:
						case TOP_BOTTOM_TURN_FOR_INKJET:
							markRotate = (rotate + 180) % 360;
							break;
						case WORK_AND_TURN:
							if (sheetData.isSidedFlipX()) {
								markRotate = (rotate + 180) % 360;
								break;
							}
							markRotate = rotate;
							break;
						default:
							LoggerHolder.getLogger()
									.warning(new LogMessage("Illegal Value of WorkStyle and SheetSide."
									+ workStyle.toString() + "," + side));
							markRotate = (360 - rotate) % 360;
							break;
					}
				} else {
					markRotate = (360 - rotate) % 360;
				}

				this.modifyMarkData(markData, markRotate);
			}
		}
	}

	/**
	 * [Description]<br>
	 * ガイドデータの基準点・オフセット・回転・位置を修正
	 * @param markData : ガイドデータ
	 * @param rotate : 回転角
	 */
	private void modifyMarkData(ImpConvMarkData markData, int rotate) {
		// Spine marks keep their anchor, and their offset is turned within the fold's size
		// including bleed.
		if (markData.getMarkType().equals(MarkDetailType.SPINE_SPINE.getValue())) {
			double[] foldSize = this.getFoldSize();
			// Bleed on both sides is added to the trimmed size: a trimmed width of 206 with bleed
			// 3 on each side gives 212.
			foldSize[0] += this.mFoldBleed[0] + this.mFoldBleed[2];
			foldSize[1] += this.mFoldBleed[1] + this.mFoldBleed[3];
			markData.setOffset(this.rotateMarkOffset(rotate, foldSize, markData.getOffset()));
			markData.setRotate((markData.getRotate() + rotate) % 360);
			double[] absoluteBox = markData.getAbsoluteBox();
			// The box keeps its low corner and takes its far corner from the mark size, swapped
			// when the mark lies on its side. Size {10, 4} turned to 90 with low corner (5, 5)
			// gives {5, 5, 9, 15}.
			if (markData.getRotate() == 0 || markData.getRotate() == 180) {
				absoluteBox[2] = absoluteBox[0] + markData.getMarkSize()[0];
				absoluteBox[3] = absoluteBox[1] + markData.getMarkSize()[1];
			} else {
				absoluteBox[2] = absoluteBox[0] + markData.getMarkSize()[1];
				absoluteBox[3] = absoluteBox[1] + markData.getMarkSize()[0];
			}
			markData.setAbsoluteBox(absoluteBox);
		} else if (!markData.getMarkType().equals(MarkDetailType.FOLIO.getValue())) {
			// Reached for every type except spine and folio; folio marks are left unchanged, and
			// all others turn their anchor and their offset about the origin.
			markData.setRefAnchor(this.rotateMark(rotate, Anchor.getEnum(markData.getRefAnchor()).getIntValue()));
			markData.setOffset(this.rotateMarkOffset(rotate, markData.getOffset()));
			markData.setRotate((markData.getRotate() + rotate) % 360);
			double[] absoluteBox = markData.getAbsoluteBox();
			if (markData.getRotate() == 0 || markData.getRotate() == 180) {
				absoluteBox[2] = absoluteBox[0] + markData.getMarkSize()[0];
				absoluteBox[3] = absoluteBox[1] + markData.getMarkSize()[1];
			} else {
				absoluteBox[2] = absoluteBox[0] + markData.getMarkSize()[1];
				absoluteBox[3] = absoluteBox[1] + markData.getMarkSize()[0];
			}
			markData.setAbsoluteBox(absoluteBox);
		}
	}

	/**
	 * [Description]<br>
	 * Ｆ紙の位置データを作成
	 * @param isReverse : true:裏面の位置データを表面側に追加する
	 */
	public void setFoldPosition(boolean isReverse) {
		// Appends absolute boxes for the front, the back and each repeat, with corners taken from
		// page (0, 0) and the last cell. The lists are not cleared, so a second call adds another
		// set.
		ImpConvContentData firstData = this.getContentData(this.mFrontContentList, 0, 0);
		ImpConvContentData lastData = this.getContentData(this.mFrontContentList, this.mNumberUp[0] - 1, this.mNumberUp[1] - 1);
		int repeatNum = firstData.getRepeatContentDataList().size();

		// マージンと裁ち落しの差分
		double[] diff = new double[2];
		// Boxes are shifted by the amount the margin exceeds the bleed on the low sides.
		diff[0] = this.mFoldMargin[0] - this.mFoldBleed[0];
		diff[1] = this.mFoldMargin[1] - this.mFoldBleed[1];

		// 表面
		ImpConvFoldPositionData fpd = new ImpConvFoldPositionData();
		double[] foldBox = new double[4];
		// Example: first trim x of 100, last trim x of 400, bleed 3 on both x sides and a low-x
		// margin of 8 give diff 5, and an x range from 92 to 398.
		foldBox[0] = firstData.getTrimBox()[0] - this.mFoldBleed[0] - diff[0];
		foldBox[1] = firstData.getTrimBox()[1] - this.mFoldBleed[1] - diff[1];
		foldBox[2] = lastData.getTrimBox()[2] + this.mFoldBleed[2] - diff[0];
		foldBox[3] = lastData.getTrimBox()[3] + this.mFoldBleed[3] - diff[1];
		fpd.setAbsoluteBox(foldBox);
		this.mFrontFoldPositionList.add(fpd);

		// 裏面
		if (this.isBack()) {
			ImpConvFoldPositionData backFpd = new ImpConvFoldPositionData();
			ImpConvContentData backFirstData = this.getContentData(this.mBackContentList, 0, 0);
			ImpConvContentData backLastData = this.getContentData(this.mBackContentList, this.mNumberUp[0] - 1, this.mNumberUp[1] - 1);
			double[] backFoldBox = new double[4];
			backFoldBox[0] = backFirstData.getTrimBox()[0] - this.mFoldBleed[0] - diff[0];
			backFoldBox[1] = backFirstData.getTrimBox()[1] - this.mFoldBleed[1] - diff[1];
			backFoldBox[2] = backLastData.getTrimBox()[2] + this.mFoldBleed[2] - diff[0];
			backFoldBox[3] = backLastData.getTrimBox()[3] + this.mFoldBleed[3] - diff[1];
			backFpd.setAbsoluteBox(backFoldBox);
			// With isReverse, the back box goes into the front list right after the front box;
			// this alternating layout is what getF2FoldDataList(true) expects.
			if (isReverse) {
				this.mFrontFoldPositionList.add(backFpd);
			} else {
				this.mBackFoldPositionList.add(backFpd);
			}
		}

		// リピートされた面
		if (repeatNum > 0) {
			// Repeats are read from the repeat lists of the two corner pages, so the last cell's
			// list must be at least as long as the first cell's. Repeat boxes are numbered from 1.
			for (int i = 0; i < repeatNum; i++) {
				ImpConvContentData repeatFirstData = this.getContentData(this.mFrontContentList, 0, 0)
						.getRepeatContentDataList().get(i);
				ImpConvContentData repeatLastData = this.getContentData(this.mFrontContentList, this.mNumberUp[0] - 1,
						this.mNumberUp[1] - 1).getRepeatContentDataList().get(i);
				ImpConvFoldPositionData repeatFpd = new ImpConvFoldPositionData();
				repeatFpd.setRepeatNo(i + 1);
				double[] repeatFoldBox = new double[4];
				repeatFoldBox[0] = repeatFirstData.getTrimBox()[0] - this.mFoldBleed[0] - diff[0];
				repeatFoldBox[1] = repeatFirstData.getTrimBox()[1] - this.mFoldBleed[1] - diff[1];
				repeatFoldBox[2] = repeatLastData.getTrimBox()[2] + this.mFoldBleed[2] - diff[0];
				repeatFoldBox[3] = repeatLastData.getTrimBox()[3] + this.mFoldBleed[3] - diff[1];
				repeatFpd.setAbsoluteBox(repeatFoldBox);
				this.mFrontFoldPositionList.add(repeatFpd);

				if (this.isBack()) {
					ImpConvFoldPositionData repeatBackFpd = new ImpConvFoldPositionData();
					repeatBackFpd.setRepeatNo(i + 1);
					ImpConvContentData repeatBackFirstData = this.getContentData(this.mBackContentList, 0, 0)
							.getRepeatContentDataList().get(i);
					ImpConvContentData repeatBackLastData = this.getContentData(this.mBackContentList, this.mNumberUp[0] - 1,
							this.mNumberUp[1] - 1).getRepeatContentDataList().get(i);
					double[] repeatBackFoldBox = new double[4];
					repeatBackFoldBox[0] = repeatBackFirstData.getTrimBox()[0] - this.mFoldBleed[0] - diff[0];
					repeatBackFoldBox[1] = repeatBackFirstData.getTrimBox()[1] - this.mFoldBleed[1] - diff[1];
					repeatBackFoldBox[2] = repeatBackLastData.getTrimBox()[2] + this.mFoldBleed[2] - diff[0];
					repeatBackFoldBox[3] = repeatBackLastData.getTrimBox()[3] + this.mFoldBleed[3] - diff[1];
					repeatBackFpd.setAbsoluteBox(repeatBackFoldBox);
					if (isReverse) {
						this.mFrontFoldPositionList.add(repeatBackFpd);
					} else {
						this.mBackFoldPositionList.add(repeatBackFpd);
					}
				}
			}
		}
	}

	/**
	 * [Description]<br>
	 * カタログデータからストリップセルパラメータを取得
	 * @param params : ストリップセルパラメータ
	 * @return List : ストリップセルパラメータリスト（カタログデータがない場合null）
	 */
	public List<DS_StripCellParams> getDS_StripCellParams(StripCellParams params) {
		// Without catalog data there are no strip cell parameters to return.
		if (this.mCatalogData == null) {
			return (null);
		}
		return (this.mCatalogData.getDS_StripCellParams(params));
	}

	public void setIsF2Mode(boolean isF2Mode) {
		this.mIsF2Mode = isF2Mode;
	}

	public void setFoldNo(int foldNo) {
		this.mFoldNo = foldNo;
	}

	public void setNumberUp(int[] numberUp) {
		this.mNumberUp[0] = numberUp[0];
		this.mNumberUp[1] = numberUp[1];
	}

	public void setNumberUp(int x, int y) {
		this.mNumberUp[0] = x;
		this.mNumberUp[1] = y;
	}

	public void setIsPageDirection(boolean isPageDirection) {
		this.mIsPageDirection = isPageDirection;
	}

	/**
	 * Copies the four values, so the caller's array stays separate; getFoldBleed, by contrast,
	 * returns this internal array itself.
	 */
	public void setFoldBleed(double[] foldBleed) {
		this.mFoldBleed[0] = foldBleed[0];
		this.mFoldBleed[1] = foldBleed[1];
		this.mFoldBleed[2] = foldBleed[2];
		this.mFoldBleed[3] = foldBleed[3];
	}

	/**
	 * Copied element by element, like the bleed.
	 */
	public void setFoldMargin(double[] foldMargin) {
		this.mFoldMargin[0] = foldMargin[0];
		this.mFoldMargin[1] = foldMargin[1];
		this.mFoldMargin[2] = foldMargin[2];
		this.mFoldMargin[3] = foldMargin[3];
	}

	/**
	 * Copied element by element; getOutputFoldSize reads these values.
	 */
	public void setFoldMarginBox(double[] foldMarginBox) {
		this.mFoldMarginBox[0] = foldMarginBox[0];
		this.mFoldMarginBox[1] = foldMarginBox[1];
		this.mFoldMarginBox[2] = foldMarginBox[2];
		this.mFoldMarginBox[3] = foldMarginBox[3];
	}

	public void setNombrePrefix(String nombrePrefix) {
		this.mNombrePrefix = nombrePrefix;
	}

	public String getNombrePrefix() {
		return (this.mNombrePrefix);
	}

	public void addTopLayerMark(ImpConvMarkData markData) {
		this.mTopLayerMarkList.add(markData);
	}

	public void addBottomLayerMark(ImpConvMarkData markData) {
		this.mBottomLayerMarkList.add(markData);
	}

	public void addFoldLayoutTopLayerMark(ImpConvMarkData markData) {
		this.mFoldLayoutTopLayerMarkList.add(markData);
	}

	public void addFoldLayoutBottomLayerMark(ImpConvMarkData markData) {
		this.mFoldLayoutBottomLayerMarkList.add(markData);
	}

	public void addFrontContentData(ImpConvContentData contentData) {
		this.mFrontContentList.add(contentData);
	}

	public void addBackContentData(ImpConvContentData contentData) {
		this.mBackContentList.add(contentData);
	}

	/**
	 * Passing false makes createGutterData keep gutter entries supplied from outside rather than
	 * rebuild them.
	 */
	public void setIsCreate(boolean isCreate) {
		this.mIsCreate = isCreate;
	}

	/**
	 * Entries added here must follow the layout of two entries per page that createGutterData
	 * builds, because the index arithmetic elsewhere assumes it.
	 */
	public void addGutterDataX(ImpConvGutterData gutterData) {
		this.mGutterListX.add(gutterData);
	}

	public void addGutterDataY(ImpConvGutterData gutterData) {
		this.mGutterListY.add(gutterData);
	}

	public void addFrontFoldPositionData(ImpConvFoldPositionData foldPositionData) {
		this.mFrontFoldPositionList.add(foldPositionData);
	}

	public void addBackFoldPositionData(ImpConvFoldPositionData foldPositionData) {
		this.mBackFoldPositionList.add(foldPositionData);
	}

	public void setCatalogData(ImpConvCatalogData catalogData) {
		this.mCatalogData = catalogData;
	}

	public void addF2FoldData(ImpConvFoldData foldData) {
		this.mF2FoldDataList.add(foldData);
	}

	/**
	 * Delegates to the inherited setBindingType over the front list.
	 */
	public void setBindingType() {
		this.setBindingType(this.mFrontContentList);
	}

	public boolean isF2Mode() {
		return (this.mIsF2Mode);
	}

	public boolean isStepAndRepeat() {
		return (this.mIsStepAndRepeat);
	}

	public int getFoldNo() {
		return (this.mFoldNo);
	}

	/**
	 * Returns the internal array, so writes through it change the grid size every method here
	 * uses.
	 */
	public int[] getNumberUp() {
		return (this.mNumberUp);
	}

	public boolean isPageDirection() {
		return (this.mIsPageDirection);
	}

	/**
	 * Returns the internal array itself, and getF2FoldDataList reads it when offsetting boxes.
	 */
	public double[] getFoldBleed() {
		return (this.mFoldBleed);
	}

	public double[] getFoldMargin() {
		return (this.mFoldMargin);
	}

	public double[] getFoldMarginBox() {
		return (this.mFoldMarginBox);
	}

	public int getTopLayerMarkDataNum() {
		return (this.mTopLayerMarkList.size());
	}

	public List<ImpConvMarkData> getTopLayerMarkDataList() {
		return (this.mTopLayerMarkList);
	}

	/**
	 * An out-of-range index gives null rather than an exception; the same holds for the other
	 * indexed getters below.
	 */
	public ImpConvMarkData getTopLayerMarkData(int index) {
		if (index < this.mTopLayerMarkList.size() && index >= 0) {
			return (this.mTopLayerMarkList.get(index));
		}
		return (null);
	}

	public int getBottomLayerMarkDataNum() {
		return (this.mBottomLayerMarkList.size());
	}

	public List<ImpConvMarkData> getBottomLayerMarkDataList() {
		return (this.mBottomLayerMarkList);
	}

	public ImpConvMarkData getBottomLayerMarkData(int index) {
		if (index < this.mBottomLayerMarkList.size() && index >= 0) {
			return (this.mBottomLayerMarkList.get(index));
		}
		return (null);
	}

	public int getFoldLayoutTopLayerMarkDataNum() {
		return (this.mFoldLayoutTopLayerMarkList.size());
	}

	public List<ImpConvMarkData> getFoldLayoutTopLayerMarkDataList() {
		return (this.mFoldLayoutTopLayerMarkList);
	}

	public ImpConvMarkData getFoldLayoutTopLayerMarkData(int index) {
		if (index < this.mFoldLayoutTopLayerMarkList.size() && index >= 0) {
			return (this.mFoldLayoutTopLayerMarkList.get(index));
		}
		return (null);
	}

	public int getFoldLayoutBottomLayerMarkDataNum() {
		return (this.mFoldLayoutBottomLayerMarkList.size());
	}

	public List<ImpConvMarkData> getFoldLayoutBottomLayerMarkDataList() {
		return (this.mFoldLayoutBottomLayerMarkList);
	}

	public ImpConvMarkData getFoldLayoutBottomLayerMarkData(int index) {
		if (index < this.mFoldLayoutBottomLayerMarkList.size() && index >= 0) {
			return (this.mFoldLayoutBottomLayerMarkList.get(index));
		}
		return (null);
	}

	public int getFrontContentDataNum() {
		return (this.mFrontContentList.size());
	}

	public List<ImpConvContentData> getFrontContentDataList() {
		return (this.mFrontContentList);
	}

	/**
	 * The index follows the list's current order, which the sorting lookups can change.
	 */
	public ImpConvContentData getFrontContentData(int index) {
		if (index < this.mFrontContentList.size() && index >= 0) {
			return (this.mFrontContentList.get(index));
		}
		return (null);
	}

	public ImpConvContentData getFrontContentData(int x, int y) {
		return (this.getContentData(this.mFrontContentList, x, y));
	}

	public int getBackContentDataNum() {
		return (this.mBackContentList.size());
	}

	public List<ImpConvContentData> getBackContentDataList() {
		return (this.mBackContentList);
	}

	public ImpConvContentData getBackContentData(int index) {
		if (index < this.mBackContentList.size() && index >= 0) {
			return (this.mBackContentList.get(index));
		}
		return (null);
	}

	/**
	 * An empty back list gives null; otherwise the result is the record at (x, y), or null if
	 * there is none.
	 */
	public ImpConvContentData getBackContentData(int x, int y) {
		if (this.mBackContentList.size() == 0) {
			return (null);
		}
		return (this.getContentData(this.mBackContentList, x, y));
	}

	/**
	 * A fold counts as two-sided as soon as it has any back page.
	 */
	public boolean isBack() {
		if (this.mBackContentList.size() > 0) {
			return (true);
		}
		return (false);
	}

	public int getFrontFoldPositionDataNum() {
		return (this.mFrontFoldPositionList.size());
	}

	public List<ImpConvFoldPositionData> getFrontFoldPositionDataList() {
		return (this.mFrontFoldPositionList);
	}

	public ImpConvFoldPositionData getFrontFoldPositionData(int index) {
		if (index < this.mFrontFoldPositionList.size() && index >= 0) {
			return (this.mFrontFoldPositionList.get(index));
		}
		return (null);
	}

	public int getBackFoldPositionDataNum() {
		return (this.mBackFoldPositionList.size());
	}

	public List<ImpConvFoldPositionData> getBackFoldPositionDataList() {
		return (this.mBackFoldPositionList);
	}

	public ImpConvFoldPositionData getBackFoldPositionData(int index) {
		if (index < this.mBackFoldPositionList.size() && index >= 0) {
			return (this.mBackFoldPositionList.get(index));
		}
		return (null);
	}

	public ImpConvCatalogData getCatalogData() {
		return (this.mCatalogData);
	}

	/**
	 * [Description]<br>
	 * 面付け位置ごとのＦ紙内順序を取得
	 * @return int[][] : 順序（1始まり、コンテントがない位置は0）
	 */
	public int[][] getOrder() {
		// The array is indexed [x][y]. Each cell holds its page's fold ord plus one, and a cell
		// with no page stays 0.
		int[][] order = new int[this.mNumberUp[0]][this.mNumberUp[1]];

		for (int x = 0;x < this.mNumberUp[0];x++) {
			for (int y = 0;y < this.mNumberUp[1];y++) {
				ImpConvContentData contentData = this.getContentData(this.mFrontContentList, x, y);
				if (contentData != null) {
					order[x][y] = contentData.getFoldOrd() + 1;
				}
			}
		}

		return (order);
	}

	/**
	 * [Description]<br>
	 * 面付け位置ごとのページ方向（回転角）を取得
	 * @return int[][] : 回転角
	 */
	public int[][] getPageDirection() {
		// Rotation of each cell's page, indexed [x][y]; an empty cell reads 0, the same as an
		// unrotated page.
		int[][] direction = new int[this.mNumberUp[0]][this.mNumberUp[1]];

		for (int x = 0;x < this.mNumberUp[0];x++) {
			for (int y = 0;y < this.mNumberUp[1];y++) {
				ImpConvContentData contentData = this.getContentData(this.mFrontContentList, x, y);
				if (contentData != null) {
					direction[x][y] = contentData.getRotate();
				}
			}
		}

		return (direction);
	}

	public int getF2FoldDataNum() {
		return (this.mF2FoldDataList.size());
	}

	public List<ImpConvFoldData> getF2FoldDataList() {
		return (this.mF2FoldDataList);
	}

	public ImpConvFoldData getF2FoldData(int index) {
		if (index < this.mF2FoldDataList.size() && index >= 0) {
			return (this.mF2FoldDataList.get(index));
		}
		return (null);
	}

	/**
	 * [Description]<br>
	 * マージンボックスを含めた出力Ｆ紙サイズを取得
	 * @return double[] : 出力Ｆ紙の縦横サイズ
	 */
	public double[] getOutputFoldSize() {
		// Trimmed size plus the margin box on both sides of each axis.
		double[] foldSize = this.getFoldSize();
		foldSize[0] += this.mFoldMarginBox[0] + this.mFoldMarginBox[2];
		foldSize[1] += this.mFoldMarginBox[1] + this.mFoldMarginBox[3];
		return (foldSize);
	}

	/**
	 * [Description]<br>
	 * 連接面を含めた順序の最小値を取得
	 * @return int : 最小値（コンテントがない場合-1）
	 */
	public int getMinOrd() {
		// Each page counts with the smaller of its own ord and its partner's ord; an empty list
		// returns -1. Example: a page with ord 4 and partner 1, and a page with ord 2, give 1.
		int minOrd = -1;

		for (ImpConvContentData cd:this.mFrontContentList) {
			if (cd.getConnectContentData() != null
					&& cd.getConnectContentData().getOrd() < cd.getOrd()) {
				cd = cd.getConnectContentData();
			}
			if (minOrd == -1) {
				minOrd = cd.getOrd();
				continue;
			}
			if (minOrd > cd.getOrd()) {
				minOrd = cd.getOrd();
			}
		}

		return (minOrd);
	}

	public void setIsMappingPageDirection(boolean isMappingPageDirection) {
		this.mIsMappingPageDirection = isMappingPageDirection;
	}

	public boolean isMappingPageDirection() {
		return (this.mIsMappingPageDirection);
	}

}

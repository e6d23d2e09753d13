/*
 * Lays out each design as one group, with all of its copies (the count comes from the ratio table)
 * packed in a grid inside a single blank area. doLayout keeps taking the first blank and asks
 * createGroupFromDesign for a fitting grid of each design not yet placed. It picks one group,
 * writes its copies through addGroupDesignToSheetInfo, and replaces the blank with the pieces
 * updateBlank splits off, re-sorted by ascending area. Blanks where no group fits are dropped. The
 * result is true only when the number of placed designs equals the number with a positive count.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleAreaAscComparator;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

/**
 * サイズグルーピングレイアウト実行エンジンクラスです。（デザインサイズ毎レイアウト実行）
 *
 */
public class AutoLayoutBySizeGrouping extends AutoLayoutBase{

	/**
	 * コンストラクタ
	 * @param layoutArea
	 * @param gangingParams
	 */
	public AutoLayoutBySizeGrouping(LayoutArea layoutArea,IFJdfAutoGangingParams gangingParams){
		super(layoutArea,gangingParams);
	}

	@Override
	public boolean doLayout(RatioCalculatorBase rateBase,LayoutArea layoutArea) {
		setLayoutArea(layoutArea);

		List<Design> layoutedDesigns = new ArrayList<Design>();
		GroupDesignArea smallestGroupDesignArea = null;
		// totalCount includes entries whose count is zero; the loop stops once that many designs
		// are placed or the blank list is empty.
		int totalCount = rateBase.getRatioTable().entrySet().size();
		JdfAutoGangingParams.LayoutOrderEnum layoutOrder = (JdfAutoGangingParams.LayoutOrderEnum)getGangingParams().getLayoutOrder();
		while(layoutArea.getLsBlanks().size() > 0 && layoutedDesigns.size() < totalCount){
			// Index 0 is always the blank tried; after any placement the list is sorted ascending
			// by area, so from then on it is the smallest blank.
			GRectangle targetBlankArea = layoutArea.getLsBlanks().get(0);
			smallestGroupDesignArea = null;
			for (GRectangle f : getDesignAreas()){
				Design design = f.getDesign();
				Integer ct = rateBase.getRatioTable().get(design);
				if(ct == null || ct <= 0){
					continue;
				}
				// すでにこのデザインが配置済みの場合処理しない
				if(layoutedDesigns.contains(design)){
					continue;
				}
				// A clone is passed because createGroupFromDesign rotates its argument, and the
				// list entry must stay unrotated for later blanks.
				GroupDesignArea groupFromDesign = createGroupFromDesign(targetBlankArea,(GRectangle)f.clone(),ct);
				if (groupFromDesign == null){
					continue;
				}
				if (JdfAutoGangingParams.LayoutOrderEnum.List.equals(layoutOrder)){
					// 配置順Listであれば最初の１面を処理対象とする
					smallestGroupDesignArea = groupFromDesign;
					break;
				}
				// Outside List order the candidates are compared on their group areas with
				// NumberUtils.lessThan, and the chosen one is kept across the whole design loop.
				if (smallestGroupDesignArea == null) {
					smallestGroupDesignArea = groupFromDesign;
				} else if (NumberUtils.lessThan(smallestGroupDesignArea.getGroupArea().getArea(), groupFromDesign.getGroupArea().getArea())) {
					smallestGroupDesignArea = groupFromDesign;
				}
			}

			if (smallestGroupDesignArea == null){
				// 現在のブランクエリアに配置できるデザインがない。
				layoutArea.getLsBlanks().remove(0);
			} else {
				// 配置済みデザインを設定する。
				layoutedDesigns.add(smallestGroupDesignArea.getDesign().getDesign());
				List<GRectangle> newBlanks = null;
				addGroupDesignToSheetInfo(smallestGroupDesignArea);
				newBlanks = updateBlank(targetBlankArea, smallestGroupDesignArea.getGroupArea());
				// remove(0) still removes targetBlankArea, because the blank list has not changed
				// since it was read at index 0.
				layoutArea.getLsBlanks().remove(0);
				layoutArea.getLsBlanks().addAll(newBlanks);
				// Re-sorting keeps the smallest blank at index 0 for the next pass.
				Collections.sort(layoutArea.getLsBlanks(), new GRectangleAreaAscComparator());
			}
		}
		// Only positive counts are tallied, so any design left unplaced for lack of a fitting
		// blank makes the counts differ and the result false.
		int layoutableDesignsCount = 0;
		for (Integer count : rateBase.getRatioTable().values()){
			if (count > 0){
				layoutableDesignsCount++;
			}
		}

		if(layoutableDesignsCount==layoutedDesigns.size()){
			return true;
		} else{
			return false;
		}
	}

	@Override
	public List<GRectangle> updateBlank(GRectangle targetBlankArea,GRectangle placeRectangle) {
		// Group areas are split with the YDirection rule.
		List<GRectangle> newBlankAreas = GangingUtil.splitBlankAreaFromDesign(getLayoutArea(), targetBlankArea, placeRectangle,JdfAutoGangingParams.LayoutRuleEnum.YDirection);
		return newBlankAreas;
	}

	@Override
	public void rotateDesignWhenStartLayout(GRectangle designRect) {
		// Under NoOp the design keeps its orientation; otherwise isRotate90 decides from the
		// direction, the layout area and the design's fold info.
		if (!JdfAutoGangingParams.LayoutDirectionEnum.NoOp.equals(getGangingParams().getLayoutDirection())){
			boolean rotate90 = GangingUtil.isRotate90((JdfAutoGangingParams.LayoutDirectionEnum)getGangingParams().getLayoutDirection(),
					getLayoutArea(),designRect.getDesign().getFolderInfo());
			if (rotate90){
				designRect.rotate();
			}
		}
	}

	/**
	 * 特殊クラス<br/>
	 * デザインとデザインのグルーピング情報を管理する
	 */
	class GroupDesignArea {
		/**
		 * groupArea is the frame holding the whole grid, positioned at the blank's top-left
		 * corner; design is the rotated rectangle that every copy is cloned from.
		 */
		private GRectangle groupArea;
		private GRectangle design;
		/**
		 * column is the number of copies stacked down the height and row the number side by side
		 * across the width, as both createGroupFromDesign and addGroupDesignToSheetInfo use them.
		 */
		private int column;
		private int row;
		private int numberOfDesign;
		public GroupDesignArea() {}
		public GroupDesignArea(GRectangle groupArea,GRectangle design) {
			setGroupArea(groupArea);
			setDesign(design);
		}

		public GRectangle getGroupArea() {
			return groupArea;
		}
		public void setGroupArea(GRectangle groupArea) {
			this.groupArea = groupArea;
		}
		public GRectangle getDesign() {
			return design;
		}
		public void setDesign(GRectangle design) {
			this.design = design;
		}
		public int getColumn() {
			return column;
		}
		public void setColumn(int column) {
			this.column = column;
		}
		public int getRow() {
			return row;
		}
		public void setRow(int row) {
			this.row = row;
		}
		public int getNumberOfDesign() {
			return numberOfDesign;
		}
		public void setNumberOfDesign(int numberOfDesign) {
			this.numberOfDesign = numberOfDesign;
		}
	}

	/**
	 * グルーピング処理
	 * @param targetBlankArea
	 * @param designRect
	 * @param numberOfDesign
	 * @return グルーピングできない場合はnull
	 */
	protected GroupDesignArea createGroupFromDesign(GRectangle targetBlankArea,GRectangle designRect,int numberOfDesign) {
		GroupDesignArea smallestGroupDesignArea = null;
		// designRect is rotated in place for this blank, and every size below is taken after that
		// rotation.
		GangingUtil.rotateDesign(JdfAutoGangingParams.LayoutRuleEnum.SizeGrouping,
				(JdfAutoGangingParams.LayoutDirectionEnum)getGangingParams().getLayoutDirection(),	getLayoutArea(),
				targetBlankArea,designRect);

		double marginWidth = NumberUtils.addDouble(designRect.getMargin().left,designRect.getMargin().right);
		double marginHeight = NumberUtils.addDouble(designRect.getMargin().top,designRect.getMargin().bottom);
		double designMarginTotalHeight = NumberUtils.addDouble(designRect.getHeight(),marginHeight);
		double designMarginToalWidth = NumberUtils.addDouble(designRect.getWidth(),marginWidth);
		// One extra margin is added to the blank because the last copy needs no trailing margin,
		// e.g. blank height 100, design height 20, margins 5 and 5: (100+10)/(20+10)=3.67, floored
		// to 3 copies down.
		int OfColumn = (int)Math.floor(NumberUtils.divideDouble(NumberUtils.addDouble(targetBlankArea.getHeight(),marginHeight), designMarginTotalHeight));
		int OfRow = (int)Math.floor(NumberUtils.divideDouble(NumberUtils.addDouble(targetBlankArea.getWidth(),marginWidth),designMarginToalWidth));

		int groupRow1 = 0;
		int groupColumn1 = 0;
		int groupRow2 = 0;
		int groupColumn2 = 0;
		// ブランクエリアの高さよりデザインマージン込みの高さが小さい場合
		if (OfColumn != 0){
			// Option 1 fills columns of OfColumn copies down, e.g. 7 copies with OfColumn 3 give 3
			// across and ceil(7/3)=3 down; if all copies fit in one column, it is 1 across and n
			// down.
			groupRow1 = OfColumn < numberOfDesign ? (int)Math.ceil((double)numberOfDesign/(double)OfColumn):1;
			groupColumn1 = OfColumn < numberOfDesign ? (int)Math.ceil((double)numberOfDesign/(double)groupRow1):numberOfDesign;
		}
		if (OfRow != 0){
			// Option 2 is the mirror case from OfRow, e.g. 7 copies with OfRow 4 give ceil(7/4)=2
			// down and ceil(7/2)=4 across.
			groupColumn2 = OfRow < numberOfDesign ? (int)Math.ceil((double)numberOfDesign/(double)OfRow):1;
			groupRow2 = OfRow  < numberOfDesign ? (int)Math.ceil((double)numberOfDesign/(double)groupColumn2):numberOfDesign;
		}

		// Group size is copies times (size plus margins) minus one margin, since margins only sit
		// between copies, e.g. 3 across, width 20, margins 10 in total: 3*30-10=80.
		double groupWidth1 = NumberUtils.subtractDouble(NumberUtils.multiplyDouble(designMarginToalWidth,groupRow1), marginWidth);
		double groupHeight1 = NumberUtils.subtractDouble(NumberUtils.multiplyDouble(designMarginTotalHeight,groupColumn1), marginHeight);

		double groupWidth2 = NumberUtils.subtractDouble(NumberUtils.multiplyDouble(designMarginToalWidth,groupRow2), marginWidth);
		double groupHeight2 = NumberUtils.subtractDouble(NumberUtils.multiplyDouble(designMarginTotalHeight,groupColumn2), marginHeight);

		// 一行配置の場合と一列配置の場合、どちらの方が面付数が少ないか計算する。　面付数が少ない場合グルーピング対象とする
		if(groupRow2>0 && groupColumn2>0 && (groupRow2*groupColumn2 < groupRow1*groupColumn1) &&
				NumberUtils.greaterThanOrEqual(targetBlankArea.getWidth(), groupWidth2) &&
				NumberUtils.greaterThanOrEqual(targetBlankArea.getHeight(), groupHeight2)){
			GRectangle groupFrame2 = GRectangleCreatorUtil.createRectangle(groupWidth2, groupHeight2,2);
			smallestGroupDesignArea = new GroupDesignArea(groupFrame2, designRect);
			smallestGroupDesignArea.setColumn(groupColumn2);
			smallestGroupDesignArea.setRow(groupRow2);
			smallestGroupDesignArea.setNumberOfDesign(numberOfDesign);
			// The group frame is anchored at the blank's top-left corner and spans exactly the
			// computed group width and height.
			smallestGroupDesignArea.getGroupArea().setPosition(targetBlankArea.getAx(), targetBlankArea.getAy(),
					NumberUtils.addDouble(targetBlankArea.getAx() , groupWidth2),
					NumberUtils.addDouble(targetBlankArea.getAy() , groupHeight2));
		} else if (groupRow1 > 0 && groupColumn1 > 0  &&
				NumberUtils.greaterThanOrEqual(targetBlankArea.getWidth(), groupWidth1) &&
				NumberUtils.greaterThanOrEqual(targetBlankArea.getHeight(), groupHeight1)){
			GRectangle groupFrame1 = GRectangleCreatorUtil.createRectangle(groupWidth1, groupHeight1,2);
			smallestGroupDesignArea = new GroupDesignArea(groupFrame1,designRect);
			smallestGroupDesignArea.setColumn(groupColumn1);
			smallestGroupDesignArea.setRow(groupRow1);
			smallestGroupDesignArea.setNumberOfDesign(numberOfDesign);
			smallestGroupDesignArea.getGroupArea().setPosition(targetBlankArea.getAx(), targetBlankArea.getAy(),
					NumberUtils.addDouble(targetBlankArea.getAx() , groupWidth1),
					NumberUtils.addDouble(targetBlankArea.getAy() , groupHeight1));
		}
		// null means neither grid option fits inside this blank.
		return smallestGroupDesignArea;
	}

	/**
	 * 配置情報を登録する。
	 * @param smallestGroupDesignArea
	 */
	protected void addGroupDesignToSheetInfo(GroupDesignArea smallestGroupDesignArea) {
		// A null group adds nothing.
		if(smallestGroupDesignArea != null){
			GRectangle newGroupDesignArea = null;
			// グルーピング後面付け行数
			int groupRow = smallestGroupDesignArea.getRow();
			// グルーピング後面付け列数
			int groupColumn = smallestGroupDesignArea.getColumn();
			int contentNumber = smallestGroupDesignArea.getNumberOfDesign();
			GRectangle groupFrame = smallestGroupDesignArea.getGroupArea();
			GRectangle designRect = smallestGroupDesignArea.getDesign();
			double marginWidth = NumberUtils.addDouble(designRect.getMargin().left,designRect.getMargin().right);
			double marginHeight = NumberUtils.addDouble(designRect.getMargin().top,designRect.getMargin().bottom);
			double designMarginTotalHeight = NumberUtils.addDouble(designRect.getHeight(),marginHeight);
			double designMarginToalWidth = NumberUtils.addDouble(designRect.getWidth(),marginWidth);
			int count = 0;
			// Copies are placed line by line from the frame's top-left, each one step of size plus
			// margins apart, e.g. j=2, width 20, margins 10 gives x = frame ax + 60. The break
			// only leaves the inner loop, so 7 copies in a 3x3 grid fill lines of 3, 3 and 1.
			for(int i=0;i<groupColumn;i++){
				for(int j=0;j<groupRow;j++){
					if(count >= contentNumber){
						// 面付数が設定値を超えた場合処理しない
						break;
					}
					// Each copy is a separate clone so that each one can hold its own position in
					// the added list.
					newGroupDesignArea = (GRectangle)designRect.clone();
					double ax = NumberUtils.addDouble(groupFrame.getAx(), NumberUtils.multiplyDouble(j, designMarginToalWidth));
					double ay = NumberUtils.addDouble(groupFrame.getAy(), NumberUtils.multiplyDouble(i, designMarginTotalHeight));
					newGroupDesignArea.setPosition(ax,ay,
						NumberUtils.addDouble(ax ,newGroupDesignArea.getWidth()),
						NumberUtils.addDouble(ay , newGroupDesignArea.getHeight()));
					getLayoutArea().getLsAddedDesigns().add(newGroupDesignArea);
					count++;
				}
			}
		}
	}
}

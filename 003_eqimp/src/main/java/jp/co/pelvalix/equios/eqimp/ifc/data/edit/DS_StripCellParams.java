/*
 * Builds and edits the grid of page cells for one fold of an imposed sheet. Each
 * DS_StripCellParams pairs a StripCellParams, which holds strip-wide bleed, trim, overfold,
 * milling, creep and glue settings, with a column-by-row list of DS_CellParams, one per page block
 * of a SheetArray. The static factories copy the settings into every cell and work out each cell's
 * rotation and which sheet side carries its head, foot, spine and face. They then number the
 * shared cut and gutter lines so that neighbouring cells can be matched. Edit methods either push
 * a value to the strip and to every cell, or spread one cell's change to cells sharing a line
 * number or a job page number. The measuring methods turn cell sizes, creep and per-side gaps into
 * gutter lists and folded-out sizes, and treat row 0 as the bottom row.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.GutterGroupInfo;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams.DS_ATT_TYPE;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams.DS_EDGE_TYPE;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams.DS_PAGE_DIRECTION;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageDirection;

/**
 * mCellParamsList is indexed [x][y], with one inner list per column and one entry per row.
 * getCellNumY reads only column 0, so the code expects all columns to be the same height, and most
 * methods call into getCellParams results without a null check. mGutterLineNumX and
 * mGutterLineNumY hold the gutter count along each axis, and for Go&Go sheets that count includes
 * the inserted cut lines.
 */
public class DS_StripCellParams implements Serializable {

	private static final long serialVersionUID = 4076700364503880536L;

	/** シート番号 */
	private int mSheetNo = 1;

	/** 折り番号 */
	private int mFoldNo = 1;

	/** SCRテーブルデーター（シート型枠のセル属性) */
	private StripCellParams mStripCellParams = null;

	/** DS_CellParam リスト */
	private List<List<DS_CellParams>> mCellParamsList = new ArrayList<List<DS_CellParams>>();

	/** Go&Goを考慮した水平方向のガター数 */
	private int mGutterLineNumX = 0;

	/** Go&Goを考慮した垂直方向のガター数 */
	private int mGutterLineNumY = 0;

	/**
	 * Instances come only from the newInstance factories or copy(), and each of these fills
	 * mStripCellParams before any method that uses it runs. A bare instance would have a null
	 * mStripCellParams.
	 */
	private DS_StripCellParams() {
	}

	/**
	 * Builds one strip per plate with the same settings, numbering sheets from 1 in list order
	 * (plate 0 becomes sheet 1). It then numbers the edge lines of every cell across the whole
	 * list. Numbering needs all strips at once because later non-Go&Go strips reuse the first
	 * strip's column count. An empty plate list yields an empty list, and the numbering step
	 * returns at once.
	 */
	public static List<DS_StripCellParams> newInstance(List<SheetArray> plateList,
				double[] trimSize, double[] bleed, double[] trim,
				double overfold, boolean isBack, double millingDepth, double[] creep,
				int foldNo,
				String nombrePrefix, boolean setGlueMargin, String glueSide, double glueWidth
			) {
		List<DS_StripCellParams> list = new ArrayList<DS_StripCellParams>();

		for (int index = 0; index < plateList.size(); index++) {
			DS_StripCellParams stripCellParams = DS_StripCellParams.newInstance(
					plateList.get(index),
					trimSize, bleed, trim,
					overfold, isBack, millingDepth, creep,
					index + 1, foldNo,
					nombrePrefix, setGlueMargin, glueSide, glueWidth
				);
			list.add(stripCellParams);
		}

		// Must run after every strip exists. setLinkedLineNumbers pairs stripList and plateList by
		// index, so both lists have to stay in the same order.
		DS_StripCellParams.setLinkedLineNumbers(list, plateList);

		return list;
	}

	/**
	 * Fills the strip-wide settings, creates one cell per page block of the plate and finally sets
	 * the gutter counts. Arrays are read by fixed position: trimSize as width then height, bleed
	 * and trim as head, foot, spine, face, and creep as binding edge then jog edge. isBack chooses
	 * which overfold field receives the value, and the other one is set to null so the strip
	 * records only one side.
	 */
	public static DS_StripCellParams newInstance(SheetArray plate,
				double[] trimSize, double[] bleed, double[] trim,
				double overfold, boolean isBack, double millingDepth, double[] creep,
				int sheetNo, int foldNo,
				String nombrePrefix, boolean setGlueMargin, String glueSide, double glueWidth
			) {
        DS_StripCellParams list = new DS_StripCellParams();
        list.mStripCellParams = new StripCellParams();
        list.setSheetNo(sheetNo);
        list.setFoldNo(foldNo);
        // Writes the one- or two-sided flag into the strip, which is why mStripCellParams has to
        // be created on the line above first.
        list.setUseBack(plate.hasBack());

        // Trim size is kept as one space-separated string built by Java's double-to-string
        // concatenation. For example, 210 and 297 become "210.0 297.0".
        list.mStripCellParams.setTrimSize(trimSize[0] + " " + trimSize[1]);
        list.mStripCellParams.setBleedHead(bleed[0]);
        list.mStripCellParams.setBleedFoot(bleed[1]);
        list.mStripCellParams.setBleedSpine(bleed[2]);
        list.mStripCellParams.setBleedFace(bleed[3]);
        list.mStripCellParams.setTrimHead(trim[0]);
        list.mStripCellParams.setTrimFoot(trim[1]);
        list.mStripCellParams.setSpine(trim[2]);
        list.mStripCellParams.setTrimFace(trim[3]);
        if(isBack){
        	list.mStripCellParams.setBackOverfold(overfold);
        	list.mStripCellParams.setFrontOverfold(null);
        }else{
        	list.mStripCellParams.setFrontOverfold(overfold);
        	list.mStripCellParams.setBackOverfold(null);
        }
        list.mStripCellParams.setMillingDepth(millingDepth);
        // Creep is stored on the strip as a string. The cell loop below sets cell creep only when
        // creep is non-null.
        list.mStripCellParams.setCreep(EQDSSUtil.doubleArrayToString(creep));
        list.mStripCellParams.setNombrePrefix(nombrePrefix);
        list.mStripCellParams.setSetGlueMargin(setGlueMargin);
        list.mStripCellParams.setGlueSide(glueSide);
        list.mStripCellParams.setGlueWidth(glueWidth);

        // The plate fixes the grid: the cell list ends up getMaxWidth() columns by getMaxHeight()
        // rows.
        int sizeX = plate.getMaxWidth();
        int sizeY = plate.getMaxHeight();

        // Gives the nombre range of the side being built. The front runs from 1 to the up-sheet
        // count and the back continues after it. With 4 up and 4 down sheets, the front range is 1
        // to 4 and the back range is 5 to 8.
        final int SHEET_NOMBRE_S;
        final int SHEET_NOMBRE_E;
        if(isBack){
        	SHEET_NOMBRE_S = 1 + plate.getUpSheetCnt();
        	SHEET_NOMBRE_E = plate.getUpSheetCnt() + plate.getDownSheetCnt();
        }else{
        	SHEET_NOMBRE_S = 1;
        	SHEET_NOMBRE_E = plate.getUpSheetCnt();
        }

        PageBlockData pageBlockData;

        // x is the outer loop, so cells are added column by column. addCellParams grows the grid
        // to fit whatever index it is given.
        for(int x = 0;x < sizeX;x++){
        	for(int y = 0;y < sizeY;y++){
        		DS_CellParams cellParams = new DS_CellParams();
        		pageBlockData = plate.getPageBlockData(x, y);

        		double[] pageSize = new double[2];

                // The page block turns the strip trim width and height into this block's own width
                // and height. That pair becomes the cell's size.
                pageSize[0] = pageBlockData.getPageSizeX(trimSize[0]);
        		pageSize[1] = pageBlockData.getPageSizeY(trimSize[1]);

        		cellParams.setSheetNo(sheetNo);
        		cellParams.setFoldNo(foldNo);
        		cellParams.setCellIndex(x, y);
        		cellParams.setTimSize(pageSize);

        		cellParams.setBleedHead(bleed[0]);
                cellParams.setBleedFoot(bleed[1]);
                cellParams.setBleedSpine(bleed[2]);
                cellParams.setBleedFace(bleed[3]);
        		cellParams.setTrimHead(trim[0]);
        		cellParams.setTrimFoot(trim[1]);
        		cellParams.setTrimSpine(trim[2]);
        		cellParams.setTrimFace(trim[3]);

        		cellParams.setMillingDepth(millingDepth);
        		// Only cells whose front nombre lies inside the side's range get the overfold, and
        		// only on the side chosen by isBack. Other cells keep whatever overfold
        		// DS_CellParams starts with.
        		if(pageBlockData.getNombreFront() >= SHEET_NOMBRE_S &&
        				pageBlockData.getNombreFront() <= SHEET_NOMBRE_E){
        			//折部のPAGEセルである。
        			if(isBack){
        				cellParams.setBackOverfold(overfold);
        			}else{
        				cellParams.setFrontOverfold(overfold);
        			}
        		}

        		// A null creep skips both creep setters, so those cells keep the creep values
        		// DS_CellParams starts with.
        		if(creep != null){
        			cellParams.setCreepBidingEdge(creep[0]);
        			cellParams.setCreepJogEdge(creep[1]);
        		}

        		// Cut widths have no strip-wide setting and start at 0. The StripCellParams
        		// factory can replace them per cell afterwards.
        		cellParams.setCutWidthHead(0.0);//指定なし
        		cellParams.setCutWidthFoot(0.0);//指定なし

        		//回転シータ角度
        		if (pageBlockData
						.getPageDirectionFront() == PageDirection.TOP
						.getValue()) {

					// The front page direction fixes the rotation: TOP gives 0 degrees, BOTTOM
					// 180, LEFT 90 and RIGHT 270. If the direction matches none of these, no
					// setRotate runs and the cell keeps its starting rotation. The edge tables
					// below then treat that rotation like 0.
					cellParams.setRotate(0);

				} else if (pageBlockData.getPageDirectionFront() == PageDirection.BOTTOM
						.getValue()) {

					cellParams.setRotate(180);

				} else if (pageBlockData.getPageDirectionFront() == PageDirection.LEFT
						.getValue()) {

					cellParams.setRotate(90);

				} else if (pageBlockData.getPageDirectionFront() == PageDirection.RIGHT
						.getValue()) {

					cellParams.setRotate(270);

				}

				//每个页面的各个方向
        		int rotate = cellParams.getRotate();
 				// Stores the page's edge types rotated by the cell's rotation. At 90 degrees, the
 				// converted top edge type lands in PageDirection_Right, bottom in Left, left in
 				// Top and right in Bottom. _createGap and setFoldLine apply the opposite mapping,
 				// so asking for the sheet's top side at 90 degrees reads PageDirection_Right and
 				// gets the converted top edge type back. Changing one table without the matching
 				// reverse lookup breaks that round trip.
 				if (rotate == 90) {

					switch (pageBlockData.getConvTopEdgeType()) {

						case HEAD:
							cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_HEAD);
							break;

						case BOTTOM:
							cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FOOT);
							break;

						case GUTTER:
							cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_SPINE);
							break;

						case FORE_EDGE:
							cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FACE);
							break;

					}

					switch (pageBlockData.getConvBottomEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

					switch (pageBlockData.getConvLeftEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

				switch (pageBlockData.getConvRightEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

				} else if (rotate == 180) {

					// At 180 degrees each side swaps with its opposite: top goes to Bottom, bottom
					// to Top, left to Right and right to Left.
					switch (pageBlockData.getConvTopEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

					switch (pageBlockData.getConvBottomEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

					switch (pageBlockData.getConvLeftEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

					switch (pageBlockData.getConvRightEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

				} else if (rotate == 270) {

					// At 270 degrees, top goes to Left, bottom to Right, left to Bottom and right
					// to Top, which is the reverse of the 90-degree table.
					switch (pageBlockData.getConvTopEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

					switch (pageBlockData.getConvBottomEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

					switch (pageBlockData.getConvLeftEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FACE);
						break;

				}

					switch (pageBlockData.getConvRightEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

				} else {

					// Rotation 0, and any rotation other than 90, 180 or 270, stores each edge
					// type on its own side unchanged.
					switch (pageBlockData.getConvTopEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Top(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

					switch (pageBlockData.getConvBottomEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Bottom(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

					switch (pageBlockData.getConvLeftEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Left(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}

					switch (pageBlockData.getConvRightEdgeType()) {

					case HEAD:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_HEAD);
						break;

					case BOTTOM:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FOOT);
						break;

					case GUTTER:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_SPINE);
						break;

					case FORE_EDGE:
						cellParams.setPageDirection_Right(DS_EDGE_TYPE.EDGE_FACE);
						break;

					}
				}

        		//each edge
				switch (pageBlockData.getConvTopEdgeType()) {

				// Records the opposite lookup, without rotation: for each edge type, the sheet
				// side it sits on. For example, a converted left edge of GUTTER sets
				// EdgeDirection_Spine to DIR_LEFT. updateLinkPage reads these values to find which
				// side of the current cell holds the edited edge. An edge type that appears on no
				// side leaves its direction at the DS_CellParams default.
				case HEAD:
					cellParams.setEdgeDirection_Head(DS_PAGE_DIRECTION.DIR_TOP);
					break;

				case BOTTOM:
					cellParams.setEdgeDirection_Foot(DS_PAGE_DIRECTION.DIR_TOP);
					break;

				case GUTTER:
					cellParams.setEdgeDirection_Spine(DS_PAGE_DIRECTION.DIR_TOP);
					break;

				case FORE_EDGE:
					cellParams.setEdgeDirection_Face(DS_PAGE_DIRECTION.DIR_TOP);
					break;

				}

				switch (pageBlockData.getConvBottomEdgeType()) {

					case HEAD:
						cellParams.setEdgeDirection_Head(DS_PAGE_DIRECTION.DIR_BOTTOM);
						break;

					case BOTTOM:
						cellParams.setEdgeDirection_Foot(DS_PAGE_DIRECTION.DIR_BOTTOM);
						break;

					case GUTTER:
						cellParams.setEdgeDirection_Spine(DS_PAGE_DIRECTION.DIR_BOTTOM);
						break;

					case FORE_EDGE:
						cellParams.setEdgeDirection_Face(DS_PAGE_DIRECTION.DIR_BOTTOM);
						break;

				}

	   		 	switch (pageBlockData.getConvLeftEdgeType()) {

	   	   		  	case HEAD:
        				cellParams.setEdgeDirection_Head(DS_PAGE_DIRECTION.DIR_LEFT);
        				break;

        			case BOTTOM:
        				cellParams.setEdgeDirection_Foot(DS_PAGE_DIRECTION.DIR_LEFT);
        				break;

        			case GUTTER:
        				cellParams.setEdgeDirection_Spine(DS_PAGE_DIRECTION.DIR_LEFT);
        				break;

        			case FORE_EDGE:
        				cellParams.setEdgeDirection_Face(DS_PAGE_DIRECTION.DIR_LEFT);
        				break;

				}

				switch (pageBlockData.getConvRightEdgeType()) {

					case HEAD:
        				cellParams.setEdgeDirection_Head(DS_PAGE_DIRECTION.DIR_RIGHT);
        				break;

        			case BOTTOM:
        				cellParams.setEdgeDirection_Foot(DS_PAGE_DIRECTION.DIR_RIGHT);
        				break;

        			case GUTTER:
        				cellParams.setEdgeDirection_Spine(DS_PAGE_DIRECTION.DIR_RIGHT);
        				break;

        			case FORE_EDGE:
        				cellParams.setEdgeDirection_Face(DS_PAGE_DIRECTION.DIR_RIGHT);
        				break;

				}

        		// Page detail data is built for both the front (true) and the back (false) of the
        		// same block, whatever the plate's sidedness.
        		SheetDetailPageData pageDataF = new SheetDetailPageData(plate, x, y, true);
        		SheetDetailPageData pageDataB = new SheetDetailPageData(plate, x, y, false);

        		cellParams.setSheetDetailPageData_F(pageDataF);
        		cellParams.setSheetDetailPageData_B(pageDataB);

        		// backUpOrg runs only once the cell is complete. setBleed, setTrim and the other
        		// strip-wide setters later write to this backup as well, and calcFoldSize reads it
        		// when measuring the back.
        		cellParams.backUpOrg();

        		// Places the cell in the grid at (x, y) and hands its ScrCellParams to the strip
        		// in the same call.
        		list.addCellParams(cellParams, x, y);
        	}
        }

        // For Go&Go sheets, each inserted cut line adds one gutter. For example, 4 columns with
        // cut list [2] give 4 + 1 = 5, while a list holding only 0 adds nothing. Other sheets
        // count one gutter per column and one per row.
        if (plate.isGoAndGo()) {

        	list.mGutterLineNumX = sizeX + getCutLineNumX(plate);
        	list.mGutterLineNumY = sizeY + getCutLineNumY(plate);

        } else {

        	list.mGutterLineNumX = sizeX;
        	list.mGutterLineNumY = sizeY;

        }

        return list;

	}

	/**
	 * Rebuilds a strip from stored settings. It parses the strip-wide values, builds every cell
	 * through the array factory, attaches page detail data, and then overwrites each cell that has
	 * its own ScrCellParams entry. The cells are built and backed up before these overrides are
	 * applied. The scrCellParam passed in is itself changed, because its losing overfold is set to
	 * null.
	 */
	public static DS_StripCellParams newInstance(SheetArray plate, StripCellParams scrCellParam,
			SheetDetailPageData[][] pageDatasF, SheetDetailPageData[][] pageDatasB, int sheetNo, int foldNo) {
		// The strip trim size string is split into width and height. bleed and trim are built in
		// head, foot, spine, face order to match what the array factory reads.
		double[] trimSize = EQDSSUtil.separateDoublePluralValue(scrCellParam.getTrimSize());
		double[] bleed = {
				EQDSSUtil.value(scrCellParam.getBleedHeadAsDouble()),
				EQDSSUtil.value(scrCellParam.getBleedFootAsDouble()),
				EQDSSUtil.value(scrCellParam.getBleedSpineAsDouble()),
				EQDSSUtil.value(scrCellParam.getBleedFaceAsDouble())
			};
		double[] trim = {
				EQDSSUtil.value(scrCellParam.getTrimHeadAsDouble()),
				EQDSSUtil.value(scrCellParam.getTrimFootAsDouble()),
				EQDSSUtil.value(scrCellParam.getSpineAsDouble()),
				EQDSSUtil.value(scrCellParam.getTrimFaceAsDouble())
			};

		final boolean hasBack;
		final double overfold;
		double front = 0d;
		double back = 0d;
		// Only a string that EQDSSUtil accepts as a number counts, so a missing or non-numeric
		// overfold stays 0.
		if(EQDSSUtil.enabledNumStr(scrCellParam.getFrontOverfoldAsString())){
			front = scrCellParam.getFrontOverfold();
		}
		if(EQDSSUtil.enabledNumStr(scrCellParam.getBackOverfoldAsString())){
			back = scrCellParam.getBackOverfold();
		}
		// Picks the larger overfold, with ties going to the front. Front 3 with back unset gives 3
		// >= 0, so the front is used with overfold 3 and the input's back overfold is set to null.
		// Front 0 with back 2 selects the back instead.
		if(front >= back){
			hasBack = false;
			overfold = front;
			scrCellParam.setBackOverfold(null);
		}else{
			hasBack = true;
			overfold = back;
			scrCellParam.setFrontOverfold(null);
		}
		// A milling depth that is not numeric leaves the depth at 0.
		double millingDepth = 0d;
		if(EQDSSUtil.enabledNumStr(scrCellParam.getMillingDepthAsString())){
			millingDepth = scrCellParam.getMillingDepth();
		}
		// A missing creep becomes {0, 0}, so on this path the array factory always sets creep on
		// every cell.
		double[] creep = EQDSSUtil.separateDoublePluralValue(scrCellParam.getCreep());
		if(creep == null){
			creep = new double[2];
		}

		DS_StripCellParams stripCellParams = newInstance(plate,
				trimSize, bleed, trim, overfold, hasBack, millingDepth, creep, sheetNo, foldNo,
				scrCellParam.getNombrePrefix(),
				scrCellParam.getSetGlueMargin(),
				scrCellParam.getGlueSide(),
				scrCellParam.getGlueWidth()
			);
		// The page data arrays are indexed [y][x]; setSheetDetailPageData swaps the indexes when
		// reading them.
		stripCellParams.setSheetDetailPageData(pageDatasF, pageDatasB);

		ScrCellParams[] cellParams = scrCellParam.getScrCellParams();
		// Applies per-cell overrides. Each entry's cell index string is split into x and y, and
		// that cell's trim size, bleed, trim, overfold, milling depth and cut widths are replaced.
		// Every stored index must lie inside the grid, because getCellParams returns null outside
		// it and the result is used straight away.
		if(cellParams != null && cellParams.length > 0){

			DS_CellParams dsCellParam = null;
			ScrCellParams cellParam = null;

			int[] aryIndex = null;
			for(int index = 0;index < cellParams.length;index++){
				cellParam = cellParams[index];
				aryIndex = EQDSSUtil.separateIntPluralValue(cellParam.getCellIndex());
				dsCellParam = stripCellParams.getCellParams(aryIndex[0], aryIndex[1]);

				dsCellParam.setTimSize(EQDSSUtil.separateDoublePluralValue(cellParam.getTrimSizeAsString()));

				bleed = new double[]{
						EQDSSUtil.value(cellParam.getBleedHeadAsDouble()),
						EQDSSUtil.value(cellParam.getBleedFootAsDouble()),
						EQDSSUtil.value(cellParam.getBleedSpineAsDouble()),
						EQDSSUtil.value(cellParam.getBleedFaceAsDouble())
					};

				dsCellParam.setBleedHead(bleed[0]);
				dsCellParam.setBleedFoot(bleed[1]);
				dsCellParam.setBleedSpine(bleed[2]);
				dsCellParam.setBleedFace(bleed[3]);

				trim = new double[]{
						EQDSSUtil.value(cellParam.getTrimHeadAsDouble()),
						EQDSSUtil.value(cellParam.getTrimFootAsDouble()),
						EQDSSUtil.value(cellParam.getSpineAsDouble()),
						EQDSSUtil.value(cellParam.getTrimFaceAsDouble())
					};

				dsCellParam.setTrimHead(trim[0]);
				dsCellParam.setTrimFoot(trim[1]);
				dsCellParam.setTrimSpine(trim[2]);
				dsCellParam.setTrimFace(trim[3]);


				// The per-cell back overfold wins only when strictly larger, so equal values
				// (including both unset) go to the front setter. Only one setter runs, and the
				// other side keeps the value it was built with.
				front = 0d;
				back = 0d;
				if(EQDSSUtil.enabledNumStr(cellParam.getFrontOverfoldAsString())){
					front = EQDSSUtil.value(cellParam.getFrontOverfoldAsDouble());
				}
				if(EQDSSUtil.enabledNumStr(cellParam.getBackOverfoldAsString())){
					back = EQDSSUtil.value(cellParam.getBackOverfoldAsDouble());
				}
				if(back > front){
					dsCellParam.setBackOverfold(back);
				}else{
					dsCellParam.setFrontOverfold(front);
				}

				dsCellParam.setMillingDepth(EQDSSUtil.value(cellParam.getMillingDepthAsDouble()));

				dsCellParam.setCutWidthHead(EQDSSUtil.value(cellParam.getCutWidthHeadAsDouble()));
				dsCellParam.setCutWidthFoot(EQDSSUtil.value(cellParam.getCutWidthFootAsDouble()));


			}
		}

		return stripCellParams;
	}

	/**
	 * Copies the strip settings into a new StripCellParams and empties its cell entries. It then
	 * adds a copy of each cell in column-major order, so addCellParams rebuilds both the grid and
	 * the strip's entries from the copies. Grid positions come from each copied cell's own stored
	 * index. Sheet, fold and gutter counts are copied last.
	 */
	public DS_StripCellParams copy() {

        DS_StripCellParams ds_StripCellParams = new DS_StripCellParams();
        ds_StripCellParams.mStripCellParams = new StripCellParams(mStripCellParams);
        ds_StripCellParams.mStripCellParams.clearScrCellParams();

        for(int indexX = 0;indexX < mCellParamsList.size();indexX++) {

        	List<DS_CellParams> list = mCellParamsList.get(indexX);
        	DS_CellParams DS_CellParams = null;

        	for(int indexY = 0;indexY < list.size();indexY++) {

        		DS_CellParams = list.get(indexY);

        		if(DS_CellParams != null) {
        			DS_CellParams = DS_CellParams.copy();
        		}

        		ds_StripCellParams.addCellParams(DS_CellParams);

        	}

        }

        ds_StripCellParams.mSheetNo = mSheetNo;
        ds_StripCellParams.mFoldNo = mFoldNo;

        ds_StripCellParams.mGutterLineNumX = mGutterLineNumX;
        ds_StripCellParams.mGutterLineNumY = mGutterLineNumY;

        return ds_StripCellParams;
	}

	/**
	 * Go&Go を考慮したガター数を返す。
	 * @return
	 */
	public int getGutterLineNumX() {
		// Set only by the array factory, from the plate's Go&Go flag and cut lines. copy() carries
		// it over, and nothing else in this class changes it.
		return mGutterLineNumX;
	}

	/**
	 * Go&Go を考慮したガター数を返す。
	 * @return
	 */
	public int getGutterLineNumY() {
		return mGutterLineNumY;
	}

	/**
	 * Counts the plate's X cut lines. A null list counts as 0, and so does a list holding only the
	 * value 0, which is the base line. Any other list counts every entry, so [3, 5] gives 2 and
	 * [0, 2] also gives 2.
	 */
	private static int getCutLineNumX(SheetArray array) {

		int cutLineNumX = 0;

		if (array.getCutLineListX() != null) {

			cutLineNumX = array.getCutLineListX().size();

			if (cutLineNumX == 1 && array.getCutLineListX().get(0) == 0) {

				//０は基準線なので挿入していない。ガター数に含めない。
				cutLineNumX = 0;
			}
		}

		return cutLineNumX;

	}

	/**
	 * Counts the plate's Y cut lines by the same rule as getCutLineNumX.
	 */
	private static int getCutLineNumY(SheetArray array) {

		int cutLineNumY = 0;

		if (array.getCutLineListY() != null) {

			cutLineNumY = array.getCutLineListY().size();

			if (cutLineNumY == 1 && array.getCutLineListY().get(0) == 0) {

				//０は基準線なので挿入していない。ガター数に含めない。
				cutLineNumY = 0;

			}

		}

		return cutLineNumY;

	}

	/**
	 * True when a non-zero X cut line equals the column index; 0 entries are skipped as the base
	 * line. setLinkedLineNumbers uses this to add an extra line number before column currentX.
	 */
	private static boolean isCheckCutLineX(SheetArray array, int currentX) {

		List<Integer> cutLineListX = array.getCutLineListX();

		if (cutLineListX != null) {

			for (Integer cutLineX : cutLineListX) {

				if (cutLineX == 0) continue;

				if (cutLineX == currentX) {
					return true;
				}

			}

		}

		return false;

	}

	/**
	 * True when a non-zero Y cut line equals the row index; 0 entries are skipped in the same way
	 * as for X.
	 */
	private static boolean isCheckCutLineY(SheetArray array, int currentY) {

		List<Integer> cutLineListY = array.getCutLineListY();

		if (cutLineListY != null) {

			for (Integer cutLineY : cutLineListY) {

				if (cutLineY == 0) continue;

				if (cutLineY == currentY) {
					return true;
				}

			}

		}

		return false;

	}

	/**
	 * Gives each cell four line numbers, one per side of the page as placed, so that cells
	 * touching the same cut or gutter line share a number; updateLinkPage matches cells through
	 * these numbers. Vertical lines are numbered from 0 upward by column, and horizontal lines
	 * continue after them. The two lists are paired by index. A strip whose plate has no
	 * GutterGroupInfo keeps whatever numbers its cells already hold.
	 */
	public static void setLinkedLineNumbers(List<DS_StripCellParams> stripList, List<SheetArray> sheetArrayList) {

		if (stripList == null || stripList.isEmpty()) return;
		if (sheetArrayList == null || sheetArrayList.isEmpty()) return;

		// Set from the strip at index 0 only and reused for every later non-Go&Go strip, so their
		// horizontal numbers start where strip 0's numbers start.
		int CELL_NUM_X = 0;

		for (int index = 0; index < stripList.size(); index++) {

			DS_StripCellParams stripCellParams = stripList.get(index);
			SheetArray array = sheetArrayList.get(index);

			GutterGroupInfo gutterGroupInfo = array.getGutterGroupInfo();

			if (gutterGroupInfo == null) {
				continue;
			}

			if (array.isGoAndGo()) {

				//Go&Go
				int GUTTER_CUT_LINE_NUM_X = getCutLineNumX(array);
				// Go&Go numbering. LINE_NUM_X grows by 1 per column, or by 2 when a cut line comes
				// before the column, because the cut adds a separate line. With 3 columns and cut
				// list [2], columns 0, 1 and 2 start at 0, 1 and 3.
				int LINE_NUM_X = 0;

				for (int indexX = 0; indexX < stripCellParams.getCellNumX(); indexX++) {

					if (indexX > 0) {

						if (isCheckCutLineX(array, indexX)) {
							LINE_NUM_X += 2;
						} else {
							LINE_NUM_X += 1;
						}

					}

					// Horizontal numbering restarts for every column at one past the last vertical
					// number. With 3 columns and one cut line this is 3 + 1 + 1 = 5. Row 0's lower
					// line is then 5 and row 1's is 6, or 7 if a Y cut line comes before row 1.
					int LINE_NUM_Y = stripCellParams.getCellNumX() + GUTTER_CUT_LINE_NUM_X + 1;

					for (int indexY = 0; indexY < stripCellParams.getCellNumY(); indexY++) {

						if (indexY > 0) {

							if (isCheckCutLineY(array, indexY)) {
								LINE_NUM_Y += 2;
							} else {
								LINE_NUM_Y += 1;
							}

						}

						DS_CellParams cellParams = stripCellParams.getCellParams(indexX, indexY);

						if (cellParams != null) {

							int pageDirection = array.getPageBlockData(indexX, indexY).getPageDirectionFront();

							// Line numbers are stored per side of the placed page, so the page's
							// front direction decides where they go. An upright (TOP) page takes
							// the upper horizontal line as top and the left vertical line as left;
							// in the example above, cell (0, 0) gets top 6, bottom 5, left 0,
							// right 1. BOTTOM swaps both pairs. RIGHT and LEFT pages put
							// horizontal numbers on left and right and vertical numbers on top and
							// bottom.
							if (pageDirection == PageDirection.TOP.getValue()) {

								cellParams.setTopLineNumber	   (LINE_NUM_Y + 1);
								cellParams.setBottomLineNumber (LINE_NUM_Y);
								cellParams.setLeftLineNumber   (LINE_NUM_X);
								cellParams.setRightLineNumber  (LINE_NUM_X + 1);

								System.out.println("(" + indexX + "," + indexY + ") " + "TOP: Top[" + cellParams.getTopLineNumber() +
										"] Bottom[" + cellParams.getBottomLineNumber() +
										"] Left[" + cellParams.getLeftLineNumber() +
										"] Right[" + cellParams.getRightLineNumber() + "]");

							} else if (pageDirection == PageDirection.BOTTOM.getValue()) {

								cellParams.setTopLineNumber	   (LINE_NUM_Y);
								cellParams.setBottomLineNumber (LINE_NUM_Y + 1);
								cellParams.setLeftLineNumber   (LINE_NUM_X + 1);
								cellParams.setRightLineNumber  (LINE_NUM_X);

								System.out.println("(" + indexX + "," + indexY + ") " + "BOTTOM: Top[" + cellParams.getTopLineNumber() +
										"] Bottom[" + cellParams.getBottomLineNumber() +
										"] Left[" + cellParams.getLeftLineNumber() +
										"] Right[" + cellParams.getRightLineNumber() + "]");

							} else if (pageDirection == PageDirection.RIGHT.getValue()) {

								cellParams.setTopLineNumber	   (LINE_NUM_X + 1);
								cellParams.setBottomLineNumber (LINE_NUM_X);
								cellParams.setLeftLineNumber   (LINE_NUM_Y + 1);
								cellParams.setRightLineNumber  (LINE_NUM_Y);

								System.out.println("(" + indexX + "," + indexY + ") " + "RIGHT: Top[" + cellParams.getTopLineNumber() +
										"] Bottom[" + cellParams.getBottomLineNumber() +
										"] Left[" + cellParams.getLeftLineNumber() +
										"] Right[" + cellParams.getRightLineNumber() + "]");

							} else if (pageDirection == PageDirection.LEFT.getValue()) {

								cellParams.setTopLineNumber	   (LINE_NUM_X);
								cellParams.setBottomLineNumber (LINE_NUM_X + 1);
								cellParams.setLeftLineNumber   (LINE_NUM_Y);
								cellParams.setRightLineNumber  (LINE_NUM_Y + 1);

								System.out.println("(" + indexX + "," + indexY + ") " + "LEFT: Top[" + cellParams.getTopLineNumber() +
										"] Bottom[" + cellParams.getBottomLineNumber() +
										"] Left[" + cellParams.getLeftLineNumber() +
										"] Right[" + cellParams.getRightLineNumber() + "]");

							}

						}

					}

				}

				//Go&Goの場合はカットライン補正を行わない
				continue;

			} else {

				// Non-Go&Go numbering. Vertical lines follow the column index shifted by the
				// gutter group's alignment to the base sheet. Horizontal lines start at strip 0's
				// column count + 1. For example, with alignment 2, an upright page in column 0
				// gets left 2 and right 3.
				if (index == 0) {
					CELL_NUM_X = stripCellParams.getCellNumX() + 1;
				}

				int RIBBON_ALIGNMENT_X = gutterGroupInfo.getAlignmentXToBaseSheet();

				for (int indexX = 0; indexX < stripCellParams.getCellNumX(); indexX++) {

					for (int indexY = 0; indexY < stripCellParams.getCellNumY(); indexY++) {

						int LINE_NUM_X = indexX;
						int LINE_NUM_Y;	int CUT_LINE_NUM_Y = 0;

						if (index == 0) {
							// For strip 0, CELL_NUM_X is the column count + 1, so both branches
							// give the same number once CELL_NUM_X is set.
							LINE_NUM_Y = stripCellParams.getCellNumX() + indexY + 1;
						} else {
							LINE_NUM_Y = CELL_NUM_X + indexY;
						}

						DS_CellParams cellParams = stripCellParams.getCellParams(indexX, indexY);

						if (cellParams != null) {

							int pageDirection = array.getPageBlockData(indexX, indexY).getPageDirectionFront();

							// Uses the same side assignment per page direction as the Go&Go
							// branch, with RIBBON_ALIGNMENT_X added to every vertical number.
							if (pageDirection == PageDirection.TOP.getValue()) {

								cellParams.setTopLineNumber		(LINE_NUM_Y + 1);
								cellParams.setBottomLineNumber   (LINE_NUM_Y);
								cellParams.setLeftLineNumber	 (LINE_NUM_X + RIBBON_ALIGNMENT_X);
								cellParams.setRightLineNumber	 (LINE_NUM_X + 1 + RIBBON_ALIGNMENT_X);

							} else if (pageDirection == PageDirection.BOTTOM.getValue()) {

								cellParams.setTopLineNumber		(LINE_NUM_Y);
								cellParams.setBottomLineNumber   (LINE_NUM_Y + 1);
								cellParams.setLeftLineNumber	 (LINE_NUM_X + 1 + RIBBON_ALIGNMENT_X);
								cellParams.setRightLineNumber	 (LINE_NUM_X + RIBBON_ALIGNMENT_X);

							} else if (pageDirection == PageDirection.RIGHT.getValue()) {

								cellParams.setTopLineNumber		 (LINE_NUM_X + 1 + RIBBON_ALIGNMENT_X);
								cellParams.setBottomLineNumber   (LINE_NUM_X + RIBBON_ALIGNMENT_X);
								cellParams.setLeftLineNumber	 (LINE_NUM_Y + 1);
								cellParams.setRightLineNumber	 (LINE_NUM_Y);

							} else if (pageDirection == PageDirection.LEFT.getValue()) {

								cellParams.setTopLineNumber		 (LINE_NUM_X + RIBBON_ALIGNMENT_X);
								cellParams.setBottomLineNumber   (LINE_NUM_X + 1 + RIBBON_ALIGNMENT_X);
								cellParams.setLeftLineNumber	 (LINE_NUM_Y);
								cellParams.setRightLineNumber	 (LINE_NUM_Y + 1);

							}

						}

					}

				}

			}

			// Cut-line correction runs only for non-Go&Go strips, because the Go&Go branch
			// continues to the next strip before reaching it. The position used is the first X cut
			// line of the gutter group, not of the plate. Only line numbers no greater than the
			// plate width are moved.
			if (!array.getCutLineListX().isEmpty()) {

				int cutLinePosition = gutterGroupInfo.getCutLineListX().get(0);

				// Uses integer division. A cut left of width / 2 raises the numbers of columns 0
				// to position - 1 by position + ribbon alignment. Any other cut lowers the numbers
				// of columns from position to the end by position - ribbon alignment. With width 4
				// and position 1, 4 / 2 = 2 > 1, so column 0 moves up by 1 + ribbon alignment.
				if (array.getMaxWidth() / 2 > cutLinePosition) {

					int CUT_LINE_ALIGNMENT_X = (cutLinePosition + gutterGroupInfo.getRibbonAlignmentX());

					for (int indexY = 0; indexY < stripCellParams.getCellNumY(); indexY++) {

						for (int indexX = 0; indexX < cutLinePosition; indexX++) {

							DS_CellParams cellParams = stripCellParams.getCellParams(indexX, indexY);

							if (cellParams != null) {

								// Each of the four sides is tested because RIGHT and LEFT pages
								// keep their vertical numbers in top and bottom rather than in
								// left and right.
								if (cellParams.getTopLineNumber() <= array.getMaxWidth()) {
									cellParams.setTopLineNumber(cellParams.getTopLineNumber() + CUT_LINE_ALIGNMENT_X);
								}

								if (cellParams.getBottomLineNumber() <= array.getMaxWidth()) {
									cellParams.setBottomLineNumber(cellParams.getBottomLineNumber() + CUT_LINE_ALIGNMENT_X);
								}

								if (cellParams.getLeftLineNumber() <= array.getMaxWidth()) {
									cellParams.setLeftLineNumber(cellParams.getLeftLineNumber() + CUT_LINE_ALIGNMENT_X);
								}

								if (cellParams.getRightLineNumber() <= array.getMaxWidth()) {
									cellParams.setRightLineNumber(cellParams.getRightLineNumber() + CUT_LINE_ALIGNMENT_X);
								}

							}

						}

					}

				} else {

					// A position equal to width / 2 lands in this branch. With width 4 and
					// position 2, columns 2 and 3 are lowered by 2 - ribbon alignment.
					int CUT_LINE_ALIGNMENT_X = (cutLinePosition - gutterGroupInfo.getRibbonAlignmentX());

					for (int indexY = 0; indexY < stripCellParams.getCellNumY(); indexY++) {

						for (int indexX = cutLinePosition; indexX < stripCellParams.getCellNumX(); indexX++) {

							DS_CellParams cellParams = stripCellParams.getCellParams(indexX, indexY);

							if (cellParams != null) {

								if (cellParams.getTopLineNumber() <= array.getMaxWidth()) {
									cellParams.setTopLineNumber(cellParams.getTopLineNumber() - CUT_LINE_ALIGNMENT_X);
								}

								if (cellParams.getBottomLineNumber() <= array.getMaxWidth()) {
									cellParams.setBottomLineNumber(cellParams.getBottomLineNumber() - CUT_LINE_ALIGNMENT_X);
								}

								if (cellParams.getLeftLineNumber() <= array.getMaxWidth()) {
									cellParams.setLeftLineNumber(cellParams.getLeftLineNumber() - CUT_LINE_ALIGNMENT_X);
								}

								if (cellParams.getRightLineNumber() <= array.getMaxWidth()) {
									cellParams.setRightLineNumber(cellParams.getRightLineNumber() - CUT_LINE_ALIGNMENT_X);
								}

							}

						}

					}

				}

			}

		}

	}

	/**
	 * Replaces both sides' page detail data of one cell. The cell at (indexX, indexY) must exist.
	 */
	public void setSheetDetailPageData(int indexX, int indexY, SheetDetailPageData pageDatasF, SheetDetailPageData pageDatasB){
		DS_CellParams dsCellParam = this.getCellParams(indexX, indexY);
		dsCellParam.setSheetDetailPageData_F(pageDatasF);
		dsCellParam.setSheetDetailPageData_B(pageDatasB);
	}

	/**
	 * Marks the strip two-sided when useBack is true and one-sided otherwise. It touches only the
	 * strip, not the cells.
	 */
	public void setUseBack(boolean useBack){
		if(useBack){
			this.mStripCellParams.setSides2(DSStrippingEnum.enumScrSides.TWO_SIDED.getValue());
		}else{
			this.mStripCellParams.setSides2(DSStrippingEnum.enumScrSides.ONE_SIDED.getValue());
		}
	}

	/**
	 * Returns the field itself, so changes made through it apply to this instance.
	 */
	public StripCellParams getStripCellParams(){
		return this.mStripCellParams;
	}

	/**
	 * Registers the cell in two places: its ScrCellParams goes to the strip, and the cell itself
	 * goes into the grid at the index it already carries.
	 */
	public void addCellParams(DS_CellParams cellParams){
		this.mStripCellParams.addScrCellParams(cellParams.getCellParams());
		this.addCellParamsForList(cellParams);
	}

	/**
	 * Stamps (indexX, indexY) onto the cell before adding it, so the cell's own index matches its
	 * grid slot.
	 */
	public void addCellParams(DS_CellParams cellParams, int indexX, int indexY){
		//既に存在するcellParamsに置き換える
		cellParams.setCellIndex(indexX, indexY);
		this.addCellParams(cellParams);
	}

	/**
	 * Pads the grid until the cell's index exists, then stores the cell. With an empty grid and
	 * index (2, 1), 2 - (0 - 1) = 3 columns are added, column 2 then gets 1 - (0 - 1) = 2 null
	 * slots, and the cell goes into slot 1. When the index already exists, both counts are zero or
	 * negative and only the set runs. Columns passed over stay empty until filled.
	 */
	private void addCellParamsForList(DS_CellParams cellParams){
		int[] cellIndex = cellParams.getCellIndex();

		int countAdd = cellIndex[0] - (this.mCellParamsList.size() - 1);
		for(int index = 0;index < countAdd;index++){
			this.mCellParamsList.add(new ArrayList<DS_CellParams>());
		}

		countAdd = cellIndex[1] - (this.mCellParamsList.get(cellIndex[0]).size() - 1);
		for(int index = 0;index < countAdd;index++){
			this.mCellParamsList.get(cellIndex[0]).add(null);
		}

		// set replaces any cell already in that slot, so one index never holds two cells.
		this.mCellParamsList.get(cellIndex[0]).set(cellIndex[1], cellParams);
	}

	/**
	 * Returns null for an x or y past the end, and also for a padded slot that holds no cell yet.
	 */
	public DS_CellParams getCellParams(int x, int y){
		if(this.mCellParamsList.size() <= x){
			return null;
		}
		if(this.mCellParamsList.get(x).size() <= y){
			return null;
		}
		return this.mCellParamsList.get(x).get(y);
	}

	public int getCellNumX() {

		return mCellParamsList.size();

	}

	/**
	 * The row count comes from column 0 alone, and is 0 when there are no columns.
	 */
	public int getCellNumY() {

		if(this.mCellParamsList.size() == 0){
			return 0;
		}

		return this.mCellParamsList.get(0).size();

	}

	/**
	 * Empties the grid and the strip's cell entries together.
	 */
	public void clearCellParams(){
		this.mCellParamsList.clear();
		this.mStripCellParams.clearScrCellParams();
	}

	/**
	 * Removes the cell from column indexX, then removes the first strip entry whose index string
	 * parses to (indexX, indexY). ArrayList.remove shifts the later rows of that column down one
	 * place, so getCellParams(indexX, indexY) afterwards returns what was at indexY + 1. An
	 * out-of-range index changes nothing in the grid but still searches the strip entries.
	 */
	public void clearCellParams(int indexX, int indexY){
		if(this.mCellParamsList.size() <= indexX){
		}else if(this.mCellParamsList.get(indexX).size() <= indexY){
		}else{
			this.mCellParamsList.get(indexX).remove(indexY);
		}

		ScrCellParams[] scrCellParams = this.mStripCellParams.getScrCellParams();
		if(scrCellParams == null){
			return;
		}

		ScrCellParams scrCellParam = null;
		int[] array = null;
		for(int index = 0;index < scrCellParams.length;index++){
			scrCellParam = scrCellParams[index];
			array = EQDSSUtil.separateIntPluralValue(scrCellParam.getCellIndex());
			if(array[0] == indexX && array[1] == indexY){
				this.mStripCellParams.removeScrCellParams(index);
				break;
			}
		}
	}

	/**
	 * Returns true as soon as any cell reports an edit for any DS_ATT_TYPE value. The labelled
	 * break stops both loops at the first hit, and null slots are skipped.
	 */
	public boolean isEditCellParams(){
		DS_CellParams dsCellParams = null;
		boolean edit = false;
		DS_CellParams.DS_ATT_TYPE[] types = DS_CellParams.DS_ATT_TYPE.values();
		all: for(int indexX = 0;indexX < this.mCellParamsList.size();indexX++){
			for(int indexY = 0;indexY < mCellParamsList.get(indexX).size();indexY++){
				dsCellParams = this.mCellParamsList.get(indexX).get(indexY);
				if(dsCellParams != null){
					for(DS_CellParams.DS_ATT_TYPE type : types){
						if(dsCellParams.isEdit(type)){
							edit = true;
							break all;
						}
					}
				}
			}
		}
		return edit;
	}

	/**
	 * Returns true as soon as any non-null cell reports an edit for the given type.
	 */
	public boolean isEditCellParams(final DS_CellParams.DS_ATT_TYPE type){
		DS_CellParams dsCellParams = null;
		boolean edit = false;
		all: for(int indexX = 0;indexX < this.mCellParamsList.size();indexX++){
			for(int indexY = 0;indexY < mCellParamsList.get(indexX).size();indexY++){
				dsCellParams = this.mCellParamsList.get(indexX).get(indexY);
				if(dsCellParams != null){
					if(dsCellParams.isEdit(type)){
						edit = true;
						break all;
					}
				}
			}
		}
		return edit;
	}

	public int getSheetNo() {
		return mSheetNo;
	}

	/**
	 * Updates the strip and every cell. It expects a cell in every slot of the grid.
	 */
	public void updateSheetFoldNo(int sheetNo, int foldNo) {
		mSheetNo = sheetNo;
		mFoldNo = foldNo;
		for(int indexX = 0; indexX < getCellNumX(); indexX++){
			for(int indexY = 0; indexY<getCellNumY(); indexY++){
				DS_CellParams cellParam = getCellParams(indexX, indexY);
				cellParam.setSheetNo(sheetNo);
				cellParam.setFoldNo(foldNo);
			}
		}
	}

	public int getFoldNo() {
		return mFoldNo;
	}

	public void setFoldNo(int foldNo) {
		this.mFoldNo = foldNo;
	}

	public void setSheetNo(int sheetNo) {
		this.mSheetNo = sheetNo;
	}

	/**
	 * Attaches page detail data to every cell. The arrays are indexed [y][x], the reverse of the
	 * grid, so pageDatasF[1][0] goes to cell (0, 1). Either array may be null to leave that side
	 * unchanged. Each non-null array needs at least getCellNumY() rows of getCellNumX() entries.
	 */
	public void setSheetDetailPageData(SheetDetailPageData[][] pageDatasF, SheetDetailPageData[][] pageDatasB){
		if(pageDatasF == null && pageDatasB == null){
			return;
		}
		DS_CellParams dsCellParams;
		SheetDetailPageData pageData;
		for(int indexX = 0;indexX < this.getCellNumX();indexX++){
			for(int indexY = 0;indexY < this.getCellNumY();indexY++){
				dsCellParams = this.getCellParams(indexX, indexY);
				if(pageDatasF != null){
					pageData = pageDatasF[indexY][indexX];//WARNING 座標を逆にしてセットする。
					dsCellParams.setSheetDetailPageData_F(pageData);
				}
				if(pageDatasB != null){
					pageData = pageDatasB[indexY][indexX];//WARNING 座標を逆にしてセットする。
					dsCellParams.setSheetDetailPageData_B(pageData);
				}
			}
		}
	}

	/**
	 * Applies one bleed, in head, foot, spine, face order, to the strip and to both the backup and
	 * the current values of every cell. This replaces any per-cell bleed edits.
	 */
	public void setBleed(double[] bleedSize){
		this.mStripCellParams.setBleedHead(bleedSize[0]);
		this.mStripCellParams.setBleedFoot(bleedSize[1]);
		this.mStripCellParams.setBleedSpine(bleedSize[2]);
		this.mStripCellParams.setBleedFace(bleedSize[3]);

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				cellParams.getBackUpOrg().setBleedHead(bleedSize[0]);
				cellParams.getBackUpOrg().setBleedFoot(bleedSize[1]);
				cellParams.getBackUpOrg().setBleedSpine(bleedSize[2]);
				cellParams.getBackUpOrg().setBleedFace(bleedSize[3]);

				cellParams.setBleedHead(bleedSize[0]);
				cellParams.setBleedFoot(bleedSize[1]);
				cellParams.setBleedSpine(bleedSize[2]);
				cellParams.setBleedFace(bleedSize[3]);
			}
		}
	}

	/**
	 * Adds the strip's current bleed to each trim value before storing it, and does so inside the
	 * caller's array, which keeps the sums afterwards. Trim {3, 3, 0, 3} with bleed {3, 3, 3, 3}
	 * becomes {6, 6, 3, 6} for the strip, every cell and every backup. Because the strip bleed is
	 * read here, a new bleed has to be set before this call to be included.
	 */
	public void setTrim(double[] trimSize){
		trimSize[0] += this.mStripCellParams.getBleedHead();
		trimSize[1] += this.mStripCellParams.getBleedFoot();
		trimSize[2] += this.mStripCellParams.getBleedSpine();
		trimSize[3] += this.mStripCellParams.getBleedFace();

		this.mStripCellParams.setTrimHead(trimSize[0]);
		this.mStripCellParams.setTrimFoot(trimSize[1]);
		this.mStripCellParams.setSpine(trimSize[2]);
		this.mStripCellParams.setTrimFace(trimSize[3]);

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				cellParams.getBackUpOrg().setTrimHead(trimSize[0]);
				cellParams.getBackUpOrg().setTrimFoot(trimSize[1]);
				cellParams.getBackUpOrg().setTrimSpine(trimSize[2]);
				cellParams.getBackUpOrg().setTrimFace(trimSize[3]);

				cellParams.setTrimHead(trimSize[0]);
				cellParams.setTrimFoot(trimSize[1]);
				cellParams.setTrimSpine(trimSize[2]);
				cellParams.setTrimFace(trimSize[3]);
			}
		}
	}

	/**
	 * Makes the front overfold the strip's only overfold by clearing the strip's back value. Each
	 * cell and its backup get the front value, and the cells' back values are left as they are.
	 */
	public void setFrontOverFold(double overfold){
		this.mStripCellParams.setFrontOverfold(overfold);
		this.mStripCellParams.setBackOverfold(null);

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				cellParams.getBackUpOrg().setFrontOverfold(overfold);

				cellParams.setFrontOverfold(overfold);
			}
		}
	}

	/**
	 * Makes the back overfold the strip's only overfold by clearing the strip's front value. Each
	 * cell and its backup get the back value, and the cells' front values are left as they are.
	 */
	public void setBackOverFold(double overfold){
		this.mStripCellParams.setBackOverfold(overfold);
		this.mStripCellParams.setFrontOverfold(null);

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				cellParams.getBackUpOrg().setBackOverfold(overfold);

				cellParams.setBackOverfold(overfold);
			}
		}
	}

	/**
	 * Sets one milling depth on the strip, every cell and every cell backup, replacing per-cell
	 * edits.
	 */
	public void setMillingDepth(double millingDepth){
		this.mStripCellParams.setMillingDepth(millingDepth);

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				cellParams.getBackUpOrg().setMillingDepth(millingDepth);

				cellParams.setMillingDepth(millingDepth);
			}
		}
	}

	/**
	 * creep[0] is the binding-edge creep and creep[1] the jog-edge creep. The strip stores them as
	 * a string, while cells and backups store them as numbers.
	 */
	public void setCreep(double[] creep){
		this.mStripCellParams.setCreep(EQDSSUtil.doubleArrayToString(creep));

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				cellParams.getBackUpOrg().setCreepBidingEdge(creep[0]);
				cellParams.getBackUpOrg().setCreepJogEdge(creep[1]);

				cellParams.setCreepBidingEdge(creep[0]);
				cellParams.setCreepJogEdge(creep[1]);
			}
		}
	}

	/**
	 * コーナーリンクページがどのセルに存在するかを検索し、セルを返す。
	 * @param cornerLinkPage
	 * @param updateCells
	 * @return
	 */
	public DS_CellParams searchLinkPage(Integer cornerLinkPage, HashSet<DS_CellParams> updateCells){
		DS_CellParams cellParams = null;

		// A value of -1 means no linked page and returns null at once. Otherwise cells are scanned
		// column by column, cells already in updateCells are skipped, and the first cell whose
		// front or back job page number matches is returned.
		if(cornerLinkPage == -1){
			return null;
		}

		for(int index = 0;index < this.getCellNumX();index++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(index, indexy);
				if(updateCells.contains(cellParams)){
					continue;
				}
				if(cellParams.getJobPageNumber_F() == cornerLinkPage.intValue()){
					return cellParams;
				}else if(cellParams.getJobPageNumber_B() == cornerLinkPage.intValue()){
					return cellParams;
				}
			}
		}

		return null;
	}

	/**
	 * すべてのセルパラメータを返す。
	 * @return
	 */
	private List<DS_CellParams> getAllCellParams(){
		// Collects the cells in column-major order, the same order updateLinkPage scans in.
		List<DS_CellParams> list = new ArrayList<DS_CellParams>();

		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				list.add(this.getCellParams(indexx, indexy));
			}
		}

		return list;
	}

	/**
	 * カレントセルのページを持つ隣接するセルを再帰的に検索して、TimSize等を更新する。
	 * @param currentCell
	 * @param type
	 * @param searchEdge
	 * @param updateCells
	 * @param pages
	 * @return
	 */
	public boolean updateAllLinkPage(DS_CellParams currentCell, DS_ATT_TYPE type, DS_EDGE_TYPE searchEdge, HashSet<DS_CellParams> updateCells, HashSet<Integer> pages){
		// Collects every cell once so that the recursion scans a fixed list. updateCells and pages
		// are filled in place and carry the result back to the caller.
		return this.updateAllLinkPage(currentCell, type, searchEdge, this.getAllCellParams(), updateCells, pages);
	}

	/**
	 * Spreads a width or height edit first through line numbers, then through job page numbers.
	 * updateLinkPage returns the current cell plus the cells it changed. Each of these not yet in
	 * updateCells is marked and its page numbers go into pages. Any unmarked cell sharing one of
	 * those page numbers takes the current cell's width or height and starts a recursive pass of
	 * its own. Returns true only if this call itself marked a cell.
	 */
	private boolean updateAllLinkPage(DS_CellParams currentCell, DS_ATT_TYPE type, DS_EDGE_TYPE searchEdge, List<DS_CellParams> allCells, HashSet<DS_CellParams> updateCells, HashSet<Integer> pages){
		if(updateCells == null){
			return false;
		}
		boolean update = false;
		int indexF, indexB;
		int currentF, currentB;
		double[] timsizes = currentCell.getTimSize();

		HashSet<DS_CellParams> linkPages = this.updateLinkPage(currentCell, type, searchEdge);//次にupdateが必要なセル
		for(DS_CellParams tmpCell : linkPages){
			if(updateCells.contains(tmpCell)){
				continue;
			}

			currentF = tmpCell.getJobPageNumber_F();
			currentB = tmpCell.getJobPageNumber_B();
			updateCells.add(tmpCell);
			update = true;

			pages.add(currentF);
			pages.add(currentB);

			for(DS_CellParams tCell : allCells){
				if(updateCells.contains(tCell)){
					continue;
				}

				indexF = tCell.getJobPageNumber_F();
				indexB = tCell.getJobPageNumber_B();
				// A page number of -1 never links. With front 5 and back 6, a cell with front 6
				// and back -1 links through the back number, while two cells that share only -1 do
				// not.
				if(currentF != -1 && (currentF == indexF || currentF == indexB) || currentB != -1 && (currentB == indexF || currentB == indexB)){
					//連動する
					if(type == DS_ATT_TYPE.ATT_TIMSIZE_WIDTH){
						//親の幅を設定
						double[] tmptimsize = tCell.getTimSize();
						tmptimsize[0] = timsizes[0];
						tCell.setTimSize(tmptimsize);
					}else if(type == DS_ATT_TYPE.ATT_TIMSIZE_HEIGHT){
						//親の高を設定
						double[] tmptimsize = tCell.getTimSize();
						tmptimsize[1] = timsizes[1];
						tCell.setTimSize(tmptimsize);
					}
					// The linked cell becomes the next current cell, so the size it has just
					// received spreads further. Cells already in updateCells are skipped on every
					// pass.
					updateAllLinkPage(tCell, type, searchEdge, allCells, updateCells, pages);
				}
			}
		}

		return update;
	}



	/**
	 * カレントセルとライン番号を共有するセルを検索して、ブリード・トリム・TimSize等を更新する。
	 * @param currentCell
	 * @param type
	 * @param searchEdge
	 * @return TimSizeが変更されたセル（カレントセルを含む）
	 */
	public HashSet<DS_CellParams> updateLinkPage(DS_CellParams currentCell, DS_ATT_TYPE type, DS_EDGE_TYPE searchEdge){
		// The returned set always holds currentCell, plus each other cell whose width or height
		// differed from the current cell's before being overwritten. Bleed, trim, milling and
		// overfold changes never add to the set.
		HashSet<DS_CellParams> linkList = new HashSet<DS_CellParams>();
		linkList.add(currentCell);

		double[] timsizes = currentCell.getTimSize();

		DS_CellParams cellParams;
		for(int indexx = 0;indexx < this.getCellNumX();indexx++){
			for(int indexy = 0;indexy < this.getCellNumY();indexy++){
				cellParams = this.getCellParams(indexx, indexy);
				if(cellParams == currentCell){
					continue;
				}

				// Handles the non-size attributes. The edge to match is fixed for milling depth
				// (spine) and overfold (face), while bleed and trim use the searchEdge passed in.
				// The current cell's side holding that edge is turned into a line number, and
				// every other cell with that number on any side takes the value. Bleed and trim
				// copy only the searchEdge value.
				if(type != DS_ATT_TYPE.ATT_TIMSIZE_WIDTH && type != DS_ATT_TYPE.ATT_TIMSIZE_HEIGHT){
					if(type == DS_ATT_TYPE.ATT_MILLINGDEPTH){
						searchEdge = DS_EDGE_TYPE.EDGE_SPINE;
					}else if(type == DS_ATT_TYPE.ATT_FRONTOVERFOLD || type == DS_ATT_TYPE.ATT_BACKOVERFOLD){
						searchEdge = DS_EDGE_TYPE.EDGE_FACE;
					}

					int targetNumber = 0;
					DS_PAGE_DIRECTION targetEdgeDirection = DS_PAGE_DIRECTION.DIR_TOP;//currentCell原稿方向
					switch (searchEdge) {
					case EDGE_HEAD:
						targetEdgeDirection = currentCell.getEdgeDirection_Head();
						break;
					case EDGE_FOOT:
						targetEdgeDirection = currentCell.getEdgeDirection_Foot();
						break;
					case EDGE_SPINE:
						targetEdgeDirection = currentCell.getEdgeDirection_Spine();
						break;
					case EDGE_FACE:
						targetEdgeDirection = currentCell.getEdgeDirection_Face();
						break;
					default:
						break;
					}

					//回転を考慮して対象辺のライン番号を求める
					switch (currentCell.getRotate()) {
					// Maps the sheet side to the stored line-number field according to rotation.
					// At 90 degrees, DIR_TOP reads getRightLineNumber and DIR_LEFT reads
					// getTopLineNumber, the same pairing _createGap uses for edge types. Any other
					// rotation leaves targetNumber at 0.
					case 0:
						if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_TOP){
							targetNumber = currentCell.getTopLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_BOTTOM){
							targetNumber = currentCell.getBottomLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_LEFT){
							targetNumber = currentCell.getLeftLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_RIGHT){
							targetNumber = currentCell.getRightLineNumber();
						}
						break;
					case 90:
						if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_TOP){
							targetNumber = currentCell.getRightLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_BOTTOM){
							targetNumber = currentCell.getLeftLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_LEFT){
							targetNumber = currentCell.getTopLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_RIGHT){
							targetNumber = currentCell.getBottomLineNumber();
						}
						break;
					case 180:
						if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_TOP){
							targetNumber = currentCell.getBottomLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_BOTTOM){
							targetNumber = currentCell.getTopLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_LEFT){
							targetNumber = currentCell.getRightLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_RIGHT){
							targetNumber = currentCell.getLeftLineNumber();
						}
						break;
					case 270:
						if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_TOP){
							targetNumber = currentCell.getLeftLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_BOTTOM){
							targetNumber = currentCell.getRightLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_LEFT){
							targetNumber = currentCell.getBottomLineNumber();
						}else if(targetEdgeDirection == DS_PAGE_DIRECTION.DIR_RIGHT){
							targetNumber = currentCell.getTopLineNumber();
						}
						break;
					default:
						break;
					}

					System.err.println("Target Line Number:" + targetNumber);

					// A match on any of the four sides counts, whichever side of the other cell
					// carries the number.
					if(targetNumber == cellParams.getTopLineNumber() ||
						targetNumber == cellParams.getBottomLineNumber() ||
						targetNumber == cellParams.getLeftLineNumber() ||
						targetNumber == cellParams.getRightLineNumber()){
						switch (type) {
						case ATT_BLEED:
							switch (searchEdge) {
							case EDGE_HEAD:
								cellParams.setBleedHead(currentCell.getBleedHead());
								break;

							case EDGE_FOOT:
								cellParams.setBleedFoot(currentCell.getBleedFoot());
								break;

							case EDGE_SPINE:
								cellParams.setBleedSpine(currentCell.getBleedSpine());
								break;

							case EDGE_FACE:
								cellParams.setBleedFace(currentCell.getBleedFace());
								break;

							default:
								break;
							}
							break;

						case ATT_TRIM:
							switch (searchEdge) {
							case EDGE_HEAD:
								cellParams.setTrimHead(currentCell.getTrimHead());
								break;

							case EDGE_FOOT:
								cellParams.setTrimFoot(currentCell.getTrimFoot());
								break;

							case EDGE_SPINE:
								cellParams.setTrimSpine(currentCell.getTrimSpine());
								break;

							case EDGE_FACE:
								cellParams.setTrimFace(currentCell.getTrimFace());
								break;

							default:
								break;
							}
							break;

						case ATT_MILLINGDEPTH:
							cellParams.setMillingDepth(currentCell.getMillingDepth());
							break;

						case ATT_FRONTOVERFOLD:
							cellParams.setFrontOverfold(currentCell.getFrontOverfold());
							break;

						case ATT_BACKOVERFOLD:
							cellParams.setBackOverfold(currentCell.getBackOverfold());
							break;

						default:
							break;
						}
					}
				}else if(currentCell.getTopLineNumber() == cellParams.getTopLineNumber()
						&& currentCell.getBottomLineNumber() == cellParams.getBottomLineNumber()
						&& currentCell.getLeftLineNumber() == cellParams.getLeftLineNumber()
						&& currentCell.getRightLineNumber() == cellParams.getRightLineNumber()){
					//全ライン番号が一致するセル
					if(type == DS_ATT_TYPE.ATT_TIMSIZE_WIDTH){
						// Cells with all four line numbers equal to the current cell's take its
						// width or height. They join the result only when that value was different
						// before.
						if(cellParams.getTimSize()[0] != timsizes[0]){
							linkList.add(cellParams);
						}
						double[] tmptimsize = cellParams.getTimSize();
						tmptimsize[0] = currentCell.getTimSize()[0];
						cellParams.setTimSize(tmptimsize);
					}else if(type == DS_ATT_TYPE.ATT_TIMSIZE_HEIGHT){
						if(cellParams.getTimSize()[1] != timsizes[1]){
							linkList.add(cellParams);
						}
						double[] tmptimsize = cellParams.getTimSize();
						tmptimsize[1] = timsizes[1];
						cellParams.setTimSize(tmptimsize);
					}
				}else{
					DS_CellParams linkPage = null;//currentCellに連動するページ
					// Otherwise a width edit links cells sharing both left and right numbers, in
					// the same or swapped order, and a height edit does the same with top and
					// bottom. The swapped order matters because a BOTTOM page in the same column
					// as a TOP page holds the same two vertical numbers exchanged.
					if(type == DS_ATT_TYPE.ATT_TIMSIZE_WIDTH){
						if(currentCell.getLeftLineNumber() == cellParams.getLeftLineNumber()
								&& currentCell.getRightLineNumber() == cellParams.getRightLineNumber()
								|| currentCell.getLeftLineNumber() == cellParams.getRightLineNumber()
								&& currentCell.getRightLineNumber() == cellParams.getLeftLineNumber()){
							if(cellParams.getTimSize()[0] != timsizes[0]){
								linkList.add(cellParams);
							}
							double[] tmptimsize = cellParams.getTimSize();
							tmptimsize[0] = timsizes[0];
							cellParams.setTimSize(tmptimsize);
							linkPage = cellParams;
						}
					}else if(type == DS_ATT_TYPE.ATT_TIMSIZE_HEIGHT
							&& (currentCell.getTopLineNumber() == cellParams.getTopLineNumber()
							&& currentCell.getBottomLineNumber() == cellParams.getBottomLineNumber()
							|| currentCell.getTopLineNumber() == cellParams.getBottomLineNumber()
							&& currentCell.getBottomLineNumber() == cellParams.getTopLineNumber())){
						if(cellParams.getTimSize()[1] != timsizes[1]){
							linkList.add(cellParams);
						}
						double[] tmptimsize = cellParams.getTimSize();
						tmptimsize[1] = timsizes[1];
						cellParams.setTimSize(tmptimsize);
						linkPage = cellParams;
					}

					// Cells with exactly the linked cell's four numbers also take the linked
					// cell's width or height. They join the result when their value differed from
					// the current cell's.
					if(linkPage != null){
						//連動ページと同じ位置のセルも更新する
						for(int indexx2 = 0;indexx2 < this.getCellNumX();indexx2++){
							for(int indexy2 = 0;indexy2 < this.getCellNumY();indexy2++){
								DS_CellParams tmpCell = this.getCellParams(indexx2, indexy2);
								if(tmpCell != currentCell && linkPage != currentCell
										&& linkPage.getTopLineNumber() == tmpCell.getTopLineNumber()
										&& linkPage.getBottomLineNumber() == tmpCell.getBottomLineNumber()
										&& linkPage.getLeftLineNumber() == tmpCell.getLeftLineNumber()
										&& linkPage.getRightLineNumber() == tmpCell.getRightLineNumber()){
									if(type == DS_ATT_TYPE.ATT_TIMSIZE_WIDTH){
										if(tmpCell.getTimSize()[0] != timsizes[0]){
											linkList.add(tmpCell);
										}
										double[] tmptimsize = tmpCell.getTimSize();
										tmptimsize[0] = linkPage.getTimSize()[0];
										tmpCell.setTimSize(tmptimsize);
									}else if(type == DS_ATT_TYPE.ATT_TIMSIZE_HEIGHT){
										if(tmpCell.getTimSize()[1] != timsizes[1]){
											linkList.add(tmpCell);
										}
										double[] tmptimsize = tmpCell.getTimSize();
										tmptimsize[1] = linkPage.getTimSize()[1];
										tmpCell.setTimSize(tmptimsize);
									}
								}
							}
						}
					}
				}
			}
		}

		return linkList;
	}

	/**
	 * 横方向のガター形状を返す。
	 *
	 * @return
	 */
	public List<DS_Gutter> createHorizontalGutterList(){

		List<DS_Gutter> list = new ArrayList<DS_Gutter>();

		// Makes one gutter per vertical line, so columns + 1 in all, built from row 0 only. The
		// first gutter has only gap2 (column 0's left side), the last has only gap1 (the last
		// column's right side), and each inner gutter pairs the right side of the column before
		// with the left side of the column after. Three columns give four gutters, and the grid
		// needs at least one column.
		int maxXSize = this.mCellParamsList.size() + 1;
		DS_Gutter gutter = null;
		DS_Gap gap1 = null;
		DS_Gap gap2 = null;
		DS_CellParams cellParams1 = null;
		DS_CellParams cellParams2 = null;
		DS_PAGE_DIRECTION edge2 = null;
		DS_PAGE_DIRECTION edge3 = null;

		for(int index = 0;index < maxXSize;index++){
			//ガターの形状を作る

			gutter = new DS_Gutter(1);//横方向
			list.add(gutter);

			gap1 = null;
			gap2 = null;

			if(index == 0){
				//端の場合
				gap2 = _createGap(this.mCellParamsList.get(index).get(0), DS_PAGE_DIRECTION.DIR_LEFT);

			}else if(index == maxXSize - 1){
				//端の場合
				cellParams1 = this.mCellParamsList.get(index - 1).get(0);

				edge2 = DS_PAGE_DIRECTION.DIR_RIGHT;


				gap1 = _createGap(cellParams1, edge2);

			}else{
				//間のガター

				cellParams1 = this.mCellParamsList.get(index - 1).get(0);
				cellParams2 = this.mCellParamsList.get(index).get(0);

				edge2 = DS_PAGE_DIRECTION.DIR_RIGHT;
				edge3 = DS_PAGE_DIRECTION.DIR_LEFT;

				gap1 = _createGap(cellParams1, edge2);
				gap2 = _createGap(cellParams2, edge3);

			}

			gutter.setGap1(gap1);
			gutter.setGap2(gap2);

		}

		return list;
	}

	/**
	 * 縦方向のガター形状を返す。
	 *
	 * @return
	 */
	public List<DS_Gutter> createVerticalGutterList(){

		List<DS_Gutter> list = new ArrayList<DS_Gutter>();

		// Rows come from column 0 and are ordered bottom to top. Gutter 0 holds row 0's bottom
		// side as gap2, the last gutter holds the top row's top side as gap1, and each inner
		// gutter pairs the top side of the row below with the bottom side of the row above.
		int maxYSize = this.mCellParamsList.get(0).size() + 1;
		DS_Gutter gutter = null;
		DS_Gap gap1 = null;
		DS_Gap gap2 = null;
		DS_CellParams cellParams1 = null;
		DS_CellParams cellParams2 = null;
		DS_PAGE_DIRECTION edge2 = null;
		DS_PAGE_DIRECTION edge3 = null;

		for(int index = 0;index < maxYSize;index++){
			//ガターの形状を作る

			gutter = new DS_Gutter(0);//縦方向
			list.add(gutter);

			gap1 = null;
			gap2 = null;

			if(index == 0){
				//端の場合

				cellParams2 = this.mCellParamsList.get(0).get(index);

				edge3 = DS_PAGE_DIRECTION.DIR_BOTTOM;

				gap2 = _createGap(cellParams2, edge3);

			}else if(index == maxYSize - 1){
				//端の場合

				cellParams1 = this.mCellParamsList.get(0).get(index - 1);

				edge2 = DS_PAGE_DIRECTION.DIR_TOP;

				gap1 = _createGap(cellParams1, edge2);

			}else{
				//間のガター

				cellParams1 = this.mCellParamsList.get(0).get(index - 1);
				cellParams2 = this.mCellParamsList.get(0).get(index);

				edge2 = DS_PAGE_DIRECTION.DIR_TOP;
				edge3 = DS_PAGE_DIRECTION.DIR_BOTTOM;

				gap1 = _createGap(cellParams1, edge2);
				gap2 = _createGap(cellParams2, edge3);

			}

			gutter.setGap1(gap1);
			gutter.setGap2(gap2);

		}

		return list;
	}

	/**
	 * 折を開いた時の幅を返す。
	 *
	 * @param front シートの表面をさす場合はtrue
	 * @return
	 */
	public Point2D calcFoldSize(boolean front){
		// Measures with milling included.
		return this.calcFoldSize(front, true);
	}

	/**
	 * 折を開いた時の幅を返す。
	 *
	 * @param front シートの表面をさす場合はtrue
	 * @param isContainsMilling ガター幅を含める場合はtrue
	 * @return
	 */
	public Point2D calcFoldSize(boolean front, boolean isContainsMilling){
		java.awt.geom.Point2D.Double size = new Point2D.Double();
		DS_CellParams cell = null;
		DS_Gap gap1 = null;
		DS_Gap gap2 = null;
		double pagesize = 0d;

		// Width is the sum over row 0's cells. A page at 0 or 180 degrees adds its width plus
		// binding creep, and one at 90 or 270 degrees adds its height plus jog creep. With milling
		// included, both side gaps of every column count in full, and milling is taken off only at
		// the sheet's outer left and right edges. Two 100-wide pages, each with a left gap of
		// widthAll 5 and milling 2 and a right gap of widthAll 3 and no milling, give 108 + 108 -
		// 2 = 214.
		for(int index = 0;index < this.getCellNumX();index++){

			cell = this.getCellParams(index, 0);
			// For the back side, the cell's backup is measured instead of the live cell.
			if(!front){
				cell = cell.getBackUpOrg();
			}

			if(cell.getRotate() == 0 || cell.getRotate() == 180){
				pagesize = cell.getTimSize()[0] + cell.getCreepBidingEdge();
			}else{
				pagesize = cell.getTimSize()[1] + cell.getCreepJogEdge();
			}

			if(isContainsMilling){
				//横方向の場合、ガターを含む。
				gap1 = _createGap(cell, DS_PAGE_DIRECTION.DIR_LEFT);
				gap2 = _createGap(cell, DS_PAGE_DIRECTION.DIR_RIGHT);

				size.x += gap1.getWidthAll() + pagesize + gap2.getWidthAll();

				if(index == 0){
					size.x -= gap1.getMillingWidth();
				}

				if(index == this.getCellNumX() - 1){
					size.x -= gap2.getMillingWidth();
				}
			}else{
				size.x += pagesize;
			}
		}

		// Height repeats the sum over column 0's rows, with the bottom gap first and the top gap
		// last. Milling is taken off below row 0 and above the last row.
		for(int index = 0;index < this.getCellNumY();index++){

			cell = this.getCellParams(0, index);
			if(!front){
				cell = cell.getBackUpOrg();
			}

			if(cell.getRotate() == 0 || cell.getRotate() == 180){
				pagesize = cell.getTimSize()[1] + cell.getCreepJogEdge();
			}else{
				pagesize = cell.getTimSize()[0] + cell.getCreepBidingEdge();
			}

			if(isContainsMilling){
				//縦方向の場合、ガターを含む。
				gap1 = _createGap(cell, DS_PAGE_DIRECTION.DIR_BOTTOM);
				gap2 = _createGap(cell, DS_PAGE_DIRECTION.DIR_TOP);

				size.y += gap1.getWidthAll() + pagesize + gap2.getWidthAll();

				if(index == 0){
					size.y -= gap1.getMillingWidth();
				}

				if(index == this.getCellNumY() - 1){
					size.y -= gap2.getMillingWidth();
				}
			}else{
				size.y += pagesize;
			}
		}

		return size;
	}

	/**
	 * 折の外周のガター幅（ミーリング幅を除く）を返す。
	 *
	 * @return [0]:上、[1]:下、[2]:左、[3]:右
	 */
	public double[] calcFoldGap(){
		// Outer gaps come from two corner cells. Top and right come from the top-right cell (last
		// column, last row), and bottom and left come from cell (0, 0). Each is the gap's full
		// width less its milling width.
		double[] size = new double[4];
		DS_CellParams cellParams = null;
		DS_Gap gap1 = null;
		DS_Gap gap2 = null;

		cellParams = this.getCellParams(this.getCellNumX() - 1, this.getCellNumY() - 1);
		gap1 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_TOP);
		size[0] = gap1.getWidthAll() - gap1.getMillingWidth();
		gap2 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_RIGHT);
		size[3] = gap2.getWidthAll() - gap2.getMillingWidth();

		cellParams = this.getCellParams(0, 0);
		gap1 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_BOTTOM);
		size[1] = gap1.getWidthAll() - gap1.getMillingWidth();
		gap1 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_LEFT);
		size[2] = gap1.getWidthAll() - gap1.getMillingWidth();


		return size;
	}

	/**
	 * rotate後の幅・高さ情報を返す。
	 * @return
	 */
	public double[] calcAlignment(int width, int height){
		// Uses the same per-cell sums as calcFoldSize with milling, but only over the first width
		// columns and height rows, and always on the live cells. Milling on the right or top is
		// taken off only when the loop reaches the grid's last column or row. So when width is
		// less than getCellNumX(), the right gap of the last column counted stays whole.
		double[] size = new double[2];
		DS_CellParams cellParams = null;
		DS_Gap gap1 = null;
		DS_Gap gap2 = null;

		size[0] = 0;
		for(int index = 0;index < width;index++){
			cellParams = this.getCellParams(index, 0);
			if(cellParams.getRotate() == 0 || cellParams.getRotate() == 180){
				size[0] += cellParams.getTimSize()[0] + cellParams.getCreepBidingEdge();
			}else{
				size[0] += cellParams.getTimSize()[1] + cellParams.getCreepJogEdge();
			}

			gap1 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_LEFT);
			gap2 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_RIGHT);
			size[0] += gap1.getWidthAll() + gap2.getWidthAll();

			if(index == 0){
				size[0] -= gap1.getMillingWidth();
			}

			if(index == this.getCellNumX() - 1){
				size[0] -= gap2.getMillingWidth();
			}
		}

		size[1] = 0;
		for(int index = 0;index < height;index++){
			cellParams = this.getCellParams(0, index);
			if(cellParams.getRotate() == 0 || cellParams.getRotate() == 180){
				size[1] += cellParams.getTimSize()[1] + cellParams.getCreepJogEdge();
			}else{
				size[1] += cellParams.getTimSize()[0] + cellParams.getCreepBidingEdge();
			}

			gap1 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_BOTTOM);
			gap2 = _createGap(cellParams, DS_PAGE_DIRECTION.DIR_TOP);
			size[1] += gap1.getWidthAll() + gap2.getWidthAll();

			if(index == 0){
				size[1] -= gap1.getMillingWidth();
			}

			if(index == this.getCellNumY() - 1){
				size[1] -= gap2.getMillingWidth();
			}
		}

		return size;
	}

	/**
	 *
	 * @param trimSize
	 */
	public boolean updateTrimSize(SheetArray array, double[] trimSize){
		// Stores the new trim size on the strip and recomputes every cell's width and height from
		// its page block, and backUpTrimSize keeps each backup in step. The loop runs over the
		// plate's dimensions, so the plate must match the grid. The method returns true in every
		// case.
		this.mStripCellParams.setTrimSize(trimSize[0] + " " + trimSize[1]);

        int sizeX = array.getMaxWidth();
        int sizeY = array.getMaxHeight();
        for(int indexx = 0;indexx < sizeX;indexx++){
        	for(int indexy = 0;indexy < sizeY;indexy++){
        		DS_CellParams cellParams = this.getCellParams(indexx, indexy);

        		PageBlockData pageBlockData = array.getPageBlockData(indexx, indexy);
        		double[] pageSize = new double[2];

        		pageSize[0] = pageBlockData.getPageSizeX(trimSize[0]);
        		pageSize[1] = pageBlockData.getPageSizeY(trimSize[1]);
        		cellParams.setTimSize(pageSize);

        		cellParams.backUpTrimSize();
        	}
        }

        return true;
	}

	/**
	 * 隣接するセルと接する辺（折線側）のトリム・ブリード等を0にする。
	 */
	public void setFoldLine(){
		// Zeroes the allowances on every side that faces a neighbouring cell. Each side's edge
		// type is read through the reverse rotation table, the same one _createGap uses. Head and
		// foot clear trim and bleed, face also clears the overfold the cell uses, and spine also
		// clears milling depth. A single column or a single row skips that direction.
		int sizeX = this.getCellNumX();
		int sizeY = this.getCellNumY();

		DS_CellParams cellParams;
		DS_EDGE_TYPE top;
		DS_EDGE_TYPE right;
		DS_EDGE_TYPE bottom;
		DS_EDGE_TYPE left;
		for(int indexx = 0;indexx < sizeX;indexx++){
			for(int indexy = 0;indexy < sizeY;indexy++){
				cellParams = this.getCellParams(indexx, indexy);

				top = cellParams.getPageDirection_Top();
				bottom = cellParams.getPageDirection_Bottom();
				left = cellParams.getPageDirection_Left();
				right = cellParams.getPageDirection_Right();

				if(cellParams.getRotate() == 90){
					top = cellParams.getPageDirection_Right();
					bottom = cellParams.getPageDirection_Left();
					left = cellParams.getPageDirection_Top();
					right = cellParams.getPageDirection_Bottom();
				}else if(cellParams.getRotate() == 180){
					top = cellParams.getPageDirection_Bottom();
					bottom = cellParams.getPageDirection_Top();
					left = cellParams.getPageDirection_Right();
					right = cellParams.getPageDirection_Left();
				}else if(cellParams.getRotate() == 270){
					top = cellParams.getPageDirection_Left();
					bottom = cellParams.getPageDirection_Right();
					left = cellParams.getPageDirection_Bottom();
					right = cellParams.getPageDirection_Top();
				}
				//横方向の隣接
				if(sizeX != 1){
					// Column 0 has a neighbour only on its right, the last column only on its
					// left, and inner columns on both sides.
					if(indexx == 0){
						if(right.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(right.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(right.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(right.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}
					}else if(indexx == sizeX - 1){
						if(left.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(left.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(left.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(left.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}
					}else{
						if(right.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(right.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(right.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(right.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}

						if(left.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(left.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(left.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(left.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}
					}
				}

				//縦方向の隣接
				if(sizeY != 1){
					// Rows run upward, so row 0's neighbour is above it (its top side) and the
					// last row's neighbour is below it (its bottom side).
					if(indexy == 0){
						if(top.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(top.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(top.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(top.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}
					}else if(indexy == sizeY - 1){
						if(bottom.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(bottom.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(bottom.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(bottom.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}
					}else{
						if(top.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(top.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(top.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(top.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}

						if(bottom.equals(DS_EDGE_TYPE.EDGE_FOOT)){
							cellParams.setTrimFoot(0d);
							cellParams.setBleedFoot(0d);
						}else if(bottom.equals(DS_EDGE_TYPE.EDGE_HEAD)){
							cellParams.setTrimHead(0d);
							cellParams.setBleedHead(0d);
						}else if(bottom.equals(DS_EDGE_TYPE.EDGE_FACE)){
							cellParams.setTrimFace(0d);
							cellParams.setBleedFace(0d);
							if(cellParams.isBackOverFold()){
								cellParams.setBackOverfold(0d);
							}else{
								cellParams.setFrontOverfold(0d);
							}
						}else if(bottom.equals(DS_EDGE_TYPE.EDGE_SPINE)){
							cellParams.setTrimSpine(0d);
							cellParams.setBleedSpine(0d);
							cellParams.setMillingDepth(0d);
						}
					}
				}
			}
		}
	}

	/**
	 * 各セルに表面・裏面の仮ページ番号を設定し、
	 * 先頭セルとページ番号が異なるセルは先頭セルの回転を180度反転した値を設定する。
	 * @param pageNoF
	 * @param pageNoB
	 */
	public void setFoldLinePageProgress(Integer[][] pageNoF, Integer[][] pageNoB){
		// Numbers cells row by row, starting from the bottom row and going left to right within
		// it. Front numbers start at 1 and back numbers at cell count + 1, so a 2 by 2 grid gets
		// fronts 1 to 4 and backs 5 to 8. The counters advance for every cell, even one without
		// page data, so a number always matches the grid position.
		int sizeX = this.getCellNumX();
		int sizeY = this.getCellNumY();

		DS_CellParams firstCellParams = this.getCellParams(0, 0);
		int tmp1 = 1;
		int tmp2 = sizeX * sizeY + 1;
		int pre_Rotate_F = 0;
		int tmpPageNo_F = 0;
		int pre_Rotate_B = 0;
		int tmpPageNo_B = 0;

		// The reference page number and rotation come from cell (0, 0). If the array is null or
		// that cell lacks data for the side, both stay 0.
		if(pageNoF != null && firstCellParams.getSheetDetailPageData_F() != null){
			pre_Rotate_F = firstCellParams.getPreRotate_F();
			tmpPageNo_F = pageNoF[0][0];
		}
		if(pageNoB != null && firstCellParams.getSheetDetailPageData_B() != null){
			pre_Rotate_B = firstCellParams.getPreRotate_B();
			tmpPageNo_B = pageNoB[0][0];
		}

		//行ごとに先頭セルから順に仮ページ番号を振る
		for(int i = 0; i < sizeY; i ++){
			for(int j = 0; j < sizeX; j ++){
				DS_CellParams cellParams = this.getCellParams(j, i);
				if(pageNoF != null && cellParams.getSheetDetailPageData_F() != null){
					cellParams.setTempPageNo_F(tmp1);
					// The page number arrays are indexed [x][y], unlike the [y][x] arrays of
					// setSheetDetailPageData. A cell whose page number differs from cell (0, 0)'s
					// gets that cell's rotation turned by half a circle, so 90 becomes (90 + 180)
					// % 360 = 270. Cells with the same number keep their own rotation.
					if (tmpPageNo_F != pageNoF[j][i]) cellParams.setPreRotate_F((pre_Rotate_F + 180) % 360);
				}
				if(pageNoB != null && cellParams.getSheetDetailPageData_B() != null){
					cellParams.setTempPageNo_B(tmp2);
					if (tmpPageNo_B != pageNoB[j][i]) cellParams.setPreRotate_B((pre_Rotate_B + 180) % 360);
				}
				tmp1 ++;
				tmp2 ++;
			}
		}
	}

	/**
	 * セルの回転を考慮して、指定方向の辺のギャップ情報を作成する。
	 *
	 * @param cellParams
	 * @param direction
	 * @return
	 */
	private DS_Gap _createGap(DS_CellParams cellParams, DS_PAGE_DIRECTION direction){
		// Builds the gap for one sheet side of a cell. The side is first turned into the cell's
		// edge type through the reverse of the rotation table used at construction; for example,
		// the DIR_TOP side at 270 degrees reads PageDirection_Left. The edge type then chooses
		// which bleed and trim fill the gap. Only the spine adds milling width, and only the face
		// adds overfold.
		DS_Gap gap = new DS_Gap();

		int rotate = cellParams.getRotate();

		DS_EDGE_TYPE type = null;

		switch (direction) {

		case DIR_TOP:

			if(rotate == 90){

				type = cellParams.getPageDirection_Right();

			}else if(rotate == 180){

				type = cellParams.getPageDirection_Bottom();

			}else if(rotate == 270){

				type = cellParams.getPageDirection_Left();

			}else{

				type = cellParams.getPageDirection_Top();

			}
			break;

		case DIR_BOTTOM:

			if(rotate == 90){

				type = cellParams.getPageDirection_Left();

			}else if(rotate == 180){

				type = cellParams.getPageDirection_Top();

			}else if(rotate == 270){

				type = cellParams.getPageDirection_Right();

			}else{

				type = cellParams.getPageDirection_Bottom();

			}
			break;

		case DIR_LEFT:

			if(rotate == 90){

				type = cellParams.getPageDirection_Top();

			}else if(rotate == 180){

				type = cellParams.getPageDirection_Right();

			}else if(rotate == 270){

				type = cellParams.getPageDirection_Bottom();

			}else{

				type = cellParams.getPageDirection_Left();

			}
			break;

		case DIR_RIGHT:

			if(rotate == 90){

				type = cellParams.getPageDirection_Bottom();

			}else if(rotate == 180){

				type = cellParams.getPageDirection_Left();

			}else if(rotate == 270){

				type = cellParams.getPageDirection_Top();

			}else{

				type = cellParams.getPageDirection_Right();

			}
			break;

		}

		// For every edge type, bleed goes into the gap's spine width and trim into its margin
		// width. The edit flags copy the cell's edit state for those same values.
		switch (type) {
		case EDGE_HEAD:
			gap.setSpineWidth(cellParams.getBleedHead());
			gap.setMarginWidth(cellParams.getTrimHead());
			if(cellParams.isEditBleedHead()){
				gap.setIsEditSpine(true);
			}
			if(cellParams.isEditTrimHead()){
				gap.setIsEditMargin(true);
			}
			break;
		case EDGE_FOOT:
			gap.setSpineWidth(cellParams.getBleedFoot());
			gap.setMarginWidth(cellParams.getTrimFoot());
			if(cellParams.isEditBleedFoot()){
				gap.setIsEditSpine(true);
			}
			if(cellParams.isEditTrimFoot()){
				gap.setIsEditMargin(true);
			}
			break;
		case EDGE_SPINE:
			gap.setSpineWidth(cellParams.getBleedSpine());
			gap.setMarginWidth(cellParams.getTrimSpine());
			gap.setMillingWidth(cellParams.getMillingDepth());
			if(cellParams.isEditBleedSpine()){
				gap.setIsEditSpine(true);
			}
			if(cellParams.isEditTrimSpine()){
				gap.setIsEditMargin(true);
			}
			if(cellParams.isEditMillingDepth()){
				gap.setIsMillingEdit(true);
			}
			break;
		case EDGE_FACE:
			gap.setSpineWidth(cellParams.getBleedFace());
			gap.setMarginWidth(cellParams.getTrimFace());
			// The face uses the back overfold when the cell is marked as back overfold, and the
			// front one otherwise. The overfold edit flag follows the same choice.
			if(cellParams.isBackOverFold()){
				gap.setOverFoldWidth(cellParams.getBackOverfold());
			}else{
				gap.setOverFoldWidth(cellParams.getFrontOverfold());
			}
			if(cellParams.isEditBleedFace()){
				gap.setIsEditSpine(true);
			}
			if(cellParams.isEditTrimFace()){
				gap.setIsEditMargin(true);
			}
			if(cellParams.isBackOverFold()){
				gap.setIsOverFoldEdit(cellParams.isEditBackOverfold());
			}else{
				gap.setIsOverFoldEdit(cellParams.isEditFrontOverfold());
			}
			break;
		}

		return gap;
	}

	/**
	 * Returns trim size plus creep, both parsed from the strip's strings. "210 297" with creep
	 * "1.5 0" gives {211.5, 297}.
	 */
	public double[] calcPageSize() {
		double[] imposedSize = EQDSSUtil.separateDoublePluralValue(mStripCellParams.getTrimSize());
		double[] creep = EQDSSUtil.separateDoublePluralValue(mStripCellParams.getCreep());

		imposedSize[0] += creep[0];
		imposedSize[1] += creep[1];

		return imposedSize;
	}

	/**
	 * Writes only the strip's creep string, as binding then jog separated by a space, and the
	 * cells keep their creep values. Always returns true.
	 */
	public boolean updateCreepSize(SheetArray array, double[] creepSize) {
		this.mStripCellParams.setCreep(creepSize[0] + " " + creepSize[1]);
		return true;
	}

}

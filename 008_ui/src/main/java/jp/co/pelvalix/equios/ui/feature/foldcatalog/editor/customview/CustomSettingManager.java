/*
 * Maintains the custom page-layout editor for fold-catalog sheets. It builds a grid of front and
 * back cell rectangles for each sheet into the sheet-info list of the FoldCatalogHolder manager,
 * paints both faces into an off-screen image with row and column numbers, page numbers and
 * direction icons, and tracks which cell is selected. loadFoldCatalogData must run first, because
 * selection, editing and buffer sizing read the SheetInfo entries it creates, and drawing uses the
 * back-face offset in CustomSettingConf that it sets. Clicks go through processingCustom,
 * arrow-key moves through processingMoveNext and the first choice through setDefaultBlockPos;
 * processingUpdateBlock then writes edits into the chosen cell's first PageBlockData. drawAll
 * rebuilds the buffer only while mUpdateBuffer is set, and checkValidProgress tests that the page
 * numbers form an unbroken run.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogFileIOManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * Holds only selection state and the off-screen image in fields; the sheet data is fetched from
 * FoldCatalogHolder.getInstance() on each use.
 */
public class CustomSettingManager {

	/**
	 * ALL prints front and back page numbers, FRONT prints only front numbers, and BACK takes the
	 * separate back-side path in drawPageNo_SelectPage_Back.
	 */
	public static enum DrawMode {
		ALL,
		FRONT,
		BACK
	}

	/** Buffer Image */
	private BufferedImage mBufImage = null;

	/** Flag for update buffer */
	private boolean mUpdateBuffer = true;

	/** Current rectangle selected */
	private ChildRectangle mCurrentChoiceRec = null;

	/** Index of sheet which the rectangle is movabled
	 *
	 * */
	private int mCurrentSheetPos = 0;

	/** Current index of rectangle */
	private int mCurrentRecPos = -1;

	/** Control selected by mouse */
	private static int mXPressedMouse = -1;
	/**
	 * Static, so every instance shares this pair; together with mXPressedMouse it holds the
	 * top-left corner of the selected cell, and drawSelectRect draws nothing until both are
	 * positive.
	 */
	private static int mYPressedMouse = -1;

	/**
	 * Fill colour for the whole buffer; a new value is only seen when drawAll next rebuilds the
	 * image.
	 */
	private Color mImageBackground = Color.WHITE;

	/**
	 * Colour for the inner grid lines and the sheet outlines.
	 */
	private static Color BRACK_LINE_COLOR = new Color(0, 0, 0);
	/**
	 * One drawer instance shared by all CustomSettingManager objects.
	 */
	private static UIPartsDrawer sPartsDrawer =  new UIPartsDrawer();

	/**
	 * Nothing is loaded here; loadFoldCatalogData fills the sheet data.
	 */
	public CustomSettingManager() {
	}

	/**
	 * Looks up the SheetInfo whose page position equals sheetPosition, returning null when there
	 * is none.
	 */
	public SheetInfo getSpecificSheetInfo(int sheetPosition) {
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		List<SheetInfo> sheetInfoList = foldCatalogEditManager.getListSheetInfo();

		if(sheetInfoList.size() <= 0) {
			return null;
		}

		// Positions are also bounded by the list's current size, so a SheetInfo with pagePos 2 is
		// not found while the list holds only one entry.
		if(sheetPosition < 0 || sheetPosition >= sheetInfoList.size()) {
			return null;
		}

		for(int i = 0; i < sheetInfoList.size(); i++) {
			SheetInfo si = sheetInfoList.get(i);
			if(si.getPagePos() == sheetPosition) {
				return si;
			}
		}

		return null;
	}

	/**
	 * Returns the page-block matrix for a sheet, reusing the one stored in its SheetInfo when
	 * present and otherwise rebuilding it through a temporary catalog file. Null comes back when
	 * the manager reports isNextStep, when loading fails, or when the fold process reports
	 * failure.
	 */
	private List<PageBlockData>[][] loadData4SpecificSheet(int sheetPosition) {
		List<PageBlockData>[][] listPageBlockData = null;

		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
		List<SheetInfo> sheetInfoList = foldCatalogEditManager.getListSheetInfo();

		// The rebuild path runs when no sheet info exists yet or none carries this position.
		if(sheetInfoList.size() <= 0 || !isContain(sheetPosition)) {
			// Rebuilding is skipped in this state, and the method returns null.
			if(foldCatalogEditManager.isNextStep()) {
				return listPageBlockData;
			}

			// The millisecond timestamp gives each temporary file its own name in the work
			// directory.
			String strNano = String.valueOf(new Date().getTime());

			File dirpath;
			String workDir = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());

			String sTmpXmlPath = workDir + File.separator + "FoldCatalogEditor" + strNano + ".xml";
			dirpath = new File(workDir);
			// The work directory is created first so the catalog file can be written into it.
			if(!dirpath.exists())
				dirpath.mkdirs();

			// The manager's current edits are written out as a catalog XML so the loader can read
			// them back like a saved file.
			FoldCatalogFileIOManager foldIOMG = new FoldCatalogFileIOManager();
			foldIOMG.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());
			foldIOMG.writeFoldCatalogFile(sTmpXmlPath, false);

			File foldCatalogFile = new File(sTmpXmlPath);
			FoldCatalogLoader foldCatalogLoader = new FoldCatalogLoader();

			Map<String, List<EnumMap<FoldCatalogLoader.Mapkey, Object>>> conf = null;
			try {
				// A loader exception is printed and leaves conf null, so the method then returns
				// null.
				conf = foldCatalogLoader.loadFoldCatalog(foldCatalogFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			if(conf != null) {
				// The loaded configuration becomes one SheetArray per sheet; the process must
				// succeed before its matrices are used.
				List<SheetArray> sheetArrays = FoldProgressMain.initFoldArrays(conf);

				if(sheetArrays.size() > 0) {
					if(EQImpSignatureProgressMaker.execFoldCatalogProcess(sheetArrays)) {
					  // The matrix is picked by list index, so the sheetArrays order is expected
					  // to match sheet positions.
					  listPageBlockData = sheetArrays.get(sheetPosition).getSheet();
					}
				}
			}
			// The temporary file is removed after the load whether or not conf was produced.
			File deleteFileTmp = new File(sTmpXmlPath);
			deleteFileTmp.delete();
		} else {
			// Cached path: the first SheetInfo whose pagePos matches supplies the matrix.
			for(int i = 0; i < sheetInfoList.size(); i++) {
				SheetInfo si = sheetInfoList.get(i);
				if(si.getPagePos() == sheetPosition) {
					return si.getListPageBlockData();
				}
			}
		}

		return listPageBlockData;
	}

	/**
	 * Generate the rectangles of each sheet
	 * */
	public void loadFoldCatalogData() {
		// Raising the flag makes the next drawAll repaint with the newly generated rectangles.
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
		mUpdateBuffer = true;
		int numOfSheets = foldCatalogEditManager.getSheetNum();
		// A single sheet is generated at position 0 without consulting the bind data.
		if(numOfSheets == 1) {
			generateListOfRectangleOfSheet(0, 50, 50, loadData4SpecificSheet(0));
		} else {
			// With several sheets, only sheets whose web name matches a number-up of the bind get
			// rectangles; if the bind is null nothing is generated.
			Sheet[] sheets = foldCatalogEditManager.getSheetList();

			FoldCatalogBind foldCatalogBind = foldCatalogEditManager.GetFoldCatalogBind();

			if(foldCatalogBind != null) {
				NumberUp[] numberUps = foldCatalogBind.getBeforeNumberUpList();

				// Init last sheet
				for(int i = numberUps.length - 1; i >= 0; i--) {
					// Number-ups are walked from last to first, and for each one only the first
					// sheet with the same web name is generated. Because generation appends, the
					// sheet-info list ends up in that reverse order.
					NumberUp nu = numberUps[i];
					for(int j = 0; j < numOfSheets; j++) {
						if(sheets[j].getWebName().equals(nu.getWebName())) {
							// The matrix argument is evaluated before
							// generateListOfRectangleOfSheet removes the old entry, so a sheet
							// that already has SheetInfo keeps its stored matrix and its edits.
							generateListOfRectangleOfSheet(j, 50, 50, loadData4SpecificSheet(j));
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Draw horizontal and vertical line of sheet
	 *
	 * @param g The context of canvas which draw, on which image is drawed
	 * @param startX ( style number)The x postion of rectangle
	 * @param startY ( style number)The y postion of rectangle
	 * @param numOfChildsX The number of rectangle block on x coordinate
	 * @param numOfChildsY The number of rectangle block on y coordinate
	 * */
	private void drawLine(Graphics g, int startX, int startY, int numOfChildsX, int numOfChildsY) {

		// Vertical Line
		for(int i = 1; i < numOfChildsX; i++) {
			// Inner vertical lines sit at startX + i*48 for i from 1 to numOfChildsX-1; with four
			// columns that gives startX+48, +96 and +144, while the outer edges come from
			// drawSheetRect.
			int startVerticalX = startX + i * 48;
			int endVerticalX = startX + i * 48;
			for(int j = 0; j < numOfChildsY; j++) {
				// Each vertical line is drawn as one 48-pixel segment per row, running from the
				// lower edge of a row up to its upper edge.
				int startVerticalY = startY + (numOfChildsY - j) * 48;
				int endVerticalY = startY + (numOfChildsY - j - 1) * 48;

				// The same segment is then repeated on the back face, OFFSET_FRONT_BACK_Y pixels
				// lower.
				sPartsDrawer.drawLine(g, startVerticalX, startVerticalY, endVerticalX, endVerticalY, BRACK_LINE_COLOR);

				// Vertical Line on after display
				sPartsDrawer.drawLine(g, startVerticalX, startVerticalY + CustomSettingConf.OFFSET_FRONT_BACK_Y, endVerticalX, endVerticalY + CustomSettingConf.OFFSET_FRONT_BACK_Y, BRACK_LINE_COLOR);
			}
		}

		// Horizontal Line
		for(int i = 1; i < numOfChildsY; i++) {
			// Inner horizontal lines sit at startY + i*48 and are drawn cell by cell across the
			// full width.
			int startHorizontalY = startY + i * 48;
			int endHorizontalY = startY + i * 48;
			for(int j = 0; j < numOfChildsX; j++) {
				int startHorizontalX = startX + j * 48;
				int endHorizontalX = startX + (j + 1 ) * 48;

				sPartsDrawer.drawLine(g, startHorizontalX, startHorizontalY, endHorizontalX, endHorizontalY, BRACK_LINE_COLOR);

				// Horizontal Line on after display
				sPartsDrawer.drawLine(g, startHorizontalX, startHorizontalY + CustomSettingConf.OFFSET_FRONT_BACK_Y, endHorizontalX, endHorizontalY + CustomSettingConf.OFFSET_FRONT_BACK_Y, BRACK_LINE_COLOR);
			}
		}
	}

	/**
	 * Draw rectangle of sheet
	 *
	 * @param g The context of canvas which draw, on which image is drawed
	 * @param startX ( style number) The x postion of rectangle
	 * @param startY ( style number) The y postion of rectangle
	 * @param numOfChildsX The number of rectangle block on x coordinate
	 * @param numOfChildsY The number of rectangle block on y coordinate
	 * */
	private void drawSheetRect(Graphics g, int startX, int startY, int numOfChildsX, int numOfChildsY) {
		// Set style line
		((Graphics2D)g).setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

		// Each cell is 48 pixels square, so the outline spans 48 times the cell count on each
		// axis. The 2-pixel stroke set above remains on g after this method returns.
		int mWidth = 48 * numOfChildsX;
		int mHeight = 48 * numOfChildsY;
		sPartsDrawer.drawRectangle(g, startX, startY, mWidth, mHeight, BRACK_LINE_COLOR);
		// The back face gets an identical outline shifted down by the front/back offset.
		sPartsDrawer.drawRectangle(g, startX, startY + CustomSettingConf.OFFSET_FRONT_BACK_Y, mWidth, mHeight, BRACK_LINE_COLOR);
	}

	/**
	 * Draw catalog preview on the specific sheet position
	 *
	 * @param g The context of canvas which draw, on which image is drawed
	 * @param startX ( style number)The x postion of rectangle
	 * @param startY ( style number)The y postion of rectangle
	 * @param sheetPos The index of sheet which the rectangle is movable
	 * @param drawMode The variable is used for drawing catalog
	 * */
	private void drawCatalogPreview_SelectPage(Graphics g, int startX, int startY, int sheetPos, DrawMode drawMode) {
		// Draws one sheet in layers: inner lines, row and column numbers, page numbers with
		// direction icons, and the thick outline last so it covers cell edges.
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		// Nothing is drawn unless the manager reports every sheet as valid.
		if(!foldCatalogEditManager.isValidAllSheet()) {
			return;
		}

		// The cell counts per axis come from the sheet's number-up entry at sheetPos.
		NumberUp nu = foldCatalogEditManager.getSheetList()[sheetPos];

		int numOfChildsX = nu.getNumberUpX();
		int numOfChildsY = nu.getNumberUpY();

		drawLine(g,
				startX,
				startY,
				numOfChildsX,
				numOfChildsY);

		drawColAndRowNo(g,
				startX,
				startY,
				numOfChildsX,
				numOfChildsY);

		// BACK mode rebuilds the page data through the loader; the other modes use the matrix
		// stored in the current SheetInfo.
		if(drawMode == DrawMode.BACK) {
			drawPageNo_SelectPage_Back(
					g,
					startX,
					startY,
					numOfChildsX,
					numOfChildsY,
					sheetPos,
					drawMode);
		} else {
			drawPageNo_SelectPage(
					g,
					startX,
					startY,
					numOfChildsX,
					numOfChildsY,
					sheetPos,
					drawMode);
		}

		// The outline is drawn after the numbers so the border stays on top.
		drawSheetRect(g,
				startX,
				startY,
				numOfChildsX,
				numOfChildsY);
	}

	/**
	 * Draw Page Number on Rectangle
	 *
	 * @param g The context of canvas which draw, on which image is drawed
	 * @param startX ( style number)The x postion of rectangle
	 * @param startY ( style number)The y postion of rectangle
	 * @param numOfChildsX The number of rectangle block on x coordinate
	 * @param numOfChildsY The number of rectangle block on y coordinate
	 * @param sheetPosition The index of sheet which the rectangle is movable
	 * @param drawMode The variable is used for drawing catalog
	 * */
	private void drawPageNo_SelectPage(Graphics g, int startX, int startY, int numOfChildsX, int numOfChildsY, int sheetPosition, DrawMode drawMode) {
		// The numbers come from the SheetInfo at mCurrentSheetPos, not from the sheetPosition
		// argument.
		SheetInfo mSheetInfo = getCurrentSheetInfo();

		if(mSheetInfo == null) {
			return;
		}

		List<PageBlockData>[][] listPageBlockData = mSheetInfo.getListPageBlockData();

		if(listPageBlockData == null) {
			return;
		}

		int mLength = listPageBlockData.length;

		List<PageBlockData> mListPageBlockData = null;

		// The outer index of the matrix is the row (y block) and the inner one the column, as the
		// selection code indexes it.
		for(int i = 0; i < mLength; i++) {
			List<PageBlockData>[] pageBlockData = listPageBlockData[i];
			for(int j = 0; j < pageBlockData.length; j++) {
				mListPageBlockData = pageBlockData[j];

				// Cells with no page block are left blank.
				if(mListPageBlockData.size() <= 0) {
					continue;
				}

				// Only the first block of a cell is shown.
				PageBlockData pageBlockDataElement = mListPageBlockData.get(0);

				int xPosition = pageBlockDataElement.getPageX();
				int yPosition = pageBlockDataElement.getPageY();

				int direction = pageBlockDataElement.getPageDirectionFront();

				String str = Integer.toString(pageBlockDataElement.getPageNumFront());

				Font textFont = FoldCatalogEditorUtils.getDrawFont();

				FontMetrics fontMetrics = g.getFontMetrics(textFont);
				int mStringLen = fontMetrics.stringWidth(str);
				int mStringHeight = (fontMetrics.getHeight());

				g.setColor(Color.black);
				g.setFont(textFont);

				// Row y counts up from the bottom. For three rows and yPosition 0, startY + 3*48 -
				// 24 = startY + 120, the middle of the bottom row; the x term centres the text in
				// column xPosition the same way.
				g.drawString(str, startX + 24 + xPosition * 48 - mStringLen / 2, startY + (numOfChildsY - yPosition) * 48 - 24 - mStringHeight + fontMetrics.getAscent());

				// The front direction icon goes into the same cell as the number.
				drawPageDirectionMark(
						g,
						startX,
						startY,
						numOfChildsX,
						numOfChildsY,
						xPosition,
						yPosition,
						direction);

				// In ALL mode the back number is drawn too, in the mirrored column of the back
				// face: with four columns, xPosition 0 lands in column 3.
				if(drawMode == DrawMode.ALL) {
					direction = pageBlockDataElement.getPageDirectionBack();

					str = Integer.toString(pageBlockDataElement.getPageNumBack());

					textFont = FoldCatalogEditorUtils.getDrawFont();

					fontMetrics = g.getFontMetrics(textFont);
					mStringLen = fontMetrics.stringWidth(str);
					mStringHeight = (fontMetrics.getHeight());

					g.setColor(Color.black);
					g.setFont(textFont);

					// The back text reuses the front formula with the column mirrored and the
					// offset added to y.
					g.drawString(str,
							startX + 24 + (numOfChildsX - xPosition - 1) * 48 - mStringLen / 2,
							startY + (numOfChildsY - yPosition) * 48 - 24 - mStringHeight + fontMetrics.getAscent() + CustomSettingConf.OFFSET_FRONT_BACK_Y);

					drawPageDirectionMark_Back(
							g,
							startX,
							startY,
							numOfChildsX,
							numOfChildsY,
							xPosition,
							yPosition,
							direction);
				}
			}
		}
	}

	/**
	 * Draw page Number on Rectangle
	 *
	 * @param g The context of canvas which draw, on which image is drawed
	 * @param originX ( style number)The x postion of rectangle
	 * @param originY ( style number)The y postion of rectangle
	 * @param directionX The number of rectangle block on x coordinate
	 * @param directionY The number of rectangle block on y coordinate
	 * @param sheetPosition The index of sheet which the rectangle is movable
	 * @param drawMode The variable is used for drawing catalog
	 * */
	private void drawPageNo_SelectPage_Back(Graphics g, int originX, int originY, int directionX, int directionY, int sheetPosition, DrawMode drawMode) {
		// Rebuilds the page data from a temporary catalog file on every call, the same way
		// loadData4SpecificSheet does, then prints back-side numbers and icons into the front-face
		// area with the columns mirrored and the text rotated to the page direction.
		Graphics2D g2d = (Graphics2D)g;
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		// Nothing is drawn in this state, and no temporary file is written.
		if(foldCatalogEditManager.isNextStep()) {
			return;
		}

		String strNano = String.valueOf(new Date().getTime());

		File dirpath;
		String workDir = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());

		String sTmpXmlPath = workDir + File.separator + "FoldCatalogEditor" + strNano + ".xml";
		dirpath = new File(workDir);
		if(!dirpath.exists())
			dirpath.mkdirs();

		FoldCatalogFileIOManager foldIOMG = new FoldCatalogFileIOManager();
		foldIOMG.setFoldCatalogEditManager(FoldCatalogHolder.getInstance());
		foldIOMG.writeFoldCatalogFile(sTmpXmlPath, false);

		File foldCatalogFile = new File(sTmpXmlPath);
		FoldCatalogLoader foldCatalogLoader = new FoldCatalogLoader();

		Map<String, List<EnumMap<FoldCatalogLoader.Mapkey, Object>>> conf = null;
		try {
			conf = foldCatalogLoader.loadFoldCatalog(foldCatalogFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		if(conf != null) {
			List<SheetArray> sheetArrays = FoldProgressMain.initFoldArrays(conf);

			if(sheetArrays.size() > 0) {
				if(EQImpSignatureProgressMaker.execFoldCatalogProcess(sheetArrays)) {
					// The sheet is picked by list index using the sheetPosition argument.
					List<PageBlockData>[][] listPageBlockData = sheetArrays.get(sheetPosition).getSheet();

					int xPosition;
					int yPosition;

					for(int i = 0; i < listPageBlockData.length; i++) {
						List<PageBlockData>[] pageBlockData = listPageBlockData[i];
						for(int j = 0; j < pageBlockData.length; j++) {
							List<PageBlockData> mListPageBlockData = pageBlockData[j];

							if(mListPageBlockData.size() <= 0) {
								continue;
							}

							PageBlockData pageBlockDataElement = mListPageBlockData.get(0);
							xPosition = pageBlockDataElement.getPageX();
							// Mirrors the column using the length of the row: with four columns, x
							// 1 becomes 2.
							xPosition = pageBlockData.length - xPosition - 1;
							yPosition = pageBlockDataElement.getPageY();
							int direction = pageBlockDataElement.getPageDirectionBack();

							// The back side is mirrored, so left and right directions swap
							if(direction == 1) {
								direction = 3;
							} else if(direction == 3) {
								direction = 1;
							}

							String str = Integer.toString(pageBlockDataElement.getPageNumBack());

							Font textFont = FoldCatalogEditorUtils.getDrawFont();

							FontMetrics fontMetrics = g.getFontMetrics(textFont);
							int mStringLen = fontMetrics.stringWidth(str);
							int mStringHeight = (fontMetrics.getHeight());

							g.setColor(Color.black);
							g.setFont(textFont);

							// Direction 0 draws upright text; 1, 2 and 3 rotate g about the origin
							// by +90, 180 and -90 degrees, and each case undoes its rotation so
							// later drawing is not affected.
							switch(direction) {
							case 0:
								g.drawString(str, originX + 24 + xPosition * 48 - mStringLen / 2, originY + (directionY - yPosition) * 48 - 24 + fontMetrics.getAscent() - mStringHeight / 2);
								break;
							case 1:
								// Under a +90 degree rotation, device point (X, Y) corresponds to
								// user point (Y, -X), so the call below passes mdY first and the
								// negated mdX second.
								int mdX = originX + 24 + xPosition * 48 - mStringHeight / 2;
								int mdY = originY + (directionY - yPosition) * 48 - 24 + mStringLen / 2;

								g2d.rotate(Math.PI / 2, 0, 0);
								g.drawString(str, mdY - mStringLen, - mdX + fontMetrics.getAscent() - mStringHeight);
								g2d.rotate(- Math.PI / 2, 0, 0);
								break;
							case 2:
								// For 180 degrees, device point (X, Y) is user point (-X, -Y); the
								// second rotate by PI brings the total to a full turn.
								mdX = originX + 24 + xPosition * 48 + mStringLen / 2;
								mdY = originY + (directionY - yPosition) * 48 - 24 + mStringHeight / 2;

								g2d.rotate(Math.PI, 0, 0);
								g.drawString(str, - mdX, - mdY + fontMetrics.getAscent());
								g2d.rotate(Math.PI, 0, 0);
								break;
							case 3:
								// Under -90 degrees, device point (X, Y) is user point (-Y, X).
								mdX = originX + 24 + xPosition * 48 + mStringHeight / 2;
								mdY = originY + (directionY - yPosition) * 48 - 24 - mStringLen / 2;

								g2d.rotate(- Math.PI / 2, 0, 0);
								g.drawString(str, - mdY - mStringLen , mdX + fontMetrics.getAscent() - mStringHeight);
								g2d.rotate(Math.PI / 2, 0, 0);
								break;
							}

							// The icon uses the swapped direction and mirrored column, but the
							// front-face drawing method, so it lands in the front area without the
							// offset.
							drawPageDirectionMark(
									g,
									originX,
									originY,
									directionX,
									directionY,
									xPosition,
									yPosition,
									direction);
						}
					}
				}
			}
		}
		File deleteFileTmp = new File(sTmpXmlPath);
		deleteFileTmp.delete();
	}

	/**
	 * Reads the four arrow icons from disk on each call; if any read throws or yields null, no
	 * icon is drawn.
	 */
	private void drawPageDirectionMark(Graphics g, int startX, int startY, int numOfChildsX, int numOfChildsY, int xPosition, int yPosition, int direction) {
		BufferedImage mEditImageTop = null;
		BufferedImage mEditImageBottom = null;
		BufferedImage mEditImageLeft = null;
		BufferedImage mEditImageRight = null;

		try {
			mEditImageTop = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_TOP));
			mEditImageBottom = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_BOTTOM));
			mEditImageLeft = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT));
			mEditImageRight = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(mEditImageTop == null || mEditImageBottom == null
				|| mEditImageLeft == null || mEditImageRight == null) {
			return;
		}

		// The top icon's size is used for all four icons.
		int mEditImageWidth = (mEditImageTop.getWidth());
		int mEditImageHeight = (mEditImageTop.getHeight());

		Font textFont = FoldCatalogEditorUtils.getDrawFont();
		FontMetrics fontMetrics = g.getFontMetrics(textFont);
		int mStringHeight = (fontMetrics.getHeight());

		int x, y;

		// Direction 0 shows the top icon, 1 the right, 2 the bottom and 3 the left; any other
		// value draws nothing. Every case uses the same spot: centred in the cell horizontally and
		// placed by text height and icon height vertically within row (numOfChildsY - yPosition -
		// 1) counted from the top.
		switch(direction) {
			case 0:
				x = startX + (xPosition) * 48 + (24 - mEditImageWidth / 2);
				y = startY + (numOfChildsY - yPosition - 1) * 48 + (24 - mStringHeight / 2 + mEditImageHeight / 3);
				g.drawImage(mEditImageTop, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
				break;
			case 1:
				x = startX + (xPosition) * 48 + (24 - mEditImageWidth / 2);
				y = startY + (numOfChildsY - yPosition - 1) * 48 + (24 - mStringHeight / 2 + mEditImageHeight / 3);
				g.drawImage(mEditImageRight, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
				break;
			case 2:
				x = startX + (xPosition) * 48 + (24 - mEditImageWidth / 2);
				y = startY + (numOfChildsY - yPosition - 1) * 48 + (24 - mStringHeight / 2 + mEditImageHeight / 3);
				g.drawImage(mEditImageBottom, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
				break;
			case 3:
				x = startX + (xPosition) * 48 + (24 - mEditImageWidth / 2);
				y = startY + (numOfChildsY - yPosition - 1) * 48 + (24 - mStringHeight / 2 + mEditImageHeight / 3);
				g.drawImage(mEditImageLeft, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
				break;
		}
	}

	/**
	 * Same icon choice as drawPageDirectionMark, placed in the mirrored column of the back face
	 * and shifted down by the front/back offset.
	 */
	private void drawPageDirectionMark_Back(Graphics g, int startX, int startY, int numOfChildsX, int numOfChildsY, int xPosition, int yPosition, int direction) {
		BufferedImage mEditImageTop = null;
		BufferedImage mEditImageBottom = null;
		BufferedImage mEditImageLeft = null;
		BufferedImage mEditImageRight = null;

		try {
			mEditImageTop = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_TOP));
			mEditImageBottom = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_BOTTOM));
			mEditImageLeft = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT));
			mEditImageRight = ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(mEditImageTop == null
				|| mEditImageBottom == null
				|| mEditImageLeft == null
				|| mEditImageRight == null) {
			return;
		}

		int mEditImageWidth = (mEditImageTop.getWidth());
		int mEditImageHeight = (mEditImageTop.getHeight());

		Font textFont = FoldCatalogEditorUtils.getDrawFont();

		FontMetrics fontMetrics = g.getFontMetrics(textFont);
		int mStringHeight = (fontMetrics.getHeight());

		int x, y;

		switch(direction) {
		case 0:
			// With four columns, xPosition 0 is drawn in column 3 of the back grid.
			x = startX + (numOfChildsX - xPosition - 1) * 48 + (24 - mEditImageWidth / 2);
			y = startY + (numOfChildsY - yPosition - 1) * 48 + CustomSettingConf.OFFSET_FRONT_BACK_Y + (24 - mStringHeight / 2 + mEditImageHeight / 3);
			g.drawImage(mEditImageTop, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
			break;
		case 1:
			x = startX + (numOfChildsX - xPosition - 1) * 48 + (24 - mEditImageWidth / 2);
			y = startY + (numOfChildsY - yPosition - 1) * 48 + CustomSettingConf.OFFSET_FRONT_BACK_Y + (24 - mStringHeight / 2 + mEditImageHeight / 3);
			g.drawImage(mEditImageRight, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
			break;
		case 2:
			x = startX + (numOfChildsX - xPosition - 1) * 48 + (24 - mEditImageWidth / 2);
			y = startY + (numOfChildsY - yPosition - 1) * 48 + CustomSettingConf.OFFSET_FRONT_BACK_Y + (24 - mStringHeight / 2 + mEditImageHeight / 3);
			g.drawImage(mEditImageBottom, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
			break;
		case 3:
			x = startX + (numOfChildsX - xPosition - 1) * 48 + (24 - mEditImageWidth / 2);
			y = startY + (numOfChildsY - yPosition - 1) * 48 + CustomSettingConf.OFFSET_FRONT_BACK_Y + (24 - mStringHeight / 2 + mEditImageHeight / 3);
			g.drawImage(mEditImageLeft, x, y, x + mEditImageWidth, y + mEditImageHeight, 0, 0, mEditImageWidth, mEditImageHeight, null);
			break;
		}
	}

	/**
	 * Draw catalog preview
	 *
	 * @param panel The main canvas
	 * @param g The context of canvas which draw, on which image is drawed
	 */
	public void drawAll(JPanel panel, Graphics g) {
		// Removes all child components from the panel, then repaints the buffer only when
		// mUpdateBuffer is set; otherwise the existing image is just copied to g.
		panel.removeAll();

		if(mUpdateBuffer) {
			SheetInfo currentSheetInfo = getCurrentSheetInfo();

			int bufWidth = 0;
			int bufHeight = 0;

			if(currentSheetInfo != null) {
				List<ChildRectangle> childRectangle = currentSheetInfo.getChildRectangle();
				ChildRectangle rec = null;
				if(childRectangle != null) {
					// Index 1 is the first back rectangle generated, the bottom row of the back
					// grid at the right-hand column. With a 4 by 3 grid at (50, 50) the offset is
					// 194, that rectangle sits at (194, 340), and the buffer becomes 294 by 415.
					rec = childRectangle.get(1);
					if(rec != null) {
						bufWidth = rec.getXPos() + 100;
						bufHeight = rec.getYPos() + 75;
					}
				}
			} else {
				// With no current sheet the buffer is a fixed 6400 by 6400.
				bufWidth = 6400;
				bufHeight = 6400;
			}

			Image image = null;
			mBufImage = new BufferedImage(bufWidth, bufHeight, BufferedImage.TYPE_INT_RGB);
			image = panel.createImage(bufWidth, bufHeight);
			mBufImage = (BufferedImage) image;
			Graphics2D buffGraphics2D = mBufImage.createGraphics();

			buffGraphics2D.setPaint(mImageBackground);
			buffGraphics2D.fillRect(0, 0, bufWidth, bufHeight);
			buffGraphics2D.drawString("asdfasdfasdf", 20, 20);

			// Drawing starts at (50, 50), the same origin loadFoldCatalogData uses for the
			// rectangles, so hit tests line up with what is painted.
			drawLabelForFrontAndbackSite(buffGraphics2D, mCurrentSheetPos, 50, 50);
			drawCatalogPreview_SelectPage(buffGraphics2D, 50, 50, mCurrentSheetPos, DrawMode.ALL);

			// Cleared so later repaints reuse the image until an edit or setUpdateBuffer raises
			// the flag again.
			mUpdateBuffer = false;
		}

		//draw image
		g.drawImage(mBufImage, 0, 0, panel);
	}

	private void drawLabelForFrontAndbackSite(Graphics g, int sheetPosition, int startX, int startY) {
		g.setColor(Color.BLACK);
		String front = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeFrontPage");
		String back = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeBackPage");
		// With a start of (50, 50), the labels sit at (25, 35) and at (25, 35 + offset).
		g.drawString(front, startX / 2, startY / 2 + 10);
		g.drawString(back, startX / 2, startY / 2 + 10 + CustomSettingConf.OFFSET_FRONT_BACK_Y);
	}

	/**
	 * This method is utilized for xml load
	 *
	 * @param sheetPosition
	 * @param startX The x value is initialized at the first.
	 * @param startY The y value is initialized at the first.
	 * @param listPageBlockData The matrix data
	 * */
	private void generateListOfRectangleOfSheet(int sheetPosition, int startX, int startY, List<PageBlockData>[][] listPageBlockData) {
		// Rebuilds the SheetInfo for one sheet position: the first existing entry with that
		// position is removed and a new one with fresh rectangles and the given matrix is
		// appended.
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		List<SheetInfo> mListSheetInfo = foldCatalogEditManager.getListSheetInfo();

		// Remove sheetInfo
		for (int i = 0; i < mListSheetInfo.size(); i++) {
			SheetInfo si = mListSheetInfo.get(i);
			if(si != null && si.getPagePos() == sheetPosition) {
				mListSheetInfo.remove(i);
				break;
			}
		}

		NumberUp nu = foldCatalogEditManager.getSheetList()[sheetPosition];

		int numOfChildsX = nu.getNumberUpX();
		int numOfChildsY = nu.getNumberUpY();

		// The shared offset becomes the start plus the grid height: for three rows and startY 50
		// it is 194, so the back grid starts at y 244. Each call overwrites it, so the last sheet
		// generated sets it for all drawing.
		CustomSettingConf.OFFSET_FRONT_BACK_Y = startY + numOfChildsY * 48;

		SheetInfo sheetInfo = new SheetInfo();
		sheetInfo.setSheetName(nu.getSheetName());
		sheetInfo.setPagePos(sheetPosition);
		sheetInfo.setListPageBlockData(listPageBlockData);

		// Rows run from the bottom of the screen upward and columns left to right, and each cell
		// adds a front then a back rectangle. Index 2k is the front and 2k+1 the back of cell k =
		// yBlock*numOfChildsX + xBlock, with block y 0 at the bottom.
		for(int j = numOfChildsY - 1; j >= 0; j--) {
			for(int i = 0; i < numOfChildsX; i++) {
				ChildRectangle childRec_Front = new ChildRectangle();
				childRec_Front.setOffsetX(startX);
				childRec_Front.setOffsetY(startY);
				childRec_Front.setXPos(startX + i * 48);
				childRec_Front.setYPos(startY + j * 48);
				childRec_Front.setIsFront(true);
				childRec_Front.setXBlockPos(i);
				childRec_Front.setYBlockPos(numOfChildsY - j - 1);

				ChildRectangle childRec_Back = new ChildRectangle();
				childRec_Back.setOffsetX(startX);
				childRec_Back.setOffsetY(startY);
				// The back rectangle keeps the same block indices but is drawn in the mirrored
				// column and shifted down by the offset.
				childRec_Back.setXPos(startX + (numOfChildsX - i - 1) * 48);
				childRec_Back.setYPos(startY + j * 48 + CustomSettingConf.OFFSET_FRONT_BACK_Y);
				childRec_Back.setIsFront(false);
				childRec_Back.setXBlockPos(i);
				childRec_Back.setYBlockPos(numOfChildsY - j - 1);

				sheetInfo.addChildRectangle(childRec_Front);
				sheetInfo.addChildRectangle(childRec_Back);
			}
		}

		mListSheetInfo.add(sheetInfo);
	}

	/**
	 * Visualize the selected rectangle
	 *
	 * @param panel The main Canvas
	 * @param g The context of canvas which draw, on which image is drawed
	 *
	 * */
	public void drawSelectRect(JPanel panel, Graphics g) {
		// Nothing is drawn until a selection has set both coordinates above zero.
		if(mXPressedMouse > 0 && mYPressedMouse > 0) {
			Graphics2D selectG = (Graphics2D) g;

			selectG.setColor(Color.BLUE);
			// The selected cell gets a blue outline and a 10 percent blue fill; the composite
			// stays set on g afterwards.
			selectG.drawRect(mXPressedMouse, mYPressedMouse,  48,  48);

			float alpha = 0.1f;
			AlphaComposite ac =
					AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
			selectG.setComposite(ac);
			selectG.fillRect(mXPressedMouse, mYPressedMouse, 48, 48);
		} else {
			return;
		}
	}

	/**
	 * This method is used for processing custom, it doesn't
	 * affect data, it is only used for choosing current rectangle
	 * selected by mouse
	 *
	 * @param xMousePosition The x coordinate which mouse wants to choose
	 * @param yMousePosition The y coordinate which mouse wants to choose
	 *
	 * */
	public ChildRectangle processingCustom(int xMousePosition, int yMousePosition) {
		// Hit-tests the current sheet's rectangles in list order; the first one containing the
		// point is selected, and its page number and direction are copied from the first block of
		// its cell. Returns null, leaving the selection as it was, when no sheet or rectangle
		// matches.
		ChildRectangle childRecMO = null;

		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
		List<SheetInfo> sheetInfoList = foldCatalogEditManager.getListSheetInfo();

		if(sheetInfoList.size() <= 0) {
			return null;
		}

		boolean isRectFound = false;

		SheetInfo mSheetInfo = getCurrentSheetInfo();

		if(mSheetInfo == null) {
			return null;
		}

		List<ChildRectangle> listChildRectangle = mSheetInfo.getChildRectangle();
		if(listChildRectangle != null) {
			for(int i = 0; i < listChildRectangle.size(); i++) {
				ChildRectangle cr = listChildRectangle.get(i);
				if(cr.isBound(xMousePosition, yMousePosition)) {
					// The list index and the static corner coordinates are recorded for
					// processingMoveNext and drawSelectRect.
					currentRectangleIndex(i);
					childRecMO = cr;
					mXPressedMouse = cr.getXPos();
					mYPressedMouse = cr.getYPos();
					isRectFound = true;
					break;
				}
			}

			if(isRectFound) {
				List<PageBlockData>[][] listPageBlockData =
						mSheetInfo.getListPageBlockData();

				if (listPageBlockData != null && listPageBlockData.length > 0) {
					if (childRecMO != null && childRecMO.getXBlockPos() >= 0 && childRecMO.getYBlockPos() >= 0) {
						// The matrix is indexed by y block first and x block second.
						List<PageBlockData> pageBlockDatas = listPageBlockData[childRecMO.getYBlockPos()][childRecMO.getXBlockPos()];

						if(childRecMO.getIsFront()) {
							childRecMO.setPageDirection(pageBlockDatas.get(0).getPageDirectionFront());
							// The rectangle takes the nombre values here, while the painted
							// numbers come from getPageNumFront and getPageNumBack.
							childRecMO.setPageNo(pageBlockDatas.get(0).getNombreFront());
						} else {
							childRecMO.setPageDirection(pageBlockDatas.get(0).getPageDirectionBack());
							childRecMO.setPageNo(pageBlockDatas.get(0).getNombreBack());
						}
					}
				}

				mCurrentChoiceRec = childRecMO;
				// Keeps the sheet position of the sheet just searched, which is the current one.
				mCurrentSheetPos = mSheetInfo.getPagePos();
				return mCurrentChoiceRec;
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Writes a new page number and direction into the selected cell's side and optionally into its
	 * other side. Returns false when no rectangle or sheet is selected, and true once the values
	 * are written.
	 */
	public boolean processingUpdateBlock(int mNo, boolean isSameNo, int direction, boolean isSameDirection) {
		if(mCurrentSheetPos == -1 || mCurrentChoiceRec == null) {
			return false;
		}

		SheetInfo mSheetInfo = getCurrentSheetInfo();

		if(mSheetInfo == null) {
			return false;
		}

		// The edit goes into the first PageBlockData of the selected cell, the same block that
		// selection reads.
		List<PageBlockData> mListPageBlockData = mSheetInfo.getListPageBlockData()
				[mCurrentChoiceRec.getYBlockPos()]
						[mCurrentChoiceRec.getXBlockPos()];

		mCurrentChoiceRec.setPageNo(mNo);
		mCurrentChoiceRec.setPageDirection(direction);
		if(mCurrentChoiceRec.getIsFront()) {
			// The buffer is only marked dirty when the edited side actually changes.
			if((mListPageBlockData.get(0).getNombreFront() != mNo) || (mListPageBlockData.get(0).getPageDirectionFront() != direction)) {
				mUpdateBuffer = true;
			}
			mListPageBlockData.get(0).setNombreFront(mNo);
			mListPageBlockData.get(0).setPageDirectionFront(direction);

			if(isSameNo) {
				// With isSameNo the other side gets the paired number: an even mNo of 4 gives 3
				// and an odd mNo of 5 gives 6.
				mListPageBlockData.get(0).setNombreBack(mNo % 2 == 0 ? mNo - 1 : mNo + 1);
			}

			if(isSameDirection) {
				// With isSameDirection both sides share the direction.
				mListPageBlockData.get(0).setPageDirectionBack(direction);
			}
		} else {
			if((mListPageBlockData.get(0).getNombreBack() != mNo) || (mListPageBlockData.get(0).getPageDirectionBack() != direction)) {
				mUpdateBuffer = true;
			}
			mListPageBlockData.get(0).setNombreBack(mNo);
			mListPageBlockData.get(0).setPageDirectionBack(direction);

			if(isSameNo) {
				mListPageBlockData.get(0).setNombreFront(mNo % 2 == 0 ? mNo - 1 : mNo + 1);
			}

			if(isSameDirection) {
				mListPageBlockData.get(0).setPageDirectionFront(direction);
			}
		}

		return true;
	}

	/**
	 * Finds the SheetInfo whose pagePos equals mCurrentSheetPos; -1 means no sheet is selected and
	 * yields null.
	 */
	public SheetInfo getCurrentSheetInfo() {
		if(mCurrentSheetPos == -1) {
			return null;
		}

		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
		List<SheetInfo> sheetInfoList = foldCatalogEditManager.getListSheetInfo();

		if(sheetInfoList.size() <= 0) {
			return null;
		}

		for(int i = 0; i < sheetInfoList.size(); i++) {
			SheetInfo sheetInfo = sheetInfoList.get(i);
			if(sheetInfo.getPagePos() == mCurrentSheetPos) {
				return sheetInfo;
			}
		}

		return null;
	}

	/**
	 * Set block position by Arrow key
	 *
	 * @return ChildRectangle The selected rectangle
	 * */
	public ChildRectangle processingMoveNext() {
		// Moves the selection one step in reading order on each face, using the 2k/2k+1 layout
		// from generateListOfRectangleOfSheet. For a 2 by 2 grid (eight rectangles) it cycles 4,
		// 6, 0, 2, 7, 5, 3, 1 and back to 4: front top-left to bottom-right, then back top-left to
		// bottom-right.
		int mCurrentRectangleIndex = -1;
		System.out.println(mCurrentRecPos);
		if(mCurrentRecPos == -1) {
			return null;
		}

		if(mCurrentSheetPos == -1) {
			return null;
		}

		SheetInfo mSheetInfo = getCurrentSheetInfo();

		if(mSheetInfo == null) {
			return null;
		}

		// Get all child rectangle
		List<ChildRectangle> listChildRectangle = mSheetInfo.getChildRectangle();

		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		if(!foldCatalogEditManager.isValidAllSheet()) {
			return null;
		}

		NumberUp nu = foldCatalogEditManager.getSheetList()[mCurrentSheetPos];


		int numOfChildsX = nu.getNumberUpX();
		int numOfChildsY = nu.getNumberUpY();

		// The back of cell 0 is the last stop, so it wraps to the front of the first cell in the
		// top row.
		if(mCurrentRecPos == 1) {
			mCurrentRectangleIndex = listChildRectangle.size() - numOfChildsX * 2;
		} else if(mCurrentRecPos == (numOfChildsX - 1) * 2) {
			mCurrentRectangleIndex = listChildRectangle.size() - 1;
		} else {
			if((mCurrentRecPos % 2) != 0) {
				// For a back rectangle, stepping to the previous cell moves right on the mirrored
				// back grid.
				mCurrentRectangleIndex = mCurrentRecPos - 2;
			} else {
				int xPosition = (mCurrentRecPos / 2) % numOfChildsX;
				int yPosition;
				yPosition = (mCurrentRecPos / 2) / numOfChildsX;

				// For a front rectangle, step right in the row, or at the row's end go down one
				// row (y block minus one) to its first column.
				if(xPosition < numOfChildsX - 1) {
					xPosition++;
				} else {
					yPosition--;
					xPosition = 0;
				}

				mCurrentRectangleIndex = (yPosition * numOfChildsX + xPosition) * 2;
			}
		}

		ChildRectangle mChildRectangleElement = listChildRectangle.get(mCurrentRectangleIndex);

		// Page number and direction are refreshed from the cell's first block, as in
		// processingCustom.
		List<PageBlockData> mListPageBlockData = mSheetInfo.getListPageBlockData()[mChildRectangleElement.getYBlockPos()][mChildRectangleElement.getXBlockPos()];

		if(mChildRectangleElement.getIsFront()) {
			mChildRectangleElement.setPageDirection(mListPageBlockData.get(0).getPageDirectionFront());
			mChildRectangleElement.setPageNo(mListPageBlockData.get(0).getNombreFront());
		} else {
			mChildRectangleElement.setPageDirection(mListPageBlockData.get(0).getPageDirectionBack());
			mChildRectangleElement.setPageNo(mListPageBlockData.get(0).getNombreBack());
		}

		mXPressedMouse = mChildRectangleElement.getXPos();
		mYPressedMouse = mChildRectangleElement.getYPos();

		// The sheet position is left unchanged; only the rectangle index, the corner and the
		// chosen rectangle move.
		currentRectangleIndex(mCurrentRectangleIndex);
		mCurrentChoiceRec = mChildRectangleElement;

		return mChildRectangleElement;
	}

	public int getCurrentSheetPos() {
		return mCurrentSheetPos;
	}

	/**
	 * Setting -1 makes the selection and edit methods return null or false.
	 */
	public void setCurrentSheetPos(int currentSheetPos) {
		mCurrentSheetPos = currentSheetPos;
	}

	/**
	 * Check the number of pages whether matching the number of pages
	 *
	 * @return boolean
	 * */
	public boolean checkValidProgress() {
		// Returns true when there is no sheet data or when any sheet has no rectangles, without
		// checking numbers. Otherwise the limit is the total rectangle count, two per cell, and
		// every non-empty cell's front and back page numbers must fall in 1 to that limit.
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		List<SheetInfo> mListSheetInfo = foldCatalogEditManager.getListSheetInfo();

		if(mListSheetInfo.size() <= 0) {
			return true;
		}

		int numOfPages = 0;

		for(int i = 0; i < mListSheetInfo.size(); i++) {
			SheetInfo sheetInfo = mListSheetInfo.get(i);
			List<ChildRectangle> childRectangle = sheetInfo.getChildRectangle();

			if(childRectangle == null || childRectangle.size() <= 0) {
				return true;
			}

			// For one 2 by 2 sheet this totals 8, so with every cell filled the eight numbers must
			// be exactly 1 to 8.
			numOfPages += childRectangle.size();
		}

		List<Integer> pageList = new ArrayList<Integer>();

		for(int i = 0; i < mListSheetInfo.size(); i++) {
			SheetInfo sheetInfo = mListSheetInfo.get(i);
			if(sheetInfo == null) {
				return false;
			}

			List<PageBlockData>[][] listPageBlockData = sheetInfo.getListPageBlockData();
			if(listPageBlockData == null) {
				return false;
			}

			// Named lengthX, but it is the outer dimension, which the selection code indexes by y
			// block.
			int lengthX = listPageBlockData.length;
			if(lengthX <= 0) {
				return false;
			}

			for(int j = 0; j < lengthX; j++) {
				List<PageBlockData>[] pageBlockData = listPageBlockData[j];
				int lengthY = pageBlockData.length;
				if(lengthY <= 0) {
					return false;
				}

				for(int k = 0; k < lengthY; k++) {
					List<PageBlockData> mListPageBlockData = pageBlockData[k];
					// Empty cells add no numbers, so they shrink the set the run check sees.
					if(mListPageBlockData.size() <= 0) {
						continue;
					}

					PageBlockData pageBlockDataElement = mListPageBlockData.get(0);

					int pageFront = pageBlockDataElement.getPageNumFront();
					int pageBack = pageBlockDataElement.getPageNumBack();

					if(pageFront > numOfPages
							|| pageBack > numOfPages
							|| pageFront < 1
							|| pageBack < 1) {
						return false;
					}

					pageList.add(pageFront);
					pageList.add(pageBack);
				}
			}
		}

		// Check page continue;
		Collections.sort(pageList);

		for(int i = 0; i < pageList.size() - 1; i++) {
			// After sorting, any gap larger than one fails, so 1, 2, 3, 5 is rejected. Equal
			// neighbours also fail, so duplicate numbers are caught here.
			if(Math.abs(pageList.get(i) - pageList.get(i + 1)) != 1) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Numbers the rows up the left side of both faces and the columns below each face, with the
	 * back column numbers reversed to match the mirrored back grid.
	 */
	private void drawColAndRowNo(Graphics g, int startX, int startY, int numOfChildsX, int numOfChildsY) {
		Font textFont = FoldCatalogEditorUtils.getDrawFont();

		FontMetrics fontMetrics = g.getFontMetrics(textFont);

		int mX = startX - 10;
		int mY = 0;

		String str;
		int mStringLen = 0;
		int mStringHeight = 0;

		for(int i = numOfChildsY - 1; i >= 0; i--) {
			str = i + 1 + "";
			mStringLen = fontMetrics.stringWidth(str);
			mStringHeight = (fontMetrics.getHeight());

			// Row labels end 10 pixels left of the grid.
			mX = startX - 10 - mStringLen;
			// With startY 50 and three rows, label 3 (top row) has baseline 75 and label 1 (bottom
			// row) has baseline 171.
			mY = startY * 3 / 2 + (numOfChildsY - i - 1) * 48;

			g.drawString(str, mX, mY);

			g.drawString(str, mX, mY + CustomSettingConf.OFFSET_FRONT_BACK_Y);
		}

		// Column labels share one baseline: with startY 50 and three rows it is 209, just below
		// the grid bottom at 194.
		mY = startY * 3 / 2 + numOfChildsY * 48 - 10;

		for(int i = numOfChildsX - 1; i >= 0; i--) {
			mX = startX * 3 / 2 + (numOfChildsX - i - 1) * 48 - 5;
			// Screen column c gets c+1 on the front and numOfChildsX - c on the back, so with four
			// columns the back reads 4, 3, 2, 1.
			str = numOfChildsX - i - 1 + 1 + "";
			g.drawString(str, mX, mY);

			mX = startX * 3 / 2 + (numOfChildsX - i - 1) * 48 - 5;
			str = i + 1 + "";
			g.drawString(str, mX, mY + CustomSettingConf.OFFSET_FRONT_BACK_Y);
		}
	}

	/**
	 * True when any SheetInfo carries this page position.
	 */
	public boolean isContain(int sheetPos) {
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
		List<SheetInfo> sheetInfoList = foldCatalogEditManager.getListSheetInfo();

		if(sheetInfoList.size() <= 0) {
			return false;
		}

		for(int i = 0; i < sheetInfoList.size(); i++) {
			SheetInfo si = sheetInfoList.get(i);
			if(si.getPagePos() == sheetPos) {
				return true;
			}
		}

		return false;
	}

	/*
	 * Set the first rectangle selected automatically
	 *
	 * @return ChildRectangle The selected rectangle
	 * */
	public ChildRectangle setDefaultBlockPos() {
		// Selects the front rectangle of the top row's left-most cell, at index size -
		// 2*numOfChildsX (4 for a 2 by 2 grid), and copies its page data in as the other selection
		// methods do.
		SheetInfo mSheetInfo = getCurrentSheetInfo();

		if(mSheetInfo == null) {
			return null;
		}

		List<ChildRectangle> listChildRectangle = mSheetInfo.getChildRectangle();

		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		if(!foldCatalogEditManager.isValidAllSheet()) {
			return null;
		}

		// mCurrentSheetPos must be a valid index into the sheet list here.
		NumberUp nu = foldCatalogEditManager.getSheetList()[mCurrentSheetPos];

		int numOfChildsX = nu.getNumberUpX();
		int numOfChildsY = nu.getNumberUpY();

		int mCurrentRectangleIndex = listChildRectangle.size() - numOfChildsX * 2;
		// The index is stored so processingMoveNext continues from this cell.
		currentRectangleIndex(mCurrentRectangleIndex);

		ChildRectangle mChildRectangleElement = listChildRectangle.get(mCurrentRectangleIndex);

		List<PageBlockData> mListPageBlockData = mSheetInfo.getListPageBlockData()[mChildRectangleElement.getYBlockPos()][mChildRectangleElement.getXBlockPos()];

		if(mChildRectangleElement.getIsFront()) {
			mChildRectangleElement.setPageDirection(mListPageBlockData.get(0).getPageDirectionFront());
			mChildRectangleElement.setPageNo(mListPageBlockData.get(0).getNombreFront());
		} else {
			mChildRectangleElement.setPageDirection(mListPageBlockData.get(0).getPageDirectionBack());
			mChildRectangleElement.setPageNo(mListPageBlockData.get(0).getNombreBack());
		}

		mXPressedMouse = mChildRectangleElement.getXPos();
		mYPressedMouse = mChildRectangleElement.getYPos();

		mCurrentChoiceRec = mChildRectangleElement;

		return mChildRectangleElement;
	}

	/**
	 * Return currently selected rectangle
	 * */
	public ChildRectangle getCurrentChildRectangle() {
		return mCurrentChoiceRec;
	}

	/**
	 * Return current rectangle index
	 * */
	public int getCurrentRectangleIndex() {
		return mCurrentRecPos;
	}

	/**
	 * Set current rectangle index
	 *
	 * @param rectIndex Index of rectangle
	 */
	private void currentRectangleIndex(int rectIndex) {
		this.mCurrentRecPos = rectIndex;
	}

	/**
	 * Set update controller
	 *
	 * @param controller
	 */
	public void setUpdateBuffer(boolean controller)
	{
		// Passing true forces drawAll to rebuild the image on its next call.
		mUpdateBuffer = controller;
	}

	/**
	 * Get updateBuffer current controller
	 */
	public boolean getUpdateBuffer()
	{
		return mUpdateBuffer;
	}

	/**
	 * Set image background
	 *
	 * @param background
	 */
	public void setImageBackground(Color background) {
		// Used the next time drawAll rebuilds the buffer.
		this.mImageBackground = background;
	}
}

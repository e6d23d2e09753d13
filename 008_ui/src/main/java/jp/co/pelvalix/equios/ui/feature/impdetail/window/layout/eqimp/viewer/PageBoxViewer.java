/*
 * Draws one imposed page box on the layout view. drawObject(IFWObject, ...) first calls initialize
 * and then createDrawData, which fill the point arrays (frame, creep box, corner triangles,
 * thumbnail offset) that all later drawing helpers read, so those helpers give correct output only
 * after that step has run for the same box. The content then depends on the page-number mode and
 * view mode. Icon mode shows a file-type icon, status icons, color icons and the file name.
 * Thumbnail and detail modes paint the preview image, placed at the offset worked out during frame
 * building. Signature mode shows detail-edit markers and a direction arrow; unassigned pages get a
 * checkered texture.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum.PageNoDrawMode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum.ViewMode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoAnalyzer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam.PageNoDrawType;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailInfo;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * Keeps the screen geometry of the box being drawn in fields that every draw call rebuilds, so
 * between calls they describe only the most recently drawn box.
 */
public class PageBoxViewer extends FWObjectViewer {

	/**
	 * Right-angle triangle at one page corner, filled with the fill color and outlined; its
	 * right-angle vertex lies inside the page.
	 */
	private Point2D.Double[] mCornerPoly = null;
	/**
	 * Companion triangle with its right-angle vertex on the page corner itself; it shares the
	 * hypotenuse with mCornerPoly, so the two together fill a square split along its diagonal.
	 */
	private Point2D.Double[] mCornerPoly2 = null;
	/**
	 * Screen corners of the creep box, built from (0,0) to the creep box width and height, and
	 * filled gray in drawObject.
	 */
	private Point2D.Double[] mCreepBoxPoly = null;
	/**
	 * Same four creep-box corners as mCreepBoxPoly, kept as a separate array for the clip shape.
	 */
	private Point2D.Double[] mCreepBoxClip = null;
	private int CLIP_MARGIN = 3;
	/**
	 * Screen corners of the page rectangle intersected with the creep box; used for the fill,
	 * outline, page numbers, icon placement and the selection border.
	 */
	private Point2D.Double[] mFrameWithCleep = null;

	/**
	 * Tile for the "not assigned" texture, redrawn by createNoAssignImage on every initialize.
	 */
	private BufferedImage mNoAssignImage = null;
	private int NoAssignImageWidth = 20;
	private int NoAssignImageHeight = 20;
	/**
	 * A 20x20 tile with two 10x10 gray squares on one diagonal gives a checkerboard with 10-pixel
	 * cells when tiled.
	 */
	private int NoAssignPatternSize = 10;

	/**
	 * Screen-space origin for the thumbnail image, set in createFrameData only when sheet detail
	 * data exists and an image is loaded; initialize does not reset it.
	 */
	private Point2D.Double mAsignOffset = new Point2D.Double();

	/**
	 * Layout-unit margin and text size, scaled by the layout transform's X scale when used; at
	 * scale 0.2 the text size 60 gives a 12-point font.
	 */
	private int FILENAME_MARGIN = 10;
	private int FILENAME_TEXTSIZE = 60;

	/**
	 * Created lazily by getColorIcon and reused across draws; it is cleared before each refill.
	 */
	private MultiImageIcon mColorIcon = null;

	/**
	 * A page counts as small when its width is below 515.9 and its height below 728.5; icons are
	 * then drawn at mSmallIconRatio (0.7) instead of 1.0.
	 */
	private double mSmallIconPageWidth = 515.9;
	private double mSmallIconPageHeight = 728.5;
	private double mSmallIconRatio = 0.7;

	public PageBoxViewer() {
	}

	/**
	 * Allocates fresh point arrays on each draw so createFrameData can write into them with
	 * setLocation and transform.
	 */
	private void initialize() {
		// 描画用変数の初期化
		mCornerPoly = new Point2D.Double[3];
		mCornerPoly2 = new Point2D.Double[3];
		for (int i = 0; i < mCornerPoly.length; i++) {
			mCornerPoly[i] = new Point2D.Double();
			mCornerPoly2[i] = new Point2D.Double();
		}
		mCreepBoxPoly = new Point2D.Double[4];
		mCreepBoxClip = new Point2D.Double[4];
		mFrameWithCleep = new Point2D.Double[4];
		for (int i = 0; i < mCreepBoxPoly.length; i++) {
			mFrameWithCleep[i] = new Point2D.Double();
			mCreepBoxPoly[i] = new Point2D.Double();
			mCreepBoxClip[i] = new Point2D.Double();
		}
		createNoAssignImage();
	}

	/*
	 * PageBox描画処理
	 */
	@Override
	public void drawObject(IFWObject obj, LayoutDrawGraphics g,
			LayoutDrawParam param) {
		// PageBoxの描画パラメータ取出
		PageBox box = (PageBox) obj;
		// Must run before createDrawData, because createDrawData writes into the arrays that
		// initialize allocates.
		initialize();

		createDrawData(box, g, param);

		// A cutting object only draws the page body under the cut composite; the creep fill,
		// outline and selection border are skipped.
		if (box.getCuttingObject()) {
			g.setComposite(param.getCutComp());
			drawObject(box, g, (PageBoxDrawParam) param);
			g.resetComposite();
			return;
		}

		// クリープボックス描画
		g.setClipWithMargin(mCreepBoxClip);
		// The gray creep area is filled first inside the creep-box clip; the body drawn next
		// paints over the frame part, so gray stays visible only where the creep box reaches
		// beyond the page.
		g.setStroke(box.getStroke());
		g.setPaintColor(param.getDefaultColor());
		g.fillPolygon(mCreepBoxPoly);
		g.resetPaintColor();
		g.resetStroke();

		drawObject(box, g, (PageBoxDrawParam) param);

		// クリップ領域を元に戻す
		g.resetClip();

		// フレーム外枠描画
		g.setPaintColor(param.getFrameColor());
		// The outline is drawn after the clip is reset so the stroke is not cut off at the
		// creep-box edge.
		g.drawPolygon(mFrameWithCleep);
		g.resetPaintColor();
		// 選択されたPageBox情報描画
		if (((PageBoxDrawParam) param).getMPageNoDrawMode() != PageNoDrawMode.Signature) {
			if (((PageBoxDrawParam) param).getMViewMode() == ViewMode.Icon
					|| ((PageBoxDrawParam) param).getMViewMode() == ViewMode.Thumbnail
					|| ((PageBoxDrawParam) param).getMViewMode() == ViewMode.Detail) {
				drawSelect(box, g, (PageBoxDrawParam) param);
			}
		} else {
			drawSelect(box, g, (PageBoxDrawParam) param);
		}

	}

	/*
	 * PageBox本体の描画処理
	 */
	public void drawObject(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param) {

		// PageBox描画処理
		g.setPaintColor(param.getFillColor());
		// White base fill of the clipped frame; the mode-specific content and the number are
		// painted over it.
		g.fillPolygon(mFrameWithCleep);
		g.resetPaintColor();

		// Outside signature mode the view mode picks the content painter; a view mode not listed
		// there paints no content but still gets the corner triangles.
		if (param.getMPageNoDrawMode() != PageNoDrawMode.Signature) {
			// PageBox描画処理
			if (param.getMViewMode() == ViewMode.Icon) {
				drawPageOnIconMode(box, g, param);
			} else if (param.getMViewMode() == ViewMode.Thumbnail) {
				drawPageOnThumbnailMode(box, g, param);
			} else if (param.getMViewMode() == ViewMode.Detail) {
				drawPageOnDetailMode(box, g, param);
			}
			// コーナー三角形描画
			if (param.getMViewMode() != ViewMode.Detail) {
				// 三角形（白抜き）
				g.setPaintColor(param.getFillColor());
				// The corner triangles are not drawn in Detail mode; the drawing order is white
				// triangle, its outline, gray triangle, its outline.
				g.fillPolygon(mCornerPoly);
				g.resetPaintColor();
				// 三角形（線）
				g.setPaintColor(param.getFrameColor());
				g.drawPolygon(mCornerPoly);
				g.resetPaintColor();
				// 三角形（グレー）
				g.setPaintColor(param.getDefaultColor());
				g.fillPolygon(mCornerPoly2);
				g.resetPaintColor();
				// 三角形（線）
				g.setPaintColor(param.getFrameColor());
				g.drawPolygon(mCornerPoly2);
				g.resetPaintColor();
			}
		} else {
			// 箇所アイコンの表示
			drawDetailEditIcon(box, g, param);
			// 詳細編集された場合は、アイコン色を変更する
			if (param.isMIsFront()
					&& isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_FRONT_ROTATE)) {
				// The arrow turns the detail-edit color when the rotate attribute for the current
				// side was edited (front flag when drawing the front, back flag otherwise);
				// otherwise it uses the arrow color, and the arrow fill uses the arrow points
				// built in createArrowData.
				g.setPaintColor(param.getMDetailEditColor());
			} else if (!param.isMIsFront()
					&& isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_BACK_ROTATE)) {
				g.setPaintColor(param.getMDetailEditColor());
			} else {
				g.setPaintColor(param.getArrowColor());
			}
			// 矢印描画
			g.fillPolygon(mArrowData);
			g.resetPaintColor();
		}

		// ページ番号描画
		// 詳細編集された場合は、ページ番号色を変更する
		if (param.isMIsFront()
				&& isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_FRONT_PAGENUMBER)) {
			// Page-number color follows the same front/back rule, using the page-number edit
			// attributes.
			g.setPaintColor(param.getMDetailEditColor());
		} else if (!param.isMIsFront()
				&& isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_BACK_PAGENUMBER)) {
			g.setPaintColor(param.getMDetailEditColor());
		} else {
			g.setPaintColor(param.getFrameColor());
		}
		// 折記号とページ番号の描画
		SheetDetailPageData mSheetDetailPageData = param
				.getMSheetDetailPageData();
		// With sheet detail data the text depends on mode and number type; without it only the
		// box's own page number is drawn, and a value of 0 draws nothing.
		if (mSheetDetailPageData != null) {
			if (param.getMPageNoDrawMode() == PageNoDrawMode.Signature) {
				if (param.getMPageNoDrawType() == PageNoDrawType.Sheet) {
					// A sheet page number of 0 is shown as "#" rather than "0".
					int sNumber = mSheetDetailPageData.getSheetPageNumber();
					String s;
					if (sNumber == 0) {
						s = "#";
					} else {
						s = Integer.toString(sNumber);
					}
					g.drawStrings(mFrameWithCleep, s);
				} else if (param.getMPageNoDrawType() == PageNoDrawType.Section) {
					g.drawNumber(mFrameWithCleep,
							mSheetDetailPageData.getPageNumber());
				} else {
					// For other types a reference fold sheet index above 1 adds the nombre as a
					// second line in parentheses, e.g. "5" and "(12)"; otherwise only the sheet
					// page number is drawn.
					if (param.getMRefFoldSheetIndex() > 1) {
						g.drawStrings(
								mFrameWithCleep,
								"" + mSheetDetailPageData.getSheetPageNumber(),
								"(" + mSheetDetailPageData.getNombre() + ")");
					} else {
						g.drawStrings(mFrameWithCleep,
								"" + mSheetDetailPageData.getSheetPageNumber());
					}
				}
			} else {
				// Section type shows the sheet page number; otherwise the total order of the first
				// thumbnail entry, falling back to the page number when there is no thumbnail
				// entry.
				long pageNumber = 0;
				if (param.getMPageNoDrawType().equals(PageNoDrawType.Section)) {
					pageNumber = mSheetDetailPageData.getSheetPageNumber();
				} else if (param.getMThumbnailInfo() == null
						|| param.getMThumbnailInfo()[0] == null) {
					pageNumber = mSheetDetailPageData.getPageNumber();
				} else {
					pageNumber = param.getMThumbnailInfo()[0].getTotalOrder();
				}
				// PageNumber view draws the value as a plain string; the other views use
				// drawNumber.
				if (param.getMViewMode() == ViewMode.PageNumber) {
					g.drawStrings(mFrameWithCleep, "" + pageNumber);
				} else {
					g.drawNumber(mFrameWithCleep, pageNumber);
				}
				// The total page count in parentheses is added only when a thumbnail entry exists
				// and ProductGetter.isDFE() is false.
				if (param.getMThumbnailInfo() != null
						&& param.getMThumbnailInfo()[0] != null
						&& !ProductGetter.isDFE()) {
					g.drawTotalNumber(
							mFrameWithCleep,
							"("
									+ param.getMThumbnailInfo()[0]
											.getTotalPageNo() + ")");
				}
			}
		} else {
			if (box.getMPageNumber() != 0) {
				g.drawNumber(mFrameWithCleep, box.getMPageNumber());
			}
		}
		g.resetPaintColor();
	}

	/**
	 * Reads the integer property PreviewSigProgress.fontsize from the imposition system resource.
	 */
	private int getSystemFontSize() {
		return SysResourceHolder.getResource(
				"feature/imposition/imposition.res").getPropertyInt(
				"PreviewSigProgress.fontsize");
	}

	protected void drawPageOnIconMode(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param) {
		// Only element 0 of the thumbnail array is consulted here and in the other mode painters.
		ThumbnailInfo[] aThumbnailInfo = param.getMThumbnailInfo();

		// With no thumbnail entry the frame is tiled with the checkered texture and nothing else
		// is drawn.
		if (aThumbnailInfo == null || aThumbnailInfo[0] == null) {
			g.setPaint(new TexturePaint(mNoAssignImage,
					new Rectangle2D.Double(0, 0, mNoAssignImage.getWidth(),
							mNoAssignImage.getHeight())));
			g.fillPolygon(mFrameWithCleep);
			g.resetPaint();
			return;
		}

		if (aThumbnailInfo[0].isAssignedPage()) {

			// 小さいページは画像要素を縮める ratio はiconのratio
			double ratio = 1.0;
			// Both sides must be below the limits: a 400x600 page gets 0.7, while 600x600 stays at
			// 1.0 because its width is not below 515.9.
			if (box.getAttSize().x < mSmallIconPageWidth && box.getAttSize().y < mSmallIconPageHeight) {
				ratio = mSmallIconRatio;
			}

			// アイコン画像読出
			ImageIcon pdfIcon = ImageLoader
					.getImageIcon(IconKeyCommon.FILE_PDF_16);
			ImageIcon psIcon = ImageLoader
					.getImageIcon(IconKeyCommon.FILE_PS_16);
			// Both icons must load even though only one is drawn; if either is missing, nothing
			// more is drawn for this page.
			if (pdfIcon == null || psIcon == null) {
				return;
			}
			// The PDF icon's size sets the layout even when the PS icon is drawn.
			int iWidth = pdfIcon.getIconWidth();
			int iHeight = pdfIcon.getIconHeight();

			// 画面表示座標に変換
			Point2D.Double[] ppt = g.convertDrawPoints(mFrameWithCleep);
			double x1 = ppt[0].x;
			double x2 = ppt[0].x;
			double y1 = ppt[0].y;
			double y2 = ppt[0].y;
			for (int i = 0; i < 4; i++) {
				if (x1 > ppt[i].x) {
					x1 = ppt[i].x;
				}
				if (x2 < ppt[i].x) {
					x2 = ppt[i].x;
				}
				if (y1 > ppt[i].y) {
					y1 = ppt[i].y;
				}
				if (y2 < ppt[i].y) {
					y2 = ppt[i].y;
				}
			}
			// Width and height are truncated to int, and width / 2 is integer division, so a
			// 101-pixel-wide frame puts the center 50 pixels from its left edge.
			int width = (int) (x2 - x1);
			int height = (int) (y2 - y1);
			Point2D.Double pt = new Point2D.Double(x1, y1);
			pt.x += width / 2;
			pt.y += height / 2;

			// Under DFE the icon row moves up by one and a half icon heights.
			if (ProductGetter.isDFE()) {
				pt.y -= iHeight * 1.5;
			}

			// 描画位置に移動
			AffineTransform afTransf = new AffineTransform();
			// アイコン左端のX座標
			int iconLeft = (int) (pt.x - iWidth * ratio * 2.0);
			// Pure scale by ratio plus translation; the 0.0 * ratio shear terms are zero.
			afTransf.setTransform(1.0 * ratio, 0.0 * ratio, 0.0 * ratio,
					1.0 * ratio, iconLeft, pt.y);

			// The extension is the text after the last dot, or the whole name when there is no dot
			// (index -1 + 1 = 0); only an exact lowercase "ps" selects the PS icon.
			String filename = aThumbnailInfo[0].getDocumentName();
			String extension = filename.substring(
					filename.lastIndexOf(".") + 1, filename.length());
			ImageIcon icon = pdfIcon;
			if (extension.equals("ps")) {
				icon = psIcon;
			}
			g.drawImage(icon.getImage(), afTransf);

			// The font size is the scaled file-name size truncated to int; setting it here also
			// fixes the metrics read later for the file-name box.
			Font font = new Font("Dialog", Font.PLAIN,
					(int) (FILENAME_TEXTSIZE * g.getLB_AffinTransform()
							.getScaleX()));
			g.getDrawGraphics().setFont(font);

			// 指示アイコン取得
			Icon mProcessingIcon = new EmptyIcon(ImageLoader
					.getImageIcon(IconKeyCommon.PAGE_PROCESSING));
			// Processing takes precedence over running when both flags are set.
			if (aThumbnailInfo[0].isProcessing()) {
				mProcessingIcon = ImageLoader
						.getImageIcon(IconKeyCommon.PAGE_PROCESSING);
			} else if (aThumbnailInfo[0].isRunning()) {
				mProcessingIcon = ImageLoader
						.getImageIcon(IconKeyCommon.INPROGRESS);
			}

			// 待たせアイコン表示
			if (aThumbnailInfo[0].isProcessing()
					|| aThumbnailInfo[0].isRunning()) {
				// 描画位置に移動
				afTransf = new AffineTransform();
				// The status icon sits directly above the center line, with its bottom edge at
				// pt.y.
				afTransf.setTransform(1.0 * ratio, 0.0, 0.0,
						1.0 * ratio, iconLeft, pt.y - mProcessingIcon.getIconHeight());
				g.drawIcon(mProcessingIcon, afTransf);
			}

			// 承認アイコン表示
			Icon aprovalIcon = getApprovalIcon(aThumbnailInfo[0]);
			if (aprovalIcon != null) {
				// 描画位置に移動
				afTransf = new AffineTransform();
				// The approval icon is placed right after the processing-icon slot, also with its
				// bottom edge on the center line.
				afTransf.setTransform(1.0 * ratio, 0.0, 0.0,
						1.0 * ratio, iconLeft + mProcessingIcon.getIconWidth(),
						pt.y - aprovalIcon.getIconHeight());
				g.drawIcon(aprovalIcon, afTransf);
			}

			// 色アイコン表示
			ColorEntry[] aColorEntry = aThumbnailInfo[0].getDocumentColor();
			// Color names are collected in order so ColorInfoAnalyzer can derive the color icons
			// and the spot color count.
			if (aColorEntry != null) {
				String colorNames[] = new String[aColorEntry.length];
				int count = 0;
				for (ColorEntry colorEntry : aColorEntry) {
					colorNames[count] = colorEntry.getColorName();
					count++;
				}

				ColorInfoAnalyzer colorInfoAnalyzer = new ColorInfoAnalyzer(
						colorNames);
				if (colorInfoAnalyzer != null) {

					Icon[] aIcon = colorInfoAnalyzer.getIconArray();
					if (aIcon != null && aIcon.length > 0) {

						// 位置を少しずらす
						iconLeft += 2;
						int top = (int) (pt.y);

						// カラーアイコン作成
						getColorIcon().clear();
						for (Icon icon2 : aIcon) {
							getColorIcon().addIcon(icon2);
						}

						// 描画位置に移動
						int x = (int) (iconLeft + icon.getIconWidth() * ratio);
						afTransf = new AffineTransform();
						afTransf.setTransform(1.0 * ratio, 0.0 * ratio, 0.0	* ratio,
							1.0 * ratio, x, top);
						g.drawIcon(getColorIcon(), afTransf);

						// spot色文字列表示
						int spotNum = colorInfoAnalyzer.getSpotColorNum();
						// A spot count N is drawn as "×N" just right of the color icons, with its
						// baseline at 80% of their height.
						if (spotNum > 0) {
							x = (int) (x + getColorIcon().getIconWidth()
									* ratio);
							g.setPaintColor(param.getFrameColor());
							g.getDrawGraphics().drawString("\u00D7" + spotNum,
									x + 1,
									(int) (top + getColorIcon().getIconHeight() * 0.8));
							g.resetPaintColor();
						}

					}

				}

			}

			FontMetrics fm = g.getDrawGraphics().getFontMetrics();
			// Font height without leading; the file-name box is two such lines tall.
			int fontHeight = fm.getHeight() - fm.getLeading();

			// Moves the text below the icon row by the icon height plus the scaled text size.
			pt.y += iHeight + FILENAME_TEXTSIZE * g.getLB_AffinTransform().getScaleX();

			// ファイル名描画
			Rectangle2D.Double rect = new Rectangle2D.Double(x1
					+ FILENAME_MARGIN, pt.y, width - FILENAME_MARGIN * 2,
					fontHeight * 2);
			// The box is the frame width minus 10 on each side, so a frame 18 pixels wide gives -2
			// and no file name is drawn.
			if (rect.width > 0 && rect.height > 0) {
				g.drawString(filename, rect, font, param.getFrameColor(),
						0, 0, 2);
			}
		} else if (aThumbnailInfo[0].isBlankPage()) {
			// Blank pages get the blank-page icon; pages neither assigned nor blank get the
			// checkered texture.
			drawBlankPage(g);
		} else {
			if (mNoAssignImage != null) {
				g.setPaint(new TexturePaint(mNoAssignImage,
						new Rectangle2D.Double(0, 0, mNoAssignImage.getWidth(),
								mNoAssignImage.getHeight())));
				g.fillPolygon(mFrameWithCleep);
				g.resetPaint();
			}
		}
	}

	/**
	 * Thumbnail mode uses only the rough image and draws nothing for an assigned page whose rough
	 * image is not loaded yet.
	 */
	protected void drawPageOnThumbnailMode(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param) {
		ThumbnailInfo[] aThumbnailInfo = param.getMThumbnailInfo();

		if (aThumbnailInfo == null || aThumbnailInfo[0] == null) {
			g.setPaint(new TexturePaint(mNoAssignImage,
					new Rectangle2D.Double(0, 0, mNoAssignImage.getWidth(),
							mNoAssignImage.getHeight())));
			g.fillPolygon(mFrameWithCleep);
			g.resetPaint();
			return;
		}

		if (aThumbnailInfo[0].isAssignedPage()) {
			if (aThumbnailInfo[0].isRoughImageLoaded()) {
				// ThumbnailImage描画
				drawThumbnailImage(box, g, param, aThumbnailInfo[0], false);
			}
		} else if (aThumbnailInfo[0].isBlankPage()) {
			// White is set as the paint color around drawBlankPage, which draws the blank-page
			// icon image.
			g.setPaintColor(new Color(0xff, 0xff, 0xff));
			drawBlankPage(g);
			g.resetPaintColor();
		} else {
			if (mNoAssignImage != null) {
				g.setPaint(new TexturePaint(mNoAssignImage,
						new Rectangle2D.Double(0, 0, mNoAssignImage.getWidth(),
								mNoAssignImage.getHeight())));
				g.fillPolygon(mFrameWithCleep);
				g.resetPaint();
			}
		}
	}

	/**
	 * Detail mode prefers the fine image and falls back to the rough one; a blank page gets a
	 * plain white fill instead of an icon.
	 */
	protected void drawPageOnDetailMode(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param) {
		ThumbnailInfo[] aThumbnailInfo = param.getMThumbnailInfo();

		if (aThumbnailInfo == null || aThumbnailInfo[0] == null) {
			g.setPaint(new TexturePaint(mNoAssignImage,
					new Rectangle2D.Double(0, 0, mNoAssignImage.getWidth(),
							mNoAssignImage.getHeight())));
			g.fillPolygon(mFrameWithCleep);
			g.resetPaint();
			return;
		}

		if (aThumbnailInfo[0].isAssignedPage()) {
			if (aThumbnailInfo[0].isFineImageLoaded()) {
				// ThumbnailImage描画
				drawThumbnailImage(box, g, param, aThumbnailInfo[0], true);
			} else if (aThumbnailInfo[0].isRoughImageLoaded()) {
				// ファイン画像が無ければラフ画像を表示する
				drawThumbnailImage(box, g, param, aThumbnailInfo[0], false);
			}
		} else if (aThumbnailInfo[0].isBlankPage()) {
			g.setPaintColor(new Color(0xff, 0xff, 0xff, 0xff));
			g.fillPolygon(mFrameWithCleep);
			g.resetPaintColor();
		} else {
			if (mNoAssignImage != null) {
				g.setPaint(new TexturePaint(mNoAssignImage,
						new Rectangle2D.Double(0, 0, mNoAssignImage.getWidth(),
								mNoAssignImage.getHeight())));
				g.fillPolygon(mFrameWithCleep);
				g.resetPaint();
			}
		}
	}

	/**
	 * Draws the blank-page icon centered horizontally in the frame's screen bounding box, with its
	 * top one and a half icon heights above the center line.
	 */
	private void drawBlankPage(LayoutDrawGraphics g) {
		// アイコン画像読出
		ImageIcon icon = ImageLoader
				.getImageIcon(IconKeyCommon.BLANK_PAGE_26);
		if (icon != null) {
			int iWidth = icon.getIconWidth();
			int iHeight = icon.getIconHeight();

			// 画面表示座標に変換
			Point2D.Double[] ppt = g.convertDrawPoints(mFrameWithCleep);
			double x1 = ppt[0].x;
			double x2 = ppt[0].x;
			double y1 = ppt[0].y;
			double y2 = ppt[0].y;
			for (int i = 0; i < 4; i++) {
				if (x1 > ppt[i].x) {
					x1 = ppt[i].x;
				}
				if (x2 < ppt[i].x) {
					x2 = ppt[i].x;
				}
				if (y1 > ppt[i].y) {
					y1 = ppt[i].y;
				}
				if (y2 < ppt[i].y) {
					y2 = ppt[i].y;
				}
			}
			int width = (int) (x2 - x1);
			int height = (int) (y2 - y1);
			Point2D.Double pt = new Point2D.Double(x1, y1);
			pt.x += width / 2;
			pt.y += height / 2;
			// アイコンの高さ分上へずらす
			pt.y -= iHeight * 1.5;
			// 描画位置に移動
			AffineTransform afTransf = new AffineTransform();
			// アイコンの描画
			afTransf.setTransform(1.0, 0.0, 0.0, 1.0, (int) (pt.x - iWidth / 2), pt.y);
			g.drawImage(icon.getImage(), afTransf);
		}
	}

	/**
	 * Compares orientations: for example, a 595x842 origin box counts as portrait (1) and an
	 * 842x595 page size as landscape (0), so the result is true; equal sides count as landscape.
	 */
	private boolean isRotatePage(ThumbnailInfo aThumbnailInfo) {
		// ページの回転を、トンボ情報から判定
		double width = 0.0;
		double height = 0.0;

		boolean isRotate = false;

		// 表示すべきシートの回転状態をチェック
		String originBox = aThumbnailInfo.getOriginBox();
		// The box measured is the one named by the origin-box string; any name other than TrimBox
		// or BleedBox uses the media box.
		if (originBox.equals("TrimBox")) {
			width = aThumbnailInfo.getTrimBox().getXpoint2()
					- aThumbnailInfo.getTrimBox().getXpoint1();
			height = aThumbnailInfo.getTrimBox().getYpoint2()
					- aThumbnailInfo.getTrimBox().getYpoint1();
		} else if (originBox.equals("BleedBox")) {
			width = aThumbnailInfo.getBleedBox().getXpoint2()
					- aThumbnailInfo.getBleedBox().getXpoint1();
			height = aThumbnailInfo.getBleedBox().getYpoint2()
					- aThumbnailInfo.getBleedBox().getYpoint1();
		} else {
			width = aThumbnailInfo.getMediaBox().getXpoint2()
					- aThumbnailInfo.getMediaBox().getXpoint1();
			height = aThumbnailInfo.getMediaBox().getYpoint2()
					- aThumbnailInfo.getMediaBox().getYpoint1();
		}

		int pdlPortLand = (width < height) ? 1 : 0;

		width = aThumbnailInfo.getMPageSize().getXpoint();
		height = aThumbnailInfo.getMPageSize().getYpoint();

		int pagePortLand = (width < height) ? 1 : 0;

		isRotate = (pdlPortLand != pagePortLand);

		return isRotate;
	}

	protected void drawThumbnailImage(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param, ThumbnailInfo aThumbnailInfo,
			boolean isfineImage) {
		// A null entry draws nothing; a non-null entry without the requested image falls into the
		// icon-and-text branch below.
		if (aThumbnailInfo == null) {
			return;
		}
		ImageIcon thumbnail = null;
		if (isfineImage) {
			thumbnail = aThumbnailInfo.getFineImage();
		} else {
			thumbnail = aThumbnailInfo.getRoughImage();
		}
		if (thumbnail != null) {
			Graphics2D graphics = g.getDrawGraphics();
			// Saves the Graphics2D clip so it can be restored at the end, after the setClip and
			// clipRect calls below.
			Shape clipBak = graphics.getClip();
			g.setClip(mBleedData, true);

			// The reference-fold clip is applied only when the area is non-empty and hits the
			// current clip; clipRect then intersects with it, never widening it.
			Rectangle2D.Double clip = createClipArea(box, g, param);
			if (!clip.isEmpty()) {
				if (g.getDrawGraphics().hitClip((int) clip.x, (int) clip.y,
						(int) clip.width, (int) clip.height)) {
					g.getDrawGraphics().clipRect((int) clip.x, (int) clip.y,
							(int) clip.width, (int) clip.height);
				}
			}

			int width = thumbnail.getIconWidth();
			int height = thumbnail.getIconHeight();

			// The scale maps image pixels to media-box units; for 90 and 270 degree page rotations
			// width and height are swapped, e.g. a 612x792 media box with a 306x396 image gives
			// 2.0 on both axes at rotation 0.
			Rectangle pageRect = aThumbnailInfo.getMediaBox();

			double scaleX = 0.0;
			double scaleY = 0.0;

			// 座標を画面表示用に変換するための行列取得
			double[] curBarAraryValue = new double[6];
			// 拡大縮小率の算出
			if (aThumbnailInfo.getMPageRotate() == 0
					|| aThumbnailInfo.getMPageRotate() == 180) {
				scaleX = (pageRect.getXpoint2() - pageRect.getXpoint1())
						/ (double) width;
				scaleY = (pageRect.getYpoint2() - pageRect.getYpoint1())
						/ (double) height;
			} else {
				scaleX = (pageRect.getYpoint2() - pageRect.getYpoint1())
						/ (double) width;
				scaleY = (pageRect.getXpoint2() - pageRect.getXpoint1())
						/ (double) height;
			}

			double[] CTM = new double[6];
			AffineTransform curBarTransf = new AffineTransform();
			AffineTransform cTMTransf = new AffineTransform();
			AffineTransform thumbTransf = new AffineTransform();

			// Only the 2x2 part of the layout transform is copied, in index order 0, 2, 1, 3, with
			// zero translation, so it adds scale, rotation and flip but no position.
			g.getLB_AffinTransform().getMatrix(curBarAraryValue);
			curBarTransf.setTransform(curBarAraryValue[0], curBarAraryValue[2],
					curBarAraryValue[1], curBarAraryValue[3], 0.0, 0.0);

			thumbTransf.setTransform(scaleX, 0.0, 0.0, scaleY, 0.0, 0.0);
			// 回転角、反転
			if (g.getMCTM() == null) {
				// IFWObject部分の変換
				CTM = box.getAttCTM();
				// Without a graphics CTM the box CTM's 2x2 part is used in the same 0, 2, 1, 3
				// order; with one, both parts are taken in that order and combined by
				// calculateTransCTM, and the result is applied in plain index order.
				cTMTransf.setTransform(CTM[0], CTM[2], CTM[1], CTM[3], 0.0, 0.0);
			} else {
				// IFWObject部分の変換
				double box_CTM[] = new double[6];
				box_CTM[0] = box.getAttCTM()[0];
				box_CTM[1] = box.getAttCTM()[2];
				box_CTM[2] = box.getAttCTM()[1];
				box_CTM[3] = box.getAttCTM()[3];
				box_CTM[4] = 0.0;
				box_CTM[5] = 0.0;

				// graphics部分の変換
				double parm_CTM[] = new double[6];
				parm_CTM[0] = g.getMCTM()[0];
				parm_CTM[1] = g.getMCTM()[2];
				parm_CTM[2] = g.getMCTM()[1];
				parm_CTM[3] = g.getMCTM()[3];
				parm_CTM[4] = 0.0;
				parm_CTM[5] = 0.0;

				// CTMの回転、反転・拡大縮小を補正
				CTM = calculateTransCTM(parm_CTM, box_CTM);

				cTMTransf.setTransform(CTM[0], CTM[1], CTM[2], CTM[3], 0.0, 0.0);
			}

			// After both concatenations an image point passes through the layout part first, then
			// the CTM part, then the pixel-to-media scale.
			thumbTransf.concatenate(cTMTransf);
			thumbTransf.concatenate(curBarTransf);

			// オフセット補正
			Point2D.Double offset = g.convertDrawPoint(mAsignOffset);
			// 拡大縮小係数が適用された後の座標であるので、拡大縮小係数はそのままにして位置のみを動かす。
			double _ScaleX = thumbTransf.getScaleX();
			double _ShearY = thumbTransf.getShearY();
			double _ShearX = thumbTransf.getShearX();
			double _ScaleY = thumbTransf.getScaleY();
			double _TX = offset.getX();
			double _TY = offset.getY();
			thumbTransf.setTransform(_ScaleX, _ShearY, _ShearX, _ScaleY, _TX, _TY);

			SheetDetailPageData pData = param.getMSheetDetailPageData();
			if (pData != null) {
				// Any total of page, tumbling and base rotation that is not a multiple of 360
				// gives a 180-degree turn, not the angle itself: 90 + 0 + 0 also turns the image
				// by 180.
				int angle = pData.getRotate()
						+ pData.getTumblingRotate()
						+ pData.getBaseRotate();

				// 回転している場合、フレーム中心で180°回転させる
				if (angle % 360 != 0) {

					Point2D.Double pt[] = g.convertDrawPoints(mFrameWithCleep);
					double x1 = pt[0].x;
					double x2 = pt[0].x;
					double y1 = pt[0].y;
					double y2 = pt[0].y;
					for (int i = 0; i < 4; i++) {
						if (x1 > pt[i].x) {
							x1 = pt[i].x;
						}
						if (x2 < pt[i].x) {
							x2 = pt[i].x;
						}
						if (y1 > pt[i].y) {
							y1 = pt[i].y;
						}
						if (y2 < pt[i].y) {
							y2 = pt[i].y;
						}
					}
					int width2 = (int) (x2 - x1);
					int height2 = (int) (y2 - y1);

					AffineTransform transform = AffineTransform
							.getRotateInstance(
									Math.toRadians(180.0),
									x1 + width2 / 2.0, y1 + height2 / 2.0);
					// preConcatenate applies the turn after the existing mapping, so it acts in
					// screen space about the center of the frame's bounding box.
					thumbTransf.preConcatenate(transform);
				}

			}

			// The image is drawn first under the thumbnail composite within the bleed and
			// reference-fold clip, then drawn again after the clip is set from the frame polygon,
			// without that composite.
			g.setComposite(param.getMThumbnailComp());
			g.drawImage(thumbnail.getImage(), thumbTransf);
			g.resetComposite();

			g.setClip(mFrameWithCleep, true);
			g.drawImage(thumbnail.getImage(), thumbTransf);

			// Restores the saved clip straight on the Graphics2D, undoing both setClip calls and
			// the clipRect.
			graphics.setClip(clipBak);
		} else {
			// アイコン画像読出
			ImageIcon pdfIcon = ImageLoader
					.getImageIcon(IconKeyCommon.FILE_PDF_16);
			ImageIcon psIcon = ImageLoader
					.getImageIcon(IconKeyCommon.FILE_PS_16);
			// With no image loaded, a file-type icon and a "no thumbnail" text are drawn instead,
			// provided both icons loaded.
			if (pdfIcon == null || psIcon == null) {
				return;
			}
			int iWidth = pdfIcon.getIconWidth();
			int iHeight = pdfIcon.getIconHeight();

			// 画面表示座標に変換
			Point2D.Double[] ppt = g.convertDrawPoints(mFrameWithCleep);
			double x1 = ppt[0].x;
			double x2 = ppt[0].x;
			double y1 = ppt[0].y;
			double y2 = ppt[0].y;
			for (int i = 0; i < 4; i++) {
				if (x1 > ppt[i].x) {
					x1 = ppt[i].x;
				}
				if (x2 < ppt[i].x) {
					x2 = ppt[i].x;
				}
				if (y1 > ppt[i].y) {
					y1 = ppt[i].y;
				}
				if (y2 < ppt[i].y) {
					y2 = ppt[i].y;
				}
			}
			int width = (int) (x2 - x1);
			int height = (int) (y2 - y1);
			Point2D.Double pt = new Point2D.Double(x1, y1);
			pt.x += width / 2;
			// The icon center is placed one third of the way down the frame, then shifted left by
			// half an icon width and up by a full icon height.
			pt.y += height / 3;
			// 描画位置に移動
			AffineTransform afTransf = new AffineTransform();
			// アイコンの描画・・・座標はフレームの左上を基準
			pt.x -= iWidth / 2;
			pt.y -= iHeight;
			afTransf.setTransform(1.0, 0.0, 0.0, 1.0, pt.x, pt.y);
			String filename = aThumbnailInfo.getDocumentName();
			String extension = filename.substring(
					filename.lastIndexOf(".") + 1, filename.length());
			ImageIcon icon = pdfIcon;
			if (extension.equals("ps")) {
				icon = psIcon;
			}
			g.drawImage(icon.getImage(), afTransf);

			// テキスト描画
			String drawText = LangResourceHolder
					.getResource("/feature/jobdetail/jobdetail.res")
					.getProperty("word.NoThumbnail");

			Font font = new Font("Dialog", Font.PLAIN,
					(int) (FILENAME_TEXTSIZE * g.getLB_AffinTransform()
							.getScaleX()));
			g.getDrawGraphics().setFont(font);
			FontMetrics fm = g.getDrawGraphics().getFontMetrics();
			int fontHeight = fm.getHeight() - fm.getLeading();
			// The text box starts below the icon by the icon height plus the scaled text size and
			// is one line high.
			pt.y += iHeight + FILENAME_TEXTSIZE
					* g.getLB_AffinTransform().getScaleX();
			// 文字描画
			Rectangle2D.Double rect = new Rectangle2D.Double(x1
					+ FILENAME_MARGIN, pt.y, width - FILENAME_MARGIN * 2,
					fontHeight);
			g.drawString(drawText, rect, font, param.getFrameColor(),
					1, 0, 2);
		}
	}

	protected void drawSelect(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param) {
		// 選択されたPageBox情報描画
		if (param.isMIsSelected() || box.isSuperSelect()) {
			g.setStroke(param.getMSelectStroke());
			g.setPaintColor(TableCustum.SELECTED_BG);
			g.drawPolygon(mFrameWithCleep);
			g.resetPaintColor();
			g.resetStroke();
		}
	}

	/*
	 * PageBox用の形状データ作成
	 */
	@Override
	protected void createDrawData(IFWObject obj, LayoutDrawGraphics g,
			LayoutDrawParam param) {
		// A null object returns at once, leaving the arrays as initialize created them; otherwise
		// frame, arrow and bleed data are built in that order.
		if (obj == null) {
			return;
		}
		// フレーム周囲の処理
		createFrameData(obj, g, param);

		// 矢印処理
		createArrowData(obj, g, param);

		// 裁ち落とし拘束処理
		createBleedData(obj, g);
	}

	/*
	 * 参照折のクリップ領域を画面座標で作成
	 */
	protected Rectangle2D.Double createClipArea(IFWObject obj,
			LayoutDrawGraphics g, LayoutDrawParam param) {
		// Returns an empty rectangle when no reference-fold clip is set, which drawThumbnailImage
		// treats as "do not clip".
		Rectangle2D.Double area = new Rectangle2D.Double();
		Rectangle2D.Double clipArea = ((PageBoxDrawParam) param)
				.getMRefFoldClipArea();
		if (clipArea != null) {
			// The array is sized from mFrameWithCleep's length (4) although only two points are
			// set and converted.
			Point2D.Double[] pt = new Point2D.Double[4];
			for (int i = 0; i < mFrameWithCleep.length; i++) {
				pt[i] = new Point2D.Double();
			}

			pt[0].setLocation(clipArea.x, clipArea.y);
			// The clip rectangle's width and height fields are used as the second point's
			// coordinates; after conversion the two points are ordered, e.g. (100,50) and (20,300)
			// give x 20, width 80, y 50, height 250.
			pt[1].setLocation(clipArea.width, clipArea.height);
			pt = g.convertDrawPoints(pt);
			if (pt[0].x < pt[1].x) {
				area.x = pt[0].x;
				area.width = pt[1].x - pt[0].x;
			} else {
				area.x = pt[1].x;
				area.width = pt[0].x - pt[1].x;
			}
			if (pt[0].y < pt[1].y) {
				area.y = pt[0].y;
				area.height = pt[1].y - pt[0].y;
			} else {
				area.y = pt[1].y;
				area.height = pt[0].y - pt[1].y;
			}

		}
		return area;
	}

	@Override
	protected void createFrameData(IFWObject object, LayoutDrawGraphics g,
			LayoutDrawParam param) {
		// 引数の型変換
		PageBox box = (PageBox) object;
		// The page size here is the box's attribute size, not the creep box size.
		double width = object.getAttSize().x;
		double height = object.getAttSize().y;

		// 裁ち落としの頂点座標 (0,0）-（w,h)
		mConvertSrcPt[0].setLocation(0, 0);
		// Creep-box indices 2 and 3 serve as its width and height, with its origin fixed at (0,0).
		mConvertSrcPt[1].setLocation(box.getMCreepBox()[2], 0);
		mConvertSrcPt[2].setLocation(box.getMCreepBox()[2],
				box.getMCreepBox()[3]);
		mConvertSrcPt[3].setLocation(0, box.getMCreepBox()[3]);
		// 裁ち落とし矩形
		Rectangle2D.Double rect = new Rectangle2D.Double(0, 0,
				box.getMCreepBox()[2], box.getMCreepBox()[3]);

		// 裁ち落としの表示用頂点座標算出
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[0],
				mCreepBoxPoly[0]);
		// Each corner is mapped through the box CTM and the graphics CTM by the inherited
		// transform helper.
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[1],
				mCreepBoxPoly[1]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[2],
				mCreepBoxPoly[2]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[3],
				mCreepBoxPoly[3]);

		// 裁ち落としのクリッピング領域の頂点座標算出(裁ち落としの矩形領域でクリッピング）
		mConvertSrcPt[0].setLocation(0, 0);
		// The same four source corners are mapped again into the clip array, so both creep arrays
		// hold the same points.
		mConvertSrcPt[1].setLocation(box.getMCreepBox()[2], 0);
		mConvertSrcPt[2].setLocation(box.getMCreepBox()[2],
				box.getMCreepBox()[3]);
		mConvertSrcPt[3].setLocation(0, box.getMCreepBox()[3]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[0],
				mCreepBoxClip[0]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[1],
				mCreepBoxClip[1]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[2],
				mCreepBoxClip[2]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[3],
				mCreepBoxClip[3]);

		// 各頂点の座標をmCreepOffsetの分、動かす
		Rectangle2D.Double rect2 = null;
		SheetDetailPageData pData = ((PageBoxDrawParam) param)
				.getMSheetDetailPageData();
		// The page rectangle is moved by the creep offset, taken from the box when there is no
		// sheet detail data and from that data otherwise.
		if (pData == null) {
			mConvertSrcPt[0]
					.setLocation(box.getMCreepOffset().x, box.getMCreepOffset().y);
			mConvertSrcPt[1].setLocation(box.getMCreepOffset().x + width,
					box.getMCreepOffset().y);
			mConvertSrcPt[2].setLocation(box.getMCreepOffset().x + width,
					box.getMCreepOffset().y + height);
			mConvertSrcPt[3].setLocation(box.getMCreepOffset().x,
					box.getMCreepOffset().y + height);
			rect2 = new Rectangle2D.Double(box.getMCreepOffset().x,
					box.getMCreepOffset().y, width, height);
		} else {
			mConvertSrcPt[0].setLocation(pData.getCreepOffsetX(),
					pData.getCreepOffsetY());
			mConvertSrcPt[1].setLocation(pData.getCreepOffsetX() + width,
					pData.getCreepOffsetY());
			mConvertSrcPt[2].setLocation(pData.getCreepOffsetX() + width,
					pData.getCreepOffsetY() + height);
			mConvertSrcPt[3].setLocation(pData.getCreepOffsetX(),
					pData.getCreepOffsetY() + height);
			rect2 = new Rectangle2D.Double(pData.getCreepOffsetX(),
					pData.getCreepOffsetY(), width, height);
			// サムネイル画像の配置位置を計算
			ThumbnailInfo[] aThumbnailInfo = ((PageBoxDrawParam) param)
					.getMThumbnailInfo();
			// The thumbnail offset is worked out only for an assigned page whose rough or fine
			// image is loaded; otherwise mAsignOffset is left untouched.
			if (aThumbnailInfo != null
					&& aThumbnailInfo[0] != null
					&& aThumbnailInfo[0].isAssignedPage()
					&& (aThumbnailInfo[0].isRoughImageLoaded() || aThumbnailInfo[0]
							.isFineImageLoaded())) {
				Point2D.Double aOffset = new Point2D.Double();
				double x = 0.0;
				double y = 0.0;
				String originBox = aThumbnailInfo[0].getOriginBox();
				int rotation = aThumbnailInfo[0].getMPageRotate();
				// For TrimBox the start point is moved back by the trim box's inset inside the
				// media box on the axes the rotation selects, then forward by the media height (or
				// width at 90 and 270). At rotation 0, frame origin (10,20), trim corner (9,9),
				// media corner (0,0) and media height 792 give x 1 and y 803.
				if (originBox.equals("TrimBox")) {
					x = mConvertSrcPt[0].x;
					y = mConvertSrcPt[0].y;
					if (rotation == 0) {
						x -= aThumbnailInfo[0].getTrimBox().getXpoint1()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
						y -= aThumbnailInfo[0].getTrimBox().getYpoint1()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
						y += aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
					} else if (rotation == 90) {
						x -= aThumbnailInfo[0].getTrimBox().getYpoint1()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
						y -= aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getTrimBox().getXpoint2();
						y += aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
					} else if (rotation == 180) {
						x -= aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getTrimBox().getXpoint2();
						y -= aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getTrimBox().getYpoint2();
						y += aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
					} else if (rotation == 270) {
						x -= aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getTrimBox().getYpoint2();
						y -= aThumbnailInfo[0].getTrimBox().getXpoint1()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
						y += aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
					}
				} else if (originBox
						.equals("BleedBox")) {
					// BleedBox follows the same steps with the bleed box in place of the trim box.
					x = mConvertSrcPt[0].x;
					y = mConvertSrcPt[0].y;
					if (rotation == 0) {
						x -= aThumbnailInfo[0].getBleedBox().getXpoint1()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
						y -= aThumbnailInfo[0].getBleedBox().getYpoint1()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
						y += aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
					} else if (rotation == 90) {
						x -= aThumbnailInfo[0].getBleedBox().getYpoint1()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
						y -= aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getBleedBox().getXpoint2();
						y += aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
					} else if (rotation == 180) {
						x -= aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getBleedBox().getXpoint2();
						y -= aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getBleedBox().getYpoint2();
						y += aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
					} else if (rotation == 270) {
						x -= aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getBleedBox().getYpoint2();
						y -= aThumbnailInfo[0].getBleedBox().getXpoint1()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
						y += aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
					}
				} else {
					// For the media box there is no inset; only the media height is added, or the
					// media width at 90 and 270 degrees.
					x = mConvertSrcPt[0].x;
					y = mConvertSrcPt[0].y;
					if (rotation == 0 || rotation == 180) {
						y += aThumbnailInfo[0].getMediaBox().getYpoint2()
								- aThumbnailInfo[0].getMediaBox().getYpoint1();
					} else {
						y += aThumbnailInfo[0].getMediaBox().getXpoint2()
								- aThumbnailInfo[0].getMediaBox().getXpoint1();
					}
				}
				// OriginからおさまってるBOXのトンボまでの距離
				x += aThumbnailInfo[0].getOffsetOrigin().getXpoint();
				y += aThumbnailInfo[0].getOffsetOrigin().getYpoint();

				// 自動計算結果
				if (aThumbnailInfo[0].getAutoCalcOffset() != null) {
					// The origin offset is always added; the auto-calculated and manual offsets
					// are added only when present.
					x += aThumbnailInfo[0].getAutoCalcOffset().getXpoint();
					y += aThumbnailInfo[0].getAutoCalcOffset().getYpoint();
				}
				// 手動調整
				if (aThumbnailInfo[0].getOffset() != null) {
					x += aThumbnailInfo[0].getOffset().getXpoint();
					y += aThumbnailInfo[0].getOffset().getYpoint();
				}

				aOffset.setLocation(x, y);
				// The result is stored in layout-screen form and converted to a screen point later
				// in drawThumbnailImage.
				transform(object.getAttCTM(), g.getMCTM(), aOffset, mAsignOffset);
			}
		}

		// The full, unclipped page rectangle goes into the inherited frame array.
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[0],
				mFrameData[0]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[1],
				mFrameData[1]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[2],
				mFrameData[2]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[3],
				mFrameData[3]);

		// PageBoxと裁ち落とし領域の重なる部分を描画
		Rectangle2D.Double outRect = new Rectangle2D.Double();
		// Intersects the creep box with the offset page rectangle; a creep box of 0,0,100,200 and
		// a page at 5,0,100,200 give 5,0,95,200.
		Rectangle2D.intersect(rect, rect2, outRect);

		// PageBox+裁ち落とし座標の作成
		mConvertSrcPt[0].setLocation(outRect.x, outRect.y);
		// The intersection corners become the source for mFrameWithCleep and for the corner
		// triangles below.
		mConvertSrcPt[1].setLocation(outRect.x + outRect.width, outRect.y);
		mConvertSrcPt[2].setLocation(outRect.x + outRect.width, outRect.y
				+ outRect.height);
		mConvertSrcPt[3].setLocation(outRect.x, outRect.y + outRect.height);

		// 裁ち落としと重なる部分のみ表示用頂点座標を作成
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[0],
				mFrameWithCleep[0]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[1],
				mFrameWithCleep[1]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[2],
				mFrameWithCleep[2]);
		transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[3],
				mFrameWithCleep[3]);

		// bleedTypeをもとにコーナーの三角形を作成
		int[] bleedType = box.getBleedType();

		// 短いほうの辺幅を求めておく
		double dimension = 0;
		// The triangle leg is one tenth of the shorter page side, e.g. 21 for a 210x297 page.
		if (width < height) {
			dimension = (width / 10);
		} else {
			dimension = (height / 10);
		}
		// 座標変換
		transform(object.getAttCTM(), null, mConvertSrcPt[0], mConvertDstPt[0]);
		// These corners go through the box CTM only (graphics CTM null), so the triangles are
		// first built in that space; arrayRect[0] and arrayRect[1] serve as the opposite corners
		// there.
		transform(object.getAttCTM(), null, mConvertSrcPt[1], mConvertDstPt[1]);
		transform(object.getAttCTM(), null, mConvertSrcPt[2], mConvertDstPt[2]);
		transform(object.getAttCTM(), null, mConvertSrcPt[3], mConvertDstPt[3]);

		// 座標からx,y最小、最大とりだし
		Point2D.Double[] arrayRect = getFrameMinMax(mConvertDstPt);

		String aStichType = ((PageBoxDrawParam) param).getMStichType();
		// Saddle imposition is assumed when the stitch type equals the TOP constant's name; a null
		// stitch type counts as not saddle.
		boolean isSaddle =
			((aStichType != null) && (aStichType.equals(ImpConst.StichType.TOP.getName())));
		if (isSaddle) {
			// 中綴じの面付けだったら設定値を変更
			if (bleedType[2] == 2) {
				if (bleedType[0] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y - dimension);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x, arrayRect[1].y);
				} else if (bleedType[1] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
				}
			} else if (bleedType[0] == 2) {
				if (bleedType[3] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y - dimension);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x, arrayRect[1].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
				} else if (bleedType[2] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y - dimension);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x, arrayRect[1].y);
				}
			} else if (bleedType[3] == 2) {
				if (bleedType[0] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y - dimension);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x, arrayRect[1].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
				} else if (bleedType[1] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
				}
			} else if (bleedType[1] == 2) {
				if (bleedType[3] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
				} else if (bleedType[2] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
				}
			}
		} else {
			// Outside saddle mode the same corner choices apply with the marker value 3 instead of
			// 2.
			if (bleedType[2] == 3) {
				if (bleedType[0] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y - dimension);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x, arrayRect[1].y);
				} else if (bleedType[1] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
				}
			} else if (bleedType[0] == 3) {
				if (bleedType[3] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y - dimension);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x, arrayRect[1].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
				} else if (bleedType[2] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y - dimension);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x, arrayRect[1].y);
				}
			} else if (bleedType[3] == 3) {
				if (bleedType[0] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y - dimension);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x, arrayRect[1].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[1].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[1].y
							- dimension);
				} else if (bleedType[1] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
				}
			} else if (bleedType[1] == 3) {
				if (bleedType[3] == 0) {
					mCornerPoly[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly[1].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[0].setLocation(arrayRect[1].x - dimension,
							arrayRect[0].y);
					mCornerPoly2[1].setLocation(arrayRect[1].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[1].x, arrayRect[0].y
							+ dimension);
				} else if (bleedType[2] == 0) {
					mCornerPoly[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly[1].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y + dimension);
					mCornerPoly[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
					mCornerPoly2[0].setLocation(arrayRect[0].x, arrayRect[0].y
							+ dimension);
					mCornerPoly2[1].setLocation(arrayRect[0].x, arrayRect[0].y);
					mCornerPoly2[2].setLocation(arrayRect[0].x + dimension,
							arrayRect[0].y);
				}
			}
		}

		// 現在のCTMを戻す。
		AffineTransform ctm = new AffineTransform(object.getAttCTM()[0],
				object.getAttCTM()[1], object.getAttCTM()[2],
				object.getAttCTM()[3], object.getAttCTM()[4],
				object.getAttCTM()[5]);
		// The inverse maps the triangles back into box space so the 180-degree turn can be applied
		// there; if the CTM cannot be inverted, the triangles stay in box-CTM space and the
		// graphics CTM is never applied.
		AffineTransform inv = null;
		try {
			inv = ctm.createInverse();
		} catch (NoninvertibleTransformException ex) {
			ex.printStackTrace();
		}
		if (inv != null) {
			inv.transform(mCornerPoly, 0, mConvertSrcPt, 0, 3);
			AffineTransform angleCTM = null;
			// 180回転
			if (pData == null) {
				// The turn center is half the intersection size plus the creep offset, taken from
				// the box or from the sheet detail data to match the frame.
				angleCTM = AffineTransform.getRotateInstance(
						Math.toRadians(180.0), (outRect.width / 2.0)
								+ box.getMCreepOffset().x, (outRect.height / 2.0)
								+ box.getMCreepOffset().y);
			} else {
				angleCTM = AffineTransform.getRotateInstance(
						Math.toRadians(180.0), (outRect.width / 2.0)
								+ pData.getCreepOffsetX(), (outRect.height / 2.0)
								+ pData.getCreepOffsetY());
			}

			// 回転している場合、180°回転させる
			if (pData != null) {
				int angle = pData.getRotate()
						+ pData.getTumblingRotate()
						+ pData.getBaseRotate();
				// Only the first three points are turned, and only when the summed rotation is not
				// a multiple of 360.
				if (angle % 360 != 0) {
					angleCTM.transform(mConvertSrcPt, 0, mConvertSrcPt, 0, 3);
				}
			}

			transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[0],
					mCornerPoly[0]);
			transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[1],
					mCornerPoly[1]);
			transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[2],
					mCornerPoly[2]);

			// The second triangle goes through the same inverse, turn and forward mapping as the
			// first.
			inv.transform(mCornerPoly2, 0, mConvertSrcPt, 0, 3);
			// 回転している場合、180°回転させる
			if (pData != null) {
				int angle = pData.getRotate()
						+ pData.getTumblingRotate()
						+ pData.getBaseRotate();
				if (angle % 360 != 0) {
					angleCTM.transform(mConvertSrcPt, 0, mConvertSrcPt, 0, 3);
				}
			}
			transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[0],
					mCornerPoly2[0]);
			transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[1],
					mCornerPoly2[1]);
			transform(object.getAttCTM(), g.getMCTM(), mConvertSrcPt[2],
					mCornerPoly2[2]);
		}

		// Stores the screen bounds of the clipped frame on the object.
		object.setFrameMinmax(getFrameMinMax(mFrameWithCleep));

	}

	protected void createArrowData(IFWObject obj, LayoutDrawGraphics g,
			LayoutDrawParam param) {
		// 引数の型変換
		PageBox box = (PageBox) obj;
		// The arrow is expected to have seven points; the turn and the offset loops index them
		// directly.
		Point2D.Double[] array = box.getArrow();

		SheetDetailPageData pData = ((PageBoxDrawParam) param)
				.getMSheetDetailPageData();

		// 回転している場合、180°回転させる
		if (pData != null && array != null) {
			int angle = pData.getRotate()
					+ pData.getTumblingRotate()
					+ pData.getBaseRotate();

			// A non-multiple of 360 turns each arrow point about (30,60) by 3.141526 radians,
			// close to a half-turn, into a new array so the box's arrow is not changed.
			if (angle % 360 != 0) {
				// 矢印を180°回転
				AffineTransform angleCTM = AffineTransform
						.getRotateInstance(3.141526, 30, 60);
				Point2D.Double[] newArray = new Point2D.Double[7];
				for (int i = 0; i < newArray.length; i++) {
					newArray[i] = new Point2D.Double();
					angleCTM.transform(array[i], newArray[i]);
				}
				array = newArray;
			}
		}

		// 矢印データ作成
		if (array != null) {
			// 作業ポイント作成
			Point2D.Double[] newArray = new Point2D.Double[7];
			for (int i = 0; i < newArray.length; i++) {
				newArray[i] = new Point2D.Double();
			}
			// 座標をmCreepOffsetの分、動かす
			if (pData == null) {
				// The arrow is moved by the same creep offset source as the frame so the two stay
				// aligned.
				for (int i = 0; i < array.length; i++) {
					newArray[i].x = array[i].x + box.getMCreepOffset().x;
					newArray[i].y = array[i].y + box.getMCreepOffset().y;
				}
			} else {
				for (int i = 0; i < array.length; i++) {
					newArray[i].x = array[i].x + pData.getCreepOffsetX();
					newArray[i].y = array[i].y + pData.getCreepOffsetY();
				}
			}

			double[] pdlCTM = obj.getAttCTM();

			// Each moved point is mapped through the box and graphics CTMs into the inherited
			// arrow array that drawObject fills.
			for (int i = 0; i < mArrowData.length; i++) {
				transform(pdlCTM, g.getMCTM(), newArray[i], mArrowData[i]);
			}
		}
	}

	private MultiImageIcon getColorIcon() {
		if (mColorIcon == null) {
			mColorIcon = new MultiImageIcon(2);
		}
		return mColorIcon;
	}

	private Icon getApprovalIcon(ThumbnailInfo thumbnailInfo) {
		Icon mApprovalIcon = null;
		// Waiting takes precedence, then an exact "Approved", then "Rejected"; any other value
		// returns null and no approval icon is drawn.
		if (thumbnailInfo.isWaiting()) {
			mApprovalIcon = ImageLoader
					.getImageIcon(IconKeyCommon.APPROVALWAITING);
		} else if (thumbnailInfo.getApprove().equals(
				"Approved")) {
			mApprovalIcon = ImageLoader
					.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS
							+ "APPROVAL.png");
		} else if (thumbnailInfo.getApprove().equals(
				"Rejected")) {
			mApprovalIcon = ImageLoader
					.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS
							+ "DISAPPROVE.png");
		}
		return mApprovalIcon;
	}

	private void createNoAssignImage() {
		mNoAssignImage = new BufferedImage(NoAssignImageWidth,
				NoAssignImageHeight, BufferedImage.TYPE_INT_RGB);
		if (mNoAssignImage != null) {
			// White background first, then two gray 10x10 squares at (0,0) and (10,10) form the
			// checker pattern.
			Graphics2D g2d = (Graphics2D) mNoAssignImage.getGraphics();
			if (g2d != null) {
				g2d.setPaint(Color.white);
				g2d.fillRect(0, 0, NoAssignImageWidth, NoAssignImageHeight);

				g2d.setPaint(new Color(230, 230, 230));
				g2d.fillRect(0, 0, NoAssignPatternSize,
						NoAssignPatternSize);
				g2d.fillRect(NoAssignPatternSize, NoAssignPatternSize,
						NoAssignPatternSize, NoAssignPatternSize);
				g2d.dispose();
			}
		}
	}

	/**
	 * Returns false when the box or its cell parameters are null, so a box without cell data is
	 * never shown as edited.
	 */
	boolean isDetailEdit(PageBox box, DS_CellParams.DS_ATT_TYPE attr) {
		boolean isDetailEdit = false;
		if (null != box) {
			DS_CellParams pParam = box.getCellParams();
			if (null != pParam) {
				isDetailEdit = pParam.isEdit(attr);
			}
		}
		return isDetailEdit;
	}

	// 箇所アイコンの表示
	void drawDetailEditIcon(PageBox box, LayoutDrawGraphics g,
			PageBoxDrawParam param) {
		// An edited trim size tints the whole frame; edits to bleed, trim, overfold, milling depth
		// or cut widths add an edit icon, and both can appear together.
		boolean isIndividualImposition = false;
		boolean isDetailParam = false;

		// 個別箇所か判定
		if (isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_TIMSIZE)) {
			isIndividualImposition = true;
		}
		// 詳細編集か判定
		if (isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_BLEED)
				|| isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_TRIM)
				|| isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_FRONTOVERFOLD)
				|| isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_BACKOVERFOLD)
				|| isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_MILLINGDEPTH)
				|| isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_CUTWIDTHHEAD)
				|| isDetailEdit(box, DS_CellParams.DS_ATT_TYPE.ATT_CUTWIDTHFOOT)) {
			isDetailParam = true;
		}

		if (isIndividualImposition) {
			// The tint is the detail-edit color at 15% opacity over the frame, with the composite
			// reset afterwards.
			AlphaComposite comp = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 0.15F);
			g.setComposite(comp);
			g.setPaintColor(param.getMDetailEditColor());
			g.fillPolygon(mFrameWithCleep);
			g.resetPaintColor();
			g.resetStroke();
			g.resetComposite();
		}

		if (isDetailParam) {
			// アイコン画像読出
			ImageIcon icon = ImageLoader
					.getImageIcon(IconKeyImposition.EDIT_BLANK_16);
			// With no icon image the method returns, after any tint has already been drawn.
			if (icon == null) {
				return;
			}
			int iWidth = icon.getIconWidth();
			int iHeight = icon.getIconHeight();

			// 画面表示座標に変換
			Point2D.Double[] ppt = g.convertDrawPoints(mFrameWithCleep);
			double x1 = ppt[0].x;
			double x2 = ppt[0].x;
			double y1 = ppt[0].y;
			double y2 = ppt[0].y;
			for (int i = 0; i < 4; i++) {
				if (x1 > ppt[i].x) {
					x1 = ppt[i].x;
				}
				if (x2 < ppt[i].x) {
					x2 = ppt[i].x;
				}
				if (y1 > ppt[i].y) {
					y1 = ppt[i].y;
				}
				if (y2 < ppt[i].y) {
					y2 = ppt[i].y;
				}
			}
			int width = (int) (x2 - x1);
			int height = (int) (y2 - y1);
			Point2D.Double pt = new Point2D.Double(x1, y1);
			// The icon's top-left corner sits one tenth of the frame's width and height in from
			// the bounding box's top-left, e.g. at (10,20) for a 100x200 box starting at (0,0).
			pt.x += width / 10;
			pt.y += height / 10;
			// 描画位置に移動
			AffineTransform afTransf = new AffineTransform();
			// アイコンの描画
			afTransf.setTransform(1.0, 0.0, 0.0, 1.0, pt.x, pt.y);
			g.drawImage(icon.getImage(), afTransf);
		}
	}

}

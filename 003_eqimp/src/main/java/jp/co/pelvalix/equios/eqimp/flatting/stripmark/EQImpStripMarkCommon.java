/*
 * Provides the geometry and lookup helpers used when marks are placed on imposed sheets.
 * modifyRegisterMark is the largest of them. It finds which stroked lines, rectangles and circles
 * of a register mark sit on the mark area's outer edges, applies the requested line width, and
 * rescales the geometry about a bleed or offset anchor so the mark reaches the requested width and
 * height. The other methods stand on their own: they remap integer base-point types under
 * mirroring and rotation, rotate or negate offsets, compute the absolute boxes of FWObjects and
 * test points against them, and search page grids for adjacent pages with given numbers to place
 * spine marks. The instance fields are scratch geometry that only modifyRegisterMark writes and
 * reads, and each one is set before it is read within a call.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;

/**
 * 折丁展開の位置用共通クラス。
 */
public class EQImpStripMarkCommon
{

	/** アフィン変換 */
	AffineTransform mAF = new AffineTransform();
	/** アフィン変換A */
	Point2D.Double mTempPt1 = new Point2D.Double();
	/** アフィン変換B */
	Point2D.Double mTempPt2 = new Point2D.Double();
	/** 裁ち幅（垂直線） */
	Point2D.Double mVBleed = new Point2D.Double();
	/** 裁ち幅（水平線） */
	Point2D.Double mHBleed = new Point2D.Double();
	/** カット幅（垂直線） */
	Point2D.Double mCutHW = new Point2D.Double();
	/** カット幅（水平線） */
	Point2D.Double mCutVW = new Point2D.Double();
	/** 原点のオフセット */
	Point2D.Double mOffset = new Point2D.Double();
	/** レクトエリア */
	Rectangle2D.Double mArea = new Rectangle2D.Double();

	/**
	 * レジスタマークのサイズ・線幅変更処理
	 *
	 * @param deregmd 展開後付属物制御情報
	 *
	 * @return 展開後付属物
	 */
	public RegisterMark modifyRegisterMark(RegisterMarkDetailInfo deregmd)
	{

		// Returns the object obtained from cloneFWObject, with its line width and size changed,
		// and never edits deregmd's mark directly. When the requested line width, width or height
		// is 0, the clone comes back untouched. Otherwise the method records how much stroke
		// half-width sits on the area's edges, sets the new width on unfilled elements, derives
		// one scale factor per axis, and moves coordinates with mAF according to the mark type.
		RegisterMark regmark = (RegisterMark)deregmd.getRegisterMark()
				.cloneFWObject();

		// setting linewidth or size of marks
		if(!(deregmd.getLinewidth() == 0 || deregmd.getWidth() == 0
				|| deregmd.getHeight() == 0))
		{
			// 1. 水平・垂直の裁ち幅セット
			mHBleed
					.setLocation(regmark.getNodeMarkInfo()
							.getNodeRegisterMarkInfo().getAttHBleed());
			mVBleed
					.setLocation(regmark.getNodeMarkInfo()
							.getNodeRegisterMarkInfo().getAttVBleed());

			// 2. マークのサイズをエリアより計算する。
			if(deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_CORNER)
			{
				// For a corner mark the size is measured from the area's top-left corner to the
				// bleed point. For example, an area at (2, 3) with a horizontal bleed x of 12 and
				// a vertical bleed y of 8 gives a size of (10, 5). mArea keeps this frame for the
				// area rescale later on.
				mArea.setFrame(regmark.getNodeMarkInfo().getAttArea());
				regmark.getAttSize().x = mHBleed.x - mArea.x;
				regmark.getAttSize().y = mVBleed.y - mArea.y;
			}

			// The keys are edge coordinates (x for mapW, y for mapH) and the values are the
			// largest half line width found on that edge. Two strokes on the same edge therefore
			// count once, and the thicker one wins.
			Map<Object, Double> mapW = new HashMap<Object, Double>();
			Map<Object, Double> mapH = new HashMap<Object, Double>();
			double sumH = 0;
			double sumW = 0;
			// figure widths and heights of marks
			Rectangle2D.Double area = regmark.getNodeMarkInfo().getAttArea();

			List<MarkData> lstDraw = regmark.getNodeMarkData();
			for(int i = 0; i < lstDraw.size(); i++)
			{

				MarkData marker = lstDraw.get(i);

				// Elements whose ID is not "1", "2" or "3" add nothing to either map.
				if("1".equals(marker.getAttID()))
				{ // ライン
					Point2D.Double startpt = marker.getAttStartPt();
					Point2D.Double endpt = marker.getAttEndPt();
					// A line counts as an edge when its coordinate matches, to 4 places through
					// nearlyCompare, the near edge of the area plus half the line width, or its
					// far edge minus it. Here area.width and area.height serve as far-edge
					// coordinates, not extents. Diagonal and zero-length lines match neither
					// branch and are skipped.
					double resabs = marker.getNodeDrawAttribute()
							.getAttLineWidth() / 2.0;
					// vertical line

					if(startpt.x == endpt.x && startpt.y != endpt.y)
					{
						// 同じ位置の時に記録する。
						if(MathUtil.nearlyCompare(startpt.x, area.x + resabs, 4) == 0
								|| MathUtil.nearlyCompare(startpt.x, area.width
										- resabs, 4) == 0)
						{

							if(!mapW.containsKey(new Double(startpt.x)))
							{
								mapW.put(new Double(startpt.x), new Double(
										resabs));
							}
							else
							{
								if((mapW.get(new Double(startpt.x)))
										.doubleValue() < resabs)
								{
									mapW
											.put(new Double(startpt.x),
													new Double(resabs));
								}
							}
						}
					}
					else if(startpt.x != endpt.x && startpt.y == endpt.y)
					{ // horizontal
						// 同じ位置の時に記録する。
						if(MathUtil.nearlyCompare(startpt.y, area.y + resabs, 4) == 0
								|| MathUtil.nearlyCompare(startpt.y, area.height
										- resabs, 4) == 0)
						{

							if(!mapH.containsKey(new Double(startpt.y)))
							{
								mapH.put(new Double(startpt.y), new Double(
										resabs));
							}
							else
							{
								if((mapH.get(new Double(startpt.y)))
										.doubleValue() < resabs)
								{
									mapH
											.put(new Double(startpt.y),
													new Double(resabs));
								}
							}
						}
					}
				}
				else if("2".equals(marker.getAttID()))
				{ // 四角い形
					Rectangle2D.Double rect = marker.getAttArea();
					Rectangle2D.Double pt = (Rectangle2D.Double)rect
							.clone();
					// The rectangle holds two corners, one in x/y and one in width/height.
					// Swapping puts the smaller value of each pair into x and y before the sides
					// are built.
					if(pt.x > pt.width)
					{
						double x = pt.x;
						pt.x = pt.width;
						pt.width = x;
					}
					if(pt.y > pt.height)
					{
						double y = pt.y;
						pt.y = pt.height;
						pt.height = y;
					}

					// create outline of rect
					Point2D.Double line_pt1 = null;
					Point2D.Double line_pt2 = null;
					// Each pass builds one side of the rectangle as a two-point segment and runs
					// the same vertical/horizontal edge test used for lines.
					for(int j = 0; j < 4; j++)
					{

						switch(j)
						{
							case 0: // Left
								line_pt1 = new Point2D.Double(pt.getMinX(), pt
										.getMinY());
								line_pt2 = new Point2D.Double(pt.getMinX(), pt
										.getMaxY());
								break;
							case 1: // Right
								line_pt1 = new Point2D.Double(pt.getMaxX(), pt
										.getMinY());
								line_pt2 = new Point2D.Double(pt.getMaxX(), pt
										.getMaxY());
								break;
							case 2: // Bottom
								line_pt1 = new Point2D.Double(pt.getMinX(), pt
										.getMaxY());
								line_pt2 = new Point2D.Double(pt.getMaxX(), pt
										.getMaxY());
								break;
							case 3: // Top
								line_pt1 = new Point2D.Double(pt.getMinX(), pt
										.getMinY());
								line_pt2 = new Point2D.Double(pt.getMaxX(), pt
												.getMinY());
								break;
							default:
								continue;
						}

						// Unlike plain lines, rectangle sides are compared with the area edges
						// directly, without the half-width inset.
						double resabs = marker
								.getNodeDrawAttribute().getAttLineWidth() / 2.0;
						// vertical line
						if(line_pt1.x == line_pt2.x && line_pt1.y != line_pt2.y)
						{
							// 同じ位置の時に記録する。
							if(MathUtil.nearlyCompare(line_pt1.x, area.x, 4) == 0
									|| MathUtil.nearlyCompare(line_pt1.x,
											area.width, 4) == 0)
							{
								if(!mapW.containsKey(new Double(line_pt1.x)))
								{
									mapW.put(new Double(line_pt1.x),
											new Double(resabs));
								}
								else
								{
									if((mapW.get(new Double(line_pt1.x)))
											.doubleValue() < resabs)
									{
										mapW.put(new Double(line_pt1.x),
												new Double(resabs));
									}
								}
							}
						}
						else if(line_pt1.x != line_pt2.x
								&& line_pt1.y == line_pt2.y)
						{ // horizontal
							// 同じ位置の時に記録する。
							if(MathUtil.nearlyCompare(line_pt1.y, area.y, 4) == 0
									|| MathUtil.nearlyCompare(line_pt1.y,
											area.height, 4) == 0)
							{
								if(!mapH.containsKey(new Double(line_pt1.y)))
								{
									mapH.put(new Double(line_pt1.y),
											new Double(resabs));
								}
								else
								{
									if((mapH.get(new Double(line_pt1.y)))
											.doubleValue() < resabs)
									{
										mapH.put(new Double(line_pt1.y),
												new Double(resabs));
									}
								}
							}
						}
					}
				}
				else if("3".equals(marker.getAttID()))
				{ // 円の取得
					Point2D.Double startpt = marker.getAttStartPt();
					Point2D.Double centerpt = marker.getAttCenterPt();
					double resabs = 0;
					// The circle is treated as its bounding square of side 2r around the center.
					// With r = 0 every side collapses to a point, so nothing is recorded.
					double r = Math.sqrt(Math.pow(startpt.x - centerpt.x, 2)
							+ Math.pow(startpt.y - centerpt.y, 2));
					Point2D.Double line_pt1 = null;
					Point2D.Double line_pt2 = null;
					for(int j = 0; j < 4; j++)
					{

						switch(j)
						{
							case 0: // Left
								line_pt1 = new Point2D.Double(centerpt.x - r,
										centerpt.y - r);
								line_pt2 = new Point2D.Double(centerpt.x - r,
										centerpt.y + r);
								break;
							case 1: // Right
								line_pt1 = new Point2D.Double(centerpt.x + r,
										centerpt.y - r);
								line_pt2 = new Point2D.Double(centerpt.x + r,
										centerpt.y + r);
								break;
							case 2: // Bottom
								line_pt1 = new Point2D.Double(centerpt.x - r,
										centerpt.y + r);
								line_pt2 = new Point2D.Double(centerpt.x + r,
										centerpt.y + r);
								break;
							case 3: // Top
								line_pt1 = new Point2D.Double(centerpt.x - r,
										centerpt.y - r);
								line_pt2 = new Point2D.Double(centerpt.x + r,
										centerpt.y - r);
								break;
							default:
								continue;
						}

						resabs = marker.getNodeDrawAttribute()
								.getAttLineWidth() / 2.0;
						// vertical line
						if(line_pt1.x == line_pt2.x && line_pt1.y != line_pt2.y)
						{
							// 同じ位置の時に記録する。
							if(MathUtil.nearlyCompare(line_pt1.x, area.x, 4) == 0
									|| MathUtil.nearlyCompare(line_pt1.x,
											area.width, 4) == 0)
							{

								if(!mapW.containsKey(new Double(line_pt1.x)))
								{
									mapW.put(new Double(line_pt1.x), new Double(
											resabs));
								}
								else
								{
									if((mapW.get(new Double(line_pt1.x)))
											.doubleValue() < resabs)
									{
										mapW.put(new Double(line_pt1.x),
												new Double(resabs));
									}
								}
							}
						}
						else if(line_pt1.x != line_pt2.x && line_pt1.y == line_pt2.y)
						{ // horizontal
							// 同じ位置の時に記録する。
							if(MathUtil.nearlyCompare(line_pt1.y, area.y, 4) == 0
									|| MathUtil.nearlyCompare(line_pt1.y,
											area.height, 4) == 0)
							{
								if(!mapH.containsKey(new Double(line_pt1.y)))
								{
									mapH.put(new Double(line_pt1.y),
											new Double(resabs));
								}
								else
								{
									if((mapH.get(new Double(line_pt1.y)))
											.doubleValue() < resabs)
									{
										mapH.put(new Double(line_pt1.y),
												new Double(resabs));
									}
								}
							}
						}
					}
				}
			}

			// These are the requested line width, width and height. All three are nonzero here
			// because of the guard at the top.
			double lw = deregmd.getLinewidth();
			double wval = deregmd.getWidth();
			double hval = deregmd.getHeight();

			// update - set set linewidth
			Iterator<MarkData> ite = regmark.getNodeMarkData().iterator();
			while(ite.hasNext())
			{
				MarkData md = ite.next();
				// Only elements whose getAttIsFill() is 0 take the new line width; filled elements
				// keep theirs.
				if(md.getNodeDrawAttribute().getAttIsFill() == 0)
				{
					md.getNodeDrawAttribute().setAttLineWidth(lw);
				}
			}

			// scale factor
			BigDecimal ratiow = null;
			BigDecimal ratioh = null;
			// A zero current size on an axis gives a factor of 1.0 on that axis instead of a
			// division.
			if(regmark.getAttSize().x == 0)
			{
				ratiow = new BigDecimal("1.0");
			}
			else
			{
				if(mapW.size() > 0)
				{
					Set key = mapW.keySet();
					Iterator<Object> itl = key.iterator();
					while(itl.hasNext())
					{
						sumW += mapW.get(itl.next()).doubleValue();
					}
					// Edge strokes are taken out of both sides of the ratio: the new half widths
					// (lw/2 per recorded edge) come off the target, and the old recorded half
					// widths come off the current size. For example, wval 12, lw 0.2, two edges of
					// old half width 0.1 and size 10 give (12 − 0.2) / (10 − 0.2) = 1.2040816…,
					// which is rounded below to 1.20408.
					ratiow = new BigDecimal(String.valueOf((wval - lw / 2
							* key.size())
							/ (regmark.getAttSize().x - sumW)));
				}
				else
				{
					// With no stroked edges found, the factor is simply target over current size,
					// for example 15 / 10 = 1.5.
					ratiow = new BigDecimal(String.valueOf(wval
							/ regmark.getAttSize().x));
				}
			}

			if(regmark.getAttSize().y == 0)
			{
				ratioh = new BigDecimal("1.0");
			}
			else
			{
				if(mapH.size() > 0)
				{
					Set key = mapH.keySet();
					Iterator<Object> itl = key.iterator();
					while(itl.hasNext())
					{
						sumH += mapH.get(itl.next()).doubleValue();
					}
					ratioh = new BigDecimal(String.valueOf((hval - lw / 2
							* key.size())
							/ (regmark.getAttSize().y - sumH)));
				}
				else
				{
					ratioh = new BigDecimal(String.valueOf(hval
							/ regmark.getAttSize().y));
				}
			}

			// The size takes the requested values before any geometry moves. Even the early return
			// below therefore carries the new size and line widths.
			regmark.getAttSize().x = wval;
			regmark.getAttSize().y = hval;
			// Setting CTM
			double fx = ratiow.setScale(5, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			// Both factors are rounded half-up to 5 decimals, and the test against 1.0 below sees
			// the rounded values. For example, a quotient of 1.000001 becomes 1.0 and skips all
			// rescaling.
			double fy = ratioh.setScale(5, BigDecimal.ROUND_HALF_UP)
					.doubleValue();

			// 水平倍率・垂直倍率をセット
			mAF.setToScale(fx, fy);

			// 倍率比が１．０の時は何もしない
			if(fx == 1.0 && fy == 1.0)
			{
				return regmark;
			}
			else
			{

				// マーク種別ごとの処理
				if(deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_CORNER)
				{

					// マークエリアについての処理
					mTempPt1.setLocation(mArea.x - mHBleed.x, 0);
					// mAF only scales, so transforming (d, 0) gives (d·fx, 0), and adding the
					// anchor back scales the offset about that anchor. For example, with area.x 0,
					// horizontal bleed x 10 and fx 1.2, d = −10 becomes −12, so areaX = −2.
					mAF.transform(mTempPt1, mTempPt2);
					double areaX = mHBleed.x + mTempPt2.x;
					mTempPt1.setLocation(0, mArea.y - mVBleed.y);
					mAF.transform(mTempPt1, mTempPt2);
					double areaY = mVBleed.y + mTempPt2.y;

					regmark.getNodeMarkInfo().getAttArea().x = areaX;
					regmark.getNodeMarkInfo().getAttArea().y = areaY;

					Iterator<MarkData> dvite = regmark.getNodeMarkData()
							.iterator();
					while(dvite.hasNext())
					{
						MarkData md = dvite.next();
						if(md.getAttID().equals("1"))
						{ // ライン
							// Only coordinates left of the horizontal bleed x, or above the
							// vertical bleed y, are moved. A coordinate at or past the anchor
							// stays where it is, so one axis of a point can move while the other
							// does not.
							if(md.getAttStartPt().x < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttStartPt().x
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().x = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttStartPt().y < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttStartPt().y
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().y = mVBleed.y + mTempPt2.y;
							}

							if(md.getAttEndPt().x < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttEndPt().x
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttEndPt().x = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttEndPt().y < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttEndPt().y
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttEndPt().y = mVBleed.y + mTempPt2.y;
							}
						}
						else if(md.getAttID().equals("2"))
						{ // 四角い形
							// Rectangles follow the same one-sided rule. x/y and width/height are
							// treated as two corner coordinates, and each is tested on its own.
							if(md.getAttArea().x < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttArea().x
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().x = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttArea().y < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttArea().y
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().y = mVBleed.y + mTempPt2.y;
							}

							if(md.getAttArea().width < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttArea().width
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().width = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttArea().height < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttArea().height
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().height = mVBleed.y + mTempPt2.y;
							}
						}
						else if(md.getAttID().equals("3"))
						{ // 円の形
							// The old center is kept because the radius has to be measured from
							// where the start point sat relative to the center before the center
							// moved.
							Point2D.Double oldcenter = new Point2D.Double(md.getAttCenterPt().x, md.getAttCenterPt().y);
							if(md.getAttCenterPt().x < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttCenterPt().x
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttCenterPt().x = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttCenterPt().y < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttCenterPt().y
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttCenterPt().y = mVBleed.y + mTempPt2.y;
							}

							// 半径
							double r = Math.sqrt(Math.pow(md.getAttStartPt().x
									- oldcenter.x, 2)
									+ Math.pow(md.getAttStartPt().y
											- oldcenter.y, 2));

							// 横倍率が大きい
							if(fx > fy)
							{
								// Both branches scale the radius by the smaller factor (fy here,
								// fx in the else branch) and place the start point on the new
								// center's y, to its right. For example, r 5 with fx 1.2 and fy
								// 1.1 gives a new radius of 5.5.
								mTempPt1.setLocation(0, r);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().setLocation(
										md.getAttCenterPt().x + mTempPt2.y,
										md.getAttCenterPt().y);

							}
							else
							{ // 縦倍率が大きい場合 (縦倍率が大きい or 同じ)
								mTempPt1.setLocation(r, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().setLocation(
										md.getAttCenterPt().x + mTempPt2.x,
										md.getAttCenterPt().y);
							}

						}

					}

				}
				else if(deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER
						|| deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER
						|| deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD
						|| deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_SPREAD)
				{
					// The cut-width points are copied out of the mark info before that info is
					// overwritten below.
					mCutHW
							.setLocation(regmark.getNodeMarkInfo()
									.getNodeRegisterMarkInfo().getAttHCutWidth());
					mCutVW
							.setLocation(regmark.getNodeMarkInfo()
									.getNodeRegisterMarkInfo().getAttVCutWidth());
					// 水平線のデータがある場合
					if(!(mCutHW.x == 0 || mCutHW.y == 0))
					{ // mCutHWはAffine変換のために使う
						// A cut-width point is rescaled only when both of its coordinates are
						// nonzero. Both cut widths are scaled in x and y about the vertical bleed
						// point.
						mTempPt1.setLocation(mCutHW.x - mVBleed.x, mCutHW.y
								- mVBleed.y);
						mAF.transform(mTempPt1, mTempPt2);
						regmark.getNodeMarkInfo()
								.getNodeRegisterMarkInfo().getAttHCutWidth()
								.setLocation(mVBleed.x + mTempPt2.x,
										mVBleed.y + mTempPt2.y);
					}

					// 垂直線のデータがある場合
					if(!(mCutVW.x == 0 || mCutVW.y == 0))
					{ // mCutVWはAffine変換のために使う
						mTempPt1.setLocation(mCutVW.x - mVBleed.x, mCutVW.y
								- mVBleed.y);
						mAF.transform(mTempPt1, mTempPt2);
						regmark.getNodeMarkInfo()
								.getNodeRegisterMarkInfo().getAttVCutWidth()
								.setLocation(mVBleed.x + mTempPt2.x,
										mVBleed.y + mTempPt2.y);
					}

					// マークエリアについての処理
					mArea.setFrame(regmark.getNodeMarkInfo().getAttArea());

					// For these mark types every point is scaled in both axes about the vertical
					// bleed point. The area's x,y and width,height are read as its start and end
					// corners.
					mTempPt1
							.setLocation(mArea.getMinX() - mVBleed.x, mArea
									.getMinY()
									- mVBleed.y);
					mAF.transform(mTempPt1, mTempPt2);
					double startx = mVBleed.x + mTempPt2.x;
					double starty = mVBleed.y + mTempPt2.y;

					mTempPt1.setLocation(mArea.getWidth() - mVBleed.x, mArea
							.getHeight()
							- mVBleed.y);
					mAF.transform(mTempPt1, mTempPt2);
					double endx = mVBleed.x + mTempPt2.x;
					double endy = mVBleed.y + mTempPt2.y;

					// setFrame receives the end corner as width and height, which keeps the
					// corner-pair layout that the rest of the method reads.
					regmark.getNodeMarkInfo().getAttArea().setFrame(startx,
							starty, endx, endy);

					// draw部分の処理
					Iterator<MarkData> dvite = regmark.getNodeMarkData()
							.iterator();
					while(dvite.hasNext())
					{
						MarkData md = dvite.next();
						if(md.getAttID().equals("1"))
						{ // ライン
							// Unlike the corner case, every line endpoint is moved, whichever side
							// of the anchor it lies on.
							mTempPt1.setLocation(md.getAttStartPt().x - mVBleed.x,
									md.getAttStartPt().y - mVBleed.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttStartPt().setLocation(mVBleed.x + mTempPt2.x,
									mVBleed.y + mTempPt2.y);

							mTempPt1.setLocation(md.getAttEndPt().x - mVBleed.x,
									md.getAttEndPt().y - mVBleed.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttEndPt().setLocation(mVBleed.x + mTempPt2.x,
									mVBleed.y + mTempPt2.y);
						}
						else if(md.getAttID().equals("2"))
						{ // 四角い形
							mTempPt1.setLocation(md.getAttArea().x - mVBleed.x,
									md.getAttArea().y - mVBleed.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttArea().x = mTempPt2.x + mVBleed.x;
							md.getAttArea().y = mTempPt2.y + mVBleed.y;

							// The stored width and height are the rectangle's far corner, so they
							// are scaled as a point, not as extents.
							mTempPt1.setLocation(md.getAttArea().width
									- mVBleed.x, md.getAttArea().height
									- mVBleed.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttArea().width = mTempPt2.x + mVBleed.x;
							md.getAttArea().height = mTempPt2.y + mVBleed.y;
						}
						else if(md.getAttID().equals("3"))
						{ // 円の形
							// The circle's center moves about the vertical bleed point in both
							// axes, and the radius follows the same smaller-factor rule as in
							// corner marks.
							Point2D.Double oldcenter = new Point2D.Double(md.getAttCenterPt().x, md.getAttCenterPt().y);
							mTempPt1.setLocation(md.getAttCenterPt().x - mVBleed.x,
									md.getAttCenterPt().y - mVBleed.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttCenterPt().setLocation(mVBleed.x + mTempPt2.x,
									mVBleed.y + mTempPt2.y);

							// 半径
							double r = Math.sqrt(Math.pow(md.getAttStartPt().x
									- oldcenter.x, 2)
									+ Math.pow(md.getAttStartPt().y
											- oldcenter.y, 2));

							// 横倍率が大きい
							if(fx > fy)
							{
								mTempPt1.setLocation(0, r);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().setLocation(
										md.getAttCenterPt().x + mTempPt2.y,
										md.getAttCenterPt().y);

							}
							else
							{ // 縦倍率が大きい場合 (縦倍率が大きい or 同じ)
								mTempPt1.setLocation(r, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().setLocation(
										md.getAttCenterPt().x + mTempPt2.x,
										md.getAttCenterPt().y);
							}
						}
					}

				}
				else if(deregmd.getMarkType() == AMarkDetailInfo.MarkDetailType.REG_CLOSS)
				{
					// Cross marks scale their area and lines about the mark info's offset point
					// instead of a bleed point.
					mOffset.setLocation(regmark.getNodeMarkInfo().getAttOffset());
					// mOffsetは基準点の変更
					mArea.setFrame(regmark.getNodeMarkInfo().getAttArea());

					mTempPt1.setLocation(mArea.getMinX() - mOffset.x, mArea
							.getMinY()
							- mOffset.y);
					mAF.transform(mTempPt1, mTempPt2);
					double startx = mOffset.x + mTempPt2.x;
					double starty = mOffset.y + mTempPt2.y;

					mTempPt1.setLocation(mArea.getWidth() - mOffset.x, mArea
							.getHeight()
							- mOffset.y);
					mAF.transform(mTempPt1, mTempPt2);
					double endx = mOffset.x + mTempPt2.x;
					double endy = mOffset.y + mTempPt2.y;

					regmark.getNodeMarkInfo().getAttArea().setFrame(startx,
							starty, endx, endy);

					// draw部分の処理
					Iterator<MarkData> dvite = regmark.getNodeMarkData()
							.iterator();
					while(dvite.hasNext())
					{
						MarkData md = dvite.next();
						if(md.getAttID().equals("1"))
						{ // ライン
							mTempPt1.setLocation(md.getAttStartPt().x - mOffset.x,
									md.getAttStartPt().y - mOffset.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttStartPt().setLocation(mOffset.x + mTempPt2.x,
									mOffset.y + mTempPt2.y);

							mTempPt1.setLocation(md.getAttEndPt().x - mOffset.x,
									md.getAttEndPt().y - mOffset.y);
							mAF.transform(mTempPt1, mTempPt2);
							md.getAttEndPt().setLocation(mOffset.x + mTempPt2.x,
									mOffset.y + mTempPt2.y);
						}
						else if(md.getAttID().equals("2"))
						{ // 四角い形
							// Rectangles and circles of a cross mark still use the one-sided,
							// bleed-anchored rule of corner marks; mHBleed and mVBleed were set at
							// the start of this call.
							if(md.getAttArea().x < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttArea().x
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().x = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttArea().y < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttArea().y
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().y = mVBleed.y + mTempPt2.y;
							}

							if(md.getAttArea().width < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttArea().width
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().width = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttArea().height < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttArea().height
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttArea().height = mVBleed.y + mTempPt2.y;
							}
						}
						else if(md.getAttID().equals("3"))
						{ // 円の形
							Point2D.Double oldcenter = new Point2D.Double(md.getAttCenterPt().x, md.getAttCenterPt().y);
							if(md.getAttCenterPt().x < mHBleed.x)
							{
								mTempPt1.setLocation(md.getAttCenterPt().x
										- mHBleed.x, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttCenterPt().x = mHBleed.x + mTempPt2.x;
							}
							if(md.getAttCenterPt().y < mVBleed.y)
							{
								mTempPt1.setLocation(0, md.getAttCenterPt().y
										- mVBleed.y);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttCenterPt().y = mVBleed.y + mTempPt2.y;
							}

							// 半径
							double r = Math.sqrt(Math.pow(md.getAttStartPt().x
									- oldcenter.x, 2)
									+ Math.pow(md.getAttStartPt().y
											- oldcenter.y, 2));
							// 横倍率が大きい
							if(fx > fy)
							{
								mTempPt1.setLocation(0, r);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().setLocation(
										md.getAttCenterPt().x + mTempPt2.y,
										md.getAttCenterPt().y);

							}
							else
							{ // 縦倍率が大きい場合 (縦倍率が大きい or 同じ)
								mTempPt1.setLocation(r, 0);
								mAF.transform(mTempPt1, mTempPt2);
								md.getAttStartPt().setLocation(
										md.getAttCenterPt().x + mTempPt2.x,
										md.getAttCenterPt().y);
							}
						}
					}

				}
			}
		}
		// This line is reached when the guard skipped all work, after any of the three rescale
		// branches, or for a mark type none of those branches handle. In the last case the new
		// size and line widths are kept, but no coordinate moves.
		return regmark;
	}

	/**
	 * 付属物削除処理
	 *
	 * @param stripmark 展開後付属物
	 * @param selObject 展開後選択オブジェクト
	 */
	public void deleteAccessory(DS_StripMark stripmark, IFWObject selObject)
	{
		// 自身で削除
		// ただし、selObject(Parent) ST MarkのFWObject(Child)の関係が明確でない
		FWObject object = stripmark.getFWObject();

		// 子リストを検索し見つかったら削除
		List<FWObject> chillist = new ArrayList<FWObject>();
		// The strip mark's FWObject is released from selObject only when selObject's child list
		// contains it; otherwise nothing is released.
		selObject.getFWChildList(chillist);
		if(chillist.contains(object))
		{
			selObject.releaseAnchorObject(object);
		}

		// 関連付いているオブジェクトがあれば削除
		FWObject connobj = stripmark.getConnectFWObject();
		// The connected object is released from selObject's connect object in the same way. This
		// step is skipped when either side has no connected object.
		if(connobj != null)
		{
			if(selObject.getConnectObject() != null)
			{
				selObject.getConnectObject().getFWChildList(chillist);
				if(chillist.contains(connobj))
				{
					selObject.getConnectObject().releaseAnchorObject(connobj);
				}
			}
		}
	}

	/**
	 * 左右反転時の基準点タイプを返す
	 *
	 * @param basePointType 基準点タイプ
	 * @return 基準点タイプ
	 */
	public int reverseLeftRight(int basePointType)
	{
		// Swaps 3 with 4, 5 with 6 and 7 with 8. Every other value, including 0, 1 and 2, comes
		// back unchanged, so applying the method twice returns the input.
		int resultType = basePointType;
		switch(basePointType)
		{
			case 3:
				resultType = 4;
				break;
			case 4:
				resultType = 3;
				break;
			case 5:
				resultType = 6;
				break;
			case 6:
				resultType = 5;
				break;
			case 7:
				resultType = 8;
				break;
			case 8:
				resultType = 7;
				break;
			default:
				resultType = basePointType;
				break;
		}

		return resultType;
	}

	/**
	 * 上下反転時の基準点タイプを返す
	 *
	 * @param basePointType 基準点タイプ
	 * @return 基準点タイプ
	 */
	public int reverseUpDown(int basePointType)
	{
		// Swaps 1 with 2, 5 with 7 and 6 with 8. The values 0, 3, 4 and any other value come back
		// unchanged.
		int resultType = basePointType;
		switch(basePointType)
		{
			case 1:
				resultType = 2;
				break;
			case 2:
				resultType = 1;
				break;
			case 5:
				resultType = 7;
				break;
			case 6:
				resultType = 8;
				break;
			case 7:
				resultType = 5;
				break;
			case 8:
				resultType = 6;
				break;
			default:
				resultType = basePointType;
				break;
		}

		return resultType;
	}


	/**
	 * 基準点タイプを判定し、回転に応じた基準点タイプを返す
	 * 左上との相対 -> 90°回転すれば右上
	 * @param basePointType 基準点タイプ
	 * @param rot 台紙に対する回転の角度
	 * @return 回転後の基準点タイプ
	 */
	public int realBasePointType(int basePointType, int rot)
	{
		// rot 0 returns the input unchanged, and rot 90, 180 and 270 use the tables below. Any
		// other rot, or a type outside 0–8 under a rotation, returns 0. For example, type 1 gives
		// 4 at 90 and 3 at 270.
		int result = 0;

		switch(rot)
		{
			case 0:
				result = basePointType;
				break;
			case 90:
				switch(basePointType)
				{
				case 0:
					result = 0;
					break;
				case 1:
					// Top to Right
					result = 4;
					break;
				case 2:
					// Bottom to Left
					result = 3;
					break;
				case 3:
					// Left to Top
					result = 1;
					break;
				case 4:
					// Right to Bottom
					result = 2;
					break;
				case 5:
					// CornerT-Right
					result = 6;
					break;
				case 6:
					// CornerB-Right
					result = 8;
					break;
				case 7:
					// CornerT-Left
					result = 5;
					break;
				case 8:
					// CornerB-Left
					result = 7;
					break;
				}
				break;
			// A half turn swaps each type with its opposite: 1 with 2, 3 with 4, 5 with 8 and 6
			// with 7.
			case 180:
				switch(basePointType)
				{
				case 0:
					result = 0;
					break;
				case 1:
					// Top to Bottom
					result = 2;
					break;
				case 2:
					// Bottom to Top
					result = 1;
					break;
				case 3:
					// Left to Right
					result = 4;
					break;
				case 4:
					// Right to Left
					result = 3;
					break;
				case 5:
					// CornerT-Right to CornerB-Left
					result = 8;
					break;
				case 6:
					// CornerB-Right to CornerT-Left
					result = 7;
					break;
				case 7:
					// CornerT-Left to CornerB-Right
					result = 6;
					break;
				case 8:
					// CornerB-Left to CornerT-Right
					result = 5;
					break;
				}
				break;
			case 270:
				switch(basePointType)
				{
				case 0:
					result = 0;
					break;
				case 1:
					// Top to Left
					result = 3;
					break;
				case 2:
					// Bottom to Right
					result = 4;
					break;
				case 3:
					// Left to Bottom
					result = 2;
					break;
				case 4:
					// Right to Top
					result = 1;
					break;
				case 5:
					// CornerT-Right to CornerT-Left
					result = 7;
					break;
				case 6:
					// CornerB-Right to CornerT-Right
					result = 5;
					break;
				case 7:
					// CornerT-Left to CornerB-Left
					result = 8;
					break;
				case 8:
					// CornerB-Left to CornerB-Right
					result = 6;
					break;
				}
				break;
		}

		return result;
	}

	/**
	 * 基準点タイプを判定し、回転に応じた基準点タイプを返す
	 * 左上との相対 -> 90°回転すれば左下
	 * @param basePointType 基準点タイプ
	 * @param rot 台紙に対する回転の角度
	 * @return 回転後の基準点タイプ
	 */
	public int realReverseBasePointType(int basePointType, int rot)
	{
		// The rotation runs the other way from realBasePointType. Its 90 table equals
		// realBasePointType's 270 table and its 270 table equals the 90 one, while 0 and 180
		// match. An unknown rot or type again gives 0.
		int result = 0;

		switch(rot)
		{
			case 0:
				result = basePointType;
				break;
			case 90:
				switch(basePointType)
				{
				case 0:
					result = 0;
					break;
				case 1:
					// Top to left
					result = 3;
					break;
				case 2:
					// Bottom to right
					result = 4;
					break;
				case 3:
					// Left to bottom
					result = 2;
					break;
				case 4:
					// Right to top
					result = 1;
					break;

				case 5:
					// CornerT-Right to CornerT-Left
					result = 7;
					break;
				case 6:
					// CornerB-Right to CornerT-Right
					result = 5;
					break;
				case 7:
					// CornerT-Left to CornerB-Left
					result = 8;
					break;
				case 8:
					// CornerB-Left to CornerB-Right
					result = 6;
					break;
				}
				break;
			case 180:
				switch(basePointType)
				{
				case 0:
					result = 0;
					break;
				case 1:
					// Top to Bottom
					result = 2;
					break;
				case 2:
					// Bottom to Top
					result = 1;
					break;
				case 3:
					// Left to Right
					result = 4;
					break;
				case 4:
					// Right to Left
					result = 3;
					break;

				case 5:
					// CornerT-Right to CornerB-Left
					result = 8;
					break;
				case 6:
					// CornerB-Right to CornerT-Left
					result = 7;
					break;
				case 7:
					// CornerT-Left to CornerB-Right
					result = 6;
					break;
				case 8:
					// CornerB-Left to CornerT-Right
					result = 5;
					break;
				}
				break;
			case 270:
				switch(basePointType)
				{
				case 0:
					result = 0;
					break;
				case 1:
					// Top to Right
					result = 4;
					break;
				case 2:
					// Bottom to Left
					result = 3;
					break;
				case 3:
					// Left to Top
					result = 1;
					break;
				case 4:
					// Right to Bottom
					result = 2;
					break;

				case 5:
					// CornerT-Right to CornerB-Right
					result = 6;
					break;
				case 6:
					// CornerB-Right to CornerB-Left
					result = 8;
					break;
				case 7:
					// CornerT-Left to CornerT-Right
					result = 5;
					break;
				case 8:
					// CornerB-Left to CornerT-Left
					result = 7;
					break;
				}
				break;
		}

		return result;
	}

	/**
	 * StripMark名とスタリプマーク群で
	 * 引数のMAPを作成します。
	 *
	 * @param data スタリプマーク群
	 * @return スタリプマークリスト（Map<String,List<DS_StripMark>>）
	 */
	protected Map<String, List<DS_StripMark>> createMarkNameMap(
			DS_StripMarkList data)
	{

		// Groups every mark of every group by getScrMarkName, keeping encounter order within each
		// list. Marks with the same name from different groups share one list, and a null name is
		// grouped under the HashMap's null key.
		Map<String, List<DS_StripMark>> markMap = new HashMap<String, List<DS_StripMark>>();
		for(int i = 0; i < data.getList().size(); i++)
		{

			DS_StripMarkGroup group = data.getList().get(
					i);

			for(DS_StripMark mark : group.getDSStripMarkList())
			{
				String markname = mark.getScrMarkName();
				// map検証
				List<DS_StripMark> list = markMap.get(markname);
				// The list is created and stored for the first mark of each name, so later marks
				// of that name append to the same list.
				if(list == null)
				{
					list = new ArrayList<DS_StripMark>();
					markMap.put(markname, list);
				}

				list.add(mark);
			}
		}

		return markMap;
	}


	/**
	 * 反転後にベースとなるエリアの一を取得します。
	 * @param basePtType ベースとなるエリアの一
	 * @return 正反転後のベースエリアの一
	 */
	protected int revBasePtType(int basePtType)
	{
		// Uses the same mapping as reverseLeftRight: 3/4, 5/6 and 7/8 are swapped, and all other
		// values pass through.
		switch(basePtType)
		{
			case 3:
				basePtType = 4;
				break;
			case 4:
				basePtType = 3;
				break;
			case 5:
				basePtType = 6;
				break;
			case 6:
				basePtType = 5;
				break;
			case 7:
				basePtType = 8;
				break;
			case 8:
				basePtType = 7;
				break;
		}
		return basePtType;
	}

	/**
	 * 折丁尾数の表・裏を反転したオフセットを返します。
	 * @param offset 前紙・台紙基準の折丁尾数のオフセット
	 * @return 反転後のオフセット
	 */
	protected Point2D.Double revFolioOffset(double[] offset)
	{

		// Negates only the x component, so [5, 2] becomes (−5, 2). Entries past index 1 are
		// ignored, and an array with fewer than two entries throws ArrayIndexOutOfBoundsException.
		Point2D.Double offsetPoint = new Point2D.Double(-offset[0],
				offset[1]);
		return offsetPoint;
	}

	/**
	 * 判型の表・裏を反転した際の連換算のオフセット反転
	 * @param point オフセット
	 * @param angle 判型の回転角
	 * @return 反転後のオフセット
	 */
	protected Point2D.Double revOffset(Point2D.Double point, int angle)
	{

		// For 90, (x, y) becomes (−y, x), so (3, 1) becomes (−1, 3); 270 turns the other way and
		// 180 negates both. Any other angle returns an unchanged copy.
		Point2D.Double pt = new Point2D.Double(point.x, point.y);
		switch(angle)
		{
			case 90:
				pt.setLocation(-point.y, point.x);
				break;
			case 180:
				pt.setLocation(-point.x, -point.y);
				break;
			case 270:
				pt.setLocation(point.y, -point.x);
				break;
		}

		return pt;
	}

	/**
	 * 折丁尾数が追加できるかの判定。
	 * @param fold 折丁
	 * @param pageBox 折丁尾数
	 * @param pointType ポイントタイプ
	 * @param offset オフセット
	 * @return 判定の結果
	 */
	protected boolean isFolioAddAble(Fold fold, PageBox pageBox, int pointType,
			Point2D.Double offset)
	{

		// 折丁の絶対位置
		double[] foldArea = calcFWObjectAbsArea(fold);

		// 新規の折丁尾数基準点（CTMの移動成分を加算）
		Point2D.Double pt = pageBox.getRelBasePoint(pointType);
		// The base point is moved to sheet coordinates by adding the page box CTM's translation
		// (indices 4 and 5) and the caller's offset.
		pt.x += pageBox.getAttCTM()[4] + offset.x;
		pt.y += pageBox.getAttCTM()[5] + offset.y;
		// オーバラップ判定。
		if(!isPtOverlap(foldArea, pt))
		{
			// A point outside the fold's absolute box can always be added.
			return true;
		}

		// 折丁尾数の絶対位置
		double[] pageBoxArea = calcFWObjectAbsArea(pageBox, true);
		// オーバラップ判定。
		if(isPtOverlap(pageBoxArea, pt))
		{
			// Inside the fold, the point is still allowed when it falls within the page box grown
			// by its margins.
			return true;
		}

		// Only a point inside the fold but outside the margin-grown page box is refused.
		return false;
	}

	/**
	 * FWObjectの絶対位置を算出
	 * @param fwobject FWObject
	 * @return [0]:開始x <br>
	 *         [1]:開始y<br>
	 *         [2]:終了x<br>
	 *         [3]:終了y<br>
	 */
	protected double[] calcFWObjectAbsArea(FWObject fwobject)
	{
		// Gives the same box with no page margins added.
		return calcFWObjectAbsArea(fwobject, false);
	}

	/**
	 * FWObjectの絶対位置を算出
	 * @param fwobject FWObject
	 * @param isAddMargin マージンの加算有無
	 * @return [0]:開始x <br>
	 *         [1]:開始y<br>
	 *         [2]:終了x<br>
	 *         [3]:終了y<br>
	 */
	protected double[] calcFWObjectAbsArea(FWObject fwobject,
			boolean isAddMargin)
	{

		// The box is returned as [minX, minY, maxX, maxY], built from the CTM translation (indices
		// 4 and 5) and the size, with width and height swapped for 90 and other angles. For
		// example, translation (100, 50), size (20, 10) and angle 90 give [90, 50, 100, 70].
		double[] area = new double[4];

		double angle = fwobject.getAngle();
		// 回転がなしの場合。
		if(angle == 0)
		{
			area[0] = fwobject.getAttCTM()[4];
			area[1] = fwobject.getAttCTM()[5];
			area[2] = area[0] + fwobject.getAttSize().x;
			area[3] = area[1] + fwobject.getAttSize().y;
		}
		// 回転が90の場合
		else if(angle == 90)
		{

			area[0] = fwobject.getAttCTM()[4]
					- fwobject.getAttSize().y;
			area[1] = fwobject.getAttCTM()[5];
			area[2] = area[0] + fwobject.getAttSize().y;
			area[3] = area[1] + fwobject.getAttSize().x;

		}
		// 回転が180の場合
		else if(angle == 180)
		{

			area[0] = fwobject.getAttCTM()[4]
					- fwobject.getAttSize().x;
			area[1] = fwobject.getAttCTM()[5]
					- fwobject.getAttSize().y;
			area[2] = area[0] + fwobject.getAttSize().x;
			area[3] = area[1] + fwobject.getAttSize().y;

		}
		else
		{
			// Every angle other than 0, 90 and 180 takes this branch, which acts as 270. x runs
			// from the translation out by the height, and y ends at the translation.
			area[0] = fwobject.getAttCTM()[4];
			area[1] = fwobject.getAttCTM()[5]
					- fwobject.getAttSize().x;
			area[2] = area[0] + fwobject.getAttSize().y;
			area[3] = area[1] + fwobject.getAttSize().x;
		}

		// Margins are added only for a PageBox and only when isAddMargin is true; any other
		// FWObject returns the bare box.
		if(fwobject instanceof PageBox && isAddMargin == true)
		{

			double[] dimberMargin = ((PageBox)fwobject).getMPageMargin();
			// マージンの増加。
			if(angle == 0)
			{
				// The four margin entries rotate onto the box sides with the angle. At 0, entry 2
				// widens minX, entry 1 minY, entry 3 maxX and entry 0 maxY; each other angle
				// shifts which entry lands on which side.
				area[0] -= dimberMargin[2];
				area[1] -= dimberMargin[1];
				area[2] += dimberMargin[3];
				area[3] += dimberMargin[0];
			}
			else if(angle == 90)
			{
				area[0] -= dimberMargin[0];
				area[1] -= dimberMargin[2];
				area[2] += dimberMargin[1];
				area[3] += dimberMargin[3];
			}
			else if(angle == 180)
			{
				area[0] -= dimberMargin[3];
				area[1] -= dimberMargin[0];
				area[2] += dimberMargin[2];
				area[3] += dimberMargin[1];
			}
			else
			{
				area[0] -= dimberMargin[1];
				area[1] -= dimberMargin[3];
				area[2] += dimberMargin[0];
				area[3] += dimberMargin[2];
			}
		}

		return area;
	}

	/**
	 * 位置がオーバラップ判定
	 * @param basePos 基準位置
	 * @param checkPos 位置
	 * @return 判定の結果
	 */
	protected boolean isPtOverlap(double[] basePos, Point2D.Double checkPos)
	{

		// 丸め
		double[] oldArea = new double[4];
		// The box and the point both go through EQDSSUtil.harfUp at 5 places before comparison, so
		// the two sides are compared at the same precision.
		oldArea[0] = EQDSSUtil.harfUp(basePos[0], 5);
		oldArea[1] = EQDSSUtil.harfUp(basePos[1], 5);
		oldArea[2] = EQDSSUtil.harfUp(basePos[2], 5);
		oldArea[3] = EQDSSUtil.harfUp(basePos[3], 5);

		Point2D.Double pt = new Point2D.Double();
		pt.x = EQDSSUtil.harfUp(checkPos.x, 5);
		pt.y = EQDSSUtil.harfUp(checkPos.y, 5);

		// 範囲内の場合。
		if(oldArea[0] <= pt.x && oldArea[2] >= pt.x && oldArea[1] <= pt.y
				&& oldArea[3] >= pt.y)
		{
			// The bounds are inclusive on all four sides, so a point lying exactly on an edge
			// counts as overlapping.
			return true;
		}
		return false;
	}

	/**
	 * クリープのオフセットの算出。
	 *
	 * @param pageboxpos 折丁尾数の位置
	 * @param sigPointType 折丁尾数の位置（前紙・台紙基準）
	 * @param angle 角度
	 * @param creep クリープ値
	 * @return 算出結果
	 */
	protected Point2D.Double calcCreepOffset(Point2D.Double pageboxpos,
			int sigPointType, double angle, double creep)
	{

		// The offset stays (0, 0) for a sigPointType other than 1, 2, 4, 6 or 8, and for an angle
		// other than 0, 90, 180 or 270.
		Point2D.Double offset = new Point2D.Double(0.0, 0.0);

		// 基準点の判定しその点によりオフセットを算出。
		if(angle == 0)
		{

			// At 0°, types 1 and 2 return half of pageboxpos and types 4, 6 and 8 return all of
			// it. For example, pageboxpos (8, 4) with type 1 gives (4, 2).
			switch(sigPointType)
			{
				case 1:
				case 2:
					offset.x = creep / 2;
					offset.x = pageboxpos.x / 2;
					offset.y = pageboxpos.y / 2;
					break;
				case 4:
				case 6:
				case 8:
					offset.x = creep;
					offset.x = pageboxpos.x;
					offset.y = pageboxpos.y;
					break;
			}

		}
		else if(angle == 90)
		{
			// At 90° the components are turned: x becomes −pageboxpos.y and y becomes
			// pageboxpos.x, again halved for types 1 and 2. For example, (8, 4) with type 4 gives
			// (−4, 8).
			switch(sigPointType)
			{
				case 1:
				case 2:
					offset.y = creep / 2;
					offset.x = -pageboxpos.y / 2;
					offset.y = pageboxpos.x / 2;
					break;
				case 4:
				case 6:
				case 8:
					offset.y = creep;
					offset.x = -pageboxpos.y;
					offset.y = pageboxpos.x;
					break;
			}
		}
		else if(angle == 180)
		{
			// 180° negates both components, and 270° turns them the opposite way from 90°, so (8,
			// 4) with type 4 gives (4, −8).
			switch(sigPointType)
			{
				case 1:
				case 2:
					offset.x = -creep / 2;
					offset.x = -pageboxpos.x / 2;
					offset.y = -pageboxpos.y / 2;
					break;
				case 4:
				case 6:
				case 8:
					offset.x = -creep;
					offset.x = -pageboxpos.x;
					offset.y = -pageboxpos.y;
					break;
			}
		}
		else if(angle == 270)
		{
			switch(sigPointType)
			{
				case 1:
				case 2:
					offset.y = -creep / 2;
					offset.x = pageboxpos.y / 2;
					offset.y = -pageboxpos.x / 2;
					break;
				case 4:
				case 6:
				case 8:
					offset.y = -creep;
					offset.x = pageboxpos.y;
					offset.y = -pageboxpos.x;
					break;
			}
		}
		return offset;
	}

	/**
	 * 折丁尾数の奇数・偶数ページの反転の有無判定
	 * @param pagebox 折丁尾数
	 * @param para シート面設定情報
	 * @return 折丁尾数の反転有無
	 */
	protected boolean needFolioPageInversion(PageBox pagebox,
			SheetSettingData para)
	{
		// 小口の場合で裁ち形状が両側の場合。
		if(para.getBindingEdge().equals(ImpConst.StichType.LEFT.getName())
				|| para.getBindingEdge().equals(ImpConst.StichType.RIGHT.getName()))
		{
			// For left or right binding, the side checked turns with the page box angle: right at
			// 0, top at 90, left at 180 and bottom for any other angle. A bleed type of 2 on that
			// side means the pages are inverted.
			if(pagebox.getAngle() == 0.0)
			{
				if(pagebox.getRightBleedType() == 2)
				{
					return true;
				}
			}
			else if(pagebox.getAngle() == 90.0)
			{

				if(pagebox.getTopBleedType() == 2)
				{
					return true;
				}
			}
			else if(pagebox.getAngle() == 180.0)
			{

				if(pagebox.getLeftBleedType() == 2)
				{
					return true;
				}
			}
			else
			{

				if(pagebox.getBottomBleedType() == 2)
				{
					return true;
				}
			}
		}
		// 天地の判定
		else if(para.getBindingEdge().equals(ImpConst.StichType.TOP.getName()))
		{

			// For top binding, the checked side is bottom at 0, right at 90, top at 180 and left
			// for any other angle.
			if(pagebox.getAngle() == 0.0)
			{

				if(pagebox.getBottomBleedType() == 2)
				{
					return true;
				}
			}
			else if(pagebox.getAngle() == 90.0)
			{

				if(pagebox.getRightBleedType() == 2)
				{
					return true;
				}
			}
			else if(pagebox.getAngle() == 180.0)
			{

				if(pagebox.getTopBleedType() == 2)
				{
					return true;
				}
			}
			else
			{

				if(pagebox.getLeftBleedType() == 2)
				{
					return true;
				}
			}
		}

		// Any other binding edge, or no bleed type of 2 on the checked side, gives false.
		return false;
	}

	
	/**
	 * 付属物インサート ルート（根）ディレクトリの取得
	 *
	 * @param markDetailType 詳細付属物種別ID
	 * @return ルート（根）ディレクトリ名
	 */
	public String getAccessoryDirName(AMarkDetailInfo.MarkDetailType markDetailType){
		
		// Maps a mark detail type to its ImpDir root name. A type without a case here returns
		// null, and a null argument makes the enum switch throw NullPointerException.
		String rootDirName = null;
		
		switch(markDetailType){
		case SPINE_ORIENTAION:
		case SPINE_COLLATION:
		case SPINE_SPINE:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_SPIN.getName();
			break;
		case ACCESSORY:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_ACC.getName();
			break;
		case REG_OTHER:
		case REG_CORNER:
		case REG_FACE_SPREAD:
		case REG_SPREAD:
		case REG_PAGE_CENTER:
		case REG_FOLD_CENTER:
		case REG_CLOSS:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_REG.getName();
			break;
		case COLORBAR:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_COLB.getName();
			break;
		case INFORMATION:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_INFO.getName();
			break;
		case BARCODE:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_BRCD.getName();
			break;
		case SIMPLE_ACCESSORY:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_SIMACC.getName();
			break;
		case COMMENT:
			rootDirName = EQImpositionService.ImpDir.DIR_MARK_COM.getName();
			break;
		}
		return rootDirName;
	}

	/**
	 * デフォルトの背スレマーク付けPageGridを返却します。<BR>
	 * 一番上の折の先頭2ページを対象とします。
	 *
	 * @param side 面情報
	 * @param spineFoldNo スレの折丁番号
	 * @return 背スレマーク付け可能PageGridを格納数した配列
	 */
	private List<SpineMarkPlaceInfo> getDefaultSpineMarkPageGrid(
			SheetDetailSheetSide side, int spineFoldNo)
	{
		// Builds a single placement from the first fold's top row, pairing the pages in columns 0
		// and 1. The side needs at least one fold, and that row needs at least two pages.
		List<SpineMarkPlaceInfo> list = new ArrayList<SpineMarkPlaceInfo>();

		// 一番上の折だけを参照する
		SheetDetailFold fold = side.getFoldList().get(0);
		SheetDetailPageData[][] pageArray = fold.getPageArray();

		// 位置情報
		SpineMarkPlaceInfo pi = new SpineMarkPlaceInfo();
		pi.setPlaceAble(true);
		// pageArray is indexed [row][column], while Point takes (column, row), so [0][1] is
		// recorded as Point(1, 0).
		pi.setMinPageNo(pageArray[0][0].getNombre());
		pi.setMinPagePoint(new Point(0, 0));
		pi.setMaxPageNo(pageArray[0][1].getNombre());
		pi.setMaxPagePoint(new Point(1, 0));
		pi.setFoldID(fold.getID());
		pi.setRefFoldID(fold.getBaseID());

		// 明示的にmaxに対する裏判定を行う必要あり
		if(fold.getRealSheetSide() == 1)
		{
			// The min-back flag follows the fold's real sheet side: a value of 1 sets it, and any
			// other value clears it.
			pi.setMinBackFlg(true);
		}
		else
		{
			pi.setMinBackFlg(false);
		}
		// 折丁番号セット （Multiスレの場合に必要）
		pi.setSpineFoldNo(spineFoldNo);

		list.add(pi);

		return list;
	}

	/**
	 * 背スレマークをつけることができる位置を調べて返却
	 *
	 * @param sheet 対象となる枚
	 * @param overlap 重なる基準となるPage1
	 * @param nextoverlap 重なる基準となるPage2
	 * @param spineFoldNo スレの折丁番号
	 * @return 背スレマーク付け可能位置のリスト
	 */
	public List<SpineMarkPlaceInfo> searchSpineMarkPageGrid(SheetDetailSheet sheet,
			int overlap, int nextoverlap, int spineFoldNo)
	{

		// Side0とSide1（存在する場合）を検索
		List<SpineMarkPlaceInfo> ret = new ArrayList<SpineMarkPlaceInfo>();
		// Results from side 0 come first, then those from side 1 when it exists; sides past the
		// second are not searched.
		ret.addAll(_searchSpineMarkPageGrid(sheet.getSideList().get(0), overlap,
				nextoverlap, spineFoldNo));

		if(sheet.getSideList().size() > 1)
		{
			ret.addAll(_searchSpineMarkPageGrid(sheet.getSideList().get(1), overlap,
					nextoverlap, spineFoldNo));
		}

		return ret;
	}
	
	private List<SpineMarkPlaceInfo> _searchSpineMarkPageGrid(
			SheetDetailSheetSide side, int overlap, int nextoverlap, int spineFoldNo)
	{

		/**
		 * 重なりを確認したい2つのアライメント情報をリストに変換
		 */
		// 各折ごとに各アライメント情報の検索
		List<?> foldList = side.getFoldList();
		// The first pass collects, for each fold, the grid positions of pages numbered overlap and
		// of pages numbered nextoverlap. These lists are kept parallel to foldList by index.
		List<List<Point>> overlapFolds = new ArrayList<List<Point>>();
		List<List<Point>> nextOverlapFolds = new ArrayList<List<Point>>();
		for(int i = 0; i < foldList.size(); i++)
		{
			SheetDetailFold fold = (SheetDetailFold)foldList.get(i);
			SheetDetailPageData[][] pageArray = fold.getPageArray();

			List<Point> overlaps = new ArrayList<Point>();
			List<Point> nextOverlaps = new ArrayList<Point>();
			// 各アライメントの位置を調べる。
			for(int ii = 0; ii < pageArray.length; ii++)
			{
				for(int iii = 0; iii < pageArray[ii].length; iii++)
				{
					// Because of the else-if, each page goes into only one list. When overlap
					// equals nextoverlap, every match lands in overlaps, nextOverlaps stays empty,
					// and no pair can form.
					if(pageArray[ii][iii].getNombre() == overlap)
					{
						// Point stores the column as x and the row as y.
						Point pt = new Point(iii, ii);
						overlaps.add(pt);
					}
					else if(pageArray[ii][iii].getNombre() == nextoverlap)
					{
						Point pt = new Point(iii, ii);
						nextOverlaps.add(pt);
					}

				}
			}

			// 各折ごとの位置のコレクションの格納
			overlapFolds.add(overlaps);
			nextOverlapFolds.add(nextOverlaps);
		}

		/**
		 * 2つのアライメント情報の直接の重なり判定を行う
		 */
		List<SpineMarkPlaceInfo> list = new ArrayList<SpineMarkPlaceInfo>();
		//Folds
		for(int i = 0; i < foldList.size(); i++)
		{

			SheetDetailFold fold = (SheetDetailFold)foldList.get(i);
			SheetDetailPageData[][] pageArray = fold.getPageArray();

			// アライメントの取得。
			List<Point> overlaps = overlapFolds.get(i);
			List<Point> nextOverlaps = nextOverlapFolds.get(i);

			// The second pass tries every overlap/nextoverlap pair within the same fold. A pair is
			// kept only if the two cells are neighbours in a row or column and the overlap page's
			// shared edge has bleed type 2.
			for(int ii = 0; ii < overlaps.size(); ii++)
			{
				Point mpt = overlaps.get(ii);
				for(int iii = 0; iii < nextOverlaps.size(); iii++)
				{
					Point maxpt = nextOverlaps.get(iii);
					// 直接の**オーバラップ有無判定
					boolean isContact = false;
					// 横方向の位置が同じ場合。
					if(mpt.getY() == maxpt.getY())
					{
						// For example, (2, 0) and (3, 0) touch, but (2, 0) and (3, 1) do not,
						// because neither the row nor the column matches.
						if((mpt.getX() + 1 == maxpt.getX())
								|| (mpt.getX() - 1 == maxpt.getX()))
						{
							isContact = true;
						}

					}
					// 縦方向の位置が同じ場合。
					else if(mpt.getX() == maxpt.getX())
					{
						if((mpt.getY() + 1 == maxpt.getY())
								|| (mpt.getY() - 1 == maxpt.getY()))
						{
							isContact = true;
						}
					}

					// 隣接していない場合は対象外
					if(!isContact)
					{
						continue;
					}

					// 供通部にトントン綴じ部分があるかの判定
					SheetDetailPageData midpage = pageArray[mpt.y][mpt.x];

					// 横方向の位置が同じ場合。
					if(mpt.y == maxpt.y)
					{
						// On real sheet side 0, the shared edge is the overlap page's right edge
						// when that page lies left of the other, and its left edge otherwise. For
						// example, overlap at (0, 0) and next at (1, 0) needs a right bleed type
						// of 2.
						if(fold.getRealSheetSide() == 0)
						{
							if(mpt.x < maxpt.x)
							{
								// state of middle page ,right
								if(midpage.getBleedTypeRight() != 2)
								{
									continue;
								}
							}
							else
							{
								// state of middle page ,left
								if(midpage.getBleedTypeLeft() != 2)
								{
									continue;
								}
							}
						}
						else
						{
							// On any other sheet side, the left/right choice is mirrored.
							if(mpt.x < maxpt.x)
							{
								// state of middle page ,left
								if(midpage.getBleedTypeLeft() != 2)
								{
									continue;
								}
							}
							else
							{
								// state of middle page ,Right
								if(midpage.getBleedTypeRight() != 2)
								{
									continue;
								}
							}
						}
					}
					else
					// 縦方向の位置が同じ場合。
					{
						// For vertical neighbours, the top edge is checked when the overlap page
						// has the smaller row index, and the bottom edge otherwise.
						if(mpt.y < maxpt.y)
						{
							//state of middle page ,top
							if(midpage.getBleedTypeTop() != 2)
							{
								continue;
							}
						}
						else
						{
							// state of middle page ,bottom
							if(midpage.getBleedTypeBottom() != 2)
							{
								continue;
							}
						}
					}

					/**
					 * ここまで来ると背スレをつけることができる
					 */

					// create databox
					SpineMarkPlaceInfo pi = new SpineMarkPlaceInfo();
					// Each surviving pair becomes one placeable entry. A fold can yield several
					// entries when the numbers repeat in its grid.
					pi.setPlaceAble(true);
					pi.setMinPageNo(pageArray[mpt.y][mpt.x].getNombre());
					pi.setMinPagePoint(new Point(mpt.x, mpt.y));
					pi.setMaxPageNo(pageArray[maxpt.y][maxpt.x].getNombre());
					pi.setMaxPagePoint(new Point(maxpt.x, maxpt.y));
					pi.setFoldID(fold.getID());
					pi.setRefFoldID(fold.getBaseID());
					// 明示的にmaxに対する裏判定を行う必要あり
					if(fold.getRealSheetSide() == 1)
					{
						pi.setMinBackFlg(true);
					}
					else
					{
						pi.setMinBackFlg(false);
					}
					// 折丁番号セット （Multiスレの場合に必要）
					pi.setSpineFoldNo(spineFoldNo);

					// 有効物
					list.add(pi);

				}
			}

		}

		return list;
	}

	/**
	 * 背スレ付け可能なSheetSide,GridPointをシートを基準に配列で表記する
	 *
	 * @param para 展開パラメータ
	 * @return 背スレ付け可能なSheetSide,GridPointをシートを基準に配列で表記する
	 *
	 */
	public List<SpineMarkPlaceInfo[]> getSpineMarkPlaceInfoList(EQImpFlattingParams para)
	{

		// 裁ち判定用の折丁尾数に記録されている枚数の大小を使うために必要。
		SheetDetailDuplicateSignature doupsig = para.getSheetDetailData()
				.getSheetDetailSignature(para.getSigntureID())
				.getSheetSetting(para.getSheetSettingDataNo())
				.getDuplicateSignature(para.getSigntureID());

		// Builds one array of spine-mark placements per sheet of the duplicate signature, in sheet
		// order. Page-number ranges come from getMinmaxNombre or, for come-and-go sheets, from
		// getMinmaxNombreForComeAndGo. Each range is passed to searchSpineMarkPageGrid as an
		// overlap/nextoverlap pair.
		SheetSettingData ssd = para.getSigData().getSheetSettingData(para.getSheetSettingDataNo());

		// 仕様より、距離（最小丁数尾数と最大丁数尾数）の情報を取得。
		int[] ranges = doupsig.getMinmaxNombre();
		// 折返し概念で折丁呼び出しでの最大、最小整理折数の取得。
		int[] rangesForComeAndGo = doupsig.getMinmaxNombreForComeAndGo();

		List<SpineMarkPlaceInfo[]> list = new ArrayList<SpineMarkPlaceInfo[]>();

		// シートごとの処理

		// PageNo参照のフラグ
		boolean isPageNo = ssd.isEditSheetSettingInfo(DS_CellParams.DS_ATT_TYPE.ATT_PAGE_NUMBER);

		// Every index adds exactly one array, possibly empty, so list positions match sheet
		// indices.
		for(int i = 0; i < doupsig.getSheetDetailSheetNum(); i++)
		{

			// 折返しsig?
			boolean is = false;
			// Sheets flagged isComeAndGo or isGoAndGo take the split-range branch, but only while
			// isPageNo is false.
			if(para.getSheetArray(i).isComeAndGo() || para.getSheetArray(i).isGoAndGo())
			{
				is = true;
			}

			// 掲載されているシートを取得。
			SheetDetailSheet sheet = doupsig.getSheetDetailSheet(i);

			List<SpineMarkPlaceInfo> infoArray = new ArrayList<SpineMarkPlaceInfo>();

			// 製本時で折返し概念がある場合。
			// かつ折丁尾数で「連設定」の場合のみ折返し注記を有効にするのでpageへの参照有効を確認。
			if(is && !isPageNo)
			{
				// 同一番号要素の場合。
				if(para.getSheetArray(i).isComeAndGoIdenticalPageNumber())
				{
					// With identical page numbers, the whole come-and-go range is searched once as
					// a single pair.
					infoArray.addAll(searchSpineMarkPageGrid(sheet,
							rangesForComeAndGo[0], rangesForComeAndGo[1], 1));
					// INFO: 折返し2倍折(あわせ折)の場合。
				}
				else if(para.getSheetArray(i).isComeAndGoTwoFolds())
				{
					// The range is split at its upper bound halved with integer division: [1, 16]
					// gives the pairs (1, 8) and (9, 16), and [1, 15] gives (1, 7) and (8, 15).
					// This branch tags the second pair with spine fold number 2.
					infoArray.addAll(searchSpineMarkPageGrid(sheet,
							rangesForComeAndGo[0], rangesForComeAndGo[1] / 2, 1));
					infoArray.addAll(searchSpineMarkPageGrid(sheet,
							rangesForComeAndGo[1] / 2 + 1, rangesForComeAndGo[1], 2));
				}
				else
				{
					// This branch splits the range the same way but tags both halves with spine
					// fold number 1.
					infoArray.addAll(searchSpineMarkPageGrid(sheet,
							rangesForComeAndGo[0], rangesForComeAndGo[1] / 2, 1));
					infoArray.addAll(searchSpineMarkPageGrid(sheet,
							rangesForComeAndGo[1] / 2 + 1, rangesForComeAndGo[1], 1));
				}

			}

			else
			{

				// With fixed page numbers only sheet 0 is searched, and later sheets get empty
				// arrays.
				if(para.getSheetArray(i).isFixedPageNumber())
				{
					if(i == 0)
					{
						infoArray.addAll(searchSpineMarkPageGrid(sheet, ranges[0],
								ranges[1], 1));
					}
				}
				else
				{
					// Otherwise each sheet searches the plain min/max pair from getMinmaxNombre.
					infoArray.addAll(searchSpineMarkPageGrid(sheet, ranges[0],
							ranges[1], 1));
				}

			}

			// Listを配列にして格納
			list.add(infoArray.toArray(new SpineMarkPlaceInfo[0]));

		}

		return list;
	}

}

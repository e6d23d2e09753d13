package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ICoordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;

/**
 * One instance carries a current mark and a set of reusable geometry buffers; the placement
 * methods take the mark to move as an argument and write their results into that mark's own arrays
 * and points instead of returning them.
 */
public class Coordinater implements ICoordinater
{
	/**
	 * The mark whose register info decides the branch taken in reverse and backs the parameterless
	 * getters, the type tests and the changeLB conversions.
	 */
	private IRegAccCommon mRegAcc = null;
	/**
	 * When set, the changeLB methods measure the bounding box of this mark instead of mRegAcc.
	 */
	private IRegAccCommon mRegAccArg = null;
	/**
	 * Scratch points shared by almost every method: callers load ptS, transform writes ptD, and
	 * changeLBOffset hands ptS itself back, so a returned ptS is overwritten by the next placement
	 * call.
	 */
	private FWPoint2D ptS = new FWPoint2D();
	private FWPoint2D ptD = new FWPoint2D();
	/**
	 * Used only by rotate, which resets both on each call.
	 */
	private AffineTransform bt = new AffineTransform();
    private AffineTransform crt = new AffineTransform();
	/**
	 * Six-value matrix buffer in AffineTransform.getMatrix order (m00, m10, m01, m11, m02, m12);
	 * each placement method refills the linear part from the fold or identity and zeroes the
	 * translation before transforming its target point.
	 */
	private double ctm []= new double [ 6 ];	
	/**
	 * Result holders returned by the changeLB methods; each call resets and reuses the same
	 * object, so a caller that keeps a result must copy it before the next call.
	 */
	private FWRectangle2D rect = new FWRectangle2D();
	private FWRectangle2D temp = new FWRectangle2D();
	/**
	 * Read only by getPageBleed for a parent that is not a Fold: when switchFg is true, bleed.y
	 * fills the first two bleed slots and bleed.x the last two.
	 */
	private boolean switchFg;
	private FWPoint2D bleed;
	
	/**
	 * Only the mark is stored; the field initializers have already created the scratch points,
	 * transforms and ctm buffer, so placement methods can run straight after construction.
	 */
	public Coordinater(IRegAccCommon pRegAcc)
	{
		mRegAcc = pRegAcc;
	}
	
	/**
	 * Rebinds the instance to another mark with fresh scratch objects; clear runs first and nulls
	 * them, so the new allocations must follow it. rect and temp are kept as they were.
	 */
	public void initialize(IRegAccCommon pRegAcc)
	{
		clear();
		ptS = new FWPoint2D();
		ptD = new FWPoint2D();
		bt = new AffineTransform();
		crt = new AffineTransform();
		ctm = new double [ 6 ];
		mRegAcc = pRegAcc;
	}
	
	/**
	 * Drops the mark and the scratch objects; after this alone, any method that touches ptS, ptD,
	 * ctm, bt or crt fails until initialize runs again.
	 */
	public void clear() {
		mRegAcc = null;
		ptS = null;
		ptD = null;
		bt = null;
		crt = null;
		ctm = null;
	}
	
	/**
	 * Places every mark of one set according to the type code of mRegAcc. Array slots have fixed
	 * roles per type, and each placement call rewrites the mark's items, size, area, flags and
	 * matrix in place.
	 */
	public void reverse(RegisterMark [] regmarkAll ) {
		// The code comes from the current mark, not from the array entries, so the array must be
		// laid out for that mark's type.
		String regMarkAtt = mRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType();

		// Code "1": slots 0 to 3 go to the four corner routines in this order, so the array needs
		// at least four non-null entries.
		if(regMarkAtt.equals("1")) {
			cornerLeftBottom(regmarkAll[0]);
			cornerRightBottom(regmarkAll[1]);
			cornerLeftTop(regmarkAll[2]);
			cornerRightTop(regmarkAll[3]);
		}
		if(regMarkAtt.equals("2")) {
			 // A current mark with a non-negative grid point selects one mark per page edge;
			 // otherwise slots 0 to 3 go to the four fold edge-centre routines.
			 if(((RegisterMark)mRegAcc).getAttGridPoint().x >= 0 && ((RegisterMark)mRegAcc).getAttGridPoint().y >= 0) {
				Fold info = (Fold)regmarkAll[0].getFWParent();				
				// x and y are the pages across and down. Slots are filled in four runs, x bottom,
				// y right, y left, x top, so the array needs 2x+2y entries; with 3 by 2 pages that
				// is 10, slots 0-2 bottom, 3-4 right, 5-6 left, 7-9 top.
				int x = info.getMNumberUp().getX();
				int y = info.getMNumberUp().getY();				
				int cnt = 0;
				int i;							
				for (i = 0;i<x;i++) {
					// Each mark's grid point is stored before it is placed; the right and top runs
					// use x and y themselves, one past the last page index.
					regmarkAll[cnt].setAttGridPoint(new Point(i,0));
					pageCenterBottom(regmarkAll[cnt++],i,0);
				}			
				for (i = 0;i<y;i++) {
					regmarkAll[cnt].setAttGridPoint(new Point(x,i));
					pageCenterRight(regmarkAll[cnt++],x,i);
				}
				for (i = 0;i<y;i++) {
					regmarkAll[cnt].setAttGridPoint(new Point(0,i));
					pageCenterLeft(regmarkAll[cnt++],0,i);
				}
				for (i = 0;i<x;i++) {
					regmarkAll[cnt].setAttGridPoint(new Point(i,y));
					pageCenterTop(regmarkAll[cnt++],i,y);
				}

			}
			else {
				centerBottom(regmarkAll[0]);
				centerRight(regmarkAll[1]);
				centerLeft(regmarkAll[2]);		
				centerTop(regmarkAll[3]);
			}
		}
		else if(regMarkAtt.equals("3")) {
			// Code "3": only interior gutters (index 1 to count-2) get marks, horizontal gutters
			// for the bottom and top runs and vertical gutters for the right and left runs. With 4
			// horizontal and 3 vertical gutters the slots are 2 bottom, 1 right, 1 left, 2 top, 6
			// in all.
			GutterList infoV = ((Fold)mRegAcc.getFWParent()).getMVerticalGutterList();
			GutterList infoH = ((Fold)mRegAcc.getFWParent()).getMHorizontalGutterList();
			int i,j;
			int cnt = 0;
			for (i = 1 ;i<infoH.getGutterNum()-1;i++) {
				// A null slot is skipped but still consumes its position, so later marks stay
				// aligned with their gutter index.
				if(regmarkAll[cnt] == null) {
					cnt++;
				}
				else {
					regmarkAll[cnt].setAttGridPoint(new Point(i,0));
					spreadBottom(regmarkAll[cnt++]);
				}
			}						
			for (j = 1 ;j<infoV.getGutterNum()-1;j++) {
				if(regmarkAll[cnt] == null) {
					cnt++;
				}
				else {
					regmarkAll[cnt].setAttGridPoint(new Point(infoH.getGutterNum()-1,j));
					spreadRight(regmarkAll[cnt++]);
				}
			}
			for (j = 1 ;j<infoV.getGutterNum()-1;j++) {
				if(regmarkAll[cnt] == null) {
					cnt++;
				}
				else {
					regmarkAll[cnt].setAttGridPoint(new Point(0,j));
					spreadLeft(regmarkAll[cnt++]);
				}
			}							
			for (i = 1 ;i<infoH.getGutterNum()-1;i++) {
				if(regmarkAll[cnt] == null) {
					cnt++;
				}
				else {
					regmarkAll[cnt].setAttGridPoint(new Point(i,infoV.getGutterNum()-1));
					spreadTop(regmarkAll[cnt++]);
				}
			}
		}
		else if(regMarkAtt.equals("4")) {
			// Code "4": marks go to interior gutter crossings row by row, with the row width taken
			// from the first mark's fold; every entry must be non-null and is placed at its own
			// stored angle, cast to int.
			GutterList infoH = ((Fold)regmarkAll[0].getFWParent()).getMHorizontalGutterList();
			int i = 1;
			int j = 1;
			for (int cnt = 0;cnt<regmarkAll.length;cnt++) {
				regmarkAll[cnt].setAttGridPoint(new Point(i,j));
				setCrossMark(regmarkAll[cnt],(int)regmarkAll[cnt].getAngle(),i,j);
				// With 4 horizontal gutters, i runs 1, 2 and then wraps back to 1 while j steps
				// up, giving (1,1), (2,1), (1,2), (2,2) and so on.
				if(i < infoH.getGutterNum()-2) {
					i++;
				}
				else {
					i = 1;
					j++;
				}
			}									
		}
	}	
	
	/**
	 * Corner at the fold origin. Fold bleed slot 2 pairs with the edge at foldValues[4] and slot 1
	 * with the edge at foldValues[5]; slots 3 and 0 pair with the far edges at origin plus size in
	 * the other corner routines.
	 */
	public void cornerLeftBottom(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();

		// Bleed and offset are read as copies before moveMarkData changes them, so the shift below
		// is computed from the mark's unshifted state.
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regHBleed = getHBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		// Shifts the items by offset minus mark bleed minus fold bleed on each axis; angle 0 means
		// no rotation. With offset.x 10, H bleed x 4 and fold bleed 3 the x shift is 10 - 4 - 3 =
		// 3.
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, -foldBleeds[2]+regOffset.x-regHBleed.x, -foldBleeds[1]+regOffset.y-regVBleed.y);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		// calcMarkDataArea stores the maximum corner in width and height, so the size is max minus
		// min.
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		// The target keeps the gap between the shifted bleed points and the bounding minimum,
		// measured back from the fold origin and its bleed. With foldValues[4] 100, a 5-unit gap
		// and bleed 3, x = 100 - 5 - 3 = 92.
		WorkPt2.x = foldValues[4] - (vTempBleed1[0].x - regArea.x) - foldBleeds[2];
		WorkPt2.y = foldValues[5] - (vTempBleed1[1].y - regArea.y) - foldBleeds[1];
		// Only the fold's linear part is reused; zero translation makes transform apply just that
		// linear part about the coordinate origin.
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		// The array returned by getAttCTM is written in place: linear part from the fold and
		// translation from the transformed target.
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Corner at the fold's far x edge (origin x plus width) and near y edge, with the items
	 * mirrored across x = 2 * offset.x; mirrorRegisterMarkY sets the mirror flags, so they are not
	 * reset here.
	 */
	public void cornerRightBottom(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize();
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regHBleed = getHBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, -foldBleeds[3]+regOffset.x-regHBleed.x, -foldBleeds[1]+regOffset.y-regVBleed.y);
		Point2D.Double[] vTempBleed2 = mirrorRegisterMarkY(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		// After mirroring, the V bleed point (index 1) gives the x reference and the H bleed point
		// (index 0) the y reference; the fold bleed enters through the move above, not here.
		WorkPt2.x = foldValues[4] + foldSize.x - (vTempBleed2[1].x - regArea.x);
		WorkPt2.y = foldValues[5] - (vTempBleed2[0].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Corner at the near x edge and the far y edge (origin y plus height), with the items mirrored
	 * across y = 2 * offset.y.
	 */
	public void cornerLeftTop(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize(); 
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regHBleed = getHBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, -foldBleeds[2]+regOffset.x-regHBleed.x, -foldBleeds[0]+regOffset.y-regVBleed.y);
		Point2D.Double[] vTempBleed2 = mirrorRegisterMarkX(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		WorkPt2.x = foldValues[4] - (vTempBleed2[1].x - regArea.x);
		WorkPt2.y = foldValues[5] + foldSize.y - (vTempBleed2[0].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Far corner on both axes: instead of mirroring, the items are rotated 180 degrees about the
	 * offset point and 180 is added to the stored angle, so the mirror flags are cleared.
	 */
	public void cornerRightTop(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize(); 
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regHBleed = getHBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 180, -foldBleeds[3]+regOffset.x-regHBleed.x, -foldBleeds[0]+regOffset.y-regVBleed.y);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		setAngle(pRegMark, 180f);
		WorkPt2.x = foldValues[4] + foldSize.x - (vTempBleed1[1].x - regArea.x);
		WorkPt2.y = foldValues[5] + foldSize.y - (vTempBleed1[0].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Centre of the near y edge: only y is shifted, by offset.y - V bleed y - fold bleed slot 1,
	 * and x is centred on the fold.
	 */
	public void centerBottom(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize(); 
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-foldBleeds[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		// With foldValues[4] 100, fold width 200 and mark width 10, x = 100 + 100 - 5 = 195, so
		// the mark spans 195 to 205 around the fold centre 200.
		WorkPt2.x = foldValues[4] + foldSize.x / 2d - pRegMark.getAttSize().x / 2d;
		WorkPt2.y = foldValues[5] - foldBleeds[1] - (vTempBleed1[1].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Centre of the far x edge: the items turn 90 degrees about the offset point, fold bleed slot
	 * 3 enters both the move and the x target, and y is centred on the fold height.
	 */
	public void centerRight(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize(); 
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 90, 0, -regVBleed.y+regOffset.y-foldBleeds[3]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		setAngle(pRegMark, 90f);
		// The rotated V bleed point sets the x distance to the mark's bounding minimum.
		WorkPt2.x = foldValues[4] + foldSize.x + foldBleeds[3] - (vTempBleed1[1].x - regArea.x);
		WorkPt2.y = foldValues[5] + foldSize.y / 2d - pRegMark.getAttSize().y / 2d;
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Centre of the near x edge: rotated 90 degrees, then mirrored across x = 2 * offset.x, using
	 * fold bleed slot 2.
	 */
	public void centerLeft(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize(); 
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 90, 0, -regVBleed.y+regOffset.y-foldBleeds[2]);
		Point2D.Double[] vTempBleed2 = mirrorRegisterMarkY(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		setAngle(pRegMark, 90f);
		WorkPt2.x = foldValues[4] - foldBleeds[2] - (vTempBleed2[1].x - regArea.x);
		WorkPt2.y = foldValues[5] + foldSize.y / 2d - pRegMark.getAttSize().y / 2d;
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Centre of the far y edge: no rotation, mirrored across y = 2 * offset.y, placed from origin
	 * y plus height plus fold bleed slot 0.
	 */
	public void centerTop(RegisterMark pRegMark) {
		double foldValues [] = pRegMark.getFWParent().getAttCTM();
		double foldBleeds [] = pRegMark.getFWParent().getAttBleed();
		double regValues2[] = pRegMark.getAttCTM();
		Point2D.Double foldSize  = pRegMark.getFWParent().getAttSize();
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-foldBleeds[0]);
		Point2D.Double[] vTempBleed2 = mirrorRegisterMarkX(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		WorkPt2.x = foldValues[4] + foldSize.x / 2d - pRegMark.getAttSize().x / 2d;
		WorkPt2.y = foldValues[5] + foldSize.y + foldBleeds[0] - (vTempBleed2[1].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Centres a mark under one page, between two horizontal gutters, on vertical gutter row
	 * yIndex; the target comes from gutter matrices and widths instead of the fold edges.
	 */
	public void pageCenterBottom(RegisterMark pRegMark,int xIndex, int yIndex) {
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		Gutter pLGutter;
		Gutter pRGutter;
		// The Front side counts gutters from index 0 upward; any other side counts from the far
		// end. With 3 pages across and xIndex 0, that side uses gutters 3 and 2.
		if(pParentFold.getMSide().equals("Front")) {
			pLGutter = pHGutters.getGutter(xIndex);
			pRGutter = pHGutters.getGutter(xIndex+1);
		}
		else {
			pLGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex);
			pRGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex-1);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		// The blank width of the vertical gutter takes the place of the fold bleed in the shift.
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-pTVGutter.getMGapBlankWidth());
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		// setAttAngle sets 0 outright, unlike setAngle, which adds to the current angle.
		pRegMark.setAttAngle(0f);
		double regValues[] = pRegMark.getAttCTM();
		// Centres the mark between the end of the left gutter (its x plus width) and the start of
		// the right gutter. Left gutter at 0 with width 10, right gutter at 110 and mark width 20
		// give x = (0 + 10 + 110 - 20) / 2 = 50, so the mark spans 50 to 70 around 60, the middle
		// of 10 to 110.
		WorkPt2.x = (pLGutter.getAttCTM()[4] + pLGutter.getAttSize().x + pRGutter.getAttCTM()[4] - pRegMark.getAttSize().x ) / 2d;
		// y sits overfold plus margin widths past the gutter's y, less the gap between the shifted
		// V bleed point and the bounding minimum.
		WorkPt2.y = pTVGutter.getAttCTM()[5] + pTVGutter.getMGapBlankOverFoldWidth() +pTVGutter.getMGapBlankMarginWidth() - (vTempBleed1[1].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Centres a mark beside one page row, rotated 90 degrees. On the Front side horizontal gutter
	 * xIndex gives the x position; any other side uses gutter 0.
	 */
	public void pageCenterRight(RegisterMark pRegMark,int xIndex,int yIndex) {
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		Gutter pLHGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pLHGutter = pHGutters.getGutter(xIndex);
		}
		else {
			pLHGutter = pHGutters.getGutter(0);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		Gutter pBVGutter = pVGutters.getGutter(yIndex+1);
		// Centring runs between the end of gutter yIndex (y plus height) and the start of gutter
		// yIndex+1, so yIndex+1 must exist in the list.
		double pTTotalVGutter = pTVGutter.getAttCTM()[5] + pTVGutter.getAttSize().y;
		double pBBaseVGutter = pBVGutter.getAttCTM()[5];
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 90, 0, -regVBleed.y+regOffset.y-pLHGutter.getMGapBlankWidth());
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		setAngle(pRegMark, 90f);
		double regValues2[] = pRegMark.getAttCTM();
		WorkPt2.x = pLHGutter.getAttCTM()[4] + pLHGutter.getMGapBlankWidth() - (vTempBleed1[1].x - regArea.x);
		// With the lower gutter ending at 100, the next starting at 300 and mark height 20, y =
		// (100 + 300 - 20) / 2 = 190.
		WorkPt2.y = (pTTotalVGutter + pBBaseVGutter - pRegMark.getAttSize().y) / 2d;
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Mirrored across y = 2 * offset.y; gutter choice and x centring match pageCenterBottom, while
	 * y adds the full blank width instead of overfold plus margin.
	 */
	public void pageCenterTop(RegisterMark pRegMark,int xIndex,int yIndex) {
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		Gutter pLGutter;
		Gutter pRGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pLGutter = pHGutters.getGutter(xIndex);
			pRGutter = pHGutters.getGutter(xIndex+1);
		}
		else {
			pLGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex);
			pRGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex-1);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-pTVGutter.getMGapBlankWidth());
		Point2D.Double[] vTempBleed2 = mirrorRegisterMarkX(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		double regValues[] = pRegMark.getAttCTM();
		WorkPt2.x = (pLGutter.getAttCTM()[4] + pLGutter.getAttSize().x + pRGutter.getAttCTM()[4] - pRegMark.getAttSize().x) / 2d;
		WorkPt2.y = pTVGutter.getAttCTM()[5] + pTVGutter.getMGapBlankWidth() - (vTempBleed2[1].y - regArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Rotated 90 degrees and mirrored across x; on a side other than Front the horizontal gutter
	 * at index NumberUp.X is used.
	 */
	public void pageCenterLeft(RegisterMark pRegMark,int xIndex,int yIndex) {
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		Gutter pRHGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pRHGutter = pHGutters.getGutter(xIndex);
		}
		else {
			pRHGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX());
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		Gutter pBVGutter = pVGutters.getGutter(yIndex+1);
		double pTTotalVGutter = pTVGutter.getAttCTM()[5] + pTVGutter.getAttSize().y;
		double pBBaseVGutter = pBVGutter.getAttCTM()[5];
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 90, 0, -regVBleed.y+regOffset.y-pRHGutter.getMGapBlankWidth());
		Point2D.Double[] vTempBleed2 = mirrorRegisterMarkY(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		setAngle(pRegMark, 90f);
		double regValues2[] = pRegMark.getAttCTM();
		// x sits overfold plus margin widths past the gutter's x, less the distance from the
		// mirrored V bleed point to the bounding minimum.
		WorkPt2.x = pRHGutter.getAttCTM()[4] + pRHGutter.getMGapBlankOverFoldWidth() + pRHGutter.getMGapBlankMarginWidth() - (vTempBleed2[1].x - regArea.x);
		WorkPt2.y = (pTTotalVGutter + pBBaseVGutter - pRegMark.getAttSize().y) / 2d;
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues2[0] = ctm[0];
		regValues2[1] = ctm[1];
		regValues2[2] = ctm[2];
		regValues2[3] = ctm[3];
		regValues2[4] = ptD.x;
		regValues2[5] = ptD.y;
	}
	
	/**
	 * Places a mark under an interior horizontal gutter at the grid point reverse stored. The mark
	 * is measured twice, with both cut groups at zero offset and with the gutter's own totals, and
	 * the two widths decide how it is aligned to the gutter.
	 */
	public void spreadBottom(RegisterMark pRegMark) {
        // Marks whose parent is a FoldLayoutArea are left untouched here;
        // spreadBottomFoldLayoutArea handles them.
        if(pRegMark.getFWParent() instanceof FoldLayoutArea) return;
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		int xIndex = pRegMark.getAttGridPoint().x;
		int yIndex = pRegMark.getAttGridPoint().y;
		Gutter pCGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pCGutter = pHGutters.getGutter(xIndex);
		}
		else {
			pCGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		// Both sides start as Gap1 milling plus spine. For a Fold or Cut gutter the left total
		// adds Gap1 overfold and margin and the right total uses the Gap2 values; Gap1 milling 1,
		// spine 2, overfold 3 and margin 4 give a left total of 10.
		double pTotalLGutter = pCGutter.getMGap1MillingWidth()+pCGutter.getMGap1SpineWidth();
		double pTotalRGutter = pCGutter.getMGap1MillingWidth()+pCGutter.getMGap1SpineWidth();
		if(pCGutter.getMType().equals("Fold") || pCGutter.getMType().equals("Cut")) {
			pTotalLGutter = pCGutter.getMGap1MillingWidth()+pCGutter.getMGap1SpineWidth()
					+(pCGutter.getMGap1OverFoldWidth()+pCGutter.getMGap1MarginWidth());
			pTotalRGutter = pCGutter.getMGap2MillingWidth()+pCGutter.getMGap2SpineWidth()
					+(pCGutter.getMGap2OverFoldWidth()+pCGutter.getMGap2MarginWidth());
		}
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		// Measure the mark with no cut offset on a copy first
		RegisterMark pTempMark = new RegisterMark(pRegMark);
		// Zero widths put both stored cut groups at the V bleed x, which yields the base width
		// with no gutter applied.
		changeCutMarkData(pTempMark,0d,0d);
		moveMarkData(pTempMark, 0, 0, -regVBleed.y+regOffset.y-pTVGutter.getMGapBlankWidth(),true);
		Rectangle2D.Double pArea = calcMarkDataArea(pTempMark);
		pTempMark.getNodeMarkInfo().setAttArea(pArea);
		pTempMark.getAttSize().x = pArea.width - pArea.x;
		pTempMark.getAttSize().y = pArea.height - pArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		pRegMark.setAttAngle(0f);
		// The base width and its half come from the zero-offset measurement, before the real mark
		// is changed.
		double pBaseMarkWidth = pTempMark.getAttSize().x;
		double pBaseMarkOffset = pTempMark.getAttSize().x/2d;
		// Puts the group matching the V cut x at V bleed x minus the left total and the group
		// matching the H cut x at V bleed x plus the right total.
		changeCutMarkData(pRegMark,pTotalLGutter,pTotalRGutter);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-pTVGutter.getMGapBlankWidth(),true);
		pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		pRegMark.setAttAngle(0f);
		// When the widths differ, the offset becomes the smaller of the two half-widths; when
		// equal, it is the current half-width.
		if(pBaseMarkWidth != pRegMark.getAttSize().x) {
			double pMarkSize = pRegMark.getAttSize().x / 2d;
			if(pMarkSize < pBaseMarkOffset) {
				pBaseMarkOffset = pMarkSize;
			}
		}
		else {
			pBaseMarkOffset = pRegMark.getAttSize().x / 2d;
		}
		double regValues[] = pRegMark.getAttCTM();
		// Three cases set x from the gutter x. With gutter x 200 and left total 6: equal widths of
		// 10 give 200 - 5 + 6 = 201; base 10 and new 22 keep offset 5, and 5 < 6 gives 200; with
		// left total 4, 5 is not below 4, giving 200 - 5 + 4 = 199.
		if(pBaseMarkWidth == pRegMark.getAttSize().x) {
			WorkPt2.x = pCGutter.getAttCTM()[4] - pBaseMarkWidth/2d + pTotalLGutter;
		}
		else if(pBaseMarkOffset < pTotalLGutter) {
			WorkPt2.x = pCGutter.getAttCTM()[4];
		}
		else {
			WorkPt2.x = pCGutter.getAttCTM()[4] - pBaseMarkOffset + pTotalLGutter;
		}
		// y follows pageCenterBottom, using the shifted V bleed point and the recomputed area.
		WorkPt2.y = pTVGutter.getAttCTM()[5] + pTVGutter.getMGapBlankOverFoldWidth() +pTVGutter.getMGapBlankMarginWidth() - (vTempBleed1[1].y - pArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Right-edge counterpart of spreadBottom: rotated 90 degrees, with totals taken from the
	 * vertical gutter and the comparison made on heights instead of widths.
	 */
	public void spreadRight(RegisterMark pRegMark) {
        if(pRegMark.getFWParent() instanceof FoldLayoutArea) return;
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		int xIndex = pRegMark.getAttGridPoint().x;
		int yIndex = pRegMark.getAttGridPoint().y;
		Gutter pCGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pCGutter = pHGutters.getGutter(xIndex);
		}
		else {
			// On any side other than Front the x position comes from horizontal gutter 0.
			pCGutter = pHGutters.getGutter(0);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		double pTotalLGutter = pTVGutter.getMGap1MillingWidth()+pTVGutter.getMGap1SpineWidth();
		double pTotalRGutter = pTVGutter.getMGap1MillingWidth()+pTVGutter.getMGap1SpineWidth();
		if(pTVGutter.getMType().equals("Fold") || pTVGutter.getMType().equals("Cut")) {
			pTotalLGutter = pTVGutter.getMGap1MillingWidth()+pTVGutter.getMGap1SpineWidth()
					+(pTVGutter.getMGap1OverFoldWidth()+pTVGutter.getMGap1MarginWidth());
			pTotalRGutter = pTVGutter.getMGap2MillingWidth()+pTVGutter.getMGap2SpineWidth()
					+(pTVGutter.getMGap2OverFoldWidth()+pTVGutter.getMGap2MarginWidth());
		}
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		RegisterMark pTempMark = new RegisterMark(pRegMark);
		changeCutMarkData(pTempMark,0d,0d);
		moveMarkData(pTempMark, 90, 0, -regVBleed.y+regOffset.y-pCGutter.getMGapBlankWidth(),true);
		Rectangle2D.Double pArea = calcMarkDataArea(pTempMark);
		pTempMark.getNodeMarkInfo().setAttArea(pArea);
		pTempMark.getAttSize().x = pArea.width - pArea.x;
		pTempMark.getAttSize().y = pArea.height - pArea.y;
		pTempMark.setAttMirror(false);
		pTempMark.setAttMirrorAxis(false);
		setAngle(pTempMark, 90f);
		double pBaseMarkHeight = pTempMark.getAttSize().y;
		double pBaseMarkOffset = pTempMark.getAttSize().y/2d;
		changeCutMarkData(pRegMark,pTotalLGutter,pTotalRGutter);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 90, 0, -regVBleed.y+regOffset.y-pCGutter.getMGapBlankWidth(),true);
		pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		setAngle(pRegMark, 90f);
		if(pBaseMarkHeight != pRegMark.getAttSize().y) {
			double pMarkSize = pRegMark.getAttSize().y / 2d;
			if(pMarkSize < pBaseMarkOffset) {
				pBaseMarkOffset = pMarkSize;
			}
		}
		else {
			pBaseMarkOffset = pRegMark.getAttSize().y / 2d;
		}
		double regValues[] = pRegMark.getAttCTM();
		WorkPt2.x = pCGutter.getAttCTM()[4] + pCGutter.getMGapBlankWidth() - (vTempBleed1[1].x - pArea.x);
		// The same three cases as spreadBottom choose y from the vertical gutter's y.
		if(pBaseMarkHeight == pRegMark.getAttSize().y) {
			WorkPt2.y = pTVGutter.getAttCTM()[5] - pBaseMarkHeight/2d + pTotalLGutter;
		}
		else if(pBaseMarkOffset < pTotalLGutter) {
			WorkPt2.y = pTVGutter.getAttCTM()[5] ;
		}
		else {
			WorkPt2.y = pTVGutter.getAttCTM()[5] - pBaseMarkOffset + pTotalLGutter;
		}
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Left-edge counterpart: rotated 90 degrees and then mirrored across x, both for the
	 * zero-offset measurement and for the real mark.
	 */
	public void spreadLeft(RegisterMark pRegMark) {
        if(pRegMark.getFWParent() instanceof FoldLayoutArea) return;
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		int xIndex = pRegMark.getAttGridPoint().x;
		int yIndex = pRegMark.getAttGridPoint().y;
		Gutter pCGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pCGutter = pHGutters.getGutter(xIndex);
		}
		else {
			// On any side other than Front the last horizontal gutter supplies the x position.
			pCGutter = pHGutters.getGutter(pHGutters.getGutterNum()-1);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		// Adding spine and milling one at a time gives the same start totals as the one-line form
		// in the other spread routines.
		double pTotalLGutter = 0d;
		double pTotalRGutter = 0d;
		pTotalLGutter += pTVGutter.getMGap1SpineWidth();
		pTotalLGutter += pTVGutter.getMGap1MillingWidth();
		pTotalRGutter += pTVGutter.getMGap1SpineWidth();
		pTotalRGutter += pTVGutter.getMGap1MillingWidth();
		if(pTVGutter.getMType().equals("Fold") || pTVGutter.getMType().equals("Cut")) {
			pTotalLGutter = pTVGutter.getMGap1MillingWidth()+pTVGutter.getMGap1SpineWidth()
					+(pTVGutter.getMGap1OverFoldWidth()+pTVGutter.getMGap1MarginWidth());
			pTotalRGutter = pTVGutter.getMGap2MillingWidth()+pTVGutter.getMGap2SpineWidth()
					+(pTVGutter.getMGap2OverFoldWidth()+pTVGutter.getMGap2MarginWidth());
		}
		Point2D.Double[] vTempBleed1;
		Point2D.Double[] vTempBleed2;
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		RegisterMark pTempMark = new RegisterMark(pRegMark);
		changeCutMarkData(pTempMark,0d,0d);
		vTempBleed1 = moveMarkData(pTempMark, 90, 0, -regVBleed.y+regOffset.y-pCGutter.getMGapBlankWidth(),true);
		vTempBleed2 = mirrorRegisterMarkY(pTempMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double pArea = calcMarkDataArea(pTempMark);
		pTempMark.getNodeMarkInfo().setAttArea(pArea);
		pTempMark.getAttSize().x = pArea.width - pArea.x;
		pTempMark.getAttSize().y = pArea.height - pArea.y;
		setAngle(pTempMark, 90f);
		double pBaseMarkHeight = pTempMark.getAttSize().y;
		double pBaseMarkOffset = pTempMark.getAttSize().y/2d;
		changeCutMarkData(pRegMark,pTotalLGutter,pTotalRGutter);
		vTempBleed1 = moveMarkData(pRegMark, 90, 0, -regVBleed.y+regOffset.y-pCGutter.getMGapBlankWidth(),true);
		vTempBleed2 = mirrorRegisterMarkY(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		setAngle(pRegMark, 90f);
		if(pBaseMarkHeight != pRegMark.getAttSize().y) {
			double pMarkSize = pRegMark.getAttSize().y / 2d;
			if(pMarkSize < pBaseMarkOffset) {
				pBaseMarkOffset = pMarkSize;
			}
		}
		else {
			pBaseMarkOffset = pRegMark.getAttSize().y / 2d;
		}
		double regValues[] = pRegMark.getAttCTM();
		// x sits overfold plus margin past the gutter x, less the mirrored V bleed point's
		// distance to the bounding minimum.
		WorkPt2.x = pCGutter.getAttCTM()[4] + pCGutter.getMGapBlankOverFoldWidth() + pCGutter.getMGapBlankMarginWidth() - (vTempBleed2[1].x - pArea.x);
		if(pBaseMarkHeight == pRegMark.getAttSize().y) {
			WorkPt2.y = pTVGutter.getAttCTM()[5] - pBaseMarkHeight/2d + pTotalLGutter;
		}
		else if(pBaseMarkOffset < pTotalLGutter) {
			WorkPt2.y = pTVGutter.getAttCTM()[5] ;
		}
		else {
			WorkPt2.y = pTVGutter.getAttCTM()[5] - pBaseMarkOffset + pTotalLGutter;
		}
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Top counterpart of spreadBottom: mirrored across y for both measurements;
	 * mirrorRegisterMarkX leaves the flags set, so they are not reset.
	 */
	public void spreadTop(RegisterMark pRegMark) {
        if(pRegMark.getFWParent() instanceof FoldLayoutArea) return;
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		int xIndex = pRegMark.getAttGridPoint().x;
		int yIndex = pRegMark.getAttGridPoint().y;
		Gutter pCGutter;
		if(pParentFold.getMSide().equals("Front")) {
			pCGutter = pHGutters.getGutter(xIndex);
		}
		else {
			pCGutter = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex);
		}
		Gutter pTVGutter = pVGutters.getGutter(yIndex);
		double pTotalLGutter = pCGutter.getMGap1MillingWidth()+pCGutter.getMGap1SpineWidth();
		double pTotalRGutter = pCGutter.getMGap1MillingWidth()+pCGutter.getMGap1SpineWidth();
		if(pCGutter.getMType().equals("Fold") || pCGutter.getMType().equals("Cut")) {
			pTotalLGutter = pCGutter.getMGap1MillingWidth()+pCGutter.getMGap1SpineWidth()
					+(pCGutter.getMGap1OverFoldWidth()+pCGutter.getMGap1MarginWidth());
			pTotalRGutter = pCGutter.getMGap2MillingWidth()+pCGutter.getMGap2SpineWidth()
					+(pCGutter.getMGap2OverFoldWidth()+pCGutter.getMGap2MarginWidth());
		}
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double[] vTempBleed1;
		Point2D.Double[] vTempBleed2;
		RegisterMark pTempMark = new RegisterMark(pRegMark);
		changeCutMarkData(pTempMark,0d,0d);
		vTempBleed1 = moveMarkData(pTempMark, 0, 0, -regVBleed.y+regOffset.y-pTVGutter.getMGapBlankWidth(),true);
		vTempBleed2 = mirrorRegisterMarkX(pTempMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double pArea = calcMarkDataArea(pTempMark);
		pTempMark.getNodeMarkInfo().setAttArea(pArea);
		pTempMark.getAttSize().x = pArea.width - pArea.x;
		pTempMark.getAttSize().y = pArea.height - pArea.y;
		double pBaseMarkWidth = pTempMark.getAttSize().x;
		double pBaseMarkOffset = pTempMark.getAttSize().x/2d;
		changeCutMarkData(pRegMark,pTotalLGutter,pTotalRGutter);
		vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-pTVGutter.getMGapBlankWidth(),true);
		vTempBleed2 = mirrorRegisterMarkX(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		double regValues[] = pRegMark.getAttCTM();
		if(pBaseMarkWidth != pRegMark.getAttSize().x) {
			double pMarkSize = pRegMark.getAttSize().x / 2d;
			if(pMarkSize < pBaseMarkOffset) {
				pBaseMarkOffset = pMarkSize;
			}
		}
		else {
			pBaseMarkOffset = pRegMark.getAttSize().x / 2d;
		}
		if(pBaseMarkWidth == pRegMark.getAttSize().x) {
			WorkPt2.x = pCGutter.getAttCTM()[4] - pBaseMarkWidth/2d + pTotalLGutter;
		}
		else if(pBaseMarkOffset < pTotalLGutter) {
			WorkPt2.x = pCGutter.getAttCTM()[4];
		}
		else {
			WorkPt2.x = pCGutter.getAttCTM()[4] - pBaseMarkOffset + pTotalLGutter;
		}
		// y uses the full blank width of the vertical gutter, as in pageCenterTop.
		WorkPt2.y = pTVGutter.getAttCTM()[5] + pTVGutter.getMGapBlankWidth() - (vTempBleed2[1].y - pArea.y);
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Variant for marks whose parent is a FoldLayoutArea: the caller supplies the cut totals, the
	 * two blank widths and a base point, and the identity matrix replaces the fold's, so the
	 * target point becomes the translation unchanged.
	 */
	public void spreadBottomFoldLayoutArea(RegisterMark pRegMark,final double[] cutWidthsX,final double top,final double bottom,final double baseMark[]) {
        if(!(pRegMark.getFWParent() instanceof FoldLayoutArea)) return;
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		// cutWidthsX[0] is the left total and cutWidthsX[1] the right total handed to
		// changeCutMarkData; top drives the shift and bottom the placement.
		changeCutMarkData(pRegMark,cutWidthsX[0],cutWidthsX[1]);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-top,true);
		Rectangle2D.Double pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		pRegMark.setAttAngle(0f);
		double regValues[] = pRegMark.getAttCTM();
		// x keeps the gap between the offset and the bounding minimum, corrected by the left cut
		// width. With baseMark x 50, offset.x 10, cut width 3 and area x 2, x = 50 - (10 - 3 - 2)
		// = 45.
		WorkPt2.x = baseMark[0] - (regOffset.x-cutWidthsX[0]-pArea.x);
		WorkPt2.y = baseMark[1] + bottom - (vTempBleed1[1].y - pArea.y);
		ctm[0] = 1f;
		ctm[1] = 0f;
		ctm[2] = 0f;
		ctm[3] = 1f;
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * ctmNo is both the rotation for moveMarkData and the amount added to the stored angle;
	 * createCTM turns only for 90, 180 and 270, so other values move the items without turning
	 * them while still changing the angle.
	 */
	public void spreadRightFoldLayoutArea(RegisterMark pRegMark,final double[] cutWidthsX,final double top,final double bottom,final double baseMark[],final int ctmNo) {
        if(!(pRegMark.getFWParent() instanceof FoldLayoutArea)) return;
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		changeCutMarkData(pRegMark,cutWidthsX[0],cutWidthsX[1]);
		Point2D.Double[] vTempBleed1 = moveMarkData(pRegMark, ctmNo, 0, -regVBleed.y+regOffset.y-top,true);
		Rectangle2D.Double pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		pRegMark.setAttMirror(false);
		pRegMark.setAttMirrorAxis(false);
		setAngle(pRegMark, (float)ctmNo);
		double regValues[] = pRegMark.getAttCTM();
		WorkPt2.x = baseMark[0] + bottom - (vTempBleed1[1].x - pArea.x);
		// y uses the bottom variant's x formula on the other axis, with offset.y and the left cut
		// width.
		WorkPt2.y = baseMark[1] - (regOffset.y-cutWidthsX[0]-pArea.y);
		ctm[0] = 1f;
		ctm[1] = 0f;
		ctm[2] = 0f;
		ctm[3] = 1f;
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Same as the right variant, but mirrored across x after the move, so the mirrored V bleed
	 * point sets x.
	 */
	public void spreadLeftFoldLayoutArea(RegisterMark pRegMark,final double[] cutWidthsX,final double top,final double bottom,final double[] baseMark,final int ctmNo) {
        if(!(pRegMark.getFWParent() instanceof FoldLayoutArea)) return;
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double[] vTempBleed1;
		Point2D.Double[] vTempBleed2;
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		changeCutMarkData(pRegMark,cutWidthsX[0],cutWidthsX[1]);
		vTempBleed1 = moveMarkData(pRegMark, ctmNo, 0, -regVBleed.y+regOffset.y-top,true);
		vTempBleed2 = mirrorRegisterMarkY(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		setAngle(pRegMark, (float)ctmNo);
		double regValues[] = pRegMark.getAttCTM();
		WorkPt2.x = baseMark[0] + bottom - (vTempBleed2[1].x - pArea.x);
		WorkPt2.y = baseMark[1] - (regOffset.y-cutWidthsX[0]-pArea.y);
		ctm[0] = 1f;
		ctm[1] = 0f;
		ctm[2] = 0f;
		ctm[3] = 1f;
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Same as the bottom variant, mirrored across y; the mirror flags stay as mirrorRegisterMarkX
	 * set them.
	 */
	public void spreadTopFoldLayoutArea(RegisterMark pRegMark,final double[] cutWidthsX,final double top,final double bottom,final double[] baseMark) {
        if(!(pRegMark.getFWParent() instanceof FoldLayoutArea)) return;
		Point2D.Double WorkPt2 = new Point2D.Double();
		Point2D.Double[] vTempBleed1;
		Point2D.Double[] vTempBleed2;
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regOffset = getOffset(pRegMark);
		changeCutMarkData(pRegMark,cutWidthsX[0],cutWidthsX[1]);
		vTempBleed1 = moveMarkData(pRegMark, 0, 0, -regVBleed.y+regOffset.y-top,true);
		vTempBleed2 = mirrorRegisterMarkX(pRegMark,vTempBleed1[0],vTempBleed1[1]);
		Rectangle2D.Double pArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(pArea);
		pRegMark.getAttSize().x = pArea.width - pArea.x;
		pRegMark.getAttSize().y = pArea.height - pArea.y;
		double regValues[] = pRegMark.getAttCTM();
		WorkPt2.x = baseMark[0] - (regOffset.x-cutWidthsX[0]-pArea.x);
		WorkPt2.y = baseMark[1] + bottom - (vTempBleed2[1].y - pArea.y);
		ctm[0] = 1f;
		ctm[1] = 0f;
		ctm[2] = 0f;
		ctm[3] = 1f;
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	/**
	 * Places a mark at the crossing of horizontal gutter xIndex and vertical gutter yIndex,
	 * centred on the crossing point and then moved by each gutter's total, rotated by pAngle.
	 */
	public void setCrossMark(RegisterMark pRegMark,int pAngle,int xIndex,int yIndex) {
        if(pRegMark.getFWParent() instanceof FoldLayoutArea) return;
		Fold pParentFold = (Fold)pRegMark.getFWParent();
		double foldValues [] = pParentFold.getAttCTM();
		Point2D.Double WorkPt2 = new Point2D.Double();
		GutterList pVGutters = pParentFold.getMVerticalGutterList();
		GutterList pHGutters = pParentFold.getMHorizontalGutterList();
		Gutter info1;
		if(pParentFold.getMSide().equals("Front")) {
			info1 = pHGutters.getGutter(xIndex);
		}
		else {
			info1 = pHGutters.getGutter(pParentFold.getMNumberUp().getX()-xIndex);
		}
		Gutter info2 = pVGutters.getGutter(yIndex);
		// Each total starts as Gap1 spine plus milling; for a Fold or Cut gutter the gutter type
		// picks whose overfold and margin are added, Gap2 only when the type is Gap2 and Gap1
		// otherwise.
		double xTempMillingSpine = info1.getMGap1SpineWidth()+info1.getMGap1MillingWidth();
		double yTempMillingSpine = info2.getMGap1SpineWidth()+info2.getMGap1MillingWidth();
		if(info1.getMType().equals("Fold") || info1.getMType().equals("Cut")) {
			if(info1.getMGutterType().equals("Gap1")) {
				xTempMillingSpine += info1.getMGap1OverFoldWidth()+info1.getMGap1MarginWidth();
			}
			else if(info1.getMGutterType().equals("Gap2")) {
				xTempMillingSpine += info1.getMGap2OverFoldWidth()+info1.getMGap2MarginWidth();
			}else{
				xTempMillingSpine += info1.getMGap1OverFoldWidth()+info1.getMGap1MarginWidth();
			}
		}
		if(info2.getMType().equals("Fold") || info2.getMType().equals("Cut")) {
			if(info2.getMGutterType().equals("Gap1")) {
				yTempMillingSpine += info2.getMGap1OverFoldWidth()+info2.getMGap1MarginWidth();
			}
			else if(info2.getMGutterType().equals("Gap2")) {
				yTempMillingSpine += info2.getMGap2OverFoldWidth()+info2.getMGap2MarginWidth();
			}else{
				yTempMillingSpine += info2.getMGap1OverFoldWidth()+info2.getMGap1MarginWidth();
			}
		}
		// A zero shift means this call only rotates the items, and only for 90, 180 or 270.
		moveMarkData(pRegMark, pAngle, 0d, 0d);
		Rectangle2D.Double regArea = calcMarkDataArea(pRegMark);
		pRegMark.getNodeMarkInfo().setAttArea(regArea);
		pRegMark.getAttSize().x = regArea.width - regArea.x;
		pRegMark.getAttSize().y = regArea.height - regArea.y;
		setAngle(pRegMark, pAngle);
		// With gutter x 200, mark width 10 and an x total of 6, x = 200 - 5 + 6 = 201.
		WorkPt2.x = info1.getAttCTM()[4] - pRegMark.getAttSize().x/2d;
		WorkPt2.y = info2.getAttCTM()[5] - pRegMark.getAttSize().y/2d;
		WorkPt2.x += xTempMillingSpine;
		WorkPt2.y += yTempMillingSpine;
		double regValues[] = pRegMark.getAttCTM();
		ctm[0] = foldValues[0];
		ctm[1] = foldValues[1];
		ctm[2] = foldValues[2];
		ctm[3] = foldValues[3];
		ctm[4] = 0.0d;
		ctm[5] = 0.0d;
		ptS.setLocation(WorkPt2.x, WorkPt2.y); 
		transform( ptS, ptD, ctm );
		regValues[0] = ctm[0];
		regValues[1] = ctm[1];
		regValues[2] = ctm[2];
		regValues[3] = ctm[3];
		regValues[4] = ptD.x;
		regValues[5] = ptD.y;
	}
	
	// Rotation matrix for 90/180/270 degrees about (xOffset, yOffset); any other angle gives identity
	private double[] createCTM(final int pAngle,final double xOffset,final double yOffset){
		double baseCTM[] = new double[6];
		switch (pAngle) {
			case 90:
				baseCTM[0] = 0d;
				baseCTM[1] = 1d;
				baseCTM[2] = -1d;
				baseCTM[3] = 0d;
				break;
			case 180:
				baseCTM[0] = -1d;
				baseCTM[1] = 0d;
				baseCTM[2] = 0d;
				baseCTM[3] = -1d;
				break;
			case 270:
				baseCTM[0] = 0d;
				baseCTM[1] = -1d;
				baseCTM[2] = 1d;
				baseCTM[3] = 0d;
				break;
			default:
				baseCTM[0] = 1d;
				baseCTM[1] = 0d;
				baseCTM[2] = 0d;
				baseCTM[3] = 1d;
				break;
		}
		// Example: angle 90 with offset (5,5) sends (7,5) through transform to (5,7), a quarter
		// turn about the offset point.
		baseCTM[4] = xOffset;
		baseCTM[5] = yOffset;	
		return baseCTM;
	}
	
	/**
	 * Shorthand that leaves the stored cut-width points unmoved.
	 */
	public Point2D.Double[] moveMarkData(RegisterMark pRegMark,int pAngle,double pXMove,double pYMove) {
		return moveMarkData(pRegMark, pAngle, pXMove, pYMove, false);
	}
	
	// Shifts and rotates the mark data; returns the transformed H and V bleed points
	public Point2D.Double[] moveMarkData(RegisterMark pRegMark,int pAngle,double pXMove,double pYMove,boolean isHmoveBvFg) {
		List<MarkData> BaseMarkData = pRegMark.getNodeMarkData();
		Point2D.Double regOffset = getOffset(pRegMark);
		Point2D.Double regVBleed = getVBleed(pRegMark);
		Point2D.Double regHBleed = getHBleed(pRegMark);
		double baseCTM[] = createCTM(pAngle,regOffset.x,regOffset.y);
		String drawID;
		// Items are told apart by their ID string: "1" has start and end points, "2" an area whose
		// width and height hold the far corner, "3" a start and a centre point; any other ID is
		// skipped.
		for (MarkData workMData : BaseMarkData) {
			drawID = workMData.getAttID();
			if(drawID.equals("1")) {
				Point2D.Double workSPt = workMData.getAttStartPt();
				Point2D.Double workEPt = workMData.getAttEndPt();
				// Line ends lying exactly on the V bleed x or the H bleed y are not shifted along
				// that axis, so those points stay on the bleed lines.
				if(workSPt.x != regVBleed.x) {
					workSPt.x += pXMove;
				}
				if(workEPt.x != regVBleed.x) {
					workEPt.x += pXMove;
				}
				if(workSPt.y != regHBleed.y) {
					workSPt.y += pYMove;
				}
				if(workEPt.y != regHBleed.y) {
					workEPt.y += pYMove;
				}
				if(pAngle != 0) {
					ptS.setLocation(workSPt.x, workSPt.y); 
					transform( ptS, workSPt, baseCTM );
					ptS.setLocation(workEPt.x, workEPt.y); 
					transform( ptS, workEPt, baseCTM );
				}
			}
			else if(drawID.equals("2")) {
				Rectangle2D.Double workRect = workMData.getAttArea();
				// Width and height shift like x and y because they hold the opposite corner's
				// coordinates, not extents.
				workRect.x += pXMove;
				workRect.y += pYMove;
				workRect.width += pXMove;
				workRect.height += pYMove;
				if(pAngle != 0) {
					ptS.setLocation(workRect.x, workRect.y); 
					transform( ptS, ptD, baseCTM );
					workRect.x = ptD.x;
					workRect.y = ptD.y;
					ptS.setLocation(workRect.width, workRect.height); 
					transform( ptS, ptD, baseCTM );
					workRect.width = ptD.x;
					workRect.height = ptD.y;
				}
			}
			else if(drawID.equals("3")) {
				Point2D.Double workSPt = workMData.getAttStartPt();
				Point2D.Double workCPt = workMData.getAttCenterPt();
				workSPt.x += pXMove;
				workSPt.y += pYMove;
				workCPt.x += pXMove;
				workCPt.y += pYMove;
				if(pAngle != 0) {
					ptS.setLocation(workSPt.x, workSPt.y); 
					transform( ptS, workSPt, baseCTM );
					ptS.setLocation(workCPt.x, workCPt.y); 
					transform( ptS, workCPt, baseCTM );
				}
			}
		}
		// Only the H bleed x and the V bleed y move, matching the coordinates exempted above, and
		// the new values are handed back through setHVBleed.
		regHBleed.x += pXMove;
		regVBleed.y += pYMove;
		setHVBleed(pRegMark,regHBleed,regVBleed);
		// With the flag, the y of both cut-width points moves by the vertical shift; their x is
		// handled by changeCutMarkData.
		if(isHmoveBvFg){
			Point2D.Double regHCutLeftWidth = pRegMark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttHCutWidth();
			Point2D.Double regVCutLeftWidth = pRegMark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttVCutWidth();
			regVCutLeftWidth.y += pYMove;
			regHCutLeftWidth.y += pYMove;
		}
		// Returns new points, index 0 from the H bleed and index 1 from the V bleed, each run
		// through the same rotation; the values stored on the mark stay unrotated.
		Point2D.Double []pHVTempBleed = new Point2D.Double[2];
		pHVTempBleed[0] = new Point2D.Double();
		ptS.setLocation(regHBleed.x, regHBleed.y); 
		transform( ptS, pHVTempBleed[0], baseCTM );
		pHVTempBleed[1] = new Point2D.Double();
		ptS.setLocation(regVBleed.x, regVBleed.y); 
		transform( ptS, pHVTempBleed[1], baseCTM );
		return pHVTempBleed;
	}
	
	/**
	 * Reflects each item's y about offset.y, y' = 2 * offset.y - y; with offset.y 5 a point at y 2
	 * goes to 8. For areas both y and the far-corner height are reflected, so y can end up above
	 * height.
	 */
	public Point2D.Double[] mirrorRegisterMarkX(RegisterMark pRegMark,Point2D.Double pHBleed,Point2D.Double pVBleed ) {
		Point2D.Double workPt;
		List<MarkData> BaseMarkData  = pRegMark.getNodeMarkData();
		Point2D.Double regOffset = getOffset(pRegMark);
		double FullBleedHeight;			
		Rectangle2D.Double workRect;
		String drawID ;
		FullBleedHeight = regOffset.y * 2d;
		for (MarkData workMData : BaseMarkData) {
			drawID = workMData.getAttID();
			if(drawID.equals("1")) {
				workPt = workMData.getAttStartPt();
				workPt.y = FullBleedHeight - workPt.y;
				workPt = workMData.getAttEndPt();
				workPt.y = FullBleedHeight - workPt.y;
			}
			else if(drawID.equals("2")) {
				workRect = workMData.getAttArea();
				workRect.y = FullBleedHeight - workRect.y;
				workRect.height = FullBleedHeight - workRect.height;
			}
			else if(drawID.equals("3")) {
				workPt = workMData.getAttStartPt();
				workPt.y = FullBleedHeight - workPt.y;
				workPt = workMData.getAttCenterPt();
				workPt.y = FullBleedHeight - workPt.y;
			}
		}
		// The bleed points passed in are reflected in place and returned in the same order; a null
		// argument is replaced by a fresh copy from the mark, and that copy is not written back.
		Point2D.Double regHBleed = pHBleed!=null ? pHBleed:getHBleed(pRegMark);
		Point2D.Double regVBleed = pVBleed!=null ? pVBleed:getVBleed(pRegMark);
		Point2D.Double []pHVTempBleed = {regHBleed,regVBleed};
		regHBleed.y = FullBleedHeight - regHBleed.y;
		regVBleed.y = FullBleedHeight - regVBleed.y;
		// Both flags are set true here, while mirrorRegisterMarkY sets the axis flag false, which
		// tells the two reflections apart.
		pRegMark.setAttMirror(true);
		pRegMark.setAttMirrorAxis(true);
		
		
		return pHVTempBleed;
	}
	
	/**
	 * Same as mirrorRegisterMarkX on the other axis: x' = 2 * offset.x - x for the items and the
	 * passed bleed points.
	 */
	public Point2D.Double[] mirrorRegisterMarkY(RegisterMark pRegMark,Point2D.Double pHBleed,Point2D.Double pVBleed ) {
		Point2D.Double workPt;
		List<MarkData> BaseMarkData  = pRegMark.getNodeMarkData();
		Point2D.Double regOffset = getOffset(pRegMark);
		double FullBleedWidth;			
		Rectangle2D.Double workRect;
		String drawID ;
		FullBleedWidth = regOffset.x * 2f;
		for (MarkData workMData : BaseMarkData) {
			drawID = workMData.getAttID();
			if(drawID.equals("1")) {
				workPt = workMData.getAttStartPt();
				workPt.x = FullBleedWidth - workPt.x;
				workPt = workMData.getAttEndPt();
				workPt.x = FullBleedWidth - workPt.x;
			}
			else if(drawID.equals("2")) {
				workRect = workMData.getAttArea();
				workRect.x = FullBleedWidth - workRect.x;
				workRect.width = FullBleedWidth - workRect.width;
			}
			else if(drawID.equals("3")) {
				workPt = workMData.getAttStartPt();
				workPt.x = FullBleedWidth - workPt.x;
				workPt = workMData.getAttCenterPt();
				workPt.x = FullBleedWidth - workPt.x;
			}
		}
		Point2D.Double regHBleed = pHBleed!=null ? pHBleed:getHBleed(pRegMark);
		Point2D.Double regVBleed = pVBleed!=null ? pVBleed:getVBleed(pRegMark);
		Point2D.Double []pHVTempBleed = {regHBleed,regVBleed};
		regHBleed.x = FullBleedWidth - regHBleed.x;
		regVBleed.x = FullBleedWidth - regVBleed.x;
		pRegMark.setAttMirror(true);
		pRegMark.setAttMirrorAxis(false);
		return pHVTempBleed;
	}
	
	/**
	 * Moves the line groups that match the stored cut x values so the V cut group ends at V bleed
	 * x minus cutVLineMoveWidthX and the H cut group at V bleed x plus cutHLineMoveWidthX, then
	 * records those x values.
	 */
	public void changeCutMarkData(RegisterMark pRegMark,double cutVLineMoveWidthX,double cutHLineMoveWidthX) {
		List<MarkData> RegMarkData = pRegMark.getNodeMarkData();
		Point2D.Double regVCutLeftWidth = pRegMark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttVCutWidth();
		Point2D.Double regHCutLeftWidth = pRegMark.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttHCutWidth();
		Point2D.Double VBleeds = getVBleed(pRegMark);
		Point2D.Double workSPt;
		Point2D.Double workEPt ;
		List<MarkData> moveLineVec = null;
		List<List<MarkData>> moveLineGroup = new ArrayList<List<MarkData>>();
		int isLineEnd = -1;
		MarkData workMData;
		// Group consecutive line segments into polylines
		for (int i = 0; i < RegMarkData.size(); i++) {
			workMData = RegMarkData.get(i);
			if( workMData.getAttID().equals("1")) {
				if(moveLineVec == null)	moveLineVec = new ArrayList<MarkData>();
				moveLineVec.add(workMData);
				// A group closes at a segment whose line-end value is 0 or 3; items of other IDs
				// between segments do not close it, and segments after the last closing one are
				// not collected.
				isLineEnd = workMData.getNodeDrawAttribute().getAttIsLineEnd();
				if(isLineEnd == 0  || isLineEnd == 3 ){
					moveLineGroup.add(moveLineVec);
					moveLineVec = null;
				}
			}
		}
		int mStat = 0;
		List<MarkData> catLineVec = null;
		for (int i = 0; i < moveLineGroup.size(); i++) {
			mStat = 0;
			catLineVec = moveLineGroup.get(i);
			for (int j = 0; j < catLineVec.size(); j++) {
				workMData = catLineVec.get(j);
				workSPt = workMData.getAttStartPt();
				workEPt = workMData.getAttEndPt();
				if(mStat == 0) {
					// Identify the polyline as vertical or horizontal cut line, then restart it
					if(workSPt.x == regVCutLeftWidth.x && workEPt.x == regVCutLeftWidth.x) {
						mStat = 1;
						// Setting j to -1 restarts the loop at 0 after the increment, so every
						// segment of the group, including those before the match, gets the shift.
						// A group with no matching segment is left as is.
						j = -1;
					}
					else if(workSPt.x == regHCutLeftWidth.x && workEPt.x == regHCutLeftWidth.x) {
							mStat = -1;
							j = -1;
					}
				}
				else if(mStat == 1) {
					// Worked: V bleed x 20, stored V cut x 18 and width 5 give a shift of 20 - 18
					// - 5 = -3, so lines at 18 move to 15 = 20 - 5.
					workSPt.x += VBleeds.x - regVCutLeftWidth.x - cutVLineMoveWidthX;
					workEPt.x += VBleeds.x - regVCutLeftWidth.x - cutVLineMoveWidthX;
				}
				else {
					// Worked: V bleed x 20, stored H cut x 22 and width 7 give a shift of 7 - (22
					// - 20) = 5, so lines at 22 move to 27 = 20 + 7.
					workSPt.x += cutHLineMoveWidthX - (regHCutLeftWidth.x - VBleeds.x);
					workEPt.x += cutHLineMoveWidthX - (regHCutLeftWidth.x - VBleeds.x);
				}
			}
		}
		// The x values of the cut-width points are rewritten after the groups move; with the
		// numbers above they become 15 and 27, and getCuttingWidth reads their difference, 12.
		regVCutLeftWidth.x = VBleeds.x - cutVLineMoveWidthX;
		regHCutLeftWidth.x = VBleeds.x + cutHLineMoveWidthX;
	}
	
	/**
	 * The rectangle holds min x, min y, max x and max y, so callers take the size as width - x and
	 * height - y.
	 */
	public Rectangle2D.Double calcMarkDataArea(RegisterMark pRegMark) {
		double MarkMinMax [] = calcMarkDataMinMax(pRegMark);
		return new Rectangle2D.Double(MarkMinMax [0],MarkMinMax [1],MarkMinMax [2],MarkMinMax [3]);
	}
	
	/**
	 * Bounding values of all recognised items in the order min x, min y, max x, max y; the first
	 * such item seeds them, so a mark with none yields four zeros.
	 */
	public double [] calcMarkDataMinMax(RegisterMark pRegMark) {
		double [] regValues2 = new double [4];
		List<MarkData> BaseMarkData = pRegMark.getNodeMarkData();
		Point2D.Double workPt;
		Point2D.Double workPt2;
		boolean isFirst = true;
		double minX = 0;
		double minY = 0;
		double maxX = 0;
		double maxY = 0;
		String drawID ;
		double b = 0d;
		double r = 0d;
		for (MarkData workMData : BaseMarkData) {
			drawID = workMData.getAttID();
			if(drawID.equals("1")) {
				workPt = workMData.getAttStartPt();
				workPt2 = workMData.getAttEndPt();
				if(isFirst) {
					minX = workPt.x;
					minY = workPt.y;
					maxX = workPt.x;
					maxY = workPt.y;
					isFirst = false;
				}
				if(workPt.x < minX) minX = workPt.x;
				if(workPt.y < minY) minY = workPt.y;
				if(workPt2.x < minX) minX = workPt2.x;
				if(workPt2.y < minY) minY = workPt2.y;
				if(workPt.x > maxX) maxX = workPt.x;
				if(workPt.y > maxY) maxY = workPt.y;
				if(workPt2.x > maxX) maxX = workPt2.x;
				if(workPt2.y > maxY) maxY = workPt2.y;
			}
			else if(drawID.equals("2")) {
				Rectangle2D.Double workRect = workMData.getAttArea();
				if(isFirst) {
					minX = workRect.x;
					minY = workRect.y;
					// An area seeds the maximum from its far-corner fields, so the bounds rely on
					// width being at least x and height at least y.
					maxX = workRect.width;
					maxY = workRect.height;
					isFirst = false;
				}
				if(workRect.x < minX) minX = workRect.x;
				if(workRect.y < minY) minY = workRect.y;
				if(workRect.width > maxX) maxX = workRect.width;
				if(workRect.height > maxY) maxY = workRect.height;
			}
			else if(drawID.equals("3")) {
				workPt = workMData.getAttStartPt();
				workPt2 = workMData.getAttCenterPt();
				b = 0d;
				r = 0d;
				// A circle item adds centre plus and minus a radius only when start and centre
				// share a row or a column; otherwise r stays 0 and only the centre counts. Start
				// (4,0) with centre (1,0) gives r 3, so x reaches from -2 to 4.
				if(workPt.y == workPt2.y) {
					b = workPt.x - workPt2.x;
					if(b < 0d) b *= -1d;
					r = b;
				}
				else if(workPt.x == workPt2.x) {
					b = workPt.y - workPt2.y;
					if(b < 0d) b *= -1d;
					r = b;
				}
				if(isFirst) {
					minX = workPt2.x;
					minY = workPt2.y;
					maxX = workPt2.x;
					maxY = workPt2.y;
					isFirst = false;
				}
				b = workPt2.x - r;
				if(b < minX) minX = b;
				b = workPt2.y - r;
				if(b < minY) minY = b;
				b = workPt2.x + r;
				if(b > maxX) maxX = b;
				b = workPt2.y + r;
				if(b > maxY) maxY = b;
			}
		}
		regValues2[0] =  minX;
		regValues2[1] =  minY;
		regValues2[2] =  maxX;
		regValues2[3] =  maxY;
		return regValues2;
	}
	
	/**
	 * Adds value to the angle read from the mark; a sum of exactly 360 becomes 0 and a larger sum
	 * loses 360 once, so 300 + 90 gives 30.
	 */
	public void setAngle(RegisterMark pRegMark,double value) {
		double dangle = pRegMark.getAngle();
		dangle += value;
		if(dangle == 360d) dangle = 0d;
		if(dangle>360d) dangle -= 360d;
		pRegMark.setAttAngle(dangle);
	}
	
	/**
	 * Post-multiplies the linear part of doubleMatrix by a rotation of value degrees and writes
	 * six entries back, so for a six-entry array the translation entries become 0.
	 */
	public void rotate(double value,double [] doubleMatrix) {
		double radian = value * Math.PI / 180.0f;
		bt.setToRotation( radian );
		crt.setTransform ( doubleMatrix[0], doubleMatrix[1], doubleMatrix[2], doubleMatrix[3], 0.0d, 0.0d );
		crt.concatenate( bt );
		crt.getMatrix( doubleMatrix );
	}
	
	public void initRect(Rectangle2D.Double initArea) {
		initArea.x =0d;
		initArea.y =0d;
		initArea.width =0d;
		initArea.height =0d;
	}
	
	/**
	 * Expresses a line's end points relative to the mark's bounding minimum: the start goes into x
	 * and y, the end into width and height.
	 */
	public Rectangle2D.Double changeLBLine(final Point2D.Double p1,final Point2D.Double p2) {
		initRect(rect);
		// mRegAccArg takes precedence when set; whichever is used must be a RegisterMark, given
		// the cast.
		double boundMinMax [] = mRegAccArg != null ? calcMarkDataMinMax(((RegisterMark)mRegAccArg)):calcMarkDataMinMax(((RegisterMark)mRegAcc));
		Point2D.Double Position = new Point2D.Double(boundMinMax [0],boundMinMax [1]);
		rect.x = p1.x - Position.x;
		rect.y = p1.y - Position.y;
		rect.width = p2.x- Position.x;
		rect.height = p2.y - Position.y;
		return rect;
	}
	
	/**
	 * Relative line box built by calX and calY, which take absolute values and treat a zero
	 * bounding minimum or an axis-aligned line apart.
	 */
	public Rectangle2D.Double changeLBLine2(final Point2D.Double p1,final Point2D.Double p2) {
		initRect(rect);
		double boundMinMax [] = mRegAccArg != null ? calcMarkDataMinMax(((RegisterMark)mRegAccArg)):calcMarkDataMinMax(((RegisterMark)mRegAcc));
		Point2D.Double Position = new Point2D.Double(boundMinMax [0],boundMinMax [1]);
		calX(p1,p2,rect,Position);
		calY(p1,p2,rect,Position);
		return rect;
	}
	
	/**
	 * Shifts an area by the bounding minimum, then orders the corners so x is at most width and y
	 * at most height; with x 8 and width 3 after the shift, the result has x 3 and width 8.
	 */
	public Rectangle2D.Double changeLBPolygon(final Rectangle2D.Double OddValue) {
		initRect(temp);
		initRect(rect);
		double boundMinMax [] = mRegAccArg != null ? calcMarkDataMinMax(((RegisterMark)mRegAccArg)):calcMarkDataMinMax(((RegisterMark)mRegAcc));
		Point2D.Double Position = new Point2D.Double(boundMinMax [0],boundMinMax [1]);
		temp.x = OddValue.x - Position.x;
		temp.y = OddValue.y - Position.y;
		temp.width = OddValue.width - Position.x;
		temp.height = OddValue.height - Position.y;
		rect.x = temp.x;
		rect.width = temp.width;
		if( temp.x > temp.width ){
			rect.x = temp.width;
			rect.width = temp.x;
		}
		rect.y = temp.y;
		rect.height = temp.height;
		if( temp.y > temp.height ){
			rect.y = temp.height;
			rect.height = temp.y;
		}
		return rect;
	}
	
	/**
	 * Only x and y are set; width and height stay 0 from initRect.
	 */
	public Rectangle2D.Double changeLBCircle(final Point2D.Double radiusPoint) {
		initRect(rect);
		double boundMinMax [] = mRegAccArg != null ? calcMarkDataMinMax(((RegisterMark)mRegAccArg)):calcMarkDataMinMax(((RegisterMark)mRegAcc));
		Point2D.Double Position = new Point2D.Double(boundMinMax [0],boundMinMax [1]);
		rect.x = radiusPoint.x - Position.x;
		rect.y = radiusPoint.y - Position.y;
		return rect;
	}
	
	public Rectangle2D.Double changeLBString(final Point2D.Double stringPoint) {
		initRect(rect);
		double boundMinMax [] = mRegAccArg != null ? calcMarkDataMinMax(((RegisterMark)mRegAccArg)):calcMarkDataMinMax(((RegisterMark)mRegAcc));
		Point2D.Double Position = new Point2D.Double(boundMinMax [0],boundMinMax [1]);
		rect.x = stringPoint.x - Position.x;
		rect.y = stringPoint.y - Position.y;
		return rect;
	}
	
	/**
	 * Returns the shared ptS, which the next placement call overwrites.
	 */
	public Point2D.Double changeLBOffset(final Point2D.Double OffsetPoint) {
		ptS.x = 0d;
		ptS.y = 0d;
		double boundMinMax [] = mRegAccArg != null ? calcMarkDataMinMax(((RegisterMark)mRegAccArg)):calcMarkDataMinMax(((RegisterMark)mRegAcc));
		Point2D.Double Position = new Point2D.Double(boundMinMax [0],boundMinMax [1]);
		ptS.x = OffsetPoint.x - Position.x;
		ptS.y = OffsetPoint.y - Position.y;
		return ptS;
	}
	
	/**
	 * With a zero bounding minimum x, rect.x takes p1.x unshifted and width takes |p2.x|. A
	 * vertical line sets both to |p2.x - min x|; otherwise x is |p1.x - min x| and width |p2.x -
	 * min x|.
	 */
	public void calX( final Point2D.Double p1,final Point2D.Double p2,Rectangle2D.Double rect,final Point2D.Double Position ){
		if( Position.x == 0d ) {
			rect.x = p1.x;
			rect.width = p2.x - Position.x;
			rect.width = rect.width < 0 ? rect.width * -1: rect.width;
		}
		else{
			if( p1.x == p2.x ){
				rect.x = p2.x - Position.x;
				rect.x = rect.x < 0 ? rect.x * -1: rect.x;
				rect.width = rect.x;
			}
			else{
				rect.x = p1.x - Position.x;
				rect.x = rect.x < 0 ? rect.x * -1: rect.x;
				rect.width = p2.x - Position.x;
				rect.width = rect.width < 0 ? rect.width * -1: rect.width; 
			}
		}
	}
	
	/**
	 * Same cases for y, except that in the general case rect.y comes from p2 and height from p1:
	 * p1.y 10, p2.y 30 and min y 5 give y 25 and height 5.
	 */
	public void calY( final Point2D.Double p1,final Point2D.Double p2,Rectangle2D.Double rect,final Point2D.Double Position ){
		if( Position.y == 0f ){
			rect.y = p1.y;
			rect.height = p2.y - Position.y;
			rect.height = rect.height < 0 ? rect.height * -1: rect.height;
		}
		else{
			if( p1.y == p2.y ){
				rect.y = p2.y - Position.y;
				rect.y = rect.y < 0 ? rect.y * -1: rect.y;
				rect.height = rect.y;
			}
			else {
				rect.y = p2.y - Position.y;
				rect.y = rect.y < 0 ? rect.y * -1: rect.y;
				rect.height = p1.y  - Position.y;
				rect.height = rect.height < 0 ? rect.height * -1: rect.height;
			}
		}
	}
	
	/**
	 * The parameterless getters read from mRegAcc, and each returns a new object filled from the
	 * stored values.
	 */
	public Rectangle2D.Double getHVBleed() {
		return getHVBleed(mRegAcc.getNodeMarkInfo());
	}

	public Point2D.Double getHBleed() {
		return getHBleed(mRegAcc.getNodeMarkInfo());
	}

	public Point2D.Double getVBleed() {
		return getVBleed(mRegAcc.getNodeMarkInfo());
	}

	public Point2D.Double getHBleed(IRegAccCommon pRegAcc) {
		return getHBleed(pRegAcc.getNodeMarkInfo());
	}

	public Point2D.Double getVBleed(IRegAccCommon pRegAcc) {
		return getVBleed(pRegAcc.getNodeMarkInfo());
	}

	/**
	 * Copies the H bleed into a new point; any exception while reading, such as absent register
	 * info, yields null instead of propagating.
	 */
	public Point2D.Double getHBleed(MarkInfo pMarkInfo) {
		Point2D.Double pSize = null;
		try	{
			pSize = new Point2D.Double();
			RegisterMarkInfo pTargetMark = pMarkInfo.getNodeRegisterMarkInfo();
			pSize.setLocation(pTargetMark.getAttHBleed().x,pTargetMark.getAttHBleed().y);
		}
		catch(Exception pEx) {
			pSize = null;
		}
		return pSize;
	}

	public Point2D.Double getVBleed(MarkInfo pMarkInfo) {
		Point2D.Double pSize = null;
		try {
			pSize = new Point2D.Double();
			RegisterMarkInfo pTargetMark = pMarkInfo.getNodeRegisterMarkInfo();
			pSize.setLocation(pTargetMark.getAttVBleed().x,pTargetMark.getAttVBleed().y);
		}
		catch(Exception pEx) {
			pSize = null;
		}
		return pSize;
	}

	/**
	 * Packs the H bleed into x and y and the V bleed into width and height.
	 */
	public Rectangle2D.Double getHVBleed(MarkInfo pMarkInfo) {
		Rectangle2D.Double pSize = null;
		try {
			pSize = new Rectangle2D.Double();
			RegisterMarkInfo pTargetMark = pMarkInfo.getNodeRegisterMarkInfo();
			pSize.x = pTargetMark.getAttHBleed().x;
			pSize.y = pTargetMark.getAttHBleed().y;
			pSize.width = pTargetMark.getAttVBleed().x;
			pSize.height = pTargetMark.getAttVBleed().y;
		}
		catch(Exception pEx) {
			pSize = null;
		}
		return pSize;
	}

	/**
	 * Stores the given points as the mark's bleed values; moveMarkData commits its shifted bleeds
	 * through this.
	 */
	public void setHVBleed(IRegAccCommon pRegAcc, Point2D.Double hBleed,Point2D.Double vBleed) {
		RegisterMarkInfo pWorkMarkInfo = pRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo();
		pWorkMarkInfo.setAttHBleed(hBleed);
		pWorkMarkInfo.setAttVBleed(vBleed);
	}

	public Point2D.Double getOffset() {
		return getOffset(mRegAcc);
	}

	public Point2D.Double getOffset(IRegAccCommon pRegAcc) {
		Point2D.Double pBasePoint = null;
		try	{
			pBasePoint = new Point2D.Double();
			MarkInfo pTargetMark = pRegAcc.getNodeMarkInfo();
			pBasePoint.setLocation(pTargetMark.getAttOffset().x,pTargetMark.getAttOffset().y);
		}
		catch(Exception pEx) {
			pBasePoint = null;
		}
		return pBasePoint;
	}

	public void setOffset(IRegAccCommon pRegAcc,Point2D.Double offset) {
		pRegAcc.getNodeMarkInfo().setAttOffset(offset);
	}

	/**
	 * Offset in x and y, V bleed in width and height; null on any exception.
	 */
	public Rectangle2D.Double getBaseVBleed() {
		Rectangle2D.Double pSize = null;
		try	{
			pSize = new Rectangle2D.Double();
			MarkInfo pTargetMark = mRegAcc.getNodeMarkInfo();
			pSize.x = pTargetMark.getAttOffset().x;
			pSize.y = pTargetMark.getAttOffset().y;
			pSize.width = pTargetMark.getNodeRegisterMarkInfo().getAttVBleed().x;
			pSize.height = pTargetMark.getNodeRegisterMarkInfo().getAttVBleed().y;
		}
		catch(Exception pEx){
			pSize = null;
		}
		return pSize;
	}

	/**
	 * True once a mark is attached, as after construction or initialize with a non-null mark.
	 */
	public boolean isRegigter() {
		if (mRegAcc == null) {
			return false;
		}
		else
			return true;
	}
	
	/**
	 * True only when the current mark's parent is a Fold; getParentSize and getPageBleed use the
	 * same test.
	 */
	public boolean isPageParent() {
		if (mRegAcc.getFWParent() == null) {
			return false;
		}
		else  if (mRegAcc.getFWParent() instanceof jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold) {
			return true;
		}
		else
			return false;	
	}
	
	public Point2D.Double getParentSize() {
		if (mRegAcc.getFWParent() == null) {
			return null;
		}
		else  if (mRegAcc.getFWParent() instanceof jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold) {
			return mRegAcc.getFWParent().getAttSize();
		}
		else
			return null;	
	}	
	
	/**
	 * A Fold parent gives its own bleed array; any other non-null parent gives a four-value array
	 * built from bleed when switchFg is set, else null.
	 */
	public double [] getPageBleed() {
		if (mRegAcc.getFWParent() == null) {
			return null;
		}
		else  if (mRegAcc.getFWParent() instanceof jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold) {
			return mRegAcc.getFWParent().getAttBleed();
		}
		else {
		    if (switchFg) {			
				double [] pBleed = new double [] {bleed.y,bleed.y,bleed.x,bleed.x};
				return pBleed;
			}
			return null;
		}
	}
	
	/**
	 * The four type tests compare the register info's type with "1" to "4", the codes reverse
	 * dispatches on; absent register info reads as false.
	 */
	public boolean isCornerReg() {
		RegisterMarkInfo regMarkInfo = mRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo();
		if(regMarkInfo == null) {
			return false;
		}
		if( regMarkInfo.getAttType().equals("1") ){
			return true;
		}
		return false;
	}

	public boolean isCenterReg() {
		RegisterMarkInfo regMarkInfo = mRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo();
		if(regMarkInfo == null) {
			return false;
		}
		if( regMarkInfo.getAttType().equals("2") ) {
			return true;
		}
		return false;
	}

	public boolean isCutReg() {
		RegisterMarkInfo regMarkInfo = mRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo();
		if(regMarkInfo == null) {
			return false;
		}
		if( regMarkInfo.getAttType().equals("3") ) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isCrossReg() {
		RegisterMarkInfo regMarkInfo = mRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo();
		if(regMarkInfo == null) {
			return false;
		}	
		if( regMarkInfo.getAttType().equals("4") ) {
			return true;
		}
		return false;
	}
	
	// Applies the CTM about its own origin (ctm[4], ctm[5]); src is modified
	public void transform(Point2D.Double src, Point2D.Double Dst, double [] ctm ) {
		// Example with ctm {0,1,-1,0,10,20}: src (15,20) first becomes (5,0), then Dst = (10,25),
		// a quarter turn about (10,20). The placement methods pass ptS as src, so this shift only
		// touches scratch data.
		src.x -= ctm[4];
		src.y -= ctm[5];
		Dst.x = ctm[0] * src.x + ctm[2] * src.y + ctm[4];
		Dst.y = ctm[1] * src.x + ctm[3] * src.y + ctm[5];
	}
	
	/**
	 * Corner type: absolute gaps between offset and the H bleed x and V bleed y; any other type:
	 * only the V bleed gap, in x, with y 0. Offset (10,10), H bleed x 4 and V bleed y 7 give (6,3)
	 * for corners and (3,0) otherwise.
	 */
	public Point2D.Double getBleedAllReg(int switchId) {
		Point2D.Double pRegValue = new Point2D.Double();
		MarkInfo pWorkRegMarkInfo = mRegAcc.getNodeMarkInfo();
		RegisterMarkInfo pWorkRegMarkVectorData = pWorkRegMarkInfo.getNodeRegisterMarkInfo();
		if(isCornerReg()) {
			pRegValue.setLocation(Math.abs(pWorkRegMarkInfo.getAttOffset().x - pWorkRegMarkVectorData.getAttHBleed().x),
					Math.abs(pWorkRegMarkInfo.getAttOffset().y - pWorkRegMarkVectorData.getAttVBleed().y) );
		}
		else {
			pRegValue.setLocation(Math.abs(pWorkRegMarkInfo.getAttOffset().y - pWorkRegMarkVectorData.getAttVBleed().y),0d);
		}
		return pRegValue;
	}

	/**
	 * Non-zero only for the cut type with switchId 1 or 2: H cut x minus V cut x, which after
	 * changeCutMarkData equals the two widths added, e.g. 7 + 5 = 12.
	 */
	public double getCuttingWidth(int switchId) {
		double value = 0d;
		RegisterMarkInfo pWorkRegMarkVectorData = mRegAcc.getNodeMarkInfo().getNodeRegisterMarkInfo();
		if(isCutReg() && ( switchId == 1 || switchId == 2) ) {
			value = pWorkRegMarkVectorData.getAttHCutWidth().x - pWorkRegMarkVectorData.getAttVCutWidth().x;
		}
		return value;
	}
	
	public Point2D.Double getRegisterBleed(IRegAccCommon pRegAcc) {
		return getRegisterBleed(pRegAcc.getNodeMarkInfo());
	}
	
	/**
	 * Same gaps as the corner case of getBleedAllReg, for any mark info; null on any exception.
	 */
	public Point2D.Double getRegisterBleed(MarkInfo pMarkInfo) {
		Point2D.Double pSize = null;
		try	{
			pSize = new Point2D.Double();
			RegisterMarkInfo pRegisterMark = pMarkInfo.getNodeRegisterMarkInfo();
			pSize.setLocation(Math.abs(pMarkInfo.getAttOffset().x - pRegisterMark.getAttHBleed().x) ,Math.abs(pMarkInfo.getAttOffset().y - pRegisterMark.getAttVBleed().y) );
		}
		catch(Exception pEx) {
			pSize = null;
		}
		return pSize;
	}
	
	/**
	 * Exact comparison; a zero-length segment counts as both vertical and horizontal.
	 */
	public boolean isVertical(MarkData target){
		Point2D.Double startPoint = target.getAttStartPt();
		Point2D.Double endPoint = target.getAttEndPt();
		if( startPoint.x == endPoint.x ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean isHorizontal(MarkData target){
		Point2D.Double startPoint = target.getAttStartPt();
		Point2D.Double endPoint = target.getAttEndPt();
		if( startPoint.y == endPoint.y ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * A stored width of -1 passes through as -1 instead of being halved; 3 gives 1.5.
	 */
	public double getHalfLineWidth(MarkData target) {
		DrawAttribute drawData = target.getNodeDrawAttribute();
		return ( drawData.getAttLineWidth() != -1d )	? (drawData.getAttLineWidth() / 2d):-1d;
	}
	

	/**
	 * Each channel equals (255 - ink) * (255 - k) / 255 truncated to int, so inputs from 0 to 255
	 * give 0 to 255: c 100 with k 50 gives 155 * 205 / 255 = 124.6, red 124. Color throws
	 * IllegalArgumentException for a channel outside 0 to 255.
	 */
	public static Color toRGBfromCMYK(double c , double m , double y , double k){
		return new Color(
				(int)(255d -c -k + c*k / 255d)
				,(int)(255d -m - k + m*k / 255d)
				,(int)(255d -y - k + y*k / 255d)

				);
	}
	
	/**
	 * Distance from centre to start: the plain gap on an axis-aligned radius, otherwise the
	 * hypotenuse, so start (3,4) with centre (0,0) gives 5; a start equal to the centre gives 0.
	 */
	public static double getCircleRadius( MarkData target ){
		double radiusValue = 0d;
		Point2D.Double centerPoint = target.getAttCenterPt();
		Point2D.Double startPoint = target.getAttStartPt();
		BigDecimal startX = new BigDecimal( Math.abs( startPoint.x - centerPoint.x ) );
		BigDecimal startY = new BigDecimal( Math.abs( startPoint.y - centerPoint.y ) );
		if(startPoint.x != centerPoint.x && startPoint.y == centerPoint.y) {
			radiusValue = (startX).doubleValue();
		}
		else if(startPoint.x == centerPoint.x && startPoint.y != centerPoint.y) {
			radiusValue = (startY).doubleValue();
		}
		else if(startPoint.x != centerPoint.x && startPoint.y != centerPoint.y) {
			double next = Math.sqrt((startX.multiply(startX)).doubleValue() + (startY.multiply(startY)).doubleValue());
			radiusValue = next;
		}		
		else
			radiusValue = 0f;
		return radiusValue;
	}
	
	/**
	 * Lower-left corner of an area whose width and height hold the far corner: x 10 with width 4
	 * gives 4.
	 */
	public static Point2D.Double getLBptArea( final Rectangle2D.Double areaRect ){
		Point2D.Double workCalPt = new Point2D.Double();
		workCalPt.x = areaRect.x;
		workCalPt.y = areaRect.y;
		if(areaRect.x > areaRect.width) workCalPt.x = areaRect.width;
		if(areaRect.y > areaRect.height) workCalPt.y = areaRect.height;
		return workCalPt;
	}
	
	/**
	 * Builds a new matrix so the local point d, the offset measured from the lower-left of the
	 * stored area, lands on displayPos; the translation is displayPos minus d turned by the chosen
	 * matrix. Offset (10,10), lower-left (4,6) and displayPos (100,100) with code 1 give
	 * translation (94,96), and (6,4) maps to (100,100).
	 */
	public static void addRegMiddle( IRegAccCommon regMarkT, final Point2D.Double displayPos, int angle ){
		Point2D.Double angleOffdegPt = new Point2D.Double();
		MarkInfo refMarkInfo = regMarkT.getNodeMarkInfo();
		Point2D.Double pOffset = refMarkInfo.getAttOffset();
		Rectangle2D.Double basePolygonInfo = refMarkInfo.getAttArea();
		Point2D.Double offPoint = getLBptArea(basePolygonInfo);
		angleOffdegPt.x = pOffset.x - offPoint.x;
		angleOffdegPt.y = pOffset.y - offPoint.y;
		double baseCTM[] = new double[6];
		// Codes map to matrices: 1 identity, 3 the quarter turn (0,1,-1,0), 0 the half turn, 2 the
		// opposite quarter turn; any other code leaves all six entries 0.
		if(angle == 1) {
			baseCTM[0] = 1d;
			baseCTM[1] = 0d;
			baseCTM[2] = 0d;
			baseCTM[3] = 1d;
			baseCTM[4] = displayPos.x - angleOffdegPt.x;
			baseCTM[5] = displayPos.y - angleOffdegPt.y;
		}
		if(angle == 3) {
			baseCTM[0] = 0d;
			baseCTM[1] = 1d;
			baseCTM[2] = -1d;
			baseCTM[3] = 0d;
			baseCTM[4] = displayPos.x + angleOffdegPt.y;
			baseCTM[5] = displayPos.y - angleOffdegPt.x;
		}
		if(angle == 0) {
			baseCTM[0] = -1d;
			baseCTM[1] = 0d;
			baseCTM[2] = 0d;
			baseCTM[3] = -1d;
			baseCTM[4] = displayPos.x + angleOffdegPt.x;
			baseCTM[5] = displayPos.y + angleOffdegPt.y;
		}
		if(angle == 2) {
			baseCTM[0] = 0d;
			baseCTM[1] = -1d;
			baseCTM[2] = 1d;
			baseCTM[3] = 0d;
			baseCTM[4] = displayPos.x - angleOffdegPt.y;
			baseCTM[5] = displayPos.y + angleOffdegPt.x;
		}
		regMarkT.setAttCTM(baseCTM);
	}
}

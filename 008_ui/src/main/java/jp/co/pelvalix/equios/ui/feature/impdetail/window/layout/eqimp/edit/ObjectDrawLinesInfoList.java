/*
 * Keeps snapping guide lines for layout objects and finds the one nearest to a line being dragged
 * during editing. For each object, the private createDrawLineList derives left, right and centre
 * vertical lines and bottom, top and centre horizontal lines. It does this once from the
 * bleed-inclusive area and once from the finished area left after the bleed or fold margins are
 * taken off, and appends the lines to four lists held as shared state. After lines are added or
 * removed, the lists are sorted, and createObjectsMinmax and createObjectsFinishedArea recompute
 * two overall bounding rectangles from them. The search methods compare the temporary lines of an
 * EditObjectDrawLinesInfo with the list pair chosen by mSearchMode. They report matches closer
 * than mDrawRegion in a ResultOfDrawingInObject.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

public class ObjectDrawLinesInfoList {
	/**
	 * Vertical lines built from each object's finished area, three per object (LEFT, RIGHT,
	 * VERTICAL_CENTER) with type FINISHED; searched only when mSearchMode is Finished.
	 */
	private List<ObjectDrawLineInfo> mVerticalFinishedDrawLineList = new ArrayList<ObjectDrawLineInfo>();
	/**
	 * Horizontal counterpart of the list above: BOTTOM, TOP and HORIZONTAL_CENTER lines per
	 * object, taken from the finished area.
	 */
	private List<ObjectDrawLineInfo> mHorizontalFinidhedDrawLineList = new ArrayList<ObjectDrawLineInfo>();
	/**
	 * Vertical lines from the bleed-inclusive area, type INCLUDE_MARGINE; searched in any mode
	 * other than Finished, so also in the default Trim mode.
	 */
	private List<ObjectDrawLineInfo> mVerticalMargineDrawLineList = new ArrayList<ObjectDrawLineInfo>();
	/**
	 * Horizontal bleed-inclusive lines, three per object, used by createObjectsMinmax and by the
	 * non-Finished searches.
	 */
	private List<ObjectDrawLineInfo> mHorizontalMargineDrawLineList = new ArrayList<ObjectDrawLineInfo>();
	/**
	 * Overall extent of the objects other than Paper, Plate and FoldLayoutArea, measured on the
	 * bleed-inclusive lines. Unlike the per-object rectangles, its width and height are real sizes
	 * (end minus start). It is updated in place, so a reference from the getter follows later
	 * recalculations unless the setter replaces the instance.
	 */
	private Rectangle2D.Double mObjectMinmax = new Rectangle2D.Double();
	/**
	 * Same kind of extent as mObjectMinmax, but measured on the finished lines.
	 */
	private Rectangle2D.Double mObjectFinishedAera = new Rectangle2D.Double();
	/**
	 * Snap threshold in coordinate units: a guide line matches only when its distance to the
	 * dragged line is strictly less than this value.
	 */
	private double mDrawRegion = 1.0;
	/**
	 * Finished selects the finished lists; any other value selects the bleed-inclusive lists.
	 */
	private SearchMode mSearchMode = SearchMode.Trim;
	/**
	 * Only stored and returned here; no other method of this class reads it.
	 */
	private BasePtType mBasePtType = BasePtType.Trim;
	
	/**
	 * 検索モードの設定
	 * @param searchMode	検索モード
	 */
	public void setMSearchMode(SearchMode searchMode){mSearchMode = searchMode;}
	/**
	 * 検索モードの取得
	 * @return SearchMode	検索モード
	 */
	public SearchMode getMSearchMode(){return mSearchMode;}
	
	/**
	 * 描画範囲の設定
	 * @param drawRegion	描画範囲
	 */
	public void setDrawRegion(double drawRegion){mDrawRegion = drawRegion;}
	
	/**
	 * オブジェクトの端から端の範囲を取得
	 * @return objectMinmax	オブジェクトの端から端の範囲
	 */
	public Rectangle2D.Double getMObjectMinmax(){return mObjectMinmax;}
	
	/**
	 * オブジェクトの仕上り寸法の外接矩形を取得
	 * @return objectFinishedAera	オブジェクトの仕上り寸法の外接矩形
	 */
	public Rectangle2D.Double getMObjectFinishedAera(){return mObjectFinishedAera;}
	
	/**
	 * オブジェクトの端から端の範囲を設定
	 * @param objectMinmax	オブジェクトの端から端の範囲
	 */
	public void setMObjectMinmax(Rectangle2D.Double objectMinmax){mObjectMinmax = objectMinmax;}
	
	/**
	 * オブジェクトの仕上り寸法の外接矩形を設定
	 * @param objectFinishedArea	オブジェクトの仕上り寸法の外接矩形
	 */
	public void setMObjectFinishedAera(Rectangle2D.Double objectFinishedArea){mObjectFinishedAera = objectFinishedArea;}
	/**
	 * オブジェクト一覧を元に外接矩形等の補助線を作成
	 * @param objectLineList	描画させるオブジェクト一覧
	 */
	public void createDrawLineList(List<IFWObject> objectLineList){
		// Null or empty input leaves the lists and rectangles untouched.
		if(objectLineList == null || objectLineList.size() == 0){
			return;
		}
		
		//オブジェクトの補助線リストを作成
		for (int nCount = 0; nCount < objectLineList.size(); nCount++){
			// Each element must be an FWObject or the cast throws ClassCastException; null
			// elements are skipped. New entries are appended to what the lists already hold, so a
			// full rebuild needs clearDrawLineList first. The bounding rectangles are not
			// recomputed here.
			FWObject temp = (FWObject)objectLineList.get(nCount);
			if(temp != null){
				createDrawLineList(temp);
			}
		}
		//オブジェクトの補助線リストをソート
		sortDrawLineList();
	}
	/**
	 * オブジェクトの補助線リストをソート
	 */
	private void sortDrawLineList(){
		// Uses a new comparator per list. The search and min/max methods depend on the order it
		// sets, and the halving searchObjectDrawLineInfo expects ascending line values.
		Collections.sort(mVerticalFinishedDrawLineList, new DrawLineInfoComparator());
		Collections.sort(mHorizontalFinidhedDrawLineList, new DrawLineInfoComparator());
		Collections.sort(mVerticalMargineDrawLineList, new DrawLineInfoComparator());
		Collections.sort(mHorizontalMargineDrawLineList, new DrawLineInfoComparator());
	}
	/**
	 * 全てのオブジェクトの最小値、最大値を取得
	 */
	public void createObjectsMinmax(){
		// With either list empty, the previous rectangle stays as it was.
		if (mVerticalMargineDrawLineList.size() == 0 || mHorizontalMargineDrawLineList.size() == 0){
			return;
		}
		// A value stays 0.0 when every entry scanned for it is skipped.
		double xStart = 0.0, xEnd = 0.0, yStart = 0.0, yEnd = 0.0;
		//Xの最小値を取得
		for(int nCount = 0; nCount < mVerticalMargineDrawLineList.size(); nCount++){
			// Paper, Plate and FoldLayoutArea lines are skipped so the extent covers only the
			// placed objects; the first remaining entry in sorted order becomes the start.
			if(mVerticalMargineDrawLineList.get(nCount).getObject() instanceof Paper || mVerticalMargineDrawLineList.get(nCount).getObject() instanceof Plate || mVerticalMargineDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			xStart = mVerticalMargineDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		//Xの最大値を取得
		for(int nCount = mVerticalMargineDrawLineList.size() - 1; nCount > 0; nCount--){
			// Scans from the back, skipping the same object types, and takes the last qualifying
			// entry as the end value.
			if(mVerticalMargineDrawLineList.get(nCount).getObject() instanceof Paper || mVerticalMargineDrawLineList.get(nCount).getObject() instanceof Plate || mVerticalMargineDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			xEnd = mVerticalMargineDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		//Yの最小値を取得
		for(int nCount = 0; nCount < mHorizontalMargineDrawLineList.size(); nCount++){
			// The same front scan on the horizontal lines gives the bottom value.
			if(mHorizontalMargineDrawLineList.get(nCount).getObject() instanceof Paper || mHorizontalMargineDrawLineList.get(nCount).getObject() instanceof Plate || mHorizontalMargineDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			yStart = mHorizontalMargineDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		//Yの最大値を取得
		for(int nCount = mHorizontalMargineDrawLineList.size() - 1; nCount > 0; nCount--){
			// The back scan on the horizontal lines gives the top value.
			if(mHorizontalMargineDrawLineList.get(nCount).getObject() instanceof Paper || mHorizontalMargineDrawLineList.get(nCount).getObject() instanceof Plate || mHorizontalMargineDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			yEnd = mHorizontalMargineDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		// Stores a size, not an end coordinate: start 10 and end 110 give x 10 and width 100.
		mObjectMinmax.x = xStart;
		mObjectMinmax.width = xEnd - xStart;
		mObjectMinmax.y = yStart;
		mObjectMinmax.height = yEnd - yStart;
	}
	/**
	 * 全てのオブジェクトの仕上り寸法の外接矩形を取得
	 */
	public void createObjectsFinishedArea(){
		// Finished-area version of createObjectsMinmax; returns without change when either
		// finished list is empty.
		if (mVerticalFinishedDrawLineList.size() == 0 || mHorizontalFinidhedDrawLineList.size() == 0){
			return;
		}
		double xStart = 0.0, xEnd = 0.0, yStart = 0.0, yEnd = 0.0;
		//Xの最小値を取得
		for(int nCount = 0; nCount < mVerticalFinishedDrawLineList.size(); nCount++){
			// Skips Paper, Plate and FoldLayoutArea the same way createObjectsMinmax does.
			if(mVerticalFinishedDrawLineList.get(nCount).getObject() instanceof Paper || mVerticalFinishedDrawLineList.get(nCount).getObject() instanceof Plate || mVerticalFinishedDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			xStart = mVerticalFinishedDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		//Xの最大値を取得
		for(int nCount = mVerticalFinishedDrawLineList.size() - 1; nCount > 0; nCount--){
			if(mVerticalFinishedDrawLineList.get(nCount).getObject() instanceof Paper || mVerticalFinishedDrawLineList.get(nCount).getObject() instanceof Plate || mVerticalFinishedDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			xEnd = mVerticalFinishedDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		//Yの最小値を取得
		for(int nCount = 0; nCount < mHorizontalFinidhedDrawLineList.size(); nCount++){
			if(mHorizontalFinidhedDrawLineList.get(nCount).getObject() instanceof Paper || mHorizontalFinidhedDrawLineList.get(nCount).getObject() instanceof Plate || mHorizontalFinidhedDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			yStart = mHorizontalFinidhedDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		//Yの最大値を取得
		for(int nCount = mHorizontalFinidhedDrawLineList.size() - 1; nCount > 0; nCount--){
			if(mHorizontalFinidhedDrawLineList.get(nCount).getObject() instanceof Paper || mHorizontalFinidhedDrawLineList.get(nCount).getObject() instanceof Plate || mHorizontalFinidhedDrawLineList.get(nCount).getObject() instanceof FoldLayoutArea){
				continue;
			}
			yEnd = mHorizontalFinidhedDrawLineList.get(nCount).getDrawLineInfo().getLine();
			break;
		}
		// As in createObjectsMinmax, width and height are end minus start.
		mObjectFinishedAera.x = xStart;
		mObjectFinishedAera.width = xEnd - xStart;
		mObjectFinishedAera.y = yStart;
		mObjectFinishedAera.height = yEnd - yStart;
	}
	/**
	 * オブジェクトのリストを全てクリア
	 * @param clearObject	オブジェクトのリストをクリア
	 */
	public void clearDrawLineList(boolean clearObject){
		//オブジェクトのデータもクリアするかの確認
		if(clearObject){
			// Zeroes the existing rectangle objects in place instead of replacing them, so
			// references obtained through the getters see the reset.
			mObjectMinmax.x = 0;
			mObjectMinmax.y = 0;
			mObjectMinmax.width = 0;
			mObjectMinmax.height = 0;
			mObjectFinishedAera.x = 0;
			mObjectFinishedAera.y = 0;
			mObjectFinishedAera.width = 0;
			mObjectFinishedAera.height = 0;
		}
		// The four lists are always emptied, whatever clearObject says.
		mVerticalFinishedDrawLineList.clear();
		mHorizontalFinidhedDrawLineList.clear();
		mVerticalMargineDrawLineList.clear();
		mHorizontalMargineDrawLineList.clear();
	}

	/**
	 * 補助線リストを追加
	 * @param object	オブジェクト
	 * @param isSorted	ソートの実行有無
	 */
	public void addDrawLineList(FWObject object, boolean isSorted){
		// A null object changes nothing, not even the sort.
		if(object == null){
			return;
		}
		// Appends three lines to each of the four lists. With isSorted false, the lists stay
		// unsorted and the rectangles stale, so callers can batch several adds and finish with one
		// sorted call.
		createDrawLineList(object);
		//追加後リストのソートの確認
		if(isSorted){
			//オブジェクトの補助線リストをソート
			sortDrawLineList();
			//全てのオブジェクトの最小値、最大値を取得
			createObjectsMinmax();
			//全てのオブジェクトの仕上り寸法の外接矩形を取得
			createObjectsFinishedArea();
		}
	}
	
	/**
	 * 補助線リストを削除
	 * @param object	オブジェクト
	 * @param isSorted	ソートの実行有無
	 */
	public void deleteDrawLineList(FWObject object, boolean isSorted) {
		// A null object is ignored.
		if(object == null){
			return;
		}
		ObjectDrawLineInfo temp = null;
		//仕上り寸法の垂線を削除
		for(int i = mVerticalFinishedDrawLineList.size() - 1; i >= 0; i--){
			// Iterates backward so removing index i does not shift the entries still to be
			// visited.
			temp = mVerticalFinishedDrawLineList.get(i);
			if(temp != null){
				// Matches by reference identity, so every entry created for this exact instance is
				// removed and no other.
				if(temp.getObject() == object){
					mVerticalFinishedDrawLineList.remove(i);
				}
			}
		}
		//仕上り寸法の横線を削除
		for(int i = mHorizontalFinidhedDrawLineList.size() - 1; i >= 0; i--){
			temp = mHorizontalFinidhedDrawLineList.get(i);
			if(temp != null){
				if(temp.getObject() == object){
					mHorizontalFinidhedDrawLineList.remove(i);
				}
			}
		}
		//裁ち寸法の垂線を削除
		for(int i = mVerticalMargineDrawLineList.size() - 1; i >= 0; i--){
			// Same backward identity removal for the bleed-inclusive lists.
			temp = mVerticalMargineDrawLineList.get(i);
			if(temp != null){
				if(temp.getObject() == object){
					mVerticalMargineDrawLineList.remove(i);
				}
			}
		}
		//裁ち寸法の横線を削除
		for(int i = mHorizontalMargineDrawLineList.size() - 1; i >= 0; i--){
			temp = mHorizontalMargineDrawLineList.get(i);
			if(temp != null){
				if(temp.getObject() == object){
					mHorizontalMargineDrawLineList.remove(i);
				}
			}
		}
		//ソートの確認
		if(isSorted){
			//オブジェクトの補助線リストをソート
			sortDrawLineList();
			//全てのオブジェクトの最小値、最大値を取得
			createObjectsMinmax();
			//全てのオブジェクトの仕上り寸法の外接矩形を取得
			createObjectsFinishedArea();
		}
	}
	/**
	 * 補助線リストを更新
	 * @param object	オブジェクト
	 */
	public void updateDrawLineList(FWObject object){
		// Removing and then re-adding rebuilds the object's lines from its current area, offsets
		// and angle. Both calls pass false, so sorting and the rectangle recalculation run only
		// once, below.
		deleteDrawLineList(object, false);
		addDrawLineList(object, false);
		//オブジェクトの補助線リストをソート
		sortDrawLineList();
		//全てのオブジェクトの最小値、最大値を取得
		createObjectsMinmax();
		//全てのオブジェクトの仕上り寸法の外接矩形を取得
		createObjectsFinishedArea();
	}
	/**
	 *  オブジェクトの外接矩形を取得
	 * @param object	オブジェクト
	 */
	private void createDrawLineList(FWObject object){
		// Null objects add nothing.
		if(object == null){
			return;
		}
		// getAbsAreaIncludeBleed fills this rectangle; the code below reads its width and height
		// as the right and top coordinates, not as sizes.
		Rectangle2D.Double absAreaRect = new Rectangle2D.Double();
		// Holds four trim offsets indexed 0 to 3; which index applies to which edge depends on the
		// angle below. For a RefFold the offsets come from getFoldAllMargine instead of
		// getAttBleed.
		double[] bleed;
		//FWObjectがRefFoldだったら最終折後の裁ち寸法を取得
		if(object instanceof RefFold){
			//Areaを取得(裁ち落とし含む)
			((RefFold)object).getAbsAreaIncludeBleed(absAreaRect);
			//裁着け寸法込みの裁ち寸法を取得
			bleed = ((RefFold)object).getFoldAllMargine();
		} else{
			//Areaを取得(裁ち落とし含む)
			object.getAbsAreaIncludeBleed(absAreaRect);
			//裁ち寸法を取得
			bleed = object.getAttBleed();
		}
		//外接矩形を取得
		Rectangle2D.Double tempRect = new Rectangle2D.Double(absAreaRect.x, absAreaRect.y, absAreaRect.width, absAreaRect.height);
		// Midpoint between x and the right coordinate held in width: x 10 and width 110 give 10 +
		// (110 - 10) / 2 = 60.
		double xCenter = (tempRect.x) + ((tempRect.width - tempRect.x) / 2);
		// Same midpoint on the other axis, between y and the top coordinate held in height.
		double yCenter = (tempRect.y) + ((tempRect.height - tempRect.y) / 2);
		//外接矩形の垂線を作成
		mVerticalMargineDrawLineList.add(createObjectDrawLineInfo(object, tempRect.x, DrawLineInfo.DrawLineLocation.LEFT, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
		// The RIGHT line uses width directly because it already holds the right coordinate.
		mVerticalMargineDrawLineList.add(createObjectDrawLineInfo(object, tempRect.width, DrawLineInfo.DrawLineLocation.RIGHT, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
		mVerticalMargineDrawLineList.add(createObjectDrawLineInfo(object, xCenter, DrawLineInfo.DrawLineLocation.VERTICAL_CENTER, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
		//外接矩形の横線を作成
		mHorizontalMargineDrawLineList.add(createObjectDrawLineInfo(object, tempRect.y, DrawLineInfo.DrawLineLocation.BOTTOM, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
		// TOP likewise uses height as the top coordinate, while BOTTOM above uses y.
		mHorizontalMargineDrawLineList.add(createObjectDrawLineInfo(object, tempRect.height, DrawLineInfo.DrawLineLocation.TOP, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
		mHorizontalMargineDrawLineList.add(createObjectDrawLineInfo(object, yCenter, DrawLineInfo.DrawLineLocation.HORIZONTAL_CENTER, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
		
		//Areaを取得
		Rectangle2D.Double tempRectFinished = new Rectangle2D.Double(absAreaRect.x, absAreaRect.y, absAreaRect.width, absAreaRect.height);
		//オブジェクトの角度に応じて仕上り寸法を求める
		if(object.getAngle() == 0.0){
			//外接矩形を作成
			tempRectFinished.x = tempRectFinished.x + bleed[2];
			// At angle 0, index 2 moves the left edge inward, 1 the bottom, 3 the right and 0 the
			// top. For example, x 10 and width 110 with offset 3 at indices 2 and 3 give 13 and
			// 107.
			tempRectFinished.y = tempRectFinished.y + bleed[1];
			tempRectFinished.width = tempRectFinished.width - bleed[3];
			tempRectFinished.height = tempRectFinished.height - bleed[0];
		} else if(object.getAngle() == 180.0){
			//外接矩形を作成
			tempRectFinished.x = tempRectFinished.x + bleed[3];
			// At 180 degrees the indices swap: 3 goes to the left, 0 to the bottom, 2 to the right
			// and 1 to the top.
			tempRectFinished.y = tempRectFinished.y + bleed[0];
			tempRectFinished.width = tempRectFinished.width - bleed[2];
			tempRectFinished.height = tempRectFinished.height - bleed[1];
		}else if(object.getAngle() == 90.0){
			//外接矩形を作成
			tempRectFinished.x = tempRectFinished.x + bleed[0];
			// At 90 degrees: 0 goes to the left, 2 to the bottom, 1 to the right and 3 to the top.
			tempRectFinished.y = tempRectFinished.y + bleed[2];
			tempRectFinished.width = tempRectFinished.width - bleed[1];
			tempRectFinished.height = tempRectFinished.height - bleed[3];
		} else if(object.getAngle() == 270.0){
			//外接矩形を作成
			tempRectFinished.x = tempRectFinished.x + bleed[1];
			// At 270 degrees: 1 goes to the left, 3 to the bottom, 0 to the right and 2 to the
			// top. Angles are compared exactly with ==; any other angle leaves the finished area
			// equal to the bleed-inclusive one.
			tempRectFinished.y = tempRectFinished.y + bleed[3];
			tempRectFinished.width = tempRectFinished.width - bleed[0];
			tempRectFinished.height = tempRectFinished.height - bleed[2];
		} 
		// Centres of the finished area, using the same right/top convention as the bleed-inclusive
		// centres.
		double xCenter1 = (tempRectFinished.x) + ((tempRectFinished.width - tempRectFinished.x) / 2);
		double yCenter1 = (tempRectFinished.y) + ((tempRectFinished.height - tempRectFinished.y) / 2);
		//外接矩形の垂線を作成
		mVerticalFinishedDrawLineList.add(createObjectDrawLineInfo(object, tempRectFinished.x, DrawLineInfo.DrawLineLocation.LEFT, DrawLineInfo.DrawLineType.FINISHED));
		// Finished lines are added in the same LEFT, RIGHT, centre order, tagged FINISHED so the
		// Finished search matches them.
		mVerticalFinishedDrawLineList.add(createObjectDrawLineInfo(object, tempRectFinished.width, DrawLineInfo.DrawLineLocation.RIGHT, DrawLineInfo.DrawLineType.FINISHED));
		mVerticalFinishedDrawLineList.add(createObjectDrawLineInfo(object, xCenter1, DrawLineInfo.DrawLineLocation.VERTICAL_CENTER, DrawLineInfo.DrawLineType.FINISHED));
		//外接矩形の横線を作成
		mHorizontalFinidhedDrawLineList.add(createObjectDrawLineInfo(object, tempRectFinished.y, DrawLineInfo.DrawLineLocation.BOTTOM, DrawLineInfo.DrawLineType.FINISHED));
		mHorizontalFinidhedDrawLineList.add(createObjectDrawLineInfo(object, tempRectFinished.height, DrawLineInfo.DrawLineLocation.TOP, DrawLineInfo.DrawLineType.FINISHED));
		mHorizontalFinidhedDrawLineList.add(createObjectDrawLineInfo(object, yCenter1, DrawLineInfo.DrawLineLocation.HORIZONTAL_CENTER, DrawLineInfo.DrawLineType.FINISHED));
	}
	/**
	 *  ObjectDrawLineInfoを取得
	 * @param object	オブジェクト
	 * @param line	線の座標
	 * @param location	線の位置
	 * @param type	線のタイプ
	 */
	private ObjectDrawLineInfo createObjectDrawLineInfo(FWObject object, double line, DrawLineInfo.DrawLineLocation location, DrawLineInfo.DrawLineType type){
		// Wraps a fresh DrawLineInfo holding the coordinate, position and type together with its
		// owning object, which deleteDrawLineList later compares by identity.
		DrawLineInfo dlitemp = new DrawLineInfo();
		dlitemp.setLine(line);
		dlitemp.setDrawLineLocation(location);
		dlitemp.setDrawLineType(type);
		return new ObjectDrawLineInfo(object, dlitemp);
	}
	/**
	 *  オブジェクトの補助線を取得
	 * @param objectDrawLines	オブジェクトの補助線リスト
	 */
	public ResultOfDrawingInObject searchObjectDrawLineInfo(EditObjectDrawLinesInfo objectDrawLines){
		// Builds a new result on each call; vertical is searched before horizontal and each fills
		// its own fields.
		ResultOfDrawingInObject rodio = new ResultOfDrawingInObject();
		//垂直線を探す
		searchObjectVerticalDrawLineInfo(objectDrawLines, rodio);
		//水平線を探す
		searchObjectHorizontalDrawLineInfo(objectDrawLines, rodio);
		return rodio;
	}
	/**
	 *  オブジェクトの垂直補助線を取得
	 * @param objectDrawLines	オブジェクトの一時的補助線リスト
	 * @param rodio	ResultOfDrawingInObjectクラス
	 */
	public void searchObjectVerticalDrawLineInfo(EditObjectDrawLinesInfo objectDrawLines, ResultOfDrawingInObject rodio){
		// minDistance and dlio carry over between temporary lines, so the loop ends with the
		// closest pair across all of them. Ties keep the earlier pair because the comparison is
		// strict.
		double distance = 0.0, minDistance = 0.0;
		ObjectDrawLineInfo dlio = null, temp = null, resultLine = null;
		DrawLineInfo dli = null, temp2 = null, resultTarget = null;
		List<DrawLineInfo> verticalDrawLineList = objectDrawLines.getMVerticalDrawLineList();
		for(int nCount = 0; nCount < verticalDrawLineList.size(); nCount++){
			dli = verticalDrawLineList.get(nCount);
			// Null temporary lines are skipped.
			if(dli == null){
				continue;
			}
			// A temporary line whose type differs from the mode's list type, FINISHED or
			// INCLUDE_MARGINE, is ignored entirely.
			if(mSearchMode.equals(SearchMode.Finished)){
				//仕上寸法補助線を探す
				if(dli.getDrawLineType().equals(DrawLineInfo.DrawLineType.FINISHED)){
					for(int i = 0; i < mVerticalFinishedDrawLineList.size(); i++){
						temp = mVerticalFinishedDrawLineList.get(i);
						distance = Math.abs(temp.getDrawLineInfo().getLine() - dli.getLine());
						// The first candidate is always taken while dlio is still null.
						if(minDistance > distance || dlio == null){
							minDistance = distance;
							dlio = temp;
							temp2 = dli;
						}
					}
					//最小距離が描画しきい値 未満か
					if(minDistance < mDrawRegion){
						resultLine = dlio;
						resultTarget = temp2;
					}
				}
			}else{
				//裁ち寸法補助線を探す
				if(dli.getDrawLineType().equals(DrawLineInfo.DrawLineType.INCLUDE_MARGINE)){
					for(int i = 0; i < mVerticalMargineDrawLineList.size(); i++){
						temp = mVerticalMargineDrawLineList.get(i);
						distance = Math.abs(temp.getDrawLineInfo().getLine() - dli.getLine());
						if(minDistance > distance || dlio == null){
							minDistance = distance;
							dlio = temp;
							temp2 = dli;
						}
					}
					//最小距離が描画しきい値 未満か
					if(minDistance < mDrawRegion){
						// Applies the same threshold test to the bleed-inclusive lists.
						resultLine = dlio;
						resultTarget = temp2;
					}
				}
			}
		}
		// Always written, so a miss sets the vertical result to null and replaces any earlier
		// value.
		rodio.setVerticalDrawLine(resultLine);
		rodio.setTargetVerticalLine(resultTarget);
	}
	/**
	 *  オブジェクトの水平補助線を取得
	 * @param objectDrawLines	オブジェクトの一時的補助線リスト
	 * @param rodio	ResultOfDrawingInObjectクラス
	 */
	public void searchObjectHorizontalDrawLineInfo(EditObjectDrawLinesInfo objectDrawLines, ResultOfDrawingInObject rodio){
		// Mirrors the vertical search on the horizontal lists, with the same minimum carried over
		// between temporary lines.
		double distance = 0.0, minDistance = 0.0;
		ObjectDrawLineInfo dlio = null, temp = null, resultLine = null;
		DrawLineInfo dli = null, temp2 = null, resultTarget = null;
		List<DrawLineInfo> horizontalDrawLineList = objectDrawLines.getMHorizontalDrawLineList();
		for(int nCount = 0; nCount < horizontalDrawLineList.size(); nCount++){
			dli = horizontalDrawLineList.get(nCount);
			if(dli == null){
				continue;
			}
			if(mSearchMode.equals(SearchMode.Finished)){
				//仕上寸法補助線を探す
				if(dli.getDrawLineType().equals(DrawLineInfo.DrawLineType.FINISHED)){
					for(int i = 0; i < mHorizontalFinidhedDrawLineList.size(); i++){
						temp = mHorizontalFinidhedDrawLineList.get(i);
						distance = Math.abs(temp.getDrawLineInfo().getLine() - dli.getLine());
						if(minDistance > distance || dlio == null){
							minDistance = distance;
							dlio = temp;
							temp2 = dli;
						}
					}
					//最小距離が描画しきい値 未満か
					if(minDistance < mDrawRegion){
						resultLine = dlio;
						resultTarget = temp2;
					}
				}
			}else{
				//裁ち寸法補助線を探す
				if(dli.getDrawLineType().equals(DrawLineInfo.DrawLineType.INCLUDE_MARGINE)){
					for(int j = 0; j < mHorizontalMargineDrawLineList.size(); j++){
						temp = mHorizontalMargineDrawLineList.get(j);
						distance = Math.abs(temp.getDrawLineInfo().getLine() - dli.getLine());
						if(minDistance > distance || dlio == null){
							minDistance = distance;
							dlio = temp;
							temp2 = dli;
						}
					}
					//最小距離が描画しきい値 未満か
					if(minDistance < mDrawRegion){
						resultLine = dlio;
						resultTarget = temp2;
					}
				}
			}
		}
		//候補となる補助線があった場合のみ結果を設定
		if(dlio != null){
			// Unlike the vertical search, this writes only when some candidate was compared, so
			// with no candidate any earlier horizontal values in rodio stay. When candidates exist
			// but none lies within the threshold, null is written.
			rodio.setHorizontalDrawLine(resultLine);
			rodio.setTargetHorizontalLine(resultTarget);
		}
	}
	/**
	 *  オブジェクトの補助線を取得
	 * @param dloList	オブジェクトの補助線
	 * @param dli	オブジェクトの一時的補助線
	 */
	private ObjectDrawLineInfo searchObjectDrawLineInfo(List<ObjectDrawLineInfo> dloList, DrawLineInfo dli){
		// Linear nearest search over the whole list; it does not depend on the list's order.
		double distance = 0.0, minDistance = 0.0;
		ObjectDrawLineInfo dlio = null, temp = null;
		int nCount = 0;
		for(nCount = 0; nCount < dloList.size(); nCount++){
			temp = dloList.get(nCount);
			distance = Math.abs(temp.getDrawLineInfo().getLine() - dli.getLine());
			if(minDistance > distance || dlio == null){
				minDistance = distance;
				dlio = temp;
			}
		}
		//最小距離が描画しきい値 未満か
		if(minDistance < mDrawRegion){
			// Returns the nearest entry only when it lies strictly within mDrawRegion. With a
			// positive threshold, an empty list also returns null, because dlio stays null.
			return dlio;
		}
		return null;
	}
	/**
	 *  オブジェクトの補助線を取得
	 * @param dloList	オブジェクトの補助線
	 * @param dloIndexStart	開始時のインデックス
	 * @param dloIndexEnd	終了時のインデックス
	 * @param drawLineInfo	オブジェクトの補助線
	 */
	public ObjectDrawLineInfo searchObjectDrawLineInfo(List<ObjectDrawLineInfo> dloList, int dloIndexStart, int dloIndexEnd, DrawLineInfo drawLineInfo){
		// Recursive halving search over indices dloIndexStart to dloIndexEnd, both ends included,
		// that assumes dloList is in ascending line order. With two adjacent indices, the start is
		// tried first and the end second if it exists. The result is the first one within
		// mDrawRegion, not necessarily the nearest.
		if(dloIndexEnd - dloIndexStart == 1){
			ObjectDrawLineInfo temp = dloList.get(dloIndexStart);
			double distance = Math.abs(temp.getDrawLineInfo().getLine() - drawLineInfo.getLine());
			if(distance < mDrawRegion){
				return temp;
			} else if(dloList.size() > dloIndexEnd && Math.abs(dloList.get(dloIndexEnd).getDrawLineInfo().getLine() - drawLineInfo.getLine()) < mDrawRegion){
				temp = dloList.get(dloIndexEnd);
				return temp;
			}
			return null;
		}
		// A single index is tested on its own.
		if(dloIndexEnd - dloIndexStart == 0){
			ObjectDrawLineInfo temp = dloList.get(dloIndexStart);
			double distance = Math.abs(temp.getDrawLineInfo().getLine() - drawLineInfo.getLine());
			if(distance < mDrawRegion){
				return temp;
			}
			return null;
		}
		int myIndex = dloIndexStart + ((dloIndexEnd - dloIndexStart) / 2);
		if(dloList.size() > myIndex){
			ObjectDrawLineInfo temp = dloList.get(myIndex);
			// The middle index stays in both halves, so a match at the split point is not lost.
			if(temp.getDrawLineInfo().getLine() >= drawLineInfo.getLine()){
				return searchObjectDrawLineInfo(dloList, dloIndexStart, myIndex, drawLineInfo);
			}
			return searchObjectDrawLineInfo(dloList, myIndex, dloIndexEnd, drawLineInfo);
		}
		// Reached only when the middle index lies past the end of the list.
		return null;
	}
	/**
	 *  オブジェクトの補助線をトレース
	 */
	public void traceObjectDrawLineInfo(){
		// Debug dump to standard error: the finished lists first, then the bleed-inclusive ones,
		// each printed from last entry to first.
		ObjectDrawLineInfo dlioTemp = null;
		System.err.println("********** Finished **********");
		System.err.println("***** Vertical *****");
		for(int i = mVerticalFinishedDrawLineList.size() - 1; i >= 0; i--){
			dlioTemp = mVerticalFinishedDrawLineList.get(i);
			if(dlioTemp != null){
				dlioTemp.trace();
			}
		}
		System.err.println("***** Horizontal *****");
		for(int i = mHorizontalFinidhedDrawLineList.size() - 1; i >= 0; i--){
			dlioTemp = mHorizontalFinidhedDrawLineList.get(i);
			if(dlioTemp != null){
				dlioTemp.trace();
			}
		}
		System.err.println("********** Margine **********");
		System.err.println("***** Vertical *****");
		for(int i = mVerticalMargineDrawLineList.size() - 1; i >= 0; i--){
			dlioTemp = mVerticalMargineDrawLineList.get(i);
			if(dlioTemp != null){
				dlioTemp.trace();
			}
		}
		System.err.println("***** Horizontal *****");
		for(int i = mHorizontalMargineDrawLineList.size() - 1; i >= 0; i--){
			dlioTemp = mHorizontalMargineDrawLineList.get(i);
			if(dlioTemp != null){
				dlioTemp.trace();
			}
		}
	}
	/**
	 *  基準点タイプを取得
	 * @return BasePtType	基準点タイプ
	 */
	public BasePtType getMBasePtType(){return mBasePtType;}
	/**
	 *  基準点タイプを設定
	 * @param basePtType	基準点タイプ
	 */
	public void setMBasePtType(BasePtType basePtType) {mBasePtType = basePtType;}
	//検索モード
	public enum SearchMode{
		/**
		 * Default mode; the bleed-inclusive lists are searched.
		 */
		Trim,
		/**
		 * Makes the searches use the finished-area lists.
		 */
		Finished
	}
	//基準点タイプ
	public enum BasePtType{
		/**
		 * Has the same two values as SearchMode; this class only stores the chosen one.
		 */
		Trim,
		Finished
	}
}

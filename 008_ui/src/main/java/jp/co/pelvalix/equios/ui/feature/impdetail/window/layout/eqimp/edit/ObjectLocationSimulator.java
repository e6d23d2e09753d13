/*
 * Computes drawing reference lines and placement offsets for objects on the front and back of a
 * printed sheet. Two ObjectDrawLinesInfoList instances, one per side, hold the shared state, and
 * every per-side method picks one through getObjectDrawLinesInfo. Callers first build the lines
 * and bounding rectangles (createDrawLineList, then createAllObjectsMinmax or the two setters),
 * then search for a drop target or compute auto-layout areas. calcPaperBasePoint and
 * calcObjBasePoint locate the sheet's and the object's base points, calculateBasePtOffset
 * subtracts them, and the auto-layout methods shift rectangles by that offset. The width and
 * height fields of these rectangles hold right and bottom coordinates, and the code turns them
 * into sizes by subtracting x and y.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 配置シミュレータ
 */
public class ObjectLocationSimulator {
	
	/** 表面オブジェクトの基準線情報 */
	private ObjectDrawLinesInfoList mFrontObjectDrawLinesInfo = new ObjectDrawLinesInfoList();
	
	/** 裏面オブジェクトの基準線情報 */
	private ObjectDrawLinesInfoList mBackObjectDrawLinesInfo = new ObjectDrawLinesInfoList();

	/**
	 * 表面/裏面に対応したオブジェクト基準線情報を取得します。
	 * 
	 * @param aIsFront :表面の場合:true
	 * @return :オブジェクト基準線情報
	 */
	private ObjectDrawLinesInfoList getObjectDrawLinesInfo(boolean aIsFront) {
		// Every per-side operation goes through here, so front and back state never mix: true
		// selects the front list, false the back list.
		return aIsFront ? mFrontObjectDrawLinesInfo : mBackObjectDrawLinesInfo;
	}
	
	/**
	 * オブジェクトの基準線リストを表面/裏面に対して作成します。
	 * 
	 * @param aObjects :作成対象オブジェクトリスト
	 * @param aIsFront :表面の場合:true
	 */
	public void createDrawLineList(List<IFWObject> aObjects, boolean aIsFront) {
		// 対象オブジェクトがない場合は何もしない
		if (aObjects != null && aObjects.size() != 0) {
			// A null or empty list returns early and leaves the previously built lines of that
			// side unchanged.
			getObjectDrawLinesInfo(aIsFront).createDrawLineList(aObjects);
		}
	}
	
	/**
	 * 表面/裏面の連想オブジェクト群の外形最小矩形及び基準起点による最小矩形を作成します。
	 * @param aIsFront :表面の場合:true
	 */
	public void createAllObjectsMinmax(boolean aIsFront) {
		// Both rectangles are stored on the selected side's list. calculateBasePtOffset later
		// reads one of them depending on the base point type, and createAutoLayoutArea reads the
		// outline one.
		ObjectDrawLinesInfoList wDrawLines = getObjectDrawLinesInfo(aIsFront);
		// [外形最小矩形]作成
		wDrawLines.createObjectsMinmax();
		// [基準起点による最小矩形]作成
		wDrawLines.createObjectsFinishedArea();
	}
	
	/**
	 * 表面/裏面の連想オブジェクト群の外形最小矩形を設定します。
	 * @param aObjectMinmax :外形最小矩形
	 * @param aIsFront :表面の場合:true
	 */
	public void setAllObjectsMinmax(Rectangle2D.Double aObjectMinmax, boolean aIsFront) {
		// Overrides the outline rectangle for one side. It is used for the Trim base type and for
		// the union in createAutoLayoutArea.
		getObjectDrawLinesInfo(aIsFront).setMObjectMinmax(aObjectMinmax);
	}
	
	/**
	 * 表面/裏面の連想オブジェクト群の基準起点による最小矩形を設定します。
	 * @param aObjectFinishedArea :基準起点による最小矩形
	 * @param aIsFront :表面の場合:true
	 */
	public void setAllObjectsFinishedArea(Rectangle2D.Double aObjectFinishedArea, boolean aIsFront) {
		// Overrides the base-point rectangle for one side, which calculateBasePtOffset uses when
		// the base point type is not Trim.
		getObjectDrawLinesInfo(aIsFront).setMObjectFinishedAera(aObjectFinishedArea);
	}
	
	/**
	 * 表面/裏面の基準線リストをクリアします。
	 * @param aIsFront :表面の場合:true
	 */
	public void clearDrawLineList(boolean aIsFront) {
		// Unlike the other per-side methods, both lists receive the call, and aIsFront is
		// forwarded to each rather than used to choose one.
		mFrontObjectDrawLinesInfo.clearDrawLineList(aIsFront);
		mBackObjectDrawLinesInfo.clearDrawLineList(aIsFront);
	}
	
	/**
	 * 基準線の検索方法(「合わせる」/「合わせない」)を設定します。（表面、裏面ともに同じ設定になります。）
	 * @param aSearchMode :（「合わせる」/「合わせない」）
	 */
	public void setDrawLineSearchMode(ObjectDrawLinesInfoList.SearchMode aSearchMode) {
		// Applied to both lists so a later search on either side uses the same mode.
		mFrontObjectDrawLinesInfo.setMSearchMode(aSearchMode);
		mBackObjectDrawLinesInfo.setMSearchMode(aSearchMode);
	}
	
	/**
	 * 連想オブジェクトを含んだ基準起点の設定を設定します。（表面、裏面ともに同じ設定になります。）
	 * @param aBasePtType :基準起点の設定
	 */
	public void setBasePtType(ObjectDrawLinesInfoList.BasePtType aBasePtType){
		// Applied to both lists; calculateBasePtOffset compares it with Trim to decide which
		// rectangle describes the objects.
		mFrontObjectDrawLinesInfo.setMBasePtType(aBasePtType);
		mBackObjectDrawLinesInfo.setMBasePtType(aBasePtType);
	}
	
	/**
	 * 表面/裏面の連想オブジェクトの動的基準線を対象とした要素ﾄﾞﾛｯﾌﾟ時の所属連想オブジェクトの特定を行ないます。
	 * @param aDropObjectLineInfo :ﾄﾞﾛｯﾌﾟオブジェクト
	 * @param aIsFront :表面の場合:true
	 * @param aDrawRegion :ﾄﾞﾛｯﾌﾟ用基準線検索範囲
	 * @return :結果
	 */
	public ResultOfDrawingInObject searchObjectDrawLineInfo(EditObjectDrawLinesInfo aDropObjectLineInfo, boolean aIsFront, double aDrawRegion) {
		ObjectDrawLinesInfoList wDrawLinesInfos = getObjectDrawLinesInfo(aIsFront);
		// The region is stored on the list before searching, so it stays set on that side for
		// later searches too.
		wDrawLinesInfos.setDrawRegion(aDrawRegion);
		return wDrawLinesInfos.searchObjectDrawLineInfo(aDropObjectLineInfo);
	}
	
	/**
	 * 回転を考慮した部数情報（印面）の基準起点を絶対座標で求めます。
	 * @param aObjPaper :回転を考慮した部数情報
	 * @param aIsFront :表面の場合:true
	 * @return :基準起点（絶対座標）
	 */
	public static Point2D.Double calcPaperBasePoint(Paper aObjPaper, boolean aIsFront) {
		// 回転を考慮した部数情報の外形矩形を求める
		Rectangle2D.Double wPaperRect = new Rectangle2D.Double();
		// くわえ位置 (3:下 / 2:上)
		int wDocGripper = (aObjPaper.getDocumentPaperReverseGripper())? 3: 2;
		// Fills wPaperRect with the sheet's absolute area as x, y and right/bottom coordinates,
		// using gripper code 3 when the reverse gripper is set and 2 otherwise.
		aObjPaper.getAbsArea(true, wPaperRect, true, wDocGripper);
	
		// 印面の基準点(絶対座標を求める)
		Point2D.Double wPaperBasePt = new Point2D.Double();
		FWObject.Point2DDouble wPaperLayoutOffset = aObjPaper.getFoldLayoutOffset();
		// The base point type selects where on the sheet rectangle the layout offset is applied;
		// on the back, the offset is mirrored according to the gripper.
		switch (aObjPaper.getFoldLayoutBasePtType()){
			case 0: // 中央
				// Averages the left and right coordinates to get the middle: x=10 with right edge
				// 110 gives 60.
				wPaperBasePt.x = (wPaperRect.x + wPaperRect.width) / 2;
				wPaperBasePt.y = (wPaperRect.y + wPaperRect.height) / 2;
				if (aIsFront) {
					// 表面
					wPaperBasePt.x += wPaperLayoutOffset.x;
					// On the front, the offset is added as is, so a sheet middle of (60, 80) with
					// offset (5, 3) gives (65, 83).
					wPaperBasePt.y += wPaperLayoutOffset.y;
				} else if (wDocGripper == 3) {
					// 裏面
					wPaperBasePt.x += wPaperLayoutOffset.x;
					// On the back with gripper code 3, the y offset is negated. With the values
					// above the result is (65, 77).
					wPaperBasePt.y -= wPaperLayoutOffset.y;
				} else {
					wPaperBasePt.x -= wPaperLayoutOffset.x;
					// On the back with gripper code 2, the x offset is negated instead, giving
					// (55, 83).
					wPaperBasePt.y += wPaperLayoutOffset.y;
				}
			break;
			case 1: // 中央上
				break;
			case 2: // 中央下
				// 表面
				if (aIsFront) {
					wPaperBasePt.x = (wPaperRect.x + wPaperRect.width) / 2 + wPaperLayoutOffset.x;
					// Horizontal middle plus x offset; the y component starts from the top
					// coordinate of the rectangle.
					wPaperBasePt.y = wPaperRect.y + wPaperLayoutOffset.y;		
				} else if (wDocGripper == 3) {
					// 裏面
					wPaperBasePt.x = (wPaperRect.x + wPaperRect.width) / 2 + wPaperLayoutOffset.x;;
					// With gripper code 3, y is measured back from the bottom coordinate, so the
					// offset is subtracted from it.
					wPaperBasePt.y = wPaperRect.height - wPaperLayoutOffset.y;
				} else {
					// 裏面
					wPaperBasePt.x = (wPaperRect.x + wPaperRect.width) / 2 - wPaperLayoutOffset.x;
					// With gripper code 2, the x offset is subtracted while y starts from the top
					// coordinate as on the front.
					wPaperBasePt.y = wPaperRect.y + wPaperLayoutOffset.y;
				}
			break;
			case 3: // 中央左
				break;
			case 4: // 中央右
				break;
			case 5: // 左下
				if (aIsFront) {
					// 表面
					wPaperBasePt.x = wPaperRect.x + wPaperLayoutOffset.x;
					// Left coordinate plus x offset, with y taken from the bottom coordinate.
					wPaperBasePt.y = wPaperRect.height + wPaperLayoutOffset.y;
				} else if (wDocGripper == 3) {
					// 裏面
					wPaperBasePt.x = wPaperRect.x + wPaperLayoutOffset.x;
					// With gripper code 3, the vertical side flips to the top coordinate and the y
					// offset is subtracted.
					wPaperBasePt.y = wPaperRect.y - wPaperLayoutOffset.y;
				} else {
					// 裏面
					wPaperBasePt.x = wPaperRect.width - wPaperLayoutOffset.x;
					// With gripper code 2, the horizontal side flips to the right coordinate and
					// the x offset is subtracted.
					wPaperBasePt.y = wPaperRect.height + wPaperLayoutOffset.y;
				}
			break;
			case 6: // 右下
				break;
			case 7: // 左上
				// aIsFrontがtrue 表面
				if (aIsFront) {
					wPaperBasePt.x = wPaperRect.x + wPaperLayoutOffset.x;
					// Left and top coordinates plus the offset.
					wPaperBasePt.y = wPaperRect.y + wPaperLayoutOffset.y;
				} else if (wDocGripper == 3) {
					// 裏面
					wPaperBasePt.x = wPaperRect.x + wPaperLayoutOffset.x;
					// With gripper code 3, y comes from the bottom coordinate minus the y offset.
					wPaperBasePt.y = wPaperRect.height - wPaperLayoutOffset.y;
				} else {
					// 裏面
					wPaperBasePt.x = wPaperRect.width - wPaperLayoutOffset.x;
					// With gripper code 2, x comes from the right coordinate minus the x offset.
					wPaperBasePt.y = wPaperRect.y + wPaperLayoutOffset.y;
				}
	
			break;
			case 8: // 右上
				break;
			default:
				break;
		}
		return wPaperBasePt;
	}

	
	/**
	 * 配置オブジェクトから部数情報基準点と配置オブジェクトの基準点とのオフセットを求める。
	 * @param aEditObjDrawLinesInfo :配置オブジェクト
	 * @param aIsFront :表面の場合:true
	 * @param aObjPaper :部数情報(回転された部数情報)
	 * @param gripperChange :くわえ位置に応じて基準起点を切り替える場合:true
	 * @return :オフセット（印面なしの場合:null）
	 */
	public Point2D.Double calculateBasePtOffset(EditObjectDrawLinesInfo aEditObjDrawLinesInfo, boolean aIsFront, Paper aObjPaper, boolean gripperChange) {
		// Without a sheet no base point exists, and both auto-layout methods pass this null on to
		// their callers.
		if (aObjPaper == null) {
			// 印面なし
			return null;
		}
		// 回転を考慮した部数情報（印面）で基準起点を求める
		Point2D.Double wPaperBasePt = calcPaperBasePoint(aObjPaper, aIsFront);
		// くわえ位置 (3:下 / 2:上)
		int wDocGripper = (aObjPaper.getDocumentPaperReverseGripper())? 3: 2;
		
		// 配置オブジェクトの商品外形（基準起点による最小矩形を作成）
		// 幅、高さの値を加工
		ObjectDrawLinesInfoList wObjDrawLines = getObjectDrawLinesInfo(aIsFront);
		Rectangle2D.Double wEditObjFinishedArea = null;
		// Trim uses the object's outline rectangle, and any other type uses its base-point
		// rectangle. Cloning keeps the conversion below from altering the object's stored
		// rectangle.
		if (wObjDrawLines.getMBasePtType().equals(ObjectDrawLinesInfoList.BasePtType.Trim)) {
			wEditObjFinishedArea = (Rectangle2D.Double) aEditObjDrawLinesInfo.getMObjectMinmax().clone();
		} else {
			wEditObjFinishedArea = (Rectangle2D.Double) aEditObjDrawLinesInfo.getMObjectFinishedAera().clone();			
		}
		// Turns the right/bottom coordinates into sizes: x=20 with right edge 80 gives width 60.
		wEditObjFinishedArea.width = wEditObjFinishedArea.width - wEditObjFinishedArea.x;
		wEditObjFinishedArea.height = wEditObjFinishedArea.height - wEditObjFinishedArea.y;
		
		// 既存の配置物がある場合、既存の配置物の位置も考慮した矩形にする。
		Rectangle2D.Double wAllAreaRange = null;
		// The side's overall rectangle is chosen by the same Trim rule and cloned before use.
		if (wObjDrawLines.getMBasePtType().equals(ObjectDrawLinesInfoList.BasePtType.Trim)) {
			wAllAreaRange = (Rectangle2D.Double) wObjDrawLines.getMObjectMinmax().clone();
		} else {
			wAllAreaRange = (Rectangle2D.Double) wObjDrawLines.getMObjectFinishedAera().clone();
		}
		
		// Rectangle2D.isEmpty is true when the width or height is not positive, so the union is
		// only taken when the side already has a rectangle.
		if (!wAllAreaRange.isEmpty()) {
			wEditObjFinishedArea = (Rectangle2D.Double)wAllAreaRange.createUnion(wEditObjFinishedArea);
		}
		
		// 配置オブジェクトの基準点を求める
		Point2D.Double wObjBasePt = calcObjBasePoint(wPaperBasePt, aObjPaper.getFoldLayoutBasePtType(),
								wEditObjFinishedArea, aIsFront, wDocGripper, gripperChange);
		// The offset is the object base point minus the sheet base point. An object base point of
		// (30, 50) and a sheet base point of (60, 80) give (-30, -30).
		Point2D.Double wObjOffset = new Point2D.Double(wObjBasePt.x - wPaperBasePt.x, wObjBasePt.y - wPaperBasePt.y);
		return wObjOffset;
	}

	/**
	 * With gripperChange, the type is first remapped: gripper code 3 turns type 0 into 2, and
	 * gripper code 2 turns 2 into 8 and 0 into 4; other types pass unchanged. The switch then
	 * picks a point on the edges of the rectangle. The back side is mirrored vertically for
	 * gripper code 3 and horizontally for code 2, except type 0, which is the same on both sides.
	 * For x=10, y=20, width 40, height 60, type 0 gives (30, 50).
	 */
	private Point2D.Double calcObjBasePoint(Point2D.Double aPaperBasePt, int wFoldPtType,
		Rectangle2D.Double aEditObjFinishedArea, boolean aIsFront, int wDocGripper, boolean gripperChange) {
			Point2D.Double wObjBasePt = new Point2D.Double();
			int wFoldPtType2 = wFoldPtType;
			if (gripperChange) {
				if (wDocGripper == 3) {
					if (wFoldPtType == 0) {
						// 中央 -> 中央下
						wFoldPtType2 = 2;
					} 
				} else {
					switch (wFoldPtType) {
					case 2:	// 中央下 -> 右上
						wFoldPtType2 = 8;
						break;
					case 0:	// 中央 -> 中央右
						wFoldPtType2 = 4;
						break;
					default:
						break;
					}
				}
			}
			
			switch (wFoldPtType2) {
			case 0:	// 中央
				wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
				wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;
				break;
			case 1:	// 中央上
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
					wObjBasePt.y = aEditObjFinishedArea.y;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				}
				break;
			case 2:	// 中央下
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
					wObjBasePt.y = aEditObjFinishedArea.y;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width / 2.0;
					wObjBasePt.y = aEditObjFinishedArea.y;
				}
				break;
			case 3:	// 中央左
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;	
				}
				break;
			case 4:	// 中央右
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height / 2.0;	
				}
				break;
			case 5:	// 左下
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				}
				break;
			case 6:	// 右下
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				}
				break;
			case 7:	// 左上
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y;	
				}

				break;
			case 8:	// 右上
				if (aIsFront) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y;
				} else if (wDocGripper == 3) {
					wObjBasePt.x = aEditObjFinishedArea.x + aEditObjFinishedArea.width;
					wObjBasePt.y = aEditObjFinishedArea.y + aEditObjFinishedArea.height;
				} else {
					wObjBasePt.x = aEditObjFinishedArea.x;
					wObjBasePt.y = aEditObjFinishedArea.y;	
				}
				break;
			default:
				break;
			}
			return wObjBasePt;
		}
		
	/**
	 * 配置オブジェクトからオートレイアウト用の移動後の配置オブジェクトの位置情報(商品サイズ基準)を生成します。
	 * (※回転された部数情報を考慮する)
	 * @param aEditObjDrawLinesInfo :配置オブジェクト
	 * @param aIsFront :表面の場合:true
	 * @param aObjPaper :部数情報(回転された部数情報)
	 * @return 移動後の配置オブジェクトの位置情報(商品サイズ基準)
	 */
	public Rectangle2D.Double createAutoLayoutArea(EditObjectDrawLinesInfo aEditObjDrawLinesInfo, boolean aIsFront, Paper aObjPaper, boolean gripperChange) {
		
		// 部数情報からの基準点と配置オブジェクトの基準点とのオフセットを求める。
		Point2D.Double wObjOffset = calculateBasePtOffset(aEditObjDrawLinesInfo, aIsFront, aObjPaper, gripperChange);
		// A missing sheet yields null here as well.
		if (wObjOffset == null) {
			return null;
		}

		// 配置オブジェクトの商品外形
		// 幅、高さの値を加工
		Rectangle2D.Double wEditObjAreaRange = (Rectangle2D.Double) aEditObjDrawLinesInfo.getMObjectMinmax().clone();
		// Converts the cloned outline rectangle to x, y, width and height, leaving the stored
		// rectangle untouched.
		wEditObjAreaRange.width = wEditObjAreaRange.width - wEditObjAreaRange.x;
		wEditObjAreaRange.height = wEditObjAreaRange.height - wEditObjAreaRange.y;
		
		// 既存の配置物がある場合、既存の配置物の位置も考慮した矩形にする。
		Rectangle2D.Double wAllAreaRange = (Rectangle2D.Double)getObjectDrawLinesInfo(aIsFront).getMObjectMinmax().clone();
		// If the side already holds objects, the result covers them together with the new object.
		if (!wAllAreaRange.isEmpty()) {
			wEditObjAreaRange = (Rectangle2D.Double)wAllAreaRange.createUnion(wEditObjAreaRange);
		}
		
		// Shifting by the offset moves the area so its base point lands on the sheet's base point.
		// With an area at (100, 200) and an offset of (-30, -30), the origin becomes (130, 230),
		// and the size is kept.
		return new Rectangle2D.Double(wEditObjAreaRange.x - wObjOffset.x, wEditObjAreaRange.y - wObjOffset.y,
				wEditObjAreaRange.width, wEditObjAreaRange.height);
	}
	
	/**
	 * 配置オブジェクトからオートレイアウト用の移動後の配置オブジェクトの位置情報(商品サイズ基準)を生成します。
	 * (※回転された部数情報を考慮する)
	 * @param aEditObjDrawLinesInfo :配置オブジェクト
	 * @param aObjects :本紙配置情報(本紙配置のIFWObjectを生成しておく)
	 * @param aIsFront :表面の場合:true
	 * @param aObjPaper :部数情報(回転された部数情報)
	 * @return 移動後の配置オブジェクトの位置情報(商品サイズ基準)
	 */
	public List<Rectangle2D.Double> createAutoLayoutAreas(EditObjectDrawLinesInfo aEditObjDrawLinesInfo, List<IFWObject> aObjects, boolean aIsFront, Paper aObjPaper, boolean gripperChange) {
		
		// 部数情報からの基準点と配置オブジェクトの基準点とのオフセットを求める。
		Point2D.Double wObjOffset = calculateBasePtOffset(aEditObjDrawLinesInfo, aIsFront, aObjPaper, gripperChange);
		if (wObjOffset == null) {
			return null;
		}

		// 配置オブジェクトの商品外形
		// 幅、高さの値を加工
		Rectangle2D.Double wEditObjAreaRange = (Rectangle2D.Double) aEditObjDrawLinesInfo.getMObjectMinmax().clone();
		wEditObjAreaRange.width = wEditObjAreaRange.width - wEditObjAreaRange.x;
		wEditObjAreaRange.height = wEditObjAreaRange.height - wEditObjAreaRange.y;
		// The placed object's area is shifted by the same offset as the sheet objects below, so
		// every rectangle in the result shares one frame.
		wEditObjAreaRange.x = wEditObjAreaRange.x - wObjOffset.x;
		wEditObjAreaRange.y = wEditObjAreaRange.y - wObjOffset.y;
		List<Rectangle2D.Double> wAreas = new ArrayList<Rectangle2D.Double>();
		// The placed object is always the first entry, followed by one rectangle per element of
		// aObjects in list order.
		wAreas.add(wEditObjAreaRange);
		
		// 本紙配置情報
		Rectangle2D.Double wCheckingArea;
		FWObject wObject;
		for (int i=0; i<aObjects.size(); i++) {
			// Each element is cast to FWObject, so the list must contain only FWObject instances.
			// A fresh rectangle receives that object's absolute area including bleed.
			wObject = (FWObject)aObjects.get(i);
			wCheckingArea = new Rectangle2D.Double();
			if (wObject instanceof RefFold) {
				((RefFold)wObject).getAbsAreaIncludeBleed(wCheckingArea);
			} else {
				wObject.getAbsAreaIncludeBleed(wCheckingArea);
			}
			// Converts the right/bottom coordinates to sizes and subtracts the offset, just as for
			// the placed object.
			wAreas.add(new Rectangle2D.Double(wCheckingArea.x - wObjOffset.x,
					wCheckingArea.y - wObjOffset.y, wCheckingArea.width - wCheckingArea.x,
					wCheckingArea.height - wCheckingArea.y));
		}
		return wAreas;
	}

}

/*
 * Collects the guide lines of one laid-out object. createDrawLineList turns a position and two
 * bounds into two rectangles, and adds six DrawLineInfo entries to each list: three tagged
 * INCLUDE_MARGINE and three tagged FINISHED. Vertical guides (x values: left, right and vertical
 * center) go to one list and horizontal guides (y values) to the other, with the margin set first
 * and the detail set second. The y origin is tagged BOTTOM and the far y edge TOP. Both rectangles
 * store their far edges in width and height, so callers of getMObjectMinmax or
 * getMObjectFinishedAera get coordinates, not sizes. The lists are handed out as the fields
 * themselves and only grow.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/** 配置作成された各オブジェクトの状態を補助線を中心にして保持するクラス */
public class EditObjectDrawLinesInfo {

    /** 垂直方向の補助線リスト */
    private List<DrawLineInfo> mVerticalDrawLineList = new ArrayList<DrawLineInfo>();
    
    /** 水平方向の補助線リスト */
    private List<DrawLineInfo> mHorizontalDrawLineList = new ArrayList<DrawLineInfo>();
    
    /** オブジェクトの矩形の範囲をGUI座標系矩形で保持 */
    private Rectangle2D.Double mObjectMinmax = null;
    
    /** オブジェクトの明細領域分を十分含むような矩形 ただし座標系は mObjectMinmax と同じ */
    private Rectangle2D.Double mObjectFinishedAera = null;
    
    /**
     * @return 垂直方向の補助線リスト
     */
    public List<DrawLineInfo> getMVerticalDrawLineList() {
        // Returns the list itself, so changes made by the caller affect this object.
        return mVerticalDrawLineList;
    }
    
    /**
     * @return 水平方向の補助線リスト
     */
    public List<DrawLineInfo> getMHorizontalDrawLineList() {
        return mHorizontalDrawLineList;
    }

    /**
     * @return オブジェクトの矩形の範囲をGUI座標系矩形で保持
     */
    public Rectangle2D.Double getMObjectMinmax() {
        return mObjectMinmax;
    }

    /**
     * @param objectMinmax オブジェクトの矩形の範囲をGUI座標系矩形で保持
     */
    public void setMObjectMinmax(Rectangle2D.Double objectMinmax) {
        mObjectMinmax = objectMinmax;
    }

    /**
     * @return オブジェクトの明細領域分を十分含むような矩形 ただし座標系は mObjectMinmax と同じ
     */
    public Rectangle2D.Double getMObjectFinishedAera() {
        return mObjectFinishedAera;
    }

    /**
     * @param objectFinishedAera オブジェクトの明細領域分を十分含むような矩形 ただし座標系は mObjectMinmax と同じ
     */
    public void setMObjectFinishedAera(Rectangle2D.Double objectFinishedAera) {
        mObjectFinishedAera = objectFinishedAera;
    }
    
    /**
     * 補助線リストの初期化 
     * マージン込みのオブジェクトから　左 上 右 下 縦中央　横中央 の6つの補助線
     * 明細領域が十分含むような同じ各6つの補助線
     * 合計12つの補助線リストを生成する
     * @param position 座標
     * @param objectBounds オブジェクトの範囲値
     * @param fullDetailsBounds 明細込みオブジェクトの範囲値
     */
    public void createDrawLineList(Point2D.Double position, Rectangle2D.Double objectBounds, Rectangle2D.Double fullDetailsBounds) {
        
        // マージン込みのオブジェクトの範囲
        Rectangle2D.Double objectMinmax = new Rectangle2D.Double();
        
        // 座標と範囲値をそのまま設定 (width, height には右端・上端の座標を保持)
        objectMinmax.x = position.x;
        objectMinmax.y = position.y;
        // For example, position (10, 20) with an object size of 100 by 50 gives x 10, y 20, width
        // 110 and height 70.
        objectMinmax.width = objectMinmax.x + objectBounds.width;
        objectMinmax.height = objectMinmax.y + objectBounds.height;
        
        // オブジェクトの中央値
        double objectCenterLineX = objectMinmax.x  + objectBounds.width / 2;
        // Centers use half the size, not half the stored far edge, so the example above gives 60
        // and 45.
        double objectCenterLineY = objectMinmax.y  + objectBounds.height / 2;
        
        // The object rectangle is replaced on every call, but the lists below are appended to, so
        // a second call leaves twelve entries in each list.
        mObjectMinmax = objectMinmax;
        
        // マージン込みのオブジェクトから　左 上 右 下 縦中央　横中央 の6つ
        // まずは x系
        // 左端x系
        mVerticalDrawLineList.add(createDrawLineInfo(objectMinmax.x, DrawLineInfo.DrawLineLocation.LEFT, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
        
        // 右端x系
        mVerticalDrawLineList.add(createDrawLineInfo(objectMinmax.width, DrawLineInfo.DrawLineLocation.RIGHT, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
        
        // 縦中央x系
        mVerticalDrawLineList.add(createDrawLineInfo(objectCenterLineX, DrawLineInfo.DrawLineLocation.VERTICAL_CENTER, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
        
        // つづいて y系
        // 下端
        mHorizontalDrawLineList.add(createDrawLineInfo(objectMinmax.y, DrawLineInfo.DrawLineLocation.BOTTOM, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
        
        // 上端
        mHorizontalDrawLineList.add(createDrawLineInfo(objectMinmax.height, DrawLineInfo.DrawLineLocation.TOP, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
        
        // 水平方向中央
        mHorizontalDrawLineList.add(createDrawLineInfo(objectCenterLineY, DrawLineInfo.DrawLineLocation.HORIZONTAL_CENTER, DrawLineInfo.DrawLineType.INCLUDE_MARGINE));
         
        
        // 下準備
        // マージン込みのオブジェクトと明細領域込みのオブジェクトのマージン部分の差分
        double diffX = fullDetailsBounds.x - objectBounds.x;
        // Only the offset of the detail bounds from the object bounds is used here; the detail
        // bounds' own x and y are not added to the position. With object bounds at (0, 0) and
        // detail bounds at (-5, -8), the offsets are -5 and -8.
        double diffY = fullDetailsBounds.y - objectBounds.y;
        
        // 次に明細込みのオブジェクトから　左 上 右 下 縦中央　横中央 を求める
        Rectangle2D.Double fullDetailsMinmax = new Rectangle2D.Double();
        
        // マージン込みのオブジェクトから差分だけ加えた値が、本当の明細込みオブジェクトのx座標値y座標値になる
        fullDetailsMinmax.x = objectMinmax.x + diffX;
        // Continuing the example, the detail rectangle starts at (5, 12).
        fullDetailsMinmax.y = objectMinmax.y + diffY;
        // A detail size of 120 by 70 then gives far edges 125 and 82, and centers 65 and 47.
        fullDetailsMinmax.width = fullDetailsMinmax.x + fullDetailsBounds.width;
        fullDetailsMinmax.height = fullDetailsMinmax.y + fullDetailsBounds.height;
        
        // 明細込みオブジェクトの中央値
        double fullDetailsCenterLineX = fullDetailsMinmax.x  + fullDetailsBounds.width / 2;
        double fullDetailsCenterLineY = fullDetailsMinmax.y  + fullDetailsBounds.height / 2;
        
        // Stored before the detail guides are added, in the same far-edge form as the object
        // rectangle.
        mObjectFinishedAera = fullDetailsMinmax;
        
        // 明細領域のx系から　左 右 縦中央　 の3つ
        
        // 左端x系
        mVerticalDrawLineList.add(createDrawLineInfo(fullDetailsMinmax.x, DrawLineInfo.DrawLineLocation.LEFT, DrawLineInfo.DrawLineType.FINISHED));
        
        // 右端x系
        mVerticalDrawLineList.add(createDrawLineInfo(fullDetailsMinmax.width, DrawLineInfo.DrawLineLocation.RIGHT, DrawLineInfo.DrawLineType.FINISHED));
        
        // 縦中央x系
        mVerticalDrawLineList.add(createDrawLineInfo(fullDetailsCenterLineX, DrawLineInfo.DrawLineLocation.VERTICAL_CENTER, DrawLineInfo.DrawLineType.FINISHED));
        
        // つづいて y系
        // 下端
        mHorizontalDrawLineList.add(createDrawLineInfo(fullDetailsMinmax.y, DrawLineInfo.DrawLineLocation.BOTTOM, DrawLineInfo.DrawLineType.FINISHED));
        
        // 上端
        mHorizontalDrawLineList.add(createDrawLineInfo(fullDetailsMinmax.height, DrawLineInfo.DrawLineLocation.TOP, DrawLineInfo.DrawLineType.FINISHED));
        
        // 水平方向中央
        mHorizontalDrawLineList.add(createDrawLineInfo(fullDetailsCenterLineY, DrawLineInfo.DrawLineLocation.HORIZONTAL_CENTER, DrawLineInfo.DrawLineType.FINISHED));
    }
    
    /**
     * 補助線を作成 
     * @param line 補助線の値
     * @param lineLocation 補助線の位置
     * @param lineType タイプ
     * @return 作成した補助線情報
     */
    private DrawLineInfo createDrawLineInfo(double line, DrawLineInfo.DrawLineLocation lineLocation, DrawLineInfo.DrawLineType lineType){
        
        // Each call returns a new DrawLineInfo, so no two list entries share an instance.
        DrawLineInfo drawLineInfo = new DrawLineInfo();
        drawLineInfo.setLine(line);
        drawLineInfo.setDrawLineLocation(lineLocation);
        drawLineInfo.setDrawLineType(lineType);
        
        return drawLineInfo;
    }
}

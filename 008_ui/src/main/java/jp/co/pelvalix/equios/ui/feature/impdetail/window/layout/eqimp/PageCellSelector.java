/*
 * Holds the page-cell rectangle chosen on one side of a sheet and derives from it a pair of cell
 * counts, stored X first and Y second, swapping width and height when the orientation is not
 * vertical. A selection arrives either directly as a rectangle or through selectBounds, which
 * turns a click point inside a printer area into cell offsets around that point. Both paths end in
 * selectCellBounds, which can notify listeners held by a lazily created manager.
 * getFrontSelectBounds maps a back-side selection onto front-side coordinates, mirroring X for
 * work-and-back and Y otherwise.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IPageCellSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.PageCellSelectEventListenerManager;

/**
 * ?y?[?W?Z???I??J???X<br>
 */
public class PageCellSelector implements Serializable{
    /** ??????F?x??????F?x????F???? */
    private boolean mIsVertical = true;
    
    /** ???{F??F??{F??F?? */
    private boolean mIsFront ;
    
    /** ?????O???[ */
    private PageCellSelectEventListenerManager mEventListenerManager;
    
    /** ??I???y?[?W?Z?? */
    private Rectangle mSelectCellBounds;
    
    /** ????F?????????F?? */
    private boolean mIsWorkAndBack ;
    
    /** ???????F???????F?? */
    private int[] mNumberUp;
    
    /**
     * ?R???X?g???N?^<br>
     * ?y?[?W????????????<br>
     * @param front ??????????
     */
    public PageCellSelector(boolean front){
        mIsFront = front;
    }

    /**
     * set number up <br>
     * @param x x
     * @param y y
     */
    private void setNumberUp(int x,int y) {
        // The count pair is null until the first selection and again after clearSelection, so
        // getNumberUpX and getNumberUpY need a selection made first; a new pair starts at 1 by 1.
        if(mNumberUp == null){
            mNumberUp = new int[]{1,1};
        }
        // A zero or negative count leaves the previous value in place, so a zero-width rectangle
        // on a fresh pair keeps the X count at 1.
        if(x > 0){
            mNumberUp[0] = x;
        }
        if(y > 0){
            mNumberUp[1] = y;
        }
    }    
    
    /**
     * ??????????????<br>
     * @return ???????????
     */
    public int[] getNumberUp(){
        return mNumberUp;
    }
    
    /**
     * ???????????????????X????<br>
     * @return ???????X
     */
    public int getNumberUpX(){
        return mNumberUp[0];
    }
    
    /**
     * ???????????????????Y????<br>
     * @return ???????Y
     */
    public int getNumberUpY(){
        return mNumberUp[1];
    }
    
    /**
     * ?????????Z??????????<br>
     * @param cellBounds ?Z???????????
     * @param sendEvent ??????????????????
     */
    public void selectCellBounds(Rectangle cellBounds,boolean sendEvent){
        mSelectCellBounds = cellBounds;
        if(mSelectCellBounds != null){
            // For a rectangle 3 wide and 2 high the pair becomes {3,2} when vertical and {2,3}
            // otherwise.
            if(isVertical()){
                setNumberUp(mSelectCellBounds.width,mSelectCellBounds.height);                
            }else{
                setNumberUp(mSelectCellBounds.height,mSelectCellBounds.width);                
            }
        }else{
            // No rectangle resets both counts to 1.
            setNumberUp(1, 1);
        }
        if(sendEvent){
            // Listeners get the same array and rectangle objects this selector keeps, not copies.
            getEventListenerManager().notify(getNumberUp(),mSelectCellBounds);
        }
    }
    
    /**
     * ???I?????????Z???????????<br>
     * @return ???I?????????Z????????
     */
    public Rectangle getSelectCellBounds(){
        return mSelectCellBounds;
    }

    /**
     * ????F???F?????????F????<br>
     * @return ???F???F??true?F????
     */
    public boolean isFront(){
        return mIsFront;
    }
    
    /**
     * ?c???????l?Ó`??????I??<br>
     * @param printerBounds ?v???[?^?G???A?T?C?Y(mm
     * @param positon ?N???b?N???? 
     * @param cellSize ?Z???T?C?Y(mm
     */
    public void selectBounds(Rectangle2D.Double printerBounds, Point2D.Double positon,double[] cellSize){
        selectBounds(printerBounds, positon, cellSize, true);
    }

    /**
     * ?c???????l?Ó`??????I??<br>
     * @param printerBounds ?v???[?^?G???A?T?C?Y(mm
     * @param positon ?N???b?N???? 
     * @param cellSize ?Z???T?C?Y(mm
     */
    public void selectBounds(Rectangle2D.Double printerBounds, Point2D.Double positon,double[] cellSize,boolean sendEvent){
        double sx = printerBounds.x;
        double sy = printerBounds.y;
        double ex = printerBounds.x+ printerBounds.width;
        double ey = printerBounds.y+ printerBounds.height;
        // Each count is the number of whole or partial cells between the click and one edge of the
        // area, rounded up, and the Y origin is taken from the far edge ey. Example: area x 0 to
        // 100, click x 30, cell width 20 gives endX ceil(70/20)=4 and startX ceil(30/20)=2, so x
        // -2 and width 6. Area y 0 to 50, click y 20, cell height 10 gives endY 2 and startY 3, so
        // y -3 and height 5.
        int endX = (int)Math.ceil((ex - positon.x)/cellSize[0]);
        int startX =(int) Math.ceil((positon.x - sx)/cellSize[0]);
        int endY = (int)Math.ceil((positon.y - sy)/cellSize[1]);
        int startY = (int)Math.ceil((ey - positon.y)/cellSize[1]); 
        Rectangle cellBounds = new Rectangle(-startX,-startY,(endX + startX),(endY + startY));
        selectCellBounds(cellBounds,sendEvent);
    }

    /**
     * ??????F?????????F????<br>
     * @return ??????F??true?F????
     */
    public boolean isVertical(){
        return mIsVertical;
    }
    
    /**
     * ?C?x???g???X?i?O???[?Wget<br>
     * else getEventListenerManager 
     * @return mEventListenerManager
     */
    public PageCellSelectEventListenerManager getEventListenerManager(){
        // Created on first use, so adding a listener or sending an event never meets a null
        // manager.
        if(mEventListenerManager == null){
            mEventListenerManager =  new  PageCellSelectEventListenerManager();
        }
        return mEventListenerManager;
    }
    
    /**
     * ???b?p?[????<br>	
     * ????????????????????????
     * @param listener ?i?y?[?W?Z???I?????X?i?F?y?[?W?Z???I???C?x???g???X?i??
     */
    public void addPageCellSelectEventListener(IPageCellSelectEventListener listener){
        getEventListenerManager().add(listener);
    }
    
    /**
     * ???I?????N???A<br>
     * @param sendEvent ??????????????????
     */
    public void clearSelection(boolean sendEvent){
        mSelectCellBounds = null;
        // Listeners of a cleared selection receive null for both the counts and the rectangle.
        mNumberUp = null;
        if(sendEvent){
            getEventListenerManager().notify(null,null);            
        }
    }
    
    /**
     * ???????F???????F????
     * @param workAndBack ??????????True
     */
    public void setWorkAndBack(boolean workAndBack){
        mIsWorkAndBack = workAndBack;
    }

    /**
     * ????F???????F????<br>
     * @return ??????????true
     */
    public boolean isWorkAndBack(){
        return mIsWorkAndBack;
    }

    /**
     * ????F???????F????<br>
     * @param isVertical ???????????true
     */
    public void setIsVertical(boolean isVertical){
        mIsVertical = isVertical;
    }
    
    /**
     * ??????F?I?????????Z?????????<br>
     * @return ??F?????????????
     */
    public Rectangle getFrontSelectBounds(){
        Rectangle cellBounds =  getSelectCellBounds();
        // Front-side or empty selections return the stored rectangle itself; back-side ones get a
        // mirrored copy.
        if(isFront() || null == cellBounds){
            return cellBounds;
        }
        if(isWorkAndBack()){
            Rectangle rect = new Rectangle(cellBounds);
            // Mirrors the range across zero: x -2 with width 6 covers -2 to 4 and becomes x -4,
            // covering -4 to 2.
            rect.x =  -(rect.x + rect.width);
            return rect;
        }else{
            Rectangle rect = new Rectangle(cellBounds);
            // The same mirroring on Y when the sheet is not work-and-back.
            rect.y =  -(rect.y + rect.height);
            return rect;
        }
    }
}

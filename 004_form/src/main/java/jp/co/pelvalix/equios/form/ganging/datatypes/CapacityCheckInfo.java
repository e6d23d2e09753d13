/*
 * Holds the inputs and results of one capacity check: the area to lay out into, the fold being
 * tested, its orientation and how many of the fold's media boxes fit across and down.
 * getArrangeableBoxes turns those counts into concrete rectangles, so the layout box, the checked
 * fold and both grid counts must be set before it is called.
 */
package jp.co.pelvalix.equios.form.ganging.datatypes;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cip4.jdflib.auto.JDFAutoPosition;
import org.cip4.jdflib.datatypes.JDFRectangle;

/**
 * 容量チェックに関する情報
 */
public class CapacityCheckInfo {

    static Logger logger = Logger.getLogger(CapacityCheckInfo.class.getName());
    
    // レイアウト時に使用するの矩形情報
    private JDFRectangle layoutBox = null;
    // レイアウト対象の折
    private FoldInfo checkedFold = null;
    // レイアウトの向き(配置された後、反映する)
    private JDFAutoPosition.EnumOrientation orientation = null;
    // 以下、容量チェックの際にセットされる
    private int maxPageCount = 0;
    // レイアウトできるx方向のシートgの数
    private int nXAxis = 0;
    // レイアウトできるy方向のシートgの数
    private int nYAxis = 0;
    
    // メディアボックス間の隙間の幅
    private double gapWidthBtwMediaBoxes = 0;
    
    public JDFRectangle getLayoutBox() {
        return layoutBox;
    }
    public void setLayoutBox(JDFRectangle layoutBox) {
        this.layoutBox = layoutBox;
    }
    public FoldInfo getCheckedFold() {
        return checkedFold;
    }
    public void setCheckedFold(FoldInfo checkedFold) {
        this.checkedFold = checkedFold;
    }
    public JDFAutoPosition.EnumOrientation getOrientation() {
        return orientation;
    }
    public void setOrientation(JDFAutoPosition.EnumOrientation orientation) {
        this.orientation = orientation;
    }
    public int getMaxPageCount() {
        return maxPageCount;
    }
    public void setMaxPageCount(int maxPageCount) {
        this.maxPageCount = maxPageCount;
    }
    
    /**
     * メディアボックス間のgapの幅をセットする。
     * @param gapWidthBtwMediaBoxes
     */
    public void setGapWidthBtwMediaBoxes(double gapWidthBtwMediaBoxes) {
        this.gapWidthBtwMediaBoxes = gapWidthBtwMediaBoxes;
    }
    
    /**
     * メディアボックス間のgapの幅を返す
     * @return メディアボックス間のgapの幅
     */
    public double getGapWidthBtwMediaBoxes() {
        return gapWidthBtwMediaBoxes;
    }
    
    
    public void setnXAxis(int nXAxis) {
        this.nXAxis = nXAxis;
    }
    public int getnXAxis() {
        return nXAxis;
    }
    public void setnYAxis(int nYAxis) {
        this.nYAxis = nYAxis;
    }
    public int getnYAxis() {
        return nYAxis;
    }
    

    
    /**
     * メディアボックス間のギャップsetGapWidthBtwMediaBoxesを考慮して、レイアウト可能なメディアボックスのリストを取得する。
     * @return レイアウト可能なメディアボックスのリスト
     */
    public List<JDFRectangle> getArrangeableBoxes() {

        // Sized for the full grid; when either count is zero or negative an empty list comes back
        // before the fold or layout box is read.
        List<JDFRectangle> mediaBoxList = new ArrayList<JDFRectangle>(this.getnXAxis() * this.getnYAxis());
        
        if(this.getnXAxis() <= 0 || this.getnYAxis() <= 0) {
            return mediaBoxList;
        }
        
        double totalWidthBtwMediaBoxes = 0;
        double totalHeightBtwMediaBoxes = 0;
        double width =  0;
        double height = 0;

        // Only Rotate90 swaps the media box's width and height; any other orientation, including
        // null, uses the box as is.
        if(null != orientation && JDFAutoPosition.EnumOrientation.Rotate90 == orientation) {
            width =  getCheckedFold().getMediaBox().getHeight();
            height = getCheckedFold().getMediaBox().getWidth();
            
        } else {
            width =  getCheckedFold().getMediaBox().getWidth();
            height = getCheckedFold().getMediaBox().getHeight();
        }
   
        double llx = getLayoutBox().getLlx();
        double lly = getLayoutBox().getLly();
        
        // Boxes are emitted column by column, every y step for each x step, so the list is
        // column-major. Example: a 2 by 2 grid, a 100 by 150 media box, gap 5 and a layout box
        // starting at (10,20) give (10,20)-(110,170), (10,175)-(110,325), (115,20)-(215,170),
        // (115,175)-(215,325).
        for(int i = 0; i < this.getnXAxis(); ++i){
            double urx = llx + width;
            
            for(int j = 0; j < this.getnYAxis(); ++j){
                double ury = lly + height;
                

                JDFRectangle mediaBox = new JDFRectangle();
                mediaBox.setLlx(llx);
                mediaBox.setLly(lly);
                mediaBox.setUrx(urx);
                mediaBox.setUry(ury);
                mediaBoxList.add(mediaBox);
                
                // The gap is added after every box, so it sits only between boxes and never before
                // the first one.
                lly += (height + this.gapWidthBtwMediaBoxes);
            }
            llx += (width + this.gapWidthBtwMediaBoxes);
            // Resets y to the layout box's bottom so that every column starts from the same
            // baseline.
            lly = getLayoutBox().getLly();
        }
        
        return mediaBoxList;
    }
    
    
}

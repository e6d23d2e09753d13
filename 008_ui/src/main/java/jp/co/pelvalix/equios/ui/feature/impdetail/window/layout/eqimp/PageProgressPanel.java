/*
 * Hosts a LayoutLayeredPane in a vertical box, sizes itself to the pane plus its own insets, and
 * passes scale, selection, listener and event-mode calls straight through to that pane.
 * setImpositionDocument fetches a document and one of its layouts from the data service and gives
 * the layout to the pane. It then configures the drawer of the front draw panel, or of the back
 * panel when there is no front one, with a section page-number mode, the stitch type from the
 * basic settings and the matching sheet side. Apart from the constructor, the methods use the pane
 * without a null check, so a pane must be supplied first.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Dimension;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.JobLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IPageEventListener;

/**
 * ?y?[?W???????v???O???X?p?l???N???X<br>
 */
public class PageProgressPanel extends JPanel{
    
    /** ???C?????F?y???F?y??? */
    private LayoutLayeredPane mLayeredPane = null;
    
    /**
     * ?R???X?g???N?^<br>
     * <br>
     * 
     * @param pane ???C?????F?y???
     */
    public PageProgressPanel(LayoutLayeredPane pane){
        
        mLayeredPane = pane;
        
        // Stacks children top to bottom; the pane is the only child added here.
        this.setLayout(new BoxLayout( this, BoxLayout.Y_AXIS));

        if ( mLayeredPane != null ){
            add(mLayeredPane);
            
            // Preferred and minimum size are the pane's preferred size plus the panel insets; for
            // example a 400 by 300 pane with 2-pixel insets on every side gives 404 by 304.
            Dimension dim = mLayeredPane.getPreferredSize();
            if(getInsets()!= null){
                dim.width += ( getInsets().left + getInsets().right );
                dim.height += ( getInsets().top + getInsets().bottom ); 
            }
            setPreferredSize(dim);
            setMinimumSize(dim);
        }// end if
    }// end constructor
    
    /**
     * ???C?????F?y?????????e???t?^?Z?b?^??<br>
     * 
     * @param pane ???C?????F?y???
     */
    public void setMLayeredPane(LayoutLayeredPane pane){
        // Only the reference used by later calls changes; the component added in the constructor
        // and the panel sizes stay as they were.
        mLayeredPane = pane;
        
    }// end setMLayeredPane
    
    /**
     * ?r???[?p?l????????????<br>
     * @param mode ????????
     */
    public void setViewMode(int mode) {
        // Front and back panels are looked up by the keys front and back, and a side with no panel
        // is skipped.
        LayoutDrawPanel frontPanel = mLayeredPane.getDrawPanel("front");
        if(frontPanel != null){
            setViewMode(frontPanel, mode);            
        }
        LayoutDrawPanel backPanel = mLayeredPane.getDrawPanel("back");
        if(backPanel != null){
            setViewMode(backPanel,mode);            
        }
    }
    /**
     * ?????????????p?????r???[???[?h???????????<br>
     * @param targetPanel ????????p?C???[
     * @param mode ????????
     */
    private void setViewMode(LayoutDrawPanel targetPanel,int mode){
        if(targetPanel == null){
            return;
        }
        // The drawer is cast to JobLayoutDrawer, so a panel holding another drawer type throws
        // ClassCastException here.
        JobLayoutDrawer layoutDrawer = (JobLayoutDrawer)targetPanel.getLayoutDrawer();
        if(layoutDrawer == null){
            return;
        }
        layoutDrawer.setViewMode(mode);
    }
    
    /**
     * ???C????????????????\????????<br>
     * 
     * @param drawScale   ??L???s???N?Z????
     */
    public void setDrawScale(double drawScale){
        
        // Scale is applied before reading the preferred size so the new size reflects it; the
        // minimum size set in the constructor is not updated.
        mLayeredPane.setDrawScale(drawScale);
        
        Dimension dim = mLayeredPane.getPreferredSize();
        if(getInsets()!= null){
            dim.width += ( getInsets().left + getInsets().right );
            dim.height += ( getInsets().top + getInsets().bottom ); 
        }
        
        setPreferredSize(dim);
        
    }// end setDrawScale
    
    /**
     * ??????F?????p?????v???W?F?N?g?F?C?x???g???m????`????<br>
     * 
     * @param service  ???????e?????T?[?r?X 
     * @param docIndex ??????????????????
     * @param layIndex ??????????F?y?[?W??????
     */
    public void setImpositionDocument(EQImpositionDataService service, int docIndex, int layIndex){
        
        ImpositionDocument impDoc = service.impositionDocument(docIndex, true);
        
        // A missing document or layout ends the call without touching the pane.
        if ( impDoc == null ){
            return;
        }// end if
        
        ImpositionLayout impLayout = impDoc.getLayout(layIndex);
        if ( impLayout == null ){
            return;
        }// end if
        
        // The draw panels are looked up only after the pane has the new layout.
        mLayeredPane.setImpositionLayout(impLayout);
        
        // ?v???O???X???C?????J?n
        // ?y?[?W???F?C?x???g???m?i?x????Z???C?x???g?p?j????p????????
        LayoutDrawPanel layoutPanel = mLayeredPane.getDrawPanel("front");
        // Records which side's panel was found, so the same side of the sheet is later picked for
        // the progress data.
        boolean isFront =true;
        if (layoutPanel == null ){
            layoutPanel = mLayeredPane.getDrawPanel("back");
            if ( layoutPanel == null){
                return;
            }// end if
            isFront = false;
        }
        JobLayoutDrawer layoutDrawer = (JobLayoutDrawer)layoutPanel.getLayoutDrawer();
        if ( layoutDrawer == null ){
            return;
        }// end if
        
        // Drawing parameters are fetched by the key PageBox and cast to PageBoxDrawParam; when
        // absent, page-number mode and stitch type are left unchanged.
        PageBoxDrawParam param = (PageBoxDrawParam)layoutDrawer.getLayoutDrawParam("PageBox");
        if ( param != null ){
            // ?~?j???K?C?h?\??????
            param.setMPageNoDrawMode(LayoutDrawEnum.PageNoDrawMode.Section);
            // ???{?[???p???????F?ύX?h?~?j?????????C??????
            param.setMStichType(service.getBasicSetting().getStichType());
        }
        // The sheet side is set only when signature, sheet and side are all present; otherwise the
        // drawer keeps whatever progress it had.
        SheetDetailDuplicateSignature signature = service.getDuplicateSignature(docIndex);
        if ( signature != null){
            SheetDetailSheet sheet =  signature.getSheetDetailSheet(layIndex);
            if ( sheet != null ){
                SheetDetailSheetSide sheetSide =null;
                sheetSide = sheet.getSheetDetailSheetSide(isFront);
                if ( sheetSide != null ){
                    layoutDrawer.setMSignatureProgeress(sheetSide);
                }// end if
            }// end if
        }// end if
        
    }// end setImpositionDocument
    
    
    /**
     * ?I?u?W??F?N?g???I?????????<br>
     * 
     */
    public void clearSelectObject(){
        // Selection and listener calls from here on are forwarded unchanged to the layered pane.
        mLayeredPane.clearSelectObject();
    }
    
    /**
     * ?y?[?W?{?b?N?X???I?????????<br>
     * ?????p??????????????<br>
     * 
     * @param objNo     ??F?W??F?N?g?I?[?_?F?j??? 
     * @param isSelect  ??F?I?????????
     */
    public void selectPageBox(int objNo, boolean isSelect){
        
        mLayeredPane.selectPageBox(objNo, isSelect);
        
    }// end selectPageBox
    
    /**
     * ?y?[?W?{?b?N?X?I??????????<br>
     * ??F????????p??<br>
     * ???W?I?W???p??S?~??p?j<br>
     * 
     * @return  ??F?y?[?WBox?I??????????
     */
    public List<SelectPageInfo> getSelectPageBoxList(){
        
        return mLayeredPane.getSelectPageBoxList();
        
    }// end getSelectPageBoxList
    
    /**
     * ?y?[?W?C?x???g???X?i?o?^??<br>
     * 
     * @param listener  ?y?[?W?C?x???g???X?i???C?x???g???X?i
     */
    public void entryPageEventListener(IPageEventListener listener){
        
        mLayeredPane.entryPageEventListener(listener);
        
    }// end entryPageEventListener
    
    /**
     * ?y?[?W?C?x???g???X?i???O<br>
     * 
     * @param listener  ?y?[?W?C?x???g???X?i???C?x???g???X?i
     */
    public void removePageEventListener(IPageEventListener listener){
    
        mLayeredPane.removePageEventListener(listener);
        
    }// end removePageEventListener

    /**
     * ?y?[?W?C?x???g???X?i?????????<br>
     */
    public void removeAllPageEventListener(){
    
        mLayeredPane.removeAllPageEventListener();
        
    }// end removeAllPageEventListener
    
    /**
     * ?y?[?W?C?x???g???X?i?????<br>
     * 
     * @param eventFlag  true?F??????
     *                   false?F???????
     */
    public void setEventEnable(boolean eventFlag){
        // The enable flag lives in the pane, and isEventEnable reads it back from there.
        mLayeredPane.setEventEnable(eventFlag);
    }// end PageEventEnable
    
    /**
     * ????????F????????
     * @return ????????? : true ???????? : false
     */
    public boolean isEventEnable(){
        return mLayeredPane.isEventEnable();
    }
    
    /**
     * ?y?[?W?I???????C?x???g???????<br>
     * 
     * @param eventMode  ?I???????
     */
    public void setEventMode(int eventMode){
        mLayeredPane.setEventMode(eventMode);
    }// end setEventMode

    

    
    /**
     * ?I?t?X?N???[?????x??????<br>
     */
    public void clearOffScreen(){

        // Both sides' off-screen images are cleared, skipping a side that has no panel.
        LayoutDrawPanel frontDrawPanel = mLayeredPane.getDrawPanel("front");
        if(frontDrawPanel != null ){
            frontDrawPanel.clearOffScreen();
        }// end if
        
        LayoutDrawPanel backDrawPanel = mLayeredPane.getDrawPanel("back");
        if(backDrawPanel != null ){
            backDrawPanel.clearOffScreen();
        }// end if
        
    }
    


    
}// end PageProgressPanel

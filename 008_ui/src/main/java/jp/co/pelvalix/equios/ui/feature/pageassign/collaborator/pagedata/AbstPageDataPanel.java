/*
 * Base panel for one page cell. It owns the page's data model and its thumbnail area, and it keeps
 * the selected flag that PageDataPanelUI reads to pick the background. Subclasses build their
 * components in init() and copy model values onto them in fireChangedData().
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * ページデータの表示。<BR>
 * <BR>
 *
 */
public abstract class AbstPageDataPanel extends JPanel {

    private PageDataModel mModel;
    private ThumbnailArea mThumbnailArea;
    private boolean mIsSelected;
    
    /**
     * インスタンス生成
     */
    public AbstPageDataPanel() {
        
        setUI(new PageDataPanelUI());
        // init() runs here, inside the superclass constructor and before any subclass field
        // initializers. Subclass fields that init() fills must therefore have no initializers, or
        // those initializers would overwrite what init() built.
        init();
    }

    public PageDataModel getModel() {
        // The model is created on first access, so it exists even when init() asks for it during
        // construction.
        if (mModel == null) {
            mModel = new PageDataModel();
        }
        return mModel;
    }

    public ThumbnailArea getThumbnailArea() {
        if (mThumbnailArea == null) {
            mThumbnailArea = new ThumbnailArea();
            mThumbnailArea.setBorder(new EmptyBorder(10, 8, 10, 10));
        }
        return mThumbnailArea;
    }



    //
    // Common
    //
    public void setSelected(final boolean isSelected) {
        this.mIsSelected = isSelected;
        // The flag and the thumbnail area's selected state are changed together, so the gradient
        // background and the thumbnail stay consistent.
        getThumbnailArea().setSelected(isSelected);
    }

    public boolean isSelected() {
        return mIsSelected;
    }



    //
    // Abstract
    //
    public abstract void init();

    // ModelのデータをViewに反映させる。
    public abstract void fireChangedData();
}

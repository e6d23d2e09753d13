/*
 * A button tied to one Y position that opens the page-size-ratio dialog for it. It fills the
 * dialog with the ratio already stored for that position, or with SCALE mode and 1.0 for both
 * sizes when none is stored. On OK it builds a new setting from the dialog's values and adds it to
 * the editor's final block. The dialog is parented to the button's Frame or Dialog ancestor, and
 * that window is repainted afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.psr.PageSizeRatioSettingDialog;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

public class FlatYButton extends JButton implements ActionListener{
    /**
     * Static, so the icon is loaded once when the class loads and shared by every instance.
     */
    private static ImageIcon ajustmentYIcon = new ImageIcon( IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_PAGE_AJUSTMENT_Y );
    /**
     * Used both to read the stored ratio and to build the new setting, so the read and the write
     * refer to the same Y position.
     */
    private int position;
;
    public FlatYButton(int position){
        this.position = position;
        setIcon(ajustmentYIcon);
        super.addActionListener(this);
    }
    public FlatYButton(String text, int position){
        super(text);
        this.position = position;
        setIcon(ajustmentYIcon);
        super.addActionListener(this);
        
    }
    public void actionPerformed(ActionEvent e){
        PageSizeRatioSettingDialog dlg = null;
        Window win = FoldCatalogEditorUtils.getParentWindow(this);
        // If no window is found the dialog has no owner; if the window is neither a Frame nor a
        // Dialog, dlg stays null and the click does nothing.
        if(win == null){
            dlg = new PageSizeRatioSettingDialog();
        }
        else if(win instanceof Frame){
            dlg = new PageSizeRatioSettingDialog((Frame)win);
        }
        else if(win instanceof Dialog){
            dlg = new PageSizeRatioSettingDialog((Dialog)win);
        }
        if(dlg != null){
            PageSizeRatioSetting.PAGE_SIZE_MODE mode = PageSizeRatioSetting.PAGE_SIZE_MODE.SCALE;
            double pageSizeScale = 1.0;
            double pageAdjustmentSize = 1.0;
            FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
            // The final block is fetched before the dialog opens, and any OK result is added to
            // this object.
            NumberUp numberUp = manager.getFinalBlock();
            PageSizeRatioSetting ratio = manager.getPageSizeRatioY(position);
            if(ratio != null){
                mode = ratio.getPageSizeMode();
                pageSizeScale = ratio.getPageSizeScale();
                pageAdjustmentSize = ratio.getPageAdjustmentSize();
            }
            PageSizeRatioSettingDialog.RETURN ret = dlg.showDlg(mode, pageSizeScale, pageAdjustmentSize);
            // Any result other than OK leaves the stored settings untouched, but the window is
            // still repainted below.
            if(ret == PageSizeRatioSettingDialog.RETURN.OK){
                PageSizeRatioSetting setting = new PageSizeRatioSetting(position);
                setting.setPageSizeMode(dlg.getPageSizeMode());
                setting.setPageSizeScale(dlg.getPageSizeScale());
                setting.setPageAdjustmentSize(dlg.getPageAdjustmentSize());
                numberUp.addPageSizeRatioSettingY(setting);
            }
            if(win != null){
                win.repaint();
            }
        }
        
    }
}

/*
 * Column button under the flat view that opens the page size ratio dialog for the column whose
 * index it holds. The dialog is prefilled with that column's stored setting or with defaults, and
 * on OK a new setting for the column is stored in the final block. After showDlg returns, the
 * owner window is asked to repaint, which repaints the flat view and its labels.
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

/**
 * FlatXButton.
 *
 */
public class FlatXButton extends JButton implements ActionListener {

    /**
     * A single static icon is shared by all instances.
     */
    private static ImageIcon ajustmentXIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_PAGE_AJUSTMENT_X);

    /** X方向の座標 */
    private int position = 0;

    /**
     * コンストラクタ.<br>
     *
     * @param position 座標
     */
   public FlatXButton(int position) {
       this.position = position;

       setIcon(ajustmentXIcon);

       // The button listens to itself, so each click runs actionPerformed.
       super.addActionListener(this);
   }

   /**
    * コンストラクタ.<br>
    *
    * @param text     テキスト
    * @param position X方向の座標
    */
  public FlatXButton(String text, int position) {
      super(text);
      this.position = position;

      setIcon(ajustmentXIcon);

      super.addActionListener(this);
  }

    /*
     * (非 Javadoc)<br>
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        PageSizeRatioSettingDialog dialog = null;
        // The dialog constructor is chosen by the owner window's type; a window that is neither a
        // Frame nor a Dialog leaves dialog null, and the click does nothing.
        Window parentWindow = FoldCatalogEditorUtils.getParentWindow(this);
        if (parentWindow == null) {
            dialog = new PageSizeRatioSettingDialog();
        } else if (parentWindow instanceof Frame) {
            dialog = new PageSizeRatioSettingDialog((Frame) parentWindow);
        } else if (parentWindow instanceof Dialog) {
            dialog = new PageSizeRatioSettingDialog((Dialog) parentWindow);
        }

        if (dialog != null) {
            // ダイアログ表示
            PageSizeRatioSetting.PAGE_SIZE_MODE pageSizeMode = PageSizeRatioSetting.PAGE_SIZE_MODE.SCALE;
            double pageSizeScale = 1.0;
            double pageAdjustmentSize = 1.0;
            FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
            NumberUp finalBlock = manager.getFinalBlock();
            PageSizeRatioSetting pageSizeRatioX = manager.getPageSizeRatioX(position);
            if (pageSizeRatioX != null) {
                pageSizeMode = pageSizeRatioX.getPageSizeMode();
                pageSizeScale = pageSizeRatioX.getPageSizeScale();
                pageAdjustmentSize = pageSizeRatioX.getPageAdjustmentSize();
            }

            // showDlg returns the closing choice, and the values are read back from the dialog
            // only for OK.
            PageSizeRatioSettingDialog.RETURN result = dialog.showDlg(pageSizeMode, pageSizeScale, pageAdjustmentSize);
            if (result == PageSizeRatioSettingDialog.RETURN.OK) {
                // A fresh setting tagged with this column's index is built from the dialog values
                // and passed to the final block's addPageSizeRatioSettingX, while the prefill was
                // read through the manager's getPageSizeRatioX.
                PageSizeRatioSetting ratio = new PageSizeRatioSetting(position);
                ratio.setPageSizeMode(dialog.getPageSizeMode());
                ratio.setPageSizeScale(dialog.getPageSizeScale());
                ratio.setPageAdjustmentSize(dialog.getPageAdjustmentSize());
                finalBlock.addPageSizeRatioSettingX(ratio);
            }

            // 再表示
            if (parentWindow != null) {
                // The repaint also runs on cancel, whenever a dialog was shown.
                parentWindow.repaint();
            }
        }

    }
}

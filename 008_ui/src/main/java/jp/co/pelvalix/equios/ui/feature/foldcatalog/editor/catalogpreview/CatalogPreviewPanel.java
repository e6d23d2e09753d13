/*
 * A panel that paints the fold catalog preview from the shared editor and sizes itself to fit.
 * With one sheet, paintComponent draws sheet 0 at the origin. With more, it walks the bind's
 * before-number-up list from last to first. For each entry it draws the first sheet with the same
 * web name, shifted right by that sheet's alignment and stacked downward. resize sets the
 * preferred size from the final block and the sheet count, then lays out the scroll pane again.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

public class CatalogPreviewPanel extends JPanel {
    
        @Override
	public void paintComponent(Graphics g) {
		// Clears the background before the preview is drawn over it.
		super.paintComponent(g);
		CatalogPreviewDrawer drawer = new CatalogPreviewDrawer();
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		final int SheetNum = manager.getSheetNum();
		// A single sheet is always drawn as page 0 in ALL mode at the fixed origin.
		if (SheetNum == 1) {
            drawer.drawCatalogPreview_SelectPage(
                                    g, 
                                    CatalogPreviewConf.ORIGIN_X,
                                    CatalogPreviewConf.ORIGIN_Y,
                                    0,
                                    CatalogPreviewDrawer.DrawMode.ALL);
		}  else {
            Sheet[] sheetList = manager.getSheetList();
            FoldCatalogBind bind = manager.GetFoldCatalogBind();
            // Without a bind, only the cleared background remains.
            if (bind == null)return;
            NumberUp[] numberUpList = bind.getBeforeNumberUpList();
            
          	int drawY = CatalogPreviewConf.ORIGIN_Y;
            //基準記事Webの組み合わせでアルゴリズム
            for (int i = numberUpList.length - 1; i >= 0; i--) {
                NumberUp number = numberUpList[i];
                for (int j = 0; j < SheetNum; j++) {
                    Sheet sh = sheetList[j];
                    // The break makes the first matching sheet win; an entry with no matching
                    // sheet draws nothing and does not advance drawY.
                    if (sh.getWebName().equals(number.getWebName())) {
                        //この時に描画
                		drawer.drawCatalogPreview_SelectPage(
                                                g, 
                                                CatalogPreviewConf.ORIGIN_X + sh.getAbsoluteWebCellAlignmentX() * CatalogPreviewConf.PAGE_SIZE_X,
                                                drawY, 
                                                j,
                                                CatalogPreviewDrawer.DrawMode.ALL);
                        // Each drawn block moves down by its height plus a gap, e.g. numberUpY 2
                        // gives 72 + 50 = 122 px.
                        drawY += sh.getNumberUpY() * CatalogPreviewConf.PAGE_SIZE_Y;
                        drawY += CatalogPreviewConf.ORIGIN_Y;

                        break;
                    }
                }
            }
        }		
	}

    // プレビュー領域の再サイジング
    public void resize(JScrollPane jsp) {
        // With a null pane, nothing is resized.
        if (null == jsp) return;
        
        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        // 小冊子に綴じるWebの設定が、選択無し
        if (!manager.isValidAllSheet()) {
        	// Invalid sheets keep the previous preferred size.
        	return;
        }

        NumberUp nu = manager.getFinalBlock();
        if (nu == null) return;

        int finalX = nu.getNumberUpX();
        int finalY = nu.getNumberUpY();
        int sheetnum = manager.getSheetNum();
        // Clears the preferred size and lays the pane out once before the new size is applied.
        this.setPreferredSize(null);
        jsp.doLayout();
        
        // The width is the final block plus the origin on both sides, e.g. finalX 4 gives 50 + 144
        // + 50 = 244.
        int ValueX = CatalogPreviewConf.ORIGIN_X + finalX * CatalogPreviewConf.PAGE_SIZE_X + CatalogPreviewConf.ORIGIN_X;
        // One block of the final height plus a gap per sheet, e.g. 2 sheets and finalY 3 give 50 +
        // 2 * (108 + 50) = 366.
        int ValueY = CatalogPreviewConf.ORIGIN_Y + sheetnum * (finalY * CatalogPreviewConf.PAGE_SIZE_Y + CatalogPreviewConf.ORIGIN_Y);
        this.setPreferredSize(new Dimension(ValueX, ValueY));
        jsp.doLayout();
        jsp.updateUI();        
    }
}

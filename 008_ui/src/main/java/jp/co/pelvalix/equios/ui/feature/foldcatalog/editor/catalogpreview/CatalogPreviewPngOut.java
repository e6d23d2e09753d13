/*
 * Renders the preview into two square PNG files: the front, then the back. Both use the same size
 * and margins, computed once from the final block, and each starts as a white image. With one
 * sheet, page 0 is drawn. With more, only the first alignment-reference sheet is drawn, so a null
 * bind or no reference sheet leaves the image white. The result is true only after both files are
 * written. Invalid sheets, a failed write, or any exception yield false.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;

public class CatalogPreviewPngOut {

    /**
     *  プレビュー画像を生成する
     * @param pngFilePath   : 表紙png画像ファイルパス
     * @param uraPngFilePath: 裏面png画像ファイルパス
     * @return  true:成功/false:失敗
     */
    public boolean pngOut(String pngFilePath, String uraPngFilePath) {
        boolean ret = false;
        try {
            FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

            // 小冊子に綴じるWebの設定が、選択無し
            if (!manager.isValidAllSheet()) {
            	// No file is written when the sheets are invalid.
            	return ret;
            }

            // A null final block throws inside the try, and the method then returns false.
            NumberUp nu = manager.getFinalBlock();
            final int finalX = nu.getNumberUpX();
            final int finalY = nu.getNumberUpY();

            //- No.領域を判定するためにフォントサイズを取得（高さ）
            int No_Range = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FoldCatalogEditorUtils.getDrawFont()).getHeight();
            //- No.を両脇に表示する幅を調整
            int No_X = CatalogPreviewConf.PNG_OFFSET_X + 10;
            int No_Y = CatalogPreviewConf.PNG_OFFSET_Y + 15;

            //- 縦軸1コマ分+オフセット*2(左右) + No.文字サイズ+オフセット*2(左右)
            int Width = finalX * CatalogPreviewConf.PAGE_SIZE_X + (No_X + CatalogPreviewConf.MARK_IMAGE_X + No_Range) * 2;
            int Height = finalY * CatalogPreviewConf.PAGE_SIZE_Y + (No_Y + CatalogPreviewConf.MARK_IMAGE_Y + No_Range) * 2;
            // The image is made square by taking the larger side, so the example becomes 234 by
            // 234.
            if (Width > Height) {
                //- 幅と高さで大きい方のサイズに合わせる
                Height = Width;
            } else {
                Width = Height;
            }
            //- 余白量
            int X_MARGIN = (Width - finalX * CatalogPreviewConf.PAGE_SIZE_X) / 2;
            int Y_MARGIN = (Height - finalY * CatalogPreviewConf.PAGE_SIZE_Y) / 2;

            final int RGB_MODE = BufferedImage.TYPE_INT_ARGB;
            BufferedImage bufImage = new BufferedImage(Width, Height, RGB_MODE);
            Graphics2D bufG = bufImage.createGraphics();

            //背景画像（白）を設定する
            UIPartsDrawer painter = new UIPartsDrawer();
            // An ARGB image starts transparent, so it is filled white first.
            painter.fillRectangle(bufG, Color.WHITE, 0, 0, Width, Height);

            CatalogPreviewDrawer drawer = new CatalogPreviewDrawer();
            int sheetnum = manager.getSheetNum();
            
            if (sheetnum == 1){
        		drawer.drawCatalogPreview_SelectPage(
                                    		bufG, 
                                    		X_MARGIN, 
                                    		Y_MARGIN,
                                    		0,
                                            CatalogPreviewDrawer.DrawMode.FRONT);
            }else{
                Sheet[] sheetList = manager.getSheetList();
                FoldCatalogBind bind = manager.GetFoldCatalogBind();
                if (bind != null) {
                    for (int j = 0; j < sheetnum; j++) {
                        // Only the first alignment-reference sheet is drawn, and it is placed at
                        // the centered margins.
                        if (sheetList[j].isAlignmentReferenceWeb()) {
                        
                    		drawer.drawCatalogPreview_SelectPage(
                                                    bufG, 
                                                    X_MARGIN, 
                                                    Y_MARGIN,
                                                    j,
                                                    CatalogPreviewDrawer.DrawMode.FRONT);
                            break;
                        }
                    }
                }
            }
            // PNGの書き出し
            if (!ImageIO.write(bufImage, "PNG", new File(pngFilePath)))return ret;
                    
            
            // A fresh image of the same size and margins, so the front and back line up.
            bufImage = new BufferedImage(Width, Height, RGB_MODE);
            bufG = bufImage.createGraphics();

            //背景画像（白）を設定する
            painter = new UIPartsDrawer();
            painter.fillRectangle(bufG, Color.WHITE, 0, 0, Width, Height);

            drawer = new CatalogPreviewDrawer();
            sheetnum = manager.getSheetNum();
            
            if (sheetnum == 1){
        		drawer.drawCatalogPreview_SelectPage(
                                    		bufG, 
                                    		X_MARGIN, 
                                    		Y_MARGIN,
                                    		0,
                                            CatalogPreviewDrawer.DrawMode.BACK);
            }else{
                Sheet[] sheetList = manager.getSheetList();
                FoldCatalogBind bind = manager.GetFoldCatalogBind();
                if (bind != null) {
                    for (int j = 0; j < sheetnum; j++) {
                        if (sheetList[j].isAlignmentReferenceWeb()) {
                        
                    		drawer.drawCatalogPreview_SelectPage(
                                                    bufG, 
                                                    X_MARGIN, 
                                                    Y_MARGIN,
                                                    j,
                                                    CatalogPreviewDrawer.DrawMode.BACK);
                            break;
                        }
                    }
                }
            }
            // PNGの書き出し
            if (!ImageIO.write(bufImage, "PNG", new File(uraPngFilePath)))return ret;
            ret = true;
        } catch (Exception e) {
            // Any exception, I/O or runtime, is printed and leads to false.
            e.printStackTrace();
        }
        return ret;

    }
}

/*
 * Popup preview content for a fold catalog entry, showing a front and a back image in a
 * PreviewArea. setViewData loads the front image from the data's preview path while editing, or
 * otherwise from the file FileMgr resolves for the preview URL, and the back image from the same
 * path with "_B" inserted before ".png". reverse flips between the two images, and the inner area
 * labels the visible side at the top and draws a blue hint line at the bottom.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.PreviewArea;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 折カト用プレビューパネル
 */
public class FoldCatalogPreviewPanel extends PopupPreviewPanel {
    /** 表示最小サイズ */
    static final Dimension MIN_PANELSIZE = new Dimension(160, 160);
    /** 表示最大サイズ */
    static final Dimension MAX_PANELSIZE = new Dimension(260, 260);

    /** プレビュー描画エリア */
    private PreviewArea mPreviewArea;
    /** プレビュー画像（表面） */
    private ImageIcon mFrontPreview;
    /** プレビュー画像（裏面） */
    private ImageIcon mBackPreview;

    /**
     * コンストラクタ
     */
    public FoldCatalogPreviewPanel() {
        setLayout(new BorderLayout());
        add(getPreviewArea());
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PopupPreviewPanel#isVisiblePreview()
     */
    @Override
    public boolean isVisiblePreview() {
        // True only when the last setViewData created a front image.
        return mFrontPreview != null;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PopupPreviewPanel#setViewData(java.lang.Object)
     */
    @Override
    public void setViewData(Object viewdata) {
        // Both images are cleared first, so data of another type or without a preview URL leaves
        // nothing to show.
        mFrontPreview =  null;
        mBackPreview = null;
        if (viewdata instanceof FoldCatalogData) {
            FoldCatalogData data = (FoldCatalogData) viewdata;
            URL url = data.getPreviewURL();
            if (url != null) {
                // プレビュー(表面)
                try {                	
                    // A failure here is printed and leaves the front image null; the back image is
                    // still attempted.
                    mFrontPreview = new ImageIcon(data.isEditTime() ? data.getPreviewPath() : FileMgr.getResource(url).getAbsolutePath());
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                // プレビュー(裏面)
                try {
                    // Example: a URL ending in "fold01.PNG" becomes one ending in "fold01_B.png"
                    // before it is resolved. A failure leaves only the back image null.
                    mBackPreview =  new ImageIcon(data.isEditTime() ? getBackPreviewPath(data.getPreviewPath()) : FileMgr.getResource(new URL(getBackPreviewPath(url.toExternalForm()))).getAbsolutePath());
                } catch(Exception ex) {  
                    ex.printStackTrace();
                }
            }
        }
        // Each new data set starts on the front side.
        getPreviewArea().setMIsFront(true);
        getPreviewArea().setIcon(mFrontPreview);
    }

    public void reverse(){
        boolean isFront = !getPreviewArea().isMIsFront();
        getPreviewArea().setMIsFront(isFront);
        // The back image may be null when it could not be loaded.
        getPreviewArea().setIcon(isFront ? mFrontPreview : mBackPreview);
        getPreviewArea().repaint();
    }

    /**
     * ベースのパスから画像裏面のパスを生成
     *
     * @param path 画像ベースのパス
     * @return 裏面画像のパス
     */
    private String getBackPreviewPath(String path) {
        // The extension check ignores case, but the suffix is written in lower case, so "a.PNG"
        // gives "a_B.png"; any other extension yields null.
        if (path.toLowerCase().endsWith(".png")) {
            return path.substring(0, path.length() - 4) + "_B.png";
        }
        return null;
    }

    /**
     * プレビューエリアの取得
     *
     * @return プレビューエリア
     */
    private PreviewArea getPreviewArea(){
        if (mPreviewArea == null) {
            mPreviewArea = new FoldCatalogPreviewArea();
            mPreviewArea.setBorder(new EmptyBorder(0, 0, 0, 0));
            mPreviewArea.setBackground(Color.WHITE);
            // The area is kept between 160 and 260 pixels on each side.
            mPreviewArea.setPreviwMinimumSize(MIN_PANELSIZE.width, MIN_PANELSIZE.height);
            mPreviewArea.setMaximumSize(MAX_PANELSIZE);
        }
        return mPreviewArea;
    }

    /**
     * Adds the side label and the reverse hint text on top of the base preview area's painting.
     */
    class FoldCatalogPreviewArea extends PreviewArea {

        /**
         * 初期化
         */
        public FoldCatalogPreviewArea() {
        }

        /**
         * オーバーライド：描画処理追加
         */
        @Override
        protected void paintComponent(Graphics g) {
            // The image is painted first, and the labels go over it.
            super.paintComponent(g);

            String drawString = null;

            // 表面 表示
            if (isMIsFront()) {
                drawString = getResource().getProperty("word.Front");
            } else {
                drawString = getResource().getProperty("word.Back");
            }
            Rectangle2D rect = g.getFontMetrics().getStringBounds(drawString, g);

            // 文字色の設定（表面／裏面）
            g.setColor(Color.BLACK);
            // 文字位置の設定
            int basex = (int) ((getWidth() - rect.getWidth()) / 2);
            // The top label's baseline is its text height plus 2 pixels below the top, and its x
            // centres it: a 40-pixel label in a 160-pixel area starts at 60.
            int basey = (int) (rect.getHeight()) + 2;
            // 表面／裏面を描画
            g.drawString(drawString, basex, basey);

            // ラベルを取得
            drawString = getResource().getProperty("word.ReverseFoldCatalogPreview");
            // 文字列サイズを取得
            rect = g.getFontMetrics().getStringBounds(drawString, g);

            // 表／裏面のプレビューラベル表示
            g.setColor(Color.BLUE);
            // x位置を計算（枠内中央位置）
            basex = (int) ((getWidth() - rect.getWidth()) / 2);
            // Y位置を計算（枠内位置）下から2px上
            basey = getHeight() - g.getFontMetrics().getDescent() - 2;
            // 描画処理
            g.drawString(drawString, basex, basey);
        }

        /**
         * Same resource bundle the draw panel uses for its loading text.
         */
        protected LangResource getResource() {
            return LangResourceHolder.getResource("/feature/imposition/imposition.res");

        }
    }
}

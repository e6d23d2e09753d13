/*
 * Renders each page in a list as a PageDataPanel thumbnail cell. On every call
 * getListCellRendererComponent clears the panel's model and fills it from the PageProperty value.
 * It takes the thumbnail from the ThreadImageLoader cache when present; otherwise it starts a load
 * whose callback repaints the list, so a later paint finds the image cached. The values from
 * setThumbnailMaximumSize and setPreviewRootURL are used on each render call, so they are set
 * before the list paints.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.list.JXListEx;
import jp.co.pelvalix.equios.ui.common.util.ThreadImageLoader;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata.PageDataPanel;

/**
 *
 * ページデータに応じた文書ファイル情報を返すセルレンダラクラス
 *
 */
public class PageDataIconCellRenderer
extends PageDataPanel
implements ListCellRenderer {

    /**
     * Loader supplied by the constructor; it holds the thumbnail cache queried here and runs the
     * background loads.
     */
    private ThreadImageLoader mThreadImageLoader;
    /** JXListEx */
    private JXListEx mList;
    /** プレビュー画像取得用のROOT位置 */
    private String mPreviewRootURL;
    /** サムネイルの最大サイズ */
    private Dimension mMaxSize;


    /**
     * コンストラクタ
     */
    public PageDataIconCellRenderer(ThreadImageLoader threadImageLoader) {
        mThreadImageLoader = threadImageLoader;

        // 背景を塗る
        setOpaque(true);
    }


    /**
     * 適切なThumbnailSize(正確にはサムネイル画像が書かれている部分の最大サイズ)を設定する
     *
     * @param thumbnailMaximumSize リストの選択色帯の部分を除いたサムネイル部分のＭａｘサイズ
     */
    public void setThumbnailMaximumSize(Dimension thumbnailMaximumSize) {
        // Applied to the thumbnail area on each render call, excluding the selection band around
        // it.
        mMaxSize = thumbnailMaximumSize;
    }

    /**
     * @param previewRootURL プレビュー画像取得用のROOT位置
     */
    public void setPreviewRootURL(String previewRootURL) {
        mPreviewRootURL = previewRootURL;
    }

    /**
     * 外線枠には黒線を，内側の枠になる部分には，選択時に線，それ以外には影で中をくりぬく
     */
    private static final Border OUTSIDE_BORDER = BorderFactory.createLineBorder(Color.BLACK, 1);
    /**
     * INSIDE_BORDER1 frames selected cells and INSIDE_BORDER2 the rest; the fully transparent
     * colours leave two of each bevel's four edges unpainted.
     */
    private static final Border INSIDE_BORDER1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
            Color.WHITE, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), Color.GRAY);
    private static final Border INSIDE_BORDER2 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
            Color.WHITE, new Color(0, 0, 0, 0), Color.BLACK, new Color(0, 0, 0, 0));

    /** {@inheritDoc} */
    @Override
    public Component getListCellRendererComponent(
            final JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {

        // ＪＸＬｉｓｔに変換
        mList = (JXListEx) list;

        // 選択色の変更
        setForeground(isSelected ? Color.BLACK : Color.WHITE);
        setSelected(isSelected);

        // サムネイルスペースサイズを設定
        getThumbnailArea().setMaximumSize(mMaxSize);

        // 枠の設定
        setBorder(BorderFactory.createCompoundBorder(OUTSIDE_BORDER,
                isSelected ? INSIDE_BORDER1 : INSIDE_BORDER2));

        // いったんnullでクリア
        getModel().setPageProperty(null);
        // One renderer instance draws every cell, so page data, thumbnail and flags are reset
        // before filling; otherwise values from the previous cell would show.
        getModel().setThumbnail(null);
        // テーブルがアクティブ状態かセット
        getModel().setActive(mList.isActive());
        // This renderer never queries assignment, so the flag always stays false here.
        getModel().setIsAssigned(false);

        // PAGEPROPERTYの場合
        if (value instanceof PageProperty) {

            // 状態セット
            getModel().setPageProperty((PageProperty)value);

            // イメージ読み込み
            if (((PageProperty)value).getPreviewImage().getRoughImage() != null) {

                // The URL is the preview root, a slash and the rough image name: root R with image
                // p1.png gives R/p1.png. A malformed URL or any other exception is printed and the
                // cell is drawn without a thumbnail.
                try {
                    //サムネイルの設定
                    URL url = new URL(mPreviewRootURL + "/" + ((PageProperty)value).getPreviewImage().getRoughImage());
                    // On a cache hit the thumbnail is set now; on a miss this paint shows none and
                    // a load is started instead.
                    if (mThreadImageLoader.isLoaded(url, ThreadImageLoader.TYPE.THUMBNAIL)) {
                        // キャッシュから読み込み
                        getModel().setThumbnail(mThreadImageLoader.getImage(url, ThreadImageLoader.TYPE.THUMBNAIL));
                    } else {
                        // イメージ読み込み
                        mThreadImageLoader.load("", url, new ThreadImageLoader.ImageLoaderListener() {
                            // The callback ignores which image finished and repaints the whole
                            // list through mList, the last list rendered. That repaint calls this
                            // renderer again, and isLoaded then finds the image.
                            @Override
                            public void notifyImageLoaded(
                                    String applicationId, URL url, ImageIcon original, ImageIcon thumbnail) {
                                // TODO:本来は１行だけ変更するようにするべきだが、現在はリスト全体を再描画
                                if (mList != null) {
                                    mList.repaint();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // URLが作られなければ、読み込まれないだけで放置
                    e.printStackTrace();
                }
            }
        }

        // データに変更があったので，ステートを変更
        fireChangedData();

        // rendererを返す
        return this;
    }

}

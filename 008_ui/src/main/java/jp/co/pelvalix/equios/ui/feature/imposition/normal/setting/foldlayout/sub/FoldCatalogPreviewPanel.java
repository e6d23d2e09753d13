/*
 * Builds the fold catalog preview panel from a toolbar-style switch button and a PreviewArea, both
 * created lazily and added once during construction. swicthFoldCatalogPreview tells the preview
 * area which side to draw and sets the button's icon to the matching front or back icon. The panel
 * attaches no listener to the button itself, so a click does nothing until other code listens to
 * it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.awt.Insets;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.PreviewArea;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 折本マスタプレビュー用パネル
 *
 *
 */
public class FoldCatalogPreviewPanel extends SimpleSettingPanel {

    /** 折本プレビュー領域の最大幅 */
    public static final int FOLDCATALOG_PREVIEW_MAX_WIDTH = 180;

    /** 折本プレビュー領域の最大高さ */
    public static final int FOLDCATALOG_PREVIEW_MAX_HIGHT = 180;

    /** プレビュー切替ボタン */
    private JButtonExAction mBtnSwicthPreview;

    /** 折本プレビュー領域 */
    private PreviewArea mFoldCatalogPreview;

    /** 表面のプレビュー用アイコン */
    private ImageIcon mFrontPreviewIcon = ImageLoader
            .getImageIcon(IconKeyImposition.PREVIEW_FRONT_FOLDCATALOG_16);

    /** 背面のプレビュー用アイコン */
    private ImageIcon mBackPreviewIcon = ImageLoader
            .getImageIcon(IconKeyImposition.PREVIEW_BACK_FOLDCATALOG_16);

    /**
     * コンストラクタ
     *
     * @param line 行ヘルプ
     */
    public FoldCatalogPreviewPanel(final LineHelp line) {
        // Field initializers run after the super constructor and before init, so both icons are
        // already loaded when the button takes the front icon.
        super(line, new Insets(0, 0, 0, 0));
        init();
    }

    /**
     * パネルを初期化する
     */
    private void init() {
        addComponent(0, 0, 1, 1, 2, 0, getBtnSwicthPreview());
        addComponent(0, 1, 1, 1, 2, 0, getFoldCatalogPreview());
    }

    /**
     * 折本プレビューのパネルを取得する
     *
     * @return プレビューパネル
     */
    public PreviewArea getFoldCatalogPreview() {
        if (mFoldCatalogPreview == null) {
            // Created on the first call and reused afterwards, so init and later callers share one
            // preview area.
            mFoldCatalogPreview = new PreviewArea(true);
            // プレビュー領域の最小サイズを設定する
            mFoldCatalogPreview.setPreviwMinimumSize(FOLDCATALOG_PREVIEW_MAX_WIDTH,
                    FOLDCATALOG_PREVIEW_MAX_HIGHT);
        }
        return mFoldCatalogPreview;
    }

    /**
     * プレビュー領域の切替ボタン
     *
     * @return プレビュー切替ボタン
     */
    public JButtonExAction getBtnSwicthPreview() {
        if (mBtnSwicthPreview == null) {
            // Not focusable, so clicking it leaves keyboard focus where it was; it starts with the
            // front icon.
            mBtnSwicthPreview = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnSwicthPreview.setFocusable(false);
            mBtnSwicthPreview.setIcon(mFrontPreviewIcon);
            mBtnSwicthPreview.setUI(new ToolbarButtonUI());
        }
        return mBtnSwicthPreview;
    }

    /**
     * 表面と背面のプレビューの値を切り替える
     *
     * @param isFront
     *            表示フラグ
     */
    public void swicthFoldCatalogPreview(boolean isFront) {
        // Keeps the preview side and the button icon in step; setPreviewIcon alone changes only
        // the icon.
        getFoldCatalogPreview().setMIsFront(isFront);
        setPreviewIcon(isFront);
    }

    /**
     * プレビュー用アイコンを設定する
     *
     * @param isFront
     *            表示フラグ
     */
    public void setPreviewIcon(boolean isFront) {
        // Uses the field directly, relying on the button that init created during construction.
        if (isFront) {
            // 折本に付属するのプレビューを表面で表示する
            mBtnSwicthPreview.setIcon(mFrontPreviewIcon);
        } else {
            // 折本に付属するのプレビューを背面で表示する
            mBtnSwicthPreview.setIcon(mBackPreviewIcon);
        }
    }

    /**
     * リソースを取得する
     *
     * @return リソース
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}

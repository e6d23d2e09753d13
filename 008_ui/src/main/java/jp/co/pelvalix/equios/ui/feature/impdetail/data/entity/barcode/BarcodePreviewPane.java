/*
 * Shows a PNG from a set file path as an image inside a fixed 150 by 150 label, scaled to fit,
 * above an Update button whose action the owning dialog installs. The owner sets the path and
 * calls updatePreviewImage after each new file is written; until a file exists at the path the
 * label stays as it was.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * バーコードプレビューパネル
 */
public class BarcodePreviewPane extends SimpleSettingPanel {

    /** プレビューラベル */
    private JLabel mPreviewLabel;
    /** プレビューファイルパス */
    private String mPreviewFilePath;
    /** 更新ボタン */
    private JButtonExAction mUpdateButton;
    /** プレビューアイコン */
    private ImageIcon mScaledIcon;

    /**
     * コンストラクタ
     * @param helps : ヘルプ
     */
    public BarcodePreviewPane(LineHelp helps) {
        super(helps);
        init();
    }

    /**
     * コンポーネント初期化
     */
    private void init() {
        // The label sits in row 0 and the Update button in row 1 of the panel's grid.
        addComponent(0, 0, 1, 1, 1, 1, this.getPreviewLabel());
        addComponent(0, 1, 1, 1, 1, 1, this.getUpdateButton());
    }

    /**
     * プレビューファイルパスを取得します。<br>
     * @return プレビューファイルパス<br>
     */
    public String getPreviewFilePath() {
        return mPreviewFilePath;
    }

    /**
     * プレビューファイルパスを設定します。<br>
     * @param previewFilePath プレビューファイルパス<br>
     */
    public void setPreviewFilePath(String previewFilePath) {
        mPreviewFilePath = previewFilePath;
    }

    /***
     * プレビューイメージを更新します。<br>
     */
    public void updatePreviewImage() {
        // With no path set yet, or the file not yet downloaded, the current image is kept rather
        // than cleared.
        if (mPreviewFilePath == null || "".equals(mPreviewFilePath)) {
            return;
        }
        if (!new File(mPreviewFilePath).exists()) {
            return;
        }
        // The same path is overwritten on each preview, so the image is flushed to drop data
        // cached for that path and have the new file's pixels read.
        ImageIcon backIcon = new ImageIcon(mPreviewFilePath);
        // イメージを強制的にフラッシュさせる
        backIcon.getImage().flush();
        // 背景画像を設定
        getPreviewLabel().setIcon(getScaledIcon(backIcon));
    }

    /**
     * 拡大縮小画像を取得します。<br>
     * @param icon アイコン
     * @return 拡大縮小画像
     */
    private ImageIcon getScaledIcon(ImageIcon icon) {
        // Scale is the smaller of 150 / width and 150 / height, so the whole image fits and keeps
        // its shape. A 300×100 image gives 0.5 and 1.5, picks 0.5 and is drawn at 150×50; a 50×30
        // image gives 3.0 and 5.0 and is enlarged to 150×90.
        double scale = 1.0;

        double editorWidth = 150;
        double editorHeight = 150;
        double widthScale = editorWidth / icon.getIconWidth();
        double heightScale = editorHeight / icon.getIconHeight();
        scale = (widthScale < heightScale) ? widthScale : heightScale;

        Image image = icon.getImage();
        int boundWidth = (int) (icon.getIconWidth() * scale);
        int boundHeight = (int) (icon.getIconHeight() * scale);
        Image scaledImage = image.getScaledInstance(boundWidth, boundHeight, Image.SCALE_SMOOTH);
        // A new icon is built each call and the field keeps only the latest one.
        mScaledIcon = new ImageIcon();
        mScaledIcon.setImage(scaledImage);
        return mScaledIcon;
    }

    /**
     * プレビューエリアを取得します。<br>
     * @return プレビューエリア
     */
    public JLabel getPreviewLabel() {
        if (mPreviewLabel == null) {
            mPreviewLabel = new JLabel();
            // 150 by 150 matches the bounds used in getScaledIcon, so a scaled image always fits
            // inside the bevel border.
            mPreviewLabel.setPreferredSize(new Dimension(150, 150));
            mPreviewLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
            mPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
            mPreviewLabel.setVerticalAlignment(SwingConstants.CENTER);
        }
        return mPreviewLabel;
    }

    /**
     * 更新ボタンを取得します。<br>
     * @return 更新ボタン
     */
    public JButtonExAction getUpdateButton() {
        if (mUpdateButton == null) {
            mUpdateButton = new JButtonExAction();
            // The button text comes from the "word.Update" key; the dialog's action installed
            // later drives what a click does.
            mUpdateButton.setText(getResource().getProperty("word.Update"));
            mUpdateButton.setAlignmentY(.0f);
        }
        return mUpdateButton;
    }

    /**
     * リソースを取得します。<br>
     * @return リソース<br>
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
    }
}

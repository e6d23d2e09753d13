/*
 * Builds the creep section of the basic imposition settings: a direction combo box and three
 * millimetre fields for clip area widening, initial position and total distance, each with a
 * label, plus a preview picture. Each control is made lazily by its getter, the constructor's
 * first call creating it, and all start disabled. The preview is a base image holding an overlay
 * label whose icon updatePreview picks from the panel's enabled state and the chosen direction.
 * Here only the direction combo's action events drive it, through CreepPreviewUpdateListener.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener.CreepPreviewUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 基本設定パネル クリープ設定<br>
 */
@SuppressWarnings("serial")
public class CreepSettingPanel extends ImpSimpleSettingPanel {

    /** 「クリープの方向」ラベル */
    private JLabel               mLblCreepDirection;

    /** 「クリープの方向」コンボボックス */
    private JComboBoxValidation  mCmbCreepDirection;

    /** 「クリップエリア開始点の広がり」ラベル */
    private JLabel               mLblCreepInitial;

    /** 「クリップエリア開始点の広がり」テキストフィールド */
    private JUnitTextFieldValidation mTxtCreepInitial;

    /** 「クリップエリア開始点」ラベル */
    private JLabel               mLblCreepBasePoint;

    /** 「クリップエリア開始点」テキストフィールド */
    private JUnitTextFieldValidation mTxtCreepBasePoint;

    /** 「クリップエリアの広がり」ラベル */
    private JLabel               mLblCreepTotal;

    /** 「クリップエリアの広がり」テキストフィールド */
    private JUnitTextFieldValidation mTxtCreepTotal;

    /** プレビュー用の基準画像 */
    private JLabel      mLblPreviewBase;

    /** プレビュー用のクリープ方向を示す画像 */
    private JLabel      mLblPreview;

    /**
     * インスタンスを構築します。<br>
     * <br>
     * @param line ラインヘルプ
     */
    public CreepSettingPanel(LineHelp line) {
        super(line);

        // クリープの方向(Label)
        addComponent(0, 1, getLblCreepDirection());

        // クリープの方向(Combo)
        addComponent(1, 1, getCmbCreepDirection());

        // クリップ領域開始点の広がり(Label)
        addComponent(0, 2, getLblCreepInitial());

        // クリップ領域開始点の広がり(Text)
        addComponent(1, 2, getTxtCreepInitial());

        // クリップ領域開始点(Label)
        addComponent(0, 3, getLblCreepBasePoint());

        // クリップ領域開始点(Text)
        addComponent(1, 3, getTxtCreepBasePoint());

        // クリップ領域の広がり(Label)
        addComponent(0, 4, getLblCreepTotal());

        // クリップ領域の広がり(Text)
        addComponent(1, 4, getTxtCreepTotal());

        // プレビュー用基準画像
        addComponent(2, 0, 1, 5, 2, 0, getLblPreviewBase());

        // 縦方向の間隔
        setGapY(0, 1, 2);

        // 横方向の間隔
        setGapX(1, 2, 10);

        // ヘルプ情報を配置する
        getLineHelp().add(getLblCreepDirection(), getResource("help.CreepDirection"));
        // Each label and the input it names are registered with the same help key, so both give
        // the same help text.
        getLineHelp().add(getCmbCreepDirection(),  getResource("help.CreepDirection"));
        getLineHelp().add(getLblCreepInitial(),  getResource("help.CreepClipAreaWidening"));
        getLineHelp().add(getTxtCreepInitial(), getResource("help.CreepClipAreaWidening"));
        getLineHelp().add(getLblCreepBasePoint(), getResource("help.CreepInitialPosition"));
        getLineHelp().add(getTxtCreepBasePoint(),  getResource("help.CreepInitialPosition"));
        getLineHelp().add(getLblCreepTotal(), getResource("help.CreepTotalDistance"));
        getLineHelp().add(getTxtCreepTotal(), getResource("help.CreepTotalDistance"));

        // リスナのインストール
        installListeners();

    }

    /**
     * リスナをインストールします。<br>
     * <br>
     */
    protected void installListeners() {
        // プレビュー部分を更新するリスナを設定する
        getCmbCreepDirection().addActionListener(new CreepPreviewUpdateListener(this));

    }

    /** 「クリープの方向」ラベル */
    private JLabel getLblCreepDirection() {
        // Created once on first call and returned unchanged afterwards; like every label here it
        // starts disabled together with its input.
        if (mLblCreepDirection == null) {
            mLblCreepDirection = new JLabel(getResourceWithColon("word.CreepDirection"));
            mLblCreepDirection.setIcon(ImageLoader.getImageIcon(IconKeyImposition.CREEP_DIRECTION));
            mLblCreepDirection.setEnabled(false);

        }
        return mLblCreepDirection;
    }

    /** 「クリープの方向」コンボボックス */
    public JComboBoxValidation getCmbCreepDirection() {
        // The combo is created once, filled from the item.CreepDirection list and made required;
        // nothing in this class enables it after it starts disabled.
        if (mCmbCreepDirection == null) {
            mCmbCreepDirection = new JComboBoxValidation();
            mCmbCreepDirection.setEnabled(false);

            // リソースを設定する
            SysResourceHolder.getResource("feature/imposition/imposition.res")
                    .setCobmoBoxObject(mCmbCreepDirection,
                                       "/feature/imposition/imposition.res",
                                       "item.CreepDirection");

            // バリデータを設定する
            Validation validation = new Validation();
            validation.setNotNull(true);

            // メッセージ「方向」を置換
            setValidateComponent(mCmbCreepDirection, validation, new String[] { getResource("word.CreepDirection") });
        }
        return mCmbCreepDirection;
    }

    /** 「クリップエリア開始点の広がり」ラベル */
    private JLabel getLblCreepInitial() {
        if (mLblCreepInitial == null) {
            mLblCreepInitial = new JLabel(getResourceWithColon("word.CreepClipAreaWidening"));
            mLblCreepInitial.setIcon(ImageLoader.getImageIcon(IconKeyImposition.CREEP_INITIAL));
            mLblCreepInitial.setEnabled(false);

        }
        return mLblCreepInitial;
    }

    /** 「クリップエリア開始点の広がり」テキストフィールド */
    public JUnitTextFieldValidation getTxtCreepInitial() {
        if (mTxtCreepInitial == null) {
            // Created once; validation requires a non-empty decimal value in millimetres within
            // the limits read from the range.min and range.max clipareawidening system resources.
            mTxtCreepInitial = new JUnitTextFieldValidation(9);

            // バリデータの設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMinimumValue(getSysResource("range.min.imp.creep.clipareawidening"));
            validation.setRangeMaximumValue(getSysResource("range.max.imp.creep.clipareawidening"));

            setValidateComponent(mTxtCreepInitial, validation, new String[] { getResource("word.CreepClipAreaWidening") });

            // 初期状態では無効にしておく
            mTxtCreepInitial.setEnabled(false);
        }
        return mTxtCreepInitial;
    }

    /** 「クリップエリア開始点」ラベル */
    private JLabel getLblCreepBasePoint() {
        if (mLblCreepBasePoint == null) {
            mLblCreepBasePoint = new JLabel(getResourceWithColon("word.CreepInitialPosition"));
            mLblCreepBasePoint.setIcon(ImageLoader.getImageIcon(IconKeyImposition.CREEP_BASE_POINT));
            mLblCreepBasePoint.setEnabled(false);
        }
        return mLblCreepBasePoint;
    }

    /** 「クリップエリア開始点」テキストフィールド */
    public JUnitTextFieldValidation getTxtCreepBasePoint() {
        if (mTxtCreepBasePoint == null) {
            // Same rules as the widening field, with limits from the initpos system resources.
            mTxtCreepBasePoint = new JUnitTextFieldValidation(9);

            // バリデータの設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMinimumValue(getSysResource("range.min.imp.creep.initpos"));
            validation.setRangeMaximumValue(getSysResource("range.max.imp.creep.initpos"));

            setValidateComponent(mTxtCreepBasePoint, validation, new String[] { getResource("word.CreepInitialPosition") });

            // 初期状態では無効にしておく
            mTxtCreepBasePoint.setEnabled(false);
        }
        return mTxtCreepBasePoint;
    }

    /** 「クリップエリアの広がり」ラベル */
    private JLabel getLblCreepTotal() {
        if (mLblCreepTotal == null) {
            mLblCreepTotal = new JLabel(getResourceWithColon("word.CreepTotalDistance"));
            mLblCreepTotal.setIcon(ImageLoader.getImageIcon(IconKeyImposition.CREEP_TOTAL));
            mLblCreepTotal.setEnabled(false);
        }
        return mLblCreepTotal;
    }

    /** 「クリップエリアの広がり」テキストフィールド */
    public JUnitTextFieldValidation getTxtCreepTotal() {
        if (mTxtCreepTotal == null) {
            // Same rules as the widening field, with limits from the totaldistance system
            // resources.
            mTxtCreepTotal = new JUnitTextFieldValidation(9);

            // バリデータの設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.DECIMAL);
            validation.setRangeUnit(UnitUtil.getMM());
            validation.setRangeMinimumValue(getSysResource("range.min.imp.creep.totaldistance"));
            validation.setRangeMaximumValue(getSysResource("range.max.imp.creep.totaldistance"));

            setValidateComponent(mTxtCreepTotal, validation, new String[] { getResource("word.CreepTotalDistance") });

            // 初期状態では無効にしておく
            mTxtCreepTotal.setEnabled(false);
        }
        return mTxtCreepTotal;
    }


    /** プレビュー基準画像 */
    public JLabel getLblPreviewBase() {
        // The base image uses the same picture when disabled, and the preview label is added at
        // the center of its BorderLayout so it overlays the base image.
        if (mLblPreviewBase == null) {
            mLblPreviewBase = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.PREVIEW_BASE));
            mLblPreviewBase.setDisabledIcon(ImageLoader.getImageIcon(IconKeyImposition.PREVIEW_BASE));

            // プレビュー部分配置マネージャ
            mLblPreviewBase.setLayout(new BorderLayout());

            // プレビュー画像をセットする
            mLblPreviewBase.add(getLblPreview());

        }
        return mLblPreviewBase;
    }

    /** プレビュー画像 */
    private JLabel getLblPreview() {
        if (mLblPreview == null) {
            // Starts with the CREEP_OFF picture, the one getPreviewIcon returns for a disabled
            // panel, until updatePreview first runs.
            mLblPreview = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.CREEP_OFF));
        }
        return mLblPreview;
    }

    /**
     * 現在の設定値に応じてクリープのプレビュー画像を更新します。<br>
     * <br>
     */
    public void updatePreview() {
        // Setting the same icon as the disabled icon keeps the chosen picture unchanged if the
        // label is disabled, instead of a grayed version.
        ImageIcon imageIcon = getPreviewIcon();
        getLblPreview().setIcon(imageIcon);
        getLblPreview().setDisabledIcon(imageIcon);
    }

    /**
     * 現在の設定値から表示すべきアイコンを判定し返します。<br>
     * <br>
     *
     * @return プレビュー画像
     */
    private ImageIcon getPreviewIcon() {

        // The panel's own enabled state decides here, not the enabled state of the combo box.
        if (isEnabled()) {

            // Only an exact match with the name of CreepDirection.SMALL gives the face picture;
            // any other selected value gives the spine picture.
            if (getCmbCreepDirection().getValue().equals(ImpConst.CreepDirection.SMALL.getName())) {
                return ImageLoader.getImageIcon(IconKeyImposition.CREEP_FACE_I1_B1_T1);
            } else {
                return ImageLoader.getImageIcon(IconKeyImposition.CREEP_SPINE_I1_B1_T1);
            }
        } else {
            return ImageLoader.getImageIcon(IconKeyImposition.CREEP_OFF);
        }
    }

    /**
     * 他パネルとの横間のゆとり幅を広げます。<br>
     * <br>
     * パネルのサイズを変更するためのメソッド
     * @param value ゆとり幅の拡張スケール
     */
    public void addPreviewGap(int value) {

        // Adds value to the same column gap that the constructor set with setGapX(1, 2, 10).
        addGapX(1, 2, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCashPreferredSize() {
        // Answers with a constant false, whatever the panel's state.
        return false;
    }
}

/*
 * Builds a Swing settings form for an accessory item, with rows for the file name and browse
 * button, front and back anchor placement previews, rotation, a four-way side toggle group, X and
 * Y offsets, and a preview plus information area. Each component is created on the first call to
 * its public getter and cached in its field, so init and outside callers share the same instances.
 * Validation rules are attached to the file name, rotation and offset inputs. Labels come from the
 * imposition language resource, while rotation items and offset limits come from the system
 * resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.other;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * その他付属のプロパティを表示するパネル
 */
public class OtherAccessoryPropertyPanel extends SimpleSettingPanel {

    /** ファイル名フィールド */
    private JTextFieldValidation mTxtFileName;
    /** 参照ボタン */
    private JButton mBtnBrowse;

    /** 情報パネル */
    private SimpleSettingPanel mPnlInfomation;
    /** プレビューラベル */
    private JLabel mLblPreview;
    /** 付属プレビューパネル */
    private AccessoryPreviewPanel mPnlAccessoryPreview;
    /** 情報ラベル */
    private JLabel mLblInfomation;
    /** 情報パネル */
    private JScrollPane mPnlInfoText;
    /** 情報テキスト */
    private JTextArea mTxtInfomation;

    /** 配置パネル */
    private SimpleSettingPanel mPnlPlacement;
    /** 配置ラベル */
    private JLabel mLblPlacement;
    /** 表示面 */
    private JLabel mLblFront;
    /** 裏面 */
    private JLabel mLblBack;
    /** アンカーパネル */
    private AnchorPanel mAnchorPanelFront;
    /** アンカーパネル */
    private AnchorPanel mAnchorPanelBack;

    /** 表示面パネル */
    private JPanel mInnerPanelFront;
    /** 裏面パネル */
    private JPanel mInnerPanelBack;

    /** 回転ラベル */
    private JLabel mLblRotate;
    /** 回転コンボボックス */
    private JComboBoxValidation mCmbRotate;

    /** 配置設定パネル */
    private SimpleSettingPanel mPnlPlaceSetting;
    /** 配置設定ラベル */
    private JLabel mLabelPlaceSetting;
    /** 表面ボタン */
    private JToggleButton mBtnFrontSide;
    /** 裏面ボタン */
    private JToggleButton mBtnBackSide;
    /** 両面同じボタン */
    private JToggleButton mBtnBothSideSame;
    /** 両面反転ボタン */
    private JToggleButton mBtnBothSideFlip;

    /** オフセットパネル */
    private SimpleSettingPanel mPnlOffSet;
    /** オフセットラベル */
    private JLabel mLblOffSet;
    /** X軸ラベル */
    private JLabel mLblOffSetX;
    /** X軸オフセット */
    private JUnitTextFieldValidation mTxtOffSetX;
    /** Y軸ラベル */
    private JLabel mLblOffSetY;
    /** Y軸オフセット */
    private JUnitTextFieldValidation mTxtOffSetY;

    /**
     * コンストラクタ
     *
     * @param help LineHelp
     */
    public OtherAccessoryPropertyPanel(LineHelp help) {
        // Insets are top 20, left 20, bottom 12, right 20, so the form gets a smaller bottom
        // margin than its other sides.
        super(help, new Insets(20, 20, 12, 20));
        // init runs only after super has stored the help object, because the sub-panels it builds
        // call getLineHelp.
        init();
    }

    /**
     * 初期化
     */
    private void init() {
        // Row 0 puts the file name field, a 1-pixel strut and the browse button into one aligned
        // row; rows 1 to 6 follow in order: placement, rotation, side setting, offsets, a closing
        // line, and the information area.
        addComponent(0, 0, 4, new AlignPanel(getLineHelp(), new Component[]{getTxtFileName(), Box.createHorizontalStrut(1), getBtnBrowse()}));
        // The placement label and the placement panel use the same grid cell (0, 1) and differ
        // only in the fourth argument passed to addComponent.
        addComponent(0, 1, 4, 2, getLblPlacement());
        addComponent(0, 1, 4, 0, getPnlPlacement());
        addComponent(0, 2, getLblRotate());
        addComponent(1, 2, getCmbRotate());
        addComponent(0, 3, getLblPlaceSetting());
        addComponent(1, 3, 4, getPnlPlaceSetting());
        addComponent(0, 4, 4, getPnlOffSet());
        addClosingLine(0, 5, null);
        addComponent(0, 6, 4, getPnlInfomation());
    }

    /**
     * ファイル名フィールドを取得する
     *
     * @return ファイル名フィールド
     */
    public JTextFieldValidation getTxtFileName() {
        if (mTxtFileName == null) {
            mTxtFileName = new JTextFieldValidation();
            // The width is fixed at 205 but the field's own preferred height is kept, so the field
            // stays as tall as its font requires.
            int width = 205;
            int height = mTxtFileName.getPreferredSize().height;
            mTxtFileName.setPreferredSize(new Dimension(width, height));
            // The field is read-only and transparent, so the user cannot type a name into it; its
            // text has to be set through code.
            mTxtFileName.setEditable(false);
            mTxtFileName.setOpaque(false);

            // The not-null rule is registered with this panel under the localized "FileName" word,
            // so an empty field fails this panel's validation.
            Validation validate = new Validation();
            validate.setNotNull(true);
            setValidateComponent(mTxtFileName, validate, new String[]{getLangResource().getProperty("word.FileName")});
        }
        return mTxtFileName;
    }

    /**
     * 参照ボタンを取得する
     *
     * @return 参照ボタン
     */
    public JButton getBtnBrowse() {
        if (mBtnBrowse == null) {
            // getPropertyAdd3Period is used for the button caption instead of getProperty.
            mBtnBrowse = new JButton(getLangResource().getPropertyAdd3Period("word.PathReference.Browse")); // 参照
            mBtnBrowse.setOpaque(false);
        }
        return mBtnBrowse;
    }

    /**
     * 情報パネルを取得する
     *
     * @return 情報パネル
     */
    public SimpleSettingPanel getPnlInfomation() {
        if (mPnlInfomation == null) {
            // The nested panel has zero insets, so its spacing comes only from the cell it
            // occupies in the outer form.
            mPnlInfomation = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, 0));
            // The preview and the scrollable info text share grid row 1, preview in column 0 and
            // text in column 1; both are 96 pixels high, so they line up.
            mPnlInfomation.addComponent(0, 1, getPnlAccessoryPreview());
            mPnlInfomation.addComponent(1, 1, getmPnlInfoText());
        }
        return mPnlInfomation;
    }

    /**
     * プレビューラベルを取得する
     *
     * @return プレビューラベル
     */
    public JLabel getLblPreview() {
        if (mLblPreview == null) {
            mLblPreview = new JLabel(getLangResource().getPropertyAddColon("word.Preview"));
        }
        return mLblPreview;
    }

    /**
     * アクセサリプレビューパネルを取得する
     *
     * @return アクセサリプレビューパネル
     */
    public AccessoryPreviewPanel  getPnlAccessoryPreview() {
        if (mPnlAccessoryPreview == null) {
            // プレビューパネル(アクセサリプレビュー)
            mPnlAccessoryPreview = new AccessoryPreviewPanel();
            // Both the preferred size and the drawing area's minimum size are 96 by 96, which
            // keeps the preview square even when the layout shrinks it.
            mPnlAccessoryPreview.setPreferredSize(new Dimension(96, 96));
            mPnlAccessoryPreview.setDrawPanelMinimumSize(new Dimension(96, 96));
            // The preview's own information display is turned off, because the information text
            // area beside it takes that role.
            mPnlAccessoryPreview.setInformationVisible(false);
        }
        return mPnlAccessoryPreview;
    }

    /**
     * 情報ラベルを取得する
     *
     * @return 情報ラベル
     */
    public JLabel getLblInfomation() {
        if (mLblInfomation == null) {
            mLblInfomation = new JLabel(getLangResource().getPropertyAddColon("word.Information")); // 情報
        }
        return mLblInfomation;
    }

    /**
     * 情報パネルを取得する
     *
     * @return 情報パネル
     */
    public JScrollPane getmPnlInfoText() {
        if (mPnlInfoText == null) {
            mPnlInfoText = new JScrollPane();
            // With both policies set to AS_NEEDED, scroll bars show only when the text is wider or
            // taller than the 185 by 96 viewport.
            mPnlInfoText.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            mPnlInfoText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            mPnlInfoText.setViewportView(getTxtInfomation());
            mPnlInfoText.setPreferredSize(new Dimension(185, 96));
        }
        return mPnlInfoText;
    }

    /**
     * 情報テキストを取得する
     *
     * @return 情報テキスト
     */
    public JTextArea getTxtInfomation() {
        if (mTxtInfomation == null) {
            // The area starts with the literal text "Information:*" rather than text from the
            // language resource, and it is read-only, so only code can change it.
            mTxtInfomation = new JTextArea("Information:*");
            mTxtInfomation.setEditable(false);
        }
        return mTxtInfomation;
    }

    /**
     * 配置パネルを取得する
     *
     * @return 配置パネル
     */
    public SimpleSettingPanel getPnlPlacement() {
        if (mPnlPlacement == null) {
            // The sub-panel has a 12-pixel left inset and an addGapX call, which indent the Front
            // and Back columns away from the Placement label above them.
            mPnlPlacement = new SimpleSettingPanel(getLineHelp(), new Insets(0, 12, 0, 0));
            mPnlPlacement.addGapX(0, 1, 12);
            // Column 0 holds the Front label and its framed anchor preview, and column 1 holds the
            // Back label and its preview; each pair shares grid coordinates and differs only in
            // the last argument.
            mPnlPlacement.addComponent(0, 1, 1, 1, 1, 2, getLblFront());
            mPnlPlacement.addComponent(0, 1, 1, 1, 1, 0, getPnlFront());
            mPnlPlacement.addComponent(1, 1, 1, 1, 1, 2, getLblBack());
            mPnlPlacement.addComponent(1, 1, 1, 1, 1, 0, getPnlBack());
        }
        return mPnlPlacement;
    }

    /**
     * 配置ラベルを取得する
     *
     * @return 配置ラベル
     */
    public JLabel getLblPlacement() {
        if (mLblPlacement == null) {
            mLblPlacement = new JLabel(getLangResource().getPropertyAddColon("word.Placement"));
            // The 4-pixel left empty border shifts the Placement label slightly right of the other
            // row labels.
            mLblPlacement.setBorder(new EmptyBorder(0, 4, 0, 0));
        }
        return mLblPlacement;
    }

    /**
     * 表示面ラベルを取得する
     *
     * @return 表示面ラベル
     */
    public JLabel getLblFront() {
        if (mLblFront == null) {
            mLblFront = new JLabel(getLangResource().getProperty("word.Front"));
            // The 3-pixel top and bottom padding gives the Front label some space above its framed
            // preview; the Back label uses the same padding.
            mLblFront.setBorder(new EmptyBorder(3, 0, 3, 0));
        }
        return mLblFront;
    }

    /**
     * 裏面ラベルを取得する
     *
     * @return 裏面ラベル
     */
    public JLabel getLblBack() {
        if (mLblBack == null) {
            mLblBack = new JLabel(getLangResource().getProperty("word.Back"));
            mLblBack.setBorder(new EmptyBorder(3, 0, 3, 0));
        }
        return mLblBack;
    }

    /**
     * 表示面パネルを取得する
     *
     * @return 表示面パネル
     */
    public JPanel getPnlFront() {
        if (mInnerPanelFront == null) {
            // Swing's setEnabled does not pass down to child components, so this override forwards
            // the enabled state to the anchor preview, which is what the user actually clicks.
            mInnerPanelFront = new JPanel() {
                @Override
                public void setEnabled(boolean enabled) {
                    super.setEnabled(enabled);
                    getAnchorPanelFront().getPreviewPanel().setEnabled(enabled);
                }
            };
            mInnerPanelFront.setOpaque(false);
            mInnerPanelFront.setLayout(new GridBagLayout());
            // The GridBagLayout with one child and no constraints centers the 96 by 96 anchor
            // preview inside the gray-bordered frame.
            mInnerPanelFront.add(getAnchorPanelFront().getPreviewPanel());
            mInnerPanelFront.setBorder(new LineBorder(Color.GRAY));
        }
        return mInnerPanelFront;
    }

    /**
     * 表示面アンカーパネルを取得する
     *
     * @return 表示面アンカーパネル
     */
    public AnchorPanel getAnchorPanelFront() {
        if (mAnchorPanelFront == null) {
            mAnchorPanelFront = new AnchorPanel();
            // The anchor preview is set up with the gripper margin hidden, a white anchor
            // background, a yellow (255, 255, 0) background for the selected object, a 96 by 96
            // preferred size, and outer insets of 22 vertical and 20 horizontal.
            mAnchorPanelFront.getPreviewPanel().setGripperMarginVisible(false);
            mAnchorPanelFront.getPreviewPanel().setAnchorObjBackground(Color.WHITE);
            mAnchorPanelFront.getPreviewPanel().setSelObjBackground(new Color(255, 255, 0));
            mAnchorPanelFront.getPreviewPanel().setPreferredSize(new Dimension(96, 96));
            mAnchorPanelFront.getPreviewPanel().setOutInsets(new Insets(22, 20, 22, 20));
            mAnchorPanelFront.setXYRatio(1);
        }
        return mAnchorPanelFront;
    }

    /**
     * 裏面パネルを取得する
     *
     * @return 裏面パネル
     */
    public JPanel getPnlBack() {
        if (mInnerPanelBack == null) {
            // This is the same setup as the front panel: enabling or disabling the frame also
            // enables or disables the back anchor preview inside it.
            mInnerPanelBack = new JPanel() {
                @Override
                public void setEnabled(boolean enabled) {
                    super.setEnabled(enabled);
                    getAnchorPanelBack().getPreviewPanel().setEnabled(enabled);
                }
            };
            mInnerPanelBack.setOpaque(false);
            mInnerPanelBack.setLayout(new GridBagLayout());
            mInnerPanelBack.add(getAnchorPanelBack().getPreviewPanel());
            mInnerPanelBack.setBorder(new LineBorder(Color.GRAY));
        }
        return mInnerPanelBack;
    }

    /**
     * 裏面アンカーパネルを取得する
     *
     * @return 裏面アンカーパネル
     */
    public AnchorPanel getAnchorPanelBack() {
        if (mAnchorPanelBack == null) {
            mAnchorPanelBack = new AnchorPanel();
            // The configuration matches the front anchor panel value for value, so both sides look
            // the same; a change to one usually needs the same change to the other.
            mAnchorPanelBack.getPreviewPanel().setGripperMarginVisible(false);
            mAnchorPanelBack.getPreviewPanel().setAnchorObjBackground(Color.WHITE);
            mAnchorPanelBack.getPreviewPanel().setSelObjBackground(new Color(255, 255, 0));
            mAnchorPanelBack.getPreviewPanel().setPreferredSize(new Dimension(96, 96));
            mAnchorPanelBack.getPreviewPanel().setOutInsets(new Insets(22, 20, 22, 20));
            mAnchorPanelBack.setXYRatio(1);
        }
        return mAnchorPanelBack;
    }

    /**
     * 回転ラベルを取得する
     *
     * @return 回転ラベル
     */
    public JLabel getLblRotate() {
        if (mLblRotate == null) {
            mLblRotate = new JLabel(getLangResource().getPropertyAddColon("word.Rotate")); // 回転
        }
        return mLblRotate;
    }

    /**
     * 回転コンボボックスを取得する
     *
     * @return 回転コンボボックス
     */
    public JComboBoxValidation getCmbRotate() {
        if (mCmbRotate == null) {
            mCmbRotate = new JComboBoxValidation();
            mCmbRotate.setEnabled(true);

            // The not-null rule makes an empty selection fail validation on this panel, under the
            // localized "Rotate" word.
            Validation validate = new Validation();
            validate.setNotNull(true);
            setValidateComponent(mCmbRotate, validate, new String[]{getLangResource().getProperty("word.Rotate")});

            // The combo box items are filled from the "item.Rotate" entry of the imposition system
            // resource, not hard-coded here.
            getSysResource().setCobmoBoxObject(mCmbRotate, "/feature/imposition/imposition.res", "item.Rotate");
        }
        return mCmbRotate;
    }

    /**
     * 配置設定パネルを取得する
     *
     * @return 配置設定パネル
     */
    public SimpleSettingPanel getPnlPlaceSetting() {
        if (mPnlPlaceSetting == null) {
            mPnlPlaceSetting = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, 0));
            List<JToggleButton> buttonList = new ArrayList<JToggleButton>();

            mPnlPlaceSetting.addComponent(0, 0, getBtnFrontSide());
            mPnlPlaceSetting.addComponent(1, 0, getBtnBackSide());
            mPnlPlaceSetting.addComponent(2, 0, getBtnBothSideSame());
            mPnlPlaceSetting.addComponent(3, 0, getBtnBothSideFlip());

            // Adding all four toggles to one ButtonGroup lets at most one be selected at a time;
            // each button is created with selected set to false, so none is selected until code or
            // the user picks one.
            final ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(getBtnFrontSide());
            buttonGroup.add(getBtnBackSide());
            buttonGroup.add(getBtnBothSideSame());
            buttonGroup.add(getBtnBothSideFlip());
        }
        return mPnlPlaceSetting;
    }

    /**
     * 配置設定ラベルを取得する
     *
     * @return 配置設定ラベル
     */
    public JLabel getLblPlaceSetting() {
        if (mLabelPlaceSetting == null) {
            mLabelPlaceSetting = new JLabel(getLangResource().getPropertyAddColon("word.PlaceSetting"));
        }
        return mLabelPlaceSetting;
    }

    /**
     * 表面ボタンを取得する
     *
     * @return 表面ボタン
     */
    public JToggleButton getBtnFrontSide() {
        if (mBtnFrontSide == null) {
            // The selected icon is the same as the pressed icon, so a chosen side keeps looking
            // held down. The 4-pixel empty border on all sides replaces the default button border,
            // and the tooltip is the only text label.
            mBtnFrontSide = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_FRONT), false);
            mBtnFrontSide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_FRONT_PRESSED));
            mBtnFrontSide.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_FRONT_PRESSED));
            int marginWidth = 4;
            mBtnFrontSide.setBorder(BorderFactory.createEmptyBorder(marginWidth, marginWidth, marginWidth, marginWidth));
            String label = getLangResource().getProperty("item.PlaceSetting_0"); // 表面
            mBtnFrontSide.setToolTipText(label);
            mBtnFrontSide.setOpaque(false);
        }
        return mBtnFrontSide;
    }

    /**
     * 裏面ボタンを取得する
     *
     * @return 裏面ボタン
     */
    public JToggleButton getBtnBackSide() {
        if (mBtnBackSide == null) {
            // This follows the front-side button pattern with the back-side icons and the
            // "item.PlaceSetting_1" tooltip.
            mBtnBackSide = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BACK), false);
            mBtnBackSide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BACK_PRESSED));
            mBtnBackSide.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BACK_PRESSED));
            int marginWidth = 4;
            mBtnBackSide.setBorder(BorderFactory.createEmptyBorder(marginWidth, marginWidth, marginWidth, marginWidth));
            String label = getLangResource().getProperty("item.PlaceSetting_1"); // 裏面
            mBtnBackSide.setToolTipText(label);
            mBtnBackSide.setOpaque(false);
        }
        return mBtnBackSide;
    }

    /**
     * 両面同じボタンを取得する
     *
     * @return 両面同じボタン
     */
    public JToggleButton getBtnBothSideSame() {
        if (mBtnBothSideSame == null) {
            // This follows the same pattern with the both-sides-same icons and the
            // "item.PlaceSetting_2" tooltip.
            mBtnBothSideSame = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_SAME), false);
            mBtnBothSideSame.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_SAME_PRESSED));
            mBtnBothSideSame.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_SAME_PRESSED));
            int marginWidth = 4;
            mBtnBothSideSame.setBorder(BorderFactory.createEmptyBorder(marginWidth, marginWidth, marginWidth, marginWidth));
            String label = getLangResource().getProperty("item.PlaceSetting_2"); // 両面同じ
            mBtnBothSideSame.setToolTipText(label);
            mBtnBothSideSame.setOpaque(false);
        }
        return mBtnBothSideSame;
    }

    /**
     * 両面反転ボタンを取得する
     *
     * @return 両面反転ボタン
     */
    public JToggleButton getBtnBothSideFlip() {
        if (mBtnBothSideFlip == null) {
            // This follows the same pattern with the both-sides-reverse icons and the
            // "item.PlaceSetting_3" tooltip.
            mBtnBothSideFlip = new JToggleButton(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_REVERSE), false);
            mBtnBothSideFlip.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_REVERSE_PRESSED));
            mBtnBothSideFlip.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.MARK_LOCATE_BOTH_REVERSE_PRESSED));
            int marginWidth = 4;
            mBtnBothSideFlip.setBorder(BorderFactory.createEmptyBorder(marginWidth, marginWidth, marginWidth, marginWidth));
            String label = getLangResource().getProperty("item.PlaceSetting_3"); // 両面反転
            mBtnBothSideFlip.setToolTipText(label);
            mBtnBothSideFlip.setOpaque(false);
        }
        return mBtnBothSideFlip;
    }

    /**
     * オフセットパネルを取得する
     *
     * @return オフセットパネル
     */
    public SimpleSettingPanel getPnlOffSet() {
        if (mPnlOffSet == null) {
            // The field is assigned before the offset fields are added. getTxtOffSetX and
            // getTxtOffSetY call back into this getter, and the field must already be non-null so
            // those calls return it instead of building a second panel.
            mPnlOffSet = new SimpleSettingPanel(getLineHelp(), new Insets(0, 0, 0, 0));
            mPnlOffSet.addComponent(0, 0, getLblOffSet());
            mPnlOffSet.addComponent(1, 0, getLblOffSetX());
            // The grid is the Offset label at (0,0), then X label and field at columns 1 and 2 of
            // row 0, and Y label and field at columns 1 and 2 of row 1.
            mPnlOffSet.addComponent(2, 0, getTxtOffSetX());
            mPnlOffSet.addComponent(1, 1, getLblOffSetY());
            mPnlOffSet.addComponent(2, 1, getTxtOffSetY());
        }
        return mPnlOffSet;
    }

    /**
     * オフセットラベルを取得する
     *
     * @return オフセットラベル
     */
    public JLabel getLblOffSet() {
        if (mLblOffSet == null) {
            mLblOffSet = new JLabel(getLangResource().getPropertyAddColon("word.Offset"));
        }
        return mLblOffSet;
    }

    /**
     * X軸ラベルを取得する
     *
     * @return X軸ラベル
     */
    public JLabel getLblOffSetX() {
        if (mLblOffSetX == null) {
            mLblOffSetX = new JLabel(getLangResource().getPropertyAddColon("word.X"));
        }
        return mLblOffSetX;
    }

    /**
     * Y軸ラベルを取得する
     *
     * @return Y軸ラベル
     */
    public JLabel getLblOffSetY() {
        if (mLblOffSetY == null) {
            mLblOffSetY = new JLabel(getLangResource().getPropertyAddColon("word.Y"));
        }
        return mLblOffSetY;
    }

    /**
     * X軸オフセットフィールドを取得する
     *
     * @return X軸オフセットフィールド
     */
    public JUnitTextFieldValidation getTxtOffSetX() {
        if (mTxtOffSetX == null) {
            // mTxtOffSetX is assigned before getPnlOffSet is called. If this getter runs first,
            // getPnlOffSet calls back here, finds the field already set, and the recursion ends.
            mTxtOffSetX = new JUnitTextFieldValidation(10);
            Validation validate = new Validation();
            validate.setNotNull(true);
            // The input must be a non-empty decimal, and its range is checked in millimetres
            // against the "range.min/max.imp.acc.offset" system resource values; X and Y share
            // these limits.
            validate.setRegularExpression(RegularExpression.DECIMAL);
            validate.setRangeUnit(UnitUtil.getMM());
            validate.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
            validate.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
            validate.availableProhibitedChar(false, true);
            // The rule is registered with the offset sub-panel rather than with this panel, so the
            // offset sub-panel owns the X result.
            getPnlOffSet().setValidateComponent(mTxtOffSetX, validate, new String[]{getLangResource().getProperty("word.X")});
        }
        return mTxtOffSetX;
    }

    /**
     * Y軸オフセットフィールドを取得する
     *
     * @return Y軸オフセットフィールド
     */
    public JUnitTextFieldValidation getTxtOffSetY() {
        if (mTxtOffSetY == null) {
            // Y uses the same creation order and the same validation as X; only the label word
            // differs.
            mTxtOffSetY = new JUnitTextFieldValidation(10);
            Validation validate = new Validation();
            validate.setNotNull(true);
            validate.setRegularExpression(RegularExpression.DECIMAL);
            validate.setRangeUnit(UnitUtil.getMM());
            validate.setRangeMaximumValue(getSysResource().getPropertyString("range.max.imp.acc.offset"));
            validate.setRangeMinimumValue(getSysResource().getPropertyString("range.min.imp.acc.offset"));
            validate.availableProhibitedChar(false, true);
            // As with X, this registers with the offset sub-panel, and that call can build the
            // sub-panel, which then reads the field assigned just above.
            getPnlOffSet().setValidateComponent(mTxtOffSetY, validate, new String[]{getLangResource().getProperty("word.Y")});
        }
        return mTxtOffSetY;
    }

    /**
     * 言語リソースを取得する
     *
     * @return 言語リソース
     */
    private LangResource getLangResource() {
        // Each call asks the holder again; this class caches nothing, so every label lookup goes
        // through LangResourceHolder.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * システムリソースを取得する
     *
     * @return システムリソース
     */
    private SysResource getSysResource() {
        // This looks up the system resource by a path without a leading slash, while the combo box
        // setup at the rotation getter passes a path with one.
        return SysResourceHolder.getResource("feature/imposition/imposition.res");
    }
}

/*
 * Builds the basic-settings panel of the normal imposition registration screen. It holds the
 * imposition name, comment and page count, paper size with a fixed-size option and a custom size,
 * binding side, binding type and jog side, plus collapsible creep and tumble-book sections. Every
 * component is created lazily by its getter, so getters can call each other in any order. The
 * constructor's init lays the components out on a grid, registers location help, equalizes widths,
 * attaches preview listeners and adds two cross-field validations. validateTree is overridden so
 * that the creep and tumble preview labels line up horizontally after each layout pass.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener.CreepPreviewUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener.FixedPageSizeChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener.TumbleBookPreviewUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.BindingSideComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.CreepSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.CustomPageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.JogSideComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.PageSizeComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.TumbleBookSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.SpacePriodValidation;

/**
 * 通常面付け登録画面(基本設定として配置されるPanel)
 * 
 */
public class NormalBasicPanel extends ImpSimpleSettingPanel  {

    /** ロケーションヘルプのID群 */
    public static final String[] LINE_ID = new String[]{"LINE1", "LINE2", "LINE3", "LINE4"};
    
    /** 面付け名ラベル */
    private JLabel mLblName;
    /** 面付け名テキストフィールド */
    private JTextFieldValidation mTxtName;
    /** コメントラベル */
    private JLabel mLblComments;
    /** コメントテキストフィールド */
    private JTextFieldValidation mTxtComments;
    /** ページ数ラベル*/
    private JLabel mLblNumberOfPage;
    /** ページ数テキストフィールド */
    private JTextFieldValidation mTxtNumberOfPage;
    /** 用紙ラベル */
    private JLabel mLblPageSize;
    /** 用紙サイズコンボボックス */
    private PageSizeComboBox mCmbPageSize;
    /** サイズ固定チェックボックス */
    private JCheckBoxCoalition mChkFixedPageSize;
    /** カスタムサイズパネル */
    private CustomPageSizePanel mCustomPageSizePanel;
    /** 綴じ方向ラベル */
    private JLabel mLblBindingSide;
    /** 綴じ方向コンボボックス */
    private BindingSideComboBox mCmbBindingSide;
    /** 綴じ種類ラベル */
    private JLabel mLblBindingType;
    /** 綴じ種類コンボボックス */
    private JComboBoxValidation mCmbBindingType;
    /** ジョグ方向ラベル */
    private JLabel mLblJogSide;
    /** ジョグ方向コンボボックス */
    private JogSideComboBox mCmbJogSide;
    
    /** クリープ解除ボタン */
    private ClosingCheckBox mClosingChkCreepSetting;
    /** クリープ設定チェックボックス */
    private JCheckBoxCoalition mChkIsCreepSetting;
    /** クリープ設定パネル */
    private CreepSettingPanel mPnlCreepSetting;
    
    /** 合わせて設定解除ボタン */
    private ClosingCheckBox mClosingChkTumbleBookSetting;
    /** 合わせて設定チェックボックス */
    private JCheckBoxCoalition mChkIsTumbleBookSetting;  
    /** 合わせて設定パネル */
    private TumbleBookSettingPanel mPnlTumbleBookSetting;

    /**
     * コンストラクタ
     * @param lineHelp ロケーションヘルプ
     */
    public NormalBasicPanel(LineHelp lineHelp) {
        // Passes margins of 20 at top and bottom and 10 at left and right to the base setting
        // panel, together with the shared location help.
        super(lineHelp, new Insets(20, 10, 20, 10));
        
        // init runs only after the base constructor has stored the line help, because every help
        // registration and several sub-panels read it through getLineHelp().
        init();
    }
   
    /**
     * 初期化
     */
    private void init() {
        //コンポーネント配置
        addComponents();
        //ヘルプセット
        getLineHelp().add(getLblName(), getResource("help.ImpositionName"));
        // Each label and its input are registered under the same help key, so both lead to one
        // help text; the first getter call here also creates the component if layout had not
        // already done so.
        getLineHelp().add(getTxtName(), getResource("help.ImpositionName"));
        getLineHelp().add(getLblComments(), getResource("help.Comment"));
        getLineHelp().add(getTxtComments(), getResource("help.Comment"));
        getLineHelp().add(getLblNumberOfPage(), getResource("help.NumberOfPages"));
        getLineHelp().add(getTxtNumberOfPage(), getResource("help.NumberOfPages"));
        getLineHelp().add(getLblPageSize(), getResource("help.PageSize"));
        getLineHelp().add(getCmbPageSize(), getResource("help.PageSize"));
        getLineHelp().add(getLblBindingSide(), getResource("help.BindingSide"));
        getLineHelp().add(getCmbBindingSide(), getResource("help.BindingSide"));
        getLineHelp().add(getLblBindingType(), getResource("help.BindingType"));
        getLineHelp().add(getCmbBindingType(), getResource("help.BindingType"));
        getLineHelp().add(getLblJogSide(), getResource("help.JogSide"));
        getLineHelp().add(getCmbJogSide(), getResource("help.JogSide"));
        // The collapse box and the creep panel share one key, while the creep check box has its
        // own key; all three tumble-book components share a single key.
        getLineHelp().add(getClosingChkCreepSetting(), getResource("help.CreepSetting"));
        getLineHelp().add(getPnlCreepSetting(), getResource("help.CreepSetting"));
        getLineHelp().add(getChkIsCreepSetting(), getResource("help.IsCreepSetting"));
        getLineHelp().add(getClosingChkTumbleBookSetting(), getResource("help.TumbleAndBothSideFront"));
        getLineHelp().add(getPnlTumbleBookSetting(), getResource("help.TumbleAndBothSideFront"));
        getLineHelp().add(getChkIsTumbleBookSetting(), getResource("help.TumbleAndBothSideFront"));

        //最大ワイズ取得
        List compList = new ArrayList();
        // The four combo boxes are grouped so they take one common width and their right edges
        // line up in the input column.
        compList.add(getCmbPageSize());
        compList.add(getCmbBindingSide());
        compList.add(getCmbBindingType());
        compList.add(getCmbJogSide());
        //同じ大きさにする
        ComponentUtilities.setAllCompWidthMaxSize(compList);
    
        //最大ワイズ取得
        List compList2 = new ArrayList();
        compList2.add(getLblName());
        compList2.add(getLblComments());
        compList2.add(getLblNumberOfPage());
        compList2.add(getLblPageSize());
        // The custom size panel's width label sits in the label column on its own row, so it joins
        // the label group to line up with the other labels.
        compList2.add(getCustomPageSizePanel().getLblWidth());
        compList2.add(getLblBindingSide());
        compList2.add(getLblBindingType());
        compList2.add(getLblJogSide());
        //同じ大きさにする
        ComponentUtilities.setAllCompWidthMaxSize(compList2);
        
        //リスナー登録
        installListeners();
        //カスタムバリデーションの設定
        installCustomizeValidation();
    }

    /**
     * コンポーネントを画面に配置する
     */
    protected void addComponents() {
        //fix 横
        setGapX(0, 1, -4);

        //面付け名
        addComponent(1, 0, getLblName());
        // The grid uses column 0 for separators and collapse boxes, column 1 for labels and column
        // 2 for inputs; rows run 0 to 15, with separators on rows 2, 6, 10 and 13 keyed by the
        // four LINE_ID entries.
        addComponent(2, 0, getTxtName());
        //コメント
        addComponent(1, 1, getLblComments());
        addComponent(2, 1, getTxtComments());
        //セパレータ
        addClosingLine(0, 2, null, LINE_ID[0]);
        //ページ数
        addComponent(1, 3, getLblNumberOfPage());
        addComponent(2, 3, getTxtNumberOfPage());
        //用紙サイズ        
        addComponent(1, 4, getLblPageSize());
        //コンボボックスとサイズ固定チェックボックス
        addComponent(2, 4, new AlignPanel(super.getLineHelp(), 
                new Component[]{getCmbPageSize(), Box.createHorizontalStrut(3), getChkFixedPageSize()}));
        //カスタムサイズパネル
        addComponent(1, 5, getCustomPageSizePanel().getLblWidth());
        // The custom size panel's width label is placed in column 1 by itself, apart from the
        // panel that owns it, so it lines up with the other labels.
        addComponent(2, 5, getCustomPageSizePanel());

        //セパレータ
        addClosingLine(0, 6, null, LINE_ID[1]);
        //綴じ方向
        addComponent(1, 7, getLblBindingSide());
        addComponent(2, 7, getCmbBindingSide());
        //綴じ種類
        addComponent(1, 8, getLblBindingType());
        addComponent(2, 8, getCmbBindingType());
        //ジョグ方向
        addComponent(1, 9, getLblJogSide());
        addComponent(2, 9, getCmbJogSide());
      
        //セパレータ
        addClosingLine(0, 10, null, LINE_ID[2]);
        //クリープ設定
        addComponent(0, 11, getClosingChkCreepSetting());
        // The collapse box takes column 0 of row 11, while the creep check box and its panel stack
        // on rows 11 and 12 starting at column 1.
        addComponent(1, 11, 2, getChkIsCreepSetting());
        addComponent(1, 12, 2, getPnlCreepSetting());

        //セパレータ
        addClosingLine(0, 13, null, LINE_ID[3]);
        //折丁(広)側の合わせて表面設定
        setGapY(11, 12, -10); //checkbox と panel との間のサイズをへらす
        // The tumble-book block repeats the creep layout on rows 14 and 15; the gap between rows
        // 11 and 12 is set just before it and trimmed by 10, and the tumble gap below is trimmed
        // by 15.
        addComponent(0, 14, getClosingChkTumbleBookSetting());
        addComponent(1, 14, 2, getChkIsTumbleBookSetting());
        addComponent(1, 15, 2, getPnlTumbleBookSetting());
        setGapY(14, 15, -15); //checkbox と panel との間のサイズをへらす
    }
    
    /**
     * リスナー登録
     */
    protected void installListeners() {
        //用紙連動操作のリスナーを追加
        getChkFixedPageSize().addItemListener(new FixedPageSizeChangeListener(getCmbPageSize(), 
                    getCustomPageSizePanel()));
        // Toggling the creep check box notifies a listener that holds the creep panel, which
        // refreshes that panel's preview.
        getChkIsCreepSetting().addActionListener(new CreepPreviewUpdateListener(
                getPnlCreepSetting()));
        // A change of binding side, or of either tumble sub-option, feeds a separate
        // TumbleBookPreviewUpdateListener bound to this panel; the main tumble check box gets its
        // own listener inside its getter.
        getCmbBindingSide().addItemListener(new TumbleBookPreviewUpdateListener(this));
        getPnlTumbleBookSetting().getChkIsBackToBranchPage().addChangeListener(
                new TumbleBookPreviewUpdateListener(this));
        getPnlTumbleBookSetting().getChkIsSetTumblePageAfterDividePosition().addChangeListener(
                new TumbleBookPreviewUpdateListener(this));
    }
    
    /**
     * カスタムバリデーションの設定
     */
    private void installCustomizeValidation() {
        //スペースとピリオドのチェック
        addCustomizeValidation(new SpacePriodValidation(getTxtName()));
        // Checks that the page count is even when saddle stitch is chosen.
        addCustomizeValidation(new NumberOfPageCustomValidation());
        //ページ分割の数値チェック
        getPnlTumbleBookSetting().addCustomizeValidation(new DividerPageCustomValidation());
    }

    /**
     * 面付け名ラベル
     * @return 面付け名ラベル
     */
    public JLabel getLblName() {
        if (mLblName == null) {
            mLblName = new JLabel(getResource().getPropertyAddColon("word.ImpositionName"));
        }
        return mLblName;
    }


    /**
     * 面付け名テキストフィールド
     * @return 面付け名テキストフィールド
     */
    public JTextFieldValidation getTxtName() {
        
        if (mTxtName == null) {
            mTxtName = new JTextFieldValidation(28);
            
            Validation validation = new Validation(); 
            validation.setNotNull(true);
            // The name is required, and its maximum byte length comes from the system common
            // resource rather than a constant, so the limit can change without touching this code.
            int maxByte = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
            validation.setMaxByteLength(maxByte);
            validation.availableProhibitedChar(false, true);
            
            // The field is registered with its rule and the localized field name.
            setValidateComponent(mTxtName, validation, new String[]{getResource("word.ImpositionName")});
        }
        return mTxtName;
    }
    
    /**
     * コメントラベル
     * @return コメントラベル
     */
    public JLabel getLblComments() {
        
        if (mLblComments == null) {
            mLblComments = new JLabel(getResource().getPropertyAddColon("word.Comment"));
        }
        return mLblComments;
    }
    
    /**
     * コメントテキストフィールド
     * @return コメントテキストフィールド
     */
    public JTextFieldValidation getTxtComments() {
        
        if (mTxtComments == null) {
            mTxtComments = new JTextFieldValidation(28);
            
            // バリデーション設定
            Validation validation = new Validation();
            // No not-null rule is set, so the comment may be left empty; only its byte length is
            // capped.
            int maxByte = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.comments");
            validation.setMaxByteLength(maxByte);
            setValidateComponent(mTxtComments, validation, new String[]{getResource("word.Comment")});
        }
        return mTxtComments;
    }

    /**
     * ページ数ラベル
     * @return ページ数ラベル
     */
    public JLabel getLblNumberOfPage() {
        
        if (mLblNumberOfPage == null) {
            mLblNumberOfPage = new JLabel(getResource().getPropertyAddColon("word.NumberOfPages"));
        }
        return mLblNumberOfPage;
    }

    /**
     * ページ数テキストフィールド
     * @return ページ数テキストフィールド
     */
    public JTextFieldValidation getTxtNumberOfPage() {
        
        if (mTxtNumberOfPage == null) {
            // The field is declared as the generic text field type but built as the numeric
            // variant, 7 columns wide.
            mTxtNumberOfPage = new JNumberTextFieldValidation(7);
            
            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            validation.setRegularExpression(RegularExpression.INTEGER);
            //範囲のチェック
            validation.setRangeMinimumValue(getSysCommonResource("range.min.imp.page"));
            validation.setRangeMaximumValue(getSysCommonResource("range.max.imp.page"));
            
            setValidateComponent(mTxtNumberOfPage, validation, new String[]{getResource("word.NumberOfPages")});
        }
        return mTxtNumberOfPage;
    }

    /**
     * 用紙ラベル
     * @return 用紙ラベル
     */
    public JLabel getLblPageSize() {
        
        if (mLblPageSize == null) {
            mLblPageSize = new JLabel(getResource().getPropertyAddColon("word.PageSize"));
        }
        return mLblPageSize;
    }
    
    /**
     * 用紙サイズコンボボックス
     * @return 用紙サイズコンボボックス
     */
    public PageSizeComboBox getCmbPageSize() {
        if (mCmbPageSize == null) {
            // The combo box gets this panel and the custom size panel, so calling this getter also
            // creates the custom panel first if it does not exist yet.
            mCmbPageSize = new PageSizeComboBox(this, getCustomPageSizePanel());
        }
        return mCmbPageSize;
    }
    
    /**
     * サイズ固定チェックボックス
     * @return サイズ固定チェックボックス
     */
    public JCheckBoxCoalition getChkFixedPageSize() {
        if (mChkFixedPageSize == null) {
            mChkFixedPageSize = new JCheckBoxCoalition(
                    getResource("word.FixedPageSize"));
            // Fixed page size starts checked; its item listener, added in installListeners, links
            // the combo box with the custom size panel.
            mChkFixedPageSize.setSelected(true);
        }
        return mChkFixedPageSize;
    }

    /**
     * カスタムサイズパネル
     * @return カスタムサイズパネル
     */
    public CustomPageSizePanel getCustomPageSizePanel() {
        if (mCustomPageSizePanel == null) {
            mCustomPageSizePanel = new CustomPageSizePanel(getLineHelp());
        }
        return mCustomPageSizePanel;
    }

    /**
     * 綴じ方向ラベル
     * @return 綴じ方向ラベル
     */
    public JLabel getLblBindingSide() {
        
        if (mLblBindingSide == null) {
            mLblBindingSide = new JLabel(getResource().getPropertyAddColon("word.BindingSide"));
        }
        return mLblBindingSide;
    }

    /**
     * 綴じ方向コンボボックス
     * @return 綴じ方向コンボボックス
     */
    public BindingSideComboBox getCmbBindingSide() {
        
        if (mCmbBindingSide == null) {
            // The binding-side combo box receives the jog-side combo box, so the jog combo is
            // created here first if no one has asked for it yet.
            mCmbBindingSide = new BindingSideComboBox(this, this.getCmbJogSide());
        }
        return mCmbBindingSide;
    }

    /**
     * 綴じ種類ラベル
     * @return 綴じ種類ラベル
     */
    public JLabel getLblBindingType() {
        
        if (mLblBindingType == null) {
            mLblBindingType = new JLabel(getResource().getPropertyAddColon("word.BindingType"));
        }
        return mLblBindingType;
    }

    /**
     * 綴じ種類コンボボックス
     * @return 綴じ種類コンボボックス
     */
    public JComboBoxValidation getCmbBindingType() {
        
        if (mCmbBindingType == null) {
            mCmbBindingType = new JComboBoxValidation();
            mCmbBindingType.setEnabled(true);
            
            //プロパティを設定
            SysResourceHolder.getResource("common/common.res").setCobmoBoxObject(mCmbBindingType,  
                    "/feature/imposition/imposition.res", "item.BindingType");
            
            //バリデーション設定
            Validation validation = new Validation();
            validation.setNotNull(true);
            setValidateComponent(mCmbBindingType, validation, 
                    new String[]{getResource("word.BindingType")});
        }
        return mCmbBindingType;
    }

    /**
     * クリープ設定解除ボタン
     * @return クリープ設定解除ボタン
     */
    public ClosingCheckBox getClosingChkCreepSetting() {
        
        if (mClosingChkCreepSetting == null) {
            // The collapse box has no text and is built around the creep panel, so this getter
            // also creates that panel.
            mClosingChkCreepSetting = new ClosingCheckBox("", getPnlCreepSetting(), true);
        }
        return mClosingChkCreepSetting;
    }

    /**
     * クリープ設定チェックボックス
     * @return クリープ設定チェックボックス
     */
    public JCheckBoxCoalition getChkIsCreepSetting() {
        
        if (mChkIsCreepSetting == null) {
            mChkIsCreepSetting = new JCheckBoxCoalition(getResource("word.CreepSetting"));
            // The creep panel is attached as a coalition of the check box, which starts enabled
            // and selected.
            mChkIsCreepSetting.addCoalition(getPnlCreepSetting());
            mChkIsCreepSetting.setEnabled(true);
            mChkIsCreepSetting.setSelected(true);
        }
        return mChkIsCreepSetting;
    }

    /**
     * クリープ設定パネル
     * @return クリープ設定パネル
     */
    public CreepSettingPanel getPnlCreepSetting() {
        
        if (mPnlCreepSetting == null) {
            mPnlCreepSetting = new CreepSettingPanel(getLineHelp());
        }
        return mPnlCreepSetting;
    }

    /**
     * 合わせて設定解除ボタン
     * @return 合わせて設定解除ボタン
     */
    public ClosingCheckBox getClosingChkTumbleBookSetting() {
        if (mClosingChkTumbleBookSetting == null) {
            // Built the same way as the creep collapse box, but around the tumble-book panel.
            mClosingChkTumbleBookSetting = new ClosingCheckBox("", getPnlTumbleBookSetting(), true);
        }
        return mClosingChkTumbleBookSetting;
    }

    /**
     * 合わせて設定チェックボックス
     * @return 合わせて設定チェックボックス
     */
    public JCheckBoxCoalition getChkIsTumbleBookSetting() {
        
        if (mChkIsTumbleBookSetting == null) {
            mChkIsTumbleBookSetting = new JCheckBoxCoalition(
                    getResource("word.UseTumblePages"));
            mChkIsTumbleBookSetting.addCoalition(getPnlTumbleBookSetting());
            mChkIsTumbleBookSetting.setEnabled(true);
            mChkIsTumbleBookSetting.setSelected(true);
            // The preview listener is added here instead of in installListeners; the null check
            // means it is attached only once, when the check box is first created.
            mChkIsTumbleBookSetting.addChangeListener(new TumbleBookPreviewUpdateListener(this));
        }
        return mChkIsTumbleBookSetting;
    }

    /**
     * 合わせて設定パネル
     * @return 合わせて設定パネル
     */
    public TumbleBookSettingPanel getPnlTumbleBookSetting() {
        
        if (mPnlTumbleBookSetting == null) {
            mPnlTumbleBookSetting = new TumbleBookSettingPanel(this.getLineHelp());
        }
        return mPnlTumbleBookSetting;
    }

    /**
     * ジョグ方向ラベル
     * @return ジョグ方向ラベル
     */
    public JLabel getLblJogSide() {
        
        if (mLblJogSide == null) {
            mLblJogSide = new JLabel(getResource().getPropertyAddColon("word.JogEdge"));
        }
        return mLblJogSide;
    }

    /**
     * ジョグ方向コンボボックス
     * @return ジョグ方向コンボボックス
     */
    public JogSideComboBox getCmbJogSide() {
        
        if (mCmbJogSide == null) {

            mCmbJogSide = new JogSideComboBox(this);
        }
        return mCmbJogSide;
    }
    
    /**
     * プレビュー位置を同一にする対応
     */
    @Override
    public void validateTree() {
        // The base layout runs first so that the preview labels have their final X positions
        // before alignmentPreview reads them.
        super.validateTree();
        
        alignmentPreview();
    }
    
    /**
     * プレビュー位置を同一にする対応
     */
    private void alignmentPreview() {
        // Example: creep label at X 120 and tumble label at X 100 means the tumble panel gets a
        // gap of 20 and is revalidated; with the values swapped the creep panel gets the gap, and
        // when both are equal neither branch runs and no relayout is requested.
        int creepPreviewX = this.getPnlCreepSetting().getLblPreviewBase().getX();
        int tumblePreviewX = this.getPnlTumbleBookSetting().getLblTumblePagePreview().getX();
        if (creepPreviewX > tumblePreviewX) {
            this.getPnlTumbleBookSetting().addPreviewGap(creepPreviewX - tumblePreviewX);
            this.getPnlTumbleBookSetting().revalidate();
            repaint();
        } else if (creepPreviewX < tumblePreviewX) {
            this.getPnlCreepSetting().addPreviewGap(tumblePreviewX - creepPreviewX);
            this.getPnlCreepSetting().revalidate();
            repaint();
        }
    }
    
    /**
     * 分割位置フィールドのバリデーション
     * 
     */
    class DividerPageCustomValidation implements CustomizeValidation{

        public Component getValidComponent() {
            // The error is shown on the divider slider, though the value checked comes from the
            // divider text field.
            return NormalBasicPanel.this.getPnlTumbleBookSetting().getSliderDividerPage();
        }

        public String getValidMessage() {
            return getResource("msg.err.DividerPageOver");
        }

        public boolean validation() {
            // NumberUtil.toInt falls back to -1 for text that cannot be parsed, so an empty or
            // non-numeric divider fails the lower bound check.
            int dividerPage = NumberUtil.toInt(NormalBasicPanel.this.getPnlTumbleBookSetting().
                            getTxtDividerPage().getText(), -1);
            
            // The divider must lie between 1 and the page count, inclusive. Example: with 16
            // pages, 16 passes and 17 fails. If the page count itself is not numeric, it becomes
            // -1, so every divider of 1 or more fails.
            if (dividerPage < 1 
                || dividerPage > NumberUtil.toInt(NormalBasicPanel.this.getTxtNumberOfPage().getText(), -1)) {
                
                return false;
            }
            
            return true;
        }

        public boolean isValidate() {
            // The divider is checked only while the tumble-book check box is selected.
            return NormalBasicPanel.this.getChkIsTumbleBookSetting().isSelected();
        }
    }
    
    /**
     * <B>機  能  名</B> ページ数の入力値に対するバリデーション。
     */
    class NumberOfPageCustomValidation implements CustomizeValidation {

        /**
         * バリデーションに失敗する際のコンポーネント
         * @return addMessageを表示させるコンポーネント
         */
        public Component getValidComponent() {
            return getTxtNumberOfPage();
        }

        /**
         * バリデーションに失敗した際に表示するメッセージ
         * @return バリデーションに失敗した際に表示するメッセージ
         */
        public String getValidMessage() {
                    
            // The message is the formatted field name, a space, and the saddle-stitch page-count
            // text.
            String namePrefix = ErrorConverter.getNamesText(new String [] {getResource("word.NumberOfPages")});
            return namePrefix + " " + getResource("msg.err.PageNumForSaddleStitch");

        }

        /**
         * バリデーションを行う
         * @return true：正常な値(偶数)
         */
        public boolean validation() {
            
            // Integer.valueOf is reached only after isValidate has confirmed that the text is
            // numeric. Example: 10 passes and 9 fails.
            int num = Integer.valueOf(getTxtNumberOfPage().getText());
            
            return num % 2 == 0;
        }

        /**
         * バリデーションを行うかを返す。
         * @return true:バリデーションを行う
         */
        public boolean isValidate() {
            // The check is skipped while either the binding type combo box or the page count field
            // is disabled.
            if (!getCmbBindingType().isEnabled() || !getTxtNumberOfPage().isEnabled()) {
                return false;
            }
            //中綴の場合のみバリデーションを行う
            if (!ImpConst.BindingType.SADDLE.getName().equals(getCmbBindingType().getValue())) {
                return false;
            }
            //数値でない場合はバリデーションを行わない
            if (!NumberUtil.isNumeric(getTxtNumberOfPage().getText())) {
                return false;
            }
            
            return true;
        }
    }
}

/*
 * Builds the mark-add sheet: a row of seven mutually exclusive icon toggle buttons on top and,
 * below, a card panel holding one mark directory view per mark type. Every child panel is created
 * lazily by its getter on first use and kept in a field, so the constructor's init call builds the
 * whole tree at once through getPnlMarkSelect and getMarkPanel. Each button panel carries one of
 * the CARD_ constants as its ID. The card panel registers each type's directory base panel under
 * that same ID, so passing a button's ID to showPage asks the card panel to show that type's
 * directory view.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * マーク追加シートのコンポーネント。以下の情報を表示する。<br>
 * <ul>
 * <li>マークタイプ選択ボタン</li>
 * <li>選択されたマークタイプに応じたディレクトリツリー</li>
 * <li>選択されたマークタイプに応じたマークリスト</li>
 * </ul>
 */
public class MarkAddPanel extends SimpleSettingPanel {

    /** カード名称 「コーナーレジストマーク」 */
    public static final String CARD_REGISTERMARK = "registermark";
    /** カード名称 「突合わせ用スパインマーク」 */
    public static final String CARD_SPINEMARK = "spinemark";
    /** カード名称 「カラーバー」 */
    public static final String CARD_COLORBAR = "colorbar";
    /** カード名称 「インフォメーションマーク」 */
    public static final String CARD_INFORMATION = "information";
    /** カード名称 「アクセサリー」 */
    public static final String CARD_ACCESSORY = "accessory";
    /** カード名称 「簡易アクセサリー」 */
    public static final String CARD_SIMPLEACCESSORY = "simpleaccessory";
    /** カード名称 「バーコード」 */
    public static final String CARD_BARCODE = "barcode";

    /**
     * Lazily built holder of the seven selection buttons. It is null until getPnlMarkSelect first
     * runs, which happens during construction through init.
     */
    private SimpleSettingPanel mPnlMarkSelect;

    /**
     * One button panel per mark type, each created once by its getter. The same instances feed
     * both the button row and the card IDs used in getMarkPanel.
     */
    private MarkButtonPanel mPnlSelectRegisterMark;
    private MarkButtonPanel mPnlSelectSpineMark;
    private MarkButtonPanel mPnlSelectColorbar;
    private MarkButtonPanel mPnlSelectInformation;
    private MarkButtonPanel mPnlSelectAccessory;
    private MarkButtonPanel mPnlSelectSimpleAccessory;
    private MarkButtonPanel mPnlSelectBarcode;

    /**
     * Card container whose card names are the button panel IDs, which are the CARD_ constants.
     */
    private CardPanel mMarkPanel;

    /**
     * One directory view per mark type. Only each view's directory base panel is placed in the
     * card panel; the MarkDirectoryPanel wrapper itself is not added there.
     */
    private MarkDirectoryPanel mPnlRegisterMark;
    private MarkDirectoryPanel mPnlSpineMark;
    private MarkDirectoryPanel mPnlColorbar;
    private MarkDirectoryPanel mPnlInformation;
    private MarkDirectoryPanel mPnlAccessory;
    private MarkDirectoryPanel mPnlSimpleAccessory;
    private MarkDirectoryPanel mPnlBarcode;

    /**
     * コンストラクタ
     * @param helpMsg 行ヘルプ
     */
    public MarkAddPanel(LineHelp helpMsg) {
        // The Insets give top 20, left 10, bottom 20 and right 10 to SimpleSettingPanel. init must
        // run after super so that getLineHelp() already returns helpMsg when the child panels are
        // built.
        super(helpMsg, new Insets(20, 10, 20, 10));
        init();
    }

    private void init() {
        // BorderLayout keeps the button row at its preferred height in NORTH and gives the
        // remaining space to the card panel in CENTER.
        setLayout(new BorderLayout());

        // パネル組み合わせ
        add(getPnlMarkSelect(), BorderLayout.NORTH);
        // This call creates all seven directory views and their editor factory maps up front, not
        // when a card is first shown.
        add(getMarkPanel(), BorderLayout.CENTER);
    }

    /**
     * マークタイプ選択パネルを取得
     * @return パネル
     */
    public SimpleSettingPanel getPnlMarkSelect() {
        // The null check makes the build, including the ButtonGroup, happen once. A second call
        // returns the same panel instead of adding the buttons again or grouping them a second
        // time.
        if (mPnlMarkSelect == null) {
            mPnlMarkSelect = new SimpleSettingPanel(getLineHelp(), new Insets(10, 0, 10, 0));

            // Buttons are placed at first coordinates 0 through 6 with the second coordinate fixed
            // at 0, in the same order as the CARD_ constants.
            mPnlMarkSelect.addComponent(0, 0, getPnlSelectRegisterMark());
            mPnlMarkSelect.addComponent(1, 0, getPnlSelectSpineMark());
            mPnlMarkSelect.addComponent(2, 0, getPnlSelectColorbar());
            mPnlMarkSelect.addComponent(3, 0, getPnlSelectInformation());
            mPnlMarkSelect.addComponent(4, 0, getPnlSelectAccessory());
            mPnlMarkSelect.addComponent(5, 0, getPnlSelectSimpleAccessory());
            mPnlMarkSelect.addComponent(6, 0, getPnlSelectBarcode());

            // ButtonGroup lets at most one toggle button be selected at a time. Selecting one
            // deselects the previous one. No button is preselected here, and the group holds no
            // listener that switches cards.
            ButtonGroup buttons = new ButtonGroup();
            buttons.add(getPnlSelectRegisterMark().getButton());
            buttons.add(getPnlSelectSpineMark().getButton());
            buttons.add(getPnlSelectColorbar().getButton());
            buttons.add(getPnlSelectInformation().getButton());
            buttons.add(getPnlSelectAccessory().getButton());
            buttons.add(getPnlSelectSimpleAccessory().getButton());
            buttons.add(getPnlSelectBarcode().getButton());
        }
        return mPnlMarkSelect;
    }

    /**
     * レジスターマーク選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectRegisterMark() {
        // Each selection getter follows the same pattern: create on first call with a CARD_ ID, a
        // 16-pixel icon and a label from the imposition language resource, then return the cached
        // instance.
        if (mPnlSelectRegisterMark == null) {
            mPnlSelectRegisterMark = new MarkButtonPanel(
                    CARD_REGISTERMARK,
                    ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_REGISTERMARK_16),
                    getLangResource().getProperty("word.RegisterMark"));
        }
        return mPnlSelectRegisterMark;
    }

    /**
     * スパインマーク選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectSpineMark() {
        if (mPnlSelectSpineMark == null) {
            // Unlike most of its siblings, this icon comes from ImageLoader with an imposition key
            // rather than from ImpDetailResource. Its label key "word.CollationMark" is also
            // reused as the spine directory label.
            mPnlSelectSpineMark = new MarkButtonPanel(
                    CARD_SPINEMARK,
                    ImageLoader.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_ENABLE_16),
                    getLangResource().getProperty("word.CollationMark"));
        }
        return mPnlSelectSpineMark;
    }

    /**
     * カラーバー選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectColorbar() {
        if (mPnlSelectColorbar == null) {
            mPnlSelectColorbar = new MarkButtonPanel(
                    CARD_COLORBAR,
                    ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_COLORBAR_16),
                    getLangResource().getProperty("word.ColorBar"));
        }
        return mPnlSelectColorbar;
    }

    /**
     * インフォメーションマーク選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectInformation() {
        if (mPnlSelectInformation == null) {
            mPnlSelectInformation = new MarkButtonPanel(
                    CARD_INFORMATION,
                    ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_INFORMATION_16),
                    getLangResource().getProperty("word.InformationMark"));
        }
        return mPnlSelectInformation;
    }

    /**
     * アクセサリー選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectAccessory() {
        if (mPnlSelectAccessory == null) {
            mPnlSelectAccessory = new MarkButtonPanel(
                    CARD_ACCESSORY,
                    ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_ACCESSORY_16),
                    getLangResource().getProperty("word.Accessory"));
        }
        return mPnlSelectAccessory;
    }

    /**
     * 簡易アクセサリー選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectSimpleAccessory() {
        if (mPnlSelectSimpleAccessory == null) {
            mPnlSelectSimpleAccessory = new MarkButtonPanel(
                    CARD_SIMPLEACCESSORY,
                    ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_SIMPLEACCESSORY_16),
                    getLangResource().getProperty("word.SimpleAccessory"));
        }
        return mPnlSelectSimpleAccessory;
    }

    /**
     * バーコード選択パネルを取得
     * @return パネル
     */
    public MarkButtonPanel getPnlSelectBarcode() {
        if (mPnlSelectBarcode == null) {
            mPnlSelectBarcode = new MarkButtonPanel(
                    CARD_BARCODE,
                    ImageLoader.getImageIcon(IconKeyImposition.MARK_BARCODE_16),
                    getLangResource().getProperty("word.Barcode"));
        }
        return mPnlSelectBarcode;
    }

    /**
     * マーク選択パネルを取得
     * @return パネル
     */
    public CardPanel getMarkPanel() {
        // Each card is keyed by getID() of the matching button panel rather than by the constant
        // directly, so changing a button's ID also changes its card name.
        if (mMarkPanel == null) {
            mMarkPanel = new CardPanel();
            // Calling the getter here builds the register mark directory view on demand if it does
            // not yet exist.
            mMarkPanel.add(getPnlRegisterMark().getDirectoryBasePanel(), getPnlSelectRegisterMark().getID());
            mMarkPanel.add(getPnlSpineMark().getDirectoryBasePanel(), getPnlSelectSpineMark().getID());
            mMarkPanel.add(getPnlColorbar().getDirectoryBasePanel(), getPnlSelectColorbar().getID());
            mMarkPanel.add(getPnlInformation().getDirectoryBasePanel(), getPnlSelectInformation().getID());
            mMarkPanel.add(getPnlAccessory().getDirectoryBasePanel(), getPnlSelectAccessory().getID());
            mMarkPanel.add(getPnlSimpleAccessory().getDirectoryBasePanel(), getPnlSelectSimpleAccessory().getID());
            mMarkPanel.add(getPnlBarcode().getDirectoryBasePanel(), getPnlSelectBarcode().getID());
        }
        return mMarkPanel;
    }

    /**
     * レジスターマークパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlRegisterMark() {
        if (mPnlRegisterMark == null) {
            mPnlRegisterMark = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.REGISTER_MARK));
            // The register mark view is the only one given both a visible category tree and
            // previews, and a non-null directory label.
            mPnlRegisterMark.setCategoryTreeVisible(true);
            mPnlRegisterMark.setPreviewVisible(true);
            mPnlRegisterMark.selectMarkType(
                    Mark.TYPE.REGISTER_MARK, getLangResource().getProperty("word.CornerRegisterMark"));
        }
        return mPnlRegisterMark;
    }

    /**
     * スパインマークパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlSpineMark() {
        if (mPnlSpineMark == null) {
            mPnlSpineMark = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.SPINE_MARK));
            mPnlSpineMark.setCategoryTreeVisible(true);
            // Only the category tree is turned on here. setPreviewVisible is not called, so this
            // view's tables get no MarkSelectionListener and the panel is not registered with the
            // popup preview manager.
            mPnlSpineMark.selectMarkType(Mark.TYPE.SPINE_MARK, getLangResource().getProperty("word.CollationMark"));
        }
        return mPnlSpineMark;
    }

    /**
     * カラーバーパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlColorbar() {
        if (mPnlColorbar == null) {
            mPnlColorbar = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.COLOR_BAR));
            // Colour bar, information, accessory, simple accessory and barcode views all hide the
            // category tree, enable previews and pass a null directory label to selectMarkType.
            mPnlColorbar.setCategoryTreeVisible(false);
            mPnlColorbar.setPreviewVisible(true);
            mPnlColorbar.selectMarkType(Mark.TYPE.COLOR_BAR, null);
        }
        return mPnlColorbar;
    }

    /**
     * インフォメーションマークパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlInformation() {
        if (mPnlInformation == null) {
            mPnlInformation = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.INFORMATION));
            mPnlInformation.setCategoryTreeVisible(false);
            mPnlInformation.setPreviewVisible(true);
            mPnlInformation.selectMarkType(Mark.TYPE.INFORMATION, null);
        }
        return mPnlInformation;
    }

    /**
     * アクセサリーパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlAccessory() {
        if (mPnlAccessory == null) {
            mPnlAccessory = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.ACCESSORY));
            mPnlAccessory.setCategoryTreeVisible(false);
            mPnlAccessory.setPreviewVisible(true);
            mPnlAccessory.selectMarkType(Mark.TYPE.ACCESSORY, null);
        }
        return mPnlAccessory;
    }

    /**
     * 簡易アクセサリーパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlSimpleAccessory() {
        if (mPnlSimpleAccessory == null) {
            mPnlSimpleAccessory = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.SIMPLE_ACCESSORY));
            mPnlSimpleAccessory.setCategoryTreeVisible(false);
            mPnlSimpleAccessory.setPreviewVisible(true);
            mPnlSimpleAccessory.selectMarkType(Mark.TYPE.SIMPLE_ACCESSORY, null);
        }
        return mPnlSimpleAccessory;
    }

    /**
     * バーコードパネルを取得
     * @return パネル
     */
    public MarkDirectoryPanel getPnlBarcode() {
        if (mPnlBarcode == null) {
            mPnlBarcode = new MarkDirectoryPanel(MarkEditorFactoryHolder
                    .createMarkEditorFactoryMap(Mark.TYPE.BARCODE));
            mPnlBarcode.setCategoryTreeVisible(false);
            mPnlBarcode.setPreviewVisible(true);
            mPnlBarcode.selectMarkType(Mark.TYPE.BARCODE, null);
            // Only the barcode view explicitly sets its directory base panel visible after
            // configuration.
            mPnlBarcode.getDirectoryBasePanel().setVisible(true);
        }
        return mPnlBarcode;
    }

    /**
     * 引数のカード名をもつページを表示する。
     * @param cardName カード名
     */
    public void showPage(String cardName) {
        // cardName should be one of the CARD_ constants, since those are the names registered in
        // getMarkPanel.
        getMarkPanel().show(cardName);
    }

    /**
     * 言語リソースを取得。
     * @return 言語リソース
     */
    private LangResource getLangResource() {
        // The resource is looked up from the holder by path on every call. Each button and label
        // getter goes through here once when it first builds its panel.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * マーク選択パネル
     */
    public class MarkButtonPanel extends SimpleSettingPanel {

        private JToggleButton mButton;

        private String mID;

        private ImageIcon mIcon;

        private String mNameText;

        /**
         * コンストラクタ
         * @param id ID
         * @param icon アイコン
         * @param nameText ボタンに表示するテキスト
         */
        public MarkButtonPanel(String id, ImageIcon icon, String nameText) {
            // Passing null as the line help means this small panel has none of its own. The
            // 2-pixel insets surround the single toggle button.
            super(null, new Insets(2, 2, 2, 2));
            mID = id;
            mIcon = icon;
            mNameText = nameText;
            // mID, mIcon and mNameText must be assigned before init, because init calls getButton,
            // which reads the icon and tooltip text.
            init();
        }

        private void init() {
            // Being a non-static inner class, each button panel belongs to a MarkAddPanel
            // instance. The getButton call here creates the same button that getPnlMarkSelect
            // later adds to the ButtonGroup.
            this.addComponent(0, 0, 1, getButton());
        }

        /**
         * ボタンを取得
         * @return ボタン
         */
        public JToggleButton getButton() {
            if (mButton == null) {
                // The button shows only the icon; the name text appears solely as its tooltip.
                mButton = new JToggleButton(getIcon());
                mButton.setToolTipText(getNameText());
            }
            return mButton;
        }

        /**
         * IDを取得
         * @return ID
         */
        public String getID() {
            return mID;
        }

        /**
         * アイコンを取得
         * @return アイコン
         */
        private ImageIcon getIcon() {
            return mIcon;
        }

        /**
         * ボタンに表示するテキストを取得
         * @return ボタンに表示するテキスト
         */
        public String getNameText() {
            return mNameText;
        }
    }

}

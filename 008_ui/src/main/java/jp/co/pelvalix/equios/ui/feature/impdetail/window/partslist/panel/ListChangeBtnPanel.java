/*
 * Builds a small transparent panel of two mutually exclusive toggle buttons, one for the list view
 * and one for the detail view, and selects the list button on creation. getBtnMap creates the
 * buttons once, on first use, and keeps them under their action commands in insertion order. As a
 * result getButtons, getButton and setDefaultSelected all work on the same instances that
 * initialize placed in the panel and in the button group.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.SimpleToggleButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * パーツリストの「リスト/列挙」切替ボタンパネルです。
 */
public class ListChangeBtnPanel extends JPanel {

    /** リスト */
    public static final String TYPE_LIST = "TYPE_LIST";

    /** 列挙リスト */
    public static final String TYPE_DETAIL = "TYPE_DETAIL";

    /** プレビュー */
    public static final String TYPE_PREVIEW = "TYPE_PREVIEW";

    /**
     * デフォルトフォント
     */
    private final Font DEF_FONT = SystemManager.font().getDefaultFont();
    /**
     * ボタンマップ (Key:Action Command、Value:ツールバーボタン) です。
     */
    private java.util.Map mBtnMap = null;

    //////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////
    /**
     * コンストラクタ。
     */
    public ListChangeBtnPanel() {
        super();
        initialize();
    }

    //////////////////////////////////////////////////////
    // Initialize
    //////////////////////////////////////////////////////
    /**
     * 初期化します。
     */
    private void initialize() {
        // Gaps of 1 horizontally and 0 vertically keep the two buttons packed tightly with no
        // padding above or below.
        FlowLayout layoutUserSetting = new FlowLayout();
        layoutUserSetting.setHgap(1);
        layoutUserSetting.setVgap(0);

        this.setLayout(layoutUserSetting);

        // The group makes selection exclusive: selecting one button deselects the other, so
        // setDefaultSelected can switch modes simply by selecting the target button.
        ButtonGroup group = new ButtonGroup();
        // Calling getButtons here triggers the lazy map creation, so both buttons exist before the
        // default selection below looks them up.
        AbstractButton[] btns = getButtons();
        for (int i = 0; i < btns.length; i++) {
            group.add(btns[i]);
            add(btns[i]);
        }
        this.setOpaque(false);

        // デフォルト選択
        setDefaultSelected(ListChangeBtnPanel.TYPE_LIST);

    }

    /**
     * デフォルト選択アクションを設定します。
     * @param command デフォルト選択
     */
    public void setDefaultSelected(String command) {
        // The command must be a key in the map, which holds only TYPE_LIST and TYPE_DETAIL; for
        // any other value, including TYPE_PREVIEW, the lookup returns null and setSelected throws
        // a NullPointerException.
        Map map = getBtnMap();
        JToggleButton btn = (JToggleButton) map.get(command);
        btn.setSelected(true);
    }

    /**
     * ボタンマップを取得します。
     * @return ボタンマップ
     */
    private Map getBtnMap() {
        if (mBtnMap == null) {
            // A LinkedHashMap keeps insertion order, so the list button always comes before the
            // detail button in getButtons and therefore in the panel.
            mBtnMap = new LinkedHashMap();
            mBtnMap.put(TYPE_LIST, createListTglBtn());
            mBtnMap.put(TYPE_DETAIL, createDetailTglBtn());
        }
        return mBtnMap;
    }

    /**
     * ボタンを取得します。
     * @return ボタン
     */
    public AbstractButton[] getButtons() {
        Map map = getBtnMap();
        // The array follows the map's insertion order: index 0 is the list button and index 1 the
        // detail button.
        return (JToggleButton[]) map.values().toArray(new JToggleButton[map.size()]);
    }

    /**
     * ボタンを取得します。
     * @param key キー名
     * @return ボタン。設定されていなければnull。
     */
    public AbstractButton getButton(String key) {
        Map map = getBtnMap();
        // Returns null for a key that is not in the map.
        return (AbstractButton)map.get(key);
    }

    /**
     * リストトグルボタンを生成します。
     * @return リストトグルボタン<br>
     */
    public JToggleButton createListTglBtn() {
        JToggleButton btn = new SimpleToggleButton();
        btn.setFont(DEF_FONT);

        btn.setToolTipText(ImpDetailResource.getValue("word.ListType.List"));
        btn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_LIST_16));

        btn.setFocusable(false);
        btn.setActionCommand(TYPE_LIST);
        btn.setFocusable(true);
        return btn;
    }

    /**
     * 列挙トグルボタンを生成します。
     * @return 列挙トグルボタン<br>
     */
    public JToggleButton createDetailTglBtn() {
        JToggleButton btn = new SimpleToggleButton();
        btn.setFont(DEF_FONT);

        btn.setToolTipText(ImpDetailResource.getValue("word.Detail"));
        btn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_DETAILLIST_16));

        btn.setFocusable(false);
        btn.setActionCommand(TYPE_DETAIL);
        btn.setFocusable(true);
        return btn;
    }

    /**
     * プレビューを生成します。
     * @return プレビュトグルボタン
     */
    public JToggleButton createPreviewTglBtn() {
        // The preview button is only returned to the caller; it is not put into the button map, so
        // getButton and getButtons do not include it and it is not in this panel's button group.
        JToggleButton btn = new SimpleToggleButton();
        btn.setFont(DEF_FONT);

        btn.setToolTipText("プレビュー");
        btn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_PREVIEW));

        btn.setFocusable(false);
        btn.setActionCommand(ListChangeBtnPanel.TYPE_PREVIEW);
        btn.setFocusable(true);
        // Turning off content-area filling leaves only the icon drawn, unlike the list and detail
        // buttons.
        btn.setContentAreaFilled(false);
        return btn;
    }

}

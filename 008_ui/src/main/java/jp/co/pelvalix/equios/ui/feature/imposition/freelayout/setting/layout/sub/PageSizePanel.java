/*
 * Builds a two-row panel for choosing a page size: a preset combo box and a detail button on the
 * first row, and a custom width/height panel on the second. The combo box is built around the
 * custom panel, and getPageSize reads its result only from that custom panel. A combo selection,
 * or focus leaving either custom text field, is broadcast to each registered
 * PageSizeChangeListener. The chosen preset and the custom width and height are kept in the GUI
 * property store under KEY_GUI_PROP through saveGUIInfo and restoreGUIInfo. A fixed-page flag
 * makes isEnabled report the combo box and the custom panel as not enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.CustomPageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.PageSizeComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 自由レイアウトの[レイアウト設定]の、[ページサイズ]パネルのクラスです。
 * ImpSimpleSettingPanelを継承しています。
 */
public class PageSizePanel extends ImpSimpleSettingPanel {

    // ---------------------------- constants
    /**
     * GUIプロパティのキーです。
     */
    public static final String KEY_GUI_PROP = "FreeLayout.PageSizePanel";

    /**
     * Keys inside this panel's GUI property store: PAGE_SIZE holds the combo value, and the two
     * dimension keys hold the custom width and height written by saveGUIInfo and read back by
     * restoreGUIInfo.
     */
    private static final String PAGE_SIZE = "PageSize";
    private static final String PAGE_SIZE_W = "PageSize.Width";
    private static final String PAGE_SIZE_H = "PageSize.Height";

    // ---------------------------- components
    private JLabel mLblPageSize;
    /**
     * Declared as JComboBoxValidation but always built as a PageSizeComboBox that is linked to the
     * custom page size panel.
     */
    private JComboBoxValidation mCmbPageSize;
    private CustomPageSizePanel mCustomPageSizePanel;
    private JButton mBtnPageDetail;

    // ---------------------------- listeners
    private List<PageSizeChangeListener> mPageSizeChangeListenerList = new ArrayList<PageSizeChangeListener>();

    // ---------------------------- members
    private boolean mIsFixedPageSize;

    /**
     * インスタンスを生成します。
     * 
     * @param 　lineHelp　各行の一番うしろのヘルプ
     */
    public PageSizePanel(LineHelp lineHelp) {
        // Zero insets, so the panel adds no margin around its two rows.
        super(lineHelp, new Insets(0, 0, 0, 0));

        // 非表示のコンポーネントはサイズ計算に含めない
        setCalcSizeOfUnvisibleComponent(false);

//        == 第1行
        addComponent(0, 0, getLblPageSize());
        // The combo box sits in the same column as the custom panel on the second row, so the
        // preset and the custom fields line up vertically.
        addComponent(1, 0, getCmbPageSize());
        // スペース
        addComponent(2, 0, Box.createHorizontalStrut(4));
        // [レイアウト/ページ設定]ボタン
        addComponent(3, 0, 1, 1, 100, 1, new EasternPanel(getBtnPageDetail()));

//        == 第2行
        addComponent(0, 1, getCustomPageSizePanel().getLblWidth());
        // The custom panel's width label is placed on its own in the label column, before the
        // panel itself, so it lines up under the page-size label.
        addComponent(1, 1, 3, getCustomPageSizePanel());

        // 第1行
        getLineHelp().add(getLblPageSize(), getResource("help.PageSize"));
        // The label and the combo box share one help text, so hovering either one shows the same
        // line help.
        getLineHelp().add(getCmbPageSize(), getResource("help.PageSize"));

        // ラベルの幅を揃える
        List<Component> cList = new ArrayList<Component>();
        cList.add(getLblPageSize());
        cList.add(getCustomPageSizePanel().getLblWidth());
        // Gives both labels the width of the wider one, so the combo box and the custom fields in
        // the next column start at the same x position.
        ComponentUtilities.setAllCompWidthMaxSize(cList);

        // 判型の初期値はA4縦にしておく
        getCmbPageSize().selectItemInValue(PageSizeUtil.A4_V);

        // Listeners are installed only after the initial A4 portrait selection, so that default
        // produces no change notification.
        installListeners();
    }

    private void installListeners() {
        // Every action event from the combo box notifies the listeners, with no check that the
        // value actually changed.
        getCmbPageSize().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processPageSizeChanged();
            }
        });

        // One adapter is shared by both text fields. Notifying on focus loss rather than on each
        // keystroke means listeners see a width or height the user has finished typing.
        FocusAdapter l = new FocusAdapter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void focusLost(FocusEvent e) {
                processPageSizeChanged();
            }
        };
        getCustomPageSizePanel().getTxtWidth().addFocusListener(l);
        getCustomPageSizePanel().getTxtHeight().addFocusListener(l);
    }

    /**
     * [ページサイズ]のラベルを取得します。
     * 
     * @return 　[ページサイズ]のラベル
     */
    public JLabel getLblPageSize() {
        if (mLblPageSize == null) {
            // Created once on first request; the resource text has a colon appended.
            mLblPageSize = new JLabel(getResource().getPropertyAddColon("word.PageSize"));
        }
        return mLblPageSize;
    }

    /**
     * [ページサイズ]を指定するコンボボックスを取得します。
     * 
     * @return   [ページサイズ]を指定するコンボボックス
     */
    public JComboBoxValidation getCmbPageSize() {
        if (mCmbPageSize == null) {
            // The constructor call runs getCustomPageSizePanel, so the custom panel always exists
            // before the combo box, whichever getter is called first.
            mCmbPageSize = new PageSizeComboBox(this, getCustomPageSizePanel());
        }
        return mCmbPageSize;
    }

    /**
     * [カスタムページサイズ]を指定するパネルを取得します。
     * 
     * @return   [カスタムページサイズ]を指定するパネル
     */
    public CustomPageSizePanel getCustomPageSizePanel() {
        if (mCustomPageSizePanel == null) {
            // Shares this panel's line help, so help for the width and height fields appears in
            // the same help line.
            mCustomPageSizePanel = new CustomPageSizePanel(getLineHelp());
        }
        return mCustomPageSizePanel;
    }

    /**
     * [レイアウト/ページ設定]ボタンを取得します。
     * 
     * @return  [レイアウト/ページ設定]ボタン
     */
    public JButton getBtnPageDetail() {
        if (mBtnPageDetail == null) {
            mBtnPageDetail = new JButton();
            mBtnPageDetail.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGE_DETAIL_20));
            mBtnPageDetail.setText(getResource().getPropertyAdd3Period("word.LayoutPageSetting"));
        }
        return mBtnPageDetail;
    }

    /**
     * [ページサイズ]の値を取得します。
     * 
     * @return 　[ページサイズ]の値
     */
    public double[] getPageSize() {
        // The size comes only from the custom panel, never from the combo value; index 0 is the
        // width and index 1 the height, the same order saveGUIInfo stores.
        return getCustomPageSizePanel().getPageSize();
    }

    /**
     * GUI情報を復元します。
     */
    public void restoreGUIInfo() {
        // GUIプロパティからページサイズを復元する
        getCmbPageSize().selectItemInValue(getGUIProp().getPropertyString(PAGE_SIZE, PageSizeUtil.A4_V));

        // Stored dimensions are applied only when the restored preset is CUSTOMIZE, and a missing
        // key gives 0.0. For example, a stored CUSTOMIZE with a width of 210.0 and no height
        // restores {210.0, 0.0}.
        if (getCmbPageSize().getValue().equals(PageSizeUtil.CUSTOMIZE)) {
            double[] pageSize = new double[2];
            pageSize[0] = getGUIProp().getPropertyDouble(PAGE_SIZE_W, 0.0);
            pageSize[1] = getGUIProp().getPropertyDouble(PAGE_SIZE_H, 0.0);
            getCustomPageSizePanel().setPageSize(pageSize);
        }
    }

    /**
     * GUI情報を保存します。
     */
    public void saveGUIInfo() {
        // The width and height are saved even when a preset is chosen, but restoreGUIInfo applies
        // them only for CUSTOMIZE.
        getGUIProp().setProperty(PAGE_SIZE, getCmbPageSize().getValue());

        double[] pageSize = getCustomPageSizePanel().getPageSize();
        getGUIProp().setProperty(PAGE_SIZE_W, pageSize[0]);
        getGUIProp().setProperty(PAGE_SIZE_H, pageSize[1]);
    }

    /**
     * GUIプロパティを取得します。
     * 
     * @return GUIプロパティ
     */
    public GUIProperties getGUIProp() {
        // The store is looked up by key on every call instead of being held in a field.
        return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
    }

    /*
     * ページサイズ変更リスナへの通知
     */
    public void processPageSizeChanged() {
        // Listeners are called in the order they were registered, each receiving this panel so it
        // can call getPageSize.
        for (PageSizeChangeListener l : mPageSizeChangeListenerList) {
            l.changePageSize(this);
        }
    }

    /**
     * ページサイズ変更リスナを登録します。
     * 
     * @param listener 　ページサイズ変更リスナ
     */
    public void addPageSizeChangeListener(PageSizeChangeListener listener) {
        // A listener already in the list, compared with equals, is not added again, so it is
        // notified once per change.
        if (!mPageSizeChangeListenerList.contains(listener)) {
            mPageSizeChangeListenerList.add(listener);
        }
    }

    /**
     * ページサイズ変更リスナを解除します。
     * 
     * @param listener 　ページサイズ変更リスナ
     */
    public void removePageSizeChangeListener(PageSizeChangeListener listener) {
        // Removing a listener that was never registered has no effect.
        mPageSizeChangeListenerList.remove(listener);
    }

    /**
     * ページサイズ変更リスナを全て解除します。
     */
    public void removeAllPageSizeChangeListener() {
        mPageSizeChangeListenerList.clear();
    }

    /**
     * 紙が固定ページの場合、ページサイズは変更できないようにします。
     * 
     * @param 　isFixedPageSize 　trueの場合、紙が固定ページとなります
     */
    public void setIsFixedPageSize(boolean isFixedPageSize) {
        // Only stores the flag; it takes effect the next time isEnabled is consulted.
        mIsFixedPageSize = isFixedPageSize;
    }

    /**
     * 指定したコンポーネントを有効にするかどうかを返します。
     * 固定ページの場合、ページサイズのコンボボックスとカスタムページサイズパネルは無効になります。
     * 
     * @param comp 　判定するコンポーネント
     * @return 　有効にする場合、true
     */
    protected boolean isEnabled(Component comp) {
        // Even with the flag set, only the combo box and the custom panel report false; the label
        // and the detail button stay enabled. The getters create those components if they don't
        // exist yet.
        if (mIsFixedPageSize) {
            if (comp.equals(getCmbPageSize())) {
                return false;
            } else if (comp.equals(getCustomPageSizePanel())) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCashPreferredSize() {
        // 推奨サイズはキャッシュしない
        return false;
    }

    // ---------------------------- inner classes
    /**
     * [ページサイズ]の値が変更された時にコールバックされるリスナのインターフェースです。
     */
    public interface PageSizeChangeListener {
        /**
         * [ページサイズ]の値が変更されたときに呼び出されます。
         * 
         * @param 　src 　PageSizePanel
         */
        void changePageSize(PageSizePanel src);
    }
}

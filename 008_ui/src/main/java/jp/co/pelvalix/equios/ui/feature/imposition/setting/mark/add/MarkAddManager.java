/*
 * Drives the mark add screen. Each of seven selector buttons switches MarkAddPanel to one mark
 * category. Each category's original and custom tables get drag enabled and one shared transfer
 * handler. The constructor wires the listeners and handlers once. showPage then records the shown
 * category in mCurrentMark and toggles the matching MarkDirectoryPanel, found through a lazily
 * built map keyed by selector ID. open selects register mark on reset or when nothing was shown
 * yet, and otherwise re-shows the remembered category. close hides it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.transfer.MarkListTransferHandler;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;

/**
 * アクセサリ・追加に対するマネージャーです。
 * 
 * 
 */
public class MarkAddManager extends AbstractImpositionSettingManager {

    // メンバ変数
    /** 現在表示しているマークのID */
    private String mCurrentMark;
    /** マークID／設定パネルのマップ */
    private HashMap<String, MarkDirectoryPanel> mDirectoryPanelMap;

    /**
     * コンストラクタ
     * 
     * @param panel
     *            アクセサリパネル
     */
    public MarkAddManager(SimpleSettingPanel panel) {
        // The manager gets a fresh SettingModel, and the panel passed in must be a MarkAddPanel
        // because getPanel casts it. Listeners and handlers are installed here, so every selector
        // and table is wired before open is first called.
        super(panel, new SettingModel());
        // リスナーの設定
        installActionListeners();
        // Table用のTransferHandlerの設定
        installTransferHandler();
    }

    /**
     * リスナーの設定を行います。
     */
    protected void installActionListeners() {

        // 登録マーク選択リスナーの設定
        getPanel().getPnlSelectRegisterMark().getButton().addActionListener(new ActionListener() {
            // Each listener passes its own selector's ID, which is also that selector's key in
            // getDirectoryPanelMap, so each button stays paired with its directory panel.
            public void actionPerformed(ActionEvent e) {
                // Clicking the selector that is already shown ends in showPage's same-mark branch.
                showPage(getPanel().getPnlSelectRegisterMark().getID());
            }
        });

        // 背幅マーク選択リスナーの設定
        getPanel().getPnlSelectSpineMark().getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(getPanel().getPnlSelectSpineMark().getID());
            }
        });

        // カラーコントロールバー選択リスナーの設定
        getPanel().getPnlSelectColorbar().getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(getPanel().getPnlSelectColorbar().getID());
            }
        });

        // インフォメーションエリア選択リスナーの設定
        getPanel().getPnlSelectInformation().getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(getPanel().getPnlSelectInformation().getID());
            }
        });

        // アクセサリ選択リスナーの設定
        getPanel().getPnlSelectAccessory().getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(getPanel().getPnlSelectAccessory().getID());
            }
        });

        // アクセサリ(簡易)選択リスナーの設定
        getPanel().getPnlSelectSimpleAccessory().getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(getPanel().getPnlSelectSimpleAccessory().getID());
            }
        });

        // バーコード選択リスナーの設定
        getPanel().getPnlSelectBarcode().getButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(getPanel().getPnlSelectBarcode().getID());
            }
        });

    }

    /**
     * ドラッグアンドドロップ設定を行います。
     * 
     */
    private void installTransferHandler() {
        // One handler instance serves both tables of a category, and the variable is reassigned
        // for each category. Each MarkBasePanel cast requires the directory's base panel to be of
        // that type, or a ClassCastException is thrown during construction.
        MarkListTransferHandler handler = null;

        // 登録マークに対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlRegisterMark());
        ((MarkBasePanel) getPanel().getPnlRegisterMark().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlRegisterMark().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlRegisterMark().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlRegisterMark().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

        // 背幅マークに対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlSpineMark());
        ((MarkBasePanel) getPanel().getPnlSpineMark().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlSpineMark().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlSpineMark().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlSpineMark().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

        // カラーコントロールバーに対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlColorbar());
        ((MarkBasePanel) getPanel().getPnlColorbar().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlColorbar().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlColorbar().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlColorbar().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

        // インフォメーションに対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlInformation());
        ((MarkBasePanel) getPanel().getPnlInformation().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlInformation().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlInformation().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlInformation().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

        // アクセサリに対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlAccessory());
        ((MarkBasePanel) getPanel().getPnlAccessory().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlAccessory().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlAccessory().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlAccessory().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

        // アクセサリ(簡易)に対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlSimpleAccessory());
        ((MarkBasePanel) getPanel().getPnlSimpleAccessory().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlSimpleAccessory().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlSimpleAccessory().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlSimpleAccessory().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

        // バーコードに対するTransferHandlerの設定
        handler = new MarkListTransferHandler(getPanel().getPnlBarcode());
        ((MarkBasePanel) getPanel().getPnlBarcode().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlBarcode().getDirectoryBasePanel()).getCustomTablePanel().getTable().setDragEnabled(true);
        ((MarkBasePanel) getPanel().getPnlBarcode().getDirectoryBasePanel()).getOriginalTablePanel().getTable().setTransferHandler(handler);
        ((MarkBasePanel) getPanel().getPnlBarcode().getDirectoryBasePanel()).getCustomTablePanel().getTable().setTransferHandler(handler);

    }

    /**
     * 対象のマーク設定画面を表示します。
     * 
     * @param pageID
     *            ページID
     */
    private void showPage(String pageID) {
        // 引数が無い場合は何もしない
        if (pageID == null) {
            // A null ID changes neither visibility nor mCurrentMark.
            return;
        }

        // 現在のマークと引数のマークが一致する場合はパネルを可視にするのみ
        String current = getCurrentMark();
        // Selecting the mark already shown makes its panel visible and returns before any repaint.
        if ((current != null) && current.equals(pageID)) {
            MarkDirectoryPanel shown = getDirectoryPanelMap().get(current);
            // The lookup is null for an ID that is not one of the seven selector IDs.
            if (shown != null) {
                shown.setVisible(true);
            }
            return;
        }

        // 前に表示していたパネルを不可視にする
        HashMap<String, MarkDirectoryPanel> map = getDirectoryPanelMap();

        // The previous category's directory panel is hidden first so it does not stay visible
        // beside the new one. For example, going from register mark to spine mark hides the
        // register panel, then shows the spine panel.
        if (current != null) {
            MarkDirectoryPanel preview = map.get(current);
            if (preview != null) {
                preview.setVisible(false);
            }
        }

        // 対象の画面を表示する
        MarkDirectoryPanel directory = map.get(pageID);
        // An ID with no map entry still reaches the panel's showPage and becomes the current mark,
        // with no directory panel made visible.
        if (directory != null) {
            directory.setVisible(true);
        }
        getPanel().showPage(pageID);
        getPanel().getMarkPanel().repaint();

        // マーク情報を設定する
        setCurrentMark(pageID);

    }

    /**
     * マークID／設定パネルのマップを取得します。
     * 
     * @return directoryPanelMap
     */
    private HashMap<String, MarkDirectoryPanel> getDirectoryPanelMap() {
        // Keys come from the selector panels' getID, the same values the button listeners pass to
        // showPage. If two selectors shared an ID, the later put would replace the earlier entry.
        if (mDirectoryPanelMap == null) {
            mDirectoryPanelMap = new HashMap<String, MarkDirectoryPanel>();
            MarkAddPanel markAddPanel = getPanel();
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectRegisterMark().getID(), markAddPanel.getPnlRegisterMark());
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectSpineMark().getID(), markAddPanel.getPnlSpineMark());
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectColorbar().getID(), markAddPanel.getPnlColorbar());
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectInformation().getID(), markAddPanel.getPnlInformation());
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectAccessory().getID(), markAddPanel.getPnlAccessory());
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectSimpleAccessory().getID(), markAddPanel.getPnlSimpleAccessory());
            mDirectoryPanelMap.put(markAddPanel.getPnlSelectBarcode().getID(), markAddPanel.getPnlBarcode());
        }
        return mDirectoryPanelMap;
    }

    /**
     * 表示しているマーク情報を取得します。
     * 
     * @return currentMark
     */
    public String getCurrentMark() {
        // The value is null until the first non-null showPage. open reads null as meaning no
        // category has been shown yet.
        return mCurrentMark;
    }

    /**
     * 表示しているマーク情報を設定します。
     * 
     * @param currentMark
     *            表示しているマーク
     */
    private void setCurrentMark(String currentMark) {
        this.mCurrentMark = currentMark;
    }

    /**
     * Returns the SettingModel created in the constructor.
     */
    public SettingModel getModel() {
        return getSettingModel();
    }

    @Override
    public String getName() {
        // The fixed escaped name does not depend on the current mark.
        return "\u30a2\u30af\u30bb\u30b5\u30ea\u914d\u7f6e*";
    }

    /**
     * Both parameter overrides are empty, so no values move between the model and the controls in
     * this manager.
     */
    @Override
    public void setParam() {
    }

    @Override
    public void updateParam() {
    }

    /**
     * Only the barcode selector's visibility depends on isVisibleControl. The other six selectors
     * are left as they are.
     */
    @Override
    public void setControlState() {
        // Like every other barcode control, the barcode selector is shown only with the licence.
        getPanel().getPnlSelectBarcode().setVisible(isVisibleControl("Barcode"));
    }

    @Override
    public void open(boolean reset) {
        // doClick runs the register-mark listener and therefore showPage, so register mark becomes
        // the current category even if another was shown.
        if (reset) {
            // 登録マークを選択します。
            getPanel().getPnlSelectRegisterMark().getButton().doClick();
        } else {
            // Without reset, the remembered category's panel is only made visible again, with no
            // showPage call or repaint. Before any page has been shown, this falls back to the
            // register-mark click.
            String currentMark = getCurrentMark();
            if (currentMark != null) {
                HashMap<String, MarkDirectoryPanel> map = getDirectoryPanelMap();
                MarkDirectoryPanel directoryPanel = map.get(currentMark);
                if (directoryPanel != null) {
                    directoryPanel.setVisible(true);
                }
            } else {
                getPanel().getPnlSelectRegisterMark().getButton().doClick();
            }
        }

        // The parent open runs after the page choice, whichever branch was taken.
        super.open(reset);
    }

    @Override
    public void close() {
        // close only hides the directory panel. mCurrentMark is kept, so a later open(false)
        // restores the same category.
        String currentMark = getCurrentMark();
        if (currentMark != null) {
            HashMap<String, MarkDirectoryPanel> map = getDirectoryPanelMap();
            MarkDirectoryPanel directoryPanel = map.get(currentMark);
            if (directoryPanel != null) {
                directoryPanel.setVisible(false);
            }
        }
    }

    /**
     * アクセサリ・追加パネルを取得します。
     * 
     * @return アクセサリ・追加パネル
     */
    public MarkAddPanel getPanel() {
        // getPanel casts the panel handed to the constructor, and every caller relies on it being
        // a MarkAddPanel.
        return (MarkAddPanel) getSimpleSettingPanel();
    }

}

/*
 * Hosts a GapFreeLayoutPanel in a fixed-size dialog and links it to the data model and command
 * manager. setVisible(true) restores the last window location and values from the GUI properties
 * stored under "GapFreeLayoutDialog", pushes them into the panel and focuses the gap field.
 * setVisible(false) saves the location and values back. Closing with the window button runs the
 * command manager before the default close handling. The command manager is held by the panel's
 * data model, and this dialog only forwards to it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.GapFreeLayoutData;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * 隙間設定用ダイアログ
 *
 */
public class GapFreeLayoutDialog extends JDialog {

    /**
     * GapSettingダイアログGUIプロパティ
     */
    public static final String KEY_GUI_PROP = "GapFreeLayoutDialog";
    /**
     * ダイアログタイトルキー
     */
    public static final String KEY_DLG_TITLE =
            getLangResource().getProperty("word.Title.GapSetting");

    /**
     * 隙間指定GUIパネル
     */
    private GapFreeLayoutPanel mGapFreeLayoutPanel = null;

    /**
     * コンストラクタです。
     * @param aDialog 親ダイアログ
     */
    public GapFreeLayoutDialog(Dialog aDialog) {
        // initialize must run after the parent is set, because setLocationRelativeTo uses
        // getParent.
        super(aDialog);
        initialize();
    }

    /**
     * コンストラクタです。
     * @param aFrame 親ウィンドウ
     */
    public GapFreeLayoutDialog(Frame aFrame) {
        super(aFrame);
        initialize();
    }

    /**
     * コンポーネントを初期化します。
     */
    private void initialize() {
        // スーパークラスの設定
        setTitle(KEY_DLG_TITLE);
        // A fixed size keeps the panel at its laid-out size.
        setResizable(false);

        // コンポーネントをダイアログに登録します。
        getContentPane().add(getGapFreeLayoutPanel());

        // 親コンポーネントの中央に表示されるように設定します。
        setLocationRelativeTo(getParent());

        // Xボタン押下時のリスナーは何もしない
        addWindowListener(new WindowAdapter() {
            // This listener only overrides windowClosing. Closing is handled in
            // processWindowEvent.
            @Override
            public void windowClosing(WindowEvent aE) {
                // do nothing!
            }
        });
    }

    /**
     * 隙間指定GUIパネル を取得します。
     * @return 隙間指定GUIパネル
     */
    public GapFreeLayoutPanel getGapFreeLayoutPanel() {
        if (mGapFreeLayoutPanel == null) {
            // The panel gets this dialog as its owner and is created only once, so the model it
            // holds keeps its state between showings.
            mGapFreeLayoutPanel = new GapFreeLayoutPanel(this);
        }
        return mGapFreeLayoutPanel;
    }

    /**
     * 面付リソースバンドルを取得します。
     * @return 面付リソースバンドル
     */
    private static LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    @Override
    protected void processWindowEvent(WindowEvent aE) {
        // The command manager runs only on a closing event; all other window events pass straight
        // through.
        if (WindowEvent.WINDOW_CLOSING == aE.getID()) {
            // With JDialog's default close operation, the super call hides the dialog through
            // setVisible(false), which saves the location and values.
            if (canClose()) {
                // ダイアログを閉じられる状態であればコマンドを実行し、クローズ
                getCommandManager().execute(null);
                super.processWindowEvent(aE);
            }
        } else {
            super.processWindowEvent(aE);
        }
    }

    /**
     * ダイアログをクローズ可能か判断します。<br>
     * @return true:クローズ可 false:クローズ不可
     */
    protected boolean canClose() {
        // This always returns true here, so every close request goes ahead.
        boolean result = true;

        return result;
    }

    @Override
    public void setVisible(boolean b) {

        // 数値設定の部品取得
        GapFreeLayoutPanel panel = getGapFreeLayoutPanel();

        if (panel != null) {
            // ダイアログで利用するデータモデルを取得
            GapFreeLayoutDataModel data = panel.getGapFreeLayoutDataModel();

            if (data != null) {
                // 設定ファイルを読み込む
                GUIProperties prop = GUIPropHolder.getGUIProp(KEY_GUI_PROP);

                if (prop != null) {
                    // Values are loaded into the model and then shown on opening. On hiding, the
                    // location and values are written back. If the panel, model or properties are
                    // missing, both steps are skipped, but the dialog is still shown or hidden
                    // below.
                    if (b) {
                        // 設定ダイアログを表示
                        // 前回位置を表示する
                        setLocation(prop.getWindowLocation(getLocation()));

                        // パネルの初期化
                        // 前回の値を設定する
                        data.loadParam(prop);

                        // データのコントロールへの反映
                        panel.setDialogParam();

                        // 隙間の値のテキストにフォーカスを移す
                        panel.getGapValueField().requestFocusInWindow();

                    } else {
                        // 設定ダイアログを非表示に
                        // 現在位置保存
                        prop.setWindowLocation(getLocation());

                        // 入力した値を保存
                        data.saveParam(prop);
                    }
                }
            }
        }

        // ダイアログの表示
        super.setVisible(b);
    }

   /**
     * 選択状態が変わったときに、ステータスを変更します。<br>
     * <br>
     * @param aSelectEditTargetData 選択されたデータ
     * @param aGapFreeLayoutData 隙間設定用データ
     */
    public void updateStatus(SelectEditTargetData aSelectEditTargetData,
            GapFreeLayoutData aGapFreeLayoutData) {

        // The new selection and gap data are handed to the panel, which updates its controls.
        GapFreeLayoutPanel copyPanel = getGapFreeLayoutPanel();
        if (copyPanel != null) {
            // コントロール更新
            copyPanel.updateStatus(aSelectEditTargetData, aGapFreeLayoutData);
        }
    }
    
    /**
     * @return commandManager
     */
    public ImpositionEditCommandManager getCommandManager() {
        // The manager is read from the panel's model, so it is null until setCommandManager has
        // been called.
        return getGapFreeLayoutDataModel().getCommandManager();
    }

    /**
     * @param commandManager セットする commandManager
     */
    public void setCommandManager(ImpositionEditCommandManager commandManager) {
        getGapFreeLayoutDataModel().setCommandManager(commandManager);
    }
    
    /**
     * Returns the model held by the panel. Both the command manager accessors and setVisible go
     * through this same instance.
     */
    public GapFreeLayoutDataModel getGapFreeLayoutDataModel() {
        GapFreeLayoutDataModel data = null;

        GapFreeLayoutPanel panel = getGapFreeLayoutPanel();

        if (panel != null) {
            data = panel.getGapFreeLayoutDataModel();
        }

        return data;
    }
    
    
}

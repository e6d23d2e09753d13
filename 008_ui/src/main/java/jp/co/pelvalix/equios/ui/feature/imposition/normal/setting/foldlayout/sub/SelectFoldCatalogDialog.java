/*
 * Builds the fold pattern selection dialog around one lazily created selection panel and persists
 * its state through GUIProp under one key. The constructor sets the title, binds Ctrl+E on the
 * catalog table to the preview switch button, packs, and restores the first-page-on-front
 * checkbox. The saved window location and checkbox mode are written back either when the dialog
 * made by newDlgInstance is disposed or when hideDlg hides a visible dialog.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.bean.dialog.MockDialog;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/**
 * 折りパターン選択ダイアログ<br/>
 *
 */
public class SelectFoldCatalogDialog extends MockDialog {

    /** GUIProp key Name */
    public static final String KEY_GUI_PROP = "SelectFoldCatalogDialog";

    /** プロパティキー 折丁毎の表裏面寄せモード */
    public static final String KEY_ALLOCATESIDE_MODE = "AllocateSideMode";

    /** 折りパターン選択パネル */
    private SelectFoldCatalogPanel mPnlSelectFoldCatalog;

    private List<WindowListener> mWindowListeners = new ArrayList<WindowListener>();

    /**
     * コンストラクタ
     * @param title ダイアログタイトル
     */
    public SelectFoldCatalogDialog(String title) {

        init(title);
    }

    /**
     * 各コンポーネントを生成します
     * @param title ダイアログタイトル
     */
    private void init(String title) {

        setTitle(title);

        // ショートカットキー登録
        KeyAdapter keyListener = new KeyAdapter() {

            /**
             * テーブルにキー押下時のリスナ
             */
            @Override
            public void keyPressed(KeyEvent e) {
                // Ctrl+E でプレビュー切替ボタンを押下する
                if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_E)) {
                    // Clicking the button programmatically runs the same listeners as a mouse
                    // click, so the shortcut and the button behave identically.
                    getPnlSelectFoldCatalog().getPnlFoldCatalogPreview().getBtnSwicthPreview().doClick();
                }
            }
        };
        // テーブルに対して、リスナをセット
        getPnlSelectFoldCatalog().getPnlFoldCatalogSelect().getTable().addKeyListener(keyListener);

        // サイズ変更を不許可
        setResizable(false);

        setContentPane(getPnlSelectFoldCatalog());

        for (WindowListener listener : mWindowListeners) {
            addWindowListener(listener);
        }

        // Packing sets the size before the saved checkbox state is applied; resizing is already
        // off, so this packed size stays fixed.
        pack();
        // Safe to use the panel field directly afterwards, since getPnlSelectFoldCatalog has
        // already created it earlier in init.
        restoreGUIInfo();

    }

    /**
     * パネルを取得します
     * @return パネル
     */
    public SelectFoldCatalogPanel getPnlSelectFoldCatalog() {

        // Created on first call only, so every caller, including the key listener, works on the
        // same panel instance.
        if (mPnlSelectFoldCatalog == null) {
            mPnlSelectFoldCatalog = new SelectFoldCatalogPanel(null);
        }
        return mPnlSelectFoldCatalog;
    }

    /**
     * GUIPropを復元します
     */
    private void restoreGUIInfo() {

        // A missing property falls back to 1, so the checkbox starts selected; only a stored 0
        // clears it.
        if (GUIPropHolder.getGUIProp(KEY_GUI_PROP).getPropertyInt(KEY_ALLOCATESIDE_MODE, 1) == 0) {
            mPnlSelectFoldCatalog.getChkAllocateFirstPageOnFront().setSelected(false);
        } else {
            mPnlSelectFoldCatalog.getChkAllocateFirstPageOnFront().setSelected(true);
        }
    }

    /**
     * GUIPropを保存します
     */
    private void saveGUIInfo() {
        // Stores the current location so newDlgInstance can reopen the dialog in the same place.
        GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowLocation(getLocation());
        if (mPnlSelectFoldCatalog.getChkAllocateFirstPageOnFront().isSelected() == false) {
            GUIPropHolder.getGUIProp(KEY_GUI_PROP).setProperty(KEY_ALLOCATESIDE_MODE, 0);
        } else {
            GUIPropHolder.getGUIProp(KEY_GUI_PROP).setProperty(KEY_ALLOCATESIDE_MODE, 1);
        }
    }

    /**
     * 破棄時にGUIPropを保存するダイアログを生成します
     * @param parent 親ダイアログ
     * @return ダイアログ
     */
    protected JDialog newDlgInstance(Dialog parent) {
        // Overriding dispose makes closing the dialog save the GUI state before the window is
        // released.
        JDialog dialog = new JDialog(parent) {
            @Override
            public void dispose() {
                saveGUIInfo();
                super.dispose();
            }
        };

        // With no saved location, the dialog is placed relative to the parent; otherwise it
        // reopens at the saved point.
        Point loc = GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowLocation(null);
        if (loc == null) {
            setLocationRelativeTo(dialog.getParent());
        } else {
            setLocation(loc);
        }
        return dialog;
    }

    /**
     * 自身を非表示にします
     */
    @Override
    public void hideDlg() {
        // The visibility check means repeated hides do not save again or call the parent hide on a
        // dialog that is already hidden.
        if (isVisible()) {
            saveGUIInfo();
            super.hideDlg();
        }
    }

}

/*
 * A dialog that hosts one PagePropertyPanel for editing page properties and is tied to the
 * ImpositionEditDlg given to either constructor. initialize() builds the content, locks editing in
 * view mode, positions the dialog against the editor's view, and on closing tells the editor to
 * leave property-edit mode. Window bounds are kept in GUIPropHolder under KEY_GUI_PROP:
 * setVisible(true) applies the stored size and location, and a closing event stores the current
 * ones through canClose(). setSignatureData and setBasicSettingData use the panel field directly,
 * so they depend on initialize() having created it, which both constructors do.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.property;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * ページ情報編集画面のダイアログクラス。
 * @see ImpositionEditDlg
 * @see PagePropertyPanel
 * @see "/feature/imposition/imposition.res"
 */
public class SigPropertyEditDialog extends JDialog {

    /** 画面表示用のメインコントローラ */
    private ImpositionEditDlg impEditDlg = null;

    /** ダイアログ設定情報のキー */
    public static final String KEY_GUI_PROP = "SigPropertyEditDialog";

    /**
     * ページ情報編集画面オブジェクト
     */
    private PagePropertyPanel mPagePropertyPanel = null;


    /**
     * コンストラクタ
     * @param parentDialog
     * @param baseWindow
     */
    public SigPropertyEditDialog(Dialog parentDialog, ImpositionEditDlg baseWindow) {
        // The editor is stored before initialize() because initialize() and getPagePropertyPanel()
        // both dereference impEditDlg; a null baseWindow fails there.
        super(parentDialog);
        this.impEditDlg = baseWindow;
        initialize();
    }

    /**
     * コンストラクタ
     * @param parentFrame
     * @param baseWindow
     */
    public SigPropertyEditDialog(Frame parentFrame, ImpositionEditDlg baseWindow) {
        super(parentFrame);
        this.impEditDlg = baseWindow;
        initialize();
    }


    /**
     * Runs once from either constructor: title from the language resource, panel into the content
     * pane, view-mode lock, initial position, then the closing listener.
     */
    private void initialize() {
    	// 画面のタイトルやサイズ、ロケーション設定
        setTitle(getLangResource().getProperty("word.PageProperty"));

        // 画面コンポーネントのインスタンス生成.
        getContentPane().add(getPagePropertyPanel());

        // ビューモードの場合は、アイテムを編集不可に
        if (impEditDlg.getMode().equals(IImpEditor.MODE.VIEW)) {

            /* ページ基本情報（ページ幅／高さ、ページ回転） */
            getPagePropertyPanel().getPropertyMainPanel().setEditable(false);
        }

        // This is only the initial placement; setVisible(true) later replaces it with the location
        // held in GUIPropHolder.
        setLocationRelativeTo(impEditDlg.getView());
        // windowClosingが発生した場合
        addWindowListener(new WindowAdapter() {
            // processWindowEvent passes WINDOW_CLOSING to the superclass only when canClose()
            // returns true, and only then does this listener run.
            @Override
            public void windowClosing(WindowEvent e) {
                // ツールパネルの変更（ページ編集モード解除）
            	impEditDlg.setPropertyEditMode(false);
            }
        });
    }

    /**
     * ダイアログ画面コンポーネントのインスタンスを返します。
     * @return 画面オブジェクト
     */
    public PagePropertyPanel getPagePropertyPanel() {
        if (mPagePropertyPanel == null) {
            // The panel receives both this dialog and the editor, so it can reach the editor
            // without going through the dialog.
            mPagePropertyPanel = new PagePropertyPanel(this);
            mPagePropertyPanel.setImpEditDlg(this.impEditDlg);

            // 制限がかかっている場合
            if (!impEditDlg.canEditPageBasicProperty()) {
        	    /* ページ基本情報（ページ幅／高さ、ページ回転） */
            	// 非表示にする
        	    mPagePropertyPanel.getLabelPageNoInSignature().setVisible(false);
                mPagePropertyPanel.getTextPageNo().setVisible(false);
                mPagePropertyPanel.getLabelPageWidth().setVisible(false);
                mPagePropertyPanel.getTextPageWidth().setVisible(false);
                mPagePropertyPanel.getLabelPageHeight().setVisible(false);
                mPagePropertyPanel.getTextPageHeight().setVisible(false);
                mPagePropertyPanel.getLabelPageRotation().setVisible(false);
                mPagePropertyPanel.getComboPageRotation().setVisible(false);
            }
        }
        return mPagePropertyPanel;
    }

    /**
     * 語句リソースファイルを返します。
     * @return 語句リソースファイル
     */
    private LangResource getLangResource() {
        // The resource is looked up again on every call rather than cached.
        LangResource lang = LangResourceHolder.getResource("/feature/imposition/imposition.res");
        return lang;
    }

    /**
     * ページ情報編集画面のデータを設定します。
     */
    public void setSignatureData(SignatureData pData) {
        // Reads the field without the lazy getter; this works only because the constructors have
        // already created the panel.
        mPagePropertyPanel.setSignatureData(pData);
    }

    /**
     * ページ情報編集画面のデータを設定します。
     */
    public void setBasicSettingData(BasicSettingData pData) {
        mPagePropertyPanel.setBasicSettingData(pData);
    }

    /**
     * ESGPanel,ESGInfoTree用のEventListenerを返す.
     *
     * @return IObjectSelectEventListener
     */
    public IObjectSelectEventListener getObjectSelectEventListener() {
        // The panel itself is handed out as the object-select listener, so selection events go
        // straight to it.
        return getPagePropertyPanel();
    }

    /**
     * ダイアログクラス<code>JDialog</code>のウィンドウイベント実行メソッドをオーバーライドします。
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {

        // A closing event is consumed here: only when canClose() agrees are the gutter highlights
        // cleared and the superclass run, which notifies the listeners and applies the default
        // close; otherwise the event is dropped.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {

            // 押下実行可能か
            if (canClose()) {

                // ガター強調表示をクリアする
                impEditDlg.getView().getMainBoard()
                        .getWorkAreaPanel().clearHighlightGutterDrawParam();

                // 親クラスのメソッド実行
                super.processWindowEvent(evt);
            }

        } else {
            super.processWindowEvent(evt);
        }
    }

    /**
     * Windowsを閉じることができるかチェックします。
     * @return 閉じることができる場合は<code>true</code>、ない場合は<code>false</code>を返します。
     */
    protected boolean canClose() {

        // isOK starts as true and nothing changes it, so the save branch runs on every closing.
        boolean isOK = true;

        // 終了してよいとき
        if (isOK) {
            // Location and size are read while the dialog is still showing, before the superclass
            // handles the close.
            final Point newPoint = SigPropertyEditDialog.this.getLocation();
            final Dimension newSize = SigPropertyEditDialog.this.getSize();

            // ウィンドウの位置と大きさを保持する
            GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowLocation(newPoint);
            GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(newSize);
        }
        return isOK;
    }

    /**
     * ダイアログ画面を表示します。
     * @param visible 表示／非表示
     */
    @Override
    public void setVisible(final boolean visible) {
        // The current size and location are passed to the GUIPropHolder getters, and whatever they
        // return is applied before the superclass shows the window, so the dialog appears with
        // those bounds already set.
        if (visible) {
            // ウィンドウの位置と大きさはここでセットする。
        	final Dimension size = this.getSize();
            final Point location = this.getLocation();
            this.setSize(GUIPropHolder.getGUIProp(KEY_GUI_PROP)
            		.getWindowSize(size));
            this.setLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP)
            		.getWindowLocation(location));
        }
        super.setVisible(visible);
    }

    /**
     * 画面表示状態設定クラスを設定する。
     * @param pImpUIStateSetting 画面表示状態設定するクラス
     */
    public void setImpUIStateSetting(ImpUIStateSetting pImpUIStateSetting) {
    	// Goes through the getter, so the panel is created on demand if it does not exist yet.
    	getPagePropertyPanel().setImpUIStateSetting(pImpUIStateSetting);
    }
}

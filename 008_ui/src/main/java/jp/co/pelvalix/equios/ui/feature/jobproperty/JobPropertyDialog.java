/*
 * Modal dialog that edits or views a job's properties as a stack of cards, one per setting
 * operation, switched from an operation bar that also holds the OK/cancel button panel. The
 * operation list is built lazily from setting operations that report themselves valid. Each
 * operation contributes a view card and saves and restores its own GUI state under the dialog's
 * shared property key. Constructing the dialog deletes the new-job temp folder, stores the mode
 * flags, builds the layout, restores the window size and selects the first card. Hiding it saves
 * GUI state, deletes the temp folder again and disposes the dialog. canCloseDialog asks for
 * confirmation before an edit with changes is abandoned.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.Blocker;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.design.SimpleGradientPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.OperationBar;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.basicsetting.BasicSettingOperation;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.optionsetting.OptionSettingOperation;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowSettingOperation;
import jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.ProcessTitlePanel;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * 完成ジョブ構成DLGクラス
 *
 */
public class JobPropertyDialog extends JDialog {
    /**　操作バーパネル　*/
    private OperationBar mOperationBar = null;
    /**　操作リスト　*/
    private List<AbstJobOperation> mOpeList;
    /** 上部JLabel用のパネル */
    private JPanel mTitlePanel = null;
    /** タイトルラベル */
    private JLabel mTitleLabel = null;
    /** CardLayoutParent用のパネル */
    private JPanel mCardPanel = null;
    /** CardLayout */
    private CardLayout mLayout = null;
    /** HelpPanel */
    private JPanel mHelpPanel = null;
    /** Help */
    private LineHelpTextArea mHelpTextArea = null;
    /** 親Helpﾃｷｽﾄｴﾘｱ */
    private LineHelp mLineHelp = null;
    /** ボタンパネル */
    private ButtonPanel mButtonPanel = null;
    /** ＤＬＧアイテム更新チェッカ*/
    private DialogItemUpdateChecker mDlgUpadateChecker;
    /** LangResourceファイル */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
    /** guipropy-key */
    private static final String KEY_GUI_PROP = "JobPropertyDialog";
    /** 閲覧モードor編集モードを保持 */
    private EDITMODE mEditMode = EDITMODE.CREATE;
    /** クローズ理由を保持 */
    private RETURNMODE mReturnMode = RETURNMODE.CANCELED;
    /** ジョブテンプレートor発行ジョブを保持 */
    private boolean mIsJobTemplate;
    /** 連結or通常ジョブ編集を判断する */
    private boolean mIsGanging;

    /**
     * コンストラクタ
     *
     * @param owner フレーム
     * @param editMode 閲覧モードor編集モードのEDITMODE
     * @param isJobTemplate ジョブテンプレートor発行ジョブの判断(true:ジョブテンプレート false：発行ジョブ）
     * @param isGanging 連結or通常ジョブ判断
     */
    public JobPropertyDialog(JFrame owner, EDITMODE editMode, boolean isJobTemplate, boolean isGanging) {
        super(owner, true);

        deleteTemp();

        // The mode flags are stored before init() because init() creates the operations, and each
        // operation is handed this dialog.
        this.mEditMode = editMode;
        this.mIsJobTemplate = isJobTemplate;
        this.mIsGanging = isGanging;

        init();
    }

    /**
     * コンストラクタ
     *
     * @param owner フレーム
     * @param editMode 閲覧モードor編集モードのEDITMODE
     */
    public JobPropertyDialog(JFrame owner, EDITMODE editMode) {
        super(owner, true);

        deleteTemp();

        this.mEditMode = editMode;

        init();
    }

    /**
     * 画面構築
     */
    private void init() {
        // コンテンツペインの生成
        initContentPane();

        // GUI設定情報の復元
        restoreGUIInfo();

        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        setLocationRelativeTo(getOwner());

        setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
            public Component getInitialComponent(Window w)
            {
              // Keyboard focus starts on the OK button rather than on the first field of the shown
              // card.
              return getButtonPanel().getOKButton();
            }
          });

        // Clicking the first operation's button shows its card, so the dialog opens on that card;
        // this needs a non-empty operation list, because get(0) on an empty ArrayList throws
        // IndexOutOfBoundsException.
        getOperationList().get(0).getButton().doClick();

        // From here on the window close button does nothing by itself, so the dialog is closed
        // only through an explicit setVisible(false).
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * コンテンツ作成
     */
    private void initContentPane() {
        JPanel cp = new JPanel(new BorderLayout());

        JPanel p10 = new JPanel(new BorderLayout());
        // "North" is the same constraint string as BorderLayout.NORTH, so the operation bar sits
        // above the card area.
        p10.add(getOperationBar(),"North");

        JPanel p11 = new JPanel(new BorderLayout());
        p11.add(getCardPanel(), BorderLayout.CENTER);
        p10.add(p11);
        cp.add(p10, BorderLayout.CENTER);

        p10.setBorder(new LineBorderEx(new Color(135,135,135), 1, false, false, false, true));

        cp.setOpaque(true);
        getContentPane().add(cp);
    }

    /**
     * 操作クラスの操作部分を返す
     *
     * @return OperationBar 操作部分のOperationBar
     */
    private OperationBar getOperationBar() {
        if(mOperationBar == null) {
            // The bar is built from the operation list, so getOperationList() runs here if it has
            // not run already.
            mOperationBar = new OperationBar(getOperationList());

            // Glue soaks up spare space in the bar, pushing the button panel and the 10-pixel
            // strut after it to the far end.
            mOperationBar.add(Box.createHorizontalGlue());

            mOperationBar.add(getButtonPanel());

            mOperationBar.add(Box.createHorizontalStrut(10));
        }

        return mOperationBar;
    }

    /**
     * 親HelpテキストエリアGetter
     *
     * @return 親ヘルプテキストエリア
     */
    public LineHelp getLineHelp() {
        if(mLineHelp == null) {
            mLineHelp = new LineHelp(getHelpTextArea());
        }

        return mLineHelp;
    }

    /**
     * 編集可能か否か
     */
    public boolean isEditable() {
        // CREATE and EDIT both count as editable; DISPLAY is the only read-only mode.
        return (mEditMode != EDITMODE.DISPLAY);
    }

    /**
     * EDITMODE Getter
     * @return EDITMODE
     */
    public EDITMODE getEditMode() {
        return mEditMode;
    }

    /**
     * EDITMODE Setter
     * @param editMode EDITMODE
     */
    public void setEditMode(EDITMODE editMode) {
        mEditMode = editMode;
    }

    /**
     * isJobTemplate Getter
     * @return boolean isJobTemplate
     */
    public boolean isJobTemplate() {
        return mIsJobTemplate;
    }
    /**
     * isJobTemplate Setter
     * @param isJobTemplate boolean
     */
    public void setIsJobTemplate(boolean isJobTemplate) {
        mIsJobTemplate = isJobTemplate;
    }

    /**
     * 連結ジョブであるかのisGanging Getter
     * @return boolean isGanging
     */
    public boolean isGanging() {
        return mIsGanging;
    }

    /**
     * クローズ理由設定
     *
     * @param mode クローズ理由のRETURNMODE
     */
    public void setReturnMode(RETURNMODE mode) {
        mReturnMode = mode;
    }

    /**
     * クローズ理由Getter
     * @return RETURNMODE クローズ理由のRETURNMODE
     */
    public RETURNMODE getReturnMode() {
        return mReturnMode;
    }

    /**
     * JLabel用のパネルGetter
     *
     * @return
     */
    private JPanel getTitlePanel() {
        if(mTitlePanel == null) {
            mTitlePanel = new JPanel();
            mTitlePanel.setUI(new SimpleGradientPanelUI(new Color(183, 219, 254),new Color(149, 186, 224)));

            mTitlePanel.add(getTitleLabel());

            CompoundBorder cb = new CompoundBorder(new LineBorderEx(Color.gray,1,false,true), new EmptyBorder(0, 5, 0, 5));
            mTitlePanel.setBorder(cb);
            mTitlePanel.setOpaque(true);
        }
        return mTitlePanel;
    }

    /**
     * タイトルラベルGetter
     *
     * @return
     */
    private JLabel getTitleLabel() {
        if(mTitleLabel == null) {
           // The label starts with the basic-setting word; setPanelTitle replaces this text later.
           mTitleLabel = new JLabel(mResource.getProperty("word.BasicSetting"));
           mTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return mTitleLabel;
    }

    /**
     * 重なりｺﾝﾎﾟｰﾈﾝﾄｽｬﾝｸﾞ
     *
     * @return
     */
    public JPanel getCardPanel() {
        if(mCardPanel == null) {
            mCardPanel = new JPanel();
            mCardPanel.setLayout(getLayout());

            for(AbstJobOperation ope : getOperationList()) {
                // Each operation's view is registered under its action key, and that key is the
                // name the CardLayout later uses to show the card.
                mCardPanel.add(ope.getCtrl().getView().getViewComponent(), ope.getActionKey());
            }
        }

        return mCardPanel;
    }

    public CardLayout getLayout() {
        if(mLayout == null) {
            // Every card switch through show() also empties the shared help area, so help text
            // from the previous card is not left on screen.
            mLayout = new CardLayout(){
                public void show(Container container, String name) {
                    super.show(container, name);

                    // 親ﾍﾙﾌﾟ表示ｴｯﾘｱの現在の内容をｸﾘｱする
                    getHelpTextArea().setText(null);
                }
            };
        }

        return mLayout;
    }

    /**
     * JTextAreaｸﾗｽを用いて、ﾍﾙﾌﾟ表示用ﾊﾟﾈﾙを生成します。
     *
     * @return ヘルプパネル
     */
    private JPanel getHelpPanel() {
        if(mHelpPanel == null) {
            mHelpPanel = new JPanel();
            mHelpPanel.setLayout(new BorderLayout());

            JPanel p = new JPanel(); // 区切り線用の1px高さのパネル
            // A zero-width, one-pixel-high panel in a shade darker than the help area acts as a
            // divider line above the help text.
            p.setPreferredSize(new Dimension(0, 1));
            p.setBackground(getHelpTextArea().getBackground().darker());
            mHelpPanel.add(p, BorderLayout.NORTH);
            mHelpPanel.add(getHelpTextArea(), BorderLayout.SOUTH);
            mHelpPanel.setBorder(new LineBorderEx(Color.gray, 1, true, false, false, false));

            // The preferred height is the help area's height plus 1 for the divider; for example,
            // a 40-pixel help area gives 41.
            setPreferredSize(new Dimension(10, getHelpTextArea().getPreferredSize().height + 1));
        }

        return mHelpPanel;
    }

    /**
    * JTextAreaのGetterです。
    *
    * @return
    */
   public LineHelpTextArea getHelpTextArea() {
       if (mHelpTextArea == null) {
           mHelpTextArea = new LineHelpTextArea();
       }
       return mHelpTextArea;
   }

   /**
    * ボタンパネルのGetter
    *
    * @return ボタンパネル
    */
   public ButtonPanel getButtonPanel() {
       if (mButtonPanel == null) {
           // The panel takes the editable flag once, at creation. Later mode changes reach it only
           // through changeViewButtons, which setVisible(true) calls.
           mButtonPanel = new ButtonPanel(isEditable());
           // Capping the maximum size at the preferred size keeps the button panel from stretching
           // to fill the operation bar.
           mButtonPanel.setMaximumSize(mButtonPanel.getPreferredSize());
       }

       return mButtonPanel;
   }

    /**
     * パネルタイトルの設定
     *
     * @param no パネルタイトル
     */
    public void setPanelTitle(String no){
        getTitleLabel().setText(no);
    }

    /**
     * GUI設定情報(ウィンドウサイズ等)の保存
     */
    private void saveGUIInfo() {
        // ウィンドウ・サイズ
        GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(getSize());

        // Every operation saves its own GUI state under the same key as the window size, so the
        // dialog and its cards share one property entry.
        for(AbstJobOperation ope : getOperationList()) {
            ope.saveGUIInfo(KEY_GUI_PROP);
        }
    }

    /**
     * GUI設定情報(ウィンドウサイズ等)の復元
     */
    private void restoreGUIInfo() {
        // The default size comes from the common system resource and is passed as the fallback for
        // a size that has not been stored yet.
        Dimension defaultSize = SysResourceHolder.getCommonResource().getPropertyDimension("JobPropertyDialog.WindowSize.Default");

        setSize(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowSize(defaultSize));

        for(AbstJobOperation ope : getOperationList()) {
            // Operations restore their state during init(), after initContentPane() has already
            // built their views.
            ope.restoreGUIInfo(KEY_GUI_PROP);
        }
    }

    /**
     * ダイアログの表示を設定
     * @param visible 表示のboolean
     */
    public void setVisible(boolean visible) {
        // On hide, GUI state is saved and the temp folder removed before the window actually
        // hides, and dispose() runs afterwards.
        if(!visible) {
            saveGUIInfo();
            deleteTemp();

        }else {
            // These resets happen before super.setVisible(true), because a modal dialog blocks
            // inside that call until it is hidden. Each showing therefore starts with CANCELED and
            // no recorded changes, and SAVED holds only if it was set during that showing.
            getButtonPanel().changeViewButtons(getEditMode());

            setReturnMode(RETURNMODE.CANCELED);

            getDialogItemUpdateChecker().setChange(false);
        }

        super.setVisible(visible);

        if(!visible) {
            // The dialog is disposed every time it is hidden, so it is not meant to be shown again
            // after closing.
            dispose();
        }
    }

    /**
     * ダイアログをクローズさせて良いかの判定
     *
     * @return boolean クローズさせて良いか否か
     */
    public boolean canCloseDialog() {
        // All three conditions must hold before the user is asked. For example, EDIT mode, still
        // CANCELED, with the checker reporting a change, opens the dialog; DISPLAY mode, or a
        // return mode of SAVED, returns true at once.
        if( (getEditMode() != EDITMODE.DISPLAY)
                && (getReturnMode() == RETURNMODE.CANCELED)
                && getDialogItemUpdateChecker().isCanged()) {

            // Any answer other than option index 0 keeps the dialog open.
            if (0 != JOptionPaneEx.showExDialog(this,
                    mResource.getProperty("msg.inf.ConfirmOnClosingInEditMode"),
                    1,
                    0,
                    mResource.getProperty("word.Confirmation"),
                    false,
                    false,
                    JOptionPaneEx.TEXT_NO,
                    null)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 新規ジョブ用の一時フォルダを削除する
     */
    private void deleteTemp() {
        // The path is the canonical temp work directory plus the separator plus the configured
        // new-job folder name. The delete runs both at construction and on hide, so each dialog
        // session starts and ends without that folder.
        String targetFolder = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());
        String tempCardChecker = targetFolder + File.separator +
                SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewJob");
        FileOperation.DeleteDirectory(tempCardChecker);
    }

    /**
     * 全体の操作リストを返す
     *
     * @return  mOpeList 操作リスト
     */
    public List<AbstJobOperation> getOperationList() {
        // The list is built once and cached. The operations receive this dialog while mOpeList is
        // still null, so a getOperationList() call made during their construction would start
        // another build.
        if(mOpeList == null) {
            AbstJobOperation ope1 = new BasicSettingOperation(this);
            new WorkflowSettingOperation(this);
            AbstJobOperation ope3 = new OptionSettingOperation(this);

            mOpeList = new ArrayList<AbstJobOperation>();

            // Only operations whose isValid() is true are kept, in the order basic then option. If
            // neither is valid the list is empty, and the get(0) in init() fails.
            if(ope1.isValid()) mOpeList.add(ope1);
            if(ope3.isValid()) mOpeList.add(ope3);
        }

        return mOpeList;
    }

    /**
     * ﾀﾞｲｱﾛｸﾞ項目更新ﾁｪｯｶを取得する。
     *
     * @return ﾀﾞｲｱﾛｸﾞ項目更新ﾁｪｯｶのDialogItemUpdateChecker
     */
    public DialogItemUpdateChecker getDialogItemUpdateChecker() {
        if (mDlgUpadateChecker == null) {
            // One checker instance is shared by every caller, and setVisible(true) resets its
            // change flag at each showing.
            mDlgUpadateChecker = new DialogItemUpdateChecker();

            // ProcessTitlePanel is registered as an exclusion class before the checker is first
            // handed out, so every user sees the same exclusion.
            mDlgUpadateChecker.addExclusionClass(ProcessTitlePanel.class);
        }

        return mDlgUpadateChecker;
    }

    /**
     *COMPのWindowイベントを処理する
     * @param e Windowのイベント
     */
    protected void processWindowEvent(WindowEvent e) {
        // While the glass pane is a Blocker.BolokerComp, the close request is dropped; every other
        // event, and closing at any other time, goes to the default handling.
        if(e.getID() == WindowEvent.WINDOW_CLOSING
                && getGlassPane() != null && getGlassPane() instanceof Blocker.BolokerComp) {
            //ブロック中はWINDOW_CLOSINGを処理しないようにする
        } else {
            super.processWindowEvent(e);
        }
    }
    /**
     * 本クラスのクローズ理由の列挙型
     *
     */
    public enum RETURNMODE {
        /**
         * setVisible(true) resets the mode to CANCELED, and canCloseDialog asks for confirmation
         * only in the CANCELED case.
         */
        SAVED,
        CANCELED
    }

    /**
     *
     * 本クラスの編集モードの列挙型
     *
     */
    public enum EDITMODE {
        /**
         * CREATE is the default when the four-argument constructor is not used; isEditable and
         * canCloseDialog treat only DISPLAY differently.
         */
        CREATE,
        EDIT,
        DISPLAY
    }
}

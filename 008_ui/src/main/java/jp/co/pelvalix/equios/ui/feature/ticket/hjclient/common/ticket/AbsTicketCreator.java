package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JRootPane;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.InformationOKCancelOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util.JobUiUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * チケットの編集および作成を行います。
 *
 */
public abstract class AbsTicketCreator{
    /** チケット作成モード。*/
    public static final int CREATE_MODE         = 1;
    /** チケット編集モード。*/
    public static final int EDIT_MODE           = 2;
    /** チケットカスタム編集モード。*/
    public static final int EDIT_CUSTOM_MODE    = 3;
    /** チケット閲覧モード。*/
    public static final int VIEW_MODE           = 4;
    /** チケットカスタム閲覧モード。*/
    public static final int VIEW_CUSTOM_MODE    = 5;

    /** 戻り値モード 作成キャンセル*/
    public static final int CANCEL_OPTION       = 1;
    /** 戻り値モード 保存       */
    public static final int SAVE_OPTION         = 2;
    /** 戻り値モード 閉じる     */
    public static final int CLOSE_OPTION        = 1;
    /** 戻り値モード 投入       */
    public static final int EXECUTE_OPTION      = 3;

    // モデル
    protected TicketCreatorModel mModel;
    // 画面(View)部分
    protected AbsTicketCreatorView mView;
    // ダイアログ
    private JDialog mDlg;
    // アンカー用
    private Window mWindow;
    // ウィンドウサイズ
    private static final Dimension WINDOW_SIZE = new Dimension(864,684);

    /**
     * コンストラクタです。
     * Frameを親にjavax.swing.JDialogを生成します。
     * @param parent   親Frame
     * @param processMap プラグインマップ(key=プラグインID, DFEAccessor)
     * @param mode     生成モード
     * CREATE_MODE, EDIT_MODE, EDIT_CUSTOM_MODE, VIEW_MODE, VIEW_CUSTOM_MODE　のいずれかを指定
     */
    public AbsTicketCreator(Frame parent,Map<String, TicketProcessUIEx> processMap,int mode) {
        // This is the anchor the dialog is centred on each time it is shown.
        mWindow = parent;
        // The dialog is modal, so showTicketCreator blocks until it is hidden.
        mDlg = new JDialog(parent,true);
        // The handler is empty, so the default close operation of JDialog just hides the dialog,
        // with no confirmation in this Frame variant.
        mDlg.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
            }
        });
        mDlg.setSize(WINDOW_SIZE);
        JobUiUtil.changeTicketProcessUIHasOwner(mDlg, processMap);
        // The model comes before the view because createView receives it; both overrides run
        // inside this constructor, before subclass fields are set.
        mModel = createModel(mDlg,mDlg.getRootPane(),processMap,mode);
        mView  = createView(mModel);
        mDlg.getContentPane().add(mView);
    }

    /**
     * コンストラクタです。
     * Dialogを親にjavax.swing.JDialogを生成します。
     * @param parent   親Dialog
     * @param processMap プラグインマップ(key=プラグインID, DFEAccessor)
     * @param mode     生成モード
     * CREATE_MODE, EDIT_MODE, EDIT_CUSTOM_MODE, VIEW_MODE, VIEW_CUSTOM_MODE　のいずれかを指定
     */
    public AbsTicketCreator(Dialog parent,Map<String, TicketProcessUIEx> processMap,int mode){
        mWindow = parent;
        // Unlike the Frame variant, TicketDlg asks for confirmation when the window is closed
        // while the view is editable.
        mDlg = new TicketDlg(parent,true);
        mDlg.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
            }
        });
        mDlg.setSize(WINDOW_SIZE);
        JobUiUtil.changeTicketProcessUIHasOwner(mDlg, processMap);
        mModel = createModel(mDlg,mDlg.getRootPane(),processMap,mode);
        mView  = createView(mModel);
        mDlg.getContentPane().add(mView);
    }

    /**
     * ModelOBJの取得
     * @return mModelを返します。
     */
    public TicketCreatorModel getModel(){
        return mModel;
    }

    /**
     * ダイアログを表示します。
     * @param appDim ダイアログに適用するサイズ Nullの場合はサイズを変更しません。
     */
    public void showTicketCreator(Dimension appDim){
        // The mode is reset on every show, so closing without a button leaves CANCEL_OPTION.
        getModel().setReturnMode(CANCEL_OPTION);
        if(appDim != null)
            mDlg.setSize(appDim);
        // The dialog is recentred on the parent on every show, after any resize above.
        mDlg.setLocationRelativeTo(mWindow);
        mDlg.setVisible(true);
    }

    /**
     * 色順情報を読み込み。
     *
     * @param fileName 色順定義ファイル
     */
    public void loadColorOrder(String fileName) {
        mModel.loadColorOrder();
    }

    /**
     * 閉じられたモードの取得
     * @return 閉じられたモードを返します。
     * CANCEL_OPTION = 1;<br>
     * SAVE_OPTION = 2;<br>
     * CLOSE_OPTION = 1;<br>
     * EXECUTE_OPTION = 3;<br>
     * のいずれかの値が返ります。
     */
    public int getReturnMode(){
        // CANCEL_OPTION and CLOSE_OPTION are both 1, so this value cannot tell them apart.
        return mModel.getReturnMode();
    }

    /**
     * ModelのTicket情報を設定します。
     */
    public void setTicket(TicketRoot processes, HFprop hotfolder){
        mModel.setTicket(processes);
        mModel.setHotFolder(hotfolder);
    }

    /**
     * ModelのHFプロパティファイルPath情報を設定します。
     */
    public void setHFPropPath(String hotfolderPath){
        mModel.setHFPropPath(hotfolderPath);
    }

    /**
     * ModelOBJの生成メソッドです。createModelをOverrideする事で拡張クラスを生成する事ができます。
     * @param parent   親Window
     * @param rootPane 親のRootPane
     * @param processMap プラグインマップ(key=プラグインID, DFEAccessor)
     * @param mode     生成モード
     * CREATE_MODE, EDIT_MODE, EDIT_CUSTOM_MODE, VIEW_MODE, VIEW_CUSTOM_MODE　のいずれかを指定
     * @return TicketCreatorModelを返します。
     */
    protected TicketCreatorModel createModel(Window parent,JRootPane rootPane,Map<String, TicketProcessUIEx> processMap ,int mode){
        return new TicketCreatorModel(parent, rootPane,processMap,mode);
    }

    /**
     * ViewOBJの生成メソッドです。createViewをOverrideする事で拡張クラスを生成する事ができます。
     * @param model   TicketCreatorModelを指定
     * @return TicketCreatorViewを返します。
     */
    protected abstract AbsTicketCreatorView createView(TicketCreatorModel model);

    public JDialog getDialog() {
        return mDlg;
    }

    /**
     * A JDialog that intercepts the window close request in order to confirm it.
     */
    class TicketDlg extends JDialog{
        public TicketDlg(Frame parent, boolean  isModal) {
            super(parent,isModal);
        }
        public TicketDlg(Dialog parent, boolean  isModal) {
            super(parent,isModal);
        }

        protected void processWindowEvent(WindowEvent e){
            // The close request is confirmed only while the view is editable; a dialog result of 1
            // keeps the dialog open, and any other result, like every other event, goes on to the
            // default handling.
            if((mView.isEditable()) && (WindowEvent.WINDOW_CLOSING == e.getID())){
                // 編集モードでクローズするときは確認ダイアログ
                if(new InformationOKCancelOptionMessageDialog().showDlg(mDlg,
                        LangResourceHolder.getResource("/feature/ticket/ticket.res").
                        getProperty("msg.inf.ConfirmOnClosingInEditMode")) == 1)
                    return;
            }
            super.processWindowEvent(e);
        }
    }
}

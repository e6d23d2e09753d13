/*
 * Builds the main panel of the ticket dialog from a TicketCreatorModel. A divider holds the
 * process list on top and, below it, the workflow with an extension panel; a button column sits on
 * the right, and a hot folder property object is made by the subclass. The panel observes the
 * model, and each update() pushes the model's ticket into the workflow and process list and the
 * hot folder data into the property object. Components are created lazily by their getters, and
 * the model mode decides editability and which buttons show. Subclasses supply the property object
 * and save().
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.DividerPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util.Observer;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist.ProcessList;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg.WorkFlowAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.PluginParamMng;

/**
 * ティケットビューWindow生成クラスです
 *
 */
public abstract class AbsTicketCreatorView extends JPanel implements Observer, WorkFlowAccessor {
    /** プロセスリストUI */
    private ProcessList mProcessList;
    /** ワークフローUI */
    private WorkFlow mWorkflow;
    /** ホットフォルダプロパティUI */
    private AbsHotFolderProperty mHFProperty;

    /**
     * Lower area under the workflow, also handed to the workflow's selection controller together
     * with the property object.
     */
    private JPanel             mExtendPnl;
    /**
     * Vertical column holding the workflow title, the workflow component and the extension panel,
     * built by getWorkflowPluginPanel.
     */
    private JPanel             mWorkflowPluginPanel;
    /**
     * Right-hand button column; which of its buttons show is fixed by the model mode when it is
     * built.
     */
    private EditButtonPanel    mEditButtonPanel;

    /** モデルOBJ*/
    private TicketCreatorModel mModel;
    /** 編集モード*/
    private boolean m_IsEditable = false;
    /** 画面左右分割パネル*/
    private DividerPanel mDividerPanel;
    /** ワークフロータイトルパネル*/
    private JPanel mWorkflowTitle;
    /** DFE Accessor */
    private IPluginParamMng mPluginParamMng = new PluginParamMng();
    /** 言語リソース*/
    private LangResource mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");

    /** ペインのデバイダ位置*/
    private static final int DIVIDER_LOCATION = 200;

    /**
     * コンストラクタです。イニシャライズを行います。
     * @param model Modelを指定
     */
    public AbsTicketCreatorView(TicketCreatorModel model){
        mModel = model;
        mModel.addObserver(this);
        // initialize creates mHFProperty before anything else, because getWorkflow needs it when
        // it builds the selection controller.
        initialize();
        // The process list is filled with the model's plugins only after the layout exists,
        // because the list and the workflow are created inside initialize.
        getProcessList().setTicketProcessUIExList(model.getTicketProcessUIExList());
        getWorkflow().setSelectedFolder();
    }

    /**
     * ModelOBJの取得
     * @return mModelを返します。
     */
    public TicketCreatorModel getModel(){
        return mModel;
    }

    /**
     * Modelから変更通知を受け取るメソッド
     * @return 正常時 true , 失敗時 false;
     *
     */
    public boolean update(){
        // Runs on each model notification. The ticket and the HFprop must both be non-null here;
        // AbsTicketCreator.setTicket sets both together.
        TicketRoot root = getModel().getTicket();
        // ワークフロー
        getWorkflow().setTicket(root);
        // プロセスリスト
        getProcessList().setUsablePlugins(root);
        // ホットフォルダプロパティ表示
        HFprop toolTipProperty = getModel().getHFprop();
        mHFProperty.setPropName(toolTipProperty.getDisplayname());
        mHFProperty.setType(root.getTicketType());
        // Create mode passes null for both dates. Other modes concatenate with an empty string,
        // which turns any value into text, so a null value would show as "null".
        if (getModel().getMode() == AbsTicketCreator.CREATE_MODE) {
            mHFProperty.setCreated(null);
            mHFProperty.setModified(null);
        } else {
            mHFProperty.setCreated("" + toolTipProperty.getCreated());
            mHFProperty.setModified("" + toolTipProperty.getLastModified());
        }
        mHFProperty.setComments(toolTipProperty.getComment());
        return true;
    }
    /**
     * 編集可能状態かどうかを取得します
     * @return 正常時 true , 失敗時 false;
     */
    public boolean isEditable(){
        // Reflects the last setEditable call; the dialog in AbsTicketCreator reads it to decide
        // whether closing the window asks for confirmation.
        return m_IsEditable;
    }

    /**
     * TicketOBJの取得
     * @return mTicketを返します。
     */
    public TicketRoot getTicket(){
        // Reads the ticket from the workflow component rather than from the model.
        return getWorkflow().getTicket();
    }

    /**
     * Ticketの更新
     */
    public List updateTicket() {
        // Delegates to the workflow and passes its raw List back unchanged.
        return getWorkflow().updateTicket();
    }

    /**
     * ワークフローのプロセス数を取得します
     * @return プロセス数
     */
    public int getWorkFlowProcessSize(){
        return getWorkflow().getProcessSize();
    }

    /**
     * ワークフローのプロセスを取得します
     * @return プロセスUI
     */
    public TicketProcessUIEx getWorkFlowProcess(int pos){
        return getWorkflow().getProcess(pos);
    }

    /**
     * WorkFlowOBJの取得
     * @return mWorkflowを返します。
     */
    public WorkFlow getWorkflow(){
        // Created on the first call. That call happens inside initialize, through getProcessList,
        // after mHFProperty has been assigned, so the selection controller receives the property
        // object and not null.
        if(mWorkflow == null){
            mWorkflow = new WorkFlow(mPluginParamMng);
            mWorkflow.setOwner(getModel().getTicketEditWindow());
            mWorkflow.setPluginAccessor(getModel());
            // The nested getWorkflow() call returns the field just assigned, because mWorkflow is
            // no longer null; getExtendPanel also creates the extension panel at this point.
            mWorkflow.addSelectionListener(new WorkflowSelectCtrl(getWorkflow(), mHFProperty,getExtendPanel()));
        }
        return mWorkflow;
    }

    /**
     * 指定のプロセスIDのTicketProcessUIExを取得します。
     * @param process 対象のTicketProcess
     * @return 対象プロセスのTicketProcessUIExを返します。
     */
    public TicketProcessUIEx getTicketProcessUIEx(TicketProcess process){
        return getModel().getTicketProcessUIEx(process);
    }

    /**
     * イニシャライズを行います。<br>
     */
    private void initialize(){
        // This must come first: getWorkflow, reached through getProcessList below, hands
        // mHFProperty to the selection controller, and setEditable later calls
        // mHFProperty.setEditable.
        mHFProperty = createHotFolderProperty(getModel().getTicketEditWindow(),mPluginParamMng);
        //--- _baseDivider_ ----------------------------------------
        getBaseDividerPanel().setTopComponent(getProcessList().getComponent());
            //--- _bottomPane_ ---------
            JPanel bottomPane = new JPanel();
            bottomPane.setLayout(new BorderLayout());
            bottomPane.add(getWorkflowPluginPanel(),BorderLayout.CENTER);
        getBaseDividerPanel().setBottomComponent(bottomPane);
        //--- Filed ------------------------------------------------
        setEditable(getModel().getMode() == AbsTicketCreator.EDIT_CUSTOM_MODE ||
                getModel().getMode() == AbsTicketCreator.EDIT_MODE ||
                getModel().getMode() == AbsTicketCreator.CREATE_MODE);
        //--- This -------------------------------------------------
        this.setLayout(new BorderLayout());
        // Margins of 10 top, 5 left, 20 bottom and 5 right around the whole panel.
        this.setBorder(new EmptyBorder(10,5,20,5));
        this.setOpaque(true);
        this.add(getBaseDividerPanel(),BorderLayout.CENTER);
        // The button column sits on the east edge, beside the divider.
        this.add(getEditButtonPanel(),BorderLayout.EAST);

    }

    /**
     * 編集可能状態を設定します。<br>
     * @param isEdit true:編集可能、false:閲覧のみ
     */
    protected void setEditable(boolean isEdit){
        // initialize passes true for CREATE_MODE, EDIT_MODE and EDIT_CUSTOM_MODE, and false for
        // both view modes.
        m_IsEditable = isEdit;
        // ワークフロー
        getWorkflow().setEditMode(isEdit);
        // プロセスリスト
        getProcessList().setEditable(isEdit);
        // In read-only mode the process list is hidden, and the divider location and size below
        // are set to zero, which collapses the top area.
        getProcessList().getComponent().setVisible(isEdit);
        // 位置調整
        getBaseDividerPanel().setDividerLocation(isEdit ? DIVIDER_LOCATION:0);
        // Editable: the divider sits at DIVIDER_LOCATION (200) with a size of 10; read-only: both
        // are 0.
        getBaseDividerPanel().setDividerSize(isEdit ? 10:0);
        // プロパティ
        mHFProperty.setEditable(isEdit);
    }

    /**
     * ワークフロータイトルパネルの取得<br>
     * @return JPanel
     */
    public JPanel getWorkflowTitle(){
        // Built once: a horizontal box that centres the workflow label between two glues.
        if(mWorkflowTitle == null){
            mWorkflowTitle = new JPanel();
            mWorkflowTitle.setLayout(new BoxLayout(mWorkflowTitle,BoxLayout.X_AXIS));
            JLabel workflow = new JLabel(
                    mResource.getProperty("word.WorkFlow"));
            workflow.setAlignmentY(Component.CENTER_ALIGNMENT);
            mWorkflowTitle.add(Box.createHorizontalGlue());
            mWorkflowTitle.add(workflow);
            mWorkflowTitle.add(Box.createHorizontalGlue());
            // The preferred size is measured after the label is added and then grows by 10 in
            // height, so the title bar is 10 px taller than its content.
            Dimension dim = mWorkflowTitle.getPreferredSize();
            dim.height += 10;
            mWorkflowTitle.setPreferredSize(dim);
            mWorkflowTitle.setBackground(new Color(218,228,237));
            mWorkflowTitle.setOpaque(true);
        }
        return mWorkflowTitle;
    }

    /**
     * プロセス表||ワークフロープラグイン左右フレームのデバイダ取得
     * @return DividerPanel
     */
    public DividerPanel getBaseDividerPanel(){
        if(mDividerPanel == null){
            mDividerPanel = new DividerPanel();
            mDividerPanel.setOrientation(1);
            mDividerPanel.setBorder(new LineBorder(Color.gray,1));
        }
        return mDividerPanel;
    }

    /**
     * プロセスリストの取得
     * @return ProcessList
     */
    public ProcessList getProcessList(){
        if(mProcessList == null){
            // Building the process list calls getWorkflow, so the first call here also creates the
            // workflow, and the process selection controller is bound to that workflow.
            mProcessList = new ProcessList(new ProcessSelectCtrl(getWorkflow()), getModel().getRootPane());
        }
        return mProcessList;
    }

    /**
     * 下段拡張パネルの取得
     * @return JPanel
     */
    public JPanel getExtendPanel(){
        // Empty BorderLayout panel, also handed to the workflow selection controller in
        // getWorkflow.
        if(mExtendPnl == null){
            mExtendPnl = new JPanel();
            mExtendPnl.setLayout(new BorderLayout());
        }
        return mExtendPnl;
    }

    /**
     * 下段パネルの取得
     * @return JPanel
     */
    public JPanel getWorkflowPluginPanel(){
        if(mWorkflowPluginPanel == null){
            mWorkflowPluginPanel = new JPanel();
            mWorkflowPluginPanel.setLayout(new BoxLayout(mWorkflowPluginPanel,BoxLayout.Y_AXIS));
            mWorkflowPluginPanel.add(getWorkflowTitle());
            JPanel mAreaPanel = new JPanel();
            mAreaPanel.setLayout(new BorderLayout());
            // A width of Short.MAX_VALUE with the workflow's preferred height lets the vertical
            // BoxLayout stretch this area sideways while capping its height, so the extension
            // panel below takes the remaining vertical space.
            Dimension d = new Dimension(Short.MAX_VALUE,getWorkflow().getComponent().getPreferredSize().height);
            mAreaPanel.setPreferredSize(d);
            mAreaPanel.setMaximumSize(d);
            mAreaPanel.add(getWorkflow().getComponent());
            mWorkflowPluginPanel.add(mAreaPanel);
            mWorkflowPluginPanel.add(getExtendPanel());
        }
        return mWorkflowPluginPanel;
    }

    /**
     * EditButtonPanelの取得
     * @return EditButtonPanel
     */
    public EditButtonPanel getEditButtonPanel(){
        if(mEditButtonPanel == null){
            // Created once. Its constructor builds all four buttons, whose visibility is fixed
            // from the mode at that moment.
            mEditButtonPanel = new EditButtonPanel();
        }
        return mEditButtonPanel;
    }

    /**
     * ホットフォルダプロパティを生成します。
     *
     * @param parent 親Windowを指定
     * @param accessor プラグインへのアクセサを指定
     */
    abstract protected AbsHotFolderProperty createHotFolderProperty(Window parent, IPluginParamMng accessor);
    /**
     * 保存処理を行います。
     */
    abstract protected void save();
    /**
     * ホットフォルダプロパティを取得します。
     *
     */
    public AbsHotFolderProperty getHotFolderProperty(){
        return mHFProperty;
    }

    //====================================================================================================
    // 定義:EditButtonPanel
    //----------------------------------------------------------------------------------------------------
    class EditButtonPanel extends JPanel{
        // 保存ボタン
        private JButton   mSaveButton;
        // キャンセルボタン
        private JButton   mCancelButton;
        // 実行ボタン
        private JButton   mExecuteButton;
        // 閉じるボタン
        private JButton   mCloseButton;
        // 縦方向間隔
        private Component mStrutSave = Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel());
        /**
         * There is one strut before each button, and each strut's visibility follows its button,
         * so a hidden button leaves no gap.
         */
        private Component mStrutCancel = Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel());
        private Component mStrutClose = Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel());
        private Component mStrutExecute =Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel());

        public EditButtonPanel(){
            initialize();
        }

        /**
         * 初期化処理
         */
        private void initialize(){
            // elmList collects the four buttons and the trailing separator label, so
            // ComponentUtilities can apply the shared properties to all of them in one call.
            List<Component> elmList = new ArrayList<Component>();
            this.setBorder(ComponentUtilities.getButtonPanelBorder());
            this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
            this.add(mStrutSave);
            this.add(getSaveButton());
            elmList.add(getSaveButton());
            this.add(mStrutCancel);
            this.add(getCancelButton());
            elmList.add(getCancelButton());
            this.add(mStrutClose);
            this.add(getCloseButton());
            elmList.add(getCloseButton());
            this.add(mStrutExecute);
            this.add(getExecuteButton());
            elmList.add(getExecuteButton());
            // This extra strut after the last button is always visible and separates the buttons
            // from the separator label.
            this.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
            JLabel temp = ComponentUtilities.getLabelSeparatorHorizon();
            this.add(temp);
            elmList.add(temp);
            ComponentUtilities.setButtonPanelComponentsProperties(elmList);
        }

        /**
         * 閉じるボタン
         * @return JButton
         */
        public JButton getCloseButton(){
            // Close appears only in VIEW_MODE, and its strut is hidden along with it.
            if(mCloseButton == null){
                mCloseButton = new JButton(
                        mResource.getProperty("word.Close"));
                setupDefaultBtn(mCloseButton);
                mCloseButton.setSize(mCloseButton.getPreferredSize());
                mCloseButton.addActionListener(new CloseButtonCtrl(AbsTicketCreatorView.this));
                mCloseButton.setVisible(mModel.getMode() == AbsTicketCreator.VIEW_MODE);
                mStrutClose.setVisible(mCloseButton.isVisible());
            }
            return mCloseButton;
        }

        /**
         * キャンセルボタン
         * @return JButton
         */
        public JButton getCancelButton(){
            // Cancel shows in every mode except VIEW_MODE, so VIEW_CUSTOM_MODE gets Cancel and
            // Execute but no Close.
            if(mCancelButton == null){
                mCancelButton = new JButton(
                        mResource.getProperty("word.Cancel"));
                setupDefaultBtn(mCancelButton);
                mCancelButton.setSize(mCancelButton.getPreferredSize());
                mCancelButton.addActionListener(new CancelButtonCtrl(AbsTicketCreatorView.this));
                mCancelButton.setVisible(mModel.getMode() != AbsTicketCreator.VIEW_MODE);
                mStrutCancel.setVisible(mCancelButton.isVisible());
            }
            return mCancelButton;
        }

        /**
         * 実行ボタン
         * @return JButton
         */
        public JButton getExecuteButton(){
            // Execute shows only in VIEW_CUSTOM_MODE and EDIT_CUSTOM_MODE.
            if(mExecuteButton == null){
                mExecuteButton = new JButton(
                        mResource.getProperty("word.ExecuteTicket"));
                setupDefaultBtn(mExecuteButton);
                mExecuteButton.setSize(mExecuteButton.getPreferredSize());
                mExecuteButton.addActionListener(new ExecuteButtonCtrl(AbsTicketCreatorView.this));
                mExecuteButton.setVisible(mModel.getMode() == AbsTicketCreator.VIEW_CUSTOM_MODE ||
                                          mModel.getMode() == AbsTicketCreator.EDIT_CUSTOM_MODE);
                mStrutExecute.setVisible(mExecuteButton.isVisible());
            }
            return mExecuteButton;
        }

        /**
         * 保存ボタン
         * @return JButton
         */
        public JButton getSaveButton(){
            // Save shows only in EDIT_MODE and CREATE_MODE; for example, EDIT_MODE gets Save and
            // Cancel, while VIEW_MODE gets Close alone.
            if(mSaveButton == null){
                mSaveButton = new JButton(
                        mResource.getProperty("word.Save"));
                setupDefaultBtn(mSaveButton);
                mSaveButton.setSize(mSaveButton.getPreferredSize());
                mSaveButton.addActionListener(new SaveButtonCtrl(AbsTicketCreatorView.this));
                mSaveButton.setVisible(mModel.getMode() == AbsTicketCreator.EDIT_MODE ||
                                       mModel.getMode() == AbsTicketCreator.CREATE_MODE);
                mStrutSave.setVisible(mSaveButton.isVisible());
            }
            return mSaveButton;
        }

        /**
         * デフォルト設定です。
         *
         * @param btn 設定対象のコンポーネント
         */
        private void setupDefaultBtn(JButton btn){
            // Buttons are opaque only when GuiUtilities reports a Windows OS.
            btn.setOpaque(GuiUtilities.isWinOS());
            btn.setForeground(Color.BLACK);
            btn.setSelected(false);
        }
    }
}

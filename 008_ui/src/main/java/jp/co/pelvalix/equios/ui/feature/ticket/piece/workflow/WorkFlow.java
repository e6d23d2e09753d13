/*
 * Builds a ticket workflow panel from a WorkFlowManager and a FolderManager, wraps them in a view,
 * a button holder, a model and a controller, and then serves as a facade over that group. Reads
 * and display settings are passed to the model, while structural changes, selection and listener
 * registration go through the controller. The controller is registered on both managers, so
 * workflow, process-state, folder and file-drop events reach it. The class also tracks edit mode
 * on its own: loading a ticket that holds a process or action of one fixed plugin type turns
 * editing off. Leaving edit mode notifies a cancel unless updateTicket was called since the last
 * mode change, so callers should call updateTicket before setEditMode(false).
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder.FolderListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder.FolderManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl.TicketCtrlBn;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl.TicketCtrlCtrl;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl.TicketCtrlMdl;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl.TicketCtrlViw;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowManager;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * <p>タイトル: WorkFlow </p>
 * <p>説明: デバッグプロセスビュー</p>
 */
public class WorkFlow {
    private TicketCtrlMdl m_TicketCtrlMdl;
    private TicketCtrlCtrl m_TicketCtrlCtrl;
    private TicketCtrlViw m_TicketCtrlViw;
    /**
     * Starts false. Only setEditMode changes it, and setTicket may force it off.
     */
    private boolean m_EditMode;
    /**
     * Result of the scan in the last setTicket. It stays false until a ticket is set.
     */
    private boolean m_isContainUnknownProcess;
    /**
     * Set by updateTicket and cleared on every change of edit mode, so one updateTicket covers
     * only the next mode change.
     */
    private boolean m_isUpdate;

    /**
     * Read by setEnabledDragDropFiles. It starts false until setEnabled is called.
     */
    private boolean m_Enabled;

    /**
     * コンストラクタ.<br>
     * @param pluginParamMng プラグイン管理クラス
     */
    public WorkFlow(IPluginParamMng pluginParamMng) {
        // Every field used by the public methods is assigned inside init, so the object is fully
        // wired when the constructor returns.
        init(pluginParamMng);
    }

    /**
     * 各クラスのインスタンスを生成．<br>
     * @param pluginParamMng プラグイン管理クラス
     */
    private void init(IPluginParamMng pluginParamMng) {
        // WorkFlowの生成
        WorkFlowManager workFlowManager = createWorkFlowManager(pluginParamMng);
        // FolderManagerの生成
        FolderManager folderManager = createFolderManager();
        // TicketControlViewの生成
        m_TicketCtrlViw = createTicketCtrlViw(workFlowManager.getComponent(), folderManager.getComponent());
        // TicketControlButtonの生成
        TicketCtrlBn ticketCtrlBtn = createTicketCtrlBn(workFlowManager, folderManager);
        // TicketControlModelの生成
        m_TicketCtrlMdl = createTicketCtrlMdl(m_TicketCtrlViw, ticketCtrlBtn);
        // TicketControlControllerの生成
        m_TicketCtrlCtrl = createTicketCtrlCtrl(m_TicketCtrlMdl, m_TicketCtrlViw);

        // Listeners can only be registered once the controller exists. Without these calls,
        // changes made inside the managers would not reach the controller.
        workFlowManager.addWorkFlowListener(m_TicketCtrlCtrl);
        workFlowManager.setProcessStateChangeListener(m_TicketCtrlCtrl);
        folderManager.addFolderListener(m_TicketCtrlCtrl);
        folderManager.addFileDragDropListener(m_TicketCtrlCtrl);

        // These setters dereference the model and controller fields, so they must run after those
        // fields are assigned.
        setFrameVisible(true);
        setGlassPane(new GlassPane());
        // m_EditMode is already false here, so setEditMode sends no cancel notification and only
        // pushes false to the model.
        setEditMode(false);
    }

    /**
     * {@link TicketCtrlCtrl}を生成する.<br>
     * @param ticketCtrlMdl {@link TicketCtrlMdl}
     * @param ticketCtrlViw {@link TicketCtrlViw}
     * @return {@link TicketCtrlCtrl}のインスタンス
     */
    private TicketCtrlCtrl createTicketCtrlCtrl(TicketCtrlMdl ticketCtrlMdl, TicketCtrlViw ticketCtrlViw) {
        TicketCtrlCtrl ticketCtrlCtrl = new TicketCtrlCtrl();
        ticketCtrlCtrl.setTicketCtrlMdl(ticketCtrlMdl);
        ticketCtrlCtrl.setTicketCtrlViw(ticketCtrlViw);
        return ticketCtrlCtrl;
    }

    /**
     * {@link TicketCtrlViw}を生成する.<br>
     * @param component WorkFlowのComponent
     * @param folderComponent FolderPanelのComponent
     * @return {@link TicketCtrlViw}のインスタンス
     */
    private TicketCtrlViw createTicketCtrlViw(Component component, Component folderComponent) {
        TicketCtrlViw ticketCtrlViw = new TicketCtrlViw();
        ticketCtrlViw.setWorkFlowComponent(component);
        ticketCtrlViw.setFolderComponent(folderComponent);
        return ticketCtrlViw;
    }

    /**
     * {@link TicketCtrlMdl}を生成する.<br>
     * @param ticketCtrlViw {@link TicketCtrlViw}
     * @param ticketCtrlBn {@link TicketCtrlBn}
     * @return {@link TicketCtrlMdl}のインスタンス
     */
    private TicketCtrlMdl createTicketCtrlMdl(TicketCtrlViw ticketCtrlViw, TicketCtrlBn ticketCtrlBn) {
        TicketCtrlMdl ticketCtrlMdl = new TicketCtrlMdl();
        ticketCtrlMdl.setTicketCtrlBn(ticketCtrlBn);
        ticketCtrlMdl.setTicketCtrlViw(ticketCtrlViw);
        return ticketCtrlMdl;
    }


    /**
     * {@link WorkFlowManager}を生成する.<br>
     * @param pluginParamMng プラグイン管理クラス
     * @return {@link WorkFlowManager}のインスタンス
     */
    private WorkFlowManager createWorkFlowManager(IPluginParamMng pluginParamMng) {
        return new WorkFlowManager(pluginParamMng);
    }

    /**
     * {@link FolderManager}を生成する.<br>
     * このメソッドをオーバーライドすれば継承クラスを設定することが可能．<br>
     * @return {@link FolderManager}のインスタンス
     */
    protected FolderManager createFolderManager() {
        // Because init calls this from the constructor, an override runs before the subclass's own
        // field initializers.
        return new FolderManager();
    }


    /**
     * {@link TicketCtrlBn}を生成する.<br>
     * @param workFlowMng {@link WorkFlowManager}
     * @param folderMng {@link FolderManager}
     * @return {@link TicketCtrlBn}のインスタンス
     */
    private TicketCtrlBn createTicketCtrlBn(WorkFlowManager workFlowMng, FolderManager folderMng) {
        TicketCtrlBn ticketCtrlBn = new TicketCtrlBn();
        ticketCtrlBn.setWorkFlowManager(workFlowMng);
        ticketCtrlBn.setFolderManager(folderMng);
        return ticketCtrlBn;
    }

    /**
     * actionを追加する．
     * @param process Actionの追加対象となる{@link TicketProcessUIEx}
     * @param action {@link TicketProcessUIEx}
     */
    public void addAction(TicketProcessUIEx process, TicketProcessUIEx action) {
        m_TicketCtrlCtrl.addAction(process, action);
    }

    /**
     * ProcessをWorkFlowの末尾に追加．<br>
     * @param processUIEx {@link TicketProcessUIEx}
     */
    public void addProcess(TicketProcessUIEx processUIEx){
        // The current process count is the index just past the end, so with 3 processes the new
        // one is inserted at index 3.
        addProcess(m_TicketCtrlMdl.getProcessSize(), processUIEx);
    }

    /**
     * Processを追加．<br>
     * @param index WorkFlowのIndex
     * @param processUIEx {@link TicketProcessUIEx}
     */
    public void addProcess(int index, TicketProcessUIEx processUIEx) {
        m_TicketCtrlCtrl.addProcess(index, processUIEx);
    }

    /**
     * {@link PluginAccessor}を設定する.<br>
     * @param pluginAccessor {@link PluginAccessor}
     */
    public void setPluginAccessor(PluginAccessor pluginAccessor){
        m_TicketCtrlMdl.setPluginAccessor(pluginAccessor);
    }

    /**
     * プロセスの選択を受け取るリスナを追加する.
     * @param listener SelectionListener
     */
    public void addSelectionListener(SelectionListener listener){
        m_TicketCtrlMdl.addSelectionListener(listener);
    }

    /**
     * WorkFlowの変化を受け取るリスナを追加する.
     * @param listener WorkFlowListener
     */
    public void addWorkFlowListener(WorkFlowListener listener){
        m_TicketCtrlCtrl.addWorkFlowListener(listener);
    }

    /**
     * 選択されたフォルダの変更を受け取るリスナを追加する.
     * @param listener FolderListener
     */
    public void addFolderListener(FolderListener listener){
        m_TicketCtrlCtrl.addFolderListener(listener);
    }

    /**
     * FileDragDropを受け取るリスナーを追加する．<br>
     * @param listener DragDropListener
     */
    public void addFileDragDropListener(DragDropListener listener){
        m_TicketCtrlCtrl.addFileDragDropListener(listener);
    }

    /**
     * 現在選択中のプロセスを取得する．<br>
     * @return プロセスが選択されていない時は"null"
     */
    public TicketProcessUIEx getSelectedProcess(){
        return m_TicketCtrlMdl.getSelectedProcess();
    }

    /**
     * チケットを取得する.<br>
     * @return {@link TicketRoot}
     */
    public TicketRoot getTicket(){
        return m_TicketCtrlMdl.getTicket();
    }

    /**
     * プロセス管理のGUIオブジェクトを取得
     * @param pProcess
     * @return process
     */
    public Component getProcessComponent(TicketProcessUIEx pProcess){
        return m_TicketCtrlMdl.getProcessComponent(pProcess);
    }
    /**
     * プロセスのインデックスを返す．<br>
     * @param process {@link TicketProcessUIEx}
     */
    public int getIndex(TicketProcessUIEx process){
        return m_TicketCtrlMdl.getIndex(process);
    }

    /**
     * {@link TicketProcess}を保持するTicketProcessUIExを取得する．<br>
     * @param ticketProcess {@link TicketProcess}
     * @return ticketProcessを保持するTicketProcessUIEx
     */
    public TicketProcessUIEx getProcess(TicketProcess ticketProcess){
        return m_TicketCtrlMdl.getProcess(ticketProcess);
    }

    /**
     * プロセスを取得する．<br>
     * @param index WorkFlowのIndex
     * @return プロセス({@link TicketProcessUIEx})
     */
    public TicketProcessUIEx getProcess(int index){
        return m_TicketCtrlMdl.getProcess(index);
    }

    /**
     * actionを取得する．
     * @param processUIEx
     * @param index actionのIndex
     * @return  プロセス({@link TicketProcessUIEx})
     */
    public TicketProcessUIEx getAction(TicketProcessUIEx processUIEx,int index){
        return m_TicketCtrlMdl.getAction(processUIEx,index);
    }

    /**
     * プロセスの数を返す．<br>
     * @return WorkFlowのProcess数
     */
    public int getProcessSize(){
        return m_TicketCtrlMdl.getProcessSize();
    }

    /**
     * 指定したプロセスの注釈数を返す．<br>
     * @return プロセスのAction数
     */
    public int getActionSize(TicketProcessUI process){
        return m_TicketCtrlMdl.getActionSize(process);
    }

    /**
     * フォルダとWorkFlowのComponent親を取得する．<br>
     * @return {@link Component}
     */
    public Component getComponent(){
        return m_TicketCtrlMdl.getComponent();
    }

    /**
     * フォルダが選択されているかチェックする．<br>
     * @return フォルダが選択されている場合はtrue
     */
    public boolean isSelectedFolder(){
        return m_TicketCtrlMdl.isSelectedFolder();
    }

    /**
     * WorkFlow全体の接続状態を返す．<br>
     * @return 接続されていないWorkFlowがない場合はtrue
     */
    public boolean isAllWorkFlowConnected(){
        return m_TicketCtrlMdl.isAllWorkFlowConnected();
    }

    /**
     * TicketProcessUIを選択状態にする．<br>
     * @param process 選択したいTicketProcessUI
     */
    public void setSelectedProcess(TicketProcessUIEx process){
        m_TicketCtrlCtrl.setSelectedProcess(process);
    }


    /**
     * フォルダとWorkFlowのアニメーションを制御する．<br>
     * @param isEnable tureだとフォルダ，WorkFlowのアニメーションを制御する．
     */
    public void setRunDDAnimation(boolean isEnable){
        m_TicketCtrlMdl.setRunDDAnimation(isEnable);
    }

    /**
     * ファイルのドラッグアンドドロップを有効にする．<br>
     * @param enable ドラッグアンドドロップを有効にするかどうか
     */
    public void setEnabledDragDropFiles(boolean enable){
        // The animation flag combines the drag-and-drop state as it stands before this call with
        // the flag from setEnabled. The new value is applied afterwards through the overridable
        // hook.
        m_TicketCtrlMdl.setRunDDAnimation(isEnabledDragDropFiles() && m_Enabled);
        superSetEnabledDragDropFiles(enable);
    }

    /**
     * Overridable hook and the only path in this class that sets the model's drag-and-drop flag.
     */
    protected void superSetEnabledDragDropFiles(boolean enable) {
        m_TicketCtrlMdl.setEnabledDragDropFiles(enable);
    }

    /**
     * ファイルのドラッグアンドドロップが有効かどうかを返す．<br>
     * @return ドラッグアンドドロップが有効な場合はtrue
     */
    public boolean isEnabledDragDropFiles(){
        return m_TicketCtrlMdl.isEnabledDragDropFiles();
    }

    /**
     * フォルダのアイコンを設定する．<br>
     * @param icon ImageIcon
     */
    public void setFolderIcon(ImageIcon icon) {
        m_TicketCtrlMdl.setFolderIcon(icon);
    }

    /**
     * フォルダのアニメーションにImageIconを設定する．<br>
     * @param icons アイコン配列
     */
    public void setDropFileAnimationIcons(ImageIcon[] icons){
        m_TicketCtrlMdl.setDropFileAnimationIcons(icons);
    }

    /**
     * 有効/無効を設定する．<br>
     * @param enable 有効にする場合は"true"
     */
    public void setEnabled(boolean enable){
        // Kept locally as well, because setEnabledDragDropFiles reads it.
        m_Enabled = enable;
        m_TicketCtrlMdl.setEnabled(enable);
    }

    /**
     * 選択状態をフォルダに変更する．<br>
     */
    public void setSelectedFolder() {
        m_TicketCtrlCtrl.setSelectedFolder();
    }

    /**
     * ticketをWorkFlowに設定する．<br>
     * @param ticket 設定対象のチケット
     */
    public void setTicket(TicketRoot ticket){
        // Reuses the current edit mode, so reloading a ticket keeps editing on unless the new
        // ticket forces it off.
        setTicket(ticket, isEditMode());
    }

    /**
     * Loads a ticket and applies the requested edit mode, which is reduced to false when the
     * ticket holds an unknown process.
     */
    public void setTicket(TicketRoot ticket, boolean editMode){
        LogUtilities.debug(this, "setTicket", "start.");
        // The controller loads the ticket first, so the model's process list reflects the new
        // ticket before it is scanned below.
        m_TicketCtrlCtrl.setTicket(ticket);

        m_isContainUnknownProcess = isContainAnonymous();
        // Editing is allowed only when it was requested and no unknown process was found. For
        // example, a request of true with one unknown action gives false.
        editMode = editMode && !m_isContainUnknownProcess;
        setEditMode(editMode);

        // Runs after the edit mode is settled, on the newly loaded ticket.
        m_TicketCtrlCtrl.checkError();
        LogUtilities.debug(this, "setTicket", "end.");
    }

    /**
     * 無名プロセスを含んでいるかどうか.<br>
     * @return 無名プロセスが一つでも存在する場合は<code>true</code>
     */
    private boolean isContainAnonymous() {
        // Walks processes in index order and stops at the first match. For each process it checks
        // the process itself and then its actions. An empty workflow returns false.
        int count = m_TicketCtrlMdl.getProcessSize();
        TicketProcessUIEx process;
        for (int i = 0; i < count; ++i) {
            process = m_TicketCtrlMdl.getProcess(i);
            if (isAnonymous(process))
                return true;
            if (isContainAnonymousAction(process))
                return true;
        }
        return false;
    }

    /**
     * 無名プロセスか判定する.<br>
     * @param process プロセス
     * @return 無名プロセスである場合は<code>true</code>
     */
    private boolean isAnonymous(TicketProcessUIEx process) {
        if (process == null)
            return false;
        // The process counts as unknown when its plugin type equals this fixed literal. The
        // comparison goes through the overridable isEqual.
        return isEqual(process.getTicketProcessUI().getPluginType(), "Foo");
    }

    /**
     * 引数のプロセスに無名プロセスが含まれているかどうか.<br>
     * @param process 判定対象のプロセス
     * @return 無名プロセスが一つでも存在する場合は<code>true</code>
     */
    private boolean isContainAnonymousAction(TicketProcessUIEx process) {
        if (process == null)
            return false;
        // The action count is keyed by the wrapped TicketProcessUI, while each action is fetched
        // through the outer TicketProcessUIEx and an index from 0 to count minus 1.
        int count = m_TicketCtrlMdl.getActionSize(process.getTicketProcessUI());
        for (int i = 0; i < count; ++i) {
            if (isAnonymous(m_TicketCtrlMdl.getAction(process, i)))
                return true;
        }
        return false;
    }

    /**
     * 二つの文字列が等しいかを判定する.<br>
     * @param str1 文字列
     * @param str2 文字列
     * @return 文字列が等しい場合は<code>true</code>
     */
    protected boolean isEqual(String str1, String str2) {
        // Protected so that subclasses can change how plugin types are matched in isAnonymous.
        return GuiUtilities.isEqual(str1, str2);
    }

    /**
     * Processの移動可・不可を切り替える．<br>
     * @param process 変更するProcess
     * @param isEnable Processの移動を可能(true)，不可(false)にする．
     */
    public void setEnabledMoveProcess(TicketProcessUIEx process, boolean isEnable){
        m_TicketCtrlMdl.setEnabledMoveProcess(process, isEnable);
    }

    /**
     * WorkFlowすべてのProcessの移動可・不可を切り替える．<br>
     * @param isEnable Processの移動を可能(true)，不可(false)にする．
     */
    public void setEnabledMoveProcess(boolean isEnable){
        m_TicketCtrlMdl.setEnabledMoveProcess(isEnable);
    }

    /**
     * ウィンドウが表示されているかを調べる．<br>
     * @return 表示されている場合はtrue
     */
    public boolean isFrameVisible(){
        return m_TicketCtrlMdl.isFrameVisible();
    }

    /**
     * FrameのVisbleを変更する．<br>
     * @param isVisible 表示する場合はtrue
     */
    public void setFrameVisible(boolean isVisible){
        m_TicketCtrlCtrl.setFrameVisible(isVisible);
    }



    /**
     * folderViewのタイトルを設定する．<br>
     * @param title タイトル文字列
     */
    public void setFolderTitle(String title){
        m_TicketCtrlMdl.setFolderTitle(title);
    }


    /**
     * 編集モードを返す.<br>
     */
    protected boolean isEditMode() {
        return m_EditMode;
    }

    /**
     * 編集モードを設定する.<br>
     * 確定せずに編集モードを終了した場合は編集のキャンセルを通知する．
     * @param editMode 編集可能にする場合は<code>true</code>
     */
    public void setEditMode(boolean editMode) {
        // Notification and the reset of m_isUpdate happen only on a real change. Setting the same
        // value again still pushes it to the model but leaves m_isUpdate as it is.
        if (m_EditMode != editMode) {
            // Example: true, then updateTicket, then false gives no cancel. True then false with
            // no updateTicket notifies a cancel. Turning editing on never notifies.
            if (!editMode && !m_isUpdate) {
                m_TicketCtrlCtrl.notifyCancelEdit();
            }
            m_isUpdate = false;
        }
        m_EditMode = editMode;
        m_TicketCtrlMdl.setEditMode(editMode);
    }

    /**
     * チケットのプロセス情報を確定する.<br>
     * <p>
     * Fooをチケットに保存する場合はこのプロセス情報を参照します．<br>
     * 保存終了後はeditModeを<code>false</code>に設定してください．<br>
     * </p>
     * @return Fooを保存すべきPropertyのリスト
     */
    public List updateTicket(){
        // Marked before delegating, so the next setEditMode(false) treats editing as confirmed and
        // not cancelled.
        m_isUpdate = true;
        return m_TicketCtrlMdl.updateTicket();
    }

    /**
     * Processを削除する．<br>
     * @param index 削除したいProcessのIndex
     */
    public void removeProcess(int index){
        m_TicketCtrlCtrl.removeProcess(index);
    }

    /**
     * Processを削除する．<br>
     * @param process 削除したいTicketProcess
     */
    public void removeProcess(TicketProcessUIEx process) {
        m_TicketCtrlCtrl.removeProcess(process);
    }

    /**
     * 不明なプロセスを含んでいるかどうか.<br>
     * <p>
     * 不明なプロセスを含んでいる場合は編集は不可能です．<br>
     * </p>
     * @return 不明なプロセスを含んでいる場合は<code>true</code>
     */
    public boolean isContainUnknownProcess() {
        // Returns the stored result of the last setTicket. It is not recomputed after processes or
        // actions are added or removed.
        return m_isContainUnknownProcess;
    }

    /**
     * 注釈を削除する．<br>
     * @param process 削除対象のActionを持つProcess
     * @param action 削除したいAction
     */
    public void removeAction(TicketProcessUIEx process, TicketProcessUIEx action){
        m_TicketCtrlCtrl.removeAction(process, action);
    }

    /**
     * 単位が変更されたことを通知する.<br>
     */
    public void changedUnit() {
        m_TicketCtrlMdl.changedUnit();
    }

    /**
     * WorkFlowの描画.<br>
     */
    public void repaint() {
        m_TicketCtrlViw.repaint();
    }

    /**
     * GlassPaneを設定する．<br>
     * @param glassPane 設定するGlassPane
     */
    public void setGlassPane(GlassPane glassPane) {
        m_TicketCtrlMdl.setGlassPane(glassPane);
    }

    /**
     * オーナーを設定する.<br>
     * @param owner オーナーウインドウ
     */
    public void setOwner(Window owner){
        m_TicketCtrlMdl.setOwner(owner);
    }


}//end class

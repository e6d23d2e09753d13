/*
 * Binds one BasePanelManager to the drag-area panel and process icon panel that show its process
 * on the workflow. Glass pane, owner, listeners, selection and enabled settings are passed on to
 * those panels. Two inputs decide whether dragging is on: the drag flag kept here and the edit
 * mode. setEditMode enables drag only when both allow it, while setDragEnabled applies the flag on
 * its own. The process icon and the error icon both come from the TicketProcessUIEx set through
 * setTicketProcessUIEx, and updateProcessIcon and checkError reread that stored value. After
 * removeProcessIconPanel the icon panel field is null, and isSelected is the only reader here that
 * allows for that.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginDragAreaPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.ProcessIconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 *
 * 工程UIを示すコンポーネントのドラッグ選択操作に関わるクラスです。
 */
public final class DragAreaManager {

    /** 工程のドラッグ領域 */
    private PluginDragAreaPanel m_PluginDragAreaPanel;

    /** ドラッグモードフラグ */
    private boolean m_DragEnabled = true;

    /** 工程のアイコンを表すパネル */
    private ProcessIconPanel m_ProcessIconPanel;

    /** 編集モードフラグ */
    private boolean m_editMode;

    /** 親ウィンドウ */
    private Window m_Owner;

    /** 工程のUI情報を含む{@link TicketProcessUIEx} */
    private TicketProcessUIEx m_TicketProcessUIEx;

    /** 保持するパネルマネージャ */
    private BasePanelManager m_BasePanelManager;

    /**
     * 工程のアイコンを表すパネルを作成します。
     * <br>
     * @param basePanelManager 保持するパネルマネージャ
     */
    public DragAreaManager(BasePanelManager basePanelManager) {
    	m_BasePanelManager = basePanelManager;
        m_PluginDragAreaPanel = new PluginDragAreaPanel(this);
        // The icon panel is not created here; it is whatever the drag-area panel holds at
        // construction time, so both fields refer to components owned by that panel.
        m_ProcessIconPanel = m_PluginDragAreaPanel.getProcessIconPanel();
    }

    /**
     * 保持する{@link BasePanelManager}を取得します。
     * <br>
     * @return {@link BasePanelManager}を返します。
     */
    public BasePanelManager getBasePanelManager(){
    	return m_BasePanelManager;
    }

    /**
     * グラスペインを設定します。
     * <br>
     * @param glassPane グラスペイン
     */
    public void setGlassPane(GlassPane glassPane){
        m_PluginDragAreaPanel.setGlassPane(glassPane);
    }

    /**
     * ワークフローイベントを通知するリスナーを登録します。
     *
     * @param workFlowListener ワークフローイベントを通知するリスナー
     */
    public void addWorkFlowListener(WorkFlowListener workFlowListener){
        m_PluginDragAreaPanel.addWorkFlowListener(workFlowListener);
    }

    /**
     * ProcessIconPanelのアイコンをセットします。
     * <br>
     * @param imageIcon
     */
    private void setProcessIcon(ImageIcon imageIcon){
        // A null icon is passed through too, and the icon panel is still made visible and
        // repainted. The same icon becomes the drag image of the drag-area panel.
        m_ProcessIconPanel.setImageIcon(imageIcon);
        m_ProcessIconPanel.setVisible(true);
        m_ProcessIconPanel.repaint();
        m_PluginDragAreaPanel.setDragImageIcon(imageIcon);
    }

    /**
     * {@link PluginDragAreaPanel}の編集モード設定を行います。
     * <br>
     * @param editMode 編集モード
     */
    public void setEditMode(boolean editMode){
    	m_editMode = editMode;

    	// Drag is allowed only when both the drag flag and edit mode are true; with the flag off,
    	// edit mode is still recorded but drag stays disabled.
    	if (m_DragEnabled){
    		m_PluginDragAreaPanel.setDragEnabled(m_editMode);
    	}else{
    		m_PluginDragAreaPanel.setDragEnabled(false);
    	}
    }

    /**
     * 保持している{@link PluginDragAreaPanel}を取得します。
     * <br>
     * @return {@link PluginDragAreaPanel}を返します。
     */
    public PluginDragAreaPanel getPluginDragAreaPanel() {
        return m_PluginDragAreaPanel;
    }

    /**
     * {@link ProcessIconPanel}を取得します。
     * <br>
     * @return {@link ProcessIconPanel}を返します。
     */
    public ProcessIconPanel getProcessIconPanel() {
        return m_ProcessIconPanel;
    }

    /**
     * {@link ProcessIconPanel}の選択状態をセットします。
     * <br>
     * @param selected 選択状態
     */
    public void setSelected(boolean selected){
        m_ProcessIconPanel.setSelected(selected);
    }

    /**
     * ドラッグモードの設定を行います。
     * <br>
     * @param dragEnabled ドラッグモード
     */
    public void setDragEnabled(boolean dragEnabled){
    	 m_DragEnabled = dragEnabled;
    	 // Unlike setEditMode, this applies the flag straight to the panel without looking at edit
    	 // mode, so enabling drag outside edit mode turns it on until the next setEditMode call.
    	 m_PluginDragAreaPanel.setDragEnabled(m_DragEnabled);
    }

    /**
     * ドラッグモードを取得します。
     * <br>
     * @return ドラッグモードを返します。
     */
    public boolean isDragEnabled(){
    	// Reads the panel's current state, which reflects whichever of setEditMode or
    	// setDragEnabled ran last, not the m_DragEnabled field.
    	return m_PluginDragAreaPanel.isDragEnabled();
    }

    /**
     * {@link ProcessIconPanel}の選択されている状態を取得します。
     * <br>
     * @return 選択状態を返します。
     */
    public boolean isSelected() {
        // The field is null after removeProcessIconPanel; the other methods that use the icon
        // panel expect it to still be present.
        if (m_ProcessIconPanel == null) {
            return false;
        }
        return m_ProcessIconPanel.isSelected();
    }

    /**
     * {@link ProcessIconPanel}に有効無効の設定を行います。
     * <br>
     * @param enabled 有効無効
     */
    public void setEnabled(boolean enabled){
        m_PluginDragAreaPanel.setEnabled(enabled);
        m_ProcessIconPanel.setEnabled(enabled);
    }

    /**
     * {@link ProcessIconPanel}を削除します。
     * <br>
     *
     */
    public void removeProcessIconPanel(){
        // Clears this object's reference first, then has the drag-area panel drop its own.
        m_ProcessIconPanel = null;
        m_PluginDragAreaPanel.removeProcessIconPanel();
    }

    /**
     * ドラッグ時の自動スクロールに必要なリスナーを登録します。
     * <br>
     * @param autoScrollListner {@link MouseMotionListener}
     */
    public void setAutoScrollListener(MouseMotionListener autoScrollListner){
        // The listener goes on the icon panel, which must not have been removed.
        m_ProcessIconPanel.addMouseMotionListener(autoScrollListner);
    }

    /**
     * ドラッグ中か否か返します。
     * <br>
     * @return ドラッグ時はtrue、ドラッグ中でなければfalseを返します。
     */
    public boolean isDraging(){
        return m_PluginDragAreaPanel.isDraging();
    }

    /**
     * マウスリスナーを登録します。
     * @param mouseListener マウスリスナー
     */
    public void setMouseListener(MouseListener mouseListener){
        m_PluginDragAreaPanel.setMouseListener(mouseListener);
    }

    /**
     * マウスのエンター状態を再取得します。
     * <br>
     * @param location マウスの位置
     */
    public void resetMouseEntered(Point location){

    	// A null location counts as outside the panel.
    	boolean mouseEntered = false;

    	if (location != null){
    		// The panel's bounds are built in screen coordinates so the screen point can be
    		// tested. getLocationOnScreen needs the panel to be showing, or AWT throws
    		// IllegalComponentStateException.
    		Rectangle rect = new Rectangle();
    		rect.setLocation(m_PluginDragAreaPanel.getLocationOnScreen());
    		rect.setSize(m_PluginDragAreaPanel.getSize());
    		mouseEntered = rect.contains(location);
    	}
    	m_PluginDragAreaPanel.setMouseEntered(mouseEntered);

    }

    /**
     * 親ウィンドウを設定します。
     * <br>
     * @param owner 親ウィンドウ
     */
    public void setOwner(Window owner){
        m_Owner = owner;

        // The owner is kept here and also handed to the drag-area panel.
        m_PluginDragAreaPanel.setOwner(owner);

    }

    /**
     * 親ウィンドウを取得します。
     * <br>
     * @return 親ウィンドウを取得します。
     */
    private Window getOwner(){
        return m_Owner;
    }

    /**
     * フォーカスを持っているか否かを取得します。
     * <br>
     * @return フォーカスを持っていればtrue、そうでなければfalseを返します。
     */
    public boolean isFocusOwner() {
        return m_ProcessIconPanel.isFocusOwner();
    }

    /**
     * {@link ProcessIconPanel}にフォーカスを移動させます。
     * <br>
     */
    public void requestFocus() {
        m_ProcessIconPanel.requestFocusInWindow();
    }

    /**
     * 工程のUI情報を保持する{@link TicketProcessUIEx}を設定します。
     * <br>
     * @param ticketProcessUIEx 工程のUI情報を保持する{@link TicketProcessUIEx}
     */
    public void setTicketProcessUIEx(TicketProcessUIEx ticketProcessUIEx){
    	m_TicketProcessUIEx = ticketProcessUIEx;
        // The extended UI is stored before the icon is built, so updateProcessIcon can later
        // rebuild the icon from the same object.
        setProcessIcon(getProcessIcon(m_TicketProcessUIEx));
    }

    /**
     * プロセスアイコンを更新します。
     *
     */
    public void updateProcessIcon(){
        setProcessIcon(getProcessIcon(m_TicketProcessUIEx));
    }


    /**
     * 設定されている{@link TicketProcessUIEx}を取得します。
     * <br>
     * @return {@link TicketProcessUIEx}を返します。
     */
    public TicketProcessUIEx getTicketProcessUIEx(){
    	return m_TicketProcessUIEx;
    }

    /**
     * エラーチェックを行います。
     * <br>
     */
    public void checkError() {
        boolean isErrIconVisible = isErrIconVisible(getTicketProcessUIEx());
        // The error icon follows the current error state each time this is called, so it is hidden
        // again once errors are gone.
        m_PluginDragAreaPanel.setErrIconVisible(isErrIconVisible);
    }

    /**
     * エラーアイコンを表示するかどうかを取得します。
     * <br>
     * @return エラーが存在する場合はtrue.違う場合はfalseを返します。
     */
    private boolean isErrIconVisible(TicketProcessUIEx ticketProcessUIEx) {

        if (ticketProcessUIEx == null) {
            return false;
        }

        TicketProcessUI ticketProcessUI = ticketProcessUIEx.getTicketProcessUI();

        if (ticketProcessUI == null) {
            return false;
        }

        // True only when both wrappers are present and GuiUtilities.isEmpty reports the UI's error
        // collection as non-empty.
        return (!GuiUtilities.isEmpty(ticketProcessUI.getErrors()));

    }

    /**
     * {@link TicketProcessUIEx}の状態をもとに、イメージアイコンを取得します。
     * <br>
     * @param ticketProcessUIEx イメージアイコン取得元の{@link TicketProcessUIEx}
     * @return {@link ImageIcon}を返します。
     */
    private ImageIcon getProcessIcon(TicketProcessUIEx ticketProcessUIEx){

    	if (ticketProcessUIEx == null){
    		return null;
    	}

    	TicketProcessUI ticketProcessUI =
    		ticketProcessUIEx.getTicketProcessUI();

    	// The icon is requested from the "Ticket" icon group with null as the second argument; a
    	// null extended UI gives a null icon instead.
    	String iconGroupType = "Ticket";
    	ImageIcon imageIcon = ticketProcessUI.getIcon(iconGroupType, null);

    	return imageIcon;
    }

}

/*
 * Keeps an ordered list of BasePanelManager entries that is created on first use, and treats a
 * null list everywhere as empty. Lookups find the first entry by position, plugin type, ticket
 * process, process UI ID, selection or focus, and return null when nothing matches. The setter
 * methods pass one value on to every entry in turn. The setSelected overloads mark the matching
 * entries and clear all the others. WorkFlowAdjuster reads the entries through
 * getBasePanelManageres, get(int) and getSize to work out where a new process may be inserted.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import java.awt.Window;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * {@link BasePanelManager}のグループを提供するクラスです。
 * <br>
 * @see BasePanelManager
 */
public class BasePanelManagerGroup {

	/** 保持する{@link BasePanelManager}のリスト */
	private List m_BasePanelManagerList;

	/**
     * 保持する{@link BasePanelManager}のサイズを取得します。
     * <br>
     * @return 保持する{@link BasePanelManager}のサイズを返します。
     */
    public int getSize(){
        if (m_BasePanelManagerList == null){
            return 0;
        }
        return m_BasePanelManagerList.size();
    }

	/**
	 * 指定したインデックスに保持する{@link BasePanelManager}を取得します。
	 * <br>
	 *
	 * @param index 保持する{@link BasePanelManager}のインデックス
	 * @return {@link BasePanelManager}を返します。範囲外の場合はnullを返します。
	 */
	public BasePanelManager get(int index){

		if (m_BasePanelManagerList == null){
			return null;
		}

		// Out-of-range indexes, negatives included, give null instead of an exception, so callers
		// can probe past the end, as WorkFlowAdjuster does when scanning down from a requested
		// position.
		if (m_BasePanelManagerList.size() > index && index >= 0){
			return (BasePanelManager)m_BasePanelManagerList.get(index);

		}
		return null;
	}

	/**
	 * 保持する{@link BasePanelManager}のリストの取得します。
	 * <br>
	 * 保持している{@link BasePanelManager}が存在しない場合は空のBasePanelManagerのリストを
	 *	返します。
	 * @return {@link BasePanelManager}のリストを返します。
	 */
	public List getBasePanelManagerList(){
		// Creating the list here lets callers receive the live list itself, so anything they add
		// to it becomes part of this group.
		if (m_BasePanelManagerList == null){
			m_BasePanelManagerList = new Vector();
		}
		return m_BasePanelManagerList;
	}

	/**
	 * {@link BasePanelManager}のプラグインタイプをもとに、プラグインタイプに合う
	 * {@link BasePanelManager}を取得します。
	 * <br>
	 * @param pluginType プラグインタイプ
	 * @return 合う{@link BasePanelManager}を返します。
	 */
	public BasePanelManager get(String pluginType){

		if (m_BasePanelManagerList == null){
			return null;
		}

		// Only the first entry whose plugin type GuiUtilities.isEqual matches is returned; later
		// entries with the same type cannot be reached through this method.
		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager = (BasePanelManager)m_BasePanelManagerList.get(i);

			if (GuiUtilities.isEqual(basePanelManager.getPluginType(), pluginType)){
				return basePanelManager;
			}
		}
		return null;
	}

	/**
	 * Like List.remove(Object), this drops only the first element equal to the argument; with no
	 * list yet there is nothing to remove.
	 */
	public void remove(BasePanelManager manager){

		if (m_BasePanelManagerList == null){
			return;
		}
		m_BasePanelManagerList.remove(manager);

	}

	/**
	 * 指定したインデックスに{@link BasePanelManager}を挿入します。
	 * インデックスがリストのサイズ以上の場合は末尾に追加します。
	 * <br>
	 * @param manager 挿入する{@link BasePanelManager}
	 * @param index 挿入位置
	 */
	public void insert(BasePanelManager manager, int index){
		if (m_BasePanelManagerList == null){
			m_BasePanelManagerList = new Vector();
		}

		// Any index at or past the current size appends, so 7 on a list of 3 entries lands at
		// position 3. A negative index still reaches Vector.add, which throws, so callers must
		// pass zero or more.
		if (m_BasePanelManagerList.size() > index){
			m_BasePanelManagerList.add(index, manager);
		}else{
			m_BasePanelManagerList.add(manager);
		}
	}


	/**
	 * Appends at the end, creating the list first when none exists.
	 */
	public void addBasePanelManager(BasePanelManager manager){
		if (m_BasePanelManagerList == null){
			m_BasePanelManagerList = new Vector();
		}
		m_BasePanelManagerList.add(manager);
	}

	/**
	 * The list itself is dropped rather than cleared, so getCollection returns null afterwards
	 * while getBasePanelManagerList starts a fresh empty list.
	 */
	public void removeAll(){
		m_BasePanelManagerList = null;
	}

	public BasePanelManager getSelectManager(){
		if (m_BasePanelManagerList == null){
			return null;
		}

		// Returns the first entry reporting itself selected, or null when none is.
		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager = (BasePanelManager)m_BasePanelManagerList.get(i);
			if (basePanelManager.isSelected()){
				return basePanelManager;
			}
		}

		return null;

	}

	/**
	 * {@link TicketProcess}をもとに、合う{@link BasePanelManager}を取得します。
	 * <br>
	 * @param ticketProcess {@link TicketProcess}
	 * @return 合う{@link BasePanelManager}を返します。
	 */
	public BasePanelManager get(TicketProcess ticketProcess){

		if (m_BasePanelManagerList == null){
			return null;
		}

		// Compares the TicketProcess held by each entry's process UI with the argument and returns
		// the first equal one.
		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager = (BasePanelManager)m_BasePanelManagerList.get(i);

			TicketProcessUI ticketProcessUI =
				basePanelManager.getTicketProcessUI();

			TicketProcess process = ticketProcessUI.getTicketProcess();

			if (GuiUtilities.isEqual(process, ticketProcess)){
				return basePanelManager;
			}

		}

		return null;
	}

	public BasePanelManager get(TicketProcessUI ticketProcessUI){

		if (m_BasePanelManagerList == null){
			return null;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager = (BasePanelManager)m_BasePanelManagerList.get(i);

			TicketProcessUI basePanelManagerProcess  = basePanelManager.getTicketProcessUI();

			// Matching is on the process UI's ID, not on the UI object, so a different UI instance
			// carrying the same ID still finds the entry.
			if (GuiUtilities.isEqual(
					basePanelManagerProcess.getID(),
					ticketProcessUI.getID())){
				return basePanelManager;
			}

		}

		return null;
	}

	public BasePanelManager get(TicketProcessUIEx ticketProcessUIEx){
		// Unwraps the extended UI to its TicketProcessUI and then searches by ID as in the
		// overload above.
		return get(getTicketProcessUI(ticketProcessUIEx));
	}

	/**
	 * {@link TicketProcessUIEx}から{@link TicketProcessUI}を取得します。
	 * <br>
	 * @param ticketProcessUIEx {@link TicketProcessUIEx}
	 * @return {@link TicketProcessUI}を返します。
	 */
	private TicketProcessUI getTicketProcessUI(TicketProcessUIEx ticketProcessUIEx){
		if (ticketProcessUIEx == null){
			return null;
		}
		return ticketProcessUIEx.getTicketProcessUI();
	}

	/**
	 * 保持する{@link BasePanelManager}に有効設定を行います。
	 * <br>
	 * @param enabled 有効設定
	 */
	public void setEnabled(boolean enabled){

		if (m_BasePanelManagerList == null){
			return;
		}

		// Walks the entries from last to first, handing each the same flag.
		for (int i = m_BasePanelManagerList.size() - 1; i >= 0; i--) {
			BasePanelManager basePanelManager = (BasePanelManager)m_BasePanelManagerList.get(i);
			basePanelManager.setEnabled(enabled);
		}
	}

	/**
	 * 保持する{@link BasePanelManager}に編集モードの設定を行います。
	 * <br>
	 * @param editMode 編集モード
	 */
	public void setEditMode(boolean editMode){
		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =	(BasePanelManager)m_BasePanelManagerList.get(i);
			basePanelManager.setEditMode(editMode);
		}
	}

	/**
	 *　保持する{@link BasePanelManager}に選択設定を行います。
	 * <br>
	 * @param managerToSelect 選択設定を行う{@link BasePanelManager}
	 */
	public void setSelected(BasePanelManager managerToSelect){

		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =	(BasePanelManager)m_BasePanelManagerList.get(i);

			// Each entry is selected when GuiUtilities.isEqual matches it to the argument and
			// deselected otherwise, so one call also clears any earlier selection.
			basePanelManager.
				setSelected(
					GuiUtilities.isEqual(
						basePanelManager,
						managerToSelect));

		}

	}

	/**
	 * 保持する{@link BasePanelManager}に内包する{@link TicketProcessUI}から、
	 * 合う{@link BasePanelManager}の選択設定を行います。
	 * <br>
	 * @param ticketProcessUI {@link TicketProcessUI}
	 */
	public void setSelected(TicketProcessUI ticketProcessUI){

		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =	(BasePanelManager)m_BasePanelManagerList.get(i);

			// Same pattern, but matching on each entry's process UI instead of the entry itself.
			basePanelManager.
				setSelected(
					GuiUtilities.isEqual(
						basePanelManager.getTicketProcessUI(),
						ticketProcessUI));
		}
	}

	/**
	 * 保持する{@link BasePanelManager}をプラグインタイプから、特定の
	 * {@link BasePanelManager}の選択設定を行います。
	 * <br>
	 * @param managerType プラグインタイプ
	 */
	public void setSelected(String managerType){

		if (m_BasePanelManagerList == null){
			return;
		}
		// The plugin type is first resolved to the first entry of that type; the loop then selects
		// that entry and clears every other one.
		BasePanelManager panelManagerToSelect = get(managerType);


		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =	(BasePanelManager)m_BasePanelManagerList.get(i);

			basePanelManager.
				setSelected(
					GuiUtilities.isEqual(
						basePanelManager,
						panelManagerToSelect));
		}
	}

	/**
	 * 保持する{@link BasePanelManager}に内包する{@link TicketProcessUI}のシステム値
	 * を画面上へ反映します。
	 * <br>
	 *
	 */
	public void updateSystem(){
		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =
				(BasePanelManager)m_BasePanelManagerList.get(i);
			basePanelManager.updateSystem();
		}

	}

	/**
	 * 保持する{@link BasePanelManager}のCollectionを取得します。
	 * <br>
	 * @return {@link BasePanelManager}のCollectionを返します。
	 */
	public Collection getCollection(){
		// Returns the field as it is: the live list, or null before the first add and after
		// removeAll.
		return m_BasePanelManagerList;
	}

	/**
	 *　指定した{@link BasePanelManager}が配置されたインデックスを返します。
	 * <br>
	 * @param basePanelManager {@link BasePanelManager}
	 * @return 指定した{@link BasePanelManager}が配置されたインデックスを返します。
	 */
	public int indexOf(BasePanelManager basePanelManager){

		if (m_BasePanelManagerList == null){
			return -1;
		}

		// -1 when nothing has been stored, the same value List.indexOf gives for an absent
		// element.
		return m_BasePanelManagerList.indexOf(basePanelManager);
	}

	/**
	 * {@link TicketProcessUIEx}から合う{@link DragAreaManager}の有効無効を設定します。
	 * <br>
	 * @param ticketProcessUIEx {@link TicketProcessUIEx}
	 * @param dragEnabled 有効無効設定
	 */
	public void setMoveEnabled(TicketProcessUIEx ticketProcessUIEx, boolean dragEnabled){
		// Does nothing when no entry matches the extended UI or the matched entry has no
		// DragAreaManager.
		BasePanelManager basePanelManager = get(ticketProcessUIEx);
		DragAreaManager dragAreaManager = getDragAreaManager(basePanelManager);

		if (dragAreaManager == null){
			return;
		}

		dragAreaManager.setDragEnabled(dragEnabled);
	}

	/**
	 * 保持する{@link BasePanelManager}に内包する全ての{@link DragAreaManager}に
	 * 有効無効設定を行います。
	 * <br>
	 * @param dragEnabled　有効無効設定
	 */
	public void setMoveEnabled(boolean dragEnabled){

		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =
				(BasePanelManager)m_BasePanelManagerList.get(i);

			DragAreaManager dragAreaManager = getDragAreaManager(basePanelManager);

			// The loop returns at the first entry without a DragAreaManager, so entries after it
			// keep their previous drag setting.
			if (dragAreaManager == null){
				return;
			}
			dragAreaManager.setDragEnabled(dragEnabled);

		}
	}

	/**
	 * {@link BasePanelManager}から、内包する{@link DragAreaManager}を取得します
	 * <br>
	 * @param basePanelManager {@link BasePanelManager}
	 * @return {@link DragAreaManager}を返します。
	 */
	private DragAreaManager getDragAreaManager(BasePanelManager basePanelManager){
		// Accepts null so that the result of a failed lookup can be passed straight in.
		if (basePanelManager == null){
			return null;
		}
		return basePanelManager.getDragAreaManager();
	}

	/**
	 * 保持する{@link BasePanelManager}にグラスペインの設定を行います。
	 * <br>
	 * @param glassPane {@link GlassPane}
	 */
	public void setGlassPane(GlassPane glassPane){
		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =
				(BasePanelManager)m_BasePanelManagerList.get(i);

			basePanelManager.setGlassPane(glassPane);
		}
	}

	/**
	 * 保持する{@link BasePanelManager}にウィンドウの設定を行います。
	 * <br>
	 * @param owner 親ウィンドウ
	 */
	public void setOwner(Window owner){

		if (m_BasePanelManagerList == null){
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =
				(BasePanelManager)m_BasePanelManagerList.get(i);

			basePanelManager.setOwner(owner);
		}

	}

	/**
	 * 保持する{@link BasePanelManager}の配列を返します。
	 * <br>
	 * @return 保持する{@link BasePanelManager}の配列を返します。
	 */
	public BasePanelManager[] getBasePanelManageres(){
		if (m_BasePanelManagerList != null){
			// toArray gives an array separate from the list, so callers may iterate it or change
			// it without affecting the group.
			return
				(BasePanelManager[])m_BasePanelManagerList.toArray(new BasePanelManager[0]);
		}
		return new BasePanelManager[0];
	}

	/**
	 * フォーカスを持つ{@link BasePanelManager}を返します。
	 * <br>
	 * @return フォーカスを持つ{@link BasePanelManager}を返します。
	 */
	public BasePanelManager getFocusOwner(){
		if (m_BasePanelManagerList == null){
			return null;
		}
		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager =
				(BasePanelManager)m_BasePanelManagerList.get(i);
			// Returns the first entry whose icon panel holds focus, or null.
			if (basePanelManager.isFocusOwner()){
				return basePanelManager;
			}
		}
		return null;
	}

	/**
	 *　保持する{@link BasePanelManager}のエラー状態を画面に反映します。
	 * <br>
	 */
	public void checkError() {
		if (m_BasePanelManagerList == null) {
			return;
		}

		for (int i = 0; i < m_BasePanelManagerList.size(); i++) {
			BasePanelManager basePanelManager = (BasePanelManager) m_BasePanelManagerList.get(i);
			// Each entry refreshes its own error display from its process UI.
			basePanelManager.checkError();
		}
	}

}

/*
 * Shows workflow validation errors in a dialog with one tab per error source, each tab holding a
 * JList of that source's entries. setTicketError merges plugin-reported ProcessErrors with the
 * WorkFlowErrorInfo items of an IllegalWorkFlowException, groups them by TicketProcess and
 * rebuilds the tabs; the WorkFlowAccessor supplies process order and names, so it must be set
 * first. m_Lists, the tabs and m_ProcessErrList are kept in the same order, which lets the
 * selection and tab-change callbacks map the visible tab back to its ProcessError and notify the
 * registered WorkFlowErrDlgSelectListeners.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.tec.IllegalWorkFlowException;
import jp.co.pelvalix.egleg.ticket.tec.WorkFlowErrorInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.TicketErrChecker;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common.ProcessError;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public class WorkFlowErrDlg extends JDialog implements ListSelectionListener,
		ChangeListener {
	/**
	 * JList
	 * の一覧
	 */
	private List m_Lists;
	/**
	 * JTabbedPane
	 * 
	 */
	private JTabbedPane m_TabbedPane;
	/**
	 * WorkFlowErrDlgSelectListener
	 * の一覧
	 */
	private List m_ErrDlgSelListenerList;

	/**
	 * When this is unset, createProcessErrorList returns null and getProcessName returns an empty
	 * string.
	 */
	private WorkFlowAccessor m_WorkFlowAccessor;

	public WorkFlowErrDlg(Dialog owner) {
		super(owner);
		init();
	}

	public WorkFlowErrDlg(Frame owner) {
		super(owner);
		init();
	}

	private void init() {
		m_TabbedPane = new JTabbedPane();
		// The dialog registers before any tab exists, so every later tab switch reaches
		// stateChanged.
		m_TabbedPane.addChangeListener(this);
		m_Lists = new Vector();
		m_ErrDlgSelListenerList = new Vector();
		setTitle(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.Error"));
		getContentPane().add(m_TabbedPane);
		setSize(340, 220);
	}
	
	public void setTicketError(List ticketProcessUI, IllegalWorkFlowException workFlow) {
		// With no accessor set the built list is null, and the existing tabs stay as they are.
		List errList = createProcessErrorList(ticketProcessUI, workFlow);
		//TabNumのリセット
		setProcessErrorList(errList);
	}

	/**
	 * errlist
	 * @param list
	 */
	private void setProcessErrorList(List list) {
		// The list is stored even when null, so later selection callbacks then find no
		// ProcessError.
		m_ProcessErrList = list;
		if (list == null) {
			return;
		}
		int tabCount = getTabCount();
		// Surplus tabs are dropped from the front. Example: 5 tabs and 3 errors remove tab 0
		// twice, and setErrors then overwrites tabs 0 to 2 with new titles and entries.
		int over = tabCount - list.size();
		for (int i = 0; i < over; i++) {
			remove(0);
		}
		for (int i = 0; i < list.size(); i++) {
			ProcessError error = (ProcessError) list.get(i);
			setErrors(i, error);
		}		
	}

	private List m_ProcessErrList;
	
	private List getProcessErrorList() {
		return m_ProcessErrList; 
	}
	
	/**
	 * エラーメッセージの作成
	 * @param ticketProcessUI
	 * @param workFlow
	 */
	private List createProcessErrorList(List ticketProcessUI, IllegalWorkFlowException workFlow) {
		// Errors tied to no process are stored under this string key, in the same map that holds
		// TicketProcess keys.
		String workFlowKey = "WorkFlow";
		Map plugins = getErrorMap(ticketProcessUI);
		Map workFlows = getErrorMap(workFlow, workFlowKey);
		
		int i = 0;
		List errDlgErrors = new Vector();
		// The workflow-level tab comes first; append skips it when neither map has entries under
		// the key.
		errDlgErrors = append(errDlgErrors, getProcessError(workFlowKey,
				plugins, workFlows));
		WorkFlowAccessor pluginFlowAccessor = getWorkFlowAccessor();
		if(pluginFlowAccessor == null){
			return null;
		}
		// Further tabs follow the accessor's process order. A process with no errors in either map
		// yields null and gets no tab, so tab indexes need not match process indexes.
		for (i = 0; i < pluginFlowAccessor.getWorkFlowProcessSize(); i++) {
			TicketProcessUIEx ticketProcessUIex = pluginFlowAccessor
					.getWorkFlowProcess(i);
			TicketProcess ticketProcess = getTicketProcess(ticketProcessUIex);
			errDlgErrors = append(errDlgErrors, getProcessError(
					ticketProcess, plugins, workFlows));
		}
		return errDlgErrors;
	}
	
	
	private boolean isEmpty(List list) {
		return GuiUtilities.isEmpty(list);
	}
	
	private List append(List list, Object obj) {
		// Null results are dropped here, which is how error-free processes are left out.
		if(list == null || obj == null){
			return list;
		}
		list.add(obj);
		return list;
	}

	private ProcessError getProcessError(Object key, Map ticketProcess, Map workFlow) {
		return union(getProcessError(key, ticketProcess), getProcessError(key, workFlow));
	}
	
	private ProcessError getProcessError(Object key, Map map){
		if(map == null){
			return null;
		}
		return (ProcessError)map.get(key);
	}
	
	private ProcessError union(ProcessError p1, ProcessError p2) {
		if(p1 == null){
			return p2;
		}
		if(p2 == null){
			return p1;
		}
		// Plugin errors come first, then workflow errors, and p1 is copied so the ProcessError
		// held in the map is not changed. Example: 2 plugin entries and 1 workflow entry give a
		// new ProcessError with 3 entries and p1's title and process. If one side is null, the
		// other is returned as it is.
		ProcessError cloneP1 = clone(p1);
		for(int i = 0 ; i < p2.getErrorSize() ; i++){
			cloneP1.addError(p2.getError(i));
		}
		return cloneP1;
	}

	private ProcessError clone(ProcessError p) {
		ProcessError ret = new ProcessError();
		for(int i = 0 ; i < p.getErrorSize() ; i++){
			ret.addError(p.getError(i));
		}
		ret.setProcess(p.getProcess());
		ret.setTitle(p.getTitle());
		return ret;
	}

	private Map getErrorMap(List ticketProcessUI){
		if(ticketProcessUI == null){
			return null;
		}
		// Each plugin ProcessError is keyed by the TicketProcess of its TicketProcessUIEx; a later
		// entry for the same process replaces an earlier one.
		Map ret = new Hashtable();
		for(int i = 0 ; i < ticketProcessUI.size() ; i++){
			ProcessError e = (ProcessError) ticketProcessUI.get(i);
			TicketProcess t = getTicketProcess(e);
			ret.put(t, e);
		}
		return ret;
	}
	
	/**
	 * ワークフロー
	 * @param workFlow
	 */
	private Map getErrorMap(IllegalWorkFlowException workFlow, String workFlowKey) {
		if(workFlow == null || workFlowKey == null){
			return null;
		}
		
		Map errorMap = new Hashtable();
		WorkFlowErrorInfo[] infos = workFlow.getWorkFlowErrorInfo();
		// Each info adds one entry to the ProcessError already held for its key, either
		// workFlowKey or its TicketProcess.
		for (int j = 0; j < infos.length; j++) {
			TicketProcess ticketProcess = infos[j].getTicketProcess();
			if (ticketProcess == null) {
				errorMap.put(workFlowKey,
						createProcessError((ProcessError)errorMap.get(workFlowKey), infos[j]));
			} else {
				errorMap.put(ticketProcess, createProcessError((ProcessError)errorMap.get(ticketProcess), infos[j]));
			}
		}
		return errorMap;
	}

	/**
	 * エラー情報を ProcessError に追加する
	 * @param processError
	 * @param info
	 * @return
	 */
	private ProcessError createProcessError(
			ProcessError processError, WorkFlowErrorInfo info) {
		if (info == null) {
			return null;
		}
		TicketProcess ticketProcess = info.getTicketProcess();
		ProcessError ret = processError;
		// The first info for a key creates the ProcessError and fixes its title, and later infos
		// only add messages. No process is set here, so a tab built only from these errors passes
		// a null TicketProcessUIEx to listeners.
		if (processError == null) {
			ret = new ProcessError();
			if (ticketProcess == null) {
				ret.setTitle(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.WorkFlow"));
			} else {
				ret.setTitle(getProcessName(ticketProcess));
			}
		}
		if (ticketProcess == null) {
			// The message text comes from TicketErrChecker by error code, and the process name is
			// passed as well when the info names a process.
			ret.addError(TicketErrChecker.getTicketError(info.getErrorCode()));
		} else {
			ret.addError(TicketErrChecker.getTicketError(info.getErrorCode(), 
					getProcessName(ticketProcess)));
		}
		return ret;
	}

	private TicketProcess getTicketProcess(ProcessError processError) {
		if(processError == null){
			return null;
		}
		return getTicketProcess(processError.getProcess());
	}

	private TicketProcess getTicketProcess(TicketProcessUIEx ticketProcessUIex) {
		if(ticketProcessUIex == null){
			return null;
		}
		return ticketProcessUIex.getTicketProcessUI().getTicketProcess();
	}

	/**
	 * idx
	 * error
	 * Listにセットする
	 * idx
	 * タブの数
	 * @param idx
	 * @param error
	 */
	public void setErrors(int idx, String title, Vector error) {
		// Pads with empty-titled tabs up to idx. Example: with 1 tab and idx 3, max is 3 and tabs
		// 1 to 3 are added.
		if (idx + 1 > m_Lists.size()) {
			int max = idx + 1 - m_Lists.size();
			for (int i = 0; i < max; i++) {
				addTab("");
			}
		}
		m_TabbedPane.setTitleAt(idx, title);
		JList list = (JList) m_Lists.get(idx);
		list.setListData(error);
	}

	/**
	 * idx
	 * error
	 * Listにセットする
	 * idx
	 * タブの数
	 * @param idx
	 * @param processError
	 */
	public void setErrors(int idx, ProcessError processError) {
		// Same padding as the overload above, so idx may exceed the current tab count.
		if (idx + 1 > m_Lists.size()) {
			int max = idx + 1 - m_Lists.size();
			for (int i = 0; i < max; i++) {
				addTab("");
			}
		}
		m_TabbedPane.setTitleAt(idx, processError.getTitle());
		JList list = (JList) m_Lists.get(idx);
		// Entries are passed as stored, String or PluginError, and not through getErrorMessage, so
		// the JList renders each object itself and hands that same object to listeners on
		// selection.
		list.setListData(createErrorList(processError));
	}
	
	private Object[] createErrorList(ProcessError processError) {
		if(processError == null){
			return null;
		}
		Object[] errorMessages = new Object[processError.getErrorSize()];
		for(int i = 0 ; i < errorMessages.length ; i++){
			errorMessages[i] = processError.getError(i);
		}
		return errorMessages;
	}

	/**
	 * idx
	 * error
	 * Listにセットする
	 * 
	 * @param idx
	 * @param error
	 */
	public void setErrors(int idx, Vector error) {
		// Unlike the other overloads this one adds no tabs, so idx must already exist.
		JList list = (JList) m_Lists.get(idx);
		list.setListData(error);
	}

	public void removeAll() {
		// This overrides Container.removeAll, so on this dialog it clears only the tabs and their
		// lists and leaves the content pane in place.
		m_Lists.clear();
		m_TabbedPane.removeAll();
	}

	/**
	 * @param idx
	 */
	public void remove(int idx) {
		// This overrides Container.remove(int), so it removes a tab and its list, not a child
		// component.
		m_Lists.remove(idx);
		m_TabbedPane.remove(idx);
	}

	/**
	 * title
	 * のタブを追加する
	 * @param title
	 */
	public int addTab(String title) {
		JList list = new JList();
		// Each new list reports its selections to valueChanged; the returned index is both the
		// tab's index and its position in m_Lists.
		list.addListSelectionListener(this);
		m_Lists.add(list);
		m_TabbedPane.addTab(title, new JScrollPane(list));
		return m_Lists.size() - 1;
	}

	private String getProcessName(TicketProcess ticketProcess) {
		// Searches the accessor's ordered processes first, comparing through GuiUtilities.isEqual,
		// then asks the accessor directly; the result is "unknown" when neither finds the process.
		WorkFlowAccessor pluginFlowAccessor = getWorkFlowAccessor();
		if(pluginFlowAccessor == null){
			return "";
		}
		int i = 0;
		for (i = 0; i < pluginFlowAccessor.getWorkFlowProcessSize(); i++) {
			TicketProcessUIEx ticketProcessUIex = pluginFlowAccessor
					.getWorkFlowProcess(i);
			if (isEqual(getTicketProcess(ticketProcessUIex), ticketProcess)) {
				return ticketProcessUIex.getTicketProcessUI().getName();
			}
		}

		TicketProcessUIEx processUIEx = pluginFlowAccessor.getTicketProcessUIEx(ticketProcess);
		if (processUIEx != null) {
			return processUIEx.getTicketProcessUI().getName();
		}
		return "unknown";
	}

	private boolean isEqual(String s1, String s2){
		return GuiUtilities.isEqual(s1, s2);
	}
	
	protected boolean isEqual(Object obj1, Object obj2) {
		return GuiUtilities.isEqual(obj1, obj2);
	}

	/**
	 * @param processName
	 * @param error
	 */
	public void addErrors(String processName, Vector error) {
		int idx = addTab(processName);
		addErrors(idx, error);
	}

	/**
	 * @param idx
	 * @param error
	 */
	public void addErrors(int idx, Vector error) {
		// The current items are copied and the new ones appended, since setListData replaces the
		// whole model. Example: 2 shown and 3 added give 5.
		ListModel dispList = ((JList) m_Lists.get(idx)).getModel();
		int size = dispList.getSize();
		Vector vec = new Vector();
		for (int i = 0; i < size; i++) {
			vec.add(dispList.getElementAt(i));
		}
		vec.addAll(error);
		((JList) m_Lists.get(idx)).setListData(vec);
	}

	/**
	 * @return Returns the size.
	 */
	public int getTabCount() {
		return m_TabbedPane.getTabCount();
	}

	/**
	 * @param listener
	 */
	public void addWorkFlowErrDlgSelectListener(WorkFlowErrDlgSelectListener listener) {
		m_ErrDlgSelListenerList.add(listener);
	}

	/**
	 * @param listener
	 */
	public void removeErrorListSelectionListner(WorkFlowErrDlgSelectListener listener) {
		m_ErrDlgSelListenerList.remove(listener);
	}
	
	/**
	 * @param accessor
	 */
	public void setWorkFlowAccessor(WorkFlowAccessor accessor) {
		m_WorkFlowAccessor = accessor;
	}
	
	public WorkFlowAccessor getWorkFlowAccessor() {
		return m_WorkFlowAccessor;
	}
		
	/**
	 * ListError
	 * 
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource() instanceof JList){
			JList list = (JList) e.getSource();
			// A cleared selection fires with index -1, for example from stateChanged, and is
			// ignored.
			if(list.getSelectedIndex() == -1){
				return;
			}
			Object value = list.getSelectedValue();
			int index = 0;
			index = m_TabbedPane.getSelectedIndex();
			// The selected tab index finds the ProcessError, which relies on m_ProcessErrList
			// sharing the tabs' order.
			ProcessError error = (ProcessError) get(getProcessErrorList(), index);
			for(int i = 0 ; i < m_ErrDlgSelListenerList.size() ; i++){
				WorkFlowErrDlgSelectListener l = (WorkFlowErrDlgSelectListener) m_ErrDlgSelListenerList.get(i);
				// Listeners get the process, which may be null, and the selected entry object
				// itself.
				l.selectErrorList(getTicketProcessUIEx(error), value);
			}
		}
	}
	
	/**
	 * @param processError
	 * @return
	 */
	private TicketProcessUIEx getTicketProcessUIEx(ProcessError processError) {
		if(processError == null){
			return null;
		}
		return processError.getProcess();
	}

	/**
	 * TabEvent
	 * 
	 */
	public void stateChanged(ChangeEvent e) {
		int index = m_TabbedPane.getSelectedIndex();
		// Clears the selection in the newly shown tab; the event this fires has index -1, and
		// valueChanged ignores it.
		if(index >= 0 && index < m_Lists.size()){
			((JList)m_Lists.get(index)).clearSelection();
		}
		ProcessError processError = (ProcessError) get(getProcessErrorList(), index);
		// Nothing is sent when no ProcessError sits at that index, as for tabs added directly
		// through addTab or addErrors.
		if(processError == null){
			return;
		}
		for(int i = 0 ; i < m_ErrDlgSelListenerList.size() ; i++){
			WorkFlowErrDlgSelectListener l = (WorkFlowErrDlgSelectListener) m_ErrDlgSelListenerList.get(i);
			l.selectedTab(processError.getProcess());
		}
	}

	private Object get(List list, int index) {
		// Returns null for a null or empty list and for an index at or past the end.
		if(!isEmpty(list) && list.size() > index){
			return list.get(index);
		}
		return null;
	}
	
}

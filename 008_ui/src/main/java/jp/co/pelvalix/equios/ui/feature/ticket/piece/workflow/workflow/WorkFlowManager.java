/*
 * Wraps one WorkFlowViewManager, built from the plugin parameter manager given to the constructor,
 * and forwards every public call to it unchanged. Callers use this single object to drive workflow
 * drawing, process and action editing, selection, ticket loading and listener registration. The
 * view manager is created inside the constructor, so any method can be called as soon as
 * construction returns. No method here adds checks, state or ordering of its own, so any rule
 * about call order belongs to the view manager.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.PluginAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.WorkFlowViewManager;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;

/**
 * ワークフローを管理するマネージャクラスです。
 * このクラスを使用してワークフローのイベント制御及び変更を行います。
 */
public class WorkFlowManager {

	/**
	 * ワークフローの描画を行う
	 */
	private WorkFlowViewManager m_WorkFlowViewManager;

	/**
	 * The parameter manager is handed straight on to the view manager, and no copy of it is kept
	 * here.
	 */
	public WorkFlowManager(IPluginParamMng mng) {
		init(mng);
	}

	/**
	 * ワークフローの描画とWorkflowEventを管理します。
	 */
	private void init(IPluginParamMng mng) {

		// ワークフローの描画を行う
		// m_WorkFlowViewManagerの初期化
		m_WorkFlowViewManager = createWorkFlowViewManager(mng);

	}

	/**
	 * ワークフローを管理するマネージャを作成します。
	 */
	private WorkFlowViewManager createWorkFlowViewManager(IPluginParamMng mng) {
		// Called once, from init during construction; the field is assigned nowhere else, so it is
		// never replaced after the constructor.
		return new WorkFlowViewManager(mng);
	}

	public void addAction(TicketProcessUIEx base, TicketProcessUIEx action) {
		m_WorkFlowViewManager.addAction(base, action);
	}

	/**
	 * Overload that takes the base as an int position rather than a process object, plus a third
	 * process argument; all three are passed through as given.
	 */
	public void addAction(int base, TicketProcessUIEx action, TicketProcessUIEx tpex) {
		m_WorkFlowViewManager.addAction(base, action, tpex);
	}

	/**
	 * WorkFlowListenerを追加します。
	 * @param listener 追加するリスナ
	 */
	public void addWorkFlowListener(WorkFlowListener listener){
		m_WorkFlowViewManager.addWorkFlowListener(listener);
	}

	/**
	 * 処理の状態変化を受け取るリスナーを設定します。
	 * @param processStateChangeListener
	 */
	public void setProcessStateChangeListener(ProcessStateChangeListener processStateChangeListener){
		m_WorkFlowViewManager.setProcessStateChangeListener(processStateChangeListener);
	}

	public void setPluginAccessor(PluginAccessor pluginAccessor){
		m_WorkFlowViewManager.setPluginAccessor(pluginAccessor);
	}

	public void addProcess(TicketProcessUIEx addProcess){
		m_WorkFlowViewManager.addProcess(addProcess);
	}

	public void addProcess(int index, TicketProcessUIEx addProcess){
		m_WorkFlowViewManager.addProcess(index, addProcess);
	}

	/**
	 * Passes the index and the process through as given; this class does not call any
	 * WorkFlowListener method itself.
	 */
	public void movedProcess(int index, TicketProcessUIEx process) {
		m_WorkFlowViewManager.movedProcess(index, process);
	}

	public Component getComponent(){
		return m_WorkFlowViewManager.getComponent();
	}

	public TicketRoot getTicket(){
		return m_WorkFlowViewManager.getTicket();
	}

	public TicketProcessUIEx getSelectedProcess(){
		return m_WorkFlowViewManager.getSelectedProcess();
	}

	public int getIndex(TicketProcessUIEx process){
		return m_WorkFlowViewManager.getIndex(process);
	}

	public int getProcessSize(){
		return m_WorkFlowViewManager.getProcessSize();
	}

	public int getActionSize(TicketProcessUI ui) {
		return m_WorkFlowViewManager.getActionSize(ui);
	}

	public TicketProcessUIEx getProcess(int index) {
		return m_WorkFlowViewManager.getProcess(index);
	}

	public TicketProcessUIEx getProcess(TicketProcess tp) {
		return m_WorkFlowViewManager.getProcess(tp);
	}

	public TicketProcessUIEx getAction(TicketProcessUIEx base, int index) {
		return m_WorkFlowViewManager.getAction(base, index);
	}

	public Component getProcessComponent(TicketProcessUIEx process){
		return m_WorkFlowViewManager.getProcessComponent(process);
	}

	public void setEnabled(boolean isEnabled){
		m_WorkFlowViewManager.setEnabled(isEnabled);
	}

	public void setEditMode(boolean isEditable) {
		m_WorkFlowViewManager.setEditMode(isEditable);
	}

	public void setEnabledMoveProcess(TicketProcessUIEx process, boolean isEnabled){
		m_WorkFlowViewManager.setEnabledMoveProcess(process, isEnabled);
	}
	/**
	 * Takes no process argument, unlike the overload above, and forwards only the flag.
	 */
	public void setEnabledMoveProcess(boolean isEnabled){
		m_WorkFlowViewManager.setEnabledMoveProcess(isEnabled);
	}

	public void setTicket(TicketRoot ticket){
		m_WorkFlowViewManager.setTicket(ticket);
	}

	public void setFrameVisible(boolean isVisible){
		m_WorkFlowViewManager.setFrameVisible(isVisible);
	}

	public void setSelectedProcess(TicketProcessUIEx process){
		m_WorkFlowViewManager.setSelectedProcess(process);
	}

	/**
	 * Selects by name rather than by object; both overloads pass their argument through unchanged.
	 */
	public void setSelectedProcess(String name){
		m_WorkFlowViewManager.setSelectedProcess(name);
	}

	public void requestFocus(TicketProcessUIEx process){
		m_WorkFlowViewManager.requestFocus(process);
	}

	/**
	 * Returns the view manager's list as a raw List, so this signature does not fix its element
	 * type.
	 */
	public List updateTicket(){
		return m_WorkFlowViewManager.updateTicket();
	}

	public void removeProcess(int index){
		m_WorkFlowViewManager.removeProcess(index);
	}

	public void removeProcess(TicketProcessUIEx process){
		m_WorkFlowViewManager.removeProcess(process);
	}

	public void removeAction(TicketProcessUIEx process,TicketProcessUIEx action) {
		m_WorkFlowViewManager.removeAction(process, action);
	}

	/**
	 * Maps the unit-change notification onto the view manager's updateSystem call and does no
	 * other work.
	 */
	public void changedUnit() {
		m_WorkFlowViewManager.updateSystem();
	}

	public boolean isAllConnected() {
		return m_WorkFlowViewManager.isAllConnected();
	}

	public void setGlassPane(GlassPane glass) {
		m_WorkFlowViewManager.setGlassPane(glass);
	}

	public void setOwner(Window owner) {
		m_WorkFlowViewManager.setOwner(owner);
	}

	public void checkError() {
		m_WorkFlowViewManager.checkError();
	}

	public void updateProcessIcon(TicketProcessUI process) {
		m_WorkFlowViewManager.updateProcessIcon(process);
	}
}

/*
 * Base for processing-plugin UIs that wraps each subclass hook in a final method guarded by an
 * initialization flag. initialize runs superInitialize once and sets the flag. After that,
 * getErrors, start, update, updateSystem and the mode switch in setEditMode reach their super*
 * hooks; before it they return null, false, true or nothing. The ticket process is pushed back
 * into the subclass with setParam when the edit mode changes. Icons are looked up by name in a
 * shared map, and icon or size changes are sent to registered listeners, which initialize clears
 * on every call.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.MatchingRuleUI;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * すべての処理UIプラグインの親クラスです。
 */
public abstract class CommonProcessUI implements Cloneable , IconInfoID{

	private UIPluginOption m_UIPluginOption;

	/** 初期化されたか否かを表す */
	private boolean m_init = false;

	/** 編集モードを表す */
	protected boolean m_editMode = false;

	private boolean m_LimitEditMode;

	/**
	 * The fire methods notify these in list order; duplicates are allowed, so a listener added
	 * twice is called twice.
	 */
	private List<ProcessStateChangeListener> m_ProcessStateChangeListeners = new ArrayList<ProcessStateChangeListener>();

	private Map m_PartsInfoIcons;

	protected TicketProcess m_TicketProcess;

	/**プラグインのID*/
	private String m_ID;

	private Window m_OwnerWindow;


	/* (non Javadoc)
	 * @see Object#clone()
	 */
	public Object clone(){
		// The new instance comes from the subclass, and only the option, the icon map (the same
		// map reference) and the owner window are copied. The ID, ticket process, modes, listeners
		// and init flag are not copied, so the clone starts uninitialized.
		CommonProcessUI clone = createInstance();
		if(clone == null){
			return null;
		}
		clone.setUIPluginOption(getUIPluginOption());
		clone.setPartsInfoIcons(m_PartsInfoIcons);
		clone.setOwnerWindow(getOwnerWindow());
		return clone;
	}

	/**
	 * プラグインIDを設定します。
	 * @param id
	 */
	public void setID(String id){

		m_ID = id;
	}

	/**
	 * プラグインIDを取得します。
	 * @return
	 */
	public String getID(){

		return m_ID;
	}

	public TicketProcess getTicketProcess() {
		return m_TicketProcess;
	}

	/**
	 * 処理名を取得します。
	 * @return 処理名
	 */
	public String getPluginType() {
		// Example: a subtype of "Scan" is returned as is; a null subtype falls back to the main
		// type.
		String subType = getSubType(); // サブタイプ
		if (subType == null) {
			subType = getType(); // メインタイプ
		}
		return subType;
	}

	/**
	 * マニュアル表示に用いる説明文を取得します。
	 * @return ユーザーに見せるときに使う名称
	 */
	public abstract String getName();

	/**
	 * エラーを取得します。
	 * @return プラグインのエラー情報
	 * ( 初期化されていない場合は、NULLを返却します。)
	 */
	public final Vector getErrors(){

		// Before initialize the subclass hook is not reached, and callers get null rather than an
		// empty Vector.
		if(!isInitialize()){
			return null;
		}

		return superGetErrors();
	}

	/**
	 * マッチングルール定義のインスタンス配列です。
	 * このメソッドをオーバーライドする事で処理を行います。
	 * @return マッチングルール定義のインスタンス配列
	 */
	public abstract MatchingRuleUI[] getMatchingRuleUI();

	/**
	 * UIプラグインのオプションを取得します。
	 * @return UIプラグインのオプション
	 */
	public UIPluginOption getUIPluginOption(){

		return m_UIPluginOption;
	}

	/**
	 * RAPIをサポートし、プラグイン側でRAPIのセッション制御を行っているかを判断します。
	 * @return RAPIをサポートしているか
	 */
	public abstract boolean isRapi();

	/**
	 * 編集モードかをチェックし、編集モードの場合はtrueを返します。
	 *
	 * @return 編集モードか参照モードか
	 */
	public boolean isEditMode(){
		return m_editMode;
	}

	public boolean isLimitEditMode() {
		return m_LimitEditMode;
	}

	/**
	 * プラグインを初期化します。
	 */
	public final void initialize(){

		// Listeners are cleared on every call, even when the plugin is already initialized, so
		// anything registered before initialize is dropped and must be added again afterwards.
		removeAllProcessStateChangeListener();
		if(isInitialize()){
			return;
		}

		superInitialize();

		// The flag is set only after superInitialize returns; if the hook throws, the plugin stays
		// uninitialized and a later call runs the hook again.
		m_init = true;

	}

	/**
	 * プラグインが初期化されたか否かを返します。
	 * @return プラグインが初期化されていればtrue
	 */
	protected boolean isInitialize(){
		return m_init;
	}


	/**
	 * 処理パラメータを設定します。
	 *
	 * <b>このメソッドをオーバーライドした時はsuper.~()を最初に行って下さい</b>
	 * @param ticketProcess
	 */
	public void setTicketProcess(TicketProcess ticketProcess){

		m_TicketProcess = ticketProcess;
		// If the option or the ticket process is null, the resulting NullPointerException is
		// caught, so the field is still assigned and the accessor step is skipped.
		try{
			m_TicketProcess.setServerInfoAccessor(getUIPluginOption().getServerInfoAccessor());
		}catch(NullPointerException ne){
			// 処理なし
		}
	}

	public final boolean start(){

		if(!isInitialize()){
			return false;
		}

		return superStart();
	}

	/**
	 * 編集モードを設定します。
	 *
	 * @param editMode 編集モードならtrue、参照モードならfalse
	 */
	public final void setEditMode(boolean editMode){
		// The flag is stored even before initialization, but initialize does not apply it to the
		// subclass; only calls made after initialize reach the hooks.
		m_editMode = editMode;

		if(!isInitialize()){
			return;
		}

		// Order matters: when leaving edit mode, the parameters are pushed before the subclass
		// switches; when entering edit mode, they are pushed after it. The two tests are opposite,
		// so setParam runs exactly once per call whenever a ticket process is set.
		if(!m_editMode && (m_TicketProcess != null)){
			setParam(m_TicketProcess);
		}
		superSetEditMode(m_editMode);
		if(m_editMode && (m_TicketProcess != null)){
			setParam(m_TicketProcess);
		}

	}

	public void setLimitEditMode(boolean editMode) {
		m_LimitEditMode = editMode;
		// Unlike setEditMode, this calls the hook without checking initialization.
		superSetLimitEditMode(m_LimitEditMode);
	}

	/**
	 * UIプラグインのオプションを設定します
	 * @param option
	 */
	public void setUIPluginOption(UIPluginOption option){

        m_UIPluginOption = option;
	}

	/**
	 * 初期化済みの場合、superUpdate(boolean) と superUpdate() を順に呼び出します。
	 * @return 更新に成功した場合、または未初期化の場合true
	 */
	public final boolean update(boolean dialogCall){

		if(!isInitialize()){
			return true;
		}

		boolean check = false;

		// The no-argument superUpdate runs only if the dialogCall variant returned true; both
		// default to true, so a subclass that overrides neither always succeeds.
		check = superUpdate(dialogCall);

		if(check){
			check = superUpdate();
		}

		return check;
	}

	public final void updateSystem(){

		if(!isInitialize()){
			return;
		}

		superUpdateSystem();
	}

	public void notifySetTicket(){
	}

	public void notifyCancelEdit(){

		LogUtilities.debug(this, "notifyCancelEdit", "start");
	}


	protected abstract CommonProcessUI createInstance();

	protected abstract String getType();

	protected abstract String getSubType();

	protected final boolean isRapi(String name){
		// Requires a UI plugin option whose core accessor is set; only a null RapiAccessor is
		// treated as no support.
		RapiAccessor rapi = getUIPluginOption().getCoreRapiAccessor().getRapi();
		if(rapi == null){
			return false;
		}

		return rapi.hasRapi(name);
	}

	protected abstract void setParam(TicketProcess ticketProcess);

	protected abstract void superSetEditMode(boolean editMode);

	/**
	 * <b>限定編集モードの場合、このメソッドをオーバーライドして設定変更を行ってください。</b>
	 * @param isLimitEditMode 限定編集モードの場合true
	 */
	protected void superSetLimitEditMode(boolean isLimitEditMode) {
	}

	protected abstract void superUpdateSystem();

	protected boolean superUpdate(){
		return true;
	}

	protected boolean superUpdate(boolean dialogCall){
		return true;
	}

	protected abstract void superInitialize();

	protected abstract Vector superGetErrors();

	protected abstract boolean superStart();

	/**
	 * 処理のアイコンが変更されたことをリスナに通知します。
	 * @param event
	 */
	protected void fireChangedIcon(ProcessStateChangeEvent event){
		// The source is overwritten with this plugin before dispatch, replacing whatever the
		// caller set, and listeners are called in registration order.
		event.setSource(this);
		for(int i = 0;i < m_ProcessStateChangeListeners.size() ;i++){
			m_ProcessStateChangeListeners.get(i).changedIcon(event);
		}
	}

	/**
	 * 処理のサイズが変更されたことをリスナに通知します。
	 * @param event
	 */
	protected void fireChangedComponentSize(ProcessStateChangeEvent event){
		event.setSource(this);
		for(int i = 0;i < m_ProcessStateChangeListeners.size() ;i++){
			m_ProcessStateChangeListeners.get(i).changedComponentSize(event);
		}
	}

	/**
	 * 処理の状態の変化を受け取るリスナーを追加します。
	 * @param listener リスナ
	 */
	public void addProcessStateChangeListener(ProcessStateChangeListener listener){

		m_ProcessStateChangeListeners.add(listener);

	}

	/**
	 * 処理の状態の変化を受け取るリスナーを削除します。
	 * @param listener リスナ
	 */
	public void removeProcessStateChangeListener(ProcessStateChangeListener listener){

		m_ProcessStateChangeListeners.remove(listener);

	}

	/**
	 * 処理の状態の変化を受け取るリスナーをすべて削除します。
	 */
	public void removeAllProcessStateChangeListener(){

		m_ProcessStateChangeListeners.clear();

	}

	/**
	 * 登録されている処理の状態の変化を受け取るリスナーをすべて返します。
	 * @return リスナの配列（登録がない場合はnull）
	 */
	public ProcessStateChangeListener[] getProcessStateChangeListeners(){
		// Returns null rather than an empty array when no listener is registered, so callers must
		// check for null.
		if(GuiUtilities.isEmpty(m_ProcessStateChangeListeners)) {
			return null;
		}else{
			return m_ProcessStateChangeListeners.toArray(new ProcessStateChangeListener[0]);
		}
	}

	/**
	 * 文字列表現を取得します。
	 */
	public String toString(){
		return "[Name=" + this.getName() + ", TicketProcess=" + this.getTicketProcess() +"]";
	}

	public void setPartsInfoIcons(Map partInfoIcons){
		m_PartsInfoIcons = partInfoIcons;
	}

	/**
	 * Icon画像を返します。
	 * @param subName
	 * @return
	 */
	public ImageIcon getTicketIcon(String subName){
		ImageIcon ii = null;
		String name = null;
		// Examples: null or empty gives "Ticket", "Ticket" stays "Ticket", and "Scan" becomes
		// "Ticket-Scan".
		if(subName == null || subName.length() == 0 ){
			name = PROCESS_ICON;
		}else if(PROCESS_ICON.compareTo(subName) == 0){
			name = subName;
		}else{
			name = PROCESS_ICON + "-" + subName;
		}

		ii = getDefaultIcon(name);

		return ii;
	}
	/**
	 * Icon画像を返します。progessがFinishの場合。
	 * @param subName
	 * @return
	 */
	public ImageIcon getProgressEndIcon(String subName){
		ImageIcon ii = null;
		String name = null;
		// Examples: null or empty gives "ProgressFinish", and "Scan" becomes "Prog-ScanFin".
		if(subName == null || subName.length() == 0){
			name = PROGRESS_GRAY_ICON;
		}else if(PROGRESS_GRAY_ICON.compareTo(subName) == 0){
			name = subName;
		}else{
			name = "Prog-" + subName + "Fin";
		}

		ii = getDefaultIcon(name);

		return ii;
	}



	/**
	 * Icon画像を返します。progessがStartの場合。
	 * @param subName
	 * @return
	 */
	public ImageIcon getProgressIcon(String subName){
		ImageIcon ii = null;
		String name = null;
		// Examples: null or empty gives "Progress", and "Scan" becomes "Prog-Scan".
		if(subName == null || subName.length() == 0){
			name = PROGRESS_ICON;
		}else if(PROGRESS_ICON.compareTo(subName) == 0){
			name = subName;
		}else{
			name = "Prog-" + subName;
		}

		ii = getDefaultIcon(name);

		return ii;
	}

	public ImageIcon getDefaultIcon(String subName){
		ImageIcon ii = null;

		// Returns null when no icon map was set or the name has no entry; a map value that is not
		// an ImageIcon makes the cast throw ClassCastException.
		if(m_PartsInfoIcons == null) {
			return null;
		}
		ii = (ImageIcon)m_PartsInfoIcons.get(subName);

		return ii;
	}

	public ImageIcon getIcon(String type, String subType){
		// Only the type is used as the key; subType is ignored.
		return getDefaultIcon(type);
	}

	public void setOwnerWindow(Window owner){
		this.m_OwnerWindow = owner;
	}

	public Window getOwnerWindow() {
		return this.m_OwnerWindow;
	}

}

/*
 * Hosts a PressSurfaceTree in a scroll pane as a dockable window. Layout-document notifications
 * reload the tree, and user selections become a current press number plus notifications to other
 * layout-document controllers and property recipients. Two flags stop feedback loops.
 * mIsProcessingNotify makes the selection listener ignore events fired while an incoming notify
 * reloads the tree. mBlockNotify makes notify() drop calls that arrive while the listener is
 * sending its own. A right click opens a popup with delete and commit actions for the clicked
 * path, and drag and drop is disabled by a listener that refuses everything.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingSurface;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action.PressSurfaceTreeActionMap;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action.PressSurfaceTreeInputMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.AutoScrollMouseListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonIcon;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeDragDropListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;

/**
 * Acts as a layout-document recipient and property provider, but supplies no layout objects.
 */
public class PressSurfaceTreeWindow extends FWWindow implements ILayoutDocumentRecipient, IPropertyProvider, ILayoutObjectProvider {

	/** スクロールペイン */
	private JScrollPane scrollPane = null;

	/** JFWTree */
	private PressSurfaceTree tree = null;

	/** ActionMap */
	private PressSurfaceTreeActionMap jfwActionMap = null;

	/** InputMap <i>(keyStroke and Action)</i> */
	private PressSurfaceTreeInputMap jfwInputMap = null;

	/** ポップアップメニュー */
	private JPopupMenu popupMenu = null;

	/** ButtonIcon */
	private ButtonIcon buttonIcon = null;

	/** LayoutDocument実行中フラグ */
	private boolean mIsProcessingNotify = false;

	/** LayoutDocument通知ブロックフラグ */
	private boolean mBlockNotify = false;

	/** 表示している LayoutDocument */
	private ILayoutDocument mLayoutDocument = null;

	/**
	 * getScrollPane() creates the tree lazily, so the listeners are added to the same instance.
	 * setLayoutDocument(null) also syncs action enablement with the initial empty selection.
	 */
	public PressSurfaceTreeWindow(){
		this.setLayout(new BorderLayout());
		this.add(getScrollPane());

		getTree().addMouseListener(new PopupMouseListener());

		this.setLayoutDocument(null);
		this.setFocusListenerToComponents();
	}

	/**
	 * スクロールペインを返します。
	 * @return {@link #scrollPane}
	 */
	protected JScrollPane getScrollPane(){
		// Created only once, so the auto-scroll motion listener is attached to the tree a single
		// time.
		if(scrollPane == null){
			scrollPane = new JScrollPane(getTree());
			getTree().addMouseMotionListener(new AutoScrollMouseListener(scrollPane));
		}
		return scrollPane;
	}

	/**
	 * JFWTreeを返します。<br/>
	 * このメソッドでJFWTreeに初めてアクセスする場合、
	 * JFWActionMap、JFWInputMapを作成します。
	 * @return {@link #tree}
	 */
	public PressSurfaceTree getTree(){
		// The field is assigned before the this.getTree() calls below, so those calls return this
		// instance instead of recursing into creation again.
		if(tree == null){
			tree = new PressSurfaceTree();
			tree.addTreeSelectionListener(new TreeSelectionListener2());

			// ドラッグできないようにするため、Noopのドラッグ&ドロップリスナを登録
			tree.addDragDropListener(new DummyDragDropListener());

			// The custom maps wrap the tree's current UI maps, so they must be built before these
			// replace calls. The input map uses condition 0, JComponent.WHEN_FOCUSED.
			SwingUtilities.replaceUIActionMap(this.getTree(), getJFWActionMap());
			SwingUtilities.replaceUIInputMap(this.getTree(),
											 0,
											 getJFWInputMap());

			tree.setReducedSelectionChange(false);
		}
		return tree;
	}

	/**
	 * ActionMapを返します。
	 * @return {@link #jfwActionMap}
	 */
	public PressSurfaceTreeActionMap getJFWActionMap(){
		if(jfwActionMap == null){
			// Wraps whatever UI action map the tree has at first access. getTree() ensures this
			// happens before the replacement.
			jfwActionMap = new PressSurfaceTreeActionMap(SwingUtilities.getUIActionMap(getTree()));
		}
		return jfwActionMap;
	}

	/**
	 * InputMapを返します。
	 * @return {@link #jfwInputMap}
	 */
	public PressSurfaceTreeInputMap getJFWInputMap(){
		if(jfwInputMap == null){
			jfwInputMap = new PressSurfaceTreeInputMap(SwingUtilities.getUIInputMap(getTree(),
																					0));
		}
		return jfwInputMap;
	}

	/**
	 * {@inheritDoc}
	 */
	public IProperty[] getCurrentProperties() {
		return getTree().getCurrentProperties();
	}

	/**
	 * {@inheritDoc}
	 */
	public IFWObject[] getCurrentLayoutObjects() {
		// Supplies no layout objects and returns null, not an empty array.
		return null;
	}

	/**
	 * {@inheritDoc}<br/>
	 */
	public void setLayoutDocument(ILayoutDocument doc) {
		mLayoutDocument = doc;
		// Each document change recomputes which actions are enabled for the current selection
		// paths.
		getJFWActionMap().setEnabled(getTree().getSelectionPaths());
	}

	/**
	 * {@inheritDoc}
	 */
	public ILayoutDocument getLayoutDocument() {
		return mLayoutDocument;
	}

	/**
	 *{@inheritDoc}
	 */
	public void setLayoutDocumentProvider(ILayoutDocumentProvider provider) {
		// The provider must be non-null, because it is dereferenced directly.
		this.setLayoutDocument(provider.getCurrentLayoutDocument());
	}

	/** {@inheritDoc} */
	public void notify(final ILayoutDocument[] mainDocs, final int notifyType) {
		// The flag is set before the block check so that selection events raised by reload() are
		// ignored by TreeSelectionListener2. finally clears it even on early return or an
		// exception.
		mIsProcessingNotify = true;
		try{
			// While this window's own selection listener is sending notifications, calls arriving
			// here are dropped.
			if(mBlockNotify){
				return;
			}
			switch(notifyType){
				// Types 0, 4, 5 and 8 reload with element-selection reflection switched off, then
				// switch it back on.
				case 0:
				case 4:
				case 5:
				case 8:
					((JFWTreeSelectionModel)this.getTree().getSelectionModel()).setReflectElementSelection(false);

					updateTree();

					// Expanding to the selection is skipped when the tree has no rows.
					if(this.getTree().getRowCount() > 0) {
						this.getTree().expandNodeToVisibleSelection();
					}

					((JFWTreeSelectionModel)this.getTree().getSelectionModel()).setReflectElementSelection(true);
					this.getTree().repaint();

					break;
				// Type 1 reads mainDocs[0], so the array must have at least one element. The
				// reload is skipped when that entry is null.
				case 1:
					((JFWTreeSelectionModel)this.getTree().getSelectionModel()).setReflectElementSelection(false);

					updateTree(mainDocs[0]);
					this.getTree().expandNodeToVisibleSelection();

					((JFWTreeSelectionModel)this.getTree().getSelectionModel()).setReflectElementSelection(true);

					this.getTree().repaint();

					break;
				// Type 3 clears the document first. Any selection events during the reload then
				// stop at the null-document check in the listener.
				case 3:
					// 表示中の ILayoutDocument をクリアしてツリーの内容を更新
					setLayoutDocument(null);
					updateTree();

					this.getTree().repaint();

					notifySelectObjectToPropertyRecipient();
					break;
				// Other notify types are ignored.
				default:
					break;
			}
		}finally{
			mIsProcessingNotify = false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public IButtonIcon getIcon(){
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTitle() {
		// The title comes from the ganging resource bundle.
		return getResourceValue("word.sheet");
	}

	/**
	 * このウィンドウのデフォルトの出現位置を指定します。
	 * @return デフォルトの出現順
	 * @see #setComponentInfo
	 */
	@Override
	protected int getDefaultPriority() {
		return 0;
	}

	/**
	 * ウィンドウの初期位置を指定します。
	 * @param info ウィンドウの出現情報
	 */
	@Override
	public void setComponentInfo(IComponentInfo info) {
		super.setComponentInfo(info);
	}

	/**
	 * ウィンドウのデフォルトのフォーカスコンポーネントを返します。
	 * @return アクティブ時にフォーカスを与えるコンポーネント、または<CODE>null</CODE>
	 */
	@Override
	protected Component getDefaultFocusComponent() {
		return super.getDefaultFocusComponent();
	}

	/**
	 * このウィンドウ内にその他のウィンドウが開くことができるかどうかを返します。
	 * <p>このウィンドウでは常に<CODE>false</CODE>を返します。
	 * @return ウィンドウ内に追加ができる場合は<CODE>true</CODE>
	 */
	@Override
	public boolean isWindowable() {
		// Always false: other windows cannot be opened inside this one.
		return false;
	}

	/**
	 * このウィンドウが有効化された時に呼び出されます。
	 */
	@Override
	public void notifyActived() {
		// On activation, registers as the property provider, then refreshes the enabled state of
		// the two menu items.
		super.notifyActived();

		// PropertyRecieverへの通知
		notifySelectObjectToPropertyRecipient();

		updateMainMenu();
	}

	/**
	 * MainMenuを制御します。
	 */
	private void updateMainMenu(){
		// Both items stay disabled when there is no current ganging surface.
		boolean selectGangingItem = false;
		boolean selectSameContentItem = false;

		GangingSurface surface = GangingImpositionManager.getGangingImpositionManager().getCurrentGangingSurface();
		if(surface != null){
			ILayoutDocument document = getLayoutDocument();

			// 面が存在するとき有効
			selectGangingItem = document != null;

			// Example: with a surface and a document that has paper but no indeterminate fold,
			// item 151 is enabled and item 152 is disabled.
			selectSameContentItem = document != null && document.hasPaper() && surface.hasIndeterminationFold();
		}

		SystemManager.menu().getItem(151).setEnabled(selectGangingItem);
		SystemManager.menu().getItem(152).setEnabled(selectSameContentItem);
	}

	/**	自身以外の ILayoutDocumentCtrler へ選択内容を通知します.
	 *	@param notifyType 通知内容
		@see ILayoutDocumentCtrler
	 */
	private void notifySelectObjectToLayoutDocumentCtrler(int notifyType){

		// A null controller array means nothing is sent.
		ILayoutDocumentCtrler[] receiver = SystemManager.window().getLayoutDocumentCtrler();
		if(receiver == null) return;

		for(int i = 0; i < receiver.length; i++){
			// Skips this window itself, by equals(), so it does not notify itself.
			if(receiver[i].equals(this)){
				continue;
			}

			// Each controller gets a one-element array holding this window's document, which may
			// be null.
			receiver[i].notify(new ILayoutDocument[]{getLayoutDocument()}, notifyType);
		}
	}

	/**	IPropertyRecipient へ自身をプロパティの提供元として通知します.
	 */
	private void notifySelectObjectToPropertyRecipient(){
		// Passes this window and its current document, possibly null, to every recipient.
		IPropertyRecipient[] recipient = SystemManager.window().getPropertyRecipient();
		if(recipient == null) return;
		for(int j = 0; j < recipient.length; j++){
			recipient[j].setPropertyProvider(this, getLayoutDocument());
		}
	}

	/**
	 * 面情報のツリーを構築します。
	 */
	private void updateTree(){
		getTree().reload();
	}

	/**
	 * 渡された面情報をもとに、面情報のツリーを構築します。
	 * @param document 面情報
	 */
	private void updateTree(ILayoutDocument document){
		// A null document skips the reload entirely. The document is not otherwise used.
		if(document == null){
			return;
		}

		getTree().reload();
	}

	/**
	 * 現在選択されている面数を返します。
	 * @return 面数
	 */
	protected int getCurrentPressNo(){
		return getTree().getCurrentPressNo();
	}

	/**
	 * 面数を設定します。
	 * @param pressNo 面数
	 */
	protected void setCurrentPressNo(int pressNo){
		getTree().setCurrentPressNo(pressNo);
	}

	/**
	 * リソースバンドルから値を取得します。
	 * @param keyName キー名
	 * @return キー名に対応した値
	 */
	private static String getResourceValue(String keyName){
		return LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty(keyName);
	}

	/* 内部クラス */
	/** 右クリックでポップアップメニューを表示するリスナ */
	class PopupMouseListener extends MouseAdapter{

		@Override
		public void mouseReleased(MouseEvent e){
			// Acts only on a right-button release over a row. Releases outside any row do nothing.
			if(UiUtil.isRightButtonDown(e)){
				TreePath path = getTree().getPathForLocation(e.getX(), e.getY());
				if(path == null){
					return;
				}

				// The popup's actions target the clicked path, which may differ from the tree's
				// selection.
				getJFWActionMap().setSelectedPath(path);

				// The popup is sized to 100 by 200 and shown only if it is not already visible.
				if(!getJPopupMenu().isShowing()){
					getJPopupMenu().setSize(100, 200);
					getJPopupMenu().show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}

		/**
		 * ポップアップメニューを取得します。
		 * @return ポップアップメニュー
		 */
		private JPopupMenu getJPopupMenu(){

			// The menu is built once from the two actions. Enablement is recomputed for the stored
			// path every time the menu is fetched.
			PressSurfaceTreeActionMap actionMap = getJFWActionMap();
			if(actionMap != null){
				if(popupMenu == null){
					popupMenu = new JPopupMenu();
					JMenuItem item1 = (JMenuItem)actionMap.get("ACTION_DELETE");
					popupMenu.add(item1);
					JMenuItem item2 = (JMenuItem)actionMap.get("ACTION_COMMIT");
					popupMenu.add(item2);
				}

				actionMap.setEnabled(new TreePath[]{ actionMap.getSelectedPath()});
			}

			return popupMenu;
		}
	}

	/** 何も受け付けないドラッグ&ドロップリスナ */
	class DummyDragDropListener implements JFWTreeDragDropListener{

		/**
		 * Every check returns false and drop() does nothing, so no node can be dragged or dropped.
		 */
		public boolean canDrag(TreeNode node) {
			return false;
		}

		public boolean canDrag(TreeNode[] nodes) {
			return false;
		}

		public boolean canDrop(TreeNode node, TreeNode[] nodes) {
			return false;
		}

		public void drop(TreeNode node, TreeNode[] nodes) {
		}
	}

	/**
	 * ツリーの選択変更を通知するリスナ
	 */
	class TreeSelectionListener2 implements TreeSelectionListener{

		public void valueChanged(TreeSelectionEvent e) {
			// Ignores events caused by an incoming notify, and any event while no document is
			// shown.
			if(mIsProcessingNotify){
				return;
			}

			if(getLayoutDocument() == null){
				return;
			}

			// Set so that notify() calls triggered by the outgoing notifications below are
			// dropped. finally always clears it.
			mBlockNotify = true;
			try{
				PressSurfaceTree tree = (PressSurfaceTree)e.getSource();

				// 選択された面Noを取得
				int pressNo = 0;
				// For each selected path, the first PressSurfaceTreePressLayoutNode from the root
				// supplies the press number. break leaves only the inner loop, so a later path
				// overwrites it. Example: paths under layouts 2 and 3 give 3, and no layout node
				// leaves 0.
				TreePath[] rootPaths = tree.getSelectionPaths();

				int rootPathCount = (rootPaths == null) ? 0 : rootPaths.length;
				for(int i=0 ; i< rootPathCount ; i++){
					Object[] paths = rootPaths[i].getPath();
					int pathCount = (paths == null) ? 0 : paths.length;
					for(int j=0 ; j< pathCount ; j++){
						Object userObject = rootPaths[i].getPathComponent(j);
						if(userObject instanceof PressSurfaceTreePressLayoutNode){
							pressNo = ((PressSurfaceTreePressLayoutNode)userObject).getPressNo();
							break;
						}
					}

				}

				// The press number is written only when it changed.
				if(getCurrentPressNo() != pressNo){
					setCurrentPressNo(pressNo);
				}

				TreeNode[] nodes = tree.getSelectionTreeNodes();
				if(nodes != null){
					// Only the first selected node picks the notify type: a layout node gives 6, a
					// front surface gives 6, a back surface gives 7, and a fold gives 1. For any
					// other node type, controllers get nothing but property recipients are still
					// notified.
					if(nodes[0] instanceof PressSurfaceTreePressLayoutNode){
						notifySelectObjectToLayoutDocumentCtrler(6);
					}else if(nodes[0] instanceof PressSurfaceTreePressSurfaceNode){
						int restNotifyType = ((PressSurfaceTreePressSurfaceNode)nodes[0]).isFront() ? 6 : 7;
						notifySelectObjectToLayoutDocumentCtrler(restNotifyType);
					}else if(nodes[0] instanceof PressSurfaceTreeRefFoldNode){
						notifySelectObjectToLayoutDocumentCtrler(1);
					}
					notifySelectObjectToPropertyRecipient();
				}
			}finally{
				mBlockNotify = false;
			}
		}
	}
}

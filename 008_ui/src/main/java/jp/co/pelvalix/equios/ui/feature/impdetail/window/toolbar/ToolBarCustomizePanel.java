/*
 * Shows a dialog panel for customizing toolbars: a tree of the current toolbar layout on the left,
 * a table of available items on the right, and buttons in between and below. The constructor
 * deep-copies the given toolbar tree with infoCopy, and every add, remove and move edits only that
 * copy through the tree widget. Each edit changes the ComponentInfo children lists directly and
 * then rebuilds or reloads the tree model, saving and restoring expanded rows and the selection
 * around it. Pressing the button with index 0 validates the copy with checkGroupBtn and hands it
 * to the window's toolbar panel; index 2 closes the dialog without applying anything.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.table.ToolBarCustomizeTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree.ToolBarCustomizeTree;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree.ToolBarCustomizeTreeModel;

/**
 * ツールバーのカスタマイズ用パネルを定義するクラスです。
 */
public class ToolBarCustomizePanel extends JPanel implements IButtonPanel {
	/** 名称の最大文字数 */
	protected static final int CHAR_LENGTH = 20;

	/**
	 * Horizontal pixel gap between the regions of this panel's BorderLayout.
	 */
	protected static final int PANEL_HOLIZONTAL_GAP = 30;
	
	/**
	 * Multiplied by the width of SCROLL_PANEL_WIDTH_STANDARD_CHARACTOR in getScrollPanelWidth to
	 * size both scroll panes.
	 */
	protected static final int SCROLL_PANEL_WIDTH_FACTOR = 25;
	
	protected static final char SCROLL_PANEL_WIDTH_STANDARD_CHARACTOR = 'w';

	/**
	 * Number of rows the tree and table scroll panes are sized to show.
	 */
	protected static final int SCROLL_PANEL_HEIGHT_FACTOR = 15;
	
	private JPanel mTreePanel = null;
	private ToolBarCustomizeTable mListTable = null;
	private JPanel mListBtnPanel = null;
	private JButton mOKBtn = null;
	private JButton mCancelBtn = null;
	private JButton mDefaultBtn = null;
	private JLabel mTreeTitleLabel = null;
	private ToolBarCustomizeTree mToolBarTree = null;
	private JScrollPane mTableScrollPane = null;
	private JScrollPane mTreeScrollPane = null;
	/**
	 * Built by infoCopy in initialize, passed to the tree and returned by getInfo, so all edits
	 * land here.
	 */
	private IComponentInfo mToolBarList = null; //編集用のツールバー情報（コピー）
	private JPanel mRightPanel = null;
	private JPanel mEditBtnPanel = null;
	private JButton mAddButton = null;
	private JButton mRemoveButton = null;
	private JButton mUpButton = null;
	private JButton mDownButton = null;
	private JPanel mTablePanel = null;
	private JLabel mTableTitleLabel = null;
	private JPanel mEditCenterPanel = null;
	/**
	 * Read only by initialize as the source of the copy; no code in this class modifies it.
	 */
	private IComponentInfo mOldToolBarList = null; //元のツールバー情報
	/**
	 * Direction tokens that moveNode compares with equals; any other string is treated as down.
	 */
	private static final String UP = "Up";
	private static final String DOWN = "Down";
	private JPanel mBtnPanel = null;
	private JPanel mAddPanel = null;
	
	/**
	 * ToolBarCustomizePanelのコンストラクタです。
	 * @param toolBarList 元のツールバー情報
	 */
	public ToolBarCustomizePanel(IComponentInfo toolBarList) {
		super();
		// Must be set before initialize, because initialize copies it right away.
		mOldToolBarList = toolBarList;
		initialize();
	}
	/**
	 * パネルを初期化します。<BR>
	 */
	private void initialize() {
		// The copy must exist before any component getter runs, since getToolBarTree builds the
		// tree from mToolBarList.
		mToolBarList = this.infoCopy(new ComponentInfo(), mOldToolBarList);
		BorderLayout borderLayout1 = new BorderLayout();
		this.setLayout(borderLayout1);
		borderLayout1.setHgap(PANEL_HOLIZONTAL_GAP);
		this.add(getEditCenterPanel(), BorderLayout.CENTER);
		this.add(getTablePanel(), BorderLayout.EAST);
		this.add(getTreePanel(), BorderLayout.WEST);
		this.add(getListBtnPanel(), BorderLayout.SOUTH);
		// Row indexes count the rows that are visible at the moment of each call, so expanding row
		// 1 before row 0 gives a different result than the reverse order would.
		getToolBarTree().expandRow(1);
		getToolBarTree().expandRow(0);
	}
	/**
	 * 情報をコピーするためのメソッド。
	 * @param node コピー先
	 * @param copyNode コピー元
	 * @return IComponentInfo
	 */
	private IComponentInfo infoCopy(IComponentInfo node, IComponentInfo copyNode) {
		// Negative select types and IDs are treated as unset and are not copied; this leaves the
		// defaults of the new ComponentInfo in place.
		if (copyNode.getAttSelectType() >= 0) {
			node.setAttSelectType(copyNode.getAttSelectType());
			// Each attribute is set both as a typed field and as a string value under its own key,
			// so a copy carries both forms.
			node.setValue("SelectType", String.valueOf(copyNode.getAttSelectType()));
		}
		String name = copyNode.getAttName();
		if (name != null) {
			node.setAttName(name);
			node.setValue("Name", name);
		}
		Point location = copyNode.getAttLocation();
		if (location != null) {
			node.setAttLocation(location);
			// Location is stored as "x y", for example Point(3,1) becomes "3 1".
			node.setValue("Location", location.x + " " + location.y);
		}
		int id = copyNode.getAttID();
		if (id >= 0) {
			node.setAttID(id);
			node.setValue("ID", String.valueOf(id));
		}
		String visible = copyNode.getValue("visible");
		if (visible != null) {
			node.setValue("visible", visible);
		}
		// Children are copied recursively into new ComponentInfo objects, so the result shares no
		// nodes with the source and edits to it never reach mOldToolBarList.
		List child = node.getNodeChildList();
		for (int i = 0; i < copyNode.getNodeChildList().size(); i++) {
			child.add(infoCopy(new ComponentInfo(), 
					(ComponentInfo) copyNode.getNodeChildList().get(i)));
		}
		// The list is written back only when the source has children, so a leaf copy keeps
		// whatever list the new node started with.
		if (copyNode.getNodeChildList().size() != 0)
			node.setNodeChildList(child);
		return node;
	}
	/**
	 * ツリーパネルを生成するメソッドです。<BR>
	 * @return ツリーのパネルを生成したパネルを返します。
	 */
	private JPanel getTreePanel() {
		if (mTreePanel == null) {
			BorderLayout borderLayout5 = new BorderLayout();
			mTreeTitleLabel = new JLabel();
			mTreePanel = new JPanel();
			mTreePanel.setLayout(borderLayout5);
			mTreeTitleLabel.setText(ImpDetailResource.getValue("word.ToolBar.RegistrationToolBarList"));
			mTreeTitleLabel.setFont(SystemManager.font().getDefaultFont(14, java.awt.Font.BOLD));
			mTreePanel.add(mTreeTitleLabel, BorderLayout.NORTH);
			mTreePanel.add(getTreeScrollPane(), BorderLayout.CENTER);
		}
		return mTreePanel;
	}
	/**
	 * JTableを生成するメソッドです。
	 * @return 指定されたJTableを返します。
	 */
	private ToolBarCustomizeTable getListTable() {
		if (mListTable == null) {
			mListTable = new ToolBarCustomizeTable();
			// A double-click adds the cell under the current selection, the same way the add
			// button does; if no row is selected nothing happens.
			mListTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() > 1){
						if(mListTable.getSelectedRowCount() == 0){
							return;
						}
					// The cell's text is the item's display name, which addItem uses as the key
					// for ToolBarMap.getData.
					String value = mListTable.
							getValueAt(mListTable.getSelectedRow(),
							mListTable.getSelectedColumn()).toString();
					addItem(value);
					}
				}
			});
			
		}
		return mListTable;
	}
	/**
	 * ButtonPanelを生成するメソッドです。
	 * @return 指定されたButtonPanelを返します。
	 */
	private JPanel getListBtnPanel() {
		if (mListBtnPanel == null) {
			mListBtnPanel = new JPanel();
			mListBtnPanel.setLayout(new BorderLayout());
			mListBtnPanel.add(getBtnPanel(), BorderLayout.CENTER);
			mListBtnPanel.add(getAddPanel(), BorderLayout.WEST);
		}
		return mListBtnPanel;
	}
	/**
	 * ツリーの編集をするためのToolBarCustomizeTreeのインスタンスを生成。
	 * @return ToolBarCustomizeTree 初期化されたToolBarCustomizeTreeを返します。
	 */
	private ToolBarCustomizeTree getToolBarTree() {
		if (mToolBarTree == null) {
			mToolBarTree = new ToolBarCustomizeTree(mToolBarList);
		}
		return mToolBarTree;
	}
	/**
	 * JScrollPaneを生成するメソッドです。
	 * @return 指定されたJScrollPaneを返します。
	 */
	private JScrollPane getTableScrollPane() {
		if (mTableScrollPane == null) {
			mTableScrollPane = new JScrollPane();
			mTableScrollPane.setViewportView(getListTable());
			mTableScrollPane.getViewport().setBackground(Color.white);
			// Height is 15 table rows plus the header height; for example, a row height of 16 and
			// a header of 20 gives 260 pixels.
			mTableScrollPane.setPreferredSize(new Dimension(
					getScrollPanelWidth(), 
					getListTable().getRowHeight() * SCROLL_PANEL_HEIGHT_FACTOR 
					+ (int) getListTable().getTableHeader().getPreferredSize().getHeight()));
		}
		return mTableScrollPane;
	}
	/**
	 * JScrollPaneを生成するメソッドです。
	 * @return 指定されたJScrollPaneを返します。
	 */
	private JScrollPane getTreeScrollPane() {
		if (mTreeScrollPane == null) {
			mTreeScrollPane = new JScrollPane();
			mTreeScrollPane.setViewportView(getToolBarTree());
			// No header term here, so the tree pane is 15 tree rows high.
			mTreeScrollPane.setPreferredSize(new Dimension(getScrollPanelWidth(), 
					getToolBarTree().getRowHeight() * SCROLL_PANEL_HEIGHT_FACTOR));
		}
		return mTreeScrollPane;
	}

	/**
	 * パネルを編集するJPanelのインスタンスを生成。
	 * @return 初期化されたmEditBtnPanel(JPanel)
	 */
	private JPanel getEditBtnPanel() {
		if (mEditBtnPanel == null) {
			mEditBtnPanel = new JPanel();
			mEditBtnPanel.setLayout(new BorderLayout());
			mEditBtnPanel.add(getEditCenterPanel(), BorderLayout.CENTER);
		}
		return mEditBtnPanel;
	}

	/**
	 * 追加ボタンのインスタンスを生成。
	 * @return 初期化されたmAddButton(JButton)
	 */
	private JButton getAddButton() {
		if (mAddButton == null) {
			mAddButton = new JButton();
			mAddButton.setText("<- " + ImpDetailResource.getValue("word.Add"));
			mAddButton.setFont(SystemManager.font().getDefaultFont());
			// This listener reads mListTable directly, so it relies on getListTable having run
			// first; getEditCenterPanel calls getListTable before it creates this button.
			mAddButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(mListTable.getSelectedRowCount() == 0){
						return;
					}
					String value = mListTable.
							getValueAt(mListTable.getSelectedRow(),
							mListTable.getSelectedColumn()).toString();
					addItem(value);

				}
			});
		}
		return mAddButton;
	}
	/**
	 * アイテムを追加するメソッド。<BR>
	 * 
	 * @param name 追加するIDのname
	 */
	private void addItem(String name) {
		// The display name is looked up in ToolBarMap to get the ID and the menu and button types
		// used below.
		ToolBarData data = ToolBarMap.getData(name);
		int id = data.getID();
		ComponentInfo addToolBar = null;
		ComponentInfo addUserMenu = null;
		ComponentInfo parentNode = null;
		List defaultChildList = new ArrayList();
		ComponentInfo currentNode = (ComponentInfo) mToolBarTree.
				getLastSelectedPathComponent();
		// With nothing selected in the tree there is no place to insert, so nothing is added.
		if (currentNode == null) {
			return;
		}
		if (name.equals(ImpDetailResource.getValue("word.Menu.ToolBar"))) {
			//ツールバーを追加
			addToolBar = new ComponentInfo();
			addToolBar.setAttID(id);
			addToolBar.setAttLocation("0 0");
			addToolBar.setValue("ID", String.valueOf(id));
			addToolBar.setValue("Location", "0 0");
			addToolBar.setValue("visible", "true");
			String text = JOptionPane.showInputDialog(getToolBarTree()
					.getRootPane(), ImpDetailResource.getValue("word.ToolBar.Name"), 
					ImpDetailResource.getValue("title.InputToolBarName"),
					JOptionPane.INFORMATION_MESSAGE);
			// A null result means the input dialog was cancelled.
			if (text == null){
				return;
			}
			if (text.trim().length() == 0) {
				JOptionPane.showMessageDialog(getToolBarTree().getRootPane(), 
						ImpDetailResource.getValue("msg.err.BlankNotInput"), 
						ImpDetailResource.getValue("word.ToolBar.Notice"), 
						JOptionPane.PLAIN_MESSAGE);
				return;
			} else if (text.trim().getBytes().length > CHAR_LENGTH) {
				JOptionPane.showMessageDialog(getToolBarTree().getRootPane(), 
						ImpDetailResource.getValue("msg.err.InputWithinChar"), 
						ImpDetailResource.getValue("word.ToolBar.Notice"), 
						JOptionPane.PLAIN_MESSAGE);
				return;
			} else if (text.indexOf("<") >= 0 || text.indexOf(">") >= 0
					|| text.indexOf("&") >= 0 || text.indexOf("\"") >= 0) {
				SystemManager.message().showErrorMessageDialog(getToolBarTree()
						.getRootPane(), "word.ToolBar.Notice",
						"msg.err.ProhibitedCharacter",
						new String[] {"%Name%", "%Value%"},
						new String[] {"word.ToolBar", "<>&\""});
				return;
			}
			addToolBar.setAttName(text);
			addToolBar.setValue("Name", text);

			parentNode = null;
			
			// A node named Large or Small accepts the new toolbar directly; any other selection is
			// resolved to whichever of the root's first two children contains it.
			String name1 = currentNode.getAttName();
			if (name1 != null && (name1.equals
					("Large") || name1.equals("Small"))) {
				parentNode = currentNode;
			} else {
				parentNode = setParentNode((getToolBarTree().getToolBarList()).
						getNodeChildList(), currentNode);
			}
			if (parentNode == null) {
				return;
			}
			// Expanded paths are recorded after the insert so that the model rebuild at the end
			// can reopen them.
			parentNode.getNodeChildList().add(addToolBar);
			for (int i = 0; i < mToolBarTree.getRowCount(); i++) {
				if (mToolBarTree.isExpanded(i))
					defaultChildList.add(mToolBarTree.getPathForRow(i));
			}
		} else{
			String name1 = currentNode.getAttName();
			// Large and Small nodes only take toolbars, so items may not be added to them
			// directly.
			if (name1 != null && (name1.equals
					("Large") || name1.equals("Small"))){
				new JOptionPane(ImpDetailResource.getValue("msg.err.CannotAddHere"), 
						JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null)
				.createDialog(getToolBarTree().getRootPane(),
						ImpDetailResource.getValue
						("word.ToolBar.Notice")).setVisible(true);
				return ;
			}
			addUserMenu = new ComponentInfo();
			addUserMenu.setAttID(id);
			addUserMenu.setValue("ID", String.valueOf(id));
			// ID 902 gets its own path: the selected node, or its parent when the selected node's
			// ID is not 901, must have a nonzero menu type, and the user is asked for a name.
			if (id == 902) {
				ToolBarData data1 = ToolBarMap.getData
				(currentNode.getAttID());
				if (data1.getMenuType() == 0) {
					new JOptionPane(ImpDetailResource.getValue
							("msg.err.UserMenuNotAdd"),
							JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null)
					.createDialog(getToolBarTree().getRootPane(), ImpDetailResource.getValue
							("word.ToolBar.Notice")).setVisible(true);
					return ;
				}
				if (currentNode.getAttID() != 901) {
					// The selection moves to its parent so that the new node goes there;
					// currentNode is re-read to follow the moved selection.
					getToolBarTree().setSelectionPath
					(getToolBarTree().getSelectionPath().getParentPath());
					currentNode = (ComponentInfo)
					getToolBarTree().getLastSelectedPathComponent();
					ToolBarData data2 = ToolBarMap.getData(currentNode.getAttID());
					if (data2.getMenuType() == 0) {
						new JOptionPane(ImpDetailResource.getValue
								("msg.err.UserMenuNotAdd"),
								JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null).createDialog(
										getToolBarTree().getRootPane(),
										ImpDetailResource.getValue
										("word.ToolBar.Notice")).setVisible(true);
						return;
					}
				}

				String text = JOptionPane.showInputDialog(getToolBarTree().getRootPane(),
						ImpDetailResource.getValue("word.ToolBar.Name"), 
						ImpDetailResource.getValue("title.InputUserMenuName"),
						JOptionPane.INFORMATION_MESSAGE);
				if (text == null)
					return;
				if (text.trim().length() == 0) {
					SystemManager.message().showErrorMessageDialog(
							getToolBarTree().getRootPane(), "word.ToolBar.Notice",
							"msg.err.BlankNotInput");
					return;
				} else if (text.trim().getBytes().length > CHAR_LENGTH) {
					SystemManager.message().showErrorMessageDialog(
							getToolBarTree().getRootPane(), "word.ToolBar.Notice",
							"msg.err.InputWithinChar");
					return;
				} else if (text.indexOf("<") >= 0 || text.indexOf(">") >= 0
						|| text.indexOf("&") >= 0 || text.indexOf("\"") >= 0) {
					SystemManager.message()
							.showErrorMessageDialog(getToolBarTree().getRootPane(),
									"word.ToolBar.Notice",
									"msg.err.ProhibitedCharacter",
									new String[] {"%Name%", "%Value%"},
									new String[] {"word.ToolBar", "<>&\""});
					return;
				}
				// Only the name attribute is set here, unlike the toolbar branch, which also
				// stores a "Name" value.
				addUserMenu.setAttName(text);
			} else {
				// For other items, a selected node with a nonzero menu type is replaced by its
				// parent, unless its ID is 901, so the item lands beside it rather than inside it.
				if (currentNode.getAttID() != 901) {
					ToolBarData data1 = ToolBarMap.getData(currentNode.getAttID());
					if (data1.getMenuType() != 0) {
						getToolBarTree().setSelectionPath(getToolBarTree().
								getSelectionPath().getParentPath());
						currentNode = (ComponentInfo) getToolBarTree().
								getLastSelectedPathComponent();
					}
				}
				// Under a target whose menu type is 0, every existing child must have the same
				// button type as the new item; for example, adding a type 1 item where one child
				// has type 0 shows a warning and stops.
				if (ToolBarMap.getData(currentNode.getAttID()).getMenuType()
						== 0) {
					List list3 = currentNode.getNodeChildList();
					for (int i = 0; i < list3.size(); i++) {
						ToolBarData data1 = ToolBarMap.
								getData(((ComponentInfo) list3.get(i)).getAttID());
						if(data1.getButtonType()!= data.getButtonType()){
							new JOptionPane(ImpDetailResource.getValue
									("msg.err.CannotButtonAndToggle"),
									JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null).createDialog(
											getToolBarTree().getRootPane(),
											ImpDetailResource.getValue
											("word.ToolBar.Notice")).setVisible(true);
							return;
						}
					}
				}
			}
			List child = currentNode.getNodeChildList();
			// Duplicate IDs under the same parent are rejected for every ID except 902, which may
			// appear several times.
			if (addUserMenu.getAttID() != 902) {
				for (int i = 0; i < child.size(); i++) {
					if (((ComponentInfo) child.get(i)).getAttID() == addUserMenu.getAttID()) {
						new JOptionPane(ImpDetailResource.getValue
								("msg.err.SameObject"),
								JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null).createDialog(
										getToolBarTree().getRootPane(),
										ImpDetailResource.getValue
										("word.ToolBar.Notice")).setVisible(true);
						return;
					}
				}
			}
			child.add(addUserMenu);
			for (int i = 0; i < mToolBarTree.getRowCount(); i++) {
				if (mToolBarTree.isExpanded(i))
					defaultChildList.add(mToolBarTree.getPathForRow(i));
			}
		}
		// Replacing the model collapses the whole tree, so the selection is saved here and the
		// expanded paths saved earlier are reopened afterwards.
		TreePath path = mToolBarTree.getSelectionPath();
		// The new model wraps the same root, so the node edits above are what it shows.
		mToolBarTree.setModel(new ToolBarCustomizeTreeModel((TreeNode) mToolBarTree
				.getModel().getRoot()));
		mToolBarTree.revalidate();
		mToolBarTree.repaint();
		for (int i = 0; i < defaultChildList.size(); i++) {
			mToolBarTree.expandPath((TreePath) defaultChildList.get(i));
		}
		mToolBarTree.setSelectionPath(path);
		mToolBarTree.expandPath(path);
	}
	/**
	 * 親のノートの位置をえるためのメソッドです。
	 * @param defaultChild デフォルトの子のリスト
	 * @param node ノード
	 * @return 設定した親のノードを返します。
	 */
	private ComponentInfo setParentNode(List defaultChild, ComponentInfo node) {
		ComponentInfo favorite = (ComponentInfo) defaultChild.get(0);
		if (searchParentNode(favorite, node))
			return favorite;
		ComponentInfo menuGroup = (ComponentInfo) defaultChild.get(1);
		if (searchParentNode(menuGroup, node))
			return menuGroup;
		return null;
	}
	/**
	 * parentNode情報をもらうためのメソッド。rootからなめる。
	 * @param node 探索を開始するノード
	 * @param parent 探すノード
	 * @return 配下に見つかった場合はtrue
	 */
	private boolean searchParentNode(ComponentInfo node, ComponentInfo parent) {
		// Depth-first search by identity (==) rather than equals, so it matches the exact node
		// object that is selected in the tree.
		List child = node.getNodeChildList();
		for (int i = 0; i < child.size(); i++) {
			ComponentInfo childNode = (ComponentInfo) child.get(i);
			if (childNode == parent){
				return true;
			}else if(searchParentNode(childNode, parent)){
				return true;
			}

		}
		return false;
	}
	/**
	 * 除去ボタンのインスタンスを生成。
	 * @return 初期化されたmRemoveButton(JButton)を返します。
	 */
	private JButton getRemoveButton() {
		if (mRemoveButton == null) {
			mRemoveButton = new JButton();
			mRemoveButton.setText(ImpDetailResource.getValue("word.Delete") + " ->");
			mRemoveButton.setFont(SystemManager.font().getDefaultFont());
			mRemoveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Deletes the selected node from its parent's children list, refusing the
					// Large and Small nodes with ID -1 and the root, which has no parent path.
					ComponentInfo delNode = (ComponentInfo)
							mToolBarTree.getLastSelectedPathComponent();
					if (delNode == null)
						return;
					String name = delNode.getAttName();
					if (delNode.getAttID() == -1
							&& (name.equals("Large") || name
							.equals("Small"))) 
						return;
					TreePath path = mToolBarTree.getSelectionPath();
					TreePath parentPath = path.getParentPath();
					// A null parent path means the root is selected; it cannot be removed.
					if (parentPath == null) 
						return;
					((ComponentInfo) parentPath.
							getLastPathComponent()).getNodeChildList().remove(delNode);
					// Expanded rows are recorded after the removal, so rows of the deleted subtree
					// are no longer among them.
					List defaultChildList = new ArrayList();
					for (int i = 0; i < mToolBarTree.getRowCount(); i++) {
						if (mToolBarTree.isExpanded(i))
							defaultChildList.add(mToolBarTree.getPathForRow(i));
					}
					mToolBarTree.setModel(new ToolBarCustomizeTreeModel
							((TreeNode) mToolBarTree.getModel().getRoot()));
					mToolBarTree.revalidate();
					for (int i = 0; i < defaultChildList.size(); i++) {
						mToolBarTree.expandPath((TreePath) defaultChildList.get(i));
					}
					// The selection moves to the parent because the removed node's path no longer
					// exists.
					mToolBarTree.setSelectionPath(parentPath);
					mToolBarTree.expandPath(parentPath);
				}
			});
		}
		return mRemoveButton;
	}
	/**
	 * デフォルトボタンのインスタンスを生成。
	 * @return 初期化されたmDefaultBtn(JButton)を返します。
	 */
	public JButton getDefaultBtn() {
		if (mDefaultBtn == null) {
			mDefaultBtn = new JButton();
			mDefaultBtn.setText(ImpDetailResource.getValue("word.Default"));
			mDefaultBtn.setFont(SystemManager.font().getDefaultFont());
		}
		return mDefaultBtn;
	}
	/**
	 * テーブルのパネルを生成するメソッドです。<BR>
	 * @return 設定したmTablePanel(JPanel)
	 */
	private JPanel getTablePanel() {
		if (mTablePanel == null) {
			mTableTitleLabel = new JLabel();
			mTablePanel = new JPanel();
			mTablePanel.setLayout(new BorderLayout());
			mTableTitleLabel.setText(ImpDetailResource.getValue("word.ToolBar.MenuItemList"));
			mTableTitleLabel.setFont(SystemManager.font().getDefaultFont(14, java.awt.Font.BOLD));
			mTablePanel.add(mTableTitleLabel, java.awt.BorderLayout.NORTH);
			mTablePanel.add(getTableScrollPane(),java.awt.BorderLayout.CENTER);
		}
		return mTablePanel;
	}
	/**
	 * 編集するパネルのインスタンスを生成。
	 * @return 初期化されたJPanel(JPanel)を返します。
	 */
	private JPanel getEditCenterPanel() {
		if (mEditCenterPanel == null) {
			mEditCenterPanel = new JPanel();
			List list = new ArrayList();
			mEditCenterPanel.setLayout(new BoxLayout(mEditCenterPanel, BoxLayout.Y_AXIS));
			// The four row-height struts at the top push the add button down below the column
			// header level.
			int mRowheight = getListTable().getRowHeight();
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(getAddButton());
			list.add(getAddButton());
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(getRemoveButton());
			list.add(getRemoveButton());
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(getUpButton());
			list.add(getUpButton());
			mEditCenterPanel.add(Box.createVerticalStrut(mRowheight));
			mEditCenterPanel.add(getDownButton());
			list.add(getDownButton());
			// Collects the four edit buttons so ComponentUtilities can apply shared properties to
			// them together.
			ComponentUtilities.setButtonPanelComponentsProperties(list);
		}
		return mEditCenterPanel;
	}
	/**
	 * 現在のツールバー情報を読み込みします。
	 * @return mToolBarList(IComponentInfo)
	 */
	public IComponentInfo getInfo() {
		// Returns the edited copy, not the original passed to the constructor.
		return mToolBarList;
	}
	/**
	 * ツールバーのチェックしするメソッドです。<BR>
	 * 戻り値が偽の場合はグループボタン内に項目が存在しない。
	 * @return true / false
	 */
	public boolean checkGroupBtn() {
		// Searches the whole edited tree starting from the root copy.
		return checkGroupBtn(mToolBarList);
	}
	/**
	 * ツールバーのチェックしするメソッドです。<BR>
	 * 
	 * @param node チェックするツールバー
	 * @return true / false
	 */
	private boolean checkGroupBtn(IComponentInfo node) {
		// Returns false as soon as any node with ID 902, at any depth, has no children; otherwise
		// it recurses into every child and returns true.
		List child = node.getNodeChildList();
		for (int i = 0; i < child.size(); i++) {
			IComponentInfo attPanel = (IComponentInfo) child.get(i);
			if (attPanel.getAttID()
					== 902 && attPanel.getNodeChildList().size() == 0)
				return false;
			if (!checkGroupBtn((IComponentInfo) child.get(i)))
				return false;
		}
		return true;
	}
	/**
	 * 上ボタンのインスタンスを生成するメソッドです。
	 * @return 初期化されたmUpButton(JButton)
	 */
	private JButton getUpButton() {
		if (mUpButton == null) {
			mUpButton = new JButton();
			mUpButton.setText(ImpDetailResource.getValue("word.ToUp"));
			mUpButton.setFont(SystemManager.font().getDefaultFont());
			mUpButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					moveNode(UP);
				}
			});
		}
		return mUpButton;
	}
	/**
	 * 下ボタンのインスタンスを生成。
	 * @return 初期化されたmDownButtonを返します。
	 */
	private JButton getDownButton() {
		if (mDownButton == null) {
			mDownButton = new JButton();
			mDownButton.setText(ImpDetailResource.getValue("word.ToDown"));
			mDownButton.setFont(SystemManager.font().getDefaultFont());
			mDownButton.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Only the down button checks the selection here; moveNode(String)
							// makes the same null check for both directions.
							ComponentInfo node = (ComponentInfo)
									getToolBarTree().getLastSelectedPathComponent();
							if (node == null)
								return;
							moveNode(DOWN);
						}
					}
			);
		}
		return mDownButton;
	}
	/**
	 * ツールバーのノードを移動させるメソッドです。
	 * @param direction 方向
	 */

	protected void moveNode(String direction) {
		// Searches the subtree of each top-level child for the selected node; moving only happens
		// in the children list that contains it.
		ComponentInfo down = (ComponentInfo) getToolBarTree()
				.getLastSelectedPathComponent();
		if (down == null)
			return;
		List child = mToolBarList.getNodeChildList();
		for (int i = 0; i < child.size(); i++) {
			moveNode((ComponentInfo) child.get(i), direction, down);
		}
	}
	/**
	 * ツールバーのノードを移動させるメソッドです。
	 * @param node ノード
	 * @param direction 方向
	 * @param moveNode ノード移動
	 */
	protected void moveNode(ComponentInfo node, 
			String direction, ComponentInfo moveNode) {
		// Walks the children list recursively until it finds moveNode by identity, then swaps it
		// with its neighbour in that same list; the break ends only this loop.
		List child = node.getNodeChildList();
		for (int i = 0; i < child.size(); i++) {
			ComponentInfo node1 = (ComponentInfo) child.get(i);
			if (node1 != moveNode) {
				if (node1.getNodeChildList().size() > 0)
					moveNode(node1, direction, moveNode);
				continue;
			}
			if (direction.equals(UP)) {
				// The first child cannot move up and the last child cannot move down, so these
				// cases return with nothing changed.
				if (i == 0)
					return;
				child.remove(moveNode);
				child.add(i - 1, moveNode);
				// For a node with ID 901, the location is updated too; node2 is the neighbour that
				// was just swapped past, now at index i.
				if (node1.getAttID() == 901) {
					ComponentInfo node2 = (ComponentInfo) child.get(i);
					int x = node2.getAttLocation().x;
					int y = node2.getAttLocation().y;
					// Moving up past a neighbour at x 0 puts the moved node at (0,y) and the
					// neighbour at (1,y); otherwise the moved node takes x-1, for example x 3
					// becomes 2.
					if (x == 0) {
						moveNode.setAttLocation(new Point(0, y));
						node2.setAttLocation(new Point(1, y));
					} else
						moveNode.setAttLocation(new Point(x - 1, y));
				}
			} else {
				if (child.size() - 1 == i)
					return;
				child.remove(moveNode);
				child.add(i + 1, moveNode);
				if (node1.getAttID() == 901) {
					ComponentInfo node2 = (ComponentInfo) child.get(i);
					int x = node2.getAttLocation().x;
					int y = node2.getAttLocation().y;
					// Moving down takes the neighbour's x plus one, for example a neighbour at
					// (2,0) gives the moved node (3,0).
					moveNode.setAttLocation(new Point(x + 1, y));
				}
			}
			List defaultChildList = new ArrayList();
			TreePath path = getToolBarTree().getSelectionPath();
			for (int j = 0; j < getToolBarTree().getRowCount(); j++) {
				if (getToolBarTree().isExpanded(j))
					defaultChildList.add(getToolBarTree().getPathForRow(j));
			}
			((ToolBarCustomizeTreeModel) getToolBarTree().getModel()).reload();
			for (int j = 0; j < defaultChildList.size(); j++) {
				getToolBarTree().expandPath((TreePath) defaultChildList.get(j));
			}
			getToolBarTree().setSelectionPath(path);
			getToolBarTree().revalidate();
			getToolBarTree().repaint();
			break;
		}
	}
	/**
	 * ボタン押下時の処理を行います。
	 * @param index インデックス
	 */

	public void buttonPerformed(int index) {
		// Index 0 applies the edits, index 2 closes the dialog, and any other index does nothing;
		// the default case breaks, so it does not fall through into case 2.
		switch (index) {
			case 0 :
				// When some ID 902 node has no children, the dialog stays open and only a warning
				// is shown.
				if (!checkGroupBtn()) {
					JOptionPane.showConfirmDialog(this, 
							ImpDetailResource.getValue("msg.err.UserMenuNotItem"), 
							ImpDetailResource.getValue("word.ToolBar.Notice"), 
							JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
				} else {
					// Applying the changes and closing the dialog both happen only after the check
					// passes; the parent of the root pane is cast to JDialog here.
					SystemManager.window().getToolBarPanel().setCustomize(getInfo());
					((JDialog) this.getRootPane().getParent()).dispose();
				}
				break;
			default :
				break;
			case 2:
				((JDialog) this.getRootPane().getParent()).dispose();
		}
	}
	/**
	 * ボタンパネルのインスタンスを生成。
	 * @return 初期化されたmBtnPanel(JPanel)
	 */
	
	private JPanel getBtnPanel() {
		if (mBtnPanel == null) {
			FlowLayout f1 = new FlowLayout();
			mBtnPanel = new JPanel();
			mBtnPanel.setLayout(f1);
			// Zero horizontal gap and right alignment keep the default button and the button panel
			// next to each other at the right edge.
			f1.setHgap(0);
			f1.setAlignment(java.awt.FlowLayout.RIGHT);
			mBtnPanel.add(getDefaultBtn(), null);
			// ToolBarButtonPanel is given this panel, which implements IButtonPanel; its vertical
			// gap is cleared to line up with the default button.
			ToolBarButtonPanel tp = new ToolBarButtonPanel(this);
			((FlowLayout) tp.getLayout()).setVgap(0);
			mBtnPanel.add(tp);
		}
		return mBtnPanel;
	}

	 /**
	 * ツールバー追加・ユーザーメニュー追加ボタンのパネルを生成。
	 *
	 * @return 初期化されたmAddPanel(JPanel)
	 */
	
	private JPanel getAddPanel() {
		if (mAddPanel == null) {
			mAddPanel = new JPanel();
			FlowLayout f2 = new FlowLayout();
			mAddPanel.setLayout(f2);
			JButton addToolBar = new JButton(
					ImpDetailResource.getValue("word.ToolBar.ToolbarAddition"));
			addToolBar.setFont(SystemManager.font().getDefaultFont());
			JButton addUserMenu = new JButton(
					ImpDetailResource.getValue("word.ToolBar.UserMenuAddition"));
			addUserMenu.setFont(SystemManager.font().getDefaultFont());
			mAddPanel.add(addToolBar);
			mAddPanel.add(addUserMenu);
			addToolBar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Passing this resource string makes addItem take the toolbar branch, because
					// that branch compares the name with the same resource.
					String text = ImpDetailResource.getValue("word.Menu.ToolBar");
					addItem(text);
				}
			});
			addUserMenu.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// This name goes through ToolBarMap lookup and the item branch of addItem.
					String text = ImpDetailResource.getValue("word.ToolBar.UserMenu");
					addItem(text);
				}
			});
		}
		return mAddPanel;
	}
	
	/**
	 * Width is the default font's width for 'w' times 25; for example, a 9-pixel 'w' gives 225
	 * pixels for each scroll pane.
	 */
	private int getScrollPanelWidth(){
		FontMetrics fontMetrics = getFontMetrics(SystemManager.font().getDefaultFont());
		int width = fontMetrics.charWidth(SCROLL_PANEL_WIDTH_STANDARD_CHARACTOR);
		return width * SCROLL_PANEL_WIDTH_FACTOR;
	}
}

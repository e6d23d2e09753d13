/*
 * Tree panel that lets the user switch the editor between basic settings, fold settings, size
 * adjustment and a user-defined sheet. initPanel builds a fixed four-node tree and selects basic
 * settings, which fires valueChanged; valueChanged decides whether the requested view may be
 * shown, asking WindowUpdateManager to display it or calling itemSelect to move the selection
 * elsewhere. Because itemSelect changes the tree selection, it re-enters valueChanged, so a
 * refused switch ends up processed as a selection of the fallback node. Views that need fold steps
 * first try to apply the basic settings.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.awt.GridLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.BaseSettingPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * FoldCatalogFunctionTreePanel<br>
 * 折判カタログエディタの機能選択ツリーパネル<br>
 *
 */
public class FoldCatalogFunctionTreePanel extends JPanel implements TreeSelectionListener {

    private DefaultMutableTreeNode nodeCustomSheet;
    private String labelNodeTree = "";

	JTree                  treeItem;
	DefaultMutableTreeNode rootItem;
	DefaultMutableTreeNode nodeBasicSetting;
	DefaultMutableTreeNode nodeFoldSetting;
	DefaultMutableTreeNode nodeSizeAdjustment;

	/**
	 * パネルの初期化<br>
	 */
	public void initPanel() {
		// Node labels come from WindowUpdateManager getters; valueChanged matches the selected
		// node against those same getters by reference, so they must return the identical String
		// objects each time.
		rootItem = new DefaultMutableTreeNode(WindowUpdateManager.getTreeRootLabel());
		nodeBasicSetting = new DefaultMutableTreeNode(WindowUpdateManager.getTreeNodeBasicSettingLabel());
		nodeFoldSetting = new DefaultMutableTreeNode(WindowUpdateManager.getTreeNodeFoldeSettingLabel());
		nodeSizeAdjustment = new DefaultMutableTreeNode(WindowUpdateManager.getTreeNodeSizeAdjustmentLabel());
		nodeCustomSheet = new DefaultMutableTreeNode(WindowUpdateManager.getTreeNodeCustomSheetLabel());

		rootItem.add(nodeBasicSetting);
		rootItem.add(nodeFoldSetting);
		rootItem.add(nodeSizeAdjustment);
		rootItem.add(nodeCustomSheet);

		treeItem = new JTree(rootItem);
		treeItem.addTreeSelectionListener(this);
		// A count of 0 stops clicks from expanding or collapsing nodes, so clicks only change the
		// selection.
		treeItem.setToggleClickCount(0);
		JScrollPane scrollPane = new JScrollPane(treeItem);

		setLayout(new GridLayout(1,1));
		add(scrollPane);

		// Runs after the listener is registered, so this initial selection already goes through
		// valueChanged.
		itemSelect(WindowUpdateManager.TreeSelectType.BASESETTING);
	}

	/**
	 * ツリーのノードクリック時の処理.
	 * @param tse
	 */
	public void valueChanged(TreeSelectionEvent tse) {

		boolean             jumpFlg = false;
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

		// Read once at entry; the fold and size branches may set it true locally after applyParam
		// succeeds.
		boolean             existsFlg = manager.existsStep();
		boolean             dirFlg   = false;
		BaseSettingPanel settingPanel = WindowUpdateManager.getBaseSettingPanel();

		// Null when the selection was cleared, in which case nothing is updated.
		DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)treeItem.getLastSelectedPathComponent();
		if(lastNode != null) {
		    String selectedString = (String)lastNode.getUserObject();

			// 基本設定をクリック
	        if (selectedString == WindowUpdateManager.getTreeNodeBasicSettingLabel()) {
	            // While a user-defined sheet panel exists, leaving it requires its error check to
	            // pass; on failure the selection is forced back to the custom sheet node.
	            if (WindowUpdateManager.getCustomSettingPanel() != null) { // ユーザー策定ｶﾀﾛｸﾞ編集中
	                if(WindowUpdateManager.getCustomSettingPanel().errorCheck()) { // ｴﾗｰﾁｪｯｸ

	                	WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.BASESETTING); // 基本設定を表示
	                } else {
	                    itemSelect(WindowUpdateManager.TreeSelectType.CUSTOMSHEET); // ユーザー定義カタログに飛ぶ
	                }
	            } else { // ユーザー策定ではない
	            	WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.BASESETTING);
	            }
	        }
	        else if (selectedString == WindowUpdateManager.getTreeNodeFoldeSettingLabel()) {

			    // 工程がなければ基本設定を適用する
			    if (!existsFlg) {
			        // Fold settings need at least one step, so the basic parameters are applied
			        // first; if that fails the user is sent back to basic settings.
			        if(settingPanel.applyParam()){
			            existsFlg = true;
			        }
			    }
			    if(existsFlg){
		            if (WindowUpdateManager.getCustomSettingPanel() != null) { // ユーザー策定ｶﾀﾛｸﾞ編集中
		                if(WindowUpdateManager.getCustomSettingPanel().errorCheck()) { // ｴﾗｰﾁｪｯｸ

		                	WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.FOLDSETTING); // 折設定を表示
		                } else {
		                    itemSelect(WindowUpdateManager.TreeSelectType.CUSTOMSHEET); // ユーザー定義カタログに飛ぶ
		                }
		            } else { // ユーザー策定ではない
		            	WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.FOLDSETTING);
		            }
			    }else{
			        itemSelect(WindowUpdateManager.TreeSelectType.BASESETTING);
			    }
	        }
	        else if (selectedString == WindowUpdateManager.getTreeNodeSizeAdjustmentLabel()) {

			    // 工程がなければ基本設定を適用する
			    if (!existsFlg) {
			        // Same step requirement and fallback as for fold settings.
			        if(settingPanel.applyParam()){
			            existsFlg = true;
			        }
			    }

			    if(existsFlg){
		            if (WindowUpdateManager.getCustomSettingPanel() != null) { // ユーザー策定ｶﾀﾛｸﾞ編集中
		                if(WindowUpdateManager.getCustomSettingPanel().errorCheck()) { // ｴﾗｰﾁｪｯｸ

		                	WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.PAGESIZE); // サイズ調整を表示
		                } else {
		                    itemSelect(WindowUpdateManager.TreeSelectType.CUSTOMSHEET); // ユーザー定義カタログに飛ぶ
		                }
		            } else { // ユーザー策定ではない
		            	WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.PAGESIZE);
		            }
			    }else{
			        itemSelect(WindowUpdateManager.TreeSelectType.BASESETTING);
			    }
	        }
	        else if (selectedString == WindowUpdateManager.getTreeNodeCustomSheetLabel()) {

	        	// The custom sheet is allowed only when isNextStep is false; jumpFlg then triggers
	        	// positioning of the default block after the view is shown.
	        	dirFlg = !manager.isNextStep();
	        	if (dirFlg) {
	        		jumpFlg = dirFlg;

		            WindowUpdateManager.getCustomSettingPanel().updateCustomSettingPanel();
		            WindowUpdateManager.setTreeViewSelect(WindowUpdateManager.TreeSelectType.CUSTOMSHEET);
	        	} else {

                    // エラーを表示して基本設定に戻す
	            	JOptionPaneEx.showMessageDialog(this,
	                    FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditor.SwitchCustomError"),
	                    FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomError"),
	                    JOptionPane.ERROR_MESSAGE);

	            	// Re-selecting basic settings re-enters valueChanged, which performs the
	            	// basic-settings switch.
	            	itemSelect(WindowUpdateManager.TreeSelectType.BASESETTING);
	        	}
	        }

	        // Runs after every branch, including ones that only redirected the selection, so the
	        // detail view is refreshed each time.
	        WindowUpdateManager.showDetailView();

	        if (WindowUpdateManager.getCanUpdateBaseSetting()) {
	        	WindowUpdateManager.updateStep();
	        }

			if (jumpFlg) {
				// Done last so the block position is set after the custom view has been shown and
				// the steps updated.
				WindowUpdateManager.getCustomSettingPanel().showDefaultBlockPos();
	        }
		}
	}


    /**
     * ツリーノードの選択.
     * @param type ツリータイプ
     */
	public void itemSelect(WindowUpdateManager.TreeSelectType type) {

	    TreeNode[] node = null;
	    // An unlisted type leaves node null and changes nothing; otherwise setting the path fires
	    // valueChanged if the selection actually changes.
	    switch(type) {
	    case BASESETTING:
			node = nodeBasicSetting.getPath();
	        break;
	    case FOLDSETTING:
			node = nodeFoldSetting.getPath();
	        break;
	    case PAGESIZE:
	        node = nodeSizeAdjustment.getPath();
	        break;
	    case CUSTOMSHEET:
	        node = nodeCustomSheet.getPath();
	        break;
	    default:
	    }

	    if (node != null) {
			treeItem.setSelectionPath(new TreePath(node));
	    }
	}
}

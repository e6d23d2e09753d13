/*
 * Registers the delete and select-all actions under string keys in the wrapped ActionMap. It
 * pushes the current layout document and the enabled state to each of them. As a tree selection
 * listener, it recomputes enablement for every action whenever the tree selection changes.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action;

import javax.swing.ActionMap;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.actionmap.JFWActionMap;

/**
 * ワークシートツリーのActionMapクラス
 */
public class ObjectTreeActionMap extends JFWActionMap implements TreeSelectionListener{
	
	/** オブジェクト削除アクション */
	public static final String ACTION_DELETE = "ACTION_DELETE"; //$NON-NLS-1$
	
	/** オブジェクト全選択アクション */
	public static final String ACTION_SELECT_ALL = "ACTION_SELECT_ALL"; //$NON-NLS-1$

	/** 全action */
	public static final String[] ALL_ACTION = new String[]{
		ACTION_DELETE,
		ACTION_SELECT_ALL
		};
	
	/**
	 * @param map
	 */
	public ObjectTreeActionMap(ActionMap map) {
		super(map);
		
		// These keys are the ones ObjectTreeInputMap binds to keystrokes, so the names must stay
		// in step.
		put(ACTION_DELETE, new ObjectDeleteAction());
		put(ACTION_SELECT_ALL, new ObjectSelectAllAction());
	}
	
	/**
	 * 処理の対象とするドキュメントをセットします。
	 * 
	 * @param doc
	 */
	public void setLayoutDocument(ILayoutDocument doc){
		
		// The cast requires every key in ALL_ACTION to map to an ObjectTreeAction; a new action
		// needs both a put in the constructor and an entry in ALL_ACTION.
		for(int i=0;i<ALL_ACTION.length;i++){
			((ObjectTreeAction) get(ALL_ACTION[i])).setLayoutDocument(doc);
		}
		
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent event) {	
		// The listener must be registered on a JTree, because the event source is cast to one.
		JTree tree = (JTree)event.getSource();
		// JTree returns null here when nothing is selected, and each action handles that case
		// itself.
		TreePath[] tps = tree.getSelectionPaths();
		this.setEnabled(tps);
	}

	/**
	 * Action毎に有効無効の切替を行う。
	 * 
	 * @param treePaths　、選択されたObjectTREE
	 */
	public void setEnabled(TreePath[] treePaths) {
		for(int i=0;i<ALL_ACTION.length;i++){
			((ObjectTreeAction) get(ALL_ACTION[i])).setEnabled(treePaths);
		}
	}
}

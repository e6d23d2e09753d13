/*
 * Pastes part nodes from the backup clipboard into the current create location, copying or moving
 * them according to whether the clipboard holds a copy or a cut. syncActionPerformed checks the
 * clipboard, sets a wait cursor and hands the nodes to copy or cut. Both loop over the nodes,
 * collect failures, ask before overwriting an existing file and report every failure in one
 * dialog. When nothing is left selected, the pasted nodes are selected again. The list is then
 * repainted, or rebuilt with updateView after a cut that overwrote a file.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.CopyCutTransferHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;

/**
 * 部品リスト貼り付けアクションです。
 * 
 */
public class PastAction extends PartsListAction {

	public PastAction(String name, Component owner, IPartsListWindowAccessor accessor) {
		super(name, 205, owner, accessor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void syncActionPerformed(ActionEvent e) {
		
		// クリップボードの内容を取得します。
		Transferable tf = PartsListWindowUtil.getBackupClipBoardContents();
		if (tf == null) {
			// クリップボードに有効なデータがないため、貼り付けを中断します。
			return;
		}

		// Only the flavor written by CopyCutTransferHandler is pasted; any other content leaves
		// the tree unchanged and shows no message.
		if (tf.isDataFlavorSupported(CopyCutTransferHandler.mCopyCutDataFlavor)) {
			try {
				Window window = SwingUtilities.getWindowAncestor(getOwner());
				Cursor orgCursor = window.getCursor();
				try {
					// 処理中はマウスカーソルを待機状態にします。
					window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					PartsTreeNode[] pastingNodes = (PartsTreeNode[]) tf.getTransferData(CopyCutTransferHandler.mCopyCutDataFlavor);
					// A copy leaves the clipboard as it is, so the same nodes can be pasted again;
					// only a cut replaces the system clipboard afterwards, because its nodes have
					// already been moved.
					if (PartsListWindowUtil.isClipBoardCopyAction()) {
						// コピーとして貼り付を行います。
						copy(pastingNodes);
					} else {
						// カットとして貼り付けを行います。
						cut(pastingNodes);
						// カット処理でクリップボードのデータをクリアします。
						Clipboard sysClip = getToolkit().getSystemClipboard();
						if (sysClip != null) {
							sysClip.setContents(PartsListWindowUtil.getDefaultTransferable(), null);
						}
					}
				} finally {
					window.setCursor(orgCursor);
				}
			} catch (Exception ex) {
				// Exceptions from reading the clipboard or escaping copy or cut are only printed;
				// the user gets no dialog from this level.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * カット動作を行います。
	 * @param nodes 貼り付け対象部品リスト
	 */
	private void cut(PartsTreeNode[] nodes) {

		// ツリーの再ロードが必要であるかを示すフラグです。
		boolean reload = false;

		// 移動に失敗した部品ノードを格納するコレクションです。
		Vector failNodeList = new Vector();

		// カット先親ノードを取得します。
		PartsTreeNode createNodePlace = getCreateNodePlace();

		// 現在のリストに表示されている部品リスト
		List currentListNodes = getCurrentListNodes();

		// 部品を移動します。
		for (int i = 0; i < nodes.length; i++) {
			PartsTreeNode node = nodes[i];
			
			// A node whose parent is already the destination, or whose subtree holds the
			// destination as checked by contains, stops the paste; otherwise it is moved without
			// overwrite, and on success it is added to the displayed list so a repaint is enough
			// to show it.
			try {
				// 同一ディレクトリ内、または自身の配下へのカット＆ペーストの場合
				if (node.getParent() == createNodePlace || contains(createNodePlace, node)) {
					// 移動できない旨を示すメッセージを表示します。
					UiUtil.showErrorDialog(getOwner(), PartsListWindowUtil.getErrMsgNotMove(nodes));
					// リストを更新します。
					repaintView();
					// Ends the whole paste at once: nodes moved earlier in this loop stay moved,
					// and the failure dialog, selection restore and updateView below are skipped.
					return;
				}

				// 移動実行
				node.move(createNodePlace, false);

				// 移動に成功した場合はその情報をViewに反映させます。
				currentListNodes.add(node);

			} catch (ServiceException ex) {
				// ファイルが存在しているか
				if (!PartsListWindowUtil.isExistsFile(ex)) {
					// その他のエラーメッセージ
					failNodeList.add(node);
				} else {
					// ファイルが存在しているときは上書きしますか？のダイアログを表示します。
					// 問題の無い場合は上書きのみ有効な動作を行います。
					if (UiUtil.showYesNoDialog(
							getOwner()
							, ImpDetailResource.getValue("title.Confirm.Overwrite")
							, PartsListWindowUtil.getChkMsgOverwite(PartsListWindowUtil.getFileName(node)))) {
						// After a confirmed overwrite the node is not added to currentListNodes;
						// instead reload makes the end of cut call updateView to rebuild the list.
						// Answering no leaves the node unmoved and outside failNodeList.
						try {
							node.move(createNodePlace, true);
							reload = true;
						} catch (ServiceException exx) {
							failNodeList.add(node);
						} catch (Exception exx) {
							exx.printStackTrace();
							failNodeList.add(node);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				failNodeList.add(node);
			}
		}

		if (!UiUtil.isEmpty(failNodeList)) {
			// カット失敗した部品をユーザに通知します。
			UiUtil.showErrorDialog(getOwner(), PartsListWindowUtil.getErrMsgMove(failNodeList));
		}

		// 選択状態が切れてしまったので復旧します。
		if (UiUtil.isEmpty(getSelectNodes())) {
			// Runs only when the paste left nothing selected; each input node not in failNodeList
			// is selected again. Example: cutting A, B and C where B fails selects A and C.
			for (int i = 0; i < nodes.length; i++) {
				PartsTreeNode node = nodes[i];
				     
				if (!failNodeList.contains(node)) {
					node.setSelected(true);
				}
			}
		}

		if (reload) {
			// リストを更新します。
			updateView();
		} else {
			repaintView();
		}
	}

	/**
	 * 引数のnodeがノードchild配下に含まれるかを成否を取得します｡
	 * @param node 探査対象ノード
	 * @param child 探査元 
	 * @return 含まれる：true｜含まれない：false
	 */
	private boolean contains(PartsTreeNode node, PartsTreeNode child) {
		// Returns true when node is child itself or any directory reached through a chain of
		// DirectoryPartsTreeNode children of child. Example: cutting folder F into its subfolder S
		// calls contains(S, F); S differs from F, F's child S is a directory, and contains(S, S)
		// returns true.
		if (node == child) {
			// ノードが一致する場合trueを返します。
			return true;
		}

		// 子ノードを検索します。
		Enumeration enu = child.children();
		while (enu.hasMoreElements()) {
			PartsTreeNode e = (PartsTreeNode) enu.nextElement();
			if (e instanceof DirectoryPartsTreeNode) {
				if (contains(node, e)) {
					return true;
				}
			} else {
				if (node == child) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * コピー動作を行います。
	 * @param nodes 貼り付け対象部品リスト
	 */
	private void copy(PartsTreeNode[] nodes) {

		// コピーに失敗した部品ノードを格納するコレクションです。
		Vector failNodeList = new Vector();

		// コピーに成功した部品ノードを格納するコレクションです。
		Vector willSelectNodes = new Vector();

		// コピー先親ノードを取得します。
		PartsTreeNode createNodePlace = getCreateNodePlace();

		// 現在のリストに表示されている部品リスト
		List currentListNodes = getCurrentListNodes();

		// コピー処理を行います。
		for (int i = 0; i < nodes.length; i++) {
			PartsTreeNode node = nodes[i];
			
			// 重複した場合に使用します。
			String uniqueName = null;
			
			try {

				// コピーを実行します。
				PartsTreeNode newParts = null;
				// Pasting into the node's own parent uses createCopyUniqueName to get a name that
				// does not clash there; elsewhere the original file name is kept, and a clash goes
				// to the overwrite prompt below.
				if (node.getParent() == createNodePlace) {
					// 同じ親ノードの場合は重複を避けるために"～のコピー"というネーミングでリストを作成します。
					uniqueName = createCopyUniqueName(PartsListWindowUtil.getFileName(node), createNodePlace);
					newParts = node.copy(createNodePlace, uniqueName, false);
				} else {
					uniqueName = PartsListWindowUtil.getFileName(node);
					newParts = node.copy(createNodePlace, uniqueName, false);
				}
				currentListNodes.add(newParts);

				// コピーに成功した場合はその情報をViewに反映させます。
				willSelectNodes.add(newParts);

			} catch (ServiceException ex) {
				// ファイルが存在しているか
				if (!PartsListWindowUtil.isExistsFile(ex)) {
					// その他のエラーメッセージ
					failNodeList.add(node);
				} else {
					// ファイルが存在しているときは上書きしますか？のダイアログを表示します。
					// 問題の無い場合は上書きのみ有効な動作を行います。
					if (UiUtil.showYesNoDialog(
							getOwner()
							, ImpDetailResource.getValue("title.Confirm.Overwrite")
							, PartsListWindowUtil.getChkMsgOverwite(PartsListWindowUtil.getFileName(node)))) {
						// uniqueName was set before the first copy call, so the overwrite retry
						// writes to the same target name; its result is only queued for selection.
						try {
							// 上書きでコピーを実行し、成功した場合はその情報をViewに反映させます。
							willSelectNodes.add(node.copy(createNodePlace, uniqueName, true));
						} catch (ServiceException exx) {
							failNodeList.add(node);
						} catch (Exception exx) {
							exx.printStackTrace();
							failNodeList.add(node);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				failNodeList.add(node);
			}
		}

		if (!UiUtil.isEmpty(failNodeList)) {
			// コピーに失敗した部品をユーザに通知します。
			UiUtil.showErrorDialog(getOwner(), PartsListWindowUtil.getErrMsgCopy(failNodeList));
		}

		// 選択状態が切れてしまったので復旧します。
		if (UiUtil.isEmpty(getSelectNodes())) {
			// Selects the new copies rather than the originals, and only when nothing is selected
			// after the paste.
			if (!UiUtil.isEmpty(willSelectNodes)) {
				for (int i = 0; i < willSelectNodes.size(); i++) {
					((PartsTreeNode) willSelectNodes.get(i)).setSelected(true);
				}
			}
		}

		// リストを更新します。
		repaintView();
	}
}

/*
 * Handles drag and drop in the toolbar customize screen: the drag source hands over one preset
 * ToolBarCustomizeObject, and dropping it on a ToolBarCustomizeTree adds a new ComponentInfo child
 * to that tree's model. setDropedObject must be called before a drag starts, because
 * createTransferable wraps whatever mSource holds at that moment in a ListTransferable that offers
 * only the single Object flavor built in the constructor. importData checks the drop against the
 * tree's current selection and may show an input dialog or a warning and stop. Otherwise it
 * appends the node, then rebuilds the tree model and restores the previously expanded rows and the
 * selection.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree.ToolBarCustomizeTree;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree.ToolBarCustomizeTreeModel;

/**
 * カスタマイズ画面のD&Dの制御を扱う
 */
@SuppressWarnings("serial")
public class ToolBarTransferHandler extends TransferHandler {
	/** ドラック&ドロップトランスファーフラグ */
	DataFlavor mObjectFlavor = null;

	/** インポートデータ */
	private ToolBarCustomizeObject mSource = null;

	/** 最後に選択されたインデックス番号 */
	private int mLastSelectNo = -1;

	/**
	 * インスタンス生成
	 */
	public ToolBarTransferHandler() {
		/* トランスファフラグ */
		mObjectFlavor = new DataFlavor(Object.class, "Object");
	}

	/**
	 * インポートオブジェクト設定
	 * @param obj 設定オブジェクト
	 */
	public void setDropedObject(ToolBarCustomizeObject obj) {
		// createTransferable reads mSource when the drag begins, so each later call changes only
		// what drags started afterwards carry.
		mSource = obj;
	}

	/**
	 * インポート条件設定
	 * @param c コンポーネントクラス
	 * @param flavors データフレーバ
	 * @return インポート可否
	 */
	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		// フレーバがnullの場合はインポートできない
		if (flavors == null) {
			// With no flavor array there is nothing to read, so the drop is refused.
			return false;
		} else {
			// インポート対象が自身のクラス以外の場合はインポートできない
			for (int i = 0; i < flavors.length; i++) {
				// Accepts as soon as any offered flavor equals mObjectFlavor, which
				// ListTransferable always offers; transfers offering only other flavors fall
				// through to false.
				if (flavors[i].equals(mObjectFlavor)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * ドラッグ実行時処理
	 * @param c コンポーネントクラス
	 * @param t Transferableコンテキスト
	 * @param action ソースアクション
	 */
	@Override
	protected void exportDone(JComponent c, Transferable t, int action) {
	}

	/**
	 * ソースアクション取得
	 * @param c コンポーネントクラス
	 * @return ソースアクション
	 * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
	 */
	@Override
	public int getSourceActions(JComponent c) {
		// Only MOVE is offered, and exportDone is empty, so nothing is removed from the source
		// after a drop.
		return TransferHandler.MOVE;
	}

	/**
	 * データインポート時処理
	 * @param comp JComponentのインスタンス
	 * @param t Transferableインスタンス
	 * @return インポート可否
	 */
	@Override
	public boolean importData(JComponent comp, Transferable t) {
		ToolBarCustomizeTree tree = null;
		ToolBarCustomizeObject transferable = null;
		// Only drops onto the customize tree are handled, since the new node is placed relative to
		// that tree's selection and model.
		if (comp instanceof ToolBarCustomizeTree) {
			tree = (ToolBarCustomizeTree)comp;
		} else {
			return false;
		}

		// インポートデータが想定外の場合も処理を行わない
		if (!canImport(comp, t.getTransferDataFlavors())) {
			return false;
		}

		try {
			// インポートデータの取得
			transferable = (ToolBarCustomizeObject)t.getTransferData(mObjectFlavor);

			// A transferable created before setDropedObject was ever called carries null, and the
			// drop is refused here.
			if (transferable == null) {
				return false;
			}

			// IDの取得
			int id = transferable.getID();

			// Shared by both branches: the option pane and dialog are reused for whichever warning
			// is shown, and expandList is filled just before the rebuild.
			ComponentInfo newChildInfo = null;
			JOptionPane pane = null;
			JDialog dialog = null;

			// 展開中コンポーネント一覧クリア
			List<TreePath> expandList = new ArrayList<TreePath>();

			// 選択パスコンポーネントを取得
			ComponentInfo setComponent = (ComponentInfo)tree.getLastSelectedPathComponent();

			// ツールバー追加時処理
			if (id == 901) {
				// For ID 901 the node gets location "0 0", is visible and is named by the user;
				// each value is written both to the att fields and to the key/value store.
				newChildInfo = new ComponentInfo();
				newChildInfo.setAttID(id);
				newChildInfo.setAttLocation("0 0"); // $NON-NLS-1$

				newChildInfo.setValue("ID", String.valueOf(id));
				newChildInfo.setValue("Location", "0 0"); // $NON-NLS-1$
				newChildInfo.setValue("visible", "true"); // $NON-NLS-1$

				// 入力ダイアログ表示
				String inputString = JOptionPane.showInputDialog(tree.getRootPane().getParent(),
						ImpDetailResource.getValue("word.ToolBar.Name"),
						ImpDetailResource.getValue("title.InputToolBarName"),
						JOptionPane.INFORMATION_MESSAGE);

				// キャンセルの場合
				if (inputString == null) {
					// showInputDialog returns null on cancel; nothing has been added yet, so the
					// model is unchanged.
					return false;
				}
				// 空欄チェック
				else if (inputString.trim().length() == 0) {
					// Reached when the name is only whitespace, e.g. "   " trims to length 0.
					SystemManager.message().showErrorMessageDialog(tree.getRootPane().getParent(),
							"word.ToolBar.Notice",
							"msg.err.BlankNotInput");
					return false;
				}
				// 文字列チェック
				else if (inputString.trim().getBytes().length > 20) {
					// The limit counts bytes in the platform default charset, not characters,
					// after trimming: under UTF-8, 20 ASCII letters pass, while 7 kana at 3 bytes
					// each make 21 bytes and fail.
					SystemManager.message().showErrorMessageDialog(tree.getRootPane().getParent(),
							"word.ToolBar.Notice",
							"msg.err.InputWithinChar");
					return false;
				}
				// "<" ">" """ "&" 利用時のエラー
				else if (inputString.indexOf("<") >= 0 || inputString.indexOf(">") >= 0 ||
						inputString.indexOf("&") >= 0 || inputString.indexOf("\"") >= 0) {
					// The prohibited-character check runs on the untrimmed input; the message
					// receives the placeholder pairs %Name% and %Value%, filled with the
					// word.ToolBar key and the literal character list.
					SystemManager.message().showErrorMessageDialog(tree.getRootPane().getParent(),
							"word.ToolBar.Notice",
							"msg.err.ProhibitedCharacter",
							new String[]{"%Name%", "%Value%"},
							new String[]{"word.ToolBar", "<>&\""});
					return false;
				}

				// ツールバー名セット
				newChildInfo.setAttName(inputString);
				// The untrimmed input is stored, so surrounding spaces that passed the checks stay
				// in the name.
				newChildInfo.setValue("Name", inputString);

				// 追加先の親コンポーネント
				ComponentInfo parentComponent = null;

				// 追加先モジュールセット
				// 選択コンポーネントがツールバータイプ一覧の場合
				String attribute = setComponent.getAttName();
				// If the selection is itself the Large or Small list, it becomes the parent;
				// otherwise the tree is searched for the list that contains the selection at any
				// depth.
				if (attribute != null &&
						(attribute.equals("Large") ||
								attribute.equals("Small"))) {
					parentComponent = setComponent;
				} else {
					// setParentNode checks only the first two entries of the toolbar list, index 0
					// first and then index 1.
					parentComponent = setParentNode(tree.getToolBarList().getNodeChildList(), setComponent);
				}

				// 選択ノード追加処理
				List<ComponentInfo> childList = parentComponent.getNodeChildList();
				// The node is appended last among the parent's children; the tree shows it only
				// after the model is rebuilt below.
				childList.add(newChildInfo);

				// 展開項目参照
				for (int i = 0; i < tree.getRowCount(); i++) {
					// Expanded rows are captured before the rebuild, because JTree.setModel
					// discards expansion state; they are re-expanded from expandList afterwards.
					if (tree.isExpanded(i)) {
						// 展開している場合は、拡張リストに格納
						expandList.add(tree.getPathForRow(i));
					}
				}
			} else {
				// ツールバータイプエリア選択チェック(追加不可)
				String attribute = setComponent.getAttName();
				if (attribute != null && (
						attribute.equals("Large") ||
								attribute.equals("Small"))) {

					// Items other than ID 901 cannot be dropped directly on a Large or Small list.
					// The warning comes from JOptionPane.createDialog, which is modal, so the drop
					// waits until the dialog is closed.
					pane = new JOptionPane(ImpDetailResource.getValue("msg.err.CannotAddHere"),
							JOptionPane.WARNING_MESSAGE,
							JOptionPane.DEFAULT_OPTION, null);
					dialog = pane.createDialog(tree.getRootPane(),
							ImpDetailResource.getValue("word.ToolBar.Notice"));
					dialog.setVisible(true);
					return false;
				}

				ToolBarData functionData = null;
				// On this path the node carries only its ID; only ID 902 also receives a name, and
				// then only as the att name, not as a "Name" value.
				newChildInfo = new ComponentInfo();
				newChildInfo.setAttID(id);

				newChildInfo.setValue("ID", String.valueOf(id));

				// Newユーザーメニュー追加時処理
				if (id == 902) {
					// グループ親が選択されていなければ、親選択させる
					if (ToolBarMap.getData(
							setComponent.getAttID()).getMenuType() == 0) {
						pane = new JOptionPane(ImpDetailResource.getValue("msg.err.UserMenuNotAdd"),
								JOptionPane.WARNING_MESSAGE,
								JOptionPane.DEFAULT_OPTION, null);
						dialog = pane.createDialog(tree.getRootPane(),
								ImpDetailResource.getValue("word.ToolBar.Notice"));
						dialog.setVisible(true);
						return false;
					}

					// Unless the selection is an ID 901 node, the selection moves up one level and
					// that parent becomes the target, so it must pass the menu-type check again.
					// The visible selection changes too, and setPath below records it.
					if (setComponent.getAttID() != 901) {
						// 親を選択する
						tree.setSelectionPath(tree.getSelectionPath().getParentPath());
						// 再度選択中のコンポーネント取得
						setComponent = (ComponentInfo)tree.getLastSelectedPathComponent();

						// 親チェンジ後にグループでないかチェック
						if (ToolBarMap.getData(
								setComponent.getAttID()).getMenuType() == 0) {
							pane = new JOptionPane(ImpDetailResource.getValue("msg.err.UserMenuNotAdd"),
									JOptionPane.WARNING_MESSAGE,
									JOptionPane.DEFAULT_OPTION, null);
							dialog = pane.createDialog(tree.getRootPane(),
									ImpDetailResource.getValue("word.ToolBar.Notice"));
							dialog.setVisible(true);
							return false;
						}
					}

					// 入力ダイアログ表示
					String inputString = JOptionPane.showInputDialog(tree.getRootPane().getParent(),
							ImpDetailResource.getValue("word.ToolBar.Name"),
							ImpDetailResource.getValue("title.InputUserMenuName"),
							JOptionPane.INFORMATION_MESSAGE);

					// キャンセルの場合
					if (inputString == null) {
						return false;
					}
					// 空欄チェック
					else if (inputString.trim().length() == 0) {
						SystemManager.message().showErrorMessageDialog(tree.getRootPane().getParent(),
								"word.ToolBar.Notice",
								"msg.err.BlankNotInput");
						return false;
					}
					// 文字列チェック
					else if (inputString.trim().getBytes().length > 20) {
						// Same 20-byte limit as for ID 901.
						SystemManager.message().showErrorMessageDialog(tree.getRootPane().getParent(),
								"word.ToolBar.Notice",
								"msg.err.InputWithinChar");
						return false;
					}
					// "<" ">" """ "&" 利用時のエラー
					else if (inputString.indexOf("<") >= 0 || inputString.indexOf(">") >= 0 ||
							inputString.indexOf("&") >= 0 || inputString.indexOf("\"") >= 0) {
						// Same prohibited characters as for ID 901.
						SystemManager.message().showErrorMessageDialog(tree.getRootPane().getParent(),
								"word.ToolBar.Notice",
								"msg.err.ProhibitedCharacter",
								new String[]{"%Name%", "%Value%"},
								new String[]{"word.ToolBar", "<>&\""});
						return false;
					}

					// ユーザメニュー名セット
					newChildInfo.setAttName(inputString);
				} else {
					// グループ選択時に選択されていれば、親を選択させる
					if (setComponent.getAttID() != 901 &&
							ToolBarMap.getData(setComponent.getAttID()).getMenuType()
							!= 0) {
						// 親を選択する
						tree.setSelectionPath(tree.getSelectionPath().getParentPath());
						// 再度選択中のコンポーネント取得
						setComponent = (ComponentInfo)tree.getLastSelectedPathComponent();
					}

					// Before this, a selection that is not ID 901 and whose menu type is not 0 was
					// replaced by its parent, so the target is that parent.
					functionData = ToolBarMap.getData(id);

					// グループ追加場合はチェックに入らない(未選択含む）
					if (ToolBarMap.getData(setComponent.getAttID()).getMenuType()
							== 0) {
						// When the target has menu type 0, every existing child must have the same
						// button type in ToolBarMap as the dropped item. The first mismatch stops
						// the drop, and an empty child list passes.
						List<ComponentInfo> userChildList = setComponent.getNodeChildList();

						for (int i = 0; i < userChildList.size(); i++) {
							// ボタンとトグルボタンが混在はエラー
							if (ToolBarMap.getData(userChildList.get(i).getAttID()).getButtonType()
									!= functionData.getButtonType()) {
								pane = new JOptionPane(ImpDetailResource.getValue("msg.err.CannotButtonAndToggle"),
										JOptionPane.WARNING_MESSAGE,
										JOptionPane.DEFAULT_OPTION,
										null);
								dialog = pane.createDialog(tree.getRootPane(),
										ImpDetailResource.getValue("word.ToolBar.Notice"));
								dialog.setVisible(true);
								return false;
							}
						}
					}
				}

				// 選択ノード追加処理
				List<ComponentInfo> childList = setComponent.getNodeChildList();

				// Newユーザーメニューの場合は重複チェックを行わない
				if (newChildInfo.getAttID() != 902) {
					// Apart from ID 902, an item whose ID already appears among the target's
					// direct children is rejected; for example, dropping ID 5 onto a node that
					// already has a child with ID 5 shows msg.err.SameObject. ID 902 may be added
					// any number of times.
					for (int i = 0; i < childList.size(); i++) {
						if (childList.get(i).getAttID() == newChildInfo.getAttID()) {
							pane = new JOptionPane(ImpDetailResource.getValue("msg.err.SameObject"),
									JOptionPane.WARNING_MESSAGE,
									JOptionPane.DEFAULT_OPTION, null);
							dialog = pane.createDialog(tree.getRootPane(),
									ImpDetailResource.getValue("word.ToolBar.Notice"));
							dialog.setVisible(true);
							return false;
						}
					}
				}

				// Reached only after every check has passed; the node is appended last among the
				// target's children.
				childList.add(newChildInfo);

				// 展開項目参照
				for (int i = 0; i < tree.getRowCount(); i++) {
					if (tree.isExpanded(i)) {
						// 展開している場合は、拡張リストに格納
						expandList.add(tree.getPathForRow(i));
					}
				}

			}

			// 選択パス記憶
			TreePath setPath = tree.getSelectionPath();

			// ツリー再構築
			tree.setModel(new ToolBarCustomizeTreeModel((TreeNode)tree.getModel().getRoot()));
			// The tree gets a new ToolBarCustomizeTreeModel on the same root so it picks up the
			// changed child lists; revalidate and repaint then refresh layout and painting.
			tree.revalidate();
			tree.repaint();

			// 展開リスト参照
			for (int i = 0; i < expandList.size(); i++) {
				// The captured paths still resolve after the rebuild, because the root and its
				// nodes are the same objects.
				tree.expandPath(expandList.get(i));
			}

			// ドロップ箇所選択
			tree.setSelectionPath(setPath);

			// ドロップ箇所展開
			tree.expandPath(setPath);

		} catch (UnsupportedFlavorException ufe) {
			System.out.println("importData: unsupported data flavor"); // $NON-NLS-1$
			return false;
		} catch (IOException ieo) {
			System.out.println("importData: I/O exception"); // $NON-NLS-1$
			return false;
		} catch (Exception ex) {
			// Other exceptions are logged with a stack trace and then fall through to return true,
			// the same result as a completed drop.
			SystemManager.log().error("TransferHandler Error."); // $NON-NLS-1$
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * 選択中のパスオブジェクトの位置する親ノードを検索するメソッド
	 * @param rootList ルートリスト
	 * @param targetComponent 探索ターゲットコンポーネント
	 * @return 親ノードの探索結果コンポーネント
	 */
	private ComponentInfo setParentNode(List<ComponentInfo> rootList, ComponentInfo targetComponent) {
		// rootList needs at least two entries, or get throws IndexOutOfBoundsException.
		ComponentInfo largeComponent = rootList.get(0);

		// 選択ツリーオブジェクトの親Largeツールバーからのサーチ
		// 子供の中にターゲットが存在すれば親確定
		if (searchParentNode(largeComponent, targetComponent)) {
			return largeComponent;
		}

		// Searched only if the first list does not contain the target.
		ComponentInfo smallComponent = rootList.get(1);

		// 選択ツリーオブジェクトの親Smallツールバーからのサーチ
		if (searchParentNode(smallComponent, targetComponent)) {
			// If neither list contains the target, the method returns null.
			return smallComponent;
		}

		// エラー
		return null;
	}

	/**
	 * 子ノード検索メソッド
	 * @param currentComponent 対象探索コンポーネント
	 * @param targetComponent 類似コンポーネント
	 * @return 子供検索結果
	 */
	private boolean searchParentNode(ComponentInfo currentComponent, ComponentInfo targetComponent) {
		// Depth-first search by reference (==), not equals, over every descendant;
		// currentComponent itself is never compared. For A -> B -> C with target C, it checks B,
		// recurses into B and finds C, returning true at the first hit.
		List<ComponentInfo> searchList = currentComponent.getNodeChildList();

		for (int i = 0; i < searchList.size(); i++) {
			ComponentInfo searchComponent = searchList.get(i);

			// 選択ツリーオブジェクトがあれば、親の可能性を持つ
			if  (searchComponent == targetComponent) {
				return true;
			}

			// 選択ツリーオブジェクトが対象の子供にある場合も親と判断する
			if (searchParentNode(searchComponent, targetComponent)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 概要: Transferable変換メソッド<br/>
	 * 説明: 指定コンポーネントからTransferableに変換して出力する
	 * @param c 対象コンポーネント
	 * @return Transferableインターフェイス
	 */
	@Override
	protected Transferable createTransferable(JComponent c) {
		// If setDropedObject was never called, the transferable carries null and importData
		// refuses it.
		ListTransferable ret = null;
		try {
			ret = new ListTransferable(mSource);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Transferableに変換するインナークラス
	 */
	public class ListTransferable implements Transferable {
		/** 変換データ */
		ToolBarCustomizeObject mData;

		/**
		 * 概要: インスタンス生成<br/>
		 * 説明: Transferableインスタンスを生成する
		 * @param d ドロップ設定
		 */
		public ListTransferable(ToolBarCustomizeObject d) {
			// ListTransferable is a non-static inner class, so each instance offers the flavor of
			// the handler that created it.
			mData = d;
		}

		/**
		 * Transferしたデータを取得する
		 * @param flavor 対象フレーバ
		 * @return 変換データ
		 */
		public Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException {
			// Any flavor other than mObjectFlavor throws UnsupportedFlavorException.
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return mData;
		}

		/**
		 * サポートされているデータを取得する
		 * @return フレーバ一覧
		 */
		public DataFlavor[] getTransferDataFlavors() {
			// Returns a new one-element array on each call, holding the flavor canImport looks
			// for.
			return new DataFlavor[] {mObjectFlavor};
		}

		/**
		 * フレーバーに対応可能かチェックする
		 * @param flavor フレーバー
		 * @return 対応可能な場合はtrue, そうでない場合はfalse
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			// mObjectFlavor is the receiver, so a null flavor yields false rather than an
			// exception.
			if (mObjectFlavor.equals(flavor)) {
				return true;
			}
			return false;
		}
	}
}

/*
 * A single-selection Swing tree shows the press-surface model without a visible root. Mouse
 * presses and Up/Down key presses are intercepted. Both record the previous and current anchor
 * paths, let the superclass act, then force the selection down to the anchor path alone.
 * Afterwards they put back the lead path, and if exactly one path stays selected, they make it the
 * lead. The current press number is read from and written to the model, which passes it on to the
 * shared GangingImpositionManager.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyProviderTree;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class PressSurfaceTree extends JFWPropertyProviderTree {

	/** アンカー選択中のツリーパス(一つ前) */
	private TreePath mOldAnchorTreePath;
	/** アンカー選択中のツリーパス(現在) */
	private TreePath mNewAnchorTreePath;

	public PressSurfaceTree() {
		initialize();
	}

	protected void initialize() {
		setCellRenderer( createTreeCellRenderer() );
		setModel(new PressSurfaceTreeModel());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setRootVisible( false );
	}

	@Override
	protected void processMouseEvent( MouseEvent e ) {
		// マウスイベントの正規化
		MouseEvent me = UiUtil.normalizeMouseEvent( e );

		// マウスの押下
		if ( me.getID() == MouseEvent.MOUSE_PRESSED ) {
			// 編集の為にフォーカス
			requestFocusInWindow();
			// マウスポインタ位置のノードのツリーパスを取得します。
			TreePath newPath = getPathForLocation( me.getX(), me.getY() );
			// A press on empty space leaves both anchor fields unchanged and is handled only by
			// the superclass.
			if ( newPath != null ) {
				// アンカー選択中のツリーパス
				mOldAnchorTreePath = mNewAnchorTreePath;// 一つ前のアンカー選択中のノードのツリーパスに上書き
				mNewAnchorTreePath = newPath;// 現在　アンカー選択中のノードのツリーパスに上書き

				// アンカー選択中フラグ
				boolean isAnchorSelected = getSelectionModel().isPathSelected( mNewAnchorTreePath );

				// このマウスイベントで選択されるノードのみを選択状態にする為、以下のような条件で
				// 選択ノードのエリアを有効か否かとのフラグにする。
				// 1．[Ctrl]も[Shift]も押されていない
				// 2．選択ノードが選択済みの場合
				boolean isSelectEnable = !UiUtil.isCtrlDown( me ) && !me.isShiftDown();
				// For example, a plain click on a node already marked selected keeps the
				// superclass result. A plain click on an unselected node, or any Ctrl or Shift
				// click, leaves isSelectEnable false and narrows the selection afterwards. A node
				// that is not an IElement is judged by the modifier keys alone.
				Object lastComponent = newPath.getLastPathComponent();
				// 2．
				if (lastComponent instanceof IElement) {
					isSelectEnable &= ((IElement)lastComponent).isSelected();
				}
				// リードノードのツリーパスを取得
				TreePath oldLeadPath = getLeadSelectionPath();
				// スーパークラスで処理
				super.processMouseEvent( me );

				// このマウスイベントで選択されるノードのみを選択状態にする必要がある場合のみ
				// 選択ツリーを有効にします。
				if ( !isSelectEnable ) {
					// Runs after super so that it overrides whatever multi-selection the
					// superclass made from modifier keys.
					selectTree( mNewAnchorTreePath, mOldAnchorTreePath, oldLeadPath, isAnchorSelected, me.isShiftDown(), UiUtil.isCtrlDown( me ), UiUtil.isRightButtonDown( me ) );
				}

				// スーパークラスで変更したリードノードのツリーパスを戻します。
				setLeadSelectionPath( oldLeadPath );

				// クリックされたノードのツリーパスを取得
				TreePath[] clickPaths = getSelectionPaths();
				// This runs after the restore above, so the lead only follows the click when
				// exactly one path remains selected.
				if ( clickPaths != null && clickPaths.length == 1 ) {
					// 1ノード選択の場合のみ、そのノードのツリーパスをリードノードにします。
					setLeadSelectionPath( clickPaths[0] );
				}
			} else {
				super.processMouseEvent( me );
			}
		} else {
			super.processMouseEvent( me );
		}

	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		// キーイベントから、押されたキー種別を取得
		int keyCode = e.getKeyCode();
		// Only Up and Down presses are rerouted; all other keys and key releases go straight to
		// the superclass.
		if ( e.getID() == KeyEvent.KEY_PRESSED && ( keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP ) ) {
			// [↓]or[↑]が押された場合のみ以下の条件として判定します。
			// 1．[Ctrl]が押されていない

			// Ctrlが押されている
			if ( UiUtil.isCtrlDown( e ) ) {
				// Ctrl+Up/Down returns without calling super, so the tree neither moves nor
				// changes its selection.
				return;
			}

			// アンカー選択中のノードのツリーパスから行インデックスを取得
			int rowIndex = getRowForPath( getAnchorSelectionPath() );
			// フォーカス設定
			if ( keyCode == KeyEvent.VK_DOWN ) {
				// T_下カーソル
				rowIndex = Math.min( this.getRowCount() - 1, rowIndex + 1 );
			} else {
				// A missing anchor gives row -1, which both branches clamp to row 0. With 5 rows
				// and the anchor at row 4, Down stays at min(4, 5) = 4.
				rowIndex = Math.max( 0, rowIndex - 1 );
			}

			// アンカー選択中のツリーパス
			mOldAnchorTreePath = mNewAnchorTreePath;// 一つ前のアンカー選択中のノードのツリーパスに上書き
			mNewAnchorTreePath = getPathForRow( rowIndex );	// 現在　アンカー選択中のノードのツリーパスに上書き

			// アンカー選択中フラグ
			boolean isAnchorSelected = getSelectionModel().isPathSelected( mNewAnchorTreePath );

			// リードノードのツリーパスを取得
			TreePath oldLeadPath = getLeadSelectionPath();
			// アンカーノードのツリーパスを取得
			TreePath oldAnchorPath = getAnchorSelectionPath();
			// リードノードとアンカーノードを入れ替えて、スーパークラスでのツリー選択の際に行インデックスの降順、昇順でノードが選択状態となる問題に対処します。
			setAnchorSelectionPath( oldLeadPath );
			setLeadSelectionPath( oldAnchorPath );
			// スーパークラスで処理
			super.processKeyEvent( e );
			// 選択ツリーを有効にします。
			selectTree( mNewAnchorTreePath, mOldAnchorTreePath, oldLeadPath, isAnchorSelected, e.isShiftDown(), UiUtil.isCtrlDown( e ), false );
			// スーパークラスで変更したリードノードとアンカーノードを戻します。
			setAnchorSelectionPath( mNewAnchorTreePath );
			// The anchor is left on the newly reached row so that the next arrow press moves on
			// from it.
			setLeadSelectionPath( oldLeadPath );
			TreePath[] clickPaths = getSelectionPaths();
			if ( clickPaths != null && clickPaths.length == 1 ) {
				// 1ノード選択の場合のみ、そのノードのツリーパスをリードノードにします。
				setLeadSelectionPath( clickPaths[0] );
			}
		} else {
			// スーパークラスで処理
			super.processKeyEvent(e);
		}

	}

	/**
	 * 選択ツリーを有効にします。
	 * アンカーノードのみが選択されるように再選択します。
	 *
	 * @param anchorPath アンカーノードのツリーパス
	 * @param oldAnchorPath 一つ前のアンカーノードのツリーパス
	 * @param leadPath リードノードのツリーパス
	 * @param selectActed アンカーノードの選択フラグ
	 * @param isShift [Shift]キーの押下フラグ
	 * @param isCtrl [Ctrl]キーの押下フラグ
	 * @param isRight 右ボタンの押下フラグ
	 */
	private void selectTree( TreePath anchorPath, TreePath oldAnchorPath, TreePath leadPath, boolean selectActed, boolean isShift, boolean isCtrl, boolean isRight ) {
		// Only the anchor path and the current selection affect the outcome; every other selected
		// path is dropped.
		setSelectionPath( anchorPath, getSelectionModel().getSelectionPaths() );
	}

	private void setSelectionPath( TreePath target, TreePath[] paths ) {
		// 引数のパスが空ではない場合
		if ( !UiUtil.isEmpty( paths ) ) {
			// Deselects everything except target first, then selects target. An empty or null
			// selection skips straight to the single-path select.
			List<?> list = UiUtil.addAll( new ArrayList<TreePath>(), paths );
			// 引数のターゲットパスを除きます。
			list.remove( target );
			// リストが空ではない場合
			if ( !UiUtil.isEmpty( list ) ) {
				// 引数のツリーパス配列の選択を解除します。
				removeSelectionPaths( list.toArray( new TreePath[list.size()] ) );
			}
		}
		// 単一ノード選択を適用します。
		setSelectionPath( target );
	}

	public int getCurrentPressNo() {
		// Requires the model to still be a PressSurfaceTreeModel; another model type causes a
		// ClassCastException.
		PressSurfaceTreeModel model = (PressSurfaceTreeModel)getModel();
		return model.getCurrentPressNo();
	}

	protected void setCurrentPressNo(int index) {
		PressSurfaceTreeModel model = (PressSurfaceTreeModel)getModel();
		model.setCurrentPressNo(index);
	}

}

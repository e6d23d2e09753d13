/*
 * Shows one layout document in an internal frame, with a front and a back DrawPanel in a
 * JSplitPane and a LayoutToolBarPanel at the bottom. The divider position picks the view: 1.0
 * gives the whole pane to the front panel, 0.0 to the back panel, and 0.5 splits it for both.
 * mSelectSurface picks the panel that receives zoom, move, measure, insert and cursor calls, and
 * the select methods keep it in step with the document's own selected surface. mShowSurface and
 * mIsZoomWholeDraw tell paint how to lay the panels out again after a resize. The toolbar, the
 * menus and the parent LayoutWindow are refreshed whenever the selection, the document or the
 * back-surface flag changes.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.FWInputMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailProduct;

/**
 * レイアウトドキュメント用ウィンドウフレームです。
 */
public class LayoutFrame extends JInternalFrame {

	/**
	 * オモテサーフェス表示
	 */
	public final static int FRONT = 0;

	/**
	 * ウラサーフェス表示
	 */
	public final static int BACK = 1;

	/**
	 * 表含む両面表示
	 */
	public final static int BOTH = 2;

	/**
	 * 自身の持つレイアウトドキュメントです。
	 */
	ILayoutDocument mDocument = null;

	/**
	 * 親のImposition Detailウィンドウです。
	 */
	LayoutWindow mParent = null;

	private javax.swing.JPanel jContentPane = null; // @jve:decl-index=0:visual-constraint="140,10"
	private javax.swing.JSplitPane jSplitPane = null;
	private DrawPanel mFrontSurface = null;
	private DrawPanel mBackSurface = null;
	/**
	 * Index of the panel that commands go to; its starting value 0 equals FRONT.
	 */
	private int mSelectSurface = 0;
	private boolean mIsClosing = false;
	/**
	 * Display mode (FRONT, BACK or BOTH) that paint restores after a resize; the
	 * WithoutChangingScale variants leave it unchanged.
	 */
	private int mShowSurface = FRONT;
	/**
	 * Frame size seen by the last selected paint; a difference means the frame was resized.
	 */
	private Dimension mSize = null;
	/**
	 * Border colour for the panel that is not selected, so both panels keep the same 3-pixel
	 * border width.
	 */
	private Color mBackColor = new Color(220, 220, 220);
	private LayoutToolBarPanel mLayoutToolBarPanel ;
	/**
	 * Installed in initialize as the WHEN_FOCUSED input map, paired with the parent's action map.
	 */
	private FWInputMap inputMap = new FWInputMap();

	private LayoutActionMap mActionMap = null;


	/**
	 * When true, the next selected paint lays out with zoomWhole; paint resets it to false after
	 * one use.
	 */
	private boolean mIsZoomWholeDraw = true;



	/**
	 * コンストラクタです。 自身の持つレイアウトドキュメントを設定し、画面を初期化します。
	 *
	 * @param parent
	 *            親のウィンドウです。
	 * @param doc
	 *            レイアウトドキュメントです。
	 */
	public LayoutFrame(LayoutWindow parent, ILayoutDocument doc) {
		super();

		mParent = parent;
		mDocument = doc;

		// Must run before initialize, which installs this action map, so mParent must be set
		// first.
		mActionMap = mParent.getLayoutActionMap();

		initialize();
	}

	/**
	 * 画面を初期化します。あわせて、アクションリスナ・マップの設定をします。
	 */
	private void initialize() {
		// Replaces the UI-level maps, so key strokes from inputMap resolve to actions in the
		// parent's LayoutActionMap.
		SwingUtilities.replaceUIActionMap(this, mActionMap);

		SwingUtilities.replaceUIInputMap(this,
				javax.swing.JComponent.WHEN_FOCUSED, inputMap);

		// Cleared here, then set to true by internalFrameOpened, so the first real paint zooms to
		// fit.
		mIsZoomWholeDraw = false;

		// With the window menu shown the frame can be resized, maximised and iconified; otherwise
		// it cannot be resized or iconified, and the close gesture does nothing.
		if (SystemManager.menu().isShowWindowMenu()) {
			this.setResizable(true);
			this.setMaximizable(true);
			this.setIconifiable(true);
		} else {
			this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
			this.setIconifiable(false);
			this.setResizable(false);
		}

		this.setClosable(false);
		this.setSize(300, 200);
		// Matches the setSize above, so paint does not treat the initial size as a resize.
		mSize = new Dimension(300, 200);
		updateTitle();

		setFrameIcon(new ImageIcon(IconKeyImpDetailProduct.IMPDETAIL_FRAMEICON_16));

		this.setContentPane(getJContentPane());
		// Focus is needed for the key listener below to see Ctrl presses.
		setFocusable(true);


		// Holding Ctrl while the frame is resized makes the next paint use zoomWhole instead of
		// keeping the current scale.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				mIsZoomWholeDraw = evt.isControlDown();
			}

			public void keyReleased(KeyEvent evt) {
				mIsZoomWholeDraw = evt.isControlDown();
			}

		});




		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameDeiconified(InternalFrameEvent arg0) {
				// Restoring from icon re-lays out both panels only when a back surface exists.
				if (mDocument.getAttIsBackCreated()) {
					resetOrientation();
				}
				requestFocusInWindow();
			}

			public void internalFrameIconified(InternalFrameEvent event) {
				try {
					JInternalFrame iframe = (JInternalFrame) event.getSource();
					// Keeps the iconified frame selected; a failure is only printed.
					iframe.setSelected(true);
				} catch (Exception ex) {
					System.out.println("failed to iconified");
				}
			}

			public void internalFrameDeactivated(InternalFrameEvent arg0) {
				// Resets the selected panel's cursor on deactivation unless the frame is closed or
				// closing.
				if (!isClosed() && !mIsClosing) {
					setDefaultCursor();
				}
			}

			public void internalFrameClosing(InternalFrameEvent arg0) {
				// Passes status code 3 for the document to the parent before the parent's menu is
				// refreshed.
				mParent.notifyDocumentStatus(mDocument, 3);
				mParent.updateMenu();
			}

			public void internalFrameActivated(InternalFrameEvent arg0) {
				// Passes status code 0 on activation, then refreshes this frame's menus and
				// toolbar.
				mParent.notifyDocumentStatus(mDocument, 0);
				updateMenu();
			}

			public void internalFrameOpened(InternalFrameEvent arg0) {
				mIsZoomWholeDraw = true;
				if (mDocument.getAttIsBackCreated()) {
					resetOrientation();
				}
			}
		});

		// mSelectSurface is already FRONT here, so only borders and document selection are
		// applied; the early return skips the toolbar and frame calls.
		selectFront(false);

		updateMenu();

	} // end initialize

	/**
	 * タイトルを作成して返します。
	 *
	 * @return タイトルの文字列
	 */
	private String makeTitle() {
		// Stays empty when the document has no path.
		String title = "";

		// タイトル
		if (mDocument.getPath() != null) {
			String path = mDocument.getPath().getAbsoluteUNCPath();
			String name;

			// テンプレートの場合は親フォルダ名を使う
			if (path.endsWith(".xml")) {
				StringBuilder sb = new StringBuilder(path);
				sb.delete(path.lastIndexOf("/"), path.length());
				sb.delete(0, (sb.lastIndexOf("/")+1));
				name = sb.toString();
			} else {
				StringBuilder sb = new StringBuilder(path);
				// Otherwise only the last path segment is kept, e.g. /a/jobs/job1 becomes job1.
				sb.delete(0, (sb.lastIndexOf("/") + 1));
				name = sb.toString();
			}

			// Outside DETAIL_EDIT the title is built from the work-style label; any system type
			// other than MEDIA_TPL or GANGING returns an empty title.
			if(!SystemManager.getCurrentSystemType().equals(SystemTypeEnum.DETAIL_EDIT)){
				String workStyle = "";

				for(WorkStyleEnum _wStyle : WorkStyleEnum.values()){
					// Matches the document's work-style attribute against each enum type name;
					// with no match the label stays empty.
					if(_wStyle.getTypeName().equals(mDocument.getAttWorkStyle())){
						workStyle = SystemManager.getEntityKeyResource().getItemValue("WorkStyle", _wStyle.getTypeID());
						break;
					}
				}

				if(SystemManager.getCurrentSystemType().equals(SystemTypeEnum.MEDIA_TPL)){
					title = workStyle + "：<" + name + ">";
				}

				if( SystemManager.getCurrentSystemType().equals(SystemTypeEnum.GANGING)){
					// The ganging index is zero-based, so index 0 is shown as #1.
					title = workStyle + "：#" + Integer.toString(GangingImpositionManager.getGangingImpositionManager().getCurrentIndex() + 1);
				}
				return title;
			}

			title = name;
		}

		return title;
	}

	/**
	 * 再描画します。 また、再描画後に選択中のサーフェイスの種類に応じて画面を更新します。
	 */
	public void paint(Graphics g) {

		// Only the selected frame re-lays out its panels; other frames just paint.
		if (!this.isSelected()) {
			super.paint(g);
			return;
		}

		// On a resize the current display mode is reapplied, either fitting the whole surface or
		// keeping the scale depending on mIsZoomWholeDraw.
		if (!this.getSize().equals(mSize)) {
			// リサイズされた時
			mSize = this.getSize();

			if (mShowSurface == FRONT) {
				if (mIsZoomWholeDraw) {
					showFrontSurface();
				} else {
					showFrontSurfaceWithoutChangingScale();
				}
			} else if (mShowSurface == BACK) {
				if (mIsZoomWholeDraw) {
					showBackSurface();
				} else {
					showBackSurfaceWithoutChangingScale();
				}
			} else {
				// 両面 (mShowSurface == BOTH)
				if (mDocument.getAttIsBackCreated()) {
					if (mIsZoomWholeDraw) {
						resetOrientation();
					} else {
						resetOrientationWithoutChangingScale();
					}
				}
			}

		} else {
			// 現状のままの時
			if (isMaximum() && mDocument.getAttIsBackCreated()) {
				// 両面表示の時
				if (mShowSurface == BOTH) {
					if (mIsZoomWholeDraw) {
						resetOrientation();
					} else {
						resetOrientationWithoutChangingScale();
					}
				}
			}
		}

		// Consumed so that one Ctrl press or frame open affects only one layout pass.
		mIsZoomWholeDraw = false;

		super.paint(g);
	}// end paint

	/**
	 * 選択中のサーフェイスのコマンドモードを返します。
	 *
	 * @return コマンドモード ( true=コマンドモードの場合 )
	 */
	public boolean isCommandMode() {
		// Any value other than FRONT selects the back panel; the same dispatch is used by the
		// other per-panel methods below.
		if (mSelectSurface == FRONT) {
			return mFrontSurface.isCommandMode();
		} else {
			return mBackSurface.isCommandMode();
		}

	}

	/**
	 * フレームが閉じられようとしているか否かを返します。
	 *
	 * @return 閉じられようとしている ( true=閉じられようとしている場合 )
	 */
	public boolean isClosing() {
		return mIsClosing;
	}

	/**
	 * レイアウトウィンドウへのメニュー類の更新をします。
	 */
	public void updateMenu() {
		// Null document makes this a no-op, including the toolbar update.
		if (mDocument == null) {
			return;
		}

		if (SystemManager.menu().isShowWindowMenu()) {
			SystemManager.menu().selectWindowMenu(mDocument);
		}

		if (mSelectSurface == FRONT) {
			// Menu enabling follows the surface that is currently selected and its command mode.
			LayoutActionMap.updateMenu(SystemManager.menu(), mDocument
					.getFrontSurface(), isCommandMode());
		} else {
			LayoutActionMap.updateMenu(SystemManager.menu(), mDocument
					.getBackSurface(), isCommandMode());
		}

		updateToolBarPanel();
	}

	/**
	 * レイアウトウィンドウの最小化を解除します。
	 */
	public void deIconified() {
		// Firing DEICONIFIED runs the listener in initialize, which re-lays out both panels and
		// requests focus.
		fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_DEICONIFIED);
	}

	/**
	 * レイアウトウィンドウのタイトルを更新します。
	 */
	public void updateTitle() {
		setTitle(makeTitle());
	}

	/**
	 * 作成済みのレイアウトドキュメントを反映します。
	 */
	public void updateView() {
		// Both panels are refreshed whichever one is selected.
		mFrontSurface.updateScrollSize(true);
		mBackSurface.updateScrollSize(true);
	}

	/**
	 * 選択中のサーフェイスの描画パネルにフォーカスを当てます。
	 */
	private void focusDramPanel() {
		if (mSelectSurface == FRONT) {
			mFrontSurface.requestFocusInWindow();
		} else {
			mBackSurface.requestFocusInWindow();
		}
	}

	/**
	 * このレイアウトウィンドウのアクションマップを返します。
	 *
	 * @return LayoutActionMap アクションマップ
	 */
	public LayoutActionMap getLayoutActionMap() {
		return mActionMap;
	}

	/**
	 * 現在の表示中心座標を返します。
	 *
	 * @param ret
	 *            表示中心座標
	 */
	public void getCurrentViewCenter(Point2D.Double ret) {
		if (mSelectSurface == FRONT) {
			mFrontSurface.getCurrentViewCenter(ret);
		} else {
			mBackSurface.getCurrentViewCenter(ret);
		}
	}

	// *********************************
	// サーフェイス選択に関わるコード郡
	// *********************************

	/**
	 * 分割ペインとツールバーパネルを配置したコンテンツペインを返します。
	 */

	private JPanel getJContentPane() {
		// Created once; the split pane and toolbar getters it calls also create the panels, which
		// must exist before selectFront runs in initialize.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// ツールバー
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getLayoutToolBarPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private void updateToolBarPanel() {

		if (mDocument == null) {
			return;
		}

		// Without a back surface only the front button stays usable and is forced on; with one,
		// all four buttons are enabled.
		if (mDocument.getAttIsBackCreated()) {
			mLayoutToolBarPanel.getFrontButton().setEnabled(true);
			mLayoutToolBarPanel.getBackButton().setEnabled(true);
			mLayoutToolBarPanel.getBothHButton().setEnabled(true);
			mLayoutToolBarPanel.getBothVButton().setEnabled(true);
		} else {
			mLayoutToolBarPanel.getFrontButton().setSelected(true);
			mLayoutToolBarPanel.getFrontButton().setEnabled(true);
			mLayoutToolBarPanel.getBackButton().setEnabled(false);
			mLayoutToolBarPanel.getBothHButton().setEnabled(false);
			mLayoutToolBarPanel.getBothVButton().setEnabled(false);
		}

		updateSurfaceButton();

	}

	/**
	 * ツールバーパネルを返します。
	 *
	 * @return LayoutToolBarPanel ツールバーパネル
	 */
	public LayoutToolBarPanel getLayoutToolBarPanel() {
		// Created lazily; one shared listener serves all four surface buttons.
		if (mLayoutToolBarPanel == null) {
			mLayoutToolBarPanel = new LayoutToolBarPanel();

			ToolButtonActionListener tbl = new ToolButtonActionListener();

			mLayoutToolBarPanel.getBackButton().addActionListener(tbl);
			mLayoutToolBarPanel.getFrontButton().addActionListener(tbl);
			mLayoutToolBarPanel.getBothHButton().addActionListener(tbl);
			mLayoutToolBarPanel.getBothVButton().addActionListener(tbl);

		}

		return mLayoutToolBarPanel;
	}

	class ToolButtonActionListener implements ActionListener{

		/**
		 * Front and Back show a single surface at fit scale; the two Both buttons split the pane
		 * in the given orientation. Focus then returns to the frame so its key listener keeps
		 * working.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(mLayoutToolBarPanel.getBackButton())) {
				showBackSurface();
				updateSurfaceButton();
			} else if (e.getSource().equals(
					mLayoutToolBarPanel.getFrontButton())) {
				showFrontSurface();
				updateSurfaceButton();
			} else if (e.getSource().equals(
					mLayoutToolBarPanel.getBothHButton())) {
				resetOrientation(JSplitPane.HORIZONTAL_SPLIT);
			} else if (e.getSource().equals(
					mLayoutToolBarPanel.getBothVButton())) {
				resetOrientation(JSplitPane.VERTICAL_SPLIT);
			}
			requestFocusInWindow();
		}

	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getFrontSurface());
			jSplitPane.setRightComponent(getBackSurface());
			// Starts with the divider at the far end, so only the front panel is visible.
			jSplitPane.setDividerLocation(1.0D);
			jSplitPane.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Fires on any split-pane property change; without a back surface it pushes
					// the divider back to 1.0, so the back panel cannot be dragged into view.
					if (!mDocument.getAttIsBackCreated()) {
						jSplitPane.setDividerLocation(1.0D);
						jSplitPane.validate();
					} else {
						updateSurfaceButton();
					}
				}
			});
		}
		return jSplitPane;
	}

	public void updateSurfaceButton() {
		// Without a back surface the divider is forced to 1.0; otherwise the toolbar's Both button
		// is synced to the split orientation.
		if (!mDocument.getAttIsBackCreated()) {
			jSplitPane.setDividerLocation(1.0D);
			jSplitPane.validate();
		} else {
			int or = jSplitPane.getOrientation();
			int sb = mLayoutToolBarPanel.getSelectButton();
			if (or == JSplitPane.HORIZONTAL_SPLIT) {
				// A horizontal split calls selectBothVertical unless getSelectButton already
				// reports 3; a vertical split calls selectBothHorizontal unless it reports 2.
				if (sb != 3) {
					mLayoutToolBarPanel.selectBothVertical();
				}
			} else {
				if (sb != 2) {
					mLayoutToolBarPanel.selectBothHorizontal();
				}
			}
		}
	}

	/**
	 * This method initializes mFrontSurface
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.DrawPanel
	 */
	private DrawPanel getFrontSurface() {
		if (mFrontSurface == null) {
			// The FRONT or BACK argument tells each panel which document surface it draws.
			mFrontSurface = new DrawPanel(this, mDocument, FRONT);
		}
		return mFrontSurface;
	}

	/**
	 * This method initializes mBackSurface
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.DrawPanel
	 */
	private DrawPanel getBackSurface() {
		if (mBackSurface == null) {
			mBackSurface = new DrawPanel(this, mDocument, BACK);
		}
		return mBackSurface;
	}

	public void resetOrientation() {
		// Keeps the current orientation and only switches to BOTH mode at fit scale.
		resetOrientation(jSplitPane.getOrientation());
	}

	/**
	 * イメポーズウィンドウの左側へオモテサーフェスを、右側にウラサーフェスを配置します。 オモテとウラが左右または上下に並んで
	 * 配置されます。
	 */
	public void resetOrientation(int orientation) {

		mShowSurface = BOTH;

		// The old divider position is restored after setOrientation, before the components are
		// re-added for the new orientation.
		int oldLocation = jSplitPane.getDividerLocation();

		jSplitPane.setOrientation(orientation);

		jSplitPane.setDividerLocation(oldLocation);

		if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
			jSplitPane.setLeftComponent(getFrontSurface());
			jSplitPane.setRightComponent(getBackSurface());
		} else {
			jSplitPane.setTopComponent(getFrontSurface());
			jSplitPane.setBottomComponent(getBackSurface());

		}

		// The float is widened to double, so this picks the proportional overload: half of the
		// pane to each panel.
		jSplitPane.setDividerLocation(0.5F);

		jSplitPane.validate();

		// Both panels are zoomed to fit, not only the selected one.
		mFrontSurface.zoomWhole();
		mBackSurface.zoomWhole();


	}

	public void resetOrientationWithoutChangingScale() {
		resetOrientationWithoutChangingScale(jSplitPane.getOrientation());
	}

	/**
	 * 表示倍率を変えずに、オモテとウラを左右または上下に並べて配置します。
	 *
	 */
	public void resetOrientationWithoutChangingScale(int orientation) {

		// Same layout steps as resetOrientation but without zooming or setting mShowSurface.
		int oldLocation = jSplitPane.getDividerLocation();

		jSplitPane.setOrientation(orientation);

		jSplitPane.setDividerLocation(oldLocation);

		if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
			jSplitPane.setLeftComponent(getFrontSurface());
			jSplitPane.setRightComponent(getBackSurface());
		} else {
			jSplitPane.setTopComponent(getFrontSurface());
			jSplitPane.setBottomComponent(getBackSurface());

		}

		jSplitPane.setDividerLocation(0.5F);

		jSplitPane.validate();
	}

	public void showFrontSurfaceWithoutChangingScale() {
		// Divider at 1.0 gives the whole pane to the front panel; the scale and mShowSurface are
		// untouched.
		jSplitPane.setDividerLocation(1.0D);
		jSplitPane.validate();
		selectFront(true);
	}

	public void showBackSurfaceWithoutChangingScale() {

		// Ignored when the document has no back surface.
		if (!mDocument.getAttIsBackCreated()) {
			return;
		}

		// Divider at 0.0 collapses the front panel so the back one fills the pane.
		jSplitPane.setDividerLocation(0.0D);
		jSplitPane.validate();
		selectBack(true);
	}

	/**
	 * イメポーズウィンドウにオモテサーフェスのみを表示します。
	 */
	public void showFrontSurface() {

		mShowSurface = FRONT;
		jSplitPane.setDividerLocation(1.0D);
		jSplitPane.validate();
		selectFront(true);
		zoomWhole();

	}

	/**
	 * イメポーズウィンドウにウラサーフェスのみを表示します。
	 */
	public void showBackSurface() {
		// Ignored when the document has no back surface; mShowSurface stays unchanged as well.
		if (!mDocument.getAttIsBackCreated()) {
			return;
		}

		mShowSurface = BACK;
		jSplitPane.setDividerLocation(0.0D);
		jSplitPane.validate();
		selectBack(true);
		zoomWhole();

	}

	/**
	 * 引数のパネルに対して選択を実行します。 引数でパネルを指定しています。
	 *
	 * @param panel
	 *            対象のパネル
	 */
	public void selectDrawPanel(DrawPanel panel) {
		// Compares by identity; a panel that is neither surface is ignored.
		if (panel == mFrontSurface) {
			selectFront(false);
		} else if (panel == mBackSurface) {
			selectBack(false);
		}
	}

	/**
	 * オモテサーフェスに対しての選択を実行します。
	 *
	 * @param requestFrame
	 *            選択が切り替わった際にフレームも選択する場合は true
	 */
	public void selectFront(boolean requestFrame) {

		// The selected panel gets a red border; the other keeps a border of the same width in the
		// background colour.
		getFrontSurface().setBorder(
				BorderFactory.createLineBorder(Color.red, 3));

		getBackSurface().setBorder(
				BorderFactory.createLineBorder(mBackColor, 3));

		// もう一方の面の選択を解除する
		ISurface surface2 = mDocument.getBackSurface();
		if (surface2 != null) surface2.unselectAll();
		mDocument.getFrontSurface().setSelectStatus(IFWObject.SELECT_PRIMARY);
		mDocument.getBackSurface().setSelectStatus(IFWObject.NO_SELECT);
		mDocument.setSelectSurface(mDocument.getFrontSurface());

		// Returns early when the front is already selected, skipping the cursor reset, toolbar
		// update and frame selection.
		if (mSelectSurface == FRONT) {
			return;
		}
		mSelectSurface = FRONT;
		mBackSurface.setDefaultCursor();

		mLayoutToolBarPanel.selectFront();

		if (requestFrame) {
			selectFrame();
		}

	}

	/**
	 * ウラサーフェスに対しての選択を実行します。
	 */
	public void selectBack(boolean requestFrame) {
		// Mirror of selectFront, with the roles of the two panels swapped.
		getFrontSurface().setBorder(
				BorderFactory.createLineBorder(mBackColor, 3));

		getBackSurface().setBorder(
				BorderFactory.createLineBorder(Color.red, 3));

		// もう一方の面の選択を解除する
		ISurface surface1 = mDocument.getFrontSurface();
		if (surface1 != null) surface1.unselectAll();
		mDocument.getFrontSurface().setSelectStatus(IFWObject.NO_SELECT);
		mDocument.getBackSurface().setSelectStatus(IFWObject.SELECT_PRIMARY);
		mDocument.setSelectSurface(mDocument.getBackSurface());

		// Returns early when the back is already selected, skipping the cursor reset, toolbar
		// update and frame selection.
		if (mSelectSurface == BACK) {
			return;
		}
		mSelectSurface = BACK;
		mFrontSurface.setDefaultCursor();

		mLayoutToolBarPanel.selectBack();



		if (requestFrame) {
			selectFrame();
		}

	}

	// ******************
	// 各種コマンド処理
	// ******************
	/**
	 * 選択中のパネルの表示状態をズームインにします。
	 *
	 * @param value
	 *            ズームインにする場合は true
	 */
	public void zoomIn(boolean value) {

		if (mSelectSurface == FRONT) {
			mFrontSurface.setZoomIn(value);
		} else {
			mBackSurface.setZoomIn(value);
		}

	}

	/**
	 * 選択中のパネルの表示状態をズームアウトにします。
	 *
	 * @param value
	 *            ズームアウトにする場合は true
	 */
	public void zoomOut(boolean value) {

		if (mSelectSurface == FRONT) {
			mFrontSurface.setZoomOut(value);
		} else {
			mBackSurface.setZoomOut(value);
		}

	}

	/**
	 * 選択中のパネルの表示状態を全体表示にします。
	 */
	public void zoomWhole() {

		if (mSelectSurface == FRONT) {
			mFrontSurface.zoomWhole();
		} else {
			mBackSurface.zoomWhole();
		}

	}

	/**
	 * 選択中のパネルの表示状態を移動にします。
	 */
	public void moveObject() {

		if (mSelectSurface == FRONT) {
			mFrontSurface.moveObject();
		} else {
			mBackSurface.moveObject();
		}

	}

	/**
	 * 選択中のパネルの表示状態を測定にします。
	 */
	public void measureLine() {

		if (mSelectSurface == FRONT) {
			mFrontSurface.measureLine();
		} else {
			mBackSurface.measureLine();
		}

	}

	/**
	 * 指定した面のパネルにデフォルトカーソルを設定します。
	 */
	public void setDefaultCursor(int surface) {
		// Any value other than FRONT targets the back panel.
		if (surface == FRONT) {
			mFrontSurface.setDefaultCursor();
		} else {
			mBackSurface.setDefaultCursor();
		}
	}

	/**
	 * 選択中のパネルにデフォルトカーソルを設定します。
	 */
	public void setDefaultCursor() {
		if (mSelectSurface == FRONT) {
			mFrontSurface.setDefaultCursor();
		} else {
			mBackSurface.setDefaultCursor();
		}
	}

	// **************
	// イベント処理
	// **************

	/**
	 * ステータスバーを初期状態にします。
	 */
	public void initStatusBar() {
		// A null position and a negative length both clear their status texts.
		setPosition(null);
		setLength(-1, -1, -1);
	}

	/**
	 * 指定の座標値情報をもとにステータスバーにメッセージを表示します。
	 *
	 * @param pos
	 *            座標値情報
	 */
	public void setPosition(Point2D.Double pos) {

		String msg = "";

		String systemUnit = UnitUtil.getSystemUnit();
		// The unit label is refreshed on every call, so a change of system unit shows on the next
		// mouse move.
		mLayoutToolBarPanel.setUnit("[" + systemUnit + "]");

		// No grouping and at most five fraction digits, e.g. 12.3456789 is shown as 12.34568.
		DecimalFormat fmt = new DecimalFormat();
		fmt.setGroupingUsed(false);
		fmt.setMaximumFractionDigits(5);

		if (pos != null) {
			// Both coordinates go through UnitUtil.convert with the system unit and the point
			// unit.
			msg = "[x, y]=["
					+ fmt.format(UnitUtil.convert(systemUnit, UnitUtil
							.getPOINT(), pos.x))
					+ ", "
					+ fmt.format(UnitUtil.convert(systemUnit, UnitUtil
							.getPOINT(), pos.y)) + "]";
		}
		mLayoutToolBarPanel.setPosition(msg);
	}

	/**
	 * 指定の長さ情報をもとにステータスバーにメッセージを表示します。
	 *
	 * @param width
	 *            X方向の差分 ( pt )
	 * @param height
	 *            Y方向の差分 ( pt )
	 * @param length
	 *            長さ ( pt )。0以下の場合は表示を消します。
	 */
	public void setLength(double width, double height, double length) {
		String msg = "";

		// Length 0 or below clears the text; units other than mm and inch also leave it empty.
		if (length > 0) {
			String unit = UnitUtil.getSystemUnit();
			if (unit.equals(UnitUtil.getMM())) {
				// These values are appended unformatted, unlike the coordinates in setPosition.
				msg = "[L, dx, dy]=[" + UnitUtil.ptToMm(length);
				msg += ", " + UnitUtil.ptToMm(width);
				msg += ", " + UnitUtil.ptToMm(height) + "]";
			} else if (unit.equals(UnitUtil.getINCH())) {
				msg = "[L, dx, dy]=[" + UnitUtil.ptToInch(length);
				msg += ", " + UnitUtil.ptToInch(width);
				msg += ", " + UnitUtil.ptToInch(height) + "]";
			}
		}
		mLayoutToolBarPanel.setLength(msg);
	}



	/**
	 * フレームを選択します。 親ウィンドウにフレーム選択を実行します。
	 */
	public void selectFrame() {
		mParent.selectFrame(this);
	}

	/**
	 * 作成済みのドキュメントにオブジェクトの実体を配置します。
	 */
	public void setProviderToRecipient() {
		// The toolbar is refreshed afterwards so that button enabling follows the document's
		// back-surface flag at that point.
		mParent.setProviderToRecipient(mDocument);
		updateToolBarPanel();
	}

	/**
	 * 本ロケーションに保持するドキュメントを返します。
	 *
	 * @return ドキュメント
	 */
	public ILayoutDocument getDocument() {
		return mDocument;
	}

	/**
	 * 選択中のサーフェスにオブジェクトを挿入します。
	 */
	public void insertObject(IFWObject object) {

		if (mSelectSurface == FRONT) {
			mFrontSurface.insertObject(object);
		} else {
			mBackSurface.insertObject(object);
		}

	}

	/**
	 * 選択中のサーフェスにオブジェクトを挿入できるかを返します。
	 */
	public boolean canInsert(IFWObject object) {

		if (mSelectSurface == FRONT) {
			return mFrontSurface.canInsert(object);
		}
		return mBackSurface.canInsert(object);
	}

	/**
	 * レイアウトドキュメントを差し替え、各サーフェスと表示を更新します。
	 */
	public void updateDocument(ILayoutDocument document) {
		mDocument = document;
		// Both panels receive the new document before the menu and toolbar read mDocument again.
		getFrontSurface().updateSurface(mDocument, FRONT);
		getBackSurface().updateSurface(mDocument, BACK);

		updateMenu();
		updateToolBarPanel();
	}

	/**
	 * フレームを閉じられるかを返します。
	 *
	 * @return 常に true
	 */
	public boolean closeFrame() {
		return true;
	}

	static String getResourceValue(String key){
		// Reads the key from the ganging language resource file.
		return LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty(key);
	}

} // @jve:decl-index=0:visual-constraint="10,10"

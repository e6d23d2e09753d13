/*
 * Stacks each content of a TicketProcessUI vertically, with a centred title header panel above
 * each one, and lays them out by hand because the layout manager is null. setTicketProcessUI must
 * be called first: it builds one header per content name and makes each component visible.
 * setVisibleContents then adds the header and component pairs for the chosen names. doLayout and
 * getPreferredSize walk that same name list to place the pairs and total their height. The other
 * methods answer hit tests and offset queries against the bounds that doLayout sets.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

/**
 * TicketEditPanelです。
 */
public class TicketEditPanel extends JPanel{

	/**
	 * ヘッダーパネルの背景色の定義です。
	 */
	private static final Color HEADER_PANEL_COLOR = new Color(218, 228, 237);

	/**
	 * 子プロセスUIです。
	 */
	private TicketProcessUI mTicketProcessUI = null;

	/**
	 * 表示するコンテント名リストです。
	 */
	private List mVisibleContentNames = null;

	/**
	 * ヘッダーパネルです(キー：コンテント名)。
	 */
	private HashMap<String, JPanel> mHeaderPanels = new HashMap<String, JPanel>();

	/**
	 * コンストラクター
	 */
	protected TicketEditPanel() {

		initialize();
	}

	/**
	 * オブジェクトを生成し返却します。
	 * @return オブジェクト
	 */
	public static TicketEditPanel newInstance() {

		return new TicketEditPanel();
	}

	/**
	 * TicketEditPanelに子UIを設定します。
	 * @param mTicketProcessUI 表示させる子UI情報
	 */
	public void setTicketProcessUI(final TicketProcessUI mTicketProcessUI) {

		this.mTicketProcessUI = mTicketProcessUI;
		// The content list comes from the process UI here, so the loop below covers every content
		// it offers, not just those later passed to setVisibleContents.
		this.mVisibleContentNames = this.mTicketProcessUI.getContentNames();
		//念のためヘッダーパネルの情報をリセットする
		this.mHeaderPanels.clear();
		//ヘッダーパネルの初期化を行う
		for (int index = 0; index < this.mVisibleContentNames.size(); index++) {

			// The list is untyped, so each entry is cast; an entry that is not a String throws
			// ClassCastException.
			final String contentName = (String) this.mVisibleContentNames.get(index);
			final Component component = this.mTicketProcessUI.getComponent(contentName);
			//ヘッダーパネルの生成・登録
			this.mHeaderPanels.put(contentName, this.createContentNameHeaderPanel(contentName));

			// Visibility matters later, since getPreferredSize only adds a component's height when
			// it is visible.
			component.setVisible(true);
		}

	}

	/**
	 * コンテントネームヘッダーパネルの生成を行います。
	 * @param contentName コンテント名
	 * @return 対象のコンテントパネルのヘッダーになるパネル
	 */
	private JPanel createContentNameHeaderPanel(final String contentName) {

		// The header keeps its height in getSize(), not in its preferred size, because doLayout
		// and getPreferredSize both read getSize().height.
		final JPanel panel = new JPanel();
		{
			//バックグラウンドの色を設定
			panel.setBackground(TicketEditPanel.HEADER_PANEL_COLOR);
			//本パネルのレイアウトを設定
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			//ボーダーの設定を行う
			panel.setBorder(new LineBorderEx(panel.getBackground().darker(), 1, false,
					true));
			//オペークを設定
			panel.setOpaque(true);
		}

		//ラベルを生成して、パネルに配置
		final JLabel label = new JLabel(contentName);
		//ラベルを真ん中に寄せるためにhGlueを挿入
		panel.add(Box.createHorizontalGlue());
		panel.add(label);
		//ラベルを真ん中に寄せるためにhGlueを挿入
		panel.add(Box.createHorizontalGlue());
		//パネルのサイズを設定
		final int height = label.getPreferredSize().height + 10;
		// The width is left at 0 because doLayout later stretches the header to the panel width.
		// The height is the label's preferred height plus 10; a 15-pixel label gives 25.
		panel.setSize(new Dimension(0, height));

		return panel;
	}

	/**
	 * 表示するコンテントのヘッダーパネルとコンポーネントを配置します。
	 * @param visibleContentNames コンテントネームリスト
	 * @param sizeNeedUpdate 本クラスでは使用しない
	 */
	public void setVisibleContents(final List visibleContentNames, final boolean sizeNeedUpdate) {

		// Replacing the list here also changes what doLayout and getPreferredSize walk. A name
		// with no header from setTicketProcessUI makes add receive null.
		this.mVisibleContentNames = visibleContentNames;

		//念のためレイアウトを初期化
		this.removeAll();

		//指定された表示させたいコンテントネームの登録分だけコンポーネントを配置
		for (int index = 0; index < this.mVisibleContentNames.size(); index++) {
			final String contentName = (String) this.mVisibleContentNames.get(index);
			//表示対象のコンポーネントを取得
			final Component component = this.mTicketProcessUI.getComponent(contentName);
			//コンテントネームのパネルを配置
			this.add(this.mHeaderPanels.get(contentName));
			//表示対象のコンポーネントを配置
			this.add(component);
		}

		// The size is taken from getPreferredSize, so the new list's headers and visible
		// components decide it before validate runs doLayout.
		this.setSize(this.getPreferredSize());

		this.validate();

	}

	/**
	 * ヘッダコンポーネントと子コンポーネントを画面上に繰り返し配置していきます。
	 * @see javax.swing.JComponent#doLayout()
	 */
	public void doLayout() {

		// Before a process UI is set, or when it has no contents, no header exists, so layout does
		// nothing rather than read missing components.
		if (this.mTicketProcessUI == null || this.mVisibleContentNames == null || this.mHeaderPanels == null
				|| this.mHeaderPanels.size() == 0) {
			return;
		}

		final Point point = new Point(0, 0);
		final Dimension size = this.getSize();

		Component component = null;
		JPanel nameHeaderPanel = null;

		// Each pair starts where the last component ended. With 25-pixel headers and components
		// 100 and 80 high, the first header sits at y=0 and its component at 25, the second header
		// at 125 and its component at 150. Headers take getWidth() and components take size.width,
		// both the panel width.
		for (int index = 0; index < this.mVisibleContentNames.size(); index++) {

			final String contentName = (String) this.mVisibleContentNames.get(index);
			//コンテントネームに対応した表示コンポーネントを取得
			component = this.mTicketProcessUI.getComponent(contentName);
			//コンテント名用ヘッダーパネルを取得
			nameHeaderPanel = this.mHeaderPanels.get(contentName);
			//ヘッダーパネルを配置
			nameHeaderPanel.setLocation(point.x, point.y);
			//サイズの設定
			nameHeaderPanel.setSize(new Dimension(this.getWidth(), nameHeaderPanel.getSize().height));

			//表示コンポーネントをヘッダーパネルの直下に配置
			component.setLocation(point.x, point.y + nameHeaderPanel.getHeight());
			//サイズの設定
			component.setSize(new Dimension(size.width, component.getPreferredSize().height));

			//次の配置位置を計算（コンポーネントの左下）
			point.setLocation(component.getX(), component.getY() + component.getHeight());
			//ヘッダーパネルの再検証
			nameHeaderPanel.validate();
		}
	}

	/**
	 * 【オーバーライド】
	 * レイアウトを考察しサイズを算出をします。
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {

		Component component = null;
		JPanel nameHeaderPanel = null;
		int width = 0;
		int height = 0;

		//コンテント名の登録がない場合
		if (this.mVisibleContentNames == null) {
			// Returning null instead of a Dimension is the documented outcome until
			// setTicketProcessUI has supplied names and a UI.
			return null;
		}
		//プロセスUIが登録されていない場合
		if (this.mTicketProcessUI == null) {
			return null;
		}
		//ヘッダーパネルが登録されていない場合
		if (this.mHeaderPanels == null) {
			return null;
		}

		// The width is the widest component's preferred width. Headers always add height, but
		// components add height only while visible. For widths 300 and 250, headers of 25, and
		// heights 100 and 80, the result is (300, 230); hiding the second component gives (300,
		// 150).
		for (int index = 0; index < this.mVisibleContentNames.size(); index++) {

			final String contentName = (String) this.mVisibleContentNames.get(index);
			//コンテント名に対応した表示コンポーネントの取得
			component = this.mTicketProcessUI.getComponent(contentName);
			//コンテント名用ヘッダーパネルの取得
			nameHeaderPanel = this.mHeaderPanels.get(contentName);
			//表示コンポーネントの最大幅を取得
			width = Math.max(width, component.getPreferredSize().width);
			//ヘッダーパネルの高さを加算
			height += nameHeaderPanel.getSize().height;
			//表示されている場合
			if (component.isVisible()) {
				//表示コンポーネントの高さを加算
				height += component.getPreferredSize().height;
			}
		}

		return new Dimension(width, height);
	}

	/**
	 * コンテント名に対応した表示コンポーネントを返します。
	 * @param contentName コンテントネーム
	 * @return 対応するコンポーネント
	 */
	public Component getTargetComponent(final String contentName) {

		if (this.mTicketProcessUI == null) {
			return null;
		}
		if (contentName == null) {
			return null;
		}

		// This delegates to the process UI with no check that the name is in the visible list.
		return this.mTicketProcessUI.getComponent(contentName);

	}

	/**
	 * コンテント名に対応したヘッダーパネルの配置情報を返します。
	 * @param contentName コンテント名
	 * @return ヘッダーパネルの設置箇所情報
	 */
	public Rectangle getTargetComponentHeaderPanelBounds(final String contentName) {

		final JPanel panel = this.mHeaderPanels.get(contentName);
		if (panel == null) {
			// An unknown name gives an empty rectangle at (0,0), not null, so callers can read y
			// and height without a null check.
			return new Rectangle();
		}

		return panel.getBounds();
	}

	/**
	 * 座標点に対応した表示コンポーネントのコンテント名を返します。
	 * @param point 指定座標値
	 * @return 対応するコンテントネーム
	 */
	public String getContentNamePanel(final Point point) {

		// Names are tested in list order and the first component whose bounds contain the point
		// wins. Bounds are in this panel's coordinates, as doLayout sets them.
		for (int index = 0; index < this.mVisibleContentNames.size(); index++) {

			final String indexContentName = (String) this.mVisibleContentNames.get(index);
			//マウスの位置が対象のコンテントに含まれるか否か
			if (this.mTicketProcessUI.getComponent(indexContentName).getBounds().contains(point)) {
				return indexContentName;
			}
		}

		return null;
	}

	/**
	 * 座標点に対応したヘッダーのコンテント名を返します。
	 * @param point 指定座標値
	 * @return 対応するコンテントネーム
	 */
	public String getContentNameTreePanel(final Point point) {

		// This is the same search as getContentNamePanel, but against the header panels, so a
		// point on a title row matches its header and not the component below it.
		for (int index = 0; index < this.mVisibleContentNames.size(); index++) {

			final String indexContentName = (String) this.mVisibleContentNames.get(index);
			//マウスの位置が対象のコンテントのヘッダーに含まれるか否か
			if (this.mHeaderPanels.get(indexContentName).getBounds().contains(point)) {
				return indexContentName;
			}
		}

		return null;
	}

	/**
	 * 指定した名前のコンポーネントの位置から指定したポイントまでのオフセットを返します。
	 * @param contentName コンテントネーム
	 * @param point 判定したい座標値
	 * @return オフセット値
	 */
	public Point getOffsetLocation(final String contentName, final Point point) {

		//名称の登録がない場合
		if (contentName == null) {
			return new Point();
		}

		// A null name and a missing component both give (0,0).
		final Component component = this.mTicketProcessUI.getComponent(contentName);
		//コンポーネントが存在しない場合
		if (component == null) {
			return new Point();
		}

		//コンポーネントの配置位置に対して座標値を元に、対象の距離を算出
		final Rectangle rect = component.getBounds();
		// The offset is measured from the component's top-left corner. A point (50,120) on a
		// component at (0,100) gives (50,20). A point above or left of it, such as (50,90), makes
		// a space negative and falls through to (0,0).
		final int xSpace = point.x - rect.x;
		final int ySpace = point.y - rect.y;
		if (0 <= xSpace && 0 <= ySpace) {
			return new Point(xSpace, ySpace);
		}

		return new Point();
	}

	/**
	 * 初期化を行います。
	 */
	private void initialize() {

		//すべてのコンポーネントを自前で配置するので、nullレイアウトを設定
		this.setLayout(null);

	}

}

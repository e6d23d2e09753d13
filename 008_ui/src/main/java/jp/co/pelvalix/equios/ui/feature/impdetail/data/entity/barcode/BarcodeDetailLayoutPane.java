/*
 * Edits the layout tab of a barcode part: a nine-point anchor selector plus three CMYK color
 * groups (bar, background and text), each made of a swatch panel, a label and four checkboxes. The
 * getters build each component lazily and place them into one SimpleSettingPanel, which fills a
 * scroll pane that has no scrollbars. loadBarcodeInfo copies values from an EQBarcodeInfo into the
 * controls, and storeBarcodeInfo writes them back. Each field is copied only when
 * BarcodeEditDlg.isTargetInfo accepts its component for the given target. Both the checkbox
 * actions and the end of loadBarcodeInfo recolor a group's swatch from its four checkboxes through
 * setPnlColor.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.NinePointButton;

/**
 * パーツのレイアウトを行なう画面クラス
 */
public class BarcodeDetailLayoutPane extends JScrollPane {

	/** スライスライン用 */
	public static final String[] LINE_ID = { "LINE1" };

	// Main
	private SimpleSettingPanel mMainPanel;

	/**
	 * Anchor row parts; mPnlInnerAnchor hosts the anchor object panel taken from mAnchorPanel, and
	 * its first child is read back as a NinePointButton on load and store.
	 */
	private JLabel mLblAnchor;
	private JPanel mPnlInnerAnchor;
	private AnchorPanel mAnchorPanel;

	/**
	 * Bar color group; the swatch only mirrors the four checkboxes, and storeBarcodeInfo reads the
	 * checkboxes, never the swatch.
	 */
	private JPanel mPnlBarColor;
	private JLabel mLblBarColor;
	private JCheckBox mChkBarColor_C;
	private JCheckBox mChkBarColor_M;
	private JCheckBox mChkBarColor_Y;
	private JCheckBox mChkBarColor_K;

	/**
	 * Background color group, built and handled the same way as the bar color group.
	 */
	private JPanel mPnlBackColor;
	private JLabel mLblBackColor;
	private JCheckBox mChkBackColor_C;
	private JCheckBox mChkBackColor_M;
	private JCheckBox mChkBackColor_Y;
	private JCheckBox mChkBackColor_K;

	/**
	 * Text color group, built and handled the same way as the bar color group.
	 */
	private JPanel mPnlTextColor;
	private JLabel mLblTextColor;
	private JCheckBox mChkTextColor_C;
	private JCheckBox mChkTextColor_M;
	private JCheckBox mChkTextColor_Y;
	private JCheckBox mChkTextColor_K;

	/**
	 * インスタンスを生成する。<br>
	 */
	public BarcodeDetailLayoutPane() {

		// initialize component
		super(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Both scrollbar policies are NEVER, so content larger than the viewport is clipped
		// instead of scrolled; init then builds the content and wires the actions.
		init();
	}

	/**
	 * GUI部品の初期化を行う
	 */
	private void init() {
		// getMainPanel reaches every lazy getter, so after this line all component fields,
		// including mAnchorPanel, are non-null.
		this.setViewportView(getMainPanel());
		// Removes the scroll pane's default border, so the main panel's own 10-pixel empty border
		// is the only margin.
		setBorder(new EmptyBorder(0, 0, 0, 0));
		installAction();
	}

	/**
	 * アクションの登録をする。
	 */
	private void installAction() {
		// setAction also takes the Action's name as the checkbox text, so each group's boxes are
		// labeled C, M, Y and K. Each group gets its own action class, so a click recolors only
		// that group's swatch.
		getChkBarColor_C().setAction(new setBarColorAction("C"));
		getChkBarColor_M().setAction(new setBarColorAction("M"));
		getChkBarColor_Y().setAction(new setBarColorAction("Y"));
		getChkBarColor_K().setAction(new setBarColorAction("K"));
		getChkBackColor_C().setAction(new setBackColorAction("C"));
		getChkBackColor_M().setAction(new setBackColorAction("M"));
		getChkBackColor_Y().setAction(new setBackColorAction("Y"));
		getChkBackColor_K().setAction(new setBackColorAction("K"));
		getChkTextColor_C().setAction(new setTextColorAction("C"));
		getChkTextColor_M().setAction(new setTextColorAction("M"));
		getChkTextColor_Y().setAction(new setTextColorAction("Y"));
		getChkTextColor_K().setAction(new setTextColorAction("K"));
	}

	/**
	 * SimpleSettingPanelを返す。<br>
	 * 
	 * @return SimpleSettingPanel
	 */
	public SimpleSettingPanel getMainPanel() {
		// The layout below runs only on the first call; later calls return the cached panel
		// unchanged.
		if (mMainPanel == null) {
			mMainPanel = new SimpleSettingPanel(null);
			mMainPanel.addComponent(0, 0, 2, 1, 0, 2, // レイアウト位置
					getLblAnchor()); // 「レイアウト位置」ラベル
			mMainPanel.addComponent(2, 0, 4, getPnlInnerAnchor()); // パネル(アンカーボタン)

			mMainPanel.addClosingLine(0, 1, // Xindex, Yindex
					null, // 見出し名（指定しない）
					LINE_ID[0]); // 表示しないときのキーとなる値

			// Rows 2 to 4 share one column pattern: swatch in column 0, label in column 1, then
			// the C, M, Y and K checkboxes in columns 2 to 5.
			mMainPanel.addComponent(0, 2, getPnlBarColor()); // バーコード色パネル
			mMainPanel.addComponent(1, 2, getLblBarColor()); // バーコード色
			mMainPanel.addComponent(2, 2, getChkBarColor_C()); // バーコード色C
			mMainPanel.addComponent(3, 2, getChkBarColor_M()); // バーコード色M
			mMainPanel.addComponent(4, 2, getChkBarColor_Y()); // バーコード色Y
			mMainPanel.addComponent(5, 2, getChkBarColor_K()); // バーコード色K

			mMainPanel.addComponent(0, 3, getPnlBackColor()); // 背景色パネル
			mMainPanel.addComponent(1, 3, getLblBackColor()); // 背景色
			mMainPanel.addComponent(2, 3, getChkBackColor_C()); // 背景色C
			mMainPanel.addComponent(3, 3, getChkBackColor_M()); // 背景色M
			mMainPanel.addComponent(4, 3, getChkBackColor_Y()); // 背景色Y
			mMainPanel.addComponent(5, 3, getChkBackColor_K()); // 背景色K

			mMainPanel.addComponent(0, 4, getPnlTextColor()); // テキスト色パネル
			mMainPanel.addComponent(1, 4, getLblTextColor()); // テキスト色
			mMainPanel.addComponent(2, 4, getChkTextColor_C()); // テキスト色C
			mMainPanel.addComponent(3, 4, getChkTextColor_M()); // テキスト色M
			mMainPanel.addComponent(4, 4, getChkTextColor_Y()); // テキスト色Y
			mMainPanel.addComponent(5, 4, getChkTextColor_K()); // テキスト色K

			mMainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		}
		return mMainPanel;
	}

	/**
	 * パーツ情報を読み込む。
	 * 
	 * @param info パーツ情報
	 * @param target 読み込み対象のパラメータ
	 */
	public void loadBarcodeInfo(EQBarcodeInfo info, BarcodeEditDlg.UIPARAM_TARGET target) {

		// アンカー
		if (BarcodeEditDlg.isTargetInfo(getPnlInnerAnchor(), target)) {

			// Maps the stored layout name to a NinePointButton index: 0 is Center; 1 to 4 are the
			// top, bottom, left and right middles; 5 to 8 are the corners TopLeft, TopRight,
			// BottomLeft and BottomRight. A null or unknown name keeps index 0, so it shows as
			// Center. storeBarcodeInfo uses the inverse table, so the two tables must change
			// together.
			int index = 0;
			String layout = info.getMLayoutPosition();
			if ("TopLeft".equals(layout)) {
				index = 5;
			} else if ("TopCenter".equals(layout)) {
				index = 1;
			} else if ("TopRight".equals(layout)) {
				index = 6;
			} else if ("CenterLeft".equals(layout)) {
				index = 3;
			} else if ("Center".equals(layout)) {
				index = 0;
			} else if ("CenterRight".equals(layout)) {
				index = 4;
			} else if ("BottomLeft".equals(layout)) {
				index = 7;
			} else if ("BottomCenter".equals(layout)) {
				index = 2;
			} else if ("BottomRight".equals(layout)) {
				index = 8;
			}

			((NinePointButton) getPnlInnerAnchor().getComponent(0)).setSelectedItem(index);
		}
		// バーコード色
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_C(), target)) {
			// A channel shows as checked only when its stored value equals exactly 100. Any other
			// value, for example 50, shows unchecked, and storing it back writes 0.0.
			getChkBarColor_C().setSelected(info.getMBarColor_C() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_M(), target)) {
			getChkBarColor_M().setSelected(info.getMBarColor_M() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_Y(), target)) {
			getChkBarColor_Y().setSelected(info.getMBarColor_Y() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_K(), target)) {
			getChkBarColor_K().setSelected(info.getMBarColor_K() == 100);
		}
		// 背景色
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_C(), target)) {
			getChkBackColor_C().setSelected(info.getMBackColor_C() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_M(), target)) {
			getChkBackColor_M().setSelected(info.getMBackColor_M() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_Y(), target)) {
			getChkBackColor_Y().setSelected(info.getMBackColor_Y() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_K(), target)) {
			getChkBackColor_K().setSelected(info.getMBackColor_K() == 100);
		}
		// テキスト色
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_C(), target)) {
			getChkTextColor_C().setSelected(info.getMTextColor_C() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_M(), target)) {
			getChkTextColor_M().setSelected(info.getMTextColor_M() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_Y(), target)) {
			getChkTextColor_Y().setSelected(info.getMTextColor_Y() == 100);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_K(), target)) {
			getChkTextColor_K().setSelected(info.getMTextColor_K() == 100);
		}

		// setSelected fires no ActionEvent, so the checkbox actions did not run during the loads
		// above. The three swatches are repainted here from the current checkbox states, including
		// groups that the target excluded.
		setPnlColor(getPnlBarColor(), getChkBarColor_C().isSelected(),
				getChkBarColor_M().isSelected(),
				getChkBarColor_Y().isSelected(), getChkBarColor_K()
						.isSelected());
		setPnlColor(getPnlBackColor(), getChkBackColor_C().isSelected(),
				getChkBackColor_M().isSelected(),
				getChkBackColor_Y().isSelected(), getChkBackColor_K()
						.isSelected());
		setPnlColor(getPnlTextColor(), getChkTextColor_C().isSelected(),
				getChkTextColor_M().isSelected(),
				getChkTextColor_Y().isSelected(), getChkTextColor_K()
						.isSelected());
	}

	/**
	 *  パーツ情報に結果を反映させる。
	 * 
	 * @param info パーツ情報
	 * @param target 保存対象のパラメータ
	 */
	public void storeBarcodeInfo(EQBarcodeInfo info, BarcodeEditDlg.UIPARAM_TARGET target) {

		// アンカー
		if (BarcodeEditDlg.isTargetInfo(getPnlInnerAnchor(), target)) {
			String layout;
			// The inner anchor panel's child at index 0 is cast to NinePointButton. The panel
			// added in getPnlInnerAnchor must therefore be of that type and be its first child.
			switch (((NinePointButton) getPnlInnerAnchor().getComponent(0))
					.getSelectedPoint()) {
			case 0:
				layout = "Center";
				break;
			case 1:
				layout = "TopCenter";
				break;
			case 2:
				layout = "BottomCenter";
				break;
			case 3:
				layout = "CenterLeft";
				break;
			case 4:
				layout = "CenterRight";
				break;
			case 5:
				layout = "TopLeft";
				break;
			case 6:
				layout = "TopRight";
				break;
			case 7:
				layout = "BottomLeft";
				break;
			case 8:
				layout = "BottomRight";
				break;
			// Any index outside 0 to 8 falls back to Center, which matches the default used on the
			// load side.
			default:
				layout = "Center";
				break;
			}

			// Written only inside the target check, so when the anchor is excluded the info keeps
			// its existing position.
			info.setMLayoutPosition(layout);
		}
		// バーコード色
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_C(), target)) {
			// Checked becomes 100.0 and unchecked becomes 0.0, so every stored channel is either
			// full or empty.
			info.setMBarColor_C(getChkBarColor_C().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_M(), target)) {
			info.setMBarColor_M(getChkBarColor_M().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_Y(), target)) {
			info.setMBarColor_Y(getChkBarColor_Y().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBarColor_K(), target)) {
			info.setMBarColor_K(getChkBarColor_K().isSelected() ? 100.0 : 0.0);
		}
		// 背景色
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_C(), target)) {
			info.setMBackColor_C(getChkBackColor_C().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_M(), target)) {
			info.setMBackColor_M(getChkBackColor_M().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_Y(), target)) {
			info.setMBackColor_Y(getChkBackColor_Y().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkBackColor_K(), target)) {
			info.setMBackColor_K(getChkBackColor_K().isSelected() ? 100.0 : 0.0);
		}

		// テキスト色
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_C(), target)) {
			info.setMTextColor_C(getChkTextColor_C().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_M(), target)) {
			info.setMTextColor_M(getChkTextColor_M().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_Y(), target)) {
			info.setMTextColor_Y(getChkTextColor_Y().isSelected() ? 100.0 : 0.0);
		}
		if (BarcodeEditDlg.isTargetInfo(getChkTextColor_K(), target)) {
			info.setMTextColor_K(getChkTextColor_K().isSelected() ? 100.0 : 0.0);
		}
	}

	/**
	 * アンカー選択用NinePointButtonを含むパネルを返す。
	 * 
	 * @return アンカー選択用NinePointButtonを含むパネル
	 */
	public JPanel getPnlInnerAnchor() {
		if (mPnlInnerAnchor == null) {
			// The anonymous subclass extends setEnabled to the AnchorPanel's preview panel,
			// because setEnabled on a container does not reach other components on its own.
			mPnlInnerAnchor = new JPanel() {
				@Override
				public void setEnabled(boolean enabled) {
					super.setEnabled(enabled);
					getAnchorPanel().getPreviewPanel().setEnabled(enabled);
				}
			};
			// Non-opaque, so the settings panel's background shows through around the anchor
			// selector.
			mPnlInnerAnchor.setOpaque(false);
			mPnlInnerAnchor.setLayout(new GridBagLayout());
			// Only the anchor object panel of the AnchorPanel's base point panel is placed here.
			// Under GridBagLayout with default constraints, it sits centered at its preferred
			// size.
			mPnlInnerAnchor.add(getAnchorPanel().getBasePointPanel()
					.getAnchorObjPanel());
		}
		return mPnlInnerAnchor;
	}

	/**
	 * 基準点選択パネルを返す。
	 * 
	 * @return 基準点選択パネル
	 */
	public AnchorPanel getAnchorPanel() {
		// Created and configured once, on first use; both getPnlInnerAnchor and the setEnabled
		// override reach the panel through this getter.
		if (mAnchorPanel == null) {
			mAnchorPanel = new AnchorPanel();
			// グリッパーマージンが不要
			mAnchorPanel.getPreviewPanel().setGripperMarginVisible(false);
			// 配置対象オブジェクトの色を白
			mAnchorPanel.getPreviewPanel().setAnchorObjBackground(Color.WHITE);
			// 配置対象オブジェクトの色を指定
			mAnchorPanel.getPreviewPanel().setSelObjBackground(new Color(255, 255, 0));
		}
		return mAnchorPanel;
	}

	/**
	 * 背景色Ｃのチェックボックスを返す。
	 * 
	 * @return 背景色Ｃのチェックボックス
	 */
	public JCheckBox getChkBackColor_C() {
		// Each checkbox getter creates its box on the first call and returns the same instance
		// afterwards. The Action set in installAction supplies its text and click behavior.
		if (mChkBackColor_C == null) {
			mChkBackColor_C = new JCheckBox();
		}
		return mChkBackColor_C;
	}

	/**
	 * 背景色Ｋのチェックボックスを返す。
	 * 
	 * @return 背景色Ｋのチェックボックス
	 */
	public JCheckBox getChkBackColor_K() {
		if (mChkBackColor_K == null) {
			mChkBackColor_K = new JCheckBox();
		}
		return mChkBackColor_K;
	}

	/**
	 * 背景色Ｍのチェックボックスを返す。
	 * 
	 * @return 背景色Ｍのチェックボックス
	 */
	public JCheckBox getChkBackColor_M() {
		if (mChkBackColor_M == null) {
			mChkBackColor_M = new JCheckBox();
		}
		return mChkBackColor_M;
	}

	/**
	 * 背景色Ｙのチェックボックスを返す。
	 * 
	 * @return 背景色Ｙのチェックボックス
	 */
	public JCheckBox getChkBackColor_Y() {
		if (mChkBackColor_Y == null) {
			mChkBackColor_Y = new JCheckBox();
		}
		return mChkBackColor_Y;
	}

	/**
	 * バーコード色Ｃのチェックボックスを返す。
	 * 
	 * @return バーコード色Ｃのチェックボックス
	 */
	public JCheckBox getChkBarColor_C() {
		if (mChkBarColor_C == null) {
			mChkBarColor_C = new JCheckBox();
		}
		return mChkBarColor_C;
	}

	/**
	 * バーコード色Ｋのチェックボックスを返す。
	 * 
	 * @return バーコード色Ｋのチェックボックス
	 */
	public JCheckBox getChkBarColor_K() {
		if (mChkBarColor_K == null) {
			mChkBarColor_K = new JCheckBox();
		}
		return mChkBarColor_K;
	}

	/**
	 * バーコード色Ｍのチェックボックスを返す。
	 * 
	 * @return バーコード色Ｍのチェックボックス
	 */
	public JCheckBox getChkBarColor_M() {
		if (mChkBarColor_M == null) {
			mChkBarColor_M = new JCheckBox();
		}
		return mChkBarColor_M;
	}

	/**
	 * バーコード色Ｙのチェックボックスを返す。
	 * 
	 * @return バーコード色Ｙのチェックボックス
	 */
	public JCheckBox getChkBarColor_Y() {
		if (mChkBarColor_Y == null) {
			mChkBarColor_Y = new JCheckBox();
		}
		return mChkBarColor_Y;
	}

	/**
	 * テキスト色Ｃのチェックボックスを返す。
	 * 
	 * @return テキスト色Ｃのチェックボックス
	 */
	public JCheckBox getChkTextColor_C() {
		if (mChkTextColor_C == null) {
			mChkTextColor_C = new JCheckBox();
		}
		return mChkTextColor_C;
	}

	/**
	 * テキスト色Ｋのチェックボックスを返す。
	 * 
	 * @return テキスト色Ｋのチェックボックス
	 */
	public JCheckBox getChkTextColor_K() {
		if (mChkTextColor_K == null) {
			mChkTextColor_K = new JCheckBox();
		}
		return mChkTextColor_K;
	}

	/**
	 * テキスト色Ｍのチェックボックスを返す。
	 * 
	 * @return テキスト色Ｍのチェックボックス
	 */
	public JCheckBox getChkTextColor_M() {
		if (mChkTextColor_M == null) {
			mChkTextColor_M = new JCheckBox();
		}
		return mChkTextColor_M;
	}

	/**
	 * テキスト色Ｙのチェックボックスを返す。
	 * 
	 * @return テキスト色Ｙのチェックボックス
	 */
	public JCheckBox getChkTextColor_Y() {
		if (mChkTextColor_Y == null) {
			mChkTextColor_Y = new JCheckBox();
		}
		return mChkTextColor_Y;
	}

	/**
	 * レイアウト位置ラベルを返す。
	 * 
	 * @return lblAnchor レイアウト位置ラベルを返す
	 */
	public JLabel getLblAnchor() {
		if (mLblAnchor == null) {
			mLblAnchor = new JLabel();
			// getPropertyAddColon reads the key from impdetail.res. The text is set only when the
			// label is first created.
			mLblAnchor.setText(getResource().getPropertyAddColon(
					"word.Barcode.LayoutPosition"));
		}
		return mLblAnchor;
	}

	/**
	 * 背景色ラベルを返す。
	 * 
	 * @return lblBackColor 背景色ラベルを返す
	 */
	public JLabel getLblBackColor() {
		if (mLblBackColor == null) {
			mLblBackColor = new JLabel();
			mLblBackColor.setText(getResource().getPropertyAddColon(
					"word.Barcode.BackColor"));
		}
		return mLblBackColor;
	}

	/**
	 * バーコード色ラベルを返す。
	 * 
	 * @return lblBarColor バーコード色ラベルを返す
	 */
	public JLabel getLblBarColor() {
		if (mLblBarColor == null) {
			mLblBarColor = new JLabel();
			mLblBarColor
					.setText(getResource().getPropertyAddColon("word.Barcode.BarColor"));
		}
		return mLblBarColor;
	}

	/**
	 * テキスト色ラベルを返す。
	 * 
	 * @return lblTextColor テキスト色ラベルを返す
	 */
	public JLabel getLblTextColor() {
		if (mLblTextColor == null) {
			mLblTextColor = new JLabel();
			mLblTextColor.setText(getResource().getPropertyAddColon(
					"word.Barcode.TextColor"));
		}
		return mLblTextColor;
	}

	/**
	 * 背景色パネルを返す。
	 * 
	 * @return pnlBackColor 背景色パネルを返す
	 */
	public JPanel getPnlBackColor() {
		if (mPnlBackColor == null) {
			mPnlBackColor = new JPanel();
			// The fixed 15x15 preferred size gives the childless swatch a visible square. Opaque
			// must be true for the background color set by setPnlColor to paint.
			mPnlBackColor.setPreferredSize(new Dimension(15, 15));
			mPnlBackColor.setOpaque(true);
		}
		return mPnlBackColor;
	}

	/**
	 * バーコード色パネルを返す。
	 * 
	 * @return pnlBarColor バーコード色パネルを返す
	 */
	public JPanel getPnlBarColor() {
		if (mPnlBarColor == null) {
			mPnlBarColor = new JPanel();
			mPnlBarColor.setPreferredSize(new Dimension(15, 15));
			mPnlBarColor.setOpaque(true);
		}
		return mPnlBarColor;
	}

	/**
	 * テキスト色パネルを返す。
	 * 
	 * @return pnlTextColor テキスト色パネルを返す
	 */
	public JPanel getPnlTextColor() {
		if (mPnlTextColor == null) {
			mPnlTextColor = new JPanel();
			mPnlTextColor.setPreferredSize(new Dimension(15, 15));
			mPnlTextColor.setOpaque(true);
		}
		return mPnlTextColor;
	}

	// ===============================================================
	// private methods
	//

	/**
	 * リソースを返す。
	 */
	private LangResource getResource() {
		// Looks the resource up on every call instead of caching it in a field; it is called only
		// while the labels are first created.
		return LangResourceHolder
				.getResource("/feature/impdetail/impdetail.res");
	}

	/**
	 * 色をセットする。
	 * 
	 * @param pnl 色のパネル
	 */
	private void setPnlColor(JPanel pnl, boolean cchk, boolean mchk,
			boolean ychk, boolean kchk) {
		// Each checked channel becomes 100 and each unchecked one 0 before GuiUtilities.getRGB
		// builds the Color. For example, with C and K checked it is called with (100, 0, 0, 100).
		pnl.setBackground(GuiUtilities.getRGB(cchk ? 100f : 0f,
				mchk ? 100f : 0f, ychk ? 100f : 0f, kchk ? 100f : 0f));
	}

	// ===============================================================
	// inner classes
	//

	private class setTextColorAction extends AbstractAction {
		/**
		 * The name passed in serves only as the checkbox text. actionPerformed ignores both it and
		 * the event and re-reads all four text checkboxes, so the swatch reflects the whole group,
		 * not only the box that was clicked.
		 */
		public setTextColorAction(String text) {
			super(text);
		}

		public void actionPerformed(ActionEvent e) {
			boolean cselect = getChkTextColor_C().isSelected();
			boolean mselect = getChkTextColor_M().isSelected();
			boolean yselect = getChkTextColor_Y().isSelected();
			boolean kselect = getChkTextColor_K().isSelected();
			setPnlColor(getPnlTextColor(), cselect, mselect, yselect, kselect);
		}
	}

	private class setBarColorAction extends AbstractAction {
		public setBarColorAction(String text) {
			super(text);
		}

		/**
		 * Same scheme for the bar color group: any of its four boxes re-reads all four and
		 * recolors the bar swatch.
		 */
		public void actionPerformed(ActionEvent e) {
			boolean cselect = getChkBarColor_C().isSelected();
			boolean mselect = getChkBarColor_M().isSelected();
			boolean yselect = getChkBarColor_Y().isSelected();
			boolean kselect = getChkBarColor_K().isSelected();
			setPnlColor(getPnlBarColor(), cselect, mselect, yselect, kselect);
		}
	}

	private class setBackColorAction extends AbstractAction {
		public setBackColorAction(String text) {
			super(text);
		}

		/**
		 * Same scheme for the background group, recoloring the background swatch from all four of
		 * its boxes.
		 */
		public void actionPerformed(ActionEvent e) {
			boolean cselect = getChkBackColor_C().isSelected();
			boolean mselect = getChkBackColor_M().isSelected();
			boolean yselect = getChkBackColor_Y().isSelected();
			boolean kselect = getChkBackColor_K().isSelected();
			setPnlColor(getPnlBackColor(), cselect, mselect, yselect, kselect);
		}
	}
}

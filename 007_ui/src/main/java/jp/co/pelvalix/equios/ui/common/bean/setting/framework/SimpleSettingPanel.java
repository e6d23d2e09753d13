/*
 * A Swing panel that places child components on numbered lines through two LineLayout2 objects and
 * validates them through two separate summaries, one regular and one for saving. The layout held
 * in mLayoutH is the panel's layout manager and is linked to mLayoutV, and every addComponent call
 * registers the child with both. Error lists combine this panel's summary messages with those of
 * visible nested SimpleSettingPanels, found recursively. Each validation run repaints the panel,
 * and paintComponent then draws an error icon beside every component that either summary marks
 * invalid. Editability is pushed down to the children with rules that depend on the child's type.
 * Closing lines are kept in an insertion-ordered map by key.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.Editable;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidParameter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 単一設定画面パネル クラスです。
 */

public class SimpleSettingPanel extends JPanel implements Editable {

	/** 単一設定画面外枠の定数値 */
	protected static final Insets LAYOUT_VIEW_INSETS = new Insets(0, 0, 0,
			18);
	/** 単一設定画面縦幅の定数値 */
	protected static final int LAYOUT_MARGIN_V = 12;
	/** 単一設定画面横幅の定数値 */
	protected static final int LAYOUT_MARGIN_H = 10;

	/** アライメント(UNDER) */
	public static final int UNDER = 0;
	/** アライメント(CENTER) */
	public static final int CENTER = UNDER + 1;
	/** アライメント(OVER) */
	public static final int OVER = CENTER + 1;

	/** アライメント(左寄せ) */
	public static final int LEFT = 2;
	/** アライメント(右寄せ) */
	public static final int RIGHT = 0;

	/** ヘルプ行 */
	private LineHelp mLineHelp;
	/** 縦方向ライン行レイアウト2 */
	private LineLayout2 mLayoutV;
	/** 横方向ライン行レイアウト2 */
	private LineLayout2 mLayoutH;
	/** バリデーションサマリー */
	private ValidationSummary mValidationSummary;
	/** 保存時バリデーションサマリー */
	private ValidationSummary mValidationSummaryOnSave;
	/** 閉じるライン・閉じるチェックボックス マッピング */
	private Map<String, ClosingLine> mClosingLineMap =
		new LinkedHashMap<String, ClosingLine>();
	/** エラーアイコン */
	private ImageIcon ERR_ICON = ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);

	// ===================================================================
	// コンストラクタ
	// ===================================================================
	/**
	 * ヘルプ行を設定し、{@link SimpleSettingPanel}
	 * を構築します。
	 * @param helpLine ヘルプ行
	 */
	public SimpleSettingPanel(final LineHelp helpLine) {
		super();
		this.mLineHelp = helpLine;
		// getLayoutH also creates mLayoutV through getLayoutV, so both layouts exist once the
		// constructor has run.
		this.setLayout(this.getLayoutH());
		// Making the panel itself unfocusable leaves keyboard focus to its children.
		this.setFocusable(false);
	}

	/**
	 * ヘルプ行、横方向の次ラインの間隔、
	 * 縦方向の次ラインの間隔を設定し、
	 * {@link SimpleSettingPanel}を構築します。
	 * @param helpLine ヘルプ行 
	 * @param nextLineEndSpaceH 横方向の次ライン間隔
	 * @param nextLineEndSpaceV 縦方向の次ライン間隔
	 */
	public SimpleSettingPanel(final LineHelp helpLine,
			final int nextLineEndSpaceH, final int nextLineEndSpaceV) {
		this(helpLine);
		// This replaces the LAYOUT_MARGIN_V default that getLayoutH set.
		this.getLayoutH().setNextLineLeading(nextLineEndSpaceH);
		// This replaces the LAYOUT_MARGIN_H default that getLayoutV set.
		this.getLayoutV().setNextLineLeading(nextLineEndSpaceV);
	}

	/**
	 * ヘルプ行、縦方向の次ラインの間隔を設定し、
	 * {@link SimpleSettingPanel}を構築します。
	 * @param helpLine ヘルプ行
	 * @param nextLineEndSpaceV 縦方向の次ライン間隔
	 */
	public SimpleSettingPanel(final LineHelp helpLine,
			final int nextLineEndSpaceV) {
		// The first spacing argument is LAYOUT_MARGIN_V (12), the same value getLayoutH already
		// sets, so only the second spacing actually changes.
		this(helpLine, LAYOUT_MARGIN_V, nextLineEndSpaceV);
	}

	/**
	 * ヘルプ行、{@link LineLayout2}によりサイズを設定し、
	 * {@link SimpleSettingPanel}を構築します。
	 * @param helpLine ヘルプ行
	 * @param insets {@link LineLayout2}によりサイズ
	 */
	public SimpleSettingPanel(final LineHelp helpLine, final Insets insets) {
		this(helpLine);
		// This replaces the default LAYOUT_VIEW_INSETS, which keep 18 pixels on the right.
		this.getLayoutH().setInsets(insets);
	}

	/**
	 * ヘルプ行、横方向の次ラインの間隔、
	 * 縦方向の次ラインの間隔、{@link LineLayout2}
	 * によりサイズを設定し、{@link SimpleSettingPanel}を構築します。
	 * @param helpLine ヘルプ行
	 * @param nextLineEndSpaceH 横方向の次ライン間隔
	 * @param nextLineEndSpaceV 縦方向の次ライン間隔
	 * @param insets {@link LineLayout2}によりサイズ
	 */
	public SimpleSettingPanel(final LineHelp helpLine, final int nextLineEndSpaceH,
			final int nextLineEndSpaceV, final Insets insets) {
		this(helpLine, nextLineEndSpaceH, nextLineEndSpaceV);
		this.getLayoutH().setInsets(insets);
	}

	/**
	 * ヘルプ行、縦方向の次ラインの間隔、{@link LineLayout2}
	 * によりサイズを設定し、{@link SimpleSettingPanel}を構築します。
	 * @param helpLine ヘルプ行
	 * @param nextLineEndSpaceV 縦方向の次ライン間隔
	 * @param insets {@link LineLayout2}によりサイズ
	 */
	public SimpleSettingPanel(final LineHelp helpLine,
			final int nextLineEndSpaceV, final Insets insets) {
		// This chains through the four-argument constructor, so the spacing is set first and the
		// insets last.
		this(helpLine, LAYOUT_MARGIN_V, nextLineEndSpaceV, insets);
	}

	// ===================================================================
	// Getter/Setter
	// ===================================================================
	/**
	 * ヘルプ行を取得します。
	 * @return ヘルプ行
	 */
	public LineHelp getLineHelp() {
		return this.mLineHelp;
	}

	/**
	 * 開始縦方向のライン数、開始横方向のライン数、コンポーネントを設定し、
	 * 単一設定パネルに追加します。
	 * @param topLine 開始縦方向のライン数
	 * @param leftLine 開始横方向のライン数
	 * @param component コンポーネント
	 */
	public void addComponent(final int topLine, final int leftLine,
			final Component component) {
		// A vertical span of 1 means the component occupies only its start line.
		this.addComponent(topLine, leftLine, 1, component);
	}

	/**
	 * 開始縦方向のライン数、開始横方向のライン数、
	 * コンポーネント間の縦方向の行数、コンポーネントを設定し、
	 * 単一設定パネルに追加します。
	 * @param topLine 開始縦方向のライン数 
	 * @param leftLine 開始横方向のライン数
	 * @param verticalRange コンポーネント間の縦方向の行数
	 * @param component コンポーネント
	 */
	public void addComponent(final int topLine, final int leftLine,
			final int verticalRange, final Component component) {
		// The child is registered with both layouts under its line positions before being added to
		// the panel.
		this.getLayoutV().add(topLine, verticalRange, component);
		this.getLayoutH().add(leftLine, 1, component);
		this.add(component);
	}

	/**
	 * 開始縦方向の行数、開始横方向の行数、コンポーネント間の
	 * 縦方向・横方向の行数、縦・横配置方法、コンポーネントを設定し、
	 * 単一設定パネルに追加します。
	 * @param topLine 開始縦方向の行数
	 * @param leftLine 開始横方向の行数
	 * @param verticalRange コンポーネント間の縦方向の行数
	 * @param horizontalRange コンポーネント間の横方向の行数
	 * @param verticalAlignment 縦方向の配置
	 * @param horizontalAlignment 横方向の配置
	 * @param component コンポーネント
	 */
	public void addComponent(final int topLine, final int leftLine,
			final int verticalRange, final int horizontalRange, final int verticalAlignment,
			final int horizontalAlignment, final Component component) {
		this.getLayoutV().add(topLine, verticalRange, component,
				verticalAlignment);
		// Only this overload passes an alignment to both layouts.
		this.getLayoutH().add(leftLine, horizontalRange, component, horizontalAlignment);
		this.add(component);
	}

	/**
	 * 開始縦方向の行数、開始横方向の行数、
	 * コンポーネント間の縦方向の行数、横方向の配置方法、コンポーネントを設定し、
	 * 単一設定パネルに追加します。
	 * @param topLine 開始縦方向の行数
	 * @param leftLine 開始横方向の行数
	 * @param verticalRange コンポーネント間の縦方向の行数
	 * @param verticalAlignment 縦方向の配置
	 * @param component コンポーネント
	 */
	public void addComponent(final int topLine, final int leftLine,
			final int verticalRange, final int verticalAlignment,
			final Component component) {
		this.getLayoutV().add(topLine, verticalRange, component);
		// Here the vertical range goes to mLayoutV without an alignment, and the parameter named
		// verticalAlignment goes to mLayoutH.
		this.getLayoutH().add(leftLine, 1, component, verticalAlignment);
		this.add(component);
	}

	/**
	 * 単一設定画面に閉じるラインと閉じるチェックボックスを設定し、
	 * 単一設定画面に追加します。
	 * @param topLine 開始縦方向の行数
	 * @param leftLine 開始横方向の行数
	 * @param box 閉じるチェックボックス
	 * @param key ID
	 */
	public void addClosingLine(final int topLine, final int leftLine,
			final ClosingCheckBox box, final String key) {

		// 閉じるライン
		final ClosingLine line = new ClosingLine(box);

		// spanが1でも、パネルの表示幅以上に割り当てる(つまり左寄せ)
		this.addComponent(topLine, leftLine, 1, 1, 100, 1, line);
		// 閉じるライン前後の行間隔を詰める
		if (leftLine > 0) {
			this.getLayoutH().setGap(leftLine - 1, leftLine,
					-this.getLayoutH().getNextLineLeading() / 2 + 5);
		}
		// The same reduced gap is applied between the closing line and the line after it.
		this.getLayoutH().setGap(leftLine, leftLine + 1,
				-this.getLayoutH().getNextLineLeading() / 2 + 5);
		// A second closing line with the same key replaces the first one in the map.
		this.mClosingLineMap.put(key, line);
	}

	/**
	 * ヘルプ行と閉じるチェックボックスを設定し、
	 * 単一設定画面に追加します。
	 * @param topLine 開始縦方向の行数
	 * @param leftLine 開始横方向の行数
	 * @param box 閉じるチェックボックス
	 */
	public void addClosingLine(final int topLine, final int leftLine,
			final ClosingCheckBox box) {
		// The default key is "top,left"; for example, top 3 and left 0 give "3,0".
		this.addClosingLine(topLine, leftLine, box, topLine + "," + leftLine);
	}

	/**
	 * エラーリストを取得します。
	 * 
	 * @return エラーリスト
	 */
	public ArrayList<String> getErrors() {
		final ArrayList<String> list = new ArrayList<String>();
		// Running the summary first means the messages read next reflect the components' current
		// values; this also repaints the error icons.
		this.validation();
		final List<String> messages = this.getValidationSummary()
				.getInVaildErrorMessageList();
		if (messages != null) {
			// A null message list is treated as having no messages.
			list.addAll(messages);
		}
		// Messages from nested panels follow this panel's own; for example, own ["x"] and child
		// ["y"] give ["x", "y"].
		list.addAll(this.getErrors(this.getComponents()));
		return list;
	}

	/**
	 * 保存時エラーリストを取得します。
	 * 
	 * @return エラーリスト
	 */
	public ArrayList<String> getErrorsOnSave() {
		final ArrayList<String> list = new ArrayList<String>();
		this.validationOnSave();
		final List<String> messages = this.getValidationSummaryOnSave()
				.getInVaildErrorMessageList();
		if (messages != null) {
			list.addAll(messages);
		}
		list.addAll(this.getErrorsOnSave(this.getComponents()));
		return list;
	}

	/**
	 * 指定されたエラーリストを取得します。
	 * 
	 * @param comps コンポーネント
	 * @return エラーリスト
	 */
	protected ArrayList<String> getErrors(final Component[] comps) {
		final ArrayList<String> list = new ArrayList<String>();
		if (comps != null) {
			for (int i = 0; i < comps.length; i++) {
				// Hidden children are skipped, and with them every error inside a hidden nested
				// panel.
				if (!comps[i].isVisible()) {
					continue;
				}
				// Only nested panels are asked; other components contribute only through this
				// panel's summary.
				if (comps[i] instanceof SimpleSettingPanel) {
					list.addAll(((SimpleSettingPanel) comps[i]).getErrors());
				}
			}
		}
		return list;
	}

	/**
	 * 指定された保存時エラーリストを取得します。
	 * 
	 * @param comps コンポーネント
	 * @return エラーリスト
	 */
	protected ArrayList<String> getErrorsOnSave(final Component[] comps) {
		final ArrayList<String> list = new ArrayList<String>();
		if (comps != null) {
			for (int i = 0; i < comps.length; i++) {
				if (!comps[i].isVisible()) {
					continue;
				}
				if (comps[i] instanceof SimpleSettingPanel) {
					list.addAll(((SimpleSettingPanel) comps[i])
							.getErrorsOnSave());
				}
			}
		}
		return list;
	}

	/**
	 * 単一設定画面エラーリストを取得します。
	 * @param verify 抽象インターフェース
	 * @return 単一設定画面エラーリスト
	 */
	public ArrayList<String> getError(final Verifiable verify) {
		final ArrayList<String> list = new ArrayList<String>();
		// This validates against the given Verifiable only, using the regular summary.
		this.getValidationSummary().validate(verify);
		this.repaint();
		final List<String> messages = this.getValidationSummary()
				.getInVaildErrorMessageList();
		if (messages != null) {
			list.addAll(messages);
		}
		// Nested panels are consulted only when this panel reports nothing, so the search stops at
		// the first level that produces messages.
		if (list.size() == 0) {
			final Component[] comps = this.getComponents();
			if (comps != null) {
				for (int i = 0; i < comps.length; i++) {
					if (!comps[i].isVisible()) {
						continue;
					}
					if (comps[i] instanceof SimpleSettingPanel) {
						list.addAll(((SimpleSettingPanel) comps[i])
								.getError(verify));
					}
				}
			}
		}
		return list;
	}

	/**
	 * 検証対象のコンポーネントとバリデーションを登録します。
	 * 
	 * @param  allow 抽象インターフェース
	 * @param  validation バリデーション
	 * @param  components 名前
	 * @return 登録したバリデーションパラメータ
	 */
	public ValidParameter setValidateComponent(final Verifiable allow,
			final Validation validation, final String... components) {
		final ValidParameter valid = new ValidParameter();
		valid.setNames(components);
		valid.setVerifiable(allow);
		valid.setValidation(validation);
		// The check goes into the regular summary only; save-time checks come through
		// addCustomizeValidationOnSave.
		this.getValidationSummary().addValidation(valid);
		return valid;
	}

	/**
	 * 単一設定画面の制御を行います。
	 * 
	 * @param editable
	 *            単一設定画面の編集の有無(編集あり:<code>true</code>. 編集なし:<code>false</code>)
	 */
	public void setEditable(final boolean editable) {
		// With the default isEnabled returning true, the panel's enabled state simply follows
		// editable.
		this.setEnabled(isEnabled(this) && editable);
		this.setEditable(editable, this.getComponents());
	}

	/**
	 * コンポーネント毎の単一設定画面の制御を行います。
	 * 
	 * @param editable
	 *            単一設定画面の編集の有無(編集あり:<code>true</code>. 編集なし:<code>false</code>)
	 * @param comps
	 *            コンポーネント郡
	 */
	protected void setEditable(final boolean editable, final Component[] comps) {
		Component comp;
		if (comps != null) {
			for (int i = 0; i < comps.length; i++) {
				comp = comps[i];
				// Editable children get the flag through their own setEditable, so nested panels
				// apply it recursively.
				if (comp instanceof Editable) {
					((Editable) comp).setEditable(isEnabled(comp) && editable);
				} else {
					try {
						// A child that is not a JComponent makes this cast fail, and the empty
						// catch skips that child.
						final JComponent jcp = (JComponent) comp;
						if (jcp instanceof JScrollPane) {
							// The scroll pane itself stays enabled, and only the view inside its
							// viewport follows editable.
							jcp.setEnabled(true);
							((JScrollPane) jcp).getViewport().getView().setEnabled(
									editable);
						} else if (jcp instanceof ClosingCheckBox) {
							// A ClosingCheckBox stays enabled whatever editable is.
							jcp.setEnabled(true);
						} else {
							jcp.setEnabled(isEnabled(jcp) && editable);
						}
					} catch (ClassCastException e) {
					}
				}
			}
		}
	}

	/**
	 * コンポーネントが有効かを取得します。
	 * 
	 * @param  comp コンポーネント
	 * @return コンポーネントの有効・無効
	 */
	protected boolean isEnabled(final Component comp) {
		// This is a hook: subclasses can return false to keep a component disabled even when
		// editing is allowed.
		return true;
	}

	/**
	 * 横方向ライン行レイアウト2を構築し、取得します。
	 * @return 横方向ライン行レイアウト2
	 */
	protected LineLayout2 getLayoutH() {
		if (this.mLayoutH == null) {
			this.mLayoutH = new LineLayout2();
			// Calling getLayoutV here creates the vertical layout if needed, so the link is never
			// made to a null layout.
			this.mLayoutH.setVerticalLineLayout2(this.getLayoutV());
			this.mLayoutH.setNextLineLeading(LAYOUT_MARGIN_V);
			this.mLayoutH.setInsets(LAYOUT_VIEW_INSETS);
			this.mLayoutH.setAlignment(1);
		}
		return this.mLayoutH;
	}

	/**
	 * 縦方向ライン行レイアウト2を構築し、取得します。
	 * @return 縦方向ライン行レイアウト2
	 */
	protected LineLayout2 getLayoutV() {
		if (this.mLayoutV == null) {
			this.mLayoutV = new LineLayout2();
			this.mLayoutV.setNextLineLeading(LAYOUT_MARGIN_H);
			// Only this layout gets the flag here; mLayoutH gets it only through
			// setLayoutUnvisibleComponent.
			this.mLayoutV.setLayoutUnvisibleComponent(true);
		}
		return this.mLayoutV;
	}

	/**
	 * バリデーションサマリーを構築し、取得します。
	 * @return バリデーションサマリー
	 */
	protected ValidationSummary getValidationSummary() {
		if (this.mValidationSummary == null) {
			// Each summary is its own instance, so regular and save-time results never mix.
			this.mValidationSummary = new ValidationSummary();
		}
		return this.mValidationSummary;
	}

	/**
	 * 保存時バリデーションサマリーを構築し、取得します。
	 * @return 保存時バリデーションサマリー
	 */
	protected ValidationSummary getValidationSummaryOnSave() {
		if (this.mValidationSummaryOnSave == null) {
			this.mValidationSummaryOnSave = new ValidationSummary();
		}
		return this.mValidationSummaryOnSave;
	}

	/**
	 * 単一設定画面を検証します。
	 */
	public void validation() {
		this.getValidationSummary().validate();
		// Repainting after validating lets paintComponent redraw the icons from the new invalid
		// lists.
		this.repaint();
	}

	/**
	 * エラー情報があるか検証します。
	 * @param veri 抽象インターフェース
	 */
	public void validation(final Verifiable veri) {
		this.getValidationSummary().validate(veri);
		this.repaint();
	}

	/**
	 * 保存時単一設定画面を検証します。
	 */
	public void validationOnSave() {
		// Only the save-time summary runs here; regular results from earlier runs remain and are
		// still painted.
		this.getValidationSummaryOnSave().validate();
		this.repaint();
	}

	/**
	 * すべての単一設定画面パネルを検証します。
	 */
	public void validationAll() {
		// Each level validates itself and then calls validationAll on its direct child panels,
		// including hidden ones, unlike getErrors.
		this.validation();
		for (final Component comp : this.getComponents()) {
			if (comp instanceof SimpleSettingPanel) {
				((SimpleSettingPanel) comp).validationAll();
			}
		}
	}

	/**
	 * すべての単一設定画面パネルを保存時に検証します。
	 */
	public void validationAllOnSave() {
		this.validationOnSave();
		for (final Component comp : this.getComponents()) {
			if (comp instanceof SimpleSettingPanel) {
				((SimpleSettingPanel) comp).validationAllOnSave();
			}
		}
	}

	/**
	 * 不正なコンポーネントにエラーアイコンを描画します。
	 * @param g 描画指定
	 */
	@Override
	protected void paintComponent(final Graphics g) {
		// The background is painted first so the icons draw on top; a component that is in both
		// lists gets its icon drawn twice in the same place.
		super.paintComponent(g);
		for (final Component comp : this.getValidationSummary()
				.getInValidComponentList()) {
			this.paintErrorIcon(comp, g);
		}
		for (final Component comp : this.getValidationSummaryOnSave()
				.getInValidComponentList()) {
			this.paintErrorIcon(comp, g);
		}
	}

	/**
	 * エラーの場合エラーアイコンを表示します。
	 * @param comp 単一設定画面パネル
	 * @param g 描画指定
	 */
	private void paintErrorIcon(final Component comp, final Graphics g) {
		if (comp != null) {
			// The icon is placed 2 pixels right of the component's right edge, using the
			// component's coordinates inside its parent.
			final int x = GuiUtilities.getRight(comp) + 2;
			final int y = comp.getY();
			// This centers the icon vertically; for example, a component 24 high and an icon 16
			// high give an offset of 4.
			final int offset_y = (comp.getHeight() - this.ERR_ICON
					.getIconHeight()) / 2;
			g.drawImage(this.ERR_ICON.getImage(), x, y + offset_y, this);
		}
	}

	/**
	 * カスタムバリデーションを追加します。
	 * @param cusVal カスタムバリデーション
	 */
	public void addCustomizeValidation(final CustomizeValidation cusVal) {
		// Custom checks added here run with the regular summary and not at save time.
		this.getValidationSummary().addCustomizeValidation(cusVal);
	}

	/**
	 * 保存時カスタムバリデーションを追加します。
	 * @param cusVal カスタムバリデーション
	 */
	public void addCustomizeValidationOnSave(final CustomizeValidation cusVal) {
		this.getValidationSummaryOnSave().addCustomizeValidation(cusVal);
	}

	/**
	 * 単一設定画面パネルの情報をクリアします。
	 */
	public void clearValidation() {
		// Both summaries drop their registered validations, unlike clearError, which only empties
		// their error lists.
		this.getValidationSummary().clearValidation();
		this.getValidationSummaryOnSave().clearValidation();
	}
	
	/**
	 * 単一設定画面パネルの情報をクリアします。
	 */
	public void clearError() {
		this.getValidationSummary().clearErrorList();
		this.getValidationSummaryOnSave().clearErrorList();
	}

	/**
	 * すべての単一設定画面パネルをクリアします。
	 */
	public void clearErrorAll() {
		// Direct child panels get clearError, which does not go down to their own children.
		this.clearError();		
		for (final Component comp : this.getComponents()) {
			if (comp instanceof SimpleSettingPanel) {
				((SimpleSettingPanel) comp).clearError();
			}
		}
	}

	public ClosingLine getClosingLine(final String id) {
		// Returns null for a key that was never registered.
		return this.mClosingLineMap.get(id);
	}

	public void setLayoutUnvisibleComponent(final boolean layout) {
		// This affects only mLayoutH; mLayoutV already has the flag set in getLayoutV.
		this.getLayoutH().setLayoutUnvisibleComponent(layout);
	}

	public void setCalcSizeOfUnvisibleComponent(final boolean calc) {
		this.getLayoutH().setCalcSizeOfUnvisibleComponent(calc);
	}

	public void setGapX(final int id, final int toId, final int space) {
		// setGapX changes mLayoutV, while setGapY changes mLayoutH.
		this.getLayoutV().setGap(id, toId, space);
	}

	public void setGapY(final int id, final int toId, final int space) {
		this.getLayoutH().setGap(id, toId, space);
	}

	public void addGapX(final int id, final int fromId, final int toId) {
		this.getLayoutV().addGap(id, fromId, toId);
	}

	public void addGapY(final int id, final int fromId, final int toId) {
		this.getLayoutH().addGap(id, fromId, toId);
	}

	/**
	 * コンポーネントのサイズをキャッシュするかどうかを設定します。
	 * @param is コンポーネントのサイズをキャッシュするかどうか
	 */
	public void setIsCashPreferredSize(final boolean is) {
		// Both layouts get the same setting, so their size caching stays in step.
		this.getLayoutH().setIsCashPreferredSize(is);
		this.getLayoutV().setIsCashPreferredSize(is);
	}
}

/*
 * Shows and edits how pages are arranged in an imposition cell grid: a feed direction (vertical or
 * horizontal) and a horizontal-by-vertical page count, both held in a LayoutCellModel. The panel
 * has two states, switched by the edit toggle button: updateShowParam shows read-only labels, and
 * updateEditParam swaps them for a combo box and two number fields placed at the same grid
 * positions. Typed counts reach the model through updateLayoutCellX and updateLayoutCellY, which
 * validate and clamp them. Each accepted change is then announced to the registered
 * LayoutCellChangeListerner instances. A warning icon and a reset button appear when the counts
 * differ from the model's default matrix.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NumberUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 面付けのPageCellを調整するPanel<br>
 */
public class LayoutCellInformationPanel extends SimpleSettingPanel {
	/*
	 * モデル
	 */
	private LayoutCellModel mModel = new LayoutCellModel();
	/*
	 * PageCell係数最大値
	 */
	private final int MAX_LAYOUTCELL_X = SysResourceHolder.getResource(
			"feature/imposition/imposition.res").getPropertyInt(
			"range.max.pagecell.x");
	/**
	 * Upper limits for the horizontal and vertical page counts, read from the imposition system
	 * resource each time a panel is created; larger entries are clamped to these limits, not
	 * rejected.
	 */
	private final int MAX_LAYOUTCELL_Y = SysResourceHolder.getResource(
			"feature/imposition/imposition.res").getPropertyInt(
			"range.max.pagecell.y");
	// UI
	private JLabel mLblPageLayoutDirection;
	/**
	 * Holds the direction text label, the combo box and the direction icon, so they stay together
	 * in one layout cell.
	 */
	private JPanel mPnlPageLayoutDirection;
	private JLabel mParamPageLayoutDirection;
	private JLabel mLblPageLayoutDirectionIcon;
	private JLabel mLblPageNumberUp;
	private JLabel mLblPageNumberUpVertical;
	private JLabel mParamPageNumberUpVertical;
	private JLabel mLblPageNumberUpHorizontal;
	private JLabel mParamPageNumberUpHorizontal;
	private JToggleButton mBtnLayoutCellSetting;
	private JButton mBtnDefaultPageNumberUp;
	private JLabel mLblWarningPageNumberUp;
	/**
	 * Edit-mode controls, hidden until updateEditParam makes them visible.
	 */
	private JComboBoxValidation mCmbPageLayoutDirection;
	private JTextFieldValidation mTxtVertical;
	private JTextFieldValidation mTxtHorizontal;

	/**
	 * LayoutCell変更Listener
	 */
	List<LayoutCellChangeListerner> mLayoutCellChangeListernerList = new ArrayList<LayoutCellChangeListerner>();

	/**
	 * These initializers run after the superclass constructor but before init(), so the icons are
	 * already loaded when init builds the direction panel and calls setPnlPageLayoutDirection.
	 */
	ImageIcon mHorizontalPageDirectionIcon = ImageLoader
			.getImageIcon(IconKeyImposition.PAGE_DIRECTION_HORIZONTAL_42x28);
	ImageIcon mVerticalPageDirectionIcon = ImageLoader
			.getImageIcon(IconKeyImposition.PAGE_DIRECTION_VERTICAL_42x28);

	// コンストラクタ
	public LayoutCellInformationPanel(LineHelp help) {
		super(help);
		init();
		installListeners();
	}

	/**
	 * Lays out all controls in the LineLayout2 grid and binds help text; each read-only value
	 * label is added at the same position as its edit counterpart.
	 */
	private void init() {
		// 非表示コンポーネントのサイズを計算しない
		((LineLayout2) getLayout()).setCalcSizeOfUnvisibleComponent(false);
		// LayoutManage
		addComponent(0, 0, getLblPageLayoutDirection());
		addComponent(1, 0, 3, getPnlPageLayoutDirection());
		// 間
		addComponent(2, 0, Box.createHorizontalStrut(25));
		addComponent(5, 0, getBtnLayoutCellSetting());
		addComponent(0, 1, getLblPageNumberUp());
		addComponent(1, 1, getLblPageNumberUpHorizontal());
		addComponent(2, 1, getParamPageNumberUpHorizontal());
		// The horizontal value label and the horizontal text field share this position and only
		// one is visible at a time; because hidden components are left out of size calculation,
		// the grid does not reserve space for both.
		addComponent(2, 1, getTxtHorizontal());
		addComponent(3, 1, Box.createHorizontalStrut(2));
		addComponent(4, 1, getLblPageNumberUpVertical());
		addComponent(5, 1, getParamPageNumberUpVertical());
		addComponent(5, 1, getTxtVertical());
		addComponent(6, 0, getLblWarningPageNumberUp());
		addComponent(7, 0, getBtnDefaultPageNumberUp());
		// ヘルプ
		getLineHelp().add(getLblPageNumberUp(),
				getResource().getProperty("help.PageNumberUp"));
		// The same help text is bound to the count heading, the vertical label and field, and the
		// horizontal value label and field.
		getLineHelp().add(getLblPageNumberUpVertical(),
				getResource().getProperty("help.PageNumberUp"));
		getLineHelp().add(getTxtVertical(),
				getResource().getProperty("help.PageNumberUp"));
		getLineHelp().add(getParamPageNumberUpHorizontal(),
				getResource().getProperty("help.PageNumberUp"));
		getLineHelp().add(getTxtHorizontal(),
				getResource().getProperty("help.PageNumberUp"));
	}

	// Listner設定
	private void installListeners() {
		getBtnLayoutCellSetting().addActionListener(
				new BtnLayoutCellSettingActionListener());
		getCmbPageLayoutDirection().addActionListener(
				new CmbPageLayoutDirectionActionListener());
		getTxtHorizontal().addActionListener(new TxtHorizontalActionLister());
		getTxtHorizontal().addFocusListener(new TxtHorizontalFocusListener());
		getTxtVertical().addActionListener(new TxtVerticalActionLister());
		getTxtVertical().addFocusListener(new TxtVerticalFocusListener());
		getBtnDefaultPageNumberUp().addActionListener(
				new btnDefaultPageNumberUpActionListener());
	}

	// LayoutCellModelを取得する
	public LayoutCellModel getModel() {
		// Returns the model created with the panel; after changing it, callers refresh the display
		// with updateShowParam or updateEditParam.
		return mModel;
	}

	// modleの値を変数する（表示側）
	public void updateShowParam() {
		// Switches to display mode: the direction text label replaces the combo box and the count
		// labels replace the text fields, all filled from the model. Index 0 of the cell matrix is
		// the horizontal count and index 1 the vertical count.
		if (mModel != null) {
			getParamPageLayoutDirection().setVisible(true);
			// コンボボックス設定
			getCmbPageLayoutDirection().setVisible(false);
			setPnlPageLayoutDirection(mModel.isMIsVertical());
			getParamPageNumberUpHorizontal().setText(
					String.valueOf(mModel.getMCellMatrix()[0]));
			getParamPageNumberUpVertical().setText(
					String.valueOf(mModel.getMCellMatrix()[1]));
			getParamPageNumberUpHorizontal().setVisible(true);
			getParamPageNumberUpVertical().setVisible(true);
			getTxtHorizontal().setVisible(false);
			getTxtVertical().setVisible(false);
			// ラベル設定
			setWarningPageNumberUpToolTip();
			// In display mode the warning icon shows only while the counts differ from the
			// default, and the reset button is hidden.
			getLblWarningPageNumberUp().setVisible(
					getModel().isEqualDefaultCellMatrix() ? false : true);
			// ボタン設定
			getBtnDefaultPageNumberUp().setVisible(false);
			repaint();
		}
	}

	// modleの値を変数する（編集側）
	public void updateEditParam() {
		// Switches to edit mode and loads the combo box and text fields from the model.
		if (mModel != null) {
			getParamPageNumberUpHorizontal().setVisible(false);
			getParamPageNumberUpVertical().setVisible(false);
			getCmbPageLayoutDirection().setVisible(true);
			getParamPageLayoutDirection().setVisible(false);
			// The PageDirection_0 item stands for vertical, which matches the combo listener
			// treating selected index 0 as vertical.
			if (mModel.isMIsVertical()) {
				getCmbPageLayoutDirection().selectItemInValue(
						getSysResource("item.PageDirection_0"));
			} else {
				getCmbPageLayoutDirection().selectItemInValue(
						getSysResource("item.PageDirection_1"));
			}

			setPnlPageLayoutDirection(mModel.isMIsVertical());

			int[] mCellMatrix = mModel.getMCellMatrix();
			getTxtHorizontal().setText(String.valueOf(mCellMatrix[0]));
			getTxtHorizontal().setVisible(true);
			getTxtVertical().setText(String.valueOf(mCellMatrix[1]));
			getTxtVertical().setVisible(true);
			// ラベル設定
			setWarningPageNumberUpToolTip();
			// In edit mode the warning icon and the reset button appear together whenever the
			// counts differ from the default; for example, counts of 3 x 2 against a default of 2
			// x 2 show both.
			getLblWarningPageNumberUp().setVisible(
					getModel().isEqualDefaultCellMatrix() ? false : true);
			// ボタン設定
			if (!getModel().isEqualDefaultCellMatrix())
				getBtnDefaultPageNumberUp().setVisible(true);
			else
				getBtnDefaultPageNumberUp().setVisible(false);
			repaint();
		}
	}

	// img 情報toolTip
	private void setWarningPageNumberUpToolTip() {
		// Builds an HTML tooltip from the warning message, then the default counts centered in
		// blue as "horizontal x vertical" (a default of {2, 4} renders as "2 x 4"), then the
		// modification message.
		getLblWarningPageNumberUp().setToolTipText(
				new StringBuilder()
						.append("<html>")
						.append(getResource().getProperty(
								"msg.war.DefaultPageCellArray")).append("<br>")
						.append("<center>").append("<font color=\"#0000ff\">")
						.append(getModel().getMDefaultCellMatrix()[0])
						.append(" x ")
						.append(getModel().getMDefaultCellMatrix()[1])
						.append("</font>").append("</center>")
						.append(getResource().getProperty(
								"msg.war.ModifyPageCellArray"))
						.append("</html>").toString());
	}

	// //////////////////////////////////////////////////////////////////
	// UI関数
	// //////////////////////////////////////////////////////////////////
	// 用紙送り
	public JLabel getLblPageLayoutDirection() {
		// Each lazy getter below creates its control on the first call and returns the same
		// instance afterwards, so layout, listener setup and updates all work on one object.
		if (mLblPageLayoutDirection == null) {
			mLblPageLayoutDirection = new JLabel(getResource()
					.getPropertyAddColon("word.PageLayoutDirection"));
		}
		return mLblPageLayoutDirection;
	}

	// 用紙送り値（包含：用紙送りLabel，combobox）
	public JPanel getPnlPageLayoutDirection() {
		if (mPnlPageLayoutDirection == null) {
			// A SimpleSettingPanel with no help serves as a plain container; a left-aligned
			// FlowLayout with zero gaps keeps the label, combo box, strut and icon in one row.
			mPnlPageLayoutDirection = new SimpleSettingPanel(null);
			mPnlPageLayoutDirection.setLayout(new FlowLayout(FlowLayout.LEFT,
					0, 0));
			mPnlPageLayoutDirection.add(getParamPageLayoutDirection());
			mPnlPageLayoutDirection.add(getCmbPageLayoutDirection());
			mPnlPageLayoutDirection.add(Box.createHorizontalStrut(10));
			mPnlPageLayoutDirection.add(getLblPageLayoutDirectionIcon());
			// Starts in the vertical state until updateShowParam or updateEditParam loads a model.
			setPnlPageLayoutDirection(true);
		}
		return mPnlPageLayoutDirection;
	}

	/**
	 * Sets the direction text and icon for the given orientation; the text label shows only in
	 * display mode, but the icon shows in both modes.
	 */
	public void setPnlPageLayoutDirection(boolean isVertical) {
		if (isVertical) {
			getParamPageLayoutDirection().setText(
					getResource().getProperty("word.Vertical"));
			getLblPageLayoutDirectionIcon().setIcon(mVerticalPageDirectionIcon);
		} else {
			getParamPageLayoutDirection().setText(
					getResource().getProperty("word.Horizontal"));
			getLblPageLayoutDirectionIcon()
					.setIcon(mHorizontalPageDirectionIcon);
		}
	}

	// リソースファイル資源查询Util関数
	private String getSysResource(String key) {
		// Looks up a string in the imposition system resource; used here for the combo item
		// values.
		return SysResourceHolder.getResource("feature/imposition/imposition.res")
				.getPropertyString(key);
	}

	private JLabel getLblPageLayoutDirectionIcon() {
		if (mLblPageLayoutDirectionIcon == null) {
			// This initial icon is replaced as soon as setPnlPageLayoutDirection runs while the
			// panel is built.
			mLblPageLayoutDirectionIcon = new JLabel(
					ImageLoader
							.getImageIcon(IconKeyImposition.LAYOUT_DIRECTION_V_66));
			mLblPageLayoutDirectionIcon.setEnabled(true);
		}
		return mLblPageLayoutDirectionIcon;
	}

	// 用紙送り値
	private JLabel getParamPageLayoutDirection() {
		if (mParamPageLayoutDirection == null) {
			mParamPageLayoutDirection = new JLabel(getResource().getProperty(
					"word.Vertical"));
			mParamPageLayoutDirection.setHorizontalAlignment(SwingConstants.CENTER);
			// Takes the combo box's preferred size so that swapping the label and the combo box
			// between modes does not shift the row; this call also creates the combo box if it
			// does not exist yet.
			mParamPageLayoutDirection
					.setPreferredSize(getCmbPageLayoutDirection()
							.getPreferredSize());
			mParamPageLayoutDirection.setEnabled(true);
		}
		return mParamPageLayoutDirection;
	}

	public JLabel getLblPageNumberUp() {
		if (mLblPageNumberUp == null) {
			mLblPageNumberUp = new JLabel(getResource().getPropertyAddColon(
					"word.PageNumberUp"));
		}
		return mLblPageNumberUp;
	}

	public JLabel getLblPageNumberUpVertical() {
		if (mLblPageNumberUpVertical == null) {
			mLblPageNumberUpVertical = new JLabel(getResource()
					.getPropertyAddColon("word.Vertical"));
			mLblPageNumberUpVertical.setEnabled(true);
		}
		return mLblPageNumberUpVertical;
	}

	public JLabel getParamPageNumberUpVertical() {
		if (mParamPageNumberUpVertical == null) {
			mParamPageNumberUpVertical = new JLabel();
			// Sized like the vertical text field so the row keeps its width when the display and
			// edit controls are swapped.
			mParamPageNumberUpVertical.setPreferredSize(getTxtVertical()
					.getPreferredSize());
			mParamPageNumberUpVertical
					.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return mParamPageNumberUpVertical;
	}

	public JLabel getLblPageNumberUpHorizontal() {
		if (mLblPageNumberUpHorizontal == null) {
			mLblPageNumberUpHorizontal = new JLabel(getResource()
					.getPropertyAddColon("word.Horizontal"));
			mLblPageNumberUpHorizontal.setEnabled(true);
		}
		return mLblPageNumberUpHorizontal;
	}

	public JLabel getParamPageNumberUpHorizontal() {
		if (mParamPageNumberUpHorizontal == null) {
			mParamPageNumberUpHorizontal = new JLabel();
			// Uses the same sizing rule as the vertical value label.
			mParamPageNumberUpHorizontal.setPreferredSize(getTxtHorizontal()
					.getPreferredSize());
			mParamPageNumberUpHorizontal
					.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return mParamPageNumberUpHorizontal;
	}

	public JToggleButton getBtnLayoutCellSetting() {
		if (mBtnLayoutCellSetting == null) {
			mBtnLayoutCellSetting = new JToggleButton();
			// Not focusable, so clicking it leaves focus in a text field; its own listener then
			// commits any changed counts, since no focus-lost event occurs.
			mBtnLayoutCellSetting.setFocusable(false);
			mBtnLayoutCellSetting.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.LAYOUTCELL_EDIT_32x16));
			mBtnLayoutCellSetting
					.setPressedIcon(ImageLoader
							.getImageIcon(IconKeyImposition.LAYOUTCELL_EDIT_PUSH_32x16));
			mBtnLayoutCellSetting
					.setSelectedIcon(ImageLoader
							.getImageIcon(IconKeyImposition.LAYOUTCELL_EDIT_PUSH_32x16));
			// Only the normal and pressed icons are painted, with no button background or border.
			mBtnLayoutCellSetting.setContentAreaFilled(false);
			mBtnLayoutCellSetting.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnLayoutCellSetting.setBorderPainted(false);
		}
		return mBtnLayoutCellSetting;
	}

	public JButton getBtnDefaultPageNumberUp() {
		if (mBtnDefaultPageNumberUp == null) {
			mBtnDefaultPageNumberUp = new JButton(getResource().getProperty(
					"word.DefaultPageNumberUp"));
			mBtnDefaultPageNumberUp.setFocusable(false);
			// Hidden until updateEditParam finds counts that differ from the default.
			mBtnDefaultPageNumberUp.setVisible(false);
		}
		return mBtnDefaultPageNumberUp;
	}

	public JLabel getLblWarningPageNumberUp() {
		if (mLblWarningPageNumberUp == null) {
			mLblWarningPageNumberUp = new JLabel(ImageLoader
					.getImageIcon(IconKeyImposition.LAYOUTCELL_INFORMATION_16));
			// Hidden until one of the update methods finds a non-default matrix.
			mLblWarningPageNumberUp.setVisible(false);
		}
		return mLblWarningPageNumberUp;
	}

	public JComboBoxValidation getCmbPageLayoutDirection() {
		if (mCmbPageLayoutDirection == null) {
			mCmbPageLayoutDirection = new JComboBoxValidation();
			// Fills the combo items from the PageDirection entries of the imposition resource.
			SysResourceHolder.getResource("feature/imposition/imposition.res")
			.setCobmoBoxObject(mCmbPageLayoutDirection,
					"/feature/imposition/imposition.res",
					"item.PageDirection");
			mCmbPageLayoutDirection.setEnabled(true);
			Dimension dim = mCmbPageLayoutDirection.getPreferredSize();
			// Enforces a minimum width of 60 pixels: a preferred width of 45 becomes 60, while 80
			// stays 80.
			mCmbPageLayoutDirection.setPreferredSize(new Dimension(
					Math.max(60, dim.width), dim.height));
			mCmbPageLayoutDirection.setVisible(false);
		}
		return mCmbPageLayoutDirection;
	}

	public JTextFieldValidation getTxtVertical() {
		if (mTxtVertical == null) {
			mTxtVertical = new JNumberTextFieldValidation(4);
			mTxtVertical.setVisible(false);
			// The verifier accepts only positive integers, so Swing keeps focus in the field while
			// it holds zero, a negative number or non-numeric text.
			mTxtVertical.setInputVerifier(new IntegerInputVerifier());
		}
		return mTxtVertical;
	}

	public JTextFieldValidation getTxtHorizontal() {
		if (mTxtHorizontal == null) {
			mTxtHorizontal = new JNumberTextFieldValidation(4);
			mTxtHorizontal.setVisible(false);
			mTxtHorizontal.setInputVerifier(new IntegerInputVerifier());
		}
		return mTxtHorizontal;
	}

	/**
	 * リソースファイルを取得
	 */
	private LangResource getResource() {
		// Language resource for the labels, messages and help of the imposition feature.
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * LayoutCellの変更Listenerを登録する
	 */
	public void addLayoutCellChangeListernerList(
			LayoutCellChangeListerner listerner) {
		// Listeners are kept in registration order; a listener added twice is notified once per
		// registration.
		mLayoutCellChangeListernerList.add(listerner);
	}

	/**
	 * LayoutCellの変更Listenerを回す
	 */
	public void nortifyLayoutCellChangeListernerList() {
		// Called after each accepted change; every registered listener is notified in order on the
		// calling thread.
		for (LayoutCellChangeListerner listerner : mLayoutCellChangeListernerList)
			listerner.notifyChanged();
	}

	/**
	 * X方向に→入力値チェック
	 */
	public boolean updateLayoutCellX() {
		// Parses the horizontal field with -1 as the fallback, so empty or non-numeric text, zero
		// and negative values all return false here, with no message and no change to the stored
		// counts.
		int inputValue = NumberUtil.toInt(getTxtHorizontal().getText(), -1);
		if (inputValue < 1)
			return false;
		// 背中丁の場合、一方に流すため、かつ背中丁
		if (getModel().isMIsReverseStripping()
				&& getModel().getMReverseStripping() == 0
				// かつ2で割り切れない場合
				&& inputValue % 2 != 0) {
			// With reverse stripping on and its direction set to 0, only even horizontal counts
			// are allowed: entering 3 restores the field to the stored count, shows an error
			// dialog and returns false, while 4 passes.
			getTxtHorizontal().setText(
					String.valueOf(getModel().getMCellMatrix()[0]));
			// エラー件表示
			JOptionPaneEx
					.showExDialog(
							getParent(),
							LangResourceHolder
									.getResource(
											"/feature/imposition/imposition.res")
									.getProperty("msg.err.SetPageCellMatrixX"),
							0,
							-1,
							LangResourceHolder.getResource(
									"/feature/imposition/imposition.res")
									.getProperty("word.Error"), false, true,
							JOptionPaneEx.TEXT_OK, null);
			return false;
		}
		// Stores the value into the array returned by getMCellMatrix and then clamps it; with a
		// limit of 8, entering 12 stores 8 and rewrites the field to show 8.
		int[] cellMatrix = getModel().getMCellMatrix();
		cellMatrix[0] = Integer.valueOf(getTxtHorizontal().getText());
		if (cellMatrix[0] > MAX_LAYOUTCELL_X) {
			cellMatrix[0] = MAX_LAYOUTCELL_X;
			getTxtHorizontal().setText(String.valueOf(cellMatrix[0]));
		}
		// True means the value was stored, possibly clamped, so callers go on to notify listeners.
		return true;
	}

	/**
	 * Y方向に→入力値チェック
	 */
	public boolean updateLayoutCellY() {
		// Applies the same checks as updateLayoutCellX to the vertical count at index 1; here the
		// even-count rule applies when the reverse stripping direction is 1.
		int inputValue = NumberUtil.toInt(getTxtVertical().getText(), -1);
		if (inputValue < 1)
			return false;

		// 背中丁の場合、一方に流すため、かつ背中丁
		if (getModel().isMIsReverseStripping()
				&& getModel().getMReverseStripping() == 1
				// かつ2で割り切れない場合
				&& inputValue % 2 != 0) {
			getTxtVertical().setText(
					String.valueOf(getModel().getMCellMatrix()[1]));
			// エラー件表示
			JOptionPaneEx
					.showExDialog(
							getParent(),
							LangResourceHolder
									.getResource(
											"/feature/imposition/imposition.res")
									.getProperty("msg.err.SetPageCellMatrixY"),
							0,
							-1,
							LangResourceHolder.getResource(
									"/feature/imposition/imposition.res")
									.getProperty("word.Error"), false, true,
							JOptionPaneEx.TEXT_OK, null);
			return false;
		}
		int[] cellMatrix = getModel().getMCellMatrix();
		cellMatrix[1] = Integer.valueOf(getTxtVertical().getText());
		if (cellMatrix[1] > MAX_LAYOUTCELL_Y) {
			cellMatrix[1] = MAX_LAYOUTCELL_Y;
			getTxtVertical().setText(String.valueOf(cellMatrix[1]));
		}
		return true;
	}

	// ////////////////////////////////////////////////
	//
	// 各UI監視ListerのInner Class ここから
	//
	// ////////////////////////////////////////////////
	/**
	 * デフォルトの面付け係数値に設定
	 */
	class btnDefaultPageNumberUpActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Writes the default counts into both fields and sends them through the normal
			// validation, so the reverse stripping and maximum rules still apply to the defaults.
			int[] defaultCellMatrix = getModel().getMDefaultCellMatrix();
			getTxtHorizontal().setText(String.valueOf(defaultCellMatrix[0]));
			getTxtVertical().setText(String.valueOf(defaultCellMatrix[1]));
			// 入力値確認
			// Error発生の場合、LayoutCellModelを更新しない
			if (!updateLayoutCellX())
				return;
			// If either check fails, listeners are not notified and the default flag is not set;
			// if X succeeds but Y fails, the horizontal count has already been stored.
			if (!updateLayoutCellY())
				return;
			// Listener通知
			nortifyLayoutCellChangeListernerList();
			// The flag is set before updateEditParam so that this refresh hides the warning icon
			// and the reset button.
			getModel().setEqualDefaultCellMatrix(true);
			updateEditParam();
		}
	}

	class IntegerInputVerifier extends InputVerifier {
		@Override
		public boolean verify(JComponent input) {
			// The verifier is installed only on the two count text fields, so this cast holds.
			JTextField textField = (JTextField) input;
			try {
				int n = Integer.parseInt(textField.getText());
				// Zero and negative numbers are rejected without error feedback; only unparsable
				// text triggers the look and feel's feedback.
				return (n > 0);
			} catch (NumberFormatException nfe) {
				UIManager.getLookAndFeel().provideErrorFeedback(input);
				return false;
			}
		}
	}

	/**
	 * テキストフィールド監視Listener
	 */
	class TxtVerticalFocusListener implements FocusListener {
		// フォーカス有り
		@Override
		public void focusGained(FocusEvent e) {
		}

		// フォーカス無し
		@Override
		public void focusLost(FocusEvent e) {
			// 入力値確認
			// Error発生の場合、LayoutCellModelを更新しない
			if (!updateLayoutCellY())
				return;
			// Listener通知
			nortifyLayoutCellChangeListernerList();
		}
	}

	/**
	 * テキストフィールド監視Listener
	 */
	class TxtVerticalActionLister implements ActionListener {
		// ENTER キーを押す
		@Override
		public void actionPerformed(ActionEvent e) {
			// Enter runs the verifier first; if the text is not acceptable, nothing is stored or
			// notified.
			InputVerifier verify = getTxtVertical().getInputVerifier();
			// shouldYieldFocus calls verify, so a non-numeric entry also produces error feedback
			// here.
			if (verify.shouldYieldFocus(getTxtVertical())) {
				// 入力値確認
				// Error発生の場合、LayoutCellModelを更新しない
				if (!updateLayoutCellY())
					return;
				// Listener通知
				nortifyLayoutCellChangeListernerList();
			}
		}
	}

	/**
	 * テキストフィールド監視Listener
	 */
	class TxtHorizontalFocusListener implements FocusListener {
		@Override
		public void focusGained(FocusEvent e) {
		}

		/**
		 * Commits the horizontal count whenever focus leaves the field; because this runs on every
		 * focus loss, an unchanged value is stored again and listeners are notified again.
		 */
		public void focusLost(FocusEvent e) {
			// 入力値確認
			// Error発生の場合、LayoutCellModelを更新しない
			if (!updateLayoutCellX())
				return;
			// Listener通知
			nortifyLayoutCellChangeListernerList();
		}
	}

	/**
	 * テキストフィールド監視Listener
	 */
	class TxtHorizontalActionLister implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Handles Enter the same way as the vertical field's listener.
			InputVerifier verify = getTxtHorizontal().getInputVerifier();
			if (verify.shouldYieldFocus(getTxtHorizontal())) {
				// 入力値確認
				// Error発生の場合、LayoutCellModelを更新しない
				if (!updateLayoutCellX())
					return;
				// Listener通知
				nortifyLayoutCellChangeListernerList();
			}
		}
	}

	/**
	 * 用紙送り方向Listener
	 */
	class CmbPageLayoutDirectionActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Index 0 maps to vertical, matching the item that updateEditParam selects for a
			// vertical model.
			if (getCmbPageLayoutDirection().getSelectedIndex() == 0)
				getModel().setMIsVertical(true);
			else
				getModel().setMIsVertical(false);
			// Refreshes the direction text and icon before listeners are notified; they read the
			// orientation already set in the model.
			updateEditParam();
			// Listener通知
			nortifyLayoutCellChangeListernerList();

		}
	}

	/**
	 * いじりボタンListener
	 */
	class BtnLayoutCellSettingActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Selected means edit mode; deselecting commits the edits and returns the panel to
			// display mode.
			if (getBtnLayoutCellSetting().isSelected()) {
				// 編集の場合
				updateEditParam();
			} else {
				// 表示の場合
				// 入力値確認
				int[] cellMatrixBeforeEdit = getModel().getMCellMatrix();
				// Only fields whose parsed value differs from the stored count are validated, so
				// unchanged counts do not trigger error dialogs again; an empty field parses as
				// -1, counts as changed and fails validation.
				if (cellMatrixBeforeEdit[0] != NumberUtil.toInt(
						getTxtHorizontal().getText(), -1)) {
					// Error発生の場合、LayoutCellModelを更新しない
					if (!updateLayoutCellX())
						return;
				}
				// If either check fails, the method returns early: listeners are not notified and
				// updateShowParam is not called.
				if (cellMatrixBeforeEdit[1] != NumberUtil.toInt(
						getTxtVertical().getText(), -1)) {
					// Error発生の場合、LayoutCellModelを更新しない
					if (!updateLayoutCellY())
						return;
				}
				// Listener通知
				nortifyLayoutCellChangeListernerList();
				// Display mode is refreshed from the model after the listeners have reacted.
				updateShowParam();
			}
		}
	}
}

/*
 * Builds a modal print-settings dialog with two radio groups: scaling (fit to paper width or same
 * size) and print orientation (horizontal or vertical). Each public getter creates its button on
 * first call and adds it to its group, so init, the panel builders and callers all share the same
 * instances. The orientation panel is laid out only on macOS, and the dialog is sized from the
 * measured right edges of the buttons and the bottom of OK. OK only hides the dialog, leaving the
 * selections readable through the getters.
 */
package jp.co.pelvalix.equios.ui.common.util.print;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.swc.util.OsJudge;

/**
 * 印刷設定ダイアログ<BR>
 */
public class PrintSettingDlg extends JDialog {

	/**
	 * Scaling buttons; both belong to mRdoGroup, so selecting one deselects the other.
	 */
	private JRadioButton mRdoSameSize;

	private JRadioButton mRdoPaperWide;

	private ButtonGroup mRdoGroup = new ButtonGroup();

	/** 印刷方向：横のラジオボタン */
	private JRadioButton mRdoOrientationHorizontal;

	/** 印刷方向：縦のラジオボタン */
	private JRadioButton mRdoOrientationVertical;

	/**
	 * Groups the two orientation buttons so at most one is selected.
	 */
	private ButtonGroup mRdoPrintPrientation = new ButtonGroup();

	/**
	 * Panels built lazily by their getters, so repeated getter calls in init return one instance
	 * that is added only once.
	 */
	private JPanel mScalingPanel;

	private JPanel mOrientationPanel;

	/**
	 * ＜メッセージ＞<BR>
	 * 　コンストラクタ<BR>
	 */
	public PrintSettingDlg() {
		super();
		// Every constructor ends in init, so the components exist whichever owner is given.
		init();
	}

	/**
	 * ＜メッセージ＞<BR>
	 * コンストラクタ<BR>
	 * 
	 * @param       owner 親ダイアログ<BR>
	 */
	public PrintSettingDlg(Dialog owner) {
		super(owner);
		init();
	}

	/**
	 * ＜メッセージ＞<BR>
	 * コンストラクタ<BR>
	 * 
	 * @param    owner 親ウィンドウ<BR>
	 */
	public PrintSettingDlg(Frame owner) {
		super(owner);
		init();
	}

	/**
	 * ＜メッセージ＞<BR>
	 * 初期化処理<BR>
	 */
	private void init() {
		// デフォルトの設定
		getRdoPaperWide().setSelected(true);
		// Horizontal is selected by default even where the orientation panel is not shown.
		getRdoOrientationHorizontal().setSelected(true);

		setResizable(false);
		// Being modal, setVisible(true) blocks the caller until OK hides the dialog.
		setModal(true);
		setTitle("タイトル");
		// The window close button is ignored, so OK is the way this code dismisses the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		JPanel panel = new JPanel();
		// SpringLayout pins each component's north edge to the south of the one above, with 10 px
		// before a label and 5 px before a radio panel, and its west edge to the panel or label.
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);

		JLabel lblWide = new JLabel("幅を合わせる");
		JLabel lblSameSize = new JLabel("そのまんま");
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
		});

		// Macのみ印刷方向を表示する
		if (OsJudge.isMacOS()) {
			// macOS stack, top to bottom: lblSameSize, orientation panel, lblWide, scale panel,
			// OK.
			layout.putConstraint(SpringLayout.NORTH, lblSameSize, 10, SpringLayout.NORTH, panel);
			layout.putConstraint(SpringLayout.WEST, lblSameSize, 10, SpringLayout.WEST, panel);
			panel.add(lblSameSize);

			layout.putConstraint(SpringLayout.NORTH, getOrientationPanel(), 5, SpringLayout.SOUTH,
					lblSameSize);
			layout.putConstraint(SpringLayout.WEST, getOrientationPanel(), 10, SpringLayout.WEST,
					lblSameSize);
			panel.add(getOrientationPanel());

			layout.putConstraint(SpringLayout.NORTH, lblWide, 10, SpringLayout.SOUTH,
					getOrientationPanel());
			layout.putConstraint(SpringLayout.WEST, lblWide, 10, SpringLayout.WEST, panel);
			panel.add(lblWide);

			layout.putConstraint(SpringLayout.NORTH, getScalePanel(), 5, SpringLayout.SOUTH,
					lblWide);
			layout.putConstraint(SpringLayout.WEST, getScalePanel(), 10, SpringLayout.WEST,
					lblWide);
			panel.add(getScalePanel());

			layout.putConstraint(SpringLayout.NORTH, btnOK, 10, SpringLayout.SOUTH,
					getScalePanel());
			layout.putConstraint(SpringLayout.EAST, btnOK, -btnOK.getWidth() - 10, SpringLayout.EAST,
					panel);
			panel.add(btnOK);
		} else {
			// On other systems only lblWide, the scale panel and OK are stacked.
			layout.putConstraint(SpringLayout.NORTH, lblWide, 10, SpringLayout.NORTH, panel);
			layout.putConstraint(SpringLayout.WEST, lblWide, 10, SpringLayout.WEST, panel);
			panel.add(lblWide);

			layout.putConstraint(SpringLayout.NORTH, getScalePanel(), 5, SpringLayout.SOUTH,
					lblWide);
			layout.putConstraint(SpringLayout.WEST, getScalePanel(), 10, SpringLayout.WEST,
					lblWide);
			panel.add(getScalePanel());

			layout.putConstraint(SpringLayout.NORTH, btnOK, 10, SpringLayout.SOUTH,
					getScalePanel());
			layout.putConstraint(SpringLayout.EAST, btnOK, -btnOK.getWidth() - 10, SpringLayout.EAST,
					panel);
			panel.add(btnOK);
		}

		this.getContentPane().add(panel);
		// pack lays the components out so the bounds measured below are their final positions.
		pack();

		int rightPrts[] = new int[3];
		rightPrts[0] = GuiUtilities.getRight(getRdoPaperWide());
		rightPrts[1] = GuiUtilities.getRight(getRdoSameSize());
		rightPrts[2] = GuiUtilities.getRight(getRdoOrientationHorizontal());
		// The rightmost radio button edge sets the content width.
		int rightPrt = Math.max(Math.max(rightPrts[0], rightPrts[1]), rightPrts[2]);
		
		if (OsJudge.isMacOS()) {
			// The vertical button is measured only on macOS, where its panel is shown.
			int rightPrtsMac = GuiUtilities.getRight(getRdoOrientationVertical());
			rightPrt = Math.max(rightPrt, rightPrtsMac);
		}
		
		int bottomPrt = GuiUtilities.getBottom(btnOK);
		Dimension dim = new Dimension();
		// Example: right edge 150, side insets 8 each gives 150 + 30 + 16 = 196; bottom 120,
		// insets 28 and 8 gives 120 + 15 + 36 = 171.
		dim.width = rightPrt + 30 + this.getInsets().left + this.getInsets().right;
		dim.height = bottomPrt + 15 + this.getInsets().top + this.getInsets().bottom;
		setSize(dim);
	}

	private JPanel getScalePanel() {
		if (mScalingPanel == null) {
			mScalingPanel = new JPanel();
			mScalingPanel.setLayout(new BoxLayout(mScalingPanel,
					BoxLayout.Y_AXIS));
			// Fit-to-width sits above same size in a vertical box.
			mScalingPanel.add(getRdoPaperWide());
			mScalingPanel.add(getRdoSameSize());
		}
		return mScalingPanel;
	}

	/**
	 * 等倍のラジオボタンを取得します。
	 * 
	 * @return 等倍のラジオボタン
	 */
	public JRadioButton getRdoSameSize() {
		// Created once; joining mRdoGroup makes it exclusive with the paper-width button.
		if (mRdoSameSize == null) {
			mRdoSameSize = new JRadioButton("等倍");
			mRdoGroup.add(mRdoSameSize);
		}
		return mRdoSameSize;
	}

	/**
	 * 用紙幅に合わせるラジオボタンを取得します。
	 * 
	 * @return 用紙幅に合わせるラジオボタン
	 */
	public JRadioButton getRdoPaperWide() {
		if (mRdoPaperWide == null) {
			mRdoPaperWide = new JRadioButton("用紙幅に合わせる");
			mRdoGroup.add(mRdoPaperWide);
		}
		return mRdoPaperWide;
	}

	/**
	 * 印刷方向：横のラジオボタンを取得します。
	 * 
	 * @return 印刷方向：横のラジオボタン
	 */
	public JRadioButton getRdoOrientationHorizontal() {
		if (mRdoOrientationHorizontal == null) {
			mRdoOrientationHorizontal = new JRadioButton("横");
			// Joining mRdoPrintPrientation makes it exclusive with the vertical button.
			mRdoPrintPrientation.add(mRdoOrientationHorizontal);
		}
		return mRdoOrientationHorizontal;
	}

	/**
	 * 印刷方向：縦のラジオボタンを取得します。
	 * 
	 * @return 印刷方向：縦のラジオボタン
	 */
	public JRadioButton getRdoOrientationVertical() {
		if (mRdoOrientationVertical == null) {
			mRdoOrientationVertical = new JRadioButton("縦");
			mRdoPrintPrientation.add(mRdoOrientationVertical);
		}
		return mRdoOrientationVertical;
	}

	private JPanel getOrientationPanel() {
		if (mOrientationPanel == null) {
			mOrientationPanel = new JPanel();
			// Horizontal above vertical in a vertical box.
			mOrientationPanel.setLayout(new BoxLayout(mOrientationPanel, BoxLayout.Y_AXIS));
			mOrientationPanel.add(getRdoOrientationHorizontal());
			mOrientationPanel.add(getRdoOrientationVertical());
		}
		return mOrientationPanel;
	}
}

/*
 * Prompts for one numeric value for step or spacing alignment, using a caption and a unit text
 * field whose allowed range depends on the alignment type. The caller builds the dialog with an
 * owner, title, caption, type and starting value, shows it, and reads isOK and getInputValue after
 * it closes. Button 0 parses the field text into mValue. Any other button, or closing the window,
 * clears mIsOK and leaves mValue at its starting value.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.allign;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.DisplayPermission;

public class AllignDialog extends JDialog implements IButtonPanel {
	/**
	 * ステップ整列
	 */
	public static final int TYPE_STEP = 0;
	/**
	 * 間隔整列
	 */
	public static final int TYPE_SPACE = 1;

	private JPanel jContentPane = null;
	private ButtonPanel buttonPanel = null;

	private JPanel jPanel = null;
	private JLabel mCaption = null;
	private UnitTextField jTextField = null;
	/**
	 * Starts true, so only the window's close box or a button index other than 0 turns it false.
	 */
	private boolean mIsOK = true;
	private int mAllignType = TYPE_STEP;
	private double mValue = 0.0;

	public AllignDialog() {
		super();
		initialize();
	}

	/**
	 * Type and value must be stored before initialize(), because getJTextField reads them to
	 * choose the range and fill the field; the caption label exists only after initialize() builds
	 * the panel.
	 */
	public AllignDialog(Dialog owner, String title, String caption, int type, double value) {
		super(owner);
		mValue = value;
		mAllignType = type;

		initialize();

		setTitle(title);
		mCaption.setText(caption);

		// 親ダイアログの中心を基準に配置
		Point p = owner.getLocation();
		Dimension dlg = owner.getSize();
		// Center of the owner: an owner at (100, 50) sized 400x300 gives (300, 200).
		Point center = new Point(p.x + dlg.width / 2, p.y + dlg.height / 2);

		Dimension me = getPreferredSize();
		setLocation(center.x - me.width, center.y - me.height);
	}

	private void initialize() {
		this.setSize(248 - 2, 113 - 5);
		this.setResizable(false);
		this.setContentPane(getJContentPane());

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// Closing through the window frame counts as a cancel.
				mIsOK = false;
			}
		});
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}

		return jContentPane;
	}

	private ButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new ButtonPanel(this);
			getRootPane().setDefaultButton(buttonPanel.getButton1());
			buttonPanel.getButton2().addMouseListener(DisplayPermission.newInstance());

		}
		return buttonPanel;
	}

	/**
	 * This method initializes jPanel
	 *
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			mCaption = new JLabel();
			mCaption.setBounds(new java.awt.Rectangle(4, 6, 100, 25));
			mCaption.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			mCaption.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(mCaption, null);
			jPanel.add(getJTextField(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTextField
	 *
	 */
	private UnitTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new UnitTextField() ;
			jTextField.setPreferredSize(new Dimension(100, 25));
			jTextField.getInputVerifier().verify(jTextField);
			// Step alignment accepts -1000 to 1000; spacing accepts only 0 to 1000.
			if (mAllignType == TYPE_STEP) {
				// ステップ整列は負の値も許可
				jTextField.setMinNumber(new Double(-1000.0));
				jTextField.setMaxNumber(new Double(1000.0));
			} else {
				jTextField.setMinNumber(new Double(0.0));
				jTextField.setMaxNumber(new Double(1000.0));
			}
			jTextField.setValue(mValue);
			jTextField.setColumns(10);
			jTextField.setFont(SystemManager.font().getDefaultFont());
			jTextField.setBounds(new java.awt.Rectangle(110, 6, 127, 25));
		}
		return jTextField;
	}

	public boolean isOK() {
		return mIsOK;
	}

	public double getInputValue() {
		return mValue;
	}

	public void buttonPerformed(int buttonIndex) {
		switch (buttonIndex) {
		case 0 :
			// Index 0 commits: the field text is parsed as a double into mValue, which
			// getInputValue then returns.
			mValue = Double.parseDouble(jTextField.getTextToPoint());
			dispose();
			break;

		default :
			mIsOK = false;
			dispose();
		}
	}
}

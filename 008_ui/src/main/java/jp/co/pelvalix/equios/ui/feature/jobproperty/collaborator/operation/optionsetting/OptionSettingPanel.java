/*
 * Builds the option setting panel as a vertical stack of check frames. The frame for the job
 * template hot-folder client is added only for templates; the auto-delete frame is always added.
 * Each child component is created on first call to its getter and then reused. Because of this,
 * the controller can read and fill a component even when it was never added to the layout. The job
 * name field limits input by byte length, and the elapsed-days field uses an integer document. The
 * auto-delete frame can only be enabled while the job delete function is usable.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.optionsetting;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.frame.ChkFramePanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;

/**
 * オプションパネル
 * @see OptionSettingView
 */
class OptionSettingPanel extends JPanel {

	// ホットフォルダクライアント用設定
	private ChkFramePanel	mChkFrmHotFolderForJobTPL;
	private JTextField		mTxtJobNameMacro;

	// 自動削除用設定
	private ChkFramePanel	mChkFrmAutomaticDeletion;
	private JComboBoxEx		mCmbInitialDateOfRecking;
	private JTextField		mTxtElapsedDays;

	/** リソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * Set once in the constructor and read only while the layout is built.
	 */
	private boolean mIsTemplate;

	/**
	 * コンストラクタ
	 */
	public OptionSettingPanel(boolean isTemplate) {
		mIsTemplate = isTemplate;
		initialize();
	}

	/**
	 * パネルの初期化を行います。
	 */
	private void initialize() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(new EmptyBorder(10, 10, 10, 10));

		// Only templates show the hot-folder frame; otherwise its getter still builds it when the
		// controller asks, but it stays off-screen.
		if (mIsTemplate) {
			this.add(getChkFrmHotFolderForJobTPL());
			this.add(Box.createVerticalStrut(10));
		}
		this.add(getChkFrmAutomaticDeletion());
		// Glue takes the extra height so the frames stay at the top.
		this.add(Box.createVerticalGlue());
	}

	/**
	 * JOBテンプレートフォルダのホットフォルダクライアント有効化設定
	 * @return chkFrmHotFolderForJobTPL JOBテンプレートフォルダのホットフォルダクライアント有効化設定
	 */
	ChkFramePanel getChkFrmHotFolderForJobTPL() {
		if (mChkFrmHotFolderForJobTPL == null) {
			JPanel pnl;
			JLabel lbl;
			this.mChkFrmHotFolderForJobTPL = new ChkFramePanel(
				this.mResource.getProperty("word.UseHotFolder.DFE.CENTER"));
			// The BoxLayout targets the frame's inner panel, because that is where the rows below
			// are placed.
			this.mChkFrmHotFolderForJobTPL.setLayout(new BoxLayout(this.mChkFrmHotFolderForJobTPL.getInnerPanel(), BoxLayout.Y_AXIS));
			this.mChkFrmHotFolderForJobTPL.setInnerInsets(new Insets(5, 5, 5, 5));
			pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
			lbl = new JLabel(this.mResource.getPropertyAddColon("word.OutputJobName"));
			pnl.add(lbl);
			pnl.add(Box.createHorizontalStrut(10));
			pnl.add(getTxtJobNameMacro());
			pnl.add(Box.createHorizontalGlue());
			// Capping the maximum size at the preferred size stops the horizontal BoxLayout from
			// stretching the field across the row.
			this.getTxtJobNameMacro().setMaximumSize(this.getTxtJobNameMacro().getPreferredSize());
			this.mChkFrmHotFolderForJobTPL.add(pnl);
			pnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			// Width 32767 lets the frame fill the panel's width while its height stays at the
			// preferred height inside the vertical box.
			this.mChkFrmHotFolderForJobTPL.setMaximumSize(new Dimension(32767, this.mChkFrmHotFolderForJobTPL.getPreferredSize().height));
		}
		return this.mChkFrmHotFolderForJobTPL;
	}

	/**
	 * ジョブマクロ名
	 * @return txtJobNameMacro ジョブマクロ名
	 */
	public JTextField getTxtJobNameMacro() {
		if (mTxtJobNameMacro == null) {
			// The column count equals the maximum job name byte length from the common resource.
			this.mTxtJobNameMacro = new JTextField(SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.job.JobName")) {
				@Override
				public void replaceSelection(String content) {
					Integer max = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.job.JobName");
					// Builds the text that the replacement would produce: the text before the
					// selection, then the new content, then the text after the selection.
					String text = this.getText().substring(0, this.getSelectionStart()) + content
							+ this.getText().substring(this.getSelectionEnd());
					// Byte length uses the platform default charset; for example, with a maximum
					// of 10 and 8 bytes present, a 3-byte insert makes 11 and is dropped.
					if (max < text.getBytes().length) {
						content = "";
					}
					super.replaceSelection(content);
				}
			};
		}
		return this.mTxtJobNameMacro;
	}

	/**
	 * 自動削除設定用
	 * @return chkFrmAutomaticDeletion 自動削除設定用
	 */
	public ChkFramePanel getChkFrmAutomaticDeletion() {
		if (mChkFrmAutomaticDeletion == null) {
			JPanel pnl;
			JLabel lbl;
			JLabel lblDays;
			mChkFrmAutomaticDeletion = new ChkFramePanel(
				mResource.getProperty("word.Enable.Automatic.Deletion")) {
				// Both overrides combine the requested state with the delete permission, so
				// calling them with true still leaves the frame disabled without that permission.
				public void setEnabled(boolean b) {
					super.setEnabled(
						AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Delete()) 
						&& b);
				}
				public void setInnerEnabled(boolean b) {
					super.setInnerEnabled(
						AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Delete()) 
						&& b);
				}
			};
			mChkFrmAutomaticDeletion.setLayout(new BoxLayout(mChkFrmAutomaticDeletion.getInnerPanel(), BoxLayout.Y_AXIS));
			mChkFrmAutomaticDeletion.setInnerInsets(new Insets(5, 5, 5, 5));

			// 基準日
			pnl = new JPanel();
			lbl = new JLabel(this.mResource.getPropertyAddColon("word.Initial.Date.Of.Reckoning"));
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
			pnl.add(lbl);
			pnl.add(Box.createHorizontalStrut(10));
			pnl.add(getCmbInitialDateOfRecking());
			pnl.add(Box.createHorizontalGlue());
			// The combo is capped at its preferred size so the row does not stretch it.
			getCmbInitialDateOfRecking().setMaximumSize(getCmbInitialDateOfRecking().getPreferredSize());

			pnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			mChkFrmAutomaticDeletion.add(pnl);
			mChkFrmAutomaticDeletion.add(Box.createVerticalStrut(10));

			// 経過日数
			pnl = new JPanel();
			lblDays = new JLabel(this.mResource.getPropertyAddColon("word.Expiration.Days"));

			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
			pnl.add(lblDays);
			pnl.add(Box.createHorizontalStrut(10));
			pnl.add(getTxtElapsedDays());
			pnl.add(Box.createHorizontalStrut(5));
			pnl.add(new JLabel(mResource.getProperty("word.Days")));
			pnl.add(Box.createHorizontalGlue());
			getTxtElapsedDays().setMaximumSize(getTxtElapsedDays().getPreferredSize());

			pnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			this.mChkFrmAutomaticDeletion.add(pnl);

			mChkFrmAutomaticDeletion.setMaximumSize(new Dimension(32767, this.mChkFrmAutomaticDeletion.getPreferredSize().height));

			// ラベル幅調整
			ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {lblDays, lbl });

		}
		return mChkFrmAutomaticDeletion;
	}

	/**
	 * 自動削除設定用
	 * @return cmbInitialDateOfRecking 自動削除設定用
	 */
	public JComboBoxEx getCmbInitialDateOfRecking() {
		if (mCmbInitialDateOfRecking == null) {
			JComboBoxObject obj;
			mCmbInitialDateOfRecking = new JComboBoxEx();
			// Each item pairs localized display text with a fixed value; the controller stores
			// these values as the reference date.
			obj = new JComboBoxObject(
				mResource.getProperty("word.Date.Created"),
				"StartDate");
			mCmbInitialDateOfRecking.addItem(obj);
			obj = new JComboBoxObject(
				mResource.getProperty("word.Date.LastOutput"),
				"LastOutputDate");
			mCmbInitialDateOfRecking.addItem(obj);
		}
		return mCmbInitialDateOfRecking;
	}

	/**
	 * 自動削除設定用
	 * @return txtElapsedDays 自動削除設定用
	 */
	public JTextField getTxtElapsedDays() {
		if (mTxtElapsedDays == null) {
			mTxtElapsedDays = new JTextField(3);
			// IntegerDocument is built with 2, and the override reports over limit once the
			// document holds more than two characters.
			mTxtElapsedDays.setDocument(new IntegerDocument(2) {
				protected boolean isOverLimit(int offset) {
					return 2 < getLength();
				}
			});
		}
		return this.mTxtElapsedDays;
	}
}

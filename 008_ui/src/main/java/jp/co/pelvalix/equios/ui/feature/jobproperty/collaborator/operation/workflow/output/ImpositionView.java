/*
 * Builds the imposition tab of the job property dialog: a tabbed pane holding a scrollable
 * section-setting panel and a text-variables panel, filled from the section model by setDataToUI
 * and written back by updateDataFromUI and canClose. Inner listeners copy control changes straight
 * into the SectionProperty held in mSectionSettingData, while template, type and print-style
 * actions run worker objects and then rebuild the panel. Paper checks go through
 * canChangePaperSetting, which caches the imposition service in mEQImpService for
 * changeImpositionMedia to save. Every clearImpositionData call is followed by nulling
 * mSectionSettingData, so the next rebuild starts again from the model.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.DeviceMediaErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.IImpError;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.ui.common.bean.button.ButtonGroupActionListener;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.PrintStyleUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorMessageGetter;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ChangePaperSettingOptionDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ImpositionModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.PaperSettingChangeCheckable;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.SectionModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstEditImpositionWorker;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.CutAndStackImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.EditFreeLayoutImpositionWorker;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.EditGangImpositionWorker;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.EditImpositionInterface;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.EditImpositionWorker;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.FreeLayoutImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.GangImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.ImpInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.ImpNoneTypeInfoViewFactory;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SectionSettingData;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SectionSettingPanel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SelectImpositionWorker;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SelectPrintStyleWorker;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.SettingSectionSelectionMediator;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.TextVariablesSettingPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec.MediaInformation;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.equios.job.body.logic.eqimp.PrinterToDeviceMediaInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Workflow element view for the imposition step; the constructor takes an ImpositionCtrl, and
 * getCtrl narrows the stored controller back to that type for all model access below.
 */
class ImpositionView extends ElementView {

	/**
	 * Outer component handed out by getViewComponent, created lazily with the imposition tab at
	 * index 0 and the text-variables tab at index 1; setDataToUI removes index 1 when no section
	 * is selected.
	 */
	private JTabbedPane mTabbedPane;
	private JScrollPane mScrollPane;
	/**
	 * Emptied and refilled with the newly built SectionSettingPanel on each setImpDataToUI call
	 * that has a section, so the scroll pane always shows the latest panel instance.
	 */
	private JPanel mPnlImpositionBase; // scrollPane　に格納する
	/**
	 * Replaced by a new instance on every setImpDataToUI call that has a section and null before
	 * the first one, which is why several members below test it for null before use.
	 */
	private SectionSettingPanel mPnlSectionSetting;
	private TextVariablesSettingPanel mPnlTextVariables;
	/**
	 * Per-section settings shared by the inner listeners and the workers; setting it to null makes
	 * the next setImpDataToUI rebuild it from the model's section property, surface list, view
	 * factory and print style.
	 */
	private SectionSettingData mSectionSettingData;
	/**
	 * Imposition service kept by canChangePaperSetting when it returns OK or WARNING_OK, and
	 * reopened after a confirmed edit; changeImpositionMedia saves it, while getPageFeed and
	 * isFinishAndMarginOutSideRange read fold sizes from it.
	 */
	private EQImpositionService mEQImpService;

	/**
	 * 面付けのViewを表すコンストラクタです。
	 *
	 * @param parent
	 *            親になるJobPropertyDialog
	 * @param ctrl
	 *            面付けのコントローラ
	 */
	public ImpositionView(JobPropertyDialog parent, ImpositionCtrl ctrl) {
		super(parent, ctrl);
	}

	@Override
	protected ImpositionCtrl getCtrl() {
		// The constructor only accepts an ImpositionCtrl, so the stored controller is narrowed
		// back to that type here.
		return (ImpositionCtrl) super.getCtrl();
	}

	/**
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView#getViewComponent()
	 */
	@Override
	public JComponent getViewComponent() {
		// The first call builds both tabs; later calls return the same pane.
		return getTabbedPane();
	}

	/**
	 * scroll pane
	 *
	 * @return Returns scroll pane , if scroll pane was initiated before,
	 *         returns it.
	 */
	private JScrollPane getScrollPane() {
		// Created once and reused; it wraps the base panel so a tall section panel can scroll
		// inside the imposition tab.
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane(getPnlImpositionBase());
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	/**
	 * Imposition setting panel
	 *
	 * @return Returns imposition setting panel , if imposition setting panel
	 *         was initiated before, returns it.
	 */
	private JPanel getPnlImpositionBase() {
		if (mPnlImpositionBase == null) {
			// A BorderLayout places the single section panel added without constraints in the
			// center, so it fills the scroll view.
			mPnlImpositionBase = new JPanel(new BorderLayout());
		}
		return mPnlImpositionBase;
	}

	/**
	 * tabbed pane having imposition setting and text variables setting panel
	 *
	 * @return Returns tabbed pane , if tabbed pane was initiated before,
	 *         returns it.
	 */
	private JTabbedPane getTabbedPane() {
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();
			// Tab order matters: setDataToUI treats index 1 as the text-variables tab when it
			// removes it for an unselected section.
			mTabbedPane.add(getScrollPane(), RESOURCE
					.getProperty("word.Imposition"));
			JScrollPane scrollPane = new JScrollPane(getPnlTextVariables());
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			// Only the text-variables scroll pane gets the shared default scroll increment.
			GuiUtilities.installDefaultIncrement(scrollPane);
			mTabbedPane.add(scrollPane, RESOURCE
					.getProperty("word.SetMacroValues"));
		}
		return mTabbedPane;
	}

	/**
	 * 面付け用のプロセスを表すパネルを作成します。
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView#createRowElementPanel()
	 */
	@Override
	protected RowElementPanel createRowElementPanel() {
		// The workflow row uses the imposition icon and the same resource label as the first tab.
		return new RowElementPanel(ImageLoader
				.getImageIcon(IconKeyJobProperty.IMPOSITION_20),
				RESOURCE.getProperty("word.Imposition"));
	}

	/**
	 * テンプレートで使用するテキスト変数の設定を行うJPanelを取得します。
	 *
	 * @return テンプレートで使用するテキスト変数の設定を行うJPanel
	 */
	TextVariablesSettingPanel getPnlTextVariables() {
		// Created once and kept for the life of the view, so it is not rebuilt when the section
		// panel is replaced.
		if (mPnlTextVariables == null) {
			mPnlTextVariables = new TextVariablesSettingPanel();
		}
		return mPnlTextVariables;
	}

	/**
	 * 面付け情報設定用のJPanelを取得します。
	 *
	 * @return 面付けの情報設定用のJPanel
	 */
	SectionSettingPanel getPnlSectionSetting() {
		// Returns null until setImpDataToUI has built a panel for a selected section.
		return mPnlSectionSetting;
	}

	/**
	 * 面付けとテキスト変数のUI情報設定
	 */
	boolean setDataToUI() {
		// Both steps return true on every path shown, so these early returns only guard against
		// future false results; the tab removal runs last.
		if (!setImpDataToUI()) {
			return false;
		}

		if (!setMacroDataToUI()) {
			return false;
		}
		// With no section there is nothing to edit as text variables, so the second tab is
		// dropped; the count check makes the removal happen at most once, since index 1 no longer
		// exists afterwards.
		if (getCtrl().getModel().getSectionModel().getSectionProperty() == null
				&& getTabbedPane().getTabCount() == 2) {
			getTabbedPane().remove(1);
		}
		return true;
	}

	/**
	 * 面付けUIに初期値を設定する
	 *
	 * @return 常時true
	 *
	 */
	boolean setImpDataToUI() {
		SectionModel sectionModel = getCtrl().getModel().getSectionModel();
		ImpositionModel impModel = sectionModel.getOutputTargetModel()
				.getImpositionModel();

		// section未選択時を考慮
		SectionProperty prop = sectionModel.getSectionProperty();
		// No section selected: the current panel is left as it is and success is reported.
		if (prop == null) {
			return true;
		}

		// mSectionSettingData
		if (mSectionSettingData == null) {
			// Built only when null, so repeated calls keep the same settings object and the edits
			// listeners have made to it; callers wanting a fresh start set the field to null
			// first.
			mSectionSettingData = new SectionSettingData(sectionModel
					.getSectionProperty(), impModel.getSurfaceList(), impModel
					.getViewFactory(), impModel.getPrintStyle());
		}

		AbstImpInfoViewFactory viewFactory = mSectionSettingData
				.getImpInfoViewFactory();
		// A missing factory is created from the section's imposition type, e.g. CombineSection
		// yields a GangImpInfoViewFactory and Normal the plain ImpInfoViewFactory.
		if (viewFactory == null) {
			viewFactory = createViewFactory(sectionModel.getSectionProperty()
					.getImpositionType());
			mSectionSettingData.setImpInfoViewFactory(viewFactory);
		}

		// ViewFactory cleare
		viewFactory.clearView();

		// The mediator's exclusiveSelect does nothing, so selecting this panel affects no other
		// panel.
		SettingSectionSelectionMediator mediator = new SettingSectionSelectionMediator() {
			public void exclusiveSelect(SectionSettingPanel target) {
			}
		};
		// A new panel is built on each call, so the listeners attached below go onto fresh
		// controls rather than piling up on the old ones.
		mPnlSectionSetting = new SectionSettingPanel(mediator,
				getParentDialog().getEditMode(), true, mSectionSettingData
						.getImpInfoViewFactory().getView());

		// JobProperty
		SectionProperty prop2 = sectionModel.getSectionProperty();
		if (prop2 != null) {
			mPnlSectionSetting.getTxtSectionName().setText(
					prop2.getSectionName());
		}
		//      combobox　set
		if (prop2 != null) {
			// The type list is rebuilt first because its choices depend on the section's page
			// assignment method; the stored type is then selected by value.
			resetImpositionType();
			mPnlSectionSetting.getFramePnlImposi().getCmbImpositionType()
					.selectItemInValue(prop2.getImpositionType());
		}

		// The page-feed checkbox is shown only when the imposition model reports page feed as
		// usable.
		mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed().setVisible(
				impModel.isPageFeedUsable());

		if (prop2 != null) {
			mPnlSectionSetting.getFramePnlImposi().getChkFrmStack()
					.setSelected(true);
			mPnlSectionSetting.getFramePnlImposi().getChkFrmStack()
					.setSelected(prop2.isFixedStackDepth());
			// Stack depth is shown as the plain integer from the property; StackDepthSettingWorker
			// parses it back when the field loses focus.
			mPnlSectionSetting.getFramePnlImposi().getTxtStackDepth().setText(
					String.valueOf(prop2.getStackDepth()));
		}

		// 面付け名の取得
		if (viewFactory.getModel().isExistImposition()) {
			// The name label stays empty when no template is applied; checkError and
			// setEditableAllItems read an empty label as no imposition set.
			mPnlSectionSetting.getFramePnlImposi().getLblImposiName()
					.setText(viewFactory.getModel().getName());
		}

		// txtSection のHeightを制限しないと枠からはみ出す。
		Dimension size = mPnlSectionSetting.getTxtSectionName()
				.getPreferredSize();
		mPnlSectionSetting.getTxtSectionName().setMaximumSize(size);

		// Listeners are attached only after the stored values above are loaded, so filling the
		// controls does not write those values back through the workers.
		mPnlSectionSetting.getFramePnlImposi().getBtnImpEdit()
				.addActionListener(new EditImpositionListener());
		// panel 2 listener
		mPnlSectionSetting.getFramePnlImposi().getBtnImpSelect()
				.addActionListener(new SelectImpositionListener());
		mPnlSectionSetting.getFramePnlImposi().getCmbImpositionType()
				.addActionListener(new ImpositionTypeSettingWorker());
		mPnlSectionSetting.getFramePnlImposi().getChkFrmStack()
				.setActionListener(new StackDepthCheckWorker());
		// The stack-depth and page-feed text fields commit on focus loss, not on each keystroke.
		mPnlSectionSetting.getFramePnlImposi().getTxtStackDepth()
				.addFocusListener(new StackDepthSettingWorker());
		// panel 3 listener
		mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed()
				.setActionListener(new PageFeedCheckWorker());
		mPnlSectionSetting.getFramePnlImposi().getTxtPageFeed()
				.addFocusListener(new PageFeedSettingWorker());

		// update 複合設定と面付けの組み方設定
		mPnlSectionSetting.setImpositionType(prop2.getImpositionType());
		mPnlSectionSetting.setIsCombinedSectionInclude(getCtrl().getModel()
				.isCombinedSectionInclude(prop2.getSectionNumber()));
		// Locked while a template exists; setEditableAllItems at the end of this method recomputes
		// the state from the name label, the type and the edit mode.
		mPnlSectionSetting.getFramePnlImposi().getCmbImpositionType()
				.setEnabled(
						!viewFactory.getModel().isExistImposition());

		// device media info セット
		IDeviceMediaInfo deviceMediaInfo = new PrinterToDeviceMediaInfo(
				getPrinterInfo(), getMedia()).generate();
		mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
				.setDeviceMediaInfo(deviceMediaInfo);
		mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
				.setVisibleByDeviceMediaInfo();

		// With no stored print style the default radio choice comes from the device media info,
		// otherwise the stored style is selected; both branches give each of the three radio
		// buttons a SelectPrintStyleListener that runs changeNoneImpTemplate.
		if (mSectionSettingData.getPrintStyle() == null) {
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.getRdoBothSideHorizontal().addActionListener(
							new SelectPrintStyleListener());
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.getRdoBothSideVertical().addActionListener(
							new SelectPrintStyleListener());
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.getRdoFrontOnly1().addActionListener(
							new SelectPrintStyleListener());
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.setDefaultSelectedByDeviceMediaInfo();
		} else {
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.setPrintingStyle(mSectionSettingData.getPrintStyle());
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.getRdoBothSideHorizontal().addActionListener(
							new SelectPrintStyleListener());
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.getRdoBothSideVertical().addActionListener(
							new SelectPrintStyleListener());
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle()
					.getRdoFrontOnly1().addActionListener(
							new SelectPrintStyleListener());
		}

		// ページ送り　is Enable
		if (prop2 != null) {
			// 値セットより先にセットしないといじれない
			mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed().setSelected(true);
			mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed()
					.setSelected(prop2.getEnablePageFeed());
			// The page-feed length is stored in points and handed to the field with the point unit
			// so the field can show it in its own unit.
			mPnlSectionSetting.getFramePnlImposi().getTxtPageFeed().setText(
					prop2.getPageFeedLength(), UnitUtil.getPOINT());
		}

		// 面付けにUI情報設定
		viewFactory.setImpositionDataToUI();

		// Dialogに設定
		getPnlImpositionBase().removeAll();
		getPnlImpositionBase().add(mPnlSectionSetting);
		// Editability is applied last so it sees the new panel and name label; DISPLAY mode makes
		// the controls read-only.
		setEditableAllItems(getParentDialog().getEditMode() != JobPropertyDialog.EDITMODE.DISPLAY);

		return true;
	}

	/**
	 * Commits the page-feed field to the section property on focus loss, reading the value in
	 * points; text that does not parse leaves the stored length unchanged.
	 */
	private class PageFeedSettingWorker extends FocusAdapter {

		@Override
		public void focusLost(FocusEvent event) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PageFeedSettingWorker"));

			SectionProperty sectionProp = mSectionSettingData
					.getSectionProperty();
			if (sectionProp != null) {
				try {
					sectionProp.setPageFeedLength(mPnlSectionSetting
							.getFramePnlImposi().getTxtPageFeed()
							.getPrecisionDouble(UnitUtil.getPOINT()));
				} catch (NumberFormatException e) {
					// 何もしない
				}
			}
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PageFeedSettingWorker"));
			super.focusLost(event);
		}
	}

	/**
	 * Copies the page-feed checkbox state into the section property on each click.
	 */
	private class PageFeedCheckWorker implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PageFeedCheckWorker"));

			SectionProperty sectionProp = mSectionSettingData
					.getSectionProperty();
			if (sectionProp != null) {
				sectionProp.setEnablePageFeed(mPnlSectionSetting
						.getFramePnlImposi().getChkSetPageFeed().isSelected());
			}
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PageFeedCheckWorker"));

		}

	}

	/**
	 * Commits the stack depth on focus loss: Integer.valueOf parses the field text, so "3" stores
	 * depth 3, and text that is not an integer raises NumberFormatException from this handler.
	 */
	private class StackDepthSettingWorker extends FocusAdapter {

		@Override
		public void focusLost(FocusEvent event) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "StackDepthSettingWorker"));

			SectionProperty sectionProp = mSectionSettingData
					.getSectionProperty();
			if (sectionProp != null) {
				sectionProp.setStackDepth(Integer
						.valueOf(getPnlSectionSetting().getFramePnlImposi()
								.getTxtStackDepth().getText()));
			}
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "StackDepthSettingWorker"));
			super.focusLost(event);
		}
	}

	/**
	 * Copies the fixed-stack checkbox state into the section property on each click.
	 */
	private class StackDepthCheckWorker implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "StackDepthCheckWorker"));

			SectionProperty sectionProp = mSectionSettingData
					.getSectionProperty();
			if (sectionProp != null) {
				sectionProp.setIsFixedStackDepth(getPnlSectionSetting()
						.getFramePnlImposi().getChkFrmStack().isSelected());
			}
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "StackDepthCheckWorker"));
		}

	}

    /**
	 * save 面付け型変更
	 */
	private class ImpositionTypeSettingWorker implements ActionListener {

		/**
		 * The new type is stored first; if a template was applied it is cleared and the panel
		 * rebuilt, so the steps after that act on the new mSectionSettingData and the new panel
		 * created by that rebuild.
		 */
		public void actionPerformed(ActionEvent e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "ImpositionTypeSettingWorker"));

			// model に　Combobox の new value set
			SectionProperty sectionProp = mSectionSettingData
					.getSectionProperty();
			if (sectionProp != null) {
				sectionProp.setImpostionType(getPnlSectionSetting()
						.getFramePnlImposi().getCmbImpositionType().getValue());

				if (mSectionSettingData.getImpInfoViewFactory().getModel().isExistImposition()) {
					// とりあえず面付けはクリアする
					getCtrl().getModel().getSectionModel()
							.getOutputTargetModel().getImpositionModel()
							.clearImpositionData();
					mSectionSettingData = null;
					setDataToUI();
				}

				// Refreshes the current panel's combined-section flag and type from the updated
				// property.
				getPnlSectionSetting()
						.setIsCombinedSectionInclude(
								getCtrl().getModel().isCombinedSectionInclude(
										sectionProp.getSectionNumber()));
				getPnlSectionSetting().setImpositionType(
						sectionProp.getImpositionType());
				// ViewFactory の変更とクリア処理
				mSectionSettingData
						.setImpInfoViewFactory(createViewFactory(sectionProp
								.getImpositionType()));
				getPnlSectionSetting().enableImpEditButtons();

				// For the None type a template is generated at once from the selected print style
				// through changeNoneImpTemplate.
				if (sectionProp.getImpositionType().equals("None")) {
					changeNoneImpTemplate();
				}
			}
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "ImpositionTypeSettingWorker"));

		}

	}

	/**
	 * Regenerates the None template whenever a print-style radio button is chosen, and returns
	 * true in every case.
	 */
	private class SelectPrintStyleListener extends ButtonGroupActionListener {

		public boolean actionPerformed(final AbstractButton on,
				final AbstractButton off) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SelectPrintStyleListener"));

			changeNoneImpTemplate();

			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SelectPrintStyleListener"));

			return true;
		}

	}

	/**
	 * Regenerates the template for the selected print style through SelectPrintStyleWorker with a
	 * wait cursor shown. If the worker reports a change and the model allows a media-change call,
	 * the paper check decides: OK or WARNING_OK saves the cached service via
	 * changeImpositionMedia, any other result renews the section property and clears the
	 * imposition. Without the media-change call the panel is only rebuilt, and when the worker
	 * reports no change nothing else happens.
	 */
	private void changeNoneImpTemplate() {
		getParentDialog().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		SectionSettingData data = mSectionSettingData;
		String jobSecitonIDFolderPath = getCtrl().getModel().getSectionModel()
				.getOutputTargetModel().getImpositionModel()
				.getTempSectionIDFolderPath();
		SelectPrintStyleWorker worker = new SelectPrintStyleWorker(
				getParentDialog(), getCtrl().getJobroot(), getCtrl()
						.getJobName(), jobSecitonIDFolderPath, data,
				getSelectedPrintStyle());
		if (worker.changeImposition()) {
			// 用紙サイズ情報のチェックをかける
			if (getCtrl().getModel().getSectionModel()
					.getOutputTargetModel().getImpositionModel()
					.isPossibleMediaChangeCall()) {
				// Passing true selects the template-selection wording and a warning dialog without
				// a yes/no choice, so any warning counts as accepted and yields WARNING_OK.
				PaperSettingChangeCheckable.RETURN_TYPE rt = canChangePaperSetting(true);
				if (rt == PaperSettingChangeCheckable.RETURN_TYPE.OK
						|| rt == PaperSettingChangeCheckable.RETURN_TYPE.WARNING_OK) {
					changeImpositionMedia();
				} else {
					// とりあえず面付けはクリアする
					SectionProperty sectionProp = mSectionSettingData
							.getSectionProperty();
					// The section property is renewed from its number, name and page assignment
					// method, the imposition data is cleared and the settings object dropped, so
					// setDataToUI rebuilds from that renewed state.
					getCtrl().getModel().getSectionModel()
					.renewSectionProperty(sectionProp.getSectionNumber(),
							sectionProp.getSectionName(),
							sectionProp.getPageAssignMethod());
					getCtrl().getModel().getSectionModel()
							.getOutputTargetModel().getImpositionModel()
							.clearImpositionData();
					mSectionSettingData = null;
					setDataToUI();
					// revalidate and repaint are needed because the base panel's child was
					// swapped, which Swing does not lay out again on its own.
					getPnlImpositionBase().revalidate();
					getPnlImpositionBase().repaint();
				}
			} else {
				setDataToUI();
				getPnlImpositionBase().revalidate();
				getPnlImpositionBase().repaint();
			}
		}
		getParentDialog().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Lets the user pick a template through SelectImpositionWorker; on success it shows an
	 * information dialog and always runs the paper check, whereas changeNoneImpTemplate first asks
	 * isPossibleMediaChangeCall.
	 */
	private class SelectImpositionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SelectImppsition"));

			SectionSettingData data = mSectionSettingData;
			String jobSecitonIDFolderPath = getCtrl().getModel()
					.getSectionModel().getOutputTargetModel()
					.getImpositionModel().getTempSectionIDFolderPath();
			SelectImpositionWorker worker = new SelectImpositionWorker(
					getParentDialog(), getCtrl().getJobroot(), getCtrl()
							.getJobName(), jobSecitonIDFolderPath, data);
			if (worker.changeImposition()) {
				JOptionPaneEx.showExDialog(getParentDialog(),
						RESOURCE.getProperty("msg.inf.ImpositionChange"),
						JOptionPane.INFORMATION_MESSAGE,
						JOptionPane.DEFAULT_OPTION, RESOURCE
								.getProperty("word.Confirmation"), false, false,
						null, null);

				// 用紙サイズ情報のチェックをかける
				PaperSettingChangeCheckable.RETURN_TYPE rt = canChangePaperSetting(true);
				if (rt == PaperSettingChangeCheckable.RETURN_TYPE.OK
						|| rt == PaperSettingChangeCheckable.RETURN_TYPE.WARNING_OK) {
					changeImpositionMedia();
				} else {
					// とりあえず面付けはクリアする
					SectionProperty sectionProp = mSectionSettingData
							.getSectionProperty();
					// Same reset as in changeNoneImpTemplate: renew the property, clear the
					// imposition data, drop the settings and rebuild the panel.
					getCtrl().getModel().getSectionModel()
							.renewSectionProperty(
									sectionProp.getSectionNumber(),
									sectionProp.getSectionName(),
									sectionProp.getPageAssignMethod());
					getCtrl().getModel().getSectionModel()
							.getOutputTargetModel().getImpositionModel()
							.clearImpositionData();
					mSectionSettingData = null;
					setDataToUI();
					getPnlImpositionBase().revalidate();
					getPnlImpositionBase().repaint();
				}
			}
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SelectImppsition"));
		}

	}

	/**
	 * Opens the template editor for the current section, and passes itself to the editor worker as
	 * the EditImpositionInterface callback through which the worker reads section, media, printer,
	 * print-style and feed-length data from this view.
	 */
	private class EditImpositionListener implements ActionListener,
			EditImpositionInterface {

		public void actionPerformed(ActionEvent e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "EditImpositionListener"));

			SectionSettingData data = mSectionSettingData;
			String jobSecitonIDFolderPath = getCtrl().getModel()
					.getSectionModel().getOutputTargetModel()
					.getImpositionModel().getTempSectionIDFolderPath();

			AbstEditImpositionWorker worker = null;
			// Normal and CutAndStack share EditImpositionWorker, CombineSection uses the gang
			// worker and FreeLayout the free-layout worker; no other type gets a worker here.
			if (data.getSectionProperty().getImpositionType().equals("Normal") || data.getSectionProperty().getImpositionType().equals("CutAndStack")) {
				worker = new EditImpositionWorker(getParentDialog(),
						getCtrl().getJobroot(), getCtrl().getJobName(),
						jobSecitonIDFolderPath, data, this);
			} else if (data.getSectionProperty().getImpositionType().equals("CombineSection")) {
				worker = new EditGangImpositionWorker(getParentDialog(),
						getCtrl().getJobroot(), getCtrl().getJobName(),
						jobSecitonIDFolderPath, data, this);
			} else if(data.getSectionProperty().getImpositionType().equals("FreeLayout")){
				worker = new EditFreeLayoutImpositionWorker(getParentDialog(),
						getCtrl().getJobroot(), getCtrl().getJobName(),
						jobSecitonIDFolderPath, data, this);
			}
			// The editor allows changes unless the dialog is in DISPLAY mode.
			worker
					.setOwnerIsEditable(getParentDialog().getEditMode() != JobPropertyDialog.EDITMODE.DISPLAY);
			boolean retOK = worker.changeImposition();
			// After a confirmed edit the panel is rebuilt and the imposition service reopened for
			// the section, so getPageFeed and isFinishAndMarginOutSideRange read the edited
			// layout.
			if (retOK) {
				setDataToUI();
				getPnlImpositionBase().revalidate();
				getPnlImpositionBase().repaint();

				ImpositionModel model = getCtrl().getModel().getSectionModel()
						.getOutputTargetModel().getImpositionModel();
				SectionProperty sProp = getCtrl().getModel().getSectionModel()
						.getSectionProperty();

				mEQImpService = model.openImposition(sProp);
			}
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", "EditImpositionListener"));

		}

		/**
		 * EQ.Impositionにセクション情報をセットする。
		 */
		public void setSectionInfo(SectionProperty sectionProperty) {
			setORClearSectionInfo(sectionProperty, true);
		}

		/**
		 * セクション情報をクリアする。 <br /><br />
		 */
		public void clearSectionInfo(SectionProperty sectionProperty) {
			setORClearSectionInfo(sectionProperty, false);
		}

		/**
		 * 対象セクションのセクション名とセクション番号のマップをかえす
		 */
		public Map<String, Integer> createSectionIDMap() {
			// Holds one entry, the current section's name mapped to its number; any failure is
			// printed and the map is returned empty.
			Map<String, Integer> map = new HashMap<String, Integer>();
			try {
				// 面付けプロパティ
				SectionProperty sectionProperty = getCtrl().getModel()
						.getSectionModel().getSectionProperty();

				map.put(sectionProperty.getSectionName(), Integer.valueOf(sectionProperty
						.getSectionNumber()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return map;
		}

		/**
		 * EQ.Impositionにセクション情報をセットまたはクリア
		 *
		 * @param sectionProperty
		 *            対象となるセクションプロパティ
		 * @param isSetInfo
		 *            セット時 true クリア時 false
		 */
		private void setORClearSectionInfo(SectionProperty sectionProperty,
				boolean isSetInfo) {
			// Acts only when a template exists, the given section differs by name from this view's
			// section, and this section is not CombineSection; it then either pushes this
			// section's number and name to the imposition interface with a freshly opened service
			// and an empty list, or clears the info for this section's number.
			SectionProperty orgSP = mSectionSettingData.getSectionProperty();

			// 面付け有のとき　かつ 変更対象セクションが対象セクションと異なるとき　セクション情報を更新
			// but ギャング面付けは除く
			if (mSectionSettingData.getImpInfoViewFactory().getModel().isExistImposition()
					&& !orgSP.getSectionName().equals(
							sectionProperty.getSectionName())	
							&& !orgSP.getImpositionType().equals("CombineSection")) {

				if (isSetInfo) {
					EQImpositionService EQImpService = EQImpositionInterface
							.openImposition(getCtrl().getModel()
									.getSectionModel().getOutputTargetModel()
									.getImpositionModel()
									.getEQImpositionPath());
					ArrayList impositionList = new ArrayList();

					// セクション情報をEQ.Impositionにセット
					EQImpositionInterface.setSectionInfo(orgSP
							.getSectionNumber(), orgSP.getSectionName(),
							EQImpService, impositionList);
				} else {
					EQImpositionInterface.clearSectionInfo(orgSP
							.getSectionNumber());
				}
			}
		}

		/**
		 * 対象セクションのセクション番号とセクションプロパティのマップをかえす
		 */
		public Map<Integer, SectionProperty> createSectionPropertyMap() {
			// Holds one entry mapping this section's number to its property; any failure is
			// printed and the map is returned empty.
			Map<Integer, SectionProperty> map = new HashMap<Integer, SectionProperty>();
			try {
				SectionProperty orgSP = mSectionSettingData
						.getSectionProperty();
				map.put(Integer.valueOf(orgSP.getSectionNumber()), orgSP);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return map;
		}

		/**
		 * セクションに設定されたMediaが存在すればそのMediaを返し、 存在しなければnullを返す
		 */
		public Media getMedia() {
			return ImpositionView.this.getMedia();
		}

		/**
		 * ニックネームを元にDeviceのPrinterInfoを取得して返す
		 */
		public PrinterInfoRemoteAccessor getPrinterInfo() {
			return ImpositionView.this.getPrinterInfo();
		}

		public String getPrintStyle() {
			// Uses the same printer-dependent rule as the panel, so a printer that decides style
			// from paper gives the style converted from the ticket's Sides.
			return ImpositionView.this.getSelectedPrintStyle();
		}

		public double getFeedLength() {
			// The maximum feed length string goes through parseDouble, so null or unparsable text
			// yields 0.0.
			return parseDouble(ImpositionView.this.getFeedLength());
		}
	}

	/**
	 * 印刷スタイルを取得する。プリンタが用紙で印刷スタイルを決める場合は
	 * チケットの Sides から変換した値を返す。
	 */
	private String getSelectedPrintStyle() {
		// When the printer's style decision phase is "Paper" the style is converted from the Sides
		// parameter of ticket process 1, not read from the radio buttons, which
		// setEditableAllItems hides in that case.
		PrinterInfoRemoteAccessor p = getPrinterInfo();
		if (p.getStyleDecisionPhase() != null && p.getStyleDecisionPhase().equals("Paper")) {
			SectionModel section = getCtrl().getModel().getSectionModel();
			String delimiterSeparated = section.getOutputTargetModel().
			getTckOutput().getTicketRoot().getTicketProcess(1).getParam("Sides");
			return PrintStyleUtil.convertSidesToPrintStyle(delimiterSeparated);
		} else {
			return mPnlSectionSetting.getFramePnlImposi()
					.getPnlPrintStyle().getSelectedWorkStyle();
		}
	}

	/**
	 * テキスト変数のUI値を取得しデータモデルへ設定する.
	 *
	 * @return 常時true
	 */
	boolean updateDataFromUI() {
		// 面付けUILayer
		if (mSectionSettingData != null) {
			// The surface list goes back to the model only once settings exist, i.e. after a
			// section has been loaded.
			getCtrl().getModel().getSectionModel().
			getOutputTargetModel().getImpositionModel().
			setSurfaceList(mSectionSettingData.getSurfaceList());
		}
		// テキスト変数UIから
		if (getCtrl().getModel().getSectionModel().getSectionProperty() != null) {
			updateMacroDataFromUI();
		}

		return true;
	}

	/**
	 * 面付け型設定を処理する.
	 */
	private void resetImpositionType() {
		// Action and item listeners on the combo are switched off while its items are replaced, so
		// reloading the list does not fire ImpositionTypeSettingWorker, and are switched back on
		// at the end.
		JComboBoxEx cmbImpositionType = mPnlSectionSetting
				.getFramePnlImposi().getCmbImpositionType();

		// コンボボックスのItemを入れ替える。
		cmbImpositionType.invalidActionLister(true);
		cmbImpositionType.invalidItemListener(true);

		cmbImpositionType.removeAllItems();
		// The full type list is reloaded from the common resource before entries are trimmed for
		// the page assignment method.
		SysResourceHolder.getResource("common/common.res")
				.setCobmoBoxObject(cmbImpositionType,
				"/common/common.res",
				"item.ImpositionType");
		String pageAssignMethod = getCtrl().getModel().getSectionModel()
				.getSectionProperty().getPageAssignMethod();

		// セクション種類によって、面付け型を選択する。
		if ("Normal".equals(pageAssignMethod)) {
			// Indices are removed from highest to lowest so each removal keeps the positions of
			// those still to go; removing 0 first would shift the item at 4 to index 3.
			cmbImpositionType.removeItemAt(4);
			cmbImpositionType.removeItemAt(2);
			cmbImpositionType.removeItemAt(0);
		} else if ("SimpleVariable".equals(pageAssignMethod)) {
			// SimpleVariable drops the entries at 3 and 2, again highest first; any other method
			// keeps the full list.
			cmbImpositionType.removeItemAt(3);
			cmbImpositionType.removeItemAt(2);
		}
		//Nopme時ここで何もしない。
		cmbImpositionType.invalidActionLister(false);
		cmbImpositionType.invalidItemListener(false);
	}

	/**
	 * テキスト変数モデルデータをUIに表示設定する
	 *
	 * @return 常時true
	 */
	private boolean setMacroDataToUI() {


		// section未選択時を考慮
		if (getCtrl().getModel().getSectionModel().getSectionProperty() == null) {
			return true;
		}

		MacroValues macroValues = getCtrl().getModel().getSectionModel()
				.getSectionProperty().getMacroValues();

		// The start number is stored zero-based and shown one-based: an offset of 0 displays 1,
		// matching the minus one in updateMacroDataFromUI.
		if (macroValues != null) {
			// 面付け開始番号
			getPnlTextVariables().getTxtSigNo().setText(String.valueOf((macroValues.getSheetIndexOffset() + 1)));

			// Backシグネチャー
			getPnlTextVariables().getTxtBackSignature().setText(
					macroValues.getCollationField());

			// Field
			SimpleAccessory accessory;
			// Accessory i fills the replacement text of row i; a null entry leaves that row
			// unchanged.
			for(int i = 0; i < macroValues.sizeSimpleAccessory(); i++){
				accessory = macroValues.getSimpleAccessory(i);
				if (accessory != null) {
					getPnlTextVariables().setMacroReplaceText(
							i,
							accessory.getReplacedText());

				}
			}
		} else {
			// Without stored macro values the start number defaults to 1, which is offset 0.
			getPnlTextVariables().getTxtSigNo().setText(String.valueOf(1));
		}
		return true;
	}

	/**
	 * テキスト変数のUI値取得及びデータモデルの設定
	 *
	 */
	private void updateMacroDataFromUI() {

		// Creates macro values on demand and attaches them to the section property, then
		// overwrites them from the panel.
		MacroValues macroValues = getCtrl().getModel().getSectionModel()
				.getSectionProperty().getMacroValues();
		SectionProperty sProp = getCtrl().getModel().getSectionModel()
				.getSectionProperty();

		// テキスト変数データモデル新規作成
		if (macroValues == null) {
			macroValues = new MacroValues(sProp);
			sProp.setMacroValues(macroValues);
		}

		// The start number is parsed first, e.g. "3" stores offset 2; text that is not an integer
		// throws before the collation field or the fields are touched, so the whole update is
		// skipped and the old values stay.
		try {
			// 面付け開始番号
			macroValues.setSheetIndexOffset(Integer.parseInt(getPnlTextVariables()
					.getTxtSigNo().getText()) - 1);
			// Backシグネチャー
			macroValues.setCollationField(
					getPnlTextVariables().getTxtBackSignature().getText());

			// Fields are cleared and rebuilt from the panel rows with 1-based IDs: row 0 gets
			// field ID 1, row 1 gets ID 2.
			macroValues.clearSimpleAccessory();
			// Field
			for (int i = 0; i < getPnlTextVariables().getAccessorySize(); i++) {


				SimpleAccessory sac = new SimpleAccessory(sProp);

				sac.setFieldID(i + 1);
				sac.setReplacedText(getPnlTextVariables().getMacroReplaceText(i));
				macroValues.addSimpleAccessory(sac);
			}

		} catch (NumberFormatException e) {
			// 落ちないようにすべい
		}

	}

	/**
	 * 面付け型によるView生成及び選択を処理する.
	 *
	 * @param impositionType
	 *            面付け型。
	 */
	private AbstImpInfoViewFactory createViewFactory(String impositionType) {
		// Each factory is built with the dialog's edit mode; any name other than the four tested,
		// Normal included, gets ImpInfoViewFactory.
		AbstImpInfoViewFactory createdFactory = null;
		if (impositionType.equals("CombineSection")) {
			createdFactory = new GangImpInfoViewFactory(getParentDialog().getEditMode());
		} else if (impositionType.equals("FreeLayout")) {
				createdFactory = new FreeLayoutImpInfoViewFactory(getParentDialog().getEditMode());
		} else if (impositionType.equals("CutAndStack")) {
			createdFactory = new CutAndStackImpInfoViewFactory(getParentDialog().getEditMode());
		} else if (impositionType.equals("None")) {
			createdFactory = new ImpNoneTypeInfoViewFactory(getParentDialog().getEditMode());
		} else	{
			createdFactory = new ImpInfoViewFactory(getParentDialog().getEditMode());
		}
		return createdFactory ;
	}

	/**
	 * ページ送り量を取得する。
	 * @return ページ送り量。取得できない場合は -1
	 */
	public double getPageFeed(){
		// An editable page-feed field supplies the UI value; otherwise, if a service is cached and
		// reports no fold-layout maximum, the second paper-size value of its first fold pair is
		// returned, and in any other case -1.
		double dPageFeedLength = -1;
		if (isPageFeedEditable()) {
			dPageFeedLength = getUIPageFeed();
		} else {
			if (mEQImpService != null
					&& mEQImpService.getPropFindCommand().getFoldLayoutAreaMaxSize() == null) {
				dPageFeedLength = mEQImpService.getFoldPairDataAry()[0]
						.getPrintSettingData().getPaperSize()[1];
			}
		}
		return dPageFeedLength;
	}

	/**
	 * UIのページ送りを取得
	 * @return　ページ送り量。編集不可または入力不正の場合は -1
	 */
	public double getUIPageFeed(){
		// Returns -1 when the field is not editable, when no panel exists, or when the text does
		// not parse; the value is read in points.
		double dPageFeedLength = -1;
		if (isPageFeedEditable()){
			if (mPnlSectionSetting != null) {
				try {
					dPageFeedLength = mPnlSectionSetting
							.getFramePnlImposi().getTxtPageFeed()
							.getPrecisionDouble(UnitUtil.getPOINT());
				} catch (NumberFormatException e) {
					dPageFeedLength = -1;
				}
			}
		}
		return dPageFeedLength;
	}

	/**
	 * UIにページ送りを設定する
	 * @param normalHeight
	 */
	public void setUIPageFeed(double normalHeight){
		// Writes the value, given in points, into the field; does nothing before the panel exists.
		if (mPnlSectionSetting != null) {
			try {
				mPnlSectionSetting
				.getFramePnlImposi().getTxtPageFeed().setText(normalHeight,UnitUtil.getPOINT());
			} catch (NumberFormatException e) {
				//何もしない。
			}
		}
	}

	/**
	 * ページ送り高さの有効無効の判断メソッド。
	 * @return true　有効 false　無効
	 */
	public boolean isPageFeedEditable(){
		// True only for a None section whose page-feed field exists and is both enabled and
		// visible.
		SectionProperty prop = getCtrl().getModel().getSectionModel().getSectionProperty();
		if( prop != null && prop.getImpositionType(). equals("None") &&
				mPnlSectionSetting != null && mPnlSectionSetting.getFramePnlImposi().getTxtPageFeed().isEnabled() && mPnlSectionSetting.getFramePnlImposi().getTxtPageFeed().isVisible()){
		    return true;
		}else{
			return false;
		}
	}

	/**
	 * セクションに設定されたMediaを取得(Server経由).<br /><br /> （見つからなければnull）
	 */
	private Media getMedia() {
		// Lists every media in the server media DB for the printer nickname and returns the first
		// whose descriptive name equals the UI media name; an exception ends the search, and both
		// that and no match log a notice and return null.
		MediaInformation mediaInfo = getCtrl().getUIPaperSetting();
		String nickname = mediaInfo.getNickName();
		String mediaName = mediaInfo.getMediaName();
		try {
			Iterator iterator = ServerFileAccessorHolder.getMediaDB(nickname)
					.getMedias(null).iterator();
			while (iterator.hasNext()) {
				Media m = (Media) iterator.next();
				if (m.getDescriptiveName().equals(mediaName)) {
					return m;
				}
			}
		} catch (Exception e) {
			// 後はnullを戻す
		}
		LoggerHolder.getLogger().notice(
				new LogMessage("Media not found: " + mediaName,
						"getMedia()", "EditImpositionListener"));
		return null;
	}

	/**
	 * ニックネームを元にDeviceのPrinterInfoを取得して返す
	 */
	private PrinterInfoRemoteAccessor getPrinterInfo() {

		// Looks the printer up by the UI nickname; a failure is logged and null returned.
		String nickname = getCtrl().getUIPaperSetting().getNickName();
		try {
			return ServerFileAccessorHolder.getPrinterInfo(nickname);
		} catch (Exception e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("PrinterInfoRemoteAccessor not found: "
							+ nickname, "getPrinterInfo()",
							"EditImpositionListener"));
		}
		return null;
	}

	/**
	 * 用紙設定変更のチェックをかける。
	 * @param cannotChangeByNoneImpositionMedia テンプレート選択時のチェックであればtrue、それ以外false
	 * @return チェック結果
	 */
	PaperSettingChangeCheckable.RETURN_TYPE canChangePaperSetting(boolean cannotChangeByNoneImpositionMedia) {
		// Without a template it returns OK at once. Otherwise it builds device media info,
		// overrides paper height for an editable page feed, sets width to -1 and caps height at
		// the maximum feed length, runs the media update command and sorts the reported codes into
		// errors and warnings. Errors show a dialog and return ERROR; warnings, ignored for None,
		// return WARNING_OK or WARNING_NG; OK and WARNING_OK also keep the service in
		// mEQImpService.
		ImpositionModel impModel = getCtrl().getModel().getSectionModel()
			.getOutputTargetModel().getImpositionModel();

		// 面付け未設定であれば、用紙設定変更に問題無し。
		if(!impModel.isExistsImposition()){
			return PaperSettingChangeCheckable.RETURN_TYPE.OK;
		}

		IDeviceMediaInfo devInfo = new PrinterToDeviceMediaInfo(
				getPrinterInfo(), getMedia()).generate();
		SectionProperty sectionProp = getCtrl().getModel().
			getSectionModel().getSectionProperty();
		EQImpositionService impService = impModel.openImposition(sectionProp);
		if (isPageFeedEditable()) {
			//暫定処理
			double normalHeight = getUIPageFeed();
			// -1 means the field could not be read, so the template's page height from
			// getPageSize()[1] is used instead.
			if ((double) -1 == normalHeight){
				normalHeight = impService.getBasicSetting().getPageSize()[1];
			}
			devInfo.setPaperHeight(normalHeight);
		}
		devInfo.setPaperWidth(-1);
		// An unparsable maximum becomes 0.0 through parseDouble.
		devInfo.setPaperHeightMax(parseDouble(getFeedLength()));
		impService.setDeviceMediaInfo(devInfo);

		// EQ.Imposition に 用紙変更のイベントを送り、チェックする
		IImpMediaUpdateCommand cmd = impService.getMediaUpdateCommand();

		// A true result from updateMediaInfo is recorded in the operation log with the job name,
		// template name, user ID, local host address and database path.
		boolean canUpdateMedia = cmd.updateMediaInfo();
		// 正常時にログを出す
		if(canUpdateMedia){
			try {
				GatekeeperClientAccessor gkClient = new GatekeeperClientAccessor();
				gkClient
					.writeOperationLog(
							OperationLogConstant.OPERATION_CATEGORY_JOB,
							getCtrl().getJobName(),
							impService.getBasicSetting().getName(),
							"eqlog.Job.Imposition.RePreservation",
							null,
							"update imposition",
							ClientRepository.getInstance().getLoginInfo().getUserID(),
							InetAddress.getLocalHost().getHostAddress(),
							ClientRepository.getInstance().getTargetURL()
									+ WebDAVFolderStructure.getDbPath());
			} catch (UnknownHostException e) {
				// Only a failure to resolve the local host address is caught; the log entry is
				// then not written and the check goes on.
				e.printStackTrace();
			}
		}
		// 警告・エラーがあるときに拾ってくる
		List deviceMediaErrorList =
			cmd.getDeviceMediaErrorList().getErrorList();
		List<String> warnList = new ArrayList<String>();
		List<String> errList = new ArrayList<String>();
		// Each code is classified by DeviceMediaErrorData.getErrorType: one type value sends its
		// message to the warning list, the other to the error list, and codes of any other type
		// are ignored.
		for (int i = 0; i < deviceMediaErrorList.size(); i++) {
			IImpError errorData = (IImpError) deviceMediaErrorList.get(i);
			// 警告
			if(DeviceMediaErrorData.getErrorType(errorData.getErrorCode()) ==
				16777216){
				warnList.add(
						ImpErrorMessageGetter.getMessage(errorData.getErrorCode()));
			}
			// エラー
			if(DeviceMediaErrorData.getErrorType(errorData.getErrorCode()) ==
				268435456){
				errList.add(
						ImpErrorMessageGetter.getMessage(errorData.getErrorCode()));
			}
		}
		// エラーがあれば、エラーメッセージをだして用紙設定ができない
		if(0 < errList.size()){
			// The message wording depends on the caller, template selection or a plain paper
			// change.
			String errMsg = null;
			if (cannotChangeByNoneImpositionMedia) {
				errMsg = RESOURCE.getProperty("msg.err.Imposition.Has.Error.On.Selecting.Template");
			} else {
				errMsg = RESOURCE.getProperty("msg.err.Imposition.Has.Error");
			}

				ChangePaperSettingOptionDialog.showError(getParentDialog(), errMsg,
					errList);
				return PaperSettingChangeCheckable.RETURN_TYPE.ERROR;
		}

		// 警告があれば、ユーザー選択により用紙変更を促す。
		if(0 < warnList.size() && !sectionProp.getImpositionType().equals("None")){
			// Warnings are skipped for the None type, so such a section falls through to OK.
			boolean changeAttr = false;
			int response = 0;
			// For template selection the warning is only shown and counted as accepted; otherwise
			// a yes/no dialog decides, and only OK_OPTION, the same value as YES_OPTION in
			// JOptionPane, accepts.
			if (cannotChangeByNoneImpositionMedia) {
				ChangePaperSettingOptionDialog.showWarning(getParentDialog(),
						RESOURCE.getProperty("msg.war.Imposition.Has.Waning.On.Selecting.Template"),
						warnList,
						-1);
				changeAttr = true;
			} else {
				String warMsg = RESOURCE.getProperty("msg.war.Imposition.Has.Waning");
				response =ChangePaperSettingOptionDialog.showWarning(getParentDialog(),warMsg,
						warnList,
						JOptionPane.YES_NO_OPTION);
				changeAttr = (JOptionPane.OK_OPTION == response);
			}
			if(changeAttr){
				// 用紙変更を促され、ユーザが「はい」を押下
				// 実際にジョブと面づけの用紙変更をしたい場合は、呼び出し元での処理とする。
				mEQImpService = impService;
				return PaperSettingChangeCheckable.RETURN_TYPE.WARNING_OK;
			}
			// On a declined warning the service is not kept, so mEQImpService holds its earlier
			// value.
			return PaperSettingChangeCheckable.RETURN_TYPE.WARNING_NG;

		}
		// 警告、エラーのいずれも無ければ、正常に用紙設定変更可能
		// そのとき用紙変更するときに必要なEQ.Impositionを保存しておく。
		mEQImpService = impService;
		return PaperSettingChangeCheckable.RETURN_TYPE.OK;
	}

	/**
	 * Resets the section property to its number, name and page assignment method, clears the
	 * imposition data and rebuilds the panel; mSectionSettingData must already be set, i.e. a
	 * section must have been loaded.
	 */
	void sectionTypeChanged() {
		// とりあえず面付けはクリアする
		SectionProperty sectionProp = mSectionSettingData.getSectionProperty();
		getCtrl().getModel().getSectionModel().renewSectionProperty(
				sectionProp.getSectionNumber(),
				sectionProp.getSectionName(),
				sectionProp.getPageAssignMethod());
		getCtrl().getModel().getSectionModel().getOutputTargetModel().
		getImpositionModel().clearImpositionData();
		mSectionSettingData = null;
		setDataToUI();
		getPnlImpositionBase().revalidate();
		getPnlImpositionBase().repaint();
	}

	/**
	 * Saves the service kept by canChangePaperSetting, so it must follow a call that returned OK
	 * or WARNING_OK. Without a template it returns true at once; a failed save shows an error
	 * dialog and returns false; a successful save rebuilds the panel.
	 */
	boolean changeImpositionMedia(){
		// 面付け未設定時変更OK
		if(!getCtrl().getModel().getSectionModel().
				getOutputTargetModel().getImpositionModel().isExistsImposition()){
			return true;
		}
		boolean retVal =  mEQImpService.save();
		//設定失敗時はメッセージ通知により戻す
		if(!retVal){
			JOptionPaneEx.showExDialog(
				getParentDialog(),
				"[update media]" + RESOURCE.getProperty("msg.err.FailedToExec"),
				JOptionPane.ERROR_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				RESOURCE.getProperty("word.Error"), false,
				false, null, null);

			return false;
		}
		setDataToUI();
		getPnlImpositionBase().revalidate();
		getPnlImpositionBase().repaint();
		return true;
	}

	/**
	 * 印刷スタイル変更時の処理
	 */
	boolean changePrintStyle() {
		// For None the newly selected style is stored and shown on the radio buttons; for any
		// other type the imposition data and settings are cleared. Both cases rebuild the panel
		// and return true.
		String convertedSides = getSelectedPrintStyle();
		if (getCtrl().getModel().getSectionModel().
				getSectionProperty().getImpositionType().
				equals("None")) {
			mSectionSettingData.setPrintStyle(convertedSides);
			mPnlSectionSetting.getFramePnlImposi()
			.getPnlPrintStyle().setPrintingStyle(
					mSectionSettingData.getPrintStyle());
		} else {
			// 面付けはクリアする
			getCtrl().getModel().getSectionModel().getOutputTargetModel().
					getImpositionModel().clearImpositionData();
			mSectionSettingData = null;
		}
		setDataToUI();
		getPnlImpositionBase().revalidate();
		getPnlImpositionBase().repaint();
		return true;
	}

	/** @param message
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView#checkError(jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage)
	 */
	@Override
	protected void checkError(ErrorMessage message) {

		// モデルにセクションが存在しない（＝指定なし）場合は無視する。
		if (getCtrl().getModel().getSectionModel().
				getSectionProperty() == null) {
			return;
		}

		// テキスト変数のエラーチェック
		TextVariablesSettingPanel tvPnl = getPnlTextVariables();
		// The text-variables panel adds its own messages to the shared ErrorMessage.
		tvPnl.checkError(message);

		// The frame's error list is extended with a missing-template message when the name label
		// is empty, unless the dialog edits a job template.
		java.util.List<String> lstPnl =
			getPnlSectionSetting().getFramePnlImposi().getErrorList();
		if (!/* ジョブ テンプレート */ getParentDialog().isJobTemplate()) {
			if (mPnlSectionSetting.getFramePnlImposi().getLblImposiName().getText().length() == 0) {
				lstPnl.add(RESOURCE.getProperty("msg.err.Imposition.notset"));
			}
		}

		// The messages are copied into a new list and added under the Imposition heading only when
		// there is at least one.
		ArrayList<String> errMsgList = new ArrayList<String>();
		if (lstPnl != null && !lstPnl.isEmpty()) {
			for (String errmsg : lstPnl) {
				errMsgList.add(errmsg);
			}
			message.add(RESOURCE.getProperty("word.Imposition"),
				errMsgList);
		}

		// The base class check runs after the imposition messages have been added.
		super.checkError(message);
	}

	@Override
	protected void setEditableAllItems(boolean editable) {
		// Before the section panel exists only the text-variables panel is updated.
		if (mPnlSectionSetting != null) {
			// 面付け名のラベルの有無で特別処理
			boolean isFixedImp = !mPnlSectionSetting.getFramePnlImposi().getLblImposiName().
										  getText().equals("") ? true : false;
			// None 面付け選択肢がない時 編集GreyOutなし.
			if (mSectionSettingData.getSectionProperty().
					getImpositionType().equals("None")) {
				isFixedImp = false;
			}
			// The type combo can be changed only when no template name is shown or the type is
			// None, and the dialog is editable; e.g. a Normal section with a named template stays
			// locked.
			mPnlSectionSetting.getFramePnlImposi().getCmbImpositionType().setEnabled(
					!isFixedImp && editable);
			mPnlSectionSetting.enableImpEditButtons();
			// ページ送り　is Enable
			boolean enablePageFeed = true;
			PrinterInfoRemoteAccessor pria = getPrinterInfo();
			String jobTicketHeight = getCtrl().getModel().
					getSectionModel().getOutputTargetModel().
					getTckOutput().getWorkFlow().
					getProcess(1).getTicketProcessUI().
					getTicketProcess().getParam("Dimension");
			// Page feed is enabled only when the ticket's Dimension parameter has no positive Y
			// value, e.g. a Y of 0.0 keeps it enabled; a disabled checkbox is also unchecked, and
			// a missing Dimension leaves the checkbox as it is.
			if (jobTicketHeight != null) {
				if (0.0 < new XYPair(jobTicketHeight).getYpoint()) {
					enablePageFeed = false;
				}
				mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed().setEnabled(
						enablePageFeed && editable);
				if (!mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed().isEnabled() ) {
					mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed().setSelected(false);
				}
			}
			
			// The print-style radios are hidden when the printer decides style from paper, the
			// same case in which getSelectedPrintStyle reads Sides instead.
			boolean enablePrintStyle = true;
			if (pria.getStyleDecisionPhase() != null
					&& pria.getStyleDecisionPhase().equals("Paper")) {
				enablePrintStyle = false;
			}
			mPnlSectionSetting.getFramePnlImposi().getPnlPrintStyle().setVisible(enablePrintStyle);

		}
		// Text variables follow the editable flag whether or not the section panel exists.
		getPnlTextVariables().setEditableAllItems(editable);
	}

	/**
	 * 面付けおよびページ送り量のチェックを行う。
	 * @return　画面を閉じてよい場合true　エラーダイアログを出力した場合false
	 */
	boolean canClose(){
		// セクション未選択時はtrue
		if (getCtrl().getModel().getSectionModel().
				getSectionProperty() == null) {
			return true;
		}

		//入力値の確定
		mPnlSectionSetting.getFramePnlImposi().getTxtPageFeed().getVerifyValue();

		String exMess = null;
		boolean retCheck = true;
		//ページ送り値範囲のチェック
		List<String> errmsg = getPnlSectionSetting().
		getFramePnlImposi().getErrorListPageFeed();
		// Three checks run in order and the first failure supplies the message: the field's own
		// page-feed errors, then the page feed against the MediaHeight minimum and the maximum
		// feed length, then the fold-layout size against the printer's range.
		if (0 < errmsg.size()) {
			exMess = errmsg.get(0);
			retCheck = false;
		} else if (isPageFeedOutSideRange()) {
			// %MINVAL% and %MAXVAL% become the minimum height and the maximum feed length
			// converted to the system unit with its suffix, and %RESO% becomes the resolution
			// entry name.
			exMess = RESOURCE.getProperty("msg.err.PagefeedOutsideRange").
			replace("%MINVAL%", convertValueToViewString(getPrinterInfo().
					getNumericParam("MediaHeight").getMin()) + UnitUtil.getSystemUnit()).
					replace("%MAXVAL%", convertValueToViewString(getFeedLength()) + UnitUtil.getSystemUnit()).
					replace("%RESO%",this.getEnumEntryResolution().getName());
			retCheck = false;
		} else if (isFinishAndMarginOutSideRange()){
			exMess = RESOURCE.getProperty("msg.err.FinishAndMarginOutsideRange").
			replace("%MINVAL%", convertValueToViewString(getPrinterInfo().getNumericParam("MediaHeight").getMin()) + UnitUtil.getSystemUnit()).
			replace("%MAXVAL%", convertValueToViewString(getFeedLength()) + UnitUtil.getSystemUnit()).
			replace("%RESO%",this.getEnumEntryResolution().getName());
			retCheck = false;
		}

		if (!retCheck) {
			// error ダイアログ
			JOptionPaneEx.showExDialog(getParentDialog(), exMess,
					JOptionPane.ERROR_MESSAGE,
					JOptionPane.DEFAULT_OPTION,
					RESOURCE.getProperty("word.Error"), false, false,
					null, null);
			return retCheck;
		} else {
			//正常処理
			//model にユーザ入力情報を登録
			SectionProperty sectionProp = mSectionSettingData
			.getSectionProperty();
			// On success the checkbox and length are copied into the property; a length that does
			// not parse leaves the stored one unchanged.
			if (sectionProp != null) {
				//ページ送り情報
				sectionProp.setEnablePageFeed(
						mPnlSectionSetting.getFramePnlImposi().getChkSetPageFeed().isSelected());
				try{
					sectionProp.setPageFeedLength(
							mPnlSectionSetting.getFramePnlImposi().getTxtPageFeed().getPrecisionDouble(UnitUtil.getPOINT()));
				}catch (NumberFormatException nfe) {
					//防衛's処理。
				}
			}
			// 面付けするときは、用紙設定変更のチェックをかけて面付けの用紙を変更する。
			if (getCtrl().getModel().getSectionModel().
					getOutputTargetModel().getImpositionModel().isPageFeedUsable() && getCtrl().getModel().getSectionModel().
					getOutputTargetModel().getImpositionModel().isPossibleMediaChangeCall()) {
				// With page feed usable and a media-change call allowed, closing also runs the
				// paper check with the plain-change wording and saves the template media; a
				// rejected check or failed save returns false.
				PaperSettingChangeCheckable.RETURN_TYPE rt = canChangePaperSetting(false);
				if ( rt == PaperSettingChangeCheckable.RETURN_TYPE.OK
						|| rt == PaperSettingChangeCheckable.RETURN_TYPE.WARNING_OK) {
					retCheck = changeImpositionMedia();
				} else {
					retCheck = false;
				}
			}
			return retCheck;
		}
	}

	/**
	 * ページ送り量が範囲外かを画面表記単位で判定する
	 */
	boolean isPageFeedOutSideRange() {
		// All three values are converted from points to the system unit at the view's decimal
		// precision before comparing, so a difference beyond the shown decimals is not flagged.
		// Out of range means below the MediaHeight minimum or above the maximum feed length, and
		// counts only when the page feed is editable; an unreadable field gives -1, which falls
		// below any positive minimum.
		boolean isOutSideRange = false;

		double minH = parseDouble(getPrinterInfo().
				getNumericParam("MediaHeight").getMin());
		//用紙フィード送り最大	< 排版上付け送り量
		// 排版上付け送り量　<　最小ページ送り量
		double maxH_viewDisplay = UnitUtil.convert(UnitUtil.getSystemUnit(), getFeedLength() + UnitUtil.getPOINT(), UnitUtil.getViewDecimalPoint());
		double minH_viewDisplay = UnitUtil.convert(UnitUtil.getSystemUnit(), minH + UnitUtil.getPOINT(), UnitUtil.getViewDecimalPoint());
		double feed_viewDisplay = UnitUtil.convert(UnitUtil.getSystemUnit(), getUIPageFeed() + UnitUtil.getPOINT(), UnitUtil.getViewDecimalPoint());
		if (isPageFeedEditable() && (feed_viewDisplay < minH_viewDisplay || maxH_viewDisplay < feed_viewDisplay)) {
			isOutSideRange = true;
		}
		return isOutSideRange;
	}

	boolean isFinishAndMarginOutSideRange(){
		double fmsTmp[] = null;
		double fms = -1;
		String resolution = null;
		String speedMode = null;
		boolean isOutSide = false;
		// Only a cached service with a fold-layout maximum is checked: its second value is tested
		// with isInRange for the UI speed mode and resolution; in any other case the result is
		// false.
		if (mEQImpService != null){
			fmsTmp = mEQImpService.getPropFindCommand().getFoldLayoutAreaMaxSize();
			if (fmsTmp != null){
				MediaInformation impInfo = getCtrl().getUIPaperSetting();
				speedMode = impInfo.getSpeedMode();
				resolution = impInfo.getOutputResolution();
				PrinterInfoRemoteAccessor prnri = getPrinterInfo();
				fms = fmsTmp[1];
				isOutSide = !prnri.isInRange(speedMode, resolution, fms);
			}
		}
		return isOutSide;
	}

	/**
	 * 用紙フィード送り最大値を取得する。
	 * @return PrintInfoの速度モードと解像度に対応する MediaHeight_Max の値
	 */
	private String getFeedLength() {
		// Returns the printer's maximum media height for the UI speed mode and resolution as text;
		// callers treat it as points by appending the point unit.
		String dPageFeedLength = null;

		MediaInformation impInfo = getCtrl().getUIPaperSetting();
		String speedMode = impInfo.getSpeedMode();
		String resolution = impInfo.getOutputResolution();
		dPageFeedLength = getPrinterInfo().getMediaHeight_Max(
				speedMode, resolution);

		return dPageFeedLength;
	}

	private EnumEntry getEnumEntryResolution() {
		// Resolution entry for the same speed mode and resolution; canClose shows its name in
		// range messages.
		EnumEntry enumEntry = null;
		MediaInformation impInfo = getCtrl().getUIPaperSetting();
		String speedMode = impInfo.getSpeedMode();
		String resolution = impInfo.getOutputResolution();
		enumEntry = getPrinterInfo().getEnumEntryResolution(
				speedMode, resolution);
		return enumEntry;

	}

	private double parseDouble(String value){
		// Every exception is caught, so null or unparsable text yields 0.0; e.g. "12.5" gives 12.5
		// and "abc" gives 0.0.
		double retValue = 0.00;
		try {
			retValue = Double.parseDouble(value);
		} catch (Exception e) {
			//何もしない。
		}
		return retValue;
	}

	private String convertValueToViewString(String value) {
		// Converts a point value to the system unit and formats it without grouping and with at
		// most the view's decimal places; e.g. a converted 1234.567 with two places shows as
		// 1234.57, not 1,234.57.
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setGroupingUsed(false);
		StringBuffer sb = new StringBuffer();
		decimalFormat.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());
		sb.append(decimalFormat.format(UnitUtil.convert(UnitUtil.getSystemUnit(),value + UnitUtil.getPOINT())));
		return sb.toString();

	}

}

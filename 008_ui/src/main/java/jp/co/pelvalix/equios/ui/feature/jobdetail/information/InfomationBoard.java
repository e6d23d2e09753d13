/*
 * Builds the job-detail information area as a horizontal split: a left tab pane of static boards
 * (job, a swappable settings slot, customer) and a right tab pane of dynamic boards (progress,
 * events, operation log, audit) wrapped with an operation button panel. Boards are created lazily
 * by their getters and share the repository passed to the constructor. The settings slot at tab
 * index 1 holds either the file board or the imposition board. The ready methods swap the occupant
 * and record it so that tab selection opens or hides the right board. Table and tab selection
 * changes recompute which shared actions are enabled, and the same actions drive the buttons and
 * popup menus.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventSourceInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.event.EventUtilities;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.action.AuditAmountAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.action.ProcJobApproveAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.action.ProcJobCancelAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit.AuditInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit.AuditTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo.FileInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo.FileInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo.ImpostionInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo.PageInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.customerinfo.CustomerInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.event.EventInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.jobinfo.JobInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.opelog.OpelogInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.progress.ProgressInfoBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

import org.jdesktop.swingx.JXTable;

/**
 * Panel that puts the information split pane in its centre; the repository must be supplied at
 * construction because every board getter hands it on.
 */
public class InfomationBoard extends JPanel{



	/**
	 * Left side holds the static tab pane; right side holds the dynamic tab pane decorated with
	 * the operation panel. Built once by getInfoSplitPane.
	 */
	private JSplitPane mInfoSplitPane;

	private JTabbedPane mStaticInfoPane;

	private JTabbedPane mDynamicInfoPane;

	private JobInfoBoard mJobInfo;
	private CustomerInfoBoard mCustomerInfo;
	private EventInfoBoard mEventInfo;
	private OpelogInfoBoard mOpelogInfo;
	private ProgressInfoBoard mProgressInfo;
	private AuditInfoBoard mAuditInfoBoard;
	private ImpostionInfoBoard mImpInfo;
	private FileInfoBoard mFileInfo;

	/**
	 * Built on first request; its items wrap the shared approve and cancel actions, so their
	 * enabled state follows enableActions.
	 */
	private JPopupMenu mProgressPopupMenu;

	private JPopupMenu mAuditPopupMenu;

	/**
	 * Creating this panel also binds its buttons to the shared actions via setActions.
	 */
	private ExtraOperationPanel mExtraOperationPanel;

	/**
	 * Positions in the static tab pane; the customer tab at index 2 is added only when the system
	 * product code is not 201.
	 */
	private static final int STATICTAB_INDEX_JOBINFO = 0,
							 STATICTAB_INDEX_SETTINGINFO = 1,
							 STATICTAB_INDEX_CUSTOMERINFO = 2;

	/**
	 * Positions in the dynamic tab pane; the audit tab at index 3 is added only when the system
	 * product code is not 101.
	 */
	private static final int DYNAMICTAB_INDEX_PROGRESSINFO = 0,
							 DYNAMICTAB_INDEX_EVENTINFO = 1,
							 DYNAMICTAB_INDEX_OPELOG = 2,
							 DYNAMICTAB_INDEX_AUDIT = 3;

	/**
	 * Board currently occupying the settings slot, either the file board or the imposition board.
	 * The static pane's selection override calls open or hide on it, so it must be non-null before
	 * that pane is built.
	 */
	private AbstInformationBoard mChangableInfo;

	private JobDetailRepository mJobRepository;

	/**
	 * Lazily filled map holding the approve, cancel and audit-amount actions keyed by the strings
	 * below; buttons and menu items share these instances.
	 */
	private ActionMap mActionMap;
	private static String KEY_PJOB_APPROVE = "process job approved",
						  KEY_PJOB_CANCEL = "process job cancel",
						  KEY_AUDIT_AMOUNT = "audit amountl";




	public InfomationBoard(JobDetailRepository repository) {
		super();
		mJobRepository = repository;
		init();
	}






	/**
	 * Assigns the changeable board before building the split pane, since adding tabs can fire the
	 * static pane's selection override, which dereferences it.
	 */
	private void init() {
		mChangableInfo = getFileInfo();
		this.setLayout(new BorderLayout());
		this.add(getInfoSplitPane(), BorderLayout.CENTER);

	}



	/**
	 * Puts the file board into the settings slot if another board is there; otherwise nothing
	 * changes. It notes whether the slot was selected, removes the old tab (hiding its board),
	 * inserts the file board at index 1 and records it. If the slot was selected, reselecting
	 * index 1 runs the override, which opens the new board. Example: imposition showing and
	 * selected, so after the swap the file board is opened and visible.
	 */
	public synchronized void readyFileInfo() {
		if (getFileInfo().getInfoComponent() != getStaticInfoPane().getComponent(STATICTAB_INDEX_SETTINGINFO)) {
			boolean isPriorFileinfoSelected = getStaticInfoPane().getSelectedIndex() == STATICTAB_INDEX_SETTINGINFO;

			getStaticInfoPane().remove(STATICTAB_INDEX_SETTINGINFO);
			mChangableInfo.hide();

			getStaticInfoPane().add(getFileInfo().getInfoComponent(), getFileInfo().getInfoName(),
						STATICTAB_INDEX_SETTINGINFO);

			mChangableInfo = getFileInfo();

			if (isPriorFileinfoSelected == true) {
				getStaticInfoPane().setSelectedIndex(STATICTAB_INDEX_SETTINGINFO);
			}
		}
	}



	/**
	 * Mirror of readyFileInfo that swaps the imposition board into the settings slot, keeping the
	 * slot's selection if it had it.
	 */
	public synchronized void readyImpInfo() {
		if (getImpInfo().getInfoComponent() != getStaticInfoPane().getComponent(STATICTAB_INDEX_SETTINGINFO)) {
			boolean isPriorFileinfoSelected = getStaticInfoPane().getSelectedIndex() == STATICTAB_INDEX_SETTINGINFO;

			getStaticInfoPane().remove(STATICTAB_INDEX_SETTINGINFO);
			mChangableInfo.hide();

			getStaticInfoPane().add(getImpInfo().getInfoComponent(), getImpInfo().getInfoName(),
					STATICTAB_INDEX_SETTINGINFO);
			mChangableInfo = getImpInfo();

			if (isPriorFileinfoSelected == true) {
				getStaticInfoPane().setSelectedIndex(STATICTAB_INDEX_SETTINGINFO);
			}
		}
	}



	/**
	 * Makes sure the file board is in the slot, then switches its table to the file model before
	 * resetting renderers and loading data, so renderers match the model that will be shown.
	 */
	public void updateFileInfo(DocSummary docSummary) {
		readyFileInfo();
		getFileInfo().getTable().setModel(getFileInfo().getFileInfoTableModel());
		getFileInfo().resetRenderer();
		getFileInfo().updateFileData(docSummary,mJobRepository.getJobModel() );
		getStaticInfoPane().repaint();
	}



	/**
	 * Same sequence as updateFileInfo but with the page model and page data.
	 */
	public void updatePageInfo(PageProperty pageProperty) {
		readyFileInfo();
		getFileInfo().getTable().setModel(getFileInfo().getPageInfoTableModel());
		getFileInfo().resetRenderer();
		getFileInfo().updatePageData(pageProperty);
		getStaticInfoPane().repaint();
	}



	/**
	 * Shows the imposition board with its section model and loads the section with the given ID.
	 */
	public void updateSectionInfo(String sectionId) {
		readyImpInfo();
		getImpInfo().getTable().setModel(getImpInfo().getSectionTableModel());
		getImpInfo().resetRenderer();
		getImpInfo().updateSectionData(sectionId);
		getStaticInfoPane().repaint();
	}


	/**
	 * Shows the imposition board with its signature model and loads the signature data.
	 */
	public void updateSignatureInfo(BasicSettingData basicSettingData,
									SignatureData signatureData, String sigId) {
		readyImpInfo();
		getImpInfo().getTable().setModel(getImpInfo().getSignatureTableModel());
		getImpInfo().updateSigData(basicSettingData, signatureData, sigId);
		getStaticInfoPane().repaint();
	}


	/**
	 * Shows the imposition board with its surface model, then finds the colorant control whose ID
	 * equals the surface entry's reference in the repository job model's settings. The scan keeps
	 * the first match, e.g. reference 3 with control IDs 1, 3 picks the second. With no match,
	 * null is passed on as the control.
	 */
	public void updateSurfaceInfo(JobModel jm, String sectionID, SurfaceEntry entry) {
		readyImpInfo();
		getImpInfo().getTable().setModel(getImpInfo().getSurfaceTableModel());
		getImpInfo().resetRenderer();
		int controlRef = entry.getColorantControlRef();

		ColorantSettings colLst = getJobDetailRepository().getJobModel().getColorantSettings();
		ColorantControl colCtrl = null;
		for (int i = 0; i < colLst.sizeColorantControl(); i++) {
			if (controlRef == colLst.getColorantControl(i).getID()) {
				colCtrl = colLst.getColorantControl(i);
				break;
			}
		}

		getImpInfo().updateSurfaceData(jm, sectionID, colCtrl, entry);
		getStaticInfoPane().repaint();
	}



	/**
	 * Building the right side creates the dynamic tab pane, which in turn creates the operation
	 * panel and binds its actions through the board getters.
	 */
	public JSplitPane getInfoSplitPane() {
		if (mInfoSplitPane == null) {
			mInfoSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mInfoSplitPane.setBorder(BorderFactory.createEmptyBorder());
			mInfoSplitPane.setOneTouchExpandable(true);
			mInfoSplitPane.setDividerSize(10);
			mInfoSplitPane.add(getStaticInfoPane());
			DecoratorPanelforTabbedPane pTab =
							new DecoratorPanelforTabbedPane(getDynamicInfoPane(),
									getExtraOperationPanel());
			mInfoSplitPane.add(pTab);
		}
		return mInfoSplitPane;
	}



	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}



	 /**
	  * Cancel item, separator, approve item; each label comes from the job-detail language
	  * resource in place of the action's own name.
	  */
	 public JPopupMenu getProgressPopupMenu() {
		 if (mProgressPopupMenu == null) {
			 mProgressPopupMenu = new JPopupMenu();
			JMenuItem cancelMenuItem = new JMenuItem(getInformationActionMap().get(KEY_PJOB_CANCEL));
			cancelMenuItem.setText(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Stop"));
			mProgressPopupMenu.add(cancelMenuItem);
			mProgressPopupMenu.addSeparator();
			JMenuItem approveMenuItem = new JMenuItem(getInformationActionMap().get(KEY_PJOB_APPROVE));
			approveMenuItem.setText(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Approve"));
			mProgressPopupMenu.add(approveMenuItem);
		}
		return mProgressPopupMenu;
	}

	/**
	 * Single item wrapping the shared audit-amount action.
	 */
	public JPopupMenu getAuditPopupMenu() {
		if (mAuditPopupMenu == null) {
			mAuditPopupMenu = new JPopupMenu();
			JMenuItemExAction menuItem = new JMenuItemExAction(getInformationActionMap().get(KEY_AUDIT_AMOUNT), false, true, true,
					false, false, true);
			mAuditPopupMenu.add(menuItem);
		}
		return mAuditPopupMenu;
	}


	/**
	 * Forwards to the four dynamic boards, creating any that were not built yet.
	 */
	public void saveGUIInfo() {
		this.getProgressInfo().saveGUIInfo();
		this.getEventInfo().saveGUIInfo();
		this.getOpelogInfo().saveGUIInfo();
		this.getAuditInfo().saveGUIInfo();
	}




	/**
	 * Tab pane whose selection override opens only the board for the chosen tab and hides the
	 * other two. Any index other than 0 or 1 falls to the customer branch. The file board fills
	 * the settings slot at first.
	 */
	private JTabbedPane getStaticInfoPane() {
		if (mStaticInfoPane == null) {
			mStaticInfoPane = new JTabbedPane() {
				public void setSelectedIndex(int index) {
					super.setSelectedIndex(index);
					if (index == STATICTAB_INDEX_SETTINGINFO) {
						getJobInfo().hide();
						getCustomerInfo().hide();
						mChangableInfo.open();
					} else if (index == STATICTAB_INDEX_JOBINFO) {
						mChangableInfo.hide();
						getCustomerInfo().hide();
						getJobInfo().open();
					} else {
						mChangableInfo.hide();
						getJobInfo().hide();
						getCustomerInfo().open();
					}
				}
			};
			mStaticInfoPane.setBorder(BorderFactory.createEmptyBorder());
			mStaticInfoPane.add(getJobInfo().getInfoComponent(), getJobInfo().getInfoName(),
					STATICTAB_INDEX_JOBINFO);
			mStaticInfoPane.add(getFileInfo().getInfoComponent(), getFileInfo().getInfoName(),
					STATICTAB_INDEX_SETTINGINFO);
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {
				mStaticInfoPane.add(getCustomerInfo().getInfoComponent(), getCustomerInfo().getInfoName(),
						STATICTAB_INDEX_CUSTOMERINFO);
			}
		}
		return mStaticInfoPane;
	}



	/**
	 * Tab pane whose selection override opens the chosen dynamic board and hides the rest, then
	 * recomputes action enablement for the new tab. An index matching no constant opens nothing
	 * but still updates the actions.
	 */
	private JTabbedPane getDynamicInfoPane() {
		if (mDynamicInfoPane == null) {
			mDynamicInfoPane = new JTabbedPane() {
				public void setSelectedIndex(int index) {
					super.setSelectedIndex(index);
					if (index == DYNAMICTAB_INDEX_EVENTINFO) {
						getAuditInfo().hide();
						getProgressInfo().hide();
						getOpelogInfo().hide();
						getEventInfo().open();
					} else if (index == DYNAMICTAB_INDEX_PROGRESSINFO) {
						getAuditInfo().hide();
						getEventInfo().hide();
						getOpelogInfo().hide();
						getProgressInfo().open();
					} else if (index == DYNAMICTAB_INDEX_OPELOG) {
						getOpelogInfo().open();
						getAuditInfo().hide();
						getEventInfo().hide();
						getProgressInfo().hide();
					} else if (index == DYNAMICTAB_INDEX_AUDIT) {
						getAuditInfo().open();
						getEventInfo().hide();
						getOpelogInfo().hide();
						getProgressInfo().hide();
					}
					enableActions();
				}
			};
			mDynamicInfoPane.setBorder(BorderFactory.createEmptyBorder());
			mDynamicInfoPane.add(getProgressInfo().getInfoComponent(), getProgressInfo().getInfoName(),
					DYNAMICTAB_INDEX_PROGRESSINFO);
			mDynamicInfoPane.add(getEventInfo().getInfoComponent(), getEventInfo().getInfoName(),
					DYNAMICTAB_INDEX_EVENTINFO);
			mDynamicInfoPane.add(getOpelogInfo().getInfoComponent(), getOpelogInfo().getInfoName(),
					DYNAMICTAB_INDEX_OPELOG);
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101) {
				mDynamicInfoPane.add(getAuditInfo().getInfoComponent(), getAuditInfo().getInfoName(),
					DYNAMICTAB_INDEX_AUDIT);
			}
  		}
		return mDynamicInfoPane;
	}



	public JobInfoBoard getJobInfo() {
		if (mJobInfo == null) {
			mJobInfo = new JobInfoBoard(getJobDetailRepository());
		}
		return mJobInfo;
	}



	public CustomerInfoBoard getCustomerInfo() {
		if (mCustomerInfo == null) {
			mCustomerInfo = new CustomerInfoBoard(getJobDetailRepository());
		}
		return mCustomerInfo;
	}


	private EventInfoBoard getEventInfo() {
		if (mEventInfo == null) {
			mEventInfo = new EventInfoBoard(getExtraOperationPanel(), getJobDetailRepository());
		}
		return mEventInfo;
	}

	/**
	 * Builds the progress board once and wires its table. Finished selection changes update action
	 * enablement, adjusting events are skipped, and double-clicks jump to related events. The
	 * popup is attached, which also creates the action map.
	 */
	public ProgressInfoBoard getProgressInfo() {
		if (mProgressInfo == null) {
			mProgressInfo = new ProgressInfoBoard(getExtraOperationPanel(), getJobDetailRepository());
			mProgressInfo.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
						return;
					}
					enableActions();
				}
			});
			mProgressInfo.getTable().addMouseListener(new ProgressDoubleClickListener());
			mProgressInfo.getTable().setComponentPopupMenu(getProgressPopupMenu());
		}
		return mProgressInfo;
	}



	public OpelogInfoBoard getOpelogInfo() {
		if (mOpelogInfo == null) {
			mOpelogInfo = new OpelogInfoBoard(getExtraOperationPanel(), getJobDetailRepository());
		}
		return mOpelogInfo;
	}

	/**
	 * Builds the audit board once, recomputes enablement after each finished selection change, and
	 * attaches the audit popup.
	 */
	public AuditInfoBoard getAuditInfo() {
		if (mAuditInfoBoard == null) {
			mAuditInfoBoard = new AuditInfoBoard(getExtraOperationPanel(), getJobDetailRepository());
			mAuditInfoBoard.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting() == true) {
						return;
					}
				enableActions();
				}
			});
			mAuditInfoBoard.getTable().setComponentPopupMenu(getAuditPopupMenu()	);
		}

		return mAuditInfoBoard;
	}


	private FileInfoBoard getFileInfo() {
		if (mFileInfo == null) {
			mFileInfo = new FileInfoBoard();
		}
		return mFileInfo;
	}



	private ImpostionInfoBoard getImpInfo() {
		if (mImpInfo == null) {
			mImpInfo = new ImpostionInfoBoard(getJobDetailRepository());
		}
		return mImpInfo;
	}



	/**
	 * The field is set before setActions runs, so setActions' own call back into this getter
	 * returns the new panel instead of recursing.
	 */
	private ExtraOperationPanel getExtraOperationPanel() {
		if (mExtraOperationPanel == null) {
			mExtraOperationPanel = new ExtraOperationPanel();
			setActions();
		}
		return mExtraOperationPanel;
	}



	/**
	 * Closes the detail dialogs of the event and audit boards, creating those boards first if
	 * needed.
	 */
	public void closeModelessDialog() {
		getEventInfo().getEventInfoPanel().closeEventDetailDialog();
		getAuditInfo().closeAuditDetailDialog();
	}


	/**
	 * Each action receives this board so it can reach the boards and repository when invoked.
	 */
	public ActionMap getInformationActionMap() {
		if (mActionMap == null) {
			mActionMap = new ActionMap();
			mActionMap.put(KEY_PJOB_APPROVE, new ProcJobApproveAction((this)));
			mActionMap.put(KEY_PJOB_CANCEL, new ProcJobCancelAction(this));

			mActionMap.put(KEY_AUDIT_AMOUNT, new AuditAmountAction(this));

		}
		return mActionMap;
	}

	/**
	 * Setting an Action on a button makes it take its enabled state and properties from that
	 * action.
	 */
	private void setActions() {
		getExtraOperationPanel().getBtnProcJobApprove().setAction(
				getInformationActionMap().get(KEY_PJOB_APPROVE));

		getExtraOperationPanel().getBtnProgressClear().setAction(
				getInformationActionMap().get(KEY_PJOB_CANCEL));

		getExtraOperationPanel().getBtnAuditAmount().setAction(
				getInformationActionMap().get(KEY_AUDIT_AMOUNT));
	}



	/**
	 * Sets the three shared actions from the current dynamic tab and table selection; on any tab
	 * other than progress or audit all three end up disabled.
	 */
	private void enableActions() {
		getProgressInfo().getTable().getSelectedRowCount();
		int selectedIndex = getDynamicInfoPane().getSelectedIndex();
		boolean progresschecker_approve = false;
		boolean progresschecker_stop = false;

		boolean auditcheker_amount = false;

		// Approve enables if any selected progress row is waiting for approval. Stop enables if
		// any selected row has process-progress entries and a status of Active, Ready or
		// InProgress. Selected view rows past the row count are skipped, and view rows are
		// converted to model rows before lookup.
		if (selectedIndex == DYNAMICTAB_INDEX_PROGRESSINFO) {
			int selectedRows[] = null;

			selectedRows = getProgressInfo().getTable().getSelectedRows();
			if ((selectedRows != null) && (0 < selectedRows.length)) {
				for (int i = 0; i < selectedRows.length; i++) {
					if (selectedRows[i] < getProgressInfo().getTable().getRowCount()) {
						ProgressEntry pe = getProgressInfo().getTableModel()
								.getRowData(getProgressInfo().getTable().convertRowIndexToModel(selectedRows[i]));
						if ((pe != null) && (pe.isWaitingApproval())) {
							progresschecker_approve = true;
						}
					}
				}
				for (int i = 0; i < selectedRows.length; i++) {
					if (selectedRows[i] < getProgressInfo().getTable().getRowCount()) {
						ProgressEntry pe = getProgressInfo().getTableModel()
								.getRowData(getProgressInfo().getTable().convertRowIndexToModel(selectedRows[i]));
						if (pe != null) {
							// The inner loop runs only when the entry has process-progress
							// entries, so an entry with none never enables stop.
							for (int j = 0; j < pe.sizeProcessProgressEntry(); j++) {
								String status = pe.getStatus();
								if (status.equals("Active") || status.equals("Ready")
										|| status.equals("InProgress")) {
									progresschecker_stop = true;
									break;
								}
							}
						}
					}
				}
			}
		} else if (selectedIndex == DYNAMICTAB_INDEX_AUDIT) {
			boolean originaluniform = false,
					valueuniform = false;

			int selectedRows[] = null;

			selectedRows = getAuditInfo().getTable().getSelectedRows();
			if (selectedRows.length > 1) {
				AuditTableModel mo = (AuditTableModel) getAuditInfo().getTable().getModel();
				String AuditBaseModel = null;
				originaluniform = true;
				for (int row : selectedRows) {
					String devicemodel = mo.getRowData(
							getAuditInfo().getTable().convertRowIndexToModel(row))
							.getDevice().getDeviceModel();
					if (AuditBaseModel == null) {
						AuditBaseModel = devicemodel;
					} else if (AuditBaseModel.equals(devicemodel) == false) {
						originaluniform = false;
						break;
					}
				}
			}
			if (originaluniform == true) {
				valueuniform = true;
			}
			if (valueuniform == true) {
				auditcheker_amount = true;
			}
		}
		// Applying the flags to the shared actions updates every button and menu item bound to
		// them at once.
		getInformationActionMap().get(KEY_PJOB_APPROVE).setEnabled(progresschecker_approve);
		getInformationActionMap().get(KEY_PJOB_CANCEL).setEnabled(progresschecker_stop);
		getInformationActionMap().get(KEY_AUDIT_AMOUNT).setEnabled(auditcheker_amount);

	}



	/**
	 * If the slot's board is a static board, its current table model decides what to clear: file
	 * data for the file model, page data for the page model, and nothing for any other model. The
	 * file board is then put back into the settings slot.
	 */
	public void clearFileInfoBoard() {
		if (mChangableInfo instanceof AbstStaticInformationBoard) {
			TableModel obj = ((AbstStaticInformationBoard) mChangableInfo).
											   getTable().getModel();
			if (obj instanceof FileInfoTableModel) {
				getFileInfo().updateFileData(null, null);
			} else if (obj instanceof PageInfoTableModel) {
				getFileInfo().updatePageData(null);
			}
		}
		readyFileInfo();

	}



 	/**
 	 * On a double-click over a progress row that has at least one event entry whose level weight
 	 * is not 99, this selects the matching rows in the event table and switches to the events tab.
 	 */
 	public class ProgressDoubleClickListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			if ((e.getClickCount() == 2)
					&& (e.getComponent() instanceof JXTable)) {
				int row = ((JXTable) e.getComponent()).rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 when the click lands outside any row, so such clicks are
				// ignored.
				if (row != -1) {
					ProgressEntry pe = getProgressInfo()
							.getTableModel().getRowData(getProgressInfo().getTable().
									convertRowIndexToModel(row));

					boolean isExistEventsIgnoring = false;
					for (int i = 0; i < pe.sizeEventEntry(); i++) {
						if (EventUtilities.getEventLevelWeight(pe
								.getEventEntry(i).getLevel()) != 99) {
							isExistEventsIgnoring = true;
							break;
						}
					}

					if (isExistEventsIgnoring) {
						JXTable table = getEventInfo().getEventInfoPanel().getTable();
						// Clearing first leaves only this job's events selected, since matches are
						// added one interval at a time.
						table.clearSelection();
						String processJobID = pe.getProcessJobID();
						for (int i = 0; i < table.getRowCount(); i++) {
							EventDetail detail = getEventInfo().getEventInfoPanel()
									.getTableModel().getEventDetailList()
									.get(i);

							EventSourceInterface src1 = detail
									.getEventSource();
							// Stays an empty string when the event source has no item.ID key; if
							// the key repeats, the last value wins.
							String itemID = "";
							for (int j = 0; j < src1.getItemKeys().size(); j++) {
								Object itemKeyName = src1
										.getItemKeys().get(j);
								if ("item.ID".equals(itemKeyName)) {
									itemID = src1.getItemVals()
											.get(j);
								}
							}

							int viewRow = table.convertRowIndexToView(i);
							// A prefix match on the process job ID selects events whose item IDs
							// extend that ID.
							if (itemID.startsWith(processJobID)) {
								table.addRowSelectionInterval(viewRow, viewRow);
							}
						}

						// Scrolls to the first selected event row so the match is visible after
						// the tab switch.
						int selectedRow = table.getSelectedRow();
						table.scrollRectToVisible(table.getCellRect(selectedRow,
								0, true));

						// Selecting the events tab runs the override, which opens the event board,
						// hides the others and recomputes the actions.
						getDynamicInfoPane().setSelectedIndex(
								DYNAMICTAB_INDEX_EVENTINFO);
					}
				}
			}
		}
	}
}

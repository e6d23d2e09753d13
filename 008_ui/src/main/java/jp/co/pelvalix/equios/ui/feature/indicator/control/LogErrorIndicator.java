/*
 * An indicator for the error-log event type that adds a confirmation button and a selection combo
 * box to the event list dialog built by its parent class. Pressing the button stops indicating,
 * then calls updateAllCheck and writes an operation log entry, or calls updateCheck, depending on
 * the combo box value. It then closes the dialog. actionIndicate resets the combo box to its first
 * item before running the default action, so it relies on createEventListDlgCtrl having already
 * stored the combo box through setCmbBox.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.indicator.common.KeyIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractEventIndicatorNotifier;
import jp.co.pelvalix.equios.ui.resource.icon.feature.indicator.IconKeyIndicator;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;

/**
 * Indicator for error log events.
 */
public class LogErrorIndicator extends AbstractLogIndicator {
	
	/**
	 * Constructor
	 * 
	 * @param notifier Notifier
	 */
	public LogErrorIndicator(AbstractEventIndicatorNotifier notifier) {
		super(notifier);
		// This is the same key LogMainControl passes to the holder when it removes the previous
		// error indicator before appending this one.
		this.setIndicateType(KeyIndicator.KEY_TYPE_LOG_ERROR);
	}

	/**
	 * Resets the selection and runs the default indicate action.
	 */
	@Override
	public void actionIndicate() {
		// Index 0 selects the first combo box entry, so the choice resets each time the indicator
		// is activated; getCmbBox is only set once createEventListDlgCtrl has run.
		this.getCmbBox().setSelectedIndex(0);
		super.defaultActionIndicate();
	}
	
	/**
	 * Returns the base icon.
	 * @return base icon.
	 */
	@Override
	protected ImageIcon getBaseIcon() {
		return ImageLoader.getImageIcon(IconKeyIndicator.KEY_INDICATE_ERROR_BASE);
	}

	/**
	 * Returns the flashing icon.
	 * @return flashing icon.
	 */
	@Override
	protected ImageIcon getFlashingIcon() {
		return ImageLoader.getImageIcon(IconKeyIndicator.KEY_INDICATE_ERROR_FLASHING);
	}

	/**
	 * Listener of the confirmation button in the event list dialog.
	 */
	private class CheckActionListener implements ActionListener {
		/**
		 * Marks the events as checked.
		 * 
		 * @param e action event
		 */
		public void actionPerformed(ActionEvent e) {
			// Indicating stops before the branch, so it stops whichever branch runs and even if
			// the log write below fails.
			LogErrorIndicator.this.stopIndicate();
			// confirm all events, and record it in the operation log
			if(
					LogErrorIndicator.this.getCmbBox().getValue()
					.compareTo( AbstractLogIndicator.CMBBOX_SELECT_KEY[1] )
					== 0
				) {
				// This branch runs only when compareTo returns 0, that is, when the combo box
				// value equals the second entry of CMBBOX_SELECT_KEY.
				LogErrorIndicator.this.updateAllCheck();
				GatekeeperClientAccessor gcMgr = new GatekeeperClientAccessor();
				try {
					// The entry records the logged-in user's ID, this machine's address from
					// InetAddress.getLocalHost, and the target URL joined with the database path.
					gcMgr.writeOperationLog(
							OperationLogConstant.OPERATION_CATEGORY_SYSTEM,
							null,
							"Event List",
							"eqlog.EventListDialog.Confirm",
							null,
							"event list was confirmed",
							ClientRepository.getInstance().getLoginInfo().getUserID(),
							InetAddress.getLocalHost().getHostAddress(),
							ClientRepository.getInstance().getTargetURL()
							+ WebDAVFolderStructure .getDbPath()
					);
				} catch (UnknownHostException e1) {
					// getLocalHost can throw UnknownHostException. Catching it here lets the
					// listener go on to close the dialog; the checks are already updated by then.
					e1.printStackTrace();
				}
			}
			else {
				// Any other combo box value calls updateCheck instead, and no operation log entry
				// is written.
				LogErrorIndicator.this.updateCheck();
			}
			// Runs after either branch, including after a failed log write.
			LogErrorIndicator.this.closeEventListDlg();
		}
	}

	/**
	 * Extends the parent's dialog with an enabled confirmation button and a combo box whose items
	 * come from the item.SelectClient entry of the system resource. Storing the combo box with
	 * setCmbBox is what lets actionIndicate and the button listener read and reset it later.
	 */
	@Override
	protected EventListDlgCtrl createEventListDlgCtrl() {

		EventListDlgCtrl eventListDlgCtrl = super.createEventListDlgCtrl();

		LangResource lrMgr = LangResourceHolder.getResource("/feature/indicator/indicator.res");
		SysResource srMgr = SysResourceHolder.getResource("feature/indicator/indicator.res");

		// confirmation button
		JButton checkButton = new JButton(lrMgr.getProperty("word.Confirmation"));
		checkButton.setToolTipText(lrMgr.getProperty("word.ToolTip.Confirm"));
		checkButton.addActionListener(new CheckActionListener());
		eventListDlgCtrl.addDlgComponent(checkButton);

		// selection combo box
		JComboBoxObject[] cmbBoxItems = srMgr.getComboBoxViewsValues("/feature/indicator/indicator.res", "item.SelectClient");
		JComboBoxEx cmbBox = new JComboBoxEx(cmbBoxItems);
		cmbBox.setEnabled(true);
		this.setCmbBox(cmbBox);
		eventListDlgCtrl.addDlgComponent(cmbBox);

		return eventListDlgCtrl;
	}

}

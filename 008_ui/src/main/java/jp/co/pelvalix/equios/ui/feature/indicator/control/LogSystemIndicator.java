/*
 * An indicator for the system-log event type that builds the same confirmation button and combo
 * box as the error indicator but hides both. Its button listener stops indicating, calls
 * updateAllCheck or updateCheck depending on the combo box value, and closes the dialog, with no
 * operation log. actionIndicate resets the hidden combo box to its first item, so it needs
 * createEventListDlgCtrl to have stored it first.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.indicator.common.KeyIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractEventIndicatorNotifier;
import jp.co.pelvalix.equios.ui.resource.icon.feature.indicator.IconKeyIndicator;

/**
 * Indicator for system log events.
 */
public class LogSystemIndicator extends AbstractLogIndicator {
	
	/**
	 * Constructor
	 * 
	 * @param notifier Notifier
	 */
	public LogSystemIndicator(AbstractEventIndicatorNotifier notifier) {
		super(notifier);
		// This is the key LogMainControl uses to remove the previous system indicator from the
		// holder.
		this.setIndicateType(KeyIndicator.KEY_TYPE_LOG_SYSTEM);
	}

	/**
	 * Returns the base icon.
	 * @return base icon.
	 */
	@Override
	protected ImageIcon getBaseIcon() {
		return ImageLoader.getImageIcon(IconKeyIndicator.KEY_INDICATE_SYSTEM_BASE);
	}

	/**
	 * Returns the flashing icon.
	 * @return flashing icon.
	 */
	@Override
	protected ImageIcon getFlashingIcon() {
		return ImageLoader.getImageIcon(IconKeyIndicator.KEY_INDICATE_SYSTEM_FLASHING);
	}

	/**
	 * Resets the selection and runs the default indicate action.
	 */
	@Override
	public void actionIndicate() {
		// The user cannot change the hidden combo box, so this reset makes index 0 the value the
		// button listener reads.
		this.getCmbBox().setSelectedIndex(0);
		super.defaultActionIndicate();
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
			LogSystemIndicator.this.stopIndicate();
			// Which branch runs depends on whether the first item's value equals the second entry
			// of CMBBOX_SELECT_KEY, because the combo box is hidden and reset to index 0.
			if(
					LogSystemIndicator.this.getCmbBox().getValue()
					.compareTo( AbstractLogIndicator.CMBBOX_SELECT_KEY[1] )
					== 0
				) {
				LogSystemIndicator.this.updateAllCheck();
			}
			else {
				LogSystemIndicator.this.updateCheck();
			}
			// The dialog closes after either branch.
			LogSystemIndicator.this.closeEventListDlg();
		}
	}

	/**
	 * Both components are still added to the dialog and the combo box is still stored with
	 * setCmbBox. actionIndicate and CheckActionListener need it even though it is never shown.
	 */
	@Override
	protected EventListDlgCtrl createEventListDlgCtrl() {

		LangResource lrMgr = LangResourceHolder.getResource("/feature/indicator/indicator.res");
		SysResource srMgr = SysResourceHolder.getResource("feature/indicator/indicator.res");

		EventListDlgCtrl eventListDlgCtrl = super.createEventListDlgCtrl();

		// confirmation button, hidden
		JButton checkButton = new JButton(lrMgr.getProperty("word.Confirmation"));
		// The listener stays attached, so the button logic still runs if the button is clicked
		// programmatically.
		checkButton.setVisible(false);
		checkButton.addActionListener(new CheckActionListener());
		eventListDlgCtrl.addDlgComponent(checkButton);

		// selection combo box, hidden
		JComboBoxObject[] cmbBoxItems = srMgr.getComboBoxViewsValues("/feature/indicator/indicator.res", "item.SelectClient");
		JComboBoxEx cmbBox = new JComboBoxEx(cmbBoxItems);
		// Hidden, so its selection changes only through code such as actionIndicate.
		cmbBox.setVisible(false);
		this.setCmbBox(cmbBox);
		eventListDlgCtrl.addDlgComponent(cmbBox);

		return eventListDlgCtrl;
	}

}

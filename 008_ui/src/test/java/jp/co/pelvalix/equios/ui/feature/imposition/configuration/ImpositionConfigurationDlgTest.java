/*
 * Drives the configuration dialog as a user would. The launcher action opens it, and the test
 * waits for it to show. Then, in one event-thread call, it selects the first upper-layer plate
 * accessory row and clicks Down, then OK. The saved order is read back through a reloaded
 * ImpositionConfiguration, and the dialog is disposed at the end.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryConfigurationPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.ImpositionConfigurationAction;

import org.junit.Test;

/**
 * The imposition configuration from the launcher's tool menu: the dialog opens on the shipped
 * default accessory order, the order's Down command moves the first plate accessory one place
 * and OK saves the order to the user's ImpositionConfiguration.xml, which the client reads back.
 */
public class ImpositionConfigurationDlgTest {

	@Test
	public void menuOpensTheDialogAndOkSavesTheChangedOrder() throws Exception {
		ClientFolder.setUp();
		// invokeLater lets the test thread go on to await the dialog instead of waiting on the
		// action that shows it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new ImpositionConfigurationAction().actionPerformed(null);
			}
		});
		final ImpositionConfigurationDlg dlg = ShownWindows.await(ImpositionConfigurationDlg.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				AccessoryConfigurationPanel panel = dlg.getPnlImpositionConfiguration().getPnlAccessoryConfiguration();
				panel.getPnlAccessoryOrderTable().getTblAccessoryUpperOrder().setRowSelectionInterval(0, 0);
				panel.getPnlAccessoryOrderCommand().getBtnDownOrder().doClick();
				dlg.getPnlImpositionConfiguration().getBtnOK().doClick();
				return null;
			}
		});
		assertFalse(dlg.isVisible());

		// load is called again so the checks read what OK wrote. After one Down the former first
		// entry, COLORBAR, is expected second with order value 1, and INFORMATION first.
		ImpositionConfiguration conf = ImpositionConfiguration.getInstance();
		conf.load();
		List<AccessoryOrder> plate = conf.getmAccessoryConfiguration().getPlateAccessoryOrderSetting().getUpperLayerAccessoryOrder();
		assertEquals(AccessoryOrder.AccessoryType.INFORMATION, plate.get(0).getType());
		assertEquals(AccessoryOrder.AccessoryType.COLORBAR, plate.get(1).getType());
		assertEquals(1, plate.get(1).getOrder());
		// OK leaves the dialog not visible. Disposing it on the event thread releases the window.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dlg.dispose();
			}
		});
	}
}

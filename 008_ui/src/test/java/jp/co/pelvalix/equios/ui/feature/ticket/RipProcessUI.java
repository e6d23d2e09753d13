package jp.co.pelvalix.equios.ui.feature.ticket;

import java.util.HashMap;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.egleg.rlx.partsinfo.WorkflowPartsInfo;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.SimplePanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.SimpleTicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * A process plug-in for the tests (the process plug-ins ship apart from the client, and none is in
 * the client's plugin folder): the RIP process, with no settings panel of its own, described by
 * the partsinfo.xml beside it.
 */
public class RipProcessUI extends SimpleTicketProcessUI {

	/**
	 * Adds the plug-in to the plug-ins the client start loaded, as PluginModel adds each plug-in it
	 * loads (option, process of its type, parts info; it has no icons).
	 */
	public static void register(ServerInfoAccessor accessor) throws Exception {
		RipProcessUI ui = new RipProcessUI();
		ui.setUIPluginOption(TicketEditDlg.createUIPluginOption(accessor));
		ui.setTicketProcess(new TicketRoot(accessor).getPlugin(ui.getPluginType()));
		TicketProcessUIEx plugin = new TicketProcessUIEx();
		plugin.setTicketProcessUI(ui);
		plugin.setWorkflowPartsInfo(new WorkflowPartsInfo(ui.getPartsInfoPath()));
		plugin.setProcessIcon(new HashMap<String, ImageIcon>());
		PluginHolder.getTicketProcessExMap().put(ui.getPluginType(), plugin);
	}

	public static void unregister() {
		PluginHolder.getTicketProcessExMap().remove(new RipProcessUI().getPluginType());
	}

	@Override
	protected SimplePanelManager[] createPanelManagerArray() {
		return new SimplePanelManager[0];
	}

	@Override
	public String getName() {
		return "RIP";
	}

	@Override
	public boolean isRapi() {
		// offered in the process list only where the licence names the process
		return isRapi(getType());
	}

	@Override
	protected String getType() {
		return "Rip";
	}

	@Override
	protected String getLangResourcePath() {
		return "rip.res";
	}

	@Override
	protected String getSysResourcePath() {
		return "rip.res";
	}
}

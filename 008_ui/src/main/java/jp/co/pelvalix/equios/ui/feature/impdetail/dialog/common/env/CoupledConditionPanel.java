/*
 * Builds a single-row grid of titled CoupledPanels, one per plugin type that the plugin manager
 * knows, and keeps each panel in a map under its plugin name. input and output are passed on to
 * every panel in that map, and each panel reads or writes its own config entry, so the unordered
 * HashMap iteration does not change the result. The panel starts disabled, and setEnabled pushes
 * the flag down to its direct children.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

public class CoupledConditionPanel extends JPanel implements Parameter
{
	private static final String[] PLUGIN_KEYS = {"ColorBar","Accessory","AccessoryMark","Information"};
	/**
	 * プラグイン名とCoupledPanelの関連付け
	 * */
	private Map pluginsMap = new HashMap();

	public CoupledConditionPanel()
	{
		initialize();
		// Runs after initialize so the child panels built there start disabled too; an outer
		// listener enables them later.
		setEnabled(false);
		this.validate();
	}

	private void initialize()
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		// With a nonzero row count GridLayout ignores the column count, so all panels share one
		// row: four known plugins would give four columns.
		gridLayout.setColumns(3);
		this.setLayout(gridLayout);
		for(int i=0;i<PLUGIN_KEYS.length;i++){
			FWObjectPlgInfo plg = SystemManager.plugin().getFWObjectPlgInfo(PLUGIN_KEYS[i]);
			// A type with no plugin info gets no panel and is left out of input and output.
			if(plg != null){
				String key = plg.getPluginName();
				TitleBorderPanel panel = new TitleBorderPanel();
				panel.setTitle(key);
				CoupledPanel coupledPanel = new CoupledPanel();
				coupledPanel.setObjectType(PLUGIN_KEYS[i]);
				panel.add(coupledPanel, null);
				this.add(panel, null);
				// Keyed by the plugin's display name; if two types returned the same name, only
				// the later panel would stay in the map, although both stay on screen.
				this.pluginsMap.put(key, coupledPanel);
			}
		}
	}
	public void setEnabled(boolean isEnabled)
	{
		super.setEnabled(isEnabled);
		Component[] components = this.getComponents();
		if(components == null) return;
		for (int i = 0; i < components.length; i++) {
			components[i].setEnabled(isEnabled);
		}

	}
	public void input()
	{
		Iterator it = pluginsMap.values().iterator();
		while(it.hasNext())
		{
			CoupledPanel coupledPanel = (CoupledPanel)it.next();
			coupledPanel.input();
		}
	}
	public void output()
	{
		Iterator it = pluginsMap.values().iterator();
		while(it.hasNext())
		{
			CoupledPanel coupledPanel = (CoupledPanel)it.next();
			coupledPanel.output();
		}
	}
}

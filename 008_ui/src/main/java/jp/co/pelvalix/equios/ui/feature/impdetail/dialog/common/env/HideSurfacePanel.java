/*
 * Stacks a left-aligned row with the Link and gripper checkboxes above a titled group holding the
 * per-plugin coupled conditions. A listener on the Link checkbox enables or disables that group.
 * input reads the Link and gripper flags from the environment config and then fills the coupled
 * conditions; output writes the same values back in the same order.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.UserConfigModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

public class HideSurfacePanel extends JPanel implements Parameter{

    private HideSurfaceMajorPanel hideSurfaceMajorPanel = null;

    private CoupledConditionPanel coupledConditionPanel = null;

    private TitleBorderPanel titleBorderPanel = null;
    
	private JPanel hideSurfaceLayoutPanel = null;

    public HideSurfacePanel() {
        super();
        initialize();
    }

    private void initialize() {
        
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(getHideSurfaceLayoutPanel(), null);
        this.add(getTitleBorderPanel(), null);

        // A second listener on the same checkbox, next to the one that toggles the gripper box.
        // Because it fires only on a change, the coupled conditions stay disabled until Link turns
        // on; for example, input with link on selects the box and enables them.
        getHideSurfaceMajorPanel().getLinkOnCheckBox().addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
    			getTitleBorderPanel().setEnabled(e.getStateChange() == ItemEvent.SELECTED);
    			getCoupledConditionPanel().setEnabled(e.getStateChange() == ItemEvent.SELECTED);
    		}
        });

        // Fixes the size computed from the children as the preferred size, so later changes in the
        // children don't grow it.
        this.setPreferredSize(this.getPreferredSize());
    }

    private HideSurfaceMajorPanel getHideSurfaceMajorPanel() {
    	if (hideSurfaceMajorPanel == null) {
    		hideSurfaceMajorPanel = new HideSurfaceMajorPanel();
    	}
    	return hideSurfaceMajorPanel;
    }

    private CoupledConditionPanel getCoupledConditionPanel() {
        if (coupledConditionPanel == null) {
            coupledConditionPanel = new CoupledConditionPanel();
        }
        return coupledConditionPanel;
    }

    private TitleBorderPanel getTitleBorderPanel() {
        if (titleBorderPanel == null) {
            titleBorderPanel = new TitleBorderPanel();
            titleBorderPanel.add(getCoupledConditionPanel(), BorderLayout.NORTH);
            titleBorderPanel.setTitle(ImpDetailResource.getValue("word.LinkCondition"));
        }
        return titleBorderPanel;
    }

    private JPanel getHideSurfaceLayoutPanel() {
		if (hideSurfaceLayoutPanel == null) {
			FlowLayout f = new FlowLayout();
			f.setAlignment(FlowLayout.LEFT);
			hideSurfaceLayoutPanel = new JPanel();
			hideSurfaceLayoutPanel.setLayout(f);
			hideSurfaceLayoutPanel.add(getHideSurfaceMajorPanel(), null);
		}
		return hideSurfaceLayoutPanel;
	}

    public void setLinkON(boolean isOn) {
		this.getHideSurfaceMajorPanel().setLinkON(isOn);
	}

	public boolean isLinkON() {
		return this.getHideSurfaceMajorPanel().isLinkON();
	}

	public void setInvertPaperGripper(boolean isOn) {
		this.getHideSurfaceMajorPanel().setInvertPaperGripper(isOn);
	}

	public boolean isInvertPaperGripper() {
		return this.getHideSurfaceMajorPanel().isInvertPaperGripper();
	}

    public void input() {
        UserConfigModel conf = SystemManager.setup().getEnvironmentConfig();
        // Selecting the box here can fire the listeners, so the enabled state of the dependent
        // controls follows the loaded value.
        this.setLinkON(conf.isLinkON());

        // Applied whether or not Link is on, so a gripper setting that is stored but disabled is
        // still shown.
        this.setInvertPaperGripper(conf.isInvertOfPaperGripper());
        
        this.getCoupledConditionPanel().input();
    }

    public void output() {
        UserConfigModel conf = SystemManager.setup().getEnvironmentConfig();
        conf.setLinkON(this.isLinkON());
        conf.setInvertOfPaperGripper(this.isInvertPaperGripper());
        // Each CoupledPanel writes into its own PartsObjectConfig inside the same environment
        // config.
        this.getCoupledConditionPanel().output();
    }

}

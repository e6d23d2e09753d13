/*
 * Builds the modal environment-settings dialog: one tabbed pane holds the parts list and
 * hide-surface panels, with a button panel below. Construction calls input, so the panels open
 * showing the current config. The button panel reports presses to buttonPerformed: button 0 calls
 * output to copy the panel values back into the config, writes it out, applies the unit, refreshes
 * every window and closes. Any other button closes without calling output.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.UserConfigModel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 *
 * 環境設定ダイアログ
 *
 */
public class EnvironmentDialog extends JDialog implements IButtonPanel,Parameter {

	private JPanel jContentPane = null;

	private JTabbedPane mainTabbedPane = null;

	private PartsListPanel partsListPanel = null;

	private ButtonPanel buttonPanel = null;

	private UnitPanel unitPanel = null;

	private HideSurfacePanel hideSurfacePanel = null;

	/**
	 * コンストラクタ
	 */
	public EnvironmentDialog() {
		super();
		this.initialize();
	}

	/**
	 * コンストラクタ
	 *
	 * @param owner
	 */
	public EnvironmentDialog(Dialog owner) {
		super(owner, true);
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// pack() at the end resizes the dialog to its preferred size, replacing this size.
		this.setSize(515,257);
		this.setTitle(ImpDetailResource.getValue("title.Setup.Environment"));
		this.setContentPane(getJContentPane());
        // The lazy getters create any panel not yet built, so input works even for panels added to
        // no tab.
        input();
		pack();
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getMainTabbedPane(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

    private JTabbedPane getMainTabbedPane(){
        if (mainTabbedPane == null) {
            mainTabbedPane = new JTabbedPane();
            mainTabbedPane.addTab(ImpDetailResource.getValue("word.SetInsert"), null, getPartsListPanel(), null);
            mainTabbedPane.addTab(ImpDetailResource.getValue("word.BackSetting"), null, getHideSurfacePanel(), null);
        }
        return mainTabbedPane;
    }

    private PartsListPanel getPartsListPanel(){
        if (partsListPanel == null) {
            partsListPanel = new PartsListPanel();
            partsListPanel.setName("");
        }
        return partsListPanel;
    }

    private ButtonPanel getButtonPanel(){
        if (buttonPanel == null) {
            // Passing this dialog lets the button panel call buttonPerformed on it.
            buttonPanel = new ButtonPanel(this);
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        }
        return buttonPanel;
    }

    /**
     * ボタン操作に対するコントロールを行います
     * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonPanel#buttonPerformed(int)
     */
    public void buttonPerformed(int buttonId) {
        switch(buttonId){
            case 0:
                // Runs before writeResource so the written config holds the edits. If the write
                // throws, the stack trace is printed and the dialog stays open, but the in-memory
                // config already holds the new values.
                this.output();
                UserConfigModel userConfig = SystemManager.setup().getEnvironmentConfig();
            try{
                userConfig.writeResource();
                // 保存時にはUnit情報を反映させる
                UnitUtil.setSystemUnit(userConfig.getUnit());
                SystemManager.window().reflectAllWindow();
                this.dispose();
            } catch(ServiceException e){
                e.printStackTrace();
            } catch(Exception e){
                e.printStackTrace();
            }
                break;
            default :
                // Closes without output, so edits made in the panels never reach the config.
                this.dispose();
        }
    }
	
	private UnitPanel getUnitPanel(){
		if(unitPanel == null){
			unitPanel = new UnitPanel();
		}
		return unitPanel;
	}
	
	private HideSurfacePanel getHideSurfacePanel(){
		if(hideSurfacePanel == null){
			hideSurfacePanel = new HideSurfacePanel();
		}
		return hideSurfacePanel;
	}

    public void input(){
       // Each panel reads its own part of the environment config, so the order of these calls does
       // not change the loaded values.
       getPartsListPanel().input();
	   getUnitPanel().input();
	   getHideSurfacePanel().input();
    }

    public void output(){
       // Mirrors input: each panel writes its own values into the shared environment config.
       getPartsListPanel().output();
	   getUnitPanel().output();
	   getHideSurfacePanel().output();
    }

}

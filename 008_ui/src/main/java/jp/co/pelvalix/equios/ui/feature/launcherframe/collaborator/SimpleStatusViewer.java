/*
 * A borderless, transparent button that shows a fixed icon from the client's system resource
 * directory and opens an AboutDialog over the launcher frame when clicked.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.dialog.AboutDialog;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ステータスを表示するエリア
 * 
 */
public class SimpleStatusViewer extends JButton {

	/**
	 * コンストラクタ
	 */
	public SimpleStatusViewer() {
		// The icon path is formed by appending a relative path to the system resource directory
		// and canonicalising the result before loading.
		super(new ImageIcon(ClientConfigMap.getCanonicalPath(ClientConfigMap
				.getSysDirResource()
				+ "/icon/feature/launcherframe/equiosnet_97_72.png")));
		setBorderPainted(false);
		setFocusPainted(false);
		setOpaque(false);
		setContentAreaFilled(false);
		setBorder(new EmptyBorder(0, 0, 0, 0));
		// Click handling lives in the inner listener; the button itself keeps no state.
		addActionListener(new SimpleStatusViewerActionListener());
	}

	/**
	 * SimpleStatusViewerActionListenerクラス
	 */
	class SimpleStatusViewerActionListener implements ActionListener {

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
			// Begin and end messages are logged at verbose level around the dialog call, and a new
			// dialog owned by the launcher frame is built on each click.
			LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
					"SimpleStatusViewer"));
			
			AboutDialog aboutDialog = new AboutDialog(LauncherFrameAccessor.getLauncherFrame());
			aboutDialog.setVisible(true);
			
			LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)",
					"SimpleStatusViewer"));
		}

	}
}

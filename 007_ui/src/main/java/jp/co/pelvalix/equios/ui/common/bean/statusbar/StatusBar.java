/*
 * Builds a gray status strip with a left-aligned panel on its west side holding a vendor logo and
 * a small progress bar, and one optional info component that can be swapped into the remaining
 * space. The logo, progress bar, progress area and resize-mark panel are created lazily on first
 * get and then reused, so init and callers share the same instances. init sizes the whole bar from
 * the left panel, and the progress area takes its height from the logo.
 */
package jp.co.pelvalix.equios.ui.common.bean.statusbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.design.ProgressBarUIEx;
import jp.co.pelvalix.equios.ui.common.design.ResizemarkPanelUI;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class StatusBar extends JPanel {
	private JLabel mVenderLogoLabel;
	private JProgressBar mProgressBar;
	private JPanel mProgressBarArea;
	private Component mInfoComponent;
	private JPanel mPnlResizemark;

	/**
	 * Only the width is used; the progress area's height comes from the logo label's preferred
	 * height.
	 */
	private static final Dimension PROGRESSBAR_SIZE = new Dimension(100, 0);

	public StatusBar() {
		super();

		init();
	}

	protected void init() {
		setBackground(new Color(0xe5, 0xe5, 0xe5));

		JPanel pnlLeft = new JPanel();
		pnlLeft.setOpaque(false);
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 4, 4);
		pnlLeft.setLayout(layout);
		pnlLeft.add(getVenderLogoLabel());
		pnlLeft.add(getProgressBarArea());

		setLayout(new BorderLayout());
		add(pnlLeft, BorderLayout.WEST);
		setUI(new ResizemarkPanelUI());
		setBorder(new EmptyBorder(0, 0, 0, 12));

		// Fixes the preferred size to the left panel's size at this moment, so components added
		// later through setInfoComponent do not change the bar's preferred size.
		setPreferredSize(pnlLeft.getPreferredSize());
	}

	public JLabel getVenderLogoLabel() {
		if (mVenderLogoLabel == null) {
			String iconPath = ClientConfigMap.getSysDirResource() + "/icon/common/vender_logo_72_12.png";
			mVenderLogoLabel = new JLabel(new ImageIcon(ClientConfigMap.getCanonicalPath(iconPath)));
		}
		return mVenderLogoLabel;
	}

	public JProgressBar getProgressBar() {
		if (mProgressBar == null) {
			mProgressBar = new JProgressBar();
			mProgressBar.setUI(new ProgressBarUIEx());
			mProgressBar.setBorder(BorderFactory.createEmptyBorder());
			mProgressBar.setBorderPainted(false);
		}
		return mProgressBar;
	}

	public JPanel getProgressBarArea() {
		if (mProgressBarArea == null) {
			mProgressBarArea = new JPanel();
			mProgressBarArea.setOpaque(false);
			mProgressBarArea.setLayout(new BorderLayout());
			mProgressBarArea.setPreferredSize(new Dimension(PROGRESSBAR_SIZE.width, getVenderLogoLabel().getPreferredSize().height));
			mProgressBarArea.add(getProgressBar());
		}
		return mProgressBarArea;
	}

	protected JPanel getResizeMarkPanel() {
		if (mPnlResizemark == null) {
			mPnlResizemark = new JPanel();
			mPnlResizemark.setUI(new ResizemarkPanelUI());
			mPnlResizemark.setOpaque(false);
		}
		return mPnlResizemark;
	}

	/**
	 * Replaces the previous info component, if any; a null argument just removes it. With no
	 * constraint, BorderLayout places the component in its center area, so it fills the space east
	 * of the logo panel, and validate lays the bar out again after the change.
	 */
	public void setInfoComponent(Component infoComponent) {
		if (this.mInfoComponent != null) {
			remove(this.mInfoComponent);
		}
		this.mInfoComponent = infoComponent;
		if (infoComponent != null) {
			add(infoComponent);
		}
		validate();
	}
	public Component getInfoComponent() {
		return mInfoComponent;
	}
}

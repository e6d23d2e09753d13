/*
 * A frame panel wrapping a single JComponent given to FramePanel at construction. It adds a
 * UIProcessInitInfo and a Properties string table. The protected getters pass the stored info to
 * UIProcessInitInfoUtil for margins, frame insets, and button and edit-component sizes, including
 * the BigMiddle edit size that PluginChkFramePanel lacks. Until setUIProcessInitInfo is called,
 * margins are 0, insets are all zero and every size is null, so subclasses must set the info
 * before laying out. Being a FramePanel, it is one of the children PluginBasicPanel measures and
 * resizes when its frame is visible.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.view;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.frame.FramePanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.util.UIProcessInitInfoUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProcessInitInfo;

public class PluginFramePanel extends FramePanel {

	private UIProcessInitInfo m_UIProcessInitInfo = null;

	/**
	 * Text table read by getResString; null until set.
	 */
	private Properties m_PluginResource = null;

	public void setStringResource(Properties _PluginResource) {
		this.m_PluginResource = _PluginResource;
	}
	public Properties getStringResource() {
		return m_PluginResource;
	}
	/**
	 * Null when no table is set or the key is absent.
	 */
	public String getResString(String key) {

			Properties stringResource = null;
			stringResource = getStringResource();
			if (stringResource == null) {
				return null;
			}

			return stringResource.getProperty(key);
	}

	/**
	 * @param _pane  FramePanel上に表示するコンポーネント
	 */
	public PluginFramePanel(JComponent _pane) {
		// The component is handed to FramePanel unchanged as the displayed content.
		super(_pane);
	}

    /**
     * getUIProcessInitInfo
     */
    protected UIProcessInitInfo getUIProcessInitInfo() {
    	return m_UIProcessInitInfo;
    }


    /**
     * setUIProcessInitInfo
     * @param info
     */
    protected void setUIProcessInitInfo(UIProcessInitInfo info) {
    	// Protected, so only subclasses or classes in this package can supply the settings.
    	m_UIProcessInitInfo = info;
    }

	/**
	 * getEditMiddleSize
	 */
	protected Dimension getEditMiddleSize() {
		return UIProcessInitInfoUtil.getEditCmpMiddleSize(getUIProcessInitInfo());
	}

	/**
	 * getEditBigMiddleSize
	 */
	protected Dimension getEditBigMiddleSize() {
		return UIProcessInitInfoUtil.getEditCmpBigMiddleSize(getUIProcessInitInfo());
	}

	/**
	 * getEditMaxSize
	 */
	protected Dimension getEditMaxSize() {
		return UIProcessInitInfoUtil.getEditCmpMaxSize(getUIProcessInitInfo());
	}

	/**
	 * getEditMinSize
	 */
	protected Dimension getEditMinSize() {
		return UIProcessInitInfoUtil.getEditCmpMinSize(getUIProcessInitInfo());
	}

	/**
	 * getCmdSize
	 */
	protected Dimension getButtonSize() {
		// The middle size is the default button size here, as in PluginChkFramePanel.
		return getButtonMiddleSize();
	}

	/**
	 * getCmdMinSize
	 */
	protected Dimension getButtonMinSize() {
		return UIProcessInitInfoUtil.getCMDMinSize(getUIProcessInitInfo());
	}

	/**
	 * getCmdMiddleSize
	 */
	protected Dimension getButtonMiddleSize() {
		return UIProcessInitInfoUtil.getCMDMiddleSize(getUIProcessInitInfo());
	}

	/**
	 * getCmdMaxSize
	 */
	protected Dimension getButtonMaxSize() {
		return UIProcessInitInfoUtil.getCMDMaxSize(getUIProcessInitInfo());
	}

	/**
	 * getVMargin
	 */
	protected int getVMargin() {
		return UIProcessInitInfoUtil.getVerticalMargin(getUIProcessInitInfo());
	}

	/**
	 * getHMargin
	 */
	protected int getHMargin() {
		return UIProcessInitInfoUtil.getHorizontalMargin(getUIProcessInitInfo());
	}

	/**
	 * getFrameInset
	 */
	protected Insets getFrameInset() {
		// Returns new zero insets when no info is set, never null.
		return UIProcessInitInfoUtil.getFrameInsets(getUIProcessInitInfo());
	}

	public static void main(String[] args) {
	}

}

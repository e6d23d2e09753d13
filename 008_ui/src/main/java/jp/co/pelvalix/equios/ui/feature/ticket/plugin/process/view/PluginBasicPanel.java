/*
 * A Swing panel that keeps per-panel settings and helpers for its direct child frames. The
 * settings are a UIProcessInitInfo, a Properties string table, and language and system resource
 * objects, each set and read through plain accessors. The protected size, margin and inset getters
 * pass the stored info to UIProcessInitInfoUtil, so they return its defaults until
 * setUIProcessInitInfo is called. The FramePanel methods look only at this panel's immediate
 * children whose frame is visible. A caller can read the widest one with getMaxFramePreWidth and
 * then align all of them with setAllFramePanelWidth or setAllFramePanelPreferredWidth.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.frame.FramePanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResource;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system.PSysResource;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.util.UIProcessInitInfoUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProcessInitInfo;

public class PluginBasicPanel extends JPanel implements FrameLayoutInterface {

	/**
	 * Layout settings consulted by the protected getters; null until set.
	 */
	private UIProcessInitInfo m_UIInitInfo = null;

    /**
     * Text table for getResString; null until set.
     */
    private Properties m_Resource = null;

    /**
     * Held only for callers through the getters and setters; nothing in this class reads them.
     */
    private PLangResource mLangResource;
    private PSysResource mSysResource;

    public PluginBasicPanel() {
        super();
    }

    public void setUIProcessInitInfo(UIProcessInitInfo _UIInitInfo) {
    	m_UIInitInfo = _UIInitInfo;
    }

    public UIProcessInitInfo getUIProcessInitInfo() {
    	return m_UIInitInfo;
    }

    public void setStringResource(Properties res) {
        m_Resource = res;
    }
    public Properties getStringResource() {
        return m_Resource;
    }
    /**
     * Null when no table is set or the key is absent.
     */
    public String getResString(String key) {

    	Properties stringResource = getStringResource();
    	if (stringResource == null) {
    		return null;
    	}

    	return stringResource.getProperty(key);
    }
    /**
     * 画面中のFramePanelの幅で最大な値を返す
     * @return FramePanelの幅最大値
     */
    public int getMaxFramePreWidth() {
        // Uses current laid-out widths, so it returns 0 before the first layout or when no frame
        // is visible. For visible frames of widths 120 and 200 the result is 200.
        int nMxWidth = 0;
        // Only direct children are checked; a FramePanel nested inside another panel is not seen.
        Component[] cmps = getComponents(this);
        for (int i = 0; i < cmps.length; i++) {
            if ((cmps[i] instanceof FramePanel)
            		&& ((FramePanel)cmps[i]).isFrameVisible()) {
                nMxWidth = Math.max(cmps[i].getWidth(), nMxWidth);
            }
        }
        return nMxWidth;
    }

    /**
     * 画面中のすべての FramePanel の幅を設定する
     * @param _width
     */
    public void setAllFramePanelWidth(int _width) {
        Component[] cmps = getComponents(this);
        for (int i = 0; i < cmps.length; i++) {
            if ((cmps[i] instanceof FramePanel)
            		&& ((FramePanel)cmps[i]).isFrameVisible()) {
                // Keeps each frame's height. A parent layout manager may reset the size on its
                // next layout pass.
                cmps[i].setSize(_width, cmps[i].getHeight());
                // Re-lays out the frame's contents for its new width.
                cmps[i].validate();
            }
        }
        return;
    }

    /**
     * 画面中のすべての FramePanel のPreferredWidthを設定する。
     * @param _width
     */
    public void setAllFramePanelPreferredWidth(int _width) {
        Component[] cmps = getComponents(this);
        for (int i = 0; i < cmps.length; i++) {
            if ((cmps[i] instanceof FramePanel)
            		&& ((FramePanel)cmps[i]).isFrameVisible()) {
                ((FramePanel)cmps[i]).setPreferredSize(
                        new Dimension(_width, cmps[i].getPreferredSize().height));
            }
        }
        return;
    }

    /**
     * Null or non-container input yields an empty array, so the loops above simply run zero times.
     */
    private Component[] getComponents(Component root) {
        if (root == null) {
            return new Component[0];
        }
        if (!(root instanceof Container)) {
            return new Component[0];
        }

        return ((Container)root).getComponents();
    }

	/**
	 * Enables or disables this panel and its immediate children only; deeper descendants keep
	 * their own state.
	 */
	public void setEditable(boolean editable) {
		super.setEnabled(editable);

		JComponent jcmp = null;
        Component[] cmps = getComponents(this);
        for (int i = 0; i < cmps.length; i++) {
        	cmps[i].setEnabled(editable);
        }
	}

	private boolean isEquals(String aSrc, String aTgr) {
        if (aSrc == null) {
            return false;
        }
        if (aTgr == null) {
            return false;
        }
        if (aSrc.compareTo(aTgr) == 0) {
            return true;
        }
        return false;
    }

	public PLangResource getLangResource() {
        return mLangResource;
    }


    public PSysResource getSysResource() {
        return mSysResource;
    }


    public void setLangResource(PLangResource aLangResource) {
        mLangResource = aLangResource;
    }


    public void setSysResource(PSysResource aSysResource) {
        mSysResource = aSysResource;
    }

    /**
     * このクラスのUIProcessInitInfoにアクセス用
     */
    protected Insets getFrameInset() {
    	// With no info set, this returns all-zero insets.
    	return UIProcessInitInfoUtil.getFrameInsets(getUIProcessInitInfo());
    }

	/**
	 * このクラスのUIProcessInitInfoにアクセス用
	 */
	protected Insets getViewInsets(){
		// Unlike getFrameInset, this returns null rather than zero insets when no info is set.
		UIProcessInitInfo info = getUIProcessInitInfo();
		if (info == null) {
			return null;
		} else {
			return UIProcessInitInfoUtil.getViewInsets(info);
		}
	}

    /**
     * このクラスのUIProcessInitInfoにアクセス用
     */
    protected int getVMargin() {
    	return UIProcessInitInfoUtil.getVerticalMargin(getUIProcessInitInfo());
    }

    /**
     * このクラスのUIProcessInitInfoにアクセス用
     */
    protected int getHMargin() {
    	return UIProcessInitInfoUtil.getHorizontalMargin(getUIProcessInitInfo());
    }
    protected Dimension getEditMiddleSize() {
    	return UIProcessInitInfoUtil.getEditCmpMiddleSize(getUIProcessInitInfo());
    }
    protected Dimension getEditBigMiddleSize() {
    	return UIProcessInitInfoUtil.getEditCmpBigMiddleSize(getUIProcessInitInfo());
    }
    protected Dimension getEditMaxSize() {
    	return UIProcessInitInfoUtil.getEditCmpMaxSize(getUIProcessInitInfo());
    }
    protected Dimension getEditMinSize() {
    	return UIProcessInitInfoUtil.getEditCmpMinSize(getUIProcessInitInfo());
    }
    /**
     * Buttons default to the minimum size here, while the frame panel classes default to the
     * middle size.
     */
    protected Dimension getButtonSize() {
    	return getButtonMinSize();
    }
    protected Dimension getButtonMinSize() {
    	return UIProcessInitInfoUtil.getCMDMinSize(getUIProcessInitInfo());
    }
    protected Dimension getButtonMiddleSize() {
    	return UIProcessInitInfoUtil.getCMDMiddleSize(getUIProcessInitInfo());
    }
    protected Dimension getButtonMaxSize() {
    	return UIProcessInitInfoUtil.getCMDMaxSize(getUIProcessInitInfo());
    }
}

/*
 * Static helpers that read layout settings from a UIProcessInitInfo by fixed "Ini.*" keys. They
 * give the panel classes one place for their margin, inset and size lookups. Each helper also
 * handles a null info. Margins then fall back to 0 and insets to a new all-zero Insets. Button and
 * edit-component sizes become null, so callers must check a returned Dimension before use.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.util;

import java.awt.Dimension;
import java.awt.Insets;

import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProcessInitInfo;

public class UIProcessInitInfoUtil {

	/**
	 * Returns whatever the info returns for the key; only a null info is defaulted here.
	 */
	static public int getHorizontalMargin(UIProcessInitInfo info) {
		if (info == null) {
			return 0;
		} else {
			return info.getMargin("Ini.Margin.Horizontal");
		}
	}

	static public int getVerticalMargin(UIProcessInitInfo info) {
		if (info == null) {
			return 0;
		} else {
			return info.getMargin("Ini.Margin.Vertical");
		}
	}

	/**
	 * A fresh Insets is created per call, so callers may modify the result without affecting other
	 * callers.
	 */
	static public Insets getFrameInsets(UIProcessInitInfo info){
		if (info == null) {
			return new Insets(0, 0, 0, 0);
		} else {
			return info.getInsets("Ini.Inset.Frame");
		}
	}

	static public Insets getViewInsets(UIProcessInitInfo info){
		if (info == null) {
			return new Insets(0, 0, 0, 0);
		} else {
			return info.getInsets("Ini.Inset.View");
		}
	}

	/**
	 * Null when no info is set; passing null to setPreferredSize or similar clears the size rather
	 * than failing.
	 */
	static public Dimension getCMDMinSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Btn.MinSize");
		}
	}

	static public Dimension getCMDMiddleSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Btn.MiddleSize");
		}
	}

	static public Dimension getCMDMaxSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Btn.MaxSize");
		}
	}

	static public Dimension getEditCmpMinSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Edit.CMP.MinSize");
		}
	}

	static public Dimension getEditCmpMiddleSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Edit.CMP.MiddleSize");
		}
	}

	/**
	 * The "BigMiddle" key sits between the middle and max edit sizes by name; only
	 * PluginBasicPanel and PluginFramePanel expose it.
	 */
	static public Dimension getEditCmpBigMiddleSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Edit.CMP.BigMiddleSize");
		}
	}

	static public Dimension getEditCmpMaxSize(UIProcessInitInfo info) {
		if (info == null) {
			return null;
		} else {
			return info.getSize("Ini.Size.Edit.CMP.MaxSize");
		}
	}
}

/*
 * Builds Swing components for a reappear (layout restore) tree from a class name. It first asks
 * the plugin manager for a registered UI module and, when none comes back, creates the class by
 * reflection. A component obtained either way is registered with the window manager before it is
 * returned. The ComponentInfo overloads only pass on the stored class name, and the two-argument
 * forms hand the owner to a constructor that takes a JFrame or a JDialog. A reflection failure is
 * logged at verbose level and returns null, so callers must handle a null result.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;

/**
 * reappearパッケージのファクトリクラスです。
 * ComponentInfoのクラス名より、コンポーネントを生成します。<br>
 * プラグインにIFWUIModuleとして登録されている場合は、そのインスタンスを使用します。<br>
 * 登録されていない場合は、リフレクションでインスタンスを生成します。<br>
 */
public class ReappearFactory {

	/**
	 * ComponentInfoからインスタンスを作成します。
	 *
	 * @param componentInfo 配置情報コンポーネント
	 * @return 生成したインスタンス
	 */
	public static Component createComponent(ComponentInfo componentInfo) {
		return createComponent(componentInfo.getAttClassName());
	}

	/**
	 * ComponentInfoと親コンポーネントからインスタンスを作成します。
	 *
	 * @param componentInfo 配置情報コンポーネント
	 * @param frame 親コンポーネント
	 * @return 生成したインスタンス
	 */
	public static Component createComponent(ComponentInfo componentInfo, Component frame) {
		return createComponent(componentInfo.getAttClassName(), frame);
	}

	/**
	 * クラス名からインスタンスを作成します。
	 *
	 * @param str 作成対象のクラス名
	 * @return 指定クラス名のインスタンス
	 */
	public static Component createComponent(String str) {
		Component result = (Component) SystemManager.plugin().getIFWUIModule(str);
		if(result != null) {
			SystemManager.window().addComponent(result);
		} else {
			try	{
				// Reflection needs a public no-argument constructor. Any exception, including
				// ClassNotFoundException or a failed cast to Component, is caught below and leaves
				// result null.
				result = (Component) Class.forName(str).newInstance();
				if (result != null) {
					SystemManager.window().addComponent(result);
				}
			} catch (Exception e) {
				SystemManager.log().verbose("failed to create instance." + str, "createComponent", "ReappearFactory");
			}
		}
		
		return result;
	}

	/**
	 * クラス名、親コンポーネントからインスタンス作成 <br>
	 *
	 * 親コンポーネントがFrameでもDialogでもない場合は、nullを返します。
	 *
	 * @param str 作成対象のクラス名
	 * @param component 親コンポーネント
	 * @return 指定クラス名のインスタンス
	 */
	public static Component createComponent(String str, Component component) {
		Component result = (Component) SystemManager.plugin().getIFWUIModule(str);
		if(result != null) {
			SystemManager.window().addComponent(result);
		} else {
			try {
				Class[] paramType = { JDialog.class };
				Class cls = Class.forName(str);
				// The owner's runtime type picks the constructor: a Frame goes to a constructor
				// declared with JFrame, a Dialog to one declared with JDialog. A plain Frame that
				// is not a JFrame fails argument checking inside newInstance and is caught. An
				// owner that is neither type leaves result null without any log entry.
				if(component instanceof Frame) {
					Frame frame = (Frame)component;
					result = (Component)cls.getConstructor(new Class[] { JFrame.class }).newInstance(frame);
				} else if(component instanceof Dialog) {
					Dialog dialog = (Dialog)component;
					result = (Component)cls.getConstructor(new Class[] { JDialog.class }).newInstance(dialog);
				}
				// Only an instance that was actually built is registered with the window manager.
				if(null!=result) {
					SystemManager.window().addComponent(result);
				}
			} catch (Exception e) {
				SystemManager.log().verbose("failed to create instance." + str, "createComponent", "ReappearFactory");
			}
		}
		
		return result;
	}
}

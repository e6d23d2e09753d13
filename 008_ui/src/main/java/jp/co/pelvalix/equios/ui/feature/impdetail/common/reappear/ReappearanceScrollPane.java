/*
 * A scroll pane rebuilt from a ComponentInfo node. It keeps the title and, when the node has
 * exactly one child, creates that child through ReappearFactory, shows it as the viewport view and
 * configures it recursively. makeTextDocument writes the class name, the title when one is set,
 * and the view's own document.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear;

import java.awt.Component;
import java.util.List;

import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;

/**
 * 配置情報再現用ScrollPaneクラスです。<br>
 * 
 * ・setComponentInfoで、childのパネルを１つビューポートに保持<br>
 * 
 */
public class ReappearanceScrollPane extends JScrollPane implements IReappear {

	/**
	 * Held only so that makeTextDocument can write it back. This class does not display it.
	 */
	String mTitle = null;
	/**
	 * デフォルトコンストラクタ <br>
	 *
	 */
	public ReappearanceScrollPane() {
		super();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear#setComponentInfo(jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo)
	 */
	public void setComponentInfo(IComponentInfo aComponentInfo) {
			// title.
			mTitle = aComponentInfo.getAttTitle();

			List childNodeList = aComponentInfo.getNodeChildList();
			if (childNodeList == null) {
				return;
			}
			// Zero or several children leave the viewport empty without an error, though the title
			// has already been taken.
			if (childNodeList.size() != 1) {
				return;
			}

			ComponentInfo childComponentInfo = null;
			Component childComponent = null;

			IReappear reappear = null;

			childComponentInfo = (ComponentInfo) childNodeList.get(0);
			childComponent = ReappearFactory.createComponent(childComponentInfo);
			// The view is installed before its setComponentInfo runs, so the child is already in
			// the viewport while it builds its own children.
			this.setViewportView(childComponent);

			reappear = (IReappear) childComponent;
			reappear.setComponentInfo(childComponentInfo);
	}
	/**
	 * テキスト再現形ドキュメントを生成
	 * 
	 * @return テキスト再現形ドキュメント
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		// ComponentInfo startタグ
		buffer.append("<ComponentInfo");

		buffer.append(" ClassName=\"" + ((Object)this).getClass().getName() + "\"");
		if (mTitle != null) {
			buffer.append(" Title=\"" + mTitle + "\"");
		}

		buffer.append(">\n");

		// Without a view, only the empty opening and closing tags are written.
		if (this.getViewport().getView() != null) {
			buffer.append(((IReappear)this.getViewport().getView()).makeTextDocument());
		}
		
		buffer.append("</ComponentInfo>\n");

		return buffer.toString();
	}
}

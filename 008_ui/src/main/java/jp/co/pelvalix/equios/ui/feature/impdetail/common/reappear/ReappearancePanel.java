/*
 * A panel rebuilt from a ComponentInfo node that can write itself back as text. setComponentInfo
 * records the name, applies the size, and picks a layout from the Layout attribute string. It then
 * creates each child through ReappearFactory, configures it recursively and adds it, using the
 * Constraint attribute as the BorderLayout region when the layout is BorderLayout.
 * makeTextDocument does the reverse: it names the layout from the live LayoutManager and appends
 * each child's own document, so every child must implement IReappear.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;

/**
 * 配置情報再現用Panelクラスです。<br>
 * 
 * ・属性情報の保持<br>
 * ・複数のコンポーネントをContainer内に格納<br>
 * ・IReappearを実装し、再現処理の対象になっている<br>
 * 
 */
public class ReappearancePanel extends JPanel implements IReappear {
	/**
	 * Set by ReappearanceDialog to itself for its View child. It is not read anywhere in this
	 * class.
	 */
	private IReappear mParent = null;

	/**
	 * デフォルトコンストラクタ <br>
	 */
	public ReappearancePanel() {
		super();
	}

	public void setParent(IReappear parent) {
		mParent = parent;
	}

	/**
	 * Kept so that makeTextDocument can write the Name attribute. A null or empty name is left out
	 * of the output.
	 */
	private String mName = "";

	public void setComponentInfo(IComponentInfo aComponentInfo) {
		mName = aComponentInfo.getAttName();

		Point point = null;

		// size.
		point = aComponentInfo.getAttSize();
		if (point != null) {
			this.setSize(point.x, point.y);
		}
		boolean isBorderLayout = false;
		String layout = aComponentInfo.getAttLayout();
		// A missing Layout attribute gives a null layout (absolute positioning). An unrecognised
		// string leaves the layout the panel already has, which is FlowLayout by default for a
		// JPanel.
		if (layout == null) {
			this.setLayout(null);
		} else if (layout.equals("BorderLayout")) {
			this.setLayout(new BorderLayout());
			isBorderLayout = true;
		} else if (layout.equals("CardLayout")) {
			this.setLayout(new CardLayout());
		} else if (layout.equals("FlowLayout")) {
			this.setLayout(new FlowLayout());
		} else if (layout.equals("BoxLayout.X_AXIS")) {
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		} else if (layout.equals("BoxLayout.Y_AXIS")) {
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		}

		List childNodeList = aComponentInfo.getNodeChildList();
		// A missing or empty child list stops here, after the size and layout have been applied.
		if (childNodeList == null || childNodeList.size() <= 0) {
			return;
		}

		ComponentInfo childComponentInfo = null;
		Component childComponent = null;
		
		IReappear reappear = null;

		for (int i = 0; i < childNodeList.size(); i++) {
			childComponentInfo = (ComponentInfo) childNodeList.get(i);

			childComponent = ReappearFactory.createComponent(childComponentInfo);
			// Every created child must implement IReappear and is configured before it is added.
			reappear = (IReappear) childComponent;

			reappear.setComponentInfo(childComponentInfo);

			// BorderLayoutの場合は、配置位置を指定して追加
			if (isBorderLayout) {
				String con = childComponentInfo.getAttConstraint();
				// A missing constraint puts the child in CENTER. An unknown constraint string
				// means the child, though already created, is never added.
				if (con == null){
					this.add(childComponent, BorderLayout.CENTER);
				} else if (con.equals("CENTER")) {
					this.add(childComponent, BorderLayout.CENTER);
				} else if (con.equals("NORTH")) {
					this.add(childComponent, BorderLayout.NORTH);
				} else if (con.equals("SOUTH")) {
					this.add(childComponent, BorderLayout.SOUTH);
				} else if (con.equals("EAST")) {
					this.add(childComponent, BorderLayout.EAST);
				} else if (con.equals("WEST")) {
					this.add(childComponent, BorderLayout.WEST);
				}
			} else {
				// Without BorderLayout, children are added in list order, which sets their
				// position in Flow, Box or Card layouts.
				this.add(childComponent);
			}
		}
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
		
		// A null or unsupported layout writes no Layout attribute, which setComponentInfo reads
		// back as a null layout.
		LayoutManager layout = this.getLayout();
		if (layout instanceof BorderLayout) {
			buffer.append(" Layout=\"BorderLayout\"");
		} else if (layout instanceof CardLayout) {
			buffer.append(" Layout=\"CardLayout\"");
		} else if (layout instanceof FlowLayout) {
			buffer.append(" Layout=\"FlowLayout\"");
		} else if (layout instanceof BoxLayout && ((BoxLayout) layout).getAxis() == BoxLayout.X_AXIS) {
			buffer.append(" Layout=\"BoxLayout.X_AXIS\"");
		} else if (layout instanceof BoxLayout && ((BoxLayout) layout).getAxis() == BoxLayout.Y_AXIS) {
			buffer.append(" Layout=\"BoxLayout.Y_AXIS\"");
		}
		if (mName != null && mName.length() > 0) {
			buffer.append(" Name=\"" + mName + "\"");
		}

		buffer.append(">\n");
		
		ComponentInfo childComponentInfo = null;
		Component childComponent = null;
		int childComponentCount = getComponentCount();
		for (int i = 0; i < childComponentCount; i++) {
			childComponent = getComponent(i);
			// Children are written in container order, which matches the order setComponentInfo
			// added them. Each child is cast to IReappear.
			buffer.append(((IReappear)childComponent).makeTextDocument());
		}
		buffer.append("</ComponentInfo>\n");
		
		return buffer.toString();
	}

}

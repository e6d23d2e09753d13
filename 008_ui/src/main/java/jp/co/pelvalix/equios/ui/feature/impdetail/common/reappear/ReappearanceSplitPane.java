/*
 * A split pane rebuilt from a ComponentInfo node that holds exactly two children, with a priority
 * scheme that decides which side takes extra space. setComponentInfo applies the orientation and
 * divider positions, creates and configures both children through ReappearFactory, and derives its
 * own priority and resize weight from theirs. Both children must implement IReappear and
 * IResizable. makeTextDocument writes the same attributes back. The doLayout, validate and
 * validateTree overrides go through reLayout, which gives the whole area to a single visible child
 * and makes the pane report itself invisible when neither child is visible.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.IResizable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * 配置情報再現用SplitPaneクラスです。<br>
 * 
 * ・setComponentInfoで、childのパネルを２つ保持<br>
 * 
 */
public class ReappearanceSplitPane extends JSplitPane implements IReappear, IResizable {

	/**
	 * タイトル
	 */
	private String mTitle = null;

	/** Divider Location を永続化させるための変数。 */
	private int persistDividerLocation;
	/** Last Divider Location を永続化させるための変数。 */
	private int persistLastDividerLocation;
	
	// 優先度<br>
	private int mPriority = 3;

	private static Logger logger = SystemManager.log();

	/**
	 * Attribute key that setComponentInfo reads through getValue and makeTextDocument writes back.
	 */
	private static final String ATT_LASTDIVIDERLOCATION = "LastDividerLocation";
	
	/**
	 * デフォルトコンストラクタ <br>
	 *
	 */
	public ReappearanceSplitPane() {
		super();

		setContinuousLayout(true);
		setOneTouchExpandable(true);
		setDividerSize(7);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear#setComponentInfo(jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo)
	 */
	public void setComponentInfo(IComponentInfo aComponentInfo) {
		List childNodeList = aComponentInfo.getNodeChildList();
		if (childNodeList == null) {
			return;
		}
		// Any count other than two returns before the orientation, divider or title are applied.
		if (childNodeList.size() != 2) {
			return;
		}

		ComponentInfo childComponentInfo1 = null;
		ComponentInfo childComponentInfo2 = null;

		Component childComponent1 = null;
		Component childComponent2 = null;
		int orientation = aComponentInfo.getAttOrientation();
		this.setOrientation(orientation);
		this.setDividerLocation(aComponentInfo.getAttDividerLocation());

		/** Last Divider Location のセット<br> */
		String tLastDividerLocation = aComponentInfo.getValue(ATT_LASTDIVIDERLOCATION);
		// A missing or blank value keeps the current last divider location. Non-numeric text makes
		// parseInt throw NumberFormatException.
		if (tLastDividerLocation != null && tLastDividerLocation.trim().length() != 0) {
			this.setLastDividerLocation(Integer.parseInt(tLastDividerLocation));
		}
		
		// title.
		mTitle = aComponentInfo.getAttTitle();

		childComponentInfo1 = (ComponentInfo) childNodeList.get(0);
		childComponentInfo2 = (ComponentInfo) childNodeList.get(1);

		IResizable resizable1 = null;
		IResizable resizable2 = null;

		childComponent1 = ReappearFactory.createComponent(childComponentInfo1);
		childComponent2 = ReappearFactory.createComponent(childComponentInfo2);

		IReappear reappear1 = null;
		IReappear reappear2 = null;

		reappear1 = (IReappear) childComponent1;
		reappear1.setComponentInfo(childComponentInfo1);
		// Each child must also implement IResizable, because the pane's priority is derived from
		// the children.
		resizable1 = (IResizable) reappear1;
		
		reappear2 = (IReappear) childComponent2;
		reappear2.setComponentInfo(childComponentInfo2);
		resizable2 = (IResizable) reappear2;
		
		// For example, child priorities 2 and 5 give this pane priority 2 and weight 1.0, so the
		// first child takes all extra space.
		setPriorityAndWeight(resizable1.getPriority(), resizable2.getPriority());

		// In JSplitPane the left and top slots are the same slot, as are right and bottom, so both
		// branches fill the same two positions.
		if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
			this.setLeftComponent(childComponent1);
			this.setRightComponent(childComponent2);
		} else {
			this.setTopComponent(childComponent1);
			this.setBottomComponent(childComponent2);
		}
	}


	/**
	 * テキスト再現形ドキュメントを生成
	 *
	 * @return テキスト再現形ドキュメント
	 */
	public String makeTextDocument() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("<ComponentInfo");
		buffer.append(" ClassName=\"" + ((Object)this).getClass().getName() + "\"");
		// The title is written even when null, and then appears as Title="null".
		buffer.append(" Title=\"" + mTitle + "\"");
		buffer.append(" Orientation=\"" + this.getOrientation() + "\"");
		buffer.append(" DividerLocation=\"" + this.getDividerLocation() + "\"");
		
		/** Last Divider Location のセット */
		buffer.append(" LastDividerLocation=\"" + this.getLastDividerLocation() + "\"");

		buffer.append(">\n");

		IReappear reappear = null;

		// Because left/top and right/bottom share slots, both branches write the children in the
		// same order.
		if (this.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			buffer.append(((IReappear)this.getLeftComponent()).makeTextDocument());
			buffer.append(((IReappear)this.getRightComponent()).makeTextDocument());
		} else {
			buffer.append(((IReappear)this.getTopComponent()).makeTextDocument());
			buffer.append(((IReappear)this.getBottomComponent()).makeTextDocument());
		}
		
		buffer.append("</ComponentInfo>\n");

		return buffer.toString();

	}
	
	/**
	 * <DD>ペインの優先順位設定<br>
	 * 子IResizableの優先順位を調べ、小さい値の方(=大きい優先度)に引きのばすような設定をする。<br>
	 * デフォルトは、3<br>
	 */
	public void setPriority() {
		// Resets the priority to the default 3, then recomputes it from the children now in the
		// left and right slots. Both must be non-null IResizable.
		mPriority = 3;
		IResizable resizable1 = (IResizable)this.getLeftComponent();
		IResizable resizable2 = (IResizable)this.getRightComponent();
		
		setPriorityAndWeight(resizable1.getPriority(), resizable2.getPriority());

	}

	/**
	 * 子の優先度から、自身の優先度とresizeWeightを設定する。<br>
	 *
	 * @param aFirstPriority first child priority
	 * @param aSecondPriority second child priority
	 */
	private void setPriorityAndWeight(int aFirstPriority, int aSecondPriority) {
		// The initial -1.0 is replaced in every branch below.
		double weight = -1.0;

		// A lower number means a higher priority. Equal values split extra space evenly (0.5). A
		// lower first value sends all extra space to the first child (1.0), otherwise it goes to
		// the second (0.0). For example, 3 and 1 give priority 1 and weight 0.0. The pane adopts
		// the lower value, so nested panes pass their strongest child's priority upward.
		if (aFirstPriority == aSecondPriority) {
			mPriority = aFirstPriority;
			weight = 0.5;
		} else if (aFirstPriority < aSecondPriority) {
			mPriority = aFirstPriority;
			weight = 1.0;
		} else {
			mPriority = aSecondPriority;
			weight = 0.0;
		}

		this.setResizeWeight(weight);
	}
	
	/**
	 * 優先度を取得します。<br>
	 *
	 * @return priority
	 */
	public int getPriority() {
		// Each call recomputes from the current children and, as a side effect, resets the resize
		// weight.
		setPriority();
		return mPriority;
	}

	/**
	 * Divider Location を永続化させる際に利用する為の取得メソッド。
	 * 
	 * @return Divier Location
	 */
	public int getPersistDividerLocation() {
		// The persist fields are only read and written through these accessors. No other method in
		// this class uses them.
		return persistDividerLocation;
	}

	/**
	 * Divider Location を永続化させる際に利用する為の設定メソッド。<br>
	 * 
	 * @param persistDividerLocation Divider Location
	 */
	public void setPersistDividerLocation(int persistDividerLocation) {
		this.persistDividerLocation = persistDividerLocation;
	}

	/**
	 * Last Divider Location を永続化させる際に利用する為の取得メソッド。
	 * 
	 * @return Last Divier Location
	 */
	public int getPersistLastDividerLocation() {
		return persistLastDividerLocation;
	}

	/**
	 * Last Divider Location を永続化させる際に利用する為の設定メソッド。<br>
	 * 
	 * @param persistLastDividerLocation Last Divider Location
	 */
	public void setPersistLastDividerLocation(int persistLastDividerLocation) {
		this.persistLastDividerLocation = persistLastDividerLocation;
	}

	/**
	 * すべての子コンポーネントのレイアウトを行います。<br>
	 * 子がすべて非表示orNullの場合は、親も表示しないでレイアウトする必要がある。<br>
	 * <br>
	 */
	@Override
	public void doLayout() {
		// A true result from reLayout means the layout was handled or the pane is hidden, so the
		// JSplitPane layout is skipped.
		if (reLayout()) {
		} else {
			super.doLayout();
		}
	}
	
	/**
	 * 子コンポーネントを最新の状態にします。<br>
	 * 子がすべて非表示orNullの場合は、親も表示しないで最新化する必要がある。<br>
	 * <br>
	 */
	@Override
	public void validate() {
		if (reLayout()) {
		} else {
			super.validate();
		}
	}
	/**
	 * GUIに関する子コンポーネントを最新の状態にします。<br>
	 * 子がすべて非表示orNullの場合は、親も表示しないで最新化する必要がある。<br>
	 * <br>
	 */
	@Override
	protected void validateTree() {
		if (reLayout()) {
		} else {
			super.validateTree();
		}
	}
	
	private boolean reLayout() {
		// isVisible is overridden, so this branch is also taken when both children are null or
		// hidden.
		if (isVisible() == false) {
			return true;
		}
		
		Component topComponent = this.getTopComponent();
		Component bottomComponent = this.getBottomComponent();
		Component[] components = this.getComponents();
		// Only one side is usable, so every component that is not one of the two children, such as
		// the divider, is hidden.
		if (isEmpty(topComponent) || isEmpty(bottomComponent)) {
			// top/bottom以外の子コンポーネントを非表示にする。
			for (int i = 0; components != null && i < components.length; i++) {
				if (!UiUtil.isEqual(components[i], topComponent) &&
					!UiUtil.isEqual(components[i], bottomComponent)) {
					components[i].setVisible(false);
				}
			}
			// Both-empty already returned at the visibility check, so exactly one child is usable
			// here, and this variable holds the usable one.
			Component empty = (!isEmpty(topComponent) ? topComponent : bottomComponent);
			if (!isEmpty(empty)) {
				// The usable child gets the pane's full size reduced by its insets, through
				// GraphicUtil.getValidRect.
				empty.setBounds(
					GraphicUtil.getValidRect(
						new Rectangle(new Point(0,0), this.getSize()),
						this.getInsets()));
				empty.validate();
			}
			// Every other component, including the hidden child, is collapsed to 0×0.
			for (int i = 0; components != null && i < components.length; i++) {
				if (!UiUtil.isEqual(components[i], empty)) {
					components[i].setSize(0,0);
					components[i].validate();
				}
			}
			return true;
		} else {
			// With both children visible, the components hidden earlier are shown again. Returning
			// false lets the normal split layout run.
			for (int i = 0; components != null && i < components.length; i++) {
				if (!UiUtil.isEqual(components[i], topComponent) &&
					!UiUtil.isEqual(components[i], bottomComponent)) {
					components[i].setVisible(true);
				}
			}
			return false;
		}
	}
	
	private boolean isEmpty(Component c) {
		// A null child counts as empty, the same as a hidden one.
		return (c == null || c.isVisible() == false);
	}
	/**
	 * 表示状態を取得します。<br>
	 * 子がいずれも非表示orNullの場合は、非表示とみなします。<br>
	 *
	 * @return 表示状態
	 */
	@Override
	public boolean isVisible() {
		// The pane reports itself hidden when both children are empty. Because isEmpty calls
		// isVisible, an enclosing ReappearanceSplitPane then also treats this pane as an empty
		// child.
		return (super.isVisible() &&
					(!isEmpty(this.getTopComponent()) ||
					  !isEmpty(this.getBottomComponent())));
	}
}

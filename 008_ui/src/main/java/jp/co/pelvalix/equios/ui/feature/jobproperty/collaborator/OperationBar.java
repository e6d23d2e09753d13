/*
 * Shows a horizontal bar with one toggle button for each job operation whose isValid() is true,
 * kept in list order. An arrow icon sits between two adjacent valid operations. All the buttons
 * share one ButtonGroup, so at most one of them is selected at a time. The inner panel is built
 * once, from init() in the constructor, so each operation's validity is read only at that point.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.design.GradientPanelUI;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

/**
 * OperationBarクラス<br/>
 *
 * Jobプロパティ画面上部の操作ボタンバー<br />
 *
 */
public class OperationBar extends JPanel {

	/**
	 * Operationボタン一覧
	 */
	private JPanel mPnlOperation;

	/**
	 * JobOperationリスト
	 */
	private List<AbstJobOperation> mOperation = null;

	/**
	 * JobOperation用ボタンリスト
	 */
	private ArrayList<AbstractButton> mOpeBtnList = new ArrayList<AbstractButton>();


	/**
	 * コンストラクタ
	 */
	public OperationBar(List<AbstJobOperation> ope) {
		// Must be assigned before init(), because getPnlOperation iterates this list; a null list
		// would throw there.
		mOperation = ope;
		setUI(new GradientPanelUI());
		init();
	}

	/**
	 * 画面構成
	 */
	private void init() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// A fixed 10 px gap before the buttons serves as the left margin.
		add(Box.createRigidArea(new Dimension(10,10)));
		add(getPnlOperation());
		setBorder(new LineBorderEx(Color.gray,1, false,false,true,false));
	}

	/**
	 * Jobプロパティ画面の操作ボタンバーを生成
	 */
	private JPanel getPnlOperation(){
		if( mPnlOperation == null ){
			mPnlOperation = new JPanel();
			mPnlOperation.setLayout(new BoxLayout(mPnlOperation, BoxLayout.X_AXIS));
		  	// The panel is not opaque, so the gradient background painted for the bar shows behind
		  	// the buttons.
		  	mPnlOperation.setOpaque(false);

			//ラヂォボタングループ
			ButtonGroup btnGroup = new ButtonGroup();

			JLabel arrow= null;
			// Example: operations A (valid), B (invalid), C (valid) give A then C with no arrow
			// between them, because the arrow check looks only at the very next entry. If all
			// three are valid, the bar shows A, arrow, B, arrow, C.
			for(int numOpe = 0; numOpe < mOperation.size(); numOpe++){

				//生成した各オペレーションボタンを設定
				if( mOperation.get(numOpe).isValid() ){
					mPnlOperation.add(mOperation.get(numOpe).getButton());

					// getButton() returns a cached instance, so the panel, this list and the group
					// all hold the same button for each operation.
					mOpeBtnList.add(mOperation.get(numOpe).getButton());

					// ボタングループに追加
					btnGroup.add(mOperation.get(numOpe).getButton());

					//次のボタンが生成されている場合は
					//間に矢印を追加
					if( (numOpe + 1 < mOperation.size()) &&
						mOperation.get(numOpe + 1).isValid() ){
						// A new label is created for each arrow because a Swing component can have
						// only one parent.
						arrow = new JLabel(ImageLoader.getImageIcon(
								IconKeyJobProperty.ARROW_RIGHT_21_41));
						arrow.setBorder(
								BorderFactory.createEmptyBorder(0,5,0,5));

						mPnlOperation.add(arrow);
					}
				}
			}
		}
		return mPnlOperation;
	}
}

/*
 * Builds a header strip with a black bottom rule and two mutually exclusive toggle buttons, output
 * order and parent-child, laid out left-aligned with 3-pixel gaps. Each button and the shared
 * ButtonGroup are created lazily on the first getter call. The constructor's add calls and any
 * outside caller therefore get the same instances. The output-order button starts selected.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.button.GrayToggleButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.GrayGradientPanel;

/** 
 * 工程内のオブジェクトパネル
 * 
 */
public class ObjectTreeCtrlPanel extends GrayGradientPanel {

	/** 出力順用トグルボタン */
	private GrayToggleButton mOutputToggle;
    /** 親子関係用トグルボタン */
	private GrayToggleButton mParentageToggle;
	/** 出力順・親子関係切り替えボタングループ */
	private ButtonGroup mButtonGroup;
	
	/** コンストラクタ */
	public ObjectTreeCtrlPanel() {
		// Only the bottom edge gets a 1-pixel line, separating the strip from the tree below it.
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		
		FlowLayout layout = new FlowLayout();
		layout.setVgap(3);
		layout.setHgap(3);
		layout.setAlignment(FlowLayout.LEADING);
		setLayout(layout);
		
		//トグルボタン追加
		add(getOutputToggleButton());
		add(getParentageToggleButton());
	}
	
	/** ボタングループ取得 */
    private ButtonGroup getButtonGroup() {
        if (mButtonGroup == null) {
        	mButtonGroup = new ButtonGroup();
        }
        return mButtonGroup;
    }
    
    /**
     * 出力順用ボタン取得
     * @return ボタン
     */
    public GrayToggleButton getOutputToggleButton() {
    	if (mOutputToggle == null) {
    		mOutputToggle = new GrayToggleButton("出力順");
    		mOutputToggle.setSelected(true);
    		// Joining the shared group makes selecting either button deselect the other, so
    		// exactly one view mode stays active.
    		getButtonGroup().add(mOutputToggle);
		}
		return mOutputToggle;
	}
    
    /**
     * 親子関係用ボタン取得
     * @return ボタン
     */
    public GrayToggleButton getParentageToggleButton() {
    	if (mParentageToggle == null) {
    		mParentageToggle = new GrayToggleButton("親子関係");
    		getButtonGroup().add(mParentageToggle);
		}
		return mParentageToggle;
	}
}

/*
 * Builds a small panel that puts a toggle button above a check box, both tied to one mark base
 * name. The toggle button shows one icon normally and another when selected. The constructor
 * stores the name and both icons before init lays out the two components, because the lazy getters
 * copy those fields into the components the first time they run.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * マークの基準位置を選択する際に、各ボタンの上に置くパネル
 *
 */
public class RefAnchorButtonPanel extends JPanel {

    /* 登録するマークベースオブジェクトをJToggleButtonに持つ */
    private JToggleButton mRefAnchorButton;    // マークのベース
    /**
     * Created by getIsAddCheckBox on first use, with the anchor name as its text.
     */
    private JCheckBox mIsAddCheckBox;
    private String mAnchorName;
    private ImageIcon mIcon;
    private ImageIcon mPressedIcon;


    /**
     * コンストラクタ
     * @param anchorName マークベース名
     * @param icon  マークベースアイコン
     * @param pressedIcon 押下時マークベースアイコン
     */
    public RefAnchorButtonPanel(String anchorName, ImageIcon icon, ImageIcon pressedIcon) {
        mAnchorName = anchorName;
        mIcon = icon;
        mPressedIcon = pressedIcon;
        // init must come after the three assignments, because the getters it calls read mIcon,
        // mPressedIcon and mAnchorName when they build the button and check box.
        init();
    }

    /**
     * 初期化処理。
     */
    private void init(){
        setLayout(new BorderLayout());
        // BorderLayout gives the toggle button the centre, so it takes any spare space, and keeps
        // the check box along the bottom edge.
        add(getRefAnchorButton(),BorderLayout.CENTER);
        add(getIsAddCheckBox(), BorderLayout.SOUTH);

    }

    /**
     * マークベース名を返します
     * @return マークベース名
     */
    public String getAnchorName() {
        return mAnchorName;
    }

    /**
     * マークのベースボタンを返します。
     * @return マークのベースボタン
     */
    public JToggleButton getRefAnchorButton() {
        // The button is built once and the same instance is returned afterwards, so the layout and
        // any ButtonGroup that callers add it to share one button.
        if (mRefAnchorButton == null) {
            mRefAnchorButton = new JToggleButton();
            mRefAnchorButton.setIcon(mIcon);
            mRefAnchorButton.setSelectedIcon(mPressedIcon);
            mRefAnchorButton.setToolTipText(mAnchorName);
        }
        return mRefAnchorButton;
    }

    /**
     * マークベース名を表示するチェックボックスを返します。
     * @return チェックボックス
     */
    public JCheckBox getIsAddCheckBox() {
        // Built once like the toggle button, so repeated calls return the check box that is
        // already in the layout.
        if (mIsAddCheckBox == null) {
        	mIsAddCheckBox = new JCheckBox();
        	mIsAddCheckBox.setText(mAnchorName);
        }
        return mIsAddCheckBox;
    }


}

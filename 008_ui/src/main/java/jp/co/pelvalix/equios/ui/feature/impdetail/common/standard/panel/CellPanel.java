/*
 * A cell panel with an icon label in column 0 and a text label in column 1 of a GridBagLayout, on
 * a white background with a 5-pixel left margin. Both labels are created lazily by their getters,
 * which initialize calls, so the getters never return null once construction is done. setText and
 * setIcon forward to those labels, and the labels stay reachable through the getters for callers
 * and for NodeCellPanel, which rearranges them itself.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * アイコンラベルとテキストラベルを横に並べたセルです。
 */
public class CellPanel extends JPanel implements ICell {

    private JLabel mLblIcon = null;

    private JLabel mLblText = null;

    /**
     * コンストラクタを起動する
     */
    public CellPanel() {
        initialize();
    }

    /**
     * 新規にコンポーネントを設置する初期化メソッド。 <br>
     * コンポーネント配置・初期値設定・プロパティ設定も行う。
     */
    private void initialize() {

        GridBagConstraints iconCnst = new GridBagConstraints();
        iconCnst.gridx = 0;
        iconCnst.anchor = GridBagConstraints.WEST;
        iconCnst.insets = new Insets(0, 0, 0, 0);
        iconCnst.gridy = 0;
        GridBagConstraints textCnst = new GridBagConstraints();
        textCnst.gridx = 1;
        textCnst.anchor = GridBagConstraints.WEST;
        textCnst.insets = new Insets(0, 0, 0, 0);
        textCnst.fill = GridBagConstraints.NONE;
        // Weight 1 gives all spare width to the text column. Fill NONE and the WEST anchor keep
        // the label at its preferred size, pinned left next to the icon.
        textCnst.weightx = 1.0D;
        textCnst.gridy = 0;

        setLayout(new GridBagLayout());
        setSize(300, 200);
        // A 5-pixel empty left margin; NodeCellPanel.setFloor replaces this border.
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        setBackground(Color.WHITE);

        add(getLblIcon(), iconCnst);
        add(getLblText(), textCnst);
    }

    /**
     * アイコンラベルのGetter。
     * 
     * @return JLabel mLblIcon
     */
    public JLabel getLblIcon() {
        if (mLblIcon == null) {
            mLblIcon = new JLabel();
            mLblIcon.setText("");
            // The 2-pixel vertical padding makes the icon label's height line up with the text
            // label's padding.
            mLblIcon.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));

        }
        return mLblIcon;
    }

    /**
     * テキストラベルのGetter。
     * 
     * @return JLabel mLblText
     */
    public JLabel getLblText() {
        if (mLblText == null) {
            mLblText = new JLabel();
            mLblText.setText("");
            mLblText.setFont(SystemManager.font().getDefaultFont());
            // 2 pixels of padding on every side around the text.
            mLblText.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            mLblText.setBackground(Color.WHITE);
        }
        return mLblText;
    }

    /**
     * テキストラベルのsetter。
     * 
     * @param text
     * @see #getLblText()
     */
    public void setText(String text) {
        getLblText().setText(text);
    }

    /**
     * パネルのfontのsetter。テキストラベルのフォントは変更しない。
     * 
     * @param font
     */
    public void setFont(Font font) {
        // Only the panel's own font changes; the text label keeps the default font set in
        // getLblText.
        super.setFont(font);
    }

    /**
     * アイコンラベルのsetter。
     * 
     * @param icon
     * @see #getLblIcon()
     */
    public void setIcon(Icon icon) {
        // A null icon clears the icon label.
        getLblIcon().setIcon(icon);
    }
}

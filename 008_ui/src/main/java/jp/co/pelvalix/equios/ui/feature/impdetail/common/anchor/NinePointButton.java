/*
 * Builds a three-by-three grid of icon radio buttons, one for each NinePointEnum position, and
 * reports the chosen position as a point ID rather than a button index. Each PointButton keeps a
 * fixed slot in the grid and its icon. Its point type, also stored as its action command, can be
 * remapped by rotate, and pointTypeToIndex translates IDs back to slots for selection. A selected
 * button gets a red two-pixel border through an item listener.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * 9点選択のUIオブジェクトクラス。
 *
 */
public class NinePointButton extends ButtonGroupPanel implements ItemSelectable {

    /** BUTTON DEFAULT BORDER */
    private static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);

    /** BUTTON SELECTED BORDER */
    private static final Border SELECTED_BORDER = BorderFactory.createLineBorder(Color.RED, 2);

    /** 各点用アイコン保持マップ */
    private Map<String, Icon> iconMap = new HashMap<String, Icon>();

    /**
     * コンストラクター。
     */
    public NinePointButton() {
        // Creates no point buttons; only the icon constructor calls initComponents.
        super();
    }

    /**
     * コンストラクター。
     * @param icons
     * @param selectedId 初期選択点
     */
    public NinePointButton(Icon[] icons, int selectedId) {
        // The buttons must exist before setIcons runs, because it assigns icons by slot index, and
        // iconMap is still empty while the buttons are built.
        initComponents();
        setIcons(icons);
        // Point IDs run from 0 to 8, so the button count of nine serves as the upper bound. An
        // out-of-range ID keeps the LEFT_TOP button that initComponents already selected.
        if (selectedId < 0 || selectedId >= buttonGroup.getButtonCount()) {
        } else {
            // The ID is mapped to its slot first; for example, CENTER with ID 0 sits in slot 4 of
            // the enum order.
            selectedItemReminder = getButtonModel(pointTypeToIndex(selectedId));
            selectedItemReminder.setSelected(true);
        }
    }

    /**
     * 9点選択部の各点作成処理
     */
    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
        Box[] boxs = new Box[3];
        for (int i = 0; i < boxs.length; i++) {
            boxs[i] = Box.createHorizontalBox();
        }

        int icon_idx = 0;
        for (NinePointEnum point : NinePointEnum.values()) {
            // 各点のセレクトボタンを作成
            PointButton pointButton = new PointButton(iconMap.get(String.valueOf(icon_idx)),
                    point.getPointID(), point == NinePointEnum.LEFT_TOP);
            addButton(pointButton);
            // The enum is declared row by row from the top left, so icon_idx / 3 picks the row;
            // slot 5 (RIGHT) lands in the middle row.
            boxs[(icon_idx / 3)].add(pointButton);

            icon_idx++;
        }

        for (int i = 0; i < boxs.length; i++) {
            add(boxs[i]);
        }
    }

    /**
     * 定数値→index値に変換
     * @param pointType
     * @return
     */
    private int pointTypeToIndex(int pointType) {
        // Linear search over the current point types, which change after rotate; it returns -1
        // when no button carries the ID.
        JRadioButton[] buttons = getButtons();
        for (int idx = 0 ; idx < buttons.length ; idx++) {
            if (((PointButton) buttons[idx]).getPointType() == pointType) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * 指定アイコンで9点のボタンを保持する
     * @param icons
     */
    public void setIcons(Icon[] icons) {
        // Requires exactly nine icons; null or any other length throws IllegalArgumentException.
        // Icon i goes to slot i and is also kept in iconMap under String.valueOf(i).
        if (icons != null && icons.length == NinePointEnum.values().length) {
            JRadioButton[] buttons = getButtons();
            int icon_idx = 0;
            for (NinePointEnum point : NinePointEnum.values()) {
                // 各点とアイコンとの関係保持。
                JRadioButton tmpButton = buttons[icon_idx];
                iconMap.put(String.valueOf(icon_idx), icons[icon_idx]);
                tmpButton.setIcon(icons[icon_idx]);
                icon_idx++;
            }
        } else {
            throw new IllegalArgumentException("icons set error");
        }
    }

    /**
     * 指定点を選択
     * @param point 定数値
     */
    @Override
    public void setSelectedItem(int point) {
        // Converts the point ID to a slot index before delegating; an unknown ID reaches the
        // superclass as -1.
        super.setSelectedItem(pointTypeToIndex(point));
    }

    /**
     * 選択点取得
     * @return
     */
    public int getSelectedPoint() {
        return ((PointButton) getSelectedButton()).getPointType();
    }

    /**
     * icon回転
     * @param degree
     */
    public void rotate(int degree) {

        // アクションコマンドを回転角度に合わせて変換.
        int icon_idx = 0;
        PointButton wk_button = null;
        for (NinePointEnum point : NinePointEnum.values()) {
            // Each slot is relabelled from its fixed enum position, not from its current type, so
            // degree is absolute: calling rotate(90) twice gives the same labels as calling it
            // once. With 90, slot 0 (LEFT_TOP) gets RIGHT_TOP's ID 6.
            wk_button = (PointButton) getButton(icon_idx);
            wk_button.setPointType(point.rotate(degree).getPointID());
            icon_idx++;
        }

        // 中央以外が選択されている場合、選択変更を通知
        if (getSelectedPoint() != NinePointEnum.CENTER.getPointID()) {
            // CENTER's ID never changes under rotation, so only a selection of another point can
            // carry a new value.
            selectedItemChanged();
        }

        // リペイント発行
        repaint();
    }

    /**
     * 9点選択用ボタンクラス（内部クラス）
     *
     */
    public class PointButton extends JRadioButton {
        // 定数値
        private int pointType;

        /**
         * コンストラクタ
         * @param icon
         * @param point
         * @param selected
         */
        public PointButton(Icon icon, int point, boolean selected) {
            super();
            pointType = 0;
            // Also sets the action command, so point 5 becomes the command "5".
            setPointType(point);
            setIcon(icon);
            setSelected(selected);
            setBorderPainted(true);
            // 枠線設定と枠線リスナー
            if (isSelected()) {
                // The border is set here because setSelected ran before the item listener was
                // added, so no event drew it.
                setBorder(SELECTED_BORDER);
            } else {
                setBorder(DEFAULT_BORDER);
            }
            addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent itemEvent) {
                    PointButton button = (PointButton) itemEvent.getSource();
                    if (button.isSelected()) {
                        button.setBorder(SELECTED_BORDER);
                    } else {
                        button.setBorder(DEFAULT_BORDER);
                    }
                }
            });
            setFocusable(false);
        }

        /**
         * 点取得
         * @return
         */
        public int getPointType() {
            return pointType;
        }

        /**
         * 点指定
         * @param point
         */
        public void setPointType(int point) {
            pointType = point;
            setActionCommand(pointType + "");
        }

        @Override
        public Dimension getPreferredSize() {
            // ボタンサイズをアイコンサイズに合わせる
            Icon icon = getIcon();
            // The preferred size is the icon size plus insets; minimum and maximum return the same
            // value, so BoxLayout does not stretch the button.
            int width = icon.getIconWidth();
            int height = icon.getIconHeight();
            Insets insets = getInsets();
            if (insets != null) {
                width += insets.left + insets.right;
                height += insets.top + insets.bottom;
            }
            return new Dimension(width, height);
        }

        @Override
        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        @Override
        public Dimension getMinimumSize() {
            return getPreferredSize();
        }
    }
}

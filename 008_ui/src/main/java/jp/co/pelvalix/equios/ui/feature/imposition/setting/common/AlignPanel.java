/*
 * Places the given components in one horizontal row on an imposition setting panel, leaving hidden
 * components out of size calculation. The panel reports itself visible only while its own property
 * is true and at least one direct child is visible.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import java.awt.Component;
import java.awt.Insets;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;

public class AlignPanel extends ImpSimpleSettingPanel {

    /**
     * 横一列に整列したパネルクラスのコンストラクタ
     */
    public AlignPanel(LineHelp help,  Component... components) {
        super(help);

        // 見えないコンポーネントはサイズ計算しない
        getLayoutH().setCalcSizeOfUnvisibleComponent(false);

        // コンポーネントを 横に並べていく
        for (int i = 0; i < components.length; i++) {
            // Each component's array index is passed as the first position argument with 0 as the
            // second, which keeps the varargs order along the row. An empty varargs list leaves
            // the panel without children.
            addComponent(i, 0, components[i]);
        }

    }

    /**
     * 横一列に整列したパネルクラスのコンストラクタ
     */
    public AlignPanel(LineHelp help, Insets insets, Component... components) {
        super(help, insets);

        // 見えないコンポーネントはサイズ計算しない
        getLayoutH().setCalcSizeOfUnvisibleComponent(false);

        // コンポーネントを 横に並べていく
        for (int i = 0; i < components.length; i++) {
            addComponent(i, 0, components[i]);
        }

    }

    /**
     * 横一列に整列したパネルクラスのコンストラクタ
     */
    public AlignPanel(LineHelp help, int span, Component... components) {
        super(help);

        // 見えないコンポーネントはサイズ計算しない
        getLayoutH().setCalcSizeOfUnvisibleComponent(false);

        // コンポーネントを 横に並べていく
        for (int i = 0; i < components.length; i++) {
            // Placement is the same, with 1 and the given span passed for every component.
            addComponent(i, 0, 1, span, components[i]);
        }

    }

    /**
     * 横一列に整列したパネルクラスのコンストラクタ
     */
    public AlignPanel(LineHelp help, Insets insets, int span, Component... components) {
        super(help, insets);

        // 見えないコンポーネントはサイズ計算しない
        getLayoutH().setCalcSizeOfUnvisibleComponent(false);

        // コンポーネントを 横に並べていく
        for (int i = 0; i < components.length; i++) {
            addComponent(i, 0, 1, span, components[i]);
        }

    }

    /**
     * 表示中のコンポーネントが一つでもある場合のみ表示状態とする
     */
    @Override
    public boolean isVisible() {

        // propertyでfalseになっている場合はfalseを戻す
        if (!super.isVisible()) {
            return false;
        }


        // 各コンポーネントが一個でもtrueなら、visibleをtrueに
        // なる
        Component[] comps = getComponents();
        // Only direct children are checked; a panel whose two children are both hidden reports
        // false even though its own visible property is true.
        for (int i = 0; i < comps.length; i++) {
            if (comps[i].isVisible()) {
                return true;
            }
        }

        // visibleなコンポーネントが存在しなかった場合
        return false;
    }


}

/*
 * Combo box that offers the binding sides, filled from the item.BindingSide resource list,
 * validated as required, and at least MIN_WIDTH wide. Each item change rebuilds the linked jog
 * side combo box's items for the selected side, and getBindingSide turns the selected string into
 * a StichType.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.StichType;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 *
 * 綴じ方向のコンボボックスクラスです。<br>
 */
public class BindingSideComboBox extends JComboBoxValidation {

    /** 丁合ライン方向コンボボックスへの参照 */
    private JogSideComboBox mJogSideComboBox;

    /** 綴じ方向コンボボックスの最小幅 */
    static final int        MIN_WIDTH = 80;

    /**
     * インスタンスを構築します。<br>
     * <br>
     *
     * @param settingPanel 設定パネル
     * @param jogSideComboBox 丁合ライン方向コンボボックスへの参照
     */
    public BindingSideComboBox(SimpleSettingPanel settingPanel,
                               JogSideComboBox jogSideComboBox) {

        // Stored before installListeners runs, since the item listener uses it on every change.
        mJogSideComboBox = jogSideComboBox;

        // 有効にする
        setEnabled(true);

        // 綴じ方向のリソースを格納する
        SysResourceHolder.getResource("common/common.res").
                    setCobmoBoxObject(this, "/feature/imposition/imposition.res", "item.BindingSide");

        // バリデータを設定
        Validation validation = new Validation();
        validation.setNotNull(true);
        // The word.BindingSide text fills the validation message so an empty selection is reported
        // under that name.
        settingPanel.setValidateComponent(this, validation, new String[] {getResource().getProperty("word.BindingSide") });

        // リスナのインストール
        installListeners();

        // サイズを補正する
        Dimension size = getPreferredSize();
        // Only the width is raised to the minimum: a preferred width of 60 becomes 80, while 120
        // is kept.
        setPreferredSize(new Dimension(Math.max(MIN_WIDTH, size.width), size.height));

    }


    /** リスナをインストールします。 */
    private void installListeners() {

        this.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // JComboBox fires item events for both deselection and selection, so one change
                // can rebuild the jog side items twice.
                mJogSideComboBox.resetJogSideComboBoxItems(getBindingSide());
            }
        });
    }

    /**
     * 綴じ方向列挙値を返します。<br>
     * <br>
     *
     * @return 選択された綴じ方向に対応した列挙値
     */
    public StichType getBindingSide() {
        // Matching is by resource name; a value that equals none of TOP, LEFT or RIGHT yields
        // null.
        String val = getValue();
        if (val.equals(StichType.TOP.getName())) {
            return StichType.TOP;
        } else if (val.equals(StichType.LEFT.getName())) {
            return StichType.LEFT;
        } else if (val.equals(StichType.RIGHT.getName())) {
            return StichType.RIGHT;
        } else {
            return null;
        }
    }

    /**
     * 言語リソースを返します。<br>
     * <br>
     * @return 言語リソース
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

}

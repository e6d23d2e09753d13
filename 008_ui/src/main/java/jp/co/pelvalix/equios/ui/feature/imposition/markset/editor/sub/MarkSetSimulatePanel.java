/*
 * Provides the simulate row of the mark set editor: a single SimpleSettingPanel row with a label,
 * an imposition type combo and a Simulate button. The combo is created empty, and no listener is
 * attached to either control here, so callers fill the combo and wire the button through the
 * getters, which return the same instance on every call.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * マークセット編集画面のシミュレートコンポーネントのクラスです。<br>
 *
 */
public class MarkSetSimulatePanel extends SimpleSettingPanel {

    /**
     * 面付タイプ
     */
    private JComboBox mImpositionComboBox = null;

    /**
     * シュミレートボタン
     */
    private JButton mSimulateBtn = null;

    /**
     * コンストラクタ<br>
     * @param line マークセット名称のヘルプ
     */
    public MarkSetSimulatePanel(LineHelp line) {

        // Unlike the header panel, the bottom inset is 10 pixels, matching the top.
        super(line, new Insets(10, 15, 10, 15));
        init();
    }

    /**
     * パネル初期化
     */
    public void init() {

        // [タイプ：　][コンボボックス][シュミレートボタン]
        addComponent(0, 0, new JLabel(getResource().getPropertyAddColon("word.SimulateLayout")));
        // The combo and the button follow the label with first indexes 1 and 2, on the same
        // index-0 row.
        addComponent(1, 0, getImpositionComboBox());
        addComponent(2, 0, getSimulateBtn());

        setIsCashPreferredSize(false);
        setOpaque(true);
    }

    /**
     * 面付タイプのコンボボックス。<br>
     *
     * @return 面付名一覧
     */
    public JComboBox getImpositionComboBox() {
        // No items are added here; the combo stays empty until a caller fills it.
        if (mImpositionComboBox == null) {
            mImpositionComboBox = new JComboBox() {
                @Override
                public Dimension getPreferredSize() {
                    // The size is computed under the UI delegate's lock, the same as the header's
                    // work style combo.
                    synchronized (getUI()) {
                        Dimension size = super.getPreferredSize();
                        if (size == null) {
                            return size;
                        } else {
                            // 幅に余白分を加算する
                            return new Dimension(size.width + 4, size.height);
                        }
                    }
                }
            };

        }

        return mImpositionComboBox;
    }

    /**
     * シュミレートボタンを返します。<br>
     * @return シュミレートボタン
     */
    public JButton getSimulateBtn() {

        if (mSimulateBtn == null) {
            // The button label comes from word.Simulate, and the button is created only on first
            // access.
            mSimulateBtn = new JButton(getResource().getProperty("word.Simulate"));
        }

        return mSimulateBtn;
    }

    /**
     * リソスファイルを取得します。<br>
     * @return リソスファイル
     */
    private LangResource getResource() {
        // The resource path is the same one used by ButtonPanel and MarkSetHeaderPanel.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}

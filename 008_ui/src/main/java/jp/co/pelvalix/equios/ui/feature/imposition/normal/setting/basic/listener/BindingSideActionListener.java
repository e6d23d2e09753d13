/*
 * Handles a change of binding side in the basic imposition settings. When a SettingModel is given
 * and its signature data has at least one fold, actionPerformed first compares the requested side
 * with the stich type stored in the imposition service's basic settings. A change into or out of
 * TOP is refused with a warning dialog, and both combo boxes are put back to the stored values.
 * Otherwise, when the relative flag is set, the jog side combo box is set to a fixed direction for
 * the new binding side.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BagDirection;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.StichType;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.BindingSideComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.JogSideComboBox;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 綴じ方向を変更した場合の処理を行う {@link ActionListener} 実装クラスです。<br>
 * <br>
 * 綴じ方向が「上」に変更された場合、丁合ライン方向として自動的に「右」を設定します。<br>
 * 同様に綴じ方向が「左」に変更された場合、丁合ライン方向として自動的に「天」を設定します。<br>
 * 綴じ方向が「右」に変更された場合、丁合ライン方向として自動的に「地」を設定します。<br>
 */
public class BindingSideActionListener implements ActionListener {

    /** 丁合ライン方向コンボボックスへの参照 */
    private JogSideComboBox       mJogSideComboBox;

    /** 設定情報を保持するモデルクラスへの参照 */
    private SettingModel          mSettingModel;

    /** 相対方向を設定し続けるかを保持するフラグ */
    private boolean               mIsRelativeJogSide;

    /**
     * インスタンスを構築します。<br>
     * <br>
     * @param jogSideComboBox 丁合ライン方向コンボボックス
     */
    public BindingSideActionListener(JogSideComboBox jogSideComboBox) {
        // Without a model the fold check in actionPerformed is skipped, so every change goes
        // straight to the automatic jog-side switch, which this constructor turns on.
        this(jogSideComboBox, null, true /* isRelativeJogSide */);
    }

    /**
     * インスタンスを構築します。<br>
     * <br>
     * @param jogSideComboBox 丁合ライン方向コンボボックス
     * @param settingModel 設定情報を保持するモデルクラスへの参照
     * @param isRelativeJogSide 相対方向を設定し続けるかを保持するフラグ
     */
    public BindingSideActionListener(JogSideComboBox jogSideComboBox,
                                     SettingModel settingModel,
                                     boolean isRelativeJogSide) {

        // 各インスタンスの保持
        mJogSideComboBox = jogSideComboBox;
        mSettingModel = settingModel;
        // When false, an accepted binding-side change leaves the jog side as the user chose it.
        mIsRelativeJogSide = isRelativeJogSide;

    }

    /**
     * {@link ActionEvent} に基づき{@link JogSideComboBox}の内容を入れ替えます。<br>
     * <br>
     * @param event イベント情報
     */
    public void actionPerformed(ActionEvent event) {

        // The listener is meant for a BindingSideComboBox; any other event source fails this cast.
        BindingSideComboBox bindingSide = (BindingSideComboBox) event.getSource();

        StichType requestedType = bindingSide.getBindingSide();

        if (mSettingModel != null) {

            // データがあるなら用紙折数をチェックする
            SignatureData data = mSettingModel.getSignatureData();
            // With no signature data or zero folds, any binding side is accepted and no check is
            // made.
            if (data != null && data.getFoldNum() > 0) {

                // データがあるなら設定されている綴じ方向を参照する
                BasicSettingData basicSettingData = mSettingModel.getEQImpositionService()
                        .getBasicSetting();
                // The stored value, not the combo's previous selection, is the reference point for
                // both the check and the rollback.
                StichType currentType = StichType.get(basicSettingData.getStichType());

                String message = null;
                // 要求された綴じ方向に変更可能かチェックする
                switch (requestedType) {
                    // TOP is accepted only when TOP is already stored; e.g. stored LEFT with
                    // requested TOP yields the top warning message.
                    case TOP:
                        if (currentType != StichType.TOP) {
                            message = getResource().getProperty("msg.war.CannotChangeBindingSideTop");
                        }
                        break;
                    // LEFT and RIGHT are refused only when TOP is stored, so moving between LEFT
                    // and RIGHT passes; e.g. stored LEFT with requested RIGHT leaves message null.
                    case LEFT:
                        if (currentType == StichType.TOP) {
                            message = getResource().getProperty("msg.war.CannotChangeBindingSideLeft");
                        }
                        break;
                    case RIGHT:
                        if (currentType == StichType.TOP) {
                            message = getResource().getProperty("msg.war.CannotChangeBindingSideRight");
                        }
                        break;
                    default:
                        // 処理なし
                }

                // A non-null message is the sole signal that the change was refused.
                if (message != null) {

                    // 変更不可ならダイアログボックスを表示する
                    JOptionPaneEx.showExDialog(bindingSide.getTopLevelAncestor(),
                                               message,
                                               JOptionPane.WARNING_MESSAGE,
                                               JOptionPane.DEFAULT_OPTION,
                                               getResource().getProperty("word.Warning"),
                                               false,
                                               false,
                                               "",
                                               null);

                    // 元の値に戻す
                    bindingSide.selectItemInValue(currentType.getName());

                    if (mJogSideComboBox != null) {
                        // The jog side is restored after the binding side, from the stored basic
                        // setting, so both combos again match the stored data.
                        mJogSideComboBox.selectItemInValue(basicSettingData.getJogSide());

                    }

                    // Returning here skips the automatic jog-side switch below, which would
                    // otherwise overwrite the restored jog side.
                    return;
                }
            }
        }

        // 引数のフラグに応じて自動的に丁合ライン方向を切り替える
        if (mIsRelativeJogSide && mJogSideComboBox != null) {
            // 丁合ライン方向を変更する
            switch (requestedType) {
                // Mapping used: TOP gives RIGHT, LEFT gives HEAD, RIGHT gives FOOT; any other
                // value leaves the jog side as it is.
                case TOP:
                    // 綴じ方向が「上」に変更された場合、自動的に丁合ライン方向に「右」を設定する
                    mJogSideComboBox.selectItemInValue(BagDirection.RIGHT.getName());

                    break;
                case LEFT:
                    // 綴じ方向が「左」に変更された場合、自動的に丁合ライン方向に「天」を設定する
                    mJogSideComboBox.selectItemInValue(BagDirection.HEAD.getName());

                    break;
                case RIGHT:
                    // 綴じ方向が「右」に変更された場合、自動的に丁合ライン方向に「地」を設定する
                    mJogSideComboBox.selectItemInValue(BagDirection.FOOT.getName());

                    break;
                default:
                    // 処理なし
            }
        }
    }

    /**
     * 言語リソース {@link LangResource} を取得します。<br>
     * <br>
     * @return 言語リソース
     */
    private LangResource getResource() {
        // The resource is looked up on each call rather than held in a field.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");

    }

}

/*
 * Swing action that prints the signature progress list shown in the imposition edit dialog. When
 * invoked, it clears the table selection and then hands PrintUtilities three components in order.
 * These are a freshly built HeaderPanel summarising the imposition's basic settings, the table's
 * column header, and the scroll pane viewport holding the rows. HeaderPanel reads its values
 * lazily through an ImpBasicTableModel filled from the dialog's imposition service, and
 * UnderLineLabel gives the imposition name a larger, underlined look. The action can be enabled
 * only while the dialog view is showing the progress card.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.print.PrintUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpBasicTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressPanel;

/**
 * 工程一覧画面－印刷するボタンのアクション
 *
 *
 */
public class ProgressPrintAction extends AbstractAuthorizedAction {

    /** フレーム */
    protected ImpositionEditDlg mFrame = null;

    /**
     * コンストラクタ
     *
     * @param aFrame
     *            フレーム
     */
    public ProgressPrintAction(ImpositionEditDlg aFrame) {
        // The localized print word is used both as the button name and as its tooltip.
        super(new AuthorizationKey(), ProgressPrintAction.getResource().getProperty("word.ProgressPrint"));
        // ツールチップ用
        putValue(SHORT_DESCRIPTION, ProgressPrintAction.getResource().getProperty("word.ProgressPrint"));
        mFrame = aFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // 選択状態をクリア

        SigProgressPanel sigProgressPanel = mFrame.getView().getSigProgressBoard().getSigProgressPanel();
        {
            // The selection is cleared first so that no rows are printed in the selection colour.
            JTable table = sigProgressPanel.getTable();
            table.getSelectionModel().clearSelection();
        }
        // 印刷対象のコンポーネントを取得
        List<Component> list = new ArrayList<Component>();
        // A new header is built on every print, so it reflects the basic settings as they are at
        // that moment; list order is the printing order: header, column header, rows.
        list.add(new HeaderPanel());
        list.add(sigProgressPanel.getTable().getTableHeader());
        // The viewport is passed rather than the scroll pane, so the scroll bars are not among the
        // printed components.
        list.add(sigProgressPanel.getScrollPane().getViewport());

        // ダイアログで印刷コマンド
        PrintUtilities.printComponents(mFrame.getDialog(), list.toArray(new Component[0]));
    }

    /**
     * Non-static inner class because it needs the enclosing action's mFrame to reach the
     * imposition service.
     */
    class HeaderPanel extends SimpleSettingPanel {
        /** 面付け基本設定のモデル */
        private ImpBasicTableModel mImpBasicTableModel;

        public HeaderPanel() {
            super(new LineHelp(new LineHelpTextArea()), 2, 17, new Insets(0, 0, 19, 0));
            // An opaque white background makes the header print on white rather than on the
            // look-and-feel panel colour.
            setOpaque(true);
            setBackground(Color.WHITE);
            setGapX(0, 1, 35);
            setGapX(2, 3, 70);
            setGapY(0, 1, 12);
            // The imposition name sits at the top-left cell with a width argument of 5; below it,
            // columns 1 and 3 hold localized captions and columns 2 and 4 hold the matching
            // values.
            addComponent(0, 0, 5, new UnderLineLabel(getValue("word.ImpositionName")));
            addComponent(1, 1, new JLabel(ProgressPrintAction.getResource().getProperty("word.NumberOfPages")));
            addComponent(2, 1, new JLabel(getValue("word.NumberOfPages")));

            addComponent(1, 2, new JLabel(ProgressPrintAction.getResource().getProperty("word.PageSize")));
            addComponent(2, 2, new JLabel(getValue("word.PageSize")));

            addComponent(1, 3, new JLabel(ProgressPrintAction.getResource().getProperty("word.BindingSide")));
            addComponent(2, 3, new JLabel(getValue("word.BindingSide")));

            addComponent(1, 4, new JLabel(ProgressPrintAction.getResource().getProperty("word.BindingType")));
            addComponent(2, 4, new JLabel(getValue("word.BindingType")));

            addComponent(3, 1, new JLabel(ProgressPrintAction.getResource().getProperty("word.JogEdge")));
            addComponent(4, 1, new JLabel(getValue("word.JogEdge")));

            addComponent(3, 2, new JLabel(ProgressPrintAction.getResource().getProperty("word.CreepSetting")));
            addComponent(4, 2, new JLabel(getValue("word.CreepSetting")));

            addComponent(3, 3, new JLabel(ProgressPrintAction.getResource().getProperty("word.TumblePages")));
            addComponent(4, 3, new JLabel(getValue("word.TumblePages")));

            addComponent(3, 4, new JLabel(ProgressPrintAction.getResource().getProperty("word.Comment")));
            addComponent(4, 4, new JLabel(getValue("word.Comment")));

            // The panel is never added to a visible container, so without this it would keep the
            // zero size a new component starts with when printed.
            setSize(getPreferredSize());
        }

        /**
         * Each value is looked up in the basic settings model by the same key used for its
         * caption.
         */
        private String getValue(String id) {

            return getImpBasicTableModel().getValue(id);
        }

        private ImpBasicTableModel getImpBasicTableModel() {
            // The model is created on first use and then kept, so all labels of one header read
            // the same snapshot of the service's basic settings.
            if (mImpBasicTableModel == null) {
                mImpBasicTableModel = new ImpBasicTableModel();
                mImpBasicTableModel.setData(mFrame.getEQImpositionService(),
                        mFrame.getEQImpositionService().getBasicSetting());
            }
            return mImpBasicTableModel;
        }

    }

    class UnderLineLabel extends JLabel {

        /**
         * A one-pixel black bottom line with one pixel of empty space under the text, and a font 3
         * points larger than the default, so 12 becomes 15.
         */
        public UnderLineLabel(String label) {
            super(label);
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK),
                    BorderFactory.createEmptyBorder(0, 0, 1, 0)));
            // 基本より少し大きめ
            setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize() + 3));
        }
    }

    @Override
    public void setEnabled(boolean newValue) {
        super.setEnabled(newValue && enabled());
    }

    /**
     * Printing applies only while the progress view card is displayed; without a frame the action
     * stays disabled.
     */
    private boolean enabled() {
        if (mFrame == null) {
            return false;
        }
        return "ViewProgress".equals(mFrame.getView().getShowingCardName());
    }

    /**
     * リソースバンドルを返す
     *
     * @return リソースバンドル
     */
    static LangResource getResource() {
        // Static so the constructor can call it inside the super(...) arguments and the inner
        // panels can share it.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}

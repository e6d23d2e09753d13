/*
 * Shows the current section's name in a fixed-size rounded panel and opens the section settings in
 * the light box when clicked. The section is looked up through SectionIndexAccessible on each use,
 * so the panel follows index changes without being rebuilt. On Save, the settings panel's values
 * are written to the section property only if it reports no error; Cancel just closes the light
 * box. refreshView reloads the shown name from the model.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.design.RoundRectPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * セクション情報パネル。
 *
 */
@SuppressWarnings("serial")
class SectionInformationPanel extends JPanel implements Refreshable {

    /** LayerAccessor */
    private LayerAccessor mLayerAccessor;

    /** セクション名設定用テキストエリア */
    private JTextArea mTxtArea;

    /** セクションインデックス */
    private SectionIndexAccessible mSectionIndex;

    /** モデル */
    private WorkflowModel mModel;

    /** リソースバンドル */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ。
     * @param aLayerAccessor LayerAccessor
     * @param aSectionIndex セクションインデックス
     * @param aModel モデル
     */
    public SectionInformationPanel(
            LayerAccessor aLayerAccessor,
            SectionIndexAccessible aSectionIndex,
            WorkflowModel aModel) {
        this.mLayerAccessor = aLayerAccessor;
        this.mSectionIndex = aSectionIndex;
        this.mModel = aModel;

        // Paints a rounded rectangle using the top and bottom gradient colours from UIConstraints,
        // with 5-pixel insets.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        RoundRectPanelUI roundRectPanelUI = new RoundRectPanelUI(new Insets(5, 5, 5, 5));
        roundRectPanelUI.setGradientTop(UIConstraints.GRAD_TOP);
        roundRectPanelUI.setGradientBottom(UIConstraints.GRAD_BOTTOM);
        setUI(roundRectPanelUI);

        // The scroll pane is borderless and see-through, so only the panel's gradient shows behind
        // the text.
        JScrollPane scrollPane = new JScrollPane(getTxtArea());
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        // The preferred size comes from the placeholder text set in getTxtArea, so it is fixed
        // before refreshView puts in the real name.
        Dimension dim = getTxtArea().getPreferredSize() ;
        scrollPane.setPreferredSize(dim);
        // デフォルトで水平方向のスクロールは表示しないよう制約を付ける。
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // 垂直方向のスクロールバーも表示しない
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        add(scrollPane);

        // Minimum and maximum sizes match the preferred size, so layouts cannot stretch or shrink
        // the panel; with both scroll bars off, a longer name is clipped.
        setOpaque(false);
        setMaximumSize(getPreferredSize());
        setMinimumSize(getPreferredSize());
    }

    private JTextArea getTxtArea() {
        if (mTxtArea == null) {
            mTxtArea = new JTextArea();
            StringBuilder strB = new StringBuilder();
            // The placeholder is one line of spaces followed by four empty lines (four newlines,
            // five lines), which sets the text area's preferred width and height.
            strB.append("                                        ").append("\n");
            strB.append("").append("\n");
            strB.append("").append("\n");
            strB.append("").append("\n");
            strB.append("");
            mTxtArea.setText(strB.toString());
            // Read-only and unfocusable, so the area serves as a clickable label showing the hand
            // cursor.
            mTxtArea.setEditable(false);
            mTxtArea.setFocusable(false);
            mTxtArea.setOpaque(false);
            mTxtArea.setForeground(Color.white);
            mTxtArea.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            mTxtArea.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Opens the settings on a single click only, and not while the area is
                    // disabled.
                    if (e.getClickCount() == 1 && mTxtArea.isEnabled()) {
                        launchSetting();
                    }
                }
            });
        }
        return mTxtArea;
    }

    /**
     * セクション設定画面を起動する。
     */
    private void launchSetting() {
        List<String> sectionNames = new ArrayList<String>();

        // セクションのSectionLink（セクション名）リストを作成。
        ProductProperty pInfo = mModel.getProductProperty();
        // Collects the names of every other section for the settings panel; for example, with
        // three section links and current index 1, the list holds the names at 0 and 2.
        int sectionLink = pInfo.sizeSectionLink();
        for (int i = 0; i < sectionLink; i++) {
            // 現在表示しているセクションと同じセクション名の場合には、セクション定義のコンボボックスに含めず除外
            if (i != mSectionIndex.getSectionIndex()) {
                sectionNames.add(pInfo.getSectionLink(i).getSectionName());
            }
        }
        SectionProperty sInfo = mModel.getSectionProperty(mSectionIndex.getSectionIndex());
        // A new settings panel is built on each launch, so the listeners below belong to that
        // panel only and do not pile up.
        final SectionSettingPanel panel = new SectionSettingPanel(sectionNames, sInfo);
        // Outside editing the settings are only shown, and the light box's own close button
        // closes them.
        if (!mModel.isEditing()) {
            ComponentUtilities.setAllDescendantsEnabled(panel, false);
        }

        // セクション設定画面用リスナーの設定。
        panel.getPnlButtons().getBtnSave().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // 保存ボタン押下時

                // バリデーションエラーチェック
                if (!panel.hasError()) {
                    // When there are errors, the light box stays open so the user can correct the
                    // input.
                    panel.setDataToSectionProperty();
                    // 編集画面を閉じる。
                    mLayerAccessor.getLightBoxLayer().invisibleLightBox();
                }
            }
        });
        panel.getPnlButtons().getBtnCancel().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // キャンセルボタン押下時

                // 編集画面を閉じる。
                mLayerAccessor.getLightBoxLayer().invisibleLightBox();
            }
        });

        // 編集画面を起動する。
        mLayerAccessor.getLightBoxLayer().setLightBoxContent(panel, mResource.getProperty("word.Section"));
        // The content and title are set before the light box is made visible.
        mLayerAccessor.getLightBoxLayer().visibleLightBox();
    }

    /**
     * 表示情報を再設定する。
     */
    public void refreshView() {
        // Looks up the section by the current index each time and replaces the placeholder text
        // with its name.
        SectionProperty sInfo = mModel.getSectionProperty(mSectionIndex.getSectionIndex());
        getTxtArea().setText(sInfo.getSectionName());
    }

}

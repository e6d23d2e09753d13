/*
 * Builds a one-line caption bar that looks like a table header: a centred label between two glue
 * boxes, drawn by a two-tone panel UI with the header colours and border. Its height is taken from
 * a header renderer component created once for the class, while its width follows the layout. Text
 * can be passed to the constructor or changed later through setText.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.TableHeaderrRenderer;
import jp.co.pelvalix.equios.ui.common.design.TowTonePanelUI;

/**
 * テーブル見出し風のタイトルバー
 */
public class DocumentPanelTableHeader extends JPanel {

    /** 見出しレンダラ */
    final static Component renderer = new TableHeaderrRenderer(null)
    .getTableCellRendererComponent(null, null, false, false, 0, 0);

    /** タイトル */
    private JLabel mCaptionLabel;


    /**
     * コンストラクタ
     */
    public DocumentPanelTableHeader() {
        super();

        // レイアウト
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Glue on both sides of the label takes up the spare width equally, which centres the
        // caption.
        add(Box.createGlue());
        add(getCaptionLabel());
        add(Box.createGlue());

        // UI
        setUI(new TowTonePanelUI(true, .5f
                , TableHeaderrRenderer.HEADERCOL_TOP
                , TableHeaderrRenderer.HEADERCOL_BOTTOM));

        //borderはテーブルヘッダと同じにする
        setBorder(new LineBorder(TableHeaderrRenderer.BORDERCOL, 1));
    }

    /**
     * コンストラクタ
     *
     * @param text ラベル名
     */
    public DocumentPanelTableHeader(String text) {
        this();
        setText(text);
    }

    /**
     * キャプションラベル作成
     *
     * @return キャプションラベル
     */
    private JLabel getCaptionLabel() {
        if (mCaptionLabel == null) {
            mCaptionLabel = new JLabel();
        }
        return mCaptionLabel;
    }

    /**
     * ラベル名変更
     *
     * @param text ラベル名
     */
    public void setText(String text) {
        getCaptionLabel().setText(text);
        // Capping the maximum size at the preferred size stops BoxLayout from stretching the
        // label, so the glue keeps it centred. The preferred size depends on the text, so this has
        // to be repeated after every text change.
        getCaptionLabel().setMaximumSize(getCaptionLabel().getPreferredSize());
    }

    /**
     * 適切とおもわれる画面サイズを返す．<br>
     * 見出しと同じ高さで，横幅はレイアウトによる．
     *
     * @return 適切な画面サイズだと思われる値
     */
    public Dimension getPreferredSize() {
        // Height comes from the shared header renderer, so the bar matches a table header row
        // whatever caption it shows.
        return new Dimension(
                super.getPreferredSize().width,
                renderer.getPreferredSize().height);
    }
}

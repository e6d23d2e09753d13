/*
 * Builds the bottom status bar of the window: a lowered-bevel panel with a fixed logo label on the
 * west and a transparent, right-aligned flow panel in the center that is meant to hold tabs. The
 * getters create both children lazily, and the constructor adds each of them once. When the bar is
 * showing and opaque, it paints a banded gray background across its inset area. For redisplay it
 * stores nothing and writes a single self-closing ComponentInfo element that names its class and
 * carries the SOUTH constraint.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.statusbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 画面下部に表示されるステータスバー。
 * <br>
 */
public class StatusBar extends JPanel
                    implements IReappear {

    /**
     * タブを表示するパネル
     */
    private JPanel mTabGroupPanel = null;

    /**
     * ロゴ表示用ラベル
     */
    private JLabel mLogoLabel = null;

    /**
     * The logo and tab panel getters create each child on first call, so the constructor is where
     * both are built and added; later calls return the same instances.
     */
    public StatusBar() {
        initialize();
    }

    /**
     * 初期化処理を行う。
     */
    private void initialize() {

        // ボーダーを設定する
        setBorder(BorderFactory.createLoweredBevelBorder());
        // レイアウトを設定する
        setLayout(new BorderLayout());
        // ステータスバーのロゴの配置
        add(getLogoLabel(), BorderLayout.WEST);
        // タブ用パネルの配置
        add(getTabGroupPanel(), BorderLayout.CENTER);
    }

    /**
     * ロゴ表示用のラベルを取得する。
     *
     * @return ロゴ表示用のラベル
     */
    private JLabel getLogoLabel() {
        // 生成チェック
        if (mLogoLabel == null) {
            // ロゴ用ラベルを生成
            mLogoLabel = new JLabel(new ImageIcon(ClientConfigMap.getCanonicalPath(
                         ClientConfigMap.getSysDirResource() + "/icon/common/vender_logo_72_12.png")));
        }
        // ロゴ用ラベルを返す
        return mLogoLabel;
    }

    /**
     * タブを表示するパネルを取得する。
     *
     * @return タブを表示するパネル
     */
    private JPanel getTabGroupPanel() {
        // 生成チェック
        if (mTabGroupPanel == null) {
            // パネルを生成する
            mTabGroupPanel = new JPanel();
            // パネルを透過させる
            mTabGroupPanel.setOpaque(false);
            // ボーダーを設定する
            mTabGroupPanel.setBorder(new EmptyBorder(0, 0, 0, 20));
            // レイアウトを生成・設定する
            FlowLayout layout = new FlowLayout();
            // 水平方向の余白を設定する
            layout.setHgap(1);
            // 垂直方向の余白を設定する
            layout.setVgap(1);
            // 右寄せにパネルを表示する
            layout.setAlignment(FlowLayout.RIGHT);
            // レイアウトを設定する
            mTabGroupPanel.setLayout(layout);
        }
        // タブを表示するパネルを返す
        return mTabGroupPanel;
    }

    /**
     * 再表示情報を設定する。ステータスバーでは何もしない。<br>
     * <br>
     *
     * @param info 再表示情報
     */
    @Override
    public void setComponentInfo(IComponentInfo info) {

    }

    /**
     * Windowの再表示情報を保持した文字列を取得する。<br>
     * <br>
     *
     * @return Windowの再表示情報を保持した文字列
     */
    @Override
    public String makeTextDocument() {

        // バッファを生成する
        StringBuffer buffer = new StringBuffer();

        // 開始ノード
        buffer.append("<ComponentInfo");
        // クラス名
        buffer.append(" ClassName=\"" + this.getClass().getName() + "\"");
        // 配置場所
        buffer.append(" Constraint=\"SOUTH\"");
        // 終了ノード
        buffer.append("/>\n");

        // バッファの内容を返す
        return buffer.toString();
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        // スーパークラスの処理を実行する
        super.paintComponent(graphics);

        // super.paintComponent has already run, so the standard background is painted even when
        // the stripes below are skipped.
        if (super.isShowing() == false) {
            // 表示中でない場合は描画処理を行わない
            return;
        }
        // 不透明である以外の場合は描画処理を行わない
        if (super.isOpaque() == false) {
            // A non-opaque bar must let its parent show through, so the stripes are drawn only for
            // an opaque bar.
            return;
        }

        // 描画領域を取得する
        Rectangle rect = new Rectangle(new Point(0, 0), getSize());
        // 描画領域を補正する
        rect = GraphicUtil.getValidRect(rect, getInsets());

        // 色を作成する
        Color c1 = new Color(0xf2, 0xf2, 0xf2); // R242,G242,B242
        Color c2 = new Color(0xed, 0xed, 0xed); // R237,G237,B237
        Color c3 = new Color(0xe3, 0xe3, 0xe3); // R227,G227,B227

        // 上下方向に線を描画してグラデーション効果を出す
        for (int y=0; y<rect.height; y+=4) {

            // 開始点
            int x = rect.x;
            // Each pass covers a four-row band starting at row v: rows v and v+3 use c1, v+1 uses
            // c2 and v+2 uses c3. With an inset top of 2, the first band fills rows 2 to 5 and the
            // next one starts at 6.
            int v = rect.y + y;

            // 線の長さ
            int w = rect.width;

            // 描画色を設定する
            graphics.setColor(c1);
            // 線分を描画する（1 番目）
            GraphicUtil.drawHorizontalLine(graphics, x, v, w);
            // 線分を描画する（4 番目）
            GraphicUtil.drawHorizontalLine(graphics, x, v + 3, w);

            // 描画色を設定する
            graphics.setColor(c2);
            // 線分を描画する（2 番目）
            GraphicUtil.drawHorizontalLine(graphics, x, v + 1, w);

            // 描画色を設定する
            graphics.setColor(c3);
            // 線分を描画する（3 番目）
            GraphicUtil.drawHorizontalLine(graphics, x, v + 2, w);
        }
    }
}

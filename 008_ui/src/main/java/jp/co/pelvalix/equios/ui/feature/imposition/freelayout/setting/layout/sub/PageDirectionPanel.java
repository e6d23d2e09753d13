/*
 * Provides a settings row for choosing the page layout direction, vertical or horizontal. It holds
 * a caption, a combo box and a read-only value label that share one grid cell, plus an icon. The
 * current direction lives in one field. setPageDirection tells registered listeners only when that
 * value actually changes, and fireChangedData brings the widgets in line with the edit mode and
 * the direction. The combo's action listener maps its selected index to a direction and then
 * re-syncs. setEditMode only records the flag, so a caller must call fireChangedData afterwards
 * for the combo or label swap to appear.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * ページのレイアウト方向パネルクラス
 * 
 */
public class PageDirectionPanel extends ImpSimpleSettingPanel {
    private JLabel mLblPageDirecton;

    /**
     * Visible only in edit mode. The index of the selected item decides the direction.
     */
    private JComboBoxValidation mCmbPageDirection;

    /**
     * Visible only in reference mode. It shows the direction as text.
     */
    private JLabel mLblPageDirectionValue;

    private JLabel mLblPageDirectionIcon;

    /**
     * Read only by fireChangedData, which decides from it which of the combo or the value label is
     * visible.
     */
    private boolean mIsEditMode;

    /**
     * Null until the constructor sets VERTICAL. That first call counts as a change, but no
     * listener is registered yet.
     */
    private PAGE_DIRECTION mPageDirection;

    /**
     * Listeners are called in the order they were added. addPageDirectionChangeListener keeps
     * duplicates out.
     */
    private List<PageDirectionChangeListener> mPageDirectionChangeListenerList = new ArrayList<PageDirectionChangeListener>();

    /**
     * The icons are loaded once and shared by every instance. fireChangedData swaps between them.
     */
    static final ImageIcon HORIZONTAL_PAGE_DIRECTION_ICON = ImageLoader.getImageIcon(IconKeyImposition.PAGE_DIRECTION_HORIZONTAL_42x28);
    static final ImageIcon VERTICAL_PAGE_DIRECTION_ICON = ImageLoader.getImageIcon(IconKeyImposition.PAGE_DIRECTION_VERTICAL_42x28);

    /**
     * インスタンスを生成します。
     * 
     * @param lineHelp
     *            ヘルプラベル
     */
    public PageDirectionPanel(LineHelp lineHelp) {
        // The order matters here. The widgets are placed first, then the mode and direction are
        // set, then fireChangedData syncs the display, and the combo listener is attached only
        // after that sync has run.
        super(lineHelp, new Insets(0, 0, 0, 0));

        // パネルにコンポーネントを配置
        int x = 0;
        int y = 0;
        // Columns end up as caption 0, value label and combo together at 1, a 2-pixel strut at 2,
        // and the icon at 3.
        addComponent(x++, y, getLblPageDirection());
        // 値表示ラベルとコンボボックスは同じ位置に配置し、編集モードで切り替える
        addComponent(x, y, getLblPageDirectionValue());
        // x was not advanced for the value label, so the combo lands in the same cell, and only
        // one of the two is visible at a time.
        addComponent(x++, y, getCmbPageDirection());
        addComponent(x++, y, Box.createHorizontalStrut(2));

        addComponent(x++, y, getLblPageDirectionIcon());

        // 編集モード
        setEditMode(true);

        // ページの向きに縦を指定
        setPageDirection(PAGE_DIRECTION.VERTICAL);

        // パーツの表示を制御
        fireChangedData();

        // リスナーインストール
        installListeners();
    }

    /**
     * リスナーをインストールします。
     */
    private void installListeners() {
        // Only the combo gets a listener. The labels and icon change only through fireChangedData.
        this.getCmbPageDirection().addActionListener(new CmbPageDirectionActionListener());
    }

    /**
     * レイアウト方向設定コンボボックスリスナー
     * 
     * 
     */
    class CmbPageDirectionActionListener implements ActionListener {

        /**
         * Index 0 means vertical and every other index means horizontal, so this depends on the
         * item order loaded from the resource. Re-selecting the current item notifies no one,
         * because setPageDirection ignores a direction that has not changed.
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            // ページの向き
            setPageDirection(getCmbPageDirection().getSelectedIndex() == 0 ? PAGE_DIRECTION.VERTICAL : PAGE_DIRECTION.HORIZONTAL);

            // パーツの表示を制御
            fireChangedData();

            // 再描画
            repaint();
        }
    }

    /**
     * ページの向きを指定します。
     * 
     * @param direction
     *            ページの向き
     */
    public void setPageDirection(PAGE_DIRECTION direction) {

        // 変化があった場合は、リスナーに変更情報を伝達する。
        if (mPageDirection != direction) {

            // The field is updated before the listeners run, so a listener that calls
            // getPageDirection sees the new value.
            mPageDirection = direction;

            // Listeners are notified on the calling thread, one after another.
            for (int i = 0; i < mPageDirectionChangeListenerList.size(); i++) {
                mPageDirectionChangeListenerList.get(i).changePageDirection(direction);
            }
        }
    }

    /**
     * ページの向きを返します。
     * 
     * @return ページの向き
     */
    public PAGE_DIRECTION getPageDirection() {
        return mPageDirection;
    }

    /**
     * レイアウト方向コンボボックスラベルを取得
     * 
     * @return ページの方向コンボボックスラベル
     */
    public JLabel getLblPageDirection() {
        // Each getter here creates its widget on first use and returns the same instance after
        // that.
        if (mLblPageDirecton == null) {

            // ページのレイアウト方向ラベル
            mLblPageDirecton = new JLabel(getResource().getPropertyAddColon("word.PageLayoutDirection"));
        }
        return mLblPageDirecton;
    }

    /**
     * レイアウト方向コンボボックスを取得
     * 
     * @return ページの方向コンボボックス
     */
    public JComboBoxValidation getCmbPageDirection() {
        if (mCmbPageDirection == null) {

            // ページのレイアウト方向コンボボックス
            mCmbPageDirection = new JComboBoxValidation();

            // コンボボックスの値を設定。
            getSysResource().setCobmoBoxObject(mCmbPageDirection, "/feature/imposition/imposition.res", "item.PageDirection");
            // Keeps the combo's natural height but enforces a width of at least 60 pixels: a
            // preferred width of 45 becomes 60, and 80 stays 80.
            mCmbPageDirection.setEnabled(true);

            // サイズ調整
            Dimension dim = mCmbPageDirection.getPreferredSize();

            // 最低サイズより小さかったら、変更してサイズ設定
            mCmbPageDirection.setPreferredSize(new Dimension(Math.max(60, dim.width), dim.height));

            // 初期状態は非表示
            mCmbPageDirection.setVisible(false);
        }
        return mCmbPageDirection;
    }

    /**
     * ページのレイアウト方向
     * 
     * @return ページのレイアウト方向
     */
    public JLabel getLblPageDirectionValue() {

        if (mLblPageDirectionValue == null) {

            // ページのレイアウト方向 値を表示用
            mLblPageDirectionValue = new JLabel(getResource().getProperty("word.Vertical"));
            mLblPageDirectionValue.setHorizontalAlignment(SwingConstants.CENTER);
            // Borrowing the combo's preferred size keeps the cell the same size when the two swap.
            // Calling it here also creates the combo if it does not exist yet.
            mLblPageDirectionValue.setPreferredSize(getCmbPageDirection().getPreferredSize());
            mLblPageDirectionValue.setEnabled(true);
        }

        return mLblPageDirectionValue;
    }

    /**
     * レイアウト方向アイコンラベル
     * 
     * @return レイアウト方向アイコンラベル
     */
    public JLabel getLblPageDirectionIcon() {

        if (mLblPageDirectionIcon == null) {

            // レイアウト方向イメージ表示用
            mLblPageDirectionIcon = new JLabel(ImageLoader.getImageIcon(IconKeyImposition.LAYOUT_DIRECTION_V_66));
            mLblPageDirectionIcon.setEnabled(true);
        }

        return mLblPageDirectionIcon;
    }

    /**
     * 編集モードを設定します。
     * 
     * @param editMode
     *            trueの場合編集モード、falseの場合参照モードになります。
     */
    public void setEditMode(boolean editMode) {
        // Only stores the flag. Visibility changes on the next fireChangedData call.
        mIsEditMode = editMode;
    }

    /**
     * 編集モードの場合はtrue、参照モードの場合はfalseを返します。
     * 
     * @return 編集モードの場合はtrue、参照モードの場合はfalseを返します。
     */
    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * 編集モードとページの向きに応じてパーツの表示を更新します。
     */
    public void fireChangedData() {

        // コンボボックス、表示ラベルの表示制御
        getCmbPageDirection().setVisible(isEditMode());
        // Exactly one of the combo and the value label is visible after this.
        getLblPageDirectionValue().setVisible(!isEditMode());

        // Any value other than VERTICAL, including null, takes the horizontal branch.
        if (getPageDirection() == PAGE_DIRECTION.VERTICAL) {

            // 縦
            this.getCmbPageDirection().selectItemInValue(this.getSysResource("item.PageDirection_0"));
            this.getLblPageDirectionValue().setText(this.getResource().getProperty("word.Vertical"));
            this.getLblPageDirectionIcon().setIcon(VERTICAL_PAGE_DIRECTION_ICON);

        } else {

            // 横
            this.getCmbPageDirection().selectItemInValue(this.getSysResource("item.PageDirection_1"));
            this.getLblPageDirectionValue().setText(this.getResource().getProperty("word.Horizontal"));
            this.getLblPageDirectionIcon().setIcon(HORIZONTAL_PAGE_DIRECTION_ICON);
        }
    }

    /**
     * ページの向きが変更された場合に実行させるリスナーを追加します。
     * 
     * @param listener
     *            ページの向きが変更された場合に実行させるリスナー
     */
    public void addPageDirectionChangeListener(PageDirectionChangeListener listener) {
        // A listener that is already registered, compared with equals, is not added a second time.
        if (!mPageDirectionChangeListenerList.contains(listener)) {
            mPageDirectionChangeListenerList.add(listener);
        }
    }

    /**
     * ページの向きが変更された場合に実行させるリスナーを削除します。
     * 
     * @param listener
     *            ページの向きが変更された場合に実行させるリスナー
     */
    public void removePageDirectionChangeListener(PageDirectionChangeListener listener) {
        // Removing a listener that was never added changes nothing.
        mPageDirectionChangeListenerList.remove(listener);
    }

    /**
     * ページの向きが変更された場合に実行させるリスナーを全て削除します。
     * 
     */
    public void removeAllPageDirectionChangeListener() {
        // Clears every listener. Later direction changes then notify no one.
        mPageDirectionChangeListenerList.clear();
    }

    /**
     * ページの向き定数
     * 
     * 
     */
    public enum PAGE_DIRECTION {

        /** 縦方向 */
        VERTICAL,
        /** 横方向 */
        HORIZONTAL;
    }

    /**
     * ページの向きが変更された場合に実行させるリスナー
     * 
     */
    public interface PageDirectionChangeListener {

        /**
         * ページの向きを変更された時に実行されるメソッドです。
         * 
         * @param direction
         *            ページの向き
         */
        public void changePageDirection(PAGE_DIRECTION direction);
    }
}

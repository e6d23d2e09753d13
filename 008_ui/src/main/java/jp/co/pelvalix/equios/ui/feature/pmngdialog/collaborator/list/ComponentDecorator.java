/*
 * A selection listener that sets the border of one component according to whether its own
 * directory panel is the one reported as selected. Both borders total 2 pixels per side (1 empty +
 * 1 line, or 1 line + 1 line), so switching between them does not change the component's insets.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * JComponentのデコレータ
 *
 */
public class ComponentDecorator implements DirectoryPanelSelectionChangeListener {

    /**
     * デフォルト時のボーダー
     */
    public static final Border BORDER_DEFAULT = new CompoundBorder(new EmptyBorder(1,1,1,1),new LineBorder(new Color(70, 70, 70)));

    /**
     * 選択時のボーダー
     */
    public static final Border BORDER_SELECTED = new CompoundBorder(new LineBorder(new Color(70, 70, 70)),new LineBorder(new Color(66,132,241)));

    /**
     * デコレートするJコンポーネント
     */
    protected JComponent mJComponent;

    /**
     * Stays null when the protected constructor is used. The comparison in selectionChanged is
     * then true only when the reported panel is null.
     */
    private AbstractDirectoryPanel mDirecotryPanel;

    /**
     * コンストラクタ
     * @param directoryPanel ディレクトリパネル
     * @param jComponent デコレートするJコンポーネント
     */
    public ComponentDecorator(AbstractDirectoryPanel directoryPanel, JComponent jComponent) {
        mDirecotryPanel = directoryPanel;
        mJComponent = jComponent;
    }

    /**
     * コンストラクタ
     * @param jComponent デコレートするJコンポーネント
     */
    protected ComponentDecorator(JComponent jComponent) {
        mJComponent = jComponent;
    }

    /**
     * {@inheritDoc}
     */
    public void selectionChanged(AbstractDirectoryPanel directoryPanel) {
        // Uses identity comparison: the border is selected only for the exact panel instance given
        // to the constructor.
        decorate(mJComponent, mDirecotryPanel == directoryPanel);
    }

    /**
     * コンポーネントをデコレートします。
     * @param jComponent デコレートするJComponent
     * @param selected 選択状態
     */
    protected void decorate(JComponent jComponent, boolean selected) {
        // Subclasses can override this to decorate differently while keeping the same selection
        // test.
        jComponent.setBorder(selected ? BORDER_SELECTED : BORDER_DEFAULT);
    }
}

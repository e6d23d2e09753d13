/*
 * Shows a workflow section as a collapsible SwingX task pane, titled with the subclass's category
 * and holding one row panel per element controller. The pane is built lazily and styled through
 * look-and-feel defaults before its glossy UI is installed. The constructor fills the pane right
 * away, so the controller's child list and the category are requested while the object is still
 * being constructed.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.plaf.UIManagerExt;
import org.jdesktop.swingx.plaf.misc.GlossyTaskPaneUI;

/**
 * ワークフロー設定で、綴じ機やドリルなどのエレメントのView
 *
 */
public abstract class BindView extends AbstJobPropertyView {

	/** タスクペイン */
	private JXTaskPane mTaskPane;
	
	/**
	 * コンストラクタ
	 * @param jobPropertyDialog ジョブのプロパティ用ダイアログ
	 * @param ctrl 
	 */
	public BindView(JobPropertyDialog jobPropertyDialog, BindCtrl ctrl) {
		super(jobPropertyDialog, ctrl);
		// This runs inside the constructor, so getCategory and createCtrlList are called before
		// subclass field initializers have run and must not rely on them.
		initialize();
	}
	
	/**
	 * 初期化
	 */
	protected void initialize() {
		// Rows are added in the controller's list order, and the pane starts expanded.
		for (ElementCtrl ctrl : getCtrl().getCtrlList()) {
			getTaskPane().add(ctrl.getView().getPnlRowElement());
		}
		getTaskPane().setCollapsed(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BindCtrl getCtrl() {
		return (BindCtrl) super.getCtrl();
	}
	
	/**
	 * カテゴリ内容を取得する。
	 * @return カテゴリ内容
	 */
	protected abstract String getCategory();
	
	/**
	 * タスクペイン
	 * @return タスクペイン
	 */
	public JXTaskPane getTaskPane() {
        if (mTaskPane == null) {
        	mTaskPane = new JXTaskPane();
            // The layout is set on the content pane so the rows stack vertically.
            mTaskPane.setLayout(new BoxLayout(
                    mTaskPane.getContentPane(), BoxLayout.Y_AXIS));
            mTaskPane.setTitle(getCategory());
            // Width may grow to 32767, but the maximum height is fixed at the preferred height at
            // creation time, so an enclosing BoxLayout does not stretch the pane vertically.
            mTaskPane.setMaximumSize(new Dimension(
                    32767, 
                    mTaskPane.getPreferredSize().height)
            );
            ((JComponent) mTaskPane.getContentPane()).setBorder(
                    new EmptyBorder(0, 0, 0, 0));
            
        	ColorUIResource startColor = new ColorUIResource(new Color(94, 94, 94));
        	ColorUIResource endColor = new ColorUIResource(new Color(30, 30, 30));
        	
        	// These puts change the shared look-and-feel defaults, so they affect any task pane
        	// that reads the same keys. They come before setUI so the glossy UI can pick them up
        	// when it is installed.
        	UIDefaults defaults = UIManager.getLookAndFeelDefaults();
            JLabel label = new JLabel();
            Font font = label.getFont();
            // List.background is used when available; otherwise the decoded fallback colour is
            // used.
            defaults.put("TaskPane.background", UIManagerExt.getSafeColor("List.background", 
                    new ColorUIResource(Color.decode("#005C5C"))));
            defaults.put("TaskPane.titleBackgroundGradientStart", startColor);
            defaults.put("TaskPane.titleBackgroundGradientEnd", endColor);
            defaults.put("TaskPane.titleForeground", new ColorUIResource(Color.white));
            defaults.put("TaskPane.animate", Boolean.TRUE);
            // Enter and Space both toggle the pane between expanded and collapsed.
            defaults.put("TaskPane.focusInputMap", 
                    new UIDefaults.LazyInputMap(new Object[] {
                            "ENTER", "toggleExpanded",
                            "SPACE", "toggleExpanded"
                    }));
            defaults.put("TaskPane.borderColor", new ColorUIResource(new Color(117, 120, 139)));
            defaults.put("TaskPane.titleOver", new ColorUIResource(new Color(215, 215, 215)));
            mTaskPane.setUI(new GlossyTaskPaneUI());
            // A fresh JLabel's font gives the title the look-and-feel's default label font. The
            // content border set earlier is then replaced by the LineBorderEx.
            mTaskPane.setFont(font);
            ((JComponent) mTaskPane.getContentPane()).setBorder(
                    new LineBorderEx(new Color(117, 120, 139), 1, 
                            false, true, true, true));
            ((JComponent) mTaskPane.getContentPane()).setOpaque(false);
            // Both the pane and its content pane are non-opaque, so the parent's background shows
            // through.
            mTaskPane.setOpaque(false);
        }
        return mTaskPane;
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent getViewComponent() {
		return getTaskPane();
	}

	
}

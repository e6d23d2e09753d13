/*
 * Abstract Swing view for one workflow element. It builds its row panel lazily through the
 * subclass factory createRowElementPanel and attaches a mouse-release listener that selects the
 * element's controller. RowElementPanel is that row: a label with a 20x20 icon, activation by
 * Enter or Space, a focus rectangle, and background colours for the selected, unselected and
 * disabled states. Mouse releases and Enter/Space presses both lead to ElementCtrl.select(), which
 * is skipped when the row is disabled, when the release falls outside the row, or when the row is
 * already selected. Painting reads the controller's selection flag, so the panel and ElementCtrl
 * share that state.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.util.image.ImageUtilities;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;

import org.jdesktop.swingx.icon.EmptyIcon;

/**
 * ジョブ編集｜要素 View
 */
public abstract class ElementView extends AbstJobPropertyView {
	/** Book Stepの行 */
	private RowElementPanel mPnlRowElement;
	/**
	 * Constructor
	 * @param dialog ダイアログ
	 * @param ctrl コントロール
	 */
	public ElementView(JobPropertyDialog dialog, AbstJobPropertyCtrl ctrl) {
		super(dialog, ctrl);
	}

	@Override
	protected ElementCtrl getCtrl() {
		return (ElementCtrl) super.getCtrl();
	}
	
	/**
	 * 詳細表示の詳細に移行する前に、描画するもの。<br>
	 * モードレスの非同期処理に時間がかかるものはこれを継承。<br>
	 * 要素毎に処理がある場合は、これを継承。<br>
	 */
	protected void prepareDisplayDetail() { };

	/**
	 * 要素のパネル取得（シングルトン）
	 * @return Book Stepの行
	 */
	public RowElementPanel getPnlRowElement() {
		// The panel is created on the first call only, so the listener below is attached once and
		// later calls return the same instance.
		if (mPnlRowElement == null) {
			mPnlRowElement = createRowElementPanel();
			mPnlRowElement.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {

					// Disabled rows ignore clicks entirely.
					if (!mPnlRowElement.isEnabled()) {
						return;
					}
					
					// ターゲットが実際に、要素内であるかのチェック。外側で発火するので、これでチェック
					Point p = SwingUtilities.convertPoint((JComponent) e.getSource(), e.getPoint(), mPnlRowElement);
					if (!mPnlRowElement.contains(p)) {
						return;
					}
					
					// Already-selected rows skip select(), so the parent is not asked to select
					// the same element again.
					if (getCtrl().isSelected()) {
						return;
					}
					
					getCtrl().select();
				}
			});
		}
		return mPnlRowElement;
	}
	
	/**
	 * 要素のパネル生成
	 * @return 要素のパネル
	 */
	protected abstract RowElementPanel createRowElementPanel();
	
	
	/**
	 * ワークフロー要素の行 
	 *
	 */
	public class RowElementPanel extends JPanel {
		/** アイコンラベル */
		protected JLabel mLbl;
		/** 背景色 */
		private final Color BACKGOUND = new Color(0xea,0xea,0xea);
		/**
		 * Default Constructor
		 */
		public RowElementPanel() {
			super();
			
			// An empty 20x20 icon reserves the same space that a scaled icon takes, so rows with
			// and without icons line up.
			mLbl = new JLabel(new EmptyIcon(20, 20));
			mLbl.setIconTextGap(10);
			
			// initialize() must run first because the preferred size depends on the label and glue
			// it adds.
			initialize();
			// Freezes the preferred size computed at construction time; the maximum width
			// Short.MAX_VALUE with a fixed height lets the row stretch only horizontally in a
			// BoxLayout.
			setPreferredSize(getPreferredSize());
			setMaximumSize(new Dimension(Short.MAX_VALUE, getPreferredSize().height));
			setFocusable(true);
			
			addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER 
							|| e.getKeyCode() == KeyEvent.VK_SPACE ) {
						// Enter or Space sends a synthetic MOUSE_RELEASED at (0,0) through
						// processMouseEvent, so the key goes through the same listener as a click;
						// (0,0) passes the contains check whenever the row has a non-zero size.
						processMouseEvent(
								new MouseEvent(RowElementPanel.this, MouseEvent.MOUSE_RELEASED, 
										System.currentTimeMillis(), 0, 0, 0, 0, false));
						
					}
				}
			});
			addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {
					// Repainting on focus changes adds or removes the dashed focus rectangle drawn
					// in paintComponent.
					repaint();
				}
				@Override
				public void focusGained(FocusEvent e) {
					repaint();
				}
			});
		}
		/**
		 * Constructor
		 * @param icon アイコン
		 */
		public RowElementPanel(ImageIcon icon) {
			this(icon, null);
		}
		/**
		 * Constructor
		 * @param title タイトル
		 */
		public RowElementPanel(String title) {
			this(null, title);
		}
		/**
		 * Constructor
		 * @param icon アイコン
		 * @param title タイトル
		 */
		public RowElementPanel(ImageIcon icon, String title) {
			// this() first sets up the placeholder label; a non-null icon is scaled to 20x20 and
			// replaces it, and a null title leaves the label without text.
			this();
			
			if (icon != null) {
				Image scaledImage = ImageUtilities.getFasterScaledInstance(icon.getImage(),
						20, 20, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
				mLbl.setIcon(new ImageIcon(scaledImage));
			}
			if (title != null) {
				mLbl.setText(title);
			}
		}
		/**
		 * 初期化
		 */
		protected void initialize() {
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setBackground(BACKGOUND);
			setBorder(new EmptyBorder(5, 10, 5, 3));
			setOpaque(true);
			
			add(mLbl);
			add(Box.createHorizontalGlue());
		}
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			if (isEnabled()) {

				// Enabled, unselected rows get a one-pixel separator at y = height - 1; selected
				// rows rely on their background colour alone.
				if (!getCtrl().isSelected()) {
					// 選択状態以外の場合
					g.setColor(new Color(0xca,0xca,0xca));
					g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
				} 
			} 

			if (hasFocus()) {
				// The focus colour contrasts with the background: white on the selection colour,
				// dark gray otherwise.
				if (getCtrl().isSelected()) {
					g.setColor(Color.white);
				} else {
					g.setColor(Color.DARK_GRAY);
				}
				// The rectangle is inset by 2 pixels; on a 200x30 row it runs from (2,2) with size
				// 196x26.
				BasicGraphicsUtils.drawDashedRect(g, 2, 2, getWidth() - 4, getHeight() - 4);
			}
		}
		/**
		 * アイコン設定
		 * 
		 * @param icon アイコン
		 */
		public void setIcon(ImageIcon icon) {
			// Unlike the constructor, there is no null check here, so icon must be non-null.
			Image scaledImage = ImageUtilities.getFasterScaledInstance(icon.getImage(),
					20, 20, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
			mLbl.setIcon(new ImageIcon(scaledImage));
			// Revalidate and repaint so that the replaced icon is laid out and shown at once.
			revalidate();
			repaint();
		}
		/**
		 * タイトル設定
		 * 
		 * @param title タイトル
		 */
		public void setTitle(String title) {
			mLbl.setText(title);
		}
		/**
		 * 選択状態設定
		 * 
		 * @param selected 選択状態
		 */
		protected void setSelected(boolean selected) {
			// The selected colours come from TableCustum, so a selected row is coloured like a
			// selected table row.
			if (selected) {
				setBackground(TableCustum.SELECTED_BG);
				mLbl.setForeground(TableCustum.SELECTED_FR);
			} else {
				setBackground(BACKGOUND);
				mLbl.setForeground(Color.black);
			}
		}
		/**
		 * 使用可能状態設定
		 * 
		 * @param enabled 使用可能状態
		 */
		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			
			mLbl.setEnabled(enabled);
			// Only the background and the label's enabled state change here; a gray background
			// marks a disabled row.
			if (enabled) {
				setBackground(BACKGOUND);
			} else {
				setBackground(Color.gray);
			}
		}
	}

}

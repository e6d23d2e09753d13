/*
 * Prints a table, optionally preceded by an information panel and a table header, over as many
 * pages as needed: rows are cut into bands and, when not fitting to paper width, each band into
 * column strips. A static entry point makes a new instance and calls print(), which shows the
 * system print dialog, records the components and the widest component width, then opens a modal
 * progress dialog that runs the printer job on its own thread. The job calls back print(Graphics,
 * PageFormat, int), which advances the shared clip through findNextClip and paints each component
 * through its own clip. Paging state is never reset, so each job uses a fresh instance.
 */
package jp.co.pelvalix.equios.ui.common.util.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.JTableHeader;

import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public class PrintUtilities implements Printable {

	/**
	 * オーナーのウィンドウ。
	 */
	private Window mOwner;

	/**
	 * 印刷中ダイアログ。
	 */
	private PrintingDlg mPrintingDlg;

	/**
	 * プリントジョブ。
	 */
	private PrinterJob mPrinterJob;

	/**
	 * 印刷が中止されたか否か。
	 */
	private boolean mCanceled = false;

	// 初期化が行われたか否か。
	private boolean m_Initialized;

	// パネルの幅。
	private double m_PanelWidth;

	// パネルの高さ。
	private double m_PanelHeight;

	// ページの幅。
	private double m_PageWidth;

	// ページの高さ。
	private double m_PageHeight;

	// 表の拡大/縮小率。
	private double m_Scale = 1.0;

	// 横方向のページ数。
	private int m_ColSize;

	// 縦方向のページ数。
	private int m_RowSize;

	// 全ページ数。
	private int m_TotalIndex;
	
	// 列の全幅
	private int mTotalColWidth;
    
	/**
	 * Index of the last page whose clip has been computed; -1 before the first page.
	 */
	private int last = -1;

	/**
	 * Reused rectangle for the page's imageable area, in page coordinates.
	 */
	private final Rectangle tempRect = new Rectangle(0, 0, 0, 0);
	/**
	 * Table area for the current page in table coordinates: y and height select the row band, x
	 * and width the column strip.
	 */
	private final Rectangle clip = new Rectangle(0, 0, 0, 0);

	/**
	 * Next row not yet placed in a band.
	 */
	private int row = 0;

	/**
	 * Next column to place; 0 means the next call starts a new row band.
	 */
	private int col = 0;
	
	// ヘッダーは縦方向に切れてはいけないので横方向にクリッピングさせる
	private final Rectangle hclip = new Rectangle(0, 0, 0, 0);

	/**
	 * The last component passed in, which supplies the table through getView().
	 */
	private TableViewport tableviewport;
	
	private JTable table;

	private JTableHeader tableheader;

	private JPanel infopanel;
	
	// 情報パネルは縦方向に切れてはいけないので横方向にクリッピングさせる
	private final Rectangle infomationclip = new Rectangle(0, 0, 0, 0);
	
	// 情報パネルの印刷が完了したページインデックス
	private int mFinishedPrintingInfoPanelPageIndex = -1;

	// 印刷対象のコンポーネント
	private Component[] mComponents;

	/**
	 * 用紙幅に合わせるか否か。
	 */
	private boolean mIsHorizontalFit = true;

	/**
	 * 次のページで印刷する表の範囲(clip)を求める。
	 */
	private void findNextClip(int pw, int ph) {
		// Right-to-left tables lay out strips from mTotalColWidth down toward 0.
		boolean ltr = table.getComponentOrientation().isLeftToRight();

		if (!isResetColumn) {
			// 列のリセットフラグがfalseの場合

			if (col == 0) {
				if (ltr) {
					clip.x = 0;
				} else {
					clip.x = mTotalColWidth;
				}
				// Moves below the previous band; on the first call height is 0, so y stays 0.
				clip.y += clip.height;
				clip.width = 0;
				clip.height = 0;

				int nrow = table.getRowCount();
				int nextRowHeight = table.getRowHeight(row);
				// Rows are added while the next one still fits in ph, but at least one is always
				// taken, so a row taller than ph gets a page of its own. Example: ph 100, rows of
				// 30: 30, 60, 90, then 120 > 100 stops with three rows.
				do {
					clip.height += nextRowHeight;
					++row;
					if (row >= nrow) {
						break;
					}
					nextRowHeight = table.getRowHeight(row);
				} while (clip.height + nextRowHeight <= ph);
				
				// 列の合計幅の右側に残る余白の幅
				blankwidth = mTotalColWidth - table.getColumnModel().getTotalColumnWidth();
			}
			
			// Each page spans the full width and col stays 0, so every call starts a new row band.
			if (mIsHorizontalFit) {
				// 用紙幅に合わせる場合
				clip.x = 0;
				clip.width = mTotalColWidth;
			} else {
				if (ltr) {
					// In left-to-right order a strip starts where the previous one ended; a new
					// band starts from x 0 with width 0.
					clip.x  += clip.width;
				}
				clip.width = 0;
	
				int ncol = table.getColumnCount();
				int nextColWidth = table.getColumnModel().getColumn(col).getWidth();
				// Columns accumulate like rows, at least one per page. Example: pw 300, columns
				// 200, 150, 100, mTotalColWidth 500 (blank 50): page one holds 200; page two holds
				// 150 + 100 = 250, reaches the last column, and 250 + 50 fits, so it becomes 300
				// and col returns to 0.
				do {
					clip.width += nextColWidth;
					if(!ltr){
						clip.x -= nextColWidth;
					}
					++col;
					if (col >= ncol) {
						isResetColumn = true;
						break;
					}
					nextColWidth = table.getColumnModel().getColumn(col).getWidth();
				} while (clip.width + nextColWidth <= pw);
				
				if(isResetColumn){
					// 最終列の後ろに余白を収められればリセット、収まらなければ次ページへ持ち越す
					if (clip.width + blankwidth <= pw) {
						clip.width += blankwidth;
						col = 0;
						isResetColumn = false;
					} else {
						// The blank does not fit: fill this page to pw and carry the remaining
						// blank into the next call.
						blankwidth -= pw - clip.width;
						clip.width =  pw;
					}
				}
			}
		} else {
			// Only blank width is left; each page takes up to pw of it until it runs out and col
			// returns to 0.
			if (ltr) {
				clip.x  += clip.width;
				if (pw >= blankwidth) {
					clip.width = blankwidth;
					col = 0;
					isResetColumn = false;
				} else {
					clip.width = pw;
					blankwidth -= pw;
				}
			}
		}
	}

	/**
	 * 全列を出力済みで、残りの余白を出力中か否か。
	 */
	boolean isResetColumn = false;

	/**
	 * 未出力の余白の幅。
	 */
	int blankwidth;
	
	/**
	 * ＜メッセージ＞<BR>
	 * コンポーネントが1個の場合に呼ばれる。<BR>
	 * <BR>
	 * 
	 * @param parent         親コンポーネント<BR>
	 * @param componentToBePrinted 印刷したいコンポーネント<BR>
	 */
	public static void printComponent(Window parent, Component componentToBePrinted) {
		new PrintUtilities(parent, new Component[] { componentToBePrinted }).print();
	}

	public void print() {
		// Registering this object means the job calls print(Graphics, PageFormat, int) for each
		// page.
		mPrinterJob = PrinterJob.getPrinterJob();
		mPrinterJob.setPrintable(this);

		// Nothing is measured or printed unless the user confirms the print dialog.
		if (mPrinterJob.printDialog()) {

			for (int i = 0; i < mComponents.length; i++) {
				// The page width is based on the widest component, so the panel and header can be
				// wider than the table's columns.
				mTotalColWidth = Math.max(mTotalColWidth, (int) mComponents[i].getSize().getWidth());
			}

			// コンポーネントのセット
			infopanel = (mComponents.length > 2) ? (JPanel) mComponents[0] : null;
			tableheader = (mComponents.length > 2) ? (JTableHeader) mComponents[1] : null;
			// The last component must be a TableViewport. Only with three or more components are
			// the first two used, as info panel and header; with exactly two, the first is
			// ignored.
			tableviewport = (TableViewport) mComponents[mComponents.length - 1];
			table = tableviewport.getView();

			// ヘッダーの高さをセット
			if (tableheader != null) {
				hclip.height = tableheader.getHeight();
			}

			// 情報パネルの高さをセット
			if (infopanel != null) {
				infomationclip.height = infopanel.getHeight();
			}

			if (mOwner instanceof JDialog) {
				mPrintingDlg = new PrintingDlg((JDialog) mOwner);
			} else if (mOwner instanceof JFrame) {
				mPrintingDlg = new PrintingDlg((JFrame) mOwner);
			} else {
				// With an owner that is neither a JDialog nor a JFrame there is no progress
				// dialog, so the job never starts.
				return;
			}
			mPrintingDlg.startPrint();
		}
	}

	/**
	 * ＜メッセージ＞<BR>
	 * 印刷処理<BR>
	 * <BR>
	 * @param graphics コンテキスト<BR>
	 * @param pf ページフォーマット<BR>
	 * @param numPage ページ num<BR>
	 * @return     印刷エラーフラグ<BR>
	 */
	public int print(Graphics graphics, PageFormat pf, int numPage) throws PrinterException {

		// 初期化
		if (!m_Initialized) {
			// Computed once per job; a page count is estimated for the progress text only.
			m_PageHeight = pf.getImageableHeight();
			m_PageWidth = pf.getImageableWidth();

			// Used only by this estimate, never for drawing; a zero total width gives an infinite
			// ratio, which min caps at 1.0.
			m_Scale = Math.min(m_PageWidth / mTotalColWidth, 1.0);

			m_ColSize = 1;
			m_TotalIndex = 1;

			// The estimate starts each page with a header and the first with the info panel.
			// Example: page height 500, scale 1, header 20, rows of 30: rows fit until 530 > 500,
			// and the next page starts at 20 + 30.
			int total = hclip.height + infomationclip.height;
			for (int i = 0; i < table.getRowCount(); i++) {
				total += table.getRowHeight(i);
				if (total * m_Scale > m_PageHeight) {
					m_TotalIndex++;
					total = hclip.height + table.getRowHeight(i);
				}
			}
			m_Initialized = true;
		}
		
		// 進捗の更新
		if(numPage < m_TotalIndex){
			// Pages at or past the estimate leave the progress text unchanged.
			mPrintingDlg.setPage(numPage, m_TotalIndex);
		}

		// The info panel is printed on page 0 only.
		boolean isprintinfopanel = (infopanel == null || numPage != 0) ? false : true;

		int pw = (int) pf.getImageableWidth();
		int ph = (int) pf.getImageableHeight();
		if (pw <= 0 || ph <= 0) {
			throw new PrinterException("Width of printable area is too small.");
		}
		double scale = 1;

		// Shrinks only when fitting to width and the table is wider than the page. Example: width
		// 500, total 800 gives 0.625, so findNextClip receives 800 and one strip covers all
		// columns.
		if (mIsHorizontalFit && mTotalColWidth > pw) {
			assert pw > 0;
			assert mTotalColWidth > 1;

			scale = Math.min(pf.getImageableWidth() / mTotalColWidth, 1.0);
		}

		assert scale > 0;

		// The job may ask for the same page more than once; last ensures findNextClip runs once
		// per new page, so repeated calls redraw the same clip.
		while (last < numPage) {
			if (row >= table.getRowCount() && col == 0) {
				return Printable.NO_SUCH_PAGE;
			}
			// Page size converted to table units, minus the header height and, on page 0, the info
			// panel height. Example: height 700 at scale 0.625 gives 1120, minus header 20 gives
			// 1100.
			findNextClip((int) (pf.getImageableWidth() / scale),
					(int) ((pf.getImageableHeight() / scale)
					- ((isprintinfopanel) ? hclip.height + infomationclip.height : hclip.height)));
			last++;
		}

		Graphics2D g2 = (Graphics2D) graphics;
		g2.translate(pf.getImageableX(), pf.getImageableY());

		g2.getTransform();
		tempRect.x = 0;
		tempRect.y = 0;
		tempRect.width = pw;
		tempRect.height = ph;
		// Restricts drawing to the imageable area before any scaling.
		g2.clip(tempRect);

		// Only unscaled pages are centred: pw 500 with a 400-wide strip shifts right by 50.
		if (scale != 1) {
			g2.scale(scale, scale);
		} else {
			// 中央寄せの補正分
			g2.translate((pw - clip.width) / 2, 0);
		}

		// Each component below is translated and clipped from this saved state, then restored, so
		// one component's offsets never carry into the next.
		AffineTransform orig = g2.getTransform();
		Shape clp = g2.getClip();

		// 情報パネル
		if(isprintinfopanel){
			// The info panel follows the table's strip horizontally but keeps its full height.
			infomationclip.x = clip.x;
			infomationclip.width = clip.width;
			g2.translate(-infomationclip.x, 0);
			g2.clip(infomationclip);
			// 印刷
			infopanel.printAll(g2);
			// 用紙幅に合わせず、右端まで印刷した場合は情報パネルの印刷は完了している。
			if(!mIsHorizontalFit && mTotalColWidth <= infomationclip.x + infomationclip.width){
				mFinishedPrintingInfoPanelPageIndex = numPage+1;
			}

			g2.setTransform(orig);
			g2.setClip(clp);
			// ヘッダーはYだけ変更する
			g2.translate(0,infomationclip.height);
		}
		
		// ヘッダー
		if (tableheader != null) {
			// ヘッダーは横方向のみクリッピングする
			hclip.x = clip.x;
			// The header takes the same strip so its columns line up with the body.
			hclip.width = clip.width;

			g2.translate(-hclip.x, 0);
			g2.clip(hclip);
			// 印刷
			tableheader.print(g2);

			g2.setTransform(orig);
			g2.setClip(clp);
			// 明細行はYだけ変更する
			g2.translate(0, (isprintinfopanel) ? hclip.height + infomationclip.height : hclip.height);
		}
		// Moves the band's top-left corner to the origin below the header, then clips to the band.
		g2.translate(-clip.x, -clip.y);
		g2.clip(clip);
		// 印刷
		tableviewport.getView().print(g2);

		g2.setTransform(orig);
		g2.setClip(clp);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * RepaintManagerを取得し、ダブルバッファの有効/無効を設定する。
	 * @param c　コンポーネント
	 * @param dbEnabled　ダブルバッファを有効にするフラグ
	 */
	public static void setDoubleBufferingEnabled(Component c, boolean dbEnabled) {
		// The setting applies to the RepaintManager returned for c, not only to c itself.
		RepaintManager repaintManager = RepaintManager.currentManager(c);
		repaintManager.setDoubleBufferingEnabled(dbEnabled);
	}

	/**
	 * Resourceの取得
	 * 
	 * @return Resource
	 */
	private LangResource getResource() {
		return LangResourceHolder.getResource("/common/common.res");
	}

	/**
	 * 印刷中ダイアログ。
	 */
	private class PrintingDlg extends JDialog {
		/**
		 * ステータス表示ラベル。
		 */
		private JLabel mLblStatus;

		/**
		 * キャンセルボタン。
		 */
		private JButton mBtnCancel;

		/**
		 * 印刷中のページ
		 */
		private int mPage = -1;

		/**
		 * コンストラクタ。
		 * 
		 * @param owner
		 *            オーナーのダイアログ
		 */
		public PrintingDlg(JDialog owner) {
			// Modal, so startPrint's setVisible(true) blocks until the dialog is disposed.
			super(owner, true);
			init();
		}

		/**
		 * コンストラクタ。
		 * 
		 * @param owner
		 *            オーナーのフレーム
		 */
		public PrintingDlg(JFrame owner) {
			super(owner, true);
			init();
		}

		/**
		 * 初期化。
		 */
		public void init() {
			setResizable(false);
			setTitle(getResource().getProperty("word.Printing"));

			Container contentPane = getContentPane();
			BoxLayout lb = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

			getLblStatus().setAlignmentX(0.5f);
			getBtnCancel().setAlignmentX(0.5f);

			contentPane.setLayout(lb);
			contentPane.add(Box.createRigidArea(new Dimension(10, 15)));
			contentPane.add(getLblStatus());
			contentPane.add(Box.createRigidArea(new Dimension(10, 15)));
			contentPane.add(getBtnCancel());
			contentPane.add(Box.createRigidArea(new Dimension(10, 15)));

			pack();

			Dimension dim = lb.preferredLayoutSize(contentPane);
			// Adds the insets and 100 px of extra width to the layout's preferred size.
			dim.width += insets().left + insets().right + 100;
			dim.height += insets().top + insets().bottom;

			this.setSize(dim);
			this.setLocationRelativeTo(mOwner);

			this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		}

		/**
		 * 現在のページ位置を設定する
		 * 
		 * @param page
		 *            ページ
		 * @param total
		 *            総ページ数
		 */
		void setPage(int page, int total) {
			// Repeated calls for the same page, which the job can make, are ignored.
			if (mPage != page) {
				mPage = page;
				// statusLabelの表示用
				String allPageCnt = total + "";
				// Shown 1-based: page 0 of 5 reads 1 / 5.
				String pageCount = mPage + 1 + " / " + allPageCnt;

				getLblStatus().setText(
						getResource().getPropertyAdd3Period("word.Printing") + " " + pageCount);

				validate();
				repaint();
			}
		}

		/**
		 * ステータス表示ラベルを取得する。
		 * 
		 * @return ステータス表示ラベル
		 */
		private JLabel getLblStatus() {
			if (mLblStatus == null) {
				mLblStatus = new JLabel(getResource().getPropertyAdd3Period("word.Printing")
						+ "     /    ");
			}
			return mLblStatus;
		}

		/**
		 * 中断ボタンを取得する。
		 * 
		 * @return キャンセルボタン
		 */
		JButton getBtnCancel() {
			if (mBtnCancel == null) {
				mBtnCancel = new JButton();
				mBtnCancel.setText(getResource().getProperty("word.Cancel"));

				mBtnCancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						// Asks the job to stop; the flag records that the user cancelled.
						mPrinterJob.cancel();
						mCanceled = true;
					}
				});
			}

			return mBtnCancel;
		}

		/**
		 * 印刷を開始する。
		 */
		void startPrint() {
			// 印刷スレッドを起動する。
			new Thread() {
				public void run() {
					try {
						// The job starts after a 100 ms pause, alongside setVisible(true) below;
						// an interrupt only cuts the pause short.
						Thread.sleep(100);
					} catch (InterruptedException e1) {

					}

					try {
						mPrinterJob.print();
					} catch (PrinterException ex) {
						ex.printStackTrace();
						System.err.println(ex.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						// Runs whether the job ended, failed or was cancelled, closing the dialog
						// and releasing the blocked setVisible call.
						dispose();
					}
				}
			}.start();

			setVisible(true);
			
			// Runs once the progress dialog has been disposed.
			mOwner.setVisible(true);
		}
	}

	/**
	 * ＜メッセージ＞<BR>
	 * コンポーネントが複数の場合に呼ばれる。<BR>
	 * <BR>
	 * 
	 * @param owner         親ウィンドウ<BR>
	 * @param cs 印刷したいコンポーネント<BR>
	 */
	public static void printComponents(Window owner, Component[] cs) {
		new PrintUtilities(owner, cs).print();
	}

	/**
	 * ＜メッセージ＞<BR>
	 * 印刷のコンストラクター<BR>
	 * <BR>
	 * @param owner         親ウィンドウ<BR>
	 * @param cs 印刷したいコンポーネント<BR>
	 */
	private PrintUtilities(Window owner, Component[] cs) {
		mOwner = owner;

		// Every element must be a JComponent, or arraycopy throws ArrayStoreException.
		mComponents = new JComponent[cs.length];
		System.arraycopy(cs, 0, mComponents, 0, cs.length);
	}
}

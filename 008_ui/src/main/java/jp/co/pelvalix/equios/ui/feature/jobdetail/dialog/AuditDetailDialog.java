/*
 * Shows one history record, or the sum of several, as labeled fields and a collapsible tree inside
 * a dialog. The mode flag chosen at construction decides two things: whether initialize builds the
 * job ID, printer, start time and result rows, and whether setData fills them. The list form of
 * setData folds every record into one ResultEntry and hands it to the single-record form. That
 * form turns the time, media and ink sections into tree nodes and expands them. The dialog size is
 * read from GUI properties when it is built and written back whenever it is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.MediaList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Part;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.TimeFrame;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit.AuditRecord;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 履歴情報の詳細／集計を表示するダイアログ<br>
 */
public class AuditDetailDialog extends JDialog {

	/** プロセスジョブID：ラベル */
	private JLabel mLblProcessJobIDTtl;
	/** プロセスジョブIDラベル */
	private JLabel mLblProcessJobID;
	/** プリンタニックネーム：ラベル */
	private JLabel mLblNicknameIDTtl;
	/** プリンタニックネームラベル */
	private JLabel mLbllNickname;
	/** プリンタ種別：ラベル */
	private JLabel mLblTypeTtl;
	/** プリンタ種別ラベル */
	private JLabel mLblType;
	/** 開始日時：ラベル */
	private JLabel mLblStartedTimeTtl;
	/** 開始日時ラベル */
	private JLabel mLblStartedTime;
	/** 結果：ラベル */
	private JLabel mLblResultTtl;
	/** 結果ラベル */
	private JLabel mLblResult;
	/** 閉じるボタン */
	private JButton mBtnClose;
	/** ボタン用パネル */
	private JPanel mPnlButton;
	/** 情報表示用ツリー */
	private JTree mTree;

	/**  ダイアログの初期化設定が詳細／集計のどちらかを保持するフラグ */
	private boolean mIsAmount;
	/** リソース */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/* 半角スペース 連結時に利用する */
	private static final String SPACE = "   ";
	/** GUIプロパティ */
	private GUIProperties mProp = GUIPropHolder.getGUIProp("AuditDetailDialog");

	/**
	 * コンストラクタ.(詳細)<br>
	 */
	public AuditDetailDialog(JFrame owner, boolean modal) {
		// Defaults to the detail layout, with the label rows.
		this(owner, modal, false);
	}

	/**
	 * コンストラクタ.<br>
	 */
	public AuditDetailDialog(JFrame owner, boolean modal, boolean isAmount) {
		super(owner, modal);
		// mIsAmount must be set before initialize(), which reads it to choose the rows to build.
		// The field initializers for mResource and mProp have already run by this point.
		mIsAmount = isAmount;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		initialize();
	}

	/**
	 * 履歴レコードをもとに、ツリー構築するメソッド.<br>
	 * @param record
	 */
	public void setData(AuditRecord record) {

		// Both values are used without checks, so the record must supply them. The device is
		// needed even in summary mode, for the sheet-fed check below.
		Device device = record.getDevice();
		ResultEntry entry = record.getResultEntry();

		// [詳細]を設定する
		if (!mIsAmount) {
			// プリンタニックネーム
			getLbllNickname().setText(device.getName());
			// プロセスジョブID
			getLblProcessJobID().setText(entry.getProcessJobID());
			// 開始日時
			getLblStartedTime().setText(
							DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
									DateFormat.MEDIUM).format(
									new Date(entry.getStart())));
			// プリンタ種別
			getLblType().setText(device.getDeviceModel());
			// 結果
			getLblResult().setText(entry.getResult());
			// Only the exact string "Complete" shows the completed word; any other result,
			// including null, shows the aborted word.
			getLblResult().setText(
					"Complete".equals(entry.getResult()) ? mResource
							.getProperty("word.Status_Completed") : mResource
							.getProperty("word.Status_Aborted"));
		}

		// 以下、ツリー構造を生成：
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();

		// Each of the three sections is added only when the entry has it, so the root gets from
		// zero to three children. An entry with none of them yields an empty tree.
		if (entry.getTimeFrame() != null) {
			// A time that fails AuditRecord.isValid is shown as "-" rather than being formatted.
			String total = AuditRecord.isValid(Long.valueOf(entry.getTimeFrame().getTotal())) ? GuiUtilities
					.formatProcessingTime(entry.getTimeFrame().getTotal())
					: "-";
			String running = AuditRecord.isValid(Long.valueOf(entry.getTimeFrame()
					.getRunning())) ? GuiUtilities.formatProcessingTime(entry
					.getTimeFrame().getRunning()) : "-";
			String stopping = AuditRecord.isValid(Long.valueOf(entry.getTimeFrame()
					.getStopping())) ? GuiUtilities.formatProcessingTime(entry
									.getTimeFrame().getStopping())
					: "-";
			// The first-level node reads as the resource word, three spaces, then the total. Its
			// single child puts running and stopping time on one line, separated by the same three
			// spaces.
			DefaultMutableTreeNode nodeTime = new DefaultMutableTreeNode(
					mResource.getPropertyAddColon("word.time.Total") + SPACE
							+ total);
			nodeTime.add(new DefaultMutableTreeNode(mResource
					.getPropertyAddColon("word.time.Processing")
					+ running
					+ SPACE
					+ mResource.getPropertyAddColon("word.time.Stopping")
					+ stopping));
			root.add(nodeTime);
		}

		if (entry.getMediaList() != null) {
			// The sheet-fed result is passed to converPaperNum for every media figure in this
			// section.
			boolean isSheet = AuditRecord.isSheetFed(device);
			String mediaTotal = AuditRecord.isValid(entry.getMediaList()
					.getTotalAmount()) ? AuditRecord.converPaperNum(isSheet,
					entry.getMediaList().getTotalAmount(), true) : "-";
			DefaultMutableTreeNode nodeMedia = new DefaultMutableTreeNode(mResource
					.getPropertyAddColon("word.audit.PaperAmount")
					+ SPACE
					+ mediaTotal);

			// One child is added per media, in list order, each showing the name, the used amount
			// and, when valid, the waste.
			for (int i = 0; i < entry.getMediaList().sizeMedia(); i++) {
				Media medNo = entry.getMediaList().getMedia(i);
				String mediaName = AuditRecord.isValid(medNo.getName()) ? medNo
						.getName() : "-";
				String use = AuditRecord.isValid(medNo.getUse()) ? AuditRecord
						.converPaperNum(isSheet, medNo.getUse(), true) : "-";
				String waste = AuditRecord.isValid(medNo.getWaste()) ? AuditRecord
						.converPaperNum(isSheet, medNo.getWaste(), true)
						: "-";

				StringBuilder sb = new StringBuilder();
				sb.append(mResource.getPropertyAddColon("word.MediaName"))
						.append(mediaName).append(SPACE);
				sb.append(mResource.getPropertyAddColon("word.audit.UsedPaper"))
						.append(use).append(SPACE);
				// Waste is compared with the placeholder, so a media whose waste failed isValid
				// shows only its name and used amount, with no empty waste label.
				if (!"-".equals(waste)) {
					sb
							.append(
									mResource
											.getPropertyAddColon("word.audit.WastedPaper"))
							.append(waste);
				}
				nodeMedia.add(new DefaultMutableTreeNode(sb.toString()));
			}
			root.add(nodeMedia);
		}

		if (entry.getInkList() != null) {
			// The ink total is boxed to Double for isValid and converInkNum, in the same way as
			// each part amount below.
			String total = AuditRecord.isValid(Double.valueOf(entry.getInkList().getTotal())) ? AuditRecord
					.converInkNum(Double.valueOf(entry.getInkList().getTotal()), true)
					: "-";
			DefaultMutableTreeNode nodeInk = new DefaultMutableTreeNode(mResource
					.getPropertyAddColon("word.audit.InkAmount")
					+ SPACE
					+ total);
			for (int i = 0; i < entry.getInkList().sizePart(); i++) {
				// 色情報
				Part part = entry.getInkList().getPart(i);
				String separation = AuditRecord
						.isValid(part.getSeparation()) ? part
						.getSeparation() : "-";
				String actual = AuditRecord.isValid(Double.valueOf(part
						.getActualAmount())) ? AuditRecord
						.converInkNum(Double.valueOf(part.getActualAmount()), true) : "-";
				// Ink children join the separation and the amount with a bare colon, unlike the
				// resource-based labels in the other sections.
				nodeInk.add(new DefaultMutableTreeNode(separation + ":"
						+ actual));
			}
			root.add(nodeInk);
		}

		// A fresh model replaces any tree built by an earlier call, so setData can be called again
		// on the same dialog.
		getTree().setModel(new DefaultTreeModel(root));
		getTree().expandPath(new TreePath(root));
		// getRowCount is read again on each pass and grows as rows open, so the children revealed
		// by expanding row i are reached later in the loop. With the root hidden and sections of
		// one, two and one children, the count rises from 3 to 7 and every node ends up expanded.
		for (int i = 0; i < getTree().getRowCount(); i++) {
			getTree().expandRow(i);
		}
	}

	/**
	 * 履歴レコードリストをもとに、ツリー構築するメソッド.<br>
	 * @param recordList
	 */
	public void setData(List<AuditRecord> recordList) {

		// The list must hold at least one record. Its first record's device serves as the device
		// for the summed entry and for every node created here.
		Device device = recordList.get(0).getDevice();
		ResultEntry total = new ResultEntry(device);

		for (AuditRecord record : recordList) {
			ResultEntry entry = record.getResultEntry();
			// 時間情報の集計
			if (entry.getTimeFrame() != null) {

				// Sections are created lazily on the first record that has them. A section missing
				// from every record stays null and is left out of the tree.
				if (total.getTimeFrame() == null) {
					total.appendChild(new TimeFrame(device));
				}
				// Each record's total, running and stopping times are added onto the sums held in
				// the total's TimeFrame.
				total.getTimeFrame().setTotal(
						total.getTimeFrame().getTotal()
								+ entry.getTimeFrame().getTotal());
				total.getTimeFrame().setRunning(
						total.getTimeFrame().getRunning()
								+ entry.getTimeFrame().getRunning());
				total.getTimeFrame().setStopping(
						total.getTimeFrame().getStopping()
								+ entry.getTimeFrame().getStopping());
			}

			// メディア情報の集計
			if (entry.getMediaList() != null) {

				if (total.getMediaList() == null) {
					total.appendChild(new MediaList(device));
				}
				// Paper totals are summed the same way as times, before the media are merged one
				// by one.
				total.getMediaList().setTotalAmount(
						total.getMediaList().getTotalAmount()
								+ entry.getMediaList().getTotalAmount());

				for (int i = 0; i < entry.getMediaList().sizeMedia(); i++) {
					Media src = entry.getMediaList().getMedia(i);
					boolean existFlg = false;

					// 既存のメディアかどうかチェックする
					for (int k = 0; k < total.getMediaList().sizeMedia(); k++) {
						// Media are merged by exact name match. Two records that use media A for
						// 100 and 50 give one A entry with use 150; names not yet present are
						// appended in the order they are first seen.
						if (total.getMediaList().getMedia(k).getName().equals(
								src.getName())) {
							// 既存メディアの場合
							Media dest = total.getMediaList().getMedia(k);
							dest.setUse(dest.getUse() + src.getUse());
							// A record without waste (SV and POD results have none) leaves the summed
							// waste unknown.
							dest.setWaste(dest.getWaste() == null || src.getWaste() == null ? null
									: dest.getWaste() + src.getWaste());
							existFlg = true;
							break;
						}
					}
					if (!existFlg) {
						// 新規メディアの場合
						// A copy is added, so that summing later records leaves this record's media
						// as it was.
						Media dest = new Media(device);
						dest.setName(src.getName());
						dest.setUse(src.getUse());
						dest.setWaste(src.getWaste());
						total.getMediaList().addMedia(dest);
					}
				}
			}

			// インク情報の集計
			if (entry.getInkList() != null) {

				if (total.getInkList() == null) {
					total.appendChild(new InkList(device));
				}

				// The ink total is summed across records before the parts are merged by
				// separation.
				total.getInkList().setTotal(
						total.getInkList().getTotal()
								+ entry.getInkList().getTotal());

				for (int i = 0; i < entry.getInkList().sizePart(); i++) {
					Part src = entry.getInkList().getPart(i);
					boolean existFlg = false;
					// 既存のインク情報かどうかチェックする
					for (int k = 0; k < total.getInkList().sizePart(); k++) {
						Part dest = total.getInkList().getPart(k);
						// Parts are merged on an exact match of the separation string, mirroring
						// the media merge above.
						if (dest.getSeparation().equals(src.getSeparation())) {
							// 既存のインク情報の場合
							dest.setActualAmount(dest.getActualAmount()
									+ src.getActualAmount());
							existFlg = true;
							break;
						}
					}
					if (!existFlg) {
						// 新規のインク情報の場合
						Part dest = new Part(device);
						dest.setSeparation(src.getSeparation());
						dest.setActualAmount(src.getActualAmount());
						total.getInkList().addPart(dest);
					}
				}
			}
		}

		// The summed entry is wrapped with the first device and shown through the single-record
		// path. That path fills the labels only if this dialog was built in detail mode.
		AuditRecord record = new AuditRecord(device, total);
		setData(record);
	}

	/**
	 * 初期化メソッド<br>
	 */
	private void initialize() {

		// パネル設定
		JPanel pnlBase = new JPanel();
		// The vertical box stacks the label rows, the separator, the tree and the button panel
		// from top to bottom, with 10-pixel gaps between them.
		pnlBase.setLayout(new BoxLayout(pnlBase, BoxLayout.Y_AXIS));
		pnlBase.setBorder(new EmptyBorder(10, 10, 10, 10));
		pnlBase.setOpaque(true);

		// ファイルに紐づく情報
		if (!mIsAmount) {
			// In summary mode none of these rows is added, so the tree sits directly at the top.
			pnlBase.add(createPanel(getLblProcessJobIDTtl(),
					getLblProcessJobID()));
			pnlBase.add(Box.createVerticalStrut(10));
			pnlBase.add(createPanel(getLblNicknameIDTtl(), getLbllNickname()));
			pnlBase.add(Box.createVerticalStrut(10));
			pnlBase.add(createPanel(getLblTypeTtl(), getLblType()));
			pnlBase.add(Box.createVerticalStrut(10));
			pnlBase.add(createPanel(getLblStartedTimeTtl(), getLblStartedTime()));
			pnlBase.add(Box.createVerticalStrut(10));
			pnlBase.add(createPanel(getLblResultTtl(), getLblResult()));
			pnlBase.add(Box.createVerticalStrut(10));
			pnlBase.add(createVerticalLine());
			pnlBase.add(Box.createVerticalStrut(10));
		}

		// ツリーオブジェクト
		JScrollPane scroll = new JScrollPane(getTree());
		scroll.setBorder(new LineBorder(Color.lightGray));
		pnlBase.add(scroll);
		pnlBase.add(Box.createVerticalStrut(10));

		// ボタンパネル
		pnlBase.add(getPnlButtons());
		this.add(pnlBase);

		// ラベルの横幅合わせ
		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] {
				getLblNicknameIDTtl(), getLblProcessJobIDTtl(),
				getLblResultTtl(), getLblStartedTimeTtl(), getLblTypeTtl()
		});

		// タイトル設定、サイズ設定
		setTitle(mIsAmount ? mResource.getProperty("word.audit.SumUp")
						: mResource.getProperty("word.audit.Detail"));
		// A size stored under this dialog's GUI properties is reused; with none stored, the dialog
		// opens at 500 by 500.
		Dimension size = mProp.getWindowSize(null);
		if (size != null) {
			setSize(size);
		} else {
			setSize(500, 500);
		}
		// Centering happens after sizing, because the placement depends on the final size.
		setLocationRelativeTo(getOwner());
	}

	/**
	 * 区切り線を生成するメソッド.<br>
	 * @return 区切り線
	 */
	private JComponent createVerticalLine() {
		// Draws a two-pixel rule, gray on the top row and a lighter gray below it, which gives an
		// etched look.
		JComponent l = new JComponent() {
			@Override
			protected void paintComponent(Graphics g) {
				g.setColor(Color.gray);
				g.drawLine(0, 0, getWidth(), 0);
				g.setColor(Color.gray.brighter().brighter());
				g.drawLine(0, 1, getWidth(), 1);
			}
		};
		// A width of Short.MAX_VALUE lets the vertical BoxLayout stretch the line across the panel
		// while the height stays at 2.
		l.setPreferredSize(new Dimension(Short.MAX_VALUE, 2));
		l.setMaximumSize(new Dimension(Short.MAX_VALUE, 2));
		return l;
	}

	/** パネル取得用：2コンポーネントを横に並べるメソッド */
	private JPanel createPanel(JLabel left, JLabel right) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(left);
		p.add(Box.createHorizontalStrut(20));
		p.add(right);
		p.add(Box.createHorizontalGlue());
		// The preferred width is widened so the row fills the panel. Using it as the maximum keeps
		// BoxLayout from stretching the row vertically.
		p.setPreferredSize(new Dimension(Short.MAX_VALUE, p
				.getPreferredSize().height));
		p.setMaximumSize(p.getPreferredSize());
		return p;
	}

	/**
	 * プリンタニックネームを戻すメソッド.<br>
	 * @return プリンタニックネーム
	 */
	private JLabel getLbllNickname() {
		// Each label getter creates its label on first use and returns that same instance
		// afterwards, so initialize and setData work on the same label.
		if (mLbllNickname == null) {
			mLbllNickname = new JLabel();
		}
		return mLbllNickname;
	}

	/**
	 * プリンタニックネーム用ラベルを戻すメソッド.<br>
	 * @return プリンタニックネーム用ラベル
	 */
	private JLabel getLblNicknameIDTtl() {
		if (mLblNicknameIDTtl == null) {
			mLblNicknameIDTtl = new JLabel(mResource.getPropertyAddColon("word.PrinterName"));
		}
		return mLblNicknameIDTtl;
	}

	/**
	 * プロセスジョブIDを戻すメソッド.<br>
	 * @return プロセスジョブID
	 */
	private JLabel getLblProcessJobID() {
		if (mLblProcessJobID == null) {
			mLblProcessJobID = new JLabel();
		}
		return mLblProcessJobID;
	}

	/**
	 * プロセスジョブID用ラベルを戻すメソッド.<br>
	 * @return プロセスジョブID用ラベル
	 */
	private JLabel getLblProcessJobIDTtl() {
		if (mLblProcessJobIDTtl == null) {
			mLblProcessJobIDTtl = new JLabel(mResource.getPropertyAddColon("word.ProcessJobID"));
		}
		return mLblProcessJobIDTtl;
	}

	/**
	 * 結果を戻すメソッド.<br>
	 * @return 結果
	 */
	private JLabel getLblResult() {
		if (mLblResult == null) {
			mLblResult = new JLabel();
		}
		return mLblResult;
	}

	/**
	 * 結果用ラベルを戻すメソッド.<br>
	 * @return 結果用ラベル
	 */
	private JLabel getLblResultTtl() {
		if (mLblResultTtl == null) {
			mLblResultTtl = new JLabel(mResource.getProperty("word.ProcessResult"));
		}
		return mLblResultTtl;
	}

	/**
	 * 開始日時を戻すメソッド.<br>
	 * @return 開始日時
	 */
	private JLabel getLblStartedTime() {
		if (mLblStartedTime == null) {
			mLblStartedTime = new JLabel();
		}
		return mLblStartedTime;
	}

	/**
	 * 開始日時用ラベルを戻すメソッド.<br>
	 * @return 開始日時用ラベル
	 */
	private JLabel getLblStartedTimeTtl() {
		if (mLblStartedTimeTtl == null) {
			mLblStartedTimeTtl = new JLabel(mResource.getProperty("word.Date.ProcessStarted"));
		}
		return mLblStartedTimeTtl;
	}

	/**
	 * プリンタ種別を戻すメソッド.<br>
	 * @return プリンタ種別
	 */
	private JLabel getLblType() {
		if (mLblType == null) {
			mLblType = new JLabel();
		}
		return mLblType;
	}

	/**
	 * プリンタ種別用ラベルを戻すメソッド.<br>
	 * @return プリンタ種別用ラベル
	 */
	private JLabel getLblTypeTtl() {
		if (mLblTypeTtl == null) {
			mLblTypeTtl = new JLabel(mResource.getPropertyAddColon("word.PrinterType"));
		}
		return mLblTypeTtl;
	}

	/**
	 * ツリーオブジェクトを戻すメソッド.<br>
	 * @return ツリーオブジェクト
	 */
	private JTree getTree() {
		if (mTree == null) {
			mTree = new JTree();
			mTree.setCellRenderer(new SimpleCellRenderer());
			// The row height is a one-line label's height plus 6 pixels of padding.
			JLabel sampleLabel = new JLabel("A");
			mTree.setRowHeight(sampleLabel.getPreferredSize().height + 6);

			// The root is hidden and handles are shown, so the time, media and ink nodes appear as
			// top-level items with their own expand icons.
			mTree.setRootVisible(false);
			mTree.setShowsRootHandles(true);
			// A single click toggles a node, instead of the default double click.
			mTree.setToggleClickCount(1);

			// The cast holds only while the tree's look and feel uses a BasicTreeUI subclass.
			BasicTreeUI ui = (BasicTreeUI) mTree.getUI();
			ui.setExpandedIcon(ImageLoader
					.getImageIcon(IconKeyJobDetail.ARROW_NODE_OPEN_16));
			ui
					.setCollapsedIcon(ImageLoader
							.getImageIcon(IconKeyJobDetail.ARROW_NODE_CLOSE_16));
		}
		return mTree;
	}

	/**
	 * 【閉じる】ボタンを戻すメソッド.<br>
	 * @return 【閉じる】ボタン
	 */
	private JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton(mResource.getProperty("word.Close"));
			mBtnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Posting WINDOW_CLOSING sends the button through the same close handling as
					// the title-bar button, which DISPOSE_ON_CLOSE turns into a dispose.
					WindowEvent event = new WindowEvent(AuditDetailDialog.this, WindowEvent.WINDOW_CLOSING);
					dispatchEvent(event);
				}
			});
		}
		return mBtnClose;
	}

	/**
	 * ボタン用パネルを戻すメソッド.<br>
	 * @return ボタン用パネル
	 */
	private JPanel getPnlButtons() {
		if (mPnlButton == null) {
			mPnlButton = new JPanel();
			mPnlButton.setLayout(new BoxLayout(mPnlButton, BoxLayout.X_AXIS));
			mPnlButton.add(Box.createHorizontalGlue());
			mPnlButton.add(getBtnClose());
		}
		return mPnlButton;
	}

	/**
	 * 表示状態を切り替える。非表示時にダイアログサイズを保存する.<br>
	 * @param b 表示する場合true
	 */
	@Override
	public void setVisible(boolean b) {
		// The size is stored on every hide, repeated calls included.
		if (!b) {
			// ダイアログサイズ保持
			mProp.setWindowSize(getSize());
		}
		super.setVisible(b);
	}

	/**
	 * ツリーレンダラー
	 */
	private class SimpleCellRenderer extends JLabel implements TreeCellRenderer {

		/* (非 Javadoc)
		 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			// One label instance renders every row, so the colors and opacity are set again on
			// each call.
			if (value != null) {
				setText(value.toString());
			}

			if (isSelected) {
				// The label is opaque only while selected, so unselected rows let the tree
				// background show through.
				setOpaque(true);
				setForeground(TableCustum.SELECTED_FR);
				setBackground(TableCustum.SELECTED_BG);
			} else {
				setForeground(Color.black);
				setOpaque(false);
			}
			return this;
		}

	}

}

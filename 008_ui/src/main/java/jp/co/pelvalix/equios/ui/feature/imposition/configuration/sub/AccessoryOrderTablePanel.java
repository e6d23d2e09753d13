/*
 * Shows the accessory order as two single-selection tables: the upper layer on top, a fixed
 * fold-layer label in the middle and the lower layer below, with entries reordered by drag and
 * drop within and between the tables. Subclasses supply the GUI property key, the table models and
 * the column info, while every table, scroll pane and the label is built lazily on first request
 * and wired into the layout by init from the constructor. Each table has a drop adapter that
 * judges hovered positions by accessory base type, inserts the dragged order into its own layer,
 * deletes it from the source layer and refreshes both models. The nested table colours rows by
 * base type and paints the insertion bar that the adapter moves.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.transfer.AccOrderTransferData;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.transfer.AccOrderTransferHandler;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.transfer.AccOrderTransferable;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * 付属物の順序設定画面
 */
public abstract class AccessoryOrderTablePanel extends SimpleSettingPanel {

	/* ****** 上層付属物設定 ******* */
	/** 上層順序テーブルスクロールパネル */
	private JScrollPane mScrollPaneUpperOrder;

	/** 上層順序テーブルモデル */
	protected AccessoryOrderTableModel mTblModelUpperOrder;

	/** 上層順序テーブルデフォルト情報 */
	protected TableDefaultInfo mTblInfoUpperOrder;

	/** 上層順序テーブル */
	private AccOrderTable mTblAccessoryUpperOrder;

	/* ****** 内層領域ラベル ******* */
	private JLabel mLblFoldLayer;

	/* ****** 下層付属物設定 ******* */
	/** 下層順序テーブルスクロールパネル */
	private JScrollPane mScrollPaneLowerOrder;

	/** 下層順序テーブルモデル */
	protected AccessoryOrderTableModel mTblModelLowerOrder;

	/** 下層順序テーブルデフォルト情報 */
	protected TableDefaultInfo mTblInfoLowerOrder;

	/** 下層順序テーブル */
	private AccOrderTable mTblAccessoryLowerOrder;

	/** ドロップ位置ポイント */
	private Point mDragPt = null;

	/**
	 * インスタンス生成.
	 *
	 * @param help 情報ヘルプ項目
	 */
	public AccessoryOrderTablePanel(LineHelp help) {
		// The top, left and bottom insets are fixed at 20, while the right inset follows the
		// shared LAYOUT_VIEW_INSETS.
		super(help, new Insets(20, 20, 20, LAYOUT_VIEW_INSETS.right));

		// init runs inside the constructor, so the subclass's abstract getters are called before
		// any subclass instance field initializers have run; implementations may rely only on
		// static values or on the inherited lazily created fields, as the type-order subclass
		// does.
		init();
	}

	/**
	 * 初期化処理
	 */
	public void init() {
		// BorderLayout stacks the upper table, the fold label and the lower table in NORTH,
		// CENTER, SOUTH order, so the label takes whatever height is left between the two lists.
		this.setLayout(new BorderLayout());

		// 上層付属物一覧
		add(getUpperLayerScrollPane(), BorderLayout.NORTH);

		// 内層領域ラベル
		add(getLblFoldLayer(), BorderLayout.CENTER);

		// 下層付属物一覧
		add(getLowerLayerScrollPane(), BorderLayout.SOUTH);

	}

	/** GUIリソースキーの取得 */
	public abstract String getGUIProp();

	/**
	 * 内層領域ラベルの取得
	 * @return 内層領域ラベル
	 */
	public JLabel getLblFoldLayer() {
		if (mLblFoldLayer == null) {
			// 折り データアイコン ラベル
			mLblFoldLayer = new JLabel();
			// The label must be opaque for the light-gray background to be painted, which makes
			// the fold layer stand out between the two tables.
			mLblFoldLayer.setOpaque(true);
			mLblFoldLayer.setBackground(Color.lightGray);
			mLblFoldLayer.setIcon(ImageLoader
					.getImageIcon(IconKeyImpDetail.IMPDETAIL_LAYER_FOLD_26));
			mLblFoldLayer.setText(LangResourceHolder.getResource(
					"/feature/impdetail/impdetail.res").getProperty(
					"word.Layer.Fold"));
			mLblFoldLayer.setBorder(BorderFactory.createEmptyBorder(2, 10, 2,
					10));
		}

		return mLblFoldLayer;
	}

	/**
	 * 上層順序スクロールペインの取得
	 * @return scrollPaneUpperOrder
	 */
	public JScrollPane getUpperLayerScrollPane() {
		if (mScrollPaneUpperOrder == null) {
			// 上層順序スクロールペイン
			mScrollPaneUpperOrder = new JScrollPane();
			// The table is placed in a TableViewport, which replaces the default viewport the
			// scroll pane would otherwise create.
			TableViewport tblViewport = new TableViewport();
			tblViewport.setView(getTblAccessoryUpperOrder());
			mScrollPaneUpperOrder.setViewport(tblViewport);

			// A zero minimum size lets the layout shrink the list as far as it needs to.
			mScrollPaneUpperOrder.setMinimumSize(new Dimension(0, 0));
			getTblAccessoryUpperOrder().setAutoscrolls(true);

		}

		return mScrollPaneUpperOrder;
	}

	/**
	 * 下層順序スクロールペインの取得
	 * @return scrollPaneLowerOrder
	 */
	public JScrollPane getLowerLayerScrollPane() {
		if (mScrollPaneLowerOrder == null) {

			// 下層順序スクロールペイン
			mScrollPaneLowerOrder = new JScrollPane();

			TableViewport tblViewport = new TableViewport();
			tblViewport.setView(getTblAccessoryLowerOrder());

			mScrollPaneLowerOrder.setViewport(tblViewport);
			mScrollPaneLowerOrder.setMinimumSize(new Dimension(0, 0));

			getTblAccessoryLowerOrder().setAutoscrolls(true);

			// Only the lower table gets this listener: on each mouse drag it asks the table for
			// the cell rectangle under the pointer and scrolls that rectangle into view.
			getTblAccessoryLowerOrder().addMouseMotionListener(
					new MouseMotionAdapter() {
						@Override
						public void mouseDragged(MouseEvent e) {
							int rowIndex = getTblAccessoryLowerOrder()
									.rowAtPoint(e.getPoint());
							int columnIndex = getTblAccessoryLowerOrder()
									.columnAtPoint(e.getPoint());

							Rectangle r = getTblAccessoryLowerOrder()
									.getCellRect(rowIndex, columnIndex, false);
							if (r != null) {
								getTblAccessoryLowerOrder()
										.scrollRectToVisible(r);
							}
						}
					});

		}

		return mScrollPaneLowerOrder;
	}

	/**
	 * 上層順序テーブルの取得
	 * @return AccessoryUpperOrder
	 */
	public JXTableEx getTblAccessoryUpperOrder() {
		// The table is created once; its model and column info come from the subclass hooks, and
		// the same GUI property key is used for both tables.
		if (mTblAccessoryUpperOrder == null) {
			// 上層付属物順序テーブル
			mTblAccessoryUpperOrder = new AccOrderTable(
					getTblModelUpperOrder(),
					GUIPropHolder.getGUIProp(getGUIProp()),
					getTblInfoUpperOrder(),
					LangResourceHolder
							.getResource("/feature/imposition/imposition.res"));

			mTblAccessoryUpperOrder.setColumnControlVisible(false);
			mTblAccessoryUpperOrder.setSortable(false);
			mTblAccessoryUpperOrder.setMinimumSize(new Dimension(0, 0));
			// ListSelectionModelEx replaces the default model before the mode is set, so
			// SINGLE_SELECTION applies to the new model, which drop later uses to select the
			// dropped row.
			mTblAccessoryUpperOrder.setSelectionModel(new ListSelectionModelEx());

			mTblAccessoryUpperOrder.setVisibleRowCount(12);
			mTblAccessoryUpperOrder
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			mTblAccessoryUpperOrder.setDragEnabled(true);
			// true marks drags that start here as upper-layer in the transfer handler, and the
			// adapter holding this table with the same flag decides which model and layer a drop
			// into it updates.
			mTblAccessoryUpperOrder.setTransferHandler(new AccOrderTransferHandler(this, true));
			mTblAccessoryUpperOrder.setDropTarget(new DropTarget(this,
				new AccOrderDropTargetAdapter(mTblAccessoryUpperOrder, true)));

		}

		return mTblAccessoryUpperOrder;
	}

	/**
	 * 上層順序テーブルモデルの取得
	 * @return AccessoryOrderTableModel
	 */
	public abstract AccessoryOrderTableModel getTblModelUpperOrder();

	/**
	 * 上層順序テーブルデフォルト情報の取得
	 * @return TableDefaultInfo
	 */
	public abstract TableDefaultInfo getTblInfoUpperOrder();

	/**
	 * 下層順序テーブルの取得
	 * @return AccessoryLowerOrder
	 */
	public JXTableEx getTblAccessoryLowerOrder() {
		if (mTblAccessoryLowerOrder == null) {
			// 下層付属物順序テーブル
			mTblAccessoryLowerOrder = new AccOrderTable(
					getTblModelLowerOrder(),
					GUIPropHolder.getGUIProp(getGUIProp()),
					getTblInfoLowerOrder(),
					LangResourceHolder
							.getResource("/feature/imposition/imposition.res"));

			mTblAccessoryLowerOrder.setColumnControlVisible(false);
			mTblAccessoryLowerOrder.setSortable(false);

			mTblAccessoryLowerOrder.setMinimumSize(new Dimension(0, 0));
			mTblAccessoryLowerOrder.setSelectionModel(new ListSelectionModelEx());

			mTblAccessoryLowerOrder.setVisibleRowCount(12);
			mTblAccessoryLowerOrder
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			mTblAccessoryLowerOrder.setDragEnabled(true);

			// false marks this table as the lower layer for both dragging and dropping; apart from
			// that flag and the autoscroll listener added in getLowerLayerScrollPane, its setup
			// matches the upper table.
			mTblAccessoryLowerOrder.setTransferHandler(new AccOrderTransferHandler(this, false));
			mTblAccessoryLowerOrder.setDropTarget(new DropTarget(this,
				new AccOrderDropTargetAdapter(mTblAccessoryLowerOrder, false)));

		}

		return mTblAccessoryLowerOrder;
	}

	/**
	 * 下層順序テーブルモデルの取得
	 * @return AccessoryOrderTableModel
	 */
	public abstract AccessoryOrderTableModel getTblModelLowerOrder();

	/**
	 * 下層順序テーブルデフォルト情報の取得
	 * @return TableDefaultInfo
	 */
	public abstract TableDefaultInfo getTblInfoLowerOrder();

	/**
	 * 最後にドロップした位置ポイントを取得する.
	 *
	 * @return ドロップ位置ポイント
	 */
	public Point getDragPoint() {
		// This is null until a drop delivers data, and drop records it before checking the target
		// table.
		return mDragPt;
	}

	/**
	 * 順序設定テーブルのドロップターゲットアダプタ
	 */
	class AccOrderDropTargetAdapter extends DropTargetAdapter {

		/** ターゲットテーブル */
		private AccOrderTable mTargetTable;

		/** 上層判定 */
		private boolean mIsUpperLayer = false;

		/**
		 * インスタンス生成.
		 *
		 * @param target ターゲットテーブル
		 * @param isUpperLayer 上層判定
		 */
		public AccOrderDropTargetAdapter(AccOrderTable target, boolean isUpperLayer) {
			// The table serves for row lookup, the insertion bar and selection after a drop; the
			// flag picks the model and the layer that receive the insert.
			this.mTargetTable = target;
			this.mIsUpperLayer = isUpperLayer;
		}

		/**
		 * ドロップ実行
		 * TransferableからAccOrderTransferDataを取得し、ドラッグ&ドロップを行う
		 */
		public void drop(DropTargetDropEvent e) {
			Transferable t = e.getTransferable();
			// A drop of any other data flavor is ignored without rejection, and the insertion bar
			// is left unchanged.
			if (!t.isDataFlavorSupported(AccOrderTransferable.DATAFLAVOR)) {
				return;
			}
			// 一度 Object として取得
			try {
				AccOrderTransferData data = (AccOrderTransferData) t
						.getTransferData(AccOrderTransferable.DATAFLAVOR);
				if (data != null) {
					Point p = e.getLocation();

					mDragPt = p;

					if (mTargetTable != null) {
						int row = mTargetTable.rowAtPoint(p);

						int insertRow = 0;
						int delRow = 0;

						AccessoryOrderTableModel model = null;
						if (mIsUpperLayer) {
							model = getTblModelUpperOrder();
						} else {
							model = getTblModelLowerOrder();
						}

						AccessoryOrderSetting accOrderSetting = new AccessoryOrderSetting();

						// 指定行から挿入位置を求める
						if (row != -1) {
							// The hovered row goes straight to the model, which returns the index
							// for the insert; accOrderSetting is passed along with it and is the
							// object the later insert acts on.
							insertRow = model.getAccessoryOrderList(data.getMAccessoryOrder(), row, accOrderSetting);

						} else {
							// 行の無い位置にドロップした場合、挿入位置をモデルから求める
							row = model.getInsertPositionAccessoryOrder(data.getMAccessoryOrder());
							insertRow = model.getAccessoryOrderList(data.getMAccessoryOrder(), row, accOrderSetting);
						}

						if (accOrderSetting != null) {

							// AccessoryOrderData→（移動先上層or下層）のAccessoryOrderに追加
							if (mIsUpperLayer) {
								// The insert happens before the delete, so in a same-layer move
								// the source index has to be shifted below.
								accOrderSetting.insertUpperLayer(insertRow, data.getMAccessoryOrder());
							} else {
								accOrderSetting.insertLowerLayer(insertRow, data.getMAccessoryOrder());
							}

							// AccessoryOrderData→（移動元上層or下層）のAccessoryOrderを削除
							AccessoryOrderSetting delAccOrderSetting = new AccessoryOrderSetting();
							// The source layer comes from the transferred data and not from this
							// adapter, so a move from upper to lower deletes from the upper model
							// while inserting into the lower one.
							if (data.isUpperLayer()) {
								delRow = getTblModelUpperOrder().getAccessoryOrderList(data.getMRow(), delAccOrderSetting);

								// 同じ層内で挿入位置より後ろの行を移動した場合、
								// 先に挿入した分だけ削除対象行をずらす
								if ((data.isUpperLayer() == mIsUpperLayer)
										&& (delRow > insertRow)) {
									// Example in one layer: moving the entry at delRow 5 to
									// insertRow 2 pushes it to 6 once the insert is done, so 6 is
									// deleted; with delRow 1 and insertRow 4 the insert lies after
									// it, and 1 is deleted unchanged.
									delRow++;
								}
								delAccOrderSetting.deleteUpperLayer(delRow);
							} else {
								delRow = getTblModelLowerOrder().getAccessoryOrderList(data.getMRow(), delAccOrderSetting);

								// 同じ層内で挿入位置より後ろの行を移動した場合、
								// 先に挿入した分だけ削除対象行をずらす
								if ((data.isUpperLayer() == mIsUpperLayer)
										&& (delRow > insertRow)) {
									delRow++;
								}
								delAccOrderSetting.deleteLowerLayer(delRow);
							}

							// Both models are refreshed because a move between layers changes both
							// tables.
							getTblModelUpperOrder().fireTableDataChanged();
							getTblModelLowerOrder().fireTableDataChanged();

							// ドロップに成功したら、そのセルを選択してある状態にする
							mTargetTable.getSelectionModel().setSelectionInterval(row, row);
						}

					}
				}
				// ドロップ後はターゲットラインをリセット
				mTargetTable.resetTargetLine();
				// The bar is cleared whether or not any data arrived, and the repaint removes the
				// bar that dragOver drew.
				mTargetTable.repaint();
			} catch (UnsupportedFlavorException e1) {
				// Both exceptions come from reading the transfer data, before any model is
				// touched, and they are only printed.
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * ドロップ対象外に移動した場合、ターゲットラインをリセットする
		 */
		@Override
		public void dragExit(DropTargetEvent e) {
			// Leaving the table clears the insertion bar, so a drag that moves away leaves nothing
			// drawn behind.
			mTargetTable.resetTargetLine();
			mTargetTable.repaint();
		}

		/**
		 * ドラッグ実行時、位置情報よりドロップ実行の可否を判断する
		 * Transferable → AccOrderTransferData
		 * に変換後、移動できるかできないかを判定する<br />
		 */
		@Override
		public void dragOver(DropTargetDragEvent e) {
			Transferable t = e.getTransferable();
			if (!t.isDataFlavorSupported(AccOrderTransferable.DATAFLAVOR)) {
				// A foreign flavor is rejected here, whereas drop only ignores it.
				e.rejectDrag();
				return;
			}
			// 一度 Object として取得
			try {
				AccOrderTransferData data = (AccOrderTransferData) t
						.getTransferData(AccOrderTransferable.DATAFLAVOR);
				if (data != null) {
					Point p = e.getLocation();

					if (mTargetTable != null) {

						int row = mTargetTable.rowAtPoint(p);

						AccessoryOrderTableModel model = null;
						if (mIsUpperLayer) {
							model = getTblModelUpperOrder();
						} else {
							model = getTblModelLowerOrder();
						}

						// ターゲット行とその上の行の付属物を取得する
						AccessoryOrder upAccOrderData = model
								.getAccessoryOrder(row - 1);
						// Past the last row rowAtPoint gives -1, so the entry above is taken from
						// the last row instead of from index -2.
						if (row == -1) {
							// 行の無い位置にドラッグした場合、
							// 最終行を上の行とみなす
							upAccOrderData = model
									.getAccessoryOrder(mTargetTable
											.getRowCount() - 1);
						}
						// A position is accepted when the dragged base type matches the hovered
						// row or the row above it. Example with rows FOLD, FOLD, PAPER: a FOLD
						// item over row 2 is accepted because row 1 is FOLD, while a PAPER item
						// over row 1 is rejected because rows 0 and 1 are both FOLD.
						AccessoryOrder nowAccOrderData = model
								.getAccessoryOrder(row);

						// ターゲット行が空でないかを判定
						if (nowAccOrderData != null) {
							// ドラッグ情報とターゲット行の付属物種類が一致しない場合
							if (!data.getMAccessoryOrder().getMBaseObj()
									.equals(nowAccOrderData.getMBaseObj())) {

								// 上の行とも種類が異なる場合、ドラッグ不可
								if (upAccOrderData == null) {
									// 上の行がnullの場合

									e.rejectDrag();

								} else if (upAccOrderData != null
										&& !data
												.getMAccessoryOrder()
												.getMBaseObj()
												.equals(upAccOrderData
														.getMBaseObj())) {

									e.rejectDrag();

								} else {
									// The hovered row has another type but the row above matches,
									// so the item can go at the end of the group above.
									e.acceptDrag(e.getDropAction());
								}
							} else {
								// 種類が一致する場合
								e.acceptDrag(e.getDropAction());
							}
						} else {
							// With no entry under the pointer, a missing or different type above
							// rejects the drag, while a matching type above calls neither accept
							// nor reject.
							if (upAccOrderData == null) {
								// マウスから一つ上がnull状態の場合
								// 許可しない
								e.rejectDrag();
							} else if (upAccOrderData != null
									&& !data
											.getMAccessoryOrder()
											.getMBaseObj()
											.equals(upAccOrderData.getMBaseObj())) {

								// 上の行と種類が異なる場合、ドラッグ不可
								e.rejectDrag();

							}
						}
					}
				}
				// ターゲットラインを設定する
				mTargetTable.initTargetLine(e.getLocation());
				// The bar is placed and repainted after an accept or a reject alike, so it follows
				// the pointer even over positions where a drop is refused.
				mTargetTable.repaint();
			} catch (UnsupportedFlavorException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * 付属物順序テーブル.
	 */
	class AccOrderTable extends JXTableEx {

		/** 折りエリア用色 */
		private final Color foldColor = new Color(240, 240, 255);

		/** 仕上がりエリア用色 */
		private final Color finishedColor = new Color(255, 255, 240);

		/** 紙エリア用色 */
		private final Color paperColor = new Color(225, 255, 240);

		/** 刷版エリア用色 */
		private final Color plateColor = new Color(221, 243, 255);

		/** ターゲットライン用の色 */
		private final Color lineColor = new Color(255, 100, 100);

		/** ターゲットライン帯 */
		private Rectangle2D targetLine = new Rectangle2D.Float();

		/** ターゲットインデックス */
		private int targetIndex = -1;

		/**
		 * GUI プロパティ メッセージカタログを指定するコンストラクタ.
		 *
		 * @param model
		 *            テーブルモデル
		 * @param prop
		 *            GUIプロパティ
		 * @param defaultInfo
		 *            テーブルデフォルト情報
		 * @param langResource
		 *            言語リソース
		 */
		public AccOrderTable(TableModel model, GUIProperties prop,
				TableDefaultInfo defaultInfo, LangResource langResource) {
			// Row colours, tooltips and the insertion bar are layered over the JXTableEx behaviour
			// that this call sets up.
			super(model, prop, defaultInfo, langResource);

		}

		/**
		 * 位置ポイントのデータを取得し、テーブルセルのデータとしてツールチップに表示する
		 *
		 * @param e
		 * @return セルデータ文字列
		 */
		@Override
		public String getToolTipText(MouseEvent e) {
			// The tooltip shows the toString of the value in whatever cell is under the pointer,
			// and no tooltip when that value is null.
			int col = columnAtPoint(e.getPoint());
			Object tipObject = getValueAt(rowAtPoint(e.getPoint()), col);
			if (tipObject != null) {
				return tipObject.toString();
			}

			return null;
		}

		/**
		 * 行表示のカラー調整
		 * 付属物の基準ごとの色を調整する
		 * 選択状態時の色を調整する
		 *
		 * @return Component セルコンポーネント
		 */
		@Override
		public Component prepareRenderer(TableCellRenderer renderer,
				int rowIndex, int colIndex) {

			Component comp = super.prepareRenderer(renderer, rowIndex, colIndex);

			// Selection colours take priority over type colours, so a selected row looks the same
			// in both tables.
			if (isRowSelected(rowIndex)) {
				comp.setForeground(getSelectionForeground());
				comp.setBackground(getSelectionBackground());
			} else {

				comp.setForeground(getForeground());

				// The model is cast to AccessoryOrderTableModel, so this table only works with
				// such models.
				AccessoryOrder model = ((AccessoryOrderTableModel) getModel())
						.getAccessoryOrder(rowIndex);

				if (model != null) {
					// Each base type has its own pastel background; a type not listed keeps the
					// background the superclass renderer set, and a row with no order gets the
					// selection background.
					if (model.getMBaseObj().equals(AccessoryOrder.BaseObject.FOLD)) {
						comp.setBackground(foldColor);
					} else if (model.getMBaseObj().equals(
							AccessoryOrder.BaseObject.FINIDHEDAREA)) {
						comp.setBackground(finishedColor);
					} else if (model.getMBaseObj().equals(
							AccessoryOrder.BaseObject.PAPER)) {
						comp.setBackground(paperColor);
					} else if (model.getMBaseObj().equals(
							AccessoryOrder.BaseObject.PLATE)) {
						comp.setBackground(plateColor);
					}
				} else {
					comp.setBackground(getSelectionBackground());
				}
			}

			return comp;
		}

		/**
		 * 一覧にターゲットラインを描画する.
		 * @param g Graphics
		 */
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			// targetIndex stays -1 outside a drag, so the bar only shows between initTargetLine
			// and resetTargetLine.
			if (targetIndex >= 0) {
				Graphics2D g2 = (Graphics2D) g;
				g2.setPaint(lineColor);
				g2.fill(targetLine);
			}

		}

		/**
		 * ターゲットラインをリセットする.
		 */
		public void resetTargetLine() {
			targetIndex = -1;
		}

		/**
		 * ポイント位置の行からターゲットラインの位置を設定する
		 * @param p ポイント
		 */
		public void initTargetLine(Point p) {
			Rectangle2D cell = new Rectangle2D.Float();

			// Every row is taken to have the same height h; the bar is s = 2 pixels thick and as
			// wide as the table.
			int h = getRowHeight();
			int w = getWidth();
			int s = 2;
			int n = getRowCount();

			targetIndex = -1;

			for (int i = 0; i < n; i++) {
				cell.setRect(0, h * i, w, h);

				// Example with h = 20: a point at y = 45 falls in row 2, so the bar covers y 40 to
				// 42 along that row's top edge, marking the insertion point above it.
				if (cell.contains(p)) {
					targetIndex = i;

					targetLine.setRect(0, i * h, w, s);
					break;
				}
			}

			// どの行にも含まれない場合は最終行の下に表示する
			if (targetIndex == -1) {
				// With 3 rows and h = 20, a point below them gives targetIndex 3 and a bar at y =
				// 60 under the last row; on an empty table the bar sits at y = 0.
				targetIndex = n;

				targetLine.setRect(0, n * h, w, s);
			}
		}
	}
}

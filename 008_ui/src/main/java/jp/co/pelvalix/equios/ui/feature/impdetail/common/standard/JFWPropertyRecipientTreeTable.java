/*
 * A two-column property and value tree table that shows one property received from an
 * IPropertyProvider. setPropertyProvider stores the transaction and passes a property to
 * setProperty only when the provider returns exactly one. setProperty builds rows through
 * createRowList, getColumns and updateEditState, and saves each displayed root's expanded nodes in
 * mExpandNodeListMap so they come back when that root is shown again. setCellEditor ties editing
 * to the stored transaction: installing an editor starts it, and removing the editor ends it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ValueElement;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTreeTableKeyCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTreeTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTreeTableValueCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * ツリーテーブルを拡張した印刷設定ビューの受取りを提供します。
 */
public class JFWPropertyRecipientTreeTable extends JFWTreeTable implements IPropertyRecipient {

	/** コミットされる処理全体を示すトランザクション */
	private ITransaction mTransaction;	

	/**
	 * キーノードに対する展開ノードリストのマップ
	 */
	private Map mExpandNodeListMap = new HashMap();

	/**
	 * JFWPropertyRecipientTreeTable を作成します。
	 */
	public JFWPropertyRecipientTreeTable() {
		super();
		// initialize casts the model to DefaultTableModel, so a model passed in that is not one
		// fails here with a ClassCastException.
		initialize();
	}
	
	/**
	 * JFWPropertyRecipientTreeTable を作成します。
	 */
	public JFWPropertyRecipientTreeTable(JFWTableModel model) {
		super(model);
		initialize();
	}

	/**
	 * JFWPropertyRecipientTreeTable を作成します。
	 */
	public JFWPropertyRecipientTreeTable(JFWTableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
		initialize();
	}

	/**
	 * JFWPropertyRecipientTreeTable を作成します。
	 */
	public JFWPropertyRecipientTreeTable(JFWTableModel model, TableColumnModel columnModel, JFWTableSelectionModel selectionModel) {
		super(model, columnModel, selectionModel);
		initialize();
	}

	/**
	 * コンポーネントを初期化します。
	 */
	private void initialize() {
		// ツリーテーブルのモデルを設定
		DefaultTableModel dtm = (DefaultTableModel)this.getModel();
		// The header texts come from the resource bundle under the two keys shown here.
		String[] columnNames = { ImpDetailResource.getValue("word.Property"), ImpDetailResource.getValue("word.Value"),};
		Object[][] dataList = new Object[0][2];
		// setDataVector replaces all rows and columns, so any data already in a model passed to a
		// constructor is discarded, leaving zero rows and two columns.
		dtm.setDataVector(dataList, columnNames);

		// カラムの幅を設定
		TableColumnModel tcm = this.getColumnModel();
		// setWidth is applied after the preferred width so each column starts at 150 and 110
		// pixels instead of waiting for the preferred width to be used.
		tcm.getColumn(0).setPreferredWidth(150);
		tcm.getColumn(0).setWidth(tcm.getColumn(0).getPreferredWidth());
		tcm.getColumn(1).setPreferredWidth(110);
		tcm.getColumn(1).setWidth(tcm.getColumn(1).getPreferredWidth());

		// セル表示方法をデフォルトから変更
		this.getColumnModel().getColumn(0).setCellRenderer(new JFWTreeTableKeyCellRenderer());
		// The renderer indices rely on the two columns set above: 0 holds key nodes and 1 holds
		// value elements.
		this.getColumnModel().getColumn(1).setCellRenderer(new JFWTreeTableValueCellRenderer());

		// テーブルヘッダーの位置変更をさせない
		this.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * 印刷設定ビューの送り元を設定し、内部の印刷設定ビューを更新します。
	 * @param propertyProvider 印刷設定ビューの送り元
	 * @param transaction 印刷設定ビューの送り元と印刷設定ビューの表示側をコミットする処理全体を示すトランザクション
	 */
	public void setPropertyProvider(IPropertyProvider propertyProvider, ITransaction transaction) {
		// トランザクションを保持
		mTransaction = transaction;

		// プロパティを取得してプロパティが1つだけあれば取得したプロパティを、なければ空のプロパティを設定
		IProperty[] properties = propertyProvider.getCurrentProperties();
		// No property and two or more properties both clear the table. For example, a provider
		// returning two selected properties results in setProperty(null) and an empty view.
		if (UiUtil.isEmpty(properties) || properties.length != 1) {
			// 追加したい要素が無い場合
			setProperty(null);
		} else {
			// 追加したい要素がある場合
			setProperty(properties[0]);
			// Editability follows the single property shown; the empty branch does not change it,
			// so the previous setting stays in force.
			setEditable(properties[0].isEditable());
		}

		// ビューの更新をかける
		validate();
		// validate and repaint run after the model change so the new rows are laid out and drawn
		// at once.
		repaint();
	}

	/**
	 * このテーブルに設定されたトランザクションを返します。
	 * @return このテーブルに設定されたトランザクション
	 */
	public ITransaction getTransaction() {
		return mTransaction;
	}	

	/**
	 * 設定プロパティをテーブルに反映する。
	 * @param inProperty 設定プロパティ
	 */
	public void setProperty(IProperty inProperty) {
		// The debug log records the property passed in, including null.
		SystemManager.log().debug("inProperty=" + inProperty, "setProperty", this.getClass());
		Object[][] dataVector = null;
		List expandNodeList = null;

		// setProperty needs the model to be a JFWTreeTableModel, because it reads and sets the
		// expand node list.
		JFWTreeTableModel model = (JFWTreeTableModel)this.getModel();

		if (inProperty != null) {
			// 現在表示中のルートノードの展開状態を記憶
			AttributeKeyNode currentNode = (AttributeKeyNode)this.getValueAt(0, 0);
			// Before the rows are replaced, the expand list of the root shown in the first cell is
			// copied into the map under that node. The copy keeps the saved list separate from any
			// later change the model makes to its own list.
			if (currentNode != null) {
				List list = new ArrayList(model.getExpandNodeList());
				mExpandNodeListMap.put(currentNode, list);
			}

			AttributeKeyNode rootNode = inProperty.getRootAttributeKeyNode();
			// A property with no root node gives null nodes, and createRowList then returns a null
			// row array.
			AttributeKeyNode[] attributeKeyNodes = rootNode != null ? rootNode.getAllAttributeKeyNodes() : null;
			dataVector = createRowList(inProperty, attributeKeyNodes);
			// The saved expansion is looked up by the new root. For example, show property A,
			// expand some nodes, then switch to B: A's root and its list are saved. Switching back
			// to A finds that list and restores it.
			expandNodeList = (List)mExpandNodeListMap.get(rootNode);
		} else {
			// A null property gives zero rows and two columns, and expandNodeList stays null.
			dataVector = new Object[0][2];
		}

		// The rows are loaded first, so the expansion applied afterwards refers to the new nodes.
		updateView(dataVector);

		if (expandNodeList != null) {
			model.setExpandNodeList(expandNodeList);
		} else {
			// With no saved list, because the root is new or there is no property, every node is
			// expanded.
			model.expandAllNode();
		}
		// A second refresh shows the rows after the expansion has changed.
		updateView();
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// 一覧設定
	//
	////////////////////////////////////////////////////////////////////////////

	/**
	 * 表示と行オブジェクトを作成します。
	 * @param inProperty 設定プロパティ
	 * @param nodes 全てのAttributeKeyNode
	 * @return 行オブジェクトのリスト
	 */
	protected Object[][] createRowList(IProperty inProperty, AttributeKeyNode[] nodes) {
		// ノードがnullの場合はnullを返す。
		if (nodes == null) {
			// Null nodes give a null result rather than an empty array.
			return null;
		}

		Vector dataVector = new Vector();
		List validNodeList = new ArrayList();
		HashSet dirtyNodeKeys = new HashSet();

		// 子ノードの編集状態を親ノードへ引き継ぐため、末尾から処理する
		for (int i = nodes.length - 1; i >= 0; i--) {
			// キー情報を取得
			Object[] columns = getColumns(inProperty, nodes[i]);
			// A null from getColumns drops that node from the rows.
			if (columns != null) {
				AttributeKeyNode attributeKeyNode = (AttributeKeyNode)columns[0];
				ValueElement valueElement = (ValueElement)columns[1];
				// 編集状態を更新
				updateEditState(attributeKeyNode, valueElement, dirtyNodeKeys);
				// キーノードがleafで、バリュー情報にテキストがある場合、表示用の文字列を設定する。
				if (nodes[i].isLeaf() && columns[1] != null && columns[1] instanceof FWObject.ValueElement2 && valueElement.getText() != null) {
					changeDisplayString(nodes[i].getKey(), columns);
				}
				// Rows are gathered in reverse node order because the loop runs from the end of
				// the array.
				validNodeList.add(columns);
			}
		}
		// 一覧設定
		for (int i = validNodeList.size() - 1; i >= 0; i--) {
			// Reading validNodeList backwards restores the original node order for display.
			dataVector.add(validNodeList.get(i));
		}

		// Each row is a two-element array: the key node, then its value element or null.
		return (Object[][])dataVector.toArray(new Object[dataVector.size()][]);
	}

	/**
	 * 行オブジェクトを作成します。
	 * @param inProperty 設定プロパティ
	 * @param attributeKeyNode AttributeKeyNode
	 * @return 行オブジェクト
	 */
	protected Object[] getColumns(IProperty inProperty, AttributeKeyNode attributeKeyNode) {
		// Column 1 is looked up by the node's key and is null when the property has no element for
		// that key.
		Object[] columns = new Object[] {
			attributeKeyNode,
			getAttributeElement(inProperty, attributeKeyNode.getKey()),
		};
		return columns;
	}

	/**
	 * キーを基にアトリビュートエレメントを取得する。
	 * @param inProperty 設定プロパティ
	 * @param key キー
	 * @return アトリビュートエレメント
	 */
	protected ValueElement getAttributeElement(IProperty inProperty, String key) {
		IElement element = inProperty.getAttributeElement(key);
		if (element == null) {
			return null;
		}
		// Any non-null element is cast to ValueElement, so an IElement of another type raises a
		// ClassCastException here.
		return (ValueElement)element;
	}

	/**
	 * 属性キーノードの編集状態を更新します。
	 * @param attributeKeyNode 属性の末端キーノード
	 * @param valueElement 属性値のValueElementモデル
	 * @param dirtyNodeKeys 編集状態を引き継ぐノードのキーを記憶するキーセット
	 */
	protected void updateEditState(AttributeKeyNode attributeKeyNode, ValueElement valueElement, HashSet<String> dirtyNodeKeys) {
		int editState;
		// An inherited dirty mark takes precedence over the node's own value. With nodes [root, A,
		// A1], where A1's value has state 1 and its path is {root, A, A1}, A1 is processed first
		// and adds "A" and "A1" to the set, so A then gets 2 even if its own state is 0.
		if (dirtyNodeKeys.contains(attributeKeyNode.getKey())) {
			// 子ノードの編集状態を引き継ぐ
			editState = 2;
		} else if (valueElement != null) {
			// 値の編集状態を使用
			editState = valueElement.getEditedState();
		} else {
			// 未編集
			editState = 0;
		}
		attributeKeyNode.setEditedState(editState);
		// Only a non-zero state is passed up to ancestors; an unedited node adds no keys.
		if (editState != 0) {
			// ルート以外のパス上のノードのキーを記憶
			String[] pathFromRoot = attributeKeyNode.getPathFromRoot();
			// A null path counts as length 0, so nothing is added to the set.
			int pathLength = pathFromRoot == null ? 0 : pathFromRoot.length;
			// The index starts at 1 so the root's key is never added, and the root therefore never
			// inherits state 2 this way.
			for (int pathIndex = 1; pathIndex < pathLength; pathIndex++) {
				dirtyNodeKeys.add(pathFromRoot[pathIndex]);
			}
		}
	}

	/**
	 * 左右及び天地を意味するキーノードキーを縦横の種別を基に鑑みて
	 * 表示用の文字列を作成して置き換える。
	 * @param nodeKey キーノードのキー
	 * @param columns レコード内のＵＩアイテムの配列。添え字0にｔｒｅｅのキーノード、添え字1にｔｒｅｅのバリューノード。
	 */
	private static void changeDisplayString(String nodeKey, Object[] columns) {

		AttributeKeyNode attributeKeyNode = (AttributeKeyNode)columns[0];
		// The orientation string from the value element decides between top and bottom or left and
		// right.
		String hvTpye = ((FWObject.ValueElement2)columns[1]).getHVTpye();

		// キーの表示文字列
		String keyString = attributeKeyNode.getKeyName();

		// 縦横の文字列
		String left = ImpDetailResource.getValue("word.Gutter.GapFoldLeft");
		String right = ImpDetailResource.getValue("word.Gutter.GapFoldRight");
		String top = ImpDetailResource.getValue("word.Gutter.GapFoldTop");
		String bottom = ImpDetailResource.getValue("word.Gutter.GapFoldBottom");

		// Each "1" key takes the top word when the type is exactly "Vertical" and the left word
		// otherwise, and each "2" key takes bottom or right. For example, "Val.PropGap2SpineWidth"
		// with "Horizontal" becomes the spine width text followed by the right fold text.
		if (JFWUtil.isEqual(nodeKey, "Val.PropGap1SpineWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapSpineWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + top;
			} else {
				keyString = varString + left;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.PropGap2SpineWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapSpineWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + bottom;
			} else {
				keyString = varString + right;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.PropGap1MillingWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapMillingWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + top;
			} else {
				keyString = varString + left;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.PropGap2MillingWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapMillingWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + bottom;
			} else {
				keyString = varString + right;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.PropGap1PageTopWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageTopWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + top;
			} else {
				keyString = varString + left;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.PropGap2PageTopWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageTopWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + bottom;
			} else {
				keyString = varString + right;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.Prop1GapPageBottomWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageBottomWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + top;
			} else {
				keyString = varString + left;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.Prop2GapPageBottomWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageBottomWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + bottom;
			} else {
				keyString = varString + right;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.Prop1GapPageLeftWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageLeftWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + top;
			} else {
				keyString = varString + left;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.Prop2GapPageLeftWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageLeftWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + bottom;
			} else {
				keyString = varString + right;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.Prop1GapPageRightWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageRightWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + top;
			} else {
				keyString = varString + left;
			}
		} else if (JFWUtil.isEqual(nodeKey, "Val.Prop2GapPageRightWidth")) {
			String varString = ImpDetailResource.getValue("word.Gutter.GapPageRightWidth");
			if (hvTpye.equals("Vertical")) {
				keyString = varString + bottom;
			} else {
				keyString = varString + right;
			}
		}
		// A key that matches none of the branches gets its current name written back unchanged.
		// The name is set on the node object itself, so the new label stays with that node after
		// this call.
		attributeKeyNode.setKeyName(keyString);
	}

	/**
	 * テーブルエディタを設定し、編集の開始時にトランザクションを開始、終了時にトランザクションを終了します。
	 * @param editor {@link TableCellEditor} のインスタンス。これがnullの場合編集を終了します。
	 */
	@Override
	public void setCellEditor(TableCellEditor editor) {
		// The superclass call runs first so the editor is installed or removed before the
		// transaction changes.
		super.setCellEditor(editor);
		// JTable installs an editor when a cell edit begins and passes null when the editor is
		// removed. That makes a non-null editor the start of an edit and null its end.
		if (editor != null) {
			SystemManager.log().debug("startTransaction", "setCellEditor", this.getClass());
			ITransaction transaction = getTransaction();
			// Until setPropertyProvider has supplied a transaction it is null, and editing then
			// goes ahead without starting or ending one.
			if (transaction != null) {
				transaction.startTransaction();
			}
		} else {
			SystemManager.log().debug("endTransaction", "setCellEditor", this.getClass());
			ITransaction transaction = getTransaction();
			if (transaction != null) {
				transaction.endTransaction();
			}
		}
	}
}

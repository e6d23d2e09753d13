package jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 付属物設定表示順序設定クラス。
 *
 */
public class AccessoryOrderSetting {
	
	/** 上層付属物表示順序。**/
	private List<AccessoryOrder> mUpperLayerAccessoryOrder = new ArrayList<AccessoryOrder>();
	
	/** 下層付属物表示順序。**/
	private List<AccessoryOrder> mLowerLayerAccessoryOrder = new ArrayList<AccessoryOrder>();
	
	/**
	 * コンストラクタ。
	 */
	public AccessoryOrderSetting() {
	}
	
	/**
	 * コンストラクタ。
	 * 複製。
	 * 
	 * @param setting 設定情報
	 */
	public AccessoryOrderSetting(AccessoryOrderSetting setting) {
		// 上位階層ラッパーのコンテンツをコピー		
		for (int i = 0; i < setting.mUpperLayerAccessoryOrder.size(); i++) {
			// コンテンツを取得
			AccessoryOrder bean = setting.mUpperLayerAccessoryOrder.get(i);
			// ビーン生成
			AccessoryOrder rbean = new AccessoryOrder(bean);
			// 追加
			mUpperLayerAccessoryOrder.add(rbean);
		}
		
		// 下位階層ラッパーのコンテンツをコピー
		for (int i = 0; i < setting.mLowerLayerAccessoryOrder.size(); i++) {
			// コンテンツを取得
			AccessoryOrder bean = setting.mLowerLayerAccessoryOrder.get(i);
			// ビーン生成
			AccessoryOrder fbean = new AccessoryOrder(bean);
			// 追加
			mLowerLayerAccessoryOrder.add(fbean);
		}
	}

	/**
	 * @return 上層付属物表示順序。
	 */
	public List<AccessoryOrder> getmUpperLayerAccessoryOrder() {
		// The live list is returned, so callers' edits change this setting directly.
		return mUpperLayerAccessoryOrder;
	}
	
	/**
	 * @return 上層付属物表示順序。
	 */
	public List<AccessoryOrder> getUpperLayerAccessoryOrder() {
		return mUpperLayerAccessoryOrder;
	}

	/**
	 * @param type 取得するタイプ。
	 * @return 上層付属物表示順序。
	 */
	public List<AccessoryOrder> getUpperLayerAccessoryOrder(AccessoryOrder.AccessoryType type) {
		// The result is null, not an empty list, when no entry has the type.
		return getLayerAccessoryOrder(getUpperLayerAccessoryOrder(), type);
	}
	
	/**
	 * @param mUpperLayerAccessoryOrder セットする上層付属物表示順序。
	 */
	public void setmUpperLayerAccessoryOrder(
			List<AccessoryOrder> mUpperLayerAccessoryOrder) {
		// The list reference is stored without copying.
		this.mUpperLayerAccessoryOrder = mUpperLayerAccessoryOrder;
	}
	
	/**
	 * @param mUpperLayerAccessoryOrder セットする上層付属物表示順序。
	 */
	public void setUpperLayerAccessoryOrder(
			List<AccessoryOrder> mUpperLayerAccessoryOrder) {
		this.mUpperLayerAccessoryOrder = mUpperLayerAccessoryOrder;
	}

	/**
	 * @return 下層付属物表示順序。
	 */
	public List<AccessoryOrder> getmLowerLayerAccessoryOrder() {
		return mLowerLayerAccessoryOrder;
	}
	
	/**
	 * @return 下層付属物表示順序。
	 */
	public List<AccessoryOrder> getLowerLayerAccessoryOrder() {
		return mLowerLayerAccessoryOrder;
	}
	
	/**
	 * @param type 取得するタイプ。
	 * @return 下層付属物表示順序。
	 */
	public List<AccessoryOrder> getLowerLayerAccessoryOrder(AccessoryOrder.AccessoryType type) {
		return getLayerAccessoryOrder(getLowerLayerAccessoryOrder(), type);
	}

	/**
	 * @param mLowerLayerAccessoryOrder セットする下層付属物表示順序。
	 */
	public void setmLowerLayerAccessoryOrder(
			List<AccessoryOrder> mLowerLayerAccessoryOrder) {
		this.mLowerLayerAccessoryOrder = mLowerLayerAccessoryOrder;
	}
	
	/**
	 * @param mLowerLayerAccessoryOrder セットする下層付属物表示順序。
	 */
	public void setLowerLayerAccessoryOrder(
			List<AccessoryOrder> mLowerLayerAccessoryOrder) {
		this.mLowerLayerAccessoryOrder = mLowerLayerAccessoryOrder;
	}
	
	// 上層付属情報操作関連
	/**
	 * 上層付属情報を 追加する。
	 * 
	 * @param order 付属情報
	 */
	public void addUpperLayer(AccessoryOrder order) {
		mUpperLayerAccessoryOrder.add(order);
	}
	
	/**
	 * 上層付属情報を 削除する。
	 * 指定した付属情報を削除する。
	 * 
	 * @param index 削除情報リストインデックス
	 * @return 付属情報
	 */
	public AccessoryOrder deleteUpperLayer(int index) {
		return mUpperLayerAccessoryOrder.remove(index);
	}
	
	/**
	 * 上層付属情報を 挿入する。
	 * 指定位置に付属情報を挿入する。
	 * 
	 * @param index 挿入情報リストインデックス
	 * @param order 付属情報
	 */
	public void insertUpperLayer(int index, AccessoryOrder order) {
		mUpperLayerAccessoryOrder.add(index, order);
	}
	
	/**
	 * 上層付属情報の順番を　一番後ろにする。(一番背面)。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void bottomOrderUpperLayer(AtomicInteger index) {
		
		// The AtomicInteger is both input and output and ends at the item's new index. Example:
		// size 4, index 1, removed and appended, index becomes 3. The last index or beyond returns
		// unchanged.
		if (getUpperLayerAccessoryOrder().size() - 1 <= index.get()) {
			// 最背面の場合
			return;
		}
		// 付属情報を 一番後ろ(背面)に移動する。
		addUpperLayer(deleteUpperLayer(index.get()));
		// 選択付属情報を一番後ろに移動したので情報インデックスを変更
		index.set(getUpperLayerAccessoryOrder().size() - 1);
	}
	
	/**
	 * 上層付属情報の順番を　後ろにする。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void downOrderUpperLayer(AtomicInteger index) {
		
		// Example: index 1 is removed, the index is incremented to 2, and the item is reinserted
		// there, swapping it with its old neighbour. Only the upper bound is checked.
		if (getUpperLayerAccessoryOrder().size() - 1 <= index.get()) {
			// 最背面の場合
			return;
		}
		// 付属情報を一時保存
		AccessoryOrder order =  deleteUpperLayer(index.get());
		// 付属物を一つ後ろに移動する。
		insertUpperLayer(index.incrementAndGet(), order);
	}
	
	/**
	 * 上層付属情報の順番を　前にする。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void upOrderUpperLayer(AtomicInteger index) {
		
		// Only index 0 stops the move. Example: index 2 is removed, the index is decremented to 1,
		// and the item is reinserted there.
		if (0 == index.get()) {
			// 最前面の場合
			return;
		}
		// 付属情報を一時保存
		AccessoryOrder order =  deleteUpperLayer(index.get());
		// 付属物を一つ前に移動する。
		insertUpperLayer(index.decrementAndGet(), order);
	}
	
	/**
	 * 上層付属情報の順番を　一番前（一番前面）にする。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void topOrderUpperLayer(AtomicInteger index) {

		// The item moves to the front and the index becomes 0. The entries that were ahead of it
		// each move back one place.
		if (0 == index.get()) {
			// 最前面の場合
			return;
		}
		// 付属情報を 一番前(前面)に移動する。
		insertUpperLayer(0, deleteUpperLayer(index.get()));
		// 選択付属情報を一番前に移動したので情報インデックスを変更
		index.set(0);
	}
	
	// 下層付属情報操作関連
	/**
	 * 下層付属情報を 追加する。
	 * 
	 * @param order 付属情報
	 */
	public void addLowerLayer(AccessoryOrder order) {
		mLowerLayerAccessoryOrder.add(order);
	}
	
	/**
	 * 下層付属情報を 削除する。
	 * 指定した付属情報を削除する。
	 * 
	 * @param index 削除情報リストインデックス
	 * @return 付属情報
	 */
	public AccessoryOrder deleteLowerLayer(int index) {
		return mLowerLayerAccessoryOrder.remove(index);
	}
	
	/**
	 * 下層付属情報を 挿入する。
	 * 指定位置に付属情報を挿入する。
	 * 
	 * @param index 挿入情報リストインデックス
	 * @param order 付属情報
	 */
	public void insertLowerLayer(int index, AccessoryOrder order) {
		mLowerLayerAccessoryOrder.add(index, order);
	}
	
	/**
	 * 下層付属情報の順番を　一番後ろにする。(一番背面)。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void bottomOrderLowerLayer(AtomicInteger index) {
		
		// Same as the upper-layer version, applied to the lower list.
		if (getLowerLayerAccessoryOrder().size() - 1 <= index.get()) {
			// 最背面の場合
			return;
		}
		// 付属情報を 一番後ろ(背面)に移動する。
		addLowerLayer(deleteLowerLayer(index.get()));
		// 選択付属情報を一番後ろに移動したので情報インデックスを変更
		index.set(getLowerLayerAccessoryOrder().size() - 1);
	}
	
	/**
	 * 下層付属情報の順番を　後ろにする。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void downOrderLowerLayer(AtomicInteger index) {
		
		// Same as the upper-layer version, applied to the lower list.
		if (getLowerLayerAccessoryOrder().size() - 1 <= index.get()) {
			// 最背面の場合
			return;
		}
		// 付属情報を一時保存
		AccessoryOrder order =  deleteLowerLayer(index.get());
		// 付属物を一つ後ろに移動する。
		insertLowerLayer(index.incrementAndGet(), order);
	}
	
	/**
	 * 下層付属情報の順番を　前にする。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void upOrderLowerLayer(AtomicInteger index) {
		
		// Same as the upper-layer version, applied to the lower list.
		if (0 == index.get()) {
			// 最前面の場合
			return;
		}
		// 付属情報を一時保存
		AccessoryOrder order =  deleteLowerLayer(index.get());
		// 付属物を一つ前に移動する。
		insertLowerLayer(index.decrementAndGet(), order);
	}
	
	/**
	 * 下層付属情報の順番を　一番前（一番前面）にする。
	 * 
	 * @param index 移動情報リストインデックス
	 */
	public void topOrderLowerLayer(AtomicInteger index) {
		
		// Same as the upper-layer version, applied to the lower list.
		if (0 == index.get()) {
			// 最前面の場合
			return;
		}
		// 付属情報を 一番前(前面)に移動する。
		insertLowerLayer(0, deleteLowerLayer(index.get()));
		// 選択付属情報を一番前に移動したので情報インデックスを変更
		index.set(0);
	}
	
	/**
	 * 指定した情報を下層から上層へ移動する。
	 * 上層リストの最終に追加される。
	 * @param index 移動対象インデックス
	 */
	public void addUpperLayerBottomFromLowerLayer(int index) {
		// 付属情報を 一時保存
		AccessoryOrder order = deleteLowerLayer(index);
		// 上層付属情報として追加
		insertUpperLayer(mUpperLayerAccessoryOrder.size(), order);
	}
	
	/**
	 * 指定した情報を上層から下層へ移動する。
	 * 下層リストの最初に追加される。
	 * 
	 * @param index 移動対象インデックス
	 */
	public void addLowerLayerTopFromUpperLayer(int index) {
		// 下層階層に上層階層の指定情報を追加する。
		insertLowerLayer(0, deleteUpperLayer(index));
	}
	
	/**
	 * 付属情報の順序をアップデートする。
	 */
	public void updateAccessoryOrder() {
		
		// 上層階層情報の順序のを振り分ける。
		for (int i = 0; i < mUpperLayerAccessoryOrder.size(); i++) {
			AccessoryOrder order = mUpperLayerAccessoryOrder.get(i);
			// Order numbers follow list position and restart at 0 in each layer. Example: upper
			// [A,B] and lower [C] become 0,1 and 0.
			order.setOrder(i);
		}
		// 下層階層情報の順序のを振り分ける。
		for (int i = 0; i < mLowerLayerAccessoryOrder.size(); i++) {
			AccessoryOrder order = mLowerLayerAccessoryOrder.get(i);
			order.setOrder(i);
		}
		
	}
	
	/**
	 * オーダー順にソートする。
	 */
	public void sortByOrder() {
		
		// ソーターを生成
		Comparator<AccessoryOrder> sorter = new SortByOrd();
		// 並び替え(上層)
		Collections.sort(mUpperLayerAccessoryOrder, sorter);
		// 並び替え(下層)
		Collections.sort(mLowerLayerAccessoryOrder, sorter);
	}
	
	/**
	 * 付属情報表示順序ソートクラス。
	 * <p>
	 * <b>機能概要</b><br>
	 * コンストラクタで、ソートオプションを指定するなどの機能実装を行っている。
	 * </p>
	 *
	 */
	private class SortByOrd implements Comparator<AccessoryOrder>, Serializable  {

		/** 昇順。 **/
		public static final int ASCENDANT = 0;

		/** 降順。 **/
		public static final int DESCENDANT = 1;

		/** ソート順序。**/
		private int mOrder = ASCENDANT;

		/**
		 * デフォルトコンストラクタ。
		 */
		public SortByOrd() {
		}

		/**
		 * コンストラクタ。
		 * @param order ソート順
		 */
		public SortByOrd(int order) {
			this.mOrder = order;
		}

		/**
		 * ソート順をセット。
		 * @param order セットするソート順。
		 */
		public void setOrder(int order){
			this.mOrder = order;
		}

		@Override
		public boolean equals(Object obj) {

			return super.equals(obj);
		}

		/**
		 * 比較処理。
		 * @param o1 比較対象1
		 * @param o2 比較対象2
		 */
		@Override
		public int compare(AccessoryOrder o1, AccessoryOrder o2) {

			// Entries are compared by order number only. The no-argument SortByOrd sorts
			// ascending, so sortByOrder puts the lowest number first.
			int a1 = o1.getOrder();
			int a2 = o2.getOrder();

			if(mOrder == DESCENDANT) {
				return a2 - a1;
			} else {
				return a1 - a2;
			}
		}
	}

	/**
	 * 指定したタイプの付属情報リストを取得する。
	 * 
	 * @param list 付属物設定
	 * @param type 付属物設定タイプ
	 * @return 　指定したタイプの付属情報リスト
	 */
	private List<AccessoryOrder> getLayerAccessoryOrder(List<AccessoryOrder> list, AccessoryOrder.AccessoryType type) {
		// Entries keep their list order, and matches are the same objects, not copies.
		if (list == null) {
			return null;
		}
		List<AccessoryOrder> temp = null;
		for (AccessoryOrder order : list) {
			if (order.getType().equals(type)) {
				if (temp == null) {
					temp = new ArrayList<AccessoryOrder>();
				}
				temp.add(order);
			}
		}
		return temp;
	}
	
	/**
	 * 指定位置の付属設定を取得する。
	 * 
	 * @param layer 付属物設定層階
	 * @param position レイヤー上の位置
	 * @return 　指定位置の付属設定
	 */
	public AccessoryOrder getAccessoryOrder(boolean layer, int position) {
		// true selects the upper layer and false the lower layer. A position out of range throws
		// IndexOutOfBoundsException.
		AccessoryOrder temp;
		if (layer) {
			temp = this.getUpperLayerAccessoryOrder().get(position);
		} else {
			temp = this.getLowerLayerAccessoryOrder().get(position);
		}
		return temp;
	}
	
	/**
	 * 指定付属設定のインデックスを取得する。
	 * 
	 * @param layer 付属物設定層階
	 * @param accessoryOrder 付属物設定
	 * @return 　指定付属設定のインデックス
	 */
	public int getIndex(boolean layer, AccessoryOrder accessoryOrder) {
		// indexOf uses equals, which AccessoryOrder does not override, so it matches the same
		// instance only and returns -1 when absent.
		int temp;
		if (layer) {
			temp = this.getUpperLayerAccessoryOrder().indexOf(accessoryOrder);
		} else {
			temp = this.getLowerLayerAccessoryOrder().indexOf(accessoryOrder);
		}
		return temp;
	}
}

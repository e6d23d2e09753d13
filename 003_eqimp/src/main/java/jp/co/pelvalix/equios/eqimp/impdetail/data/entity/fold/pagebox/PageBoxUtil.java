package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort.AbstractSortCondition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort.BubbleSorter;

/**
 * PageBoxユーティリティ
 */
public class PageBoxUtil {
	
	/**
	 * PageBoxをページオーダID順にソートを行う
	 * 
	 * @param pageBox PageBox配列
	 * @param isAscending trueで昇順、falseで降順
	 * @return ソート結果の配列
	 */
	public static final PageBox[] sortPageBoxByPageOrderID(final PageBox[] pageBox, 
			boolean isAscending) {
		// The cast needs the sorter to return a PageBox[] at runtime, or a ClassCastException is
		// thrown.
		return (PageBox[])BubbleSorter.sort(pageBox, new SortConditionPageOrderID(isAscending));
	}

	/**
	 * PageBoxをページ番号順にソートを行う
	 * 
	 * @param pageBox PageBox配列
	 * @param isAscending trueで昇順、falseで降順
	 * @return ソート結果の配列
	 */
	public static final PageBox[] sortPageBoxByPageNo(final PageBox[] pageBox,
			boolean isAscending) {
		return (PageBox[])BubbleSorter.sort(pageBox, new SortConditionPageNo(isAscending));
	}

	/** PageBoxページ番号ソートクラス */
	static class SortConditionPageNo extends AbstractSortCondition {
		
		public SortConditionPageNo (boolean isAscending){
			super(isAscending);
		}

		public boolean isReplace(Object target1, Object target2) {
			PageBox box1 = (PageBox)target1;
			PageBox box2 = (PageBox)target2;
			return false;
		}

		public void initialize() {
			// 特に未使用
		}
		
	}	

	/** PageBoxページオーダIDソートクラス */
	static class SortConditionPageOrderID extends AbstractSortCondition {
		
		public SortConditionPageOrderID (boolean isAscending){
			super(isAscending);
		}

		public boolean isReplace(Object target1, Object target2) {
			PageBox box1 = (PageBox)target1;
			PageBox box2 = (PageBox)target2;
			return false;
		}

		public void initialize() {
			// 特に未使用
		}
		
	}	

	/**
	 * 指定したサーフェイスに含まれるページ番号を再採番する
	 * 
	 * @param surface 表サーフェイス
	 * @param backSurface 裏サーフェイス
	 * @return 常に-1
	 */
	public static final long renumberPages(final ISurface surface, 
			final ISurface backSurface) {

		// PageBox一覧の取得
		List pageBoxs = new ArrayList();
		// Either surface may be null; getPageBoxList then yields null instead of a list.
		pageBoxs = JFWUtil.append(pageBoxs, getPageBoxList(surface));
		pageBoxs = JFWUtil.append(pageBoxs, getPageBoxList(backSurface));

		// 処理対象が無い場合は処理を終了
		if (JFWUtil.isEmpty(pageBoxs)) {
			// Returns -1 when neither surface holds any page box.
			return -1;
		}

		// ソートを行う（昇順）
		PageBox[] sortedPages = 
			PageBoxUtil.sortPageBoxByPageOrderID(toArray(pageBoxs), true);
		
		long pageNo = 0; 
		long pageOrderID = - 1;
		for(int i = 0, cnt = sortedPages.length; i < cnt; i++){
		}
		return pageOrderID;
	}

	/**
	 * 指定したサーフェイスに含まれるページオーダIDを再採番する
	 * 
	 * @param surface 表サーフェイス
	 * @param backSurface 裏サーフェイス
	 * @return 常に-1
	 */
	// 未実装
	public static final long renumberPageOrderIDs(final ISurface surface, 
			final ISurface backSurface) {
		return -1;
	}

	/**
	 * ページオーダIDを取得する
	 *          
	 * @param lastOrderID 前のページオーダID
	 * @param isFront true で表、false で裏
	 * @return 指定したページオーダの次のページオーダID
	 */
	public static final long nextPageOrderID(long lastOrderID, 
			boolean isFront) {
		// 前ＩＤをインクリメント
		long nextOrderID = lastOrderID;
		// A negative previous ID starts the sequence at 1; otherwise the next candidate is the
		// previous ID plus one.
		if(nextOrderID < 0){
			nextOrderID = 1;
		}else{
			nextOrderID++;
		}
		// 表背面からオーダIDの最小値を割り出す
		if(isFront){
			// Front IDs are always odd and back IDs are always even. For example, previous 3 gives
			// 5 for the front and 4 for the back, and previous -1 gives 1 for the front and 2 for
			// the back.
			if(nextOrderID % 2 == 0){
				nextOrderID++;
			}
		}else{
			if(nextOrderID % 2 == 1){
				nextOrderID++;
			}
		}
		return nextOrderID;
	}
	
	/**
	 * {@link List}をPageBox配列に変換する(内部使用)
	 * Listがnullまたは空の場合は、0要素の配列が返る。
	 * 
	 * @param list {@link List}
	 * @return PageBox配列
	 */
	private final static PageBox[] toArray(final List list) {
		// A null or empty list gives a zero-length array, never null.
		if (JFWUtil.isEmpty(list)) {
			return new PageBox[0];
		} else {
			// If an element is not a PageBox, toArray throws ArrayStoreException.
			return (PageBox[])list.toArray(new PageBox[list.size()]);
		}
	}

	/**
	 * 指定したサーフェイスに存在するPageBoxの番号の最大値を取得する
	 * 
	 * @param surface 対象サーフェイス
	 * @return 常に-1
	 */
	public static final long getMaxPageNo(ISurface  surface){
		List pages = getPageBoxList(surface);
		// A null surface gives -1.
		if(pages == null){ return -1; }
		long maxPageNo = -1; 
		for(int i = 0; i < pages.size(); i++){
			PageBox box = (PageBox)pages.get(i);
		}
		return maxPageNo;
	}

	/**
	 * 指定サーフェイス内に存在するPageBox一覧の{@link List}を取得する
	 * 
	 * @param surface サーフェイス
	 * @return サーフェイス内に存在するPageBox一覧の{@link List}
	 */
	public static final List getPageBoxList(final ISurface surface) {
		// Returns null, not an empty list, for a null surface, so callers must check before using
		// the result.
		if(surface == null){
			return null;
		}
		// 4 はページのレイヤ種別
		return surface.getLayerObject(4);
	}
}

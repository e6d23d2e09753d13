/*
 * Sorts in place by comparing each slot with every later one and swapping when isReplace says so;
 * returns the same array, or null for null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort;

public class BubbleSorter {

    /**
     * @param array ソート対象配列
     * @param condition 比較条件
     * @return ソート済み配列
     */
    final public static Object[] sort(Object[] array, ISortCondition condition) {
        if (array == null) {
            return array;
        }
        // With a condition that swaps when left exceeds right, [3,1,2] becomes [1,3,2], then
        // [1,2,3].
        for (int i = 0; i < array.length - 1; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (condition.isReplace(array[i], array[j])) {
                    Object object = array[i];
                    array[i] = array[j];
                    array[j] = object;
                }
            }
        }
        return array;
    }
}

/*
 * Provides helpers that work on lists of ImpConvContentData. They round to five decimals, group
 * contents into grid lines by trim-box left and top edges, find the Ord range over pages and their
 * connected pages, judge saddle binding from gaps in the Ords, and number fold pages from both
 * ends of the Ord sequence. getMinMaxOrd sorts the caller's list in place, and setBindingType and
 * setFoldOrd call it, so they reorder their argument too. The only instance state is mIsSaddle:
 * setBindingType writes it and isSaddle reads it, so isSaddle must be called after setBindingType.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImpConvCommonUtil
{
	/**
	 * Written only by setBindingType; an empty list there leaves the previous value in place.
	 */
	private boolean mIsSaddle = false;
	
	/**
	 * 小数点第6位を四捨五入する
	 * @param value - 変換する値
	 * @return 変換後の値
	 */
	protected double round5(double value)
	{
		// Scales by 10^5, rounds to the nearest long, and scales back: 12.3456789 becomes
		// 1234567.89, then 1234568, then 12.34568. createGridLineList depends on this so that
		// coordinates differing only past the fifth decimal compare equal with ==.
		Double dPoint = new Double(5);
		return Math.round(value * Math.pow(10, dPoint)) / Math.pow(10, dPoint);
	}

	/**
	 * グリッドラインリストを作成する。
	 * @param contentDataList
	 * @return グリッドラインリスト
	 */
	protected List<List<ImpConvGridLine>> createGridLineList(List<ImpConvContentData> contentDataList)
	{
		// The first list groups contents by trimBox[0] and the second by trimBox[1]; the result
		// holds them at index 0 and index 1.
		List<ImpConvGridLine> gridLineListHorizontal = new ArrayList<ImpConvGridLine>();
		List<ImpConvGridLine> gridLineListVertical = new ArrayList<ImpConvGridLine>();

		List<List<ImpConvGridLine>> gridLineList = new ArrayList<List<ImpConvGridLine>>();
		gridLineList.add(gridLineListHorizontal);
		gridLineList.add(gridLineListVertical);

		// X方向用グリッドラインにcontentDataを格納
		for (ImpConvContentData contentData : contentDataList)
		{
			ImpConvGridLine line = null;
			// Keeps the list sorted ascending by offset. The scan stops at the first line whose
			// offset equals the rounded edge, which is reused, or exceeds it, in which case a new
			// line is inserted before it. With offsets 10 and 30, an edge of 20 gets a new line at
			// index 1.
			for (int i = 0; i < gridLineListHorizontal.size(); i++)
			{
				ImpConvGridLine existLine = gridLineListHorizontal.get(i);
				if (existLine.getOffset() == round5(contentData.getTrimBox()[0]))
				{
					// 左端の座標が一致するグリッドラインがリスト内にある場合
					line = existLine;
					break;
				}
				else if (existLine.getOffset() > round5(contentData.getTrimBox()[0]))
				{
					// 左端の座標が小さいグリッドラインがリスト内にある場合
					line = new ImpConvGridLine();
					line.setOffset(round5(contentData.getTrimBox()[0]));
					gridLineListHorizontal.add(i, line);
					break;
				}
			}
			// When no line matched or was larger, the edge is the largest so far and its new line
			// is appended. The content is added here because the else branch only serves the reuse
			// and insert cases.
			if (line == null)
			{
				// 左端の座標が最もグリッドラインのリストの場合
				line = new ImpConvGridLine();
				line.setOffset(round5(contentData.getTrimBox()[0]));
				line.addContentData(contentData);
				gridLineListHorizontal.add(line);
			}
			else
			{
				// 左端の座標が一致するかグリッドラインがリスト内にある場合
				line.addContentData(contentData);
			}
		}
		// Y方向用グリッドラインにcontentDataを格納
		for (ImpConvContentData contentData : contentDataList)
		{
			ImpConvGridLine line = null;
			for (int i = 0; i < gridLineListVertical.size(); i++)
			{
				ImpConvGridLine existLine = gridLineListVertical.get(i);
				if (existLine.getOffset() == round5(contentData.getTrimBox()[1]))
				{
					// 上端の座標が一致するグリッドラインがリスト内にある場合
					line = existLine;
					break;
				}
				else if (existLine.getOffset() > round5(contentData.getTrimBox()[1]))
				{
					// 上端の座標が小さいグリッドラインがリスト内にある場合
					line = new ImpConvGridLine();
					line.setOffset(round5(contentData.getTrimBox()[1]));
					gridLineListVertical.add(i, line);
					break;
				}
			}
			if (line == null)
			{
				// 上端の座標が最もグリッドラインのリストの場合
				line = new ImpConvGridLine();
				line.setOffset(round5(contentData.getTrimBox()[1]));
				line.addContentData(contentData);
				gridLineListVertical.add(line);
			}
			else
			{
				// 上端の座標が一致するかグリッドラインがリスト内にある場合
				line.addContentData(contentData);
			}
		}

		// 垂直グリッドラインの処理
		for (int x = 0; x < gridLineListHorizontal.size(); x++)
		{
			// Each line holds at least one content, because lines are created only while adding
			// one, so reading the last entry is in range. After sorting, each content records
			// index x, and the last entry gets the top break-line flag.
			ImpConvGridLine horizontalLine = gridLineListHorizontal.get(x);
			horizontalLine.sort();

			// Reset for each line. The first content fixes the reference size, later ones are
			// compared with it, and the same-size flag is only ever cleared here.
			double[] compareTrimedSize = null;

			for (int y = 0; y < horizontalLine.getContentDataList().size(); y++)
			{
				ImpConvContentData contentData = horizontalLine.getContentDataList().get(y);
				contentData.setSearchLocationX(x);

				if (compareTrimedSize == null)
				{
					// 比較用の断裁後サイズをセットする
					compareTrimedSize = new double[2];

					// Rotations other than 0 and 180 swap width and height. A 100×200 page at 0
					// and a 200×100 page at 90 therefore both give (100, 200) and count as the
					// same size.
					if (contentData.getRotate() == 0 || contentData.getRotate() == 180)
					{
						compareTrimedSize[0] = round5(contentData.getTrimSize()[0]);
						compareTrimedSize[1] = round5(contentData.getTrimSize()[1]);
					}
					else
					{
						compareTrimedSize[0] = round5(contentData.getTrimSize()[1]);
						compareTrimedSize[1] = round5(contentData.getTrimSize()[0]);
					}
				}
				else
				{
					// 比較処理
					if (contentData.getRotate() == 0 || contentData.getRotate() == 180)
					{
						if (compareTrimedSize[0] != round5(contentData.getTrimSize()[0]) ||
							compareTrimedSize[1] != round5(contentData.getTrimSize()[1]))
						{
							// 比較用の断裁後サイズと異なった場合
							horizontalLine.setIsSameSize(false);
						}
					}
					else
					{
						if (compareTrimedSize[0] != round5(contentData.getTrimSize()[1]) ||
							compareTrimedSize[1] != round5(contentData.getTrimSize()[0]))
						{
							// 比較用の断裁後サイズと異なった場合
							horizontalLine.setIsSameSize(false);
						}
					}
				}
			}

			// Topに開き線形成フラグを立てる
			horizontalLine.getContentDataList().get(horizontalLine.getContentDataList().size() - 1).setIsBreakLineFlagTop(true);
		}

		// 水平グリッドラインの処理
		for (int y = 0; y < gridLineListVertical.size(); y++)
		{
			// Mirrors the loop above for the trimBox[1] lines: each content records index y, and
			// the last entry gets the right break-line flag.
			ImpConvGridLine verticalLine = gridLineListVertical.get(y);
			verticalLine.sort();

			double[] compareTrimedSize = null;

			for (int x = 0; x < verticalLine.getContentDataList().size(); x++)
			{
				ImpConvContentData contentData = verticalLine.getContentDataList().get(x);
				contentData.setSearchLocationY(y);

				if (compareTrimedSize == null)
				{
					// 比較用の断裁後サイズをセットする
					compareTrimedSize = new double[2];

					if (contentData.getRotate() == 0 || contentData.getRotate() == 180)
					{
						compareTrimedSize[0] = round5(contentData.getTrimSize()[0]);
						compareTrimedSize[1] = round5(contentData.getTrimSize()[1]);
					}
					else
					{
						compareTrimedSize[0] = round5(contentData.getTrimSize()[1]);
						compareTrimedSize[1] = round5(contentData.getTrimSize()[0]);
					}
				}
				else
				{
					// 比較処理
					if (contentData.getRotate() == 0 || contentData.getRotate() == 180)
					{
						if (compareTrimedSize[0] != round5(contentData.getTrimSize()[0]) ||
							compareTrimedSize[1] != round5(contentData.getTrimSize()[1]))
						{
							// 比較用の断裁後サイズと異なった場合
							verticalLine.setIsSameSize(false);
						}
					}
					else
					{
						if (compareTrimedSize[0] != round5(contentData.getTrimSize()[1]) ||
							compareTrimedSize[1] != round5(contentData.getTrimSize()[0]))
						{
							// 比較用の断裁後サイズと異なった場合
							verticalLine.setIsSameSize(false);
						}
					}
				}
			}

			// Rightに開き線形成フラグを立てる
			verticalLine.getContentDataList().get(verticalLine.getContentDataList().size() - 1).setIsBreakLineFlagRight(true);
		}

		return gridLineList;
	}

	/**
	 * フォルダOrdの最小、最大を取得する
	 * @param list - ImpConvContentDataのリスト
	 * @return フォルダOrdを格納した配列 - [0]:最小値、[1]:最大値
	 */
	public int[] getMinMaxOrd(List<ImpConvContentData> list)
	{
		// The list must not be empty, because list.get(list.size() - 1) is read unconditionally;
		// both callers return early on an empty list. After sorting by Ord, index 0 holds the
		// smallest Ord and the last index holds the largest.
		int[] minMaxOrd = new int[2];
		
		Collections.sort(list, new OrdComparator());
		
		List<ImpConvContentData> foldList = new ArrayList<ImpConvContentData>();
		for (int i = 0; i < list.size(); i++)
		{
			ImpConvContentData data = list.get(i);
			if (data.getConnectContentData() != null)
			{
				foldList.add(data.getConnectContentData());
			}
		}
		ImpConvContentData maxOrdContentData = list.get(list.size() - 1);
		ImpConvContentData minOrdContentData = list.get(0);

		ImpConvContentData foldMaxOrdContentData = null;
		ImpConvContentData foldMinOrdContentData = null;
		if (foldList.size() > 0)
		{
			Collections.sort(foldList, new OrdComparator());
			foldMaxOrdContentData = foldList.get(foldList.size() - 1);
			foldMinOrdContentData = foldList.get(0);
		}
		// Merges the two ranges. Ords 3, 1, 2 with connected Ords 6, 5, 4 give 1 to 3 and 4 to 6,
		// so the result is [1, 6].
		if (foldMinOrdContentData == null)
		{
			minMaxOrd[0] = minOrdContentData.getOrd();
			minMaxOrd[1] = maxOrdContentData.getOrd();
		}
		else
		{
			if (minOrdContentData.getOrd() < foldMinOrdContentData.getOrd())
			{
				minMaxOrd[0] = minOrdContentData.getOrd();
			}
			else
			{
				minMaxOrd[0] = foldMinOrdContentData.getOrd();
			}
			if (maxOrdContentData.getOrd() > foldMaxOrdContentData.getOrd())
			{
				minMaxOrd[1] = maxOrdContentData.getOrd();
			}
			else
			{
				minMaxOrd[1] = foldMaxOrdContentData.getOrd();
			}
		}
		
		return minMaxOrd;
	}
	
	/**
	 * 無線綴じか中綴じかを判定する
	 * @param list - ImpConvContentDataのリスト
	 */
	protected void setBindingType(List<ImpConvContentData> list)
	{
		if (list.size() <= 0)
		{
			return;
		}

		// オーダー１からぶら下がってるページ数に一致する配列を作る
		ImpConvContentData[] ordDatas = new ImpConvContentData[getMinMaxOrd(list)[1] + 1];
		
		for (ImpConvContentData data : list)
		{
			ordDatas[data.getOrd()] = data;
			if (data.getConnectContentData() != null)
			{
				ordDatas[data.getConnectContentData().getOrd()] = data.getConnectContentData();
			}
		}
		
		mIsSaddle = false;
		// start is 1 inside a run of filled slots and 0 outside; isSkipped records that a run has
		// ended. A new run after an ended one marks saddle binding: Ords 1, 2, 7, 8 give true,
		// while 1 to 4 give false. Empty slots before the first page, such as slot 0, do not
		// count.
		int start = 0;
		boolean isSkipped = false;
		
		// nullとnull以外が連続していなければ中綴じと判定
		for (int i = 0; i < ordDatas.length; i++)
		{
			if (ordDatas[i] == null)
			{
				if (start != 0)
				{
					isSkipped = true;
					start = 0;
				}
			}
			else
			{
				if (start == 0)
				{
					if (isSkipped)
					{
						mIsSaddle = true;
						return;
					}
					start = 1;
				}
			}
		}
	}

	/**
	 * 折部品画像表示のためのフォルダOrdの設定
	 * @param list - ImpConvContentDataのリスト
	 * @return ページ数
	 */
	public int setFoldOrd(List<ImpConvContentData> list)
	{
		if (list.size() <= 0)
		{
			return 0;
		}
		
		int[] minMaxOrd = getMinMaxOrd(list);
		int minOrd = minMaxOrd[0];
		int maxOrd = minMaxOrd[1];

		// Pairing is read from the first element only; when it is paired, every element's
		// connected content is then used. pageNum counts both halves of each pair, so four paired
		// entries give 8.
		boolean isSel = list.get(0).getConnectContentData() != null;
		int pageNum = list.size();
		if (isSel)
		{
			pageNum *= 2;
		}

		// オーダー１からぶら下がってるページ数に一致する配列を作る
		ImpConvContentData[] ordDatas = new ImpConvContentData[maxOrd + 1];
		for (ImpConvContentData data : list)
		{
			// Clearing every entry to -1 lets the high-side pass tell which entries the low-side
			// pass has already numbered.
			data.setFoldOrd(-1);
			ordDatas[data.getOrd()] = data;
			if (isSel)
			{
				data.getConnectContentData().setFoldOrd(-1);
				ordDatas[data.getConnectContentData().getOrd()] = data.getConnectContentData();
			}
		}

		// The low-side pass numbers the first run of filled slots as Ord minus minOrd. With
		// unpaired Ords 1, 2, 7, 8 and pageNum 4, Ord 1 becomes 0 and Ord 2 becomes 1, and the
		// pass stops at the empty slot 3.
		int cnt = 0;

		// 小さいOrd側からページが見つかるかチェック
		for (int i = 0; i < ordDatas.length; i++)
		{
			if (ordDatas[i] == null)
			{
				if (cnt != 0)
				{
					// 1つ以上ページが見つかった後でnullになったら終了
					break;
				}
			}
			else
			{
				// Ordをセットし、カウントを増やす
				ordDatas[i].setFoldOrd(ordDatas[i].getOrd() - minOrd);
				cnt++;
			}
		}

		// The high-side pass numbers the last run as pageNum + (Ord − maxOrd) − 1, so Ord 8
		// becomes 3 and Ord 7 becomes 2. It stops at an empty slot or at an entry already
		// numbered, so contiguous Ords 1 to 4 keep 0 to 3. Runs in between keep -1.
		cnt = 0;

		// 大きいOrd側からページが見つかるかチェック
		for (int i = ordDatas.length - 1; i >= 0; i--)
		{
			if (ordDatas[i] == null)
			{
				if (cnt != 0)
				{
					// 1つ以上ページが見つかった後でnullになったら終了
					break;
				}
			}
			else
			{
				if (ordDatas[i].getFoldOrd() != -1)
				{
					break;
				}
				
				// Ordをセットし、カウントを増やす
				ordDatas[i].setFoldOrd(pageNum + (ordDatas[i].getOrd() - maxOrd) - 1);
				cnt++;
			}
		}

		// Returns the computed page count, not the number of entries that were numbered.
		return pageNum;
	}

	public boolean isSaddle()
	{
		return mIsSaddle;
	}
	
	/**
	 * フォルダ情報のOrdでのソート用クラス
	 *
	 */
	protected static class FoldOrdComparator implements Comparator<ImpConvFoldData>
	{
		/**
		 * Every comparator here sorts ascending and returns 0 on ties. Collections.sort is stable,
		 * so tied elements keep their input order.
		 */
		public int compare(ImpConvFoldData obj1, ImpConvFoldData obj2)
		{
			int ret = 0;
			
			if (obj1.getMinOrd() > obj2.getMinOrd())
			{
				ret = 1;
			}
			else if (obj1.getMinOrd() < obj2.getMinOrd())
			{
				ret = -1;
			}
			
			return ret;
		}
	}
	
	/**
	 * TrimBoxのY座標でのソート用クラス
	 *
	 */
	protected static class YComparator implements Comparator<ImpConvContentData>
	{
		public int compare(ImpConvContentData obj1, ImpConvContentData obj2)
		{
			int ret = 0;
			
			if (obj1.getTrimBox()[1] > obj2.getTrimBox()[1])
			{
				ret = 1;
			}
			else if (obj1.getTrimBox()[1] < obj2.getTrimBox()[1])
			{
				ret = -1;
			}
			
			return ret;
		}
	}

	/**
	 * 右上Y座標でのソート用クラス
	 *
	 */
	protected static class OffsetYComparator implements Comparator<ImpConvContentData>
	{
		/**
		 * Compares element 5 of getTrimCTM(); OffsetXComparator does the same with element 4.
		 */
		public int compare(ImpConvContentData obj1, ImpConvContentData obj2)
		{
			int ret = 0;
			
			if (obj1.getTrimCTM()[5] > obj2.getTrimCTM()[5])
			{
				ret = 1;
			}
			else if (obj1.getTrimCTM()[5] < obj2.getTrimCTM()[5])
			{
				ret = -1;
			}
			
			return ret;
		}
	}

	/**
	 * 右上X座標でのソート用クラス
	 *
	 */
	protected static class OffsetXComparator implements Comparator<ImpConvContentData>
	{
		public int compare(ImpConvContentData obj1, ImpConvContentData obj2)
		{
			int ret = 0;
			
			if (obj1.getTrimCTM()[4] > obj2.getTrimCTM()[4])
			{
				ret = 1;
			}
			else if (obj1.getTrimCTM()[4] < obj2.getTrimCTM()[4])
			{
				ret = -1;
			}
			
			return ret;
		}
	}

	/**
	 * 右上XY座標でのソート用クラス
	 *
	 */
	protected static class OffsetComparator implements Comparator<ImpConvContentData>
	{
		/**
		 * Orders by the distance of (trimCTM[4], trimCTM[5]) from the origin: (3, 4), at distance
		 * 5, comes before (6, 0), at 6, while (5, 0) and (0, 5) tie.
		 */
		public int compare(ImpConvContentData obj1, ImpConvContentData obj2)
		{
			int ret = 0;

			double compare1 = Math.sqrt(Math.pow(obj1.getTrimCTM()[4] - 0.0, 2.0)
									  + Math.pow(obj1.getTrimCTM()[5] - 0.0, 2.0));
			double compare2 = Math.sqrt(Math.pow(obj2.getTrimCTM()[4] - 0.0, 2.0)
									  + Math.pow(obj2.getTrimCTM()[5] - 0.0, 2.0));

			if (compare1 > compare2)
			{
				ret = 1;
			}
			else if (compare1 < compare2)
			{
				ret = -1;
			}

			return ret;
		}
	}
	
	/**
	 * Order数値のみのソート用クラス
	 *
	 */
	protected static class OrdNumComparator implements Comparator<Integer>
	{
		public int compare(Integer obj1, Integer obj2)
		{
			int ret = 0;
			
			if (obj1.intValue() > obj2.intValue())
			{
				ret = 1;
			}
			else if (obj1.intValue() < obj2.intValue())
			{
				ret = -1;
			}
			
			return ret;
		}
	}

	/**
	 * シートOrdでのソート用クラス
	 *
	 */
	protected static class SheetOrdComparator implements Comparator<ImpConvContentData>
	{
		public int compare(ImpConvContentData obj1, ImpConvContentData obj2)
		{
			int ret = 0;
			
			if (obj1.getSheetOrd() > obj2.getSheetOrd())
			{
				ret = 1;
			}
			else if (obj1.getSheetOrd() < obj2.getSheetOrd())
			{
				ret = -1;
			}
			
			return ret;
		}
	}

	/**
	 * ImpConvContentDataのOrdでのソート用クラス
	 *
	 */
	protected static class OrdComparator implements Comparator<ImpConvContentData>
	{
		/**
		 * getMinMaxOrd uses this comparator for both the content list and the list of connected
		 * contents.
		 */
		public int compare(ImpConvContentData obj1, ImpConvContentData obj2)
		{
			int ret = 0;
			
			if (obj1.getOrd() > obj2.getOrd())
			{
				ret = 1;
			}
			else if (obj1.getOrd() < obj2.getOrd())
			{
				ret = -1;
			}
			
			return ret;
		}
	}
}

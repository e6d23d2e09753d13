/*
 * Builds the base reader factory's inherited layout, sheet list and mark ID from LCP3 layout and
 * sheet elements already held in memory, passing null to the superclass constructor. The
 * constructor only stores the elements; initialize() must run before the inherited fields are
 * used, wrapping the layout and each sheet element in array order.
 */
package jp.co.pelvalix.equios.job.flight.migration.legimp.factory;

import com.heidelberg.JDFLib.core.KElement;

import java.util.ArrayList;

import jp.co.pelvalix.egleg.imposition.jdfio.JdfImpositionInfoReaderFactory;
import jp.co.pelvalix.egleg.imposition.jdfio.LcpParseException;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPLayout;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPSheet;

/**
 * LCP3のレイアウトエレメント及びシートエレメントより、配置データをプログラム上のデータ
 * に変換する。<BR> 
 */
public class ImpositionInfoReaderFactoryByElem extends JdfImpositionInfoReaderFactory {

	/** LCP3のレイアウトエレメント */
	KElement mKElemLCPLayout = null;
	
	/** LCP3のシートエレメントリスト */
	KElement[] mKElemLCPSheetList = null;
	
	/**
	 * コンストラクタ。
	 * @param	kElemLCPLayout		LCP3のレイアウトエレメント
	 * @param	kElemLCPSheetList	LCP3のシートエレメントリスト
	 */
	public ImpositionInfoReaderFactoryByElem(
			KElement kElemLCPLayout, KElement[] kElemLCPSheetList){
		super(null);
		mKElemLCPLayout = kElemLCPLayout;
		mKElemLCPSheetList = kElemLCPSheetList;
	}

	@Override
	public void initialize() throws LcpParseException {
		mLCPLayout = new JdfLCPLayout(mKElemLCPLayout);
		mLCPSheetList = new ArrayList<JdfLCPSheet>();
		// A null sheet array throws NullPointerException here; an empty array yields an empty
		// sheet list.
		for(int i = 0; i < mKElemLCPSheetList.length; i ++ ) {
			JdfLCPSheet sheet = new JdfLCPSheet(mKElemLCPSheetList[i]);
			mLCPSheetList.add(sheet);
		}
		// マークID = 0 固定
		mMarkID = 0;
	}

	/**
	 * Reports imposition type 0 for every instance, whatever the elements contain.
	 */
	@Override
	protected int getImpositionType() throws LcpParseException {
		return 0;
	}
}

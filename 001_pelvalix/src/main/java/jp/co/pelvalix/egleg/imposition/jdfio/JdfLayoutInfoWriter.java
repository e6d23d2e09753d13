/*
 * Writes imposition info into each JDF layout in the map. setImpositionInfoReader must be called
 * before convert. convert walks the reader's group tree depth first; for each signature it appends
 * a Signature and Sheet with a front surface, plus a back surface when one exists. Each surface
 * gets a content object per numbered page cell, placed on a grid, and then a mark object per
 * accessory when a mark writer is set.
 */
package jp.co.pelvalix.egleg.imposition.jdfio;

import java.util.Iterator;
import java.util.Map;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.common.UnitChangeUtil;
import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnAccessory;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnSurface;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigGroupReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigSetInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSignatureInfoReader;
import jp.co.pelvalix.egleg.ticket.impif.Layout;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLayout;

/**
 * 面付情報を JDF の Layout(Signature / Sheet / Surface と ContentObject, MarkObject)に書き出します。
 */
public class JdfLayoutInfoWriter {

	/** 書き出し先の配置(名前ごと) */
	private final Map<String, Layout> mLayoutMap;
	/** 面付情報 */
	private ImpositionInfoReader mReader;
	/** マークの書き出し(null ならマークは置かない) */
	private JdfMarkInfoWriter mMarkWriter;

	/**
	 * @param layoutMap 書き出し先の配置(名前ごと)
	 */
	public JdfLayoutInfoWriter(Map<String, Layout> layoutMap) {
		mLayoutMap = layoutMap;
	}

	/** @param reader 面付情報 */
	public void setImpositionInfoReader(ImpositionInfoReader reader) {
		mReader = reader;
	}

	/** @param markWriter マークの書き出し */
	public void setMarkInfoWriter(JdfMarkInfoWriter markWriter) {
		mMarkWriter = markWriter;
	}

	/**
	 * 面付情報の折丁ごとに、各配置へ Signature を書き出します。
	 */
	public void convert() {
		// Entries that are not JdfLayout are skipped. getSigGroup is read once per layout, so each
		// layout walks the tree from the start.
		for (Layout layout : mLayoutMap.values()) {
			if (layout instanceof JdfLayout) {
				write((JdfLayout) layout, mReader.getSigGroup().getIerator());
			}
		}
	}

	/**
	 * Recurses into groups and sets and writes only signatures; other object types are ignored.
	 */
	private void write(JdfLayout layout, Iterator<Object> parts) {
		while (parts.hasNext()) {
			Object part = parts.next();
			if (part instanceof JdfSigGroupReader) {
				write(layout, ((JdfSigGroupReader) part).getIerator());
			} else if (part instanceof JdfSigSetInfoReader) {
				write(layout, ((JdfSigSetInfoReader) part).getIerator());
			} else if (part instanceof JdfSignatureInfoReader) {
				writeSignature(layout, (JdfSignatureInfoReader) part);
			}
		}
	}

	private void writeSignature(JdfLayout layout, JdfSignatureInfoReader reader) {
		JdfLayout.JdfSignature signature = layout.appendSignature();
		JdfLayout.JdfSheet sheet = signature.appendSheet("Sheet" + layout.getSignatureNum());
		writeSurface(sheet.appendSurface(true), reader, true);
		if (reader.hasBackSurface()) {
			writeSurface(sheet.appendSurface(false), reader, false);
		}
	}

	private void writeSurface(JdfLayout.JdfSurface surface, JdfSignatureInfoReader reader, boolean isFront) {
		DmnSurface dmnSurface = reader.getSheet().getSurface(isFront);
		// Rows are stacked from y = 0. In each row, x advances by the page width plus that
		// column's gutter, and the row advances by its tallest page plus the row gutter. Two 210
		// mm columns with a 5 mm gutter put the second page at 595.28 + 14.17 = 609.45 pt.
		double originY = 0.0;
		for (int y = 0; y < reader.getPageCountY(); y++) {
			double originX = 0.0;
			double rowHeight = 0.0;
			for (int x = 0; x < reader.getPageCountX(); x++) {
				DoubleXyPair size = UnitChangeUtil.mmToPt(reader.getPageSize(isFront, x, y));
				int pageNo = reader.getPageNo(isFront, x, y);
				// Page number 0 marks a blank cell: no content object is written, but the cell
				// still takes space. The stored index is zero-based.
				if (pageNo > 0) {
					surface.appendContentObject(pageNo - 1, x, y,
							ctm(reader.getPageDegree(isFront, x, y), size, originX, originY));
				}
				originX += size.getX();
				rowHeight = Math.max(rowHeight, size.getY());
				if (dmnSurface != null) {
					// The gutter is added after every column, including the last, so it only
					// shifts the pages that follow.
					originX += UnitChangeUtil.mmToPt(new DoubleXyPair(dmnSurface.getGutterInfo(true, x).getSpreadMargin(), 0)).getX();
				}
			}
			originY += rowHeight;
			if (dmnSurface != null) {
				originY += UnitChangeUtil.mmToPt(new DoubleXyPair(0, dmnSurface.getGutterInfo(false, y).getSpreadMargin())).getY();
			}
		}
		// Background accessories are written before foreground ones, so foreground marks come
		// later on the surface.
		if (mMarkWriter != null && dmnSurface != null) {
			writeMarks(surface, dmnSurface.getAccessoryIter(false));
			writeMarks(surface, dmnSurface.getAccessoryIter(true));
		}
	}

	private void writeMarks(JdfLayout.JdfSurface surface, Iterator<DmnAccessory> accessories) {
		while (accessories.hasNext()) {
			DmnAccessory accessory = accessories.next();
			// Marks are given zero size, so the translation is just the converted offset and the
			// rotation is about that point.
			DoubleXyPair offset = UnitChangeUtil.mmToPt(accessory.getMarkOffset());
			surface.appendMarkObject(mMarkWriter.addMark(accessory.getMarkName()),
					ctm(accessory.getMarkDegree(), DoubleXyPair.ZERO, offset.getX(), offset.getY()));
		}
	}

	/**
	 * 回転してから、回転後の枠の左下が (originX, originY) に来るよう移す変換行列。
	 */
	private static double[] ctm(double degree, DoubleXyPair size, double originX, double originY) {
		// Rotates the page's corners, then translates so the rotated box's lower-left corner lands
		// on the origin. For 90 degrees and size (100, 200), c = 0 and s = 1, minX = -200 and minY
		// = 0, giving {0, 1, -1, 0, originX + 200, originY}.
		double r = Math.toRadians(degree);
		double c = Math.cos(r);
		double s = Math.sin(r);
		double[] xs = { 0, size.getX() * c, -size.getY() * s, size.getX() * c - size.getY() * s };
		double[] ys = { 0, size.getX() * s, size.getY() * c, size.getX() * s + size.getY() * c };
		double minX = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
		double minY = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
		return new double[] { c, s, -s, c, originX - minX, originY - minY };
	}
}

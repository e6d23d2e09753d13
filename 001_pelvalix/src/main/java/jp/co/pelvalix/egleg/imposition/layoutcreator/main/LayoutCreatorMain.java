/*
 * Template for building a layout. execute runs the subclass's initialize and checks that it
 * supplied an imposition reader and a layout writer. It then passes the reader and the mark writer
 * to the layout writer and converts. The mark writer may be null; it is passed on unchanged.
 */
package jp.co.pelvalix.egleg.imposition.layoutcreator.main;

import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfio.JdfLayoutInfoWriter;
import jp.co.pelvalix.egleg.imposition.jdfio.JdfMarkInfoWriter;
import jp.co.pelvalix.egleg.imposition.layoutcreator.exception.LayoutCreatorException;

/**
 * 面付情報から配置(Layout)を作る処理の骨組み。initialize で読み込みと書き出しのオブジェクトを用意し、
 * convert で書き出します。
 */
public abstract class LayoutCreatorMain {

	/** 面付情報 */
	protected ImpositionInfoReader mImpositionReader = null;
	/** 配置の書き出し */
	protected JdfLayoutInfoWriter mLayoutWriter = null;
	/** マークの書き出し */
	protected JdfMarkInfoWriter mMarkWriter = null;

	/**
	 * 読み込みと書き出しのオブジェクトを用意します。
	 *
	 * @throws LayoutCreatorException 用意できない場合
	 */
	protected abstract void initialize() throws LayoutCreatorException;

	/**
	 * 配置を書き出します。
	 */
	protected void convert() {
		mLayoutWriter.convert();
	}

	/**
	 * 初期化して配置を作ります。
	 *
	 * @throws LayoutCreatorException 作れない場合
	 */
	public void execute() throws LayoutCreatorException {
		initialize();
		// Subclasses must set both fields in initialize; otherwise the run stops with error code
		// 20 before any writer call.
		if (mImpositionReader == null || mLayoutWriter == null) {
			throw new LayoutCreatorException("NotInitialized", 20);
		}
		mLayoutWriter.setImpositionInfoReader(mImpositionReader);
		mLayoutWriter.setMarkInfoWriter(mMarkWriter);
		convert();
	}
}

/*
 * Reads an LCP layout for imposition from a template file when the inherited layout is not already
 * set. The constructor only stores the template path. initialize then imports the template,
 * refuses page-optimization templates, and copies the layout and sheet list into the inherited
 * fields. getImpositionType always reports type 0.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf;

import java.io.FileNotFoundException;

import jp.co.pelvalix.egleg.imposition.LCPTemplate;
import jp.co.pelvalix.egleg.imposition.jdfio.JdfImpositionInfoReaderFactory;
import jp.co.pelvalix.egleg.imposition.jdfio.LcpParseException;

/**
 * LCPLayout読み込み用 JdfImpositionInfoReaderFactory継承クラス.
 */
public class LCPLayoutReaderFactory extends JdfImpositionInfoReaderFactory {

    //レイアウトテンプレートファイルパス
    String mTPLPath = null;

    /**
     * Constructor
     *
     *@param tplPath テンプレートパス
     */
    public LCPLayoutReaderFactory(String tplPath) {
        // The base class gets null, so when no layout is set, initialize has to load it from
        // mTPLPath.
        super(null);

        mTPLPath = tplPath;
    }

    /**
     * 初期化するメソッドです.
     * 
     * @throws LcpParseException
     *          LCPが取り扱い出来ない場合はこのエラーをthrowします
     */
    @Override
    public void initialize() throws LcpParseException {

        // テンプレートパスもLCPLayoutも無い場合は読み込めない
        if (null == mTPLPath && null == mLCPLayout) {
            throw new LcpParseException("NotFound LCPLayout resource.");
        }

        // Loading happens only while no layout is present, so a later initialize call does not
        // import again.
        if (null == mLCPLayout) {
            // ページ最適化テンプレートは対象外
            LCPTemplate lcpTemplate;
            try {
                lcpTemplate = new LCPTemplate();
                lcpTemplate.importFrom(mTPLPath);
                if (lcpTemplate.templateType().equals(LCPTemplate.EnumTemplateType.PAGE_OPT)) {
                    // This exception is not a FileNotFoundException, so the catch below lets it
                    // through to the caller.
                    throw new LcpParseException("LCPTemplate is PageOptimizeTpl.");
                } else {
                    mLCPLayout = lcpTemplate.getLCPLayout();
                    mLCPSheetList = lcpTemplate.getLCPSheetList();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing template file is turned into LcpParseException, so callers handle a
                // single exception type.
                throw new LcpParseException("CouldNotRead LCPTemplate.");
            }
            // The mark counter is reset only when a template was actually loaded.
            mMarkID = 0;
        }
    }


    /** 
     * 割り付けタイプを返すメソッドです.
     * 
     * @throws LcpParseException
     *     割り付けタイプを取得できない場合にthrowする
     */
    @Override
    protected int getImpositionType() throws LcpParseException {

        // SheetFlat
        return 0;
    }
}

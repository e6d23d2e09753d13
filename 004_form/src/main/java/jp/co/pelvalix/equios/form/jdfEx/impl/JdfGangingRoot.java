/*
 * Wraps one parsed JDF document and gives read and write access to the ganging resources in its
 * root ResourcePool: AutoGangingParams, Media, nested StrippingParams signatures,
 * BinderySignature, Assembly, CuttingParams and scr:DocPages. Each constructor parses its input
 * into mJdfDoc and hands the JDF root to the JdfProcessEx base, and every accessor then starts
 * from that root's ResourcePool. The sheet paper media is found by following the first signature's
 * first layout sheet MediaRef rRef to a Paper media, and is cached in mSheetMediaPaper alongside a
 * cached work style. The geometry methods combine that media's Dimension, its gutter size and the
 * AutoGangingParams LayoutArea and LayoutBlocks, per work style, into block boxes, start points
 * and LayoutArea lists. The methods that drop media reset the sheet media cache so it is resolved
 * again.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfSignature;
import jp.co.pelvalix.equios.form.jdfEx.JDFParsingException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.auto.JDFAutoAssembly;
import org.cip4.jdflib.auto.JDFAutoMedia;
import org.cip4.jdflib.auto.JDFAutoStrippingParams;
import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.core.VString;
import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.datatypes.JDFXYPair;
import org.cip4.jdflib.pool.JDFResourcePool;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.JDFStrippingParams;
import org.cip4.jdflib.resource.process.JDFAssembly;
import org.cip4.jdflib.resource.process.JDFBinderySignature;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * GangingRoot
 */
public class JdfGangingRoot extends JdfProcessEx implements IFJdfGangingRoot {
    
    /**
     * Logger for this class
     */
    static Logger logger = Logger.getLogger(JdfGangingRoot.class.getName());


	/**
	 * JDF Document
	 */
	private JDFDoc mJdfDoc;
	
	/**
	 * Paper Media for gang 
	 */
	private JDFMedia mSheetMediaPaper = null;

	/**
	 * Work Style
	 */
	private String mWorkStyle = null;
	
	/**
	 * Constructor
	 * @param fileInputStream : input XML file stream
	 * @throws IOException if failed at jdf parsing.
	 */
	public JdfGangingRoot(final InputStream fileInputStream) throws IOException {
		// The parser is created per constructor call. The caller owns the stream; it is read here
		// but not closed.
		JDFParser parser = new JDFParser();
		
		mJdfDoc = parser.parseStream(fileInputStream);
		if (mJdfDoc != null) {
			// setNode gives the JdfProcessEx base the JDF root node, so inherited getters such as
			// getID or getJobID read this document. A null document is treated as a parse failure.
			this.setNode(mJdfDoc.getJDFRoot());
		}else {
		    // fileStream must have invalid data.
		    throw new IOException("JDF parsing failed at CIP4 JDFLib.");
		}
		
	}
	
	/**
	 * Constructor
	 * @param file : input XML file
	 * @throws IOException 
	 */
	public JdfGangingRoot(final File file) throws IOException, JDFParsingException {
		// This constructor opens the stream itself, and the finally block closes it whether
		// parsing succeeds, returns null or throws.
		InputStream fileStream = new FileInputStream(file);
		try {
				
		JDFParser parser = new JDFParser();
		
		mJdfDoc = parser.parseStream(fileStream);
		if (mJdfDoc != null) {
			this.setNode(mJdfDoc.getJDFRoot());
		}else {
		    // fileStream must have invalid data.
		    throw new JDFParsingException("JDF parsing failed at CIP4 JDFLib.");
		}
		} finally {
			fileStream.close();
		}
	}
	
	/**
	 * Constructor
	 * @param inputXMLString : input XML String
	 */
	public JdfGangingRoot(final String inputXMLString) {
		// String input reports a parse failure with an unchecked IllegalArgumentException rather
		// than IOException. convertToJdfGangingOutput relies on this constructor to make its deep
		// copy.
		JDFParser parser = new JDFParser();
		
		mJdfDoc = parser.parseString(inputXMLString);
		if (mJdfDoc != null) {
			this.setNode(mJdfDoc.getJDFRoot());
		}else {
		    // JDFLib CIP4 failed to parsing.
		    throw new IllegalArgumentException("JDF parsing failed due to invalid string input");
		}
	}


	/**
	 * Scree:AutoGangingResource要素を返す
	 * @return scr:AutoGangingParams要素
	 */
	public IFJdfAutoGangingParams getAutoGangingParams() {
		// Stays null when the pool holds no scr:AutoGangingParams element or the element found is
		// not a JDFElement. The root is assumed to have a ResourcePool, because it is dereferenced
		// without a check.
		IFJdfAutoGangingParams autoGangingParams = null; 
		
		// ResourcePool要素を取得
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
		
		// The lookup uses the prefixed name, so an element named AutoGangingParams without the scr
		// prefix is not found.
		KElement autoGangingResourceElement = resourcePool.getElement("scr:AutoGangingParams");
		if (autoGangingResourceElement instanceof JDFElement) {
			autoGangingParams = new JdfAutoGangingParams((JDFElement) autoGangingResourceElement);
		}
		
		return autoGangingParams;
	}


	/**
	 * Bindery Signatureを返す
	 * @return Binderry Signature
	 */
	public JDFBinderySignature[] getBinderySignatures() {
		// Callers get null, not an empty array, when the pool holds no BinderySignature element.
		JDFBinderySignature[] binderySignatures = null;
		
		// ResourcePool要素を取得
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
		// Bindery Signature Elementsを取得する
		VElement binderySigElements = resourcePool.getElementsByTagName_KElement("BinderySignature", "");
		
		if (binderySigElements != null && 0 < binderySigElements.size()) {
			// The typed toArray requires every match to be a JDFBinderySignature instance;
			// otherwise Java throws ArrayStoreException.
			binderySignatures = binderySigElements.toArray(new JDFBinderySignature[0]);		
		}
		return binderySignatures;

	}
	
	/**
	 * Assembly要素を取得する
	 * @return
	 */
	public JDFAssembly getAssembly() {
		// Null when there is no Assembly element or the element found is not a JDFAssembly.
		JDFAssembly assembly = null;
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
		
		KElement assemblyElement = resourcePool.getElement("Assembly");
		if (assemblyElement instanceof JDFAssembly) {
			assembly = (JDFAssembly) assemblyElement;
		}
		return assembly;
		
	}

	/**
	 * Media要素をすべて取得する
	 * @return すべてのMedia要素
	 */
	public JDFMedia[] getAllMedia() {
		// Only direct children of the pool are scanned, so Media nested deeper (for example inside
		// fold parameters) are not returned. A pool with children but no Media gives an empty
		// array; null results only when the child array itself is null.
		JDFMedia[] mediaArray = null;
		List<JDFMedia> mediaList = new ArrayList<JDFMedia>();
		
		// ResourcePool要素を取得
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
		
		// Media子要素をすべて取得する
		KElement[] mediaElements = resourcePool.getChildElementArray();
		if (mediaElements != null) {
			for (KElement element : mediaElements) {
				if (element instanceof JDFMedia) {
					mediaList.add((JDFMedia) element);
				}
			}
			
			// ArrayListを変数の配列に変換する
			mediaArray = mediaList.toArray(new JDFMedia[0]);
		}

				
		return mediaArray;
	}
	
	/**
	 * 代表の印刷面Media要素を1つ返す
	 * @return
	 */
	public JDFMedia getPaperMedia() {
		// Returns the first Paper media in document order. When none matches, the loop falls
		// through and targetMedia is still null.
		JDFMedia targetMedia = null;
		JDFMedia media = null;
		
		// ResourcePool要素を取得
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
	
		KElement[] mediaElements = resourcePool.getChildElementArray();
		if (mediaElements != null) {
			for (KElement element : mediaElements) {
				if (element instanceof JDFMedia) {
					media = (JDFMedia) element;
					if (media.getMediaType() == JDFAutoMedia.EnumMediaType.Paper) {
						return (JDFMedia) element;

					}
				}
			}
			
		}

		// target media is not found.
		return targetMedia;
	}
	
	/**
	 * 代表の版材Media要素を1つ取得する
	 * @return
	 */
	public JDFMedia getPlateMedia() {
		// Same scan as getPaperMedia, but it matches MediaType Plate. It returns the first plate
		// in document order, or null.
		JDFMedia targetMedia = null;
		JDFMedia media = null;
		
		// ResourcePool要素を取得
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
	
		KElement[] mediaElements = resourcePool.getChildElementArray();
		if (mediaElements != null) {
			for (KElement element : mediaElements) {
				if (element instanceof JDFMedia) {
					media = (JDFMedia) element;
					if (media.getMediaType() == JDFAutoMedia.EnumMediaType.Plate) {
						return (JDFMedia) element;

					}
				}
			}
			
		}

		// target media is not found.
		return targetMedia;
		
	}
	
	/**
	 * 指定されたIDを持つ印刷面Media要素を返す
	 * @param id
	 * @return
	 */
	public JDFMedia getPaperMedia(String id) {
		// Both the Paper type and the ID must match. This lets getSheetPaperMedia skip MediaRefs
		// that point at plates or at other media types.
		JDFMedia targetMedia = null;
		JDFMedia media = null;
		
		// ResourcePool要素を取得
		JDFResourcePool resourcePool = mJdfDoc.getJDFRoot().getResourcePool();
	
		KElement[] mediaElements = resourcePool.getChildElementArray();
		if (mediaElements != null) {
			for (KElement element : mediaElements) {
				if (element instanceof JDFMedia) {
					media = (JDFMedia) element;
					if ((media.getMediaType() == JDFAutoMedia.EnumMediaType.Paper) &&
							media.getID().equals(id)) {
						return (JDFMedia) element;

					}
				}
			}
			
		}

		// target media is not found.
		return targetMedia;
	}
	
	/**
	 * 印刷面Media要素のDimension要素を配列にして返す
	 * @return Dimension配列
	 * @throws DataFormatException
	 */
	public JDFNumberList getPaperMediaDimension() throws DataFormatException  {

		// Dimension is parsed into a number list. For example "1785.826772 1247.244094" gives
		// width doubleAt(0) and height doubleAt(1). The result is null when there is no Paper
		// media or the attribute is blank; a non-numeric value throws DataFormatException.
		JDFNumberList numberList = null;
		
		JDFMedia paperMedia = getPaperMedia();
		
		if (paperMedia != null) {
			String dimension = paperMedia.getAttribute("Dimension");
			if (StringUtils.isNotBlank(dimension)) {
				numberList = new JDFNumberList(paperMedia.getAttribute("Dimension"));
			}
			
		}
		
		return numberList;
	}
	
	/**
	 * ガンギングで使用するの印刷面Media要素のDimension要素を配列にして返す
	 * @return Dimension配列
	 * @throws DataFormatException
	 */
	public JDFNumberList getSheetPaperMediaDimension() throws DataFormatException {
		JDFNumberList numberList = null;
		
		// Unlike getPaperMediaDimension, which uses the first Paper media, this follows the
		// MediaRef chain to the media actually used for the ganged sheet.
		JDFMedia paperMedia = getSheetPaperMedia();
		
		if (paperMedia != null) {
			String dimension = paperMedia.getAttribute("Dimension");
			if (StringUtils.isNotBlank(dimension)) {
				numberList = new JDFNumberList(paperMedia.getAttribute("Dimension"));
			}
			
		}
		
		return numberList;

	}
	
	/**
	 * Reads the work style lazily and caches it; an empty cached value causes a re-read. The pool
	 * must contain a StrippingParams resource, because the result of getElement is used without a
	 * null check.
	 */
	public String getWorkStyle() {
		
		if ((mWorkStyle == null) || ("".equals(mWorkStyle))) {
			StringBuilder stringBuilder = new StringBuilder();
			
			// JDF:StrippingParamsを取得する
			KElement strippingParamsElement = mJdfDoc.getJDFRoot().getResourcePool().getElement("StrippingParams");
			
			// StrippingParamsを探す
			VElement strippingParamsElements = strippingParamsElement.getChildrenByTagName("StrippingParams", "", 
					new JDFAttributeMap("WorkStyle", ""), false, true, 0);
			
			
			// The search runs over nested levels too (bDirect false) with no size limit (0), and
			// only the first StrippingParams that carries WorkStyle is used.
			if (!strippingParamsElements.isEmpty()) {
				stringBuilder.append(strippingParamsElements.get(0).getAttribute("WorkStyle"));
			}
			
			// A missing attribute leaves the builder empty, and getEnum("") yields null, so that
			// case also falls back. For example "WorkAndTurn" is kept, while "Foo" or "" becomes
			// "Simplex" and is logged. The fallback is then cached, so later calls do not re-read
			// the document.
			mWorkStyle = stringBuilder.toString();
			// WorkStyle属性が無いもしくは不正な場合は取り敢えずSimplexのまま
			if ((mWorkStyle == null) || (JDFAutoStrippingParams.EnumWorkStyle.getEnum(mWorkStyle) == null)) {
				mWorkStyle = JDFAutoStrippingParams.EnumWorkStyle.Simplex.getName();
				logger.error("The Work Style from the XML document is invalid. Use the " + mWorkStyle + " as default" );

			}

		}

		return mWorkStyle;
	}
	
	/**
	 * Uses the same nested search as getWorkStyle, keyed on SheetName. It returns an empty string,
	 * not null, when no StrippingParams carries the attribute, and the result is not cached.
	 */
	public String getFirstSheetName() {
		StringBuilder stringBuilder = new StringBuilder();

	    KElement strippingParamsElement = mJdfDoc.getJDFRoot().getResourcePool().getElement("StrippingParams");
	    VElement signatureElements = strippingParamsElement.getChildrenByTagName("StrippingParams", "", 
	    		new JDFAttributeMap("SheetName", ""), false, true, 0);

	    if (!signatureElements.isEmpty()) {
	    	stringBuilder.append(signatureElements.get(0).getAttribute("SheetName"));
	    }
	
		return stringBuilder.toString();
	}
	
	/**
	 * Gutter sizeを返す
	 * もし、見つからない場合は、デフォルト値の 0.0を返す
	 * @return Gutter Size
	 */
	public double getAdditionalWidth() {
		// The gutter is read from scr:GutterSize on the sheet media. It falls back to 0.0 when
		// there is no media, the attribute is blank or it is not a number; for example "20.0"
		// gives 20.0 and "abc" gives 0.0.
		double gutterSize = 0.0;
		JDFMedia media = getSheetPaperMedia();
		if (media != null) {
			String gutterSizeString = media.getAttribute("scr:GutterSize");
			if (StringUtils.isNotBlank(gutterSizeString)) {
				try {
					gutterSize = Double.parseDouble(gutterSizeString);
				}catch(NumberFormatException e) {
					gutterSize = 0.0;
				}
			}
		}
		
		return gutterSize;
		
	}
	
	/**
	 * ガンギングエリアのリストを返す。
	 * 分割デバイスの場合はMediaLayouts情報を取得する
	 * @return エリアサイズのリスト
	 * @throws DataFormatException 
	 * @throws Exception 
	 */
	public List<LayoutArea> getLayoutAreaList() throws DataFormatException, Exception {

		// Builds one LayoutArea for each MediaLayers entry of the sheet media, or a single
		// standard area when there are no layers. isDevicedGanging tests the same MediaLayers
		// condition.
		List<LayoutArea> layoutAreaList = new ArrayList<LayoutArea>();
		
		// この時点ではBaseとなるSheetMediaのみ
		JdfMediaEx baseMediaEx = new JdfMediaEx(getSheetPaperMedia());
		if (baseMediaEx != null) {
			// The work style is resolved once and shared by every area. getWorkStyle returns a
			// valid name, so getEnum yields a constant here.
			JDFAutoStrippingParams.EnumWorkStyle workStyle = JDFAutoStrippingParams.EnumWorkStyle.getEnum(getWorkStyle());
			
			JdfMediaLayers mediaLayers = baseMediaEx.getMediaLayersElement();
			if (mediaLayers != null) {
				JdfMediaEx[] mediaList = mediaLayers.getMediaList();
				for (JdfMediaEx media: mediaList) {
					LayoutArea layoutArea = new LayoutArea();
					if (media.isStandardArea()) {
						layoutArea.setIsStandardArea(true);
						
					} else {
						layoutArea.setIsStandardArea(false);
					}
					// Layer areas are sized by the media overload: the layer's own Dimension minus
					// its invalid area. The block split used for the whole sheet is not applied.
					JDFRectangle rect = this.getArrangementBox(media);
					layoutArea.setWidth(rect.getWidth());
					layoutArea.setHeight(rect.getHeight());
					layoutArea.setWorkStyle(workStyle);
					layoutArea.setMediaInfo(media);
					layoutArea.setPaperMedia(baseMediaEx);
					// Each layer supplies its own start point, which must hold at least two values
					// (x then y).
					JDFNumberList startPoint = media.getStartPoint();
					layoutArea.setStartPoint(startPoint.doubleAt(0), startPoint.doubleAt(1));
					layoutAreaList.add(layoutArea);
					
				}				
			}else {
				// Standard Area only because there is no MediaLayer element
				LayoutArea layoutArea = new LayoutArea();
				// With no layers, the whole sheet is one standard area, sized by the work-style
				// block box of getArrangementBox().
				layoutArea.setIsStandardArea(true);
				JDFRectangle rect = this.getArrangementBox();
				layoutArea.setWidth(rect.getWidth());
				layoutArea.setHeight(rect.getHeight());
				layoutArea.setMediaInfo(baseMediaEx);
				layoutArea.setPaperMedia(baseMediaEx);
				layoutArea.setWorkStyle(workStyle);
				// The origin comes from the LayoutArea margins and the gutter, matching the
				// offsets that getArrangementBox() subtracts.
				JDFNumberList startPoint = this.getStartPoint();
				layoutArea.setStartPoint(startPoint.doubleAt(0), startPoint.doubleAt(1));
				layoutAreaList.add(layoutArea);
				
			}

		}
		
		return layoutAreaList;
	}
	
	/**
	 * 無効化エリアを取得する
	 * @return 無効化エリア
	 * @throws DataFormatException
	 */
	public JDFNumberList getInvalidArea() throws DataFormatException {
		// Defaults to four zeros. A blank or malformed scr:InvalidArea on the sheet media keeps
		// this default without reporting anything.
		JDFNumberList invalidArea = new JDFNumberList("0 0 0 0");
		String ipo = "scr:InvalidArea";

		JDFMedia media = getSheetPaperMedia();
		if (media != null) {
			if (StringUtils.isNotBlank(media.getAttribute(ipo))) {
				try {
					invalidArea = new JDFNumberList(media.getAttribute(ipo));
				} catch(DataFormatException e) {
					// keep the default area
				}
			}
		}
		return invalidArea;
	}

	/**
	 * ガンギングに使用するsheet Mediaを返す。
	 * @return SheetのMedia
	 */
	public JDFMedia getSheetPaperMedia() {
		
		
		// Cached after the first successful lookup. The chain runs first signature, then its first
		// layout sheet, then its MediaRefs, and the first rRef that names a Paper media wins.
		// getFirstSignature must not return null, and the layout sheet must be a
		// JdfStrippingParamsEx because of the cast.
		if (mSheetMediaPaper == null) {
			IFJdfElementEx[] mediaRefs = ((JdfStrippingParamsEx) this.getFirstSignature().getFirstLayoutSheet()).getMediaRef();
			if (mediaRefs != null) {
				for (IFJdfElementEx mediaRef: mediaRefs) {
					if (mediaRef != null) {
						if (StringUtils.isNotBlank(mediaRef.getAttribute("rRef"))) {
							// A ref to a plate such as "PLT001" yields null here, so the loop
							// moves on. If no ref resolves, the cache stays null and the next call
							// searches again.
							mSheetMediaPaper = getPaperMedia(mediaRef.getAttribute("rRef"));
							if (mSheetMediaPaper != null) {
								break;
							}
						}
					}
				}
			}else {
				// No MediaRef elements means there is no sheet media; nothing is cached.
				return null;
			}			
		}

		return mSheetMediaPaper;
	}
	
	/**
	 * Media要素を追加する
	 * @param media
	 */
	public void addMedia(JDFMedia media) {
		// The media is placed before the first existing Media child of the pool. When there is
		// none, target is null and the media is appended at the end.
		KElement target = mJdfDoc.getJDFRoot().getResourcePool().getElement("Media");
		mJdfDoc.getJDFRoot().getResourcePool().copyElement(media, target);
		
	}

    /**
     * Gang image box of A paper in mm unit .
     * 
     * Concept: [PaperSize -left deadmargin -space(与えられたものがあるなら使う）] / ArrayX(N up),
     *      [PaperHeightSize -bottom margin - top margin] / ArrayY.
     * 
     * @return Arrangement Box,
     */
    public JDFRectangle getArrangementBox() throws DataFormatException, Exception {

        // Computes the size of one gang block in the standard area. LayoutArea holds four margins:
        // indices 0 and 2 come off the width, and indices 1 and 3 come off the height, with index
        // 1 replaced by the gutter when the gutter is at least as large. AutoGangingParams must
        // exist, the sheet media must have a Dimension, LayoutArea needs four values and
        // LayoutBlocks needs two.
        JDFNumberList mediaDimension = null;
        IFJdfAutoGangingParams autoGangingParams = null;
        JDFRectangle rect = null;

        double additionalWidth = 0;
        JDFNumberList layoutArea = null;
        JDFNumberList layoutBlocks = null;
        JDFAutoStrippingParams.EnumWorkStyle workstyle 
                = JDFAutoStrippingParams.EnumWorkStyle.getEnum(this.getWorkStyle());


        // 余白を引いた印刷面のサイズを取得 -------------------------------------------------------------------------------
        mediaDimension = this.getSheetPaperMediaDimension();

        // The gutter competes with the top margin (index 1), and the larger of the two is
        // subtracted.
        additionalWidth = this.getAdditionalWidth();

        // 印刷面のサイズからLayoutAreaを引いた印刷全体可能エリアを取得 ----------------------------------------------
        autoGangingParams = this.getAutoGangingParams();

        layoutArea = autoGangingParams.getLayoutArea();

        layoutBlocks = autoGangingParams.getLayoutBlocks();

        // Example for Simplex with Dimension 1785.826772 x 1247.244094, LayoutArea "10 10 10 10",
        // gutter 20 and blocks "2 2": width 1785.826772-20=1765.826772, height
        // 1247.244094-20-10=1217.244094, giving a block of 882.913386 x 608.622047.
        if ((JDFAutoStrippingParams.EnumWorkStyle.Simplex == workstyle)
                || (JDFAutoStrippingParams.EnumWorkStyle.WorkAndBack == workstyle)) {
            rect = new JDFRectangle();

            rect.setLlx(0);
            rect.setLly(0);
            rect.setUrx(NumberUtils.subtractDouble(
                    mediaDimension.doubleAt(0), 
                    NumberUtils.addDouble(layoutArea.doubleAt(0), layoutArea.doubleAt(2))
                    ));
            if (NumberUtils.greaterThanOrEqual(additionalWidth, layoutArea.doubleAt(1))) {
                rect.setUry(NumberUtils.subtractDouble(mediaDimension.doubleAt(1), additionalWidth));
            } else {
                rect.setUry(NumberUtils.subtractDouble(mediaDimension.doubleAt(1), layoutArea.doubleAt(1)));
            }
            // The rectangle doubles as a scratch register: lly is 0, so getHeight returns the ury
            // just set, and the bottom margin (index 3) is subtracted from it.
            rect.setUry(NumberUtils.subtractDouble(rect.getHeight(), layoutArea.doubleAt(3)));

            // Both axes are divided by the block counts last, so the margins are removed once for
            // the whole sheet, not once per block.
            rect.setUrx(NumberUtils.divideDouble(rect.getWidth(), layoutBlocks.doubleAt(0)));
            rect.setUry(NumberUtils.divideDouble(rect.getHeight(), layoutBlocks.doubleAt(1)));
            
        } else if (JDFAutoStrippingParams.EnumWorkStyle.Perfecting == workstyle) {
            // Perfecting
            // 一面あたりの枚付サイズ = 用紙サイズ ー左右の無効エリア
            rect = new JDFRectangle();

            // Perfecting differs from Simplex only in the height: the gutter is compared against
            // both the top margin (index 1) and the bottom margin (index 3).
            rect.setLlx(0);
            rect.setLly(0);
            rect.setUrx(NumberUtils.subtractDouble(
                    mediaDimension.doubleAt(0), 
                    NumberUtils.addDouble(layoutArea.doubleAt(0), layoutArea.doubleAt(2))
                    ));
            if (NumberUtils.greaterThanOrEqual(additionalWidth, layoutArea.doubleAt(1))) {
                rect.setUry(NumberUtils.subtractDouble(mediaDimension.doubleAt(1), additionalWidth));
            } else {
                rect.setUry(NumberUtils.subtractDouble(mediaDimension.doubleAt(1), layoutArea.doubleAt(1)));
            }
            // With the earlier example, a gutter of 20 beats both margins of 10, so the height is
            // 1247.244094-20-20=1207.244094, which divided by 2 gives 603.622047.
            if (NumberUtils.greaterThanOrEqual(additionalWidth, layoutArea.doubleAt(3))) {
                rect.setUry(NumberUtils.subtractDouble(rect.getHeight(), additionalWidth));
            } else {
                rect.setUry(NumberUtils.subtractDouble(rect.getHeight(), layoutArea.doubleAt(3)));
            }

            rect.setUrx(NumberUtils.divideDouble(rect.getWidth(), layoutBlocks.doubleAt(0)));
            rect.setUry(NumberUtils.divideDouble(rect.getHeight(), layoutBlocks.doubleAt(1)));

        } else if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTurn == workstyle) {
            // WorkAndTurn

            rect = new JDFRectangle();

            rect.setLlx(0);
            rect.setLly(0);

            // WorkAndTurn uses half the sheet width and subtracts only the left margin (index 0).
            // For example 1785.826772/2-10=882.913386.
            rect.setUrx(NumberUtils.subtractDouble(
                    NumberUtils.divideDouble(mediaDimension.doubleAt(0), 2.0), layoutArea.doubleAt(0)));
            if (NumberUtils.greaterThanOrEqual(additionalWidth, layoutArea.doubleAt(1))) {
                rect.setUry(NumberUtils.subtractDouble(
                        mediaDimension.doubleAt(1), additionalWidth));

            } else {
                rect.setUry(NumberUtils.subtractDouble(
                        mediaDimension.doubleAt(1), layoutArea.doubleAt(1)));

            }            
            rect.setUry(NumberUtils.subtractDouble(
                    rect.getHeight(), layoutArea.doubleAt(3)));

            // 左右対称に配置可能なエリアを考慮。
            if (layoutBlocks.doubleAt(0) > 1) {
                // Blocks are counted across both halves, so the half width is doubled before
                // dividing. With the width 882.913386, 2 blocks give 882.913386 and 4 blocks give
                // 441.456693; a single block keeps the half width.
                rect.setUrx(NumberUtils.divideDouble(
                        NumberUtils.multiplyDouble(rect.getWidth(), 2.0), layoutBlocks.doubleAt(0)));
            } else {
                rect.setUrx(rect.getWidth());
            }
            rect.setUry(NumberUtils.divideDouble(rect.getHeight(), layoutBlocks.doubleAt(1)));
            
        } else if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTumble == workstyle) {
            // WorkAndTumble

            rect = new JDFRectangle();
            // WorkAndTumble halves the height instead of the width. The width takes the full
            // Dimension minus the left and right margins, and lly is not set here.
            rect.setLlx(0);
            rect.setUrx(NumberUtils.subtractDouble(
                    mediaDimension.doubleAt(0), 
                    NumberUtils.addDouble(layoutArea.doubleAt(0), layoutArea.doubleAt(2))
                    ));
            // The height becomes half the sheet height minus the larger of the gutter and the top
            // margin; the bottom margin (index 3) is not subtracted. For example
            // 1247.244094/2-20=603.622047.
            if (NumberUtils.greaterThanOrEqual(additionalWidth, layoutArea.doubleAt(1))) {
                rect.setUry(NumberUtils.subtractDouble(
                        NumberUtils.divideDouble(mediaDimension.doubleAt(1), 2.0), additionalWidth));

            } else {
                rect.setUry(NumberUtils.subtractDouble(
                        NumberUtils.divideDouble(mediaDimension.doubleAt(1), 2.0), layoutArea.doubleAt(1)));
            }

            double tmpHeight = 0.0;
            // Vertical blocks span both halves: with 2 rows, 603.622047*2/2=603.622047; with 1
            // row, the half height is kept as is.
            if (layoutBlocks.doubleAt(1) > 1) {
                tmpHeight = NumberUtils.divideDouble(
                        NumberUtils.multiplyDouble(rect.getHeight(), 2.0), layoutBlocks.doubleAt(1));
            } else {
                tmpHeight = rect.getHeight();
            }
            rect.setUrx(NumberUtils.divideDouble(rect.getWidth(), layoutBlocks.doubleAt(0)));
            rect.setUry(tmpHeight);

        } else {
            // Work styles other than the four handled above end here with a checked Exception.
            throw new java.lang.Exception("Do not suport the work style ["
            + workstyle + "] in this version.");
        }

        return rect;
    }
	
    /**
     * Gang image box of MediaEx layer of B format in mm unit.
     * 
     * @param mediaRoot
     * @return Arrangement Box,
     */
    public JDFRectangle getArrangementBox(JdfMediaEx mediaRoot) throws DataFormatException, Exception {
    
        // Computes the box for a single media layer. All five supported work styles share one
        // formula: Dimension minus the invalid area, with indices 0 and 2 taken off the width and
        // 1 and 3 off the height. For example 1000 x 700 with "10 20 30 40" gives 960 x 640.
        JDFRectangle rect = null;
        JDFAutoStrippingParams.EnumWorkStyle workstyle 
                = JDFAutoStrippingParams.EnumWorkStyle.getEnum(this.getWorkStyle());
    
        // 版面サイズを取得する。メディアを分割する場合、分割後のメディア情報から版面サイズを計算する。
        JDFNumberList sheetDimension = this.getDividedMediaDimension(mediaRoot.getMedia());
    
        // A separate list is built from the string form of the layer's invalid area, so the values
        // read here do not depend on later edits to the layer's list.
        JDFNumberList invalidArea = new JDFNumberList(mediaRoot.getInvalidArea().toString());
    
        // The layer media must carry a Dimension attribute; otherwise sheetDimension is null and
        // the first doubleAt fails.
        if ((JDFAutoStrippingParams.EnumWorkStyle.Simplex == workstyle) 
                || (JDFAutoStrippingParams.EnumWorkStyle.Perfecting == workstyle)
                || (JDFAutoStrippingParams.EnumWorkStyle.WorkAndBack == workstyle) 
                || (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTurn == workstyle)
                || (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTumble == workstyle)) {
            rect = new JDFRectangle();
            rect.setLlx(0);
            rect.setLly(0);
            // Unlike getArrangementBox(), no gutter, LayoutArea or LayoutBlocks take part here.
            rect.setUrx(NumberUtils.subtractDouble(
                    sheetDimension.doubleAt(0), NumberUtils.addDouble(invalidArea.doubleAt(0), invalidArea.doubleAt(2))));
            rect.setUry(NumberUtils.subtractDouble(
                    sheetDimension.doubleAt(1), NumberUtils.addDouble(invalidArea.doubleAt(1), invalidArea.doubleAt(3))));
    
        } else {
            throw new java.lang.Exception("Do not suport the work style ["+ workstyle + "] in this version.");
        }
    
        return rect;
    }

    /**
     * 渡されたMediaから版面サイズを求める
     * @param media
     * @return
     */
    public JDFNumberList getDividedMediaDimension(JDFMedia media)
            throws DataFormatException {
    
        // Same parsing as getPaperMediaDimension, but for any given media. A null media or a blank
        // Dimension gives null.
        JDFNumberList numberList = null;
        JDFMedia paperMedia = media;
    
        if (paperMedia != null) {
            String dimension = paperMedia.getAttribute("Dimension");
            if (StringUtils.isNotBlank(dimension)) {
                numberList = new JDFNumberList(paperMedia.getAttribute("Dimension"));
            }
            
        }
    
        return numberList;
    
    }

	/**
	 * スタートポイントを取得する。
 	 * @return
	 * @throws DataFormatException 
	 */
	public JDFNumberList getStartPoint() throws DataFormatException {
		// 原点
		JDFNumberList numberList = new JDFNumberList(new java.util.Vector<Double>());
		// Builds the origin of the standard area. x is the left margin of LayoutArea, and y is the
		// larger of the gutter and the top margin. For example, gutter 20 with "10 10 10 10" gives
		// (10, 20).
		double baseX = 0;
		double baseY = 0;
 
		// AutoGangingParams must exist and LayoutArea must hold at least two values, because
		// neither is null-checked.
		double additionalWidth = this.getAdditionalWidth();
	    IFJdfAutoGangingParams autoGangingParams = this.getAutoGangingParams();
	    // LayoutAreaから原点を特定し、Y方向はgutter sizeとLayoutAreaの大きい方を用いる
	    JDFNumberList layoutArea = autoGangingParams.getLayoutArea();

		baseX = layoutArea.doubleAt(0);
		baseY = NumberUtils.greaterThanOrEqual(additionalWidth, layoutArea.doubleAt(1)) ? additionalWidth : layoutArea.doubleAt(1);
		
		numberList.add(baseX);
		numberList.add(baseY);

	    return numberList;
	}
	
	/**
	 * Returns the live document held by this wrapper, so edits made through it change what every
	 * accessor here reads.
	 */
	@Override
	public JDFDoc getJdfDoc() {
		return mJdfDoc;
	}
	

	/**
	 * Sets Signatures
	 * @param signatures
	 */
	@Override
	public void addSignatures(IFJdfSignature[] signatures) {

		// Each signature is inserted under the first StrippingParams resource, after its existing
		// children. Every array entry must be a JdfSignature because of the cast, and the array
		// must not be null.
		KElement target = mJdfDoc.getJDFRoot().getResourcePool().getElement("StrippingParams");
		
		for (IFJdfSignature signature: signatures) {
			target.copyElement(((JdfSignature)signature).getElement(), null);
		}
	}

	/**
	 * Sets a signature
	 * @param signature
	 */
	@Override
	public void addBinderySignature(JDFBinderySignature signature) {
		
		((JDFElement)mJdfDoc.getJDFRoot().getResourcePool()).copyElement(signature, null);
	}	
	
	
	@Override
	public IFJdfSignature[] getSignatures() {
		// Collects each StrippingParams at any depth below the root StrippingParams that carries
		// SignatureName, skipping elements not typed JDFStrippingParams. The result is an empty
		// array rather than null when nothing matches.
		List<IFJdfSignature> signatureList = new ArrayList<IFJdfSignature>();
		
	    KElement strippingParamsResource = mJdfDoc.getJDFRoot().getResourcePool().getElement("StrippingParams");
	    VElement signatureElements = strippingParamsResource.getChildrenByTagName("StrippingParams", "", 
	    		new JDFAttributeMap("SignatureName", ""), false, true, 0);
	    
	    if (signatureElements != null && !signatureElements.isEmpty()) {
		    for (KElement element: signatureElements) {
		    	if (element instanceof JDFStrippingParams) {
		    		signatureList.add(new JdfSignature((JDFStrippingParams) element));
		    	}
		    }
	    }
	    return signatureList.toArray(new IFJdfSignature[0]);
	}

	@Override
	public IFJdfSignature getFirstSignature() {
		// Returns the first signature in document order, or null. getSheetPaperMedia builds its
		// MediaRef lookup on this.
		JdfSignature signature = null;
		
	    KElement strippingParamsResource = mJdfDoc.getJDFRoot().getResourcePool().getElement("StrippingParams");
	    VElement signatureElements = strippingParamsResource.getChildrenByTagName("StrippingParams", "", 
	    		new JDFAttributeMap("SignatureName", ""), false, true, 0);
	    
	    if (!signatureElements.isEmpty()) {
	    	KElement element = signatureElements.get(0);
	    	if (element instanceof JDFStrippingParams) {
	    		signature = new JdfSignature((JDFStrippingParams) element);
	    	}
	    }
	    
	    return signature;
	}

	@Override
	public IFJdfGangingRoot convertToJdfGangingOutput() {
		// Deep copy
		JdfGangingRoot jdfGangingOutputRoot = new JdfGangingRoot(this.toXMLString());
		
		// The copy is a fresh parse of this document's XML, so removing AutoGangingParams affects
		// only the copy. Its caches start empty and are filled again on use.
		jdfGangingOutputRoot.removeAutoGangingParam();
		
		return jdfGangingOutputRoot;		
	}
	
	/**
	 * 工程設計最低限の情報が揃っているかをチェックする
	 */
	@Override
	public boolean checkRequiredInfo() {
		// The checks short-circuit left to right. The document, root and pool must pass before
		// getAutoGangingParams and getPaperMedia, which dereference the pool without checks.
		boolean isOK = true;
		
		if (mJdfDoc == null
				|| mJdfDoc.getJDFRoot() == null
				|| mJdfDoc.getJDFRoot().getResourcePool() == null
				|| this.getAutoGangingParams() == null
				|| this.getPaperMedia() == null) {
			isOK = false;
			
		}
		
		return isOK;
	}
	
	@Override
	public boolean checkRequiredOutputInfo() {
		boolean isOK = true;
		
		// Required output data means a Paper media plus the signature array, in addition to the
		// document structure.
		if (mJdfDoc == null
				|| mJdfDoc.getJDFRoot() == null
				|| mJdfDoc.getJDFRoot().getResourcePool() == null
				|| this.getPaperMedia() == null
				|| this.getSignatures() == null) {
			isOK = false;
			
		}
		
		return isOK;
		
	}

	/**
	 * Remove Gang parameters from current data
	 */
	@Override
	public void removeAutoGangingParam() {
		// Removes only the first scr:AutoGangingParams child (index 0) of the pool.
		getJdfDoc().getJDFRoot().getResourcePool().removeChild("scr:AutoGangingParams", "", 0);
	}
	
	
	/**
	 * Removes all signatures from current data
	 */
	@Override
	public void removeAllSignatures() {
		// Removes the signature-level StrippingParams carrying SignatureName from the root
		// StrippingParams element, along with everything nested under them. The root
		// StrippingParams itself stays.
		mJdfDoc.getJDFRoot().getResourcePool().getElement("StrippingParams").
			removeChildren("StrippingParams", "", 
					new JDFAttributeMap("SignatureName", ""));

	}
	
	@Override
	public void removeSheetMedia() {
		
		// The cached media is removed first and the cache cleared afterwards. The next
		// getSheetPaperMedia call therefore resolves the MediaRef again instead of returning the
		// detached element.
		this.getJdfDoc().getJDFRoot().getResourcePool().removeChild(this.getSheetPaperMedia());
		mSheetMediaPaper = null;
		
	}
	
	@Override
	public void addSheetMedia(JDFMedia media) {
		if (media != null) {
			// The media is appended to the pool. It becomes the sheet media only if a sheet
			// MediaRef rRef names its ID and its type is Paper.
			this.getJdfDoc().getJDFRoot().getResourcePool().copyElement(media, null);
		}
	}

	/**
	 * ガンギングの出力結果に当たる部分を削除する。
	 */
	@Override
	public void removeAsesembly() {
		// Removes only the first Assembly child of the pool.
		getJdfDoc().getJDFRoot().getResourcePool().removeChild("Assembly", "", 0);
		
	}
	
	/**
	 * Adds an assembly
	 * @param assembly
	 */
	@Override
	public void addAssembly(JDFAssembly assembly) {
		if (assembly != null) {
			// The assembly is appended to the end of the pool; a null argument is ignored.
			this.getJdfDoc().getJDFRoot().getResourcePool().copyElement(assembly, null);
		}
	}
	
	
	@Override
	public void removeAllMedia() {
		// The null attribute map means there is no attribute filter, so every direct Media child
		// is removed. The cache is cleared because it may point at one of them.
		getJdfDoc().getJDFRoot().getResourcePool().removeChildren("Media", "", null);
		mSheetMediaPaper = null;
		
	}
	
	
	/**
	 * 	Removes StrippingParam
	 */
	@Override
	public void removeStrippingParam() {
		JDFResourcePool resourcePool = this.getJdfDoc().getJDFRoot().getResourcePool();

		// Removing the first StrippingParams also drops every signature and sheet nested in it.
		// mWorkStyle is not reset, so getWorkStyle keeps returning the previously cached value.
		resourcePool.removeChild("StrippingParams", "", 0);
	}

	/**
	 * JDF root layer StrippingParamを追加する
	 * @param strippingParams
	 */
	@Override
	public void addStrippingParam(JDFStrippingParams strippingParams) {

		if (strippingParams != null) {
			// Appended at the end of the pool, so getElement("StrippingParams") finds it only if
			// no earlier StrippingParams child exists.
			this.getJdfDoc().getJDFRoot().getResourcePool().copyElement(strippingParams, null);
			
		}
		
	}

	/**
	 * AutoGangingParamsを追加する
	 * @param autoGangingParams
	 */
	@Override
	public void addAutoGangingParam(IFJdfAutoGangingParams autoGangingParams) {

		if (autoGangingParams != null) {
			// The element wrapped by the parameters object is inserted, not the wrapper itself.
			this.getJdfDoc().getJDFRoot().getResourcePool().copyElement(autoGangingParams.getRootElement(), null);
			
		}
		
	}

	/**
	 * 新規にASMエレメントを作成する。
	 * 接続元と同じドキュメントをもつ(子エレメントでない)
	 * @return
	 */
	@Override
	public JDFAssembly createAssembly() {
		// The new element belongs to this document but is not attached to any parent; it shows up
		// only after addAssembly. The owner document must be a Xerces CoreDocumentImpl because of
		// the cast.
		return new JDFAssembly((CoreDocumentImpl) this.getJdfDoc().getJDFRoot().getResourcePool().getOwnerDocument(), null, "Assembly");
		
	}
	
	/**
	 * 新規にAutoGangingParamsエレメント作成.
	 * @return AutoGangingParams
	 */
	@Override
	public JdfAutoGangingParams createAutoGangingParams() {
		// The parameters object is built on this document's owner document and stays detached
		// until addAutoGangingParam.
		return new JdfAutoGangingParams(this.getJdfDoc().getJDFRoot().getResourcePool().getOwnerDocument());
		
	}
	/**
	 * 新規にBinderySignatureエレメントを作成する。
	 * JDF のルートレイヤー直下にあるリソースタイプ
	 * @return
	 */
	@Override
	public JDFBinderySignature createBinderySinature() {
		// Detached until addBinderySignature; the CoreDocumentImpl cast applies as in
		// createAssembly.
		return new JDFBinderySignature((CoreDocumentImpl) this.getJdfDoc().getJDFRoot().getResourcePool().getOwnerDocument(), null, "BinderySignature");
	}
	
	/**
	 * 新規にStrippingParamsエレメントを作成する
	 * @return
	 */
	@Override
	public JDFStrippingParams createStrippingParam() {
		// Detached until it is added through addStrippingParam or nested under another
		// StrippingParams.
		return new JDFStrippingParams((CoreDocumentImpl) this.getJdfDoc().getJDFRoot().getResourcePool().getOwnerDocument(), null, "StrippingParams");
	}
	
	/**
	 * 新規にMediaエレメントを作成する
	 * JDF のルートレイヤー直下にあるリソースタイプ
	 * @return
	 */
	@Override
	public JDFMedia createMedia() {
		// Detached until addMedia or addSheetMedia places it in the pool.
		return new JDFMedia((CoreDocumentImpl) this.getJdfDoc().getJDFRoot().getResourcePool().getOwnerDocument(), null, "Media");
	}
	
	
	@Override
	public void removeAllBinderySignature() {
		// Removes every direct BinderySignature child of the pool, with no attribute filter.
		getJdfDoc().getJDFRoot().getResourcePool().removeChildren("BinderySignature", "", null);
	}
	
	/**
	 * For test client
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// The template path is relative, so it is resolved against the working directory.
			File file = new File("TemplateSkeltonJDF.xml");
			JdfGangingRoot jdfGangingRoot = new JdfGangingRoot(file);
					
			// update the source XML file
			// delete the old ganging parameters
			jdfGangingRoot.removeAutoGangingParam();
			
			// delete the old Assembly
			jdfGangingRoot.removeAsesembly();
			
			// delete the old Media
			jdfGangingRoot.removeAllMedia();
			
			// delete the old StrippingParam
			jdfGangingRoot.removeStrippingParam();
						
			// Set the new Ganging parameters

	
			// add or reset the new AutoGangingParam
			IFJdfAutoGangingParams params = jdfGangingRoot.createAutoGangingParams();
			// The parameters below stay in the detached element until addAutoGangingParam attaches
			// it near the end of main.
			params.setLayoutDirection(JdfAutoGangingParams.LayoutDirectionEnum.Parallel);
			params.setLayoutOrder(JdfAutoGangingParams.LayoutOrderEnum.Auto);
			params.setLayoutRule(JdfAutoGangingParams.LayoutRuleEnum.XDirection);
			params.setGapSetting(JdfAutoGangingParams.GapSettingEnum.Space);
			params.setGapWidthX(10.0);
			params.setGapWidthY(10.0);
			params.setUsageSheet(JdfAutoGangingParams.UsageSheetsEnum.FoldsOnOneSheet);
			params.setLayoutBlocks(new JDFNumberList("2 2"));
			params.setMaxWastePage(5);

			// add or reset the new Assembly
			JDFAssembly assembly = jdfGangingRoot.createAssembly();
			assembly.setID("ASM.1.1");
			assembly.setOrder(JDFAutoAssembly.EnumOrder.Collecting);
			assembly.setStatus(JDFResource.EnumResStatus.Available);
			assembly.setBindingSide(JDFAutoAssembly.EnumBindingSide.Left);
						
			// ”xmlns”属性を削除する
			assembly.removeAttribute("xmlns");

			// if you don't do the next statement, then you can NOT see this impact on the outcome 
			jdfGangingRoot.addAssembly(assembly);
			
			
			// ------------------------------------------------------
			// Root StrippingParams
			JDFStrippingParams jdfRootStrippingParams = jdfGangingRoot.createStrippingParam();
			// converts
			JdfStrippingParamsEx jdfRootStrippingParamsEx = new JdfStrippingParamsEx(jdfRootStrippingParams);
						
			// The PartIDKeys define three nesting levels: signature, then sheet, then bindery
			// signature. The signature and sheet StrippingParams below follow this order.
			jdfRootStrippingParams.setID("STP.1.1");
			jdfRootStrippingParams.setStatus(JDFResource.EnumResStatus.Available);
			jdfRootStrippingParams.setPartIDKeys(new VString("SignatureName SheetName BinderySignatureName"));
			
			// ------------------------------------------------------
			// StrippingParams (Signature)
			JDFStrippingParams jdfSignatureStrippingParams = jdfRootStrippingParamsEx.createStrippingParam();
			
			JdfStrippingParamsEx jdfSignatureStrippingParamsEx = new JdfStrippingParamsEx(jdfSignatureStrippingParams); 
			// SignatureName is the attribute that getSignatures and getFirstSignature filter on.
			jdfSignatureStrippingParams.setSignatureName("SIG.1");
			
			// ------------------------------------------------------
			// StrippingParams (Sheet)
			JDFStrippingParams jdfSheetStrippingParams = jdfSignatureStrippingParamsEx.createStrippingParam();
			
			
			// Perfecting is the WorkStyle that getWorkStyle finds first, so it selects the
			// Perfecting branch of getArrangementBox.
			jdfSheetStrippingParams.setSheetName("SIG.1");
			jdfSheetStrippingParams.setWorkStyle(JDFAutoStrippingParams.EnumWorkStyle.Perfecting);
			jdfSheetStrippingParams.setDescriptiveName("SHT.1.");
			
			// converted
			JdfStrippingParamsEx jdfSheetStrippingParamsEx = new JdfStrippingParamsEx(jdfSheetStrippingParams);
			
			// create MediaRef
			JDFElement jdfMediaRefA = jdfSheetStrippingParamsEx.createMediaRef("PAP0001");
			// Of the two refs, getSheetPaperMedia resolves only "PAP0001", because the other ref
			// does not name a Paper media.
			JDFElement jdfMediaRefB = jdfSheetStrippingParamsEx.createMediaRef("PLT001");
			jdfSheetStrippingParamsEx.addMediaRef(jdfMediaRefA);			
			jdfSheetStrippingParamsEx.addMediaRef(jdfMediaRefB);

			// The levels are nested from the bottom up, sheet into signature and signature into
			// root, before the root is attached to the pool.
			jdfSignatureStrippingParamsEx.addStrippingParam(jdfSheetStrippingParams);
			jdfRootStrippingParamsEx.addStrippingParam(jdfSignatureStrippingParams);
			jdfGangingRoot.addStrippingParam(jdfRootStrippingParams);
						
			// add Media(印刷の用紙に関する全体情報)
			// paper
			JDFMedia media = jdfGangingRoot.createMedia();
			JdfMediaEx mediaAdd = new JdfMediaEx(media);
			media.setID("PAP0001");
			media.setBrand("A");
			media.setStatus(JDFResource.EnumResStatus.Available);
			media.setWeight(135.0);
			
			// Width first, then height; getArrangementBox reads these through doubleAt(0) and
			// doubleAt(1).
			JDFXYPair dimension = new JDFXYPair("1785.826772 1247.244094");
			media.setDimension(dimension);
			media.setMediaType(JDFAutoMedia.EnumMediaType.Paper);
			media.setMediaUnit(JDFAutoMedia.EnumMediaUnit.Sheet);
			media.setProductID("PAP.135.63000x44000.9.1");
			media.setThickness(80.0);
			media.setGrainDirection(JDFAutoMedia.EnumGrainDirection.LongEdge);
			media.setDescriptiveName("AA");
			
			// add or reset the new Media ganging parameters
			mediaAdd.setGutterSize(20.0);
			// These values feed the invalid-area and gutter lookups used by getInvalidArea,
			// getAdditionalWidth and getStartPoint.
			mediaAdd.setInvalidArea(new JDFRectangle("10 10 10 10"));		
			mediaAdd.setMediaAnchor(JdfMediaEx.MediaAnchorEnum.Center);
			mediaAdd.setOffset(new JDFNumberList("0 0"));			
			jdfGangingRoot.addMedia(mediaAdd.getMedia());

			// set the new ganging parameters
			// install the current AutoGangingParam to the output Jdf file
			// ------------------------------------------------------
			// ------------Set the new Ganging parameters------------
			// ------------------------------------------------------
			JdfGangingJob jdfGangingJob = params.createGangingJob();
			// The ganging job is built on the detached parameters and added to them through
			// addGangingJob further down.
			jdfGangingJob.setBinderySignatureName("JobID_SecID_0000");
			jdfGangingJob.addBinderySignatureRef(jdfGangingJob.createBinderySignatureRef("BinderySigID0000"));

			// FoldParam
			JdfFoldParams jdfFoldParams = jdfGangingJob.createFoldParam();

			jdfFoldParams.setPrintRun(200);
			
			// add or reset the new FoldParam parameters
			// TrimBox
			jdfFoldParams.setTrimBox(new JDFRectangle("200 200 200 200"));
			// MediaBox
			jdfFoldParams.setMediaBox(new JDFRectangle("210 210 210 210"));
			// add or reset the new FoldParam parameters
			// isUsed
			jdfFoldParams.setIsUsed(false);						
			jdfFoldParams.setInnerGasp(false);
			// add or reset the new FoldParam parameters
			// StripCellParam
			JDFStripCellParams jdfStripCellParams = jdfFoldParams.createStripCellParam();
			// converted
			JdfStripCellParamsEx jdfStripCellParamsEx = new JdfStripCellParamsEx(jdfStripCellParams);

			jdfStripCellParams.setBleedFace(0.0);
			jdfStripCellParams.setBleedFoot(0.0);
			jdfStripCellParams.setSpine(0.0);
			jdfStripCellParams.setTrimFace(0.0);
			jdfStripCellParams.setTrimFoot(0.0);
			jdfStripCellParams.setTrimHead(0.0);
			// add or reset the new FoldParam parameters
			// TrimSize
			jdfStripCellParams.setTrimSize(new JDFXYPair("425.1968505 255.1181103"));
			jdfStripCellParamsEx.setNombrePrefix("AA");
			
			// add the StripCellParam to the FoldParam
			jdfFoldParams.addStripCellParam((JDFStripCellParams) jdfStripCellParamsEx.getElement());
			
			// FoldParam/UsedColors
			List<String> colors = new ArrayList<String>();
			colors.add("Cyan");
			colors.add("Magenta");
			colors.add("Yellow");
			colors.add("Black");			
			jdfFoldParams.addUsedColor(jdfFoldParams.createListUsedColor(colors));
			
			// Media
			jdfFoldParams.createMedia();
			// The same media object is edited again here after addMedia, and then passed to the
			// fold parameters.
			media.setID("MD10100");
			media.setStatus(JDFResource.EnumResStatus.Available);
			media.setWeight(135.0);
			media.setMediaType(JDFAutoMedia.EnumMediaType.Paper);
			media.setThickness(80.0);
			media.setDescriptiveName("Coated 64");

			// add or reset the new FoldParam parameters
			// Media
			jdfFoldParams.addMedia(media);
			// add the FoldParam to the GangingJob
			jdfGangingJob.addFoldParam(jdfFoldParams);
			
			// params:GangingJob
			params.addGangingJob(jdfGangingJob);
			
			// add or reset the new ganging parameters
			jdfGangingRoot.addAutoGangingParam(params);

			// for test 
			System.out.println("==== JdfGangingRoot ====");
			System.out.println(jdfGangingRoot.getID());
			System.out.println(jdfGangingRoot.getJobID());
			System.out.println(jdfGangingRoot.getJobPartID());
			System.out.println(jdfGangingRoot.getMaxVersion());
			
			
			System.out.println("==== AutoGangingParams() ====");
			IFJdfAutoGangingParams autoParams = jdfGangingRoot.getAutoGangingParams();
			System.out.println(autoParams.getLayoutRule().getName());
			
			System.out.println("Layout rule: " + autoParams.getLayoutRule().getName());
			System.out.println("Layout order: " + autoParams.getLayoutOrder().getName());
			System.out.println("Layout direction: " + autoParams.getLayoutDirection().getName());
			System.out.println("Gap setting: " + autoParams.getGapSetting().getName());
			System.out.println("Gap Width X: " + autoParams.getGapWidthX());
			System.out.println("Gap Width Y: " + autoParams.getGapWidthY());
			System.out.println("Usage sheet: " + autoParams.getUsageSheets().getName());
			System.out.println("Layout block: " + autoParams.getLayoutBlocks());
			System.out.println("MaxWastePage: " + autoParams.getMaxWastePage());
			System.out.println("==== GangingJobs ====");
			System.out.println(autoParams.getGangingJobs());
			for (IFJdfGangingJob myJob: autoParams.getGangingJobs()) {
				System.out.println("==== BinderySignature ====");
				String bindingSignatureName = ((JdfGangingJob) myJob).getResource().getBinderySignatureName();		
				IFJdfElementEx stripCellParam = ((JdfStrippingParamsEx) myJob).getStripCellParams();
				System.out.println("Trim Size: " + stripCellParam.getAttribute("TrimSize"));
				System.out.println(bindingSignatureName);
				System.out.println("==== FoldParam ====");
				System.out.println(myJob.getFoldParams());
				System.out.println(myJob.getFoldParams().getPrintRun());
				System.out.println(myJob.getFoldParams().getTrimBox());				
				System.out.println("    ==== UsedColors ====");
				System.out.println(myJob.getFoldParams().getUsedColors());
				for (KElement uc: myJob.getFoldParams().getUsedColors()) {
					System.out.println(uc);
				}
				
				System.out.println("    ==== Media ====");
				System.out.println("descriptive: " + ((JdfStrippingParamsEx) myJob).getMedia().getAttribute("DescriptiveName"));
				System.out.println("thickness: " + ((JdfStrippingParamsEx) myJob).getMedia().getAttribute("Thickness"));
				System.out.println("weight: " + ((JdfStrippingParamsEx) myJob).getMedia().getAttribute("Weight"));
			}
			
			GangingUtil.getFolds(autoParams);
			
			System.out.println("==== Media ====");
			for (JDFMedia m: jdfGangingRoot.getAllMedia()) {
				System.out.println(m.getAttribute("Dimension"));
				System.out.println(m);
			}
			
			System.out.println(jdfGangingRoot.getPaperMediaDimension());
			System.out.println("==== Bindery Signatures ====");
			
			for (JDFBinderySignature s: jdfGangingRoot.getBinderySignatures()) {
				System.out.println(s);
			}
			System.out.println("==== Assemply ====");
			System.out.println(jdfGangingRoot.getAssembly());
			
			System.out.println("==== XML String ====");
			System.out.println(jdfGangingRoot.toXMLString());
			
			System.out.println("====== WorkStyle =====");
			String workstyle = jdfGangingRoot.getWorkStyle();
			System.out.println(workstyle);
				
			System.out.println("====== Arrangement Box =====");
	        // Reaches the Perfecting branch, which needs a LayoutArea from the AutoGangingParams
	        // attached above.
	        JDFRectangle rect = jdfGangingRoot.getArrangementBox();
	        System.out.println(rect);
			
			System.out.println("==== JdfGangingOuputroot ====");			
			// Prints the copy without AutoGangingParams; the source document keeps its own.
			IFJdfGangingRoot jdfGangingOutputRoot = jdfGangingRoot.convertToJdfGangingOutput();
			System.out.println(((JdfGangingRoot) jdfGangingOutputRoot).toXMLString());						
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Signatureに対する分割デバイスか単一ガンギングかの状態設定
	 * @return true: divided ganging, false: Single ganging
	 */
	public boolean isDevicedGanging() {
		// True only when the resolved sheet media has a MediaLayers element. This is the same
		// condition that makes getLayoutAreaList produce one area per layer.
		boolean isDevicedGang = false;
		
		// Media情報と　StrippingParamの具体的な情報確定のあとに使用すること
		// StrippingParamの根がImposedSheetの段階では間違えた情報が得られることがある。
		JDFMedia sheetPaperMedia = this.getSheetPaperMedia();
		if (sheetPaperMedia != null) {
			if (new JdfMediaEx(sheetPaperMedia).hasMediaLayersEmement()) {
				isDevicedGang = true;
			}
		}
		
		return isDevicedGang;
	}

	@Override
	public JdfCuttingParamsEx getCuttingParam() {
		
		JdfCuttingParamsEx cuttingParamsEx = null;
		// Returns the first CuttingParams child of the pool wrapped, or null when there is none.
		KElement cuttingParams = mJdfDoc.getJDFRoot().getResourcePool().getElement("CuttingParams");
		
		if (cuttingParams != null) {
			cuttingParamsEx = new JdfCuttingParamsEx(cuttingParams);
		}
		
		return  cuttingParamsEx;
	}

	@Override
	public void removeAllCuttingParams() {
		// Removes every direct CuttingParams child of the pool.
		mJdfDoc.getJDFRoot().getResourcePool().removeChildren("CuttingParams", "", null);
		
	}

	@Override
	public JdfCuttingParamsEx createCuttingParams() {
		// Built with an empty namespace on this element's owner document, and detached until
		// addCuttingParams.
		JdfCuttingParamsEx cuttingParamsEx = new JdfCuttingParamsEx(new JDFElement((CoreDocumentImpl)this.getElement().getOwnerDocument(), "", "CuttingParams"));
		return cuttingParamsEx;
	}

	@Override
	public void addCuttingParams(IFJdfCuttingParamsEx cuttingParamsEx) {
		// Appended to the end of the pool; a null argument is ignored.
		if (cuttingParamsEx != null) {
			((JDFElement)mJdfDoc.getJDFRoot().getResourcePool()).copyElement(cuttingParamsEx.getElement(), null);
		}
	}

	@Override
	public JdfScrDocPages createScrDocPages() {

		// Created on the same document with the scr prefix in its name, and detached until
		// addScrDocPages.
		return new JdfScrDocPages(new JDFElement((CoreDocumentImpl)this.getElement().getOwnerDocument(), "", "scr:DocPages"));
	}

	@Override
	public void addScrDocPages(JdfScrDocPages jdfScrDocPages) {
		if (jdfScrDocPages != null) {
			// Appended to the end of the pool, so getScrDocPages finds it only if no earlier
			// scr:DocPages child exists.
			getJdfDoc().getJDFRoot().getResourcePool().copyElement(jdfScrDocPages.getElement(), null);
		}
		
	}

	@Override
	public JdfScrDocPages getScrDocPages() {
		JdfScrDocPages jdfScrDocPages = null;
		
		// The found element is cast to JDFElement for the wrapper. The result is null when the
		// pool has no scr:DocPages.
		KElement element = getJdfDoc().getJDFRoot().getResourcePool().getElement("scr:DocPages");
		if (element != null) {
			jdfScrDocPages = new JdfScrDocPages((JDFElement)element);
		}
		
		return jdfScrDocPages;
	}

	@Override
	public void removeScrDocPages() {
		
		// Removes only the first scr:DocPages child of the pool.
		getJdfDoc().getJDFRoot().getResourcePool().removeChild("scr:DocPages", "", 0);
	}
		
}

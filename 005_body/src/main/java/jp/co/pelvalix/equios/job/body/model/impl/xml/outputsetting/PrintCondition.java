/*
 * Models the PrintCondition element nested under OutputSetting: five attributes, single Printer,
 * Media, Recorder and NamedFeature children, and ordered lists of PrintingParams and OptionParams.
 * Change tracking goes through the UpdateManagerInterface passed to the constructor, which is also
 * handed to both lists; public setters call a private Base setter and then report a change to that
 * manager. parseElement and appendChild load values without reporting changes. makeTextElement
 * turns set attributes into Properties, writes the opening text, then each child and list entry in
 * a fixed order, and closes the element only when something was nested.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 再印刷機能用JOBに定義された「PrintCondition」要素クラス
 */
public class PrintCondition implements DataObjectInterface{
	
	/* 要素名称 */
	public static final String ELEMENT_NAME = "PrintCondition";
	
	/* 属性名称 */
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	public static final String ATTRIBUTE_NAME_AMOUNT = "Amount";
	public static final String ATTRIBUTE_IS_AMOUNT_USE_JOB_PRP = "IsAmountUseJobPrp";
	public static final String ATTRIBUTE_NAME_COLLATE = "Collate";
	public static final String ATTRIBUTE_NAME_PAGE_DELIVERY = "PageDelivery";
	
	/* 属性値 */
	private String mName;				//印刷設定名称
	/**
	 * Only values above zero are written; 0, the default, means the attribute is left out.
	 */
	private int mAmount = 0;							//印刷枚数
	/**
	 * Defaults to false and is always written, so it must not be set to null before
	 * makeTextElement runs.
	 */
	private Boolean mIsAmountUseJobPrp = false;			//ジョブプロパティを指定するか否か（TRUE:ジョブプロパティを指定する,FALSE:ジョブプロパティを指定しない）
	/**
	 * null means the Collate attribute is omitted from the output.
	 */
	private Boolean mCollate;							//ソート出力の有無（TRUE:仕上げによるソートを実行）
	private String mPageDelivery;		//ページ単位の単独給紙処理
	
	/* 子要素の型 */
	private Printer mPrinter = null;
	private Media mMedia = null;
	private NamedFeature mNamedFeature = null;
	private Recorder mRecorder = null;
	/**
	 * Both lists are created in the constructor and not reassigned in this class, so the size()
	 * calls on them need no null check.
	 */
	private JOBArrayList<PrintingParams> mPrintingParams = null;
	private JOBArrayList<OptionParams> mOptionParams = null;
	
	/* ヘルパクラスのマネージャー */
    private UpdateManagerInterface mUpdateManager = null;
	
	/**
	 * コンストラクタ.
	 * @param updateManager 更新管理用マネージャ
	 */
	public PrintCondition(UpdateManagerInterface updateManager) {
		
		// マネジャーの設定
    	mUpdateManager = updateManager;
    	
    	// ArrayListを生成
    	mPrintingParams = new JOBArrayList<PrintingParams>(updateManager);
    	// Both lists receive the same manager that this object's own setters use.
    	mOptionParams = new JOBArrayList<OptionParams>(updateManager);
	}
	
	/**
	 * 名称をセットします.
	 * @param String	印刷設定名称
	 */
	private void setNameBase(String name) {
		mName = name;
	}
	
	/**
	 * 名称をセットします.
	 * @param String	印刷設定名称
	 */
	public void setName(String name) {
		setNameBase(name);
		// The change is marked on the shared manager rather than on this object; parseElement uses
		// setNameBase to skip that step.
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 印刷設定名称を取得します.
	 * @return String 印刷設定名称
	 */
	public String getName() {
		return mName;
    }

	/**
	 * 印刷枚数をセットします.
	 * @param int	印刷枚数
	 */
	private void setAmountBase(int amount) {
		mAmount = amount;
	}
	
	/**
	 * 印刷枚数をセットします.
	 * @param int	印刷枚数
	 */
	public void setAmount(int amount) {
		// No range check: a zero or negative amount is stored but later omitted from the written
		// element.
		setAmountBase(amount);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * 印刷枚数を取得します.
	 * @return int 印刷枚数
	 */
	public int getAmount() {
		return mAmount;
    }
	
	/**
	 * ジョブプロパティを指定するか否かをセットします.
	 * @param Boolean	ジョブプロパティを指定するか否か（TRUE:ジョブプロパティを指定する,FALSE:ジョブプロパティを指定しない）
	 */
	private void setIsAmountUseJobPrpBase(Boolean isAmountUseJobPrp) {
		mIsAmountUseJobPrp = isAmountUseJobPrp;
	}
	
	/**
	 * ジョブプロパティを指定するか否かをセットします.
	 * @param Boolean	ジョブプロパティを指定するか否か（TRUE:ジョブプロパティを指定する,FALSE:ジョブプロパティを指定しない）
	 */
	public void setIsAmountUseJobPrp(Boolean isAmountUseJobPrp) {
		setIsAmountUseJobPrpBase(isAmountUseJobPrp);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * ジョブプロパティを指定するか否かを取得します.
	 * @return Boolean ジョブプロパティを指定するか否か
	 */
	public Boolean getIsAmountUseJobPrp() {
		return mIsAmountUseJobPrp;
    }
	
	/**
	 * ソート出力の有無をセットします.
	 * @param Boolean	ソート出力の有無（TRUE:仕上げによるソートを実行）
	 */
	private void setCollateBase(Boolean collate) {
		mCollate = collate;
	}
	
	/**
	 * ソート出力の有無をセットします.
	 * @param Boolean	ソート出力の有無（TRUE:仕上げによるソートを実行）
	 */
	public void setCollate(Boolean collate) {
		setCollateBase(collate);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * ソート出力の有無を取得します.
	 * @return Boolean ソート出力の有無
	 */
	public Boolean getCollate() {
		return mCollate;
    }
	
	/**
	 * ページ単位の単独給紙処理をセットします.
	 * @param String	ページ単位の単独給紙処理
	 */
	private void setPageDeliveryBase(String pageDelivery) {
		mPageDelivery = pageDelivery;
	}
	
	/**
	 * ページ単位の単独給紙処理をセットします.
	 * @param String	ページ単位の単独給紙処理
	 */
	public void setPageDelivery(String pageDelivery) {
		setPageDeliveryBase(pageDelivery);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * ページ単位の単独給紙処理を取得します.
	 * @return String ページ単位の単独給紙処理
	 */
	public String getPageDelivery() {
		return mPageDelivery;
    }
	
	/**
	 * プリンター情報をセットします.
	 * @param printer プリンター情報
	 */
	private void setPrinterBase(Printer printer) {
		mPrinter = printer;
	}
	
	/**
	 * プリンター情報をセットします.
	 * @param printer プリンター情報
	 */
	public void setPrinter(Printer printer) {
		setPrinterBase(printer);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * プリンター情報を取得します.
	 * @return printer プリンター情報
	 */
	public Printer getPrinter() {
		return mPrinter;
    }
	
	
	/** 
	 * 媒体情報をセットします.
	 * @param media 媒体情報
	 */
	private void setMediaBase(Media media) {
		mMedia = media;
	}
	
	/** 
	 * 媒体情報をセットします.
	 * @param media 媒体情報
	 */
	public void setMedia(Media media) {
		setMediaBase(media);
		mUpdateManager.setIsUpdate(true);
	}
	
	/** 
	 * 媒体情報を取得します.
	 * @return media 媒体情報
	 */
	public Media getMedia() {
		return mMedia;
    }
	
	/** 
	 * 機能情報をセットします.
	 * @param namedFeature 機能情報
	 */
	private void setNamedFeatureBase(NamedFeature namedFeature) {
		mNamedFeature = namedFeature;
	}
	
	/** 
	 * 機能情報をセットします.
	 * @param namedFeature 機能情報
	 */
	public void setNamedFeature(NamedFeature namedFeature) {
		setNamedFeatureBase(namedFeature);
		mUpdateManager.setIsUpdate(true);
	}

	/** 
	 * 機能情報を取得します.
	 * @return namedFeature 機能情報
	 */
	public NamedFeature getNamedFeature() {
		return mNamedFeature;
	}
	
	/** 
	 * 記録情報をセットします.
	 * @param recorder 記録情報
	 */
	private void setRecorderBase(Recorder recorder) {
		mRecorder = recorder;
	}
	
	/** 
	 * 記録情報をセットします.
	 * @param recorder 記録情報
	 */
	public void setRecorder(Recorder recorder) {
		setRecorderBase(recorder);
		mUpdateManager.setIsUpdate(true);
	}
	
	/** 
	 * 記録情報を取得します.
	 * @return recorder 記録情報
	 */
	public Recorder getRecorder() {
		return mRecorder;
    }
	

	/**
	 * 指定インデックスのPrintingParamsを取得します.
	 * @param index インデックス
	 * @return printingParams PrintingParams情報
	 */
	public PrintingParams getPrintingParams(int index) {
		return mPrintingParams.get(index);
	} 
	
	/**
	 * 指定名称のPrintingParamsを取得します.
	 * @param name 指定名称
	 * @return printingParams PrintingParams情報
	 */
	public PrintingParams getPrintingParams(String name) {
		for (int i = 0; i < sizePrintingParams(); i++) {
			// Linear scan that returns the first entry whose name equals the argument, or null if
			// none matches; each stored entry needs a non-null name, or getName().equals throws.
			// Example: with entries named InitSpeed then MaxSpeed, a lookup of MaxSpeed returns
			// the entry at index 1.
			if (getPrintingParams(i).getName().equals(name) == true) {
				return getPrintingParams(i);
			}
		}
		return null;
	}
	
	/**
	 * 指定インデックスのPrintingParamsを設定します.
	 * @param index インデックス
	 * @param printingParams PrintingParams情報（上書くので、上書き前のPrintingParamsが戻ります)
	 * @return PrintingParams
	 */
	public PrintingParams setPrintingParams(int index, PrintingParams printingParams) {
        // Index checks and change reporting are left to JOBArrayList.setUpdate; no flag is set
        // directly here.
        return mPrintingParams.setUpdate(index, printingParams);
	}
	
	/**
	 * printingParamsを末尾に追加します.
	 * @param printingParams PrintingParams情報
	 */
	public void addPrintingParams(PrintingParams printingParams) {
		mPrintingParams.addUpdate(printingParams);
	}
	
	/**
	 * printingParamsを指定インデックスに追加します.
	 * @param index インデックス
	 * @param printingParams PrintingParams情報
	 */
	public void addPrintingParams(int index, PrintingParams printingParams) {
		mPrintingParams.addUpdate(index, printingParams);
	}
	
	/**
	 * 指定インデックスのprintingParamsを削除します.
	 * @param index インデックス番号
	 * @return 削除したPrintingParams
	 */
	public PrintingParams removePrintingParams(int index) {
		return mPrintingParams.removeUpdate(index);
	}
	
	/**
	 * 指定PrintingParams情報を削除します.
	 * @param printingParams 指定PrintingParams
	 * @return 正しく削除できたかのフラグ
	 */
	public boolean removePrintingParams(PrintingParams printingParams) {
		// A null argument returns false without reporting a change.
		if (printingParams == null) {
			return false;
		}
		// The change is reported before removal, so it is recorded even when the entry was not in
		// the list and remove returns false.
		mUpdateManager.setIsUpdate(true);
		return mPrintingParams.remove(printingParams);
	}
	
	/**
	 * 全てのprintingParamsをクリアします.
	 */
	public void clearPrintingParams() {
		mPrintingParams.clearUpdate();
	}
	
	/**
	 * printingParamsの個数を取得します.
	 * @return PrintingParams格納個数
	 */
	public int sizePrintingParams() {
		return mPrintingParams.size();
	} 
	
	/**
	 * 指定インデックスのOptionParamsを取得します.
	 * @param index インデックス
	 * @return optionParams OptionParams情報
	 */
	public OptionParams getOptionParams(int index) {
		return mOptionParams.get(index);
	} 
	
	/**
	 * 指定名称のOptionParamsを取得します.
	 * @param name 指定名称
	 * @return optionParams OptionParams情報
	 */
	public OptionParams getOptionParams(String name) {
		for (int i = 0; i < sizeOptionParams(); i++) {
			// Same first-match scan as getPrintingParams(String), with the same need for non-null
			// names.
			if (getOptionParams(i).getName().equals(name) == true) {
				return getOptionParams(i);
			}
		}
		return null;
	}
	
	/**
	 * 指定インデックスのoptionParamsを設定します.
	 * @param index インデックス
	 * @param optionParams OptionParams情報（上書くので、上書き前のOptionParamsが戻ります)
	 * @return OptionParams
	 */
	public OptionParams setOptionParams(int index, OptionParams optionParams) {
        return mOptionParams.setUpdate(index, optionParams);
	}
	
	/**
	 * OptionParamsを末尾に追加します.
	 * @param optionParams OptionParams情報
	 */
	public void addOptionParams(OptionParams optionParams) {
		mOptionParams.addUpdate(optionParams);
	}
	
	/**
	 * OptionParamsを指定インデックスに追加します.
	 * @param index インデックス
	 * @param optionParams OptionParams情報
	 */
	public void addOptionParams(int index, OptionParams optionParams) {
		mOptionParams.addUpdate(index, optionParams);
	}
	
	/**
	 * 指定インデックスのoptionParamsを削除します.
	 * @param index インデックス番号
	 * @return 削除したOptionParams
	 */
	public OptionParams removeOptionParams(int index) {
		return mOptionParams.removeUpdate(index);
	}
	
	/**
	 * 指定OptionParams情報を削除します.
	 * @param optionParams 指定OptionParams
	 * @return 正しく削除できたかのフラグ
	 */
	public boolean removeOptionParams(OptionParams optionParams) {
		// Mirrors removePrintingParams(PrintingParams): null gives false, otherwise the change is
		// reported whatever remove returns.
		if (optionParams == null) {
			return false;
		}
		mUpdateManager.setIsUpdate(true);
		return mOptionParams.remove(optionParams);
	}
	
	/**
	 * 全てのOptionParamsをクリアします.
	 */
	public void clearOptionParams() {
		mOptionParams.clearUpdate();
	}
	
	/**
	 * OptionParamsの個数を取得します.
	 * @return OptionParams格納個数
	 */
	public int sizeOptionParams() {
		return mOptionParams.size();
	} 
	
    /**
     * JOB記述要素をStringで生成します.
     * @return String 記述文字列
     * @throws IOException 
     */
    public String makeTextElement() throws IOException {
        String text = null;
        StringWriter stringWriter = new StringWriter();

        // Unlike OutputSetting's version there is no catch here; the Writer overload has already
        // logged any IOException, and it propagates directly.
        makeTextElement(stringWriter);
        text = stringWriter.toString();

        return text;
    }

    /**
     * JOB記述要素をWriterで生成します.
     * @param writer 文字書き込みクラス
     * @throws IOException 
     */
    public void makeTextElement(Writer writer) throws IOException {
        Properties prop = new Properties();
        
        if (mName != null) {
        	prop.setProperty(ATTRIBUTE_NAME_NAME, mName);
        }
        // Example: amount 3 gives the attribute value "3"; amount 0 leaves the attribute out, and
        // parsing such output back leaves mAmount at whatever it held before.
        if (mAmount > 0) {
        	prop.setProperty(ATTRIBUTE_NAME_AMOUNT, String.valueOf(mAmount));
        }
        // Always written; Boolean.toString yields true or false.
        prop.setProperty(ATTRIBUTE_IS_AMOUNT_USE_JOB_PRP, mIsAmountUseJobPrp.toString());
        if (mCollate != null) {
        	prop.setProperty(ATTRIBUTE_NAME_COLLATE, mCollate.toString());
        }
        if (mPageDelivery != null) {
        	prop.setProperty(ATTRIBUTE_NAME_PAGE_DELIVERY, mPageDelivery);
        }
        String[] strs = null;
        boolean hasChild = false;
        // Empty lists do not count; only a set child object or at least one list entry gives the
        // element a closing tag.
        if (mPrinter != null || mMedia != null || mRecorder != null || mNamedFeature != null
        	|| mPrintingParams.size() != 0 || mOptionParams.size() != 0) {
            hasChild = true;
        }

        strs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);

        try {
            // タグの開始を書き込み
            writer.write(strs[0]);

            // Output order is Printer, Media, Recorder, NamedFeature, then all PrintingParams and
            // then all OptionParams in list order, independent of the order they were appended in.
            if (mPrinter != null) {
	            mPrinter.makeTextElement(writer);
            }
            if (mMedia != null) {
	            mMedia.makeTextElement(writer);
            }
            if (mRecorder != null) {
	            mRecorder.makeTextElement(writer);
            }
            if (mNamedFeature != null) {
	            mNamedFeature.makeTextElement(writer);
            }
            for (int i = 0; i < mPrintingParams.size(); i++) {
            	mPrintingParams.get(i).makeTextElement(writer);
	        }
            for (int i = 0; i < mOptionParams.size(); i++) {
            	mOptionParams.get(i).makeTextElement(writer);
	        }
            
            if (hasChild == true) {
                // タグの終了を書き込み
                writer.write(strs[1]);
            }
        } catch (IOException e) {
            // Logged with this class name and rethrown; when called from OutputSetting, that class
            // catches and logs the same exception again.
            e.printStackTrace();

            LoggerHolder.getLogger().error(
                    new LogMessage("IOException",
                            "makeTextElement",
                            PrintCondition.class.getSimpleName()));
            throw e;
        }
    }
    
    public void parseElement(Properties prop) {
    	
        // Each attribute is read only when present, so missing ones keep their current or default
        // values.
        if (prop.getProperty(ATTRIBUTE_NAME_NAME) != null) {
        	setNameBase(prop.getProperty(ATTRIBUTE_NAME_NAME));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_AMOUNT) != null) {
        	// Integer.parseInt throws NumberFormatException for a non-numeric Amount, and nothing
        	// here catches it.
        	setAmountBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_AMOUNT)));
        }
        if (prop.getProperty(ATTRIBUTE_IS_AMOUNT_USE_JOB_PRP) != null) {
        	// Boolean.valueOf gives true only for "true" in any letter case; any other text, such
        	// as "yes", gives false.
        	setIsAmountUseJobPrpBase(Boolean.valueOf(prop.getProperty(ATTRIBUTE_IS_AMOUNT_USE_JOB_PRP)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_COLLATE) != null) {
        	setCollateBase(Boolean.valueOf(prop.getProperty(ATTRIBUTE_NAME_COLLATE)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_PAGE_DELIVERY) != null) {
        	setPageDeliveryBase(prop.getProperty(ATTRIBUTE_NAME_PAGE_DELIVERY));
        }
    }

    /**
     * 引数の子要素のデータをこのオブジェクト(親要素)に設定します.
     * @param doi DataObjectInterfaceオブジェクト(型はDoc内にチェックされ格納)
     */
    public void appendChild(DataObjectInterface doi) {

    	// Single-child slots are replaced by a later object of the same type, while PrintingParams
    	// and OptionParams accumulate in arrival order through plain add rather than addUpdate;
    	// other types are ignored.
    	if (doi instanceof Printer) {
	    	mPrinter = (Printer)doi;
	    	
        } else if (doi instanceof Media) {
	    		    	
	    	mMedia = (Media)doi;
	    	
        } else if (doi instanceof Recorder) {
	    		    	
	    	mRecorder = (Recorder)doi;
	    	
        } else if (doi instanceof NamedFeature) {
	    		    	
	    	mNamedFeature = (NamedFeature)doi;
	    	
        } else if (doi instanceof PrintingParams) {

	    	mPrintingParams.add((PrintingParams)doi);

        } else if (doi instanceof OptionParams) {

        	mOptionParams.add((OptionParams)doi);

        }
    }
}

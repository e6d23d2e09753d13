/*
 * Keeps a most-recent-first history of print setting values for each kind, with each kind a list
 * of HistoryParam entries keyed by ParamMod. setHistoryParam puts an entry at the front, drops an
 * equal older one and trims each list to mInfoCnt. load and save move the whole map to and from a
 * text file in a folder per login host. In that file each kind is a keyword line followed by one
 * tab-separated line per entry.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class PrintHistoryData {
    public static enum ParamMod {
        None,
        /* 彫版余白 */
        Engraving,
        // 折りレイアウト・ブリード
        FoldLayoutAreaBleed,
        // 不感地帯を除く領域
        InvalidArea,

    }

    /**
     * Section headers for the file; None has no keyword, so it never starts a section and is never
     * written.
     */
    private static Map<ParamMod,String> Keyword = new HashMap<ParamMod,String>();
    static {
    	Keyword.put(ParamMod.Engraving, "[Margin(s)]");
    	Keyword.put(ParamMod.FoldLayoutAreaBleed, "[FoldLayoutAreaBleed(s)]");
    	Keyword.put(ParamMod.InvalidArea, "[InvalidArea(s)]");

   }
    /**
     * Returns null for None, which makes load skip any lines that come before the first section
     * header.
     */
    private HistoryParam createHistoryParam(ParamMod mode) {
        HistoryParam ret=null;
        switch (mode) {
            case Engraving:
            	ret = new EngravingMarginParam();
            	break;
            case FoldLayoutAreaBleed:
            	ret = new FoldLayoutAreaBleedParam();
            	break;
            case InvalidArea:
            	ret = new InvalidAreaParam();
            	break;
        }
        return ret;
    }

    /**
     * Maps an entry to its kind by concrete class; any other subclass yields null, and
     * setHistoryParam ignores it.
     */
    private ParamMod getParamMod(HistoryParam param) {
    	ParamMod mode = null;
    	if( param instanceof EngravingMarginParam ) {
    		mode = ParamMod.Engraving;
    	} else if(  param instanceof FoldLayoutAreaBleedParam ) {
    		mode = ParamMod.FoldLayoutAreaBleed;
    	} else if( param instanceof InvalidAreaParam ) {
    		mode = ParamMod.InvalidArea;
    	}
    	return mode;
    }

	private Map<ParamMod, List<HistoryParam>> mParamListMap = new HashMap<ParamMod, List<HistoryParam>>();

    /*履歴ファイル名*/
	private String mPparamFileName = "printSettings_history.txt"; /** 設定値の履歴ファイル * defaultのファイル名を設定しておく */

	
	/*履歴の件数*/
	private int mInfoCnt = 8;
	
	public PrintHistoryData(){
		super();
	}
		
    public void setParamFileName(String fileName) {
    	mPparamFileName = fileName;
	}

	public String getParamFileName() {
		return mPparamFileName;
	}

	public void setInfoCnt(int cnt) {
    	mInfoCnt = cnt;
	}
	public int getInfoCnt() {
		return mInfoCnt;
	}
	
	private void checkInfoCnt() {
        for (ParamMod mode : ParamMod.values()) {
        	List<HistoryParam> list = getHistroyParamList(mode);

		    int size = list.size();
		    // 最大数件数を越えている場合は消す
			while(size > mInfoCnt){
				list.remove(size-1);
				size = list.size();
			}
		}
	}
	
	public void setHistoryParam(HistoryParam param) {
        ParamMod mode = getParamMod(param);
        if( mode == null ) return;
        
    	List<HistoryParam> list = getHistroyParamList(mode);
        
	    int size = list.size();
	    // 既にヒストリに含まれているような場合は消す
		for (int i = 0; i < size; i++) {
			HistoryParam pram = list.get(i);
			// Uses HistoryParam.equals, so an entry whose values display the same is replaced
			// rather than duplicated; only the first match is removed.
			if(param.equals(pram)){
				list.remove(i);
				break;
			}
		}
		// 前へ登録
		list.add(0,param);		
		
		// 件数チェック
		checkInfoCnt();
	}
	
    private static String getWorkDirPath() {
		// ログインしているユーザ, サーバにより分類する
		StringBuilder buf = new StringBuilder();
		buf.append(ClientConfigMap.getWorkDirUerConfig());
		buf.append(File.separator);
		// The host address of the login keeps histories for different servers apart under the user
		// work folder.
		buf.append(ClientRepository.getInstance().getLoginInfo().getHostAddress());
		buf.append(File.separator);
		return buf.toString();
	}

	/**
	 * 外部ファイルからの読み込み
	 */
	public boolean load()
	{
		try {
			// The map is cleared first, so a missing or unreadable file leaves an empty history.
			mParamListMap.clear();

			File histroyFile = new File(getWorkDirPath(),mPparamFileName);

			BufferedReader in = new BufferedReader(new FileReader(histroyFile));

			String str;
			ParamMod mode = ParamMod.None;

			while ((str = in.readLine()) != null) {
				String word = "";
				if (str.length() == 0) {
					continue;
				}
				
				for (ParamMod cmod : ParamMod.values()) {
					word = Keyword.get(cmod);
					if (str.equals(word)) {
						mode = cmod;
						break;
					}
				}
				
				// The current section carries over from line to line; the keyword line itself
				// fails setParam because it holds one token, not four, so it is not added.
				HistoryParam param = createHistoryParam(mode);
				if (param != null) {
					if (param.setParam(str)) {
						getHistroyParamList(mode).add(param);
					}
				}
			}

			in.close();
			// Trims the lists in case the file holds more entries than mInfoCnt.
			checkInfoCnt();

			return true;

		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
     * 外部ファイルへの保存
     */

	public boolean save()
	{
        try {
        	// Nothing is written if any stored entry has a value out of range, so the existing
        	// file stays as it was.
        	if (isValidParam() == false) {
        		return false;
        	}
        	
    		File workPath = new File(getWorkDirPath());
    		if (workPath.exists() == false) {
    			workPath.mkdirs();
    		}

        	File saveFile = new File(workPath,mPparamFileName);

        	BufferedWriter out = new BufferedWriter(new FileWriter(saveFile));
        	
        	// Sections come in enum order and empty lists are left out, which matches what load
        	// reads back.
        	for (ParamMod mode : ParamMod.values()) {

				List<HistoryParam> list = getHistroyParamList(mode);

				if (list.size() > 0) {
					String str = Keyword.get(mode);
					out.write(str);
					out.newLine();

					for (int i = 0; i < list.size(); i++) {
						HistoryParam param = list.get(i);
						param.writeFile(out);
						out.newLine();
					}
				}
        	}
        	out.close();
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
        
 		return true;
	}

	public boolean isValidParam() {
		for (ParamMod mode : ParamMod.values()) {
			for (int i = 0; i < getHistroyParamList(mode).size(); i++) {
				if (getHistroyParamList(mode).get(i).isValidParam() == false) {
					return false;
				}
			}
		}

		return true;
	}
	
	public List<HistoryParam> getHistroyParamList(final ParamMod mode) {
		// For any non-null kind, including None, an empty list is created and stored on first use,
		// so callers may add to the returned list directly.
		if( mode == null ) return null;
		List<HistoryParam> list = mParamListMap.get(mode);
		if (list == null) {
			list = new ArrayList<HistoryParam>();
			mParamListMap.put(mode, list);
		}
		return list;
	}
}

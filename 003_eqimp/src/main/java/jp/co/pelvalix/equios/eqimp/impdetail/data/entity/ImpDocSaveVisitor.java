/*
 * Collects the output of saving an imposition document: the XML text, the part file paths that
 * document refers to, and the errors found along the way. During the visit, notify writes each
 * part's FilePath attribute as a path relative to a "mark" folder beside the document, and it
 * records where that part came from. Afterwards, copyPartFiles copies each recorded file into that
 * folder. Errors are kept only when an ImpositionErrorData has been set.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.ImpDocErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;

/**
 * ImpositionDocumentから保存時に用いるVisitorパターンの実装クラス
 */
public class ImpDocSaveVisitor implements IImpositionDocumentSaveVisitor {

	/** 保存するXMLテキストを格納するStringBuffer. */
	protected StringBuffer mXmlBuffer =null;

	/** ImpositionDocumentを保存する際のUTF-8のEncoder. */	
	protected CharsetEncoder utf8encoder = Charset.forName("UTF8").newEncoder();		
	
	/** ImpositionDocument保存時のパス. */	
	protected String mImpDocPath =null;

	/** マークファイル保存時のフォルダ名. */	
	public static final String MAKE_DIR="mark";

	/** マークファイル保存時のテンプファイルの配置フォルダ名. */	
	public static final String MAKE_DIR_TMP="mark_Tmp";
	
	/** 保存するパーツファイルのパス一覧. */	
	protected List<String> mPartsPathList =new ArrayList<String>();
	
	/** 保存時のエラー情報を保持する. */	
	protected ImpositionErrorData mImpErrorData =null;
	
	public ImpDocSaveVisitor(String filePath,String xmlStr){
		super();
		// The buffer starts with the given text, and later visits append to it.
		initialize(filePath,xmlStr);
	}
	
	protected void initialize(String filePath,String xmlStr){
		this.mImpDocPath =filePath;
		mXmlBuffer =new StringBuffer(xmlStr);
	}

	/**
	 * バッファ内容を初期化する.
	 */
	public void clear(){
		// After clear, appends are ignored because the buffer is null, and the path is unset until
		// initialize runs again.
		mImpDocPath =null;
		mXmlBuffer =null;
		clearPartsPathList();
	}
	
	/**
	 * ImpositionDocumentの保存ファイルパスを取得する.
	 * @return ImpositionDocumentの保存ファイルパス
	 */
	public String getImpDocPath(){
		return mImpDocPath;
	}

	/**
	 * XMLテキストを格納しているバッファをUTF-8エンコードした
	 * バイトバッファを取得する.
	 * @return バイトバッファ
	 * @throws CharacterCodingException エンコードに失敗した
	 */
	public ByteBuffer getXmlByteBuffer() throws CharacterCodingException{
		// The whole buffer is encoded on each call, so text appended later needs another call.
		return utf8encoder.encode(CharBuffer.wrap(mXmlBuffer));
	}

	/**
	 * XMLテキストを格納しているバッファを取得する.
	 * @return XMLテキストを格納しているバッファ
	 */
	public StringBuffer getXmlBuffer(){
		return mXmlBuffer;
	}
	
	/**
	 * XMLテキストを格納しているバッファにXML文字列を追加する.
	 * @param str XML文字列
	 */
	public void appentXmlString(String str){
		// This does nothing while the buffer is null, for example after clear.
		if(mXmlBuffer!=null){
			mXmlBuffer.append(str);
		}
	}
	
	/**
	 * 保存先のパーツファイル一覧にファイルパスを追加する
	 * @param partsFileName パーツファイルパス
	 */
	public void addPartFilePath(String partsFileName){
		mPartsPathList.add(partsFileName);
	}

	/**
	 * 保存先のパーツファイル一覧をクリアする.
	 */
	public void clearPartsPathList(){
		mPartsPathList.clear();
	}
	
	/**
	 * パーツファイルを保存先のmarkフォルダへコピーする.
	 * テンプファイルがある場合はテンプファイルからコピーする.
	 * @param allCopy true:テンプファイルを使わず元のパスからコピーする
	 * @return すべてのコピーに成功した場合true
	 */
	public boolean copyPartFiles(boolean allCopy) {
		// Paths are built from the document's folder. For "/jobs/a/doc.xml", the output folder is
		// "/jobs/a/mark" and the temporary folder is "/jobs/a/mark_Tmp".
		File impfile = new File(mImpDocPath);
		String partFileFolder = impfile.getParent();
		String dirPath = partFileFolder + "/" + MAKE_DIR;  // 出力フォルダ
		String tmpFilePath = partFileFolder + "/" + MAKE_DIR_TMP; // 一時フォルダ

		boolean result = true;
		boolean copyOK = true;
		String fromPathStr = "";	// コピー元PartFile
		String fromFileName = "";	// コピー元ファイル名
		String toPathStr = "";		// コピー先PartFile
		String toFileName = ""; 	// コピー先ファイル名
		String fname = ""; 

		// markフォルダを一時的にmark_Tmpへ名前変更
		if (!allCopy)
		{
			// Renaming the old mark folder keeps earlier copies so they can serve as copy sources;
			// only the result is logged, and the copy goes ahead either way.
			if (! FileOperation.renameDir(dirPath, MAKE_DIR_TMP))
			{
				System.out.println("ファイル作成時、テンプファイルの作成失敗");
			}
		}
		
		// markフォルダを生成(存在しなければ)
		if (! FileOperation.IsExistDir(dirPath)){
			File dir = new File(dirPath);
			dir.mkdir();
		}

		if (mPartsPathList != null) {
			String partsPath = "";
			String dstFilePath = "";
			for (int i = 0; i < mPartsPathList.size(); i++) {
				fromPathStr = mPartsPathList.get(i).toString();
				fname = new File(fromPathStr).getName();

				dstFilePath = dirPath + "/" + fname;  

				partsPath = fromPathStr;
				if (! allCopy) 
				{
					// A file with the same name in the temporary folder is preferred over the
					// recorded source. For example, "/src/p1.xml" is copied from
					// "/jobs/a/mark_Tmp/p1.xml" when that file exists.
					if (FileOperation.IsExistFile(tmpFilePath + "/" + fname))
					{
						partsPath = tmpFilePath + "/" + fname;
					}
				}
				
				copyOK = FileOperation.CopyFile(partsPath, dstFilePath);
				// The non-short-circuit AND means one failure makes the result false while the
				// loop still copies the remaining files and records each failure.
				result = result & copyOK;
				if (! copyOK)
				{
					// ファイルコピーエラーを記録
					ImpDocErrorData errData = new ImpDocErrorData(13004, fname);
					this.addImpDocError(errData);  // エラーを追加
				}
			}
		}

		// mark_Tmpフォルダの削除
		if (! allCopy)
		{
			// The temporary folder is removed only in the mode that created it.
			if (! FileOperation.DeleteDirectory(tmpFilePath))
			{
				System.out.println("ファイル作成時、テンプファイルの削除失敗");
			}
		}
		return result;
	}



	public boolean notify(IFWObject obj) {
		if(obj!=null){
			if(obj instanceof FWObject){
				FWObject fwo=(FWObject)obj;
				// Objects without a FilePath attribute add nothing and return false.
				String FilePath=fwo.getAttribute("FilePath");
				
				if( FilePath==null ){
					return false;
				}
				
				//DCS分版の場合は分版ファイルもパーツファイル一覧に追加する
				if(fwo instanceof ColorBar){
					ColorBar cb=(ColorBar)obj;
					// For separated DCS, each separation file is assumed to sit beside the main
					// file, and getDCSPlateNum entries of the array are recorded.
					if(cb.isDCS() && cb.isSeparateDCS()){
						String[] separateFiles = cb.getSeparateFiles();
						if(separateFiles!=null){
							String toFilePath = new File(FilePath).getParent();
							for(int i=0; i<cb.getDCSPlateNum(); i++){
								String fname = separateFiles[i];
								String PartsPath = toFilePath+ "/" + fname;
								addPartFilePath(PartsPath);
							}
						}
					}
				}else if(fwo instanceof Accessory){
					Accessory cb=(Accessory)fwo;
					if(cb.isDCS() && cb.isSeparateDCS()){
						String[] separateFiles = cb.getSeparateFiles();
						if(separateFiles!=null){
							String toFilePath = new File(FilePath).getParent();
							for(int i=0; i<cb.getDCSPlateNum(); i++){
								String fname = separateFiles[i];
								String PartsPath = toFilePath+ "/" + fname;
								addPartFilePath(PartsPath);
							}
						}
					}
				} 
				String fileName = new File(FilePath).getName();
				// Only the file name is kept, under "mark/". For "/src/cb.xml", the buffer
				// receives FilePath="mark/cb.xml".
				String fileName2 = MAKE_DIR + "/" + fileName;   // 相対パスにする

				String filePathAtt=  " FilePath=\"" + fileName2 + "\"";
				appentXmlString(filePathAtt);
				
				// パーツファイル一覧に元ファイルのパスを追加する
				String fname = FilePath;
				addPartFilePath(fname);
				
				// FWObjectに保存先のパスをセットする
				String docPath = getImpDocPath();
				// The object is pointed at the copy's destination, for example
				// "/jobs/a/mark/cb.xml" when the document is at "/jobs/a/doc.xml". The document
				// path must contain '/', or substring throws.
				String filePath3 = docPath.substring(0, docPath.lastIndexOf("/")) + "/" + fileName2;
				fwo.setAttFilePath(filePath3);
				return true;			
			}
		}
				
		return false;
	}

	/**
	 * ImpositionDocumentの保存時のエラー状態をまとめた値を取得する.
	 * @return 保存エラーの状態(0:正常終了)
	 */
	public int getImpDocSaveStatus(){
		int status=0;
		List<ImpDocErrorData> list=getImpSaveErrorList();
		if(list!=null){
			for(ImpDocErrorData err:list){
				// Error types are OR-combined, so types 1 and 4 yield 5, and no errors yield 0.
				status |= err.getErrorType();
			}
		}
		return status;
	}
	
	/**
	 * ImpositionDocument保存時のエラー情報を取得する.
	 * 
	 * @return 保存時のエラー情報
	 */
	public List<ImpDocErrorData> getImpSaveErrorList(){
		// This returns null rather than an empty list when no error data has been set.
		if(mImpErrorData!=null){
			return mImpErrorData.getImpDocErrorList();
		}
		return null;
	}
	
	/**
	 * ImpositionDocumentの面付け処理の実行結果を格納したデータ をセットする.
	 * @param imposition ImpositionDocumentの面付け処理の実行結果を格納したデータ
	 */
	public void setImpositionErrorData(ImpositionErrorData imposition){
		mImpErrorData=imposition;
	}

	/**
	 * エラーを追加する.
	 * @param errData 面付け処理のエラー情報 
	 */
	public void addImpDocError(ImpDocErrorData errData){
		// Errors given before setImpositionErrorData, or null errors, are dropped silently.
		if(mImpErrorData==null || errData==null){
			return;
		}
		mImpErrorData.addImpDocError(errData);
	}
	
}

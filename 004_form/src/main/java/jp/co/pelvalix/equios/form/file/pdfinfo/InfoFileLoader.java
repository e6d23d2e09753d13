/*
 * Reads a print information file through one of two loaders, chosen by whether a dat file sits
 * beside the given path, and forwards each query to that loader. load must run first; until then
 * every getter throws IllegalStateException.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo;

import java.io.File;

import jp.co.pelvalix.equios.form.file.pdfinfo.dat.PdfInfoFileLoader;
import jp.co.pelvalix.equios.form.file.pdfinfo.info.TFInfoFileLoader;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * PDF情報ファイルローダ.
 * 
 * 	PDF情報ファイルロード後にオブジェクトを取得することで.
 * 	情報にアクセス可能。
 */
public class InfoFileLoader implements InfoFileLoaderInterface {

	/** 使用するローダ. */
	private InfoFileLoaderInterface mLoader = null;
	
	@Override
	public PdfInfoFileErrorCode load(File infoFilePath) {
		// Built by swapping the given path's extension for dat.
		File datInfoFilePath = new File(FileOperation.replaceFileExt(infoFilePath.getAbsolutePath(), "dat"));
		
		// The dat form wins when present; otherwise the given path itself is passed on. Each load
		// call replaces any earlier loader.
		if(datInfoFilePath.isFile()) {
			// dat形式
			mLoader = new PdfInfoFileLoader();
			
			return mLoader.load(datInfoFilePath);
		} else {
			// dat形式以外
			mLoader = new TFInfoFileLoader();
			
			return mLoader.load(infoFilePath);
		}
	}

	@Override
	public PdfInfoSummary getPdfInfoSummary() {
		// mLoader stays set even when load returns an error code, so getters still delegate after
		// a failed load.
		if(null == mLoader) {
			throw new IllegalStateException(ERROR_NOT_YET_LOADING);
		}
		
		return mLoader.getPdfInfoSummary();
	}

	@Override
	public PdfInfoResource getPdfInfoResource() {
		if(null == mLoader) {
			throw new IllegalStateException(ERROR_NOT_YET_LOADING);
		}
		
		return mLoader.getPdfInfoResource();
	}

	@Override
	public int getPdfInfoFileNumPages() {
		if(null == mLoader) {
			throw new IllegalStateException(ERROR_NOT_YET_LOADING);
		}
		
		return mLoader.getPdfInfoFileNumPages();
	}

	@Override
	public PdfInfoPage getPdfInfoPage(int pageIndex) {
		if(null == mLoader) {
			throw new IllegalStateException(ERROR_NOT_YET_LOADING);
		}
		
		return mLoader.getPdfInfoPage(pageIndex);
	}

}

/*
 * Base for documents linked into an imposition as templates; it stores a name, a local cache file,
 * a reference URL and a modification time. Subclasses supply the document kind, updating from a
 * newer document and saving. _update gives them the shared part of updating.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.File;
import java.io.Serializable;
import java.net.URL;

/**
 * テンプレートとして面付けにリンクされる文書（折カタログ、メディアテンプレート、マークセット等）の基底クラス。
 * 名前、ローカルのキャッシュファイル、参照元URL、更新日時を持ちます。
 */
public abstract class DocData implements Cloneable, Serializable {

	/** 文書の種類 */
	public enum DocType {
		/** 折カタログ */
		FOLD_CATALOG,
		/** 折カタログ履歴 */
		FOLD_CATALOG_HISTORY,
		/** メディアテンプレート */
		MEDIA_TEMPLATE,
		/** マークセット */
		MARKSET
	}

	/** 名前 */
	private String mName;
	/** ローカルファイル */
	private File mLocalFile;
	/** 参照元URL */
	private URL mReferenceURL;
	/** 更新日時 */
	private long mModifiedDate;

	/**
	 * 文書の種類を返します。
	 * @return 種類
	 */
	public abstract DocType getDocType();

	/**
	 * 同じ名前の新しい文書の内容で更新します。
	 * @param data 新しい文書
	 * @return 更新した場合true
	 */
	public abstract boolean update(DocData data);

	/**
	 * 文書を保存します。
	 * @return 保存した場合true
	 */
	public abstract boolean saveDocument();

	/**
	 * 名前、参照元URL、更新日時を別の文書から写します。ローカルファイルはそのままです。
	 * @param data 写す元の文書
	 */
	protected void _update(DocData data) {
		// Reads the other object's fields directly, so data must not be null. The local file is
		// kept, so this object still points to its own cache.
		mName = data.mName;
		mReferenceURL = data.mReferenceURL;
		mModifiedDate = data.mModifiedDate;
	}

	/**
	 * 浅い複製を返します。
	 */
	@Override
	public DocData clone() {
		try {
			// Fields are shared with the copy: the File and URL references point to the same
			// objects.
			return (DocData) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public File getLocalFile() {
		return mLocalFile;
	}

	public void setLocalFile(File localFile) {
		mLocalFile = localFile;
	}

	public URL getReferenceURL() {
		return mReferenceURL;
	}

	public void setReferenceURL(URL referenceURL) {
		mReferenceURL = referenceURL;
	}

	public void setModifiedDate(long modifiedDate) {
		mModifiedDate = modifiedDate;
	}

	public long getModifiedDate() {
		return mModifiedDate;
	}
}

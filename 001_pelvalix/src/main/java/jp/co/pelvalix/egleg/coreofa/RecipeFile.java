package jp.co.pelvalix.egleg.coreofa;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecipeFileList;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.recipe.RecipeFileParser;

/**
 * The recipe files of the recipe folder, read through a {@link RecipeFileParser}; a subclass picks
 * the parser (and so the list file).
 */
public class RecipeFile implements RecipeFileList {
	private final RecipeFileParser mParser;

	/**
	 * @param folder the recipe folder
	 */
	public RecipeFile(File folder) {
		mParser = createRecipeFileParser(folder);
	}

	/**
	 * @param file the recipe folder
	 * @return the parser of the list file
	 */
	protected RecipeFileParser createRecipeFileParser(File file) {
		return new RecipeFileParser(file);
	}

	/**
	 * Reads the list file.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		try {
			mParser.load();
		} catch (OfaException e) {
			throw new OptionalFileException(e, 5);
		}
	}

	public String[] getRecipeFileNameList() {
		return mParser.getRecipeFileNameList();
	}

	public String[] getRecipePathList() {
		return mParser.getRecipePathList();
	}
}

/*
 * Holds one dictionary entry, a pali word and its myanmar text, both starting empty.
 */
package caldemex.myanmar.pali.dictionary.reference.DTO;

public class PaliDictionary 
{
	public String strPali;
	public String strMyanmar;
	
	public PaliDictionary() 
	{
		strPali = "";
		strMyanmar = "";
	}

}

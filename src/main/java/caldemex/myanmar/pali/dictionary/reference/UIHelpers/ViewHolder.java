/*
 * Caches one list row's two text views, its image view and the full myanmar text, attached to the
 * row as its tag.
 */
package caldemex.myanmar.pali.dictionary.reference.UIHelpers;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder 
{
	public TextView itemTextMain;
	public TextView itemTextSub;
	public String strDetail;
	public ImageView image;
}

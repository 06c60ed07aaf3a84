/*
 * Shows PaliDictionary entries in a list, each row with a pali headline and a shortened myanmar
 * line drawn in the given typeface. getView inflates a row only when none is recycled, stores its
 * views in a ViewHolder set as the row's tag, and refills that holder from values on every call.
 */
package caldemex.myanmar.pali.dictionary.reference.UIHelpers;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import caldemex.myanmar.pali.dictionary.reference.DTO.PaliDictionary;
import caldemex.myanmar.pali.dictionary.reference.R;

public class MyAdapterWithImage extends ArrayAdapter<PaliDictionary> {
	  private Activity context;
	  Typeface typeface;
	  /**
	   * The same array handed to ArrayAdapter, read by position in getView.
	   */
	  PaliDictionary[] values = null;	 
	  

	  public MyAdapterWithImage(Activity context, Typeface typeface, PaliDictionary[] valuesProvided) 
	  {
	    super(context, R.layout.main_start_view_listitem, valuesProvided);
	    this.context = context;
	    this.typeface = typeface;
	    values = valuesProvided;	     
	  }

	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) 
	  {
	    View rowView = convertView;
	    
	    if (rowView == null) 
	    {
	      LayoutInflater inflater = context.getLayoutInflater();
	      rowView = inflater.inflate(R.layout.main_start_view_listitem, null);
	      	      
	      final ViewHolder viewHolder = new ViewHolder();
	      
	      final TextView itemTextMain  = (TextView) rowView.findViewById(R.id.itemTextMain);
	      final TextView itemTextSub  = (TextView) rowView.findViewById(R.id.itemTextSub);
	      
	      // The typeface is set only on newly inflated rows; recycled rows keep it from their
	      // first inflation.
	      itemTextMain.setTypeface(typeface);
	      itemTextSub.setTypeface(typeface);
	      
	      final ImageView imgClick=(ImageView)rowView.findViewById(R.id.itemImageListView);
	      
	      viewHolder.itemTextMain = itemTextMain;
	      viewHolder.itemTextSub = itemTextSub;
	      viewHolder.image = imgClick;
	      
	      rowView.setTag(viewHolder);
	    }

	    final ViewHolder holder = (ViewHolder) rowView.getTag();
	    
	    holder.itemTextMain.setText(values[position].strPali);
	    
	    // Text over 30 characters is cut to its first 29 plus " ..."; e.g. 40 characters show as
	    // 29 then the ellipsis, while exactly 30 pass whole, and both go through
	    // Utility.getReplacedString.
	    if(values[position].strMyanmar.length() > 30)
	    {
	    	holder.itemTextSub.setText(Utility.getReplacedString(values[position].strMyanmar.substring(0, 29) + " ..."));	    	
	    }
	    else
	    {
	    	holder.itemTextSub.setText(Utility.getReplacedString(values[position].strMyanmar));
	    }	    
	    
	    // The holder keeps the full myanmar text alongside the shortened display.
	    holder.strDetail = values[position].strMyanmar;
	    return rowView;
	  }

	}

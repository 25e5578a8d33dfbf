/*
 * Grid adapter that draws one cell for each store edition in the list it was given. Each cell
 * shows a cover loaded by ImageLoader, the title, a price label and the edition number. The cover
 * URL is built from string resources plus the edition number. Items and ids are plain positions,
 * so callers map a clicked position back into their own list.
 */
package net.dorraro.doopressparaandroid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.modelo.EdicionDeTienda;
import net.dorraro.doopressparaandroid.utiles.ImageLoader;

public class GaleryAdapter extends BaseAdapter 
{
    private Activity mActivity;
    private ArrayList<EdicionDeTienda> arrayListEdicionDeTienda;
    private ImageLoader imageLoader;
    
    public GaleryAdapter(Activity c,ArrayList<EdicionDeTienda> arrayListEdicionDeTienda) 
    {
         mActivity = c;
         // Only the reference is stored, so getCount and getView read whatever the list holds at
         // the moment they are called.
         this.arrayListEdicionDeTienda = arrayListEdicionDeTienda;
         imageLoader = new ImageLoader(mActivity);
    }

    @Override
    public int getCount() 
    {
         return arrayListEdicionDeTienda.size();
    }

    @Override
    public Object getItem(int posicion) 
    {
         // This returns the position as an Integer, not the edition object.
         return posicion;
    }

    @Override
    public long getItemId(int posicion) 
    {
         return posicion;
    }

    @Override
    public View getView(int posicion,View viewCeldVuelve,ViewGroup parent) 
    {
         LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // The recycled view argument is ignored, so a new cell is inflated for every call.
         View viewCelda = inflater.inflate(R.layout.celda_grilla_tienda,parent, false);
         
         //Tapa
         ImageView imageView = (ImageView) viewCelda.findViewById(R.id.CeldaGrillaTienda_ImageViewTapa);
         //Url de la img de la tapa
         String stringURLImg = mActivity.getString(R.string.dominio) + "//pubs//" + mActivity.getString(R.string.NombreApp) + "//" + arrayListEdicionDeTienda.get(posicion).getStringNroEdicion() + "//imgs//tapabiblio.jpg";
         //Seteo el tag para que la imagen cargue desde ya si el tag coincide con el gridItem
         imageView.setTag(stringURLImg);
         imageLoader.DisplayImage(stringURLImg,mActivity,imageView);
         
         //Título
         TextView textViewTitulo = (TextView) viewCelda.findViewById(R.id.CeldaGrillaTienda_TextViewTitulo);
         textViewTitulo.setText(arrayListEdicionDeTienda.get(posicion).getStringTitulo());
         textViewTitulo.setMaxLines(2);
         textViewTitulo.setTextColor(Color.WHITE);
         
         //Precio
         TextView textViewPrecio = (TextView) viewCelda.findViewById(R.id.CeldaGrillaTienda_TextViewPrecio);
         // The three exact, case-sensitive labels are shown unchanged. Any other value gets the
         // currency symbol appended, so "5" becomes "5 " followed by SimboloMoneda.
         if(arrayListEdicionDeTienda.get(posicion).getStringPrecio().equals("Gratis") || arrayListEdicionDeTienda.get(posicion).getStringPrecio().equals("Probar") || arrayListEdicionDeTienda.get(posicion).getStringPrecio().equals("Obtenida"))
         {
        	 textViewPrecio.setText(arrayListEdicionDeTienda.get(posicion).getStringPrecio());
         }
         else
         {
        	 textViewPrecio.setText(arrayListEdicionDeTienda.get(posicion).getStringPrecio() + " " + mActivity.getString(R.string.SimboloMoneda));
         }
         textViewPrecio.setTextColor(Color.WHITE);
         
         //Nro
         TextView textViewNro = (TextView) viewCelda.findViewById(R.id.CeldaGrillaTienda_TextViewNro);
         // Edition "12" is shown as "Nº 12" followed by three trailing spaces.
         textViewNro.setText("Nº " + arrayListEdicionDeTienda.get(posicion).getStringNroEdicion() + "   ");
         textViewNro.setTypeface(Typeface.SANS_SERIF,Typeface.ITALIC);
         textViewNro.setTextColor(Color.WHITE);
         
         return viewCelda;
    }
}

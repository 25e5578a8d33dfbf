/*
 * Grid adapter for the library screen that draws one cell for each owned edition. Each cell shows
 * a cover loaded by ImageLoader from a URL built from resources and the edition's int number, plus
 * the title, number and date. A cover is faded when the edition's bajada flag is "n". Positions
 * double as items and ids.
 */
package net.dorraro.doopressparaandroid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.modelo.EdicionBiblioteca;
import net.dorraro.doopressparaandroid.utiles.ImageLoader;

public class GaleryAdapterBiblioteca extends BaseAdapter 
{
    private Activity mActivity;
    private ArrayList<EdicionBiblioteca> arrayListEdicionesBiblioteca;
    private ImageLoader imageLoader;
    
    /**
     * The constructor accepts only a VistaBiblioteca, which serves as the context for inflation,
     * resources and the image loader.
     */
    public GaleryAdapterBiblioteca(VistaBiblioteca vistaBiblioteca,ArrayList<EdicionBiblioteca> arrayListEdicionesBiblioteca) 
    {
         mActivity = vistaBiblioteca;
         this.arrayListEdicionesBiblioteca = arrayListEdicionesBiblioteca;
         imageLoader = new ImageLoader(mActivity);
    }

    @Override
    public int getCount() 
    {
         return arrayListEdicionesBiblioteca.size();
    }

    @Override
    public Object getItem(int posicion) 
    {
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
         // The recycled view is not reused, so every call inflates a fresh cell.
         View viewCelda = inflater.inflate(R.layout.celda_grilla_biblioteca,parent, false);
         
         //Tapa
         ImageView imageView = (ImageView) viewCelda.findViewById(R.id.CeldaGrillaBiblioteca_ImageViewTapa);
         //Url de la img de la tapa
         String stringURLImg = mActivity.getString(R.string.dominio) + "//pubs//" + mActivity.getString(R.string.NombreApp) + "//" + arrayListEdicionesBiblioteca.get(posicion).getIntNro() + "//imgs//tapabiblio.jpg";
         Log.i("milog", "carga en biblio:" + stringURLImg);
         //Seteo el tag para que la imagen cargue desde ya si el tag coincide con el gridItem
         imageView.setTag(stringURLImg);
         imageLoader.DisplayImage(stringURLImg,mActivity,imageView);
         
         //Título
         TextView textViewTitulo = (TextView) viewCelda.findViewById(R.id.CeldaGrillaBiblioteca_TextViewTitulo);
         textViewTitulo.setText(arrayListEdicionesBiblioteca.get(posicion).getStringTitulo());
         textViewTitulo.setMaxLines(2);
         textViewTitulo.setTextColor(Color.WHITE);
         
         //Nro
         TextView textViewNro = (TextView) viewCelda.findViewById(R.id.CeldaGrillaBiblioteca_TextViewNro);
         // Number 7 is shown as "Nro. 7".
         textViewNro.setText("Nro. " + arrayListEdicionesBiblioteca.get(posicion).getIntNro());
         textViewNro.setMaxLines(2);
         textViewNro.setTextColor(Color.LTGRAY);
         
         //Fecha
         TextView textViewFecha = (TextView) viewCelda.findViewById(R.id.CeldaGrillaBiblioteca_TextViewFecha);
         textViewFecha.setText(arrayListEdicionesBiblioteca.get(posicion).getStringFecha());
         textViewFecha.setMaxLines(2);
         textViewFecha.setTextColor(Color.GRAY);
         
         //si viene sin archivos la edicion la paso a gris
         if(arrayListEdicionesBiblioteca.get(posicion).getStringBajada().equalsIgnoreCase("n"))
         {
        	 // setAlpha(int) takes 0 to 255, so 75 leaves the cover about 29% opaque.
        	 imageView.setAlpha(75);
         }
         
         return viewCelda;
    }
}

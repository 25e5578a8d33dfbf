package net.dorraro.doopressparaandroid.brujula;

public final class R {
    public static final class animator {
        public static final int info=0x7f040000;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060001;
        public static final int ga_debug=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060002;
    }
    public static final class color {
        public static final int busy_indicator=0x7f080003;
        public static final int button_normal=0x7f080004;
        public static final int button_pressed=0x7f080005;
        public static final int canvas=0x7f080000;
        public static final int page_indicator=0x7f080002;
        public static final int seek_progress=0x7f08000c;
        public static final int seek_thumb=0x7f08000b;
        public static final int text_border_focused=0x7f08000a;
        public static final int text_border_normal=0x7f080008;
        public static final int text_border_pressed=0x7f080009;
        public static final int text_normal=0x7f080006;
        public static final int text_pressed=0x7f080007;
        public static final int toolbar=0x7f080001;
    }
    public static final class drawable {
        public static final int busy=0x7f020000;
        public static final int button=0x7f020001;
        public static final int close=0x7f020002;
        public static final int darkdenim3=0x7f020003;
        public static final int hemeroteca2=0x7f020004;
        public static final int home_blanco=0x7f020005;
        public static final int ic_action_search=0x7f020006;
        public static final int ic_annot=0x7f020007;
        public static final int ic_arrow_left=0x7f020008;
        public static final int ic_arrow_right=0x7f020009;
        public static final int ic_arrow_up=0x7f02000a;
        public static final int ic_cancel=0x7f02000b;
        public static final int ic_clipboard=0x7f02000c;
        public static final int ic_dir=0x7f02000d;
        public static final int ic_doc=0x7f02000e;
        public static final int ic_highlight=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ic_link=0x7f020011;
        public static final int ic_list=0x7f020012;
        public static final int ic_magnifying_glass=0x7f020013;
        public static final int ic_pen=0x7f020014;
        public static final int ic_reflow=0x7f020015;
        public static final int ic_select=0x7f020016;
        public static final int ic_strike=0x7f020017;
        public static final int ic_trash=0x7f020018;
        public static final int ic_underline=0x7f020019;
        public static final int ic_updir=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int imagen_lanzadora=0x7f02001c;
        public static final int imagencabecera3=0x7f02001d;
        public static final int img_barra_arriba=0x7f02001e;
        public static final int page_num=0x7f02001f;
        public static final int search=0x7f020020;
        public static final int seek_progress=0x7f020021;
        public static final int seek_thumb=0x7f020022;
        public static final int stub=0x7f020023;
        public static final int tiled_background=0x7f020024;
    }
    public static final class id {
        public static final int Botones_ButtonBiblioteca=0x7f090004;
        public static final int Botones_ButtonTienda=0x7f090007;
        public static final int Botones_LinearLayoutBiblioteca=0x7f090003;
        public static final int Botones_LinearLayoutTienda=0x7f090006;
        public static final int CeldaCompraDescTienda_ButtonAgregar=0x7f090035;
        public static final int CeldaCompraDescTienda_ButtonCompra=0x7f090031;
        public static final int CeldaCompraDescTienda_ButtonSuscripcion=0x7f090033;
        public static final int CeldaCompraDescTienda_TextViewDescripcion=0x7f090037;
        public static final int CeldaCompraDescTienda_TextViewDescripcionLabel=0x7f090036;
        public static final int CeldaCompraDescTienda_TextViewLabelCompra=0x7f090030;
        public static final int CeldaCompraDescTienda_TextViewNro=0x7f09002f;
        public static final int CeldaCompraDescTienda_TextViewTitulo=0x7f09002e;
        public static final int CeldaGrillaBiblioteca_ImageViewTapa=0x7f090039;
        public static final int CeldaGrillaBiblioteca_LinearLayout=0x7f090038;
        public static final int CeldaGrillaBiblioteca_TextViewFecha=0x7f09003c;
        public static final int CeldaGrillaBiblioteca_TextViewNro=0x7f09003b;
        public static final int CeldaGrillaBiblioteca_TextViewTitulo=0x7f09003a;
        public static final int CeldaGrillaTienda_ImageViewTapa=0x7f09003e;
        public static final int CeldaGrillaTienda_LinearLayout=0x7f09003d;
        public static final int CeldaGrillaTienda_TextViewNro=0x7f090040;
        public static final int CeldaGrillaTienda_TextViewPrecio=0x7f090041;
        public static final int CeldaGrillaTienda_TextViewTitulo=0x7f09003f;
        public static final int CeldaImgDetalleTienda_ImageViewImagen=0x7f09002d;
        public static final int FragmentOpciones=0x7f09002b;
        public static final int GridGaleria=0x7f090057;
        public static final int GridGaleriaBiblioteca=0x7f09004d;
        public static final int LinearLayout01=0x7f090001;
        public static final int VideoView=0x7f090002;
        public static final int VistaBibliotecaPrincipal=0x7f090048;
        public static final int VistaDetalleTienda_GridDetatalle=0x7f09004e;
        public static final int VistaTiendaDetalle_LinearLayoutPrincipal=0x7f090049;
        public static final int VistaTiendaDetalle_LinearLayoutSincronizar=0x7f09004a;
        public static final int annotButton=0x7f09000d;
        public static final int btnOpcionesEnFragmentoOpciones=0x7f090042;
        public static final int btnSincronizarCompras=0x7f09004b;
        public static final int btnVolverVistaWeb=0x7f090058;
        public static final int btn_cancelar_incio_sesion=0x7f090052;
        public static final int btn_entrar_incio_sesion=0x7f090051;
        public static final int btn_login=0x7f090053;
        public static final int cancel=0x7f090012;
        public static final int cancelAnnotButton=0x7f090020;
        public static final int cancelDeleteButton=0x7f09001d;
        public static final int cancelInkButton=0x7f090024;
        public static final int cancelSelectButton=0x7f090017;
        public static final int claveIniciaSesion=0x7f090050;
        public static final int copySelectButton=0x7f09001b;
        public static final int deleteButton=0x7f09001e;
        public static final int docNameText=0x7f09000b;
        public static final int emailIniciaSesion=0x7f09004f;
        public static final int fecha_top=0x7f09002a;
        public static final int gallery=0x7f090055;
        public static final int highlightButton=0x7f090018;
        public static final int icon=0x7f090045;
        public static final int imagen_lanzadora=0x7f090054;
        public static final int includeFrame=0x7f09002c;
        public static final int info=0x7f090029;
        public static final int inkButton=0x7f090022;
        public static final int layoutVisor=0x7f090000;
        public static final int linkButton=0x7f09000c;
        public static final int lowerButtons=0x7f090026;
        public static final int menu_settings=0x7f09005c;
        public static final int name=0x7f090046;
        public static final int outlineButton=0x7f09000e;
        public static final int page=0x7f090044;
        public static final int pageNumber=0x7f090028;
        public static final int pageSlider=0x7f090027;
        public static final int picture=0x7f090056;
        public static final int progressbar=0x7f09005a;
        public static final int reflowButton=0x7f09000f;
        public static final int saveInkButton=0x7f090025;
        public static final int searchBack=0x7f090014;
        public static final int searchButton=0x7f090010;
        public static final int searchForward=0x7f090015;
        public static final int searchText=0x7f090013;
        public static final int selectButton=0x7f090021;
        public static final int strikeOutButton=0x7f09001a;
        public static final int switcher=0x7f090009;
        public static final int textBiblioteca=0x7f090005;
        public static final int textSinEdiciones=0x7f09004c;
        public static final int textTienda=0x7f090008;
        public static final int textView1=0x7f090047;
        public static final int title=0x7f090043;
        public static final int topBar=0x7f09000a;
        public static final int topBar2=0x7f090011;
        public static final int topBar3=0x7f090016;
        public static final int topBar4=0x7f09001c;
        public static final int topBar5=0x7f09001f;
        public static final int topBar6=0x7f090023;
        public static final int txtTextoVentanaTituloWeb=0x7f090059;
        public static final int txtViewLblSuscripcionPorPaypal=0x7f090032;
        public static final int txtViewLblSuscripcionPorPaypalPregunta=0x7f090034;
        public static final int underlineButton=0x7f090019;
        public static final int webkit=0x7f09005b;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f070000;
        public static final int versionAppNro=0x7f070001;
    }
    public static final class layout {
        public static final int activity_actividad_video=0x7f030000;
        public static final int botones=0x7f030001;
        public static final int buttons=0x7f030002;
        public static final int cabecera=0x7f030003;
        public static final int celda_compra_descripcion_tienda=0x7f030004;
        public static final int celda_grilla_biblioteca=0x7f030005;
        public static final int celda_grilla_tienda=0x7f030006;
        public static final int celda_img_detalle_tienda=0x7f030007;
        public static final int main=0x7f030008;
        public static final int opciones=0x7f030009;
        public static final int outline_entry=0x7f03000a;
        public static final int picker_entry=0x7f03000b;
        public static final int test_rojo=0x7f03000c;
        public static final int textentry=0x7f03000d;
        public static final int vista_biblioteca=0x7f03000e;
        public static final int vista_detalle_tienda=0x7f03000f;
        public static final int vista_inicar_sesion=0x7f030010;
        public static final int vista_lanzador=0x7f030011;
        public static final int vista_test_galeria=0x7f030012;
        public static final int vista_tienda=0x7f030013;
        public static final int vista_tienda_real=0x7f030014;
        public static final int vista_web=0x7f030015;
    }
    public static final class menu {
        public static final int activity_actividad_video=0x7f0b0000;
    }
    public static final class string {
        public static final int ClaveServiciosWeb=0x7f05000b;
        public static final int NombreApp=0x7f05000c;
        public static final int SimboloMoneda=0x7f05000d;
        public static final int btnIniciarSesionCancelar=0x7f050013;
        public static final int btnIniciarSesionEntrar=0x7f050012;
        public static final int cancel=0x7f050019;
        public static final int content_failure=0x7f050018;
        public static final int copy=0x7f050026;
        public static final int delete=0x7f050028;
        public static final int dominio=0x7f050002;
        public static final int dominioDoopaper=0x7f050004;
        public static final int dominioSSL=0x7f050003;
        public static final int edit_annotations=0x7f05002b;
        public static final int emailContactoEditor=0x7f050006;
        public static final int enter_password=0x7f05001f;
        public static final int ga_trackingId=0x7f050000;
        public static final int hello_world=0x7f05002e;
        public static final int highlight=0x7f050029;
        public static final int iniciarSesionClave=0x7f050011;
        public static final int iniciarSesionEmail=0x7f050010;
        public static final int ink=0x7f05002c;
        public static final int link_control=0x7f050022;
        public static final int menu_settings=0x7f05002f;
        public static final int no_further_occurences_found=0x7f050023;
        public static final int no_media_hint=0x7f050016;
        public static final int no_media_warning=0x7f050015;
        public static final int open_failed=0x7f050017;
        public static final int outline_title=0x7f05001e;
        public static final int picker_title=0x7f05001d;
        public static final int picture=0x7f050031;
        public static final int prefijoNombreAppPaquete=0x7f05000a;
        public static final int save=0x7f05002d;
        public static final int search=0x7f050025;
        public static final int search_backwards=0x7f05001a;
        public static final int search_document=0x7f05001c;
        public static final int search_forwards=0x7f05001b;
        public static final int searching_=0x7f050021;
        public static final int select=0x7f050024;
        public static final int select_intro=0x7f050032;
        public static final int show_intro=0x7f050033;
        public static final int sitioWebEditor=0x7f050005;
        public static final int strSinEdiciones=0x7f05000f;
        public static final int strTituloApp=0x7f05000e;
        public static final int strVisorEnHorizontalForzado=0x7f050007;
        public static final int strike_out=0x7f050027;
        public static final int text_not_found=0x7f050020;
        public static final int title_activity_actividad_video=0x7f050030;
        public static final int underline=0x7f05002a;
        public static final int usuarioDoopaper=0x7f050008;
        public static final int version=0x7f050014;
        public static final int versionAppNroString=0x7f050001;
        public static final int version_amazon=0x7f050009;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
        public static final int Theme_Transparent=0x7f0a0001;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a PicGallery.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PicGallery_android_galleryItemBackground net.dorraro.doopressparaandroid.brujula:android_galleryItemBackground}</code></td><td></td></tr>
         * </table>
         * @see #PicGallery_android_galleryItemBackground
         */
        public static final int[] PicGallery = {
            0x0101004c
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
         * attribute's value can be found in the {@link #PicGallery} array.
         *
         * @attr name android:galleryItemBackground
         */
        public static final int PicGallery_android_galleryItemBackground = 0;
    }
}

package net.dorraro.doopressparaandroid.modelo;

import java.io.Serializable;

/** 
*
* EdicionDeTienda.java
*
* Almacena las variables propias de una edición de la tienda.
*  
*
* Variables:
* 		- stringNroEdicion (String): Numero de la revista registrada
* 		- stringTitulo (String): Titulo asignado a la edicion
* 		- stringFecha (String): Fecha de la edicion
* 		- stringPrecio (String): Precio (con moneda)
* 		- stringDescripcion (String): Descripcion de la edición
* 		- stringTienePrevista (String): Indica con un 1 o un 0 si existe o no
* 			una prevista.
* 		- stringIDProductoItunes (String): ID del producto en iTunes.
**/

public class EdicionDeTienda implements Serializable {

	/**
	 * The stream version is fixed at 1, so serialized objects from before a field change still
	 * load, with new fields null.
	 */
	private static final long serialVersionUID = 1L;
	
	/* Variables */
	private String stringNroEdicion;
	/**
	 * Unlike the library edition, the number here is text, so leading zeros or non-digit
	 * characters survive as given.
	 */
	private String stringTitulo;
	private String stringFecha;
	/**
	 * The currency is part of the text, so the price cannot be compared or summed without parsing
	 * it first.
	 */
	private String stringPrecio;
	private String stringDescripcion;
	/**
	 * Stored unchecked as text, and null until set.
	 */
	private String stringTienePrevista;
	private String stringIDProductoItunes;
	
	/* Setters y getters */
	public String getStringNroEdicion() {
		return stringNroEdicion;
	}
	public void setStringNroEdicion(String stringNroEdicion) {
		this.stringNroEdicion = stringNroEdicion;
	}
	public String getStringTitulo() {
		return stringTitulo;
	}
	public void setStringTitulo(String stringTitulo) {
		this.stringTitulo = stringTitulo;
	}
	public String getStringFecha() {
		return stringFecha;
	}
	public void setStringFecha(String stringFecha) {
		this.stringFecha = stringFecha;
	}
	public String getStringPrecio() {
		return stringPrecio;
	}
	public void setStringPrecio(String stringPrecio) {
		this.stringPrecio = stringPrecio;
	}
	public String getStringDescripcion() {
		return stringDescripcion;
	}
	public void setStringDescripcion(String stringDescripcion) {
		this.stringDescripcion = stringDescripcion;
	}
	public String getStringTienePrevista() {
		return stringTienePrevista;
	}
	public void setStringTienePrevista(String stringTienePrevista) {
		this.stringTienePrevista = stringTienePrevista;
	}
	public String getStringIDProductoItunes() {
		return stringIDProductoItunes;
	}
	public void setStringIDProductoItunes(String stringIDProductoItunes) {
		this.stringIDProductoItunes = stringIDProductoItunes;
	}
}

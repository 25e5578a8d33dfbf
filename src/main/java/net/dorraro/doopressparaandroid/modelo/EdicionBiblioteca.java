package net.dorraro.doopressparaandroid.modelo;

import java.io.Serializable;

/** 
*
* EdicionBiblioteca.java
* 
* Almacena las variables propias de una edición de la biblioteca.
*
*
* Variables:
* 		- intNro (int): Numero de la revista registrada.
* 		- stringBajada (String): Ruta a la portada de la revista.
* 		- stringFecha (String): Fecha de la edicion.
* 		- stringBajando (String): 1 o 0 si la edicion está esta siendo bajada
* 		- stringAvanceBajando (String): Avance en % de la bajada de la edición.
* 		- stringPreparada (String): 1 o 0 si la edicion esta bajada y lista para
* 			abrir y leer.
* 		- stringTitulo (String): Titulo asignado a la edicion
* 		- stringRecipiente (String): Nombre del recipiente fisico donde esta la 
* 			edicion (SD 1, SD 2, LOCAL, etc.).
* 		- stringEsItunes (String): 1 o 0 si la edición fue bajada desde iTunes.
*
**/

public class EdicionBiblioteca implements Serializable {
	
	/**
	 * The stream version stays 1 whatever fields change, so earlier serialized objects still load;
	 * fields added later come back null or 0, and removed ones are dropped silently.
	 */
	private static final long serialVersionUID = 1L;
	
	/* Variables */
	private int intNro;
	/**
	 * intNro is a primitive, so an edition never numbered reads as 0, while every String field
	 * reads as null until set.
	 */
	private String stringBajada;
	private String stringFecha;
	/**
	 * Flags are text, not booleans; setters store any string unchecked, so values other than "1"
	 * or "0" are kept as given.
	 */
	private String stringBajando;
	/**
	 * Progress is also text and is never parsed or bounded here.
	 */
	private String stringAvanceBajando;
	private String stringPreparada;
	private String stringTitulo;
	private String stringRecipiente;
	private String stringEsItunes;
	
	/* Setters y getters */
	public String getStringFecha() {
		return stringFecha;
	}
	public void setStringFecha(String stringFecha) {
		this.stringFecha = stringFecha;
	}
	public String getStringBajada() {
		return stringBajada;
	}
	public void setStringBajada(String stringBajada) {
		this.stringBajada = stringBajada;
	}
	public String getStringBajando() {
		return stringBajando;
	}
	public void setStringBajando(String stringBajando) {
		this.stringBajando = stringBajando;
	}
	public String getStringAvanceBajando() {
		return stringAvanceBajando;
	}
	public void setStringAvanceBajando(String stringAvanceBajando) {
		this.stringAvanceBajando = stringAvanceBajando;
	}
	public String getStringPreparada() {
		return stringPreparada;
	}
	public void setStringPreparada(String stringPreparada) {
		this.stringPreparada = stringPreparada;
	}
	public String getStringTitulo() {
		return stringTitulo;
	}
	public void setStringTitulo(String stringTitulo) {
		this.stringTitulo = stringTitulo;
	}
	public String getStringRecipiente() {
		return stringRecipiente;
	}
	public void setStringRecipiente(String stringRecipiente) {
		this.stringRecipiente = stringRecipiente;
	}
	public String getStringEsItunes() {
		return stringEsItunes;
	}
	public void setStringEsItunes(String stringEsItunes) {
		this.stringEsItunes = stringEsItunes;
	}
	public int getIntNro() {
		return intNro;
	}
	public void setIntNro(int intNro) {
		this.intNro = intNro;
	}
}

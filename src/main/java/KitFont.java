import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap or native font: character widths are kept in an array indexed by the character's value.
 */
public class KitFont{
	/**
	 * KitFont esta formada por la imagen, los offset de cada caracter 
	 * y los tamaos de los caracteres que conforman la imagen
	 */
	private Image fontImage;
	private String mapping;
	private int rows;
	private int columns;
	private int charsWidth;
	private int height;
	private int[][] charMargins;
	private int gapX;
	private int gapY;
	private int spaceWidth;
	public Font font = null;
	//Color del texto
	public int color;

	//arreglo que almacena el ancho de cada caracter en la imagen de la fuente
	private int[] charWidths;
	
	private int[][] charLocations;
	
	/**
	 * tiempo del ultimo paso de los efectos
	 */
	private static long lastEffectTime = MainManager.currentTime;
	
	// no hay efectos
	public static final int FONT_NO_EFFECT = -1;

	//ancho variable
	public static final int FONT_WIDE_EFFECT = 0;
	
	//subir y bajar
	public static final int FONT_UP_DOWN_EFFECT = 1;

	//indica el estado del anterior o siguiente del efecto	
	private boolean wideIncreasing = false; 
	//desplazamiento en wide(contracci n o expansion del caracter)
	private int wideOffset;
	
	private boolean upDownDecreasing = false;  
	private boolean upDownFalling = false;
	private int upDownBase = 0;	
	private int upDownOffset;
	
	
	//nos indica el inicio del ciclo del efecto
	private static boolean effectsRestart;
	
	//////////////////////////////////////////
	public KitFont(int defaultColor, String mapping, int fontType, int fontSize, int face, int gapX, int gapY, int spaceWidth) {
		//definimos el color por defecto del texto
		color = defaultColor;
		//ancho por defecto al insertar espacios en blanco
		this.spaceWidth = spaceWidth;

		//Mapeo del texto
		this.mapping = mapping;
		//definimos la fuente y el tipo en caso de usar fuente nativa 
		font = Font.getFont(face, fontType, fontSize);
		
		//definimos las separaciones en X y Y 
		this.gapX = gapX;
		this.gapY = gapY; 
		//cargamos los tamanos del Mapeo
		loadCharWidths();
	}

	//////////////////////////////////////////
	//Cargamos el ancho de la cada caracter de la fuente
	private void loadCharWidths(){
		// Highest character in the mapping sets the size of the width table.
		char maxValue = 0;
    	for(int i = 0; i < mapping.length(); i++){
    		if(mapping.charAt(i) > maxValue){
    			maxValue = mapping.charAt(i);
    		}
    	}
    	
    	//el arreglo se indexa por el valor del caracter
    	charWidths = new int[maxValue + 1];
    	
			char ch = 97;
	    	for (int i = 0; i < mapping.length(); i++) {
	    		try {
	    			ch = mapping.charAt(i);
	    			if (font != null) {
	    				charWidths[ch] = font.charWidth(ch);
	    			} else {
	    				// Bitmap width is the cell width minus left and right margins, for example
	    				// 10 - 1 - 2 gives 7.
	    				charWidths[ch] = charsWidth - charMargins[i][0] - charMargins[i][1];	    				
	    			}

	    		}catch(ArrayIndexOutOfBoundsException e){
	    			System.out.println("error en " + ch + ", no esta definido en mapeo de achos");
	    		}catch(Exception e){
	    			System.out.println("maxValue " + (int)maxValue);
	    			System.out.println("error en " + ch + " con un valor de " + (int)ch);
	    		}
	    	}
		
	}
		
	//////////////////////////////////////////
	/*
	 * KitFont esta formada por la imagen, los offset de cada caracter 
	 * y los tamaos de los caracteres que conforman la imagen
	 */
	public KitFont(String imagePath, String mapping, int rows, int columns, int charsWidth, int height, int[][] charMargins, int gapX, int gapY, int spaceWidth) {
		//indicamos que la fuente no es del sistema
		font = null;
		
		//Mapeo del texto
		this.mapping = mapping;
		
		this.rows = rows; 
		
		this.columns = columns;
		
		//ancho de cada caracter en la imagen
		this.charsWidth = charsWidth;
		
		//altura de cada caracter en la imagen
		this.height = height;
		
		//margenes a la izquierda y derecha de un char
		this.charMargins = charMargins;
		
		//separacion en X y Y del texto
		this.gapX = gapX;
		this.gapY = gapY;
		
		//ancho por defecto al insertar espacios en blanco
		this.spaceWidth = spaceWidth;
		
		//cargamos la imagen de la fuente
		try {
			fontImage = Image.createImage(imagePath);			
		} catch (Exception e) {}
		
		//generamos los anchos de los caracteres de la fuente
		loadCharWidths();		
	}
	
	//////////////////////////////////////////////
	//obtenemos las fuentes y los caracteres
	
	public int getRows() {
		return rows;
	}
	
	public int getColumns() {
		return columns;
	}
	
	//altur que tiene cada uno de los caracteres
	public int getHeight(){
		//ajustamos el heigth de acuerdo a la fuente que el usuario nos diga
		if (font != null) {
			return font.getHeight();			
		}
		return height;
	}
	
	//separaci n entre lineas
	public int getGapY(){
		return gapY;
	}
	
	//separacion entre caracteres
	public int getGapX(){
		return gapX;
	}
	
	//separacion entre palabras
	public int getSpaceWidth(){
		return spaceWidth;
	}
	
	//posicion Y de la siguiente linea
	public int getNextLine_Y_Pos(){
		//ajustamos el heigth de acuerdo a la fuente que el usuario nos diga
		if (font != null) {
			return font.getHeight() + gapY;			
		}
		return height + gapY;
	}
	
	//mapeo de los caracteres de la fuente
	public String getMappString(){
		return mapping;	
	}
	
	//obtenemos la imagen de la fuente
	public Image getFontsImage(){
		return fontImage;
	}
	
	//ancho de uno de los caracteres de la fuente(si el char es ' ' entonces devuelve el ancho del espacio)
	public int getCharWidth(char ch){
		if(ch == ' '){
			return getSpaceWidth();
		}
		try {
			// Characters beyond the table fall back to the full cell width.
			return charWidths[ch];
		} catch (Exception e) {
			return charsWidth;
		}
    	
	}
	
	//ancho de los caracteres de la fuente
	public int getCharsWidth(){
		return charsWidth;
	}
	

	//elimina las carga de los diferentes caracteres de la fuente
	public void unload(){
		charMargins=null;
		mapping = null;
		fontImage = null;
		if(font != null){
			font = null;
		} 
	}
	
	////////////////////////////////////////////////////
	//generamos los offsets para todos los caracteres en la fuente
	public void loadCharLocations(){
		// Offsets are computed once on demand; the position in the mapping walks the grid left to
		// right, moving down one row after every `columns` cells.
		charLocations = new int[charWidths.length][2]; 
		int currentChar = 0;
		int currentCol = 0;
		
		int cX = 0;
		int cY = 0;
		
		for(int i=0; i < mapping.length(); i++){
			int leftMargin = charMargins[currentChar][0];
			char ch = mapping.charAt(i);
			
			charLocations[ch][0] = cX + leftMargin;
			charLocations[ch][1] = cY;
			
			cX += charsWidth;

			currentChar++;
			currentCol++;
			if(currentCol >= columns){
				currentCol = 0;
				cX = 0;		
				cY += height;
			}
		}
								
	}
	
	
	//obtenemos el offset de un caracter en espacificoe
	public int[] getCharLocation(char car){
		if (car== ' ' || font != null) {
			return null;
		}
		
		if (charLocations == null) {
			loadCharLocations();
		}
		
		try {
			return charLocations[car];
		} catch (Exception e) {
			return null;
		}		
	}
	
	//////////////////////////////////////////////////////////////////
	//obtenemos la imagen de un caracter en espesificoe
	public Image getCharImage(char car){
		// Builds a new cropped image on every call; returns null for a space or for a character
		// missing from the mapping.
		if(car == ' '){
			return null;
		}
		
		int currentChar = 0;
		int currentCol = 0;
		
		int cX = 0;
		int cY = 0;
		
		try {
			for(int i=0; i < mapping.length(); i++){
				if(car == mapping.charAt(i)){
					int leftMargin = charMargins[currentChar][0];
					int rightMargin = charMargins[currentChar][1];
					return Image.createImage(fontImage, cX + leftMargin, cY, charsWidth - leftMargin  - rightMargin, height, Sprite.TRANS_NONE);
				}
				cX += charsWidth;
	
				currentChar++;
				currentCol++;
				if(currentCol >= columns){
					currentCol = 0;
					cX = 0;		
					cY += height;
				}
				
			}
		} catch (Exception e) {
			//el caracter no se pudo recortar de la imagen
		}
											
		return null;
	}

	////////////////////////////////////////////////
	//indica si la fuente es nativa
	public boolean isSystemFont(){
		if(font != null){
			return true;
		}
		return false;
	}

	
	////////////////////////////////////////////////////
	//generamos los offset y las widths de los caracteres 
	//ajustados si es de tipo wide
	public int deltaWideEffect(boolean u_lastLine){
		
		if(effectsRestart && u_lastLine){
			effectsRestart = false;
			
			if(MainManager.currentTime - lastEffectTime > 50){
				lastEffectTime = MainManager.currentTime;
				
				//evaluar en que tipo de offset nos encontramos, si es decreciendo, creciendo o es starting offset
				if(wideIncreasing){
					if(wideOffset >= 5){
						wideIncreasing = false;
					}
					else{
						wideOffset++;
					}
				}else{
					if(wideOffset <= 1){
						wideIncreasing = true;
					}
					else{
						wideOffset--;
					}
				}
				
			}
		}

		return wideOffset;
	}

	//obtenemos el efecto previo para con KitText calcular el x Start
	public int getEffectWideX(){
		return wideOffset;
	}
	
	
	////////////////////////////////////////////////////
	//generamos el desplazamiento vertical de los caracteres
	//ajustados si es de tipo subir y bajar
	public int deltaUpDownEffect(boolean u_lastLine){

		if(effectsRestart && u_lastLine){
			effectsRestart = false;

			if(MainManager.currentTime - lastEffectTime > 50){
				lastEffectTime = MainManager.currentTime;
				
				if(upDownDecreasing){
					if(upDownBase <= -3){
						upDownDecreasing = false;
					}
					else{
						upDownBase--;
					}
				}else{
					if(upDownBase >= 3){
						upDownDecreasing = true;
					}
					else{
						upDownBase++;
					}
				}
				
			}

	    	upDownOffset = upDownBase;
	    	upDownFalling = upDownDecreasing;
			return upDownOffset;
		}
		
		if(upDownFalling){
			if(upDownOffset <= -3){
				upDownFalling = false;
			}
			else{
				upDownOffset--;
			}
		}else{
			if(upDownOffset >= 3){
				upDownFalling = true;
			}
			else{
				upDownOffset++;
			}
		}
		
		return upDownOffset;
		
	}



	////////////////////////////////////////////////
	//reniciamos los efectos del texto
	public void restartEffects(){
		// Flags a static restart shared by all fonts; only one effect step runs per restart.
		effectsRestart = true;
	}

}

package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Componente visivo che visualizza un'immagine
 */
public class ImageBox extends Painter{
	private Image image;
	private int background;
	private boolean imageLoaded;
	private String imagePath;
	private int anchor;
	private boolean centered;
	private DimensionValue offsetX;
	private DimensionValue offsetY;
	
	/**
	 * costruisce una nuova istanza del componente
     * @param background colore di sfondo da mostrare
     * dietro l'immagine,necessario per avere trasparenza
	 * @param imagePath path dell'immagine da mostrare
	 * @param anchor punto di allineamento dell'immagine rispetto 
     * alle coordinate passate al componente
	 * @param offsetX spostamento orizzontale (positivo verso destra)
     * del punto di aggancio rispetto alle coordinate passate
	 * @param offsetY spostamento verticale (positivo verso il basso)
     * del punto di aggancio rispetto alle coordinate passate
	 */
    public ImageBox(int background,
					String imagePath,
					int anchor,
					int offsetX,
                    int offsetY){
        this(background,
				imagePath,
				anchor,
				new DimensionValue(offsetX),
				new DimensionValue(offsetY));
    }

	/**
	 * costruisce una nuova istanza del componente
	 * @param background colore di sfondo da mostrare
	 * dietro l'immagine,necessario per avere trasparenza
	 * @param imagePath path dell'immagine da mostrare
	 * @param anchor punto di allineamento dell'immagine rispetto 
	 * alle coordinate passate al componente
	 * @param offsetX spostamento orizzontale (positivo verso destra)
	 * del punto di aggancio rispetto alle coordinate passate
	 * @param offsetY spostamento verticale (positivo verso il basso)
	 * del punto di aggancio rispetto alle coordinate passate
	 */
    public ImageBox(int background,
					String imagePath,
					int anchor,
					DimensionValue offsetX,
                    DimensionValue offsetY){
        this.background = background;
        this.imagePath = imagePath;
        this.anchor = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Only the exact HCENTER|VCENTER combination takes the centered drawing path; other
        // anchors are positioned flag by flag in paint.
        this.centered= anchor==(Graphics.HCENTER|Graphics.VCENTER);
        // With no path there is nothing to load, so the loaded flag starts true and paint draws
        // nothing until an image is set.
        if (imagePath==null)
            imageLoaded=true;
        else
            imageLoaded=false;
    }

	/**
	 * costruisce una nuova istanza del componente
	 * @param background colore di sfondo da mostrare
	 * dietro l'immagine,necessario per avere trasparenza
	 * @param image immagine già istanziata da mostrare
	 * @param anchor punto di allineamento dell'immagine rispetto 
	 * alle coordinate passate al componente
	 * @param offsetX spostamento orizzontale (positivo verso destra)
	 * del punto di aggancio rispetto alle coordinate passate
	 * @param offsetY spostamento verticale (positivo verso il basso)
	 * del punto di aggancio rispetto alle coordinate passate
	 */
	public ImageBox(int background,
					Image image,
					int anchor,
					DimensionValue offsetX,
					DimensionValue offsetY){
		this.background = background;
		this.image = image;
		this.imagePath = null;
		this.imageLoaded=true;
		this.anchor = anchor;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.centered= anchor==(Graphics.HCENTER|Graphics.VCENTER);
	}

	/**
	 * mostra il componente
	 * @param x ascissa di disegno
	 * @param y ordinata di disegno
	 * @param w larghezza massima a disposizione
	 * @param h altezza massima a disposizione
	 * @param g graphics da utilizzare
	 */
    public void paint(int x,
					  int y,
					  int w,
					  int h,
					  Graphics g){

        // Loading is deferred to the first paint; a failed load leaves image null and is marked
        // done so it is not retried every frame.
        if (!imageLoaded) {
		    try{
				image=Styles.loadImage(imagePath,this,false);
		    } catch (IOException e) {

		    }
            imageLoaded=true;
        }

        // -1 means no background: the area is left unpainted so the image is drawn with
        // transparency over what is behind it.
        if (background!=-1){
			// disegna lo sfondo
            g.setColor(background);
            g.fillRect(x,y,w,h);
        }

		// calcola le coordinate del punto di aggancio
		x = x + offsetX.resolve(w);
		// Offsets are resolved against the available size, e.g. with h 100 a relative offset
		// scales with it.
		y = y + offsetY.resolve(h);

		if (image!=null){
			if (centered){
				// con l'ancora centrata disegna direttamente al centro dell'area
				x = x + (w/2);
				y = y + (h/2);
				g.drawImage(image,x,y,Graphics.HCENTER|Graphics.VCENTER);
			} else {
				// The anchor point is moved to the matching side of the area, e.g. RIGHT with x 10
				// and w 50 draws at 60; HCENTER wins over RIGHT.
				if ((anchor & Graphics.HCENTER)==Graphics.HCENTER){
					x = x + w/2;
				} else
				if ((anchor & Graphics.RIGHT)==Graphics.RIGHT){
					x = x + w;
				}

				if ((anchor & Graphics.VCENTER)==Graphics.VCENTER){
					y = y + h/2;
				} else
				if ((anchor & Graphics.BOTTOM)==Graphics.BOTTOM){
					y = y + h;
				}

				g.drawImage(image,x,y,anchor);
			}
		}
	}

	/**
	 * se l'immagine proviene da un path, la fa ricaricare al prossimo disegno
	 * @see Painter#onShow()
	 */
	public void onShow(){
        // Images built from an Image object are kept; path-based ones are dropped to free memory
        // and reloaded on the next paint.
        if (imagePath!=null){
        	imageLoaded=false;
			image=null;
		}
    }

	public ImageBox(){
		this(0, null, 0, 0, 0);
	}
}

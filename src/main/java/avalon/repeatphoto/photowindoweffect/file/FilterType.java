package avalon.repeatphoto.photowindoweffect.file;

/**
 * The camera's filters in the order the next and back buttons cycle them. The moving ones are
 * saved as a gif, the still ones as a photo.
 */
public enum FilterType {
	DROSTE_SPIRAL("Droste Spiral"),
	DROSTE_SQUARE("Droste Square"),
	DROSTE_SPIRAL_MOVING("Moving Spiral"),
	DROSTE_SQUARE_MOVING("Moving Square");

	final String displayName;

	FilterType(String displayName)
	{
		this.displayName = displayName;
	}
}

package in.spice.jellyworld.common;

import javax.microedition.lcdui.Image;

public class ScaleImage {

	/**
	 * Returns a new image of the given size, scaled from the source by the
	 * nearest pixel, keeping its transparency.
	 */
	public static Image CreateScaledImage(Image image, int width, int height) {
		int srcWidth = image.getWidth();
		int srcHeight = image.getHeight();
		int[] srcData = new int[srcWidth * srcHeight];
		image.getRGB(srcData, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] data = new int[width * height];
		for (int y = 0; y < height; y++) {
			int srcRow = (y * srcHeight / height) * srcWidth;
			for (int x = 0; x < width; x++) {
				data[y * width + x] = srcData[srcRow + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(data, width, height, true);
	}
}

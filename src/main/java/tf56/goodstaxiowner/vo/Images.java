/*
 * Holds an image, a link url and a frequency as strings.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

/**
 * 图片实体类
 *
 */
public class Images implements Serializable {
	private static final long serialVersionUID = 1L;
	private String frequency;
	private String img;
	private String url;

	/**
	 * Sets only url and img, in that argument order; frequency stays null until setFrequency is
	 * called.
	 */
	public Images(String url, String img) {
		this.url = url;
		this.img = img;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

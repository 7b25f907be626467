/*
 * Groups three Banner objects of one shape, background, banner and popups; each slot is set and
 * read on its own and stays null until set.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

/**
 * 首页Banner和红包信息的model
 *
 */

public class BannerAndRedBag implements Serializable {
	private static final long serialVersionUID = 1L;
	private Banner background;
	private Banner banner;
	private Banner popups;

	public Banner getBackground() {
		return background;
	}

	public Banner getBanner() {
		return banner;
	}

	public Banner getPopups() {
		return popups;
	}

	public void setBackground(Banner background) {
		this.background = background;
	}

	public void setBanner(Banner banner) {
		this.banner = banner;
	}

	public void setPopups(Banner popups) {
		this.popups = popups;
	}
}

/*
 * Holds a city, a code, a version and a list of Images, each with a plain getter and setter;
 * BannerAndRedBag carries three instances of it for its background, banner and popup slots.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的banner图片
 *
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String code;
	private List<Images> imglist;
	private String version;

	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
	}

	public List<Images> getImglist() {
		return imglist;
	}

	public String getVersion() {
		return version;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImglist(List<Images> imglist) {
		this.imglist = imglist;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

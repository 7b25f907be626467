/*
 * A dictionary entry with an id, an internal id, a category and display name, a display order and
 * two pinyin forms; equals and hashCode rest on id alone, and toString renders the object as JSON.
 */
package tf56.goodstaxiowner.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * 车的品类 时长数据 
 *
 */
public class PropertyDict implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 分类名称
	 */
	@Expose
	private String	categoryName;

	/**
	 * 显示名称
	 */
	@Expose
	private String	displayName;

	/**
	 * 显示顺序
	 */
	private Integer displaySeq;

	/**
	 * 首字母全拼
	 */
	private String	fullPinyin;

	/**
	 * id
	 */
	@Expose
	private Long	id;

	/**
	 * 业务ID
	 */
	@Expose
	private Integer internalId;

	/**
	 * 首字母缩拼
	 */
	private String	simplePinyin;

	public PropertyDict() {
	}

	/**
	 * The long id is boxed, so this constructor always leaves a non-null id.
	 */
	public PropertyDict(String displayName, long id) {
		setDisplayName(displayName);
		setId(id);
	}

	/**
	 * Two entries are equal only when their ids match and are non-null and non-zero, whatever
	 * their names: ids 5 and 5 give true, ids 0 and 0 or null and null give false unless both
	 * sides are the same instance. Sibling subclasses, neither assignable from the other, are
	 * unequal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;

		if (this == o) {
			result = true;
		} else if (!(o instanceof PropertyDict)) {
			result = false;
		} else if (getClass().isAssignableFrom(o.getClass()) || o.getClass().isAssignableFrom(getClass())) {
			PropertyDict pd = (PropertyDict) o;

			if (pd.getId() != null && getId() != null && pd.getId() != 0l && getId() != 0l) {
				if(pd.getId().longValue() == getId().longValue()) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}

		} else {
			result = false;
		}
		return result;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Integer getDisplaySeq() {
		return displaySeq;
	}

	public String getFullPinyin() {
		return fullPinyin;
	}

	public Long getId() {
		return id;
	}

	public Integer getInternalId() {
		return internalId;
	}

	public String getSimplePinyin() {
		return simplePinyin;
	}

	/**
	 * Equal entries share an id, so their hashes match; a null id hashes as the string "null".
	 */
	@Override
	public int hashCode() {
		return String.valueOf(getId()).hashCode();
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySeq(Integer displaySeq) {
		this.displaySeq = displaySeq;
	}

	public void setFullPinyin(String fullPinyin) {
		this.fullPinyin = fullPinyin;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInternalId(Integer internalId) {
		this.internalId = internalId;
	}

	public void setSimplePinyin(String simplePinyin) {
		this.simplePinyin = simplePinyin;
	}

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this);
	}

}

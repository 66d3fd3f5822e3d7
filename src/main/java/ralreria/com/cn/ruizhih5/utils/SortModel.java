/*
 * Mutable bean for one list entry, with string fields and plain getters and setters and no
 * validation. PinyinComparator orders entries by letters alone, so letters must be set on every
 * entry before sorting. Since compare returns -1 for an o1 of "@" and 1 for "#", "@" entries sort
 * first and "#" entries last.
 */
package ralreria.com.cn.ruizhih5.utils;

public class SortModel {
	
	private String name;   //显示的数据
	private String letters;   //显示数据拼音的首字母
	private String mid;   //显示的数据
	private String imageName;
	private String phoneNum;//添加联系人的电话号码
	private String selectTyoe;//	是否是选择的联系人 0 默认  1， 选择的联系人

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLetters() {
		return letters;
	}
	public void setLetters(String letters) {
		this.letters = letters;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}


	public String getSelectTyoe() {
		return selectTyoe;
	}

	public void setSelectTyoe(String selectTyoe) {
		this.selectTyoe = selectTyoe;
	}

}
